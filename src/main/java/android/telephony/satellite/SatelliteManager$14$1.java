/*
 * Acknowledges a received datagram by calling a binder IVoidConsumer when accept is invoked,
 * logging a RemoteException instead of propagating it. The constructor and accept delegate through
 * lazily built CallSites to private methods holding their bodies, and $$robo$init obtains
 * per-instance data the same way. The CallSites and MethodHandles live in this class's own static
 * Linkage.cells array, one slot each, filled on first use. A failed lookup is cached and rethrown
 * on later use.
 */
package android.telephony.satellite;

import android.os.RemoteException;

import com.android.internal.telephony.IVoidConsumer;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class SatelliteManager$14$1 implements Consumer<java.lang.Void>, ShadowedObject {
  /**
   * Set by $$robo$init from the initializing call site while null; read back through
   * $$robo$getData.
   */
  public transient java.lang.Object __robo_data__;
  IVoidConsumer internalAck;
  SatelliteManager$14 outer;

  private void $$robo$$android_telephony_satellite_SatelliteManager_14_1$__constructor__(SatelliteManager$14 datagramCallback, IVoidConsumer cb) {
  }

  private final void $$robo$$android_telephony_satellite_SatelliteManager_14_1$accept(Void unused) {
    try {
      // RemoteException is checked, so it is caught and logged through SatelliteManager.logd and
      // not rethrown; the acknowledgement is then simply lost.
      internalAck.accept();
    } catch (RemoteException e) {
      SatelliteManager.logd("onSatelliteDatagramReceived RemoteException: " + e);
    }
  }

  private void __constructor__(SatelliteManager$14 datagramCallback, IVoidConsumer cb) {
    $$robo$$android_telephony_satellite_SatelliteManager_14_1$__constructor__(datagramCallback, cb);
  }

  /**
   * outer and internalAck are set before $$robo$init and before the constructor dispatch, so both
   * are in place when the call site runs.
   */
  SatelliteManager$14$1(SatelliteManager$14 datagramCallback, IVoidConsumer cb) {
    outer = datagramCallback;
    internalAck = cb;
    $$robo$init();
    linkConstructor(this,datagramCallback,cb);
  }

  @Override
  public void accept(Void unused) {
    // The body is the private $$robo$$…accept method, reached through the call site in slot 3.
    linkAccept(this,unused);
  }

  /**
   * Leaves outer and internalAck null; only the per-instance data is set up.
   */
  public SatelliteManager$14$1() {
    $$robo$init();
  }

  /**
   * Both constructors call this. A null result from linkInitializing leaves the field null, so a
   * later call retries.
   */
  protected void $$robo$init() {
    if(__robo_data__ == null) { //make sure to initialize only once
      __robo_data__ = linkInitializing(this);
    }
  }

  public java.lang.Object $$robo$getData() {
    return __robo_data__;
  }

  private static void linkConstructor(SatelliteManager$14$1 self, SatelliteManager$14 datagramCallback, IVoidConsumer cb) {

    // Dispatches the constructor through the Robolectric invokedynamic bootstrap
    Linkage cell = Linkage.cells.get(0);
    // Slot 0 caches the constructor site, bootstrapped with (lookup, "__constructor__",
    // constructorType(), constructorHandle(), 0). Its target must be exactly
    // (SatelliteManager$14$1, SatelliteManager$14, IVoidConsumer)void for invokeExact to link.
    if (null == cell) {
      try {
        cell = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(),
          constructorHandle(), 0), null);
      } catch (LinkageError bootstrapError) {
        // The error is cached, so every later construction through this cell rethrows it rather
        // than bootstrapping again.
        cell = Linkage.keep(0, null, bootstrapError);
      }
    }
    try{
      ((CallSite) cell.get()).getTarget().invokeExact(self, datagramCallback, cb);
    }catch (Throwable t) {
      // Rethrows t as is, including checked exceptions; pass never returns.
      throw Linkage.pass(t);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Slot 1 is the InvokeDynamicSupport.bootstrap handle, shared by the constructor and accept
    // sites.
    Linkage cell = Linkage.cells.get(1);
    if (null == cell) {
      try {
        cell = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        cell = Linkage.keep(1, null, Linkage.failure(e));
      } catch (LinkageError e) {
        cell = Linkage.keep(1, null, e);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType bootstrapType() {
    return MethodType.methodType(CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class });
  }

  private static MethodType constructorType() {
    return MethodType.methodType(void.class, new Class<?>[] { SatelliteManager$14$1.class, SatelliteManager$14.class, IVoidConsumer.class });
  }

  private static MethodHandle constructorHandle() {
    Linkage cell = Linkage.cells.get(2);
    if (null == cell) {
      try {
        // findSpecial binds the private body directly. The receiver becomes the first parameter,
        // turning constructorImplType()'s two parameters into constructorType()'s three.
        cell = Linkage.keep(2, MethodHandles.lookup().findSpecial(SatelliteManager$14$1.class, "$$robo$$android_telephony_satellite_SatelliteManager_14_1$__constructor__", constructorImplType(), SatelliteManager$14$1.class), null);
      } catch (ReflectiveOperationException e) {
        cell = Linkage.keep(2, null, Linkage.failure(e));
      } catch (LinkageError e) {
        cell = Linkage.keep(2, null, e);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType constructorImplType() {
    return MethodType.methodType(void.class, new Class<?>[] { SatelliteManager$14.class, IVoidConsumer.class });
  }

  private static void linkAccept(SatelliteManager$14$1 self, Void unused) {

    // Dispatches accept(Void) through the Robolectric invokedynamic bootstrap
    Linkage cell = Linkage.cells.get(3);
    // Slot 3 caches the accept site, and slot 4 the body handle it targets. The exact type is
    // (SatelliteManager$14$1, Void)void, so the Void parameter must stay declared as Void here.
    if (null == cell) {
      try {
        cell = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "accept", acceptType(), acceptHandle(), 0), null);
      } catch (LinkageError bootstrapError) {
        cell = Linkage.keep(3, null, bootstrapError);
      }
    }
    try{
      ((CallSite) cell.get()).getTarget().invokeExact(self, unused);
    }catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType acceptType() {
    return MethodType.methodType(void.class, new Class<?>[] { SatelliteManager$14$1.class, Void.class });
  }

  private static MethodHandle acceptHandle() {
    Linkage cell = Linkage.cells.get(4);
    if (null == cell) {
      try {
        cell = Linkage.keep(4, MethodHandles.lookup().findSpecial(SatelliteManager$14$1.class, "$$robo$$android_telephony_satellite_SatelliteManager_14_1$accept", acceptImplType(), SatelliteManager$14$1.class), null);
      } catch (ReflectiveOperationException e) {
        cell = Linkage.keep(4, null, Linkage.failure(e));
      } catch (LinkageError e) {
        cell = Linkage.keep(4, null, e);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType acceptImplType() {
    return MethodType.methodType(void.class, new Class<?>[] { Void.class });
  }

  private static java.lang.Object linkInitializing(SatelliteManager$14$1 self) {

    // Obtains the Robolectric per-instance data through the initializing bootstrap
    Linkage cell = Linkage.cells.get(5);
    // Slot 5 caches the initializing site, bootstrapped through bootstrapInit with lookup, name
    // and initType() only.
    if (null == cell) {
      try {
        cell = Linkage.keep(5, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initType()), null);
      } catch (LinkageError bootstrapError) {
        cell = Linkage.keep(5, null, bootstrapError);
      }
    }
    try{
      // The Object cast sets invokeExact's return type to match initType() exactly.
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
    return MethodType.methodType(java.lang.Object.class, new Class<?>[] { SatelliteManager$14$1.class });
  }

  /**
   * Cached outcome of one lazy lookup: the value, or the LinkageError raised while producing it.
   */
  private static final class Linkage {
    /**
     * Slots 0 to 6: constructor site, bootstrap handle, constructor body handle, accept site,
     * accept body handle, initializing site, init bootstrap handle.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);

    final Object value;

    final LinkageError error;

    Linkage(Object v, LinkageError e) {
      value = v;
      error = e;
    }

    static Linkage keep(int i, Object v, LinkageError e) {
      // Only the first cell stored in a slot survives. Racing threads discard theirs and all
      // return the stored one.
      cells.compareAndSet(i, null, new Linkage(v, e));
      return cells.get(i);
    }

    Object get() {
      // A cached failure is thrown again on each access.
      if (null != error) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bsm, Object... args) {
      try {
        Object site = bsm.invokeWithArguments(args);
        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        }
        // args[2] is the MethodType the caller will use with invokeExact. A mismatch becomes a
        // BootstrapMethodError wrapping WrongMethodTypeException, and a non-CallSite result wraps
        // ClassCastException.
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
     * Example: an IllegalAccessException with no cause becomes an IllegalAccessError carrying its
     * message, with the exception as cause. A cause that is already a LinkageError is returned
     * unchanged.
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
     * Generic sneaky throw: T is inferred as RuntimeException at the call sites, so no throws
     * clause is needed.
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }
}
