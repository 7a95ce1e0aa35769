/*
 * Wraps a Future so that reading its value runs a Function on the wrapped result, while cancel,
 * isCancelled and isDone report on the wrapped future. Each public method forwards to a static
 * invoke helper. That helper links, at most once per cell, a call site from Robolectric's
 * InvokeDynamicSupport, handing it a handle to the matching private $$robo$$ method, which holds
 * the actual behaviour. Call sites and the handles they are built from are cached in the shared
 * Linkage.cells array. A link failure is cached too and rethrown on later calls. The two-argument
 * constructor stores input and function, then requests per-instance data, then calls the
 * constructor site.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.base.Function;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * ShadowedObject is satisfied by $$robo$getData, which hands back the per-instance __robo_data__.
 */
public class Futures$2 implements Future, ShadowedObject {
  /**
   * The wrapped future: the private $$robo$$ cancel, isCancelled and isDone methods report its
   * state, and the $$robo$$ methods keep no other state of their own.
   */
  Future input;
  /**
   * Applied to the wrapped value on every get; nothing caches the result, so two get calls run the
   * function twice.
   */
  Function function;

  /**
   * Empty body: the two-argument constructor assigns the fields itself before this is reached
   * through invokeConstructor.
   */
  private void $$robo$$android_media_internal_guava_common_util_concurrent_Futures_2$__constructor__(Future future, Function function) {
  }

  /** Cancels the wrapped input future. */
  private final boolean $$robo$$android_media_internal_guava_common_util_concurrent_Futures_2$cancel(boolean mayInterruptIfRunning) {
    return input.cancel(mayInterruptIfRunning);
  }

  /** Returns true if the input future is cancelled. */
  private final boolean $$robo$$android_media_internal_guava_common_util_concurrent_Futures_2$isCancelled() {
    return input.isCancelled();
  }

  /** Returns true if the input future is done. */
  private final boolean $$robo$$android_media_internal_guava_common_util_concurrent_Futures_2$isDone() {
    return input.isDone();
  }

  /** Waits for the input future and returns its transformed result. */
  private final Object $$robo$$android_media_internal_guava_common_util_concurrent_Futures_2$get() throws InterruptedException, ExecutionException {
    // If input.get throws, that exception propagates as is and the function never runs; this
    // includes an ExecutionException from input, which is not wrapped again.
    return applyTransformation(input.get());
  }

