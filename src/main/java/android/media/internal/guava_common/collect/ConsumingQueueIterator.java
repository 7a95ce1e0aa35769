/*
 * Drains a queue one element at a time as an iterator. Each computeNext call removes and returns
 * the head, and once the queue is empty it signals the end of data. Neither the constructor nor
 * computeNext runs its body inline. Each calls a static helper that links a call site through
 * Robolectric's InvokeDynamicSupport bootstrap and then invokes, through that site, the private
 * method holding the real body. Linkage caches these call sites and method handles in a shared
 * seven-cell array, where the first stored result per cell is reused and a linking failure is
 * replayed on later calls. $$robo$init sets up the instance data before the constructor body runs.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.annotations.GwtCompatible;
import android.media.internal.guava_common.base.Preconditions;

import com.google.errorprone.annotations.DoNotMock;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * An iterator that destructively reads from the queue using {@code queue.remove()}.
 */
@DoNotMock("This class is final. Consider either:\n"
  + "1. Using the real class.\n"
  + "2. If it's a pure data class, adding a Robolectric Builder for it.\n"
  + "3. If it cannot function on the JVM, adding or enhancing a Robolectric Shadow for it")
@ElementTypesAreNonnullByDefault
@GwtCompatible
public class ConsumingQueueIterator<T> extends AbstractIterator<T> implements ShadowedObject {
  /**
   * Per-instance data returned by the initializing call site. It is null until $$robo$init fills
   * it, and the null check there means it is filled only once.
   */
  public transient Object __robo_data__;
  /**
   * Source of elements; iteration removes what it hands out, so the queue shrinks as the iterator
   * advances.
   */
  private Queue<T> queue;

  /**
   * Real constructor body, reached only through the handle in cell 2; checkNotNull throws on a
   * null queue before anything is stored.
   */
  private void $$robo$$android_media_internal_guava_common_collect_ConsumingQueueIterator$__constructor__(Queue<T> queue) {
    this.queue = Preconditions.checkNotNull(queue);
  }

  /**
   * Real iteration step. The isEmpty test comes first so remove never runs on an empty queue,
   * where it would throw. For example, a queue holding a then b yields a, then b, then the
   * end-of-data signal, and is left empty.
   */
  @CheckForNull
  private final T $$robo$$android_media_internal_guava_common_collect_ConsumingQueueIterator$computeNext() {
    return queue.isEmpty() ? endOfData() : queue.remove();
  }

  private void __constructor__(Queue<T> queue) {
    $$robo$$android_media_internal_guava_common_collect_ConsumingQueueIterator$__constructor__(queue);
  }

  /**
   * Sets up instance data first so the object is initialized before the real body runs; the body
   * then runs through invokeConstructor rather than inline.
   */
  ConsumingQueueIterator(Queue<T> queue) {
    $$robo$init();
    invokeConstructor(this, queue);
  }

  /**
   * Goes through the call site in cell 3; the unchecked cast back to T holds because the target
   * returns an element removed from the Queue<T>.
   */
  @CheckForNull
  @Override
  public T computeNext() {
    return (T) invokeComputeNext(this);
  }

  /**
   * Only sets up instance data; queue stays unassigned because no constructor body runs here.
   */
  public ConsumingQueueIterator() {
    this.$$robo$init();
  }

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
     * Links cell 0 on first use. The bootstrap builds a site named __constructor__ of type
     * (ConsumingQueueIterator, Queue)void, aimed at the private body handle, and receives the
     * trailing 0 as its int argument. If linking throws a LinkageError, that error is cached
     * instead, so every later call rethrows it.
     */
    private static void invokeConstructor(ConsumingQueueIterator receiver, Queue queue) {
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
        // invokeExact needs the site type exactly, and rethrow lets anything the target throws,
        // checked or not, escape unchanged.
        try {
            ((CallSite) handle.get()).getTarget().invokeExact(receiver, queue);
        } catch (Throwable th) {
            throw Linkage.rethrow(th);
        }
    }

