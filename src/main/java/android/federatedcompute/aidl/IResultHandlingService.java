/*
 * Declares a one-way binder interface that hands a training outcome (options, success flag, list
 * of consumed examples and a callback) to a service, along with Default, Stub and Proxy
 * implementations and a list-writing helper. Every public method forwards to a static invoke
 * helper, which builds a CallSite on first use through an InvokeDynamicSupport bootstrap, passing
 * it a direct handle to a private body method, and then calls the site's current target. Linked
 * sites and handles are cached in the shared Linkage$.cells array, one index per site, so each
 * cell is linked at most once and a linkage failure is stored and rethrown on every later call.
 * Proxy.handleResult writes the arguments into a Parcel and transacts with FLAG_ONEWAY.
 * Stub.onTransact reads them back in the same order and calls the subclass's handleResult. Each
 * constructor runs $$robo$init before the constructor body, so the per-object data field is set
 * before the body runs.
 */
package android.federatedcompute.aidl;

import android.federatedcompute.common.ExampleConsumption;
import android.federatedcompute.common.TrainingOptions;
import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;

import org.robolectric.internal.bytecode.InstrumentedInterface;
import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Proxy writes DESCRIPTOR as the interface token and Stub checks it, so both sides must be built
 * from the same string.
 */
public interface IResultHandlingService extends IInterface , InstrumentedInterface {
  String DESCRIPTOR = "android.federatedcompute.aidl.IResultHandlingService";

  /**
   * The parameter order here is also the order Proxy writes to the parcel and Stub reads from it,
   * so reordering parameters means changing both marshalling paths together.
   */
  void handleResult(
      TrainingOptions trainingOptions,
      boolean success,
      List<ExampleConsumption> exampleConsumptionList,
      IFederatedComputeCallback callback)
      throws RemoteException;

  /**
   * A do-nothing implementation: its handleResult body is empty and its asBinder body returns
   * null, so no binder backs an instance of it.
   */
  class Default implements IResultHandlingService, ShadowedObject {
    /**
     * Per-instance data returned by the init site; transient so it is left out of Java
     * serialization, and filled at most once because $$robo$init only assigns it while it is null.
     */
    public transient java.lang.Object __robo_data__;

    private void $$robo$$android_federatedcompute_aidl_IResultHandlingService_Default$__constructor__() {
    }

    /**
     * The bootstrapped constructor site is named "__constructor__", and this method only delegates
     * to the empty body method.
     */
    private void __constructor__() {
      $$robo$$android_federatedcompute_aidl_IResultHandlingService_Default$__constructor__();
    }

    /**
     * $$robo$init must run first so __robo_data__ exists before the constructor site is invoked
     * with this receiver.
     */
    public Default() {
      $$robo$init();
      invokeDefaultConstructor(this);
    }

    /**
     * Routes through the call site in cell 3 instead of running the empty body directly, so the
     * call goes to whatever target that site holds.
     */
    @java.lang.Override
    public void handleResult(
        android.federatedcompute.common.TrainingOptions trainingOptions,
        boolean success,
        java.util.List<android.federatedcompute.common.ExampleConsumption> exampleConsumptionList,
        IFederatedComputeCallback callback)
        throws RemoteException {
      invokeHandleResult(this, trainingOptions, success, exampleConsumptionList, callback);
      
    }
    /**
     * The empty body is the handle given to the bootstrap for the handleResult site; its signature
     * must stay equal to handleResultType or the findSpecial lookup fails.
     */
    private final void $$robo$$android_federatedcompute_aidl_IResultHandlingService_Default$handleResult(
        android.federatedcompute.common.TrainingOptions trainingOptions,
        boolean success,
        java.util.List<android.federatedcompute.common.ExampleConsumption> exampleConsumptionList,
        IFederatedComputeCallback callback)
        throws RemoteException {
      
    }

    @java.lang.Override
    public android.os.IBinder asBinder() {
      // Goes through the site in cell 5; the body it is linked to returns null.
      return invokeAsBinder(this);
    }

    private final android.os.IBinder $$robo$$android_federatedcompute_aidl_IResultHandlingService_Default$asBinder() {
      return null;
    }

    /**
     * The null check makes this safe to call more than once; the Default constructor calls it
     * before anything else.
     */
    protected void $$robo$init() {
      if (this.__robo_data__ == null) {
        this.__robo_data__ = initDefaultData(this);
      }
    }

    public java.lang.Object $$robo$getData() {
      return __robo_data__;
    }

    /**
     * Each invoke helper follows the same pattern: read its cell, and if it is empty, link the
     * site and store it with keep. Because keep uses compareAndSet, two threads that race here may
     * both link, but both end up using whichever entry was stored first.
     */
    private static void invokeDefaultConstructor(final Default receiver) {
      Linkage$ linkage = Linkage$.cells.get(0);
      if (linkage == null) {
        try {
          // The arguments to site are bootstrap, lookup, name, type, handle and 0; site checks
          // that the resulting target's type equals arguments[2], here (Default)void, the
          // MethodType passed after the lookup and name.
          linkage = Linkage$.keep(0,
              Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", defaultConstructorType(), defaultConstructorHandle(), 0),
              null);
        } catch (final LinkageError e) {
          // Only LinkageError is caught. Linkage$.site wraps non-Error failures in
          // BootstrapMethodError, which is a LinkageError, so those are cached too, and later
          // calls rethrow the same error without trying to link again.
          linkage = Linkage$.keep(0, null, e);
        }
      }
      try {
        final CallSite site = (CallSite) linkage.get();
        final MethodHandle handle = site.getTarget();
        // invokeExact demands an exact static type match, so the receiver is typed Default here to
        // agree with defaultConstructorType.
        handle.invokeExact(receiver);
      } catch (final Throwable e) {
        // Any throwable from the target, checked or not, escapes unchanged through pass; writing
        // throw in front of the call makes this branch end without a fall-through path.
        throw Linkage$.pass(e);
      }
    }

