/*
 * Supplies the search UI manager fetcher for SystemServiceRegistry under Robolectric. The public
 * constructor and createService do not run their bodies directly; each calls through a CallSite
 * linked on first use by InvokeDynamicSupport, whose target is given a direct handle to the
 * private body. Construction sets __robo_data__ through the "initializing" site before the
 * "__constructor__" site runs. createService reaches the body that builds a SearchUiManager only
 * when a binder for Context.SEARCH_UI_SERVICE exists. Linkage keeps each handle, site or linking
 * error in a static seven-slot array shared by all instances and threads.
 */
package android.app;

import android.app.search.SearchUiManager;
import android.content.Context;
import android.os.IBinder;
import android.os.ServiceManager;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Fetcher whose createService returns a SearchUiManager or null; as a ShadowedObject it hands
 * __robo_data__ out through $$robo$getData.
 */
public class SystemServiceRegistry$101 extends SystemServiceRegistry.CachedServiceFetcher<SearchUiManager> implements ShadowedObject {
    /**
     * Holds what the "initializing" site returned for this instance; null until $$robo$init fills
     * it, and transient so Java serialization skips it.
     */
    public transient Object __robo_data__;

    /**
     * Empty body that the constructor runs through the handle in cell 2 and the site in cell 0.
     */
    private void $$robo$$android_app_SystemServiceRegistry_101$__constructor__() {}

    /**
     * Body behind the createService site; the binder serves only as a presence check, and the
     * manager is built from ctx itself.
     */
    private final SearchUiManager $$robo$$android_app_SystemServiceRegistry_101$createService(ContextImpl ctx)
            throws ServiceManager.ServiceNotFoundException {
        IBinder b = ServiceManager.getService(Context.SEARCH_UI_SERVICE);
        // A missing search UI binder gives null instead of a manager.
        return b == null ? null : new SearchUiManager(ctx);
    }

    private void __constructor__() {
        $$robo$$android_app_SystemServiceRegistry_101$__constructor__();
    }

    /**
     * Runs $$robo$init before the constructor body, so the per-instance data exists by the time
     * that body runs through its call site.
     */
    SystemServiceRegistry$101() {
        $$robo$init();
        bindConstructor(this);
    }

    /**
     * Goes through the call site in cell 3 rather than the body, so the target linked there
     * decides what is returned.
     */
    @Override
    public SearchUiManager createService(ContextImpl ctx) throws ServiceManager.ServiceNotFoundException {
        return bindCreateService(this, ctx);
    }

    @Override
    protected void $$robo$init() {
        // Sets the data only while the field is still null, so repeated calls keep the first
        // non-null value.
        if (__robo_data__ == null) {
            __robo_data__ = bindInit(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * On first use, links cell 0 by calling the bootstrap with the lookup, "__constructor__", the
     * site type (SystemServiceRegistry$101)void, the handle to the empty body and 0. If linking
     * throws, that error is stored in the cell and rethrown on each later construction.
     */
    private static void bindConstructor(SystemServiceRegistry$101 $$robo$obj) {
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
        // invokeExact must match (SystemServiceRegistry$101)void exactly, which Linkage.site
        // checked; throwables from the target reach the caller unwrapped.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact($$robo$obj);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    /**
     * Looks up InvokeDynamicSupport.bootstrap once and caches it in cell 1 for the constructor and
     * createService sites; a lookup failure becomes a linkage error that each call rethrows.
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
     * Lookup, name, site type, target handle and int, returning CallSite: the parameter list the
     * bootstrap lookup must match.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        Class<?>[] parameters = {SystemServiceRegistry$101.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial with this class as caller binds the private body directly and prepends the
     * receiver, so ()void becomes (SystemServiceRegistry$101)void, matching constructorType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(SystemServiceRegistry$101.class,
                        "$$robo$$android_app_SystemServiceRegistry_101$__constructor__", constructorTargetType(),
                        SystemServiceRegistry$101.class), null);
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
     * Links cell 3 with site type (SystemServiceRegistry$101, ContextImpl)SearchUiManager and the
     * handle from cell 4; the result cast keeps invokeExact's call type equal to that site type.
     */
    private static SearchUiManager bindCreateService(SystemServiceRegistry$101 $$robo$obj, ContextImpl ctx) {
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
            return (SearchUiManager) ((CallSite) linked.get()).getTarget().invokeExact($$robo$obj, ctx);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    private static MethodType createServiceSiteType() {
        Class<?>[] parameters = {SystemServiceRegistry$101.class, ContextImpl.class};
        return MethodType.methodType(SearchUiManager.class, parameters);
    }

    /**
     * findSpecial turns the body's (ContextImpl)SearchUiManager into (SystemServiceRegistry$101,
     * ContextImpl)SearchUiManager by adding the receiver, which is the type createServiceSiteType
     * gives the site.
     */
    private static MethodHandle createServiceHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(SystemServiceRegistry$101.class,
                        "$$robo$$android_app_SystemServiceRegistry_101$createService", createServiceType(),
                        SystemServiceRegistry$101.class), null);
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
        return MethodType.methodType(SearchUiManager.class, parameters);
    }

    /**
     * Links the "initializing" site in cell 5 through bootstrapInit with only lookup, name and
     * type; whatever the target returns becomes __robo_data__.
     */
    private static Object bindInit(SystemServiceRegistry$101 $$robo$obj) {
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
     * bootstrapInit has its own three-parameter type, so its handle gets a separate cell 6 rather
     * than sharing cell 1.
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
        Class<?>[] parameters = {SystemServiceRegistry$101.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each linked call site or handle, or the error raised while linking it.
    private static final class Linkage {
        /**
         * Indices 0 to 6 each name one slot above; a null cell has not been linked yet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first compareAndSet into an empty cell succeeds; returning the cell's current
         * value gives losing threads the winner's Linkage.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cell holding an error throws it again on every use, so linking is never retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments[2] holds the requested site type; a bootstrap that returns a non-CallSite or a
         * target of another type is rejected. Errors are rethrown as they are, while other
         * throwables, including those two, are wrapped in a BootstrapMethodError.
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
         * Rejects a bootstrap whose first parameter is not a Lookup or that has fewer than two
         * parameters, then converts its result through an identity handle for the class in
         * arguments[2], casting or unboxing it; failures are wrapped as in site.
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
         * A LinkageError cause is returned unchanged; otherwise the exception type picks
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError, falling back to
         * IncompatibleClassChangeError, each with the same message.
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
            // Chains the exception's own cause when present, or else the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchanged, checked or not.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The erased cast to T lets a checked exception leave without a throws clause;
            // returning RuntimeException lets callers write throw Linkage.pass(ex).
            throw (T) thrown;
        }
    }
}