    /**
     * Looks up the static InvokeDynamicSupport.bootstrap method once and caches it in cell 1;
     * reflective failures are converted to the matching LinkageError before caching.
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
     * Mirrors bootstrap's signature (lookup, name, site type, target handle, int, returning
     * CallSite); findStatic fails if it differs.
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
     * Call-site type with the receiver first and the constructor argument second; it must equal
     * the bootstrap result's target type or makeCallSite rejects it.
     */
    private static MethodType constructorType() {
        Class<?>[] parameters = {ConsumingQueueIterator.class, Queue.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial with this class as the special caller gives a non-virtual handle to the private
     * body. That handle takes the receiver as its first argument, which is why
     * constructorHandleType lists only Queue.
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
                                                ConsumingQueueIterator.class,
                                                "$$robo$$android_media_internal_guava_common_collect_ConsumingQueueIterator$__constructor__",
                                                constructorHandleType(),
                                                ConsumingQueueIterator.class),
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
        Class<?>[] parameters = {Queue.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same pattern as invokeConstructor, with cell 3 holding the site and cell 4 its target; the
     * site returns Object, which computeNext casts to T.
     */
    private static Object invokeComputeNext(ConsumingQueueIterator receiver) {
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
            return (Object) ((CallSite) handle.get()).getTarget().invokeExact(receiver);
        } catch (Throwable th) {
            throw Linkage.rethrow(th);
        }
    }

    /**
     * Type (ConsumingQueueIterator)Object; it is also used for the initializing site, which has
     * the same receiver-in, Object-out shape.
     */
    private static MethodType computeNextSiteType() {
        Class<?>[] parameters = {ConsumingQueueIterator.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Caches in cell 4 a direct handle to the private computeNext body, failing with the matching
     * LinkageError if the lookup fails.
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
                                                ConsumingQueueIterator.class,
                                                "$$robo$$android_media_internal_guava_common_collect_ConsumingQueueIterator$computeNext",
                                                computeNextHandleType(),
                                                ConsumingQueueIterator.class),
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
     * Empty parameter list because findSpecial prepends the receiver, so the resulting handle type
     * is (ConsumingQueueIterator)Object.
     */
    private static MethodType computeNextHandleType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Links cell 5 through bootstrapInit, which takes only lookup, name and type, so no target
     * handle is passed; the returned Object becomes __robo_data__.
     */
    private static Object invokeInitializing(ConsumingQueueIterator receiver) {
        CallSite callSite;
        Linkage handle = Linkage.cells.get(5);
        if (handle == null) {
            try {
                callSite =
                        (CallSite)
                                Linkage.makeCallSite(
                                        initBootstrapHandle(), MethodHandles.lookup(), "initializing", computeNextSiteType());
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
     * Caches bootstrapInit in cell 6, as bootstrapHandle does for bootstrap in cell 1.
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

  /** Lazily linked call sites and method handles, one per cell; a linkage failure is kept and rethrown. */
  private static final class Linkage {
        /**
         * Cells 0 through 6 hold, in order: the constructor site, bootstrap, the constructor
         * target, the computeNext site, the computeNext target, the initializing site and
         * bootstrapInit; each is null until first linked.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        /**
         * Only one of the two is meaningful: error when linking failed, value otherwise.
         */
        final LinkageError error;
        final Object value;

    Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

    /**
     * compareAndSet stores only into an empty cell, so when threads race the first result wins.
     * Every caller gets that stored Linkage back, which may not be the one it built.
     */
    static Linkage remember(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

    /**
     * Throws a stored linking error on every use, so a failed link is never retried.
     */
    Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

    /**
     * args follow the bootstrap's parameter order, so args[2] is the requested MethodType; the
     * target must match it exactly because callers use invokeExact. Errors pass through as they
     * are, and any other throwable, including the ClassCastException and WrongMethodTypeException
     * thrown here, is wrapped in BootstrapMethodError.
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
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrapMethod.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

    /**
     * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as is.
     * Otherwise IncompatibleClassChangeError is the default, replaced by IllegalAccessError,
     * NoSuchMethodError or NoSuchFieldError for the matching exception. For example, a
     * NoSuchMethodException with no cause becomes a NoSuchMethodError caused by that exception.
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
     * The cast to T is erased, so any Throwable, checked ones included, is thrown unchanged; the
     * RuntimeException return type only lets callers write throw rethrow(th).
     */
    static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
