/*
 * Presents the entries of a RegularImmutableMap.EntrySet as an immutable list of key/value pairs,
 * read from the EntrySet's array in which keys and values alternate. The public methods get, size
 * and isPartialView do no work themselves. Each calls a static invoker that links a call site on
 * first use through InvokeDynamicSupport.bootstrap, passing a handle to the matching private body
 * as the target, and then invokes that site's target. Linked sites and handles sit in the static
 * Linkage cells, which all instances share. The one-argument constructor stores entrySet first,
 * then runs $$robo$init, then the constructor call site.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Preconditions;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Objects;

import org.robolectric.internal.bytecode.ShadowedObject;

public class RegularImmutableMap$EntrySet$1 extends ImmutableList implements ShadowedObject {
  @Override
  public Map.Entry get(int index) {
    // Dispatches through call site cell 3. Whatever the target throws, including the
    // IndexOutOfBoundsException from the index check, reaches the caller unchanged.
    return invokeGet(this, index);
  }

  /**
   * Entry i occupies slots 2i and 2i+1 of alternatingKeysAndValues. With keyOffset 0 or 1,
   * keyOffset picks the key's slot and keyOffset ^ 1 picks the other. Example: index 2 with
   * keyOffset 0 reads k from slot 4 and v from slot 5; with keyOffset 1, k comes from slot 5 and v
   * from slot 4.
   */
  private final Map.Entry $$robo$$android_media_internal_guava_common_collect_RegularImmutableMap_EntrySet_1$get(int index) {
    // Rejects indexes outside 0..size-1 before the array is touched, so reads stay within the
    // first size pairs.
    Preconditions.checkElementIndex(index, entrySet.size);
    Object k = entrySet.alternatingKeysAndValues[2 * index + entrySet.keyOffset];
    Object v = entrySet.alternatingKeysAndValues[2 * index + (entrySet.keyOffset ^ 1)];

    // Throws NullPointerException if either slot holds null, so an entry is never built with a
    // null key or value.
    k = Objects.requireNonNull(k);
    v = Objects.requireNonNull(v);
    // A new entry is created on each call, and its setValue throws UnsupportedOperationException,
    // so the map cannot be changed through it.
    return new AbstractMap.SimpleImmutableEntry<>(k, v);
  }

  @Override
  public int size() {
    // Dispatches through call site cell 5; the (int) cast in invokeSize matches the site's exact
    // type.
    return invokeSize(this);
  }

  private final int $$robo$$android_media_internal_guava_common_collect_RegularImmutableMap_EntrySet_1$size() {
    // Reports the EntrySet's count, which is the same bound get checks indexes against.
    return entrySet.size;
  }

  @Override
  public boolean isPartialView() {
    return invokeIsPartialView(this);
  }

  /**
   * Always true, because the list reads from the EntrySet's array rather than holding elements of
   * its own.
   */
  private final boolean $$robo$$android_media_internal_guava_common_collect_RegularImmutableMap_EntrySet_1$isPartialView() {
    return true;
  }


  /**
   * Forwards to the private body that constructorHandle binds as the target of the constructor
   * call site.
   */
  private void __constructor__(RegularImmutableMap.EntrySet entrySet) {
    $$robo$$android_media_internal_guava_common_collect_RegularImmutableMap_EntrySet_1$__constructor__(entrySet);
  }

  private void $$robo$$android_media_internal_guava_common_collect_RegularImmutableMap_EntrySet_1$__constructor__(RegularImmutableMap.EntrySet entrySet) {
  }

  /**
   * Per-instance value returned by the init call site. $$robo$init sets it while it is null, and
   * $$robo$getData returns it. Being transient, it is left out of Java serialization.
   */
  public transient Object __robo_data__;

  /**
   * Source of size, keyOffset and the array for every read. Only the one-argument constructor
   * assigns it.
   */
  RegularImmutableMap.EntrySet entrySet;

  /**
   * Links cell 0 on first use. site() calls the bootstrap with the lookup, the name
   * "__constructor__", the (instance, EntrySet)void type, the private body's handle and 0, then
   * checks the result. A LinkageError from linking is stored in the cell, so each later call
   * rethrows it instead of retrying.
   */
  private static void invokeConstructor(RegularImmutableMap$EntrySet$1 instance, RegularImmutableMap.EntrySet entrySet) {
    try {
      Linkage linkage = Linkage.cells.get(0);
      if (null == linkage) {
        try {
          linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linkage = Linkage.keep(0, null, linkageError);
        }
      }
      ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(instance, entrySet);
    } catch (java.lang.Throwable thrown) {
      // Checked throwables from invokeExact escape unwrapped.
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 1 holds a handle to InvokeDynamicSupport.bootstrap. A reflective failure is turned into a
   * LinkageError by failure() and cached like a success.
   */
  private static java.lang.invoke.MethodHandle bootstrapHandle() {
    Linkage linkage = Linkage.cells.get(1);
    if (null == linkage) {
      try { linkage = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null); } catch (java.lang.ReflectiveOperationException reflectiveOperationException) { linkage = Linkage.keep(1,  null, Linkage.failure(reflectiveOperationException)); } catch (java.lang.LinkageError linkageError) { linkage = Linkage.keep(1, null, linkageError); }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }

  private static java.lang.invoke.MethodType bootstrapType() {
    // These parameters match the five arguments site() passes for the constructor, get, size and
    // isPartialView sites: lookup, name, site type, target handle and an int.
    java.lang.Class<?>[] args = new java.lang.Class<?>[] { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class };
    return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, args);
  }

  private static java.lang.invoke.MethodType constructorType() {
    // Receiver first, then the argument. The linked site's target must have exactly this type, or
    // site() rejects it with WrongMethodTypeException.
    java.lang.Class<?>[] args = new java.lang.Class<?>[] { RegularImmutableMap$EntrySet$1.class, RegularImmutableMap.EntrySet.class };
    return java.lang.invoke.MethodType.methodType(Void.TYPE, args);
  }

  private static java.lang.invoke.MethodHandle constructorHandle() {
    Linkage linkage = Linkage.cells.get(2);
    if (null == linkage) {
      // findSpecial with this class as the special caller binds directly to the private body, with
      // no virtual dispatch, and adds the receiver as a leading parameter, giving
      // constructorType's shape.
      try { linkage = Linkage.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(RegularImmutableMap$EntrySet$1.class, "$$robo$$android_media_internal_guava_common_collect_RegularImmutableMap_EntrySet_1$__constructor__", constructorHandleType(), RegularImmutableMap$EntrySet$1.class), null); } catch (java.lang.ReflectiveOperationException reflectiveOperationException) { linkage = Linkage.keep(2,  null, Linkage.failure(reflectiveOperationException)); } catch (java.lang.LinkageError linkageError) { linkage = Linkage.keep(2, null, linkageError); }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }

  private static java.lang.invoke.MethodType constructorHandleType() {
    // Leaves out the receiver, which findSpecial adds.
    java.lang.Class<?>[] args = new java.lang.Class<?>[] { RegularImmutableMap.EntrySet.class };
    return java.lang.invoke.MethodType.methodType(Void.TYPE, args);
  }

  /**
   * Links call site cell 3 with handle cell 4 as its target, then invokes it with the receiver and
   * index.
   */
  private static Map.Entry invokeGet(RegularImmutableMap$EntrySet$1 instance, int index) {
    try {
      Linkage linkage = Linkage.cells.get(3);
      if (null == linkage) {
        try {
          linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "get", getSiteType(), getHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linkage = Linkage.keep(3, null, linkageError);
        }
      }
      // invokeExact needs the call's static type to match getSiteType exactly, which is why the
      // result is cast to Map.Entry here.
      return (Map.Entry) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(instance, index);
    } catch (java.lang.Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static java.lang.invoke.MethodType getSiteType() {
    java.lang.Class<?>[] args = new java.lang.Class<?>[] { RegularImmutableMap$EntrySet$1.class, int.class };
    return java.lang.invoke.MethodType.methodType(Map.Entry.class, args);
  }

  private static java.lang.invoke.MethodHandle getHandle() {
    Linkage linkage = Linkage.cells.get(4);
    if (null == linkage) {
      try { linkage = Linkage.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(RegularImmutableMap$EntrySet$1.class, "$$robo$$android_media_internal_guava_common_collect_RegularImmutableMap_EntrySet_1$get", getHandleType(), RegularImmutableMap$EntrySet$1.class), null); } catch (java.lang.ReflectiveOperationException reflectiveOperationException) { linkage = Linkage.keep(4,  null, Linkage.failure(reflectiveOperationException)); } catch (java.lang.LinkageError linkageError) { linkage = Linkage.keep(4, null, linkageError); }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }

  private static java.lang.invoke.MethodType getHandleType() {
    java.lang.Class<?>[] args = new java.lang.Class<?>[] { int.class };
    return java.lang.invoke.MethodType.methodType(Map.Entry.class, args);
  }

  /**
   * Same pattern as invokeGet, using site cell 5 and handle cell 6.
   */
  private static int invokeSize(RegularImmutableMap$EntrySet$1 instance) {
    try {
      Linkage linkage = Linkage.cells.get(5);
      if (null == linkage) {
        try {
          linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "size", sizeSiteType(), sizeHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linkage = Linkage.keep(5, null, linkageError);
        }
      }
      // The (int) cast gives the call the int return type that sizeSiteType declares, as
      // invokeExact requires.
      return (int) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(instance);
    } catch (java.lang.Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static java.lang.invoke.MethodType sizeSiteType() {
    java.lang.Class<?>[] args = new java.lang.Class<?>[] { RegularImmutableMap$EntrySet$1.class };
    return java.lang.invoke.MethodType.methodType(java.lang.Integer.TYPE, args);
  }

  private static java.lang.invoke.MethodHandle sizeHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (null == linkage) {
      try { linkage = Linkage.keep(6, java.lang.invoke.MethodHandles.lookup().findSpecial(RegularImmutableMap$EntrySet$1.class, "$$robo$$android_media_internal_guava_common_collect_RegularImmutableMap_EntrySet_1$size", sizeHandleType(), RegularImmutableMap$EntrySet$1.class), null); } catch (java.lang.ReflectiveOperationException reflectiveOperationException) { linkage = Linkage.keep(6,  null, Linkage.failure(reflectiveOperationException)); } catch (java.lang.LinkageError linkageError) { linkage = Linkage.keep(6, null, linkageError); }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }

  private static java.lang.invoke.MethodType sizeHandleType() {
    java.lang.Class<?>[] args = new java.lang.Class<?>[] { };
    return java.lang.invoke.MethodType.methodType(java.lang.Integer.TYPE, args);
  }

  /**
   * Same pattern, using site cell 7 and handle cell 8.
   */
  private static boolean invokeIsPartialView(RegularImmutableMap$EntrySet$1 instance) {
    try {
      Linkage linkage = Linkage.cells.get(7);
      if (null == linkage) {
        try {
          linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "isPartialView", isPartialViewSiteType(), isPartialViewHandle(), 0), null);
        } catch (LinkageError linkageError) {
          linkage = Linkage.keep(7, null, linkageError);
        }
      }
      // The boolean cast keeps the call's type equal to isPartialViewSiteType.
      return (boolean) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(instance);
    } catch (java.lang.Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static java.lang.invoke.MethodType isPartialViewSiteType() {
    java.lang.Class<?>[] args = new java.lang.Class<?>[] { RegularImmutableMap$EntrySet$1.class };
    return java.lang.invoke.MethodType.methodType(java.lang.Boolean.TYPE, args);
  }

  private static java.lang.invoke.MethodHandle isPartialViewHandle() {
    Linkage linkage = Linkage.cells.get(8);
    if (null == linkage) {
      try { linkage = Linkage.keep(8, java.lang.invoke.MethodHandles.lookup().findSpecial(RegularImmutableMap$EntrySet$1.class, "$$robo$$android_media_internal_guava_common_collect_RegularImmutableMap_EntrySet_1$isPartialView", isPartialViewHandleType(), RegularImmutableMap$EntrySet$1.class), null); } catch (java.lang.ReflectiveOperationException reflectiveOperationException) { linkage = Linkage.keep(8,  null, Linkage.failure(reflectiveOperationException)); } catch (java.lang.LinkageError linkageError) { linkage = Linkage.keep(8, null, linkageError); }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }

  private static java.lang.invoke.MethodType isPartialViewHandleType() {
    java.lang.Class<?>[] args = new java.lang.Class<?>[] { };
    return java.lang.invoke.MethodType.methodType(java.lang.Boolean.TYPE, args);
  }

  /**
   * Unlike the other sites, this one goes through bootstrapInit with just lookup, the name
   * "initializing" and the site type, and gets no target handle. It is stored in cell 9.
   */
  private static Object invokeInit(RegularImmutableMap$EntrySet$1 instance) {
    try {
      Linkage linkage = Linkage.cells.get(9);
      if (null == linkage) {
        try {
          linkage = Linkage.keep(9, Linkage.site(bootstrapInitHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", initSiteType()), null);
        } catch (LinkageError linkageError) {
          linkage = Linkage.keep(9, null, linkageError);
        }
      }
      return (Object) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(instance);
    } catch (java.lang.Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 10 holds the handle to InvokeDynamicSupport.bootstrapInit, with failures cached the same
   * way as in bootstrapHandle.
   */
  private static java.lang.invoke.MethodHandle bootstrapInitHandle() {
    Linkage linkage = Linkage.cells.get(10);
    if (null == linkage) {
      try { linkage = Linkage.keep(10, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null); } catch (java.lang.ReflectiveOperationException reflectiveOperationException) { linkage = Linkage.keep(10,  null, Linkage.failure(reflectiveOperationException)); } catch (java.lang.LinkageError linkageError) { linkage = Linkage.keep(10, null, linkageError); }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }

  private static java.lang.invoke.MethodType bootstrapInitType() {
    java.lang.Class<?>[] args = new java.lang.Class<?>[] { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class };
    return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, args);
  }

  private static java.lang.invoke.MethodType initSiteType() {
    java.lang.Class<?>[] args = new java.lang.Class<?>[] { RegularImmutableMap$EntrySet$1.class };
    return java.lang.invoke.MethodType.methodType(Object.class, args);
  }

  /**
   * Order matters here: entrySet is assigned, then __robo_data__ is filled, then the constructor
   * call site runs with the same entrySet.
   */
  RegularImmutableMap$EntrySet$1(RegularImmutableMap.EntrySet entrySet) {
    super();
    this.entrySet = entrySet;
    $$robo$init();
    invokeConstructor(this, entrySet);
  }

  /**
   * Only fills __robo_data__; entrySet stays unassigned.
   */
  public RegularImmutableMap$EntrySet$1() {
    $$robo$init();
  }

  @Override
  protected void $$robo$init() {
    // The null check means a stored non-null value is kept, while a null result from invokeInit
    // causes another call on the next $$robo$init.
    if (this.__robo_data__ == null) {
       this.__robo_data__ = invokeInit(this);
     }
  }

  @Override
  public Object $$robo$getData() {
    return this.__robo_data__;
  }


  // Lazily linked call sites and method handles, one cell per index; the first stored result wins.
  private static final class Linkage {
    /**
     * Eleven slots, 0 to 10, each used by exactly one site or handle above. Reusing an index would
     * hand one method's linkage to another.
     */
    static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<Linkage>(11);

    final Object value;
    final java.lang.LinkageError error;

    Linkage(Object value, java.lang.LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet fills only an empty slot. If two threads link the same slot at once, one
     * result is dropped and both go on with the one read back.
     */
    static Linkage keep(int i, Object value, java.lang.LinkageError error) {
      cells.compareAndSet(i, null, new Linkage(value, error));
      return cells.get(i);
    }

    Object get() {
      // A stored error is thrown on every access, so a failed link stays failed.
      if (null != this.error) {
        throw error;
      }
      return this.value;
    }

    static Object site(java.lang.invoke.MethodHandle bootstrap, Object... args) {
      try {
        Object result = bootstrap.invokeWithArguments(args);
        // Not an Error, so the catch below wraps this in BootstrapMethodError.
        if (!(result instanceof java.lang.invoke.CallSite)) {
          throw new ClassCastException();
        }
        // args[2] is the site type the caller passed, so the target must match the type that
        // invoker later uses with invokeExact.
        if (!((java.lang.invoke.CallSite) result).getTarget().type().equals(args[2])) {
          throw new java.lang.invoke.WrongMethodTypeException();
        }
        return result;
      } catch (java.lang.Error error) {
        // Errors, such as those from a failing bootstrap, pass through unwrapped so callers can
        // cache them as LinkageErrors.
        throw error;
      } catch (java.lang.Throwable throwable) {
        throw new java.lang.BootstrapMethodError(throwable);
      }
    }

    /**
     * Requires a bootstrap whose first parameter is a Lookup and that has at least two parameters.
     * Its result is passed through an identity handle of the class in args[2], which converts it
     * to that type.
     */
    static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
          throw new java.lang.BootstrapMethodError();
        }
        return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (java.lang.Error error) {
        throw error;
      } catch (java.lang.Throwable throwable) {
        throw new java.lang.BootstrapMethodError(throwable);
      }
    }

    /**
     * Maps a reflective failure to a LinkageError. A cause that already is one is returned as is;
     * otherwise the result is IllegalAccessError, NoSuchMethodError or NoSuchFieldError to match
     * the exception, with IncompatibleClassChangeError as the fallback.
     */
    static java.lang.LinkageError failure(java.lang.ReflectiveOperationException reflectionFailure) {
      if (reflectionFailure.getCause() instanceof java.lang.LinkageError) {
        return (java.lang.LinkageError) reflectionFailure.getCause();
      }
      java.lang.LinkageError linkageError = new java.lang.IncompatibleClassChangeError(reflectionFailure.getMessage());
      if (reflectionFailure instanceof java.lang.IllegalAccessException) {
        linkageError = new java.lang.IllegalAccessError(reflectionFailure.getMessage());
      }
      if (reflectionFailure instanceof java.lang.NoSuchMethodException) {
        linkageError = new java.lang.NoSuchMethodError(reflectionFailure.getMessage());
      }
      if (reflectionFailure instanceof java.lang.NoSuchFieldException) {
        linkageError = new java.lang.NoSuchFieldError(reflectionFailure.getMessage());
      }
      // Chains the underlying cause when there is one, otherwise the reflective exception itself.
      linkageError.initCause((null == reflectionFailure.getCause()) ? reflectionFailure : reflectionFailure.getCause());
      return linkageError;
    }

    // Rethrows any throwable unchanged, checked or not.
    static <T extends java.lang.Throwable> RuntimeException pass(java.lang.Throwable throwable) throws T {
      // The cast to T is erased, so nothing is checked at runtime. The RuntimeException return
      // type lets callers write throw pass(...), so the compiler treats the path as ending.
      throw (T) throwable;
    }
  }
}
