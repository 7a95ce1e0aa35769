/*
 * Defines the binder contract for a device lock service with three implementations: Default, whose
 * calls do nothing; Stub, whose onTransact unpacks incoming Parcels and calls the matching
 * abstract method; and Proxy, which packs each call into a Parcel and sends it one-way to a remote
 * IBinder, so results come back only through the passed callbacks. Proxy writes and Stub reads the
 * same codes 1 to 9 and the same field order, so both sides must change together. Every public
 * method, constructor and asBinder forwards to a static site$N helper. That helper links a
 * CallSite once through Robolectric's InvokeDynamicSupport bootstrap around the private
 * $$robo$$-prefixed method holding the real body, then calls it with invokeExact. Linkage$ holds
 * the 70 cached link results used by all three classes, and its pass method lets checked
 * exceptions such as RemoteException leave the helpers unwrapped.
 */
package android.devicelock;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteCallback;
import android.os.RemoteException;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InstrumentedInterface;
import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * {@hide}
 * IDeviceLockService provides APIs to perform device lock/unlock operation.
 */
public interface IDeviceLockService extends android.os.IInterface, InstrumentedInterface {
    /** Interface descriptor used for binder transactions. */
    String DESCRIPTOR = "android.devicelock.IDeviceLockService";

    int DEVICE_LOCK_ROLE_FINANCING = 0;

    String KEY_REMOTE_CALLBACK_RESULT =
            "KEY_REMOTE_CALLBACK_RESULT";

    /** Call given {@code lockDevice} to lock the device. */
    public void lockDevice(ILockUnlockDeviceCallback callback) throws
            android.os.RemoteException;
    /** Call given {@code unlockDevice} to unlock the device. */
    public void unlockDevice(ILockUnlockDeviceCallback callback) throws
            android.os.RemoteException;
    /** Call given {@code isDeviceLocked} to see if the device is locked. */
    public void isDeviceLocked(IIsDeviceLockedCallback callback) throws
            android.os.RemoteException;
    /** Get the device ID for this device */
    public void getDeviceId(IGetDeviceIdCallback callback) throws
            android.os.RemoteException;
    /** Returns a list of kiosk apps on this device. */
    public void getKioskApps(IGetKioskAppsCallback callback) throws
            android.os.RemoteException;
    /** Add the passed package to the financed device kiosk role. */
    public void addFinancedDeviceKioskRole(String packageName, RemoteCallback callback) throws
            android.os.RemoteException;
    /** Remove the passed package from the financed device kiosk role. */
    public void removeFinancedDeviceKioskRole(String packageName, RemoteCallback callback) throws
            android.os.RemoteException;
    /**
     * Set the exemption from the restriction that forbids an app's activity from starting from
     * background for a given package.
     */
    public void setExemptFromActivityBackgroundStartRestriction(
            boolean exempt, RemoteCallback callback) throws
            android.os.RemoteException;
    /**
     * Sets the exemption from hibernation for a given package.
     */
    public void setExemptFromHibernation(
            String packageName, boolean exempt, RemoteCallback callback)
            throws android.os.RemoteException;

    /** Default implementation for IDeviceLockService; every call does nothing. */
    class Default implements IDeviceLockService, ShadowedObject {
        /**
         * Per-instance value returned by $$robo$getData; $$robo$init fills it once from the
         * "initializing" call site, and as a transient field it is left out of Java serialization.
         */
        public transient Object __robo_data__;

        /**
         * Real constructor body, empty here; it runs through site$0 only after $$robo$init, so
         * __robo_data__ is already set when it executes.
         */
        private void $$robo$$android_devicelock_IDeviceLockService_Default$__constructor__() {}

        /**
         * Body of lockDevice: it does nothing and never calls the callback, so a caller that waits
         * on the callback for a result gets none from Default.
         */
        private final void $$robo$$android_devicelock_IDeviceLockService_Default$lockDevice(
                ILockUnlockDeviceCallback callback) throws RemoteException {}

        /**
         * Empty unlock body; like the other Default bodies it ignores its arguments, so a null
         * callback is accepted without error.
         */
        private final void $$robo$$android_devicelock_IDeviceLockService_Default$unlockDevice(
                ILockUnlockDeviceCallback callback) throws RemoteException {}

        /**
         * Empty body; the IIsDeviceLockedCallback is never answered.
         */
        private final void $$robo$$android_devicelock_IDeviceLockService_Default$isDeviceLocked(
                IIsDeviceLockedCallback callback) throws RemoteException {}

        /**
         * Empty body; no device ID is ever delivered to the callback.
         */
        private final void $$robo$$android_devicelock_IDeviceLockService_Default$getDeviceId(
                IGetDeviceIdCallback callback) throws RemoteException {}

        /**
         * Empty body; the kiosk app callback receives nothing.
         */
        private final void $$robo$$android_devicelock_IDeviceLockService_Default$getKioskApps(
                IGetKioskAppsCallback callback) throws RemoteException {}

        /**
         * Empty body; neither packageName nor the RemoteCallback is read, so null values pass
         * without error.
         */
        private final void $$robo$$android_devicelock_IDeviceLockService_Default$addFinancedDeviceKioskRole(
                String packageName, RemoteCallback remoteCallback) throws RemoteException {}

        /**
         * Empty body that mirrors addFinancedDeviceKioskRole.
         */
        private final void $$robo$$android_devicelock_IDeviceLockService_Default$removeFinancedDeviceKioskRole(
                String packageName, RemoteCallback remoteCallback) throws RemoteException {}

        /**
         * Empty body; the exempt flag is discarded.
         */
        private final void $$robo$$android_devicelock_IDeviceLockService_Default$setExemptFromActivityBackgroundStartRestriction(
                boolean exempt, RemoteCallback remoteCallback) throws RemoteException {}

        /**
         * Empty body; all three arguments are discarded.
         */
        private final void $$robo$$android_devicelock_IDeviceLockService_Default$setExemptFromHibernation(
                String packageName, boolean exempt, RemoteCallback remoteCallback) throws RemoteException {}

        /**
         * Default has no binder behind it, so this body returns null; code that takes asBinder
         * from a Default and then transacts on it gets a null binder.
         */
        private final android.os.IBinder $$robo$$android_devicelock_IDeviceLockService_Default$asBinder() {
            return null;
        }

        /**
         * Forwards to the prefixed constructor body directly, with no call site in between.
         */
        private void __constructor__() {
            $$robo$$android_devicelock_IDeviceLockService_Default$__constructor__();
        }

        /**
         * Order matters: $$robo$init runs first so __robo_data__ exists before site$0 dispatches
         * the constructor body through its linked call site.
         */
        public Default() {
            $$robo$init();
            site$0(this);
        }

        @Override
        public void lockDevice(ILockUnlockDeviceCallback callback) throws RemoteException {
            // Routes through site$1, whose call site is linked to the empty lockDevice body; any
            // Throwable from the target leaves here unwrapped via Linkage$.pass.
            site$1(this, callback);
        }

        @Override
        public void unlockDevice(ILockUnlockDeviceCallback callback)
                throws RemoteException {
            // Routes through site$2, which uses the same (Default, ILockUnlockDeviceCallback)void
            // call-site type as lockDevice.
            site$2(this, callback);
        }

        @Override
        public void isDeviceLocked(IIsDeviceLockedCallback callback) throws RemoteException {
            // Routes through site$3, linked to the empty isDeviceLocked body.
            site$3(this, callback);
        }

        @Override
        public void getDeviceId(IGetDeviceIdCallback callback) throws RemoteException {
            // Routes through site$4, linked to the empty getDeviceId body.
            site$4(this, callback);
        }

        @Override
        public void getKioskApps(IGetKioskAppsCallback callback)
                throws RemoteException {
            // Routes through site$5, linked to the empty getKioskApps body.
            site$5(this, callback);
        }

        @Override
        public void addFinancedDeviceKioskRole(String packageName, RemoteCallback callback)
                throws RemoteException {
            // Routes through site$6 with the receiver first, then packageName and callback,
            // matching the parameter order of type$11.
            site$6(this, packageName, callback);
        }

        @Override
        public void removeFinancedDeviceKioskRole(String packageName, RemoteCallback callback)
                throws RemoteException {
            // Routes through site$7, which reuses type$11 but links to the remove body instead of
            // the add body.
            site$7(this, packageName, callback);
        }

        @Override
        public void setExemptFromActivityBackgroundStartRestriction(
                boolean exempt, RemoteCallback callback) throws RemoteException {
            // The boolean goes through unboxed; type$13 declares boolean.class, so invokeExact
            // matches without any conversion.
            site$8(this, exempt, callback);
        }

        @Override
        public void setExemptFromHibernation(
                String packageName, boolean isExempted, RemoteCallback callback)
                throws RemoteException {
            // isExempted is passed in the slot type$15 declares as boolean, between packageName
            // and the callback.
            site$9(this, packageName, isExempted, callback);
        }

