/*
 * Declares a one-way binder callback that carries a Bluetooth device, a quality report and an int
 * status. It comes with a do-nothing Default, an abstract Stub that unpacks incoming transactions,
 * and a Proxy that packs outgoing calls. Each public method and constructor forwards to a private
 * $$robo$$ method that holds the real body, but only through a CallSite that Robolectric's
 * InvokeDynamicSupport bootstraps on first use. Linked call sites, method handles and link
 * failures are cached in one shared 38-slot array in Linkage$, so later calls reuse the first
 * stored result. Proxy writes the token, device, report and status in the same order that
 * Stub.onTransact reads them back.
 */
package android.bluetooth;

import static android.bluetooth.IBluetoothQualityReportReadyCallback.Linkage$.*;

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
 * The members of the nested Linkage$ class are statically imported at the top, which is how
 * Default, Stub and Proxy all reach the same cells array and the keep, site, failure and pass
 * helpers without qualification.
 */
public interface IBluetoothQualityReportReadyCallback extends android.os.IInterface, InstrumentedInterface
{
  /**
   * The interface descriptor is used in four places. Stub attaches it to itself, checks it on
   * incoming call codes and writes it back for INTERFACE_TRANSACTION, and Proxy sends it as the
   * first token of each outgoing parcel. If it is changed on one side only, enforceInterface fails
   * on the receiving side.
   */
  java.lang.String DESCRIPTOR = "android.bluetooth.IBluetoothQualityReportReadyCallback";
  /** Default implementation for IBluetoothQualityReportReadyCallback. */
  public static class Default implements android.bluetooth.IBluetoothQualityReportReadyCallback, ShadowedObject
  {
    /**
     * This is the public entry for the callback on Default. Instead of running the body directly,
     * it goes through the call site in slot 3, whose bootstrap receives a handle to the private
     * empty body below. Any throwable from the target, RemoteException included, surfaces through
     * pass unchanged.
     */
    public void onBluetoothQualityReportReady(android.bluetooth.BluetoothDevice device, android.bluetooth.BluetoothQualityReport bluetoothQualityReport, int status) throws android.os.RemoteException {
      linkOnBluetoothQualityReportReady(this, device, bluetoothQualityReport, status);
    }
    /**
     * This is the real body of the Default callback. It ignores all three arguments, so a Default
     * instance drops every report it is handed.
     */
    private final void $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Default$onBluetoothQualityReportReady(android.bluetooth.BluetoothDevice device, android.bluetooth.BluetoothQualityReport bluetoothQualityReport, int status) throws android.os.RemoteException {
    }
    @Override
    public android.os.IBinder asBinder() {
      // The call is routed through the call site in slot 5 rather than returning directly. The
      // private body it is linked to returns null, so a Default has no binder to hand across
      // processes.
      return linkAsBinder(this);
    }
    private final android.os.IBinder $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Default$asBinder() {
      // Null is returned because Default is not a Binder subclass and wraps no remote object.
      return null;
    }
    /**
     * This private hook delegates to the empty private constructor body. The public constructor
     * does not call it: it reaches that body through the call site in slot 0, whose handle points
     * at the $$robo$$ method directly.
     */
    private void __constructor__() {
      $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Default$__constructor__();
    }
    /**
     * This per-instance data slot is filled by $$robo$init and returned by $$robo$getData. Because
     * it is transient, Java serialization skips it, and it stays null until linkInitializing
     * returns.
     */
    public transient Object __robo_data__;
    /**
     * The order matters here: $$robo$init fills __robo_data__ before linkConstructor runs the
     * constructor body through slot 0, so the instance data is in place before the constructor
     * call site is reached.
     */
    public Default() {
      $$robo$init();
      linkConstructor(this);
    }
    private void $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Default$__constructor__() {
    }
    /**
     * The initializing call site runs only while __robo_data__ is null. A second call, for example
     * from a subclass path, keeps the first value. If linkInitializing returned null, the next
     * call tries again.
     */
    protected void $$robo$init() {
      if (__robo_data__ == null) {
        __robo_data__ = linkInitializing(this);
      }
    }
    @Override
    public Object $$robo$getData() {
      // This returns whatever $$robo$init stored, so the value is null only before initialization
      // or when the initializing call site produced null.
      return __robo_data__;
    }
    /**
     * This lazily links and then invokes the constructor call site for slot 0. On first use it
     * asks the bootstrap handle from slot 1 to build a CallSite named __constructor__ of type
     * (Default)void, passing a special handle to the private constructor body and the flag 0. A
     * LinkageError from that work, including one rethrown from a failed slot 1, is stored as this
     * slot's result. Every later construction then rethrows the same error instead of retrying.
     */
    private static void linkConstructor(android.bluetooth.IBluetoothQualityReportReadyCallback.Default self) {
      Linkage$ binding = cells.get(0);
      if (binding == null) {
        try {
          // The argument order passed into site matters. Site treats the third argument,
          // constructorType(), as the type the returned target must have, and it rejects any other
          // target type as a wrapped WrongMethodTypeException.
          binding = keep(0, site(bootstrapMethod(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
        } catch (LinkageError failure) {
          binding = keep(0, null, failure);
        }
      }
      try {
        ((CallSite) binding.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        // Throwables from the target, checked ones included, are rethrown as they are through
        // pass. The throw keyword only satisfies the compiler, since pass never returns normally.
        throw pass(thrown);
      }
    }
    /**
     * This resolves InvokeDynamicSupport.bootstrap with the signature (Lookup, String, MethodType,
     * MethodHandle, int)CallSite once and caches it in slot 1. Every Default call site except the
     * initializing one is built with this handle.
     */
    private static java.lang.invoke.MethodHandle bootstrapMethod() {
      Linkage$ binding = cells.get(1);
      if (binding == null) {
        try {
          // A ReflectiveOperationException such as NoSuchMethodException is turned into the
          // matching LinkageError by failure. Slot 1 therefore ends up holding either a handle or
          // an error, and get() decides which one the caller receives.
          binding = keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException failure) {
          binding = keep(1, null, failure(failure));
        } catch (LinkageError failure) {
          binding = keep(1, null, failure);
        }
      }
      return (java.lang.invoke.MethodHandle) binding.get();
    }
    /**
     * The parameter list mirrors the arguments that site passes to the bootstrap, in order:
     * lookup, member name, call-site type, target handle and the int flag.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
      java.lang.Class<?>[] parameterTypes = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
      return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
    }
    /**
     * This is the call-site type for the constructor: the instance being built is the sole
     * parameter and nothing is returned, giving (Default)void.
     */
    private static java.lang.invoke.MethodType constructorType() {
      java.lang.Class<?>[] parameterTypes = {android.bluetooth.IBluetoothQualityReportReadyCallback.Default.class};
      return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
    }
    /**
     * This is the special handle to the private constructor body, found with Default as both the
     * owner and the special caller and cached in slot 2. findSpecial prepends the receiver, so the
     * empty parameter list of constructorHandleType becomes (Default)void, which matches
     * constructorType.
     */
    private static java.lang.invoke.MethodHandle constructorHandle() {
      Linkage$ binding = cells.get(2);
      if (binding == null) {
        try {
          binding = keep(2, MethodHandles.lookup().findSpecial(android.bluetooth.IBluetoothQualityReportReadyCallback.Default.class, "$$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Default$__constructor__", constructorHandleType(), android.bluetooth.IBluetoothQualityReportReadyCallback.Default.class), null);
        } catch (ReflectiveOperationException failure) {
          binding = keep(2, null, failure(failure));
        } catch (LinkageError failure) {
          binding = keep(2, null, failure);
        }
      }
      return (java.lang.invoke.MethodHandle) binding.get();
    }
    private static java.lang.invoke.MethodType constructorHandleType() {
      java.lang.Class<?>[] parameterTypes = {};
      return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
    }
    /**
     * The callback in slot 3 follows the same lazy link-then-invoke pattern. The call-site type is
     * (Default, BluetoothDevice, BluetoothQualityReport, int)void, and the target argument is the
     * handle from slot 4 to the empty private body. invokeExact needs the static argument types at
     * this call to equal that type exactly, which is why self is declared as Default rather than
     * as the interface.
     */
    private static void linkOnBluetoothQualityReportReady(android.bluetooth.IBluetoothQualityReportReadyCallback.Default self, android.bluetooth.BluetoothDevice device, android.bluetooth.BluetoothQualityReport bluetoothQualityReport, int status) {
      Linkage$ binding = cells.get(3);
      if (binding == null) {
        try {
          binding = keep(3, site(bootstrapMethod(), MethodHandles.lookup(), "onBluetoothQualityReportReady", onBluetoothQualityReportReadyType(), onBluetoothQualityReportReadyHandle(), 0), null);
        } catch (LinkageError failure) {
          binding = keep(3, null, failure);
        }
      }
      try {
        ((CallSite) binding.get()).getTarget().invokeExact(self, device, bluetoothQualityReport, status);
      } catch (Throwable thrown) {
        throw pass(thrown);
      }
    }
    /**
     * The call-site type puts the receiver first: the three callback parameters follow Default. It
     * must stay equal to the handle type below plus one leading Default, or site rejects the
     * target.
     */
    private static java.lang.invoke.MethodType onBluetoothQualityReportReadyType() {
      java.lang.Class<?>[] parameterTypes = {android.bluetooth.IBluetoothQualityReportReadyCallback.Default.class, android.bluetooth.BluetoothDevice.class, android.bluetooth.BluetoothQualityReport.class, int.class};
      return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
    }
    /**
     * This is the slot 4 handle to the private callback body. The handle type lists only
     * (BluetoothDevice, BluetoothQualityReport, int)void; findSpecial adds Default in front,
     * giving exactly the four-parameter type that site checks against.
     */
    private static java.lang.invoke.MethodHandle onBluetoothQualityReportReadyHandle() {
      Linkage$ binding = cells.get(4);
      if (binding == null) {
        try {
          binding = keep(4, MethodHandles.lookup().findSpecial(android.bluetooth.IBluetoothQualityReportReadyCallback.Default.class, "$$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Default$onBluetoothQualityReportReady", onBluetoothQualityReportReadyHandleType(), android.bluetooth.IBluetoothQualityReportReadyCallback.Default.class), null);
        } catch (ReflectiveOperationException failure) {
          binding = keep(4, null, failure(failure));
        } catch (LinkageError failure) {
          binding = keep(4, null, failure);
        }
      }
      return (java.lang.invoke.MethodHandle) binding.get();
    }
    private static java.lang.invoke.MethodType onBluetoothQualityReportReadyHandleType() {
      java.lang.Class<?>[] parameterTypes = {android.bluetooth.BluetoothDevice.class, android.bluetooth.BluetoothQualityReport.class, int.class};
      return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
    }
    /**
     * This links the asBinder call site in slot 5 with type (Default)IBinder and the target handle
     * from slot 6. The IBinder cast on invokeExact's result is what gives the call the return type
     * that invokeExact has to match.
     */
    private static android.os.IBinder linkAsBinder(android.bluetooth.IBluetoothQualityReportReadyCallback.Default self) {
      Linkage$ binding = cells.get(5);
      if (binding == null) {
        try {
          binding = keep(5, site(bootstrapMethod(), MethodHandles.lookup(), "asBinder", asBinderType(), asBinderHandle(), 0), null);
        } catch (LinkageError failure) {
          binding = keep(5, null, failure);
        }
      }
      try {
        return ((android.os.IBinder) ((CallSite) binding.get()).getTarget().invokeExact(self));
      } catch (Throwable thrown) {
        throw pass(thrown);
      }
    }
    private static java.lang.invoke.MethodType asBinderType() {
      java.lang.Class<?>[] parameterTypes = {android.bluetooth.IBluetoothQualityReportReadyCallback.Default.class};
      return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, parameterTypes);
    }
    /**
     * This is the special handle to the private asBinder body, cached in slot 6. Its ()IBinder
     * type becomes (Default)IBinder once findSpecial adds the receiver.
     */
    private static java.lang.invoke.MethodHandle asBinderHandle() {
      Linkage$ binding = cells.get(6);
      if (binding == null) {
        try {
          binding = keep(6, MethodHandles.lookup().findSpecial(android.bluetooth.IBluetoothQualityReportReadyCallback.Default.class, "$$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Default$asBinder", asBinderHandleType(), android.bluetooth.IBluetoothQualityReportReadyCallback.Default.class), null);
        } catch (ReflectiveOperationException failure) {
          binding = keep(6, null, failure(failure));
        } catch (LinkageError failure) {
          binding = keep(6, null, failure);
        }
      }
      return (java.lang.invoke.MethodHandle) binding.get();
    }
    private static java.lang.invoke.MethodType asBinderHandleType() {
      java.lang.Class<?>[] parameterTypes = {};
      return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, parameterTypes);
    }
    /**
     * The per-instance data is built through a different bootstrap. Slot 7 holds a call site named
     * initializing, of type (Default)Object, made by InvokeDynamicSupport.bootstrapInit from slot
     * 8. That bootstrap takes only lookup, name and type, so no target handle or flag is passed.
     */
    private static java.lang.Object linkInitializing(android.bluetooth.IBluetoothQualityReportReadyCallback.Default self) {
      Linkage$ binding = cells.get(7);
      if (binding == null) {
        try {
          binding = keep(7, site(bootstrapInitMethod(), MethodHandles.lookup(), "initializing", initializingType()), null);
        } catch (LinkageError failure) {
          binding = keep(7, null, failure);
        }
      }
      try {
        return ((java.lang.Object) ((CallSite) binding.get()).getTarget().invokeExact(self));
      } catch (Throwable thrown) {
        throw pass(thrown);
      }
    }
    /**
     * This resolves InvokeDynamicSupport.bootstrapInit with the three-argument signature from
     * bootstrapInitType and caches it in slot 8. A failed lookup is stored as the matching
     * LinkageError.
     */
    private static java.lang.invoke.MethodHandle bootstrapInitMethod() {
      Linkage$ binding = cells.get(8);
      if (binding == null) {
        try {
          binding = keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
        } catch (ReflectiveOperationException failure) {
          binding = keep(8, null, failure(failure));
        } catch (LinkageError failure) {
          binding = keep(8, null, failure);
        }
      }
      return (java.lang.invoke.MethodHandle) binding.get();
    }
    private static java.lang.invoke.MethodType bootstrapInitType() {
      java.lang.Class<?>[] parameterTypes = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class};
      return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
    }
    /**
     * This is the type of the initializing call site: the new instance goes in and an arbitrary
     * Object comes out, which $$robo$init stores in __robo_data__.
     */
    private static java.lang.invoke.MethodType initializingType() {
      java.lang.Class<?>[] parameterTypes = {android.bluetooth.IBluetoothQualityReportReadyCallback.Default.class};
      return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameterTypes);
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements android.bluetooth.IBluetoothQualityReportReadyCallback, ShadowedObject
  {
    /** Construct the stub and attach it to the interface. */
    private void $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub$__constructor__() {
      // Attaching the interface under DESCRIPTOR lets queryLocalInterface on this same binder
      // return this object. That is how asInterface avoids wrapping a local Stub in a Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an android.bluetooth.IBluetoothQualityReportReadyCallback interface,
     * generating a proxy if needed.
     */
    private static final android.bluetooth.IBluetoothQualityReportReadyCallback $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub$asInterface(android.os.IBinder obj) {
      // A null binder maps to a null interface rather than to a Proxy around null.
      if ((obj==null)) {
        return null;
      }
      // In the same-process case, a binder that was attached under DESCRIPTOR returns its local
      // object, and calls on it skip parceling entirely.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof android.bluetooth.IBluetoothQualityReportReadyCallback))) {
        return ((android.bluetooth.IBluetoothQualityReportReadyCallback)iin);
      }
      // Any other binder is wrapped, so every call on the result is written into a parcel and sent
      // with transact.
      return new android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy(obj);
    }
    @Override
    public android.os.IBinder asBinder() {
      return linkAsBinder(this);
    }
    private final android.os.IBinder $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub$asBinder() {
      // A Stub is itself the Binder, so it returns this.
      return this;
    }
    /**
     * This maps a transaction code to the callback's method name. Code 1 gives
     * "onBluetoothQualityReportReady"; any other code, INTERFACE_TRANSACTION included, gives null.
     */
    private static final java.lang.String $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub$getDefaultTransactionName(int transactionCode) {
      switch (transactionCode)
      {
        case 1:
        {
          return "onBluetoothQualityReportReady";
        }
        default:
        {
          return null;
        }
      }
    }
    @Override
    public java.lang.String getTransactionName(int transactionCode) {
      // This instance lookup goes through call site slot 19 to the private body, which simply
      // defers to the static getDefaultTransactionName.
      return linkGetTransactionName(this, transactionCode);
    }
    private final java.lang.String $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub$getTransactionName(int transactionCode) {
      return getDefaultTransactionName(transactionCode);
    }
    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      // Binder uses this entry point for incoming transactions. It forwards through call site slot
      // 21, so the private body below does the unpacking.
      return linkOnTransact(this, code, data, reply, flags);
    }
    private final boolean $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub$onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      // The interface token is checked only for codes in the FIRST_CALL_TRANSACTION to
      // LAST_CALL_TRANSACTION range. Codes outside that range skip the check and are handled by
      // the INTERFACE_TRANSACTION case or by the superclass.
      if ((code>=android.os.IBinder.FIRST_CALL_TRANSACTION&&code<=android.os.IBinder.LAST_CALL_TRANSACTION)) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        // A descriptor query is answered by writing DESCRIPTOR into the reply and reporting the
        // code as handled.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        // Code 1 equals TRANSACTION_onBluetoothQualityReportReady, since FIRST_CALL_TRANSACTION is
        // 1 and the offset is 0. The reads must follow the Proxy's write order, device, then
        // report, then status; swapping any two would misread the parcel.
        case 1:
        {
          android.bluetooth.BluetoothDevice _arg0;
          // readTypedObject reads a presence marker before the object. A null device written by
          // the Proxy therefore comes back as null here rather than failing.
          _arg0 = data.readTypedObject(android.bluetooth.BluetoothDevice.CREATOR);
          android.bluetooth.BluetoothQualityReport _arg1;
          _arg1 = data.readTypedObject(android.bluetooth.BluetoothQualityReport.CREATOR);
          int _arg2;
          _arg2 = data.readInt();
          // A parcel that still holds unread bytes after the three arguments is rejected here. A
          // sender that appends extra fields fails at this point instead of being silently
          // accepted.
          data.enforceNoDataAvail();
          // This calls the subclass's implementation directly. Nothing is written to the reply,
          // matching the one-way send in Proxy, and returning true tells Binder the code was
          // handled.
          this.onBluetoothQualityReportReady(_arg0, _arg1, _arg2);
          return true;
        }
        default:
        {
          // Unknown codes fall through to Binder's own handling, which decides the return value.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    @Override
    public int getMaxTransactionId() {
      return linkGetMaxTransactionId(this);
    }
    private final int $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub$getMaxTransactionId() {
      // The private body fixes the value at 0; the public getMaxTransactionId reaches it through
      // call site slot 23.
      return 0;
    }
    /**
     * This is the transaction code for the callback, set in the static block below to
     * FIRST_CALL_TRANSACTION + 0, that is 1. Proxy passes it to transact, and onTransact receives
     * it as case 1.
     */
    static int TRANSACTION_onBluetoothQualityReportReady;
    public transient Object __robo_data__;
    /**
     * As in Default, $$robo$init runs before the constructor call site in slot 9. The constructor
     * body that call site reaches is the one that attaches the interface.
     */
    public Stub() {
      $$robo$init();
      linkConstructor(this);
    }
    private void __constructor__() {
      $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub$__constructor__();
    }
    static {
      // The static initializer runs when the class is initialized, so the code is already 1 before
      // any Proxy sends a transaction.
      TRANSACTION_onBluetoothQualityReportReady = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }
    /**
     * The public static conversion goes through the call site in slot 12. That call site is built
     * with the static bootstrap from slot 13 and the findStatic handle from slot 14, so it needs
     * no receiver.
     */
    public static android.bluetooth.IBluetoothQualityReportReadyCallback asInterface(android.os.IBinder obj) {
      return linkAsInterface(obj);
    }
    /**
     * The name lookup uses the same static routing, through call site slot 17 and handle slot 18,
     * both typed (int)String.
     */
    public static java.lang.String getDefaultTransactionName(int transactionCode) {
      return linkGetDefaultTransactionName(transactionCode);
    }
    protected void $$robo$init() {
      if (__robo_data__ == null) {
        __robo_data__ = linkInitializing(this);
      }
    }
    @Override
    public Object $$robo$getData() {
      return __robo_data__;
    }
    /**
     * This is Stub's constructor link in slot 9. It uses Stub's own bootstrapMethod in slot 10, so
     * Default and Stub resolve the bootstrap separately and can fail separately.
     */
    private static void linkConstructor(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub self) {
      Linkage$ binding = cells.get(9);
      if (binding == null) {
        try {
          binding = keep(9, site(bootstrapMethod(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
        } catch (LinkageError failure) {
          binding = keep(9, null, failure);
        }
      }
      try {
        ((CallSite) binding.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw pass(thrown);
      }
    }
    private static java.lang.invoke.MethodHandle bootstrapMethod() {
      Linkage$ binding = cells.get(10);
      if (binding == null) {
        try {
          binding = keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException failure) {
          binding = keep(10, null, failure(failure));
        } catch (LinkageError failure) {
          binding = keep(10, null, failure);
        }
      }
      return (java.lang.invoke.MethodHandle) binding.get();
    }
    private static java.lang.invoke.MethodType bootstrapType() {
      java.lang.Class<?>[] parameterTypes = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
      return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
    }
    private static java.lang.invoke.MethodType constructorType() {
      java.lang.Class<?>[] parameterTypes = {android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class};
      return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
    }
    /**
     * This is the special handle to the Stub constructor body that calls attachInterface, cached
     * in slot 11. findSpecial turns its ()void type into (Stub)void.
     */
    private static java.lang.invoke.MethodHandle constructorHandle() {
      Linkage$ binding = cells.get(11);
      if (binding == null) {
        try {
          binding = keep(11, MethodHandles.lookup().findSpecial(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class, "$$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub$__constructor__", constructorHandleType(), android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class), null);
        } catch (ReflectiveOperationException failure) {
          binding = keep(11, null, failure(failure));
        } catch (LinkageError failure) {
          binding = keep(11, null, failure);
        }
      }
      return (java.lang.invoke.MethodHandle) binding.get();
    }
    private static java.lang.invoke.MethodType constructorHandleType() {
      java.lang.Class<?>[] parameterTypes = {};
      return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
    }
    /**
     * This is the static call site in slot 12, of type
     * (IBinder)IBluetoothQualityReportReadyCallback. Unlike the instance links it passes no
     * receiver, and asInterfaceType serves as both the call-site type and the handle type because
     * findStatic adds no parameter.
     */
    private static android.bluetooth.IBluetoothQualityReportReadyCallback linkAsInterface(android.os.IBinder obj) {
      Linkage$ binding = cells.get(12);
      if (binding == null) {
        try {
          binding = keep(12, site(bootstrapStaticMethod(), MethodHandles.lookup(), "asInterface", asInterfaceType(), asInterfaceHandle(), 0), null);
        } catch (LinkageError failure) {
          binding = keep(12, null, failure);
        }
      }
      try {
        return ((android.bluetooth.IBluetoothQualityReportReadyCallback) ((CallSite) binding.get()).getTarget().invokeExact(obj));
      } catch (Throwable thrown) {
        throw pass(thrown);
      }
    }
    /**
     * This resolves InvokeDynamicSupport.bootstrapStatic into slot 13, using the same
     * five-parameter signature as bootstrap. Within Stub, only asInterface and
     * getDefaultTransactionName are linked through it.
     */
    private static java.lang.invoke.MethodHandle bootstrapStaticMethod() {
      Linkage$ binding = cells.get(13);
      if (binding == null) {
        try {
          binding = keep(13, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", bootstrapType()), null);
        } catch (ReflectiveOperationException failure) {
          binding = keep(13, null, failure(failure));
        } catch (LinkageError failure) {
          binding = keep(13, null, failure);
        }
      }
      return (java.lang.invoke.MethodHandle) binding.get();
    }
    private static java.lang.invoke.MethodType asInterfaceType() {
      java.lang.Class<?>[] parameterTypes = {android.os.IBinder.class};
      return java.lang.invoke.MethodType.methodType(android.bluetooth.IBluetoothQualityReportReadyCallback.class, parameterTypes);
    }
    private static java.lang.invoke.MethodHandle asInterfaceHandle() {
      Linkage$ binding = cells.get(14);
      if (binding == null) {
        try {
          binding = keep(14, MethodHandles.lookup().findStatic(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class, "$$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub$asInterface", asInterfaceType()), null);
        } catch (ReflectiveOperationException failure) {
          binding = keep(14, null, failure(failure));
        } catch (LinkageError failure) {
          binding = keep(14, null, failure);
        }
      }
      return (java.lang.invoke.MethodHandle) binding.get();
    }
    /**
     * This is the asBinder link for Stub in slots 15 and 16, typed (Stub)IBinder. The target body
     * returns the Stub itself.
     */
    private static android.os.IBinder linkAsBinder(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub self) {
      Linkage$ binding = cells.get(15);
      if (binding == null) {
        try {
          binding = keep(15, site(bootstrapMethod(), MethodHandles.lookup(), "asBinder", asBinderType(), asBinderHandle(), 0), null);
        } catch (LinkageError failure) {
          binding = keep(15, null, failure);
        }
      }
      try {
        return ((android.os.IBinder) ((CallSite) binding.get()).getTarget().invokeExact(self));
      } catch (Throwable thrown) {
        throw pass(thrown);
      }
    }
    private static java.lang.invoke.MethodType asBinderType() {
      java.lang.Class<?>[] parameterTypes = {android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class};
      return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, parameterTypes);
    }
    private static java.lang.invoke.MethodHandle asBinderHandle() {
      Linkage$ binding = cells.get(16);
      if (binding == null) {
        try {
          binding = keep(16, MethodHandles.lookup().findSpecial(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class, "$$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub$asBinder", asBinderHandleType(), android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class), null);
        } catch (ReflectiveOperationException failure) {
          binding = keep(16, null, failure(failure));
        } catch (LinkageError failure) {
          binding = keep(16, null, failure);
        }
      }
      return (java.lang.invoke.MethodHandle) binding.get();
    }
    private static java.lang.invoke.MethodType asBinderHandleType() {
      java.lang.Class<?>[] parameterTypes = {};
      return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, parameterTypes);
    }
    /**
     * This is the static link in slot 17, with type (int)String. The getDefaultTransactionName
     * handle in slot 18 is looked up with the same type.
     */
    private static java.lang.String linkGetDefaultTransactionName(int transactionCode) {
      Linkage$ binding = cells.get(17);
      if (binding == null) {
        try {
          binding = keep(17, site(bootstrapStaticMethod(), MethodHandles.lookup(), "getDefaultTransactionName", intToStringType(), getDefaultTransactionNameHandle(), 0), null);
        } catch (LinkageError failure) {
          binding = keep(17, null, failure);
        }
      }
      try {
        return ((java.lang.String) ((CallSite) binding.get()).getTarget().invokeExact(transactionCode));
      } catch (Throwable thrown) {
        throw pass(thrown);
      }
    }
    /**
     * The (int)String type is reused in three ways: as the static call-site type, as the static
     * handle type, and, with findSpecial's added receiver, as the instance getTransactionName
     * handle type.
     */
    private static java.lang.invoke.MethodType intToStringType() {
      java.lang.Class<?>[] parameterTypes = {int.class};
      return java.lang.invoke.MethodType.methodType(java.lang.String.class, parameterTypes);
    }
    private static java.lang.invoke.MethodHandle getDefaultTransactionNameHandle() {
      Linkage$ binding = cells.get(18);
      if (binding == null) {
        try {
          binding = keep(18, MethodHandles.lookup().findStatic(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class, "$$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub$getDefaultTransactionName", intToStringType()), null);
        } catch (ReflectiveOperationException failure) {
          binding = keep(18, null, failure(failure));
        } catch (LinkageError failure) {
          binding = keep(18, null, failure);
        }
      }
      return (java.lang.invoke.MethodHandle) binding.get();
    }
    /**
     * This is the instance link in slot 19, with type (Stub, int)String. The handle from slot 20
     * is found with intToStringType, and findSpecial's added Stub receiver makes it (Stub,
     * int)String to match.
     */
    private static java.lang.String linkGetTransactionName(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub self, int transactionCode) {
      Linkage$ binding = cells.get(19);
      if (binding == null) {
        try {
          binding = keep(19, site(bootstrapMethod(), MethodHandles.lookup(), "getTransactionName", getTransactionNameType(), getTransactionNameHandle(), 0), null);
        } catch (LinkageError failure) {
          binding = keep(19, null, failure);
        }
      }
      try {
        return ((java.lang.String) ((CallSite) binding.get()).getTarget().invokeExact(self, transactionCode));
      } catch (Throwable thrown) {
        throw pass(thrown);
      }
    }
    private static java.lang.invoke.MethodType getTransactionNameType() {
      java.lang.Class<?>[] parameterTypes = {android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class, int.class};
      return java.lang.invoke.MethodType.methodType(java.lang.String.class, parameterTypes);
    }
    private static java.lang.invoke.MethodHandle getTransactionNameHandle() {
      Linkage$ binding = cells.get(20);
      if (binding == null) {
        try {
          binding = keep(20, MethodHandles.lookup().findSpecial(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class, "$$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub$getTransactionName", intToStringType(), android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class), null);
        } catch (ReflectiveOperationException failure) {
          binding = keep(20, null, failure(failure));
        } catch (LinkageError failure) {
          binding = keep(20, null, failure);
        }
      }
      return (java.lang.invoke.MethodHandle) binding.get();
    }
    /**
     * This links onTransact in slot 21 with type (Stub, int, Parcel, Parcel, int)boolean. The
     * boolean cast on the result is part of what makes invokeExact match. A RemoteException from
     * the body is rethrown by pass even though this method declares none.
     */
    private static boolean linkOnTransact(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub self, int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
      Linkage$ binding = cells.get(21);
      if (binding == null) {
        try {
          binding = keep(21, site(bootstrapMethod(), MethodHandles.lookup(), "onTransact", onTransactType(), onTransactHandle(), 0), null);
        } catch (LinkageError failure) {
          binding = keep(21, null, failure);
        }
      }
      try {
        return ((boolean) ((CallSite) binding.get()).getTarget().invokeExact(self, code, data, reply, flags));
      } catch (Throwable thrown) {
        throw pass(thrown);
      }
    }
    private static java.lang.invoke.MethodType onTransactType() {
      java.lang.Class<?>[] parameterTypes = {android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class, int.class, android.os.Parcel.class, android.os.Parcel.class, int.class};
      return java.lang.invoke.MethodType.methodType(boolean.class, parameterTypes);
    }
    /**
     * This is the special handle in slot 22 to the private onTransact body; its four parameters
     * gain the Stub receiver to match onTransactType.
     */
    private static java.lang.invoke.MethodHandle onTransactHandle() {
      Linkage$ binding = cells.get(22);
      if (binding == null) {
        try {
          binding = keep(22, MethodHandles.lookup().findSpecial(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class, "$$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub$onTransact", onTransactHandleType(), android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class), null);
        } catch (ReflectiveOperationException failure) {
          binding = keep(22, null, failure(failure));
        } catch (LinkageError failure) {
          binding = keep(22, null, failure);
        }
      }
      return (java.lang.invoke.MethodHandle) binding.get();
    }
    private static java.lang.invoke.MethodType onTransactHandleType() {
      java.lang.Class<?>[] parameterTypes = {int.class, android.os.Parcel.class, android.os.Parcel.class, int.class};
      return java.lang.invoke.MethodType.methodType(boolean.class, parameterTypes);
    }
    /**
     * This links getMaxTransactionId in slot 23 with type (Stub)int; the int cast keeps
     * invokeExact's return type exact.
     */
    private static int linkGetMaxTransactionId(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub self) {
      Linkage$ binding = cells.get(23);
      if (binding == null) {
        try {
          binding = keep(23, site(bootstrapMethod(), MethodHandles.lookup(), "getMaxTransactionId", getMaxTransactionIdType(), getMaxTransactionIdHandle(), 0), null);
        } catch (LinkageError failure) {
          binding = keep(23, null, failure);
        }
      }
      try {
        return ((int) ((CallSite) binding.get()).getTarget().invokeExact(self));
      } catch (Throwable thrown) {
        throw pass(thrown);
      }
    }
    private static java.lang.invoke.MethodType getMaxTransactionIdType() {
      java.lang.Class<?>[] parameterTypes = {android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class};
      return java.lang.invoke.MethodType.methodType(int.class, parameterTypes);
    }
    private static java.lang.invoke.MethodHandle getMaxTransactionIdHandle() {
      Linkage$ binding = cells.get(24);
      if (binding == null) {
        try {
          binding = keep(24, MethodHandles.lookup().findSpecial(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class, "$$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub$getMaxTransactionId", getMaxTransactionIdHandleType(), android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class), null);
        } catch (ReflectiveOperationException failure) {
          binding = keep(24, null, failure(failure));
        } catch (LinkageError failure) {
          binding = keep(24, null, failure);
        }
      }
      return (java.lang.invoke.MethodHandle) binding.get();
    }
    private static java.lang.invoke.MethodType getMaxTransactionIdHandleType() {
      java.lang.Class<?>[] parameterTypes = {};
      return java.lang.invoke.MethodType.methodType(int.class, parameterTypes);
    }
    /**
     * Per-instance data for a Stub comes from slot 25 and from Stub's own bootstrapInit handle in
     * slot 26, typed (Stub)Object.
     */
    private static java.lang.Object linkInitializing(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub self) {
      Linkage$ binding = cells.get(25);
      if (binding == null) {
        try {
          binding = keep(25, site(bootstrapInitMethod(), MethodHandles.lookup(), "initializing", initializingType()), null);
        } catch (LinkageError failure) {
          binding = keep(25, null, failure);
        }
      }
      try {
        return ((java.lang.Object) ((CallSite) binding.get()).getTarget().invokeExact(self));
      } catch (Throwable thrown) {
        throw pass(thrown);
      }
    }
    private static java.lang.invoke.MethodHandle bootstrapInitMethod() {
      Linkage$ binding = cells.get(26);
      if (binding == null) {
        try {
          binding = keep(26, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
        } catch (ReflectiveOperationException failure) {
          binding = keep(26, null, failure(failure));
        } catch (LinkageError failure) {
          binding = keep(26, null, failure);
        }
      }
      return (java.lang.invoke.MethodHandle) binding.get();
    }
    private static java.lang.invoke.MethodType bootstrapInitType() {
      java.lang.Class<?>[] parameterTypes = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class};
      return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
    }
    private static java.lang.invoke.MethodType initializingType() {
      java.lang.Class<?>[] parameterTypes = {android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.class};
      return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameterTypes);
    }
    /**
     * Proxy is the client side of the callback: it holds the remote binder and turns each call
     * into a one-way transaction. Its links use slots 27 to 37 and are resolved independently of
     * Stub's, even for the same bootstrap methods.
     */
    private static class Proxy implements android.bluetooth.IBluetoothQualityReportReadyCallback, ShadowedObject
    {
      /**
       * The remote binder is set by the one-argument constructor body. It stays null when the
       * no-argument constructor is used, since that constructor never reaches the body.
       */
      private android.os.IBinder mRemote;
      private void $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub_Proxy$__constructor__(android.os.IBinder remote) {
        mRemote = remote;
      }
      @Override
      public android.os.IBinder asBinder() {
        return linkAsBinder(this);
      }
      private final android.os.IBinder $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub_Proxy$asBinder() {
        // This returns the wrapped remote binder rather than the Proxy itself, and it is null for
        // a Proxy built with the no-argument constructor.
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor() {
        return linkGetInterfaceDescriptor(this);
      }
      private final java.lang.String $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub_Proxy$getInterfaceDescriptor() {
        // This is the descriptor the Proxy speaks for, reached through call site slot 32 like the
        // other public methods.
        return DESCRIPTOR;
      }
      @Override
      public void onBluetoothQualityReportReady(android.bluetooth.BluetoothDevice device, android.bluetooth.BluetoothQualityReport report, int status) throws android.os.RemoteException {
        // The call forwards through call site slot 34, so the parceling body below is reached only
        // through that call site's target.
        linkOnBluetoothQualityReportReady(this, device, report, status);
      }
      private final void $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub_Proxy$onBluetoothQualityReportReady(android.bluetooth.BluetoothDevice device, android.bluetooth.BluetoothQualityReport bluetoothQualityReport, int status) throws android.os.RemoteException {
        // The parcel is obtained for the destination binder, here mRemote fetched through
        // asBinder's own call site. It must be recycled whatever happens, hence the finally block.
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        try {
          // The write order is the wire format: token, device, report, status, read back in the
          // same order by Stub.onTransact. Flag 0 on writeTypedObject means no write flags. A null
          // device or report is written as an absent marker and read back as null.
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeTypedObject(device, 0);
          _data.writeTypedObject(bluetoothQualityReport, 0);
          _data.writeInt(status);
          // FLAG_ONEWAY sends without waiting for the receiver, and no reply parcel is passed, so
          // the caller cannot learn whether the callback ran. A RemoteException declared by
          // transact still propagates to the caller.
          mRemote.transact(TRANSACTION_onBluetoothQualityReportReady, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          // Recycling in the finally block returns the parcel to the pool even when a write or
          // transact throws; the parcel must not be used after this point.
          _data.recycle();
        }
      }
      public transient Object __robo_data__;
      /**
       * asInterface uses this package-visible constructor. It runs $$robo$init first, then the
       * constructor call site in slot 27, which stores remote.
       */
      Proxy(android.os.IBinder remote) {
        $$robo$init();
        linkConstructor(this, remote);
      }
      private void __constructor__(android.os.IBinder remote) {
        $$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub_Proxy$__constructor__(remote);
      }
      /**
       * This constructor leaves mRemote null, because it fills the instance data but never links
       * or runs the constructor body.
       */
      public Proxy() {
        $$robo$init();
      }
      protected void $$robo$init() {
        if (__robo_data__ == null) {
          __robo_data__ = linkInitializing(this);
        }
      }
      @Override
      public Object $$robo$getData() {
        return __robo_data__;
      }
      /**
       * This is the constructor link in slot 27, typed (Proxy, IBinder)void. The remote binder is
       * passed as the extra argument, and the handle in slot 29 has type (IBinder)void before
       * findSpecial adds the Proxy receiver.
       */
      private static void linkConstructor(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy self, android.os.IBinder remote) {
        Linkage$ binding = cells.get(27);
        if (binding == null) {
          try {
            binding = keep(27, site(bootstrapMethod(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
          } catch (LinkageError failure) {
            binding = keep(27, null, failure);
          }
        }
        try {
          ((CallSite) binding.get()).getTarget().invokeExact(self, remote);
        } catch (Throwable thrown) {
          throw pass(thrown);
        }
      }
      private static java.lang.invoke.MethodHandle bootstrapMethod() {
        Linkage$ binding = cells.get(28);
        if (binding == null) {
          try {
            binding = keep(28, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
          } catch (ReflectiveOperationException failure) {
            binding = keep(28, null, failure(failure));
          } catch (LinkageError failure) {
            binding = keep(28, null, failure);
          }
        }
        return (java.lang.invoke.MethodHandle) binding.get();
      }
      private static java.lang.invoke.MethodType bootstrapType() {
        java.lang.Class<?>[] parameterTypes = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
      }
      private static java.lang.invoke.MethodType constructorType() {
        java.lang.Class<?>[] parameterTypes = {android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy.class, android.os.IBinder.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
      }
      private static java.lang.invoke.MethodHandle constructorHandle() {
        Linkage$ binding = cells.get(29);
        if (binding == null) {
          try {
            binding = keep(29, MethodHandles.lookup().findSpecial(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy.class, "$$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub_Proxy$__constructor__", constructorHandleType(), android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy.class), null);
          } catch (ReflectiveOperationException failure) {
            binding = keep(29, null, failure(failure));
          } catch (LinkageError failure) {
            binding = keep(29, null, failure);
          }
        }
        return (java.lang.invoke.MethodHandle) binding.get();
      }
      private static java.lang.invoke.MethodType constructorHandleType() {
        java.lang.Class<?>[] parameterTypes = {android.os.IBinder.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
      }
      /**
       * This is the asBinder link for Proxy in slots 30 and 31, typed (Proxy)IBinder. The body it
       * targets returns mRemote.
       */
      private static android.os.IBinder linkAsBinder(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy self) {
        Linkage$ binding = cells.get(30);
        if (binding == null) {
          try {
            binding = keep(30, site(bootstrapMethod(), MethodHandles.lookup(), "asBinder", asBinderType(), asBinderHandle(), 0), null);
          } catch (LinkageError failure) {
            binding = keep(30, null, failure);
          }
        }
        try {
          return ((android.os.IBinder) ((CallSite) binding.get()).getTarget().invokeExact(self));
        } catch (Throwable thrown) {
          throw pass(thrown);
        }
      }
      private static java.lang.invoke.MethodType asBinderType() {
        java.lang.Class<?>[] parameterTypes = {android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy.class};
        return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, parameterTypes);
      }
      private static java.lang.invoke.MethodHandle asBinderHandle() {
        Linkage$ binding = cells.get(31);
        if (binding == null) {
          try {
            binding = keep(31, MethodHandles.lookup().findSpecial(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy.class, "$$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub_Proxy$asBinder", asBinderHandleType(), android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy.class), null);
          } catch (ReflectiveOperationException failure) {
            binding = keep(31, null, failure(failure));
          } catch (LinkageError failure) {
            binding = keep(31, null, failure);
          }
        }
        return (java.lang.invoke.MethodHandle) binding.get();
      }
      private static java.lang.invoke.MethodType asBinderHandleType() {
        java.lang.Class<?>[] parameterTypes = {};
        return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, parameterTypes);
      }
      /**
       * This links getInterfaceDescriptor in slots 32 and 33, typed (Proxy)String. The body it
       * targets returns DESCRIPTOR.
       */
      private static java.lang.String linkGetInterfaceDescriptor(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy self) {
        Linkage$ binding = cells.get(32);
        if (binding == null) {
          try {
            binding = keep(32, site(bootstrapMethod(), MethodHandles.lookup(), "getInterfaceDescriptor", getInterfaceDescriptorType(), getInterfaceDescriptorHandle(), 0), null);
          } catch (LinkageError failure) {
            binding = keep(32, null, failure);
          }
        }
        try {
          return ((java.lang.String) ((CallSite) binding.get()).getTarget().invokeExact(self));
        } catch (Throwable thrown) {
          throw pass(thrown);
        }
      }
      private static java.lang.invoke.MethodType getInterfaceDescriptorType() {
        java.lang.Class<?>[] parameterTypes = {android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy.class};
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, parameterTypes);
      }
      private static java.lang.invoke.MethodHandle getInterfaceDescriptorHandle() {
        Linkage$ binding = cells.get(33);
        if (binding == null) {
          try {
            binding = keep(33, MethodHandles.lookup().findSpecial(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy.class, "$$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub_Proxy$getInterfaceDescriptor", getInterfaceDescriptorHandleType(), android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy.class), null);
          } catch (ReflectiveOperationException failure) {
            binding = keep(33, null, failure(failure));
          } catch (LinkageError failure) {
            binding = keep(33, null, failure);
          }
        }
        return (java.lang.invoke.MethodHandle) binding.get();
      }
      private static java.lang.invoke.MethodType getInterfaceDescriptorHandleType() {
        java.lang.Class<?>[] parameterTypes = {};
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, parameterTypes);
      }
      /**
       * This is the callback link in slot 34, of type (Proxy, BluetoothDevice,
       * BluetoothQualityReport, int)void, targeting the parceling body through the handle in slot
       * 35.
       */
      private static void linkOnBluetoothQualityReportReady(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy self, android.bluetooth.BluetoothDevice device, android.bluetooth.BluetoothQualityReport report, int status) {
        Linkage$ binding = cells.get(34);
        if (binding == null) {
          try {
            binding = keep(34, site(bootstrapMethod(), MethodHandles.lookup(), "onBluetoothQualityReportReady", onBluetoothQualityReportReadyType(), onBluetoothQualityReportReadyHandle(), 0), null);
          } catch (LinkageError failure) {
            binding = keep(34, null, failure);
          }
        }
        try {
          ((CallSite) binding.get()).getTarget().invokeExact(self, device, report, status);
        } catch (Throwable thrown) {
          throw pass(thrown);
        }
      }
      private static java.lang.invoke.MethodType onBluetoothQualityReportReadyType() {
        java.lang.Class<?>[] parameterTypes = {android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy.class, android.bluetooth.BluetoothDevice.class, android.bluetooth.BluetoothQualityReport.class, int.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
      }
      private static java.lang.invoke.MethodHandle onBluetoothQualityReportReadyHandle() {
        Linkage$ binding = cells.get(35);
        if (binding == null) {
          try {
            binding = keep(35, MethodHandles.lookup().findSpecial(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy.class, "$$robo$$android_bluetooth_IBluetoothQualityReportReadyCallback_Stub_Proxy$onBluetoothQualityReportReady", onBluetoothQualityReportReadyHandleType(), android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy.class), null);
          } catch (ReflectiveOperationException failure) {
            binding = keep(35, null, failure(failure));
          } catch (LinkageError failure) {
            binding = keep(35, null, failure);
          }
        }
        return (java.lang.invoke.MethodHandle) binding.get();
      }
      private static java.lang.invoke.MethodType onBluetoothQualityReportReadyHandleType() {
        java.lang.Class<?>[] parameterTypes = {android.bluetooth.BluetoothDevice.class, android.bluetooth.BluetoothQualityReport.class, int.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameterTypes);
      }
      /**
       * Per-instance data for a Proxy comes from slot 36, built with the bootstrapInit handle
       * cached in slot 37.
       */
      private static java.lang.Object linkInitializing(android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy self) {
        Linkage$ binding = cells.get(36);
        if (binding == null) {
          try {
            binding = keep(36, site(bootstrapInitMethod(), MethodHandles.lookup(), "initializing", initializingType()), null);
          } catch (LinkageError failure) {
            binding = keep(36, null, failure);
          }
        }
        try {
          return ((java.lang.Object) ((CallSite) binding.get()).getTarget().invokeExact(self));
        } catch (Throwable thrown) {
          throw pass(thrown);
        }
      }
      private static java.lang.invoke.MethodHandle bootstrapInitMethod() {
        Linkage$ binding = cells.get(37);
        if (binding == null) {
          try {
            binding = keep(37, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
          } catch (ReflectiveOperationException failure) {
            binding = keep(37, null, failure(failure));
          } catch (LinkageError failure) {
            binding = keep(37, null, failure);
          }
        }
        return (java.lang.invoke.MethodHandle) binding.get();
      }
      private static java.lang.invoke.MethodType bootstrapInitType() {
        java.lang.Class<?>[] parameterTypes = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
      }
      private static java.lang.invoke.MethodType initializingType() {
        java.lang.Class<?>[] parameterTypes = {android.bluetooth.IBluetoothQualityReportReadyCallback.Stub.Proxy.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameterTypes);
      }
    }
  }
  /** Lazily linked call sites and method handles, cached per slot; a failed link is cached as its error. */
  final class Linkage$
  {
    /**
     * There is one slot per link point, 38 in all: 0 to 8 for Default, 9 to 26 for Stub, and 27 to
     * 37 for Proxy. A null slot means not yet linked. Once set, a slot is never cleared, so each
     * link result is stored at most once.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(38);
    /**
     * This holds the linked object: a CallSite for the link methods, or a MethodHandle for the
     * bootstrap and handle methods. It is null when error is set.
     */
    final Object value;
    /**
     * This is the cached link failure. When it is non-null, get rethrows this same instance on
     * every call.
     */
    final LinkageError error;
    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    /**
     * The first writer wins. compareAndSet stores only while the slot is still null, and the
     * return reads the slot back. Two threads racing to link slot 3 therefore both get the entry
     * that landed first, and the loser's work is discarded.
     */
    static Linkage$ keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }
    /**
     * This returns the linked object or throws the stored LinkageError. Callers cast the result to
     * CallSite or MethodHandle according to their slot.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }
    /**
     * This invokes a bootstrap handle with lookup, name, type and any extra arguments, then checks
     * the result. A non-CallSite result, or a target whose type differs from arguments[2], throws
     * an exception inside the try that is not an Error. That exception is wrapped as
     * BootstrapMethodError, which the callers cache as a LinkageError. Errors from the bootstrap
     * itself pass through unwrapped.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        // arguments[2] is the MethodType argument by position. For example, a target of type
        // (Stub)void would be rejected when the expected type is (Default)void.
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
     * This applies the same contract to a constant-producing bootstrap. The handle must take at
     * least two parameters with Lookup first, or BootstrapMethodError is thrown. The bootstrap's
     * result is passed through an identity handle for the Class in arguments[2], which casts or
     * converts it to that type. Any non-Error failure is wrapped as BootstrapMethodError.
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
     * This converts a reflective lookup failure into the LinkageError a JVM link would raise. A
     * LinkageError cause is returned as is. Otherwise IllegalAccessException becomes
     * IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException
     * becomes NoSuchFieldError, and any other kind becomes IncompatibleClassChangeError, each
     * carrying the original message.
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
      // The cause is chained from the exception's own cause if it has one, or else from the
      // exception itself. For example, a NoSuchMethodException with no cause yields a
      // NoSuchMethodError whose cause is that exception.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
  /**
   * This is the one call of the interface. Stub.onTransact decodes code 1 into it on the receiving
   * side, Proxy encodes it into a one-way transaction, and Default ignores it.
   */
  void onBluetoothQualityReportReady(android.bluetooth.BluetoothDevice device, android.bluetooth.BluetoothQualityReport bluetoothQualityReport, int status) throws android.os.RemoteException;
}
