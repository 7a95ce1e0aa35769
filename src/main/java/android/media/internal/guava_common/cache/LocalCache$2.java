/*
 * An always-empty queue of objects whose public queue methods do not run their bodies directly but
 * go through lazily linked MethodHandle call sites. Each public method calls a static invoker
 * that, on first use, looks up a private body with findSpecial. The invoker then passes that
 * handle to the InvokeDynamicSupport bootstrap and runs whatever target the returned CallSite
 * holds. Every looked-up handle, linked site or linking error is kept in one shared static table
 * of fifteen cells, so each cell is linked at most once. The constructor fills the per-instance
 * data field before it runs its own linked constructor site.
 */
package android.media.internal.guava_common.cache;

import android.media.internal.guava_common.collect.ImmutableSet;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Queue whose private bodies keep no elements: offer accepts and drops, peek and poll give null,
 * size is zero and the iterator is empty. The public methods reach these bodies only through call
 * sites, so at run time they do whatever the bootstrap binds each site to.
 */
public class LocalCache$2 extends AbstractQueue<Object> implements ShadowedObject {
    /**
     * Delegates to the linked "offer" site in cell 3, whose exact type is (LocalCache$2,
     * Object)boolean.
     */
    public boolean offer(Object element) {
        return invokeOffer(this, element);
    }

    public Object peek() {
        return invokePeek(this);
    }

    public Object poll() {
        return invokePoll(this);
    }

    public int size() {
        return invokeSize(this);
    }

    public Iterator<Object> iterator() {
        return invokeIterator(this);
    }

    /**
     * Returns true without storing the element, so a later peek, poll or size through these bodies
     * still sees an empty queue.
     */
    private final boolean $$robo$$android_media_internal_guava_common_cache_LocalCache_2$offer(Object element) {
        return true;
    }

    private final Object $$robo$$android_media_internal_guava_common_cache_LocalCache_2$peek() {
        return null;
    }

    private final Object $$robo$$android_media_internal_guava_common_cache_LocalCache_2$poll() {
        return null;
    }

    private final int $$robo$$android_media_internal_guava_common_cache_LocalCache_2$size() {
        return 0;
    }

    /**
     * Uses the empty immutable set's iterator, so hasNext is false at once, and remove has no
     * element to act on.
     */
    private final Iterator<Object> $$robo$$android_media_internal_guava_common_cache_LocalCache_2$iterator() {
        return ImmutableSet.of().iterator();
    }

    /**
     * Runs the instance constructor body through a private indirection. The handle in cell 2
     * points at the inner method, not at this one.
     */
    private void __constructor__() {
        $$robo$$android_media_internal_guava_common_cache_LocalCache_2$__constructor__();
    }

    private void $$robo$$android_media_internal_guava_common_cache_LocalCache_2$__constructor__() {
    }

