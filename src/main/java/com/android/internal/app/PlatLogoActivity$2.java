/*
 * On each TimeAnimator tick, advances the activity's starfield by the frame delta, turns the
 * resulting warp into a 0-based amount, and uses it. That amount jitters the logo when animations
 * are enabled and drives rumble, and each tick then requests a redraw. The public onTimeUpdate and
 * the activity-taking constructor reach their private $$robo$$ bodies only through call sites that
 * Robolectric's InvokeDynamicSupport bootstrap links once and caches in Linkage.cells. Both
 * constructors first fill __robo_data__ through a separate initializing site.
 */
package com.android.internal.app;

import android.animation.TimeAnimator;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class PlatLogoActivity$2 implements android.animation.TimeAnimator.TimeListener, ShadowedObject
{
    /**
     * Stores the initializing call site's result; $$robo$init writes it only while it is null, and
     * transient keeps it out of serialization.
     */
    @SuppressWarnings("UnusedDeclaration")
    public transient Object __robo_data__;
    /**
     * Source of every field the tick handler reads. It is set before $$robo$init, so the
     * initializing and constructor sites already see it.
     */
    PlatLogoActivity activity;

    /**
     * update must run before getWarp so that the warp amount reflects this tick's deltaTime.
     */
    private final void $$robo$$com_android_internal_app_PlatLogoActivity_2$onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        activity.mStarfield.update(deltaTime);
        // Maps warp 1 to 0 and warp 10 to 1 linearly; for example, warp 5.5 gives (5.5 - 1) / 9 =
        // 0.5. The result is not clamped.
        float warpAmt = (activity.mStarfield.getWarp() - 1) / 9f;

        if (activity.mAnimationsEnabled) {
            // Each axis gets a random offset in [0, warpAmt * 5 * mDp). At warpAmt 0.5 and mDp 2
            // that is 0 up to under 5 pixels, always right and down.
            activity.mLogo.setTranslationX(activity.mRandom.nextFloat() * warpAmt * 5 * activity.mDp);
            activity.mLogo.setTranslationY(activity.mRandom.nextFloat() * warpAmt * 5 * activity.mDp);
        }

        // A warp at or below 1 gives warpAmt <= 0, so rumble is skipped.
        if (warpAmt > 0) activity.mRumble.rumble(warpAmt);

        // Requests a redraw of mLayout on every tick, jittered or not; postInvalidate may be
        // called off the UI thread.
        activity.mLayout.postInvalidate();
    }

    /**
     * The empty body is the method that constructorHandle looks up by this name, so the name must
     * stay as written.
     */
    private void $$robo$$com_android_internal_app_PlatLogoActivity_2$__constructor__(PlatLogoActivity activity){
    }

    private void __constructor__(PlatLogoActivity activity) {
        $$robo$$com_android_internal_app_PlatLogoActivity_2$__constructor__(activity);
    }

    PlatLogoActivity$2(PlatLogoActivity activity) {
        this.activity = activity;
        $$robo$init();
        // Runs last, after activity and __robo_data__ are set; the site type is
        // (PlatLogoActivity$2, PlatLogoActivity)void.
        invokeConstructor(this, activity);
    }

    @Override
    public void onTimeUpdate(TimeAnimator animator, long totalTime, long deltaTime) {
        // Nothing is returned; the target linked in slot 3 decides what a tick does.
        invokeOnTimeUpdate(this, animator, totalTime, deltaTime);
    }

    /**
     * Leaves activity null, so it must be set before the first tick reaches the private handler.
     */
    public PlatLogoActivity$2() {
        $$robo$init();
    }

    /**
     * A second call does nothing once __robo_data__ is non-null, so both constructors can call it.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Each call below is linked once through Robolectric's bootstrap and cached in Linkage.cells.
    private static void invokeConstructor(PlatLogoActivity$2 target, PlatLogoActivity activity) {
        // On first use, slot 0 is filled with the site that bootstrap returns for (lookup, name,
        // site type, handle, 0). A LinkageError is cached in the same slot, so later calls rethrow
        // it instead of linking again.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                                constructorSiteType(), constructorHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(0, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, activity);
        } catch (Throwable t) {
            // pass rethrows the target's throwable as is, checked or not.
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 1 keeps one resolved handle to InvokeDynamicSupport.bootstrap for the constructor and
     * tick sites alike.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                // failure converts reflective exceptions into a LinkageError, so get can rethrow
                // one cached error type.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must list exactly the values site passes: lookup, name, site type, target handle and the int
     * 0.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Lists the receiver first, because site compares the target type against this value.
     */
    private static MethodType constructorSiteType() {
        Class<?>[] parameters = {PlatLogoActivity$2.class, PlatLogoActivity.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial with this class as caller reaches the private method directly and prepends the
     * receiver to constructorType. The result, (PlatLogoActivity$2, PlatLogoActivity)void, matches
     * constructorSiteType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(PlatLogoActivity$2.class,
                        "$$robo$$com_android_internal_app_PlatLogoActivity_2$__constructor__", constructorType(),
                        PlatLogoActivity$2.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Has no receiver parameter, because findSpecial supplies it.
     */
    private static MethodType constructorType() {
        Class<?>[] parameters = {PlatLogoActivity.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * The site goes in slot 3, linked from the shared bootstrap and the handle in slot 4.
     */
    private static void invokeOnTimeUpdate(PlatLogoActivity$2 target, TimeAnimator animator, long totalTime,
            long deltaTime) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onTimeUpdate",
                                onTimeUpdateSiteType(), onTimeUpdateHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }
        // The longs stay primitive to match the exact site type (PlatLogoActivity$2, TimeAnimator,
        // long, long)void that invokeExact demands.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, animator, totalTime, deltaTime);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType onTimeUpdateSiteType() {
        Class<?>[] parameters = {PlatLogoActivity$2.class, TimeAnimator.class, long.class, long.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 4 holds the private tick handler; with the receiver prepended, its type equals
     * onTimeUpdateSiteType.
     */
    private static MethodHandle onTimeUpdateHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(PlatLogoActivity$2.class,
                        "$$robo$$com_android_internal_app_PlatLogoActivity_2$onTimeUpdate", onTimeUpdateType(),
                        PlatLogoActivity$2.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(4, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType onTimeUpdateType() {
        Class<?>[] parameters = {TimeAnimator.class, long.class, long.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Links through bootstrapInit from slot 6 with only lookup, name and type, and caches the site
     * in slot 5. Its target maps the instance to the value stored in __robo_data__.
     */
    private static Object invokeInitializing(PlatLogoActivity$2 target) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing",
                                initializingSiteType()),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(5, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 6 holds InvokeDynamicSupport.bootstrapInit, resolved with the three-parameter type from
     * initBootstrapType.
     */
    private static MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                                initBootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(6, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initializingSiteType() {
        Class<?>[] parameters = {PlatLogoActivity$2.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Holds a linked call site or method handle, or the error raised while linking it.
    private static final class Linkage {

        /**
         * Indices 0 to 6 follow the slot numbers used above; a null entry means the item is not
         * linked yet.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells =
            new java.util.concurrent.atomic.AtomicReferenceArray<>(7);

        /**
         * Either a CallSite or a MethodHandle; left null whenever error is set.
         */
        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first Linkage put into a slot survives compareAndSet. A thread that loses the
         * race receives the winner's entry, so all callers share one result.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the stored error on each call rather than returning null.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Accepts the bootstrap's result only if it is a CallSite whose target type equals
         * args[2]. Errors propagate as they are; other throwables are wrapped in
         * BootstrapMethodError, a LinkageError, so the callers cache them.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                Object callSite = bootstrap.invokeWithArguments(args);
                if (!(callSite instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                if (!((java.lang.invoke.CallSite) callSite).getTarget().type().equals(args[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return callSite;
            } catch (Error e) {
                // preserve error type
                throw e;
            } catch (Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        /**
         * Checks that the bootstrap has at least two parameters with a Lookup first, then converts
         * its result to class args[2] through an identity handle.
         */
        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0)
                                != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new java.lang.BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                // preserve error type
                throw e;
            } catch (Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        /**
         * Returns a LinkageError cause directly. Otherwise it maps access, missing-method and
         * missing-field exceptions to the matching Error, and anything else to
         * IncompatibleClassChangeError, keeping the message.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }

            LinkageError linkageErr =
                    new java.lang.IncompatibleClassChangeError(e.getMessage());

            if (e instanceof java.lang.IllegalAccessException) {
                linkageErr = new java.lang.IllegalAccessError(e.getMessage());
            }

            if (e instanceof java.lang.NoSuchMethodException) {
                linkageErr = new java.lang.NoSuchMethodError(e.getMessage());
            }

            if (e instanceof java.lang.NoSuchFieldException) {
                linkageErr = new java.lang.NoSuchFieldError(e.getMessage());
            }
            // Keeps the wrapped cause if any, else the exception itself, as the new error's cause.
            linkageErr.initCause(e.getCause() == null ? e : e.getCause());

            return linkageErr;
        }

        // Rethrows any throwable unchanged, checked or not.
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // Because T is erased, t leaves with its real type; the declared RuntimeException only
            // lets callers write throw pass(t).
            throw (T) t;
        }
    }
}
