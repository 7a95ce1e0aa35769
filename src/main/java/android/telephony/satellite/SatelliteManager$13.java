/*
 * Adapts binder modem-state callbacks into calls on a caller-supplied SatelliteStateCallback, run
 * on the supplied Executor with the binder calling identity cleared. The public constructor and
 * onSatelliteModemStateChanged do no work themselves: each hands off through a lazily built
 * CallSite to a private method holding the body, and $$robo$init fetches per-instance data the
 * same way. Every CallSite and MethodHandle is cached in the static Linkage.cells array, one slot
 * per item. Each item is looked up once per class, and a failure, once stored, is replayed on
 * later calls.
 */
package android.telephony.satellite;

import android.os.Binder;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class SatelliteManager$13 extends ISatelliteStateCallback.Stub implements ShadowedObject {
  /**
   * Holds whatever the initializing call site returned; $$robo$init sets it while it is still
   * null, and $$robo$getData exposes it.
   */
  public transient java.lang.Object __robo_data__;
  SatelliteManager satelliteManager;
  Executor executor;
  SatelliteStateCallback callback;

  private void $$robo$$android_telephony_satellite_SatelliteManager_13$__constructor__(SatelliteManager satMgr, Executor exec, SatelliteStateCallback cb) {
  }

  private final void $$robo$$android_telephony_satellite_SatelliteManager_13$onSatelliteModemStateChanged(final int state) {
    // The callback runs on the executor's thread rather than the binder thread, and
    // Binder.withCleanCallingIdentity resets the calling identity while it runs, so the callback
    // does not execute under the remote caller's identity.
    executor.execute(() -> Binder.withCleanCallingIdentity(
            () -> callback.onSatelliteModemStateChanged(state)));
  }

  private void __constructor__(SatelliteManager satMgr, Executor exec, SatelliteStateCallback cb) {
    $$robo$$android_telephony_satellite_SatelliteManager_13$__constructor__(satMgr, exec, cb);
  }

  /**
   * The fields are assigned here, before any dispatch, so they are already set when the call site
   * is invoked. $$robo$init runs before linkConstructor, so __robo_data__ is in place by then too.
   */
  SatelliteManager$13(SatelliteManager satMgr, Executor exec, SatelliteStateCallback cb) {
    super();
    satelliteManager = satMgr;
    executor = exec;
    callback = cb;
    $$robo$init();
    linkConstructor(this,satMgr,exec,cb);
  }

  @Override
  public void onSatelliteModemStateChanged(int state) {
    // The body is the private $$robo$$…onSatelliteModemStateChanged method, reached through the
    // call site cached in slot 3.
    linkModemStateChanged(this,state);
  }

  /**
   * This form only sets up per-instance data; satelliteManager, executor and callback stay null.
   */
  public SatelliteManager$13() {
    $$robo$init();
  }

  /**
   * Called from both constructors. If linkInitializing returns null, the field stays null and the
   * next call tries again.
   */
  protected void $$robo$init() {
    if(__robo_data__ == null) { //make sure to initialize only once
      __robo_data__ = linkInitializing(this);
    }
  }

  public java.lang.Object $$robo$getData() {
    return __robo_data__;
  }

  private static void linkConstructor(
    SatelliteManager$13 self,
    SatelliteManager satMgr,
    Executor exec,
    SatelliteStateCallback cb
  ) {

    // Dispatches the constructor through the Robolectric invokedynamic bootstrap
    Linkage cell = Linkage.cells.get(0);
    // Slot 0 holds the constructor CallSite. On first use the bootstrap receives (lookup,
    // "__constructor__", constructorType(), constructorHandle(), 0). The target must have exactly
    // the type (SatelliteManager$13, SatelliteManager, Executor, SatelliteStateCallback)void,
    // because invokeExact below matches the static argument types precisely.
    if (null == cell) {
      try {
        cell = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(),
          constructorHandle(), 0), null);
      } catch (LinkageError bootstrapError) {
        // A failed bootstrap is stored as well, so cell.get() below rethrows that same
        // LinkageError now and on later constructions instead of bootstrapping again.
        cell = Linkage.keep(0, null, bootstrapError);
      }
    }
    try{
      ((CallSite) cell.get()).getTarget().invokeExact(self, satMgr, exec, cb);
    }catch (Throwable t) {
      // pass rethrows t unchanged, checked or not, without wrapping. The throw keyword here only
      // satisfies the compiler, since pass never returns.
      throw Linkage.pass(t);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Slot 1 caches the handle to InvokeDynamicSupport.bootstrap; the constructor and modem-state
    // call sites both use it.
    Linkage cell = Linkage.cells.get(1);
    if (null == cell) {
      try {
        cell = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        // Linkage.failure turns the reflective exception into a LinkageError, so the cell can
        // store it and get() can rethrow it.
        cell = Linkage.keep(1, null, Linkage.failure(e));
      } catch (LinkageError e) {
        cell = Linkage.keep(1, null, e);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType bootstrapType() {
    // Parameters are in the order Linkage.site passes them: lookup, name, expected MethodType,
    // target handle, int.
    return MethodType.methodType(CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class });
  }

  private static MethodType constructorType() {
    return MethodType.methodType(void.class, new Class<?>[] { SatelliteManager$13.class, SatelliteManager.class, Executor.class, SatelliteStateCallback.class });
  }

  private static MethodHandle constructorHandle() {
    Linkage cell = Linkage.cells.get(2);
    if (null == cell) {
      try {
        // findSpecial, with this class as the special caller, binds the private body without
        // virtual dispatch. The resulting handle takes the receiver first, so the three parameters
        // of constructorImplType() become the four of constructorType().
        cell = Linkage.keep(2, MethodHandles.lookup().findSpecial(SatelliteManager$13.class, "$$robo$$android_telephony_satellite_SatelliteManager_13$__constructor__", constructorImplType(), SatelliteManager$13.class), null);
      } catch (ReflectiveOperationException e) {
        cell = Linkage.keep(2, null, Linkage.failure(e));
      } catch (LinkageError e) {
        cell = Linkage.keep(2, null, e);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType constructorImplType() {
    return MethodType.methodType(void.class, new Class<?>[] { SatelliteManager.class, Executor.class, SatelliteStateCallback.class });
  }

  private static void linkModemStateChanged(SatelliteManager$13 self, int state) {

    // Dispatches onSatelliteModemStateChanged through the Robolectric invokedynamic bootstrap
    Linkage cell = Linkage.cells.get(3);
    // Same scheme as linkConstructor: slot 3 holds the site and slot 4 the body handle, and the
    // exact type is (SatelliteManager$13, int)void.
    if (null == cell) {
      try {
        cell = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onSatelliteModemStateChanged", modemStateChangedType(),
          modemStateChangedHandle(), 0), null);
      } catch (LinkageError bootstrapError) {
        cell = Linkage.keep(3, null, bootstrapError);
      }
    }
    try{
      ((CallSite) cell.get()).getTarget().invokeExact(self, state);
    }catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType modemStateChangedType() {
    return MethodType.methodType(void.class, new Class<?>[] { SatelliteManager$13.class, int.class });
  }

  private static MethodHandle modemStateChangedHandle() {
    Linkage cell = Linkage.cells.get(4);
    if (null == cell) {
      try {
        cell = Linkage.keep(4, MethodHandles.lookup().findSpecial(SatelliteManager$13.class, "$$robo$$android_telephony_satellite_SatelliteManager_13$onSatelliteModemStateChanged", modemStateChangedImplType(), SatelliteManager$13.class), null);
      } catch (ReflectiveOperationException e) {
        cell = Linkage.keep(4, null, Linkage.failure(e));
      } catch (LinkageError e) {
        cell = Linkage.keep(4, null, e);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType modemStateChangedImplType() {
    return MethodType.methodType(void.class, new Class<?>[] { int.class });
  }

  private static java.lang.Object linkInitializing(SatelliteManager$13 self) {

    // Obtains the Robolectric per-instance data through the initializing bootstrap
    Linkage cell = Linkage.cells.get(5);
    // Slot 5 holds the initializing CallSite. It is built with bootstrapInit from three arguments:
    // lookup, name and initType().
    if (null == cell) {
      try {
        cell = Linkage.keep(5, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initType()), null);
      } catch (LinkageError bootstrapError) {
        cell = Linkage.keep(5, null, bootstrapError);
      }
    }
    try{
      // The cast gives invokeExact a return type of Object, so the call matches initType()
      // exactly.
      return (java.lang.Object) ((CallSite) cell.get()).getTarget().invokeExact(self);
    }catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodHandle initHandle() {
    Linkage cell = Linkage.cells.get(6);
    if (null == cell) {
      try {
        cell = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        cell = Linkage.keep(6, null, Linkage.failure(e));
      } catch (LinkageError e) {
        cell = Linkage.keep(6, null, e);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType initBootstrapType() {
    return MethodType.methodType(CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class });
  }

  private static MethodType initType() {
    return MethodType.methodType(java.lang.Object.class, new Class<?>[] { SatelliteManager$13.class });
  }

  /**
   * One cached result of a lazy lookup: the value, or the LinkageError met while producing it.
   */
  private static final class Linkage {
    /**
     * Seven slots: 0 constructor site, 1 bootstrap handle, 2 constructor body handle, 3
     * modem-state site, 4 its body handle, 5 initializing site, 6 init bootstrap handle.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);

    final Object value;

    final LinkageError error;

    Linkage(Object v, LinkageError e) {
      value = v;
      error = e;
    }

    static Linkage keep(int i, Object v, LinkageError e) {
      // compareAndSet keeps whichever cell landed first. A thread that lost the race drops its own
      // and returns the winner, so concurrent first calls end up with the same object.
      cells.compareAndSet(i, null, new Linkage(v, e));
      return cells.get(i);
    }

    Object get() {
      if (null != error) {
        throw error;
      }
      return value;
    }

    /**
     * args starts (lookup, name, type, …), so args[2] is the expected MethodType. A non-CallSite
     * result or a type mismatch raises a RuntimeException, which is wrapped in
     * BootstrapMethodError; Errors pass through unwrapped.
     */
    static Object site(MethodHandle bsm, Object... args) {
      try {
        Object site = bsm.invokeWithArguments(args);
        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) site).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle bsm, Object... args) {
      try {
        if (2 > bsm.type().parameterCount() || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Example: a NoSuchMethodException without a cause becomes a NoSuchMethodError with the same
     * message and the exception itself as cause. One whose cause is already a LinkageError yields
     * that cause directly, and unmatched types stay IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }
      LinkageError mapped = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        mapped = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        mapped = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        mapped = new NoSuchFieldError(e.getMessage());
      }
      mapped.initCause(e.getCause() == null ? e : e.getCause());
      return mapped;
    }

    /**
     * The unchecked cast to T lets any Throwable escape without a throws clause; at the call sites
     * T is inferred as RuntimeException.
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }
}
