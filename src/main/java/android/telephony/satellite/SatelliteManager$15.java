/*
 * Receives an integer result over binder as an IIntegerConsumer stub and forwards it to a raw
 * Consumer listener on the Executor given at construction. The constructor and accept each
 * dispatch through a CallSite linked lazily by InvokeDynamicSupport.bootstrap from a findSpecial
 * handle to a private method, and the nested Linkage class stores every resolved handle, site or
 * linkage error in a static seven-cell array that all instances share. A cell keeps its first
 * stored entry, so racing threads agree on one value. The constructor stores its fields before
 * $$robo$init and constructorSite run, and __robo_data__ comes from a separate initializing site.
 */
package android.telephony.satellite;

import android.os.Binder;

import com.android.internal.telephony.IIntegerConsumer;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** Integer result consumer that forwards each result to a listener on an executor. */
public class SatelliteManager$15 extends IIntegerConsumer.Stub implements ShadowedObject {
  /** Routes the result through the instrumented call site. */
  @Override
  public void accept(int result){
          // acceptSite links cell 3 on first use and calls its target with invokeExact, so the
          // types passed here must match acceptSiteType exactly.
          acceptSite(this, result);
      }

  /**
   * Set only by the three-argument constructor, ahead of both instrumentation hooks; the
   * no-argument constructor leaves this and the next two fields null.
   */
  android.telephony.satellite.SatelliteManager satelliteManager;
  /**
   * Receives one execute call per result, so it decides which thread invokes the listener.
   */
  java.util.concurrent.Executor executor;

  /**
   * Raw Consumer; the int result is boxed to Integer when it is passed to accept.
   */
  java.util.function.Consumer resultListener;

  /**
   * Resolved by name and constructorImplType in constructorImplHandle; changing its parameters
   * makes that lookup fail with a cached NoSuchMethodError in cells 2 and 0.
   */
  private void $$robo$$android_telephony_satellite_SatelliteManager_15$__constructor__(
      SatelliteManager manager,
      Executor executor,
      Consumer resultListener
      ) {
    // Fields are assigned by the real constructor.
  }

  /**
   * Passes its three arguments straight to the empty constructor body.
   */
  private void __constructor__(
      SatelliteManager manager,
      Executor executor,
      Consumer resultListener
      ) {
    $$robo$$android_telephony_satellite_SatelliteManager_15$__constructor__(manager, executor, resultListener);
  }

  /**
   * Fields are assigned before $$robo$init and constructorSite, so neither hook sees an unset
   * executor or listener.
   */
  SatelliteManager$15(
      SatelliteManager manager,
      Executor executor,
      Consumer resultListener
      ) {
    super();
    this.satelliteManager = manager;
    this.executor = executor;
    this.resultListener = resultListener;
    $$robo$init();
    constructorSite(this, manager, executor, resultListener);
  }

  /**
   * Queues one task per result; the task reads resultListener when it runs and calls it inside
   * Binder.withCleanCallingIdentity, which clears the binder caller's identity for that call and
   * restores it afterwards.
   */
  private final void $$robo$$android_telephony_satellite_SatelliteManager_15$accept(int result) {
    executor.execute(() -> Binder.withCleanCallingIdentity(
        () -> resultListener.accept(result)));
  }

