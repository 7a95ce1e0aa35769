/*
 * Serves as a navigable key set whose bulk removals act on a filtered map's backing data rather
 * than on the key set. removeAll and retainAll pass filteredMap.unfiltered and
 * filteredMap.entryPredicate, together with the argument collection, to static helpers on
 * Maps.FilteredEntryMap. Each method reaches its private $$robo$$ body through a call site. That
 * site is linked on first use by InvokeDynamicSupport.bootstrap and cached in a static slot of
 * Linkage.cells. The two-argument constructor first hands keySet to the NavigableKeySet
 * superclass, then stores filteredMap, fills __robo_data__ and runs the constructor site.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.NavigableMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Maps$FilteredEntryNavigableMap$1 extends Maps.NavigableKeySet implements ShadowedObject {
  /**
   * Source of the unfiltered map and entry predicate for both bulk operations; with the
   * no-argument constructor it stays null, and both bodies then fail on it.
   */
  Maps.FilteredEntryNavigableMap filteredMap;
  public transient Object __robo_data__;
  private boolean $$robo$$android_media_internal_guava_common_collect_Maps_FilteredEntryNavigableMap_1$removeAll(Collection<?> c) {
    // Only filteredMap and c are used; nothing from the superclass's navigable map is read in this
    // body.
    return Maps.FilteredEntryMap.removeAllKeys(filteredMap.unfiltered, filteredMap.entryPredicate, c);
  }

  private static boolean callRemoveAll(Maps$FilteredEntryNavigableMap$1 instance, Collection c) {
    // Slot 3 caches the removeAll site; while it is empty, the current thread links one and keep
    // keeps the first stored result.
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "removeAll", removeAllType(), removeAllHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(3, null, error);
      }
    }
    try {
      // The (boolean) cast makes the call type return primitive boolean, exactly as
      // removeAllType() declares; a Boolean cast would not match and invokeExact would throw
      // WrongMethodTypeException.
      return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(instance, c);
    } catch (Throwable t) {
      // Exceptions from the target or from the helper it calls are rethrown unwrapped.
      throw Linkage.pass(t);
    }
  }

  private static MethodType removeAllType() {
    return MethodType.methodType(boolean.class, new Class[]{Maps$FilteredEntryNavigableMap$1.class, Collection.class});
  }

  private static MethodHandle removeAllHandle() {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        // findSpecial adds the receiver before implRemoveAllType()'s Collection parameter, giving
        // the same type as removeAllType().
        linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(Maps$FilteredEntryNavigableMap$1.class, "$$robo$$android_media_internal_guava_common_collect_Maps_FilteredEntryNavigableMap_1$removeAll", implRemoveAllType(), Maps$FilteredEntryNavigableMap$1.class), null);
      } catch (ReflectiveOperationException reflectiveError) {
        linkage = Linkage.keep(4, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType implRemoveAllType() {
    return MethodType.methodType(boolean.class, new Class[]{Collection.class});
  }

  @Override
  public boolean removeAll(Collection<?> c) {
    return callRemoveAll(this, c);
  }

  private boolean $$robo$$android_media_internal_guava_common_collect_Maps_FilteredEntryNavigableMap_1$retainAll(Collection<?> c) {
    // Same shape as removeAll, but passes the arguments to Maps.FilteredEntryMap.retainAllKeys.
    return Maps.FilteredEntryMap.retainAllKeys(filteredMap.unfiltered, filteredMap.entryPredicate, c);
  }

  private static boolean callRetainAll(Maps$FilteredEntryNavigableMap$1 instance, Collection c) {
    // Slot 5 caches the retainAll site, separate from slot 3 although both share one call type.
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        // removeAllType() is reused because retainAll has the same shape: receiver and Collection
        // in, boolean out.
        linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "retainAll", removeAllType(), retainAllHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(5, null, error);
      }
    }
    try {
      // Call type (Maps$FilteredEntryNavigableMap$1, Collection)boolean, matching the type checked
      // when the site was linked.
      return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(instance, c);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodHandle retainAllHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        // implRemoveAllType() is reused here too, since the retainAll body also takes one
        // Collection and returns boolean.
        linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(Maps$FilteredEntryNavigableMap$1.class, "$$robo$$android_media_internal_guava_common_collect_Maps_FilteredEntryNavigableMap_1$retainAll", implRemoveAllType(), Maps$FilteredEntryNavigableMap$1.class), null);
      } catch (ReflectiveOperationException reflectiveError) {
        linkage = Linkage.keep(6, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }

  @Override
  public boolean retainAll(Collection<?> c) {
    return callRetainAll(this, c);
  }

  Maps$FilteredEntryNavigableMap$1(Maps.FilteredEntryNavigableMap filteredMap, NavigableMap keySet) {
    // The superclass is built from keySet before filteredMap is assigned, so superclass
    // construction runs without filteredMap.
    super(keySet);
    this.filteredMap = filteredMap;
    $$robo$init();
    // Runs the slot-0 site around the empty private constructor body; keySet is passed along but
    // not stored by this class.
    linkConstructor(this, filteredMap, keySet);
  }

  private void __constructor__(Maps.FilteredEntryNavigableMap filteredMap, NavigableMap keySet) {
    $$robo$$android_media_internal_guava_common_collect_Maps_FilteredEntryNavigableMap_1$__constructor__(filteredMap, keySet);
  }

  private void $$robo$$android_media_internal_guava_common_collect_Maps_FilteredEntryNavigableMap_1$__constructor__(Maps.FilteredEntryNavigableMap filteredMap, NavigableMap keySet) {
  }

  private static void linkConstructor(Maps$FilteredEntryNavigableMap$1 instance, Maps.FilteredEntryNavigableMap filteredMap, NavigableMap keySet) {
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(instance, filteredMap, keySet);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Slot 1 holds the InvokeDynamicSupport.bootstrap handle shared by the constructor, removeAll
    // and retainAll sites.
    Linkage linkage = Linkage.cells.get(1);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException reflectiveError) {
        linkage = Linkage.keep(1, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType bootstrapType() {
    return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class});
  }

  private static MethodType constructorType() {
    // The receiver comes first, then filteredMap and keySet, matching the argument order of
    // invokeExact in linkConstructor.
    return MethodType.methodType(void.class, new Class[]{Maps$FilteredEntryNavigableMap$1.class, Maps.FilteredEntryNavigableMap.class, NavigableMap.class});
  }

  private static MethodHandle constructorHandle() {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(Maps$FilteredEntryNavigableMap$1.class, "$$robo$$android_media_internal_guava_common_collect_Maps_FilteredEntryNavigableMap_1$__constructor__", implConstructorType(), Maps$FilteredEntryNavigableMap$1.class), null);
      } catch (ReflectiveOperationException reflectiveError) {
        linkage = Linkage.keep(2, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType implConstructorType() {
    return MethodType.methodType(void.class, new Class[]{Maps.FilteredEntryNavigableMap.class, NavigableMap.class});
  }

  /**
   * Only fills __robo_data__; filteredMap stays null and the constructor site is not run.
   */
  public Maps$FilteredEntryNavigableMap$1() {
    $$robo$init();
  }

  @Override protected void $$robo$init() {
    // An already set value is kept, so repeat calls neither relink nor replace it.
    if (__robo_data__ == null) {
      __robo_data__ = initData(this);
    }
  }
  @Override public Object $$robo$getData() {
    return __robo_data__;
  }
  private static Object initData(Maps$FilteredEntryNavigableMap$1 instance) {
    // Slot 7 caches the init site, built by bootstrapInit from lookup, name and type with no
    // implementation handle.
    Linkage linkage = Linkage.cells.get(7);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(7, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(7, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodHandle initBootstrapHandle() {
    Linkage linkage = Linkage.cells.get(8);
    if (linkage == null) {
      try {
        // Slot 8 holds the bootstrapInit handle that only initData uses.
        linkage = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
      } catch (ReflectiveOperationException reflectiveError) {
        linkage = Linkage.keep(8, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(8, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType initBootstrapType() {
    return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
  }

  private static MethodType initType() {
    return MethodType.methodType(Object.class, new Class[]{Maps$FilteredEntryNavigableMap$1.class});
  }


  // One lazily filled cell per call site or method handle; a failed link is kept and rethrown on each use.
  private static final class Linkage {
    /**
     * Nine cells: 0 to 2 hold the constructor site, bootstrap and constructor body; 3 and 4
     * removeAll; 5 and 6 retainAll; 7 and 8 init site and init bootstrap.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(9);
    final Object value;
    final LinkageError error;
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    static Linkage keep(int id, Object value, LinkageError error) {
      // Writes only into an empty cell, so concurrent linkers all return the first stored Linkage.
      cells.compareAndSet(id, null, new Linkage(value, error));
      return cells.get(id);
    }
    Object get() {
      // A cached failure is thrown on every call and never retried.
      if (error != null) {
        throw error;
      } else {
        return value;
      }
    }
    protected static CallSite site(MethodHandle bootstrap, Object... boot) {
      try {
        Object made = bootstrap.invokeWithArguments(boot);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        CallSite site = (CallSite) made;
        // boot[2] is the caller's call type; a site with a different target type is refused here.
        if (!site.getTarget().type().equals(boot[2])) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (Error ex) {
        throw ex;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }
    protected static Object constant(MethodHandle bootstrap, Object... boot) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) boot[2]).invoke(bootstrap.invokeWithArguments(boot));
      } catch (Error ex) {
        throw ex;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }
    protected static LinkageError failure(ReflectiveOperationException reflectiveError) {
      // A LinkageError already given as the cause is returned unchanged.
      if (reflectiveError.getCause() instanceof LinkageError) {
        return (LinkageError) reflectiveError.getCause();
      } else {
        LinkageError error = new IncompatibleClassChangeError(reflectiveError.getMessage());
        if (reflectiveError instanceof IllegalAccessException) {
          error = new IllegalAccessError(reflectiveError.getMessage());
        }
        if (reflectiveError instanceof NoSuchMethodException) {
          error = new NoSuchMethodError(reflectiveError.getMessage());
        }
        if (reflectiveError instanceof NoSuchFieldException) {
          error = new NoSuchFieldError(reflectiveError.getMessage());
        }
        // The new error's cause is the reflective exception's own cause if present, otherwise the
        // exception itself.
        error.initCause(reflectiveError.getCause() == null ? reflectiveError : reflectiveError.getCause());
        return error;
      }
    }
    // Rethrows any throwable without declaring it.
    protected static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      // The unchecked cast rethrows the original throwable; the declared return type exists only
      // so callers can write throw.
      throw (T) t;
    }
  }
}
