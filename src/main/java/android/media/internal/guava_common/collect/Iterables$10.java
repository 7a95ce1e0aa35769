/*
 * Maps an Iterable to its own iterator, as a Function, with every call routed through
 * Robolectric's invokedynamic support instead of running the body directly. The typed apply and
 * the constructor each go through a static trampoline that, on first use, builds a CallSite from
 * InvokeDynamicSupport.bootstrap and a findSpecial handle to the matching private $$robo$$ body,
 * then invokes the site's target. Linked sites, handles and any LinkageError are cached in the
 * Linkage registry, so each link is tried once and shared by all instances. The constructor must
 * create the shadow data before its call site runs.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Function;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Iterables$10 implements Function, ShadowedObject {

    /**
     * Constructor body reached through the constructor call site; it does nothing because the
     * class keeps no instance state apart from __robo_data__.
     */
    private void $$robo$$android_media_internal_guava_common_collect_Iterables_10$__constructor__() {
    }

    /**
     * The real mapping: returns the argument's own iterator, so a null iterable throws
     * NullPointerException here; callApply reaches this private method only through the handle
     * built in applyImpl.
     */
    private final Iterator $$robo$$android_media_internal_guava_common_collect_Iterables_10$apply( Iterable iterable ) {
        return
iterable.iterator()
;
    }

    /**
     * Raw {@link Function} entry point; delegates to the typed overload.
     */
    @Override
    public Object apply(Object object) {
        // A non-Iterable argument fails with ClassCastException at this cast, before any call site
        // is linked or invoked.
        return apply((Iterable) object);
    }

    /**
     * Runs the constructor body directly, without going through the linked call site.
     */
    private void __constructor__() {
        $$robo$$android_media_internal_guava_common_collect_Iterables_10$__constructor__();
    }

    /**
     * Order matters: $$robo$init fills __robo_data__ before the constructor site runs, so whatever
     * that site dispatches to can already read it through $$robo$getData().
     */
    Iterables$10() {
        $$robo$init();
        callConstructor(this);
    }
    /**
     * Every typed call goes through callApply's linked site rather than straight to the private
     * body.
     */
    public Iterator apply(Iterable iterable) {
        return callApply(this, iterable);
    }
    protected void $$robo$init() {
        // The null check makes initialization happen once per instance; if callInit returns null,
        // a later call computes it again.
        if (__robo_data__ == null) {
            __robo_data__ = callInit(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Shadow data returned by the initializing call site.
     */
    public transient java.lang.Object __robo_data__;

    /**
     * Invokes the linked {@code __constructor__} call site.
     */
    private static void callConstructor(Iterables$10 instance) {
        // Slot 0 caches the constructor call site; it is linked on first use only, and a
        // LinkageError is cached as well, so every later call rethrows that same error from get().
        Linkage<CallSite> cell = Linkage.cells.get(0);
        if (null == cell) {
            try {
                // The arguments after the bootstrap handle line up with bootstrapType: Lookup,
                // name, MethodType, implementation handle, int; Linkage.site then checks that the
                // returned site has exactly constructorType.
                cell = Linkage.keep(0, Linkage.site(bootstrap(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorImpl(), 0), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type to equal void(Iterables$10) exactly; any
            // Throwable, checked or not, is rethrown unwrapped through pass.
            cell.get().getTarget().invokeExact( instance);
            return;
        } catch (Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static java.lang.invoke.MethodHandle bootstrap() {
        // Slot 1 holds the handle to InvokeDynamicSupport.bootstrap, shared by the constructor and
        // apply sites.
        Linkage<java.lang.invoke.MethodHandle> cell = Linkage.cells.get(1);
        if (null == cell) {
            try {
                cell = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                // Reflective lookup failures are turned into the matching LinkageError, so the
                // cell only ever stores an Error.
                cell = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                cell = Linkage.keep(1, null, error);
            }
        }
        return cell.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        // Must match the static bootstrap method's signature exactly; otherwise findStatic throws
        // NoSuchMethodException, which failure turns into NoSuchMethodError.
        return java.lang.invoke.MethodType.methodType(CallSite.class, new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class});
    }

    private static java.lang.invoke.MethodType constructorType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[]{Iterables$10.class});
    }

    private static java.lang.invoke.MethodHandle constructorImpl() {
        Linkage<java.lang.invoke.MethodHandle> cell = Linkage.cells.get(2);
        if (null == cell) {
            try {
                // findSpecial binds to this class's private body with no virtual dispatch and adds
                // the receiver as the first parameter: constructorImplType void() becomes
                // void(Iterables$10), which equals constructorType as the site check requires.
                cell = Linkage.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(Iterables$10.class, "$$robo$$android_media_internal_guava_common_collect_Iterables_10$__constructor__", constructorImplType(), Iterables$10.class), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                cell = Linkage.keep(2, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                cell = Linkage.keep(2, null, error);
            }
        }
        return cell.get();
    }

    private static java.lang.invoke.MethodType constructorImplType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[]{});
    }

    /**
     * Method invocation trampoline. Finds a site callback for hooks, or a MethodHandle for the
     * original code and invokes it.
     *
     * @param instance original instance
     * @param iterable the iterable to iterate
     * @return the iterator
     */
    private static java.util.Iterator callApply
            (Iterables$10 instance, Iterable iterable) {
        // Slot 3 caches the apply site, with the same link-once and cached-error rules as slot 0.
        Linkage<CallSite> cell = Linkage.cells.get(3);
        if (null == cell) {
            try {
                cell = Linkage.keep(3, Linkage.site(bootstrap(), MethodHandles.lookup(), "apply", applyType(), applyImpl(), 0), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(3, null, error);
            }
        }
        try {
            // The Iterator cast makes the call's static return type match applyType; without it
            // invokeExact would throw WrongMethodTypeException.
            return (java.util.Iterator) cell.get().getTarget().invokeExact( instance,  iterable);
        } catch (Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType applyType() {
        return java.lang.invoke.MethodType.methodType(java.util.Iterator.class, new Class<?>[]{Iterables$10.class, Iterable.class});
    }

    private static java.lang.invoke.MethodHandle applyImpl() {
        Linkage<java.lang.invoke.MethodHandle> cell = Linkage.cells.get(4);
        if (null == cell) {
            try {
                // The handle type gains the receiver: Iterator(Iterable) becomes
                // Iterator(Iterables$10, Iterable), matching applyType.
                cell = Linkage.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(Iterables$10.class, "$$robo$$android_media_internal_guava_common_collect_Iterables_10$apply", applyImplType(), Iterables$10.class), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                cell = Linkage.keep(4, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                cell = Linkage.keep(4, null, error);
            }
        }
        return cell.get();
    }

    private static java.lang.invoke.MethodType applyImplType() {
        return java.lang.invoke.MethodType.methodType(java.util.Iterator.class, new Class<?>[]{Iterable.class});
    }

    /**
     * Initialization of the shadow instance.
     *
     * @param instance original instance
     * @return shadow instance
     */
    private static java.lang.Object callInit(Iterables$10 instance) {
        Linkage<CallSite> cell = Linkage.cells.get(5);
        if (null == cell) {
            try {
                // The init site uses a different bootstrap, which takes only Lookup, name and
                // type, with no implementation handle or int.
                cell = Linkage.keep(5, Linkage.site(bootstrapInit(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(5, null, error);
            }
        }
        try {
            return (java.lang.Object) cell.get().getTarget().invokeExact( instance);
        } catch (Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static java.lang.invoke.MethodHandle bootstrapInit() {
        Linkage<java.lang.invoke.MethodHandle> cell = Linkage.cells.get(6);
        if (null == cell) {
            try {
                cell = Linkage.keep(6, java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                cell = Linkage.keep(6, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                cell = Linkage.keep(6, null, error);
            }
        }
        return cell.get();
    }

    private static java.lang.invoke.MethodType bootstrapInitType() {
        return java.lang.invoke.MethodType.methodType(CallSite.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class});
    }

    private static java.lang.invoke.MethodType initType() {
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new Class<?>[]{Iterables$10.class});
    }

    /**
     * Linkage state holder for CallSite or MethodHandle's.
     *
     * @param <T> The linked type.
     */
    private static final class Linkage<T> {

        /**
         * Registry for linkages.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        /**
         * per-linkage value, if success
         */
        final T value;
        /**
         * shared linkage error, if thrown
         */
        final LinkageError error;

        /**
         * Linkage constructor.
         *
         * @param value linkage value, if success
         * @param error linkage error, if thrown
         */
        Linkage(T value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Locks in a linkage, preferring the first thread.
         *
         * @param index site index
         * @param value linkage value, if success
         * @param error thrown linkage error
         * @param <T>   linkage type
         * @return first linkage
         */
        static <T> Linkage<T> keep(int index, T value, LinkageError error) {
            // compareAndSet only stores into an empty slot, so when threads race the first stored
            // linkage wins and every caller, losers included, gets that same one back.
            cells.compareAndSet(index, null, new Linkage<>(value, error));
            return (Linkage<T>) cells.get(index);
        }

        /**
         * Resolve this linkage.
         *
         * @return linkage value
         */
        T get() {
            // A cached error is rethrown on every get, so a failed link is never retried.
            if (null != error) {
                throw error;
            }
            return value;
        }

        /**
         * Guarded CallSite factory.
         *
         * @param bootstrap java.lang.invoke.MethodHandle to a site bootstrap
         * @param info      lookup information
         * @return new CallSite
         */
        static CallSite site(java.lang.invoke.MethodHandle bootstrap, Object... info) {
            try {
                // invokeWithArguments spreads info as the bootstrap's parameters; info[2] is the
                // MethodType the caller asked for.
                Object site = bootstrap.invokeWithArguments(info);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The site is rejected unless its target type equals the requested type exactly,
                // which the invokeExact calls rely on.
                if (!((CallSite) site).getTarget().type().equals(info[2])) {
                    throw new WrongMethodTypeException();
                }
                return (CallSite) site;
            } catch (Error error) {
                // Errors pass through unchanged; any other Throwable is wrapped in
                // BootstrapMethodError, so callers only ever see an Error.
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Guarded constant factory.
         *
         * @param bootstrap java.lang.invoke.MethodHandle to a constant bootstrap
         * @param info      lookup information
         * @return new constant
         */
        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... info) {
            try {
                // Rejects any bootstrap that does not take a Lookup first and at least two
                // parameters; the identity handle for info[2] then checks the result against the
                // requested class.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) info[2]).invoke(bootstrap.invokeWithArguments(info));
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Error translation.
         *
         * @param reflective error
         * @return linkage error
         */
        static LinkageError failure(ReflectiveOperationException reflective) {
            // A LinkageError cause is returned as is. Otherwise, for example, a
            // NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
            // exception; unmatched kinds become IncompatibleClassChangeError.
            if (reflective.getCause() instanceof LinkageError) {
                return (LinkageError) reflective.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(reflective.getMessage());
            if (reflective instanceof IllegalAccessException) {
                error = new IllegalAccessError(reflective.getMessage());
            }
            if (reflective instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(reflective.getMessage());
            }
            if (reflective instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(reflective.getMessage());
            }
            error.initCause(null == reflective.getCause() ? reflective : reflective.getCause());
            return error;
        }

        /**
         * Type erased exception thrower.
         *
         * @param throwable any error
         * @param <T>       erased throwable
         * @return never
         * @throws T always
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The unchecked cast is erased, so any Throwable, checked ones included, leaves
            // without wrapping; the RuntimeException return type lets callers write "throw
            // pass(t)" so the compiler sees the path end.
            throw (T) throwable;
        }
    }

}
