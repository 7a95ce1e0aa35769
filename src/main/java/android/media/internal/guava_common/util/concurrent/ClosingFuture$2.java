/*
 * Adapts a ClosingFuture.ClosingCallable to a plain Callable: call() passes the callable the
 * closer held by the owning future's closeables and returns its result, and toString() gives the
 * callable's own text. The public methods don't run these bodies directly. Each one goes through a
 * call site that Robolectric's InvokeDynamicSupport.bootstrap links, given a special-invoke handle
 * on the matching private $$robo$$ method. Sites, handles and linking errors are cached in the
 * nine Linkage cells, and the first stored result is kept for every later call.
 */
package android.media.internal.guava_common.util.concurrent;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.ShadowedObject;

public class ClosingFuture$2 implements Callable, ShadowedObject {

  /**
   * Holds the owning future and the wrapped callable; the two-argument constructor sets both
   * before any Robolectric step runs, and the no-argument constructor leaves them null.
   */
  ClosingFuture this$0;
  ClosingFuture.ClosingCallable val$callable;

  /**
   * The body is empty; this method is the handle passed to the bootstrap of the __constructor__
   * site.
   */
  private void $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_2$__constructor__(ClosingFuture future, ClosingFuture.ClosingCallable callable) {
  }

  @ParametricNullness
  private final Object $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_2$call() throws Exception {
    // The closer is read from the owning future's closeables each time call runs, so the callable
    // gets whatever closer that field holds at that moment.
    return this.val$callable.call(this.this$0.closeables.closer);
  }

  private final String $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_2$toString() {
    return this.val$callable.toString();
  }

  private void __constructor__(ClosingFuture future, ClosingFuture.ClosingCallable callable) {
    $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_2$__constructor__(future, callable);
  }

   ClosingFuture$2(ClosingFuture future, ClosingFuture.ClosingCallable callable) {
    // The fields are stored before $$robo$init and the constructor site run, so both receive an
    // instance whose fields are already set.
    this.this$0 = future;
    this.val$callable = callable;
    $$robo$init();
    invokeConstructor(this, future, callable);
  }

   @Override
   @ParametricNullness
  public Object call() throws Exception {
    // Runs the private call body through the slot 3 site; a checked exception thrown by the
    // callable comes back unwrapped through Linkage.pass.
    return invokeCall(this);
  }

  @Override
  public String toString() {
    return invokeToString(this);
  }

