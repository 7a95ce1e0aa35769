/*
 * Receives satellite pointing updates and datagram send and receive state changes as a binder
 * callback stub, and hands each one to a SatelliteTransmissionUpdateCallback on the caller's
 * Executor. Neither the constructor nor the public callbacks run their logic directly. Each calls
 * a static link method that, once per slot, builds a CallSite from Robolectric's
 * InvokeDynamicSupport.bootstrap, passing a findSpecial handle to the matching private $$robo$$
 * method, and then invokes that site's target. Resolved sites, handles and resolution errors live
 * in the static Linkage.cells array shared by every instance, so later calls reuse or rethrow the
 * cached outcome.
 */
package android.telephony.satellite;

import android.os.Binder;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Callback class for receiving Satellite transmission updates from the Telephony stack.
 */
public class SatelliteManager$7 extends ISatelliteTransmissionUpdateCallback.Stub implements ShadowedObject {
  /**
   * The binder methods only call execute on this, so the thread and timing of each listener call
   * are decided by this executor.
   */
  Executor executor;

  /**
   * Each of its three methods is called inside Binder.withCleanCallingIdentity, so the listener
   * runs with the binder calling identity cleared rather than the remote caller's.
   */
  SatelliteTransmissionUpdateCallback callback;

  SatelliteManager manager;

  
  /**
   * Target of the handle built in constructorHandle. Its body is empty, so the state after
   * construction is whatever the public constructor assigned before reaching the call site.
   */
  private void $$robo$$android_telephony_satellite_SatelliteManager_7$__constructor__(SatelliteManager manager, Executor executor, SatelliteTransmissionUpdateCallback callback) {

  }


  
  /**
   * Returns as soon as executor.execute returns. The lambda captures pointingInfo and forwards it
   * to the listener later, with the calling identity cleared and then restored around the call.
   */
  private final void $$robo$$android_telephony_satellite_SatelliteManager_7$onSatellitePositionChanged(android.telephony.satellite.PointingInfo pointingInfo) {
    executor.execute(() -> Binder.withCleanCallingIdentity(() ->
            callback.onSatellitePositionChanged(pointingInfo)));
  }

  /**
   * Uses the same delivery pattern for send updates. The state, pendingCount and errorCode values
   * are captured unchanged and forwarded in that order.
   */
  private final void $$robo$$android_telephony_satellite_SatelliteManager_7$onSendDatagramStateChanged(int state, int pendingCount, int errorCode) {
    executor.execute(() -> Binder.withCleanCallingIdentity(() ->
            callback.onSendDatagramStateChanged(state, pendingCount, errorCode)));
  }

  /**
   * Reached through receiveStateHandle, which reuses sendStateTargetType because the parameter
   * list is the same three ints.
   */
  private final void $$robo$$android_telephony_satellite_SatelliteManager_7$onReceiveDatagramStateChanged(int state, int pendingCount, int errorCode) {
    executor.execute(() -> Binder.withCleanCallingIdentity(() ->
            callback.onReceiveDatagramStateChanged(state, pendingCount, errorCode)));
  }

  private void __constructor__(SatelliteManager manager, Executor executor, SatelliteTransmissionUpdateCallback callback) {
    $$robo$$android_telephony_satellite_SatelliteManager_7$__constructor__(manager, executor, callback);
  }

  SatelliteManager$7(SatelliteManager manager, Executor executor,
      SatelliteTransmissionUpdateCallback callback) {
    // The fields are assigned before $$robo$init and the constructor call site run, so whatever
    // that site reaches already sees manager, executor and callback set.
    this.manager = manager;
    this.executor = executor;
    this.callback = callback;
    // Fills __robo_data__ before the constructor call site runs.
    $$robo$init();
    linkConstructor(this, manager, executor, callback);
  }

  @Override
  public void onSatellitePositionChanged(PointingInfo pointingInfo) {
    // Does no work itself. An exception from the resolved target reaches the binder caller
    // unchanged, because linkPositionChanged rethrows it through Linkage.pass.
    linkPositionChanged(this, pointingInfo);
  }

  @Override
  public void onSendDatagramStateChanged(int state, int pendingCount, int errorCode) {
    linkSendState(this, state, pendingCount, errorCode);
  }

  @Override
  public void onReceiveDatagramStateChanged(int state, int pendingCount, int errorCode) {
    linkReceiveState(this, state, pendingCount, errorCode);
  }

  /**
   * Holds the per-instance value produced by the init call site. It is transient, so Java
   * serialization leaves it out and it is set again only when $$robo$init next runs.
   */
  public transient Object __robo_data__;