    /**
     * The data field must be set before the constructor call site runs, so the init step comes
     * first. Calling invokeConstructor first would run the linked constructor with __robo_data__
     * still null.
     */
    LocalCache$2() {
    
        $$robo$init();
     invokeConstructor(this); }
    /**
     * Fills the data field only when it is null, so a second call keeps the first value instead of
     * asking the initializing site again.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    /**
     * Per-instance data from the "initializing" call site. It is transient, so Java serialization
     * leaves it out, and a deserialized copy holds null until $$robo$init runs.
     */
    public transient Object __robo_data__;

    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Every static invoker follows this pattern. It reads its cell, links on a miss and stores the
     * result, then calls the site target with invokeExact. The exact type here is
     * (LocalCache$2)void, so the call has no cast and no return value.
     */
    private static void invokeConstructor(LocalCache$2 instance) {
        // A null cell means nothing has been linked yet. A non-null cell holds either a CallSite
        // or the error from the first failed link.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Builds the handle for the private body and the bootstrap handle before linking.
                // If either lookup failed earlier, its get() throws that cached LinkageError here,
                // and the catch below stores it in cell 0 too.
                linked = Linkage.keep(
                    0,
                    Linkage.linkSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "__constructor__",
                        constructorType(),
                        constructorHandle(),
                        0),
                    null);
            } catch (LinkageError error) {
                // The failure is cached, so every later construction rethrows the same error from
                // linked.get() without linking again.
                linked = Linkage.keep(0, null, error);
            }
        }
        // The target comes from the site on each call rather than being cached, so a mutable site
        // that is retargeted takes effect on the next call.
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up the static InvokeDynamicSupport.bootstrap method once and shares it from cell 1
     * among every site except "initializing".
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    1,
                    MethodHandles.lookup()
                        .findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                    null);
            } catch (ReflectiveOperationException thrown) {
                // Reflective failures are turned into their LinkageError forms so that all cached
                // failures share one type and get() can throw them unchecked.
                linked = Linkage.keep(1, null, Linkage.failure(thrown));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Bootstrap signature (Lookup, String, MethodType, MethodHandle, int)CallSite. Its order
     * matches the arguments each invoker passes to linkSite after the bootstrap handle.
     */
    private static MethodType bootstrapType() {
        Class[] parameters = new Class[] {
            MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
            int.class
        };
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The site type for the constructor. findSpecial adds the receiver to the no-argument body
     * type, giving (LocalCache$2)void.
     */
    private static MethodType constructorType() {
        Class[] parameters = new Class[] {LocalCache$2.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * findSpecial with this class as the special caller binds the private body itself, with no
     * virtual dispatch. The resulting handle takes the receiver as its first argument.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    2,
                    MethodHandles.lookup()
                        .findSpecial(
                            LocalCache$2.class,
                            "$$robo$$android_media_internal_guava_common_cache_LocalCache_2$__constructor__",
                            noArgsVoidType(),
                            LocalCache$2.class),
                    null);
            } catch (ReflectiveOperationException thrown) {
                linked = Linkage.keep(2, null, Linkage.failure(thrown));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Type of the constructor body alone, without the receiver that findSpecial adds.
     */
    private static MethodType noArgsVoidType() {
        Class[] parameters = new Class[0];
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * The link order is the same as in the constructor, but it uses cells 3 and 4. The cast to
     * boolean is needed: invokeExact requires the call's written type to equal the site type
     * (LocalCache$2, Object)boolean exactly.
     */
    private static boolean invokeOffer(LocalCache$2 instance, Object element) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    3,
                    Linkage.linkSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "offer",
                        offerType(),
                        offerHandle(),
                        0),
                    null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(instance, element);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The site type equals offerSpecialType with the receiver added in front, which is the handle
     * type findSpecial yields.
     */
    private static MethodType offerType() {
        Class[] parameters = new Class[] {LocalCache$2.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static MethodHandle offerHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    4,
                    MethodHandles.lookup()
                        .findSpecial(
                            LocalCache$2.class,
                            "$$robo$$android_media_internal_guava_common_cache_LocalCache_2$offer",
                            offerSpecialType(),
                            LocalCache$2.class),
                    null);
            } catch (ReflectiveOperationException thrown) {
                linked = Linkage.keep(4, null, Linkage.failure(thrown));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The type of the offer body as looked up: one Object argument returning boolean.
     */
    private static MethodType offerSpecialType() {
        Class[] parameters = new Class[] {Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Links "peek" in cell 5 with the body handle from cell 6. The result needs no cast because
     * the site returns Object.
     */
    private static Object invokePeek(LocalCache$2 instance) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    5,
                    Linkage.linkSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "peek",
                        singleArgObjectType(),
                        peekHandle(),
                        0),
                    null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by the peek, poll and initializing sites, since each takes only the instance and
     * returns Object.
     */
    private static MethodType singleArgObjectType() {
        Class[] parameters = new Class[] {LocalCache$2.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodHandle peekHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    6,
                    MethodHandles.lookup()
                        .findSpecial(
                            LocalCache$2.class,
                            "$$robo$$android_media_internal_guava_common_cache_LocalCache_2$peek",
                            noArgObjectType(),
                            LocalCache$2.class),
                    null);
            } catch (ReflectiveOperationException thrown) {
                linked = Linkage.keep(6, null, Linkage.failure(thrown));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * No-argument Object type, shared by the peek and poll body lookups.
     */
    private static MethodType noArgObjectType() {
        Class[] parameters = new Class[0];
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Same as invokePeek but on cells 7 and 8, and it reaches the poll body, which removes nothing
     * and returns null.
     */
    private static Object invokePoll(LocalCache$2 instance) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    7,
                    Linkage.linkSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "poll",
                        singleArgObjectType(),
                        pollHandle(),
                        0),
                    null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle pollHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    8,
                    MethodHandles.lookup()
                        .findSpecial(
                            LocalCache$2.class,
                            "$$robo$$android_media_internal_guava_common_cache_LocalCache_2$poll",
                            noArgObjectType(),
                            LocalCache$2.class),
                    null);
            } catch (ReflectiveOperationException thrown) {
                linked = Linkage.keep(8, null, Linkage.failure(thrown));
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Links "size" in cells 9 and 10. Without the (int) cast, invokeExact would be called with an
     * Object return type and fail with WrongMethodTypeException.
     */
    private static int invokeSize(LocalCache$2 instance) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    9,
                    Linkage.linkSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "size",
                        sizeType(),
                        sizeHandle(),
                        0),
                    null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType sizeType() {
        Class[] parameters = new Class[] {LocalCache$2.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static MethodHandle sizeHandle() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    10,
                    MethodHandles.lookup()
                        .findSpecial(
                            LocalCache$2.class,
                            "$$robo$$android_media_internal_guava_common_cache_LocalCache_2$size",
                            noArgIntType(),
                            LocalCache$2.class),
                    null);
            } catch (ReflectiveOperationException thrown) {
                linked = Linkage.keep(10, null, Linkage.failure(thrown));
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType noArgIntType() {
        Class[] parameters = new Class[0];
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Links "iterator" in cells 11 and 12. The cast to Iterator makes the call's return type match
     * the site type (LocalCache$2)Iterator exactly.
     */
    private static Iterator invokeIterator(LocalCache$2 instance) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    11,
                    Linkage.linkSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "iterator",
                        iteratorSiteType(),
                        iteratorHandle(),
                        0),
                    null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType iteratorSiteType() {
        Class[] parameters = new Class[] {LocalCache$2.class};
        return MethodType.methodType(Iterator.class, parameters);
    }

    private static MethodHandle iteratorHandle() {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    12,
                    MethodHandles.lookup()
                        .findSpecial(
                            LocalCache$2.class,
                            "$$robo$$android_media_internal_guava_common_cache_LocalCache_2$iterator",
                            noArgIteratorType(),
                            LocalCache$2.class),
                    null);
            } catch (ReflectiveOperationException thrown) {
                linked = Linkage.keep(12, null, Linkage.failure(thrown));
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType noArgIteratorType() {
        Class[] parameters = new Class[0];
        return MethodType.methodType(Iterator.class, parameters);
    }

    /**
     * Uses cells 13 and 14 and a different bootstrap that takes only the lookup, name and type,
     * with no body handle and no int.
     */
    private static Object invokeInitializing(LocalCache$2 instance) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                // Here arguments[2] is singleArgObjectType, so linkSite accepts the site only if
                // its target type is (LocalCache$2)Object.
                linked = Linkage.keep(
                    13,
                    Linkage.linkSite(
                        initializingBootstrapHandle(),
                        MethodHandles.lookup(),
                        "initializing",
                        singleArgObjectType()),
                    null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up InvokeDynamicSupport.bootstrapInit once and keeps it in cell 14. This is the only
     * use of that cell.
     */
    private static MethodHandle initializingBootstrapHandle() {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                    14,
                    MethodHandles.lookup()
                        .findStatic(
                            InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()),
                    null);
            } catch (ReflectiveOperationException thrown) {
                linked = Linkage.keep(14, null, Linkage.failure(thrown));
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
        Class[] parameters = new Class[] {
            MethodHandles.Lookup.class, String.class, MethodType.class
        };
        return MethodType.methodType(CallSite.class, parameters);
    }

    // Caches each lazily linked call site or handle, or the error raised while linking it, by cell index.
    private static final class Linkage {
        /**
         * Fifteen slots, one per index 0 to 14 used above. Each index belongs to exactly one
         * handle or site, so reusing an index would hand back the wrong object.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first Linkage stored in a cell wins. If two threads link at once, the loser's result
         * is discarded and both return the stored one, so callers never see two different sites
         * for one cell.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Success and failure share one holder. A cached error is rethrown as the same instance
         * each time, not as a new error.
         */
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * The arguments are (lookup, name, type, ...), so arguments[2] is the expected site type,
         * which the target type is checked against.
         */
        static Object linkSite(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // Both checks throw inside the try, so a wrong result type or a type mismatch is
                // wrapped below and reaches callers as BootstrapMethodError.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return made;
                }
            } catch (Error error) {
                // Errors pass through unwrapped, so a LinkageError from the bootstrap keeps its
                // own type when cached.
                throw error;
            } catch (Throwable thrown) {
                // BootstrapMethodError is a LinkageError, so the invokers' catch blocks store it
                // in the cell like any other linking failure.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object linkConstant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective lookup failure to its LinkageError form. For example,
         * NoSuchMethodException becomes NoSuchMethodError with the same message. Another type such
         * as InstantiationException stays IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            // A cause that is already a LinkageError is returned as is, without being wrapped.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            } else {
                LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
                // The checks run in order and each can replace the default. Since these exception
                // types are separate classes, at most one of them matches.
                if (thrown instanceof IllegalAccessException) {
                    error = new IllegalAccessError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(thrown.getMessage());
                }

                // The new error's cause is the exception's own cause if it has one. Otherwise the
                // cause is the exception itself, so the original is never lost.
                error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
                return error;
            }
        }

        /**
         * Rethrows any Throwable, checked ones included, unchanged through an unchecked generic
         * cast. Its declared return type lets callers write "throw Linkage.pass(...)", so the
         * compiler sees every path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            // The table is created when Linkage is first used, before any invoker reads a cell,
            // and all cells start null.
            cells = new AtomicReferenceArray<>(15);
        }
    }
}
