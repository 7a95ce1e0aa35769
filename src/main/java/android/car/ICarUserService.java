/*
 * Declares a binder interface for managing car users, with three implementations: Default, whose
 * bodies do nothing or return null or false; Stub, which reads incoming transactions and
 * dispatches them to abstract methods; and Stub.Proxy, which writes each call into a Parcel and
 * sends it through a remote IBinder. Each interface method on these classes forwards to a static
 * helper. The helper lazily links a CallSite through InvokeDynamicSupport and calls that site's
 * target with invokeExact. The private $$robo$$ method that holds the body is handed to the
 * bootstrap as a MethodHandle. Call sites, handles and link failures are cached in the shared
 * Linkage.cells array, one slot per helper, so each slot is linked at most once per class loader.
 * Before its constructor body runs, each instance gets its __robo_data__ object from a separate
 * initializing call site.
 */
package android.car;

import android.car.user.UserCreationRequest;
import android.car.user.UserIdentificationAssociationResponse;
import android.car.user.UserLifecycleEventFilter;
import android.car.user.UserStartRequest;
import android.car.user.UserStopRequest;
import android.car.util.concurrent.AndroidFuture;
import android.os.IBinder;
import android.os.Parcel;

import com.android.car.internal.ResultCallbackImpl;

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
 * Contract shared by Default, Stub and Stub.Proxy, and by any class extending Stub. Results of the
 * asynchronous operations come back through a ResultCallbackImpl, an ICarResultReceiver or an
 * AndroidFuture argument, not through a return value. Of the declared methods, only
 * getUserIdentificationAssociation and isUserHalUserAssociationSupported return a value directly.
 * Each method may throw RemoteException when it goes through a Proxy.
 */
public interface ICarUserService extends android.os.IInterface, InstrumentedInterface {
    /**
     * Interface token that ties the three classes together. Stub registers itself under it with
     * attachInterface, Proxy writes it first into every request Parcel, and Stub.onTransact checks
     * it with enforceInterface. Changing it on only one side makes every call fail that check.
     */
    String DESCRIPTOR = "android.car.ICarUserService";

    /**
     * Over binder the arguments travel as two ints followed by a typed callback object, in exactly
     * this order. Stub's case 1 reads them back in the same order, so reordering the parameters
     * means changing both Proxy and Stub.
     */
    void switchUser(int targetUserId, int timeoutMs, com.android.car.internal.ResultCallbackImpl<android.car.user.UserSwitchResult> callback) throws android.os.RemoteException;

    /**
     * Sent as one int followed by the typed callback under transaction code 2. The switch result
     * is delivered later through the callback.
     */
    void logoutUser(int timeoutMs, com.android.car.internal.ResultCallbackImpl<android.car.user.UserSwitchResult> callback) throws android.os.RemoteException;

    /**
     * The receiver is sent as a strong binder rather than as a Parcelable, so the remote side gets
     * a live interface back through ICarResultReceiver.Stub.asInterface.
     */
    void setUserSwitchUiCallback(android.car.ICarResultReceiver callback) throws android.os.RemoteException;

    /**
     * Sent as the typed request, then the timeout int, then the typed callback. A null request or
     * callback is written as a null marker by writeTypedObject and reads back as null on the Stub
     * side.
     */
    void createUser(android.car.user.UserCreationRequest userCreationRequest, int timeoutMs, com.android.car.internal.ResultCallbackImpl<android.car.user.UserCreationResult> callback) throws android.os.RemoteException;

    /**
     * Sent as two typed objects, the request and then the callback, under transaction code 5.
     */
    void startUser(android.car.user.UserStartRequest request, com.android.car.internal.ResultCallbackImpl<android.car.user.UserStartResponse> callback) throws android.os.RemoteException;

    /**
     * Mirrors startUser: request then callback, under transaction code 6.
     */
    void stopUser(android.car.user.UserStopRequest request, com.android.car.internal.ResultCallbackImpl<android.car.user.UserStopResponse> callback) throws android.os.RemoteException;

    /**
     * Sent as the user id int followed by the typed callback, under transaction code 7.
     */
    void removeUser(int userId, com.android.car.internal.ResultCallbackImpl<android.car.user.UserRemovalResult> callback) throws android.os.RemoteException;

    /**
     * Three different encodings in one call: the package name as a String, the filter as a typed
     * Parcelable and the receiver as a strong binder.
     */
    void setLifecycleListenerForApp(java.lang.String pkgName, android.car.user.UserLifecycleEventFilter userLifecycleEventFilter, android.car.ICarResultReceiver result) throws android.os.RemoteException;

    /**
     * Carries only the receiver binder, presumably matched on the service side to what
     * setLifecycleListenerForApp registered.
     */
    void resetLifecycleListenerForApp(android.car.ICarResultReceiver result) throws android.os.RemoteException;

    /**
     * The only synchronous call that returns an object. The types array is written with
     * writeIntArray, and the response is read back with readTypedObject, so it can arrive as null.
     */
    android.car.user.UserIdentificationAssociationResponse getUserIdentificationAssociation(int[] types) throws android.os.RemoteException;

    /**
     * The types and values arrays are written as two separate int arrays, and the outcome is
     * delivered through the AndroidFuture, not through a return value.
     */
    void setUserIdentificationAssociation(int timeoutMs, int[] types, int[] values, android.car.util.concurrent.AndroidFuture<android.car.user.UserIdentificationAssociationResponse> result) throws android.os.RemoteException;

    /**
     * Returns the boolean that Stub writes after the no-exception header. The request carries
     * nothing but the interface token.
     */
    boolean isUserHalUserAssociationSupported() throws android.os.RemoteException;

    /**
     * Implementation whose bodies do nothing. Void methods return at once,
     * getUserIdentificationAssociation and asBinder yield null, and
     * isUserHalUserAssociationSupported yields false. Each public method still goes through a
     * linked call site, so what actually runs is decided by that site's target, not by a direct
     * call to the body.
     */
    class Default implements android.car.ICarUserService, org.robolectric.internal.bytecode.ShadowedObject {
        /**
         * Per-instance object filled once by $$robo$init from the initializing call site. It is
         * transient, so Java serialization leaves it out.
         */
        public transient java.lang.Object __robo_data__;

        /**
         * Forwards to invokeSwitchUser, whose call site lives in cell 3 and whose private-body
         * handle lives in cell 4.
         */
        @Override
        public void switchUser(int targetUserId, int timeoutMs, com.android.car.internal.ResultCallbackImpl<android.car.user.UserSwitchResult> callback) throws android.os.RemoteException {
            invokeSwitchUser(this, targetUserId, timeoutMs, callback);
        }
        /**
         * Body reached through the findSpecial handle built in switchUserHandle. It is empty, so
         * the callback it receives is never invoked here.
         */
        private final void $$robo$$android_car_ICarUserService_Default$switchUser(int targetUserId, int timeoutMs, com.android.car.internal.ResultCallbackImpl<android.car.user.UserSwitchResult> callback) throws android.os.RemoteException {
        }

        /**
         * Forwards to invokeLogoutUser, which uses cells 5 and 6.
         */
        @Override
        public void logoutUser(int timeoutMs, com.android.car.internal.ResultCallbackImpl<android.car.user.UserSwitchResult> callback) throws android.os.RemoteException {
            invokeLogoutUser(this, timeoutMs, callback);
        }
        /**
         * Empty body; the timeout and callback are ignored.
         */
        private final void $$robo$$android_car_ICarUserService_Default$logoutUser(int timeoutMs, com.android.car.internal.ResultCallbackImpl<android.car.user.UserSwitchResult> callback) throws android.os.RemoteException {
        }

        /**
         * Forwards to invokeSetUserSwitchUiCallback, which uses cells 7 and 8.
         */
        @Override
        public void setUserSwitchUiCallback(android.car.ICarResultReceiver callback) throws android.os.RemoteException {
            invokeSetUserSwitchUiCallback(this, callback);
        }
        /**
         * Empty body; the receiver is not stored anywhere, so no user-switch UI events reach it.
         */
        private final void $$robo$$android_car_ICarUserService_Default$setUserSwitchUiCallback(android.car.ICarResultReceiver callback) throws android.os.RemoteException {
        }

        /**
         * Forwards to invokeCreateUser, which uses cells 9 and 10.
         */
        @Override
        public void createUser(android.car.user.UserCreationRequest userCreationRequest, int timeoutMs, com.android.car.internal.ResultCallbackImpl<android.car.user.UserCreationResult> callback) throws android.os.RemoteException {
            invokeCreateUser(this, userCreationRequest, timeoutMs, callback);
        }
        /**
         * Empty body; no user is created and the callback is left untouched.
         */
        private final void $$robo$$android_car_ICarUserService_Default$createUser(android.car.user.UserCreationRequest userCreationRequest, int timeoutMs, com.android.car.internal.ResultCallbackImpl<android.car.user.UserCreationResult> callback) throws android.os.RemoteException {
        }

        /**
         * Forwards to invokeStartUser, which uses cells 11 and 12.
         */
        @Override
        public void startUser(android.car.user.UserStartRequest request, com.android.car.internal.ResultCallbackImpl<android.car.user.UserStartResponse> callback) throws android.os.RemoteException {
            invokeStartUser(this, request, callback);
        }
        /**
         * Empty body for start requests.
         */
        private final void $$robo$$android_car_ICarUserService_Default$startUser(android.car.user.UserStartRequest request, com.android.car.internal.ResultCallbackImpl<android.car.user.UserStartResponse> callback) throws android.os.RemoteException {
        }

        /**
         * Forwards to invokeStopUser, which uses cells 13 and 14.
         */
        @Override
        public void stopUser(android.car.user.UserStopRequest request, com.android.car.internal.ResultCallbackImpl<android.car.user.UserStopResponse> callback) throws android.os.RemoteException {
            invokeStopUser(this, request, callback);
        }
        /**
         * Empty body for stop requests.
         */
        private final void $$robo$$android_car_ICarUserService_Default$stopUser(android.car.user.UserStopRequest request, com.android.car.internal.ResultCallbackImpl<android.car.user.UserStopResponse> callback) throws android.os.RemoteException {
        }

        /**
         * Forwards to invokeRemoveUser, which uses cells 15 and 16.
         */
        @Override
        public void removeUser(int userId, com.android.car.internal.ResultCallbackImpl<android.car.user.UserRemovalResult> callback) throws android.os.RemoteException {
            invokeRemoveUser(this, userId, callback);
        }
        /**
         * Empty body; the user id is ignored.
         */
        private final void $$robo$$android_car_ICarUserService_Default$removeUser(int userId, com.android.car.internal.ResultCallbackImpl<android.car.user.UserRemovalResult> callback) throws android.os.RemoteException {
        }

        /**
         * Forwards to invokeSetLifecycleListenerForApp, which uses cells 17 and 18. The parameter
         * names differ from the interface's, which Java allows.
         */
        @Override
        public void setLifecycleListenerForApp(java.lang.String pkgName, android.car.user.UserLifecycleEventFilter filter, android.car.ICarResultReceiver listener) throws android.os.RemoteException {
            invokeSetLifecycleListenerForApp(this, pkgName, filter, listener);
        }
        /**
         * Empty body; nothing is registered for the package.
         */
        private final void $$robo$$android_car_ICarUserService_Default$setLifecycleListenerForApp(java.lang.String pkgName, android.car.user.UserLifecycleEventFilter filter, android.car.ICarResultReceiver listener) throws android.os.RemoteException {
        }

        /**
         * Forwards to invokeResetLifecycleListenerForApp, which uses cells 19 and 20.
         */
        @Override
        public void resetLifecycleListenerForApp(android.car.ICarResultReceiver listener) throws android.os.RemoteException {
            invokeResetLifecycleListenerForApp(this, listener);
        }
        /**
         * Empty body; there is nothing registered to reset.
         */
        private final void $$robo$$android_car_ICarUserService_Default$resetLifecycleListenerForApp(android.car.ICarResultReceiver listener) throws android.os.RemoteException {
        }

