/*
 * Adapts a two-argument closing function to a combining callable: call passes the closer and the
 * peeker's values for the combiner's future1 and future2 to the function, and toString returns the
 * function's text. The two-argument constructor stores combiner and function, runs $$robo$init,
 * then runs the linked constructor step. call and toString each go through their own invokedynamic
 * call site, which InvokeDynamicSupport bootstraps with a handle to a private body. Linked call
 * sites, bootstrap handles and any LinkageError from linking are cached once per slot in
 * Linkage.cells and reused by every instance.
 */
package android.media.internal.guava_common.util.concurrent;

import static java.lang.invoke.MethodHandles.lookup;
import static java.lang.invoke.MethodType.methodType;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ClosingFuture$Combiner2$1 implements ClosingFuture.Combiner.CombiningCallable, ShadowedObject {
    /**
     * Empty body reached through constructorSite; by then the constructor has already assigned
     * both fields.
     */
    private void $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner2_1$__constructor__(ClosingFuture.Combiner2 combiner, ClosingFuture.Combiner2.ClosingFunction2 function) {
    }

    @ParametricNullness
    private final Object $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner2_1$call(ClosingFuture.DeferredCloser closer, ClosingFuture.Peeker peeker) throws Exception {
        // Reads combiner.future1 and combiner.future2 through the peeker and applies function to
        // them with the closer; an exception from the function leaves through callSite and call
        // unchanged.
        return function.apply(closer, peeker.getDone(combiner.future1), peeker.getDone(combiner.future2));
    }

    private final String $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner2_1$toString() {
        // Delegates to the stored function, so a null function throws NullPointerException here.
        return function.toString();
    }

    private void __constructor__(ClosingFuture.Combiner2 combiner, ClosingFuture.Combiner2.ClosingFunction2 function) {
        $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner2_1$__constructor__(combiner, function);
    }

    ClosingFuture$Combiner2$1(ClosingFuture.Combiner2 combiner, ClosingFuture.Combiner2.ClosingFunction2 function) {
        // The fields are set before $$robo$init and the linked constructor step, so both see an
        // instance whose combiner and function are already in place.
        this.combiner = combiner;
        this.function = function;
        
        $$robo$init();

        // Hands both arguments on again because the constructor site's type carries them as
        // parameters.
        constructorSite(this, combiner, function);
    }

    /** Invokes an `invokedynamic` call site for a new instance of the class. */
    private static void constructorSite(ClosingFuture$Combiner2$1 instance, ClosingFuture.Combiner2 combiner, ClosingFuture.Combiner2.ClosingFunction2 function) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // Slot 0 links "__constructor__" with type (ClosingFuture$Combiner2$1, Combiner2,
                // ClosingFunction2)void, so the static types passed to invokeExact below must
                // match it exactly.
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), lookup(), "__constructor__", methodType(Void.TYPE, ClosingFuture$Combiner2$1.class, ClosingFuture.Combiner2.class, ClosingFuture.Combiner2.ClosingFunction2.class), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(0, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linkage.get();
            MethodHandle target = site.getTarget();
            // Called as a statement so the symbolic return type is void, matching the site type.
            target.invokeExact(instance, combiner, function);
        } catch (Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // Slot 1 caches InvokeDynamicSupport.bootstrap, shared by the constructor, call
                // and toString sites.
                MethodHandle value = lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class));
                linkage = Linkage.keep(1, value, null);
            } catch (ReflectiveOperationException cause) {
                linkage = Linkage.keep(1, null, Linkage.failure(cause));
            } catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial with this class as special caller binds the private constructor body
                // exactly; its type (Combiner2, ClosingFunction2)void gains the receiver as first
                // parameter.
                Object value = lookup().findSpecial(ClosingFuture$Combiner2$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner2_1$__constructor__", methodType(Void.TYPE, ClosingFuture.Combiner2.class, ClosingFuture.Combiner2.ClosingFunction2.class), ClosingFuture$Combiner2$1.class);
                linkage = Linkage.keep(2, value, null);
            } catch (ReflectiveOperationException cause) {
                linkage = Linkage.keep(2, null, Linkage.failure(cause));
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Only runs $$robo$init; it leaves combiner and function null and does not pass through
     * constructorSite.
     */
    public ClosingFuture$Combiner2$1() {
        $$robo$init();

    }

    /** Initializes the Robolectric data of an instance through an `invokedynamic` linkage. */
    protected void $$robo$init() {
        // Only fills the field while it is null, so a second call keeps the first value.
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    /** Invoke a static `invokedynamic` linkage to initialize an instance of the class. */
    private static Object initSite(ClosingFuture$Combiner2$1 instance) {
        // The init site uses slot 7 and its bootstrap uses slot 8, after slots 0 to 6 for the
        // constructor, call and toString linkages.
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                // bootstrapInit receives only the lookup, the name "initializing" and the type
                // (ClosingFuture$Combiner2$1)Object, with no target handle.
                linkage = Linkage.keep(7, Linkage.site(initBootstrapHandle(), lookup(), "initializing", methodType(Object.class, ClosingFuture$Combiner2$1.class)), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(7, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linkage.get();
            MethodHandle target = site.getTarget();
            return (Object) target.invokeExact(instance);
        } catch (Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                // Resolved as (Lookup, String, MethodType)CallSite to match the three arguments
                // passed from initSite.
                MethodHandle value = lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class));
                linkage = Linkage.keep(8, value, null);
            } catch (ReflectiveOperationException cause) {
                linkage = Linkage.keep(8, null, Linkage.failure(cause));
            } catch (LinkageError error) {
                linkage = Linkage.keep(8, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Per-instance data filled by initSite and returned by $$robo$getData; transient keeps it out
     * of Java serialization.
     */
    public transient Object __robo_data__;

    /**
     * Supplies the future1 and future2 that call reads through the peeker.
     */
    ClosingFuture.Combiner2 combiner;
    /**
     * The function that call applies and whose text toString returns.
     */
    ClosingFuture.Combiner2.ClosingFunction2 function;

    @Override
    @ParametricNullness
    public Object call(ClosingFuture.DeferredCloser closer, ClosingFuture.Peeker peeker) throws Exception {
        // callSite declares no checked exceptions, yet Linkage.pass rethrows a checked Exception
        // from the function unchanged, so the caller of call receives it as is.
        return callSite(this, closer, peeker);
    }

    /** Invoke a virtual `invokedynamic` linkage to an instance of the class. */
    private static Object callSite(ClosingFuture$Combiner2$1 instance, ClosingFuture.DeferredCloser closer, ClosingFuture.Peeker peeker) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                // Slot 3 links "call" with type (ClosingFuture$Combiner2$1, DeferredCloser,
                // Peeker)Object and hands the bootstrap the handle from callHandle.
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), lookup(), "call", methodType(Object.class, ClosingFuture$Combiner2$1.class, ClosingFuture.DeferredCloser.class, ClosingFuture.Peeker.class), callHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linkage.get();
            MethodHandle target = site.getTarget();
            // The cast to Object fixes the symbolic return type so invokeExact matches the site
            // type exactly; a mismatch would throw WrongMethodTypeException.
            return (Object) target.invokeExact(instance, closer, peeker);
        } catch (Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodHandle callHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                // The handle's type (DeferredCloser, Peeker)Object gains the receiver as first
                // parameter, so it matches the type linked in slot 3.
                Object value = lookup().findSpecial(ClosingFuture$Combiner2$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner2_1$call", methodType(Object.class, ClosingFuture.DeferredCloser.class, ClosingFuture.Peeker.class), ClosingFuture$Combiner2$1.class);
                linkage = Linkage.keep(4, value, null);
            } catch (ReflectiveOperationException cause) {
                linkage = Linkage.keep(4, null, Linkage.failure(cause));
            } catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    @Override
    public String toString() {
        return toStringSite(this);
    }

    /** Invoke a virtual `invokedynamic` linkage to an instance of the class. */
    private static String toStringSite(ClosingFuture$Combiner2$1 instance) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                // Slot 5 links "toString" with type (ClosingFuture$Combiner2$1)String, using the
                // handle cached in slot 6.
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), lookup(), "toString", methodType(String.class, ClosingFuture$Combiner2$1.class), toStringHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linkage.get();
            MethodHandle target = site.getTarget();
            // The cast to String gives the symbolic return type String, matching the site type.
            return (java.lang.String) target.invokeExact(instance);
        } catch (Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodHandle toStringHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                Object value = lookup().findSpecial(ClosingFuture$Combiner2$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner2_1$toString", methodType(String.class), ClosingFuture$Combiner2$1.class);
                linkage = Linkage.keep(6, value, null);
            } catch (ReflectiveOperationException cause) {
                linkage = Linkage.keep(6, null, Linkage.failure(cause));
            } catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    private static final class Linkage {
        /**
         * Nine slots, 0 to 8, one for each cached call site, handle or bootstrap in this class.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);

        final Object value;
        final LinkageError error;
    
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
    
        static Linkage keep(int i, Object value, LinkageError error) {
            // Only the first Linkage stored in a slot survives; a losing thread gets the winner's
            // entry back, so all threads share one call site or one error.
            cells.compareAndSet(i, null, new Linkage(value, error));
            return cells.get(i);
        }
    
        Object get() {
            // A stored error is rethrown on every get, so a failed link fails the same way for
            // every later call.
            if (error != null) {
                throw error;
            }
            return value;
        }
    
        static Object site(MethodHandle bootstrap, Object... arguments) {
            Object result;
            try {
                // The arguments are the lookup, name and requested MethodType followed by any
                // extra bootstrap arguments, so arguments[2] is the type checked below.
                result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    // This and the type check below are caught by the Throwable clause and come
                    // out wrapped in BootstrapMethodError.
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                  throw new WrongMethodTypeException();
                }
            } catch (Error e) {
                // Errors pass through unwrapped; any other throwable becomes a
                // BootstrapMethodError with that cause.
                throw e;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
            return result;
        }
    
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            Object result;
            try {
                // Requires a bootstrap whose first two parameters can take a Lookup and a name,
                // then passes its result through an identity handle for the Class in arguments[2],
                // so a result of another type fails and is wrapped below.
                if (bootstrap.type().parameterCount() < 2) {
                    throw new BootstrapMethodError();
                }
                if (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                result = MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
            return result;
        }
    
        static LinkageError failure(ReflectiveOperationException error) {
            // A reflective error that already carries a LinkageError cause yields that cause as
            // is.
            if (error.getCause() instanceof LinkageError) {
                return (LinkageError) error.getCause();
            }
    
            // Starts from IncompatibleClassChangeError and switches to the closer subtype; for
            // example an IllegalAccessException without a cause becomes an IllegalAccessError
            // whose cause is that exception.
            LinkageError linkageError = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(error.getMessage());
            }
            if (error instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(error.getMessage());
            }
            if (error instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(error.getMessage());
            }
    
            linkageError.initCause(error.getCause() == null ? error : error.getCause());
            return linkageError;
        }
    
        @SuppressWarnings({"unchecked","varargs"})
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { 
            // The cast to type variable T is unchecked, so any Throwable, checked ones included,
            // is rethrown unchanged; the RuntimeException return type lets callers write throw
            // pass(t).
            throw (T)t; 
        }
    }
}
