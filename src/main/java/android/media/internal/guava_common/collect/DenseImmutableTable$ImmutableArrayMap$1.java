/*
 * Iterates the present entries of an array-backed map by position. computeNext resumes after the
 * last slot it returned, skips slots whose value is null, and returns an immutable entry for the
 * next present one. Once the index reaches the key count, it signals end of data. The constructor
 * stores the map, sets up instance data, then runs a body that fixes the start index and the
 * bound. Both the constructor and computeNext run their bodies through call sites linked via
 * InvokeDynamicSupport and cached in Linkage's seven cells, with linking errors cached and
 * rethrown.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Raw-typed iterator whose elements are Map.Entry objects built from the map's keys and non-null
 * values.
 */
public class DenseImmutableTable$ImmutableArrayMap$1 extends AbstractIterator implements ShadowedObject {
  public transient Object __robo_data__;
  /**
   * Slot examined last; it starts at -1 so the first computeNext, which increments before reading,
   * begins at slot 0.
   */
  private int index;
  /**
   * Exclusive upper bound, taken from the size of the map's keyToIndex when the body runs; slots
   * at or past it are never read.
   */
  private int maxIndex;
  /**
   * Assigned by the public constructor itself before the real body runs, because that body reads
   * this.map rather than its parameter.
   */
  DenseImmutableTable.ImmutableArrayMap map;

  /**
   * Real constructor body, reached only through the handle in cell 2; it reads keyToIndex through
   * the field, so map must already be set.
   */
  private void $$robo$$android_media_internal_guava_common_collect_DenseImmutableTable_ImmutableArrayMap_1$__constructor__(DenseImmutableTable.ImmutableArrayMap map) {
    this.index = -1;
    this.maxIndex = this.map.keyToIndex().size();
  }

  /** Skips absent values and returns the next present key/value pair. */
  @CheckForNull
  private final Map.Entry $$robo$$android_media_internal_guava_common_collect_DenseImmutableTable_ImmutableArrayMap_1$computeNext() {
    // Steps past the slot returned last time; without it the same entry would come back forever.
    // With maxIndex 3 and values null, v, null, the first call skips slot 0 and returns (key at 1,
    // v). The next call starts at slot 2, skips it, reaches 3 and ends.
    this.index++;
    for (; this.index < this.maxIndex; this.index++) {
      Object value = this.map.getValue(this.index);
      if (value != null) {
        Object key = this.map.getKey(this.index);
        return Maps.immutableEntry(key, value);
      }
    }
    // Reached when no present value remains; index is left at maxIndex, so any further scan finds
    // nothing.
    return (Map.Entry) endOfData();
  }

  private void __constructor__(DenseImmutableTable.ImmutableArrayMap map) {
    $$robo$$android_media_internal_guava_common_collect_DenseImmutableTable_ImmutableArrayMap_1$__constructor__(map);
  }

  /**
   * Assigns map before $$robo$init and the linked body, since the body reads the field.
   */
  DenseImmutableTable$ImmutableArrayMap$1(DenseImmutableTable.ImmutableArrayMap map) {
    this.map = map;
    $$robo$init();
    invokeConstructor(this, map);
  }

  /**
   * Delegates to the call site in cell 3, whose target is the private scanning method.
   */
  @Override
  @CheckForNull
  protected Map.Entry computeNext() {
    return invokeComputeNext(this);
  }

  /**
   * Leaves map null and both counters at zero; only the instance data is set up.
   */
  public DenseImmutableTable$ImmutableArrayMap$1() {
    $$robo$init();
  }

    /**
     * Fills __robo_data__ once; the null check keeps a second call from replacing it.
     */
    @Override
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    @Override
    public Object $$robo$getData() {
      return __robo_data__;
  }

    /**
     * Links cell 0 on first use through InvokeDynamicSupport.bootstrap. The site is named
     * __constructor__ with type (iterator, ImmutableArrayMap)void, and the private body handle and
     * int 0 are passed as extra bootstrap arguments. If linking fails, the LinkageError is cached
     * instead and rethrown on each later call.
     */
    private static void invokeConstructor(DenseImmutableTable$ImmutableArrayMap$1 receiver, DenseImmutableTable.ImmutableArrayMap map) {
        CallSite callSite;
        Linkage handle = Linkage.cells.get(0);
        if (handle == null) {
            try {
                callSite =
                        (CallSite)
                                Linkage.makeCallSite(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "__constructor__",
                                        constructorType(),
                                        constructorHandle(),
                                        0);
                handle = Linkage.remember(0, callSite, null);
            } catch (LinkageError error) {
                handle = Linkage.remember(0, null, error);
            }
        }
        // rethrow passes any throwable from the body through unchanged, without wrapping.
        try {
            ((CallSite) handle.get()).getTarget().invokeExact(receiver, map);
        } catch (Throwable th) {
            throw Linkage.rethrow(th);
        }
    }

