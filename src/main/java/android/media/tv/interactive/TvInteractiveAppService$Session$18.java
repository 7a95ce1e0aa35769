/*
 * A Runnable that reports a session state change and its error code to the session's callback.
 * Construction, run and per-object data setup each go through call sites built by Robolectric's
 * InvokeDynamicSupport rather than direct calls. The constructor stores the session, state and
 * error, fills __robo_data__, then dispatches the constructor call site. run dispatches the run
 * call site, which is bootstrapped with a handle to the private method that calls
 * onSessionStateChanged. The nested Linkage class caches each handle, call site or linkage failure
 * in one of seven shared static slots, so each lookup is attempted once per class.
 */
package android.media.tv.interactive;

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
public class TvInteractiveAppService$Session$18 implements Runnable, ShadowedObject {
    // Per-object data returned by the initializing call site; transient, so Java serialization
    // leaves it out, and set at most once by $$robo$init.
    public transient Object __robo_data__;

    // These three fields are captured at construction and read only when run executes, so changing
    // them before then changes what run reports.
    TvInteractiveAppService.Session session;

    int state;

    int err;

    private void $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_18$__constructor__(TvInteractiveAppService.Session session, int state, int err) {
    }

    // Reads mSessionCallback when run executes, not at construction, so a callback set or cleared
    // in between is what counts; with no callback nothing is reported.
    private final void  $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_18$run() {
        try {
          if (session.mSessionCallback != null) {
            session.mSessionCallback.onSessionStateChanged(state, err);
          }
        } catch (RemoteException e) {
          // A RemoteException from the callback is logged as a warning and swallowed, so run
          // returns normally.
          Log.w("TvInteractiveAppService", "error in notifySessionStateChanged", e);
        }
      }


    private void __constructor__(TvInteractiveAppService.Session session, int state, int err) {
        $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_18$__constructor__(session, state, err);
    }
    // The order matters: the fields are assigned first, then __robo_data__ is filled, then the
    // constructor call site is invoked with the same three arguments.
    TvInteractiveAppService$Session$18(TvInteractiveAppService.Session session, int state, int err) {
        this.session = session;
        this.state = state;
        this.err = err;
        $$robo$init();
        invokeConstructor(
            this,
            session,
            state,
            err);
    }


    public void run() {
        invokeRun(this);
    }

    // Leaves session null and state and err at zero; only the per-object data is set up.
    public TvInteractiveAppService$Session$18() {
        $$robo$init();
        
    }

