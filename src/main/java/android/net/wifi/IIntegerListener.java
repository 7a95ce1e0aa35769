/*
 * Defines a one-method binder interface that passes a single int to a listener. It has a
 * do-nothing Default, a Stub that unpacks incoming Parcels and calls onResult, and a Proxy that
 * packs the int into a one-way transaction on a remote IBinder. Each public method and constructor
 * of the three classes only calls a private static site method, which links a CallSite through
 * Robolectric's InvokeDynamicSupport bootstrap and then invokes that site's target. The bootstrap
 * is handed a handle to the matching private $$robo$$ body. Linked sites, handles and link
 * failures are kept in the shared Linkage.cells array, one fixed index per site, so each slot is
 * written once and then read by every instance. The constructors first fill __robo_data__ through
 * the initializing site and, except for Proxy's no-argument one, then run their constructor site.
 */
package android.net.wifi;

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
 * Besides the binder contract, the interface also declares Robolectric's InstrumentedInterface,
 * and each nested class implements ShadowedObject so that $$robo$getData can hand out its
 * per-instance data.
 */
public interface IIntegerListener extends IInterface, InstrumentedInterface {
  /**
   * The proxy writes this token at the head of every call Parcel, and the stub checks it with
   * enforceInterface. It is also the key that attachInterface registers and queryLocalInterface
   * looks up, so all three uses must keep the same string.
   */
  String DESCRIPTOR = "android.net.wifi.IIntegerListener";

  /**
   * Default implementation for IIntegerListener.
   */
  class Default implements IIntegerListener, ShadowedObject {

    /**
     * This private method calls the empty body directly and never goes through constructorSite.
     * The public constructor takes the linked path instead.
     */
    private void __constructor__() {
      {
        $$robo$$android_net_wifi_IIntegerListener_Default$__constructor__();
      }
    }

    /**
     * Holds whatever the initializing call site returns for this instance. It stays null until
     * $$robo$init runs, and it is transient, so Java serialization skips it.
     */
    public transient Object __robo_data__;

    /**
     * The order matters: the data slot is filled before the constructor site runs, so anything the
     * linked target does on construction can already see __robo_data__.
     */
    public Default() {
      {
        $$robo$init();
        constructorSite(this);
      }
    }

    /**
     * The call's effect is whatever the linked site target does. The plain body this site is given
     * is empty, so a Default listener ignores the value unless the target does something else.
     */
    public void onResult(int value) throws android.os.RemoteException {
      {
        onResultSite(this, value);
      }
    }

    /**
     * Goes through the asBinder site, whose plain body returns null. A Default therefore has no
     * binder of its own to hand to another process.
     */
    public android.os.IBinder asBinder() {
      {
        return asBinderSite(this);
      }
    }

    /**
     * The null check makes the method idempotent. A second call, for example from a subclass
     * constructor, keeps the first data object rather than asking the site again.
     */
    protected void $$robo$init() {
      if (__robo_data__ == null)
        __robo_data__ = initializingSite(this);
    }

    public Object $$robo$getData() {
      return __robo_data__;
    }

