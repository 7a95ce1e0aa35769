/*
 * Defines a one-way binder callback that delivers the outcome of an insert-records call, either as
 * a response parcel or as an exception parcel. Stub is the receiving binder: onTransact checks the
 * interface token, reads one typed parcel and calls onResult or onError. Proxy is the sending
 * side: it writes the token and the parcel, then transacts with FLAG_ONEWAY. asInterface chooses
 * between them. Each public method forwards through a lazily built call site in Linkage$.cells,
 * which Robolectric's InvokeDynamicSupport creates from a handle to a private body method; Default
 * is a no-op implementation.
 */
package android.health.connect.aidl;

import android.os.IBinder;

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
 * Each method carries a single parcel. Through the Proxy both calls go out with FLAG_ONEWAY, so
 * the caller does not wait for the receiver to run them and reads no reply.
 */
public interface IInsertRecordsResponseCallback extends android.os.IInterface, InstrumentedInterface
{
  /**
   * Interface token used in four places: the Proxy writes it before each argument, Stub.onTransact
   * checks it with enforceInterface, it answers INTERFACE_TRANSACTION, and it is the key for
   * attachInterface and queryLocalInterface. All four uses must agree.
   */
  static final java.lang.String DESCRIPTOR = "android.health.connect.aidl.IInsertRecordsResponseCallback";

  /**
   * Travels as transaction code FIRST_CALL_TRANSACTION + 0, both in Stub.onTransact and in
   * Proxy.onResult.
   */
  public void onResult(android.health.connect.aidl.InsertRecordsResponseParcel response) throws android.os.RemoteException;

  /**
   * Travels as transaction code FIRST_CALL_TRANSACTION + 1. The code is one above onResult's, and
   * getMaxTransactionId depends on that offset.
   */
  public void onError(android.health.connect.aidl.HealthConnectExceptionParcel error) throws android.os.RemoteException;

  /** Local-side IPC implementation stub class. */
  public abstract static class Stub extends android.os.Binder implements android.health.connect.aidl.IInsertRecordsResponseCallback, ShadowedObject
  {
    /**
     * Holds the value the init call site returns for this instance. $$robo$init writes it only
     * while it is null, so it is set at most once. Being transient, Java serialization skips it.
     */
    public transient java.lang.Object __robo_data__;

    /**
     * Registers this object under DESCRIPTOR, so queryLocalInterface on this binder returns the
     * object itself. That lets asInterface hand back the Stub directly instead of wrapping it in a
     * Proxy.
     */
    private void $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub$__constructor__() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an android.health.connect.aidl.IInsertRecordsResponseCallback
     * interface, generating a proxy if needed.
     */
    public static android.health.connect.aidl.IInsertRecordsResponseCallback asInterface(android.os.IBinder obj) {
      // Static entry point that runs the private body through call site cell 14. That site is
      // bootstrapped with bootstrapStatic because there is no receiver.
      return linkAsInterface(obj);
    }
    /**
     * Chooses the cheapest way to reach the callback. The worked cases are shown on the lines
     * below.
     */
    private static final android.health.connect.aidl.IInsertRecordsResponseCallback $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub$asInterface(android.os.IBinder obj)
    {
      // A null binder yields null rather than a Proxy around nothing, so callers must handle a
      // null result.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // The local object is used only if it really implements this interface. Another interface
      // attached under the same descriptor string falls through to a Proxy.
      if (((iin!=null)&&(iin instanceof android.health.connect.aidl.IInsertRecordsResponseCallback))) {
        return ((android.health.connect.aidl.IInsertRecordsResponseCallback)iin);
      }
      // Any other binder gets a new Proxy. Every call on it is marshalled into a parcel and sent
      // to that binder.
      return new android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      // Runs through call site cell 17, whose type is (Stub)IBinder.
      return linkAsBinder(this);
    }
    /**
     * The Stub extends Binder, so its binder is the object itself.
     */
    private final android.os.IBinder $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub$asBinder()
    {
      return this;
    }

    public static java.lang.String getDefaultTransactionName(int transactionCode) {
      // Static lookup through call site cell 19, bootstrapped with bootstrapStatic.
      return linkGetDefaultTransactionName(transactionCode);
    }
    /**
     * Maps call codes to method names. For example, FIRST_CALL_TRANSACTION + 1 gives "onError",
     * while INTERFACE_TRANSACTION or any code beyond + 1 gives null.
     */
    private static final java.lang.String $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub$getDefaultTransactionName(int transactionCode) {
      switch (transactionCode) {
        case (android.os.IBinder.FIRST_CALL_TRANSACTION + 0): {
          return "onResult";
        }
        case (android.os.IBinder.FIRST_CALL_TRANSACTION + 1): {
          return "onError";
        }
        default: {
        }
      }
      return null;
    }

