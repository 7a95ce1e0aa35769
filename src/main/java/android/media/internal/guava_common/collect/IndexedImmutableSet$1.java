/*
 * Presents an IndexedImmutableSet as an ImmutableList whose get, size and isPartialView read
 * straight from the owning set. The constructor and each of those public methods call a static
 * helper that, on first use, asks Robolectric's InvokeDynamicSupport.bootstrap for a CallSite,
 * handing it the matching private $$robo$$ body as a method handle, and then runs that site's
 * target with invokeExact. Each linked handle or call site, or the LinkageError met while linking
 * it, is stored once in a slot of the static Linkage.cells array, and later calls reuse it. The
 * constructor sets owner, then runs $$robo$init, which fills __robo_data__ through a separate
 * bootstrapInit site, and only then runs the constructor site.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class IndexedImmutableSet$1 extends ImmutableList implements ShadowedObject {
  /**
   * Set whose elements this list exposes; the private get, size and isPartialView bodies read it.
   * The one-argument constructor assigns it before any site runs, while the no-argument
   * constructor leaves it null.
   */
  IndexedImmutableSet owner;

  /**
   * Empty body: the owner assignment is done in the public constructor itself, so this handle only
   * gives the constructor site a target to link.
   */
  private void $$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet_1$__constructor__(
      IndexedImmutableSet outer) {
  }

  private final Object $$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet_1$get(int index) {
    // Position i of the list is element i of the owner, so both share one order; any range check
    // on index is left to the owner's get.
    return owner.get(index);
  }

  private final boolean $$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet_1$isPartialView() {
    return owner.isPartialView();
  }

  private final int $$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet_1$size() {
    return owner.size();
  }

  private void __constructor__(IndexedImmutableSet outer) {
    this.$$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet_1$__constructor__(outer);
  }

  IndexedImmutableSet$1(IndexedImmutableSet outer) {
    super();
    // Assigned before $$robo$init and the constructor site run, so anything reached through them
    // already sees the owning set.
    owner = outer;
    $$robo$init();
    // Goes through slot 0, which links the constructor site on first use and reuses it afterwards.
    callConstructor(this, outer);
  }

  @Override
  public Object get(int i) {
    // Dispatches through the call site in slot 3, whose bootstrap was given the private get body
    // from slot 4.
    return callGet(this, i);
  }

  @Override
  boolean isPartialView() {
    return callIsPartialView(this);
  }

  @Override
  public int size() {
    return callSize(this);
  }

  /**
   * Only fills __robo_data__; owner stays null and the constructor site is never invoked.
   */
  public IndexedImmutableSet$1() {
    $$robo$init();
  }

  /**
   * Links the site once: bootstrap gets the lookup, the name, the (IndexedImmutableSet$1,
   * IndexedImmutableSet)void type, the private body handle and 0. A LinkageError is cached in slot
   * 0, so every later construction rethrows that same error with no retry.
   */
  private static void callConstructor(IndexedImmutableSet$1 instance, IndexedImmutableSet outer) {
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
      ((CallSite) linked.get()).getTarget().invokeExact(instance, outer);
    } catch (Throwable throwable) {
      // pass rethrows the throwable unchanged, checked or not, so nothing is wrapped on the way
      // out.
      throw Linkage.<RuntimeException>pass(throwable);
    }
  }

  /**
   * Resolves InvokeDynamicSupport.bootstrap once into slot 1; every call-site helper in this class
   * shares it.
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
        // A reflective failure becomes a LinkageError so it fits the error field and is rethrown
        // like any other link failure.
        linked = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }

    return (MethodHandle) linked.get();
  }

  /**
   * Has to match bootstrap's declared signature (Lookup, String, MethodType, MethodHandle, int)
   * returning CallSite, or findStatic throws NoSuchMethodException.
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
    // Receiver is the first parameter because the site's target takes the instance explicitly.
    Class<?>[] parameters = new Class<?>[] {IndexedImmutableSet$1.class, IndexedImmutableSet.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * findSpecial with this class as caller binds the private body directly with no virtual
   * dispatch; the resulting handle already takes the receiver first, so its full type is
   * (IndexedImmutableSet$1, IndexedImmutableSet)void.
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
                        IndexedImmutableSet$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet_1$__constructor__",
                        privateConstructorType(),
                        IndexedImmutableSet$1.class),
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
    // Receiver left out: findSpecial prepends it itself.
    Class<?>[] parameters = new Class<?>[] {IndexedImmutableSet.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Same pattern as callConstructor using slots 3 and 4; the return is typed Object, as
   * invokeExact requires, because getType declares Object.
   */
  private static Object callGet(IndexedImmutableSet$1 instance, int index) {
    Linkage linked = Linkage.cells.get(3);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                3,
                Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "get",
                    getType(),
                    privateGetHandle(),
                    0),
                null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }

    try {
      // The cast to Object must stay, since invokeExact matches the call's static return type
      // against the target's (IndexedImmutableSet$1, int)Object.
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance, index);
    } catch (Throwable throwable) {
      throw Linkage.<RuntimeException>pass(throwable);
    }
  }

  private static MethodType getType() {
    Class<?>[] parameters = new Class<?>[] {IndexedImmutableSet$1.class, int.class};
    return MethodType.methodType(Object.class, parameters);
  }

  private static MethodHandle privateGetHandle() {
    Linkage linked = Linkage.cells.get(4);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                4,
                MethodHandles.lookup()
                    .findSpecial(
                        IndexedImmutableSet$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet_1$get",
                        privateGetType(),
                        IndexedImmutableSet$1.class),
                null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linked = Linkage.keep(4, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }

    return (MethodHandle) linked.get();
  }

  private static MethodType privateGetType() {
    Class<?>[] parameters = new Class<?>[] {int.class};
    return MethodType.methodType(Object.class, parameters);
  }

  /**
   * Links the isPartialView site in slot 5 with the private body from slot 6; the boolean cast
   * fixes the return type invokeExact checks.
   */
  private static boolean callIsPartialView(IndexedImmutableSet$1 instance) {
    Linkage linked = Linkage.cells.get(5);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                5,
                Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "isPartialView",
                    isPartialViewType(),
                    privateIsPartialViewHandle(),
                    0),
                null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }

    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable throwable) {
      throw Linkage.<RuntimeException>pass(throwable);
    }
  }

  private static MethodType isPartialViewType() {
    Class<?>[] parameters = new Class<?>[] {IndexedImmutableSet$1.class};
    return MethodType.methodType(boolean.class, parameters);
  }

  private static MethodHandle privateIsPartialViewHandle() {
    Linkage linked = Linkage.cells.get(6);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                6,
                MethodHandles.lookup()
                    .findSpecial(
                        IndexedImmutableSet$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet_1$isPartialView",
                        privateIsPartialViewType(),
                        IndexedImmutableSet$1.class),
                null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linked = Linkage.keep(6, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }

    return (MethodHandle) linked.get();
  }

  private static MethodType privateIsPartialViewType() {
    Class<?>[] parameters = new Class<?>[] {};
    return MethodType.methodType(boolean.class, parameters);
  }

  /**
   * Links the size site in slot 7 with the private body from slot 8; the int cast must match
   * sizeType's return.
   */
  private static int callSize(IndexedImmutableSet$1 instance) {
    Linkage linked = Linkage.cells.get(7);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                7,
                Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "size",
                    sizeType(),
                    privateSizeHandle(),
                    0),
                null);
      } catch (LinkageError error) {
        linked = Linkage.keep(7, null, error);
      }
    }

    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable throwable) {
      throw Linkage.<RuntimeException>pass(throwable);
    }
  }

  private static MethodType sizeType() {
    Class<?>[] parameters = new Class<?>[] {IndexedImmutableSet$1.class};
    return MethodType.methodType(int.class, parameters);
  }

  private static MethodHandle privateSizeHandle() {
    Linkage linked = Linkage.cells.get(8);

    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                8,
                MethodHandles.lookup()
                    .findSpecial(
                        IndexedImmutableSet$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_IndexedImmutableSet_1$size",
                        privateSizeType(),
                        IndexedImmutableSet$1.class),
                null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linked = Linkage.keep(8, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError error) {
        linked = Linkage.keep(8, null, error);
      }
    }

    return (MethodHandle) linked.get();
  }

  private static MethodType privateSizeType() {
    Class<?>[] parameters = new Class<?>[] {};
    return MethodType.methodType(int.class, parameters);
  }
  /**
   * Per-instance data from the initializing site; null until $$robo$init stores a result, and
   * transient so Java serialization skips it.
   */
  public transient Object __robo_data__;

  /**
   * Uses bootstrapInit, which takes only lookup, name and type, so no private handle and no
   * trailing int are passed; the site is cached in slot 9.
   */
  private static Object callInitializing(IndexedImmutableSet$1 instance) {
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
   * Resolves InvokeDynamicSupport.bootstrapInit once into slot 10, turning lookup failures into a
   * cached LinkageError.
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
    Class<?>[] parameters = new Class<?>[] {IndexedImmutableSet$1.class};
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
     * Eleven slots, 0 to 10, one per helper above; static, so every instance of this class shares
     * them.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(11);

    /**
     * Holds the linked handle or call site; null when error is set.
     */
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet stores only into an empty slot, and reading back means threads that race all
     * use the first stored Linkage, even when one thread succeeded and another failed.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * arguments[2] is the MethodType passed after lookup and name, and the target's type must
     * equal it. Errors pass through as they are; other throwables, including the
     * ClassCastException and WrongMethodTypeException thrown here, become BootstrapMethodError, a
     * LinkageError that the callers catch and cache.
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
     * Maps a reflective exception to a LinkageError: a LinkageError cause is returned as is,
     * otherwise the type is chosen by exception class. For example, a NoSuchMethodException with
     * no cause yields a NoSuchMethodError whose cause is that exception; unmatched types get
     * IncompatibleClassChangeError.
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

      // The fresh errors carry only a message, so initCause can set the cause here.
      error.initCause(e.getCause() == null ? e : e.getCause());
      return error;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      // T is inferred as RuntimeException at each call site, so checked throwables escape with no
      // throws clause; the RuntimeException return type lets callers write throw pass(...).
      throw (T) t;
    }
  }
}
