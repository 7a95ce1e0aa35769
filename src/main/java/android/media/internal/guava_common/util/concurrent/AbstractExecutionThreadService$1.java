/*
 * Adapts an AbstractExecutionThreadService to the AbstractService lifecycle. Starting hands work
 * to an executor derived from the service, stopping calls the service's triggerShutdown, and
 * toString reports the service's own string. The constructor and each public override do not run
 * their bodies directly. Instead they invoke a call site built by Robolectric's
 * InvokeDynamicSupport bootstrap, which is given a direct handle to the matching $$robo$$ private
 * method. The static Linkage cells cache every linked site and handle, or the error from linking
 * it, so each cell links at most once, and __robo_data__ is filled lazily through a separate
 * bootstrapInit site.
 */
package android.media.internal.guava_common.util.concurrent;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class AbstractExecutionThreadService$1 extends AbstractService implements ShadowedObject {
  /**
   * Per-instance data returned by the initializing call site (cell 9). It stays null until
   * $$robo$init first runs.
   */
  public transient Object __robo_data__;
  /**
   * The service that every body method delegates to. The one-argument constructor assigns it
   * before the constructor call site is reached.
   */
  AbstractExecutionThreadService service;

  private void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_1$__constructor__(AbstractExecutionThreadService service) {
  }

  /**
   * The service's executor is wrapped by MoreExecutors.renamingDecorator together with a helper
   * built from this adapter, and a second helper built from this adapter is submitted to the
   * wrapped executor. Which thread runs that work depends on the executor that service.executor()
   * returns.
   */
  private final void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_1$doStart() {
    Executor executor = MoreExecutors.renamingDecorator(service.executor(),
        new AbstractExecutionThreadService$1$1(this));
    executor.execute(new AbstractExecutionThreadService$1$2(this));
  }

  /**
   * This body does nothing but call triggerShutdown on the wrapped service.
   */
  private final void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_1$doStop() {
    service.triggerShutdown();
  }

  /**
   * Reports the wrapped service's string rather than one describing this adapter.
   */
  private final String $$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_1$toString() {
    return service.toString();
  }

  private void __constructor__(AbstractExecutionThreadService service) {
    $$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_1$__constructor__(service);
  }

  /**
   * The order is fixed: service is assigned, then $$robo$init fills __robo_data__, and only then
   * does the constructor call site run on this instance.
   */
  AbstractExecutionThreadService$1(AbstractExecutionThreadService service) {
    super();
    this.service = service;
    $$robo$init();
    constructorSite(this, service);
  }

  @Override
  protected void doStart() {
    // Dispatches through the site in cell 3, whose target was linked from the private doStart body
    // held in cell 4.
    doStartSite(this);
  }

  @Override
  protected void doStop() {
    doStopSite(this);
  }

  @Override
  public String toString() {
    return toStringSite(this);
  }

  public AbstractExecutionThreadService$1() {
    $$robo$init();
  }

  @Override
  protected void $$robo$init() {
    // The null check keeps the first value, so a repeated call never replaces the data with a
    // second result from the site.
    if (__robo_data__ == null) {
      __robo_data__ = initializingSite(this);
    }
  }

  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * On first use, links cell 0 by passing the bootstrap this class's lookup, the name
   * __constructor__, the type ($1, AbstractExecutionThreadService)void, the direct handle to the
   * body, and 0. Any LinkageError is stored in cell 0, including one already cached for the
   * bootstrap or body handle, so every later construction fails the same way without relinking.
   */
  private static void constructorSite(AbstractExecutionThreadService$1 instance,
      AbstractExecutionThreadService service) {
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage.keep(0, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(0, null, error);
      }
    }
    // invokeExact requires the static argument types to match the site type exactly. Anything the
    // target throws, checked or not, is rethrown unchanged through pass.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance, service);
    } catch (Throwable error) {
      throw Linkage.<RuntimeException>pass(error);
    }
  }

  /**
   * Looks up InvokeDynamicSupport.bootstrap and caches it in cell 1, where every member's site
   * shares it. A ReflectiveOperationException is converted by failure into a LinkageError before
   * it is cached.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage.keep(1, MethodHandles.lookup()
            .findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    // Has to match the bootstrap's declared signature, or findStatic fails: lookup, name, site
    // type, target handle and an int, returning a CallSite.
    return MethodType.methodType(CallSite.class, new Class<?>[] {
        MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class});
  }

  private static MethodType constructorType() {
    return MethodType.methodType(void.class, new Class<?>[] {
        AbstractExecutionThreadService$1.class, AbstractExecutionThreadService.class});
  }

  /**
   * findSpecial with this class as the caller binds the private body without virtual dispatch and
   * prepends the receiver. The handle's type is therefore ($1,
   * AbstractExecutionThreadService)void, the same as constructorType, which is what site() checks
   * against.
   */
  private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage.keep(2, MethodHandles.lookup()
            .findSpecial(AbstractExecutionThreadService$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_1$__constructor__",
                constructorTargetType(), AbstractExecutionThreadService$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType constructorTargetType() {
    return MethodType.methodType(void.class, new Class<?>[] {AbstractExecutionThreadService.class});
  }

  /**
   * Follows the same pattern as constructorSite, using cells 3 and 4. The site type ($1)void
   * equals the type findSpecial gives the no-argument body once the receiver is prepended.
   */
  private static void doStartSite(AbstractExecutionThreadService$1 instance) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "doStart", instanceVoidType(), doStartHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable error) {
      throw Linkage.<RuntimeException>pass(error);
    }
  }

  private static MethodType instanceVoidType() {
    return MethodType.methodType(void.class, new Class<?>[] {AbstractExecutionThreadService$1.class});
  }

  private static MethodHandle doStartHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4, MethodHandles.lookup()
            .findSpecial(AbstractExecutionThreadService$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_1$doStart",
                noArgVoidType(), AbstractExecutionThreadService$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType noArgVoidType() {
    return MethodType.methodType(void.class, new Class<?>[] {});
  }

  /**
   * Uses cells 5 and 6 and shares instanceVoidType with doStart, because both bodies take no
   * arguments and return nothing.
   */
  private static void doStopSite(AbstractExecutionThreadService$1 instance) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "doStop", instanceVoidType(), doStopHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable error) {
      throw Linkage.<RuntimeException>pass(error);
    }
  }

  private static MethodHandle doStopHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6, MethodHandles.lookup()
            .findSpecial(AbstractExecutionThreadService$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_1$doStop",
                noArgVoidType(), AbstractExecutionThreadService$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Uses cells 7 and 8. The cast to String makes the invokeExact call type end in String, matching
   * the ($1)String site type exactly.
   */
  private static String toStringSite(AbstractExecutionThreadService$1 instance) {
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage.keep(7, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "toString", toStringSiteType(), toStringHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(7, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable error) {
      throw Linkage.<RuntimeException>pass(error);
    }
  }

  private static MethodType toStringSiteType() {
    return MethodType.methodType(String.class, new Class<?>[] {AbstractExecutionThreadService$1.class});
  }

  private static MethodHandle toStringHandle() {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage.keep(8, MethodHandles.lookup()
            .findSpecial(AbstractExecutionThreadService$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_1$toString",
                noArgStringType(), AbstractExecutionThreadService$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(8, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(8, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType noArgStringType() {
    return MethodType.methodType(String.class, new Class<?>[] {});
  }

  /**
   * Cell 9 is linked through bootstrapInit from cell 10 with only three bootstrap arguments, so no
   * body handle is passed. Whatever the site's target returns becomes __robo_data__.
   */
  private static Object initializingSite(AbstractExecutionThreadService$1 instance) {
    Linkage linked = Linkage.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage.keep(9, Linkage.site(bootstrapInitHandle(),
            MethodHandles.lookup(), "initializing", initializingType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(9, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable error) {
      throw Linkage.<RuntimeException>pass(error);
    }
  }

  private static MethodHandle bootstrapInitHandle() {
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage.keep(10, MethodHandles.lookup()
            .findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(10, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(10, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapInitType() {
    return MethodType.methodType(CallSite.class, new Class<?>[] {
        MethodHandles.Lookup.class, String.class, MethodType.class});
  }

  private static MethodType initializingType() {
    return MethodType.methodType(Object.class, new Class<?>[] {AbstractExecutionThreadService$1.class});
  }

  /** Caches, per cell, a linked call site or method handle, or the error raised while linking it. */
  private static final class Linkage {
    /**
     * Eleven slots, for indices 0 to 10 as used above. Threads calling for the first time at the
     * same moment compete through compareAndSet, and exactly one result is kept per slot.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);
    /**
     * The callers above store either a non-null value with a null error, or a null value with the
     * error that occurred.
     */
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /** Fills the cell unless another thread did first, and returns what the cell holds. */
    static Linkage keep(int cell, Object value, LinkageError error) {
      // When two threads link the same cell, the loser's freshly built result is discarded and
      // both get the winner's, so all callers see one result, including a cached failure.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    Object get() {
      // A cached failure is rethrown on every call, so a cell that failed to link is never
      // retried.
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * args[2] is the requested MethodType at every call site above, so the check rejects a
     * returned object that is not a CallSite or whose target has a different type. Errors pass
     * through as they are. Any other throwable, including the ClassCastException or
     * WrongMethodTypeException raised here, is wrapped in a BootstrapMethodError, which is a
     * LinkageError and so is caught and cached by the callers.
     */
    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object site = bootstrap.invokeWithArguments(args);
        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) site).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (Error err) {
        throw err;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error err) {
        throw err;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Maps a reflective lookup failure to the matching LinkageError. A LinkageError cause is
     * returned as it is. Otherwise, for example, a NoSuchMethodException with no cause becomes a
     * NoSuchMethodError whose cause is that exception, and any kind not tested here stays an
     * IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException error) {
      if (error.getCause() instanceof LinkageError) {
        return (LinkageError) error.getCause();
      }
      LinkageError linkage = new IncompatibleClassChangeError(error.getMessage());
      if (error instanceof IllegalAccessException) {
        linkage = new IllegalAccessError(error.getMessage());
      }
      if (error instanceof NoSuchMethodException) {
        linkage = new NoSuchMethodError(error.getMessage());
      }
      if (error instanceof NoSuchFieldException) {
        linkage = new NoSuchFieldError(error.getMessage());
      }
      // Chains the underlying cause when there is one, and otherwise the reflective exception
      // itself, so the original stack trace survives.
      linkage.initCause(error.getCause() == null ? error : error.getCause());
      return linkage;
    }

    /** Rethrows any throwable without the compiler requiring it to be declared. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
      // Never actually returns. The RuntimeException return type lets callers write throw
      // pass(...) so the compiler treats the branch as ending there.
      throw (T) error;
    }
  }
}
