/*
 * Defines a binder callback with two one-way calls: onResult carries a GetPriorityResponseParcel
 * and onError carries a HealthConnectExceptionParcel. It comes with three implementations. Default
 * ignores both calls. Stub, on the receiving side, decodes incoming transactions and dispatches
 * them to its subclass. Proxy, on the sending side, packs each call into a Parcel and sends it
 * through transact. Every public method forwards to a private static *Site helper, which links a
 * CallSite through Robolectric's InvokeDynamicSupport on first use and invokes its target; the
 * $$robo$$-prefixed private methods hold the actual bodies and are handed to the bootstrap as
 * handles. Linkage$ caches each linked handle, call site or linking error in one shared 42-slot
 * array. Each constructor fills __robo_data__ through $$robo$init before its constructor site
 * runs.
 */
package android.health.connect.aidl;

import android.os.IBinder;
import android.os.IInterface;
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
 * Extending IInterface obliges every implementation to provide asBinder. The interface also
 * extends Robolectric's InstrumentedInterface.
 */
public interface IGetPriorityResponseCallback extends IInterface, InstrumentedInterface {
  /**
   * The same string is used four ways, so all of them must stay equal. Proxy writes it as the
   * interface token and Stub checks it with enforceInterface. Stub attaches itself under it, and
   * asInterface looks local objects up by it. Proxy.getInterfaceDescriptor also returns the same
   * text as a separate literal, so a change here must be repeated there.
   */
  String DESCRIPTOR = "android.health.connect.aidl.IGetPriorityResponseCallback";

  /**
   * The default implementation of {@code IGetPriorityResponseCallback}.
   * This object is also used as a no-op class.
   */
  class Default implements IGetPriorityResponseCallback, ShadowedObject {
    /**
     * Holds whatever the initializing call site returns for this instance. It is assigned at most
     * once through $$robo$init, and being transient it is skipped by Java serialization.
     */
    public transient Object __robo_data__;

    /**
     * Empty constructor body; constructorSite reaches it through the handle built in
     * constructorHandle.
     */
    private void $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Default$__constructor__() {
    }

    /**
     * Body reached through onResultSite; it does nothing, so results sent to a Default are
     * dropped.
     */
    private final void $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Default$onResult(
        GetPriorityResponseParcel response) throws RemoteException {
    }

    /**
     * Body reached through onErrorSite; errors are dropped just like results.
     */
    private final void $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Default$onError(
        HealthConnectExceptionParcel exception) throws RemoteException {
    }

    /**
     * Default has no binder behind it. Passing this null to Stub.asInterface therefore yields null
     * rather than a proxy.
     */
    private final IBinder $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Default$asBinder() {
      return null;
    }

    /**
     * Delegates straight to the $$robo$$ constructor body.
     */
    private void __constructor__() {
      $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Default$__constructor__();
    }

    /**
     * $$robo$init runs first so that __robo_data__ is already set when the constructor site
     * invokes the body.
     */
    public Default() {
      $$robo$init(); constructorSite(this);
    }

    @Override
    public void onResult(GetPriorityResponseParcel response) throws RemoteException {
      // Routes through slots 3 and 4 of Linkage$.cells to the no-op body.
      onResultSite(this, response);
    }

    @Override
    public void onError(HealthConnectExceptionParcel exception) throws RemoteException {
      // Routes through slots 5 and 6 to the no-op onError body.
      onErrorSite(this, exception);
    }

    @Override
    public IBinder asBinder() {
      // Routes through slots 7 and 8; the result is always the null from the body, unless the
      // linked target differs.
      return asBinderSite(this);
    }

    protected void $$robo$init() {
      // The null check makes repeated calls harmless: only the first call stores the initializing
      // result, and later calls leave it untouched.
      if (__robo_data__ == null) __robo_data__ = initializingSite(this);
    } public Object $$robo$getData() { return __robo_data__; }

    /**
     * Follows the pattern every *Site helper uses. It reads its slot, here 0, and if the slot is
     * empty it links a CallSite and stores either the site or the LinkageError with keep. get()
     * then rethrows a stored error or returns the site, whose target is invoked with the receiver.
     * Once a slot is filled, later calls skip linking entirely.
     */
    private static void constructorSite(IGetPriorityResponseCallback.Default receiver) {
      Linkage$ _l_ = Linkage$.cells.get(0);
      {
        if (_l_ == null) {
          // The arguments to the bootstrap are the lookup, the name "__constructor__", the site
          // type, the body handle and 0. Catching LinkageError here lets a failed link be stored
          // in slot 0, so every later call rethrows the same error instead of retrying.
          try {_l_ = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(0, null, e); }
        }
        // invokeExact demands that the static argument types match the site type (Default)void
        // exactly. Any Throwable is rethrown unchanged through pass, including checked ones.
        try {((CallSite) _l_.get()).getTarget().invokeExact(receiver);} catch (Throwable $) { throw Linkage$.pass($);}
      }
    }

