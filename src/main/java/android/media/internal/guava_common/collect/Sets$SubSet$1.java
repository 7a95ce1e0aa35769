/*
 * Iterates over the members of a subset chosen by a bit mask: bit i of the mask selects element i
 * of the input set's key list, and elements come out in ascending bit order. The public
 * constructor, hasNext and next do no work themselves; each goes through a CallSite built by
 * InvokeDynamicSupport.bootstrap, whose target is the matching private implementation method. Call
 * sites and method handles are cached per slot in the shared static Linkage.cells array, so the
 * first call links and later calls reuse the result. A link failure is stored and rethrown on
 * every later call.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.NoSuchElementException;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Sets$SubSet$1 extends UnmodifiableIterator implements ShadowedObject {

  /**
   * List view of the input set's keys; bit i of remainingSetBits maps to elements.get(i).
   */
  ImmutableList elements;
  /**
   * Bits not yet returned; next clears one per call, so hasNext turns false once all are cleared.
   */
  int remainingSetBits;
  Sets.SubSet subSet;

  /**
   * Runs through constructorSite after the constructor has stored subSet; it reads this.subSet
   * rather than its parameter, so that assignment must come first.
   */
  private void $$robo$$android_media_internal_guava_common_collect_Sets_SubSet_1$__constructor__(Sets.SubSet set) {
    elements = this.subSet.inputSet.keySet().asList();
    remainingSetBits = this.subSet.mask;
  }

  private final boolean $$robo$$android_media_internal_guava_common_collect_Sets_SubSet_1$hasNext(
      ) {
    return remainingSetBits != 0;
  }

  private final Object $$robo$$android_media_internal_guava_common_collect_Sets_SubSet_1$next() {
    // The lowest set bit gives the next index. Example: mask 0b1010 yields index 1 and then 3,
    // returning elements.get(1) and then elements.get(3).
    int index = Integer.numberOfTrailingZeros(remainingSetBits);
    // numberOfTrailingZeros returns 32 only for zero, meaning no bits remain.
    if (index == 32) {
      throw new NoSuchElementException();
    }

    // Clear the bit just used so the following call finds the next higher one.
    remainingSetBits &= ~(1 << index);
    return elements.get(index);
  }

  private void __constructor__(Sets.SubSet set) {
    $$robo$$android_media_internal_guava_common_collect_Sets_SubSet_1$__constructor__(set);
  }

  /**
   * subSet is assigned before the constructor site runs because the implementation reads that
   * field.
   */
  Sets$SubSet$1(Sets.SubSet set) {
    this.subSet = set;
    $$robo$init();
    constructorSite(this, set);
  }

  @Override
  public boolean hasNext() {
    return hasNextSite(this);
  }

  @Override
  public Object next() {
    return nextSite(this);
  }

  /**
   * Leaves elements, remainingSetBits and subSet at their default values; only the data slot is
   * filled.
   */
  public Sets$SubSet$1() {
    $$robo$init();
  }

  public transient Object __robo_data__;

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
   * Links cell 0 on first use: bootstrap gets the name, the call type (receiver, SubSet) and the
   * private implementation handle. If linking throws, the error is cached, so each later call
   * rethrows it.
   */
  private static void constructorSite(android.media.internal.guava_common.collect.Sets$SubSet$1 recv, android.media.internal.guava_common.collect.Sets.SubSet set) {
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(
            0,
            Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0),
            null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(0, null, e);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(recv, set);
    } catch (Throwable t) {
      // pass rethrows whatever the target threw unchanged, checked or not.
      throw Linkage.pass(t);
    }
  }

  private static MethodHandle bootstrapHandle() {
    Linkage linkage = Linkage.cells.get(1);
    if (linkage == null) {
      try {
        // Cell 1 holds the handle to InvokeDynamicSupport.bootstrap, which the constructor,
        // hasNext and next sites share.
        linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        // Reflective lookup failures are turned into the matching LinkageError before being
        // cached.
        linkage = Linkage.keep(1, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(1, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType bootstrapType() {
    Class[] jparams = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
    return MethodType.methodType(CallSite.class, jparams);
  }

  private static MethodType constructorType() {
    Class[] jparams = { android.media.internal.guava_common.collect.Sets$SubSet$1.class, android.media.internal.guava_common.collect.Sets.SubSet.class };
    return MethodType.methodType(void.class, jparams);
  }

  private static MethodHandle constructorHandle() {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        // findSpecial binds the private method without virtual dispatch; the handle takes the
        // receiver first, so its type matches constructorType.
        linkage = Linkage.keep(
            2,
            MethodHandles.lookup().findSpecial(android.media.internal.guava_common.collect.Sets$SubSet$1.class, "$$robo$$android_media_internal_guava_common_collect_Sets_SubSet_1$__constructor__",
                constructorImplType(), android.media.internal.guava_common.collect.Sets$SubSet$1.class),
            null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(2, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(2, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType constructorImplType() {
    Class[] jparams = {  android.media.internal.guava_common.collect.Sets.SubSet.class };
    return MethodType.methodType(void.class, jparams);
  }

  /**
   * Same linking pattern as constructorSite, using cell 3 for the site and cell 4 for the hasNext
   * implementation handle.
   */
  private static boolean hasNextSite(android.media.internal.guava_common.collect.Sets$SubSet$1 recv) {
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(
            3,
            Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "hasNext", hasNextType(), hasNextHandle(), 0),
            null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(3, null, e);
      }
    }
    try {
      return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(recv);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType hasNextType() {
    Class[] jparams = { android.media.internal.guava_common.collect.Sets$SubSet$1.class };
    return MethodType.methodType(boolean.class, jparams);
  }

  private static MethodHandle hasNextHandle() {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(
            4,
            MethodHandles.lookup().findSpecial(android.media.internal.guava_common.collect.Sets$SubSet$1.class, "$$robo$$android_media_internal_guava_common_collect_Sets_SubSet_1$hasNext",
                hasNextImplType(), android.media.internal.guava_common.collect.Sets$SubSet$1.class),
            null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(4, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(4, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType hasNextImplType() {
    Class[] jparams = {  };
    return MethodType.methodType(boolean.class, jparams);
  }

  /**
   * Same pattern for next, using cells 5 and 6.
   */
  private static java.lang.Object nextSite(android.media.internal.guava_common.collect.Sets$SubSet$1 recv) {
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(
            5,
            Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "next", nextType(), nextHandle(), 0),
            null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(5, null, e);
      }
    }
    try {
      return (java.lang.Object) ((CallSite) linkage.get()).getTarget().invokeExact(recv);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType nextType() {
    Class[] jparams = { android.media.internal.guava_common.collect.Sets$SubSet$1.class };
    return MethodType.methodType(Object.class, jparams);
  }

  private static MethodHandle nextHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(
            6,
            MethodHandles.lookup().findSpecial(android.media.internal.guava_common.collect.Sets$SubSet$1.class, "$$robo$$android_media_internal_guava_common_collect_Sets_SubSet_1$next",
                nextImplType(), android.media.internal.guava_common.collect.Sets$SubSet$1.class),
            null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(6, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(6, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType nextImplType() {
    Class[] jparams = {  };
    return MethodType.methodType(Object.class, jparams);
  }

  /**
   * Links through bootstrapInit with the name "initializing" and no implementation handle;
   * nextType supplies the required (receiver) returning Object shape.
   */
  private static java.lang.Object initSite(android.media.internal.guava_common.collect.Sets$SubSet$1 recv) {
    Linkage linkage = Linkage.cells.get(7);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(
            7,
            Linkage.callSite(initHandle(), MethodHandles.lookup(), "initializing", nextType()),
           null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(7, null, e);
      }
    }
    try {
      return (java.lang.Object) ((CallSite) linkage.get()).getTarget().invokeExact(recv);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodHandle initHandle() {
    Linkage linkage = Linkage.cells.get(8);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(
            8,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
            null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(8, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(8, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType bootstrapInitType() {
    Class[] jparams = { MethodHandles.Lookup.class, String.class, MethodType.class };
    return MethodType.methodType(CallSite.class, jparams);
  }

  private static final class Linkage {
    /**
     * One slot per cached item, indexed 0 to 8 as used above; a slot stays null until it is first
     * linked.
     */
    static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<Linkage>(9);
    final Object value;
    final LinkageError error;

    Linkage(Object v, LinkageError err) {
      this.value = v;
      this.error = err;
    }

    static Linkage keep(int i, Object v, LinkageError err) {
      // compareAndSet keeps the first stored Linkage, so threads racing to link all end up using
      // the same value or error.
      cells.compareAndSet(i, null, new Linkage(v, err));
      return cells.get(i);
    }

    Object get() {
      // A cached failure is rethrown on every access, so a failed link is never retried.
      if (error != null) throw error;
      return value;
    }

    static Object callSite(MethodHandle handle, Object... params) {
      try {
        Object value = handle.invokeWithArguments(params);
        if (!(value instanceof CallSite)) throw new ClassCastException();
        // params[2] is the requested MethodType; the returned CallSite must have exactly that
        // target type or linking fails.
        if (!((CallSite) value).getTarget().type().equals(params[2])) throw new WrongMethodTypeException();
        return value;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle handle, Object... params) {
      try {
        if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>) params[2]).invoke(handle.invokeWithArguments(params));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static LinkageError failure(ReflectiveOperationException e) {
      // A LinkageError cause is returned as is; otherwise the exception type picks the error
      // subclass, with IncompatibleClassChangeError as the fallback.
      if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
      LinkageError t = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) t = new IllegalAccessError(e.getMessage());
      if (e instanceof NoSuchMethodException) t = new NoSuchMethodError(e.getMessage());
      if (e instanceof NoSuchFieldException) t = new NoSuchFieldError(e.getMessage());
      // The new error's cause is the exception's own cause when it has one, else the exception
      // itself.
      t.initCause(e.getCause() == null ? e : e.getCause());
      return t;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }
}
