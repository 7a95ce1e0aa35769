/*
 * A broadcast receiver that acts only on the retry action: it reads the retry hash code from the
 * intent, defaulting to -1, and hands it to the enclosing DataRetryManager's onAlarmIntentRetry.
 * The constructor and onReceive never run their bodies directly; each goes through a call site
 * linked by Robolectric's InvokeDynamicSupport bootstrap and cached in one of seven Linkage cells.
 * The bootstrap is given a handle to the private $$robo$$ body. __robo_data__ is filled once per
 * instance from the "initializing" call site.
 */
package com.android.internal.telephony.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

// Receives retry alarms and hands the retry hash code to the manager.
public class DataRetryManager$4 extends BroadcastReceiver implements ShadowedObject {
    /**
     * Set lazily by $$robo$init; transient, so Java serialization skips it.
     */
    public transient java.lang.Object __robo_data__;
    /**
     * Assigned before super() so the manager is in place before the constructor call site runs.
     */
    DataRetryManager this$0;
    /**
     * Target body of the constructor call site; empty because the manager is already stored.
     */
    private void $$robo$$com_android_internal_telephony_data_DataRetryManager_4$__constructor__(DataRetryManager manager){
    }
    private final void $$robo$$com_android_internal_telephony_data_DataRetryManager_4$onReceive(Context context, Intent intent){
        // Any other action is ignored. A null intent throws NullPointerException here, because
        // getAction is called on it.
        if (DataRetryManager.ACTION_RETRY.equals(intent.getAction())) {
            // An alarm intent without the hash-code extra delivers -1 to the manager.
            this$0.onAlarmIntentRetry(intent.getIntExtra(DataRetryManager.ACTION_RETRY_EXTRA_HASHCODE, -1));
        }
    }
    private void __constructor__(DataRetryManager manager){
        $$robo$$com_android_internal_telephony_data_DataRetryManager_4$__constructor__(manager);
    }
    /**
     * __robo_data__ is initialized before callConstructor so the per-instance data exists when the
     * constructor call site runs.
     */
    DataRetryManager$4(DataRetryManager manager) {
        this$0 = manager;
        super();
        this.$$robo$init();
        DataRetryManager$4.callConstructor(this, manager);
    }

    /**
     * Goes through the call site in cell 3, so the bootstrap's chosen target, not this class,
     * decides what runs.
     */
    @Override
    public void onReceive(Context context, Intent intent){
        DataRetryManager$4.callOnReceive(this, context, intent);
    }
    /**
     * Sets up only __robo_data__; this$0 stays null and the constructor call site is never
     * invoked.
     */
    public DataRetryManager$4(){
        this.$$robo$init();
    }
    @Override
    protected void $$robo$init(){
        // Only the first call per instance reaches the initializing call site; later calls see a
        // non-null field.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = DataRetryManager$4.callInitializing(this);
        }
    }
    @Override
    public java.lang.Object $$robo$getData(){
        return this.__robo_data__;
    }
    /**
     * Links cell 0 once with the name "__constructor__", the site type (DataRetryManager$4,
     * DataRetryManager)void, the body handle and a trailing 0; a LinkageError is cached and
     * rethrown on every later construction.
     */
    private static void callConstructor(DataRetryManager$4 target, DataRetryManager manager){
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                        constructorSiteType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, manager);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 1 caches the bootstrap shared by both call sites, with the type (Lookup, String,
     * MethodType, MethodHandle, int)CallSite; reflective failures are stored as LinkageErrors.
     */
    private static MethodHandle bootstrapHandle(){
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }
    private static MethodType bootstrapType(){
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }
    /**
     * The leading receiver matches the findSpecial handle; Linkage.site rejects any target type
     * not equal to this.
     */
    private static MethodType constructorSiteType(){
        Class<?>[] parameters = {DataRetryManager$4.class, DataRetryManager.class};
        return MethodType.methodType(void.class, parameters);
    }
    /**
     * findSpecial binds the private body without virtual dispatch and adds the receiver, turning
     * (DataRetryManager)void into (DataRetryManager$4, DataRetryManager)void.
     */
    private static MethodHandle constructorHandle(){
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        MethodHandles.lookup().findSpecial(DataRetryManager$4.class,
                        "$$robo$$com_android_internal_telephony_data_DataRetryManager_4$__constructor__",
                        constructorType(), DataRetryManager$4.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }
    private static MethodType constructorType(){
        Class<?>[] parameters = {DataRetryManager.class};
        return MethodType.methodType(void.class, parameters);
    }
    /**
     * Cells 3 and 4 hold the onReceive call site and body handle; any throwable from the target is
     * rethrown unchanged via pass.
     */
    private static void callOnReceive(DataRetryManager$4 target, Context context, Intent intent){
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onReceive", onReceiveSiteType(),
                        onReceiveHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, context, intent);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType onReceiveSiteType(){
        Class<?>[] parameters = {DataRetryManager$4.class, Context.class, Intent.class};
        return MethodType.methodType(void.class, parameters);
    }
    /**
     * With the receiver added, the handle's type is (DataRetryManager$4, Context, Intent)void,
     * equal to onReceiveSiteType.
     */
    private static MethodHandle onReceiveHandle(){
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup().findSpecial(DataRetryManager$4.class,
                        "$$robo$$com_android_internal_telephony_data_DataRetryManager_4$onReceive",
                        onReceiveType(), DataRetryManager$4.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }
    private static MethodType onReceiveType(){
        Class<?>[] parameters = {Context.class, Intent.class};
        return MethodType.methodType(void.class, parameters);
    }
    /**
     * Links cell 5 through bootstrapInit with only the lookup, the name "initializing" and the
     * type, and returns the target's result for this instance.
     */
    private static java.lang.Object callInitializing(DataRetryManager$4 target){
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 6 caches bootstrapInit, whose type (Lookup, String, MethodType)CallSite takes no body
     * handle.
     */
    private static MethodHandle bootstrapInitHandle(){
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                        bootstrapInitType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }
    private static MethodType bootstrapInitType(){
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }
    private static java.lang.invoke.MethodType initializingType(){
        Class<?>[] parameters = {DataRetryManager$4.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Links each call site once and caches the result; a linkage failure is cached and rethrown.
    private static final class Linkage {
        /**
         * Seven cells: 0 constructor site, 1 bootstrap, 2 constructor body, 3 onReceive site, 4
         * onReceive body, 5 initializing site, 6 bootstrapInit.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps whichever result was stored first, so racing threads agree, and a
         * later failure cannot replace a stored success.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the cached error, the same instance on every call, instead of returning null.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments[2] is the site type that the returned CallSite's target must equal. Errors
         * pass through and other throwables are wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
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
         * An existing LinkageError cause wins. Otherwise the exception type picks the error, with
         * IncompatibleClassChangeError as the default. E.g. a NoSuchMethodException without a
         * cause becomes a NoSuchMethodError caused by that exception.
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast to T is erased, so checked exceptions leave undeclared; callers
            // write throw pass(...) to satisfy the compiler.
            throw (T) thrown;
        }
    }
}
