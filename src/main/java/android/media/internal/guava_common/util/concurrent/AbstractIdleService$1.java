/*
 * An Executor that runs each command on a brand-new thread, named by the owning service's
 * threadNameSupplier at the moment of the call. The constructor and execute do not run their
 * bodies directly: each one invokes a CallSite built lazily by Robolectric's InvokeDynamicSupport
 * bootstrap, and the target of that site is the matching private $$robo$$ method. Linked handles
 * and linkage errors are stored in the seven shared Linkage cells. Cell 0 is the constructor site,
 * 1 the bootstrap handle, 2 the constructor body, 3 the execute site, 4 the execute body, 5 the
 * initializing site and 6 the init bootstrap. The constructor sets service, then fills
 * __robo_data__, and only then invokes its call site.
 */
package android.media.internal.guava_common.util.concurrent;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.concurrent.Executor;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class AbstractIdleService$1 implements Executor, ShadowedObject
{
    /**
     * The service field is assigned before $$robo$init and before the constructor site is linked,
     * so it is already set whatever target the bootstrap supplies.
     */
    AbstractIdleService$1(AbstractIdleService service) {
        this.service = service;
        $$robo$init();
        linkConstructor(this, service);

    }
    @Override
    public void execute(Runnable command)
    {
        // Reaches the body only through the call site kept in cell 3, and site() requires that
        // site's target type to be (AbstractIdleService$1, Runnable)void.
        linkExecute(this, command);

    }
    private void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractIdleService_1$__constructor__(AbstractIdleService service) {

    }

    /**
     * Starts one new thread per command, with no queue and no reuse. The thread name is read from
     * the supplier on every call, and the method returns without waiting for the command.
     */
    private final void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractIdleService_1$execute(Runnable command) {
        MoreExecutors.newThread(service.threadNameSupplier.get(), command).start();

    }


    //----------------------------------------------------------
    //    Shadow Class Invokers
    //----------------------------------------------------------

    protected void $$robo$init() {
        // The null check means a second call keeps the data from the first one; both constructors
        // call this method.
        if (__robo_data__ == null) {
            __robo_data__ = linkInitializing(this);
        }

    }

    /**
     * Holds the object returned by the initializing call site; transient keeps it out of Java
     * serialization.
     */
    public transient Object __robo_data__;

    private void __constructor__(AbstractIdleService service) {
        $$robo$$android_media_internal_guava_common_util_concurrent_AbstractIdleService_1$__constructor__(service);

    }
    /**
     * Only creates the per-instance data: service stays null and the constructor call site is not
     * invoked.
     */
    public AbstractIdleService$1() {
        $$robo$init();

    }
    AbstractIdleService service;
    public Object $$robo$getData() {
        return __robo_data__;
    }




    //----------------------------------------------------------
    //      Invoke-dynamic linking
    //----------------------------------------------------------

    private static void linkConstructor(AbstractIdleService$1 instance, AbstractIdleService service) {
        // Lazy linking: if the cell is empty, build the call site and store it. A LinkageError is
        // stored as well, so every later call rethrows that same error instead of trying to link
        // again.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap receives the lookup, the name, the site type, the body handle and
                // the int 0, matching bootstrapType.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(0, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, service);
        } catch (Throwable t) {
            // pass rethrows the target's Throwable as it is, including checked exceptions, without
            // wrapping it.
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // A reflective failure, such as the bootstrap method not being found, is turned
                // into a LinkageError so it can be stored and rethrown like any other linkage
                // failure.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        @SuppressWarnings("unchecked")
        Class<?>[] types = new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
        return MethodType.methodType(java.lang.invoke.CallSite.class, types);
    }

    private static MethodType constructorType() {
        @SuppressWarnings("unchecked")
        Class<?>[] types = new Class[] { AbstractIdleService$1.class, AbstractIdleService.class };
        return MethodType.methodType(void.class, types);
    }

    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial with this class as the special caller binds the private body
                // directly. The handle puts the receiver first, giving (AbstractIdleService$1,
                // AbstractIdleService)void, which equals constructorType.
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(AbstractIdleService$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractIdleService_1$__constructor__", superConstructorType(), AbstractIdleService$1.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType superConstructorType() {
        @SuppressWarnings("unchecked")
        Class<?>[] types = new Class[] { AbstractIdleService.class };
        return MethodType.methodType(void.class, types);
    }

    private static void linkExecute(AbstractIdleService$1 instance, Runnable command) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                // The execute site is linked the same way as the constructor site, but its target
                // type is executeType.
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "execute", executeType(), executeHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, command);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType executeType() {
        @SuppressWarnings("unchecked")
        Class<?>[] types = new Class[] { AbstractIdleService$1.class, Runnable.class };
        return MethodType.methodType(void.class, types);
    }

    private static MethodHandle executeHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                // The handle type becomes (AbstractIdleService$1, Runnable)void once the receiver
                // is added, which matches executeType.
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(AbstractIdleService$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractIdleService_1$execute", superExecuteType(), AbstractIdleService$1.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(4, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType superExecuteType() {
        @SuppressWarnings("unchecked")
        Class<?>[] types = new Class[] { Runnable.class };
        return MethodType.methodType(void.class, types);
    }

    private static Object linkInitializing(AbstractIdleService$1 instance) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                // The initializing site uses bootstrapInit and passes only the lookup, the name
                // and the type. Its target returns the Object that becomes __robo_data__.
                linked = Linkage.keep(5, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(5, null, e);
            }
        }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(6, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        @SuppressWarnings("unchecked")
        Class<?>[] types = new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class };
        return MethodType.methodType(java.lang.invoke.CallSite.class, types);
    }

    private static MethodType initializingType() {
        @SuppressWarnings("unchecked")
        Class<?>[] types = new Class[] { AbstractIdleService$1.class };
        return MethodType.methodType(Object.class, types);
    }


    //----------------------------------------------------------
    //      Invoke-dynamic support
    //----------------------------------------------------------

    private static final class Linkage {
        /**
         * One slot for each lazily linked value, indexes 0 to 6, shared by all instances of the
         * enclosing class.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<Linkage>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores a value only into an empty cell, so threads racing on first use all
         * get back the single Linkage that won. The losing value is thrown away.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A failed link throws its stored error again on every call. A successful one returns the
         * cached value.
         */
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * Validates what the bootstrap returns. args[2] is the MethodType, because the lookup is
         * at 0 and the name at 1, and the target must have exactly that type. An Error is passed
         * through unchanged, and any other Throwable is wrapped in BootstrapMethodError.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... args) {

            Object callSite;
            try {
                callSite = bootstrap.invokeWithArguments(args);
                if (!(callSite instanceof java.lang.invoke.CallSite)) {
                    throw new java.lang.ClassCastException();
                }
                if (!((java.lang.invoke.CallSite) callSite).getTarget().type().equals(args[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return callSite;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * The bootstrap must take at least two parameters, the first being Lookup. Its result is
         * then passed through an identity handle of the class in args[2], which checks the result
         * against that type.
         */
        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... args) {

            Object constant;
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                constant = bootstrap.invokeWithArguments(args);
                return java.lang.invoke.MethodHandles.identity((Class<?>) args[2]).invoke(constant);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A cause that is already a LinkageError is returned as it is. Otherwise the exception
         * type is mapped: a NoSuchMethodException with no cause becomes a NoSuchMethodError with
         * the same message, whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            if (failure.getCause() instanceof LinkageError) {
                return (LinkageError) failure.getCause();
            } else {
                LinkageError error = (failure instanceof java.lang.IllegalAccessException) ? new java.lang.IllegalAccessError(failure.getMessage())
                    : (failure instanceof java.lang.NoSuchMethodException) ? new java.lang.NoSuchMethodError(failure.getMessage())
                    : (failure instanceof java.lang.NoSuchFieldException) ? new java.lang.NoSuchFieldError(failure.getMessage())
                    : new java.lang.IncompatibleClassChangeError(failure.getMessage());
                error.initCause(failure.getCause() == null ? failure : failure.getCause());
                return error;
            }
        }

        /**
         * The cast to T is erased, so this throws the original throwable unchecked. The
         * RuntimeException return type lets callers write "throw pass(t)".
         */
        static <T extends Throwable> RuntimeException pass (Throwable throwable) throws T {
            throw (T) throwable;
        }
    }


}
