/*
 * Declares a Binder callback contract with four one-way events about distance measurement for a
 * Bluetooth device: started, start failed, stopped and result. It also provides a receiving Stub,
 * a sending Proxy, a do-nothing Default and a Linkage helper. Proxy packs each call into a Parcel
 * behind the interface token and sends it with transaction codes 1 to 4. Stub.onTransact checks
 * that token, reads the same fields in the same order and calls the matching method on the
 * receiving object; asInterface decides whether a caller gets that local object or a new Proxy.
 * Each public method forwards through a lazily built call site from Robolectric's
 * InvokeDynamicSupport to a private $$robo$$ method holding the body. Linkage caches those call
 * sites and handles in one shared 50-cell array, keeping the first result or failure per cell.
 */
package android.bluetooth.le;

import android.bluetooth.BluetoothDevice;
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

/**
 * Every callback names the device the event concerns. Implementations either handle calls in this
 * process (Stub subclasses, Default) or forward them to a remote Binder (Proxy).
 */
public interface IDistanceMeasurementCallback extends IInterface, InstrumentedInterface
{
    /**
     * The Stub constructor, asInterface, onTransact and Proxy each repeat this string as a literal
     * rather than reading this field. All copies must stay equal, or local lookup falls back to a
     * Proxy and the receiver's token check rejects every call.
     */
    String DESCRIPTOR = "android.bluetooth.le.IDistanceMeasurementCallback";

    /**
     * Travels as transaction code 4. Device and result are both written as typed objects, so
     * either may arrive as null.
     */
    void onResult(BluetoothDevice device, DistanceMeasurementResult result) throws RemoteException;

    /**
     * Travels as transaction code 2: the device, then one int, read back in that same order.
     */
    void onStartFail(BluetoothDevice device, int error) throws RemoteException;

    /**
     * Travels as transaction code 1 with only the device.
     */
    void onStarted(BluetoothDevice device) throws RemoteException;

    /**
     * Travels as transaction code 3. Proxy names the int reason rather than error, but the same
     * single int is written and read.
     */
    void onStopped(BluetoothDevice device, int error) throws RemoteException;
    /**
     * Receiving side of the contract: a concrete subclass supplies the four callbacks, and
     * onTransact turns incoming parcels into calls on them. Because the Stub is itself the Binder,
     * its asBinder hands back this object.
     */
    public abstract static class Stub extends Binder implements IDistanceMeasurementCallback, ShadowedObject
    {
        /**
         * These values match the case labels in onTransact and the codes Proxy passes to transact.
         * The switch and Proxy use literals, so editing a field here changes neither of them.
         */
        static int TRANSACTION_onStarted = 1;
        static int TRANSACTION_onStartFail = 2;
        static int TRANSACTION_onStopped = 3;
        static int TRANSACTION_onResult = 4;
        /**
         * Filled once by $$robo$init before the constructor body runs, and read back through
         * $$robo$getData. Being transient, it is skipped by Java serialization.
         */
        public transient Object __robo_data__;

        /**
         * Attaches this object under the interface descriptor, so a later queryLocalInterface with
         * that descriptor returns it. That is what lets asInterface return this object directly
         * instead of wrapping it in a Proxy. The public constructor reaches this body through
         * call-site cell 15.
         */
        private void $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub$__constructor__() {
            attachInterface(this, "android.bluetooth.le.IDistanceMeasurementCallback");
        }

        /**
         * Forwards through the static call site in cell 18 to the private body below.
         */
        public static IDistanceMeasurementCallback asInterface(IBinder obj) {
            return linkAsInterface(obj);
        }

        /**
         * Gives three outcomes: a null binder yields null; a binder whose local interface
         * implements this contract yields that object unchanged; anything else yields a new Proxy
         * sending transactions to it.
         */
        private static final IDistanceMeasurementCallback $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub$asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns an object only when the binder lives in this process and had an interface
            // attached under the same descriptor, as the Stub constructor does.
            IInterface iin = obj.queryLocalInterface("android.bluetooth.le.IDistanceMeasurementCallback");
            if (iin != null && iin instanceof IDistanceMeasurementCallback) {
                return (IDistanceMeasurementCallback) iin;
            }
            // A binder from another process gets a new Proxy on every call; nothing is cached, so
            // two calls with the same binder give two distinct Proxy objects.
            return new Proxy(obj);
        }

        /**
         * Forwards through call-site cell 21; the body below returns this object, since the Stub
         * is the Binder.
         */
        public IBinder asBinder() {
            return linkStubAsBinder(this);
        }

        private final IBinder $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub$asBinder() {
            return this;
        }

