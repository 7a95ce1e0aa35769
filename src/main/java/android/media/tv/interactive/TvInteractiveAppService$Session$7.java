/*
 * Forwards a video-bounds Rect to the owning session's callback when run. The constructor, run and
 * per-instance setup are each reached through a CallSite linked lazily by Robolectric's
 * InvokeDynamicSupport. The public methods delegate to static *Site helpers, which build their
 * site at most once per slot and invoke its target exactly. The handles passed to the bootstrap
 * refer to the private $$robo$$ methods. The nested Linkage table is static to this class, shared
 * by every instance, and caches both successes and link failures.
 */
package android.media.tv.interactive;

import android.graphics.Rect;
import android.os.RemoteException;
import android.util.Log;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

@SuppressWarnings({"UnusedDeclaration", "deprecation"})
public class TvInteractiveAppService$Session$7 implements Runnable, ShadowedObject {
    // Passed as is to onSetVideoBounds; null when the no-argument constructor was used.
    Rect rect;
    // Holds what initSite returned for this instance; written by $$robo$init, read by
    // $$robo$getData, and skipped by Java serialization because it is transient.
    public transient Object __robo_data__;
    // Owning session; its mSessionCallback is looked up on each run, not captured at construction.
    TvInteractiveAppService.Session session;

    // Reached through the slot-2 handle; its body is empty, so the arguments are only stored by
    // the public constructor.
    private void $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_7$__constructor__(
            TvInteractiveAppService.Session session, Rect rect) {
    }

    // Reached through the slot-4 handle; this is where the bounds are handed to the callback.
    private final void $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_7$run() {
        try {
            // If no callback is attached, nothing is sent and nothing is logged.
            if (session.mSessionCallback != null) {
                session.mSessionCallback.onSetVideoBounds(rect);
            }
        } catch (RemoteException e) {
            // Logged at warning level with the exception and swallowed, so run's caller never sees
            // it.
            Log.w("TvInteractiveAppService", "error in setVideoBounds", e);
        }
    }

    private void __constructor__(TvInteractiveAppService.Session session, Rect rect) {
        $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_7$__constructor__(session, rect);
    }

    // The order matters: the fields are set, then the per-instance data, then the constructor site
    // runs, so its target already finds session and rect populated.
    TvInteractiveAppService$Session$7(TvInteractiveAppService.Session session, Rect rect) {
        this.session = session;
        this.rect = rect;
        $$robo$init();
        constructorSite(this, session, rect);
    }

    @Override
    public void run() {
        // Delegates entirely to the slot-3 call site, linking it on first use; a stored link
        // failure is thrown from here every time.
        runSite(this);
    }

    // The no-argument form sets only the per-instance data; session and rect stay null.
    public TvInteractiveAppService$Session$7() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // The null guard keeps the first non-null result from initSite; a null result leaves the
        // field open for another attempt.
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    // On first use, builds slot 0 from the lookup, the name "__constructor__", the type
    // (Session$7, Session, Rect)void, the constructor-body handle and 0. The site's target is then
    // called with the instance, session and rect.
    private static void constructorSite(TvInteractiveAppService$Session$7 instance,
            TvInteractiveAppService.Session session, Rect rect) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                        constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                // A link error is stored rather than retried, so later constructions fail with the
                // same error.
                linked = Linkage.keep(0, null, error);
            }
        }
        // The argument types match the checked site type exactly, as invokeExact requires.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, session, rect);
        } catch (Throwable thrown) {
            // Any throwable from the target propagates as it was thrown, checked or not.
            throw Linkage.pass(thrown);
        }
    }

    // Shared five-parameter bootstrap handle used by both constructorSite and runSite.
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // The reflective exception is mapped to a LinkageError before being stored.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // A stored error is rethrown here on each call.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        final Class<?>[] p = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class,
                MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, p);
    }

    // The receiver plus the constructor arguments; site rejects any target whose type differs from
    // this.
    private static MethodType constructorType() {
        final Class<?>[] p = new Class<?>[] {TvInteractiveAppService$Session$7.class,
                TvInteractiveAppService.Session.class, Rect.class};
        return MethodType.methodType(void.class, p);
    }

    // Resolves the private constructor body without virtual dispatch, giving a handle typed
    // (Session$7, Session, Rect)void.
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(TvInteractiveAppService$Session$7.class,
                        "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_7$__constructor__",
                        constructorTargetType(), TvInteractiveAppService$Session$7.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorTargetType() {
        final Class<?>[] p = new Class<?>[] {TvInteractiveAppService.Session.class, Rect.class};
        return MethodType.methodType(void.class, p);
    }

    // Slot 3 is linked like slot 0 but with the name "run" and the type (Session$7)void.
    private static void runSite(TvInteractiveAppService$Session$7 instance) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", runType(),
                        runHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType runType() {
        final Class<?>[] p = new Class<?>[] {TvInteractiveAppService$Session$7.class};
        return MethodType.methodType(void.class, p);
    }

    // Slot 4 resolves the private run body; with the receiver added, its type is (Session$7)void.
    private static MethodHandle runHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(TvInteractiveAppService$Session$7.class,
                        "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_7$run",
                        runTargetType(), TvInteractiveAppService$Session$7.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType runTargetType() {
        final Class<?>[] p = new Class<?>[] {};
        return MethodType.methodType(void.class, p);
    }

    // Uses bootstrapInit with the name "initializing" and the type (Session$7)Object. The Object
    // result is what $$robo$init stores.
    private static Object initSite(TvInteractiveAppService$Session$7 instance) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // bootstrapInit takes three parameters, so it needs its own slot rather than slot 1.
    private static MethodHandle initHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                        "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
        final Class<?>[] p = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, p);
    }

    private static MethodType initType() {
        final Class<?>[] p = new Class<?>[] {TvInteractiveAppService$Session$7.class};
        return MethodType.methodType(Object.class, p);
    }

    // Lazily resolved call sites and handles, one slot each; a failed lookup is kept and rethrown.
    private static final class Linkage {
        /**
         * Seven slots, indexed as in the other helpers: 0 and 3 for sites, 1 and 6 for bootstrap
         * handles, 2 and 4 for target handles, 5 for the init site.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first entry stored in a slot wins; losers of a race discard their own result and
         * return the winner's, value or error.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Returns the value, or throws the stored error if there is one.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Checks that the bootstrap returned a CallSite whose target type equals arguments[2], the
         * expected site type.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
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
         * If the cause is already a LinkageError, that cause is returned. Otherwise the exception
         * kind picks the error class, with IncompatibleClassChangeError as the default, and the
         * message is kept.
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
            // For example, an IllegalAccessException with no cause becomes an IllegalAccessError
            // whose cause is that exception.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
