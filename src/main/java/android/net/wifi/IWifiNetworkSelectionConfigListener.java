/*
 * Declares a one-way binder callback that delivers a WifiNetworkSelectionConfig, with three nested
 * classes: a Default whose onResult does nothing, a Stub that unpacks incoming transactions and
 * calls onResult, and a Proxy that packs onResult into a parcel and sends it to a remote binder.
 * Every public method and constructor in those classes reaches a private $$robo$$ method holding
 * its real body through a CallSite, built on first use by a bootstrap method in
 * InvokeDynamicSupport. Linkage$ keeps each bootstrap handle, target handle and call site, or the
 * LinkageError raised while making it, in one of 38 shared cells, so each item is linked at most
 * once. Constructors fill __robo_data__ through the initializing site before running their body
 * through a separate constructor site.
 */
package android.net.wifi;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Default, Stub and Proxy all implement this interface; besides DESCRIPTOR it declares only
 * onResult, and asBinder comes from IInterface.
 */
public interface IWifiNetworkSelectionConfigListener extends android.os.IInterface, org.robolectric.internal.bytecode.InstrumentedInterface
{
  /**
   * Stub.onTransact checks incoming tokens against this value through enforceInterface and sends
   * it back for INTERFACE_TRANSACTION. The Stub constructor and Proxy.onResult write the same text
   * as a literal instead of reading this field, so all of them must be changed together.
   */
  java.lang.String DESCRIPTOR = "android.net.wifi.IWifiNetworkSelectionConfigListener";
  /**
   * Default implementation for IWifiNetworkSelectionConfigListener.
   */
  public static class Default implements android.net.wifi.IWifiNetworkSelectionConfigListener, org.robolectric.internal.bytecode.ShadowedObject
  {
/**
 * Holds whatever the initializing call site returns for this instance. It is transient, so Java
 * serialization skips it, and $$robo$init fills it before any constructor body runs.
 */
public transient java.lang.Object __robo_data__;
/**
 * Links through cell 3 to an empty private body, so calling onResult on a Default does nothing
 * beyond linking the site on the first call.
 */
@java.lang.Override public void onResult(android.net.wifi.WifiNetworkSelectionConfig value) throws android.os.RemoteException
{
linkOnResult(this, value);
}
/**
 * Resolves through cell 5 to a body that returns null, so a Default offers no binder that could be
 * sent to another process.
 */
@Override
  public android.os.IBinder asBinder() {
return linkAsBinder(this);
  }
private void $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Default$__constructor__(  )
  {
  }

private final void $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Default$onResult( android.net.wifi.WifiNetworkSelectionConfig value)
throws android.os.RemoteException
  {
  }

/**
 * This is the target of the asBinder site. findSpecial binds this exact private method, so the
 * site never dispatches virtually to an override.
 */
private final android.os.IBinder $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Default$asBinder()
  {
return null;
  }
  /**
   * linkConstructor's site targets the $$robo$$ constructor body directly, not this forwarding
   * method.
   */
  private void __constructor__(  )
  {
    $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Default$__constructor__(  );
  }
  /**
   * The order matters: $$robo$init sets __robo_data__ first, then linkConstructor runs the empty
   * constructor body through cells 0 to 2.
   */
  public Default(  )
  {
    $$robo$init();
    linkConstructor(this);
  }
/**
 * Only assigns while the field is null. A second call keeps the first value, so the initializing
 * site runs once per object.
 */
protected void $$robo$init() {
if (__robo_data__ == null) {
__robo_data__ = linkInitializing(this);
}}
public java.lang.Object $$robo$getData() {
return __robo_data__;
}
/**
 * Cell 0 caches the constructor call site. On first use it is built from the bootstrap handle
 * (cell 1) and the target handle (cell 2). A LinkageError from either lookup or from Linkage$.site
 * is stored in cell 0, so every later construction throws that same error without trying to link
 * again.
 */
private static void linkConstructor(android.net.wifi.IWifiNetworkSelectionConfigListener.Default receiver) {
Linkage$ linked = Linkage$.cells.get(0);
if (linked == null) {
try {
linked = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(0, null, ex);
}
}
// get() throws the cached error if linking failed. Otherwise invokeExact needs the static call
// type (Default)void, which site has already checked against constructorSiteType.
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
site.getTarget().invokeExact( receiver);
return;
} catch(java.lang.Throwable ex) {
// pass rethrows the throwable as it is, so an Error or RuntimeException from the body reaches the
// caller unwrapped.
throw Linkage$.pass(ex);
}
}
/**
 * Reads cell 1 and looks the handle up only if the cell is empty; get() then returns the handle or
 * throws the cached LinkageError. When two threads race, keep gives both the result that was
 * stored first.
 */
private static java.lang.invoke.MethodHandle bootstrapHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(1) == null ?
    findBootstrapHandle() : Linkage$.cells.get(1)
).get();
}
private static Linkage$ findBootstrapHandle() {
try {
// The bootstrap method must have the shape (Lookup, String, MethodType, MethodHandle,
// int)CallSite, which matches the five arguments every non-init link method passes to site.
return Linkage$.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?> [] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class})), null);
} catch(java.lang.ReflectiveOperationException ex) {
// Reflective failures are turned into the matching LinkageError before being cached, so the catch
// of LinkageError in the callers handles them like JVM linkage errors.
return Linkage$.keep(1, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(1, null, ex);
}
}
/**
 * The receiver comes first because a findSpecial handle takes it as an implicit leading parameter.
 * For example, a ()void body on Default becomes (Default)void, and that is the type site compares
 * against.
 */
