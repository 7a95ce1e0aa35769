/*
 * Routes the construction and both config callbacks of a DataConfigManagerCallback subclass
 * through call sites bootstrapped by Robolectric's InvokeDynamicSupport instead of running the
 * bodies directly. onCarrierConfigChanged and onDeviceConfigChanged each pass the receiver to a
 * static invoke helper. That helper links a CallSite from a bootstrap handle and a findSpecial
 * handle to a private body, and those bodies forward to controller.onCarrierConfigUpdated or
 * controller.onDeviceConfigUpdated. Resolved handles, call sites and failures are kept in the
 * static Linkage.cells array, one slot per link, and shared by every instance. The two-argument
 * constructor assigns controller and fills __robo_data__ before the constructor site runs.
 */
package com.android.internal.telephony.data;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class DataNetworkController$8 extends DataConfigManager.DataConfigManagerCallback implements ShadowedObject {

    /**
     * Target of both callback bodies; only the two-argument constructor sets it, so the
     * no-argument constructor leaves it null.
     */
    DataNetworkController controller;

    DataNetworkController$8(DataNetworkController controller, Executor executor) {
        super(executor);
        this.controller = controller;
        // Runs the initializing site (slot 7) before the constructor site, so __robo_data__ is
        // already set when any routed body executes.
        $$robo$init();
        // Links slot 0 on first use; because invokeExact is used, the target type must be exactly
        // (DataNetworkController$8, DataNetworkController, Executor)void to match these three
        // arguments.
        invokeConstructor(this, controller, executor);
    }

    /**
     * Called when carrier config changed.
     */
    @Override
    public void onCarrierConfigChanged() {
        invokeOnCarrierConfigChanged(this);
    }

    /**
     * Called when device config changed.
     */
    @Override
    public void onDeviceConfigChanged() {
        invokeOnDeviceConfigChanged(this);
    }

    /**
     * The constructor call site carries this method's name, but its handle points straight at the
     * $$robo$$ body below.
     */
    private void __constructor__(DataNetworkController controller, Executor executor) {
        $$robo$$com_android_internal_telephony_data_DataNetworkController_8$__constructor__(controller, executor);
    }

    private void $$robo$$com_android_internal_telephony_data_DataNetworkController_8$__constructor__(DataNetworkController controller, Executor executor) {
        // The outer reference is already assigned by the constructor.
    }

    /**
     * Reached through the handle in slot 4; it runs on whatever thread invoked the callback, since
     * nothing here switches to the executor.
     */
    private final void $$robo$$com_android_internal_telephony_data_DataNetworkController_8$onCarrierConfigChanged() {
        controller.onCarrierConfigUpdated();
    }

    private final void $$robo$$com_android_internal_telephony_data_DataNetworkController_8$onDeviceConfigChanged() {
        controller.onDeviceConfigUpdated();
    }

    /**
     * Per-instance object returned by the initializing call site; null until $$robo$init runs and
     * skipped by Java serialization because it is transient.
     */
    public transient Object __robo_data__;

    /**
     * Only prepares __robo_data__; controller stays unset.
     */
    public DataNetworkController$8() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null guard keeps the first object, so repeated calls do not run the initializing
        // site again for this instance.
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Record of one resolved value or the LinkageError that resolving it raised; exactly one of
     * the two is normally non-null.
     */
    private static final class Linkage {

        /**
         * Slots: 0 constructor site, 1 bootstrap handle, 2 constructor body handle, 3 and 4
         * carrier-config site and handle, 5 and 6 device-config site and handle, 7 initializing
         * site, 8 bootstrapInit handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);

        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int slot, Object made, LinkageError failed) {
            // compareAndSet from null lets the first finished thread win; a thread that resolved
            // in parallel gets the winner's record back, so every caller sees the same site or the
            // same error.
            cells.compareAndSet(slot, null, new Linkage(made, failed));
            return cells.get(slot);
        }

        Object get() {
            // A stored failure is rethrown on every later use instead of retrying resolution.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args follows the bootstrap's parameter order (lookup, name, site type, ...), so args[2]
         * is the expected MethodType; rejecting a non-CallSite or a target of another type keeps
         * the callers' invokeExact matched.
         */
        static Object site(MethodHandle boot, Object... args) {
            try {
                Object result = boot.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error problem) {
                throw problem;
            } catch (Throwable problem) {
                throw new BootstrapMethodError(problem);
            }
        }

        static Object constant(MethodHandle boot, Object... args) {
            try {
                // Requires at least two bootstrap parameters with a Lookup first, then casts the
                // bootstrap result to the class in args[2] through an identity handle.
                if ((boot.type().parameterCount() < 2) || (boot.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(boot.invokeWithArguments(args));
            } catch (Error problem) {
                throw problem;
            } catch (Throwable problem) {
                throw new BootstrapMethodError(problem);
            }
        }

        /**
         * Maps a reflective lookup failure to the matching LinkageError, e.g. a
         * NoSuchMethodException from findSpecial becomes a NoSuchMethodError with the same
         * message; other exception types fall back to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException problem) {
            // A cause that is already a LinkageError is returned as it stands, without wrapping.
            if (problem.getCause() instanceof LinkageError) {
                return (LinkageError) problem.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(problem.getMessage());
            if (problem instanceof IllegalAccessException) {
                error = new IllegalAccessError(problem.getMessage());
            }
            if (problem instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(problem.getMessage());
            }
            if (problem instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(problem.getMessage());
            }
            // The new error's cause is the underlying cause when there is one, otherwise the
            // reflective exception itself.
            error.initCause((null != problem.getCause()) ? problem.getCause() : problem);
            return error;
        }

        /**
         * T is inferred as RuntimeException where this is called, so checked throwables from a
         * target are rethrown without being declared; the return type exists only so callers can
         * write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable problem) throws T {
            throw ((T) problem);
        }
    }

    private static void invokeConstructor(DataNetworkController$8 receiver, DataNetworkController controller, Executor executor) {
        Linkage step = Linkage.cells.get(0);
        // Two threads may both see null here and both resolve; keep makes them agree on one
        // record.
        if (step == null) {
            try {
                // The five arguments match bootstrapType: lookup, site name, site type, body
                // handle and the int 0.
                step = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
            } catch (LinkageError found) {
                step = Linkage.keep(0, null, found);
            }
        }
        // Exceptions thrown by the routed body, checked ones included, surface unchanged through
        // pass.
        try {
            ((CallSite) step.get()).getTarget().invokeExact(receiver, controller, executor);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage step = Linkage.cells.get(1);
        if (step == null) {
            try {
                // Both reflective and linkage failures of this lookup are cached in slot 1 and
                // rethrown by step.get().
                step = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException found) {
                step = Linkage.keep(1, null, Linkage.failure(found));
            } catch (LinkageError found) {
                step = Linkage.keep(1, null, found);
            }
        }
        return (MethodHandle) step.get();
    }

    private static MethodType bootstrapType() {
        Class<?> ret;
        Class<?>[] params;
        ret = CallSite.class;
        params = new Class<?>[5];
        params[0] = MethodHandles.Lookup.class;
        params[1] = String.class;
        params[2] = MethodType.class;
        params[3] = MethodHandle.class;
        params[4] = Integer.TYPE;
        return MethodType.methodType(ret, params);
    }

    private static MethodType constructorSiteType() {
        Class<?> ret;
        Class<?>[] params;
        ret = Void.TYPE;
        params = new Class<?>[3];
        params[0] = DataNetworkController$8.class;
        params[1] = DataNetworkController.class;
        params[2] = Executor.class;
        return MethodType.methodType(ret, params);
    }

    private static MethodHandle constructorHandle() {
        Linkage step = Linkage.cells.get(2);
        if (step == null) {
            try {
                // findSpecial with this class as caller reaches the private body and prepends the
                // receiver, so (DataNetworkController, Executor)void becomes
                // (DataNetworkController$8, DataNetworkController, Executor)void, equal to
                // constructorSiteType.
                step = Linkage.keep(2, MethodHandles.lookup().findSpecial(DataNetworkController$8.class, "$$robo$$com_android_internal_telephony_data_DataNetworkController_8$__constructor__", constructorImplType(), DataNetworkController$8.class), null);
            } catch (ReflectiveOperationException found) {
                step = Linkage.keep(2, null, Linkage.failure(found));
            } catch (LinkageError found) {
                step = Linkage.keep(2, null, found);
            }
        }
        return (MethodHandle) step.get();
    }

    private static MethodType constructorImplType() {
        Class<?> ret;
        Class<?>[] params;
        ret = Void.TYPE;
        params = new Class<?>[2];
        params[0] = DataNetworkController.class;
        params[1] = Executor.class;
        return MethodType.methodType(ret, params);
    }

    private static void invokeOnCarrierConfigChanged(DataNetworkController$8 receiver) {
        Linkage step = Linkage.cells.get(3);
        if (step == null) {
            try {
                // Slot 3 is linked from the bootstrap handle and the body handle in slot 4, with
                // site type (DataNetworkController$8)void.
                step = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onCarrierConfigChanged", voidSelfType(), onCarrierConfigChangedHandle(), 0), null);
            } catch (LinkageError found) {
                step = Linkage.keep(3, null, found);
            }
        }
        try {
            ((CallSite) step.get()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType voidSelfType() {
        Class<?> ret;
        Class<?>[] params;
        ret = Void.TYPE;
        params = new Class<?>[1];
        params[0] = DataNetworkController$8.class;
        return MethodType.methodType(ret, params);
    }

    private static MethodHandle onCarrierConfigChangedHandle() {
        Linkage step = Linkage.cells.get(4);
        if (step == null) {
            try {
                // findSpecial prepends the receiver to voidNoArgsType, giving
                // (DataNetworkController$8)void, which must equal voidSelfType or site throws
                // WrongMethodTypeException.
                step = Linkage.keep(4, MethodHandles.lookup().findSpecial(DataNetworkController$8.class, "$$robo$$com_android_internal_telephony_data_DataNetworkController_8$onCarrierConfigChanged", voidNoArgsType(), DataNetworkController$8.class), null);
            } catch (ReflectiveOperationException found) {
                step = Linkage.keep(4, null, Linkage.failure(found));
            } catch (LinkageError found) {
                step = Linkage.keep(4, null, found);
            }
        }
        return (MethodHandle) step.get();
    }

    private static MethodType voidNoArgsType() {
        Class<?> ret;
        Class<?>[] params;
        ret = Void.TYPE;
        params = new Class<?>[0];
        return MethodType.methodType(ret, params);
    }

    private static void invokeOnDeviceConfigChanged(DataNetworkController$8 receiver) {
        Linkage step = Linkage.cells.get(5);
        if (step == null) {
            try {
                // Same linking as the carrier-config path, but on slots 5 and 6.
                step = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onDeviceConfigChanged", voidSelfType(), onDeviceConfigChangedHandle(), 0), null);
            } catch (LinkageError found) {
                step = Linkage.keep(5, null, found);
            }
        }
        try {
            ((CallSite) step.get()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle onDeviceConfigChangedHandle() {
        Linkage step = Linkage.cells.get(6);
        if (step == null) {
            try {
                step = Linkage.keep(6, MethodHandles.lookup().findSpecial(DataNetworkController$8.class, "$$robo$$com_android_internal_telephony_data_DataNetworkController_8$onDeviceConfigChanged", voidNoArgsType(), DataNetworkController$8.class), null);
            } catch (ReflectiveOperationException found) {
                step = Linkage.keep(6, null, Linkage.failure(found));
            } catch (LinkageError found) {
                step = Linkage.keep(6, null, found);
            }
        }
        return (MethodHandle) step.get();
    }

    private static Object invokeInitializing(DataNetworkController$8 receiver) {
        Linkage step = Linkage.cells.get(7);
        if (step == null) {
            try {
                // Uses the three-argument bootstrapInit with no body handle; the target takes the
                // receiver and returns the object kept in __robo_data__.
                step = Linkage.keep(7, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", objectSelfType()), null);
            } catch (LinkageError found) {
                step = Linkage.keep(7, null, found);
            }
        }
        try {
            return (Object) ((CallSite) step.get()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        Linkage step = Linkage.cells.get(8);
        if (step == null) {
            try {
                step = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException found) {
                step = Linkage.keep(8, null, Linkage.failure(found));
            } catch (LinkageError found) {
                step = Linkage.keep(8, null, found);
            }
        }
        return (MethodHandle) step.get();
    }

    private static MethodType bootstrapInitType() {
        Class<?> ret;
        Class<?>[] params;
        ret = CallSite.class;
        params = new Class<?>[3];
        params[0] = MethodHandles.Lookup.class;
        params[1] = String.class;
        params[2] = MethodType.class;
        return MethodType.methodType(ret, params);
    }

    private static MethodType objectSelfType() {
        Class<?> ret;
        Class<?>[] params;
        ret = Object.class;
        params = new Class<?>[1];
        params[0] = DataNetworkController$8.class;
        return MethodType.methodType(ret, params);
    }
}
