/*
 * Adapts a four-argument closing function to the combining-callable interface under Robolectric
 * instrumentation: the constructor, call and toString each go through a call site that
 * Robolectric's InvokeDynamicSupport bootstraps, which leads to a private method holding the real
 * body. Each route looks up a lazily built entry in the shared Linkage cells. It builds that entry
 * on first use from a bootstrap handle, a method type and a special handle to the private body.
 * The real call reads the four combined futures through the peeker and passes their done values,
 * with the closer, to the stored function.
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

public class ClosingFuture$Combiner4$1 implements ClosingFuture.Combiner.CombiningCallable, ShadowedObject {
    /**
     * Per-instance data returned by the init call site; it is set at most once per object because
     * $$robo$init checks for null first.
     */
    public transient Object __robo_data__;
    /**
     * Captured function and enclosing combiner, assigned in the constructor before either call
     * site runs so the real call body can read them.
     */
    ClosingFuture.Combiner4.ClosingFunction4 val$function;
    ClosingFuture.Combiner4 this$0;

    /**
     * Empty body reached through the constructor call site; its parameter list must stay equal to
     * constructorSpecialType or the findSpecial lookup in slot 2 fails.
     */
    private void $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner4_1$__constructor__(ClosingFuture.Combiner4 combiner,
            ClosingFuture.Combiner4.ClosingFunction4 function) {}

    @ParametricNullness
    private final Object $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner4_1$call(ClosingFuture.DeferredCloser closer,
            ClosingFuture.Peeker peeker) throws Exception {
        // The four done values are read in future1 to future4 order, which is the order of the
        // function's value parameters after the closer.
        return val$function.apply(closer, peeker.getDone(this$0.future1), peeker.getDone(this$0.future2),
                peeker.getDone(this$0.future3), peeker.getDone(this$0.future4));
    }

    private final String $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner4_1$toString() {
        // Describes this callable by its wrapped function, so a combined future's text shows the
        // user function.
        return ((Object) val$function).toString();
    }

    private void __constructor__(ClosingFuture.Combiner4 combiner, ClosingFuture.Combiner4.ClosingFunction4 function) {
        $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner4_1$__constructor__(combiner,
                function);
    }

    ClosingFuture$Combiner4$1(ClosingFuture.Combiner4 combiner, ClosingFuture.Combiner4.ClosingFunction4 function) {
        this$0 = combiner;
        val$function = function;
        // Fields are already assigned here, and the instance data is created before the
        // constructor call site is invoked.
        $$robo$init();
        invokeConstructor(this, combiner, function);
    }

    @Override
    @ParametricNullness
    public Object call(ClosingFuture.DeferredCloser closer, ClosingFuture.Peeker peeker) throws Exception {
        // Routed through the call site in slot 3; exceptions thrown by the function reach the
        // caller unwrapped.
        return invokeCall(this, closer, peeker);
    }

    @Override
    public String toString() {
        return invokeToString(this);
    }

    /**
     * Runs only the init step; the captured fields stay null.
     */
    public ClosingFuture$Combiner4$1() {
        $$robo$init();
    }

    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = invokeInit(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    private static void invokeConstructor(ClosingFuture$Combiner4$1 self, ClosingFuture.Combiner4 combiner, ClosingFuture.Combiner4.ClosingFunction4 function) {
        // Slot layout: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3 call site,
        // 4 call handle, 5 toString site, 6 toString handle, 7 init site, 8 init bootstrap handle.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                // The error is stored in the slot, so every later constructor call rethrows it
                // instead of retrying the linkage.
                linked = Linkage.keep(0, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            // invokeExact needs the exact type (ClosingFuture$Combiner4$1, Combiner4,
            // ClosingFunction4)void, which matches constructorType; a different static type would
            // throw WrongMethodTypeException.
            callSite.getTarget().invokeExact(self, combiner, function);
        } catch (Throwable e2) {
            // pass rethrows any Throwable unchanged, checked exceptions included.
            throw Linkage.pass(e2);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // A reflective failure is turned into the matching LinkageError so it can be
                // stored and rethrown like the other linkage errors.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(1, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Bootstrap signature is lookup, name, type, target handle and an int; each site built
        // with this handle passes 0 for the int.
        return MethodType.methodType(CallSite.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
    }

    private static MethodType constructorType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[] {ClosingFuture$Combiner4$1.class, ClosingFuture.Combiner4.class, ClosingFuture.Combiner4.ClosingFunction4.class});
    }

    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial with this class as caller gives a handle that calls the private
                // method without virtual dispatch and takes the receiver as its first parameter.
                // That is why constructorType equals constructorSpecialType with this class
                // prepended.
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(ClosingFuture$Combiner4$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner4_1$__constructor__", constructorSpecialType(), ClosingFuture$Combiner4$1.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(2, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorSpecialType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[] {ClosingFuture.Combiner4.class, ClosingFuture.Combiner4.ClosingFunction4.class});
    }

    private static Object invokeCall(ClosingFuture$Combiner4$1 self, ClosingFuture.DeferredCloser closer, ClosingFuture.Peeker peeker) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "call", callType(), callHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }
        try {
            // The cast to Object makes the call's return type match callType, which invokeExact
            // requires.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self, closer, peeker);
        } catch (Throwable e2) {
            throw Linkage.pass(e2);
        }
    }

    private static MethodType callType() {
        return MethodType.methodType(Object.class, new Class<?>[] {ClosingFuture$Combiner4$1.class, ClosingFuture.DeferredCloser.class, ClosingFuture.Peeker.class});
    }

    private static MethodHandle callHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(ClosingFuture$Combiner4$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner4_1$call", callSpecialType(), ClosingFuture$Combiner4$1.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(4, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType callSpecialType() {
        return MethodType.methodType(Object.class, new Class<?>[] {ClosingFuture.DeferredCloser.class, ClosingFuture.Peeker.class});
    }

    private static String invokeToString(ClosingFuture$Combiner4$1 self) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "toString", toStringType(), toStringHandle(), 0), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(5, null, e);
            }
        }
        try {
            // The String cast matches toStringType's return type for invokeExact.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable e2) {
            throw Linkage.pass(e2);
        }
    }

    private static MethodType toStringType() {
        return MethodType.methodType(String.class, new Class<?>[] {ClosingFuture$Combiner4$1.class});
    }

    private static MethodHandle toStringHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(ClosingFuture$Combiner4$1.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner4_1$toString", noArgStringType(), ClosingFuture$Combiner4$1.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(6, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType noArgStringType() {
        return MethodType.methodType(String.class, new Class<?>[] {});
    }

    private static Object invokeInit(ClosingFuture$Combiner4$1 self) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                // The init site uses the three-argument bootstrapInit, with no target handle and
                // no int argument.
                linked = Linkage.keep(7, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(7, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable e2) {
            throw Linkage.pass(e2);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linked = Linkage.keep(8, null, e2);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        return MethodType.methodType(CallSite.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType initType() {
        return MethodType.methodType(Object.class, new Class<?>[] {ClosingFuture$Combiner4$1.class});
    }

    // Lazily linked call sites and handles, one cell each; a linkage failure is kept and rethrown.
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;

        static {
            // Nine slots, indices 0 to 8, one per site or handle listed in invokeConstructor.
            cells = new AtomicReferenceArray<>(9);
        }

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int slot, Object value, LinkageError error) {
            // compareAndSet installs an entry only into an empty slot. When two threads race, both
            // read back the winner, so all callers share one entry per slot.
            Linkage.cells.compareAndSet(slot, null, new Linkage(value, error));
            return Linkage.cells.get(slot);
        }

        Object get() {
            if (this.error != null) {
                // A stored error is thrown again on every access, never replaced.
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * args are the lookup, name and type followed by any extra bootstrap arguments; args[2] is
         * therefore the expected MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // For example, the call site's target must have type (ClosingFuture$Combiner4$1,
                // DeferredCloser, Peeker)Object, or linking fails.
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error thrown) {
                // Errors pass through as is. The ClassCastException and WrongMethodTypeException
                // above are not Errors, so they come out wrapped in BootstrapMethodError.
                throw thrown;
            } catch (Throwable thrown2) {
                throw new BootstrapMethodError(thrown2);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || !(bootstrap.type().parameterType(0) == MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown2) {
                throw new BootstrapMethodError(thrown2);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError cause is returned directly rather than wrapped again.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it, for
            // example NoSuchMethodException becomes NoSuchMethodError with the same message.
            LinkageError failure = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                failure = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                failure = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the exception's own cause when it has one, otherwise the reflective
            // exception itself.
            failure.initCause(e.getCause() == null ? e : e.getCause());
            return failure;
        }

        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The cast to T is erased, so t is thrown as is without a checked-exception
            // declaration; the RuntimeException return type lets callers write throw pass(e), and
            // the method never returns normally.
            throw (T) t;
        }
    }
}
