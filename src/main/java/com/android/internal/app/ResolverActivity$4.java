/*
 * Supplies the resolver's empty-state provider as an object that keeps a reference to its
 * ResolverActivity; no interface method is overridden here. Construction runs an empty body
 * through a Robolectric call site linked on first use, and each instance gets its Robolectric data
 * from a separate initializing site. Five Linkage cells cache the two bootstrap handles, the
 * constructor body handle and both sites, or the error raised while linking one of them.
 */
package com.android.internal.app;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ResolverActivity$4 implements AbstractMultiProfilePagerAdapter.EmptyStateProvider, ShadowedObject {

    /**
     * Per-instance data from the initializing site, set once by $$robo$init and returned by
     * $$robo$getData.
     */
    public transient Object __robo_data__;
    ResolverActivity this$0;

    /**
     * Empty body. this$0 is already stored before it runs, so intercepting this call does not
     * affect the captured activity.
     */
    private void $$robo$$com_android_internal_app_ResolverActivity_4$__constructor__(ResolverActivity activity) {
    }

    private void __constructor__(ResolverActivity activity) {
        $$robo$$com_android_internal_app_ResolverActivity_4$__constructor__(activity);
    }

    /**
     * Order: store this$0, create the Robolectric data, then run the body through the site in cell
     * 0.
     */
    ResolverActivity$4(ResolverActivity activity) {
        this$0 = activity;
        $$robo$init();
        invokeConstructor(this, activity);
    }

    /**
     * this$0 stays null and the constructor site is never called; only the data is set up.
     */
    public ResolverActivity$4() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // A null from the initializing site is not kept, so a later call asks the already linked
        // site again.
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Each call goes through a Robolectric call site so shadows can intercept it.
    private static void invokeConstructor(ResolverActivity$4 instance, ResolverActivity activity) {
        // Cell 0 holds the constructor site. A failed link is stored, and get rethrows it on every
        // later construction.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap receives the lookup, the name, constructorSiteType, the body
                // handle and 0; site rejects any target whose type differs from
                // constructorSiteType.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(),
                        constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact requires exactly (ResolverActivity$4, ResolverActivity)void at this call.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, activity);
        } catch (Throwable thrown) {
            // Rethrows the target's throwable unchanged, even when it is checked.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches InvokeDynamicSupport.bootstrap, found once and used to link the
        // constructor site.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorSiteType() {
        // The leading receiver matches what findSpecial adds to constructorType's
        // (ResolverActivity)void.
        Class<?>[] parameters = {ResolverActivity$4.class, ResolverActivity.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // Naming this class as the special caller makes the handle call the private body
                // directly, without dispatch.
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(ResolverActivity$4.class,
                        "$$robo$$com_android_internal_app_ResolverActivity_4$__constructor__", constructorType(),
                        ResolverActivity$4.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorType() {
        Class<?>[] parameters = {ResolverActivity.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static Object invokeInitializing(ResolverActivity$4 instance) {
        // Cell 3 holds the initializing site, which is linked through bootstrapInit without a body
        // handle.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        // Cell 4 caches the bootstrapInit handle; a reflective failure is stored as the
        // LinkageError that failure builds.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initializingSiteType() {
        Class<?>[] parameters = {ResolverActivity$4.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each linked call site or method handle, or the error raised while linking it.
    private static final class Linkage {
        /**
         * Five cells, for indices 0 to 4; another site would need a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(5);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only the first Linkage stored in a cell survives, and concurrent linkers all get
            // that one back.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // The same error instance is thrown every time, and linking is not tried again.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // Failures that are not Errors, including the two checks here, end up wrapped in
                // BootstrapMethodError.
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
            // Rejects a bootstrap that does not take a Lookup first and at least two parameters.
            // It then casts the bootstrap's result to the class at arguments[2] through an
            // identity handle.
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

        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                // A LinkageError cause is returned directly.
                return (LinkageError) thrown.getCause();
            }
            // Default for reflective failures that none of the three checks below matches.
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
            // Links the deepest known failure as the cause: the exception's cause if present, else
            // the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast is erased, so the throwable leaves unchanged whether it is checked or not.
            throw (T) thrown;
        }
    }

}
