/*
 * Wraps a task as a Runnable whose run and toString delegate to that task, with the constructor,
 * run, toString and per-instance data setup each routed through a call site that Robolectric's
 * InvokeDynamicSupport bootstrap methods produce. Each public entry point calls a static helper
 * that links its call site on first use and caches the result, or the LinkageError, in the shared
 * nine-cell Linkage.cells array; later calls reuse that cell. The real behaviour lives in the
 * private $$robo$$ methods, which reach the bootstrap as findSpecial handles. The constructor
 * assigns the fields, then initializes __robo_data__, then invokes the constructor site.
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

public class SequentialExecutor$1 implements Runnable, ShadowedObject {
  /**
   * Per-instance data from the init call site; $$robo$init fills it once and $$robo$getData
   * returns it.
   */
  public transient Object __robo_data__;
  /**
   * The task that run and toString delegate to.
   */
  Runnable val$task;
  SequentialExecutor this$0;

  /**
   * Empty target for the constructor call site; the fields are already assigned directly in the
   * constructor before this site is invoked.
   */
  private void $$robo$$android_media_internal_guava_common_util_concurrent_SequentialExecutor_1$__constructor__(SequentialExecutor executor, Runnable task) {}

  /**
   * Target of the run call site; it is reached only through runHandle, and a null task makes it
   * throw NullPointerException.
   */
  private final void $$robo$$android_media_internal_guava_common_util_concurrent_SequentialExecutor_1$run() {
    val$task.run();
  }

  private final String $$robo$$android_media_internal_guava_common_util_concurrent_SequentialExecutor_1$toString() {
    return val$task.toString();
  }

  private void __constructor__(SequentialExecutor executor, Runnable task) {
    $$robo$$android_media_internal_guava_common_util_concurrent_SequentialExecutor_1$__constructor__(executor, task);
  }

  /**
   * Order matters here: task and data are set before the constructor site runs, so its target
   * receives a fully populated object.
   */
  SequentialExecutor$1(SequentialExecutor executor, Runnable task) {
    this.this$0 = executor;
    this.val$task = task;
    $$robo$init();
    constructSite(this, executor, task);
  }

  /**
   * Any cached linkage failure is rethrown here on every call, not only the first.
   */
  @Override public void run() {
    runSite(this);
  }

  @Override public String toString() {
    return toStringSite(this);
  }

  /**
   * Leaves val$task and this$0 null and only initializes the per-instance data.
   */
  public SequentialExecutor$1() {
    $$robo$init();
  }

  /**
   * The null check keeps the first stored value on repeated calls; if initSite returns null, the
   * next call tries again.
   */
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = initSite(this);
    }
  }

  public Object $$robo$getData() {
    return __robo_data__;
  }

  // Each call site is linked once through Robolectric's bootstrap and cached in Linkage.cells.
  private static void constructSite(SequentialExecutor$1 self, SequentialExecutor executor, Runnable task) {
    // Cell layout: 0 constructor site, 1 bootstrap handle, 2 constructor target, 3 run site, 4 run
    // target, 5 toString site, 6 toString target, 7 init site, 8 bootstrapInit handle.
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        // The five arguments match bootstrapType: lookup, name, site type, target handle and 0. A
        // LinkageError is cached, so later calls rethrow it without linking again.
        linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(0, null, error);
      }
    }
    // invokeExact needs the exact type (SequentialExecutor$1, SequentialExecutor, Runnable)void,
    // which Linkage.site has already checked against the site's target.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self, executor, task);
    } catch (Throwable linkage$throwable) {
      throw Linkage.pass(linkage$throwable);
    }
  }

  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        // A reflective failure here is converted by Linkage.failure; for example,
        // NoSuchMethodException becomes NoSuchMethodError.
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException cause) {
        linked = Linkage.keep(1, null, Linkage.failure(cause));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    // Five parameters, the last being the int that the site helpers pass as 0.
    Class<?>[] parameterTypes = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
    return MethodType.methodType(CallSite.class, parameterTypes);
  }

  private static MethodType constructorType() {
    Class<?>[] parameterTypes = {SequentialExecutor$1.class, SequentialExecutor.class, Runnable.class};
    return MethodType.methodType(void.class, parameterTypes);
  }

  private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        // findSpecial with this class as caller binds the private method without virtual dispatch
        // and prepends the receiver, giving (SequentialExecutor$1, SequentialExecutor,
        // Runnable)void, equal to constructorType.
        linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(SequentialExecutor$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_SequentialExecutor_1$__constructor__", constructorTargetType(), SequentialExecutor$1.class), null);
      } catch (ReflectiveOperationException cause) {
        linked = Linkage.keep(2, null, Linkage.failure(cause));
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * The receiver is left out because findSpecial adds it as the first parameter.
   */
  private static MethodType constructorTargetType() {
    Class<?>[] parameterTypes = {SequentialExecutor.class, Runnable.class};
    return MethodType.methodType(void.class, parameterTypes);
  }

  private static void runSite(SequentialExecutor$1 self) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", runSiteType(), runHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable linkage$throwable) {
      throw Linkage.pass(linkage$throwable);
    }
  }

  private static MethodType runSiteType() {
    Class<?>[] parameterTypes = {SequentialExecutor$1.class};
    return MethodType.methodType(void.class, parameterTypes);
  }

  private static MethodHandle runHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        // The resulting handle type is (SequentialExecutor$1)void, matching runSiteType.
        linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(SequentialExecutor$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_SequentialExecutor_1$run", runTargetType(), SequentialExecutor$1.class), null);
      } catch (ReflectiveOperationException cause) {
        linked = Linkage.keep(4, null, Linkage.failure(cause));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType runTargetType() {
    Class<?>[] parameterTypes = {};
    return MethodType.methodType(void.class, parameterTypes);
  }

  private static String toStringSite(SequentialExecutor$1 self) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "toString", toStringSiteType(), toStringHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }
    try {
      // The String cast fixes the symbolic return type so invokeExact matches
      // (SequentialExecutor$1)String.
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable linkage$throwable) {
      throw Linkage.pass(linkage$throwable);
    }
  }

  private static MethodType toStringSiteType() {
    Class<?>[] parameterTypes = {SequentialExecutor$1.class};
    return MethodType.methodType(String.class, parameterTypes);
  }

  private static MethodHandle toStringHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(SequentialExecutor$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_SequentialExecutor_1$toString", toStringTargetType(), SequentialExecutor$1.class), null);
      } catch (ReflectiveOperationException cause) {
        linked = Linkage.keep(6, null, Linkage.failure(cause));
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType toStringTargetType() {
    Class<?>[] parameterTypes = {};
    return MethodType.methodType(String.class, parameterTypes);
  }

  private static Object initSite(SequentialExecutor$1 self) {
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        // This site uses the three-argument bootstrapInit with no target handle, so site() checks
        // its target against initSiteType.
        linked = Linkage.keep(7, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(7, null, error);
      }
    }
    try {
      // The Object cast keeps the symbolic return type Object, as invokeExact requires.
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable linkage$throwable) {
      throw Linkage.pass(linkage$throwable);
    }
  }

  private static MethodHandle bootstrapInitHandle() {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException cause) {
        linked = Linkage.keep(8, null, Linkage.failure(cause));
      } catch (LinkageError error) {
        linked = Linkage.keep(8, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapInitType() {
    Class<?>[] parameterTypes = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameterTypes);
  }

  private static MethodType initSiteType() {
    Class<?>[] parameterTypes = {SequentialExecutor$1.class};
    return MethodType.methodType(Object.class, parameterTypes);
  }

  /**
   * Holds either a linked value or the LinkageError to rethrow; get() throws the error whenever
   * one is set.
   */
  private static final class Linkage {
    /** Linkage(value, error) is stored in a static cell upon linkage. */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
    /** The linked value, or null when linkage failed. */
    final Object value;
    /** The error to rethrow when linkage failed. */
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /** Keeps a linkage; if another thread stored one first, that one is returned. */
    static Linkage keep(int cell, Object value, LinkageError error) {
      // compareAndSet from null lets the first writer win; threads racing on first use discard
      // their own result and share the stored one.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    /** Returns the linked value, or throws its linkage error. */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /** Invokes the bootstrap and returns the call site after checking its type. */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        // arguments[2] is the site type; for runSite the arguments are {lookup, "run",
        // runSiteType, handle, 0}, so the target must have type runSiteType.
        Object linkage$made = bootstrap.invokeWithArguments(arguments);
        if (!(linkage$made instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) linkage$made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return linkage$made;
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    /** Invokes the bootstrap and returns the constant it produces. */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2])
            .invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    /** Returns a linkage Error for a reflective failure of handle resolution. */
    static LinkageError failure(ReflectiveOperationException cause) {
      // A LinkageError already wrapped inside the cause is returned as is; otherwise the exception
      // type picks the error, with IncompatibleClassChangeError as the default.
      if (cause.getCause() instanceof LinkageError) {
        return (LinkageError) cause.getCause();
      }
      LinkageError linkage$rethrow = new IncompatibleClassChangeError(cause.getMessage());
      if (cause instanceof IllegalAccessException) {
        linkage$rethrow = new IllegalAccessError(cause.getMessage());
      }
      if (cause instanceof NoSuchMethodException) {
        linkage$rethrow = new NoSuchMethodError(cause.getMessage());
      }
      if (cause instanceof NoSuchFieldException) {
        linkage$rethrow = new NoSuchFieldError(cause.getMessage());
      }
      // The new error keeps the underlying cause when there is one, else the reflective exception
      // itself.
      linkage$rethrow.initCause(cause.getCause() == null ? cause : cause.getCause());
      return linkage$rethrow;
    }

    /** Rethrows the given throwable unchecked. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable linkage$throwable) throws T {
      // The cast to an erased T lets any throwable, checked ones included, escape unwrapped; the
      // declared return type lets callers write "throw Linkage.pass(t)".
      throw (T) linkage$throwable;
    }
  }
}
