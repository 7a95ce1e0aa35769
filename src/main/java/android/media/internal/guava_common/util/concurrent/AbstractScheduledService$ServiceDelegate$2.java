/*
 * Runs a scheduled service's start-up step: under the delegate's lock it calls startUp, schedules
 * the recurring task and then reports the service as started, or reports failure and cancels any
 * task already scheduled. run() and the constructor reach their bodies only through call sites
 * that InvokeDynamicSupport bootstraps, built lazily by static link methods and cached in slots 0
 * to 6 of the class-wide Linkage.cells array. __robo_data__ is filled once per instance by the
 * init call site. A LinkageError during linking is cached, so a failed slot fails the same way on
 * every later use.
 */
package android.media.internal.guava_common.util.concurrent;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class AbstractScheduledService$ServiceDelegate$2
  implements Runnable, ShadowedObject
{

    /**
     * Per-instance data from the init call site; transient, so Java serialization skips it.
     */
    transient public java.lang.Object __robo_data__;
    /**
     * Empty target of the constructor call site; the delegate field is already assigned by the
     * Java constructor before this runs.
     */
    private void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractScheduledService_ServiceDelegate_2$__constructor__(AbstractScheduledService.ServiceDelegate serviceDelegate)
    {
    }

    /**
     * The whole start sequence runs while holding delegate.lock, and the finally block releases it
     * on success and on any Throwable.
     */
    private final void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractScheduledService_ServiceDelegate_2$run()
    {
        delegate.lock.lock();
        try {
            delegate.this$0.startUp();
            // Reads runningTask back only if this assignment completed; if scheduling itself
            // throws, runningTask is not updated by this call.
            delegate.runningTask = delegate.this$0.scheduler().schedule(delegate.this$0.delegate, delegate.executorService, delegate.task);
            delegate.notifyStarted();
        } catch (Throwable t) {
            delegate.notifyFailed(t);
            // A task can already be scheduled when notifyStarted throws; cancelling it with false
            // keeps it from staying scheduled for a service reported as failed.
            if (delegate.runningTask != null) {
                delegate.runningTask.cancel(false);
            }
        } finally {
            delegate.lock.unlock();
        }
    }

    private void __constructor__(android.media.internal.guava_common.util.concurrent.AbstractScheduledService.ServiceDelegate serviceDelegate)
    {
        $$robo$$android_media_internal_guava_common_util_concurrent_AbstractScheduledService_ServiceDelegate_2$__constructor__(serviceDelegate);
    }

    /**
     * delegate is set first, then __robo_data__, then the constructor call site runs, so every
     * linked target sees the field already in place.
     */
    AbstractScheduledService$ServiceDelegate$2(AbstractScheduledService.ServiceDelegate serviceDelegate)
    {
        this.delegate = serviceDelegate;
        $$robo$init();
        linkConstructor(this, serviceDelegate);
    }

    @Override
    public void run()
    {
        // Exceptions from the linked run target propagate unchanged via Linkage.pass.
        linkRun(this);
    }

    /**
     * Runs only init; delegate stays null, so the run body would fail with NullPointerException on
     * its first access to delegate.
     */
    public AbstractScheduledService$ServiceDelegate$2()
    {
        $$robo$init();
    }

    /**
     * The null check makes this idempotent per instance.
     */
    protected void $$robo$init()
    {
        if(__robo_data__ == null)
            __robo_data__ = linkInit(this);
    }

    public java.lang.Object $$robo$getData()
    {
        return __robo_data__;
    }

    /**
     * Slot 0; links "__constructor__" with expected type (instance, delegate)void and caches
     * either the CallSite or the LinkageError.
     */
    private static void linkConstructor(AbstractScheduledService$ServiceDelegate$2 instance, android.media.internal.guava_common.util.concurrent.AbstractScheduledService.ServiceDelegate serviceDelegate)
    {
        Linkage linked = Linkage.cells.get(0);
        if(linked == null)
            try
            {
                linked = Linkage.key(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), Integer.valueOf(0)), null);
            }
            catch(LinkageError linkageerror)
            {
                linked = Linkage.key(0, null, linkageerror);
            }
        try
        {
            ((CallSite)linked.get()).getTarget().invokeExact(instance, serviceDelegate);
        }
        catch(Throwable throwable)
        {
            // pass always throws; the throw keyword only meets Java's rule for ending the catch
            // block.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 1 caches the handle to the static bootstrap method; a reflective failure becomes the
     * matching LinkageError and stays cached.
     */
    private static MethodHandle bootstrapHandle()
    {
        Linkage linked = Linkage.cells.get(1);
        if(linked == null)
            try
            {
                linked = Linkage.key(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            }
            catch(ReflectiveOperationException exception)
            {
                linked = Linkage.key(1, null, Linkage.failure(exception));
            }
            catch(LinkageError linkageerror)
            {
                linked = Linkage.key(1, null, linkageerror);
            }
        return (MethodHandle)linked.get();
    }

    /**
     * Must match the five arguments given to Linkage.site: lookup, name, expected type, target
     * handle and an int.
     */
    private static MethodType bootstrapType()
    {
        return MethodType.methodType(CallSite.class, new Class<?>[] {
            MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE
        });
    }

    /**
     * The receiver leads because the target handle comes from findSpecial, which adds it as the
     * first argument.
     */
    private static MethodType constructorType()
    {
        return MethodType.methodType(Void.TYPE, new Class<?>[] {
            AbstractScheduledService$ServiceDelegate$2.class, AbstractScheduledService.ServiceDelegate.class
        });
    }

    /**
     * Slot 2; binds the private constructor body directly, without virtual dispatch.
     */
    private static MethodHandle constructorHandle()
    {
        Linkage linked = Linkage.cells.get(2);
        if(linked == null)
            try
            {
                linked = Linkage.key(2, MethodHandles.lookup().findSpecial(AbstractScheduledService$ServiceDelegate$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractScheduledService_ServiceDelegate_2$__constructor__", specialConstructorType(), AbstractScheduledService$ServiceDelegate$2.class), null);
            }
            catch(ReflectiveOperationException exception)
            {
                linked = Linkage.key(2, null, Linkage.failure(exception));
            }
            catch(LinkageError linkageerror)
            {
                linked = Linkage.key(2, null, linkageerror);
            }
        return (MethodHandle)linked.get();
    }

    /**
     * Excludes the receiver, which findSpecial adds itself.
     */
    private static MethodType specialConstructorType()
    {
        return MethodType.methodType(Void.TYPE, new Class<?>[] {
            AbstractScheduledService.ServiceDelegate.class
        });
    }

    /**
     * Slot 3 links "run" with expected type (instance)void and invokes it, so Runnable callers
     * reach the start sequence only through this call site.
     */
    private static void linkRun(AbstractScheduledService$ServiceDelegate$2 instance)
    {
        Linkage linked = Linkage.cells.get(3);
        if(linked == null)
            try
            {
                linked = Linkage.key(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", runSiteType(), runHandle(), Integer.valueOf(0)), null);
            }
            catch(LinkageError linkageerror)
            {
                linked = Linkage.key(3, null, linkageerror);
            }
        try
        {
            ((CallSite)linked.get()).getTarget().invokeExact(instance);
        }
        catch(Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Must equal the CallSite target type exactly, or Linkage.site rejects the bootstrap result.
     */
    private static MethodType runSiteType()
    {
        return MethodType.methodType(Void.TYPE, new Class<?>[] {
            AbstractScheduledService$ServiceDelegate$2.class
        });
    }

    /**
     * Slot 4; handle to the private run body, taking the instance as its only argument.
     */
    private static MethodHandle runHandle()
    {
        Linkage linked = Linkage.cells.get(4);
        if(linked == null)
            try
            {
                linked = Linkage.key(4, MethodHandles.lookup().findSpecial(AbstractScheduledService$ServiceDelegate$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractScheduledService_ServiceDelegate_2$run", runHandleType(), AbstractScheduledService$ServiceDelegate$2.class), null);
            }
            catch(ReflectiveOperationException exception)
            {
                linked = Linkage.key(4, null, Linkage.failure(exception));
            }
            catch(LinkageError linkageerror)
            {
                linked = Linkage.key(4, null, linkageerror);
            }
        return (MethodHandle)linked.get();
    }

    private static MethodType runHandleType()
    {
        return MethodType.methodType(Void.TYPE, new Class<?>[0]);
    }

    /**
     * Slot 5 links the "initializing" site, whose bootstrap receives no target handle, and returns
     * the object stored into __robo_data__.
     */
    private static java.lang.Object linkInit(AbstractScheduledService$ServiceDelegate$2 instance)
    {
        Linkage linked = Linkage.cells.get(5);
        if(linked == null)
            try
            {
                linked = Linkage.key(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
            }
            catch(LinkageError linkageerror)
            {
                linked = Linkage.key(5, null, linkageerror);
            }
        try
        {
            return (java.lang.Object)((CallSite)linked.get()).getTarget().invokeExact(instance);
        }
        catch(Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 6 caches the handle to bootstrapInit, which takes only lookup, name and type.
     */
    private static MethodHandle initBootstrapHandle()
    {
        Linkage linked = Linkage.cells.get(6);
        if(linked == null)
            try
            {
                linked = Linkage.key(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            }
            catch(ReflectiveOperationException exception)
            {
                linked = Linkage.key(6, null, Linkage.failure(exception));
            }
            catch(LinkageError linkageerror)
            {
                linked = Linkage.key(6, null, linkageerror);
            }
        return (MethodHandle)linked.get();
    }

    private static MethodType initBootstrapType()
    {
        return MethodType.methodType(CallSite.class, new Class<?>[] {
            MethodHandles.Lookup.class, String.class, MethodType.class
        });
    }

    private static MethodType initSiteType()
    {
        return MethodType.methodType(java.lang.Object.class, new Class<?>[] {
            AbstractScheduledService$ServiceDelegate$2.class
        });
    }

    /**
     * Assigned in the one-argument constructor before linking; the run body reads its lock,
     * runningTask, executorService, task and owning service through it.
     */
    AbstractScheduledService.ServiceDelegate delegate;


    /**
     * One holder per slot, carrying either the linked value or the error that replaced it.
     */
    private static final class Linkage
    {

        /**
         * Seven slots for indices 0 to 6; static, so every instance of this class reuses the same
         * linked call sites.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final java.lang.Object value;
        final LinkageError error;

        Linkage(java.lang.Object obj, LinkageError linkageerror)
        {
            value = obj;
            error = linkageerror;
        }

        /**
         * compareAndSet stores only into an empty slot and then rereads it, so racing threads all
         * end up with the first Linkage stored, even if they built a different one.
         */
        static Linkage key(int i, java.lang.Object obj, LinkageError linkageerror)
        {
            cells.compareAndSet(i, null, new Linkage(obj, linkageerror));
            return cells.get(i);
        }

        /**
         * A stored error is thrown again on each call; a successful value is returned as is.
         */
        java.lang.Object get()
        {
            if(error != null)
                throw error;
            else
                return value;
        }

        /**
         * arguments[2] is the expected type; a non-CallSite result or mismatched target type
         * triggers an exception that the Throwable catch turns into BootstrapMethodError, while
         * Errors pass through as they are.
         */
        static java.lang.Object site(MethodHandle methodhandle, java.lang.Object... arguments)
        {
            try
            {
                java.lang.Object obj = methodhandle.invokeWithArguments(arguments);
                if(!(obj instanceof CallSite))
                    throw new ClassCastException();
                if(!((CallSite)obj).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                else
                    return obj;
            }
            catch(Error error1)
            {
                throw error1;
            }
            catch(Throwable throwable)
            {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Accepts only a bootstrap handle with at least two parameters whose first is a Lookup,
         * and converts its result to the class given in arguments[2] via an identity handle.
         */
        static java.lang.Object constant(MethodHandle methodhandle, java.lang.Object... arguments)
        {
            try
            {
                if(methodhandle.type().parameterCount() < 2 || methodhandle.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                else
                    return MethodHandles.identity((Class<?>)arguments[2]).invoke(methodhandle.invokeWithArguments(arguments));
            }
            catch(Error error1)
            {
                throw error1;
            }
            catch(Throwable throwable)
            {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * A LinkageError cause is returned unchanged; otherwise access, missing-method and
         * missing-field exceptions map to their Error counterparts and the rest to
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException exception)
        {
            if(exception.getCause() instanceof LinkageError)
                return (LinkageError)exception.getCause();
            IncompatibleClassChangeError error = new IncompatibleClassChangeError(exception.getMessage());
            if(exception instanceof IllegalAccessException)
                error = new IllegalAccessError(exception.getMessage());
            if(exception instanceof NoSuchMethodException)
                error = new NoSuchMethodError(exception.getMessage());
            if(exception instanceof NoSuchFieldException)
                error = new NoSuchFieldError(exception.getMessage());
            // Chains the underlying cause when present, or the reflective exception itself when it
            // has none.
            error.initCause(exception.getCause() == null ? ((Throwable) (exception)) : exception.getCause());
            return error;
        }

        /**
         * The unchecked cast lets any Throwable, checked or not, escape callers that do not
         * declare it; the declared RuntimeException return is never produced.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable)
            throws T
        {
            throw (T) throwable;
        }
    }

}