private static java.lang.invoke.MethodType constructorSiteType() {
return java.lang.invoke.MethodType.methodType(void.class, new Class<?> [] {android.net.wifi.IWifiNetworkSelectionConfigListener.Default.class});
}
private static java.lang.invoke.MethodHandle constructorHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(2) == null ?
    findConstructorHandle() : Linkage$.cells.get(2)
).get();
}
private static Linkage$ findConstructorHandle() {
try {
// findSpecial with Default as the calling class binds this private body without virtual dispatch.
// Its type, once the receiver is added, is (Default)void.
return Linkage$.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkSelectionConfigListener.Default.class, "$$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Default$__constructor__", java.lang.invoke.MethodType.methodType(void.class, new Class<?> [] {}), android.net.wifi.IWifiNetworkSelectionConfigListener.Default.class), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(2, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(2, null, ex);
}
}
/**
 * Uses the same pattern as linkConstructor, with cell 3 for the site and cell 4 for the target.
 * The config argument, null included, is passed through unchanged.
 */
private static void linkOnResult(android.net.wifi.IWifiNetworkSelectionConfigListener.Default receiver, android.net.wifi.WifiNetworkSelectionConfig value) {
Linkage$ linked = Linkage$.cells.get(3);
if (linked == null) {
try {
linked = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onResult", onResultSiteType(), onResultHandle(), 0), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(3, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
site.getTarget().invokeExact( receiver, value);
return;
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodType onResultSiteType() {
// This type must equal the type of the handle in cell 4. If it differs, site raises
// WrongMethodTypeException, wrapped in BootstrapMethodError, and that error is cached in cell 3.
return java.lang.invoke.MethodType.methodType(void.class, new Class<?> [] {android.net.wifi.IWifiNetworkSelectionConfigListener.Default.class, android.net.wifi.WifiNetworkSelectionConfig.class});
}
private static java.lang.invoke.MethodHandle onResultHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(4) == null ?
    findOnResultHandle() : Linkage$.cells.get(4)
).get();
}
private static Linkage$ findOnResultHandle() {
try {
return Linkage$.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkSelectionConfigListener.Default.class, "$$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Default$onResult", java.lang.invoke.MethodType.methodType(void.class, new Class<?> [] {android.net.wifi.WifiNetworkSelectionConfig.class}), android.net.wifi.IWifiNetworkSelectionConfigListener.Default.class), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(4, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(4, null, ex);
}
}
/**
 * Cells 5 and 6 link the body that returns null. The (android.os.IBinder) cast on the result fixes
 * the call's return type, which invokeExact requires to match the site's (Default)IBinder exactly.
 */
private static android.os.IBinder linkAsBinder(android.net.wifi.IWifiNetworkSelectionConfigListener.Default receiver) {
Linkage$ linked = Linkage$.cells.get(5);
if (linked == null) {
try {
linked = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "asBinder", asBinderSiteType(), asBinderHandle(), 0), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(5, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
return (android.os.IBinder) site.getTarget().invokeExact( receiver);
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodType asBinderSiteType() {
return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, new Class<?> [] {android.net.wifi.IWifiNetworkSelectionConfigListener.Default.class});
}
private static java.lang.invoke.MethodHandle asBinderHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(6) == null ?
    findAsBinderHandle() : Linkage$.cells.get(6)
).get();
}
private static Linkage$ findAsBinderHandle() {
try {
return Linkage$.keep(6, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkSelectionConfigListener.Default.class, "$$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Default$asBinder", java.lang.invoke.MethodType.methodType(android.os.IBinder.class, new Class<?> [] {}), android.net.wifi.IWifiNetworkSelectionConfigListener.Default.class), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(6, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(6, null, ex);
}
}
/**
 * Cells 7 and 8 hold the site that bootstrapInit makes and the bootstrapInit handle. Its result
 * becomes __robo_data__ through $$robo$init.
 */
private static java.lang.Object linkInitializing(android.net.wifi.IWifiNetworkSelectionConfigListener.Default receiver) {
Linkage$ linked = Linkage$.cells.get(7);
if (linked == null) {
try {
// bootstrapInit takes only lookup, name and type, so no target handle or trailing int is passed.
// arguments[2] is still the type that site checks.
linked = Linkage$.keep(7, Linkage$.site(bootstrapInitHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", initializingType()), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(7, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
return (java.lang.Object) site.getTarget().invokeExact( receiver);
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodHandle bootstrapInitHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(8) == null ?
    findBootstrapInitHandle() : Linkage$.cells.get(8)
).get();
}
private static Linkage$ findBootstrapInitHandle() {
try {
// bootstrapInit has the shape (Lookup, String, MethodType)CallSite, which matches the three
// arguments passed to site in linkInitializing.
return Linkage$.keep(8, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?> [] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class})), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(8, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(8, null, ex);
}
}
/**
 * The initializing site must have type (Default)Object: it takes the new instance and returns the
 * value stored in __robo_data__.
 */
private static java.lang.invoke.MethodType initializingType() {
return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new Class<?> [] {android.net.wifi.IWifiNetworkSelectionConfigListener.Default.class});
}
  }
  /**
   *  Local-side IPC implementation stub class.
   */
  public static abstract class Stub extends android.os.Binder implements android.net.wifi.IWifiNetworkSelectionConfigListener, org.robolectric.internal.bytecode.ShadowedObject
  {
public transient java.lang.Object __robo_data__;
    /**
     * This is the code for onResult transactions. onTransact, getDefaultTransactionName and
     * Proxy.onResult use the literal 1 rather than this field, so changing the field alone changes
     * none of them.
     */
    static int TRANSACTION_onResult = 1;
/**
 * Registers this object as the local implementation for the descriptor. That lets asInterface,
 * given this binder in the same process, return the Stub itself instead of a Proxy.
 */
private void $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub$__constructor__(  )
    {
        this.attachInterface(this, "android.net.wifi.IWifiNetworkSelectionConfigListener");
    }

/**
 * A null binder gives null. If queryLocalInterface returns an object that implements this
 * interface, it is returned as it is; any other binder is wrapped in a new Proxy that sends calls
 * through transact.
 */
private static final android.net.wifi.IWifiNetworkSelectionConfigListener $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub$asInterface(android.os.IBinder obj)
    {
        if ((obj==null)) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface("android.net.wifi.IWifiNetworkSelectionConfigListener");
        if (((iin!=null)&&(iin instanceof android.net.wifi.IWifiNetworkSelectionConfigListener))) {
            return ((android.net.wifi.IWifiNetworkSelectionConfigListener)iin);
        }
        return new android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy(obj);
    }

private final android.os.IBinder $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub$asBinder()
    {
        return this;
    }

/**
 * Maps code 1 to "onResult" and every other code, including 0 and negative values, to null.
 */
private static final java.lang.String $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub$getDefaultTransactionName(int transactionCode)
    {
        switch (transactionCode)
        {
            case 1:
            {
                return "onResult";
            }
            default:
            {
                return null;
            }
        }
    }

private final java.lang.String $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub$getTransactionName(int transactionCode)
    {
        return android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.getDefaultTransactionName(transactionCode);
    }

/**
 * Only codes from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION must carry the interface token.
 * enforceInterface reads it and checks it against DESCRIPTOR before any argument is read, which
 * keeps the parcel's read position aligned with what Proxy wrote.
 */
private final boolean $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub$onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
            throws android.os.RemoteException
    {
        java.lang.String descriptor = android.net.wifi.IWifiNetworkSelectionConfigListener.DESCRIPTOR;
        if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(descriptor);
        }
        switch (code)
        {
            // INTERFACE_TRANSACTION falls outside the call range, so it carries no token check. It
            // is answered with the descriptor before the call switch.
            case android.os.IBinder.INTERFACE_TRANSACTION:
            {
                reply.writeString(descriptor);
                return true;
            }
        }
        switch (code)
        {
            // Reads a config that may be null through CREATOR and passes it to onResult. Nothing
            // is written to reply, which fits the one-way send in Proxy.onResult, and returning
            // true marks the code as handled.
            case 1:
            {
                android.net.wifi.WifiNetworkSelectionConfig _arg0;
                _arg0 = data.readTypedObject(android.net.wifi.WifiNetworkSelectionConfig.CREATOR);
                this.onResult(_arg0);
                return true;
            }
            default:
            {
                // Codes other than 1 and INTERFACE_TRANSACTION are left to Binder.onTransact.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

private final int $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub$getMaxTransactionId()
    {
        return 0;
    }
    private void __constructor__(  )
    {
        $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub$__constructor__(  );
    }
    /**
     * As in Default, $$robo$init runs before the constructor body, which is what attaches the
     * interface.
     */
    public Stub(  )
    {
        $$robo$init();
        linkConstructor(this);
    }
protected void $$robo$init() {
if (__robo_data__ == null) {
__robo_data__ = linkInitializing(this);
}}
public java.lang.Object $$robo$getData() {
return __robo_data__;
}
/**
 * Stub's cells 9 to 11 mirror Default's cells 0 to 2. Each nested class keeps separate cells
 * because its lookup object and site types name its own class.
 */
private static void linkConstructor(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub receiver) {
Linkage$ linked = Linkage$.cells.get(9);
if (linked == null) {
try {
linked = Linkage$.keep(9, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(9, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
site.getTarget().invokeExact( receiver);
return;
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodHandle bootstrapHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(10) == null ?
    findBootstrapHandle() : Linkage$.cells.get(10)
).get();
}
private static Linkage$ findBootstrapHandle() {
try {
return Linkage$.keep(10, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?> [] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class})), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(10, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(10, null, ex);
}
}
private static java.lang.invoke.MethodType constructorSiteType() {
return java.lang.invoke.MethodType.methodType(void.class, new Class<?> [] {android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class});
}
private static java.lang.invoke.MethodHandle constructorHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(11) == null ?
    findConstructorHandle() : Linkage$.cells.get(11)
).get();
}
private static Linkage$ findConstructorHandle() {
try {
return Linkage$.keep(11, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class, "$$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub$__constructor__", java.lang.invoke.MethodType.methodType(void.class, new Class<?> [] {}), android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(11, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(11, null, ex);
}
}
/**
     * Cast an IBinder object into an android.net.wifi.IWifiNetworkSelectionConfigListener interface,
     * generating a proxy if needed.
     */
public static android.net.wifi.IWifiNetworkSelectionConfigListener asInterface(android.os.IBinder obj) {
// asInterface is static, so the site comes from bootstrapStatic (cell 13) and its type
// (IBinder)IWifiNetworkSelectionConfigListener has no receiver. Cell 12 holds the site and cell 14
// the target.
Linkage$ linked = Linkage$.cells.get(12);
if (linked == null) {
try {
linked = Linkage$.keep(12, Linkage$.site(bootstrapStaticHandle(), java.lang.invoke.MethodHandles.lookup(), "asInterface", asInterfaceType(), asInterfaceHandle(), 0), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(12, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
return (android.net.wifi.IWifiNetworkSelectionConfigListener) site.getTarget().invokeExact( obj);
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodHandle bootstrapStaticHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(13) == null ?
    findBootstrapStaticHandle() : Linkage$.cells.get(13)
).get();
}
private static Linkage$ findBootstrapStaticHandle() {
try {
// bootstrapStatic has the same five-parameter shape as bootstrap but is a different method, so it
// gets its own cell, 13.
return Linkage$.keep(13, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapStatic", java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?> [] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class})), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(13, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(13, null, ex);
}
}
private static java.lang.invoke.MethodType asInterfaceType() {
return java.lang.invoke.MethodType.methodType(android.net.wifi.IWifiNetworkSelectionConfigListener.class, new Class<?> [] {android.os.IBinder.class});
}
private static java.lang.invoke.MethodHandle asInterfaceHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(14) == null ?
    findAsInterfaceHandle() : Linkage$.cells.get(14)
).get();
}
private static Linkage$ findAsInterfaceHandle() {
try {
// findStatic is used instead of findSpecial because the body is static, so the handle's type
// already equals asInterfaceType with no receiver added.
return Linkage$.keep(14, java.lang.invoke.MethodHandles.lookup().findStatic(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class, "$$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub$asInterface", java.lang.invoke.MethodType.methodType(android.net.wifi.IWifiNetworkSelectionConfigListener.class, new Class<?> [] {android.os.IBinder.class})), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(14, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(14, null, ex);
}
}
@Override
    public android.os.IBinder asBinder()
    {
// Cells 15 and 16 link a body that returns this, so a Stub is its own binder.
return linkAsBinder(this);
    }
private static android.os.IBinder linkAsBinder(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub receiver) {
Linkage$ linked = Linkage$.cells.get(15);
if (linked == null) {
try {
linked = Linkage$.keep(15, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "asBinder", asBinderSiteType(), asBinderHandle(), 0), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(15, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
return (android.os.IBinder) site.getTarget().invokeExact( receiver);
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodType asBinderSiteType() {
return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, new Class<?> [] {android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class});
}
private static java.lang.invoke.MethodHandle asBinderHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(16) == null ?
    findAsBinderHandle() : Linkage$.cells.get(16)
).get();
}
private static Linkage$ findAsBinderHandle() {
try {
return Linkage$.keep(16, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class, "$$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub$asBinder", java.lang.invoke.MethodType.methodType(android.os.IBinder.class, new Class<?> [] {}), android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(16, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(16, null, ex);
}
}
/**
 * Also static: cell 17 holds the bootstrapStatic site and cell 18 the handle. The site type
 * (int)String lets the int code pass through without boxing.
 */
public static java.lang.String getDefaultTransactionName(int transactionCode) {
Linkage$ linked = Linkage$.cells.get(17);
if (linked == null) {
try {
linked = Linkage$.keep(17, Linkage$.site(bootstrapStaticHandle(), java.lang.invoke.MethodHandles.lookup(), "getDefaultTransactionName", defaultTransactionNameType(), defaultTransactionNameHandle(), 0), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(17, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
return (java.lang.String) site.getTarget().invokeExact( transactionCode);
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodType defaultTransactionNameType() {
return java.lang.invoke.MethodType.methodType(java.lang.String.class, new Class<?> [] {int.class});
}
private static java.lang.invoke.MethodHandle defaultTransactionNameHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(18) == null ?
    findDefaultTransactionNameHandle() : Linkage$.cells.get(18)
).get();
}
private static Linkage$ findDefaultTransactionNameHandle() {
try {
return Linkage$.keep(18, java.lang.invoke.MethodHandles.lookup().findStatic(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class, "$$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub$getDefaultTransactionName", java.lang.invoke.MethodType.methodType(java.lang.String.class, new Class<?> [] {int.class})), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(18, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(18, null, ex);
}
}
@Override
    public java.lang.String getTransactionName(int transactionCode) {
// An instance method linked through cells 19 and 20. Its body calls getDefaultTransactionName, so
// both give the same name for the same code, for example "onResult" for 1.
Linkage$ linked = Linkage$.cells.get(19);
if (linked == null) {
try {
linked = Linkage$.keep(19, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "getTransactionName", transactionNameSiteType(), getTransactionNameHandle(), 0), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(19, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
return (java.lang.String) site.getTarget().invokeExact( this, transactionCode);
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodType transactionNameSiteType() {
return java.lang.invoke.MethodType.methodType(java.lang.String.class, new Class<?> [] {android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class, int.class});
}
private static java.lang.invoke.MethodHandle getTransactionNameHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(20) == null ?
    findGetTransactionNameHandle() : Linkage$.cells.get(20)
).get();
}
private static Linkage$ findGetTransactionNameHandle() {
try {
return Linkage$.keep(20, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class, "$$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub$getTransactionName", java.lang.invoke.MethodType.methodType(java.lang.String.class, new Class<?> [] {int.class}), android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(20, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(20, null, ex);
}
}
@Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
// Cells 21 and 22 link the dispatch body. A RemoteException, or a SecurityException from
// enforceInterface, leaves the body through pass unchanged rather than wrapped.
Linkage$ linked = Linkage$.cells.get(21);
if (linked == null) {
try {
linked = Linkage$.keep(21, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onTransact", onTransactSiteType(), onTransactHandle(), 0), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(21, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
// The (boolean) cast and the argument types give invokeExact the exact type (Stub, int, Parcel,
// Parcel, int)boolean that onTransactSiteType declares.
return (boolean) site.getTarget().invokeExact( this, code, data, reply, flags);
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodType onTransactSiteType() {
return java.lang.invoke.MethodType.methodType(boolean.class, new Class<?> [] {android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class, int.class, android.os.Parcel.class, android.os.Parcel.class, int.class});
}
private static java.lang.invoke.MethodHandle onTransactHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(22) == null ?
    findOnTransactHandle() : Linkage$.cells.get(22)
).get();
}
private static Linkage$ findOnTransactHandle() {
try {
return Linkage$.keep(22, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class, "$$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub$onTransact", java.lang.invoke.MethodType.methodType(boolean.class, new Class<?> [] {int.class, android.os.Parcel.class, android.os.Parcel.class, int.class}), android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(22, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(22, null, ex);
}
}
@Override
    public int getMaxTransactionId() {
// Cells 23 and 24 link a body that always returns 0.
Linkage$ linked = Linkage$.cells.get(23);
if (linked == null) {
try {
linked = Linkage$.keep(23, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "getMaxTransactionId", maxTransactionIdSiteType(), maxTransactionIdHandle(), 0), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(23, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
return (int) site.getTarget().invokeExact( this);
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodType maxTransactionIdSiteType() {
return java.lang.invoke.MethodType.methodType(int.class, new Class<?> [] {android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class});
}
private static java.lang.invoke.MethodHandle maxTransactionIdHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(24) == null ?
    findMaxTransactionIdHandle() : Linkage$.cells.get(24)
).get();
}
private static Linkage$ findMaxTransactionIdHandle() {
try {
return Linkage$.keep(24, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class, "$$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub$getMaxTransactionId", java.lang.invoke.MethodType.methodType(int.class, new Class<?> [] {}), android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(24, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(24, null, ex);
}
}
private static java.lang.Object linkInitializing(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub receiver) {
// Cells 25 and 26 mirror Default's cells 7 and 8, with the type (Stub)Object.
Linkage$ linked = Linkage$.cells.get(25);
if (linked == null) {
try {
linked = Linkage$.keep(25, Linkage$.site(bootstrapInitHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", initializingType()), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(25, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
return (java.lang.Object) site.getTarget().invokeExact( receiver);
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodHandle bootstrapInitHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(26) == null ?
    findBootstrapInitHandle() : Linkage$.cells.get(26)
).get();
}
private static Linkage$ findBootstrapInitHandle() {
try {
return Linkage$.keep(26, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?> [] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class})), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(26, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(26, null, ex);
}
}
private static java.lang.invoke.MethodType initializingType() {
return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new Class<?> [] {android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.class});
}
    /**
     * Client side of the interface: it holds a remote binder and turns each onResult call into a
     * one-way transaction on that binder.
     */
    private static class Proxy implements android.net.wifi.IWifiNetworkSelectionConfigListener, org.robolectric.internal.bytecode.ShadowedObject
    {
public transient java.lang.Object __robo_data__;
      /**
       * The binder that receives every onResult transaction and that asBinder returns. Only the
       * one-argument constructor assigns it.
       */
      private android.os.IBinder mRemote;
private void $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub_Proxy$__constructor__(android.os.IBinder remote)
      {
        mRemote = remote;
      }
@Override
      public android.os.IBinder asBinder()
      {
// Cells 30 and 31 link the body that returns mRemote, so callers get the remote binder, not the
// Proxy.
return (android.os.IBinder) linkAsBinder(this);
      }
private final android.os.IBinder $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub_Proxy$asBinder()
      {
        return mRemote;
      }
public java.lang.String getInterfaceDescriptor()
      {
// Cells 32 and 33 link a body that returns DESCRIPTOR.
return (java.lang.String) linkGetInterfaceDescriptor(this);
      }
private final java.lang.String $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub_Proxy$getInterfaceDescriptor()
      {
        return android.net.wifi.IWifiNetworkSelectionConfigListener.DESCRIPTOR;
      }
@java.lang.Override public void onResult(android.net.wifi.WifiNetworkSelectionConfig value) throws android.os.RemoteException
{
linkOnResult(this, value);
}
/**
 * The parcel comes from Parcel.obtain and is recycled in finally, even if a write or transact
 * throws.
 */
private final void $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub_Proxy$onResult(android.net.wifi.WifiNetworkSelectionConfig value) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken("android.net.wifi.IWifiNetworkSelectionConfigListener");
// A null config is written as a marker that readTypedObject in Stub.onTransact turns back into
// null. Flags 0 means no special write flags.
_data.writeTypedObject(value, 0);
// Code 1 selects onResult in Stub.onTransact. With FLAG_ONEWAY and no reply parcel, the call does
// not wait for the remote onResult to run.
mRemote.transact(1, _data, null, android.os.IBinder.FLAG_ONEWAY);
} finally {
_data.recycle();
}
}
private void __constructor__(android.os.IBinder remote)
      {
        $$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub_Proxy$__constructor__(remote);
      }
      /**
       * Package-private, so asInterface is the normal way to get a Proxy. Runs $$robo$init, then
       * stores remote through cells 27 to 29.
       */
      Proxy(android.os.IBinder remote)
      {
        $$robo$init();
        linkConstructor(this, remote);
      }
      /**
       * Runs only $$robo$init and no constructor body, so mRemote stays null for a Proxy made this
       * way.
       */
      public Proxy(  )
      {
$$robo$init();
      }
protected void $$robo$init() {
if (__robo_data__ == null) {
__robo_data__ = linkInitializing(this);
}}
public java.lang.Object $$robo$getData() {
return __robo_data__;
}
/**
 * The site type is (Proxy, IBinder)void, and the remote binder goes straight to the body that
 * assigns mRemote.
 */
private static void linkConstructor(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy receiver, android.os.IBinder remote) {
Linkage$ linked = Linkage$.cells.get(27);
if (linked == null) {
try {
linked = Linkage$.keep(27, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(27, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
site.getTarget().invokeExact( receiver, remote);
return;
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodHandle bootstrapHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(28) == null ?
    findBootstrapHandle() : Linkage$.cells.get(28)
).get();
}
private static Linkage$ findBootstrapHandle() {
try {
return Linkage$.keep(28, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?> [] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class})), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(28, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(28, null, ex);
}
}
private static java.lang.invoke.MethodType constructorSiteType() {
return java.lang.invoke.MethodType.methodType(void.class, new Class<?> [] {android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy.class, android.os.IBinder.class});
}
private static java.lang.invoke.MethodHandle constructorHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(29) == null ?
    findConstructorHandle() : Linkage$.cells.get(29)
).get();
}
private static Linkage$ findConstructorHandle() {
try {
return Linkage$.keep(29, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy.class, "$$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub_Proxy$__constructor__", java.lang.invoke.MethodType.methodType(void.class, new Class<?> [] {android.os.IBinder.class}), android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy.class), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(29, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(29, null, ex);
}
}
/**
 * Cells 30 and 31 are linked once and then shared by every Proxy instance. Only the receiver
 * passed to invokeExact differs between calls.
 */
private static android.os.IBinder linkAsBinder(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy receiver) {
Linkage$ linked = Linkage$.cells.get(30);
if (linked == null) {
try {
linked = Linkage$.keep(30, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "asBinder", asBinderSiteType(), asBinderHandle(), 0), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(30, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
return (android.os.IBinder) site.getTarget().invokeExact( receiver);
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodType asBinderSiteType() {
return java.lang.invoke.MethodType.methodType(android.os.IBinder.class, new Class<?> [] {android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy.class});
}
private static java.lang.invoke.MethodHandle asBinderHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(31) == null ?
    findAsBinderHandle() : Linkage$.cells.get(31)
).get();
}
private static Linkage$ findAsBinderHandle() {
try {
return Linkage$.keep(31, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy.class, "$$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub_Proxy$asBinder", java.lang.invoke.MethodType.methodType(android.os.IBinder.class, new Class<?> [] {}), android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy.class), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(31, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(31, null, ex);
}
}
/**
 * The (String) cast on invokeExact's result must match getInterfaceDescriptorSiteType,
 * (Proxy)String.
 */
private static java.lang.String linkGetInterfaceDescriptor(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy receiver) {
Linkage$ linked = Linkage$.cells.get(32);
if (linked == null) {
try {
linked = Linkage$.keep(32, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "getInterfaceDescriptor", getInterfaceDescriptorSiteType(), getInterfaceDescriptorHandle(), 0), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(32, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
return (java.lang.String) site.getTarget().invokeExact( receiver);
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodType getInterfaceDescriptorSiteType() {
return java.lang.invoke.MethodType.methodType(java.lang.String.class, new Class<?> [] {android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy.class});
}
private static java.lang.invoke.MethodHandle getInterfaceDescriptorHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(33) == null ?
    findGetInterfaceDescriptorHandle() : Linkage$.cells.get(33)
).get();
}
private static Linkage$ findGetInterfaceDescriptorHandle() {
try {
return Linkage$.keep(33, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy.class, "$$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub_Proxy$getInterfaceDescriptor", java.lang.invoke.MethodType.methodType(java.lang.String.class, new Class<?> [] {}), android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy.class), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(33, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(33, null, ex);
}
}
/**
 * Cells 34 and 35 link the body that transacts. A RemoteException from transact reaches the caller
 * of onResult unchanged through pass.
 */
private static void linkOnResult(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy receiver, android.net.wifi.WifiNetworkSelectionConfig value) {
Linkage$ linked = Linkage$.cells.get(34);
if (linked == null) {
try {
linked = Linkage$.keep(34, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onResult", onResultSiteType(), onResultHandle(), 0), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(34, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
site.getTarget().invokeExact( receiver, value);
return;
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodType onResultSiteType() {
return java.lang.invoke.MethodType.methodType(void.class, new Class<?> [] {android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy.class, android.net.wifi.WifiNetworkSelectionConfig.class});
}
private static java.lang.invoke.MethodHandle onResultHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(35) == null ?
    findOnResultHandle() : Linkage$.cells.get(35)
).get();
}
private static Linkage$ findOnResultHandle() {
try {
return Linkage$.keep(35, java.lang.invoke.MethodHandles.lookup().findSpecial(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy.class, "$$robo$$android_net_wifi_IWifiNetworkSelectionConfigListener_Stub_Proxy$onResult", java.lang.invoke.MethodType.methodType(void.class, new Class<?> [] {android.net.wifi.WifiNetworkSelectionConfig.class}), android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy.class), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(35, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(35, null, ex);
}
}
private static java.lang.Object linkInitializing(android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy receiver) {
// Cells 36 and 37 are the last two of the 38 in Linkage$.cells. A new link method needs a fresh
// index and a larger array.
Linkage$ linked = Linkage$.cells.get(36);
if (linked == null) {
try {
linked = Linkage$.keep(36, Linkage$.site(bootstrapInitHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", initializingType()), null);
} catch(java.lang.LinkageError ex) {
linked = Linkage$.keep(36, null, ex);
}
}
try {java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) linked.get();
return (java.lang.Object) site.getTarget().invokeExact( receiver);
} catch(java.lang.Throwable ex) {
throw Linkage$.pass(ex);
}
}
private static java.lang.invoke.MethodHandle bootstrapInitHandle() {
return (java.lang.invoke.MethodHandle) (Linkage$.cells.get(37) == null ?
    findBootstrapInitHandle() : Linkage$.cells.get(37)
).get();
}
private static Linkage$ findBootstrapInitHandle() {
try {
return Linkage$.keep(37, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?> [] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class})), null);
} catch(java.lang.ReflectiveOperationException ex) {
return Linkage$.keep(37, null, Linkage$.failure(ex));
} catch(java.lang.LinkageError ex) {
return Linkage$.keep(37, null, ex);
}
}
private static java.lang.invoke.MethodType initializingType() {
return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new Class<?> [] {android.net.wifi.IWifiNetworkSelectionConfigListener.Stub.Proxy.class});
}
    }
  }
/**
 * The interface's only callback, carried as transaction code 1 by both Stub and Proxy. Because
 * Proxy sends it one-way, the caller does not wait for the implementation to finish.
 */
void onResult(android.net.wifi.WifiNetworkSelectionConfig config) throws android.os.RemoteException;

  /**
   * Caches each resolved call site or method handle by cell index, or the linkage error
   * that resolving it raised, so later calls see the same outcome.
   */
  final class Linkage$
  {
    /**
     * Indices 0 to 37 are shared by Default, Stub and Proxy. Each index must belong to one site or
     * handle only, or two links would read each other's result.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(38);
    /**
     * Every keep call in this interface passes either a value or an error, never both. get()
     * relies on this by checking error first.
     */
    final Object value;
    final LinkageError error;

    /**
     * Both fields are final, so once a Linkage$ object is stored in a cell, its outcome never
     * changes.
     */
    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    // The first result stored in a cell wins.
    static Linkage$ keep(int cell, Object value, LinkageError error) {
      // If threads race, the loser's compareAndSet fails and its result is dropped. For example,
      // thread A stores a site, then thread B tries to store an error: reading the cell back still
      // gives B the site stored by A.
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    /**
     * A cached failure is thrown again on each call, so a link that failed once fails the same way
     * every time.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    // Runs the bootstrap method; arguments[2] is the expected call site type.
    static Object site(MethodHandle bootstrap, Object... arguments) {
      // Errors thrown by the bootstrap method pass through the Error catch below; any other
      // throwable is wrapped in BootstrapMethodError.
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        // For example, if bootstrap returns a site of type (Default)Object when (Default)void was
        // requested, WrongMethodTypeException is thrown. The Throwable catch wraps it in
        // BootstrapMethodError, a LinkageError that the link methods cache.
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
     * Accepts only a bootstrap method with at least two parameters whose first is Lookup; anything
     * else throws BootstrapMethodError before the bootstrap method is invoked.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        // The identity handle for the Class in arguments[2] converts the bootstrap result to that
        // class. If the result does not fit, a ClassCastException follows, which is then wrapped
        // in BootstrapMethodError.
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    // Maps a reflective lookup failure to the linkage error the JVM would raise.
    static LinkageError failure(ReflectiveOperationException thrown) {
      // For example, a NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause
      // is that exception, while any exception whose cause is already a LinkageError returns that
      // cause itself. Any type not matched below becomes IncompatibleClassChangeError.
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
      // The new error's cause is the exception's own cause when there is one, and otherwise the
      // exception itself, so the underlying reason stays in the chain.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // In the form throw Linkage$.pass(ex), T is inferred as RuntimeException, so callers need
      // not declare checked exceptions. The unchecked cast does nothing at run time, and the
      // method never returns; the return type exists only so callers can write throw.
      throw (T) thrown;
    }
  }
}
