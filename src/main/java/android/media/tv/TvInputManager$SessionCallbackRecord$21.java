/*
 * Holds a time-shift mode so that running it calls onTimeShiftMode on a
 * TvInputManager.SessionCallbackRecord's session callback, passing the record's session and the
 * mode. Construction stores the record and mode, fills the Robolectric data slot, then invokes a
 * private constructor hook, and run() reaches the private body that makes the callback. Both of
 * these steps, and the data initialization, go through call sites produced by Robolectric
 * InvokeDynamicSupport bootstrap methods. These are linked lazily into Linkage.cells, a static
 * array shared by all instances of this class. Once a cell holds a site, handle or error, that
 * entry is reused from then on.
 */
package android.media.tv;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TvInputManager$SessionCallbackRecord$21 implements Runnable, ShadowedObject {
    /**
     * Filled once from the "initializing" call site by $$robo$init(); $$robo$getData() hands it
     * out.
     */
    public transient Object __robo_data__;
    int val$mode;
    TvInputManager.SessionCallbackRecord this$0;

    /**
     * Empty body that the constructor call site targets through constructorHandle().
     */
    private void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_21$__constructor__(TvInputManager.SessionCallbackRecord this$0,
            int mode) {}

    /**
     * The mode is forwarded unchanged, with no range check, and the callback and session are read
     * from this$0 at call time.
     */
    private final void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_21$run() {
        this$0.mSessionCallback.onTimeShiftMode(this$0.mSession, val$mode);
    }

    private void __constructor__(TvInputManager.SessionCallbackRecord record, int mode) {
        $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_21$__constructor__(record, mode);
    }

    /**
     * The record and mode are stored before any call site runs, so code reached from $$robo$init()
     * or the hook finds them set; the data slot is filled before the hook runs.
     */
    TvInputManager$SessionCallbackRecord$21(TvInputManager.SessionCallbackRecord record, int mode) {
        this$0 = record;
        val$mode = mode;
        $$robo$init();
        constructorSite(this, record, mode);
    }

    @Override
    public void run() {
        // Dispatch goes through the call site in cell 3, not straight to the private body, so the
        // target returned by bootstrap is what executes.
        runSite(this);
    }

    /**
     * Links cell 0 on first use from the bootstrap handle, the name "__constructor__",
     * constructorType() and the direct hook handle. invokeExact requires the arguments' static
     * types to be exactly (instance, record, int).
     */
    private static void constructorSite(TvInputManager$SessionCallbackRecord$21 instance,
            TvInputManager.SessionCallbackRecord record, int mode) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(),
                                constructorHandle(), 0),
                        null);
            } catch (LinkageError e) {
                // A failed bootstrap is stored, so later constructions throw the same error
                // without relinking.
                linked = Linkage.keep(0, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, record, mode);
        } catch (Throwable e) {
            // Any throwable from the target, checked or not, propagates as is.
            throw Linkage.pass(e);
        }
    }

    /**
     * Cell 1 caches the InvokeDynamicSupport.bootstrap handle used by both the constructor and run
     * sites.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                // Converts the reflective exception into a LinkageError so it fits the cell and is
                // thrown unchecked by get().
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The receiver is the first parameter because the site's target receives the instance
     * explicitly.
     */
    private static MethodType constructorType() {
        Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$21.class,
                TvInputManager.SessionCallbackRecord.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial binds the private hook itself, without virtual dispatch. Example: from
     * constructorTargetType() (SessionCallbackRecord, int)void it yields
     * (TvInputManager$SessionCallbackRecord$21, SessionCallbackRecord, int)void, matching
     * constructorType() so that Linkage.site accepts the site.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(TvInputManager$SessionCallbackRecord$21.class,
                        "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_21$__constructor__",
                        constructorTargetType(), TvInputManager$SessionCallbackRecord$21.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorTargetType() {
        Class<?>[] parameters = {TvInputManager.SessionCallbackRecord.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same scheme as the constructor site: cell 3 stores the run site, linked from runType() and
     * the handle in cell 4.
     */
    private static void runSite(TvInputManager$SessionCallbackRecord$21 instance) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", runType(), runHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType runType() {
        Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$21.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle runHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(TvInputManager$SessionCallbackRecord$21.class,
                        "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_21$run", runNoArgType(),
                        TvInputManager$SessionCallbackRecord$21.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(4, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType runNoArgType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 5 stores the "initializing" site and cell 6 its bootstrapInit handle; this bootstrap
     * receives only the lookup, name and type. The (Object) cast keeps the invokeExact return type
     * equal to initType().
     */
    private static Object initSite(TvInputManager$SessionCallbackRecord$21 instance) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initType()),
                        null);
            } catch (LinkageError e) {
                linked = Linkage.keep(5, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                                bootstrapInitType()),
                        null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(6, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initType() {
        Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$21.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each lazily linked call site or method handle, or the error met while linking it.
    private static final class Linkage {
        /**
         * Indices 0 to 6 match the cells used above; null means the entry is not linked yet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first compareAndSet per cell succeeds, and the re-read returns that stored
         * entry, so racing threads all share one result.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * constants[2] is always the MethodType passed after the lookup and name. Example: for the
         * constructor, (lookup, "__constructor__", constructorType(), constructorHandle(), 0) must
         * yield a CallSite whose target type equals constructorType(). Errors are rethrown and
         * other throwables are wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... constants) {
            try {
                Object result = bootstrap.invokeWithArguments(constants);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(constants[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... constants) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) constants[2]).invoke(bootstrap.invokeWithArguments(constants));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to their matching errors, and
         * anything else maps to IncompatibleClassChangeError. The new error's cause is the
         * exception's cause, or the exception itself if it has none.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                result = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(e.getMessage());
            }
            result.initCause(e.getCause() == null ? e : e.getCause());
            return result;
        }

        @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
        })
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T) e;
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Guarded by null, so the "initializing" site runs at most once per instance that gets a
     * non-null result.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    /**
     * Sets up only the data slot, leaving this$0 null and the mode 0.
     */
    public TvInputManager$SessionCallbackRecord$21() {
        $$robo$init();
    }
}
