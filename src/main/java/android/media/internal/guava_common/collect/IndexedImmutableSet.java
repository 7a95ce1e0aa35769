/*
 * Supplies iteration, array copying and the list view for ImmutableSets that can fetch an element
 * by position through get. Iteration and copying both go through asList(), and createAsList builds
 * an IndexedImmutableSet$1 that reads from this set. iterator, copyIntoArray, createAsList and the
 * constructor each forward to a static helper that, on first use, asks Robolectric's
 * InvokeDynamicSupport.bootstrap for a CallSite, handing it the matching private $$robo$$ body,
 * and then invokes the site's target with invokeExact. Results or linkage errors are kept per slot
 * in the static Linkage.cells array, and the constructor fills __robo_data__ through $$robo$init
 * before running its own site.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.annotations.GwtCompatible;
import android.media.internal.guava_common.annotations.GwtIncompatible;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

@GwtCompatible(
    emulated = true
)
@ElementTypesAreNonnullByDefault
public abstract class IndexedImmutableSet<E> extends ImmutableSet<E> implements ShadowedObject {

  /**
   * Empty body; it exists so the constructor site has a private target to bind.
   */
  private void $$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet$__constructor__() {
  }

  /**
   * Subclasses return the element at a position; the list view's get forwards here, so the order
   * of this method is the order of iteration.
   */
  abstract E get(int index);

  private final UnmodifiableIterator<E> $$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet$iterator() {
    // Walks the list view, which reads elements through get in index order.
    return this.asList().iterator();
  }

  @GwtIncompatible
  private final int $$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet$copyIntoArray(
      Object[] dst, int offset) {
    // Copying is done by the list view; the int returned is whatever its copyIntoArray reports,
    // and dst and offset are passed through unchecked.
    return this.asList().copyIntoArray(dst, offset);
  }

  private final ImmutableList<E> $$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet$createAsList() {
    // Each call builds a new view with this set as its owner.
    return new IndexedImmutableSet$1(this);
  }

  private void __constructor__() {
    this.$$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet$__constructor__();
  }

  IndexedImmutableSet() {
    // Initialization data is filled before the constructor site runs, so the site's target can
    // already see __robo_data__.
    $$robo$init();
    callConstructor(this);
  }

  @Override
  public UnmodifiableIterator<E> iterator() {
    // Dispatches through the site in slot 3, linked with the private iterator body from slot 4.
    return callIterator(this);
  }

  @Override
  int copyIntoArray(Object[] dst, int offset) {
    return callCopyIntoArray(this, dst, offset);
  }

  @Override
  ImmutableList<E> createAsList() {
    return callCreateAsList(this);
  }

  /**
   * Links the constructor site once in slot 0 from the bootstrap handle, the lookup, the name, the
   * (IndexedImmutableSet)void type, the private body handle and 0. A LinkageError is cached, so
   * every later construction of any subclass rethrows it.
   */
  private static void callConstructor(IndexedImmutableSet instance) {
    Linkage linked = Linkage.cells.get(0);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                0,
                Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "__constructor__",
                    constructorType(),
                    privateConstructorHandle(),
                    0),
                null);
      } catch (LinkageError error) {
        linked = Linkage.keep(0, null, error);
      }
    }

    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable throwable) {
      // Rethrows whatever the target threw without wrapping it.
      throw Linkage.<RuntimeException>pass(throwable);
    }
  }

  /**
   * Resolves InvokeDynamicSupport.bootstrap once into slot 1, shared by every site helper here.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                1,
                MethodHandles.lookup()
                    .findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        // failure turns the reflective exception into a LinkageError so it can be cached and
        // rethrown the same way.
        linked = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }

    return (MethodHandle) linked.get();
  }

  /**
   * Must match bootstrap's signature exactly, otherwise findStatic fails and slot 1 keeps the
   * resulting error.
   */
  private static MethodType bootstrapType() {
    Class<?>[] parameters = new Class<?>[] {
      MethodHandles.Lookup.class,
      String.class,
      MethodType.class,
      MethodHandle.class,
      int.class
    };
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType constructorType() {
    // Only the receiver, since the constructor takes no arguments.
    Class<?>[] parameters = new Class<?>[] {IndexedImmutableSet.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * findSpecial with this class as caller binds the private constructor body itself, not an
   * override, giving type (IndexedImmutableSet)void.
   */
  private static MethodHandle privateConstructorHandle() {
    Linkage linked = Linkage.cells.get(2);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                2,
                MethodHandles.lookup()
                    .findSpecial(
                        IndexedImmutableSet.class,
                        "$$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet$__constructor__",
                        privateConstructorType(),
                        IndexedImmutableSet.class),
                null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linked = Linkage.keep(2, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }

    return (MethodHandle) linked.get();
  }

  private static MethodType privateConstructorType() {
    Class<?>[] parameters = new Class<?>[] {};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Same linking steps using slots 3 and 4; the cast keeps invokeExact's expected return type
   * UnmodifiableIterator.
   */
  private static UnmodifiableIterator callIterator(IndexedImmutableSet instance) {
    Linkage linked = Linkage.cells.get(3);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                3,
                Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "iterator",
                    iteratorType(),
                    privateIteratorHandle(),
                    0),
                null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }

    try {
      // Without this cast the call's static return type would not equal the target's type and
      // invokeExact would throw WrongMethodTypeException.
      return (UnmodifiableIterator)
          ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable throwable) {
      throw Linkage.<RuntimeException>pass(throwable);
    }
  }

  private static MethodType iteratorType() {
    Class<?>[] parameters = new Class<?>[] {IndexedImmutableSet.class};
    return MethodType.methodType(UnmodifiableIterator.class, parameters);
  }

  /**
   * Binds the private iterator body through findSpecial and caches it or its error in slot 4.
   */
  private static MethodHandle privateIteratorHandle() {
    Linkage linked = Linkage.cells.get(4);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                4,
                MethodHandles.lookup()
                    .findSpecial(
                        IndexedImmutableSet.class,
                        "$$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet$iterator",
                        privateIteratorType(),
                        IndexedImmutableSet.class),
                null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linked = Linkage.keep(4, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }

    return (MethodHandle) linked.get();
  }

  /**
   * Receiver omitted because findSpecial adds it as the first parameter.
   */
  private static MethodType privateIteratorType() {
    Class<?>[] parameters = new Class<?>[] {};
    return MethodType.methodType(UnmodifiableIterator.class, parameters);
  }

  /**
   * Links the copyIntoArray site in slot 5 with the private body from slot 6; dst and offset reach
   * the target unchanged.
   */
  private static int callCopyIntoArray(IndexedImmutableSet instance, Object[] dst, int offset) {
    Linkage linked = Linkage.cells.get(5);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                5,
                Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "copyIntoArray",
                    copyIntoArrayType(),
                    privateCopyIntoArrayHandle(),
                    0),
                null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }

    try {
      // The argument types (IndexedImmutableSet, Object[], int) and the int return must match
      // copyIntoArrayType exactly for invokeExact.
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(instance, dst, offset);
    } catch (Throwable throwable) {
      throw Linkage.<RuntimeException>pass(throwable);
    }
  }

  private static MethodType copyIntoArrayType() {
    Class<?>[] parameters = new Class<?>[] {IndexedImmutableSet.class, Object[].class, int.class};
    return MethodType.methodType(int.class, parameters);
  }

  /**
   * Binds the private copyIntoArray body, whose handle type becomes (IndexedImmutableSet,
   * Object[], int)int once the receiver is prepended.
   */
  private static MethodHandle privateCopyIntoArrayHandle() {
    Linkage linked = Linkage.cells.get(6);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                6,
                MethodHandles.lookup()
                    .findSpecial(
                        IndexedImmutableSet.class,
                        "$$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet$copyIntoArray",
                        privateCopyIntoArrayType(),
                        IndexedImmutableSet.class),
                null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linked = Linkage.keep(6, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }

    return (MethodHandle) linked.get();
  }

  private static MethodType privateCopyIntoArrayType() {
    Class<?>[] parameters = new Class<?>[] {Object[].class, int.class};
    return MethodType.methodType(int.class, parameters);
  }

  /**
   * Links the createAsList site in slot 7 with the private body from slot 8 and casts the result
   * to ImmutableList to match the declared type.
   */
  private static ImmutableList callCreateAsList(IndexedImmutableSet instance) {
    Linkage linked = Linkage.cells.get(7);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                7,
                Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "createAsList",
                    createAsListType(),
                    privateCreateAsListHandle(),
                    0),
                null);
      } catch (LinkageError error) {
        linked = Linkage.keep(7, null, error);
      }
    }

    try {
      return (ImmutableList) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable throwable) {
      throw Linkage.<RuntimeException>pass(throwable);
    }
  }

  private static MethodType createAsListType() {
    Class<?>[] parameters = new Class<?>[] {IndexedImmutableSet.class};
    return MethodType.methodType(ImmutableList.class, parameters);
  }

  /**
   * Binds the private createAsList body in slot 8; a lookup failure is stored and rethrown on
   * every call.
   */
  private static MethodHandle privateCreateAsListHandle() {
    Linkage linked = Linkage.cells.get(8);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                8,
                MethodHandles.lookup()
                    .findSpecial(
                        IndexedImmutableSet.class,
                        "$$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet$createAsList",
                        privateCreateAsListType(),
                        IndexedImmutableSet.class),
                null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linked = Linkage.keep(8, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError error) {
        linked = Linkage.keep(8, null, error);
      }
    }

    return (MethodHandle) linked.get();
  }

  private static MethodType privateCreateAsListType() {
    Class<?>[] parameters = new Class<?>[] {};
    return MethodType.methodType(ImmutableList.class, parameters);
  }
  /**
   * Per-instance data from the initializing site; stays null until $$robo$init stores a non-null
   * result, and transient so serialization skips it.
   */
  public transient Object __robo_data__;

  /**
   * Uses the three-argument bootstrapInit, so no private handle or int is passed; the site is
   * cached in slot 9.
   */
  private static Object callInitializing(IndexedImmutableSet instance) {
    Linkage linked = Linkage.cells.get(9);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                9,
                Linkage.site(
                    bootstrapInitHandle(),
                    MethodHandles.lookup(),
                    "initializing",
                    initializingType()),
                null);
      } catch (LinkageError error) {
        linked = Linkage.keep(9, null, error);
      }
    }

    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable throwable) {
      throw Linkage.<RuntimeException>pass(throwable);
    }
  }

  /**
   * Resolves InvokeDynamicSupport.bootstrapInit once into slot 10.
   */
  private static MethodHandle bootstrapInitHandle() {
    Linkage linked = Linkage.cells.get(10);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                10,
                MethodHandles.lookup()
                    .findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
                null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linked = Linkage.keep(10, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError error) {
        linked = Linkage.keep(10, null, error);
      }
    }

    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapInitType() {
    Class<?>[] parameters = new Class<?>[] {
      MethodHandles.Lookup.class, String.class, MethodType.class
    };
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType initializingType() {
    Class<?>[] parameters = new Class<?>[] {IndexedImmutableSet.class};
    return MethodType.methodType(Object.class, parameters);
  }

  @Override
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = callInitializing(this);
    }
  }
  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }

  // Caches linked call sites and method handles (or the linkage error) per slot.
  private static final class Linkage {
    /**
     * Slots 0 to 10, one per helper in this class; separate from the array of the same name in
     * IndexedImmutableSet$1.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(11);

    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * The first stored Linkage wins; a thread whose store lost returns the winner's value or error
     * instead of its own.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    /**
     * Rethrows the cached error on every call, so a failed slot never relinks.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Requires a CallSite whose target type equals arguments[2]; anything else is raised, and
     * non-Error throwables are wrapped in BootstrapMethodError, which the callers catch as a
     * LinkageError.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);

        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }

        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }

        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable cause) {
        throw new BootstrapMethodError(cause);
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
      } catch (Throwable cause) {
        throw new BootstrapMethodError(cause);
      }
    }

    /**
     * A LinkageError cause is returned directly; otherwise IllegalAccessException,
     * NoSuchMethodException and NoSuchFieldException map to their matching errors, and any other
     * type falls back to IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }

      LinkageError error = new IncompatibleClassChangeError(e.getMessage());

      if (e instanceof IllegalAccessException) {
        error = new IllegalAccessError(e.getMessage());
      }

      if (e instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(e.getMessage());
      }

      if (e instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(e.getMessage());
      }

      // The cause is the original exception when it has none of its own, so the stack trace still
      // shows where the lookup failed.
      error.initCause(e.getCause() == null ? e : e.getCause());
      return error;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      // The unchecked cast lets any Throwable leave through a method that declares only
      // RuntimeException.
      throw (T) t;
    }
  }
}
