/*
 * Receives a binder reply that carries no payload and passes it to a caller-supplied
 * OutcomeReceiver on a caller-supplied Executor. Success is reported as onResult(null), and an
 * error is handed to the enclosing manager's returnError. The constructor, onResult, onError and
 * the one-time data setup each run through a CallSite linked lazily from Robolectric's
 * InvokeDynamicSupport, built for the three methods with a handle to the matching private $$robo$$
 * method. The nine slots of CallSiteLinkage.cells hold those call sites and handles, and every
 * instance of the class shares them.
 */
package android.health.connect;

import android.health.connect.aidl.HealthConnectExceptionParcel;
import android.health.connect.aidl.IEmptyResponseCallback;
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

public class HealthConnectManager$13
extends IEmptyResponseCallback.Stub
implements ShadowedObject {
    /**
     * Executor that runs success delivery. Only the three-argument constructor sets it, so it
     * stays null after the no-argument constructor.
     */
    Executor executor;
    /**
     * Receiver of the null success value, or of the error through returnError.
     */
    OutcomeReceiver val$callback;
    /**
     * Enclosing manager, used only on the error path.
     */
    HealthConnectManager this$0;
    /**
     * Per-instance object returned by $$robo$getData. It is filled once by $$robo$init, and
     * transient keeps it out of Java serialization.
     */
    public transient Object __robo_data__;

    /**
     * The body is empty, so a constructor call site that dispatches here adds nothing to the field
     * assignments already made.
     */
    private void $$robo$$android_health_connect_HealthConnectManager_13$__constructor__(HealthConnectManager healthConnectManager, Executor executor, OutcomeReceiver outcomeReceiver) {
    }

    @Override
    protected void $$robo$init() {
        // The null check makes setup idempotent: a repeat call keeps the first object instead of
        // invoking the init call site again.
        if (this.__robo_data__ != null) return;
        this.__robo_data__ = HealthConnectManager$13.linkInit(this);
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Error path: delivery of the error parcel, and the executor used for it, are left to the
     * enclosing manager's returnError.
     */
    private final void $$robo$$android_health_connect_HealthConnectManager_13$onError(HealthConnectExceptionParcel healthConnectExceptionParcel) {
        this.this$0.returnError(this.executor, healthConnectExceptionParcel, this.val$callback);
    }

    private final void $$robo$$android_health_connect_HealthConnectManager_13$onResult() {
        // Resets the binder calling identity of the current thread before the result is scheduled.
        Binder.clearCallingIdentity();
        // The reply has no payload, so the receiver gets null as its result, delivered when the
        // executor runs the task.
        this.executor.execute(() -> this.val$callback.onResult(null));
    }

    private void __constructor__(HealthConnectManager healthConnectManager, Executor executor, OutcomeReceiver outcomeReceiver) {
        this.$$robo$$android_health_connect_HealthConnectManager_13$__constructor__(healthConnectManager, executor, outcomeReceiver);
    }

    /**
     * The captured manager, executor and callback are stored first, then the per-instance data is
     * set up, then the constructor body runs through call-site cell 0. The fields are therefore
     * already set when the linked body runs.
     */
    HealthConnectManager$13(HealthConnectManager healthConnectManager, Executor executor, OutcomeReceiver outcomeReceiver) {
        this.this$0 = healthConnectManager;
        this.executor = executor;
        this.val$callback = outcomeReceiver;
        super();
        this.$$robo$init();
        HealthConnectManager$13.linkConstructor(this, healthConnectManager, executor, outcomeReceiver);
    }

    @Override
    public void onResult() {
        // Delivery goes through call-site cell 3, which is linked on the first call and reused
        // afterwards. The only argument is the instance itself.
        HealthConnectManager$13.linkOnResult(this);
    }

    @Override
    public void onError(HealthConnectExceptionParcel healthConnectExceptionParcel) {
        // Errors go through call-site cell 5, linked once and shared by all instances.
        HealthConnectManager$13.linkOnError(this, healthConnectExceptionParcel);
    }

    /**
     * Only the per-instance data is set up here; executor, callback and manager stay null.
     */
    public HealthConnectManager$13() {
        this.$$robo$init();
    }

    /**
     * Links cell 0 on first use from the bootstrap handle, the name __constructor__, the
     * four-argument type and the private constructor handle, then invokes the call site's target.
     * A link failure is stored in the cell, so later constructions rethrow the same LinkageError.
     */
    private static void linkConstructor(HealthConnectManager$13 healthConnectManager$13, HealthConnectManager healthConnectManager, Executor executor, OutcomeReceiver outcomeReceiver) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(0);
        if (callSiteLinkage == null) {
            try {
                // The trailing 0 fills the final int parameter that bootstrapType declares.
                Object object = CallSiteLinkage.makeCallSite(HealthConnectManager$13.bootstrapHandle(), MethodHandles.lookup(), "__constructor__", HealthConnectManager$13.constructorType(), HealthConnectManager$13.constructorTarget(), 0);
                callSiteLinkage = CallSiteLinkage.keep(0, object, null);
            }
            catch (LinkageError linkageError) {
                // A cached error makes the failed link permanent, because every later call reaches
                // get() and rethrows it.
                callSiteLinkage = CallSiteLinkage.keep(0, null, linkageError);
            }
        }
        try {
            CallSite callSite = (CallSite)callSiteLinkage.get();
            MethodHandle methodHandle = callSite.getTarget();
            // invokeExact needs this shape to equal constructorType exactly: instance, manager,
            // executor and receiver with a void result. Any difference throws
            // WrongMethodTypeException.
            methodHandle.invokeExact(healthConnectManager$13, healthConnectManager, executor, outcomeReceiver);
        }
        catch (Throwable throwable) {
            // rethrow always throws, so this throw only satisfies the compiler and lets checked
            // exceptions pass undeclared.
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Resolves InvokeDynamicSupport.bootstrap once into cell 1, and the constructor, onResult and
     * onError call sites share it. findStatic failures become LinkageErrors through failure so
     * that they can be cached.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(1);
        if (callSiteLinkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType methodType = HealthConnectManager$13.bootstrapType();
                MethodHandle methodHandle = lookup.findStatic(InvokeDynamicSupport.class, "bootstrap", methodType);
                callSiteLinkage = CallSiteLinkage.keep(1, methodHandle, null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                callSiteLinkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)callSiteLinkage.get();
    }

    private static MethodType bootstrapType() {
        // Lookup, name, type, implementation handle and int, in the order the link methods pass
        // them to makeCallSite.
        Class<?>[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        // The instance comes first because the call site receives the receiver as an explicit
        // argument.
        Class<?>[] parameters = new Class[]{HealthConnectManager$13.class, HealthConnectManager.class, Executor.class, OutcomeReceiver.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle constructorTarget() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(2);
        if (callSiteLinkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                Class<HealthConnectManager$13> owner = HealthConnectManager$13.class;
                Class<HealthConnectManager$13> caller = HealthConnectManager$13.class;
                MethodType methodType = HealthConnectManager$13.constructorTargetType();
                String name = "$$robo$$android_health_connect_HealthConnectManager_13$__constructor__";
                // findSpecial with this class as owner and caller gives a direct handle to the
                // private method, with the receiver prepended. The three-parameter
                // constructorTargetType thus becomes (HealthConnectManager$13,
                // HealthConnectManager, Executor, OutcomeReceiver)void, equal to constructorType.
                MethodHandle methodHandle = lookup.findSpecial(owner, name, methodType, caller);
                callSiteLinkage = CallSiteLinkage.keep(2, methodHandle, null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                callSiteLinkage = CallSiteLinkage.keep(2, null, CallSiteLinkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(2, null, linkageError);
            }
        }
        return (MethodHandle)callSiteLinkage.get();
    }

    private static MethodType constructorTargetType() {
        Class<?>[] parameters = new Class[]{HealthConnectManager.class, Executor.class, OutcomeReceiver.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Same pattern as linkConstructor, using cell 3 for the call site and cell 4 for the private
     * onResult handle.
     */
    private static void linkOnResult(HealthConnectManager$13 healthConnectManager$13) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(3);
        if (callSiteLinkage == null) {
            try {
                Object object = CallSiteLinkage.makeCallSite(HealthConnectManager$13.bootstrapHandle(), MethodHandles.lookup(), "onResult", HealthConnectManager$13.onResultType(), HealthConnectManager$13.onResultTarget(), 0);
                callSiteLinkage = CallSiteLinkage.keep(3, object, null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(3, null, linkageError);
            }
        }
        try {
            CallSite callSite = (CallSite)callSiteLinkage.get();
            MethodHandle methodHandle = callSite.getTarget();
            // Matches onResultType, which has the instance as its only parameter and no result.
            methodHandle.invokeExact(healthConnectManager$13);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    private static MethodType onResultType() {
        // Only the receiver, because the reply being handled carries no data.
        Class<?>[] parameters = new Class[]{HealthConnectManager$13.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Caches the handle to the private onResult body in cell 4, or the LinkageError if the lookup
     * fails.
     */
    private static MethodHandle onResultTarget() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(4);
        if (callSiteLinkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                Class<HealthConnectManager$13> owner = HealthConnectManager$13.class;
                Class<HealthConnectManager$13> caller = HealthConnectManager$13.class;
                MethodType methodType = HealthConnectManager$13.onResultTargetType();
                String name = "$$robo$$android_health_connect_HealthConnectManager_13$onResult";
                MethodHandle methodHandle = lookup.findSpecial(owner, name, methodType, caller);
                callSiteLinkage = CallSiteLinkage.keep(4, methodHandle, null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                callSiteLinkage = CallSiteLinkage.keep(4, null, CallSiteLinkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(4, null, linkageError);
            }
        }
        return (MethodHandle)callSiteLinkage.get();
    }

    private static MethodType onResultTargetType() {
        // No parameters: once findSpecial prepends the receiver, the handle has the type
        // (HealthConnectManager$13)void, equal to onResultType.
        Class<?>[] parameters = new Class[]{};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Links cell 5 from cell 1's bootstrap and cell 6's handle to the private onError body, then
     * calls it with the instance and error parcel.
     */
    private static void linkOnError(HealthConnectManager$13 healthConnectManager$13, HealthConnectExceptionParcel healthConnectExceptionParcel) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(5);
        if (callSiteLinkage == null) {
            try {
                Object object = CallSiteLinkage.makeCallSite(HealthConnectManager$13.bootstrapHandle(), MethodHandles.lookup(), "onError", HealthConnectManager$13.onErrorType(), HealthConnectManager$13.onErrorTarget(), 0);
                callSiteLinkage = CallSiteLinkage.keep(5, object, null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(5, null, linkageError);
            }
        }
        try {
            CallSite callSite = (CallSite)callSiteLinkage.get();
            MethodHandle methodHandle = callSite.getTarget();
            methodHandle.invokeExact(healthConnectManager$13, healthConnectExceptionParcel);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    private static MethodType onErrorType() {
        Class<?>[] parameters = new Class[]{HealthConnectManager$13.class, HealthConnectExceptionParcel.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle onErrorTarget() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(6);
        if (callSiteLinkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                Class<HealthConnectManager$13> owner = HealthConnectManager$13.class;
                Class<HealthConnectManager$13> caller = HealthConnectManager$13.class;
                MethodType methodType = HealthConnectManager$13.onErrorTargetType();
                String name = "$$robo$$android_health_connect_HealthConnectManager_13$onError";
                MethodHandle methodHandle = lookup.findSpecial(owner, name, methodType, caller);
                callSiteLinkage = CallSiteLinkage.keep(6, methodHandle, null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                callSiteLinkage = CallSiteLinkage.keep(6, null, CallSiteLinkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(6, null, linkageError);
            }
        }
        return (MethodHandle)callSiteLinkage.get();
    }

    private static MethodType onErrorTargetType() {
        Class<?>[] parameters = new Class[]{HealthConnectExceptionParcel.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 7 is built from bootstrapInit with only lookup, name and type, with no implementation
     * handle or int. Its target takes the instance and returns the object that $$robo$init stores.
     */
    private static Object linkInit(HealthConnectManager$13 healthConnectManager$13) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(7);
        if (callSiteLinkage == null) {
            try {
                Object object = CallSiteLinkage.makeCallSite(HealthConnectManager$13.bootstrapInitHandle(), MethodHandles.lookup(), "initializing", HealthConnectManager$13.initType());
                callSiteLinkage = CallSiteLinkage.keep(7, object, null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(7, null, linkageError);
            }
        }
        try {
            CallSite callSite = (CallSite)callSiteLinkage.get();
            MethodHandle methodHandle = callSite.getTarget();
            // The cast fixes the call's return type as Object, matching initType exactly as
            // invokeExact requires.
            return (Object)methodHandle.invokeExact(healthConnectManager$13);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Resolves InvokeDynamicSupport.bootstrapInit once into cell 8, with the same failure caching
     * as bootstrapHandle.
     */
    private static MethodHandle bootstrapInitHandle() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(8);
        if (callSiteLinkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType methodType = HealthConnectManager$13.bootstrapInitType();
                MethodHandle methodHandle = lookup.findStatic(InvokeDynamicSupport.class, "bootstrapInit", methodType);
                callSiteLinkage = CallSiteLinkage.keep(8, methodHandle, null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                callSiteLinkage = CallSiteLinkage.keep(8, null, CallSiteLinkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(8, null, linkageError);
            }
        }
        return (MethodHandle)callSiteLinkage.get();
    }

    private static MethodType bootstrapInitType() {
        // Three parameters only, matching the three arguments that linkInit passes after the
        // handle.
        Class<?>[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initType() {
        Class<?>[] parameters = new Class[]{HealthConnectManager$13.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // One lazily filled cell per linked call site or method handle.
    private static final class CallSiteLinkage {
        /**
         * Nine slots. Cells 0, 3, 5 and 7 hold the constructor, onResult, onError and init call
         * sites; 1 and 8 hold the bootstrap handles; 2, 4 and 6 hold the private target handles.
         * All instances share them.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(9);
        final LinkageError error;
        /**
         * get() returns value when error is null and throws error otherwise.
         */
        final Object value;

        CallSiteLinkage(Object value, LinkageError linkageError) {
            this.value = value;
            this.error = linkageError;
        }

        /**
         * The first linkage to reach an empty cell wins, and the re-read hands every racing thread
         * that same linkage while discarding the losers' results.
         */
        static CallSiteLinkage keep(int cell, Object value, LinkageError linkageError) {
            CallSiteLinkage callSiteLinkage = new CallSiteLinkage(value, linkageError);
            cells.compareAndSet(cell, null, callSiteLinkage);
            return cells.get(cell);
        }

        Object get() {
            if (this.error == null) {
                return this.value;
            }
            throw this.error;
        }

        /**
         * Calls the bootstrap and requires a CallSite whose target type equals arguments[2], the
         * requested MethodType. Errors pass through, and every other throwable, including the two
         * thrown here, is wrapped in BootstrapMethodError so that callers catching LinkageError
         * can cache it.
         */
        static Object makeCallSite(MethodHandle methodHandle, Object ... arguments) {
            try {
                Object object = methodHandle.invokeWithArguments(arguments);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite callSite = (CallSite)object;
                // For onResult, arguments[2] is (HealthConnectManager$13)void, and a target of any
                // other type is rejected.
                if (!callSite.getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return object;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object makeConstant(MethodHandle methodHandle, Object ... arguments) {
            try {
                MethodType methodType = methodHandle.type();
                if (methodType.parameterCount() < 2 || methodType.parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                Class<?> type = (Class<?>)arguments[2];
                return MethodHandles.identity(type).invoke(methodHandle.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective lookup failure to a cacheable LinkageError. A LinkageError cause is
         * returned directly. For example, an IllegalAccessException with no cause becomes an
         * IllegalAccessError with the same message and that exception as cause. Unlisted types
         * become IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            IncompatibleClassChangeError incompatibleClassChangeError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                incompatibleClassChangeError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                incompatibleClassChangeError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                incompatibleClassChangeError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // Links the exception's own cause if it has one, otherwise the exception itself.
            incompatibleClassChangeError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return incompatibleClassChangeError;
        }

        // Rethrows any throwable without declaring it as checked.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            // Erasure makes the cast to T a no-op, so the throwable is thrown unchanged.
            throw (T)throwable;
        }
    }

}
