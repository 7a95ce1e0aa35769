/*
 * Wraps a start-recording request as a Runnable. When run reaches its body, it calls
 * onRequestStartRecording on the record's session callback with that record's session, the request
 * id and the program URI. The constructor stores all three values and then fills __robo_data__.
 * After that it reaches its empty body through a bootstrapped call site, and run reaches its body
 * the same way. Each link method resolves its call site or method handle once, through the nested
 * Linkage class. Linkage keeps results or linking errors in a static seven-cell array shared by
 * every instance.
 */
package android.media.tv.interactive;

import android.net.Uri;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TvInteractiveAppManager$SessionCallbackRecord$17 implements Runnable, ShadowedObject {
    /**
     * Passed unchanged to onRequestStartRecording; nothing in this class checks it for null.
     */
    String requestId;
    /**
     * Passed unchanged to onRequestStartRecording after requestId; no null check is made here.
     */
    Uri programUri;
    /**
     * Provides both the callback that receives the request and the session passed as its first
     * argument. The public no-argument constructor leaves this and the other two fields null.
     */
    TvInteractiveAppManager.SessionCallbackRecord record;

    /**
     * Forwards all three arguments, in the same order, to the private body that constructorHandle
     * binds.
     */
    private void __constructor__(TvInteractiveAppManager.SessionCallbackRecord record, String requestId, Uri programUri) {
        $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_17$__constructor__(record, requestId, programUri);
    }

    // The fields are already assigned by the real constructor, so the instrumented body is empty.
    private void $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_17$__constructor__(TvInteractiveAppManager.SessionCallbackRecord record, String requestId, Uri programUri) {
    }

    @Override // java.lang.Runnable
    public void run() {
        // Dispatches through linkRun, so the target of the cached call site, rather than a direct
        // call, decides what runs.
        linkRun(this);
    }

    private final void $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_17$run() {
        // The arguments are ordered as the session, then requestId, then programUri. An exception
        // from the callback propagates out of run through Linkage.pass.
        this.record.mSessionCallback.onRequestStartRecording(this.record.mSession, this.requestId, this.programUri);
    }

    /**
     * Cell 0 caches the constructor call site, built with the name "__constructor__",
     * constructorType, the body handle and a trailing 0. A LinkageError raised while linking is
     * cached in place of the site, so every later construction rethrows it.
     */
    private static void linkConstructor(TvInteractiveAppManager$SessionCallbackRecord$17 self, TvInteractiveAppManager.SessionCallbackRecord record, String requestId, Uri programUri) {
        Linkage linked = Linkage.cells.get(0);
        // Concurrent first calls may both link; keep keeps only the first stored result, and both
        // threads continue with that one.
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // The exact static types (instance, record, String, Uri) must match constructorType for
        // invokeExact to succeed. Any throwable it raises is rethrown unchanged.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, record, requestId, programUri);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the handle to InvokeDynamicSupport.bootstrap. A reflective lookup failure is
     * converted by failure into a LinkageError and cached, so the lookup is not repeated.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Five parameters (lookup, name, type, body handle, int) and a CallSite result. site
        // passes exactly these, in this order, from linkConstructor and linkRun.
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
    }

    private static MethodType constructorType() {
        // The instance comes first, followed by the record, request id and URI. This is
        // constructorImplType with the receiver added by findSpecial.
        return MethodType.methodType(Void.TYPE, new Class[]{TvInteractiveAppManager$SessionCallbackRecord$17.class, TvInteractiveAppManager.SessionCallbackRecord.class, String.class, Uri.class});
    }

    /**
     * Cell 2 holds a findSpecial handle to the private constructor body. It uses this class as the
     * special caller, so the exact method is bound without virtual dispatch.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(TvInteractiveAppManager$SessionCallbackRecord$17.class, "$$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_17$__constructor__", constructorImplType(), TvInteractiveAppManager$SessionCallbackRecord$17.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorImplType() {
        // Lists only the three constructor arguments; the receiver parameter comes from
        // findSpecial.
        return MethodType.methodType(Void.TYPE, new Class[]{TvInteractiveAppManager.SessionCallbackRecord.class, String.class, Uri.class});
    }

    /**
     * Mirrors linkConstructor with cells 3 and 4. The site is named "run", has type (instance) ->
     * void, and receives only this instance, because the body reads its data from fields.
     */
    private static void linkRun(TvInteractiveAppManager$SessionCallbackRecord$17 self) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", runType(), runHandle(), 0), null);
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

    private static MethodType runType() {
        return MethodType.methodType(Void.TYPE, new Class[]{TvInteractiveAppManager$SessionCallbackRecord$17.class});
    }

    /**
     * Cell 4 holds a findSpecial handle to the private run body, with lookup failures cached as
     * LinkageErrors.
     */
    private static MethodHandle runHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(TvInteractiveAppManager$SessionCallbackRecord$17.class, "$$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_17$run", runImplType(), TvInteractiveAppManager$SessionCallbackRecord$17.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType runImplType() {
        // The parameter list is empty because findSpecial prepends the receiver, which yields
        // runType's (instance) -> void.
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }

    /**
     * Per-instance data from linkInit, returned by $$robo$getData. Being transient, it is excluded
     * from serialization.
     */
    public transient Object __robo_data__;

    TvInteractiveAppManager$SessionCallbackRecord$17(TvInteractiveAppManager.SessionCallbackRecord record, String requestId, Uri programUri) {
        // All three fields are assigned before $$robo$init and linkConstructor, so they are in
        // place when the linked body runs.
        this.record = record;
        this.requestId = requestId;
        this.programUri = programUri;
        $$robo$init();
        linkConstructor(this, record, requestId, programUri);
    }

    public TvInteractiveAppManager$SessionCallbackRecord$17() {
        // Initializes only __robo_data__; record, requestId and programUri stay null.
        $$robo$init();
    }

    protected void $$robo$init() {
        // Skips the call when data already exists. A null result from linkInit would let a later
        // call try again.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = linkInit(this);
        }
    }

    @Override // org.robolectric.internal.bytecode.ShadowedObject
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Cell 5 caches the "initializing" call site from bootstrapInit, with type (instance) ->
     * Object. It takes no body handle or trailing int, which matches bootstrapInitType's three
     * parameters.
     */
    private static Object linkInit(TvInteractiveAppManager$SessionCallbackRecord$17 self) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initType()), null);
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
     * Cell 6 holds the handle to InvokeDynamicSupport.bootstrapInit, resolved once, with failures
     * cached like the other handles.
     */
    private static MethodHandle bootstrapInitHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType initType() {
        return MethodType.methodType(Object.class, new Class[]{TvInteractiveAppManager$SessionCallbackRecord$17.class});
    }

    // Caches each linked call site or method handle, or the error from linking it, in its own cell.
    private static final class Linkage {
        /**
         * Cells are indexed 0 to 6: the constructor site, the bootstrap handle, the constructor
         * body handle, the run site, the run body handle, the init site and the bootstrapInit
         * handle. They are static, so every instance shares them.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final LinkageError error;
        final Object value;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet only fills an empty cell. A thread that loses drops its own Linkage
            // and returns the stored one, so a cell never changes once it is set.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the cached error each time it is called, so a failed link is never retried and
         * every caller sees the same error.
         */
        Object get() {
            LinkageError linkageError = this.error;
            if (linkageError != null) {
                throw linkageError;
            }
            return this.value;
        }

        static Object site(MethodHandle info, Object... args) {
            try {
                // The result must be a CallSite whose target type equals args[2]. For example,
                // linkConstructor requests (instance, record, String, Uri) -> void, and any other
                // type raises WrongMethodTypeException. That exception, like the
                // ClassCastException for a non-CallSite result, becomes a BootstrapMethodError,
                // while Errors are rethrown unwrapped.
                Object callSite = info.invokeWithArguments(args);
                if (callSite instanceof CallSite) {
                    if (((CallSite) callSite).getTarget().type().equals(args[2])) {
                        return callSite;
                    }
                    throw new WrongMethodTypeException();
                }
                throw new ClassCastException();
            } catch (Error e) {
                throw e;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle info, Object... args) {
            try {
                // Requires a bootstrap with at least two parameters and a Lookup first. The
                // bootstrap's result is then converted by an identity handle of the class in
                // args[2], and a conversion failure is wrapped as BootstrapMethodError.
                if (info.type().parameterCount() < 2 || info.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) args[2]).invoke(info.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException failure) {
            // A LinkageError cause is returned directly. Otherwise the exception type selects
            // IllegalAccessError, NoSuchMethodError, NoSuchFieldError or, by default,
            // IncompatibleClassChangeError, and the message is carried over.
            if (failure.getCause() instanceof LinkageError) {
                return (LinkageError) failure.getCause();
            }
            LinkageError linkage = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) {
                linkage = new IllegalAccessError(failure.getMessage());
            }
            if (failure instanceof NoSuchMethodException) {
                linkage = new NoSuchMethodError(failure.getMessage());
            }
            if (failure instanceof NoSuchFieldException) {
                linkage = new NoSuchFieldError(failure.getMessage());
            }
            // The cause is attached when present; otherwise the reflective exception itself is
            // attached, so the failure stays traceable.
            linkage.initCause(failure.getCause() == null ? failure : failure.getCause());
            return linkage;
        }

        // Rethrows any throwable without the caller having to declare it.
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            // Because the cast is erased, the given throwable is thrown unchanged. Declaring
            // RuntimeException as the return type lets callers write throw Linkage.pass(...).
            throw (T) error;
        }
    }
}
