/*
 * Receives fingerprint service callbacks for a FingerprintManager and turns each one into a
 * Message on the manager's mHandler, using Robolectric's shadowing scheme. Each public callback
 * calls a static link method. That method lazily builds a CallSite through
 * InvokeDynamicSupport.bootstrap, passing the callback name, its exact type and a handle to the
 * matching private $$robo$$ method, then invokes the site's target exactly. The private methods do
 * the real work: they pack the callback's arguments into what, arg1, arg2 and obj and send the
 * message. Handles, sites and any linkage failure are cached once per slot in the shared
 * Linkage.cells array, so later calls reuse them and a failed link keeps failing the same way.
 */
package android.hardware.fingerprint;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Binder stub subclass that also exposes per-instance shadow data through ShadowedObject.
 * Callbacks end in sendToTarget on mHandler, so the work is queued and handled on that handler's
 * looper thread, not on the calling thread.
 */
public class FingerprintManager$3 extends IFingerprintServiceReceiver.Stub implements ShadowedObject {
    /**
     * Per-instance data returned by linkInitializing. It is transient, so Java serialization
     * leaves it out, and it stays null until $$robo$init runs.
     */
    public transient Object __robo_data__;

    /**
     * Body of the constructor as reached through the __constructor__ call site; it does nothing,
     * since the constructor itself stores the manager before that site runs.
     */
    private void $$robo$$android_hardware_fingerprint_FingerprintManager_3$__constructor__(
            FingerprintManager manager) {
    }

    /**
     * Manager whose mHandler receives every message; each private callback body dereferences it,
     * so it must be set before any callback is dispatched.
     */
    FingerprintManager fingerprintManager;

    /**
     * Plain forwarder to the empty constructor body above, with the same parameter list.
     */
    private void __constructor__(FingerprintManager manager) {
        $$robo$$android_hardware_fingerprint_FingerprintManager_3$__constructor__(manager);
    }

    /**
     * Order matters here: the field is assigned before the shadow data is created and before the
     * constructor call site dispatches, so both steps run with the manager already in place.
     */
    FingerprintManager$3(FingerprintManager manager) {
        super();
        fingerprintManager = manager;
        $$robo$init();
        linkConstructor(this, manager);
    }

    /**
     * Like every public callback here, it does no work itself: the link method routes it through a
     * cached call site that is bootstrapped with the handle of the private $$robo$$ body.
     */
    public void onEnrollResult(Fingerprint fp, int remaining) { linkOnEnrollResult(this, fp, remaining); }

    /**
     * Routed through call site slot 5, whose impl handle is cached in slot 6.
     */
    public void onAcquired(int acquiredInfo, int vendorCode) { linkOnAcquired(this, acquiredInfo, vendorCode); }

    /**
     * Routed through slots 7 and 8; the boolean stays primitive all the way to the private body.
     */
    public void onAuthenticationSucceeded(Fingerprint fp, int userId,
                                   boolean isStrongBiometric) { linkOnAuthenticationSucceeded(this, fp, userId, isStrongBiometric); }

    public void onFingerprintDetected(int sensorId, int userId,
                               boolean isStrongBiometric) { linkOnFingerprintDetected(this, sensorId, userId, isStrongBiometric); }

    /**
     * Passes only the receiver, since the callback has no arguments.
     */
    public void onAuthenticationFailed() { linkOnAuthenticationFailed(this); }

    /**
     * Shares its call site and handle types with onAcquired.
     */
    public void onError(int error, int vendorCode) { linkOnError(this, error, vendorCode); }

    /**
     * Shares its call site and handle types with onEnrollResult.
     */
    public void onRemoved(Fingerprint fp, int remaining) { linkOnRemoved(this, fp, remaining); }

    /**
     * The long challenge is passed unboxed until the private body builds the message.
     */
    public void onChallengeGenerated(int sensorId, int userId, long challenge) { linkOnChallengeGenerated(this, sensorId, userId, challenge); }

    /**
     * Obtains a pooled Message from mHandler and queues it; the call returns before the handler
     * processes the message, so fp is handed over to the handler thread.
     */
    private final void $$robo$$android_hardware_fingerprint_FingerprintManager_3$onEnrollResult(Fingerprint fp, int remaining) {
        // Here remaining goes in arg1, arg2 is 0 and fp goes in obj.
        fingerprintManager.mHandler.obtainMessage(FingerprintManager.MSG_ENROLL_RESULT, remaining, 0,
                fp).sendToTarget();
    }

