/*
 * Acts as an AIDL callback stub for change-log reads that receives a ChangeLogsResponse or an
 * error and hands each on to an OutcomeReceiver. A success clears the binder calling identity on
 * the current thread and then runs callback.onResult(response) on the stored Executor; an error is
 * passed to HealthConnectManager.returnError. onResult, onError and the three-argument constructor
 * each call a static site method. That method links a CallSite through Robolectric's
 * InvokeDynamicSupport bootstrap on first use and then calls its target with invokeExact. The
 * nested Linkage class keeps nine static slots for this class alone, each published once and
 * shared by all of its instances.
 */
package android.health.connect;

import android.health.connect.aidl.HealthConnectExceptionParcel;
import android.health.connect.aidl.IChangeLogsResponseCallback;
import android.health.connect.changelog.ChangeLogsResponse;
import android.os.Binder;
import android.os.OutcomeReceiver;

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
 * Implementing ShadowedObject makes __robo_data__ readable through $$robo$getData once either
 * constructor has filled it.
 */
public class HealthConnectManager$8 extends IChangeLogsResponseCallback.Stub implements ShadowedObject {
  @Override
  public void onResult(ChangeLogsResponse parcel) {
    // The response is not delivered here; the target linked in cell 3 for the name onResult is
    // called with this receiver and the parcel.
    resultSite(this, parcel);
  }

  @Override
  public void onError(HealthConnectExceptionParcel parcel) {
    // Errors take the site in cell 5, linked with the private error handle from cell 6.
    errorSite(this, parcel);
  }

  /**
   * Mirror of original class
   * android.health.connect.HealthConnectManager$8
   */

  // Mirrored fields

  Executor executor;

  /**
   * Assigned only by the three-argument constructor here; after the no-argument constructor it is
   * null.
   */
  HealthConnectManager manager;

  OutcomeReceiver callback;


  // Mirrored methods

  private final void $$robo$$android_health_connect_HealthConnectManager_8$onResult(ChangeLogsResponse parcel) {
    // Clears the incoming caller's binder identity on the current thread before the work is
    // queued.
    Binder.clearCallingIdentity();
    // The lambda captures the response and passes it unchanged to the receiver when the executor
    // runs it.
    executor.execute(() -> callback.onResult(parcel));
  }

  private final void $$robo$$android_health_connect_HealthConnectManager_8$onError(HealthConnectExceptionParcel exception) {
    // The manager gets the same executor and callback, so success and error land on the same
    // receiver.
    manager.returnError(executor, exception, callback);
  }

  private void __constructor__(HealthConnectManager manager, Executor executor, OutcomeReceiver callback) {
    $$robo$$android_health_connect_HealthConnectManager_8$__constructor__(manager, executor, callback);
  }

  HealthConnectManager$8(HealthConnectManager manager, Executor executor, OutcomeReceiver callback) {
    // All three fields are set before $$robo$init and constructorSite, so targets reached from
    // either see them.
    this.manager = manager;
    this.executor = executor;
    this.callback = callback;
    // __robo_data__ must be in place before the linked constructor target runs.
    $$robo$init();
    // Cell 0 is linked by the first construction and reused afterward.
    constructorSite(this, manager, executor, callback);
  }

  // Mirrored methods without bodies

  private void $$robo$$android_health_connect_HealthConnectManager_8$__constructor__(HealthConnectManager manager, Executor executor, OutcomeReceiver callback) {
  }

  /**
   * Gives the bootstrap a lookup, __constructor__, the receiver-first call type, the
   * implementation handle and 0, and invokes the target it returns.
   */
  private static void constructorSite(HealthConnectManager$8 receiver, HealthConnectManager manager, Executor executor, OutcomeReceiver callback) {
    // An empty slot means no link yet; racing threads may both bootstrap, but keep publishes only
    // one outcome.
    Linkage prev = Linkage.cells.get(0);
    if (prev == null) {
      try {
        // Example: findSpecial on constructorImplType (HealthConnectManager, Executor,
        // OutcomeReceiver) prepends HealthConnectManager$8, giving exactly constructorType, as
        // Linkage.site requires.
        prev = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      }
      catch(LinkageError soft) {
        // Storing the failure means later constructions rethrow it rather than bootstrapping
        // again.
        prev = Linkage.keep(0, null, soft);
      }
    }
    try {
      ((CallSite) prev.get()).getTarget().invokeExact(receiver, manager, executor, callback);
    }
    catch(Throwable hard) {
      // Whatever the target throws, including checked exceptions, leaves unchanged through
      // rethrow.
      throw Linkage.<RuntimeException>rethrow(hard);
    }
  }

