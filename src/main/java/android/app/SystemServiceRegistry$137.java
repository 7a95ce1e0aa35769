/*
 * Supplies a service object that a StaticServiceProducerWithBinder builds from the binder
 * ServiceManager.getServiceOrThrow returns for serviceName. createService and the two-argument
 * constructor reach their private $$robo$$ bodies through method-handle call sites bootstrapped by
 * InvokeDynamicSupport and cached in the static Linkage$.cells slots. $$robo$init fills
 * __robo_data__ once per instance from a separate init call site. Both constructors run
 * $$robo$init, but only the two-argument one stores the producer and name and runs the constructor
 * call site. Each linkage failure is cached in its slot and rethrown on every use.
 */
package android.app;

import android.os.ServiceManager;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class SystemServiceRegistry$137 extends SystemServiceRegistry.StaticServiceFetcher implements ShadowedObject {
    public transient java.lang.Object __robo_data__;
    /**
     * Set directly by the two-argument constructor, since the private constructor body is empty;
     * the no-argument constructor leaves it null.
     */
    SystemServiceRegistry.StaticServiceProducerWithBinder serviceProducer;
    String serviceName;

    private void __constructor__(SystemServiceRegistry.StaticServiceProducerWithBinder staticServiceProducerWithBinder, String serviceName) {
        $$robo$$android_app_SystemServiceRegistry_137$__constructor__( staticServiceProducerWithBinder, serviceName);
    }

    private void $$robo$$android_app_SystemServiceRegistry_137$__constructor__(SystemServiceRegistry.StaticServiceProducerWithBinder staticServiceProducerWithBinder, String serviceName) {
    }

    private final java.lang.Object $$robo$$android_app_SystemServiceRegistry_137$createService() throws ServiceManager.ServiceNotFoundException {
        // The binder lookup runs first; if it throws ServiceNotFoundException, the producer is
        // never called.
        return this.serviceProducer.createService(ServiceManager.getServiceOrThrow(this.serviceName));
    }

    @java.lang.Override
    public java.lang.Object createService() throws ServiceManager.ServiceNotFoundException {
        // The throws clause lets ServiceNotFoundException from the target reach callers unchanged:
        // pass rethrows it without wrapping, even though invokeCreateService declares no checked
        // exception.
        return invokeCreateService( this);
    }

    @java.lang.Override
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = invokeInit( this);
        }
    }

    @java.lang.Override
    public java.lang.Object $$robo$getData() {
        return __robo_data__;
    }

    private static void invokeConstructor(SystemServiceRegistry$137 instance, SystemServiceRegistry.StaticServiceProducerWithBinder serviceProducer, String serviceName) {
        // Lazily builds the slot 0 site. The bootstrap gets the name "__constructor__", the
        // three-parameter site type, the private target and a trailing int 0.
        Linkage$ result = Linkage$.cells.get(0);
        if (result == null) {
            try {
                result = Linkage$.keep( 0, Linkage$.site( bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError linkageError) {
                result = Linkage$.keep( 0, null, linkageError);
            }
        }
        // The arguments must match constructorType() exactly: the instance, then the producer,
        // then the name.
        try {
            ((CallSite) result.get()).getTarget().invokeExact(instance, serviceProducer, serviceName);
        } catch (Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage$ result = Linkage$.cells.get(1);
        if (result == null) {
            try {
                // Slot 1 holds the one bootstrap handle that the constructor and createService
                // sites both use.
                result = Linkage$.keep( 1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException roe) {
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
        // Unlike constructorArgsType(), this type includes the receiver; findSpecial adds the
        // receiver to the target, which makes the two equal, as site() requires.
        Class<?>[] parameters = {SystemServiceRegistry$137.class, SystemServiceRegistry.StaticServiceProducerWithBinder.class, String.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorHandle() {
        Linkage$ result = Linkage$.cells.get(2);
        if (result == null) {
            try {
                // findSpecial with this class as the special caller binds non-virtually to the
                // private constructor body, so no override is reached.
                result = Linkage$.keep( 2, MethodHandles.lookup().findSpecial(SystemServiceRegistry$137.class, "$$robo$$android_app_SystemServiceRegistry_137$__constructor__", constructorArgsType(), SystemServiceRegistry$137.class), null);
            } catch (ReflectiveOperationException roe) {
                result = Linkage$.keep( 2, null, Linkage$.failure(roe));
            } catch (LinkageError linkageError2) {
                result = Linkage$.keep( 2, null, linkageError2);
            }
        }
        return (MethodHandle) result.get();
    }

    private static MethodType constructorArgsType() {
        Class<?>[] parameters = {SystemServiceRegistry.StaticServiceProducerWithBinder.class, String.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static java.lang.Object invokeCreateService(SystemServiceRegistry$137 instance) {
        Linkage$ result = Linkage$.cells.get(3);
        if (result == null) {
            try {
                // objectSiteType() serves both this site and the init site in slot 5, because both
                // take only the instance and return Object.
                result = Linkage$.keep( 3, Linkage$.site( bootstrapHandle(), MethodHandles.lookup(), "createService", objectSiteType(), createServiceHandle(), 0), null);
            } catch (LinkageError linkageError) {
                result = Linkage$.keep( 3, null, linkageError);
            }
        }
        try {
            // The cast to Object and the single instance argument keep the invokeExact call in
            // line with objectSiteType().
            return (java.lang.Object) ((CallSite) result.get()).getTarget().invokeExact(instance);
        } catch (Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType objectSiteType() {
        Class<?>[] parameters = {SystemServiceRegistry$137.class};
        return MethodType.methodType(java.lang.Object.class, parameters);
    }

    private static MethodHandle createServiceHandle() {
        Linkage$ result = Linkage$.cells.get(4);
        if (result == null) {
            try {
                // noArgsObjectType() ()Object gains the receiver and becomes
                // (SystemServiceRegistry$137)Object, matching objectSiteType().
                result = Linkage$.keep( 4, MethodHandles.lookup().findSpecial(SystemServiceRegistry$137.class, "$$robo$$android_app_SystemServiceRegistry_137$createService", noArgsObjectType(), SystemServiceRegistry$137.class), null);
            } catch (ReflectiveOperationException roe) {
                result = Linkage$.keep( 4, null, Linkage$.failure(roe));
            } catch (LinkageError linkageError2) {
                result = Linkage$.keep( 4, null, linkageError2);
            }
        }
        return (MethodHandle) result.get();
    }

    private static MethodType noArgsObjectType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(java.lang.Object.class, parameters);
    }

    private static java.lang.Object invokeInit(SystemServiceRegistry$137 instance) {
        Linkage$ result = Linkage$.cells.get(5);
        if (result == null) {
            try {
                // The init site passes only the lookup, the name and the type, because
                // bootstrapInit takes no target handle or int.
                result = Linkage$.keep( 5, Linkage$.site( bootstrapInitHandle(), MethodHandles.lookup(), "initializing", objectSiteType()), null);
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
                // bootstrapInitType() must match the bootstrapInit signature exactly; otherwise
                // failure() turns the resulting NoSuchMethodException into a cached
                // NoSuchMethodError.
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

    /**
     * The fields are set before $$robo$init and the constructor call site, so both already see the
     * producer and name.
     */
    SystemServiceRegistry$137(SystemServiceRegistry.StaticServiceProducerWithBinder staticServiceProducerWithBinder, String serviceName) {
        this.serviceProducer = staticServiceProducerWithBinder;
        this.serviceName = serviceName;
        $$robo$init();
        invokeConstructor( this, staticServiceProducerWithBinder, serviceName);
    }

    /**
     * Runs only the init step: no constructor call site, and serviceProducer and serviceName stay
     * null.
     */
    public SystemServiceRegistry$137() {
        $$robo$init();
    }

    /** Holds each resolved call site or method handle, or the linkage error hit while resolving it. */
    private static final class Linkage$ {
        /**
         * Seven slots, shared by all instances: 0 constructor site, 1 bootstrap, 2 constructor
         * target, 3 createService site, 4 its target, 5 init site, 6 bootstrapInit.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
        final java.lang.Object value;
        final LinkageError error;

        Linkage$(java.lang.Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int index, java.lang.Object value, LinkageError error) {
            // Only the first cell stored at an index wins; a losing thread returns the stored
            // cell, so racing callers agree on one site or one error.
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        java.lang.Object get() {
            // A stored error is rethrown on each read, so a broken slot fails the same way every
            // time.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static java.lang.Object site(MethodHandle bootstrapMethod, java.lang.Object... args) {
            try {
                // args[0] is the lookup, args[1] the name and args[2] the expected type; all of
                // them are passed on to the bootstrap method.
                java.lang.Object callSite = bootstrapMethod.invokeWithArguments(args);
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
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
                // Requires a bootstrap that takes a Lookup first plus at least one more parameter.
                // Its result then goes through an identity handle of class args[2], which converts
                // it to that type or fails.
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
            // An existing LinkageError cause wins. Otherwise, for example, an
            // IllegalAccessException becomes an IllegalAccessError, and an exception without a
            // cause becomes the cause itself.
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
            // The cast to T is unchecked and erased, so the throwable leaves exactly as it came;
            // no RuntimeException is ever returned.
            throw (T) throwable;
        }
    }
}
