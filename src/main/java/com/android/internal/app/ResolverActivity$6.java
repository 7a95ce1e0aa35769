/*
 * Listens for page changes in the resolver's multi-profile pager and keeps the activity in step.
 * Selecting a page moves the captured TabHost to the same index and resets the activity's button
 * bar and checked item, and page-state changes are forwarded to the activity's swipe handler. The
 * constructor body and both listener methods go through Robolectric call sites linked on first
 * use, and the two int methods share one site type and one body type. Nine Linkage cells cache the
 * sites, the body handles, the bootstrap handles and any linking error.
 */
package com.android.internal.app;

import android.widget.TabHost;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ResolverActivity$6 implements AbstractMultiProfilePagerAdapter.OnProfileSelectedListener, ShadowedObject {

    /**
     * Per-instance data from the initializing site, set by $$robo$init and returned by
     * $$robo$getData.
     */
    public transient Object __robo_data__;
    /**
     * TabHost captured at construction; onProfileSelected drives its current tab from the pager
     * position.
     */
    TabHost val$tabHost;
    ResolverActivity this$0;

    /**
     * Empty body; this$0 and val$tabHost are stored by the constructor before it runs.
     */
    private void $$robo$$com_android_internal_app_ResolverActivity_6$__constructor__(ResolverActivity activity, final TabHost host) {
    }

    private final void $$robo$$com_android_internal_app_ResolverActivity_6$onProfileSelected(int position) {
        // The position is used as the tab index unchanged, so pager page i must match tab i; for
        // example, position 1 selects the second tab.
        val$tabHost.setCurrentTab(position);
        // Both resets run after the tab change, button bar first and then checked item, on every
        // call.
        this$0.resetButtonBar();
        this$0.resetCheckedItem();
    }

    private final void $$robo$$com_android_internal_app_ResolverActivity_6$onProfilePageStateChanged(int state) {
        // The state is passed on unchanged, and the activity's handler decides what it means.
        this$0.onHorizontalSwipeStateChanged(state);
    }

    private void __constructor__(ResolverActivity activity, final TabHost host) {
        $$robo$$com_android_internal_app_ResolverActivity_6$__constructor__(activity, host);
    }

    /**
     * The fields are stored before the data and the constructor site, so an intercepted body still
     * sees them.
     */
    ResolverActivity$6(ResolverActivity activity, final TabHost host) {
        this$0 = activity;
        val$tabHost = host;
        $$robo$init();
        invokeConstructor(this, activity, host);
    }

    @Override
    public void onProfileSelected(int position) {
        // Passes the position to the site in cell 3, whose default target is the private body.
        invokeOnProfileSelected(this, position);
    }

    @Override
    public void onProfilePageStateChanged(int state) {
        // Uses the site in cell 5, which is separate from onProfileSelected's site even though the
        // types are the same.
        invokeOnProfilePageStateChanged(this, state);
    }

    /**
     * Only the data is set up here; this$0 and val$tabHost stay null and the constructor body
     * never runs.
     */
    public ResolverActivity$6() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // The null check keeps the first data; a null result leads to another request on the next
        // call.
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Each call goes through a Robolectric call site so shadows can intercept it.
    private static void invokeConstructor(ResolverActivity$6 instance, ResolverActivity activity, TabHost host) {
        // Cell 0 holds the constructor site, linked once; a failed link is stored and rethrown on
        // later constructions.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap receives the lookup, the name, constructorSiteType, the body
                // handle and 0; site then checks the target's type against constructorSiteType.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(),
                        constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact requires exactly (ResolverActivity$6, ResolverActivity, TabHost)void.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, activity, host);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches InvokeDynamicSupport.bootstrap for all three method sites.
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
        // The receiver comes first because findSpecial adds it to constructorType's
        // (ResolverActivity, TabHost)void.
        Class<?>[] parameters = {ResolverActivity$6.class, ResolverActivity.class, TabHost.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // Naming this class as the special caller binds the handle to exactly this private
                // body.
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(ResolverActivity$6.class,
                        "$$robo$$com_android_internal_app_ResolverActivity_6$__constructor__", constructorType(),
                        ResolverActivity$6.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorType() {
        Class<?>[] parameters = {ResolverActivity.class, TabHost.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void invokeOnProfileSelected(ResolverActivity$6 instance, int position) {
        // Cells 3 and 4 hold the onProfileSelected site and its body handle.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                // Linked with the shared intCallSiteType, so site compares the target against
                // (ResolverActivity$6, int)void.
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onProfileSelected", intCallSiteType(),
                        onProfileSelectedHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        // position is a plain int, as invokeExact requires; a long or an Integer would not match
        // the site type.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, position);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Call site type shared by both int listener methods.
    private static MethodType intCallSiteType() {
        // Changing either listener's parameter type would need a separate site type, since site
        // checks both targets against this one.
        Class<?>[] parameters = {ResolverActivity$6.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle onProfileSelectedHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                // Built from the shared intMethodType, which findSpecial turns into
                // (ResolverActivity$6, int)void.
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(ResolverActivity$6.class,
                        "$$robo$$com_android_internal_app_ResolverActivity_6$onProfileSelected", intMethodType(),
                        ResolverActivity$6.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType intMethodType() {
        // (int)void is the body type before findSpecial adds the receiver, and both int bodies
        // share it.
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void invokeOnProfilePageStateChanged(ResolverActivity$6 instance, int state) {
        // Cells 5 and 6 hold the onProfilePageStateChanged site and its handle.
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onProfilePageStateChanged",
                        intCallSiteType(), onProfilePageStateChangedHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, state);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle onProfilePageStateChangedHandle() {
        // Cell 6 is kept apart from cell 4 despite the shared type, because the two handles name
        // different bodies.
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        MethodHandles.lookup()
                        .findSpecial(ResolverActivity$6.class,
                        "$$robo$$com_android_internal_app_ResolverActivity_6$onProfilePageStateChanged", intMethodType(),
                        ResolverActivity$6.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static Object invokeInitializing(ResolverActivity$6 instance) {
        // Cell 7 holds the initializing site, linked through bootstrapInit without a body handle.
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            // The returned object becomes __robo_data__ through $$robo$init.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        // Cell 8 caches the bootstrapInit handle used only by the initializing site.
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(8, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initializingSiteType() {
        Class<?>[] parameters = {ResolverActivity$6.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each linked call site or method handle, or the error raised while linking it.
    private static final class Linkage {
        /**
         * Nine cells, for indices 0 to 8 used above.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // The first Linkage stored wins, and racing callers all return it.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // The same error instance is rethrown on every call, and linking is not tried again.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // Not an Error, so like the type check below it is wrapped in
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

        /**
         * Checks the bootstrap's shape, runs it, then casts its result to the class at
         * arguments[2] through an identity handle.
         */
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

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned directly.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // Default for reflective failures that are not access, missing-method or missing-field
            // failures.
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
            // The cause is the exception's cause if present, otherwise the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast is erased, so the throwable leaves unchanged.
            throw (T) thrown;
        }
    }

}
