/*
 * Packages a session and four layout coordinates into a Runnable that, when run, passes them to
 * the session callback's onLayoutSurface. Construction and run both go through Robolectric call
 * sites instead of executing their bodies directly. The constructor stores the five fields, fills
 * __robo_data__ through the "initializing" call site, then invokes the "__constructor__" call
 * site; run invokes the "run" call site, whose default target is the private $$robo$$ run body.
 * Bootstrap handles and call sites are looked up once and cached in Linkage$.cells slots, and a
 * failed lookup is cached and rethrown on every later call.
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

public class TvInputService$Session$25
    implements Runnable,
        ShadowedObject
{

    /**
     * Default target of the "__constructor__" call site via handle$1; empty because the public
     * constructor already copies all five values into the fields.
     */
    private void $$robo$$android_media_tv_TvInputService_Session_25$__constructor__(TvInputService.Session session, int left, int top, int right, int bottom) {
    }

    /**
     * Default target of the "run" call site via handle$2. The four ints are passed in left, top,
     * right, bottom order; nothing is sent when mSessionCallback is null, and a RemoteException is
     * logged as a warning instead of reaching the caller.
     */
    private final void $$robo$$android_media_tv_TvInputService_Session_25$run() {
        try {
            if (session.mSessionCallback!= null) {
                session.mSessionCallback.onLayoutSurface(left, top, right, bottom);
            }
        } catch (RemoteException e) {
            Log.w("TvInputService", "error in layoutSurface", e);
        }
    }

    // Synthetic field
    TvInputService.Session session;
    // Synthetic field
    int left;
    // Synthetic field
    int top;
    // Synthetic field
    int right;
    // Synthetic field
    int bottom;

    /**
     * Forwards the session and the four coordinates unchanged to the empty $$robo$$ constructor
     * body.
     */
    private void __constructor__(TvInputService.Session session, int left, int top, int right, int bottom) {
        $$robo$$android_media_tv_TvInputService_Session_25$__constructor__(session, left, top, right, bottom);
    }

    /**
     * The five fields are set before any call site runs, so they keep these values whichever
     * target the constructor call site uses. $$robo$init runs before site$0 so __robo_data__
     * exists when the "__constructor__" call site is entered.
     */
    TvInputService$Session$25(TvInputService.Session session, int left, int top, int right, int bottom) {
        this.session = session;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        $$robo$init();
        site$0(this, session, left, top, right, bottom);
    }

    /**
     * Goes through the "run" call site in slot 3 rather than calling the callback here; the
     * bootstrap decides the target, defaulting to handle$2.
     */
    @Override
    public void run() {
        site$1(this);
    }

    /**
     * Holds what the "initializing" call site returned for this instance; null means not yet
     * filled, and transient excludes it from Java serialization.
     */
    public transient Object __robo_data__;

    /**
     * Leaves session null and all four coordinates 0, and does not invoke the constructor call
     * site; only __robo_data__ is filled.
     */
    public TvInputService$Session$25() {
        $$robo$init();
    }

    /**
     * Fills __robo_data__ only while it is null, so later calls keep the first non-null value.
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
     * Slot 0 caches the "__constructor__" call site; bootstrap receives handle$1 and 0 as extra
     * arguments. invokeExact only succeeds because this call's static types (instance, Session,
     * four ints, void) equal type$1, the type Linkage$.site verified.
     */
    private static void site$0(TvInputService$Session$25 instance, TvInputService.Session session, int left, int top, int right, int bottom) {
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
            ((CallSite) local.get()).getTarget().invokeExact(instance, session, left, top, right, bottom);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Slot 1 caches the InvokeDynamicSupport.bootstrap handle shared by site$0 and site$1; a
     * failed lookup is turned into a LinkageError, cached, and rethrown from get.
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
     * Bootstrap signature matching the arguments site$0 and site$1 pass: lookup, name, call-site
     * type, default target handle and an int, returning a CallSite.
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
     * Constructor call-site type: the receiver, the session, then the four ints in left, top,
     * right, bottom order.
     */
    private static MethodType type$1() {
        Class<?>[] types = {
            TvInputService$Session$25.class,
            TvInputService.Session.class,
            int.class,
            int.class,
            int.class,
            int.class
        };
        return MethodType.methodType(void.class, types);
    }

    /**
     * findSpecial with this class as caller binds the private constructor body directly and adds
     * the receiver as first parameter, giving (TvInputService$Session$25, Session, int, int, int,
     * int)void, which equals type$1.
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
                                TvInputService$Session$25.class,
                                "$$robo$$android_media_tv_TvInputService_Session_25$__constructor__",
                                type$2(),
                                TvInputService$Session$25.class),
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
            int.class,
            int.class,
            int.class,
            int.class
        };
        return MethodType.methodType(void.class, types);
    }

    /**
     * Lazy "run" call site in slot 3, bootstrapped with handle$2 and 0; exceptions from the target
     * reach run's caller unchanged via pass.
     */
    private static void site$1(TvInputService$Session$25 instance) {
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
            TvInputService$Session$25.class
        };
        return MethodType.methodType(void.class, types);
    }

    /**
     * Slot 4 binds the private run body directly; adding the receiver gives
     * (TvInputService$Session$25)void, equal to type$3.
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
                                TvInputService$Session$25.class,
                                "$$robo$$android_media_tv_TvInputService_Session_25$run",
                                type$4(),
                                TvInputService$Session$25.class),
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
     * Slot 5 holds the "initializing" call site from bootstrapInit, which gets no extra arguments;
     * the (Object) cast keeps the invokeExact return type at Object, as type$6 requires.
     */
    private static Object site$2(TvInputService$Session$25 instance) {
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
     * Slot 6 holds the bootstrapInit handle, whose three parameters are lookup, name and type per
     * type$5.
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
            TvInputService$Session$25.class
        };
        return MethodType.methodType(Object.class, types);
    }

    /**
     * Per-class cache of seven slots, indices 0 to 6, filled lazily from any thread; each slot
     * stores a resolved handle or call site, or the LinkageError that resolving it raised.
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
         * Only the first value stored in an empty slot survives compareAndSet; a losing thread
         * gets the winner's entry back, so every caller shares one outcome.
         */
        static Linkage$ keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        /**
         * Throws the stored error, if any, so a failed link is reported again on each use and
         * never retried.
         */
        Object get() {
            if (this.error!= null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Treats args[2] as the expected call-site type, since args start with lookup, name, type,
         * and rejects a target of any other type. Errors are rethrown unchanged; other throwables,
         * including the ClassCastException raised here, are wrapped in BootstrapMethodError.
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
         * Checks that the bootstrap has at least two parameters with a Lookup first, then runs its
         * result through an identity handle for the class in args[2], which casts it or throws;
         * non-Error failures are wrapped in BootstrapMethodError.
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
         * Returns a LinkageError cause as it is; otherwise maps the exception kind, defaulting to
         * IncompatibleClassChangeError. An IllegalAccessException with no cause, for example,
         * becomes an IllegalAccessError with the same message and that exception as its cause.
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
         * Throws the given Throwable as it is; T is inferred as unchecked at each call, so checked
         * exceptions from invokeExact propagate undeclared. It never returns normally, and the
         * return type only lets callers write throw.
         */
        static<T extends Throwable> RuntimeException pass(Throwable cause)
            throws T
        {
            throw ((T) cause);
        }

    }

}
