/*
 * Iterates the union of the two sets held by the enclosing Sets$1 (val$set1 and val$set2): every
 * element of the first set, then each element of the second set that the first does not contain.
 * The constructor and computeNext do not run their bodies directly. They hand off to link helpers
 * that build a CallSite once through InvokeDynamicSupport, passing it a handle to the private
 * $$robo$$ body, and then invoke that site's target. The nested Linkage class caches each resolved
 * handle, call site or linkage error in a seven-slot atomic array, so later calls reuse the result
 * or rethrow the same error. The outer field must be set before the constructor link runs, because
 * the constructor body reads it.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.util.Iterator;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Sets$1$1 extends AbstractIterator implements ShadowedObject {
/**
 * Filled once by $$robo$init with whatever linkInit returns, and handed out unchanged by
 * $$robo$getData.
 */
public transient Object __robo_data__;

/**
 * Created from the first set when the constructor body runs, and drained before itr2 is read at
 * all.
 */
Iterator itr1;

Iterator itr2;

Sets$1 outer;

/**
 * Reads this.outer rather than its argument, so the constructor must assign outer before this body
 * is reached through the call site.
 */
private void $$robo$$android_media_internal_guava_common_collect_Sets_1_1$__constructor__(Sets$1 owner) {
        itr1 = this.outer.val$set1.iterator();
        itr2 = this.outer.val$set2.iterator();
    }

// Yields every element of the first set, then the elements of the second set that the first lacks.
@CheckForNull
private final Object $$robo$$android_media_internal_guava_common_collect_Sets_1_1$computeNext() {
        // While the first set has elements, each call returns the next one without looking at the
        // second set. For set1 {a, b} and set2 {b, c}, successive calls yield a, b, c and then the
        // end marker.
        if (itr1.hasNext()) {
            return itr1.next();
        }
        // This is a loop rather than a single check, so one call can skip any run of shared
        // elements and return the next element unique to set2.
        while (itr2.hasNext()) {
            Object e = itr2.next();
            if (!outer.val$set1.contains(e)) {
                return e;
            }
        }
        // Uses Guava's AbstractIterator end marker, which makes hasNext report false from then on.
        return endOfData();
    }

private void __constructor__(Sets$1 outer) {
        $$robo$$android_media_internal_guava_common_collect_Sets_1_1$__constructor__( outer );
    }

/**
 * The order matters: outer is assigned first, then the data slot is filled, then the linked
 * constructor body runs and creates both iterators from outer.
 */
Sets$1$1(Sets$1 outer) {
        super();
        this.outer = outer;
        this.$$robo$init();
        linkConstructor(this, outer);
    }

@Override
@CheckForNull
  protected Object computeNext() {
        return linkComputeNext(this);
    }

    /**
     * Fills only the data slot. Outer and both iterators stay null.
     */
    public Sets$1$1(){
        this.$$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check makes repeated calls harmless, so only the first call reaches linkInit.
        if( this.__robo_data__ == null ) {
            this.__robo_data__ = linkInit( this );
        }
    }



    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

private static void linkConstructor(android.media.internal.guava_common.collect.Sets$1$1 receiver, android.media.internal.guava_common.collect.Sets$1 outer) {
  // Slot 0 caches the constructor call site. If two threads race to fill it, keep makes both use
  // whichever Linkage was stored first.
  Linkage linkage = Linkage.cells.get(0);
  if (linkage == null) {
    try {
      linkage =
          Linkage.keep(
              0,
              Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "__constructor__",
                  constructorType(),
                  constructorHandle(),
                  0),
              null);
    } catch (LinkageError error) {
      // The error is cached, so every later construction rethrows this same error from get() and
      // never retries linking.
      linkage = Linkage.keep(0, null, error);
    }
  }
  try {
    ((CallSite) linkage.get()).getTarget().invokeExact(receiver, outer);
  } catch (Throwable thrown) {
    // pass rethrows the throwable unchanged, even a checked one, without wrapping it.
    throw Linkage.pass(thrown);
  }
}

/**
 * Slot 1 holds the handle for InvokeDynamicSupport.bootstrap, which is shared by the constructor
 * and computeNext sites.
 */
private static java.lang.invoke.MethodHandle bootstrapHandle() {
  Linkage linkage = Linkage.cells.get(1);
  if (linkage == null) {
    try {
      linkage =
          Linkage.keep(
              1,
              MethodHandles.lookup()
                  .findStatic(
                      InvokeDynamicSupport.class,
                      "bootstrap",
                      bootstrapType()),
              null);
    } catch (ReflectiveOperationException error) {
      // failure maps the reflective exception onto the matching LinkageError, which get() then
      // throws.
      linkage = Linkage.keep(1, null, Linkage.failure(error));
    } catch (LinkageError error) {
      linkage = Linkage.keep(1, null, error);
    }
  }
  return (java.lang.invoke.MethodHandle) linkage.get();
}

