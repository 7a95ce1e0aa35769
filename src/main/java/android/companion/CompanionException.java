/*
 * Builds a runtime exception whose message constructor and per-instance data setup go through
 * method-handle call sites that are resolved at run time on first use, not called directly. Both
 * public constructors call $$robo$init, which fills __robo_data__ through initData. The message
 * constructor then dispatches through invokeConstructor to an empty private body. Each call site,
 * bootstrap handle and target handle sits in its own slot of Linkage.cells, and a failure to
 * resolve one is stored there as well. Concurrent first calls therefore share one result, and a
 * recorded error is rethrown on every later use.
 */
package android.companion;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class CompanionException extends RuntimeException implements ShadowedObject {
    /**
     * Holds the object returned by the init call site; transient keeps it out of Java
     * serialization, and $$robo$init only assigns it while it is still null.
     */
    public transient Object __robo_data__;

    /**
     * Empty target that constructorHandle finds with findSpecial by this exact name and a
     * (String)void type; renaming it or changing its parameters makes that lookup fail with
     * NoSuchMethodError.
     */
    private void $$robo$$android_companion_CompanionException$__constructor__(String message) {
    }

    private void __constructor__(String message) {
        $$robo$$android_companion_CompanionException$__constructor__(message);
    }

    public CompanionException(String message) {
        super(message);
        // Runs after super(message), so __robo_data__ is already set when the constructor call
        // site receives this instance.
        $$robo$init();
        CompanionException.invokeConstructor(this, message);
    }

    /**
     * Leaves the message unset and never goes through invokeConstructor; only the per-instance
     * data is prepared.
     */
    public CompanionException() {
        $$robo$init();
    }
    protected void $$robo$init() {
        if (!(this.__robo_data__ != null)) {
            this.__robo_data__ = CompanionException.initData(this);
        }
    }

    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * On first call this fills cell 0: InvokeDynamicSupport.bootstrap from cell 1 receives the
     * lookup, the name "__constructor__", the (CompanionException,String)void site type, the
     * target from cell 2 and 0, and Linkage.site checks what it returns.
     */
    static private void invokeConstructor(CompanionException instance, String message) {
                Linkage linkage = Linkage.cells.get(0);
                if (linkage == null) {
                    try {
                        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
                    } catch (LinkageError e) {
                        linkage = Linkage.keep(0, null, e);
                    }
                }
                // invokeExact needs the exact (CompanionException,String)void type that
                // Linkage.site already verified; any Throwable from the target leaves unchanged
                // through pass, without wrapping.
                try {
                    ((CallSite) linkage.get()).getTarget().invokeExact(instance, message);
                } catch (Throwable t) {
                    throw Linkage.<RuntimeException>pass(t);
                }
    }

    /**
     * A reflective lookup failure is converted by failure into the matching LinkageError and
     * cached in cell 1, so every get rethrows it.
     */
    static private MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Must equal the bootstrap method's signature: Lookup, String, MethodType, MethodHandle and
     * int, returning CallSite.
     */
    static private MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, new Class<?>[] {MethodHandles.Lookup.class,String.class,MethodType.class,MethodHandle.class,int.class});
    }

    static private MethodType constructorType() {
        return MethodType.methodType(void.class, new Class<?>[] {CompanionException.class,String.class});
    }

    /**
     * findSpecial with this class as caller binds the private body directly, without virtual
     * dispatch; the handle is cached in cell 2.
     */
    static private MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(CompanionException.class, "$$robo$$android_companion_CompanionException$__constructor__", robolectricConstructorType(), CompanionException.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    static private MethodType robolectricConstructorType() {
        return MethodType.methodType(void.class, new Class<?>[] {String.class});
    }

    /**
     * Same pattern as invokeConstructor, but with bootstrapInit from cell 4, the site name
     * "initializing" and type (CompanionException)Object, cached in cell 3; the result becomes
     * __robo_data__.
     */
    static private Object initData(CompanionException instance) {
                Linkage linkage = Linkage.cells.get(3);
                if (linkage == null) {
                    try {
                        linkage = Linkage.keep(3, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
                    } catch (LinkageError e) {
                        linkage = Linkage.keep(3, null, e);
                    }
                }
                try {
                    return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
                } catch (Throwable t) {
                    throw Linkage.<RuntimeException>pass(t);
                }
    }

    static private MethodHandle initBootstrapHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    static private MethodType initBootstrapType() {
        return MethodType.methodType(CallSite.class, new Class<?>[] {MethodHandles.Lookup.class,String.class,MethodType.class});
    }

    static private MethodType initType() {
        return MethodType.methodType(Object.class, new Class<?>[] {CompanionException.class});
    }

    /**
     * Each instance holds either a resolved value or the LinkageError hit while resolving it, and
     * both fields are final; cells has five slots, indexes 0 to 4, one per cached item above.
     */
    static private final class Linkage {
        /* Shared state and helpers for the linked operations, and as cells for linked values that need to live in static variables. */

        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(5);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot, and the slot is read back afterwards, so
         * when two threads race the loser drops its own Linkage and returns the winner's.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw (error);
            } else {
                return value;
            }
        }

        /**
         * args[2] is the expected MethodType; a non-CallSite result or a target of another type
         * throws inside the try and is wrapped as BootstrapMethodError, while an Error from the
         * bootstrap passes through as is.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return site;
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap whose first of at least two parameters is a Lookup, then converts
         * its result to the class in args[2] through an identity handle, so an incompatible result
         * ends in BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Reuses a LinkageError cause as is; otherwise, for example, a NoSuchMethodException
         * without a cause becomes a NoSuchMethodError caused by that exception, and unlisted types
         * fall back to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            } else {
                LinkageError error = new IncompatibleClassChangeError(e.getMessage());
                if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
                if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
                if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
                error.initCause(e.getCause() == null ? e : e.getCause());
                return error;
            }
        }

        /**
         * The unchecked cast to T, inferred as RuntimeException by callers, lets checked
         * throwables escape undeclared; the method never returns, and its return type only lets
         * callers write throw.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
