/*
 * Turns a ResultReceiver result into an OutcomeReceiver callback for a network slicing config
 * request, run on the given executor. Result code 1 becomes an onError with TimeoutException and
 * code 2 an onError with ModemErrorException. Any other code reads a NetworkSlicingConfig from the
 * result bundle and passes it to onResult. The constructor and onReceiveResult go through static
 * site methods that link call sites via InvokeDynamicSupport.bootstrap, using handles to the
 * private $$robo$$ methods. Linkage caches each site, handle or linking error in one of seven
 * atomic slots, and __robo_data__ is filled through bootstrapInit.
 */
package android.telephony;

import android.os.Bundle;
import android.os.Handler;
import android.os.OutcomeReceiver;
import android.os.ResultReceiver;
import android.telephony.data.NetworkSlicingConfig;

import java.util.concurrent.Executor;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * The Handler given to the constructor goes to the ResultReceiver superclass, which uses it to
 * post onReceiveResult. It is not kept in a field here.
 */
public class TelephonyManager$19 extends ResultReceiver implements ShadowedObject{
    public transient java.lang.Object __robo_data__;
    /**
     * telephonyManager serves as the outer instance for the inner exception types built on error
     * codes; executor and callback are read on every result.
     */
    TelephonyManager telephonyManager;
    Executor executor;
    OutcomeReceiver callback;

    /**
     * Target behind the constructor call site. Its body is empty, so the fields are set only by
     * the real constructor.
     */
    private void $$robo$$android_telephony_TelephonyManager_19$__constructor__(  TelephonyManager _telephonyManager_, Handler _handler_, Executor _executor_, OutcomeReceiver _callback_){
    }

    /**
     * Codes are checked in order 1, then 2, then everything else. The early returns ensure that
     * exactly one callback task is handed to the executor per result.
     */
    private final void $$robo$$android_telephony_TelephonyManager_19$onReceiveResult(int resultCode, Bundle resultData){
        if (resultCode == 1) {
            // The exception is built with telephonyManager as its outer instance and carries the
            // raw code, so onError receives one holding 1.
            executor.execute(() -> callback.onError(telephonyManager.new TimeoutException(resultCode)));
            return;
        }
        if (resultCode == 2) {
            executor.execute(() -> callback.onError(telephonyManager.new ModemErrorException(resultCode)));
            return;
        }
        // Any other code, such as 0, reads the config under KEY_SLICING_CONFIG_HANDLE. A null
        // resultData throws NullPointerException here, before anything reaches the executor. A
        // missing key yields null, which onResult then receives.
        NetworkSlicingConfig slicingConfig = resultData.getParcelable(TelephonyManager.KEY_SLICING_CONFIG_HANDLE, NetworkSlicingConfig.class);
        // The config is read before the hand-off, so the task captures the parsed value rather
        // than the bundle.
        executor.execute(() -> callback.onResult(slicingConfig));
    }

    private void __constructor__(TelephonyManager _telephonyManager_, Handler _handler_, Executor _executor_, OutcomeReceiver _callback_){
        $$robo$$android_telephony_TelephonyManager_19$__constructor__(_telephonyManager_,_handler_,_executor_,_callback_);
    }

    /**
     * Stores the three fields, passes the handler to ResultReceiver, sets up the per-instance
     * data, then runs the constructor site with all four arguments, handler included.
     */
    TelephonyManager$19(TelephonyManager _telephonyManager_, Handler _handler_, Executor _executor_, OutcomeReceiver _callback_){this.telephonyManager = _telephonyManager_;this.executor = _executor_;this.callback = _callback_;super(_handler_);$$robo$init();constructorSite(this, _telephonyManager_, _handler_, _executor_, _callback_);
    }

    /**
     * Override reached through ResultReceiver. It only hands the instance, code and bundle to
     * onReceiveResultSite, whose linked target does the work.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData){onReceiveResultSite(this, resultCode, resultData);
    }

    /**
     * Sets up only the per-instance data. telephonyManager, executor and callback stay null.
     */
    public TelephonyManager$19(){$$robo$init();
    }