  /**
   * Fetched once into cell 1 and shared by the constructor, onResult and onError sites of this
   * class.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage prev = Linkage.cells.get(1);
    if (prev == null) {
      try {
        prev = Linkage.keep(
            1,
            (MethodHandle) MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()
            ),
            null
        );
      }
      catch(ReflectiveOperationException roe) {
        // Turning reflection failures into LinkageErrors lets get throw them like any other stored
        // failure.
        prev = Linkage.keep(1, null, Linkage.failure(roe));
      }
      catch(LinkageError soft) {
        prev = Linkage.keep(1, null, soft);
      }
    }
    return (MethodHandle) prev.get();
  }

  private static MethodType bootstrapType() {
    // Has to equal the signature of InvokeDynamicSupport.bootstrap exactly, or findStatic cannot
    // find it.
    return MethodType.methodType(CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class });
  }

  private static MethodType constructorType() {
    return MethodType.methodType(void.class, new Class<?>[] { HealthConnectManager$8.class, HealthConnectManager.class, Executor.class, OutcomeReceiver.class });
  }

  private static MethodHandle constructorHandle() {
    Linkage prev = Linkage.cells.get(2);
    if (prev == null) {
      try {
        // findSpecial resolves the private method in this class directly and takes the receiver as
        // the handle's first parameter.
        prev = Linkage.keep(
            2,
            MethodHandles.lookup().<HealthConnectManager$8>findSpecial(HealthConnectManager$8.class, "$$robo$$android_health_connect_HealthConnectManager_8$__constructor__", constructorImplType(), HealthConnectManager$8.class),
            null
        );
      }
      catch(ReflectiveOperationException roe) {
        prev = Linkage.keep(2, null, Linkage.failure(roe));
      }
      catch(LinkageError soft) {
        prev = Linkage.keep(2, null, soft);
      }
    }
    return (MethodHandle) prev.get();
  }

  private static MethodType constructorImplType() {
    // Receiver omitted, since findSpecial prepends it.
    return MethodType.methodType(void.class, new Class<?>[] { HealthConnectManager.class, Executor.class, OutcomeReceiver.class });
  }

  private static void resultSite(HealthConnectManager$8 receiver, ChangeLogsResponse parcel) {
    Linkage prev = Linkage.cells.get(3);
    if (prev == null) {
      try {
        // Uses the constructorSite scheme with cells 3 and 4 and the name onResult.
        prev = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onResult", resultSiteType(), resultHandle(), 0), null);
      }
      catch(LinkageError soft) {
        prev = Linkage.keep(3, null, soft);
      }
    }
    try {
      ((CallSite) prev.get()).getTarget().invokeExact(receiver, parcel);
    }
    catch(Throwable hard) {
      throw Linkage.<RuntimeException>rethrow(hard);
    }
  }

  private static MethodType resultSiteType() {
    // Receiver plus response, the exact static types resultSite passes to invokeExact.
    return MethodType.methodType(void.class, new Class<?>[] { HealthConnectManager$8.class, ChangeLogsResponse.class });
  }

  private static MethodHandle resultHandle() {
    Linkage prev = Linkage.cells.get(4);
    if (prev == null) {
      try {
        prev = Linkage.keep(
            4,
            MethodHandles.lookup().<HealthConnectManager$8>findSpecial(HealthConnectManager$8.class, "$$robo$$android_health_connect_HealthConnectManager_8$onResult", resultImplType(), HealthConnectManager$8.class),
            null
        );
      }
      catch(ReflectiveOperationException roe) {
        prev = Linkage.keep(4, null, Linkage.failure(roe));
      }
      catch(LinkageError soft) {
        prev = Linkage.keep(4, null, soft);
      }
    }
    return (MethodHandle) prev.get();
  }

  private static MethodType resultImplType() {
    // With the receiver prepended this becomes (HealthConnectManager$8, ChangeLogsResponse)void,
    // equal to resultSiteType.
    return MethodType.methodType(void.class, new Class<?>[] { ChangeLogsResponse.class });
  }

  private static void errorSite(HealthConnectManager$8 receiver, HealthConnectExceptionParcel parcel) {
    Linkage prev = Linkage.cells.get(5);
    if (prev == null) {
      try {
        // A failure while linking onError stays in cell 5 and is rethrown on every later error
        // callback.
        prev = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onError", errorSiteType(), errorHandle(), 0), null);
      }
      catch(LinkageError soft) {
        prev = Linkage.keep(5, null, soft);
      }
    }
    try {
      ((CallSite) prev.get()).getTarget().invokeExact(receiver, parcel);
    }
    catch(Throwable hard) {
      throw Linkage.<RuntimeException>rethrow(hard);
    }
  }

  private static MethodType errorSiteType() {
    return MethodType.methodType(void.class, new Class<?>[] { HealthConnectManager$8.class, HealthConnectExceptionParcel.class });
  }

  private static MethodHandle errorHandle() {
    Linkage prev = Linkage.cells.get(6);
    if (prev == null) {
      try {
        prev = Linkage.keep(
            6,
            MethodHandles.lookup().<HealthConnectManager$8>findSpecial(HealthConnectManager$8.class, "$$robo$$android_health_connect_HealthConnectManager_8$onError", errorImplType(), HealthConnectManager$8.class),
            null
        );
      }
      catch(ReflectiveOperationException roe) {
        prev = Linkage.keep(6, null, Linkage.failure(roe));
      }
      catch(LinkageError soft) {
        prev = Linkage.keep(6, null, soft);
      }
    }
    return (MethodHandle) prev.get();
  }

  private static MethodType errorImplType() {
    return MethodType.methodType(void.class, new Class<?>[] { HealthConnectExceptionParcel.class });
  }

  // Shadowing

  public transient Object __robo_data__;

  /**
   * Only prepares per-instance data; manager, executor and callback stay null.
   */
  public HealthConnectManager$8() {
    $$robo$init();
  }

