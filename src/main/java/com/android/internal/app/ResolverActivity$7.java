/*
 * Receives user and managed-profile broadcasts for a ResolverActivity and updates its work-profile
 * state when an event concerns the work profile. onReceive keeps only three actions and only
 * events for the work profile's user id. It records the first enabled transition on the activity
 * and notifies the activity's quiet-mode manager, then rebuilds the active tab if the work profile
 * is showing, or clears the inactive profile's cache otherwise. The handler and the empty
 * constructor body go through Robolectric call sites linked on first use, cached with any linking
 * error in seven Linkage cells.
 */
package com.android.internal.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ResolverActivity$7 extends BroadcastReceiver implements ShadowedObject {

    /**
     * Per-instance data from the initializing site, set by $$robo$init and returned by
     * $$robo$getData.
     */
    public transient Object __robo_data__;
    /**
     * Enclosing activity; onReceive reads and writes its mWorkProfileHasBeenEnabled and uses its
     * quiet-mode manager and pager adapter.
     */
    ResolverActivity this$0;

    /**
     * Empty body; this$0 is stored by the constructor before it runs.
     */
    private void $$robo$$com_android_internal_app_ResolverActivity_7$__constructor__(ResolverActivity activity) {
    }

    private final void $$robo$$com_android_internal_app_ResolverActivity_7$onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action returns here before the user id is read, so unrelated broadcasts change
        // nothing.
        if (!TextUtils.equals(action, Intent.ACTION_USER_UNLOCKED)
                && !TextUtils.equals(action, Intent.ACTION_MANAGED_PROFILE_UNAVAILABLE)
                && !TextUtils.equals(action, Intent.ACTION_MANAGED_PROFILE_AVAILABLE)) {
            return;
        }
        // A missing extra yields -1, which is then compared with the work profile's id like any
        // other value.
        final int eventUserId =
                intent.getIntExtra(Intent.EXTRA_USER_HANDLE, -1);
        // Events for any other user id are ignored.
        if (eventUserId != this$0.getWorkProfileUserHandle().getIdentifier()) {
            return;
        }
        // The enabled state is read from the activity, not taken from the action, so a
        // USER_UNLOCKED broadcast and a MANAGED_PROFILE_AVAILABLE broadcast are handled alike.
        if (this$0.isWorkProfileEnabled()) {
            // Only the first enabled broadcast after a disabled one gets past this check; repeats
            // return before any tab is rebuilt.
            if (this$0.mWorkProfileHasBeenEnabled) {
                return;
            }
            this$0.mWorkProfileHasBeenEnabled = true;
            // The activity's flag is set before the manager is told, so the manager is notified
            // once for each transition to enabled.
            this$0.mQuietModeManager.markWorkProfileEnabledBroadcastReceived();
        } else {
            // Clearing the flag re-arms the branch above. For example, AVAILABLE, AVAILABLE,
            // UNAVAILABLE, AVAILABLE are handled, skipped, handled, handled.
            this$0.mWorkProfileHasBeenEnabled = false;
        }
        // User handles are compared with equals. If the work tab is current it is rebuilt now;
        // otherwise only the cached data of the inactive profile is dropped.
        if (this$0.mMultiProfilePagerAdapter.getCurrentUserHandle().equals(
                this$0.getWorkProfileUserHandle())) {
            this$0.mMultiProfilePagerAdapter.rebuildActiveTab(true);
        } else {
            this$0.mMultiProfilePagerAdapter.clearInactiveProfileCache();
        }
    }

    private void __constructor__(ResolverActivity activity) {
        $$robo$$com_android_internal_app_ResolverActivity_7$__constructor__(activity);
    }

    ResolverActivity$7(ResolverActivity activity) {
        this$0 = activity;
        super();
        // The data and the constructor site come after the superclass constructor, so the
        // receiver's own state exists before either runs.
        $$robo$init();
        invokeConstructor(this, activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Sends the broadcast to the site in cell 3, whose default target is the private body
        // above.
        invokeOnReceive(this, context, intent);
    }

    /**
     * Only the data is set up here; this$0 stays null and the constructor body never runs.
     */
    public ResolverActivity$7() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check keeps the first data; a null result leads to another request on the next
        // call.
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Each call goes through a Robolectric call site so shadows can intercept it.
    private static void invokeConstructor(ResolverActivity$7 instance, ResolverActivity activity) {
        // Cell 0 holds the constructor site, linked once; a failed link is stored and rethrown on
        // later constructions.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap receives the lookup, the name, constructorSiteType, the body
                // handle and 0; site rejects a target of any other type.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(),
                        constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact requires exactly (ResolverActivity$7, ResolverActivity)void.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, activity);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches InvokeDynamicSupport.bootstrap for the constructor site and the onReceive
        // site.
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
        // (ResolverActivity)void.
        Class<?>[] parameters = {ResolverActivity$7.class, ResolverActivity.class};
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
                        .findSpecial(ResolverActivity$7.class,
                        "$$robo$$com_android_internal_app_ResolverActivity_7$__constructor__", constructorType(),
                        ResolverActivity$7.class), null);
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

    private static void invokeOnReceive(ResolverActivity$7 instance, Context context, Intent intent) {
        // Cells 3 and 4 hold the onReceive site and its body handle.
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
        // The call must have exactly the type (ResolverActivity$7, Context, Intent)void.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, context, intent);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType onReceiveSiteType() {
        Class<?>[] parameters = {ResolverActivity$7.class, Context.class, Intent.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle onReceiveHandle() {
        // The lookup is made once; a failure is cached as the LinkageError that failure builds.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(ResolverActivity$7.class,
                        "$$robo$$com_android_internal_app_ResolverActivity_7$onReceive", onReceiveType(),
                        ResolverActivity$7.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType onReceiveType() {
        Class<?>[] parameters = {Context.class, Intent.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static Object invokeInitializing(ResolverActivity$7 instance) {
        // Cell 5 holds the initializing site, linked through bootstrapInit with only the lookup,
        // the name and the type.
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        // Cell 6 caches the bootstrapInit handle used only by the initializing site.
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initializingSiteType() {
        Class<?>[] parameters = {ResolverActivity$7.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each linked call site or method handle, or the error raised while linking it.
    private static final class Linkage {
        /**
         * Seven cells, for indices 0 to 6 used above.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // The first Linkage stored wins, and racing callers return it instead of their own.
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