    /**
     * Runs initializingSite only while __robo_data__ is null, so a repeated call keeps the first
     * value.
     */
    protected void $$robo$init(){
        if (__robo_data__ == null) {
        __robo_data__ = initializingSite(this);
        }
    }

    public java.lang.Object $$robo$getData(){
        return __robo_data__;
    }

    /**
     * Slot 0. It links once through Linkage.site with the name "__constructor__", then calls the
     * target with invokeExact. The five argument types must equal constructorSiteType exactly.
     */
    private static void constructorSite(TelephonyManager$19 instance, TelephonyManager _telephonyManager_, Handler _handler_, Executor _executor_, OutcomeReceiver _callback_){
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
        try {
            linked = Linkage.keep(0, Linkage.site( bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorImplHandle(), 0), null);
        } catch (LinkageError e) {
            // The LinkageError is stored, so every later construction rethrows it from get without
            // linking again.
            linked = Linkage.keep(0, null, e);
        }
    }
    try {
        (((java.lang.invoke.CallSite)linked.get())).getTarget().invokeExact(instance, _telephonyManager_, _handler_, _executor_, _callback_);
        return;
    } catch (Throwable t) {
        throw Linkage.pass(t);
    }
    }

    /**
     * Slot 1: the InvokeDynamicSupport.bootstrap handle, shared by the constructor and
     * onReceiveResult sites.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle(){
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // failure converts the reflective exception, so the slot holds an unchecked
                // LinkageError.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    /**
     * Signature required of bootstrap: lookup, name, site type, implementation handle and int,
     * returning a CallSite. The sites pass 0 as the int.
     */
    private static java.lang.invoke.MethodType bootstrapType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[5];
        parameters[0] = java.lang.invoke.MethodHandles.Lookup.class;
        parameters[1] = String.class;
        parameters[2] = java.lang.invoke.MethodType.class;
        parameters[3] = java.lang.invoke.MethodHandle.class;
        parameters[4] = int.class;
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }

    /**
     * Includes the receiver first, because the instance is passed explicitly. Linkage.site
     * compares the target's type with this value.
     */
    private static java.lang.invoke.MethodType constructorSiteType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[5];
        parameters[0] = TelephonyManager$19.class;
        parameters[1] = TelephonyManager.class;
        parameters[2] = Handler.class;
        parameters[3] = Executor.class;
        parameters[4] = OutcomeReceiver.class;
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 2. findSpecial gives a non-virtual handle to the private constructor body, with the
     * receiver prepended to constructorImplType.
     */
    private static java.lang.invoke.MethodHandle constructorImplHandle(){
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
        try {
                linked = Linkage.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(TelephonyManager$19.class,
        "$$robo$$android_telephony_TelephonyManager_19$__constructor__", constructorImplType(), 
                TelephonyManager$19.class), null);
            } catch (ReflectiveOperationException e) {
            linked = Linkage.keep(2, null, Linkage.failure(e));
        } catch (LinkageError e) {
            linked = Linkage.keep(2, null, e);
        }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    private static java.lang.invoke.MethodType constructorImplType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[4];
        parameters[0] = TelephonyManager.class;
        parameters[1] = Handler.class;
        parameters[2] = Executor.class;
        parameters[3] = OutcomeReceiver.class;
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slots 3 and 4 hold this site and its implementation handle, linked the same way as
     * constructorSite under the name "onReceiveResult".
     */
    private static void onReceiveResultSite(TelephonyManager$19 instance, int resultCode, Bundle resultData){
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
        try {
            linked = Linkage.keep(3, Linkage.site( bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onReceiveResult", onReceiveResultSiteType(), onReceiveResultImplHandle(), 0), null);
        } catch (LinkageError e) {
            linked = Linkage.keep(3, null, e);
        }
    }
    try {
        (((java.lang.invoke.CallSite)linked.get())).getTarget().invokeExact(instance, resultCode, resultData);
        return;
    } catch (Throwable t) {
        throw Linkage.pass(t);
    }
    }

    /**
     * Must equal the returned target's type exactly. Otherwise Linkage.site fails the link with a
     * WrongMethodTypeException wrapped in BootstrapMethodError.
     */
    private static java.lang.invoke.MethodType onReceiveResultSiteType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[3];
        parameters[0] = TelephonyManager$19.class;
        parameters[1] = int.class;
        parameters[2] = Bundle.class;
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 4: handle to the private onReceiveResult body. It is resolved once and cached, even
     * when resolution fails.
     */
    private static java.lang.invoke.MethodHandle onReceiveResultImplHandle(){
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
        try {
                linked = Linkage.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(TelephonyManager$19.class,
        "$$robo$$android_telephony_TelephonyManager_19$onReceiveResult", onReceiveResultImplType(), 
                TelephonyManager$19.class), null);
            } catch (ReflectiveOperationException e) {
            linked = Linkage.keep(4, null, Linkage.failure(e));
        } catch (LinkageError e) {
            linked = Linkage.keep(4, null, e);
        }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    private static java.lang.invoke.MethodType onReceiveResultImplType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[2];
        parameters[0] = int.class;
        parameters[1] = Bundle.class;
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 5. This site is bootstrapped through bootstrapInit with only a lookup, the name
     * "initializing" and the type, and it returns the Object kept in __robo_data__.
     */
    private static java.lang.Object initializingSite(TelephonyManager$19 instance){
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
        try {
            linked = Linkage.keep(5, Linkage.site( bootstrapInitHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", initializingSiteType()), null);
        } catch (LinkageError e) {
            linked = Linkage.keep(5, null, e);
        }
    }
    try {
        return (java.lang.Object) (((java.lang.invoke.CallSite)linked.get())).getTarget().invokeExact(instance);
    } catch (Throwable t) {
        throw Linkage.pass(t);
    }
    }

    /**
     * Slot 6: the InvokeDynamicSupport.bootstrapInit handle, which takes no implementation handle
     * or int.
     */
    private static java.lang.invoke.MethodHandle bootstrapInitHandle(){
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(6, null, e);
            }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    private static java.lang.invoke.MethodType bootstrapInitType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[3];
        parameters[0] = java.lang.invoke.MethodHandles.Lookup.class;
        parameters[1] = String.class;
        parameters[2] = java.lang.invoke.MethodType.class;
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }

    private static java.lang.invoke.MethodType initializingSiteType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[1];
        parameters[0] = TelephonyManager$19.class;
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameters);
    }

    /**
     * Link-time cache with seven slots, indices 0 to 6, each holding either a resolved value or
     * the LinkageError met while resolving it.
     */
    private final static class Linkage {
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only an empty slot is filled, and the stored entry is read back, so threads that link
         * the same slot at once all use the first stored result.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * A stored error is thrown on every call, so a failed link fails each later use alike.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Returns the bootstrap's result only if it is a CallSite whose target type equals
         * arguments[2], the requested MethodType. Errors propagate as they are; any other
         * throwable, including those two checks, is wrapped in BootstrapMethodError.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object...arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                if (!((java.lang.invoke.CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object...arguments) {
        try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                throw new BootstrapMethodError();
            }
            return java.lang.invoke.MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
        } catch (Error e) {
            throw e;
        } catch (Throwable t) {
            throw new BootstrapMethodError(t);
        }
        }

        /**
         * Turns a reflective failure into a LinkageError. A LinkageError cause is reused;
         * otherwise the type follows the exception, with IncompatibleClassChangeError as the
         * fallback. Example: an IllegalAccessException with no cause becomes an IllegalAccessError
         * caused by that exception.
         */
        static LinkageError failure(ReflectiveOperationException e) {
        if (e.getCause() instanceof LinkageError) {
            return (LinkageError) e.getCause();
        }
        LinkageError error = new IncompatibleClassChangeError(e.getMessage());
        if (e instanceof IllegalAccessException) {
            error = new IllegalAccessError(e.getMessage());
        }
        if (e instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(e.getMessage());
        }
        if (e instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(e.getMessage());
        }
        error.initCause(e.getCause() == null ? e : e.getCause());
        return error;
        }

        // Rethrows any throwable unchanged, checked or not.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
        throw (T) t;
        }
    }

}
