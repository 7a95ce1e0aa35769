/*
 * Packages a session and a cueing-message availability flag into a Runnable that, when run,
 * reports the flag to the session's callback. Neither construction nor run executes its body
 * directly; each goes through a Robolectric call site whose bootstrap picks the target. The
 * constructor first stores the fields, then fills __robo_data__ through the "initializing" call
 * site, then invokes the "__constructor__" call site. The "run" call site defaults to the private
 * $$robo$$ run body. Each bootstrap handle and call site is resolved on first use and cached in a
 * slot of Linkage$.cells, so later calls skip the lookup and a failed link is rethrown each time.
 */
package android.media.tv;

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

public class TvInputService$Session$24
    implements Runnable,
        ShadowedObject
{

    /**
     * Default target of the "__constructor__" call site, bound through handle$1; the body is empty
     * because the real constructor assigns the fields itself before that call site runs.
     */
    private void $$robo$$android_media_tv_TvInputService_Session_24$__constructor__(TvInputService.Session session, boolean available) {
    }

    /**
     * Default target of the "run" call site, bound through handle$2. A null mSessionCallback makes
     * it a no-op, and a RemoteException from the callback is logged as a warning and swallowed
     * rather than propagated to the caller of run.
     */
    private final void $$robo$$android_media_tv_TvInputService_Session_24$run() {
        try {
            if (session.mSessionCallback!= null) {
                session.mSessionCallback.onCueingMessageAvailability(available);
            }
        } catch (RemoteException e) {
            Log.w("TvInputService", "error in notifyCueingMessageAvailability", e);
        }
    }

    // Synthetic field
    TvInputService.Session session;
    // Synthetic field
    boolean available;

    /**
     * Forwards the same two arguments to the empty $$robo$$ constructor body above.
     */
    private void __constructor__(TvInputService.Session session, boolean available) {
        $$robo$$android_media_tv_TvInputService_Session_24$__constructor__(session, available);
    }

    /**
     * Fields are assigned directly before any call site runs, so they hold their values whatever
     * target the constructor call site resolves to. $$robo$init must come before site$0 so
     * __robo_data__ is already set when the constructor call site is invoked.
     */
    TvInputService$Session$24(TvInputService.Session session, boolean available) {
        this.session = session;
        this.available = available;
        $$robo$init();
        site$0(this, session, available);
    }

    /**
     * Dispatches through the "run" call site cached in slot 3 instead of running the callback code
     * here; the bootstrap chooses the target, with handle$2 as its default.
     */
    @Override
    public void run() {
        site$1(this);
    }

    /**
     * Per-instance data produced by the "initializing" call site; null means not yet initialized,
     * and transient keeps it out of Java serialization.
     */
    public transient Object __robo_data__;

    /**
     * Leaves session null and available false and never invokes the constructor call site; only
     * __robo_data__ is filled.
     */
    public TvInputService$Session$24() {
        $$robo$init();
    }

    /**
     * The null check makes repeated calls keep the first value; if the call site returned null,
     * the next call tries again.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = site$2(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Slot 0 caches the "__constructor__" CallSite, bootstrapped with handle$1 and 0 as extra
     * arguments. invokeExact needs the static types of this call (instance, Session, boolean,
     * void) to equal type$1 exactly, which Linkage$.site has already checked against the target's
     * type.
     */
    private static void site$0(TvInputService$Session$24 instance, TvInputService.Session session, boolean available) {
        Linkage$ local = Linkage$.cells.get(0);
        if (local == null) {
            try {
                local = Linkage$.keep(
                    0, Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0),
                    null);
            } catch (LinkageError linkage) {
                local = Linkage$.keep(0, null, linkage);
            }
        }
        try {
            ((CallSite) local.get()).getTarget().invokeExact(instance, session, available);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Slot 1 caches the handle to InvokeDynamicSupport.bootstrap, which site$0 and site$1 share; a
     * lookup failure is stored as a LinkageError that get rethrows on this and every later call.
     */
    private static MethodHandle handle$0() {
        Linkage$ local = Linkage$.cells.get(1);
        if (local == null) {
            try {
                local = Linkage$.keep(
                    1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
            } catch (ReflectiveOperationException reflective) {
                local = Linkage$.keep(1, null, Linkage$.failure(reflective));
            } catch (LinkageError linkage) {
                local = Linkage$.keep(1, null, linkage);
            }
        }
        return (MethodHandle) local.get();
    }

    /**
     * Bootstrap signature: lookup, name, call-site type, default target handle and an int,
     * returning a CallSite; the argument order passed in site$0 and site$1 follows it.
     */
    private static MethodType type$0() {
        Class<?>[] types = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            MethodHandle.class,
            int.class
        };
        return MethodType.methodType(CallSite.class, types);
    }

    /**
     * Call-site type for the constructor: the receiver first, then the two values being stored.
     */
    private static MethodType type$1() {
        Class<?>[] types = {
            TvInputService$Session$24.class,
            TvInputService.Session.class,
            boolean.class
        };
        return MethodType.methodType(void.class, types);
    }

    /**
     * findSpecial with this class as the caller binds the private body non-virtually and prepends
     * the receiver, so the handle's type becomes (TvInputService$Session$24, Session,
     * boolean)void, equal to type$1.
     */
    private static MethodHandle handle$1() {
        Linkage$ local = Linkage$.cells.get(2);
        if (local == null) {
            try {
                local =
                    Linkage$.keep(
                        2,
                        MethodHandles
                            .lookup()
                            .findSpecial(
                                TvInputService$Session$24.class,
                                "$$robo$$android_media_tv_TvInputService_Session_24$__constructor__",
                                type$2(),
                                TvInputService$Session$24.class),
                        null);
            } catch (ReflectiveOperationException reflective) {
                local = Linkage$.keep(2, null, Linkage$.failure(reflective));
            } catch (LinkageError linkage) {
                local = Linkage$.keep(2, null, linkage);
            }
        }
        return (MethodHandle) local.get();
    }

    private static MethodType type$2() {
        Class<?>[] types = {
            TvInputService.Session.class,
            boolean.class
        };
        return MethodType.methodType(void.class, types);
    }

    /**
     * Same lazy pattern as site$0 using slot 3 for "run" with handle$2 as the default target;
     * anything the target throws reaches the caller of run unchanged through pass.
     */
    private static void site$1(TvInputService$Session$24 instance) {
        Linkage$ local = Linkage$.cells.get(3);
        if (local == null) {
            try {
                local = Linkage$.keep(
                    3, Linkage$.site(handle$0(), MethodHandles.lookup(), "run", type$3(), handle$2(), 0), null);
            } catch (LinkageError linkage) {
                local = Linkage$.keep(3, null, linkage);
            }
        }
        try {
            ((CallSite) local.get()).getTarget().invokeExact(instance);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$3() {
        Class<?>[] types = {
            TvInputService$Session$24.class
        };
        return MethodType.methodType(void.class, types);
    }

    /**
     * Slot 4 binds the private run body non-virtually; with the receiver prepended its type is
     * (TvInputService$Session$24)void, matching type$3.
     */
    private static MethodHandle handle$2() {
        Linkage$ local = Linkage$.cells.get(4);
        if (local == null) {
            try {
                local =
                    Linkage$.keep(
                        4,
                        MethodHandles
                            .lookup()
                            .findSpecial(
                                TvInputService$Session$24.class,
                                "$$robo$$android_media_tv_TvInputService_Session_24$run",
                                type$4(),
                                TvInputService$Session$24.class),
                        null);
            } catch (ReflectiveOperationException reflective) {
                local = Linkage$.keep(4, null, Linkage$.failure(reflective));
            } catch (LinkageError linkage) {
                local = Linkage$.keep(4, null, linkage);
            }
        }
        return (MethodHandle) local.get();
    }

    private static MethodType type$4() {
        Class<?>[] types = {};
        return MethodType.methodType(void.class, types);
    }

    /**
     * Slot 5 caches the "initializing" call site, bootstrapped by bootstrapInit with no extra
     * arguments; the (Object) cast makes the invokeExact return type Object so it matches type$6.
     */
    private static Object site$2(TvInputService$Session$24 instance) {
        Linkage$ local = Linkage$.cells.get(5);
        if (local == null) {
            try {
                local = Linkage$.keep(
                    5, Linkage$.site(handle$3(), MethodHandles.lookup(), "initializing", type$6()), null);
            } catch (LinkageError linkage) {
                local = Linkage$.keep(5, null, linkage);
            }
        }
        try {
            return (Object) ((CallSite) local.get()).getTarget().invokeExact(instance);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Slot 6 caches the bootstrapInit handle, which takes only lookup, name and type as type$5
     * describes.
     */
    private static MethodHandle handle$3() {
        Linkage$ local = Linkage$.cells.get(6);
        if (local == null) {
            try {
                local = Linkage$.keep(
                    6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$5()), null);
            } catch (ReflectiveOperationException reflective) {
                local = Linkage$.keep(6, null, Linkage$.failure(reflective));
            } catch (LinkageError linkage) {
                local = Linkage$.keep(6, null, linkage);
            }
        }
        return (MethodHandle) local.get();
    }

    private static MethodType type$5() {
        Class<?>[] types = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class
        };
        return MethodType.methodType(CallSite.class, types);
    }

    private static MethodType type$6() {
        Class<?>[] types = {
            TvInputService$Session$24.class
        };
        return MethodType.methodType(Object.class, types);
    }

    /**
     * Thread-safe lazy cache of linkage results for this class, one slot for each index 0 to 6
     * used above; each slot holds either the resolved value or the LinkageError that resolving it
     * threw.
     */
    private final static class Linkage$ {

        static final AtomicReferenceArray<Linkage$> cells = 
            new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;


        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first result stored in a slot win; a racing thread's result
         * is dropped and the stored one returned, so all callers share the same handle or the same
         * error.
         */
        static Linkage$ keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the cached error, so a failed link fails the same way on every use instead of
         * being retried.
         */
        Object get() {
            if (this.error!= null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args[2] is the call-site MethodType because args begin with lookup, name, type; a
         * CallSite whose target has any other type is rejected. Errors pass through as they are,
         * while other throwables, including the ClassCastException thrown here, are wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object value = bsm.invokeWithArguments(args);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) value).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return value;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters and a Lookup first, then passes its
         * result through an identity handle for the class in args[2], which casts the result or
         * throws; non-Error failures become BootstrapMethodError.
         */
        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() < 2) {
                    throw new BootstrapMethodError();
                }
                if (bsm.type().parameterType(0)!= MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity(((Class<?>) args[2])).invoke(bsm.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * A LinkageError cause is returned as is; otherwise the exception kind picks the error,
         * defaulting to IncompatibleClassChangeError. For example, a NoSuchMethodException with no
         * cause becomes a NoSuchMethodError with the same message and that exception as its cause.
         */
        static LinkageError failure(ReflectiveOperationException reflective) {
            LinkageError error;
            if (reflective.getCause() instanceof LinkageError) {
                return (LinkageError) reflective.getCause();
            }
            error = new IncompatibleClassChangeError(reflective.getMessage());
            if (reflective instanceof IllegalAccessException) {
                error = new IllegalAccessError(reflective.getMessage());
            }
            if (reflective instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(reflective.getMessage());
            }
            if (reflective instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(reflective.getMessage());
            }
            error.initCause((reflective.getCause() == null)?reflective:reflective.getCause());
            return error;
        }

        /**
         * Rethrows any Throwable unwrapped; T is inferred as an unchecked type at each call, so
         * checked exceptions from invokeExact escape without being declared. It never returns, and
         * the return type only lets callers write throw.
         */
        static<T extends Throwable> RuntimeException pass(Throwable cause)
            throws T
        {
            throw ((T) cause);
        }

    }

}
