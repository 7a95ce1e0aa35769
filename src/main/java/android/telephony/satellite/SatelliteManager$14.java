/*
 * Receives satellite datagrams as a binder ISatelliteDatagramCallback stub and passes each one to
 * a user SatelliteDatagramCallback on the Executor supplied at construction. Both the constructor
 * and onSatelliteDatagramReceived are routed through lazily linked CallSites that
 * InvokeDynamicSupport.bootstrap builds from findSpecial handles to private implementation
 * methods. The nested Linkage class caches each resolved handle, call site or linkage error in a
 * static seven-cell array, which every instance of the class shares; the first value stored in a
 * cell is kept. Fields must be assigned before $$robo$init and constructorSite run, and
 * __robo_data__ is filled once through the initializing call site.
 */
package android.telephony.satellite;

import android.os.Binder;

import com.android.internal.telephony.IVoidConsumer;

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

/** Callback class for receiving Satellite datagrams */
public class SatelliteManager$14 extends android.telephony.satellite.ISatelliteDatagramCallback.Stub
    implements ShadowedObject {
  /** Routes an incoming datagram through the instrumented call site. */
  @Override
  public void onSatelliteDatagramReceived(
      long datagramId,
      SatelliteDatagram datagram,
      int pendingCount,
      IVoidConsumer callback){
          // Each delivery goes through datagramReceivedSite, which links the call site on first
          // use; these argument types must equal datagramReceivedSiteType minus the receiver,
          // because the target is invoked with invokeExact.
          datagramReceivedSite(this, datagramId, datagram, pendingCount, callback);
      }

  /**
   * Assigned only in the three-argument constructor, before $$robo$init and constructorSite run;
   * the no-argument constructor leaves this and the two fields below null.
   */
  android.telephony.satellite.SatelliteManager satelliteManager;
  /**
   * Every datagram delivery is submitted here through execute, so this Executor decides which
   * thread runs the user callback.
   */
  java.util.concurrent.Executor executor;

  /**
   * Receives the datagram along with a Consumer<Void> wrapper built around the binder-supplied
   * IVoidConsumer.
   */
  android.telephony.satellite.SatelliteDatagramCallback callback;

  /**
   * Target of the findSpecial lookup in constructorImplHandle; its parameter list must stay equal
   * to constructorImplType, or that lookup fails with NoSuchMethodError, which is then cached in
   * cell 2.
   */
  private void $$robo$$android_telephony_satellite_SatelliteManager_14$__constructor__(
      SatelliteManager manager,
      Executor executor,
      SatelliteDatagramCallback callback
      ) {
    // Fields are assigned by the real constructor.
  }

  /**
   * Forwards its arguments unchanged to the empty constructor body.
   */
  private void __constructor__(
      SatelliteManager manager,
      Executor executor,
      SatelliteDatagramCallback callback
      ) {
    $$robo$$android_telephony_satellite_SatelliteManager_14$__constructor__(manager, executor, callback);
  }

  /**
   * Order matters: fields are stored first, then $$robo$init fills __robo_data__, then the
   * constructor call site runs, so both hooks see a populated instance.
   */
  SatelliteManager$14(
      SatelliteManager manager,
      Executor executor,
      SatelliteDatagramCallback callback
      ) {
    super();
    this.satelliteManager = manager;
    this.executor = executor;
    this.callback = callback;
    $$robo$init();
    constructorSite(this, manager, executor, callback);
  }

  /**
   * Must match datagramReceivedImplType; wraps the binder callback, then queues a single task that
   * calls the user callback inside Binder.withCleanCallingIdentity, so the binder caller's
   * identity is cleared while it runs.
   */
  private final void $$robo$$android_telephony_satellite_SatelliteManager_14$onSatelliteDatagramReceived(
      long datagramId,
      SatelliteDatagram datagram,
      int pendingCount,
      IVoidConsumer internalCallback
      ) {
    // Built before the task is queued and captured by the lambda with the arguments, while the
    // callback field itself is read only when the task runs.
    Consumer<Void> externalCallback = new SatelliteManager$14$1(this, internalCallback);
    executor.execute(
        () ->
            Binder.withCleanCallingIdentity(
                () ->
                    callback.onSatelliteDatagramReceived(
                        datagramId, datagram, pendingCount, externalCallback)));
  }

  /**
   * Links cell 0 on first use and then invokes its target; the four arguments mirror
   * constructorSiteType exactly, as invokeExact requires.
   */
  private static void constructorSite(
      SatelliteManager$14 instance,
      SatelliteManager manager,
      Executor executor,
      SatelliteDatagramCallback callback) {
    // The cells are static, so linking happens once per class rather than once per instance.
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        // bootstrapHandle() and constructorImplHandle() run inside this try, so an error cached in
        // cell 1 or 2 is caught below and stored in cell 0 as well; for example, a missing
        // bootstrap method leaves NoSuchMethodError in cells 1 and 0.
        linked =
            Linkage.keep(
                0,
                Linkage.site(
                    bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                    constructorSiteType(), constructorImplHandle(), 0),
                null);
      } catch (LinkageError error) {
        // The failure is cached, so later calls rethrow it from get without retrying; Errors other
        // than LinkageError escape uncached, and the next call links again.
        linked = Linkage.keep(0, null, error);
      }
    }
    // get rethrows a cached LinkageError; otherwise the site's current target is fetched on every
    // call.
    try {
      ((CallSite) linked.get())
          .getTarget()
          .invokeExact(instance, manager, executor, callback);
    } catch (Throwable thrown) {
      // pass rethrows the Throwable unchanged, checked exceptions included; the throw keyword here
      // only tells the compiler the method ends.
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Resolves InvokeDynamicSupport.bootstrap once into cell 1; the constructor and datagram sites
   * share the same handle.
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
        // A reflective failure becomes the matching LinkageError so it can be cached and rethrown
        // like a direct linkage error.
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Five parameters: lookup, name and type, then the implementation handle and an int, matching
   * the five arguments both sites pass to Linkage.site.
   */
  private static MethodType bootstrapType() {
    Class<?>[] parameters = {
      java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class,
      java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class
    };
    return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
  }

  /**
   * Includes the receiver as the first parameter, unlike constructorImplType, because a
   * findSpecial handle takes the instance as its leading argument; Linkage.site checks the
   * bootstrap result against this type.
   */
  private static MethodType constructorSiteType() {
    Class<?>[] parameters = {
      SatelliteManager$14.class,
      SatelliteManager.class,
      Executor.class,
      SatelliteDatagramCallback.class
    };
    return java.lang.invoke.MethodType.methodType(void.class, parameters);
  }

  /**
   * findSpecial with this class as the special caller binds the private method without virtual
   * dispatch, giving a handle typed (SatelliteManager$14, SatelliteManager, Executor,
   * SatelliteDatagramCallback)void.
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
                        SatelliteManager$14.class,
                        "$$robo$$android_telephony_satellite_SatelliteManager_14$__constructor__",
                        constructorImplType(),
                        SatelliteManager$14.class),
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
      SatelliteDatagramCallback.class
    };
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Pairs one resolved value or one linkage error per cell; cells 0 to 6 hold the constructor
   * site, bootstrap handle, constructor implementation handle, datagram site, datagram
   * implementation handle, initializing site and init bootstrap handle.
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
      // compareAndSet keeps whichever entry landed first; a thread that loses a race drops its own
      // result and returns the winner's, so all callers see one value per cell.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    /**
     * A stored error is thrown on every call, so a failed link fails the same way each time.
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
        // args[2] is the requested MethodType; a non-CallSite result or a target of another type
        // is rejected, and since neither exception is an Error, the catch below wraps it in
        // BootstrapMethodError, which callers cache.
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
        // The bootstrap must take at least two parameters with a Lookup first; its result is
        // passed through an identity handle of class args[2], so an incompatible result fails with
        // ClassCastException, which is then wrapped.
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
      // A LinkageError cause is returned as is; otherwise IncompatibleClassChangeError is the
      // default, replaced by the matching subtype; for example, an IllegalAccessException without
      // a cause yields IllegalAccessError with that exception as its cause.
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
     * The unchecked cast to T lets any Throwable escape without a throws clause; T is inferred as
     * RuntimeException at each call site.
     */
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
      throw (T) e;
    }
  }

  /**
   * Same lazy pattern as constructorSite, using cell 3 for the site and cell 4 for the
   * implementation handle; a failure in either is cached in cell 3.
   */
  private static void datagramReceivedSite(
      SatelliteManager$14 instance,
      long datagramId,
      SatelliteDatagram datagram,
      int pendingCount,
      IVoidConsumer callback) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                3,
                Linkage.site(
                    bootstrapHandle(), MethodHandles.lookup(), "onSatelliteDatagramReceived",
                    datagramReceivedSiteType(), datagramReceivedImplHandle(), 0),
                null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      ((CallSite) linked.get())
          .getTarget()
          .invokeExact(instance, datagramId, datagram, pendingCount, callback);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * The receiver first, then the four callback parameters in order; long and int must stay
   * primitive, or both the link-time type check and invokeExact reject the call.
   */
  private static MethodType datagramReceivedSiteType() {
    Class<?>[] parameters = {
      SatelliteManager$14.class,
      long.class,
      SatelliteDatagram.class,
      int.class,
      IVoidConsumer.class
    };
    return MethodType.methodType(void.class, parameters);
  }

  private static MethodHandle datagramReceivedImplHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                4,
                MethodHandles.lookup()
                    .findSpecial(
                        SatelliteManager$14.class,
                        "$$robo$$android_telephony_satellite_SatelliteManager_14$onSatelliteDatagramReceived",
                        datagramReceivedImplType(),
                        SatelliteManager$14.class),
                null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType datagramReceivedImplType() {
    Class<?>[] parameters = {
      long.class, SatelliteDatagram.class, int.class, IVoidConsumer.class
    };
    return MethodType.methodType(void.class, parameters);
  }

  /* Attributes from ShadowedObject */
  public transient Object __robo_data__;

  /**
   * Sets up __robo_data__ only; satelliteManager, executor and callback stay null.
   */
  public SatelliteManager$14() {
    $$robo$init();
  }

  /**
   * The null check makes repeated calls keep the first value returned by the initializing site.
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
   * Uses cells 5 and 6 and passes only lookup, name and type, matching bootstrapInitType; the
   * (Object) cast is needed because invokeExact must see exactly the Object return type of
   * initializingSiteType.
   */
  private static Object initializingSite(SatelliteManager$14 instance) {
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
    Class<?>[] parameters = {SatelliteManager$14.class};
    return MethodType.methodType(Object.class, parameters);
  }
}