    @Override
    public java.lang.String getTransactionName(int transactionCode) {
      // Runs through call site cell 21, with receiver and code as the only arguments.
      return linkGetTransactionName(this, transactionCode);
    }
    private final java.lang.String $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub$getTransactionName(int transactionCode) {
      // The instance form defers to the static table, so it returns the same names unless a
      // subclass overrides getTransactionName.
      return getDefaultTransactionName(transactionCode);
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      // Incoming transactions reach the private body through call site cell 23. RemoteException
      // and any other throwable come back out unchanged through Linkage$.pass.
      return linkOnTransact(this, code, data, reply, flags);
    }
    /**
     * Dispatches one incoming parcel. Descriptor queries are answered first, then the token is
     * checked, then one argument is read and the matching callback is called.
     */
    private final boolean $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub$onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      switch (code) {
        // Answered before any token check, because an interface query carries no interface token
        // to enforce.
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        default: {
        }
      }
      // Only codes in the user call range carry a token. enforceInterface reads it before any
      // argument, so a parcel from another interface is rejected before it is misread as an
      // argument.
      if (((code>=FIRST_CALL_TRANSACTION)&&(code<=LAST_CALL_TRANSACTION))) {
        data.enforceInterface(DESCRIPTOR);
      }
      switch (code) {
        case (android.os.IBinder.FIRST_CALL_TRANSACTION + 0): {
          android.health.connect.aidl.InsertRecordsResponseParcel _arg0;
          // readTypedObject reads the presence marker that writeTypedObject wrote, then builds the
          // parcel through CREATOR. enforceNoDataAvail then rejects a parcel that still has unread
          // bytes after the single argument.
          _arg0 = data.readTypedObject(android.health.connect.aidl.InsertRecordsResponseParcel.CREATOR);
          data.enforceNoDataAvail();
          // No reply is written, because the Proxy sends this call one-way with a null reply
          // parcel. Returning true tells Binder the code was handled.
          onResult(_arg0);
          return true;
        }
        case (android.os.IBinder.FIRST_CALL_TRANSACTION + 1): {
          android.health.connect.aidl.HealthConnectExceptionParcel _arg0;
          // Same steps as onResult, but built with the exception parcel's CREATOR. The callback
          // may receive null if the sender wrote a null object.
          _arg0 = data.readTypedObject(android.health.connect.aidl.HealthConnectExceptionParcel.CREATOR);
          data.enforceNoDataAvail();
          onError(_arg0);
          return true;
        }
        default: {
          // Codes that neither switch knows go to Binder's default handling, which decides the
          // return value.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Codes of the two calls, equal to the case labels in onTransact and to the codes the Proxy
     * passes to transact.
     */
    static int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static int TRANSACTION_onError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

    @Override
    public int getMaxTransactionId() {
      // Runs through call site cell 25, whose type is (Stub)int.
      return linkGetMaxTransactionId(this);
    }
    /**
     * onResult uses offset 0 from FIRST_CALL_TRANSACTION and onError uses offset 1, so the highest
     * offset in use is 1.
     */
    private final int $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub$getMaxTransactionId()
    {
      return 1;
    }

    private void __constructor__() {
      // Forwards to the private body. The handle in cell 13 is looked up by the long name, not by
      // this method.
      $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub$__constructor__();
    }

    /**
     * Binder's constructor runs first, then $$robo$init fills __robo_data__, and only then does
     * linkConstructor run the body that attaches the interface. The per-instance data therefore
     * exists before any body code runs.
     */
    public Stub() {
      $$robo$init();
      linkConstructor(this);
    }

    private static void linkConstructor(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub stub) {
      // Pattern shared by every link method: read the cell, build the call site on first use,
      // store it with keep, then invoke the call site's current target. With cell 11 empty, site()
      // runs bootstrap with (lookup, "__constructor__", (Stub)void, body handle, 0).
      Linkage$ linked = Linkage$.cells.get(11);
      if (linked == null) {
        try {
          linked = Linkage$.keep(11, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
        } catch (LinkageError linkageError) {
          // A LinkageError raised while building the site is cached as well. Every later
          // construction then rethrows that same error instead of retrying the link.
          linked = Linkage$.keep(11, null, linkageError);
        }
      }
      // invokeExact needs the static types at the call to equal the target type exactly, here
      // (Stub)void. That is why the parameter is typed as Stub and the call is used as a
      // statement.
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(stub);
      } catch (java.lang.Throwable thrown) {
        // pass rethrows the target's throwable unchanged, whether it is an Error, an unchecked
        // exception or a checked one.
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * Resolves InvokeDynamicSupport.bootstrap once and caches it in cell 12. If the method is
     * missing or inaccessible, failure() turns the reflective exception into the matching
     * LinkageError, and that error is cached.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(12);
      if (linked == null) {
        try {
          linked = Linkage$.keep(12, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(12, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(12, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
      // Shape (Lookup, String, MethodType, MethodHandle, int)CallSite, in the same order that
      // site() receives its arguments for method sites. Every site here passes 0 as the int.
      return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?>[] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class});
    }

    private static java.lang.invoke.MethodType constructorType() {
      // Site type for the constructor: the receiver is the only parameter.
      return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class});
    }

    /**
     * findSpecial binds the private body without virtual dispatch, and its handle type gains the
     * Stub receiver. constructorImplType ()void thus becomes (Stub)void, which matches
     * constructorType as site() checks.
     */
    private static java.lang.invoke.MethodHandle constructorHandle() {
      Linkage$ linked = Linkage$.cells.get(13);
      if (linked == null) {
        try {
          linked = Linkage$.keep(13, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub$__constructor__", constructorImplType(), android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(13, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(13, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType constructorImplType() {
      return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {});
    }

    /**
     * Static site in cell 14: there is no receiver, so its type is
     * (IBinder)IInsertRecordsResponseCallback and it uses the bootstrapStatic handle.
     */
    private static android.health.connect.aidl.IInsertRecordsResponseCallback linkAsInterface(android.os.IBinder binder) {
      Linkage$ linked = Linkage$.cells.get(14);
      if (linked == null) {
        try {
          linked = Linkage$.keep(14, Linkage$.site(bootstrapStaticHandle(), MethodHandles.lookup(), "asInterface", asInterfaceType(), asInterfaceHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(14, null, linkageError);
        }
      }
      try {
        // The cast makes the invokeExact return type match the site type exactly. A wider type
        // such as Object would throw WrongMethodTypeException.
        return (IInsertRecordsResponseCallback) ((CallSite) linked.get()).getTarget().invokeExact(binder);
      } catch (java.lang.Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * Separate bootstrap for static methods, cached in cell 15. asInterface and
     * getDefaultTransactionName both use it.
     */
    private static java.lang.invoke.MethodHandle bootstrapStaticHandle() {
      Linkage$ linked = Linkage$.cells.get(15);
      if (linked == null) {
        try {
          linked = Linkage$.keep(15, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", bootstrapType()), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(15, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(15, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType asInterfaceType() {
      return java.lang.invoke.MethodType.methodType(android.health.connect.aidl.IInsertRecordsResponseCallback.class, new Class<?>[] {android.os.IBinder.class});
    }

    /**
     * Uses findStatic rather than findSpecial. The static body has no receiver, so its handle type
     * equals asInterfaceType unchanged.
     */
    private static java.lang.invoke.MethodHandle asInterfaceHandle() {
      Linkage$ linked = Linkage$.cells.get(16);
      if (linked == null) {
        try {
          linked = Linkage$.keep(16, MethodHandles.lookup().findStatic(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub$asInterface", asInterfaceType()), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(16, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(16, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cell 17 site shaped (Stub)IBinder. The receiver is passed explicitly because the link method
     * is static.
     */
    private static android.os.IBinder linkAsBinder(Stub stub) {
      Linkage$ linked = Linkage$.cells.get(17);
      if (linked == null) {
        try {
          linked = Linkage$.keep(17, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderType(), asBinderHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(17, null, linkageError);
        }
      }
      try {
        return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(stub);
      } catch (java.lang.Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static java.lang.invoke.MethodType asBinderType() {
      return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class});
    }

    /**
     * Cell 18 handle to the private asBinder body. findSpecial turns ()IBinder into (Stub)IBinder.
     */
    private static java.lang.invoke.MethodHandle asBinderHandle() {
      Linkage$ linked = Linkage$.cells.get(18);
      if (linked == null) {
        try {
          linked = Linkage$.keep(18, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub$asBinder", asBinderImplType(), android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(18, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(18, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType asBinderImplType() {
      return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, new Class<?>[] {});
    }

    /**
     * Cell 19 site for the static name table, shaped (int)String and bootstrapped statically like
     * asInterface.
     */
    private static java.lang.String linkGetDefaultTransactionName(int transactionCode) {
      Linkage$ linked = Linkage$.cells.get(19);
      if (linked == null) {
        try {
          linked = Linkage$.keep(19, Linkage$.site(bootstrapStaticHandle(), MethodHandles.lookup(), "getDefaultTransactionName", defaultTransactionNameType(), defaultTransactionNameHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(19, null, linkageError);
        }
      }
      try {
        // The code is passed as a primitive int and the result is cast to String, matching
        // (int)String without boxing.
        return (String) ((CallSite) linked.get()).getTarget().invokeExact(transactionCode);
      } catch (java.lang.Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static java.lang.invoke.MethodType defaultTransactionNameType() {
      return java.lang.invoke.MethodType.methodType(java.lang.String.class, new Class<?>[] {int.class});
    }

    /**
     * Cell 20 handle. Being static, the body needs no receiver adjustment.
     */
    private static java.lang.invoke.MethodHandle defaultTransactionNameHandle() {
      Linkage$ linked = Linkage$.cells.get(20);
      if (linked == null) {
        try {
          linked = Linkage$.keep(20, MethodHandles.lookup().findStatic(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub$getDefaultTransactionName", defaultTransactionNameType()), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(20, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(20, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cell 21 site shaped (Stub,int)String. It carries the receiver so an overriding subclass body
     * can be reached through the bootstrap.
     */
    private static java.lang.String linkGetTransactionName(Stub stub, int transactionCode) {
      Linkage$ linked = Linkage$.cells.get(21);
      if (linked == null) {
        try {
          linked = Linkage$.keep(21, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getTransactionName", transactionNameType(), transactionNameImplHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(21, null, linkageError);
        }
      }
      try {
        return (String) ((CallSite) linked.get()).getTarget().invokeExact(stub, transactionCode);
      } catch (java.lang.Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static java.lang.invoke.MethodType transactionNameType() {
      return java.lang.invoke.MethodType.methodType(java.lang.String.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class, int.class});
    }

    /**
     * Reuses defaultTransactionNameType (int)String as the receiver-less shape of the instance
     * body. findSpecial prepends Stub to give (Stub,int)String, which equals transactionNameType.
     */
    private static java.lang.invoke.MethodHandle transactionNameImplHandle() {
      Linkage$ linked = Linkage$.cells.get(22);
      if (linked == null) {
        try {
          linked = Linkage$.keep(22, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub$getTransactionName", defaultTransactionNameType(), android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(22, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(22, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cell 23 site shaped (Stub,int,Parcel,Parcel,int)boolean. This method declares no
     * RemoteException, yet pass() still lets one escape unchanged to onTransact's caller.
     */
    private static boolean linkOnTransact(Stub stub, int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
      Linkage$ linked = Linkage$.cells.get(23);
      if (linked == null) {
        try {
          linked = Linkage$.keep(23, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onTransact", onTransactType(), onTransactImplHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(23, null, linkageError);
        }
      }
      try {
        // The (boolean) cast keeps the primitive return type exact. A boxed Boolean would not
        // match the site type under invokeExact.
        return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(stub, code, data, reply, flags);
      } catch (java.lang.Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static java.lang.invoke.MethodType onTransactType() {
      return java.lang.invoke.MethodType.methodType(boolean.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class, int.class, android.os.Parcel.class, android.os.Parcel.class, int.class});
    }

    /**
     * Cell 24 handle. The impl type (int,Parcel,Parcel,int)boolean gains the Stub receiver through
     * findSpecial.
     */
    private static java.lang.invoke.MethodHandle onTransactImplHandle() {
      Linkage$ linked = Linkage$.cells.get(24);
      if (linked == null) {
        try {
          linked = Linkage$.keep(24, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub$onTransact", onTransactImplType(), android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(24, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(24, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType onTransactImplType() {
      return java.lang.invoke.MethodType.methodType(boolean.class, new Class<?>[] {int.class, android.os.Parcel.class, android.os.Parcel.class, int.class});
    }

    /**
     * Cell 25 site shaped (Stub)int.
     */
    private static int linkGetMaxTransactionId(Stub stub) {
      Linkage$ linked = Linkage$.cells.get(25);
      if (linked == null) {
        try {
          linked = Linkage$.keep(25, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getMaxTransactionId", getMaxTransactionIdType(), getMaxTransactionIdImplHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(25, null, linkageError);
        }
      }
      try {
        // The (int) cast keeps the result primitive, matching the site type exactly.
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(stub);
      } catch (java.lang.Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static java.lang.invoke.MethodType getMaxTransactionIdType() {
      return java.lang.invoke.MethodType.methodType(int.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class});
    }

    private static java.lang.invoke.MethodHandle getMaxTransactionIdImplHandle() {
      Linkage$ linked = Linkage$.cells.get(26);
      if (linked == null) {
        try {
          linked = Linkage$.keep(26, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub$getMaxTransactionId", getMaxTransactionIdImplType(), android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(26, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(26, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType getMaxTransactionIdImplType() {
      return java.lang.invoke.MethodType.methodType(int.class, new Class<?>[] {});
    }

    /**
     * Runs first in the constructor, before the body. The null check means a second call keeps the
     * value from the first.
     */
    @Override
    protected void $$robo$init() {
      if ((__robo_data__==null)) {
        __robo_data__ = linkInit(this);
      }
    }

    /**
     * Returns null only if this is called before $$robo$init has stored a value.
     */
    @Override
    public java.lang.Object $$robo$getData() {
      return __robo_data__;
    }

    /**
     * Unlike method sites, the init site in cell 27 gets only (lookup, "initializing",
     * (Stub)Object) and no target handle. Its target's result becomes __robo_data__.
     */
    private static Object linkInit(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub stub) {
      Linkage$ linked = Linkage$.cells.get(27);
      if (linked == null) {
        try {
          linked = Linkage$.keep(27, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(27, null, linkageError);
        }
      }
      try {
        return (Object) ((CallSite) linked.get()).getTarget().invokeExact(stub);
      } catch (java.lang.Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * Cell 28 caches InvokeDynamicSupport.bootstrapInit. A lookup failure is cached as a
     * LinkageError, just as for the other bootstrap handles.
     */
    private static MethodHandle initBootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(28);
      if (linked == null) {
        try {
          linked = Linkage$.keep(28, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(28, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(28, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
      // Three-parameter shape (Lookup, String, MethodType)CallSite, matching the three arguments
      // linkInit passes to site().
      return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?>[] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class});
    }

    private static MethodType initType() {
      return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.class});
    }
    /** Shadowed Proxy class for {@link IInsertRecordsResponseCallback.Stub}. */
    private static class Proxy implements android.health.connect.aidl.IInsertRecordsResponseCallback, ShadowedObject
    {
      /**
       * Per-instance data for the Proxy, filled by the init site in cell 40 in the same way as the
       * Stub's.
       */
      public transient java.lang.Object __robo_data__;

      /**
       * Stores the binder that every outgoing transaction targets.
       */
      private void $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub_Proxy$__constructor__(android.os.IBinder remote) {
        mRemote = remote;
      }

      /**
       * Set only by the IBinder constructor body. asBinder returns it, and both outgoing calls
       * transact on it.
       */
      private android.os.IBinder mRemote;

      private void __constructor__(android.os.IBinder remote) {
        $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub_Proxy$__constructor__(remote);
      }

      /**
       * Same order as Stub: $$robo$init first, then the body through call site cell 29.
       */
      Proxy(android.os.IBinder remote) {
        $$robo$init();
        linkConstructor(this, remote);
      }

      private static void linkConstructor(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy proxy, android.os.IBinder remote) {
        // Site type (Proxy,IBinder)void. Proxy keeps its own bootstrap handle in cell 30 rather
        // than sharing Stub's cell 12, so each nested class links independently.
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
          try {
            linked = Linkage$.keep(29, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
          } catch (LinkageError linkageError) {
            linked = Linkage$.keep(29, null, linkageError);
          }
        }
        try {
          ((CallSite) linked.get()).getTarget().invokeExact(proxy, remote);
        } catch (java.lang.Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      /**
       * The Proxy copy of the bootstrap lookup, cached in cell 30. It is called from the Proxy's
       * link methods.
       */
      private static java.lang.invoke.MethodHandle bootstrapHandle() {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
          try {
            linked = Linkage$.keep(30, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
          } catch (ReflectiveOperationException exception) {
            linked = Linkage$.keep(30, null, Linkage$.failure(exception));
          } catch (LinkageError linkageError) {
            linked = Linkage$.keep(30, null, linkageError);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static java.lang.invoke.MethodType bootstrapType() {
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?>[] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class});
      }

      private static java.lang.invoke.MethodType constructorType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class, android.os.IBinder.class});
      }

      /**
       * Cell 31 handle. findSpecial turns (IBinder)void into (Proxy,IBinder)void, which matches
       * constructorType.
       */
      private static java.lang.invoke.MethodHandle constructorHandle() {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
          try {
            linked = Linkage$.keep(31, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub_Proxy$__constructor__", constructorImplType(), android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class), null);
          } catch (ReflectiveOperationException exception) {
            linked = Linkage$.keep(31, null, Linkage$.failure(exception));
          } catch (LinkageError linkageError) {
            linked = Linkage$.keep(31, null, linkageError);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static java.lang.invoke.MethodType constructorImplType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {android.os.IBinder.class});
      }

      /**
       * Cell 32 site shaped (Proxy)IBinder.
       */
      private static android.os.IBinder linkAsBinder(Proxy proxy) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
          try {
            linked = Linkage$.keep(32, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderType(), asBinderHandle(), 0), null);
          } catch (LinkageError linkageError) {
            linked = Linkage$.keep(32, null, linkageError);
          }
        }
        try {
          return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(proxy);
        } catch (java.lang.Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static java.lang.invoke.MethodType asBinderType() {
        return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class});
      }

      /**
       * Cell 33 handle to the body that returns mRemote.
       */
      private static java.lang.invoke.MethodHandle asBinderHandle() {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
          try {
            linked = Linkage$.keep(33, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub_Proxy$asBinder", asBinderImplType(), android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class), null);
          } catch (ReflectiveOperationException exception) {
            linked = Linkage$.keep(33, null, Linkage$.failure(exception));
          } catch (LinkageError linkageError) {
            linked = Linkage$.keep(33, null, linkageError);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static java.lang.invoke.MethodType asBinderImplType() {
        return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, new Class<?>[] {});
      }
      /**
       * The Proxy is not a binder itself, so its binder is the remote one it wraps.
       */
      private final android.os.IBinder $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub_Proxy$asBinder()
      {
        return mRemote;
      }

      /**
       * Cell 34 site shaped (Proxy)String.
       */
      private static java.lang.String linkGetInterfaceDescriptor(Proxy proxy) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
          try {
            linked = Linkage$.keep(34, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getInterfaceDescriptor", getInterfaceDescriptorType(), getInterfaceDescriptorHandle(), 0), null);
          } catch (LinkageError linkageError) {
            linked = Linkage$.keep(34, null, linkageError);
          }
        }
        try {
          return (String) ((CallSite) linked.get()).getTarget().invokeExact(proxy);
        } catch (java.lang.Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static java.lang.invoke.MethodType getInterfaceDescriptorType() {
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class});
      }

      /**
       * Cell 35 handle, with ()String widened to (Proxy)String by findSpecial.
       */
      private static java.lang.invoke.MethodHandle getInterfaceDescriptorHandle() {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
          try {
            linked = Linkage$.keep(35, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub_Proxy$getInterfaceDescriptor", getInterfaceDescriptorImplType(), android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class), null);
          } catch (ReflectiveOperationException exception) {
            linked = Linkage$.keep(35, null, Linkage$.failure(exception));
          } catch (LinkageError linkageError) {
            linked = Linkage$.keep(35, null, linkageError);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static java.lang.invoke.MethodType getInterfaceDescriptorImplType() {
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, new Class<?>[] {});
      }
      private final java.lang.String $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub_Proxy$getInterfaceDescriptor()
      {
        // Same constant that the Stub enforces, so a Proxy reports the interface it speaks.
        return DESCRIPTOR;
      }

      @Override
      public android.os.IBinder asBinder() {
        return linkAsBinder(this);
      }

      public java.lang.String getInterfaceDescriptor() {
        // Not part of the interface. It runs through call site cell 34.
        return linkGetInterfaceDescriptor(this);
      }

      @Override
      public void onResult(android.health.connect.aidl.InsertRecordsResponseParcel response) throws android.os.RemoteException {
        // Runs through call site cell 36 to the marshalling body below.
        linkOnResult(this, response);
      }
      /**
       * Builds and sends one parcel. The interface token goes first because Stub.onTransact calls
       * enforceInterface before it reads any argument.
       */
      private final void $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub_Proxy$onResult(android.health.connect.aidl.InsertRecordsResponseParcel response) throws android.os.RemoteException
      {
        // obtain(IBinder) ties the parcel to the target binder. asBinder() here goes back through
        // call site cell 32 and yields mRemote.
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeTypedObject writes a presence marker before the object, which readTypedObject on
          // the Stub side expects. The flags are 0.
          _data.writeTypedObject(response, 0);
          // FLAG_ONEWAY with a null reply: transact returns without waiting for the receiver and
          // reads nothing back.
          mRemote.transact((android.os.IBinder.FIRST_CALL_TRANSACTION + 0), _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          // recycle runs in finally, so the parcel goes back to the pool even when transact throws
          // RemoteException.
          _data.recycle();
        }
      }

      /**
       * Cell 36 site shaped (Proxy,InsertRecordsResponseParcel)void.
       */
      private static void linkOnResult(Proxy proxy, InsertRecordsResponseParcel response) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
          try {
            linked = Linkage$.keep(36, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onResult", onResultType(), onResultHandle(), 0), null);
          } catch (LinkageError linkageError) {
            linked = Linkage$.keep(36, null, linkageError);
          }
        }
        try {
          ((CallSite) linked.get()).getTarget().invokeExact(proxy, response);
        } catch (java.lang.Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static java.lang.invoke.MethodType onResultType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class, android.health.connect.aidl.InsertRecordsResponseParcel.class});
      }

      /**
       * Cell 37 handle. The impl type gains the Proxy receiver through findSpecial.
       */
      private static java.lang.invoke.MethodHandle onResultHandle() {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
          try {
            linked = Linkage$.keep(37, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub_Proxy$onResult", onResultImplType(), android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class), null);
          } catch (ReflectiveOperationException exception) {
            linked = Linkage$.keep(37, null, Linkage$.failure(exception));
          } catch (LinkageError linkageError) {
            linked = Linkage$.keep(37, null, linkageError);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static java.lang.invoke.MethodType onResultImplType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {android.health.connect.aidl.InsertRecordsResponseParcel.class});
      }

      @Override
      public void onError(android.health.connect.aidl.HealthConnectExceptionParcel error) throws android.os.RemoteException {
        // Runs through call site cell 38.
        linkOnError(this, error);
      }
      /**
       * Same steps as onResult, but with the exception parcel and code FIRST_CALL_TRANSACTION + 1,
       * which Stub.onTransact routes to onError.
       */
      private final void $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub_Proxy$onError(android.health.connect.aidl.HealthConnectExceptionParcel error) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeTypedObject(error, 0);
          mRemote.transact((android.os.IBinder.FIRST_CALL_TRANSACTION + 1), _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          // Returns the parcel to the pool on every path, including a failed transact.
          _data.recycle();
        }
      }

      /**
       * Cell 38 site shaped (Proxy,HealthConnectExceptionParcel)void.
       */
      private static void linkOnError(Proxy proxy, HealthConnectExceptionParcel error) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
          try {
            linked = Linkage$.keep(38, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onError", onErrorType(), onErrorHandle(), 0), null);
          } catch (LinkageError linkageError) {
            linked = Linkage$.keep(38, null, linkageError);
          }
        }
        try {
          ((CallSite) linked.get()).getTarget().invokeExact(proxy, error);
        } catch (java.lang.Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static java.lang.invoke.MethodType onErrorType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class, android.health.connect.aidl.HealthConnectExceptionParcel.class});
      }

      /**
       * Cell 39 handle to the marshalling body for onError.
       */
      private static java.lang.invoke.MethodHandle onErrorHandle() {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
          try {
            linked = Linkage$.keep(39, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Stub_Proxy$onError", onErrorImplType(), android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class), null);
          } catch (ReflectiveOperationException exception) {
            linked = Linkage$.keep(39, null, Linkage$.failure(exception));
          } catch (LinkageError linkageError) {
            linked = Linkage$.keep(39, null, linkageError);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static java.lang.invoke.MethodType onErrorImplType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {android.health.connect.aidl.HealthConnectExceptionParcel.class});
      }

      /**
       * Runs only $$robo$init. Unlike Proxy(IBinder), no body runs here, so mRemote is left unset.
       */
      public Proxy() {
        $$robo$init();
      }

      public java.lang.Object $$robo$getData() {
        return __robo_data__;
      }

      /**
       * Keeps the first init value, as in Stub.
       */
      protected void $$robo$init() {
        if ((__robo_data__==null)) {
          __robo_data__ = linkInit(this);
        }
      }

      /**
       * Cell 40 init site for Proxy instances, shaped (Proxy)Object.
       */
      private static Object linkInit(android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy proxy) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
          try {
            linked = Linkage$.keep(40, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
          } catch (LinkageError linkageError) {
            linked = Linkage$.keep(40, null, linkageError);
          }
        }
        try {
          return (Object) ((CallSite) linked.get()).getTarget().invokeExact(proxy);
        } catch (java.lang.Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      /**
       * Cell 41 caches bootstrapInit for the Proxy.
       */
      private static MethodHandle initBootstrapHandle() {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
          try {
            linked = Linkage$.keep(41, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
          } catch (ReflectiveOperationException exception) {
            linked = Linkage$.keep(41, null, Linkage$.failure(exception));
          } catch (LinkageError linkageError) {
            linked = Linkage$.keep(41, null, linkageError);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType initBootstrapType() {
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?>[] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class});
      }

      private static MethodType initType() {
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Stub.Proxy.class});
      }
    }
  }
  /** Shadowed Default for {@link IInsertRecordsResponseCallback}. */
  public static class Default implements android.health.connect.aidl.IInsertRecordsResponseCallback, ShadowedObject
  {
    /**
     * Per-instance data filled by the init site in cell 9.
     */
    public transient java.lang.Object __robo_data__;

    /**
     * Empty body: Default holds no state of its own.
     */
    private void $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Default$__constructor__() {
    }

    @Override
    public void onResult(android.health.connect.aidl.InsertRecordsResponseParcel response) throws android.os.RemoteException {
      // Runs through call site cell 3 to the empty body below.
      linkOnResult(this, response);
    }
    /**
     * Does nothing, so a Default silently drops each result.
     */
    private final void $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Default$onResult(android.health.connect.aidl.InsertRecordsResponseParcel response) throws android.os.RemoteException
    {
    }

    /**
     * Cell 3 site shaped (Default,InsertRecordsResponseParcel)void.
     */
    private static void linkOnResult(Default callback, InsertRecordsResponseParcel response) {
      Linkage$ linked = Linkage$.cells.get(3);
      if (linked == null) {
        try {
          linked = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onResult", onResultType(), onResultHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(3, null, linkageError);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(callback, response);
      } catch (java.lang.Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodType onResultType() {
      return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Default.class, android.health.connect.aidl.InsertRecordsResponseParcel.class});
    }

    /**
     * Cell 4 handle to the empty onResult body.
     */
    private static MethodHandle onResultHandle() {
      Linkage$ linked = Linkage$.cells.get(4);
      if (linked == null) {
        try {
          linked = Linkage$.keep(4, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IInsertRecordsResponseCallback.Default.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Default$onResult", onResultImplType(), android.health.connect.aidl.IInsertRecordsResponseCallback.Default.class), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(4, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(4, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType onResultImplType() {
      return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {android.health.connect.aidl.InsertRecordsResponseParcel.class});
    }

    @Override
    public void onError(android.health.connect.aidl.HealthConnectExceptionParcel error) throws android.os.RemoteException {
      // Runs through call site cell 5 to the empty body below.
      linkOnError(this, error);
    }
    /**
     * Does nothing, so a Default silently drops each error.
     */
    private final void $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Default$onError(android.health.connect.aidl.HealthConnectExceptionParcel error) throws android.os.RemoteException
    {
    }

    /**
     * Cell 5 site shaped (Default,HealthConnectExceptionParcel)void.
     */
    private static void linkOnError(Default callback, HealthConnectExceptionParcel error) {
      Linkage$ linked = Linkage$.cells.get(5);
      if (linked == null) {
        try {
          linked = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onError", onErrorType(), onErrorHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(5, null, linkageError);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(callback, error);
      } catch (java.lang.Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodType onErrorType() {
      return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Default.class, android.health.connect.aidl.HealthConnectExceptionParcel.class});
    }

    /**
     * Cell 6 handle to the empty onError body.
     */
    private static MethodHandle onErrorHandle() {
      Linkage$ linked = Linkage$.cells.get(6);
      if (linked == null) {
        try {
          linked = Linkage$.keep(6, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IInsertRecordsResponseCallback.Default.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Default$onError", onErrorImplType(), android.health.connect.aidl.IInsertRecordsResponseCallback.Default.class), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(6, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(6, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType onErrorImplType() {
      return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {android.health.connect.aidl.HealthConnectExceptionParcel.class});
    }

    private void __constructor__() {
      $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Default$__constructor__();
    }

    /**
     * $$robo$init runs first, then the empty body through call site cell 0.
     */
    public Default() {
      $$robo$init();
      linkConstructor(this);
    }

    private static void linkConstructor(android.health.connect.aidl.IInsertRecordsResponseCallback.Default callback) {
      // Cell 0 site. Default's bootstrap sits in cell 1 and its body handle in cell 2.
      Linkage$ linked = Linkage$.cells.get(0);
      if (linked == null) {
        try {
          linked = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(0, null, linkageError);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(callback);
      } catch (java.lang.Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * Cell 1 caches InvokeDynamicSupport.bootstrap for Default.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(1);
      if (linked == null) {
        try {
          linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(1, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(1, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
      return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?>[] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class});
    }

    private static MethodType constructorType() {
      return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Default.class});
    }

    /**
     * Cell 2 handle. findSpecial turns ()void into (Default)void.
     */
    private static MethodHandle constructorHandle() {
      Linkage$ linked = Linkage$.cells.get(2);
      if (linked == null) {
        try {
          linked = Linkage$.keep(2, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IInsertRecordsResponseCallback.Default.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Default$__constructor__", constructorImplType(), android.health.connect.aidl.IInsertRecordsResponseCallback.Default.class), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(2, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(2, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType constructorImplType() {
      return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] {});
    }

    @Override
    public android.os.IBinder asBinder() {
      // Runs through call site cell 7.
      return linkAsBinder(this);
    }
    /**
     * Returns null: Default has no binder, so any code that asks for one gets null.
     */
    private final android.os.IBinder $$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Default$asBinder()
    {
      return null;
    }

    /**
     * Cell 7 site shaped (Default)IBinder.
     */
    private static android.os.IBinder linkAsBinder(Default callback) {
      Linkage$ linked = Linkage$.cells.get(7);
      if (linked == null) {
        try {
          linked = Linkage$.keep(7, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderType(), asBinderHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(7, null, linkageError);
        }
      }
      try {
        return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(callback);
      } catch (java.lang.Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodType asBinderType() {
      return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Default.class});
    }

    /**
     * Cell 8 handle to the body that returns null.
     */
    private static MethodHandle asBinderHandle() {
      Linkage$ linked = Linkage$.cells.get(8);
      if (linked == null) {
        try {
          linked = Linkage$.keep(8, MethodHandles.lookup().findSpecial(android.health.connect.aidl.IInsertRecordsResponseCallback.Default.class, "$$robo$$android_health_connect_aidl_IInsertRecordsResponseCallback_Default$asBinder", asBinderImplType(), android.health.connect.aidl.IInsertRecordsResponseCallback.Default.class), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(8, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(8, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType asBinderImplType() {
      return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, new Class<?>[] {});
    }

    public java.lang.Object $$robo$getData() {
      return __robo_data__;
    }

    /**
     * Keeps the first init value, as in the other nested classes.
     */
    protected void $$robo$init() {
      if ((__robo_data__==null)) {
        __robo_data__ = linkInit(this);
      }
    }

    /**
     * Cell 9 init site, shaped (Default)Object.
     */
    private static Object linkInit(android.health.connect.aidl.IInsertRecordsResponseCallback.Default callback) {
      Linkage$ linked = Linkage$.cells.get(9);
      if (linked == null) {
        try {
          linked = Linkage$.keep(9, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(9, null, linkageError);
        }
      }
      try {
        return (Object) ((CallSite) linked.get()).getTarget().invokeExact(callback);
      } catch (java.lang.Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * Cell 10 caches bootstrapInit for Default.
     */
    private static MethodHandle initBootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(10);
      if (linked == null) {
        try {
          linked = Linkage$.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        } catch (ReflectiveOperationException exception) {
          linked = Linkage$.keep(10, null, Linkage$.failure(exception));
        } catch (LinkageError linkageError) {
          linked = Linkage$.keep(10, null, linkageError);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
      return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?>[] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class});
    }

    private static MethodType initType() {
      return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new Class<?>[] {android.health.connect.aidl.IInsertRecordsResponseCallback.Default.class});
    }
  }

  /** Lazily linked call sites and handles, one cell per site; a cell keeps either the value or the linkage error. */
  final class Linkage$
  {
    /**
     * 42 slots, and each index is owned by one site or handle: Default uses 0 to 10, Stub 11 to 28
     * and Proxy 29 to 41. A new link needs an unused index and a larger array.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(42);
    /**
     * A stored cell holds either a value with a null error, or an error. get() checks the error
     * first.
     */
    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    // The first result stored in a cell wins.
    static Linkage$ keep(int cell, Object value, LinkageError error) {
      // compareAndSet succeeds only on an empty slot. When two threads link the same site, both
      // get the first stored cell, and a cached error is never replaced by a later success.
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    Object get() {
      // A cached failure is thrown again on every use, so one failed link keeps failing the same
      // way.
      if (error != null) {
        throw error;
      }
      return value;
    }

    // Runs a bootstrap method and checks its result the way invokedynamic linkage does.
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        // arguments begins with (lookup, name, type), so arguments[2] is the expected MethodType.
        // For example, cell 23 passes only if the site's target is exactly
        // (Stub,int,Parcel,Parcel,int)boolean.
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          // These runtime exceptions are caught below and wrapped in BootstrapMethodError, while
          // Errors from the bootstrap itself pass through as they are.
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

    // Maps a reflective lookup failure to the linkage error the JVM would raise.
    static LinkageError failure(ReflectiveOperationException thrown) {
      // A cause that is already a LinkageError is returned as is. Otherwise the exception type
      // picks the error: NoSuchMethodException becomes NoSuchMethodError, and types not listed
      // fall back to IncompatibleClassChangeError.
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
      // The cause is the exception's own cause when it has one, else the exception itself, so the
      // stack trace reaches the root reason.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // Declared to return RuntimeException so callers can write "throw pass(t)". At those call
      // sites T is inferred as RuntimeException, so no throws clause is needed, yet the original
      // checked exception still propagates. It never returns normally.
      throw (T) thrown;
    }
  }
}
