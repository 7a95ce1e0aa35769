/*
 * A Set view that forwards to the delegate set in val$delegate. contains and remove return false
 * for null without touching the delegate, while containsAll and removeAll use ForwardingSet's
 * standard helpers. Each public method runs no body of its own: it calls a static site$N helper.
 * That helper links a CallSite once through InvokeDynamicSupport.bootstrap, passing the matching
 * private $$robo$$ method as a handle, and then invokes the site's target. The constructor stores
 * both fields, fills __robo_data__ through $$robo$init, and then dispatches its body through
 * site$0. All instances share the Linkage$ cells, and each helper owns one fixed cell index.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Implements ShadowedObject, so callers can read the per-instance data object through
 * $$robo$getData.
 */
public class ConcurrentHashMultiset$1 extends ForwardingSet implements ShadowedObject {
    /**
     * Filled at most once by $$robo$init and returned unchanged by $$robo$getData; transient, so
     * it is left out of Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * The backing set that every query and removal reaches; the constructor assigns it before any
     * call site is invoked.
     */
    Set val$delegate;
    /**
     * Holds the enclosing multiset passed to the constructor.
     */
    ConcurrentHashMultiset this$0;

    /**
     * Empty body: both fields are already assigned by the constructor, so the site$0 dispatch that
     * reaches this method via handle$1 changes no state.
     */
    private void $$robo$$android_media_internal_guava_common_collect_ConcurrentHashMultiset_1$__constructor__(ConcurrentHashMultiset concurrentHashMultiset, Set set) {
    }

    private final Set $$robo$$android_media_internal_guava_common_collect_ConcurrentHashMultiset_1$delegate() {
        return this.val$delegate;
    }

    private final boolean $$robo$$android_media_internal_guava_common_collect_ConcurrentHashMultiset_1$contains(@CheckForNull Object element) {
        // The null check short-circuits, so contains(null) is false and Collections2.safeContains
        // is only ever called with a non-null element.
        return element != null && Collections2.safeContains(this.val$delegate, element);
    }

    private final boolean $$robo$$android_media_internal_guava_common_collect_ConcurrentHashMultiset_1$containsAll(Collection c) {
        // standardContainsAll checks each element of c through this view's contains, so a null
        // inside c makes the result false rather than reaching the delegate.
        return standardContainsAll(c);
    }

    private final boolean $$robo$$android_media_internal_guava_common_collect_ConcurrentHashMultiset_1$remove(@CheckForNull Object element) {
        // remove(null) returns false and leaves the delegate unchanged; only non-null elements go
        // to Collections2.safeRemove.
        return element != null && Collections2.safeRemove(this.val$delegate, element);
    }

    private final boolean $$robo$$android_media_internal_guava_common_collect_ConcurrentHashMultiset_1$removeAll(Collection c) {
        // Uses ForwardingCollection's generic removeAll rather than the delegate's own removeAll,
        // so removal goes through this view.
        return standardRemoveAll(c);
    }

    private void __constructor__(ConcurrentHashMultiset concurrentHashMultiset, Set set) {
        // Forwards to the private $$robo$$ constructor body with the same two arguments.
        $$robo$$android_media_internal_guava_common_collect_ConcurrentHashMultiset_1$__constructor__(concurrentHashMultiset, set);
    }

    ConcurrentHashMultiset$1(ConcurrentHashMultiset concurrentHashMultiset, Set set) {
        // The fields are assigned before $$robo$init and site$0 run, so anything the linked target
        // calls already sees a non-null delegate when one was passed in.
        super();
        this.this$0 = concurrentHashMultiset;
        this.val$delegate = set;
        $$robo$init();
        site$0(this, concurrentHashMultiset, set);
    }

    @Override
    protected Set delegate() {
        // ForwardingSet methods not overridden here reach the set through delegate(), so each of
        // them also passes through call site 3.
        return site$1(this);
    }

    @Override
    public boolean contains(Object object) {
        return site$2(this, object);
    }

