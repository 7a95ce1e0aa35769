/*
 * Implements the cache's value-reference interface with fixed answers (null, 0, false, or itself),
 * but routes every public call through Robolectric's InvokeDynamicSupport instead of running those
 * bodies directly. Each public method hands its arguments to a static invoke helper. On first use
 * that helper asks a bootstrap method for a CallSite wrapping a findSpecial handle to the matching
 * private $$robo$$ body, caches it in a Linkage slot, and then calls the site's target with
 * invokeExact. The constructor first fills __robo_data__ through a separate initializing site,
 * then dispatches the constructor body the same way. All linkage state lives in one static 21-slot
 * array shared by every instance, and a failed link is cached so later calls rethrow the same
 * error.
 */
package android.media.internal.guava_common.cache;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.ref.ReferenceQueue;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** Robolectric-instrumented placeholder value reference; every public call is routed through an invokedynamic-style call site. */
public class LocalCache$1 implements LocalCache.ValueReference<Object, Object>, ShadowedObject {
  /**
   * Holds whatever the initializing call site returned for this instance; it is set once by
   * $$robo$init and read back through $$robo$getData.
   */
  public transient Object __robo_data__;

/**
 * Real constructor body, reached only through the call site built in invokeConstructor; it does
 * nothing, so construction has no effect beyond the data set in $$robo$init.
 */
private void $$robo$$android_media_internal_guava_common_cache_LocalCache_1$__constructor__() {

  }

/**
 * Calls the renamed constructor body directly, without going through any call site.
 */
private void __constructor__() {
    $$robo$$android_media_internal_guava_common_cache_LocalCache_1$__constructor__();
  }

  LocalCache$1() {
// $$robo$init must run before invokeConstructor so that __robo_data__ is already set when the
// dispatched constructor body, or anything it reaches, looks at it.
$$robo$init();invokeConstructor(this);

  }

  @Override
public Object get() {
    // Like every public method here, this does no work itself; the static helper decides through
    // the call site's current target whether the private body below runs.
    return invokeGet(this);
  }

/**
 * Body behind get(): always null, so a dispatched get() on this reference reports no value.
 */
private final Object $$robo$$android_media_internal_guava_common_cache_LocalCache_1$get() {
    return null;
  }

  @Override
public int getWeight() {
    return invokeGetWeight(this);
  }

/**
 * Body behind getWeight(): a constant weight of 0.
 */
private final int $$robo$$android_media_internal_guava_common_cache_LocalCache_1$getWeight() {
    return 0;
  }

  @Override
public ReferenceEntry<Object, Object> getEntry() {
    return invokeGetEntry(this);
  }

/**
 * Body behind getEntry(): no entry is linked to this reference.
 */
private final ReferenceEntry<Object, Object> $$robo$$android_media_internal_guava_common_cache_LocalCache_1$getEntry() {
    return null;
  }

  @Override
public LocalCache.ValueReference<Object, Object> copyFor(
      ReferenceQueue<Object> queue, Object value, ReferenceEntry<Object, Object> entry) {
    return invokeCopyFor(this, queue, value, entry);
  }

private final LocalCache.ValueReference<Object, Object> $$robo$$android_media_internal_guava_common_cache_LocalCache_1$copyFor(
      ReferenceQueue<Object> queue, @CheckForNull Object value, ReferenceEntry<Object, Object> entry) {
    // Returns the same instance and ignores queue, value and entry, so one shared reference can
    // stand in for any entry it is copied for.
    return this;
  }

  @Override
public boolean isLoading() {
    return invokeIsLoading(this);
  }

/**
 * Body behind isLoading(): never reports a load in progress.
 */
private final boolean $$robo$$android_media_internal_guava_common_cache_LocalCache_1$isLoading() {
    return false;
  }

  @Override
public boolean isActive() {
    return invokeIsActive(this);
  }

/**
 * Body behind isActive(): never reports itself as active.
 */
private final boolean $$robo$$android_media_internal_guava_common_cache_LocalCache_1$isActive() {
    return false;
  }

