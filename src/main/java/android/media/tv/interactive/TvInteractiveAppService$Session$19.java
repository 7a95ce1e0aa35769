/*
 * A Runnable that tells the session's callback a bidirectional interactive app was created,
 * passing its Uri and id. Its constructor, run method and per-object data setup are dispatched
 * through call sites that Robolectric's InvokeDynamicSupport bootstraps. Construction stores the
 * session, id and Uri, fills __robo_data__ and then invokes the constructor call site; run invokes
 * the run call site, bootstrapped with a handle to the private method that calls
 * onBiInteractiveAppCreated. Every handle, call site or linking failure is cached by the nested
 * Linkage class in one of seven static slots shared by all instances.
 */
package android.media.tv.interactive;

import android.net.Uri;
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
public class TvInteractiveAppService$Session$19 implements Runnable, ShadowedObject {
    // Filled once by $$robo$init from the initializing call site; transient, so Java serialization
    // skips it.
    public transient Object __robo_data__;

    // The session, id and Uri are stored by the constructor and only read when run executes.
    TvInteractiveAppService.Session session;

    String biIAppId;

    Uri biIAppUri;

    private void $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_19$__constructor__(TvInteractiveAppService.Session session, String biIAppId, Uri biIAppUri) {
    }

    // The callback gets the Uri first and the id second; mSessionCallback is read at run time, and
    // when it is null the call is skipped.
    private final void  $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_19$run() {
        try {
          if (session.mSessionCallback != null) {
            session.mSessionCallback.onBiInteractiveAppCreated(biIAppUri, biIAppId);
          }
        } catch (RemoteException e) {
          // The RemoteException is logged under the service tag and not rethrown, so the Runnable
          // finishes normally.
          Log.w("TvInteractiveAppService", "error in notifyBiInteractiveAppCreated", e);
        }
      }


    private void __constructor__(TvInteractiveAppService.Session session, String biIAppId, Uri biIAppUri) {
        $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_19$__constructor__(session, biIAppId, biIAppUri);
    }
    // Fields are assigned before the data is initialized and before the constructor call site runs
    // with the same session, id and Uri.
    TvInteractiveAppService$Session$19(TvInteractiveAppService.Session session, String biIAppId, Uri biIAppUri) {
        this.session = session;
        this.biIAppId = biIAppId;
        this.biIAppUri = biIAppUri;
        $$robo$init();
        invokeConstructor(
            this,
            session,
            biIAppId,
            biIAppUri);
    }


    public void run() {
        invokeRun(this);
    }

    // Sets up only the per-object data; session, biIAppId and biIAppUri stay null.
    public TvInteractiveAppService$Session$19() {
        $$robo$init();
        
    }

    protected void $$robo$init() {
        // Because of the null check, a repeated call leaves the first data object in place.
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }


    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Links the constructor call site into slot 0 on first use; a LinkageError while linking is
    // stored instead, so each later construction rethrows it from get without retrying.
    private static void invokeConstructor(TvInteractiveAppService$Session$19 instance, TvInteractiveAppService.Session session, String biIAppId, Uri biIAppUri) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // Passes lookup, name, constructorType, the private constructor handle and 0 to
                // the bootstrap, matching bootstrapType's five parameters.
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError t) {
                linkage = Linkage.keep(0, null, t);
            }
        }
        // The exact call type here is (Session$19, Session, String, Uri)void, which must equal
        // constructorType for invokeExact to succeed.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(instance,
                    session,
                    biIAppId,
                    biIAppUri);
            return;
        } catch (Throwable e) {
            // pass throws whatever the target threw, checked exceptions included, without
            // wrapping.
            throw Linkage.pass(e);
        }
    }

    // Finds InvokeDynamicSupport.bootstrap once and keeps it in slot 1 for both the constructor
    // and run sites; reflective failures become a cached LinkageError via failure.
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
        Class<?>[] methodTypeArgs = {TvInteractiveAppService$Session$19.class, TvInteractiveAppService.Session.class, String.class, Uri.class};
        return MethodType.methodType(void.class, methodTypeArgs);
    }

    // findSpecial binds the private constructor body non-virtually, and the returned handle has
    // the receiver prepended: (Session, String, Uri)void becomes (Session$19, Session, String,
    // Uri)void, the type site compares against.
    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(
                    TvInteractiveAppService$Session$19.class,
                    "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_19$__constructor__",
                    constructorTargetType(),
                    TvInteractiveAppService$Session$19.class), null);
            } catch (LinkageError t) {
                linkage = Linkage.keep(2, null, t);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorTargetType() {
        Class<?>[] methodTypeArgs = {TvInteractiveAppService.Session.class, String.class, Uri.class};
        return MethodType.methodType(void.class, methodTypeArgs);
    }

    // Slot 3 caches the run call site and slot 4 the handle behind it; runType (Session$19)void is
    // noArgType with the receiver added, so the handle and site types agree.
    private static void invokeRun(TvInteractiveAppService$Session$19 instance) {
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
        Class<?>[] methodTypeArgs = {TvInteractiveAppService$Session$19.class};
        return MethodType.methodType(void.class, methodTypeArgs);
    }

    private static MethodHandle runHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(TvInteractiveAppService$Session$19.class, "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_19$run", noArgType(), TvInteractiveAppService$Session$19.class), null);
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

    // bootstrapInit takes only lookup, name and type, so this site is linked without a target
    // handle; the (Object) cast keeps the exact call type equal to initializingType.
    private static Object invokeInitializing(TvInteractiveAppService$Session$19 instance) {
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
        Class<?>[] methodTypeArgs = {TvInteractiveAppService$Session$19.class};
        return MethodType.methodType(Object.class, methodTypeArgs);
    }

    // Each cell stores a linked value or the error from linking it; get rethrows a stored error on
    // every call.
    private static final class Linkage {
        /**
         * Slots 0 to 6 hold the constructor site, bootstrap, constructor handle, run site, run
         * handle, initializing site and bootstrapInit.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        static Linkage keep(int slot, Object value, LinkageError error) {
            // Only the first compareAndSet into an empty slot takes effect; a racing thread gets
            // the already stored cell back, so all threads see the same linkage.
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
                // args[2] is the expected MethodType; a result that is not a CallSite, or whose
                // target type differs from args[2], is rejected.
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
                // Errors are rethrown as they are, while any other throwable becomes a
                // BootstrapMethodError carrying it as cause.
                throw error;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // A bootstrap needs at least two parameters with Lookup first; its result is then
                // passed through the identity handle for the Class in args[2], which checks its
                // type.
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
            // An embedded LinkageError cause wins; otherwise the error type follows the exception
            // type, defaulting to IncompatibleClassChangeError when none of the three checks
            // match.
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
            // The new error's cause is the exception's cause when present, else the exception
            // itself.
            linkageError.initCause(exception.getCause() == null ? exception : exception.getCause());
            return linkageError;
        }
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The erased unchecked cast lets a checked throwable escape a method that declares
            // none.
            throw (T) throwable;
        }
    }
}
