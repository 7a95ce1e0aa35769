/*
 * Yields, in ascending position order, the keys from the key list of val$index whose positions are
 * set bits in val$copy, and ends through endOfData from AbstractIterator. The cursor i holds the
 * last position returned and is set to -1 by the linked constructor body, so the first search
 * starts at 0. Construction and each computeNext go through call sites that InvokeDynamicSupport
 * bootstraps, and their targets are findSpecial handles to the private $$robo$$ bodies. Static
 * Linkage cells cache those sites and handles, or the linking error, for every instance, and
 * __robo_data__ holds per-instance data from the initializing site.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Sets$5$1$1$1 extends AbstractIterator implements ShadowedObject {
    /**
     * Result of the "initializing" site; null until $$robo$init has fetched it.
     */
    public transient Object __robo_data__;
    /**
     * Last bit position returned; -1 before the first step, and again once no set bit remains.
     */
    int i;
    /**
     * Chain to the outer objects holding val$copy and, further out, val$index.
     */
    Sets$5$1$1 this$2;

    private void $$robo$$android_media_internal_guava_common_collect_Sets_5_1_1_1$__constructor__(Sets$5$1$1 outer) {
        // The starting value is set in the linked body, not in the Java constructor, so it takes
        // effect only when the cell-0 site runs this method.
        this.i = -1;
    }

    @CheckForNull
    private final Object $$robo$$android_media_internal_guava_common_collect_Sets_5_1_1_1$computeNext() {
        // Searching from i + 1 skips the bit just returned, and from the initial -1 it starts at
        // 0.
        this.i = this.this$2.val$copy.nextSetBit(this.i + 1);
        if (this.i == -1) {
            return endOfData();
        }
        // Bit positions double as positions in the key list of val$index, so bit k selects that
        // list's k-th key.
        return this.this$2.this$1.this$0.val$index.keySet().asList().get(this.i);
    }

    private void __constructor__(Sets$5$1$1 outer) {
        $$robo$$android_media_internal_guava_common_collect_Sets_5_1_1_1$__constructor__(outer);
    }

    Sets$5$1$1$1(Sets$5$1$1 outer) {
        // The outer reference is set first so that $$robo$init and the linked body already see it.
        this$2 = outer;
        super();
        $$robo$init();
        // Runs the constructor body through the cell-0 site; a stored linking error is thrown here
        // on every construction.
        linkConstructor(this, outer);
    }

    @Override
    @CheckForNull
    protected Object computeNext() {
        // Goes through the linked call site. The body actually run is reached through the handle
        // from computeNextHandle().
        return linkComputeNext(this);
    }

    /**
     * Leaves this$2 null and i at its default of 0; only the data field is set up.
     */
    public Sets$5$1$1$1() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // Guarded by null so the initializing site runs at most once per instance.
        if (__robo_data__ == null) {
            __robo_data__ = linkInit(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    private static void linkConstructor(Sets$5$1$1$1 instance, Sets$5$1$1 outer) {
        Linkage linkage = Linkage.cells.get(0);
        // On first use, cell 0 gets a site built with the name __constructor__, the call type
        // (Sets$5$1$1$1, Sets$5$1$1)void, the body handle and the int 0.
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }
        // invokeExact needs the exact site type, so the call is a void statement taking the
        // instance and the outer object.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(instance, outer);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches the static bootstrap method from InvokeDynamicSupport, or the error that
        // looking it up raised.
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(1, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // Parameter order follows the arguments site() passes: lookup, name, call type, target
        // handle, int.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        Class<?>[] parameters = {Sets$5$1$1$1.class, Sets$5$1$1.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial binds the exact private body and adds the receiver in front, so
                // (Sets$5$1$1)void becomes constructorType()'s (Sets$5$1$1$1, Sets$5$1$1)void.
                linkage = Linkage.keep(2,
                        MethodHandles.lookup().findSpecial(Sets$5$1$1$1.class, "$$robo$$android_media_internal_guava_common_collect_Sets_5_1_1_1$__constructor__", constructorHandleType(), Sets$5$1$1$1.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(2, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorHandleType() {
        Class<?>[] parameters = {Sets$5$1$1.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static Object linkComputeNext(Sets$5$1$1$1 instance) {
        // Cell 3 holds the computeNext site, with call type (Sets$5$1$1$1)Object.
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "computeNext", instanceToObjectType(), computeNextHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            // The (Object) cast is what makes the invokeExact type match the site's
            // (Sets$5$1$1$1)Object.
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodType instanceToObjectType() {
        Class<?>[] parameters = {Sets$5$1$1$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodHandle computeNextHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                // The handle's ()Object type gains the receiver from findSpecial and so equals
                // instanceToObjectType().
                linkage = Linkage.keep(4,
                        MethodHandles.lookup().findSpecial(Sets$5$1$1$1.class, "$$robo$$android_media_internal_guava_common_collect_Sets_5_1_1_1$computeNext", computeNextHandleType(), Sets$5$1$1$1.class),
                        null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(4, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType computeNextHandleType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Object.class, parameters);
    }

    private static Object linkInit(Sets$5$1$1$1 instance) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                // The init site is built by bootstrapInit from only the lookup, the name
                // "initializing" and the call type.
                linkage = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", instanceToObjectType()),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(6, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    // Lazily linked call sites and method handles, one cell each; a failed link is kept and rethrown on every use.
    private static final class Linkage {
        /**
         * Cells: 0 constructor site, 1 bootstrap handle, 2 constructor body handle, 3 computeNext
         * site, 4 computeNext body handle, 5 init site, 6 init bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // The first stored value wins; re-reading the cell hands race losers the same Linkage,
            // so a site or an error is stored once and never retried.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the call type; a mismatched target is refused here rather than
                // failing later in invokeExact.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap whose first of at least two parameters is a Lookup, then converts
         * its result through an identity handle for the class in arguments[2].
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a failed lookup to the matching LinkageError, for example IllegalAccessException to
         * IllegalAccessError, and falls back to IncompatibleClassChangeError. A LinkageError cause
         * is returned directly.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause becomes the exception's own cause if there is one, otherwise the exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast lets a checked throwable leave undeclared, and the return type
            // exists only so callers can write throw pass(...).
            throw (T) thrown;
        }
    }
}
