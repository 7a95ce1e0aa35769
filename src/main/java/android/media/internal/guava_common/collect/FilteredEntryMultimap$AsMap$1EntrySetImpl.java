/*
 * Provides the entry-set view of a filtered multimap's AsMap, where each public operation is
 * routed through a cached CallSite to a private body method. Each of map, iterator, removeAll,
 * retainAll and size calls a static helper, which on first use builds a call site through
 * Robolectric's InvokeDynamicSupport.bootstrap. The helper passes that bootstrap a findSpecial
 * handle to the matching $$robo$$ body and stores the result in a Linkage cell. Later calls reuse
 * the cell, and a linkage failure recorded there is rethrown on every later call. Construction
 * first runs $$robo$init, which fills __robo_data__ from an "initializing" call site, then
 * dispatches the constructor body. Bulk removal is handed to the outer multimap's removeEntriesIf,
 * and size counts by iterating.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Predicates;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Implements ShadowedObject so that $$robo$getData can hand back the per-instance object that
 * $$robo$init fills in.
 */
public class FilteredEntryMultimap$AsMap$1EntrySetImpl extends Maps.EntrySet implements ShadowedObject {
    /**
     * Backing AsMap view. map() returns it, and removeAll and retainAll reach the outer multimap
     * through its this$0. Only the one-argument constructor assigns it; the no-argument
     * constructor leaves it null.
     */
    FilteredEntryMultimap.AsMap asMap;

/**
 * Dispatch target for cell 0. Its body is empty, so the dispatched constructor step does nothing,
 * and asMap comes only from the field assignment in the constructor.
 */
private void $$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl$__constructor__(FilteredEntryMultimap.AsMap asMap) {
}
/**
 * Returns the backing AsMap itself. Callers reach this body only through the call site in cell 3,
 * which is built from the handle in cell 4.
 */
private final Map $$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl$map() {
            return asMap;
          }
/**
 * Builds a new iterator object over this set on each call. size() counts whatever this iterator
 * yields, so the two must stay in step.
 */
private final Iterator $$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl$iterator() {
            return new FilteredEntryMultimap$AsMap$1EntrySetImpl$1(this);
          }
/**
 * Builds a membership predicate over c and lets the outer multimap's removeEntriesIf do the
 * removal, returning its boolean unchanged. Nothing here iterates this set.
 */
private final boolean $$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl$removeAll(Collection c) {
            return asMap.this$0.removeEntriesIf(Predicates.in(c));
          }
/**
 * Inverse of removeAll: the negated predicate selects the entries not in c for removal. With an
 * empty c, Predicates.in matches nothing, so not(...) matches every entry.
 */
private final boolean $$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl$retainAll(Collection c) {
            return asMap.this$0.removeEntriesIf(Predicates.not(Predicates.in(c)));
          }
/**
 * Counts by walking a full iterator, so the cost grows with the number of entries; for example,
 * three entries passing the filter give 3. It calls the public iterator(), so each count also
 * passes through the call site in cell 5.
 */
private final int $$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl$size() {
            return Iterators.size(iterator());
          }
private void __constructor__(FilteredEntryMultimap.AsMap asMap) {
    $$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl$__constructor__(asMap);
  }

    /**
     * Assigns asMap first, then fills __robo_data__, then runs the dispatched constructor body
     * through cell 0. Since that body is empty, this assignment is the only place asMap is set.
     */
    FilteredEntryMultimap$AsMap$1EntrySetImpl(FilteredEntryMultimap.AsMap asMap){this.asMap = asMap;$$robo$init();invokeConstructor(this,asMap);
    }

    /**
     * Each public override here follows the same pattern: it forwards this, plus any argument, to
     * a static helper that invokes the cached call site for that method.
     */
    Map map() {
      return invokeMap(this);
    }

    public Iterator iterator() {
      return invokeIterator(this);
    }

    public boolean removeAll(Collection c) {
      return invokeRemoveAll(this,c);
    }

    public boolean retainAll(Collection c) {
      return invokeRetainAll(this,c);
    }

    public int size() {
      return invokeSize(this);
    }
    /**
     * Only initializes __robo_data__. asMap stays null, and no dispatched constructor body runs.
     */
    public FilteredEntryMultimap$AsMap$1EntrySetImpl(){$$robo$init();
    }

