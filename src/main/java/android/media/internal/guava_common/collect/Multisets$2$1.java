/*
 * Lazily yields the entries of a multiset intersection as an AbstractIterator, one entry per
 * computeNext call. Construction and computeNext both pass through CallSites bootstrapped by
 * InvokeDynamicSupport, each aimed at a private implementation method reached through a
 * findSpecial handle. Call sites, handles and link failures sit in the nested Linkage cells at
 * fixed indexes shared by all instances, and the first value stored at an index is the one every
 * caller uses. The intersection logic walks only firstIterator and asks outer's val$multiset2 for
 * each element's count.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Entry iterator for the intersection of two multisets: each element of the first multiset with the
 * smaller of its two counts, skipping elements whose smaller count is zero.
 */
public class Multisets$2$1 extends AbstractIterator implements ShadowedObject {
  /**
   * The only entry source; elements present only in val$multiset2 are never visited, which is
   * correct for an intersection since their smaller count is zero.
   */
  Iterator firstIterator;
  /**
   * Enclosing object supplying val$multiset2, whose count for each element caps the emitted count.
   */
  Multisets$2 outer;

  private void $$robo$$android_media_internal_guava_common_collect_Multisets_2_1$__constructor__(Multisets$2 outer, Iterator iterator) {
  }

  /**
   * Intersection step: each first-iterator element gets the smaller of its own count and
   * val$multiset2's count, and elements whose result is 0 are skipped. Example: first entries a×2,
   * b×5 with val$multiset2 holding a×3 give a×2; b gives min(5, 0) = 0 and is skipped, then
   * iteration ends.
   */
  @CheckForNull
  private final Multiset.Entry $$robo$$android_media_internal_guava_common_collect_Multisets_2_1$computeNext() {
    while (firstIterator.hasNext()) {
      Multiset.Entry entry1 = (Multiset.Entry) firstIterator.next();
      Object elem = entry1.getElement();
      int count = Math.min(entry1.getCount(), outer.val$multiset2.count(elem));
      // A zero count means the element is missing from one side, so the loop moves on instead of
      // returning an empty entry.
      if (count > 0) {
        return Multisets.immutableEntry(elem, count);
      }
    }
    // Reached once firstIterator is exhausted; tells AbstractIterator to stop, and the null is not
    // handed out as an element.
    return (Multiset.Entry) endOfData();
  }

  private void __constructor__(Multisets$2 outer, Iterator iterator) {
    $$robo$$android_media_internal_guava_common_collect_Multisets_2_1$__constructor__(outer, iterator);
  }

  /**
   * Sets outer and firstIterator before super(), the init step and the constructor call site, so
   * those fields are in place for any later step.
   */
  Multisets$2$1(Multisets$2 outer, Iterator iterator) {
    this.outer = outer;
    firstIterator = iterator;
    super();
    $$robo$init();
    constructorSite(this, outer, iterator);
  }

  @Override
  @CheckForNull
  protected Multiset.Entry computeNext() {
    // Runs the intersection logic through the cached call site; exceptions from its target surface
    // unwrapped.
    return computeNextSite(this);
  }

  /**
   * Per-instance data filled by the init call site and kept out of Java serialization by
   * transient.
   */
  public transient java.lang.Object __robo_data__;

  /**
   * Runs only the init step and leaves outer and firstIterator null.
   */
  public Multisets$2$1() {
      $$robo$init();
  }

  @Override
  protected void $$robo$init() {
    // Guarded by a null check so repeated calls keep the first result.
    if (__robo_data__ == null) __robo_data__ = initSite(this);
  }

