/*
 * Wraps one callback dispatch as a Runnable: when run reaches its body, it calls
 * onRequestAvailableSpeeds on the record's session callback and passes the session from the same
 * record. Neither run nor the constructor calls its body directly. Each goes through a static link
 * method that, on first use, asks Robolectric's InvokeDynamicSupport for a call site bound to a
 * private body method, then invokes that site's target. The nested Linkage class caches every call
 * site, method handle or linking error in a static seven-cell array, so each link is resolved once
 * per class and reused by all instances.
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

public class TvInteractiveAppManager$SessionCallbackRecord$16 implements Runnable, ShadowedObject {
    /**
     * Supplies both the callback and the session; it is read only when run's body executes, and
     * the public no-argument constructor leaves it null.
     */
    TvInteractiveAppManager.SessionCallbackRecord record;

    /**
     * Forwards to the private body with the same argument; linkConstructor binds its call site to
     * that body, not to this method.
     */
    private void __constructor__(TvInteractiveAppManager.SessionCallbackRecord record) {
        $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_16$__constructor__(record);
    }

    // The field is already assigned by the real constructor, so the instrumented body is empty.
    private void $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_16$__constructor__(TvInteractiveAppManager.SessionCallbackRecord record) {
    }

    @Override // java.lang.Runnable
    public void run() {
        // Goes through linkRun instead of calling the body, so the target of the bootstrapped call
        // site decides what runs.
        linkRun(this);
    }

    private final void $$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_16$run() {
        // Any exception thrown by the callback leaves run unchanged, because linkRun rethrows it
        // through Linkage.pass.
        this.record.mSessionCallback.onRequestAvailableSpeeds(this.record.mSession);
    }

    /**
     * Cell 0 caches the constructor call site, built from the bootstrap handle, the name
     * "__constructor__", constructorType, the body handle and a trailing 0. If linking throws a
     * LinkageError, that error is cached instead, so each later construction rethrows the same
     * error from linked.get().
     */
    private static void linkConstructor(TvInteractiveAppManager$SessionCallbackRecord$16 self, TvInteractiveAppManager.SessionCallbackRecord record) {
        Linkage linked = Linkage.cells.get(0);
        // Two threads may both see null here; keep's compareAndSet lets only the first result
        // stick, and both threads then use it.
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs static argument types that exactly match constructorType (instance,
        // record), which site has already checked against the target's type.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, record);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 holds a handle to InvokeDynamicSupport.bootstrap. A missing or inaccessible method is
     * turned into the matching LinkageError by failure and cached, so the lookup is attempted only
     * once.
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
        // Lookup, name, type, body handle and int, returning CallSite: these five parameters line
        // up with the arguments that linkConstructor and linkRun pass to site after the handle.
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
    }

    private static MethodType constructorType() {
        // The instance comes first and is followed by the constructor's argument. It matches the
        // body handle because findSpecial adds the receiver to constructorImplType.
        return MethodType.methodType(Void.TYPE, new Class[]{TvInteractiveAppManager$SessionCallbackRecord$16.class, TvInteractiveAppManager.SessionCallbackRecord.class});
    }

    /**
     * Cell 2 holds a findSpecial handle to the private constructor body. Using this class as the
     * special caller binds that exact method without virtual dispatch.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(TvInteractiveAppManager$SessionCallbackRecord$16.class, "$$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_16$__constructor__", constructorImplType(), TvInteractiveAppManager$SessionCallbackRecord$16.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorImplType() {
        return MethodType.methodType(Void.TYPE, new Class[]{TvInteractiveAppManager.SessionCallbackRecord.class});
    }

    /**
     * Same pattern as linkConstructor, using cell 3 for the site and cell 4 for the body. The site
     * is named "run", has type (instance) -> void, and is invoked with this instance only.
     */
    private static void linkRun(TvInteractiveAppManager$SessionCallbackRecord$16 self) {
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
        return MethodType.methodType(Void.TYPE, new Class[]{TvInteractiveAppManager$SessionCallbackRecord$16.class});
    }

    /**
     * Cell 4 holds a findSpecial handle to the private run body, and any lookup failure is cached
     * the same way as in constructorHandle.
     */
    private static MethodHandle runHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(TvInteractiveAppManager$SessionCallbackRecord$16.class, "$$robo$$android_media_tv_interactive_TvInteractiveAppManager_SessionCallbackRecord_16$run", runImplType(), TvInteractiveAppManager$SessionCallbackRecord$16.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType runImplType() {
        // The parameter list is empty because findSpecial prepends the receiver, giving the
        // (instance) -> void type that runType expects.
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }

    /**
     * Per-instance data produced by linkInit and exposed through $$robo$getData. It is transient,
     * so serialization skips it.
     */
    public transient Object __robo_data__;

    TvInteractiveAppManager$SessionCallbackRecord$16(TvInteractiveAppManager.SessionCallbackRecord record) {
        // record is assigned before $$robo$init and linkConstructor, so the field is already set
        // when the linked constructor body runs.
        this.record = record;
        $$robo$init();
        linkConstructor(this, record);
    }

    public TvInteractiveAppManager$SessionCallbackRecord$16() {
        // Only __robo_data__ is initialized here; record stays null.
        $$robo$init();
    }

    protected void $$robo$init() {
        // The null check keeps existing data from being replaced. If linkInit returned null, a
        // later call would try again.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = linkInit(this);
        }
    }

    @Override // org.robolectric.internal.bytecode.ShadowedObject
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Cell 5 caches a call site from bootstrapInit, named "initializing" and typed (instance) ->
     * Object. Unlike the other sites, it takes no body handle or int, which matches the three
     * parameters of bootstrapInitType. The target's result becomes __robo_data__.
     */
    private static Object linkInit(TvInteractiveAppManager$SessionCallbackRecord$16 self) {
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
     * Cell 6 holds a handle to InvokeDynamicSupport.bootstrapInit, looked up once, with any
     * failure cached as a LinkageError.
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
        return MethodType.methodType(Object.class, new Class[]{TvInteractiveAppManager$SessionCallbackRecord$16.class});
    }

    // Caches each linked call site or method handle, or the error from linking it, in its own cell.
    private static final class Linkage {
        /**
         * Cells 0 to 6 hold, in order: the constructor site, the bootstrap handle, the constructor
         * body handle, the run site, the run body handle, the init site and the bootstrapInit
         * handle. Because the array is static, all instances share them.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final LinkageError error;
        final Object value;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only the first Linkage stored in a cell wins. A thread that loses discards its own
            // and returns what is already there, so a cached error is never replaced by a later
            // success, or the reverse.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            LinkageError linkageError = this.error;
            if (linkageError != null) {
                // The cached error is rethrown on every use, so one failed link makes each later
                // call fail the same way, without a retry.
                throw linkageError;
            }
            return this.value;
        }

        static Object site(MethodHandle info, Object... args) {
            try {
                // The bootstrap result is accepted only if it is a CallSite whose target type
                // equals args[2], the requested type. For example, linkRun asks for (instance) ->
                // void, and a site of any other type raises WrongMethodTypeException. That
                // exception is wrapped in BootstrapMethodError, while Errors pass through
                // unwrapped.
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
                // The bootstrap must take at least two parameters with a Lookup first. Its result
                // is then passed through an identity handle for the class in args[2], which
                // converts it to that type or throws.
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
            // A cause that is already a LinkageError is returned as it is. Otherwise
            // IllegalAccessException becomes IllegalAccessError, NoSuchMethodException becomes
            // NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and any other
            // exception becomes IncompatibleClassChangeError.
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
            // The underlying cause is attached when there is one; otherwise the reflective
            // exception itself is attached.
            linkage.initCause(failure.getCause() == null ? failure : failure.getCause());
            return linkage;
        }

        // Rethrows any throwable without the caller having to declare it.
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            // The cast to T is erased, so the given throwable is thrown as it is. The
            // RuntimeException return type lets callers write throw Linkage.pass(...).
            throw (T) error;
        }
    }
}