        /**
         * Requests the data object only while __robo_data__ is null, so calling this again keeps
         * the first value.
         */
        @Override
    protected void $$robo$init() {
        if (__robo_data__ == null) {
        __robo_data__ =  invokeInitializing(this);
    }
    }

        @Override
        public Object $$robo$getData() {
            return __robo_data__;
        }
    /**
     * Per-instance object obtained from the "initializing" call site and returned by
     * $$robo$getData. It is transient, so Java serialization skips it.
     */
    public transient Object __robo_data__;
        /**
         * Links cell 0 once. site() runs the bootstrap with the lookup, the name
         * "__constructor__", the call type (EntrySetImpl, AsMap)void, the findSpecial handle and
         * 0, then checks that the target type equals that call type.
         */
        private static void invokeConstructor(FilteredEntryMultimap$AsMap$1EntrySetImpl _instance, FilteredEntryMultimap.AsMap asMap){
        Throwable failure$;
        Object site;
        // Fast path: a non-null cell is reused whether it holds a call site or a recorded error.
        Linkage fallback = Linkage.cells.get(0);
        if (fallback == null) {
            try {
                site = Linkage.site(FilteredEntryMultimap$AsMap$1EntrySetImpl.bootstrapHandle(), MethodHandles.lookup(), "__constructor__", FilteredEntryMultimap$AsMap$1EntrySetImpl.constructorType(), FilteredEntryMultimap$AsMap$1EntrySetImpl.constructorHandle(), 0);
                failure$ = null;
                // keep returns whatever cell 0 holds after its compareAndSet. If two threads link
                // at once, both end up using the first call site stored.
                fallback = Linkage.keep(0, site, (LinkageError) failure$);
            } catch (LinkageError failure) {
                // A linkage failure is cached as well, so every later construction rethrows this
                // same error instead of retrying.
                fallback = Linkage.keep(0, null, failure);
            }
        }
        // invokeExact requires the call's static type to equal the target type. Passing (instance,
        // asMap) with no result matches constructorType.
        try {
            ((CallSite) fallback.get()).getTarget().invokeExact(_instance, asMap);
        } catch (Throwable failure) {
            // pass rethrows the throwable unchanged, checked or not, so callers see the body's own
            // exception rather than a wrapper.
            throw Linkage.pass(failure);
        }
    }

    /**
     * Resolves the static InvokeDynamicSupport.bootstrap method and caches it in cell 1. The call
     * sites in cells 0, 3, 5, 7, 9 and 11 are built with it, and each of those helpers asks for it
     * only while its own cell is empty.
     */
    private static MethodHandle bootstrapHandle() {
        Throwable failure$;
        MethodHandle site;
        Linkage fallback = Linkage.cells.get(1);
        if (fallback == null) {
            try {
                site = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", FilteredEntryMultimap$AsMap$1EntrySetImpl.bootstrapType());
                failure$ = null;
                fallback = Linkage.keep(1, site, (LinkageError) failure$);
            } catch (ReflectiveOperationException failure) {
                // Reflective lookup failures are converted by Linkage.failure into the matching
                // LinkageError before being cached.
                fallback = Linkage.keep(1, null, Linkage.failure(failure));
            } catch (LinkageError failure) {
                fallback = Linkage.keep(1, null, failure);
            }
        }
        return (MethodHandle) fallback.get();
    }

    /**
     * Five parameters, matching what site() passes after the bootstrap handle: lookup, name, call
     * type, target handle and an int. Each caller in this class passes 0 for the int.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, (Class<?>[]) new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class});
    }

    /**
     * Call-site type for the constructor dispatch: the receiver plus an AsMap, with a void result.
     * site() compares the built target's type against this.
     */
    private static MethodType constructorType() {
        return MethodType.methodType(Void.TYPE, (Class<?>[]) new Class<?>[]{FilteredEntryMultimap$AsMap$1EntrySetImpl.class, FilteredEntryMultimap.AsMap.class});
    }