        /**
         * Returns whatever the call site in cell 21 yields. When its target is the private body,
         * that is null.
         */
        @Override
        public android.car.user.UserIdentificationAssociationResponse getUserIdentificationAssociation(int[] types) throws android.os.RemoteException {
            return invokeGetUserIdentificationAssociation(this, types);
        }
        /**
         * Body reached through the handle in cell 22.
         */
        private final android.car.user.UserIdentificationAssociationResponse $$robo$$android_car_ICarUserService_Default$getUserIdentificationAssociation(int[] types) throws android.os.RemoteException {
            // Null response, so callers holding a Default must handle a missing
            // UserIdentificationAssociationResponse.
            return null;
        }

        /**
         * Forwards to invokeSetUserIdentificationAssociation, which uses cells 23 and 24. The
         * values[] array syntax is equivalent to int[] values.
         */
        @Override
        public void setUserIdentificationAssociation(int timeoutMs, int[] types, int values[], android.car.util.concurrent.AndroidFuture<android.car.user.UserIdentificationAssociationResponse> result) throws android.os.RemoteException {
            invokeSetUserIdentificationAssociation(this, timeoutMs, types, values, result);
        }
        /**
         * Empty body; the future is never completed here.
         */
        private final void $$robo$$android_car_ICarUserService_Default$setUserIdentificationAssociation(int timeoutMs, int[] types, int values[], android.car.util.concurrent.AndroidFuture<android.car.user.UserIdentificationAssociationResponse> result) throws android.os.RemoteException {
        }

        /**
         * Returns the boolean produced by the call site in cell 25.
         */
        @Override
        public boolean isUserHalUserAssociationSupported() throws android.os.RemoteException {
            return invokeIsUserHalUserAssociationSupported(this);
        }
        private final boolean $$robo$$android_car_ICarUserService_Default$isUserHalUserAssociationSupported() throws android.os.RemoteException {
            // Reports the association feature as unsupported.
            return false;
        }

        /**
         * Routed through cell 27 like every other interface method, although the body it links to
         * only returns null.
         */
        @Override
        public android.os.IBinder asBinder() {
            return invokeAsBinder(this);
        }
        private final android.os.IBinder $$robo$$android_car_ICarUserService_Default$asBinder() {
            // No binder is available, so a Default cannot be handed across a process boundary.
            return null;
        }

        /**
         * Empty constructor body, linked as the target handle in cell 2 and run by
         * invokeConstructor.
         */
        private void $$robo$$android_car_ICarUserService_Default$__constructor__() {
        }

        private void __constructor__() {
            $$robo$$android_car_ICarUserService_Default$__constructor__();
        }

        /**
         * $$robo$init runs before invokeConstructor, so __robo_data__ is already set when the
         * constructor body runs through cell 0.
         */
        public Default() {
            this.$$robo$init();
            invokeConstructor(this);
        }

        /**
         * Protected so that subclasses can override it; the public constructor calls it first.
         */
        protected void $$robo$init() {
            // The null check makes this idempotent: only the first call asks the initializing site
            // in cell 29 for data, and later calls keep the stored object.
            if (__robo_data__ == null) {
                __robo_data__ = invokeInitializing(this);
            }
        }

        /**
         * Returns null until $$robo$init has run; after that it returns the object produced by
         * invokeInitializing.
         */
        public java.lang.Object $$robo$getData() {
            return __robo_data__;
        }

