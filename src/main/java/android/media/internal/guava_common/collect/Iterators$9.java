/*
 * An iterator that yields one stored value exactly once: hasNext stays true until next hands out
 * the value, after which next throws NoSuchElementException. The constructor, hasNext and next all
 * pass through static link methods. Each bootstraps a Robolectric call site on first use, caches
 * it in the shared Linkage table and invokes it with the instance. The private $$robo$$ bodies,
 * reached through handles passed to the bootstrap, hold the single-use logic. A separate init call
 * site produces per-instance data kept in __robo_data__.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Iterators$9 extends UnmodifiableIterator implements ShadowedObject {
    /**
     * Data returned by the init call site. It is null until $$robo$init stores it, and
     * serialization skips it because it is transient.
     */
    public transient Object __robo_data__;
    /**
     * False until the value has been handed out; it never goes back to false.
     */
    boolean done;
    /**
     * The single element to return. A null value is returned like any other, because exhaustion is
     * tracked by done, not by the value.
     */
    Object value;

    // The value is assigned by the constructor itself.
    private void $$robo$$android_media_internal_guava_common_collect_Iterators_9$__constructor__(Object t) {
    }

    private final boolean $$robo$$android_media_internal_guava_common_collect_Iterators_9$hasNext() {
        // Example: a fresh instance for x reports true here. After one next it reports false.
        return !this.done;
    }

    @ParametricNullness
    private final Object $$robo$$android_media_internal_guava_common_collect_Iterators_9$next() {
        // The first call flips done and returns the value; every later call reaches the throw
        // below.
        if (!this.done) {
            this.done = true;
            return this.value;
        }
        throw new NoSuchElementException();
    }

    private void __constructor__(Object t) {
        // Forwards the argument unchanged to the prefixed constructor body.
        $$robo$$android_media_internal_guava_common_collect_Iterators_9$__constructor__(t);
    }

    Iterators$9(Object t) {
        // The value is stored before init and the constructor site run, so both see it already
        // set.
        this.value = t;
        $$robo$init();
        linkConstructor(this, t);
    }

    @Override
    public boolean hasNext() {
        // Answered by the call site cached in slot 3, so the bootstrap's target decides the
        // result.
        return linkHasNext(this);
    }

    @Override
    @ParametricNullness
    public Object next() {
        return linkNext(this);
    }

    public Iterators$9() {
        // Runs only init; value stays null and done stays false.
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // Links the init site only while no data is stored. If it returns null, the next call
        // tries again.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = linkInit(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    // Each link method dispatches through a Robolectric call site that is bootstrapped once and cached.
    private static void linkConstructor(Iterators$9 instance, Object t) {
        // Slot 0 caches the constructor call site for every instance. It is bootstrapped with a
        // handle to the private constructor body and the trailing int 0, and a LinkageError is
        // cached in its place and rethrown on later constructions.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(0, null, error);
            }
        }
        // The static types (Iterators$9, Object)void must equal constructorSiteType exactly, or
        // invokeExact throws WrongMethodTypeException.
        try {
            (((CallSite) linkage.get()).getTarget()).invokeExact(instance, t);
        } catch (Throwable th) {
            // pass rethrows the target's throwable as it is, checked or not; the throw only
            // satisfies the compiler.
            throw Linkage.pass(th);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap handle shared by the constructor, hasNext and next sites.
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective lookup failure becomes the matching LinkageError, cached like a
                // direct linkage failure.
                linkage = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error2) {
                linkage = Linkage.keep(1, null, error2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // Must list the arguments in the order the link methods pass to site: lookup, name, site
        // type, body handle, int.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorSiteType() {
        return MethodType.methodType(Void.TYPE, Iterators$9.class, Object.class);
    }

    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial binds the private body non-virtually and prepends the receiver. That
                // makes (Object)void into (Iterators$9, Object)void, equal to constructorSiteType.
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(Iterators$9.class, "$$robo$$android_media_internal_guava_common_collect_Iterators_9$__constructor__", constructorType(), Iterators$9.class), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error2) {
                linkage = Linkage.keep(2, null, error2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorType() {
        return MethodType.methodType(Void.TYPE, Object.class);
    }

    private static boolean linkHasNext(Iterators$9 instance) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "hasNext", hasNextSiteType(), hasNextHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            // The (boolean) cast fixes the exact type (Iterators$9)boolean that the site was
            // linked with.
            return (boolean) (((CallSite) linkage.get()).getTarget()).invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodType hasNextSiteType() {
        return MethodType.methodType(Boolean.TYPE, Iterators$9.class);
    }

    private static MethodHandle hasNextHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                // Example: hasNextType is ()boolean. With the receiver added it becomes
                // (Iterators$9)boolean, which passes the type check in site.
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(Iterators$9.class, "$$robo$$android_media_internal_guava_common_collect_Iterators_9$hasNext", hasNextType(), Iterators$9.class), null);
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

    private static Object linkNext(Iterators$9 instance) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "next", nextSiteType(), nextHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            // The (Object) cast keeps the invocation type (Iterators$9)Object required by
            // nextSiteType.
            return (Object) (((CallSite) linkage.get()).getTarget()).invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodType nextSiteType() {
        return MethodType.methodType(Object.class, Iterators$9.class);
    }

    private static MethodHandle nextHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(Iterators$9.class, "$$robo$$android_media_internal_guava_common_collect_Iterators_9$next", nextType(), Iterators$9.class), null);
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

    private static Object linkInit(Iterators$9 instance) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                // The init site uses bootstrapInit with lookup, name and type only. It reuses
                // nextSiteType because (Iterators$9)Object matches the invokeExact below.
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
         * Nine shared slots, one per cached item. Slots 0, 3, 5 and 7 hold call sites, 1 and 8
         * hold bootstrap handles, and 2, 4 and 6 hold body handles.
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
            // When threads race on a slot, compareAndSet keeps only the first result. Every caller
            // reads back that stored entry, so all use one call site or one error.
            cells.compareAndSet(idx, null, new Linkage(value, error));
            return cells.get(idx);
        }

        Object get() {
            LinkageError linkageError = this.error;
            if (linkageError != null) {
                // A stored error is rethrown on each access, so a failed slot never resolves
                // again.
                throw linkageError;
            }
            return this.value;
        }

        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object callSite = bsm.invokeWithArguments(args);
                if (callSite instanceof CallSite) {
                    // The target must have exactly the requested site type, args[2]. A mismatch or
                    // a non-CallSite result is thrown here and wrapped as BootstrapMethodError
                    // below.
                    if (((CallSite) callSite).getTarget().type().equals(args[2])) {
                        return callSite;
                    }
                    throw new WrongMethodTypeException();
                }
                throw new ClassCastException();
            } catch (Error err) {
                // Errors pass through unwrapped. BootstrapMethodError is a LinkageError too, so
                // the link methods cache both.
                throw err;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() >= 2 && bsm.type().parameterType(0) == MethodHandles.Lookup.class) {
                    MethodHandle identity = MethodHandles.identity((Class<?>) args[2]);
                    // args[2] is read as a Class. invoke on the identity handle converts the
                    // bootstrap result to that class, and a mismatch throws ClassCastException,
                    // wrapped below.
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
            if (ex.getCause() instanceof LinkageError) {
                // A LinkageError cause is returned directly, without wrapping.
                return (LinkageError) ex.getCause();
            }
            // IncompatibleClassChangeError is the default, and at most one of the disjoint checks
            // below replaces it. Example: a NoSuchFieldException with no cause becomes a
            // NoSuchFieldError with the same message, caused by that exception.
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
            // T is inferred as RuntimeException and the cast is erased, so checked throwables
            // escape undeclared and the method never returns normally.
            throw (T) ex;
        }
    }
}
