/*
 * Defers delivery of a TV message. An instance holds a session callback record, a message type and
 * a Bundle. Its run() passes them to the record's session callback, and also to the session's
 * interactive app session when notification is enabled and such a session exists. Neither the
 * constructor body nor run()'s body is called directly: each is reached through a CallSite that
 * InvokeDynamicSupport bootstraps, bound to a private body method. Call sites, handles and any
 * linkage errors sit in Linkage's shared static cells, filled on first use. The constructor stores
 * the fields and fills __robo_data__ before its call site runs.
 */
package android.media.tv;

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
 * Implements ShadowedObject through $$robo$getData, which exposes the per-instance __robo_data__.
 */
public class TvInputManager$SessionCallbackRecord$24 implements Runnable, ShadowedObject
{
    /**
     * Fills only __robo_data__: record, type and data stay null, 0 and null, and no constructor
     * call site is invoked.
     */
    public TvInputManager$SessionCallbackRecord$24()
    {
        $$robo$init();
    }
    /**
     * Returns the per-instance data object. It links the "initializing" call site in cell 5, typed
     * (this class)Object, from the bootstrapInit handle in cell 6, then invokes that site's target
     * on self.
     */
    private static Object siteInit( TvInputManager$SessionCallbackRecord$24 self )
    {
        Linkage linked = Linkage.cells.get(5);
        // Only a caller that finds the cell empty links it. A LinkageError is stored in the cell
        // as well, so every later call rethrows that same error through get() instead of running
        // the bootstrap again.
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    5,
                    Linkage.makeCallSite(
                        initBootstrapHandle(),
                        MethodHandles.lookup(),
                        "initializing",
                        initSiteType()
                    ),
                    null
                );
            } catch (LinkageError e) {
                linked = Linkage.keep(
                    5,
                    null,
                    e
                );
            }
        }
        try {
            // invokeExact needs the call's type to match the target exactly, so the (Object) cast
            // and the single self argument mirror initSiteType; makeCallSite has already checked
            // that the target has that type.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(
                self
            );
        } catch (Throwable t) {
            // throwError rethrows the Throwable as it is, so checked exceptions from the target
            // leave this method unwrapped even though none is declared.
            throw Linkage.throwError(t);
        }
    }
    /**
     * Resolves the static InvokeDynamicSupport.bootstrapInit(Lookup, String, MethodType), which
     * returns CallSite, and caches the handle or its failure in cell 6; makeError turns a
     * reflective failure into the matching LinkageError.
     */
    private static MethodHandle initBootstrapHandle()
    {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    6,
                    MethodHandles.lookup().findStatic(
                        InvokeDynamicSupport.class,
                        "bootstrapInit",
                        initBootstrapType()
                    ),
                    null
                );
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(
                    6,
                    null,
                    Linkage.makeError(e)
                );
            } catch (LinkageError e) {
                linked = Linkage.keep(
                    6,
                    null,
                    e
                );
            }
        }
        return (MethodHandle) linked.get();
    }
    private static MethodType initBootstrapType()
    {
        Class<?>[] parameters = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class
        };
        return MethodType.methodType(
            CallSite.class,
            parameters
        );
    }
    private static MethodType initSiteType()
    {
        Class<?>[] parameters = {
            TvInputManager$SessionCallbackRecord$24.class
        };
        return MethodType.methodType(
            Object.class,
            parameters
        );
    }
    /**
     * Empty body bound as the constructor call site's target; the constructor assigns the fields
     * itself before this site runs.
     */
    private void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_24$__constructor__(
        TvInputManager.SessionCallbackRecord record,
        int type,
        android.os.Bundle data
    )
    {
    }
    private void __constructor__(
        TvInputManager.SessionCallbackRecord record,
        int type,
        android.os.Bundle data
    )
    {
        $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_24$__constructor__(
            record,
            type,
            data
        );
    }
    /**
     * Captured by the constructor and read by the run body: record supplies the callback and the
     * session, while type and data are passed on unchanged.
     */
    TvInputManager.SessionCallbackRecord record;
    int type;
    android.os.Bundle data;
    /**
     * The order is fixed: the fields are set first, then $$robo$init fills __robo_data__, then the
     * constructor call site runs with the same three arguments.
     */
    TvInputManager$SessionCallbackRecord$24(
        TvInputManager.SessionCallbackRecord record,
        int type,
        android.os.Bundle data
    )
    {
        this.record = record;
        this.type = type;
        this.data = data;
        $$robo$init();
        siteConstructor(
            this,
            record,
            type,
            data
        );
    }
    /**
     * Links the "__constructor__" call site in cell 0. The bootstrap handle (cell 1) is passed the
     * lookup, that name, constructorSiteType, the constructor body handle (cell 2) and 0. The
     * site's target is then invoked with self and the three arguments.
     */
    private static void siteConstructor(
        TvInputManager$SessionCallbackRecord$24 self,
        TvInputManager.SessionCallbackRecord record,
        int type,
        android.os.Bundle data
    )
    {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    0,
                    Linkage.makeCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "__constructor__",
                        constructorSiteType(),
                        constructorHandle(),
                        0
                    ),
                    null
                );
            } catch (LinkageError e) {
                linked = Linkage.keep(
                    0,
                    null,
                    e
                );
            }
        }
        // The arguments must match constructorSiteType, (this class, SessionCallbackRecord, int,
        // Bundle)void, exactly, or invokeExact throws WrongMethodTypeException.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(
                self,
                record,
                type,
                data
            );
        } catch (Throwable t) {
            throw Linkage.throwError(t);
        }
    }
    /**
     * Resolves InvokeDynamicSupport.bootstrap with the five-parameter type from bootstrapType.
     * Cell 1 is shared by the constructor and run sites, so whichever of them links first resolves
     * it.
     */
    private static MethodHandle bootstrapHandle()
    {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    1,
                    MethodHandles.lookup().findStatic(
                        InvokeDynamicSupport.class,
                        "bootstrap",
                        bootstrapType()
                    ),
                    null
                );
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(
                    1,
                    null,
                    Linkage.makeError(e)
                );
            } catch (LinkageError e) {
                linked = Linkage.keep(
                    1,
                    null,
                    e
                );
            }
        }
        return (MethodHandle) linked.get();
    }
    private static MethodType bootstrapType()
    {
        Class<?>[] parameters = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            MethodHandle.class,
            int.class
        };
        return MethodType.methodType(
            CallSite.class,
            parameters
        );
    }
    /**
     * Leads with the receiver type because the findSpecial handle from constructorHandle takes the
     * receiver as its first argument; makeCallSite rejects a site whose target type differs from
     * this one.
     */
    private static MethodType constructorSiteType()
    {
        Class<?>[] parameters = {
            TvInputManager$SessionCallbackRecord$24.class,
            TvInputManager.SessionCallbackRecord.class,
            int.class,
            android.os.Bundle.class
        };
        return MethodType.methodType(
            void.class,
            parameters
        );
    }
    /**
     * findSpecial with this class as the special caller gives a non-virtual handle to the private
     * empty body. Once the receiver is prepended its type is (this class, SessionCallbackRecord,
     * int, Bundle)void. Cached in cell 2.
     */
    private static MethodHandle constructorHandle()
    {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    2,
                    MethodHandles.lookup().findSpecial(
                        TvInputManager$SessionCallbackRecord$24.class,
                        "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_24$__constructor__",
                        constructorType(),
                        TvInputManager$SessionCallbackRecord$24.class
                    ),
                    null
                );
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(
                    2,
                    null,
                    Linkage.makeError(e)
                );
            } catch (LinkageError e) {
                linked = Linkage.keep(
                    2,
                    null,
                    e
                );
            }
        }
        return (MethodHandle) linked.get();
    }
    /**
     * Omits the receiver, because findSpecial adds it as the first parameter.
     */
    private static MethodType constructorType()
    {
        Class<?>[] parameters = {
            TvInputManager.SessionCallbackRecord.class,
            int.class,
            android.os.Bundle.class
        };
        return MethodType.methodType(
            void.class,
            parameters
        );
    }
    /**
     * Calls onTvMessage on the record's callback first, then forwards the same type and data to
     * the interactive app session only when both conditions hold. For example, with
     * mIAppNotificationEnabled false, only the callback is reached. getInteractiveAppSession() is
     * called again for the forward, so the session used is whatever it returns at that moment.
     */
    private final void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_24$run(
    )
    {
        record.mSessionCallback.onTvMessage(
            record.mSession,
            type,
            data
        );
        // && short-circuits, so getInteractiveAppSession() is not called when notification is
        // disabled.
        if (record.mSession.mIAppNotificationEnabled
                && record.mSession.getInteractiveAppSession() != null) {
            record.mSession.getInteractiveAppSession().notifyTvMessage(
                type,
                data
            );
        }
        return;
    }
    @Override
    public void run(
    )
    {
        // Goes through siteRun, so the target that the bootstrap chose runs rather than the body
        // being called directly.
        siteRun(
            this
        );
    }
    /**
     * Links the "run" call site in cell 3 from the bootstrap handle (cell 1), site type (this
     * class)void, the run body handle (cell 4) and 0, then invokes its target on self. A failure
     * is cached and rethrown as for the other sites.
     */
    private static void siteRun( TvInputManager$SessionCallbackRecord$24 self )
    {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    3,
                    Linkage.makeCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "run",
                        runSiteType(),
                        runHandle(),
                        0
                    ),
                    null
                );
            } catch (LinkageError e) {
                linked = Linkage.keep(
                    3,
                    null,
                    e
                );
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(
                self
            );
        } catch (Throwable t) {
            throw Linkage.throwError(t);
        }
    }
    private static MethodType runSiteType()
    {
        Class<?>[] parameters = {
            TvInputManager$SessionCallbackRecord$24.class
        };
        return MethodType.methodType(
            void.class,
            parameters
        );
    }
    /**
     * Non-virtual handle to the private run body, typed (this class)void once the receiver is
     * prepended; cached in cell 4.
     */
    private static MethodHandle runHandle()
    {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    4,
                    MethodHandles.lookup().findSpecial(
                        TvInputManager$SessionCallbackRecord$24.class,
                        "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_24$run",
                        runType(),
                        TvInputManager$SessionCallbackRecord$24.class
                    ),
                    null
                );
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(
                    4,
                    null,
                    Linkage.makeError(e)
                );
            } catch (LinkageError e) {
                linked = Linkage.keep(
                    4,
                    null,
                    e
                );
            }
        }
        return (MethodHandle) linked.get();
    }
    private static MethodType runType()
    {
        Class<?>[] parameters = {};
        return MethodType.methodType(
            void.class,
            parameters
        );
    }
    /**
     * Holds the result of the initializing site; null until $$robo$init runs, and transient, so
     * Java serialization skips it.
     */
    public transient Object __robo_data__;
    public Object $$robo$getData()
    {
        return __robo_data__;
    }
    /**
     * Fills __robo_data__ only when it is null, so a second call keeps the existing object.
     */
    protected void $$robo$init()
    {
        if (__robo_data__ == (null))
        {
            __robo_data__ = siteInit(this);
        }
    }

    // Lazily linked call sites and method handles, one cell per site or handle.
    private final static class Linkage
    {
        /**
         * In every keep call shown, one of value and error is null: the cell holds either a linked
         * object or the error that linking it threw.
         */
        final Object value;
        final LinkageError error;
        Linkage (
            Object value,
            LinkageError error
        )
        {
            super(
            );
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet stores only into an empty cell, and the cell is then read back. When two
         * threads link the same cell at once, both get the first Linkage stored and the other is
         * dropped; for example, two racing run sites both use the winner's CallSite.
         */
        static Linkage keep (
            int index,
            Object value,
            LinkageError error
        )
        {
            cells.compareAndSet(
                index,
                (null),
                new Linkage(
                    value,
                    error
                )
            );
            return cells.get(
                index
            );
        }
        /**
         * Rethrows the stored error on every call, so a failed link fails the same way each time
         * it is used.
         */
        Object get (
        )
        {
            if (error != (null)) {
                throw error;
            }
            return value;
        }
        /**
         * arguments holds the lookup, the name, the site type and any extra bootstrap arguments,
         * so arguments[2] is the site's MethodType.
         */
        static Object makeCallSite (
            MethodHandle bootstrap,
            Object... arguments
        )
        {
            Object result;
            try {
                // Invokes the bootstrap with the lookup, name, type and any extra arguments. A
                // result that is not a CallSite becomes a ClassCastException, and one whose target
                // type differs from arguments[2] becomes a WrongMethodTypeException; the catch
                // below wraps both in BootstrapMethodError.
                result = bootstrap.invokeWithArguments(
                    arguments
                );
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException(
                    );
                }
                if (!((CallSite)result).getTarget(
                ).type(
                ).equals(
                    arguments[2]
                )) {
                    throw new java.lang.invoke.WrongMethodTypeException(
                    );
                }
            } catch (Error e) {
                // Errors, including LinkageErrors from the bootstrap, pass through unwrapped.
                throw e;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(
                    thrown
                );
            }
            return result;
        }
        static Object makeConstantCallsite (
            MethodHandle bootstrap,
            Object... arguments
        )
        {
            Object result;
            try {
                if (bootstrap.type(
                ).parameterCount(
                ) < 2 || bootstrap.type(
                ).parameterType(
                    0
                ) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError(
                    );
                }
                result = MethodHandles.identity(
                    (Class) arguments[2]
                ).invoke(
                    bootstrap.invokeWithArguments(
                        arguments
                    )
                );
            } catch (Error e) {
                throw e;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(
                    thrown
                );
            }
            return result;
        }
        /**
         * Maps a reflective failure to a LinkageError. A LinkageError already set as its cause is
         * returned as it is. Otherwise IllegalAccessException gives IllegalAccessError,
         * NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException gives
         * NoSuchFieldError, and any other type gives IncompatibleClassChangeError, each keeping
         * the message.
         */
        static LinkageError makeError (
            ReflectiveOperationException cause
        )
        {
            if (cause.getCause(
            ) instanceof LinkageError) {
                return (LinkageError)cause.getCause(
                );
            }
            LinkageError e = new IncompatibleClassChangeError(
                cause.getMessage(
                )
            );
            if (cause instanceof IllegalAccessException) {
                e = new IllegalAccessError(
                    cause.getMessage(
                    )
                );
            }
            if (cause instanceof NoSuchMethodException) {
                e = new NoSuchMethodError(
                    cause.getMessage(
                    )
                );
            }
            if (cause instanceof NoSuchFieldException) {
                e = new NoSuchFieldError(
                    cause.getMessage(
                    )
                );
            }
            // The new error's cause is the inner cause when there is one, otherwise the reflective
            // exception itself.
            e.initCause(
                cause.getCause(
                ) != (null) ? cause.getCause(
                ) : cause
            );
            return e;
        }
        /**
         * The unchecked cast to T lets a checked Throwable be thrown without a throws clause at
         * the call site. The method never returns; its RuntimeException return type only lets
         * callers write throw before the call.
         */
        @SuppressWarnings(value = "unchecked")
        static <T extends Throwable> RuntimeException throwError (
            Throwable t
        )throws T
        {
            throw (T)t;
        }
        /**
         * Seven cells: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3 run site, 4
         * run handle, 5 initializing site, 6 bootstrapInit handle.
         */
        final static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(
            7
        );
    }

}