    /**
     * No obj is attached: acquireInfo goes in arg1 and vendorCode in arg2, so (5, 0) gives arg1 5
     * and arg2 0.
     */
    private final void $$robo$$android_hardware_fingerprint_FingerprintManager_3$onAcquired(
            int acquireInfo, int vendorCode) {
        fingerprintManager.mHandler.obtainMessage(FingerprintManager.MSG_ACQUIRED, acquireInfo,
                vendorCode).sendToTarget();
    }

    /**
     * The boolean is flattened to an int for arg2. For userId 10 with a strong biometric, the
     * message gets arg1 10, arg2 1 and obj fp; a weak biometric gives arg2 0.
     */
    private final void $$robo$$android_hardware_fingerprint_FingerprintManager_3$onAuthenticationSucceeded(
            Fingerprint fp, int userId, boolean isStrongBiometric) {
        fingerprintManager.mHandler.obtainMessage(FingerprintManager.MSG_AUTHENTICATION_SUCCEEDED,
                userId, isStrongBiometric ? 1 : 0, fp).sendToTarget();
    }

    /**
     * The layout differs from the success case: sensorId is arg1, userId is arg2, and the boolean
     * is autoboxed to a Boolean carried as obj. Code reading this message has to cast obj rather
     * than test arg2.
     */
    private final void $$robo$$android_hardware_fingerprint_FingerprintManager_3$onFingerprintDetected(
            int sensorId, int userId, boolean isStrongBiometric) {
        fingerprintManager.mHandler.obtainMessage(FingerprintManager.MSG_FINGERPRINT_DETECTED,
                sensorId, userId, isStrongBiometric).sendToTarget();
    }

    /**
     * Carries only the what code; arg1, arg2 and obj keep their Message defaults of 0, 0 and null.
     */
    private final void $$robo$$android_hardware_fingerprint_FingerprintManager_3$onAuthenticationFailed() {
        fingerprintManager.mHandler.obtainMessage(FingerprintManager.MSG_AUTHENTICATION_FAILED).sendToTarget();
    }

    /**
     * error goes in arg1 and vendorCode in arg2, with no obj attached.
     */
    private final void $$robo$$android_hardware_fingerprint_FingerprintManager_3$onError(int error, int vendorCode) {
        fingerprintManager.mHandler.obtainMessage(FingerprintManager.MSG_ERROR, error, vendorCode)
                .sendToTarget();
    }

    /**
     * Same layout as the enroll result: remaining in arg1, 0 in arg2 and fp in obj, so a removal
     * that leaves 2 prints gives arg1 2.
     */
    private final void $$robo$$android_hardware_fingerprint_FingerprintManager_3$onRemoved(Fingerprint fp, int remaining) {
        fingerprintManager.mHandler.obtainMessage(FingerprintManager.MSG_REMOVED, remaining, 0,
                fp).sendToTarget();
    }

    /**
     * A long does not fit in an int argument, so the challenge is autoboxed to a Long and carried
     * as obj, while sensorId and userId take arg1 and arg2.
     */
    private final void $$robo$$android_hardware_fingerprint_FingerprintManager_3$onChallengeGenerated(
            int sensorId, int userId, long challenge) {
        fingerprintManager.mHandler.obtainMessage(FingerprintManager.MSG_CHALLENGE_GENERATED,
                sensorId, userId, challenge).sendToTarget();
    }

    /**
     * Routed through call site slot 19, whose impl handle is cached in slot 20.
     */
    public void onUdfpsPointerDown(int sensorId) {
        linkOnUdfpsPointerDown(this, sensorId);
    }

    private final void $$robo$$android_hardware_fingerprint_FingerprintManager_3$onUdfpsPointerDown(
            int sensorId) {
        // sensorId goes in arg1, arg2 is fixed at 0 and there is no obj; pointer up uses the same
        // layout with a different what code.
        fingerprintManager.mHandler.obtainMessage(FingerprintManager.MSG_UDFPS_POINTER_DOWN,
                sensorId, 0).sendToTarget();
    }

    /**
     * Routed through slots 21 and 22.
     */
    public void onUdfpsPointerUp(int sensorId) {
        linkOnUdfpsPointerUp(this, sensorId);
    }

