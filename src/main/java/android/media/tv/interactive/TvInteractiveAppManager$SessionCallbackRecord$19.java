/*
 * Carries one schedule-recording request for a session callback record. The constructor stores the
 * record plus a request id, an input id, a channel Uri, a program Uri and a Bundle. run later
 * passes these, in that order after the record's mSession, to onRequestScheduleRecording on the
 * record's callback. Both the constructor step and run go through call sites that Robolectric's
 * InvokeDynamicSupport builds on first use, each given a handle to a private body. The nested
 * Linkage$ caches these sites and handles, or the error from linking them, in seven atomic cells,
 * one per site or handle.
 */
package android.media.tv.interactive;

import android.net.Uri;
import android.os.Bundle;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Instrumented runnable that forwards a schedule-recording request to the session callback.
 */
public class TvInteractiveAppManager$SessionCallbackRecord$19 implements Runnable, ShadowedObject {
    /**
     * Holds the per-instance value from the "initializing" call site. It is transient, so Java
     * serialization skips it, and it is filled once by $$robo$init.
     */
    public transient Object __robo_data__;
    /**
     * This and the four fields below are read only by the private run body and forwarded as they
     * are. Each stays null after the no-argument constructor.
     */
    String val$requestId;
    String val$inputId;
    Uri val$channelUri;
    Uri val$programUri;
    Bundle val$params;
    /**
     * The owning record supplying mSessionCallback and mSession. When it is null, as after the
     * no-argument constructor, reaching the run body throws NullPointerException.
     */
    TvInteractiveAppManager.SessionCallbackRecord this$0;

    private void $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_19$__constructor__(TvInteractiveAppManager.SessionCallbackRecord record,
            String requestId, String inputId, Uri channelUri, Uri programUri, Bundle params) {}

    /**
     * Reached only as the target behind the "run" call site, via handle$2. The argument order must
     * match the callback's parameter order.
     */
    private final void $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_19$run() {
        this$0.mSessionCallback.onRequestScheduleRecording(this$0.mSession, val$requestId, val$inputId, val$channelUri,
                val$programUri, val$params);
    }

    private void __constructor__(TvInteractiveAppManager.SessionCallbackRecord record, String requestId, String inputId,
            Uri channelUri, Uri programUri, Bundle params) {
        $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_19$__constructor__(record,
                requestId, inputId, channelUri, programUri, params);
    }

    /**
     * All six values are stored before $$robo$init and site$0, so anything those calls reach
     * already sees them. site$0 then receives the same values with the receiver first.
     */
    TvInteractiveAppManager$SessionCallbackRecord$19(TvInteractiveAppManager.SessionCallbackRecord record,
            String requestId, String inputId, Uri channelUri, Uri programUri, Bundle params) {
        this$0 = record;
        val$requestId = requestId;
        val$inputId = inputId;
        val$channelUri = channelUri;
        val$programUri = programUri;
        val$params = params;
        $$robo$init();
        site$0(this, record, requestId, inputId, channelUri, programUri, params);
    }

    @Override
    public void run() {
        // Delegates to cell 3's call site. The first call links it, and a cached link failure is
        // rethrown on every call.
        site$1(this);
    }

    /**
     * Leaves all captured fields null and sets up only the data slot.
     */
    public TvInteractiveAppManager$SessionCallbackRecord$19() {
        $$robo$init();
    }