    @Override
    public boolean containsAll(Collection collection) {
        return site$3(this, collection);
    }

    @Override
    public boolean remove(Object object) {
        return site$4(this, object);
    }

    @Override
    public boolean removeAll(Collection collection) {
        return site$5(this, collection);
    }

    /**
     * Leaves this$0 and val$delegate null; delegate() on such an instance returns null.
     */
    public ConcurrentHashMultiset$1() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check makes init idempotent: a second call, for example from a chained
        // constructor, keeps the existing data object.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = site$6(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    private static void site$0(ConcurrentHashMultiset$1 instance, ConcurrentHashMultiset concurrentHashMultiset, Set set) {
        // Cell 0 caches the linked constructor call site; it is linked only on the first
        // construction.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap receives the lookup, the name "__constructor__", the site type
                // type$1 (receiver first), the handle to the private body from handle$1, and the
                // int 0.
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0),
                        null);
            } catch (LinkageError error) {
                // The LinkageError is cached in the cell, so every later construction rethrows the
                // same error without trying to link again.
                linked = Linkage$.keep(0, null, error);
            }
        }
        // invokeExact needs the static argument types to match type$1 exactly:
        // (ConcurrentHashMultiset$1, ConcurrentHashMultiset, Set)void.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, concurrentHashMultiset, set);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked or not, without wrapping.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the bootstrap handle that site$0 through site$5 all share; site$6 uses handle$7
     * instead.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is converted to the matching LinkageError before it is
                // cached, so get() can throw it directly.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // Matches the bootstrap's parameters: the lookup, the name, the site type, the fallback
        // handle and an int flag, returning a CallSite.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$1() {
        // The site type lists the receiver first because the static site$0 passes the instance
        // explicitly.
        Class<?>[] parameters = {ConcurrentHashMultiset$1.class, ConcurrentHashMultiset.class, Set.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle handle$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial with this class as the caller binds the private method without
                // virtual dispatch. It also prepends the receiver, so type$2
                // (ConcurrentHashMultiset, Set)void becomes (ConcurrentHashMultiset$1,
                // ConcurrentHashMultiset, Set)void, which is type$1.
                linked = Linkage$.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(ConcurrentHashMultiset$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_ConcurrentHashMultiset_1$__constructor__",
                        type$2(), ConcurrentHashMultiset$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {ConcurrentHashMultiset.class, Set.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static Set site$1(ConcurrentHashMultiset$1 instance) {
        // Cell 3 caches the site for delegate(); cell 4 holds its handle.
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "delegate", type$3(), handle$2(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            // The cast to Set matches type$3's return type, which invokeExact requires.
            return (Set) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {ConcurrentHashMultiset$1.class};
        return MethodType.methodType(Set.class, parameters);
    }

    private static MethodHandle handle$2() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(ConcurrentHashMultiset$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_ConcurrentHashMultiset_1$delegate",
                        type$4(), ConcurrentHashMultiset$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$4() {
        // No parameters, because findSpecial adds the receiver; the resulting handle type is
        // (ConcurrentHashMultiset$1)Set, equal to type$3.
        Class<?>[] parameters = {};
        return MethodType.methodType(Set.class, parameters);
    }

    private static boolean site$2(ConcurrentHashMultiset$1 instance, Object object) {
        // Cell 5 caches the contains site; its handle is kept in cell 6.
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "contains", type$5(), handle$3(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance, object);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Shared by the contains and remove sites, since both take the receiver and one Object and
     * return boolean.
     */
    private static MethodType type$5() {
        Class<?>[] parameters = {ConcurrentHashMultiset$1.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static MethodHandle handle$3() {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        MethodHandles.lookup()
                        .findSpecial(ConcurrentHashMultiset$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_ConcurrentHashMultiset_1$contains",
                        type$6(), ConcurrentHashMultiset$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(6, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$6() {
        // Shared by handle$3 and handle$5; with the receiver prepended it equals type$5.
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static boolean site$3(ConcurrentHashMultiset$1 instance, Collection collection) {
        // Cell 7 caches the containsAll site; its handle is kept in cell 8.
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "containsAll", type$7(), handle$4(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance, collection);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Shared by the containsAll and removeAll sites.
     */
    private static MethodType type$7() {
        Class<?>[] parameters = {ConcurrentHashMultiset$1.class, Collection.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static MethodHandle handle$4() {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        MethodHandles.lookup()
                        .findSpecial(ConcurrentHashMultiset$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_ConcurrentHashMultiset_1$containsAll",
                        type$8(), ConcurrentHashMultiset$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(8, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {Collection.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static boolean site$4(ConcurrentHashMultiset$1 instance, Object object) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                // remove reuses type$5 and type$6 because its signature matches contains.
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "remove", type$5(), handle$5(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance, object);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$5() {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        MethodHandles.lookup()
                        .findSpecial(ConcurrentHashMultiset$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_ConcurrentHashMultiset_1$remove", type$6(),
                        ConcurrentHashMultiset$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(10, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static boolean site$5(ConcurrentHashMultiset$1 instance, Collection collection) {
        // Cell 11 caches the removeAll site; its handle is kept in cell 12.
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "removeAll", type$7(), handle$6(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance, collection);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$6() {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        MethodHandles.lookup()
                        .findSpecial(ConcurrentHashMultiset$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_ConcurrentHashMultiset_1$removeAll",
                        type$8(), ConcurrentHashMultiset$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(12, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static Object site$6(ConcurrentHashMultiset$1 instance) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                // Unlike the other sites, this one is bootstrapped with bootstrapInit and receives
                // only the lookup, the name "initializing" and the type, with no fallback handle
                // or int.
                linked = Linkage$.keep(13, Linkage$.site(handle$7(), MethodHandles.lookup(), "initializing", type$10()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            // The returned object becomes __robo_data__ in $$robo$init.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 14 holds the bootstrapInit handle that only site$6 uses.
     */
    private static MethodHandle handle$7() {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$9()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(14, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$9() {
        // Three parameters, matching the shorter argument list site$6 passes to Linkage$.site.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {ConcurrentHashMultiset$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Lazily filled cache of linked call sites and handles; each cell keeps either the value or the linkage error.
    private static final class Linkage$ {
        /**
         * Fifteen cells, indexes 0 to 14, one for each site and handle helper above, shared by
         * every instance of the class.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(15);
        /**
         * Exactly one of value and error is meaningful; helpers store a null value whenever they
         * store an error.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        // The first stored result for a cell wins.
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet only fills an empty cell, so when two threads link at once both return
            // the first stored entry, and a failure stored first is never replaced.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the cached error on every call, so a failed link fails the same way each time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Checks that the bootstrap result is a CallSite whose target type equals arguments[2],
         * the requested MethodType. A ClassCastException or WrongMethodTypeException thrown here
         * is not an Error, so it is wrapped in BootstrapMethodError, which the callers'
         * LinkageError handlers then cache.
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
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a Lookup and that takes at least two
         * parameters. Its result is passed through an identity handle of the class in
         * arguments[2], converting it to that type.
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

        // Maps a reflective lookup failure to the matching linkage error.
        static LinkageError failure(ReflectiveOperationException e) {
            // When the reflective failure already wraps a LinkageError, that error is returned as
            // is.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it, so a
            // NoSuchMethodException becomes a NoSuchMethodError with the same message.
            LinkageError x = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                x = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                x = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                x = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the wrapped cause when there is one, otherwise the reflective exception
            // itself.
            x.initCause(e.getCause() == null ? e : e.getCause());
            return x;
        }

        // Rethrows any throwable without wrapping it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is erased, so the throwable leaves unchanged. The RuntimeException
            // return type lets callers write throw pass(thrown) and satisfy the compiler.
            throw (T) thrown;
        }
    }
}
