/*
 * Defines a one-way binder callback that reports either success or an integer failure code, along
 * with three implementations: a do-nothing Default, an abstract receiving Stub and a sending
 * Proxy. A sender gets a callback through Stub.asInterface. That returns the in-process object
 * when the binder is local, or wraps the binder in a Proxy otherwise. Proxy writes the descriptor
 * token and arguments into a Parcel and transacts with FLAG_ONEWAY; Stub.onTransact checks the
 * token, reads the arguments and calls the subclass's onSuccess or onFailure. Each interface and
 * binder method forwards to a static helper that links a CallSite through Robolectric's
 * InvokeDynamicSupport once, caches it in a shared Linkage cell and invokes its target.
 */
package android.ondevicepersonalization.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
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

/** Callback for privacy status results. */
public interface IPrivacyStatusServiceCallback extends IInterface, InstrumentedInterface {
    /**
     * Interface token shared by both ends: Proxy writes this exact string first in every request,
     * and Stub's onTransact enforces it and returns it for INTERFACE_TRANSACTION, so the literals
     * used there must stay equal to it.
     */
    String DESCRIPTOR = "android.ondevicepersonalization.aidl.IPrivacyStatusServiceCallback";

    /** Called when the call completes successfully with no other response data. */
    void onSuccess() throws RemoteException;

    /** Called to indicate that there is an error, with the {@code errorCode}. */
    void onFailure(int errorCode) throws RemoteException;

    /**
     * The default implementation of {@link IPrivacyStatusServiceCallback}.
     */
    class Default implements IPrivacyStatusServiceCallback, ShadowedObject {
        /**
         * Per-instance Robolectric data, filled once by $$robo$init from the initializing call
         * site; transient, so it is not part of Java serialization.
         */
        public transient Object __robo_data__;

        /**
         * Constructor body with no work; callConstructor reaches it through a findSpecial handle
         * rather than by a direct call.
         */
        private void $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Default$__constructor__() {}

        /**
         * Default deliberately drops the success notification; a caller that needs to react must
         * supply its own implementation.
         */
        private final void $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Default$onSuccess()
                throws RemoteException {}

        /**
         * The error code is accepted and discarded, so Default never reacts to a failure.
         */
        private final void $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Default$onFailure(int errorCode)
                throws RemoteException {}

        /**
         * Default is not backed by any binder, so asBinder hands back null and callers must not
         * assume a transport exists.
         */
        private final IBinder $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Default$asBinder() {
            return null;
        }

        private void __constructor__() {
            // Kept as a separate method so the real constructor body can be looked up by name and
            // bound to a call site.
            $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Default$__constructor__();
        }

        /**
         * Order matters here: $$robo$init fills __robo_data__ before callConstructor runs the
         * constructor body through its call site, so that body already sees per-instance data.
         */
        public Default() {
            $$robo$init();
            callConstructor(this);
        }

        @Override
        public void onSuccess() throws RemoteException {
            // Goes through callOnSuccess instead of running the empty body directly, so whatever
            // target the linked call site carries is what actually runs.
            callOnSuccess(this);
        }

        @Override
        public void onFailure(int errorCode) throws RemoteException {
            // The errorCode is passed on unchanged as the second argument of the call site, whose
            // type is (Default, int)void.
            callOnFailure(this, errorCode);
        }

        @Override
        public IBinder asBinder() {
            // Whatever the call site target returns is handed back; with the private body as
            // target that is null.
            return callAsBinder(this);
        }

        protected void $$robo$init() {
            // The null check makes initialisation happen at most once per instance, so a second
            // call to $$robo$init keeps the first data object rather than replacing it.
            if (__robo_data__ == null) {
                __robo_data__ = callInitializing(this);
            }
        }

        /**
         * Exposes the stored per-instance data; it is null only if $$robo$init has not yet set it.
         */
        public Object $$robo$getData() {
            return __robo_data__;
        }

        // Each call helper links its Robolectric call site once, caching it in a Linkage cell.

