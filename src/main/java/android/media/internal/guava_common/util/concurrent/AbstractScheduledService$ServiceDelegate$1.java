/*
 * Builds a status string made of the owning service's name, one space and the delegate's current
 * state. The string is not produced by running get()'s body directly: the constructor and get()
 * hand off to static link methods. Each link method builds a CallSite once, using
 * InvokeDynamicSupport bootstrap methods, caches it in its own slot of the class-wide
 * Linkage.cells array, and then invokes its target. The handles passed to the bootstrap point at
 * the private $$robo$$ methods, but what runs is whatever target the returned CallSite holds.
 * __robo_data__ is filled once per instance by the init call site and read back through
 * $$robo$getData.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.base.Supplier;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class AbstractScheduledService$ServiceDelegate$1 implements Supplier<String>, ShadowedObject
{

    /**
     * Per-instance data returned by the init call site, filled before any other call site runs for
     * this instance; transient, so Java serialization leaves it out.
     */
    transient public java.lang.Object __robo_data__;
    /**
     * Set by the one-argument constructor before any linking happens, so the delegated get body
     * can read it; the no-argument constructor leaves it null.
     */
    AbstractScheduledService.ServiceDelegate delegate;

    /**
     * Empty body that the constructor call site is linked to, so construction through the call
     * site adds nothing beyond the field assignment unless the bootstrap supplies a different
     * target.
     */
    private void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractScheduledService_ServiceDelegate_1$__constructor__(AbstractScheduledService.ServiceDelegate serviceDelegate)
    {
    }

    /**
     * Concatenates the name, a space and the state, e.g. a name "Poller" and a state printing as
     * "RUNNING" give "Poller RUNNING"; on an instance built with the no-argument constructor
     * delegate is null and this throws NullPointerException.
     */
    private final String $$robo$$android_media_internal_guava_common_util_concurrent_AbstractScheduledService_ServiceDelegate_1$get()
    {
        return (new StringBuilder()).append(delegate.this$0.serviceName()).append(" ").append(delegate.state()).toString();
    }

    /**
     * Calls the private body directly, without going through any call site.
     */
    private void __constructor__(android.media.internal.guava_common.util.concurrent.AbstractScheduledService.ServiceDelegate serviceDelegate)
    {
        $$robo$$android_media_internal_guava_common_util_concurrent_AbstractScheduledService_ServiceDelegate_1$__constructor__(serviceDelegate);
    }

    /**
     * Order matters: delegate is assigned first, then __robo_data__ is initialised, then the
     * constructor call site runs, so both the init and constructor targets see a fully set field.
     */
    AbstractScheduledService$ServiceDelegate$1(AbstractScheduledService.ServiceDelegate serviceDelegate)
    {
        this.delegate = serviceDelegate;
        $$robo$init();
        linkConstructor(this, serviceDelegate);
    }

    @Override
    public String get()
    {
        // Any Throwable from the linked target, checked or not, reaches the caller unchanged
        // through Linkage.pass.
        return linkGet(this);
    }

    /**
     * Only initialises __robo_data__; no constructor call site runs and delegate stays null.
     */
    public AbstractScheduledService$ServiceDelegate$1()
    {
        $$robo$init();
    }

    /**
     * Guarded by the null check so calling it again keeps the first value and does not re-enter
     * the init call site for this instance.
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
     * Uses slot 0; the bootstrap receives a lookup, the name "__constructor__", the expected type
     * (instance, delegate)void, the target handle and 0. A LinkageError raised while linking is
     * stored in the slot, so every later construction rethrows that same error instead of
     * retrying.
     */
    private static void linkConstructor(AbstractScheduledService$ServiceDelegate$1 instance, android.media.internal.guava_common.util.concurrent.AbstractScheduledService.ServiceDelegate serviceDelegate)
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
            // pass never returns; the throw only satisfies Java's rule that the catch block must
            // not fall through.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 1 caches a handle to the static InvokeDynamicSupport.bootstrap method, shared by the
     * constructor and get call sites; a reflective failure is converted to the matching
     * LinkageError and cached.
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
     * Matches the argument list handed to Linkage.site: lookup, name, expected type, target handle
     * and an int.
     */
    private static MethodType bootstrapType()
    {
        return MethodType.methodType(CallSite.class, new Class<?>[] {
            MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE
        });
    }

    /**
     * The receiver is the first parameter because a findSpecial handle takes the object as an
     * explicit leading argument.
     */
    private static MethodType constructorType()
    {
        return MethodType.methodType(Void.TYPE, new Class<?>[] {
            AbstractScheduledService$ServiceDelegate$1.class, AbstractScheduledService.ServiceDelegate.class
        });
    }

    /**
     * Slot 2; findSpecial with this class as the special caller binds the private body without
     * virtual dispatch, yielding a handle of type (instance, delegate)void.
     */
    private static MethodHandle constructorHandle()
    {
        Linkage linked = Linkage.cells.get(2);
        if(linked == null)
            try
            {
                linked = Linkage.key(2, MethodHandles.lookup().findSpecial(AbstractScheduledService$ServiceDelegate$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractScheduledService_ServiceDelegate_1$__constructor__", specialConstructorType(), AbstractScheduledService$ServiceDelegate$1.class), null);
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
     * Omits the receiver, as findSpecial expects the declared method type only.
     */
    private static MethodType specialConstructorType()
    {
        return MethodType.methodType(Void.TYPE, new Class<?>[] {
            AbstractScheduledService.ServiceDelegate.class
        });
    }

    /**
     * Slot 3, built like slot 0 but for "get" with expected type (instance)String.
     */
    private static String linkGet(AbstractScheduledService$ServiceDelegate$1 instance)
    {
        Linkage linked = Linkage.cells.get(3);
        if(linked == null)
            try
            {
                linked = Linkage.key(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "get", getSiteType(), getHandle(), Integer.valueOf(0)), null);
            }
            catch(LinkageError linkageerror)
            {
                linked = Linkage.key(3, null, linkageerror);
            }
        try
        {
            // invokeExact requires the call's static type to match (instance)String exactly, which
            // is why the result is cast to String at the call.
            return (String)((CallSite)linked.get()).getTarget().invokeExact(instance);
        }
        catch(Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType getSiteType()
    {
        return MethodType.methodType(String.class, new Class<?>[] {
            AbstractScheduledService$ServiceDelegate$1.class
        });
    }

    /**
     * Slot 4; handle to the private get body, taking the instance as its only argument.
     */
    private static MethodHandle getHandle()
    {
        Linkage linked = Linkage.cells.get(4);
        if(linked == null)
            try
            {
                linked = Linkage.key(4, MethodHandles.lookup().findSpecial(AbstractScheduledService$ServiceDelegate$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractScheduledService_ServiceDelegate_1$get", getHandleType(), AbstractScheduledService$ServiceDelegate$1.class), null);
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

    private static MethodType getHandleType()
    {
        return MethodType.methodType(String.class, new Class<?>[0]);
    }

    /**
     * Slot 5 links the "initializing" site through bootstrapInit, which gets only lookup, name and
     * type, with no target handle or int.
     */
    private static java.lang.Object linkInit(AbstractScheduledService$ServiceDelegate$1 instance)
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
     * Slot 6 caches the handle to InvokeDynamicSupport.bootstrapInit, failing the same way as slot
     * 1.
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
            AbstractScheduledService$ServiceDelegate$1.class
        });
    }

    /**
     * Holds either a linked value or the LinkageError that replaced it; each slot of cells keeps
     * one Linkage for the life of the class.
     */
    private static final class Linkage
    {

        /**
         * Seven slots, one for each index 0 to 6 used by the link methods; static, so all
         * instances share the same call sites.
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
         * compareAndSet installs only into an empty slot, so when threads race the first stored
         * Linkage wins and every caller gets that one back; e.g. if one thread stores a CallSite
         * and another a failure, the failure is dropped and both use the CallSite.
         */
        static Linkage key(int i, java.lang.Object obj, LinkageError linkageerror)
        {
            cells.compareAndSet(i, null, new Linkage(obj, linkageerror));
            return cells.get(i);
        }

        /**
         * A cached error is thrown again on every call, so a slot that failed once never recovers.
         */
        java.lang.Object get()
        {
            if(error != null)
                throw error;
            else
                return value;
        }

        /**
         * arguments[2] is the expected MethodType, since the arguments start with lookup and name;
         * a non-CallSite result or a target of another type raises an exception that the Throwable
         * catch wraps in BootstrapMethodError, while Errors from the bootstrap pass through
         * unwrapped.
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
         * Requires a bootstrap handle with at least two parameters whose first is a Lookup, then
         * passes its result through an identity handle for the class in arguments[2], converting
         * it to that type.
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
         * Maps IllegalAccessException, NoSuchMethodException and NoSuchFieldException to
         * IllegalAccessError, NoSuchMethodError and NoSuchFieldError, and anything else to
         * IncompatibleClassChangeError; a LinkageError cause is returned as is.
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
            // Chains the exception's own cause when it has one, otherwise the exception itself, so
            // the original reason stays visible.
            error.initCause(exception.getCause() == null ? ((Throwable) (exception)) : exception.getCause());
            return error;
        }

        /**
         * The unchecked cast to T lets a checked Throwable leave callers that do not declare it; T
         * is inferred as an unchecked type at each call, and the method always throws.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable)
            throws T
        {
            throw (T) throwable;
        }
    }

}
