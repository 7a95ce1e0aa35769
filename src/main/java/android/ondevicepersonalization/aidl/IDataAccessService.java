/*
 * Defines a binder interface with one call, onRequest, and three implementations of it. Default
 * does nothing, the abstract Stub unpacks incoming Parcels and dispatches them to onRequest, and
 * Proxy packs the same arguments into a Parcel and sends them through a remote IBinder. Every
 * public method is routed through a lazily linked call site: a site method fetches a Robolectric
 * bootstrap handle, builds a CallSite around a private method that holds the real body, caches it
 * in a slot of Linkage$.cells, and invokes its target exactly. Proxy writes the token, int, typed
 * Bundle and strong binder in the order that Stub.onTransact reads them, and both sides check the
 * same DESCRIPTOR. Slots 0 to 37 each belong to exactly one method, so a new routed method needs a
 * fresh index and a longer array.
 */
package android.ondevicepersonalization.aidl;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InstrumentedInterface;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Interface that an OnDevicePersonalization DataAccessService implements.
 */
public interface IDataAccessService extends android.os.IInterface, InstrumentedInterface
{
  /** Default implementation for IDataAccessService. */
  public static class Default implements android.ondevicepersonalization.aidl.IDataAccessService, ShadowedObject
  {
    /**
     * Goes through siteOnRequest, whose call site is linked around the empty private onRequest
     * body below. With that body, the operation, params and callback are all ignored and the
     * callback is never invoked from here.
     */
    @Override public void onRequest(int operation, android.os.Bundle params, android.ondevicepersonalization.aidl.IDataAccessServiceCallback callback) throws android.os.RemoteException
    {
      siteOnRequest((IDataAccessService.Default) this, operation, params, callback);
    }
    @Override
    public android.os.IBinder asBinder() {
      // Resolves through the slot 5 call site to a body that returns null, so a Default has no
      // binder to hand to another process.
      return siteAsBinder((IDataAccessService.Default) this);
    }
    /**
     * Per-instance slot that $$robo$init fills once with whatever the "initializing" call site
     * returns. Being transient, it is skipped by default Java serialisation.
     */
    public transient Object __robo_data__;
    /**
     * Runs first in the constructor, before the constructor body. The null check makes any
     * repeated call keep the first value instead of linking and initialising again.
     */
    protected void $$robo$init() {
      if (this.__robo_data__ == null) {
        this.__robo_data__ = siteInitializing((IDataAccessService.Default) this);
      }
    }

    /**
     * Returns the slot as $$robo$init left it, or null if that method has not run on this
     * instance.
     */
    public Object $$robo$getData() {
      return this.__robo_data__;
    }

    /**
     * Constructor body for Default, which is empty; siteConstructor reaches it through a
     * findSpecial handle rather than by a direct call.
     */
    private void $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Default$__constructor__() {
    }

    /**
     * Body that the onRequest call site is linked to; none of its three arguments is read.
     */
    private final void $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Default$onRequest(int operation, android.os.Bundle params, android.ondevicepersonalization.aidl.IDataAccessServiceCallback callback) throws android.os.RemoteException {
    }

    /**
     * Body behind siteAsBinder; the null it returns is what Default.asBinder hands back.
     */
    private final android.os.IBinder $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Default$asBinder() {
      return null;
    }

    /**
     * Plain forwarder to the constructor body; the public constructor does not use it and goes
     * through siteConstructor instead.
     */
    private void __constructor__() {
      $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Default$__constructor__();
    }

  /**
   * Order matters here: the data slot is filled before the body is linked and run, so the body
   * already sees __robo_data__ set.
   */
  public Default() {
      ((IDataAccessService.Default)this).$$robo$init();
        siteConstructor((IDataAccessService.Default) this);
}

