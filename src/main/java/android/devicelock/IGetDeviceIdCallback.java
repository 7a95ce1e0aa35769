/*
 * Defines the device-ID callback binder interface and three implementations of it. Default's
 * private bodies do nothing and return a null binder. Stub reads incoming parcels in onTransact,
 * checks the interface token and calls onDeviceIdReceived or onError. Proxy writes the same fields
 * into a parcel and sends them one-way to a remote binder. The bodies of the callback methods, the
 * Stub's binder methods and most constructors sit in private methods; each public entry point
 * links a CallSite once through Robolectric's InvokeDynamicSupport, caches it in the shared
 * Linkage$ cell array and invokes its target.
 */
package android.devicelock;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.WrongMethodTypeException;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * An implementation supplies onDeviceIdReceived and onError plus IInterface's asBinder. Stub and
 * Proxy are the receiving and sending ends, with one transaction code per callback method.
 */
public interface IGetDeviceIdCallback extends android.os.IInterface, org.robolectric.internal.bytecode.InstrumentedInterface 
{
  /**
   * The Proxy writes this string as the interface token of every outgoing parcel, and Stub checks
   * it with enforceInterface. The Stub also attaches itself under this key, so asInterface can
   * find a local implementation by it.
   */
  public static final java.lang.String DESCRIPTOR = "android.devicelock.IGetDeviceIdCallback";
  /** No details of the specific error encountered available */
  public static final int ERROR_UNKNOWN = 0;
  /** App does not have the matching permissions. */
  public static final int ERROR_SECURITY = 1;
  /** Device Id type bitmap is invalid. */
  public static final int ERROR_INVALID_DEVICE_ID_TYPE_BITMAP = 2;
  /** Device Ids could not be retrieved. */
  public static final int ERROR_CANNOT_GET_DEVICE_ID = 3;
  /** Default implementation for IGetDeviceIdCallback. */
  public static class Default implements IGetDeviceIdCallback, ShadowedObject
  {
    /**
     * Holds the per-object value returned by the init call site. It is null until $$robo$init
     * first runs, and transient, so default Java serialization leaves it out.
     */
    public transient Object __robo_data__;
    @Override
    public void onDeviceIdReceived(int type, java.lang.String deviceId) throws android.os.RemoteException
    {
      // Calls through the site linked in cell 3 rather than the empty private body, so the target
      // the bootstrap returns decides what actually runs.
      receivedSite(this, type, deviceId);
    }
    @Override
    public void onError(int error) throws android.os.RemoteException
    {
      errorSite(this, error);
    }
    @Override
    public android.os.IBinder asBinder()
    {
      // Returns whatever the call site's target returns. The private body it is linked with gives
      // null.
      return binderSite(this);
    }
    /**
     * Fills __robo_data__ only while it is null, so a second call keeps the first value.
     */
    protected void $$robo$init() { if (__robo_data__ == null) { __robo_data__ = initSite(this); } }
    public Object $$robo$getData() { return __robo_data__; }