        /**
         * Runs the constructor body through a lazily linked call site in cell 0. On the first
         * call, Linkage.site invokes the bootstrap with a lookup, the name "__constructor__", the
         * type (Default)void, the body handle from cell 2 and the int 0. The resulting CallSite is
         * stored, and later calls reuse it without relinking.
         */
        private static void invokeConstructor(ICarUserService.Default receiver) {
            Linkage linked = Linkage.cells.get(0);
            // Only an empty cell triggers linking. Once a Linkage object is stored, success or
            // failure is fixed for the life of the class.
            if (linked == null) {
                try {
                    // bootstrapHandle() and constructorHandle() are evaluated inside this try. A
                    // cached LinkageError rethrown by either of them is therefore caught below and
                    // also cached in cell 0.
                    linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                            constructorType(), constructorHandle(), 0), null);
                } catch (LinkageError error) {
                    // Caches the failure, so every later construction rethrows the same error from
                    // get() without trying to link again.
                    linked = Linkage.keep(0, null, error);
                }
            }
            // invokeExact requires the call's static types to match the target exactly. Here that
            // is one Default argument and a void result, and Linkage.site has already checked that
            // the target's type equals constructorType.
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(receiver);
            } catch (Throwable thrown) {
                // Rethrows whatever the target threw, checked or not, without wrapping it.
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Resolves the static InvokeDynamicSupport.bootstrap method once, into cell 1. Every
         * Default helper except invokeInitializing passes this handle to Linkage.site.
         */
        private static MethodHandle bootstrapHandle() {
            Linkage linked = Linkage.cells.get(1);
            if (linked == null) {
                try {
                    // findStatic needs the exact signature from bootstrapType. A mismatch raises
                    // NoSuchMethodException, which the next catch converts.
                    linked = Linkage.keep(1,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
                } catch (ReflectiveOperationException reflective) {
                    // Linkage.failure turns the reflective exception into a matching LinkageError
                    // so that it can be cached and rethrown like a native linkage failure.
                    linked = Linkage.keep(1, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(1, null, error);
                }
            }
            // If cell 1 holds a failure, get() throws it here on every call, and the caller's
            // LinkageError catch then caches it in its own cell.
            return (MethodHandle) linked.get();
        }

        /**
         * Five parameters in the same order that Linkage.site receives its arguments: Lookup, the
         * String name, the MethodType, the target MethodHandle and an int. The result must be a
         * CallSite.
         */
        private static MethodType bootstrapType() {
            Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
            return MethodType.methodType(CallSite.class, params);
        }

        /**
         * Type of the constructor call site: the receiver only, with a void result. It must equal
         * the type of the handle from constructorHandle, or Linkage.site throws
         * WrongMethodTypeException.
         */
        private static MethodType constructorType() {
            Class<?>[] params = {ICarUserService.Default.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Cell 2 holds a handle to the private constructor body. findSpecial with Default as the
         * special caller binds that exact method without virtual dispatch.
         */
        private static MethodHandle constructorHandle() {
            Linkage linked = Linkage.cells.get(2);
            if (linked == null) {
                try {
                    // noArgsVoidType leaves out the receiver because findSpecial prepends it.
                    // ()void therefore becomes (Default)void, which equals constructorType.
                    linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(ICarUserService.Default.class,
                            "$$robo$$android_car_ICarUserService_Default$__constructor__", noArgsVoidType(),
                            ICarUserService.Default.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(2, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(2, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Shared shape for a body that takes no arguments and returns nothing, before findSpecial
         * adds the receiver.
         */
        private static MethodType noArgsVoidType() {
            Class<?>[] params = {};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Same pattern as invokeConstructor, using cell 3 for the call site and cell 4 for the
         * body handle. For example, a first call with (d, 10, 5000, cb) links the site, and later
         * calls go straight to invokeExact.
         */
        private static void invokeSwitchUser(ICarUserService.Default receiver, int targetUserId, int timeoutMs,
                ResultCallbackImpl callback) {
            Linkage linked = Linkage.cells.get(3);
            if (linked == null) {
                try {
                    // Site type (Default,int,int,ResultCallbackImpl)void. It equals the handle
                    // type (int,int,ResultCallbackImpl)void once the receiver is prepended, so the
                    // equality check in Linkage.site passes.
                    linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "switchUser",
                            switchUserType(), switchUserHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(3, null, error);
                }
            }
            // The static argument types here, Default, int, int and raw ResultCallbackImpl, must
            // stay identical to switchUserType. Changing one, for example to Object, makes
            // invokeExact throw WrongMethodTypeException.
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(receiver, targetUserId, timeoutMs, callback);
            } catch (Throwable thrown) {
                // RemoteException or any runtime failure from the body reaches the public
                // switchUser caller unchanged.
                throw Linkage.pass(thrown);
            }
        }

        /**
         * The raw ResultCallbackImpl class stands for every ResultCallbackImpl<T>, because
         * generics are erased at run time.
         */
        private static MethodType switchUserType() {
            Class<?>[] params = {ICarUserService.Default.class, int.class, int.class, ResultCallbackImpl.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Cell 4 holds the handle to Default's private switchUser body. It is resolved only when
         * cell 3 is first linked.
         */
        private static MethodHandle switchUserHandle() {
            Linkage linked = Linkage.cells.get(4);
            if (linked == null) {
                try {
                    linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(ICarUserService.Default.class,
                            "$$robo$$android_car_ICarUserService_Default$switchUser", intIntCallbackType(),
                            ICarUserService.Default.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(4, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(4, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Body signature without the receiver: two ints and the callback, returning void.
         */
        private static MethodType intIntCallbackType() {
            Class<?>[] params = {int.class, int.class, ResultCallbackImpl.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links cells 5 and 6. The site type comes from defaultIntCallbackType, which removeUser
         * reuses because both take (int, callback).
         */
        private static void invokeLogoutUser(ICarUserService.Default receiver, int timeoutMs, ResultCallbackImpl callback) {
            Linkage linked = Linkage.cells.get(5);
            if (linked == null) {
                try {
                    linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "logoutUser",
                            defaultIntCallbackType(), logoutUserHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(5, null, error);
                }
            }
            // Argument order follows the public method: receiver, then timeout, then callback.
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(receiver, timeoutMs, callback);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Site type (Default,int,ResultCallbackImpl)void, shared by logoutUser and removeUser,
         * whose calls have the same shape.
         */
        private static MethodType defaultIntCallbackType() {
            Class<?>[] params = {ICarUserService.Default.class, int.class, ResultCallbackImpl.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Cell 6 holds the logoutUser body handle. Its type (int,ResultCallbackImpl)void comes
         * from intCallbackType.
         */
        private static MethodHandle logoutUserHandle() {
            Linkage linked = Linkage.cells.get(6);
            if (linked == null) {
                try {
                    linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(ICarUserService.Default.class,
                            "$$robo$$android_car_ICarUserService_Default$logoutUser", intCallbackType(),
                            ICarUserService.Default.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(6, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(6, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-free form of defaultIntCallbackType, used when looking up the logoutUser and
         * removeUser bodies.
         */
        private static MethodType intCallbackType() {
            Class<?>[] params = {int.class, ResultCallbackImpl.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links cells 7 and 8. The site type (Default,ICarResultReceiver)void is reused by
         * resetLifecycleListenerForApp.
         */
        private static void invokeSetUserSwitchUiCallback(ICarUserService.Default receiver, ICarResultReceiver callback) {
            Linkage linked = Linkage.cells.get(7);
            if (linked == null) {
                try {
                    linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "setUserSwitchUiCallback", receiverVoidType(), setUserSwitchUiCallbackHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(7, null, error);
                }
            }
            // Only the receiver and the callback are passed, matching receiverVoidType exactly.
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(receiver, callback);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Shared by the two Default call sites whose only argument is an ICarResultReceiver.
         */
        private static MethodType receiverVoidType() {
            Class<?>[] params = {ICarUserService.Default.class, ICarResultReceiver.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Cell 8; the handle type comes from receiverType, which is receiverVoidType without the
         * receiver.
         */
        private static MethodHandle setUserSwitchUiCallbackHandle() {
            Linkage linked = Linkage.cells.get(8);
            if (linked == null) {
                try {
                    linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(ICarUserService.Default.class,
                            "$$robo$$android_car_ICarUserService_Default$setUserSwitchUiCallback", receiverType(),
                            ICarUserService.Default.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(8, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(8, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Body signature (ICarResultReceiver)void, used for setUserSwitchUiCallback and
         * resetLifecycleListenerForApp.
         */
        private static MethodType receiverType() {
            Class<?>[] params = {ICarResultReceiver.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links cells 9 and 10 for createUser. The request, timeout and callback are passed in
         * declaration order.
         */
        private static void invokeCreateUser(ICarUserService.Default receiver, UserCreationRequest userCreationRequest,
                int timeoutMs, ResultCallbackImpl callback) {
            Linkage linked = Linkage.cells.get(9);
            if (linked == null) {
                try {
                    linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "createUser",
                            createUserType(), createUserHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(9, null, error);
                }
            }
            // invokeExact checks UserCreationRequest, int and ResultCallbackImpl against
            // createUserType, so the declared parameter types of this helper are part of the
            // contract.
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(receiver, userCreationRequest, timeoutMs, callback);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Four parameters, with the receiver first, followed by the three createUser arguments.
         */
        private static MethodType createUserType() {
            Class<?>[] params = {ICarUserService.Default.class, UserCreationRequest.class, int.class,
                    ResultCallbackImpl.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Cell 10 holds the createUser body handle, looked up with requestIntCallbackType.
         */
        private static MethodHandle createUserHandle() {
            Linkage linked = Linkage.cells.get(10);
            if (linked == null) {
                try {
                    linked = Linkage.keep(10, MethodHandles.lookup().findSpecial(ICarUserService.Default.class,
                            "$$robo$$android_car_ICarUserService_Default$createUser", requestIntCallbackType(),
                            ICarUserService.Default.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(10, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(10, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * createUser's body signature without the receiver.
         */
        private static MethodType requestIntCallbackType() {
            Class<?>[] params = {UserCreationRequest.class, int.class, ResultCallbackImpl.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links cells 11 and 12 for startUser.
         */
        private static void invokeStartUser(ICarUserService.Default receiver, UserStartRequest request,
                ResultCallbackImpl callback) {
            Linkage linked = Linkage.cells.get(11);
            if (linked == null) {
                try {
                    linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "startUser",
                            startUserType(), startUserHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(11, null, error);
                }
            }
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(receiver, request, callback);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Site type (Default,UserStartRequest,ResultCallbackImpl)void.
         */
        private static MethodType startUserType() {
            Class<?>[] params = {ICarUserService.Default.class, UserStartRequest.class, ResultCallbackImpl.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Cell 12; the handle type comes from startCallbackType.
         */
        private static MethodHandle startUserHandle() {
            Linkage linked = Linkage.cells.get(12);
            if (linked == null) {
                try {
                    linked = Linkage.keep(12, MethodHandles.lookup().findSpecial(ICarUserService.Default.class,
                            "$$robo$$android_car_ICarUserService_Default$startUser", startCallbackType(),
                            ICarUserService.Default.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(12, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(12, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * startUser's body signature without the receiver.
         */
        private static MethodType startCallbackType() {
            Class<?>[] params = {UserStartRequest.class, ResultCallbackImpl.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links cells 13 and 14 for stopUser. Structurally this matches invokeStartUser, with
         * UserStopRequest in place of UserStartRequest.
         */
        private static void invokeStopUser(ICarUserService.Default receiver, UserStopRequest request,
                ResultCallbackImpl callback) {
            Linkage linked = Linkage.cells.get(13);
            if (linked == null) {
                try {
                    linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "stopUser",
                            stopUserType(), stopUserHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(13, null, error);
                }
            }
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(receiver, request, callback);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Site type (Default,UserStopRequest,ResultCallbackImpl)void.
         */
        private static MethodType stopUserType() {
            Class<?>[] params = {ICarUserService.Default.class, UserStopRequest.class, ResultCallbackImpl.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Cell 14 holds the stopUser body handle.
         */
        private static MethodHandle stopUserHandle() {
            Linkage linked = Linkage.cells.get(14);
            if (linked == null) {
                try {
                    linked = Linkage.keep(14, MethodHandles.lookup().findSpecial(ICarUserService.Default.class,
                            "$$robo$$android_car_ICarUserService_Default$stopUser", stopCallbackType(),
                            ICarUserService.Default.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(14, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(14, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * stopUser's body signature without the receiver.
         */
        private static MethodType stopCallbackType() {
            Class<?>[] params = {UserStopRequest.class, ResultCallbackImpl.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links cells 15 and 16. It reuses defaultIntCallbackType as the site type, because
         * (Default,int,ResultCallbackImpl)void also fits removeUser.
         */
        private static void invokeRemoveUser(ICarUserService.Default receiver, int userId, ResultCallbackImpl callback) {
            Linkage linked = Linkage.cells.get(15);
            if (linked == null) {
                try {
                    linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "removeUser",
                            defaultIntCallbackType(), removeUserHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(15, null, error);
                }
            }
            // userId travels in the int slot that logoutUser uses for its timeout; only the name
            // differs.
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(receiver, userId, callback);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Cell 16. The lookup reuses intCallbackType, so the removeUser body must keep the same
         * (int, callback) shape as logoutUser.
         */
        private static MethodHandle removeUserHandle() {
            Linkage linked = Linkage.cells.get(16);
            if (linked == null) {
                try {
                    linked = Linkage.keep(16, MethodHandles.lookup().findSpecial(ICarUserService.Default.class,
                            "$$robo$$android_car_ICarUserService_Default$removeUser", intCallbackType(),
                            ICarUserService.Default.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(16, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(16, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Links cells 17 and 18 for setLifecycleListenerForApp.
         */
        private static void invokeSetLifecycleListenerForApp(ICarUserService.Default receiver, String pkgName,
                UserLifecycleEventFilter filter, ICarResultReceiver listener) {
            Linkage linked = Linkage.cells.get(17);
            if (linked == null) {
                try {
                    linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "setLifecycleListenerForApp", lifecycleType(), setLifecycleListenerForAppHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(17, null, error);
                }
            }
            // Four arguments: the receiver, the package name, the filter and the listener,
            // matching lifecycleType.
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(receiver, pkgName, filter, listener);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Site type (Default,String,UserLifecycleEventFilter,ICarResultReceiver)void.
         */
        private static MethodType lifecycleType() {
            Class<?>[] params = {ICarUserService.Default.class, String.class, UserLifecycleEventFilter.class,
                    ICarResultReceiver.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Cell 18 holds the body handle, looked up with lifecycleImplType.
         */
        private static MethodHandle setLifecycleListenerForAppHandle() {
            Linkage linked = Linkage.cells.get(18);
            if (linked == null) {
                try {
                    linked = Linkage.keep(18, MethodHandles.lookup().findSpecial(ICarUserService.Default.class,
                            "$$robo$$android_car_ICarUserService_Default$setLifecycleListenerForApp", lifecycleImplType(),
                            ICarUserService.Default.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(18, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(18, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * setLifecycleListenerForApp's body signature without the receiver.
         */
        private static MethodType lifecycleImplType() {
            Class<?>[] params = {String.class, UserLifecycleEventFilter.class, ICarResultReceiver.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links cells 19 and 20 for resetLifecycleListenerForApp, reusing the single-receiver
         * types of setUserSwitchUiCallback.
         */
        private static void invokeResetLifecycleListenerForApp(ICarUserService.Default receiver,
                ICarResultReceiver listener) {
            Linkage linked = Linkage.cells.get(19);
            if (linked == null) {
                try {
                    linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "resetLifecycleListenerForApp", receiverVoidType(), resetLifecycleListenerForAppHandle(), 0),
                            null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(19, null, error);
                }
            }
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(receiver, listener);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Cell 20 holds the reset body handle, looked up with receiverType.
         */
        private static MethodHandle resetLifecycleListenerForAppHandle() {
            Linkage linked = Linkage.cells.get(20);
            if (linked == null) {
                try {
                    linked = Linkage.keep(20, MethodHandles.lookup().findSpecial(ICarUserService.Default.class,
                            "$$robo$$android_car_ICarUserService_Default$resetLifecycleListenerForApp", receiverType(),
                            ICarUserService.Default.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(20, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(20, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Links cells 21 and 22 and returns the response the target produces.
         */
        private static UserIdentificationAssociationResponse invokeGetUserIdentificationAssociation(
                ICarUserService.Default receiver, int[] types) {
            Linkage linked = Linkage.cells.get(21);
            if (linked == null) {
                try {
                    linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "getUserIdentificationAssociation", getAssociationType(), getAssociationHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(21, null, error);
                }
            }
            try {
                // The cast to UserIdentificationAssociationResponse is part of invokeExact's type
                // descriptor. Without it, the call would ask for an Object return and fail against
                // getAssociationType.
                return (UserIdentificationAssociationResponse) ((CallSite) linked.get()).getTarget().invokeExact(receiver,
                        types);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Site type (Default,int[])UserIdentificationAssociationResponse.
         */
        private static MethodType getAssociationType() {
            Class<?>[] params = {ICarUserService.Default.class, int[].class};
            return MethodType.methodType(UserIdentificationAssociationResponse.class, params);
        }

        /**
         * Cell 22 holds the body handle returning the response type.
         */
        private static MethodHandle getAssociationHandle() {
            Linkage linked = Linkage.cells.get(22);
            if (linked == null) {
                try {
                    linked = Linkage.keep(22, MethodHandles.lookup().findSpecial(ICarUserService.Default.class,
                            "$$robo$$android_car_ICarUserService_Default$getUserIdentificationAssociation",
                            getAssociationImplType(), ICarUserService.Default.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(22, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(22, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Body signature (int[])UserIdentificationAssociationResponse.
         */
        private static MethodType getAssociationImplType() {
            Class<?>[] params = {int[].class};
            return MethodType.methodType(UserIdentificationAssociationResponse.class, params);
        }

        /**
         * Links cells 23 and 24. The future is typed as raw AndroidFuture to match
         * setAssociationType.
         */
        private static void invokeSetUserIdentificationAssociation(ICarUserService.Default receiver, int timeoutMs,
                int[] types, int[] values, AndroidFuture result) {
            Linkage linked = Linkage.cells.get(23);
            if (linked == null) {
                try {
                    linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "setUserIdentificationAssociation", setAssociationType(), setAssociationHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(23, null, error);
                }
            }
            // Five arguments: the receiver, the timeout, the two int arrays and the future.
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(receiver, timeoutMs, types, values, result);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Site type (Default,int,int[],int[],AndroidFuture)void.
         */
        private static MethodType setAssociationType() {
            Class<?>[] params = {ICarUserService.Default.class, int.class, int[].class, int[].class,
                    AndroidFuture.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Cell 24 holds the body handle for setUserIdentificationAssociation.
         */
        private static MethodHandle setAssociationHandle() {
            Linkage linked = Linkage.cells.get(24);
            if (linked == null) {
                try {
                    linked = Linkage.keep(24, MethodHandles.lookup().findSpecial(ICarUserService.Default.class,
                            "$$robo$$android_car_ICarUserService_Default$setUserIdentificationAssociation",
                            setAssociationImplType(), ICarUserService.Default.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(24, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(24, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Body signature without the receiver.
         */
        private static MethodType setAssociationImplType() {
            Class<?>[] params = {int.class, int[].class, int[].class, AndroidFuture.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links cells 25 and 26 and returns the primitive boolean.
         */
        private static boolean invokeIsUserHalUserAssociationSupported(ICarUserService.Default receiver) {
            Linkage linked = Linkage.cells.get(25);
            if (linked == null) {
                try {
                    linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "isUserHalUserAssociationSupported", isSupportedType(), isSupportedHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(25, null, error);
                }
            }
            try {
                // The (boolean) cast makes the descriptor return boolean, matching
                // isSupportedType. Casting to Boolean would not match under invokeExact.
                return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Site type (Default)boolean.
         */
        private static MethodType isSupportedType() {
            Class<?>[] params = {ICarUserService.Default.class};
            return MethodType.methodType(boolean.class, params);
        }

        /**
         * Cell 26 holds the body handle, looked up with noArgsBooleanType.
         */
        private static MethodHandle isSupportedHandle() {
            Linkage linked = Linkage.cells.get(26);
            if (linked == null) {
                try {
                    linked = Linkage.keep(26, MethodHandles.lookup().findSpecial(ICarUserService.Default.class,
                            "$$robo$$android_car_ICarUserService_Default$isUserHalUserAssociationSupported",
                            noArgsBooleanType(), ICarUserService.Default.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(26, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(26, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * A body that takes no arguments and returns a primitive boolean.
         */
        private static MethodType noArgsBooleanType() {
            Class<?>[] params = {};
            return MethodType.methodType(boolean.class, params);
        }

        /**
         * Links cells 27 and 28 for asBinder.
         */
        private static IBinder invokeAsBinder(ICarUserService.Default receiver) {
            Linkage linked = Linkage.cells.get(27);
            if (linked == null) {
                try {
                    linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder",
                            asBinderType(), asBinderHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(27, null, error);
                }
            }
            try {
                // The IBinder cast keeps the descriptor's return type equal to asBinderType.
                return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Site type (Default)IBinder.
         */
        private static MethodType asBinderType() {
            Class<?>[] params = {ICarUserService.Default.class};
            return MethodType.methodType(IBinder.class, params);
        }

        /**
         * Cell 28 holds the asBinder body handle.
         */
        private static MethodHandle asBinderHandle() {
            Linkage linked = Linkage.cells.get(28);
            if (linked == null) {
                try {
                    linked = Linkage.keep(28, MethodHandles.lookup().findSpecial(ICarUserService.Default.class,
                            "$$robo$$android_car_ICarUserService_Default$asBinder", noArgsIBinderType(),
                            ICarUserService.Default.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(28, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(28, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * A body that takes no arguments and returns an IBinder.
         */
        private static MethodType noArgsIBinderType() {
            Class<?>[] params = {};
            return MethodType.methodType(IBinder.class, params);
        }

        /**
         * Links the initializing site in cell 29 through bootstrapInit rather than bootstrap. Only
         * three arguments are passed: the lookup, the name "initializing" and objectType. There is
         * no body handle and no int.
         */
        private static Object invokeInitializing(ICarUserService.Default receiver) {
            Linkage linked = Linkage.cells.get(29);
            if (linked == null) {
                try {
                    // Linkage.site still compares the target type with arguments[2], which is
                    // objectType here, so the site must have type (Default)Object.
                    linked = Linkage.keep(29,
                            Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", objectType()),
                            null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(29, null, error);
                }
            }
            try {
                // Returns the per-instance data object that $$robo$init stores in __robo_data__.
                return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Resolves InvokeDynamicSupport.bootstrapInit once, into cell 30, with the three-parameter
         * bootstrapInitType.
         */
        private static MethodHandle bootstrapInitHandle() {
            Linkage linked = Linkage.cells.get(30);
            if (linked == null) {
                try {
                    linked = Linkage.keep(30, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                            "bootstrapInit", bootstrapInitType()), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(30, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(30, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Three bootstrap parameters, Lookup, String and MethodType, returning a CallSite. These
         * match the three arguments that invokeInitializing passes.
         */
        private static MethodType bootstrapInitType() {
            Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, params);
        }

        /**
         * The initializing site takes the instance and returns an Object.
         */
        private static MethodType objectType() {
            Class<?>[] params = {ICarUserService.Default.class};
            return MethodType.methodType(Object.class, params);
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements android.car.ICarUserService, ShadowedObject {
        /**
         * Per-instance data for Stub, filled by $$robo$init before the constructor body runs.
         */
        public transient java.lang.Object __robo_data__;
        /**
         * Transaction codes 1 to 12. Proxy sends them, onTransact switches on the same literal
         * numbers and getDefaultTransactionName maps them to names, so all three places must be
         * changed together.
         */
        static int TRANSACTION_switchUser = 1;
        static int TRANSACTION_logoutUser = 2;
        static int TRANSACTION_setUserSwitchUiCallback = 3;
        static int TRANSACTION_createUser = 4;
        static int TRANSACTION_startUser = 5;
        static int TRANSACTION_stopUser = 6;
        static int TRANSACTION_removeUser = 7;
        static int TRANSACTION_setLifecycleListenerForApp = 8;
        static int TRANSACTION_resetLifecycleListenerForApp = 9;
        static int TRANSACTION_getUserIdentificationAssociation = 10;
        static int TRANSACTION_setUserIdentificationAssociation = 11;
        /**
         * All twelve codes lie between IBinder.FIRST_CALL_TRANSACTION and LAST_CALL_TRANSACTION,
         * so onTransact checks the interface token for each of them.
         */
        static int TRANSACTION_isUserHalUserAssociationSupported = 12;

        private void $$robo$$android_car_ICarUserService_Stub$__constructor__() {
            // Registers this object under DESCRIPTOR. In the same process, asInterface can then
            // find it with queryLocalInterface and use it directly instead of wrapping it in a
            // Proxy.
            this.attachInterface(this, android.car.ICarUserService.DESCRIPTOR);
        }

        private void __constructor__() {
            $$robo$$android_car_ICarUserService_Stub$__constructor__();
        }

        /**
         * Binder's own constructor runs implicitly first, then $$robo$init, then the constructor
         * body through cell 31, which performs attachInterface.
         */
        public Stub() {
            this.$$robo$init();
            invokeConstructor(this);
        }

        /**
         * Cast an IBinder object into an android.car.ICarUserService interface,
         * generating a proxy if needed.
         */
        public static android.car.ICarUserService asInterface(android.os.IBinder obj) {
            // Static entry point, linked in cell 34 through bootstrapStatic because there is no
            // receiver.
            return invokeAsInterface(obj);
        }

        private static final android.car.ICarUserService $$robo$$android_car_ICarUserService_Stub$asInterface(android.os.IBinder obj)
        {
            // A null binder yields a null interface, not a Proxy wrapped around null.
            if ((obj==null)) {
                return null;
            }
            // Finds a local implementation previously registered by attachInterface under the same
            // descriptor.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check guards against an object registered under this descriptor that
            // does not implement ICarUserService; in that case a Proxy is built instead.
            if (((iin!=null)&&(iin instanceof android.car.ICarUserService))) {
                return ((android.car.ICarUserService)iin);
            }
            // Remote or unregistered binder: every call goes through Parcels and transact.
            return new android.car.ICarUserService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // Forwards through cell 37 to the body, which returns the Stub itself.
            return invokeAsBinder(this);
        }

        private final android.os.IBinder $$robo$$android_car_ICarUserService_Stub$asBinder()
        {
            // A Stub is its own Binder, so asBinder returns this.
            return this;
        }

        /**
         * Static lookup of the method name for a transaction code, linked through cells 39 and 40.
         */
        public static java.lang.String getDefaultTransactionName(int transactionCode) {
            return invokeGetDefaultTransactionName(transactionCode);
        }

        private static final java.lang.String $$robo$$android_car_ICarUserService_Stub$getDefaultTransactionName(int transactionCode)
        {
            // A plain table over the transaction codes. For example, 5 yields "startUser" and 12
            // yields "isUserHalUserAssociationSupported".
            switch (transactionCode) {
                case 1:
                    return "switchUser";
                case 2:
                    return "logoutUser";
                case 3:
                    return "setUserSwitchUiCallback";
                case 4:
                    return "createUser";
                case 5:
                    return "startUser";
                case 6:
                    return "stopUser";
                case 7:
                    return "removeUser";
                case 8:
                    return "setLifecycleListenerForApp";
                case 9:
                    return "resetLifecycleListenerForApp";
                case 10:
                    return "getUserIdentificationAssociation";
                case 11:
                    return "setUserIdentificationAssociation";
                case 12:
                    return "isUserHalUserAssociationSupported";
                default:
                    // Codes outside 1 to 12, such as 0 or 13, have no name and yield null.
                    return null;
            }
        }

        @Override
        public java.lang.String getTransactionName(int transactionCode) {
            // Instance form, linked through cells 41 and 42. Its body delegates to the static
            // table.
            return invokeGetTransactionName(this, transactionCode);
        }

        private final java.lang.String $$robo$$android_car_ICarUserService_Stub$getTransactionName(int transactionCode)
        {
            // Goes through the public static method, so this lookup also passes through that
            // method's own call site.
            return android.car.ICarUserService.Stub.getDefaultTransactionName(transactionCode);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Every incoming transaction passes through cell 43 before reaching the body below.
            return invokeOnTransact(this, code, data, reply, flags);
        }

        /**
         * Reads arguments in exactly the order Proxy wrote them, calls the abstract method on this
         * object and writes the reply. Each case writes the no-exception header before any return
         * value, because Proxy calls readException before reading results.
         */
        private final boolean $$robo$$android_car_ICarUserService_Stub$onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            java.lang.String descriptor = DESCRIPTOR;
            // Only application call codes carry a token. System codes such as
            // INTERFACE_TRANSACTION lie above LAST_CALL_TRANSACTION and skip the check.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                // Throws if the caller's first written value is not this DESCRIPTOR, so a request
                // meant for another interface is rejected before any argument is read.
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Answers a descriptor query with the token and returns at once, without calling
                // any service method.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                // switchUser: reads target user and timeout as ints, then the callback, mirroring
                // Proxy's writes in the same order.
                case 1: {
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    com.android.car.internal.ResultCallbackImpl<android.car.user.UserSwitchResult> _arg2;
                    _arg2 = data.readTypedObject(com.android.car.internal.ResultCallbackImpl.CREATOR);
                    // Rejects a request that still has unread bytes after the expected arguments,
                    // which guards against a caller using a different argument layout.
                    data.enforceNoDataAvail();
                    this.switchUser(_arg0, _arg1, _arg2);
                    // Without this header, Proxy's readException would misread the reply.
                    reply.writeNoException();
                    break;
                }
                case 2: {
                    int _arg0;
                    _arg0 = data.readInt();
                    com.android.car.internal.ResultCallbackImpl<android.car.user.UserSwitchResult> _arg1;
                    // readTypedObject returns null when the sender wrote a null marker, so the
                    // callback reaching logoutUser may be null.
                    _arg1 = data.readTypedObject(com.android.car.internal.ResultCallbackImpl.CREATOR);
                    data.enforceNoDataAvail();
                    this.logoutUser(_arg0, _arg1);
                    reply.writeNoException();
                    break;
                }
                case 3: {
                    android.car.ICarResultReceiver _arg0;
                    // Turns the received binder back into an ICarResultReceiver interface for the
                    // service method.
                    _arg0 = android.car.ICarResultReceiver.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    this.setUserSwitchUiCallback(_arg0);
                    reply.writeNoException();
                    break;
                }
                case 4: {
                    android.car.user.UserCreationRequest _arg0;
                    // The request is read before the timeout int, matching Proxy.createUser.
                    _arg0 = data.readTypedObject(android.car.user.UserCreationRequest.CREATOR);
                    int _arg1;
                    _arg1 = data.readInt();
                    com.android.car.internal.ResultCallbackImpl<android.car.user.UserCreationResult> _arg2;
                    _arg2 = data.readTypedObject(com.android.car.internal.ResultCallbackImpl.CREATOR);
                    data.enforceNoDataAvail();
                    this.createUser(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    break;
                }
                case 5: {
                    android.car.user.UserStartRequest _arg0;
                    // startUser reads two typed objects in order: the request, then the callback.
                    _arg0 = data.readTypedObject(android.car.user.UserStartRequest.CREATOR);
                    com.android.car.internal.ResultCallbackImpl<android.car.user.UserStartResponse> _arg1;
                    _arg1 = data.readTypedObject(com.android.car.internal.ResultCallbackImpl.CREATOR);
                    data.enforceNoDataAvail();
                    this.startUser(_arg0, _arg1);
                    reply.writeNoException();
                    break;
                }
                case 6: {
                    android.car.user.UserStopRequest _arg0;
                    // stopUser mirrors startUser with the stop types.
                    _arg0 = data.readTypedObject(android.car.user.UserStopRequest.CREATOR);
                    com.android.car.internal.ResultCallbackImpl<android.car.user.UserStopResponse> _arg1;
                    _arg1 = data.readTypedObject(com.android.car.internal.ResultCallbackImpl.CREATOR);
                    data.enforceNoDataAvail();
                    this.stopUser(_arg0, _arg1);
                    reply.writeNoException();
                    break;
                }
                case 7: {
                    int _arg0;
                    // removeUser: the user id int, then the callback.
                    _arg0 = data.readInt();
                    com.android.car.internal.ResultCallbackImpl<android.car.user.UserRemovalResult> _arg1;
                    _arg1 = data.readTypedObject(com.android.car.internal.ResultCallbackImpl.CREATOR);
                    data.enforceNoDataAvail();
                    this.removeUser(_arg0, _arg1);
                    reply.writeNoException();
                    break;
                }
                case 8: {
                    java.lang.String _arg0;
                    // setLifecycleListenerForApp: a String, a typed filter and then a strong
                    // binder, matching the three different writes in Proxy.
                    _arg0 = data.readString();
                    android.car.user.UserLifecycleEventFilter _arg1;
                    _arg1 = data.readTypedObject(android.car.user.UserLifecycleEventFilter.CREATOR);
                    android.car.ICarResultReceiver _arg2;
                    _arg2 = android.car.ICarResultReceiver.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    this.setLifecycleListenerForApp(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    break;
                }
                case 9: {
                    android.car.ICarResultReceiver _arg0;
                    // resetLifecycleListenerForApp carries only the receiver binder.
                    _arg0 = android.car.ICarResultReceiver.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    this.resetLifecycleListenerForApp(_arg0);
                    reply.writeNoException();
                    break;
                }
                case 10: {
                    int[] _arg0;
                    // createIntArray reads a length and then that many ints. A length of -1,
                    // written for a null array, yields null.
                    _arg0 = data.createIntArray();
                    data.enforceNoDataAvail();
                    // The only case that returns an object to the caller.
                    android.car.user.UserIdentificationAssociationResponse _result = this.getUserIdentificationAssociation(_arg0);
                    reply.writeNoException();
                    // writeTypedObject writes a null marker when _result is null.
                    // PARCELABLE_WRITE_RETURN_VALUE tells the Parcelable it is being written as a
                    // return value.
                    reply.writeTypedObject(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                case 11: {
                    int _arg0;
                    _arg0 = data.readInt();
                    int[] _arg1;
                    // types is read before values, so the two arrays must be written in that
                    // order.
                    _arg1 = data.createIntArray();
                    int[] _arg2;
                    _arg2 = data.createIntArray();
                    android.car.util.concurrent.AndroidFuture<android.car.user.UserIdentificationAssociationResponse> _arg3;
                    // The future arrives as a typed Parcelable read with AndroidFuture.CREATOR.
                    _arg3 = data.readTypedObject(android.car.util.concurrent.AndroidFuture.CREATOR);
                    data.enforceNoDataAvail();
                    this.setUserIdentificationAssociation(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    break;
                }
                // Takes no arguments, so nothing is read after the token check.
                case 12: {
                    boolean _result = this.isUserHalUserAssociationSupported();
                    reply.writeNoException();
                    // The boolean follows the no-exception header, where Proxy's readBoolean
                    // expects it.
                    reply.writeBoolean(_result);
                    break;
                }
                default: {
                    // Unknown codes fall through to Binder's own handling, whose return value is
                    // passed back unchanged.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Every handled case returns true, which tells Binder that the transaction was
            // consumed and the reply is valid.
            return true;
        }

        @Override
        public int getMaxTransactionId() {
            // Forwards through cells 45 and 46 to the body.
            return invokeGetMaxTransactionId(this);
        }

        private final int $$robo$$android_car_ICarUserService_Stub$getMaxTransactionId()
        {
            return 11;
        }

        @Override
        protected void $$robo$init() {
            // Same once-only initialization as in Default, here through cell 47.
            if (__robo_data__ == null) {
                __robo_data__ = invokeInitializing(this);
            }
        }

        @Override
        public java.lang.Object $$robo$getData() {
            // Null until $$robo$init has stored the initializing site's result.
            return __robo_data__;
        }

        /**
         * Same pattern as Default.invokeConstructor, but on cells 31 and 33 and with a Stub
         * receiver.
         */
        private static void invokeConstructor(ICarUserService.Stub receiver) {
            Linkage linked = Linkage.cells.get(31);
            if (linked == null) {
                try {
                    // Stub has its own bootstrapHandle and constructorHandle, private to this
                    // class, so its cells never clash with Default's.
                    linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                            stubConstructorType(), constructorHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(31, null, error);
                }
            }
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(receiver);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Cell 32 holds a second handle to InvokeDynamicSupport.bootstrap, separate from Default's
         * cell 1, although both resolve the same method.
         */
        private static MethodHandle bootstrapHandle() {
            Linkage linked = Linkage.cells.get(32);
            if (linked == null) {
                try {
                    linked = Linkage.keep(32,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(32, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(32, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Same five-parameter bootstrap signature as in Default. bootstrapStaticHandle reuses it
         * as well.
         */
        private static MethodType bootstrapType() {
            Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
            return MethodType.methodType(CallSite.class, params);
        }

        /**
         * Constructor site type (Stub)void.
         */
        private static MethodType stubConstructorType() {
            Class<?>[] params = {ICarUserService.Stub.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Cell 33 holds the handle to Stub's private constructor body, which calls
         * attachInterface.
         */
        private static MethodHandle constructorHandle() {
            Linkage linked = Linkage.cells.get(33);
            if (linked == null) {
                try {
                    linked = Linkage.keep(33, MethodHandles.lookup().findSpecial(ICarUserService.Stub.class,
                            "$$robo$$android_car_ICarUserService_Stub$__constructor__", noArgsVoidType(),
                            ICarUserService.Stub.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(33, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(33, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * ()void before findSpecial prepends the Stub receiver.
         */
        private static MethodType noArgsVoidType() {
            Class<?>[] params = {};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Static helper: the call site takes only the binder. The bootstrap comes from
         * bootstrapStaticHandle, since there is no instance receiver.
         */
        private static ICarUserService invokeAsInterface(IBinder binder) {
            Linkage linked = Linkage.cells.get(34);
            if (linked == null) {
                try {
                    linked = Linkage.keep(34, Linkage.site(bootstrapStaticHandle(), MethodHandles.lookup(), "asInterface",
                            asInterfaceType(), asInterfaceHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(34, null, error);
                }
            }
            try {
                // The ICarUserService cast keeps the descriptor's return type equal to
                // asInterfaceType.
                return (ICarUserService) ((CallSite) linked.get()).getTarget().invokeExact(binder);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Cell 35 resolves InvokeDynamicSupport.bootstrapStatic with the same five-parameter type
         * as bootstrap. Both static helpers, asInterface and getDefaultTransactionName, use it.
         */
        private static MethodHandle bootstrapStaticHandle() {
            Linkage linked = Linkage.cells.get(35);
            if (linked == null) {
                try {
                    linked = Linkage.keep(35, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                            "bootstrapStatic", bootstrapType()), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(35, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(35, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * (IBinder)ICarUserService serves as both the site type and the handle type, because
         * findStatic adds no receiver.
         */
        private static MethodType asInterfaceType() {
            Class<?>[] params = {IBinder.class};
            return MethodType.methodType(ICarUserService.class, params);
        }

        /**
         * findStatic on the private static asInterface body. Its type must equal the site type
         * exactly.
         */
        private static MethodHandle asInterfaceHandle() {
            Linkage linked = Linkage.cells.get(36);
            if (linked == null) {
                try {
                    linked = Linkage.keep(36, MethodHandles.lookup().findStatic(ICarUserService.Stub.class,
                            "$$robo$$android_car_ICarUserService_Stub$asInterface", asInterfaceType()), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(36, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(36, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Links cells 37 and 38 for Stub.asBinder.
         */
        private static IBinder invokeAsBinder(ICarUserService.Stub receiver) {
            Linkage linked = Linkage.cells.get(37);
            if (linked == null) {
                try {
                    linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder",
                            stubAsBinderType(), asBinderHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(37, null, error);
                }
            }
            try {
                return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Site type (Stub)IBinder.
         */
        private static MethodType stubAsBinderType() {
            Class<?>[] params = {ICarUserService.Stub.class};
            return MethodType.methodType(IBinder.class, params);
        }

        /**
         * Cell 38 holds the handle to the body that returns this.
         */
        private static MethodHandle asBinderHandle() {
            Linkage linked = Linkage.cells.get(38);
            if (linked == null) {
                try {
                    linked = Linkage.keep(38, MethodHandles.lookup().findSpecial(ICarUserService.Stub.class,
                            "$$robo$$android_car_ICarUserService_Stub$asBinder", noArgsIBinderType(),
                            ICarUserService.Stub.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(38, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(38, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType noArgsIBinderType() {
            Class<?>[] params = {};
            return MethodType.methodType(IBinder.class, params);
        }

        /**
         * Static helper on cells 39 and 40, using the bootstrapStatic path.
         */
        private static String invokeGetDefaultTransactionName(int transactionCode) {
            Linkage linked = Linkage.cells.get(39);
            if (linked == null) {
                try {
                    linked = Linkage.keep(39, Linkage.site(bootstrapStaticHandle(), MethodHandles.lookup(),
                            "getDefaultTransactionName", intStringType(), getDefaultTransactionNameHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(39, null, error);
                }
            }
            try {
                // The (String) cast matches intStringType's String return under invokeExact.
                return (String) ((CallSite) linked.get()).getTarget().invokeExact(transactionCode);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * (int)String, used for the static site and for the static handle.
         * getTransactionNameHandle also uses it as the receiver-free instance form.
         */
        private static MethodType intStringType() {
            Class<?>[] params = {int.class};
            return MethodType.methodType(String.class, params);
        }

        /**
         * Cell 40 holds a findStatic handle; no receiver is prepended, so its type is exactly
         * intStringType.
         */
        private static MethodHandle getDefaultTransactionNameHandle() {
            Linkage linked = Linkage.cells.get(40);
            if (linked == null) {
                try {
                    linked = Linkage.keep(40, MethodHandles.lookup().findStatic(ICarUserService.Stub.class,
                            "$$robo$$android_car_ICarUserService_Stub$getDefaultTransactionName", intStringType()), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(40, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(40, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Instance helper on cells 41 and 42. The site type adds the Stub receiver in front of the
         * int.
         */
        private static String invokeGetTransactionName(ICarUserService.Stub receiver, int transactionCode) {
            Linkage linked = Linkage.cells.get(41);
            if (linked == null) {
                try {
                    linked = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "getTransactionName", stubIntStringType(), getTransactionNameHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(41, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver, transactionCode);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Site type (Stub,int)String. It equals intStringType once findSpecial prepends Stub.
         */
        private static MethodType stubIntStringType() {
            Class<?>[] params = {ICarUserService.Stub.class, int.class};
            return MethodType.methodType(String.class, params);
        }

        /**
         * Cell 42 holds the handle to the private getTransactionName body.
         */
        private static MethodHandle getTransactionNameHandle() {
            Linkage linked = Linkage.cells.get(42);
            if (linked == null) {
                try {
                    linked = Linkage.keep(42, MethodHandles.lookup().findSpecial(ICarUserService.Stub.class,
                            "$$robo$$android_car_ICarUserService_Stub$getTransactionName", intStringType(),
                            ICarUserService.Stub.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(42, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(42, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Links cells 43 and 44 for the incoming transaction path.
         */
        private static boolean invokeOnTransact(ICarUserService.Stub receiver, int code, Parcel data, Parcel reply,
                int flags) {
            Linkage linked = Linkage.cells.get(43);
            if (linked == null) {
                try {
                    linked = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onTransact",
                            onTransactType(), onTransactHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(43, null, error);
                }
            }
            try {
                // The receiver, code, the two Parcels and flags must keep the exact types of
                // onTransactType for invokeExact.
                return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, code, data, reply, flags);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Site type (Stub,int,Parcel,Parcel,int)boolean.
         */
        private static MethodType onTransactType() {
            Class<?>[] params = {ICarUserService.Stub.class, int.class, Parcel.class, Parcel.class, int.class};
            return MethodType.methodType(boolean.class, params);
        }

        /**
         * Cell 44 holds the handle to the private onTransact body above.
         */
        private static MethodHandle onTransactHandle() {
            Linkage linked = Linkage.cells.get(44);
            if (linked == null) {
                try {
                    linked = Linkage.keep(44, MethodHandles.lookup().findSpecial(ICarUserService.Stub.class,
                            "$$robo$$android_car_ICarUserService_Stub$onTransact", onTransactImplType(),
                            ICarUserService.Stub.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(44, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(44, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * onTransact's body signature without the receiver.
         */
        private static MethodType onTransactImplType() {
            Class<?>[] params = {int.class, Parcel.class, Parcel.class, int.class};
            return MethodType.methodType(boolean.class, params);
        }

        /**
         * Links cells 45 and 46 and returns a primitive int.
         */
        private static int invokeGetMaxTransactionId(ICarUserService.Stub receiver) {
            Linkage linked = Linkage.cells.get(45);
            if (linked == null) {
                try {
                    linked = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "getMaxTransactionId", getMaxTransactionIdType(), getMaxTransactionIdHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(45, null, error);
                }
            }
            try {
                // The (int) cast keeps the descriptor's return type primitive, matching
                // getMaxTransactionIdType.
                return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Site type (Stub)int.
         */
        private static MethodType getMaxTransactionIdType() {
            Class<?>[] params = {ICarUserService.Stub.class};
            return MethodType.methodType(int.class, params);
        }

        /**
         * Cell 46 holds the handle to the body that returns the fixed value.
         */
        private static MethodHandle getMaxTransactionIdHandle() {
            Linkage linked = Linkage.cells.get(46);
            if (linked == null) {
                try {
                    linked = Linkage.keep(46, MethodHandles.lookup().findSpecial(ICarUserService.Stub.class,
                            "$$robo$$android_car_ICarUserService_Stub$getMaxTransactionId", noArgsIntType(),
                            ICarUserService.Stub.class), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(46, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(46, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * A body that takes no arguments and returns a primitive int.
         */
        private static MethodType noArgsIntType() {
            Class<?>[] params = {};
            return MethodType.methodType(int.class, params);
        }

        /**
         * Initializing site for Stub in cell 47, linked through the three-argument bootstrapInit
         * path like Default's cell 29.
         */
        private static Object invokeInitializing(ICarUserService.Stub receiver) {
            Linkage linked = Linkage.cells.get(47);
            if (linked == null) {
                try {
                    linked = Linkage.keep(47,
                            Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", stubObjectType()),
                            null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(47, null, error);
                }
            }
            try {
                return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Cell 48 holds Stub's own handle to InvokeDynamicSupport.bootstrapInit.
         */
        private static MethodHandle bootstrapInitHandle() {
            Linkage linked = Linkage.cells.get(48);
            if (linked == null) {
                try {
                    linked = Linkage.keep(48, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                            "bootstrapInit", bootstrapInitType()), null);
                } catch (ReflectiveOperationException reflective) {
                    linked = Linkage.keep(48, null, Linkage.failure(reflective));
                } catch (LinkageError error) {
                    linked = Linkage.keep(48, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Same three-parameter bootstrapInit signature as in Default.
         */
        private static MethodType bootstrapInitType() {
            Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, params);
        }

        /**
         * The initializing site takes a Stub and returns the data object.
         */
        private static MethodType stubObjectType() {
            Class<?>[] params = {ICarUserService.Stub.class};
            return MethodType.methodType(Object.class, params);
        }

        /**
         * Client-side implementation returned by asInterface for binders without a local
         * ICarUserService. Each method obtains Parcels, writes the token and arguments in the
         * order Stub.onTransact reads them, transacts synchronously and recycles both Parcels. Its
         * helpers use cells 49 to 81.
         */
        private static class Proxy implements android.car.ICarUserService, ShadowedObject {
            /**
             * Per-instance data for Proxy, set by $$robo$init in both constructors.
             */
            public transient java.lang.Object __robo_data__;
            /**
             * Binder that every transaction is sent through, also returned by asBinder. It is set
             * only by the constructor body that takes an IBinder.
             */
            private android.os.IBinder mRemote;

            private void $$robo$$android_car_ICarUserService_Stub_Proxy$__constructor__(android.os.IBinder remote) {
                // Stores the binder passed to the constructor; every later transact call goes to
                // it.
                this.mRemote = remote;
            }

            private void __constructor__(android.os.IBinder remote) {
                $$robo$$android_car_ICarUserService_Stub_Proxy$__constructor__(remote);
            }

            /**
             * Package-private constructor used by asInterface. It runs $$robo$init, then stores
             * remote through the call site in cell 49.
             */
            Proxy(android.os.IBinder remote) {
                this.$$robo$init();
                invokeConstructor(this, remote);
            }

            /**
             * Runs only $$robo$init. This constructor does not go through invokeConstructor, so
             * mRemote is not set here.
             */
            public Proxy() {
                this.$$robo$init();
            }

            @Override
            public android.os.IBinder asBinder() {
                // Linked through cells 52 and 53 to the body that returns mRemote.
                return invokeAsBinder(this);
            }

            private final android.os.IBinder $$robo$$android_car_ICarUserService_Stub_Proxy$asBinder()
            {
                // Also used as the binder handed to Parcel.obtain at the start of each call.
                return mRemote;
            }

            /**
             * Linked through cells 54 and 55.
             */
            public java.lang.String getInterfaceDescriptor() {
                return invokeGetInterfaceDescriptor(this);
            }

            private final java.lang.String $$robo$$android_car_ICarUserService_Stub_Proxy$getInterfaceDescriptor()
            {
                // Returns the same token that Stub registers and checks.
                return DESCRIPTOR;
            }

            /**
             * Forwards through cells 56 and 57 to the marshalling body below.
             */
            @Override
            public void switchUser(int targetUserId, int timeoutMs, com.android.car.internal.ResultCallbackImpl<android.car.user.UserSwitchResult> callback) throws android.os.RemoteException {
                invokeSwitchUser(this, targetUserId, timeoutMs, callback);
            }

            /**
             * Writes the request in Stub case 1's order, sends it with code 1 and waits for the
             * reply. The reply carries only the exception header.
             */
            private final void $$robo$$android_car_ICarUserService_Stub_Proxy$switchUser(int targetUserId, int timeoutMs, com.android.car.internal.ResultCallbackImpl<android.car.user.UserSwitchResult> callback) throws android.os.RemoteException
            {
                // Obtains the request Parcel for the proxy's binder. asBinder itself goes through
                // its own call site.
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token must come first, because Stub's enforceInterface reads it before
                    // any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(targetUserId);
                    _data.writeInt(timeoutMs);
                    // Flag 0 writes the callback as an ordinary Parcelable. A null callback is
                    // written as a null marker rather than throwing.
                    _data.writeTypedObject(callback, 0);
                    // Flag 0 makes this a two-way call: it blocks until Stub has written its
                    // reply.
                    mRemote.transact(TRANSACTION_switchUser, _data, _reply, 0);
                    // Rethrows an exception that the remote side reported in the reply header;
                    // otherwise it consumes the no-exception header.
                    _reply.readException();
                }
                finally {
                    // Runs even when transact or readException throws, so both Parcels always go
                    // back to the pool. They must not be used after this point.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logoutUser(int timeoutMs, com.android.car.internal.ResultCallbackImpl<android.car.user.UserSwitchResult> callback) throws android.os.RemoteException {
                // Forwards through cells 58 and 59.
                invokeLogoutUser(this, timeoutMs, callback);
            }

            private final void $$robo$$android_car_ICarUserService_Stub_Proxy$logoutUser(int timeoutMs, com.android.car.internal.ResultCallbackImpl<android.car.user.UserSwitchResult> callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // Token, then the timeout, then the callback: the order of Stub case 2.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(timeoutMs);
                    _data.writeTypedObject(callback, 0);
                    mRemote.transact(TRANSACTION_logoutUser, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setUserSwitchUiCallback(android.car.ICarResultReceiver callback) throws android.os.RemoteException {
                // Forwards through cells 60 and 61.
                invokeSetUserSwitchUiCallback(this, callback);
            }

            private final void $$robo$$android_car_ICarUserService_Stub_Proxy$setUserSwitchUiCallback(android.car.ICarResultReceiver callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeStrongInterface sends the receiver's binder. Stub reads it with
                    // readStrongBinder and rebuilds the interface.
                    _data.writeStrongInterface(callback);
                    mRemote.transact(TRANSACTION_setUserSwitchUiCallback, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void createUser(android.car.user.UserCreationRequest userCreationRequest, int timeoutMs, com.android.car.internal.ResultCallbackImpl<android.car.user.UserCreationResult> callback) throws android.os.RemoteException {
                // Forwards through cells 62 and 63.
                invokeCreateUser(this, userCreationRequest, timeoutMs, callback);
            }

            private final void $$robo$$android_car_ICarUserService_Stub_Proxy$createUser(android.car.user.UserCreationRequest userCreationRequest, int timeoutMs, com.android.car.internal.ResultCallbackImpl<android.car.user.UserCreationResult> callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The request comes before the timeout, matching the
                    // readTypedObject-then-readInt order in Stub case 4.
                    _data.writeTypedObject(userCreationRequest, 0);
                    _data.writeInt(timeoutMs);
                    _data.writeTypedObject(callback, 0);
                    mRemote.transact(TRANSACTION_createUser, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startUser(android.car.user.UserStartRequest request, com.android.car.internal.ResultCallbackImpl<android.car.user.UserStartResponse> callback) throws android.os.RemoteException {
                // Forwards through cells 64 and 65.
                invokeStartUser(this, request, callback);
            }

            private final void $$robo$$android_car_ICarUserService_Stub_Proxy$startUser(android.car.user.UserStartRequest request, com.android.car.internal.ResultCallbackImpl<android.car.user.UserStartResponse> callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Two typed objects in Stub case 5's order: the request, then the callback.
                    _data.writeTypedObject(request, 0);
                    _data.writeTypedObject(callback, 0);
                    mRemote.transact(TRANSACTION_startUser, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopUser(android.car.user.UserStopRequest request, com.android.car.internal.ResultCallbackImpl<android.car.user.UserStopResponse> callback) throws android.os.RemoteException {
                // Forwards through cells 66 and 67.
                invokeStopUser(this, request, callback);
            }

            private final void $$robo$$android_car_ICarUserService_Stub_Proxy$stopUser(android.car.user.UserStopRequest request, com.android.car.internal.ResultCallbackImpl<android.car.user.UserStopResponse> callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as startUser, sent under transaction code 6.
                    _data.writeTypedObject(request, 0);
                    _data.writeTypedObject(callback, 0);
                    mRemote.transact(TRANSACTION_stopUser, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeUser(int userId, com.android.car.internal.ResultCallbackImpl<android.car.user.UserRemovalResult> callback) throws android.os.RemoteException {
                // Forwards through cells 68 and 69.
                invokeRemoveUser(this, userId, callback);
            }

            private final void $$robo$$android_car_ICarUserService_Stub_Proxy$removeUser(int userId, com.android.car.internal.ResultCallbackImpl<android.car.user.UserRemovalResult> callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The user id int comes before the callback, matching Stub case 7.
                    _data.writeInt(userId);
                    _data.writeTypedObject(callback, 0);
                    mRemote.transact(TRANSACTION_removeUser, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLifecycleListenerForApp(java.lang.String pkgName, android.car.user.UserLifecycleEventFilter userLifecycleEventFilter, android.car.ICarResultReceiver result) throws android.os.RemoteException {
                // Forwards through cells 70 and 71.
                invokeSetLifecycleListenerForApp(this, pkgName, userLifecycleEventFilter, result);
            }

            private final void $$robo$$android_car_ICarUserService_Stub_Proxy$setLifecycleListenerForApp(java.lang.String pkgName, android.car.user.UserLifecycleEventFilter userLifecycleEventFilter, android.car.ICarResultReceiver result) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A String, then a typed filter, then a strong binder: each value uses the
                    // write method whose matching read Stub case 8 performs.
                    _data.writeString(pkgName);
                    _data.writeTypedObject(userLifecycleEventFilter, 0);
                    _data.writeStrongInterface(result);
                    mRemote.transact(TRANSACTION_setLifecycleListenerForApp, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resetLifecycleListenerForApp(android.car.ICarResultReceiver result) throws android.os.RemoteException {
                // Forwards through cells 72 and 73.
                invokeResetLifecycleListenerForApp(this, result);
            }

            private final void $$robo$$android_car_ICarUserService_Stub_Proxy$resetLifecycleListenerForApp(android.car.ICarResultReceiver result) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the receiver binder follows the token, under code 9.
                    _data.writeStrongInterface(result);
                    mRemote.transact(TRANSACTION_resetLifecycleListenerForApp, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public android.car.user.UserIdentificationAssociationResponse getUserIdentificationAssociation(int[] types) throws android.os.RemoteException {
                // Forwards through cells 74 and 75 and returns the decoded response.
                return invokeGetUserIdentificationAssociation(this, types);
            }

            private final android.car.user.UserIdentificationAssociationResponse $$robo$$android_car_ICarUserService_Stub_Proxy$getUserIdentificationAssociation(int[] types) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                // Declared outside the try so that the value assigned inside it can be returned
                // after the finally block has recycled both Parcels.
                android.car.user.UserIdentificationAssociationResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null array is written as length -1, which Stub's createIntArray turns back
                    // into null.
                    _data.writeIntArray(types);
                    mRemote.transact(TRANSACTION_getUserIdentificationAssociation, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException succeeds. The response can be null if Stub
                    // wrote a null marker.
                    _result = _reply.readTypedObject(android.car.user.UserIdentificationAssociationResponse.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setUserIdentificationAssociation(int timeoutMs, int[] types, int[] values, android.car.util.concurrent.AndroidFuture<android.car.user.UserIdentificationAssociationResponse> result) throws android.os.RemoteException {
                // Forwards through cells 76 and 77.
                invokeSetUserIdentificationAssociation(this, timeoutMs, types, values, result);
            }

            private final void $$robo$$android_car_ICarUserService_Stub_Proxy$setUserIdentificationAssociation(int timeoutMs, int[] types, int[] values, android.car.util.concurrent.AndroidFuture<android.car.user.UserIdentificationAssociationResponse> result) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(timeoutMs);
                    // types before values, matching the two createIntArray calls in Stub case 11.
                    _data.writeIntArray(types);
                    _data.writeIntArray(values);
                    // The future goes last as a typed Parcelable; the outcome arrives through it,
                    // not through the reply.
                    _data.writeTypedObject(result, 0);
                    mRemote.transact(TRANSACTION_setUserIdentificationAssociation, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isUserHalUserAssociationSupported() throws android.os.RemoteException {
                // Forwards through cells 78 and 79.
                return invokeIsUserHalUserAssociationSupported(this);
            }

            private final boolean $$robo$$android_car_ICarUserService_Stub_Proxy$isUserHalUserAssociationSupported() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The request carries only the token, because the call takes no arguments.
                    mRemote.transact(TRANSACTION_isUserHalUserAssociationSupported, _data, _reply, 0);
                    _reply.readException();
                    // The boolean follows the no-exception header in the reply.
                    _result = _reply.readBoolean();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            protected void $$robo$init() {
                // Same once-only initialization as Default and Stub, through cell 80.
                if (__robo_data__ == null) {
                    __robo_data__ = invokeInitializing(this);
                }
            }

            public java.lang.Object $$robo$getData() {
                // Null until $$robo$init has run; both Proxy constructors call it first.
                return __robo_data__;
            }

            /**
             * Constructor helper on cells 49 and 51. The site type (Proxy,IBinder)void passes the
             * binder to the private body.
             */
            private static void invokeConstructor(Proxy receiver, IBinder remote) {
                Linkage linked = Linkage.cells.get(49);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(49, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "__constructor__", proxyConstructorType(), constructorHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(49, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(receiver, remote);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Cell 50 is Proxy's own handle to InvokeDynamicSupport.bootstrap, used by all Proxy
             * helpers except the initializing one.
             */
            private static MethodHandle bootstrapHandle() {
                Linkage linked = Linkage.cells.get(50);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(50, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                                "bootstrap", bootstrapType()), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(50, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(50, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Same five-parameter bootstrap signature as in the enclosing classes.
             */
            private static MethodType bootstrapType() {
                Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                        int.class};
                return MethodType.methodType(CallSite.class, params);
            }

            /**
             * Constructor site type (Proxy,IBinder)void.
             */
            private static MethodType proxyConstructorType() {
                Class<?>[] params = {Proxy.class, IBinder.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Cell 51 holds the findSpecial handle to the private constructor body that stores
             * mRemote.
             */
            private static MethodHandle constructorHandle() {
                Linkage linked = Linkage.cells.get(51);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(51, MethodHandles.lookup().findSpecial(Proxy.class,
                                "$$robo$$android_car_ICarUserService_Stub_Proxy$__constructor__", binderVoidType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(51, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(51, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Constructor body signature (IBinder)void, before findSpecial prepends the Proxy
             * receiver.
             */
            private static MethodType binderVoidType() {
                Class<?>[] params = {IBinder.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Links cells 52 and 53 for Proxy.asBinder. Every marshalling body calls asBinder, so
             * this site is used on each call.
             */
            private static IBinder invokeAsBinder(Proxy receiver) {
                Linkage linked = Linkage.cells.get(52);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(52, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder",
                                proxyAsBinderType(), asBinderHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(52, null, error);
                    }
                }
                try {
                    return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Site type (Proxy)IBinder.
             */
            private static MethodType proxyAsBinderType() {
                Class<?>[] params = {Proxy.class};
                return MethodType.methodType(IBinder.class, params);
            }

            /**
             * Cell 53 holds the handle to the body that returns mRemote.
             */
            private static MethodHandle asBinderHandle() {
                Linkage linked = Linkage.cells.get(53);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(53, MethodHandles.lookup().findSpecial(Proxy.class,
                                "$$robo$$android_car_ICarUserService_Stub_Proxy$asBinder", noArgsIBinderType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(53, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(53, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType noArgsIBinderType() {
                Class<?>[] params = {};
                return MethodType.methodType(IBinder.class, params);
            }

            /**
             * Links cells 54 and 55 for getInterfaceDescriptor.
             */
            private static String invokeGetInterfaceDescriptor(Proxy receiver) {
                Linkage linked = Linkage.cells.get(54);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(54, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "getInterfaceDescriptor", proxyStringType(), getInterfaceDescriptorHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(54, null, error);
                    }
                }
                try {
                    return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Site type (Proxy)String.
             */
            private static MethodType proxyStringType() {
                Class<?>[] params = {Proxy.class};
                return MethodType.methodType(String.class, params);
            }

            /**
             * Cell 55 holds the handle to the body that returns DESCRIPTOR.
             */
            private static MethodHandle getInterfaceDescriptorHandle() {
                Linkage linked = Linkage.cells.get(55);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(55, MethodHandles.lookup().findSpecial(Proxy.class,
                                "$$robo$$android_car_ICarUserService_Stub_Proxy$getInterfaceDescriptor",
                                noArgsStringType(), Proxy.class), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(55, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(55, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * A body that takes no arguments and returns a String.
             */
            private static MethodType noArgsStringType() {
                Class<?>[] params = {};
                return MethodType.methodType(String.class, params);
            }

            /**
             * Links cells 56 and 57. The receiver is typed Proxy, so these sites are separate from
             * Default's cells 3 and 4 for the same method name.
             */
            private static void invokeSwitchUser(Proxy receiver, int targetUserId, int timeoutMs,
                    ResultCallbackImpl callback) {
                Linkage linked = Linkage.cells.get(56);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(56, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "switchUser",
                                proxySwitchUserType(), switchUserHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(56, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(receiver, targetUserId, timeoutMs, callback);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Site type (Proxy,int,int,ResultCallbackImpl)void.
             */
            private static MethodType proxySwitchUserType() {
                Class<?>[] params = {Proxy.class, int.class, int.class, ResultCallbackImpl.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Cell 57 holds the handle to the marshalling switchUser body.
             */
            private static MethodHandle switchUserHandle() {
                Linkage linked = Linkage.cells.get(57);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(57, MethodHandles.lookup().findSpecial(Proxy.class,
                                "$$robo$$android_car_ICarUserService_Stub_Proxy$switchUser", intIntCallbackType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(57, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(57, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * The Proxy copy of the receiver-free switchUser signature.
             */
            private static MethodType intIntCallbackType() {
                Class<?>[] params = {int.class, int.class, ResultCallbackImpl.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Links cells 58 and 59. proxyIntCallbackType is reused for removeUser.
             */
            private static void invokeLogoutUser(Proxy receiver, int timeoutMs, ResultCallbackImpl callback) {
                Linkage linked = Linkage.cells.get(58);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(58, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "logoutUser",
                                proxyIntCallbackType(), logoutUserHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(58, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(receiver, timeoutMs, callback);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Site type (Proxy,int,ResultCallbackImpl)void, shared by logoutUser and removeUser.
             */
            private static MethodType proxyIntCallbackType() {
                Class<?>[] params = {Proxy.class, int.class, ResultCallbackImpl.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Cell 59 holds the logoutUser body handle.
             */
            private static MethodHandle logoutUserHandle() {
                Linkage linked = Linkage.cells.get(59);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(59, MethodHandles.lookup().findSpecial(Proxy.class,
                                "$$robo$$android_car_ICarUserService_Stub_Proxy$logoutUser", intCallbackType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(59, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(59, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-free (int, callback) signature for the logoutUser and removeUser lookups.
             */
            private static MethodType intCallbackType() {
                Class<?>[] params = {int.class, ResultCallbackImpl.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Links cells 60 and 61 for setUserSwitchUiCallback.
             */
            private static void invokeSetUserSwitchUiCallback(Proxy receiver, ICarResultReceiver callback) {
                Linkage linked = Linkage.cells.get(60);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(60, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "setUserSwitchUiCallback", proxyReceiverType(), setUserSwitchUiCallbackHandle(), 0),
                                null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(60, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(receiver, callback);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Site type (Proxy,ICarResultReceiver)void, shared with resetLifecycleListenerForApp.
             */
            private static MethodType proxyReceiverType() {
                Class<?>[] params = {Proxy.class, ICarResultReceiver.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Cell 61 holds the setUserSwitchUiCallback body handle.
             */
            private static MethodHandle setUserSwitchUiCallbackHandle() {
                Linkage linked = Linkage.cells.get(61);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(61, MethodHandles.lookup().findSpecial(Proxy.class,
                                "$$robo$$android_car_ICarUserService_Stub_Proxy$setUserSwitchUiCallback",
                                receiverType(), Proxy.class), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(61, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(61, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-free (ICarResultReceiver)void signature.
             */
            private static MethodType receiverType() {
                Class<?>[] params = {ICarResultReceiver.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Links cells 62 and 63 for createUser.
             */
            private static void invokeCreateUser(Proxy receiver, UserCreationRequest userCreationRequest, int timeoutMs,
                    ResultCallbackImpl callback) {
                Linkage linked = Linkage.cells.get(62);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(62, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "createUser",
                                proxyCreateUserType(), createUserHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(62, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(receiver, userCreationRequest, timeoutMs, callback);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Site type (Proxy,UserCreationRequest,int,ResultCallbackImpl)void.
             */
            private static MethodType proxyCreateUserType() {
                Class<?>[] params = {Proxy.class, UserCreationRequest.class, int.class, ResultCallbackImpl.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Cell 63 holds the createUser body handle.
             */
            private static MethodHandle createUserHandle() {
                Linkage linked = Linkage.cells.get(63);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(63, MethodHandles.lookup().findSpecial(Proxy.class,
                                "$$robo$$android_car_ICarUserService_Stub_Proxy$createUser", requestIntCallbackType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(63, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(63, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * createUser's receiver-free signature.
             */
            private static MethodType requestIntCallbackType() {
                Class<?>[] params = {UserCreationRequest.class, int.class, ResultCallbackImpl.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Links cells 64 and 65 for startUser.
             */
            private static void invokeStartUser(Proxy receiver, UserStartRequest request, ResultCallbackImpl callback) {
                Linkage linked = Linkage.cells.get(64);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(64, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "startUser",
                                proxyStartUserType(), startUserHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(64, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(receiver, request, callback);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Site type (Proxy,UserStartRequest,ResultCallbackImpl)void.
             */
            private static MethodType proxyStartUserType() {
                Class<?>[] params = {Proxy.class, UserStartRequest.class, ResultCallbackImpl.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Cell 65 holds the startUser body handle.
             */
            private static MethodHandle startUserHandle() {
                Linkage linked = Linkage.cells.get(65);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(65, MethodHandles.lookup().findSpecial(Proxy.class,
                                "$$robo$$android_car_ICarUserService_Stub_Proxy$startUser", startCallbackType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(65, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(65, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * startUser's receiver-free signature.
             */
            private static MethodType startCallbackType() {
                Class<?>[] params = {UserStartRequest.class, ResultCallbackImpl.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Links cells 66 and 67 for stopUser.
             */
            private static void invokeStopUser(Proxy receiver, UserStopRequest request, ResultCallbackImpl callback) {
                Linkage linked = Linkage.cells.get(66);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(66, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "stopUser",
                                proxyStopUserType(), stopUserHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(66, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(receiver, request, callback);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Site type (Proxy,UserStopRequest,ResultCallbackImpl)void.
             */
            private static MethodType proxyStopUserType() {
                Class<?>[] params = {Proxy.class, UserStopRequest.class, ResultCallbackImpl.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Cell 67 holds the stopUser body handle.
             */
            private static MethodHandle stopUserHandle() {
                Linkage linked = Linkage.cells.get(67);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(67, MethodHandles.lookup().findSpecial(Proxy.class,
                                "$$robo$$android_car_ICarUserService_Stub_Proxy$stopUser", stopCallbackType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(67, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(67, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * stopUser's receiver-free signature.
             */
            private static MethodType stopCallbackType() {
                Class<?>[] params = {UserStopRequest.class, ResultCallbackImpl.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Links cells 68 and 69. It reuses proxyIntCallbackType because removeUser has the
             * same shape as logoutUser.
             */
            private static void invokeRemoveUser(Proxy receiver, int userId, ResultCallbackImpl callback) {
                Linkage linked = Linkage.cells.get(68);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(68, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "removeUser",
                                proxyIntCallbackType(), removeUserHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(68, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(receiver, userId, callback);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Cell 69; the lookup reuses intCallbackType.
             */
            private static MethodHandle removeUserHandle() {
                Linkage linked = Linkage.cells.get(69);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(69, MethodHandles.lookup().findSpecial(Proxy.class,
                                "$$robo$$android_car_ICarUserService_Stub_Proxy$removeUser", intCallbackType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(69, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(69, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Links cells 70 and 71 for setLifecycleListenerForApp.
             */
            private static void invokeSetLifecycleListenerForApp(Proxy receiver, String pkgName,
                    UserLifecycleEventFilter filter, ICarResultReceiver listener) {
                Linkage linked = Linkage.cells.get(70);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(70, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "setLifecycleListenerForApp", proxyLifecycleType(), setLifecycleListenerForAppHandle(),
                                0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(70, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(receiver, pkgName, filter, listener);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Site type (Proxy,String,UserLifecycleEventFilter,ICarResultReceiver)void.
             */
            private static MethodType proxyLifecycleType() {
                Class<?>[] params = {Proxy.class, String.class, UserLifecycleEventFilter.class,
                        ICarResultReceiver.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Cell 71 holds the body handle for setLifecycleListenerForApp.
             */
            private static MethodHandle setLifecycleListenerForAppHandle() {
                Linkage linked = Linkage.cells.get(71);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(71, MethodHandles.lookup().findSpecial(Proxy.class,
                                "$$robo$$android_car_ICarUserService_Stub_Proxy$setLifecycleListenerForApp",
                                lifecycleImplType(), Proxy.class), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(71, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(71, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * setLifecycleListenerForApp's receiver-free signature.
             */
            private static MethodType lifecycleImplType() {
                Class<?>[] params = {String.class, UserLifecycleEventFilter.class, ICarResultReceiver.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Links cells 72 and 73, reusing the single-receiver types of setUserSwitchUiCallback.
             */
            private static void invokeResetLifecycleListenerForApp(Proxy receiver, ICarResultReceiver listener) {
                Linkage linked = Linkage.cells.get(72);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(72, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "resetLifecycleListenerForApp", proxyReceiverType(),
                                resetLifecycleListenerForAppHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(72, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(receiver, listener);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Cell 73 holds the resetLifecycleListenerForApp body handle.
             */
            private static MethodHandle resetLifecycleListenerForAppHandle() {
                Linkage linked = Linkage.cells.get(73);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(73, MethodHandles.lookup().findSpecial(Proxy.class,
                                "$$robo$$android_car_ICarUserService_Stub_Proxy$resetLifecycleListenerForApp",
                                receiverType(), Proxy.class), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(73, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(73, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Links cells 74 and 75 and returns the decoded response.
             */
            private static UserIdentificationAssociationResponse invokeGetUserIdentificationAssociation(Proxy receiver,
                    int[] types) {
                Linkage linked = Linkage.cells.get(74);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(74, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "getUserIdentificationAssociation", proxyGetAssociationType(), getAssociationHandle(),
                                0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(74, null, error);
                    }
                }
                try {
                    // The response-type cast keeps invokeExact's return type equal to
                    // proxyGetAssociationType.
                    return (UserIdentificationAssociationResponse) ((CallSite) linked.get()).getTarget()
                            .invokeExact(receiver, types);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Site type (Proxy,int[])UserIdentificationAssociationResponse.
             */
            private static MethodType proxyGetAssociationType() {
                Class<?>[] params = {Proxy.class, int[].class};
                return MethodType.methodType(UserIdentificationAssociationResponse.class, params);
            }

            /**
             * Cell 75 holds the handle to the body that reads the response from the reply.
             */
            private static MethodHandle getAssociationHandle() {
                Linkage linked = Linkage.cells.get(75);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(75, MethodHandles.lookup().findSpecial(Proxy.class,
                                "$$robo$$android_car_ICarUserService_Stub_Proxy$getUserIdentificationAssociation",
                                getAssociationImplType(), Proxy.class), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(75, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(75, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-free signature (int[])UserIdentificationAssociationResponse.
             */
            private static MethodType getAssociationImplType() {
                Class<?>[] params = {int[].class};
                return MethodType.methodType(UserIdentificationAssociationResponse.class, params);
            }

            /**
             * Links cells 76 and 77 for setUserIdentificationAssociation.
             */
            private static void invokeSetUserIdentificationAssociation(Proxy receiver, int timeoutMs, int[] types,
                    int[] values, AndroidFuture result) {
                Linkage linked = Linkage.cells.get(76);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(76, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "setUserIdentificationAssociation", proxySetAssociationType(), setAssociationHandle(),
                                0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(76, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(receiver, timeoutMs, types, values, result);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Site type (Proxy,int,int[],int[],AndroidFuture)void.
             */
            private static MethodType proxySetAssociationType() {
                Class<?>[] params = {Proxy.class, int.class, int[].class, int[].class, AndroidFuture.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Cell 77 holds the body handle for setUserIdentificationAssociation.
             */
            private static MethodHandle setAssociationHandle() {
                Linkage linked = Linkage.cells.get(77);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(77, MethodHandles.lookup().findSpecial(Proxy.class,
                                "$$robo$$android_car_ICarUserService_Stub_Proxy$setUserIdentificationAssociation",
                                setAssociationImplType(), Proxy.class), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(77, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(77, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-free signature with the timeout, two arrays and the future.
             */
            private static MethodType setAssociationImplType() {
                Class<?>[] params = {int.class, int[].class, int[].class, AndroidFuture.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Links cells 78 and 79 and returns the remote boolean.
             */
            private static boolean invokeIsUserHalUserAssociationSupported(Proxy receiver) {
                Linkage linked = Linkage.cells.get(78);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(78, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "isUserHalUserAssociationSupported", proxyIsSupportedType(), isSupportedHandle(), 0),
                                null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(78, null, error);
                    }
                }
                try {
                    // The primitive boolean cast matches proxyIsSupportedType under invokeExact.
                    return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Site type (Proxy)boolean.
             */
            private static MethodType proxyIsSupportedType() {
                Class<?>[] params = {Proxy.class};
                return MethodType.methodType(boolean.class, params);
            }

            /**
             * Cell 79 holds the handle to the body that transacts and reads the boolean.
             */
            private static MethodHandle isSupportedHandle() {
                Linkage linked = Linkage.cells.get(79);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(79, MethodHandles.lookup().findSpecial(Proxy.class,
                                "$$robo$$android_car_ICarUserService_Stub_Proxy$isUserHalUserAssociationSupported",
                                noArgsBooleanType(), Proxy.class), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(79, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(79, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * A body that takes no arguments and returns a boolean.
             */
            private static MethodType noArgsBooleanType() {
                Class<?>[] params = {};
                return MethodType.methodType(boolean.class, params);
            }

            /**
             * Initializing site in cell 80, linked through bootstrapInit with the three-argument
             * form, as in Default and Stub.
             */
            private static Object invokeInitializing(Proxy receiver) {
                Linkage linked = Linkage.cells.get(80);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(80, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(),
                                "initializing", proxyObjectType()), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(80, null, error);
                    }
                }
                try {
                    return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Cell 81, the last index of the shared array, holds Proxy's handle to
             * InvokeDynamicSupport.bootstrapInit.
             */
            private static MethodHandle bootstrapInitHandle() {
                Linkage linked = Linkage.cells.get(81);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(81, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                                "bootstrapInit", bootstrapInitType()), null);
                    } catch (ReflectiveOperationException reflective) {
                        linked = Linkage.keep(81, null, Linkage.failure(reflective));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(81, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Same three-parameter bootstrapInit signature as in the enclosing classes.
             */
            private static MethodType bootstrapInitType() {
                Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class};
                return MethodType.methodType(CallSite.class, params);
            }

            /**
             * The initializing site takes a Proxy and returns its data object.
             */
            private static MethodType proxyObjectType() {
                Class<?>[] params = {Proxy.class};
                return MethodType.methodType(Object.class, params);
            }
        }
    }

    /**
     * Lazily linked call sites and method handles, cached once per cell index;
     * a linkage failure is cached too and rethrown on every later use.
     */
    final class Linkage {
        /**
         * One slot per helper: indices 0 to 30 belong to Default, 31 to 48 to Stub and 49 to 81 to
         * Proxy, and each index is used by exactly one accessor. A new helper needs a new index
         * and a larger array, because an index of 82 or more throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(82);
        /**
         * The linked object: a CallSite or a MethodHandle. It is null when error is set.
         */
        final Object value;
        /**
         * Failure cached in place of a value. When it is non-null, get throws it on every call.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores the new entry only if the slot is still empty. If two threads link
         * the same slot at once, the first store wins, the loser's result is discarded and both
         * return the stored entry. That entry may be a failure even if the other thread succeeded.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * Callers cast the returned value to CallSite or MethodHandle according to which accessor
         * filled the slot.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs a bootstrap method with the given arguments and checks its result. The third
         * argument must be the expected MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object callSite = bootstrap.invokeWithArguments(arguments);
                // A bootstrap returning anything other than a CallSite is rejected. The
                // ClassCastException thrown here is caught below and wrapped.
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // For example, for switchUser, arguments[2] is
                // (Default,int,int,ResultCallbackImpl)void. A target of any other type would make
                // the later invokeExact fail, so this mismatch is reported now, during linking.
                if (!((CallSite) callSite).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error e) {
                // Errors, including LinkageErrors from the bootstrap, pass through unchanged so
                // that the caller can cache them.
                throw e;
            } catch (Throwable t) {
                // Wrapping exceptions in BootstrapMethodError, a LinkageError, lets the
                // LinkageError catch in each invoke helper cache them too.
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Runs a bootstrap that must take a Lookup as its first of at least two parameters, then
         * passes the produced value through an identity handle for the class in arguments[2].
         * invoke casts or converts the value to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // A bootstrap with fewer than two parameters, or without a leading Lookup, is
                // rejected before it is called.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Converts a reflective lookup failure into the LinkageError that the JVM would raise for
         * the same problem, so that it can be cached like the others.
         */
        static LinkageError failure(ReflectiveOperationException link) {
            // If reflection already wrapped a LinkageError as the cause, that error is returned
            // unchanged.
            if (link.getCause() instanceof LinkageError) {
                return (LinkageError) link.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it for the
            // three specific exception kinds.
            LinkageError le = new IncompatibleClassChangeError(link.getMessage());
            if (link instanceof IllegalAccessException) {
                le = new IllegalAccessError(link.getMessage());
            }
            // For example, a misspelled body name makes findSpecial throw NoSuchMethodException,
            // which becomes a NoSuchMethodError carrying the same message.
            if (link instanceof NoSuchMethodException) {
                le = new NoSuchMethodError(link.getMessage());
            }
            if (link instanceof NoSuchFieldException) {
                le = new NoSuchFieldError(link.getMessage());
            }
            // The cause is the reflective exception's own cause when there is one, otherwise the
            // exception itself. The errors were built with message-only constructors, so initCause
            // can still be called once.
            le.initCause(link.getCause() == null ? link : link.getCause());
            return le;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The unchecked cast to T has no effect at run time because of erasure, so the
            // original throwable is rethrown as it is. Callers write throw pass(t), so T is
            // inferred as RuntimeException, and the RuntimeException return type lets that throw
            // statement compile. This method never returns normally.
            throw (T) t;
        }
    }
}