    /**
     * Finds and caches the static bootstrap method in cell 1, converting reflective failures to
     * LinkageErrors before caching.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage handle = Linkage.cells.get(1);
        if (handle == null) {
            try {
                handle =
                        Linkage.remember(
                                1,
                                MethodHandles.lookup()
                                        .findStatic(
                                                InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                                null);
            } catch (ReflectiveOperationException error) {
                handle = Linkage.remember(1, null, Linkage.toLinkageError(error));
            } catch (LinkageError error) {
                handle = Linkage.remember(1, null, error);
            }
        }
        return (MethodHandle) handle.get();
    }

    /**
     * Must match bootstrap's parameter list exactly, or findStatic fails and cell 1 holds the
     * error.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {
                MethodHandles.Lookup.class,
                String.class,
                MethodType.class,
                MethodHandle.class,
                int.class
        };
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Site type with the receiver first and the map second, matching the invokeExact call;
     * makeCallSite rejects a target of any other type.
     */
    private static MethodType constructorType() {
        Class<?>[] parameters = {DenseImmutableTable$ImmutableArrayMap$1.class, DenseImmutableTable.ImmutableArrayMap.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial with this class as the caller yields a direct, non-virtual handle to the private
     * body, with the receiver prepended to constructorHandleType's single parameter.
     */
    private static MethodHandle constructorHandle() {
        Linkage handle = Linkage.cells.get(2);
        if (handle == null) {
            try {
                handle =
                        Linkage.remember(
                                2,
                                MethodHandles.lookup()
                                        .findSpecial(
                                                DenseImmutableTable$ImmutableArrayMap$1.class,
                                                "$$robo$$android_media_internal_guava_common_collect_DenseImmutableTable_ImmutableArrayMap_1$__constructor__",
                                                constructorHandleType(),
                                                DenseImmutableTable$ImmutableArrayMap$1.class),
                                null);
            } catch (ReflectiveOperationException error) {
                handle = Linkage.remember(2, null, Linkage.toLinkageError(error));
            } catch (LinkageError error) {
                handle = Linkage.remember(2, null, error);
            }
        }
        return (MethodHandle) handle.get();
    }

    private static MethodType constructorHandleType() {
        Class<?>[] parameters = {DenseImmutableTable.ImmutableArrayMap.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 3 holds the call site and cell 4 its target; invokeExact needs the site type
     * (iterator)Map.Entry, so the result is cast to Map.Entry.
     */
    private static Map.Entry invokeComputeNext(DenseImmutableTable$ImmutableArrayMap$1 receiver) {
        CallSite callSite;
        Linkage handle = Linkage.cells.get(3);
        if (handle == null) {
            try {
                callSite =
                        (CallSite)
                                Linkage.makeCallSite(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "computeNext",
                                        computeNextSiteType(),
                                        computeNextHandle(),
                                        0);
                handle = Linkage.remember(3, callSite, null);
            } catch (LinkageError error) {
                handle = Linkage.remember(3, null, error);
            }
        }
        try {
            return (Map.Entry) ((CallSite) handle.get()).getTarget().invokeExact(receiver);
        } catch (Throwable th) {
            throw Linkage.rethrow(th);
        }
    }

    private static MethodType computeNextSiteType() {
        Class<?>[] parameters = {DenseImmutableTable$ImmutableArrayMap$1.class};
        return MethodType.methodType(Map.Entry.class, parameters);
    }

    /**
     * Caches in cell 4 a direct handle to the private scanning body; a failed lookup is stored as
     * the matching LinkageError.
     */
    private static MethodHandle computeNextHandle() {
        Linkage handle = Linkage.cells.get(4);
        if (handle == null) {
            try {
                handle =
                        Linkage.remember(
                                4,
                                MethodHandles.lookup()
                                        .findSpecial(
                                                DenseImmutableTable$ImmutableArrayMap$1.class,
                                                "$$robo$$android_media_internal_guava_common_collect_DenseImmutableTable_ImmutableArrayMap_1$computeNext",
                                                computeNextHandleType(),
                                                DenseImmutableTable$ImmutableArrayMap$1.class),
                                null);
            } catch (ReflectiveOperationException error) {
                handle = Linkage.remember(4, null, Linkage.toLinkageError(error));
            } catch (LinkageError error) {
                handle = Linkage.remember(4, null, error);
            }
        }
        return (MethodHandle) handle.get();
    }

    /**
     * No parameters here because findSpecial adds the receiver, giving (iterator)Map.Entry to
     * match computeNextSiteType.
     */
    private static MethodType computeNextHandleType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Map.Entry.class, parameters);
    }

    /**
     * Uses bootstrapInit, which takes only lookup, name and type, so no target handle is passed;
     * the Object result becomes __robo_data__.
     */
    private static Object invokeInitializing(DenseImmutableTable$ImmutableArrayMap$1 receiver) {
        CallSite callSite;
        Linkage handle = Linkage.cells.get(5);
        if (handle == null) {
            try {
                callSite =
                        (CallSite)
                                Linkage.makeCallSite(
                                        initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType());
                handle = Linkage.remember(5, callSite, null);
            } catch (LinkageError error) {
                handle = Linkage.remember(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) handle.get()).getTarget().invokeExact(receiver);
        } catch (Throwable th) {
            throw Linkage.rethrow(th);
        }
    }

    /**
     * Caches bootstrapInit in cell 6, the same way cell 1 holds bootstrap.
     */
    private static MethodHandle initBootstrapHandle() {
        Linkage handle = Linkage.cells.get(6);
        if (handle == null) {
            try {
                handle =
                        Linkage.remember(
                                6,
                                MethodHandles.lookup()
                                        .findStatic(
                                                InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()),
                                null);
            } catch (ReflectiveOperationException error) {
                handle = Linkage.remember(6, null, Linkage.toLinkageError(error));
            } catch (LinkageError error) {
                handle = Linkage.remember(6, null, error);
            }
        }
        return (MethodHandle) handle.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Receiver in, Object out; makeCallSite checks the initializing target against this type.
     */
    private static MethodType initSiteType() {
        Class<?>[] parameters = {DenseImmutableTable$ImmutableArrayMap$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

  /** Lazily linked call sites and method handles, one per cell; a linkage failure is kept and rethrown. */
  private static final class Linkage {
        /**
         * Seven cells, one per site or handle above: the constructor site, bootstrap, the
         * constructor target, the computeNext site, the computeNext target, the initializing site
         * and bootstrapInit.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        /**
         * Set when linking failed; value is then null and get throws this instead.
         */
        final LinkageError error;
        final Object value;

    Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

    /**
     * Stores only if the cell is still empty, so concurrent linkers all end up using the first
     * Linkage stored.
     */
    static Linkage remember(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return (Linkage) cells.get(index);
        }

    /**
     * Replays a cached linking error on every call, so a failed cell never retries.
     */
    Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

    /**
     * args[2] is the requested site type, given the bootstrap's argument order, and the target
     * must match it because callers use invokeExact. Errors propagate as they are, and other
     * throwables, including the two thrown here, become a BootstrapMethodError.
     */
    static Object makeCallSite(MethodHandle bootstrapMethod, Object... args) {
            try {
                Object result = bootstrapMethod.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (((CallSite) result).getTarget().type().equals(args[2])) {
                    return result;
                }
                throw new WrongMethodTypeException();
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

    static Object makeConstant(MethodHandle bootstrapMethod, Object... args) {
            try {
                if (bootstrapMethod.type().parameterCount() < 2
                        || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) args[2]).invoke(bootstrapMethod.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

    /**
     * Turns a reflective failure into a LinkageError. For example, an IllegalAccessException whose
     * cause is a LinkageError yields that cause directly. The same exception with no cause yields
     * an IllegalAccessError whose cause is the exception itself. Unmatched types fall back to
     * IncompatibleClassChangeError.
     */
    static LinkageError toLinkageError(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                result = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(e.getMessage());
            }
            result.initCause(e.getCause() == null ? e : e.getCause());
            return result;
        }

    /**
     * The erased cast throws any Throwable, checked or not, unchanged; declaring RuntimeException
     * lets callers write throw rethrow(th).
     */
    static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