    /**
     * Links slot 0 on first use. If the cell is empty, it asks the bootstrap for a CallSite named
     * __constructor__ whose type takes the Default as receiver, passing the empty body's handle
     * and the flag 0. A LinkageError during linking is stored in the cell instead, so every later
     * construction rethrows that same error rather than retrying.
     */
    private static void siteConstructor(IDataAccessService.Default self) {
      // Two threads can both see null here and both link; keep stores only the first result, and
      // both then read that stored one back from the cell.
      final Linkage$ site = Linkage$.cells.get(0);
      if (site == null) {
        try {
              Linkage$.keep(0, Linkage$.site(handleBootstrap(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", typeConstructorSelf(), handleConstructor(), 0), null);
          } catch (LinkageError e) {
              Linkage$.keep(0, null, e);
        }
      }
      // The cell is read again rather than using the local site, because site is still null on the
      // first call. get throws the cached error if linking failed.
      try {
          ((CallSite) Linkage$.cells.get(0).get()).getTarget().invokeExact(self);
      }  catch (Throwable t) {
           // pass rethrows the throwable unchanged, including checked ones, without wrapping it.
           // The throw keyword is there only because pass is declared to return a value; pass
           // itself never returns.
           throw Linkage$.<RuntimeException>pass(t);
      }
    }

    /**
     * Resolves a handle to InvokeDynamicSupport.bootstrap once and keeps it in slot 1. A failed
     * lookup is turned into a LinkageError and cached, so every site that later needs the
     * bootstrap throws that error.
     */
    private static MethodHandle handleBootstrap() {
      final Linkage$ site = Linkage$.cells.get(1);
      if (site == null) {
        try {
          // The result is read back from the cell, so if another thread stored first, this call
          // returns that thread's handle.
          return (MethodHandle) (Linkage$.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", typeBootstrap()), null).get());
        } catch (ReflectiveOperationException e) {
            // failure maps the reflective exception onto the matching LinkageError subtype; for
            // example, NoSuchMethodException becomes NoSuchMethodError.
            return (MethodHandle) Linkage$.keep(1, null, Linkage$.failure(e)).get();
        } catch (LinkageError e) {
            return (MethodHandle) Linkage$.keep(1, null, e).get();
        }
      }
      // Cached path: returns the stored handle, or throws the stored error.
      return (MethodHandle) site.get();
    }

    /**
     * Must match the bootstrap's declared signature exactly, (Lookup, String, MethodType,
     * MethodHandle, int) returning CallSite, or findStatic cannot find it.
     */
    private static MethodType typeBootstrap() {
     return MethodType.methodType(CallSite.class, new Class[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
    }

    /**
     * The site type puts the receiver first, because the site is invoked statically with self as
     * its first argument. Linkage$.site rejects any CallSite whose target type differs from this
     * one.
     */
    private static MethodType typeConstructorSelf() {
     return MethodType.methodType(void.class, new Class[]{IDataAccessService.Default.class});
    }

    /**
     * findSpecial with Default as both owner and caller yields a non-virtual handle to the private
     * body. The receiver becomes its leading parameter, giving (Default)void.
     */
    private static MethodHandle handleConstructor() {
      final Linkage$ site = Linkage$.cells.get(2);
      if (site == null) {
        try {
          return (MethodHandle) (Linkage$.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(IDataAccessService.Default.class, "$$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Default$__constructor__", typeNoArgs(), IDataAccessService.Default.class), null).get());
        } catch (ReflectiveOperationException e) {
            return (MethodHandle) Linkage$.keep(2, null, Linkage$.failure(e)).get();
        } catch (LinkageError e) {
            return (MethodHandle) Linkage$.keep(2, null, e).get();
        }
      }
      return (MethodHandle) site.get();
    }

    /**
     * Describes the body as it is declared, without the receiver; findSpecial prepends the
     * receiver itself.
     */
    private static MethodType typeNoArgs() {
     return MethodType.methodType(void.class, new Class[]{});
    }

    /**
     * Links like siteConstructor but in slot 3 under the name onRequest. invokeExact needs the
     * static argument types to be exactly (Default, int, Bundle, IDataAccessServiceCallback), so
     * changing a parameter type here means changing typeOnRequestSelf to match.
     */
    private static void siteOnRequest(IDataAccessService.Default self, int operation, android.os.Bundle params, android.ondevicepersonalization.aidl.IDataAccessServiceCallback callback) {
      final Linkage$ site = Linkage$.cells.get(3);
      if (site == null) {
        try {
              Linkage$.keep(3, Linkage$.site(handleBootstrap(), java.lang.invoke.MethodHandles.lookup(), "onRequest", typeOnRequestSelf(), handleOnRequest(), 0), null);
          } catch (LinkageError e) {
              Linkage$.keep(3, null, e);
        }
      }
      // No throws clause is declared, yet a RemoteException from the target still reaches the
      // caller through pass.
      try {
          ((CallSite) Linkage$.cells.get(3).get()).getTarget().invokeExact(self, operation, params, callback);
      }  catch (Throwable t) {
           throw Linkage$.<RuntimeException>pass(t);
      }
    }

    private static MethodType typeOnRequestSelf() {
     return MethodType.methodType(void.class, new Class[]{IDataAccessService.Default.class, Integer.TYPE, android.os.Bundle.class, android.ondevicepersonalization.aidl.IDataAccessServiceCallback.class});
    }

    /**
     * Slot 4 caches the handle to the empty onRequest body. Its lookup type is the declared
     * parameter list without the receiver.
     */
    private static MethodHandle handleOnRequest() {
      final Linkage$ site = Linkage$.cells.get(4);
      if (site == null) {
        try {
          return (MethodHandle) (Linkage$.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(IDataAccessService.Default.class, "$$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Default$onRequest", typeOnRequest(), IDataAccessService.Default.class), null).get());
        } catch (ReflectiveOperationException e) {
            return (MethodHandle) Linkage$.keep(4, null, Linkage$.failure(e)).get();
        } catch (LinkageError e) {
            return (MethodHandle) Linkage$.keep(4, null, e).get();
        }
      }
      return (MethodHandle) site.get();
    }

    private static MethodType typeOnRequest() {
     return MethodType.methodType(void.class, new Class[]{Integer.TYPE, android.os.Bundle.class, android.ondevicepersonalization.aidl.IDataAccessServiceCallback.class});
    }

    /**
     * Slot 5. The cast to IBinder on invokeExact fixes the expected return type, which must equal
     * the return type in typeAsBinderSelf.
     */
    private static android.os.IBinder siteAsBinder(IDataAccessService.Default self) {
      final Linkage$ site = Linkage$.cells.get(5);
      if (site == null) {
        try {
              Linkage$.keep(5, Linkage$.site(handleBootstrap(), java.lang.invoke.MethodHandles.lookup(), "asBinder", typeAsBinderSelf(), handleAsBinder(), 0), null);
          } catch (LinkageError e) {
              Linkage$.keep(5, null, e);
        }
      }
      try {
          // Casting to any other type here, even a supertype such as Object, would change the
          // call's type and make invokeExact throw WrongMethodTypeException.
          return (android.os.IBinder) ((CallSite) Linkage$.cells.get(5).get()).getTarget().invokeExact(self);
      }  catch (Throwable t) {
           throw Linkage$.<RuntimeException>pass(t);
      }
    }

    private static MethodType typeAsBinderSelf() {
     return MethodType.methodType(android.os.IBinder.class, new Class[]{IDataAccessService.Default.class});
    }

    private static MethodHandle handleAsBinder() {
      final Linkage$ site = Linkage$.cells.get(6);
      if (site == null) {
        try {
          return (MethodHandle) (Linkage$.keep(6, java.lang.invoke.MethodHandles.lookup().findSpecial(IDataAccessService.Default.class, "$$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Default$asBinder", typeNoArgsBinder(), IDataAccessService.Default.class), null).get());
        } catch (ReflectiveOperationException e) {
            return (MethodHandle) Linkage$.keep(6, null, Linkage$.failure(e)).get();
        } catch (LinkageError e) {
            return (MethodHandle) Linkage$.keep(6, null, e).get();
        }
      }
      return (MethodHandle) site.get();
    }

    private static MethodType typeNoArgsBinder() {
     return MethodType.methodType(android.os.IBinder.class, new Class[]{});
    }

    /**
     * Links slot 7 with a different bootstrap, bootstrapInit, which takes only a lookup, a name
     * and a type, with no body handle. Its target, invoked with the instance, supplies the value
     * stored in __robo_data__.
     */
    private static Object siteInitializing(IDataAccessService.Default self) {
      final Linkage$ site = Linkage$.cells.get(7);
      if (site == null) {
        try {
              // With no body handle or flag appended, args[2] is still the MethodType that
              // Linkage$.site compares the target against.
              Linkage$.keep(7, Linkage$.site(handleBootstrapInit(), java.lang.invoke.MethodHandles.lookup(), "initializing", typeInitializingSelf()), null);
          } catch (LinkageError e) {
              Linkage$.keep(7, null, e);
        }
      }
      try {
          return (Object) ((CallSite) Linkage$.cells.get(7).get()).getTarget().invokeExact(self);
      }  catch (Throwable t) {
           throw Linkage$.<RuntimeException>pass(t);
      }
    }

    /**
     * Slot 8 holds the bootstrapInit handle, looked up with the shorter three-parameter
     * typeBootstrapInit signature.
     */
    private static MethodHandle handleBootstrapInit() {
      final Linkage$ site = Linkage$.cells.get(8);
      if (site == null) {
        try {
          return (MethodHandle) (Linkage$.keep(8, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", typeBootstrapInit()), null).get());
        } catch (ReflectiveOperationException e) {
            return (MethodHandle) Linkage$.keep(8, null, Linkage$.failure(e)).get();
        } catch (LinkageError e) {
            return (MethodHandle) Linkage$.keep(8, null, e).get();
        }
      }
      return (MethodHandle) site.get();
    }

    private static MethodType typeBootstrapInit() {
     return MethodType.methodType(CallSite.class, new Class[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType typeInitializingSelf() {
     return MethodType.methodType(Object.class, new Class[]{IDataAccessService.Default.class});
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements android.ondevicepersonalization.aidl.IDataAccessService, ShadowedObject
  {
    /**
     * Stub's own data slot, filled by its $$robo$init override further down.
     */
    public transient Object __robo_data__;

    /**
     * FIRST_CALL_TRANSACTION is 1, so this equals 1. Proxy sends this code and onTransact handles
     * it under case 1, so the two must stay equal.
     */
    static int TRANSACTION_onRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    /** Construct the stub at attach it to the interface. */
    private void $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub$__constructor__() {
      // Registers this object under DESCRIPTOR, so that queryLocalInterface on it returns the
      // object itself and asInterface can skip the Proxy for callers in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an android.ondevicepersonalization.aidl.IDataAccessService interface,
     * generating a proxy if needed.
     */
    private static final android.ondevicepersonalization.aidl.IDataAccessService $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub$asInterface(android.os.IBinder obj) {
      // A null binder gives null rather than a Proxy wrapping null.
      if ((obj==null)) {
        return null;
      }
      // Non-null only when obj is a local Binder that attached an interface under exactly this
      // descriptor string.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof android.ondevicepersonalization.aidl.IDataAccessService))) {
        // The local object is returned as is, so calls on it run directly on the caller's thread
        // with no Parcel involved.
        return ((android.ondevicepersonalization.aidl.IDataAccessService)iin);
      }
      // Otherwise each call is marshalled through obj, and every asInterface call on a remote
      // binder creates a new Proxy.
      return new android.ondevicepersonalization.aidl.IDataAccessService.Stub.Proxy(obj);
    }

    private final android.os.IBinder $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub$asBinder() {
      // A Stub is a Binder, so it serves as its own binder.
      return this;
    }

    private static final String $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub$getDefaultTransactionName(int transactionCode) {
      // Only code 1 has a name. For example, code 2 or the interface-query code falls to default
      // and gives null.
      switch (transactionCode) {
        case 1: {
          return "onRequest";
        }
        default: {
          return null;
        }
      }
    }

    private final String $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub$getTransactionName(int transactionCode) {
      // Instance form of the lookup; it delegates to the static table, so both always give the
      // same answer.
      return ((String)getDefaultTransactionName(transactionCode));
    }

    /**
     * For codes in the user call range it first checks the interface token, then answers the
     * interface-query code by writing DESCRIPTOR. It then unpacks onRequest's arguments in the
     * order Proxy wrote them; any other code falls through to Binder.onTransact.
     */
    private final boolean $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub$onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      // Codes outside FIRST_CALL_TRANSACTION..LAST_CALL_TRANSACTION, such as
      // INTERFACE_TRANSACTION, carry no token, so the check is skipped for them.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        // Throws if the token at the start of the parcel is not DESCRIPTOR, so a parcel meant for
        // another interface is rejected before any argument is read.
        data.enforceInterface(descriptor);
      }
      switch (code) {
        case INTERFACE_TRANSACTION: {
          // Replies with the descriptor so a caller can learn which interface this binder serves.
          reply.writeString(descriptor);
          return true;
        }
      }

      switch (code)
      {
        case 1:
        {
          int _arg0;
          // First field after the token, matching the writeInt in Proxy.onRequest.
          _arg0 = data.readInt();
          android.os.Bundle _arg1;
          // readTypedObject reads a presence marker first, so a null Bundle sent by Proxy arrives
          // here as null.
          _arg1 = data.readTypedObject(android.os.Bundle.CREATOR);
          android.ondevicepersonalization.aidl.IDataAccessServiceCallback _arg2;
          // Turns the received binder back into a callback, either the local object or a proxy,
          // through the callback type's own asInterface; a null binder gives a null callback.
          _arg2 = android.ondevicepersonalization.aidl.IDataAccessServiceCallback.Stub.asInterface(data.readStrongBinder());
          // Throws if bytes remain after the three arguments, which catches a sender that wrote
          // more fields than this side reads.
          data.enforceNoDataAvail();
          // Calls the public onRequest, so the concrete subclass's implementation runs.
          this.onRequest(_arg0, _arg1, _arg2);
          // Writes the no-exception header that Proxy's readException consumes. It is reached only
          // if onRequest returned normally.
          reply.writeNoException();
          return true;
        }
      }

      // Codes this switch does not handle go to Binder's own handling, which covers the
      // framework's built-in transaction codes.
      return super.onTransact(code, data, reply, flags);
    }

    private final int $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub$getMaxTransactionId() {
      return 0;
    }

    /**
     * Forwarder to the body that calls attachInterface; the constructor reaches that body through
     * siteConstructor instead.
     */
    private void __constructor__() {
      $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub$__constructor__();
    }

  /** Construct the stub at attach it to the interface. */
  public Stub() {
      ((IDataAccessService.Stub)this).$$robo$init();
        // The body, which calls attachInterface, runs only after $$robo$init has filled the data
        // slot.
        siteConstructor((IDataAccessService.Stub) this);
}

    /**
     * Cast an IBinder object into an android.ondevicepersonalization.aidl.IDataAccessService interface,
     * generating a proxy if needed.
     */
    public static android.ondevicepersonalization.aidl.IDataAccessService asInterface(android.os.IBinder obj) {
      // A static method has no receiver, so siteAsInterface links with bootstrapStatic rather than
      // bootstrap.
      return siteAsInterface(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      return siteAsBinder((IDataAccessService.Stub) this);
    }

    public static String getDefaultTransactionName(int transactionCode) {
      return siteGetDefaultTransactionName(transactionCode);
    }

    @Override
    public String getTransactionName(int transactionCode) {
      return siteGetTransactionName((IDataAccessService.Stub) this, transactionCode);
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      // Every incoming transaction passes through the slot 21 call site before it reaches the
      // unpacking body.
      return siteOnTransact((IDataAccessService.Stub) this, code, data, reply, flags);
    }

    @Override
    public int getMaxTransactionId() {
      return siteGetMaxTransactionId((IDataAccessService.Stub) this);
    }

    /**
     * Client-side implementation that asInterface returns for a binder that is not local. It holds
     * the remote binder and turns each onRequest call into one transaction.
     */
    private static class Proxy implements android.ondevicepersonalization.aidl.IDataAccessService, ShadowedObject
    {
      /**
       * Set by the one-argument constructor body; every transaction is sent through it.
       */
      private android.os.IBinder mRemote;
      public transient Object __robo_data__;
      /**
       * Stores the binder with no null check; only the one-argument constructor runs this body.
       */
      private void $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub_Proxy$__constructor__(android.os.IBinder remote) {
        mRemote = remote;
      }

      private final android.os.IBinder $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub_Proxy$asBinder() {
        return mRemote;
      }

      private final String $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub_Proxy$getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      /**
       * Marshals the call as the interface token, the operation, the Bundle as a typed object with
       * flags 0, and then the callback as a strong binder. Stub.onTransact reads these four fields
       * in the same order.
       */
      private final void $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub_Proxy$onRequest(int operation, android.os.Bundle params, android.ondevicepersonalization.aidl.IDataAccessServiceCallback callback) throws android.os.RemoteException {
        // The request parcel is obtained for the binder that asBinder returns, and asBinder itself
        // goes through its own call site.
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(operation);
          // writeTypedObject writes a presence marker, so a null params is sent and arrives as
          // null.
          _data.writeTypedObject(params, 0);
          // Writes the callback's binder, or null for a null callback, so the service side can
          // call back into this process.
          _data.writeStrongInterface(callback);
          // Flags 0 make this a two-way call: transact waits until the reply parcel is filled.
          mRemote.transact(Stub.TRANSACTION_onRequest, _data, _reply, 0);
          // Rethrows an exception that the service side recorded in the reply; after
          // writeNoException it returns quietly.
          _reply.readException();
        }
        finally {
          // Both parcels go back to the pool even when transact or readException throws, and
          // neither may be touched after this point.
          _reply.recycle();
          _data.recycle();
        }
      }

      private void __constructor__(android.os.IBinder remote) {
        $$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub_Proxy$__constructor__(remote);
      }

      /**
       * Fills the data slot, then links and runs the body that stores remote.
       */
      Proxy(android.os.IBinder remote) {
          ((IDataAccessService.Stub.Proxy)this).$$robo$init();
            siteConstructor((IDataAccessService.Stub.Proxy) this, remote);
}
      @Override
      public android.os.IBinder asBinder() {
        return siteAsBinder((IDataAccessService.Stub.Proxy) this);
      }

      /**
       * Not part of the interface; it returns DESCRIPTOR through the slot 32 call site.
       */
      public String getInterfaceDescriptor() {
        return siteGetInterfaceDescriptor((IDataAccessService.Stub.Proxy) this);
      }

      @Override
      public void onRequest(int operation, android.os.Bundle params, android.ondevicepersonalization.aidl.IDataAccessServiceCallback callback) throws android.os.RemoteException {
        siteOnRequest((IDataAccessService.Stub.Proxy) this, operation, params, callback);
      }

      /**
       * Runs only the data-slot initialisation and no constructor body, so mRemote is left null.
       */
      public Proxy() {
        ((IDataAccessService.Stub.Proxy)this).$$robo$init();
      }

      protected void $$robo$init() {
        if (this.__robo_data__ == null) {
          this.__robo_data__ = siteInitializing((IDataAccessService.Stub.Proxy) this);
        }
      }

      public Object $$robo$getData() {
        return this.__robo_data__;
      }

      /**
       * Unlike the other constructor sites, this type has two parameters, the Proxy and the
       * binder, and both are passed to invokeExact.
       */
      private static void siteConstructor(Proxy self, android.os.IBinder remote) {
        final Linkage$ site = Linkage$.cells.get(27);
        if (site == null) {
          try {
                Linkage$.keep(27, Linkage$.site(handleBootstrap(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", typeConstructorSelf(), handleConstructor(), 0), null);
            } catch (LinkageError e) {
                Linkage$.keep(27, null, e);
          }
        }
        try {
            ((CallSite) Linkage$.cells.get(27).get()).getTarget().invokeExact(self, remote);
        }  catch (Throwable t) {
             throw Linkage$.<RuntimeException>pass(t);
        }
      }
      /**
       * Proxy keeps its own bootstrap handle in slot 28, separate from Stub's slot 10 and
       * Default's slot 1, so each class resolves and caches the handle once.
       */
      private static MethodHandle handleBootstrap() {
        final Linkage$ site = Linkage$.cells.get(28);
        if (site == null) {
          try {
            return (MethodHandle) (Linkage$.keep(28, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", typeBootstrap()), null).get());
          } catch (ReflectiveOperationException e) {
              return (MethodHandle) Linkage$.keep(28, null, Linkage$.failure(e)).get();
          } catch (LinkageError e) {
              return (MethodHandle) Linkage$.keep(28, null, e).get();
          }
        }
        return (MethodHandle) site.get();
      }
      private static MethodType typeBootstrap() {
       return MethodType.methodType(CallSite.class, new Class[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
      }
      /**
       * (Proxy, IBinder)void: the receiver followed by the constructor's single argument.
       */
      private static MethodType typeConstructorSelf() {
       return MethodType.methodType(void.class, new Class[]{Proxy.class, android.os.IBinder.class});
      }
      /**
       * Slot 29 holds the handle to the body that stores mRemote. findSpecial prepends the Proxy
       * receiver to typeConstructor, giving the site type.
       */
      private static MethodHandle handleConstructor() {
        final Linkage$ site = Linkage$.cells.get(29);
        if (site == null) {
          try {
            return (MethodHandle) (Linkage$.keep(29, java.lang.invoke.MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub_Proxy$__constructor__", typeConstructor(), Proxy.class), null).get());
          } catch (ReflectiveOperationException e) {
              return (MethodHandle) Linkage$.keep(29, null, Linkage$.failure(e)).get();
          } catch (LinkageError e) {
              return (MethodHandle) Linkage$.keep(29, null, e).get();
          }
        }
        return (MethodHandle) site.get();
      }
      private static MethodType typeConstructor() {
       return MethodType.methodType(void.class, new Class[]{android.os.IBinder.class});
      }
      /**
       * Slot 30 is linked around the body that returns mRemote.
       */
      private static android.os.IBinder siteAsBinder(Proxy self) {
        final Linkage$ site = Linkage$.cells.get(30);
        if (site == null) {
          try {
                Linkage$.keep(30, Linkage$.site(handleBootstrap(), java.lang.invoke.MethodHandles.lookup(), "asBinder", typeAsBinderSelf(), handleAsBinder(), 0), null);
            } catch (LinkageError e) {
                Linkage$.keep(30, null, e);
          }
        }
        try {
            return (android.os.IBinder) ((CallSite) Linkage$.cells.get(30).get()).getTarget().invokeExact(self);
        }  catch (Throwable t) {
             throw Linkage$.<RuntimeException>pass(t);
        }
      }
      private static MethodType typeAsBinderSelf() {
       return MethodType.methodType(android.os.IBinder.class, new Class[]{Proxy.class});
      }
      private static MethodHandle handleAsBinder() {
        final Linkage$ site = Linkage$.cells.get(31);
        if (site == null) {
          try {
            return (MethodHandle) (Linkage$.keep(31, java.lang.invoke.MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub_Proxy$asBinder", typeNoArgsBinder(), Proxy.class), null).get());
          } catch (ReflectiveOperationException e) {
              return (MethodHandle) Linkage$.keep(31, null, Linkage$.failure(e)).get();
          } catch (LinkageError e) {
              return (MethodHandle) Linkage$.keep(31, null, e).get();
          }
        }
        return (MethodHandle) site.get();
      }
      private static MethodType typeNoArgsBinder() {
       return MethodType.methodType(android.os.IBinder.class, new Class[]{});
      }
      /**
       * Slot 32 routes getInterfaceDescriptor, with a String return that the cast at the
       * invokeExact must match.
       */
      private static String siteGetInterfaceDescriptor(Proxy self) {
        final Linkage$ site = Linkage$.cells.get(32);
        if (site == null) {
          try {
                Linkage$.keep(32, Linkage$.site(handleBootstrap(), java.lang.invoke.MethodHandles.lookup(), "getInterfaceDescriptor", typeGetInterfaceDescriptorSelf(), handleGetInterfaceDescriptor(), 0), null);
            } catch (LinkageError e) {
                Linkage$.keep(32, null, e);
          }
        }
        try {
            return (String) ((CallSite) Linkage$.cells.get(32).get()).getTarget().invokeExact(self);
        }  catch (Throwable t) {
             throw Linkage$.<RuntimeException>pass(t);
        }
      }
      private static MethodType typeGetInterfaceDescriptorSelf() {
       return MethodType.methodType(String.class, new Class[]{Proxy.class});
      }
      private static MethodHandle handleGetInterfaceDescriptor() {
        final Linkage$ site = Linkage$.cells.get(33);
        if (site == null) {
          try {
            return (MethodHandle) (Linkage$.keep(33, java.lang.invoke.MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub_Proxy$getInterfaceDescriptor", typeNoArgsString(), Proxy.class), null).get());
          } catch (ReflectiveOperationException e) {
              return (MethodHandle) Linkage$.keep(33, null, Linkage$.failure(e)).get();
          } catch (LinkageError e) {
              return (MethodHandle) Linkage$.keep(33, null, e).get();
          }
        }
        return (MethodHandle) site.get();
      }
      private static MethodType typeNoArgsString() {
       return MethodType.methodType(String.class, new Class[]{});
      }
      /**
       * Slot 34 routes the marshalling body. A RemoteException from transact or readException
       * escapes through pass even though this method declares none.
       */
      private static void siteOnRequest(Proxy self, int operation, android.os.Bundle params, android.ondevicepersonalization.aidl.IDataAccessServiceCallback callback) {
        final Linkage$ site = Linkage$.cells.get(34);
        if (site == null) {
          try {
                Linkage$.keep(34, Linkage$.site(handleBootstrap(), java.lang.invoke.MethodHandles.lookup(), "onRequest", typeOnRequestSelf(), handleOnRequest(), 0), null);
            } catch (LinkageError e) {
                Linkage$.keep(34, null, e);
          }
        }
        try {
            ((CallSite) Linkage$.cells.get(34).get()).getTarget().invokeExact(self, operation, params, callback);
        }  catch (Throwable t) {
             throw Linkage$.<RuntimeException>pass(t);
        }
      }
      private static MethodType typeOnRequestSelf() {
       return MethodType.methodType(void.class, new Class[]{Proxy.class, Integer.TYPE, android.os.Bundle.class, android.ondevicepersonalization.aidl.IDataAccessServiceCallback.class});
      }
      private static MethodHandle handleOnRequest() {
        final Linkage$ site = Linkage$.cells.get(35);
        if (site == null) {
          try {
            return (MethodHandle) (Linkage$.keep(35, java.lang.invoke.MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub_Proxy$onRequest", typeOnRequest(), Proxy.class), null).get());
          } catch (ReflectiveOperationException e) {
              return (MethodHandle) Linkage$.keep(35, null, Linkage$.failure(e)).get();
          } catch (LinkageError e) {
              return (MethodHandle) Linkage$.keep(35, null, e).get();
          }
        }
        return (MethodHandle) site.get();
      }
      private static MethodType typeOnRequest() {
       return MethodType.methodType(void.class, new Class[]{Integer.TYPE, android.os.Bundle.class, android.ondevicepersonalization.aidl.IDataAccessServiceCallback.class});
      }
      /**
       * Slot 36 supplies this Proxy's __robo_data__ value through bootstrapInit.
       */
      private static Object siteInitializing(Proxy self) {
        final Linkage$ site = Linkage$.cells.get(36);
        if (site == null) {
          try {
                Linkage$.keep(36, Linkage$.site(handleBootstrapInit(), java.lang.invoke.MethodHandles.lookup(), "initializing", typeInitializingSelf()), null);
            } catch (LinkageError e) {
                Linkage$.keep(36, null, e);
          }
        }
        try {
            return (Object) ((CallSite) Linkage$.cells.get(36).get()).getTarget().invokeExact(self);
        }  catch (Throwable t) {
             throw Linkage$.<RuntimeException>pass(t);
        }
      }
      /**
       * Slot 37 is the highest index, which is why cells has length 38.
       */
      private static MethodHandle handleBootstrapInit() {
        final Linkage$ site = Linkage$.cells.get(37);
        if (site == null) {
          try {
            return (MethodHandle) (Linkage$.keep(37, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", typeBootstrapInit()), null).get());
          } catch (ReflectiveOperationException e) {
              return (MethodHandle) Linkage$.keep(37, null, Linkage$.failure(e)).get();
          } catch (LinkageError e) {
              return (MethodHandle) Linkage$.keep(37, null, e).get();
          }
        }
        return (MethodHandle) site.get();
      }
      private static MethodType typeBootstrapInit() {
       return MethodType.methodType(CallSite.class, new Class[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, MethodType.class});
      }
      private static MethodType typeInitializingSelf() {
       return MethodType.methodType(Object.class, new Class[]{Proxy.class});
      }
    }

    /**
     * Stub's bootstrap cache lives in slot 10.
     */
    private static MethodHandle handleBootstrap() {
      final Linkage$ site = Linkage$.cells.get(10);
      if (site == null) {
        try {
          return (MethodHandle) (Linkage$.keep(10, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", typeBootstrap()), null).get());
        } catch (ReflectiveOperationException e) {
            return (MethodHandle) Linkage$.keep(10, null, Linkage$.failure(e)).get();
        } catch (LinkageError e) {
            return (MethodHandle) Linkage$.keep(10, null, e).get();
        }
      }
      return (MethodHandle) site.get();
    }

    private static MethodType typeBootstrap() {
     return MethodType.methodType(CallSite.class, new Class[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
    }

    private static MethodType typeConstructorSelf() {
     return MethodType.methodType(void.class, new Class[]{IDataAccessService.Stub.class});
    }

    private static MethodHandle handleConstructor() {
      final Linkage$ site = Linkage$.cells.get(11);
      if (site == null) {
        try {
          return (MethodHandle) (Linkage$.keep(11, java.lang.invoke.MethodHandles.lookup().findSpecial(IDataAccessService.Stub.class, "$$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub$__constructor__", typeNoArgs(), IDataAccessService.Stub.class), null).get());
        } catch (ReflectiveOperationException e) {
            return (MethodHandle) Linkage$.keep(11, null, Linkage$.failure(e)).get();
        } catch (LinkageError e) {
            return (MethodHandle) Linkage$.keep(11, null, e).get();
        }
      }
      return (MethodHandle) site.get();
    }

    private static MethodType typeNoArgs() {
     return MethodType.methodType(void.class, new Class[]{});
    }

    /**
     * Slot 12 is linked with bootstrapStatic and the type (IBinder)IDataAccessService, with no
     * receiver. The same type serves as both the site type and the findStatic body type.
     */
    private static android.ondevicepersonalization.aidl.IDataAccessService siteAsInterface(android.os.IBinder obj) {
      final Linkage$ site = Linkage$.cells.get(12);
      if (site == null) {
        try {
              Linkage$.keep(12, Linkage$.site(handleBootstrapStatic(), java.lang.invoke.MethodHandles.lookup(), "asInterface", typeAsInterface(), handleAsInterface(), 0), null);
          } catch (LinkageError e) {
              Linkage$.keep(12, null, e);
        }
      }
      try {
          return (android.ondevicepersonalization.aidl.IDataAccessService) ((CallSite) Linkage$.cells.get(12).get()).getTarget().invokeExact(obj);
      }  catch (Throwable t) {
           throw Linkage$.<RuntimeException>pass(t);
      }
    }

    /**
     * Looks up bootstrapStatic with the same five-parameter signature as bootstrap, caching the
     * handle or the error in slot 13.
     */
    private static MethodHandle handleBootstrapStatic() {
      final Linkage$ site = Linkage$.cells.get(13);
      if (site == null) {
        try {
          return (MethodHandle) (Linkage$.keep(13, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapStatic", typeBootstrap()), null).get());
        } catch (ReflectiveOperationException e) {
            return (MethodHandle) Linkage$.keep(13, null, Linkage$.failure(e)).get();
        } catch (LinkageError e) {
            return (MethodHandle) Linkage$.keep(13, null, e).get();
        }
      }
      return (MethodHandle) site.get();
    }

    private static MethodType typeAsInterface() {
     return MethodType.methodType(IDataAccessService.class, new Class[]{android.os.IBinder.class});
    }

    /**
     * Uses findStatic because the asInterface body is static, so no receiver is added to its type.
     */
    private static MethodHandle handleAsInterface() {
      final Linkage$ site = Linkage$.cells.get(14);
      if (site == null) {
        try {
          return (MethodHandle) (Linkage$.keep(14, java.lang.invoke.MethodHandles.lookup().findStatic(IDataAccessService.Stub.class, "$$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub$asInterface", typeAsInterface()), null).get());
        } catch (ReflectiveOperationException e) {
            return (MethodHandle) Linkage$.keep(14, null, Linkage$.failure(e)).get();
        } catch (LinkageError e) {
            return (MethodHandle) Linkage$.keep(14, null, e).get();
        }
      }
      return (MethodHandle) site.get();
    }

    /**
     * Slot 15 routes asBinder to the body that returns this.
     */
    private static android.os.IBinder siteAsBinder(IDataAccessService.Stub self) {
      final Linkage$ site = Linkage$.cells.get(15);
      if (site == null) {
        try {
              Linkage$.keep(15, Linkage$.site(handleBootstrap(), java.lang.invoke.MethodHandles.lookup(), "asBinder", typeAsBinderSelf(), handleAsBinder(), 0), null);
          } catch (LinkageError e) {
              Linkage$.keep(15, null, e);
        }
      }
      try {
          return (android.os.IBinder) ((CallSite) Linkage$.cells.get(15).get()).getTarget().invokeExact(self);
      }  catch (Throwable t) {
           throw Linkage$.<RuntimeException>pass(t);
      }
    }

    private static MethodType typeAsBinderSelf() {
     return MethodType.methodType(android.os.IBinder.class, new Class[]{IDataAccessService.Stub.class});
    }

    private static MethodHandle handleAsBinder() {
      final Linkage$ site = Linkage$.cells.get(16);
      if (site == null) {
        try {
          return (MethodHandle) (Linkage$.keep(16, java.lang.invoke.MethodHandles.lookup().findSpecial(IDataAccessService.Stub.class, "$$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub$asBinder", typeNoArgsBinder(), IDataAccessService.Stub.class), null).get());
        } catch (ReflectiveOperationException e) {
            return (MethodHandle) Linkage$.keep(16, null, Linkage$.failure(e)).get();
        } catch (LinkageError e) {
            return (MethodHandle) Linkage$.keep(16, null, e).get();
        }
      }
      return (MethodHandle) site.get();
    }

    private static MethodType typeNoArgsBinder() {
     return MethodType.methodType(android.os.IBinder.class, new Class[]{});
    }

    /**
     * Slot 17: a static site of type (int)String, linked with bootstrapStatic like asInterface.
     */
    private static String siteGetDefaultTransactionName(int transactionCode) {
      final Linkage$ site = Linkage$.cells.get(17);
      if (site == null) {
        try {
              Linkage$.keep(17, Linkage$.site(handleBootstrapStatic(), java.lang.invoke.MethodHandles.lookup(), "getDefaultTransactionName", typeTransactionName(), handleGetDefaultTransactionName(), 0), null);
          } catch (LinkageError e) {
              Linkage$.keep(17, null, e);
        }
      }
      try {
          return (String) ((CallSite) Linkage$.cells.get(17).get()).getTarget().invokeExact(transactionCode);
      }  catch (Throwable t) {
           throw Linkage$.<RuntimeException>pass(t);
      }
    }

    private static MethodType typeTransactionName() {
     return MethodType.methodType(String.class, new Class[]{Integer.TYPE});
    }

    private static MethodHandle handleGetDefaultTransactionName() {
      final Linkage$ site = Linkage$.cells.get(18);
      if (site == null) {
        try {
          return (MethodHandle) (Linkage$.keep(18, java.lang.invoke.MethodHandles.lookup().findStatic(IDataAccessService.Stub.class, "$$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub$getDefaultTransactionName", typeTransactionName()), null).get());
        } catch (ReflectiveOperationException e) {
            return (MethodHandle) Linkage$.keep(18, null, Linkage$.failure(e)).get();
        } catch (LinkageError e) {
            return (MethodHandle) Linkage$.keep(18, null, e).get();
        }
      }
      return (MethodHandle) site.get();
    }

    /**
     * Slot 19. The body handle is looked up with (int)String, and findSpecial turns it into (Stub,
     * int)String, which equals typeTransactionNameSelf.
     */
    private static String siteGetTransactionName(IDataAccessService.Stub self, int transactionCode) {
      final Linkage$ site = Linkage$.cells.get(19);
      if (site == null) {
        try {
              Linkage$.keep(19, Linkage$.site(handleBootstrap(), java.lang.invoke.MethodHandles.lookup(), "getTransactionName", typeTransactionNameSelf(), handleGetTransactionName(), 0), null);
          } catch (LinkageError e) {
              Linkage$.keep(19, null, e);
        }
      }
      try {
          return (String) ((CallSite) Linkage$.cells.get(19).get()).getTarget().invokeExact(self, transactionCode);
      }  catch (Throwable t) {
           throw Linkage$.<RuntimeException>pass(t);
      }
    }

    private static MethodType typeTransactionNameSelf() {
     return MethodType.methodType(String.class, new Class[]{IDataAccessService.Stub.class, Integer.TYPE});
    }

    private static MethodHandle handleGetTransactionName() {
      final Linkage$ site = Linkage$.cells.get(20);
      if (site == null) {
        try {
          return (MethodHandle) (Linkage$.keep(20, java.lang.invoke.MethodHandles.lookup().findSpecial(IDataAccessService.Stub.class, "$$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub$getTransactionName", typeTransactionName(), IDataAccessService.Stub.class), null).get());
        } catch (ReflectiveOperationException e) {
            return (MethodHandle) Linkage$.keep(20, null, Linkage$.failure(e)).get();
        } catch (LinkageError e) {
            return (MethodHandle) Linkage$.keep(20, null, e).get();
        }
      }
      return (MethodHandle) site.get();
    }

    /**
     * Slot 21. No exceptions are declared, but a RemoteException or a token-check failure from the
     * body still propagates through pass.
     */
    private static boolean siteOnTransact(IDataAccessService.Stub self, int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
      final Linkage$ site = Linkage$.cells.get(21);
      if (site == null) {
        try {
              Linkage$.keep(21, Linkage$.site(handleBootstrap(), java.lang.invoke.MethodHandles.lookup(), "onTransact", typeOnTransact(), handleOnTransact(), 0), null);
          } catch (LinkageError e) {
              Linkage$.keep(21, null, e);
        }
      }
      try {
          // The (boolean) cast makes invokeExact expect a primitive boolean return, matching
          // Boolean.TYPE in typeOnTransact. A cast to the wrapper Boolean would break the exact
          // type match.
          return (boolean) ((CallSite) Linkage$.cells.get(21).get()).getTarget().invokeExact(self, code, data, reply, flags);
      }  catch (Throwable t) {
           throw Linkage$.<RuntimeException>pass(t);
      }
    }

    private static MethodType typeOnTransact() {
     return MethodType.methodType(Boolean.TYPE, new Class[]{IDataAccessService.Stub.class, Integer.TYPE, android.os.Parcel.class, android.os.Parcel.class, Integer.TYPE});
    }

    private static MethodHandle handleOnTransact() {
      final Linkage$ site = Linkage$.cells.get(22);
      if (site == null) {
        try {
          return (MethodHandle) (Linkage$.keep(22, java.lang.invoke.MethodHandles.lookup().findSpecial(IDataAccessService.Stub.class, "$$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub$onTransact", typeOnTransactHandle(), IDataAccessService.Stub.class), null).get());
        } catch (ReflectiveOperationException e) {
            return (MethodHandle) Linkage$.keep(22, null, Linkage$.failure(e)).get();
        } catch (LinkageError e) {
            return (MethodHandle) Linkage$.keep(22, null, e).get();
        }
      }
      return (MethodHandle) site.get();
    }

    private static MethodType typeOnTransactHandle() {
     return MethodType.methodType(Boolean.TYPE, new Class[]{Integer.TYPE, android.os.Parcel.class, android.os.Parcel.class, Integer.TYPE});
    }

    /**
     * Slot 23. The (int) cast on invokeExact likewise has to match the primitive Integer.TYPE
     * return type.
     */
    private static int siteGetMaxTransactionId(IDataAccessService.Stub self) {
      final Linkage$ site = Linkage$.cells.get(23);
      if (site == null) {
        try {
              Linkage$.keep(23, Linkage$.site(handleBootstrap(), java.lang.invoke.MethodHandles.lookup(), "getMaxTransactionId", typeMaxTransactionIdSelf(), handleGetMaxTransactionId(), 0), null);
          } catch (LinkageError e) {
              Linkage$.keep(23, null, e);
        }
      }
      try {
          // The cached target is invoked with only the receiver, since the body takes no
          // arguments.
          return (int) ((CallSite) Linkage$.cells.get(23).get()).getTarget().invokeExact(self);
      }  catch (Throwable t) {
           throw Linkage$.<RuntimeException>pass(t);
      }
    }

    private static MethodType typeMaxTransactionIdSelf() {
     return MethodType.methodType(Integer.TYPE, new Class[]{IDataAccessService.Stub.class});
    }

    private static MethodHandle handleGetMaxTransactionId() {
      final Linkage$ site = Linkage$.cells.get(24);
      if (site == null) {
        try {
          return (MethodHandle) (Linkage$.keep(24, java.lang.invoke.MethodHandles.lookup().findSpecial(IDataAccessService.Stub.class, "$$robo$$android_ondevicepersonalization_aidl_IDataAccessService_Stub$getMaxTransactionId", typeNoArgsInt(), IDataAccessService.Stub.class), null).get());
        } catch (ReflectiveOperationException e) {
            return (MethodHandle) Linkage$.keep(24, null, Linkage$.failure(e)).get();
        } catch (LinkageError e) {
            return (MethodHandle) Linkage$.keep(24, null, e).get();
        }
      }
      return (MethodHandle) site.get();
    }

    private static MethodType typeNoArgsInt() {
     return MethodType.methodType(Integer.TYPE, new Class[]{});
    }

    /**
     * Slot 25 supplies Stub's __robo_data__ through bootstrapInit.
     */
    private static Object siteInitializing(IDataAccessService.Stub self) {
      final Linkage$ site = Linkage$.cells.get(25);
      if (site == null) {
        try {
              Linkage$.keep(25, Linkage$.site(handleBootstrapInit(), java.lang.invoke.MethodHandles.lookup(), "initializing", typeInitializingSelf()), null);
          } catch (LinkageError e) {
              Linkage$.keep(25, null, e);
        }
      }
      try {
          return (Object) ((CallSite) Linkage$.cells.get(25).get()).getTarget().invokeExact(self);
      }  catch (Throwable t) {
           throw Linkage$.<RuntimeException>pass(t);
      }
    }

    private static MethodHandle handleBootstrapInit() {
      final Linkage$ site = Linkage$.cells.get(26);
      if (site == null) {
        try {
          return (MethodHandle) (Linkage$.keep(26, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", typeBootstrapInit()), null).get());
        } catch (ReflectiveOperationException e) {
            return (MethodHandle) Linkage$.keep(26, null, Linkage$.failure(e)).get();
        } catch (LinkageError e) {
            return (MethodHandle) Linkage$.keep(26, null, e).get();
        }
      }
      return (MethodHandle) site.get();
    }

    private static MethodType typeBootstrapInit() {
     return MethodType.methodType(CallSite.class, new Class[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType typeInitializingSelf() {
     return MethodType.methodType(Object.class, new Class[]{IDataAccessService.Stub.class});
    }

    /**
     * Same fill-once rule as in Default and Proxy, using Stub's own initializing site in slot 25.
     */
    @Override
    protected void $$robo$init() {
      if (this.__robo_data__ == null) {
        this.__robo_data__ = siteInitializing((IDataAccessService.Stub) this);
      }
    }

    @Override
    public Object $$robo$getData() {
      return this.__robo_data__;
    }

    /**
     * Slot 9 links the constructor site around the body that calls attachInterface.
     */
    private static void siteConstructor(IDataAccessService.Stub self) {
      final Linkage$ site = Linkage$.cells.get(9);
      if (site == null) {
        try {
              Linkage$.keep(9, Linkage$.site(handleBootstrap(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", typeConstructorSelf(), handleConstructor(), 0), null);
          } catch (LinkageError e) {
              Linkage$.keep(9, null, e);
        }
      }
      try {
          ((CallSite) Linkage$.cells.get(9).get()).getTarget().invokeExact(self);
      }  catch (Throwable t) {
           throw Linkage$.<RuntimeException>pass(t);
      }
    }
  }

  /**
   * The interface token that Proxy writes and onTransact checks, and the key used by
   * attachInterface and queryLocalInterface; changing it on only one side makes every call fail
   * the token check.
   */
  public static final java.lang.String DESCRIPTOR = "android.ondevicepersonalization.aidl.IDataAccessService";

  /**
   * Returns nothing, so apart from an exception the only path back to the caller is the callback
   * argument.
   */
  public void onRequest(int operation, android.os.Bundle params, android.ondevicepersonalization.aidl.IDataAccessServiceCallback callback) throws android.os.RemoteException;

  /**
   * Link cache shared by Default, Stub and Proxy. Each slot holds either a resolved value, a
   * CallSite or a MethodHandle, or the LinkageError met while resolving it. A slot is written at
   * most once, so its outcome, success or failure, stays fixed for the life of the class.
   */
  final class Linkage$ {
        /**
         * Length 38 covers slots 0 to 37: Default uses 0 to 8, Stub 9 to 26 and Proxy 27 to 37.
         */
        final static AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(38);
        /**
         * Every call to keep passes null for either value or error, so only one of the two is set.
         */
        final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * Publishes a result only while the slot is still empty, then returns whatever the slot holds.
     * Racing linkers therefore agree on one entry, and a losing thread's freshly built value is
     * dropped.
     */
    static Linkage$ keep(int id, Object value, LinkageError error) {
      // compareAndSet returns false when the slot is already set, and that result is ignored
      // because the read below gives the winner either way.
      cells.compareAndSet(id, null, new Linkage$(value, error));
                return cells.get(id);
    }

    /**
     * Throws the cached LinkageError on every call, so a failed link fails the same way each time
     * instead of being retried.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Invokes a bootstrap with args laid out as (Lookup, name, MethodType, ...), and requires the
     * result to be a CallSite whose target type equals args[2] exactly. Any non-Error throwable,
     * including the ClassCastException and WrongMethodTypeException thrown here, is wrapped in
     * BootstrapMethodError, a LinkageError that callers cache.
     */
    static Object site(MethodHandle bsm, Object... args) {
        try {
            Object result = bsm.invokeWithArguments(args);
            if (!(result instanceof CallSite)) {
              throw new ClassCastException();
            }
            // Example: a site declared (Default)void whose target comes back as (Default)Object
            // fails here, even though the two differ only in return type.
            if (!((CallSite) result).getTarget().type().equals(args[2])) {
              throw new WrongMethodTypeException();
            }
            return result;
        } catch (Error bsme) {
            throw bsme;
        } catch (Throwable t) {
            throw new BootstrapMethodError(t);
        }
    }

    /**
     * Resolves a constant: the bootstrap must take at least two parameters with a Lookup first. It
     * is invoked with args, and its result is passed through an identity handle for the class in
     * args[2], which converts the value to that type or rejects it; failures are wrapped as in
     * site.
     */
    static Object constant(MethodHandle bsm, Object... args) {
        try {
            if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                throw new BootstrapMethodError();
            }
            // invoke, unlike invokeExact, adapts the bootstrap's result to the identity handle's
            // parameter type, so a mismatch shows up as an exception rather than a silently wrong
            // value.
            return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
        } catch (Error bsme) {
            throw bsme;
        } catch (Throwable t) {
            throw new BootstrapMethodError(t);
        }
    }

    /**
     * Converts a reflective lookup failure into a LinkageError. A cause that is already a
     * LinkageError is returned as is; otherwise the result is IncompatibleClassChangeError, or
     * IllegalAccessError, NoSuchMethodError or NoSuchFieldError when the exception is of the
     * matching type.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        error = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(e.getMessage());
      }
      // The new error has no cause yet, so initCause succeeds. It receives the original cause, or
      // the exception itself when that exception has no cause.
      error.initCause(e.getCause() == null ? e : e.getCause());
      return error;
    }

    /**
     * Throws e unchanged while sparing callers from declaring it: the cast to T is erased at run
     * time, so checked exceptions leave methods that declare none. The RuntimeException return
     * type lets callers write throw pass(t) so their method visibly ends there.
     */
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
        throw (T) e;
    }
  }

}
