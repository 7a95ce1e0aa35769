/*
 * Carries one string across a binder through a one-method callback interface, with a server-side
 * Stub, a client-side Proxy and a do-nothing Default. A caller gets a listener from
 * Stub.asInterface: a Stub in the same process comes back unchanged, and any other binder is
 * wrapped in a Proxy. Proxy.onResult writes the descriptor token and the string into a parcel, and
 * Stub.onTransact reads them back in the same order before calling the subclass's onResult. Most
 * methods forward to a private worker through a call site that InvokeDynamicSupport builds on
 * first use, and each link is cached in its own slot of the shared Linkage.cells array. Every
 * constructor fills __robo_data__ through an "initializing" call site before any constructor body
 * runs.
 */
package android.net.wifi;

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
 * Implementations receive one string per onResult call. DESCRIPTOR names the interface both in the
 * token that Proxy writes and in the check that Stub.onTransact makes.
 */
public interface IStringListener extends IInterface, InstrumentedInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IStringListener, ShadowedObject
  {
    /**
     * Dispatch does not read this field. onTransact and Proxy.onResult both use FIRST_CALL_TRANSACTION, so
     * changing this value alone changes neither of them.
     */
    static
    int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;
    
    /**
     * Resolves through slot 12 to the private asInterface worker. A null binder yields null rather
     * than an exception.
     */
    public static IStringListener asInterface(final android.os.IBinder binder) 
    {
      return invokeAsInterface(binder);
    }
    /**
     * Static entry: it links through bootstrapStaticHandle in slot 17, and its call site has no
     * receiver parameter.
     */
    public static java.lang.String getDefaultTransactionName(final int transactionCode) 
    {
      return invokeGetDefaultTransactionName(transactionCode);
    }
    @Override
    public java.lang.String getTransactionName(final int transactionCode) 
    {
      // Goes through slot 19 to a worker that calls getDefaultTransactionName, so both return the
      // same name for a code, for example "onResult" for FIRST_CALL_TRANSACTION.
      return invokeGetTransactionName(this, transactionCode);
    }
    @Override
    public boolean onTransact(final int code,final android.os.Parcel data,final android.os.Parcel reply,final int flags) throws RemoteException
    {
      // A RemoteException raised by onResult inside the worker reaches the binder caller
      // unchanged. invokeOnTransact declares no checked exception, but Linkage.pass rethrows
      // without wrapping.
      return invokeOnTransact(this, code, data, reply, flags);
    }
    @Override
    public int getMaxTransactionId() 
    {
      return invokeGetMaxTransactionId(this);
    }
    @Override
    public android.os.IBinder asBinder() 
    {
      return invokeAsBinder(this);
    }
    /**
     * Holds the per-instance object returned by the "initializing" call site. $$robo$init sets it
     * once and $$robo$getData returns it. Being transient keeps it out of Java serialization.
     */
    public transient Object __robo_data__;
    private void $$robo$$android_net_wifi_IStringListener_Stub$__constructor__() 
    {
      {
        // Uses the same literal that onTransact checks and DESCRIPTOR holds. Afterwards
        // queryLocalInterface(DESCRIPTOR) on this binder returns this object, which is how
        // asInterface avoids building a Proxy within the process.
        attachInterface(this, "android.net.wifi.IStringListener");
      }
    }
    private void __constructor__() 
    {
      $$robo$$android_net_wifi_IStringListener_Stub$__constructor__();
    }
    public Stub() 
    {
      // Must come before invokeConstructor, so __robo_data__ is already set when the constructor
      // worker runs through slot 9.
      $$robo$init();
      invokeConstructor(this);
    }
    protected void $$robo$init() 
    {
      // The null check keeps the first stored value if $$robo$init is reached more than once.
      if (__robo_data__ == null) {
        __robo_data__ = invokeInit(this);
      }
    }
    @Override
    public java.lang.Object $$robo$getData() 
    {
      return __robo_data__;
    }
    /**
     * Reads slot 9. If it is empty, links a call site named __constructor__ of type (Stub)void,
     * starting from the handle that constructorHandle finds. A LinkageError during linking is
     * stored in the slot, including a BootstrapMethodError from createCallSite or an error thrown
     * by bootstrapHandle. Every later construction then rethrows that same error without trying to
     * link again.
     */
    private static void invokeConstructor(android.net.wifi.IStringListener.Stub instance) 
    {
      Linkage linkage = Linkage.cells.get(9);
      if (linkage == null) {
        try {
          // keep returns whatever slot 9 holds after its compare-and-set. If two threads link at
          // once, both end up using the first result stored.
          linkage =  Linkage.keep(9, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",constructorSiteType(), constructorHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(9, null, linkageError);
        }
      }
      // invokeExact requires the static call shape to equal the site type exactly: one Stub
      // argument and no result. An error cached in the slot is thrown by get() inside this try and
      // is rethrown unchanged by the catch.
      try {
        (( CallSite) linkage.get()).getTarget().invokeExact(instance);
      } catch (Throwable throwable) {
        // pass rethrows the throwable as is, so neither checked nor unchecked throwables are
        // wrapped on the way to the caller.
        throw  Linkage.pass(throwable);
      }
    }
    /**
     * Finds InvokeDynamicSupport.bootstrap with the five-parameter type and caches it in slot 10.
     * A failed lookup becomes a LinkageError through failure and is cached. The get() call sits
     * outside any try, so that error goes straight to the caller, which is one of the link steps
     * in this class.
     */
    private static  MethodHandle bootstrapHandle() 
    {
      Linkage linkage = Linkage.cells.get(10);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
          linkage =  Linkage.keep(10, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(10, null, linkageError);
        }
      }
      return ( MethodHandle) linkage.get();
    }
    private static  MethodType bootstrapType() 
    {
      // The parameters line up with the arguments that createCallSite receives: lookup, method
      // name, site type, target handle and the trailing int 0.
      Class<?>[] parameterTypes = new Class<?>[]{ MethodHandles.Lookup.class,  String.class,  MethodType.class,  MethodHandle.class, int.class};
      return  MethodType.methodType( CallSite.class, parameterTypes);
    }
    private static  MethodType constructorSiteType() 
    {
      // The site type is the worker's own type with the receiver prepended: ()void becomes
      // (Stub)void.
      Class<?>[] parameterTypes = new Class<?>[]{ Stub.class};
      return  MethodType.methodType(void.class, parameterTypes);
    }
    private static  MethodHandle constructorHandle() 
    {
      Linkage linkage = Linkage.cells.get(11);
      if (linkage == null) {
        try {
          // findSpecial with Stub.class as the special caller binds straight to the private
          // worker, with no virtual dispatch. The resulting handle takes the receiver as an extra
          // first parameter, so its type equals constructorSiteType, which createCallSite checks.
          linkage =  Linkage.keep(11, MethodHandles.lookup().findSpecial( Stub.class, "$$robo$$android_net_wifi_IStringListener_Stub$__constructor__", constructorType(),  Stub.class), null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
          linkage =  Linkage.keep(11, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(11, null, linkageError);
        }
      }
      return ( MethodHandle) linkage.get();
    }
    private static  MethodType constructorType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{};
      return  MethodType.methodType(void.class, parameterTypes);
    }
    /**
     * Handles three cases. A null binder gives null. A local interface that implements
     * IStringListener, such as a Stub attached in this process, is returned as is. Anything else
     * is wrapped in a new Proxy, including a remote binder whose queryLocalInterface returns null
     * and a local object registered under this descriptor that is not an IStringListener.
     */
    private static final IStringListener $$robo$$android_net_wifi_IStringListener_Stub$asInterface(final android.os.IBinder obj) 
    {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin != null && iin instanceof IStringListener) {
        return (IStringListener) iin;
      }
      return new Proxy(obj);
    }
    /**
     * Static call site in slot 12. Because there is no receiver, the site type
     * (IBinder)IStringListener is also the target type that asInterfaceHandle looks up.
     */
    private static IStringListener invokeAsInterface(android.os.IBinder binder) 
    {
      Linkage linkage = Linkage.cells.get(12);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(12, Linkage.createCallSite(bootstrapStaticHandle(), MethodHandles.lookup(), "asInterface",asInterfaceSiteType(), asInterfaceHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(12, null, linkageError);
        }
      }
      try {
        // The cast to IStringListener is part of the invokeExact shape. Without it the call would
        // be typed as returning Object and would fail the exact type match.
        return (IStringListener) (( CallSite) linkage.get()).getTarget().invokeExact(binder);
      } catch (Throwable throwable) {
        throw  Linkage.pass(throwable);
      }
    }
    /**
     * Same lookup as bootstrapHandle, but for bootstrapStatic, cached in slot 13. The static
     * entries asInterface and getDefaultTransactionName link through it, while instance methods
     * use bootstrap.
     */
    private static  MethodHandle bootstrapStaticHandle() 
    {
      Linkage linkage = Linkage.cells.get(13);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(13, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", bootstrapType()), null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
          linkage =  Linkage.keep(13, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(13, null, linkageError);
        }
      }
      return ( MethodHandle) linkage.get();
    }
    private static  MethodType asInterfaceSiteType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{ IBinder.class};
      return  MethodType.methodType( IStringListener.class, parameterTypes);
    }
    private static  MethodHandle asInterfaceHandle() 
    {
      Linkage linkage = Linkage.cells.get(14);
      if (linkage == null) {
        try {
          // findStatic needs no special caller or receiver, so the site type is passed directly as
          // the method type.
          linkage =  Linkage.keep(14, MethodHandles.lookup().findStatic( Stub.class, "$$robo$$android_net_wifi_IStringListener_Stub$asInterface", asInterfaceSiteType()), null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
          linkage =  Linkage.keep(14, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(14, null, linkageError);
        }
      }
      return ( MethodHandle) linkage.get();
    }
    /**
     * Slot 15. The worker returns the Stub itself, because the Stub is the Binder.
     */
    private static android.os.IBinder invokeAsBinder(android.net.wifi.IStringListener.Stub instance) 
    {
      Linkage linkage = Linkage.cells.get(15);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(15, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "asBinder",asBinderSiteType(), asBinderHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(15, null, linkageError);
        }
      }
      try {
        return (android.os.IBinder) (( CallSite) linkage.get()).getTarget().invokeExact(instance);
      } catch (Throwable throwable) {
        throw  Linkage.pass(throwable);
      }
    }
    /**
     * (Stub)IBinder: the receiver followed by the worker's ()IBinder.
     */
    private static  MethodType asBinderSiteType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{ Stub.class};
      return  MethodType.methodType( IBinder.class, parameterTypes);
    }
    private static  MethodHandle asBinderHandle() 
    {
      Linkage linkage = Linkage.cells.get(16);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(16, MethodHandles.lookup().findSpecial( Stub.class, "$$robo$$android_net_wifi_IStringListener_Stub$asBinder", asBinderType(),  Stub.class), null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
          linkage =  Linkage.keep(16, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(16, null, linkageError);
        }
      }
      return ( MethodHandle) linkage.get();
    }
    private static  MethodType asBinderType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{};
      return  MethodType.methodType( IBinder.class, parameterTypes);
    }
    private final android.os.IBinder $$robo$$android_net_wifi_IStringListener_Stub$asBinder() 
    {
      return this;
    }
    private final java.lang.String $$robo$$android_net_wifi_IStringListener_Stub$getTransactionName(final int transactionCode) 
    {
      // Dispatches to the static method through its own call site, so changing the name table in
      // one place covers both entry points.
      return getDefaultTransactionName(transactionCode);
    }
    /**
     * Only FIRST_CALL_TRANSACTION has a name. Any other code, including system codes, gives null.
     */
    private static final java.lang.String $$robo$$android_net_wifi_IStringListener_Stub$getDefaultTransactionName(final int transactionCode) 
    {
      // Each name here must match the method that onTransact dispatches for the same code.
      switch (transactionCode) {
        case IBinder.FIRST_CALL_TRANSACTION:
          return "onResult";
        default:
          return null;
      }
    }
    /**
     * Slot 17. The int is passed as a primitive; invokeExact with (int)String needs both the
     * primitive argument and the String cast to match.
     */
    private static java.lang.String invokeGetDefaultTransactionName(int transactionCode) 
    {
      Linkage linkage = Linkage.cells.get(17);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(17, Linkage.createCallSite(bootstrapStaticHandle(), MethodHandles.lookup(), "getDefaultTransactionName",getDefaultTransactionNameSiteType(), getDefaultTransactionNameHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(17, null, linkageError);
        }
      }
      try {
        return (java.lang.String) (( CallSite) linkage.get()).getTarget().invokeExact(transactionCode);
      } catch (Throwable throwable) {
        throw  Linkage.pass(throwable);
      }
    }
    /**
     * Static site type: no receiver, so it equals transactionNameType.
     */
    private static  MethodType getDefaultTransactionNameSiteType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{ int.class};
      return  MethodType.methodType( String.class, parameterTypes);
    }
    private static  MethodHandle getDefaultTransactionNameHandle() 
    {
      Linkage linkage = Linkage.cells.get(18);
      if (linkage == null) {
        try {
          // Reuses transactionNameType, the same (int)String shape as the static site type.
          linkage =  Linkage.keep(18, MethodHandles.lookup().findStatic( Stub.class, "$$robo$$android_net_wifi_IStringListener_Stub$getDefaultTransactionName", transactionNameType()), null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
          linkage =  Linkage.keep(18, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(18, null, linkageError);
        }
      }
      return ( MethodHandle) linkage.get();
    }
    /**
     * Slot 19, with the site type (Stub, int)String.
     */
    private static java.lang.String invokeGetTransactionName(android.net.wifi.IStringListener.Stub instance, int transactionCode) 
    {
      Linkage linkage = Linkage.cells.get(19);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(19, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "getTransactionName",getTransactionNameSiteType(), getTransactionNameHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(19, null, linkageError);
        }
      }
      try {
        return (java.lang.String) (( CallSite) linkage.get()).getTarget().invokeExact(instance, transactionCode);
      } catch (Throwable throwable) {
        throw  Linkage.pass(throwable);
      }
    }
    private static  MethodType getTransactionNameSiteType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{ Stub.class, int.class};
      return  MethodType.methodType( String.class, parameterTypes);
    }
    private static  MethodHandle getTransactionNameHandle() 
    {
      Linkage linkage = Linkage.cells.get(20);
      if (linkage == null) {
        try {
          // Same (int)String type as the static lookup. Here findSpecial adds the Stub receiver in
          // front, giving (Stub, int)String to match getTransactionNameSiteType.
          linkage =  Linkage.keep(20, MethodHandles.lookup().findSpecial( Stub.class, "$$robo$$android_net_wifi_IStringListener_Stub$getTransactionName", transactionNameType(),  Stub.class), null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
          linkage =  Linkage.keep(20, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(20, null, linkageError);
        }
      }
      return ( MethodHandle) linkage.get();
    }
    private static  MethodType transactionNameType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{ int.class};
      return  MethodType.methodType( String.class, parameterTypes);
    }
    /**
     * Handles incoming binder calls. FIRST_CALL_TRANSACTION reads one string and passes it to onResult.
     * INTERFACE_TRANSACTION replies with the descriptor. Any other code goes to Binder.onTransact,
     * which returns the result for codes it does not handle.
     */
    private final boolean $$robo$$android_net_wifi_IStringListener_Stub$onTransact(final int code,final android.os.Parcel data,final android.os.Parcel reply,final int flags) throws RemoteException
    {
      // Must stay identical to DESCRIPTOR, which Proxy writes as the token, and to the literal
      // used in attachInterface.
      final String descriptor = "android.net.wifi.IStringListener";
      // Only codes in the user call range carry a token, so only they are checked.
      // enforceInterface consumes the token, leaving the read position at the string, and fails
      // with an exception if the token differs. INTERFACE_TRANSACTION lies outside this range and
      // skips the check.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code) {
        // Answers an interface query with the descriptor and true, without involving
        // super.onTransact.
        case IBinder.INTERFACE_TRANSACTION:
          reply.writeString(descriptor);
          return true;
      }
      switch (code) {
        // The code must match the one sent by Proxy.onResult. The read order (token already
        // checked, then one string) must match the write order in Proxy.onResult. The string may
        // be null if the sender wrote null. No reply is written because the call is one-way.
        case IBinder.FIRST_CALL_TRANSACTION:
          final String _arg0 = data.readString();
          this.onResult(_arg0);
          return true;
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }
    /**
     * Slot 21. The boolean cast and the five arguments, with their exact static types, form the
     * (Stub, int, Parcel, Parcel, int)boolean shape that invokeExact needs.
     */
    private static boolean invokeOnTransact(android.net.wifi.IStringListener.Stub instance, int code, android.os.Parcel data, android.os.Parcel reply,int flags) 
    {
      Linkage linkage = Linkage.cells.get(21);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(21, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "onTransact", onTransactSiteType(), onTransactHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(21, null, linkageError);
        }
      }
      try {
        return (boolean) (( CallSite) linkage.get()).getTarget().invokeExact(instance, code, data, reply, flags);
      } catch (Throwable throwable) {
        throw  Linkage.pass(throwable);
      }
    }
    private static  MethodType onTransactSiteType() 
    {
      // The worker type (int, Parcel, Parcel, int)boolean with Stub prepended. createCallSite
      // rejects the site if the target type differs from this one.
      Class<?>[] parameterTypes = new Class<?>[]{ Stub.class, int.class,  Parcel.class,  Parcel.class, int.class};
      return  MethodType.methodType(boolean.class, parameterTypes);
    }
    private static  MethodHandle onTransactHandle() 
    {
      Linkage linkage = Linkage.cells.get(22);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(22, MethodHandles.lookup().findSpecial( Stub.class, "$$robo$$android_net_wifi_IStringListener_Stub$onTransact", onTransactType(),  Stub.class), null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
          linkage =  Linkage.keep(22, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(22, null, linkageError);
        }
      }
      return ( MethodHandle) linkage.get();
    }
    private static  MethodType onTransactType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{ int.class,  Parcel.class,  Parcel.class, int.class};
      return  MethodType.methodType(boolean.class, parameterTypes);
    }
    private final int $$robo$$android_net_wifi_IStringListener_Stub$getMaxTransactionId() 
    {
      return 0;
    }
    /**
     * Slot 23. The (int) cast is needed so the invokeExact shape returns a primitive int.
     */
    private static int invokeGetMaxTransactionId(android.net.wifi.IStringListener.Stub instance) 
    {
      Linkage linkage = Linkage.cells.get(23);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(23, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "getMaxTransactionId",getMaxTransactionIdSiteType(), getMaxTransactionIdHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(23, null, linkageError);
        }
      }
      try {
        return (int) (( CallSite) linkage.get()).getTarget().invokeExact(instance);
      } catch (Throwable throwable) {
        throw  Linkage.pass(throwable);
      }
    }
    private static  MethodType getMaxTransactionIdSiteType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{ Stub.class};
      return  MethodType.methodType(int.class, parameterTypes);
    }
    private static  MethodHandle getMaxTransactionIdHandle() 
    {
      Linkage linkage = Linkage.cells.get(24);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(24, MethodHandles.lookup().findSpecial( Stub.class, "$$robo$$android_net_wifi_IStringListener_Stub$getMaxTransactionId", getMaxTransactionIdType(),  Stub.class), null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
          linkage =  Linkage.keep(24, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(24, null, linkageError);
        }
      }
      return ( MethodHandle) linkage.get();
    }
    private static  MethodType getMaxTransactionIdType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{};
      return  MethodType.methodType(int.class, parameterTypes);
    }
    /**
     * Slot 25. Unlike the other sites, this one gets only a lookup, the name "initializing" and
     * the site type (Stub)Object, with no target handle, and it is built through bootstrapInit.
     * createCallSite still checks arguments[2], which is the site type in both argument shapes.
     */
    private static java.lang.Object invokeInit(android.net.wifi.IStringListener.Stub instance) 
    {
      Linkage linkage = Linkage.cells.get(25);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(25, Linkage.createCallSite(bootstrapInitHandle(), MethodHandles.lookup(), "initializing",initSiteType()), null);
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(25, null, linkageError);
        }
      }
      try {
        return (java.lang.Object) (( CallSite) linkage.get()).getTarget().invokeExact(instance);
      } catch (Throwable throwable) {
        throw  Linkage.pass(throwable);
      }
    }
    /**
     * Finds InvokeDynamicSupport.bootstrapInit with the three-parameter type and caches it in slot
     * 26. Failures are cached the same way as in bootstrapHandle.
     */
    private static  MethodHandle bootstrapInitHandle() 
    {
      Linkage linkage = Linkage.cells.get(26);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(26, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
          linkage =  Linkage.keep(26, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(26, null, linkageError);
        }
      }
      return ( MethodHandle) linkage.get();
    }
    private static  MethodType bootstrapInitType() 
    {
      // Matches the three arguments passed for the "initializing" site: lookup, name and site
      // type.
      Class<?>[] parameterTypes = new Class<?>[]{ MethodHandles.Lookup.class,  String.class,  MethodType.class};
      return  MethodType.methodType( CallSite.class, parameterTypes);
    }
    private static  MethodType initSiteType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{ Stub.class};
      return  MethodType.methodType(Object.class, parameterTypes);
    }
    /**
     * The client side: holds the remote binder and turns onResult into a one-way transaction.
     * asInterface creates it when the binder has no local IStringListener. Its links use slots 27
     * to 37, apart from Stub's 9 to 26 and Default's 0 to 8.
     */
    private static class Proxy implements IStringListener, ShadowedObject
    {
      /**
       * Returns DESCRIPTOR through slot 32.
       */
      public java.lang.String getInterfaceDescriptor() 
      {
        return invokeGetInterfaceDescriptor(this);
      }
      @Override
      public void onResult(final java.lang.String value) throws RemoteException
      {
        // Slot 34 leads to the worker that writes the parcel and sends it.
        invokeOnResult(this, value);
      }
      @Override
      public android.os.IBinder asBinder() 
      {
        return invokeAsBinder(this);
      }
      /**
       * Same role as the Stub field, filled by this class's own "initializing" site in slot 36.
       */
      public transient Object __robo_data__;
      /**
       * Set once by the IBinder constructor. The no-argument constructor leaves it null, and then
       * asBinder returns null.
       */
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote) 
      {
        // Runs before invokeConstructor, so __robo_data__ is set before mRemote is assigned
        // through slot 27.
        $$robo$init();
        invokeConstructor(this, remote);
      }
      /**
       * Only fills __robo_data__. No constructor body runs, so mRemote keeps its default.
       */
      public Proxy() 
      {
        $$robo$init();
      }
      private void $$robo$$android_net_wifi_IStringListener_Stub_Proxy$__constructor__(android.os.IBinder remote) 
      {
        {
          mRemote = remote;
        }
      }
      private void __constructor__(android.os.IBinder remote) 
      {
        $$robo$$android_net_wifi_IStringListener_Stub_Proxy$__constructor__(remote);
      }
      protected void $$robo$init() 
      {
        if (__robo_data__ == null) {
          __robo_data__ = invokeInit(this);
        }
      }
      @Override
      public java.lang.Object $$robo$getData() 
      {
        return __robo_data__;
      }
      /**
       * Slot 27, with the site type (Proxy, IBinder)void. The remote binder is the second argument
       * of invokeExact.
       */
      private static void invokeConstructor(android.net.wifi.IStringListener.Stub.Proxy instance,android.os.IBinder remote) 
      {
        Linkage linkage = Linkage.cells.get(27);
        if (linkage == null) {
          try {
            linkage =  Linkage.keep(27, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",constructorSiteType(), constructorHandle(), 0), null);
          } catch (LinkageError linkageError) {
            linkage =  Linkage.keep(27, null, linkageError);
          }
        }
        try {
          (( CallSite) linkage.get()).getTarget().invokeExact(instance, remote);
        } catch (Throwable throwable) {
          throw  Linkage.pass(throwable);
        }
      }
      /**
       * Inside Proxy, unqualified calls resolve to this method rather than Stub's. It fills slot
       * 28 with its own copy of the bootstrap handle, so a failure here does not affect slot 10.
       */
      private static  MethodHandle bootstrapHandle() 
      {
        Linkage linkage = Linkage.cells.get(28);
        if (linkage == null) {
          try {
            linkage =  Linkage.keep(28, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
          } catch (ReflectiveOperationException reflectiveOperationException) {
            linkage =  Linkage.keep(28, null, Linkage.failure(reflectiveOperationException));
          } catch (LinkageError linkageError) {
            linkage =  Linkage.keep(28, null, linkageError);
          }
        }
        return ( MethodHandle) linkage.get();
      }
      private static  MethodType bootstrapType() 
      {
        Class<?>[] parameterTypes = new Class<?>[]{ MethodHandles.Lookup.class,  String.class,  MethodType.class,  MethodHandle.class, int.class};
        return  MethodType.methodType( CallSite.class, parameterTypes);
      }
      private static  MethodType constructorSiteType() 
      {
        // The receiver Proxy is prepended to the worker's (IBinder)void.
        Class<?>[] parameterTypes = new Class<?>[]{ Proxy.class, IBinder.class};
        return  MethodType.methodType(void.class, parameterTypes);
      }
      private static  MethodHandle constructorHandle() 
      {
        Linkage linkage = Linkage.cells.get(29);
        if (linkage == null) {
          try {
            // findSpecial with Proxy.class binds to the private constructor worker. The handle's
            // type (Proxy, IBinder)void is what createCallSite checks against.
            linkage =  Linkage.keep(29, MethodHandles.lookup().findSpecial( Proxy.class, "$$robo$$android_net_wifi_IStringListener_Stub_Proxy$__constructor__", constructorType(),  Proxy.class), null);
          } catch (ReflectiveOperationException reflectiveOperationException) {
            linkage =  Linkage.keep(29, null, Linkage.failure(reflectiveOperationException));
          } catch (LinkageError linkageError) {
            linkage =  Linkage.keep(29, null, linkageError);
          }
        }
        return ( MethodHandle) linkage.get();
      }
      private static  MethodType constructorType() 
      {
        Class<?>[] parameterTypes = new Class<?>[]{ IBinder.class};
        return  MethodType.methodType(void.class, parameterTypes);
      }
      /**
       * Slot 30. The worker returns mRemote, not the Proxy itself, since the Proxy is not a
       * binder.
       */
      private static android.os.IBinder invokeAsBinder(android.net.wifi.IStringListener.Stub.Proxy instance) 
      {
        Linkage linkage = Linkage.cells.get(30);
        if (linkage == null) {
          try {
            linkage =  Linkage.keep(30, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "asBinder",asBinderSiteType(), asBinderHandle(), 0), null);
          } catch (LinkageError linkageError) {
            linkage =  Linkage.keep(30, null, linkageError);
          }
        }
        try {
          return (android.os.IBinder) (( CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable throwable) {
          throw  Linkage.pass(throwable);
        }
      }
      private static  MethodType asBinderSiteType() 
      {
        Class<?>[] parameterTypes = new Class<?>[]{ Proxy.class};
        return  MethodType.methodType( IBinder.class, parameterTypes);
      }
      private static  MethodHandle asBinderHandle() 
      {
        Linkage linkage = Linkage.cells.get(31);
        if (linkage == null) {
          try {
            linkage =  Linkage.keep(31, MethodHandles.lookup().findSpecial( Proxy.class, "$$robo$$android_net_wifi_IStringListener_Stub_Proxy$asBinder", asBinderType(),  Proxy.class), null);
          } catch (ReflectiveOperationException reflectiveOperationException) {
            linkage =  Linkage.keep(31, null, Linkage.failure(reflectiveOperationException));
          } catch (LinkageError linkageError) {
            linkage =  Linkage.keep(31, null, linkageError);
          }
        }
        return ( MethodHandle) linkage.get();
      }
      private static  MethodType asBinderType() 
      {
        Class<?>[] parameterTypes = new Class<?>[]{};
        return  MethodType.methodType( IBinder.class, parameterTypes);
      }
      private final android.os.IBinder $$robo$$android_net_wifi_IStringListener_Stub_Proxy$asBinder() 
      {
        return mRemote;
      }
      private final java.lang.String $$robo$$android_net_wifi_IStringListener_Stub_Proxy$getInterfaceDescriptor() 
      {
        return DESCRIPTOR;
      }
      private static java.lang.String invokeGetInterfaceDescriptor(android.net.wifi.IStringListener.Stub.Proxy instance) 
      {
        Linkage linkage = Linkage.cells.get(32);
        if (linkage == null) {
          try {
            linkage =  Linkage.keep(32, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "getInterfaceDescriptor",getInterfaceDescriptorSiteType(), getInterfaceDescriptorHandle(), 0), null);
          } catch (LinkageError linkageError) {
            linkage =  Linkage.keep(32, null, linkageError);
          }
        }
        try {
          return (java.lang.String) (( CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable throwable) {
          throw  Linkage.pass(throwable);
        }
      }
      private static  MethodType getInterfaceDescriptorSiteType() 
      {
        Class<?>[] parameterTypes = new Class<?>[]{ Proxy.class};
        return  MethodType.methodType( String.class, parameterTypes);
      }
      /**
       * Slot 33 caches the handle for the worker that returns DESCRIPTOR.
       */
      private static  MethodHandle getInterfaceDescriptorHandle() 
      {
        Linkage linkage = Linkage.cells.get(33);
        if (linkage == null) {
          try {
            linkage =  Linkage.keep(33, MethodHandles.lookup().findSpecial( Proxy.class, "$$robo$$android_net_wifi_IStringListener_Stub_Proxy$getInterfaceDescriptor", getInterfaceDescriptorType(),  Proxy.class), null);
          } catch (ReflectiveOperationException reflectiveOperationException) {
            linkage =  Linkage.keep(33, null, Linkage.failure(reflectiveOperationException));
          } catch (LinkageError linkageError) {
            linkage =  Linkage.keep(33, null, linkageError);
          }
        }
        return ( MethodHandle) linkage.get();
      }
      private static  MethodType getInterfaceDescriptorType() 
      {
        Class<?>[] parameterTypes = new Class<?>[]{};
        return  MethodType.methodType( String.class, parameterTypes);
      }
      /**
       * Writes the token and then the string, the same order that Stub.onTransact reads them. The
       * reply is null and FLAG_ONEWAY is set, so transact does not wait for the receiver and
       * nothing is read back. The finally block recycles the parcel even when transact throws
       * RemoteException.
       */
      private final void $$robo$$android_net_wifi_IStringListener_Stub_Proxy$onResult(final java.lang.String value) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(value);
          mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, _data, null,  IBinder.FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }
      /**
       * Slot 34. A RemoteException from transact passes through pass unchanged to the caller of
       * onResult.
       */
      private static void invokeOnResult(android.net.wifi.IStringListener.Stub.Proxy instance,java.lang.String value) 
      {
        Linkage linkage = Linkage.cells.get(34);
        if (linkage == null) {
          try {
            linkage =  Linkage.keep(34, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "onResult",onResultSiteType(), onResultHandle(), 0), null);
          } catch (LinkageError linkageError) {
            linkage =  Linkage.keep(34, null, linkageError);
          }
        }
        try {
          (( CallSite) linkage.get()).getTarget().invokeExact(instance, value);
        } catch (Throwable throwable) {
          throw  Linkage.pass(throwable);
        }
      }
      private static  MethodType onResultSiteType() 
      {
        // (Proxy, String)void: the receiver followed by the worker's (String)void.
        Class<?>[] parameterTypes = new Class<?>[]{ Proxy.class, String.class};
        return  MethodType.methodType(void.class, parameterTypes);
      }
      private static  MethodHandle onResultHandle() 
      {
        Linkage linkage = Linkage.cells.get(35);
        if (linkage == null) {
          try {
            linkage =  Linkage.keep(35, MethodHandles.lookup().findSpecial( Proxy.class, "$$robo$$android_net_wifi_IStringListener_Stub_Proxy$onResult", onResultType(),  Proxy.class), null);
          } catch (ReflectiveOperationException reflectiveOperationException) {
            linkage =  Linkage.keep(35, null, Linkage.failure(reflectiveOperationException));
          } catch (LinkageError linkageError) {
            linkage =  Linkage.keep(35, null, linkageError);
          }
        }
        return ( MethodHandle) linkage.get();
      }
      private static  MethodType onResultType() 
      {
        Class<?>[] parameterTypes = new Class<?>[]{ String.class};
        return  MethodType.methodType(void.class, parameterTypes);
      }
      /**
       * Slot 36, linked through this class's bootstrapInitHandle in slot 37, with the site type
       * (Proxy)Object.
       */
      private static java.lang.Object invokeInit(android.net.wifi.IStringListener.Stub.Proxy instance) 
      {
        Linkage linkage = Linkage.cells.get(36);
        if (linkage == null) {
          try {
            linkage =  Linkage.keep(36, Linkage.createCallSite(bootstrapInitHandle(), MethodHandles.lookup(), "initializing",initSiteType()), null);
          } catch (LinkageError linkageError) {
            linkage =  Linkage.keep(36, null, linkageError);
          }
        }
        try {
          return (java.lang.Object) (( CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable throwable) {
          throw  Linkage.pass(throwable);
        }
      }
      private static  MethodHandle bootstrapInitHandle() 
      {
        Linkage linkage = Linkage.cells.get(37);
        if (linkage == null) {
          try {
            linkage =  Linkage.keep(37, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
          } catch (ReflectiveOperationException reflectiveOperationException) {
            linkage =  Linkage.keep(37, null, Linkage.failure(reflectiveOperationException));
          } catch (LinkageError linkageError) {
            linkage =  Linkage.keep(37, null, linkageError);
          }
        }
        return ( MethodHandle) linkage.get();
      }
      private static  MethodType bootstrapInitType() 
      {
        Class<?>[] parameterTypes = new Class<?>[]{ MethodHandles.Lookup.class,  String.class,  MethodType.class};
        return  MethodType.methodType( CallSite.class, parameterTypes);
      }
      private static  MethodType initSiteType() 
      {
        Class<?>[] parameterTypes = new Class<?>[]{ Proxy.class};
        return  MethodType.methodType(Object.class, parameterTypes);
      }
    }
  }
  /**
   * Default implementation that ignores results and has no binder.
   */
  static public class Default implements IStringListener, ShadowedObject
  {
    @Override
    public void onResult(final java.lang.String value) throws RemoteException
    {
      // Slot 3 leads to an empty worker, so the string is dropped and no exception is thrown.
      invokeOnResult(this, value);
    }
    @Override
    public android.os.IBinder asBinder() 
    {
      // Slot 5 leads to a worker that returns null, so a Default has no binder to send or attach.
      return invokeAsBinder(this);
    }
    /**
     * Per-instance data filled through slot 7 by $$robo$init.
     */
    public transient Object __robo_data__;
    private void $$robo$$android_net_wifi_IStringListener_Default$__constructor__() 
    {
    }
    private void __constructor__() 
    {
      $$robo$$android_net_wifi_IStringListener_Default$__constructor__();
    }
    protected void $$robo$init() 
    {
      if (__robo_data__ == null) {
        __robo_data__ = invokeInit(this);
      }
    }
    @Override
    public java.lang.Object $$robo$getData() 
    {
      return __robo_data__;
    }
    public Default() 
    {
      // The same order as in the other classes: data first, then the empty constructor worker
      // through slot 0.
      $$robo$init();
      invokeConstructor(this);
    }
    /**
     * Slot 0. Linking happens once; later constructions reuse the cached call site.
     */
    private static void invokeConstructor(android.net.wifi.IStringListener.Default instance) 
    {
      Linkage linkage = Linkage.cells.get(0);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(0, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",constructorSiteType(), constructorHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(0, null, linkageError);
        }
      }
      try {
        (( CallSite) linkage.get()).getTarget().invokeExact(instance);
      } catch (Throwable throwable) {
        throw  Linkage.pass(throwable);
      }
    }
    /**
     * Default's own copy of the bootstrap lookup, cached in slot 1.
     */
    private static  MethodHandle bootstrapHandle() 
    {
      Linkage linkage = Linkage.cells.get(1);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
          linkage =  Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(1, null, linkageError);
        }
      }
      return ( MethodHandle) linkage.get();
    }
    private static  MethodType bootstrapType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{ MethodHandles.Lookup.class,  String.class,  MethodType.class,  MethodHandle.class, int.class};
      return  MethodType.methodType( CallSite.class, parameterTypes);
    }
    private static  MethodType constructorSiteType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{ Default.class};
      return  MethodType.methodType(void.class, parameterTypes);
    }
    private static  MethodHandle constructorHandle() 
    {
      Linkage linkage = Linkage.cells.get(2);
      if (linkage == null) {
        try {
          // Slot 2 binds the empty constructor worker, with the type ()void, which becomes
          // (Default)void at the site.
          linkage =  Linkage.keep(2, MethodHandles.lookup().findSpecial( Default.class, "$$robo$$android_net_wifi_IStringListener_Default$__constructor__", constructorType(),  Default.class), null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
          linkage =  Linkage.keep(2, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(2, null, linkageError);
        }
      }
      return ( MethodHandle) linkage.get();
    }
    private static  MethodType constructorType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{};
      return  MethodType.methodType(void.class, parameterTypes);
    }
    /**
     * Empty body: Default ignores every result value, including null.
     */
    private final void $$robo$$android_net_wifi_IStringListener_Default$onResult(final java.lang.String value) throws RemoteException
    {
    }
    private static void invokeOnResult(android.net.wifi.IStringListener.Default instance,java.lang.String value) 
    {
      Linkage linkage = Linkage.cells.get(3);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(3, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "onResult",onResultSiteType(), onResultHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(3, null, linkageError);
        }
      }
      try {
        (( CallSite) linkage.get()).getTarget().invokeExact(instance, value);
      } catch (Throwable throwable) {
        throw  Linkage.pass(throwable);
      }
    }
    private static  MethodType onResultSiteType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{ Default.class, String.class};
      return  MethodType.methodType(void.class, parameterTypes);
    }
    /**
     * Slot 4 caches the handle for the empty onResult worker.
     */
    private static  MethodHandle onResultHandle() 
    {
      Linkage linkage = Linkage.cells.get(4);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(4, MethodHandles.lookup().findSpecial( Default.class, "$$robo$$android_net_wifi_IStringListener_Default$onResult", onResultType(),  Default.class), null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
          linkage =  Linkage.keep(4, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(4, null, linkageError);
        }
      }
      return ( MethodHandle) linkage.get();
    }
    private static  MethodType onResultType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{ String.class};
      return  MethodType.methodType(void.class, parameterTypes);
    }
    private final android.os.IBinder $$robo$$android_net_wifi_IStringListener_Default$asBinder() 
    {
      return null;
    }
    private static android.os.IBinder invokeAsBinder(android.net.wifi.IStringListener.Default instance) 
    {
      Linkage linkage = Linkage.cells.get(5);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(5, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "asBinder",asBinderSiteType(), asBinderHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(5, null, linkageError);
        }
      }
      try {
        return (android.os.IBinder) (( CallSite) linkage.get()).getTarget().invokeExact(instance);
      } catch (Throwable throwable) {
        throw  Linkage.pass(throwable);
      }
    }
    private static  MethodType asBinderSiteType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{ Default.class};
      return  MethodType.methodType( IBinder.class, parameterTypes);
    }
    /**
     * Slot 6 caches the handle for the worker that returns null.
     */
    private static  MethodHandle asBinderHandle() 
    {
      Linkage linkage = Linkage.cells.get(6);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(6, MethodHandles.lookup().findSpecial( Default.class, "$$robo$$android_net_wifi_IStringListener_Default$asBinder", asBinderType(),  Default.class), null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
          linkage =  Linkage.keep(6, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(6, null, linkageError);
        }
      }
      return ( MethodHandle) linkage.get();
    }
    private static  MethodType asBinderType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{};
      return  MethodType.methodType( IBinder.class, parameterTypes);
    }
    /**
     * Slot 7, with the site type (Default)Object, linked through the bootstrapInit handle in slot
     * 8.
     */
    private static java.lang.Object invokeInit(android.net.wifi.IStringListener.Default instance) 
    {
      Linkage linkage = Linkage.cells.get(7);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(7, Linkage.createCallSite(bootstrapInitHandle(), MethodHandles.lookup(), "initializing",initSiteType()), null);
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(7, null, linkageError);
        }
      }
      try {
        return (java.lang.Object) (( CallSite) linkage.get()).getTarget().invokeExact(instance);
      } catch (Throwable throwable) {
        throw  Linkage.pass(throwable);
      }
    }
    private static  MethodHandle bootstrapInitHandle() 
    {
      Linkage linkage = Linkage.cells.get(8);
      if (linkage == null) {
        try {
          linkage =  Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
          linkage =  Linkage.keep(8, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
          linkage =  Linkage.keep(8, null, linkageError);
        }
      }
      return ( MethodHandle) linkage.get();
    }
    private static  MethodType bootstrapInitType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{ MethodHandles.Lookup.class,  String.class,  MethodType.class};
      return  MethodType.methodType( CallSite.class, parameterTypes);
    }
    private static  MethodType initSiteType() 
    {
      Class<?>[] parameterTypes = new Class<?>[]{ Default.class};
      return  MethodType.methodType(Object.class, parameterTypes);
    }
  }
  /**
   * Called with the result string.
   */
  void onResult(final java.lang.String value) throws RemoteException;
  /**
   * Proxy.onResult writes it as the interface token, asInterface queries it, and
   * Proxy.getInterfaceDescriptor returns it. The literals in Stub's constructor and onTransact
   * must equal it.
   */
  static final public  String DESCRIPTOR = "android.net.wifi.IStringListener";
  /**
   * Caches linked call sites and method handles, one slot per link point.
   */
  final class Linkage
  {
    /**
     * Holds 38 slots: 0 to 8 for Default, 9 to 26 for Stub and 27 to 37 for Proxy. Each slot index
     * in the shown code belongs to one method. A slot starts null and is written at most once, and
     * an index above 37 throws IndexOutOfBoundsException.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(38);
    /**
     * Each keep call passes either a value with a null error or a null value with an error, so
     * only one of the two fields is set.
     */
    final  Object value;
    final  LinkageError error;
    Linkage( Object value,  LinkageError error) 
    {
      this.value = value;
      this.error = error;
    }
    /**
     * Only the first compare-and-set on an empty slot succeeds. Later or racing calls discard
     * their own Linkage and return the stored one, so all threads see a single outcome per slot,
     * whether that is a success or a failure.
     */
    static Linkage keep(int i,  Object value,  LinkageError error) 
    {
      cells.compareAndSet(i, null, new Linkage(value, error));
      return cells.get(i);
    }
    /**
     * A cached failure is thrown again on each call, so a slot that failed to link never retries.
     */
    Object get() 
    {
      if (error != null) {
        throw error;
      } else {
        return value;
      }
    }
    /**
     * Calls the bootstrap handle with the given arguments. For a five-argument site these are
     * lookup, name, site type, target handle and 0; for "initializing" they are only the first
     * three.
     */
    static Object createCallSite( MethodHandle bootstrap,  Object... arguments) 
    {
      try {
        Object callSite = bootstrap.invokeWithArguments(arguments);
        // The bootstrap result must be a CallSite whose target type equals the site type in
        // arguments[2]. For example, an onTransact site whose target is (int, Parcel, Parcel,
        // int)boolean, without the Stub receiver, fails this check.
        if (!( callSite instanceof  CallSite)) {
          throw new  ClassCastException();
        } else if (! (( CallSite) callSite).getTarget().type().equals(arguments[2])) {
          throw new  WrongMethodTypeException();
        }
        return callSite;
      } catch ( Error error) {
        throw error;
      } catch ( Throwable throwable) {
        throw new  BootstrapMethodError(throwable);
      }
    }
    static Object constant( MethodHandle bootstrap,  Object... arguments) 
    {
      try {
        if (bootstrap.type().parameterCount() < 2 ||  bootstrap.type().parameterType(0) !=  MethodHandles.Lookup.class) {
          throw new  BootstrapMethodError();
        }
        return  MethodHandles.identity(( Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch ( Error error) {
        throw error;
      } catch ( Throwable throwable) {
        throw new  BootstrapMethodError(throwable);
      }
    }
    /**
     * Turns a failed reflective lookup into the matching LinkageError so it can be cached. A
     * LinkageError cause is returned directly. Otherwise the default is
     * IncompatibleClassChangeError, replaced by a more specific error for access, method and field
     * failures.
     */
    static  LinkageError failure( ReflectiveOperationException reflectiveOperationException) 
    {
      if (reflectiveOperationException.getCause() instanceof  LinkageError) {
        return ( LinkageError) reflectiveOperationException.getCause();
      }
      LinkageError ret = new  IncompatibleClassChangeError(reflectiveOperationException.getMessage());
      if (reflectiveOperationException instanceof  IllegalAccessException) {
        ret = new  IllegalAccessError(reflectiveOperationException.getMessage());
      }
      if (reflectiveOperationException instanceof  NoSuchMethodException) {
        ret = new  NoSuchMethodError(reflectiveOperationException.getMessage());
      }
      if (reflectiveOperationException instanceof  NoSuchFieldException) {
        ret = new  NoSuchFieldError(reflectiveOperationException.getMessage());
      }
      // The cause is set to the exception's own cause, or to the exception itself if it has none.
      // For example, a NoSuchMethodException with no cause becomes a NoSuchMethodError carrying
      // the same message, with that exception as its cause.
      ret.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
      return ret;
    }
    // Rethrows any throwable unchecked; the return type only lets callers write "throw".
    static <T extends Throwable> RuntimeException pass( Throwable throwable) throws T
    {
      throw( T) throwable;
    }
  }
}
