/*
 * Implements the loading-cache operations getUnchecked, getAll, apply and refresh on top of an
 * abstract get that subclasses supply. The public entry points and the constructor do not run
 * their bodies directly. Each one calls a lazily linked method-handle call site, bootstrapped by
 * InvokeDynamicSupport with a handle to a private method that holds the body. Every resolved call
 * site or handle is cached in its own slot of the shared Linkage.cells array, and linking failures
 * are cached as well. The constructor fills the per-instance __robo_data__ through a separate init
 * call site before it runs the constructor site.
 */
package android.media.internal.guava_common.cache;

import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.collect.ImmutableMap;
import android.media.internal.guava_common.collect.Maps;
import android.media.internal.guava_common.util.concurrent.UncheckedExecutionException;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * This class provides a skeletal implementation of the {@code Cache} interface to minimize the
 * effort required to implement this interface.
 *
 * <p>To implement a cache, the programmer needs only to extend this class and provide an
 * implementation for the {@link #get} method. {@link #getUnchecked} and {@link #getAll} are
 * implemented in terms of {@link #get}; {@link #apply} is implemented in terms of
 * {@link #getUnchecked}. The method {@link #refresh} throws an
 * {@link UnsupportedOperationException}.
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class AbstractLoadingCache<K, V> extends AbstractCache<K, V>
    implements LoadingCache<K, V>, ShadowedObject {

  /** Constructor for use by subclasses. */
  protected AbstractLoadingCache() {
    // The instance data is set up before the constructor call site runs, so whatever target that
    // site dispatches to already sees __robo_data__ filled.
    $$robo$init();
    invokeConstructorSite(this);
  }

  /**
   * Dispatches through the call site kept in cell 3. The Object it returns is cast back to V, and
   * that cast is unchecked because the type is erased.
   */
  @Override
    @SuppressWarnings("unchecked")
    public V getUnchecked(K key) {
        return (V) getUncheckedSite(this, key);
    }

    /**
     * Body reached through the call site. Only an ExecutionException from get is rewrapped, and
     * the wrapper carries its cause, not the exception itself. Runtime exceptions thrown by get
     * pass through unchanged.
     */
    private final V $$robo$$android_media_internal_guava_common_cache_AbstractLoadingCache$getUnchecked(K key) {
        try {
            return get(key);
        } catch (ExecutionException e) {
            throw new UncheckedExecutionException(e.getCause());
        }
    }

  /**
   * Dispatches through the call site in cell 5, which returns a raw ImmutableMap. A checked
   * ExecutionException thrown by the body still reaches the caller because Linkage.pass rethrows
   * it without wrapping.
   */
  @Override
    @SuppressWarnings("unchecked")
    public ImmutableMap<K, V> getAll(Iterable<? extends K> keys) throws ExecutionException {
        return getAllSite(this, keys);
    }

    /**
     * Loads every distinct key through get, in first-seen order. For keys [a, b, a] it calls
     * get(a) and then get(b), and returns {a, b}. An empty iterable yields an empty map. The first
     * ExecutionException aborts the loop and discards the partial result.
     */
    private final ImmutableMap<K, V> $$robo$$android_media_internal_guava_common_cache_AbstractLoadingCache$getAll(Iterable<? extends K> keys)
      throws ExecutionException {
    // create a map that preserves order
    Map<K, V> result = Maps.newLinkedHashMap();
    for (K key : keys) {
      // The containsKey check makes a repeated key load only once. Without it, the later get would
      // overwrite the earlier value and the cache would be hit twice.
      if (!result.containsKey(key)) {
        @SuppressWarnings({"unused", "nullness"})
        V ignored = result.put(key, get(key));
      }
    }
    // ImmutableMap.copyOf keeps the insertion order of the LinkedHashMap, so the result's
    // iteration order matches the keys' first appearance.
    return ImmutableMap.copyOf(result);
  }

  /**
   * Dispatches through the call site in cell 7.
   */
  @Override
    @SuppressWarnings("unchecked")
    public V apply(K key) {
        return (V) applySite(this, key);
    }

    /**
     * Same result and exceptions as getUnchecked, which itself goes back through its own call
     * site.
     */
    private final V $$robo$$android_media_internal_guava_common_cache_AbstractLoadingCache$apply(K key) {
        return getUnchecked(key);
    }

  /**
   * Dispatches through the call site in cell 9. Nothing is returned.
   */
  @Override
    public void refresh(K key) {
        refreshSite(this, key);
    }

    /**
     * This body rejects every key, including ones already cached.
     */
    private final void $$robo$$android_media_internal_guava_common_cache_AbstractLoadingCache$refresh(K key) {
    throw new UnsupportedOperationException();
  }

  /**
   * Per-instance data that initSite produces. The field is transient, so it is left out of Java
   * serialization.
   */
  public transient Object __robo_data__;

  /**
   * Fills __robo_data__ only while it is still null, so a second call keeps the value from the
   * first.
   */
  @Override
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = initSite(this);
    }
  }

  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Empty constructor body that the constructor call site targets through constructorHandle.
   */
  private void $$robo$$android_media_internal_guava_common_cache_AbstractLoadingCache$__constructor__() {}

  /**
   * Private entry that forwards to the constructor body.
   */
  private void __constructor__() {
    $$robo$$android_media_internal_guava_common_cache_AbstractLoadingCache$__constructor__();
  }


  /**
   * Links cell 3 on first use and then invokes its target with the exact (AbstractLoadingCache,
   * Object)Object type. invokeExact throws WrongMethodTypeException if the static types here stop
   * matching that type.
   */
  private static java.lang.Object getUncheckedSite(AbstractLoadingCache instance, Object key) {
        Linkage cell = Linkage.cells.get(3);
        if (cell == null) {
            try {
                // The bootstrap receives the lookup, the site name, the site type and the body
                // handle, and linkCallSite checks that the returned target has exactly this type.
                // Any LinkageError is stored in the cell rather than propagated, so later calls
                // fail the same way.
                cell = Linkage.keep(3, Linkage.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "getUnchecked", MethodType.methodType(java.lang.Object.class, AbstractLoadingCache.class, Object.class), getUncheckedHandle(), 0), null);
            } catch (LinkageError e) {
        cell = Linkage.keep(3, null, e);
            }
        }
    try {
      // Linkage.get rethrows a stored LinkageError here, and that error goes through pass
      // unchanged.
      return (java.lang.Object) ((CallSite) cell.get()).getTarget().invokeExact(instance, key);
    } catch (Throwable t) {
      // pass rethrows any throwable, checked ones included, without wrapping it. The caller
      // therefore sees the body's own exception.
      throw Linkage.pass(t);
    }
    }

    /**
     * findSpecial with AbstractLoadingCache as the special caller binds the private body without
     * virtual dispatch. It adds the receiver as the first parameter, which gives the type
     * (AbstractLoadingCache, Object)Object that the site expects.
     */
    private static MethodHandle getUncheckedHandle() {
        Linkage cell = Linkage.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage.keep(4, MethodHandles.lookup().findSpecial(AbstractLoadingCache.class, "$$robo$$android_media_internal_guava_common_cache_AbstractLoadingCache$getUnchecked", MethodType.methodType(Object.class, Object.class), AbstractLoadingCache.class), null);
            } catch (ReflectiveOperationException e) {
        // Reflective lookup failures are turned into the matching LinkageError before they are
        // cached, so the cell only ever holds a value or an Error.
        cell = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
        cell = Linkage.keep(4, null, e);
            }
        }
    return (MethodHandle) cell.get();
    }

  /**
   * Same scheme as getUncheckedSite, using cell 5 for the site and cell 6 for the getAll body
   * handle.
   */
  private static ImmutableMap getAllSite(AbstractLoadingCache instance, Iterable keys) {
        Linkage cell = Linkage.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage.keep(5, Linkage.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "getAll", MethodType.methodType(ImmutableMap.class, AbstractLoadingCache.class, Iterable.class), getAllHandle(), 0), null);
            } catch (LinkageError e) {
        cell = Linkage.keep(5, null, e);
            }
        }
    try {
      return (ImmutableMap) ((CallSite) cell.get()).getTarget().invokeExact(instance, keys);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
    }

    /**
     * Resolves the private getAll body. Its receiver-prefixed type matches (AbstractLoadingCache,
     * Iterable)ImmutableMap.
     */
    private static MethodHandle getAllHandle() {
        Linkage cell = Linkage.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage.keep(6, MethodHandles.lookup().findSpecial(AbstractLoadingCache.class, "$$robo$$android_media_internal_guava_common_cache_AbstractLoadingCache$getAll", MethodType.methodType(ImmutableMap.class, Iterable.class), AbstractLoadingCache.class), null);
            } catch (ReflectiveOperationException e) {
        cell = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
        cell = Linkage.keep(6, null, e);
            }
        }
    return (MethodHandle) cell.get();
    }

  /**
   * Same scheme, using cell 7 for the apply site and cell 8 for its body handle.
   */
  private static java.lang.Object applySite(AbstractLoadingCache instance, Object key) {
        Linkage cell = Linkage.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage.keep(7, Linkage.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "apply", MethodType.methodType(java.lang.Object.class, AbstractLoadingCache.class, Object.class), applyHandle(), 0), null);
            } catch (LinkageError e) {
        cell = Linkage.keep(7, null, e);
            }
        }
    try {
      return (java.lang.Object) ((CallSite) cell.get()).getTarget().invokeExact(instance, key);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
    }

    /**
     * Resolves the private apply body for cell 8.
     */
    private static MethodHandle applyHandle() {
        Linkage cell = Linkage.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage.keep(8, MethodHandles.lookup().findSpecial(AbstractLoadingCache.class, "$$robo$$android_media_internal_guava_common_cache_AbstractLoadingCache$apply", MethodType.methodType(Object.class, Object.class), AbstractLoadingCache.class), null);
            } catch (ReflectiveOperationException e) {
        cell = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError e) {
        cell = Linkage.keep(8, null, e);
            }
        }
    return (MethodHandle) cell.get();
    }

  /**
   * Same scheme with a void site type, using cells 9 and 10. The target result is discarded.
   */
  private static void refreshSite(AbstractLoadingCache instance, Object key) {
        Linkage cell = Linkage.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage.keep(9, Linkage.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "refresh", MethodType.methodType(void.class, AbstractLoadingCache.class, Object.class), refreshHandle(), 0), null);
            } catch (LinkageError e) {
        cell = Linkage.keep(9, null, e);
            }
        }
    try {
      ((CallSite) cell.get()).getTarget().invokeExact(instance, key);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
    }

    /**
     * Resolves the private refresh body for cell 10.
     */
    private static MethodHandle refreshHandle() {
        Linkage cell = Linkage.cells.get(10);
        if (cell == null) {
            try {
                cell = Linkage.keep(10, MethodHandles.lookup().findSpecial(AbstractLoadingCache.class, "$$robo$$android_media_internal_guava_common_cache_AbstractLoadingCache$refresh", MethodType.methodType(void.class, Object.class), AbstractLoadingCache.class), null);
            } catch (ReflectiveOperationException e) {
        cell = Linkage.keep(10, null, Linkage.failure(e));
            } catch (LinkageError e) {
        cell = Linkage.keep(10, null, e);
            }
        }
    return (MethodHandle) cell.get();
    }

    /**
     * Links cell 11 through bootstrapInit, which takes only the lookup, name and type, with no
     * body handle. The site name passed is "initializing".
     */
    private static java.lang.Object initSite(AbstractLoadingCache instance) {
        Linkage cell = Linkage.cells.get(11);
        if (cell == null) {
            try {
                cell = Linkage.keep(11, Linkage.linkCallSite(initBootstrapHandle(), MethodHandles.lookup(), "initializing", MethodType.methodType(java.lang.Object.class, AbstractLoadingCache.class)), null);
            } catch (LinkageError e) {
        cell = Linkage.keep(11, null, e);
            }
        }
    try {
      return (java.lang.Object) ((CallSite) cell.get()).getTarget().invokeExact(instance);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
    }

    /**
     * Caches the handle to InvokeDynamicSupport.bootstrapInit in cell 12. Its three-parameter type
     * must match that method exactly, or a NoSuchMethodError is cached instead.
     */
    private static java.lang.invoke.MethodHandle initBootstrapHandle() {
        Linkage cell = Linkage.cells.get(12);
        if (cell == null) {
            try {
                cell = Linkage.keep(12, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class)), null);
            } catch (ReflectiveOperationException e) {
        cell = Linkage.keep(12, null, Linkage.failure(e));
            } catch (LinkageError e) {
        cell = Linkage.keep(12, null, e);
            }
        }
    return (java.lang.invoke.MethodHandle) cell.get();
    }

    /**
     * Holds one resolution outcome per slot. Slots 0 to 2 cover the constructor site, the shared
     * bootstrap handle and the constructor handle. Slots 3 to 10 pair a site with its body handle
     * for each method, and slots 11 and 12 serve initialization. That is why the array has exactly
     * 13 cells.
     */
    private final static class Linkage {
        // ...resolution status shared by all indy sites of this class
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(13);

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        // ...either a successful Object or a LinkageError
        final Object value;
        /**
         * Exactly one of value and error is meant to be non-null. get checks error first.
         */
        final LinkageError error;

        /**
         * Atomically keep initialization outcome.
         *
         * An atomic set ensures that a value for a call site, once set, is fixed
         * and any further attempts to set it will be ignored. Once initialized,
         * the value is either a success value in case of successful linkage, or a
         * LinkageError if the linkage was not successful.
         *
         * @param index index of linkage state
         * @param success what to return from {@link Linkage#get()}
         * @param error what to raise from {@link Linkage#get()}
         * @return the linkage stored at the index
         */
        static Linkage keep(int index, Object success, LinkageError error) {
            final Linkage linkage = new Linkage(success, error);
            // Threads that race on the same slot may each link, but only the first outcome to land
            // is stored. Every thread then returns that stored outcome, not its own.
            cells.compareAndSet(index, null, linkage);
            return cells.get(index);
        }

        /**
         * Get successful outcome or raise a LinkageError.
         *
         * @return successfully resolved object, raise the LinkageError otherwise
         *
         * @throws LinkageError if this method is called and the linkage was
         *                      not successful and a Error instance has stored.
         */
        Object get() {
            // A cached failure is rethrown on every call, so linking is never retried once it has
            // failed.
            if (error != null) throw error;
            return value;
        }

        /**
         * Helper function that wraps binding and bootstrap checking
         * behavior. The bootstrap result must be a CallSite whose target
         * type matches the requested call site type.
         *
         * @param bootstrap bootstrap handle
         * @param arguments call site specific arguments
         * @return Object instance of a CallSite wrapped by Object
         *         to allow for late binding by the caller.
         */
        static Object linkCallSite(MethodHandle bootstrap, Object... arguments) {
            // The arguments are (lookup, name, type, handle, int) or (lookup, name, type), so
            // arguments[2] is always the requested MethodType.
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }

                // The type check is required because the callers use invokeExact, which would fail
                // later with a less direct error if the target type differed.
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }

                return result;
            } catch (Error t) {
                // Errors, LinkageError among them, propagate unchanged. Any other throwable
                // becomes a BootstrapMethodError, so callers only need to catch LinkageError.
                throw t;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Invokes a bootstrap whose first parameter is a Lookup and that takes at least two
         * parameters. It then passes the result through an identity handle of the class in
         * arguments[2], which casts it to that class.
         */
        static Object linkConstant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                    bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                final Object builder = bootstrap.invokeWithArguments(arguments);
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(builder);
            } catch (Error t) {
                throw t;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        // Maps a reflective lookup failure to the matching LinkageError.
        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError that is already the cause is returned as is. Otherwise the error type
            // is picked from the exception type, and IncompatibleClassChangeError is the default.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }

            LinkageError res = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                res = new IllegalAccessError(e.getMessage());
            }

            if (e instanceof NoSuchMethodException) {
                res = new NoSuchMethodError(e.getMessage());
            }

            if (e instanceof NoSuchFieldException) {
                res = new NoSuchFieldError(e.getMessage());
            }

            // Keeps the underlying cause when there is one and falls back to the reflective
            // exception itself.
            res.initCause(e.getCause() == null ? e : e.getCause());
            return res;
        }

        /**
         * The unchecked cast to T is erased, so any Throwable is thrown as it is while the
         * compiler treats it as unchecked. The RuntimeException return type lets callers write
         * throw in front of the call.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

  /**
   * Links cell 0 with the constructor body handle and invokes it on the new instance. It runs
   * after $$robo$init in the constructor.
   */
  private static void invokeConstructorSite(AbstractLoadingCache instance) {
        Linkage cell = Linkage.cells.get(0);
        if (cell == null) {
            try {
                cell = Linkage.keep(0, Linkage.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", MethodType.methodType(void.class, AbstractLoadingCache.class), constructorHandle(), 0), null);
            } catch (LinkageError e) {
        cell = Linkage.keep(0, null, e);
            }
        }
    try {
      ((CallSite) cell.get()).getTarget().invokeExact(instance);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
    }

    /**
     * Caches the handle to InvokeDynamicSupport.bootstrap in cell 1. Every method site shares it,
     * so a failed lookup here makes every site fail.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage cell = Linkage.cells.get(1);
        if (cell == null) {
            try {
                cell = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class)), null);
            } catch (ReflectiveOperationException e) {
        cell = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
        cell = Linkage.keep(1, null, e);
            }
        }
    return (java.lang.invoke.MethodHandle) cell.get();
    }

    /**
     * Resolves the private constructor body as a (AbstractLoadingCache)void handle for cell 2.
     */
    private static MethodHandle constructorHandle() {
        Linkage cell = Linkage.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage.keep(2, MethodHandles.lookup().findSpecial(AbstractLoadingCache.class, "$$robo$$android_media_internal_guava_common_cache_AbstractLoadingCache$__constructor__", MethodType.methodType(void.class), AbstractLoadingCache.class), null);
            } catch (ReflectiveOperationException e) {
        cell = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
        cell = Linkage.keep(2, null, e);
            }
        }
    return (java.lang.invoke.MethodHandle) cell.get();
    }
  }
