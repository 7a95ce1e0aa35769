/*
 * Supplies the search UI manager fetcher for SystemServiceRegistry under Robolectric. Each real
 * method body sits in a private method, and the public entry points reach it through a CallSite
 * that InvokeDynamicSupport's bootstrap links on first use. Construction first fills __robo_data__
 * through the "initializing" site and then runs the constructor body through the "__constructor__"
 * site. createService goes through the "createService" site to the body that looks up the
 * "translation" binder. Linkage stores each looked-up handle and linked site, or the error from
 * linking it, in a static seven-slot array, so later calls reuse the first stored result.
 */
package android.app;

import android.os.IBinder;
import android.os.ServiceManager;
import android.view.translation.ITranslationManager;
import android.view.translation.UiTranslationManager;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Fetcher whose createService yields a UiTranslationManager or null; as a ShadowedObject it
 * exposes __robo_data__ through $$robo$getData.
 */
public class SystemServiceRegistry$100 extends SystemServiceRegistry.CachedServiceFetcher<UiTranslationManager> implements ShadowedObject {
    /**
     * Per-instance data returned by the "initializing" call site; it stays null until $$robo$init
     * sets it, and transient keeps it out of Java serialization.
     */
    public transient Object __robo_data__;

    /**
     * Empty constructor body; the constructor reaches it through the handle in cell 2 and the call
     * site in cell 0.
     */
    private void $$robo$$android_app_SystemServiceRegistry_100$__constructor__() {}

    /**
     * Body behind the createService call site: asInterface turns the binder into an
     * ITranslationManager, and a null result yields null, so without a "translation" binder no
     * UiTranslationManager is made.
     */
    private final UiTranslationManager $$robo$$android_app_SystemServiceRegistry_100$createService(ContextImpl ctx)
            throws ServiceManager.ServiceNotFoundException {
        IBinder b = ServiceManager.getService("translation");
        ITranslationManager service = ITranslationManager.Stub.asInterface(b);
        if (service != null) {
            // The manager is built on the outer context of ctx, not on ctx itself.
            return new UiTranslationManager(ctx.getOuterContext(), service);
        }
        return null;
    }

    private void __constructor__() {
        $$robo$$android_app_SystemServiceRegistry_100$__constructor__();
    }

    /**
     * Order matters: $$robo$init runs before the constructor body, so __robo_data__ is already set
     * when that body runs through its call site.
     */
    SystemServiceRegistry$100() {
        $$robo$init();
        bindConstructor(this);
    }

    /**
     * Overrides the fetcher hook but does not run the body directly; it goes through the linked
     * call site in cell 3, so the target the bootstrap chose decides the result.
     */
    @Override
    public UiTranslationManager createService(ContextImpl ctx) throws ServiceManager.ServiceNotFoundException {
        return bindCreateService(this, ctx);
    }

    @Override
    protected void $$robo$init() {
        // Keeps a later call from replacing data already set; if bindInit returns null the field
        // stays null and the next call asks again.
        if (__robo_data__ == null) {
            __robo_data__ = bindInit(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Links cell 0 on first use: the bootstrap receives the lookup, the name "__constructor__",
     * the site type (SystemServiceRegistry$100)void, the direct handle to the empty body, and 0. A
     * linking error is cached in the cell instead, so each later construction rethrows that same
     * error.
     */
    private static void bindConstructor(SystemServiceRegistry$100 $$robo$obj) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs the call typed exactly as (SystemServiceRegistry$100)void, which the
        // type check in Linkage.site ensures; any throwable from the target passes through
        // unchanged.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact($$robo$obj);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    /**
     * Finds InvokeDynamicSupport.bootstrap once and shares it through cell 1 between the
     * constructor and createService sites; a failed lookup is mapped by failure and rethrown on
     * each call.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(1, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Matches the bootstrap's parameters in order: lookup, name, site type, target handle and an
     * int, returning a CallSite.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        Class<?>[] parameters = {SystemServiceRegistry$100.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial with this class as caller binds the private body without virtual dispatch and
     * adds the receiver as first parameter, so the ()void body becomes
     * (SystemServiceRegistry$100)void, the same type as constructorType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(SystemServiceRegistry$100.class,
                        "$$robo$$android_app_SystemServiceRegistry_100$__constructor__", constructorTargetType(),
                        SystemServiceRegistry$100.class), null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(2, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorTargetType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same scheme as bindConstructor on cells 3 and 4, with site type (SystemServiceRegistry$100,
     * ContextImpl)UiTranslationManager; the cast on the invokeExact result is what makes the
     * call's type exact.
     */
    private static UiTranslationManager bindCreateService(SystemServiceRegistry$100 $$robo$obj, ContextImpl ctx) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "createService", createServiceSiteType(), createServiceHandle(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (UiTranslationManager) ((CallSite) linked.get()).getTarget().invokeExact($$robo$obj, ctx);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    private static MethodType createServiceSiteType() {
        Class<?>[] parameters = {SystemServiceRegistry$100.class, ContextImpl.class};
        return MethodType.methodType(UiTranslationManager.class, parameters);
    }

    /**
     * Handle to the private createService body; findSpecial prepends the receiver, turning
     * (ContextImpl)UiTranslationManager into the type from createServiceSiteType.
     */
    private static MethodHandle createServiceHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(SystemServiceRegistry$100.class,
                        "$$robo$$android_app_SystemServiceRegistry_100$createService", createServiceType(),
                        SystemServiceRegistry$100.class), null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(4, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType createServiceType() {
        Class<?>[] parameters = {ContextImpl.class};
        return MethodType.methodType(UiTranslationManager.class, parameters);
    }

    /**
     * Links the "initializing" site through bootstrapInit, which takes only lookup, name and type,
     * so no target handle or int is passed; the returned object becomes __robo_data__.
     */
    private static Object bindInit(SystemServiceRegistry$100 $$robo$obj) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact($$robo$obj);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    /**
     * Kept in its own cell 6 because bootstrapInit has the shorter three-parameter type from
     * initBootstrapType.
     */
    private static MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(6, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initType() {
        Class<?>[] parameters = {SystemServiceRegistry$100.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each linked call site or handle, or the error raised while linking it.
    private static final class Linkage {
        /**
         * One cell per slot index 0 to 6 used above; a null cell means that slot is not linked
         * yet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first Linkage into a cell, and re-reading the cell returns
         * that winner, so threads racing to link all use the same site or error.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the stored LinkageError on each call, so a failed link fails the same way every
         * time without relinking.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments[2] is the requested site type, so a bootstrap result that is not a CallSite,
         * or whose target type differs, is rejected before invokeExact could fail on it. Errors
         * pass as they are; other throwables, including those two exceptions, become a
         * BootstrapMethodError with them as cause.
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

        /**
         * Requires a bootstrap taking a lookup first and at least two parameters, invokes it, and
         * passes the result through an identity handle of the class in arguments[2], which casts
         * it or, for a primitive class, unboxes it; failures are wrapped as in site.
         */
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
         * Maps a reflective lookup failure to a linkage error: a LinkageError cause is returned as
         * it is; otherwise IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException NoSuchMethodError, NoSuchFieldException NoSuchFieldError, and
         * anything else IncompatibleClassChangeError, each keeping the message.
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
            // The new error's cause is the exception's own cause when it has one, else the
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchanged, checked or not.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is erased, so nothing is checked at run time and checked exceptions
            // escape undeclared; the RuntimeException return type only lets callers write throw
            // Linkage.pass(ex).
            throw (T) thrown;
        }
    }
}