  @Override
  protected void $$robo$init() {
    // Keeps an existing data object, so a second call does not replace it.
    if (__robo_data__ == null) {
      __robo_data__ = initSite(this);
    }
  }

  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * No implementation handle here: bootstrapInit gets only a lookup, the name initializing and the
   * call type, and the target returns the data object.
   */
  private static Object initSite(HealthConnectManager$8 instance) {
    Linkage prev = Linkage.cells.get(7);
    if (prev == null) {
      try {
        prev = Linkage.keep(
            7,
            Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initSiteType()),
            null
        );
      }
      catch(LinkageError soft) {
        prev = Linkage.keep(7, null, soft);
      }
    }
    try {
      // The Object cast makes the call's static return type match initSiteType for invokeExact.
      return (Object) ((CallSite) prev.get()).getTarget().invokeExact(instance);
    }
    catch(Throwable hard) {
      throw Linkage.<RuntimeException>rethrow(hard);
    }
  }

  /**
   * Cell 8 holds bootstrapInit, kept apart from the bootstrap in cell 1.
   */
  private static MethodHandle bootstrapInitHandle() {
    Linkage prev = Linkage.cells.get(8);
    if (prev == null) {
      try {
        prev = Linkage.keep(
            8,
            (MethodHandle) MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()
            ),
            null
        );
      }
      catch(ReflectiveOperationException roe) {
        prev = Linkage.keep(8, null, Linkage.failure(roe));
      }
      catch(LinkageError soft) {
        prev = Linkage.keep(8, null, soft);
      }
    }
    return (MethodHandle) prev.get();
  }

  private static MethodType bootstrapInitType() {
    return MethodType.methodType(CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class });
  }

  private static MethodType initSiteType() {
    return MethodType.methodType(Object.class, new Class<?>[] { HealthConnectManager$8.class });
  }

  /**
   * Holds one outcome per fixed cell 0 to 8: a linked value or the LinkageError from trying.
   */
  private static final class Linkage {
    /** Linked call sites and handles, each filled once on first use. */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(9);

    /** Returned value, or null after a fault. */
    final Object value;

    /** Linkage fault, or null on success. */
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /** Record a hook's outcome at most once and return the result. */
    static Linkage keep(int cell, Object value, LinkageError error) {
      // Only the first Linkage put into an empty slot survives; a later one is discarded and the
      // stored one returned.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    /** Return the value, or rethrow a recorded fault. */
    Object get() {
      // The stored error object is rethrown each time, keeping the stack trace of the first
      // failure.
      if (error != null) {
        throw error;
      }
      return value;
    }

    /** Run a bootstrap and check its call site keeps the expected type. */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        // Index 2 of arguments is the expected MethodType compared with the target's type below.
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        // Rejecting a mismatched target here avoids a WrongMethodTypeException at each later
        // invokeExact.
        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      }
      catch(Error error) {
        // The ClassCastException and WrongMethodTypeException above are RuntimeExceptions, so they
        // skip this and become BootstrapMethodError below.
        throw error;
      }
      catch(Throwable cause) {
        // Because BootstrapMethodError is a LinkageError, the site methods store it through their
        // soft catch.
        throw new BootstrapMethodError(cause);
      }
    }

    /** Run a constant bootstrap and convert its result to the requested type. */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      }
      catch(Error error) {
        throw error;
      }
      catch(Throwable cause) {
        throw new BootstrapMethodError(cause);
      }
    }

    /** Turn a reflection fault from the hooks into a linkage error. */
    static LinkageError failure(ReflectiveOperationException roe) {
      // An existing LinkageError cause is reused as it is.
      if (roe.getCause() instanceof LinkageError) {
        return (LinkageError) roe.getCause();
      }
      // IncompatibleClassChangeError is the fallback; e.g. an IllegalAccessException instead
      // becomes IllegalAccessError below.
      LinkageError fresh = new IncompatibleClassChangeError(roe.getMessage());
      if (roe instanceof IllegalAccessException) {
        fresh = new IllegalAccessError(roe.getMessage());
      }
      if (roe instanceof NoSuchMethodException) {
        fresh = new NoSuchMethodError(roe.getMessage());
      }
      if (roe instanceof NoSuchFieldException) {
        fresh = new NoSuchFieldError(roe.getMessage());
      }
      // The chain keeps the original cause if any, else the reflection exception.
      fresh.initCause(roe.getCause() == null ? roe : roe.getCause());
      return fresh;
    }

    /** Rethrow any hook fault unchanged without declaring it. */
    static <T extends Throwable> RuntimeException rethrow(Throwable fault) throws T {
      // Erasure makes this cast unchecked, so any Throwable is rethrown as it is without being
      // declared.
      throw (T) fault;
    }
  }
}
