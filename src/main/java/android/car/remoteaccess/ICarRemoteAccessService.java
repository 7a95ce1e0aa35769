/*
 * Defines a binder interface through which clients register task callbacks, report finished tasks,
 * request a power state and confirm shutdown. It comes with a Default whose bodies do nothing, an
 * abstract Stub that unpacks incoming transactions, and a Proxy that packs outgoing calls into
 * parcels. Every public method and constructor of those three classes forwards to a static helper.
 * The helper links a CallSite through an InvokeDynamicSupport bootstrap method, passing a handle
 * to the private $$robo$$ body, and then invokes the site's target. Linked sites, handles and link
 * failures are cached in the shared Linkage.cells array, one cell per helper. Each constructor
 * runs $$robo$init before its linked body.
 */
package android.car.remoteaccess;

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
 * Beyond IInterface it also extends InstrumentedInterface. The five methods below are the whole
 * remote contract, and Stub and Proxy number them 1 to 5 in declaration order.
 */
public interface ICarRemoteAccessService extends IInterface, InstrumentedInterface
{
  /**
   * Proxy writes this ahead of each call's arguments as the interface token, and Stub.onTransact
   * checks it. Stub also attaches itself under this key, so both sides must use exactly the same
   * string.
   */
  String DESCRIPTOR = "android.car.remoteaccess.ICarRemoteAccessService";

  void addCarRemoteTaskClient(ICarRemoteAccessCallback callback) throws RemoteException;

  void removeCarRemoteTaskClient(ICarRemoteAccessCallback callback) throws RemoteException;

  void reportRemoteTaskDone(String clientId, String taskId) throws RemoteException;

  void setPowerStatePostTaskExecution(int nextPowerState, boolean runGarageMode) throws RemoteException;

  void confirmReadyForShutdown(String clientId) throws RemoteException;

  /** Default implementation for ICarRemoteAccessService. */
  class Default implements ICarRemoteAccessService, ShadowedObject
  {
    /**
     * Holds the per-instance data that $$robo$init fills and $$robo$getData returns. Being
     * transient, it is left out of Java serialization.
     */
    public transient Object __robo_data__;

    /**
     * Empty body that cell 2 binds as the constructor target. Default keeps no state of its own.
     */
    private void $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Default$__constructor__() {
    }

    /**
     * The five void bodies in Default do nothing, so a Default accepts every call and ignores its
     * arguments, whatever they are, null included.
     */
    private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Default$addCarRemoteTaskClient(ICarRemoteAccessCallback callback) throws RemoteException {
    }

    private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Default$removeCarRemoteTaskClient(ICarRemoteAccessCallback callback) throws RemoteException {
    }

    private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Default$reportRemoteTaskDone(String clientId, String taskId) throws RemoteException {
    }

    private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Default$setPowerStatePostTaskExecution(int nextPowerState, boolean runGarageMode) throws RemoteException {
    }

    private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Default$confirmReadyForShutdown(String clientId) throws RemoteException {
    }

    /**
     * Default has no binder of its own, so this body returns null, and code calling asBinder on a
     * Default has to cope with that.
     */
    private final IBinder $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Default$asBinder() {
      return null;
    }

    /**
     * Calls the constructor body directly; the constructor itself reaches the body through the
     * linked site in callConstructor instead.
     */
    private void __constructor__() {
      $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Default$__constructor__();
    }

    /**
     * The order matters: $$robo$init sets __robo_data__ before callConstructor invokes the linked
     * constructor target, so the data is in place when the target runs.
     */
    public Default() {
      $$robo$init();
      callConstructor(this);
    }

    /**
     * Each public method hands this and its arguments, unchanged, to its static call helper. Any
     * throwable from the linked target, RemoteException included, comes back here as it was
     * thrown, through Linkage.pass.
     */
    @Override
    public void addCarRemoteTaskClient(ICarRemoteAccessCallback callback) throws RemoteException {
      callAddCarRemoteTaskClient(this, callback);
    }

    @Override
    public void removeCarRemoteTaskClient(ICarRemoteAccessCallback callback) throws RemoteException {
      callRemoveCarRemoteTaskClient(this, callback);
    }

    @Override
    public void reportRemoteTaskDone(String clientId, String taskId) throws RemoteException {
      callReportRemoteTaskDone(this, clientId, taskId);
    }

    @Override
    public void setPowerStatePostTaskExecution(int nextPowerState, boolean runGarageMode) throws RemoteException {
      callSetPowerStatePostTaskExecution(this, nextPowerState, runGarageMode);
    }

    @Override
    public void confirmReadyForShutdown(String clientId) throws RemoteException {
      callConfirmReadyForShutdown(this, clientId);
    }

    /**
     * Returns whatever the linked asBinder target returns; for the body in this class that is
     * null.
     */
    @Override
    public IBinder asBinder() {
      return callAsBinder(this);
    }

    /**
     * callInitializing runs only while the field is null. It runs again on a later call only if it
     * returned null the first time; otherwise later calls leave the data alone.
     */
    protected void $$robo$init() {
      if (__robo_data__ == null) {
        __robo_data__ = callInitializing(this);
      }
    }

    /**
     * Returns the data stored by $$robo$init, or null if that method has not stored anything yet.
     */
    public Object $$robo$getData() {
      return __robo_data__;
    }

