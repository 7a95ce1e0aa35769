/*
 * Iterates over the elements its first iterator yields that the outer object's val$set2 lacks,
 * then over the elements its second iterator yields that val$set1 lacks, and ends through
 * endOfData from AbstractIterator. The constructor and computeNext do not run their logic inline.
 * Each calls a call site that InvokeDynamicSupport bootstraps on first use, and that site's target
 * is a findSpecial handle to the matching private $$robo$$ body. Static Linkage cells cache each
 * site and handle, or the error raised while linking it, for all instances. Per-instance data from
 * the "initializing" site is fetched once into __robo_data__.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Sets$4$1 extends AbstractIterator implements ShadowedObject {
    /**
     * Holds whatever the "initializing" call site returned; null means it has not been fetched
     * yet, and transient keeps it out of serialized form.
     */
    public transient Object __robo_data__;
    /**
     * Consumed strictly in order: itr1 is drained completely before itr2 is asked for anything.
     */
    Iterator val$itr1;
    Iterator val$itr2;
    /**
     * Outer object whose val$set1 and val$set2 are read on every step for the membership tests.
     */
    Sets$4 this$0;

    /**
     * Body reached through the linked constructor site; it is empty because the constructor
     * assigns all three fields directly.
     */
    private void $$robo$$android_media_internal_guava_common_collect_Sets_4_1$__constructor__(Sets$4 outer, Iterator itr1, Iterator itr2) {
    }

    @CheckForNull
    private final Object $$robo$$android_media_internal_guava_common_collect_Sets_4_1$computeNext() {
        while (this.val$itr1.hasNext()) {
            Object elem1 = this.val$itr1.next();
            // The test uses the outer set's own contains, so that set's notion of equality decides
            // which elements are dropped.
            if (!this.this$0.val$set2.contains(elem1)) {
                return elem1;
            }
        }
        while (this.val$itr2.hasNext()) {
            Object elem2 = this.val$itr2.next();
            if (!this.this$0.val$set1.contains(elem2)) {
                return elem2;
            }
        }
        // Reached only once both iterators report no more elements; endOfData marks the iterator
        // finished.
        return endOfData();
    }

    private void __constructor__(Sets$4 outer, Iterator itr1, Iterator itr2) {
        $$robo$$android_media_internal_guava_common_collect_Sets_4_1$__constructor__(outer, itr1, itr2);
    }

    Sets$4$1(Sets$4 outer, Iterator itr1, Iterator itr2) {
        // Fields are assigned before anything else so that $$robo$init and the linked constructor
        // body already see the outer object and both iterators.
        this$0 = outer;
        val$itr1 = itr1;
        val$itr2 = itr2;
        super();
        $$robo$init();
        // Runs the constructor body through the cell-0 site; if linking that site failed, the
        // stored error is thrown here on this and every later construction.
        linkConstructor(this, outer, itr1, itr2);
    }

    @Override
    @CheckForNull
    public Object computeNext() {
        // Goes through the linked call site. The body actually run is reached through the handle
        // from computeNextHandle().
        return linkComputeNext(this);
    }

    /**
     * Leaves the outer reference and both iterators null; only the data field is set up, and the
     * linked constructor body is not run.
     */
    public Sets$4$1() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check makes the initializing site run at most once per instance, even though
        // each constructor calls this.
        if (__robo_data__ == null) {
            __robo_data__ = linkInit(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    private static void linkConstructor(Sets$4$1 instance, Sets$4 outer, Iterator itr1, Iterator itr2) {
        // On first use, cell 0 gets a site built from the generic bootstrap with the name
        // __constructor__, the call type (Sets$4$1, Sets$4, Iterator, Iterator)void, the body
        // handle and the int 0.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0),
                        null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }
        // invokeExact demands an exact type match, so the call is a plain statement whose void
        // result matches constructorType().
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(instance, outer, itr1, itr2);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches the static bootstrap method looked up on InvokeDynamicSupport; a failed
        // lookup is cached and thrown by get instead.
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
        // Lookup, name, call type, target handle and an int, the order in which site() passes
        // them.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        Class<?>[] parameters = {Sets$4$1.class, Sets$4.class, Iterator.class, Iterator.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial with this class as caller binds the exact private body and adds the
                // receiver as the first parameter. (Sets$4, Iterator, Iterator)void therefore
                // becomes constructorType()'s (Sets$4$1, Sets$4, Iterator, Iterator)void.
                linkage = Linkage.keep(2,
                        MethodHandles.lookup().findSpecial(Sets$4$1.class, "$$robo$$android_media_internal_guava_common_collect_Sets_4_1$__constructor__", constructorHandleType(), Sets$4$1.class),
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
        Class<?>[] parameters = {Sets$4.class, Iterator.class, Iterator.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static Object linkComputeNext(Sets$4$1 instance) {
        // Cell 3 holds the computeNext site, linked the same way as the constructor site but with
        // the call type (Sets$4$1)Object.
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
            // The (Object) cast fixes the invokeExact call type at (Sets$4$1)Object, which equals
            // the site's type; without it the exact invocation would not match.
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodType instanceToObjectType() {
        Class<?>[] parameters = {Sets$4$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodHandle computeNextHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                // The ()Object type from computeNextHandleType() becomes (Sets$4$1)Object once
                // findSpecial prepends the receiver, matching instanceToObjectType().
                linkage = Linkage.keep(4,
                        MethodHandles.lookup().findSpecial(Sets$4$1.class, "$$robo$$android_media_internal_guava_common_collect_Sets_4_1$computeNext", computeNextHandleType(), Sets$4$1.class),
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

    private static Object linkInit(Sets$4$1 instance) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                // Cell 5 uses bootstrapInit, which takes only the lookup, the name "initializing"
                // and the call type, so no target handle is passed.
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
            // compareAndSet keeps only the first value stored in a cell. A thread that loses a
            // race reads back the winner's Linkage, so all callers share one entry per cell,
            // whether success or error.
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
                // arguments[2] is the call type, because the lookup and the name come first. A
                // site whose target has a different type is rejected here, before any invokeExact
                // could use it.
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
         * Runs a bootstrap and passes its result through an identity handle for the class in
         * arguments[2], which converts the result to that type. The bootstrap must take at least
         * two parameters with a Lookup first.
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
         * Turns a failed lookup into the matching LinkageError, for example NoSuchMethodException
         * into NoSuchMethodError with the same message. Other kinds become
         * IncompatibleClassChangeError, and a cause that is already a LinkageError is returned as
         * it is.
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
            // The new error's cause is the exception's own cause when it has one, otherwise the
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is unchecked and does nothing at run time, so the throwable leaves
            // unchanged; the RuntimeException return type only lets callers write throw pass(...).
            throw (T) thrown;
        }
    }
}
