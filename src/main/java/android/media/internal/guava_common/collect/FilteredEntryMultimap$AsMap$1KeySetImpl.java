/*
 * A key set view over a filtered multimap's map view, in which removing keys turns into removing
 * whole groups of entries from the enclosing multimap. Each public mutator does not run its body
 * directly. It calls a static "site" method that lazily links a CallSite through
 * InvokeDynamicSupport.bootstrap, pointing it at the matching private $$robo$$ body, caches the
 * result in a shared Linkage slot and invokes it exactly. Construction runs the superclass, stores
 * asMap, fills the per-instance data through a bootstrapInit call site, and then dispatches the
 * __constructor__ site. All linkage state lives in one static 11-slot array where the first stored
 * value wins.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Predicates;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Key set view of a {@link FilteredEntryMultimap.AsMap}.
 */
public class FilteredEntryMultimap$AsMap$1KeySetImpl extends Maps.KeySet implements ShadowedObject {
    /**
     * The map view whose keys this set shows; its this$0 is the multimap whose entries removeAll
     * and retainAll filter, while remove goes through the map view itself.
     */
    FilteredEntryMultimap.AsMap asMap;

    /**
     * Per-instance object returned by the bootstrapInit call site; set once by $$robo$init and
     * read back by $$robo$getData.
     */
    public transient Object __robo_data__;

    /**
     * Target of the __constructor__ call site through constructorHandle; the super call and field
     * store have already happened before it runs, so its body is empty.
     */
    private void $$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1KeySetImpl$__constructor__(FilteredEntryMultimap.AsMap asMap) {
    }

    private void __constructor__(FilteredEntryMultimap.AsMap asMap) {
        $$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1KeySetImpl$__constructor__(asMap);
    }

    /**
     * Order matters: asMap is stored and the instance data is created before initConstructor
     * dispatches, so whatever the linked constructor target does sees a filled-in object.
     */
    FilteredEntryMultimap$AsMap$1KeySetImpl(FilteredEntryMultimap.AsMap asMap) {
        super(asMap);
        this.asMap = asMap;
        $$robo$init();
        initConstructor(this, asMap);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        // Dispatches through call site slot 3; by default its target is the private removeAll body
        // below, and its boolean is returned unchanged.
        return removeAllSite(this, c);
    }

    private final boolean $$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1KeySetImpl$removeAll(Collection<?> c) {
        // Predicates.in(c) matches keys contained in c, and keyPredicateOnEntries lifts that to
        // entries, so every entry under a listed key is dropped; for keys {a,b,c} and c={b,x}, all
        // b entries go and x is ignored.
        return this.asMap.this$0.removeEntriesIf(Maps.keyPredicateOnEntries(Predicates.in(c)));
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return retainAllSite(this, c);
    }

    private final boolean $$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1KeySetImpl$retainAll(Collection<?> c) {
        // The negated predicate drops entries whose key is not in c; for keys {a,b,c} and c={b},
        // the a and c entries are removed and b stays.
        return this.asMap.this$0.removeEntriesIf(Maps.keyPredicateOnEntries(Predicates.not(Predicates.in(c))));
    }

    @Override
    public boolean remove(Object o) {
        return removeSite(this, o);
    }

    private final boolean $$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1KeySetImpl$remove(@CheckForNull Object o) {
        // True exactly when asMap.remove gives back a non-null value, meaning a group was removed
        // for that key.
        return this.asMap.remove(o) != null;
    }