    /**
     * The empty constructor body. constructorHandle binds it with findSpecial so that the public
     * constructor reaches it only through the call site in cell 0.
     */
    private void $$robo$$android_devicelock_IGetDeviceIdCallback_Default$__constructor__()
    {

    } 
    /**
     * These three private bodies are what the bootstrap is handed for onDeviceIdReceived, onError
     * and asBinder; none of them reads its arguments.
     */
    private final void $$robo$$android_devicelock_IGetDeviceIdCallback_Default$onDeviceIdReceived(int type, java.lang.String deviceId) throws RemoteException
    {
    }
    private final void $$robo$$android_devicelock_IGetDeviceIdCallback_Default$onError(int error) throws RemoteException
    {
    }
    private final IBinder $$robo$$android_devicelock_IGetDeviceIdCallback_Default$asBinder()
    {
      return null;
    }
    /**
     * Forwards to the private constructor body directly, without going through a call site.
     */
    private void __constructor__()
    {
      $$robo$$android_devicelock_IGetDeviceIdCallback_Default$__constructor__();
    } 
    public Default() 
    {
      // Runs first, so __robo_data__ is already filled when constructorSite invokes the
      // constructor body.
      $$robo$init();
      constructorSite(this);
    }
    /**
     * Links once, then reuses. Cell 0 is read, and only while it is empty is a CallSite built from
     * the bootstrap handle, this class's lookup, the name "__constructor__", the type
     * (Default)void and the handle to the private body. A LinkageError raised while linking is
     * stored in place of the site, so every later construction rethrows that same error without
     * retrying.
     */
    private static void constructorSite(
        IGetDeviceIdCallback.Default target)
    {
      Linkage$ linked = Linkage$.cells.get(0);
      if (linked == null)
      {
        try
        {
          // If two threads link at the same time, both build a site, but keep stores only the
          // first one and both threads go on with it.
          linked = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
        }
        catch (LinkageError error) { linked = Linkage$.keep(0, null, error); }
      }
      // invokeExact requires the call's types to match the site type exactly: here a single
      // Default argument and a void statement. Any throwable from the target is rethrown as is by
      // pass.
      try
      {
        ((CallSite) linked.get()).getTarget().invokeExact(target);
      }
      catch (Throwable thrown) { throw Linkage$.pass(thrown); }
    }
    /**
     * Resolves InvokeDynamicSupport.bootstrap as a static handle and caches it in cell 1. A lookup
     * failure is turned into a LinkageError by failure and cached, so every site that needs this
     * handle fails the same way.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle()
    {
      Linkage$ linked = Linkage$.cells.get(1);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(1, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(1, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    private static java.lang.invoke.MethodType bootstrapType()
    {
      // The five-parameter bootstrap shape: lookup, member name, call-site type, the handle of the
      // private body, and an int that every site in this file passes as 0.
      return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class);
    }
    private static java.lang.invoke.MethodType constructorType()
    {
      // The call-site type for the constructor, with the receiver as its only, explicit,
      // parameter.
      return java.lang.invoke.MethodType.methodType(void.class, IGetDeviceIdCallback.Default.class);
    }
    /**
     * findSpecial, with this class as the special caller, binds the private body without virtual
     * dispatch. Its type ()void omits the receiver, which findSpecial prepends, giving
     * (Default)void to match constructorType.
     */
    private static java.lang.invoke.MethodHandle constructorHandle()
    {
      Linkage$ linked = Linkage$.cells.get(2);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(2, MethodHandles.lookup().findSpecial(IGetDeviceIdCallback.Default.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Default$__constructor__", noArgsVoidType(), IGetDeviceIdCallback.Default.class), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(2, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(2, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    private static java.lang.invoke.MethodType noArgsVoidType()
    {
      return java.lang.invoke.MethodType.methodType(void.class);
    }
    /**
     * Follows the same pattern in cells 3 and 4. The target of the CallSite the bootstrap returns
     * must have exactly the type (Default, int, String)void. Otherwise site fails, and the
     * BootstrapMethodError it raises is cached in cell 3.
     */
    private static void receivedSite(
        IGetDeviceIdCallback.Default target,
        int type, 
        java.lang.String deviceId)
    {
      Linkage$ linked = Linkage$.cells.get(3);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onDeviceIdReceived", receivedSiteType(), receivedHandle(), 0), null);
        }
        catch (LinkageError error) { linked = Linkage$.keep(3, null, error); }
      }
      try
      {
        ((CallSite) linked.get()).getTarget().invokeExact(target, type, deviceId);
      }
      catch (Throwable thrown) { throw Linkage$.pass(thrown); }
    }
    private static java.lang.invoke.MethodType receivedSiteType()
    {
      return java.lang.invoke.MethodType.methodType(void.class, IGetDeviceIdCallback.Default.class, int.class, java.lang.String.class);
    }
    /**
     * (int, String)void plus the receiver that findSpecial adds gives the same shape as
     * receivedSiteType.
     */
    private static java.lang.invoke.MethodHandle receivedHandle()
    {
      Linkage$ linked = Linkage$.cells.get(4);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(4, MethodHandles.lookup().findSpecial(IGetDeviceIdCallback.Default.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Default$onDeviceIdReceived", receivedHandleType(), IGetDeviceIdCallback.Default.class), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(4, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(4, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    private static java.lang.invoke.MethodType receivedHandleType()
    {
      return java.lang.invoke.MethodType.methodType(void.class, int.class, java.lang.String.class);
    }
    /**
     * Cells 5 and 6 serve onError in the same way. errorCode carries the same int that onError
     * received.
     */
    private static void errorSite(
        IGetDeviceIdCallback.Default target,
        int errorCode)
    {
      Linkage$ linked = Linkage$.cells.get(5);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onError", errorSiteType(), errorHandle(), 0), null);
        }
        catch (LinkageError error) { linked = Linkage$.keep(5, null, error); }
      }
      try
      {
        ((CallSite) linked.get()).getTarget().invokeExact(target, errorCode);
      }
      catch (Throwable thrown) { throw Linkage$.pass(thrown); }
    }
    private static java.lang.invoke.MethodType errorSiteType()
    {
      return java.lang.invoke.MethodType.methodType(void.class, IGetDeviceIdCallback.Default.class, int.class);
    }
    private static java.lang.invoke.MethodHandle errorHandle()
    {
      Linkage$ linked = Linkage$.cells.get(6);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(6, MethodHandles.lookup().findSpecial(IGetDeviceIdCallback.Default.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Default$onError", errorHandleType(), IGetDeviceIdCallback.Default.class), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(6, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(6, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    private static java.lang.invoke.MethodType errorHandleType()
    {
      return java.lang.invoke.MethodType.methodType(void.class, int.class);
    }
    /**
     * Cells 7 and 8 link asBinder. The (IBinder) cast on invokeExact is part of the call's type;
     * without it the return type would be Object, and the exact match with binderSiteType would
     * fail.
     */
    private static android.os.IBinder binderSite(
        IGetDeviceIdCallback.Default target)
    {
      Linkage$ linked = Linkage$.cells.get(7);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(7, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", binderSiteType(), binderHandle(), 0), null);
        }
        catch (LinkageError error) { linked = Linkage$.keep(7, null, error); }
      }
      try
      {
        return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(target);
      }
      catch (Throwable thrown) { throw Linkage$.pass(thrown); }
    }
    private static java.lang.invoke.MethodType binderSiteType()
    {
      return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, IGetDeviceIdCallback.Default.class);
    }
    private static java.lang.invoke.MethodHandle binderHandle()
    {
      Linkage$ linked = Linkage$.cells.get(8);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(8, MethodHandles.lookup().findSpecial(IGetDeviceIdCallback.Default.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Default$asBinder", binderHandleType(), IGetDeviceIdCallback.Default.class), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(8, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(8, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    private static java.lang.invoke.MethodType binderHandleType()
    {
      return java.lang.invoke.MethodType.methodType(android.os.IBinder.class);
    }
    /**
     * Per-object data comes from a separate three-argument bootstrap, bootstrapInit, with the name
     * "initializing", the type (Default)Object and no body handle. Cell 9 caches only the site;
     * the value it returns is kept by $$robo$init.
     */
    private static Object initSite(
        IGetDeviceIdCallback.Default target)
    {
      Linkage$ linked = Linkage$.cells.get(9);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(9, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
        }
        catch (LinkageError error) { linked = Linkage$.keep(9, null, error); }
      }
      try
      {
        return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
      }
      catch (Throwable thrown) { throw Linkage$.pass(thrown); }
    }
    /**
     * Cell 10 holds the bootstrapInit handle. Its type lacks the body-handle and int parameters
     * that bootstrapType has.
     */
    private static java.lang.invoke.MethodHandle initBootstrapHandle()
    {
      Linkage$ linked = Linkage$.cells.get(10);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(10, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(10, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    private static java.lang.invoke.MethodType initBootstrapType()
    {
      return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class);
    }
    private static java.lang.invoke.MethodType initSiteType()
    {
      return java.lang.invoke.MethodType.methodType(Object.class, IGetDeviceIdCallback.Default.class);
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IGetDeviceIdCallback, ShadowedObject
  {
    /** Construct an interface from a binder. If already local, use it directly, otherwise use a proxy. */
    public static android.devicelock.IGetDeviceIdCallback asInterface(android.os.IBinder obj)
    {
      // Static methods link with bootstrapStatic rather than bootstrap. Their site type has no
      // receiver: (IBinder)IGetDeviceIdCallback.
      return asInterfaceSite(obj);
    }
    @Override
    public android.os.IBinder asBinder()
    {
      // Goes through cell 17. The linked body returns the stub itself, since a Stub is its own
      // Binder.
      return binderSite(this);
    }
    public static java.lang.String getDefaultTransactionName(int transactionCode)
    {
      return defaultTransactionNameSite(transactionCode);
    }
    @Override
    public java.lang.String getTransactionName(int transactionCode)
    {
      // Reaches getDefaultTransactionName through that method's own site, so both lookups come
      // from the same switch.
      return transactionNameSite(this, transactionCode);
    }
    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      return transactSite(this, code, data, reply, flags);
    }
    @Override
    public int getMaxTransactionId()
    {
      return maxIdSite(this);
    }
    @Override
    protected void $$robo$init() { if (__robo_data__ == null) { __robo_data__ = initSite(this); } }
    @Override
    public Object $$robo$getData() { return __robo_data__; }


    private void $$robo$$android_devicelock_IGetDeviceIdCallback_Stub$__constructor__()
    {
      // Registers this object under DESCRIPTOR, so queryLocalInterface(DESCRIPTOR) on it returns
      // the stub and asInterface can skip the Proxy for callers in the same process.
      attachInterface(this, DESCRIPTOR);
    } 
    /**
     * There are three outcomes. A null input gives null. A binder whose local interface under
     * DESCRIPTOR is an IGetDeviceIdCallback is returned unchanged. Any other binder is wrapped in
     * a new Proxy that sends transactions to it.
     */
    private static final IGetDeviceIdCallback $$robo$$android_devicelock_IGetDeviceIdCallback_Stub$asInterface(IBinder obj)
    {
      if (obj == null)
      {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A local interface registered under this descriptor but of some other type falls through to
      // the Proxy.
      if (iin != null && iin instanceof IGetDeviceIdCallback)
      {
        return (IGetDeviceIdCallback) iin;
      }
      return new Proxy(obj);
    }
    private final IBinder $$robo$$android_devicelock_IGetDeviceIdCallback_Stub$asBinder()
    {
      return this;
    }
    private static final java.lang.String $$robo$$android_devicelock_IGetDeviceIdCallback_Stub$getDefaultTransactionName(int transactionCode)
    {
      // These codes match the literals in onTransact and in the Proxy's transact calls. Example: 1
      // gives "onDeviceIdReceived", 2 gives "onError", and 0 or 3 give null.
      switch (transactionCode)
      {
        case 1:
          return "onDeviceIdReceived";
        case 2:
          return "onError";
        default:
          return null;
      }
    }
    private final java.lang.String $$robo$$android_devicelock_IGetDeviceIdCallback_Stub$getTransactionName(int transactionCode)
    {
      return getDefaultTransactionName(transactionCode);
    }
    /**
     * Decodes one incoming call and returns true once it is handled. Unknown codes are handed to
     * Binder.onTransact, and its result is returned.
     */
    private final boolean $$robo$$android_devicelock_IGetDeviceIdCallback_Stub$onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only user call codes carry the interface token, so only they are checked. enforceInterface
      // reads the token the Proxy wrote first, and a mismatch makes Parcel throw before any field
      // is read.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION)
      {
        data.enforceInterface(descriptor);
      }
      // The descriptor is written into the reply, so a caller can ask this binder which interface
      // it serves.
      if (code == IBinder.INTERFACE_TRANSACTION)
      {
        reply.writeString(descriptor);
        return true;
      }
      switch (code)
      {
        case 1:
        {
          // Fields are read in the order the Proxy writes them: the int type, then the string.
          // enforceNoDataAvail then rejects a parcel that has bytes left over.
          int type = data.readInt();
          java.lang.String deviceId = data.readString();
          data.enforceNoDataAvail();
          // The Proxy sends these codes one-way with a null reply parcel, so nothing is written
          // back for codes 1 and 2.
          onDeviceIdReceived(type, deviceId);
          break;
        }
        case 2:
        {
          // onError uses the same check: one int, then no bytes may remain.
          int error = data.readInt();
          data.enforceNoDataAvail();
          onError(error);
          break;
        }
        default:
          return super.onTransact(code, data, reply, flags);
      }
      // Handled codes report true even though no reply data was written.
      return true;
    }
    private final int $$robo$$android_devicelock_IGetDeviceIdCallback_Stub$getMaxTransactionId()
    {
      return 1;
    }
    private void __constructor__()
    {
      $$robo$$android_devicelock_IGetDeviceIdCallback_Stub$__constructor__();
    }
    /** Construct the stub and attach it to the interface. */
    public Stub() 
    {
      // Sets the per-object data first, then runs the constructor body, which attaches the
      // descriptor, through cell 11.
      $$robo$init();
      constructorSite(this);
    }
    /**
     * Cells 11 to 28 belong to Stub. They are separate from Default's cells 0 to 10 because these
     * site types name Stub as the receiver.
     */
    private static void constructorSite(
        IGetDeviceIdCallback.Stub target)
    {
      Linkage$ linked = Linkage$.cells.get(11);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(11, Linkage$.site(stubBootstrapHandle(), MethodHandles.lookup(), "__constructor__", stubConstructorType(), stubConstructorHandle(), 0), null);
        }
        catch (LinkageError error) { linked = Linkage$.keep(11, null, error); }
      }
      try
      {
        ((CallSite) linked.get()).getTarget().invokeExact(target);
      }
      catch (Throwable thrown) { throw Linkage$.pass(thrown); }
    }
    /**
     * Cell 12 caches the same bootstrap method as Default's cell 1, resolved again for Stub's own
     * helpers.
     */
    private static java.lang.invoke.MethodHandle stubBootstrapHandle()
    {
      Linkage$ linked = Linkage$.cells.get(12);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(12, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", stubBootstrapType()), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(12, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(12, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    private static java.lang.invoke.MethodType stubBootstrapType()
    {
      return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class);
    }
    private static java.lang.invoke.MethodType stubConstructorType()
    {
      return java.lang.invoke.MethodType.methodType(void.class, IGetDeviceIdCallback.Stub.class);
    }
    private static java.lang.invoke.MethodHandle stubConstructorHandle()
    {
      Linkage$ linked = Linkage$.cells.get(13);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(13, MethodHandles.lookup().findSpecial(IGetDeviceIdCallback.Stub.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Stub$__constructor__", stubNoArgsVoidType(), IGetDeviceIdCallback.Stub.class), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(13, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(13, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    private static java.lang.invoke.MethodType stubNoArgsVoidType()
    {
      return java.lang.invoke.MethodType.methodType(void.class);
    }
    private static android.devicelock.IGetDeviceIdCallback asInterfaceSite(
        android.os.IBinder obj)
    {
      Linkage$ linked = Linkage$.cells.get(14);
      if (linked == null)
      {
        try
        {
          // bootstrapStatic is handed a findStatic handle, so the target takes only the IBinder.
          linked = Linkage$.keep(14, Linkage$.site(staticBootstrapHandle(), MethodHandles.lookup(), "asInterface", asInterfaceType(), asInterfaceHandle(), 0), null);
        }
        catch (LinkageError error) { linked = Linkage$.keep(14, null, error); }
      }
      try
      {
        return (IGetDeviceIdCallback) ((CallSite) linked.get()).getTarget().invokeExact(obj);
      }
      catch (Throwable thrown) { throw Linkage$.pass(thrown); }
    }
    /**
     * Cell 15 holds bootstrapStatic, which asInterface and getDefaultTransactionName use. It
     * reuses stubBootstrapType, so it has the same five parameters as bootstrap.
     */
    private static java.lang.invoke.MethodHandle staticBootstrapHandle()
    {
      Linkage$ linked = Linkage$.cells.get(15);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(15, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", stubBootstrapType()), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(15, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(15, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    private static java.lang.invoke.MethodType asInterfaceType()
    {
      return java.lang.invoke.MethodType.methodType(android.devicelock.IGetDeviceIdCallback.class, android.os.IBinder.class);
    }
    private static java.lang.invoke.MethodHandle asInterfaceHandle()
    {
      Linkage$ linked = Linkage$.cells.get(16);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(16, MethodHandles.lookup().findStatic(IGetDeviceIdCallback.Stub.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Stub$asInterface", asInterfaceType()), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(16, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(16, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    /**
     * Kept apart from Default.binderSite because the receiver type here is Stub. It is linked in
     * cell 17 with the body handle from cell 18.
     */
    private static android.os.IBinder binderSite(
        IGetDeviceIdCallback.Stub target)
    {
      Linkage$ linked = Linkage$.cells.get(17);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(17, Linkage$.site(stubBootstrapHandle(), MethodHandles.lookup(), "asBinder", binderSiteType(), binderHandle(), 0), null);
        }
        catch (LinkageError error) { linked = Linkage$.keep(17, null, error); }
      }
      try
      {
        return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(target);
      }
      catch (Throwable thrown) { throw Linkage$.pass(thrown); }
    }
    private static java.lang.invoke.MethodType binderSiteType()
    {
      return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, IGetDeviceIdCallback.Stub.class);
    }
    private static java.lang.invoke.MethodHandle binderHandle()
    {
      Linkage$ linked = Linkage$.cells.get(18);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(18, MethodHandles.lookup().findSpecial(IGetDeviceIdCallback.Stub.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Stub$asBinder", binderHandleType(), IGetDeviceIdCallback.Stub.class), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(18, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(18, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    private static java.lang.invoke.MethodType binderHandleType()
    {
      return java.lang.invoke.MethodType.methodType(android.os.IBinder.class);
    }
    /**
     * The site type is (int)String with no receiver. intToStringType also serves as the body type
     * for getTransactionName, where findSpecial prepends the receiver.
     */
    private static java.lang.String defaultTransactionNameSite(
        int transactionCode)
    {
      Linkage$ linked = Linkage$.cells.get(19);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(19, Linkage$.site(staticBootstrapHandle(), MethodHandles.lookup(), "getDefaultTransactionName", intToStringType(), defaultTransactionNameHandle(), 0), null);
        }
        catch (LinkageError error) { linked = Linkage$.keep(19, null, error); }
      }
      try
      {
        return (String) ((CallSite) linked.get()).getTarget().invokeExact(transactionCode);
      }
      catch (Throwable thrown) { throw Linkage$.pass(thrown); }
    }
    private static java.lang.invoke.MethodType intToStringType()
    {
      return java.lang.invoke.MethodType.methodType(java.lang.String.class, int.class);
    }
    private static java.lang.invoke.MethodHandle defaultTransactionNameHandle()
    {
      Linkage$ linked = Linkage$.cells.get(20);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(20, MethodHandles.lookup().findStatic(IGetDeviceIdCallback.Stub.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Stub$getDefaultTransactionName", intToStringType()), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(20, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(20, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    private static java.lang.String transactionNameSite(
        IGetDeviceIdCallback.Stub target,
        int transactionCode)
    {
      Linkage$ linked = Linkage$.cells.get(21);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(21, Linkage$.site(stubBootstrapHandle(), MethodHandles.lookup(), "getTransactionName", transactionNameSiteType(), transactionNameHandle(), 0), null);
        }
        catch (LinkageError error) { linked = Linkage$.keep(21, null, error); }
      }
      try
      {
        return (String) ((CallSite) linked.get()).getTarget().invokeExact(target, transactionCode);
      }
      catch (Throwable thrown) { throw Linkage$.pass(thrown); }
    }
    private static java.lang.invoke.MethodType transactionNameSiteType()
    {
      return java.lang.invoke.MethodType.methodType(java.lang.String.class, IGetDeviceIdCallback.Stub.class, int.class);
    }
    private static java.lang.invoke.MethodHandle transactionNameHandle()
    {
      Linkage$ linked = Linkage$.cells.get(22);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(22, MethodHandles.lookup().findSpecial(IGetDeviceIdCallback.Stub.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Stub$getTransactionName", intToStringType(), IGetDeviceIdCallback.Stub.class), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(22, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(22, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    /**
     * The five arguments are passed in exactly the order and types of transactSiteType, and the
     * (boolean) cast fixes the return type for invokeExact. A RemoteException from the body leaves
     * through pass unchanged, even though this helper declares none.
     */
    private static boolean transactSite(
        IGetDeviceIdCallback.Stub target,
        int code, 
        android.os.Parcel data, 
        android.os.Parcel reply, 
        int flags)
    {
      Linkage$ linked = Linkage$.cells.get(23);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(23, Linkage$.site(stubBootstrapHandle(), MethodHandles.lookup(), "onTransact", transactSiteType(), transactHandle(), 0), null);
        }
        catch (LinkageError error) { linked = Linkage$.keep(23, null, error); }
      }
      try
      {
        return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, code, data, reply, flags);
      }
      catch (Throwable thrown) { throw Linkage$.pass(thrown); }
    }
    private static java.lang.invoke.MethodType transactSiteType()
    {
      return java.lang.invoke.MethodType.methodType(boolean.class, IGetDeviceIdCallback.Stub.class, int.class, android.os.Parcel.class, android.os.Parcel.class, int.class);
    }
    private static java.lang.invoke.MethodHandle transactHandle()
    {
      Linkage$ linked = Linkage$.cells.get(24);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(24, MethodHandles.lookup().findSpecial(IGetDeviceIdCallback.Stub.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Stub$onTransact", transactHandleType(), IGetDeviceIdCallback.Stub.class), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(24, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(24, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    private static java.lang.invoke.MethodType transactHandleType()
    {
      return java.lang.invoke.MethodType.methodType(boolean.class, int.class, android.os.Parcel.class, android.os.Parcel.class, int.class);
    }
    /**
     * Cells 25 and 26 link getMaxTransactionId; the value comes from the private body.
     */
    private static int maxIdSite(
        IGetDeviceIdCallback.Stub target)
    {
      Linkage$ linked = Linkage$.cells.get(25);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(25, Linkage$.site(stubBootstrapHandle(), MethodHandles.lookup(), "getMaxTransactionId", maxIdSiteType(), maxIdHandle(), 0), null);
        }
        catch (LinkageError error) { linked = Linkage$.keep(25, null, error); }
      }
      try
      {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
      }
      catch (Throwable thrown) { throw Linkage$.pass(thrown); }
    }
    private static java.lang.invoke.MethodType maxIdSiteType()
    {
      return java.lang.invoke.MethodType.methodType(int.class, IGetDeviceIdCallback.Stub.class);
    }
    private static java.lang.invoke.MethodHandle maxIdHandle()
    {
      Linkage$ linked = Linkage$.cells.get(26);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(26, MethodHandles.lookup().findSpecial(IGetDeviceIdCallback.Stub.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Stub$getMaxTransactionId", maxIdHandleType(), IGetDeviceIdCallback.Stub.class), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(26, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(26, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    private static java.lang.invoke.MethodType maxIdHandleType()
    {
      return java.lang.invoke.MethodType.methodType(int.class);
    }
    /**
     * A Stub's data comes from its own init site in cell 27, built with the bootstrapInit handle
     * from cell 28.
     */
    private static Object initSite(
        IGetDeviceIdCallback.Stub target)
    {
      Linkage$ linked = Linkage$.cells.get(27);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(27, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", stubInitSiteType()), null);
        }
        catch (LinkageError error) { linked = Linkage$.keep(27, null, error); }
      }
      try
      {
        return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
      }
      catch (Throwable thrown) { throw Linkage$.pass(thrown); }
    }
    private static java.lang.invoke.MethodHandle initBootstrapHandle()
    {
      Linkage$ linked = Linkage$.cells.get(28);
      if (linked == null)
      {
        try
        {
          linked = Linkage$.keep(28, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", stubInitBootstrapType()), null);
        }
        catch (ReflectiveOperationException error) { linked = Linkage$.keep(28, null, Linkage$.failure(error)); }
        catch (LinkageError error) { linked = Linkage$.keep(28, null, error); }
      }
      return (MethodHandle) linked.get();
    }
    private static java.lang.invoke.MethodType stubInitBootstrapType()
    {
      return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class);
    }
    private static java.lang.invoke.MethodType stubInitSiteType()
    {
      return java.lang.invoke.MethodType.methodType(Object.class, IGetDeviceIdCallback.Stub.class);
    }


    /**
     * These values equal the codes hard-coded in onTransact, getDefaultTransactionName and the
     * Proxy's transact calls, so all of them change together.
     */
    static int TRANSACTION_onDeviceIdReceived = 1;
    static int TRANSACTION_onError = 2;
    /** Remote-side proxy that forwards calls as one-way transactions. */
    private static class Proxy implements IGetDeviceIdCallback, ShadowedObject
    {
      /**
       * The binder that receives outgoing transactions. Only the constructor body that takes an
       * IBinder sets it.
       */
      private android.os.IBinder mRemote;
      @Override
      public android.os.IBinder asBinder()
      {
        // Returns mRemote through the call site. That is also the binder Parcel.obtain is given
        // when each outgoing parcel is built.
        return proxyBinderSite(this);
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return descriptorSite(this);
      }
      @Override
      public void onDeviceIdReceived(int type, java.lang.String deviceId) throws android.os.RemoteException
      {
        receivedSite(this, type, deviceId);
      }
      @Override
      public void onError(int error) throws android.os.RemoteException
      {
        errorSite(this, error);
      }
      /**
       * Sets only the per-object data; mRemote keeps its default of null.
       */
      public Proxy()
      {
        $$robo$init();
      }
      protected void $$robo$init() { if (__robo_data__ == null) { __robo_data__ = initSite(this); } }
      public Object $$robo$getData() { return __robo_data__; }


      private void $$robo$$android_devicelock_IGetDeviceIdCallback_Stub_Proxy$__constructor__(
          android.os.IBinder remote)
      {
        mRemote = remote;
      } 
      private final IBinder $$robo$$android_devicelock_IGetDeviceIdCallback_Stub_Proxy$asBinder()
      {
        return mRemote;
      }
      private final java.lang.String $$robo$$android_devicelock_IGetDeviceIdCallback_Stub_Proxy$getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      /**
       * Writes the token, then type, then deviceId: the exact order in which Stub.onTransact reads
       * them. Code 1 is sent with FLAG_ONEWAY and no reply parcel, so the call returns without
       * waiting for the receiver.
       */
      private final void $$robo$$android_devicelock_IGetDeviceIdCallback_Stub_Proxy$onDeviceIdReceived(int type, java.lang.String deviceId) throws RemoteException
      {
        Parcel data = Parcel.obtain(asBinder());
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(type);
          data.writeString(deviceId);
          mRemote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        }
        finally
        {
          // recycle in finally returns the parcel to the pool even when transact throws a
          // RemoteException.
          data.recycle();
        }
      }
      /**
       * Uses the same layout with only the error int, and sends it as code 2. A value outside the
       * ERROR_* constants is sent as it is.
       */
      private final void $$robo$$android_devicelock_IGetDeviceIdCallback_Stub_Proxy$onError(int error) throws RemoteException
      {
        Parcel data = Parcel.obtain(asBinder());
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(error);
          mRemote.transact(2, data, null, IBinder.FLAG_ONEWAY);
        }
        finally
        {
          data.recycle();
        }
      }
      private void __constructor__(
          android.os.IBinder remote)
      {
        $$robo$$android_devicelock_IGetDeviceIdCallback_Stub_Proxy$__constructor__(remote);
      } 
      Proxy(android.os.IBinder remote) 
      {
        // Unlike the no-argument constructor, this one runs the body that stores remote, through
        // cell 29.
        $$robo$init();
        proxyConstructorSite(this, remote);
      }
      /**
       * Cells 29 to 41 belong to Proxy. The site type (Proxy, IBinder)void matches the body type
       * (IBinder)void once findSpecial adds the receiver.
       */
      private static void proxyConstructorSite(
          IGetDeviceIdCallback.Stub.Proxy target,
          android.os.IBinder remote)
      {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null)
        {
          try
          {
            linked = Linkage$.keep(29, Linkage$.site(proxyBootstrapHandle(), MethodHandles.lookup(), "__constructor__", proxyConstructorType(), proxyConstructorHandle(), 0), null);
          }
          catch (LinkageError error) { linked = Linkage$.keep(29, null, error); }
        }
        try
        {
          ((CallSite) linked.get()).getTarget().invokeExact(target, remote);
        }
        catch (Throwable thrown) { throw Linkage$.pass(thrown); }
      }
      private static java.lang.invoke.MethodHandle proxyBootstrapHandle()
      {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null)
        {
          try
          {
            linked = Linkage$.keep(30, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", proxyBootstrapType()), null);
          }
          catch (ReflectiveOperationException error) { linked = Linkage$.keep(30, null, Linkage$.failure(error)); }
          catch (LinkageError error) { linked = Linkage$.keep(30, null, error); }
        }
        return (MethodHandle) linked.get();
      }
      private static java.lang.invoke.MethodType proxyBootstrapType()
      {
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class);
      }
      private static java.lang.invoke.MethodType proxyConstructorType()
      {
        return java.lang.invoke.MethodType.methodType(void.class, IGetDeviceIdCallback.Stub.Proxy.class, android.os.IBinder.class);
      }
      private static java.lang.invoke.MethodHandle proxyConstructorHandle()
      {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null)
        {
          try
          {
            linked = Linkage$.keep(31, MethodHandles.lookup().findSpecial(IGetDeviceIdCallback.Stub.Proxy.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Stub_Proxy$__constructor__", proxyBinderArgVoidType(), IGetDeviceIdCallback.Stub.Proxy.class), null);
          }
          catch (ReflectiveOperationException error) { linked = Linkage$.keep(31, null, Linkage$.failure(error)); }
          catch (LinkageError error) { linked = Linkage$.keep(31, null, error); }
        }
        return (MethodHandle) linked.get();
      }
      private static java.lang.invoke.MethodType proxyBinderArgVoidType()
      {
        return java.lang.invoke.MethodType.methodType(void.class, android.os.IBinder.class);
      }
      private static android.os.IBinder proxyBinderSite(
          IGetDeviceIdCallback.Stub.Proxy target)
      {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null)
        {
          try
          {
            linked = Linkage$.keep(32, Linkage$.site(proxyBootstrapHandle(), MethodHandles.lookup(), "asBinder", proxyBinderSiteType(), proxyBinderHandle(), 0), null);
          }
          catch (LinkageError error) { linked = Linkage$.keep(32, null, error); }
        }
        try
        {
          return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(target);
        }
        catch (Throwable thrown) { throw Linkage$.pass(thrown); }
      }
      private static java.lang.invoke.MethodType proxyBinderSiteType()
      {
        return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, IGetDeviceIdCallback.Stub.Proxy.class);
      }
      private static java.lang.invoke.MethodHandle proxyBinderHandle()
      {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null)
        {
          try
          {
            linked = Linkage$.keep(33, MethodHandles.lookup().findSpecial(IGetDeviceIdCallback.Stub.Proxy.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Stub_Proxy$asBinder", proxyNoArgsBinderType(), IGetDeviceIdCallback.Stub.Proxy.class), null);
          }
          catch (ReflectiveOperationException error) { linked = Linkage$.keep(33, null, Linkage$.failure(error)); }
          catch (LinkageError error) { linked = Linkage$.keep(33, null, error); }
        }
        return (MethodHandle) linked.get();
      }
      private static java.lang.invoke.MethodType proxyNoArgsBinderType()
      {
        return java.lang.invoke.MethodType.methodType(android.os.IBinder.class);
      }
      /**
       * Linked in cells 34 and 35. Its body returns the same DESCRIPTOR that every outgoing parcel
       * carries as its token.
       */
      private static java.lang.String descriptorSite(
          IGetDeviceIdCallback.Stub.Proxy target)
      {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null)
        {
          try
          {
            linked = Linkage$.keep(34, Linkage$.site(proxyBootstrapHandle(), MethodHandles.lookup(), "getInterfaceDescriptor", descriptorSiteType(), descriptorHandle(), 0), null);
          }
          catch (LinkageError error) { linked = Linkage$.keep(34, null, error); }
        }
        try
        {
          return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
        }
        catch (Throwable thrown) { throw Linkage$.pass(thrown); }
      }
      private static java.lang.invoke.MethodType descriptorSiteType()
      {
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, IGetDeviceIdCallback.Stub.Proxy.class);
      }
      private static java.lang.invoke.MethodHandle descriptorHandle()
      {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null)
        {
          try
          {
            linked = Linkage$.keep(35, MethodHandles.lookup().findSpecial(IGetDeviceIdCallback.Stub.Proxy.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Stub_Proxy$getInterfaceDescriptor", descriptorHandleType(), IGetDeviceIdCallback.Stub.Proxy.class), null);
          }
          catch (ReflectiveOperationException error) { linked = Linkage$.keep(35, null, Linkage$.failure(error)); }
          catch (LinkageError error) { linked = Linkage$.keep(35, null, error); }
        }
        return (MethodHandle) linked.get();
      }
      private static java.lang.invoke.MethodType descriptorHandleType()
      {
        return java.lang.invoke.MethodType.methodType(java.lang.String.class);
      }
      /**
       * Cells 36 and 37 link onDeviceIdReceived for Proxy. A RemoteException thrown by transact
       * leaves through pass unchanged.
       */
      private static void receivedSite(
          IGetDeviceIdCallback.Stub.Proxy target,
          int type, 
          java.lang.String deviceId)
      {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null)
        {
          try
          {
            linked = Linkage$.keep(36, Linkage$.site(proxyBootstrapHandle(), MethodHandles.lookup(), "onDeviceIdReceived", receivedSiteType(), receivedHandle(), 0), null);
          }
          catch (LinkageError error) { linked = Linkage$.keep(36, null, error); }
        }
        try
        {
          ((CallSite) linked.get()).getTarget().invokeExact(target, type, deviceId);
        }
        catch (Throwable thrown) { throw Linkage$.pass(thrown); }
      }
      private static java.lang.invoke.MethodType receivedSiteType()
      {
        return java.lang.invoke.MethodType.methodType(void.class, IGetDeviceIdCallback.Stub.Proxy.class, int.class, java.lang.String.class);
      }
      private static java.lang.invoke.MethodHandle receivedHandle()
      {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null)
        {
          try
          {
            linked = Linkage$.keep(37, MethodHandles.lookup().findSpecial(IGetDeviceIdCallback.Stub.Proxy.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Stub_Proxy$onDeviceIdReceived", receivedHandleType(), IGetDeviceIdCallback.Stub.Proxy.class), null);
          }
          catch (ReflectiveOperationException error) { linked = Linkage$.keep(37, null, Linkage$.failure(error)); }
          catch (LinkageError error) { linked = Linkage$.keep(37, null, error); }
        }
        return (MethodHandle) linked.get();
      }
      private static java.lang.invoke.MethodType receivedHandleType()
      {
        return java.lang.invoke.MethodType.methodType(void.class, int.class, java.lang.String.class);
      }
      private static void errorSite(
          IGetDeviceIdCallback.Stub.Proxy target,
          int errorCode)
      {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null)
        {
          try
          {
            linked = Linkage$.keep(38, Linkage$.site(proxyBootstrapHandle(), MethodHandles.lookup(), "onError", errorSiteType(), errorHandle(), 0), null);
          }
          catch (LinkageError error) { linked = Linkage$.keep(38, null, error); }
        }
        try
        {
          ((CallSite) linked.get()).getTarget().invokeExact(target, errorCode);
        }
        catch (Throwable thrown) { throw Linkage$.pass(thrown); }
      }
      private static java.lang.invoke.MethodType errorSiteType()
      {
        return java.lang.invoke.MethodType.methodType(void.class, IGetDeviceIdCallback.Stub.Proxy.class, int.class);
      }
      private static java.lang.invoke.MethodHandle errorHandle()
      {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null)
        {
          try
          {
            linked = Linkage$.keep(39, MethodHandles.lookup().findSpecial(IGetDeviceIdCallback.Stub.Proxy.class, "$$robo$$android_devicelock_IGetDeviceIdCallback_Stub_Proxy$onError", errorHandleType(), IGetDeviceIdCallback.Stub.Proxy.class), null);
          }
          catch (ReflectiveOperationException error) { linked = Linkage$.keep(39, null, Linkage$.failure(error)); }
          catch (LinkageError error) { linked = Linkage$.keep(39, null, error); }
        }
        return (MethodHandle) linked.get();
      }
      private static java.lang.invoke.MethodType errorHandleType()
      {
        return java.lang.invoke.MethodType.methodType(void.class, int.class);
      }
      /**
       * Cell 40 holds the Proxy's init site, and cell 41 its bootstrapInit handle; these are the
       * last two of the 42 slots in Linkage$.cells.
       */
      private static Object initSite(
          IGetDeviceIdCallback.Stub.Proxy target)
      {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null)
        {
          try
          {
            linked = Linkage$.keep(40, Linkage$.site(proxyInitBootstrapHandle(), MethodHandles.lookup(), "initializing", proxyInitSiteType()), null);
          }
          catch (LinkageError error) { linked = Linkage$.keep(40, null, error); }
        }
        try
        {
          return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
        }
        catch (Throwable thrown) { throw Linkage$.pass(thrown); }
      }
      private static java.lang.invoke.MethodHandle proxyInitBootstrapHandle()
      {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null)
        {
          try
          {
            linked = Linkage$.keep(41, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", proxyInitBootstrapType()), null);
          }
          catch (ReflectiveOperationException error) { linked = Linkage$.keep(41, null, Linkage$.failure(error)); }
          catch (LinkageError error) { linked = Linkage$.keep(41, null, error); }
        }
        return (MethodHandle) linked.get();
      }
      private static java.lang.invoke.MethodType proxyInitBootstrapType()
      {
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class);
      }
      private static java.lang.invoke.MethodType proxyInitSiteType()
      {
        return java.lang.invoke.MethodType.methodType(Object.class, IGetDeviceIdCallback.Stub.Proxy.class);
      }

      /**
       * Has no initializer, so it starts as null. Both Proxy constructors fill it through
       * $$robo$init before doing anything else.
       */
      public transient Object __robo_data__;
    }

    /**
     * Holds the value returned by Stub's init site. Subclasses inherit it, so $$robo$init fills it
     * once per object.
     */
    public transient Object __robo_data__;
  }
  /**
   * Called by server to return device Ids of type {@code type}
   */
  public void onDeviceIdReceived(int type, java.lang.String deviceId) throws android.os.RemoteException
;
  /**
   * Called by server to return error encountered.
   *
   * See {@code ERROR_*} constants for possible values of {@code error}.
   */
  public void onError(int error) throws android.os.RemoteException
;

  /**
   * Shared cache for every linked call site, method handle and linking error of the three classes.
   * As a member of an interface it is implicitly public and static.
   */
  final class Linkage$ {
    /**
     * It has 42 slots, indices 0 to 41, and each helper owns one fixed index. A new helper needs
     * an unused index and, beyond 41, a larger array.
     */
    final static java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(42);
    /**
     * Exactly one of value and error is set: keep is called either with a result and a null error
     * or with a null value and an error.
     */
    final Object value;
    final java.lang.LinkageError error;

    Linkage$(java.lang.Object value, java.lang.LinkageError error) { this.value = value; this.error = error; }

    /**
     * compareAndSet from null means the first entry stored wins, and the cell is read again so
     * that a caller that lost a race gets the winner's entry. Example: two threads linking cell 3
     * both build sites, one CAS succeeds, and both then invoke that one site.
     */
    static Linkage$ keep(int index, java.lang.Object value, java.lang.LinkageError error) { cells.compareAndSet(index, null, new Linkage$(value, error)); return cells.get(index); }

    /**
     * The error is checked first, so a cached linking failure is rethrown on every use instead of
     * returning a null value.
     */
    Object get() { if (error != null) { throw error; } else { return value; } }

    /**
     * Runs the bootstrap with args laid out as lookup, name, type and so on, so args[2] is the
     * requested MethodType. A non-CallSite result or a target of another type raises a
     * RuntimeException, which the second catch wraps in BootstrapMethodError. Errors, including
     * linkage errors from the bootstrap, pass through as they are.
     */
    static java.lang.Object site(java.lang.invoke.MethodHandle bs, java.lang.Object... args) {
      try {
        if (bs.invokeWithArguments(args) instanceof java.lang.invoke.CallSite cs) {
          if (cs.getTarget().type().equals(args[2])) { return cs; } else { throw new WrongMethodTypeException(); }
        } else { throw new java.lang.ClassCastException(); }
      }
      catch (java.lang.Error e) { throw e; }
      catch (java.lang.Throwable e) { throw new java.lang.BootstrapMethodError(e); }
    }

    static java.lang.Object constant(java.lang.invoke.MethodHandle br, java.lang.Object... args) {
      try {
        if (br.type().parameterCount() < 2 || br.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) { throw new java.lang.BootstrapMethodError(); }
        else { return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) args[2]).invoke(br.invokeWithArguments(args)); }
      }
      catch (java.lang.Error e) { throw e; }
      catch (java.lang.Throwable e) { throw new java.lang.BootstrapMethodError(e); }
    }

    /**
     * Turns a reflective lookup failure into a LinkageError that callers can cache. A LinkageError
     * cause is returned directly; otherwise IncompatibleClassChangeError is replaced by a narrower
     * error that matches the exception's type.
     */
    static java.lang.LinkageError failure(java.lang.ReflectiveOperationException reflected) {
      if (reflected.getCause() instanceof java.lang.LinkageError exc) return exc;
      else {
        var error = new java.lang.IncompatibleClassChangeError(reflected.getMessage());
        if (reflected instanceof java.lang.IllegalAccessException) error = new java.lang.IllegalAccessError(reflected.getMessage());
        if (reflected instanceof java.lang.NoSuchMethodException) error = new java.lang.NoSuchMethodError(reflected.getMessage());
        if (reflected instanceof java.lang.NoSuchFieldException) error = new java.lang.NoSuchFieldError(reflected.getMessage());
        // Example: a NoSuchMethodException without a cause becomes a NoSuchMethodError with the
        // same message, caused by the exception itself. An IllegalAccessException caused by
        // another exception becomes an IllegalAccessError caused by that other exception.
        return (java.lang.LinkageError) error.initCause(reflected.getCause() != null ? reflected.getCause() : reflected);
      }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without a throws
     * clause. It never returns; its RuntimeException return type only lets callers write throw
     * pass(t) so the compiler sees that path end.
     */
    static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable t) throws T { throw (T) t; }
  }
}
