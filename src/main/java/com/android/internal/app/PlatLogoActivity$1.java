/*
 * Routes touch events to a PlatLogoActivity: a press measures touch pressure and then starts the
 * warp, and a release or cancel stops it. Neither the public onTouch nor the activity-taking
 * constructor runs its body directly. Each goes through a static invoke helper that links a
 * CallSite once through Robolectric's InvokeDynamicSupport bootstrap, caches it in a slot of
 * Linkage.cells, and calls the site's target, which is handed a findSpecial handle to the private
 * $$robo$$ method. Both constructors fill __robo_data__ through a separate initializing site
 * before anything else is linked.
 */
package com.android.internal.app;

import android.view.MotionEvent;
import android.view.View;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class PlatLogoActivity$1 implements View.OnTouchListener, ShadowedObject
{
    /**
     * Holds the value returned by the initializing call site. It is transient, so it is not
     * serialized, and $$robo$init assigns it only while it is still null.
     */
    @SuppressWarnings("UnusedDeclaration")
    public transient Object __robo_data__;
    /**
     * Receives the pressure and warp calls from the touch handler. It is assigned before
     * $$robo$init, so it is already set when the initializing and constructor sites run.
     */
    PlatLogoActivity activity;

    /**
     * Returns true for every action, so the listener consumes the whole gesture. Actions other
     * than DOWN, UP and CANCEL, such as MOVE, do nothing.
     */
    private final boolean $$robo$$com_android_internal_app_PlatLogoActivity_1$onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Pressure is read from the DOWN event itself, before startWarp runs.
                activity.measureTouchPressure(event);
                activity.startWarp();
                break;
            // CANCEL falls through to UP, so a gesture taken away from the view also stops the
            // warp.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.stopWarp();
                break;
        }
        return true;
    } // touch listener


    /**
     * The empty body is the method that constructorHandle finds by this exact name, so renaming it
     * makes the lookup for slot 2 fail.
     */
    private void $$robo$$com_android_internal_app_PlatLogoActivity_1$__constructor__(PlatLogoActivity activity){
    }

    private void __constructor__(PlatLogoActivity activity) {
        $$robo$$com_android_internal_app_PlatLogoActivity_1$__constructor__(activity);
    }

    PlatLogoActivity$1(PlatLogoActivity activity) {
        this.activity = activity;
        $$robo$init();
        // Runs after activity and __robo_data__ are set; the site type is (PlatLogoActivity$1,
        // PlatLogoActivity)void.
        invokeConstructor(this, activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The result comes from whatever target the bootstrap linked into slot 3, not from a
        // direct call to the private handler.
        return invokeOnTouch(this, v, event);
    }

    /**
     * Leaves activity null, so it must be assigned before a DOWN, UP or CANCEL event reaches the
     * private handler.
     */
    public PlatLogoActivity$1() {
        $$robo$init();
    }

    /**
     * Safe to call from both constructor paths: once __robo_data__ is non-null, later calls do
     * nothing.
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
    private static void invokeConstructor(PlatLogoActivity$1 target, PlatLogoActivity activity) {
        // Slot 0 caches the linked site; on first use, site calls the bootstrap with (lookup,
        // name, site type, target handle, 0) and keep stores the result. A LinkageError is stored
        // in the slot as well, so every later call rethrows that same error without trying to link
        // again.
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
            // The target's throwables leave unchanged through pass, so checked exceptions from
            // invokeExact need no throws clause here.
            throw Linkage.pass(t);
        }
    }

    /**
     * Resolves InvokeDynamicSupport.bootstrap once into slot 1. The constructor and onTouch sites
     * share it.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                // Reflective exceptions are turned into a LinkageError by failure, so the slot
                // stores one error type and get rethrows it.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The parameter order must match the arguments that site passes: lookup, name, site type,
     * target handle and the int 0.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Lists the receiver first; site rejects a call site whose target type differs from this one.
     */
    private static MethodType constructorSiteType() {
        Class<?>[] parameters = {PlatLogoActivity$1.class, PlatLogoActivity.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * With this class as caller, findSpecial gives a handle to the private method without virtual
     * dispatch. The handle's type gains the receiver as its first parameter, giving
     * (PlatLogoActivity$1, PlatLogoActivity)void, which equals constructorSiteType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(PlatLogoActivity$1.class,
                        "$$robo$$com_android_internal_app_PlatLogoActivity_1$__constructor__", constructorType(),
                        PlatLogoActivity$1.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Leaves out the receiver, which findSpecial adds.
     */
    private static MethodType constructorType() {
        Class<?>[] parameters = {PlatLogoActivity.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Follows the constructor pattern: the site goes in slot 3, built from the shared bootstrap
     * and the handle in slot 4.
     */
    private static boolean invokeOnTouch(PlatLogoActivity$1 target, View view, MotionEvent event) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onTouch", onTouchSiteType(),
                                onTouchHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }
        try {
            // invokeExact needs the exact shape (PlatLogoActivity$1, View, MotionEvent)boolean,
            // which the argument types and the (boolean) cast provide.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, view, event);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType onTouchSiteType() {
        Class<?>[] parameters = {PlatLogoActivity$1.class, View.class, MotionEvent.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Resolves the private touch handler into slot 4; after the receiver is added, its type equals
     * onTouchSiteType.
     */
    private static MethodHandle onTouchHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(PlatLogoActivity$1.class,
                        "$$robo$$com_android_internal_app_PlatLogoActivity_1$onTouch", onTouchType(),
                        PlatLogoActivity$1.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(4, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType onTouchType() {
        Class<?>[] parameters = {View.class, MotionEvent.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Uses the separate bootstrapInit from slot 6, which receives only lookup, name and type, and
     * caches the site in slot 5. The target takes the instance and returns the value stored in
     * __robo_data__.
     */
    private static Object invokeInitializing(PlatLogoActivity$1 target) {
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
     * Resolves InvokeDynamicSupport.bootstrapInit once into slot 6; its three-parameter type comes
     * from initBootstrapType.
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
        Class<?>[] parameters = {PlatLogoActivity$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Holds a linked call site or method handle, or the error raised while linking it.
    private static final class Linkage {

        /**
         * Seven slots, indices 0 to 6, one per linked item in the numbering the methods above use;
         * null means not yet linked.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells =
            new java.util.concurrent.atomic.AtomicReferenceArray<>(7);

        /**
         * The linked CallSite or MethodHandle; null when error is set.
         */
        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps only the first Linkage stored in a slot. If two threads link slot 3
         * at once, the second thread's result is dropped and both get the first entry back, so all
         * callers share one site or one error.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * Throws the stored error on each call, so a failed link fails the same way every time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with args as given, then checks that the result is a CallSite whose
         * target type equals args[2], the site type. Errors pass through unchanged; any other
         * Throwable becomes a BootstrapMethodError, which is a LinkageError, so the invoke helpers
         * can cache it.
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
         * Requires a bootstrap with at least two parameters whose first parameter is Lookup. It
         * then passes the bootstrap's result through an identity handle of class args[2], which
         * converts the result to that class.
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
         * A LinkageError cause is returned as is. Otherwise IllegalAccessException maps to
         * IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
         * NoSuchFieldError, and anything else to IncompatibleClassChangeError, each keeping the
         * original message.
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
            // The cause is the wrapped cause when there is one, else the exception itself, so the
            // lookup failure's trace is kept.
            linkageErr.initCause(e.getCause() == null ? e : e.getCause());

            return linkageErr;
        }

        // Rethrows any throwable unchanged, checked or not.
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The cast to T is erased, so t is thrown with its real type; the RuntimeException
            // return type only lets callers write throw pass(t).
            throw (T) t;
        }
    }
}
