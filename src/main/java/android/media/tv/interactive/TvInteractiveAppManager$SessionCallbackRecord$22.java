/*
 * A Runnable that, when run, passes a stored recording id and the record's session to
 * onRequestTvRecordingInfo on the session callback held by a SessionCallbackRecord. Construction,
 * run() and per-instance setup each go through a Robolectric method-handle call site. Construction
 * stores the fields, fills __robo_data__ through the "initializing" site, then invokes the
 * "__constructor__" site. run() invokes the "run" site, built from a handle to the private method
 * that makes the callback. Each site and handle is linked on first use and cached, success or
 * failure, in one of seven static Linkage slots shared by all instances.
 */
package android.media.tv.interactive;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Satisfies ShadowedObject by exposing __robo_data__ through $$robo$getData.
 */
public class TvInteractiveAppManager$SessionCallbackRecord$22 implements Runnable, ShadowedObject {
    TvInteractiveAppManager$SessionCallbackRecord$22(final TvInteractiveAppManager.SessionCallbackRecord record, final String recordingId) {
        // Fields are assigned before either site call, so record and recordingId are already set
        // when the constructor site's target runs.
        this.record = record;
        this.recordingId = recordingId;
        // Runs before siteConstructor, so __robo_data__ is already filled when the constructor
        // site is entered.
        $$robo$init();
        siteConstructor(this, record, recordingId);
    }

    // Dispatches through the Robolectric call site so a shadow can intercept it.
    @Override
    public void run() {
        // The first call from any instance links cell 3, and later calls reuse it.
        siteRun(this);
    }

    /**
     * Empty body; the "__constructor__" site is built from a handle to this method, so by default
     * it adds nothing to the field assignments.
     */
    private void $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_22$__constructor__(
            final TvInteractiveAppManager.SessionCallbackRecord record, final String recordingId) {
    }

    // Original body of run(), reached through the "run" call site.
    private final void $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_22$run() {
        // An exception thrown by the callback propagates out of run() unchanged, because siteRun
        // rethrows it through Linkage.pass.
        record.mSessionCallback.onRequestTvRecordingInfo(record.mSession, recordingId);
    }

    /**
     * Delegates with the same arguments to the empty $$robo$$ constructor method.
     */
    private void __constructor__(final TvInteractiveAppManager.SessionCallbackRecord record, final String recordingId) {
        $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_22$__constructor__(record, recordingId);
    }

    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves this and
     * recordingId null.
     */
    TvInteractiveAppManager.SessionCallbackRecord record;
    String recordingId;
    /**
     * Holds whatever the "initializing" site returned. It is transient, so default Java
     * serialization skips it.
     */
    public transient java.lang.Object __robo_data__;

