/*
 * Builds a soft reference that the garbage collector enqueues on the internal queue of a
 * FinalizableReferenceQueue, and runs the rest of its setup through method-handle call sites from
 * Robolectric's InvokeDynamicSupport. The full constructor first attaches per-instance data
 * through the call site made by bootstrapInit. It then runs the private constructor body through
 * the call site made by bootstrap, which is handed a direct handle to that body. Each call site
 * and handle is linked lazily, at most once, into the shared Linkage cells, and so is any linkage
 * error, so later constructions reuse the result or rethrow the error.
 */
package android.media.internal.guava_common.base;

import android.media.internal.guava_common.annotations.GwtIncompatible;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Soft reference with a {@code finalizeReferent()} method which is automatically invoked after the
 * garbage collector reclaims the reference.
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class FinalizableSoftReference<T> extends SoftReference<T>
    implements FinalizableReference, ShadowedObject {
  /**
   * Per-instance data from initRoboData; every constructor fills it right after super, and
   * $$robo$getData hands it out.
   */
  public transient Object __robo_data__;

  /**
   * Constructor body run by the call site in invokeConstructor; referent may be null and is
   * unused, since super already registered this reference with queue.queue.
   */
  private void $$robo$$android_media_internal_guava_common_base_FinalizableSoftReference$__constructor__(@CheckForNull T referent, FinalizableReferenceQueue queue) {
    queue.cleanUp();
  }

  private void __constructor__(T referent, FinalizableReferenceQueue queue) {
    $$robo$$android_media_internal_guava_common_base_FinalizableSoftReference$__constructor__(referent, queue);
  }

  /**
   * Constructs a new finalizable soft reference.
   *
   * @param referent to softly reference
   * @param queue that should finalize the referent
   */
  protected FinalizableSoftReference(T referent, FinalizableReferenceQueue queue) {
    // Passing queue.queue makes the collector enqueue this reference there once it clears the
    // referent; a null queue throws NullPointerException here, before any linking.
    super(referent, queue.queue);
    // Data is attached before the body runs, so it is already present while queue.cleanUp()
    // executes.
    $$robo$init();
    // A linkage failure cached earlier is rethrown here on every later construction.
    invokeConstructor(this, referent, queue);
  }

  /**
   * No referent and no queue: only the data is set up, the body never runs and the reference is
   * never enqueued.
   */
  public FinalizableSoftReference() {
    super(null);
    $$robo$init();
  }

  protected void $$robo$init() {
    // The guard keeps the first data on repeat calls instead of asking the call site again.
    if (__robo_data__ == null) {
      __robo_data__ = initRoboData(this);
    }
  }

  public Object $$robo$getData() {
    return __robo_data__;
  }

  // Runs the constructor body through the call site linked by InvokeDynamicSupport.bootstrap.
  private static void invokeConstructor(FinalizableSoftReference instance, Object referent, FinalizableReferenceQueue queue) {
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        // Arguments follow bootstrapType: lookup, the name "__constructor__", constructorType, the
        // body handle and the int 0; if threads race, keep stores only the first result.
        linked = Linkage.keep(0,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0),
            null);
      } catch (LinkageError error) {
        // Failures from bootstrapHandle or constructorHandle reach here as LinkageError, because
        // their cached get() rethrows them, so they end up cached in cell 0 too.
        linked = Linkage.keep(0, null, error);
      }
    }
    // invokeExact needs the call's static types to equal constructorType,
    // (FinalizableSoftReference, Object, FinalizableReferenceQueue)void, which Linkage.site
    // checked when linking.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance, referent, queue);
    } catch (Throwable thrown) {
      // pass rethrows whatever the body or get() threw, checked or not, without wrapping it.
      throw Linkage.pass(thrown);
    }
  }

  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage.keep(1,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        // The reflective exception becomes the matching LinkageError so get() can throw it
        // unchecked.
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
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
    Class<?>[] parameters = {FinalizableSoftReference.class, Object.class, FinalizableReferenceQueue.class};
    return MethodType.methodType(void.class, parameters);
  }

  private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        // findSpecial with this class as caller gives a non-virtual handle to the private body and
        // prepends the receiver, turning (Object, FinalizableReferenceQueue)void into
        // constructorType.
        linked = Linkage.keep(2,
            MethodHandles.lookup()
                .findSpecial(FinalizableSoftReference.class,
                    "$$robo$$android_media_internal_guava_common_base_FinalizableSoftReference$__constructor__",
                    constructorTargetType(), FinalizableSoftReference.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType constructorTargetType() {
    Class<?>[] parameters = {Object.class, FinalizableReferenceQueue.class};
    return MethodType.methodType(void.class, parameters);
  }

  // Obtains the instance data through the call site linked by InvokeDynamicSupport.bootstrapInit.
  private static Object initRoboData(FinalizableSoftReference instance) {
    // Cells 3 and 4 mirror cells 0 and 1 for the data call site, whose bootstrap gets only lookup,
    // "initializing" and initType.
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()),
            null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      // The (Object) cast keeps the call type equal to (FinalizableSoftReference)Object, as
      // invokeExact requires.
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodHandle initBootstrapHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType initBootstrapType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType initType() {
    Class<?>[] parameters = {FinalizableSoftReference.class};
    return MethodType.methodType(Object.class, parameters);
  }

  /** Caches linked call sites and method handles, or the error that linking them raised. */
  private static final class Linkage {
    /**
     * Slots shared by all instances: 0 constructor call site, 1 bootstrap handle, 2 body handle, 3
     * data call site, 4 data bootstrap handle.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(5);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int cell, Object value, LinkageError error) {
      // First writer wins; a later value or error for the cell is dropped and the caller gets the
      // stored one.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    Object get() {
      // The same error instance is thrown each time, so linking is never retried.
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        // The result must be a CallSite whose target type equals arguments[2], the requested
        // MethodType.
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error error) {
        // Errors pass through unwrapped; other throwables become a BootstrapMethodError, which
        // callers catch as LinkageError and cache.
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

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

    static LinkageError failure(ReflectiveOperationException thrown) {
      // A LinkageError cause is returned as is; otherwise the last matching check wins, e.g. a
      // NoSuchMethodException without cause becomes a NoSuchMethodError caused by it.
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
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
      // T is inferred as RuntimeException at the call sites, so checked throwables escape
      // undeclared; the return type lets callers write throw.
      throw (T) thrown;
    }
  }
}
