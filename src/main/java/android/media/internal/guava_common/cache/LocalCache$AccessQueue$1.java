/*
 * Defines the head entry of a cache access queue: a circular doubly linked ring whose empty state
 * is this one entry pointing to itself in both directions, with an access time fixed at
 * Long.MAX_VALUE. Each public accessor forwards to a static helper that lazily builds a CallSite
 * through InvokeDynamicSupport.bootstrap, handing it a findSpecial handle to the matching private
 * $$robo$$ method, then invokes that site's target. Linked sites, handles and link failures are
 * cached once per slot in the shared Linkage.cells array, indexed 0 to 16, so every instance
 * reuses them. Per-instance data comes from a separate bootstrapInit site and is kept in
 * __robo_data__.
 */
package android.media.internal.guava_common.cache;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Implements ShadowedObject, exposing each instance's data object through $$robo$getData.
 */
public class LocalCache$AccessQueue$1 extends LocalCache.AbstractReferenceEntry implements ShadowedObject {
/**
 * Points both links back to this entry, so a fresh queue is a one-element ring in which following
 * next or previous from the head returns the head itself.
 */
private void $$robo$$android_media_internal_guava_common_cache_LocalCache_AccessQueue_1$__constructor__(LocalCache.AccessQueue queue) {
    nextAccess = this;
    previousAccess = this;
}
/**
 * Returns Long.MAX_VALUE whatever has been passed to setAccessTime, which discards its argument,
 * so the head's access time never changes.
 */
private final long $$robo$$android_media_internal_guava_common_cache_LocalCache_AccessQueue_1$getAccessTime() {
      return Long.MAX_VALUE;
    }
private final void $$robo$$android_media_internal_guava_common_cache_LocalCache_AccessQueue_1$setAccessTime(long time) {}
/**
 * The four link accessors read and write the fields directly; within this class they are reached
 * only through the call sites linked below, by the names passed to findSpecial.
 */
private final ReferenceEntry $$robo$$android_media_internal_guava_common_cache_LocalCache_AccessQueue_1$getNextInAccessQueue() {
      return this.nextAccess;
    }
private final void $$robo$$android_media_internal_guava_common_cache_LocalCache_AccessQueue_1$setNextInAccessQueue(ReferenceEntry next) {
      this.nextAccess = next;
    }
private final ReferenceEntry $$robo$$android_media_internal_guava_common_cache_LocalCache_AccessQueue_1$getPreviousInAccessQueue() {
      return this.previousAccess;
    }
private final void $$robo$$android_media_internal_guava_common_cache_LocalCache_AccessQueue_1$setPreviousInAccessQueue(ReferenceEntry previous) {
      this.previousAccess = previous;
    }
/**
 * Links to the neighbouring entries in the ring; the one-argument constructor's body starts both
 * as this entry.
 */
ReferenceEntry nextAccess;
ReferenceEntry previousAccess;
LocalCache.AccessQueue accessQueue;

/**
 * Runs the constructor body directly, without going through the call site in slot 0 that the
 * public constructor uses.
 */
private void __constructor__(LocalCache.AccessQueue queue) {
    $$robo$$android_media_internal_guava_common_cache_LocalCache_AccessQueue_1$__constructor__(queue);
  }

/**
 * Order: store the queue, run the superclass constructor, fetch per-instance data, then run the
 * private constructor body through the linked call site, which sets both links to this entry.
 */
LocalCache$AccessQueue$1(LocalCache.AccessQueue queue) {
  accessQueue = queue;
    super();
    $$robo$init();
    callConstructor(this, queue);
  }

  @Override
public long getAccessTime() {
    return getAccessTimeSite(this);
  }

  @Override
public void setAccessTime(long time) {
    setAccessTimeSite(this, time);
  }

  @Override
public ReferenceEntry getNextInAccessQueue() {
    return getNextSite(this);
  }

  @Override
public void setNextInAccessQueue(ReferenceEntry entry) {
    setNextSite(this, entry);
  }

  @Override
public ReferenceEntry getPreviousInAccessQueue() {
    return getPreviousSite(this);
  }

  @Override
public void setPreviousInAccessQueue(ReferenceEntry entry) {
    setPreviousSite(this, entry);
  }

/**
 * Only fetches per-instance data; it does not run the private constructor body, so both links keep
 * their default null.
 */
public LocalCache$AccessQueue$1() {
    $$robo$init();
  }

@Override
protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = initializingSite(this);
    }
}
@Override
public Object $$robo$getData() {
    return __robo_data__;
}
/**
 * Filled once by $$robo$init; transient keeps it out of Java serialization.
 */
