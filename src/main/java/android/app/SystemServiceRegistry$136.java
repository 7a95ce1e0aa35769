/*
 * Supplies a cached SharedConnectivityManager built from a ContextImpl. Both construction and
 * createService go through method-handle call sites that InvokeDynamicSupport bootstraps. Each
 * public entry resolves its CallSite once, stores it in a static Linkage$.cells slot and invokes
 * its target, which is first bound to the matching private $$robo$$ method. Construction runs
 * $$robo$init before the constructor call site, so __robo_data__ is filled first. A linkage
 * failure is cached in its slot and rethrown on every later use, while throwables from targets
 * pass through unchanged.
 */
package android.app;

import android.net.wifi.sharedconnectivity.app.SharedConnectivityManager;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class SystemServiceRegistry$136 extends SystemServiceRegistry.CachedServiceFetcher<SharedConnectivityManager> implements ShadowedObject {
    /**
     * Per-instance data returned by the init call site; $$robo$init sets it and $$robo$getData
     * hands it out.
     */
    public transient java.lang.Object __robo_data__;

    private void __constructor__() {
        $$robo$$android_app_SystemServiceRegistry_136$__constructor__();
    }

    private void $$robo$$android_app_SystemServiceRegistry_136$__constructor__() {
    }

    /**
     * Target first bound to the createService call site; findSpecial binds it non-virtually, so a
     * subclass override does not intercept it.
     */
    private final android.net.wifi.sharedconnectivity.app.SharedConnectivityManager $$robo$$android_app_SystemServiceRegistry_136$createService(ContextImpl contextImpl) {
        return SharedConnectivityManager.create(contextImpl);
    }

    @java.lang.Override
    public android.net.wifi.sharedconnectivity.app.SharedConnectivityManager createService(ContextImpl contextImpl) {
        // Goes through the call site in slot 3 instead of calling the private method, so the
        // target the bootstrap installs decides how the manager is made.
        return invokeCreateService( this, contextImpl);
    }

    @java.lang.Override
    protected void $$robo$init() {
        // The null check keeps the init site from running twice on one instance; if invokeInit
        // returns null, a later call runs it again.
        if (__robo_data__ == null) {
            __robo_data__ = invokeInit( this);
        }
    }

    @java.lang.Override
    public java.lang.Object $$robo$getData() {
        return __robo_data__;
    }

    private static void invokeConstructor(SystemServiceRegistry$136 instance) {
        // Lazily resolves slot 0. Only an empty cell triggers the bootstrap, which gets the
        // lookup, the name "__constructor__", the exact site type, the private target and a
        // trailing int 0.
        Linkage$ result = Linkage$.cells.get(0);
        if (result == null) {
            try {
                result = Linkage$.keep( 0, Linkage$.site( bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError linkageError) {
                // The failure is stored in place of a site, so every later construction rethrows
                // the same error instead of retrying the bootstrap.
                result = Linkage$.keep( 0, null, linkageError);
            }
        }
        // invokeExact needs the target type to be exactly (SystemServiceRegistry$136)void, which
        // site() has already checked against constructorType().
        try {
            ((CallSite) result.get()).getTarget().invokeExact(instance);
        } catch (Throwable throwable) {
            // pass rethrows the throwable as is, so checked exceptions are not wrapped; the throw
            // keyword only tells the compiler that this path ends.
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the static bootstrap handle, which the constructor and createService sites
        // share.
        Linkage$ result = Linkage$.cells.get(1);
        if (result == null) {
            try {
                result = Linkage$.keep( 1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException roe) {
                // The reflective exception becomes a LinkageError, so get() can rethrow it like
                // any other cached failure.
                result = Linkage$.keep( 1, null, Linkage$.failure(roe));
            } catch (LinkageError linkageError2) {
                result = Linkage$.keep( 1, null, linkageError2);
            }
        }
        return (MethodHandle) result.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        Class<?>[] parameters = {SystemServiceRegistry$136.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorHandle() {
        Linkage$ result = Linkage$.cells.get(2);
        if (result == null) {
            try {
                // Using this class as the special caller gives a non-virtual handle to the private
                // method. The handle's type gains the receiver, so voidType() ()void becomes
                // (SystemServiceRegistry$136)void and matches constructorType().
                result = Linkage$.keep( 2, MethodHandles.lookup().findSpecial(SystemServiceRegistry$136.class, "$$robo$$android_app_SystemServiceRegistry_136$__constructor__", voidType(), SystemServiceRegistry$136.class), null);
            } catch (ReflectiveOperationException roe) {
                result = Linkage$.keep( 2, null, Linkage$.failure(roe));
            } catch (LinkageError linkageError2) {
                result = Linkage$.keep( 2, null, linkageError2);
            }
        }
        return (MethodHandle) result.get();
    }

    private static MethodType voidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    private static SharedConnectivityManager invokeCreateService(SystemServiceRegistry$136 instance, ContextImpl contextImpl) {
        Linkage$ result = Linkage$.cells.get(3);
        if (result == null) {
            try {
                result = Linkage$.keep( 3, Linkage$.site( bootstrapHandle(), MethodHandles.lookup(), "createService", createServiceSiteType(), createServiceHandle(), 0), null);
            } catch (LinkageError linkageError) {
                result = Linkage$.keep( 3, null, linkageError);
            }
        }
        try {
            // For invokeExact, the cast and the argument list must equal createServiceSiteType()
            // exactly, so a signature change must be made in both places.
            return (SharedConnectivityManager) ((CallSite) result.get()).getTarget().invokeExact(instance, contextImpl);
        } catch (Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType createServiceSiteType() {
        Class<?>[] parameters = {SystemServiceRegistry$136.class, ContextImpl.class};
        return MethodType.methodType(SharedConnectivityManager.class, parameters);
    }

    private static MethodHandle createServiceHandle() {
        Linkage$ result = Linkage$.cells.get(4);
        if (result == null) {
            try {
                // The handle type (ContextImpl)SharedConnectivityManager gains the receiver and
                // becomes (SystemServiceRegistry$136, ContextImpl)SharedConnectivityManager, which
                // is the type site() compares with createServiceSiteType().
                result = Linkage$.keep( 4, MethodHandles.lookup().findSpecial(SystemServiceRegistry$136.class, "$$robo$$android_app_SystemServiceRegistry_136$createService", createServiceType(), SystemServiceRegistry$136.class), null);
            } catch (ReflectiveOperationException roe) {
                result = Linkage$.keep( 4, null, Linkage$.failure(roe));
            } catch (LinkageError linkageError2) {
                result = Linkage$.keep( 4, null, linkageError2);
            }
        }
        return (MethodHandle) result.get();
    }

    private static MethodType createServiceType() {
        Class<?>[] parameters = {ContextImpl.class};
        return MethodType.methodType(SharedConnectivityManager.class, parameters);
    }

    private static java.lang.Object invokeInit(SystemServiceRegistry$136 instance) {
        Linkage$ result = Linkage$.cells.get(5);
        if (result == null) {
            try {
                // The init site uses the three-parameter bootstrapInit handle from slot 6, so it
                // passes only the lookup, the name and the type, with no target handle.
                result = Linkage$.keep( 5, Linkage$.site( bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
            } catch (LinkageError linkageError) {
                result = Linkage$.keep( 5, null, linkageError);
            }
        }
        try {
            return (java.lang.Object) ((CallSite) result.get()).getTarget().invokeExact(instance);
        } catch (Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        Linkage$ result = Linkage$.cells.get(6);
        if (result == null) {
            try {
                result = Linkage$.keep( 6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException roe) {
                result = Linkage$.keep( 6, null, Linkage$.failure(roe));
            } catch (LinkageError linkageError2) {
                result = Linkage$.keep( 6, null, linkageError2);
            }
        }
        return (MethodHandle) result.get();
    }

    private static MethodType bootstrapInitType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initSiteType() {
        Class<?>[] parameters = {SystemServiceRegistry$136.class};
        return MethodType.methodType(java.lang.Object.class, parameters);
    }

    /**
     * $$robo$init runs first, so __robo_data__ is already set when the constructor call site runs.
     */
    SystemServiceRegistry$136() {
        $$robo$init();
        invokeConstructor( this);
    }

    /** Holds each resolved call site or method handle, or the linkage error hit while resolving it. */
    private static final class Linkage$ {
        /**
         * Static, so all instances share it. Slots: 0 constructor site, 1 bootstrap handle, 2
         * constructor target, 3 createService site, 4 createService target, 5 init site, 6
         * bootstrapInit handle.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
        final java.lang.Object value;
        final LinkageError error;

        Linkage$(java.lang.Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int index, java.lang.Object value, LinkageError error) {
            // compareAndSet keeps only the first cell stored at an index; a thread that loses a
            // race drops its own cell and returns the winner's.
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        java.lang.Object get() {
            // A cached failure is thrown again on every read, so a slot that failed once never
            // retries.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static java.lang.Object site(MethodHandle bootstrapMethod, java.lang.Object... args) {
            try {
                java.lang.Object callSite = bootstrapMethod.invokeWithArguments(args);
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the requested MethodType; a mismatched target would otherwise make
                // invokeExact fail on every call.
                if (!((CallSite) callSite).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static java.lang.Object constant(MethodHandle bootstrapMethod, java.lang.Object... args) {
            try {
                if (bootstrapMethod.type().parameterCount() < 2 || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrapMethod.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException roe) {
            // A cause that is already a LinkageError is returned as is. Otherwise the result
            // defaults to IncompatibleClassChangeError and is narrowed by type: a
            // NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
            // exception.
            if (roe.getCause() instanceof LinkageError) {
                return (LinkageError) roe.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(roe.getMessage());
            if (roe instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(roe.getMessage());
            }
            if (roe instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(roe.getMessage());
            }
            if (roe instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(roe.getMessage());
            }
            linkageError.initCause(roe.getCause() == null ? roe : roe.getCause());
            return linkageError;
        }

        /** Rethrows the throwable unchanged, checked or not. */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