        private static void callConstructor(IPrivacyStatusServiceCallback.Default self) {
            // Reads cell 0, the cache for the constructor call site. When it is empty, the helper
            // builds the call site and stores it with Linkage.keep. A LinkageError is stored in
            // place of the site, so later calls rethrow that same error instead of trying to link
            // again.
            Linkage linked = Linkage.cells.get(0);
            if (linked == null) {
                try {
                    linked = Linkage.keep(0,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", selfVoidType(),
                            constructorHandle(), 0), null);
                } catch (LinkageError error) {
                    // The failure is cached as well, so every later construction fails with the
                    // identical LinkageError instead of retrying.
                    linked = Linkage.keep(0, null, error);
                }
            }
            // invokeExact needs the call site type to be exactly (Default)void; Linkage.site
            // already rejected any site whose target type differs from selfVoidType.
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(self);
            } catch (Throwable thrown) {
                // pass rethrows the throwable unchanged without wrapping it, so a RemoteException
                // or any other checked exception from the target escapes even though this helper
                // declares none.
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Resolves and caches in cell 1 the static InvokeDynamicSupport.bootstrap method; every
         * instance call site of Default is created by invoking this handle.
         */
        private static MethodHandle bootstrapHandle() {
            Linkage linked = Linkage.cells.get(1);
            if (linked == null) {
                try {
                    linked = Linkage.keep(1,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                            null);
                } catch (ReflectiveOperationException error) {
                    // A reflective lookup failure is turned into the matching LinkageError before
                    // caching, because Linkage stores only LinkageErrors. For example,
                    // NoSuchMethodException becomes NoSuchMethodError.
                    linked = Linkage.keep(1, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(1, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Parameter order must match the arguments Linkage.site passes: a Lookup, the method name,
         * the call site type, the target handle and the int 0.
         */
        private static MethodType bootstrapType() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                    int.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        /**
         * Call site type for receiver-only void methods: the receiver becomes an explicit first
         * parameter because the site is invoked statically with self.
         */
        private static MethodType selfVoidType() {
            Class<?>[] parameters = {IPrivacyStatusServiceCallback.Default.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Caches in cell 2 a handle to the private constructor body. findSpecial binds it without
         * virtual dispatch and prepends Default as the receiver, turning voidType into
         * (Default)void to match selfVoidType.
         */
        private static MethodHandle constructorHandle() {
            Linkage linked = Linkage.cells.get(2);
            if (linked == null) {
                try {
                    linked = Linkage.keep(2,
                            MethodHandles.lookup()
                            .findSpecial(IPrivacyStatusServiceCallback.Default.class,
                            "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Default$__constructor__",
                            voidType(), IPrivacyStatusServiceCallback.Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(2, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(2, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType voidType() {
            Class<?>[] parameters = {};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Same cache-link-invoke sequence as callConstructor, using cell 3 for the site and the
         * onSuccess body handle from cell 4 as its target.
         */
        private static void callOnSuccess(IPrivacyStatusServiceCallback.Default self) {
            Linkage linked = Linkage.cells.get(3);
            if (linked == null) {
                try {
                    linked = Linkage.keep(3,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onSuccess", selfVoidType(),
                            onSuccessHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(3, null, error);
                }
            }
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(self);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * findSpecial with Default as both lookup and caller class yields a (Default)void handle
         * to the private onSuccess body.
         */
        private static MethodHandle onSuccessHandle() {
            Linkage linked = Linkage.cells.get(4);
            if (linked == null) {
                try {
                    linked = Linkage.keep(4,
                            MethodHandles.lookup()
                            .findSpecial(IPrivacyStatusServiceCallback.Default.class,
                            "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Default$onSuccess",
                            voidType(), IPrivacyStatusServiceCallback.Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(4, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(4, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Links the onFailure call site in cell 5. Its type (Default, int)void must line up with
         * the two arguments passed to invokeExact below.
         */
        private static void callOnFailure(IPrivacyStatusServiceCallback.Default self, int errorCode) {
            Linkage linked = Linkage.cells.get(5);
            if (linked == null) {
                try {
                    linked = Linkage.keep(5,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onFailure", selfIntVoidType(),
                            onFailureHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(5, null, error);
                }
            }
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(self, errorCode);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Receiver plus the error code: the call site form of onFailure(int).
         */
        private static MethodType selfIntVoidType() {
            Class<?>[] parameters = {IPrivacyStatusServiceCallback.Default.class, int.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * voidType would not fit here: the handle must take the int argument, so intVoidType gives
         * (int)void. findSpecial then prepends Default, giving (Default, int)void.
         */
        private static MethodHandle onFailureHandle() {
            Linkage linked = Linkage.cells.get(6);
            if (linked == null) {
                try {
                    linked = Linkage.keep(6,
                            MethodHandles.lookup()
                            .findSpecial(IPrivacyStatusServiceCallback.Default.class,
                            "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Default$onFailure",
                            intVoidType(), IPrivacyStatusServiceCallback.Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(6, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(6, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType intVoidType() {
            Class<?>[] parameters = {int.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 7 holds the asBinder call site. The cast to IBinder makes the invokeExact result
         * type match selfBinderType's return type exactly, which invokeExact requires.
         */
        private static IBinder callAsBinder(IPrivacyStatusServiceCallback.Default self) {
            Linkage linked = Linkage.cells.get(7);
            if (linked == null) {
                try {
                    linked = Linkage.keep(7,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", selfBinderType(),
                            asBinderHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(7, null, error);
                }
            }
            try {
                return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(self);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Return type IBinder here and in binderType must agree; otherwise Linkage.site's type
         * check throws WrongMethodTypeException.
         */
        private static MethodType selfBinderType() {
            Class<?>[] parameters = {IPrivacyStatusServiceCallback.Default.class};
            return MethodType.methodType(IBinder.class, parameters);
        }

        private static MethodHandle asBinderHandle() {
            Linkage linked = Linkage.cells.get(8);
            if (linked == null) {
                try {
                    linked = Linkage.keep(8,
                            MethodHandles.lookup()
                            .findSpecial(IPrivacyStatusServiceCallback.Default.class,
                            "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Default$asBinder",
                            binderType(), IPrivacyStatusServiceCallback.Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(8, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(8, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType binderType() {
            Class<?>[] parameters = {};
            return MethodType.methodType(IBinder.class, parameters);
        }

        /**
         * Produces the object stored in __robo_data__. The site comes from bootstrapInit and takes
         * only a Lookup, a name and a type, with no target handle or int argument.
         */
        private static Object callInitializing(IPrivacyStatusServiceCallback.Default self) {
            Linkage linked = Linkage.cells.get(9);
            if (linked == null) {
                try {
                    linked = Linkage.keep(9,
                            Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing",
                            selfObjectType()), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(9, null, error);
                }
            }
            try {
                return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Cell 10 caches the InvokeDynamicSupport.bootstrapInit handle used solely by
         * callInitializing.
         */
        private static MethodHandle bootstrapInitHandle() {
            Linkage linked = Linkage.cells.get(10);
            if (linked == null) {
                try {
                    linked = Linkage.keep(10,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                            bootstrapInitType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(10, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(10, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Three parameters, one fewer pair than bootstrapType, matching the three arguments passed
         * for the initializing site.
         */
        private static MethodType bootstrapInitType() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        private static MethodType selfObjectType() {
            Class<?>[] parameters = {IPrivacyStatusServiceCallback.Default.class};
            return MethodType.methodType(Object.class, parameters);
        }
    }

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IPrivacyStatusServiceCallback, ShadowedObject {
        /**
         * Same per-instance data slot as in Default, filled by Stub's own $$robo$init.
         */
        public transient Object __robo_data__;
        /**
         * Transaction codes: 1 for onSuccess, 2 for onFailure, the same numbers used by Proxy's
         * transact calls and the case labels in onTransact.
         */
        static int TRANSACTION_onSuccess = 1;
        static int TRANSACTION_onFailure = 2;

        /** Attaches the stub to the interface. */
        private void $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub$__constructor__() {
            // Registers this object under the descriptor so that queryLocalInterface on it returns
            // the stub itself, letting asInterface skip the Proxy for in-process calls.
            attachInterface(this, "android.ondevicepersonalization.aidl.IPrivacyStatusServiceCallback");
        }

        /**
         * Maps a binder to a callback: null gives null, a binder whose local interface is this
         * callback type gives that object, anything else is wrapped in a new Proxy.
         */
        private static final IPrivacyStatusServiceCallback $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub$asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("android.ondevicepersonalization.aidl.IPrivacyStatusServiceCallback");
            // The instanceof test guards against a local object registered under the same
            // descriptor but of another type; such a binder falls through to a Proxy.
            if (iin != null && iin instanceof IPrivacyStatusServiceCallback) {
                return (IPrivacyStatusServiceCallback) iin;
            }
            // Remote or foreign binders get a Proxy that marshals each call into a transaction.
            return new Proxy(obj);
        }

        private final IBinder $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub$asBinder() {
            // A Stub is itself a Binder, so it is its own transport.
            return this;
        }

        /**
         * Names for tracing transactions: code 1 gives "onSuccess", 2 gives "onFailure", and any
         * other code such as 3 gives null.
         */
        private static final String $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub$getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case 1:
                    return "onSuccess";
                case 2:
                    return "onFailure";
                default:
                    return null;
            }
        }

        private final String $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub$getTransactionName(int transactionCode) {
            // The instance form adds nothing and defers to the static table.
            return getDefaultTransactionName(transactionCode);
        }

        /**
         * Dispatches an incoming transaction. It returns true once a known code has been handled
         * and leaves unknown codes to Binder's own handling.
         */
        private final boolean $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub$onTransact(int code,
                Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "android.ondevicepersonalization.aidl.IPrivacyStatusServiceCallback";
            // Only codes in the call range carry an interface token, so the check is skipped for
            // system codes. INTERFACE_TRANSACTION lies outside that range and reaches the
            // descriptor reply without a token check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    // Answers a descriptor query so the other side can learn which interface this
                    // binder implements.
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Inner dispatch over the user codes; both arms share the return true that
                    // follows.
                    switch (code) {
                        case 1:
                            // onSuccess carries no arguments, so nothing is read after the token.
                            onSuccess();
                            break;
                        case 2:
                            {
                                // Reads the single int Proxy.onFailure wrote after the token.
                                // enforceNoDataAvail then rejects a parcel that still holds unread
                                // bytes.
                                int _arg0 = data.readInt();
                                data.enforceNoDataAvail();
                                onFailure(_arg0);
                                break;
                            }
                        default:
                            // Unknown codes, such as 3, go to Binder's handling, whose result is
                            // returned as is.
                            return super.onTransact(code, data, reply, flags);
                    }
                    return true;
            }
        }

        private final int $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub$getMaxTransactionId() {
            return 1;
        }

        private void __constructor__() {
            $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub$__constructor__();
        }

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            $$robo$init();
            callConstructor(this);
        }

        /**
         * Cast an IBinder object into an android.ondevicepersonalization.aidl.IPrivacyStatusServiceCallback interface,
         * generating a proxy if needed.
         */
        public static IPrivacyStatusServiceCallback asInterface(IBinder binder) {
            // Static entry point; it cannot use an instance call site, so callAsInterface links a
            // static one.
            return callAsInterface(binder);
        }

        @Override
        public IBinder asBinder() {
            // Routed through the call site; with the private body as target this returns the stub
            // itself.
            return callAsBinder(this);
        }

        public static String getDefaultTransactionName(int transactionCode) {
            // Static, so it goes through a site built by bootstrapStatic rather than bootstrap.
            return callGetDefaultTransactionName(transactionCode);
        }

        @Override
        public String getTransactionName(int transactionCode) {
            return callGetTransactionName(this, transactionCode);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Binder calls this for every incoming transaction; the helper forwards the four
            // arguments plus the receiver to the linked site.
            return callOnTransact(this, code, data, reply, flags);
        }

        @Override
        public int getMaxTransactionId() {
            return callGetMaxTransactionId(this);
        }

        @Override
        protected void $$robo$init() {
            // Same once-only guard as in Default.
            if (__robo_data__ == null) {
                __robo_data__ = callInitializing(this);
            }
        }

        @Override
        public Object $$robo$getData() {
            return __robo_data__;
        }

        /**
         * Stub's helpers use cells 11 to 28, so they never share cached sites with Default (0 to
         * 10) or Proxy (29 to 41).
         */
        private static void callConstructor(IPrivacyStatusServiceCallback.Stub self) {
            Linkage linked = Linkage.cells.get(11);
            if (linked == null) {
                try {
                    linked = Linkage.keep(11,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", selfVoidType(),
                            constructorHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(11, null, error);
                }
            }
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(self);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Stub keeps its own copy of the bootstrap handle in cell 12 instead of reusing Default's
         * cell 1.
         */
        private static MethodHandle bootstrapHandle() {
            Linkage linked = Linkage.cells.get(12);
            if (linked == null) {
                try {
                    linked = Linkage.keep(12,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                            null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(12, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(12, null, error);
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
         * Receiver type here is Stub; Default's selfVoidType cannot be reused because findSpecial
         * binds to Stub.
         */
        private static MethodType selfVoidType() {
            Class<?>[] parameters = {IPrivacyStatusServiceCallback.Stub.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Handle to Stub's private constructor body, typed (Stub)void after findSpecial prepends
         * the receiver.
         */
        private static MethodHandle constructorHandle() {
            Linkage linked = Linkage.cells.get(13);
            if (linked == null) {
                try {
                    linked = Linkage.keep(13,
                            MethodHandles.lookup()
                            .findSpecial(IPrivacyStatusServiceCallback.Stub.class,
                            "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub$__constructor__",
                            voidType(), IPrivacyStatusServiceCallback.Stub.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(13, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(13, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType voidType() {
            Class<?>[] parameters = {};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Links asInterface in cell 14 through bootstrapStaticHandle, because a static method has
         * no receiver. The site type is (IBinder)IPrivacyStatusServiceCallback.
         */
        private static IPrivacyStatusServiceCallback callAsInterface(IBinder binder) {
            Linkage linked = Linkage.cells.get(14);
            if (linked == null) {
                try {
                    linked = Linkage.keep(14,
                            Linkage.site(bootstrapStaticHandle(), MethodHandles.lookup(), "asInterface",
                            asInterfaceType(), asInterfaceHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(14, null, error);
                }
            }
            try {
                // Cast to the interface type so the invokeExact signature matches the call site's
                // return type.
                return (IPrivacyStatusServiceCallback) ((CallSite) linked.get()).getTarget().invokeExact(binder);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * bootstrapStatic shares the five-parameter bootstrapType, so static and instance sites
         * receive the same argument layout.
         */
        private static MethodHandle bootstrapStaticHandle() {
            Linkage linked = Linkage.cells.get(15);
            if (linked == null) {
                try {
                    linked = Linkage.keep(15,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic",
                            bootstrapType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(15, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(15, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * No receiver parameter: the binder argument is the first and only one.
         */
        private static MethodType asInterfaceType() {
            Class<?>[] parameters = {IBinder.class};
            return MethodType.methodType(IPrivacyStatusServiceCallback.class, parameters);
        }

        /**
         * findStatic rather than findSpecial, since the private asInterface body is static; its
         * handle type equals asInterfaceType with nothing prepended.
         */
        private static MethodHandle asInterfaceHandle() {
            Linkage linked = Linkage.cells.get(16);
            if (linked == null) {
                try {
                    linked = Linkage.keep(16,
                            MethodHandles.lookup()
                            .findStatic(IPrivacyStatusServiceCallback.Stub.class,
                            "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub$asInterface",
                            asInterfaceType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(16, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(16, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Cell 17 caches Stub's asBinder site, whose target is the private body that returns the
         * stub itself.
         */
        private static IBinder callAsBinder(IPrivacyStatusServiceCallback.Stub self) {
            Linkage linked = Linkage.cells.get(17);
            if (linked == null) {
                try {
                    linked = Linkage.keep(17,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", selfBinderType(),
                            asBinderHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(17, null, error);
                }
            }
            try {
                return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(self);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        private static MethodType selfBinderType() {
            Class<?>[] parameters = {IPrivacyStatusServiceCallback.Stub.class};
            return MethodType.methodType(IBinder.class, parameters);
        }

        /**
         * findSpecial turns binderType ()IBinder into (Stub)IBinder, which is what selfBinderType
         * describes.
         */
        private static MethodHandle asBinderHandle() {
            Linkage linked = Linkage.cells.get(18);
            if (linked == null) {
                try {
                    linked = Linkage.keep(18,
                            MethodHandles.lookup()
                            .findSpecial(IPrivacyStatusServiceCallback.Stub.class,
                            "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub$asBinder",
                            binderType(), IPrivacyStatusServiceCallback.Stub.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(18, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(18, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType binderType() {
            Class<?>[] parameters = {};
            return MethodType.methodType(IBinder.class, parameters);
        }

        /**
         * Static site in cell 19 for the name lookup. For example, invoking it with 2 yields
         * "onFailure" when the private body is the target.
         */
        private static String callGetDefaultTransactionName(int transactionCode) {
            Linkage linked = Linkage.cells.get(19);
            if (linked == null) {
                try {
                    linked = Linkage.keep(19,
                            Linkage.site(bootstrapStaticHandle(), MethodHandles.lookup(), "getDefaultTransactionName",
                            intStringType(), getDefaultTransactionNameHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(19, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact(transactionCode);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * One int in, one String out, shared by the static name lookup and, through findSpecial,
         * by the instance one.
         */
        private static MethodType intStringType() {
            Class<?>[] parameters = {int.class};
            return MethodType.methodType(String.class, parameters);
        }

        /**
         * findStatic is used because the private getDefaultTransactionName body is static.
         */
        private static MethodHandle getDefaultTransactionNameHandle() {
            Linkage linked = Linkage.cells.get(20);
            if (linked == null) {
                try {
                    linked = Linkage.keep(20,
                            MethodHandles.lookup()
                            .findStatic(IPrivacyStatusServiceCallback.Stub.class,
                            "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub$getDefaultTransactionName",
                            intStringType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(20, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(20, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Links the instance name lookup in cell 21; its site type is (Stub, int)String.
         */
        private static String callGetTransactionName(IPrivacyStatusServiceCallback.Stub self, int transactionCode) {
            Linkage linked = Linkage.cells.get(21);
            if (linked == null) {
                try {
                    linked = Linkage.keep(21,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getTransactionName",
                            selfIntStringType(), getTransactionNameHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(21, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact(self, transactionCode);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        private static MethodType selfIntStringType() {
            Class<?>[] parameters = {IPrivacyStatusServiceCallback.Stub.class, int.class};
            return MethodType.methodType(String.class, parameters);
        }

        /**
         * findSpecial prepends Stub to intStringType, giving the (Stub, int)String handle the site
         * needs.
         */
        private static MethodHandle getTransactionNameHandle() {
            Linkage linked = Linkage.cells.get(22);
            if (linked == null) {
                try {
                    linked = Linkage.keep(22,
                            MethodHandles.lookup()
                            .findSpecial(IPrivacyStatusServiceCallback.Stub.class,
                            "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub$getTransactionName",
                            intStringType(), IPrivacyStatusServiceCallback.Stub.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(22, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(22, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * No throws clause here, yet a RemoteException raised by a subclass's onSuccess or
         * onFailure still reaches Binder, because pass rethrows it unchecked.
         */
        private static boolean callOnTransact(IPrivacyStatusServiceCallback.Stub self, int code, Parcel data,
                Parcel reply, int flags) {
            Linkage linked = Linkage.cells.get(23);
            if (linked == null) {
                try {
                    linked = Linkage.keep(23,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onTransact", selfOnTransactType(),
                            onTransactHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(23, null, error);
                }
            }
            try {
                // The boolean cast makes the invokeExact result primitive boolean, matching
                // selfOnTransactType exactly with no boxing.
                return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(self, code, data, reply, flags);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Receiver followed by code, data parcel, reply parcel and flags, in the order onTransact
         * declares them.
         */
        private static MethodType selfOnTransactType() {
            Class<?>[] parameters = {IPrivacyStatusServiceCallback.Stub.class, int.class, Parcel.class, Parcel.class,
                    int.class};
            return MethodType.methodType(boolean.class, parameters);
        }

        private static MethodHandle onTransactHandle() {
            Linkage linked = Linkage.cells.get(24);
            if (linked == null) {
                try {
                    linked = Linkage.keep(24,
                            MethodHandles.lookup()
                            .findSpecial(IPrivacyStatusServiceCallback.Stub.class,
                            "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub$onTransact",
                            onTransactType(), IPrivacyStatusServiceCallback.Stub.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(24, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(24, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * The private body's own type without the receiver; findSpecial adds Stub in front.
         */
        private static MethodType onTransactType() {
            Class<?>[] parameters = {int.class, Parcel.class, Parcel.class, int.class};
            return MethodType.methodType(boolean.class, parameters);
        }

        /**
         * Cell 25 caches the site whose target is the private getMaxTransactionId body; the int
         * cast keeps the exact primitive return type.
         */
        private static int callGetMaxTransactionId(IPrivacyStatusServiceCallback.Stub self) {
            Linkage linked = Linkage.cells.get(25);
            if (linked == null) {
                try {
                    linked = Linkage.keep(25,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getMaxTransactionId",
                            selfIntType(), getMaxTransactionIdHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(25, null, error);
                }
            }
            try {
                return (int) ((CallSite) linked.get()).getTarget().invokeExact(self);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        private static MethodType selfIntType() {
            Class<?>[] parameters = {IPrivacyStatusServiceCallback.Stub.class};
            return MethodType.methodType(int.class, parameters);
        }

        private static MethodHandle getMaxTransactionIdHandle() {
            Linkage linked = Linkage.cells.get(26);
            if (linked == null) {
                try {
                    linked = Linkage.keep(26,
                            MethodHandles.lookup()
                            .findSpecial(IPrivacyStatusServiceCallback.Stub.class,
                            "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub$getMaxTransactionId",
                            intType(), IPrivacyStatusServiceCallback.Stub.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(26, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(26, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType intType() {
            Class<?>[] parameters = {};
            return MethodType.methodType(int.class, parameters);
        }

        /**
         * Initializing site for Stub instances, cached in cell 27 and built by bootstrapInit.
         */
        private static Object callInitializing(IPrivacyStatusServiceCallback.Stub self) {
            Linkage linked = Linkage.cells.get(27);
            if (linked == null) {
                try {
                    linked = Linkage.keep(27,
                            Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing",
                            selfObjectType()), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(27, null, error);
                }
            }
            try {
                return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Stub's own bootstrapInit handle, cached in cell 28.
         */
        private static MethodHandle bootstrapInitHandle() {
            Linkage linked = Linkage.cells.get(28);
            if (linked == null) {
                try {
                    linked = Linkage.keep(28,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                            bootstrapInitType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(28, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(28, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType bootstrapInitType() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        private static MethodType selfObjectType() {
            Class<?>[] parameters = {IPrivacyStatusServiceCallback.Stub.class};
            return MethodType.methodType(Object.class, parameters);
        }

        /**
         * Sending side used when the binder is not local: each callback becomes a one-way
         * transaction on mRemote.
         */
        private static class Proxy implements IPrivacyStatusServiceCallback, ShadowedObject {
            public transient Object __robo_data__;
            /**
             * Binder every request is sent to; set by the constructor body from the argument given
             * to Proxy(IBinder).
             */
            private IBinder mRemote;

            private void $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub_Proxy$__constructor__(IBinder remote) {
                // Stores the binder passed to Proxy(IBinder); asBinder and both senders rely on
                // it.
                mRemote = remote;
            }

            private final IBinder $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub_Proxy$asBinder() {
                // Returns the wrapped binder rather than the proxy, so asInterface on it yields a
                // fresh Proxy or the local object again.
                return mRemote;
            }

            private final String $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub_Proxy$getInterfaceDescriptor() {
                // Same string as DESCRIPTOR, so a receiving Stub recognises requests from this
                // proxy.
                return "android.ondevicepersonalization.aidl.IPrivacyStatusServiceCallback";
            }

            private final void $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub_Proxy$onSuccess()
                    throws RemoteException {
                // The parcel is obtained for the target binder; asBinder goes through its call
                // site and yields mRemote.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    // The token goes first because Stub.onTransact enforces it before reading
                    // anything else.
                    _data.writeInterfaceToken("android.ondevicepersonalization.aidl.IPrivacyStatusServiceCallback");
                    // With FLAG_ONEWAY, transact returns without waiting for the
                    // callee. The reply parcel is null because nothing comes back.
                    mRemote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the parcel goes back to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

            private final void $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub_Proxy$onFailure(int errorCode)
                    throws RemoteException {
                // Same sequence as onSuccess, with one extra int after the token.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken("android.ondevicepersonalization.aidl.IPrivacyStatusServiceCallback");
                    // Written after the token, in the position Stub's readInt expects; adding
                    // fields means changing both sides in the same order.
                    _data.writeInt(errorCode);
                    // Code 2 selects onFailure on the receiving side; FLAG_ONEWAY again means no
                    // reply parcel and no wait.
                    mRemote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            private void __constructor__(IBinder binder) {
                $$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub_Proxy$__constructor__(binder);
            }

            /**
             * Package-private, used by Stub.asInterface. It runs $$robo$init and then the body
             * that stores the binder.
             */
            Proxy(IBinder binder) {
                $$robo$init();
                callConstructor(this, binder);
            }

            @Override
            public IBinder asBinder() {
                // Routed through Proxy's own call site, whose target returns mRemote.
                return callAsBinder(this);
            }

            public String getInterfaceDescriptor() {
                // Public accessor that returns the descriptor through its call site.
                return callGetInterfaceDescriptor(this);
            }

            @Override
            public void onSuccess() throws RemoteException {
                // Sends the one-way transaction via the linked site; a RemoteException from
                // transact passes through unchanged.
                callOnSuccess(this);
            }

            @Override
            public void onFailure(int errorCode) throws RemoteException {
                // errorCode travels as the second argument of a (Proxy, int)void site.
                callOnFailure(this, errorCode);
            }

            /**
             * Runs only $$robo$init; the constructor body that stores a binder is not invoked
             * here.
             */
            public Proxy() {
                $$robo$init();
            }

            protected void $$robo$init() {
                if (__robo_data__ == null) {
                    __robo_data__ = callInitializing(this);
                }
            }

            public Object $$robo$getData() {
                return __robo_data__;
            }

            /**
             * Proxy's helpers use cells 29 to 41; this one links the constructor body taking the
             * binder argument.
             */
            private static void callConstructor(Proxy self, IBinder remote) {
                Linkage linked = Linkage.cells.get(29);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(29,
                                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                                selfBinderVoidType(), constructorHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(29, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(self, remote);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Proxy's bootstrap handle, cached separately in cell 30.
             */
            private static MethodHandle bootstrapHandle() {
                Linkage linked = Linkage.cells.get(30);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(30,
                                MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap",
                                bootstrapType()), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(30, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(30, null, error);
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
             * Receiver plus binder, the site form of the one-argument constructor body.
             */
            private static MethodType selfBinderVoidType() {
                Class<?>[] parameters = {Proxy.class, IBinder.class};
                return MethodType.methodType(void.class, parameters);
            }

            /**
             * findSpecial on Proxy with binderVoidType gives (Proxy, IBinder)void for the
             * constructor body.
             */
            private static MethodHandle constructorHandle() {
                Linkage linked = Linkage.cells.get(31);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(31,
                                MethodHandles.lookup()
                                .findSpecial(Proxy.class,
                                "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub_Proxy$__constructor__",
                                binderVoidType(), Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(31, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(31, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType binderVoidType() {
                Class<?>[] parameters = {IBinder.class};
                return MethodType.methodType(void.class, parameters);
            }

            /**
             * Cell 32 links asBinder for Proxy; its target returns mRemote.
             */
            private static IBinder callAsBinder(Proxy self) {
                Linkage linked = Linkage.cells.get(32);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(32,
                                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", selfBinderType(),
                                asBinderHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(32, null, error);
                    }
                }
                try {
                    return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(self);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            private static MethodType selfBinderType() {
                Class<?>[] parameters = {Proxy.class};
                return MethodType.methodType(IBinder.class, parameters);
            }

            private static MethodHandle asBinderHandle() {
                Linkage linked = Linkage.cells.get(33);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(33,
                                MethodHandles.lookup()
                                .findSpecial(Proxy.class,
                                "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub_Proxy$asBinder",
                                binderType(), Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(33, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(33, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType binderType() {
                Class<?>[] parameters = {};
                return MethodType.methodType(IBinder.class, parameters);
            }

            /**
             * Links getInterfaceDescriptor in cell 34; the site type is (Proxy)String.
             */
            private static String callGetInterfaceDescriptor(Proxy self) {
                Linkage linked = Linkage.cells.get(34);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(34,
                                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getInterfaceDescriptor",
                                selfStringType(), getInterfaceDescriptorHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(34, null, error);
                    }
                }
                try {
                    return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            private static MethodType selfStringType() {
                Class<?>[] parameters = {Proxy.class};
                return MethodType.methodType(String.class, parameters);
            }

            /**
             * findSpecial prepends Proxy to stringType to give the (Proxy)String handle.
             */
            private static MethodHandle getInterfaceDescriptorHandle() {
                Linkage linked = Linkage.cells.get(35);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(35,
                                MethodHandles.lookup()
                                .findSpecial(Proxy.class,
                                "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub_Proxy$getInterfaceDescriptor",
                                stringType(), Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(35, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(35, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType stringType() {
                Class<?>[] parameters = {};
                return MethodType.methodType(String.class, parameters);
            }

            /**
             * Cell 36 holds the onSuccess site; its target builds and sends the transaction with
             * code 1.
             */
            private static void callOnSuccess(Proxy self) {
                Linkage linked = Linkage.cells.get(36);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(36,
                                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onSuccess", selfVoidType(),
                                onSuccessHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(36, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(self);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            private static MethodType selfVoidType() {
                Class<?>[] parameters = {Proxy.class};
                return MethodType.methodType(void.class, parameters);
            }

            private static MethodHandle onSuccessHandle() {
                Linkage linked = Linkage.cells.get(37);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(37,
                                MethodHandles.lookup()
                                .findSpecial(Proxy.class,
                                "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub_Proxy$onSuccess",
                                voidType(), Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(37, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(37, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType voidType() {
                Class<?>[] parameters = {};
                return MethodType.methodType(void.class, parameters);
            }

            /**
             * Cell 38 holds the onFailure site; its target marshals errorCode and sends code 2.
             */
            private static void callOnFailure(Proxy self, int errorCode) {
                Linkage linked = Linkage.cells.get(38);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(38,
                                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onFailure", selfIntVoidType(),
                                onFailureHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(38, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(self, errorCode);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            private static MethodType selfIntVoidType() {
                Class<?>[] parameters = {Proxy.class, int.class};
                return MethodType.methodType(void.class, parameters);
            }

            /**
             * intVoidType is needed so the handle accepts the error code; after findSpecial it
             * reads (Proxy, int)void.
             */
            private static MethodHandle onFailureHandle() {
                Linkage linked = Linkage.cells.get(39);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(39,
                                MethodHandles.lookup()
                                .findSpecial(Proxy.class,
                                "$$robo$$android_ondevicepersonalization_aidl_IPrivacyStatusServiceCallback_Stub_Proxy$onFailure",
                                intVoidType(), Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(39, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(39, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType intVoidType() {
                Class<?>[] parameters = {int.class};
                return MethodType.methodType(void.class, parameters);
            }

            /**
             * Initializing site for Proxy instances, cached in cell 40.
             */
            private static Object callInitializing(Proxy self) {
                Linkage linked = Linkage.cells.get(40);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(40,
                                Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing",
                                selfObjectType()), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(40, null, error);
                    }
                }
                try {
                    return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Proxy's bootstrapInit handle, cached in cell 41, the last index of the 42-slot
             * array.
             */
            private static MethodHandle bootstrapInitHandle() {
                Linkage linked = Linkage.cells.get(41);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(41,
                                MethodHandles.lookup()
                                .findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(41, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(41, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType bootstrapInitType() {
                Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
                return MethodType.methodType(CallSite.class, parameters);
            }

            private static MethodType selfObjectType() {
                Class<?>[] parameters = {Proxy.class};
                return MethodType.methodType(Object.class, parameters);
            }
        }
    }

    /** Holds a linked call site or handle, or the error raised while linking it. */
    final class Linkage {
        /**
         * One slot per cached site or handle across all three classes: Default uses 0 to 10, Stub
         * 11 to 28, Proxy 29 to 41, so the size must grow if a helper is added.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(42);
        /**
         * The linked CallSite or MethodHandle; null when linking failed.
         */
        final Object value;
        /**
         * The LinkageError raised while linking, or null on success; get checks it first.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        // The first result stored in a cell wins; later ones are dropped.
        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet from null means that when two threads link the same cell at once, only
            // the first stored result survives and the loser's is thrown away.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            // Reads the cell back instead of returning the new object, so both racing threads use
            // the winning entry.
            return cells.get(cell);
        }

        Object get() {
            // A cached failure is rethrown on every get, so a cell that failed to link stays
            // failed for the life of the class.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls a bootstrap with its arguments and validates the result. arguments[0] is the
         * Lookup, [1] the name and [2] the expected MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A bootstrap returning anything other than a CallSite is rejected before it can
                // be cast by a caller.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type must equal the requested MethodType exactly. Otherwise the
                // invokeExact calls in the helpers would fail, so the mismatch is reported here as
                // WrongMethodTypeException.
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
         * Converts a reflective lookup failure into a LinkageError. A cause that is already a
         * LinkageError is returned as is; otherwise the exception type picks the error class,
         * falling back to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            // The checks run in sequence and each overwrites the default, so for example
            // IllegalAccessException ends up as IllegalAccessError with the same message.
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the original exception's cause when present, else the exception itself,
            // so the lookup failure stays visible in the chain.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchecked.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so any throwable is thrown as is. Declaring a
            // RuntimeException result lets callers write throw pass(thrown), so the compiler sees
            // that branch end.
            throw (T) thrown;
        }
    }
}
