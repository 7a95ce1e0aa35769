/*
 * Declares the binder callback through which a remote access service tells a client about
 * registration updates or failure, remote task requests and shutdown, with three implementations:
 * Default with empty bodies, Stub which unpacks incoming Parcels and dispatches to the callbacks,
 * and Stub.Proxy which packs arguments and sends one-way transactions. Every public method,
 * constructor and data initializer in those classes forwards to a private static helper that links
 * a CallSite through Robolectric's InvokeDynamicSupport on first use, passing the private $$robo$$
 * body as a handle. Linked handles, call sites and linking errors are kept in the shared
 * Linkage$.cells array, one fixed slot per helper.
 */
package android.car.remoteaccess;

import android.os.IInterface;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.WrongMethodTypeException;

import org.robolectric.internal.bytecode.InstrumentedInterface;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Callback notifying a remote access client of registration updates, remote task requests and
 * shutdown.
 */
public interface ICarRemoteAccessCallback extends IInterface, InstrumentedInterface {
    /**
     * Interface token: Proxy writes it first in every request Parcel, Stub checks it with
     * enforceInterface, returns it for INTERFACE_TRANSACTION and registers it through
     * attachInterface so queryLocalInterface can find a same-process Stub.
     */
    String DESCRIPTOR = "android.car.remoteaccess.ICarRemoteAccessCallback";

    /**
     * Indicates that the client registration information is updated.
     *
     * @param info Client and registration information.
     */
    void onClientRegistrationUpdated(android.car.remoteaccess.RemoteTaskClientRegistrationInfo info) throws android.os.RemoteException;

    /**
     * Indicates that the client registration has failed.
     */
    void onClientRegistrationFailed() throws android.os.RemoteException;

    /**
     * Indicates that the client is requested to handle remote task.
     *
     * @param clientId Client that should run the given task.
     * @param taskId ID for task.
     * @param data Data passed to the client.
     * @param taskMaxDurationInSec Maximum duration in second for this task to take.
     */
    void onRemoteTaskRequested(java.lang.String clientId, java.lang.String taskId, byte[] data, int taskMaxDurationInSec) throws android.os.RemoteException;

    /**
     * Indicates that the shutdown is starting.
     */
    void onShutdownStarting() throws android.os.RemoteException;

    /**
     * Default implementation for ICarRemoteAccessCallback.
     */
    static class Default implements android.car.remoteaccess.ICarRemoteAccessCallback, ShadowedObject {
        /**
         * Empty constructor body; it is reached only through __constructor__ and the call site
         * linked in invokeConstructor.
         */
        private void $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Default$__constructor__() {}

        /**
         * Forwards to invokeClientRegistrationUpdated, whose call site is built from the empty
         * private body below.
         */
        @Override
        public void onClientRegistrationUpdated(android.car.remoteaccess.RemoteTaskClientRegistrationInfo info) throws android.os.RemoteException {
            invokeClientRegistrationUpdated(this, info);
        }
        /**
         * Body of the default callback: it does nothing, so a Default instance drops every
         * registration update.
         */
        private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Default$onClientRegistrationUpdated(android.car.remoteaccess.RemoteTaskClientRegistrationInfo info) throws android.os.RemoteException
        {
        }

        /**
         * Routed through cells 5 and 6 like the other callbacks.
         */
        @Override
        public void onClientRegistrationFailed() throws android.os.RemoteException {
            invokeClientRegistrationFailed(this);
        }
        /**
         * Empty body; a registration failure reported to a Default instance has no effect.
         */
        private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Default$onClientRegistrationFailed() throws android.os.RemoteException
        {
        }

        /**
         * All four task arguments are forwarded unchanged, including null strings or a null array.
         */
        @Override
        public void onRemoteTaskRequested(java.lang.String clientId, java.lang.String taskId, byte[] data, int taskMaxDurationInSec) throws android.os.RemoteException {
            invokeRemoteTaskRequested(this, clientId, taskId, data, taskMaxDurationInSec);
        }
        /**
         * Empty body; the task data and duration are ignored.
         */
        private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Default$onRemoteTaskRequested(java.lang.String clientId, java.lang.String taskId, byte[] data, int taskMaxDurationInSec) throws android.os.RemoteException
        {
        }

        /**
         * Routed through cells 9 and 10.
         */
        @Override
        public void onShutdownStarting() throws android.os.RemoteException {
            invokeShutdownStarting(this);
        }
        /**
         * Empty body; shutdown notice is ignored.
         */
        private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Default$onShutdownStarting() throws android.os.RemoteException
        {
        }

        /**
         * Even asBinder goes through a linked call site, so it depends on the bootstrap being
         * reachable.
         */
        @Override
        public android.os.IBinder asBinder() {
            return invokeAsBinder(this);
        }
        /**
         * Default has no binder of its own.
         */
        private final android.os.IBinder $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Default$asBinder()
        {
            // Callers that hand asBinder() on to binder code receive null from a Default instance.
            return null;
        }

        /**
         * This is the method named "__constructor__" in invokeConstructor; it only runs the
         * private body.
         */
        private void __constructor__() {
            $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Default$__constructor__();
        }

        /**
         * Sets up __robo_data__ first, so the constructor body already runs with the instance data
         * in place.
         */
        public Default() {
            // Must come before invokeConstructor; reversing them would run the body with
            // __robo_data__ still null.
            $$robo$init();
            // Runs the constructor body through the call site in cell 0.
            invokeConstructor(this);
        }

        /**
         * Assigns only while the field is null, so repeated calls keep the first object returned
         * by initializeData.
         */
        protected void $$robo$init() {if (__robo_data__ == null) { __robo_data__ = initializeData(this); }}

        /**
         * Returns the per-instance object set by $$robo$init, or null if that has not run yet.
         */
        public java.lang.Object $$robo$getData() {
            return __robo_data__;
        }

