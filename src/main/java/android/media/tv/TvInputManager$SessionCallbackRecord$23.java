/*
 * Wraps one tuned-channel notification as a Runnable that tells the session callback, and the
 * interactive app session when enabled, which channel was tuned. Construction, run and
 * per-instance setup go through Robolectric call sites. Each site and handle is linked on first
 * use into one of seven static Linkage cells and reused by every instance, and a failed link keeps
 * its error for all later calls. The constructor must assign record and channelUri before its site
 * is linked, because only the fields carry them to the run target.
 */
package android.media.tv;

import android.net.Uri;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TvInputManager$SessionCallbackRecord$23 implements Runnable, ShadowedObject {
    public transient Object __robo_data__;
    /**
     * Passed to both onTuned and notifyTuned. A null value is forwarded as is, since nothing here
     * checks it.
     */
    Uri channelUri;
    /**
     * The callback, the session and its interactive app state are all read through this record
     * when run executes.
     */
    TvInputManager.SessionCallbackRecord record;

    private void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_23$__constructor__(TvInputManager.SessionCallbackRecord record, Uri channelUri) {
    }

    /**
     * Target of the run site in cell 4. The callback always comes first. notifyTuned follows only
     * when mIAppNotificationEnabled is true and getInteractiveAppSession returns non-null; if
     * either check fails, only onTuned is called.
     */
    private final void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_23$run() {
        this.record.mSessionCallback.onTuned(this.record.mSession, this.channelUri);
        if (this.record.mSession.mIAppNotificationEnabled && this.record.mSession.getInteractiveAppSession() != null) {
            this.record.mSession.getInteractiveAppSession().notifyTuned(this.channelUri);
        }
    }

    private void __constructor__(TvInputManager.SessionCallbackRecord record, Uri channelUri) {
        $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_23$__constructor__(record, channelUri);
    }

    /**
     * Assignment comes before $$robo$init and linkConstructor, so any target of the constructor
     * site finds both fields set.
     */
    TvInputManager$SessionCallbackRecord$23(TvInputManager.SessionCallbackRecord record, Uri channelUri) {
        this.record = record;
        this.channelUri = channelUri;
        $$robo$init();
        linkConstructor(this, record, channelUri);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Exceptions from onTuned or notifyTuned, and any cached link error, are rethrown
        // unchanged by Linkage.pass.
        linkRun(this);
    }

    /**
     * record and channelUri stay null, so if run reaches the private body it fails on the null
     * record.
     */
    public TvInputManager$SessionCallbackRecord$23() {
        $$robo$init();
    }

    /**
     * Both constructors call this; the null check stops a second link once a non-null object is
     * stored.
     */
    protected void $$robo$init() {
        if (this.__robo_data__ == null) {
            this.__robo_data__ = linkInit(this);
        }
    }

    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * If cell 0 is empty, builds the constructor site, whose expected type is (Self,
     * SessionCallbackRecord, Uri)void. A LinkageError during linking is cached, so construction
     * fails the same way from then on.
     */
    private static void linkConstructor(TvInputManager$SessionCallbackRecord$23 __self, TvInputManager.SessionCallbackRecord record, Uri channelUri) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorTarget(), 0), null);
            } catch (LinkageError exception) {
                linked = Linkage.keep(0, null, exception);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            site.getTarget().invokeExact(__self, record, channelUri);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 caches the bootstrap handle used by both linkConstructor and linkRun, or the error
     * from looking it up.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError exception) {
                linked = Linkage.keep(1, null, exception);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // The five types line up with the arguments linkConstructor and linkRun pass to
        // Linkage.site: the lookup, the name, the type, the target handle and an int.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$23.class, TvInputManager.SessionCallbackRecord.class, Uri.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * The receiver prepended by findSpecial turns constructorImplType (SessionCallbackRecord,
     * Uri)void into (Self, SessionCallbackRecord, Uri)void, which is what Linkage.site compares
     * against constructorType.
     */
    private static MethodHandle constructorTarget() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(TvInputManager$SessionCallbackRecord$23.class, "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_23$__constructor__", constructorImplType(), TvInputManager$SessionCallbackRecord$23.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError exception) {
                linked = Linkage.keep(2, null, exception);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorImplType() {
        Class<?>[] parameters = {TvInputManager.SessionCallbackRecord.class, Uri.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 3 holds the run site; invokeExact passes only the receiver, matching runType
     * (Self)void.
     */
    private static void linkRun(TvInputManager$SessionCallbackRecord$23 __self) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", runType(), runTarget(), 0), null);
            } catch (LinkageError exception) {
                linked = Linkage.keep(3, null, exception);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            site.getTarget().invokeExact(__self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType runType() {
        Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$23.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle runTarget() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(TvInputManager$SessionCallbackRecord$23.class, "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_23$run", runImplType(), TvInputManager$SessionCallbackRecord$23.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError exception) {
                linked = Linkage.keep(4, null, exception);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType runImplType() {
        Class<?>[] parameters = new Class[0];
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 5 holds the init site, linked with bootstrapInit and the name "initializing"; its
     * target must return Object for the exact invocation to succeed.
     */
    private static Object linkInit(TvInputManager$SessionCallbackRecord$23 __self) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError exception) {
                linked = Linkage.keep(5, null, exception);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (Object) site.getTarget().invokeExact(__self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 6 caches the bootstrapInit handle, kept apart from cell 1 because its type has only
     * three parameters.
     */
    private static MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError exception) {
                linked = Linkage.keep(6, null, exception);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initType() {
        Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$23.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Lazily linked call sites and handles, one cell per link; a failed link keeps its error.
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final LinkageError error;
        final Object value;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * A cell is written at most once. Later calls to keep for that cell return the stored
         * Linkage and discard the new one.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached error is rethrown on every call and never retried.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Invokes the bootstrap and requires a CallSite whose target type equals arguments[2]. For
         * run, arguments[2] is (Self)void, so a target of (Self)Object throws
         * WrongMethodTypeException. That exception, like the ClassCastException for a non-CallSite
         * result, is not an Error, so it is wrapped in BootstrapMethodError; Errors are rethrown
         * as they are.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object value = bootstrap.invokeWithArguments(arguments);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite site = (CallSite) value;
                if (!site.getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return value;
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown2) {
                throw new BootstrapMethodError(thrown2);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    Class<?> type = (Class) arguments[2];
                    return MethodHandles.identity(type).invoke(bootstrap.invokeWithArguments(arguments));
                }
                throw new BootstrapMethodError();
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown2) {
                throw new BootstrapMethodError(thrown2);
            }
        }

        /**
         * Turns a ReflectiveOperationException into the LinkageError that linking would report: an
         * existing LinkageError cause wins, and otherwise the exception type picks the error
         * subclass, with IncompatibleClassChangeError as the fallback.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it; the return type only lets callers write "throw".
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
