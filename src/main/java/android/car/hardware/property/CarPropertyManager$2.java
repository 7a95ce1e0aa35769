/*
 * Dispatches each CarPropertyEvent that this SingleMessageHandler handles on its Looper to the
 * CarPropertyEventCallbackController registered for the event's property id in the manager's map.
 * handleEvent looks up the controller under the manager's mLock, then forwards type 0 as a
 * property change and type 1 as an error. An event whose id has no controller is dropped. As in
 * CarPropertyManager$1, the constructor and handleEvent reach their private bodies through call
 * sites linked once per Linkage cell from InvokeDynamicSupport, with the private implementation as
 * each site's default target.
 */
package android.car.hardware.property;

import android.os.Looper;

import com.android.car.internal.CarPropertyEventCallbackController;
import com.android.car.internal.SingleMessageHandler;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class CarPropertyManager$2 extends SingleMessageHandler<CarPropertyEvent> implements ShadowedObject {

  /**
   * Per-instance data returned by the initializing call site; it stays null until $$robo$init
   * runs.
   */
  public transient Object __robo_data__;
  /**
   * Source of the lock and the id-to-controller map read by handleEvent; only the three-argument
   * constructor sets it.
   */
  CarPropertyManager carPropertyManager;

  private void $$robo$$android_car_hardware_property_CarPropertyManager_2$__constructor__(final CarPropertyManager carPropertyManager,
      final Looper looper, final int handledMessage) {
  }

  /**
   * Only the map lookup happens under mLock; the forward calls run after the lock is released. The
   * event type is checked only when a controller exists, so type 2 with a registered controller
   * throws IllegalArgumentException, while type 2 with no controller is silently ignored.
   */
  private final void $$robo$$android_car_hardware_property_CarPropertyManager_2$handleEvent(final CarPropertyEvent event) {
    CarPropertyEventCallbackController sCallbackController;
    synchronized (carPropertyManager.mLock) {
      sCallbackController = carPropertyManager.mPropertyIdToCarPropertyEventCallbackController.get(event.getCarPropertyValue().getPropertyId());
    }

    if (sCallbackController != null) {
      switch (event.getEventType()) {
        case 0: {
          sCallbackController.forwardPropertyChanged(event);
          break;
        }
        case 1: {
          sCallbackController.forwardErrorEvent(event);
          break;
        }
        default: {
          throw new IllegalArgumentException();
        }
      }
    }
  }

  private void __constructor__(CarPropertyManager carPropertyManager, Looper looper, int handledMessage) {
    $$robo$$android_car_hardware_property_CarPropertyManager_2$__constructor__(carPropertyManager, looper, handledMessage);
  }

  /**
   * super must run first; the field is then set before $$robo$init and callConstructor so targets
   * reached through them see the manager.
   */
  CarPropertyManager$2(CarPropertyManager carPropertyManager, Looper looper, int handledMessage) {
    super(looper, handledMessage);
    this.carPropertyManager = carPropertyManager;
    $$robo$init();
    callConstructor(this, carPropertyManager, looper, handledMessage);
  }

  @Override
  protected void handleEvent(CarPropertyEvent event) {
    // Routes through call site cell 3, whose default target is the private handleEvent body.
    callHandleEvent(this, event);
  }

  /**
   * Leaves carPropertyManager null, so the default handleEvent target would throw
   * NullPointerException when reading mLock.
   */
  public CarPropertyManager$2() {
    $$robo$init();
  }

  protected void $$robo$init() {
    // The null check keeps initialization to one call per instance.
    if (__robo_data__ == null) {
      __robo_data__ = callInitializing(this);
    }
  }

  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Cell 0 caches the constructor call site, bootstrapped with a handle to the private body. A
   * LinkageError is cached in its place and rethrown on each later call.
   */
  private static void callConstructor(CarPropertyManager$2 instance, CarPropertyManager carPropertyManager,
      Looper looper, int handledMessage) {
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
      ((CallSite) linked.get()).getTarget().invokeExact(instance, carPropertyManager, looper, handledMessage);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 1 caches the InvokeDynamicSupport.bootstrap handle shared by the constructor and
   * handleEvent call sites.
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

  private static MethodType bootstrapType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
        int.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  /**
   * The first parameter is the receiver; constructorImplType omits it because findSpecial adds it.
   */
  private static MethodType constructorType() {
    Class<?>[] parameters = {CarPropertyManager$2.class, CarPropertyManager.class, Looper.class, int.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Cell 2; findSpecial yields (CarPropertyManager$2, CarPropertyManager, Looper, int)void, equal
   * to constructorType, so the call site passes Linkage.site's type check.
   */
  private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage.keep(2,
            MethodHandles.lookup()
                .findSpecial(CarPropertyManager$2.class,
                    "$$robo$$android_car_hardware_property_CarPropertyManager_2$__constructor__", constructorImplType(),
                    CarPropertyManager$2.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType constructorImplType() {
    Class<?>[] parameters = {CarPropertyManager.class, Looper.class, int.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Cell 3. The target returns void, so nothing is cast or returned.
   */
  private static void callHandleEvent(CarPropertyManager$2 instance, CarPropertyEvent event) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "handleEvent", handleEventType(), handleEventHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance, event);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType handleEventType() {
    Class<?>[] parameters = {CarPropertyManager$2.class, CarPropertyEvent.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Cell 4; the handle's type becomes (CarPropertyManager$2, CarPropertyEvent)void, equal to
   * handleEventType.
   */
  private static MethodHandle handleEventHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4,
            MethodHandles.lookup()
                .findSpecial(CarPropertyManager$2.class,
                    "$$robo$$android_car_hardware_property_CarPropertyManager_2$handleEvent", handleEventImplType(),
                    CarPropertyManager$2.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType handleEventImplType() {
    Class<?>[] parameters = {CarPropertyEvent.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Cell 5 is linked through bootstrapInit without a default handle; its target alone decides what
   * __robo_data__ holds.
   */
  private static Object callInitializing(CarPropertyManager$2 instance) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()),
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
   * Cell 6 caches the bootstrapInit handle, converting reflective failures to LinkageErrors.
   */
  private static MethodHandle bootstrapInitHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapInitType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType initializingType() {
    Class<?>[] parameters = {CarPropertyManager$2.class};
    return MethodType.methodType(Object.class, parameters);
  }

  // Caches each linked call site or handle, or the error from linking it, once per cell.
  private static final class Linkage {
    /**
     * Seven cells, indexes 0 to 6, one for each call site or handle above.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * The first value stored in a cell wins; a racing thread's result is dropped and both callers
     * get the stored one.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    /**
     * A cached error is rethrown on every use instead of relinking.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * arguments[2] is the expected MethodType, and the returned call site's target must match it
     * exactly. Errors pass through, and other throwables become BootstrapMethodError.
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
     * Requires a Lookup-first bootstrap with at least two parameters, and converts its result
     * through an identity handle of the class in arguments[2].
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
     * A LinkageError cause is returned unchanged. Otherwise the exception maps to
     * IllegalAccessError, NoSuchMethodError, NoSuchFieldError or IncompatibleClassChangeError,
     * with the cause or the exception attached.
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
      // The unchecked cast lets checked throwables escape without wrapping; callers write throw
      // pass(...) to satisfy flow analysis.
      throw (T) thrown;
    }
  }
}
