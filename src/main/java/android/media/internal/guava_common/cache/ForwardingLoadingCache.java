/*
 * Wraps another LoadingCache and forwards get, getUnchecked, getAll, apply and refresh to whatever
 * delegate() returns. None of these cache methods runs its body directly. Each one calls a static
 * ...Site helper that links a CallSite through Robolectric's InvokeDynamicSupport bootstrap, and
 * that call site targets a special handle to a private $$robo$$ method holding the real body.
 * Linked sites, handles and linkage errors are cached in the static Linkage.cells array at fixed
 * indices, so each site is linked once per class, not once per instance. Both constructors fill
 * __robo_data__ through $$robo$init before running their own body through a call site.
 */
package android.media.internal.guava_common.cache;

import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.base.Preconditions;
import android.media.internal.guava_common.collect.ImmutableMap;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Subclasses must supply delegate(); every forwarding body calls it again on each operation, never
 * caching the result here.
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class ForwardingLoadingCache<K, V> extends ForwardingCache<K, V> implements LoadingCache<K, V>,
        ShadowedObject {
    /**
     * Per-instance data filled lazily by $$robo$init through initDataSite and returned by
     * $$robo$getData; transient, so Java serialization skips it.
     */
    public transient Object __robo_data__;

    /**
     * Constructor body with no statements, reached through constructorSite via the special handle
     * kept in cell 2.
     */
    private void $$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache$__constructor__() {}

    /**
     * SimpleForwardingLoadingCache implements this by reading its stored field through its own
     * call site.
     */
    @Override
    protected abstract LoadingCache<K, V> delegate();

    /**
     * Real body of get, reached only through the call site linked in getSite. An
     * ExecutionException thrown by the delegate reaches get's caller unwrapped, because
     * Linkage.pass rethrows it as is.
     */
    private final V $$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache$get(K key)
            throws ExecutionException {
        return delegate().get(key);
    }

    private final V $$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache$getUnchecked(K key) {
        return delegate().getUnchecked(key);
    }

    /**
     * The delegate's map is returned as is, with no copy or filtering here.
     */
    private final ImmutableMap<K, V> $$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache$getAll(Iterable<? extends K> keys)
            throws ExecutionException {
        return delegate().getAll(keys);
    }

    private final V $$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache$apply(K key) {
        return delegate().apply(key);
    }

    private final void $$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache$refresh(K key) {
        delegate().refresh(key);
    }

    private void __constructor__() {
        $$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache$__constructor__();
    }

    /**
     * Order matters: the implicit super() runs first, then $$robo$init so the data exists before
     * the body runs through constructorSite. For a SimpleForwardingLoadingCache, this $$robo$init
     * call dispatches to the subclass override.
     */
    protected ForwardingLoadingCache() {
        $$robo$init();
        constructorSite(this);
    }

    @Override
    public V get(K key) throws ExecutionException {
        // getSite returns Object so that its invokeExact call has exactly the type
        // (ForwardingLoadingCache, Object)Object; the cast back to V is unchecked.
        return (V) getSite(this, key);
    }

    @Override
    public V getUnchecked(K key) {
        return (V) getUncheckedSite(this, key);
    }

    @Override
    public ImmutableMap<K, V> getAll(Iterable<? extends K> keys) throws ExecutionException {
        // No cast is needed: getAllSite already returns a raw ImmutableMap.
        return getAllSite(this, keys);
    }

    @Override
    public V apply(K key) {
        return (V) applySite(this, key);
    }

    @Override
    public void refresh(K key) {
        refreshSite(this, key);
    }

    @Override
    protected void $$robo$init() {
        // The null check makes a second call harmless; the subclass constructor calls this again
        // after the super constructor already did.
        if (__robo_data__ == null) {
            __robo_data__ = initDataSite(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Each call site is linked lazily through the Robolectric bootstrap and cached in its own cell.
    private static void constructorSite(ForwardingLoadingCache forwardingLoadingCache) {
        // Cell 0 is null until the first construction links the site; later constructions reuse
        // the cached site or rethrow the cached error.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap receives [lookup, "__constructor__", (ForwardingLoadingCache)void,
                // handle, 0]; Linkage.site checks that the resulting target's type equals the
                // third entry.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(),
                        constructorHandle(), 0),
                        null);
            } catch (LinkageError cause) {
                // A failure to find the bootstrap or the handle surfaces here as a LinkageError
                // and is stored in this cell as well. Later calls rethrow that same error without
                // trying again.
                linked = Linkage.keep(0, null, cause);
            }
        }
        // invokeExact needs the static call type to match exactly: one ForwardingLoadingCache
        // argument and, because this is a statement, a void return.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(forwardingLoadingCache);
        } catch (Throwable th) {
            // Anything thrown by the body, checked or not, is rethrown unchanged.
            throw Linkage.pass(th);
        }
    }

    /**
     * Shared by every outer call site; cell 1 caches the handle to InvokeDynamicSupport.bootstrap,
     * so the lookup happens once.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                // failure turns the reflective exception into the matching LinkageError, so
                // callers only need to catch LinkageError.
                linked = Linkage.keep(1, null, Linkage.failure(ex));
            } catch (LinkageError cause) {
                linked = Linkage.keep(1, null, cause);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Gives (Lookup, String, MethodType, MethodHandle, int)CallSite, matching the five arguments
     * each outer site passes to Linkage.site.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        Class<?>[] parameters = {ForwardingLoadingCache.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Passing this class as the special caller lets the lookup bind the private body without
     * virtual dispatch. findSpecial prepends the receiver, turning ()void into
     * (ForwardingLoadingCache)void, the same as constructorType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(ForwardingLoadingCache.class,
                        "$$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache$__constructor__",
                        constructorImplType(), ForwardingLoadingCache.class), null);
            } catch (ReflectiveOperationException th) {
                linked = Linkage.keep(2, null, Linkage.failure(th));
            } catch (LinkageError cause) {
                linked = Linkage.keep(2, null, cause);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The receiver is left out here because findSpecial adds it.
     */
    private static MethodType constructorImplType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same pattern as constructorSite, using cell 3 for the site and cell 4 for the handle to the
     * private get body.
     */
    private static Object getSite(ForwardingLoadingCache forwardingLoadingCache, Object key) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "get", keyToValueType(), getHandle(), 0),
                        null);
            } catch (LinkageError cause) {
                linked = Linkage.keep(3, null, cause);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(forwardingLoadingCache, key);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Serves get, getUnchecked and apply alike, since erasure makes both K and V into Object.
     */
    private static MethodType keyToValueType() {
        Class<?>[] parameters = {ForwardingLoadingCache.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodHandle getHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(ForwardingLoadingCache.class,
                        "$$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache$get",
                        keyToValueImplType(), ForwardingLoadingCache.class), null);
            } catch (ReflectiveOperationException th) {
                linked = Linkage.keep(4, null, Linkage.failure(th));
            } catch (LinkageError cause) {
                linked = Linkage.keep(4, null, cause);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * With the receiver prepended by findSpecial, (Object)Object becomes (ForwardingLoadingCache,
     * Object)Object, which equals keyToValueType.
     */
    private static MethodType keyToValueImplType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 5 caches the site and cell 6 the handle; the call type is the same as get's.
     */
    private static Object getUncheckedSite(ForwardingLoadingCache forwardingLoadingCache, Object key) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getUnchecked", keyToValueType(),
                        getUncheckedHandle(), 0),
                        null);
            } catch (LinkageError cause) {
                linked = Linkage.keep(5, null, cause);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(forwardingLoadingCache, key);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodHandle getUncheckedHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        MethodHandles.lookup()
                        .findSpecial(ForwardingLoadingCache.class,
                        "$$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache$getUnchecked",
                        keyToValueImplType(), ForwardingLoadingCache.class), null);
            } catch (ReflectiveOperationException th) {
                linked = Linkage.keep(6, null, Linkage.failure(th));
            } catch (LinkageError cause) {
                linked = Linkage.keep(6, null, cause);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Cell 7 caches the site and cell 8 the handle. The return cast to ImmutableMap is needed for
     * invokeExact to match getAllType.
     */
    private static ImmutableMap getAllSite(ForwardingLoadingCache forwardingLoadingCache, Iterable keys) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getAll", getAllType(), getAllHandle(), 0),
                        null);
            } catch (LinkageError cause) {
                linked = Linkage.keep(7, null, cause);
            }
        }
        try {
            return (ImmutableMap) ((CallSite) linked.get()).getTarget().invokeExact(forwardingLoadingCache, keys);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * The raw Iterable and ImmutableMap types are the erasures of getAll's generic signature.
     */
    private static MethodType getAllType() {
        Class<?>[] parameters = {ForwardingLoadingCache.class, Iterable.class};
        return MethodType.methodType(ImmutableMap.class, parameters);
    }

    private static MethodHandle getAllHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        MethodHandles.lookup()
                        .findSpecial(ForwardingLoadingCache.class,
                        "$$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache$getAll",
                        getAllImplType(), ForwardingLoadingCache.class), null);
            } catch (ReflectiveOperationException th) {
                linked = Linkage.keep(8, null, Linkage.failure(th));
            } catch (LinkageError cause) {
                linked = Linkage.keep(8, null, cause);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Prepending the receiver gives (ForwardingLoadingCache, Iterable)ImmutableMap, the same as
     * getAllType.
     */
    private static MethodType getAllImplType() {
        Class<?>[] parameters = {Iterable.class};
        return MethodType.methodType(ImmutableMap.class, parameters);
    }

    /**
     * Cell 9 caches the site and cell 10 the handle for the apply body.
     */
    private static Object applySite(ForwardingLoadingCache forwardingLoadingCache, Object key) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "apply", keyToValueType(), applyHandle(), 0),
                        null);
            } catch (LinkageError cause) {
                linked = Linkage.keep(9, null, cause);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(forwardingLoadingCache, key);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodHandle applyHandle() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        MethodHandles.lookup()
                        .findSpecial(ForwardingLoadingCache.class,
                        "$$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache$apply",
                        keyToValueImplType(), ForwardingLoadingCache.class), null);
            } catch (ReflectiveOperationException th) {
                linked = Linkage.keep(10, null, Linkage.failure(th));
            } catch (LinkageError cause) {
                linked = Linkage.keep(10, null, cause);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Cell 11 caches the site and cell 12 the handle. The invoke is a statement, so the call type
     * ends in void, as in refreshType.
     */
    private static void refreshSite(ForwardingLoadingCache forwardingLoadingCache, Object key) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "refresh", refreshType(), refreshHandle(), 0),
                        null);
            } catch (LinkageError cause) {
                linked = Linkage.keep(11, null, cause);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(forwardingLoadingCache, key);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodType refreshType() {
        Class<?>[] parameters = {ForwardingLoadingCache.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle refreshHandle() {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        MethodHandles.lookup()
                        .findSpecial(ForwardingLoadingCache.class,
                        "$$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache$refresh",
                        refreshImplType(), ForwardingLoadingCache.class), null);
            } catch (ReflectiveOperationException th) {
                linked = Linkage.keep(12, null, Linkage.failure(th));
            } catch (LinkageError cause) {
                linked = Linkage.keep(12, null, cause);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Prepending the receiver gives (ForwardingLoadingCache, Object)void, the same as refreshType.
     */
    private static MethodType refreshImplType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Unlike the other sites, this one links through bootstrapInit with only three arguments
     * (lookup, "initializing", type) and no target handle. The site goes in cell 13.
     */
    private static Object initDataSite(ForwardingLoadingCache forwardingLoadingCache) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initDataType()),
                        null);
            } catch (LinkageError cause) {
                linked = Linkage.keep(13, null, cause);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(forwardingLoadingCache);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Cell 14 caches the handle to InvokeDynamicSupport.bootstrapInit, looked up with the
     * three-parameter bootstrapInitType.
     */
    private static MethodHandle bootstrapInitHandle() {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                        bootstrapInitType()), null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(14, null, Linkage.failure(ex));
            } catch (LinkageError cause) {
                linked = Linkage.keep(14, null, cause);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initDataType() {
        Class<?>[] parameters = {ForwardingLoadingCache.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Keeps the delegate passed to its constructor. Its static helpers reuse the outer names and
     * hide them inside this class; they use cells 15 to 21, so nothing they cache collides with
     * the outer cells 0 to 14.
     */
    public abstract static class SimpleForwardingLoadingCache<K, V> extends ForwardingLoadingCache<K, V>
            implements ShadowedObject {
        /**
         * Hides the outer field. This class overrides both $$robo$init and $$robo$getData to use
         * this one. The field has no initializer, so a value set while the super constructor runs
         * is kept.
         */
        public transient Object __robo_data__;
        /**
         * Assigned only by the constructor body, after a null check.
         */
        private LoadingCache<K, V> delegate;

        private void $$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache_SimpleForwardingLoadingCache$__constructor__(LoadingCache<K, V> loadingCache) {
            // Preconditions.checkNotNull throws NullPointerException for a null cache. That
            // exception passes unchanged through constructorSite, so construction fails.
            this.delegate = Preconditions.checkNotNull(loadingCache);
        }

        private final LoadingCache<K, V> $$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache_SimpleForwardingLoadingCache$delegate() {
            return this.delegate;
        }

        private void __constructor__(LoadingCache<K, V> loadingCache) {
            $$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache_SimpleForwardingLoadingCache$__constructor__(loadingCache);
        }

        /**
         * By this point the super constructor has already run $$robo$init (dispatched to this
         * class's override), so this call finds the data set and skips it. The body then stores
         * the delegate.
         */
        protected SimpleForwardingLoadingCache(LoadingCache<K, V> loadingCache) {
            $$robo$init();
            constructorSite(this, loadingCache);
        }

        @Override
        protected LoadingCache<K, V> delegate() {
            // Every forwarded operation passes through two call sites: the outer method's site and
            // this one.
            return delegateSite(this);
        }

        /**
         * Only runs the data setup; no constructor-body site is invoked, so delegate is not
         * assigned here.
         */
        public SimpleForwardingLoadingCache() {
            $$robo$init();
        }

        @Override
        protected void $$robo$init() {
            if (this.__robo_data__ == null) {
                this.__robo_data__ = initDataSite(this);
            }
        }

        @Override
        public Object $$robo$getData() {
            return this.__robo_data__;
        }

        private static void constructorSite(ForwardingLoadingCache.SimpleForwardingLoadingCache simpleForwardingLoadingCache,
                LoadingCache loadingCache) {
            // Cell 15 caches this site. The nested constructorType and constructorHandle are used
            // here, not the outer ones.
            Linkage linked = Linkage.cells.get(15);
            if (linked == null) {
                try {
                    linked = Linkage.keep(15,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(),
                            constructorHandle(), 0), null);
                } catch (LinkageError cause) {
                    linked = Linkage.keep(15, null, cause);
                }
            }
            // The raw static types (SimpleForwardingLoadingCache, LoadingCache) with a void result
            // must match constructorType exactly for invokeExact.
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(simpleForwardingLoadingCache, loadingCache);
            } catch (Throwable th) {
                throw Linkage.pass(th);
            }
        }

        /**
         * Performs the same lookup as the outer bootstrapHandle but caches the result separately,
         * in cell 16.
         */
        private static MethodHandle bootstrapHandle() {
            Linkage linked = Linkage.cells.get(16);
            if (linked == null) {
                try {
                    linked = Linkage.keep(16,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                            null);
                } catch (ReflectiveOperationException ex) {
                    linked = Linkage.keep(16, null, Linkage.failure(ex));
                } catch (LinkageError cause) {
                    linked = Linkage.keep(16, null, cause);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType bootstrapType() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                    int.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        private static MethodType constructorType() {
            Class<?>[] parameters = {ForwardingLoadingCache.SimpleForwardingLoadingCache.class, LoadingCache.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 17; findSpecial prepends the receiver, so (LoadingCache)void becomes
         * (SimpleForwardingLoadingCache, LoadingCache)void.
         */
        private static MethodHandle constructorHandle() {
            Linkage linked = Linkage.cells.get(17);
            if (linked == null) {
                try {
                    linked = Linkage.keep(17,
                            MethodHandles.lookup()
                            .findSpecial(ForwardingLoadingCache.SimpleForwardingLoadingCache.class,
                            "$$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache_SimpleForwardingLoadingCache$__constructor__",
                            constructorImplType(), ForwardingLoadingCache.SimpleForwardingLoadingCache.class), null);
                } catch (ReflectiveOperationException th) {
                    linked = Linkage.keep(17, null, Linkage.failure(th));
                } catch (LinkageError cause) {
                    linked = Linkage.keep(17, null, cause);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType constructorImplType() {
            Class<?>[] parameters = {LoadingCache.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 18 caches the site and cell 19 the handle; the (LoadingCache) cast makes the
         * invokeExact return type match delegateType.
         */
        private static LoadingCache delegateSite(ForwardingLoadingCache.SimpleForwardingLoadingCache simpleForwardingLoadingCache) {
            Linkage linked = Linkage.cells.get(18);
            if (linked == null) {
                try {
                    linked = Linkage.keep(18,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "delegate", delegateType(),
                            delegateHandle(), 0),
                            null);
                } catch (LinkageError cause) {
                    linked = Linkage.keep(18, null, cause);
                }
            }
            try {
                return (LoadingCache) ((CallSite) linked.get()).getTarget().invokeExact(simpleForwardingLoadingCache);
            } catch (Throwable th) {
                throw Linkage.pass(th);
            }
        }

        private static MethodType delegateType() {
            Class<?>[] parameters = {ForwardingLoadingCache.SimpleForwardingLoadingCache.class};
            return MethodType.methodType(LoadingCache.class, parameters);
        }

        private static MethodHandle delegateHandle() {
            Linkage linked = Linkage.cells.get(19);
            if (linked == null) {
                try {
                    linked = Linkage.keep(19,
                            MethodHandles.lookup()
                            .findSpecial(ForwardingLoadingCache.SimpleForwardingLoadingCache.class,
                            "$$robo$$android_media_internal_guava_common_cache_ForwardingLoadingCache_SimpleForwardingLoadingCache$delegate",
                            delegateImplType(), ForwardingLoadingCache.SimpleForwardingLoadingCache.class), null);
                } catch (ReflectiveOperationException th) {
                    linked = Linkage.keep(19, null, Linkage.failure(th));
                } catch (LinkageError cause) {
                    linked = Linkage.keep(19, null, cause);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Prepending the receiver gives (SimpleForwardingLoadingCache)LoadingCache, the same as
         * delegateType.
         */
        private static MethodType delegateImplType() {
            Class<?>[] parameters = {};
            return MethodType.methodType(LoadingCache.class, parameters);
        }

        /**
         * Cell 20 caches the site and cell 21 the bootstrapInit handle, separately from the outer
         * cells 13 and 14.
         */
        private static Object initDataSite(ForwardingLoadingCache.SimpleForwardingLoadingCache simpleForwardingLoadingCache) {
            Linkage linked = Linkage.cells.get(20);
            if (linked == null) {
                try {
                    linked = Linkage.keep(20,
                            Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initDataType()),
                            null);
                } catch (LinkageError cause) {
                    linked = Linkage.keep(20, null, cause);
                }
            }
            try {
                return (Object) ((CallSite) linked.get()).getTarget().invokeExact(simpleForwardingLoadingCache);
            } catch (Throwable th) {
                throw Linkage.pass(th);
            }
        }

        private static MethodHandle bootstrapInitHandle() {
            Linkage linked = Linkage.cells.get(21);
            if (linked == null) {
                try {
                    linked = Linkage.keep(21,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                            bootstrapInitType()),
                            null);
                } catch (ReflectiveOperationException ex) {
                    linked = Linkage.keep(21, null, Linkage.failure(ex));
                } catch (LinkageError cause) {
                    linked = Linkage.keep(21, null, cause);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType bootstrapInitType() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        private static MethodType initDataType() {
            Class<?>[] parameters = {ForwardingLoadingCache.SimpleForwardingLoadingCache.class};
            return MethodType.methodType(Object.class, parameters);
        }
    }

    // Holds a linked value or the linkage error, one cell per call site or handle.
    private static final class Linkage {
        /**
         * Twenty-two cells, indices 0 to 21, one for each fixed index used above. Null means not
         * yet linked, and AtomicReferenceArray makes a stored entry visible to all threads.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(22);
        final Object value;
        /**
         * When non-null, this takes precedence over value in get.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        // The first stored result wins; later ones are discarded.
        static Linkage keep(int cell, Object value, LinkageError error) {
            // If two threads link the same cell at once, both build a result but only the first
            // compareAndSet succeeds. Reading the cell back hands every caller the winning entry.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // A stored error is rethrown on every call, always as the same instance.
                throw error;
            }
            return value;
        }

        // Runs the bootstrap method and checks the call site's type against the requested one.
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments spreads the array; for example, [lookup, "get", type,
                // handle, 0] fills the bootstrap's five parameters.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // In both the five-argument and the three-argument forms, arguments[2] is the
                // requested MethodType.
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

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters, with Lookup first; otherwise a
                // BootstrapMethodError is raised before it runs.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The bootstrap's result is passed through an identity handle for the class in
                // arguments[2]. invoke then converts it to that class, and a failed conversion
                // ends up wrapped as BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        // Maps a reflective failure to the linkage error the JVM would raise.
        static LinkageError failure(ReflectiveOperationException thrown) {
            // A cause that is already a LinkageError is returned as is, without wrapping.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // Defaults to IncompatibleClassChangeError. The three exception types below are
            // distinct subclasses, so at most one replaces the default. For example,
            // NoSuchMethodException("m") with no cause becomes NoSuchMethodError("m"), whose cause
            // is that exception.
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without wrapping it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast is erased and never checked at runtime, so checked exceptions such as
            // ExecutionException escape unwrapped. Callers write "throw pass(th)" so the statement
            // ends the block for flow analysis; the method itself never returns.
            throw (T) thrown;
        }
    }
}