    /**
     * Runs only the data initialisation: asMap stays null and no __constructor__ dispatch happens.
     */
    public FilteredEntryMultimap$AsMap$1KeySetImpl() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // The null guard keeps the first data object if this method runs more than once on the
        // same instance.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = initData(this);
        }
    }

    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Slot 0 holds the linked constructor call site, or the LinkageError that linking raised, so a
     * failed link is rethrown on every later construction instead of being retried.
     */
    private static void initConstructor(FilteredEntryMultimap$AsMap$1KeySetImpl obj, FilteredEntryMultimap.AsMap asMap) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(obj, asMap);
        } catch (Throwable e) {
            // pass rethrows any Throwable unchecked, so errors from the target reach the caller
            // without being wrapped.
            throw Linkage.pass(e);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the handle to InvokeDynamicSupport.bootstrap, which every method-dispatch
        // site here shares.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // A reflective lookup failure is stored as the matching LinkageError built by
                // failure.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        // (Lookup, String, MethodType, MethodHandle, int) to CallSite, matching the arguments each
        // site passes: the lookup, the name, the call type, the target handle and 0.
        return java.lang.invoke.MethodType.methodType((java.lang.Class)java.lang.invoke.CallSite.class, (Class[])new java.lang.Class[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, Integer.TYPE});
    }

    private static java.lang.invoke.MethodType constructorType() {
        // The receiver is the leading parameter because the target is an instance method bound
        // through findSpecial.
        return java.lang.invoke.MethodType.methodType((java.lang.Class)Void.TYPE, (Class[])new java.lang.Class[]{FilteredEntryMultimap$AsMap$1KeySetImpl.class, FilteredEntryMultimap.AsMap.class});
    }

    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial with this class as special caller binds the private body
                // non-virtually and prepends the receiver, so the handle's type becomes
                // constructorType.
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(FilteredEntryMultimap$AsMap$1KeySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1KeySetImpl$__constructor__", roboConstructorArgType(), FilteredEntryMultimap$AsMap$1KeySetImpl.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType roboConstructorArgType() {
        // The receiver-less type used to find the body; findSpecial adds the receiver itself.
        return java.lang.invoke.MethodType.methodType((java.lang.Class)Void.TYPE, (Class[])new java.lang.Class[]{FilteredEntryMultimap.AsMap.class});
    }

    private static boolean removeAllSite(FilteredEntryMultimap$AsMap$1KeySetImpl obj, Collection<?> c) {
        // Slot 3 caches the removeAll call site; linking also fills slots 1 and 4 through
        // bootstrapHandle and removeAllHandle.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "removeAll", collectionCallType(), removeAllHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // The cast to raw Collection makes the static argument type match collectionCallType,
            // as invokeExact requires.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(obj, (Collection) c);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static java.lang.invoke.MethodType collectionCallType() {
        // (instance, Collection) to boolean, shared by the removeAll and retainAll sites.
        return java.lang.invoke.MethodType.methodType((java.lang.Class)Boolean.TYPE, (Class[])new java.lang.Class[]{FilteredEntryMultimap$AsMap$1KeySetImpl.class, java.util.Collection.class});
    }

    private static MethodHandle removeAllHandle() {
        // Slot 4 caches the non-virtual handle to the private removeAll body.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(FilteredEntryMultimap$AsMap$1KeySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1KeySetImpl$removeAll", collectionArgType(), FilteredEntryMultimap$AsMap$1KeySetImpl.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType collectionArgType() {
        return java.lang.invoke.MethodType.methodType((java.lang.Class)Boolean.TYPE, (Class[])new java.lang.Class[]{java.util.Collection.class});
    }

    private static boolean retainAllSite(FilteredEntryMultimap$AsMap$1KeySetImpl obj, Collection<?> c) {
        // Slot 5 caches the retainAll call site; it shares collectionCallType with removeAll but
        // has its own target in slot 6.
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "retainAll", collectionCallType(), retainAllHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(obj, (Collection) c);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodHandle retainAllHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(FilteredEntryMultimap$AsMap$1KeySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1KeySetImpl$retainAll", collectionArgType(), FilteredEntryMultimap$AsMap$1KeySetImpl.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static boolean removeSite(FilteredEntryMultimap$AsMap$1KeySetImpl obj, Object o) {
        // Slot 7 caches the remove call site; o is passed as Object so it matches objectCallType.
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "remove", objectCallType(), removeHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(obj, o);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static java.lang.invoke.MethodType objectCallType() {
        return java.lang.invoke.MethodType.methodType((java.lang.Class)Boolean.TYPE, (Class[])new java.lang.Class[]{FilteredEntryMultimap$AsMap$1KeySetImpl.class, Object.class});
    }

    private static MethodHandle removeHandle() {
        // Slot 8 caches the handle to the private remove body, found with the receiver-less
        // objectArgType.
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(FilteredEntryMultimap$AsMap$1KeySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1KeySetImpl$remove", objectArgType(), FilteredEntryMultimap$AsMap$1KeySetImpl.class), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType objectArgType() {
        return java.lang.invoke.MethodType.methodType((java.lang.Class)Boolean.TYPE, (Class[])new java.lang.Class[]{Object.class});
    }

    private static Object initData(FilteredEntryMultimap$AsMap$1KeySetImpl obj) {
        // Slot 9 caches the data call site, linked through bootstrapInit with only a lookup, the
        // name "initializing" and initType, with no target handle.
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        // Slot 10 caches the handle to InvokeDynamicSupport.bootstrapInit, whose three-parameter
        // type differs from bootstrap's.
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(10, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType initBootstrapType() {
        return java.lang.invoke.MethodType.methodType((java.lang.Class)java.lang.invoke.CallSite.class, (Class[])new java.lang.Class[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class});
    }

    private static java.lang.invoke.MethodType initType() {
        return java.lang.invoke.MethodType.methodType((java.lang.Class)Object.class, (Class[])new java.lang.Class[]{FilteredEntryMultimap$AsMap$1KeySetImpl.class});
    }

    /**
     * Caches each linked call site or method handle, or the error that linking it raised, in its own slot.
     */
    private static final class Linkage {
        /**
         * One slot per cached item, indexed 0 to 10; slots start null, and a null slot is what
         * triggers linking.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object value, LinkageError error) {
            // compareAndSet only fills an empty slot, and reading the slot back means a thread
            // that loses a race uses the winner's Linkage, so all threads share one result.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // A cached error is thrown on every get, so one failed link makes every later use fail
            // the same way.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object ... args) {
            // args[2] is the call type; the bootstrap result must be a CallSite whose target type
            // equals it exactly, or the link fails.
            try {
                Object got = bootstrap.invokeWithArguments(args);
                if (!(got instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)got).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return got;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError((Throwable)e);
            }
        }

        static Object constant(MethodHandle bootstrap, Object ... args) {
            try {
                // The bootstrap must take at least two parameters with a Lookup first; its result
                // is then converted through an identity handle of type args[2], so a bad cast or
                // unboxing becomes a BootstrapMethodError.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((java.lang.Class)((Class)args[2])).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError((Throwable)e);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError cause is returned as it is; otherwise an error subtype is chosen from
            // the exception type, with IncompatibleClassChangeError when none of the three listed
            // types matches.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The new error has no cause yet, so initCause records e's own cause, or e when it has
            // none.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

}
