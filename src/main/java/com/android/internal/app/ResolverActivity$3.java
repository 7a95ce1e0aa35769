/*
 * Implements the resolver's quiet-mode manager on a UserManager captured at construction, and
 * tracks whether a request sent to UserManager still waits for the matching broadcast. Each public
 * method passes its arguments to a static invoker. On first use the invoker links a Robolectric
 * call site, then calls that site's target; unless intercepted, the target is the matching private
 * $$robo$$ method that holds the real body. Linked sites, the two bootstrap handles and the
 * per-method body handles are cached in the shared Linkage cells, so a filled cell is never linked
 * again and a failed link is replayed. The waiting flag is the only state the bodies change:
 * requestQuietModeEnabled raises it and markWorkProfileEnabledBroadcastReceived lowers it.
 */
package com.android.internal.app;

import android.os.AsyncTask;
import android.os.UserHandle;
import android.os.UserManager;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ResolverActivity$3 implements AbstractMultiProfilePagerAdapter.QuietModeManager, ShadowedObject {

    /**
     * Raised by requestQuietModeEnabled on the calling thread as soon as the request is queued,
     * before the UserManager call has run. It is lowered only by
     * markWorkProfileEnabledBroadcastReceived or by the constructor body.
     */
    private boolean mIsWaitingToEnableWorkProfile;
    /**
     * Per-instance Robolectric data returned by the initializing call site, set by $$robo$init and
     * handed out by $$robo$getData; being transient, it is skipped by Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * Assigned by the constructor before any call site runs, so the bodies can read it even when
     * the constructor body itself is intercepted.
     */
    UserManager val$userManager;
    ResolverActivity this$0;

    /**
     * Body reached through the constructor call site; it only resets the waiting flag, because
     * both captured fields are already stored by the constructor.
     */
    private void $$robo$$com_android_internal_app_ResolverActivity_3$__constructor__(ResolverActivity activity, final UserManager manager) {
        mIsWaitingToEnableWorkProfile = false;
    }

    private final boolean $$robo$$com_android_internal_app_ResolverActivity_3$isQuietModeEnabled(UserHandle workProfileUserHandle) {
        // Answers straight from the captured UserManager on the calling thread; the waiting flag
        // plays no part in the result.
        return val$userManager.isQuietModeEnabled(workProfileUserHandle);
    }

    private final void $$robo$$com_android_internal_app_ResolverActivity_3$requestQuietModeEnabled(boolean enabled, UserHandle workProfileUserHandle) {
        // The UserManager request runs later on AsyncTask's shared thread pool, so this method
        // returns without waiting for it.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> val$userManager.requestQuietModeEnabled(enabled, workProfileUserHandle));
        // Raised right after queuing and whatever the value of enabled, so even a call that turns
        // quiet mode on leaves the manager waiting until the broadcast mark lowers the flag.
        mIsWaitingToEnableWorkProfile = true;
    }

    private final void $$robo$$com_android_internal_app_ResolverActivity_3$markWorkProfileEnabledBroadcastReceived() {
        // Ends the wait that requestQuietModeEnabled started; with no request pending it just
        // leaves the flag false.
        mIsWaitingToEnableWorkProfile = false;
    }

    private final boolean $$robo$$com_android_internal_app_ResolverActivity_3$isWaitingToEnableWorkProfile() {
        // Reports only the flag kept here; it does not ask UserManager about the profile's actual
        // state.
        return mIsWaitingToEnableWorkProfile;
    }

    private void __constructor__(ResolverActivity activity, final UserManager manager) {
        // Runs the constructor body directly, without the call site.
        $$robo$$com_android_internal_app_ResolverActivity_3$__constructor__(activity, manager);
    }

    /**
     * Order matters: the fields are stored first, then the Robolectric data is created, then the
     * body runs through its call site, so an intercepted body still sees this$0 and
     * val$userManager set.
     */
    ResolverActivity$3(ResolverActivity activity, final UserManager manager) {
        this$0 = activity;
        val$userManager = manager;
        $$robo$init();
        invokeConstructor(this, activity, manager);
    }

    @Override
    public boolean isQuietModeEnabled(UserHandle workProfileUserHandle) {
        // The result comes from whatever target the call site holds, which by default is the
        // private body above.
        return invokeIsQuietModeEnabled(this, workProfileUserHandle);
    }

    @Override
    public void requestQuietModeEnabled(boolean enabled, UserHandle workProfileUserHandle) {
        invokeRequestQuietModeEnabled(this, enabled, workProfileUserHandle);
    }

    @Override
    public void markWorkProfileEnabledBroadcastReceived() {
        invokeMarkWorkProfileEnabledBroadcastReceived(this);
    }

    @Override
    public boolean isWaitingToEnableWorkProfile() {
        return invokeIsWaitingToEnableWorkProfile(this);
    }

    /**
     * Only the Robolectric data is set up here; both captured fields stay null, the constructor
     * body never runs, and the waiting flag keeps its default false.
     */
    public ResolverActivity$3() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // The null check keeps the first data across repeated calls; if the initializing site
        // returns null, the next call asks the site again.
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Each call goes through a Robolectric call site so shadows can intercept it.
    private static void invokeConstructor(ResolverActivity$3 instance, ResolverActivity activity, UserManager manager) {
        // Cell 0 holds the constructor site. Two threads racing on an empty cell may both link,
        // but keep hands each of them the single result that was stored first.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap receives the lookup, the name, the expected site type, the handle
                // to the private body and 0, in the order of bootstrapType. site then rejects any
                // target whose type differs from constructorSiteType.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(),
                        constructorHandle(), 0), null);
            } catch (LinkageError error) {
                // A LinkageError from either handle or from the bootstrap is stored, so every
                // later construction rethrows that same error instead of linking again.
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs the static argument types to match (ResolverActivity$3,
        // ResolverActivity, UserManager)void exactly; passing a value typed as Object would throw
        // WrongMethodTypeException.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, activity, manager);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked or not, without change; the leading
            // throw tells the compiler this path ends.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 serves all five invokers that link through InvokeDynamicSupport.bootstrap, so the
        // lookup runs once for the class.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // failure turns the reflective exception into the matching LinkageError, so it can
                // be cached and rethrown by get like any other linking error.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // When the lookup failed, get throws the cached error, so the caller sees that error
        // rather than a null handle.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // The type must match the signature of InvokeDynamicSupport.bootstrap exactly. Otherwise
        // findStatic throws NoSuchMethodException, which failure turns into NoSuchMethodError.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorSiteType() {
        // The receiver comes first because findSpecial adds it to the body type: constructorType
        // (ResolverActivity, UserManager)void becomes (ResolverActivity$3, ResolverActivity,
        // UserManager)void, which equals this type.
        Class<?>[] parameters = {ResolverActivity$3.class, ResolverActivity.class, UserManager.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // Naming this class as the special caller binds the handle to exactly this private
                // body, with no virtual dispatch. lookup() has private access because it is
                // created inside the class.
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(ResolverActivity$3.class,
                        "$$robo$$com_android_internal_app_ResolverActivity_3$__constructor__", constructorType(),
                        ResolverActivity$3.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorType() {
        Class<?>[] parameters = {ResolverActivity.class, UserManager.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static boolean invokeIsQuietModeEnabled(ResolverActivity$3 instance, UserHandle handle) {
        // Cells 3 and 4 hold this method's site and body handle, and linking follows the same
        // steps as for the constructor site.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "isQuietModeEnabled",
                        isQuietModeEnabledSiteType(), isQuietModeEnabledHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // The (boolean) cast is part of the type that invokeExact checks, which here must be
            // (ResolverActivity$3, UserHandle)boolean.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance, handle);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType isQuietModeEnabledSiteType() {
        Class<?>[] parameters = {ResolverActivity$3.class, UserHandle.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static MethodHandle isQuietModeEnabledHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(ResolverActivity$3.class,
                        "$$robo$$com_android_internal_app_ResolverActivity_3$isQuietModeEnabled",
                        isQuietModeEnabledType(), ResolverActivity$3.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType isQuietModeEnabledType() {
        Class<?>[] parameters = {UserHandle.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static void invokeRequestQuietModeEnabled(ResolverActivity$3 instance, boolean enabled, UserHandle handle) {
        // Cells 5 and 6. Because the arguments are forwarded in order, the site type lists boolean
        // before UserHandle.
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "requestQuietModeEnabled",
                        requestQuietModeEnabledSiteType(), requestQuietModeEnabledHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, enabled, handle);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType requestQuietModeEnabledSiteType() {
        Class<?>[] parameters = {ResolverActivity$3.class, boolean.class, UserHandle.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle requestQuietModeEnabledHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        MethodHandles.lookup()
                        .findSpecial(ResolverActivity$3.class,
                        "$$robo$$com_android_internal_app_ResolverActivity_3$requestQuietModeEnabled",
                        requestQuietModeEnabledType(), ResolverActivity$3.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType requestQuietModeEnabledType() {
        Class<?>[] parameters = {boolean.class, UserHandle.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void invokeMarkWorkProfileEnabledBroadcastReceived(ResolverActivity$3 instance) {
        // Cells 7 and 8. The only argument passed is the instance itself.
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "markWorkProfileEnabledBroadcastReceived",
                        markReceivedSiteType(), markReceivedHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType markReceivedSiteType() {
        Class<?>[] parameters = {ResolverActivity$3.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle markReceivedHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        MethodHandles.lookup()
                        .findSpecial(ResolverActivity$3.class,
                        "$$robo$$com_android_internal_app_ResolverActivity_3$markWorkProfileEnabledBroadcastReceived",
                        markReceivedType(), ResolverActivity$3.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(8, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType markReceivedType() {
        // An empty array gives ()void; findSpecial then yields (ResolverActivity$3)void, which
        // equals markReceivedSiteType.
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    private static boolean invokeIsWaitingToEnableWorkProfile(ResolverActivity$3 instance) {
        // Cells 9 and 10, linked like the other method sites.
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "isWaitingToEnableWorkProfile",
                        isWaitingSiteType(), isWaitingHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            // The cast to boolean makes the call type (ResolverActivity$3)boolean, which
            // invokeExact requires.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType isWaitingSiteType() {
        Class<?>[] parameters = {ResolverActivity$3.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static MethodHandle isWaitingHandle() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        MethodHandles.lookup()
                        .findSpecial(ResolverActivity$3.class,
                        "$$robo$$com_android_internal_app_ResolverActivity_3$isWaitingToEnableWorkProfile",
                        isWaitingType(), ResolverActivity$3.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(10, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType isWaitingType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static Object invokeInitializing(ResolverActivity$3 instance) {
        // Cell 11 holds the initializing site. Unlike the method sites, it is linked through
        // bootstrapInit with only the lookup, the name and the type, and no body handle.
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            // The returned object becomes __robo_data__; a throwable raised by the target leaves
            // through the constructor that called $$robo$init.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        // Cell 12 caches the bootstrapInit handle, which only the initializing site uses.
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(12, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        // Must match the three-parameter signature of InvokeDynamicSupport.bootstrapInit; site
        // still reads the site type at arguments[2].
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initializingSiteType() {
        Class<?>[] parameters = {ResolverActivity$3.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each linked call site or method handle, or the error raised while linking it.
    private static final class Linkage {
        /**
         * Thirteen cells, one for each index from 0 to 12 used above; a new site needs a larger
         * array, or get throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(13);
        /**
         * Every caller of keep passes either a value with a null error or a null value with an
         * error.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet from null lets the first stored Linkage win; a later or racing call
            // drops its own object and returns the winner, so each cell yields one value or one
            // error.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // The cached error is rethrown as the same instance every time, so its stack trace
            // shows where linking first failed.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The first three arguments are the lookup, the name and the site type; any
                // further ones, here the body handle and 0, are passed on to the bootstrap as
                // well.
                Object made = bootstrap.invokeWithArguments(arguments);
                // This exception and the WrongMethodTypeException below are not Errors, so the
                // catch below wraps them in BootstrapMethodError.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // For example, a site typed (ResolverActivity$3)Object where
                // (ResolverActivity$3)boolean is expected is rejected here, during linking,
                // instead of failing later at invokeExact.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors pass through unchanged; those that are not LinkageErrors get past the
                // invokers' catch and leave the cell empty, so the next call tries again.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap whose first parameter, of at least two, is a Lookup. It runs the
         * bootstrap and passes the result through an identity handle for the class at
         * arguments[2], which casts the value to that type or rejects it.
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
            // A LinkageError that is already the cause is returned as it is, not wrapped.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // Fallback for reflective failures with no closer match, such as
            // ClassNotFoundException; the checks below narrow it for access, missing-method and
            // missing-field failures.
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
            // The cause becomes the deepest known failure: the exception's own cause if it has
            // one, otherwise the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast is erased, so the original throwable leaves unchanged even when it is a
            // checked exception.
            throw (T) thrown;
        }
    }

}
