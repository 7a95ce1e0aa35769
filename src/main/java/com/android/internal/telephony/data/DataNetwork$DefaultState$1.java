/*
 * Listens for carrier config changes on behalf of a data network's default state and, on each
 * change, can post EVENT_DATA_CONFIG_UPDATED to the owning data network. Neither the public
 * constructor nor onCarrierConfigChanged runs its body directly: each goes through a call site
 * built by Robolectric's InvokeDynamicSupport bootstrap, which is handed a handle to a private
 * method holding that body. Call sites, bootstrap handles and link errors are resolved lazily into
 * a static seven-slot atomic array, and the first value stored in a slot is reused by every
 * instance afterwards. Construction sets up per-instance Robolectric data before the constructor
 * call site runs.
 */
package com.android.internal.telephony.data;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public class DataNetwork$DefaultState$1 extends DataConfigManager.DataConfigManagerCallback implements org.robolectric.internal.bytecode.ShadowedObject {
    /**
     * Per-instance data returned by the init call site; $$robo$init fills it only while it is
     * still null.
     */
    public transient Object __robo_data__;
    /**
     * Owning state whose dataNetwork receives the config event; the public constructor sets it,
     * and the no-argument constructor leaves it null.
     */
    DataNetwork.DefaultState defaultState;

    /**
     * Passed to the constructor call site as its target handle; its body is empty because the
     * field is already assigned in the public constructor.
     */
    private void $$robo$$com_android_internal_telephony_data_DataNetwork_DefaultState_1$__constructor__(DataNetwork.DefaultState defaultState, java.util.concurrent.Executor executor) {
    }

    /**
     * Target of the callback call site. It posts a message rather than acting inline, so the work
     * happens when the data network processes that event.
     */
    private final void $$robo$$com_android_internal_telephony_data_DataNetwork_DefaultState_1$onCarrierConfigChanged() {
        // Tells the owning data network when carrier config changes.
        defaultState.dataNetwork.sendMessage(DataNetwork.EVENT_DATA_CONFIG_UPDATED);
    }

    private void __constructor__(DataNetwork.DefaultState
            defaultState, java.util.concurrent.Executor
            executor) {
        $$robo$$com_android_internal_telephony_data_DataNetwork_DefaultState_1$__constructor__(defaultState, executor);
    }

        /**
         * Order matters here: the superclass gets the executor first, and defaultState is stored
         * before any Robolectric hook runs. $$robo$init then creates the per-instance data, and
         * only after that is the constructor call site invoked with the same arguments.
         */
        DataNetwork$DefaultState$1(DataNetwork.DefaultState defaultState, java.util.concurrent.Executor executor) {
        super(executor);
        this.defaultState = defaultState;
        $$robo$init();
        linkConstructor(this, defaultState, executor);
    }

    @Override
    public void onCarrierConfigChanged() {
        // Dispatches through the cached call site instead of calling the private body. Any error
        // from the target propagates unchanged through pass.
        linkCarrierConfigChanged(this);
    }

/**
 * Sets up only the Robolectric data; defaultState stays null and the constructor call site is not
 * invoked.
 */
public DataNetwork$DefaultState$1() {
        $$robo$init();
    }

@Override
protected void $$robo$init() {
        // The null guard means repeated calls on one instance reuse the first non-null result
        // instead of relinking.
        if(__robo_data__ == null) {
            __robo_data__ = linkInit(this);
        }
    }

@Override
public Object $$robo$getData() {
        return __robo_data__;
    }

    private static void linkConstructor(DataNetwork$DefaultState$1 instance, DataNetwork.DefaultState defaultState, java.util.concurrent.Executor executor) {
        // Slot zero caches the constructor call site. Its bootstrap receives this class's lookup,
        // the name "__constructor__", the full type including the receiver, the private target
        // handle and the int 0.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError link) {
                // A link failure is cached in the slot, so every later construction rethrows the
                // same error from get instead of retrying.
                linkage = CallSiteLinkage.keep(0, null, link);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(instance, defaultState, executor);
        } catch (Throwable throwable) {
            // pass rethrows whatever the target threw, checked or not, without wrapping it; the
            // outer throw is never reached.
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        java.lang.invoke.MethodHandle handle;
        // Slot one holds the static bootstrap handle shared by the constructor and callback call
        // sites. A missing or inaccessible method is stored as a LinkageError built by failure.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
        if (linkage == null) {
            try {
                handle = MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", bootstrapType());
                linkage = CallSiteLinkage.keep(1, handle, null);
            } catch (ReflectiveOperationException r) {
                linkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(r));
            } catch (LinkageError link) {
                linkage = CallSiteLinkage.keep(1, null, link);
            }
        }
        return (java.lang.invoke.MethodHandle)linkage.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        // Matches the bootstrap parameters: lookup, name, requested type, target handle and an
        // int.
        return MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class});
    }

    private static java.lang.invoke.MethodType constructorType() {
        // site requires the returned target to have exactly this type. It equals the type of the
        // findSpecial handle, which puts the receiver first.
        return MethodType.methodType(void.class, new Class<?>[]{DataNetwork$DefaultState$1.class, DataNetwork.DefaultState.class, java.util.concurrent.Executor.class});
    }

    private static java.lang.invoke.MethodHandle constructorHandle() {
        java.lang.invoke.MethodHandle handle;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial with this class as the caller binds the private method without
                // virtual dispatch. The resulting handle's type gains the receiver as its first
                // parameter.
                handle = MethodHandles.lookup().findSpecial(DataNetwork$DefaultState$1.class, "$$robo$$com_android_internal_telephony_data_DataNetwork_DefaultState_1$__constructor__", constructorTargetType(), DataNetwork$DefaultState$1.class);
                linkage = CallSiteLinkage.keep(2, handle, null);
            } catch (ReflectiveOperationException r) {
                linkage = CallSiteLinkage.keep(2, null, CallSiteLinkage.failure(r));
            } catch (LinkageError link) {
                linkage = CallSiteLinkage.keep(2, null, link);
            }
        }
        return (java.lang.invoke.MethodHandle)linkage.get();
    }

    private static java.lang.invoke.MethodType constructorTargetType() {
        // Declared without the receiver, as findSpecial expects.
        return MethodType.methodType(void.class, new Class<?>[]{DataNetwork.DefaultState.class, java.util.concurrent.Executor.class});
    }

    private static void linkCarrierConfigChanged(DataNetwork$DefaultState$1 instance) {
        // Slot three caches the callback call site, linked the same way as the constructor site
        // but with a receiver-only type.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "onCarrierConfigChanged", carrierConfigChangedType(), carrierConfigChangedHandle(), 0), null);
            } catch (LinkageError link) {
                linkage = CallSiteLinkage.keep(3, null, link);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType carrierConfigChangedType() {
        return MethodType.methodType(void.class, new Class<?>[]{DataNetwork$DefaultState$1.class});
    }

    private static java.lang.invoke.MethodHandle carrierConfigChangedHandle() {
        java.lang.invoke.MethodHandle handle;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
        if (linkage == null) {
            try {
                // Slot four binds the private body that sends the config event.
                handle = MethodHandles.lookup().findSpecial(DataNetwork$DefaultState$1.class, "$$robo$$com_android_internal_telephony_data_DataNetwork_DefaultState_1$onCarrierConfigChanged", noArgVoidType(), DataNetwork$DefaultState$1.class);
                linkage = CallSiteLinkage.keep(4, handle, null);
            } catch (ReflectiveOperationException r) {
                linkage = CallSiteLinkage.keep(4, null, CallSiteLinkage.failure(r));
            } catch (LinkageError link) {
                linkage = CallSiteLinkage.keep(4, null, link);
            }
        }
        return (java.lang.invoke.MethodHandle)linkage.get();
    }

    private static java.lang.invoke.MethodType noArgVoidType() {
        return MethodType.methodType(void.class, new Class<?>[0]);
    }

    private static Object linkInit(DataNetwork$DefaultState$1 instance) {
        // Slot five's call site comes from bootstrapInit, which gets only the lookup, the name
        // "initializing" and the type. Its target returns the object stored in __robo_data__.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(initHandle(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError link) {
                linkage = CallSiteLinkage.keep(5, null, link);
            }
        }
        try {
            return (Object)((CallSite)linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static java.lang.invoke.MethodHandle initHandle() {
        java.lang.invoke.MethodHandle handle;
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
        if (linkage == null) {
            try {
                // Slot six holds the bootstrapInit handle; it is resolved the same way as slot
                // one.
                handle = MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType());
                linkage = CallSiteLinkage.keep(6, handle, null);
            } catch (ReflectiveOperationException r) {
                linkage = CallSiteLinkage.keep(6, null, CallSiteLinkage.failure(r));
            } catch (LinkageError link) {
                linkage = CallSiteLinkage.keep(6, null, link);
            }
        }
        return (java.lang.invoke.MethodHandle)linkage.get();
    }

    private static java.lang.invoke.MethodType bootstrapInitType() {
        return MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class});
    }

    private static java.lang.invoke.MethodType initType() {
        return MethodType.methodType(Object.class, new Class<?>[]{DataNetwork$DefaultState$1.class});
    }

    // Holds each lazily linked call site or handle, or the error raised while linking it.
    private static final class CallSiteLinkage {
        /**
         * Slots 0 to 6 hold, in order: constructor site, bootstrap handle, constructor handle,
         * callback site, callback handle, init site and init bootstrap handle. A null slot means
         * it has not been linked yet.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<CallSiteLinkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray(7);

        final Object value;

        /**
         * Non-null when linking failed, in which case value is null.
         */
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            // compareAndSet fills only an empty slot. If two threads link at once, the first
            // stored entry wins, both callers return it, and the other entry is discarded.
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                // Rethrows the cached failure on every access, so a slot that failed to link keeps
                // failing the same way.
                throw error;
            }
            return value;
        }

        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
            try {
                // Both callers pass the lookup and name first, so arguments[2] is always the
                // requested MethodType.
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                // Rejects a call site whose target type differs from the requested one, because
                // callers use invokeExact with exactly that type.
                if (!(((java.lang.invoke.CallSite)result).getTarget().type().equals(arguments[2]))) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return result;
            } catch (Error rethrow) {
                throw rethrow;
            } catch (Throwable throwable) {
                throw new java.lang.BootstrapMethodError(throwable);
            }
        }

        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
            try {
                if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error rethrow) {
                throw rethrow;
            } catch (Throwable throwable) {
                throw new java.lang.BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            // For example, a NoSuchMethodException with no cause becomes a NoSuchMethodError with
            // the same message and that exception as its cause. A cause that is already a
            // LinkageError is returned unchanged.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError)cause.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            // The cause is the wrapped inner exception when there is one, otherwise the reflective
            // exception itself.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The unchecked cast to T lets a checked exception escape. The RuntimeException return
            // type lets callers write throw pass(t), though the method never returns.
            throw (T)throwable;
        }
    }
}