        /**
         * Static entry, forwarded through call-site cell 23.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            return linkGetDefaultTransactionName(transactionCode);
        }

        /**
         * Maps a transaction code to its callback name. For example, code 3 gives "onStopped",
         * while 0, 5 or any other code outside 1 to 4 gives null.
         */
        private static final String $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub$getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case 1:
                    return "onStarted";
                case 2:
                    return "onStartFail";
                case 3:
                    return "onStopped";
                case 4:
                    return "onResult";
                default:
                    return null;
            }
        }

        /**
         * Forwarded through call-site cell 25 with this object as receiver.
         */
        public String getTransactionName(int transactionCode) {
            return linkGetTransactionName(this, transactionCode);
        }

        /**
         * Calls the public static getDefaultTransactionName, so the lookup also passes through
         * call-site cell 23.
         */
        private final String $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub$getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        /**
         * Binder entry point for incoming transactions, forwarded through call-site cell 27. A
         * RemoteException thrown by a callback comes back out unchanged.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return linkOnTransact(this, code, data, reply, flags);
        }

        /**
         * Decodes one incoming parcel. It checks the token, reads arguments in the order Proxy
         * wrote them, rejects leftover bytes, then calls the callback on this object. It returns
         * true for handled codes and defers anything else to Binder.
         */
        private final boolean $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub$onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "android.bluetooth.le.IDistanceMeasurementCallback";
            // Only user call codes carry an interface token. INTERFACE_TRANSACTION lies outside
            // this range, so a descriptor query is answered without any token check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Reads the token that Proxy wrote first and throws if it differs from the
                // descriptor. This must happen before any argument is read, because the token sits
                // at the front of the parcel.
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Answers a descriptor query by writing the descriptor string into the reply; no
                // callback runs.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Case order is irrelevant; each label must match the code Proxy passes to
                    // transact for the same callback.
                    switch (code) {
                        case 4:
                            {
                                // readTypedObject reads the presence marker that writeTypedObject
                                // wrote, so a null device or result sent by Proxy arrives here as
                                // null.
                                BluetoothDevice _arg0 = data.readTypedObject(BluetoothDevice.CREATOR);
                                DistanceMeasurementResult _arg1 = data.readTypedObject(DistanceMeasurementResult.CREATOR);
                                // Throws if bytes remain after the expected arguments, so a parcel
                                // carrying extra fields is rejected before the callback runs.
                                data.enforceNoDataAvail();
                                // Runs on this object, which is the concrete Stub subclass.
                                // Nothing is written to reply, matching the one-way sends in
                                // Proxy.
                                onResult(_arg0, _arg1);
                                break;
                            }
                        case 2:
                            {
                                BluetoothDevice _arg0 = data.readTypedObject(BluetoothDevice.CREATOR);
                                // Read after the device, because Proxy writes the device first and
                                // then the int.
                                int _arg1 = data.readInt();
                                data.enforceNoDataAvail();
                                onStartFail(_arg0, _arg1);
                                break;
                            }
                        case 1:
                            {
                                BluetoothDevice _arg0 = data.readTypedObject(BluetoothDevice.CREATOR);
                                data.enforceNoDataAvail();
                                onStarted(_arg0);
                                break;
                            }
                        case 3:
                            {
                                BluetoothDevice _arg0 = data.readTypedObject(BluetoothDevice.CREATOR);
                                int _arg1 = data.readInt();
                                data.enforceNoDataAvail();
                                onStopped(_arg0, _arg1);
                                break;
                            }
                        default:
                            // Codes that are not 1 to 4 and are not the descriptor query fall
                            // through to Binder, which handles its own system codes and returns
                            // false for the rest.
                            return super.onTransact(code, data, reply, flags);
                    }
                    // Reached only after one of the four callbacks ran, and reports the
                    // transaction as handled.
                    return true;
            }
        }

        /**
         * Forwarded through call-site cell 29.
         */
        public int getMaxTransactionId() {
            return linkGetMaxTransactionId(this);
        }

        private final int $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub$getMaxTransactionId() {
            return 3;
        }

        private void __constructor__() {
            $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub$__constructor__();
        }

        /**
         * Order matters: $$robo$init fills __robo_data__ before the constructor body runs through
         * cell 15, so whatever runs at that call site already sees the data. Binder's own
         * constructor runs before both.
         */
        public Stub() {
            $$robo$init();
            linkStubConstructor(this);
        }

        /**
         * The null check makes the init step run at most once per object, even if it is reached
         * again.
         */
        protected void $$robo$init() {
            if (__robo_data__ == null) {
                __robo_data__ = linkStubInitializing(this);
            }
        }

        /**
         * Returns whatever the initializing call site produced, or null if init never stored a
         * value.
         */
        public Object $$robo$getData() {
            return __robo_data__;
        }

        /**
         * Each link method follows this pattern. If the cell is empty, it builds a call site from
         * the bootstrap handle, the lookup, the call name, the call-site type and the target
         * handle. It then stores that call site, or the LinkageError raised while building it, and
         * invokes the stored call site's target.
         */
        private static void linkStubConstructor(IDistanceMeasurementCallback.Stub target) {
            Linkage linked = Linkage.cells.get(15);
            if (linked == null) {
                // The argument helpers are evaluated inside this try as well. So a failure to find
                // the bootstrap method or the target handle is stored in this cell too, and every
                // later constructor call rethrows it.
                try {
                    linked = Linkage.keep(15, Linkage.site(stubBootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                            stubVoidType(), stubConstructorHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(15, null, error);
                }
            }
            // The descriptor of invokeExact here is (Stub)void, taken from the argument type and
            // the statement form. It must equal stubVoidType exactly, or the call throws
            // WrongMethodTypeException.
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                // Anything the body throws, checked or not, leaves unchanged.
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Shared by every instance call site of Stub (cells 15, 21, 25, 27 and 29), so the
         * reflective lookup of InvokeDynamicSupport.bootstrap happens once for all of them.
         */
        private static MethodHandle stubBootstrapHandle() {
            Linkage linked = Linkage.cells.get(16);
            if (linked == null) {
                try {
                    linked = Linkage.keep(16, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap",
                            stubBootstrapType()), null);
                } catch (ReflectiveOperationException error) {
                    // A missing or inaccessible bootstrap method becomes the matching
                    // LinkageError, such as NoSuchMethodError, stored here and rethrown on each
                    // use.
                    linked = Linkage.keep(16, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(16, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Shape of the bootstrap method: lookup, name, call-site type, target handle and an int.
         * These are the five arguments each instance link method passes to Linkage.site after the
         * handle. findStatic needs this exact type, or it reports NoSuchMethodException.
         */
        private static MethodType stubBootstrapType() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        /**
         * Call-site type for the constructor body: the Stub receiver in, nothing out.
         */
        private static MethodType stubVoidType() {
            Class<?>[] parameters = {IDistanceMeasurementCallback.Stub.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * findSpecial on a private method, with Stub as caller, gives a handle whose first
         * parameter is the receiver. So the no-argument void lookup type becomes (Stub)void, the
         * same shape as stubVoidType. The lookup is created inside Stub, which gives it access to
         * the private method.
         */
        private static MethodHandle stubConstructorHandle() {
            Linkage linked = Linkage.cells.get(17);
            if (linked == null) {
                try {
                    linked = Linkage.keep(17, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Stub.class,
                            "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub$__constructor__", noArgVoidType(),
                            IDistanceMeasurementCallback.Stub.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(17, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(17, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Lookup type without the receiver; findSpecial adds the receiver itself.
         */
        private static MethodType noArgVoidType() {
            Class<?>[] parameters = {};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Static call site in cell 18, built with bootstrapStatic instead of bootstrap, since
         * asInterface has no receiver.
         */
        private static IDistanceMeasurementCallback linkAsInterface(IBinder obj) {
            Linkage linked = Linkage.cells.get(18);
            if (linked == null) {
                try {
                    linked = Linkage.keep(18, Linkage.site(staticBootstrapHandle(), MethodHandles.lookup(), "asInterface",
                            binderToStubType(), asInterfaceHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(18, null, error);
                }
            }
            try {
                // The cast is part of the invokeExact descriptor,
                // (IBinder)IDistanceMeasurementCallback. Removing it would make the expected
                // return Object, and the call would throw WrongMethodTypeException.
                return (IDistanceMeasurementCallback) ((CallSite) linked.get()).getTarget().invokeExact(obj);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Shared by the two static call sites of Stub, cells 18 and 23. It reuses
         * stubBootstrapType, because bootstrapStatic is looked up with the same five-parameter
         * shape.
         */
        private static MethodHandle staticBootstrapHandle() {
            Linkage linked = Linkage.cells.get(19);
            if (linked == null) {
                try {
                    linked = Linkage.keep(19, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic",
                            stubBootstrapType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(19, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(19, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Serves both as the lookup type and as the call-site type, since findStatic adds no
         * receiver parameter.
         */
        private static MethodType binderToStubType() {
            Class<?>[] parameters = {IBinder.class};
            return MethodType.methodType(IDistanceMeasurementCallback.class, parameters);
        }

        /**
         * Static handle to the asInterface body; its type is exactly binderToStubType.
         */
        private static MethodHandle asInterfaceHandle() {
            Linkage linked = Linkage.cells.get(20);
            if (linked == null) {
                try {
                    linked = Linkage.keep(20, MethodHandles.lookup().findStatic(IDistanceMeasurementCallback.Stub.class,
                            "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub$asInterface", binderToStubType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(20, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(20, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Call site in cell 21 with type (Stub)IBinder.
         */
        private static IBinder linkStubAsBinder(IDistanceMeasurementCallback.Stub target) {
            Linkage linked = Linkage.cells.get(21);
            if (linked == null) {
                try {
                    linked = Linkage.keep(21, Linkage.site(stubBootstrapHandle(), MethodHandles.lookup(), "asBinder",
                            stubBinderType(), stubAsBinderHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(21, null, error);
                }
            }
            try {
                return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Receiver-first type, matching the handle findSpecial builds from noArgBinderType.
         */
        private static MethodType stubBinderType() {
            Class<?>[] parameters = {IDistanceMeasurementCallback.Stub.class};
            return MethodType.methodType(IBinder.class, parameters);
        }

        /**
         * Handle to the private asBinder body; the lookup type () IBinder gains the Stub receiver.
         */
        private static MethodHandle stubAsBinderHandle() {
            Linkage linked = Linkage.cells.get(22);
            if (linked == null) {
                try {
                    linked = Linkage.keep(22, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Stub.class,
                            "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub$asBinder", noArgBinderType(),
                            IDistanceMeasurementCallback.Stub.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(22, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(22, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType noArgBinderType() {
            Class<?>[] parameters = {};
            return MethodType.methodType(IBinder.class, parameters);
        }

        /**
         * Static call site in cell 23. invokeExact is called with a plain int and a String cast,
         * matching intStringType exactly.
         */
        private static String linkGetDefaultTransactionName(int transactionCode) {
            Linkage linked = Linkage.cells.get(23);
            if (linked == null) {
                try {
                    linked = Linkage.keep(23, Linkage.site(staticBootstrapHandle(), MethodHandles.lookup(), "getDefaultTransactionName",
                            intStringType(), getDefaultTransactionNameHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(23, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact(transactionCode);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Used three ways: as the static call-site type, as the static lookup type, and as the
         * instance lookup type for getTransactionName, where findSpecial prepends the receiver.
         */
        private static MethodType intStringType() {
            Class<?>[] parameters = {int.class};
            return MethodType.methodType(String.class, parameters);
        }

        private static MethodHandle getDefaultTransactionNameHandle() {
            Linkage linked = Linkage.cells.get(24);
            if (linked == null) {
                try {
                    linked = Linkage.keep(24, MethodHandles.lookup().findStatic(IDistanceMeasurementCallback.Stub.class,
                            "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub$getDefaultTransactionName",
                            intStringType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(24, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(24, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Call site in cell 25; the receiver and code are passed in that order, matching
         * stubIntStringType.
         */
        private static String linkGetTransactionName(IDistanceMeasurementCallback.Stub target, int transactionCode) {
            Linkage linked = Linkage.cells.get(25);
            if (linked == null) {
                try {
                    linked = Linkage.keep(25, Linkage.site(stubBootstrapHandle(), MethodHandles.lookup(), "getTransactionName",
                            stubIntStringType(), getTransactionNameHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(25, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact(target, transactionCode);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        private static MethodType stubIntStringType() {
            Class<?>[] parameters = {IDistanceMeasurementCallback.Stub.class, int.class};
            return MethodType.methodType(String.class, parameters);
        }

        /**
         * Lookup type (int)String; as a findSpecial handle it becomes (Stub,int)String, equal to
         * stubIntStringType.
         */
        private static MethodHandle getTransactionNameHandle() {
            Linkage linked = Linkage.cells.get(26);
            if (linked == null) {
                try {
                    linked = Linkage.keep(26, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Stub.class,
                            "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub$getTransactionName", intStringType(),
                            IDistanceMeasurementCallback.Stub.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(26, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(26, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Call site in cell 27. The method declares no checked exception, yet a RemoteException
         * from a callback still leaves through pass, reaching the caller of onTransact.
         */
        private static boolean linkOnTransact(IDistanceMeasurementCallback.Stub target, int code, Parcel data, Parcel reply, int flags) {
            Linkage linked = Linkage.cells.get(27);
            if (linked == null) {
                try {
                    linked = Linkage.keep(27, Linkage.site(stubBootstrapHandle(), MethodHandles.lookup(), "onTransact",
                            stubOnTransactType(), onTransactHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(27, null, error);
                }
            }
            try {
                // The boolean cast sets the return type in the invokeExact descriptor; without it
                // the call fails with WrongMethodTypeException.
                return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, code, data, reply, flags);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Receiver first, then the four onTransact parameters in declaration order.
         */
        private static MethodType stubOnTransactType() {
            Class<?>[] parameters = {IDistanceMeasurementCallback.Stub.class, int.class, Parcel.class, Parcel.class, int.class};
            return MethodType.methodType(boolean.class, parameters);
        }

        private static MethodHandle onTransactHandle() {
            Linkage linked = Linkage.cells.get(28);
            if (linked == null) {
                try {
                    linked = Linkage.keep(28, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Stub.class,
                            "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub$onTransact", onTransactSignatureType(),
                            IDistanceMeasurementCallback.Stub.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(28, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(28, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Lookup type for the private onTransact body; findSpecial adds the Stub receiver to give
         * stubOnTransactType.
         */
        private static MethodType onTransactSignatureType() {
            Class<?>[] parameters = {int.class, Parcel.class, Parcel.class, int.class};
            return MethodType.methodType(boolean.class, parameters);
        }

        /**
         * Call site in cell 29, with type (Stub)int.
         */
        private static int linkGetMaxTransactionId(IDistanceMeasurementCallback.Stub target) {
            Linkage linked = Linkage.cells.get(29);
            if (linked == null) {
                try {
                    linked = Linkage.keep(29, Linkage.site(stubBootstrapHandle(), MethodHandles.lookup(), "getMaxTransactionId",
                            stubIntType(), getMaxTransactionIdHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(29, null, error);
                }
            }
            try {
                return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        private static MethodType stubIntType() {
            Class<?>[] parameters = {IDistanceMeasurementCallback.Stub.class};
            return MethodType.methodType(int.class, parameters);
        }

        private static MethodHandle getMaxTransactionIdHandle() {
            Linkage linked = Linkage.cells.get(30);
            if (linked == null) {
                try {
                    linked = Linkage.keep(30, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Stub.class,
                            "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub$getMaxTransactionId", noArgIntType(),
                            IDistanceMeasurementCallback.Stub.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(30, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(30, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType noArgIntType() {
            Class<?>[] parameters = {};
            return MethodType.methodType(int.class, parameters);
        }

        /**
         * Builds its call site with only a lookup, a name and a type, and no target handle,
         * through bootstrapInit. Whatever that call site returns becomes __robo_data__ for this
         * Stub.
         */
        private static Object linkStubInitializing(IDistanceMeasurementCallback.Stub target) {
            Linkage linked = Linkage.cells.get(31);
            if (linked == null) {
                try {
                    linked = Linkage.keep(31, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing",
                            stubObjectType()), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(31, null, error);
                }
            }
            try {
                return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Cell 32, looked up with the three-parameter shape below. It is separate from cell 16
         * because bootstrapInit has a different type from bootstrap.
         */
        private static MethodHandle bootstrapInitHandle() {
            Linkage linked = Linkage.cells.get(32);
            if (linked == null) {
                try {
                    linked = Linkage.keep(32, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                            bootstrapInitType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(32, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(32, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Matches the three arguments that linkStubInitializing passes to Linkage.site after the
         * handle.
         */
        private static MethodType bootstrapInitType() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        private static MethodType stubObjectType() {
            Class<?>[] parameters = {IDistanceMeasurementCallback.Stub.class};
            return MethodType.methodType(Object.class, parameters);
        }

        /**
         * Sending side: holds a remote binder and turns each callback into a one-way transaction
         * on it. Created only by asInterface for binders with no matching local interface.
         */
        private static class Proxy implements IDistanceMeasurementCallback, ShadowedObject
        {
            public transient Object __robo_data__;
            /**
             * Set by the constructor body and returned by asBinder; every transaction goes to this
             * binder.
             */
            private IBinder mRemote;

            /**
             * Stores the binder; reached from the public constructor through call-site cell 33.
             */
            private void $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub_Proxy$__constructor__(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Same order as in Stub: init data first, then the constructor body through its call
             * site.
             */
            Proxy(IBinder remote) {
                $$robo$init();
                linkProxyConstructor(this, remote);
            }

            public IBinder asBinder() {
                return linkProxyAsBinder(this);
            }

            /**
             * Returns the remote binder rather than this object, since a Proxy is not itself a
             * Binder.
             */
            private final IBinder $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub_Proxy$asBinder() {
                return mRemote;
            }

            /**
             * Forwarded through call-site cell 38; returns the same descriptor the receiver
             * enforces.
             */
            public String getInterfaceDescriptor() {
                return linkGetInterfaceDescriptor(this);
            }

            private final String $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub_Proxy$getInterfaceDescriptor() {
                return "android.bluetooth.le.IDistanceMeasurementCallback";
            }

            /**
             * Forwarded through call-site cell 40; a RemoteException from transact comes back out
             * unchanged.
             */
            public void onStarted(BluetoothDevice device) throws RemoteException {
                linkProxyOnStarted(this, device);
            }

            private final void $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub_Proxy$onStarted(BluetoothDevice device) throws RemoteException {
                // Takes a pooled parcel tied to the remote binder. asBinder goes through call-site
                // cell 36, so each send makes that call.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    // The token must be written first: the receiver's enforceInterface reads it
                    // before any argument and rejects a missing or different descriptor.
                    _data.writeInterfaceToken("android.bluetooth.le.IDistanceMeasurementCallback");
                    // Writes a presence marker and then the device, with no write flags, so a null
                    // device is sent as null rather than failing.
                    _data.writeTypedObject(device, 0);
                    // With FLAG_ONEWAY, transact returns without waiting for the
                    // receiver, so no reply parcel is passed. Nothing the callback returns or
                    // throws comes back.
                    mRemote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally, so the parcel goes back to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

            /**
             * Forwarded through call-site cell 42.
             */
            public void onStartFail(BluetoothDevice device, int error) throws RemoteException {
                linkProxyOnStartFail(this, device, error);
            }

            /**
             * Writes the device and then the int, the order in which the receiver's case for code
             * 2 reads them.
             */
            private final void $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub_Proxy$onStartFail(BluetoothDevice device, int error) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken("android.bluetooth.le.IDistanceMeasurementCallback");
                    _data.writeTypedObject(device, 0);
                    _data.writeInt(error);
                    // One-way send with code 2, the same no-reply form as onStarted.
                    mRemote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Forwarded through call-site cell 44.
             */
            public void onStopped(BluetoothDevice device, int reason) throws RemoteException {
                linkProxyOnStopped(this, device, reason);
            }

            /**
             * Same layout as onStartFail, sent under code 3; the receiver reads it as the device
             * followed by one int.
             */
            private final void $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub_Proxy$onStopped(BluetoothDevice device, int reason) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken("android.bluetooth.le.IDistanceMeasurementCallback");
                    _data.writeTypedObject(device, 0);
                    _data.writeInt(reason);
                    mRemote.transact(3, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Forwarded through call-site cell 46.
             */
            public void onResult(BluetoothDevice device, DistanceMeasurementResult result) throws RemoteException {
                linkProxyOnResult(this, device, result);
            }

            /**
             * Both arguments are written as typed objects, in the order the receiver's case for
             * code 4 reads them; either may be null.
             */
            private final void $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub_Proxy$onResult(BluetoothDevice device, DistanceMeasurementResult result) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken("android.bluetooth.le.IDistanceMeasurementCallback");
                    _data.writeTypedObject(device, 0);
                    _data.writeTypedObject(result, 0);
                    mRemote.transact(4, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Runs only the init step; the constructor body is not run, so mRemote is not set
             * here.
             */
            public Proxy() {
                $$robo$init();
            }

            /**
             * Stores the initializing result at most once per Proxy.
             */
            protected void $$robo$init() {
                if (__robo_data__ == null) {
                    __robo_data__ = linkProxyInitializing(this);
                }
            }

            public Object $$robo$getData() {
                return __robo_data__;
            }

            /**
             * Call site in cell 33, with the Proxy receiver followed by the remote binder.
             */
            private static void linkProxyConstructor(IDistanceMeasurementCallback.Stub.Proxy target, IBinder remote) {
                Linkage linked = Linkage.cells.get(33);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(33, Linkage.site(proxyBootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                                proxyBinderVoidType(), proxyConstructorHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(33, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(target, remote);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Shared by all Proxy instance call sites (cells 33, 36, 38, 40, 42, 44 and 46). It
             * holds its own lookup of bootstrap, separate from cell 16.
             */
            private static MethodHandle proxyBootstrapHandle() {
                Linkage linked = Linkage.cells.get(34);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(34, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap",
                                proxyBootstrapType()), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(34, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(34, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Same five-parameter bootstrap shape as stubBootstrapType; findStatic needs it
             * exactly.
             */
            private static MethodType proxyBootstrapType() {
                Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
                return MethodType.methodType(CallSite.class, parameters);
            }

            /**
             * Call-site type for the constructor: (Proxy, IBinder)void.
             */
            private static MethodType proxyBinderVoidType() {
                Class<?>[] parameters = {IDistanceMeasurementCallback.Stub.Proxy.class, IBinder.class};
                return MethodType.methodType(void.class, parameters);
            }

            /**
             * The lookup type (IBinder)void becomes (Proxy, IBinder)void once findSpecial adds the
             * receiver, equal to proxyBinderVoidType.
             */
            private static MethodHandle proxyConstructorHandle() {
                Linkage linked = Linkage.cells.get(35);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(35, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Stub.Proxy.class,
                                "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub_Proxy$__constructor__", binderVoidType(),
                                IDistanceMeasurementCallback.Stub.Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(35, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(35, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType binderVoidType() {
                Class<?>[] parameters = {IBinder.class};
                return MethodType.methodType(void.class, parameters);
            }

            /**
             * Call site in cell 36. It is reached on every send, because each proxy method obtains
             * its parcel with asBinder.
             */
            private static IBinder linkProxyAsBinder(IDistanceMeasurementCallback.Stub.Proxy target) {
                Linkage linked = Linkage.cells.get(36);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(36, Linkage.site(proxyBootstrapHandle(), MethodHandles.lookup(), "asBinder", proxyBinderType(),
                                proxyAsBinderHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(36, null, error);
                    }
                }
                try {
                    return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(target);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Receiver-first type (Proxy)IBinder for the asBinder call site.
             */
            private static MethodType proxyBinderType() {
                Class<?>[] parameters = {IDistanceMeasurementCallback.Stub.Proxy.class};
                return MethodType.methodType(IBinder.class, parameters);
            }

            /**
             * Handle to the private body that returns mRemote.
             */
            private static MethodHandle proxyAsBinderHandle() {
                Linkage linked = Linkage.cells.get(37);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(37, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Stub.Proxy.class,
                                "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub_Proxy$asBinder", noArgBinderType(),
                                IDistanceMeasurementCallback.Stub.Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(37, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(37, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType noArgBinderType() {
                Class<?>[] parameters = {};
                return MethodType.methodType(IBinder.class, parameters);
            }

            /**
             * Call site in cell 38, with type (Proxy)String.
             */
            private static String linkGetInterfaceDescriptor(IDistanceMeasurementCallback.Stub.Proxy target) {
                Linkage linked = Linkage.cells.get(38);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(38, Linkage.site(proxyBootstrapHandle(), MethodHandles.lookup(), "getInterfaceDescriptor",
                                proxyStringType(), proxyGetInterfaceDescriptorHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(38, null, error);
                    }
                }
                try {
                    return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            private static MethodType proxyStringType() {
                Class<?>[] parameters = {IDistanceMeasurementCallback.Stub.Proxy.class};
                return MethodType.methodType(String.class, parameters);
            }

            /**
             * The lookup type ()String gains the Proxy receiver, giving proxyStringType.
             */
            private static MethodHandle proxyGetInterfaceDescriptorHandle() {
                Linkage linked = Linkage.cells.get(39);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(39, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Stub.Proxy.class,
                                "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub_Proxy$getInterfaceDescriptor",
                                noArgStringType(), IDistanceMeasurementCallback.Stub.Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(39, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(39, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType noArgStringType() {
                Class<?>[] parameters = {};
                return MethodType.methodType(String.class, parameters);
            }

            /**
             * Call site in cell 40. The invokeExact descriptor (Proxy, BluetoothDevice)void must
             * equal proxyDeviceVoidType.
             */
            private static void linkProxyOnStarted(IDistanceMeasurementCallback.Stub.Proxy target, BluetoothDevice device) {
                Linkage linked = Linkage.cells.get(40);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(40, Linkage.site(proxyBootstrapHandle(), MethodHandles.lookup(), "onStarted",
                                proxyDeviceVoidType(), proxyOnStartedHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(40, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(target, device);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            private static MethodType proxyDeviceVoidType() {
                Class<?>[] parameters = {IDistanceMeasurementCallback.Stub.Proxy.class, BluetoothDevice.class};
                return MethodType.methodType(void.class, parameters);
            }

            /**
             * The lookup type (BluetoothDevice)void becomes (Proxy, BluetoothDevice)void as a
             * findSpecial handle.
             */
            private static MethodHandle proxyOnStartedHandle() {
                Linkage linked = Linkage.cells.get(41);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(41, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Stub.Proxy.class,
                                "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub_Proxy$onStarted", deviceVoidType(),
                                IDistanceMeasurementCallback.Stub.Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(41, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(41, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType deviceVoidType() {
                Class<?>[] parameters = {BluetoothDevice.class};
                return MethodType.methodType(void.class, parameters);
            }

            /**
             * Call site in cell 42; the receiver, device and int are passed in that order.
             */
            private static void linkProxyOnStartFail(IDistanceMeasurementCallback.Stub.Proxy target, BluetoothDevice device, int error) {
                Linkage linked = Linkage.cells.get(42);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(42, Linkage.site(proxyBootstrapHandle(), MethodHandles.lookup(), "onStartFail",
                                proxyDeviceIntVoidType(), proxyOnStartFailHandle(), 0), null);
                    } catch (LinkageError throwable) {
                        linked = Linkage.keep(42, null, throwable);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(target, device, error);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Shared by the onStartFail and onStopped call sites (cells 42 and 44), since both
             * take a device and one int.
             */
            private static MethodType proxyDeviceIntVoidType() {
                Class<?>[] parameters = {IDistanceMeasurementCallback.Stub.Proxy.class, BluetoothDevice.class, int.class};
                return MethodType.methodType(void.class, parameters);
            }

            /**
             * Cell 43; the lookup type is shared with the onStopped handle in cell 45.
             */
            private static MethodHandle proxyOnStartFailHandle() {
                Linkage linked = Linkage.cells.get(43);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(43, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Stub.Proxy.class,
                                "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub_Proxy$onStartFail", deviceIntVoidType(),
                                IDistanceMeasurementCallback.Stub.Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(43, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(43, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Lookup type without the receiver, used for the onStartFail and onStopped bodies.
             */
            private static MethodType deviceIntVoidType() {
                Class<?>[] parameters = {BluetoothDevice.class, int.class};
                return MethodType.methodType(void.class, parameters);
            }

            /**
             * Call site in cell 44. The int is named reason here, and is passed where the
             * call-site type expects the int.
             */
            private static void linkProxyOnStopped(IDistanceMeasurementCallback.Stub.Proxy target, BluetoothDevice device, int reason) {
                Linkage linked = Linkage.cells.get(44);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(44, Linkage.site(proxyBootstrapHandle(), MethodHandles.lookup(), "onStopped",
                                proxyDeviceIntVoidType(), proxyOnStoppedHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(44, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(target, device, reason);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Cell 45; it reuses deviceIntVoidType for the lookup.
             */
            private static MethodHandle proxyOnStoppedHandle() {
                Linkage linked = Linkage.cells.get(45);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(45, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Stub.Proxy.class,
                                "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub_Proxy$onStopped", deviceIntVoidType(),
                                IDistanceMeasurementCallback.Stub.Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(45, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(45, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Call site in cell 46, with type (Proxy, BluetoothDevice,
             * DistanceMeasurementResult)void.
             */
            private static void linkProxyOnResult(IDistanceMeasurementCallback.Stub.Proxy target, BluetoothDevice device, DistanceMeasurementResult result) {
                Linkage linked = Linkage.cells.get(46);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(46, Linkage.site(proxyBootstrapHandle(), MethodHandles.lookup(), "onResult",
                                proxyDeviceResultVoidType(), proxyOnResultHandle(), 0), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(46, null, error);
                    }
                }
                try {
                    ((CallSite) linked.get()).getTarget().invokeExact(target, device, result);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            private static MethodType proxyDeviceResultVoidType() {
                Class<?>[] parameters = {IDistanceMeasurementCallback.Stub.Proxy.class, BluetoothDevice.class, DistanceMeasurementResult.class};
                return MethodType.methodType(void.class, parameters);
            }

            /**
             * The lookup type (BluetoothDevice, DistanceMeasurementResult)void gains the Proxy
             * receiver, matching proxyDeviceResultVoidType.
             */
            private static MethodHandle proxyOnResultHandle() {
                Linkage linked = Linkage.cells.get(47);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(47, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Stub.Proxy.class,
                                "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Stub_Proxy$onResult",
                                deviceResultVoidType(), IDistanceMeasurementCallback.Stub.Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(47, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(47, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType deviceResultVoidType() {
                Class<?>[] parameters = {BluetoothDevice.class, DistanceMeasurementResult.class};
                return MethodType.methodType(void.class, parameters);
            }

            /**
             * Cell 48 holds a call site with no target handle, built through bootstrapInit; its
             * result becomes this Proxy's __robo_data__.
             */
            private static Object linkProxyInitializing(IDistanceMeasurementCallback.Stub.Proxy target) {
                Linkage linked = Linkage.cells.get(48);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(48, Linkage.site(proxyInitBootstrapHandle(), MethodHandles.lookup(), "initializing",
                                proxyObjectType()), null);
                    } catch (LinkageError error) {
                        linked = Linkage.keep(48, null, error);
                    }
                }
                try {
                    return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
                } catch (Throwable thrown) {
                    throw Linkage.pass(thrown);
                }
            }

            /**
             * Cell 49 is a separate lookup of bootstrapInit for Proxy, distinct from cell 32 used
             * by Stub.
             */
            private static MethodHandle proxyInitBootstrapHandle() {
                Linkage linked = Linkage.cells.get(49);
                if (linked == null) {
                    try {
                        linked = Linkage.keep(49, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                                proxyInitBootstrapType()), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage.keep(49, null, Linkage.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage.keep(49, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType proxyInitBootstrapType() {
                Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
                return MethodType.methodType(CallSite.class, parameters);
            }

            private static MethodType proxyObjectType() {
                Class<?>[] parameters = {IDistanceMeasurementCallback.Stub.Proxy.class};
                return MethodType.methodType(Object.class, parameters);
            }
        }
    }

    /**
     * Implementation whose callback bodies are all empty, so every event is accepted and dropped.
     * Its asBinder gives null, so it has no Binder to pass to another process. It uses cells 0 to
     * 14.
     */
    class Default implements IDistanceMeasurementCallback, ShadowedObject
    {
        public transient Object __robo_data__;

        private void $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Default$__constructor__() {
        }

        private void __constructor__() {
            $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Default$__constructor__();
        }

        /**
         * Init data first, then the empty constructor body through call-site cell 0.
         */
        public Default() {
            $$robo$init();
            linkDefaultConstructor(this);
        }

        /**
         * Call site in cell 0, with type (Default)void.
         */
        private static void linkDefaultConstructor(IDistanceMeasurementCallback.Default target) {
            Linkage linked = Linkage.cells.get(0);
            if (linked == null) {
                try {
                    linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                            defaultVoidType(), defaultConstructorHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(0, null, error);
                }
            }
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Shared by every Default instance call site (cells 0, 3, 5, 7, 9 and 11).
         */
        private static MethodHandle bootstrapHandle() {
            Linkage linked = Linkage.cells.get(1);
            if (linked == null) {
                try {
                    linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap",
                            bootstrapType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(1, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(1, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Same five-parameter shape as the Stub and Proxy bootstrap types.
         */
        private static MethodType bootstrapType() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        private static MethodType defaultVoidType() {
            Class<?>[] parameters = {IDistanceMeasurementCallback.Default.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * The lookup type ()void becomes (Default)void once findSpecial adds the receiver.
         */
        private static MethodHandle defaultConstructorHandle() {
            Linkage linked = Linkage.cells.get(2);
            if (linked == null) {
                try {
                    linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Default.class,
                            "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Default$__constructor__", noArgVoidType(),
                            IDistanceMeasurementCallback.Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(2, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(2, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType noArgVoidType() {
            Class<?>[] parameters = {};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Forwarded through call-site cell 11.
         */
        public IBinder asBinder() {
            return linkAsBinder(this);
        }

        /**
         * Null means this callback has no binder behind it.
         */
        private final IBinder $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Default$asBinder() {
            return null;
        }

        /**
         * Forwarded through call-site cell 3.
         */
        public void onStarted(BluetoothDevice device) throws RemoteException {
            linkOnStarted(this, device);
        }

        /**
         * Empty body: the event is dropped.
         */
        private final void $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Default$onStarted(BluetoothDevice device) throws RemoteException {
        }

        /**
         * Call site in cell 3, with type (Default, BluetoothDevice)void.
         */
        private static void linkOnStarted(IDistanceMeasurementCallback.Default target, BluetoothDevice device) {
            Linkage linked = Linkage.cells.get(3);
            if (linked == null) {
                try {
                    linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onStarted",
                            defaultDeviceVoidType(), defaultOnStartedHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(3, null, error);
                }
            }
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(target, device);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        private static MethodType defaultDeviceVoidType() {
            Class<?>[] parameters = {IDistanceMeasurementCallback.Default.class, BluetoothDevice.class};
            return MethodType.methodType(void.class, parameters);
        }

        private static MethodHandle defaultOnStartedHandle() {
            Linkage linked = Linkage.cells.get(4);
            if (linked == null) {
                try {
                    linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Default.class,
                            "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Default$onStarted", deviceVoidType(),
                            IDistanceMeasurementCallback.Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(4, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(4, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType deviceVoidType() {
            Class<?>[] parameters = {BluetoothDevice.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Forwarded through call-site cell 5.
         */
        public void onStartFail(BluetoothDevice device, int error) throws RemoteException {
            linkOnStartFail(this, device, error);
        }

        private final void $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Default$onStartFail(BluetoothDevice device, int error) throws RemoteException {
        }

        /**
         * Call site in cell 5; it shares defaultDeviceIntVoidType with the onStopped site in cell
         * 7.
         */
        private static void linkOnStartFail(IDistanceMeasurementCallback.Default target, BluetoothDevice device, int error) {
            Linkage linked = Linkage.cells.get(5);
            if (linked == null) {
                try {
                    linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onStartFail",
                            defaultDeviceIntVoidType(), defaultOnStartFailHandle(), 0), null);
                } catch (LinkageError throwable) {
                    linked = Linkage.keep(5, null, throwable);
                }
            }
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(target, device, error);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        private static MethodType defaultDeviceIntVoidType() {
            Class<?>[] parameters = {IDistanceMeasurementCallback.Default.class, BluetoothDevice.class, int.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 6; the lookup type (BluetoothDevice, int)void gains the Default receiver.
         */
        private static MethodHandle defaultOnStartFailHandle() {
            Linkage linked = Linkage.cells.get(6);
            if (linked == null) {
                try {
                    linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Default.class,
                            "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Default$onStartFail", deviceIntVoidType(),
                            IDistanceMeasurementCallback.Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(6, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(6, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType deviceIntVoidType() {
            Class<?>[] parameters = {BluetoothDevice.class, int.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Forwarded through call-site cell 7.
         */
        public void onStopped(BluetoothDevice device, int reason) throws RemoteException {
            linkOnStopped(this, device, reason);
        }

        private final void $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Default$onStopped(BluetoothDevice device, int reason) throws RemoteException {
        }

        /**
         * Call site in cell 7; the int named reason fills the int slot of the call-site type.
         */
        private static void linkOnStopped(IDistanceMeasurementCallback.Default target, BluetoothDevice device, int reason) {
            Linkage linked = Linkage.cells.get(7);
            if (linked == null) {
                try {
                    linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onStopped",
                            defaultDeviceIntVoidType(), defaultOnStoppedHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(7, null, error);
                }
            }
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(target, device, reason);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        private static MethodHandle defaultOnStoppedHandle() {
            Linkage linked = Linkage.cells.get(8);
            if (linked == null) {
                try {
                    linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Default.class,
                            "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Default$onStopped", deviceIntVoidType(),
                            IDistanceMeasurementCallback.Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(8, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(8, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Forwarded through call-site cell 9.
         */
        public void onResult(BluetoothDevice device, DistanceMeasurementResult result) throws RemoteException {
            linkOnResult(this, device, result);
        }

        private final void $$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Default$onResult(BluetoothDevice device, DistanceMeasurementResult result) throws RemoteException {
        }

        /**
         * Call site in cell 9, with type (Default, BluetoothDevice,
         * DistanceMeasurementResult)void.
         */
        private static void linkOnResult(IDistanceMeasurementCallback.Default target, BluetoothDevice device, DistanceMeasurementResult result) {
            Linkage linked = Linkage.cells.get(9);
            if (linked == null) {
                try {
                    linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onResult",
                            defaultDeviceResultVoidType(), defaultOnResultHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(9, null, error);
                }
            }
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(target, device, result);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        private static MethodType defaultDeviceResultVoidType() {
            Class<?>[] parameters = {IDistanceMeasurementCallback.Default.class, BluetoothDevice.class, DistanceMeasurementResult.class};
            return MethodType.methodType(void.class, parameters);
        }

        private static MethodHandle defaultOnResultHandle() {
            Linkage linked = Linkage.cells.get(10);
            if (linked == null) {
                try {
                    linked = Linkage.keep(10, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Default.class,
                            "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Default$onResult", deviceResultVoidType(),
                            IDistanceMeasurementCallback.Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(10, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(10, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType deviceResultVoidType() {
            Class<?>[] parameters = {BluetoothDevice.class, DistanceMeasurementResult.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Call site in cell 11; it returns whatever the asBinder body gives, which is null.
         */
        private static IBinder linkAsBinder(IDistanceMeasurementCallback.Default target) {
            Linkage linked = Linkage.cells.get(11);
            if (linked == null) {
                try {
                    linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder",
                            defaultBinderType(), defaultAsBinderHandle(), 0), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(11, null, error);
                }
            }
            try {
                return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        private static MethodType defaultBinderType() {
            Class<?>[] parameters = {IDistanceMeasurementCallback.Default.class};
            return MethodType.methodType(IBinder.class, parameters);
        }

        private static MethodHandle defaultAsBinderHandle() {
            Linkage linked = Linkage.cells.get(12);
            if (linked == null) {
                try {
                    linked = Linkage.keep(12, MethodHandles.lookup().findSpecial(IDistanceMeasurementCallback.Default.class,
                            "$$robo$$android_bluetooth_le_IDistanceMeasurementCallback_Default$asBinder", noArgBinderType(),
                            IDistanceMeasurementCallback.Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(12, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(12, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType noArgBinderType() {
            Class<?>[] parameters = {};
            return MethodType.methodType(IBinder.class, parameters);
        }

        /**
         * Stores the initializing result at most once per Default.
         */
        protected void $$robo$init() {
            if (__robo_data__ == null) {
                __robo_data__ = linkInitializing(this);
            }
        }

        public Object $$robo$getData() {
            return __robo_data__;
        }

        /**
         * Cell 13 holds a call site with no target handle, built through bootstrapInit.
         */
        private static Object linkInitializing(IDistanceMeasurementCallback.Default target) {
            Linkage linked = Linkage.cells.get(13);
            if (linked == null) {
                try {
                    linked = Linkage.keep(13, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing",
                            defaultObjectType()), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(13, null, error);
                }
            }
            try {
                return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                throw Linkage.pass(thrown);
            }
        }

        /**
         * Cell 14 is Default's own lookup of bootstrapInit.
         */
        private static MethodHandle bootstrapInitHandle() {
            Linkage linked = Linkage.cells.get(14);
            if (linked == null) {
                try {
                    linked = Linkage.keep(14, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                            bootstrapInitType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage.keep(14, null, Linkage.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage.keep(14, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType bootstrapInitType() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        private static MethodType defaultObjectType() {
            Class<?>[] parameters = {IDistanceMeasurementCallback.Default.class};
            return MethodType.methodType(Object.class, parameters);
        }
    }

    // Lazily linked call sites and method handles, one cell each; a linkage failure is kept and rethrown on every use.
    final class Linkage
    {
        /**
         * Fixed size of 50: Default uses cells 0 to 14, Stub 15 to 32 and Proxy 33 to 49, and each
         * index is claimed by one method. A new call site needs a new index and a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(50);
        /**
         * Either a CallSite or a MethodHandle, depending on the cell. Callers cast by cell number,
         * so a cell must only ever hold one kind.
         */
        final Object value;
        /**
         * Non-null only for a failed link; such entries are stored with a null value.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        // The first value stored in a cell wins; later attempts get the stored one.
        static Linkage keep(int cell, Object value, LinkageError error) {
            // Two threads may both build a value; only one wins compareAndSet and the loser's
            // object is dropped. The cell is never cleared, so a stored failure is never retried.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Callers reach the stored value only through this method, so a stored failure surfaces at
         * each use before any cast.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are, in order, a lookup, a name and a call-site type, optionally followed
         * by the target handle and an int. Index 2 is therefore the MethodType the caller will use
         * with invokeExact.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // Any other bootstrap result is turned into a ClassCastException, which the catch
                // below wraps in BootstrapMethodError.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Rejects a call site whose target type differs from the requested one. For
                // example, a target of (Stub)Object for a requested (Stub)void fails here at link
                // time instead of at the first invokeExact.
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
         * Like site, but for a bootstrap that produces a plain value. Index 2 is taken as a Class,
         * and the result is passed through an identity handle of that class, so invoke converts it
         * to that type or throws.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // A bootstrap with fewer than two parameters, or one not taking a Lookup first, is
                // refused before it is invoked.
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
         * Maps a reflective lookup failure to the LinkageError that linking the same member would
         * raise. For example, a NoSuchMethodException from findSpecial becomes a NoSuchMethodError
         * carrying the same message.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError already wrapped as the cause is returned as it is, with no new error
            // made.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The default for ClassNotFoundException and other reflective failures. The three
            // checks below replace it for their specific types; since those types are unrelated,
            // at most one applies.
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
            // The new error's cause is the exception's own cause when present; otherwise it is the
            // reflective exception itself, so the trace still shows where the lookup failed.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchanged, checked or not.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The declared RuntimeException return lets callers write throw in front of the call,
            // so the compiler sees the catch block end. Nothing is ever returned, because this
            // line always throws.
            throw (T) thrown;
        }
    }
}
