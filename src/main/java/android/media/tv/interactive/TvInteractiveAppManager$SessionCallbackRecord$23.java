/*
 * A Runnable that, when run, calls onRequestTvRecordingInfoList on the session callback held by a
 * SessionCallbackRecord, passing the record's session and a stored int. Construction, run() and
 * per-instance setup each go through a Robolectric method-handle call site. The constructor stores
 * both fields, fills __robo_data__ via the "initializing" site, then invokes the "__constructor__"
 * site. run() invokes the "run" site, built from a handle to the private method that makes the
 * callback. Sites and handles are linked lazily and cached, failures included, in seven static
 * Linkage slots shared by every instance.
 */
package android.media.tv.interactive;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Satisfies ShadowedObject by returning __robo_data__ from $$robo$getData.
 */
public class TvInteractiveAppManager$SessionCallbackRecord$23 implements Runnable, ShadowedObject {
    TvInteractiveAppManager$SessionCallbackRecord$23(final TvInteractiveAppManager.SessionCallbackRecord record, final int type) {
        // Both fields are assigned before any site is invoked, so the constructor site's target
        // already sees them.
        this.record = record;
        this.type = type;
        // Fills __robo_data__ before the constructor site is entered.
        $$robo$init();
        siteConstructor(this, record, type);
    }

    // Dispatches through the Robolectric call site so a shadow can intercept it.
    @Override
    public void run() {
        // The first call from any instance links cell 3, and later calls reuse it.
        siteRun(this);
    }

    /**
     * Empty body; the "__constructor__" site is built from a handle to this method, so by default
     * it does nothing beyond the field assignments.
     */
    private void $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_23$__constructor__(
            final TvInteractiveAppManager.SessionCallbackRecord record, final int type) {
    }

    // Original body of run(), reached through the "run" call site.
    private final void $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_23$run() {
        // Anything the callback throws reaches the caller of run() unchanged through siteRun and
        // Linkage.pass.
        record.mSessionCallback.onRequestTvRecordingInfoList(record.mSession, type);
    }

    /**
     * Delegates with the same arguments to the empty $$robo$$ constructor method.
     */
    private void __constructor__(final TvInteractiveAppManager.SessionCallbackRecord record, final int type) {
        $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_23$__constructor__(record, type);
    }

    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves it null and
     * type at 0.
     */
    TvInteractiveAppManager.SessionCallbackRecord record;
    int type;
    /**
     * Holds the value returned by the "initializing" site. It is transient, so default Java
     * serialization omits it.
     */
    public transient java.lang.Object __robo_data__;