    /**
     * The null check means repeated calls keep the first value returned by site$2.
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

    private static void site$0(TvInteractiveAppManager$SessionCallbackRecord$19 target,
            TvInteractiveAppManager.SessionCallbackRecord record, String requestId, String inputId, Uri channelUri,
            Uri programUri, Bundle params) {
        // On first use, links cell 0 from the bootstrap handle in cell 1 with the name
        // "__constructor__", type$1, handle$1 and the int 0. Linkage$.site reports every non-Error
        // failure as BootstrapMethodError, a LinkageError, which is why only LinkageError is
        // caught and cached.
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
        // invokeExact requires these seven static argument types to equal type$1 exactly: this
        // class, SessionCallbackRecord, String, String, Uri, Uri, Bundle. Changing the
        // constructor's parameters means changing type$1, type$2 and this call together.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, record, requestId, inputId, channelUri,
                    programUri, params);
        } catch (Throwable thrown) {
            // The target's exception is rethrown unchanged, even a checked one this method does
            // not declare.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Handle to InvokeDynamicSupport.bootstrap, cached in cell 1 and reused by site$0 and site$1.
     * Lookup failures are converted by failure so they can be cached as LinkageErrors.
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
        // The order is lookup, site name, site type, body handle and a trailing int, which both
        // sites here pass as 0.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$1() {
        // Equals type$2 with the receiver prepended. findSpecial in handle$1 produces exactly that
        // shape, so the type check in Linkage$.site passes.
        Class<?>[] parameters = {TvInteractiveAppManager$SessionCallbackRecord$19.class,
                TvInteractiveAppManager.SessionCallbackRecord.class, String.class, String.class, Uri.class, Uri.class,
                Bundle.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial with this class as caller binds the private constructor body directly, with no
     * virtual dispatch. The handle is cached in cell 2.
     */
    private static MethodHandle handle$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(TvInteractiveAppManager$SessionCallbackRecord$19.class,
                        "$$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_19$__constructor__",
                        type$2(), TvInteractiveAppManager$SessionCallbackRecord$19.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$2() {
        // The constructor's own six parameters, without the receiver.
        Class<?>[] parameters = {TvInteractiveAppManager.SessionCallbackRecord.class, String.class, String.class,
                Uri.class, Uri.class, Bundle.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Links cell 3 like site$0 but with the name "run" and handle$2. The site's target takes only
     * the receiver.
     */
    private static void site$1(TvInteractiveAppManager$SessionCallbackRecord$19 target) {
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
        // Equals type$4 plus the receiver that findSpecial adds in handle$2.
        Class<?>[] parameters = {TvInteractiveAppManager$SessionCallbackRecord$19.class};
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
                        .findSpecial(TvInteractiveAppManager$SessionCallbackRecord$19.class,
                        "$$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_19$run",
                        type$4(), TvInteractiveAppManager$SessionCallbackRecord$19.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$4() {
        // Empty, because the receiver is supplied by findSpecial.
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Links cell 5 through bootstrapInit from cell 6 with the name "initializing" and type$6. Only
     * lookup, name and type are passed, with no body handle or int.
     */
    private static Object site$2(TvInteractiveAppManager$SessionCallbackRecord$19 target) {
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
            // The (Object) cast makes the static return type of invokeExact match type$6's Object
            // return.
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
        // Three parameters, matching the lookup, name and type that site$2 supplies.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {TvInteractiveAppManager$SessionCallbackRecord$19.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /** Lazily linked call sites and handles, one cell per site; link failures are cached and rethrown. */
    private static final class Linkage$ {
        /**
         * Indices are 0 constructor site, 1 bootstrap handle, 2 constructor body handle, 3 run
         * site, 4 run body handle, 5 init site and 6 bootstrapInit handle. A cell stays null until
         * its first link attempt stores an entry.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
        /**
         * An entry has either a value and no error, or an error and no value.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // Only the first entry stored in a cell survives. Racing threads that built their own
            // entry discard it and return the stored one, so all callers agree on one site or one
            // error.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // Throwing the stored error on every call means a failed link is never retried.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // arguments[0..2] are the lookup, the site name and the site type. A result that
                // is not a CallSite, or whose target type differs from arguments[2], is rejected
                // here. Those exceptions, and any other non-Error throwable, are wrapped in
                // BootstrapMethodError, while Errors pass through.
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
         * A LinkageError cause is returned itself. Otherwise the exception type picks
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
         * IncompatibleClassChangeError as the default. The new error's cause is the original
         * cause, or the exception itself when it has none.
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
            // The unchecked, erased cast to T checks nothing at run time, so checked exceptions
            // escape. Callers write throw pass(x) so the branch ends under the language's flow
            // rules.
            throw (T) thrown;
        }
    }
}