    protected void $$robo$init() {
        // The null check means a repeated call keeps the first data object.
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }


    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Slot 0 holds the linked constructor call site or the error from linking it; a failed link is
    // cached too, so every later construction rethrows the same LinkageError from get.
    private static void invokeConstructor(TvInteractiveAppService$Session$18 instance, TvInteractiveAppService.Session session, int state, int err) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // The bootstrap receives the lookup, the name, the expected call type, the target
                // handle and the int 0, in the order bootstrapType declares.
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError t) {
                linkage = Linkage.keep(0, null, t);
            }
        }
        // invokeExact needs the call's static types to equal constructorType exactly: receiver,
        // Session, int, int, returning void.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(instance,
                    session,
                    state,
                    err);
            return;
        } catch (Throwable e) {
            // pass rethrows any Throwable unchanged, checked ones included; its declared return
            // type only lets this line be written as a throw.
            throw Linkage.pass(e);
        }
    }

    // Resolves InvokeDynamicSupport.bootstrap once into slot 1 and shares it between
    // invokeConstructor and invokeRun; a missing or inaccessible method becomes a cached
    // LinkageError through failure.
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (LinkageError t) {
                linkage = Linkage.keep(1, null, t);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] methodTypeArgs = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, methodTypeArgs);
    }

    private static MethodType constructorType() {
        Class<?>[] methodTypeArgs = {TvInteractiveAppService$Session$18.class, TvInteractiveAppService.Session.class, int.class, int.class};
        return MethodType.methodType(void.class, methodTypeArgs);
    }

    // findSpecial with this class as caller binds the private method without virtual dispatch, and
    // the handle gains the receiver as first parameter: (Session, int, int)void from
    // constructorTargetType becomes (Session$18, Session, int, int)void, equal to constructorType,
    // which site then checks.
    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(
                    TvInteractiveAppService$Session$18.class,
                    "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_18$__constructor__",
                    constructorTargetType(),
                    TvInteractiveAppService$Session$18.class), null);
            } catch (LinkageError t) {
                linkage = Linkage.keep(2, null, t);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorTargetType() {
        Class<?>[] methodTypeArgs = {TvInteractiveAppService.Session.class, int.class, int.class};
        return MethodType.methodType(void.class, methodTypeArgs);
    }

    // Same pattern as invokeConstructor, with slot 3 for the call site and slot 4 for the handle
    // to the private run body; runType (Session$18)void is noArgType plus the receiver.
    private static void invokeRun(TvInteractiveAppService$Session$18 instance) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", runType(), runHandle(), 0), null);
            } catch (LinkageError t) {
                linkage = Linkage.keep(3, null, t);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(instance);
            return;
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType runType() {
        Class<?>[] methodTypeArgs = {TvInteractiveAppService$Session$18.class};
        return MethodType.methodType(void.class, methodTypeArgs);
    }

    private static MethodHandle runHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(TvInteractiveAppService$Session$18.class, "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_18$run", noArgType(), TvInteractiveAppService$Session$18.class), null);
            } catch (LinkageError t) {
                linkage = Linkage.keep(4, null, t);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(4, null, Linkage.failure(e));
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType noArgType() {
        Class<?>[] methodTypeArgs = {};
        return MethodType.methodType(void.class, methodTypeArgs);
    }

    // Slot 5 holds a call site from bootstrapInit, which takes only lookup, name and type, so no
    // target handle is passed; the (Object) cast makes the exact call type match initializingType.
    private static Object invokeInitializing(TvInteractiveAppService$Session$18 instance) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);
            } catch (LinkageError t) {
                linkage = Linkage.keep(5, null, t);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodHandle initHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (LinkageError t) {
                linkage = Linkage.keep(6, null, t);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(6, null, Linkage.failure(e));
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] methodTypeArgs = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, methodTypeArgs);
    }

    private static MethodType initializingType() {
        Class<?>[] methodTypeArgs = {TvInteractiveAppService$Session$18.class};
        return MethodType.methodType(Object.class, methodTypeArgs);
    }

    // A cell holds a value or an error; get throws the error whenever one is stored, otherwise
    // returns the value.
    private static final class Linkage {
        /**
         * Seven slots, one per cached item: 0 constructor site, 1 bootstrap, 2 constructor handle,
         * 3 run site, 4 run handle, 5 initializing site, 6 bootstrapInit.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        static Linkage keep(int slot, Object value, LinkageError error) {
            // compareAndSet from null lets the first thread to finish win; a thread that loses the
            // race drops its own result and returns the stored one, so all callers share one
            // linkage per slot.
            cells.compareAndSet(slot, null, new Linkage(value, error));
            return cells.get(slot);
        }
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // args[0] is the lookup, args[1] the name and args[2] the expected MethodType; the
                // result must be a CallSite whose target type equals args[2], for example runType
                // for the run site.
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite linked = (CallSite) result;
                if (!linked.getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return linked;
            } catch (java.lang.Error error) {
                // Errors such as LinkageError pass through as they are; any other throwable is
                // wrapped in BootstrapMethodError.
                throw error;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Rejects a bootstrap with fewer than two parameters or without a Lookup first;
                // args[2] is then taken as a Class, and its identity handle checks the bootstrap
                // result against that class before returning it.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (java.lang.Error error) {
                throw error;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }
        static LinkageError failure(ReflectiveOperationException exception) {
            // A LinkageError already inside the exception is returned as is; otherwise
            // IllegalAccessException maps to IllegalAccessError, NoSuchMethodException to
            // NoSuchMethodError, NoSuchFieldException to NoSuchFieldError and anything else to
            // IncompatibleClassChangeError.
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(exception.getMessage());
            }
            // The cause is the exception's own cause when it has one, else the exception itself,
            // so the underlying stack trace stays reachable.
            linkageError.initCause(exception.getCause() == null ? exception : exception.getCause());
            return linkageError;
        }
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The cast to T is unchecked and erased, so the throwable leaves exactly as given and
            // the method never returns.
            throw (T) throwable;
        }
    }
}