  /** Waits at most the given time for the input future and returns its transformed result. */
  private final Object $$robo$$android_media_internal_guava_common_util_concurrent_Futures_2$get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    // A TimeoutException from input escapes before the function is applied; for example, a 5 ms
    // wait on an unfinished input throws it and leaves function uncalled.
    return applyTransformation(input.get(timeout, unit));
  }

  private final Object $$robo$$android_media_internal_guava_common_util_concurrent_Futures_2$applyTransformation(Object input) throws ExecutionException {
    // Any Throwable from the function, Errors included, becomes the cause of an
    // ExecutionException. For example, an IllegalArgumentException thrown by apply reaches get
    // callers as an ExecutionException whose getCause is that exception.
    try {
      return function.apply(input);
    } catch (Throwable t) {
      throw new ExecutionException(t);
    }
  }

  /**
   * Calls the empty $$robo$$ constructor body directly, bypassing the call site the public
   * constructor goes through.
   */
  private void __constructor__(Future future, Function function) {
    $$robo$$android_media_internal_guava_common_util_concurrent_Futures_2$__constructor__(future, function);
  }
  /**
   * Fields are assigned before $$robo$init and invokeConstructor. As a result, the initializing
   * site and the constructor site's target both see input and function already set.
   */
  Futures$2(Future future, Function function) {
    this.input = future;
    this.function = function;
    $$robo$init();
    invokeConstructor(this, future, function);
  }
  /**
   * Each public method only delegates to its static invoke helper; the private $$robo$$ method of
   * the same name holds the behaviour.
   */
  public boolean cancel(boolean mayInterruptIfRunning) {
    return invokeCancel(this, mayInterruptIfRunning);
  }
  public boolean isCancelled() {
    return invokeIsCancelled(this);
  }
  public boolean isDone() {
    return invokeIsDone(this);
  }
  public Object get() throws InterruptedException, ExecutionException {
    return invokeGet(this);
  }
  public Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
    return invokeGetTimeout(this, timeout, timeUnit);
  }
  /**
   * Even this private step is routed through a linked call site, so the transformation inside get
   * also depends on linking succeeding.
   */
  private Object applyTransformation(Object value) throws ExecutionException {
    return invokeApplyTransformation(this, value);
  }
  /**
   * Only requests the robo data; input and function stay null on this path.
   */
  public Futures$2() {
    $$robo$init();
  }

  /**
   * The null check keeps data from being requested twice for one instance if $$robo$init runs
   * again on the same object.
   */
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = invokeInitializing(this);
    }
  }

  public java.lang.Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Per-instance data returned by the initializing call site; transient keeps it out of Java
   * serialization.
   */
  public transient Object __robo_data__;

  /**
   * Cell 0 holds the constructor call site. Its bootstrap receives the lookup, the name
   * __constructor__, the site type (Futures$2, Future, Function)void, the private handle and 0.
   */
  private static void invokeConstructor(Futures$2 self, Future future, Function function) {
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        // If bootstrapHandle() or constructorHandle() holds a stored failure, its get throws that
        // LinkageError here. The catch below then stores the same error in cell 0 as well.
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(0, null, error);
      }
    }
    // invokeExact demands the exact site type, so the static types of self, future and function
    // must match constructorType. Linkage.get rethrows a stored error inside this try, and pass
    // rethrows everything unchanged.
    try {
      ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(self, future, function);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }
  /**
   * Cell 1 holds the handle to InvokeDynamicSupport.bootstrap, shared by every method site; the
   * initializing site uses bootstrapInit from cell 16 instead.
   */
  private static java.lang.invoke.MethodHandle bootstrapHandle() {
    Linkage linkage = Linkage.cells.get(1);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        // failure turns a ReflectiveOperationException into a matching LinkageError, so a cell
        // only ever stores LinkageErrors as its failure.
        linkage = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linkage = Linkage.keep(1, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }
  private static java.lang.invoke.MethodType bootstrapType() {
    return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, bootstrapType$args());
  }
  /**
   * The order must match bootstrap's parameters: lookup, name, site type, target handle, int flag.
   * Linkage.site passes its arguments in that same order.
   */
  private static java.lang.Class[] bootstrapType$args() {
    java.lang.Class[] parameters = new java.lang.Class[5];
    parameters[0] = java.lang.invoke.MethodHandles.Lookup.class;
    parameters[1] = java.lang.String.class;
    parameters[2] = java.lang.invoke.MethodType.class;
    parameters[3] = java.lang.invoke.MethodHandle.class;
    parameters[4] = Integer.TYPE;
    return parameters;
  }
  private static java.lang.invoke.MethodType constructorType() {
    return java.lang.invoke.MethodType.methodType(Void.TYPE, constructorType$args());
  }
  /**
   * The receiver comes first here because a findSpecial handle takes the instance as an extra
   * leading parameter. So (Future, Function)void from superConstructorType becomes this
   * (Futures$2, Future, Function)void.
   */
  private static java.lang.Class[] constructorType$args() {
    java.lang.Class[] parameters = new java.lang.Class[3];
    parameters[0] = Futures$2.class;
    parameters[1] = Future.class;
    parameters[2] = Function.class;
    return parameters;
  }
  private static java.lang.invoke.MethodHandle constructorHandle() {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        // findSpecial with Futures$2 as caller binds the private method without virtual dispatch;
        // this class's own lookup() is what grants access to the private member.
        linkage = Linkage.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(Futures$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_Futures_2$__constructor__", superConstructorType(), Futures$2.class), null);
      } catch (ReflectiveOperationException error) {
        linkage = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linkage = Linkage.keep(2, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }
  private static java.lang.invoke.MethodType superConstructorType() {
    return java.lang.invoke.MethodType.methodType(Void.TYPE, superConstructorType$args());
  }
  private static java.lang.Class[] superConstructorType$args() {
    java.lang.Class[] parameters = new java.lang.Class[2];
    parameters[0] = Future.class;
    parameters[1] = Function.class;
    return parameters;
  }
  /**
   * Cell 3 holds the site and cell 4 the handle. The (boolean) cast is part of the exact call
   * type, which must stay (Futures$2, boolean)boolean.
   */
  private static boolean invokeCancel(Futures$2 self, boolean mayInterruptIfRunning) {
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "cancel", cancelSiteType(), cancelHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(3, null, error);
      }
    }
    try {
      return (boolean) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(self, mayInterruptIfRunning);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }
  /**
   * This site type includes the receiver; cancelType below leaves it out because findSpecial adds
   * it.
   */
  private static java.lang.invoke.MethodType cancelSiteType() {
    return java.lang.invoke.MethodType.methodType(Boolean.TYPE, cancelSiteType$args());
  }
  private static java.lang.Class[] cancelSiteType$args() {
    java.lang.Class[] parameters = new java.lang.Class[2];
    parameters[0] = Futures$2.class;
    parameters[1] = Boolean.TYPE;
    return parameters;
  }
  private static java.lang.invoke.MethodHandle cancelHandle() {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(Futures$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_Futures_2$cancel", cancelType(), Futures$2.class), null);
      } catch (ReflectiveOperationException error) {
        linkage = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linkage = Linkage.keep(4, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }
  private static java.lang.invoke.MethodType cancelType() {
    return java.lang.invoke.MethodType.methodType(Boolean.TYPE, cancelType$args());
  }
  private static java.lang.Class[] cancelType$args() {
    java.lang.Class[] parameters = new java.lang.Class[1];
    parameters[0] = Boolean.TYPE;
    return parameters;
  }
  /**
   * Uses cells 5 and 6. isDone reuses booleanSelfType for its own site, in cells 7 and 8.
   */
  private static boolean invokeIsCancelled(Futures$2 self) {
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "isCancelled", booleanSelfType(), isCancelledHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(5, null, error);
      }
    }
    try {
      return (boolean) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }
  private static java.lang.invoke.MethodType booleanSelfType() {
    return java.lang.invoke.MethodType.methodType(Boolean.TYPE, booleanSelfType$args());
  }
  private static java.lang.Class[] booleanSelfType$args() {
    java.lang.Class[] parameters = new java.lang.Class[1];
    parameters[0] = Futures$2.class;
    return parameters;
  }
  private static java.lang.invoke.MethodHandle isCancelledHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(6, java.lang.invoke.MethodHandles.lookup().findSpecial(Futures$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_Futures_2$isCancelled", noArgBooleanType(), Futures$2.class), null);
      } catch (ReflectiveOperationException error) {
        linkage = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linkage = Linkage.keep(6, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }
  private static java.lang.invoke.MethodType noArgBooleanType() {
    return java.lang.invoke.MethodType.methodType(Boolean.TYPE, noArgBooleanType$args());
  }
  private static java.lang.Class[] noArgBooleanType$args() {
    return new java.lang.Class[0];
  }
  private static boolean invokeIsDone(Futures$2 self) {
    Linkage linkage = Linkage.cells.get(7);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "isDone", booleanSelfType(), isDoneHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(7, null, error);
      }
    }
    try {
      return (boolean) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }
  private static java.lang.invoke.MethodHandle isDoneHandle() {
    Linkage linkage = Linkage.cells.get(8);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(8, java.lang.invoke.MethodHandles.lookup().findSpecial(Futures$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_Futures_2$isDone", noArgBooleanType(), Futures$2.class), null);
      } catch (ReflectiveOperationException error) {
        linkage = Linkage.keep(8, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linkage = Linkage.keep(8, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }
  /**
   * Uses cells 9 and 10. invokeGet declares no checked exceptions, yet InterruptedException and
   * ExecutionException from the target still reach get's caller through pass.
   */
  private static Object invokeGet(Futures$2 self) {
    Linkage linkage = Linkage.cells.get(9);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "get", objectSelfType(), getHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(9, null, error);
      }
    }
    try {
      return (Object) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }
  private static java.lang.invoke.MethodType objectSelfType() {
    return java.lang.invoke.MethodType.methodType(Object.class, objectSelfType$args());
  }
  private static java.lang.Class[] objectSelfType$args() {
    java.lang.Class[] parameters = new java.lang.Class[1];
    parameters[0] = Futures$2.class;
    return parameters;
  }
  private static java.lang.invoke.MethodHandle getHandle() {
    Linkage linkage = Linkage.cells.get(10);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(10, java.lang.invoke.MethodHandles.lookup().findSpecial(Futures$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_Futures_2$get", noArgObjectType(), Futures$2.class), null);
      } catch (ReflectiveOperationException error) {
        linkage = Linkage.keep(10, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linkage = Linkage.keep(10, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }
  private static java.lang.invoke.MethodType noArgObjectType() {
    return java.lang.invoke.MethodType.methodType(Object.class, noArgObjectType$args());
  }
  private static java.lang.Class[] noArgObjectType$args() {
    return new java.lang.Class[0];
  }
  /**
   * Uses cells 11 and 12. The site name is get, as in invokeGet, but its own cell and the type
   * (Futures$2, long, TimeUnit)Object keep the two overloads apart.
   */
  private static Object invokeGetTimeout(Futures$2 self, long timeout, TimeUnit timeUnit) {
    Linkage linkage = Linkage.cells.get(11);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "get", getTimeoutSiteType(), getTimeoutHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(11, null, error);
      }
    }
    try {
      return (Object) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(self, timeout, timeUnit);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }
  private static java.lang.invoke.MethodType getTimeoutSiteType() {
    return java.lang.invoke.MethodType.methodType(Object.class, getTimeoutSiteType$args());
  }
  private static java.lang.Class[] getTimeoutSiteType$args() {
    java.lang.Class[] parameters = new java.lang.Class[3];
    parameters[0] = Futures$2.class;
    parameters[1] = Long.TYPE;
    parameters[2] = TimeUnit.class;
    return parameters;
  }
  private static java.lang.invoke.MethodHandle getTimeoutHandle() {
    Linkage linkage = Linkage.cells.get(12);
    if (linkage == null) {
      try {
        // Same private name as cell 10; getTimeoutType (long, TimeUnit)Object selects the timed
        // overload.
        linkage = Linkage.keep(12, java.lang.invoke.MethodHandles.lookup().findSpecial(Futures$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_Futures_2$get", getTimeoutType(), Futures$2.class), null);
      } catch (ReflectiveOperationException error) {
        linkage = Linkage.keep(12, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linkage = Linkage.keep(12, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }
  private static java.lang.invoke.MethodType getTimeoutType() {
    return java.lang.invoke.MethodType.methodType(Object.class, getTimeoutType$args());
  }
  private static java.lang.Class[] getTimeoutType$args() {
    java.lang.Class[] parameters = new java.lang.Class[2];
    parameters[0] = Long.TYPE;
    parameters[1] = TimeUnit.class;
    return parameters;
  }
  /**
   * Uses cells 13 and 14; it is reached from the private applyTransformation, not from a public
   * method.
   */
  private static Object invokeApplyTransformation(Futures$2 self, Object value) {
    Linkage linkage = Linkage.cells.get(13);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "applyTransformation", applyTransformationSiteType(), applyTransformationHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(13, null, error);
      }
    }
    try {
      return (Object) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(self, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }
  private static java.lang.invoke.MethodType applyTransformationSiteType() {
    return java.lang.invoke.MethodType.methodType(Object.class, applyTransformationSiteType$args());
  }
  private static java.lang.Class[] applyTransformationSiteType$args() {
    java.lang.Class[] parameters = new java.lang.Class[2];
    parameters[0] = Futures$2.class;
    parameters[1] = Object.class;
    return parameters;
  }
  private static java.lang.invoke.MethodHandle applyTransformationHandle() {
    Linkage linkage = Linkage.cells.get(14);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(14, java.lang.invoke.MethodHandles.lookup().findSpecial(Futures$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_Futures_2$applyTransformation", applyTransformationType(), Futures$2.class), null);
      } catch (ReflectiveOperationException error) {
        linkage = Linkage.keep(14, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linkage = Linkage.keep(14, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }
  private static java.lang.invoke.MethodType applyTransformationType() {
    return java.lang.invoke.MethodType.methodType(Object.class, applyTransformationType$args());
  }
  private static java.lang.Class[] applyTransformationType$args() {
    java.lang.Class[] parameters = new java.lang.Class[1];
    parameters[0] = Object.class;
    return parameters;
  }
  /**
   * Cell 15 is linked through the three-argument bootstrapInit with no target handle. The returned
   * site's target must have type (Futures$2)Object, which site checks against objectSelfType.
   */
  private static Object invokeInitializing(Futures$2 self) {
    Linkage linkage = Linkage.cells.get(15);
    if (linkage == null) {
      try {
        // site receives (lookup, name, type) here, so arguments[2] is still the MethodType it
        // compares against.
        linkage = Linkage.keep(15, Linkage.site(bootstrapInitHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", objectSelfType()), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(15, null, error);
      }
    }
    try {
      return (Object) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }
  /**
   * Cell 16, read only while linking cell 15.
   */
  private static java.lang.invoke.MethodHandle bootstrapInitHandle() {
    Linkage linkage = Linkage.cells.get(16);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(16, java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException error) {
        linkage = Linkage.keep(16, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linkage = Linkage.keep(16, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }
  private static java.lang.invoke.MethodType bootstrapInitType() {
    return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, bootstrapInitType$args());
  }
  /**
   * Three parameters matching the arguments passed for cell 15: lookup, name, type.
   */
  private static java.lang.Class[] bootstrapInitType$args() {
    java.lang.Class[] parameters = new java.lang.Class[3];
    parameters[0] = java.lang.invoke.MethodHandles.Lookup.class;
    parameters[1] = String.class;
    parameters[2] = java.lang.invoke.MethodType.class;
    return parameters;
  }

  /** Lazily linked call sites and method handles, one cell per index; a link failure is kept and rethrown. */
  private static final class Linkage {
    /**
     * Seventeen cells, indices 0 to 16, and each index is read by just one helper. Reusing an
     * index would hand a wrongly typed value to that helper's cast.
     */
    static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(17);

    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    /**
     * compareAndSet only fills an empty cell. When threads race, each may build a value, but all
     * return the one stored first, and a stored failure stays for good.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }
    /**
     * Rethrows the same stored LinkageError object on every call rather than retrying the link.
     */
    Object get() {
      if (this.error != null) {
        throw this.error;
      }
      return this.value;
    }
    /**
     * arguments[0..2] are lookup, name and MethodType. The check rejects a site whose target type
     * differs from the requested one, for example a (Futures$2)Object target where
     * (Futures$2)boolean was asked.
     */
    static Object site(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof java.lang.invoke.CallSite)) {
          throw new ClassCastException();
        }
        if (!((java.lang.invoke.CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new java.lang.invoke.WrongMethodTypeException();
        }
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new java.lang.BootstrapMethodError(thrown);
      }
    }
    /**
     * Requires a bootstrap whose first of at least two parameters is a Lookup. It invokes that
     * bootstrap, then passes the result through an identity handle for the class in arguments[2],
     * which converts or rejects the value for that type.
     */
    static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
          throw new java.lang.BootstrapMethodError();
        }
        return java.lang.invoke.MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new java.lang.BootstrapMethodError(thrown);
      }
    }
    /**
     * A LinkageError cause is returned directly. Otherwise IllegalAccessException,
     * NoSuchMethodException and NoSuchFieldException map to the matching Error and anything else
     * to IncompatibleClassChangeError. For example, NoSuchMethodException("m") gives
     * NoSuchMethodError("m").
     */
    static java.lang.LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof java.lang.IllegalAccessException) {
        error = new java.lang.IllegalAccessError(thrown.getMessage());
      }
      if (thrown instanceof java.lang.NoSuchMethodException) {
        error = new java.lang.NoSuchMethodError(thrown.getMessage());
      }
      if (thrown instanceof java.lang.NoSuchFieldException) {
        error = new java.lang.NoSuchFieldError(thrown.getMessage());
      }
      // The cause becomes the exception's own cause when it has one, else the exception itself.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }
    /**
     * T is erased, so the cast does nothing at run time and any Throwable, checked ones included,
     * leaves unwrapped. The RuntimeException return type only lets callers write throw pass(...)
     * so the compiler sees the path end.
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
