/*
 * Defines a Binder callback that carries two ints, a client role and a status, to a listener. It
 * has a Stub that receives and unpacks them, a Proxy that packs and sends them, and a Default
 * whose bodies do nothing. A Proxy call writes the interface token and both ints into a Parcel and
 * sends it one-way under code 1; the receiving Stub's onTransact checks the token, reads the ints
 * back in the same order and calls the abstract onWifiNetworkStateChanged. Every public method and
 * constructor of the three classes forwards through a lazily bootstrapped CallSite, built with
 * Robolectric's InvokeDynamicSupport, to a private method holding the body. The shared Linkage$
 * table caches each call site, handle or link failure once per slot, and each object fills
 * __robo_data__ through an "initializing" site before its constructor body runs.
 */
package android.net.wifi;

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
 * WifiNetworkStateChangedListener interface.
 */
public interface IWifiNetworkStateChangedListener extends android.os.IInterface,InstrumentedInterface
{
  /**
   * Interface token used by both ends: the Proxy writes it at the head of each call Parcel, the
   * Stub enforces it for call-range codes and returns it for INTERFACE_TRANSACTION, and
   * attachInterface registers the Stub under it so asInterface can find a local object.
   */
  java.lang.String DESCRIPTOR = "android.net.wifi.IWifiNetworkStateChangedListener";
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements android.net.wifi.IWifiNetworkStateChangedListener, ShadowedObject
  {
    /**
     * Code 1 equals IBinder.FIRST_CALL_TRANSACTION, so it falls in the range where onTransact
     * enforces the token; the switches and the Proxy use the literal 1 rather than this field, so
     * changing the field alone changes neither side.
     */
    static int TRANSACTION_onWifiNetworkStateChanged = 1;
    /** Construct the stub at attach it to the interface. */
    private void $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub$__constructor__()
    {
      // Registering this object under DESCRIPTOR makes queryLocalInterface(DESCRIPTOR) on it
      // return the object itself, which lets asInterface hand back the Stub directly instead of
      // wrapping it in a Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an android.net.wifi.IWifiNetworkStateChangedListener interface,
     * generating a proxy if needed.
     */
    private static final android.net.wifi.IWifiNetworkStateChangedListener $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub$asInterface(android.os.IBinder obj)
    {
      // A null binder yields null rather than a Proxy around nothing.
      if ((obj==null)) {
        return null;
      }
      // queryLocalInterface finds an object attached under this exact descriptor; the instanceof
      // check covers an object attached under the same string that does not implement this
      // interface, in which case a Proxy is built instead.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof android.net.wifi.IWifiNetworkStateChangedListener))) {
        return ((android.net.wifi.IWifiNetworkStateChangedListener)iin);
      }
      // Any other binder is wrapped so calls are marshalled through transact; a new Proxy is made
      // on each call, with no caching.
      return new android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy(obj);
    }
    private final android.os.IBinder $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub$asBinder()
    {
      // The Stub is itself the Binder, so it returns itself.
      return this;
    }
    private static final String $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub$getDefaultTransactionName(int transactionCode)
    {
      // Maps code 1 to the method name; any other code, including INTERFACE_TRANSACTION, gives
      // null.
      switch (transactionCode) {
        case 1:
          return "onWifiNetworkStateChanged";
      }
      return null;
    }
    private final String $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub$getTransactionName(int transactionCode)
    {
      // Uses the same static table as getDefaultTransactionName, so the two always agree.
      return getDefaultTransactionName(transactionCode);
    }
    private final boolean $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub$onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // The token check runs only for codes in the call range, so INTERFACE_TRANSACTION and other
      // system codes outside it are answered without a token; for code 1 a Parcel whose token
      // differs from DESCRIPTOR makes enforceInterface throw before any argument is read.
      if (code>=android.os.IBinder.FIRST_CALL_TRANSACTION&&code<=android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code) {
        // A descriptor query is answered by writing the token into reply and reporting the code as
        // handled.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code) {
        case 1:
        {
          // Arguments must be read in the order the Proxy writes them, clientRole then status;
          // because both are ints, swapping the order on either side would silently exchange the
          // two values.
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          // Nothing is written to reply because the Proxy sends this call with FLAG_ONEWAY and a
          // null reply Parcel; returning true marks the code as handled.
          this.onWifiNetworkStateChanged(_arg0, _arg1);
          return true;
        }
        default:
        {
          // Unknown codes fall to Binder's own handling, which decides whether they are
          // recognized.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Sending side: turns each onWifiNetworkStateChanged call into a one-way transaction on
     * mRemote.
     */
    private static class Proxy implements android.net.wifi.IWifiNetworkStateChangedListener, ShadowedObject
    {
      /**
       * Per-object data stored once by $$robo$init through the initializing call site and returned
       * by $$robo$getData; transient keeps it out of Java serialization.
       */
      public transient Object __robo_data__;
      /**
       * Binder that carries the calls; it is set only when the IBinder constructor's linked body
       * runs, so the no-argument constructor leaves it null.
       */
      private android.os.IBinder mRemote;
      /** Construct the proxy with the Binder. */
      private void $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub_Proxy$__constructor__(android.os.IBinder remote)
      {
        this.mRemote = remote;
      }
      private final android.os.IBinder $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub_Proxy$asBinder()
      {
        return this.mRemote;
      }
      private final java.lang.String $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub_Proxy$getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      private final void $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub_Proxy$onWifiNetworkStateChanged(int clientRole, int status) throws android.os.RemoteException
      {
        // Parcel.obtain takes a Parcel from a pool, and the finally block recycles it whether
        // transact returns or throws, so a RemoteException does not leak it.
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          // Token first, then clientRole, then status: the Stub's onTransact reads them back in
          // exactly this order.
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(clientRole);
          _data.writeInt(status);
          // FLAG_ONEWAY makes transact return without waiting for the listener, which is why no
          // reply Parcel is passed and no result comes back.
          mRemote.transact(1, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
      private void __constructor__(android.os.IBinder binder)
      {
        // Bridge that the linked constructor site's handle targets; it forwards the binder to the
        // private body that stores it.
        $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub_Proxy$__constructor__(binder);
      }
      /**
       * Fills __robo_data__ first, so the per-object data exists before the linked constructor
       * body stores mRemote.
       */
      Proxy(android.os.IBinder binder)
      {
        $$robo$init();
        linkConstructor(this, binder);
      }
      @Override public android.os.IBinder asBinder() {
        // Each public method passes this and its arguments to a static link method whose CallSite
        // is bootstrapped with a handle to the matching private body.
        return linkAsBinder(this);
      }
      /**
       * @see android.os.IBinder#getInterfaceDescriptor() for details.
       */
      public String getInterfaceDescriptor() {
        return linkGetInterfaceDescriptor(this);
      }
      @Override public void onWifiNetworkStateChanged(int clientRole, int status) throws android.os.RemoteException {
        linkOnWifiNetworkStateChanged(this, clientRole, status);
      }
      /**
       * Only initializes the per-object data and links no constructor body, so mRemote stays null.
       */
      public Proxy()
      {
        $$robo$init();
      }
      protected void $$robo$init() {
        // The null check makes initialization happen at most once per object even if $$robo$init
        // runs again.
        if (__robo_data__ == null) {__robo_data__ = linkInitializing(this);
        }
      }
      public Object $$robo$getData() {
        return __robo_data__;
      }
      /**
       * Reads slot 27 first; on first use it bootstraps a CallSite named "__constructor__" of type
       * (Proxy, IBinder)void from the bootstrap handle and the private body handle and stores it
       * with keep, or stores the LinkageError if bootstrapping fails. callSite.get() then returns
       * the site or rethrows that error, and the site's current target runs with exact types.
       */
      private static void linkConstructor(android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy instance, android.os.IBinder binder) {
        Linkage$ callSite = Linkage$.cells.get(27);
        if (callSite == null) {
          try {
            callSite = Linkage$.keep(27,Linkage$.site(bootstrapHandle(),MethodHandles.lookup(),"__constructor__",constructorType(),constructorHandle(),0),null);
          }
          catch (LinkageError error) {
            // A failure is cached too, so later calls rethrow the same error from get() without
            // trying to link again.
            callSite = Linkage$.keep(27,null,error);
          }
        }
        try {
          // getTarget is read on every call rather than kept, so a target the CallSite later
          // changes takes effect on the next call.
          MethodHandle target = ((CallSite)callSite.get()).getTarget();
          // invokeExact needs the static argument and return types here to equal the site type
          // exactly; constructorType is (Proxy, IBinder)void, matching these two parameters and no
          // return value.
          target.invokeExact(instance,binder);
        }
        catch (Throwable failure) {
          // pass throws its argument itself, checked or not, so this throw statement only tells
          // the compiler the method cannot fall through.
          throw Linkage$.pass(failure);
        }
      }
      /**
       * Resolves InvokeDynamicSupport.bootstrap once into slot 28; a lookup failure is converted
       * by Linkage$.failure into a LinkageError and cached, so every later get() on the slot
       * throws it.
       */
      private static MethodHandle bootstrapHandle() {
        Linkage$ handle = Linkage$.cells.get(28);
        if (handle == null) {
          try {
            handle = Linkage$.keep(28,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrap",bootstrapType()),null);
          }
          catch (ReflectiveOperationException thrown) {
            handle = Linkage$.keep(28,null,Linkage$.failure(thrown));
          }
          catch (LinkageError failure) {
            handle = Linkage$.keep(28,null,failure);
          }
        }
        return (MethodHandle)handle.get();
      }
      private static MethodType bootstrapType() {
        // Bootstrap signature: lookup, method name, call-site type, the handle of the body to
        // target, and an int; it must return a CallSite.
        Class<?>[] parameterTypes = new Class<?>[]{MethodHandles.Lookup.class,String.class,MethodType.class,MethodHandle.class,int.class};
        return MethodType.methodType(CallSite.class,parameterTypes);
      }
      private static MethodType constructorType() {
        // The call-site type lists the receiver as first parameter, while constructorHandleType
        // omits it because findSpecial adds the receiver; both describe the same (Proxy,
        // IBinder)void shape.
        Class<?>[] parameterTypes = new Class<?>[]{android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy.class,android.os.IBinder.class};
        return MethodType.methodType(void.class,parameterTypes);
      }
      private static MethodHandle constructorHandle() {
        Linkage$ handle = Linkage$.cells.get(29);
        if (handle == null) {
          try {
            // findSpecial with Proxy as special caller binds the private body without virtual
            // dispatch, using this class's own lookup to reach it; the resulting handle takes the
            // receiver first.
            handle = Linkage$.keep(29,MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy.class,"$$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub_Proxy$__constructor__",constructorHandleType(),android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy.class),null);
          }
          catch (ReflectiveOperationException thrown) {
            handle = Linkage$.keep(29,null,Linkage$.failure(thrown));
          }
          catch (LinkageError failure) {
            handle = Linkage$.keep(29,null,failure);
          }
        }
        return (MethodHandle)handle.get();
      }
      private static MethodType constructorHandleType() {
        Class<?>[] parameterTypes = new Class<?>[]{android.os.IBinder.class};
        return MethodType.methodType(void.class,parameterTypes);
      }
      /**
       * Same caching and invocation steps as linkConstructor, in slots 30 and 31; the IBinder cast
       * sets the exact return type that invokeExact needs.
       */
      private static android.os.IBinder linkAsBinder(android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy instance) {
        Linkage$ callSite = Linkage$.cells.get(30);
        if (callSite == null) {
          try {
            callSite = Linkage$.keep(30,Linkage$.site(bootstrapHandle(),MethodHandles.lookup(),"asBinder",asBinderType(),asBinderHandle(),0),null);
          }
          catch (LinkageError error) {
            callSite = Linkage$.keep(30,null,error);
          }
        }
        try {
          MethodHandle target = ((CallSite)callSite.get()).getTarget();
          return (android.os.IBinder)target.invokeExact(instance);
        }
        catch (Throwable failure) {
          throw Linkage$.pass(failure);
        }
      }
      private static MethodType asBinderType() {
        Class<?>[] parameterTypes = new Class<?>[]{android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy.class};
        return MethodType.methodType(android.os.IBinder.class,parameterTypes);
      }
      private static MethodHandle asBinderHandle() {
        Linkage$ handle = Linkage$.cells.get(31);
        if (handle == null) {
          try {
            handle = Linkage$.keep(31,MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy.class,"$$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub_Proxy$asBinder",asBinderHandleType(),android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy.class),null);
          }
          catch (ReflectiveOperationException thrown) {
            handle = Linkage$.keep(31,null,Linkage$.failure(thrown));
          }
          catch (LinkageError failure) {
            handle = Linkage$.keep(31,null,failure);
          }
        }
        return (MethodHandle)handle.get();
      }
      private static MethodType asBinderHandleType() {
        Class<?>[] parameterTypes = new Class<?>[]{};
        return MethodType.methodType(android.os.IBinder.class,parameterTypes);
      }
      /**
       * Slots 32 and 33; the linked body returns DESCRIPTOR.
       */
      private static String linkGetInterfaceDescriptor(android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy instance) {
        Linkage$ callSite = Linkage$.cells.get(32);
        if (callSite == null) {
          try {
            callSite = Linkage$.keep(32,Linkage$.site(bootstrapHandle(),MethodHandles.lookup(),"getInterfaceDescriptor",getInterfaceDescriptorType(),getInterfaceDescriptorHandle(),0),null);
          }
          catch (LinkageError error) {
            callSite = Linkage$.keep(32,null,error);
          }
        }
        try {
          MethodHandle target = ((CallSite)callSite.get()).getTarget();
          return (String)target.invokeExact(instance);
        }
        catch (Throwable failure) {
          throw Linkage$.pass(failure);
        }
      }
      private static MethodType getInterfaceDescriptorType() {
        Class<?>[] parameterTypes = new Class<?>[]{android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy.class};
        return MethodType.methodType(String.class,parameterTypes);
      }
      private static MethodHandle getInterfaceDescriptorHandle() {
        Linkage$ handle = Linkage$.cells.get(33);
        if (handle == null) {
          try {
            handle = Linkage$.keep(33,MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy.class,"$$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub_Proxy$getInterfaceDescriptor",getInterfaceDescriptorHandleType(),android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy.class),null);
          }
          catch (ReflectiveOperationException thrown) {
            handle = Linkage$.keep(33,null,Linkage$.failure(thrown));
          }
          catch (LinkageError failure) {
            handle = Linkage$.keep(33,null,failure);
          }
        }
        return (MethodHandle)handle.get();
      }
      private static MethodType getInterfaceDescriptorHandleType() {
        Class<?>[] parameterTypes = new Class<?>[]{};
        return MethodType.methodType(String.class,parameterTypes);
      }
      /**
       * Slots 34 and 35; exceptions from the transaction, including RemoteException, reach the
       * caller through pass without being wrapped, even though this method declares none.
       */
      private static void linkOnWifiNetworkStateChanged(android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy instance, int clientRole, int status) {
        Linkage$ callSite = Linkage$.cells.get(34);
        if (callSite == null) {
          try {
            callSite = Linkage$.keep(34,Linkage$.site(bootstrapHandle(),MethodHandles.lookup(),"onWifiNetworkStateChanged",onWifiNetworkStateChangedType(),onWifiNetworkStateChangedHandle(),0),null);
          }
          catch (LinkageError error) {
            callSite = Linkage$.keep(34,null,error);
          }
        }
        try {
          MethodHandle target = ((CallSite)callSite.get()).getTarget();
          target.invokeExact(instance,clientRole,status);
        }
        catch (Throwable failure) {
          throw Linkage$.pass(failure);
        }
      }
      private static MethodType onWifiNetworkStateChangedType() {
        Class<?>[] parameterTypes = new Class<?>[]{android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy.class,int.class,int.class};
        return MethodType.methodType(void.class,parameterTypes);
      }
      private static MethodHandle onWifiNetworkStateChangedHandle() {
        Linkage$ handle = Linkage$.cells.get(35);
        if (handle == null) {
          try {
            handle = Linkage$.keep(35,MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy.class,"$$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub_Proxy$onWifiNetworkStateChanged",onWifiNetworkStateChangedHandleType(),android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy.class),null);
          }
          catch (ReflectiveOperationException thrown) {
            handle = Linkage$.keep(35,null,Linkage$.failure(thrown));
          }
          catch (LinkageError failure) {
            handle = Linkage$.keep(35,null,failure);
          }
        }
        return (MethodHandle)handle.get();
      }
      private static MethodType onWifiNetworkStateChangedHandleType() {
        Class<?>[] parameterTypes = new Class<?>[]{int.class,int.class};
        return MethodType.methodType(void.class,parameterTypes);
      }
      /**
       * Uses the three-argument bootstrapInit rather than bootstrap, so no target handle is
       * passed; site checks that the returned CallSite has type (Proxy)Object, and its result
       * becomes __robo_data__.
       */
      private static Object linkInitializing(android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy instance) {
        Linkage$ callSite = Linkage$.cells.get(36);
        if (callSite == null) {
          try {
            callSite = Linkage$.keep(36,Linkage$.site(bootstrapInitHandle(),MethodHandles.lookup(),"initializing",initializingType()),null);
          }
          catch (LinkageError error) {
            callSite = Linkage$.keep(36,null,error);
          }
        }
        try {
          MethodHandle target = ((CallSite)callSite.get()).getTarget();
          return (Object)target.invokeExact(instance);
        }
        catch (Throwable failure) {
          throw Linkage$.pass(failure);
        }
      }
      /**
       * Resolved into its own slot 37, apart from slot 28, because bootstrapInit has a different
       * signature, bootstrapInitType.
       */
      private static MethodHandle bootstrapInitHandle() {
        Linkage$ handle = Linkage$.cells.get(37);
        if (handle == null) {
          try {
            handle = Linkage$.keep(37,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrapInit",bootstrapInitType()),null);
          }
          catch (ReflectiveOperationException thrown) {
            handle = Linkage$.keep(37,null,Linkage$.failure(thrown));
          }
          catch (LinkageError failure) {
            handle = Linkage$.keep(37,null,failure);
          }
        }
        return (MethodHandle)handle.get();
      }
      private static MethodType bootstrapInitType() {
        Class<?>[] parameterTypes = new Class<?>[]{MethodHandles.Lookup.class,String.class,MethodType.class};
        return MethodType.methodType(CallSite.class,parameterTypes);
      }
      private static MethodType initializingType() {
        Class<?>[] parameterTypes = new Class<?>[]{android.net.wifi.IWifiNetworkStateChangedListener.Stub.Proxy.class};
        return MethodType.methodType(Object.class,parameterTypes);
      }
    }
    private void __constructor__()
    {
      $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub$__constructor__();
    }
    /**
     * Fills __robo_data__ before linking the constructor body, so attachInterface runs on an
     * object whose per-object data already exists.
     */
    public Stub()
    {
      $$robo$init();
      linkConstructor(((android.net.wifi.IWifiNetworkStateChangedListener.Stub)this));
    }
    /**
     * Cast an IBinder object into an android.net.wifi.IWifiNetworkStateChangedListener interface,
     * generating a proxy if needed.
     */
    public static android.net.wifi.IWifiNetworkStateChangedListener asInterface(android.os.IBinder obj) {
      // Static entry point: it is linked through bootstrapStatic because there is no receiver.
      return linkAsInterface(obj);
    }
    @Override public android.os.IBinder asBinder() {
      return linkAsBinder(((android.net.wifi.IWifiNetworkStateChangedListener.Stub)this));
    }
    public static java.lang.String getDefaultTransactionName(int transactionCode) {
      return linkGetDefaultTransactionName(transactionCode);
    }
    @Override public java.lang.String getTransactionName(int transactionCode) {
      return linkGetTransactionName(((android.net.wifi.IWifiNetworkStateChangedListener.Stub)this), transactionCode);
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      return linkOnTransact(((android.net.wifi.IWifiNetworkStateChangedListener.Stub)this), code, data, reply, flags);
    }
    private final int $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub$getMaxTransactionId()
    {
      return 0;
    }
    @Override public int getMaxTransactionId() {
      return linkGetMaxTransactionId(((android.net.wifi.IWifiNetworkStateChangedListener.Stub)this));
    }
    /**
     * Overrides the superclass's $$robo$init so this class's initializing call site fills this
     * class's field; the null check keeps the first value if it runs more than once.
     */
    @Override protected void $$robo$init() {
      if (__robo_data__ == null) {__robo_data__ = linkInitializing(((android.net.wifi.IWifiNetworkStateChangedListener.Stub)this));
      }
    }
    @Override public Object $$robo$getData() {
      return __robo_data__;
    }
    /**
     * Declared without an initializer, so a value that $$robo$init stores during construction is
     * not reset by field initialization.
     */
    public transient Object __robo_data__;
    /**
     * Slots 9 for the call site and 11 for the body handle; the site type (Stub)void carries only
     * the receiver because the Stub constructor body takes no arguments.
     */
    private static void linkConstructor(android.net.wifi.IWifiNetworkStateChangedListener.Stub instance) {
      Linkage$ callSite = Linkage$.cells.get(9);
      if (callSite == null) {
        try {
          callSite = Linkage$.keep(9,Linkage$.site(bootstrapHandle(),MethodHandles.lookup(),"__constructor__",constructorType(),constructorHandle(),0),null);
        }
        catch (LinkageError error) {
          callSite = Linkage$.keep(9,null,error);
        }
      }
      try {
        MethodHandle target = ((CallSite)callSite.get()).getTarget();
        target.invokeExact(instance);
      }
      catch (Throwable failure) {
        throw Linkage$.pass(failure);
      }
    }
    /**
     * Slot 10 caches the bootstrap handle used by this class's instance methods; Proxy and Default
     * resolve their own copies in slots 28 and 1.
     */
    private static MethodHandle bootstrapHandle() {
      Linkage$ handle = Linkage$.cells.get(10);
      if (handle == null) {
        try {
          handle = Linkage$.keep(10,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrap",bootstrapType()),null);
        }
        catch (ReflectiveOperationException thrown) {
          handle = Linkage$.keep(10,null,Linkage$.failure(thrown));
        }
        catch (LinkageError failure) {
          handle = Linkage$.keep(10,null,failure);
        }
      }
      return (MethodHandle)handle.get();
    }
    private static MethodType bootstrapType() {
      Class<?>[] parameterTypes = new Class<?>[]{MethodHandles.Lookup.class,String.class,MethodType.class,MethodHandle.class,int.class};
      return MethodType.methodType(CallSite.class,parameterTypes);
    }
    private static MethodType constructorType() {
      Class<?>[] parameterTypes = new Class<?>[]{android.net.wifi.IWifiNetworkStateChangedListener.Stub.class};
      return MethodType.methodType(void.class,parameterTypes);
    }
    private static MethodHandle constructorHandle() {
      Linkage$ handle = Linkage$.cells.get(11);
      if (handle == null) {
        try {
          handle = Linkage$.keep(11,MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkStateChangedListener.Stub.class,"$$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub$__constructor__",constructorHandleType(),android.net.wifi.IWifiNetworkStateChangedListener.Stub.class),null);
        }
        catch (ReflectiveOperationException thrown) {
          handle = Linkage$.keep(11,null,Linkage$.failure(thrown));
        }
        catch (LinkageError failure) {
          handle = Linkage$.keep(11,null,failure);
        }
      }
      return (MethodHandle)handle.get();
    }
    private static MethodType constructorHandleType() {
      Class<?>[] parameterTypes = new Class<?>[]{};
      return MethodType.methodType(void.class,parameterTypes);
    }
    /**
     * Slots 12 and 14, with the static bootstrap in slot 13; a null binder reaches the body, which
     * returns null.
     */
    private static android.net.wifi.IWifiNetworkStateChangedListener linkAsInterface(android.os.IBinder binder) {
      Linkage$ callSite = Linkage$.cells.get(12);
      if (callSite == null) {
        try {
          callSite = Linkage$.keep(12,Linkage$.site(bootstrapStaticHandle(),MethodHandles.lookup(),"asInterface",asInterfaceType(),asInterfaceHandle(),0),null);
        }
        catch (LinkageError error) {
          callSite = Linkage$.keep(12,null,error);
        }
      }
      try {
        MethodHandle target = ((CallSite)callSite.get()).getTarget();
        return (android.net.wifi.IWifiNetworkStateChangedListener)target.invokeExact(binder);
      }
      catch (Throwable failure) {
        throw Linkage$.pass(failure);
      }
    }
    /**
     * bootstrapStatic takes the same parameter list as bootstrap and serves the methods without a
     * receiver, here asInterface and getDefaultTransactionName.
     */
    private static MethodHandle bootstrapStaticHandle() {
      Linkage$ handle = Linkage$.cells.get(13);
      if (handle == null) {
        try {
          handle = Linkage$.keep(13,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrapStatic",bootstrapType()),null);
        }
        catch (ReflectiveOperationException thrown) {
          handle = Linkage$.keep(13,null,Linkage$.failure(thrown));
        }
        catch (LinkageError failure) {
          handle = Linkage$.keep(13,null,failure);
        }
      }
      return (MethodHandle)handle.get();
    }
    private static MethodType asInterfaceType() {
      Class<?>[] parameterTypes = new Class<?>[]{android.os.IBinder.class};
      return MethodType.methodType(android.net.wifi.IWifiNetworkStateChangedListener.class,parameterTypes);
    }
    private static MethodHandle asInterfaceHandle() {
      Linkage$ handle = Linkage$.cells.get(14);
      if (handle == null) {
        try {
          // findStatic uses the same type as the call site, since a static body has no receiver to
          // prepend.
          handle = Linkage$.keep(14,MethodHandles.lookup().findStatic(android.net.wifi.IWifiNetworkStateChangedListener.Stub.class,"$$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub$asInterface",asInterfaceType()),null);
        }
        catch (ReflectiveOperationException thrown) {
          handle = Linkage$.keep(14,null,Linkage$.failure(thrown));
        }
        catch (LinkageError failure) {
          handle = Linkage$.keep(14,null,failure);
        }
      }
      return (MethodHandle)handle.get();
    }
    private static android.os.IBinder linkAsBinder(android.net.wifi.IWifiNetworkStateChangedListener.Stub instance) {
      Linkage$ callSite = Linkage$.cells.get(15);
      if (callSite == null) {
        try {
          callSite = Linkage$.keep(15,Linkage$.site(bootstrapHandle(),MethodHandles.lookup(),"asBinder",asBinderType(),asBinderHandle(),0),null);
        }
        catch (LinkageError error) {
          callSite = Linkage$.keep(15,null,error);
        }
      }
      try {
        MethodHandle target = ((CallSite)callSite.get()).getTarget();
        return (android.os.IBinder)target.invokeExact(instance);
      }
      catch (Throwable failure) {
        throw Linkage$.pass(failure);
      }
    }
    private static MethodType asBinderType() {
      Class<?>[] parameterTypes = new Class<?>[]{android.net.wifi.IWifiNetworkStateChangedListener.Stub.class};
      return MethodType.methodType(android.os.IBinder.class,parameterTypes);
    }
    private static MethodHandle asBinderHandle() {
      Linkage$ handle = Linkage$.cells.get(16);
      if (handle == null) {
        try {
          handle = Linkage$.keep(16,MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkStateChangedListener.Stub.class,"$$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub$asBinder",asBinderHandleType(),android.net.wifi.IWifiNetworkStateChangedListener.Stub.class),null);
        }
        catch (ReflectiveOperationException thrown) {
          handle = Linkage$.keep(16,null,Linkage$.failure(thrown));
        }
        catch (LinkageError failure) {
          handle = Linkage$.keep(16,null,failure);
        }
      }
      return (MethodHandle)handle.get();
    }
    private static MethodType asBinderHandleType() {
      Class<?>[] parameterTypes = new Class<?>[]{};
      return MethodType.methodType(android.os.IBinder.class,parameterTypes);
    }
    /**
     * Slots 17 and 18, linked statically like asInterface.
     */
    private static String linkGetDefaultTransactionName(int transactionCode) {
      Linkage$ callSite = Linkage$.cells.get(17);
      if (callSite == null) {
        try {
          callSite = Linkage$.keep(17,Linkage$.site(bootstrapStaticHandle(),MethodHandles.lookup(),"getDefaultTransactionName",getDefaultTransactionNameType(),getDefaultTransactionNameHandle(),0),null);
        }
        catch (LinkageError error) {
          callSite = Linkage$.keep(17,null,error);
        }
      }
      try {
        MethodHandle target = ((CallSite)callSite.get()).getTarget();
        return (String)target.invokeExact(transactionCode);
      }
      catch (Throwable failure) {
        throw Linkage$.pass(failure);
      }
    }
    private static MethodType getDefaultTransactionNameType() {
      Class<?>[] parameterTypes = new Class<?>[]{int.class};
      return MethodType.methodType(String.class,parameterTypes);
    }
    private static MethodHandle getDefaultTransactionNameHandle() {
      Linkage$ handle = Linkage$.cells.get(18);
      if (handle == null) {
        try {
          handle = Linkage$.keep(18,MethodHandles.lookup().findStatic(android.net.wifi.IWifiNetworkStateChangedListener.Stub.class,"$$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub$getDefaultTransactionName",getDefaultTransactionNameType()),null);
        }
        catch (ReflectiveOperationException thrown) {
          handle = Linkage$.keep(18,null,Linkage$.failure(thrown));
        }
        catch (LinkageError failure) {
          handle = Linkage$.keep(18,null,failure);
        }
      }
      return (MethodHandle)handle.get();
    }
    /**
     * Slots 19 and 20; the instance form takes the Stub receiver ahead of the code.
     */
    private static String linkGetTransactionName(android.net.wifi.IWifiNetworkStateChangedListener.Stub instance, int transactionCode) {
      Linkage$ callSite = Linkage$.cells.get(19);
      if (callSite == null) {
        try {
          callSite = Linkage$.keep(19,Linkage$.site(bootstrapHandle(),MethodHandles.lookup(),"getTransactionName",getTransactionNameType(),getTransactionNameHandle(),0),null);
        }
        catch (LinkageError error) {
          callSite = Linkage$.keep(19,null,error);
        }
      }
      try {
        MethodHandle target = ((CallSite)callSite.get()).getTarget();
        return (String)target.invokeExact(instance,transactionCode);
      }
      catch (Throwable failure) {
        throw Linkage$.pass(failure);
      }
    }
    private static MethodType getTransactionNameType() {
      Class<?>[] parameterTypes = new Class<?>[]{android.net.wifi.IWifiNetworkStateChangedListener.Stub.class,int.class};
      return MethodType.methodType(String.class,parameterTypes);
    }
    private static MethodHandle getTransactionNameHandle() {
      Linkage$ handle = Linkage$.cells.get(20);
      if (handle == null) {
        try {
          // getDefaultTransactionNameType, (int)String, serves as the handle type here;
          // findSpecial prepends the Stub receiver, giving (Stub, int)String, which equals
          // getTransactionNameType as site requires.
          handle = Linkage$.keep(20,MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkStateChangedListener.Stub.class,"$$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub$getTransactionName",getDefaultTransactionNameType(),android.net.wifi.IWifiNetworkStateChangedListener.Stub.class),null);
        }
        catch (ReflectiveOperationException thrown) {
          handle = Linkage$.keep(20,null,Linkage$.failure(thrown));
        }
        catch (LinkageError failure) {
          handle = Linkage$.keep(20,null,failure);
        }
      }
      return (MethodHandle)handle.get();
    }
    /**
     * Slots 21 and 22; the Binder arguments go in the order code, data, reply, flags, and the
     * boolean cast fixes the exact return type.
     */
    private static boolean linkOnTransact(android.net.wifi.IWifiNetworkStateChangedListener.Stub instance, int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
      Linkage$ callSite = Linkage$.cells.get(21);
      if (callSite == null) {
        try {
          callSite = Linkage$.keep(21,Linkage$.site(bootstrapHandle(),MethodHandles.lookup(),"onTransact",onTransactType(),onTransactHandle(),0),null);
        }
        catch (LinkageError error) {
          callSite = Linkage$.keep(21,null,error);
        }
      }
      try {
        MethodHandle target = ((CallSite)callSite.get()).getTarget();
        return (boolean)target.invokeExact(instance,code,data,reply,flags);
      }
      catch (Throwable failure) {
        throw Linkage$.pass(failure);
      }
    }
    private static MethodType onTransactType() {
      Class<?>[] parameterTypes = new Class<?>[]{android.net.wifi.IWifiNetworkStateChangedListener.Stub.class,int.class,android.os.Parcel.class,android.os.Parcel.class,int.class};
      return MethodType.methodType(boolean.class,parameterTypes);
    }
    private static MethodHandle onTransactHandle() {
      Linkage$ handle = Linkage$.cells.get(22);
      if (handle == null) {
        try {
          handle = Linkage$.keep(22,MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkStateChangedListener.Stub.class,"$$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub$onTransact",onTransactHandleType(),android.net.wifi.IWifiNetworkStateChangedListener.Stub.class),null);
        }
        catch (ReflectiveOperationException thrown) {
          handle = Linkage$.keep(22,null,Linkage$.failure(thrown));
        }
        catch (LinkageError failure) {
          handle = Linkage$.keep(22,null,failure);
        }
      }
      return (MethodHandle)handle.get();
    }
    private static MethodType onTransactHandleType() {
      Class<?>[] parameterTypes = new Class<?>[]{int.class,android.os.Parcel.class,android.os.Parcel.class,int.class};
      return MethodType.methodType(boolean.class,parameterTypes);
    }
    /**
     * Slots 23 and 24; the linked body returns 0.
     */
    private static int linkGetMaxTransactionId(android.net.wifi.IWifiNetworkStateChangedListener.Stub instance) {
      Linkage$ callSite = Linkage$.cells.get(23);
      if (callSite == null) {
        try {
          callSite = Linkage$.keep(23,Linkage$.site(bootstrapHandle(),MethodHandles.lookup(),"getMaxTransactionId",getMaxTransactionIdType(),getMaxTransactionIdHandle(),0),null);
        }
        catch (LinkageError error) {
          callSite = Linkage$.keep(23,null,error);
        }
      }
      try {
        MethodHandle target = ((CallSite)callSite.get()).getTarget();
        return (int)target.invokeExact(instance);
      }
      catch (Throwable failure) {
        throw Linkage$.pass(failure);
      }
    }
    private static MethodType getMaxTransactionIdType() {
      Class<?>[] parameterTypes = new Class<?>[]{android.net.wifi.IWifiNetworkStateChangedListener.Stub.class};
      return MethodType.methodType(int.class,parameterTypes);
    }
    private static MethodHandle getMaxTransactionIdHandle() {
      Linkage$ handle = Linkage$.cells.get(24);
      if (handle == null) {
        try {
          handle = Linkage$.keep(24,MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkStateChangedListener.Stub.class,"$$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Stub$getMaxTransactionId",getMaxTransactionIdHandleType(),android.net.wifi.IWifiNetworkStateChangedListener.Stub.class),null);
        }
        catch (ReflectiveOperationException thrown) {
          handle = Linkage$.keep(24,null,Linkage$.failure(thrown));
        }
        catch (LinkageError failure) {
          handle = Linkage$.keep(24,null,failure);
        }
      }
      return (MethodHandle)handle.get();
    }
    private static MethodType getMaxTransactionIdHandleType() {
      Class<?>[] parameterTypes = new Class<?>[]{};
      return MethodType.methodType(int.class,parameterTypes);
    }
    /**
     * Slots 25 and 26; same initializing pattern as the Proxy's, typed (Stub)Object.
     */
    private static Object linkInitializing(android.net.wifi.IWifiNetworkStateChangedListener.Stub instance) {
      Linkage$ callSite = Linkage$.cells.get(25);
      if (callSite == null) {
        try {
          callSite = Linkage$.keep(25,Linkage$.site(bootstrapInitHandle(),MethodHandles.lookup(),"initializing",initializingType()),null);
        }
        catch (LinkageError error) {
          callSite = Linkage$.keep(25,null,error);
        }
      }
      try {
        MethodHandle target = ((CallSite)callSite.get()).getTarget();
        return (Object)target.invokeExact(instance);
      }
      catch (Throwable failure) {
        throw Linkage$.pass(failure);
      }
    }
    private static MethodHandle bootstrapInitHandle() {
      Linkage$ handle = Linkage$.cells.get(26);
      if (handle == null) {
        try {
          handle = Linkage$.keep(26,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrapInit",bootstrapInitType()),null);
        }
        catch (ReflectiveOperationException thrown) {
          handle = Linkage$.keep(26,null,Linkage$.failure(thrown));
        }
        catch (LinkageError failure) {
          handle = Linkage$.keep(26,null,failure);
        }
      }
      return (MethodHandle)handle.get();
    }
    private static MethodType bootstrapInitType() {
      Class<?>[] parameterTypes = new Class<?>[]{MethodHandles.Lookup.class,String.class,MethodType.class};
      return MethodType.methodType(CallSite.class,parameterTypes);
    }
    private static MethodType initializingType() {
      Class<?>[] parameterTypes = new Class<?>[]{android.net.wifi.IWifiNetworkStateChangedListener.Stub.class};
      return MethodType.methodType(Object.class,parameterTypes);
    }
  }
  /**
   * Broadcast the client state that changed.
   * @param clientRole client role.
   * @param status new status.
   */
  public void onWifiNetworkStateChanged(int clientRole, int status) throws android.os.RemoteException;
  /** Default implementation for IWifiNetworkStateChangedListener. */
  public static class Default implements android.net.wifi.IWifiNetworkStateChangedListener,ShadowedObject
  {
    private void $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Default$__constructor__()
    {
    }
    /**
     * Calls are accepted and ignored, so a Default can stand in wherever a listener is required
     * without any effect.
     */
    private final void $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Default$onWifiNetworkStateChanged(int clientRole, int status) throws android.os.RemoteException
    {
    }
    @Override public void onWifiNetworkStateChanged(int clientRole, int status) throws android.os.RemoteException {
      linkOnWifiNetworkStateChanged(this, clientRole, status);
    }
    private final android.os.IBinder $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Default$asBinder()
    {
      // Returns null, so a Default gives no binder to anyone asking for one.
      return null;
    }
    @Override public android.os.IBinder asBinder() {
      return linkAsBinder(this);
    }
    private void __constructor__()
    {
      $$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Default$__constructor__();
    }
    /**
     * Same order as the other constructors: per-object data first, then the empty linked body.
     */
    public Default()
    {
      $$robo$init();
      linkConstructor(this);
    }
    protected void $$robo$init() {
      if (__robo_data__ == null) {__robo_data__ = linkInitializing(this);
      }
    }
    public Object $$robo$getData() {
      return __robo_data__;
    }
    public transient Object __robo_data__;
    /**
     * Slots 0 to 8 belong to Default, 9 to 26 to Stub and 27 to 37 to Proxy; slot 0 holds this
     * constructor's call site.
     */
    private static void linkConstructor(android.net.wifi.IWifiNetworkStateChangedListener.Default instance) {
      Linkage$ callSite = Linkage$.cells.get(0);
      if (callSite == null) {
        try {
          callSite = Linkage$.keep(0,Linkage$.site(bootstrapHandle(),MethodHandles.lookup(),"__constructor__",constructorType(),constructorHandle(),0),null);
        }
        catch (LinkageError error) {
          callSite = Linkage$.keep(0,null,error);
        }
      }
      try {
        MethodHandle target = ((CallSite)callSite.get()).getTarget();
        target.invokeExact(instance);
      }
      catch (Throwable failure) {
        throw Linkage$.pass(failure);
      }
    }
    private static MethodHandle bootstrapHandle() {
      Linkage$ handle = Linkage$.cells.get(1);
      if (handle == null) {
        try {
          handle = Linkage$.keep(1,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrap",bootstrapType()),null);
        }
        catch (ReflectiveOperationException thrown) {
          handle = Linkage$.keep(1,null,Linkage$.failure(thrown));
        }
        catch (LinkageError failure) {
          handle = Linkage$.keep(1,null,failure);
        }
      }
      return (MethodHandle)handle.get();
    }
    private static MethodType bootstrapType() {
      Class<?>[] parameterTypes = new Class<?>[]{MethodHandles.Lookup.class,String.class,MethodType.class,MethodHandle.class,int.class};
      return MethodType.methodType(CallSite.class,parameterTypes);
    }
    private static MethodType constructorType() {
      Class<?>[] parameterTypes = new Class<?>[]{android.net.wifi.IWifiNetworkStateChangedListener.Default.class};
      return MethodType.methodType(void.class,parameterTypes);
    }
    private static MethodHandle constructorHandle() {
      Linkage$ handle = Linkage$.cells.get(2);
      if (handle == null) {
        try {
          handle = Linkage$.keep(2,MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkStateChangedListener.Default.class,"$$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Default$__constructor__",constructorHandleType(),android.net.wifi.IWifiNetworkStateChangedListener.Default.class),null);
        }
        catch (ReflectiveOperationException thrown) {
          handle = Linkage$.keep(2,null,Linkage$.failure(thrown));
        }
        catch (LinkageError failure) {
          handle = Linkage$.keep(2,null,failure);
        }
      }
      return (MethodHandle)handle.get();
    }
    private static MethodType constructorHandleType() {
      Class<?>[] parameterTypes = new Class<?>[]{};
      return MethodType.methodType(void.class,parameterTypes);
    }
    /**
     * Slots 3 and 4; the site type (Default, int, int)void must match these exact parameters for
     * invokeExact.
     */
    private static void linkOnWifiNetworkStateChanged(android.net.wifi.IWifiNetworkStateChangedListener.Default instance, int clientRole, int status) {
      Linkage$ callSite = Linkage$.cells.get(3);
      if (callSite == null) {
        try {
          callSite = Linkage$.keep(3,Linkage$.site(bootstrapHandle(),MethodHandles.lookup(),"onWifiNetworkStateChanged",onWifiNetworkStateChangedType(),onWifiNetworkStateChangedHandle(),0),null);
        }
        catch (LinkageError error) {
          callSite = Linkage$.keep(3,null,error);
        }
      }
      try {
        MethodHandle target = ((CallSite)callSite.get()).getTarget();
        target.invokeExact(instance,clientRole,status);
      }
      catch (Throwable failure) {
        throw Linkage$.pass(failure);
      }
    }
    private static MethodType onWifiNetworkStateChangedType() {
      Class<?>[] parameterTypes = new Class<?>[]{android.net.wifi.IWifiNetworkStateChangedListener.Default.class,int.class,int.class};
      return MethodType.methodType(void.class,parameterTypes);
    }
    private static MethodHandle onWifiNetworkStateChangedHandle() {
      Linkage$ handle = Linkage$.cells.get(4);
      if (handle == null) {
        try {
          handle = Linkage$.keep(4,MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkStateChangedListener.Default.class,"$$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Default$onWifiNetworkStateChanged",onWifiNetworkStateChangedHandleType(),android.net.wifi.IWifiNetworkStateChangedListener.Default.class),null);
        }
        catch (ReflectiveOperationException thrown) {
          handle = Linkage$.keep(4,null,Linkage$.failure(thrown));
        }
        catch (LinkageError failure) {
          handle = Linkage$.keep(4,null,failure);
        }
      }
      return (MethodHandle)handle.get();
    }
    private static MethodType onWifiNetworkStateChangedHandleType() {
      Class<?>[] parameterTypes = new Class<?>[]{int.class,int.class};
      return MethodType.methodType(void.class,parameterTypes);
    }
    /**
     * Slots 5 and 6; the linked body returns null.
     */
    private static android.os.IBinder linkAsBinder(android.net.wifi.IWifiNetworkStateChangedListener.Default instance) {
      Linkage$ callSite = Linkage$.cells.get(5);
      if (callSite == null) {
        try {
          callSite = Linkage$.keep(5,Linkage$.site(bootstrapHandle(),MethodHandles.lookup(),"asBinder",asBinderType(),asBinderHandle(),0),null);
        }
        catch (LinkageError error) {
          callSite = Linkage$.keep(5,null,error);
        }
      }
      try {
        MethodHandle target = ((CallSite)callSite.get()).getTarget();
        return (android.os.IBinder)target.invokeExact(instance);
      }
      catch (Throwable failure) {
        throw Linkage$.pass(failure);
      }
    }
    private static MethodType asBinderType() {
      Class<?>[] parameterTypes = new Class<?>[]{android.net.wifi.IWifiNetworkStateChangedListener.Default.class};
      return MethodType.methodType(android.os.IBinder.class,parameterTypes);
    }
    private static MethodHandle asBinderHandle() {
      Linkage$ handle = Linkage$.cells.get(6);
      if (handle == null) {
        try {
          handle = Linkage$.keep(6,MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkStateChangedListener.Default.class,"$$robo$$android_net_wifi_IWifiNetworkStateChangedListener_Default$asBinder",asBinderHandleType(),android.net.wifi.IWifiNetworkStateChangedListener.Default.class),null);
        }
        catch (ReflectiveOperationException thrown) {
          handle = Linkage$.keep(6,null,Linkage$.failure(thrown));
        }
        catch (LinkageError failure) {
          handle = Linkage$.keep(6,null,failure);
        }
      }
      return (MethodHandle)handle.get();
    }
    private static MethodType asBinderHandleType() {
      Class<?>[] parameterTypes = new Class<?>[]{};
      return MethodType.methodType(android.os.IBinder.class,parameterTypes);
    }
    /**
     * Slots 7 and 8; same initializing pattern, typed (Default)Object.
     */
    private static Object linkInitializing(android.net.wifi.IWifiNetworkStateChangedListener.Default instance) {
      Linkage$ callSite = Linkage$.cells.get(7);
      if (callSite == null) {
        try {
          callSite = Linkage$.keep(7,Linkage$.site(bootstrapInitHandle(),MethodHandles.lookup(),"initializing",initializingType()),null);
        }
        catch (LinkageError error) {
          callSite = Linkage$.keep(7,null,error);
        }
      }
      try {
        MethodHandle target = ((CallSite)callSite.get()).getTarget();
        return (Object)target.invokeExact(instance);
      }
      catch (Throwable failure) {
        throw Linkage$.pass(failure);
      }
    }
    private static MethodHandle bootstrapInitHandle() {
      Linkage$ handle = Linkage$.cells.get(8);
      if (handle == null) {
        try {
          handle = Linkage$.keep(8,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrapInit",bootstrapInitType()),null);
        }
        catch (ReflectiveOperationException thrown) {
          handle = Linkage$.keep(8,null,Linkage$.failure(thrown));
        }
        catch (LinkageError failure) {
          handle = Linkage$.keep(8,null,failure);
        }
      }
      return (MethodHandle)handle.get();
    }
    private static MethodType bootstrapInitType() {
      Class<?>[] parameterTypes = new Class<?>[]{MethodHandles.Lookup.class,String.class,MethodType.class};
      return MethodType.methodType(CallSite.class,parameterTypes);
    }
    private static MethodType initializingType() {
      Class<?>[] parameterTypes = new Class<?>[]{android.net.wifi.IWifiNetworkStateChangedListener.Default.class};
      return MethodType.methodType(Object.class,parameterTypes);
    }
  }
  /**
   * Write-once cache cell used by all three classes: each holds either a linked value or the
   * LinkageError from linking it.
   */
  final class Linkage$
  {
    /**
     * 38 slots, one for each site or handle index used above; an index outside 0 to 37 makes the
     * array throw IndexOutOfBoundsException.
     */
    final static AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<Linkage$>(38);
    final Object value;
    final LinkageError error;
    Linkage$(Object value, LinkageError error)
    {
      this.value = value;
      this.error = error;
    }
    /**
     * Publishes a cell for the index unless one exists; the first cell stored wins, and later
     * callers, including racing threads that did their own linking, receive that cell and discard
     * their result. If compareAndSet loses a race, the loop rereads a slot that is now non-null,
     * so it ends on the second pass. Example: two threads linking slot 12 together both build a
     * CallSite, but both then use the one that reached the array first.
     */
    static Linkage$ keep(int index, Object value, LinkageError error)
    {
      do
      {
        Linkage$ previous = cells.get(index);
        if (previous!=null) {
          return previous;
        }
        final Linkage$ created = new Linkage$(value,error);
        if (cells.compareAndSet(index,null,created)) {
          return created;
        }
      } while (true);
    }
    Object get()
    {
      // A cached failure is thrown again on each access, so a link error reappears identically at
      // every call instead of being retried.
      if (error!=null) {
        throw error;
      }
      return value;
    }
    /**
     * Runs a bootstrap with lookup, name, type and any extra arguments, then checks the result. A
     * non-CallSite raises ClassCastException and a target whose type differs from arguments[2],
     * the requested MethodType, raises WrongMethodTypeException; both are thrown inside the try,
     * so they come out wrapped in BootstrapMethodError, a LinkageError the callers cache. An Error
     * from the bootstrap itself passes through unchanged.
     */
    static Object site(MethodHandle bootstrap, Object... arguments)
    {
      try {
        Object result = bootstrap.invokeWithArguments(arguments);
        if ((!(result instanceof CallSite))) {
          throw new ClassCastException();
        }
        if ((!((CallSite)result).getTarget().type().equals(arguments[2]))) {
          throw new WrongMethodTypeException();
        }
        return result;
      }
      catch (Error failure) {
        throw failure;
      }
      catch (Throwable failure) {
        throw new BootstrapMethodError(failure);
      }
    }
    /**
     * Accepts only a bootstrap with at least two parameters whose first is a Lookup, else throws
     * BootstrapMethodError; the bootstrap's result is passed through MethodHandles.identity for
     * the Class in arguments[2]. Error handling matches site.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments)
    {
      try {
        if ((bootstrap.type().parameterCount()<2||bootstrap.type().parameterType(0)!=MethodHandles.Lookup.class)) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      }
      catch (Error failure) {
        throw failure;
      }
      catch (Throwable failure) {
        throw new BootstrapMethodError(failure);
      }
    }
    /**
     * Turns a reflective lookup exception into a LinkageError: a LinkageError cause is returned as
     * is; otherwise IllegalAccessException maps to IllegalAccessError, NoSuchMethodException to
     * NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, and anything else to
     * IncompatibleClassChangeError. Example: findSpecial failing with NoSuchMethodException yields
     * a NoSuchMethodError with the same message.
     */
    static LinkageError failure(ReflectiveOperationException thrown)
    {
      if (thrown.getCause() instanceof LinkageError) {
        return ((LinkageError)thrown.getCause());
      }
      LinkageError failure = new IncompatibleClassChangeError(thrown.getMessage());
      if ((thrown instanceof IllegalAccessException)) {
        failure = new IllegalAccessError(thrown.getMessage());
      }
      if ((thrown instanceof NoSuchMethodException)) {
        failure = new NoSuchMethodError(thrown.getMessage());
      }
      if ((thrown instanceof NoSuchFieldException)) {
        failure = new NoSuchFieldError(thrown.getMessage());
      }
      // The cause is the exception's own cause when present, else the exception itself, so the
      // chain still leads to the lookup failure.
      failure.initCause(thrown.getCause()==null?thrown:thrown.getCause());
      return failure;
    }
    /**
     * Rethrows any Throwable without wrapping: the cast to T is erased at run time, so a checked
     * exception such as RemoteException escapes a method that declares none. It never returns; the
     * RuntimeException return type lets callers write throw pass(failure).
     */
    static <T extends Throwable> RuntimeException pass(Throwable unchecked) throws T
    {
      throw ((T)unchecked);
    }
  }
}
