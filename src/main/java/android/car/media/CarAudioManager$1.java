/*
 * Takes primary-zone media audio request callbacks as a binder stub and passes each one to the
 * client callback registered on the owning CarAudioManager, on that manager's executor. Each
 * public entry point, and the constructor, forwards through a static helper. The helper lazily
 * links a CallSite through Robolectric's InvokeDynamicSupport bootstrap, giving it a findSpecial
 * handle to the matching private $$robo$$ method, and then invokes the site's target. Both
 * callback bodies wrap their arguments in a runner and reach runOnExecutor the same way.
 * runOnExecutor reads the callback and executor under the manager's mLock. Linked sites, handles
 * and linkage failures are cached in Linkage slots that all instances share.
 */
package android.car.media;

import android.car.CarOccupantZoneManager;
import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class CarAudioManager$1 extends IPrimaryZoneMediaAudioRequestCallback.Stub implements ShadowedObject {
    /**
     * Per-instance data returned by the init call site; $$robo$init fills it at most once and
     * $$robo$getData exposes it.
     */
    public transient Object __robo_data__;
    /**
     * Owning manager whose mLock, callback and executor fields runOnExecutor reads; the
     * no-argument constructor leaves it null.
     */
    CarAudioManager carAudioManager;

    /**
     * Empty body; it is the method the constructor call site's handle points at, so nothing beyond
     * the field assignment happens here.
     */
    private void $$robo$$android_car_media_CarAudioManager_1$__constructor__(final CarAudioManager carAudioManager) {
    }
    
    /**
     * Captures the zone and request id in a runner so the client callback gets exactly the values
     * delivered over binder; locking, dispatch and identity handling are left to runOnExecutor.
     */
    private final void $$robo$$android_car_media_CarAudioManager_1$onRequestMediaOnPrimaryZone(final CarOccupantZoneManager.OccupantZoneInfo occupantZoneInfo, final long requestId) {
        this.runOnExecutor(new CarAudioManager.PrimaryZoneMediaAudioRequestCallbackRunner() {
            public void runOnCallback(final PrimaryZoneMediaAudioRequestCallback primaryZoneMediaAudioRequestCallback) {
                primaryZoneMediaAudioRequestCallback.onRequestMediaOnPrimaryZone(occupantZoneInfo, requestId);
            }
        });
    }
    
    /**
     * Same pattern as the media request, also carrying the status code; nothing in this body
     * itself throws RemoteException.
     */
    private final void $$robo$$android_car_media_CarAudioManager_1$onMediaAudioRequestStatusChanged(final CarOccupantZoneManager.OccupantZoneInfo occupantZoneInfo, final long requestId, final int status) throws RemoteException {
        this.runOnExecutor(new CarAudioManager.PrimaryZoneMediaAudioRequestCallbackRunner() {
            public void runOnCallback(final PrimaryZoneMediaAudioRequestCallback primaryZoneMediaAudioRequestCallback) {
                primaryZoneMediaAudioRequestCallback.onMediaAudioRequestStatusChanged(occupantZoneInfo, requestId, status);
            }
        });
    }
    
    /**
     * Reached for both callback kinds through siteRunOnExecutor; it returns once the task is
     * handed to the executor, which may run it later or inline.
     */
    private final void $$robo$$android_car_media_CarAudioManager_1$runOnExecutor(final CarAudioManager.PrimaryZoneMediaAudioRequestCallbackRunner primaryZoneMediaAudioRequestCallbackRunner) {
        final Executor executor;
        final PrimaryZoneMediaAudioRequestCallback callback;
        // Executor and callback are read together under mLock so they come from one registration,
        // but the client callback runs after the block ends, so client code never runs while
        // holding mLock.
        synchronized (this.carAudioManager.mLock) {
            // If either field is null the event is dropped after a warning; nothing is queued or
            // retried.
            if (this.carAudioManager.mPrimaryZoneMediaAudioRequestCallbackExecutor == null || this.carAudioManager.mPrimaryZoneMediaAudioRequestCallback == null) {
                Log.w(CarAudioManager.TAG, "Media request removed before change dispatched");
                return;
            }
            callback = this.carAudioManager.mPrimaryZoneMediaAudioRequestCallback;
            executor = this.carAudioManager.mPrimaryZoneMediaAudioRequestCallbackExecutor;
        }
        // Binder calling identity is cleared so an executor that runs the task inline does so
        // under this process's identity rather than the remote caller's.
        final long clearCallingIdentity = Binder.clearCallingIdentity();
        try {
            // The runner receives the snapshotted callback rather than rereading the manager, so a
            // later change to the registration does not affect a task already handed over.
            executor.execute(() -> primaryZoneMediaAudioRequestCallbackRunner.runOnCallback(callback));
        }
        finally {
            // Restored in finally so the binder thread gets the caller's identity back even when
            // execute throws, for example on a rejected task.
            Binder.restoreCallingIdentity(clearCallingIdentity);
        }
    }
    
    /**
     * Delegates straight to the empty $$robo$$ constructor body with the same manager.
     */
    private void __constructor__(final CarAudioManager carAudioManager) {
        this.$$robo$$android_car_media_CarAudioManager_1$__constructor__(carAudioManager);
    }
    
    /**
     * Stores the outer manager first, then fills __robo_data__, then runs the constructor call
     * site with the same manager.
     */
    CarAudioManager$1(final CarAudioManager carAudioManager) {
        // Assigned before the superclass constructor so the reference is already set for any code
        // that runs during super().
        this.carAudioManager = carAudioManager;
        super();
        // Initializing here, before the constructor site, ensures the data object exists whenever
        // the linked constructor target runs.
        this.$$robo$init();
        siteConstructor(this, carAudioManager);
    }
    
    @Override
    public void onRequestMediaOnPrimaryZone(final CarOccupantZoneManager.OccupantZoneInfo occupantZoneInfo, final long requestId) {
        // Runs whatever target the linked site holds; invokeExact in the helper needs the static
        // types (CarAudioManager$1, OccupantZoneInfo, long) to match the site type exactly.
        siteRequestMedia(this, occupantZoneInfo, requestId);
    }
    
    @Override
    public void onMediaAudioRequestStatusChanged(final CarOccupantZoneManager.OccupantZoneInfo occupantZoneInfo, final long requestId, final int status) throws RemoteException {
        // The helper declares no RemoteException; a checked exception from the target still
        // escapes through Linkage.rethrow.
        siteRequestStatus(this, occupantZoneInfo, requestId, status);
    }
    
    private void runOnExecutor(final CarAudioManager.PrimaryZoneMediaAudioRequestCallbackRunner primaryZoneMediaAudioRequestCallbackRunner) {
        // Goes through a call site like the public callbacks, so both callback bodies reach the
        // executor logic by the same dispatch path.
        siteRunOnExecutor(this, primaryZoneMediaAudioRequestCallbackRunner);
    }
    
    /**
     * Builds an instance with only its data initialized: carAudioManager stays null and no
     * constructor site runs.
     */
    public CarAudioManager$1() {
        this.$$robo$init();
    }
    
    @Override
    protected void $$robo$init() {
        // The null check means repeated calls create the data only once.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = siteInit(this);
        }
    }
    
    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Links slot 0 on first use as bootstrap(lookup, "__constructor__", (CarAudioManager$1,
     * CarAudioManager)void, handle, 0). A LinkageError raised while linking is stored in the slot,
     * so every later construction rethrows that same error instead of retrying.
     */
    private static void siteConstructor(final CarAudioManager$1 target, final CarAudioManager carAudioManager) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.remember(0,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0),
                        null);
            }
            catch (LinkageError error) {
                linked = Linkage.remember(0, null, error);
            }
        }
        // Passing target and carAudioManager with their declared types gives exactly
        // (CarAudioManager$1, CarAudioManager)void, as invokeExact demands.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, carAudioManager);
        }
        catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Shared by all four method sites; slot 1 caches the handle to InvokeDynamicSupport.bootstrap,
     * or the error from looking it up.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.remember(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = Linkage.remember(1, null, Linkage.toLinkageError(error));
            }
            catch (LinkageError error) {
                linked = Linkage.remember(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Matches the arguments createCallSite passes: lookup, member name, site type, implementation
     * handle, and the trailing int, which is 0 at every site here.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorSiteType() {
        Class<?>[] parameters = {CarAudioManager$1.class, CarAudioManager.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial with this class as special caller binds the private body without virtual
     * dispatch and prepends the receiver. constructorType (CarAudioManager)void becomes
     * (CarAudioManager$1, CarAudioManager)void, equal to constructorSiteType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.remember(2,
                        MethodHandles.lookup()
                        .findSpecial(CarAudioManager$1.class,
                        "$$robo$$android_car_media_CarAudioManager_1$__constructor__", constructorType(),
                        CarAudioManager$1.class), null);
            }
            catch (ReflectiveOperationException error) {
                linked = Linkage.remember(2, null, Linkage.toLinkageError(error));
            }
            catch (LinkageError error) {
                linked = Linkage.remember(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorType() {
        Class<?>[] parameters = {CarAudioManager.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 3 holds the linked site for the media request and slot 4 its implementation handle;
     * otherwise it mirrors siteConstructor, with a long request id in the type.
     */
    private static void siteRequestMedia(final CarAudioManager$1 target, final CarOccupantZoneManager.OccupantZoneInfo occupantZoneInfo, final long requestId) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.remember(3,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "onRequestMediaOnPrimaryZone", requestMediaSiteType(),
                        requestMediaHandle(), 0), null);
            }
            catch (LinkageError error) {
                linked = Linkage.remember(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, occupantZoneInfo, requestId);
        }
        catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    private static MethodType requestMediaSiteType() {
        Class<?>[] parameters = {CarAudioManager$1.class, CarOccupantZoneManager.OccupantZoneInfo.class, long.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle requestMediaHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.remember(4,
                        MethodHandles.lookup()
                        .findSpecial(CarAudioManager$1.class,
                        "$$robo$$android_car_media_CarAudioManager_1$onRequestMediaOnPrimaryZone", requestMediaType(),
                        CarAudioManager$1.class), null);
            }
            catch (ReflectiveOperationException error) {
                linked = Linkage.remember(4, null, Linkage.toLinkageError(error));
            }
            catch (LinkageError error) {
                linked = Linkage.remember(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType requestMediaType() {
        Class<?>[] parameters = {CarOccupantZoneManager.OccupantZoneInfo.class, long.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slots 5 and 6; the site type puts the int status after the long id, and the argument order
     * here must match it or invokeExact throws WrongMethodTypeException.
     */
    private static void siteRequestStatus(final CarAudioManager$1 target, final CarOccupantZoneManager.OccupantZoneInfo occupantZoneInfo, final long requestId, final int status) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.remember(5,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "onMediaAudioRequestStatusChanged", requestStatusSiteType(),
                        requestStatusHandle(), 0), null);
            }
            catch (LinkageError error) {
                linked = Linkage.remember(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, occupantZoneInfo, requestId, status);
        }
        catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    private static MethodType requestStatusSiteType() {
        Class<?>[] parameters = {CarAudioManager$1.class, CarOccupantZoneManager.OccupantZoneInfo.class, long.class,
                int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle requestStatusHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.remember(6,
                        MethodHandles.lookup()
                        .findSpecial(CarAudioManager$1.class,
                        "$$robo$$android_car_media_CarAudioManager_1$onMediaAudioRequestStatusChanged", requestStatusType(),
                        CarAudioManager$1.class), null);
            }
            catch (ReflectiveOperationException error) {
                linked = Linkage.remember(6, null, Linkage.toLinkageError(error));
            }
            catch (LinkageError error) {
                linked = Linkage.remember(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType requestStatusType() {
        Class<?>[] parameters = {CarOccupantZoneManager.OccupantZoneInfo.class, long.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slots 7 and 8 cover the executor dispatch used by both callback bodies.
     */
    private static void siteRunOnExecutor(final CarAudioManager$1 target, final CarAudioManager.PrimaryZoneMediaAudioRequestCallbackRunner runner) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.remember(7,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "runOnExecutor", runOnExecutorSiteType(), runOnExecutorHandle(), 0),
                        null);
            }
            catch (LinkageError error) {
                linked = Linkage.remember(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, runner);
        }
        catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    private static MethodType runOnExecutorSiteType() {
        Class<?>[] parameters = {CarAudioManager$1.class,
                CarAudioManager.PrimaryZoneMediaAudioRequestCallbackRunner.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle runOnExecutorHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.remember(8,
                        MethodHandles.lookup()
                        .findSpecial(CarAudioManager$1.class,
                        "$$robo$$android_car_media_CarAudioManager_1$runOnExecutor", runOnExecutorType(), CarAudioManager$1.class),
                        null);
            }
            catch (ReflectiveOperationException error) {
                linked = Linkage.remember(8, null, Linkage.toLinkageError(error));
            }
            catch (LinkageError error) {
                linked = Linkage.remember(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType runOnExecutorType() {
        Class<?>[] parameters = {CarAudioManager.PrimaryZoneMediaAudioRequestCallbackRunner.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 9 is linked through bootstrapInit with the name "initializing" and no implementation
     * handle; the site's target produces the per-instance data object.
     */
    private static Object siteInit(final CarAudioManager$1 target) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.remember(9, Linkage.createCallSite(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initSiteType()),
                        null);
            }
            catch (LinkageError error) {
                linked = Linkage.remember(9, null, error);
            }
        }
        try {
            // The (Object) cast makes the invokeExact call's return type equal the site's Object
            // return type.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
        }
        catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Slot 10 caches the handle to InvokeDynamicSupport.bootstrapInit, whose three-parameter type
     * bootstrapInitType gives.
     */
    private static MethodHandle bootstrapInitHandle() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.remember(10,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = Linkage.remember(10, null, Linkage.toLinkageError(error));
            }
            catch (LinkageError error) {
                linked = Linkage.remember(10, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initSiteType() {
        Class<?>[] parameters = {CarAudioManager$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Lazily linked call sites and handles, cached per slot; a linkage failure is cached too and rethrown on use.
    private static final class Linkage
    {
        /**
         * Eleven slots, indexed 0 to 10, one per cached site or handle used by the helpers above,
         * shared by every instance.
         */
        static final AtomicReferenceArray<Linkage> cells;
        /**
         * Only one of value or error is set: callers pass a null error on success and a null value
         * on failure.
         */
        final Object value;
        final LinkageError error;
        
        static {
            cells = new AtomicReferenceArray<Linkage>(11);
        }
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static Linkage remember(final int index, final Object value, final LinkageError error) {
            // compareAndSet only fills an empty slot, so when two threads link the same slot at
            // once the first stored entry wins and both return it; the other thread's new object
            // is discarded.
            Linkage.cells.compareAndSet(index, null, new Linkage(value, error));
            return Linkage.cells.get(index);
        }
        
        Object get() {
            // A cached failure is rethrown as the same LinkageError object on every use.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        static Object createCallSite(final MethodHandle methodHandle, final Object... args) {
            try {
                final Object result = methodHandle.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the requested site type; a site whose target has any other type is
                // rejected, for example a (CarAudioManager$1)void target offered for the
                // two-argument constructor type.
                if (!((CallSite)result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable cause) {
                // Errors, LinkageErrors included, pass through unchanged; any other throwable,
                // including the ClassCastException and WrongMethodTypeException raised above, is
                // wrapped in BootstrapMethodError so callers that catch LinkageError cache it.
                throw new BootstrapMethodError(cause);
            }
        }
        
        static Object createConstant(final MethodHandle methodHandle, final Object... args) {
            // Accepts only bootstrap handles that take at least two parameters, the first of them
            // a Lookup.
            if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                throw new BootstrapMethodError();
            }
            try {
                // The bootstrap result passes through an identity handle for the class in args[2],
                // which converts it to that type and fails if it does not fit.
                return MethodHandles.identity((Class<?>)args[2]).invoke(methodHandle.invokeWithArguments(args));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }
        
        static LinkageError toLinkageError(final ReflectiveOperationException ex) {
            // A LinkageError already carried as the cause is returned as is, so the underlying
            // error is kept.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // Default for any other reflective failure; the checks below narrow it:
            // IllegalAccessException to IllegalAccessError, NoSuchMethodException to
            // NoSuchMethodError, NoSuchFieldException to NoSuchFieldError.
            LinkageError linkageError = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(ex.getMessage());
            }
            // Attaches the original cause, or the exception itself when it has none, so the lookup
            // failure's stack trace survives.
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        /**
         * The unchecked cast to T lets checked throwables such as RemoteException leave callers
         * that do not declare them. It always throws, and the RuntimeException return type only
         * lets call sites write throw rethrow(...).
         */
        static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
            throw (T) t;
        }
    }
}
