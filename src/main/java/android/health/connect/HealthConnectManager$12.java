/*
 * Receives a binder reply to a record-type-info request and passes it to a caller-supplied
 * OutcomeReceiver on a caller-supplied Executor. A result is unwrapped into its record type info
 * responses, and an error is handed to the enclosing manager's returnError. The constructor,
 * onResult, onError and the one-time data setup do not run their bodies directly. Each goes
 * through a CallSite that is linked lazily from Robolectric's InvokeDynamicSupport and built, for
 * the three methods, with a handle to the matching private $$robo$$ method. The nine slots of
 * CallSiteLinkage.cells hold those call sites and handles, and every instance of the class shares
 * them.
 */
package android.health.connect;

import android.health.connect.aidl.HealthConnectExceptionParcel;
import android.health.connect.aidl.IRecordTypeInfoResponseCallback;
import android.health.connect.aidl.RecordTypeInfoResponseParcel;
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

public class HealthConnectManager$12
extends IRecordTypeInfoResponseCallback.Stub
implements ShadowedObject {
    /**
     * Executor that runs result delivery. Only the three-argument constructor sets it, so it stays
     * null after the no-argument constructor.
     */
    Executor executor;
    /**
     * Receiver of the unwrapped result, or of the error through returnError.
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
     * The body is empty, so a constructor call site that dispatches here does nothing beyond the
     * field assignments the constructor has already made.
     */
    private void $$robo$$android_health_connect_HealthConnectManager_12$__constructor__(HealthConnectManager healthConnectManager, Executor executor, OutcomeReceiver outcomeReceiver) {
    }

    @Override
    protected void $$robo$init() {
        // The null check makes setup idempotent: a second call keeps the first object instead of
        // invoking the init call site again.
        if (this.__robo_data__ != null) return;
        this.__robo_data__ = HealthConnectManager$12.linkInit(this);
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Error path: delivery of the error parcel to the callback, and the executor used for it, are
     * left to the enclosing manager's returnError.
     */
    private final void $$robo$$android_health_connect_HealthConnectManager_12$onError(HealthConnectExceptionParcel healthConnectExceptionParcel) {
        this.this$0.returnError(this.executor, healthConnectExceptionParcel, this.val$callback);
    }

    private final void $$robo$$android_health_connect_HealthConnectManager_12$onResult(RecordTypeInfoResponseParcel recordTypeInfoResponseParcel) {
        // Resets the binder calling identity of the current thread before the result is scheduled.
        Binder.clearCallingIdentity();
        // The parcel is unwrapped inside the lambda, so getRecordTypeInfoResponses runs when the
        // executor runs the task, not on the calling binder thread.
        this.executor.execute(() -> this.val$callback.onResult(recordTypeInfoResponseParcel.getRecordTypeInfoResponses()));
    }

    private void __constructor__(HealthConnectManager healthConnectManager, Executor executor, OutcomeReceiver outcomeReceiver) {
        this.$$robo$$android_health_connect_HealthConnectManager_12$__constructor__(healthConnectManager, executor, outcomeReceiver);
    }

    /**
     * Order matters here: the captured manager, executor and callback are stored first, then the
     * per-instance data is set up, then the constructor body runs through call-site cell 0. The
     * fields are therefore already set when that linked body runs.
     */
    HealthConnectManager$12(HealthConnectManager healthConnectManager, Executor executor, OutcomeReceiver outcomeReceiver) {
        this.this$0 = healthConnectManager;
        this.executor = executor;
        this.val$callback = outcomeReceiver;
        super();
        this.$$robo$init();
        HealthConnectManager$12.linkConstructor(this, healthConnectManager, executor, outcomeReceiver);
    }

    @Override
    public void onResult(RecordTypeInfoResponseParcel recordTypeInfoResponseParcel) {
        // Every delivery goes through call-site cell 3, which is linked on the first call and then
        // reused by all later calls and instances.
        HealthConnectManager$12.linkOnResult(this, recordTypeInfoResponseParcel);
    }

    @Override
    public void onError(HealthConnectExceptionParcel healthConnectExceptionParcel) {
        // Errors go through call-site cell 5, linked once and shared like the onResult site.
        HealthConnectManager$12.linkOnError(this, healthConnectExceptionParcel);
    }

    /**
     * Only the per-instance data is set up here; executor, callback and manager stay null.
     */
    public HealthConnectManager$12() {
        this.$$robo$init();
    }

    /**
     * Links cell 0 on first use from the bootstrap handle, the name __constructor__, the exact
     * four-argument type and the private constructor handle, then invokes the call site's current
     * target. A link failure is stored in the cell, so later constructions rethrow the same
     * LinkageError instead of retrying.
     */
    private static void linkConstructor(HealthConnectManager$12 healthConnectManager$12, HealthConnectManager healthConnectManager, Executor executor, OutcomeReceiver outcomeReceiver) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(0);
        if (callSiteLinkage == null) {
            try {
                // The trailing 0 fills the final int parameter that bootstrapType declares.
                Object object = CallSiteLinkage.makeCallSite(HealthConnectManager$12.bootstrapHandle(), MethodHandles.lookup(), "__constructor__", HealthConnectManager$12.constructorType(), HealthConnectManager$12.constructorTarget(), 0);
                callSiteLinkage = CallSiteLinkage.keep(0, object, null);
            }
            catch (LinkageError linkageError) {
                // Caching the error makes a failed link permanent for this class, because every
                // later call reaches get() and rethrows it.
                callSiteLinkage = CallSiteLinkage.keep(0, null, linkageError);
            }
        }
        try {
            CallSite callSite = (CallSite)callSiteLinkage.get();
            MethodHandle methodHandle = callSite.getTarget();
            // invokeExact needs the call's static shape to equal the target type exactly:
            // instance, manager, executor and receiver with a void result, the same as
            // constructorType. Any mismatch throws WrongMethodTypeException.
            methodHandle.invokeExact(healthConnectManager$12, healthConnectManager, executor, outcomeReceiver);
        }
        catch (Throwable throwable) {
            // rethrow always throws, so this throw only satisfies the compiler, and checked
            // exceptions from the target pass through undeclared.
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Resolves InvokeDynamicSupport.bootstrap once into cell 1, and the constructor, onResult and
     * onError call sites all share it. A ReflectiveOperationException from findStatic is turned
     * into a LinkageError by failure, so it can be cached like any other link error.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(1);
        if (callSiteLinkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType methodType = HealthConnectManager$12.bootstrapType();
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
        // Lookup, name, type, implementation handle and int: the same order as the arguments that
        // the link methods pass to makeCallSite after the handle.
        Class<?>[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        // The leading instance parameter means the call site is invoked with the receiver passed
        // explicitly as its first argument.
        Class<?>[] parameters = new Class[]{HealthConnectManager$12.class, HealthConnectManager.class, Executor.class, OutcomeReceiver.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle constructorTarget() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(2);
        if (callSiteLinkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                Class<HealthConnectManager$12> owner = HealthConnectManager$12.class;
                Class<HealthConnectManager$12> caller = HealthConnectManager$12.class;
                MethodType methodType = HealthConnectManager$12.constructorTargetType();
                String name = "$$robo$$android_health_connect_HealthConnectManager_12$__constructor__";
                // findSpecial with this class as both owner and caller gives a direct, non-virtual
                // handle to the private method and puts the receiver first. The three-parameter
                // constructorTargetType thus becomes (HealthConnectManager$12,
                // HealthConnectManager, Executor, OutcomeReceiver)void, which equals
                // constructorType.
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
     * Same pattern as linkConstructor, but with cell 3 for the call site and cell 4 for the
     * private onResult handle.
     */
    private static void linkOnResult(HealthConnectManager$12 healthConnectManager$12, RecordTypeInfoResponseParcel recordTypeInfoResponseParcel) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(3);
        if (callSiteLinkage == null) {
            try {
                Object object = CallSiteLinkage.makeCallSite(HealthConnectManager$12.bootstrapHandle(), MethodHandles.lookup(), "onResult", HealthConnectManager$12.onResultType(), HealthConnectManager$12.onResultTarget(), 0);
                callSiteLinkage = CallSiteLinkage.keep(3, object, null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(3, null, linkageError);
            }
        }
        try {
            CallSite callSite = (CallSite)callSiteLinkage.get();
            MethodHandle methodHandle = callSite.getTarget();
            // Matches onResultType: instance first, then the parcel, with no result.
            methodHandle.invokeExact(healthConnectManager$12, recordTypeInfoResponseParcel);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    private static MethodType onResultType() {
        Class<?>[] parameters = new Class[]{HealthConnectManager$12.class, RecordTypeInfoResponseParcel.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Caches the handle to the private onResult body in cell 4, or the LinkageError if it cannot
     * be found.
     */
    private static MethodHandle onResultTarget() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(4);
        if (callSiteLinkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                Class<HealthConnectManager$12> owner = HealthConnectManager$12.class;
                Class<HealthConnectManager$12> caller = HealthConnectManager$12.class;
                MethodType methodType = HealthConnectManager$12.onResultTargetType();
                String name = "$$robo$$android_health_connect_HealthConnectManager_12$onResult";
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
        // The receiver is left out here because findSpecial adds it, which gives onResultType.
        Class<?>[] parameters = new Class[]{RecordTypeInfoResponseParcel.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Links cell 5 from cell 1's bootstrap and cell 6's handle to the private onError body, then
     * calls it with the instance and error parcel.
     */
    private static void linkOnError(HealthConnectManager$12 healthConnectManager$12, HealthConnectExceptionParcel healthConnectExceptionParcel) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(5);
        if (callSiteLinkage == null) {
            try {
                Object object = CallSiteLinkage.makeCallSite(HealthConnectManager$12.bootstrapHandle(), MethodHandles.lookup(), "onError", HealthConnectManager$12.onErrorType(), HealthConnectManager$12.onErrorTarget(), 0);
                callSiteLinkage = CallSiteLinkage.keep(5, object, null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(5, null, linkageError);
            }
        }
        try {
            CallSite callSite = (CallSite)callSiteLinkage.get();
            MethodHandle methodHandle = callSite.getTarget();
            methodHandle.invokeExact(healthConnectManager$12, healthConnectExceptionParcel);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    private static MethodType onErrorType() {
        Class<?>[] parameters = new Class[]{HealthConnectManager$12.class, HealthConnectExceptionParcel.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle onErrorTarget() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(6);
        if (callSiteLinkage == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                Class<HealthConnectManager$12> owner = HealthConnectManager$12.class;
                Class<HealthConnectManager$12> caller = HealthConnectManager$12.class;
                MethodType methodType = HealthConnectManager$12.onErrorTargetType();
                String name = "$$robo$$android_health_connect_HealthConnectManager_12$onError";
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
     * Unlike the method call sites, cell 7 is built from bootstrapInit with only lookup, name and
     * type, with no implementation handle or int. Its target takes the instance and returns the
     * object that $$robo$init stores.
     */
    private static Object linkInit(HealthConnectManager$12 healthConnectManager$12) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(7);
        if (callSiteLinkage == null) {
            try {
                Object object = CallSiteLinkage.makeCallSite(HealthConnectManager$12.bootstrapInitHandle(), MethodHandles.lookup(), "initializing", HealthConnectManager$12.initType());
                callSiteLinkage = CallSiteLinkage.keep(7, object, null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(7, null, linkageError);
            }
        }
        try {
            CallSite callSite = (CallSite)callSiteLinkage.get();
            MethodHandle methodHandle = callSite.getTarget();
            // The cast fixes the call's return type as Object, so it matches initType exactly as
            // invokeExact requires.
            return (Object)methodHandle.invokeExact(healthConnectManager$12);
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
                MethodType methodType = HealthConnectManager$12.bootstrapInitType();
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
        Class<?>[] parameters = new Class[]{HealthConnectManager$12.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // One lazily filled cell per linked call site or method handle.
    private static final class CallSiteLinkage {
        /**
         * Nine slots. Cells 0, 3, 5 and 7 hold the constructor, onResult, onError and init call
         * sites; 1 and 8 hold the two bootstrap handles; 2, 4 and 6 hold the private target
         * handles. Being static, they are shared by all instances.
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
         * compareAndSet installs the new linkage only while the cell is still empty, and the
         * re-read returns whichever linkage won. Threads racing to link one slot therefore all use
         * the same result, and a losing thread's call site is discarded.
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
         * Calls the bootstrap with the given arguments and checks that the result is a CallSite
         * whose target type equals arguments[2], the requested MethodType. Errors pass through
         * unchanged. Any other throwable, including the ClassCastException and
         * WrongMethodTypeException thrown here, is wrapped in BootstrapMethodError, a LinkageError
         * that the callers' catch blocks can cache.
         */
        static Object makeCallSite(MethodHandle methodHandle, Object ... arguments) {
            try {
                Object object = methodHandle.invokeWithArguments(arguments);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite callSite = (CallSite)object;
                // For onError, arguments[2] is (HealthConnectManager$12,
                // HealthConnectExceptionParcel)void, and a target of any other type is rejected.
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
         * Converts a reflective lookup failure into a LinkageError so it can be cached and
         * rethrown from get(). A LinkageError cause is returned as is. Otherwise, for example, a
         * NoSuchMethodException with no cause becomes a NoSuchMethodError with the same message
         * and that exception as its cause. Types not checked below fall back to
         * IncompatibleClassChangeError.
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
            // Links the exception's own cause when it has one, and the exception itself otherwise.
            incompatibleClassChangeError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return incompatibleClassChangeError;
        }

        // Rethrows any throwable without declaring it as checked.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            // Erasure makes the cast to T a no-op, so the throwable is thrown unchanged and no
            // ClassCastException can arise.
            throw (T)throwable;
        }
    }

}
