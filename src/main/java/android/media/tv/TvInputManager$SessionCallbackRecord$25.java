/*
 * Defers the recording-stopped notification. An instance holds a session callback record and the
 * recorded program's Uri, and run() calls onRecordingStopped on the record's callback with the
 * record's session and that Uri. The constructor and run() reach their private bodies only through
 * CallSites that InvokeDynamicSupport bootstraps, each linked on first use. Call sites, handles
 * and linkage failures sit in Linkage's seven static cells, shared by all instances, and a stored
 * failure is rethrown on each later use. The constructor stores the fields, then fills
 * __robo_data__, and only then runs its call site.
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

public class TvInputManager$SessionCallbackRecord$25 implements Runnable, ShadowedObject
{
    /**
     * No-argument path: fills __robo_data__ but leaves record and recordedProgramUri null and
     * never invokes the constructor call site.
     */
    public TvInputManager$SessionCallbackRecord$25()
    {
        $$robo$init();
    }
    /**
     * Produces the value that $$robo$init stores. It links cell 5, the "initializing" site typed
     * (this class)Object, from the bootstrapInit handle in cell 6, and calls its target with self.
     */
    private static Object siteInit( TvInputManager$SessionCallbackRecord$25 self )
    {
        Linkage linked = Linkage.cells.get(5);
        // An empty cell means the site is not yet linked. A LinkageError thrown while linking is
        // kept in the cell, so later calls get it again from get() without another bootstrap.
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
            // The cast to Object and the lone self argument make the call type equal initSiteType,
            // which invokeExact requires.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(
                self
            );
        } catch (Throwable t) {
            // Passes any Throwable from the target on unchanged, checked ones included.
            throw Linkage.throwError(t);
        }
    }
    /**
     * Looks up InvokeDynamicSupport.bootstrapInit, which takes Lookup, String and MethodType and
     * returns CallSite. Cell 6 keeps either the handle or the LinkageError that makeError builds
     * from a reflective failure.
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
            TvInputManager$SessionCallbackRecord$25.class
        };
        return MethodType.methodType(
            Object.class,
            parameters
        );
    }
    /**
     * Target of the constructor site; it does nothing, since the constructor assigns the fields
     * itself before invoking the site.
     */
    private void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_25$__constructor__(
        TvInputManager.SessionCallbackRecord record,
        android.net.Uri recordedProgramUri
    )
    {
    }
    private void __constructor__(
        TvInputManager.SessionCallbackRecord record,
        android.net.Uri recordedProgramUri
    )
    {
        $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_25$__constructor__(
            record,
            recordedProgramUri
        );
    }
    /**
     * Set by the constructor and read by the run body: record supplies the callback and the
     * session, and recordedProgramUri is passed on as it is, null included.
     */
    TvInputManager.SessionCallbackRecord record;
    android.net.Uri recordedProgramUri;
    /**
     * The steps run in a fixed order: assign the fields, fill __robo_data__ via $$robo$init, then
     * invoke the constructor site with the same two arguments.
     */
    TvInputManager$SessionCallbackRecord$25(
        TvInputManager.SessionCallbackRecord record,
        android.net.Uri recordedProgramUri
    )
    {
        this.record = record;
        this.recordedProgramUri = recordedProgramUri;
        $$robo$init();
        siteConstructor(
            this,
            record,
            recordedProgramUri
        );
    }
    /**
     * Cell 0 holds the "__constructor__" site. It is linked by calling the shared bootstrap handle
     * with the lookup, that name, constructorSiteType, the handle to the empty body and 0. Its
     * target is then invoked with self, record and the Uri.
     */
    private static void siteConstructor(
        TvInputManager$SessionCallbackRecord$25 self,
        TvInputManager.SessionCallbackRecord record,
        android.net.Uri recordedProgramUri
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
        // The argument and return types must equal (this class, SessionCallbackRecord, Uri)void
        // exactly for invokeExact to accept the call.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(
                self,
                record,
                recordedProgramUri
            );
        } catch (Throwable t) {
            throw Linkage.throwError(t);
        }
    }
    /**
     * Cell 1 caches InvokeDynamicSupport.bootstrap, typed by bootstrapType. Both the constructor
     * and run sites link through it, so the first of them to run resolves it.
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
     * The receiver comes first to match the type of the findSpecial handle. makeCallSite compares
     * the site target's type against this one and throws WrongMethodTypeException on any
     * difference.
     */
    private static MethodType constructorSiteType()
    {
        Class<?>[] parameters = {
            TvInputManager$SessionCallbackRecord$25.class,
            TvInputManager.SessionCallbackRecord.class,
            android.net.Uri.class
        };
        return MethodType.methodType(
            void.class,
            parameters
        );
    }
    /**
     * findSpecial with this class as caller binds the private empty body without virtual dispatch.
     * The handle's type gains the receiver as its first parameter, giving (this class,
     * SessionCallbackRecord, Uri)void. Kept in cell 2.
     */
    private static MethodHandle constructorHandle()
    {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    2,
                    MethodHandles.lookup().findSpecial(
                        TvInputManager$SessionCallbackRecord$25.class,
                        "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_25$__constructor__",
                        constructorType(),
                        TvInputManager$SessionCallbackRecord$25.class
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
     * The receiver is left out; findSpecial prepends it.
     */
    private static MethodType constructorType()
    {
        Class<?>[] parameters = {
            TvInputManager.SessionCallbackRecord.class,
            android.net.Uri.class
        };
        return MethodType.methodType(
            void.class,
            parameters
        );
    }
    /**
     * Single step: calls onRecordingStopped on the record's callback with the record's session and
     * the captured Uri.
     */
    private final void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_25$run(
    )
    {
        record.mSessionCallback.onRecordingStopped(
            record.mSession,
            recordedProgramUri
        );
        return;
    }
    @Override
    public void run(
    )
    {
        // Delegates to siteRun, so run() executes whatever target the bootstrap bound rather than
        // calling the body directly.
        siteRun(
            this
        );
    }
    /**
     * Cell 3 holds the "run" site, linked from the bootstrap handle with site type (this
     * class)void, the run body handle from cell 4 and 0. Its target is then invoked on self.
     */
    private static void siteRun( TvInputManager$SessionCallbackRecord$25 self )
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
            TvInputManager$SessionCallbackRecord$25.class
        };
        return MethodType.methodType(
            void.class,
            parameters
        );
    }
    /**
     * Non-virtual handle to the private run body, typed (this class)void once the receiver is
     * added; kept in cell 4.
     */
    private static MethodHandle runHandle()
    {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    4,
                    MethodHandles.lookup().findSpecial(
                        TvInputManager$SessionCallbackRecord$25.class,
                        "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_25$run",
                        runType(),
                        TvInputManager$SessionCallbackRecord$25.class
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
     * Null until $$robo$init stores the initializing site's result; transient, so Java
     * serialization leaves it out.
     */
    public transient Object __robo_data__;
    public Object $$robo$getData()
    {
        return __robo_data__;
    }
    /**
     * The null check makes repeated calls harmless: once filled, __robo_data__ is never replaced.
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
         * The keep calls shown always pass one of value and error as null.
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
         * The cell is set only if it is still empty, and is then re-read. Concurrent linkers of
         * one cell therefore all return the first Linkage stored, and a losing thread's freshly
         * built value is discarded.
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
         * A stored error is thrown again on every call, so a broken link fails each time it is
         * used.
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
         * arguments[2] is the site's MethodType, because arguments starts with the lookup, the name
         * and the type.
         */
        static Object makeCallSite (
            MethodHandle bootstrap,
            Object... arguments
        )
        {
            Object result;
            try {
                // The bootstrap receives the lookup, name, site type and any extras. Anything
                // other than a CallSite, or a CallSite whose target type is not arguments[2], is
                // rejected and ends up wrapped in BootstrapMethodError.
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
                // Errors escape as they are; only other Throwables are wrapped.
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
         * Turns a reflective failure into a LinkageError, reusing a LinkageError already set as
         * its cause. For example, a NoSuchMethodException with no cause becomes a
         * NoSuchMethodError that carries its message and has the exception itself as its cause.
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
            // Fallback for reflective exceptions not matched below, such as
            // InvocationTargetException or ClassNotFoundException.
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
            // The cause is the inner cause when there is one, otherwise the reflective exception.
            e.initCause(
                cause.getCause(
                ) != (null) ? cause.getCause(
                ) : cause
            );
            return e;
        }
        /**
         * Erasure makes the cast to T unchecked at run time, so any Throwable, checked or not, is
         * thrown, while callers see a RuntimeException return type they can throw.
         */
        @SuppressWarnings(value = "unchecked")
        static <T extends Throwable> RuntimeException throwError (
            Throwable t
        )throws T
        {
            throw (T)t;
        }
        /**
         * Index map: 0 and 3 are the constructor and run sites, 1 is the bootstrap handle, 2 and 4
         * are their body handles, 5 is the initializing site, and 6 is the bootstrapInit handle.
         */
        final static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(
            7
        );
    }

}
