/*
 * Adapts a java.util.Enumeration to the iterator protocol: hasNext reports whether the enumeration
 * has more elements, and next returns its next element. The public constructor and methods never
 * run that logic directly. Each goes through a static link method that bootstraps a Robolectric
 * call site once, caches it in the shared Linkage table, and invokes its target with the instance.
 * The private $$robo$$ methods hold the actual bodies, and handles to them are passed to the
 * bootstrap. Per-instance data from a separate init call site is stored in __robo_data__ before
 * the constructor call site runs.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Iterators$10 extends UnmodifiableIterator implements ShadowedObject {
    /**
     * Per-instance value produced by the init call site. It stays null until $$robo$init fills it,
     * and it is transient, so Java serialization skips it.
     */
    public transient Object __robo_data__;
    /**
     * Source of the elements. The one-argument constructor sets it directly; the no-argument
     * constructor leaves it null.
     */
    Enumeration enumeration;

    // The enumeration is assigned by the constructor itself.
    private void $$robo$$android_media_internal_guava_common_collect_Iterators_10$__constructor__(Enumeration enumeration) {
    }

    /**
     * Body behind hasNext. An empty enumeration makes the very first call return false.
     */
    private final boolean $$robo$$android_media_internal_guava_common_collect_Iterators_10$hasNext() {
        return this.enumeration.hasMoreElements();
    }

    @ParametricNullness
    private final Object $$robo$$android_media_internal_guava_common_collect_Iterators_10$next() {
        // Adds no check of its own: once the elements run out, the Enumeration contract makes
        // nextElement throw NoSuchElementException.
        return this.enumeration.nextElement();
    }

    private void __constructor__(Enumeration enumeration) {
        $$robo$$android_media_internal_guava_common_collect_Iterators_10$__constructor__(enumeration);
    }

    Iterators$10(Enumeration enumeration) {
        // The field is set before init and the constructor call site run, so both already see the
        // enumeration in place.
        this.enumeration = enumeration;
        $$robo$init();
        linkConstructor(this, enumeration);
    }

    @Override
    public boolean hasNext() {
        // Routed through the cached call site in slot 3 rather than calling the private body, so
        // the target chosen by the bootstrap answers.
        return linkHasNext(this);
    }

    @Override
    @ParametricNullness
    public Object next() {
        return linkNext(this);
    }

    public Iterators$10() {
        // Runs only init and never touches the enumeration field.
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The init site runs only while no data is stored. If it returns null, the next call links
        // and runs it again.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = linkInit(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    // Each link method dispatches through a Robolectric call site that is bootstrapped once and cached.
    private static void linkConstructor(Iterators$10 instance, Enumeration enumeration) {
        // Slot 0 caches the constructor call site for all instances. On a miss it is bootstrapped
        // with the name, the site type, a handle to the private constructor body and the trailing
        // int 0. A LinkageError raised here is cached in the same slot, so later constructions
        // rethrow it without retrying.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs the static call shape (Iterators$10, Enumeration)void to equal
        // constructorSiteType exactly; different argument types would throw
        // WrongMethodTypeException.
        try {
            (((CallSite) linkage.get()).getTarget()).invokeExact(instance, enumeration);
        } catch (Throwable th) {
            // pass rethrows the target's throwable unchanged, checked or not. The throw keyword
            // only tells the compiler that the method ends here.
            throw Linkage.pass(th);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the handle to InvokeDynamicSupport.bootstrap. The constructor, hasNext and
        // next sites all share it.
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is turned into the matching LinkageError, so it is cached
                // and rethrown like any other linkage failure.
                linkage = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error2) {
                linkage = Linkage.keep(1, null, error2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // The order must match what the link methods pass to site: lookup, name, site type, target
        // handle, int.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorSiteType() {
        return MethodType.methodType(Void.TYPE, Iterators$10.class, Enumeration.class);
    }

    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial with this class as the special caller binds the private body
                // non-virtually and prepends the receiver. That turns ()void plus Enumeration into
                // (Iterators$10, Enumeration)void, equal to constructorSiteType.
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(Iterators$10.class, "$$robo$$android_media_internal_guava_common_collect_Iterators_10$__constructor__", constructorType(), Iterators$10.class), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error2) {
                linkage = Linkage.keep(2, null, error2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorType() {
        return MethodType.methodType(Void.TYPE, Enumeration.class);
    }

    private static boolean linkHasNext(Iterators$10 instance) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "hasNext", hasNextSiteType(), hasNextHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            // The (boolean) cast is part of the exact signature (Iterators$10)boolean. Casting to
            // Boolean instead would make invokeExact fail.
            return (boolean) (((CallSite) linkage.get()).getTarget()).invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodType hasNextSiteType() {
        return MethodType.methodType(Boolean.TYPE, Iterators$10.class);
    }

    private static MethodHandle hasNextHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                // Example: hasNextType is ()boolean. With the receiver prepended it becomes
                // (Iterators$10)boolean, which matches hasNextSiteType and so passes the type
                // check in site.
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(Iterators$10.class, "$$robo$$android_media_internal_guava_common_collect_Iterators_10$hasNext", hasNextType(), Iterators$10.class), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error2) {
                linkage = Linkage.keep(4, null, error2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType hasNextType() {
        return MethodType.methodType(Boolean.TYPE);
    }

    private static Object linkNext(Iterators$10 instance) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "next", nextSiteType(), nextHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Object) (((CallSite) linkage.get()).getTarget()).invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodType nextSiteType() {
        return MethodType.methodType(Object.class, Iterators$10.class);
    }

    private static MethodHandle nextHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(Iterators$10.class, "$$robo$$android_media_internal_guava_common_collect_Iterators_10$next", nextType(), Iterators$10.class), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error2) {
                linkage = Linkage.keep(6, null, error2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType nextType() {
        return MethodType.methodType(Object.class);
    }

    private static Object linkInit(Iterators$10 instance) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                // The init site uses bootstrapInit with only lookup, name and type. It reuses
                // nextSiteType, whose shape (Iterators$10)Object matches the invokeExact below:
                // instance in, data out.
                linkage = Linkage.keep(7, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", nextSiteType()), null);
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
         * bootstrap handles, and 2, 4 and 6 hold handles to the private bodies. The array is
         * static, so all instances share it.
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
            // compareAndSet from null lets racing threads each build a result, but only the first
            // is stored. Every caller gets the stored entry back, so all of them see the same call
            // site or the same error.
            cells.compareAndSet(idx, null, new Linkage(value, error));
            return cells.get(idx);
        }

        Object get() {
            LinkageError linkageError = this.error;
            if (linkageError != null) {
                // A cached failure is rethrown on every access, so a slot that failed once never
                // resolves again.
                throw linkageError;
            }
            return this.value;
        }

        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object callSite = bsm.invokeWithArguments(args);
                if (callSite instanceof CallSite) {
                    // args[2] is the requested site type, and the bootstrap's target must have
                    // exactly that type. A mismatch, or a result that is not a CallSite, is thrown
                    // here and then wrapped in BootstrapMethodError below.
                    if (((CallSite) callSite).getTarget().type().equals(args[2])) {
                        return callSite;
                    }
                    throw new WrongMethodTypeException();
                }
                throw new ClassCastException();
            } catch (Error err) {
                // Errors, including LinkageErrors from the bootstrap, pass through unchanged.
                // BootstrapMethodError is itself a LinkageError, so the link methods cache both
                // kinds.
                throw err;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() >= 2 && bsm.type().parameterType(0) == MethodHandles.Lookup.class) {
                    MethodHandle identity = MethodHandles.identity((Class<?>) args[2]);
                    // Here args[2] is taken as a Class. Passing the bootstrap result through an
                    // identity handle with invoke converts it to that class; an incompatible
                    // result throws ClassCastException, which is wrapped below.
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
            // A cause that is already a LinkageError is returned as it is, without wrapping.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            // IncompatibleClassChangeError is the default. The three exception classes below are
            // disjoint, so at most one replaces it. Example: a NoSuchMethodException with no cause
            // becomes a NoSuchMethodError carrying the same message, with the exception as its
            // cause.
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
            // T is inferred as RuntimeException at the call sites and the cast is erased, so a
            // checked throwable leaves without being declared and the method never returns.
            throw (T) ex;
        }
    }
}
