/*
 * Wraps a function that maps a ClosingFuture to its future field, and routes both construction and
 * apply through invokedynamic call sites that Robolectric's InvokeDynamicSupport bootstraps. The
 * first call of each entry point links a call site and stores it, or the LinkageError that linking
 * raised, in a slot of Linkage.cells. Later calls reuse that slot. The constructor runs
 * $$robo$init before the constructor call site, so __robo_data__ is filled before any linked body
 * runs, and every throwable raised inside these sites goes through Linkage.pass, which rethrows it
 * unchanged.
 */
package android.media.internal.guava_common.util.concurrent;

import static java.lang.invoke.MethodHandles.lookup;
import static java.lang.invoke.MethodType.methodType;

import android.media.internal.guava_common.base.Function;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ClosingFuture$Combiner$3 implements Function<ClosingFuture<?>, FluentFuture<?>>, ShadowedObject {
    /**
     * Holds the per-instance data returned by initSite and is read back through $$robo$getData;
     * transient keeps it out of Java serialization.
     */
    public transient Object __robo_data__;

    /**
     * Empty body that constructorSite reaches through constructorHandle, so the linked constructor
     * step has no work of its own here.
     */
    private void $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner_3$__constructor__() {
    }

    @Override
    public FluentFuture<?> apply(ClosingFuture<?> input) {
        // Goes through applySite instead of reading input.future directly; the bootstrap receives
        // the handle of the private body below and decides which target the call site holds.
        return applySite(this, input);
    }

    private final FluentFuture<?> $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner_3$apply(ClosingFuture<?> input) {
        // Returns the future field of the given ClosingFuture; a null input throws
        // NullPointerException here.
        return input.future;
    }

    private void __constructor__() {
        $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner_3$__constructor__();
    }

    ClosingFuture$Combiner$3() {
        // Runs before the linked constructor step so the instance data exists before any linked
        // code sees the instance.
        $$robo$init();

        constructorSite(this);
    }

    /** Invokes an `invokedynamic` call site for a new instance of the class. */
    private static void constructorSite(ClosingFuture$Combiner$3 instance) {
        // Slot 0 caches the constructor call site; null means it has not been linked yet.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // Passes the lookup, the name "__constructor__", the type
                // (ClosingFuture$Combiner$3)void, the handle of the empty body and 0 to
                // InvokeDynamicSupport.bootstrap; site then checks that the returned target has
                // exactly that type.
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), lookup(), "__constructor__", methodType(Void.TYPE, ClosingFuture$Combiner$3.class), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                // A linking failure is stored as well, so every later construction rethrows the
                // same LinkageError instead of linking again.
                linkage = Linkage.keep(0, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linkage.get();
            MethodHandle target = site.getTarget();
            // Called as a statement so the symbolic return type of invokeExact is void, matching
            // the site type exactly.
            target.invokeExact(instance);
        } catch (Throwable throwable) {
            // pass never returns normally; its RuntimeException return type only lets this line be
            // written as a throw statement.
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // Resolves InvokeDynamicSupport.bootstrap as (Lookup, String, MethodType,
                // MethodHandle, int)CallSite; slot 1 is shared by the constructor and apply sites.
                MethodHandle value = lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class));
                linkage = Linkage.keep(1, value, null);
            } catch (ReflectiveOperationException cause) {
                // findStatic reports a ReflectiveOperationException, which failure turns into a
                // matching LinkageError so it can be cached and rethrown like any linking failure.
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
                // findSpecial with this class as special caller binds this exact private body,
                // with no virtual dispatch; the result is cached in slot 2.
                Object value = lookup().findSpecial(ClosingFuture$Combiner$3.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner_3$__constructor__", methodType(Void.TYPE), ClosingFuture$Combiner$3.class);
                linkage = Linkage.keep(2, value, null);
            } catch (ReflectiveOperationException cause) {
                linkage = Linkage.keep(2, null, Linkage.failure(cause));
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /** Invoke a virtual `invokedynamic` linkage to an instance of the class. */
    private static FluentFuture<?> applySite(ClosingFuture$Combiner$3 instance, ClosingFuture<?> input) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                // Slot 3 links "apply" with type (ClosingFuture$Combiner$3,
                // ClosingFuture)FluentFuture and hands the bootstrap the handle from applyHandle.
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), lookup(), "apply", methodType(FluentFuture.class, ClosingFuture$Combiner$3.class, ClosingFuture.class), applyHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linkage.get();
            MethodHandle target = site.getTarget();
            // The casts make the erased symbolic type (ClosingFuture$Combiner$3,
            // ClosingFuture)FluentFuture equal to the site type; any difference would make
            // invokeExact throw WrongMethodTypeException.
            return (FluentFuture<?>) target.invokeExact(instance, (ClosingFuture) input);
        } catch (Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodHandle applyHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                // The handle's declared type (ClosingFuture)FluentFuture gains the receiver as
                // first parameter, so it matches the type used for slot 3.
                Object value = lookup().findSpecial(ClosingFuture$Combiner$3.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner_3$apply", methodType(FluentFuture.class, ClosingFuture.class), ClosingFuture$Combiner$3.class);
                linkage = Linkage.keep(4, value, null);
            } catch (ReflectiveOperationException cause) {
                linkage = Linkage.keep(4, null, Linkage.failure(cause));
            } catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /** Initializes the Robolectric data of an instance through an `invokedynamic` linkage. */
    protected void $$robo$init() {
        // Only fills the field while it is null, so repeated calls keep the first value.
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /** Invoke a static `invokedynamic` linkage to initialize an instance of the class. */
    private static Object initSite(ClosingFuture$Combiner$3 instance) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                // This site uses bootstrapInit with only the lookup, the name "initializing" and
                // the type (ClosingFuture$Combiner$3)Object, and passes no target handle.
                linkage = Linkage.keep(5, Linkage.site(initBootstrapHandle(), lookup(), "initializing", methodType(Object.class, ClosingFuture$Combiner$3.class)), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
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
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                // Slot 6 caches bootstrapInit typed (Lookup, String, MethodType)CallSite, matching
                // the three arguments initSite passes.
                MethodHandle value = lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class));
                linkage = Linkage.keep(6, value, null);
            } catch (ReflectiveOperationException cause) {
                linkage = Linkage.keep(6, null, Linkage.failure(cause));
            } catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Holds one linked value or the LinkageError that linking raised; cells has one slot per
     * cached linkage, seven here, numbered 0 to 6.
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int i, Object value, LinkageError error) {
            // Only the first Linkage stored in a slot survives; a thread that loses the race gets
            // the winner's entry back, so all threads share one call site or one error.
            cells.compareAndSet(i, null, new Linkage(value, error));
            return cells.get(i);
        }

        Object get() {
            // A stored error is rethrown on every get, so a failed link fails the same way each
            // time.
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
                // Errors, LinkageErrors from the bootstrap included, pass through unwrapped;
                // anything else becomes a BootstrapMethodError with that cause.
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
            // example a NoSuchMethodException without a cause becomes a NoSuchMethodError whose
            // cause is that exception.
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
            // is rethrown unchanged and unwrapped.
            throw (T)t;
        }
    }
}