  /**
   * Only fills __robo_data__, leaving manager, executor and callback null.
   */
  public SatelliteManager$7() {$$robo$init();}

  @Override
  protected void $$robo$init() {
    // Once linkInit has returned a non-null value, it is never replaced, however often $$robo$init
    // is called. A null result is requested again on the next call.
    if (__robo_data__ == null) {
      __robo_data__ = linkInit(this);
    }
  }

  @Override
  public Object $$robo$getData() { return __robo_data__; }

  private static void linkConstructor(SatelliteManager$7 instance, SatelliteManager manager,
      Executor executor, SatelliteTransmissionUpdateCallback callback) {
    // Slot 0 caches the constructor call site. Two threads may both see null and resolve it, but
    // keep stores only the first result, and both go on with that stored one.
    Linkage relay = Linkage.cells.get(0);
    if (relay == null) {
      try {
        relay = Linkage.keep(0,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError linkageerror) {
        // Caches the failure, so every later construction rethrows this same error instead of
        // calling the bootstrap again.
        relay = Linkage.keep(0, null, linkageerror);
      }
    }
    // invokeExact needs the argument types to match constructorType exactly. Any Throwable from
    // the target, including checked ones, is rethrown as is.
    try {
      ((CallSite)relay.get()).getTarget().invokeExact(instance, manager, executor, callback);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }


  private static MethodHandle bootstrapHandle() {
    // Slot 1 caches the bootstrap handle that the constructor, position, send and receive sites
    // share. The init site uses a different one, held in slot 10.
    Linkage relay = Linkage.cells.get( 1 );
    if (relay == null) {
      try {
        relay = Linkage.keep( 1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null );
      } catch ( final ReflectiveOperationException ex ) {
        relay = Linkage.keep( 1, null, Linkage.failure( ex ) );
      } catch ( final LinkageError e ) {
        relay = Linkage.keep( 1, null, e );
      }
    }
    return (MethodHandle)relay.get();
  }

  private static MethodType bootstrapType() {
    // Gives (Lookup, String, MethodType, MethodHandle, int) returning CallSite, matching the five
    // values each link method passes to site after the handle: lookup, name, call type,
    // private-method handle and 0.
    Class<?>[] ptypes = new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
    return MethodType.methodType( CallSite.class, ptypes );
  }

  private static MethodType constructorType() {
    // The receiver comes first because the site is invoked from a static method with the instance
    // as argument 0.
    Class<?>[] ptypes = new Class[] { SatelliteManager$7.class, SatelliteManager.class, Executor.class,
    SatelliteTransmissionUpdateCallback.class};
    return MethodType.methodType( void.class, ptypes );
  }

  private static MethodHandle constructorHandle() {
    Linkage relay = Linkage.cells.get( 2 );
    if (relay == null) {
      try {
        // findSpecial binds to this class's private method with no virtual dispatch, and it
        // prepends the SatelliteManager$7 receiver. The three-argument constructorTargetType
        // therefore becomes a handle of the four-argument constructorType shape.
        relay = Linkage.keep( 2, MethodHandles.lookup().findSpecial(SatelliteManager$7.class,
            "$$robo$$android_telephony_satellite_SatelliteManager_7$__constructor__", constructorTargetType(),
            SatelliteManager$7.class), null );
      } catch ( final ReflectiveOperationException ex ) {
        // Converts the reflective exception into the LinkageError kind that a failed JVM link
        // would raise, then caches it.
        relay = Linkage.keep( 2, null, Linkage.failure( ex ) );
      } catch ( final LinkageError e ) {
        relay = Linkage.keep( 2, null, e );
      }
    }
    return (MethodHandle)relay.get();
  }

  private static MethodType constructorTargetType() {
    // Leaves out the receiver, because findSpecial adds it.
    Class<?>[] ptypes = new Class[] { SatelliteManager.class, Executor.class, SatelliteTransmissionUpdateCallback.class};

    return MethodType.methodType( void.class, ptypes );
  }

  private static void linkPositionChanged(SatelliteManager$7 instance, PointingInfo pointingInfo) {
    // Slot 3 caches the position site, and slot 4 caches the handle it wraps.
    Linkage relay = Linkage.cells.get(3);
    if (relay == null) {
      try {
        relay = Linkage.keep(3,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onSatellitePositionChanged", positionChangedType(), positionChangedHandle(), 0), null);
      } catch (LinkageError linkageerror) {
        relay = Linkage.keep(3, null, linkageerror);
      }
    }
    try {
      ((CallSite)relay.get()).getTarget().invokeExact(instance, pointingInfo);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodType positionChangedType() {
    Class<?>[] ptypes = new Class[] { SatelliteManager$7.class, PointingInfo.class};
    return MethodType.methodType( void.class, ptypes );
  }

  private static MethodHandle positionChangedHandle() {
    Linkage relay = Linkage.cells.get( 4 );
    if (relay == null) {
      try {
        relay = Linkage.keep( 4, MethodHandles.lookup().findSpecial(SatelliteManager$7.class,
            "$$robo$$android_telephony_satellite_SatelliteManager_7$onSatellitePositionChanged", positionChangedTargetType(),
            SatelliteManager$7.class), null );
      } catch ( final ReflectiveOperationException ex ) {
        relay = Linkage.keep( 4, null, Linkage.failure( ex ) );
      } catch ( final LinkageError e ) {
        relay = Linkage.keep( 4, null, e );
      }
    }
    return (MethodHandle)relay.get();
  }

  private static MethodType positionChangedTargetType() {
    Class<?>[] ptypes = new Class[] { PointingInfo.class};

    return MethodType.methodType( void.class, ptypes );
  }

  private static void linkSendState(SatelliteManager$7 instance, int state, int pendingCount, int errorCode) {
    // Slot 5 caches the send site, and slot 6 caches its handle.
    Linkage relay = Linkage.cells.get(5);
    if (relay == null) {
      try {
        relay = Linkage.keep(5,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onSendDatagramStateChanged", sendStateType(), sendStateHandle(), 0), null);
      } catch (LinkageError linkageerror) {
        relay = Linkage.keep(5, null, linkageerror);
      }
    }
    try {
      ((CallSite)relay.get()).getTarget().invokeExact(instance, state, pendingCount, errorCode);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodType sendStateType() {
    Class<?>[] ptypes = new Class[] { SatelliteManager$7.class, int.class, int.class, int.class};
    return MethodType.methodType( void.class, ptypes );
  }

  private static MethodHandle sendStateHandle() {
    Linkage relay = Linkage.cells.get( 6 );
    if (relay == null) {
      try {
        relay = Linkage.keep( 6, MethodHandles.lookup().findSpecial(SatelliteManager$7.class,
            "$$robo$$android_telephony_satellite_SatelliteManager_7$onSendDatagramStateChanged", sendStateTargetType(),
            SatelliteManager$7.class), null );
      } catch ( final ReflectiveOperationException ex ) {
        relay = Linkage.keep( 6, null, Linkage.failure( ex ) );
      } catch ( final LinkageError e ) {
        relay = Linkage.keep( 6, null, e );
      }
    }
    return (MethodHandle)relay.get();
  }

  private static MethodType sendStateTargetType() {
    Class<?>[] ptypes = new Class[] { int.class, int.class, int.class};

    return MethodType.methodType( void.class, ptypes );
  }

  private static void linkReceiveState(SatelliteManager$7 instance, int state, int pendingCount, int errorCode) {
    // Slot 7 caches the receive site, and slot 8 caches its handle.
    Linkage relay = Linkage.cells.get(7);
    if (relay == null) {
      try {
        // Reuses sendStateType, because the receive call has the same shape: (SatelliteManager$7,
        // int, int, int) returning void.
        relay = Linkage.keep(7,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onReceiveDatagramStateChanged", sendStateType(), receiveStateHandle(), 0), null);
      } catch (LinkageError linkageerror) {
        relay = Linkage.keep(7, null, linkageerror);
      }
    }
    try {
      ((CallSite)relay.get()).getTarget().invokeExact(instance, state, pendingCount, errorCode);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodHandle receiveStateHandle() {
    Linkage relay = Linkage.cells.get( 8 );
    if (relay == null) {
      try {
        relay = Linkage.keep( 8, MethodHandles.lookup().findSpecial(SatelliteManager$7.class,
            "$$robo$$android_telephony_satellite_SatelliteManager_7$onReceiveDatagramStateChanged", sendStateTargetType(),
            SatelliteManager$7.class), null );
      } catch ( final ReflectiveOperationException ex ) {
        relay = Linkage.keep( 8, null, Linkage.failure( ex ) );
      } catch ( final LinkageError e ) {
        relay = Linkage.keep( 8, null, e );
      }
    }
    return (MethodHandle)relay.get();
  }

  private static Object linkInit(SatelliteManager$7 instance) {
    // Slot 9 caches the init site. It is built with the three-argument bootstrapInit and no
    // private-method handle, because initialization has no original body to wrap.
    Linkage relay = Linkage.cells.get(9);
    if (relay == null) {
      try {
        relay = Linkage.keep(9,
                Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
      } catch (LinkageError linkageerror) {
        relay = Linkage.keep(9, null, linkageerror);
      }
    }
    try {
      // Invoked with the (SatelliteManager$7) returning Object shape from initType. The returned
      // object becomes __robo_data__.
      return (Object) ((CallSite)relay.get()).getTarget().invokeExact(instance);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodHandle initBootstrapHandle() {
    // Slot 10 caches the handle to InvokeDynamicSupport.bootstrapInit.
    Linkage relay = Linkage.cells.get( 10 );
    if (relay == null) {
      try {
        relay = Linkage.keep( 10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null );
      } catch ( final ReflectiveOperationException ex ) {
        relay = Linkage.keep( 10, null, Linkage.failure( ex ) );
      } catch ( final LinkageError e ) {
        relay = Linkage.keep( 10, null, e );
      }
    }
    return (MethodHandle)relay.get();
  }

  private static MethodType initBootstrapType() {
    // The shape is (Lookup, String, MethodType) returning CallSite, matching the three values
    // linkInit passes after the handle.
    Class<?>[] ptypes = new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType( CallSite.class, ptypes );
  }

  private static MethodType initType() {
    Class<?>[] ptypes = new Class[] { SatelliteManager$7.class};
    return MethodType.methodType( Object.class, ptypes );
  }

  /**
   * Caches the call sites and method handles resolved through Robolectric's bootstrap methods,
   * together with any linkage error raised while resolving them.
   */
  private static final class Linkage {

    /**
     * Has eleven slots. Slots 0, 3, 5, 7 and 9 hold call sites, 1 and 10 hold bootstrap handles,
     * and 2, 4, 6 and 8 hold private-method handles.
     */
    static final AtomicReferenceArray<Linkage> cells =new AtomicReferenceArray<>(11 );

    /**
     * Each keep call in this class passes either a resolved object with a null error, or null with
     * the error.
     */
    final Object value;

    final LinkageError error;

    Linkage(final Object v, final LinkageError e ) {
      this.value = v;
      this.error = e;
    }

    static Linkage keep(final int n, final Object v, final LinkageError e ) {
      // Only replaces a null slot, so the first stored Linkage wins for good. A thread that loses
      // the race drops its own result and returns the winner's, even when one is a success and the
      // other a failure.
      cells.compareAndSet( n, null, new Linkage( v, e ) );
      return cells.get( n );
    }

    Object get() {
      // Rethrows the same cached error instance on every call.
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        // The arguments are, in order: lookup, name, expected MethodType, then any extras. Index 2
        // is the MethodType checked below.
        final Object site = bootstrap.invokeWithArguments(args);
        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        }
        // The site must already have the exact type its caller invokes with. For example,
        // linkPositionChanged passes positionChangedType, so a site of any other type is rejected
        // here rather than failing later in invokeExact.
        if (!((CallSite)site).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (Error e) {
        throw e;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    @SuppressWarnings("unused")
    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        // Requires a bootstrap with at least two parameters whose first is a Lookup, then passes
        // its result through an identity handle for the class in args[2]. A result of another type
        // fails that conversion and is wrapped below.
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    static LinkageError failure(final ReflectiveOperationException ex) {
      // If the cause is already a LinkageError, it is returned as is.
      if (ex.getCause() instanceof LinkageError) {
        return (LinkageError)ex.getCause();
      }
      // Defaults to IncompatibleClassChangeError, which is replaced when the exception is one of
      // the three narrower reflective kinds. These kinds are separate classes, so at most one
      // replacement applies.
      LinkageError result = new IncompatibleClassChangeError(ex.getMessage());
      if (ex instanceof IllegalAccessException) {
        result = new IllegalAccessError(ex.getMessage());
      }
      if (ex instanceof NoSuchMethodException) {
        result = new NoSuchMethodError(ex.getMessage());
      }
      if (ex instanceof NoSuchFieldException) {
        result = new NoSuchFieldError(ex.getMessage());
      }
      // For example, a NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause
      // is that exception, while one with a cause gets that cause instead.
      result.initCause(ex.getCause() == null ? ex: ex.getCause());
      return result;
    }

    static <T extends Throwable> RuntimeException pass(final Throwable e) throws T {
      // The cast to T is erased at run time, so e is thrown unchanged, checked or not. The
      // declared RuntimeException return only lets callers write throw pass(e).
      throw (T)e;
    }
  }
}
