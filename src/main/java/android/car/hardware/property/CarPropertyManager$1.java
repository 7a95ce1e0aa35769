/*
 * Adapts a CarPropertyManager to the RegistrationUpdateCallback of
 * CarPropertyEventCallbackController. register and unregister forward a property id, and for
 * register an update rate, to the manager's mService together with its mCarPropertyEventToService
 * listener; they return true on success and false when the service call throws a handled
 * exception. The constructor and both public methods do not run their bodies directly: each calls
 * a static helper that links a CallSite once per Linkage cell and then invokes that call site's
 * current target. Each call site comes from InvokeDynamicSupport.bootstrap and is given a
 * findSpecial handle to the matching private implementation. Construction sets the manager field
 * first, then $$robo$init fills __robo_data__ through the "initializing" call site, and only then
 * does the constructor call site run.
 */
package android.car.hardware.property;

import android.car.VehiclePropertyIds;
import android.os.RemoteException;
import android.util.Log;

import com.android.car.internal.CarPropertyEventCallbackController;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class CarPropertyManager$1 implements CarPropertyEventCallbackController.RegistrationUpdateCallback,
    ShadowedObject {

  /**
   * Per-instance data returned by the initializing call site; it is transient and stays null until
   * $$robo$init runs.
   */
  public transient Object __robo_data__;
  /**
   * Manager whose mService, listener and remote-exception handler the register and unregister
   * bodies use; only the one-argument constructor sets it.
   */
  CarPropertyManager carPropertyManager;

  /**
   * Empty body, because the constructor stores the manager itself before this call site runs.
   */
  private void $$robo$$android_car_hardware_property_CarPropertyManager_1$__constructor__(final CarPropertyManager carPropertyManager) {
  }

  /**
   * A RemoteException is passed to the manager's handler and an IllegalArgumentException is logged
   * with the property name and rate. Both then fall through to false, so the caller gets a boolean
   * instead of an exception. Any other exception propagates.
   */
  private final boolean $$robo$$android_car_hardware_property_CarPropertyManager_1$register(int propertyId, float rate) {
    try {
      carPropertyManager.mService.registerListener(propertyId, rate, carPropertyManager.mCarPropertyEventToService);
      return true;
    } catch (RemoteException e) {
      carPropertyManager.handleRemoteExceptionFromCarService(e);
    } catch (IllegalArgumentException e) {
      Log.w("CarPropertyManager", "register: propertyId: " + VehiclePropertyIds.toString(propertyId) + ", updateRateHz: " + rate + ", exception: ", e);
    }
    return false;
  }

  /**
   * Same outcome rules as register: true on success, and false after a handled RemoteException or
   * a logged IllegalArgumentException.
   */
  private final boolean $$robo$$android_car_hardware_property_CarPropertyManager_1$unregister(int propertyId) {
    try {
      carPropertyManager.mService.unregisterListener(propertyId, carPropertyManager.mCarPropertyEventToService);
      return true;
    } catch (RemoteException e) {
      carPropertyManager.handleRemoteExceptionFromCarService(e);
    } catch (IllegalArgumentException e) {
      Log.w("CarPropertyManager", "unregister: propertyId: " + VehiclePropertyIds.toString(propertyId) + ", exception: ", e);
    }
    return false;
  }

  private void __constructor__(CarPropertyManager carPropertyManager) {
    $$robo$$android_car_hardware_property_CarPropertyManager_1$__constructor__(carPropertyManager);
  }

  /**
   * The field is assigned before $$robo$init and callConstructor so that any target reached
   * through those call sites already sees the manager.
   */
  CarPropertyManager$1(CarPropertyManager carPropertyManager) {
    this.carPropertyManager = carPropertyManager;
    $$robo$init();
    callConstructor(this, carPropertyManager);
  }

  @Override
  public boolean register(int propertyId, float rate) {
    // Goes through call site cell 3, whose default target is the private register body.
    return callRegister(this, propertyId, rate);
  }

  @Override
  public boolean unregister(int propertyId) {
    return callUnregister(this, propertyId);
  }

  /**
   * Leaves carPropertyManager null, so register or unregister through the default targets would
   * throw NullPointerException when reading mService, and neither catch clause handles it.
   */
  public CarPropertyManager$1() {
    $$robo$init();
  }

  protected void $$robo$init() {
    // The null check limits initialization to one call per instance even if $$robo$init is reached
    // again.
    if (__robo_data__ == null) {
      __robo_data__ = callInitializing(this);
    }
  }

  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Cell 0 caches the constructor call site. On first use it is bootstrapped with the name
   * "__constructor__", the receiver-first type and a handle to the private body. A LinkageError is
   * cached in its place, so later calls rethrow the same error instead of retrying.
   */
  private static void callConstructor(CarPropertyManager$1 instance, CarPropertyManager carPropertyManager) {
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage.keep(0,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0),
            null);
      } catch (LinkageError error) {
        linked = Linkage.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance, carPropertyManager);
    } catch (Throwable thrown) {
      // pass rethrows the target's throwable as is, so exceptions reach the caller without being
      // wrapped.
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 1 caches the static InvokeDynamicSupport.bootstrap handle shared by the constructor,
   * register and unregister call sites. A reflective failure is converted to the matching
   * LinkageError and cached.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage.keep(1,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Lookup, name, type, default handle and int, matching the five arguments that follow the
   * bootstrap handle in each Linkage.site call.
   */
  private static MethodType bootstrapType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
        int.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  /**
   * The leading CarPropertyManager$1 parameter is the receiver, which is why constructorImplType
   * lacks it.
   */
  private static MethodType constructorType() {
    Class<?>[] parameters = {CarPropertyManager$1.class, CarPropertyManager.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * findSpecial with this class as caller binds the private body without virtual dispatch. The
   * handle takes the receiver first, giving (CarPropertyManager$1, CarPropertyManager)void, which
   * equals constructorType and so passes the type check in Linkage.site.
   */
  private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage.keep(2,
            MethodHandles.lookup()
                .findSpecial(CarPropertyManager$1.class,
                    "$$robo$$android_car_hardware_property_CarPropertyManager_1$__constructor__", constructorImplType(),
                    CarPropertyManager$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType constructorImplType() {
    Class<?>[] parameters = {CarPropertyManager.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Cell 3, using the same link-once pattern as callConstructor. The result is cast to boolean
   * because invokeExact needs the exact return type.
   */
  private static boolean callRegister(CarPropertyManager$1 instance, int propertyId, float rate) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "register", registerType(), registerHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance, propertyId, rate);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType registerType() {
    Class<?>[] parameters = {CarPropertyManager$1.class, int.class, float.class};
    return MethodType.methodType(boolean.class, parameters);
  }

  /**
   * Cell 4; with the receiver added, the handle's type becomes (CarPropertyManager$1, int,
   * float)boolean, equal to registerType.
   */
  private static MethodHandle registerHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4,
            MethodHandles.lookup()
                .findSpecial(CarPropertyManager$1.class,
                    "$$robo$$android_car_hardware_property_CarPropertyManager_1$register", registerImplType(),
                    CarPropertyManager$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType registerImplType() {
    Class<?>[] parameters = {int.class, float.class};
    return MethodType.methodType(boolean.class, parameters);
  }

  /**
   * Cell 5, linked the same way as callRegister but without the rate argument.
   */
  private static boolean callUnregister(CarPropertyManager$1 instance, int propertyId) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "unregister", unregisterType(), unregisterHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance, propertyId);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType unregisterType() {
    Class<?>[] parameters = {CarPropertyManager$1.class, int.class};
    return MethodType.methodType(boolean.class, parameters);
  }

  /**
   * Cell 6; the handle's type becomes (CarPropertyManager$1, int)boolean, equal to unregisterType.
   */
  private static MethodHandle unregisterHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6,
            MethodHandles.lookup()
                .findSpecial(CarPropertyManager$1.class,
                    "$$robo$$android_car_hardware_property_CarPropertyManager_1$unregister", unregisterImplType(),
                    CarPropertyManager$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType unregisterImplType() {
    Class<?>[] parameters = {int.class};
    return MethodType.methodType(boolean.class, parameters);
  }

  /**
   * Cell 7 is linked through bootstrapInit with only lookup, name and type, so there is no default
   * handle and the call site's target alone decides what __robo_data__ holds.
   */
  private static Object callInitializing(CarPropertyManager$1 instance) {
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage.keep(7, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()),
            null);
      } catch (LinkageError error) {
        linked = Linkage.keep(7, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 8 caches the InvokeDynamicSupport.bootstrapInit handle, with the same failure conversion
   * as bootstrapHandle.
   */
  private static MethodHandle bootstrapInitHandle() {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage.keep(8,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(8, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(8, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapInitType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType initializingType() {
    Class<?>[] parameters = {CarPropertyManager$1.class};
    return MethodType.methodType(Object.class, parameters);
  }

  // Caches each linked call site or handle, or the error from linking it, once per cell.
  private static final class Linkage {
    /**
     * Nine cells, indexes 0 to 8, one for each call site or handle linked above.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet keeps the first Linkage stored in a cell. When two threads race, the loser's
     * object is dropped and both return the winner, so all callers of a cell see one value or one
     * error.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    /**
     * A cached error is rethrown on every use, so a failed link fails each later call the same
     * way.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * arguments[2] is the expected MethodType. A result that is not a CallSite, or whose target
     * type differs, is rejected; for "register" the target must be exactly (CarPropertyManager$1,
     * int, float)boolean. Errors pass through unchanged, and other throwables become
     * BootstrapMethodError.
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
     * Requires a bootstrap with at least two parameters and a Lookup first. It then passes the
     * bootstrap's result through an identity handle of the class in arguments[2], which converts
     * the value to that type or throws.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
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
     * A LinkageError cause is returned as is. Otherwise the error matches the exception:
     * IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with IncompatibleClassChangeError
     * for anything else. The cause is attached, or the exception itself when it has none.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException) {
        error = new IllegalAccessError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(thrown.getMessage());
      }
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    // Rethrows any throwable unchecked.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // The cast to T is unchecked, so a checked throwable leaves without wrapping; the
      // RuntimeException return type only lets callers write throw pass(...).
      throw (T) thrown;
    }
  }
}