private static java.lang.invoke.MethodType bootstrapType() {
  Class<?>[] parameters =
      new Class<?>[] {
        java.lang.invoke.MethodHandles.Lookup.class,
        String.class,
        java.lang.invoke.MethodType.class,
        java.lang.invoke.MethodHandle.class,
        int.class
      };
  return java.lang.invoke.MethodType.methodType(
      java.lang.invoke.CallSite.class, parameters);
}

private static java.lang.invoke.MethodType constructorType() {
  Class<?>[] parameters =
      new Class<?>[] {
        android.media.internal.guava_common.collect.Sets$1$1.class,
        android.media.internal.guava_common.collect.Sets$1.class
      };
  return java.lang.invoke.MethodType.methodType(void.class, parameters);
}

/**
 * findSpecial with Sets$1$1 as the caller binds the private body without virtual dispatch, and
 * puts the receiver in front of the type from outerParamType.
 */
private static java.lang.invoke.MethodHandle constructorHandle() {
  Linkage linkage = Linkage.cells.get(2);
  if (linkage == null) {
    try {
      linkage =
          Linkage.keep(
              2,
              MethodHandles.lookup()
                  .findSpecial(
                      android.media.internal.guava_common.collect.Sets$1$1.class,
                      "$$robo$$android_media_internal_guava_common_collect_Sets_1_1$__constructor__",
                      outerParamType(),
                      android.media.internal.guava_common.collect.Sets$1$1.class),
              null);
    } catch (ReflectiveOperationException error) {
      linkage = Linkage.keep(2, null, Linkage.failure(error));
    } catch (LinkageError error) {
      linkage = Linkage.keep(2, null, error);
    }
  }
  return (java.lang.invoke.MethodHandle) linkage.get();
}

/**
 * This type leaves out the receiver. findSpecial adds the receiver, which yields the type
 * constructorType describes.
 */
private static java.lang.invoke.MethodType outerParamType() {
  Class<?>[] parameters =
      new Class<?>[] {android.media.internal.guava_common.collect.Sets$1.class};
  return java.lang.invoke.MethodType.methodType(void.class, parameters);
}

/**
 * Slot 3 caches the computeNext call site. It is built and checked the same way as the constructor
 * site in slot 0.
 */
private static Object linkComputeNext(android.media.internal.guava_common.collect.Sets$1$1 receiver) {
  Linkage linkage = Linkage.cells.get(3);
  if (linkage == null) {
    try {
      linkage =
          Linkage.keep(
              3,
              Linkage.site(
                  bootstrapHandle(),
                  java.lang.invoke.MethodHandles.lookup(),
                  "computeNext",
                  computeNextSiteType(),
                  computeNextHandle(),
                  0),
              null);
    } catch (LinkageError error) {
      linkage = Linkage.keep(3, null, error);
    }
  }
  try {
    return (Object) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(receiver);
  } catch (Throwable thrown) {
    throw Linkage.pass(thrown);
  }
}

/**
 * (Sets$1$1)Object. linkInit reuses it as the type of its own site.
 */
private static java.lang.invoke.MethodType computeNextSiteType() {
  Class<?>[] parameters =
      new Class<?>[] {android.media.internal.guava_common.collect.Sets$1$1.class};
  return java.lang.invoke.MethodType.methodType(Object.class, parameters);
}

private static java.lang.invoke.MethodHandle computeNextHandle() {
  Linkage linkage = Linkage.cells.get(4);
  if (linkage == null) {
    try {
      linkage =
          Linkage.keep(
              4,
              MethodHandles.lookup()
                  .findSpecial(
                      android.media.internal.guava_common.collect.Sets$1$1.class,
                      "$$robo$$android_media_internal_guava_common_collect_Sets_1_1$computeNext",
                      noArgObjectType(),
                      android.media.internal.guava_common.collect.Sets$1$1.class),
              null);
    } catch (ReflectiveOperationException error) {
      linkage = Linkage.keep(4, null, Linkage.failure(error));
    } catch (LinkageError error) {
      linkage = Linkage.keep(4, null, error);
    }
  }
  return (java.lang.invoke.MethodHandle) linkage.get();
}

private static java.lang.invoke.MethodType noArgObjectType() {
  Class<?>[] parameters = new Class<?>[] {};
  return java.lang.invoke.MethodType.methodType(Object.class, parameters);
}

