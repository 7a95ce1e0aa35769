/*
 * Forwards two data-network-controller events to the enclosing DataRetryManager held in this$0: a
 * data service bind becomes a reset with the bound-service reason, and a connected data network is
 * passed on with its transport and profile. The constructor and both public callbacks never run
 * their bodies directly; each calls a static helper that links a CallSite through Robolectric's
 * InvokeDynamicSupport bootstrap, caches it in one cell of Linkage.cells, and invokes its target.
 * The bootstrap is handed a handle to the matching private $$robo$$ body. The __robo_data__ field
 * holds the object returned by the "initializing" call site, set once per instance.
 */
package com.android.internal.telephony.data;

import android.telephony.data.DataProfile;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class DataRetryManager$3 extends DataNetworkController.DataNetworkControllerCallback implements ShadowedObject {
    /**
     * Filled lazily by $$robo$init from the initializing call site; transient, so Java
     * serialization skips it.
     */
    public transient java.lang.Object __robo_data__;
    /**
     * Assigned before super(executor) runs, so the manager is in place before any body is reached
     * through a call site.
     */
    DataRetryManager this$0;
    /**
     * Target body of the constructor call site; empty because the real constructor has already
     * stored the manager.
     */
    private void $$robo$$com_android_internal_telephony_data_DataRetryManager_3$__constructor__(DataRetryManager manager, Executor executor){
    }
    private final void $$robo$$com_android_internal_telephony_data_DataRetryManager_3$onDataServiceBound(int transport){
        // The transport is ignored; every bind resets with the same reason.
        this$0.onReset(DataRetryManager.RESET_REASON_DATA_SERVICE_BOUND);
    }
    /**
     * Passes both arguments on unchanged; nothing is filtered here, so every connected network
     * reaches the manager.
     */
    private final void $$robo$$com_android_internal_telephony_data_DataRetryManager_3$onDataNetworkConnected(int transport, DataProfile dataProfile){
        this$0.onDataNetworkConnected(transport, dataProfile);
    }
    private void __constructor__(DataRetryManager manager, Executor executor){
        $$robo$$com_android_internal_telephony_data_DataRetryManager_3$__constructor__(manager, executor);
    }
    /**
     * The order matters: __robo_data__ is initialized before callConstructor, so the per-instance
     * data exists when the constructor call site runs.
     */
    DataRetryManager$3(DataRetryManager manager, Executor executor) {
        this$0 = manager;
        super(executor);
        this.$$robo$init();
        DataRetryManager$3.callConstructor(this, manager, executor);
    }

    /**
     * Dispatches through the call site in cell 3 rather than calling the private body, so whatever
     * target the bootstrap returned decides what runs.
     */
    @Override
    public void onDataServiceBound(int transport){
        DataRetryManager$3.callOnDataServiceBound(this, transport);
    }
    @Override
    public void onDataNetworkConnected(int transport, DataProfile dataProfile){
        DataRetryManager$3.callOnDataNetworkConnected(this, transport, dataProfile);
    }
    /**
     * Sets up only __robo_data__; this$0 stays null and the constructor call site is not invoked.
     */
    public DataRetryManager$3(){
        this.$$robo$init();
    }
    @Override
    protected void $$robo$init(){
        // The null check makes repeated calls no-ops, so only the first call per instance reaches
        // the initializing call site.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = DataRetryManager$3.callInitializing(this);
        }
    }
    @Override
    public java.lang.Object $$robo$getData(){
        return this.__robo_data__;
    }
    /**
     * Links cell 0 on first use with the name "__constructor__", the site type
     * (DataRetryManager$3, DataRetryManager, Executor)void, the body handle and a trailing 0. A
     * LinkageError during linking is cached, so every later construction rethrows that same error
     * instead of retrying.
     */
    private static void callConstructor(DataRetryManager$3 target, DataRetryManager manager, Executor executor){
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
        // invokeExact needs the argument types to match the site type exactly; this is why target
        // is typed as DataRetryManager$3 rather than Object.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, manager, executor);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 1 holds the bootstrap method shared by all three call sites here, looked up as a static
     * with the type (Lookup, String, MethodType, MethodHandle, int)CallSite.
     */
    private static MethodHandle bootstrapHandle(){
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into LinkageErrors before caching, e.g. a
                // NoSuchMethodException is stored as a NoSuchMethodError.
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
     * The receiver comes first because the findSpecial handle takes it as a leading parameter;
     * Linkage.site rejects a call site whose target type is not equal to this.
     */
    private static MethodType constructorSiteType(){
        Class<?>[] parameters = {DataRetryManager$3.class, DataRetryManager.class, Executor.class};
        return MethodType.methodType(void.class, parameters);
    }
    /**
     * findSpecial with DataRetryManager$3 as the special caller binds the private body without
     * virtual dispatch and adds the receiver, so (DataRetryManager, Executor)void becomes
     * (DataRetryManager$3, DataRetryManager, Executor)void.
     */
    private static MethodHandle constructorHandle(){
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        MethodHandles.lookup().findSpecial(DataRetryManager$3.class,
                        "$$robo$$com_android_internal_telephony_data_DataRetryManager_3$__constructor__",
                        constructorType(), DataRetryManager$3.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }
    /**
     * Has no receiver; findSpecial prepends it.
     */
    private static MethodType constructorType(){
        Class<?>[] parameters = {DataRetryManager.class, Executor.class};
        return MethodType.methodType(void.class, parameters);
    }
    /**
     * Same pattern as callConstructor, using cells 3 and 4 with the name "onDataServiceBound".
     */
    private static void callOnDataServiceBound(DataRetryManager$3 target, int transport){
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onDataServiceBound",
                        onDataServiceBoundSiteType(), onDataServiceBoundHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, transport);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType onDataServiceBoundSiteType(){
        Class<?>[] parameters = {DataRetryManager$3.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }
    /**
     * Binds the private bound-service body; its type becomes (DataRetryManager$3, int)void once
     * the receiver is added.
     */
    private static MethodHandle onDataServiceBoundHandle(){
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup().findSpecial(DataRetryManager$3.class,
                        "$$robo$$com_android_internal_telephony_data_DataRetryManager_3$onDataServiceBound",
                        onDataServiceBoundType(), DataRetryManager$3.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }
    private static MethodType onDataServiceBoundType(){
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(void.class, parameters);
    }
    /**
     * Uses cell 5 for the call site and cell 6 for the body handle; the profile is passed through
     * as given, null included.
     */
    private static void callOnDataNetworkConnected(DataRetryManager$3 target, int transport, DataProfile dataProfile){
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onDataNetworkConnected",
                        onDataNetworkConnectedSiteType(), onDataNetworkConnectedHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, transport, dataProfile);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType onDataNetworkConnectedSiteType(){
        Class<?>[] parameters = {DataRetryManager$3.class, int.class, DataProfile.class};
        return MethodType.methodType(void.class, parameters);
    }
    /**
     * After findSpecial adds the receiver, the handle's type is (DataRetryManager$3, int,
     * DataProfile)void, matching onDataNetworkConnectedSiteType.
     */
    private static MethodHandle onDataNetworkConnectedHandle(){
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        MethodHandles.lookup().findSpecial(DataRetryManager$3.class,
                        "$$robo$$com_android_internal_telephony_data_DataRetryManager_3$onDataNetworkConnected",
                        onDataNetworkConnectedType(), DataRetryManager$3.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }
    private static MethodType onDataNetworkConnectedType(){
        Class<?>[] parameters = {int.class, DataProfile.class};
        return MethodType.methodType(void.class, parameters);
    }
    /**
     * Links cell 7 through bootstrapInit with only the lookup, the name "initializing" and the
     * type, and returns whatever object the target produces for this instance.
     */
    private static java.lang.Object callInitializing(DataRetryManager$3 target){
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 8 caches bootstrapInit, whose shorter type (Lookup, String, MethodType)CallSite takes
     * no body handle or int.
     */
    private static MethodHandle bootstrapInitHandle(){
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                        bootstrapInitType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(8, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }
    private static MethodType bootstrapInitType(){
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }
    private static java.lang.invoke.MethodType initializingType(){
        Class<?>[] parameters = {DataRetryManager$3.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Links each call site once and caches the result; a linkage failure is cached and rethrown.
    private static final class Linkage {
        /**
         * Nine cells: 0 constructor site, 1 bootstrap, 2 constructor body, 3 bound site, 4 bound
         * body, 5 connected site, 6 connected body, 7 initializing site, 8 bootstrapInit.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
        /**
         * Holds the linked CallSite or MethodHandle; it is null whenever error is set.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet means that when two threads link the same cell at once, the first
            // stored result wins and both return it; a later failure cannot overwrite a success.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // The cached error is rethrown on every use, as the same instance each time.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments are (lookup, name, site type, extras...), so arguments[2] is the expected
         * MethodType. Errors pass through unchanged and any other throwable is wrapped in
         * BootstrapMethodError.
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
         * A cause that is already a LinkageError is returned as is. Otherwise
         * IncompatibleClassChangeError is the default, replaced by a more specific error by
         * exception type. E.g. an IllegalAccessException with no cause becomes an
         * IllegalAccessError whose cause is that exception.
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
            // The cast to T is unchecked and erased, so checked exceptions escape undeclared; the
            // RuntimeException return type lets callers write throw pass(...).
            throw (T) thrown;
        }
    }
}