        /**
         * Pattern shared by every invoke helper: read the slot; if empty, call the bootstrap with
         * this class's Lookup, the method name, the call type, the private body's handle and 0,
         * and store the CallSite with keep; a LinkageError from linking is stored instead, so
         * later calls rethrow that same error without retrying. The target is then called with
         * invokeExact, which needs argument and return types to match the call type exactly, and
         * anything it throws is rethrown unchanged by pass.
         */
        private static void invokeConstructor(Default robo$receiver) {Linkage$ linkage = Linkage$.cells.get(0); if (linkage == null) { try { linkage = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", defaultVoidType(), constructorHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(0, null, error); } } try { ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
        }

        /**
         * Cached handle in cell 1 to InvokeDynamicSupport.bootstrap; a reflective lookup failure
         * is converted by failure and cached just like a successful handle.
         */
        private static java.lang.invoke.MethodHandle bootstrapHandle() {Linkage$ linkage = Linkage$.cells.get(1); if (linkage == null) { try { linkage = Linkage$.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(1, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(1, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }

        /**
         * Builds (Lookup, String, MethodType, MethodHandle, int) returning CallSite, the order in
         * which each invoke helper passes its five arguments to Linkage$.site.
         */
        private static java.lang.invoke.MethodType bootstrapType() {Class<?>[] types = new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, Integer.TYPE}; return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, types);
        }

        /**
         * Call type for methods taking only the receiver: Default is the single leading parameter,
         * matching a findSpecial handle whose own type is ()void.
         */
        private static java.lang.invoke.MethodType defaultVoidType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Default.class}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
        }

        /**
         * findSpecial with Default as its own special caller binds the private body directly
         * without virtual dispatch, and the returned handle takes the receiver first, so its type
         * is (Default)void, the type site checks against.
         */
        private static java.lang.invoke.MethodHandle constructorHandle() {Linkage$ linkage = Linkage$.cells.get(2); if (linkage == null) { try { linkage = Linkage$.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Default.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Default$__constructor__", noArgsVoidType(), android.car.remoteaccess.ICarRemoteAccessCallback.Default.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(2, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(2, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }

        /**
         * Type of a body without its receiver; findSpecial adds the receiver itself, so passing it
         * here as well would make the lookup fail.
         */
        private static java.lang.invoke.MethodType noArgsVoidType() {Class<?>[] types = new Class<?>[]{}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
        }

        /**
         * Cell 3 holds the call site and cell 4 the body handle; info is passed through as given,
         * including null.
         */
        private static void invokeClientRegistrationUpdated(Default robo$receiver, android.car.remoteaccess.RemoteTaskClientRegistrationInfo info) {Linkage$ linkage = Linkage$.cells.get(3); if (linkage == null) { try { linkage = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onClientRegistrationUpdated", clientRegistrationUpdatedType(), clientRegistrationUpdatedHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(3, null, error); } } try { ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver, info); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
        }

        /**
         * Call type with the receiver first: (Default, RemoteTaskClientRegistrationInfo)void.
         */
        private static java.lang.invoke.MethodType clientRegistrationUpdatedType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Default.class, android.car.remoteaccess.RemoteTaskClientRegistrationInfo.class}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
        }

        /**
         * Looks up the private update body with registrationInfoVoidType, the same signature minus
         * the receiver.
         */
        private static java.lang.invoke.MethodHandle clientRegistrationUpdatedHandle() {Linkage$ linkage = Linkage$.cells.get(4); if (linkage == null) { try { linkage = Linkage$.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Default.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Default$onClientRegistrationUpdated", registrationInfoVoidType(), android.car.remoteaccess.ICarRemoteAccessCallback.Default.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(4, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(4, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }

        /**
         * (RemoteTaskClientRegistrationInfo)void, used only for the findSpecial lookup.
         */
        private static java.lang.invoke.MethodType registrationInfoVoidType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.RemoteTaskClientRegistrationInfo.class}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
        }

        /**
         * Reuses defaultVoidType because this callback takes only the receiver; cell 5 keeps the
         * call site.
         */
        private static void invokeClientRegistrationFailed(Default robo$receiver) {Linkage$ linkage = Linkage$.cells.get(5); if (linkage == null) { try { linkage = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onClientRegistrationFailed", defaultVoidType(), clientRegistrationFailedHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(5, null, error); } } try { ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
        }

        /**
         * Cell 6 keeps the handle to the private failure body.
         */
        private static java.lang.invoke.MethodHandle clientRegistrationFailedHandle() {Linkage$ linkage = Linkage$.cells.get(6); if (linkage == null) { try { linkage = Linkage$.keep(6, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Default.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Default$onClientRegistrationFailed", noArgsVoidType(), android.car.remoteaccess.ICarRemoteAccessCallback.Default.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(6, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(6, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }

        /**
         * Cells 7 and 8; taskMaxDurationInSec stays a primitive int all the way, since invokeExact
         * would reject the call if the type listed Integer instead of Integer.TYPE.
         */
        private static void invokeRemoteTaskRequested(Default robo$receiver, java.lang.String clientId, java.lang.String taskId, byte[] data, int taskMaxDurationInSec) {Linkage$ linkage = Linkage$.cells.get(7); if (linkage == null) { try { linkage = Linkage$.keep(7, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onRemoteTaskRequested", remoteTaskRequestedType(), remoteTaskRequestedHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(7, null, error); } } try { ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver, clientId, taskId, data, taskMaxDurationInSec); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
        }

        /**
         * (Default, String, String, byte[], int)void, in the same order as the callback's
         * parameters.
         */
        private static java.lang.invoke.MethodType remoteTaskRequestedType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Default.class, java.lang.String.class, java.lang.String.class, byte[].class, Integer.TYPE}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
        }

        /**
         * Handle to the private task body, cached in cell 8.
         */
        private static java.lang.invoke.MethodHandle remoteTaskRequestedHandle() {Linkage$ linkage = Linkage$.cells.get(8); if (linkage == null) { try { linkage = Linkage$.keep(8, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Default.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Default$onRemoteTaskRequested", remoteTaskRequestedVoidType(), android.car.remoteaccess.ICarRemoteAccessCallback.Default.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(8, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(8, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }

        /**
         * The task signature without the receiver, for findSpecial.
         */
        private static java.lang.invoke.MethodType remoteTaskRequestedVoidType() {Class<?>[] types = new Class<?>[]{java.lang.String.class, java.lang.String.class, byte[].class, Integer.TYPE}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
        }

        /**
         * Cells 9 and 10 back the shutdown notice.
         */
        private static void invokeShutdownStarting(Default robo$receiver) {Linkage$ linkage = Linkage$.cells.get(9); if (linkage == null) { try { linkage = Linkage$.keep(9, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onShutdownStarting", defaultVoidType(), shutdownStartingHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(9, null, error); } } try { ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
        }

        /**
         * Handle to the empty shutdown body.
         */
        private static java.lang.invoke.MethodHandle shutdownStartingHandle() {Linkage$ linkage = Linkage$.cells.get(10); if (linkage == null) { try { linkage = Linkage$.keep(10, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Default.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Default$onShutdownStarting", noArgsVoidType(), android.car.remoteaccess.ICarRemoteAccessCallback.Default.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(10, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(10, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }

        /**
         * The cast to IBinder gives invokeExact the call type (Default)IBinder, which must equal
         * asBinderType for the call to be accepted; cells 11 and 12.
         */
        private static android.os.IBinder invokeAsBinder(Default robo$receiver) {Linkage$ linkage = Linkage$.cells.get(11); if (linkage == null) { try { linkage = Linkage$.keep(11, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "asBinder", asBinderType(), asBinderHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(11, null, error); } } try { return (android.os.IBinder) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
        }

        /**
         * Call type for asBinder, receiver first.
         */
        private static java.lang.invoke.MethodType asBinderType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Default.class}; return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, types);
        }

        /**
         * Handle to the private asBinder body, whose own type is ()IBinder.
         */
        private static java.lang.invoke.MethodHandle asBinderHandle() {Linkage$ linkage = Linkage$.cells.get(12); if (linkage == null) { try { linkage = Linkage$.keep(12, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Default.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Default$asBinder", binderNoArgsType(), android.car.remoteaccess.ICarRemoteAccessCallback.Default.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(12, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(12, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }

        /**
         * ()IBinder, the body type without the receiver.
         */
        private static java.lang.invoke.MethodType binderNoArgsType() {Class<?>[] types = new Class<?>[]{}; return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, types);
        }

        /**
         * Per-instance object returned by the "initializing" call site; transient, so Java
         * serialization skips it.
         */
        public transient java.lang.Object __robo_data__;

        /**
         * Links cell 13 through bootstrapInit with only three bootstrap arguments, the Lookup,
         * "initializing" and (Default)Object, so no body handle is supplied and the returned
         * object comes from the bootstrap alone.
         */
        private static java.lang.Object initializeData(Default robo$receiver) {Linkage$ linkage = Linkage$.cells.get(13); if (linkage == null) { try { linkage = Linkage$.keep(13, Linkage$.site(bootstrapInitHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", initializingType()), null); } catch (LinkageError error) { linkage = Linkage$.keep(13, null, error); } } try { return (java.lang.Object) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
        }

        /**
         * Cached handle in cell 14 to InvokeDynamicSupport.bootstrapInit.
         */
        private static java.lang.invoke.MethodHandle bootstrapInitHandle() {Linkage$ linkage = Linkage$.cells.get(14); if (linkage == null) { try { linkage = Linkage$.keep(14, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(14, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(14, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }

        /**
         * (Lookup, String, MethodType) returning CallSite, matching the three arguments
         * initializeData passes.
         */
        private static java.lang.invoke.MethodType bootstrapInitType() {Class<?>[] types = new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class}; return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, types);
        }

        /**
         * (Default)Object: takes the new instance, returns its data object.
         */
        private static java.lang.invoke.MethodType initializingType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Default.class}; return java.lang.invoke.MethodType.methodType(java.lang.Object.class, types);
        }
    }

    /**
    * Local-side IPC implementation stub class.
    */
    abstract static class Stub extends android.os.Binder
      implements android.car.remoteaccess.ICarRemoteAccessCallback, ShadowedObject { 
      /**
       * Per-instance object set once by $$robo$init, as in Default.
       */
      public transient java.lang.Object __robo_data__;
      /**
       * Transaction codes 1 to 4; they must match the literal cases in onTransact and
       * getDefaultTransactionName and the codes Proxy passes to transact.
       */
      static int TRANSACTION_onClientRegistrationUpdated = 1;
      static int TRANSACTION_onClientRegistrationFailed = 2;
      static int TRANSACTION_onRemoteTaskRequested = 3;
      static int TRANSACTION_onShutdownStarting = 4;
      /**
       * Constructor body: attachInterface records this object under DESCRIPTOR, so
       * queryLocalInterface on this binder returns it and asInterface can skip the Proxy in the
       * same process.
       */
      private void $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub$__constructor__() {
        attachInterface(this, DESCRIPTOR);
      }
      /**
       * A null binder gives null.
       */
      private final static android.car.remoteaccess.ICarRemoteAccessCallback $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub$asInterface(android.os.IBinder obj) {
        if ((obj==null)) {
          return null;
        }
        // Example: a Stub passed in returns itself here; a binder for another process has no local
        // interface, so this is null and a Proxy wraps the binder.
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // A local interface under the same descriptor is used directly only if it really
        // implements this callback; otherwise the binder falls through to a Proxy.
        if (((iin!=null)&&(iin instanceof android.car.remoteaccess.ICarRemoteAccessCallback))) {
          return ((android.car.remoteaccess.ICarRemoteAccessCallback)iin);
        }
        // Each call creates a new Proxy, so two calls on the same remote binder give distinct
        // wrapper objects.
        return new android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy(obj);
      }
      /**
       * A Stub is itself the binder, so this is returned directly.
       */
      private final android.os.IBinder $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub$asBinder() {
        return this;
      }
      /**
       * Maps a transaction code to its method name, for example 3 to "onRemoteTaskRequested"; any
       * other code, including INTERFACE_TRANSACTION, gives null.
       */
      private final static String $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub$getDefaultTransactionName(int transactionCode) {
        switch (transactionCode) {
          case 1:
            return "onClientRegistrationUpdated";
          case 2:
            return "onClientRegistrationFailed";
          case 3:
            return "onRemoteTaskRequested";
          case 4:
            return "onShutdownStarting";
          default:
            return null;
        }
      }
      /**
       * Uses the static name table through its public entry, so it follows the same linked path as
       * a direct static call.
       */
      private final String $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub$getTransactionName(int transactionCode) {
        return getDefaultTransactionName(transactionCode);
      }
      /**
       * Entry point for incoming calls: checks the token, unpacks arguments in the order Proxy
       * wrote them and calls the matching callback on this; none of the four cases writes a reply,
       * in line with the one-way requests Proxy sends.
       */
      private final boolean $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub$onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
        String descriptor = DESCRIPTOR;
        // Only codes from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION carry an interface
        // token, so system codes such as INTERFACE_TRANSACTION skip the check; a token other than
        // DESCRIPTOR makes enforceInterface throw before any argument is read.
        if (((code>=android.os.IBinder.FIRST_CALL_TRANSACTION)&&(code<=android.os.IBinder.LAST_CALL_TRANSACTION))) {
          data.enforceInterface(descriptor);
        }
        switch (code) {
          // Lets a caller ask which interface this binder implements.
          case INTERFACE_TRANSACTION:
            reply.writeString(descriptor);
            return true;
          case 1:
            android.car.remoteaccess.RemoteTaskClientRegistrationInfo _arg0;
            // readTypedObject first reads the presence marker that Proxy's writeTypedObject wrote,
            // so a null info arrives as null.
            _arg0 = data.readTypedObject(android.car.remoteaccess.RemoteTaskClientRegistrationInfo.CREATOR);
            // Rejects a Parcel with bytes left over after the expected argument.
            data.enforceNoDataAvail();
            this.onClientRegistrationUpdated(_arg0);
            break;
          case 2:
            // No arguments follow the token for this code.
            this.onClientRegistrationFailed();
            break;
          case 3:
            String _arg02;
            // Reads follow the Proxy's write order: clientId, taskId, data, then
            // taskMaxDurationInSec; reordering them would pass the wrong fields to the callback.
            _arg02 = data.readString();
            String _arg1;
            _arg1 = data.readString();
            byte[] _arg2;
            // createByteArray builds a new array from the length-prefixed bytes; an array written
            // as null comes back as null.
            _arg2 = data.createByteArray();
            int _arg3;
            _arg3 = data.readInt();
            // Trailing data after the four arguments makes the call fail before the callback runs.
            data.enforceNoDataAvail();
            this.onRemoteTaskRequested(_arg02, _arg1, _arg2, _arg3);
            break;
          case 4:
            // Shutdown carries no arguments either.
            this.onShutdownStarting();
            break;
          default:
            // Unknown codes go to Binder.onTransact, which handles the remaining system codes or
            // reports the code as unhandled.
            return super.onTransact(code, data, reply, flags);
        }
        // true marks the transaction as handled for the binder framework.
        return true;
      }
      private final int $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub$getMaxTransactionId() {
        return 3;
      }
      /**
       * Name used by the call site in invokeConstructor; runs the attachInterface body.
       */
      private void __constructor__() {
        $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub$__constructor__();
      }
      /**
       * Data is set up before the body runs, as in Default.
       */
      public Stub() {
        $$robo$init();
        // Runs attachInterface via the call site in cell 15.
        invokeConstructor(this);
      }
      /**
      * Cast an IBinder object into an android.car.remoteaccess.ICarRemoteAccessCallback interface,
      * generating a proxy if needed.
      */
      public static android.car.remoteaccess.ICarRemoteAccessCallback asInterface(android.os.IBinder obj) {
        // Static, so it is linked through bootstrapStatic and its call type has no receiver.
        return invokeAsInterface(obj);
      }
      @Override 
      public android.os.IBinder asBinder() {
        // Cells 21 and 22.
        return invokeAsBinder(this);
      }
      public static String getDefaultTransactionName(int transactionCode) {
        // Static; cells 23 and 24.
        return invokeGetDefaultTransactionName(transactionCode);
      }
      @Override
      public String getTransactionName(int transactionCode) {
        // Instance call; cells 25 and 26.
        return invokeGetTransactionName(this, transactionCode);
      }
      @Override
      public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
        // Every incoming transaction for a Stub passes through the call site in cell 27 before
        // reaching the private body.
        return invokeOnTransact(this, code, data, reply, flags);
      }
      @Override
      public int getMaxTransactionId() {
        // Routed through cells 29 and 30.
        return invokeGetMaxTransactionId(this);
      }
      @Override
      protected void $$robo$init() {if (__robo_data__ == null) { __robo_data__ = initializeData(this); }}
      @Override
      public java.lang.Object $$robo$getData() {
        return __robo_data__;
      }
      /**
       * Same linking pattern as Default.invokeConstructor, on cell 15 with call type (Stub)void.
       */
      private static void invokeConstructor(Stub robo$receiver) {Linkage$ linkage = Linkage$.cells.get(15); if (linkage == null) { try { linkage = Linkage$.keep(15, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", stubVoidType(), constructorHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(15, null, error); } } try { ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
      }
      /**
       * Stub keeps its own bootstrap handle in cell 16, looked up through Stub's own Lookup,
       * separate from the copies in cells 1 and 34.
       */
      private static java.lang.invoke.MethodHandle bootstrapHandle() {Linkage$ linkage = Linkage$.cells.get(16); if (linkage == null) { try { linkage = Linkage$.keep(16, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(16, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(16, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
      }
      /**
       * Same bootstrap signature as in Default; it must match InvokeDynamicSupport.bootstrap.
       */
      private static java.lang.invoke.MethodType bootstrapType() {Class<?>[] types = new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, Integer.TYPE}; return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, types);
      }
      /**
       * (Stub)void, the call type for receiver-only void methods of Stub.
       */
      private static java.lang.invoke.MethodType stubVoidType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
      }
      /**
       * findSpecial with Stub as the special caller binds the private constructor body; cached in
       * cell 17.
       */
      private static java.lang.invoke.MethodHandle constructorHandle() {Linkage$ linkage = Linkage$.cells.get(17); if (linkage == null) { try { linkage = Linkage$.keep(17, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub$__constructor__", noArgsVoidType(), android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(17, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(17, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
      }
      /**
       * ()void, the body type without receiver.
       */
      private static java.lang.invoke.MethodType noArgsVoidType() {Class<?>[] types = new Class<?>[]{}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
      }
      /**
       * Cell 18; only the binder is passed to invokeExact, since a static call has no receiver.
       */
      private static android.car.remoteaccess.ICarRemoteAccessCallback invokeAsInterface(android.os.IBinder obj) {Linkage$ linkage = Linkage$.cells.get(18); if (linkage == null) { try { linkage = Linkage$.keep(18, Linkage$.site(bootstrapStaticHandle(), java.lang.invoke.MethodHandles.lookup(), "asInterface", asInterfaceType(), asInterfaceHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(18, null, error); } } try { return (android.car.remoteaccess.ICarRemoteAccessCallback) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(obj); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
      }
      /**
       * Handle to InvokeDynamicSupport.bootstrapStatic, which takes the same five-argument type as
       * bootstrap; cell 19.
       */
      private static java.lang.invoke.MethodHandle bootstrapStaticHandle() {Linkage$ linkage = Linkage$.cells.get(19); if (linkage == null) { try { linkage = Linkage$.keep(19, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapStatic", bootstrapType()), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(19, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(19, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
      }
      /**
       * (IBinder)ICarRemoteAccessCallback serves both as call type and as findStatic type, because
       * a static method has no receiver to add.
       */
      private static java.lang.invoke.MethodType asInterfaceType() {Class<?>[] types = new Class<?>[]{android.os.IBinder.class}; return java.lang.invoke.MethodType.methodType(android.car.remoteaccess.ICarRemoteAccessCallback.class, types);
      }
      /**
       * findStatic on the private static body; Stub's own Lookup has access to its private
       * members.
       */
      private static java.lang.invoke.MethodHandle asInterfaceHandle() {Linkage$ linkage = Linkage$.cells.get(20); if (linkage == null) { try { linkage = Linkage$.keep(20, java.lang.invoke.MethodHandles.lookup().findStatic(android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub$asInterface", asInterfaceType()), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(20, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(20, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
      }
      /**
       * Cells 21 and 22; the IBinder cast gives invokeExact the type (Stub)IBinder.
       */
      private static android.os.IBinder invokeAsBinder(Stub robo$receiver) {Linkage$ linkage = Linkage$.cells.get(21); if (linkage == null) { try { linkage = Linkage$.keep(21, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "asBinder", stubAsBinderType(), asBinderHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(21, null, error); } } try { return (android.os.IBinder) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
      }
      /**
       * (Stub)IBinder call type.
       */
      private static java.lang.invoke.MethodType stubAsBinderType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class}; return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, types);
      }
      /**
       * Handle to the private body that returns this.
       */
      private static java.lang.invoke.MethodHandle asBinderHandle() {Linkage$ linkage = Linkage$.cells.get(22); if (linkage == null) { try { linkage = Linkage$.keep(22, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub$asBinder", binderNoArgsType(), android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(22, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(22, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
      }
      /**
       * ()IBinder, without receiver.
       */
      private static java.lang.invoke.MethodType binderNoArgsType() {Class<?>[] types = new Class<?>[]{}; return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, types);
      }
      /**
       * Cells 23 and 24; static, so linked through bootstrapStatic with no receiver.
       */
      private static java.lang.String invokeGetDefaultTransactionName(int transactionCode) {Linkage$ linkage = Linkage$.cells.get(23); if (linkage == null) { try { linkage = Linkage$.keep(23, Linkage$.site(bootstrapStaticHandle(), java.lang.invoke.MethodHandles.lookup(), "getDefaultTransactionName", transactionNameType(), defaultTransactionNameHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(23, null, error); } } try { return (java.lang.String) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(transactionCode); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
      }
      /**
       * (int)String, used both as the static call type and as the body type for
       * getDefaultTransactionName, and as the body type for getTransactionName.
       */
      private static java.lang.invoke.MethodType transactionNameType() {Class<?>[] types = new Class<?>[]{Integer.TYPE}; return java.lang.invoke.MethodType.methodType(java.lang.String.class, types);
      }
      /**
       * findStatic on the private static name table.
       */
      private static java.lang.invoke.MethodHandle defaultTransactionNameHandle() {Linkage$ linkage = Linkage$.cells.get(24); if (linkage == null) { try { linkage = Linkage$.keep(24, java.lang.invoke.MethodHandles.lookup().findStatic(android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub$getDefaultTransactionName", transactionNameType()), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(24, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(24, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
      }
      /**
       * Instance method: the call type (Stub, int)String has the receiver first, while the
       * findSpecial type (int)String does not.
       */
      private static java.lang.String invokeGetTransactionName(Stub robo$receiver, int transactionCode) {Linkage$ linkage = Linkage$.cells.get(25); if (linkage == null) { try { linkage = Linkage$.keep(25, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "getTransactionName", stubTransactionNameType(), transactionNameHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(25, null, error); } } try { return (java.lang.String) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver, transactionCode); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
      }
      /**
       * (Stub, int)String call type.
       */
      private static java.lang.invoke.MethodType stubTransactionNameType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class, Integer.TYPE}; return java.lang.invoke.MethodType.methodType(java.lang.String.class, types);
      }
      /**
       * findSpecial with transactionNameType, which lacks the receiver; cell 26.
       */
      private static java.lang.invoke.MethodHandle transactionNameHandle() {Linkage$ linkage = Linkage$.cells.get(26); if (linkage == null) { try { linkage = Linkage$.keep(26, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub$getTransactionName", transactionNameType(), android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(26, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(26, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
      }
      /**
       * The boolean cast gives invokeExact the type (Stub, int, Parcel, Parcel, int)boolean, which
       * must equal onTransactType; a RemoteException thrown by a callback is rethrown unchanged
       * through pass, although this helper declares no exceptions.
       */
      private static boolean invokeOnTransact(Stub robo$receiver, int code, android.os.Parcel data, android.os.Parcel reply, int flags) {Linkage$ linkage = Linkage$.cells.get(27); if (linkage == null) { try { linkage = Linkage$.keep(27, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onTransact", onTransactType(), onTransactHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(27, null, error); } } try { return (boolean) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver, code, data, reply, flags); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
      }
      /**
       * onTransact call type, receiver first.
       */
      private static java.lang.invoke.MethodType onTransactType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class, Integer.TYPE, android.os.Parcel.class, android.os.Parcel.class, Integer.TYPE}; return java.lang.invoke.MethodType.methodType(Boolean.TYPE, types);
      }
      /**
       * Handle to the private dispatch body, cached in cell 28.
       */
      private static java.lang.invoke.MethodHandle onTransactHandle() {Linkage$ linkage = Linkage$.cells.get(28); if (linkage == null) { try { linkage = Linkage$.keep(28, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub$onTransact", onTransactMethodType(), android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(28, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(28, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
      }
      /**
       * (int, Parcel, Parcel, int)boolean, the dispatch body without its receiver.
       */
      private static java.lang.invoke.MethodType onTransactMethodType() {Class<?>[] types = new Class<?>[]{Integer.TYPE, android.os.Parcel.class, android.os.Parcel.class, Integer.TYPE}; return java.lang.invoke.MethodType.methodType(Boolean.TYPE, types);
      }
      /**
       * Cells 29 and 30; the int cast gives the call type (Stub)int.
       */
      private static int invokeGetMaxTransactionId(Stub robo$receiver) {Linkage$ linkage = Linkage$.cells.get(29); if (linkage == null) { try { linkage = Linkage$.keep(29, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "getMaxTransactionId", stubMaxTransactionIdType(), maxTransactionIdHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(29, null, error); } } try { return (int) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
      }
      /**
       * (Stub)int call type.
       */
      private static java.lang.invoke.MethodType stubMaxTransactionIdType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class}; return java.lang.invoke.MethodType.methodType(Integer.TYPE, types);
      }
      /**
       * Handle found with intNoArgsType.
       */
      private static java.lang.invoke.MethodHandle maxTransactionIdHandle() {Linkage$ linkage = Linkage$.cells.get(30); if (linkage == null) { try { linkage = Linkage$.keep(30, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub$getMaxTransactionId", intNoArgsType(), android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(30, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(30, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
      }
      /**
       * ()int, without receiver.
       */
      private static java.lang.invoke.MethodType intNoArgsType() {Class<?>[] types = new Class<?>[]{}; return java.lang.invoke.MethodType.methodType(Integer.TYPE, types);
      }
      /**
       * Cell 31; same three-argument bootstrapInit linking as Default.initializeData but with
       * (Stub)Object.
       */
      private static java.lang.Object initializeData(Stub robo$receiver) {Linkage$ linkage = Linkage$.cells.get(31); if (linkage == null) { try { linkage = Linkage$.keep(31, Linkage$.site(bootstrapInitHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", stubInitializingType()), null); } catch (LinkageError error) { linkage = Linkage$.keep(31, null, error); } } try { return (java.lang.Object) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
      }
      /**
       * Stub's own bootstrapInit handle, cell 32.
       */
      private static java.lang.invoke.MethodHandle bootstrapInitHandle() {Linkage$ linkage = Linkage$.cells.get(32); if (linkage == null) { try { linkage = Linkage$.keep(32, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(32, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(32, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
      }
      /**
       * (Lookup, String, MethodType) returning CallSite.
       */
      private static java.lang.invoke.MethodType bootstrapInitType() {Class<?>[] types = new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class}; return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, types);
      }
      /**
       * (Stub)Object: takes the new Stub, returns its data object.
       */
      private static java.lang.invoke.MethodType stubInitializingType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Stub.class}; return java.lang.invoke.MethodType.methodType(java.lang.Object.class, types);
      }
      private static class Proxy implements android.car.remoteaccess.ICarRemoteAccessCallback, ShadowedObject { 
        /**
         * Per-instance data set by $$robo$init.
         */
        public transient java.lang.Object __robo_data__;
        /**
         * Binder of the remote callback object; every transaction and asBinder use it.
         */
        private android.os.IBinder mRemote;
        /**
         * Constructor body, run through the call site in cell 33.
         */
        private void $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub_Proxy$__constructor__(android.os.IBinder remote) {
          mRemote = remote;
        }
        /**
         * Returns the wrapped binder, so Parcel.obtain(asBinder()) and callers see the remote
         * binder, not the Proxy.
         */
        private final android.os.IBinder $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub_Proxy$asBinder() {
          return mRemote;
        }
        /**
         * Answers from the constant without any transaction.
         */
        private final String $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub_Proxy$getInterfaceDescriptor() {
          return DESCRIPTOR;
        }
        /**
         * Request for code 1; the Parcel comes from the pool for this binder.
         */
        private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub_Proxy$onClientRegistrationUpdated(android.car.remoteaccess.RemoteTaskClientRegistrationInfo info) throws android.os.RemoteException {
          android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
          try {
            // The token must come first, since the Stub's enforceInterface reads it before any
            // argument.
            _data.writeInterfaceToken(DESCRIPTOR);
            // writeTypedObject writes a presence marker and then info's fields with flags 0; a
            // null info is sent as the marker alone.
            _data.writeTypedObject(info, 0);
            // FLAG_ONEWAY with a null reply: transact returns without waiting for the callback to
            // run, so nothing the remote callback throws comes back here.
            mRemote.transact(1, _data, null, android.os.IBinder.FLAG_ONEWAY);
          }
         finally {
            // Returns the Parcel to the pool even if transact throws; it must not be touched
            // afterwards.
            _data.recycle();
          }
        }
        /**
         * Request for code 2, carrying only the interface token.
         */
        private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub_Proxy$onClientRegistrationFailed() throws android.os.RemoteException {
          android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Same one-way send as above, no reply Parcel.
            mRemote.transact(2, _data, null, android.os.IBinder.FLAG_ONEWAY);
          }
         finally {
            // Released in finally, as in every Proxy request.
            _data.recycle();
          }
        }
        /**
         * Request for code 3; the write order here fixes the read order in Stub.onTransact.
         */
        private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub_Proxy$onRemoteTaskRequested(String clientId, String taskId, byte[] data, int taskMaxDurationInSec) throws android.os.RemoteException {
          android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Strings may be null; the Stub's readString gives null back.
            _data.writeString(clientId);
            _data.writeString(taskId);
            // writeByteArray writes the length and then the bytes; a null array is written so that
            // createByteArray returns null.
            _data.writeByteArray(data);
            // Duration in seconds, sent as a plain int with no range check.
            _data.writeInt(taskMaxDurationInSec);
            // One-way send of code 3.
            mRemote.transact(3, _data, null, android.os.IBinder.FLAG_ONEWAY);
          }
         finally {
            // Recycled whatever transact did.
            _data.recycle();
          }
        }
        /**
         * Request for code 4, token only.
         */
        private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub_Proxy$onShutdownStarting() throws android.os.RemoteException {
          android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // One-way shutdown notice.
            mRemote.transact(4, _data, null, android.os.IBinder.FLAG_ONEWAY);
          }
         finally {
            // Recycled in finally.
            _data.recycle();
          }
        }
        /**
         * Name used by the call site in invokeConstructor; stores the binder.
         */
        private void __constructor__(android.os.IBinder remote) {
          $$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub_Proxy$__constructor__(remote);
        }
        /**
         * Package-private constructor used by Stub.asInterface; data is set before the body stores
         * remote.
         */
        Proxy(android.os.IBinder remote) {
          $$robo$init();
          invokeConstructor(this, remote);
        }
        @Override 
        public android.os.IBinder asBinder() {
          // Cells 36 and 37.
          return invokeAsBinder(this);
        }
        public String getInterfaceDescriptor() {
          // Cells 38 and 39.
          return invokeGetInterfaceDescriptor(this);
        }
        @Override 
        public void onClientRegistrationUpdated(android.car.remoteaccess.RemoteTaskClientRegistrationInfo info) throws android.os.RemoteException {
          // Cells 40 and 41.
          invokeClientRegistrationUpdated(this, info);
        }
        @Override 
        public void onClientRegistrationFailed() throws android.os.RemoteException {
          // Cells 42 and 43.
          invokeClientRegistrationFailed(this);
        }
        @Override 
        public void onRemoteTaskRequested(String clientId, String taskId, byte[] data, int taskMaxDurationInSec) throws android.os.RemoteException {
          // Cells 44 and 45.
          invokeRemoteTaskRequested(this, clientId, taskId, data, taskMaxDurationInSec);
        }
        @Override 
        public void onShutdownStarting() throws android.os.RemoteException {
          // Cells 46 and 47.
          invokeShutdownStarting(this);
        }
        public Proxy() {
          $$robo$init();
        }
        /**
         * Same once-only data initialization as Default and Stub.
         */
        protected void $$robo$init() {if (__robo_data__ == null) { __robo_data__ = initializeData(this); }}
        /**
         * Returns the data object set by $$robo$init.
         */
        public java.lang.Object $$robo$getData() {
          return __robo_data__;
        }
        /**
         * Cell 33; the call type (Proxy, IBinder)void carries the receiver and the binder.
         */
        private static void invokeConstructor(Proxy robo$receiver, android.os.IBinder remote) {Linkage$ linkage = Linkage$.cells.get(33); if (linkage == null) { try { linkage = Linkage$.keep(33, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", proxyConstructorType(), constructorHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(33, null, error); } } try { ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver, remote); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
        }
        /**
         * Proxy's own bootstrap handle, cell 34.
         */
        private static java.lang.invoke.MethodHandle bootstrapHandle() {Linkage$ linkage = Linkage$.cells.get(34); if (linkage == null) { try { linkage = Linkage$.keep(34, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(34, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(34, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }
        /**
         * Same five-argument bootstrap type as the other classes.
         */
        private static java.lang.invoke.MethodType bootstrapType() {Class<?>[] types = new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, Integer.TYPE}; return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, types);
        }
        /**
         * (Proxy, IBinder)void.
         */
        private static java.lang.invoke.MethodType proxyConstructorType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class, android.os.IBinder.class}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
        }
        /**
         * findSpecial with binderVoidType binds the private constructor body; cell 35.
         */
        private static java.lang.invoke.MethodHandle constructorHandle() {Linkage$ linkage = Linkage$.cells.get(35); if (linkage == null) { try { linkage = Linkage$.keep(35, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub_Proxy$__constructor__", binderVoidType(), android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(35, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(35, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }
        /**
         * (IBinder)void, the body type without receiver.
         */
        private static java.lang.invoke.MethodType binderVoidType() {Class<?>[] types = new Class<?>[]{android.os.IBinder.class}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
        }
        /**
         * Cells 36 and 37; returns mRemote.
         */
        private static android.os.IBinder invokeAsBinder(Proxy robo$receiver) {Linkage$ linkage = Linkage$.cells.get(36); if (linkage == null) { try { linkage = Linkage$.keep(36, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "asBinder", proxyAsBinderType(), asBinderHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(36, null, error); } } try { return (android.os.IBinder) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
        }
        /**
         * (Proxy)IBinder call type.
         */
        private static java.lang.invoke.MethodType proxyAsBinderType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class}; return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, types);
        }
        /**
         * Handle to the body returning mRemote.
         */
        private static java.lang.invoke.MethodHandle asBinderHandle() {Linkage$ linkage = Linkage$.cells.get(37); if (linkage == null) { try { linkage = Linkage$.keep(37, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub_Proxy$asBinder", binderNoArgsType(), android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(37, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(37, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }
        /**
         * ()IBinder, without receiver.
         */
        private static java.lang.invoke.MethodType binderNoArgsType() {Class<?>[] types = new Class<?>[]{}; return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, types);
        }
        /**
         * Cells 38 and 39; the String cast gives the call type (Proxy)String.
         */
        private static String invokeGetInterfaceDescriptor(Proxy robo$receiver) {Linkage$ linkage = Linkage$.cells.get(38); if (linkage == null) { try { linkage = Linkage$.keep(38, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "getInterfaceDescriptor", proxyInterfaceDescriptorType(), interfaceDescriptorHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(38, null, error); } } try { return (java.lang.String) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
        }
        /**
         * (Proxy)String call type.
         */
        private static java.lang.invoke.MethodType proxyInterfaceDescriptorType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class}; return java.lang.invoke.MethodType.methodType(java.lang.String.class, types);
        }
        /**
         * Handle to the body returning DESCRIPTOR.
         */
        private static java.lang.invoke.MethodHandle interfaceDescriptorHandle() {Linkage$ linkage = Linkage$.cells.get(39); if (linkage == null) { try { linkage = Linkage$.keep(39, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub_Proxy$getInterfaceDescriptor", stringNoArgsType(), android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(39, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(39, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }
        /**
         * ()String, without receiver.
         */
        private static java.lang.invoke.MethodType stringNoArgsType() {Class<?>[] types = new Class<?>[]{}; return java.lang.invoke.MethodType.methodType(java.lang.String.class, types);
        }
        /**
         * Cells 40 and 41; info goes through unchanged to the body that writes the Parcel.
         */
        private static void invokeClientRegistrationUpdated(Proxy robo$receiver, android.car.remoteaccess.RemoteTaskClientRegistrationInfo info) {Linkage$ linkage = Linkage$.cells.get(40); if (linkage == null) { try { linkage = Linkage$.keep(40, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onClientRegistrationUpdated", proxyClientRegistrationUpdatedType(), clientRegistrationUpdatedHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(40, null, error); } } try { ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver, info); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
        }
        /**
         * (Proxy, RemoteTaskClientRegistrationInfo)void.
         */
        private static java.lang.invoke.MethodType proxyClientRegistrationUpdatedType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class, android.car.remoteaccess.RemoteTaskClientRegistrationInfo.class}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
        }
        /**
         * Handle to the private update body, which sends code 1.
         */
        private static java.lang.invoke.MethodHandle clientRegistrationUpdatedHandle() {Linkage$ linkage = Linkage$.cells.get(41); if (linkage == null) { try { linkage = Linkage$.keep(41, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub_Proxy$onClientRegistrationUpdated", registrationInfoVoidType(), android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(41, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(41, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }
        /**
         * Same signature without the receiver.
         */
        private static java.lang.invoke.MethodType registrationInfoVoidType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.RemoteTaskClientRegistrationInfo.class}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
        }
        /**
         * Cells 42 and 43.
         */
        private static void invokeClientRegistrationFailed(Proxy robo$receiver) {Linkage$ linkage = Linkage$.cells.get(42); if (linkage == null) { try { linkage = Linkage$.keep(42, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onClientRegistrationFailed", proxyVoidType(), clientRegistrationFailedHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(42, null, error); } } try { ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
        }
        /**
         * (Proxy)void, reused for both receiver-only callbacks.
         */
        private static java.lang.invoke.MethodType proxyVoidType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
        }
        /**
         * Handle to the body that sends code 2.
         */
        private static java.lang.invoke.MethodHandle clientRegistrationFailedHandle() {Linkage$ linkage = Linkage$.cells.get(43); if (linkage == null) { try { linkage = Linkage$.keep(43, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub_Proxy$onClientRegistrationFailed", noArgsVoidType(), android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(43, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(43, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }
        /**
         * ()void, without receiver.
         */
        private static java.lang.invoke.MethodType noArgsVoidType() {Class<?>[] types = new Class<?>[]{}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
        }
        /**
         * Cells 44 and 45; the four task arguments keep their exact types for invokeExact.
         */
        private static void invokeRemoteTaskRequested(Proxy robo$receiver, java.lang.String clientId, java.lang.String taskId, byte[] data, int taskMaxDurationInSec) {Linkage$ linkage = Linkage$.cells.get(44); if (linkage == null) { try { linkage = Linkage$.keep(44, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onRemoteTaskRequested", proxyRemoteTaskRequestedType(), remoteTaskRequestedHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(44, null, error); } } try { ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver, clientId, taskId, data, taskMaxDurationInSec); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
        }
        /**
         * (Proxy, String, String, byte[], int)void.
         */
        private static java.lang.invoke.MethodType proxyRemoteTaskRequestedType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class, java.lang.String.class, java.lang.String.class, byte[].class, Integer.TYPE}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
        }
        /**
         * Handle to the body that sends code 3.
         */
        private static java.lang.invoke.MethodHandle remoteTaskRequestedHandle() {Linkage$ linkage = Linkage$.cells.get(45); if (linkage == null) { try { linkage = Linkage$.keep(45, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub_Proxy$onRemoteTaskRequested", remoteTaskRequestedVoidType(), android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(45, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(45, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }
        /**
         * Task signature without the receiver.
         */
        private static java.lang.invoke.MethodType remoteTaskRequestedVoidType() {Class<?>[] types = new Class<?>[]{java.lang.String.class, java.lang.String.class, byte[].class, Integer.TYPE}; return java.lang.invoke.MethodType.methodType(Void.TYPE, types);
        }
        /**
         * Cells 46 and 47.
         */
        private static void invokeShutdownStarting(Proxy robo$receiver) {Linkage$ linkage = Linkage$.cells.get(46); if (linkage == null) { try { linkage = Linkage$.keep(46, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onShutdownStarting", proxyVoidType(), shutdownStartingHandle(), 0), null); } catch (LinkageError error) { linkage = Linkage$.keep(46, null, error); } } try { ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
        }
        /**
         * Handle to the body that sends code 4.
         */
        private static java.lang.invoke.MethodHandle shutdownStartingHandle() {Linkage$ linkage = Linkage$.cells.get(47); if (linkage == null) { try { linkage = Linkage$.keep(47, java.lang.invoke.MethodHandles.lookup().findSpecial(android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class, "$$robo$$android_car_remoteaccess_ICarRemoteAccessCallback_Stub_Proxy$onShutdownStarting", noArgsVoidType(), android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(47, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(47, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }
        /**
         * Cell 48; three-argument bootstrapInit linking with (Proxy)Object.
         */
        private static java.lang.Object initializeData(Proxy robo$receiver) {Linkage$ linkage = Linkage$.cells.get(48); if (linkage == null) { try { linkage = Linkage$.keep(48, Linkage$.site(bootstrapInitHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", proxyInitializingType()), null); } catch (LinkageError error) { linkage = Linkage$.keep(48, null, error); } } try { return (java.lang.Object) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(robo$receiver); } catch (java.lang.Throwable throwable) { throw Linkage$.pass(throwable); }
        }
        /**
         * Proxy's own bootstrapInit handle, cell 49, the last index the array holds.
         */
        private static java.lang.invoke.MethodHandle bootstrapInitHandle() {Linkage$ linkage = Linkage$.cells.get(49); if (linkage == null) { try { linkage = Linkage$.keep(49, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null); } catch (ReflectiveOperationException e) { linkage = Linkage$.keep(49, null, Linkage$.failure(e)); } catch (LinkageError error) { linkage = Linkage$.keep(49, null, error); } } return (java.lang.invoke.MethodHandle) linkage.get();
        }
        /**
         * (Lookup, String, MethodType) returning CallSite.
         */
        private static java.lang.invoke.MethodType bootstrapInitType() {Class<?>[] types = new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class}; return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, types);
        }
        /**
         * (Proxy)Object: takes the new Proxy, returns its data object.
         */
        private static java.lang.invoke.MethodType proxyInitializingType() {Class<?>[] types = new Class<?>[]{android.car.remoteaccess.ICarRemoteAccessCallback.Stub.Proxy.class}; return java.lang.invoke.MethodType.methodType(java.lang.Object.class, types);
        }
      }
    }

    /**
     * Holder for one lazily linked value or the LinkageError raised while linking it; nested in
     * the interface, so it is implicitly public and static and shared by Default, Stub and Proxy.
     */
    final class Linkage$ {
        /**
         * Fifty slots, one per helper: 0 to 14 for Default, 15 to 32 for Stub and 33 to 49 for
         * Proxy; a new helper needs a fresh index and a larger array, since a reused index would
         * hand back another helper's object.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> cells = new java.util.concurrent.atomic.AtomicReferenceArray<Linkage$>(50);
        /**
         * Linked object, a CallSite or MethodHandle depending on the slot; null when linking
         * failed.
         */
        final Object value;
        /**
         * Error raised while linking; when set, get throws it instead of returning value.
         */
        final LinkageError error;
        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot, so when two threads link the same slot at
         * once the first store wins and both return that stored holder; the other result is
         * dropped.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * Replays a cached linking failure on every call, so a failed slot never retries.
         */
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * Calls the bootstrap with args as given; in every caller here args[0] is the Lookup,
         * args[1] the name and args[2] the expected MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object instance = bootstrap.invokeWithArguments(args);
                // A bootstrap returning something other than a CallSite is rejected.
                if (!(instance instanceof CallSite)) throw new ClassCastException();
                // Example: for Default.invokeAsBinder the target must have type (Default)IBinder;
                // any other type is rejected here, because the later invokeExact would fail on it.
                if (!((CallSite) instance).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return instance;
            } catch (Error e) {
                throw e;
            } catch(Throwable throwable) {
                // Every other throwable, including the two checks above, becomes
                // BootstrapMethodError, a LinkageError, so the calling helper stores it.
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Runs a bootstrap whose first parameter is a Lookup and passes its result through an
         * identity handle for the Class in args[2], which casts it to that type; a bootstrap of
         * any other shape gets BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class)
                    return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
                else
                    throw new BootstrapMethodError();
            } catch (Error e) {
                // Errors are rethrown as they are.
                throw e;
            } catch(Throwable throwable) {
                // Other throwables, including a failed cast, become BootstrapMethodError.
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Turns a reflective lookup failure into a LinkageError so it can be cached in a slot.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            // A cause that is already a LinkageError is returned as it is.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError covers any reflective exception not matched below.
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            // Example: IllegalAccessException gives IllegalAccessError, NoSuchMethodException
            // gives NoSuchMethodError and NoSuchFieldException gives NoSuchFieldError, each with
            // the original message.
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            // Example: a NoSuchMethodException with no cause yields a NoSuchMethodError caused by
            // that exception; with a cause, the cause is attached instead.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Rethrows any Throwable without wrapping: at each call site T is inferred as
         * RuntimeException, so a checked RemoteException escapes helpers that declare no
         * exceptions.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The unchecked cast lets the throw compile; the RuntimeException return type only
            // allows callers to write throw pass(...), and the method never returns.
            throw (T) throwable;
        }
    }
}
