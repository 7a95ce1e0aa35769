/*
 * Wraps another iterator and forwards hasNext, next and remove to it, while the atStart flag
 * records whether next has yet returned an element so that remove is refused before the first
 * next. Each public method and the three-argument constructor run through a static trampoline that
 * links, on first use, a call site from Robolectric's InvokeDynamicSupport bootstrap and a
 * findSpecial handle to the matching private $$robo$$ body. All sites and handles, and any linkage
 * error, are cached in an eleven-slot Linkage registry. The constructor stores outer and iterator,
 * creates the shadow data through $$robo$init, then runs the constructor site, which sets atStart.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Iterables$6$1 implements Iterator, ShadowedObject{

    /**
     * Only sets atStart; outer and iterator are already assigned by the public constructor before
     * this body runs through the call site.
     */
    private void $$robo$$android_media_internal_guava_common_collect_Iterables_6_1$__constructor__( Iterables$6 outer, Iterator iterator ) {
        atStart =  true ;
    }
    Iterables$6   outer;
    Iterator   iterator;
    /**
     * True until next first returns an element, and only the constructor body sets it to true. So
     * after one next, every later remove reaches the wrapped iterator, which applies its own
     * rules.
     */
    boolean   atStart ;

    private final boolean $$robo$$android_media_internal_guava_common_collect_Iterables_6_1$hasNext( ) {
        // Pure delegation with no state change, so calling it any number of times does not affect
        // remove.
        return ( iterator . hasNext () );
    }

    @ParametricNullness
    private final Object $$robo$$android_media_internal_guava_common_collect_Iterables_6_1$next( ) {
        Object result ;
        // atStart is cleared only after the wrapped next returns, so if it throws (for example on
        // an exhausted iterator), remove stays blocked.
        result =  iterator . next () ;
        atStart =  false ;
        return result;
    }

    private final void $$robo$$android_media_internal_guava_common_collect_Iterables_6_1$remove( ) {
        // Trace: on a fresh wrapper, remove sees atStart true, passes false to checkRemove and
        // fails before touching the wrapped iterator; after one next it passes true and the
        // element is removed from the underlying source.
        CollectPreconditions . checkRemove ( ! atStart ) ;
        iterator . remove ();
    }

    /**
     * Runs the constructor body directly, without going through the linked call site.
     */
    private void __constructor__(Iterables$6 outer, Iterator iterator) {
        $$robo$$android_media_internal_guava_common_collect_Iterables_6_1$__constructor__(outer, iterator);
    }

    Iterables$6$1( Iterables$6 outer, Iterator iterator ) {
        // The fields are set before $$robo$init and the constructor site run, so both already see
        // the wrapped iterator.
        this.outer = outer;
        this.iterator = iterator;

        $$robo$init();
        callConstructor(this, outer, iterator);
    }
    @Override
    public boolean hasNext( ) {
        // Goes through the linked hasNext site, not straight to the private body; the same holds
        // for next and remove below.
        return callHasNext(this);
    }

    @Override
    @ParametricNullness
    public Object next( ) {
        return callNext(this);
    }

    @Override
    public void remove( ) {
        callRemove(this);
    }

    /**
     * Only creates the shadow data: outer and iterator stay null, atStart stays false, and the
     * constructor site is never invoked.
     */
    public Iterables$6$1( ) {
        $$robo$init();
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

    public transient java.lang.Object __robo_data__;

    /**
     * Invokes the linked {@code __constructor__} call site.
     */
    private static void callConstructor(Iterables$6$1 instance, Iterables$6 outer, Iterator iterator) {
        // Slot 0 caches the constructor site; it is linked on first use only, and a LinkageError
        // is cached too, so every later call rethrows that same error.
        Linkage<CallSite> cell = Linkage.cells.get(0);
        if (null == cell) {
            try {
                // The arguments after the bootstrap handle follow bootstrapType: Lookup, name,
                // MethodType, implementation handle, int; site then checks that the target type
                // equals constructorType.
                cell = Linkage.<CallSite>keep(0, Linkage.<java.lang.invoke.MethodHandle>site(bootstrap(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorImpl(), 0), null);
            } catch (LinkageError error) {
                cell = Linkage.<CallSite>keep(0, null, error);
            }
        }
        try {
            // invokeExact requires the exact static type void(Iterables$6$1, Iterables$6,
            // Iterator); any Throwable is rethrown unwrapped through pass.
            cell.get().getTarget().invokeExact( instance,  outer,  iterator);
            return;
        } catch (Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static java.lang.invoke.MethodHandle bootstrap() {
        // Slot 1 holds the bootstrap handle shared by the constructor, hasNext, next and remove
        // sites.
        Linkage<java.lang.invoke.MethodHandle> cell = Linkage.cells.get(1);
        if (null == cell) {
            try {
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                // Reflective lookup failures are turned into the matching LinkageError, so the
                // cell only ever stores an Error.
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(1, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(1, null, error);
            }
        }
        return cell.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        // Must match the static bootstrap method's signature exactly; otherwise findStatic fails
        // and the error is cached in slot 1.
        return java.lang.invoke.MethodType.<CallSite>methodType(CallSite.class, new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class});
    }

    private static java.lang.invoke.MethodType constructorType() {
        // The receiver comes first, followed by the two constructor arguments, in the order
        // callConstructor passes them.
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[]{Iterables$6$1.class, Iterables$6.class, Iterator.class});
    }

    private static java.lang.invoke.MethodHandle constructorImpl() {
        Linkage<java.lang.invoke.MethodHandle> cell = Linkage.cells.get(2);
        if (null == cell) {
            try {
                // findSpecial binds to the private body without virtual dispatch and adds the
                // receiver: void(Iterables$6, Iterator) becomes void(Iterables$6$1, Iterables$6,
                // Iterator), which equals constructorType.
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(Iterables$6$1.class, "$$robo$$android_media_internal_guava_common_collect_Iterables_6_1$__constructor__", constructorImplType(), Iterables$6$1.class) , null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(2, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(2, null, error);
            }
        }
        return cell.get();
    }

    private static java.lang.invoke.MethodType constructorImplType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[]{Iterables$6.class, Iterator.class});
    }

    /**
     * Method invocation trampoline. Finds a site callback for hooks, or a MethodHandle for the
     * original code and invokes it.
     *
     * @param instance original instance
     * @return result
     */
    private static boolean callHasNext(Iterables$6$1 instance) {
        // Slot 3 caches the hasNext site under the same link-once, cached-error rules as slot 0.
        Linkage<CallSite> cell = Linkage.cells.get(3);
        if (null == cell) {
            try {
                cell = Linkage.<CallSite>keep(3, Linkage.<java.lang.invoke.MethodHandle>site(bootstrap(), MethodHandles.lookup(), "hasNext", hasNextType(), hasNextImpl(), 0), null);
            } catch (LinkageError error) {
                cell = Linkage.<CallSite>keep(3, null, error);
            }
        }
        try {
            // The boolean cast makes the call's static return type match hasNextType; without it
            // invokeExact would throw WrongMethodTypeException.
            return (boolean) cell.get().getTarget().invokeExact( instance);
        } catch (Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType hasNextType() {
        return java.lang.invoke.MethodType.<Boolean>methodType(boolean.class, new Class<?>[]{Iterables$6$1.class});
    }

    private static java.lang.invoke.MethodHandle hasNextImpl() {
        Linkage<java.lang.invoke.MethodHandle> cell = Linkage.cells.get(4);
        if (null == cell) {
            try {
                // With the receiver added, boolean() becomes boolean(Iterables$6$1), which matches
                // hasNextType.
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(Iterables$6$1.class, "$$robo$$android_media_internal_guava_common_collect_Iterables_6_1$hasNext", hasNextImplType(), Iterables$6$1.class) , null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(4, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(4, null, error);
            }
        }
        return cell.get();
    }

    private static java.lang.invoke.MethodType hasNextImplType() {
        return java.lang.invoke.MethodType.methodType(boolean.class, new Class<?>[]{});
    }

    /**
     * Method invocation trampoline. Finds a site callback for hooks, or a MethodHandle for the
     * original code and invokes it.
     *
     * @param instance original instance
     * @return result
     */
    private static java.lang.Object callNext(Iterables$6$1 instance) {
        // Slot 5 caches the next site; slot 6 holds its implementation handle.
        Linkage<CallSite> cell = Linkage.cells.get(5);
        if (null == cell) {
            try {
                cell = Linkage.<CallSite>keep(5, Linkage.<java.lang.invoke.MethodHandle>site(bootstrap(), MethodHandles.lookup(), "next", nextType(), nextImpl(), 0), null);
            } catch (LinkageError error) {
                cell = Linkage.<CallSite>keep(5, null, error);
            }
        }
        try {
            // The Object cast keeps the static type identical to nextType, Object(Iterables$6$1),
            // as invokeExact requires.
            return (java.lang.Object) cell.get().getTarget().invokeExact( instance);
        } catch (Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType nextType() {
        return java.lang.invoke.MethodType.<Object>methodType(java.lang.Object.class, new Class<?>[]{Iterables$6$1.class});
    }

    private static java.lang.invoke.MethodHandle nextImpl() {
        Linkage<java.lang.invoke.MethodHandle> cell = Linkage.cells.get(6);
        if (null == cell) {
            try {
                // With the receiver added, Object() becomes Object(Iterables$6$1), which equals
                // nextType.
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(6, java.lang.invoke.MethodHandles.lookup().findSpecial(Iterables$6$1.class, "$$robo$$android_media_internal_guava_common_collect_Iterables_6_1$next", nextImplType(), Iterables$6$1.class), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(6, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(6, null, error);
            }
        }
        return cell.get();
    }

    private static java.lang.invoke.MethodType nextImplType() {
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new Class<?>[]{});
    }

    /**
     * Method invocation trampoline. Finds a site callback for hooks, or a MethodHandle for the
     * original code and invokes it.
     *
     * @param instance original instance
     */
    private static void callRemove(Iterables$6$1 instance) {
        // Slot 7 caches the remove site; slot 8 holds its implementation handle.
        Linkage<CallSite> cell = Linkage.cells.get(7);
        if (null == cell) {
            try {
                cell = Linkage.<CallSite>keep(7, Linkage.<java.lang.invoke.MethodHandle>site(bootstrap(), MethodHandles.lookup(), "remove", removeType(), removeImpl(), 0), null);
            } catch (LinkageError error) {
                cell = Linkage.<CallSite>keep(7, null, error);
            }
        }
        try {
            // Any IllegalStateException from the atStart check, or UnsupportedOperationException
            // from the wrapped iterator, leaves here unwrapped through pass.
            cell.get().getTarget().invokeExact( instance);
            return;
        } catch (Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static java.lang.invoke.MethodType removeType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[]{Iterables$6$1.class});
    }

    private static java.lang.invoke.MethodHandle removeImpl() {
        Linkage<java.lang.invoke.MethodHandle> cell = Linkage.cells.get(8);
        if (null == cell) {
            try {
                // With the receiver added, void() becomes void(Iterables$6$1), which matches
                // removeType.
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(8, java.lang.invoke.MethodHandles.lookup().findSpecial(Iterables$6$1.class, "$$robo$$android_media_internal_guava_common_collect_Iterables_6_1$remove", removeImplType(), Iterables$6$1.class), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(8, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(8, null, error);
            }
        }
        return cell.get();
    }

    private static java.lang.invoke.MethodType removeImplType() {
        return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[]{});
    }

    /**
     * Initialization of the shadow instance.
     *
     * @param instance original instance
     * @return shadow instance
     */
    private static java.lang.Object callInit(Iterables$6$1 instance) {
        // Slot 9 caches the init site, and slot 10 holds its bootstrap handle.
        Linkage<CallSite> cell = Linkage.cells.get(9);
        if (null == cell) {
            try {
                // nextType serves as the init type because its shape, Object(Iterables$6$1), is
                // exactly what the init site must return; this bootstrap takes only Lookup, name
                // and type.
                cell = Linkage.<CallSite>keep(9, Linkage.<java.lang.invoke.MethodHandle>site(bootstrapInit(), MethodHandles.lookup(), "initializing", nextType()), null);
            } catch (LinkageError error) {
                cell = Linkage.<CallSite>keep(9, null, error);
            }
        }
        try {
            // The Object cast matches the site type for invokeExact; the returned object becomes
            // __robo_data__.
            return (java.lang.Object) cell.get().getTarget().invokeExact( instance);
        } catch (Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static java.lang.invoke.MethodHandle bootstrapInit() {
        Linkage<java.lang.invoke.MethodHandle> cell = Linkage.cells.get(10);
        if (null == cell) {
            try {
                // Looked up once; a failed lookup is cached, so every later init call rethrows it.
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(10, java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(10, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError error) {
                cell = Linkage.<java.lang.invoke.MethodHandle>keep(10, null, error);
            }
        }
        return cell.get();
    }

    private static java.lang.invoke.MethodType bootstrapInitType() {
        return java.lang.invoke.MethodType.<CallSite>methodType(CallSite.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class});
    }

    /**
     * Linkage state holder for CallSite or MethodHandle's.
     *
     * @param <T> The linked type.
     */
    private final static class Linkage<T> {

        /**
         * Registry for linkages.
         */
        final static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(11);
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
            // compareAndSet only fills an empty slot, so when threads race the first stored
            // linkage wins and every caller gets that same one back.
            cells.compareAndSet(index, null, new Linkage<T>(value, error));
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
                } else if (!((CallSite) site).getTarget().type().equals(info[2])) {
                    throw new WrongMethodTypeException();
                }
                return (CallSite) site;
            } catch (Error error) {
                // Errors pass through unchanged; any other Throwable is wrapped in
                // BootstrapMethodError.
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
            // A LinkageError cause is returned as is. Otherwise, for example, an
            // IllegalAccessException with no cause becomes an IllegalAccessError whose cause is
            // that exception; unmatched kinds become IncompatibleClassChangeError.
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
            // The unchecked cast is erased, so checked Throwables leave without wrapping; the
            // RuntimeException return type lets callers write "throw pass(t)".
            throw (T) throwable;
        }
    }

}
