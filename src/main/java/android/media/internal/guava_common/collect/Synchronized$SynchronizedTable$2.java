/*
 * Implements a Function that wraps a given Map with Synchronized.map, locking on the mutex of the
 * owning SynchronizedTable. The owner constructor, apply and initialization each forward through a
 * static site method. That method lazily builds a CallSite from a bootstrap method in
 * Robolectric's InvokeDynamicSupport and calls its target with invokeExact. Linkage keeps each
 * resolved handle, call site or linking error in one slot of a shared atomic array, and the first
 * value stored in a slot, success or failure, is reused by every later call. The private $$robo$$
 * methods hold the bodies reached through those handles.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Function;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.ShadowedObject;

public class Synchronized$SynchronizedTable$2 implements Function, ShadowedObject {

  /**
   * Holds the object returned by the initializing call site; transient, so it is not serialized,
   * and filled by $$robo$init only while still null.
   */
  public transient java.lang.Object __robo_data__;

  /**
   * Empty body reached through the constructor call site; the public constructor has already
   * assigned owner before this runs.
   */
  private void $$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedTable_2$__constructor__(android.media.internal.guava_common.collect.Synchronized.SynchronizedTable owner) {}

  /**
   * Returns the map wrapped by Synchronized.map with owner.mutex as the lock, so users of the
   * result share the table's lock.
   */
  private final java.util.Map $$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedTable_2$apply(java.util.Map t) {
    return Synchronized.map(t, owner.mutex);
  }

  @Override
  public java.lang.Object apply(java.lang.Object o) {
    return apply((java.util.Map) o);
  }

  private void __constructor__(android.media.internal.guava_common.collect.Synchronized.SynchronizedTable owner) {
    $$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedTable_2$__constructor__(owner);
  }



  /**
   * Assigns owner first, then fills the data field, then dispatches the constructor body through
   * call site 0, so the dispatched body sees owner already set.
   */
  Synchronized$SynchronizedTable$2(android.media.internal.guava_common.collect.Synchronized.SynchronizedTable owner) {
    this.owner = owner;
    $$robo$init();
    siteConstructor(this, owner);
  }

  /**
   * Goes through call site 3 rather than the private body, so the code actually run is whatever
   * target the bootstrap's CallSite holds.
   */
  public java.util.Map apply(java.util.Map t) {
    return siteApply(this, t);
  }

  /**
   * Leaves owner null and skips the constructor call site; only the data field is set.
   */
  public Synchronized$SynchronizedTable$2() {
    $$robo$init();
  }
  /**
   * The null check makes repeated calls harmless: the initializing site runs only while
   * __robo_data__ is still null.
   */
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = siteInit(this);
    }
  }

  public java.lang.Object $$robo$getData() {
    return __robo_data__;
  }


  /**
   * Read by the private apply body for its mutex; assigned only by the one-argument constructor.
   */
  android.media.internal.guava_common.collect.Synchronized.SynchronizedTable owner;