    /**
     * Skips the constructor site entirely; only the instance data is prepared.
     */
    public TvInteractiveAppManager$SessionCallbackRecord$23() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // The null check keeps the first value if this runs again, so the site is not invoked
        // twice for one instance.
        if((__robo_data__ == null)) this.__robo_data__ = siteInit(this);
    }

    public java.lang.Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Links cell 0 once; Linkage.site rejects a CallSite whose target type differs from
     * constructorType(). A LinkageError from bootstrapHandle, constructorHandle or the bootstrap
     * itself is cached in cell 0 and rethrown on every later call without relinking.
     */
    private static void siteConstructor(final TvInteractiveAppManager$SessionCallbackRecord$23 target, final TvInteractiveAppManager.SessionCallbackRecord record,
            final int type) {
        Linkage siteTarget = Linkage.cells.get(0);
        if (siteTarget == null) {
            try {
                // The arguments follow bootstrapType(): Lookup, name, MethodType, target handle,
                // int.
                siteTarget = Linkage.keep(0, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                siteTarget = Linkage.keep(0, null, error);
            }
        }
        try {
            // get() throws a cached LinkageError, which the catch below rethrows through pass.
            final java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) siteTarget.get();
            final java.lang.invoke.MethodHandle handle = callSite.getTarget();
            // invokeExact demands the exact type (this class, SessionCallbackRecord, int)void,
            // which is the type Linkage.site checked on the site's target.
            handle.invokeExact(target, record, type);
        } catch (java.lang.Throwable t) {
            // pass never returns and rethrows t as is, even when it is checked; the throw keyword
            // only closes this path.
            throw Linkage.pass(t);
        }
    }

    /**
     * Finds InvokeDynamicSupport.bootstrap once and caches it in cell 1. A
     * ReflectiveOperationException is mapped to a LinkageError by Linkage.failure, so get()
     * rethrows either kind identically.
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
     * given to Linkage.site for the constructor and run sites.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        final java.lang.Class[] parameterTypes = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, 
                java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
        return MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes);
    }

    private static java.lang.invoke.MethodType constructorType() {
        final java.lang.Class[] parameterTypes = {
                TvInteractiveAppManager$SessionCallbackRecord$23.class, TvInteractiveAppManager.SessionCallbackRecord.class, int.class};
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * findSpecial, with this class as the special caller, binds the private method non-virtually
     * and adds the receiver in front. So (SessionCallbackRecord, int)void becomes (this class,
     * SessionCallbackRecord, int)void, which equals constructorType().
     */
    private static java.lang.invoke.MethodHandle constructorHandle() {
        Linkage siteTarget = Linkage.cells.get(2);
        if (siteTarget == null) {
            try {
                siteTarget = Linkage.keep(2, MethodHandles.lookup().findSpecial(TvInteractiveAppManager$SessionCallbackRecord$23.class,
                    "$$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_23$__constructor__",
                    constructorHandleType(), TvInteractiveAppManager$SessionCallbackRecord$23.class), null);
            } catch (java.lang.ReflectiveOperationException e) {
                siteTarget = Linkage.keep(2, null, Linkage.failure(e));
            } catch (java.lang.LinkageError e) {
                siteTarget = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) siteTarget.get();
    }

    private static java.lang.invoke.MethodType constructorHandleType() {
        final java.lang.Class[] parameterTypes = {TvInteractiveAppManager.SessionCallbackRecord.class, int.class};
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Mirrors siteConstructor: cell 3 caches the site or its failure, and cell 4 the run handle.
     */
    private static void siteRun(final TvInteractiveAppManager$SessionCallbackRecord$23 target) {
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
        final java.lang.Class[] parameterTypes = {TvInteractiveAppManager$SessionCallbackRecord$23.class};
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Prepending the receiver to noArgsType()'s ()void gives (this class)void, which is runType().
     */
    private static java.lang.invoke.MethodHandle runHandle() {
        Linkage siteTarget = Linkage.cells.get(4);
        if (siteTarget == null) {
            try {
                siteTarget = Linkage.keep(4, MethodHandles.lookup().findSpecial(TvInteractiveAppManager$SessionCallbackRecord$23.class,
                    "$$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_23$run",
                    noArgsType(), TvInteractiveAppManager$SessionCallbackRecord$23.class), null);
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
     * bootstrapInit takes just lookup, name and type, so Linkage.site compares the target type
     * against initType(). The result becomes __robo_data__.
     */
    private static java.lang.Object siteInit(final TvInteractiveAppManager$SessionCallbackRecord$23 target) {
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
            // Casting to Object gives the call type (this class)Object, which invokeExact needs to
            // match initType().
            return ((Object) (handle.invokeExact(target)));
        } catch (java.lang.Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Caches InvokeDynamicSupport.bootstrapInit in cell 6, handling failures as bootstrapHandle
     * does.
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
        final java.lang.Class[] parameterTypes = {TvInteractiveAppManager$SessionCallbackRecord$23.class};
        return MethodType.methodType(java.lang.Object.class, parameterTypes);
    }

    // Lazily linked call sites and handles, cached per slot together with any linkage failure.
    private static final class Linkage {
        /**
         * Each index has a fixed role: 0 constructor site, 1 bootstrap handle, 2 constructor
         * handle, 3 run site, 4 run handle, 5 init site, 6 init bootstrap handle.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells =
                new java.util.concurrent.atomic.AtomicReferenceArray<>(7);
        final java.lang.Object value;
        /**
         * A non-null error makes get() throw and value is then ignored.
         */
        final java.lang.LinkageError error;

        Linkage(final java.lang.Object value, final java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only an empty slot is filled, so among racing threads the first stored Linkage wins and
         * every caller gets it back. A cached failure stays in place even if a later attempt would
         * succeed.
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
         * arguments[2] is the expected MethodType. An Error is rethrown as is. Other throwables,
         * including the ClassCastException and WrongMethodTypeException raised here, are wrapped
         * in BootstrapMethodError, a LinkageError that callers cache.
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
         * The handle must take at least two parameters with Lookup first, or a
         * BootstrapMethodError is thrown. The handle's result is passed through an identity handle
         * for the Class in arguments[2], so a result that does not convert to that class fails and
         * is wrapped as BootstrapMethodError.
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
         * A LinkageError cause is returned directly. Otherwise IllegalAccessException maps to
         * IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
         * NoSuchFieldError, and anything else to IncompatibleClassChangeError. For example, a
         * causeless NoSuchFieldException becomes a NoSuchFieldError with the same message, caused
         * by that exception.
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
            // The exception's own cause is preferred; without one, the exception itself becomes
            // the cause.
            result.initCause(exception.getCause() == null ? exception : exception.getCause());
            return result;
        }

        /**
         * Casting to the inferred T lets a checked throwable leave without a throws clause; t
         * itself is thrown unchanged.
         */
        static <T extends java.lang.Throwable> java.lang.RuntimeException pass(final java.lang.Throwable t) throws T {
            throw ((T) t);
        }
    }
}
