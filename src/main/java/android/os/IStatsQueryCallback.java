/*
 * Defines a one-way callback with two calls, one delivering query results as two string arrays, an
 * int array and a row count, and one delivering a failure message, plus three classes around it.
 * Default's private bodies do nothing and return a null binder. Stub is the receiving side: it
 * unpacks incoming parcels and calls the abstract methods. Stub.Proxy is the sending side: it
 * packs arguments into a parcel and hands it to a remote binder without waiting. The interface
 * methods, the binder methods and the constructors that call linkConstructor do not run their
 * bodies directly; a link method builds a java.lang.invoke call site once with a bootstrap from
 * InvokeDynamicSupport, caches it in a shared Linkage cell and invokes its target. Because each
 * cell is set atomically and only once, the first result, or the first linkage failure, is what
 * every later call sees.
 */
package android.os;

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
 * Callback class for receiving query results asynchronously.
 */
public interface IStatsQueryCallback extends android.os.IInterface, InstrumentedInterface
{
  /**
   * Interface token that Stub.Proxy writes first into every outgoing parcel and that
   * Stub.onTransact checks with enforceInterface. Stub also registers itself under this string
   * with attachInterface, which is how asInterface finds a same-process object. Both sides must
   * use the same value, or incoming calls fail the token check.
   */
  String DESCRIPTOR = "android.os.IStatsQueryCallback";
  /** Default implementation for IStatsQueryCallback. */
  public static class Default implements IStatsQueryCallback, ShadowedObject
  {
    /**
     * The order matters: $$robo$init fills __robo_data__ before linkConstructor invokes the
     * constructor body through cell 0, so the per-object data exists before any linked body runs.
     */
    public Default()
    {
      $$robo$init();
      linkConstructor(this);
    }
    /**
     * Forwards to linkSendResults, which invokes the target that the bootstrap installed in cell
     * 3. A RemoteException or any other throwable from that target is rethrown unchanged by
     * Linkage.pass.
     */
    @Override public void sendResults(java.lang.String[] queryData, java.lang.String[] columnNames, int[] columnTypes, int rowCount) throws android.os.RemoteException
    {
      linkSendResults(this, queryData, columnNames, columnTypes, rowCount);
    }
    /**
     * Forwards through cell 5. The message string goes to the target as given, so null is not
     * rejected here.
     */
    @Override public void sendFailure(java.lang.String error) throws android.os.RemoteException
    {
      linkSendFailure(this, error);
    }
    /**
     * Reaches its body through cell 7. That body returns null, so a Default has no binder of its
     * own.
     */
    @Override
    public android.os.IBinder asBinder() {
      return linkAsBinder(this);
    }
    /**
     * Sets __robo_data__ only while it is still null, so repeated calls keep the first value. The
     * value comes from linkInitializing, whose call site in cell 9 is built with the bootstrapInit
     * handle rather than the usual bootstrap.
     */
    protected void $$robo$init() {
      if (__robo_data__ == null) {
        __robo_data__ = linkInitializing(this);
      }
    }
    /**
     * Per-object data produced by linkInitializing. It is transient, so Java serialization leaves
     * it out, and $$robo$getData returns it as-is.
     */
    public transient Object __robo_data__;
    public Object $$robo$getData() {
      return __robo_data__;
    }
    /**
     * Empty constructor body. Its handle, cached in cell 2, is the body handle that the bootstrap
     * receives when linkConstructor builds the site in cell 0.
     */
    private void $$robo$$android_os_IStatsQueryCallback_Default$__constructor__() {
    }
    private void __constructor__() {
      $$robo$$android_os_IStatsQueryCallback_Default$__constructor__();
    }
    /**
     * Empty bodies whose handles are cached in cells 4, 6 and 8. They ignore their arguments and
     * throw nothing.
     */
    private void $$robo$$android_os_IStatsQueryCallback_Default$sendResults(java.lang.String[] queryData, java.lang.String[] columnNames, int[] columnTypes, int rowCount) throws android.os.RemoteException {
    }
    private void $$robo$$android_os_IStatsQueryCallback_Default$sendFailure(java.lang.String error) throws android.os.RemoteException {
    }
    private android.os.IBinder $$robo$$android_os_IStatsQueryCallback_Default$asBinder() {
      return null;
    }
    /**
     * Resolves cell 0, then invokes its target on the new object. The loop first reads the cell.
     * If the cell is empty, it builds a site with Linkage.site from the bootstrap handle in cell
     * 1, a fresh lookup, the name, the exact type (Default) -> void, the body handle from cell 2
     * and a trailing 0, then stores it with keep and loops to read it back. A LinkageError during
     * the build is stored instead, and the next pass rethrows it, so a failed link fails the same
     * way on every later call.
     */
    private static void linkConstructor(IStatsQueryCallback.Default receiver) {
      CallSite site;
      for (; ; ) {
        // truth.get() either returns the cached site or throws the cached LinkageError. The cast
        // to CallSite holds for a successful build, because Linkage.site only returns CallSite
        // instances.
        Linkage truth = Linkage.cells.get(0);
        if (truth != null) {
          try {
            site = (CallSite)truth.get();
            break;
          } catch (Throwable throwable) {
            // pass rethrows the throwable without wrapping it, and it always throws. The throw
            // keyword here is there only to satisfy the compiler's flow analysis.
            throw Linkage.pass(throwable);
          }
        }
        try {
          MethodHandles.Lookup caller_class = MethodHandles.lookup();
          // If another thread filled the cell first, keep drops this site and continue reads back
          // the stored one, so every thread invokes one shared site per cell.
          truth = Linkage.keep(0, Linkage.site($$robo$bootstrapInvoke$handle(), caller_class, "__constructor__", MethodType.methodType(void.class, IStatsQueryCallback.Default.class), $$robo$$android_os_IStatsQueryCallback_Default$__constructor__$handle(), (0)), null);
          continue;
        } catch (java.lang.LinkageError error) {
          // There is no continue here, because the loop repeats anyway. On the next read, the
          // stored error, or a site that a concurrent thread stored first, is what get sees.
          truth = Linkage.keep(0, null, error);
        }
      }
      try {
        MethodHandle target;
        target = site.getTarget();
        // invokeExact requires the static argument types, here (Default) -> void, to match the
        // target type exactly. Linkage.site already compared the target type with the requested
        // MethodType before the site was cached.
        target.invokeExact(receiver);
        return;
      } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
      }
    }
    /**
     * Looks up InvokeDynamicSupport.bootstrap, of type (Lookup, String, MethodType, MethodHandle,
     * int) -> CallSite, and caches the handle in cell 1 for Default's link methods. A missing or
     * inaccessible method is turned into a LinkageError by Linkage.failure and cached, so every
     * later lookup throws that same error.
     */
    private static MethodHandle $$robo$bootstrapInvoke$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(1);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          // findStatic throws checked reflective exceptions. Catching them and storing a
          // LinkageError means a cell only ever holds a handle or an error that get can throw.
          truth = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class)), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(1, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(1, null, error);
        }
      }
    }
    /**
     * findSpecial with Default as the special caller binds the private body without virtual
     * dispatch, so the handle always reaches this exact method. Its type is (Default) -> void,
     * with the receiver added as the first parameter, and it is cached in cell 2.
     */
    private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Default$__constructor__$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(2);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          truth = Linkage.keep(2, MethodHandles.lookup().findSpecial(IStatsQueryCallback.Default.class, "$$robo$$android_os_IStatsQueryCallback_Default$__constructor__", MethodType.methodType(void.class), IStatsQueryCallback.Default.class), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(2, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(2, null, error);
        }
      }
    }
    /**
     * Same resolve-then-invoke pattern as linkConstructor, using cell 3 for the site and cell 4
     * for the body handle. The target type is (Default, String[], String[], int[], int) -> void.
     */
    private static void linkSendResults(IStatsQueryCallback.Default that, java.lang.String[] queryData, java.lang.String[] columnNames, int[] columnTypes, int rowCount) {
      CallSite site;
      for (; ; ) {
        Linkage truth = Linkage.cells.get(3);
        if (truth != null) {
          try {
            site = (CallSite)truth.get();
            break;
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          MethodHandles.Lookup caller_class = MethodHandles.lookup();
          // Linkage.site rejects a site whose target type differs from this MethodType. The
          // BootstrapMethodError it raises is a LinkageError, so the catch below caches it in cell
          // 3 and every later call rethrows it.
          truth = Linkage.keep(3, Linkage.site($$robo$bootstrapInvoke$handle(), caller_class, "sendResults", MethodType.methodType(void.class, IStatsQueryCallback.Default.class, java.lang.String[].class, java.lang.String[].class, int[].class, int.class), $$robo$$android_os_IStatsQueryCallback_Default$sendResults$handle(), (0)), null);
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(3, null, error);
        }
      }
      try {
        MethodHandle target;
        target = site.getTarget();
        target.invokeExact(that, queryData, columnNames, columnTypes, rowCount);
        return;
      } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
      }
    }
    /**
     * Resolves the sendResults body and caches it in cell 4. The type looked up omits the
     * receiver, which findSpecial adds as the first parameter.
     */
    private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Default$sendResults$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(4);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          truth = Linkage.keep(4, MethodHandles.lookup().findSpecial(IStatsQueryCallback.Default.class, "$$robo$$android_os_IStatsQueryCallback_Default$sendResults", MethodType.methodType(void.class, java.lang.String[].class, java.lang.String[].class, int[].class, int.class), IStatsQueryCallback.Default.class), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(4, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(4, null, error);
        }
      }
    }
    /**
     * Uses cell 5 for the site and cell 6 for the body handle. The caught error is named error0
     * because the parameter error, the failure message, is already in scope.
     */
    private static void linkSendFailure(IStatsQueryCallback.Default that, java.lang.String error) {
      CallSite site;
      for (; ; ) {
        Linkage truth = Linkage.cells.get(5);
        if (truth != null) {
          try {
            site = (CallSite)truth.get();
            break;
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          MethodHandles.Lookup caller_class = MethodHandles.lookup();
          truth = Linkage.keep(5, Linkage.site($$robo$bootstrapInvoke$handle(), caller_class, "sendFailure", MethodType.methodType(void.class, IStatsQueryCallback.Default.class, java.lang.String.class), $$robo$$android_os_IStatsQueryCallback_Default$sendFailure$handle(), (0)), null);
          continue;
        } catch (java.lang.LinkageError error0) {
          truth = Linkage.keep(5, null, error0);
        }
      }
      try {
        MethodHandle target;
        target = site.getTarget();
        target.invokeExact(that, error);
        return;
      } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
      }
    }
    /**
     * Caches the sendFailure body handle, of type (Default, String) -> void, in cell 6.
     */
    private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Default$sendFailure$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(6);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          truth = Linkage.keep(6, MethodHandles.lookup().findSpecial(IStatsQueryCallback.Default.class, "$$robo$$android_os_IStatsQueryCallback_Default$sendFailure", MethodType.methodType(void.class, java.lang.String.class), IStatsQueryCallback.Default.class), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(6, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(6, null, error);
        }
      }
    }
    /**
     * Uses cell 7 for the site and cell 8 for the body handle. The (IBinder) cast on invokeExact
     * fixes the call's return type, which must match the target's type exactly.
     */
    private static android.os.IBinder linkAsBinder(IStatsQueryCallback.Default that) {
      CallSite site;
      for (; ; ) {
        Linkage truth = Linkage.cells.get(7);
        if (truth != null) {
          try {
            site = (CallSite)truth.get();
            break;
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          MethodHandles.Lookup caller_class = MethodHandles.lookup();
          truth = Linkage.keep(7, Linkage.site($$robo$bootstrapInvoke$handle(), caller_class, "asBinder", MethodType.methodType(android.os.IBinder.class, IStatsQueryCallback.Default.class), $$robo$$android_os_IStatsQueryCallback_Default$asBinder$handle(), (0)), null);
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(7, null, error);
        }
      }
      try {
        MethodHandle target;
        target = site.getTarget();
        return (android.os.IBinder)target.invokeExact(that);
      } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
      }
    }
    /**
     * Caches the asBinder body handle, of type (Default) -> IBinder, in cell 8.
     */
    private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Default$asBinder$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(8);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          truth = Linkage.keep(8, MethodHandles.lookup().findSpecial(IStatsQueryCallback.Default.class, "$$robo$$android_os_IStatsQueryCallback_Default$asBinder", MethodType.methodType(android.os.IBinder.class), IStatsQueryCallback.Default.class), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(8, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(8, null, error);
        }
      }
    }
    /**
     * Unlike the other link methods, this one builds its site with the bootstrapInit handle from
     * cell 10 and passes only three arguments: the lookup, the name initializing and the type
     * (Default) -> Object, with no body handle and no trailing int. The site is cached in cell 9,
     * and the method returns whatever the site's target yields for this object.
     */
    private static Object linkInitializing(IStatsQueryCallback.Default that) {
      CallSite site;
      for (; ; ) {
        Linkage truth = Linkage.cells.get(9);
        if (truth != null) {
          try {
            site = (CallSite)truth.get();
            break;
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          MethodHandles.Lookup caller_class = MethodHandles.lookup();
          truth = Linkage.keep(9, Linkage.site($$robo$$android_os_IStatsQueryCallback_Default$$robo$init$handle(), caller_class, "initializing", MethodType.methodType(Object.class, IStatsQueryCallback.Default.class)), null);
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(9, null, error);
        }
      }
      try {
        MethodHandle target;
        target = site.getTarget();
        return (Object)target.invokeExact(that);
      } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
      }
    }
    /**
     * Caches InvokeDynamicSupport.bootstrapInit, of type (Lookup, String, MethodType) -> CallSite,
     * in cell 10, using the same failure handling as the other lookups.
     */
    private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Default$$robo$init$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(10);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          truth = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class)), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(10, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(10, null, error);
        }
      }
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IStatsQueryCallback, ShadowedObject
  {
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      // Runs $$robo$init, then linkConstructor through cell 11, whose body calls attachInterface.
      // asInterface can return this object directly only after that registration has happened.
      $$robo$init();
      linkConstructor(this);
    }
    /**
     * Cast an IBinder object into an android.os.IStatsQueryCallback interface,
     * generating a proxy if needed.
     */
    public static IStatsQueryCallback asInterface(android.os.IBinder obj)
    {
      // Goes through cell 14, a site built with bootstrapStatic because there is no receiver. A
      // null binder gives null.
      return linkAsInterface(obj);
    }
    @Override
    public android.os.IBinder asBinder()
    {
      // Reaches a body that returns this object itself, through cells 17 and 18.
      return linkAsBinder(this);
    }
    /**
     * Static lookup of transaction names through cells 19 and 20. With FIRST_CALL_TRANSACTION
     * equal to 1, code 1 gives sendResults, code 2 gives sendFailure, and any other code, 0
     * included, gives null.
     */
    public static java.lang.String getDefaultTransactionName(int transactionCode)
    {
      return linkGetDefaultTransactionName(transactionCode);
    }
    @Override
    public java.lang.String getTransactionName(int transactionCode)
    {
      // The linked body calls the static getDefaultTransactionName, so one lookup passes through
      // two call sites: cell 21, then cell 19.
      return linkGetTransactionName(this, transactionCode);
    }
    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      // Called by the binder layer for each incoming transaction. It is routed through cell 23 to
      // the body that checks the token and unpacks the arguments.
      return linkOnTransact(this, code, data, reply, flags);
    }
    @Override
    public int getMaxTransactionId()
    {
      // The linked body returns 1, the largest offset above FIRST_CALL_TRANSACTION in use:
      // sendResults is +0 and sendFailure is +1.
      return linkGetMaxTransactionId(this);
    }
    /**
     * Codes that Proxy passes to transact. These fields are not final, so they cannot be case
     * labels; onTransact and getDefaultTransactionName repeat the same values as constant
     * expressions instead. Adding a call means updating these fields, both switches and
     * getMaxTransactionId together.
     */
    static int TRANSACTION_sendResults = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static int TRANSACTION_sendFailure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    /**
     * Same once-only initialisation as in Default, except that the site comes from cell 27.
     */
    protected void $$robo$init() {
      if (__robo_data__ == null) {
        __robo_data__ = linkInitializing(this);
      }
    }
    /**
     * Per-object data for the Stub instance, set once by $$robo$init and left out of Java
     * serialization.
     */
    public transient Object __robo_data__;
    public Object $$robo$getData() {
      return __robo_data__;
    }
    /**
     * Registers this object under DESCRIPTOR. This is what makes queryLocalInterface(DESCRIPTOR)
     * return the object itself when it is called in the same process.
     */
    private void $$robo$$android_os_IStatsQueryCallback_Stub$__constructor__() {
      attachInterface(this, DESCRIPTOR);
    }
    private void __constructor__() {
      $$robo$$android_os_IStatsQueryCallback_Stub$__constructor__();
    }
    /**
     * Tries three cases in order. A null binder gives null. A binder whose registered local
     * interface implements IStatsQueryCallback is returned directly, so calls stay in-process with
     * no parceling. Any other binder is wrapped in a new Proxy on each call.
     */
    private static IStatsQueryCallback $$robo$$android_os_IStatsQueryCallback_Stub$asInterface(android.os.IBinder obj) {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // The instanceof test also covers an object registered under this descriptor that does not
      // implement the interface; such a binder gets a Proxy instead of a bad cast.
      if (((iin!=null)&&(iin instanceof IStatsQueryCallback))) {
        return (IStatsQueryCallback)iin;
      }
      return new Stub.Proxy(obj);
    }
    private android.os.IBinder $$robo$$android_os_IStatsQueryCallback_Stub$asBinder() {
      return this;
    }
    private static java.lang.String $$robo$$android_os_IStatsQueryCallback_Stub$getDefaultTransactionName(int transactionCode) {
      // The case values equal TRANSACTION_sendResults and TRANSACTION_sendFailure as they are
      // initialised.
      switch (transactionCode)
      {
        case (android.os.IBinder.FIRST_CALL_TRANSACTION + 0):
        {
          return "sendResults";
        }
        case (android.os.IBinder.FIRST_CALL_TRANSACTION + 1):
        {
          return "sendFailure";
        }
        default:
        {
          // An unknown code gives null rather than an exception, so callers must check the result.
          return null;
        }
      }
    }
    private java.lang.String $$robo$$android_os_IStatsQueryCallback_Stub$getTransactionName(int transactionCode) {
      return getDefaultTransactionName(transactionCode);
    }
    /**
     * Reads the arguments in exactly the order that Proxy writes them. A change on one side has to
     * be mirrored on the other, or the parcel is misread.
     */
    private boolean $$robo$$android_os_IStatsQueryCallback_Stub$onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      // Only codes in the user range carry the interface token. System codes such as
      // INTERFACE_TRANSACTION are handled without one, and enforceInterface consumes the token, so
      // the reads below start at the first argument.
      if (((code>=android.os.IBinder.FIRST_CALL_TRANSACTION)&&(code<=android.os.IBinder.LAST_CALL_TRANSACTION))) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case android.os.IBinder.INTERFACE_TRANSACTION:
        {
          // Answers a descriptor query by writing DESCRIPTOR into the reply and reporting the call
          // as handled.
          reply.writeString(descriptor);
          return true;
        }
        case (android.os.IBinder.FIRST_CALL_TRANSACTION + 0):
        {
          java.lang.String[] _arg0;
          // Reads two string arrays, an int array and an int, in Proxy's order. createStringArray
          // and createIntArray give null for an array that was sent as null. The values are passed
          // on unchecked, so array lengths are never compared with the row count.
          _arg0 = data.createStringArray();
          java.lang.String[] _arg1;
          _arg1 = data.createStringArray();
          int[] _arg2;
          _arg2 = data.createIntArray();
          int _arg3;
          _arg3 = data.readInt();
          // No reply is written, because Proxy sends both calls with FLAG_ONEWAY and a null reply
          // parcel.
          this.sendResults(_arg0, _arg1, _arg2, _arg3);
          break;
        }
        case (android.os.IBinder.FIRST_CALL_TRANSACTION + 1):
        {
          java.lang.String _arg0;
          // readString gives null when the sender wrote a null string, and that null is passed to
          // sendFailure as is.
          _arg0 = data.readString();
          this.sendFailure(_arg0);
          break;
        }
        default:
        {
          // Codes outside this interface fall to Binder.onTransact, which handles the remaining
          // system transactions.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Returning true tells the binder layer that the transaction was handled.
      return true;
    }
    private int $$robo$$android_os_IStatsQueryCallback_Stub$getMaxTransactionId() {
      return 1;
    }
    /**
     * Same pattern as Default.linkConstructor, but with the site in cell 11, type (Stub) -> void,
     * the bootstrap handle from cell 12 and the body handle from cell 13. Stub has its own cells,
     * so a link failure in Default has no effect here.
     */
    private static void linkConstructor(IStatsQueryCallback.Stub receiver) {
      CallSite site;
      for (; ; ) {
        Linkage truth = Linkage.cells.get(11);
        if (truth != null) {
          try {
            site = (CallSite)truth.get();
            break;
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          MethodHandles.Lookup caller_class = MethodHandles.lookup();
          truth = Linkage.keep(11, Linkage.site($$robo$bootstrapInvoke$handle(), caller_class, "__constructor__", MethodType.methodType(void.class, IStatsQueryCallback.Stub.class), $$robo$$android_os_IStatsQueryCallback_Stub$__constructor__$handle(), (0)), null);
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(11, null, error);
        }
      }
      try {
        MethodHandle target;
        target = site.getTarget();
        target.invokeExact(receiver);
        return;
      } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
      }
    }
    /**
     * Stub's own cached copy of the bootstrap lookup, in cell 12. It resolves the same method as
     * Default's cell 1, but it is linked and cached independently.
     */
    private static MethodHandle $$robo$bootstrapInvoke$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(12);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          truth = Linkage.keep(12, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class)), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(12, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(12, null, error);
        }
      }
    }
    /**
     * Caches the Stub constructor body, of type (Stub) -> void, in cell 13.
     */
    private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Stub$__constructor__$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(13);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          truth = Linkage.keep(13, MethodHandles.lookup().findSpecial(IStatsQueryCallback.Stub.class, "$$robo$$android_os_IStatsQueryCallback_Stub$__constructor__", MethodType.methodType(void.class), IStatsQueryCallback.Stub.class), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(13, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(13, null, error);
        }
      }
    }
    /**
     * A static call: the site type (IBinder) -> IStatsQueryCallback has no receiver, which is why
     * the site is built with the bootstrapStatic handle from cell 15. The site is cached in cell
     * 14.
     */
    private static IStatsQueryCallback linkAsInterface(android.os.IBinder binder) {
      CallSite site;
      for (; ; ) {
        Linkage truth = Linkage.cells.get(14);
        if (truth != null) {
          try {
            site = (CallSite)truth.get();
            break;
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          MethodHandles.Lookup caller_class = MethodHandles.lookup();
          truth = Linkage.keep(14, Linkage.site($$robo$bootstrapStatic$handle(), caller_class, "asInterface", MethodType.methodType(IStatsQueryCallback.class, android.os.IBinder.class), $$robo$$android_os_IStatsQueryCallback_Stub$asInterface$handle(), (0)), null);
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(14, null, error);
        }
      }
      try {
        MethodHandle target;
        target = site.getTarget();
        return (IStatsQueryCallback)target.invokeExact(binder);
      } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
      }
    }
    /**
     * Caches InvokeDynamicSupport.bootstrapStatic in cell 15. It has the same parameter list as
     * bootstrap and is used only for Stub's two static methods.
     */
    private static MethodHandle $$robo$bootstrapStatic$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(15);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          truth = Linkage.keep(15, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class)), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(15, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(15, null, error);
        }
      }
    }
    /**
     * Uses findStatic rather than findSpecial, because the asInterface body is static and takes no
     * receiver. The handle is cached in cell 16.
     */
    private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Stub$asInterface$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(16);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          truth = Linkage.keep(16, MethodHandles.lookup().findStatic(IStatsQueryCallback.Stub.class, "$$robo$$android_os_IStatsQueryCallback_Stub$asInterface", MethodType.methodType(IStatsQueryCallback.class, android.os.IBinder.class)), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(16, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(16, null, error);
        }
      }
    }
    /**
     * Uses cell 17 for the site, with type (Stub) -> IBinder, and cell 18 for the body handle.
     */
    private static android.os.IBinder linkAsBinder(IStatsQueryCallback.Stub that) {
      CallSite site;
      for (; ; ) {
        Linkage truth = Linkage.cells.get(17);
        if (truth != null) {
          try {
            site = (CallSite)truth.get();
            break;
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          MethodHandles.Lookup caller_class = MethodHandles.lookup();
          truth = Linkage.keep(17, Linkage.site($$robo$bootstrapInvoke$handle(), caller_class, "asBinder", MethodType.methodType(android.os.IBinder.class, IStatsQueryCallback.Stub.class), $$robo$$android_os_IStatsQueryCallback_Stub$asBinder$handle(), (0)), null);
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(17, null, error);
        }
      }
      try {
        MethodHandle target;
        target = site.getTarget();
        return (android.os.IBinder)target.invokeExact(that);
      } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
      }
    }
    private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Stub$asBinder$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(18);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          truth = Linkage.keep(18, MethodHandles.lookup().findSpecial(IStatsQueryCallback.Stub.class, "$$robo$$android_os_IStatsQueryCallback_Stub$asBinder", MethodType.methodType(android.os.IBinder.class), IStatsQueryCallback.Stub.class), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(18, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(18, null, error);
        }
      }
    }
    /**
     * Here the handle is in cell 20, while the site built from it in linkGetDefaultTransactionName
     * is in cell 19, so the two are not in method order.
     */
    private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Stub$getDefaultTransactionName$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(20);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          truth = Linkage.keep(20, MethodHandles.lookup().findStatic(IStatsQueryCallback.Stub.class, "$$robo$$android_os_IStatsQueryCallback_Stub$getDefaultTransactionName", MethodType.methodType(java.lang.String.class, int.class)), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(20, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(20, null, error);
        }
      }
    }
    /**
     * A static site in cell 19, built with bootstrapStatic. Its type is (int) -> String, so the
     * code passes through invokeExact as a primitive int with no boxing.
     */
    private static java.lang.String linkGetDefaultTransactionName(int transactionCode) {
      CallSite site;
      for (; ; ) {
        Linkage truth = Linkage.cells.get(19);
        if (truth != null) {
          try {
            site = (CallSite)truth.get();
            break;
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          MethodHandles.Lookup caller_class = MethodHandles.lookup();
          truth = Linkage.keep(19, Linkage.site($$robo$bootstrapStatic$handle(), caller_class, "getDefaultTransactionName", MethodType.methodType(java.lang.String.class, int.class), $$robo$$android_os_IStatsQueryCallback_Stub$getDefaultTransactionName$handle(), (0)), null);
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(19, null, error);
        }
      }
      try {
        MethodHandle target;
        target = site.getTarget();
        return (java.lang.String)target.invokeExact(transactionCode);
      } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
      }
    }
    /**
     * Caches the getTransactionName body handle, of type (Stub, int) -> String, in cell 22.
     */
    private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Stub$getTransactionName$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(22);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          truth = Linkage.keep(22, MethodHandles.lookup().findSpecial(IStatsQueryCallback.Stub.class, "$$robo$$android_os_IStatsQueryCallback_Stub$getTransactionName", MethodType.methodType(java.lang.String.class, int.class), IStatsQueryCallback.Stub.class), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(22, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(22, null, error);
        }
      }
    }
    /**
     * Uses cell 21 for the site and the bootstrap handle from cell 12.
     */
    private static java.lang.String linkGetTransactionName(IStatsQueryCallback.Stub that, int transactionCode) {
      CallSite site;
      for (; ; ) {
        Linkage truth = Linkage.cells.get(21);
        if (truth != null) {
          try {
            site = (CallSite)truth.get();
            break;
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          MethodHandles.Lookup caller_class = MethodHandles.lookup();
          truth = Linkage.keep(21, Linkage.site($$robo$bootstrapInvoke$handle(), caller_class, "getTransactionName", MethodType.methodType(java.lang.String.class, IStatsQueryCallback.Stub.class, int.class), $$robo$$android_os_IStatsQueryCallback_Stub$getTransactionName$handle(), (0)), null);
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(21, null, error);
        }
      }
      try {
        MethodHandle target;
        target = site.getTarget();
        return (java.lang.String)target.invokeExact(that, transactionCode);
      } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
      }
    }
    /**
     * Caches the onTransact body handle in cell 24. Its type is (Stub, int, Parcel, Parcel, int)
     * -> boolean.
     */
    private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Stub$onTransact$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(24);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          truth = Linkage.keep(24, MethodHandles.lookup().findSpecial(IStatsQueryCallback.Stub.class, "$$robo$$android_os_IStatsQueryCallback_Stub$onTransact", MethodType.methodType(boolean.class, int.class, android.os.Parcel.class, android.os.Parcel.class, int.class), IStatsQueryCallback.Stub.class), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(24, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(24, null, error);
        }
      }
    }
    /**
     * Uses cell 23 for the site. A RemoteException thrown by a received call is rethrown unwrapped
     * by pass, even though this method declares no checked exceptions.
     */
    private static boolean linkOnTransact(IStatsQueryCallback.Stub that, int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
      CallSite site;
      for (; ; ) {
        Linkage truth = Linkage.cells.get(23);
        if (truth != null) {
          try {
            site = (CallSite)truth.get();
            break;
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          MethodHandles.Lookup caller_class = MethodHandles.lookup();
          truth = Linkage.keep(23, Linkage.site($$robo$bootstrapInvoke$handle(), caller_class, "onTransact", MethodType.methodType(boolean.class, IStatsQueryCallback.Stub.class, int.class, android.os.Parcel.class, android.os.Parcel.class, int.class), $$robo$$android_os_IStatsQueryCallback_Stub$onTransact$handle(), (0)), null);
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(23, null, error);
        }
      }
      try {
        MethodHandle target;
        target = site.getTarget();
        // The (boolean) cast fixes the return type seen by invokeExact. Without it, the call would
        // be typed as returning Object and would not match the target exactly.
        return (boolean)target.invokeExact(that, code, data, reply, flags);
      } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
      }
    }
    /**
     * Caches the getMaxTransactionId body handle, of type (Stub) -> int, in cell 26.
     */
    private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Stub$getMaxTransactionId$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(26);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          truth = Linkage.keep(26, MethodHandles.lookup().findSpecial(IStatsQueryCallback.Stub.class, "$$robo$$android_os_IStatsQueryCallback_Stub$getMaxTransactionId", MethodType.methodType(int.class), IStatsQueryCallback.Stub.class), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(26, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(26, null, error);
        }
      }
    }
    /**
     * Uses cell 25 for the site. The body always yields 1.
     */
    private static int linkGetMaxTransactionId(IStatsQueryCallback.Stub that) {
      CallSite site;
      for (; ; ) {
        Linkage truth = Linkage.cells.get(25);
        if (truth != null) {
          try {
            site = (CallSite)truth.get();
            break;
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          MethodHandles.Lookup caller_class = MethodHandles.lookup();
          truth = Linkage.keep(25, Linkage.site($$robo$bootstrapInvoke$handle(), caller_class, "getMaxTransactionId", MethodType.methodType(int.class, IStatsQueryCallback.Stub.class), $$robo$$android_os_IStatsQueryCallback_Stub$getMaxTransactionId$handle(), (0)), null);
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(25, null, error);
        }
      }
      try {
        MethodHandle target;
        target = site.getTarget();
        return (int)target.invokeExact(that);
      } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
      }
    }
    /**
     * Stub's own copy of the bootstrapInit lookup, cached in cell 28.
     */
    private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Stub$$robo$init$handle() {
      for (; ; ) {
        Linkage truth = Linkage.cells.get(28);
        if (truth != null) {
          try {
            return (MethodHandle)truth.get();
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          truth = Linkage.keep(28, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class)), null);
          continue;
        } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
          truth = Linkage.keep(28, null, Linkage.failure(exception));
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(28, null, error);
        }
      }
    }
    /**
     * Uses cell 27 for the site, with type (Stub) -> Object. The result becomes the instance's
     * __robo_data__.
     */
    private static Object linkInitializing(IStatsQueryCallback.Stub that) {
      CallSite site;
      for (; ; ) {
        Linkage truth = Linkage.cells.get(27);
        if (truth != null) {
          try {
            site = (CallSite)truth.get();
            break;
          } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
          }
        }
        try {
          MethodHandles.Lookup caller_class = MethodHandles.lookup();
          truth = Linkage.keep(27, Linkage.site($$robo$$android_os_IStatsQueryCallback_Stub$$robo$init$handle(), caller_class, "initializing", MethodType.methodType(Object.class, IStatsQueryCallback.Stub.class)), null);
          continue;
        } catch (java.lang.LinkageError error) {
          truth = Linkage.keep(27, null, error);
        }
      }
      try {
        MethodHandle target;
        target = site.getTarget();
        return (Object)target.invokeExact(that);
      } catch (Throwable throwable) {
        throw Linkage.pass(throwable);
      }
    }
    /**
     * The sending side. It holds a remote binder and turns each call into a one-way transaction.
     * asInterface creates one when a binder is not a same-process IStatsQueryCallback. It uses
     * cells 29 to 41.
     */
    private static class Proxy implements IStatsQueryCallback, ShadowedObject
    {
      /**
       * The binder that transactions are sent to. Only the constructor body reached through cell
       * 29 sets it.
       */
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        // Initialises the per-object data first, then runs the linked constructor body, which
        // stores remote.
        $$robo$init();
        linkConstructor(this, remote);
      }
      @Override
      public android.os.IBinder asBinder()
      {
        return linkAsBinder(this);
      }
      public java.lang.String getInterfaceDescriptor()
      {
        // Through cells 34 and 35 to a body that returns DESCRIPTOR.
        return linkGetInterfaceDescriptor(this);
      }
      @Override
      public void sendResults(java.lang.String[] queryData, java.lang.String[] columnNames, int[] columnTypes, int rowCount) throws android.os.RemoteException
      {
        linkSendResults(this, queryData, columnNames, columnTypes, rowCount);
      }
      @Override
      public void sendFailure(java.lang.String error) throws android.os.RemoteException
      {
        linkSendFailure(this, error);
      }
      /**
       * Runs only $$robo$init and skips linkConstructor, so mRemote stays null for an instance
       * built this way.
       */
      public Proxy()
      {
        $$robo$init();
      }
      protected void $$robo$init() {
        if (__robo_data__ == null) {
          __robo_data__ = linkInitializing(this);
        }
      }
      public transient Object __robo_data__;
      public Object $$robo$getData() {
        return __robo_data__;
      }
      private void $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$__constructor__(android.os.IBinder remote) {
        mRemote = remote;
      }
      private void __constructor__(android.os.IBinder remote) {
        $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$__constructor__(remote);
      }
      /**
       * Returns the wrapped remote binder, not the Proxy itself.
       */
      private android.os.IBinder $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$asBinder() {
        return mRemote;
      }
      private java.lang.String $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$getInterfaceDescriptor() {
        return DESCRIPTOR;
      }
      /**
       * Writes the token first, then the arguments in the order that Stub.onTransact reads them.
       */
      private void $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$sendResults(java.lang.String[] queryData, java.lang.String[] columnNames, int[] columnTypes, int rowCount) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          // The token must come first, because the receiving side's enforceInterface reads and
          // checks it before any argument.
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeStringArray and writeIntArray accept null arrays, which the receiver reads back
          // as null. rowCount is sent exactly as given.
          _data.writeStringArray(queryData);
          _data.writeStringArray(columnNames);
          _data.writeIntArray(columnTypes);
          _data.writeInt(rowCount);
          // With FLAG_ONEWAY and a null reply, transact returns without waiting for the receiver.
          // No result or exception from the receiving side comes back; only a failure to send
          // shows up as RemoteException.
          mRemote.transact(Stub.TRANSACTION_sendResults, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          // Recycling in finally returns the parcel to the pool even when a write or transact
          // throws, so _data must not be used after this.
          _data.recycle();
        }
      }
      /**
       * Uses the same framing as sendResults, but with a single string, sent one-way under code
       * TRANSACTION_sendFailure.
       */
      private void $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$sendFailure(java.lang.String error) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(error);
          mRemote.transact(Stub.TRANSACTION_sendFailure, _data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          _data.recycle();
        }
      }
      /**
       * Uses cell 29 for the site, with type (Proxy, IBinder) -> void, the bootstrap handle from
       * cell 30 and the body handle from cell 31.
       */
      private static void linkConstructor(IStatsQueryCallback.Stub.Proxy receiver, android.os.IBinder remote) {
        CallSite site;
        for (; ; ) {
          Linkage truth = Linkage.cells.get(29);
          if (truth != null) {
            try {
              site = (CallSite)truth.get();
              break;
            } catch (Throwable throwable) {
              throw Linkage.pass(throwable);
            }
          }
          try {
            MethodHandles.Lookup caller_class = MethodHandles.lookup();
            truth = Linkage.keep(29, Linkage.site($$robo$bootstrapInvoke$handle(), caller_class, "__constructor__", MethodType.methodType(void.class, IStatsQueryCallback.Stub.Proxy.class, android.os.IBinder.class), $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$__constructor__$handle(), (0)), null);
            continue;
          } catch (java.lang.LinkageError error) {
            truth = Linkage.keep(29, null, error);
          }
        }
        try {
          MethodHandle target;
          target = site.getTarget();
          target.invokeExact(receiver, remote);
          return;
        } catch (Throwable throwable) {
          throw Linkage.pass(throwable);
        }
      }
      /**
       * Proxy's own copy of the bootstrap lookup, cached in cell 30 and independent of cells 1 and
       * 12.
       */
      private static MethodHandle $$robo$bootstrapInvoke$handle() {
        for (; ; ) {
          Linkage truth = Linkage.cells.get(30);
          if (truth != null) {
            try {
              return (MethodHandle)truth.get();
            } catch (Throwable throwable) {
              throw Linkage.pass(throwable);
            }
          }
          try {
            truth = Linkage.keep(30, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class)), null);
            continue;
          } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
            truth = Linkage.keep(30, null, Linkage.failure(exception));
            continue;
          } catch (java.lang.LinkageError error) {
            truth = Linkage.keep(30, null, error);
          }
        }
      }
      /**
       * Caches the Proxy constructor body, of type (Proxy, IBinder) -> void, in cell 31.
       */
      private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$__constructor__$handle() {
        for (; ; ) {
          Linkage truth = Linkage.cells.get(31);
          if (truth != null) {
            try {
              return (MethodHandle)truth.get();
            } catch (Throwable throwable) {
              throw Linkage.pass(throwable);
            }
          }
          try {
            truth = Linkage.keep(31, MethodHandles.lookup().findSpecial(IStatsQueryCallback.Stub.Proxy.class, "$$robo$$android_os_IStatsQueryCallback_Stub_Proxy$__constructor__", MethodType.methodType(void.class, android.os.IBinder.class), IStatsQueryCallback.Stub.Proxy.class), null);
            continue;
          } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
            truth = Linkage.keep(31, null, Linkage.failure(exception));
            continue;
          } catch (java.lang.LinkageError error) {
            truth = Linkage.keep(31, null, error);
          }
        }
      }
      /**
       * Uses cell 32 for the site and cell 33 for the body handle. The linked body returns
       * mRemote.
       */
      private static android.os.IBinder linkAsBinder(IStatsQueryCallback.Stub.Proxy that) {
        CallSite site;
        for (; ; ) {
          Linkage truth = Linkage.cells.get(32);
          if (truth != null) {
            try {
              site = (CallSite)truth.get();
              break;
            } catch (Throwable throwable) {
              throw Linkage.pass(throwable);
            }
          }
          try {
            MethodHandles.Lookup caller_class = MethodHandles.lookup();
            truth = Linkage.keep(32, Linkage.site($$robo$bootstrapInvoke$handle(), caller_class, "asBinder", MethodType.methodType(android.os.IBinder.class, IStatsQueryCallback.Stub.Proxy.class), $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$asBinder$handle(), (0)), null);
            continue;
          } catch (java.lang.LinkageError error) {
            truth = Linkage.keep(32, null, error);
          }
        }
        try {
          MethodHandle target;
          target = site.getTarget();
          return (android.os.IBinder)target.invokeExact(that);
        } catch (Throwable throwable) {
          throw Linkage.pass(throwable);
        }
      }
      private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$asBinder$handle() {
        for (; ; ) {
          Linkage truth = Linkage.cells.get(33);
          if (truth != null) {
            try {
              return (MethodHandle)truth.get();
            } catch (Throwable throwable) {
              throw Linkage.pass(throwable);
            }
          }
          try {
            truth = Linkage.keep(33, MethodHandles.lookup().findSpecial(IStatsQueryCallback.Stub.Proxy.class, "$$robo$$android_os_IStatsQueryCallback_Stub_Proxy$asBinder", MethodType.methodType(android.os.IBinder.class), IStatsQueryCallback.Stub.Proxy.class), null);
            continue;
          } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
            truth = Linkage.keep(33, null, Linkage.failure(exception));
            continue;
          } catch (java.lang.LinkageError error) {
            truth = Linkage.keep(33, null, error);
          }
        }
      }
      /**
       * Caches the getInterfaceDescriptor body handle in cell 35, while its site is built in cell
       * 34.
       */
      private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$getInterfaceDescriptor$handle() {
        for (; ; ) {
          Linkage truth = Linkage.cells.get(35);
          if (truth != null) {
            try {
              return (MethodHandle)truth.get();
            } catch (Throwable throwable) {
              throw Linkage.pass(throwable);
            }
          }
          try {
            truth = Linkage.keep(35, MethodHandles.lookup().findSpecial(IStatsQueryCallback.Stub.Proxy.class, "$$robo$$android_os_IStatsQueryCallback_Stub_Proxy$getInterfaceDescriptor", MethodType.methodType(java.lang.String.class), IStatsQueryCallback.Stub.Proxy.class), null);
            continue;
          } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
            truth = Linkage.keep(35, null, Linkage.failure(exception));
            continue;
          } catch (java.lang.LinkageError error) {
            truth = Linkage.keep(35, null, error);
          }
        }
      }
      /**
       * Uses cell 34 for the site, with type (Proxy) -> String.
       */
      private static java.lang.String linkGetInterfaceDescriptor(IStatsQueryCallback.Stub.Proxy that) {
        CallSite site;
        for (; ; ) {
          Linkage truth = Linkage.cells.get(34);
          if (truth != null) {
            try {
              site = (CallSite)truth.get();
              break;
            } catch (Throwable throwable) {
              throw Linkage.pass(throwable);
            }
          }
          try {
            MethodHandles.Lookup caller_class = MethodHandles.lookup();
            truth = Linkage.keep(34, Linkage.site($$robo$bootstrapInvoke$handle(), caller_class, "getInterfaceDescriptor", MethodType.methodType(java.lang.String.class, IStatsQueryCallback.Stub.Proxy.class), $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$getInterfaceDescriptor$handle(), (0)), null);
            continue;
          } catch (java.lang.LinkageError error) {
            truth = Linkage.keep(34, null, error);
          }
        }
        try {
          MethodHandle target;
          target = site.getTarget();
          return (java.lang.String)target.invokeExact(that);
        } catch (Throwable throwable) {
          throw Linkage.pass(throwable);
        }
      }
      /**
       * Caches the sendResults body handle, the one that builds and sends the parcel, in cell 37.
       */
      private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$sendResults$handle() {
        for (; ; ) {
          Linkage truth = Linkage.cells.get(37);
          if (truth != null) {
            try {
              return (MethodHandle)truth.get();
            } catch (Throwable throwable) {
              throw Linkage.pass(throwable);
            }
          }
          try {
            truth = Linkage.keep(37, MethodHandles.lookup().findSpecial(IStatsQueryCallback.Stub.Proxy.class, "$$robo$$android_os_IStatsQueryCallback_Stub_Proxy$sendResults", MethodType.methodType(void.class, java.lang.String[].class, java.lang.String[].class, int[].class, int.class), IStatsQueryCallback.Stub.Proxy.class), null);
            continue;
          } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
            truth = Linkage.keep(37, null, Linkage.failure(exception));
            continue;
          } catch (java.lang.LinkageError error) {
            truth = Linkage.keep(37, null, error);
          }
        }
      }
      /**
       * Uses cell 36 for the site. A RemoteException from transact is rethrown by pass without
       * wrapping.
       */
      private static void linkSendResults(IStatsQueryCallback.Stub.Proxy that, java.lang.String[] queryData, java.lang.String[] columnNames, int[] columnTypes, int rowCount) {
        CallSite site;
        for (; ; ) {
          Linkage truth = Linkage.cells.get(36);
          if (truth != null) {
            try {
              site = (CallSite)truth.get();
              break;
            } catch (Throwable throwable) {
              throw Linkage.pass(throwable);
            }
          }
          try {
            MethodHandles.Lookup caller_class = MethodHandles.lookup();
            truth = Linkage.keep(36, Linkage.site($$robo$bootstrapInvoke$handle(), caller_class, "sendResults", MethodType.methodType(void.class, IStatsQueryCallback.Stub.Proxy.class, java.lang.String[].class, java.lang.String[].class, int[].class, int.class), $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$sendResults$handle(), (0)), null);
            continue;
          } catch (java.lang.LinkageError error) {
            truth = Linkage.keep(36, null, error);
          }
        }
        try {
          MethodHandle target;
          target = site.getTarget();
          target.invokeExact(that, queryData, columnNames, columnTypes, rowCount);
          return;
        } catch (Throwable throwable) {
          throw Linkage.pass(throwable);
        }
      }
      /**
       * Caches the sendFailure body handle in cell 39.
       */
      private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$sendFailure$handle() {
        for (; ; ) {
          Linkage truth = Linkage.cells.get(39);
          if (truth != null) {
            try {
              return (MethodHandle)truth.get();
            } catch (Throwable throwable) {
              throw Linkage.pass(throwable);
            }
          }
          try {
            truth = Linkage.keep(39, MethodHandles.lookup().findSpecial(IStatsQueryCallback.Stub.Proxy.class, "$$robo$$android_os_IStatsQueryCallback_Stub_Proxy$sendFailure", MethodType.methodType(void.class, java.lang.String.class), IStatsQueryCallback.Stub.Proxy.class), null);
            continue;
          } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
            truth = Linkage.keep(39, null, Linkage.failure(exception));
            continue;
          } catch (java.lang.LinkageError error) {
            truth = Linkage.keep(39, null, error);
          }
        }
      }
      /**
       * Uses cell 38 for the site. As in Default, the caught error is named error0 so it does not
       * clash with the message parameter.
       */
      private static void linkSendFailure(IStatsQueryCallback.Stub.Proxy that, java.lang.String error) {
        CallSite site;
        for (; ; ) {
          Linkage truth = Linkage.cells.get(38);
          if (truth != null) {
            try {
              site = (CallSite)truth.get();
              break;
            } catch (Throwable throwable) {
              throw Linkage.pass(throwable);
            }
          }
          try {
            MethodHandles.Lookup caller_class = MethodHandles.lookup();
            truth = Linkage.keep(38, Linkage.site($$robo$bootstrapInvoke$handle(), caller_class, "sendFailure", MethodType.methodType(void.class, IStatsQueryCallback.Stub.Proxy.class, java.lang.String.class), $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$sendFailure$handle(), (0)), null);
            continue;
          } catch (java.lang.LinkageError error0) {
            truth = Linkage.keep(38, null, error0);
          }
        }
        try {
          MethodHandle target;
          target = site.getTarget();
          target.invokeExact(that, error);
          return;
        } catch (Throwable throwable) {
          throw Linkage.pass(throwable);
        }
      }
      /**
       * Proxy's own copy of the bootstrapInit lookup, cached in cell 41.
       */
      private static java.lang.invoke.MethodHandle $$robo$$android_os_IStatsQueryCallback_Stub_Proxy$$robo$init$handle() {
        for (; ; ) {
          Linkage truth = Linkage.cells.get(41);
          if (truth != null) {
            try {
              return (MethodHandle)truth.get();
            } catch (Throwable throwable) {
              throw Linkage.pass(throwable);
            }
          }
          try {
            truth = Linkage.keep(41, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class)), null);
            continue;
          } catch (java.lang.NoSuchMethodException | java.lang.IllegalAccessException exception) {
            truth = Linkage.keep(41, null, Linkage.failure(exception));
            continue;
          } catch (java.lang.LinkageError error) {
            truth = Linkage.keep(41, null, error);
          }
        }
      }
      /**
       * Uses cell 40 for the site, with type (Proxy) -> Object. It is called by both Proxy
       * constructors.
       */
      private static Object linkInitializing(IStatsQueryCallback.Stub.Proxy that) {
        CallSite site;
        for (; ; ) {
          Linkage truth = Linkage.cells.get(40);
          if (truth != null) {
            try {
              site = (CallSite)truth.get();
              break;
            } catch (Throwable throwable) {
              throw Linkage.pass(throwable);
            }
          }
          try {
            MethodHandles.Lookup caller_class = MethodHandles.lookup();
            truth = Linkage.keep(40, Linkage.site($$robo$$android_os_IStatsQueryCallback_Stub_Proxy$$robo$init$handle(), caller_class, "initializing", MethodType.methodType(Object.class, IStatsQueryCallback.Stub.Proxy.class)), null);
            continue;
          } catch (java.lang.LinkageError error) {
            truth = Linkage.keep(40, null, error);
          }
        }
        try {
          MethodHandle target;
          target = site.getTarget();
          return (Object)target.invokeExact(that);
        } catch (Throwable throwable) {
          throw Linkage.pass(throwable);
        }
      }
    }
  }
  /** Lazily resolved call sites and method handles, one cell per linkage point. */
  final class Linkage
  {
    /**
     * Forty-two slots, one for each cell index used above: 0 to 10 for Default, 11 to 28 for Stub
     * and 29 to 41 for Proxy. A new linkage point needs an unused index, and the array must grow
     * to hold it.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(42);
    /**
     * In every keep call above, exactly one of these is null: a resolved handle or site with no
     * error, or no value together with the LinkageError to rethrow.
     */
    final Object value;
    final LinkageError error;
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    /**
     * Publishes only into an empty slot. A caller that loses the race has its object dropped, and
     * the value read back is returned, so concurrent resolvers all end up with the first stored
     * result, success or failure. Nothing here clears a cell, so a stored failure stays.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }
    /**
     * Throws the stored error on every call, the same instance each time. Otherwise it returns the
     * stored handle or site.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }
    /**
     * Calls the bootstrap with the given arguments (lookup, name, MethodType, then any extras) and
     * checks the result before it can be cached.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        // A result that is not a CallSite, or whose target type differs from arguments[2], the
        // requested MethodType, is rejected. Both checks throw inside the try, so they leave as
        // BootstrapMethodError.
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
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
     * Resolves a constant instead of a site. The bootstrap must take at least two parameters with
     * a Lookup first, and its result goes through an identity handle of the class in arguments[2],
     * which converts it to that type or throws. Any such failure comes out as
     * BootstrapMethodError.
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
    /**
     * Maps a reflective lookup failure to a LinkageError. If the cause already is one, that cause
     * is returned; otherwise the exception type selects IllegalAccessError, NoSuchMethodError or
     * NoSuchFieldError, with IncompatibleClassChangeError for anything else. For example, a
     * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
     * exception.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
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
      // The cause is the original exception's cause when it has one; otherwise it is the exception
      // itself, so the lookup failure always remains in the chain.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }
    /**
     * Throws any throwable, checked or not, without wrapping it; the unchecked cast to T is
     * erased, so the compiler lets a checked exception through. pass always throws, and its
     * RuntimeException return type only lets callers write throw pass(...).
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
  /**
   * Delivers one set of results. queryData, columnNames and columnTypes are passed as given, with
   * rowCount alongside, and nothing in the shown code checks that their lengths agree. Sent
   * through Proxy, the call is one-way.
   */
  public void sendResults(java.lang.String[] queryData, java.lang.String[] columnNames, int[] columnTypes, int rowCount) throws android.os.RemoteException;
  /**
   * Reports a failure as a single string, one-way when sent through Proxy. A null string is
   * carried through as null.
   */
  public void sendFailure(java.lang.String error) throws android.os.RemoteException;
}