  @Override
public Object waitForValue() {
    return invokeWaitForValue(this);
  }

/**
 * Body behind waitForValue(): returns null at once without blocking.
 */
private final Object $$robo$$android_media_internal_guava_common_cache_LocalCache_1$waitForValue() {
    return null;
  }

  @Override
public void notifyNewValue(Object newValue) {
    invokeNotifyNewValue(this, newValue);
  }

/**
 * Body behind notifyNewValue(): the new value is dropped.
 */
private final void $$robo$$android_media_internal_guava_common_cache_LocalCache_1$notifyNewValue(Object newValue) {
  }

protected void $$robo$init() {
    // The null check makes the call idempotent, so a second call keeps the first result instead of
    // querying the initializing site again.
    if (__robo_data__ == null) {
      __robo_data__ = invokeInitializing(this);
    }
  }

  /**
   * Exposes the per-instance data for Robolectric's ShadowedObject interface; before $$robo$init
   * has run it is null.
   */
  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Slot 0 caches the constructor call site. Building it also fills slot 1 (bootstrap handle) and
   * slot 2 (constructor body handle).
   */
  private static void invokeConstructor(LocalCache$1 instance) {
    Linkage cell = Linkage.cells.get(0);
    // A null slot means no thread has linked this site yet. Two threads may both build one, but
    // keep lets only the first result into the slot, so both end up with the same call site.
    if (cell == null) {
      try {
        // Arguments become (lookup, name, site type, target handle, 0) for
        // InvokeDynamicSupport.bootstrap; the trailing 0 fills its int parameter.
        cell = Linkage.keep(
            0,
            Linkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "__constructor__",
                constructorSiteType(),
                constructorHandle(),
                0),
            null);
      } catch (LinkageError error) {
        // site wraps every non-Error failure in BootstrapMethodError, which is a LinkageError, so
        // this catch stores the failure. Every later constructor call then rethrows the same error
        // instead of retrying the link.
        cell = Linkage.keep(0, null, error);
      }
    }
    // invokeExact needs the call's static type to match the site type (LocalCache$1)void exactly.
    // That is why the argument is typed LocalCache$1 and the result is not used.
    try {
      ((CallSite) cell.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      // pass rethrows the original throwable unchanged, including checked ones; the throw keyword
      // only tells the compiler that control ends here.
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Slot 1 is shared by every call site except the initializing one, so the bootstrap method is
   * looked up once per class.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage cell = Linkage.cells.get(1);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                1,
                MethodHandles.lookup()
                    .findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                null);
      } catch (ReflectiveOperationException error) {
        // A failed lookup is turned into the matching LinkageError and cached, so cell.get() below
        // throws it now and on every later call.
        cell = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        cell = Linkage.keep(1, null, error);
      }
    }
    // Either returns the cached handle or throws the cached error; the cast cannot fail because
    // only a findStatic result is stored here.
    return (MethodHandle) cell.get();
  }

  /**
   * Describes the bootstrap signature (Lookup, String, MethodType, MethodHandle, int) returning
   * CallSite, which must match InvokeDynamicSupport.bootstrap exactly or findStatic fails.
   */
  private static MethodType bootstrapType() {
    Class<?>[] parameters = {
      MethodHandles.Lookup.class,
      String.class,
      MethodType.class,
      MethodHandle.class,
      Integer.TYPE
    };
    return MethodType.methodType(CallSite.class, parameters);
  }

  /**
   * The site type puts the receiver first. site compares it with the target type of the CallSite
   * that bootstrap returns.
   */
  private static MethodType constructorSiteType() {
    Class<?>[] parameters = {LocalCache$1.class};
    return MethodType.methodType(Void.TYPE, parameters);
  }

  /**
   * findSpecial with LocalCache$1 as the special caller binds straight to the private body with no
   * virtual dispatch. The handle prepends the receiver, so ()void becomes (LocalCache$1)void,
   * matching constructorSiteType.
   */
  private static MethodHandle constructorHandle() {
    Linkage cell = Linkage.cells.get(2);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                2,
                MethodHandles.lookup()
                    .findSpecial(
                        LocalCache$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_1$__constructor__",
                        voidNoArgsType(),
                        LocalCache$1.class),
                null);
      } catch (ReflectiveOperationException error) {
        cell = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        cell = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) cell.get();
  }

  /**
   * Type of the private constructor body without its receiver; findSpecial adds the receiver.
   */
  private static MethodType voidNoArgsType() {
    Class<?>[] parameters = {};
    return MethodType.methodType(Void.TYPE, parameters);
  }

  /**
   * Same lazy-link pattern as invokeConstructor, using slot 3 for the site and slot 4 for the
   * handle to the get body.
   */
  private static Object invokeGet(LocalCache$1 instance) {
    Linkage cell = Linkage.cells.get(3);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                3,
                Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "get",
                    objectSiteType(),
                    getHandle(),
                    0),
                null);
      } catch (LinkageError error) {
        cell = Linkage.keep(3, null, error);
      }
    }
    try {
      // The result stays typed Object so the invokeExact symbolic type is (LocalCache$1)Object,
      // which equals objectSiteType; adding a cast here would change that type and the call would
      // fail.
      return ((CallSite) cell.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Shared by the get, waitForValue and initializing sites, since all three take only the receiver
   * and return Object.
   */
  private static MethodType objectSiteType() {
    Class<?>[] parameters = {LocalCache$1.class};
    return MethodType.methodType(Object.class, parameters);
  }

  /**
   * Resolves the private get body; objectNoArgsType plus the prepended receiver gives
   * (LocalCache$1)Object.
   */
  private static MethodHandle getHandle() {
    Linkage cell = Linkage.cells.get(4);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                4,
                MethodHandles.lookup()
                    .findSpecial(
                        LocalCache$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_1$get",
                        objectNoArgsType(),
                        LocalCache$1.class),
                null);
      } catch (ReflectiveOperationException error) {
        cell = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        cell = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType objectNoArgsType() {
    Class<?>[] parameters = {};
    return MethodType.methodType(Object.class, parameters);
  }

  /**
   * Slot 5 holds the getWeight site and slot 6 its target handle.
   */
  private static int invokeGetWeight(LocalCache$1 instance) {
    Linkage cell = Linkage.cells.get(5);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                5,
                Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "getWeight",
                    intSiteType(),
                    getWeightHandle(),
                    0),
                null);
      } catch (LinkageError error) {
        cell = Linkage.keep(5, null, error);
      }
    }
    try {
      // The (int) cast is part of the invokeExact signature: it makes the symbolic return type
      // int, matching intSiteType, so no boxing is involved.
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Return type Integer.TYPE is the primitive int; using Integer.class would fail the type check
   * in site.
   */
  private static MethodType intSiteType() {
    Class<?>[] parameters = {LocalCache$1.class};
    return MethodType.methodType(Integer.TYPE, parameters);
  }

  private static MethodHandle getWeightHandle() {
    Linkage cell = Linkage.cells.get(6);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                6,
                MethodHandles.lookup()
                    .findSpecial(
                        LocalCache$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_1$getWeight",
                        intNoArgsType(),
                        LocalCache$1.class),
                null);
      } catch (ReflectiveOperationException error) {
        cell = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        cell = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType intNoArgsType() {
    Class<?>[] parameters = {};
    return MethodType.methodType(Integer.TYPE, parameters);
  }

  /**
   * Slot 7 holds the getEntry site and slot 8 its target handle; the raw ReferenceEntry return
   * type matches the erased type the call site uses.
   */
  private static ReferenceEntry invokeGetEntry(LocalCache$1 instance) {
    Linkage cell = Linkage.cells.get(7);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                7,
                Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "getEntry",
                    entrySiteType(),
                    getEntryHandle(),
                    0),
                null);
      } catch (LinkageError error) {
        cell = Linkage.keep(7, null, error);
      }
    }
    try {
      // Casting to ReferenceEntry makes the symbolic return type match entrySiteType exactly, as
      // invokeExact requires.
      return (ReferenceEntry) ((CallSite) cell.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType entrySiteType() {
    Class<?>[] parameters = {LocalCache$1.class};
    return MethodType.methodType(ReferenceEntry.class, parameters);
  }

  private static MethodHandle getEntryHandle() {
    Linkage cell = Linkage.cells.get(8);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                8,
                MethodHandles.lookup()
                    .findSpecial(
                        LocalCache$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_1$getEntry",
                        entryNoArgsType(),
                        LocalCache$1.class),
                null);
      } catch (ReflectiveOperationException error) {
        cell = Linkage.keep(8, null, Linkage.failure(error));
      } catch (LinkageError error) {
        cell = Linkage.keep(8, null, error);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType entryNoArgsType() {
    Class<?>[] parameters = {};
    return MethodType.methodType(ReferenceEntry.class, parameters);
  }

  /**
   * Slot 9 holds the copyFor site and slot 10 its handle. The parameters are typed exactly as in
   * copyForSiteType, because invokeExact compares the declared argument types rather than the
   * runtime classes.
   */
  private static LocalCache.ValueReference invokeCopyFor(
      LocalCache$1 instance, ReferenceQueue queue, Object value, ReferenceEntry entry) {
    Linkage cell = Linkage.cells.get(9);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                9,
                Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "copyFor",
                    copyForSiteType(),
                    copyForHandle(),
                    0),
                null);
      } catch (LinkageError error) {
        cell = Linkage.keep(9, null, error);
      }
    }
    try {
      // The cast sets the symbolic return type to ValueReference; with the four argument types
      // this gives (LocalCache$1, ReferenceQueue, Object, ReferenceEntry)ValueReference.
      return (LocalCache.ValueReference)
          ((CallSite) cell.get()).getTarget().invokeExact(instance, queue, value, entry);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Receiver first, then the three interface parameters; it must equal copyForTargetType with
   * LocalCache$1 prepended.
   */
  private static MethodType copyForSiteType() {
    Class<?>[] parameters = {
      LocalCache$1.class, ReferenceQueue.class, Object.class, ReferenceEntry.class
    };
    return MethodType.methodType(LocalCache.ValueReference.class, parameters);
  }

  private static MethodHandle copyForHandle() {
    Linkage cell = Linkage.cells.get(10);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                10,
                MethodHandles.lookup()
                    .findSpecial(
                        LocalCache$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_1$copyFor",
                        copyForTargetType(),
                        LocalCache$1.class),
                null);
      } catch (ReflectiveOperationException error) {
        cell = Linkage.keep(10, null, Linkage.failure(error));
      } catch (LinkageError error) {
        cell = Linkage.keep(10, null, error);
      }
    }
    return (MethodHandle) cell.get();
  }

  /**
   * Without the receiver; for example, findSpecial turns (ReferenceQueue, Object,
   * ReferenceEntry)ValueReference into the four-parameter copyForSiteType.
   */
  private static MethodType copyForTargetType() {
    Class<?>[] parameters = {ReferenceQueue.class, Object.class, ReferenceEntry.class};
    return MethodType.methodType(LocalCache.ValueReference.class, parameters);
  }

  /**
   * Slot 11 holds the isLoading site and slot 12 its handle.
   */
  private static boolean invokeIsLoading(LocalCache$1 instance) {
    Linkage cell = Linkage.cells.get(11);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                11,
                Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "isLoading",
                    booleanSiteType(),
                    isLoadingHandle(),
                    0),
                null);
      } catch (LinkageError error) {
        cell = Linkage.keep(11, null, error);
      }
    }
    try {
      // The (boolean) cast keeps the symbolic type (LocalCache$1)boolean, equal to
      // booleanSiteType.
      return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Shared by the isLoading and isActive sites, which have the same shape.
   */
  private static MethodType booleanSiteType() {
    Class<?>[] parameters = {LocalCache$1.class};
    return MethodType.methodType(Boolean.TYPE, parameters);
  }

  private static MethodHandle isLoadingHandle() {
    Linkage cell = Linkage.cells.get(12);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                12,
                MethodHandles.lookup()
                    .findSpecial(
                        LocalCache$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_1$isLoading",
                        booleanNoArgsType(),
                        LocalCache$1.class),
                null);
      } catch (ReflectiveOperationException error) {
        cell = Linkage.keep(12, null, Linkage.failure(error));
      } catch (LinkageError error) {
        cell = Linkage.keep(12, null, error);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType booleanNoArgsType() {
    Class<?>[] parameters = {};
    return MethodType.methodType(Boolean.TYPE, parameters);
  }

  /**
   * Slot 13 holds the isActive site and slot 14 its handle. The site type is reused, but the
   * handle and slot are separate so each call dispatches to its own body.
   */
  private static boolean invokeIsActive(LocalCache$1 instance) {
    Linkage cell = Linkage.cells.get(13);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                13,
                Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "isActive",
                    booleanSiteType(),
                    isActiveHandle(),
                    0),
                null);
      } catch (LinkageError error) {
        cell = Linkage.keep(13, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Uses the same no-argument boolean type as isLoadingHandle but binds the isActive body.
   */
  private static MethodHandle isActiveHandle() {
    Linkage cell = Linkage.cells.get(14);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                14,
                MethodHandles.lookup()
                    .findSpecial(
                        LocalCache$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_1$isActive",
                        booleanNoArgsType(),
                        LocalCache$1.class),
                null);
      } catch (ReflectiveOperationException error) {
        cell = Linkage.keep(14, null, Linkage.failure(error));
      } catch (LinkageError error) {
        cell = Linkage.keep(14, null, error);
      }
    }
    return (MethodHandle) cell.get();
  }

  /**
   * Slot 15 holds the waitForValue site and slot 16 its handle; it reuses objectSiteType because
   * its shape matches get.
   */
  private static Object invokeWaitForValue(LocalCache$1 instance) {
    Linkage cell = Linkage.cells.get(15);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                15,
                Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "waitForValue",
                    objectSiteType(),
                    waitForValueHandle(),
                    0),
                null);
      } catch (LinkageError error) {
        cell = Linkage.keep(15, null, error);
      }
    }
    try {
      return ((CallSite) cell.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodHandle waitForValueHandle() {
    Linkage cell = Linkage.cells.get(16);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                16,
                MethodHandles.lookup()
                    .findSpecial(
                        LocalCache$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_1$waitForValue",
                        objectNoArgsType(),
                        LocalCache$1.class),
                null);
      } catch (ReflectiveOperationException error) {
        cell = Linkage.keep(16, null, Linkage.failure(error));
      } catch (LinkageError error) {
        cell = Linkage.keep(16, null, error);
      }
    }
    return (MethodHandle) cell.get();
  }

  /**
   * Slot 17 holds the notifyNewValue site and slot 18 its handle. The call returns nothing, so the
   * invokeExact below is a statement with a void symbolic return.
   */
  private static void invokeNotifyNewValue(LocalCache$1 instance, Object newValue) {
    Linkage cell = Linkage.cells.get(17);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                17,
                Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "notifyNewValue",
                    notifyNewValueSiteType(),
                    notifyNewValueHandle(),
                    0),
                null);
      } catch (LinkageError error) {
        cell = Linkage.keep(17, null, error);
      }
    }
    try {
      ((CallSite) cell.get()).getTarget().invokeExact(instance, newValue);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Receiver plus the new value, returning void.
   */
  private static MethodType notifyNewValueSiteType() {
    Class<?>[] parameters = {LocalCache$1.class, Object.class};
    return MethodType.methodType(Void.TYPE, parameters);
  }

  private static MethodHandle notifyNewValueHandle() {
    Linkage cell = Linkage.cells.get(18);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                18,
                MethodHandles.lookup()
                    .findSpecial(
                        LocalCache$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_1$notifyNewValue",
                        notifyNewValueNoArgsType(),
                        LocalCache$1.class),
                null);
      } catch (ReflectiveOperationException error) {
        cell = Linkage.keep(18, null, Linkage.failure(error));
      } catch (LinkageError error) {
        cell = Linkage.keep(18, null, error);
      }
    }
    return (MethodHandle) cell.get();
  }

  /**
   * Lists the Object parameter of the notifyNewValue body, which becomes (LocalCache$1,
   * Object)void once findSpecial prepends the receiver.
   */
  private static MethodType notifyNewValueNoArgsType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(Void.TYPE, parameters);
  }

  /**
   * Slot 19 holds the initializing site. Unlike the other sites it has no target handle, because
   * InvokeDynamicSupport.bootstrapInit builds the target itself from the lookup, name and type.
   */
  private static Object invokeInitializing(LocalCache$1 instance) {
    Linkage cell = Linkage.cells.get(19);
    if (cell == null) {
      try {
        // Only three arguments are passed, so site still finds the expected type at index 2 and
        // checks it against (LocalCache$1)Object.
        cell =
            Linkage.keep(
                19,
                Linkage.site(
                    bootstrapInitHandle(),
                    MethodHandles.lookup(),
                    "initializing",
                    objectSiteType()),
                null);
      } catch (LinkageError error) {
        cell = Linkage.keep(19, null, error);
      }
    }
    try {
      return ((CallSite) cell.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Slot 20 caches bootstrapInit separately from slot 1, because its signature has no MethodHandle
   * or int parameter.
   */
  private static MethodHandle bootstrapInitHandle() {
    Linkage cell = Linkage.cells.get(20);
    if (cell == null) {
      try {
        cell =
            Linkage.keep(
                20,
                MethodHandles.lookup()
                    .findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
                null);
      } catch (ReflectiveOperationException error) {
        cell = Linkage.keep(20, null, Linkage.failure(error));
      } catch (LinkageError error) {
        cell = Linkage.keep(20, null, error);
      }
    }
    return (MethodHandle) cell.get();
  }

  /**
   * (Lookup, String, MethodType) returning CallSite; it must match
   * InvokeDynamicSupport.bootstrapInit for findStatic to succeed.
   */
  private static MethodType bootstrapInitType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  /**
   * One cached link result: either a value (a CallSite or MethodHandle) or the LinkageError raised
   * while building it, never both in the calls shown.
   */
  private static final class Linkage {
    /**
     * Twenty-one slots, indexes 0 to 20, each used by exactly one helper above. A new call site
     * needs a new index and a larger array, or it would overwrite another helper's cache.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(21);

    /**
     * The resolved CallSite or MethodHandle, or null when linking failed.
     */
    final Object value;
    /**
     * The link failure to rethrow on each access; null when linking succeeded.
     */
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * Publishes a result for the slot only if it is still empty and then returns whatever the slot
     * holds. A thread that loses the race throws away its own result and uses the winner's,
     * success or failure.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      Linkage linkage = new Linkage(value, error);
      cells.compareAndSet(cell, null, linkage);
      return cells.get(cell);
    }

    /**
     * Throws the stored error if there is one, so a failed link fails the same way on every call.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Calls the bootstrap with its arguments as given. index 0 is the lookup, 1 the name, 2 the
     * expected site type, and any further ones are bootstrap-specific.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      Object result;
      try {
        result = bootstrap.invokeWithArguments(arguments);
        // A bootstrap that returns null or a non-CallSite ends up as a BootstrapMethodError
        // through the catch below.
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        // Requires the target type to equal the site type exactly. Otherwise the later invokeExact
        // calls would fail with a less direct error.
        if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    /**
     * Resolves a constant instead of a call site: it invokes the bootstrap and converts the result
     * to the class given at arguments[2] through an identity handle.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        // Rejects a bootstrap whose first parameter is not a Lookup or that takes fewer than two
        // parameters before calling it.
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        // invoke on the identity handle applies the usual casting and unboxing conversions to the
        // class at arguments[2], so a wrong result type fails here.
        return MethodHandles.identity((Class<?>) arguments[2])
            .invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    /**
     * Maps a reflective lookup failure to the LinkageError the JVM itself would raise for a failed
     * link.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
      // An existing LinkageError cause is returned as is rather than wrapped again.
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      // IncompatibleClassChangeError is the default, replaced by a more specific error for the
      // three known exception types. For example, a NoSuchMethodException becomes a
      // NoSuchMethodError with the same message.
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
      // The cause chain keeps the original detail: the exception's own cause if it has one,
      // otherwise the exception itself.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    /**
     * Declared to return RuntimeException but never returns; callers write throw Linkage.pass(...)
     * so the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // The unchecked cast to T is erased at runtime, so any throwable, checked or not, is
      // rethrown as is without being wrapped or declared.
      throw (T) thrown;
    }
  }
}