        @Override
        public android.os.IBinder asBinder() {
            // Returns whatever the linked target yields, which is null for Default's own asBinder
            // body.
            return site$10(this);
        }

        /**
         * Lazy and idempotent: a non-null __robo_data__ is kept, so calling this again after the
         * constructor's first call never replaces the stored value.
         */
        protected void $$robo$init() {
            if (__robo_data__ == null) {
                // site$11 links a call site named "initializing" through bootstrapInit and invokes
                // it with this instance to obtain the data object.
                __robo_data__ = site$11(this);
            }
        }

        /**
         * Accessor required by ShadowedObject; it returns null only if $$robo$init has not yet
         * stored a value.
         */
        public Object $$robo$getData() {
            return __robo_data__;
        }

        /**
         * Links cell 0 at first use: Linkage$.site asks the bootstrap from handle$0 for a CallSite
         * named __constructor__ of type (Default)void wrapping handle$1, and each call then
         * invokes its target. Cells are static, so the link is made once and shared by every
         * Default instance.
         */
        private static void site$0(android.devicelock.IDeviceLockService.Default target) {
          Linkage$ linked = Linkage$.cells.get(0);
          // A null cell means no thread has linked yet; two threads may both link, but keep stores
          // only the first result and both continue with it.
          if (linked == null) {
            try {
              // The varargs after the bootstrap become lookup, name, type, target handle and 0;
              // Linkage$.site checks that the returned CallSite's target type equals type$1 before
              // the result is cached.
              linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0 ), null);
            } catch (LinkageError error) {
              // A failed link is cached too, so each later call rethrows the same LinkageError
              // from get instead of running the bootstrap again.
              linked = Linkage$.keep(0, null, error);
            }
          }
          // invokeExact needs the static argument types to match the call-site type exactly;
          // casting through CallSite and passing a Default keeps that true.
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target);
          } catch (Throwable thrown) {
            // pass rethrows the target's Throwable unchanged; the leading throw only tells the
            // compiler that this path ends here.
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * Resolves InvokeDynamicSupport.bootstrap once into cell 1; every Default site except the
         * "initializing" one uses it.
         */
        private static MethodHandle handle$0() {
          Linkage$ linked = Linkage$.cells.get(1);
          if (linked == null) {
            try {
              // findStatic needs the exact bootstrap signature from type$0; if no such method
              // exists, NoSuchMethodException is raised.
              linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
            } catch (ReflectiveOperationException error) {
              // Reflective exceptions are converted by Linkage$.failure, for example
              // NoSuchMethodException to NoSuchMethodError, so the cell can store a LinkageError.
              linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(1, null, error);
            }
          }
          // Throws the cached error if the lookup failed; the calling site$N catches it as a
          // LinkageError and caches it in its own cell as well.
          return ((MethodHandle) linked.get());
        }

        /**
         * Bootstrap signature: lookup, name, call-site type, the target MethodHandle and an int,
         * returning CallSite.
         */
        private static MethodType type$0() {
          Class<?>[] parameters = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            MethodHandle.class,
            int.class,
            };
          return MethodType.methodType(CallSite.class, parameters);
        }

        /**
         * Call-site type for the constructor body: the receiver appears as an explicit first
         * parameter, giving (Default)void.
         */
        private static MethodType type$1() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Default.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * findSpecial with Default as both owner and special caller binds the private body without
         * virtual dispatch, and the handle's type gains the receiver to become (Default)void,
         * equal to type$1.
         */
        private static MethodHandle handle$1() {
          Linkage$ linked = Linkage$.cells.get(2);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  2, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Default.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Default$__constructor__",
                      type$2(),
                      android.devicelock.IDeviceLockService.Default.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(2, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * Type of the body itself without its receiver; findSpecial prepends Default, so an empty
         * list here yields (Default)void.
         */
        private static MethodType type$2() {
          Class<?>[] parameters = {
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Same linking scheme as site$0, using cell 3, the name lockDevice, type$3 as the
         * call-site type and handle$2 as the target.
         */
        private static void site$1(android.devicelock.IDeviceLockService.Default target, android.devicelock.ILockUnlockDeviceCallback callback) {
          Linkage$ linked = Linkage$.cells.get(3);
          if (linked == null) {
            try {
              linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "lockDevice", type$3(), handle$2(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(3, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, callback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Default, ILockUnlockDeviceCallback)void, shared by the lockDevice and unlockDevice
         * sites.
         */
        private static MethodType type$3() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Default.class, android.devicelock.ILockUnlockDeviceCallback.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Binds the private lockDevice body into cell 4; type$4 plus the prepended receiver must
         * equal type$3, or Linkage$.site rejects the site with a WrongMethodTypeException wrapped
         * as BootstrapMethodError.
         */
        private static MethodHandle handle$2() {
          Linkage$ linked = Linkage$.cells.get(4);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  4, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Default.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Default$lockDevice",
                      type$4(),
                      android.devicelock.IDeviceLockService.Default.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(4, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * Receiver-less type of both the lock and unlock bodies.
         */
        private static MethodType type$4() {
          Class<?>[] parameters = {
            android.devicelock.ILockUnlockDeviceCallback.class,
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 5; it differs from site$1 only in the name unlockDevice and the target handle$3.
         */
        private static void site$2(android.devicelock.IDeviceLockService.Default target, android.devicelock.ILockUnlockDeviceCallback callback) {
          Linkage$ linked = Linkage$.cells.get(5);
          if (linked == null) {
            try {
              linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "unlockDevice", type$3(), handle$3(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(5, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, callback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * Cell 6, binding the unlock body with the same type$4 as handle$2.
         */
        private static MethodHandle handle$3() {
          Linkage$ linked = Linkage$.cells.get(6);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  6, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Default.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Default$unlockDevice",
                      type$4(),
                      android.devicelock.IDeviceLockService.Default.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(6, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(6, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * Cell 7 for isDeviceLocked, typed by type$5 and targeting handle$4.
         */
        private static void site$3(android.devicelock.IDeviceLockService.Default target, android.devicelock.IIsDeviceLockedCallback callback) {
          Linkage$ linked = Linkage$.cells.get(7);
          if (linked == null) {
            try {
              linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "isDeviceLocked", type$5(), handle$4(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(7, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, callback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Default, IIsDeviceLockedCallback)void.
         */
        private static MethodType type$5() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Default.class, android.devicelock.IIsDeviceLockedCallback.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 8, binding the private isDeviceLocked body.
         */
        private static MethodHandle handle$4() {
          Linkage$ linked = Linkage$.cells.get(8);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  8, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Default.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Default$isDeviceLocked",
                      type$6(),
                      android.devicelock.IDeviceLockService.Default.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(8, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(8, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * Body type without receiver; findSpecial adds Default in front to match type$5.
         */
        private static MethodType type$6() {
          Class<?>[] parameters = {
            android.devicelock.IIsDeviceLockedCallback.class,
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 9 for getDeviceId, targeting handle$5.
         */
        private static void site$4(android.devicelock.IDeviceLockService.Default target, android.devicelock.IGetDeviceIdCallback callback) {
          Linkage$ linked = Linkage$.cells.get(9);
          if (linked == null) {
            try {
              linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "getDeviceId", type$7(), handle$5(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(9, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, callback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Default, IGetDeviceIdCallback)void.
         */
        private static MethodType type$7() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Default.class, android.devicelock.IGetDeviceIdCallback.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 10, binding the getDeviceId body.
         */
        private static MethodHandle handle$5() {
          Linkage$ linked = Linkage$.cells.get(10);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  10, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Default.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Default$getDeviceId",
                      type$8(),
                      android.devicelock.IDeviceLockService.Default.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(10, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(10, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * Receiver-less body type for getDeviceId.
         */
        private static MethodType type$8() {
          Class<?>[] parameters = {
            android.devicelock.IGetDeviceIdCallback.class,
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 11 for getKioskApps, targeting handle$6.
         */
        private static void site$5(android.devicelock.IDeviceLockService.Default target, android.devicelock.IGetKioskAppsCallback callback) {
          Linkage$ linked = Linkage$.cells.get(11);
          if (linked == null) {
            try {
              linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "getKioskApps", type$9(), handle$6(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(11, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, callback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Default, IGetKioskAppsCallback)void.
         */
        private static MethodType type$9() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Default.class, android.devicelock.IGetKioskAppsCallback.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 12, binding the getKioskApps body.
         */
        private static MethodHandle handle$6() {
          Linkage$ linked = Linkage$.cells.get(12);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  12, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Default.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Default$getKioskApps",
                      type$10(),
                      android.devicelock.IDeviceLockService.Default.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(12, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(12, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$10() {
          Class<?>[] parameters = {
            android.devicelock.IGetKioskAppsCallback.class,
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 13 for addFinancedDeviceKioskRole, passing packageName and the RemoteCallback in
         * their declared order.
         */
        private static void site$6(android.devicelock.IDeviceLockService.Default target, String packageName, android.os.RemoteCallback remoteCallback) {
          Linkage$ linked = Linkage$.cells.get(13);
          if (linked == null) {
            try {
              linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "addFinancedDeviceKioskRole", type$11(), handle$7(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(13, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, packageName, remoteCallback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Default, String, RemoteCallback)void, shared by the add and remove role sites.
         */
        private static MethodType type$11() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Default.class, String.class, android.os.RemoteCallback.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 14, binding the add body with type$12.
         */
        private static MethodHandle handle$7() {
          Linkage$ linked = Linkage$.cells.get(14);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  14, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Default.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Default$addFinancedDeviceKioskRole",
                      type$12(),
                      android.devicelock.IDeviceLockService.Default.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(14, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(14, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * (String, RemoteCallback)void; with the receiver prepended it equals type$11.
         */
        private static MethodType type$12() {
          Class<?>[] parameters = {
            String.class,
            android.os.RemoteCallback.class,
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 15; same call-site type as site$6, but targeting handle$8.
         */
        private static void site$7(android.devicelock.IDeviceLockService.Default target, String packageName, android.os.RemoteCallback remoteCallback) {
          Linkage$ linked = Linkage$.cells.get(15);
          if (linked == null) {
            try {
              linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "removeFinancedDeviceKioskRole", type$11(), handle$8(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(15, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, packageName, remoteCallback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * Cell 16, binding the remove body; type$12 is reused because both bodies take the same
         * parameters.
         */
        private static MethodHandle handle$8() {
          Linkage$ linked = Linkage$.cells.get(16);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  16, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Default.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Default$removeFinancedDeviceKioskRole",
                      type$12(),
                      android.devicelock.IDeviceLockService.Default.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(16, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(16, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * Cell 17 for setExemptFromActivityBackgroundStartRestriction; the primitive boolean stays
         * unboxed through invokeExact.
         */
        private static void site$8(android.devicelock.IDeviceLockService.Default target, boolean exempt, android.os.RemoteCallback remoteCallback) {
          Linkage$ linked = Linkage$.cells.get(17);
          if (linked == null) {
            try {
              linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "setExemptFromActivityBackgroundStartRestriction", type$13(), handle$9(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(17, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, exempt, remoteCallback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Default, boolean, RemoteCallback)void; declaring Boolean.class here would make the
         * exact invocation with a primitive argument throw WrongMethodTypeException.
         */
        private static MethodType type$13() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Default.class, boolean.class, android.os.RemoteCallback.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 18, binding the private body typed by type$14.
         */
        private static MethodHandle handle$9() {
          Linkage$ linked = Linkage$.cells.get(18);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  18, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Default.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Default$setExemptFromActivityBackgroundStartRestriction",
                      type$14(),
                      android.devicelock.IDeviceLockService.Default.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(18, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(18, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$14() {
          Class<?>[] parameters = {
            boolean.class,
            android.os.RemoteCallback.class,
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 19 for setExemptFromHibernation, with four arguments in the order receiver,
         * packageName, isExempted, callback.
         */
        private static void site$9(android.devicelock.IDeviceLockService.Default target, String packageName, boolean isExempted, android.os.RemoteCallback remoteCallback) {
          Linkage$ linked = Linkage$.cells.get(19);
          if (linked == null) {
            try {
              linked = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "setExemptFromHibernation", type$15(), handle$10(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(19, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, packageName, isExempted, remoteCallback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Default, String, boolean, RemoteCallback)void.
         */
        private static MethodType type$15() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Default.class, String.class, boolean.class, android.os.RemoteCallback.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 20, binding the hibernation body.
         */
        private static MethodHandle handle$10() {
          Linkage$ linked = Linkage$.cells.get(20);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  20, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Default.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Default$setExemptFromHibernation",
                      type$16(),
                      android.devicelock.IDeviceLockService.Default.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(20, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(20, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$16() {
          Class<?>[] parameters = {
            String.class,
            boolean.class,
            android.os.RemoteCallback.class,
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 21 for asBinder; unlike the void sites, it returns the target's result.
         */
        private static android.os.IBinder site$10(android.devicelock.IDeviceLockService.Default target) {
          Linkage$ linked = Linkage$.cells.get(21);
          if (linked == null) {
            try {
              linked = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "asBinder", type$17(), handle$11(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(21, null, error);
            }
          }
          try {
            // The cast to IBinder is part of the invokeExact signature: it fixes the return type
            // the call site must have, and without it the exact type check would fail.
            return ((android.os.IBinder) ((CallSite) linked.get()).getTarget().invokeExact(target));
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Default)IBinder.
         */
        private static MethodType type$17() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Default.class };
          return MethodType.methodType(android.os.IBinder.class, parameters);
        }

        /**
         * Cell 22, binding the asBinder body that returns null.
         */
        private static MethodHandle handle$11() {
          Linkage$ linked = Linkage$.cells.get(22);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  22, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Default.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Default$asBinder",
                      type$18(),
                      android.devicelock.IDeviceLockService.Default.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(22, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(22, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$18() {
          Class<?>[] parameters = {
            };
          return MethodType.methodType(android.os.IBinder.class, parameters);
        }

        /**
         * Cell 23: links the "initializing" site through bootstrapInit from handle$12, with no
         * target handle and no int, then invokes it with the instance to produce __robo_data__.
         */
        private static Object site$11(android.devicelock.IDeviceLockService.Default target) {
          Linkage$ linked = Linkage$.cells.get(23);
          if (linked == null) {
            try {
              // Only lookup, name and type are passed, matching the three-parameter type$19 of
              // bootstrapInit; arguments[2] is still the type that Linkage$.site checks.
              linked = Linkage$.keep(23, Linkage$.site(handle$12(), MethodHandles.lookup(), "initializing", type$20()), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(23, null, error);
            }
          }
          try {
            // The Object cast fixes the exact return type to Object, matching type$20.
            return ((Object) ((CallSite) linked.get()).getTarget().invokeExact(target));
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * Cell 24 for InvokeDynamicSupport.bootstrapInit.
         */
        private static MethodHandle handle$12() {
          Linkage$ linked = Linkage$.cells.get(24);
          if (linked == null) {
            try {
              linked = Linkage$.keep(24, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$19()), null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(24, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(24, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * bootstrapInit signature: lookup, name and call-site type, returning CallSite.
         */
        private static MethodType type$19() {
          Class<?>[] parameters = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            };
          return MethodType.methodType(CallSite.class, parameters);
        }

        /**
         * (Default)Object: the call site takes the instance and yields its data.
         */
        private static MethodType type$20() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Default.class };
          return MethodType.methodType(Object.class, parameters);
        }
    }

    /** The local implementation of IDeviceLockService. */
    abstract class Stub extends android.os.Binder implements IDeviceLockService, ShadowedObject {
        /**
         * Holds the object returned by the Stub's own "initializing" site; it is set once in
         * $$robo$init.
         */
        public transient Object __robo_data__;
        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION, which is 1, so lockDevice is
         * 1 and setExemptFromHibernation is 9. onTransact, getDefaultTransactionName and Proxy use
         * these values as literals, so all of those places must agree.
         */
        static int TRANSACTION_lockDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static int TRANSACTION_unlockDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static int TRANSACTION_isDeviceLocked = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static int TRANSACTION_getDeviceId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static int TRANSACTION_getKioskApps = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static int TRANSACTION_addFinancedDeviceKioskRole = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static int TRANSACTION_removeFinancedDeviceKioskRole = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static int TRANSACTION_setExemptFromActivityBackgroundStartRestriction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static int TRANSACTION_setExemptFromHibernation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

        /** Attach the stub to the interface. */
        private void $$robo$$android_devicelock_IDeviceLockService_Stub$__constructor__() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on this binder
            // returns it and asInterface can skip the Proxy when caller and service share a
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an android.devicelock.IDeviceLockService interface,
         * generating a proxy if needed.
         */
        private static final android.devicelock.IDeviceLockService $$robo$$android_devicelock_IDeviceLockService_Stub$asInterface(
                android.os.IBinder obj) {
            // A null binder yields a null interface rather than a Proxy wrapped around null.
            if (obj == null) {
                return null;
            }
            // Non-null only when obj is a local Binder that attached DESCRIPTOR, as the Stub
            // constructor does.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check guards the cast in case some other interface is attached under
            // the same descriptor.
            if (iin != null && iin instanceof IDeviceLockService) {
                return (IDeviceLockService) iin;
            }
            // Remote binders, and local ones without a matching interface, are wrapped in a new
            // Proxy on each call; no Proxy is cached.
            return new Proxy(obj);
        }

        /**
         * A Stub is its own binder.
         */
        private final android.os.IBinder $$robo$$android_devicelock_IDeviceLockService_Stub$asBinder() {
            return this;
        }

        /**
         * Maps a code to its method name; the literals 1 to 9 equal the TRANSACTION_ fields, and
         * any other code, for example 0 or 10, gives null.
         */
        private static final java.lang.String $$robo$$android_devicelock_IDeviceLockService_Stub$getDefaultTransactionName(
                int transactionCode) {
            switch (transactionCode) {
                case 1:
                    return "lockDevice";
                case 2:
                    return "unlockDevice";
                case 3:
                    return "isDeviceLocked";
                case 4:
                    return "getDeviceId";
                case 5:
                    return "getKioskApps";
                case 6:
                    return "addFinancedDeviceKioskRole";
                case 7:
                    return "removeFinancedDeviceKioskRole";
                case 8:
                    return "setExemptFromActivityBackgroundStartRestriction";
                case 9:
                    return "setExemptFromHibernation";
                default:
                    return null;
            }
        }

        /**
         * The instance form delegates to the static table, going through site$15 because
         * getDefaultTransactionName is itself routed.
         */
        private final java.lang.String $$robo$$android_devicelock_IDeviceLockService_Stub$getTransactionName(
                int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        /**
         * Server side of the contract: checks the interface token, reads each argument in the
         * order Proxy wrote it, and calls the abstract method on this object; no reply is written
         * for codes 1 to 9 because every call arrives one-way.
         */
        private final boolean $$robo$$android_devicelock_IDeviceLockService_Stub$onTransact(
                int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // INTERFACE_TRANSACTION and other codes outside the user call range skip the token
            // check.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION
                    && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                // Throws SecurityException if the token that Proxy wrote with writeInterfaceToken
                // names another interface.
                data.enforceInterface(descriptor);
            }
            // Answers a descriptor query directly in the reply and stops before the method switch.
            if (code == android.os.IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            // Cases 1 to 9 match the TRANSACTION_ offsets and the codes Proxy passes to transact.
            switch (code) {
                case 1: {
                    // readStrongBinder returns the binder written by writeStrongInterface, and the
                    // callback's asInterface turns it into the callback interface.
                    ILockUnlockDeviceCallback callback =
                            ILockUnlockDeviceCallback.Stub.asInterface(data.readStrongBinder());
                    // Throws if bytes remain after the expected arguments, so a sender that wrote
                    // extra fields fails instead of having them silently ignored.
                    data.enforceNoDataAvail();
                    // The abstract implementation runs on the binder thread that received the
                    // transaction.
                    lockDevice(callback);
                    break;
                }
                case 2: {
                    ILockUnlockDeviceCallback callback =
                            ILockUnlockDeviceCallback.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    unlockDevice(callback);
                    break;
                }
                case 3: {
                    IIsDeviceLockedCallback callback =
                            IIsDeviceLockedCallback.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    isDeviceLocked(callback);
                    break;
                }
                case 4: {
                    IGetDeviceIdCallback callback =
                            IGetDeviceIdCallback.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    getDeviceId(callback);
                    break;
                }
                case 5: {
                    IGetKioskAppsCallback callback =
                            IGetKioskAppsCallback.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    getKioskApps(callback);
                    break;
                }
                case 6: {
                    // Reads packageName first and then the typed callback, the same order Proxy
                    // writes them.
                    String packageName = data.readString();
                    // readTypedObject reads the presence marker written by writeTypedObject and
                    // yields null when the sender passed a null callback.
                    RemoteCallback remoteCallback = data.readTypedObject(RemoteCallback.CREATOR);
                    data.enforceNoDataAvail();
                    addFinancedDeviceKioskRole(packageName, remoteCallback);
                    break;
                }
                case 7: {
                    String packageName = data.readString();
                    RemoteCallback remoteCallback = data.readTypedObject(RemoteCallback.CREATOR);
                    data.enforceNoDataAvail();
                    removeFinancedDeviceKioskRole(packageName, remoteCallback);
                    break;
                }
                case 8: {
                    // Case 8 has no packageName: the boolean is the first field, matching Proxy's
                    // setExemptFromActivityBackgroundStartRestriction.
                    boolean exempt = data.readBoolean();
                    RemoteCallback remoteCallback = data.readTypedObject(RemoteCallback.CREATOR);
                    data.enforceNoDataAvail();
                    setExemptFromActivityBackgroundStartRestriction(exempt, remoteCallback);
                    break;
                }
                case 9: {
                    // The order string, boolean, callback must stay in step with Proxy's
                    // setExemptFromHibernation; reading in any other order would misparse the
                    // parcel.
                    String packageName = data.readString();
                    boolean exempt = data.readBoolean();
                    RemoteCallback remoteCallback = data.readTypedObject(RemoteCallback.CREATOR);
                    data.enforceNoDataAvail();
                    setExemptFromHibernation(packageName, exempt, remoteCallback);
                    break;
                }
                // Unknown codes go to Binder's own onTransact handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Returning true tells the binder layer that the code was handled.
            return true;
        }

        /**
         * Highest offset from FIRST_CALL_TRANSACTION in use: codes 1 to 9 give offsets 0 to 8.
         */
        private final int $$robo$$android_devicelock_IDeviceLockService_Stub$getMaxTransactionId() {
            return 8;
        }

        /**
         * Forwards straight to the prefixed constructor body, with no call site in between.
         */
        private void __constructor__() {
            $$robo$$android_devicelock_IDeviceLockService_Stub$__constructor__();
        }

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Initializes __robo_data__ before site$12 runs the constructor body that attaches the
            // interface.
            $$robo$init();
            site$12(this);
        }

        /**
         * Cast an IBinder object into an android.devicelock.IDeviceLockService interface,
         * generating a proxy if needed.
         */
        public static android.devicelock.IDeviceLockService asInterface(android.os.IBinder obj) {
            // Static method, so site$13 takes no receiver and is linked through bootstrapStatic.
            return site$13(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // Routes through site$14 to the body that returns this.
            return site$14(this);
        }

        /** {@hide} */
        public static java.lang.String getDefaultTransactionName(int transactionCode) {
            // Routes through the static site$15.
            return site$15(transactionCode);
        }

        /** {@hide} */
        @Override
        public java.lang.String getTransactionName(int transactionCode) {
            // Routes through site$16, which passes the receiver and the code.
            return site$16(this, transactionCode);
        }

        @Override
        public boolean onTransact(
                        int code, android.os.Parcel data, android.os.Parcel reply, int flags
        ) throws android.os.RemoteException {
            // All parcel handling lives in the prefixed onTransact body reached through site$17; a
            // subclass that overrides this method bypasses that body.
            return site$17(this, code, data, reply, flags);
        }

        /** {@hide} */
        @Override
        public int getMaxTransactionId() {
            // Routes through site$18 to the body that returns 8.
            return site$18(this);
        }

        @Override
        protected void $$robo$init() {
            // Same lazy rule as in Default: the value is set only while it is null.
            if (__robo_data__ == null) {
                __robo_data__ = site$19(this);
            }
        }

        @Override
        public Object $$robo$getData() {
            return __robo_data__;
        }

        /**
         * Cell 25: links the Stub constructor body through handle$13 and calls it with the new
         * Stub, which attaches DESCRIPTOR.
         */
        private static void site$12(android.devicelock.IDeviceLockService.Stub target) {
          Linkage$ linked = Linkage$.cells.get(25);
          if (linked == null) {
            try {
              linked = Linkage$.keep(25, Linkage$.site(handle$13(), MethodHandles.lookup(), "__constructor__", type$22(), handle$14(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(25, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * Cell 26 for InvokeDynamicSupport.bootstrap, shared by the Stub's instance-method sites.
         */
        private static MethodHandle handle$13() {
          Linkage$ linked = Linkage$.cells.get(26);
          if (linked == null) {
            try {
              linked = Linkage$.keep(26, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$21()), null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(26, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(26, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * Same five-parameter bootstrap signature as type$0.
         */
        private static MethodType type$21() {
          Class<?>[] parameters = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            MethodHandle.class,
            int.class,
            };
          return MethodType.methodType(CallSite.class, parameters);
        }

        /**
         * (Stub)void for the constructor site.
         */
        private static MethodType type$22() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 27, binding the private Stub constructor body with findSpecial.
         */
        private static MethodHandle handle$14() {
          Linkage$ linked = Linkage$.cells.get(27);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  27, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub$__constructor__",
                      type$23(),
                      android.devicelock.IDeviceLockService.Stub.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(27, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(27, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$23() {
          Class<?>[] parameters = {
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 28: a static site, so invokeExact passes only obj and no receiver.
         */
        private static android.devicelock.IDeviceLockService site$13(android.os.IBinder obj) {
          Linkage$ linked = Linkage$.cells.get(28);
          if (linked == null) {
            try {
              // Uses handle$15, the bootstrapStatic variant, together with type$24 and the
              // findStatic handle$16.
              linked = Linkage$.keep(28, Linkage$.site(handle$15(), MethodHandles.lookup(), "asInterface", type$24(), handle$16(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(28, null, error);
            }
          }
          try {
            // The cast fixes the exact return type to IDeviceLockService, as type$24 declares.
            return ((android.devicelock.IDeviceLockService) ((CallSite) linked.get()).getTarget().invokeExact(obj));
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * Cell 29 for InvokeDynamicSupport.bootstrapStatic; it takes the same five parameters as
         * bootstrap, so type$21 is reused.
         */
        private static MethodHandle handle$15() {
          Linkage$ linked = Linkage$.cells.get(29);
          if (linked == null) {
            try {
              linked = Linkage$.keep(29, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", type$21()), null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(29, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(29, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * (IBinder)IDeviceLockService, with no receiver because asInterface is static.
         */
        private static MethodType type$24() {
          Class<?>[] parameters = { android.os.IBinder.class };
          return MethodType.methodType(android.devicelock.IDeviceLockService.class, parameters);
        }

        /**
         * Cell 30: findStatic rather than findSpecial, because the asInterface body is static and
         * needs no receiver.
         */
        private static MethodHandle handle$16() {
          Linkage$ linked = Linkage$.cells.get(30);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  30, MethodHandles.lookup().findStatic(android.devicelock.IDeviceLockService.Stub.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub$asInterface",
                      type$24()),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(30, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(30, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * Cell 31 for asBinder on the Stub.
         */
        private static android.os.IBinder site$14(android.devicelock.IDeviceLockService.Stub target) {
          Linkage$ linked = Linkage$.cells.get(31);
          if (linked == null) {
            try {
              linked = Linkage$.keep(31, Linkage$.site(handle$13(), MethodHandles.lookup(), "asBinder", type$25(), handle$17(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(31, null, error);
            }
          }
          try {
            return ((android.os.IBinder) ((CallSite) linked.get()).getTarget().invokeExact(target));
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Stub)IBinder.
         */
        private static MethodType type$25() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.class };
          return MethodType.methodType(android.os.IBinder.class, parameters);
        }

        /**
         * Cell 32, binding the body that returns this.
         */
        private static MethodHandle handle$17() {
          Linkage$ linked = Linkage$.cells.get(32);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  32, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub$asBinder",
                      type$26(),
                      android.devicelock.IDeviceLockService.Stub.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(32, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(32, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$26() {
          Class<?>[] parameters = {
            };
          return MethodType.methodType(android.os.IBinder.class, parameters);
        }

        /**
         * Cell 33: a static site taking only the int code.
         */
        private static java.lang.String site$15(int transactionCode) {
          Linkage$ linked = Linkage$.cells.get(33);
          if (linked == null) {
            try {
              linked = Linkage$.keep(33, Linkage$.site(handle$15(), MethodHandles.lookup(), "getDefaultTransactionName", type$27(), handle$18(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(33, null, error);
            }
          }
          try {
            return ((java.lang.String) ((CallSite) linked.get()).getTarget().invokeExact(transactionCode));
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (int)String serves as the static call-site type here and also as the body type of
         * getTransactionName, where findSpecial adds the receiver.
         */
        private static MethodType type$27() {
          Class<?>[] parameters = { int.class };
          return MethodType.methodType(String.class, parameters);
        }

        /**
         * Cell 34, findStatic on the static name table.
         */
        private static MethodHandle handle$18() {
          Linkage$ linked = Linkage$.cells.get(34);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  34, MethodHandles.lookup().findStatic(android.devicelock.IDeviceLockService.Stub.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub$getDefaultTransactionName",
                      type$27()),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(34, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(34, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * Cell 35 for getTransactionName, taking the receiver and the code.
         */
        private static java.lang.String site$16(android.devicelock.IDeviceLockService.Stub target, int transactionCode) {
          Linkage$ linked = Linkage$.cells.get(35);
          if (linked == null) {
            try {
              linked = Linkage$.keep(35, Linkage$.site(handle$13(), MethodHandles.lookup(), "getTransactionName", type$28(), handle$19(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(35, null, error);
            }
          }
          try {
            return ((java.lang.String) ((CallSite) linked.get()).getTarget().invokeExact(target, transactionCode));
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Stub, int)String.
         */
        private static MethodType type$28() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.class, int.class };
          return MethodType.methodType(String.class, parameters);
        }

        /**
         * Cell 36: the body type is type$27, (int)String, and findSpecial prepends the Stub to
         * match type$28.
         */
        private static MethodHandle handle$19() {
          Linkage$ linked = Linkage$.cells.get(36);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  36, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub$getTransactionName",
                      type$27(),
                      android.devicelock.IDeviceLockService.Stub.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(36, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(36, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * Cell 37: passes the code, both parcels and the flags to the onTransact body and returns
         * its boolean.
         */
        private static boolean site$17(android.devicelock.IDeviceLockService.Stub target, int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
          Linkage$ linked = Linkage$.cells.get(37);
          if (linked == null) {
            try {
              linked = Linkage$.keep(37, Linkage$.site(handle$13(), MethodHandles.lookup(), "onTransact", type$29(), handle$20(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(37, null, error);
            }
          }
          try {
            // The boolean cast sets the exact return type that type$29 requires.
            return ((boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, code, data, reply, flags));
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Stub, int, Parcel, Parcel, int)boolean.
         */
        private static MethodType type$29() {
          Class<?>[] parameters = {
            android.devicelock.IDeviceLockService.Stub.class,
            int.class,
            android.os.Parcel.class,
            android.os.Parcel.class,
            int.class,
            };
          return MethodType.methodType(boolean.class, parameters);
        }

        /**
         * Cell 38, binding the private onTransact body.
         */
        private static MethodHandle handle$20() {
          Linkage$ linked = Linkage$.cells.get(38);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  38, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub$onTransact",
                      type$30(),
                      android.devicelock.IDeviceLockService.Stub.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(38, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(38, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$30() {
          Class<?>[] parameters = {
            int.class,
            android.os.Parcel.class,
            android.os.Parcel.class,
            int.class,
            };
          return MethodType.methodType(boolean.class, parameters);
        }

        /**
         * Cell 39 for getMaxTransactionId.
         */
        private static int site$18(android.devicelock.IDeviceLockService.Stub target) {
          Linkage$ linked = Linkage$.cells.get(39);
          if (linked == null) {
            try {
              linked = Linkage$.keep(39, Linkage$.site(handle$13(), MethodHandles.lookup(), "getMaxTransactionId", type$31(), handle$21(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(39, null, error);
            }
          }
          try {
            return ((int) ((CallSite) linked.get()).getTarget().invokeExact(target));
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Stub)int.
         */
        private static MethodType type$31() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.class };
          return MethodType.methodType(int.class, parameters);
        }

        /**
         * Cell 40, binding the body that returns 8.
         */
        private static MethodHandle handle$21() {
          Linkage$ linked = Linkage$.cells.get(40);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  40, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub$getMaxTransactionId",
                      type$32(),
                      android.devicelock.IDeviceLockService.Stub.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(40, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(40, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$32() {
          Class<?>[] parameters = {
            };
          return MethodType.methodType(int.class, parameters);
        }

        /**
         * Cell 41: the Stub's "initializing" site, which supplies __robo_data__.
         */
        private static Object site$19(android.devicelock.IDeviceLockService.Stub target) {
          Linkage$ linked = Linkage$.cells.get(41);
          if (linked == null) {
            try {
              linked = Linkage$.keep(41, Linkage$.site(handle$22(), MethodHandles.lookup(), "initializing", type$34()), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(41, null, error);
            }
          }
          try {
            return ((Object) ((CallSite) linked.get()).getTarget().invokeExact(target));
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * Cell 42 for bootstrapInit; it is separate from Default's cell 24 even though it resolves
         * the same method.
         */
        private static MethodHandle handle$22() {
          Linkage$ linked = Linkage$.cells.get(42);
          if (linked == null) {
            try {
              linked = Linkage$.keep(42, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$33()), null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(42, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(42, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$33() {
          Class<?>[] parameters = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            };
          return MethodType.methodType(CallSite.class, parameters);
        }

        /**
         * (Stub)Object.
         */
        private static MethodType type$34() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.class };
          return MethodType.methodType(Object.class, parameters);
        }

        /**
         * Client side: each call packs its arguments into a Parcel and sends it one-way to mRemote
         * under the matching code. The static site$N helpers below link its calls in cells 43 to
         * 69.
         */
        private static class Proxy implements IDeviceLockService, ShadowedObject {
            /**
             * Data from the Proxy's own "initializing" site.
             */
            public transient Object __robo_data__;

            /**
             * Remote binder that every call is sent to; the constructor body sets it and asBinder
             * returns it.
             */
            private android.os.IBinder mRemote;

            /**
            * Proxy constructor.
            * @param remote An android.os.binder object.
            */
            private void $$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$__constructor__(android.os.IBinder remote) {
                // asInterface never passes null here, since it returns early on a null binder.
                mRemote = remote;
            }

            /**
             * Returns the remote binder, not this; Parcel.obtain uses it at the start of each
             * outgoing call.
             */
            private final android.os.IBinder $$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$asBinder() {
                return mRemote;
            }

            /**
             * Always DESCRIPTOR, the same string that Stub attaches and checks.
             */
            private final java.lang.String $$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /** Sends a one-way lock request to the remote service. */
            private final void $$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$lockDevice(
                    android.devicelock.ILockUnlockDeviceCallback callback) throws android.os.RemoteException {
                // Obtains a pooled parcel for sending to the target binder; recycle in the finally
                // block returns it to the pool even when transact throws.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    // The token lets enforceInterface in Stub.onTransact verify that the parcel is
                    // meant for this interface.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the callback's binder so the service can call back; Stub reads it
                    // with readStrongBinder.
                    _data.writeStrongInterface(callback);
                    // Code 1 is TRANSACTION_lockDevice; with FLAG_ONEWAY and a null reply,
                    // transact returns without waiting, and any outcome arrives only through the
                    // callback.
                    mRemote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // After recycle the parcel belongs to the pool again, so _data must not be
                    // touched past this point.
                    _data.recycle();
                }
            }

            /** Sends a one-way unlock request to the remote service. */
            private final void $$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$unlockDevice(
                    android.devicelock.ILockUnlockDeviceCallback callback) throws android.os.RemoteException {
                // Same layout as lockDevice; only the code, 2, differs.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /** Asks the remote service whether the device is locked. */
            private final void $$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$isDeviceLocked(
                    android.devicelock.IIsDeviceLockedCallback callback) throws android.os.RemoteException {
                // Code 3; the locked state comes back only through the IIsDeviceLockedCallback,
                // because no reply parcel exists.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(3, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /** Asks the remote service for the device ID. */
            private final void $$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$getDeviceId(
                    android.devicelock.IGetDeviceIdCallback callback) throws android.os.RemoteException {
                // Code 4; the device ID is delivered only through the callback.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(4, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /** Asks the remote service for the list of kiosk apps. */
            private final void $$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$getKioskApps(
                    android.devicelock.IGetKioskAppsCallback callback) throws android.os.RemoteException {
                // Code 5; the kiosk app list likewise arrives only through the callback.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(5, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Writes packageName and then the callback; Stub case 6 reads them in that order.
             */
            private final void $$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$addFinancedDeviceKioskRole(
                    String packageName, RemoteCallback remoteCallback) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, and the Stub's readString returns it as null.
                    _data.writeString(packageName);
                    // writeTypedObject writes a presence marker before the object, so a null
                    // RemoteCallback arrives as null; flags 0 sets no special write mode.
                    _data.writeTypedObject(remoteCallback, 0);
                    // Code 6 is TRANSACTION_addFinancedDeviceKioskRole.
                    mRemote.transact(6, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Same layout as the add call, sent under code 7.
             */
            private final void $$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$removeFinancedDeviceKioskRole(
                    String packageName, RemoteCallback remoteCallback) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeTypedObject(remoteCallback, 0);
                    mRemote.transact(7, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * No packageName here: the boolean is the first field after the token, as Stub case 8
             * expects.
             */
            private final void $$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$setExemptFromActivityBackgroundStartRestriction(
                    boolean exempt, RemoteCallback remoteCallback) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeBoolean(exempt);
                    _data.writeTypedObject(remoteCallback, 0);
                    mRemote.transact(8, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * The field order string, boolean, callback under code 9 must match Stub case 9
             * exactly.
             */
            private final void $$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$setExemptFromHibernation(
                    String packageName, boolean exempt, RemoteCallback remoteCallback)
                    throws android.os.RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeBoolean(exempt);
                    _data.writeTypedObject(remoteCallback, 0);
                    mRemote.transact(9, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            private void __constructor__(android.os.IBinder remote) {
                $$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$__constructor__(remote);
            }

            /**
             * Package-private constructor used by asInterface: it initializes __robo_data__, then
             * site$20 runs the body that stores remote.
             */
            Proxy(android.os.IBinder remote) {
                $$robo$init();
                site$20(this, remote);
            }

            @Override
            public android.os.IBinder asBinder() {
                // Routes through site$21 to the body that returns mRemote.
                return site$21(this);
            }

            public java.lang.String getInterfaceDescriptor() {
                // Routes through site$22 to the body that returns DESCRIPTOR.
                return site$22(this);
            }

            @Override
            public void lockDevice(android.devicelock.ILockUnlockDeviceCallback callback)
                    throws android.os.RemoteException {
              // Routes through site$23; a RemoteException from transact reaches the caller
              // unwrapped through Linkage$.pass.
              site$23(this, callback);
            }

            @Override
            public void unlockDevice(android.devicelock.ILockUnlockDeviceCallback callback)
                    throws android.os.RemoteException {
              // Routes through site$24 to the body that sends code 2.
              site$24(this, callback);
            }

            @Override
            public void isDeviceLocked(android.devicelock.IIsDeviceLockedCallback callback)
                    throws android.os.RemoteException {
              // Routes through site$25 to the body that sends code 3.
              site$25(this, callback);
            }

            @Override
            public void getDeviceId(android.devicelock.IGetDeviceIdCallback callback)
                    throws android.os.RemoteException {
              // Routes through site$26 to the body that sends code 4.
              site$26(this, callback);
            }

            @Override
            public void getKioskApps(android.devicelock.IGetKioskAppsCallback callback)
                    throws android.os.RemoteException {
              // Routes through site$27 to the body that sends code 5.
              site$27(this, callback);
            }

            @Override
            public void addFinancedDeviceKioskRole(String packageName, RemoteCallback callback)
                    throws android.os.RemoteException {
              // Routes through site$28 to the body that sends code 6.
              site$28(this, packageName, callback);
            }

            @Override
            public void removeFinancedDeviceKioskRole(String packageName, RemoteCallback callback)
                    throws android.os.RemoteException {
              // Routes through site$29 to the body that sends code 7.
              site$29(this, packageName, callback);
            }

            /**
             * Set the exemption from the restriction that forbids an app's activity from starting from
             * background for a given package.
             */
            @Override
            public void setExemptFromActivityBackgroundStartRestriction(
                    boolean exempt, RemoteCallback callback) throws android.os.RemoteException {
              // Routes through site$30 with the boolean unboxed.
              site$30(this, exempt, callback);
            }

            /**
             * Sets the exemption from hibernation for a given package.
             */
            @Override
            public void setExemptFromHibernation(String packageName, boolean isExempted,
                    RemoteCallback callback) throws android.os.RemoteException {
              // Routes through site$31; isExempted becomes the boolean field of code 9.
              site$31(this, packageName, isExempted, callback);
            }

            /**
             * Runs only $$robo$init; no constructor body is dispatched, so mRemote stays null.
             */
            public Proxy() {
                $$robo$init();
            }

            /**
             * Lazy: __robo_data__ is set only while it is still null.
             */
            protected void $$robo$init() {
                if (__robo_data__ == null) {
                    __robo_data__ = site$32(this);
                }
            }

            public Object $$robo$getData() {
                return __robo_data__;
            }

        /**
         * Cell 43: links the Proxy constructor body with type (Proxy, IBinder)void and calls it
         * with the new Proxy and the remote binder.
         */
        private static void site$20(android.devicelock.IDeviceLockService.Stub.Proxy target, IBinder remote) {
          Linkage$ linked = Linkage$.cells.get(43);
          if (linked == null) {
            try {
              linked = Linkage$.keep(43, Linkage$.site(handle$23(), MethodHandles.lookup(), "__constructor__", type$36(), handle$24(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(43, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, remote);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * Cell 44, the Proxy's own cached copy of the bootstrap handle.
         */
        private static MethodHandle handle$23() {
          Linkage$ linked = Linkage$.cells.get(44);
          if (linked == null) {
            try {
              linked = Linkage$.keep(44, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$35()), null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(44, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(44, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * Same bootstrap signature as type$0 and type$21.
         */
        private static MethodType type$35() {
          Class<?>[] parameters = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            MethodHandle.class,
            int.class,
            };
          return MethodType.methodType(CallSite.class, parameters);
        }

        /**
         * (Proxy, IBinder)void.
         */
        private static MethodType type$36() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.Proxy.class, IBinder.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 45: findSpecial on the private constructor body that takes an IBinder.
         */
        private static MethodHandle handle$24() {
          Linkage$ linked = Linkage$.cells.get(45);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  45, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.Proxy.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$__constructor__",
                      type$37(),
                      android.devicelock.IDeviceLockService.Stub.Proxy.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(45, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(45, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * (IBinder)void; findSpecial prepends Proxy to match type$36.
         */
        private static MethodType type$37() {
          Class<?>[] parameters = {
            IBinder.class,
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 46 for Proxy.asBinder, which Parcel.obtain calls at the start of every outgoing
         * call.
         */
        private static android.os.IBinder site$21(android.devicelock.IDeviceLockService.Stub.Proxy target) {
          Linkage$ linked = Linkage$.cells.get(46);
          if (linked == null) {
            try {
              linked = Linkage$.keep(46, Linkage$.site(handle$23(), MethodHandles.lookup(), "asBinder", type$38(), handle$25(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(46, null, error);
            }
          }
          try {
            return ((android.os.IBinder) ((CallSite) linked.get()).getTarget().invokeExact(target));
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Proxy)IBinder.
         */
        private static MethodType type$38() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.Proxy.class };
          return MethodType.methodType(android.os.IBinder.class, parameters);
        }

        /**
         * Cell 47, binding the body that returns mRemote.
         */
        private static MethodHandle handle$25() {
          Linkage$ linked = Linkage$.cells.get(47);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  47, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.Proxy.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$asBinder",
                      type$39(),
                      android.devicelock.IDeviceLockService.Stub.Proxy.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(47, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(47, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$39() {
          Class<?>[] parameters = {
            };
          return MethodType.methodType(android.os.IBinder.class, parameters);
        }

        /**
         * Cell 48 for getInterfaceDescriptor.
         */
        private static java.lang.String site$22(android.devicelock.IDeviceLockService.Stub.Proxy target) {
          Linkage$ linked = Linkage$.cells.get(48);
          if (linked == null) {
            try {
              linked = Linkage$.keep(48, Linkage$.site(handle$23(), MethodHandles.lookup(), "getInterfaceDescriptor", type$40(), handle$26(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(48, null, error);
            }
          }
          try {
            return ((java.lang.String) ((CallSite) linked.get()).getTarget().invokeExact(target));
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Proxy)String.
         */
        private static MethodType type$40() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.Proxy.class };
          return MethodType.methodType(String.class, parameters);
        }

        /**
         * Cell 49, binding the body that returns DESCRIPTOR.
         */
        private static MethodHandle handle$26() {
          Linkage$ linked = Linkage$.cells.get(49);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  49, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.Proxy.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$getInterfaceDescriptor",
                      type$41(),
                      android.devicelock.IDeviceLockService.Stub.Proxy.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(49, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(49, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$41() {
          Class<?>[] parameters = {
            };
          return MethodType.methodType(String.class, parameters);
        }

        /**
         * Cell 50 for lockDevice; type$42 is shared with unlockDevice.
         */
        private static void site$23(android.devicelock.IDeviceLockService.Stub.Proxy target, android.devicelock.ILockUnlockDeviceCallback callback) {
          Linkage$ linked = Linkage$.cells.get(50);
          if (linked == null) {
            try {
              linked = Linkage$.keep(50, Linkage$.site(handle$23(), MethodHandles.lookup(), "lockDevice", type$42(), handle$27(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(50, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, callback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Proxy, ILockUnlockDeviceCallback)void.
         */
        private static MethodType type$42() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.Proxy.class, android.devicelock.ILockUnlockDeviceCallback.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 51, binding the body that sends code 1.
         */
        private static MethodHandle handle$27() {
          Linkage$ linked = Linkage$.cells.get(51);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  51, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.Proxy.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$lockDevice",
                      type$43(),
                      android.devicelock.IDeviceLockService.Stub.Proxy.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(51, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(51, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$43() {
          Class<?>[] parameters = {
            android.devicelock.ILockUnlockDeviceCallback.class,
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 52 for unlockDevice, reusing type$42.
         */
        private static void site$24(android.devicelock.IDeviceLockService.Stub.Proxy target, android.devicelock.ILockUnlockDeviceCallback callback) {
          Linkage$ linked = Linkage$.cells.get(52);
          if (linked == null) {
            try {
              linked = Linkage$.keep(52, Linkage$.site(handle$23(), MethodHandles.lookup(), "unlockDevice", type$42(), handle$28(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(52, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, callback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * Cell 53, binding the body that sends code 2; it reuses type$43.
         */
        private static MethodHandle handle$28() {
          Linkage$ linked = Linkage$.cells.get(53);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  53, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.Proxy.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$unlockDevice",
                      type$43(),
                      android.devicelock.IDeviceLockService.Stub.Proxy.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(53, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(53, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * Cell 54 for isDeviceLocked.
         */
        private static void site$25(android.devicelock.IDeviceLockService.Stub.Proxy target, android.devicelock.IIsDeviceLockedCallback callback) {
          Linkage$ linked = Linkage$.cells.get(54);
          if (linked == null) {
            try {
              linked = Linkage$.keep(54, Linkage$.site(handle$23(), MethodHandles.lookup(), "isDeviceLocked", type$44(), handle$29(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(54, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, callback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Proxy, IIsDeviceLockedCallback)void.
         */
        private static MethodType type$44() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.Proxy.class, android.devicelock.IIsDeviceLockedCallback.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 55, binding the body that sends code 3.
         */
        private static MethodHandle handle$29() {
          Linkage$ linked = Linkage$.cells.get(55);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  55, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.Proxy.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$isDeviceLocked",
                      type$45(),
                      android.devicelock.IDeviceLockService.Stub.Proxy.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(55, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(55, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$45() {
          Class<?>[] parameters = {
            android.devicelock.IIsDeviceLockedCallback.class,
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 56 for getDeviceId.
         */
        private static void site$26(android.devicelock.IDeviceLockService.Stub.Proxy target, android.devicelock.IGetDeviceIdCallback callback) {
          Linkage$ linked = Linkage$.cells.get(56);
          if (linked == null) {
            try {
              linked = Linkage$.keep(56, Linkage$.site(handle$23(), MethodHandles.lookup(), "getDeviceId", type$46(), handle$30(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(56, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, callback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Proxy, IGetDeviceIdCallback)void.
         */
        private static MethodType type$46() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.Proxy.class, android.devicelock.IGetDeviceIdCallback.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 57, binding the body that sends code 4.
         */
        private static MethodHandle handle$30() {
          Linkage$ linked = Linkage$.cells.get(57);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  57, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.Proxy.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$getDeviceId",
                      type$47(),
                      android.devicelock.IDeviceLockService.Stub.Proxy.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(57, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(57, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$47() {
          Class<?>[] parameters = {
            android.devicelock.IGetDeviceIdCallback.class,
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 58 for getKioskApps.
         */
        private static void site$27(android.devicelock.IDeviceLockService.Stub.Proxy target, android.devicelock.IGetKioskAppsCallback callback) {
          Linkage$ linked = Linkage$.cells.get(58);
          if (linked == null) {
            try {
              linked = Linkage$.keep(58, Linkage$.site(handle$23(), MethodHandles.lookup(), "getKioskApps", type$48(), handle$31(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(58, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, callback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Proxy, IGetKioskAppsCallback)void.
         */
        private static MethodType type$48() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.Proxy.class, android.devicelock.IGetKioskAppsCallback.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 59, binding the body that sends code 5.
         */
        private static MethodHandle handle$31() {
          Linkage$ linked = Linkage$.cells.get(59);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  59, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.Proxy.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$getKioskApps",
                      type$49(),
                      android.devicelock.IDeviceLockService.Stub.Proxy.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(59, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(59, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$49() {
          Class<?>[] parameters = {
            android.devicelock.IGetKioskAppsCallback.class,
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 60 for addFinancedDeviceKioskRole.
         */
        private static void site$28(android.devicelock.IDeviceLockService.Stub.Proxy target, String packageName, android.os.RemoteCallback remoteCallback) {
          Linkage$ linked = Linkage$.cells.get(60);
          if (linked == null) {
            try {
              linked = Linkage$.keep(60, Linkage$.site(handle$23(), MethodHandles.lookup(), "addFinancedDeviceKioskRole", type$50(), handle$32(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(60, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, packageName, remoteCallback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Proxy, String, RemoteCallback)void, shared with the remove site.
         */
        private static MethodType type$50() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.Proxy.class, String.class, android.os.RemoteCallback.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 61, binding the body that sends code 6.
         */
        private static MethodHandle handle$32() {
          Linkage$ linked = Linkage$.cells.get(61);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  61, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.Proxy.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$addFinancedDeviceKioskRole",
                      type$51(),
                      android.devicelock.IDeviceLockService.Stub.Proxy.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(61, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(61, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$51() {
          Class<?>[] parameters = {
            String.class,
            android.os.RemoteCallback.class,
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 62 for removeFinancedDeviceKioskRole, reusing type$50.
         */
        private static void site$29(android.devicelock.IDeviceLockService.Stub.Proxy target, String packageName, android.os.RemoteCallback remoteCallback) {
          Linkage$ linked = Linkage$.cells.get(62);
          if (linked == null) {
            try {
              linked = Linkage$.keep(62, Linkage$.site(handle$23(), MethodHandles.lookup(), "removeFinancedDeviceKioskRole", type$50(), handle$33(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(62, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, packageName, remoteCallback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * Cell 63, binding the body that sends code 7.
         */
        private static MethodHandle handle$33() {
          Linkage$ linked = Linkage$.cells.get(63);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  63, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.Proxy.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$removeFinancedDeviceKioskRole",
                      type$51(),
                      android.devicelock.IDeviceLockService.Stub.Proxy.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(63, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(63, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        /**
         * Cell 64 for setExemptFromActivityBackgroundStartRestriction.
         */
        private static void site$30(android.devicelock.IDeviceLockService.Stub.Proxy target, boolean exempt, android.os.RemoteCallback remoteCallback) {
          Linkage$ linked = Linkage$.cells.get(64);
          if (linked == null) {
            try {
              linked = Linkage$.keep(64, Linkage$.site(handle$23(), MethodHandles.lookup(), "setExemptFromActivityBackgroundStartRestriction", type$52(), handle$34(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(64, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, exempt, remoteCallback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Proxy, boolean, RemoteCallback)void.
         */
        private static MethodType type$52() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.Proxy.class, boolean.class, android.os.RemoteCallback.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 65, binding the body that sends code 8.
         */
        private static MethodHandle handle$34() {
          Linkage$ linked = Linkage$.cells.get(65);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  65, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.Proxy.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$setExemptFromActivityBackgroundStartRestriction",
                      type$53(),
                      android.devicelock.IDeviceLockService.Stub.Proxy.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(65, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(65, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$53() {
          Class<?>[] parameters = {
            boolean.class,
            android.os.RemoteCallback.class,
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 66 for setExemptFromHibernation.
         */
        private static void site$31(android.devicelock.IDeviceLockService.Stub.Proxy target, String packageName, boolean isExempted, android.os.RemoteCallback remoteCallback) {
          Linkage$ linked = Linkage$.cells.get(66);
          if (linked == null) {
            try {
              linked = Linkage$.keep(66, Linkage$.site(handle$23(), MethodHandles.lookup(), "setExemptFromHibernation", type$54(), handle$35(), 0 ), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(66, null, error);
            }
          }
          try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, packageName, isExempted, remoteCallback);
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * (Proxy, String, boolean, RemoteCallback)void.
         */
        private static MethodType type$54() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.Proxy.class, String.class, boolean.class, android.os.RemoteCallback.class };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 67, binding the body that sends code 9.
         */
        private static MethodHandle handle$35() {
          Linkage$ linked = Linkage$.cells.get(67);
          if (linked == null) {
            try {
              linked = Linkage$.keep(
                  67, MethodHandles.lookup().findSpecial(android.devicelock.IDeviceLockService.Stub.Proxy.class,
                      "$$robo$$android_devicelock_IDeviceLockService_Stub_Proxy$setExemptFromHibernation",
                      type$55(),
                      android.devicelock.IDeviceLockService.Stub.Proxy.class),
                  null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(67, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(67, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$55() {
          Class<?>[] parameters = {
            String.class,
            boolean.class,
            android.os.RemoteCallback.class,
            };
          return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 68: the Proxy's "initializing" site.
         */
        private static Object site$32(android.devicelock.IDeviceLockService.Stub.Proxy target) {
          Linkage$ linked = Linkage$.cells.get(68);
          if (linked == null) {
            try {
              linked = Linkage$.keep(68, Linkage$.site(handle$36(), MethodHandles.lookup(), "initializing", type$57()), null);
            } catch (LinkageError error) {
              linked = Linkage$.keep(68, null, error);
            }
          }
          try {
            return ((Object) ((CallSite) linked.get()).getTarget().invokeExact(target));
          } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
          }
        }

        /**
         * Cell 69 is the last index: the array holds 70 cells, with 0 to 24 used by Default, 25 to
         * 42 by Stub and 43 to 69 by Proxy.
         */
        private static MethodHandle handle$36() {
          Linkage$ linked = Linkage$.cells.get(69);
          if (linked == null) {
            try {
              linked = Linkage$.keep(69, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$56()), null);
            } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(69, null, Linkage$.failure(error));
            } catch (LinkageError error) {
              linked = Linkage$.keep(69, null, error);
            }
          }
          return ((MethodHandle) linked.get());
        }

        private static MethodType type$56() {
          Class<?>[] parameters = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            };
          return MethodType.methodType(CallSite.class, parameters);
        }

        /**
         * (Proxy)Object.
         */
        private static MethodType type$57() {
          Class<?>[] parameters = { android.devicelock.IDeviceLockService.Stub.Proxy.class };
          return MethodType.methodType(Object.class, parameters);
        }
        }
    }

    /**
     * Link cache used by Default, Stub and Proxy: each helper owns one fixed index into cells and
     * stores there either a resolved value or the LinkageError its resolution raised.
     */
    final class Linkage$ {
      // Every acquired linkage from the containing class, one cell per linkage.
      // The cells are lock-free and idempotent by design.
      static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(70);

      // This binds to either the value or error, which is final and effectively
      // volatile once published.
      final Object value;
      /**
       * Non-null only for a failed link, in which case value is null.
       */
      final LinkageError error;

      Linkage$(Object value, LinkageError error) {
        this.value = value;
        this.error = error;
      }

      // This is where the compare-and-swap to cache linkage results happens.
      static Linkage$ keep(int cell, Object value, LinkageError error) {
        // Installs only if the cell is still null, so the first result wins and a later call with
        // a different value is ignored.
        cells.compareAndSet(cell, null, new Linkage$(value, error));
        // Re-reads the cell so that a thread which lost the race returns the winner's entry, not
        // the one it built itself.
        return cells.get(cell);
      }

      // This get throws linkage errors that are cached to every thread.
      Object get() {
        // A failed link rethrows the same error object on every call, so callers see one
        // consistent failure.
        if (error != null) {
          throw error;
        }
        return value;
      }

      // These perform bootstrap type checking and throws errors as needed.
      static Object site(MethodHandle bootstrap, Object... arguments) {
        try {
          // arguments holds lookup, name and type plus any extra bootstrap arguments, for example
          // a handle and 0 for bootstrap, or nothing more for bootstrapInit.
          Object made = bootstrap.invokeWithArguments(arguments);
          // A result that is not a CallSite throws ClassCastException, which the catch below wraps
          // in BootstrapMethodError.
          if (!(made instanceof CallSite)) {
            throw new ClassCastException();
          }
          // arguments[2] is the requested call-site type; for example, if a lockDevice site came
          // back with a (Default)void target instead of type$3, this throws and the wrapped error
          // is cached.
          if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
            throw new WrongMethodTypeException();
          }
          return made;
        } catch (Error error) {
          // Errors, including LinkageErrors from the bootstrap, pass through unchanged so that
          // site$N can cache them.
          throw error;
        } catch (Throwable thrown) {
          // Any other Throwable becomes a BootstrapMethodError, itself a LinkageError, which the
          // site$N helpers catch and cache.
          throw new BootstrapMethodError(thrown);
        }
      }

      /**
       * Resolves a constant: the bootstrap must take at least two parameters with a Lookup first,
       * and its result is passed through an identity handle for the class in arguments[2], which
       * converts it to that type as MethodHandle.invoke does.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
        try {
          if (bootstrap.type().parameterCount() < 2 ||
              bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
            throw new BootstrapMethodError();
          }
          // A value that cannot be converted, for example a String for Integer.class, throws
          // ClassCastException, which is wrapped below as BootstrapMethodError.
          return MethodHandles.identity((Class<?>) arguments[2])
              .invoke(bootstrap.invokeWithArguments(arguments));
        } catch (Error error) {
          throw error;
        } catch (Throwable thrown) {
          throw new BootstrapMethodError(thrown);
        }
      }

      /**
       * Turns a reflective lookup failure into the matching LinkageError so that it can be cached
       * in a cell.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
        // If the lookup failed because of a LinkageError, that error is returned as is.
        if (thrown.getCause() instanceof LinkageError) {
          return (LinkageError) thrown.getCause();
        }

        // Fallback for any other reflective exception; the checks below replace it for three
        // specific kinds.
        LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
        if (thrown instanceof IllegalAccessException) {
          error = new IllegalAccessError(thrown.getMessage());
        }
        // For example, findSpecial on a body name that does not exist gives NoSuchMethodException,
        // which is mapped here to NoSuchMethodError with the same message.
        if (thrown instanceof NoSuchMethodException) {
          error = new NoSuchMethodError(thrown.getMessage());
        }
        if (thrown instanceof NoSuchFieldException) {
          error = new NoSuchFieldError(thrown.getMessage());
        }
        // The cause is the reflective exception's own cause if it has one, otherwise the exception
        // itself, so the original trace is kept.
        error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
        return error;
      }

      // This rethrows a caught error, the casted type is a lie.
      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so thrown leaves as it is: a RemoteException from
        // Proxy's transact reaches the caller without wrapping, even though site$N declares no
        // checked exception.
        throw (T)thrown;
      }
    }
}
