package android.uwb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;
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
 * Callers get an instance from Stub.asInterface; the five abstract methods near the end are the
 * whole contract, and each one maps to one transaction code in Stub.
 */
public interface IUwbOemExtensionCallback extends IInterface, InstrumentedInterface {

    /**
     * Server side of the contract: a subclass implements the five methods, and onTransact reads
     * each incoming Parcel and calls them on this object. The constructor registers this object
     * under the descriptor, which is what lets asInterface return the object itself when caller
     * and implementation share a process.
     */
    public static abstract class Stub extends Binder implements IUwbOemExtensionCallback, ShadowedObject {

        /**
         * Goes through the call site in cell 20; its body returns null for a null binder, the
         * local object when queryLocalInterface yields an IUwbOemExtensionCallback, and a new
         * Proxy around the binder otherwise.
         */
        public static IUwbOemExtensionCallback asInterface(IBinder obj) {
            return invokeAsInterface(obj);
        }

        @Override
        public IBinder asBinder() {
            // Goes through cell 23; the body returns this, because a Stub is itself the Binder
            // that other processes hold.
            return invokeAsBinder(this);
        }

        public static String getDefaultTransactionName(int transactionCode) {
            // Static, so its call site in cell 25 is linked with bootstrapStatic and takes no
            // receiver; only the int code travels to the body.
            return invokeGetDefaultTransactionName(transactionCode);
        }

        @Override
        public String getTransactionName(int transactionCode) {
            // Goes through cell 27 with this as receiver; the body defers to the static table, so
            // both methods give the same name, or null, for a given code.
            return invokeGetTransactionName(this, transactionCode);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Goes through cell 29; anything the body throws, including a checked RemoteException,
            // reaches the caller unwrapped because the helper rethrows it with CallLinkage.pass.
            return invokeOnTransact(this, code, data, reply, flags);
        }

        @Override
        public int getMaxTransactionId() {
            // Goes through the call site in cell 31 with this as receiver; the value comes from
            // the $$robo$$ body further down.
            return invokeGetMaxTransactionId(this);
        }
        @Override
        protected void $$robo$init() {
            // The null check makes this idempotent once a value is set, so a second call never
            // replaces data already stored; the constructor calls it before invokeConstructor so
            // the data exists before the constructor body runs.
            if (__robo_data__ == null) {
                __robo_data__ = invokeInitializing(this);
            }
        }

