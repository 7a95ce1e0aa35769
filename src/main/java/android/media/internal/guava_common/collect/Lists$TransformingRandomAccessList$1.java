/*
 * Presents each element of a backing list iterator after passing it through the enclosing list's
 * function, with both construction and the transform step dispatched through Robolectric call
 * sites. The constructor stores the enclosing list, fills the per-instance data through
 * $$robo$init, and then runs the constructor hook through site$0. transform goes through site$1 to
 * the private method that applies outer.function. Each site$N bootstraps its CallSite from
 * InvokeDynamicSupport on first use and keeps it in a static Linkage$ slot. Later calls from every
 * instance reuse that slot.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Lists$TransformingRandomAccessList$1 extends TransformedListIterator implements ShadowedObject {
  public transient Object __robo_data__;
  Lists.TransformingRandomAccessList outer;

  private void $$robo$$android_media_internal_guava_common_collect_Lists_TransformingRandomAccessList_1$__constructor__(
      Lists.TransformingRandomAccessList outer, ListIterator backingIterator) {
  }

  /**
   * This is the target that call site 3 invokes; it reads outer, so outer must already be set
   * before any element is transformed.
   */
  private final Object $$robo$$android_media_internal_guava_common_collect_Lists_TransformingRandomAccessList_1$transform(Object from) {
    return outer.function.apply(from);
  }

  private void __constructor__(Lists.TransformingRandomAccessList list, ListIterator iterator) {
    $$robo$$android_media_internal_guava_common_collect_Lists_TransformingRandomAccessList_1$__constructor__(list, iterator);
  }

  Lists$TransformingRandomAccessList$1(
      Lists.TransformingRandomAccessList list, ListIterator backingIterator) {
    super(backingIterator);
    outer = list;
    this.$$robo$init();
    // The three values are passed in the order type$1 declares them, because invokeExact fails
    // unless the call's type matches exactly.
    site$0(this, list, backingIterator);
  }

  @Override
  Object transform(Object from) {
    return site$1(this, from);
  }

  public Lists$TransformingRandomAccessList$1() {
    super();
    this.$$robo$init();
  }

  @Override
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = site$2(this);
    }
  }

  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }

  private static void site$0(Lists$TransformingRandomAccessList$1 instance, Lists.TransformingRandomAccessList list,
      ListIterator iterator) {
    Linkage$ linked = Linkage$.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage$.keep(0,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0),
            null);
      } catch (LinkageError error) {
        // A linking failure is cached like a success, so every later construction rethrows the
        // same error from get() without relinking.
        linked = Linkage$.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance, list, iterator);
    } catch (Throwable thrown) {
      // pass rethrows the target's exception unchanged, checked or not; its RuntimeException
      // return type only lets this be written as a throw.
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodHandle handle$0() {
    Linkage$ linked = Linkage$.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage$.keep(1,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(1, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * The five parameters match what site$0 and site$1 hand over: lookup, member name, call type,
   * target handle and the int 0.
   */
  private static MethodType type$0() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
        int.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType type$1() {
    Class<?>[] parameters = {Lists$TransformingRandomAccessList$1.class, Lists.TransformingRandomAccessList.class,
        ListIterator.class};
    return MethodType.methodType(void.class, parameters);
  }

  private static MethodHandle handle$1() {
    Linkage$ linked = Linkage$.cells.get(2);
    if (linked == null) {
      try {
        // findSpecial with this class as caller binds the private method without virtual dispatch
        // and prepends the receiver, so type$2 (list, iterator)void becomes (instance, list,
        // iterator)void, which equals type$1.
        linked = Linkage$.keep(2,
            MethodHandles.lookup()
              .findSpecial(Lists$TransformingRandomAccessList$1.class,
                "$$robo$$android_media_internal_guava_common_collect_Lists_TransformingRandomAccessList_1$__constructor__",
                type$2(), Lists$TransformingRandomAccessList$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(2, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType type$2() {
    Class<?>[] parameters = {Lists.TransformingRandomAccessList.class, ListIterator.class};
    return MethodType.methodType(void.class, parameters);
  }

  private static Object site$1(Lists$TransformingRandomAccessList$1 instance, Object from) {
    Linkage$ linked = Linkage$.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage$.keep(3,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "transform", type$3(), handle$2(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(3, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance, from);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$3() {
    Class<?>[] parameters = {Lists$TransformingRandomAccessList$1.class, Object.class};
    return MethodType.methodType(Object.class, parameters);
  }

  private static MethodHandle handle$2() {
    Linkage$ linked = Linkage$.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage$.keep(4,
            MethodHandles.lookup()
              .findSpecial(Lists$TransformingRandomAccessList$1.class,
                "$$robo$$android_media_internal_guava_common_collect_Lists_TransformingRandomAccessList_1$transform",
                type$4(), Lists$TransformingRandomAccessList$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(4, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * After findSpecial prepends the receiver, (Object)Object becomes (instance, Object)Object, the
   * type$3 that call site 3 must have.
   */
  private static MethodType type$4() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(Object.class, parameters);
  }

  private static Object site$2(Lists$TransformingRandomAccessList$1 instance) {
    Linkage$ linked = Linkage$.cells.get(5);
    if (linked == null) {
      try {
        // The three-argument bootstrapInit takes the name "initializing" and type$6, so the site
        // maps an instance to the value stored in __robo_data__.
        linked = Linkage$.keep(5, Linkage$.site(handle$3(), MethodHandles.lookup(), "initializing", type$6()),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(5, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodHandle handle$3() {
    Linkage$ linked = Linkage$.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage$.keep(6,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$5()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(6, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(6, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType type$5() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType type$6() {
    Class<?>[] parameters = {Lists$TransformingRandomAccessList$1.class};
    return MethodType.methodType(Object.class, parameters);
  }

  /** Caches each linked call site or handle, or the error met while linking it, in its own slot. */
  private static final class Linkage$ {
    /**
     * Slots 0, 3 and 5 hold call sites, 1 and 6 hold bootstrap handles, and 2 and 4 hold target
     * handles.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage$ keep(int cell, Object value, LinkageError error) {
      // compareAndSet stores only into an empty slot, and the re-read returns whatever is there.
      // Two threads that link one slot at once therefore both continue with the first entry
      // stored.
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        // arguments[2] is the expected call type; a target of another type would break the later
        // invokeExact, so it is rejected here.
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
        // The bootstrap must take at least two parameters and must take a Lookup first. Its result
        // then goes through an identity handle for the class in arguments[2], so a value of the
        // wrong type ends as a BootstrapMethodError.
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
      // A LinkageError already carried as the cause is returned as is. Otherwise the exception
      // type picks the error: NoSuchMethodException becomes NoSuchMethodError with the same
      // message, while an unmatched type, such as ClassNotFoundException, becomes
      // IncompatibleClassChangeError.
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

    // Rethrows any throwable unchecked.
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // The cast to T is erased, so the throwable leaves unchanged and the method never returns
      // normally.
      throw (T) thrown;
    }
  }
}