public transient Object __robo_data__;


/**
 * Slot 0 holds the constructor call site, named __constructor__ with type
 * (LocalCache$AccessQueue$1, AccessQueue)void. A LinkageError from linking is cached in place of
 * the site, so every later construction rethrows that same error without retrying.
 */
private static void callConstructor(LocalCache$AccessQueue$1 entry, LocalCache.AccessQueue queue) {
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(0, Linkage
                .site(bootstrapHandle(),
                        MethodHandles.lookup(), "__constructor__",
                        constructorType(), constructorHandle(), 0),
                null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(0, null, e);
      }
    }
    // invokeExact requires the static argument and return types to match the site type exactly;
    // entry and queue are already declared with the site's parameter types and nothing is
    // returned.
    try {
      ((CallSite) linkage.get())
              .getTarget().invokeExact(entry, queue);
    } catch (Throwable throwable) {
      // pass rethrows the throwable unchanged, checked or not; the throw statement is never
      // reached because pass itself throws.
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 1 caches the handle to InvokeDynamicSupport.bootstrap shared by all seven accessor and
   * constructor sites; a reflective lookup failure is converted by failure before being cached.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linkage = Linkage.cells.get(1);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(
                InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(1, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(1, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  /**
   * Five parameters: lookup, site name, site type, implementation handle and an int, matching the
   * arguments each site helper passes, where the int is always 0.
   */
  private static MethodType bootstrapType() {
    return MethodType.methodType(CallSite.class,
            new Class<?>[] {MethodHandles.Lookup.class, String.class,
              MethodType.class, MethodHandle.class, int.class});
  }

  private static MethodType constructorType() {
    return MethodType.methodType(void.class,
            new Class<?>[] {LocalCache$AccessQueue$1.class,
              LocalCache.AccessQueue.class});
  }

  /**
   * Slot 2 uses findSpecial with this class as special caller to bind the private body without
   * virtual dispatch. findSpecial adds the receiver as the leading parameter, so
   * constructorSpecialType (AccessQueue)void yields a handle of type (LocalCache$AccessQueue$1,
   * AccessQueue)void, equal to constructorType.
   */
  private static MethodHandle constructorHandle() {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(2, MethodHandles.lookup()
                .findSpecial(LocalCache$AccessQueue$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_AccessQueue_1$__constructor__",
                        constructorSpecialType(),
                        LocalCache$AccessQueue$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(2, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(2, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType constructorSpecialType() {
    return MethodType.methodType(void.class,
            new Class<?>[] {LocalCache.AccessQueue.class});
  }

/**
 * Same link-once pattern as callConstructor, with slot 3 for the site and slot 4 for the
 * implementation handle; the (long) cast keeps the invokeExact return type equal to the site's
 * long result.
 */
private static long getAccessTimeSite(LocalCache$AccessQueue$1 entry) {
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(3, Linkage
                .site(bootstrapHandle(),
                        MethodHandles.lookup(), "getAccessTime",
                        longGetterType(), getAccessTimeHandle(), 0),
                null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(3, null, e);
      }
    }
    try {
      return
              (long) ((CallSite) linkage.get())
                      .getTarget().invokeExact(entry);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Site type (LocalCache$AccessQueue$1)long; noArgLongType is the matching ()long lookup type,
   * which gains the receiver through findSpecial to equal it.
   */
  private static MethodType longGetterType() {
    return MethodType.methodType(long.class,
            new Class<?>[] {LocalCache$AccessQueue$1.class});
  }

  private static MethodHandle getAccessTimeHandle() {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(4, MethodHandles.lookup()
                .findSpecial(LocalCache$AccessQueue$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_AccessQueue_1$getAccessTime",
                        noArgLongType(), LocalCache$AccessQueue$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(4, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(4, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType noArgLongType() {
    return MethodType.methodType(long.class, new Class<?>[] {});
  }

  /**
   * Slots 5 and 6; time is passed as a primitive long so the call matches
   * (LocalCache$AccessQueue$1, long)void with no boxing.
   */
  private static void setAccessTimeSite(LocalCache$AccessQueue$1 entry,
                                 long time) {
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(5, Linkage
                .site(bootstrapHandle(),
                        MethodHandles.lookup(), "setAccessTime",
                        setAccessTimeSiteType(), setAccessTimeHandle(), 0),
                null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(5, null, e);
      }
    }
    try {
      ((CallSite) linkage.get())
              .getTarget().invokeExact(entry, time);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodType setAccessTimeSiteType() {
    return MethodType.methodType(void.class,
            new Class<?>[] {LocalCache$AccessQueue$1.class, long.class});
  }

  /**
   * Looks up the private setter with type (long)void; after findSpecial adds the receiver this
   * equals setAccessTimeSiteType, as the check in Linkage.site needs.
   */
  private static MethodHandle setAccessTimeHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(6, MethodHandles.lookup()
                .findSpecial(LocalCache$AccessQueue$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_AccessQueue_1$setAccessTime",
                        longArgVoidType(), LocalCache$AccessQueue$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(6, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(6, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType longArgVoidType() {
    return MethodType.methodType(void.class, new Class<?>[] {long.class});
  }

/**
 * Slots 7 and 8; getNextSite and getPreviousSite share entryGetterType because both sites return a
 * ReferenceEntry for the receiver.
 */
private static ReferenceEntry getNextSite(LocalCache$AccessQueue$1 entry) {
    Linkage linkage = Linkage.cells.get(7);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(7, Linkage
                .site(bootstrapHandle(),
                        MethodHandles.lookup(), "getNextInAccessQueue",
                        entryGetterType(), getNextHandle(), 0),
                null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(7, null, e);
      }
    }
    try {
      return
              (ReferenceEntry) ((CallSite) linkage.get())
                      .getTarget().invokeExact(entry);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodType entryGetterType() {
    return MethodType.methodType(ReferenceEntry.class,
            new Class<?>[] {LocalCache$AccessQueue$1.class});
  }

  private static MethodHandle getNextHandle() {
    Linkage linkage = Linkage.cells.get(8);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(8, MethodHandles.lookup()
                .findSpecial(LocalCache$AccessQueue$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_AccessQueue_1$getNextInAccessQueue",
                        noArgEntryType(), LocalCache$AccessQueue$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(8, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(8, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType noArgEntryType() {
    return MethodType.methodType(ReferenceEntry.class, new Class<?>[] {});
  }

  /**
   * Slots 9 and 10; setEntryType also serves setPreviousSite, since both sites take the receiver
   * and one ReferenceEntry.
   */
  private static void setNextSite(LocalCache$AccessQueue$1 entry, ReferenceEntry next) {
    Linkage linkage = Linkage.cells.get(9);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(9, Linkage
                .site(bootstrapHandle(),
                        MethodHandles.lookup(), "setNextInAccessQueue",
                        setEntryType(), setNextHandle(), 0),
                null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(9, null, e);
      }
    }
    try {
      ((CallSite) linkage.get())
              .getTarget().invokeExact(entry, next);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodType setEntryType() {
    return MethodType.methodType(void.class,
            new Class<?>[] {LocalCache$AccessQueue$1.class, ReferenceEntry.class});
  }

  private static MethodHandle setNextHandle() {
    Linkage linkage = Linkage.cells.get(10);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(10, MethodHandles.lookup()
                .findSpecial(LocalCache$AccessQueue$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_AccessQueue_1$setNextInAccessQueue",
                        entryArgVoidType(), LocalCache$AccessQueue$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(10, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(10, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType entryArgVoidType() {
    return MethodType.methodType(void.class,
            new Class<?>[] {ReferenceEntry.class});
  }

/**
 * Slots 11 and 12, same shape as getNextSite but bound to the private previous-link getter.
 */
private static ReferenceEntry getPreviousSite(LocalCache$AccessQueue$1 entry) {
    Linkage linkage = Linkage.cells.get(11);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(11, Linkage
                .site(bootstrapHandle(),
                        MethodHandles.lookup(), "getPreviousInAccessQueue",
                        entryGetterType(), getPreviousHandle(), 0),
                null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(11, null, e);
      }
    }
    try {
      return
              (ReferenceEntry) ((CallSite) linkage.get())
                      .getTarget().invokeExact(entry);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodHandle getPreviousHandle() {
    Linkage linkage = Linkage.cells.get(12);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(12, MethodHandles.lookup()
                .findSpecial(LocalCache$AccessQueue$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_AccessQueue_1$getPreviousInAccessQueue",
                        noArgEntryType(), LocalCache$AccessQueue$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(12, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(12, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  /**
   * Slots 13 and 14, same shape as setNextSite but bound to the private previous-link setter.
   */
  private static void setPreviousSite(LocalCache$AccessQueue$1 entry, ReferenceEntry previous) {
    Linkage linkage = Linkage.cells.get(13);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(13, Linkage
                .site(bootstrapHandle(),
                        MethodHandles.lookup(), "setPreviousInAccessQueue",
                        setEntryType(), setPreviousHandle(), 0),
                null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(13, null, e);
      }
    }
    try {
      ((CallSite) linkage.get())
              .getTarget().invokeExact(entry, previous);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodHandle setPreviousHandle() {
    Linkage linkage = Linkage.cells.get(14);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(14, MethodHandles.lookup()
                .findSpecial(LocalCache$AccessQueue$1.class,
                        "$$robo$$android_media_internal_guava_common_cache_LocalCache_AccessQueue_1$setPreviousInAccessQueue",
                        entryArgVoidType(), LocalCache$AccessQueue$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(14, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(14, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

/**
 * Slot 15 links a site named initializing through bootstrapInit, which, unlike the other sites,
 * receives no implementation handle; its target takes the entry and returns the data object stored
 * by $$robo$init.
 */
private static Object initializingSite(LocalCache$AccessQueue$1 entry) {
    Linkage linkage = Linkage.cells.get(15);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(15, Linkage
                .site(bootstrapInitHandle(),
                        MethodHandles.lookup(), "initializing",
                        objectGetterType()),
                null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(15, null, e);
      }
    }
    try {
      return
              (Object) ((CallSite) linkage.get())
                      .getTarget().invokeExact(entry);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Slot 16 caches the bootstrapInit handle, whose three-parameter type matches the lookup, name
   * and type passed by initializingSite.
   */
  private static MethodHandle bootstrapInitHandle() {
    Linkage linkage = Linkage.cells.get(16);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(16, MethodHandles.lookup().findStatic(
                InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(16, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(16, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType bootstrapInitType() {
    return MethodType.methodType(CallSite.class,
            new Class<?>[] {MethodHandles.Lookup.class, String.class,
              MethodType.class});
  }

  private static MethodType objectGetterType() {
    return MethodType.methodType(Object.class,
            new Class<?>[] {LocalCache$AccessQueue$1.class});
  }


  /**
   * Immutable record of one linked value, or of the LinkageError raised while linking it; exactly
   * one of the two is meaningful for a given slot.
   */
  private static final class Linkage {

    /**
     * Seventeen slots for indexes 0 to 16 used above; a slot stays null until first linked, and
     * that null is what each helper tests to decide whether to link.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(17);

    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet admits only the first Linkage into an empty slot; a thread that loses the race
     * drops its own and returns the winner read back from the slot. Example: two threads link slot
     * 3 at once and both end up invoking the same CallSite.
     */
    static Linkage keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new Linkage(value, error));
      return cells.get(index);
    }

    /**
     * Rethrows the stored error on every call, so a slot that failed to link keeps failing the
     * same way.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Runs the bootstrap with args laid out as lookup, name, site type and any extras; the result
     * must be a CallSite whose target type equals args[2], the requested site type, or linking
     * fails. Errors propagate as they are, and any other throwable is wrapped in
     * BootstrapMethodError.
     */
    static Object site(final MethodHandle bootstrap, final Object... args) {
      try {
        final Object result = bootstrap.invokeWithArguments(args);
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) result).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Requires a bootstrap with at least two parameters and a Lookup first, then passes its result
     * through an identity handle for the class in args[2], which casts the value to that class.
     */
    static Object constant(final MethodHandle bootstrap, final Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2
                || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) args[2])
                .invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Maps a reflective lookup failure onto the matching LinkageError: a LinkageError cause is
     * returned as it is, otherwise the exception type picks the error, defaulting to
     * IncompatibleClassChangeError. Example: a NoSuchMethodException with no cause becomes a
     * NoSuchMethodError whose cause is that exception.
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
      // Chains the underlying cause when there is one, else the exception itself, so the
      // reflective detail stays reachable from the cached error.
      error.initCause(e.getCause() == null ? e : e.getCause());
      return error;
    }

    /**
     * The unchecked cast to the inferred T lets any throwable, checked or not, leave without
     * wrapping; the declared RuntimeException return value is never produced.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }
}