        @Override
        public Object $$robo$getData() {
            // Returns what $$robo$init stored; since every constructor calls that first, after
            // construction this holds whatever the initializing call site produced.
            return __robo_data__;
        }
        private void __constructor__() {
            $$robo$$android_uwb_IUwbOemExtensionCallback_Stub$__constructor__();
        }
        /**
         * Order matters: $$robo$init fills __robo_data__ first, then invokeConstructor runs the
         * body through cell 17, and that body calls attachInterface.
         */
        public Stub() { $$robo$init(); invokeConstructor(this); }
        /**
         * Transient, so Java serialization skips it; it is written only by $$robo$init.
         */
        public transient Object __robo_data__;
        /**
         * Codes 1 to 5 are sent by the Proxy methods and matched by literal case labels in
         * onTransact and getDefaultTransactionName, so changing one of these fields without those
         * labels breaks dispatch; code 1 is also the lower bound of the interface token check in
         * onTransact.
         */
        static int TRANSACTION_onSessionStatusNotificationReceived = 1;
        static int TRANSACTION_onDeviceStatusNotificationReceived = 2;
        static int TRANSACTION_onSessionConfigurationReceived = 3;
        static int TRANSACTION_onRangingReportReceived = 4;
        static int TRANSACTION_onCheckPointedTarget = 5;
        private void $$robo$$android_uwb_IUwbOemExtensionCallback_Stub$__constructor__() {
            // Registers this object under the descriptor so queryLocalInterface on this binder
            // returns it; without this step asInterface would wrap even a local Stub in a Proxy
            // and every call would be parceled.
            attachInterface(this, "android.uwb.IUwbOemExtensionCallback");
        }
        private static final IUwbOemExtensionCallback $$robo$$android_uwb_IUwbOemExtensionCallback_Stub$asInterface(IBinder obj) {
            // A null binder gives a null interface rather than a Proxy around null, so callers
            // must check the result.
            if ((obj==null)) {
                return null;
            }
            // Yields the object attached under this descriptor when the binder belongs to this
            // process, and null for a remote binder.
            IInterface iin = obj.queryLocalInterface("android.uwb.IUwbOemExtensionCallback");
            // The instanceof test guards against an object registered under the same descriptor
            // that does not implement this interface; such an object falls through to the Proxy
            // case.
            if (((iin!=null)&&(iin instanceof IUwbOemExtensionCallback))) {
                return ((IUwbOemExtensionCallback) iin);
            }
            // Reached for any remote binder and for a local one without a matching interface; the
            // Proxy turns each method call into a transaction on obj.
            return new Proxy(obj);
        }
        private final IBinder $$robo$$android_uwb_IUwbOemExtensionCallback_Stub$asBinder() {
            return this;
        }
        private static final String $$robo$$android_uwb_IUwbOemExtensionCallback_Stub$getDefaultTransactionName(int transactionCode) {
            // Maps a transaction code to its method name, for example code 4 gives
            // "onRangingReportReceived"; any code outside 1 to 5, such as 0 or 6, falls through
            // the switch to null.
            switch (transactionCode) {
                case 1:
                {
                    return "onSessionStatusNotificationReceived";
                }
                case 2:
                {
                    return "onDeviceStatusNotificationReceived";
                }
                case 3:
                {
                    return "onSessionConfigurationReceived";
                }
                case 4:
                {
                    return "onRangingReportReceived";
                }
                case 5:
                {
                    return "onCheckPointedTarget";
                }
            }
            return null;
        }
        private final String $$robo$$android_uwb_IUwbOemExtensionCallback_Stub$getTransactionName(int transactionCode) {
            // Same answer as the static table for every code, including null for codes it does not
            // know.
            return getDefaultTransactionName(transactionCode);
        }
        private final boolean $$robo$$android_uwb_IUwbOemExtensionCallback_Stub$onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The same descriptor string the Proxy writes as its interface token and the
            // constructor passes to attachInterface; all of them must agree.
            String descriptor = "android.uwb.IUwbOemExtensionCallback";
            // Only codes from 1 up to IBinder.LAST_CALL_TRANSACTION must begin with the interface
            // token written by the Proxy, and enforceInterface throws if the token names another
            // interface; INTERFACE_TRANSACTION lies above that range, so a descriptor query is
            // answered without a token.
            if (((code>=TRANSACTION_onSessionStatusNotificationReceived)&&(code<=IBinder.LAST_CALL_TRANSACTION))) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Replies with the descriptor so a caller can learn which interface this binder
                // serves; returning true marks the code as handled.
                case IBinder.INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            // Each case reads exactly one argument, checks nothing is left over, calls the
            // implementation, and for codes 3 to 5 writes a status header followed by the result.
            switch (code) {
                case 1:
                {
                    PersistableBundle _arg0;
                    // The Proxy writes a presence marker before the bundle, and a zero marker
                    // comes back as null, so implementations must accept a null argument.
                    _arg0 = ((PersistableBundle) ((data).readTypedObject(PersistableBundle.CREATOR)));
                    // Rejects the call when bytes remain after the expected argument, so a caller
                    // that sent extra data fails here before the implementation runs.
                    data.enforceNoDataAvail();
                    // Code 1 writes nothing to reply, because the Proxy sends it one-way and never
                    // reads a reply.
                    this.onSessionStatusNotificationReceived(_arg0);
                    break;
                }
                case 2:
                {
                    PersistableBundle _arg0;
                    _arg0 = ((PersistableBundle) ((data).readTypedObject(PersistableBundle.CREATOR)));
                    data.enforceNoDataAvail();
                    // Like code 1, handled without a reply; the caller does not wait for this call
                    // to finish.
                    this.onDeviceStatusNotificationReceived(_arg0);
                    break;
                }
                case 3:
                {
                    PersistableBundle _arg0;
                    _arg0 = ((PersistableBundle) ((data).readTypedObject(PersistableBundle.CREATOR)));
                    data.enforceNoDataAvail();
                    // Synchronous call: the int result goes back to the Proxy, which is blocked in
                    // transact until this reply is written.
                    int _result = ((this).onSessionConfigurationReceived(_arg0));
                    // The status header must come before the result, matching the Proxy's
                    // readException followed by readInt; swapping the two writes would make the
                    // Proxy read the result as a status.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    break;
                }
                case 4:
                {
                    RangingReport _arg0;
                    _arg0 = ((RangingReport) ((data).readTypedObject(RangingReport.CREATOR)));
                    data.enforceNoDataAvail();
                    RangingReport _result = ((this).onRangingReportReceived(_arg0));
                    reply.writeNoException();
                    // The returned report is written with a presence marker, so a null result
                    // reaches the caller as null; PARCELABLE_WRITE_RETURN_VALUE tells the report's
                    // writeToParcel that it is writing a return value.
                    reply.writeTypedObject(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                case 5:
                {
                    PersistableBundle _arg0;
                    _arg0 = ((PersistableBundle) ((data).readTypedObject(PersistableBundle.CREATOR)));
                    data.enforceNoDataAvail();
                    boolean _result = ((this).onCheckPointedTarget(_arg0));
                    reply.writeNoException();
                    // writeBoolean stores the result as an int, one for true and zero for false,
                    // which the Proxy's readBoolean turns back into a boolean.
                    reply.writeBoolean(_result);
                    break;
                }
                default:
                {
                    // Codes with no case here, such as any code above 5, go to Binder.onTransact,
                    // whose return value says whether the code was handled.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Every handled case ends here after its break, returning true to mark the transaction
            // as consumed.
            return true;
        }
        private final int $$robo$$android_uwb_IUwbOemExtensionCallback_Stub$getMaxTransactionId() {
            return 4;
        }
        /**
         * Each invoke helper follows the same pattern: read its cell, and on first use build the
         * call site and store it with CallLinkage.keep; a LinkageError while linking is stored
         * instead, so every later call rethrows that same error rather than retrying. Cell 17
         * holds the site for the Stub constructor body.
         */
        private static void invokeConstructor(IUwbOemExtensionCallback.Stub _t) {
            CallLinkage _cl = CallLinkage.cells.get(17);
            // The null check is not a lock: two threads may both link at once, but keep stores
            // only the first entry and both threads continue with that one.
            if ((_cl==null)) {
                try {
                    // The bootstrap receives the lookup, the name, the call's full type with the
                    // receiver first, the findSpecial handle whose own type omits the receiver,
                    // and a trailing 0; site then checks that the returned target has exactly the
                    // call's type.
                    _cl = CallLinkage.keep(17, CallLinkage.site(Stub.bootstrapHandle(), MethodHandles.lookup(), "__constructor__", Stub.constructorType(), Stub.constructorHandle(), 0), null);
                }
                catch (LinkageError _t2) {
                    // Any LinkageError raised while linking is kept here, including one rethrown
                    // from cell 18 or 19 by bootstrapHandle or constructorHandle, so one failed
                    // lookup disables every call site built on it.
                    _cl = CallLinkage.keep(17, null, _t2);
                }
            }
            // invokeExact needs the argument and result types to match the call-site type exactly,
            // so the static types in these calls and the casts on results must stay as they are;
            // changing one raises WrongMethodTypeException at run time.
            try {
                ((CallSite)((_cl).get())).getTarget().invokeExact(_t);
            }
            catch (Throwable _t3) {
                // pass rethrows whatever the target threw, checked or not, without wrapping it;
                // the throw keyword is there only so the compiler sees the method end here.
                throw CallLinkage.<RuntimeException>pass(_t3);
            }
        }
        /**
         * Looks up InvokeDynamicSupport.bootstrap once and keeps it in cell 18; Stub's instance
         * call sites in cells 17, 23, 27, 29 and 31 all use this one handle.
         */
        private static MethodHandle bootstrapHandle() {
            CallLinkage _cl = CallLinkage.cells.get(18);
            if ((_cl==null)) {
                try {
                    // findStatic needs the bootstrap's exact signature, which bootstrapType
                    // supplies; a mismatch shows up as NoSuchMethodException.
                    _cl = CallLinkage.keep(18, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", Stub.bootstrapType()), null);
                }
                catch (ReflectiveOperationException _t2) {
                    // failure turns the reflective exception into the matching LinkageError, so a
                    // missing method surfaces as NoSuchMethodError and the caller's LinkageError
                    // handlers can store it.
                    _cl = CallLinkage.keep(18, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(18, null, _t2);
                }
            }
            // get rethrows the stored error on every call when the lookup failed; the calling
            // invoke helper catches it as a LinkageError and stores it in its own cell as well.
            return ((MethodHandle)((_cl).get()));
        }
        private static MethodType bootstrapType() {
            // The shape (Lookup, String, MethodType, MethodHandle, int) returning CallSite that
            // both bootstrap and bootstrapStatic must have; the arguments given to
            // CallLinkage.site must follow this order.
            Class<?>[] _t = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
            return MethodType.methodType(CallSite.class, _t);
        }
        private static MethodType constructorType() {
            // Call-site type with the Stub receiver as its only parameter; the findSpecial handle
            // for the no-argument body ends up with this same type because findSpecial puts the
            // receiver in front of noArgVoidType.
            Class<?>[] _t = {IUwbOemExtensionCallback.Stub.class};
            return MethodType.methodType(void.class, _t);
        }
        private static MethodHandle constructorHandle() {
            CallLinkage _cl = CallLinkage.cells.get(19);
            if ((_cl==null)) {
                try {
                    // findSpecial with Stub as the special caller reaches the private body without
                    // virtual dispatch; it works because MethodHandles.lookup() is called inside
                    // Stub, which has private access to its own members.
                    _cl = CallLinkage.keep(19, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Stub.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Stub$__constructor__", Stub.noArgVoidType(), IUwbOemExtensionCallback.Stub.class), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(19, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(19, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        private static MethodType noArgVoidType() {
            Class<?>[] _t = {};
            return MethodType.methodType(void.class, _t);
        }
        /**
         * No receiver here, so cell 20 uses bootstrapStatic, and asInterfaceType serves as both
         * the call-site type and the findStatic lookup type.
         */
        private static IUwbOemExtensionCallback invokeAsInterface(IBinder obj) {
            CallLinkage _cl = CallLinkage.cells.get(20);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(20, CallLinkage.site(Stub.bootstrapStaticHandle(), MethodHandles.lookup(), "asInterface", Stub.asInterfaceType(), Stub.asInterfaceHandle(), 0), null);
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(20, null, _t2);
                }
            }
            try {
                // The cast to IUwbOemExtensionCallback is part of the exact call type
                // (IBinder)IUwbOemExtensionCallback and cannot be dropped or widened.
                return ((IUwbOemExtensionCallback)((CallSite)((_cl).get())).getTarget().invokeExact(obj));
            }
            catch (Throwable _t2) {
                throw CallLinkage.<RuntimeException>pass(_t2);
            }
        }
        /**
         * Cell 21 holds InvokeDynamicSupport.bootstrapStatic, shared by the two static call sites,
         * asInterface in cell 20 and getDefaultTransactionName in cell 25; it uses the same
         * bootstrapType as the instance bootstrap.
         */
        private static MethodHandle bootstrapStaticHandle() {
            CallLinkage _cl = CallLinkage.cells.get(21);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(21, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", Stub.bootstrapType()), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(21, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(21, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        private static MethodType asInterfaceType() {
            // The type (IBinder)IUwbOemExtensionCallback, used both for the call site and to find
            // the static private body.
            Class<?>[] _t = {IBinder.class};
            return MethodType.methodType(IUwbOemExtensionCallback.class, _t);
        }
        private static MethodHandle asInterfaceHandle() {
            CallLinkage _cl = CallLinkage.cells.get(22);
            if ((_cl==null)) {
                try {
                    // findStatic rather than findSpecial, since the asInterface body is static and
                    // takes no receiver.
                    _cl = CallLinkage.keep(22, MethodHandles.lookup().findStatic(IUwbOemExtensionCallback.Stub.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Stub$asInterface", Stub.asInterfaceType()), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(22, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(22, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        /**
         * Cell 23 holds the asBinder site; the Stub receiver is the only argument.
         */
        private static IBinder invokeAsBinder(IUwbOemExtensionCallback.Stub _t) {
            CallLinkage _cl = CallLinkage.cells.get(23);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(23, CallLinkage.site(Stub.bootstrapHandle(), MethodHandles.lookup(), "asBinder", Stub.stubBinderType(), Stub.asBinderHandle(), 0), null);
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(23, null, _t2);
                }
            }
            try {
                return ((IBinder)((CallSite)((_cl).get())).getTarget().invokeExact(_t));
            }
            catch (Throwable _t2) {
                throw CallLinkage.<RuntimeException>pass(_t2);
            }
        }
        private static MethodType stubBinderType() {
            // Call-site shape (Stub)IBinder; binderNoArgType is the lookup shape of the same body
            // without its receiver.
            Class<?>[] _t = {IUwbOemExtensionCallback.Stub.class};
            return MethodType.methodType(IBinder.class, _t);
        }
        private static MethodHandle asBinderHandle() {
            CallLinkage _cl = CallLinkage.cells.get(24);
            if ((_cl==null)) {
                try {
                    // Cell 24 keeps the handle to the private asBinder body.
                    _cl = CallLinkage.keep(24, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Stub.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Stub$asBinder", Stub.binderNoArgType(), IUwbOemExtensionCallback.Stub.class), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(24, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(24, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        private static MethodType binderNoArgType() {
            Class<?>[] _t = {};
            return MethodType.methodType(IBinder.class, _t);
        }
        /**
         * Cell 25 holds the static name lookup; the int code is passed unboxed because
         * defaultNameType declares int, and boxing it would break invokeExact.
         */
        private static String invokeGetDefaultTransactionName(int transactionCode) {
            CallLinkage _cl = CallLinkage.cells.get(25);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(25, CallLinkage.site(Stub.bootstrapStaticHandle(), MethodHandles.lookup(), "getDefaultTransactionName", Stub.defaultNameType(), Stub.getDefaultTransactionNameHandle(), 0), null);
                }
                catch (LinkageError _t) {
                    _cl = CallLinkage.keep(25, null, _t);
                }
            }
            try {
                return ((String)((CallSite)((_cl).get())).getTarget().invokeExact(transactionCode));
            }
            catch (Throwable _t) {
                throw CallLinkage.<RuntimeException>pass(_t);
            }
        }
        private static MethodType defaultNameType() {
            // Serves twice: as the static call type for cell 25 and as the findSpecial lookup type
            // for getTransactionName, since both bodies take an int and return a String once any
            // receiver is left out.
            Class<?>[] _t = {int.class};
            return MethodType.methodType(String.class, _t);
        }
        private static MethodHandle getDefaultTransactionNameHandle() {
            CallLinkage _cl = CallLinkage.cells.get(26);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(26, MethodHandles.lookup().findStatic(IUwbOemExtensionCallback.Stub.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Stub$getDefaultTransactionName", Stub.defaultNameType()), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(26, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(26, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        /**
         * Cell 27 holds the instance name lookup, whose call type puts the Stub receiver before
         * the int code.
         */
        private static String invokeGetTransactionName(IUwbOemExtensionCallback.Stub _t, int transactionCode) {
            CallLinkage _cl = CallLinkage.cells.get(27);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(27, CallLinkage.site(Stub.bootstrapHandle(), MethodHandles.lookup(), "getTransactionName", Stub.stubIntToStringType(), Stub.getTransactionNameHandle(), 0), null);
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(27, null, _t2);
                }
            }
            try {
                return ((String)((CallSite)((_cl).get())).getTarget().invokeExact(_t, transactionCode));
            }
            catch (Throwable _t2) {
                throw CallLinkage.<RuntimeException>pass(_t2);
            }
        }
        private static MethodType stubIntToStringType() {
            Class<?>[] _t = {IUwbOemExtensionCallback.Stub.class, int.class};
            return MethodType.methodType(String.class, _t);
        }
        private static MethodHandle getTransactionNameHandle() {
            CallLinkage _cl = CallLinkage.cells.get(28);
            if ((_cl==null)) {
                try {
                    // Looked up with defaultNameType, so the resulting handle's type becomes
                    // (Stub, int)String, matching stubIntToStringType as site requires.
                    _cl = CallLinkage.keep(28, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Stub.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Stub$getTransactionName", Stub.defaultNameType(), IUwbOemExtensionCallback.Stub.class), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(28, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(28, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        /**
         * Cell 29 holds the dispatch site; the receiver, code, data, reply and flags are passed in
         * the same order as onTransactType lists them.
         */
        private static boolean invokeOnTransact(IUwbOemExtensionCallback.Stub _t, int code, Parcel data, Parcel reply, int flags) {
            CallLinkage _cl = CallLinkage.cells.get(29);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(29, CallLinkage.site(Stub.bootstrapHandle(), MethodHandles.lookup(), "onTransact", Stub.onTransactType(), Stub.onTransactHandle(), 0), null);
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(29, null, _t2);
                }
            }
            try {
                // The cast to boolean keeps the call's return type primitive, matching
                // onTransactType exactly.
                return ((boolean)((CallSite)((_cl).get())).getTarget().invokeExact(_t, code, data, reply, flags));
            }
            catch (Throwable _t2) {
                throw CallLinkage.<RuntimeException>pass(_t2);
            }
        }
        private static MethodType onTransactType() {
            // The call-site shape includes the Stub receiver; onTransactMethodType below is the
            // same list without it, for the findSpecial lookup.
            Class<?>[] _t = {IUwbOemExtensionCallback.Stub.class, int.class, Parcel.class, Parcel.class, int.class};
            return MethodType.methodType(boolean.class, _t);
        }
        private static MethodHandle onTransactHandle() {
            CallLinkage _cl = CallLinkage.cells.get(30);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(30, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Stub.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Stub$onTransact", Stub.onTransactMethodType(), IUwbOemExtensionCallback.Stub.class), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(30, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(30, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        private static MethodType onTransactMethodType() {
            Class<?>[] _t = {int.class, Parcel.class, Parcel.class, int.class};
            return MethodType.methodType(boolean.class, _t);
        }
        /**
         * Cell 31 holds the getMaxTransactionId site, with the Stub receiver as its only argument.
         */
        private static int invokeGetMaxTransactionId(IUwbOemExtensionCallback.Stub _t) {
            CallLinkage _cl = CallLinkage.cells.get(31);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(31, CallLinkage.site(Stub.bootstrapHandle(), MethodHandles.lookup(), "getMaxTransactionId", Stub.stubIntType(), Stub.getMaxTransactionIdHandle(), 0), null);
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(31, null, _t2);
                }
            }
            try {
                return ((int)((CallSite)((_cl).get())).getTarget().invokeExact(_t));
            }
            catch (Throwable _t2) {
                throw CallLinkage.<RuntimeException>pass(_t2);
            }
        }
        private static MethodType stubIntType() {
            Class<?>[] _t = {IUwbOemExtensionCallback.Stub.class};
            return MethodType.methodType(int.class, _t);
        }
        private static MethodHandle getMaxTransactionIdHandle() {
            CallLinkage _cl = CallLinkage.cells.get(32);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(32, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Stub.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Stub$getMaxTransactionId", Stub.noArgIntType(), IUwbOemExtensionCallback.Stub.class), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(32, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(32, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        private static MethodType noArgIntType() {
            Class<?>[] _t = {};
            return MethodType.methodType(int.class, _t);
        }
        /**
         * Unlike the other sites, cell 33 is linked with bootstrapInit and only the lookup, name
         * and type, with no target handle; the object the site returns becomes the instance's
         * __robo_data__.
         */
        private static Object invokeInitializing(IUwbOemExtensionCallback.Stub _t) {
            CallLinkage _cl = CallLinkage.cells.get(33);
            if ((_cl==null)) {
                try {
                    // site still checks the returned target against initializingStubType, since
                    // arguments[2] is that type here too.
                    _cl = CallLinkage.keep(33, CallLinkage.site(Stub.bootstrapInitHandle(), MethodHandles.lookup(), "initializing", Stub.initializingStubType()), null);
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(33, null, _t2);
                }
            }
            try {
                return ((Object)((CallSite)((_cl).get())).getTarget().invokeExact(_t));
            }
            catch (Throwable _t2) {
                throw CallLinkage.<RuntimeException>pass(_t2);
            }
        }
        /**
         * Cell 34 keeps InvokeDynamicSupport.bootstrapInit, whose three-parameter signature comes
         * from bootstrapInitType.
         */
        private static MethodHandle bootstrapInitHandle() {
            CallLinkage _cl = CallLinkage.cells.get(34);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(34, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", Stub.bootstrapInitType()), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(34, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(34, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        private static MethodType bootstrapInitType() {
            // Only the standard lookup, name and type parameters, matching the three arguments
            // that invokeInitializing passes to site.
            Class<?>[] _t = {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, _t);
        }
        private static MethodType initializingStubType() {
            Class<?>[] _t = {IUwbOemExtensionCallback.Stub.class};
            return MethodType.methodType(Object.class, _t);
        }

        /**
         * Client side of the contract: holds the remote binder and turns each call into a
         * transaction. Instances come from asInterface; every call waits for a reply except the
         * two status notifications, which are sent one-way.
         */
        private static class Proxy implements IUwbOemExtensionCallback, ShadowedObject {

            protected void $$robo$init() {
                // The name resolves to Proxy's own invokeInitializing, which uses cell 52, because
                // the nested declaration hides Stub's version that takes a Stub.
                if (__robo_data__ == null) {
                    __robo_data__ = invokeInitializing(this);
                }
            }

            public Object $$robo$getData() {
                return __robo_data__;
            }
            public transient Object __robo_data__;
            /**
             * Set once by the constructor body; every call transacts on it, and asBinder returns
             * it so the proxy stands for the remote object.
             */
            private IBinder mRemote;
            private void $$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$__constructor__(IBinder remote) {
                this.mRemote = remote;
            }
            private final IBinder $$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$asBinder() {
                // Returns the remote binder rather than this proxy, so passing the proxy on hands
                // over the remote object itself.
                return mRemote;
            }
            private final String $$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$getInterfaceDescriptor() {
                return "android.uwb.IUwbOemExtensionCallback";
            }
            private final void $$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$onSessionStatusNotificationReceived(PersistableBundle params) throws RemoteException {
                // The data parcel is taken from the pool for use with the target binder returned
                // by asBinder, which goes through its call site.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    // The token must be written first, because Stub.onTransact reads and checks it
                    // before any argument.
                    _data.writeInterfaceToken("android.uwb.IUwbOemExtensionCallback");
                    // Flags 0 with a presence marker: a null bundle is written as a zero marker
                    // and the Stub reads it back as null.
                    _data.writeTypedObject(params, 0);
                    // FLAG_ONEWAY with a null reply parcel: transact returns without waiting for
                    // the Stub, so no result and no remote exception come back to this caller.
                    mRemote.transact(TRANSACTION_onSessionStatusNotificationReceived, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    // Returning the parcel to the pool in finally happens even when transact
                    // throws; the parcel must not be touched after recycle.
                    _data.recycle();
                }
            }
            private final void $$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$onDeviceStatusNotificationReceived(PersistableBundle params) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken("android.uwb.IUwbOemExtensionCallback");
                    _data.writeTypedObject(params, 0);
                    // Code 2 uses the same one-way framing as code 1, so this call also returns
                    // before the implementation runs.
                    mRemote.transact(TRANSACTION_onDeviceStatusNotificationReceived, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
            private final int $$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$onSessionConfigurationReceived(PersistableBundle sessionConfig) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                // The reply parcel needs no binder; it only receives the Stub's status header and
                // result.
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.uwb.IUwbOemExtensionCallback");
                    _data.writeTypedObject(sessionConfig, 0);
                    // Flags 0 make the call synchronous: transact blocks until the Stub has
                    // written the reply.
                    mRemote.transact(TRANSACTION_onSessionConfigurationReceived, _data, _reply, 0);
                    // Reads the status header the Stub wrote with writeNoException; if the remote
                    // side reported an exception instead, it is rethrown here and the result is
                    // never read.
                    _reply.readException();
                    // Reads the int the Stub wrote with writeInt right after the status header.
                    int _result = ((_reply).readInt());
                    return _result;
                }
                finally {
                    // Both parcels go back to the pool in finally, the reply first, whether the
                    // call returned or threw.
                    _reply.recycle();
                    _data.recycle();
                }
            }
            private final RangingReport $$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$onRangingReportReceived(RangingReport rangingReport) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.uwb.IUwbOemExtensionCallback");
                    _data.writeTypedObject(rangingReport, 0);
                    // Synchronous like code 3; the Stub writes the returned report after the
                    // status header.
                    mRemote.transact(TRANSACTION_onRangingReportReceived, _data, _reply, 0);
                    _reply.readException();
                    // A zero presence marker from the Stub yields null, so callers must handle a
                    // null report.
                    RangingReport _result = ((RangingReport) ((_reply).readTypedObject(RangingReport.CREATOR)));
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            private final boolean $$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$onCheckPointedTarget(PersistableBundle params) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.uwb.IUwbOemExtensionCallback");
                    _data.writeTypedObject(params, 0);
                    // Synchronous with code 5; the reply holds the status header and then the
                    // boolean encoded as an int.
                    mRemote.transact(TRANSACTION_onCheckPointedTarget, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = ((_reply).readBoolean());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * Same order as Stub's constructor: data first, then the body through cell 35, which
             * stores remote in mRemote.
             */
            Proxy(IBinder remote) { $$robo$init(); invokeConstructor(this, remote); }
            private void __constructor__(IBinder remote) {
                $$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$__constructor__(remote);
            }
            @Override
            public IBinder asBinder() {
                // Goes through cell 38, whose bootstrap is given a handle to the body that returns
                // mRemote.
                return invokeAsBinder(this);
            }
            public String getInterfaceDescriptor() {
                // Goes through cell 40; the body returns the descriptor literal, the same string
                // every Proxy call writes as its token.
                return invokeGetInterfaceDescriptor(this);
            }
            @Override
            public void onSessionStatusNotificationReceived(PersistableBundle params) throws RemoteException {
                // Goes through cell 42, whose bootstrap is given a handle to the one-way body that
                // sends code 1.
                invokeOnSessionStatusNotificationReceived(this, params);
            }
            @Override
            public void onDeviceStatusNotificationReceived(PersistableBundle params) throws RemoteException {
                // Goes through cell 44, whose bootstrap is given a handle to the one-way body that
                // sends code 2.
                invokeOnDeviceStatusNotificationReceived(this, params);
            }
            @Override
            public int onSessionConfigurationReceived(PersistableBundle sessionConfig) throws RemoteException {
                // Goes through cell 46, linked to the synchronous body for code 3 that returns the
                // int from the reply.
                return invokeOnSessionConfigurationReceived(this, sessionConfig);
            }
            @Override
            public RangingReport onRangingReportReceived(RangingReport rangingReport) throws RemoteException {
                // Goes through cell 48, linked to the synchronous body for code 4 that returns the
                // report read from the reply.
                return invokeOnRangingReportReceived(this, rangingReport);
            }
            @Override
            public boolean onCheckPointedTarget(PersistableBundle params) throws RemoteException {
                // Goes through cell 50, linked to the synchronous body for code 5 that returns the
                // boolean from the reply.
                return invokeOnCheckPointedTarget(this, params);
            }
            /**
             * Runs only $$robo$init; unlike Proxy(IBinder) it runs no constructor body, so mRemote
             * stays null.
             */
            public Proxy() { $$robo$init(); }
            /**
             * Cell 35 holds the Proxy constructor site, whose arguments are the Proxy receiver
             * followed by the remote binder.
             */
            private static void invokeConstructor(IUwbOemExtensionCallback.Stub.Proxy _t, IBinder remote) {
                CallLinkage _cl = CallLinkage.cells.get(35);
                if ((_cl==null)) {
                    try {
                        _cl = CallLinkage.keep(35, CallLinkage.site(Stub.Proxy.bootstrapHandle(), MethodHandles.lookup(), "__constructor__", Stub.Proxy.constructorType(), Stub.Proxy.constructorHandle(), 0), null);
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(35, null, _t2);
                    }
                }
                try {
                    ((CallSite)((_cl).get())).getTarget().invokeExact(_t, remote);
                }
                catch (Throwable _t3) {
                    throw CallLinkage.<RuntimeException>pass(_t3);
                }
            }
            /**
             * Proxy keeps its own bootstrap handles in cells 36 and 53 rather than reusing Stub's
             * cells 18 and 34; cell 36 serves every Proxy call site except the initializing one.
             */
            private static MethodHandle bootstrapHandle() {
                CallLinkage _cl = CallLinkage.cells.get(36);
                if ((_cl==null)) {
                    try {
                        _cl = CallLinkage.keep(36, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", Stub.Proxy.bootstrapType()), null);
                    }
                    catch (ReflectiveOperationException _t2) {
                        _cl = CallLinkage.keep(36, null, CallLinkage.failure(_t2));
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(36, null, _t2);
                    }
                }
                return ((MethodHandle)((_cl).get()));
            }
            private static MethodType bootstrapType() {
                Class<?>[] _t = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
                return MethodType.methodType(CallSite.class, _t);
            }
            private static MethodType constructorType() {
                // Call-site shape (Proxy, IBinder)void; constructorBinderType is the same body's
                // lookup shape without the receiver.
                Class<?>[] _t = {IUwbOemExtensionCallback.Stub.Proxy.class, IBinder.class};
                return MethodType.methodType(void.class, _t);
            }
            private static MethodHandle constructorHandle() {
                CallLinkage _cl = CallLinkage.cells.get(37);
                if ((_cl==null)) {
                    try {
                        // Cell 37 keeps the handle to the private body that stores remote.
                        _cl = CallLinkage.keep(37, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Stub.Proxy.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$__constructor__", Stub.Proxy.constructorBinderType(), IUwbOemExtensionCallback.Stub.Proxy.class), null);
                    }
                    catch (ReflectiveOperationException _t2) {
                        _cl = CallLinkage.keep(37, null, CallLinkage.failure(_t2));
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(37, null, _t2);
                    }
                }
                return ((MethodHandle)((_cl).get()));
            }
            private static MethodType constructorBinderType() {
                Class<?>[] _t = {IBinder.class};
                return MethodType.methodType(void.class, _t);
            }
            /**
             * Cell 38 holds the Proxy asBinder site, taking only the Proxy receiver.
             */
            private static IBinder invokeAsBinder(IUwbOemExtensionCallback.Stub.Proxy _t) {
                CallLinkage _cl = CallLinkage.cells.get(38);
                if ((_cl==null)) {
                    try {
                        _cl = CallLinkage.keep(38, CallLinkage.site(Stub.Proxy.bootstrapHandle(), MethodHandles.lookup(), "asBinder", Stub.Proxy.proxyBinderType(), Stub.Proxy.asBinderHandle(), 0), null);
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(38, null, _t2);
                    }
                }
                try {
                    return ((IBinder)((CallSite)((_cl).get())).getTarget().invokeExact(_t));
                }
                catch (Throwable _t2) {
                    throw CallLinkage.<RuntimeException>pass(_t2);
                }
            }
            private static MethodType proxyBinderType() {
                Class<?>[] _t = {IUwbOemExtensionCallback.Stub.Proxy.class};
                return MethodType.methodType(IBinder.class, _t);
            }
            /**
             * Cell 39 keeps the handle to the body that returns mRemote.
             */
            private static MethodHandle asBinderHandle() {
                CallLinkage _cl = CallLinkage.cells.get(39);
                if ((_cl==null)) {
                    try {
                        _cl = CallLinkage.keep(39, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Stub.Proxy.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$asBinder", Stub.Proxy.binderNoArgType(), IUwbOemExtensionCallback.Stub.Proxy.class), null);
                    }
                    catch (ReflectiveOperationException _t2) {
                        _cl = CallLinkage.keep(39, null, CallLinkage.failure(_t2));
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(39, null, _t2);
                    }
                }
                return ((MethodHandle)((_cl).get()));
            }
            private static MethodType binderNoArgType() {
                Class<?>[] _t = {};
                return MethodType.methodType(IBinder.class, _t);
            }
            /**
             * Cell 40 holds the getInterfaceDescriptor site.
             */
            private static String invokeGetInterfaceDescriptor(IUwbOemExtensionCallback.Stub.Proxy _t) {
                CallLinkage _cl = CallLinkage.cells.get(40);
                if ((_cl==null)) {
                    try {
                        _cl = CallLinkage.keep(40, CallLinkage.site(Stub.Proxy.bootstrapHandle(), MethodHandles.lookup(), "getInterfaceDescriptor", Stub.Proxy.proxyStringType(), Stub.Proxy.getInterfaceDescriptorHandle(), 0), null);
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(40, null, _t2);
                    }
                }
                try {
                    return ((String)((CallSite)((_cl).get())).getTarget().invokeExact(_t));
                }
                catch (Throwable _t2) {
                    throw CallLinkage.<RuntimeException>pass(_t2);
                }
            }
            private static MethodType proxyStringType() {
                Class<?>[] _t = {IUwbOemExtensionCallback.Stub.Proxy.class};
                return MethodType.methodType(String.class, _t);
            }
            /**
             * Cell 41 keeps the handle to the body that returns the descriptor literal.
             */
            private static MethodHandle getInterfaceDescriptorHandle() {
                CallLinkage _cl = CallLinkage.cells.get(41);
                if ((_cl==null)) {
                    try {
                        _cl = CallLinkage.keep(41, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Stub.Proxy.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$getInterfaceDescriptor", Stub.Proxy.noArgStringType(), IUwbOemExtensionCallback.Stub.Proxy.class), null);
                    }
                    catch (ReflectiveOperationException _t2) {
                        _cl = CallLinkage.keep(41, null, CallLinkage.failure(_t2));
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(41, null, _t2);
                    }
                }
                return ((MethodHandle)((_cl).get()));
            }
            private static MethodType noArgStringType() {
                Class<?>[] _t = {};
                return MethodType.methodType(String.class, _t);
            }
            /**
             * Cell 42 holds the first notification's site; the bundle argument must be statically
             * typed PersistableBundle for invokeExact.
             */
            private static void invokeOnSessionStatusNotificationReceived(IUwbOemExtensionCallback.Stub.Proxy _t, PersistableBundle params) {
                CallLinkage _cl = CallLinkage.cells.get(42);
                if ((_cl==null)) {
                    try {
                        _cl = CallLinkage.keep(42, CallLinkage.site(Stub.Proxy.bootstrapHandle(), MethodHandles.lookup(), "onSessionStatusNotificationReceived", Stub.Proxy.dispatchVoidType(), Stub.Proxy.onSessionStatusNotificationReceivedHandle(), 0), null);
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(42, null, _t2);
                    }
                }
                try {
                    ((CallSite)((_cl).get())).getTarget().invokeExact(_t, params);
                }
                catch (Throwable _t3) {
                    throw CallLinkage.<RuntimeException>pass(_t3);
                }
            }
            private static MethodType dispatchVoidType() {
                // The call-site shape (Proxy, PersistableBundle)void, shared by both notification
                // sites in cells 42 and 44.
                Class<?>[] _t = {IUwbOemExtensionCallback.Stub.Proxy.class, PersistableBundle.class};
                return MethodType.methodType(void.class, _t);
            }
            private static MethodHandle onSessionStatusNotificationReceivedHandle() {
                CallLinkage _cl = CallLinkage.cells.get(43);
                if ((_cl==null)) {
                    try {
                        // Cell 43 keeps the handle to the one-way body for code 1.
                        _cl = CallLinkage.keep(43, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Stub.Proxy.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$onSessionStatusNotificationReceived", Stub.Proxy.bundleVoidType(), IUwbOemExtensionCallback.Stub.Proxy.class), null);
                    }
                    catch (ReflectiveOperationException _t2) {
                        _cl = CallLinkage.keep(43, null, CallLinkage.failure(_t2));
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(43, null, _t2);
                    }
                }
                return ((MethodHandle)((_cl).get()));
            }
            private static MethodType bundleVoidType() {
                // Lookup shape (PersistableBundle)void without the receiver, shared by the handles
                // in cells 43 and 45.
                Class<?>[] _t = {PersistableBundle.class};
                return MethodType.methodType(void.class, _t);
            }
            /**
             * Cell 44 holds the second notification's site, using the same call type as cell 42.
             */
            private static void invokeOnDeviceStatusNotificationReceived(IUwbOemExtensionCallback.Stub.Proxy _t, PersistableBundle params) {
                CallLinkage _cl = CallLinkage.cells.get(44);
                if ((_cl==null)) {
                    try {
                        _cl = CallLinkage.keep(44, CallLinkage.site(Stub.Proxy.bootstrapHandle(), MethodHandles.lookup(), "onDeviceStatusNotificationReceived", Stub.Proxy.dispatchVoidType(), Stub.Proxy.onDeviceStatusNotificationReceivedHandle(), 0), null);
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(44, null, _t2);
                    }
                }
                try {
                    ((CallSite)((_cl).get())).getTarget().invokeExact(_t, params);
                }
                catch (Throwable _t3) {
                    throw CallLinkage.<RuntimeException>pass(_t3);
                }
            }
            private static MethodHandle onDeviceStatusNotificationReceivedHandle() {
                CallLinkage _cl = CallLinkage.cells.get(45);
                if ((_cl==null)) {
                    try {
                        // Cell 45 keeps the handle to the one-way body for code 2.
                        _cl = CallLinkage.keep(45, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Stub.Proxy.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$onDeviceStatusNotificationReceived", Stub.Proxy.bundleVoidType(), IUwbOemExtensionCallback.Stub.Proxy.class), null);
                    }
                    catch (ReflectiveOperationException _t2) {
                        _cl = CallLinkage.keep(45, null, CallLinkage.failure(_t2));
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(45, null, _t2);
                    }
                }
                return ((MethodHandle)((_cl).get()));
            }
            /**
             * Cell 46 holds the session configuration site; the cast to int keeps the return type
             * primitive as dispatchIntType requires.
             */
            private static int invokeOnSessionConfigurationReceived(IUwbOemExtensionCallback.Stub.Proxy _t, PersistableBundle sessionConfig) {
                CallLinkage _cl = CallLinkage.cells.get(46);
                if ((_cl==null)) {
                    try {
                        _cl = CallLinkage.keep(46, CallLinkage.site(Stub.Proxy.bootstrapHandle(), MethodHandles.lookup(), "onSessionConfigurationReceived", Stub.Proxy.dispatchIntType(), Stub.Proxy.onSessionConfigurationReceivedHandle(), 0), null);
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(46, null, _t2);
                    }
                }
                try {
                    return ((int)((CallSite)((_cl).get())).getTarget().invokeExact(_t, sessionConfig));
                }
                catch (Throwable _t2) {
                    throw CallLinkage.<RuntimeException>pass(_t2);
                }
            }
            private static MethodType dispatchIntType() {
                // Call-site shape (Proxy, PersistableBundle)int for cell 46.
                Class<?>[] _t = {IUwbOemExtensionCallback.Stub.Proxy.class, PersistableBundle.class};
                return MethodType.methodType(int.class, _t);
            }
            private static MethodHandle onSessionConfigurationReceivedHandle() {
                CallLinkage _cl = CallLinkage.cells.get(47);
                if ((_cl==null)) {
                    try {
                        // Cell 47 keeps the handle to the synchronous body for code 3.
                        _cl = CallLinkage.keep(47, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Stub.Proxy.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$onSessionConfigurationReceived", Stub.Proxy.bundleIntType(), IUwbOemExtensionCallback.Stub.Proxy.class), null);
                    }
                    catch (ReflectiveOperationException _t2) {
                        _cl = CallLinkage.keep(47, null, CallLinkage.failure(_t2));
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(47, null, _t2);
                    }
                }
                return ((MethodHandle)((_cl).get()));
            }
            private static MethodType bundleIntType() {
                Class<?>[] _t = {PersistableBundle.class};
                return MethodType.methodType(int.class, _t);
            }
            /**
             * Cell 48 holds the ranging report site; both the argument and the result are
             * RangingReport.
             */
            private static RangingReport invokeOnRangingReportReceived(IUwbOemExtensionCallback.Stub.Proxy _t, RangingReport rangingReport) {
                CallLinkage _cl = CallLinkage.cells.get(48);
                if ((_cl==null)) {
                    try {
                        _cl = CallLinkage.keep(48, CallLinkage.site(Stub.Proxy.bootstrapHandle(), MethodHandles.lookup(), "onRangingReportReceived", Stub.Proxy.dispatchReportType(), Stub.Proxy.onRangingReportReceivedHandle(), 0), null);
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(48, null, _t2);
                    }
                }
                try {
                    return ((RangingReport)((CallSite)((_cl).get())).getTarget().invokeExact(_t, rangingReport));
                }
                catch (Throwable _t2) {
                    throw CallLinkage.<RuntimeException>pass(_t2);
                }
            }
            private static MethodType dispatchReportType() {
                // Call-site shape (Proxy, RangingReport)RangingReport for cell 48.
                Class<?>[] _t = {IUwbOemExtensionCallback.Stub.Proxy.class, RangingReport.class};
                return MethodType.methodType(RangingReport.class, _t);
            }
            private static MethodHandle onRangingReportReceivedHandle() {
                CallLinkage _cl = CallLinkage.cells.get(49);
                if ((_cl==null)) {
                    try {
                        // Cell 49 keeps the handle to the synchronous body for code 4.
                        _cl = CallLinkage.keep(49, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Stub.Proxy.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$onRangingReportReceived", Stub.Proxy.reportType(), IUwbOemExtensionCallback.Stub.Proxy.class), null);
                    }
                    catch (ReflectiveOperationException _t2) {
                        _cl = CallLinkage.keep(49, null, CallLinkage.failure(_t2));
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(49, null, _t2);
                    }
                }
                return ((MethodHandle)((_cl).get()));
            }
            private static MethodType reportType() {
                Class<?>[] _t = {RangingReport.class};
                return MethodType.methodType(RangingReport.class, _t);
            }
            /**
             * Cell 50 holds the onCheckPointedTarget site; its result is cast to boolean for the
             * exact call type.
             */
            private static boolean invokeOnCheckPointedTarget(IUwbOemExtensionCallback.Stub.Proxy _t, PersistableBundle params) {
                CallLinkage _cl = CallLinkage.cells.get(50);
                if ((_cl==null)) {
                    try {
                        _cl = CallLinkage.keep(50, CallLinkage.site(Stub.Proxy.bootstrapHandle(), MethodHandles.lookup(), "onCheckPointedTarget", Stub.Proxy.dispatchBooleanType(), Stub.Proxy.onCheckPointedTargetHandle(), 0), null);
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(50, null, _t2);
                    }
                }
                try {
                    return ((boolean)((CallSite)((_cl).get())).getTarget().invokeExact(_t, params));
                }
                catch (Throwable _t2) {
                    throw CallLinkage.<RuntimeException>pass(_t2);
                }
            }
            private static MethodType dispatchBooleanType() {
                // Call-site shape (Proxy, PersistableBundle)boolean for cell 50.
                Class<?>[] _t = {IUwbOemExtensionCallback.Stub.Proxy.class, PersistableBundle.class};
                return MethodType.methodType(boolean.class, _t);
            }
            private static MethodHandle onCheckPointedTargetHandle() {
                CallLinkage _cl = CallLinkage.cells.get(51);
                if ((_cl==null)) {
                    try {
                        // Cell 51 keeps the handle to the synchronous body for code 5.
                        _cl = CallLinkage.keep(51, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Stub.Proxy.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Stub_Proxy$onCheckPointedTarget", Stub.Proxy.bundleBooleanType(), IUwbOemExtensionCallback.Stub.Proxy.class), null);
                    }
                    catch (ReflectiveOperationException _t2) {
                        _cl = CallLinkage.keep(51, null, CallLinkage.failure(_t2));
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(51, null, _t2);
                    }
                }
                return ((MethodHandle)((_cl).get()));
            }
            private static MethodType bundleBooleanType() {
                Class<?>[] _t = {PersistableBundle.class};
                return MethodType.methodType(boolean.class, _t);
            }
            /**
             * Cell 52 holds the Proxy initializing site, linked without a target handle in the
             * same way as Stub's cell 33.
             */
            private static Object invokeInitializing(IUwbOemExtensionCallback.Stub.Proxy _t) {
                CallLinkage _cl = CallLinkage.cells.get(52);
                if ((_cl==null)) {
                    try {
                        _cl = CallLinkage.keep(52, CallLinkage.site(Stub.Proxy.bootstrapInitHandle(), MethodHandles.lookup(), "initializing", Stub.Proxy.initializingProxyType()), null);
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(52, null, _t2);
                    }
                }
                try {
                    return ((Object)((CallSite)((_cl).get())).getTarget().invokeExact(_t));
                }
                catch (Throwable _t2) {
                    throw CallLinkage.<RuntimeException>pass(_t2);
                }
            }
            /**
             * Cell 53 is the highest index in use, which is why the shared array holds 54 entries.
             */
            private static MethodHandle bootstrapInitHandle() {
                CallLinkage _cl = CallLinkage.cells.get(53);
                if ((_cl==null)) {
                    try {
                        _cl = CallLinkage.keep(53, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", Stub.Proxy.bootstrapInitType()), null);
                    }
                    catch (ReflectiveOperationException _t2) {
                        _cl = CallLinkage.keep(53, null, CallLinkage.failure(_t2));
                    }
                    catch (LinkageError _t2) {
                        _cl = CallLinkage.keep(53, null, _t2);
                    }
                }
                return ((MethodHandle)((_cl).get()));
            }
            private static MethodType bootstrapInitType() {
                Class<?>[] _t = {MethodHandles.Lookup.class, String.class, MethodType.class};
                return MethodType.methodType(CallSite.class, _t);
            }
            private static MethodType initializingProxyType() {
                Class<?>[] _t = {IUwbOemExtensionCallback.Stub.Proxy.class};
                return MethodType.methodType(Object.class, _t);
            }
        }

    }

    /**
     * Sent one-way as code 1; the caller does not wait, and no result or remote exception comes
     * back.
     */
    void onSessionStatusNotificationReceived(PersistableBundle params) throws RemoteException;

    /**
     * Sent one-way as code 2, with the same framing and the same lack of a reply as code 1.
     */
    void onDeviceStatusNotificationReceived(PersistableBundle params) throws RemoteException;

    /**
     * Code 3, synchronous: the caller blocks until the int result arrives, and a remote exception
     * is rethrown to it.
     */
    int onSessionConfigurationReceived(PersistableBundle sessionConfig) throws RemoteException;

    /**
     * Code 4, synchronous; both the argument and the result may be null, since each travels with a
     * presence marker.
     */
    RangingReport onRangingReportReceived(RangingReport rangingReport) throws RemoteException;

    /**
     * Code 5, synchronous; the boolean result travels as an int in the reply.
     */
    boolean onCheckPointedTarget(PersistableBundle params) throws RemoteException;

    /**
     * The same literal appears in attachInterface, queryLocalInterface, enforceInterface and
     * writeInterfaceToken; all uses must agree, or local lookups miss and the token checks fail.
     */
    String DESCRIPTOR = "android.uwb.IUwbOemExtensionCallback";
    /**
     * Answers every call with an empty result: the two notifications do nothing,
     * onSessionConfigurationReceived gives 0, onRangingReportReceived gives null,
     * onCheckPointedTarget gives false and asBinder gives null, so it has no binder to pass to
     * another process.
     */
    static class Default implements IUwbOemExtensionCallback, ShadowedObject {

        protected void $$robo$init() {
            // Fills __robo_data__ from cell 15 the first time, using Default's own
            // invokeInitializing.
            if (__robo_data__ == null) {
                __robo_data__ = invokeInitializing(this);
            }
        }

        public Object $$robo$getData() {
            return __robo_data__;
        }
        private void __constructor__() {
            $$robo$$android_uwb_IUwbOemExtensionCallback_Default$__constructor__();
        }
        /**
         * Same order as the other constructors: data first, then the empty body through cell 0.
         */
        public Default() { $$robo$init(); invokeConstructor(this); }
        public transient Object __robo_data__;
        @Override public void onSessionStatusNotificationReceived(PersistableBundle params) throws RemoteException {
            // Goes through cell 3, whose bootstrap is given a handle to the empty body below.
            invokeOnSessionStatusNotificationReceived(this, params);
        }
        @Override public void onDeviceStatusNotificationReceived(PersistableBundle params) throws RemoteException {
            invokeOnDeviceStatusNotificationReceived(this, params);
        }
        @Override public int onSessionConfigurationReceived(PersistableBundle sessionConfig) throws RemoteException {
            // Goes through cell 7, whose bootstrap is given a handle to the body that returns 0.
            return invokeOnSessionConfigurationReceived(this, sessionConfig);
        }
        @Override public RangingReport onRangingReportReceived(RangingReport rangingReport) throws RemoteException {
            // Goes through cell 9, linked to the body that returns null.
            return invokeOnRangingReportReceived(this, rangingReport);
        }
        @Override public boolean onCheckPointedTarget(PersistableBundle params) throws RemoteException {
            // Goes through cell 11, linked to the body that returns false.
            return invokeOnCheckPointedTarget(this, params);
        }
        @Override
        public IBinder asBinder() {
            // Goes through cell 13, linked to the body that returns null, so asInterface on this
            // result is never reached through a binder.
            return invokeAsBinder(this);
        }
        private void $$robo$$android_uwb_IUwbOemExtensionCallback_Default$__constructor__() {
        }
        private final IBinder $$robo$$android_uwb_IUwbOemExtensionCallback_Default$asBinder() {
            return null;
        }
        private final void $$robo$$android_uwb_IUwbOemExtensionCallback_Default$onSessionStatusNotificationReceived(PersistableBundle params) throws RemoteException {
        }
        private final void $$robo$$android_uwb_IUwbOemExtensionCallback_Default$onDeviceStatusNotificationReceived(PersistableBundle params) throws RemoteException {
        }
        private final int $$robo$$android_uwb_IUwbOemExtensionCallback_Default$onSessionConfigurationReceived(PersistableBundle sessionConfig) throws RemoteException {
            return 0;
        }
        private final RangingReport $$robo$$android_uwb_IUwbOemExtensionCallback_Default$onRangingReportReceived(RangingReport rangingReport) throws RemoteException {
            return null;
        }
        private final boolean $$robo$$android_uwb_IUwbOemExtensionCallback_Default$onCheckPointedTarget(PersistableBundle params) throws RemoteException {
            return false;
        }
        /**
         * Cell 0 holds the Default constructor site, whose body does nothing.
         */
        private static void invokeConstructor(IUwbOemExtensionCallback.Default _t) {
            CallLinkage _cl = CallLinkage.cells.get(0);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(0, CallLinkage.site(Default.bootstrapHandle(), MethodHandles.lookup(), "__constructor__", Default.constructorType(), Default.constructorHandle(), 0), null);
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(0, null, _t2);
                }
            }
            try {
                ((CallSite)((_cl).get())).getTarget().invokeExact(_t);
            }
            catch (Throwable _t3) {
                throw CallLinkage.<RuntimeException>pass(_t3);
            }
        }
        /**
         * Cell 1 keeps InvokeDynamicSupport.bootstrap for Default's instance sites in cells 0, 3,
         * 5, 7, 9, 11 and 13.
         */
        private static MethodHandle bootstrapHandle() {
            CallLinkage _cl = CallLinkage.cells.get(1);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", Default.bootstrapType()), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(1, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(1, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        private static MethodType bootstrapType() {
            Class<?>[] _t = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
            return MethodType.methodType(CallSite.class, _t);
        }
        private static MethodType constructorType() {
            Class<?>[] _t = {IUwbOemExtensionCallback.Default.class};
            return MethodType.methodType(void.class, _t);
        }
        /**
         * Cell 2 keeps the handle to the empty constructor body.
         */
        private static MethodHandle constructorHandle() {
            CallLinkage _cl = CallLinkage.cells.get(2);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(2, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Default.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Default$__constructor__", Default.noArgVoidType(), IUwbOemExtensionCallback.Default.class), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(2, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(2, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        private static MethodType noArgVoidType() {
            Class<?>[] _t = {};
            return MethodType.methodType(void.class, _t);
        }
        /**
         * Cell 3 holds the first notification's site, typed with Default as the receiver.
         */
        private static void invokeOnSessionStatusNotificationReceived(IUwbOemExtensionCallback.Default _t, PersistableBundle params) {
            CallLinkage _cl = CallLinkage.cells.get(3);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(3, CallLinkage.site(Default.bootstrapHandle(), MethodHandles.lookup(), "onSessionStatusNotificationReceived", Default.dispatchVoidType(), Default.onSessionStatusNotificationReceivedHandle(), 0), null);
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(3, null, _t2);
                }
            }
            try {
                ((CallSite)((_cl).get())).getTarget().invokeExact(_t, params);
            }
            catch (Throwable _t3) {
                throw CallLinkage.<RuntimeException>pass(_t3);
            }
        }
        private static MethodType dispatchVoidType() {
            Class<?>[] _t = {IUwbOemExtensionCallback.Default.class, PersistableBundle.class};
            return MethodType.methodType(void.class, _t);
        }
        /**
         * Cell 4 keeps the handle to the empty body for the first notification.
         */
        private static MethodHandle onSessionStatusNotificationReceivedHandle() {
            CallLinkage _cl = CallLinkage.cells.get(4);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(4, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Default.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Default$onSessionStatusNotificationReceived", Default.bundleVoidType(), IUwbOemExtensionCallback.Default.class), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(4, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(4, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        private static MethodType bundleVoidType() {
            Class<?>[] _t = {PersistableBundle.class};
            return MethodType.methodType(void.class, _t);
        }
        /**
         * Cell 5 holds the second notification's site, sharing dispatchVoidType with cell 3.
         */
        private static void invokeOnDeviceStatusNotificationReceived(IUwbOemExtensionCallback.Default _t, PersistableBundle params) {
            CallLinkage _cl = CallLinkage.cells.get(5);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(5, CallLinkage.site(Default.bootstrapHandle(), MethodHandles.lookup(), "onDeviceStatusNotificationReceived", Default.dispatchVoidType(), Default.onDeviceStatusNotificationReceivedHandle(), 0), null);
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(5, null, _t2);
                }
            }
            try {
                ((CallSite)((_cl).get())).getTarget().invokeExact(_t, params);
            }
            catch (Throwable _t3) {
                throw CallLinkage.<RuntimeException>pass(_t3);
            }
        }
        /**
         * Cell 6 keeps the handle to the empty body for the second notification.
         */
        private static MethodHandle onDeviceStatusNotificationReceivedHandle() {
            CallLinkage _cl = CallLinkage.cells.get(6);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(6, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Default.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Default$onDeviceStatusNotificationReceived", Default.bundleVoidType(), IUwbOemExtensionCallback.Default.class), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(6, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(6, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        /**
         * Cell 7 holds the session configuration site, which returns an int.
         */
        private static int invokeOnSessionConfigurationReceived(IUwbOemExtensionCallback.Default _t, PersistableBundle sessionConfig) {
            CallLinkage _cl = CallLinkage.cells.get(7);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(7, CallLinkage.site(Default.bootstrapHandle(), MethodHandles.lookup(), "onSessionConfigurationReceived", Default.dispatchIntType(), Default.onSessionConfigurationReceivedHandle(), 0), null);
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(7, null, _t2);
                }
            }
            try {
                return ((int)((CallSite)((_cl).get())).getTarget().invokeExact(_t, sessionConfig));
            }
            catch (Throwable _t2) {
                throw CallLinkage.<RuntimeException>pass(_t2);
            }
        }
        private static MethodType dispatchIntType() {
            Class<?>[] _t = {IUwbOemExtensionCallback.Default.class, PersistableBundle.class};
            return MethodType.methodType(int.class, _t);
        }
        /**
         * Cell 8 keeps the handle to the body that returns 0.
         */
        private static MethodHandle onSessionConfigurationReceivedHandle() {
            CallLinkage _cl = CallLinkage.cells.get(8);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(8, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Default.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Default$onSessionConfigurationReceived", Default.bundleIntType(), IUwbOemExtensionCallback.Default.class), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(8, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(8, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        private static MethodType bundleIntType() {
            Class<?>[] _t = {PersistableBundle.class};
            return MethodType.methodType(int.class, _t);
        }
        /**
         * Cell 9 holds the ranging report site.
         */
        private static RangingReport invokeOnRangingReportReceived(IUwbOemExtensionCallback.Default _t, RangingReport rangingReport) {
            CallLinkage _cl = CallLinkage.cells.get(9);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(9, CallLinkage.site(Default.bootstrapHandle(), MethodHandles.lookup(), "onRangingReportReceived", Default.dispatchReportType(), Default.onRangingReportReceivedHandle(), 0), null);
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(9, null, _t2);
                }
            }
            try {
                return ((RangingReport)((CallSite)((_cl).get())).getTarget().invokeExact(_t, rangingReport));
            }
            catch (Throwable _t2) {
                throw CallLinkage.<RuntimeException>pass(_t2);
            }
        }
        private static MethodType dispatchReportType() {
            Class<?>[] _t = {IUwbOemExtensionCallback.Default.class, RangingReport.class};
            return MethodType.methodType(RangingReport.class, _t);
        }
        /**
         * Cell 10 keeps the handle to the body that returns null.
         */
        private static MethodHandle onRangingReportReceivedHandle() {
            CallLinkage _cl = CallLinkage.cells.get(10);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(10, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Default.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Default$onRangingReportReceived", Default.reportType(), IUwbOemExtensionCallback.Default.class), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(10, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(10, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        private static MethodType reportType() {
            Class<?>[] _t = {RangingReport.class};
            return MethodType.methodType(RangingReport.class, _t);
        }
        /**
         * Cell 11 holds the onCheckPointedTarget site.
         */
        private static boolean invokeOnCheckPointedTarget(IUwbOemExtensionCallback.Default _t, PersistableBundle params) {
            CallLinkage _cl = CallLinkage.cells.get(11);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(11, CallLinkage.site(Default.bootstrapHandle(), MethodHandles.lookup(), "onCheckPointedTarget", Default.dispatchBooleanType(), Default.onCheckPointedTargetHandle(), 0), null);
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(11, null, _t2);
                }
            }
            try {
                return ((boolean)((CallSite)((_cl).get())).getTarget().invokeExact(_t, params));
            }
            catch (Throwable _t2) {
                throw CallLinkage.<RuntimeException>pass(_t2);
            }
        }
        private static MethodType dispatchBooleanType() {
            Class<?>[] _t = {IUwbOemExtensionCallback.Default.class, PersistableBundle.class};
            return MethodType.methodType(boolean.class, _t);
        }
        /**
         * Cell 12 keeps the handle to the body that returns false.
         */
        private static MethodHandle onCheckPointedTargetHandle() {
            CallLinkage _cl = CallLinkage.cells.get(12);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(12, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Default.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Default$onCheckPointedTarget", Default.bundleBooleanType(), IUwbOemExtensionCallback.Default.class), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(12, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(12, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        private static MethodType bundleBooleanType() {
            Class<?>[] _t = {PersistableBundle.class};
            return MethodType.methodType(boolean.class, _t);
        }
        /**
         * Cell 13 holds Default's asBinder site.
         */
        private static IBinder invokeAsBinder(IUwbOemExtensionCallback.Default _t) {
            CallLinkage _cl = CallLinkage.cells.get(13);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(13, CallLinkage.site(Default.bootstrapHandle(), MethodHandles.lookup(), "asBinder", Default.binderDispatchType(), Default.asBinderHandle(), 0), null);
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(13, null, _t2);
                }
            }
            try {
                return ((IBinder)((CallSite)((_cl).get())).getTarget().invokeExact(_t));
            }
            catch (Throwable _t2) {
                throw CallLinkage.<RuntimeException>pass(_t2);
            }
        }
        private static MethodType binderDispatchType() {
            Class<?>[] _t = {IUwbOemExtensionCallback.Default.class};
            return MethodType.methodType(IBinder.class, _t);
        }
        /**
         * Cell 14 keeps the handle to the body that returns null.
         */
        private static MethodHandle asBinderHandle() {
            CallLinkage _cl = CallLinkage.cells.get(14);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(14, MethodHandles.lookup().findSpecial(IUwbOemExtensionCallback.Default.class, "$$robo$$android_uwb_IUwbOemExtensionCallback_Default$asBinder", Default.binderNoArgType(), IUwbOemExtensionCallback.Default.class), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(14, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(14, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        private static MethodType binderNoArgType() {
            Class<?>[] _t = {};
            return MethodType.methodType(IBinder.class, _t);
        }
        /**
         * Cell 15 holds Default's initializing site, linked without a target handle like cells 33
         * and 52.
         */
        private static Object invokeInitializing(IUwbOemExtensionCallback.Default _t) {
            CallLinkage _cl = CallLinkage.cells.get(15);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(15, CallLinkage.site(Default.bootstrapInitHandle(), MethodHandles.lookup(), "initializing", Default.initializingType()), null);
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(15, null, _t2);
                }
            }
            try {
                return ((Object)((CallSite)((_cl).get())).getTarget().invokeExact(_t));
            }
            catch (Throwable _t2) {
                throw CallLinkage.<RuntimeException>pass(_t2);
            }
        }
        /**
         * Cell 16 keeps InvokeDynamicSupport.bootstrapInit for Default.
         */
        private static MethodHandle bootstrapInitHandle() {
            CallLinkage _cl = CallLinkage.cells.get(16);
            if ((_cl==null)) {
                try {
                    _cl = CallLinkage.keep(16, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", Default.bootstrapInitType()), null);
                }
                catch (ReflectiveOperationException _t2) {
                    _cl = CallLinkage.keep(16, null, CallLinkage.failure(_t2));
                }
                catch (LinkageError _t2) {
                    _cl = CallLinkage.keep(16, null, _t2);
                }
            }
            return ((MethodHandle)((_cl).get()));
        }
        private static MethodType bootstrapInitType() {
            Class<?>[] _t = {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, _t);
        }
        private static MethodType initializingType() {
            Class<?>[] _t = {IUwbOemExtensionCallback.Default.class};
            return MethodType.methodType(Object.class, _t);
        }
    }

    // Lazily linked call sites and method handles, one cell per linkage point; a failed link is kept and rethrown.
    final class CallLinkage {
        /**
         * Indices 0 to 53 cover Default at 0 to 16, Stub at 17 to 34 and Proxy at 35 to 53; a new
         * linkage point needs its own unused index and a larger array, since sharing an index
         * would hand one point's stored site or error to another.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(54);
        /**
         * The stored CallSite or MethodHandle; null when error is set.
         */
        final Object value;
        /**
         * Non-null means linking failed; get then rethrows it on every call.
         */
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet only fills an empty cell, so when two threads link the same point at
            // once the first entry stays; reading the cell back rather than returning the new
            // object makes every caller use that winner, whether it holds a value or an error.
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // The same error object is thrown on every call, so a failed link never retries.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs a bootstrap as invokedynamic linkage would: arguments are the lookup, the name, the
         * call type and any extra values, and the result must be a CallSite whose target type
         * equals the call type exactly.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments spreads the array over the bootstrap's parameters, adapting
                // types where needed, such as the trailing int.
                Object made = bootstrap.invokeWithArguments(arguments);
                // A result that is not a CallSite fails here; the ClassCastException is then
                // wrapped in a BootstrapMethodError by the catch below.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the call type; for cell 29, for example, the target must have
                // exactly (Stub, int, Parcel, Parcel, int)boolean, or invokeExact would fail
                // later.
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
         * Turns a failed reflective lookup into the LinkageError a normal call would raise; for
         * example, a NoSuchMethodException("x") with no cause becomes a NoSuchMethodError("x")
         * whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            // A cause that is already a LinkageError is returned as it is, without another
            // wrapper.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the fallback for any other reflective exception; the
            // three checks below replace it when the type is more specific.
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
            // The cause is the reflective exception's own cause when it has one, otherwise the
            // exception itself, so the underlying failure stays in the chain.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchecked.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so no cast happens at run time and thrown
            // escapes as it is; callers pick RuntimeException for T, so they need no throws clause
            // even for checked exceptions.
            throw (T) thrown;
        }
    }

}
