/*
 * Provides an Executor that starts a new thread for each command, naming it after the wrapped
 * service's serviceName. As in the sibling adapter, the one-argument constructor and execute
 * invoke call sites linked through Robolectric's InvokeDynamicSupport bootstrap, which receives
 * direct handles to the $$robo$$ private bodies. The static Linkage cells cache each linked site,
 * handle or linking error, and __robo_data__ is filled once through a bootstrapInit site.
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

public class AbstractExecutionThreadService$2 implements Executor, ShadowedObject {
  /**
   * Per-instance data returned by the initializing site in cell 5. It stays null until $$robo$init
   * first runs.
   */
  public transient Object __robo_data__;
  /**
   * Supplies the thread name. serviceName() is called on every execute and is not cached here.
   */
  AbstractExecutionThreadService service;

  private void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_2$__constructor__(AbstractExecutionThreadService service) {
  }

  private final void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_2$execute(Runnable command) {
    // Commands are neither queued nor limited: each one gets its own thread, which is started
    // immediately.
    MoreExecutors.newThread(service.serviceName(), command).start();
  }

  private void __constructor__(AbstractExecutionThreadService service) {
    $$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_2$__constructor__(service);
  }

  /**
   * service is assigned before $$robo$init and the constructor site run, so it is already set when
   * the call site is reached.
   */
  AbstractExecutionThreadService$2(AbstractExecutionThreadService service) {
    this.service = service;
    $$robo$init();
    constructorSite(this, service);
  }

  @Override
  public void execute(Runnable runnable) {
    // Dispatches through cell 3 to the private execute body, whose direct handle is held in cell
    // 4.
    executeSite(this, runnable);
  }

  public AbstractExecutionThreadService$2() {
    $$robo$init();
  }

  protected void $$robo$init() {
    // The null check keeps the first value, so repeated calls never replace the data.
    if (__robo_data__ == null) {
      __robo_data__ = initializingSite(this);
    }
  }

  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Links cell 0 on first use, passing the name __constructor__, the type ($2,
   * AbstractExecutionThreadService)void, the body handle and 0. A linking failure, including one
   * cached in cell 1 or cell 2, is stored in cell 0 and rethrown on every later construction.
   */
  private static void constructorSite(AbstractExecutionThreadService$2 instance,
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
    // invokeExact needs exactly (AbstractExecutionThreadService$2,
    // AbstractExecutionThreadService). Whatever the target throws is rethrown unchanged through
    // pass.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance, service);
    } catch (Throwable error) {
      throw Linkage.<RuntimeException>pass(error);
    }
  }

  /**
   * Caches InvokeDynamicSupport.bootstrap in cell 1, which both member sites share. Reflective
   * failures are first converted into LinkageErrors by failure.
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
    return MethodType.methodType(CallSite.class, new Class<?>[] {
        MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class});
  }

  private static MethodType constructorType() {
    return MethodType.methodType(void.class, new Class<?>[] {
        AbstractExecutionThreadService$2.class, AbstractExecutionThreadService.class});
  }

  /**
   * findSpecial prepends the receiver, giving the type ($2, AbstractExecutionThreadService)void,
   * which equals constructorType as site() requires.
   */
  private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage.keep(2, MethodHandles.lookup()
            .findSpecial(AbstractExecutionThreadService$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_2$__constructor__",
                constructorTargetType(), AbstractExecutionThreadService$2.class), null);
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
   * The site type ($2, Runnable)void must equal the body handle's type, which is executeTargetType
   * with the receiver prepended; site() rejects any mismatch.
   */
  private static void executeSite(AbstractExecutionThreadService$2 instance, Runnable runnable) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "execute", executeSiteType(), executeHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance, runnable);
    } catch (Throwable error) {
      throw Linkage.<RuntimeException>pass(error);
    }
  }

  private static MethodType executeSiteType() {
    return MethodType.methodType(void.class, new Class<?>[] {
        AbstractExecutionThreadService$2.class, Runnable.class});
  }

  private static MethodHandle executeHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4, MethodHandles.lookup()
            .findSpecial(AbstractExecutionThreadService$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractExecutionThreadService_2$execute",
                executeTargetType(), AbstractExecutionThreadService$2.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType executeTargetType() {
    return MethodType.methodType(void.class, new Class<?>[] {Runnable.class});
  }

  /**
   * Cell 5 is linked through bootstrapInit from cell 6 with no body handle, and the target's
   * return value becomes __robo_data__.
   */
  private static Object initializingSite(AbstractExecutionThreadService$2 instance) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5, Linkage.site(bootstrapInitHandle(),
            MethodHandles.lookup(), "initializing", initializingType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable error) {
      throw Linkage.<RuntimeException>pass(error);
    }
  }

  private static MethodHandle bootstrapInitHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6, MethodHandles.lookup()
            .findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapInitType() {
    return MethodType.methodType(CallSite.class, new Class<?>[] {
        MethodHandles.Lookup.class, String.class, MethodType.class});
  }

  private static MethodType initializingType() {
    return MethodType.methodType(Object.class, new Class<?>[] {AbstractExecutionThreadService$2.class});
  }

  /** Caches, per cell, a linked call site or method handle, or the error raised while linking it. */
  private static final class Linkage {
    /**
     * Seven slots, for indices 0 to 6 as used above, each filled at most once through
     * compareAndSet.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /** Fills the cell unless another thread did first, and returns what the cell holds. */
    static Linkage keep(int cell, Object value, LinkageError error) {
      // A thread that loses the race discards what it built and returns the winner's entry,
      // success or failure.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    Object get() {
      // A stored failure is thrown again on each call, so no cell is ever relinked.
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * args[2] is always the requested MethodType here, so a site that is not a CallSite, or whose
     * target has another type, is rejected. Non-Error throwables are wrapped in a
     * BootstrapMethodError, which callers catch as a LinkageError.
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
     * Turns a reflective lookup failure into the matching LinkageError. For example, an
     * IllegalAccessException with no cause becomes an IllegalAccessError whose cause is that
     * exception, while a LinkageError cause is returned directly.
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
      // Chains the underlying cause if there is one, and otherwise the exception itself.
      linkage.initCause(error.getCause() == null ? error : error.getCause());
      return linkage;
    }

    /** Rethrows any throwable without the compiler requiring it to be declared. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
      // Always throws. The return type only exists so callers can write throw pass(...).
      throw (T) error;
    }
  }
}