    /**
     * Skips the constructor site and leaves both fields at their defaults; only the instance data
     * is set up.
     */
    public TvInteractiveAppManager$SessionCallbackRecord$22() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // The null check keeps the first value on repeated calls instead of invoking the site
        // again.
        if((__robo_data__ == null)) this.__robo_data__ = siteInit(this);
    }

    public java.lang.Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Links cell 0 on first use. Linkage.site accepts the returned CallSite only if its target
     * type equals constructorType(). A LinkageError from any step is stored in cell 0, so later
     * calls rethrow it without retrying; this includes a failure already cached by bootstrapHandle
     * or constructorHandle.
     */
    private static void siteConstructor(final TvInteractiveAppManager$SessionCallbackRecord$22 target, final TvInteractiveAppManager.SessionCallbackRecord record,
            final String recordingId) {
        Linkage siteTarget = Linkage.cells.get(0);
        if (siteTarget == null) {
            try {
                // The argument order follows bootstrapType(): Lookup, name, MethodType, target
                // handle, then an int.
                siteTarget = Linkage.keep(0, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                siteTarget = Linkage.keep(0, null, error);
            }
        }
        try {
            // get() rethrows a cached LinkageError, and the catch below passes it on like any
            // error from the target.
            final java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) siteTarget.get();
            final java.lang.invoke.MethodHandle handle = callSite.getTarget();
            // invokeExact needs the call type (this class, SessionCallbackRecord, String)void to
            // equal the handle type exactly; that is the type Linkage.site required of the site's
            // target.
            handle.invokeExact(target, record, recordingId);
        } catch (java.lang.Throwable t) {
            // pass rethrows t unchanged, checked or not. It never returns; the throw in front only
            // gives this path an end.
            throw Linkage.pass(t);
        }
    }

    /**
     * Looks up InvokeDynamicSupport.bootstrap once and caches it in cell 1. Linkage.failure turns
     * a ReflectiveOperationException into a LinkageError, so both kinds of failure are cached and
     * rethrown by get() the same way.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        Linkage siteTarget = Linkage.cells.get(1);
        if (siteTarget == null) {
            try {
                siteTarget = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap",
                    bootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException e) {
                siteTarget = Linkage.keep(1, null, Linkage.failure(e));
            } catch (java.lang.LinkageError e) {
                siteTarget = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) siteTarget.get();
    }

    /**
     * The shape (Lookup, String, MethodType, MethodHandle, int)CallSite matches the five arguments
     * that siteConstructor and siteRun hand to Linkage.site.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        final java.lang.Class[] parameterTypes = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, 
                java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
        return MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
    }

    private static java.lang.invoke.MethodType constructorType() {
        final java.lang.Class[] parameterTypes = {
                TvInteractiveAppManager$SessionCallbackRecord$22.class, TvInteractiveAppManager.SessionCallbackRecord.class, java.lang.String.class};
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * findSpecial with this class as caller binds the private method without virtual dispatch and
     * prepends the receiver. So (SessionCallbackRecord, String)void becomes (this class,
     * SessionCallbackRecord, String)void, exactly constructorType().
     */
    private static java.lang.invoke.MethodHandle constructorHandle() {
        Linkage siteTarget = Linkage.cells.get(2);
        if (siteTarget == null) {
            try {
                siteTarget = Linkage.keep(2, MethodHandles.lookup().findSpecial(TvInteractiveAppManager$SessionCallbackRecord$22.class,
                    "$$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_22$__constructor__",
                    constructorHandleType(), TvInteractiveAppManager$SessionCallbackRecord$22.class), null);
            } catch (java.lang.ReflectiveOperationException e) {
                siteTarget = Linkage.keep(2, null, Linkage.failure(e));
            } catch (java.lang.LinkageError e) {
                siteTarget = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) siteTarget.get();
    }

    private static java.lang.invoke.MethodType constructorHandleType() {
        final java.lang.Class[] parameterTypes = {TvInteractiveAppManager.SessionCallbackRecord.class, java.lang.String.class};
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Uses the same scheme as siteConstructor: cell 3 holds the site and cell 4 the run handle,
     * and failures are cached in cell 3.
     */
    private static void siteRun(final TvInteractiveAppManager$SessionCallbackRecord$22 target) {
        Linkage siteTarget = Linkage.cells.get(3);
        if (siteTarget == null) {
            try {
                siteTarget = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "run", runType(), runHandle(), 0), null);
            } catch (LinkageError error) {
                siteTarget = Linkage.keep(3, null, error);
            }
        }
        try {
            final java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) siteTarget.get();
            final java.lang.invoke.MethodHandle handle = callSite.getTarget();
            handle.invokeExact(target);
        } catch (java.lang.Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static java.lang.invoke.MethodType runType() {
        final java.lang.Class[] parameterTypes = {TvInteractiveAppManager$SessionCallbackRecord$22.class};
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * noArgsType() gives ()void; with the receiver that findSpecial prepends, it becomes (this
     * class)void, which is runType().
     */
    private static java.lang.invoke.MethodHandle runHandle() {
        Linkage siteTarget = Linkage.cells.get(4);
        if (siteTarget == null) {
            try {
                siteTarget = Linkage.keep(4, MethodHandles.lookup().findSpecial(TvInteractiveAppManager$SessionCallbackRecord$22.class,
                    "$$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_22$run",
                    noArgsType(), TvInteractiveAppManager$SessionCallbackRecord$22.class), null);
            } catch (java.lang.ReflectiveOperationException e) {
                siteTarget = Linkage.keep(4, null, Linkage.failure(e));
            } catch (java.lang.LinkageError e) {
                siteTarget = Linkage.keep(4, null, e);
            }
        }
        return (MethodHandle) siteTarget.get();
    }

    private static java.lang.invoke.MethodType noArgsType() {
        final java.lang.Class[] parameterTypes = {};
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * bootstrapInit receives only lookup, name and type and no target handle, so arguments[2] in
     * Linkage.site is initType(). The returned Object is what $$robo$init stores.
     */
    private static java.lang.Object siteInit(final TvInteractiveAppManager$SessionCallbackRecord$22 target) {
        Linkage siteTarget = Linkage.cells.get(5);
        if (siteTarget == null) {
            try {
                siteTarget = Linkage.keep(5, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(),
                        "initializing", initType()), null);
            } catch (LinkageError error) {
                siteTarget = Linkage.keep(5, null, error);
            }
        }
        try {
            final java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) siteTarget.get();
            final java.lang.invoke.MethodHandle handle = callSite.getTarget();
            // The (Object) cast makes the call type (this class)Object, matching initType() as
            // invokeExact requires.
            return ((Object) (handle.invokeExact(target)));
        } catch (java.lang.Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Caches InvokeDynamicSupport.bootstrapInit in cell 6, with the same failure handling as
     * bootstrapHandle.
     */
    private static java.lang.invoke.MethodHandle bootstrapInitHandle() {
        Linkage siteTarget = Linkage.cells.get(6);
        if (siteTarget == null) {
            try {
                siteTarget = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                    bootstrapInitType()), null);
            } catch (java.lang.ReflectiveOperationException e) {
                siteTarget = Linkage.keep(6, null, Linkage.failure(e));
            } catch (java.lang.LinkageError e) {
                siteTarget = Linkage.keep(6, null, e);
            }
        }
        return (MethodHandle) siteTarget.get();
    }

    private static java.lang.invoke.MethodType bootstrapInitType() {
        final java.lang.Class[] parameterTypes = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, 
                java.lang.invoke.MethodType.class};
        return MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
    }

    private static java.lang.invoke.MethodType initType() {
        final java.lang.Class[] parameterTypes = {TvInteractiveAppManager$SessionCallbackRecord$22.class};
        return MethodType.methodType(java.lang.Object.class, parameterTypes);
    }

    // Lazily linked call sites and handles, cached per slot together with any linkage failure.
    private static final class Linkage {
        /**
         * There is one slot per index used above: 0 constructor site, 1 bootstrap handle, 2
         * constructor handle, 3 run site, 4 run handle, 5 init site, 6 init bootstrap handle.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells =
                new java.util.concurrent.atomic.AtomicReferenceArray<>(7);
        final java.lang.Object value;
        /**
         * When error is non-null, get() throws it and value is ignored.
         */
        final java.lang.LinkageError error;

        Linkage(final java.lang.Object value, final java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty slot, so when threads race, the first stored Linkage
         * wins and every caller returns that one. A cached failure is never replaced by a later
         * success.
         */
        static Linkage keep(final int cell, final java.lang.Object value, final java.lang.LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        java.lang.Object get() {
            if ((error == null)) return value;
            throw error;
        }

        /**
         * arguments[2] is the requested MethodType. An Error passes through unchanged. Anything
         * else, including the ClassCastException and WrongMethodTypeException thrown here, becomes
         * a BootstrapMethodError, which is a LinkageError that callers cache.
         */
        static java.lang.Object site(final java.lang.invoke.MethodHandle handle, final java.lang.Object... arguments) {
            try {
                final java.lang.Object callSite = handle.invokeWithArguments(arguments);
                if(!(callSite instanceof java.lang.invoke.CallSite)) {
                    throw new java.lang.ClassCastException();
                }
                if((((java.lang.invoke.CallSite) callSite).getTarget().type().equals(arguments[2]))) return callSite;
                throw new java.lang.invoke.WrongMethodTypeException();
            } catch(java.lang.Error t) {
                throw t;
            } catch(java.lang.Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        /**
         * Requires a handle with at least two parameters whose first is Lookup. It invokes the
         * handle, then passes the result through an identity handle for the Class in arguments[2];
         * a result that does not convert to that class fails, and the failure is rethrown as
         * BootstrapMethodError.
         */
        static java.lang.Object constant(final java.lang.invoke.MethodHandle handle, final java.lang.Object... arguments) {
            try {
                if(!(handle.type().parameterCount() >= 2) || !((handle.type().parameterType(0) == java.lang.invoke.MethodHandles.Lookup.class))) {
                    throw new java.lang.BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) arguments[2]).
                    invoke(handle.invokeWithArguments(arguments));
            } catch(java.lang.Error t) {
                throw t;
            } catch(java.lang.Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise the exception type picks the error:
         * IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
         * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else gives
         * IncompatibleClassChangeError. For example, a NoSuchMethodException without a cause
         * yields a NoSuchMethodError with its message, caused by that exception.
         */
        static java.lang.LinkageError failure(final java.lang.ReflectiveOperationException exception) {
            if(exception.getCause() instanceof java.lang.LinkageError) {
                return (java.lang.LinkageError)exception.getCause();
            }
            java.lang.LinkageError result = new java.lang.IncompatibleClassChangeError(exception.getMessage());
            if(exception instanceof java.lang.IllegalAccessException) {
                result = new java.lang.IllegalAccessError(exception.getMessage());
            }
            if(exception instanceof java.lang.NoSuchMethodException) {
                result = new java.lang.NoSuchMethodError(exception.getMessage());
            }
            if(exception instanceof java.lang.NoSuchFieldException) {
                result = new java.lang.NoSuchFieldError(exception.getMessage());
            }
            // Uses the exception's cause when there is one, otherwise the exception itself.
            result.initCause(exception.getCause() == null ? exception : exception.getCause());
            return result;
        }

        /**
         * The unchecked cast to T lets checked throwables escape undeclared; at runtime t is
         * thrown unchanged.
         */
        static <T extends java.lang.Throwable> java.lang.RuntimeException pass(final java.lang.Throwable t) throws T {
            throw ((T) t);
        }
    }
}