  @Override
  public java.lang.Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Cell 0 holds the constructor call site, linked once from the bootstrap, the lookup, the name,
   * constructorType() and the handle to the private constructor body.
   */
  private static void constructorSite(Multisets$2$1 instance, Multisets$2 outer, Iterator iterator) {
    Linkage linked = Linkage.cells.get(0);
    if (linked == null)  {
      try {
        linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorImplHandle(), 0), null);
      } catch (LinkageError error) {
        // The LinkageError is cached, so each later construction fails the same way without
        // linking again.
        linked = Linkage.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance, outer, iterator);
    } catch (Throwable $__throwable) {
        // Rethrows the target's throwable as is, even a checked one.
        throw Linkage.<java.lang.RuntimeException>pass($__throwable);
    }
  }

  /**
   * Cell 1 caches the handle to InvokeDynamicSupport.bootstrap, used by both the constructor and
   * computeNext sites.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null)  {
      try {
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        // Linkage.failure converts the reflective exception into a LinkageError so only errors are
        // ever cached.
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class);
  }

  private static MethodType constructorType() {
    return MethodType.methodType(void.class, Multisets$2$1.class, Multisets$2.class, Iterator.class);
  }

  private static MethodHandle constructorImplHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null)  {
      try {
        // The handle is resolved with this class as the special caller, so it binds to its own
        // private constructor body.
        linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(Multisets$2$1.class, "$$robo$$android_media_internal_guava_common_collect_Multisets_2_1$__constructor__", constructorImplType(), Multisets$2$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType constructorImplType() {
    return MethodType.methodType(void.class, Multisets$2.class, Iterator.class);
  }

  /**
   * Cell 3 caches the computeNext site and cell 4 its target handle; the site's type is the
   * instance in and the entry out.
   */
  private static  Multiset.Entry computeNextSite(Multisets$2$1 instance) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null)  {
      try {
        linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "computeNext", computeNextType(), computeNextImplHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
       return(Multiset.Entry) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable $__throwable) {
        throw Linkage.<java.lang.RuntimeException>pass($__throwable);
    }
  }

  private static MethodType computeNextType() {
    return MethodType.methodType(Multiset.Entry.class, Multisets$2$1.class);
  }

  private static MethodHandle computeNextImplHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null)  {
      try {
        linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(Multisets$2$1.class, "$$robo$$android_media_internal_guava_common_collect_Multisets_2_1$computeNext", computeNextImplType(), Multisets$2$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType computeNextImplType() {
    return MethodType.methodType(Multiset.Entry.class);
  }

  /**
   * Cells 5 and 6 serve the init site, bootstrapped through InvokeDynamicSupport.bootstrapInit
   * with just lookup, name and type.
   */
  private static java.lang.Object initSite(Multisets$2$1 instance) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null)  {
      try {
        linked = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }
    try {
       return(java.lang.Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable $__throwable) {
        throw Linkage.<java.lang.RuntimeException>pass($__throwable);
    }
  }

  private static MethodHandle initBootstrapHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null)  {
      try {
        linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType initBootstrapType() {
    return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
  }

  private static MethodType initType() {
    return MethodType.methodType(java.lang.Object.class, Multisets$2$1.class);
  }

  /**
   * Either a linked value or the error from linking it; get() returns the value or throws the
   * error.
   */
  private static final class Linkage {
    final Object value;
    final LinkageError error;
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    /**
     * Seven static slots, indexes 0 to 6, shared by every instance of this class.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
    static Linkage keep(int i, Object value, LinkageError error) {
      // Only the first Linkage put at an index is kept; a thread that loses the race gets back the
      // stored one, so all callers agree.
      cells.compareAndSet(i, null, new Linkage(value, error));
      return cells.get(i);
    }
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }
    /**
     * The bootstrap's arguments are lookup, name, type and extras, so arguments[2] is the type the
     * returned site's target must match exactly.
     */
    static Object site(MethodHandle bootstrap, Object ... arguments) {
      try {
        java.lang.Object $__result = bootstrap.invokeWithArguments(arguments);
        if (!($__result instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) $__result).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return $__result;
      } catch (java.lang.Error $__bcErr) {
        throw $__bcErr;
      } catch (java.lang.Throwable $__bcEx) {
        throw new BootstrapMethodError($__bcEx);
      }
    }
    /**
     * Links a constant: requires a bootstrap whose first of at least two parameters is a Lookup,
     * then casts its result through an identity handle of the class in arguments[2].
     */
    static Object constant(MethodHandle bootstrap, Object ... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (java.lang.Error $__bcErr) {
        throw $__bcErr;
      } catch (java.lang.Throwable $__bcEx) {
        throw new BootstrapMethodError($__bcEx);
      }
    }
    /**
     * An existing LinkageError cause is reused; otherwise the exception kind picks
     * IllegalAccessError, NoSuchMethodError, NoSuchFieldError or, by default,
     * IncompatibleClassChangeError, with the inner cause or the exception itself as cause.
     */
    static LinkageError failure(ReflectiveOperationException cause) {
      if (cause.getCause() instanceof LinkageError) {
        return (LinkageError)cause.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
      if (cause instanceof IllegalAccessException) {
        error = new IllegalAccessError(cause.getMessage());
      }
      if (cause instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(cause.getMessage());
      }
      if (cause instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(cause.getMessage());
      }
      error.initCause(cause.getCause() == null ? cause : cause.getCause());
      return error;
    }
    /**
     * Rethrows any throwable unchanged; the RuntimeException return type only lets call sites be
     * written as throw pass(...).
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(java.lang.Throwable exception) throws T {
      throw (T)exception;
    }
  }
}