  /**
   * Argument list mirrors constructorSiteType, receiver first, as invokeExact demands.
   */
  private static void constructorSite(
      SatelliteManager$15 instance,
      SatelliteManager manager,
      Executor executor,
      Consumer resultListener)
  {
    // Static cells mean the link is resolved once and reused by every instance.
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        // Errors cached in cells 1 or 2 are rethrown by the handle getters inside this try and
        // copied into cell 0, so one failed lookup also fails every later construction.
        linked =
            Linkage.keep(
                0,
                Linkage.site(
                    bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                    constructorSiteType(), constructorImplHandle(), 0),
                null);
      } catch (LinkageError error) {
        // Only LinkageError is cached; any other Error thrown while linking propagates, and the
        // next call retries.
        linked = Linkage.keep(0, null, error);
      }
    }
    // A cached error surfaces from get before any invocation; the target is fetched from the site
    // on each call.
    try {
      ((CallSite) linked.get())
          .getTarget()
          .invokeExact(instance, manager, executor, resultListener);
    } catch (Throwable thrown) {
      // Checked exceptions from the target are rethrown as they are, not wrapped.
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Looks up InvokeDynamicSupport.bootstrap once; the constructor and accept sites both call this
   * getter and share cell 1.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                1,
                java.lang
                    .invoke
                    .MethodHandles
                    .lookup()
                    .findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                null);
      } catch (ReflectiveOperationException error) {
        // Turns NoSuchMethodException and similar exceptions into their LinkageError equivalents
        // so they fit the cache.
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Matches the five arguments given to Linkage.site: lookup, site name, site type, implementation
   * handle and the int 0.
   */
  private static MethodType bootstrapType() {
    Class<?>[] parameters = {
      java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class,
      java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class
    };
    return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
  }

  /**
   * Starts with the receiver because findSpecial handles take the instance first; Linkage.site
   * rejects a bootstrap result whose target type differs from this.
   */
  private static MethodType constructorSiteType() {
    Class<?>[] parameters = {
      SatelliteManager$15.class,
      SatelliteManager.class,
      Executor.class,
      Consumer.class
    };
    return java.lang.invoke.MethodType.methodType(void.class, parameters);
  }

  /**
   * findSpecial binds the private constructor body directly, with a handle type of
   * (SatelliteManager$15, SatelliteManager, Executor, Consumer)void.
   */
  private static MethodHandle constructorImplHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                2,
                MethodHandles.lookup()
                    .findSpecial(
                        SatelliteManager$15.class,
                        "$$robo$$android_telephony_satellite_SatelliteManager_15$__constructor__",
                        constructorImplType(),
                        SatelliteManager$15.class),
                null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType constructorImplType() {
    Class<?>[] parameters = {
      SatelliteManager.class,
      Executor.class,
      Consumer.class
    };
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * One entry per cell, holding either a value or the LinkageError that linking produced; cells 0
   * to 6 are each used by exactly one site or handle getter.
   */
  private static final class Linkage {
    static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells =
        new AtomicReferenceArray<>(7);

    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int cell, Object value, LinkageError error) {
      // Only an empty cell is filled; a losing thread gets the stored entry back instead of its
      // own, so all callers share one result.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    /**
     * Throws the stored error rather than returning null, so callers never cast a missing value.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Runs the given bootstrap method and checks that it returns a call site whose target has the
     * requested type.
     */
    static Object site(MethodHandle bootstrapHandle, Object... args) {
      try {
        Object result = bootstrapHandle.invokeWithArguments(args);
        // The call site's target type must equal args[2], the requested MethodType;
        // ClassCastException and WrongMethodTypeException are not Errors, so they end up wrapped
        // in BootstrapMethodError.
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) result).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      } catch (Error thrown) {
        throw thrown;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    /** Runs a constant bootstrap method and converts its result to the requested type. */
    static Object constant(MethodHandle bootstrapHandle, Object... args) {
      try {
        // Rejects bootstrap handles with fewer than two parameters or a first parameter other than
        // Lookup, then converts the result to the class in args[2] through an identity handle.
        if (bootstrapHandle.type().parameterCount() < 2
            || bootstrapHandle.type().parameterType(0)
                != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) args[2])
            .invoke(bootstrapHandle.invokeWithArguments(args));
      } catch (Error thrown) {
        throw thrown;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    /** Maps a reflective lookup failure to the matching linkage error. */
    static LinkageError failure(ReflectiveOperationException e) {
      // A LinkageError cause is reused as is; otherwise a NoSuchFieldException, for example,
      // becomes NoSuchFieldError, and any other type falls back to IncompatibleClassChangeError,
      // each with the original cause or, failing that, the exception itself as its cause.
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        error = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(e.getMessage());
      }
      error.initCause(e.getCause() == null ? e : e.getCause());
      return error;
    }

    /**
     * The generic throws clause lets callers rethrow checked Throwables unchanged; the
     * RuntimeException return type exists only so callers can write throw.
     */
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
      throw (T) e;
    }
  }

  /**
   * Links the accept site in cell 3 from the shared bootstrap handle and the handle in cell 4; a
   * failure in either getter is stored in cell 3.
   */
  private static void acceptSite(SatelliteManager$15 instance, int result)
  {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                3,
                Linkage.site(
                    bootstrapHandle(), MethodHandles.lookup(), "accept", acceptSiteType(),
                    acceptImplHandle(), 0),
                null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance, result);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * The receiver followed by the primitive int; boxing the int here would break both the link-time
   * type check and invokeExact.
   */
  private static MethodType acceptSiteType() {
    Class<?>[] parameters = {SatelliteManager$15.class, int.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * findSpecial yields a (SatelliteManager$15, int)void handle to the private accept body, stored
   * in cell 4.
   */
  private static MethodHandle acceptImplHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                4,
                MethodHandles.lookup()
                    .findSpecial(
                        SatelliteManager$15.class,
                        "$$robo$$android_telephony_satellite_SatelliteManager_15$accept",
                        acceptImplType(),
                        SatelliteManager$15.class),
                null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType acceptImplType() {
    Class<?>[] parameters = {int.class};
    return MethodType.methodType(void.class, parameters);
  }

  /* Attributes from ShadowedObject */
  public transient Object __robo_data__;

  /**
   * Only initializes __robo_data__; executor and resultListener remain null.
   */
  public SatelliteManager$15() {
    $$robo$init();
  }

  /**
   * A non-null __robo_data__ is left untouched, so calling this again keeps the first value.
   */
  @Override
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = initializingSite(this);
    }
  }

  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Links cells 5 and 6 with three bootstrap arguments, matching bootstrapInitType; the (Object)
   * cast keeps the invokeExact return type equal to initializingSiteType.
   */
  private static Object initializingSite(SatelliteManager$15 instance) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                5,
                Linkage.site(
                    bootstrapInitHandle(), MethodHandles.lookup(), "initializing",
                    initializingSiteType()),
                null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Resolves InvokeDynamicSupport.bootstrapInit into cell 6; a lookup failure here is copied into
   * cell 5 as well.
   */
  private static MethodHandle bootstrapInitHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                6,
                java.lang
                    .invoke
                    .MethodHandles
                    .lookup()
                    .findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
                null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapInitType() {
    Class<?>[] parameters = {
      java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class,
      java.lang.invoke.MethodType.class
    };
    return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
  }

  private static MethodType initializingSiteType() {
    Class<?>[] parameters = {SatelliteManager$15.class};
    return MethodType.methodType(Object.class, parameters);
  }
}
