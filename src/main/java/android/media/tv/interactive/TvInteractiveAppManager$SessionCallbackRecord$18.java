/*
 * Carries one stop-recording request for a session callback record. The constructor stores the
 * record and the recording id, and run later hands them to the record's callback as
 * onRequestStopRecording(mSession, recordingId). Neither step calls its private body directly:
 * each goes through a call site that Robolectric's InvokeDynamicSupport builds on first use and
 * that is given a handle to the matching body. The nested Linkage$ keeps those sites and handles
 * in seven atomic cells. Only the first stored result per cell is kept, and a link failure is
 * stored and thrown again on each later call.
 */
package android.media.tv.interactive;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Instrumented runnable that forwards a stop-recording request to the session callback.
 */
public class TvInteractiveAppManager$SessionCallbackRecord$18 implements Runnable, ShadowedObject {
    /**
     * Holds the per-instance value from the "initializing" call site. It is transient, so Java
     * serialization skips it, and $$robo$init fills it only while it is still null.
     */
    public transient Object __robo_data__;
    /**
     * Read by the private run body and passed on unchanged. It stays null when the no-argument
     * constructor is used.
     */
    String val$recordingId;
    /**
     * The owning record whose mSessionCallback and mSession the run body reads. It is null after
     * the no-argument constructor, so reaching the run body on such an instance throws
     * NullPointerException.
     */
    TvInteractiveAppManager.SessionCallbackRecord this$0;

    private void $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_18$__constructor__(TvInteractiveAppManager.SessionCallbackRecord record,
            String recordingId) {}

    /**
     * Reached only as the target behind the "run" call site, through handle$2.
     */
    private final void $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_18$run() {
        this$0.mSessionCallback.onRequestStopRecording(this$0.mSession, val$recordingId);
    }

    private void __constructor__(TvInteractiveAppManager.SessionCallbackRecord record, String recordingId) {
        $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_18$__constructor__(record, recordingId);
    }

    /**
     * Both fields are stored before $$robo$init and the linked constructor call, so whatever those
     * calls reach already sees the record and the id.
     */
    TvInteractiveAppManager$SessionCallbackRecord$18(TvInteractiveAppManager.SessionCallbackRecord record, String recordingId) {
        this$0 = record;
        val$recordingId = recordingId;
        $$robo$init();
        site$0(this, record, recordingId);
    }

    @Override
    public void run() {
        // Goes through cell 3's call site rather than the private body. The first call therefore
        // links the site, and a cached link error is rethrown here on every call.
        site$1(this);
    }

    /**
     * Sets up only the data slot; both captured fields stay null.
     */
    public TvInteractiveAppManager$SessionCallbackRecord$18() {
        $$robo$init();
    }

    /**
     * The null check makes repeated calls harmless, because the first value site$2 returned stays
     * in place.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = site$2(this);
        }
    }

    /**
     * Returns null until $$robo$init has stored a value.
     */
    public Object $$robo$getData() {
        return __robo_data__;
    }

