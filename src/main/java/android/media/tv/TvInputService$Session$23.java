/*
 * Sends a session's signal strength to its callback, with construction, run and per-instance setup
 * each going through call sites built by Robolectric's InvokeDynamicSupport bootstrap methods. The
 * two-argument constructor stores the session and strength, runs $$robo$init to fill __robo_data__
 * through the "initializing" site, then calls the "__constructor__" site. run calls the "run"
 * site, whose target is the private body that does the notifying. Handles and sites are linked on
 * first use and cached in the static Linkage cells; a failure is cached too and rethrown on each
 * later use.
 */
package android.media.tv;

import android.os.RemoteException;
import android.util.Log;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TvInputService$Session$23 implements Runnable, ShadowedObject {
    /**
     * Filled once by $$robo$init from the "initializing" call site and returned by $$robo$getData;
     * transient keeps it out of Java serialization.
     */
    public transient Object __robo_data__;

    /**
     * Passed to the callback exactly as given; no range check is made here.
     */
    int strength;

    TvInputService.Session session;

    private void $$robo$$android_media_tv_TvInputService_Session_23$__constructor__(TvInputService.Session session, int strength) {
    }

    /**
     * With no callback set the value is dropped. A RemoteException is logged as a warning rather
     * than rethrown, so run returns normally.
     */
    private final void $$robo$$android_media_tv_TvInputService_Session_23$run() {
        try {
            if (session.mSessionCallback != null) {
                session.mSessionCallback.onSignalStrength(strength);
            }
        } catch (RemoteException e) {
            Log.w("TvInputService", "error in notifySignalStrength", e);
        }
    }

    private void __constructor__(TvInputService.Session session, int strength) {
        $$robo$$android_media_tv_TvInputService_Session_23$__constructor__(session, strength);
    }

    /**
     * Assigning the fields first means $$robo$init and the constructor site both run with session
     * and strength already set.
     */
    TvInputService$Session$23(TvInputService.Session session, int strength) {
        this.session = session;
        this.strength = strength;
        $$robo$init();
        callConstructor(this, session, strength);
    }

    @Override
    public void run() {
        callRun(this);
    }

    public TvInputService$Session$23() {
        $$robo$init();
    }

    /**
     * Guarded by the null check, so repeat calls do not rerun the "initializing" site.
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
     * Uses cell 0. On first use the site is linked with the bootstrap handle, a lookup, the name,
     * type$0, constructorTarget and 0; a LinkageError is stored so later calls rethrow it rather
     * than retry. invokeExact needs exactly (TvInputService$Session$23, Session, int)void, which
     * Linkage.site verified.
     */
    private static void callConstructor(TvInputService$Session$23 self, TvInputService.Session session, int strength) {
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
            ((CallSite) linked.get()).getTarget().invokeExact(self, session, strength);
        } catch (Throwable thrown) {
            // pass throws the original throwable unwrapped and never returns, so this throw is
            // never reached.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 1; both the constructor and run sites reuse this handle. Reflective failures
     * become LinkageErrors through Linkage.failure.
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
     * Lines up with what Linkage.site passes: lookup, name, site type, target handle and an int,
     * returning CallSite.
     */
    private static MethodType type$2() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$0() {
        Class<?>[] parameters = {TvInputService$Session$23.class, TvInputService.Session.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 2. findSpecial with this class as caller binds the private constructor body
     * directly; the receiver is prepended to type$1, giving the same type as type$0.
     */
    private static MethodHandle constructorTarget() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(TvInputService$Session$23.class,
                        "$$robo$$android_media_tv_TvInputService_Session_23$__constructor__", type$1(),
                        TvInputService$Session$23.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$1() {
        Class<?>[] parameters = {TvInputService.Session.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 3, linked like the constructor site but with runTarget and type$3.
     */
    private static void callRun(TvInputService$Session$23 self) {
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
        Class<?>[] parameters = {TvInputService$Session$23.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 4; findSpecial adds the receiver to the empty type$4, so the handle's type equals
     * type$3.
     */
    private static MethodHandle runTarget() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(TvInputService$Session$23.class,
                        "$$robo$$android_media_tv_TvInputService_Session_23$run", type$4(),
                        TvInputService$Session$23.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 5. This site is built by bootstrapInit from only lookup, name and type$5, with no
     * target handle, and returns the Object stored in __robo_data__.
     */
    private static Object callInitializing(TvInputService$Session$23 self) {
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
     * Uses cell 6; bootstrapInit is looked up with the three-parameter type$6.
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
        Class<?>[] parameters = {TvInputService$Session$23.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Lazily links and caches the call sites and method handles used above, one cell each.
    private static final class Linkage {
        /**
         * Static slots shared by every instance, fixed by index: 0 constructor site, 1 bootstrap,
         * 2 constructor target, 3 run site, 4 run target, 5 initializing site, 6 init bootstrap.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);

        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Index 2 of arguments is the expected site type. A result that is not a CallSite, or
         * whose target type differs, is rejected; Errors are rethrown and other throwables wrapped
         * in BootstrapMethodError so callers can cache them.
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
         * A stored error is thrown on every call, so one failed link fails every later use of that
         * slot.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * Only the first entry written to a slot is kept; a racing writer gets back the entry
         * already there, so every caller shares one result.
         */
        static Linkage keep(int location, Object value, LinkageError error) {
            cells.compareAndSet(location, null, new Linkage(value, error));
            return cells.get(location);
        }

        /**
         * Returns a LinkageError cause directly; otherwise picks IllegalAccessError,
         * NoSuchMethodError or NoSuchFieldError by exception type, defaulting to
         * IncompatibleClassChangeError, with e's cause, or e itself, as its cause.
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
         * Because the cast to T is erased, the throwable escapes unchanged, checked or not, and
         * the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