    /**
     * On first use it links a site named "__constructor__" in cell 0 with type (Default)void,
     * which is the receiver followed by the body's empty parameter list. A LinkageError from
     * linking, including one rethrown from the bootstrap-handle cell, is stored in cell 0. Every
     * later construction then rethrows that same error instead of retrying.
     */
    private static void callConstructor(ICarRemoteAccessService.Default self) {
      // The read takes no lock. A null means no result has been stored yet, and two threads may
      // both go on to link; keep lets only the first stored result stand.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
        try {
          linked = Linkage.keep(0,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(0, null, error);
        }
      }
      // invokeExact needs the static argument types to equal the site type exactly, which is why
      // self is typed as Default. get() rethrows a cached failure before the target is touched.
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        // pass rethrows the throwable itself, so a checked exception from the target reaches the
        // caller even though this helper declares none.
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Every instance helper in Default uses this lookup of InvokeDynamicSupport.bootstrap, kept in
     * cell 1. A failed lookup is turned by Linkage.failure into the matching LinkageError and
     * cached, so it is thrown on this and every later call.
     */
    private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
        try {
          linked = Linkage.keep(1,
              MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(1, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(1, null, error);
        }
      }
      // Returns the cached handle, or throws the cached error if the lookup failed.
      return (MethodHandle) linked.get();
    }

    /**
     * The bootstrap takes a lookup, the member name, the site type, the body handle and an int,
     * and returns a CallSite. These are the five arguments each Linkage.site call passes after the
     * bootstrap handle, with the site type at index 2.
     */
    private static MethodType bootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Constructor site type: the receiver first, then the body's parameters (none here), returning
     * void.
     */
    private static MethodType constructorSiteType() {
      Class<?>[] parameters = {ICarRemoteAccessService.Default.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial, with Default as the special caller, binds the private body without virtual
     * dispatch, so the handle always runs this class's body. The handle is kept in cell 2 and
     * passed to the bootstrap by callConstructor.
     */
    private static MethodHandle constructorHandle() {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
        try {
          linked = Linkage.keep(2,
              MethodHandles.lookup().findSpecial(ICarRemoteAccessService.Default.class,
                  "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Default$__constructor__",
                  constructorType(), ICarRemoteAccessService.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(2, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(2, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * This is the body's type without the receiver. findSpecial prepends the receiver, so the
     * handle's type is (Default)void, the same as constructorSiteType.
     */
    private static MethodType constructorType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Follows callConstructor's scheme with cells 3 and 4. The site "addCarRemoteTaskClient" has
     * type (Default, ICarRemoteAccessCallback)void, and the callback is passed on exactly as
     * given.
     */
    private static void callAddCarRemoteTaskClient(ICarRemoteAccessService.Default self, ICarRemoteAccessCallback callback) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
        try {
          linked = Linkage.keep(3,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "addCarRemoteTaskClient", callbackSiteType(), addCarRemoteTaskClientHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(3, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self, callback);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * The add and remove helpers share this site type, since both take a single callback. The
     * receiver comes first to match invokeExact(self, callback).
     */
    private static MethodType callbackSiteType() {
      Class<?>[] parameters = {ICarRemoteAccessService.Default.class, ICarRemoteAccessCallback.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 4 holds the handle to the private add body; the remove helper keeps its own handle in
     * cell 6, built with the same callbackType.
     */
    private static MethodHandle addCarRemoteTaskClientHandle() {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
        try {
          linked = Linkage.keep(4,
              MethodHandles.lookup().findSpecial(ICarRemoteAccessService.Default.class,
                  "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Default$addCarRemoteTaskClient",
                  callbackType(), ICarRemoteAccessService.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(4, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(4, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Body type for both callback methods. With the receiver prepended by findSpecial it equals
     * callbackSiteType.
     */
    private static MethodType callbackType() {
      Class<?>[] parameters = {ICarRemoteAccessCallback.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cells 5 and 6. It has the same shape as callAddCarRemoteTaskClient and differs only in the
     * site name and the body it binds.
     */
    private static void callRemoveCarRemoteTaskClient(ICarRemoteAccessService.Default self, ICarRemoteAccessCallback callback) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
        try {
          linked = Linkage.keep(5,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "removeCarRemoteTaskClient", callbackSiteType(), removeCarRemoteTaskClientHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(5, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self, callback);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Binds the private remove body, which is empty in Default, and keeps the handle in cell 6.
     */
    private static MethodHandle removeCarRemoteTaskClientHandle() {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
        try {
          linked = Linkage.keep(6,
              MethodHandles.lookup().findSpecial(ICarRemoteAccessService.Default.class,
                  "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Default$removeCarRemoteTaskClient",
                  callbackType(), ICarRemoteAccessService.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(6, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(6, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 7 and 8. The site type (Default, String, String)void fixes the argument order,
     * clientId then taskId, for invokeExact.
     */
    private static void callReportRemoteTaskDone(ICarRemoteAccessService.Default self, String clientId, String taskId) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
        try {
          linked = Linkage.keep(7,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "reportRemoteTaskDone", reportRemoteTaskDoneSiteType(), reportRemoteTaskDoneHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(7, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self, clientId, taskId);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * The receiver comes before the two ids, matching the argument order at the invokeExact call
     * above.
     */
    private static MethodType reportRemoteTaskDoneSiteType() {
      Class<?>[] parameters = {ICarRemoteAccessService.Default.class, String.class, String.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 8 holds the handle to the two-string body, found under its full private name.
     */
    private static MethodHandle reportRemoteTaskDoneHandle() {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
        try {
          linked = Linkage.keep(8,
              MethodHandles.lookup().findSpecial(ICarRemoteAccessService.Default.class,
                  "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Default$reportRemoteTaskDone",
                  reportRemoteTaskDoneType(), ICarRemoteAccessService.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(8, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(8, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Two strings, returning void. findSpecial adds Default in front, which yields
     * reportRemoteTaskDoneSiteType.
     */
    private static MethodType reportRemoteTaskDoneType() {
      Class<?>[] parameters = {String.class, String.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cells 9 and 10. The int and boolean stay primitives all the way through. A site typed with
     * Integer or Boolean would make invokeExact throw WrongMethodTypeException.
     */
    private static void callSetPowerStatePostTaskExecution(ICarRemoteAccessService.Default self, int nextPowerState, boolean runGarageMode) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
        try {
          linked = Linkage.keep(9,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "setPowerStatePostTaskExecution", setPowerStateSiteType(), setPowerStateHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(9, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self, nextPowerState, runGarageMode);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * This primitive signature must match the static types of nextPowerState and runGarageMode at
     * the invokeExact call.
     */
    private static MethodType setPowerStateSiteType() {
      Class<?>[] parameters = {ICarRemoteAccessService.Default.class, int.class, boolean.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 10 holds the handle to the power-state body.
     */
    private static MethodHandle setPowerStateHandle() {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
        try {
          linked = Linkage.keep(10,
              MethodHandles.lookup().findSpecial(ICarRemoteAccessService.Default.class,
                  "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Default$setPowerStatePostTaskExecution",
                  setPowerStateType(), ICarRemoteAccessService.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(10, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(10, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Body type (int, boolean)void; once the receiver is added it equals setPowerStateSiteType.
     */
    private static MethodType setPowerStateType() {
      Class<?>[] parameters = {int.class, boolean.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cells 11 and 12. Links "confirmReadyForShutdown" with site type (Default, String)void.
     */
    private static void callConfirmReadyForShutdown(ICarRemoteAccessService.Default self, String clientId) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
        try {
          linked = Linkage.keep(11,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "confirmReadyForShutdown", confirmReadySiteType(), confirmReadyHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(11, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self, clientId);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * The receiver followed by the single client id.
     */
    private static MethodType confirmReadySiteType() {
      Class<?>[] parameters = {ICarRemoteAccessService.Default.class, String.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 12 holds the handle to the confirm body, with type (Default, String)void once
     * findSpecial adds the receiver.
     */
    private static MethodHandle confirmReadyHandle() {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
        try {
          linked = Linkage.keep(12,
              MethodHandles.lookup().findSpecial(ICarRemoteAccessService.Default.class,
                  "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Default$confirmReadyForShutdown",
                  confirmReadyType(), ICarRemoteAccessService.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(12, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(12, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * A single String parameter and a void return.
     */
    private static MethodType confirmReadyType() {
      Class<?>[] parameters = {String.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cells 13 and 14. This is the only helper in Default that returns a value; the site type is
     * (Default)IBinder.
     */
    private static IBinder callAsBinder(ICarRemoteAccessService.Default self) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
        try {
          linked = Linkage.keep(13,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderSiteType(), asBinderHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(13, null, error);
        }
      }
      try {
        // The cast gives invokeExact a static return type of IBinder. Without it the call would be
        // typed as returning Object and would not match the site type.
        return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * The receiver is the only argument and the site returns IBinder, matching the body's return
     * type.
     */
    private static MethodType asBinderSiteType() {
      Class<?>[] parameters = {ICarRemoteAccessService.Default.class};
      return MethodType.methodType(IBinder.class, parameters);
    }

    /**
     * Cell 14 holds the handle to the asBinder body, the one that returns null.
     */
    private static MethodHandle asBinderHandle() {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
        try {
          linked = Linkage.keep(14,
              MethodHandles.lookup().findSpecial(ICarRemoteAccessService.Default.class,
                  "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Default$asBinder", asBinderType(),
                  ICarRemoteAccessService.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(14, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(14, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * No parameters; the body returns IBinder.
     */
    private static MethodType asBinderType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(IBinder.class, parameters);
    }

    /**
     * Uses cell 15 and a different bootstrap, bootstrapInit, which receives only the lookup, the
     * name "initializing" and the site type (Default)Object, with no body handle. The object it
     * returns becomes __robo_data__.
     */
    private static Object callInitializing(ICarRemoteAccessService.Default self) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
        try {
          linked = Linkage.keep(15,
              Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(15, null, error);
        }
      }
      try {
        // The Object cast keeps invokeExact's return type equal to initSiteType's.
        return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Cell 16. Found the same way as bootstrapHandle, but for bootstrapInit with the
     * three-parameter type from initBootstrapType.
     */
    private static MethodHandle initBootstrapHandle() {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
        try {
          linked = Linkage.keep(16,
              MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(16, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(16, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Three parameters, matching the three arguments callInitializing passes to Linkage.site.
     * arguments[2] there is initSiteType, and the returned site's target must match it.
     */
    private static MethodType initBootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The site takes the instance and returns Object.
     */
    private static MethodType initSiteType() {
      Class<?>[] parameters = {ICarRemoteAccessService.Default.class};
      return MethodType.methodType(Object.class, parameters);
    }
  }

  /** Local-side IPC implementation stub class. */
  abstract class Stub extends Binder implements ICarRemoteAccessService, ShadowedObject
  {
    /**
     * Per-instance data for a Stub, set by $$robo$init and returned by $$robo$getData.
     */
    public transient Object __robo_data__;
    /**
     * One code per interface method. onTransact's cases and Proxy's transact calls use the literal
     * values 1 to 5, so changing one of these fields changes neither of them.
     */
    static int TRANSACTION_addCarRemoteTaskClient = 1;
    static int TRANSACTION_removeCarRemoteTaskClient = 2;
    static int TRANSACTION_reportRemoteTaskDone = 3;
    static int TRANSACTION_setPowerStatePostTaskExecution = 4;
    static int TRANSACTION_confirmReadyForShutdown = 5;

    /**
     * Registers this object under DESCRIPTOR, so queryLocalInterface(DESCRIPTOR) on this binder
     * returns the Stub itself.
     */
    private void $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub$__constructor__() {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an android.car.remoteaccess.ICarRemoteAccessService interface,
     * generating a proxy if needed.
     */
    private static final ICarRemoteAccessService $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub$asInterface(IBinder obj) {
      // A null binder gives null, not a Proxy.
      if ((obj==null)) {
        return null;
      }
      // A binder whose attached interface is an ICarRemoteAccessService is returned as it is, and
      // calls then reach the object directly with no parceling. Any other binder is wrapped in a
      // new Proxy on every call.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ICarRemoteAccessService))) {
        return ((ICarRemoteAccessService)iin);
      }
      return new Proxy(obj);
    }

    /**
     * A Stub is its own binder.
     */
    private final IBinder $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub$asBinder() {
      return this;
    }

    /**
     * Maps codes 1 to 5 to method names and any other code to null. For example, 3 gives
     * "reportRemoteTaskDone" and 6 gives null.
     */
    private static final String $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub$getDefaultTransactionName(int transactionCode) {
      switch (transactionCode)
      {
        case 1:
          return "addCarRemoteTaskClient";
        case 2:
          return "removeCarRemoteTaskClient";
        case 3:
          return "reportRemoteTaskDone";
        case 4:
          return "setPowerStatePostTaskExecution";
        case 5:
          return "confirmReadyForShutdown";
        default:
          return null;
      }
    }

    /**
     * Delegates to the public static getDefaultTransactionName, so this path also passes through a
     * linked site.
     */
    private final String $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub$getTransactionName(int transactionCode) {
      return getDefaultTransactionName(transactionCode);
    }

    /**
     * Checks the token, answers interface queries, then reads each call's arguments in the order
     * Proxy wrote them and calls the matching method on this object.
     */
    private final boolean $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub$onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String descriptor = DESCRIPTOR;
      // Only codes in the user call range must carry the token. enforceInterface rejects a parcel
      // written with a different descriptor before any argument is read.
      if ((code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION)) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        // The interface query is answered with the descriptor and true, without calling any
        // method.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case 1:
        {
          ICarRemoteAccessCallback _arg0;
          // The callback arrives as a strong binder and is turned back into an interface by
          // ICarRemoteAccessCallback.Stub.asInterface.
          _arg0 = ICarRemoteAccessCallback.Stub.asInterface(data.readStrongBinder());
          // Rejects a parcel that still holds data after the expected arguments, so a caller's
          // extra bytes cause an error instead of being ignored.
          data.enforceNoDataAvail();
          this.addCarRemoteTaskClient(_arg0);
          // Writes the no-exception marker that Proxy's readException consumes. It is reached only
          // if the method returned normally.
          reply.writeNoException();
          break;
        }
        case 2:
        {
          ICarRemoteAccessCallback _arg0;
          // Same unpacking as case 1; only the method called differs.
          _arg0 = ICarRemoteAccessCallback.Stub.asInterface(data.readStrongBinder());
          data.enforceNoDataAvail();
          this.removeCarRemoteTaskClient(_arg0);
          reply.writeNoException();
          break;
        }
        case 3:
        {
          String _arg0;
          // The strings are read in the order Proxy writes them, clientId before taskId.
          // Reordering either side would silently swap the two ids.
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          data.enforceNoDataAvail();
          this.reportRemoteTaskDone(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case 4:
        {
          int _arg0;
          // The int comes before the boolean, matching Proxy's writeInt then writeBoolean.
          _arg0 = data.readInt();
          boolean _arg1;
          _arg1 = data.readBoolean();
          data.enforceNoDataAvail();
          this.setPowerStatePostTaskExecution(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case 5:
        {
          String _arg0;
          // One string, the client id, then a check that nothing follows it.
          _arg0 = data.readString();
          data.enforceNoDataAvail();
          this.confirmReadyForShutdown(_arg0);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Codes outside 1 to 5 and the interface query are left to Binder.onTransact, whose
          // result is returned as is.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Reached only after one of cases 1 to 5 has run its method, and reports the transaction as
      // handled.
      return true;
    }

    private final int $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub$getMaxTransactionId() {
      return 4;
    }

    private void __constructor__() {
      $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub$__constructor__();
    }

    /**
     * Same order as Default: $$robo$init first, then the linked body that attaches the interface.
     * The Binder superclass constructor has already run by then.
     */
    public Stub() {
      $$robo$init();
      callConstructor(this);
    }

    /**
     * Static entry point. Its site is linked with bootstrapStatic rather than the instance
     * bootstrap, since there is no receiver.
     */
    public static ICarRemoteAccessService asInterface(IBinder obj) {
      return callAsInterface(obj);
    }

    @Override
    public IBinder asBinder() {
      return callAsBinder(this);
    }

    /**
     * Also static, so it too goes through a bootstrapStatic site, with no receiver in its type.
     */
    public static String getDefaultTransactionName(int transactionCode) {
      return callGetDefaultTransactionName(transactionCode);
    }

    @Override
    public String getTransactionName(int transactionCode) {
      return callGetTransactionName(this, transactionCode);
    }

    /**
     * The binder layer calls this. It forwards this and the four transaction arguments through
     * cell 29's site.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      return callOnTransact(this, code, data, reply, flags);
    }

    @Override
    public int getMaxTransactionId() {
      // Returns the linked target's int unchanged.
      return callGetMaxTransactionId(this);
    }

    @Override
    protected void $$robo$init() {
      if (__robo_data__ == null) {
        // Same guard as in Default: initialization runs only while the field is still null.
        __robo_data__ = callInitializing(this);
      }
    }

    @Override
    public Object $$robo$getData() {
      return __robo_data__;
    }

    /**
     * Stub's helpers repeat Default's scheme with cells 17 to 34. Cell 17 links the constructor
     * with site type (Stub)void.
     */
    private static void callConstructor(ICarRemoteAccessService.Stub self) {
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
        try {
          linked = Linkage.keep(17,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(17, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Cell 18 holds a separate lookup of the same bootstrap Default uses, because each class keeps
     * its own cells.
     */
    private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
        try {
          linked = Linkage.keep(18,
              MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(18, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(18, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Same five-parameter shape as Default's; staticBootstrapHandle reuses it for bootstrapStatic.
     */
    private static MethodType bootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Receiver only, returning void, matching invokeExact(self).
     */
    private static MethodType constructorSiteType() {
      Class<?>[] parameters = {ICarRemoteAccessService.Stub.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 19 binds the body that attaches the interface under DESCRIPTOR.
     */
    private static MethodHandle constructorHandle() {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
        try {
          linked = Linkage.keep(19,
              MethodHandles.lookup().findSpecial(ICarRemoteAccessService.Stub.class,
                  "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub$__constructor__", constructorType(),
                  ICarRemoteAccessService.Stub.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(19, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(19, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * No parameters; once findSpecial adds the receiver the type is (Stub)void.
     */
    private static MethodType constructorType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cells 20 to 22. With no receiver, asInterfaceType serves as both site type and handle type,
     * (IBinder)ICarRemoteAccessService, and the handle comes from findStatic.
     */
    private static ICarRemoteAccessService callAsInterface(IBinder obj) {
      Linkage linked = Linkage.cells.get(20);
      if (linked == null) {
        try {
          linked = Linkage.keep(20,
              Linkage.site(staticBootstrapHandle(), MethodHandles.lookup(), "asInterface", asInterfaceType(), asInterfaceHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(20, null, error);
        }
      }
      try {
        return (ICarRemoteAccessService) ((CallSite) linked.get()).getTarget().invokeExact(obj);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Cell 21. bootstrapStatic has the same parameter types as bootstrap, and in this class only
     * the two static helpers use it.
     */
    private static MethodHandle staticBootstrapHandle() {
      Linkage linked = Linkage.cells.get(21);
      if (linked == null) {
        try {
          linked = Linkage.keep(21,
              MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", bootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(21, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(21, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * The static body's own type, used unchanged as the site type because there is no receiver to
     * add.
     */
    private static MethodType asInterfaceType() {
      Class<?>[] parameters = {IBinder.class};
      return MethodType.methodType(ICarRemoteAccessService.class, parameters);
    }

    /**
     * Cell 22. findStatic needs no special caller because the body is static.
     */
    private static MethodHandle asInterfaceHandle() {
      Linkage linked = Linkage.cells.get(22);
      if (linked == null) {
        try {
          linked = Linkage.keep(22,
              MethodHandles.lookup().findStatic(ICarRemoteAccessService.Stub.class,
                  "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub$asInterface", asInterfaceType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(22, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(22, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 23 and 24, with site type (Stub)IBinder; the body returns the Stub itself.
     */
    private static IBinder callAsBinder(ICarRemoteAccessService.Stub self) {
      Linkage linked = Linkage.cells.get(23);
      if (linked == null) {
        try {
          linked = Linkage.keep(23,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderSiteType(), asBinderHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(23, null, error);
        }
      }
      try {
        return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * The receiver is typed as Stub, so Default's site types cannot be reused here.
     */
    private static MethodType asBinderSiteType() {
      Class<?>[] parameters = {ICarRemoteAccessService.Stub.class};
      return MethodType.methodType(IBinder.class, parameters);
    }

    /**
     * Cell 24 binds the private body that returns this.
     */
    private static MethodHandle asBinderHandle() {
      Linkage linked = Linkage.cells.get(24);
      if (linked == null) {
        try {
          linked = Linkage.keep(24,
              MethodHandles.lookup().findSpecial(ICarRemoteAccessService.Stub.class,
                  "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub$asBinder", asBinderType(),
                  ICarRemoteAccessService.Stub.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(24, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(24, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * No parameters; the body returns IBinder.
     */
    private static MethodType asBinderType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(IBinder.class, parameters);
    }

    /**
     * Cells 25 and 26. As in callAsInterface, the static body's type (int)String is used unchanged
     * as the site type.
     */
    private static String callGetDefaultTransactionName(int transactionCode) {
      Linkage linked = Linkage.cells.get(25);
      if (linked == null) {
        try {
          linked = Linkage.keep(25,
              Linkage.site(staticBootstrapHandle(), MethodHandles.lookup(), "getDefaultTransactionName", transactionNameType(), getDefaultTransactionNameHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(25, null, error);
        }
      }
      try {
        return (String) ((CallSite) linked.get()).getTarget().invokeExact(transactionCode);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Shared: it is the site type for the static helper and the body type for getTransactionName,
     * whose site type adds the Stub receiver.
     */
    private static MethodType transactionNameType() {
      Class<?>[] parameters = {int.class};
      return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 26 holds a findStatic handle to the static name mapping.
     */
    private static MethodHandle getDefaultTransactionNameHandle() {
      Linkage linked = Linkage.cells.get(26);
      if (linked == null) {
        try {
          linked = Linkage.keep(26,
              MethodHandles.lookup().findStatic(ICarRemoteAccessService.Stub.class,
                  "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub$getDefaultTransactionName",
                  transactionNameType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(26, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(26, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 27 and 28, with site type (Stub, int)String.
     */
    private static String callGetTransactionName(ICarRemoteAccessService.Stub self, int transactionCode) {
      Linkage linked = Linkage.cells.get(27);
      if (linked == null) {
        try {
          linked = Linkage.keep(27,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getTransactionName", getTransactionNameSiteType(), getTransactionNameHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(27, null, error);
        }
      }
      try {
        return (String) ((CallSite) linked.get()).getTarget().invokeExact(self, transactionCode);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * The receiver goes ahead of the transaction code.
     */
    private static MethodType getTransactionNameSiteType() {
      Class<?>[] parameters = {ICarRemoteAccessService.Stub.class, int.class};
      return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 28. findSpecial adds Stub in front of transactionNameType, giving the same type as
     * getTransactionNameSiteType.
     */
    private static MethodHandle getTransactionNameHandle() {
      Linkage linked = Linkage.cells.get(28);
      if (linked == null) {
        try {
          linked = Linkage.keep(28,
              MethodHandles.lookup().findSpecial(ICarRemoteAccessService.Stub.class,
                  "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub$getTransactionName",
                  transactionNameType(), ICarRemoteAccessService.Stub.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(28, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(28, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 29 and 30, with site type (Stub, int, Parcel, Parcel, int)boolean.
     */
    private static boolean callOnTransact(ICarRemoteAccessService.Stub self, int code, Parcel data, Parcel reply, int flags) {
      Linkage linked = Linkage.cells.get(29);
      if (linked == null) {
        try {
          linked = Linkage.keep(29,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onTransact", onTransactSiteType(), onTransactHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(29, null, error);
        }
      }
      try {
        // The boolean cast keeps the call's return type equal to the site's. A RemoteException
        // from the body comes back unchanged through pass.
        return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(self, code, data, reply, flags);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * The receiver goes ahead of code, data, reply and flags, in onTransact's own parameter order.
     */
    private static MethodType onTransactSiteType() {
      Class<?>[] parameters = {ICarRemoteAccessService.Stub.class, int.class, Parcel.class, Parcel.class, int.class};
      return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 30 binds the private body that does the unpacking.
     */
    private static MethodHandle onTransactHandle() {
      Linkage linked = Linkage.cells.get(30);
      if (linked == null) {
        try {
          linked = Linkage.keep(30,
              MethodHandles.lookup().findSpecial(ICarRemoteAccessService.Stub.class,
                  "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub$onTransact", onTransactType(),
                  ICarRemoteAccessService.Stub.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(30, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(30, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * With Stub prepended by findSpecial this equals onTransactSiteType.
     */
    private static MethodType onTransactType() {
      Class<?>[] parameters = {int.class, Parcel.class, Parcel.class, int.class};
      return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cells 31 and 32. The int cast keeps the return type exact for invokeExact.
     */
    private static int callGetMaxTransactionId(ICarRemoteAccessService.Stub self) {
      Linkage linked = Linkage.cells.get(31);
      if (linked == null) {
        try {
          linked = Linkage.keep(31,
              Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getMaxTransactionId", maxTransactionIdSiteType(), maxTransactionIdHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(31, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * The receiver only, returning int.
     */
    private static MethodType maxTransactionIdSiteType() {
      Class<?>[] parameters = {ICarRemoteAccessService.Stub.class};
      return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 32 binds the private body.
     */
    private static MethodHandle maxTransactionIdHandle() {
      Linkage linked = Linkage.cells.get(32);
      if (linked == null) {
        try {
          linked = Linkage.keep(32,
              MethodHandles.lookup().findSpecial(ICarRemoteAccessService.Stub.class,
                  "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub$getMaxTransactionId",
                  maxTransactionIdType(), ICarRemoteAccessService.Stub.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(32, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(32, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType maxTransactionIdType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cells 33 and 34. Uses bootstrapInit with site type (Stub)Object; the result becomes the
     * Stub's __robo_data__.
     */
    private static Object callInitializing(ICarRemoteAccessService.Stub self) {
      Linkage linked = Linkage.cells.get(33);
      if (linked == null) {
        try {
          linked = Linkage.keep(33,
              Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(33, null, error);
        }
      }
      try {
        return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Cell 34 holds Stub's own lookup of bootstrapInit.
     */
    private static MethodHandle initBootstrapHandle() {
      Linkage linked = Linkage.cells.get(34);
      if (linked == null) {
        try {
          linked = Linkage.keep(34,
              MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(34, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(34, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Three parameters, matching the three arguments callInitializing passes to Linkage.site.
     */
    private static MethodType initBootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The site takes the Stub and returns Object.
     */
    private static MethodType initSiteType() {
      Class<?>[] parameters = {ICarRemoteAccessService.Stub.class};
      return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Client-side form of the service. Each method writes the descriptor and its arguments into a
     * parcel, sends the parcel with the matching code through mRemote, and rethrows any exception
     * the reply reports.
     */
    private static class Proxy implements ICarRemoteAccessService, ShadowedObject
    {
      /**
       * Per-instance data, filled by this class's own $$robo$init.
       */
      public transient Object __robo_data__;
      /**
       * Every transaction goes to this binder. Only the one-argument constructor's body sets it.
       */
      private IBinder mRemote;

      /**
       * Stores the binder as given, without checking it.
       */
      private void $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$__constructor__(IBinder remote) {
        mRemote = remote;
      }

      /**
       * Returns the remote binder, not a local object. Each method body passes it to
       * Parcel.obtain.
       */
      private final IBinder $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$asBinder() {
        return mRemote;
      }

      /**
       * Reports the same descriptor the calls write as their token.
       */
      private final String $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$addCarRemoteTaskClient(ICarRemoteAccessCallback callback) throws RemoteException {
        // Parcel.obtain(asBinder()) goes through the linked asBinder site to reach mRemote. The
        // reply parcel is obtained without a binder. Both are recycled in finally, whether or not
        // the call throws.
        Parcel _data = Parcel.obtain(asBinder());
        Parcel _reply = Parcel.obtain();
        try {
          // The token goes first, then the arguments, in the exact order onTransact reads them.
          // The callback is written as its binder.
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          // Code 1 with flags 0, which is a two-way call that waits for the reply.
          mRemote.transact(1, _data, _reply, 0);
          // If the reply records an exception from the service, it is rethrown here in the caller.
          _reply.readException();
        }
        finally {
          // Returns both parcels to the pool; neither may be used afterwards.
          _reply.recycle();
          _data.recycle();
        }
      }

      private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$removeCarRemoteTaskClient(ICarRemoteAccessCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain(asBinder());
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Same layout as the add call; only the code differs, 2 here.
          _data.writeStrongInterface(callback);
          mRemote.transact(2, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$reportRemoteTaskDone(String clientId, String taskId) throws RemoteException {
        Parcel _data = Parcel.obtain(asBinder());
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // clientId is written before taskId, in the order case 3 reads them.
          _data.writeString(clientId);
          _data.writeString(taskId);
          // Code 3, waiting for the reply.
          mRemote.transact(3, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$setPowerStatePostTaskExecution(int nextPowerState, boolean runGarageMode) throws RemoteException {
        Parcel _data = Parcel.obtain(asBinder());
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The int is written before the boolean, in the order case 4 reads them.
          _data.writeInt(nextPowerState);
          _data.writeBoolean(runGarageMode);
          // Code 4, waiting for the reply.
          mRemote.transact(4, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      private final void $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$confirmReadyForShutdown(String clientId) throws RemoteException {
        Parcel _data = Parcel.obtain(asBinder());
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The single client id; case 5 reads it and then expects no more data.
          _data.writeString(clientId);
          mRemote.transact(5, _data, _reply, 0);
          // Any exception recorded by the confirm call is rethrown here.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      private void __constructor__(IBinder remote) {
        $$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$__constructor__(remote);
      }

      /**
       * asInterface creates instances through this constructor. It runs $$robo$init, then the
       * linked body that stores remote.
       */
      Proxy(IBinder remote) {
        $$robo$init();
        callConstructor(this, remote);
      }

      @Override
      public IBinder asBinder() {
        // Goes through cells 38 and 39 and returns mRemote.
        return callAsBinder(this);
      }

      /**
       * Returns DESCRIPTOR through the linked site in cells 40 and 41.
       */
      public String getInterfaceDescriptor() {
        return callGetInterfaceDescriptor(this);
      }

      @Override
      public void addCarRemoteTaskClient(ICarRemoteAccessCallback callback) throws RemoteException {
        // Each interface method forwards to its static helper; the parceling itself happens in the
        // private bodies above.
        callAddCarRemoteTaskClient(this, callback);
      }

      @Override
      public void removeCarRemoteTaskClient(ICarRemoteAccessCallback callback) throws RemoteException {
        callRemoveCarRemoteTaskClient(this, callback);
      }

      @Override
      public void reportRemoteTaskDone(String clientId, String taskId) throws RemoteException {
        callReportRemoteTaskDone(this, clientId, taskId);
      }

      @Override
      public void setPowerStatePostTaskExecution(int nextPowerState, boolean runGarageMode) throws RemoteException {
        callSetPowerStatePostTaskExecution(this, nextPowerState, runGarageMode);
      }

      @Override
      public void confirmReadyForShutdown(String clientId) throws RemoteException {
        callConfirmReadyForShutdown(this, clientId);
      }

      /**
       * Sets up the per-instance data but runs no constructor body, so mRemote stays null after
       * this constructor.
       */
      public Proxy() {
        $$robo$init();
      }

      /**
       * Initializes only while the field is null, as in the other two classes.
       */
      protected void $$robo$init() {
        if (__robo_data__ == null) {
          __robo_data__ = callInitializing(this);
        }
      }

      /**
       * Returns the data stored by $$robo$init.
       */
      public Object $$robo$getData() {
        return __robo_data__;
      }

      /**
       * Proxy's helpers follow the same scheme with cells 35 to 53. Here the site type (Proxy,
       * IBinder)void passes the remote binder to the body.
       */
      private static void callConstructor(Proxy self, IBinder remote) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
          try {
            linked = Linkage.keep(35,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage.keep(35, null, error);
          }
        }
        try {
          ((CallSite) linked.get()).getTarget().invokeExact(self, remote);
        } catch (Throwable thrown) {
          throw Linkage.pass(thrown);
        }
      }

      /**
       * Cell 36 holds Proxy's own lookup of the instance bootstrap.
       */
      private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
          try {
            linked = Linkage.keep(36,
                MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(36, null, Linkage.failure(error));
          } catch (LinkageError error) {
            linked = Linkage.keep(36, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * Same five-parameter bootstrap type as in the other classes.
       */
      private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
      }

      /**
       * Proxy first, then the binder the body stores.
       */
      private static MethodType constructorSiteType() {
        Class<?>[] parameters = {Proxy.class, IBinder.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Cell 37. findSpecial with Proxy as the special caller binds the private constructor body.
       */
      private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
          try {
            linked = Linkage.keep(37,
                MethodHandles.lookup().findSpecial(Proxy.class,
                    "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$__constructor__",
                    constructorType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(37, null, Linkage.failure(error));
          } catch (LinkageError error) {
            linked = Linkage.keep(37, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * One IBinder parameter; with the receiver added it matches constructorSiteType.
       */
      private static MethodType constructorType() {
        Class<?>[] parameters = {IBinder.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Cells 38 and 39, with site type (Proxy)IBinder; the body returns mRemote.
       */
      private static IBinder callAsBinder(Proxy self) {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
          try {
            linked = Linkage.keep(38,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderSiteType(), asBinderHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage.keep(38, null, error);
          }
        }
        try {
          return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
          throw Linkage.pass(thrown);
        }
      }

      /**
       * Receiver only, returning IBinder.
       */
      private static MethodType asBinderSiteType() {
        Class<?>[] parameters = {Proxy.class};
        return MethodType.methodType(IBinder.class, parameters);
      }

      /**
       * Cell 39 binds the body that returns mRemote.
       */
      private static MethodHandle asBinderHandle() {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
          try {
            linked = Linkage.keep(39,
                MethodHandles.lookup().findSpecial(Proxy.class,
                    "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$asBinder",
                    asBinderType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(39, null, Linkage.failure(error));
          } catch (LinkageError error) {
            linked = Linkage.keep(39, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * No parameters; the body returns IBinder.
       */
      private static MethodType asBinderType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(IBinder.class, parameters);
      }

      /**
       * Cells 40 and 41, with site type (Proxy)String; the String cast keeps invokeExact exact.
       */
      private static String callGetInterfaceDescriptor(Proxy self) {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
          try {
            linked = Linkage.keep(40,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getInterfaceDescriptor", descriptorSiteType(), descriptorHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage.keep(40, null, error);
          }
        }
        try {
          return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
          throw Linkage.pass(thrown);
        }
      }

      /**
       * Receiver only, returning String.
       */
      private static MethodType descriptorSiteType() {
        Class<?>[] parameters = {Proxy.class};
        return MethodType.methodType(String.class, parameters);
      }

      /**
       * Cell 41 binds the body that returns DESCRIPTOR.
       */
      private static MethodHandle descriptorHandle() {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null) {
          try {
            linked = Linkage.keep(41,
                MethodHandles.lookup().findSpecial(Proxy.class,
                    "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$getInterfaceDescriptor",
                    descriptorType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(41, null, Linkage.failure(error));
          } catch (LinkageError error) {
            linked = Linkage.keep(41, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * No parameters; the body returns String.
       */
      private static MethodType descriptorType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(String.class, parameters);
      }

      /**
       * Cells 42 and 43. Links the add call, whose body sends code 1.
       */
      private static void callAddCarRemoteTaskClient(Proxy self, ICarRemoteAccessCallback callback) {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null) {
          try {
            linked = Linkage.keep(42,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "addCarRemoteTaskClient", callbackSiteType(), addCarRemoteTaskClientHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage.keep(42, null, error);
          }
        }
        try {
          ((CallSite) linked.get()).getTarget().invokeExact(self, callback);
        } catch (Throwable thrown) {
          throw Linkage.pass(thrown);
        }
      }

      /**
       * Shared by the add and remove helpers, and typed with Proxy as the receiver.
       */
      private static MethodType callbackSiteType() {
        Class<?>[] parameters = {Proxy.class, ICarRemoteAccessCallback.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Cell 43 holds the handle to the parceling add body.
       */
      private static MethodHandle addCarRemoteTaskClientHandle() {
        Linkage linked = Linkage.cells.get(43);
        if (linked == null) {
          try {
            linked = Linkage.keep(43,
                MethodHandles.lookup().findSpecial(Proxy.class,
                    "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$addCarRemoteTaskClient",
                    callbackType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(43, null, Linkage.failure(error));
          } catch (LinkageError error) {
            linked = Linkage.keep(43, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * Body type for both callback methods of Proxy.
       */
      private static MethodType callbackType() {
        Class<?>[] parameters = {ICarRemoteAccessCallback.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Cells 44 and 45. Links the remove call, whose body sends code 2.
       */
      private static void callRemoveCarRemoteTaskClient(Proxy self, ICarRemoteAccessCallback callback) {
        Linkage linked = Linkage.cells.get(44);
        if (linked == null) {
          try {
            linked = Linkage.keep(44,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "removeCarRemoteTaskClient", callbackSiteType(), removeCarRemoteTaskClientHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage.keep(44, null, error);
          }
        }
        try {
          ((CallSite) linked.get()).getTarget().invokeExact(self, callback);
        } catch (Throwable thrown) {
          throw Linkage.pass(thrown);
        }
      }

      /**
       * Cell 45 reuses callbackType for the remove body.
       */
      private static MethodHandle removeCarRemoteTaskClientHandle() {
        Linkage linked = Linkage.cells.get(45);
        if (linked == null) {
          try {
            linked = Linkage.keep(45,
                MethodHandles.lookup().findSpecial(Proxy.class,
                    "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$removeCarRemoteTaskClient",
                    callbackType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(45, null, Linkage.failure(error));
          } catch (LinkageError error) {
            linked = Linkage.keep(45, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * Cells 46 and 47. clientId and taskId keep their order through the site into the parcel.
       */
      private static void callReportRemoteTaskDone(Proxy self, String clientId, String taskId) {
        Linkage linked = Linkage.cells.get(46);
        if (linked == null) {
          try {
            linked = Linkage.keep(46,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "reportRemoteTaskDone", reportRemoteTaskDoneSiteType(), reportRemoteTaskDoneHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage.keep(46, null, error);
          }
        }
        try {
          ((CallSite) linked.get()).getTarget().invokeExact(self, clientId, taskId);
        } catch (Throwable thrown) {
          throw Linkage.pass(thrown);
        }
      }

      /**
       * Proxy, then the two ids in the order they are written.
       */
      private static MethodType reportRemoteTaskDoneSiteType() {
        Class<?>[] parameters = {Proxy.class, String.class, String.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Cell 47 holds the handle to the body that sends code 3.
       */
      private static MethodHandle reportRemoteTaskDoneHandle() {
        Linkage linked = Linkage.cells.get(47);
        if (linked == null) {
          try {
            linked = Linkage.keep(47,
                MethodHandles.lookup().findSpecial(Proxy.class,
                    "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$reportRemoteTaskDone",
                    reportRemoteTaskDoneType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(47, null, Linkage.failure(error));
          } catch (LinkageError error) {
            linked = Linkage.keep(47, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * Two strings, returning void.
       */
      private static MethodType reportRemoteTaskDoneType() {
        Class<?>[] parameters = {String.class, String.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Cells 48 and 49. The primitives stay unboxed, as invokeExact requires.
       */
      private static void callSetPowerStatePostTaskExecution(Proxy self, int nextPowerState, boolean runGarageMode) {
        Linkage linked = Linkage.cells.get(48);
        if (linked == null) {
          try {
            linked = Linkage.keep(48,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "setPowerStatePostTaskExecution", setPowerStateSiteType(), setPowerStateHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage.keep(48, null, error);
          }
        }
        try {
          ((CallSite) linked.get()).getTarget().invokeExact(self, nextPowerState, runGarageMode);
        } catch (Throwable thrown) {
          throw Linkage.pass(thrown);
        }
      }

      /**
       * Proxy, int, boolean, matching the static types at invokeExact.
       */
      private static MethodType setPowerStateSiteType() {
        Class<?>[] parameters = {Proxy.class, int.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Cell 49 holds the handle to the body that sends code 4.
       */
      private static MethodHandle setPowerStateHandle() {
        Linkage linked = Linkage.cells.get(49);
        if (linked == null) {
          try {
            linked = Linkage.keep(49,
                MethodHandles.lookup().findSpecial(Proxy.class,
                    "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$setPowerStatePostTaskExecution",
                    setPowerStateType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(49, null, Linkage.failure(error));
          } catch (LinkageError error) {
            linked = Linkage.keep(49, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * Body type (int, boolean)void.
       */
      private static MethodType setPowerStateType() {
        Class<?>[] parameters = {int.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Cells 50 and 51. Links the confirm call, whose body sends code 5.
       */
      private static void callConfirmReadyForShutdown(Proxy self, String clientId) {
        Linkage linked = Linkage.cells.get(50);
        if (linked == null) {
          try {
            linked = Linkage.keep(50,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "confirmReadyForShutdown", confirmReadySiteType(), confirmReadyHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage.keep(50, null, error);
          }
        }
        try {
          ((CallSite) linked.get()).getTarget().invokeExact(self, clientId);
        } catch (Throwable thrown) {
          throw Linkage.pass(thrown);
        }
      }

      /**
       * Proxy, then the client id.
       */
      private static MethodType confirmReadySiteType() {
        Class<?>[] parameters = {Proxy.class, String.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Cell 51 holds the handle to the body that sends code 5.
       */
      private static MethodHandle confirmReadyHandle() {
        Linkage linked = Linkage.cells.get(51);
        if (linked == null) {
          try {
            linked = Linkage.keep(51,
                MethodHandles.lookup().findSpecial(Proxy.class,
                    "$$robo$$android_car_remoteaccess_ICarRemoteAccessService_Stub_Proxy$confirmReadyForShutdown",
                    confirmReadyType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(51, null, Linkage.failure(error));
          } catch (LinkageError error) {
            linked = Linkage.keep(51, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * One String parameter and a void return.
       */
      private static MethodType confirmReadyType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Cells 52 and 53, the last two of the array. Uses bootstrapInit with site type
       * (Proxy)Object.
       */
      private static Object callInitializing(Proxy self) {
        Linkage linked = Linkage.cells.get(52);
        if (linked == null) {
          try {
            linked = Linkage.keep(52,
                Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
          } catch (LinkageError error) {
            linked = Linkage.keep(52, null, error);
          }
        }
        try {
          return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
          throw Linkage.pass(thrown);
        }
      }

      /**
       * Cell 53, Proxy's own lookup of bootstrapInit.
       */
      private static MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(53);
        if (linked == null) {
          try {
            linked = Linkage.keep(53,
                MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(53, null, Linkage.failure(error));
          } catch (LinkageError error) {
            linked = Linkage.keep(53, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * Three parameters, as passed by callInitializing.
       */
      private static MethodType initBootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
      }

      /**
       * The site takes the Proxy and returns Object.
       */
      private static MethodType initSiteType() {
        Class<?>[] parameters = {Proxy.class};
        return MethodType.methodType(Object.class, parameters);
      }
    }
  }

  /** Lazily links call sites and method handles, caching each result or failure in a numbered cell. */
  final class Linkage
  {
    /**
     * One slot per helper across the three classes: 0 to 16 for Default, 17 to 34 for Stub, 35 to
     * 53 for Proxy. A new helper needs an unused index and a larger array, or get throws
     * IndexOutOfBoundsException. AtomicReferenceArray gives the lock-free reads and the
     * compare-and-set that keep relies on.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(54);
    /**
     * Exactly one of value and error is set, because every call to keep passes null for one of the
     * two.
     */
    final Object value;
    final LinkageError error;

    /**
     * Instances are created only by keep.
     */
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    // The first result stored in a cell wins; later ones are discarded.
    static Linkage keep(int cell, Object value, LinkageError error) {
      // compareAndSet succeeds only while the cell is null. When two threads link at once, both
      // end up with the first stored Linkage, and a cached failure is never replaced by a later
      // success.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      // Reads the winner back instead of returning the new object, so every caller shares one
      // result.
      return cells.get(cell);
    }

    /**
     * Throws the same stored error object on every call, so a failed link fails the same way each
     * time.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Calls the bootstrap with the given arguments and checks that it returned a CallSite whose
     * target type equals arguments[2], the requested site type. Errors pass through unchanged. Any
     * other throwable, including the exceptions from these two checks, is wrapped in
     * BootstrapMethodError, a LinkageError, so the caller stores it in its cell.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        // For example, for confirmReadyForShutdown in Default, arguments[2] is (Default,
        // String)void. A site whose target took Object instead would fail here rather than at
        // invokeExact.
        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error error) {
        // Errors, LinkageErrors included, are rethrown as they are, without wrapping.
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    /**
     * Runs a bootstrap whose first parameter must be a Lookup and which must take at least two
     * parameters. Its result passes through an identity handle for the class in arguments[2],
     * which casts or unboxes the value to that type. Failures are handled as in site.
     */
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

    // Maps a reflective lookup failure onto the matching linkage error.
    static LinkageError failure(ReflectiveOperationException thrown) {
      // A lookup failure that already carries a LinkageError as its cause returns that error.
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      // Starts from IncompatibleClassChangeError, keeping the message; the three checks below
      // replace it for the exception types they recognise. For example, a NoSuchMethodException
      // for a missing body becomes a NoSuchMethodError.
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
      // The cause is the original cause when there is one, otherwise the reflective exception
      // itself, so the lookup failure stays visible in the stack trace.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    // Rethrows any throwable unchanged, checked or not.
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // The unchecked cast to T lets a checked exception leave without being declared. The method
      // never returns; the RuntimeException return type lets callers write throw Linkage.pass(...)
      // so the compiler sees the branch end.
      throw (T) thrown;
    }
  }
}
