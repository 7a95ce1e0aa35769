/*
 * Wraps a cached, context-aware service fetcher whose service is built from a named binder. The
 * private createService body looks the name up with ServiceManager.getServiceOrThrow and passes
 * that binder, with the context's outer context, to the stored producer. The constructor stores
 * producer and name, fills __robo_data__ through an "initializing" call site from Robolectric's
 * InvokeDynamicSupport, then runs a "__constructor__" call site. The public createService runs a
 * "createService" call site, whose bootstrap is handed a handle to that private body. Each site
 * and handle is resolved once and kept, together with any failure, in a seven-slot Linkage cache.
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

public class SystemServiceRegistry$139 extends SystemServiceRegistry.CachedServiceFetcher<Object> implements ShadowedObject {
    /**
     * Set only by the two-argument constructor, like serviceName; the no-argument constructor
     * leaves both null.
     */
    SystemServiceRegistry.ContextAwareServiceProducerWithBinder serviceProducer;
    /**
     * Name passed to ServiceManager on every createService call made through the private body.
     */
    String serviceName;

    /**
     * Empty body bound into the "__constructor__" call site; both fields are already stored before
     * that site runs.
     */
    private void $$robo$$android_app_SystemServiceRegistry_139$__constructor__(SystemServiceRegistry.ContextAwareServiceProducerWithBinder serviceProducer, String serviceName) {
    }

    /**
     * Arguments are evaluated before the producer call, so if getServiceOrThrow throws
     * ServiceNotFoundException the producer is never reached. The producer gets
     * ctx.getOuterContext(), not ctx itself.
     */
    private final Object $$robo$$android_app_SystemServiceRegistry_139$createService(ContextImpl ctx) throws ServiceManager.ServiceNotFoundException {
        return this.serviceProducer.createService(ctx.getOuterContext(), ServiceManager.getServiceOrThrow(this.serviceName));
    }

    private void __constructor__(SystemServiceRegistry.ContextAwareServiceProducerWithBinder serviceProducer, String serviceName) {
        this.$$robo$$android_app_SystemServiceRegistry_139$__constructor__(serviceProducer, serviceName);
    }

    /**
     * Fields come first, so the initializing hook and the "__constructor__" target both see
     * producer and name; the constructor call site runs last.
     */
    SystemServiceRegistry$139(SystemServiceRegistry.ContextAwareServiceProducerWithBinder serviceProducer, String serviceName) {
        {
            this.serviceProducer = serviceProducer;
            this.serviceName = serviceName;

            $$robo$init();
        }
        {
            constructorSite(this, serviceProducer, serviceName);
        }
    }

    /**
     * createServiceSite declares no checked exceptions, yet a ServiceNotFoundException from the
     * target still reaches the caller unwrapped, because Linkage.pass rethrows it as is.
     */
    public Object createService(ContextImpl ctx) throws ServiceManager.ServiceNotFoundException {
        return createServiceSite(this, ctx);
    }

    /**
     * Skips the "__constructor__" call site and sets up only __robo_data__.
     */
    public SystemServiceRegistry$139() {
        $$robo$init();
    }

    /**
     * Per-instance value from the "initializing" call site; transient, so Java serialization skips
     * it.
     */
    public transient Object __robo_data__;

    /**
     * Runs the initializing site only while the value is null; a null result means the next call
     * tries again.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = initializeSite(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Slot 0 is resolved on first use from the name "__constructor__", the three-argument site
     * type, the handle to the empty private body and flag 0. A cached failure from slot 1 or 2
     * arrives here as a LinkageError and is stored in slot 0 too.
     */
    private static void constructorSite(SystemServiceRegistry$139 recv, SystemServiceRegistry.ContextAwareServiceProducerWithBinder producer, String name) {
        var link0 = Linkage.cache.get(0);
        if (link0 == null) {
            try {
                link0 = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
            } catch (LinkageError failure) {
                link0 = Linkage.keep(0, null, failure);
            }
        }
        // Receiver, producer and name must have exactly the site's static types for invokeExact;
        // Linkage.site checked this when the site was built.
        try {
            ((CallSite) link0.get()).getTarget().invokeExact(recv, producer, name);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 1 holds the InvokeDynamicSupport.bootstrap handle, shared by the constructor and
     * createService sites.
     */
    private static MethodHandle bootstrapHandle() {
        var link = Linkage.cache.get(1);
        if (link == null) {
            try {
                link = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException roe) {
                link = Linkage.keep(1, null, Linkage.failure(roe));
            } catch (LinkageError failure) {
                link = Linkage.keep(1, null, failure);
            }
        }
        return (MethodHandle) link.get();
    }

    /**
     * Lookup, name, site type, implementation handle and int flag, matching the argument order the
     * call sites pass to Linkage.site.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class);
    }

    private static MethodType constructorSiteType() {
        return MethodType.methodType(void.class, SystemServiceRegistry$139.class, SystemServiceRegistry.ContextAwareServiceProducerWithBinder.class, String.class);
    }

    /**
     * findSpecial adds the receiver to the handle type. For example, (producer, String)void
     * becomes (SystemServiceRegistry$139, producer, String)void, which equals constructorSiteType
     * as Linkage.site requires.
     */
    private static MethodHandle constructorHandle() {
        var link = Linkage.cache.get(2);
        if (link == null) {
            try {
                link = Linkage.keep(2, MethodHandles.lookup().findSpecial(SystemServiceRegistry$139.class, "$$robo$$android_app_SystemServiceRegistry_139$__constructor__", constructorHandleType(), SystemServiceRegistry$139.class), null);
            } catch (ReflectiveOperationException roe) {
                link = Linkage.keep(2, null, Linkage.failure(roe));
            } catch (LinkageError failure) {
                link = Linkage.keep(2, null, failure);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodType constructorHandleType() {
        return MethodType.methodType(void.class, SystemServiceRegistry.ContextAwareServiceProducerWithBinder.class, String.class);
    }

    /**
     * Slot 3 is built like slot 0, but named "createService" and backed by the slot 4 handle. The
     * context is passed through unchanged.
     */
    private static Object createServiceSite(SystemServiceRegistry$139 recv, ContextImpl ctx) {
        var link0 = Linkage.cache.get(3);
        if (link0 == null) {
            try {
                link0 = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "createService", createServiceSiteType(), createServiceHandle(), 0), null);
            } catch (LinkageError failure) {
                link0 = Linkage.keep(3, null, failure);
            }
        }
        try {
            return (Object) ((CallSite) link0.get()).getTarget().invokeExact(recv, ctx);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Two inputs, receiver and ContextImpl, and Object out; this must equal the slot 4 handle once
     * findSpecial has added the receiver.
     */
    private static MethodType createServiceSiteType() {
        return MethodType.methodType(Object.class, SystemServiceRegistry$139.class, ContextImpl.class);
    }

    /**
     * The (ContextImpl)Object body handle becomes (SystemServiceRegistry$139, ContextImpl)Object
     * after findSpecial, matching createServiceSiteType.
     */
    private static MethodHandle createServiceHandle() {
        var link = Linkage.cache.get(4);
        if (link == null) {
            try {
                link = Linkage.keep(4, MethodHandles.lookup().findSpecial(SystemServiceRegistry$139.class, "$$robo$$android_app_SystemServiceRegistry_139$createService", createServiceHandleType(), SystemServiceRegistry$139.class), null);
            } catch (ReflectiveOperationException roe) {
                link = Linkage.keep(4, null, Linkage.failure(roe));
            } catch (LinkageError failure) {
                link = Linkage.keep(4, null, failure);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodType createServiceHandleType() {
        return MethodType.methodType(Object.class, ContextImpl.class);
    }

    /**
     * Slot 5 uses bootstrapInit with no implementation handle. Its type comes from initSiteType,
     * since the createService type here takes an extra ContextImpl.
     */
    private static Object initializeSite(SystemServiceRegistry$139 recv) {
        var link0 = Linkage.cache.get(5);
        if (link0 == null) {
            try {
                link0 = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
            } catch (LinkageError failure) {
                link0 = Linkage.keep(5, null, failure);
            }
        }
        try {
            return (Object) ((CallSite) link0.get()).getTarget().invokeExact(recv);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 6 is looked up once like slot 1, but against the three-argument bootstrapInit
     * signature; a reflective failure is stored as a LinkageError.
     */
    private static MethodHandle initBootstrapHandle() {
        var link = Linkage.cache.get(6);
        if (link == null) {
            try {
                link = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException roe) {
                link = Linkage.keep(6, null, Linkage.failure(roe));
            } catch (LinkageError failure) {
                link = Linkage.keep(6, null, failure);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodType initBootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
    }

    /**
     * Receiver in and Object out, the shape the initializing site returns into __robo_data__.
     */
    private static MethodType initSiteType() {
        return MethodType.methodType(Object.class, SystemServiceRegistry$139.class);
    }

    /**
     * One entry per slot, holding either the resolved value or the LinkageError. Slots: 0
     * constructor site, 1 bootstrap handle, 2 constructor handle, 3 createService site, 4
     * createService handle, 5 initializing site, 6 bootstrapInit handle.
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cache;

        final Object value;

        final LinkageError error;

        static {
            // Seven entries cover slots 0 to 6.
            cache = new AtomicReferenceArray(7);
        }

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first compareAndSet fills a slot, and the slot is read back afterwards. A
         * thread that loses a race therefore uses the winner's site or error, not its own.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cache.compareAndSet(index, null, new Linkage(value, error));
            return cache.get(index);
        }

        /**
         * The same error object is rethrown on every call, so a failed lookup is never retried.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * The bootstrap must return a CallSite whose target type equals parameters[2], the
         * requested site type. Errors pass through; other Throwables are wrapped in
         * BootstrapMethodError so the callers' LinkageError handlers catch them.
         */
        static Object site(MethodHandle bootstrap, Object... parameters) {
            try {
                var result = bootstrap.invokeWithArguments(parameters);
                if (!(result instanceof CallSite site)) throw new ClassCastException();
                if (!site.getTarget().type().equals(parameters[2])) throw new WrongMethodTypeException();
                return result;
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... parameters) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) parameters[2]).invoke(bootstrap.invokeWithArguments(parameters));
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * A LinkageError cause is returned unchanged. Otherwise the exception kind picks the
         * error: IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
         * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and any other gives
         * IncompatibleClassChangeError. The cause is set to the original cause if there is one, or
         * else to the exception itself.
         */
        static LinkageError failure(ReflectiveOperationException roe) {
            if (roe.getCause() instanceof LinkageError linkage) return linkage;
            var failure = (LinkageError) new IncompatibleClassChangeError(roe.getMessage());
            if (roe instanceof IllegalAccessException) failure = (LinkageError) new IllegalAccessError(roe.getMessage());
            if (roe instanceof NoSuchMethodException) failure = (LinkageError) new NoSuchMethodError(roe.getMessage());
            if (roe instanceof NoSuchFieldException) failure = (LinkageError) new NoSuchFieldError(roe.getMessage());
            failure.initCause(roe.getCause() == null ? roe : roe.getCause());
            return failure;
        }

        /**
         * The unchecked cast lets checked exceptions such as ServiceNotFoundException escape
         * without wrapping. The RuntimeException return type only allows throw in front of the
         * call; it never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
