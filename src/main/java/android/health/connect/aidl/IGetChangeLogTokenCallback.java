/*
 * Defines a one-way binder callback with two calls: onResult carries a ChangeLogTokenResponse and
 * onError carries a HealthConnectExceptionParcel. It also supplies a Default that does nothing, a
 * Stub for the receiving side and a Proxy for the sending side. Proxy writes the interface token
 * and the argument into a Parcel and sends transaction 1 or 2 as FLAG_ONEWAY. Stub.onTransact
 * checks the token, reads the argument back and calls the matching method on its subclass. Each
 * public method and constructor body is reached through a CallSite made by a Robolectric
 * InvokeDynamicSupport bootstrap, which is handed a method handle to the private $$robo$$ method
 * holding the real body. Built call sites, handles and link errors are cached once per slot in the
 * shared Linkage$.cells array, so the first call links and later calls reuse the stored result.
 */
package android.health.connect.aidl;

import android.health.connect.changelog.ChangeLogTokenResponse;
import android.os.IBinder;
import android.os.Parcel;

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
 * Implementations come from Stub.asInterface on the sending side or from a subclass of Stub on the
 * receiving side. Both calls return void and no reply is ever read.
 */
public interface IGetChangeLogTokenCallback extends
android.os.IInterface
, InstrumentedInterface
{
  /**
   * Fallback whose bodies do nothing: asBinder yields null and both callbacks drop their argument,
   * so an instance has no binder to send across.
   */
  public static class Default implements android.health.connect.aidl.IGetChangeLogTokenCallback, ShadowedObject
  {
    public android.os.IBinder asBinder() { return linkAsBinder(this); }
    /**
     * On first use, links slot 7 with a site named asBinder, site type (Default)IBinder and the
     * handle from slot 8, then invokes the target with this instance. A LinkageError raised while
     * linking is stored in slot 7 and rethrown by get() on this call and on every later call.
     */
    private static IBinder linkAsBinder(IGetChangeLogTokenCallback.Default self) {
      Linkage$ linked = Linkage$.cells.get(7);
      // A null cell means no thread has linked this slot yet. Two threads may both build a site
      // here, but keep stores only the first result and both threads use the stored one.
      if (linked == null) {
        try {
          linked = Linkage$.keep(7, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderSiteType(), asBinderHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(7, null, error);
        }
      }

      try {
        // invokeExact needs this exact cast so the call's type equals the site type
        // (Default)IBinder; any other cast would throw WrongMethodTypeException.
        return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        // pass rethrows the target's throwable unchanged, so a RemoteException or runtime
        // exception reaches the caller unwrapped. The throw keyword only satisfies Java's
        // definite-return rule.
        throw Linkage$.pass(thrown);
      }
    }
    /**
     * Site types list the receiver first because the site's target is invoked like a static
     * method, with the instance as an explicit first argument.
     */
    private static MethodType asBinderSiteType() {
      Class<?>[] parameters = { IGetChangeLogTokenCallback.Default.class };
      return MethodType.methodType(IBinder.class, parameters);
    }
    /**
     * findSpecial binds to this exact private method without virtual dispatch. Its type omits the
     * receiver, which findSpecial prepends, so ()IBinder becomes (Default)IBinder and matches the
     * site type.
     */
    private static MethodHandle asBinderHandle() {
      Linkage$ linked = Linkage$.cells.get(8);
      if (linked == null) {
        try {
          linked = Linkage$.keep(8, MethodHandles.lookup().findSpecial(IGetChangeLogTokenCallback.Default.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Default$asBinder", binderNoArgsType(), IGetChangeLogTokenCallback.Default.class), null);
        } catch (ReflectiveOperationException error) {
          // failure turns a reflective failure, such as a missing method, into the matching
          // LinkageError, so it is cached and rethrown like any other link error.
          linked = Linkage$.keep(8, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(8, null, error);
        }
      }

      // Returns the stored handle or throws the cached error. The handle is only used as a
      // bootstrap argument for slot 7.
      return (MethodHandle) linked.get();
    }
    private static MethodType binderNoArgsType() {
      Class<?>[] parameters = {  };
      return MethodType.methodType(IBinder.class, parameters);
    }
    /**
     * Real body of Default.asBinder: no binder stands behind this object.
     */
    private final IBinder $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Default$asBinder() {
      return null;
    }
    /**
     * All behaviour sits behind slot 3's call site, whose bootstrap receives the handle to the
     * empty body below.
     */
    public void onResult(android.health.connect.changelog.ChangeLogTokenResponse response) throws android.os.RemoteException { linkOnResult(this, response); }
    private static void linkOnResult(IGetChangeLogTokenCallback.Default self, ChangeLogTokenResponse response) {
      Linkage$ linked = Linkage$.cells.get(3);
      if (linked == null) {
        try {
          linked = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onResult", onResultSiteType(), onResultHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(3, null, error);
        }
      }

      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self, response);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }
    private static MethodType onResultSiteType() {
      Class<?>[] parameters = { IGetChangeLogTokenCallback.Default.class, ChangeLogTokenResponse.class };
      return MethodType.methodType(void.class, parameters);
    }
    /**
     * Slot 4 holds a handle of type (ChangeLogTokenResponse)void; findSpecial adds the Default
     * receiver so it matches onResultSiteType.
     */
    private static MethodHandle onResultHandle() {
      Linkage$ linked = Linkage$.cells.get(4);
      if (linked == null) {
        try {
          linked = Linkage$.keep(4, MethodHandles.lookup().findSpecial(IGetChangeLogTokenCallback.Default.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Default$onResult", onResultHandleType(), IGetChangeLogTokenCallback.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(4, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(4, null, error);
        }
      }

      return (MethodHandle) linked.get();
    }
    private static MethodType onResultHandleType() {
      Class<?>[] parameters = { ChangeLogTokenResponse.class };
      return MethodType.methodType(void.class, parameters);
    }
    /**
     * Empty body: a response delivered to Default is dropped.
     */
    private final void $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Default$onResult(android.health.connect.changelog.ChangeLogTokenResponse response) throws android.os.RemoteException {
    }
    public void onError(android.health.connect.aidl.HealthConnectExceptionParcel parcel) throws android.os.RemoteException { linkOnError(this, parcel); }
    /**
     * Same linking pattern as onResult, using slot 5 for the site and slot 6 for the handle.
     */
    private static void linkOnError(IGetChangeLogTokenCallback.Default self, HealthConnectExceptionParcel parcel) {
      Linkage$ linked = Linkage$.cells.get(5);
      if (linked == null) {
        try {
          linked = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onError", onErrorSiteType(), onErrorHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(5, null, error);
        }
      }

      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self, parcel);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }
    private static MethodType onErrorSiteType() {
      Class<?>[] parameters = { IGetChangeLogTokenCallback.Default.class, HealthConnectExceptionParcel.class };
      return MethodType.methodType(void.class, parameters);
    }
    private static MethodHandle onErrorHandle() {
      Linkage$ linked = Linkage$.cells.get(6);
      if (linked == null) {
        try {
          linked = Linkage$.keep(6, MethodHandles.lookup().findSpecial(IGetChangeLogTokenCallback.Default.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Default$onError", onErrorHandleType(), IGetChangeLogTokenCallback.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(6, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(6, null, error);
        }
      }

      return (MethodHandle) linked.get();
    }
    private static MethodType onErrorHandleType() {
      Class<?>[] parameters = { HealthConnectExceptionParcel.class };
      return MethodType.methodType(void.class, parameters);
    }
    /**
     * Empty body: an error delivered to Default is dropped and nothing is thrown.
     */
    private final void $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Default$onError(android.health.connect.aidl.HealthConnectExceptionParcel parcel) throws android.os.RemoteException {
    }
    /**
     * Only delegates to the empty $$robo$$ body; the constructor reaches that body through slot
     * 0's site rather than through this method.
     */
    private void __constructor__() { $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Default$__constructor__(); }
    private void $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Default$__constructor__() {
    }

    /**
     * $$robo$init runs first so __robo_data__ exists before the constructor body is dispatched
     * through the call site.
     */
    public Default()
    {
      $$robo$init();
      linkConstructor(this);
    }
    /**
     * Slot 0 site is named __constructor__ with type (Default)void and uses the handle from slot
     * 2.
     */
    private static void linkConstructor(IGetChangeLogTokenCallback.Default self) {
      Linkage$ linked = Linkage$.cells.get(0);
      if (linked == null) {
        try {
          linked = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(0, null, error);
        }
      }

      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }
    /**
     * Slot 1 caches the InvokeDynamicSupport.bootstrap handle shared by every instance call site
     * in Default. site passes it (lookup, name, site type, target handle, 0), matching the
     * parameter order in bootstrapType.
     */
    private static MethodHandle bootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(1);
      if (linked == null) {
        try {
          linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(1, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(1, null, error);
        }
      }

      return (MethodHandle) linked.get();
    }
    private static MethodType bootstrapType() {
      Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
      return MethodType.methodType(CallSite.class, parameters);
    }
    private static MethodType constructorType() {
      Class<?>[] parameters = { IGetChangeLogTokenCallback.Default.class };
      return MethodType.methodType(void.class, parameters);
    }
    private static MethodHandle constructorHandle() {
      Linkage$ linked = Linkage$.cells.get(2);
      if (linked == null) {
        try {
          linked = Linkage$.keep(2, MethodHandles.lookup().findSpecial(IGetChangeLogTokenCallback.Default.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Default$__constructor__", voidNoArgsType(), IGetChangeLogTokenCallback.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(2, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(2, null, error);
        }
      }

      return (MethodHandle) linked.get();
    }
    private static MethodType voidNoArgsType() {
      Class<?>[] parameters = {  };
      return MethodType.methodType(void.class, parameters);
    }
    /**
     * Per-instance data created by the init call site. It is transient, so Java serialization
     * leaves it out.
     */
    public transient Object __robo_data__;
    /**
     * The null check keeps the first object on a repeated call. If linkInit returns null, the next
     * call tries again.
     */
    protected void $$robo$init() {
      if (__robo_data__ == null) {
        __robo_data__ = linkInit(this);
      }
    }
    /**
     * Uses the bootstrapInit handle from slot 10 with only the lookup, the name initializing and
     * type (Default)Object. Unlike the other sites, no target handle and no int are passed.
     */
    private static Object linkInit(IGetChangeLogTokenCallback.Default self) {
      Linkage$ linked = Linkage$.cells.get(9);
      if (linked == null) {
        try {
          linked = Linkage$.keep(9, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(9, null, error);
        }
      }

      try {
        return (java.lang.Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }
    private static MethodHandle initBootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(10);
      if (linked == null) {
        try {
          linked = Linkage$.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(10, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(10, null, error);
        }
      }

      return (MethodHandle) linked.get();
    }
    private static MethodType initBootstrapType() {
      Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class };
      return MethodType.methodType(CallSite.class, parameters);
    }
    private static MethodType initSiteType() {
      Class<?>[] parameters = { IGetChangeLogTokenCallback.Default.class };
      return MethodType.methodType(Object.class, parameters);
    }
    /**
     * Returns the object made by $$robo$init. It is null only if init has not run or produced
     * null.
     */
    public Object $$robo$getData() {
      return __robo_data__;
    }
  }
  /**
   * Receiving side: a subclass supplies onResult and onError, and incoming transactions are
   * decoded in onTransact and forwarded to them. Because it extends Binder, the object is its own
   * IBinder.
   */
  public static abstract class Stub extends android.os.Binder implements android.health.connect.aidl.IGetChangeLogTokenCallback, ShadowedObject
  {
    /**
     * Sending side wrapping a remote IBinder. Each callback is packed into a Parcel and sent
     * one-way, so the caller never waits for or reads a reply.
     */
    private static class Proxy implements android.health.connect.aidl.IGetChangeLogTokenCallback, ShadowedObject
    {
      /**
       * Set only by the one-argument constructor's body. It is the transaction target and the
       * value asBinder returns.
       */
      private android.os.IBinder mRemote;
      /**
       * Called by asInterface. The IBinder reaches mRemote only through the slot 29 call site,
       * after $$robo$init.
       */
      Proxy(android.os.IBinder remote)
      {
        $$robo$init();
        linkConstructor(this, remote);
      }
      public Proxy()
      {
        $$robo$init();
      }
      /**
       * Slot 29 site has type (Proxy, IBinder)void. Its handle from slot 31 has type (IBinder)void
       * because findSpecial adds the Proxy receiver.
       */
      private static void linkConstructor(Stub.Proxy self, IBinder remote) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
          try {
            linked = Linkage$.keep(29, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(29, null, error);
          }
        }

        try {
          ((CallSite) linked.get()).getTarget().invokeExact(self, remote);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }
      /**
       * Proxy caches its own bootstrap handle in slot 30 instead of sharing Stub's slot 12, though
       * both look up the same InvokeDynamicSupport.bootstrap method.
       */
      private static MethodHandle bootstrapHandle() {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
          try {
            linked = Linkage$.keep(30, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(30, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(30, null, error);
          }
        }

        return (MethodHandle) linked.get();
      }
      private static MethodType bootstrapType() {
        Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
        return MethodType.methodType(CallSite.class, parameters);
      }
      private static MethodType constructorSiteType() {
        Class<?>[] parameters = { Stub.Proxy.class, IBinder.class };
        return MethodType.methodType(void.class, parameters);
      }
      private static MethodHandle constructorHandle() {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
          try {
            linked = Linkage$.keep(31, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub_Proxy$__constructor__", binderArgType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(31, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(31, null, error);
          }
        }

        return (MethodHandle) linked.get();
      }
      private static MethodType binderArgType() {
        Class<?>[] parameters = { IBinder.class };
        return MethodType.methodType(void.class, parameters);
      }
      private void __constructor__(android.os.IBinder remote) { $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub_Proxy$__constructor__(remote); }
      /**
       * Stores the binder as given. asInterface never passes null because it returns null before
       * building a Proxy.
       */
      private void $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub_Proxy$__constructor__(android.os.IBinder remote) {
        mRemote = remote;
      }
      public android.os.IBinder asBinder() { return linkAsBinder(this); }
      /**
       * Slot 32 site with the handle from slot 33; the outgoing onResult and onError bodies go
       * through it when they call asBinder.
       */
      private static IBinder linkAsBinder(Stub.Proxy self) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
          try {
            linked = Linkage$.keep(32, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderSiteType(), asBinderHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(32, null, error);
          }
        }

        try {
          return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }
      private static MethodType asBinderSiteType() {
        Class<?>[] parameters = { Stub.Proxy.class };
        return MethodType.methodType(IBinder.class, parameters);
      }
      private static MethodHandle asBinderHandle() {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
          try {
            linked = Linkage$.keep(33, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub_Proxy$asBinder", binderNoArgsType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(33, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(33, null, error);
          }
        }

        return (MethodHandle) linked.get();
      }
      private static MethodType binderNoArgsType() {
        Class<?>[] parameters = {  };
        return MethodType.methodType(IBinder.class, parameters);
      }
      /**
       * Returns the wrapped remote binder, not a local object, so the parcels below are obtained
       * for the remote.
       */
      private final IBinder $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub_Proxy$asBinder() {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor() { return linkInterfaceDescriptor(this); }
      /**
       * Slot 34 site of type (Proxy)String, bound through slot 35 to the body that returns
       * DESCRIPTOR.
       */
      private static String linkInterfaceDescriptor(Stub.Proxy self) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
          try {
            linked = Linkage$.keep(34, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getInterfaceDescriptor", interfaceDescriptorSiteType(), interfaceDescriptorHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(34, null, error);
          }
        }

        try {
          return (java.lang.String) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }
      private static MethodType interfaceDescriptorSiteType() {
        Class<?>[] parameters = { Stub.Proxy.class };
        return MethodType.methodType(String.class, parameters);
      }
      private static MethodHandle interfaceDescriptorHandle() {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
          try {
            linked = Linkage$.keep(35, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub_Proxy$getInterfaceDescriptor", stringNoArgsType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(35, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(35, null, error);
          }
        }

        return (MethodHandle) linked.get();
      }
      private static MethodType stringNoArgsType() {
        Class<?>[] parameters = {  };
        return MethodType.methodType(String.class, parameters);
      }
      /**
       * Returns the same DESCRIPTOR string that Stub attaches itself under and that each outgoing
       * parcel starts with.
       */
      private final java.lang.String $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub_Proxy$getInterfaceDescriptor() {
        return DESCRIPTOR;
      }
      public void onResult(android.health.connect.changelog.ChangeLogTokenResponse response) throws android.os.RemoteException { linkOnResult(this, response); }
      /**
       * Slot 36 site of type (Proxy, ChangeLogTokenResponse)void, with its handle from slot 37.
       */
      private static void linkOnResult(Stub.Proxy self, ChangeLogTokenResponse response) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
          try {
            linked = Linkage$.keep(36, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onResult", onResultSiteType(), onResultHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(36, null, error);
          }
        }

        try {
          ((CallSite) linked.get()).getTarget().invokeExact(self, response);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }
      private static MethodType onResultSiteType() {
        Class<?>[] parameters = { Stub.Proxy.class, ChangeLogTokenResponse.class };
        return MethodType.methodType(void.class, parameters);
      }
      private static MethodHandle onResultHandle() {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
          try {
            linked = Linkage$.keep(37, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub_Proxy$onResult", onResultHandleType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(37, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(37, null, error);
          }
        }

        return (MethodHandle) linked.get();
      }
      private static MethodType onResultHandleType() {
        Class<?>[] parameters = { ChangeLogTokenResponse.class };
        return MethodType.methodType(void.class, parameters);
      }
      private final void $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub_Proxy$onResult(android.health.connect.changelog.ChangeLogTokenResponse response) throws android.os.RemoteException
      {
        // The parcel is taken from the pool and is returned to it only by recycle in the finally
        // block.
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 means no parcelable-write flags are set. writeTypedObject records a null
          // marker for null, so a null response arrives as null in Stub.onTransact.
          _data.writeTypedObject(response, 0);
          // Code 1 equals TRANSACTION_onResult, which is FIRST_CALL_TRANSACTION + 0 with
          // FIRST_CALL_TRANSACTION being 1. FLAG_ONEWAY with a null reply parcel means transact
          // returns without waiting for the receiver.
          mRemote.transact(1, _data, null, FLAG_ONEWAY);
        } finally {
          // recycle runs even when transact throws RemoteException; _data must not be touched
          // after this.
          _data.recycle();
        }
      }
      public void onError(android.health.connect.aidl.HealthConnectExceptionParcel parcel) throws android.os.RemoteException { linkOnError(this, parcel); }
      /**
       * Slot 38 site of type (Proxy, HealthConnectExceptionParcel)void, with its handle from slot
       * 39.
       */
      private static void linkOnError(Stub.Proxy self, HealthConnectExceptionParcel parcel) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
          try {
            linked = Linkage$.keep(38, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onError", onErrorSiteType(), onErrorHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(38, null, error);
          }
        }

        try {
          ((CallSite) linked.get()).getTarget().invokeExact(self, parcel);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }
      private static MethodType onErrorSiteType() {
        Class<?>[] parameters = { Stub.Proxy.class, HealthConnectExceptionParcel.class };
        return MethodType.methodType(void.class, parameters);
      }
      private static MethodHandle onErrorHandle() {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
          try {
            linked = Linkage$.keep(39, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub_Proxy$onError", onErrorHandleType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(39, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(39, null, error);
          }
        }

        return (MethodHandle) linked.get();
      }
      private static MethodType onErrorHandleType() {
        Class<?>[] parameters = { HealthConnectExceptionParcel.class };
        return MethodType.methodType(void.class, parameters);
      }
      /**
       * Same layout as onResult but with code 2, matching TRANSACTION_onError. Stub.onTransact
       * reads the argument back with HealthConnectExceptionParcel.CREATOR.
       */
      private final void $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub_Proxy$onError(android.health.connect.aidl.HealthConnectExceptionParcel parcel) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeTypedObject(parcel, 0);
          mRemote.transact(2, _data, null, FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }
      /**
       * Per-Proxy data filled by $$robo$init, which each constructor runs first.
       */
      public transient Object __robo_data__;
      protected void $$robo$init() {
        if (__robo_data__ == null) {
          __robo_data__ = linkInit(this);
        }
      }
      /**
       * Slot 40 init site of type (Proxy)Object, bootstrapped through the bootstrapInit handle
       * cached in slot 41.
       */
      private static Object linkInit(Stub.Proxy self) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
          try {
            linked = Linkage$.keep(40, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(40, null, error);
          }
        }

        try {
          return (java.lang.Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }
      private static MethodHandle initBootstrapHandle() {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
          try {
            linked = Linkage$.keep(41, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(41, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(41, null, error);
          }
        }

        return (MethodHandle) linked.get();
      }
      private static MethodType initBootstrapType() {
        Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class };
        return MethodType.methodType(CallSite.class, parameters);
      }
      private static MethodType initSiteType() {
        Class<?>[] parameters = { Stub.Proxy.class };
        return MethodType.methodType(Object.class, parameters);
      }
      public Object $$robo$getData() {
        return __robo_data__;
      }
    }
    /**
     * Runs $$robo$init, then the body behind slot 11, which attaches this object under DESCRIPTOR.
     */
    public Stub()
    {
      $$robo$init();
      linkConstructor(this);
    }
    /**
     * Slot 11 site of type (Stub)void; the handle from slot 13 has type ()void plus the Stub
     * receiver added by findSpecial.
     */
    private static void linkConstructor(Stub self) {
      Linkage$ linked = Linkage$.cells.get(11);
      if (linked == null) {
        try {
          linked = Linkage$.keep(11, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(11, null, error);
        }
      }

      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }
    private static MethodHandle bootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(12);
      if (linked == null) {
        try {
          linked = Linkage$.keep(12, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(12, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(12, null, error);
        }
      }

      return (MethodHandle) linked.get();
    }
    private static MethodType bootstrapType() {
      Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
      return MethodType.methodType(CallSite.class, parameters);
    }
    private static MethodType constructorType() {
      Class<?>[] parameters = { IGetChangeLogTokenCallback.Stub.class };
      return MethodType.methodType(void.class, parameters);
    }
    private static MethodHandle constructorHandle() {
      Linkage$ linked = Linkage$.cells.get(13);
      if (linked == null) {
        try {
          linked = Linkage$.keep(13, MethodHandles.lookup().findSpecial(IGetChangeLogTokenCallback.Stub.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub$__constructor__", voidNoArgsType(), IGetChangeLogTokenCallback.Stub.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(13, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(13, null, error);
        }
      }

      return (MethodHandle) linked.get();
    }
    private static MethodType voidNoArgsType() {
      Class<?>[] parameters = {  };
      return MethodType.methodType(void.class, parameters);
    }
    private void __constructor__() { $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub$__constructor__(); }
    private void $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub$__constructor__()
    {
      // Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this object
      // directly, so callers in the same process skip parceling.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an android.health.connect.aidl.IGetChangeLogTokenCallback interface,
     * generating a proxy if needed.
     */
    public static android.health.connect.aidl.IGetChangeLogTokenCallback asInterface(android.os.IBinder obj)
    {
      return linkAsInterface(obj);
    }
    /**
     * Static call site bootstrapped with bootstrapStatic from slot 15 and a findStatic handle from
     * slot 16. The site type (IBinder)IGetChangeLogTokenCallback has no receiver and equals the
     * handle type.
     */
    private static IGetChangeLogTokenCallback linkAsInterface(IBinder obj) {
      Linkage$ linked = Linkage$.cells.get(14);
      if (linked == null) {
        try {
          linked = Linkage$.keep(14, Linkage$.site(staticBootstrapHandle(), MethodHandles.lookup(), "asInterface", asInterfaceType(), asInterfaceHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(14, null, error);
        }
      }

      try {
        return (IGetChangeLogTokenCallback) ((CallSite) linked.get()).getTarget().invokeExact(obj);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }
    /**
     * bootstrapStatic is looked up with bootstrapType, the same (Lookup, String, MethodType,
     * MethodHandle, int)CallSite signature as bootstrap.
     */
    private static MethodHandle staticBootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(15);
      if (linked == null) {
        try {
          linked = Linkage$.keep(15, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", bootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(15, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(15, null, error);
        }
      }

      return (MethodHandle) linked.get();
    }
    private static MethodType asInterfaceType() {
      Class<?>[] parameters = { IBinder.class };
      return MethodType.methodType(IGetChangeLogTokenCallback.class, parameters);
    }
    private static MethodHandle asInterfaceHandle() {
      Linkage$ linked = Linkage$.cells.get(16);
      if (linked == null) {
        try {
          linked = Linkage$.keep(16, MethodHandles.lookup().findStatic(IGetChangeLogTokenCallback.Stub.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub$asInterface", asInterfaceType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(16, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(16, null, error);
        }
      }

      return (MethodHandle) linked.get();
    }
    /**
     * There are three outcomes. A null binder gives null. A binder with a matching local
     * implementation attached gives that object. Any other binder is wrapped in a new Proxy on
     * each call, so two calls with one remote binder return different Proxy instances.
     */
    private static final IGetChangeLogTokenCallback $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub$asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A local interface registered under this descriptor but of another type fails the
      // instanceof test and falls through to a Proxy.
      if (((iin!=null)&&(iin instanceof android.health.connect.aidl.IGetChangeLogTokenCallback))) {
        return ((android.health.connect.aidl.IGetChangeLogTokenCallback)iin);
      }
      return new android.health.connect.aidl.IGetChangeLogTokenCallback.Stub.Proxy(obj);
    }
    public android.os.IBinder asBinder() { return linkAsBinder(this); }
    /**
     * Slot 17 site with the handle from slot 18; the body returns the Stub itself.
     */
    private static IBinder linkAsBinder(Stub self) {
      Linkage$ linked = Linkage$.cells.get(17);
      if (linked == null) {
        try {
          linked = Linkage$.keep(17, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderSiteType(), asBinderHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(17, null, error);
        }
      }

      try {
        return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }
    private static MethodType asBinderSiteType() {
      Class<?>[] parameters = { IGetChangeLogTokenCallback.Stub.class };
      return MethodType.methodType(IBinder.class, parameters);
    }
    private static MethodHandle asBinderHandle() {
      Linkage$ linked = Linkage$.cells.get(18);
      if (linked == null) {
        try {
          linked = Linkage$.keep(18, MethodHandles.lookup().findSpecial(IGetChangeLogTokenCallback.Stub.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub$asBinder", binderNoArgsType(), IGetChangeLogTokenCallback.Stub.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(18, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(18, null, error);
        }
      }

      return (MethodHandle) linked.get();
    }
    private static MethodType binderNoArgsType() {
      Class<?>[] parameters = {  };
      return MethodType.methodType(IBinder.class, parameters);
    }
    /**
     * A Stub is itself the Binder, so asBinder returns this.
     */
    private final android.os.IBinder $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub$asBinder() {
      return this;
    }
    public static String getDefaultTransactionName(int transactionCode) { return linkDefaultTransactionName(transactionCode); }
    /**
     * Static slot 19 site of type (int)String, linked through bootstrapStatic and the findStatic
     * handle in slot 20.
     */
    private static String linkDefaultTransactionName(int transactionCode) {
      Linkage$ linked = Linkage$.cells.get(19);
      if (linked == null) {
        try {
          linked = Linkage$.keep(19, Linkage$.site(staticBootstrapHandle(), MethodHandles.lookup(), "getDefaultTransactionName", intToStringType(), defaultTransactionNameHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(19, null, error);
        }
      }

      try {
        return (java.lang.String) ((CallSite) linked.get()).getTarget().invokeExact(transactionCode);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }
    private static MethodType intToStringType() {
      Class<?>[] parameters = { int.class };
      return MethodType.methodType(String.class, parameters);
    }
    private static MethodHandle defaultTransactionNameHandle() {
      Linkage$ linked = Linkage$.cells.get(20);
      if (linked == null) {
        try {
          linked = Linkage$.keep(20, MethodHandles.lookup().findStatic(IGetChangeLogTokenCallback.Stub.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub$getDefaultTransactionName", intToStringType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(20, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(20, null, error);
        }
      }

      return (MethodHandle) linked.get();
    }
    /**
     * Maps transaction codes to method names: for example, code 2 gives onError and code 3 gives
     * null.
     */
    private static final String $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub$getDefaultTransactionName(int transactionCode) {
      switch (transactionCode)
      {
        case 1:
        {
          return "onResult";
        }
        case 2:
        {
          return "onError";
        }
      }
      // Codes other than 1 and 2, including INTERFACE_TRANSACTION, have no name.
      return null;
    }
    public String getTransactionName(int transactionCode) { return linkTransactionName(this, transactionCode); }
    private static String linkTransactionName(Stub self, int transactionCode) {
      Linkage$ linked = Linkage$.cells.get(21);
      if (linked == null) {
        try {
          linked = Linkage$.keep(21, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getTransactionName", transactionNameSiteType(), transactionNameHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(21, null, error);
        }
      }

      try {
        return (java.lang.String) ((CallSite) linked.get()).getTarget().invokeExact(self, transactionCode);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }
    private static MethodType transactionNameSiteType() {
      Class<?>[] parameters = { IGetChangeLogTokenCallback.Stub.class, int.class };
      return MethodType.methodType(String.class, parameters);
    }
    private static MethodHandle transactionNameHandle() {
      Linkage$ linked = Linkage$.cells.get(22);
      if (linked == null) {
        try {
          // The handle type is (int)String while the site type is (Stub, int)String; findSpecial
          // supplies the Stub receiver so the two agree.
          linked = Linkage$.keep(22, MethodHandles.lookup().findSpecial(IGetChangeLogTokenCallback.Stub.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub$getTransactionName", intToStringType(), IGetChangeLogTokenCallback.Stub.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(22, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(22, null, error);
        }
      }

      return (MethodHandle) linked.get();
    }
    private final java.lang.String $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub$getTransactionName(int transactionCode)
    {
      // Adds nothing to the static mapping, so both methods give the same name for the same code.
      return getDefaultTransactionName(transactionCode);
    }
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException { return linkOnTransact(this, code, data, reply, flags); }
    /**
     * Slot 23 site of type (Stub, int, Parcel, Parcel, int)boolean, with the handle from slot 24.
     * Exceptions thrown by onResult or onError propagate unwrapped through pass.
     */
    private static boolean linkOnTransact(Stub self, int code, Parcel data, Parcel reply, int flags) {
      Linkage$ linked = Linkage$.cells.get(23);
      if (linked == null) {
        try {
          linked = Linkage$.keep(23, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onTransact", onTransactSiteType(), onTransactHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(23, null, error);
        }
      }

      try {
        return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(self, code, data, reply, flags);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }
    private static MethodType onTransactSiteType() {
      Class<?>[] parameters = { IGetChangeLogTokenCallback.Stub.class, int.class, Parcel.class, Parcel.class, int.class };
      return MethodType.methodType(boolean.class, parameters);
    }
    private static MethodHandle onTransactHandle() {
      Linkage$ linked = Linkage$.cells.get(24);
      if (linked == null) {
        try {
          linked = Linkage$.keep(24, MethodHandles.lookup().findSpecial(IGetChangeLogTokenCallback.Stub.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub$onTransact", onTransactHandleType(), IGetChangeLogTokenCallback.Stub.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(24, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(24, null, error);
        }
      }

      return (MethodHandle) linked.get();
    }
    private static MethodType onTransactHandleType() {
      Class<?>[] parameters = { int.class, Parcel.class, Parcel.class, int.class };
      return MethodType.methodType(boolean.class, parameters);
    }
    private final boolean $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub$onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only ordinary call codes carry an interface token. System codes such as
      // INTERFACE_TRANSACTION lie outside FIRST_CALL_TRANSACTION..LAST_CALL_TRANSACTION and skip
      // the check. enforceInterface throws SecurityException when the token in the parcel is not
      // DESCRIPTOR.
      if ((code>=android.os.IBinder.FIRST_CALL_TRANSACTION && code<=android.os.IBinder.LAST_CALL_TRANSACTION)) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          // Answers a descriptor query by writing DESCRIPTOR into the reply and reporting the code
          // as handled.
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case 1:
        {
          android.health.connect.changelog.ChangeLogTokenResponse _arg0;
          // Reads the argument written by Proxy.onResult; a null marker yields null, which is
          // passed on as null.
          _arg0 = data.readTypedObject(android.health.connect.changelog.ChangeLogTokenResponse.CREATOR);
          // Rejects a parcel that still has bytes after the expected argument, so a sender with a
          // different argument list fails here instead of being partly read.
          data.enforceNoDataAvail();
          // Dispatches to the subclass implementation. Nothing is written to reply because the
          // call is one-way.
          this.onResult(_arg0);
          break;
        }
        case 2:
        {
          android.health.connect.aidl.HealthConnectExceptionParcel _arg0;
          _arg0 = data.readTypedObject(android.health.connect.aidl.HealthConnectExceptionParcel.CREATOR);
          data.enforceNoDataAvail();
          this.onError(_arg0);
          break;
        }
        default:
        {
          // Unknown codes go to Binder.onTransact, which handles the remaining system transactions
          // and otherwise returns false.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Returning true reports codes 1 and 2 as handled.
      return true;
    }
    public int getMaxTransactionId() { return linkMaxTransactionId(this); }
    /**
     * Slot 25 site of type (Stub)int, with the handle from slot 26.
     */
    private static int linkMaxTransactionId(Stub self) {
      Linkage$ linked = Linkage$.cells.get(25);
      if (linked == null) {
        try {
          linked = Linkage$.keep(25, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getMaxTransactionId", maxTransactionIdSiteType(), maxTransactionIdHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(25, null, error);
        }
      }

      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }
    private static MethodType maxTransactionIdSiteType() {
      Class<?>[] parameters = { IGetChangeLogTokenCallback.Stub.class };
      return MethodType.methodType(int.class, parameters);
    }
    private static MethodHandle maxTransactionIdHandle() {
      Linkage$ linked = Linkage$.cells.get(26);
      if (linked == null) {
        try {
          linked = Linkage$.keep(26, MethodHandles.lookup().findSpecial(IGetChangeLogTokenCallback.Stub.class, "$$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub$getMaxTransactionId", intNoArgsType(), IGetChangeLogTokenCallback.Stub.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(26, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(26, null, error);
        }
      }

      return (MethodHandle) linked.get();
    }
    private static MethodType intNoArgsType() {
      Class<?>[] parameters = {  };
      return MethodType.methodType(int.class, parameters);
    }
    /**
     * Fixed at 1, which is the offset that TRANSACTION_onError adds to FIRST_CALL_TRANSACTION and
     * the higher of the two offsets.
     */
    private final int $$robo$$android_health_connect_aidl_IGetChangeLogTokenCallback_Stub$getMaxTransactionId() {
      return 1;
    }
    /**
     * Per-Stub data from the slot 27 init site, which is bootstrapped through slot 28; the
     * constructor fills it before the body runs.
     */
    public transient Object __robo_data__;
    protected void $$robo$init() {
      if (__robo_data__ == null) {
        __robo_data__ = linkInit(this);
      }
    }
    private static Object linkInit(Stub self) {
      Linkage$ linked = Linkage$.cells.get(27);
      if (linked == null) {
        try {
          linked = Linkage$.keep(27, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(27, null, error);
        }
      }

      try {
        return (java.lang.Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }
    private static MethodHandle initBootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(28);
      if (linked == null) {
        try {
          linked = Linkage$.keep(28, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(28, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(28, null, error);
        }
      }

      return (MethodHandle) linked.get();
    }
    private static MethodType initBootstrapType() {
      Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class };
      return MethodType.methodType(CallSite.class, parameters);
    }
    private static MethodType initSiteType() {
      Class<?>[] parameters = { Stub.class };
      return MethodType.methodType(Object.class, parameters);
    }
    public Object $$robo$getData() {
      return __robo_data__;
    }
    /**
     * Both resolve to 1 and 2. Proxy and onTransact use the literal codes instead of these fields,
     * so changing a field alone changes nothing that is sent or accepted.
     */
    static int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static int TRANSACTION_onError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  /**
   * Interface token written first into every Proxy parcel, checked by onTransact, and the key
   * under which Stub attaches itself.
   */
  public static final String DESCRIPTOR = "android.health.connect.aidl.IGetChangeLogTokenCallback";
  /**
   * Sent as transaction 1 by Proxy and delivered to a Stub subclass by onTransact.
   */
  public void onResult(android.health.connect.changelog.ChangeLogTokenResponse parcel) throws android.os.RemoteException;
  /**
   * Sent as transaction 2 by Proxy; the argument may be null if the sender passed null.
   */
  public void onError(android.health.connect.aidl.HealthConnectExceptionParcel parcel) throws android.os.RemoteException;

  /**
   * Holds either a linked value or the LinkageError raised while linking, one per slot of cells.
   * Its fields are final, so a stored entry never changes.
   */
  final class Linkage$ {
    /**
     * There are 42 slots, numbered 0 to 41: Default uses 0 to 10, Stub 11 to 28 and Proxy 29 to
     * 41, each for one site, handle or bootstrap. A new call site needs a fresh index and a larger
     * array.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<Linkage$>(42);
    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet from null means the first result stored for a slot wins, whether success or
     * error. A thread that loses the race discards its own result and returns the stored one, so
     * every caller of a slot sees the same site or the same error.
     */
    static Linkage$ keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    /**
     * A cached error is rethrown on every access, so a slot that failed to link is never retried.
     */
    Object get() {
      if (error != null) {
        throw error;
      }

      return value;
    }

    /**
     * arguments is (lookup, name, site type, ...), so arguments[2] is the requested MethodType. A
     * result that is not a CallSite, or whose target type differs, becomes a ClassCastException or
     * a WrongMethodTypeException, and is then wrapped in BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }

        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }

        return made;
      } catch (Error error) {
        // Errors pass through unwrapped. BootstrapMethodError and other LinkageErrors are caught
        // and cached by the callers, while other errors such as OutOfMemoryError propagate without
        // being cached.
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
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
     * If the reflective exception wraps a LinkageError, that error is returned as-is; otherwise a
     * new error is chosen by the exception's kind.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }

      // IncompatibleClassChangeError is the default. The three checks below replace it for the
      // exception kinds they match and leave it for others, such as ClassNotFoundException.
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

      // The cause is the reflective exception's own cause if it has one, else the exception
      // itself. For example, a NoSuchMethodException with no cause becomes a NoSuchMethodError
      // caused by that exception.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    /**
     * T is inferred as RuntimeException at each call site, so a checked throwable is rethrown as
     * itself without a throws clause. The method never returns normally.
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
