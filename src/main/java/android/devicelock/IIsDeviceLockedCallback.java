/*
 * Defines a binder callback that reports either a device lock state or an integer error code, with
 * every method routed through Robolectric's InvokeDynamicSupport instead of running its body
 * directly. Default gives bodies that do nothing. Stub receives transactions, reads each argument
 * from a Parcel and calls the matching callback. Stub.Proxy writes the same arguments into a
 * Parcel and sends them one-way through a remote IBinder. Each public method calls a static
 * forwarder, which links a CallSite on first use and stores it, its handle or the LinkageError
 * from linking in a slot of the shared Linkage.cells array for reuse by later calls. Each
 * constructor calls $$robo$init before its forwarder, so an object's __robo_data__ is filled
 * before its constructor body runs.
 */
package android.devicelock;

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
 * Implementations receive one of two results. The Stub numbers them as transactions 1 and 2, in
 * the order they are declared here.
 */
public interface IIsDeviceLockedCallback extends IInterface, InstrumentedInterface {
  /**
   * Proxy writes this as the interface token of each call, and Stub.onTransact checks it on call
   * transactions. Stub also attaches itself under this name, so asInterface can find a local
   * instance by it.
   */
  public static final String DESCRIPTOR = "android.devicelock.IIsDeviceLockedCallback";;
  /**
   * Integer codes for onError. The dispatch path passes errCode through unchecked, so any other
   * int reaches the handler as it is.
   */
  public static final int ERROR_UNKNOWN = 0;;
  public static final int ERROR_SECURITY = 1;;
  public abstract void onIsDeviceLocked(boolean isDeviceLocked) throws RemoteException;
  public abstract void onError(int errCode) throws RemoteException;

  /**
   * Implementation whose two callbacks do nothing and whose asBinder yields null. It dispatches
   * through its own slots, 0 to 10.
   */
  public static class Default implements IIsDeviceLockedCallback, ShadowedObject {
    /**
     * Per-object value returned by the initializing call site and set by $$robo$init. It is
     * transient, so Java serialization skips it.
     */
    public transient Object __robo_data__;

    /**
     * $$robo$init runs first, so __robo_data__ is in place before callConstructor dispatches the
     * empty constructor body.
     */
    public Default() {
      $$robo$init();
      callConstructor(this);
    }

    /**
     * Forwards through slot 3. Linkage.link only checks the type of the site's target, so which
     * code finally runs is decided by InvokeDynamicSupport.bootstrap.
     */
    public void onIsDeviceLocked(boolean isDeviceLocked) throws RemoteException {
      callOnIsDeviceLocked(this, isDeviceLocked);
    }

    public void onError(int errCode) throws RemoteException {
      callOnError(this, errCode);
    }

    /**
     * Goes through slot 7. The private body returns null, so a Default reports no binder unless
     * the bootstrap binds another target.
     */
    public IBinder asBinder() {
      return callAsBinder(this);
    }

    /**
     * Calls callInitializing only while the field is null. After a non-null result, later calls
     * change nothing; a null result leaves the call to run again next time.
     */
    protected void $$robo$init() {
      if (__robo_data__ == null) {
        __robo_data__ = callInitializing(this);
      }
    }

    /**
     * Returns what $$robo$init stored. Because both constructors run $$robo$init first, this is
     * the initializing site's result from then on.
     */
    public Object $$robo$getData() {
      return __robo_data__;
    }

    /**
     * Constructor body that the call site in slot 0 targets. Default keeps no fields, so it is
     * empty.
     */
    private void $$robo$$android_devicelock_IIsDeviceLockedCallback_Default$__constructor__() {
    }

    /**
     * Target of the findSpecial handle in slot 4. It ignores isDeviceLocked.
     */
    private final void $$robo$$android_devicelock_IIsDeviceLockedCallback_Default$onIsDeviceLocked(boolean isDeviceLocked) throws RemoteException {
    }

    /**
     * Target of the findSpecial handle in slot 6. It ignores errCode.
     */
    private final void $$robo$$android_devicelock_IIsDeviceLockedCallback_Default$onError(int errCode) throws RemoteException {
    }

    /**
     * Target of the handle in slot 8. Returning null means callers of asBinder on a Default get no
     * IBinder.
     */
    private final IBinder $$robo$$android_devicelock_IIsDeviceLockedCallback_Default$asBinder() {
      return null;
    }

    /**
     * Runs the constructor body by a direct call. The forwarding path does not pass through here:
     * specialConstructorHandle binds the $$robo$$ method itself.
     */
    private void __constructor__() {
      $$robo$$android_devicelock_IIsDeviceLockedCallback_Default$__constructor__();
    }

