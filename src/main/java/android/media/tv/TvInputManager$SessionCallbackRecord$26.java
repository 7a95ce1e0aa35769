/*
 * Packages an error report from a TV input session as a Runnable. The constructor stores the
 * session record and an error code, and run() hands the record's session and that code to the
 * record callback's onError. Both the constructor body and run() are reached through call sites
 * that Robolectric's bootstrap methods link on first use. Those call sites are cached in the
 * nested Linkage cells, and a failed link is cached the same way. Each instance also gets a data
 * slot, which $$robo$init fills once before the constructor body is dispatched.
 */
package android.media.tv;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TvInputManager$SessionCallbackRecord$26 implements Runnable, ShadowedObject {
  /**
   * Per-instance data slot filled by initData; being transient, it is skipped by default Java
   * serialization.
   */
  public transient Object __robo_data__;

  int errorCode;

  TvInputManager.SessionCallbackRecord record;
  
  /**
   * The constructor body proper is empty, so the field assignments in the declared constructor are
   * the only setup these fields get.
   */
  private void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_26$__constructor__(TvInputManager.SessionCallbackRecord record, int errorCode) {}
  
  /**
   * Reads record.mSessionCallback and record.mSession when run() executes, not at construction, so
   * it sees whatever the record holds at that moment.
   */
  private final void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_26$run() {
    this.record.mSessionCallback.onError(this.record.mSession, this.errorCode);
  }
  
  private void __constructor__(TvInputManager.SessionCallbackRecord record, int errorCode) {
    $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_26$__constructor__(record, errorCode);
  }
  
  /**
   * Fields are assigned first, then the data slot is created, and only then is the constructor
   * body dispatched, so the data slot already exists when the dispatched target runs.
   */
  TvInputManager$SessionCallbackRecord$26(TvInputManager.SessionCallbackRecord record, int errorCode) {
    this.record = record;
    this.errorCode = errorCode;
    $$robo$init();
    invokeConstructor(this, record, errorCode);
  }

  @Override
  public void run() {
    invokeRun(this);
  }
  
  /**
   * Leaves record null and errorCode 0; only the data slot is prepared.
   */
  public TvInputManager$SessionCallbackRecord$26() {
    $$robo$init();
  }
  
  protected void $$robo$init() {
    // The null check makes this idempotent, so a second call keeps the first value.
    if (this.__robo_data__ == null) {
      this.__robo_data__ = initData(this);
    }
  }
  
  public Object $$robo$getData() {
    return this.__robo_data__;
  }
  
  // Dispatches the constructor body through Robolectric's bootstrapped call site.
  private static void invokeConstructor(TvInputManager$SessionCallbackRecord$26 self, TvInputManager.SessionCallbackRecord record, int errorCode) {
    // Cell 0 caches the constructor call site; if it holds a LinkageError, every later
    // construction rethrows that same error instead of relinking.
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        // Bootstrap arguments are the lookup, the name, the expected site type, the handle to the
        // real body and the int 0. Linkage.site rejects a site whose target type is not (self,
        // record, int)void.
        linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), robolectricConstructorHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(0, null, error);
      }
    }
    // invokeExact needs the exact static types (self, record, int) returning void, as declared by
    // constructorSiteType; anything the target throws is rethrown unchanged.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self, record, errorCode);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }
  
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        // Resolves InvokeDynamicSupport.bootstrap with type (Lookup, String, MethodType,
        // MethodHandle, int)CallSite. A missing or inaccessible method is turned into a
        // LinkageError by failure and cached in cell 1.
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }
  
  private static MethodType bootstrapType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
    return MethodType.methodType(CallSite.class, parameters);
  }
  
  private static MethodType constructorSiteType() {
    Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$26.class, TvInputManager.SessionCallbackRecord.class, int.class};
    return MethodType.methodType(void.class, parameters);
  }
  
  private static MethodHandle robolectricConstructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        // findSpecial with this class as the special caller binds the private body method without
        // virtual dispatch and prepends the receiver, giving (self, record, int)void.
        linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(TvInputManager$SessionCallbackRecord$26.class, "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_26$__constructor__", robolectricConstructorType(), TvInputManager$SessionCallbackRecord$26.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }
  
  /**
   * The receiver is absent here because findSpecial adds it as the leading parameter.
   */
  private static MethodType robolectricConstructorType() {
    Class<?>[] parameters = {TvInputManager.SessionCallbackRecord.class, int.class};
    return MethodType.methodType(void.class, parameters);
  }
  
  // Dispatches run() through Robolectric's bootstrapped call site.
  private static void invokeRun(TvInputManager$SessionCallbackRecord$26 self) {
    // Cell 3 caches the run call site, built from the shared bootstrap handle in cell 1 and the
    // run body handle in cell 4.
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", runSiteType(), robolectricRunHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }
  
  private static MethodType runSiteType() {
    Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$26.class};
    return MethodType.methodType(void.class, parameters);
  }
  
  private static MethodHandle robolectricRunHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(TvInputManager$SessionCallbackRecord$26.class, "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_26$run", robolectricRunType(), TvInputManager$SessionCallbackRecord$26.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }
  
  private static MethodType robolectricRunType() {
    // With no parameters, the handle becomes (self)void once findSpecial prepends the receiver,
    // which matches runSiteType.
    Class<?>[] parameters = {};
    return MethodType.methodType(void.class, parameters);
  }
  
  private static Object initData(TvInputManager$SessionCallbackRecord$26 self) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        // bootstrapInit takes only the lookup, name and type, so no body handle or int is passed;
        // the linked target must have type (self)Object.
        linked = Linkage.keep(5, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }
    try {
      // The returned object becomes __robo_data__ in $$robo$init.
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }
  
  private static MethodHandle bootstrapInitHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }
  
  private static MethodType bootstrapInitType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }
  
  private static MethodType initSiteType() {
    Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$26.class};
    return MethodType.methodType(Object.class, parameters);
  }
  
  // Lazily linked values (or linkage errors), one cell per call site or handle.
  private static final class Linkage {
    /**
     * Seven slots: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3 run site, 4 run
     * handle, 5 init site, 6 bootstrapInit handle. A null slot means not yet linked.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);

    final Object value;
    
    final LinkageError error;
    
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    
    /**
     * compareAndSet lets only the first writer store its result, and returning the cell's content
     * means a thread that lost the race adopts the winner's value or error.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }
    
    /**
     * Rethrows the cached failure or returns the linked value, so a link that failed once fails
     * identically on every later use.
     */
    Object get() {
      if (this.error != null)
        throw this.error; 
      return this.value;
    }
    
    /**
     * arguments[2] is the expected MethodType. For run the array is lookup, "run", (self)void, run
     * handle, 0, so a site whose target is not (self)void is rejected. Errors pass through as they
     * are, and other throwables become BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }
    
    /**
     * Requires a bootstrap with at least two parameters and a Lookup first. It then invokes the
     * bootstrap and passes the result through an identity handle of the class in arguments[2],
     * which converts it to that type.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }
    
    /**
     * A cause that is already a LinkageError is returned as it is. Otherwise the exception type
     * picks the error: a NoSuchMethodException without a cause becomes a NoSuchMethodError caused
     * by that exception, and other reflective exceptions fall back to
     * IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError)
        return (LinkageError)thrown.getCause(); 
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException)
        error = new IllegalAccessError(thrown.getMessage()); 
      if (thrown instanceof NoSuchMethodException)
        error = new NoSuchMethodError(thrown.getMessage()); 
      if (thrown instanceof NoSuchFieldException)
        error = new NoSuchFieldError(thrown.getMessage()); 
      error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
      return error;
    }
    
    // Rethrows any throwable without wrapping it.
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable itself is thrown; the RuntimeException
      // return type lets callers write throw Linkage.pass(thrown).
      throw (T) thrown;
    }
  }
}
