/*
 * A Callable whose work is to wrap the combiner's inputs in a new ClosingFuture.Peeker and pass it
 * the combining callable and the combiner's closeables, returning what that call returns. The
 * constructor body, call and toString do not run their logic directly: each goes through a
 * CallSite built by Robolectric's InvokeDynamicSupport.bootstrap, which is handed the matching
 * private $$robo$$ method as a handle. Each instance also runs a separate bootstrapInit site once,
 * keeping its result in __robo_data__. Call sites, handles and any linkage error are resolved
 * lazily and cached per class in the nested Linkage cells, so the first outcome for each cell
 * holds for all later calls.
 */
package android.media.internal.guava_common.util.concurrent;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ClosingFuture$Combiner$1 implements Callable, ShadowedObject {
    /**
     * Forwards to the empty $$robo$$ constructor body; constructorSite binds its handle to that
     * private method directly, not to this one.
     */
    private void __constructor__(ClosingFuture.Combiner combiner, ClosingFuture.Combiner.CombiningCallable combiningCallable) {
        $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner_1$__constructor__(combiner, combiningCallable);
    }

    /**
     * The bootstrap picks the target of cell 3, which is given the private $$robo$$ call as its
     * handle; checked exceptions from that target pass through unchanged via Linkage.pass.
     */
    @Override
    @ParametricNullness
    public Object call() throws Exception {
        return callSite(this);
    }

    /**
     * Dispatches through cell 5 in the same way as call, with the private $$robo$$ toString as the
     * handle offered to the bootstrap.
     */
    @Override
    public String toString() {
        return toStringSite(this);
    }

    /**
     * Per-instance result of the bootstrapInit site; null means not yet initialized, and
     * $$robo$init sets it at most once per instance.
     */
    public transient Object __robo_data__;
    /**
     * Read on every call rather than copied, so inputs and closeables reflect the combiner's
     * fields at the moment call runs.
     */
    ClosingFuture.Combiner combiner;
    ClosingFuture.Combiner.CombiningCallable combiningCallable;

    private void $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner_1$__constructor__(ClosingFuture.Combiner combiner, ClosingFuture.Combiner.CombiningCallable combiningCallable) {}

    /**
     * A fresh Peeker is built for each invocation, so no Peeker state carries over between calls;
     * its second constructor argument is always null here.
     */
    @ParametricNullness
    final private Object $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner_1$call() throws Exception {
        return new ClosingFuture.Peeker(combiner.inputs, null).call(this.combiningCallable, combiner.closeables);
    }

    /**
     * Delegates to the combining callable, so this wrapper prints the same as the callable it
     * wraps.
     */
    final private String $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner_1$toString() {
        return this.combiningCallable.toString();
    }

    /**
     * The null check makes repeated calls harmless: once the init site has returned a value, later
     * calls skip it.
     */
    protected void $$robo$init() {
        if (this.__robo_data__ == null) {
            this.__robo_data__ = initSite(this);
        }
    }

    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Leaves combiner and combiningCallable null; if the private call body then runs, reading
     * combiner.inputs throws NullPointerException.
     */
    public ClosingFuture$Combiner$1() {
        $$robo$init();
    }

    /**
     * Fields are stored before the init and constructor sites run, so whatever those call-site
     * targets do already sees both references set.
     */
    ClosingFuture$Combiner$1(ClosingFuture.Combiner combiner, ClosingFuture.Combiner.CombiningCallable combiningCallable) {
        this.combiner = combiner;
        this.combiningCallable = combiningCallable;
        $$robo$init();
        constructorSite(this, combiner, combiningCallable);
    }

    /**
     * Resolves cell 0 once per class, then invokes its target with the receiver and both
     * constructor arguments, matching the (self, Combiner, CombiningCallable) to void type checked
     * in Linkage.site.
     */
    private static void constructorSite(ClosingFuture$Combiner$1 $$self, ClosingFuture.Combiner combiner, ClosingFuture.Combiner.CombiningCallable combiningCallable) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Only LinkageError needs catching: Linkage.site turns every non-Error failure
                // into BootstrapMethodError, which is a LinkageError, so the failure is cached in
                // cell 0 and rethrown by get on every later attempt.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), Integer.valueOf(0)), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs the call's static types to equal the target type exactly; Linkage.site
        // has already checked that equality, so a mismatch surfaces at link time instead of here.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact($$self, combiner, combiningCallable);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up InvokeDynamicSupport.bootstrap once and caches it in cell 1, shared by the
     * constructor, call and toString sites; a lookup failure is turned into a LinkageError and
     * cached too.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Describes bootstrap(Lookup, String name, MethodType, MethodHandle, int) returning CallSite,
     * matching the five arguments each Linkage.site call supplies after the bootstrap handle.
     */
    private static MethodType bootstrapType() {
        Class<?>[] clsArr = new Class<?>[5];
        clsArr[0] = MethodHandles.Lookup.class;
        clsArr[1] = String.class;
        clsArr[2] = MethodType.class;
        clsArr[3] = MethodHandle.class;
        clsArr[4] = Integer.TYPE;
        return MethodType.methodType(CallSite.class, clsArr);
    }

    private static MethodType constructorSiteType() {
        return MethodType.methodType(Void.TYPE, new Class[]{ClosingFuture$Combiner$1.class, ClosingFuture.Combiner.class, ClosingFuture.Combiner.CombiningCallable.class});
    }

    /**
     * findSpecial with this class as the caller binds to the private method without virtual
     * dispatch and prepends the receiver, so the (Combiner, CombiningCallable) to void type
     * becomes (self, Combiner, CombiningCallable) to void, exactly constructorSiteType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(ClosingFuture$Combiner$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner_1$__constructor__", constructorHandleType(), ClosingFuture$Combiner$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorHandleType() {
        return MethodType.methodType(Void.TYPE, new Class[]{ClosingFuture.Combiner.class, ClosingFuture.Combiner.CombiningCallable.class});
    }

    /**
     * Same lazy pattern as constructorSite for cell 3; the site type (self) to Object equals the
     * handle type () to Object once findSpecial adds the receiver.
     */
    private static Object callSite(ClosingFuture$Combiner$1 $$self) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "call", callSiteType(), callHandle(), Integer.valueOf(0)), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // The (Object) cast fixes the symbolic return type that invokeExact compares against
            // the target's Object return.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact($$self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType callSiteType() {
        return MethodType.methodType(Object.class, new Class[]{ClosingFuture$Combiner$1.class});
    }

    private static MethodHandle callHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(ClosingFuture$Combiner$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner_1$call", callHandleType(), ClosingFuture$Combiner$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Has no parameters because findSpecial supplies the receiver as the leading parameter of the
     * resulting handle.
     */
    private static MethodType callHandleType() {
        return MethodType.methodType(Object.class, new Class[0]);
    }

    /**
     * Cell 5 follows the call-site pattern; the (String) cast at the invocation matches the String
     * return in toStringSiteType, as invokeExact requires.
     */
    private static String toStringSite(ClosingFuture$Combiner$1 $$self) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "toString", toStringSiteType(), toStringHandle(), Integer.valueOf(0)), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact($$self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType toStringSiteType() {
        return MethodType.methodType(String.class, new Class[]{ClosingFuture$Combiner$1.class});
    }

    private static MethodHandle toStringHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(ClosingFuture$Combiner$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner_1$toString", toStringHandleType(), ClosingFuture$Combiner$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType toStringHandleType() {
        return MethodType.methodType(String.class, new Class[0]);
    }

    /**
     * Uses bootstrapInit, which takes only lookup, name and type, so no implementation handle or
     * int is passed; the result becomes __robo_data__.
     */
    private static Object initSite(ClosingFuture$Combiner$1 $$self) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                // callSiteType serves here because the init target has the same (self) to Object
                // shape as the call site.
                linked = Linkage.keep(7, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", callSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact($$self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cached in cell 8, separate from the bootstrap in cell 1, since this bootstrap has the
     * three-parameter shape from initBootstrapType.
     */
    private static MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(8, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] clsArr = new Class<?>[3];
        clsArr[0] = MethodHandles.Lookup.class;
        clsArr[1] = String.class;
        clsArr[2] = MethodType.class;
        return MethodType.methodType(CallSite.class, clsArr);
    }

    // Caches the call sites and method handles resolved for this class, or the error met while resolving them.
    private static final class Linkage {
        /**
         * Nine slots, one per cached item: 0 constructor site, 1 bootstrap, 2 constructor handle,
         * 3 call site, 4 call handle, 5 toString site, 6 toString handle, 7 init site, 8 init
         * bootstrap.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet from null means the first thread to finish wins; a losing thread's value
         * is dropped and it returns the winner's entry, so all callers share one outcome per cell.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached failure is rethrown as the same error object on every access, so linking is
         * never retried for that cell.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments[0] is the lookup, [1] the name and [2] the expected MethodType; a target whose
         * type differs, for example (self) to String for a site typed (self) to Object, is
         * rejected.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                // The ClassCastException and WrongMethodTypeException thrown above are not Errors,
                // so they arrive here and are wrapped as BootstrapMethodError.
                throw new BootstrapMethodError(thrown);
            }
        }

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
         * A LinkageError cause is returned as is; otherwise, for example, a NoSuchMethodException
         * with no cause becomes a NoSuchMethodError whose cause is that exception, and unlisted
         * kinds become IncompatibleClassChangeError.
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchecked.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is erased, so nothing is checked at run time; callers infer T as
            // RuntimeException and write throw before it only to satisfy the compiler, since it
            // never returns.
            throw (T) thrown;
        }
    }
}