    /**
     * Caches in cell 2 the handle to the private constructor body. Only invokeConstructor reads
     * it, while building cell 0.
     */
    private static MethodHandle constructorHandle() {
        Throwable failure$;
        MethodHandle site;
        Linkage fallback = Linkage.cells.get(2);
        if (fallback == null) {
            try {
                // findSpecial with this class as caller binds exactly the private body with no
                // virtual dispatch. It also prepends the receiver, so constructorHandleType
                // (AsMap)void becomes (EntrySetImpl, AsMap)void, the same as constructorType.
                site = MethodHandles.lookup().findSpecial(FilteredEntryMultimap$AsMap$1EntrySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl$__constructor__", FilteredEntryMultimap$AsMap$1EntrySetImpl.constructorHandleType(), FilteredEntryMultimap$AsMap$1EntrySetImpl.class);
                failure$ = null;
                fallback = Linkage.keep(2, site, (LinkageError) failure$);
            } catch (ReflectiveOperationException failure) {
                fallback = Linkage.keep(2, null, Linkage.failure(failure));
            } catch (LinkageError failure) {
                fallback = Linkage.keep(2, null, failure);
            }
        }
        return (MethodHandle) fallback.get();
    }

    /**
     * Parameter list as declared on the private body. It must match that method exactly, or
     * findSpecial throws NoSuchMethodException, which failure() turns into NoSuchMethodError.
     */
    private static MethodType constructorHandleType() {
        return MethodType.methodType(Void.TYPE, (Class<?>[]) new Class<?>[]{FilteredEntryMultimap.AsMap.class});
    }

    /**
     * Applies the same link-once scheme to map(), using cell 3 for the call site and cell 4 for
     * the handle to the private body.
     */
    private static Map invokeMap(FilteredEntryMultimap$AsMap$1EntrySetImpl _instance){
        Throwable failure$;
        Object site;
        Linkage fallback = Linkage.cells.get(3);
        if (fallback == null) {
            try {
                site = Linkage.site(FilteredEntryMultimap$AsMap$1EntrySetImpl.bootstrapHandle(), MethodHandles.lookup(), "map", FilteredEntryMultimap$AsMap$1EntrySetImpl.mapCallType(), FilteredEntryMultimap$AsMap$1EntrySetImpl.mapHandle(), 0);
                failure$ = null;
                fallback = Linkage.keep(3, site, (LinkageError) failure$);
            } catch (LinkageError failure) {
                fallback = Linkage.keep(3, null, failure);
            }
        }
        try {
            // The (Map) cast sets the symbolic return type to Map, which has to equal
            // mapCallType's return type for invokeExact to accept the call.
            return (Map) ((CallSite) fallback.get()).getTarget().invokeExact(_instance);
        } catch (Throwable failure) {
            throw Linkage.pass(failure);
        }
    }

    /**
     * Receiver-first form of mapHandleType. site() requires the bootstrap's target to have exactly
     * this type.
     */
    private static MethodType mapCallType() {
        return MethodType.methodType(Map.class, (Class<?>[]) new Class<?>[]{FilteredEntryMultimap$AsMap$1EntrySetImpl.class});
    }

    /**
     * Binds the private map body directly and caches either the handle or the lookup error in cell
     * 4. Only the building of cell 3 reads it.
     */
    private static MethodHandle mapHandle() {
        Throwable failure$;
        MethodHandle site;
        Linkage fallback = Linkage.cells.get(4);
        if (fallback == null) {
            try {
                site = MethodHandles.lookup().findSpecial(FilteredEntryMultimap$AsMap$1EntrySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl$map", FilteredEntryMultimap$AsMap$1EntrySetImpl.mapHandleType(), FilteredEntryMultimap$AsMap$1EntrySetImpl.class);
                failure$ = null;
                fallback = Linkage.keep(4, site, (LinkageError) failure$);
            } catch (ReflectiveOperationException failure) {
                fallback = Linkage.keep(4, null, Linkage.failure(failure));
            } catch (LinkageError failure) {
                fallback = Linkage.keep(4, null, failure);
            }
        }
        return (MethodHandle) fallback.get();
    }

    private static MethodType mapHandleType() {
        return MethodType.methodType(Map.class, (Class<?>[]) new Class<?>[0]);
    }

    /**
     * Cells 5 and 6 link iterator(). size() also passes through this helper on every call.
     */
    private static Iterator invokeIterator(FilteredEntryMultimap$AsMap$1EntrySetImpl _instance){
        Throwable failure$;
        Object site;
        Linkage fallback = Linkage.cells.get(5);
        if (fallback == null) {
            try {
                site = Linkage.site(FilteredEntryMultimap$AsMap$1EntrySetImpl.bootstrapHandle(), MethodHandles.lookup(), "iterator", FilteredEntryMultimap$AsMap$1EntrySetImpl.iteratorCallType(), FilteredEntryMultimap$AsMap$1EntrySetImpl.iteratorHandle(), 0);
                failure$ = null;
                fallback = Linkage.keep(5, site, (LinkageError) failure$);
            } catch (LinkageError failure) {
                fallback = Linkage.keep(5, null, failure);
            }
        }
        try {
            return (Iterator) ((CallSite) fallback.get()).getTarget().invokeExact(_instance);
        } catch (Throwable failure) {
            throw Linkage.pass(failure);
        }
    }

    private static MethodType iteratorCallType() {
        return MethodType.methodType(Iterator.class, (Class<?>[]) new Class<?>[]{FilteredEntryMultimap$AsMap$1EntrySetImpl.class});
    }

    private static MethodHandle iteratorHandle() {
        Throwable failure$;
        MethodHandle site;
        Linkage fallback = Linkage.cells.get(6);
        if (fallback == null) {
            try {
                site = MethodHandles.lookup().findSpecial(FilteredEntryMultimap$AsMap$1EntrySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl$iterator", FilteredEntryMultimap$AsMap$1EntrySetImpl.iteratorHandleType(), FilteredEntryMultimap$AsMap$1EntrySetImpl.class);
                failure$ = null;
                fallback = Linkage.keep(6, site, (LinkageError) failure$);
            } catch (ReflectiveOperationException failure) {
                fallback = Linkage.keep(6, null, Linkage.failure(failure));
            } catch (LinkageError failure) {
                fallback = Linkage.keep(6, null, failure);
            }
        }
        return (MethodHandle) fallback.get();
    }

    private static MethodType iteratorHandleType() {
        return MethodType.methodType(Iterator.class, (Class<?>[]) new Class<?>[0]);
    }

    /**
     * Cells 7 and 8 link removeAll. The collection argument is handed to the body untouched.
     */
    private static boolean invokeRemoveAll(FilteredEntryMultimap$AsMap$1EntrySetImpl _instance, Collection c){
        Throwable failure$;
        Object site;
        Linkage fallback = Linkage.cells.get(7);
        if (fallback == null) {
            try {
                site = Linkage.site(FilteredEntryMultimap$AsMap$1EntrySetImpl.bootstrapHandle(), MethodHandles.lookup(), "removeAll", FilteredEntryMultimap$AsMap$1EntrySetImpl.booleanCollectionCallType(), FilteredEntryMultimap$AsMap$1EntrySetImpl.removeAllHandle(), 0);
                failure$ = null;
                fallback = Linkage.keep(7, site, (LinkageError) failure$);
            } catch (LinkageError failure) {
                fallback = Linkage.keep(7, null, failure);
            }
        }
        try {
            // The (boolean) cast gives the symbolic type (EntrySetImpl, Collection)boolean, which
            // equals booleanCollectionCallType as invokeExact demands.
            return (boolean) ((CallSite) fallback.get()).getTarget().invokeExact(_instance, c);
        } catch (Throwable failure) {
            throw Linkage.pass(failure);
        }
    }

    /**
     * Shared by removeAll and retainAll, since both take a Collection and return boolean. Their
     * call sites differ only in name and target handle.
     */
    private static MethodType booleanCollectionCallType() {
        return MethodType.methodType(Boolean.TYPE, (Class<?>[]) new Class<?>[]{FilteredEntryMultimap$AsMap$1EntrySetImpl.class, Collection.class});
    }

    private static MethodHandle removeAllHandle() {
        Throwable failure$;
        MethodHandle site;
        Linkage fallback = Linkage.cells.get(8);
        if (fallback == null) {
            try {
                site = MethodHandles.lookup().findSpecial(FilteredEntryMultimap$AsMap$1EntrySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl$removeAll", FilteredEntryMultimap$AsMap$1EntrySetImpl.collectionHandleType(), FilteredEntryMultimap$AsMap$1EntrySetImpl.class);
                failure$ = null;
                fallback = Linkage.keep(8, site, (LinkageError) failure$);
            } catch (ReflectiveOperationException failure) {
                fallback = Linkage.keep(8, null, Linkage.failure(failure));
            } catch (LinkageError failure) {
                fallback = Linkage.keep(8, null, failure);
            }
        }
        return (MethodHandle) fallback.get();
    }

    /**
     * Receiver-less body type shared by the removeAll and retainAll lookups.
     */
    private static MethodType collectionHandleType() {
        return MethodType.methodType(Boolean.TYPE, (Class<?>[]) new Class<?>[]{Collection.class});
    }

    /**
     * Cells 9 and 10 link retainAll, reusing the call type from removeAll.
     */
    private static boolean invokeRetainAll(FilteredEntryMultimap$AsMap$1EntrySetImpl _instance, Collection c){
        Throwable failure$;
        Object site;
        Linkage fallback = Linkage.cells.get(9);
        if (fallback == null) {
            try {
                site = Linkage.site(FilteredEntryMultimap$AsMap$1EntrySetImpl.bootstrapHandle(), MethodHandles.lookup(), "retainAll", FilteredEntryMultimap$AsMap$1EntrySetImpl.booleanCollectionCallType(), FilteredEntryMultimap$AsMap$1EntrySetImpl.retainAllHandle(), 0);
                failure$ = null;
                fallback = Linkage.keep(9, site, (LinkageError) failure$);
            } catch (LinkageError failure) {
                fallback = Linkage.keep(9, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) fallback.get()).getTarget().invokeExact(_instance, c);
        } catch (Throwable failure) {
            throw Linkage.pass(failure);
        }
    }

    /**
     * Looks up the private retainAll body with the same receiver-less type as removeAll and caches
     * the result in cell 10.
     */
    private static MethodHandle retainAllHandle() {
        Throwable failure$;
        MethodHandle site;
        Linkage fallback = Linkage.cells.get(10);
        if (fallback == null) {
            try {
                site = MethodHandles.lookup().findSpecial(FilteredEntryMultimap$AsMap$1EntrySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl$retainAll", FilteredEntryMultimap$AsMap$1EntrySetImpl.collectionHandleType(), FilteredEntryMultimap$AsMap$1EntrySetImpl.class);
                failure$ = null;
                fallback = Linkage.keep(10, site, (LinkageError) failure$);
            } catch (ReflectiveOperationException failure) {
                fallback = Linkage.keep(10, null, Linkage.failure(failure));
            } catch (LinkageError failure) {
                fallback = Linkage.keep(10, null, failure);
            }
        }
        return (MethodHandle) fallback.get();
    }

    /**
     * Cells 11 and 12 link size(). The (int) cast below makes the symbolic return type match
     * sizeCallType.
     */
    private static int invokeSize(FilteredEntryMultimap$AsMap$1EntrySetImpl _instance){
        Throwable failure$;
        Object site;
        Linkage fallback = Linkage.cells.get(11);
        if (fallback == null) {
            try {
                site = Linkage.site(FilteredEntryMultimap$AsMap$1EntrySetImpl.bootstrapHandle(), MethodHandles.lookup(), "size", FilteredEntryMultimap$AsMap$1EntrySetImpl.sizeCallType(), FilteredEntryMultimap$AsMap$1EntrySetImpl.sizeHandle(), 0);
                failure$ = null;
                fallback = Linkage.keep(11, site, (LinkageError) failure$);
            } catch (LinkageError failure) {
                fallback = Linkage.keep(11, null, failure);
            }
        }
        try {
            return (int) ((CallSite) fallback.get()).getTarget().invokeExact(_instance);
        } catch (Throwable failure) {
            throw Linkage.pass(failure);
        }
    }

    private static MethodType sizeCallType() {
        return MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class<?>[]{FilteredEntryMultimap$AsMap$1EntrySetImpl.class});
    }

    private static MethodHandle sizeHandle() {
        Throwable failure$;
        MethodHandle site;
        Linkage fallback = Linkage.cells.get(12);
        if (fallback == null) {
            try {
                site = MethodHandles.lookup().findSpecial(FilteredEntryMultimap$AsMap$1EntrySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_FilteredEntryMultimap_AsMap_1EntrySetImpl$size", FilteredEntryMultimap$AsMap$1EntrySetImpl.sizeHandleType(), FilteredEntryMultimap$AsMap$1EntrySetImpl.class);
                failure$ = null;
                fallback = Linkage.keep(12, site, (LinkageError) failure$);
            } catch (ReflectiveOperationException failure) {
                fallback = Linkage.keep(12, null, Linkage.failure(failure));
            } catch (LinkageError failure) {
                fallback = Linkage.keep(12, null, failure);
            }
        }
        return (MethodHandle) fallback.get();
    }

    private static MethodType sizeHandleType() {
        return MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class<?>[0]);
    }

    /**
     * Links cell 13 with bootstrapInit instead of bootstrap and without a target handle. site()
     * therefore gets only the lookup, the name and the type, and args[2] is still the call type it
     * checks.
     */
    private static Object invokeInitializing(FilteredEntryMultimap$AsMap$1EntrySetImpl _instance){
        Throwable failure$;
        Object site;
        Linkage fallback = Linkage.cells.get(13);
        if (fallback == null) {
            try {
                site = Linkage.site(FilteredEntryMultimap$AsMap$1EntrySetImpl.bootstrapInitHandle(), MethodHandles.lookup(), "initializing", FilteredEntryMultimap$AsMap$1EntrySetImpl.initializingCallType());
                failure$ = null;
                fallback = Linkage.keep(13, site, (LinkageError) failure$);
            } catch (LinkageError failure) {
                fallback = Linkage.keep(13, null, failure);
            }
        }
        try {
            return (Object) ((CallSite) fallback.get()).getTarget().invokeExact(_instance);
        } catch (Throwable failure) {
            throw Linkage.pass(failure);
        }
    }

    /**
     * Caches the three-parameter bootstrapInit handle in cell 14. Only invokeInitializing uses it.
     */
    private static MethodHandle bootstrapInitHandle() {
        Throwable failure$;
        MethodHandle site;
        Linkage fallback = Linkage.cells.get(14);
        if (fallback == null) {
            try {
                site = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", FilteredEntryMultimap$AsMap$1EntrySetImpl.bootstrapInitType());
                failure$ = null;
                fallback = Linkage.keep(14, site, (LinkageError) failure$);
            } catch (ReflectiveOperationException failure) {
                fallback = Linkage.keep(14, null, Linkage.failure(failure));
            } catch (LinkageError failure) {
                fallback = Linkage.keep(14, null, failure);
            }
        }
        return (MethodHandle) fallback.get();
    }

    /**
     * Three parameters, matching the three values invokeInitializing passes after the bootstrap
     * handle.
     */
    private static MethodType bootstrapInitType() {
        return MethodType.methodType(CallSite.class, (Class<?>[]) new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    /**
     * Takes the instance and returns the Object that $$robo$init stores in __robo_data__.
     */
    private static MethodType initializingCallType() {
        return MethodType.methodType(Object.class, (Class<?>[]) new Class<?>[]{FilteredEntryMultimap$AsMap$1EntrySetImpl.class});
    }

    /**
     * Holds one linked result per cell: a value, either a call site or a method handle, or the
     * LinkageError that linking raised. Once a cell is set, keep never replaces it.
     */
    private static final class Linkage {
        /**
         * Fifteen slots, indices 0 to 14, one for each cell number used above. A cell number
         * beyond 14 would make get throw IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(15);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet from null stores only the first result. The reread returns that winner
         * even when this call's value lost the race.
         */
        static Linkage keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new Linkage(value, error));
            return cells.get(i);
        }

        /**
         * Throws the stored error on every call, so a failed link fails the same way each time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap with args, then checks that the result is a CallSite whose target
         * type equals args[2], the expected call type. Errors pass through as they are. Any other
         * throwable is wrapped in BootstrapMethodError, including the ClassCastException or
         * WrongMethodTypeException raised by these checks.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) site).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters and a Lookup first, invokes it, and
         * passes the result through identity on the class in args[2], which converts it to that
         * type.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A cause that is already a LinkageError is
         * returned as is; otherwise the default IncompatibleClassChangeError is replaced by the
         * specific error for IllegalAccess, NoSuchMethod or NoSuchField. For example, a
         * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
         * exception.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * The cast to T is erased at runtime, so t is thrown as is, checked or not. The
         * RuntimeException return type only lets callers write throw; no value is ever returned.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
