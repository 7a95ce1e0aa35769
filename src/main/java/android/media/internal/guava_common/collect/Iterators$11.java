/*
 * Adapts a java.util.Iterator to the Enumeration interface: hasMoreElements asks the iterator
 * whether it has a next element, and nextElement returns that element. Construction,
 * hasMoreElements and nextElement each route through a static link method. That method bootstraps
 * a Robolectric call site on first use, stores it in the shared Linkage table, and invokes its
 * target with the instance. The bootstrap receives handles to the private $$robo$$ bodies that
 * hold the delegation logic. A separate init call site supplies per-instance data that is kept in
 * __robo_data__ before the constructor site runs.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Iterators$11 implements Enumeration, ShadowedObject {
    /**
     * Holds whatever the init call site returns. It stays null until $$robo$init sets it, and
     * transient keeps it out of Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * Wrapped iterator. The one-argument constructor assigns it, and the no-argument constructor
     * leaves it null.
     */
    Iterator iterator;

    // The iterator is assigned by the constructor itself.
    private void $$robo$$android_media_internal_guava_common_collect_Iterators_11$__constructor__(Iterator it) {
    }

    /**
     * Body behind hasMoreElements. It returns whatever the iterator's hasNext reports, so an empty
     * iterator yields false at once.
     */
    private final boolean $$robo$$android_media_internal_guava_common_collect_Iterators_11$hasMoreElements() {
        return this.iterator.hasNext();
    }

    @ParametricNullness
    private final Object $$robo$$android_media_internal_guava_common_collect_Iterators_11$nextElement() {
        // Adds no bounds check: an exhausted iterator's next throws NoSuchElementException by the
        // Iterator contract, and it reaches the caller unchanged.
        return this.iterator.next();
    }

    private void __constructor__(Iterator it) {
        // Passes the argument straight on to the prefixed constructor body.
        $$robo$$android_media_internal_guava_common_collect_Iterators_11$__constructor__(it);
    }

    Iterators$11(Iterator it) {
        // Assigned before init and the constructor site run, so both already see the iterator in
        // place.
        this.iterator = it;
        $$robo$init();
        linkConstructor(this, it);
    }

    @Override
    public boolean hasMoreElements() {
        // Goes through the call site cached in slot 3, so the bootstrap's chosen target answers
        // instead of the private body directly.
        return linkHasMoreElements(this);
    }

    @Override
    @ParametricNullness
    public Object nextElement() {
        return linkNextElement(this);
    }

    public Iterators$11() {
        // Runs only the init step and does not touch the iterator field.
        $$robo$init();
    }

    protected void $$robo$init() {
        // Linking happens only while the data is null. A null result from the init site means the
        // next call links and runs it again.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = linkInit(this);
        }
    }

    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    // Each link method dispatches through a Robolectric call site that is bootstrapped once and cached.
    private static void linkConstructor(Iterators$11 instance, Iterator iterator) {
        // Slot 0 holds the constructor call site for every instance. It is bootstrapped once with
        // a handle to the private constructor body and the trailing int 0. A LinkageError from
        // that step is cached too, so later constructions rethrow it.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(0, null, error);
            }
        }
        // The exact call shape (Iterators$11, Iterator)void must equal constructorSiteType; any
        // other static argument types make invokeExact throw WrongMethodTypeException.
        try {
            (((CallSite) linkage.get()).getTarget()).invokeExact(instance, iterator);
        } catch (Throwable th) {
            // The target's throwable propagates unchanged through pass. The throw statement only
            // lets the compiler treat the method as ending here.
            throw Linkage.pass(th);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the bootstrap handle shared by the constructor, hasMoreElements and
        // nextElement sites.
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // The reflective exception is mapped to a LinkageError, so it can be cached and
                // rethrown the same way as a direct linkage failure.
                linkage = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error2) {
                linkage = Linkage.keep(1, null, error2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // The parameters must come in the order the link methods pass to site: lookup, name, site
        // type, body handle, int.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorSiteType() {
        return MethodType.methodType(Void.TYPE, Iterators$11.class, Iterator.class);
    }

    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial binds the private body non-virtually and puts the receiver first.
                // That turns (Iterator)void into (Iterators$11, Iterator)void, matching
                // constructorSiteType.
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(Iterators$11.class, "$$robo$$android_media_internal_guava_common_collect_Iterators_11$__constructor__", constructorType(), Iterators$11.class), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error2) {
                linkage = Linkage.keep(2, null, error2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorType() {
        return MethodType.methodType(Void.TYPE, Iterator.class);
    }

    private static boolean linkHasMoreElements(Iterators$11 instance) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "hasMoreElements", hasMoreElementsSiteType(), hasMoreElementsHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            // The (boolean) cast fixes the invocation type at (Iterators$11)boolean. A boxed cast
            // would not match the site, and invokeExact would fail.
            return (boolean) (((CallSite) linkage.get()).getTarget()).invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodType hasMoreElementsSiteType() {
        return MethodType.methodType(Boolean.TYPE, Iterators$11.class);
    }

    private static MethodHandle hasMoreElementsHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                // Example: hasMoreElementsType is ()boolean. Once findSpecial prepends the
                // receiver it becomes (Iterators$11)boolean, exactly hasMoreElementsSiteType.
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(Iterators$11.class, "$$robo$$android_media_internal_guava_common_collect_Iterators_11$hasMoreElements", hasMoreElementsType(), Iterators$11.class), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error2) {
                linkage = Linkage.keep(4, null, error2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType hasMoreElementsType() {
        return MethodType.methodType(Boolean.TYPE);
    }

    private static Object linkNextElement(Iterators$11 instance) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "nextElement", nextElementSiteType(), nextElementHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            // The (Object) cast keeps the exact type (Iterators$11)Object that nextElementSiteType
            // declares.
            return (Object) (((CallSite) linkage.get()).getTarget()).invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodType nextElementSiteType() {
        return MethodType.methodType(Object.class, Iterators$11.class);
    }

    private static MethodHandle nextElementHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(Iterators$11.class, "$$robo$$android_media_internal_guava_common_collect_Iterators_11$nextElement", nextElementType(), Iterators$11.class), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error2) {
                linkage = Linkage.keep(6, null, error2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType nextElementType() {
        return MethodType.methodType(Object.class);
    }

    private static Object linkInit(Iterators$11 instance) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                // The init site is bootstrapped by bootstrapInit with just lookup, name and type.
                // It reuses nextElementSiteType because (Iterators$11)Object matches the
                // invokeExact below.
                linkage = Linkage.keep(7, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", nextElementSiteType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(7, null, error);
            }
        }
        try {
            return (Object) (((CallSite) linkage.get()).getTarget()).invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(8, null, Linkage.failure(error));
            } catch (LinkageError error2) {
                linkage = Linkage.keep(8, null, error2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    // Holds a resolved call site or handle, or the linkage error raised while resolving it.
    private static final class Linkage {
        /**
         * Nine slots, one per cached item. Slots 0, 3, 5 and 7 hold call sites, 1 and 8 hold
         * bootstrap handles, and 2, 4 and 6 hold handles to the bodies. The array is static and
         * shared by all instances.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
        final LinkageError error;
        final Object value;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        // The first stored result wins; later ones are discarded.
        static Linkage keep(int idx, Object value, LinkageError error) {
            // If two threads resolve the same slot, compareAndSet stores only the first result.
            // Both callers read back that stored entry, so they use one call site or one error.
            cells.compareAndSet(idx, null, new Linkage(value, error));
            return cells.get(idx);
        }

        Object get() {
            LinkageError linkageError = this.error;
            if (linkageError != null) {
                // Failures are sticky: every later access rethrows the cached error and never
                // resolves again.
                throw linkageError;
            }
            return this.value;
        }

        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object callSite = bsm.invokeWithArguments(args);
                if (callSite instanceof CallSite) {
                    // The target must have exactly the requested site type, args[2]. A wrong type
                    // or a non-CallSite result is thrown here and wrapped as BootstrapMethodError
                    // below.
                    if (((CallSite) callSite).getTarget().type().equals(args[2])) {
                        return callSite;
                    }
                    throw new WrongMethodTypeException();
                }
                throw new ClassCastException();
            } catch (Error err) {
                // Errors go through unwrapped. Because BootstrapMethodError is a LinkageError as
                // well, the link methods cache either one.
                throw err;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() >= 2 && bsm.type().parameterType(0) == MethodHandles.Lookup.class) {
                    MethodHandle identity = MethodHandles.identity((Class<?>) args[2]);
                    // args[2] is treated as a Class. The generic invoke on the identity handle
                    // converts the bootstrap result to it, and an incompatible result throws
                    // ClassCastException, wrapped below.
                    return identity.invoke(bsm.invokeWithArguments(args));
                }
                throw new BootstrapMethodError();
            } catch (Error err) {
                throw err;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // A LinkageError cause is returned as it is instead of being wrapped.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            // IncompatibleClassChangeError is the default, and at most one of the disjoint checks
            // below replaces it. Example: an IllegalAccessException without a cause becomes an
            // IllegalAccessError with the same message, caused by that exception.
            LinkageError err = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                err = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(ex.getMessage());
            }
            err.initCause(ex.getCause() == null ? ex : ex.getCause());
            return err;
        }

        // Rethrows any throwable without the caller having to declare it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            // With T inferred as RuntimeException and the cast erased, any checked throwable
            // escapes undeclared, and the method never returns normally.
            throw (T) ex;
        }
    }
}