  public ClosingFuture$2() {
    $$robo$init();
  }

  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = initializeData(this);
    }
  }

  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Slot 0 caches the constructor site, bootstrapped with the name "__constructor__", the type
   * from constructorType, the slot 2 handle and the int 0.
   */
  private static void invokeConstructor(ClosingFuture$2 instance, ClosingFuture future, ClosingFuture.ClosingCallable callable) {
    java.lang.invoke.CallSite cs;
    Linkage linked;
    linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(0, null, error);
      }
    }
    try {
      cs = (java.lang.invoke.CallSite)linked.get();
      cs.getTarget().invokeExact(instance, future, callable);
    } catch (Throwable t) {
      throw Linkage.<RuntimeException>pass(t);
    }
  }

  /**
   * Slot 1 caches the handle to InvokeDynamicSupport.bootstrap; its five parameters match the five
   * arguments that each site passes after the handle.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked;
    linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle)linked.get();
  }

  private static MethodType bootstrapType() {
    Class<?>[] p = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
    return MethodType.methodType(CallSite.class, p);
  }

  private static MethodType constructorType() {
    Class<?>[] p = {ClosingFuture$2.class, ClosingFuture.class, ClosingFuture.ClosingCallable.class};
    return MethodType.methodType(void.class, p);
  }

  private static MethodHandle constructorHandle() {
    Linkage linked;
    linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        // findSpecial adds the receiver in front, so (ClosingFuture, ClosingCallable)void becomes
        // (ClosingFuture$2, ClosingFuture, ClosingCallable)void, which is exactly what
        // constructorType asks the site for.
        linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(ClosingFuture$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_2$__constructor__", constructorSpecialType(), ClosingFuture$2.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle)linked.get();
  }

  private static MethodType constructorSpecialType() {
    Class<?>[] p = {ClosingFuture.class, ClosingFuture.ClosingCallable.class};
    return MethodType.methodType(void.class, p);
  }

  private static Object invokeCall(ClosingFuture$2 instance) {
    java.lang.invoke.CallSite cs;
    Linkage linked;
    // Slot 3 caches the call site and slot 4 its handle; the ()Object handle becomes
    // (ClosingFuture$2)Object once the receiver is added, which matches callType.
    linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "call", callType(), callHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      cs = (java.lang.invoke.CallSite)linked.get();
      return (Object)cs.getTarget().invokeExact(instance);
    } catch (Throwable t) {
      throw Linkage.<RuntimeException>pass(t);
    }
  }

  private static MethodType callType() {
    Class<?>[] p = {ClosingFuture$2.class};
    return MethodType.methodType(Object.class, p);
  }

  private static MethodHandle callHandle() {
    Linkage linked;
    linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(ClosingFuture$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_2$call", noArgObjectType(), ClosingFuture$2.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle)linked.get();
  }

  private static MethodType noArgObjectType() {
    Class<?>[] p = {};
    return MethodType.methodType(Object.class, p);
  }

  private static String invokeToString(ClosingFuture$2 instance) {
    java.lang.invoke.CallSite cs;
    Linkage linked;
    linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "toString", toStringType(), toStringHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }
    try {
      // The (String) cast keeps invokeExact matching the String return of the slot 5 site, whose
      // handle is cached in slot 6.
      cs = (java.lang.invoke.CallSite)linked.get();
      return (String)cs.getTarget().invokeExact(instance);
    } catch (Throwable t) {
      throw Linkage.<RuntimeException>pass(t);
    }
  }

  private static MethodType toStringType() {
    Class<?>[] p = {ClosingFuture$2.class};
    return MethodType.methodType(String.class, p);
  }

  private static MethodHandle toStringHandle() {
    Linkage linked;
    linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(ClosingFuture$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_2$toString", noArgStringType(), ClosingFuture$2.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle)linked.get();
  }

  private static MethodType noArgStringType() {
    Class<?>[] p = {};
    return MethodType.methodType(String.class, p);
  }

  private static Object initializeData(ClosingFuture$2 instance) {
    java.lang.invoke.CallSite cs;
    Linkage linked;
    linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        // callType is reused because the data site also takes one ClosingFuture$2 and returns
        // Object; slot 7 holds this site and slot 8 the bootstrapInit handle.
        linked = Linkage.keep(7, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", callType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(7, null, error);
      }
    }
    try {
      cs = (java.lang.invoke.CallSite)linked.get();
      return (Object)cs.getTarget().invokeExact(instance);
    } catch (Throwable t) {
      throw Linkage.<RuntimeException>pass(t);
    }
  }

  private static MethodHandle bootstrapInitHandle() {
    Linkage linked;
    linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage.keep(8, MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(8, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(8, null, error);
      }
    }
    return (MethodHandle)linked.get();
  }

  private static MethodType bootstrapInitType() {
    Class<?>[] p = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, p);
  }

  /**
   * Per-instance data from the initializing site; it has no initializer, so it is null until the
   * first $$robo$init fills it.
   */
  public transient Object __robo_data__;

  // Caches the resolved call sites and method handles, one slot each.
  private static final class Linkage {

    /**
     * There are nine slots: 0 and 1 for the constructor site and bootstrap, 2 for the constructor
     * handle, 3 and 4 for call, 5 and 6 for toString, and 7 and 8 for the data site and its
     * bootstrapInit handle.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);

    final Object value;

    final LinkageError error;

     Linkage(Object v, LinkageError e) {
      value = v;
      error = e;
    }

    static Linkage keep(int i, Object v, LinkageError e) {
      // A failed compareAndSet is ignored; the read-back returns the first stored Linkage, so a
      // race never leaves two different sites in use.
      cells.compareAndSet(i, null, new Linkage(v, e));
      return cells.get(i);
    }

     Object get() {
      if (error != null) throw error;
      return value;
    }

     static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object site = bootstrap.invokeWithArguments(args);
        if (!(site instanceof CallSite)) throw new ClassCastException();
        // A target type that differs from args[2] throws WrongMethodTypeException; since that is
        // not an Error, the catch below wraps it in BootstrapMethodError, and a ClassCastException
        // gets the same treatment.
        if (!((CallSite) site).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
        return site;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

     static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        // Accepts only a bootstrap whose first parameter is a Lookup and that has at least two
        // parameters; its result goes through an identity handle for the class in args[2], which
        // converts it to that type.
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

     static LinkageError failure(ReflectiveOperationException e) {
      // A LinkageError cause is returned as it is; otherwise an IllegalAccessException, for
      // example, becomes an IllegalAccessError whose cause is the exception's own cause, or the
      // exception itself when it has none.
      if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
      LinkageError error = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
      if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
      if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
      error.initCause(e.getCause() == null ? e : e.getCause());
      return error;
    }

     @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    static<T extends Throwable> RuntimeException pass(Throwable e) throws T { throw (T) e; }
  }
}
