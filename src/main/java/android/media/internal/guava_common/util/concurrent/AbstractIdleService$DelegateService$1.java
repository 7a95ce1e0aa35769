/*
 * A Runnable that starts up the outer service and then reports the result to its DelegateService.
 * If startUp() and then notifyStarted() both return normally, the start is reported. A Throwable
 * from either call is passed to notifyFailed and is not rethrown. The constructor and run are
 * routed through CallSites built lazily by Robolectric's InvokeDynamicSupport, and their targets
 * are the private $$robo$$ bodies. Linked handles and errors are cached in seven shared Linkage
 * cells: 0 constructor site, 1 bootstrap, 2 constructor body, 3 run site, 4 run body, 5
 * initializing site, 6 init bootstrap. The constructor sets service, then fills __robo_data__,
 * then invokes its site.
 */
package android.media.internal.guava_common.util.concurrent;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class AbstractIdleService$DelegateService$1 implements Runnable, ShadowedObject
{
    /**
     * The service is stored before $$robo$init and linkConstructor, so any target reached through
     * the constructor site sees it already set.
     */
    AbstractIdleService$DelegateService$1(AbstractIdleService.DelegateService service) {
        this.service = service;
        $$robo$init();
        linkConstructor(this, service);

    }
    @Override
    public void run()
    {
        // Delegates to the call site in cell 3, whose target must have the type
        // (AbstractIdleService$DelegateService$1)void.
        linkRun(this);

    }
    private void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractIdleService_DelegateService_1$__constructor__(AbstractIdleService.DelegateService service) {

    }

    /**
     * The whole start-up runs on the calling thread. notifyStarted is inside the same try, so an
     * exception it throws also ends up in notifyFailed.
     */
    private final void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractIdleService_DelegateService_1$run() {
        try
        {
            // this$0 is the outer service; its startUp is run before any state is reported.
            service.this$0.startUp();
            service.notifyStarted();
        }
        catch (Throwable t)
        {
            // The failure is reported instead of thrown, so run always returns normally once
            // notifyFailed itself returns.
            service.notifyFailed(t);
        }

    }


    //----------------------------------------------------------
    //    Shadow Class Invokers
    //----------------------------------------------------------

    protected void $$robo$init() {
        // Calling this a second time changes nothing, because the data is created only when the
        // field is still null.
        if (__robo_data__ == null) {
            __robo_data__ = linkInitializing(this);
        }

    }

    /**
     * Holds the object returned by the initializing site; it is transient, so Java serialization
     * skips it.
     */
    public transient Object __robo_data__;

    private void __constructor__(AbstractIdleService.DelegateService service) {
        $$robo$$android_media_internal_guava_common_util_concurrent_AbstractIdleService_DelegateService_1$__constructor__(service);

    }
    AbstractIdleService.DelegateService service;
    /**
     * Sets up only the per-instance data. service remains null and the constructor site is never
     * invoked.
     */
    public AbstractIdleService$DelegateService$1() {
        $$robo$init();

    }
    public Object $$robo$getData() {
        return __robo_data__;
    }




    //----------------------------------------------------------
    //      Invoke-dynamic linking
    //----------------------------------------------------------

    private static void linkConstructor(AbstractIdleService$DelegateService$1 instance, AbstractIdleService.DelegateService service) {
        // Link on first use: an empty cell is filled with either the CallSite or the LinkageError
        // that linking raised. Every later call reuses that result, so a failure is thrown again
        // and never retried.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap is called with the lookup, "__constructor__", constructorType, the
                // body handle and 0.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(0, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, service);
        } catch (Throwable t) {
            // pass rethrows whatever the target throws unchanged, so checked exceptions escape
            // without being wrapped.
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // The ReflectiveOperationException is turned into a LinkageError so it can be
                // cached in the cell.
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
        Class<?>[] types = new Class[] { AbstractIdleService$DelegateService$1.class, AbstractIdleService.DelegateService.class };
        return MethodType.methodType(void.class, types);
    }

    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial binds the private body directly. With the receiver added, its type
                // (AbstractIdleService$DelegateService$1, AbstractIdleService.DelegateService)void
                // equals constructorType.
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(AbstractIdleService$DelegateService$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractIdleService_DelegateService_1$__constructor__", superConstructorType(), AbstractIdleService$DelegateService$1.class), null);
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
        Class<?>[] types = new Class[] { AbstractIdleService.DelegateService.class };
        return MethodType.methodType(void.class, types);
    }

    private static void linkRun(AbstractIdleService$DelegateService$1 instance) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                // Built like the constructor site, but named "run" and typed by runType.
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", runType(), runHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType runType() {
        @SuppressWarnings("unchecked")
        Class<?>[] types = new Class[] { AbstractIdleService$DelegateService$1.class };
        return MethodType.methodType(void.class, types);
    }

    private static MethodHandle runHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                // superRunType has no parameters. Adding the receiver makes it
                // (AbstractIdleService$DelegateService$1)void, matching runType.
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(AbstractIdleService$DelegateService$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractIdleService_DelegateService_1$run", superRunType(), AbstractIdleService$DelegateService$1.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(4, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType superRunType() {
        @SuppressWarnings("unchecked")
        Class<?>[] types = new Class[] {  };
        return MethodType.methodType(void.class, types);
    }

    private static Object linkInitializing(AbstractIdleService$DelegateService$1 instance) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                // bootstrapInit receives only the lookup, the name and the type. The Object its
                // target returns is stored in __robo_data__.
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
        Class<?>[] types = new Class[] { AbstractIdleService$DelegateService$1.class };
        return MethodType.methodType(Object.class, types);
    }


    //----------------------------------------------------------
    //      Invoke-dynamic support
    //----------------------------------------------------------

    private static final class Linkage {
        /**
         * Seven slots, indexes 0 to 6, holding cached links shared by every instance.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<Linkage>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The compare-and-set fills only an empty cell, and the cell is read back afterwards.
         * Concurrent first callers therefore all use the same Linkage.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error takes priority and is thrown on every call; otherwise the linked value is
         * returned.
         */
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * The result must be a CallSite whose target type equals args[2], the MethodType argument.
         * Errors propagate unchanged, and any other Throwable becomes a BootstrapMethodError.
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
         * Rejects a bootstrap that has fewer than two parameters or does not take Lookup first.
         * The result is converted through an identity handle of the class in args[2].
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
         * An existing LinkageError cause is reused. Otherwise the exception is mapped:
         * IllegalAccessException becomes IllegalAccessError, NoSuchFieldException becomes
         * NoSuchFieldError, and anything unmatched becomes IncompatibleClassChangeError, all
         * keeping the message.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            if (failure.getCause() instanceof LinkageError) {
                return (LinkageError) failure.getCause();
            } else {
                LinkageError error = (failure instanceof java.lang.IllegalAccessException) ? new java.lang.IllegalAccessError(failure.getMessage())
                    : (failure instanceof java.lang.NoSuchMethodException) ? new java.lang.NoSuchMethodError(failure.getMessage())
                    : (failure instanceof java.lang.NoSuchFieldException) ? new java.lang.NoSuchFieldError(failure.getMessage())
                    : new java.lang.IncompatibleClassChangeError(failure.getMessage());
                // The new error's cause is the original cause when there is one, and otherwise the
                // exception itself.
                error.initCause(failure.getCause() == null ? failure : failure.getCause());
                return error;
            }
        }

        /**
         * Type erasure makes the cast to T a no-op, so the throwable is rethrown unchecked. The
         * return type exists only so callers can write "throw".
         */
        static <T extends Throwable> RuntimeException pass (Throwable throwable) throws T {
            throw (T) throwable;
        }
    }


}