/**
 * Slot 5. The init bootstrap receives only a lookup, a name and a type, with no method handle and
 * no int.
 */
private static Object linkInit(android.media.internal.guava_common.collect.Sets$1$1 receiver) {
  Linkage linkage = Linkage.cells.get(5);
  if (linkage == null) {
    try {
      linkage =
          Linkage.keep(
              5,
              Linkage.site(
                  bootstrapInitHandle(),
                  MethodHandles.lookup(),
                  "initializing",
                  computeNextSiteType()),
              null);
    } catch (LinkageError error) {
      linkage = Linkage.keep(5, null, error);
    }
  }
  try {
    return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
  } catch (Throwable thrown) {
    throw Linkage.pass(thrown);
  }
}

private static java.lang.invoke.MethodHandle bootstrapInitHandle() {
  Linkage linkage = Linkage.cells.get(6);
  if (linkage == null) {
    try {
      linkage =
          Linkage.keep(
              6,
              MethodHandles.lookup()
                  .findStatic(
                      InvokeDynamicSupport.class,
                      "bootstrapInit",
                      bootstrapInitType()),
              null);
    } catch (ReflectiveOperationException error) {
      linkage = Linkage.keep(6, null, Linkage.failure(error));
    } catch (LinkageError error) {
      linkage = Linkage.keep(6, null, error);
    }
  }
  return (java.lang.invoke.MethodHandle) linkage.get();
}

private static java.lang.invoke.MethodType bootstrapInitType() {
  Class<?>[] parameters =
      new Class<?>[] {
        java.lang.invoke.MethodHandles.Lookup.class,
        String.class,
        java.lang.invoke.MethodType.class
      };
  return java.lang.invoke.MethodType.methodType(
      java.lang.invoke.CallSite.class, parameters);
}

private static final class Linkage {
  /**
   * One slot per helper, indices 0 to 6. A null slot means that lookup has not been tried yet.
   */
  static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells =
      new java.util.concurrent.atomic.AtomicReferenceArray<>(7);

  final Object value;
  final LinkageError error;

  Linkage(Object value, LinkageError error) {
    this.value = value;
    this.error = error;
  }

  static Linkage keep(int index, Object value, LinkageError error) {
    // compareAndSet only fills an empty slot, so the first writer wins and a losing candidate is
    // discarded. Reading the slot back makes every caller return the same Linkage.
    cells.compareAndSet(index, null, new Linkage(value, error));
    return cells.get(index);
  }

  Object get() {
    if (error != null) {
      throw error;
    }
    return value;
  }

  /**
   * parameters[2] is the MethodType argument. For computeNext it is (Sets$1$1)Object, and a target
   * of any other type raises WrongMethodTypeException. Being a RuntimeException, that falls into
   * the Throwable branch and becomes a BootstrapMethodError, which the link helpers catch and
   * cache.
   */
  static Object site(java.lang.invoke.MethodHandle bootstrap, Object... parameters) {
    try {
      Object value = bootstrap.invokeWithArguments(parameters);
      if (!(value instanceof java.lang.invoke.CallSite)) {
        throw new ClassCastException();
      }
      if (!((java.lang.invoke.CallSite) value).getTarget().type().equals(parameters[2])) {
        throw new java.lang.invoke.WrongMethodTypeException();
      }
      return value;
    } catch (Error e) {
      throw e;
    } catch (Throwable thrown) {
      throw new BootstrapMethodError(thrown);
    }
  }

  /**
   * Rejects a bootstrap that does not take a Lookup first and at least two parameters. It then
   * converts the result to the class in parameters[2] through an identity handle.
   */
  static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... parameters) {
    try {
      if (bootstrap.type().parameterCount() < 2
          || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
        throw new BootstrapMethodError();
      }
      Object value = bootstrap.invokeWithArguments(parameters);
      return java.lang.invoke.MethodHandles.identity((Class<?>) parameters[2]).invoke(value);
    } catch (Error e) {
      throw e;
    } catch (Throwable thrown) {
      throw new BootstrapMethodError(thrown);
    }
  }

  static LinkageError failure(ReflectiveOperationException thrown) {
    // An existing LinkageError cause is returned as it is. Otherwise IllegalAccessException,
    // NoSuchMethodException and NoSuchFieldException map to their Error counterparts, and anything
    // else becomes IncompatibleClassChangeError.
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
    // The new error's cause is the original cause when there is one, and otherwise the reflective
    // exception itself.
    error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
    return error;
  }

  /**
   * The cast to T is erased, so any throwable escapes without being declared. The RuntimeException
   * return type only lets callers write throw in front of the call, which never completes
   * normally.
   */
  static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
}
