/*
 * Relays a lockout reset for a face sensor from the biometric service to a client
 * FaceManager.LockoutResetCallback. onLockoutReset holds a partial wake lock, posts the client
 * call onto the FaceManager's handler and always acknowledges the server through serverCallback.
 * The one-argument constructor body and onLockoutReset do not run inline. Their static helpers
 * fetch a CallSite from Robolectric's InvokeDynamicSupport bootstrap, passing a handle to a
 * private $$robo$$ method with the real body. Those handles and sites are resolved lazily into the
 * seven slots of Linkage.cells, with the first stored result, or failure, reused afterward.
 * $$robo$init stores __robo_data__ before the constructor call site runs.
 */
package android.hardware.face;

import android.hardware.biometrics.IBiometricServiceLockoutResetCallback;
import android.os.IRemoteCallback;
import android.os.PowerManager;
import android.os.RemoteException;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class FaceManager$3 extends IBiometricServiceLockoutResetCallback.Stub implements ShadowedObject
{
    /**
     * Source of the wake lock; null after the no-argument constructor.
     */
    PowerManager powerManager;
    /**
     * Supplies mHandler, the handler on which the client callback runs.
     */
    FaceManager faceManager;
    /**
     * Client callback that receives the sensor id once the posted runnable runs.
     */
    FaceManager.LockoutResetCallback callback;
    public transient java.lang.Object __robo_data__;
    
    /**
     * Empty body; the three fields are already assigned by the real constructor before the call
     * site reaches this method.
     */
    private void $$robo$$android_hardware_face_FaceManager_3$__constructor__(FaceManager faceManager, PowerManager powerManager, FaceManager.LockoutResetCallback callback) {
    }
    
    /**
     * The outer finally acknowledges the server even when creating or acquiring the wake lock, or
     * posting, throws; sendResult's RemoteException propagates to the caller.
     */
    private final void $$robo$$android_hardware_face_FaceManager_3$onLockoutReset(final int sensorId, final IRemoteCallback serverCallback) throws RemoteException { 
     try {
         // The partial wake lock keeps the CPU running between this call and the handler running
         // the client callback.
         final PowerManager.WakeLock wakeLock = this.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "faceLockoutResetCallback");
         // Acquired here on the calling thread and released only inside the posted runnable, so
         // the lock spans the gap until the client runs.
         wakeLock.acquire();
         // post only queues the runnable, so the server is acknowledged before the client callback
         // has necessarily run; sensorId and wakeLock are captured for later.
         this.faceManager.mHandler.post(() -> {
             try {
                 this.callback.onLockoutReset(sensorId);
             }
             finally {
                 // In a finally block so the lock is released even if the client callback throws.
                 wakeLock.release();
             }
         });
     }
     finally {
         serverCallback.sendResult(null);
     }
    }
    
    /**
     * Direct call into the private constructor body, with no call-site lookup.
     */
    private void __constructor__(final FaceManager faceManager, final PowerManager powerManager, final FaceManager.LockoutResetCallback callback) {
        $$robo$$android_hardware_face_FaceManager_3$__constructor__(faceManager, powerManager, callback);
    }
    
    /**
     * The fields are assigned first, then $$robo$init fills __robo_data__, then the constructor
     * call site runs with all three arguments.
     */
    FaceManager$3(final FaceManager faceManager, final PowerManager powerManager, final FaceManager.LockoutResetCallback callback) {
        super();
        this.faceManager = faceManager;
        this.powerManager = powerManager;
        this.callback = callback;
        $$robo$init();
        constructorSite(this, faceManager, powerManager, callback);
    }
    
    /**
     * Binder entry point; the body runs through the call site cached in slot 3.
     */
    @Override
    public void onLockoutReset(final int sensorId, final IRemoteCallback serverCallback) throws RemoteException {
        onLockoutResetSite(this, sensorId, serverCallback);
    }
    
    /**
     * No fields are set and the constructor call site is not invoked; only __robo_data__ is
     * filled.
     */
    public FaceManager$3() {
        $$robo$init();
    }
    
    /**
     * Only the first call invokes the initializing site; later calls keep the stored value.
     */
    @Override
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = initializingSite(this);
        }
    }
    
    @Override
    public java.lang.Object $$robo$getData() {
        return __robo_data__;
    }
    
    /**
     * Lazily links slot 0 through the bootstrap in slot 1 and the handle in slot 2, then invokes
     * the target.
     */
    private static void constructorSite(final FaceManager$3 $rcv, final FaceManager faceManager, final PowerManager powerManager, final FaceManager.LockoutResetCallback callback) {
        // A filled slot holds either a usable CallSite or an error that get() rethrows.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // Linkage.site requires the target type to equal (FaceManager$3, FaceManager,
                // PowerManager, LockoutResetCallback)void.
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            }
            catch (LinkageError error) {
                // The error is cached, so every later construction fails the same way without a
                // new bootstrap attempt.
                linkage = Linkage.keep(0, null, error);
            }
        }
        // invokeExact matches the parameters' static types exactly against constructorType; a
        // different declared type would throw WrongMethodTypeException.
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact($rcv, faceManager, powerManager, callback);
        }
        catch (Throwable e) {
            // Checked exceptions from the target leave unwrapped through the generic pass trick.
            throw Linkage.<RuntimeException>pass(e);
        }
    }
    
    /**
     * Slot 1 caches the five-argument InvokeDynamicSupport.bootstrap handle for both bodies.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            }
            catch (ReflectiveOperationException e) {
                // Maps the reflective failure to a LinkageError so it can be cached like the
                // others.
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle)linkage.get();
    }
    
    /**
     * Lookup, name, MethodType, implementation handle and int, returning a CallSite.
     */
    private static MethodType bootstrapType() {
        final Class[] ptypes = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
        return MethodType.methodType(CallSite.class, ptypes);
    }
    
    /**
     * The receiver comes first, followed by the three constructor parameters.
     */
    private static MethodType constructorType() {
        final Class[] ptypes = {FaceManager$3.class, FaceManager.class, PowerManager.class, FaceManager.LockoutResetCallback.class};
        return MethodType.methodType(Void.TYPE, ptypes);
    }
    
    /**
     * Slot 2 caches the handle to the private constructor body.
     */
    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial prepends the FaceManager$3 receiver to constructorImplType and binds
                // the private method without virtual dispatch, producing exactly constructorType.
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(FaceManager$3.class, "$$robo$$android_hardware_face_FaceManager_3$__constructor__", constructorImplType(), FaceManager$3.class), null);
            }
            catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle)linkage.get();
    }
    
    /**
     * Type of the body without its receiver.
     */
    private static MethodType constructorImplType() {
        final Class[] ptypes = {FaceManager.class, PowerManager.class, FaceManager.LockoutResetCallback.class};
        return MethodType.methodType(Void.TYPE, ptypes);
    }
    
    /**
     * Slot 3 holds the site for the lockout callback and slot 4 its implementation handle;
     * sensorId is passed as a primitive int to match Integer.TYPE.
     */
    private static void onLockoutResetSite(final FaceManager$3 $rcv, final int sensorId, final IRemoteCallback serverCallback) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                // The trailing 0 is the int bootstrap argument, passed the same way for both call
                // sites.
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onLockoutReset", onLockoutResetType(), onLockoutResetHandle(), 0), null);
            }
            catch (LinkageError error) {
                // A cached failure makes every later onLockoutReset rethrow this error;
                // serverCallback is then never reached.
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact($rcv, sensorId, serverCallback);
        }
        catch (Throwable e) {
            // RemoteException from sendResult arrives here and is rethrown as is, matching the
            // throws clause of onLockoutReset.
            throw Linkage.<RuntimeException>pass(e);
        }
    }
    
    /**
     * (FaceManager$3, int, IRemoteCallback)void, the type findSpecial yields from
     * onLockoutResetImplType.
     */
    private static MethodType onLockoutResetType() {
        final Class[] ptypes = {FaceManager$3.class, Integer.TYPE, IRemoteCallback.class};
        return MethodType.methodType(Void.TYPE, ptypes);
    }
    
    /**
     * Slot 4 caches the handle to the private wake-lock-and-post body.
     */
    private static MethodHandle onLockoutResetHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(FaceManager$3.class, "$$robo$$android_hardware_face_FaceManager_3$onLockoutReset", onLockoutResetImplType(), FaceManager$3.class), null);
            }
            catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(4, null, Linkage.failure(e));
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle)linkage.get();
    }
    
    /**
     * int and IRemoteCallback, returning void; findSpecial supplies the receiver.
     */
    private static MethodType onLockoutResetImplType() {
        final Class[] ptypes = {Integer.TYPE, IRemoteCallback.class};
        return MethodType.methodType(Void.TYPE, ptypes);
    }
    
    /**
     * Slot 5 caches a site whose target maps the instance to its __robo_data__ value.
     */
    private static java.lang.Object initializingSite(final FaceManager$3 $rcv) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                // Only three bootstrap arguments here, so initializingBootstrapHandle uses the
                // three-parameter bootstrapInit.
                linkage = Linkage.keep(5, Linkage.site(initializingBootstrapHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            // invokeExact needs the Object cast so the call's static type is exactly
            // (FaceManager$3)Object.
            return (java.lang.Object)((CallSite)linkage.get()).getTarget().invokeExact($rcv);
        }
        catch (Throwable e) {
            throw Linkage.<RuntimeException>pass(e);
        }
    }
    
    /**
     * Slot 6 caches the bootstrapInit handle.
     */
    private static MethodHandle initializingBootstrapHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            }
            catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(6, null, Linkage.failure(e));
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle)linkage.get();
    }
    
    /**
     * Lookup, name and MethodType, returning a CallSite.
     */
    private static MethodType initBootstrapType() {
        final Class[] ptypes = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, ptypes);
    }
    
    /**
     * Receiver-only type returning Object, checked against the site's target by Linkage.site.
     */
    private static MethodType initializingType() {
        final Class[] ptypes = {FaceManager$3.class};
        return MethodType.methodType(java.lang.Object.class, ptypes);
    }
    
    /**
     * Static slot store for resolved handles and sites, shared across all FaceManager$3 instances.
     */
    private static final class Linkage
    {
        /**
         * Indexed 0 to 6 in the order the static helpers use them.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final java.lang.Object value;
        /**
         * When non-null, get() throws it instead of returning value.
         */
        final LinkageError error;
        
        Linkage(final java.lang.Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * The first non-null store wins; a thread that loses the race returns the winner's
         * Linkage, so all callers share one result.
         */
        static Linkage keep(final int index, final java.lang.Object value, final LinkageError error) {
            Linkage.cells.compareAndSet(index, null, new Linkage(value, error));
            return Linkage.cells.get(index);
        }
        
        /**
         * Cached errors are rethrown each time rather than triggering a new resolution.
         */
        java.lang.Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * args holds lookup, name, MethodType and any extra arguments; the MethodType at args[2]
         * is the expected target type.
         */
        static java.lang.Object site(final MethodHandle bootstrap, final java.lang.Object... args) {
            try {
                final java.lang.Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Rejects a site of the wrong type here instead of letting a later invokeExact
                // fail.
                if (!((CallSite)result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            }
            catch (Error ex) {
                // Errors propagate unchanged, and other throwables become a BootstrapMethodError
                // carrying them as the cause.
                throw ex;
            }
            catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }
        
        static java.lang.Object constant(final MethodHandle bootstrap, final java.lang.Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            }
            catch (Error ex) {
                throw ex;
            }
            catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }
        
        /**
         * Example: an IllegalAccessException with no cause becomes an IllegalAccessError with that
         * exception as its cause; any other subtype becomes an IncompatibleClassChangeError.
         */
        static LinkageError failure(final ReflectiveOperationException x) {
            if (x.getCause() instanceof LinkageError) {
                return (LinkageError)x.getCause();
            }
            LinkageError ex = new IncompatibleClassChangeError(((Throwable)x).getMessage());
            if (x instanceof IllegalAccessException) {
                ex = new IllegalAccessError(((Throwable)x).getMessage());
            }
            if (x instanceof NoSuchMethodException) {
                ex = new NoSuchMethodError(((Throwable)x).getMessage());
            }
            if (x instanceof NoSuchFieldException) {
                ex = new NoSuchFieldError(((Throwable)x).getMessage());
            }
            // Prefers the original cause when there is one, so the reported chain skips the
            // reflective wrapper.
            ex.initCause((x.getCause() == null) ? x : x.getCause());
            return ex;
        }
        
        /**
         * The unchecked cast is erased, so the Throwable is thrown as it is, and the
         * RuntimeException return type lets callers write throw pass(e).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable x) throws T {
            throw (T) x;
        }
        
        static {
            // Seven slots, one per cached site or handle.
            cells = new AtomicReferenceArray<Linkage>(7);
        }
    }
}