    private static void site$0(TvInteractiveAppManager$SessionCallbackRecord$18 target,
            TvInteractiveAppManager.SessionCallbackRecord record, String recordingId) {
        // On first use, links cell 0 from the bootstrap handle in cell 1, the site name
        // "__constructor__", site type type$1, handle$1 to the empty private constructor body, and
        // the int 0. Only LinkageError is caught because Linkage$.site turns every non-Error
        // failure into BootstrapMethodError, which is one.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        // invokeExact needs the static argument types to be exactly (this class,
        // SessionCallbackRecord, String). That is the type Linkage$.site already checked the
        // target against.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, record, recordingId);
        } catch (Throwable thrown) {
            // Whatever the target throws, checked or not, leaves unchanged even though this method
            // declares no exceptions.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Handle to InvokeDynamicSupport.bootstrap, cached in cell 1 and shared by the constructor and
     * run sites. A ReflectiveOperationException from the lookup is turned into a LinkageError by
     * failure, so it is cached like any other link error.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // The order is lookup, site name, site type, the handle to the private body, and the
        // trailing int, which both sites here pass as 0.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$1() {
        // The receiver comes first. findSpecial on the two-parameter type$2 adds the receiver in
        // front, which yields exactly (this class, SessionCallbackRecord, String) returning void.
        Class<?>[] parameters = {TvInteractiveAppManager$SessionCallbackRecord$18.class,
                TvInteractiveAppManager.SessionCallbackRecord.class, String.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial with this class as caller binds the private constructor body without virtual
     * dispatch. The result is cached in cell 2.
     */
    private static MethodHandle handle$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(TvInteractiveAppManager$SessionCallbackRecord$18.class,
                        "$$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_18$__constructor__",
                        type$2(), TvInteractiveAppManager$SessionCallbackRecord$18.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {TvInteractiveAppManager.SessionCallbackRecord.class, String.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Links cell 3 the same way as site$0, using the name "run" and handle$2. The target takes
     * only the receiver.
     */
    private static void site$1(TvInteractiveAppManager$SessionCallbackRecord$18 target) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "run", type$3(), handle$2(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        // Equals type$4 with the receiver added by findSpecial in handle$2, so the check in
        // Linkage$.site passes.
        Class<?>[] parameters = {TvInteractiveAppManager$SessionCallbackRecord$18.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Handle to the private run body, cached in cell 4.
     */
    private static MethodHandle handle$2() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(TvInteractiveAppManager$SessionCallbackRecord$18.class,
                        "$$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_18$run",
                        type$4(), TvInteractiveAppManager$SessionCallbackRecord$18.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$4() {
        // No parameters, because the receiver is supplied by findSpecial.
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Links cell 5 through bootstrapInit from cell 6 with the name "initializing" and type$6.
     * Unlike the other two sites, it passes no body handle and no int.
     */
    private static Object site$2(TvInteractiveAppManager$SessionCallbackRecord$18 target) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$3(), MethodHandles.lookup(), "initializing", type$6()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            // The (Object) cast keeps the static return type of invokeExact equal to the Object
            // return of type$6.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Handle to InvokeDynamicSupport.bootstrapInit, cached in cell 6 and used only by site$2.
     */
    private static MethodHandle handle$3() {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$5()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(6, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$5() {
        // Only lookup, site name and site type, matching the three arguments site$2 passes.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {TvInteractiveAppManager$SessionCallbackRecord$18.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /** Lazily linked call sites and handles, one cell per site; link failures are cached and rethrown. */
    private static final class Linkage$ {
        /**
         * Cell indices are 0 constructor site, 1 bootstrap handle, 2 constructor body handle, 3
         * run site, 4 run body handle, 5 init site and 6 bootstrapInit handle. A null cell means
         * the slot is not linked yet.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
        /**
         * Each stored entry has either a value and no error, or an error and no value.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet from null lets the first thread to store win. A thread that lost the
            // race gets the winner's entry back, so every caller of a cell sees the same site or
            // the same error.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached failure is thrown again on each call, so later calls fail the same way
            // without retrying the lookup.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // arguments[0..2] are the lookup, the site name and the site type. Comparing
                // against arguments[2] makes a site of the wrong shape fail here instead of at
                // invokeExact. For example, for site$1 a target not of type (this class)void
                // raises WrongMethodTypeException, which is then wrapped in BootstrapMethodError.
                // Errors pass through unchanged.
                Object made = bootstrap.invokeWithArguments(arguments);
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

        /**
         * A LinkageError cause is returned as it is. Otherwise IllegalAccessException maps to
         * IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
         * NoSuchFieldError, and anything else to IncompatibleClassChangeError. For example, a
         * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
         * exception.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without wrapping it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so nothing is checked at run time. The
            // RuntimeException return type lets callers write throw pass(x), which ends the branch
            // under the language's flow rules.
            throw (T) thrown;
        }
    }
}
