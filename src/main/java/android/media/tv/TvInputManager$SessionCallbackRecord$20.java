/*
 * Wraps a cueing-message availability flag so that running it calls onCueingMessageAvailability on
 * a TvInputManager.SessionCallbackRecord's session callback, with the record's session and that
 * flag. The constructor stores the record and flag, fills the Robolectric data slot, then calls
 * the private constructor hook. run() likewise reaches the private run body only through a call
 * site. Each call site comes from a Robolectric InvokeDynamicSupport bootstrap method, is linked
 * on first use and is cached in Linkage.cells, which every instance of this class shares. A
 * linking failure is cached too and rethrown on each later call.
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

public class TvInputManager$SessionCallbackRecord$20 implements Runnable, ShadowedObject {
    /**
     * Per-instance data from the "initializing" call site; $$robo$init() sets it once and
     * $$robo$getData() returns it.
     */
    public transient Object __robo_data__;
    boolean val$available;
    TvInputManager.SessionCallbackRecord this$0;

    /**
     * Target of the constructor call site, reached only through constructorHandle() with this as
     * the receiver; its body is empty.
     */
    private void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_20$__constructor__(TvInputManager.SessionCallbackRecord this$0,
            boolean available) {}

    /**
     * Reads the record's session callback and session when it runs, so it relies on this$0 having
     * been set by the two-argument constructor.
     */
    private final void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_20$run() {
        this$0.mSessionCallback.onCueingMessageAvailability(this$0.mSession, val$available);
    }

    private void __constructor__(TvInputManager.SessionCallbackRecord record, boolean available) {
        $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_20$__constructor__(record, available);
    }

    /**
     * The fields are assigned before $$robo$init() and the constructor site, so anything those
     * calls run already sees the record and flag. The data slot is filled before the hook, so the
     * hook sees it as well.
     */
    TvInputManager$SessionCallbackRecord$20(TvInputManager.SessionCallbackRecord record, boolean available) {
        this$0 = record;
        val$available = available;
        $$robo$init();
        constructorSite(this, record, available);
    }

    @Override
    public void run() {
        // Goes through the cached call site rather than calling the private body directly, so
        // whatever target the bootstrap method chose is what runs.
        runSite(this);
    }

    /**
     * Cell 0 holds the constructor call site. The bootstrap gets the lookup, the name
     * "__constructor__", constructorType() and the direct handle to the private hook. invokeExact
     * then needs static argument types exactly matching constructorType(): instance, record and
     * boolean.
     */
    private static void constructorSite(TvInputManager$SessionCallbackRecord$20 instance,
            TvInputManager.SessionCallbackRecord record, boolean available) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(),
                                constructorHandle(), 0),
                        null);
            } catch (LinkageError e) {
                // Caches the failure, so every later construction rethrows the same error instead
                // of retrying the bootstrap.
                linked = Linkage.keep(0, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, record, available);
        } catch (Throwable e) {
            // Rethrows whatever the target throws without wrapping it, checked exceptions
            // included.
            throw Linkage.pass(e);
        }
    }

    /**
     * Cell 1 holds the handle to InvokeDynamicSupport.bootstrap, which the constructor and run
     * sites share.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                // A reflective failure is turned into the matching LinkageError, so the cell can
                // store it and get() can throw it unchecked.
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
     * The instance comes first because the call site's target takes the receiver as an explicit
     * argument.
     */
    private static MethodType constructorType() {
        Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$20.class,
                TvInputManager.SessionCallbackRecord.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial with this class as the caller binds exactly the private hook, with no virtual
     * dispatch. Example: constructorTargetType() is (SessionCallbackRecord, boolean)void, and the
     * returned handle is (TvInputManager$SessionCallbackRecord$20, SessionCallbackRecord,
     * boolean)void. That equals constructorType(), the type Linkage.site checks the site against.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(TvInputManager$SessionCallbackRecord$20.class,
                        "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_20$__constructor__",
                        constructorTargetType(), TvInputManager$SessionCallbackRecord$20.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorTargetType() {
        Class<?>[] parameters = {TvInputManager.SessionCallbackRecord.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 3 holds the run call site, built like the constructor site but from runType() and
     * runHandle(); cell 4 holds that handle.
     */
    private static void runSite(TvInputManager$SessionCallbackRecord$20 instance) {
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
        Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$20.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle runHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(TvInputManager$SessionCallbackRecord$20.class,
                        "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_20$run", runNoArgType(),
                        TvInputManager$SessionCallbackRecord$20.class), null);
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
     * Cells 5 and 6 hold the "initializing" call site and its bootstrapInit handle. Unlike the
     * other sites, this bootstrap gets only the lookup, name and type, with no direct handle. The
     * (Object) cast makes the call's return type match initType() exactly, as invokeExact
     * requires.
     */
    private static Object initSite(TvInputManager$SessionCallbackRecord$20 instance) {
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
        Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$20.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each lazily linked call site or method handle, or the error met while linking it.
    private static final class Linkage {
        /**
         * Seven slots, indexed 0 to 6 by the site and handle methods above; a null slot means not
         * yet linked.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first writer for a cell win. A thread that loses the race
         * gets the winner's entry back, so every caller ends up with one call site, handle or
         * error per cell.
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
         * The constants are the lookup, name, type and any extra arguments, so constants[2] is the
         * expected MethodType. Example: for run they are (lookup, "run", runType(), runHandle(),
         * 0), and the returned site's target must have type runType(). Errors pass through
         * unchanged; any other throwable becomes a BootstrapMethodError.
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
         * Uses the cause directly when it is already a LinkageError. Otherwise it picks the error
         * matching the exception type, defaulting to IncompatibleClassChangeError. Example: a
         * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
         * exception.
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
     * The null check keeps "initializing" from running twice for one instance, for example when a
     * constructor and a later call both reach here.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    /**
     * Only fills the data slot; this$0 stays null and the flag stays false.
     */
    public TvInputManager$SessionCallbackRecord$20() {
        $$robo$init();
    }
}
