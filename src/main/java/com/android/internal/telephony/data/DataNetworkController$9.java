/*
 * Passes subscription-change notifications from a SubscriptionManager listener to
 * DataNetworkController as EVENT_SUBSCRIPTION_CHANGED. Construction and the callback run through
 * call sites bootstrapped by Robolectric's InvokeDynamicSupport instead of running the bodies
 * directly. onSubscriptionsChanged hands the receiver to invokeOnSubscriptionsChanged, which links
 * slot 3 once from the bootstrap handle in slot 1 and a findSpecial handle to the private body in
 * slot 4, then invokes the target exactly. The static Linkage.cells array keeps the resolved
 * handles, sites or cached failures for all instances. Each instance gets __robo_data__ from the
 * initializing site before its constructor site runs.
 */
package com.android.internal.telephony.data;

import android.telephony.SubscriptionManager;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class DataNetworkController$9 extends SubscriptionManager.OnSubscriptionsChangedListener
        implements ShadowedObject {

    /**
     * Read by the callback body; only the one-argument constructor assigns it.
     */
    DataNetworkController controller;

    DataNetworkController$9(DataNetworkController controller) {
        super();
        this.controller = controller;
        // Fills __robo_data__ through slot 5 before the constructor site, so per-instance data
        // exists when the routed constructor body runs.
        $$robo$init();
        // The target must have type (DataNetworkController$9, DataNetworkController)void exactly,
        // since it is called with invokeExact.
        invokeConstructor(this, controller);
    }

    /**
     * Callback invoked when there is any change to any SubscriptionInfo.
     */
    @Override
    public void onSubscriptionsChanged() {
        invokeOnSubscriptionsChanged(this);
    }

    /**
     * The call site is named after this method, but its handle targets the $$robo$$ body directly.
     */
    private void __constructor__(DataNetworkController controller) {
        $$robo$$com_android_internal_telephony_data_DataNetworkController_9$__constructor__(controller);
    }

    private void $$robo$$com_android_internal_telephony_data_DataNetworkController_9$__constructor__(DataNetworkController controller) {
        // The outer reference is already assigned by the constructor.
    }

    /**
     * Hands the event constant to the controller's sendEmptyMessage instead of acting on the
     * subscription change inside the listener.
     */
    private final void $$robo$$com_android_internal_telephony_data_DataNetworkController_9$onSubscriptionsChanged() {
        controller.sendEmptyMessage(DataNetworkController.EVENT_SUBSCRIPTION_CHANGED);
    }

    /**
     * Null until $$robo$init runs; transient, so Java serialization skips it.
     */
    public transient Object __robo_data__;

    /**
     * Sets up __robo_data__ only; controller remains null.
     */
    public DataNetworkController$9() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // Only the first call stores a value; later calls leave the existing object in place.
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    private static final class Linkage {

        /**
         * Seven slots: 0 constructor site, 1 bootstrap handle, 2 constructor body handle, 3 and 4
         * subscription-change site and handle, 5 initializing site, 6 bootstrapInit handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);

        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int slot, Object made, LinkageError failed) {
            // Only a slot still holding null is filled; reading it back gives every racing thread
            // the same winning record.
            cells.compareAndSet(slot, null, new Linkage(made, failed));
            return cells.get(slot);
        }

        Object get() {
            // Failed linking is not retried: the stored error is thrown on each access.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args[2] is the site MethodType passed by the callers; the call site's target type must
         * equal it, or WrongMethodTypeException is raised and then passed on unchanged as an
         * Error.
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
                // Non-Error throwables from the bootstrap become BootstrapMethodError, a
                // LinkageError the callers store in the slot.
                throw new BootstrapMethodError(problem);
            }
        }

        /**
         * Accepts only bootstraps with a leading Lookup parameter and at least two parameters; the
         * result is cast to the class in args[2].
         */
        static Object constant(MethodHandle boot, Object... args) {
            try {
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
         * Example: an IllegalAccessException from findSpecial becomes IllegalAccessError with the
         * same message; an exception type without its own branch ends as
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException problem) {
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
            // Keeps the deeper cause if present, else the reflective exception, as the error's
            // cause.
            error.initCause((null != problem.getCause()) ? problem.getCause() : problem);
            return error;
        }

        /**
         * Throws its argument as an unchecked type through the inferred T; it never returns
         * normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable problem) throws T {
            throw ((T) problem);
        }
    }

    private static void invokeConstructor(DataNetworkController$9 receiver, DataNetworkController controller) {
        Linkage step = Linkage.cells.get(0);
        // A null slot means not yet linked; concurrent first calls may each resolve, but keep
        // stores one result.
        if (step == null) {
            try {
                // Arguments follow bootstrapType's five parameters: lookup, name, site type, body
                // handle and 0.
                step = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
            } catch (LinkageError found) {
                step = Linkage.keep(0, null, found);
            }
        }
        // Whatever the body throws is rethrown as it stands through pass.
        try {
            ((CallSite) step.get()).getTarget().invokeExact(receiver, controller);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage step = Linkage.cells.get(1);
        if (step == null) {
            try {
                // Lookup failures are converted by failure and cached in slot 1 like successful
                // handles.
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
        params = new Class<?>[2];
        params[0] = DataNetworkController$9.class;
        params[1] = DataNetworkController.class;
        return MethodType.methodType(ret, params);
    }

    private static MethodHandle constructorHandle() {
        Linkage step = Linkage.cells.get(2);
        if (step == null) {
            try {
                // findSpecial prepends the receiver to (DataNetworkController)void, giving
                // (DataNetworkController$9, DataNetworkController)void, the same as
                // constructorSiteType.
                step = Linkage.keep(2, MethodHandles.lookup().findSpecial(DataNetworkController$9.class, "$$robo$$com_android_internal_telephony_data_DataNetworkController_9$__constructor__", constructorImplType(), DataNetworkController$9.class), null);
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
        params = new Class<?>[1];
        params[0] = DataNetworkController.class;
        return MethodType.methodType(ret, params);
    }

    private static void invokeOnSubscriptionsChanged(DataNetworkController$9 receiver) {
        Linkage step = Linkage.cells.get(3);
        if (step == null) {
            try {
                // Uses slot 4's body handle and site type (DataNetworkController$9)void.
                step = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onSubscriptionsChanged", voidSelfType(), onSubscriptionsChangedHandle(), 0), null);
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
        params[0] = DataNetworkController$9.class;
        return MethodType.methodType(ret, params);
    }

    private static MethodHandle onSubscriptionsChangedHandle() {
        Linkage step = Linkage.cells.get(4);
        if (step == null) {
            try {
                // ()void from voidNoArgsType plus the prepended receiver equals voidSelfType,
                // which site checks.
                step = Linkage.keep(4, MethodHandles.lookup().findSpecial(DataNetworkController$9.class, "$$robo$$com_android_internal_telephony_data_DataNetworkController_9$onSubscriptionsChanged", voidNoArgsType(), DataNetworkController$9.class), null);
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

    private static Object invokeInitializing(DataNetworkController$9 receiver) {
        Linkage step = Linkage.cells.get(5);
        if (step == null) {
            try {
                // No body handle is passed because bootstrapInit takes only lookup, name and type;
                // the site returns an Object for the receiver.
                step = Linkage.keep(5, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", objectSelfType()), null);
            } catch (LinkageError found) {
                step = Linkage.keep(5, null, found);
            }
        }
        try {
            return (Object) ((CallSite) step.get()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        Linkage step = Linkage.cells.get(6);
        if (step == null) {
            try {
                // Slot 6 caches the handle or its failure, shared by all instances.
                step = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException found) {
                step = Linkage.keep(6, null, Linkage.failure(found));
            } catch (LinkageError found) {
                step = Linkage.keep(6, null, found);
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
        params[0] = DataNetworkController$9.class;
        return MethodType.methodType(ret, params);
    }
}