    private final void $$robo$$android_hardware_fingerprint_FingerprintManager_3$onUdfpsPointerUp(
            int sensorId) {
        fingerprintManager.mHandler.obtainMessage(FingerprintManager.MSG_UDFPS_POINTER_UP,
                sensorId, 0).sendToTarget();
    }

    /**
     * No-argument constructor that only attaches shadow data; it neither sets fingerprintManager
     * nor runs the constructor call site.
     */
    public FingerprintManager$3() {
        $$robo$init();
    }

    /**
     * The null check makes this idempotent: if data is already attached, a second call keeps the
     * existing object instead of requesting a new one.
     */
    @Override
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = linkInitializing(this);
        }
    }

    /**
     * Returns the object stored by $$robo$init, or null if that has not run yet.
     */
    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Lazily links slot 0. On the first call it bootstraps a site named __constructor__ of type
     * (FingerprintManager$3, FingerprintManager)void bound to the impl handle, then stores it. A
     * LinkageError during linking is stored in its place, and get() rethrows it on this call and
     * on every later one.
     */
    private static void linkConstructor(FingerprintManager$3 receiver, FingerprintManager manager) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(Linkage.bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                        constructorType(), constructorImplHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(0, null, e);
            }
        }
        // invokeExact needs the static argument types to match the site type exactly. Any
        // Throwable from the target, checked or not, is rethrown unchanged through pass.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, manager);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Call site type: the receiver first, then the manager, returning void. Linkage.site rejects a
     * bootstrapped site whose target has any other type.
     */
    private static MethodType constructorType() {
        return MethodType.methodType(Void.TYPE, FingerprintManager$3.class, FingerprintManager.class);
    }

    /**
     * findSpecial binds the private method without virtual dispatch and prepends the receiver, so
     * the type (FingerprintManager)void becomes (FingerprintManager$3, FingerprintManager)void,
     * which equals constructorType.
     */
    private static MethodHandle constructorImplHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(FingerprintManager$3.class, "$$robo$$android_hardware_fingerprint_FingerprintManager_3$__constructor__", constructorImplType(), FingerprintManager$3.class), null);
            } catch (final ReflectiveOperationException e) {
                // The reflective exception is turned into its LinkageError counterpart so callers'
                // catch (LinkageError) blocks also cache it; for example, a missing method becomes
                // NoSuchMethodError.
                linked = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        // Throws the cached error if the lookup failed.
        return (MethodHandle) linked.get();
    }

    /**
     * Type of the private body without the receiver, which findSpecial adds.
     */
    private static MethodType constructorImplType() {
        return MethodType.methodType(Void.TYPE, FingerprintManager.class);
    }

    /**
     * Trace of a failed link: if onEnrollResultImplHandle throws NoSuchMethodError, the error is
     * caught here as a LinkageError and stored in slot 3. Later calls then rethrow it from slot 3
     * without retrying the lookup in slot 4.
     */
    private static void linkOnEnrollResult(FingerprintManager$3 receiver, Fingerprint fp, int remaining) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(Linkage.bootstrapHandle(), MethodHandles.lookup(), "onEnrollResult",
                        receiverFingerprintIntType(), onEnrollResultImplHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, fp, remaining);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by onEnrollResult and onRemoved, which take the same (Fingerprint, int) arguments.
     */
    private static MethodType receiverFingerprintIntType() {
        return MethodType.methodType(Void.TYPE, FingerprintManager$3.class, Fingerprint.class, Integer.TYPE);
    }

    /**
     * fingerprintIntType plus the receiver added by findSpecial equals receiverFingerprintIntType,
     * which is the type site checks the target against.
     */
    private static MethodHandle onEnrollResultImplHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(FingerprintManager$3.class, "$$robo$$android_hardware_fingerprint_FingerprintManager_3$onEnrollResult", fingerprintIntType(), FingerprintManager$3.class), null);
            } catch (final ReflectiveOperationException e) {
                linked = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(4, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Also used by onRemovedImplHandle.
     */
    private static MethodType fingerprintIntType() {
        return MethodType.methodType(Void.TYPE, Fingerprint.class, Integer.TYPE);
    }

    /**
     * Uses slots 5 and 6; the (int, int) types are shared with onError.
     */
    private static void linkOnAcquired(FingerprintManager$3 receiver, int acquiredInfo, int vendorCode) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(Linkage.bootstrapHandle(), MethodHandles.lookup(), "onAcquired",
                        receiverIntIntType(), onAcquiredImplHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(5, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, acquiredInfo, vendorCode);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared with linkOnError.
     */
    private static MethodType receiverIntIntType() {
        return MethodType.methodType(Void.TYPE, FingerprintManager$3.class, Integer.TYPE, Integer.TYPE);
    }

    private static MethodHandle onAcquiredImplHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(FingerprintManager$3.class, "$$robo$$android_hardware_fingerprint_FingerprintManager_3$onAcquired", intIntType(), FingerprintManager$3.class), null);
            } catch (final ReflectiveOperationException e) {
                linked = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(6, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Shared with onErrorImplHandle.
     */
    private static MethodType intIntType() {
        return MethodType.methodType(Void.TYPE, Integer.TYPE, Integer.TYPE);
    }

    /**
     * Uses slots 7 and 8. The site type uses Boolean.TYPE, so the primitive flag matches
     * invokeExact without boxing.
     */
    private static void linkOnAuthenticationSucceeded(FingerprintManager$3 receiver, Fingerprint fp, int userId, boolean isStrongBiometric) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(Linkage.bootstrapHandle(), MethodHandles.lookup(), "onAuthenticationSucceeded",
                        receiverFingerprintIntBoolType(), onAuthenticationSucceededImplHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(7, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, fp, userId, isStrongBiometric);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType receiverFingerprintIntBoolType() {
        return MethodType.methodType(Void.TYPE, FingerprintManager$3.class, Fingerprint.class, Integer.TYPE, Boolean.TYPE);
    }

    private static MethodHandle onAuthenticationSucceededImplHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(FingerprintManager$3.class, "$$robo$$android_hardware_fingerprint_FingerprintManager_3$onAuthenticationSucceeded", fingerprintIntBoolType(), FingerprintManager$3.class), null);
            } catch (final ReflectiveOperationException e) {
                linked = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(8, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType fingerprintIntBoolType() {
        return MethodType.methodType(Void.TYPE, Fingerprint.class, Integer.TYPE, Boolean.TYPE);
    }

    /**
     * Uses slots 9 and 10; same shape as the success case, but with an int sensorId in place of
     * the Fingerprint.
     */
    private static void linkOnFingerprintDetected(FingerprintManager$3 receiver, int sensorId, int userId, boolean isStrongBiometric) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(Linkage.bootstrapHandle(), MethodHandles.lookup(), "onFingerprintDetected",
                        receiverIntIntBoolType(), onFingerprintDetectedImplHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(9, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, sensorId, userId, isStrongBiometric);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType receiverIntIntBoolType() {
        return MethodType.methodType(Void.TYPE, FingerprintManager$3.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE);
    }

    private static MethodHandle onFingerprintDetectedImplHandle() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, MethodHandles.lookup().findSpecial(FingerprintManager$3.class, "$$robo$$android_hardware_fingerprint_FingerprintManager_3$onFingerprintDetected", intIntBoolType(), FingerprintManager$3.class), null);
            } catch (final ReflectiveOperationException e) {
                linked = Linkage.keep(10, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(10, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType intIntBoolType() {
        return MethodType.methodType(Void.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE);
    }

    /**
     * Uses slots 11 and 12; only the receiver is passed.
     */
    private static void linkOnAuthenticationFailed(FingerprintManager$3 receiver) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(Linkage.bootstrapHandle(), MethodHandles.lookup(), "onAuthenticationFailed",
                        receiverType(), onAuthenticationFailedImplHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(11, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType receiverType() {
        return MethodType.methodType(Void.TYPE, FingerprintManager$3.class);
    }

    private static MethodHandle onAuthenticationFailedImplHandle() {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, MethodHandles.lookup().findSpecial(FingerprintManager$3.class, "$$robo$$android_hardware_fingerprint_FingerprintManager_3$onAuthenticationFailed", noArgType(), FingerprintManager$3.class), null);
            } catch (final ReflectiveOperationException e) {
                linked = Linkage.keep(12, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(12, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Empty parameter list; findSpecial turns it into (FingerprintManager$3)void, which matches
     * receiverType.
     */
    private static MethodType noArgType() {
        return MethodType.methodType(Void.TYPE);
    }

    /**
     * Uses slots 13 and 14 and reuses the (receiver, int, int) and (int, int) types of onAcquired.
     */
    private static void linkOnError(FingerprintManager$3 receiver, int error, int vendorCode) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(Linkage.bootstrapHandle(), MethodHandles.lookup(), "onError", receiverIntIntType(),
                        onErrorImplHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(13, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, error, vendorCode);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle onErrorImplHandle() {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, MethodHandles.lookup().findSpecial(FingerprintManager$3.class, "$$robo$$android_hardware_fingerprint_FingerprintManager_3$onError", intIntType(), FingerprintManager$3.class), null);
            } catch (final ReflectiveOperationException e) {
                linked = Linkage.keep(14, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(14, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Uses slots 15 and 16 and reuses the enroll result types.
     */
    private static void linkOnRemoved(FingerprintManager$3 receiver, Fingerprint fp, int remaining) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(Linkage.bootstrapHandle(), MethodHandles.lookup(), "onRemoved",
                        receiverFingerprintIntType(), onRemovedImplHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(15, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, fp, remaining);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle onRemovedImplHandle() {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, MethodHandles.lookup().findSpecial(FingerprintManager$3.class, "$$robo$$android_hardware_fingerprint_FingerprintManager_3$onRemoved", fingerprintIntType(), FingerprintManager$3.class), null);
            } catch (final ReflectiveOperationException e) {
                linked = Linkage.keep(16, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(16, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Uses slots 17 and 18. The long challenge is passed unboxed, matching Long.TYPE in the site
     * type.
     */
    private static void linkOnChallengeGenerated(FingerprintManager$3 receiver, int sensorId, int userId, long challenge) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(Linkage.bootstrapHandle(), MethodHandles.lookup(), "onChallengeGenerated",
                        receiverIntIntLongType(), onChallengeGeneratedImplHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(17, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, sensorId, userId, challenge);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType receiverIntIntLongType() {
        return MethodType.methodType(Void.TYPE, FingerprintManager$3.class, Integer.TYPE, Integer.TYPE, Long.TYPE);
    }

    private static MethodHandle onChallengeGeneratedImplHandle() {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, MethodHandles.lookup().findSpecial(FingerprintManager$3.class, "$$robo$$android_hardware_fingerprint_FingerprintManager_3$onChallengeGenerated", intIntLongType(), FingerprintManager$3.class), null);
            } catch (final ReflectiveOperationException e) {
                linked = Linkage.keep(18, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(18, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType intIntLongType() {
        return MethodType.methodType(Void.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE);
    }

    /**
     * Uses slots 19 and 20.
     */
    private static void linkOnUdfpsPointerDown(FingerprintManager$3 receiver, int sensorId) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(Linkage.bootstrapHandle(), MethodHandles.lookup(), "onUdfpsPointerDown",
                        receiverIntType(), onUdfpsPointerDownImplHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(19, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, sensorId);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by both pointer callbacks.
     */
    private static MethodType receiverIntType() {
        return MethodType.methodType(Void.TYPE, FingerprintManager$3.class, Integer.TYPE);
    }

    private static MethodHandle onUdfpsPointerDownImplHandle() {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, MethodHandles.lookup().findSpecial(FingerprintManager$3.class, "$$robo$$android_hardware_fingerprint_FingerprintManager_3$onUdfpsPointerDown", intType(), FingerprintManager$3.class), null);
            } catch (final ReflectiveOperationException e) {
                linked = Linkage.keep(20, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(20, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType intType() {
        return MethodType.methodType(Void.TYPE, Integer.TYPE);
    }

    /**
     * Uses slots 21 and 22. It links to its own private body, not the pointer-down one, although
     * both share receiverIntType and intType.
     */
    private static void linkOnUdfpsPointerUp(FingerprintManager$3 receiver, int sensorId) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(Linkage.bootstrapHandle(), MethodHandles.lookup(), "onUdfpsPointerUp",
                        receiverIntType(), onUdfpsPointerUpImplHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(21, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, sensorId);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle onUdfpsPointerUpImplHandle() {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, MethodHandles.lookup().findSpecial(FingerprintManager$3.class, "$$robo$$android_hardware_fingerprint_FingerprintManager_3$onUdfpsPointerUp", intType(), FingerprintManager$3.class), null);
            } catch (final ReflectiveOperationException e) {
                linked = Linkage.keep(22, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(22, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Slot 23 uses a different bootstrap, InvokeDynamicSupport.bootstrapInit. It receives only the
     * lookup, the name "initializing" and the type, with no impl handle or trailing int.
     */
    private static Object linkInitializing(FingerprintManager$3 receiver) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(),
                        "initializing", initType()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(23, null, e);
            }
        }
        try {
            // The (Object) cast makes the invocation's return type Object, which invokeExact
            // requires to equal the return type of initType.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 24 caches the handle of the static bootstrapInit method, typed (Lookup, String,
     * MethodType)CallSite; bootstrapType has two more trailing parameters than this.
     */
    private static MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (final ReflectiveOperationException e) {
                linked = Linkage.keep(24, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(24, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
    }

    private static MethodType initType() {
        return MethodType.methodType(Object.class, FingerprintManager$3.class);
    }

    // Caches each linked call site or method handle in its own cell, remembering a linkage failure so it is rethrown on every use.
    private static final class Linkage {
        /**
         * Holds 25 slots, indexes 0 to 24: slots 0 and 2 for the constructor, 1 for the shared
         * bootstrap handle, pairs 3 to 22 for each callback's site and impl handle, and 23 and 24
         * for initializing. Any new slot must fit within this size.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(25);
        /**
         * First writer wins: compareAndSet fills only an empty slot, and the slot is then read
         * back. If two threads link slot 3 at once, both return the same stored entry, and the
         * losing value or error is dropped.
         */
        static Linkage keep(int i, Object v, LinkageError e) {
            cells.compareAndSet(i, null, new Linkage(v, e));
            return cells.get(i);
        }

        final Object value;
        final LinkageError error;

        Linkage(Object v, LinkageError e) {
            this.value = v;
            this.error = e;
        }

        /**
         * value is null only when error is set, because every keep call made with a null value
         * passes a non-null error.
         */
        Object get() {
            if (this.error != null) throw this.error;
            return this.value;
        }

        /**
         * args follow invokedynamic bootstrap order (lookup, name, type, then extras), so args[2]
         * is the expected MethodType. A site whose target type differs is rejected here instead of
         * failing later in invokeExact.
         */
        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object cs = bsm.invokeWithArguments(args);
                if (!(cs instanceof CallSite)) throw new ClassCastException();
                if (!(((CallSite) cs).getTarget().type().equals(args[2])))
                    throw new WrongMethodTypeException();
                return cs;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is a Lookup, and treats
         * args[2] as the expected Class. The result runs through identity(type).invoke, so a value
         * not convertible to that type throws ClassCastException, which is wrapped as
         * BootstrapMethodError.
         */
        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() < 2 ||
                        bsm.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                Class<?> type = (Class<?>) args[2];
                Object result = bsm.invokeWithArguments(args);
                return MethodHandles.identity(type).invoke(result);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Slot 1 is read first so the lookup runs only until a handle or error is stored; the
         * handle is shared by the constructor and every callback site.
         */
        static MethodHandle bootstrapHandle() {
            {
                Linkage c = cells.get(1);
                if (c != null) return (MethodHandle) c.get();
            }
            try {
                MethodHandle bsmStatic = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                        "bootstrap", bootstrapType());
                return (MethodHandle) keep(1, bsmStatic, null).get();
            } catch (final ReflectiveOperationException e) {
                return (MethodHandle) keep(1, null, failure(e)).get();
            } catch (LinkageError e) {
                return (MethodHandle) keep(1, null, e).get();
            }
        }

        /**
         * Matches the arguments site passes: lookup, name, type, then the impl handle and the
         * trailing int 0.
         */
        static MethodType bootstrapType() {
            return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class,
                    String.class, MethodType.class, MethodHandle.class, int.class);
        }

        /**
         * A cause that is already a LinkageError is returned as it is. Otherwise
         * IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
         * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else gives
         * IncompatibleClassChangeError. The new error's cause is the original cause, or the
         * exception itself when it has none.
         */
        static LinkageError failure(final ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError f = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) f = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) f = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) f = new NoSuchFieldError(e.getMessage());
            f.initCause(e.getCause() != null ? e.getCause() : e);
            return f;
        }

        /**
         * The cast to T is erased, so any Throwable, checked or not, is rethrown unchanged without
         * being declared. The RuntimeException return type lets callers write throw pass(t), so no
         * return statement is needed after it.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
