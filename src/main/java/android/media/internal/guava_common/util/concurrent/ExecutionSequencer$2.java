/*
 * Wraps an AsyncCallable so it runs only if its task executor agrees to start it. When
 * taskExecutor.trySetStarted() returns false, call gives back an already-cancelled future without
 * touching the delegate; otherwise it returns the delegate's own future. toString reports the
 * delegate's text. The constructor, call and toString each reach their private $$robo$$-prefixed
 * implementations through a CallSite. Each CallSite is bootstrapped by InvokeDynamicSupport on
 * first use and cached in Linkage.cells. The constructor stores all three fields and the
 * per-instance data before firing its own site.
 */
package android.media.internal.guava_common.util.concurrent;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ExecutionSequencer$2 implements AsyncCallable, ShadowedObject {
  /**
   * Empty target of the constructor call site. The constructor has already assigned sequencer,
   * taskExecutor and callable before this is reached.
   */
  private void $$robo$$android_media_internal_guava_common_util_concurrent_ExecutionSequencer_2$__constructor__(ExecutionSequencer sequencer, ExecutionSequencer.TaskNonReentrantExecutor taskExecutor, AsyncCallable callable) {
  }

  /**
   * The start check comes first, so a task the executor refuses never invokes the delegate, and
   * the caller receives a cancelled future instead. When the check passes, whatever
   * callable.call() returns or throws reaches the caller unchanged.
   */
  private final ListenableFuture $$robo$$android_media_internal_guava_common_util_concurrent_ExecutionSequencer_2$call() throws Exception {
    if (!taskExecutor.trySetStarted()) {
      return Futures.immediateCancelledFuture();
    }
    return callable.call();
  }

  private final String $$robo$$android_media_internal_guava_common_util_concurrent_ExecutionSequencer_2$toString() {
    return callable.toString();
  }

  private void __constructor__(ExecutionSequencer sequencer, ExecutionSequencer.TaskNonReentrantExecutor taskExecutor, AsyncCallable callable) {
    $$robo$$android_media_internal_guava_common_util_concurrent_ExecutionSequencer_2$__constructor__(sequencer, taskExecutor, callable);
  }

  /**
   * Holds the result of the init call site. $$robo$getData returns it, and it is written only
   * while still null.
   */
  public transient Object __robo_data__;
  ExecutionSequencer sequencer;
ExecutionSequencer.TaskNonReentrantExecutor taskExecutor;
AsyncCallable callable;
  /**
   * Fields are set before $$robo$init and linkConstructor, so both call sites run against a fully
   * populated receiver.
   */
  ExecutionSequencer$2(ExecutionSequencer sequencer, ExecutionSequencer.TaskNonReentrantExecutor taskExecutor, AsyncCallable callable) {
    this.sequencer = sequencer;
this.taskExecutor = taskExecutor;
this.callable = callable;
    this.$$robo$init();
    linkConstructor(this, sequencer, taskExecutor, callable);
  }
  
  
  
  /**
   * Only the first call links data; any later call finds __robo_data__ set and does nothing.
   */
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = linkInit(this);
    }
  }

  public Object $$robo$getData() {
    return __robo_data__;
  }
  
  /**
   * Cell 0 caches the constructor site. Its expected type, (ExecutionSequencer$2,
   * ExecutionSequencer, TaskNonReentrantExecutor, AsyncCallable)void, is checked by Linkage.site
   * against the target the bootstrap returns. If linking fails, the LinkageError is cached, and
   * each later construction throws it from linkage.get().
   */
  private static void linkConstructor(ExecutionSequencer$2 receiver, ExecutionSequencer sequencer, ExecutionSequencer.TaskNonReentrantExecutor taskExecutor, AsyncCallable callable) {
    CallSite callSite;
    MethodHandle target;
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(0, null, error);
      }
    }
    // Through Linkage.pass, checked exceptions from the target escape this method without being
    // wrapped.
    try {
      callSite = (CallSite) linkage.get();
      target = callSite.getTarget();
      target.invokeExact(receiver, sequencer, taskExecutor, callable);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Resolved once into cell 1 and shared by the constructor, call and toString sites. The handle
   * type (Lookup, String, MethodType, MethodHandle, int)CallSite must match the static method
   * exactly, or findStatic fails and the cached error is thrown on every use.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linkage = Linkage.cells.get(1);
    if (linkage == null)
      try {
        linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError error) {
        linkage = Linkage.keep(1, null, error);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static MethodType bootstrapType() {
    Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
    return MethodType.methodType(CallSite.class, parameters);
  }
  
  private static MethodType constructorType() {
    Class<?>[] parameters = { ExecutionSequencer$2.class, ExecutionSequencer.class, ExecutionSequencer.TaskNonReentrantExecutor.class, AsyncCallable.class };
    return MethodType.methodType(void.class, parameters);
  }
  
  /**
   * The private implementation is bound with findSpecial, and the receiver becomes its leading
   * parameter. Its three-argument type (ExecutionSequencer, TaskNonReentrantExecutor,
   * AsyncCallable)void thus grows to the four-argument constructorType.
   */
  private static MethodHandle constructorHandle() {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null)
      try {
        linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(ExecutionSequencer$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ExecutionSequencer_2$__constructor__", constructorImplType(), ExecutionSequencer$2.class), null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linkage = Linkage.keep(2, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError error) {
        linkage = Linkage.keep(2, null, error);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static MethodType constructorImplType() {
    Class<?>[] parameters = { ExecutionSequencer.class, ExecutionSequencer.TaskNonReentrantExecutor.class, AsyncCallable.class };
    return MethodType.methodType(void.class, parameters);
  }
  
  @Override
  public ListenableFuture call() throws Exception {
    return linkCall(this);
  }
  
  /**
   * Links the call site in cell 3 with the expected type (ExecutionSequencer$2)ListenableFuture
   * and the implementation handle from cell 4. The cast on the result keeps the call-site type
   * exact for invokeExact.
   */
  private static ListenableFuture linkCall(ExecutionSequencer$2 receiver) {
    CallSite callSite;
    MethodHandle target;
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "call", callType(), callHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(3, null, error);
      }
    }
    try {
      callSite = (CallSite) linkage.get();
      target = callSite.getTarget();
      return (ListenableFuture)target.invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    } 
  }
  
  private static MethodType callType() {
    Class<?>[] parameters = { ExecutionSequencer$2.class };
    return MethodType.methodType(ListenableFuture.class, parameters);
  }
  
  private static MethodHandle callHandle() {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null)
      try {
        linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(ExecutionSequencer$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ExecutionSequencer_2$call", callImplType(), ExecutionSequencer$2.class), null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linkage = Linkage.keep(4, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError error) {
        linkage = Linkage.keep(4, null, error);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static MethodType callImplType() {
    Class<?>[] parameters = {  };
    return MethodType.methodType(ListenableFuture.class, parameters);
  }
  
  @Override
  public String toString() {
    return linkToString(this);
  }
  
  /**
   * Cells 5 and 6 cover toString, with the expected type (ExecutionSequencer$2)String.
   */
  private static String linkToString(ExecutionSequencer$2 receiver) {
    CallSite callSite;
    MethodHandle target;
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "toString", toStringType(), toStringHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(5, null, error);
      }
    }
    try {
      callSite = (CallSite) linkage.get();
      target = callSite.getTarget();
      return (String)target.invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    } 
  }
  
  private static MethodType toStringType() {
    Class<?>[] parameters = { ExecutionSequencer$2.class };
    return MethodType.methodType(String.class, parameters);
  }
  
  private static MethodHandle toStringHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null)
      try {
        linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(ExecutionSequencer$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ExecutionSequencer_2$toString", toStringImplType(), ExecutionSequencer$2.class), null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linkage = Linkage.keep(6, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError error) {
        linkage = Linkage.keep(6, null, error);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static MethodType toStringImplType() {
    Class<?>[] parameters = {  };
    return MethodType.methodType(String.class, parameters);
  }
  /**
   * Sets up only the per-instance data. The three fields remain null, and the constructor site is
   * skipped.
   */
  public ExecutionSequencer$2() {
    this.$$robo$init();
  }
  
  /**
   * The init site uses cells 7 and 8 and the bootstrapInit method. It receives just the lookup,
   * the name "initializing" and the type (ExecutionSequencer$2)Object, with no implementation
   * handle.
   */
  private static Object linkInit(ExecutionSequencer$2 receiver) {
    CallSite callSite;
    MethodHandle target;
    Linkage linkage = Linkage.cells.get(7);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(7, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(7, null, error);
      }
    }
    try {
      callSite = (CallSite) linkage.get();
      target = callSite.getTarget();
      return (Object)target.invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    } 
  }
  
  private static MethodHandle initBootstrapHandle() {
    Linkage linkage = Linkage.cells.get(8);
    if (linkage == null)
      try {
        linkage = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linkage = Linkage.keep(8, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError error) {
        linkage = Linkage.keep(8, null, error);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static MethodType initBootstrapType() {
    Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class };
    return MethodType.methodType(CallSite.class, parameters);
  }
  
  private static MethodType initType() {
    Class<?>[] parameters = { ExecutionSequencer$2.class };
    return MethodType.methodType(Object.class, parameters);
  }
  
  // Lazily linked call sites and handles, one cell per site; the first stored result wins.
  private static final class Linkage {
    /**
     * Set on successful linking and null when error holds the failure.
     */
    final Object value;
    
    final LinkageError error;
    
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    
    /**
     * Sized 9 to cover indexes 0 through 8. These are, in order, the constructor site and its
     * handles, the call and toString sites with their handles, and the init site with its
     * bootstrap handle.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<ExecutionSequencer$2.Linkage>(9);
    
    /**
     * The new Linkage is stored only if the cell is empty, and the method returns what the cell
     * then holds. When two threads race, the loser's object is dropped, and both use the winner's
     * value or error.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      ExecutionSequencer$2.Linkage linkage = new ExecutionSequencer$2.Linkage(value, error);
      cells.compareAndSet(cell, null, linkage);
      return cells.get(cell);
    }
    
    /**
     * A cached error is thrown again on each access, so a link that failed once keeps failing.
     */
    Object get() {
      if (this.error != null)
        throw this.error; 
      return this.value;
    }
    
    // Rethrows any throwable unchecked.
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T)thrown;
    }
    
    /**
     * Passes arguments to the bootstrap in order: lookup, name, expected type, then extras. It
     * then requires a CallSite whose target type equals arguments[2]. For linkToString that is
     * (ExecutionSequencer$2)String. Errors are rethrown directly, and anything else becomes a
     * BootstrapMethodError with the original as cause.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      Object object;
      try {
        object = bootstrap.invokeWithArguments(arguments);
        if (!(object instanceof CallSite))
          throw new ClassCastException(); 
        if (!((CallSite)object).getTarget().type().equals(arguments[2]))
          throw new WrongMethodTypeException(); 
        return object;
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      } 
    }
    
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2 || 
          bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError(); 
        return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      } 
    }
    
    /**
     * If the cause is already a LinkageError, it is returned. Otherwise the error type follows the
     * exception type, defaulting to IncompatibleClassChangeError. For example, an
     * IllegalAccessException without a cause becomes an IllegalAccessError whose cause is that
     * exception.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
      if (!(thrown.getCause() instanceof LinkageError)) {
        LinkageError linkageError = new IncompatibleClassChangeError(thrown.getMessage());
        if (thrown instanceof IllegalAccessException)
          linkageError = new IllegalAccessError(thrown.getMessage()); 
        if (thrown instanceof NoSuchMethodException)
          linkageError = new NoSuchMethodError(thrown.getMessage()); 
        if (thrown instanceof java.lang.NoSuchFieldException)
          linkageError = new NoSuchFieldError(thrown.getMessage()); 
        linkageError.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
        return linkageError;
      } 
      return (LinkageError)thrown.getCause();
    }
  }
}
