/*
 * Reports a session's available playback speeds to its callback in ascending order, with the
 * constructor, run and per-instance setup each routed through a call site built by Robolectric's
 * InvokeDynamicSupport bootstrap methods. The two-argument constructor stores the session and
 * array, fills __robo_data__ through the "initializing" site, then calls the "__constructor__"
 * site. run calls the "run" site, whose target handle is the private body that sorts and notifies.
 * Each site and handle is linked on first use and cached in the static Linkage cells, and a
 * linking failure is cached the same way and rethrown on every later use.
 */
package android.media.tv;

import android.os.RemoteException;
import android.util.Log;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TvInputService$Session$22 implements Runnable, ShadowedObject {
    /**
     * Holds the result of the "initializing" call site, set once by $$robo$init and returned by
     * $$robo$getData; being transient, Java serialization skips it.
     */
    public transient Object __robo_data__;
    /**
     * Stored by reference, so the in-place sort in the run body also reorders the caller's array.
     */
    float[] speeds;
    TvInputService.Session session;

    private void $$robo$$android_media_tv_TvInputService_Session_22$__constructor__(TvInputService.Session session, float[] speeds) {
    }

    /**
     * Nothing is sent when the session has no callback. A RemoteException from the callback is
     * logged as a warning and not rethrown, so run finishes normally.
     */
    private final void $$robo$$android_media_tv_TvInputService_Session_22$run() {
        try {
            if (session.mSessionCallback != null) {
                // Sorts ascending, e.g. {2.0, 0.5, 1.0} becomes {0.5, 1.0, 2.0}; float sorting
                // puts -0.0 before 0.0 and NaN last, and a null array throws NullPointerException
                // here.
                Arrays.sort(speeds);
                session.mSessionCallback.onAvailableSpeeds(speeds);
            }
        } catch (RemoteException e) {
            Log.w("TvInputService", "error in notifyAvailableSpeeds", e);
        }
    }

    private void __constructor__(TvInputService.Session session, float[] speeds) {
        $$robo$$android_media_tv_TvInputService_Session_22$__constructor__(session, speeds);
    }

    /**
     * Fields are set before $$robo$init and the constructor site run, so both already see session
     * and speeds.
     */
    TvInputService$Session$22(TvInputService.Session session, float[] speeds) {
        this.session = session;
        this.speeds = speeds;
        $$robo$init();
        callConstructor(this, session, speeds);
    }

    @Override
    public void run() {
        callRun(this);
    }

    public TvInputService$Session$22() {
        $$robo$init();
    }

    /**
     * The null check means the "initializing" site runs at most once per instance even if this is
     * called again.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = callInitializing(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Uses cell 0. The first call links the site by passing the bootstrap handle, a lookup, the
     * name, type$0, the constructor target and 0 to Linkage.site; a LinkageError is cached so each
     * later call throws it again instead of relinking. invokeExact needs the exact
     * (TvInputService$Session$22, Session, float[])void type, which Linkage.site already checked
     * against type$0.
     */
    private static void callConstructor(TvInputService$Session$22 self, TvInputService.Session session, float[] speeds) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", type$0(), constructorTarget(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, session, speeds);
        } catch (Throwable thrown) {
            // pass always throws, rethrowing the original throwable unwrapped, so the throw
            // keyword here is never reached.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 1 and is shared by the constructor and run sites. A reflective failure is
     * converted to a LinkageError by Linkage.failure and cached.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$2()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Matches the arguments handed to Linkage.site: lookup, name, call-site type, target handle
     * and an int, returning a CallSite.
     */
    private static MethodType type$2() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The receiver is the first parameter because the site target is invoked with self passed
     * explicitly.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {TvInputService$Session$22.class, TvInputService.Session.class, float[].class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 2. findSpecial with this class as caller gives a handle to the private constructor
     * body without virtual dispatch; its type is the receiver followed by type$1, which equals
     * type$0.
     */
    private static MethodHandle constructorTarget() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(TvInputService$Session$22.class,
                        "$$robo$$android_media_tv_TvInputService_Session_22$__constructor__", type$1(),
                        TvInputService$Session$22.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$1() {
        Class<?>[] parameters = {TvInputService.Session.class, float[].class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 3 and follows the same link-once, cache-failure pattern as callConstructor, with
     * runTarget as the site's target.
     */
    private static void callRun(TvInputService$Session$22 self) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", type$3(), runTarget(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {TvInputService$Session$22.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 4; the handle points at the private run body, and findSpecial prepends the
     * receiver so its type matches type$3.
     */
    private static MethodHandle runTarget() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(TvInputService$Session$22.class,
                        "$$robo$$android_media_tv_TvInputService_Session_22$run", type$4(),
                        TvInputService$Session$22.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Empty because findSpecial adds the receiver itself, giving (TvInputService$Session$22)void.
     */
    private static MethodType type$4() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 5. Unlike the other sites this one gets no target handle, only lookup, name and
     * type$5, and its Object result becomes __robo_data__.
     */
    private static Object callInitializing(TvInputService$Session$22 self) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", type$5()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 6; the "bootstrapInit" method is looked up with the three-argument type$6.
     */
    private static MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$6()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {TvInputService$Session$22.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Lazily links and caches the call sites and method handles used above, one cell each.
    private static final class Linkage {
        /**
         * Seven fixed slots shared by all instances: 0 constructor site, 1 bootstrap handle, 2
         * constructor target, 3 run site, 4 run target, 5 initializing site, 6 init bootstrap
         * handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);

        /**
         * Set on success; the entries stored on failure carry null here and a non-null error.
         */
        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * arguments[2] is the call-site type because arguments start with lookup and name. A
         * non-CallSite result or a target of another type is rejected; Errors pass through and
         * other throwables are wrapped in BootstrapMethodError, a LinkageError, so callers can
         * cache them.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Throwing the stored error makes a cached failure repeat on every use.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * compareAndSet installs an entry only into an empty slot; if two threads race, the
         * loser's entry is dropped and both return the winner's, so all callers use one cached
         * result.
         */
        static Linkage keep(int location, Object value, LinkageError error) {
            cells.compareAndSet(location, null, new Linkage(value, error));
            return cells.get(location);
        }

        /**
         * A LinkageError cause is returned as is; otherwise IllegalAccessException maps to
         * IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
         * NoSuchFieldError, anything else to IncompatibleClassChangeError, with the cause set to
         * e's cause or to e.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                result = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                result = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                result = new NoSuchFieldError(e.getMessage());
            result.initCause((e.getCause() == null ? e : e.getCause()));
            return result;
        }

        /**
         * The cast to T is erased, so any throwable, checked ones included, is thrown unchanged;
         * the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