    /**
     * Looks up the static InvokeDynamicSupport.bootstrap once and caches it in slot 1. A
     * ReflectiveOperationException is turned into a LinkageError by failure, so it can be cached
     * the same way as a direct LinkageError.
     */
    private static MethodHandle bootstrapHandle() {
      Linkage$ _l_ = Linkage$.cells.get(1);
      if (_l_ == null) try {_l_ = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(1, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(1, null, e); } return (MethodHandle) _l_.get();}

    private static MethodType bootstrapType() {
      // These parameters line up with the arguments that Linkage$.site passes: Lookup, String
      // name, MethodType, MethodHandle body and the int 0.
      Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
      return MethodType.methodType(CallSite.class, parameters );
    }

    private static MethodType constructorType() {
      // The receiver is the first parameter because the call site passes the instance explicitly.
      // findSpecial also prepends the receiver to innerConstructorType's empty list, which makes
      // the handle's type (Default)void as well.
      Class<?>[] parameters = { IGetPriorityResponseCallback.Default.class };
      return MethodType.methodType(void.class, parameters );
    }

    private static MethodHandle constructorHandle() {
      Linkage$ _l_ = Linkage$.cells.get(2);
      // findSpecial with Default as the special caller binds the private body directly, with no
      // virtual dispatch; the handle is cached in slot 2.
      if (_l_ == null) try {_l_ = Linkage$.keep(2, MethodHandles.lookup().findSpecial(IGetPriorityResponseCallback.Default.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Default$__constructor__", innerConstructorType(), IGetPriorityResponseCallback.Default.class), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(2, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(2, null, e); } return (MethodHandle) _l_.get();}

    private static MethodType innerConstructorType() {
      // The empty list becomes (Default)void once findSpecial prepends the receiver, which matches
      // constructorType.
      Class<?>[] parameters = {  };
      return MethodType.methodType(void.class, parameters );
    }

    /**
     * Same pattern as constructorSite, using slot 3 for the CallSite and slot 4 for the body
     * handle.
     */
    private static void onResultSite(IGetPriorityResponseCallback.Default receiver,
        GetPriorityResponseParcel response) {
      Linkage$ _l_ = Linkage$.cells.get(3);
      {
        if (_l_ == null) {
          try {_l_ = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onResult", onResultType(), onResultHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(3, null, e); }
        }
        // The argument types must be exactly Default and GetPriorityResponseParcel to satisfy
        // invokeExact.
        try {((CallSite) _l_.get()).getTarget().invokeExact(receiver, response);} catch (Throwable $) { throw Linkage$.pass($);}
      }
    }

    private static MethodType onResultType() {
      // Linkage$.site compares the linked target's type with this value, arguments[2], and throws
      // WrongMethodTypeException if they differ.
      Class<?>[] parameters = { IGetPriorityResponseCallback.Default.class, GetPriorityResponseParcel.class };
      return MethodType.methodType(void.class, parameters );
    }

    private static MethodHandle onResultHandle() {
      Linkage$ _l_ = Linkage$.cells.get(4);
      // Cached in slot 4; the type (GetPriorityResponseParcel)void gains the Default receiver
      // through findSpecial.
      if (_l_ == null) try {_l_ = Linkage$.keep(4, MethodHandles.lookup().findSpecial(IGetPriorityResponseCallback.Default.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Default$onResult", onResultTargetType(), IGetPriorityResponseCallback.Default.class), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(4, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(4, null, e); } return (MethodHandle) _l_.get();}

    private static MethodType onResultTargetType() {
      // The type excludes the receiver, which findSpecial supplies.
      Class<?>[] parameters = { GetPriorityResponseParcel.class };
      return MethodType.methodType(void.class, parameters );
    }

    /**
     * Same pattern as onResultSite, with slot 5 for the CallSite and slot 6 for the handle.
     */
    private static void onErrorSite(IGetPriorityResponseCallback.Default receiver,
        HealthConnectExceptionParcel exception) {
      Linkage$ _l_ = Linkage$.cells.get(5);
      {
        if (_l_ == null) {
          try {_l_ = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onError", onErrorType(), onErrorHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(5, null, e); }
        }
        // The exception parcel is passed on as-is; its content is never inspected here.
        try {((CallSite) _l_.get()).getTarget().invokeExact(receiver, exception);} catch (Throwable $) { throw Linkage$.pass($);}
      }
    }

    private static MethodType onErrorType() {
      // (Default, HealthConnectExceptionParcel)void must equal the linked target's type, or site
      // throws.
      Class<?>[] parameters = { IGetPriorityResponseCallback.Default.class, HealthConnectExceptionParcel.class };
      return MethodType.methodType(void.class, parameters );
    }

    private static MethodHandle onErrorHandle() {
      Linkage$ _l_ = Linkage$.cells.get(6);
      // Cached in slot 6; it binds the private no-op onError body.
      if (_l_ == null) try {_l_ = Linkage$.keep(6, MethodHandles.lookup().findSpecial(IGetPriorityResponseCallback.Default.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Default$onError", onErrorTargetType(), IGetPriorityResponseCallback.Default.class), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(6, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(6, null, e); } return (MethodHandle) _l_.get();}

    private static MethodType onErrorTargetType() {
      // The receiver is left out; findSpecial adds it.
      Class<?>[] parameters = { HealthConnectExceptionParcel.class };
      return MethodType.methodType(void.class, parameters );
    }

    /**
     * Slot 7 holds the CallSite and slot 8 the handle.
     */
    private static IBinder asBinderSite(IGetPriorityResponseCallback.Default receiver) {
      Linkage$ _l_ = Linkage$.cells.get(7);
      {
        if (_l_ == null) {
          try {_l_ = Linkage$.keep(7, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderType(), asBinderHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(7, null, e); }
        }
        // The IBinder cast is needed because invokeExact matches the return type exactly against
        // (Default)IBinder.
        try {return (IBinder) ((CallSite) _l_.get()).getTarget().invokeExact(receiver);} catch (Throwable $) { throw Linkage$.pass($);}
      }
    }

    private static MethodType asBinderType() {
      // The return type is IBinder, not void, so the site returns the body's null.
      Class<?>[] parameters = { IGetPriorityResponseCallback.Default.class };
      return MethodType.methodType(IBinder.class, parameters );
    }

    private static MethodHandle asBinderHandle() {
      Linkage$ _l_ = Linkage$.cells.get(8);
      // Cached in slot 8.
      if (_l_ == null) try {_l_ = Linkage$.keep(8, MethodHandles.lookup().findSpecial(IGetPriorityResponseCallback.Default.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Default$asBinder", asBinderTargetType(), IGetPriorityResponseCallback.Default.class), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(8, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(8, null, e); } return (MethodHandle) _l_.get();}

    private static MethodType asBinderTargetType() {
      // A no-argument body returning IBinder, which becomes (Default)IBinder with the receiver
      // added.
      Class<?>[] parameters = {  };
      return MethodType.methodType(IBinder.class, parameters );
    }

    /**
     * Uses slot 9 and links through bootstrapInitHandle. It passes only three arguments, the
     * lookup, "initializing" and the type, with no body handle and no int, matching
     * bootstrapInitType.
     */
    private static Object initializingSite(IGetPriorityResponseCallback.Default receiver) {
      Linkage$ _l_ = Linkage$.cells.get(9);
      {
        if (_l_ == null) {
          try {_l_ = Linkage$.keep(9, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);} catch (LinkageError e) { _l_ = Linkage$.keep(9, null, e); }
        }
        // Whatever Object the target returns becomes __robo_data__ in $$robo$init.
        try {return (Object) ((CallSite) _l_.get()).getTarget().invokeExact(receiver);} catch (Throwable $) { throw Linkage$.pass($);}
      }
    }

    /**
     * Caches InvokeDynamicSupport.bootstrapInit in slot 10, converting lookup failures to
     * LinkageError the same way as bootstrapHandle.
     */
    private static MethodHandle bootstrapInitHandle() {
      Linkage$ _l_ = Linkage$.cells.get(10);
      if (_l_ == null) try {_l_ = Linkage$.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(10, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(10, null, e); } return (MethodHandle) _l_.get();}

    private static MethodType bootstrapInitType() {
      // These three parameters match the three arguments that initializingSite passes to site.
      Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class };
      return MethodType.methodType(CallSite.class, parameters );
    }

    private static MethodType initializingType() {
      // (Default)Object; site checks the linked target against this type.
      Class<?>[] parameters = { IGetPriorityResponseCallback.Default.class };
      return MethodType.methodType(Object.class, parameters );
    }
  }

  /**
   * Receiving side of the callback. A concrete subclass supplies onResult and onError, and
   * onTransact decodes incoming Parcels into calls to them. Linkage slots 11 through 28 belong to
   * Stub.
   */
  public static abstract class Stub extends android.os.Binder implements android.health.connect.aidl.IGetPriorityResponseCallback, ShadowedObject {
    /**
     * Per-instance data filled once by $$robo$init in the Stub constructor.
     */
    public transient Object __robo_data__;

    /** Construct the stub and attach it to the interface. */
    private void $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub$__constructor__() {
      // Attaching under DESCRIPTOR makes queryLocalInterface on this binder return the stub
      // itself. That is what lets asInterface skip creating a Proxy when caller and stub share a
      // process.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Delegates straight to the $$robo$$ constructor body.
     */
    private void __constructor__() {
      $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub$__constructor__();
    }

    /**
     * Code for onResult, offset 0 from FIRST_CALL_TRANSACTION. Proxy sends it, and onTransact and
     * getDefaultTransactionName match on the same value, so the three places must agree.
     */
    static int TRANSACTION_onResult = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
    /**
     * Code for onError, offset 1. getMaxTransactionId returns this offset, 1.
     */
    static int TRANSACTION_onError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

    /**
     * Cast an IBinder object into an android.health.connect.aidl.IGetPriorityResponseCallback interface,
     * generating a proxy if needed.
     */

    private static final android.health.connect.aidl.IGetPriorityResponseCallback $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub$asInterface(
        android.os.IBinder obj) {
      // A null binder gives a null interface rather than a Proxy around null.
      if ((obj == null)) {
        return null;
      }
      // A local object registered under DESCRIPTOR is returned as-is, so in-process calls go
      // straight to the stub without any Parcel.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // The instanceof test guards the cast in case the attached object does not implement this
      // interface.
      if (((iin != null) && (iin instanceof android.health.connect.aidl.IGetPriorityResponseCallback))) {
        return ((android.health.connect.aidl.IGetPriorityResponseCallback) iin);
      }
      // For a remote binder a new Proxy is created on each call, so two calls yield distinct
      // wrappers around the same binder.
      return new android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy(obj);
    }

    /**
     * A stub is its own binder.
     */
    private final android.os.IBinder $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub$asBinder() {
      return this;
    }

    private static final java.lang.String $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub$getDefaultTransactionName(
        int transactionCode) {
      // Maps a code to a method name. For example, FIRST_CALL_TRANSACTION + 1 yields "onError",
      // while any code outside the two offsets, system codes included, yields null.
      switch (transactionCode) {
        case android.os.IBinder.FIRST_CALL_TRANSACTION + 0:
        return "onResult";
        case android.os.IBinder.FIRST_CALL_TRANSACTION + 1:
        return "onError";
        default:
        return null;
      }
    }

    private final java.lang.String $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub$getTransactionName(int transactionCode) {
      // Delegates to the static mapping through its call site, so instances use the same names as
      // getDefaultTransactionName.
      return getDefaultTransactionName(transactionCode);
    }

    private final boolean $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub$onTransact(
        int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws
        android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      // The interface token is checked only for codes in the user call range, and a parcel whose
      // leading token is not DESCRIPTOR is rejected. System codes such as INTERFACE_TRANSACTION
      // lie outside this range and skip the check.
      if ((code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION)) {
        data.enforceInterface(descriptor);
      }
      switch (code) {
        // INTERFACE_TRANSACTION is answered by writing the descriptor into reply, which lets the
        // caller learn which interface this binder serves.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code) {
        case android.os.IBinder.FIRST_CALL_TRANSACTION + 0:
        {
          android.health.connect.aidl.GetPriorityResponseParcel response;
          // readTypedObject returns null when the sender wrote a null marker, so onResult can
          // receive null.
          response = data.readTypedObject(android.health.connect.aidl.GetPriorityResponseParcel.CREATOR);
          // Fails the transaction if any bytes remain after the single argument, so a parcel with
          // extra data never reaches onResult.
          data.enforceNoDataAvail();
          // No reply is written, because Proxy sends these calls one-way with a null reply parcel.
          this.onResult(response);
          break;
        }
        case android.os.IBinder.FIRST_CALL_TRANSACTION + 1:
        {
          android.health.connect.aidl.HealthConnectExceptionParcel exception;
          // A null exception parcel is possible when the sender wrote null.
          exception = data.readTypedObject(android.health.connect.aidl.HealthConnectExceptionParcel.CREATOR);
          // As for onResult, trailing bytes after the argument fail the call.
          data.enforceNoDataAvail();
          // Dispatches to the subclass's onError.
          this.onError(exception);
          break;
        }
        default:
        {
          // Codes not handled here fall back to Binder's own handling; its return value tells the
          // caller whether the code was recognized.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // true reports that the transaction was handled.
      return true;
    }

    /**
     * Sending side: turns onResult and onError into one-way transactions on the wrapped binder.
     * Linkage slots 29 through 41 belong to Proxy.
     */
    private static class Proxy implements android.health.connect.aidl.IGetPriorityResponseCallback, ShadowedObject {
      public transient Object __robo_data__;
      /**
       * The remote binder that every call is sent to; it is set only by the one-argument
       * constructor.
       */
      private android.os.IBinder mRemote;

      private void $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub_Proxy$__constructor__(
          android.os.IBinder remote) {
        // Stores the binder given to asInterface.
        mRemote = remote;
      }

      private final android.os.IBinder $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub_Proxy$asBinder() {
        // asBinder returns the wrapped remote binder, not the Proxy itself.
        return mRemote;
      }

      private final java.lang.String $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub_Proxy$getInterfaceDescriptor() {
        // Must equal DESCRIPTOR, since both name the same interface.
        return "android.health.connect.aidl.IGetPriorityResponseCallback";
      }

      private final void $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub_Proxy$onResult(
          android.health.connect.aidl.GetPriorityResponseParcel response) throws
          android.os.RemoteException {
        // asBinder goes through its call site and yields mRemote, which is passed to obtain along
        // with the request.
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        try {
          // The token must be written first, because Stub calls enforceInterface before reading
          // the argument.
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 writes the object plainly; a null response is sent as a null marker, which the
          // receiver reads back as null.
          _data.writeTypedObject(response, 0);
          // FLAG_ONEWAY with a null reply means transact does not wait for the receiver and
          // nothing comes back.
          mRemote.transact(Stub.TRANSACTION_onResult, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          // The finally block recycles the parcel even when writing or transact throws, so each
          // obtained parcel is returned exactly once.
          _data.recycle();
        }
      }

      private final void $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub_Proxy$onError(
          android.health.connect.aidl.HealthConnectExceptionParcel exception) throws
          android.os.RemoteException {
        // Same steps as onResult, differing only in the argument type and the code
        // TRANSACTION_onError.
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeTypedObject(exception, 0);
          // Sent one-way, so failures inside the receiver's onError are not reported back here.
          mRemote.transact(Stub.TRANSACTION_onError, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          // Recycled on every path, including when transact throws.
          _data.recycle();
        }
      }

      protected void $$robo$init() {
        // Sets __robo_data__ only when it is null, so the Proxy constructors can call it without
        // overwriting it.
        if (__robo_data__ == null) __robo_data__ = initializingSite(this);
      } public Object $$robo$getData() { return __robo_data__; }

      /**
       * Slot 29 holds the CallSite for the constructor body that stores the remote binder.
       */
      private static void constructorSite(
          android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy receiver,
          android.os.IBinder remote) {
        Linkage$ _l_ = Linkage$.cells.get(29);
        {
          if (_l_ == null) {
            try {_l_ = Linkage$.keep(29, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(29, null, e); }
          }
          // The remote binder is passed after the receiver, matching (Proxy, IBinder)void.
          try {((CallSite) _l_.get()).getTarget().invokeExact(receiver, remote);} catch (Throwable $) { throw Linkage$.pass($);}
        }
      }

      /**
       * Proxy keeps its own bootstrap handle in slot 30, separate from the copies in slots 1 and
       * 12.
       */
      private static MethodHandle bootstrapHandle() {
        Linkage$ _l_ = Linkage$.cells.get(30);
        if (_l_ == null) try {_l_ = Linkage$.keep(30, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(30, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(30, null, e); } return (MethodHandle) _l_.get();}

      private static MethodType bootstrapType() {
        // This list matches the arguments that Proxy's sites pass to Linkage$.site.
        Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
        return MethodType.methodType(CallSite.class, parameters );
      }

      private static MethodType constructorType() {
        // The receiver plus the binder to store.
        Class<?>[] parameters = { android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class, android.os.IBinder.class };
        return MethodType.methodType(void.class, parameters );
      }

      private static MethodHandle constructorHandle() {
        Linkage$ _l_ = Linkage$.cells.get(31);
        // Cached in slot 31. innerConstructorType's (IBinder)void gains the Proxy receiver through
        // findSpecial.
        if (_l_ == null) try {_l_ = Linkage$.keep(31, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub_Proxy$__constructor__", innerConstructorType(), android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(31, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(31, null, e); } return (MethodHandle) _l_.get();}

      private static MethodType innerConstructorType() {
        Class<?>[] parameters = { android.os.IBinder.class };
        // The receiver is excluded; findSpecial prepends it.
        return MethodType.methodType(void.class, parameters );
      }

      private static android.os.IBinder asBinderSite(
          android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy receiver) {
        // Slot 32 holds the CallSite and slot 33 the handle for the asBinder body.
        Linkage$ _l_ = Linkage$.cells.get(32);
        {
          if (_l_ == null) {
            try {_l_ = Linkage$.keep(32, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderType(), asBinderHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(32, null, e); }
          }
          // The cast to IBinder matches the exact return type demanded by invokeExact.
          try {return (android.os.IBinder) ((CallSite) _l_.get()).getTarget().invokeExact(receiver);} catch (Throwable $) { throw Linkage$.pass($);}
        }
      }

      private static MethodType asBinderType() {
        // (Proxy)IBinder.
        Class<?>[] parameters = { android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class };
        return MethodType.methodType(android.os.IBinder.class, parameters );
      }

      private static MethodHandle asBinderHandle() {
        Linkage$ _l_ = Linkage$.cells.get(33);
        // Cached in slot 33.
        if (_l_ == null) try {_l_ = Linkage$.keep(33, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub_Proxy$asBinder", asBinderTargetType(), android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(33, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(33, null, e); } return (MethodHandle) _l_.get();}

      private static MethodType asBinderTargetType() {
        Class<?>[] parameters = {  };
        // The receiver-free form of the asBinder type.
        return MethodType.methodType(android.os.IBinder.class, parameters );
      }

      private static java.lang.String getInterfaceDescriptorSite(
          android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy receiver) {
        // Slot 34 holds the CallSite and slot 35 the handle.
        Linkage$ _l_ = Linkage$.cells.get(34);
        {
          if (_l_ == null) {
            try {_l_ = Linkage$.keep(34, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getInterfaceDescriptor", getInterfaceDescriptorType(), getInterfaceDescriptorHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(34, null, e); }
          }
          // Returns the descriptor literal from the body.
          try {return (java.lang.String) ((CallSite) _l_.get()).getTarget().invokeExact(receiver);} catch (Throwable $) { throw Linkage$.pass($);}
        }
      }

      private static MethodType getInterfaceDescriptorType() {
        // (Proxy)String.
        Class<?>[] parameters = { android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class };
        return MethodType.methodType(java.lang.String.class, parameters );
      }

      private static MethodHandle getInterfaceDescriptorHandle() {
        Linkage$ _l_ = Linkage$.cells.get(35);
        // Cached in slot 35.
        if (_l_ == null) try {_l_ = Linkage$.keep(35, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub_Proxy$getInterfaceDescriptor", getInterfaceDescriptorTargetType(), android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(35, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(35, null, e); } return (MethodHandle) _l_.get();}

      private static MethodType getInterfaceDescriptorTargetType() {
        // The receiver-free form of the descriptor type.
        Class<?>[] parameters = {  };
        return MethodType.methodType(java.lang.String.class, parameters );
      }

      private static void onResultSite(
          android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy receiver,
          android.health.connect.aidl.GetPriorityResponseParcel response) {
        // Slot 36 holds the CallSite and slot 37 the handle for the body that builds and sends the
        // parcel.
        Linkage$ _l_ = Linkage$.cells.get(36);
        {
          if (_l_ == null) {
            try {_l_ = Linkage$.keep(36, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onResult", onResultType(), onResultHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(36, null, e); }
          }
          // The arguments must be exactly Proxy and GetPriorityResponseParcel to satisfy
          // invokeExact.
          try {((CallSite) _l_.get()).getTarget().invokeExact(receiver, response);} catch (Throwable $) { throw Linkage$.pass($);}
        }
      }

      private static MethodType onResultType() {
        // (Proxy, GetPriorityResponseParcel)void; site checks the target against it.
        Class<?>[] parameters = { android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class, android.health.connect.aidl.GetPriorityResponseParcel.class };
        return MethodType.methodType(void.class, parameters );
      }

      private static MethodHandle onResultHandle() {
        Linkage$ _l_ = Linkage$.cells.get(37);
        // Cached in slot 37.
        if (_l_ == null) try {_l_ = Linkage$.keep(37, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub_Proxy$onResult", onResultTargetType(), android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(37, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(37, null, e); } return (MethodHandle) _l_.get();}

      private static MethodType onResultTargetType() {
        // The receiver-free form of the onResult type.
        Class<?>[] parameters = { android.health.connect.aidl.GetPriorityResponseParcel.class };
        return MethodType.methodType(void.class, parameters );
      }

      private static void onErrorSite(
          android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy receiver,
          android.health.connect.aidl.HealthConnectExceptionParcel exception) {
        // Slot 38 holds the CallSite and slot 39 the handle for the onError body.
        Linkage$ _l_ = Linkage$.cells.get(38);
        {
          if (_l_ == null) {
            try {_l_ = Linkage$.keep(38, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onError", onErrorType(), onErrorHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(38, null, e); }
          }
          // The exception parcel is forwarded unchanged.
          try {((CallSite) _l_.get()).getTarget().invokeExact(receiver, exception);} catch (Throwable $) { throw Linkage$.pass($);}
        }
      }

      private static MethodType onErrorType() {
        // (Proxy, HealthConnectExceptionParcel)void.
        Class<?>[] parameters = { android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class, android.health.connect.aidl.HealthConnectExceptionParcel.class };
        return MethodType.methodType(void.class, parameters );
      }

      private static MethodHandle onErrorHandle() {
        Linkage$ _l_ = Linkage$.cells.get(39);
        // Cached in slot 39.
        if (_l_ == null) try {_l_ = Linkage$.keep(39, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub_Proxy$onError", onErrorTargetType(), android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(39, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(39, null, e); } return (MethodHandle) _l_.get();}

      private static MethodType onErrorTargetType() {
        // The receiver-free form of the onError type.
        Class<?>[] parameters = { android.health.connect.aidl.HealthConnectExceptionParcel.class };
        return MethodType.methodType(void.class, parameters );
      }

      private static java.lang.Object initializingSite(
          android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy receiver) {
        // Slot 40 holds the site that yields Proxy's __robo_data__.
        Linkage$ _l_ = Linkage$.cells.get(40);
        {
          if (_l_ == null) {
            try {_l_ = Linkage$.keep(40, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);} catch (LinkageError e) { _l_ = Linkage$.keep(40, null, e); }
          }
          // The returned Object is stored by $$robo$init.
          try {return (Object) ((CallSite) _l_.get()).getTarget().invokeExact(receiver);} catch (Throwable $) { throw Linkage$.pass($);}
        }
      }

      private static MethodHandle bootstrapInitHandle() {
        // Slot 41 is the highest index, which is why Linkage$.cells has 42 entries.
        Linkage$ _l_ = Linkage$.cells.get(41);
        if (_l_ == null) try {_l_ = Linkage$.keep(41, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(41, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(41, null, e); } return (MethodHandle) _l_.get();}

      private static MethodType bootstrapInitType() {
        // Three parameters, matching the three arguments that initializingSite passes.
        Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class };
        return MethodType.methodType(CallSite.class, parameters );
      }

      private static MethodType initializingType() {
        // (Proxy)Object.
        Class<?>[] parameters = { android.health.connect.aidl.IGetPriorityResponseCallback.Stub.Proxy.class };
        return MethodType.methodType(Object.class, parameters );
      }

      /**
       * Delegates straight to the $$robo$$ constructor body with the remote binder.
       */
      private void __constructor__(android.os.IBinder remote) {
        $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub_Proxy$__constructor__(remote);
      }

      /**
       * Initialization runs first, and then the constructor site stores remote in mRemote.
       */
      Proxy(android.os.IBinder remote) {
        $$robo$init(); constructorSite(this, remote);
      }

      @Override
      public android.os.IBinder asBinder() {
        // Routes through slots 32 and 33 to the body returning mRemote.
        return asBinderSite(this);
      }

      public java.lang.String getInterfaceDescriptor() {
        // Routes through slots 34 and 35.
        return getInterfaceDescriptorSite(this);
      }

      @Override
      public void onResult(android.health.connect.aidl.GetPriorityResponseParcel response) throws
          android.os.RemoteException {
        // Routes through slots 36 and 37 to the body that sends TRANSACTION_onResult.
        onResultSite(this, response);
      }

      @Override
      public void onError(android.health.connect.aidl.HealthConnectExceptionParcel exception) throws
          android.os.RemoteException {
        // Routes through slots 38 and 39 to the body that sends TRANSACTION_onError.
        onErrorSite(this, exception);
      }

      /**
       * Only $$robo$init runs here; no constructor body is invoked, so mRemote stays null.
       */
      public Proxy() {
        $$robo$init();
      }
    }

    /**
     * Static entry point that reaches the static mapping through the site in slot 19.
     */
    public static java.lang.String getDefaultTransactionName(int transactionCode) {
      return getDefaultTransactionNameSite(transactionCode);
    }

    @Override
    protected void $$robo$init() {
      // The @Override shows a supertype declares this hook. The null check keeps the first stored
      // value if the hook runs more than once during construction.
      if (__robo_data__ == null) __robo_data__ = initializingSite(this);
    }

    /**
     * Returns 1, the highest offset from FIRST_CALL_TRANSACTION in use, which belongs to onError.
     */
    private final int $$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub$getMaxTransactionId() {
      return 1;
    }

    @Override
    public Object $$robo$getData() { return __robo_data__; }

    /**
     * Slot 11 holds the CallSite for the body that attaches the interface.
     */
    private static void constructorSite(IGetPriorityResponseCallback.Stub receiver) {
      Linkage$ _l_ = Linkage$.cells.get(11);
      {
        if (_l_ == null) {
          try {_l_ = Linkage$.keep(11, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(11, null, e); }
        }
        // invokeExact with the Stub receiver, matching (Stub)void.
        try {((CallSite) _l_.get()).getTarget().invokeExact(receiver);} catch (Throwable $) { throw Linkage$.pass($);}
      }
    }

    /**
     * Stub's own cached bootstrap handle, in slot 12.
     */
    private static MethodHandle bootstrapHandle() {
      Linkage$ _l_ = Linkage$.cells.get(12);
      if (_l_ == null) try {_l_ = Linkage$.keep(12, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(12, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(12, null, e); } return (MethodHandle) _l_.get();}

    private static MethodType bootstrapType() {
      // This list matches the five arguments given to site by Stub's instance sites and by its
      // static sites alike.
      Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
      return MethodType.methodType(CallSite.class, parameters );
    }

    private static MethodType constructorType() {
      // (Stub)void.
      Class<?>[] parameters = { IGetPriorityResponseCallback.Stub.class };
      return MethodType.methodType(void.class, parameters );
    }

    private static MethodHandle constructorHandle() {
      Linkage$ _l_ = Linkage$.cells.get(13);
      // Cached in slot 13.
      if (_l_ == null) try {_l_ = Linkage$.keep(13, MethodHandles.lookup().findSpecial(IGetPriorityResponseCallback.Stub.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub$__constructor__", innerConstructorType(), IGetPriorityResponseCallback.Stub.class), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(13, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(13, null, e); } return (MethodHandle) _l_.get();}

    private static MethodType innerConstructorType() {
      // The receiver-free constructor type.
      Class<?>[] parameters = {  };
      return MethodType.methodType(void.class, parameters );
    }

    /**
     * A static site in slot 14: it uses bootstrapStaticHandle and passes no receiver, only the
     * binder.
     */
    private static IGetPriorityResponseCallback asInterfaceSite(android.os.IBinder obj) {
      Linkage$ _l_ = Linkage$.cells.get(14);
      {
        if (_l_ == null) {
          try {_l_ = Linkage$.keep(14, Linkage$.site(bootstrapStaticHandle(), MethodHandles.lookup(), "asInterface", asInterfaceType(), asInterfaceHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(14, null, e); }
        }
        // The return is cast to the interface type, as the exact site type requires.
        try {return (IGetPriorityResponseCallback) ((CallSite) _l_.get()).getTarget().invokeExact(obj);} catch (Throwable $) { throw Linkage$.pass($);}
      }
    }

    /**
     * Looks up InvokeDynamicSupport.bootstrapStatic in slot 15, with the same parameter list as
     * bootstrap.
     */
    private static MethodHandle bootstrapStaticHandle() {
      Linkage$ _l_ = Linkage$.cells.get(15);
      if (_l_ == null) try {_l_ = Linkage$.keep(15, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", bootstrapType()), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(15, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(15, null, e); } return (MethodHandle) _l_.get();}

    private static MethodType asInterfaceType() {
      // (IBinder)IGetPriorityResponseCallback; since no receiver is involved, the same type serves
      // both the site and the handle.
      Class<?>[] parameters = { android.os.IBinder.class };
      return MethodType.methodType(android.health.connect.aidl.IGetPriorityResponseCallback.class, parameters );
    }

    private static MethodHandle asInterfaceHandle() {
      Linkage$ _l_ = Linkage$.cells.get(16);
      // findStatic adds no receiver, so asInterfaceType is reused as the handle type; cached in
      // slot 16.
      if (_l_ == null) try {_l_ = Linkage$.keep(16, MethodHandles.lookup().findStatic(IGetPriorityResponseCallback.Stub.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub$asInterface", asInterfaceType()), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(16, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(16, null, e); } return (MethodHandle) _l_.get();}

    private static android.os.IBinder asBinderSite(
        android.health.connect.aidl.IGetPriorityResponseCallback.Stub receiver) {
      // Slot 17 holds the CallSite and slot 18 the handle for the body returning this.
      Linkage$ _l_ = Linkage$.cells.get(17);
      {
        if (_l_ == null) {
          try {_l_ = Linkage$.keep(17, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderType(), asBinderHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(17, null, e); }
        }
        // The cast to IBinder is required by invokeExact.
        try {return (android.os.IBinder) ((CallSite) _l_.get()).getTarget().invokeExact(receiver);} catch (Throwable $) { throw Linkage$.pass($);}
      }
    }

    private static MethodType asBinderType() {
      // (Stub)IBinder.
      Class<?>[] parameters = { IGetPriorityResponseCallback.Stub.class };
      return MethodType.methodType(android.os.IBinder.class, parameters );
    }

    private static MethodHandle asBinderHandle() {
      Linkage$ _l_ = Linkage$.cells.get(18);
      // Cached in slot 18.
      if (_l_ == null) try {_l_ = Linkage$.keep(18, MethodHandles.lookup().findSpecial(IGetPriorityResponseCallback.Stub.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub$asBinder", asBinderTargetType(), IGetPriorityResponseCallback.Stub.class), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(18, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(18, null, e); } return (MethodHandle) _l_.get();}

    private static MethodType asBinderTargetType() {
      // The receiver-free asBinder type.
      Class<?>[] parameters = {  };
      return MethodType.methodType(android.os.IBinder.class, parameters );
    }

    /**
     * A static site in slot 19; its only argument is the transaction code.
     */
    private static java.lang.String getDefaultTransactionNameSite(int transactionCode) {
      Linkage$ _l_ = Linkage$.cells.get(19);
      {
        if (_l_ == null) {
          try {_l_ = Linkage$.keep(19, Linkage$.site(bootstrapStaticHandle(), MethodHandles.lookup(), "getDefaultTransactionName", transactionNameType(), defaultTransactionNameHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(19, null, e); }
        }
        // The cast to String matches the exact return type; the value may be null for unknown
        // codes.
        try {return (java.lang.String) ((CallSite) _l_.get()).getTarget().invokeExact(transactionCode);} catch (Throwable $) { throw Linkage$.pass($);}
      }
    }

    private static MethodType transactionNameType() {
      // (int)String. The static name site uses it directly, and getTransactionNameHandle uses it
      // as the receiver-free type.
      Class<?>[] parameters = { int.class };
      return MethodType.methodType(java.lang.String.class, parameters );
    }

    private static MethodHandle defaultTransactionNameHandle() {
      Linkage$ _l_ = Linkage$.cells.get(20);
      // Cached in slot 20 through findStatic on the static mapping body.
      if (_l_ == null) try {_l_ = Linkage$.keep(20, MethodHandles.lookup().findStatic(IGetPriorityResponseCallback.Stub.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub$getDefaultTransactionName", transactionNameType()), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(20, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(20, null, e); } return (MethodHandle) _l_.get();}

    private static java.lang.String getTransactionNameSite(
        android.health.connect.aidl.IGetPriorityResponseCallback.Stub receiver, int transactionCode) {
      // Slot 21 holds the instance site and slot 22 its handle.
      Linkage$ _l_ = Linkage$.cells.get(21);
      {
        if (_l_ == null) {
          try {_l_ = Linkage$.keep(21, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getTransactionName", getTransactionNameType(), getTransactionNameHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(21, null, e); }
        }
        // Both the receiver and the code are passed, matching (Stub, int)String.
        try {return (java.lang.String) ((CallSite) _l_.get()).getTarget().invokeExact(receiver, transactionCode);} catch (Throwable $) { throw Linkage$.pass($);}
      }
    }

    private static MethodType getTransactionNameType() {
      // (Stub, int)String.
      Class<?>[] parameters = { android.health.connect.aidl.IGetPriorityResponseCallback.Stub.class, int.class };
      return MethodType.methodType(java.lang.String.class, parameters );
    }

    private static MethodHandle getTransactionNameHandle() {
      Linkage$ _l_ = Linkage$.cells.get(22);
      // transactionNameType (int)String plus the receiver that findSpecial adds gives (Stub,
      // int)String; cached in slot 22.
      if (_l_ == null) try {_l_ = Linkage$.keep(22, MethodHandles.lookup().findSpecial(IGetPriorityResponseCallback.Stub.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub$getTransactionName", transactionNameType(), IGetPriorityResponseCallback.Stub.class), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(22, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(22, null, e); } return (MethodHandle) _l_.get();}

    private static boolean onTransactSite(
        android.health.connect.aidl.IGetPriorityResponseCallback.Stub receiver, int code,
        android.os.Parcel data, android.os.Parcel reply, int flags) {
      // Slot 23 holds the CallSite and slot 24 the handle for the dispatch body.
      Linkage$ _l_ = Linkage$.cells.get(23);
      {
        if (_l_ == null) {
          try {_l_ = Linkage$.keep(23, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onTransact", onTransactType(), onTransactHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(23, null, e); }
        }
        // The boolean cast is needed for invokeExact. A RemoteException thrown by the body passes
        // through pass unchanged.
        try {return (boolean) ((CallSite) _l_.get()).getTarget().invokeExact(receiver, code, data, reply, flags);} catch (Throwable $) { throw Linkage$.pass($);}
      }
    }

    private static MethodType onTransactType() {
      // (Stub, int, Parcel, Parcel, int)boolean.
      Class<?>[] parameters = { android.health.connect.aidl.IGetPriorityResponseCallback.Stub.class, int.class, android.os.Parcel.class, android.os.Parcel.class, int.class };
      return MethodType.methodType(boolean.class, parameters );
    }

    private static MethodHandle onTransactHandle() {
      Linkage$ _l_ = Linkage$.cells.get(24);
      // Cached in slot 24.
      if (_l_ == null) try {_l_ = Linkage$.keep(24, MethodHandles.lookup().findSpecial(IGetPriorityResponseCallback.Stub.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub$onTransact", onTransactTargetType(), IGetPriorityResponseCallback.Stub.class), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(24, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(24, null, e); } return (MethodHandle) _l_.get();}

    private static MethodType onTransactTargetType() {
      // The receiver-free dispatch type.
      Class<?>[] parameters = { int.class, android.os.Parcel.class, android.os.Parcel.class, int.class };
      return MethodType.methodType(boolean.class, parameters );
    }

    private static int getMaxTransactionIdSite(IGetPriorityResponseCallback.Stub receiver) {
      // Slot 25 holds the CallSite and slot 26 the handle.
      Linkage$ _l_ = Linkage$.cells.get(25);
      {
        if (_l_ == null) {
          try {_l_ = Linkage$.keep(25, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getMaxTransactionId", getMaxTransactionIdType(), getMaxTransactionIdHandle(), 0), null);} catch (LinkageError e) { _l_ = Linkage$.keep(25, null, e); }
        }
        // The int cast matches the exact return type.
        try {return (int) ((CallSite) _l_.get()).getTarget().invokeExact(receiver);} catch (Throwable $) { throw Linkage$.pass($);}
      }
    }

    private static MethodType getMaxTransactionIdType() {
      Class<?>[] parameters = { IGetPriorityResponseCallback.Stub.class };
      // (Stub)int.
      return MethodType.methodType(int.class, parameters );
    }

    private static MethodHandle getMaxTransactionIdHandle() {
      Linkage$ _l_ = Linkage$.cells.get(26);
      // Cached in slot 26.
      if (_l_ == null) try {_l_ = Linkage$.keep(26, MethodHandles.lookup().findSpecial(IGetPriorityResponseCallback.Stub.class, "$$robo$$android_health_connect_aidl_IGetPriorityResponseCallback_Stub$getMaxTransactionId", getMaxTransactionIdTargetType(), IGetPriorityResponseCallback.Stub.class), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(26, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(26, null, e); } return (MethodHandle) _l_.get();}

    private static MethodType getMaxTransactionIdTargetType() {
      // The receiver-free form.
      Class<?>[] parameters = {  };
      return MethodType.methodType(int.class, parameters );
    }

    private static java.lang.Object initializingSite(IGetPriorityResponseCallback.Stub receiver) {
      // Slot 27 holds the site that yields Stub's __robo_data__.
      Linkage$ _l_ = Linkage$.cells.get(27);
      {
        if (_l_ == null) {
          try {_l_ = Linkage$.keep(27, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);} catch (LinkageError e) { _l_ = Linkage$.keep(27, null, e); }
        }
        // The returned Object is stored by $$robo$init.
        try {return (Object) ((CallSite) _l_.get()).getTarget().invokeExact(receiver);} catch (Throwable $) { throw Linkage$.pass($);}
      }
    }

    private static MethodHandle bootstrapInitHandle() {
      Linkage$ _l_ = Linkage$.cells.get(28);
      // Cached in slot 28.
      if (_l_ == null) try {_l_ = Linkage$.keep(28, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);} catch (ReflectiveOperationException e) { _l_ = Linkage$.keep(28, null, Linkage$.failure(e)); } catch (LinkageError e) { _l_ = Linkage$.keep(28, null, e); } return (MethodHandle) _l_.get();}

    private static MethodType bootstrapInitType() {
      // Three parameters, matching initializingSite's arguments.
      Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class };
      return MethodType.methodType(CallSite.class, parameters );
    }

    private static MethodType initializingType() {
      // (Stub)Object.
      Class<?>[] parameters = { IGetPriorityResponseCallback.Stub.class };
      return MethodType.methodType(Object.class, parameters );
    }

    /**
     * Initialization runs first, and then the constructor site runs the body that attaches this
     * stub under DESCRIPTOR.
     */
    public Stub() {
      $$robo$init(); constructorSite(this);
    }

    public static android.health.connect.aidl.IGetPriorityResponseCallback asInterface(
        android.os.IBinder obj) {
      // The entry point for turning a received binder into the callback, either the local stub or
      // a new Proxy.
      return asInterfaceSite(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      // Routes through slots 17 and 18; the result is this stub.
      return asBinderSite(this);
    }

    @Override
    public java.lang.String getTransactionName(int transactionCode) {
      // Routes through slots 21 and 22 to the same mapping as getDefaultTransactionName.
      return getTransactionNameSite(this, transactionCode);
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
        throws android.os.RemoteException {
      // Routes through slots 23 and 24 into the decoding and dispatch body.
      return onTransactSite(this, code, data, reply, flags);
    }

    @Override
    public int getMaxTransactionId() {
      // Routes through slots 25 and 26 and yields 1.
      return getMaxTransactionIdSite(this);
    }
  }

  /**
   * Returns the priority
   *
   * @param response A parcelled response.
   */

  public void onResult(android.health.connect.aidl.GetPriorityResponseParcel response) throws
      android.os.RemoteException;

  /**
   * @param exception A parcelled data corresponding to HealthConnectException
   **/

  public void onError(android.health.connect.aidl.HealthConnectExceptionParcel exception) throws
      android.os.RemoteException;

  /**
   * A cache cell: a linked value or the LinkageError raised while linking it. Once stored, a cell
   * is never replaced.
   */
  final class Linkage$ {
    /**
     * Shared by all three classes. Default uses indices 0 to 10, Stub 11 to 28 and Proxy 29 to 41,
     * so the indices must never overlap.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(42);

    final Object value;
    final LinkageError error;

    /**
     * Exactly one of value and error is meant to be set; get checks error first.
     */
    Linkage$(Object value, LinkageError error) {this.value = value; this.error = error;}

    static Linkage$ keep(int index, Object value, LinkageError error) {
      // compareAndSet from null means the first cell stored wins. When two threads link the same
      // slot at once, the later one's result is discarded.
      cells.compareAndSet(index, null, new Linkage$(value, error));
      // Returns whatever the slot holds after the attempt, possibly another thread's cell, so
      // every caller uses the same value or error.
      return cells.get(index);
    }

    Object get() {
      // A stored error is rethrown on every call, as the same instance each time.
      if (error != null) throw error;
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        // The arguments are, in order, the lookup, the name, the MethodType and any extras, and
        // the bootstrap receives them in that order.
        Object result = bootstrap.invokeWithArguments(arguments);
        // Anything other than a CallSite is rejected with ClassCastException, which is then
        // wrapped below.
        if (!(result instanceof CallSite)) throw new ClassCastException();
        // arguments[2] is the requested site type. For onResultSite in Default that is (Default,
        // GetPriorityResponseParcel)void, and a target of any other type is refused.
        if (!((CallSite) result).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
        return result;
      } catch (Error error) {
        // Errors such as LinkageError propagate unchanged, so callers can cache them with keep.
        throw error;
      } catch (Throwable error) {
        // Any other Throwable is wrapped in BootstrapMethodError, itself a LinkageError, so it can
        // be cached as well.
        throw new BootstrapMethodError(error);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        // Accepts only a bootstrap with at least two parameters whose first is a Lookup; anything
        // else is refused immediately.
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
        // The bootstrap's result is passed through an identity handle for the class in
        // arguments[2]. invoke converts it to that class, throwing if the conversion fails.
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        // Errors propagate unchanged.
        throw error;
      } catch (Throwable error) {
        // Other throwables are wrapped in BootstrapMethodError.
        throw new BootstrapMethodError(error);
      }
    }

    static LinkageError failure(ReflectiveOperationException error) {
      // A LinkageError that is already the cause is returned as-is.
      if (error.getCause() instanceof LinkageError) return (LinkageError) error.getCause();
      // The default mapping is IncompatibleClassChangeError; the checks below replace it for the
      // specific kinds. For example, a NoSuchMethodException from findSpecial becomes a
      // NoSuchMethodError carrying the same message.
      LinkageError class_change = new IncompatibleClassChangeError(error.getMessage());
      if (error instanceof IllegalAccessException) class_change = new IllegalAccessError(error.getMessage());
      if (error instanceof NoSuchMethodException) class_change = new NoSuchMethodError(error.getMessage());
      if (error instanceof NoSuchFieldException) class_change = new NoSuchFieldError(error.getMessage());
      // The cause is the exception's own cause when it has one, otherwise the exception itself, so
      // the reflective failure is kept for diagnosis.
      class_change.initCause(error.getCause() == null ? error : error.getCause());
      return class_change;
    }

    /**
     * The cast to T is erased, so the Throwable is rethrown unchanged without wrapping and without
     * needing a throws clause. It never returns; the RuntimeException return type only lets
     * callers write throw pass(e).
     */
    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
    static <T extends Throwable> RuntimeException pass(Throwable error) throws T {throw (T) error;}
  }
}