    /**
     * Caches the handle to InvokeDynamicSupport.bootstrap in cell 1. Stub, Proxy and _Parcel each
     * have their own copy of this method with their own cell, so the same lookup is cached in four
     * places.
     */
    private static MethodHandle bootstrapHandle() {
      Linkage$ linkage = Linkage$.cells.get(1);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (final ReflectiveOperationException e) {
          // failure turns a reflective lookup exception into the matching LinkageError, so it can
          // be cached and rethrown like the other linkage errors.
          linkage = Linkage$.keep(1, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(1, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    /**
     * The five parameter types line up with the five values passed to Linkage$.site after the
     * bootstrap handle: lookup, name, site type, body handle and int flag.
     */
    private static MethodType bootstrapType() {
      final Class[] parameters = {
        MethodHandles.Lookup.class, java.lang.String.class, MethodType.class, MethodHandle.class, int.class
      };
      return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The site type begins with the receiver, Default. The body handle is looked up with the
     * receiver-less type from noArgVoidType, and findSpecial adds the receiver type, giving the
     * same (Default)void.
     */
    private static MethodType defaultConstructorType() {
      final Class[] parameters = {
        IResultHandlingService.Default.class
      };
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial with Default as caller class binds the private body without virtual dispatch;
     * the lookup is created inside Default, which is what gives it access to the private method.
     */
    private static MethodHandle defaultConstructorHandle() {
      Linkage$ linkage = Linkage$.cells.get(2);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(2,
              MethodHandles.lookup()
              .findSpecial(IResultHandlingService.Default.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService_Default$__constructor__", noArgVoidType(), IResultHandlingService.Default.class),
              null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(2, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(2, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    private static MethodType noArgVoidType() {
      final Class[] parameters = {};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 3 holds the handleResult site for Default; the boolean is passed as a primitive so the
     * exact-type call matches boolean.class in handleResultSiteType.
     */
    private static void invokeHandleResult(
        final Default receiver,
        final android.federatedcompute.common.TrainingOptions trainingOptions,
        final boolean success,
        final java.util.List<android.federatedcompute.common.ExampleConsumption> exampleConsumptionList,
        final IFederatedComputeCallback callback) {
      Linkage$ linkage = Linkage$.cells.get(3);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(3,
              Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "handleResult", handleResultSiteType(), handleResultHandle(), 0),
              null);
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(3, null, e);
        }
      }
      try {
        final CallSite site = (CallSite) linkage.get();
        final MethodHandle handle = site.getTarget();
        // The list goes through as a raw List, matching the erased List.class in both the site
        // type and the body type.
        handle.invokeExact(receiver, trainingOptions, success, exampleConsumptionList, callback);
      } catch (final Throwable e) {
        throw Linkage$.pass(e);
      }
    }

    private static MethodType handleResultSiteType() {
      final Class[] parameters = {
        IResultHandlingService.Default.class,
        android.federatedcompute.common.TrainingOptions.class,
        boolean.class,
        java.util.List.class,
        IFederatedComputeCallback.class
      };
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 4 caches the handle to the empty handleResult body; findSpecial turns handleResultType
     * (four parameters) into a five-parameter type that starts with Default, which is what the
     * site type expects.
     */
    private static MethodHandle handleResultHandle() {
      Linkage$ linkage = Linkage$.cells.get(4);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(4,
              MethodHandles.lookup()
              .findSpecial(IResultHandlingService.Default.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService_Default$handleResult", handleResultType(), IResultHandlingService.Default.class),
              null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(4, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(4, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    /**
     * No receiver here; findSpecial supplies it, so this list must match the body's declared
     * parameters exactly.
     */
    private static MethodType handleResultType() {
      final Class[] parameters = {
        android.federatedcompute.common.TrainingOptions.class, boolean.class, java.util.List.class, IFederatedComputeCallback.class
      };
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 5 holds the asBinder site; the cast on the result is needed because invokeExact is
     * checked against the call's static return type, IBinder.
     */
    private static android.os.IBinder invokeAsBinder(final Default receiver) {
      Linkage$ linkage = Linkage$.cells.get(5);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(5,
              Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", defaultAsBinderSiteType(), defaultAsBinderHandle(), 0),
              null);
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(5, null, e);
        }
      }
      try {
        final CallSite site = (CallSite) linkage.get();
        final MethodHandle handle = site.getTarget();
        return (android.os.IBinder) handle.invokeExact(receiver);
      } catch (final Throwable e) {
        throw Linkage$.pass(e);
      }
    }

    private static MethodType defaultAsBinderSiteType() {
      final Class[] parameters = {
        IResultHandlingService.Default.class
      };
      return MethodType.methodType(android.os.IBinder.class, parameters);
    }

    /**
     * Cell 6 caches the handle to the asBinder body; noArgBinderType becomes (Default)IBinder once
     * findSpecial adds the receiver.
     */
    private static MethodHandle defaultAsBinderHandle() {
      Linkage$ linkage = Linkage$.cells.get(6);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(6,
              MethodHandles.lookup()
              .findSpecial(IResultHandlingService.Default.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService_Default$asBinder", noArgBinderType(), IResultHandlingService.Default.class),
              null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(6, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(6, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    private static MethodType noArgBinderType() {
      final Class[] parameters = {};
      return MethodType.methodType(android.os.IBinder.class, parameters);
    }

    /**
     * Uses the separate three-argument bootstrapInit with name "initializing" and type
     * (Default)Object; the object it returns becomes __robo_data__.
     */
    private static java.lang.Object initDefaultData(final Default receiver) {
      Linkage$ linkage = Linkage$.cells.get(7);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(7,
              Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", defaultInitializingType()),
              null);
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(7, null, e);
        }
      }
      try {
        final CallSite site = (CallSite) linkage.get();
        final MethodHandle handle = site.getTarget();
        return (java.lang.Object) handle.invokeExact(receiver);
      } catch (final Throwable e) {
        throw Linkage$.pass(e);
      }
    }

    /**
     * Cell 8 caches the bootstrapInit handle; its type has only lookup, name and site type, with
     * no body handle or flag.
     */
    private static MethodHandle initBootstrapHandle() {
      Linkage$ linkage = Linkage$.cells.get(8);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(8, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(8, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    private static MethodType initBootstrapType() {
      final Class[] parameters = {
        MethodHandles.Lookup.class, java.lang.String.class, MethodType.class
      };
      return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType defaultInitializingType() {
      final Class[] parameters = {
        IResultHandlingService.Default.class
      };
      return MethodType.methodType(java.lang.Object.class, parameters);
    }
  }
  /**
   * Abstract service side: a subclass supplies handleResult, and onTransact calls it for each
   * incoming call.
   */
  abstract class Stub extends Binder implements IResultHandlingService, ShadowedObject {
    /**
     * The value 1 equals IBinder.FIRST_CALL_TRANSACTION + 0, the code onTransact and
     * getDefaultTransactionName match on, so Proxy's transact code and the Stub's dispatch agree
     * only while this value stays 1.
     */
    static int TRANSACTION_handleResult = 1;

    public transient java.lang.Object __robo_data__;

    private void $$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub$__constructor__() {
      // Registering this object under DESCRIPTOR is what makes queryLocalInterface in asInterface
      // return it to callers in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }

    private void __constructor__() {
      $$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub$__constructor__();
    }

    /**
     * Same order as in Default: data is initialised first, then the constructor site runs
     * attachInterface on this object.
     */
    public Stub() {
      $$robo$init();
      invokeStubConstructor(this);
    }

    public static IResultHandlingService asInterface(android.os.IBinder binder) {
      return invokeAsInterface(binder);
    }

    /**
     * Three outcomes: a null binder gives null; a binder whose local interface for DESCRIPTOR is
     * an IResultHandlingService is returned as is, with no marshalling; any other binder gets a
     * new Proxy. For example, passing a Stub subclass instance returns that same object.
     */
    private static final IResultHandlingService $$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub$asInterface(android.os.IBinder obj) {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
      // A local interface that exists but is not an IResultHandlingService falls through to the
      // Proxy branch.
      if (((iin!=null)&&(iin instanceof IResultHandlingService))) {
        return ((IResultHandlingService)iin);
      }
      return new IResultHandlingService.Stub.Proxy(obj);
    }

    @java.lang.Override
    public android.os.IBinder asBinder() {
      return invokeStubAsBinder(this);
    }

    /**
     * Stub is itself a Binder, so the binder it exposes is the object itself.
     */
    private final android.os.IBinder $$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub$asBinder() {
      return this;
    }

    public static java.lang.String getDefaultTransactionName(int transactionCode) {
      return invokeGetDefaultTransactionName(transactionCode);
    }

    /**
     * Only code FIRST_CALL_TRANSACTION + 0, which is 1, has a name; any other code, for example 2
     * or INTERFACE_TRANSACTION, returns null.
     */
    private static final java.lang.String $$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub$getDefaultTransactionName(int transactionCode) {
      switch (transactionCode){
        case android.os.IBinder.FIRST_CALL_TRANSACTION + 0:
        {
          return "handleResult";
        }
        default:
        {
          return null;
        }
      }
    }

    @java.lang.Override
    public java.lang.String getTransactionName(int transactionCode) {
      return invokeGetTransactionName(this, transactionCode);
    }

    /**
     * Delegates to the static lookup, so this gives the same names as getDefaultTransactionName.
     */
    private final java.lang.String $$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub$getTransactionName(int transactionCode) {
      return this.getDefaultTransactionName(transactionCode);
    }

    @java.lang.Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
      return invokeOnTransact(this, code, data, reply, flags);
    }

    /**
     * Dispatches one incoming transaction: returning true means the code was handled here, and
     * unknown codes go to Binder's own onTransact.
     */
    private final boolean $$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub$onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      // The interface token is checked only for codes in the user call range;
      // INTERFACE_TRANSACTION lies outside it, so a descriptor query is answered without a token.
      if ((code>=android.os.IBinder.FIRST_CALL_TRANSACTION)&&(code<=android.os.IBinder.LAST_CALL_TRANSACTION)) {
        data.enforceInterface(descriptor);
      }
      switch (code){
        // An interface query is answered by writing DESCRIPTOR into the reply.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code){
        // Reads must follow Proxy's write order exactly: options, boolean, list, then callback
        // binder.
        case android.os.IBinder.FIRST_CALL_TRANSACTION + 0:
        {
          android.federatedcompute.common.TrainingOptions _arg0;
          // readTypedObject reads the presence marker that writeTypedObject wrote, so a null
          // TrainingOptions arrives as null.
          _arg0 = data.readTypedObject(android.federatedcompute.common.TrainingOptions.CREATOR);
          boolean _arg1;
          _arg1 = data.readBoolean();
          java.util.List<android.federatedcompute.common.ExampleConsumption> _arg2;
          // createTypedArrayList reads the count written by _Parcel.writeTypedList; a count of -1
          // yields a null list, and each element is read as a typed object, so null elements
          // survive the trip.
          _arg2 = data.createTypedArrayList(android.federatedcompute.common.ExampleConsumption.CREATOR);
          IFederatedComputeCallback _arg3;
          // A null binder becomes a null callback; otherwise the received binder is converted
          // through IFederatedComputeCallback.Stub.asInterface.
          _arg3 = IFederatedComputeCallback.Stub.asInterface(data.readStrongBinder());
          // Throws if unread bytes remain, so a caller that writes more than the four values above
          // is rejected before handleResult runs.
          data.enforceNoDataAvail();
          // Nothing is written to reply, matching the one-way send in Proxy, which passes no reply
          // parcel.
          this.handleResult(_arg0, _arg1, _arg2, _arg3);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    @java.lang.Override
    public int getMaxTransactionId() {
      return invokeGetMaxTransactionId(this);
    }

    /**
     * Returns 0, the offset from FIRST_CALL_TRANSACTION of the only call code onTransact handles.
     */
    private final int $$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub$getMaxTransactionId() {
      return 0;
    }

    @java.lang.Override
    protected void $$robo$init() {
      // Overrides the Binder-level hook with Stub's own init site, cell 25; the null check keeps
      // it to one assignment per object.
      if (this.__robo_data__ == null) {
        this.__robo_data__ = initStubData(this);
      }
    }

    @java.lang.Override
    public java.lang.Object $$robo$getData() {
      return __robo_data__;
    }

    /**
     * Cell 9; cells 9 to 26 belong to Stub, and none is shared with Default or Proxy even where
     * the linked method is the same.
     */
    private static void invokeStubConstructor(final Stub receiver) {
      Linkage$ linkage = Linkage$.cells.get(9);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(9,
              Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", stubConstructorType(), stubConstructorHandle(), 0),
              null);
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(9, null, e);
        }
      }
      try {
        final CallSite site = (CallSite) linkage.get();
        final MethodHandle handle = site.getTarget();
        handle.invokeExact(receiver);
      } catch (final Throwable e) {
        throw Linkage$.pass(e);
      }
    }

    /**
     * Stub's copy of the bootstrap lookup, cached separately in cell 10.
     */
    private static MethodHandle bootstrapHandle() {
      Linkage$ linkage = Linkage$.cells.get(10);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(10, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(10, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
      final Class[] parameters = {
        MethodHandles.Lookup.class, java.lang.String.class, MethodType.class, MethodHandle.class, int.class
      };
      return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType stubConstructorType() {
      final Class[] parameters = {
        IResultHandlingService.Stub.class
      };
      return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle stubConstructorHandle() {
      Linkage$ linkage = Linkage$.cells.get(11);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(11,
              MethodHandles.lookup()
              .findSpecial(IResultHandlingService.Stub.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub$__constructor__", noArgVoidType(), IResultHandlingService.Stub.class),
              null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(11, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(11, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    private static MethodType noArgVoidType() {
      final Class[] parameters = {};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * asInterface is static, so its site uses the bootstrapStatic handle and its type has no
     * receiver, just (IBinder)IResultHandlingService.
     */
    private static IResultHandlingService invokeAsInterface(final android.os.IBinder binder) {
      Linkage$ linkage = Linkage$.cells.get(12);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(12,
              Linkage$.site(staticBootstrapHandle(), MethodHandles.lookup(), "asInterface", asInterfaceType(), asInterfaceHandle(), 0),
              null);
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(12, null, e);
        }
      }
      try {
        final CallSite site = (CallSite) linkage.get();
        final MethodHandle handle = site.getTarget();
        return (IResultHandlingService) handle.invokeExact(binder);
      } catch (final Throwable e) {
        throw Linkage$.pass(e);
      }
    }

    /**
     * Cell 13 caches InvokeDynamicSupport.bootstrapStatic, looked up with the same five-parameter
     * type as bootstrap.
     */
    private static MethodHandle staticBootstrapHandle() {
      Linkage$ linkage = Linkage$.cells.get(13);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(13, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", bootstrapType()), null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(13, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(13, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    private static MethodType asInterfaceType() {
      final Class[] parameters = {
        android.os.IBinder.class
      };
      return MethodType.methodType(IResultHandlingService.class, parameters);
    }

    /**
     * findStatic adds no receiver, so the handle's type is asInterfaceType unchanged, the same
     * type the site check expects.
     */
    private static MethodHandle asInterfaceHandle() {
      Linkage$ linkage = Linkage$.cells.get(14);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(14, MethodHandles.lookup().findStatic(IResultHandlingService.Stub.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub$asInterface", asInterfaceType()), null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(14, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(14, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    /**
     * Cell 15 holds Stub's asBinder site, typed (Stub)IBinder.
     */
    private static android.os.IBinder invokeStubAsBinder(final Stub receiver) {
      Linkage$ linkage = Linkage$.cells.get(15);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(15,
              Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", stubAsBinderSiteType(), stubAsBinderHandle(), 0),
              null);
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(15, null, e);
        }
      }
      try {
        final CallSite site = (CallSite) linkage.get();
        final MethodHandle handle = site.getTarget();
        return (android.os.IBinder) handle.invokeExact(receiver);
      } catch (final Throwable e) {
        throw Linkage$.pass(e);
      }
    }

    private static MethodType stubAsBinderSiteType() {
      final Class[] parameters = {
        IResultHandlingService.Stub.class
      };
      return MethodType.methodType(android.os.IBinder.class, parameters);
    }

    private static MethodHandle stubAsBinderHandle() {
      Linkage$ linkage = Linkage$.cells.get(16);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(16,
              MethodHandles.lookup()
              .findSpecial(IResultHandlingService.Stub.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub$asBinder", noArgBinderType(), IResultHandlingService.Stub.class),
              null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(16, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(16, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    private static MethodType noArgBinderType() {
      final Class[] parameters = {};
      return MethodType.methodType(android.os.IBinder.class, parameters);
    }

    /**
     * Static name lookup, cell 17, linked with bootstrapStatic and the receiver-less type
     * (int)String.
     */
    private static java.lang.String invokeGetDefaultTransactionName(final int transactionCode) {
      Linkage$ linkage = Linkage$.cells.get(17);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(17,
              Linkage$.site(staticBootstrapHandle(), MethodHandles.lookup(), "getDefaultTransactionName", transactionNameType(), defaultTransactionNameHandle(), 0),
              null);
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(17, null, e);
        }
      }
      try {
        final CallSite site = (CallSite) linkage.get();
        final MethodHandle handle = site.getTarget();
        return (java.lang.String) handle.invokeExact(transactionCode);
      } catch (final Throwable e) {
        throw Linkage$.pass(e);
      }
    }

    private static MethodType transactionNameType() {
      final Class[] parameters = {
        int.class
      };
      return MethodType.methodType(java.lang.String.class, parameters);
    }

    /**
     * Cell 18 caches the static body handle; its type is the same transactionNameType the site
     * uses.
     */
    private static MethodHandle defaultTransactionNameHandle() {
      Linkage$ linkage = Linkage$.cells.get(18);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(18, MethodHandles.lookup().findStatic(IResultHandlingService.Stub.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub$getDefaultTransactionName", transactionNameType()), null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(18, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(18, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    /**
     * Cell 19 holds the instance getTransactionName site, typed (Stub,int)String.
     */
    private static java.lang.String invokeGetTransactionName(final Stub receiver, final int transactionCode) {
      Linkage$ linkage = Linkage$.cells.get(19);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(19,
              Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getTransactionName", stubGetTransactionNameSiteType(), getTransactionNameHandle(), 0),
              null);
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(19, null, e);
        }
      }
      try {
        final CallSite site = (CallSite) linkage.get();
        final MethodHandle handle = site.getTarget();
        return (java.lang.String) handle.invokeExact(receiver, transactionCode);
      } catch (final Throwable e) {
        throw Linkage$.pass(e);
      }
    }

    private static MethodType stubGetTransactionNameSiteType() {
      final Class[] parameters = {
        IResultHandlingService.Stub.class, int.class
      };
      return MethodType.methodType(java.lang.String.class, parameters);
    }

    /**
     * findSpecial turns transactionNameType, (int)String, into (Stub,int)String, matching
     * stubGetTransactionNameSiteType.
     */
    private static MethodHandle getTransactionNameHandle() {
      Linkage$ linkage = Linkage$.cells.get(20);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(20,
              MethodHandles.lookup()
              .findSpecial(IResultHandlingService.Stub.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub$getTransactionName", transactionNameType(), IResultHandlingService.Stub.class),
              null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(20, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(20, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    /**
     * This helper declares no checked exceptions, yet a RemoteException from the body still
     * reaches onTransact's caller, because pass rethrows it unchanged.
     */
    private static boolean invokeOnTransact(final Stub receiver, final int code, final android.os.Parcel data, final android.os.Parcel reply, final int flags) {
      Linkage$ linkage = Linkage$.cells.get(21);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(21,
              Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onTransact", stubOnTransactSiteType(), onTransactHandle(), 0),
              null);
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(21, null, e);
        }
      }
      try {
        final CallSite site = (CallSite) linkage.get();
        final MethodHandle handle = site.getTarget();
        // The cast to boolean keeps the primitive return type in the exact-type call, matching
        // stubOnTransactSiteType.
        return (boolean) handle.invokeExact(receiver, code, data, reply, flags);
      } catch (final Throwable e) {
        throw Linkage$.pass(e);
      }
    }

    private static MethodType stubOnTransactSiteType() {
      final Class[] parameters = {
        IResultHandlingService.Stub.class, int.class, android.os.Parcel.class, android.os.Parcel.class, int.class
      };
      return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 22 caches the onTransact body handle; its four parameters gain the Stub receiver
     * through findSpecial.
     */
    private static MethodHandle onTransactHandle() {
      Linkage$ linkage = Linkage$.cells.get(22);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(22,
              MethodHandles.lookup()
              .findSpecial(IResultHandlingService.Stub.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub$onTransact", onTransactType(), IResultHandlingService.Stub.class),
              null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(22, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(22, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    private static MethodType onTransactType() {
      final Class[] parameters = {
        int.class, android.os.Parcel.class, android.os.Parcel.class, int.class
      };
      return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 23 holds the getMaxTransactionId site, typed (Stub)int.
     */
    private static int invokeGetMaxTransactionId(final Stub receiver) {
      Linkage$ linkage = Linkage$.cells.get(23);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(23,
              Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getMaxTransactionId", stubGetMaxTransactionIdSiteType(), getMaxTransactionIdHandle(), 0),
              null);
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(23, null, e);
        }
      }
      try {
        final CallSite site = (CallSite) linkage.get();
        final MethodHandle handle = site.getTarget();
        return (int) handle.invokeExact(receiver);
      } catch (final Throwable e) {
        throw Linkage$.pass(e);
      }
    }

    private static MethodType stubGetMaxTransactionIdSiteType() {
      final Class[] parameters = {
        IResultHandlingService.Stub.class
      };
      return MethodType.methodType(int.class, parameters);
    }

    /**
     * intNoArgType becomes (Stub)int after findSpecial, matching the site type in cell 23.
     */
    private static MethodHandle getMaxTransactionIdHandle() {
      Linkage$ linkage = Linkage$.cells.get(24);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(24,
              MethodHandles.lookup()
              .findSpecial(IResultHandlingService.Stub.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub$getMaxTransactionId", intNoArgType(), IResultHandlingService.Stub.class),
              null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(24, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(24, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    private static MethodType intNoArgType() {
      final Class[] parameters = {};
      return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 25 holds Stub's init site, linked with bootstrapInit under the name "initializing" and
     * typed (Stub)Object.
     */
    private static java.lang.Object initStubData(final Stub receiver) {
      Linkage$ linkage = Linkage$.cells.get(25);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(25,
              Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", stubInitializingType()),
              null);
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(25, null, e);
        }
      }
      try {
        final CallSite site = (CallSite) linkage.get();
        final MethodHandle handle = site.getTarget();
        return (java.lang.Object) handle.invokeExact(receiver);
      } catch (final Throwable e) {
        throw Linkage$.pass(e);
      }
    }

    /**
     * Stub's own cached bootstrapInit handle, cell 26.
     */
    private static MethodHandle initBootstrapHandle() {
      Linkage$ linkage = Linkage$.cells.get(26);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(26, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(26, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(26, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    private static MethodType initBootstrapType() {
      final Class[] parameters = {
        MethodHandles.Lookup.class, java.lang.String.class, MethodType.class
      };
      return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType stubInitializingType() {
      final Class[] parameters = {
        IResultHandlingService.Stub.class
      };
      return MethodType.methodType(java.lang.Object.class, parameters);
    }

    /**
     * Client side: wraps a remote binder and turns each handleResult call into a one-way
     * transaction on it.
     */
    private static class Proxy implements IResultHandlingService, ShadowedObject {
      public transient java.lang.Object __robo_data__;
      /**
       * Set only by the constructor body reached through the one-argument constructor; with the
       * no-argument constructor it stays null.
       */
      private android.os.IBinder mRemote;


      private void $$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub_Proxy$__constructor__(android.os.IBinder remote) {
        mRemote = remote;
      }

      /**
       * Package-private; asInterface creates it after finding no matching local interface for the
       * binder.
       */
      Proxy(android.os.IBinder remote) {
        $$robo$init();
        invokeProxyConstructor(this, remote);
      }

      /**
       * Runs only the init step, so mRemote stays null and asBinder returns null.
       */
      public Proxy() {
        $$robo$init();
      }

      @java.lang.Override
      public android.os.IBinder asBinder() {
        return invokeProxyAsBinder(this);
      }

      /**
       * Returns the wrapped remote binder, so Proxy.asBinder gives back the binder that was passed
       * to asInterface.
       */
      private final android.os.IBinder $$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub_Proxy$asBinder() {
        return mRemote;
      }

      public java.lang.String getInterfaceDescriptor() {
        return invokeGetInterfaceDescriptor(this);
      }

      /**
       * The descriptor is constant, so it is the same for every Proxy.
       */
      private final java.lang.String $$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub_Proxy$getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @java.lang.Override
      public void handleResult(android.federatedcompute.common.TrainingOptions trainingOptions, boolean success, java.util.List<android.federatedcompute.common.ExampleConsumption> exampleConsumptionList, IFederatedComputeCallback callback) throws RemoteException {
        invokeProxyHandleResult(this, trainingOptions, success, exampleConsumptionList, callback);
      }

      private final void $$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub_Proxy$handleResult(android.federatedcompute.common.TrainingOptions trainingOptions, boolean success, java.util.List<android.federatedcompute.common.ExampleConsumption> exampleConsumptionList, IFederatedComputeCallback callback) throws RemoteException {
        // The parcel is obtained with the binder from asBinder, which also goes through its call
        // site rather than reading mRemote directly.
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        try {
          // The token written first is what Stub.onTransact checks with enforceInterface before
          // reading any argument.
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flag 0 writes the object with a presence marker, so a null TrainingOptions is allowed
          // and read back as null.
          _data.writeTypedObject(trainingOptions, 0);
          _data.writeBoolean(success);
          // Writes the list through the helper: a null list becomes -1, otherwise the count and
          // then each element.
          _Parcel.writeTypedList(_data, exampleConsumptionList, 0);
          // The callback goes as a strong binder; the Stub side turns it back into an interface
          // with asInterface.
          _data.writeStrongInterface(callback);
          // FLAG_ONEWAY with a null reply means transact returns without waiting, so nothing
          // thrown inside the service's handleResult comes back to this caller.
          mRemote.transact(IResultHandlingService.Stub.TRANSACTION_handleResult, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          // recycle runs in finally, so the parcel is returned to the pool even if writing or
          // transact throws.
          _data.recycle();
        }
      }

      /**
       * The constructor site for Proxy takes the remote binder as its second argument and passes
       * it on to this method.
       */
      private void __constructor__(android.os.IBinder remote) {
        $$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub_Proxy$__constructor__(remote);
      }

      /**
       * Proxy's own init hook, backed by cell 36; the null check keeps it to one assignment.
       */
      protected void $$robo$init() {
        if (this.__robo_data__ == null) {
          this.__robo_data__ = initProxyData(this);
        }
      }

      public java.lang.Object $$robo$getData() {
        return __robo_data__;
      }

      /**
       * Cell 27; cells 27 to 37 belong to Proxy. The site type (Proxy,IBinder)void carries the
       * remote binder through to the body.
       */
      private static void invokeProxyConstructor(final Proxy receiver, final android.os.IBinder remote) {
        Linkage$ linkage = Linkage$.cells.get(27);
        if (linkage == null) {
          try {
            linkage = Linkage$.keep(27,
                Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", proxyConstructorSiteType(), proxyConstructorHandle(), 0),
                null);
          } catch (final LinkageError e) {
            linkage = Linkage$.keep(27, null, e);
          }
        }
        try {
          final CallSite site = (CallSite) linkage.get();
          final MethodHandle handle = site.getTarget();
          handle.invokeExact(receiver, remote);
        } catch (final Throwable e) {
          throw Linkage$.pass(e);
        }
      }

      /**
       * Proxy's cached bootstrap lookup, cell 28.
       */
      private static MethodHandle bootstrapHandle() {
        Linkage$ linkage = Linkage$.cells.get(28);
        if (linkage == null) {
          try {
            linkage = Linkage$.keep(28, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
          } catch (final ReflectiveOperationException e) {
            linkage = Linkage$.keep(28, null, Linkage$.failure(e));
          } catch (final LinkageError e) {
            linkage = Linkage$.keep(28, null, e);
          }
        }
        return (MethodHandle) linkage.get();
      }

      private static MethodType bootstrapType() {
        final Class[] parameters = {
          MethodHandles.Lookup.class, java.lang.String.class, MethodType.class, MethodHandle.class, int.class
        };
        return MethodType.methodType(CallSite.class, parameters);
      }

      private static MethodType proxyConstructorSiteType() {
        final Class[] parameters = {
          Proxy.class, android.os.IBinder.class
        };
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * binderVoidType, (IBinder)void, becomes (Proxy,IBinder)void through findSpecial, the type
       * proxyConstructorSiteType expects.
       */
      private static MethodHandle proxyConstructorHandle() {
        Linkage$ linkage = Linkage$.cells.get(29);
        if (linkage == null) {
          try {
            linkage = Linkage$.keep(29,
                MethodHandles.lookup()
                .findSpecial(IResultHandlingService.Stub.Proxy.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub_Proxy$__constructor__", binderVoidType(), IResultHandlingService.Stub.Proxy.class),
                null);
          } catch (final ReflectiveOperationException e) {
            linkage = Linkage$.keep(29, null, Linkage$.failure(e));
          } catch (final LinkageError e) {
            linkage = Linkage$.keep(29, null, e);
          }
        }
        return (MethodHandle) linkage.get();
      }

      private static MethodType binderVoidType() {
        final Class[] parameters = {
          android.os.IBinder.class
        };
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Cell 30 holds Proxy's asBinder site, which handleResult also uses to obtain its parcel.
       */
      private static android.os.IBinder invokeProxyAsBinder(final Proxy receiver) {
        Linkage$ linkage = Linkage$.cells.get(30);
        if (linkage == null) {
          try {
            linkage = Linkage$.keep(30,
                Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", proxyAsBinderSiteType(), proxyAsBinderHandle(), 0),
                null);
          } catch (final LinkageError e) {
            linkage = Linkage$.keep(30, null, e);
          }
        }
        try {
          final CallSite site = (CallSite) linkage.get();
          final MethodHandle handle = site.getTarget();
          return (android.os.IBinder) handle.invokeExact(receiver);
        } catch (final Throwable e) {
          throw Linkage$.pass(e);
        }
      }

      private static MethodType proxyAsBinderSiteType() {
        final Class[] parameters = {
          Proxy.class
        };
        return MethodType.methodType(android.os.IBinder.class, parameters);
      }

      /**
       * Cell 31 caches the handle to the body that returns mRemote.
       */
      private static MethodHandle proxyAsBinderHandle() {
        Linkage$ linkage = Linkage$.cells.get(31);
        if (linkage == null) {
          try {
            linkage = Linkage$.keep(31,
                MethodHandles.lookup()
                .findSpecial(IResultHandlingService.Stub.Proxy.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub_Proxy$asBinder", noArgBinderType(), IResultHandlingService.Stub.Proxy.class),
                null);
          } catch (final ReflectiveOperationException e) {
            linkage = Linkage$.keep(31, null, Linkage$.failure(e));
          } catch (final LinkageError e) {
            linkage = Linkage$.keep(31, null, e);
          }
        }
        return (MethodHandle) linkage.get();
      }

      private static MethodType noArgBinderType() {
        final Class[] parameters = {};
        return MethodType.methodType(android.os.IBinder.class, parameters);
      }

      /**
       * Cell 32 holds the getInterfaceDescriptor site, typed (Proxy)String.
       */
      private static java.lang.String invokeGetInterfaceDescriptor(final Proxy receiver) {
        Linkage$ linkage = Linkage$.cells.get(32);
        if (linkage == null) {
          try {
            linkage = Linkage$.keep(32,
                Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getInterfaceDescriptor", proxyGetInterfaceDescriptorSiteType(), proxyGetInterfaceDescriptorHandle(), 0),
                null);
          } catch (final LinkageError e) {
            linkage = Linkage$.keep(32, null, e);
          }
        }
        try {
          final CallSite site = (CallSite) linkage.get();
          final MethodHandle handle = site.getTarget();
          return (java.lang.String) handle.invokeExact(receiver);
        } catch (final Throwable e) {
          throw Linkage$.pass(e);
        }
      }

      private static MethodType proxyGetInterfaceDescriptorSiteType() {
        final Class[] parameters = {
          Proxy.class
        };
        return MethodType.methodType(java.lang.String.class, parameters);
      }

      /**
       * noArgStringType becomes (Proxy)String after findSpecial, matching the site in cell 32.
       */
      private static MethodHandle proxyGetInterfaceDescriptorHandle() {
        Linkage$ linkage = Linkage$.cells.get(33);
        if (linkage == null) {
          try {
            linkage = Linkage$.keep(33,
                MethodHandles.lookup()
                .findSpecial(IResultHandlingService.Stub.Proxy.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub_Proxy$getInterfaceDescriptor", noArgStringType(), IResultHandlingService.Stub.Proxy.class),
                null);
          } catch (final ReflectiveOperationException e) {
            linkage = Linkage$.keep(33, null, Linkage$.failure(e));
          } catch (final LinkageError e) {
            linkage = Linkage$.keep(33, null, e);
          }
        }
        return (MethodHandle) linkage.get();
      }

      private static MethodType noArgStringType() {
        final Class[] parameters = {};
        return MethodType.methodType(java.lang.String.class, parameters);
      }

      /**
       * Cell 34 holds the site that leads to the body that marshals the arguments and transacts.
       */
      private static void invokeProxyHandleResult(
          final Proxy receiver,
          final android.federatedcompute.common.TrainingOptions trainingOptions,
          final boolean success,
          final java.util.List<android.federatedcompute.common.ExampleConsumption> exampleConsumptionList,
          final IFederatedComputeCallback callback) {
        Linkage$ linkage = Linkage$.cells.get(34);
        if (linkage == null) {
          try {
            linkage = Linkage$.keep(34,
                Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "handleResult", proxyHandleResultSiteType(), proxyHandleResultHandle(), 0),
                null);
          } catch (final LinkageError e) {
            linkage = Linkage$.keep(34, null, e);
          }
        }
        try {
          final CallSite site = (CallSite) linkage.get();
          final MethodHandle handle = site.getTarget();
          // The list is passed as a raw List and the flag as a primitive boolean, matching
          // proxyHandleResultSiteType exactly.
          handle.invokeExact(receiver, trainingOptions, success, exampleConsumptionList, callback);
        } catch (final Throwable e) {
          throw Linkage$.pass(e);
        }
      }

      private static MethodType proxyHandleResultSiteType() {
        final Class[] parameters = {
          Proxy.class,
          android.federatedcompute.common.TrainingOptions.class,
          boolean.class,
          java.util.List.class,
          IFederatedComputeCallback.class
        };
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Cell 35 caches the marshalling body; its type must stay equal to handleResultType or the
       * lookup fails with NoSuchMethodError.
       */
      private static MethodHandle proxyHandleResultHandle() {
        Linkage$ linkage = Linkage$.cells.get(35);
        if (linkage == null) {
          try {
            linkage = Linkage$.keep(35,
                MethodHandles.lookup()
                .findSpecial(IResultHandlingService.Stub.Proxy.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService_Stub_Proxy$handleResult", handleResultType(), IResultHandlingService.Stub.Proxy.class),
                null);
          } catch (final ReflectiveOperationException e) {
            linkage = Linkage$.keep(35, null, Linkage$.failure(e));
          } catch (final LinkageError e) {
            linkage = Linkage$.keep(35, null, e);
          }
        }
        return (MethodHandle) linkage.get();
      }

      private static MethodType handleResultType() {
        final Class[] parameters = {
          android.federatedcompute.common.TrainingOptions.class, boolean.class, java.util.List.class, IFederatedComputeCallback.class
        };
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Cell 36 holds Proxy's init site, called "initializing" and typed (Proxy)Object.
       */
      private static java.lang.Object initProxyData(final Proxy receiver) {
        Linkage$ linkage = Linkage$.cells.get(36);
        if (linkage == null) {
          try {
            linkage = Linkage$.keep(36,
                Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", proxyInitializingType()),
                null);
          } catch (final LinkageError e) {
            linkage = Linkage$.keep(36, null, e);
          }
        }
        try {
          final CallSite site = (CallSite) linkage.get();
          final MethodHandle handle = site.getTarget();
          return (java.lang.Object) handle.invokeExact(receiver);
        } catch (final Throwable e) {
          throw Linkage$.pass(e);
        }
      }

      /**
       * Proxy's cached bootstrapInit handle, cell 37.
       */
      private static MethodHandle initBootstrapHandle() {
        Linkage$ linkage = Linkage$.cells.get(37);
        if (linkage == null) {
          try {
            linkage = Linkage$.keep(37, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
          } catch (final ReflectiveOperationException e) {
            linkage = Linkage$.keep(37, null, Linkage$.failure(e));
          } catch (final LinkageError e) {
            linkage = Linkage$.keep(37, null, e);
          }
        }
        return (MethodHandle) linkage.get();
      }

      private static MethodType initBootstrapType() {
        final Class[] parameters = {
          MethodHandles.Lookup.class, java.lang.String.class, MethodType.class
        };
        return MethodType.methodType(CallSite.class, parameters);
      }

      private static MethodType proxyInitializingType() {
        final Class[] parameters = {
          Proxy.class
        };
        return MethodType.methodType(java.lang.Object.class, parameters);
      }

    }

  }

  /**
   * Holds the static list-writing helper used by Proxy; instances carry only the per-object data
   * field.
   */
  class _Parcel implements ShadowedObject {
    public transient java.lang.Object __robo_data__;

    private void $$robo$$android_federatedcompute_aidl_IResultHandlingService__Parcel$__constructor__() {
      
    }

    // Writes -1 for a null list, otherwise the size followed by each element.
    private static final <T extends android.os.Parcelable> void $$robo$$android_federatedcompute_aidl_IResultHandlingService__Parcel$writeTypedList(android.os.Parcel parcel, java.util.List<T> value, int parcelableFlags) {
      if ((value==null)) {
        parcel.writeInt(-1);
        return;
      }
      // Example: a list of two elements writes 2 and then two typed objects; an empty list writes
      // 0 and nothing more. Each element goes through writeTypedObject, so a null element is
      // written as a null marker rather than failing.
      final int N = value.size();
      int i = 0;
      parcel.writeInt(N);
      while ((i<N)) {
        parcel.writeTypedObject(value.get(i), parcelableFlags);
        i=i+1;
      }
    }

    private void __constructor__() {
      $$robo$$android_federatedcompute_aidl_IResultHandlingService__Parcel$__constructor__();
    }

    public _Parcel() {
      $$robo$init();
      invokeParcelConstructor(this);
    }

    /**
     * Generic only at compile time; the call site type uses the erased List.class.
     */
    private static <T extends android.os.Parcelable> void writeTypedList(android.os.Parcel parcel, java.util.List<T> list, int parcelableFlags) {
      invokeWriteTypedList(parcel, list, parcelableFlags);
    }

    protected void $$robo$init() {
      if (this.__robo_data__ == null) {
        this.__robo_data__ = initParcelData(this);
      }
    }

    public java.lang.Object $$robo$getData() {
      return __robo_data__;
    }

    /**
     * Cell 38; cells 38 to 45 belong to _Parcel.
     */
    private static void invokeParcelConstructor(final _Parcel receiver) {
      Linkage$ linkage = Linkage$.cells.get(38);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(38,
              Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", parcelConstructorSiteType(), parcelConstructorHandle(), 0),
              null);
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(38, null, e);
        }
      }
      try {
        final CallSite site = (CallSite) linkage.get();
        final MethodHandle handle = site.getTarget();
        handle.invokeExact(receiver);
      } catch (final Throwable e) {
        throw Linkage$.pass(e);
      }
    }

    /**
     * _Parcel's cached bootstrap lookup, cell 39.
     */
    private static MethodHandle bootstrapHandle() {
      Linkage$ linkage = Linkage$.cells.get(39);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(39, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(39, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(39, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
      final Class[] parameters = {
        MethodHandles.Lookup.class, java.lang.String.class, MethodType.class, MethodHandle.class, int.class
      };
      return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType parcelConstructorSiteType() {
      final Class[] parameters = {
        _Parcel.class
      };
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 40 caches the handle to the empty constructor body, typed (_Parcel)void after
     * findSpecial.
     */
    private static MethodHandle parcelConstructorHandle() {
      Linkage$ linkage = Linkage$.cells.get(40);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(40,
              MethodHandles.lookup()
              .findSpecial(_Parcel.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService__Parcel$__constructor__", noArgVoidType(), _Parcel.class),
              null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(40, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(40, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    private static MethodType noArgVoidType() {
      final Class[] parameters = {};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * The list parameter is raw, so the exact-type call matches the (Parcel,List,int)void site
     * type.
     */
    private static void invokeWriteTypedList(final android.os.Parcel parcel, final java.util.List list, final int parcelableFlags) {
      Linkage$ linkage = Linkage$.cells.get(41);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(41,
              Linkage$.site(staticBootstrapHandle(), MethodHandles.lookup(), "writeTypedList", writeTypedListType(), writeTypedListHandle(), 0),
              null);
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(41, null, e);
        }
      }
      try {
        final CallSite site = (CallSite) linkage.get();
        final MethodHandle handle = site.getTarget();
        handle.invokeExact(parcel, list, parcelableFlags);
      } catch (final Throwable e) {
        throw Linkage$.pass(e);
      }
    }

    /**
     * Cell 42 caches bootstrapStatic for the static writeTypedList site.
     */
    private static MethodHandle staticBootstrapHandle() {
      Linkage$ linkage = Linkage$.cells.get(42);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(42, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", bootstrapType()), null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(42, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(42, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    private static MethodType writeTypedListType() {
      final Class[] parameters = {
        android.os.Parcel.class, java.util.List.class, int.class
      };
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * findStatic with writeTypedListType must match the body's erased signature,
     * (Parcel,List,int)void.
     */
    private static MethodHandle writeTypedListHandle() {
      Linkage$ linkage = Linkage$.cells.get(43);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(43, MethodHandles.lookup().findStatic(_Parcel.class, "$$robo$$android_federatedcompute_aidl_IResultHandlingService__Parcel$writeTypedList", writeTypedListType()), null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(43, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(43, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    /**
     * Cell 44 holds _Parcel's init site, typed (_Parcel)Object.
     */
    private static java.lang.Object initParcelData(final _Parcel receiver) {
      Linkage$ linkage = Linkage$.cells.get(44);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(44,
              Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", parcelInitializingType()),
              null);
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(44, null, e);
        }
      }
      try {
        final CallSite site = (CallSite) linkage.get();
        final MethodHandle handle = site.getTarget();
        return (java.lang.Object) handle.invokeExact(receiver);
      } catch (final Throwable e) {
        throw Linkage$.pass(e);
      }
    }

    /**
     * _Parcel's cached bootstrapInit handle, cell 45.
     */
    private static MethodHandle initBootstrapHandle() {
      Linkage$ linkage = Linkage$.cells.get(45);
      if (linkage == null) {
        try {
          linkage = Linkage$.keep(45, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        } catch (final ReflectiveOperationException e) {
          linkage = Linkage$.keep(45, null, Linkage$.failure(e));
        } catch (final LinkageError e) {
          linkage = Linkage$.keep(45, null, e);
        }
      }
      return (MethodHandle) linkage.get();
    }

    private static MethodType initBootstrapType() {
      final Class[] parameters = {
        MethodHandles.Lookup.class, java.lang.String.class, MethodType.class
      };
      return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType parcelInitializingType() {
      final Class[] parameters = {
        _Parcel.class
      };
      return MethodType.methodType(java.lang.Object.class, parameters);
    }

  }

  // Per-cell cache of linked call sites and method handles; a linkage error is kept and rethrown on every use.
  final class Linkage$ {
    /**
     * Sized 46 for cells 0 through 45, each used by exactly one helper above. A new cached site
     * needs an unused index and a larger array, or get and compareAndSet will throw
     * IndexOutOfBoundsException.
     */
    static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> cells = new java.util.concurrent.atomic.AtomicReferenceArray(46);

    /**
     * Holds the linked CallSite or MethodHandle; it is null whenever error is set.
     */
    final java.lang.Object value;
    /**
     * When set, get throws it instead of returning value.
     */
    final LinkageError error;

    Linkage$(final java.lang.Object value, final LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage$ keep(final int cell, final java.lang.Object value, final LinkageError error) {
      // Only the first entry stored in a cell is kept. Example: if two threads both link cell 3,
      // the second compareAndSet fails and both get the first entry back. An error stored first is
      // likewise never replaced by a later success.
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    /**
     * Each caller casts the result to CallSite or MethodHandle, so a cell holding an error fails
     * here before any cast.
     */
    java.lang.Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * The arguments are lookup, name, site type and any extra values. Example: for cell 3 they are
     * lookup, "handleResult", handleResultSiteType(), the body handle and 0, so arguments[2] is
     * the type the target must match.
     */
    static java.lang.Object site(final MethodHandle bootstrap, final java.lang.Object... arguments) {
      try {
        final java.lang.Object site = bootstrap.invokeWithArguments(arguments);
        // A bootstrap that returns something other than a CallSite ends up as a
        // BootstrapMethodError through the catch below.
        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        }
        // The target's type must equal the requested site type exactly, since every caller uses
        // invokeExact with that type.
        if (!((CallSite) site).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (final Error e) {
        throw e;
      } catch (final Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /**
     * Links a constant rather than a site: the bootstrap must take a Lookup first and at least two
     * parameters, and its result is passed through an identity handle for the class in
     * arguments[2], which checks the result against that class.
     */
    static java.lang.Object constant(final MethodHandle bootstrap, final java.lang.Object... arguments) {
      try {
        if ((bootstrap.type().parameterCount() < 2 || !(bootstrap.type().parameterType(0).equals(MethodHandles.Lookup.class)))) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (final Error e) {
        throw e;
      } catch (final Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    static LinkageError failure(final ReflectiveOperationException failure) {
      // A cause that is already a LinkageError is returned as it is, without wrapping.
      if (failure.getCause() instanceof LinkageError) {
        return (LinkageError) failure.getCause();
      }
      // IncompatibleClassChangeError is the default; the checks below replace it for access,
      // method and field lookup failures. For example, a NoSuchMethodException becomes a
      // NoSuchMethodError with the same message.
      LinkageError error = new IncompatibleClassChangeError(failure.getMessage());
      if (failure instanceof IllegalAccessException) {
        error = new IllegalAccessError(failure.getMessage());
      }
      if (failure instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(failure.getMessage());
      }
      if (failure instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(failure.getMessage());
      }
      // The cause is the original cause if there is one, otherwise the reflective exception
      // itself, so its stack trace is kept.
      error.initCause((failure.getCause()==null?failure:failure.getCause()));
      return error;
    }

    // Rethrows any throwable unchecked.
    static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
      // With T appearing only in the throws clause, a call such as throw Linkage$.pass(e) infers T
      // as RuntimeException, and the erased cast lets the original throwable, even a checked
      // RemoteException, propagate unchanged.
      throw (T) thrown;
    }
  }
}