    /**
     * Reads slot 0. If it is empty, links a site named __constructor__ of type (Default)void
     * around the constructor body's handle. A LinkageError from linking is stored in the slot
     * instead, so every later construction rethrows that same error without trying to link again.
     */
    private static void callConstructor(Default target) {
      Linkage cached = Linkage.cells.get(0);
      if (cached == null) {
        try {
          // bootstrapHandle and specialConstructorHandle run as arguments before link. Their own
          // cached failures therefore arrive here as LinkageErrors and are cached in slot 0 as
          // well.
          cached = Linkage.keep(0, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), specialConstructorHandle(), 0), null);
        } catch (LinkageError error) {
          cached = Linkage.keep(0, null, error);
        }
      }
      // get() throws a stored error. Otherwise the site's current target is called with
      // invokeExact, which needs the static argument types to be exactly (Default)void.
      try {
        ((CallSite) cached.get()).getTarget().invokeExact(target);
      } catch (Throwable throwable) {
        // pass rethrows whatever the target threw, checked or not, without wrapping it. A caller
        // therefore sees the body's own exception.
        throw Linkage.<RuntimeException>pass(throwable);
      }
    }

    /**
     * Finds the static InvokeDynamicSupport.bootstrap with the shape from bootstrapType and caches
     * it in slot 1. A reflective failure becomes a LinkageError through failure and is cached, so
     * get() throws it on each later call.
     */
    private static MethodHandle bootstrapHandle() {
      Linkage cached = Linkage.cells.get(1);
      if (cached == null) {
        try {
          cached = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(1, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(1, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    private static MethodType bootstrapType() {
      // Matches the arguments that each instance forwarder passes to link: a Lookup, the site
      // name, the site type, the target handle, and a trailing int that is 0 at every call here.
      Class<?>[] parameters = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The receiver is the first parameter because the site calls an instance body. link compares
     * the bound target's type against exactly this type.
     */
    private static MethodType constructorSiteType() {
      Class<?>[] parameters = new Class<?>[] {IIsDeviceLockedCallback.Default.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial binds the private body without virtual dispatch and puts the Default receiver in
     * front of specialConstructorType's parameters. That gives (Default)void, which matches
     * constructorSiteType. The result or the failure goes into slot 2.
     */
    private static MethodHandle specialConstructorHandle() {
      Linkage cached = Linkage.cells.get(2);
      if (cached == null) {
        try {
          cached = Linkage.keep(2, MethodHandles.lookup().findSpecial(IIsDeviceLockedCallback.Default.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Default$__constructor__", specialConstructorType(), IIsDeviceLockedCallback.Default.class), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(2, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(2, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    /**
     * Lists only the declared parameters, here none. findSpecial adds the receiver itself.
     */
    private static MethodType specialConstructorType() {
      Class<?>[] parameters = new Class<?>[] {};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same link-and-cache steps as callConstructor, on slot 3. The slot is static, so every
     * Default shares one site, and only the target argument tells the instances apart.
     */
    private static void callOnIsDeviceLocked(Default target, boolean isDeviceLocked) {
      Linkage cached = Linkage.cells.get(3);
      if (cached == null) {
        try {
          cached = Linkage.keep(3, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "onIsDeviceLocked", onIsDeviceLockedSiteType(), specialOnIsDeviceLockedHandle(), 0), null);
        } catch (LinkageError error) {
          cached = Linkage.keep(3, null, error);
        }
      }
      try {
        ((CallSite) cached.get()).getTarget().invokeExact(target, isDeviceLocked);
      } catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
      }
    }

    /**
     * (Default, boolean)void: the receiver followed by the callback's one argument.
     */
    private static MethodType onIsDeviceLockedSiteType() {
      Class<?>[] parameters = new Class<?>[] {IIsDeviceLockedCallback.Default.class, boolean.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Handle for the empty onIsDeviceLocked body, kept in slot 4. Its lookup type is
     * (boolean)void, which findSpecial widens to the site type.
     */
    private static MethodHandle specialOnIsDeviceLockedHandle() {
      Linkage cached = Linkage.cells.get(4);
      if (cached == null) {
        try {
          cached = Linkage.keep(4, MethodHandles.lookup().findSpecial(IIsDeviceLockedCallback.Default.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Default$onIsDeviceLocked", specialOnIsDeviceLockedType(), IIsDeviceLockedCallback.Default.class), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(4, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(4, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    private static MethodType specialOnIsDeviceLockedType() {
      Class<?>[] parameters = new Class<?>[] {boolean.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 5. The int errCode is passed through invokeExact unchanged, so the site type must
     * declare int, not Integer.
     */
    private static void callOnError(Default target, int errCode) {
      Linkage cached = Linkage.cells.get(5);
      if (cached == null) {
        try {
          cached = Linkage.keep(5, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "onError", onErrorSiteType(), specialOnErrorHandle(), 0), null);
        } catch (LinkageError error) {
          cached = Linkage.keep(5, null, error);
        }
      }
      try {
        ((CallSite) cached.get()).getTarget().invokeExact(target, errCode);
      } catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
      }
    }

    private static MethodType onErrorSiteType() {
      Class<?>[] parameters = new Class<?>[] {IIsDeviceLockedCallback.Default.class, int.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Handle for the empty onError body in slot 6, widened by findSpecial to (Default, int)void.
     */
    private static MethodHandle specialOnErrorHandle() {
      Linkage cached = Linkage.cells.get(6);
      if (cached == null) {
        try {
          cached = Linkage.keep(6, MethodHandles.lookup().findSpecial(IIsDeviceLockedCallback.Default.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Default$onError", specialOnErrorType(), IIsDeviceLockedCallback.Default.class), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(6, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(6, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    private static MethodType specialOnErrorType() {
      Class<?>[] parameters = new Class<?>[] {int.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 7. The (IBinder) cast fixes the return type that invokeExact expects. Without it the
     * expected return would be Object, and the call would fail with WrongMethodTypeException.
     */
    private static IBinder callAsBinder(Default target) {
      Linkage cached = Linkage.cells.get(7);
      if (cached == null) {
        try {
          cached = Linkage.keep(7, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderSiteType(), specialAsBinderHandle(), 0), null);
        } catch (LinkageError error) {
          cached = Linkage.keep(7, null, error);
        }
      }
      try {
        return (IBinder) ((CallSite) cached.get()).getTarget().invokeExact(target);
      } catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
      }
    }

    private static MethodType asBinderSiteType() {
      Class<?>[] parameters = new Class<?>[] {IIsDeviceLockedCallback.Default.class};
      return MethodType.methodType(IBinder.class, parameters);
    }

    /**
     * Handle for the body that returns null, kept in slot 8.
     */
    private static MethodHandle specialAsBinderHandle() {
      Linkage cached = Linkage.cells.get(8);
      if (cached == null) {
        try {
          cached = Linkage.keep(8, MethodHandles.lookup().findSpecial(IIsDeviceLockedCallback.Default.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Default$asBinder", specialAsBinderType(), IIsDeviceLockedCallback.Default.class), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(8, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(8, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    private static MethodType specialAsBinderType() {
      Class<?>[] parameters = new Class<?>[] {};
      return MethodType.methodType(IBinder.class, parameters);
    }

    /**
     * Links through bootstrapInit with only a name and a type, and no target handle. The returned
     * site alone therefore decides what data object a Default receives. The site is cached in slot
     * 9.
     */
    private static Object callInitializing(Default target) {
      Linkage cached = Linkage.cells.get(9);
      if (cached == null) {
        try {
          // Passes three arguments, matching bootstrapInitType. link still checks the target
          // against args[2], which here is initializingSiteType.
          cached = Linkage.keep(9, Linkage.link(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
        } catch (LinkageError error) {
          cached = Linkage.keep(9, null, error);
        }
      }
      try {
        return (Object) ((CallSite) cached.get()).getTarget().invokeExact(target);
      } catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
      }
    }

    /**
     * Same reflective lookup as bootstrapHandle, but for bootstrapInit, cached in slot 10.
     */
    private static MethodHandle bootstrapInitHandle() {
      Linkage cached = Linkage.cells.get(10);
      if (cached == null) {
        try {
          cached = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(10, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(10, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    private static MethodType bootstrapInitType() {
      Class<?>[] parameters = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * (Default)Object: the data value is typed only as Object.
     */
    private static MethodType initializingSiteType() {
      Class<?>[] parameters = new Class<?>[] {IIsDeviceLockedCallback.Default.class};
      return MethodType.methodType(Object.class, parameters);
    }
  }

  /**
   * Receiving side: a Binder that decodes transactions 1 and 2 into onIsDeviceLocked and onError,
   * which concrete subclasses must implement. Its forwarders use slots 11 to 28.
   */
  public static abstract class Stub extends Binder implements IIsDeviceLockedCallback, ShadowedObject {
    public transient Object __robo_data__;
    /**
     * Matches case 1 in the dispatch switch and the code that Proxy passes to transact.
     */
    static int TRANSACTION_onIsDeviceLocked = 1;

    /**
     * Static forwarder. It has no receiver, so it links with bootstrapStatic instead of bootstrap.
     */
    public static IIsDeviceLockedCallback asInterface(IBinder binder) {
      return callAsInterface(binder);
    }

    public IBinder asBinder() {
      return callAsBinder(this);
    }

    public static String getDefaultTransactionName(int transactionCode) {
      return callGetDefaultTransactionName(transactionCode);
    }

    /**
     * Goes through slot 21 to the body, which in turn calls the static getDefaultTransactionName.
     */
    public String getTransactionName(int transactionCode) {
      return callGetTransactionName(this, transactionCode);
    }

    /**
     * Overrides Binder.onTransact, so incoming transactions enter here and reach the decoding body
     * through the site in slot 23.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      return callOnTransact(this, code, data, reply, flags);
    }

    public int getMaxTransactionId() {
      return callGetMaxTransactionId(this);
    }

    /**
     * Same lazy fill as in Default, but through Stub's own initializing site in slot 27.
     */
    protected void $$robo$init() {
      if (__robo_data__ == null) {
        __robo_data__ = callInitializing(this);
      }
    }

    public Object $$robo$getData() {
      return __robo_data__;
    }

    /**
     * attachInterface records this object under DESCRIPTOR. queryLocalInterface in asInterface can
     * then hand back this Stub directly, instead of wrapping it in a Proxy, when it is used in the
     * same process.
     */
    private void $$robo$$android_devicelock_IIsDeviceLockedCallback_Stub$__constructor__() {
      this.attachInterface(this, IIsDeviceLockedCallback.DESCRIPTOR);
    }

    /**
     * Example: a null binder gives null. A binder whose queryLocalInterface(DESCRIPTOR) returns an
     * IIsDeviceLockedCallback gives that object back. Any other binder is wrapped in a new Proxy,
     * which sends each call through it.
     */
    private static final IIsDeviceLockedCallback $$robo$$android_devicelock_IIsDeviceLockedCallback_Stub$asInterface(IBinder obj) {
      if (obj == null) return null; else {
        IInterface iin = obj.queryLocalInterface(IIsDeviceLockedCallback.DESCRIPTOR);
        if ((iin != null) && (iin instanceof android.devicelock.IIsDeviceLockedCallback)) return (android.devicelock.IIsDeviceLockedCallback) iin; else return new android.devicelock.IIsDeviceLockedCallback.Stub.Proxy(obj);
      }
    }

    /**
     * A Stub is its own Binder, so it returns itself.
     */
    private final IBinder $$robo$$android_devicelock_IIsDeviceLockedCallback_Stub$asBinder() {
      return this;
    }

    /**
     * Example: 1 gives "onIsDeviceLocked", 2 gives "onError", and 0 or 3 give null.
     */
    private static final String $$robo$$android_devicelock_IIsDeviceLockedCallback_Stub$getDefaultTransactionName(int transactionCode) {
      switch (transactionCode) {
        case 1:
        return "onIsDeviceLocked";
        case 2:
        return "onError";
        default:
        return null;

      }

    }

    /**
     * Calls the public static method, so the lookup also passes through the site in slot 19.
     */
    private final String $$robo$$android_devicelock_IIsDeviceLockedCallback_Stub$getTransactionName(int transactionCode) {
      return IIsDeviceLockedCallback.Stub.getDefaultTransactionName(transactionCode);
    }

    /**
     * Call codes read their argument only after enforceInterface has consumed the leading token,
     * which matches the order in which Proxy writes it.
     */
    private final boolean $$robo$$android_devicelock_IIsDeviceLockedCallback_Stub$onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String descriptor = IIsDeviceLockedCallback.DESCRIPTOR;
      // Only codes in the call range carry the token. System codes such as INTERFACE_TRANSACTION
      // skip this check.
      if ((code >= IBinder.FIRST_CALL_TRANSACTION) && (code <= IBinder.LAST_CALL_TRANSACTION)) data.enforceInterface(descriptor);
      switch (code) {
        // interface descriptor query
        case IBinder.INTERFACE_TRANSACTION:
        reply.writeString(descriptor);
        // true marks the transaction as handled, so Binder's default handling is not reached.
        return true;
        default:
        // Inner switch for the two call codes. Each case reads exactly one argument of the type
        // Proxy wrote.
        switch (code) {
          case 1: {
            boolean _arg0 = data.readBoolean();
            // enforceNoDataAvail fails if bytes remain after the boolean, so extra data makes the
            // call fail here instead of being ignored.
            data.enforceNoDataAvail();
            this.onIsDeviceLocked(_arg0);
            // Returns true without writing to reply, because Proxy sends these calls one-way with
            // a null reply.
            return true;
          }
          case 2: {
            // Reads the int that Proxy.onError writes with writeInt.
            int _arg0 = data.readInt();
            data.enforceNoDataAvail();
            this.onError(_arg0);
            return true;
          }
          default:
          // Codes other than 1 and 2 are handed to Binder's own onTransact, and its result is
          // returned as is.
          return super.onTransact(code, data, reply, flags);

        }

      }

    }

    private final int $$robo$$android_devicelock_IIsDeviceLockedCallback_Stub$getMaxTransactionId() {
      return 1;
    }

    /**
     * Direct entry to the constructor body. The forwarding path binds the $$robo$$ method instead.
     */
    private void __constructor__() {
      $$robo$$android_devicelock_IIsDeviceLockedCallback_Stub$__constructor__();
    }

    /**
     * Matches case 2 in the dispatch switch and the code that Proxy.onError passes to transact.
     */
    static int TRANSACTION_onError = 2;

    /**
     * $$robo$init runs before callConstructor, so __robo_data__ is set before attachInterface runs
     * in the body.
     */
    public Stub() {
      $$robo$init();
      callConstructor(this);
    }

    /**
     * Slot 11, site type (Stub)void. This is the same link, cache and rethrow pattern as Default's
     * constructor.
     */
    private static void callConstructor(Stub target) {
      Linkage cached = Linkage.cells.get(11);
      if (cached == null) {
        try {
          cached = Linkage.keep(11, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), specialConstructorHandle(), 0), null);
        } catch (LinkageError error) {
          cached = Linkage.keep(11, null, error);
        }
      }
      try {
        ((CallSite) cached.get()).getTarget().invokeExact(target);
      } catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
      }
    }

    /**
     * Separate from Default's slot 1: each nested class caches its own copy, looked up with its
     * own Lookup, in slot 12.
     */
    private static MethodHandle bootstrapHandle() {
      Linkage cached = Linkage.cells.get(12);
      if (cached == null) {
        try {
          cached = Linkage.keep(12, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(12, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(12, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    private static MethodType bootstrapType() {
      Class<?>[] parameters = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorSiteType() {
      Class<?>[] parameters = new Class<?>[] {IIsDeviceLockedCallback.Stub.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Handle for the constructor body that calls attachInterface, cached in slot 13.
     */
    private static MethodHandle specialConstructorHandle() {
      Linkage cached = Linkage.cells.get(13);
      if (cached == null) {
        try {
          cached = Linkage.keep(13, MethodHandles.lookup().findSpecial(IIsDeviceLockedCallback.Stub.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Stub$__constructor__", specialConstructorType(), IIsDeviceLockedCallback.Stub.class), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(13, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(13, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    private static MethodType specialConstructorType() {
      Class<?>[] parameters = new Class<?>[] {};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Links through bootstrapStatic with staticAsInterfaceHandle in slot 14. The site type,
     * (IBinder)IIsDeviceLockedCallback, has no receiver.
     */
    private static IIsDeviceLockedCallback callAsInterface(IBinder binder) {
      Linkage cached = Linkage.cells.get(14);
      if (cached == null) {
        try {
          cached = Linkage.keep(14, Linkage.link(bootstrapStaticHandle(), MethodHandles.lookup(), "asInterface", asInterfaceType(), staticAsInterfaceHandle(), 0), null);
        } catch (LinkageError error) {
          cached = Linkage.keep(14, null, error);
        }
      }
      try {
        return (IIsDeviceLockedCallback) ((CallSite) cached.get()).getTarget().invokeExact(binder);
      } catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
      }
    }

    /**
     * Reuses bootstrapType because bootstrapStatic is looked up with the same five parameters. The
     * handle is cached in slot 15.
     */
    private static MethodHandle bootstrapStaticHandle() {
      Linkage cached = Linkage.cells.get(15);
      if (cached == null) {
        try {
          cached = Linkage.keep(15, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", bootstrapType()), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(15, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(15, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    /**
     * Serves both as the site type and as the findStatic lookup type, so the static handle matches
     * the site exactly.
     */
    private static MethodType asInterfaceType() {
      Class<?>[] parameters = new Class<?>[] {IBinder.class};
      return MethodType.methodType(IIsDeviceLockedCallback.class, parameters);
    }

    /**
     * findStatic adds no receiver, which is why this handle can use the site type directly. It is
     * cached in slot 16.
     */
    private static MethodHandle staticAsInterfaceHandle() {
      Linkage cached = Linkage.cells.get(16);
      if (cached == null) {
        try {
          cached = Linkage.keep(16, MethodHandles.lookup().findStatic(IIsDeviceLockedCallback.Stub.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Stub$asInterface", asInterfaceType()), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(16, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(16, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    /**
     * Slot 17. The bound body returns the Stub itself.
     */
    private static IBinder callAsBinder(Stub target) {
      Linkage cached = Linkage.cells.get(17);
      if (cached == null) {
        try {
          cached = Linkage.keep(17, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderSiteType(), specialAsBinderHandle(), 0), null);
        } catch (LinkageError error) {
          cached = Linkage.keep(17, null, error);
        }
      }
      try {
        return (IBinder) ((CallSite) cached.get()).getTarget().invokeExact(target);
      } catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
      }
    }

    private static MethodType asBinderSiteType() {
      Class<?>[] parameters = new Class<?>[] {IIsDeviceLockedCallback.Stub.class};
      return MethodType.methodType(IBinder.class, parameters);
    }

    /**
     * Handle for the body that returns this, cached in slot 18.
     */
    private static MethodHandle specialAsBinderHandle() {
      Linkage cached = Linkage.cells.get(18);
      if (cached == null) {
        try {
          cached = Linkage.keep(18, MethodHandles.lookup().findSpecial(IIsDeviceLockedCallback.Stub.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Stub$asBinder", specialAsBinderType(), IIsDeviceLockedCallback.Stub.class), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(18, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(18, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    private static MethodType specialAsBinderType() {
      Class<?>[] parameters = new Class<?>[] {};
      return MethodType.methodType(IBinder.class, parameters);
    }

    /**
     * Static site in slot 19. Its type is the same (int)String that getTransactionName's body
     * uses.
     */
    private static String callGetDefaultTransactionName(int transactionCode) {
      Linkage cached = Linkage.cells.get(19);
      if (cached == null) {
        try {
          cached = Linkage.keep(19, Linkage.link(bootstrapStaticHandle(), MethodHandles.lookup(), "getDefaultTransactionName", getDefaultTransactionNameType(), staticGetDefaultTransactionNameHandle(), 0), null);
        } catch (LinkageError error) {
          cached = Linkage.keep(19, null, error);
        }
      }
      try {
        return (String) ((CallSite) cached.get()).getTarget().invokeExact(transactionCode);
      } catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
      }
    }

    private static MethodType getDefaultTransactionNameType() {
      Class<?>[] parameters = new Class<?>[] {int.class};
      return MethodType.methodType(String.class, parameters);
    }

    /**
     * Static handle for the switch that maps codes to names, cached in slot 20.
     */
    private static MethodHandle staticGetDefaultTransactionNameHandle() {
      Linkage cached = Linkage.cells.get(20);
      if (cached == null) {
        try {
          cached = Linkage.keep(20, MethodHandles.lookup().findStatic(IIsDeviceLockedCallback.Stub.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Stub$getDefaultTransactionName", getDefaultTransactionNameType()), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(20, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(20, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    /**
     * Slot 21, site type (Stub, int)String.
     */
    private static String callGetTransactionName(Stub target, int transactionCode) {
      Linkage cached = Linkage.cells.get(21);
      if (cached == null) {
        try {
          cached = Linkage.keep(21, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "getTransactionName", getTransactionNameSiteType(), specialGetTransactionNameHandle(), 0), null);
        } catch (LinkageError error) {
          cached = Linkage.keep(21, null, error);
        }
      }
      try {
        return (String) ((CallSite) cached.get()).getTarget().invokeExact(target, transactionCode);
      } catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
      }
    }

    private static MethodType getTransactionNameSiteType() {
      Class<?>[] parameters = new Class<?>[] {IIsDeviceLockedCallback.Stub.class, int.class};
      return MethodType.methodType(String.class, parameters);
    }

    /**
     * Uses getDefaultTransactionNameType as the lookup type because (int)String is the body's
     * shape without a receiver. findSpecial puts Stub in front, which gives
     * getTransactionNameSiteType. The handle is cached in slot 22.
     */
    private static MethodHandle specialGetTransactionNameHandle() {
      Linkage cached = Linkage.cells.get(22);
      if (cached == null) {
        try {
          cached = Linkage.keep(22, MethodHandles.lookup().findSpecial(IIsDeviceLockedCallback.Stub.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Stub$getTransactionName", getDefaultTransactionNameType(), IIsDeviceLockedCallback.Stub.class), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(22, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(22, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    /**
     * Slot 23. The (boolean) cast is needed for invokeExact, and a RemoteException from the body
     * passes through pass unchanged.
     */
    private static boolean callOnTransact(Stub target, int code, Parcel data, Parcel reply, int flags) {
      Linkage cached = Linkage.cells.get(23);
      if (cached == null) {
        try {
          cached = Linkage.keep(23, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "onTransact", onTransactSiteType(), specialOnTransactHandle(), 0), null);
        } catch (LinkageError error) {
          cached = Linkage.keep(23, null, error);
        }
      }
      try {
        return (boolean) ((CallSite) cached.get()).getTarget().invokeExact(target, code, data, reply, flags);
      } catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
      }
    }

    private static MethodType onTransactSiteType() {
      Class<?>[] parameters = new Class<?>[] {IIsDeviceLockedCallback.Stub.class, int.class, Parcel.class, Parcel.class, int.class};
      return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Handle for the decoding body, cached in slot 24. findSpecial widens its lookup type to
     * (Stub, int, Parcel, Parcel, int)boolean.
     */
    private static MethodHandle specialOnTransactHandle() {
      Linkage cached = Linkage.cells.get(24);
      if (cached == null) {
        try {
          cached = Linkage.keep(24, MethodHandles.lookup().findSpecial(IIsDeviceLockedCallback.Stub.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Stub$onTransact", specialOnTransactType(), IIsDeviceLockedCallback.Stub.class), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(24, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(24, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    private static MethodType specialOnTransactType() {
      Class<?>[] parameters = new Class<?>[] {int.class, Parcel.class, Parcel.class, int.class};
      return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 25. The (int) cast fixes the return type that invokeExact expects.
     */
    private static int callGetMaxTransactionId(Stub target) {
      Linkage cached = Linkage.cells.get(25);
      if (cached == null) {
        try {
          cached = Linkage.keep(25, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "getMaxTransactionId", getMaxTransactionIdSiteType(), specialGetMaxTransactionIdHandle(), 0), null);
        } catch (LinkageError error) {
          cached = Linkage.keep(25, null, error);
        }
      }
      try {
        return (int) ((CallSite) cached.get()).getTarget().invokeExact(target);
      } catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
      }
    }

    private static MethodType getMaxTransactionIdSiteType() {
      Class<?>[] parameters = new Class<?>[] {IIsDeviceLockedCallback.Stub.class};
      return MethodType.methodType(int.class, parameters);
    }

    /**
     * Handle cached in slot 26.
     */
    private static MethodHandle specialGetMaxTransactionIdHandle() {
      Linkage cached = Linkage.cells.get(26);
      if (cached == null) {
        try {
          cached = Linkage.keep(26, MethodHandles.lookup().findSpecial(IIsDeviceLockedCallback.Stub.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Stub$getMaxTransactionId", specialGetMaxTransactionIdType(), IIsDeviceLockedCallback.Stub.class), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(26, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(26, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    private static MethodType specialGetMaxTransactionIdType() {
      Class<?>[] parameters = new Class<?>[] {};
      return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 27. This is the initializing site for Stub and its subclasses, reached from
     * $$robo$init.
     */
    private static Object callInitializing(Stub target) {
      Linkage cached = Linkage.cells.get(27);
      if (cached == null) {
        try {
          cached = Linkage.keep(27, Linkage.link(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
        } catch (LinkageError error) {
          cached = Linkage.keep(27, null, error);
        }
      }
      try {
        return (Object) ((CallSite) cached.get()).getTarget().invokeExact(target);
      } catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
      }
    }

    /**
     * bootstrapInit handle for Stub, cached in slot 28.
     */
    private static MethodHandle bootstrapInitHandle() {
      Linkage cached = Linkage.cells.get(28);
      if (cached == null) {
        try {
          cached = Linkage.keep(28, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
        } catch (ReflectiveOperationException reflective) {
          cached = Linkage.keep(28, null, Linkage.failure(reflective));
        } catch (LinkageError error) {
          cached = Linkage.keep(28, null, error);
        }
      }
      return (MethodHandle) cached.get();
    }

    private static MethodType bootstrapInitType() {
      Class<?>[] parameters = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initializingSiteType() {
      Class<?>[] parameters = new Class<?>[] {IIsDeviceLockedCallback.Stub.class};
      return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Sending side: wraps a remote IBinder and turns each callback into a one-way transaction on
     * it. Its forwarders use slots 29 to 41.
     */
    private static class Proxy implements IIsDeviceLockedCallback, ShadowedObject {
      public transient Object __robo_data__;
      /**
       * Assigned only in the constructor body below. asBinder returns it, and both transactions
       * are sent through it.
       */
      private IBinder mRemote;
      /**
       * Initializes __robo_data__ first, then forwards remote to the constructor body through slot
       * 29.
       */
      Proxy(IBinder remote) {
        $$robo$init();
        callConstructor(this, remote);
      }

      public IBinder asBinder() {
        return callAsBinder(this);
      }

      public String getInterfaceDescriptor() {
        return callGetInterfaceDescriptor(this);
      }

      public void onIsDeviceLocked(boolean isDeviceLocked) throws RemoteException {
        callOnIsDeviceLocked(this, isDeviceLocked);
      }

      public void onError(int errCode) throws RemoteException {
        callOnError(this, errCode);
      }

      /**
       * Runs only $$robo$init and skips the constructor body, so mRemote stays null for objects
       * built this way.
       */
      public Proxy() {
        $$robo$init();
      }

      protected void $$robo$init() {
        if (__robo_data__ == null) {
          __robo_data__ = callInitializing(this);
        }
      }

      public Object $$robo$getData() {
        return __robo_data__;
      }

      /**
       * Stores the binder that asBinder returns and that both callbacks call transact on.
       */
      private void $$robo$$android_devicelock_IIsDeviceLockedCallback_Stub_Proxy$__constructor__(IBinder remote) {
        mRemote = remote;
      }

      private final IBinder $$robo$$android_devicelock_IIsDeviceLockedCallback_Stub_Proxy$asBinder() {
        return mRemote;
      }

      /**
       * Returns the constant descriptor without contacting the remote side.
       */
      private final String $$robo$$android_devicelock_IIsDeviceLockedCallback_Stub_Proxy$getInterfaceDescriptor() {
        return IIsDeviceLockedCallback.DESCRIPTOR;
      }

      /**
       * The token is written before the boolean because Stub.onTransact checks the token first and
       * reads the boolean after it. Parcel.obtain gets the binder through the asBinder forwarder.
       */
      private final void $$robo$$android_devicelock_IIsDeviceLockedCallback_Stub_Proxy$onIsDeviceLocked(boolean isDeviceLocked) throws RemoteException {
        Parcel _data = Parcel.obtain(asBinder());

        try {
          _data.writeInterfaceToken(IIsDeviceLockedCallback.DESCRIPTOR);
          _data.writeBoolean(isDeviceLocked);
          // Code 1 is TRANSACTION_onIsDeviceLocked. FLAG_ONEWAY with a null reply returns without
          // waiting for the receiver, and nothing comes back.
          mRemote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // recycle in finally returns the parcel even when transact throws RemoteException.
          _data.recycle();
        }

      }

      /**
       * Same layout as onIsDeviceLocked: token, then the int, then a one-way transaction with code
       * 2, which matches case 2 on the receiving side.
       */
      private final void $$robo$$android_devicelock_IIsDeviceLockedCallback_Stub_Proxy$onError(int errCode) throws RemoteException {
        Parcel _data = Parcel.obtain(asBinder());

        try {
          _data.writeInterfaceToken(IIsDeviceLockedCallback.DESCRIPTOR);
          _data.writeInt(errCode);
          mRemote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }

      }

      /**
       * Direct entry to the constructor body. callConstructor binds the $$robo$$ method instead.
       */
      private void __constructor__(IBinder remote) {
        $$robo$$android_devicelock_IIsDeviceLockedCallback_Stub_Proxy$__constructor__(remote);
      }

      /**
       * Slot 29. The site type (Proxy, IBinder)void carries remote after the receiver.
       */
      private static void callConstructor(Proxy target, IBinder remote) {
        Linkage cached = Linkage.cells.get(29);
        if (cached == null) {
          try {
            cached = Linkage.keep(29, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), specialConstructorHandle(), 0), null);
          } catch (LinkageError error) {
            cached = Linkage.keep(29, null, error);
          }
        }
        try {
          ((CallSite) cached.get()).getTarget().invokeExact(target, remote);
        } catch (Throwable throwable) {
          throw Linkage.<RuntimeException>pass(throwable);
        }

      }

      /**
       * Proxy's own bootstrap handle, cached in slot 30.
       */
      private static MethodHandle bootstrapHandle() {
        Linkage cached = Linkage.cells.get(30);
        if (cached == null) {
          try {
            cached = Linkage.keep(30, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
          } catch (ReflectiveOperationException reflective) {
            cached = Linkage.keep(30, null, Linkage.failure(reflective));
          } catch (LinkageError error) {
            cached = Linkage.keep(30, null, error);
          }
        }
        return (MethodHandle) cached.get();
      }

      private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};

        return MethodType.methodType(CallSite.class, parameters);
      }

      /**
       * Receiver followed by the IBinder argument that the body stores in mRemote.
       */
      private static MethodType constructorSiteType() {
        Class<?>[] parameters = new Class<?>[] {Proxy.class, IBinder.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Handle for the body that assigns mRemote, cached in slot 31. Its lookup type (IBinder)void
       * is widened with the Proxy receiver.
       */
      private static MethodHandle specialConstructorHandle() {
        Linkage cached = Linkage.cells.get(31);
        if (cached == null) {
          try {
            cached = Linkage.keep(31, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Stub_Proxy$__constructor__", specialConstructorType(), Proxy.class), null);
          } catch (ReflectiveOperationException reflective) {
            cached = Linkage.keep(31, null, Linkage.failure(reflective));
          } catch (LinkageError error) {
            cached = Linkage.keep(31, null, error);
          }
        }
        return (MethodHandle) cached.get();
      }

      private static MethodType specialConstructorType() {
        Class<?>[] parameters = new Class<?>[] {IBinder.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Slot 32. The bound body returns mRemote.
       */
      private static IBinder callAsBinder(Proxy target) {
        Linkage cached = Linkage.cells.get(32);
        if (cached == null) {
          try {
            cached = Linkage.keep(32, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderSiteType(), specialAsBinderHandle(), 0), null);
          } catch (LinkageError error) {
            cached = Linkage.keep(32, null, error);
          }
        }
        try {
          return (IBinder) ((CallSite) cached.get()).getTarget().invokeExact(target);
        } catch (Throwable throwable) {
          throw Linkage.<RuntimeException>pass(throwable);
        }

      }

      private static MethodType asBinderSiteType() {
        Class<?>[] parameters = new Class<?>[] {Proxy.class};
        return MethodType.methodType(IBinder.class, parameters);
      }

      /**
       * Handle for the body that returns mRemote, cached in slot 33.
       */
      private static MethodHandle specialAsBinderHandle() {
        Linkage cached = Linkage.cells.get(33);
        if (cached == null) {
          try {
            cached = Linkage.keep(33, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Stub_Proxy$asBinder", specialAsBinderType(), Proxy.class), null);
          } catch (ReflectiveOperationException reflective) {
            cached = Linkage.keep(33, null, Linkage.failure(reflective));
          } catch (LinkageError error) {
            cached = Linkage.keep(33, null, error);
          }
        }
        return (MethodHandle) cached.get();
      }

      private static MethodType specialAsBinderType() {
        Class<?>[] parameters = new Class<?>[] {};
        return MethodType.methodType(IBinder.class, parameters);
      }

      /**
       * Slot 34, site type (Proxy)String.
       */
      private static String callGetInterfaceDescriptor(Proxy target) {
        Linkage cached = Linkage.cells.get(34);
        if (cached == null) {
          try {
            cached = Linkage.keep(34, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "getInterfaceDescriptor", getInterfaceDescriptorSiteType(), specialGetInterfaceDescriptorHandle(), 0), null);
          } catch (LinkageError error) {
            cached = Linkage.keep(34, null, error);
          }
        }
        try {
          return (String) ((CallSite) cached.get()).getTarget().invokeExact(target);
        } catch (Throwable throwable) {
          throw Linkage.<RuntimeException>pass(throwable);
        }

      }

      private static MethodType getInterfaceDescriptorSiteType() {
        Class<?>[] parameters = new Class<?>[] {Proxy.class};
        return MethodType.methodType(String.class, parameters);
      }

      /**
       * Handle for the body that returns DESCRIPTOR, cached in slot 35.
       */
      private static MethodHandle specialGetInterfaceDescriptorHandle() {
        Linkage cached = Linkage.cells.get(35);
        if (cached == null) {
          try {
            cached = Linkage.keep(35, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Stub_Proxy$getInterfaceDescriptor", specialGetInterfaceDescriptorType(), Proxy.class), null);
          } catch (ReflectiveOperationException reflective) {
            cached = Linkage.keep(35, null, Linkage.failure(reflective));
          } catch (LinkageError error) {
            cached = Linkage.keep(35, null, error);
          }
        }
        return (MethodHandle) cached.get();
      }

      private static MethodType specialGetInterfaceDescriptorType() {
        Class<?>[] parameters = new Class<?>[] {};
        return MethodType.methodType(String.class, parameters);
      }

      /**
       * Slot 36. The bound body marshals the boolean and sends transaction 1.
       */
      private static void callOnIsDeviceLocked(Proxy target, boolean isDeviceLocked) {
        Linkage cached = Linkage.cells.get(36);
        if (cached == null) {
          try {
            cached = Linkage.keep(36, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "onIsDeviceLocked", onIsDeviceLockedSiteType(), specialOnIsDeviceLockedHandle(), 0), null);
          } catch (LinkageError error) {
            cached = Linkage.keep(36, null, error);
          }
        }
        try {
          ((CallSite) cached.get()).getTarget().invokeExact(target, isDeviceLocked);
        } catch (Throwable throwable) {
          throw Linkage.<RuntimeException>pass(throwable);
        }

      }

      private static MethodType onIsDeviceLockedSiteType() {
        Class<?>[] parameters = new Class<?>[] {Proxy.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Handle for the sending body of onIsDeviceLocked, cached in slot 37.
       */
      private static MethodHandle specialOnIsDeviceLockedHandle() {
        Linkage cached = Linkage.cells.get(37);
        if (cached == null) {
          try {
            cached = Linkage.keep(37, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Stub_Proxy$onIsDeviceLocked", specialOnIsDeviceLockedType(), Proxy.class), null);
          } catch (ReflectiveOperationException reflective) {
            cached = Linkage.keep(37, null, Linkage.failure(reflective));
          } catch (LinkageError error) {
            cached = Linkage.keep(37, null, error);
          }
        }
        return (MethodHandle) cached.get();
      }

      private static MethodType specialOnIsDeviceLockedType() {
        Class<?>[] parameters = new Class<?>[] {boolean.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Slot 38. The bound body marshals errCode and sends transaction 2.
       */
      private static void callOnError(Proxy target, int errCode) {
        Linkage cached = Linkage.cells.get(38);
        if (cached == null) {
          try {
            cached = Linkage.keep(38, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "onError", onErrorSiteType(), specialOnErrorHandle(), 0), null);
          } catch (LinkageError error) {
            cached = Linkage.keep(38, null, error);
          }
        }
        try {
          ((CallSite) cached.get()).getTarget().invokeExact(target, errCode);
        } catch (Throwable throwable) {
          throw Linkage.<RuntimeException>pass(throwable);
        }

      }

      private static MethodType onErrorSiteType() {
        Class<?>[] parameters = new Class<?>[] {Proxy.class, int.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Handle for the sending body of onError, cached in slot 39.
       */
      private static MethodHandle specialOnErrorHandle() {
        Linkage cached = Linkage.cells.get(39);
        if (cached == null) {
          try {
            cached = Linkage.keep(39, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_devicelock_IIsDeviceLockedCallback_Stub_Proxy$onError", specialOnErrorType(), Proxy.class), null);
          } catch (ReflectiveOperationException reflective) {
            cached = Linkage.keep(39, null, Linkage.failure(reflective));
          } catch (LinkageError error) {
            cached = Linkage.keep(39, null, error);
          }
        }
        return (MethodHandle) cached.get();
      }

      private static MethodType specialOnErrorType() {
        Class<?>[] parameters = new Class<?>[] {int.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Slot 40. This is Proxy's initializing site, used by both constructors through $$robo$init.
       */
      private static Object callInitializing(Proxy target) {
        Linkage cached = Linkage.cells.get(40);
        if (cached == null) {
          try {
            cached = Linkage.keep(40, Linkage.link(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
          } catch (LinkageError error) {
            cached = Linkage.keep(40, null, error);
          }
        }
        try {
          return (Object) ((CallSite) cached.get()).getTarget().invokeExact(target);
        } catch (Throwable throwable) {
          throw Linkage.<RuntimeException>pass(throwable);
        }

      }

      /**
       * Slot 41, the last index of the 42-cell array.
       */
      private static MethodHandle bootstrapInitHandle() {
        Linkage cached = Linkage.cells.get(41);
        if (cached == null) {
          try {
            cached = Linkage.keep(41, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
          } catch (ReflectiveOperationException reflective) {
            cached = Linkage.keep(41, null, Linkage.failure(reflective));
          } catch (LinkageError error) {
            cached = Linkage.keep(41, null, error);
          }
        }
        return (MethodHandle) cached.get();
      }

      private static MethodType bootstrapInitType() {
        Class<?>[] parameters = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class};

        return MethodType.methodType(CallSite.class, parameters);
      }

      private static MethodType initializingSiteType() {
        Class<?>[] parameters = new Class<?>[] {Proxy.class};
        return MethodType.methodType(Object.class, parameters);
      }
    }

  }

  // Caches each linked call site or handle, or the error raised while linking it, by slot.
  final class Linkage {
    /**
     * One cell per cached value across Default, Stub and Proxy, at indices 0 to 41. A new
     * forwarder needs a new unused index and a larger array.
     */
    final static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(42);
    /**
     * The linked CallSite or the looked-up MethodHandle. It is null when the entry records a
     * failure.
     */
    final Object value;
    /**
     * Non-null for a failed link or lookup. get() throws it.
     */
    final LinkageError error;
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet stores the new entry only while the slot is still empty. If two threads link
     * at once, both go on with whichever entry landed first, and the other thread's result is
     * dropped.
     */
    static Linkage keep(int index, Object value, LinkageError error) {
      Linkage link = new Linkage(value, error);
      cells.compareAndSet(index, null, link);

      // Reads the slot back instead of returning the new entry, so the thread that lost a race
      // uses the winner's entry.
      return cells.get(index);
    }

    /**
     * A failed entry throws its stored LinkageError on every call, the same instance each time.
     */
    Object get() {
      if (error != null) throw error;

      return value;
    }

    /**
     * args is either (Lookup, name, MethodType, handle, int) or (Lookup, name, MethodType).
     * args[2] is the site type, and the returned CallSite's target must have exactly that type.
     * Example: for Default's onError, args[2] is (Default, int)void, so a site whose target is
     * (Default, long)void fails the check.
     */
    static Object link(MethodHandle bootstrap, Object... args) {
      try {
        // invokeWithArguments spreads the array into separate arguments, so one method can serve
        // both argument shapes.
        Object site = bootstrap.invokeWithArguments(args);
        // A result that is not a CallSite raises ClassCastException. Like the type mismatch below,
        // it is not an Error, so it is wrapped in BootstrapMethodError further down.
        if (!(site instanceof CallSite)) throw new ClassCastException();

        if (!((CallSite) site).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();

        return site;
      } catch (Error t) {
        throw t;
      } catch (Throwable t) {
        // Everything else becomes a BootstrapMethodError. As a LinkageError, it is caught and
        // cached by the forwarders.
        throw new BootstrapMethodError(t);
      }

    }

    /**
     * Refuses a bootstrap with fewer than two parameters or whose first is not a Lookup. Otherwise
     * it calls the bootstrap and passes the result through MethodHandles.identity for the class in
     * args[2], which casts it to that type.
     */
    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();

        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error t) {
        throw t;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }

    }

    /**
     * Turns a reflective failure into a LinkageError. A LinkageError cause is returned as it is;
     * otherwise the type follows the exception. Example: a NoSuchMethodException with no cause
     * becomes a NoSuchMethodError with that exception as its cause, and any other type falls back
     * to IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException ex) {
      if (ex.getCause() instanceof LinkageError) return (LinkageError) ex.getCause();

      LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
      if (ex instanceof IllegalAccessException) error = new IllegalAccessError(ex.getMessage());

      if (ex instanceof NoSuchMethodException) error = new NoSuchMethodError(ex.getMessage());

      if (ex instanceof NoSuchFieldException) error = new NoSuchFieldError(ex.getMessage());

      // The errors built here start with no cause, so this first initCause succeeds. The cause is
      // the inner exception when there is one, else the reflective exception itself.
      error.initCause(ex.getCause() == null ? ex : ex.getCause());

      return error;
    }

    // Rethrows any throwable unchecked.
    @SuppressWarnings({"unchecked"}) static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
      // T is inferred as RuntimeException at each call, and the cast to T is erased, so a checked
      // RemoteException or any other throwable leaves unchanged. The declared RuntimeException
      // return only lets callers write throw in front of the call.
      throw (T) throwable;

    }

  }

}