// invokedynamic start

  private static void siteConstructor(Synchronized$SynchronizedTable$2 self, android.media.internal.guava_common.collect.Synchronized.SynchronizedTable owner) {
    // Slot 0 holds the constructor CallSite; null means no thread has linked it yet.
    Linkage L0 = Linkage.cells.get(0);
    if (L0 == null) {
      try {
        // Bootstraps with the lookup, the name "__constructor__", the type (self, owner)void, the
        // handle to the private body and the int 0; a LinkageError here, including one cached by
        // handleSiteBootstrap, is stored so later calls rethrow it.
        L0 = Linkage.keep(0, Linkage.site(Synchronized$SynchronizedTable$2.handleSiteBootstrap(), MethodHandles.lookup(), "__constructor__", typeConstructor(), Synchronized$SynchronizedTable$2.handleConstructor(), 0), null);
      } catch (LinkageError error) {
        L0 = Linkage.keep(0, null, error);
      }
    }
    // get throws any cached error; otherwise invokeExact runs the target, whose type site has
    // already checked, and any throwable is rethrown unchanged through pass.
    try {
      ((CallSite) L0.get()).getTarget().invokeExact(self, owner);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static java.lang.invoke.MethodHandle handleSiteBootstrap() {
    // Slot 1 caches the handle to InvokeDynamicSupport.bootstrap, shared by the constructor and
    // apply sites.
    Linkage L1 = Linkage.cells.get(1);
    if (L1 == null) {
      try {
        L1 = Linkage.keep(1, MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", typeBootstrap())
          , null);
      } catch (ReflectiveOperationException error) {
        // Reflective failures are turned into the matching LinkageError before caching.
        L1 = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        L1 = Linkage.keep(1, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) L1.get();
  }

  private static java.lang.invoke.MethodType typeBootstrap() {
    // The bootstrap signature (Lookup, String, MethodType, MethodHandle, int) returning CallSite
    // matches the five arguments passed to site.
    return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class[] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class});
  }

  private static java.lang.invoke.MethodType typeConstructor() {
    return java.lang.invoke.MethodType.methodType(void.class, new Class[] {android.media.internal.guava_common.collect.Synchronized$SynchronizedTable$2.class, android.media.internal.guava_common.collect.Synchronized.SynchronizedTable.class});
  }

  private static java.lang.invoke.MethodHandle handleConstructor() {
    Linkage L2 = Linkage.cells.get(2);
    if (L2 == null) {
      try {
        // findSpecial with this class as caller gives a handle to the private method without
        // virtual dispatch, and it prepends the receiver, turning (SynchronizedTable)void into
        // (self, SynchronizedTable)void as typeConstructor requires.
        L2 = Linkage.keep(2, MethodHandles.lookup().findSpecial(Synchronized$SynchronizedTable$2.class, "$$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedTable_2$__constructor__", typeHandleConstructor(), Synchronized$SynchronizedTable$2.class)
          , null);
      } catch (ReflectiveOperationException error) {
        L2 = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        L2 = Linkage.keep(2, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) L2.get();
  }

  private static java.lang.invoke.MethodType typeHandleConstructor() {
    // The receiver is left out here because findSpecial adds it.
    return java.lang.invoke.MethodType.methodType(void.class, new Class[] {android.media.internal.guava_common.collect.Synchronized.SynchronizedTable.class});
  }

  private static java.util.Map siteApply(Synchronized$SynchronizedTable$2 self, java.util.Map t) {
    // Slot 3 holds the apply CallSite and follows the same lazy-link, cache-error and invokeExact
    // steps as siteConstructor.
    Linkage L3 = Linkage.cells.get(3);
    if (L3 == null) {
      try {
        L3 = Linkage.keep(3, Linkage.site(Synchronized$SynchronizedTable$2.handleSiteBootstrap(), MethodHandles.lookup(), "apply", typeApply(), Synchronized$SynchronizedTable$2.handleApply(), 0), null);
      } catch (LinkageError error) {
        L3 = Linkage.keep(3, null, error);
      }
    }
    try {
      return (java.util.Map) ((CallSite) L3.get()).getTarget().invokeExact(self, t);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static java.lang.invoke.MethodType typeApply() {
    return java.lang.invoke.MethodType.methodType(java.util.Map.class, new Class[] {android.media.internal.guava_common.collect.Synchronized$SynchronizedTable$2.class, java.util.Map.class});
  }

  private static java.lang.invoke.MethodHandle handleApply() {
    Linkage L4 = Linkage.cells.get(4);
    if (L4 == null) {
      try {
        L4 = Linkage.keep(4, MethodHandles.lookup().findSpecial(Synchronized$SynchronizedTable$2.class, "$$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedTable_2$apply", typeHandleApply(), Synchronized$SynchronizedTable$2.class)
          , null);
      } catch (ReflectiveOperationException error) {
        L4 = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        L4 = Linkage.keep(4, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) L4.get();
  }

  private static java.lang.invoke.MethodType typeHandleApply() {
    // (Map)Map becomes (Synchronized$SynchronizedTable$2, Map)Map once findSpecial adds the
    // receiver, which equals typeApply as site demands.
    return java.lang.invoke.MethodType.methodType(java.util.Map.class, new Class[] {java.util.Map.class});
  }

  private static java.lang.Object siteInit(Synchronized$SynchronizedTable$2 self) {
    // Slot 5: this site uses bootstrapInit with only lookup, name and type, so no target handle or
    // int is passed.
    Linkage L5 = Linkage.cells.get(5);
    if (L5 == null) {
      try {
        L5 = Linkage.keep(5, Linkage.site(Synchronized$SynchronizedTable$2.handleInit(), MethodHandles.lookup(), "initializing", typeInit()), null);
      } catch (LinkageError error) {
        L5 = Linkage.keep(5, null, error);
      }
    }
    try {
      return (java.lang.Object) ((CallSite) L5.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static java.lang.invoke.MethodHandle handleInit() {
    // Slot 6 caches the bootstrapInit handle, which only siteInit uses.
    Linkage L6 = Linkage.cells.get(6);
    if (L6 == null) {
      try {
        L6 = Linkage.keep(6, MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", typeInitBootstrap())
          , null);
      } catch (ReflectiveOperationException error) {
        L6 = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        L6 = Linkage.keep(6, null, error);
      }
    }
    return (java.lang.invoke.MethodHandle) L6.get();
  }

  private static java.lang.invoke.MethodType typeInitBootstrap() {
    // A three-argument bootstrap signature, matching the three values siteInit passes.
    return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class[] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class});
  }

  private static java.lang.invoke.MethodType typeInit() {
    // The target takes only the instance and returns the object stored in __robo_data__.
    return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new Class[] {android.media.internal.guava_common.collect.Synchronized$SynchronizedTable$2.class});
  }

// invokedynamic end

private static final class Linkage {

  /**
   * One slot per cached link; the methods above use indexes 0 through 6.
   */
  private static final int N = 7;

  /**
   * Shared by all instances; atomic, so threads making concurrent first calls agree on one stored
   * value per slot.
   */
  static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(N);

  private static Object site(java.lang.invoke.MethodHandle bootstrap, Object... args) {
    try {
      final Object r = bootstrap.invokeWithArguments(args);
      if (!(r instanceof CallSite)) {
        throw new ClassCastException();
      }
      // args[2] is the MethodType because args run (lookup, name, type, ...); for apply the target
      // must be exactly (Synchronized$SynchronizedTable$2, Map)Map, since a later invokeExact
      // needs that exact type.
      if (((CallSite)r).getTarget().type().equals(args[2]) == false) {
        throw new WrongMethodTypeException();
      }
      return r;
    } catch (Error e) {
      throw e;
    } catch (Throwable thrown) {
      throw new BootstrapMethodError(thrown);
    }
  }

  private static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... args) {
    try {
      // Requires a bootstrap whose first parameter is a Lookup and which takes at least two
      // parameters; its result goes through identity on the Class in args[2], which casts it to
      // that type.
      if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
        throw new BootstrapMethodError();
      }
      return java.lang.invoke.MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
    } catch (Error e) {
      throw e;
    } catch (Throwable thrown) {
      throw new BootstrapMethodError(thrown);
    }
  }

  private static LinkageError failure(ReflectiveOperationException source) {
    // A LinkageError cause is returned as is; otherwise IllegalAccessException maps to
    // IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
    // NoSuchFieldError, and any other exception to IncompatibleClassChangeError.
    if (source.getCause() instanceof LinkageError) {
      return (LinkageError) source.getCause();
    }
    LinkageError e;
    e = new IncompatibleClassChangeError(source.getMessage());
    if (source instanceof IllegalAccessException) {
      e = new IllegalAccessError(source.getMessage());
    }
    if (source instanceof NoSuchMethodException) {
      e = new NoSuchMethodError(source.getMessage());
    }
    if (source instanceof NoSuchFieldException) {
      e = new NoSuchFieldError(source.getMessage());
    }
    // The cause is the source's own cause when there is one, otherwise the source itself.
    e.initCause(source.getCause() == null ? source : source.getCause());
    return e;
  }

  // Rethrows any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }

  /**
   * compareAndSet stores only into an empty slot, so when two threads link at once the first
   * Linkage stored wins, both get it back, and the later result is dropped.
   */
  private static Linkage keep(int index, Object bookmark, LinkageError interrupted) {
    cells.compareAndSet(
        index,
        null,
        new Linkage(bookmark, interrupted)
        );
    return cells.get(index);
  }

  /**
   * The linked handle or CallSite; null when linking failed.
   */
  final Object bookmark;

  /**
   * The linking error rethrown on every get; null on success.
   */
  final LinkageError interrupted;

  private Linkage(Object bookmark, LinkageError interrupted) {
    this.bookmark = bookmark;
    this.interrupted = interrupted;
  }

  /**
   * @return the linked binding, or the error which was thrown while linking
   */
  Object get() {
    // A cached failure is thrown again on each call, so a failed link is never retried.
    if (interrupted != null) {
      throw interrupted;
    }
    return bookmark;
  }

}

}
