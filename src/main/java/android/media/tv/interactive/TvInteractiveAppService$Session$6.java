/*
 * Forwards a time-shift command request (a command type plus a Bundle of parameters) to the owning
 * session's callback when run. The constructor, run and per-instance setup each go through a
 * CallSite built at first use by Robolectric's InvokeDynamicSupport bootstrap methods. The public
 * entry points only hand off to static *Site helpers, which resolve their site once, store it in a
 * Linkage slot and call its target with invokeExact. The MethodHandles given to the bootstrap
 * point at the private $$robo$$ methods. Slots are static, shared by all instances and filled
 * first-writer-wins, and a failed link is kept and rethrown.
 */
package android.media.tv.interactive;

import android.os.Bundle;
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
public class TvInteractiveAppService$Session$6 implements Runnable, ShadowedObject {
    // Passed unchanged to onTimeShiftCommandRequest; set by the three-argument constructor and
    // left null by the no-argument one.
    String cmdType;
    // Per-instance data from initSite, set by $$robo$init and returned by $$robo$getData;
    // transient, so Java serialization skips it.
    public transient Object __robo_data__;
    // Owning session; run reads its mSessionCallback at call time, so a callback attached or
    // cleared after construction is what run sees.
    TvInteractiveAppService.Session session;
    Bundle parameters;

    // Target of the slot-2 handle; its body is empty, so the public constructor's field
    // assignments are the only handling the arguments get.
    private void $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_6$__constructor__(
            TvInteractiveAppService.Session session, String cmdType, Bundle parameters) {
    }

    // Target of the slot-4 handle and the only place the request is forwarded.
    private final void $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_6$run() {
        try {
            // With no callback attached the request is dropped without any log entry.
            if (session.mSessionCallback != null) {
                session.mSessionCallback.onTimeShiftCommandRequest(cmdType, parameters);
            }
        } catch (RemoteException e) {
            // The RemoteException is logged with its stack trace and not rethrown, so it never
            // reaches run's caller.
            Log.w("TvInteractiveAppService", "error in requestTimeShiftCommand", e);
        }
    }

    private void __constructor__(TvInteractiveAppService.Session session, String cmdType, Bundle parameters) {
        $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_6$__constructor__(session, cmdType,
                parameters);
    }

    // Fields are assigned before the per-instance data is set up and before the constructor site
    // is invoked, so the site's target runs on an object whose fields are already filled.
    TvInteractiveAppService$Session$6(TvInteractiveAppService.Session session, String cmdType, Bundle parameters) {
        this.session = session;
        this.cmdType = cmdType;
        this.parameters = parameters;
        $$robo$init();
        constructorSite(this, session, cmdType, parameters);
    }

    @Override
    public void run() {
        // All behaviour goes through the slot-3 call site; the first call also links it, and a
        // linking failure surfaces here as a LinkageError.
        runSite(this);
    }

    // Leaves session, cmdType and parameters null; only the per-instance data is set up.
    public TvInteractiveAppService$Session$6() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // initSite runs only while the field is null, so repeated calls keep the first result, and
        // a null result lets the next call try again.
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Links slot 0 on first use by calling the bootstrap with the lookup, the name
    // "__constructor__", the type (Session$6, Session, String, Bundle)void, the constructor-body
    // handle and 0. It then invokes the site's target with the instance and the arguments.
    private static void constructorSite(TvInteractiveAppService$Session$6 instance,
            TvInteractiveAppService.Session session, String cmdType, Bundle parameters) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                        constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                // A failed link is kept in the slot, whether a BootstrapMethodError from site or
                // an error stored by bootstrapHandle or constructorHandle, so every later
                // construction rethrows it instead of retrying.
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs the static argument types to equal the site type exactly; site has
        // already checked that type against constructorType.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, session, cmdType, parameters);
        } catch (Throwable thrown) {
            // Anything the target throws leaves unchanged, checked exceptions included; pass is
            // declared to return so the statement can be written as a throw.
            throw Linkage.pass(thrown);
        }
    }

    // Slot 1 holds the bootstrap handle that constructorSite and runSite share.
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // failure turns the reflective exception into the matching LinkageError, so
                // callers only ever see LinkageError.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // If the lookup failed, the stored error is thrown on this call and on every later call.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Lookup, name, site type, target handle and an int, in the order the two *Site helpers
        // pass them after the bootstrap handle.
        final Class<?>[] p = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class,
                MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, p);
    }

    // The receiver comes first, then the constructor arguments, matching the type findSpecial
    // gives the private constructor-body handle.
    private static MethodType constructorType() {
        final Class<?>[] p = new Class<?>[] {TvInteractiveAppService$Session$6.class,
                TvInteractiveAppService.Session.class, String.class, Bundle.class};
        return MethodType.methodType(void.class, p);
    }

    // findSpecial with this class as caller resolves the private method without virtual dispatch.
    // It prepends the receiver to constructorTargetType.
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(TvInteractiveAppService$Session$6.class,
                        "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_6$__constructor__",
                        constructorTargetType(), TvInteractiveAppService$Session$6.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorTargetType() {
        final Class<?>[] p = new Class<?>[] {TvInteractiveAppService.Session.class, String.class, Bundle.class};
        return MethodType.methodType(void.class, p);
    }

    // Same scheme as constructorSite, on slot 3, with the name "run" and the type (Session$6)void.
    private static void runSite(TvInteractiveAppService$Session$6 instance) {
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
        final Class<?>[] p = new Class<?>[] {TvInteractiveAppService$Session$6.class};
        return MethodType.methodType(void.class, p);
    }

    // Slot 4 holds the handle to the private run body, typed (Session$6)void after findSpecial
    // adds the receiver to runTargetType.
    private static MethodHandle runHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(TvInteractiveAppService$Session$6.class,
                        "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_6$run",
                        runTargetType(), TvInteractiveAppService$Session$6.class), null);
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

    // Slot 5 is linked through bootstrapInit, which takes only the lookup, the name "initializing"
    // and the type (Session$6)Object. The target's result becomes the instance's data.
    private static Object initSite(TvInteractiveAppService$Session$6 instance) {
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

    // This handle is kept apart from slot 1 because bootstrapInit takes three parameters, not
    // five.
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
        final Class<?>[] p = new Class<?>[] {TvInteractiveAppService$Session$6.class};
        return MethodType.methodType(Object.class, p);
    }

    // Lazily resolved call sites and handles, one slot each; a failed lookup is kept and rethrown.
    private static final class Linkage {
        /**
         * Slots: 0 constructor site, 1 bootstrap handle, 2 constructor-body handle, 3 run site, 4
         * run-body handle, 5 init site, 6 init bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot and the slot is then re-read, so racing
         * threads all get the first stored entry. That entry can be an error even for a thread
         * whose own lookup succeeded.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * An entry holds a value or an error; with an error, every call throws that same instance.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments[0..2] are the lookup, the name and the expected type. The result must be a
         * CallSite whose target has exactly that type; for the run site, a target typed
         * (Object)void would be rejected.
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
         * A LinkageError cause is returned as is. Otherwise IllegalAccessException maps to
         * IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
         * NoSuchFieldError, and any other kind to IncompatibleClassChangeError, keeping the
         * message.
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
            // The cause is the exception's own cause if present, else the exception itself; for
            // example, a NoSuchMethodException with no cause yields a NoSuchMethodError caused by
            // it.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