    /**
     * Uses cell 0, and every site method follows the same pattern. It reads the cell, links on
     * first use, caches either the CallSite or the LinkageError, and invokes the target. Once a
     * cell is set it is never replaced, so later calls skip linking entirely.
     */
    private static void constructorSite(android.net.wifi.IIntegerListener.Default instance) {
      {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
          try {
            // The five values match bootstrapType: the lookup, the name "__constructor__", the
            // site type (Default)void, the handle of the private body, and the trailing int 0.
            // Linkage.site then checks that the returned target really has the site type.
            linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorImplHandle(), 0), null);
          }
          catch (LinkageError rethrow) {
            // The failure is cached as well. Every later construction rethrows the same error from
            // get() instead of trying to link again. Errors that are not LinkageErrors escape
            // uncached, so the next call will try again.
            linkage = Linkage.keep(0, null, rethrow);
          }
        }
        // invokeExact needs the call's static types to match the target type exactly, which here
        // is one Default argument and a void result. A different argument or result type would
        // throw WrongMethodTypeException.
        try {
          ((CallSite)linkage.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable rethrow) {
          // Linkage.pass rethrows the throwable unchanged, checked ones included. Writing it as a
          // throw statement lets the compiler see that this path never falls through.
          throw Linkage.pass(rethrow);
        }
      }
    }

    /**
     * Cell 1 caches Robolectric's bootstrap method, which serves the instance methods of Default.
     * Stub and Proxy each look up their own copy in cells 10 and 28.
     */
    private static MethodHandle bootstrapHandle() {
      Linkage linkage = Linkage.cells.get(1);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        }
        catch (ReflectiveOperationException rethrow) {
          // A reflective failure such as NoSuchMethodException is turned into the matching
          // LinkageError by Linkage.failure, so the single catch around site() in the callers can
          // cache it.
          linkage = Linkage.keep(1, null, Linkage.failure(rethrow));
        }
        catch (LinkageError rethrow) {
          linkage = Linkage.keep(1, null, rethrow);
        }
      }
      return (MethodHandle)linkage.get();
    }

    private static MethodType bootstrapType() {
      // This is the type of the bootstrap method: a Lookup, a name, a site type, an implementation
      // handle and an int, returning a CallSite. findStatic fails if the method's declared type
      // differs.
      return MethodType.methodType(CallSite.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class});
    }

    private static MethodType constructorSiteType() {
      return MethodType.methodType(void.class, new Class<?>[]{IIntegerListener.Default.class});
    }

    /**
     * findSpecial with Default as the special caller binds the private body without virtual
     * dispatch. The handle's type gains a leading Default receiver, (Default)void, which matches
     * constructorSiteType.
     */
    private static MethodHandle constructorImplHandle() {
      Linkage linkage = Linkage.cells.get(2);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(android.net.wifi.IIntegerListener.Default.class, "$$robo$$android_net_wifi_IIntegerListener_Default$__constructor__", constructorImplType(), android.net.wifi.IIntegerListener.Default.class), null);
        }
        catch (ReflectiveOperationException rethrow) {
          linkage = Linkage.keep(2, null, Linkage.failure(rethrow));
        }
        catch (LinkageError rethrow) {
          linkage = Linkage.keep(2, null, rethrow);
        }
      }
      return (MethodHandle)linkage.get();
    }

    private static MethodType constructorImplType() {
      return MethodType.methodType(void.class, new Class<?>[]{});
    }

    private void $$robo$$android_net_wifi_IIntegerListener_Default$__constructor__() {
    }

    /**
     * Cells 3 and 4 hold the onResult site and its body handle. The int is passed straight through
     * to the target.
     */
    private static void onResultSite(android.net.wifi.IIntegerListener.Default instance, int value) {
      {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onResult", onResultSiteType(), onResultImplHandle(), 0), null);
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(3, null, rethrow);
          }
        }
        try {
          ((CallSite)linkage.get()).getTarget().invokeExact(instance, value);
        }
        catch (Throwable rethrow) {
          throw Linkage.pass(rethrow);
        }
      }
    }

    private static MethodType onResultSiteType() {
      return MethodType.methodType(void.class, new Class<?>[]{IIntegerListener.Default.class, int.class});
    }

    private static MethodHandle onResultImplHandle() {
      Linkage linkage = Linkage.cells.get(4);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(android.net.wifi.IIntegerListener.Default.class, "$$robo$$android_net_wifi_IIntegerListener_Default$onResult", onResultImplType(), android.net.wifi.IIntegerListener.Default.class), null);
        }
        catch (ReflectiveOperationException rethrow) {
          linkage = Linkage.keep(4, null, Linkage.failure(rethrow));
        }
        catch (LinkageError rethrow) {
          linkage = Linkage.keep(4, null, rethrow);
        }
      }
      return (MethodHandle)linkage.get();
    }

    private static MethodType onResultImplType() {
      return MethodType.methodType(void.class, new Class<?>[]{int.class});
    }

    /**
     * The default callback body is empty, so a value sent to a Default listener is dropped.
     */
    private final void $$robo$$android_net_wifi_IIntegerListener_Default$onResult(int value) throws android.os.RemoteException {
    }

    private static android.os.IBinder asBinderSite(android.net.wifi.IIntegerListener.Default instance) {
      {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderSiteType(), asBinderImplHandle(), 0), null);
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(5, null, rethrow);
          }
        }
        try {
          // The cast to IBinder gives invokeExact the return type it must match. Without the cast,
          // the call would be typed as returning Object and would fail against the
          // (Default)IBinder target.
          return (android.os.IBinder)((CallSite)linkage.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable rethrow) {
          throw Linkage.pass(rethrow);
        }
      }
    }

    private static MethodType asBinderSiteType() {
      return MethodType.methodType(android.os.IBinder.class, new Class<?>[]{IIntegerListener.Default.class});
    }

    private static MethodHandle asBinderImplHandle() {
      Linkage linkage = Linkage.cells.get(6);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(android.net.wifi.IIntegerListener.Default.class, "$$robo$$android_net_wifi_IIntegerListener_Default$asBinder", asBinderImplType(), android.net.wifi.IIntegerListener.Default.class), null);
        }
        catch (ReflectiveOperationException rethrow) {
          linkage = Linkage.keep(6, null, Linkage.failure(rethrow));
        }
        catch (LinkageError rethrow) {
          linkage = Linkage.keep(6, null, rethrow);
        }
      }
      return (MethodHandle)linkage.get();
    }

    private static MethodType asBinderImplType() {
      return MethodType.methodType(android.os.IBinder.class, new Class<?>[]{});
    }

    /**
     * The fallback body has no binder to return, so it returns null.
     */
    private final android.os.IBinder $$robo$$android_net_wifi_IIntegerListener_Default$asBinder() {
      return null;
    }

    /**
     * The initializing site uses the three-argument bootstrapInit: there is no implementation
     * handle and no trailing int. Its target maps the instance to the Object stored in
     * __robo_data__.
     */
    private static Object initializingSite(android.net.wifi.IIntegerListener.Default instance) {
      {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(7, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(7, null, rethrow);
          }
        }
        try {
          return (Object)((CallSite)linkage.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable rethrow) {
          throw Linkage.pass(rethrow);
        }
      }
    }

    /**
     * Cell 8 caches bootstrapInit. It is found with the shorter type from initBootstrapType, which
     * has no handle or int parameters.
     */
    private static MethodHandle initBootstrapHandle() {
      Linkage linkage = Linkage.cells.get(8);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        }
        catch (ReflectiveOperationException rethrow) {
          linkage = Linkage.keep(8, null, Linkage.failure(rethrow));
        }
        catch (LinkageError rethrow) {
          linkage = Linkage.keep(8, null, rethrow);
        }
      }
      return (MethodHandle)linkage.get();
    }

    private static MethodType initBootstrapType() {
      return MethodType.methodType(CallSite.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType initializingSiteType() {
      return MethodType.methodType(Object.class, new Class<?>[]{IIntegerListener.Default.class});
    }
  }

  /**
   * Local-side IPC implementation stub class.
   */
  abstract class Stub extends Binder implements IIntegerListener, ShadowedObject {

    /**
     * This direct path runs the body, including attachInterface, without going through the
     * constructor site.
     */
    private void __constructor__() {
      {
        $$robo$$android_net_wifi_IIntegerListener_Stub$__constructor__();
      }
    }

    /**
     * The body behind asInterface. Null maps to null. A binder that has this interface attached in
     * the same process yields that local object itself, so no Parcel is involved. Any other binder
     * is wrapped in a new Proxy.
     */
    private static final IIntegerListener $$robo$$android_net_wifi_IIntegerListener_Stub$asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // The instanceof test guards against a local interface registered under the same descriptor
      // but of another type. That case falls back to a Proxy instead of a ClassCastException.
      if (((iin != null) && (iin instanceof IIntegerListener))) {
        return ((IIntegerListener) iin);
      }
      return new android.net.wifi.IIntegerListener.Stub.Proxy(obj);
    }

    private final android.os.IBinder $$robo$$android_net_wifi_IIntegerListener_Stub$asBinder() {
      return this;
    }

    /**
     * Only FIRST_CALL_TRANSACTION has a name, "onResult". Every other code, INTERFACE_TRANSACTION
     * included, yields null.
     */
    private static final String $$robo$$android_net_wifi_IIntegerListener_Stub$getDefaultTransactionName(int transactionCode) {
      switch (transactionCode) {
        case android.os.IBinder.FIRST_CALL_TRANSACTION:
        return "onResult";
        default:
        return null;
      }
    }

    /**
     * Delegates to the public static method, so a name lookup passes through both the
     * getTransactionName site and the getDefaultTransactionName site.
     */
    private final String $$robo$$android_net_wifi_IIntegerListener_Stub$getTransactionName(int transactionCode) {
      return Stub.getDefaultTransactionName(transactionCode);
    }

    /**
     * Dispatches an incoming transaction by its code. Only codes handled here return true from
     * this switch. Unknown codes go to Binder's own handling, whose result is returned.
     */
    private final boolean $$robo$$android_net_wifi_IIntegerListener_Stub$onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String descriptor = DESCRIPTOR;
      // The interface token is checked only for user call codes. INTERFACE_TRANSACTION lies
      // outside that range and carries no token, so checking it there would reject a plain
      // descriptor query.
      if (((code >= FIRST_CALL_TRANSACTION) && (code <= LAST_CALL_TRANSACTION))) {
        data.enforceInterface(descriptor);
      }
      switch (code) {
        case INTERFACE_TRANSACTION:
        // Answers a descriptor query by writing DESCRIPTOR into the reply.
        reply.writeString(descriptor);
        return true;
        case android.os.IBinder.FIRST_CALL_TRANSACTION:
        {
          int _arg0;
          // Reads exactly the one int the proxy wrote after the token. Reading order must match
          // Proxy's writing order.
          _arg0 = data.readInt();
          // This calls the public onResult, so the subclass's implementation runs. Nothing is
          // written to reply because the proxy sends the call one way with a null reply.
          this.onResult(_arg0);
        }
        return true;
        default:
        return super.onTransact(code, data, reply, flags);
      }
    }

    /**
     * Returns the highest transaction offset, 0, which matches TRANSACTION_onResult at
     * FIRST_CALL_TRANSACTION + 0.
     */
    private final int $$robo$$android_net_wifi_IIntegerListener_Stub$getMaxTransactionId() {
      return 0;
    }

    public transient Object __robo_data__;

    /**
     * As in Default, the data slot is filled first. The constructor site then runs the body that
     * attaches this stub under DESCRIPTOR.
     */
    public Stub() {
      {
        $$robo$init();
        constructorSite(this);
      }
    }

    /**
     * Static, so it goes through a site linked with bootstrapStatic and has no receiver argument.
     */
    public static android.net.wifi.IIntegerListener asInterface(android.os.IBinder binder) {
      {
        return asInterfaceSite(binder);
      }
    }

    public android.os.IBinder asBinder() {
      {
        return asBinderSite(this);
      }
    }

    public static String getDefaultTransactionName(int transactionCode) {
      {
        return getDefaultTransactionNameSite(transactionCode);
      }
    }

    public String getTransactionName(int transactionCode) {
      {
        return getTransactionNameSite(this, transactionCode);
      }
    }

    /**
     * All incoming transactions pass through this site before reaching the dispatch body. Checked
     * exceptions from the target, such as RemoteException, are rethrown unchanged by Linkage.pass.
     */
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      {
        return onTransactSite(this, code, data, reply, flags);
      }
    }

    public int getMaxTransactionId() {
      {
        return getMaxTransactionIdSite(this);
      }
    }

    protected void $$robo$init() {
      if (__robo_data__ == null)
        __robo_data__ = initializingSite(this);
    }

    public Object $$robo$getData() {
      return __robo_data__;
    }

    private static void constructorSite(android.net.wifi.IIntegerListener.Stub instance) {
      {
        // Stub uses cells 9 to 26, which are separate from Default's 0 to 8 and Proxy's 27 to 37.
        // The indexes must stay unique across the three classes, or one site would receive
        // another's cached value.
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorImplHandle(), 0), null);
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(9, null, rethrow);
          }
        }
        try {
          ((CallSite)linkage.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable rethrow) {
          throw Linkage.pass(rethrow);
        }
      }
    }

    private static MethodHandle bootstrapHandle() {
      Linkage linkage = Linkage.cells.get(10);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        }
        catch (ReflectiveOperationException rethrow) {
          linkage = Linkage.keep(10, null, Linkage.failure(rethrow));
        }
        catch (LinkageError rethrow) {
          linkage = Linkage.keep(10, null, rethrow);
        }
      }
      return (MethodHandle)linkage.get();
    }

    private static MethodType bootstrapType() {
      return MethodType.methodType(CallSite.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class});
    }

    private static MethodType constructorSiteType() {
      return MethodType.methodType(void.class, new Class<?>[]{IIntegerListener.Stub.class});
    }

    private static MethodHandle constructorImplHandle() {
      Linkage linkage = Linkage.cells.get(11);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(11, MethodHandles.lookup().findSpecial(android.net.wifi.IIntegerListener.Stub.class, "$$robo$$android_net_wifi_IIntegerListener_Stub$__constructor__", constructorImplType(), android.net.wifi.IIntegerListener.Stub.class), null);
        }
        catch (ReflectiveOperationException rethrow) {
          linkage = Linkage.keep(11, null, Linkage.failure(rethrow));
        }
        catch (LinkageError rethrow) {
          linkage = Linkage.keep(11, null, rethrow);
        }
      }
      return (MethodHandle)linkage.get();
    }

    private static MethodType constructorImplType() {
      return MethodType.methodType(void.class, new Class<?>[]{});
    }

    private static android.net.wifi.IIntegerListener asInterfaceSite(android.os.IBinder binder) {
      {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
          try {
            // Static methods link through bootstrapStatic. Their site type,
            // (IBinder)IIntegerListener, has no leading instance parameter.
            linkage = Linkage.keep(12, Linkage.site(bootstrapStaticHandle(), MethodHandles.lookup(), "asInterface", asInterfaceSiteType(), asInterfaceImplHandle(), 0), null);
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(12, null, rethrow);
          }
        }
        try {
          return (android.net.wifi.IIntegerListener)((CallSite)linkage.get()).getTarget().invokeExact(binder);
        }
        catch (Throwable rethrow) {
          throw Linkage.pass(rethrow);
        }
      }
    }

    private static MethodHandle bootstrapStaticHandle() {
      Linkage linkage = Linkage.cells.get(13);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(13, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", bootstrapType()), null);
        }
        catch (ReflectiveOperationException rethrow) {
          linkage = Linkage.keep(13, null, Linkage.failure(rethrow));
        }
        catch (LinkageError rethrow) {
          linkage = Linkage.keep(13, null, rethrow);
        }
      }
      return (MethodHandle)linkage.get();
    }

    private static MethodType asInterfaceSiteType() {
      return MethodType.methodType(android.net.wifi.IIntegerListener.class, new Class<?>[]{android.os.IBinder.class});
    }

    private static MethodHandle asInterfaceImplHandle() {
      Linkage linkage = Linkage.cells.get(14);
      if (linkage == null) {
        try {
          // A static body is found with findStatic using the site type itself. No receiver is
          // added, so the handle type equals asInterfaceSiteType.
          linkage = Linkage.keep(14, MethodHandles.lookup().findStatic(android.net.wifi.IIntegerListener.Stub.class, "$$robo$$android_net_wifi_IIntegerListener_Stub$asInterface", asInterfaceSiteType()), null);
        }
        catch (ReflectiveOperationException rethrow) {
          linkage = Linkage.keep(14, null, Linkage.failure(rethrow));
        }
        catch (LinkageError rethrow) {
          linkage = Linkage.keep(14, null, rethrow);
        }
      }
      return (MethodHandle)linkage.get();
    }

    private static android.os.IBinder asBinderSite(android.net.wifi.IIntegerListener.Stub instance) {
      {
        Linkage linkage = Linkage.cells.get(15);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderSiteType(), asBinderImplHandle(), 0), null);
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(15, null, rethrow);
          }
        }
        try {
          return (android.os.IBinder)((CallSite)linkage.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable rethrow) {
          throw Linkage.pass(rethrow);
        }
      }
    }

    private static MethodType asBinderSiteType() {
      return MethodType.methodType(android.os.IBinder.class, new Class<?>[]{IIntegerListener.Stub.class});
    }

    private static MethodHandle asBinderImplHandle() {
      Linkage linkage = Linkage.cells.get(16);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(16, MethodHandles.lookup().findSpecial(android.net.wifi.IIntegerListener.Stub.class, "$$robo$$android_net_wifi_IIntegerListener_Stub$asBinder", asBinderImplType(), android.net.wifi.IIntegerListener.Stub.class), null);
        }
        catch (ReflectiveOperationException rethrow) {
          linkage = Linkage.keep(16, null, Linkage.failure(rethrow));
        }
        catch (LinkageError rethrow) {
          linkage = Linkage.keep(16, null, rethrow);
        }
      }
      return (MethodHandle)linkage.get();
    }

    private static MethodType asBinderImplType() {
      return MethodType.methodType(android.os.IBinder.class, new Class<?>[]{});
    }

    private static String getDefaultTransactionNameSite(int transactionCode) {
      {
        Linkage linkage = Linkage.cells.get(17);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(17, Linkage.site(bootstrapStaticHandle(), MethodHandles.lookup(), "getDefaultTransactionName", getDefaultTransactionNameType(), getDefaultTransactionNameImplHandle(), 0), null);
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(17, null, rethrow);
          }
        }
        try {
          return (String)((CallSite)linkage.get()).getTarget().invokeExact(transactionCode);
        }
        catch (Throwable rethrow) {
          throw Linkage.pass(rethrow);
        }
      }
    }

    private static MethodType getDefaultTransactionNameType() {
      return MethodType.methodType(String.class, new Class<?>[]{int.class});
    }

    private static MethodHandle getDefaultTransactionNameImplHandle() {
      Linkage linkage = Linkage.cells.get(18);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(18, MethodHandles.lookup().findStatic(android.net.wifi.IIntegerListener.Stub.class, "$$robo$$android_net_wifi_IIntegerListener_Stub$getDefaultTransactionName", getDefaultTransactionNameType()), null);
        }
        catch (ReflectiveOperationException rethrow) {
          linkage = Linkage.keep(18, null, Linkage.failure(rethrow));
        }
        catch (LinkageError rethrow) {
          linkage = Linkage.keep(18, null, rethrow);
        }
      }
      return (MethodHandle)linkage.get();
    }

    private static String getTransactionNameSite(android.net.wifi.IIntegerListener.Stub instance, int transactionCode) {
      {
        Linkage linkage = Linkage.cells.get(19);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getTransactionName", getTransactionNameSiteType(), getTransactionNameImplHandle(), 0), null);
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(19, null, rethrow);
          }
        }
        try {
          return (String)((CallSite)linkage.get()).getTarget().invokeExact(instance, transactionCode);
        }
        catch (Throwable rethrow) {
          throw Linkage.pass(rethrow);
        }
      }
    }

    private static MethodType getTransactionNameSiteType() {
      return MethodType.methodType(String.class, new Class<?>[]{IIntegerListener.Stub.class, int.class});
    }

    private static MethodHandle getTransactionNameImplHandle() {
      Linkage linkage = Linkage.cells.get(20);
      if (linkage == null) {
        try {
          // The instance body's own type is (int)String, which getDefaultTransactionNameType also
          // describes. findSpecial adds the Stub receiver to give (Stub, int)String, which matches
          // getTransactionNameSiteType.
          linkage = Linkage.keep(20, MethodHandles.lookup().findSpecial(android.net.wifi.IIntegerListener.Stub.class, "$$robo$$android_net_wifi_IIntegerListener_Stub$getTransactionName", getDefaultTransactionNameType(), android.net.wifi.IIntegerListener.Stub.class), null);
        }
        catch (ReflectiveOperationException rethrow) {
          linkage = Linkage.keep(20, null, Linkage.failure(rethrow));
        }
        catch (LinkageError rethrow) {
          linkage = Linkage.keep(20, null, rethrow);
        }
      }
      return (MethodHandle)linkage.get();
    }

    private static boolean onTransactSite(android.net.wifi.IIntegerListener.Stub instance, int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
      {
        Linkage linkage = Linkage.cells.get(21);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onTransact", onTransactSiteType(), onTransactImplHandle(), 0), null);
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(21, null, rethrow);
          }
        }
        try {
          // The boolean cast fixes the primitive return type for invokeExact, and the five
          // arguments match onTransactSiteType one for one.
          return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(instance, code, data, reply, flags);
        }
        catch (Throwable rethrow) {
          throw Linkage.pass(rethrow);
        }
      }
    }

    private static MethodType onTransactSiteType() {
      return MethodType.methodType(boolean.class, new Class<?>[]{IIntegerListener.Stub.class, int.class, android.os.Parcel.class, android.os.Parcel.class, int.class});
    }

    private static MethodHandle onTransactImplHandle() {
      Linkage linkage = Linkage.cells.get(22);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(22, MethodHandles.lookup().findSpecial(android.net.wifi.IIntegerListener.Stub.class, "$$robo$$android_net_wifi_IIntegerListener_Stub$onTransact", onTransactImplType(), android.net.wifi.IIntegerListener.Stub.class), null);
        }
        catch (ReflectiveOperationException rethrow) {
          linkage = Linkage.keep(22, null, Linkage.failure(rethrow));
        }
        catch (LinkageError rethrow) {
          linkage = Linkage.keep(22, null, rethrow);
        }
      }
      return (MethodHandle)linkage.get();
    }

    private static MethodType onTransactImplType() {
      return MethodType.methodType(boolean.class, new Class<?>[]{int.class, android.os.Parcel.class, android.os.Parcel.class, int.class});
    }

    private static int getMaxTransactionIdSite(android.net.wifi.IIntegerListener.Stub instance) {
      {
        Linkage linkage = Linkage.cells.get(23);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getMaxTransactionId", getMaxTransactionIdSiteType(), getMaxTransactionIdImplHandle(), 0), null);
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(23, null, rethrow);
          }
        }
        try {
          return (int)((CallSite)linkage.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable rethrow) {
          throw Linkage.pass(rethrow);
        }
      }
    }

    private static MethodType getMaxTransactionIdSiteType() {
      return MethodType.methodType(int.class, new Class<?>[]{IIntegerListener.Stub.class});
    }

    private static MethodHandle getMaxTransactionIdImplHandle() {
      Linkage linkage = Linkage.cells.get(24);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(24, MethodHandles.lookup().findSpecial(android.net.wifi.IIntegerListener.Stub.class, "$$robo$$android_net_wifi_IIntegerListener_Stub$getMaxTransactionId", getMaxTransactionIdImplType(), android.net.wifi.IIntegerListener.Stub.class), null);
        }
        catch (ReflectiveOperationException rethrow) {
          linkage = Linkage.keep(24, null, Linkage.failure(rethrow));
        }
        catch (LinkageError rethrow) {
          linkage = Linkage.keep(24, null, rethrow);
        }
      }
      return (MethodHandle)linkage.get();
    }

    private static MethodType getMaxTransactionIdImplType() {
      return MethodType.methodType(int.class, new Class<?>[]{});
    }

    private static Object initializingSite(android.net.wifi.IIntegerListener.Stub instance) {
      {
        Linkage linkage = Linkage.cells.get(25);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(25, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(25, null, rethrow);
          }
        }
        try {
          return (Object)((CallSite)linkage.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable rethrow) {
          throw Linkage.pass(rethrow);
        }
      }
    }

    private static MethodHandle initBootstrapHandle() {
      Linkage linkage = Linkage.cells.get(26);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(26, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        }
        catch (ReflectiveOperationException rethrow) {
          linkage = Linkage.keep(26, null, Linkage.failure(rethrow));
        }
        catch (LinkageError rethrow) {
          linkage = Linkage.keep(26, null, rethrow);
        }
      }
      return (MethodHandle)linkage.get();
    }

    private static MethodType initBootstrapType() {
      return MethodType.methodType(CallSite.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType initializingSiteType() {
      return MethodType.methodType(Object.class, new Class<?>[]{IIntegerListener.Stub.class});
    }

    /**
     * Construct the stub and attach it to the interface.
     */
    private void $$robo$$android_net_wifi_IIntegerListener_Stub$__constructor__() {
      {
        // Registering this stub under DESCRIPTOR makes queryLocalInterface return it, which lets
        // asInterface skip the Proxy for callers in the same process.
        this.attachInterface(this, DESCRIPTOR);
      }
    }

    /**
     * Equals FIRST_CALL_TRANSACTION, the same code that the proxy sends and that onTransact
     * handles for onResult.
     */
    static int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

    /**
     * Client side of a remote listener. It sends each onResult over mRemote as a Parcel instead of
     * running it locally.
     */
    private static class Proxy implements IIntegerListener, ShadowedObject {

      private void __constructor__(android.os.IBinder remote) {
        {
          $$robo$$android_net_wifi_IIntegerListener_Stub_Proxy$__constructor__(remote);
        }
      }

      /**
       * The binder that calls are sent to. It is set only by the one-argument constructor's body.
       */
      private android.os.IBinder mRemote;

      public transient Object __robo_data__;

      /**
       * Package-private. asInterface creates one only when the binder has no local
       * IIntegerListener attached.
       */
      Proxy(android.os.IBinder remote) {
        {
          $$robo$init();
          constructorSite(this, remote);
        }
      }

      public android.os.IBinder asBinder() {
        {
          return asBinderSite(this);
        }
      }

      public String getInterfaceDescriptor() {
        {
          return getInterfaceDescriptorSite(this);
        }
      }

      public void onResult(int value) throws android.os.RemoteException {
        {
          onResultSite(this, value);
        }
      }

      /**
       * Runs only the initializing step, never the constructor site, so mRemote stays null.
       * onResult on such a proxy would fail when it calls transact.
       */
      public Proxy() {
        {
          $$robo$init();
        }
      }

      protected void $$robo$init() {
        if (__robo_data__ == null)
          __robo_data__ = initializingSite(this);
      }

      public Object $$robo$getData() {
        return __robo_data__;
      }

      private static void constructorSite(android.net.wifi.IIntegerListener.Stub.Proxy instance, android.os.IBinder remote) {
        {
          Linkage linkage = Linkage.cells.get(27);
          if (linkage == null) {
            try {
              linkage = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorImplHandle(), 0), null);
            }
            catch (LinkageError rethrow) {
              linkage = Linkage.keep(27, null, rethrow);
            }
          }
          try {
            ((CallSite)linkage.get()).getTarget().invokeExact(instance, remote);
          }
          catch (Throwable rethrow) {
            throw Linkage.pass(rethrow);
          }
        }
      }

      private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(28);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(28, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
          }
          catch (ReflectiveOperationException rethrow) {
            linkage = Linkage.keep(28, null, Linkage.failure(rethrow));
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(28, null, rethrow);
          }
        }
        return (MethodHandle)linkage.get();
      }

      private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class});
      }

      private static MethodType constructorSiteType() {
        return MethodType.methodType(void.class, new Class<?>[]{android.net.wifi.IIntegerListener.Stub.Proxy.class, android.os.IBinder.class});
      }

      private static MethodHandle constructorImplHandle() {
        Linkage linkage = Linkage.cells.get(29);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(29, MethodHandles.lookup().findSpecial(android.net.wifi.IIntegerListener.Stub.Proxy.class, "$$robo$$android_net_wifi_IIntegerListener_Stub_Proxy$__constructor__", constructorImplType(), android.net.wifi.IIntegerListener.Stub.Proxy.class), null);
          }
          catch (ReflectiveOperationException rethrow) {
            linkage = Linkage.keep(29, null, Linkage.failure(rethrow));
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(29, null, rethrow);
          }
        }
        return (MethodHandle)linkage.get();
      }

      private static MethodType constructorImplType() {
        return MethodType.methodType(void.class, new Class<?>[]{android.os.IBinder.class});
      }

      private void $$robo$$android_net_wifi_IIntegerListener_Stub_Proxy$__constructor__(android.os.IBinder remote) {
        // Stores the binder as given. Nothing here checks it for null.
        mRemote = remote;
      }

      private static android.os.IBinder asBinderSite(android.net.wifi.IIntegerListener.Stub.Proxy instance) {
        {
          Linkage linkage = Linkage.cells.get(30);
          if (linkage == null) {
            try {
              linkage = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderSiteType(), asBinderImplHandle(), 0), null);
            }
            catch (LinkageError rethrow) {
              linkage = Linkage.keep(30, null, rethrow);
            }
          }
          try {
            return (android.os.IBinder)((CallSite)linkage.get()).getTarget().invokeExact(instance);
          }
          catch (Throwable rethrow) {
            throw Linkage.pass(rethrow);
          }
        }
      }

      private static MethodType asBinderSiteType() {
        return MethodType.methodType(android.os.IBinder.class, new Class<?>[]{android.net.wifi.IIntegerListener.Stub.Proxy.class});
      }

      private static MethodHandle asBinderImplHandle() {
        Linkage linkage = Linkage.cells.get(31);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(31, MethodHandles.lookup().findSpecial(android.net.wifi.IIntegerListener.Stub.Proxy.class, "$$robo$$android_net_wifi_IIntegerListener_Stub_Proxy$asBinder", asBinderImplType(), android.net.wifi.IIntegerListener.Stub.Proxy.class), null);
          }
          catch (ReflectiveOperationException rethrow) {
            linkage = Linkage.keep(31, null, Linkage.failure(rethrow));
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(31, null, rethrow);
          }
        }
        return (MethodHandle)linkage.get();
      }

      private static MethodType asBinderImplType() {
        return MethodType.methodType(android.os.IBinder.class, new Class<?>[]{});
      }

      private final android.os.IBinder $$robo$$android_net_wifi_IIntegerListener_Stub_Proxy$asBinder() {
        // Returns the remote binder, not the proxy, so asInterface on the result builds a new
        // proxy or finds the local object.
        return mRemote;
      }

      private static String getInterfaceDescriptorSite(android.net.wifi.IIntegerListener.Stub.Proxy instance) {
        {
          Linkage linkage = Linkage.cells.get(32);
          if (linkage == null) {
            try {
              linkage = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getInterfaceDescriptor", getInterfaceDescriptorSiteType(), getInterfaceDescriptorImplHandle(), 0), null);
            }
            catch (LinkageError rethrow) {
              linkage = Linkage.keep(32, null, rethrow);
            }
          }
          try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(instance);
          }
          catch (Throwable rethrow) {
            throw Linkage.pass(rethrow);
          }
        }
      }

      private static MethodType getInterfaceDescriptorSiteType() {
        return MethodType.methodType(String.class, new Class<?>[]{android.net.wifi.IIntegerListener.Stub.Proxy.class});
      }

      private static MethodHandle getInterfaceDescriptorImplHandle() {
        Linkage linkage = Linkage.cells.get(33);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(33, MethodHandles.lookup().findSpecial(android.net.wifi.IIntegerListener.Stub.Proxy.class, "$$robo$$android_net_wifi_IIntegerListener_Stub_Proxy$getInterfaceDescriptor", getInterfaceDescriptorImplType(), android.net.wifi.IIntegerListener.Stub.Proxy.class), null);
          }
          catch (ReflectiveOperationException rethrow) {
            linkage = Linkage.keep(33, null, Linkage.failure(rethrow));
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(33, null, rethrow);
          }
        }
        return (MethodHandle)linkage.get();
      }

      private static MethodType getInterfaceDescriptorImplType() {
        return MethodType.methodType(String.class, new Class<?>[]{});
      }

      private final String $$robo$$android_net_wifi_IIntegerListener_Stub_Proxy$getInterfaceDescriptor() {
        // Reports the same descriptor the stub checks, without asking the remote side.
        return DESCRIPTOR;
      }

      private static void onResultSite(android.net.wifi.IIntegerListener.Stub.Proxy instance, int value) {
        {
          Linkage linkage = Linkage.cells.get(34);
          if (linkage == null) {
            try {
              linkage = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onResult", onResultSiteType(), onResultImplHandle(), 0), null);
            }
            catch (LinkageError rethrow) {
              linkage = Linkage.keep(34, null, rethrow);
            }
          }
          try {
            ((CallSite)linkage.get()).getTarget().invokeExact(instance, value);
          }
          catch (Throwable rethrow) {
            throw Linkage.pass(rethrow);
          }
        }
      }

      private static MethodType onResultSiteType() {
        return MethodType.methodType(void.class, new Class<?>[]{android.net.wifi.IIntegerListener.Stub.Proxy.class, int.class});
      }

      private static MethodHandle onResultImplHandle() {
        Linkage linkage = Linkage.cells.get(35);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(35, MethodHandles.lookup().findSpecial(android.net.wifi.IIntegerListener.Stub.Proxy.class, "$$robo$$android_net_wifi_IIntegerListener_Stub_Proxy$onResult", onResultImplType(), android.net.wifi.IIntegerListener.Stub.Proxy.class), null);
          }
          catch (ReflectiveOperationException rethrow) {
            linkage = Linkage.keep(35, null, Linkage.failure(rethrow));
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(35, null, rethrow);
          }
        }
        return (MethodHandle)linkage.get();
      }

      private static MethodType onResultImplType() {
        return MethodType.methodType(void.class, new Class<?>[]{int.class});
      }

      /**
       * Serializes one call: the interface token, then the int, sent under FIRST_CALL_TRANSACTION.
       */
      private final void $$robo$$android_net_wifi_IIntegerListener_Stub_Proxy$onResult(int value) throws android.os.RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(value);
          // FLAG_ONEWAY with a null reply means transact does not wait for the receiver. The
          // callback's exceptions cannot come back to this caller.
          mRemote.transact(android.os.IBinder.FIRST_CALL_TRANSACTION, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          // The Parcel goes back to the pool in finally, so it is released even when transact
          // throws RemoteException.
          _data.recycle();
        }
      }

      private static Object initializingSite(android.net.wifi.IIntegerListener.Stub.Proxy instance) {
        {
          Linkage linkage = Linkage.cells.get(36);
          if (linkage == null) {
            try {
              linkage = Linkage.keep(36, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
            }
            catch (LinkageError rethrow) {
              linkage = Linkage.keep(36, null, rethrow);
            }
          }
          try {
            return (Object)((CallSite)linkage.get()).getTarget().invokeExact(instance);
          }
          catch (Throwable rethrow) {
            throw Linkage.pass(rethrow);
          }
        }
      }

      private static MethodHandle initBootstrapHandle() {
        Linkage linkage = Linkage.cells.get(37);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(37, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
          }
          catch (ReflectiveOperationException rethrow) {
            linkage = Linkage.keep(37, null, Linkage.failure(rethrow));
          }
          catch (LinkageError rethrow) {
            linkage = Linkage.keep(37, null, rethrow);
          }
        }
        return (MethodHandle)linkage.get();
      }

      private static MethodType initBootstrapType() {
        return MethodType.methodType(CallSite.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class});
      }

      private static MethodType initializingSiteType() {
        return MethodType.methodType(Object.class, new Class<?>[]{android.net.wifi.IIntegerListener.Stub.Proxy.class});
      }
    }
  }

  /**
   * The stub calls this for each incoming FIRST_CALL_TRANSACTION. Through the proxy it is one way,
   * so the sender learns nothing of the outcome.
   */
  void onResult(int value) throws RemoteException;

  /**
   * Lazily linked call sites and method handles, one shared cell per index.
   */
  final static class Linkage {
    /**
     * 38 slots, indexes 0 to 37, one per site or handle across Default, Stub and Proxy. A new site
     * needs a new index below the array length, or get throws IndexOutOfBoundsException.
     */
    final static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(38);

    /**
     * Either a CallSite or a MethodHandle; it is null when error is set.
     */
    final Object value;

    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet writes only into an empty slot. If two threads link the same cell at once,
     * both return the first stored Linkage, so every caller shares one site. Stored failures are
     * never replaced either.
     */
    static Linkage keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new Linkage(value, error));
      return cells.get(index);
    }

    /**
     * Rethrows a cached link failure on every call, so a broken site fails the same way each time
     * it is used.
     */
    Object get() {
      if (error != null) throw error;
      return value;
    }

    /**
     * Runs a bootstrap with the given arguments, laid out as lookup, name, site type and then
     * extras, and returns the CallSite it yields.
     */
    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object requested = bootstrap.invokeWithArguments(args);
        if (!(requested instanceof CallSite)) throw new ClassCastException();
        // args[2] is the site type. If the bootstrap hands back a target of any other type, the
        // WrongMethodTypeException thrown here is caught below and wrapped as a
        // BootstrapMethodError.
        if (!((CallSite)requested).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
        return requested;
      }
      catch (Error notPresent) {
        throw notPresent;
      }
      catch (Throwable crash) {
        // Any other throwable, including the ClassCastException and WrongMethodTypeException
        // above, becomes a BootstrapMethodError. That is a LinkageError, so callers cache it.
        throw new BootstrapMethodError(crash);
      }
    }

    /**
     * Resolves a constant through a bootstrap instead of a call site. The bootstrap must take a
     * Lookup first and at least two parameters.
     */
    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        // The identity handle on the Class in args[2] converts the bootstrap's result to that
        // type, unboxing for primitives. A result of the wrong type throws ClassCastException,
        // which becomes a BootstrapMethodError.
        return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
      }
      catch (Error notPresent) {
        throw notPresent;
      }
      catch (Throwable crash) {
        throw new BootstrapMethodError(crash);
      }
    }

    /**
     * Maps a reflective exception onto a LinkageError. A cause that is already a LinkageError is
     * returned as it is. Otherwise the error starts as IncompatibleClassChangeError and is
     * replaced by IllegalAccessError, NoSuchMethodError or NoSuchFieldError when the exception is
     * of the matching kind.
     */
    static LinkageError failure(ReflectiveOperationException cause) {
      if (cause.getCause() instanceof LinkageError) return (LinkageError)cause.getCause();
      LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
      if (cause instanceof IllegalAccessException) error = new IllegalAccessError(cause.getMessage());
      if (cause instanceof NoSuchMethodException) error = new NoSuchMethodError(cause.getMessage());
      if (cause instanceof NoSuchFieldException) error = new NoSuchFieldError(cause.getMessage());
      // The cause is the wrapped exception's own cause when it has one, or else the exception
      // itself. For example, a NoSuchMethodException with no cause becomes a NoSuchMethodError
      // whose cause is that exception.
      error.initCause(cause.getCause() == null ? cause : cause.getCause());
      return error;
    }

    /**
     * The unchecked cast to T is erased, so any throwable is rethrown as it is, checked or not,
     * with no wrapping. The declared return type is never produced; it lets callers write throw
     * before the call.
     */
    static <T extends Throwable> RuntimeException pass(Throwable crash) throws T {
      throw (T)crash;
    }
  }
}
