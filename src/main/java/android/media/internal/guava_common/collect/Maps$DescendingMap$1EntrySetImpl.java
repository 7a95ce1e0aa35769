/*
 * Serves as the entry set of a Maps.DescendingMap. map() returns that map, and iterator() returns
 * its entryIterator(). Each override reaches its private $$robo$$ body only through a call site.
 * The site is linked on first use via InvokeDynamicSupport.bootstrap and cached in a static slot
 * of Linkage.cells. The constructor stores the map, fills __robo_data__ through the init site,
 * then runs the constructor site. All instances share the static slots, so a link made by one is
 * reused by all and a cached failure affects all.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Maps$DescendingMap$1EntrySetImpl extends Maps.EntrySet implements ShadowedObject {
  /**
   * Read by both bodies; the no-argument constructor leaves it null, so iterator() then fails when
   * dereferencing it.
   */
  Maps.DescendingMap descendingMap;
  public transient Object __robo_data__;
  /**
   * Target body for the slot-4 handle; returns the descending map itself as the Map this entry set
   * belongs to.
   */
  private Map $$robo$$android_media_internal_guava_common_collect_Maps_DescendingMap_1EntrySetImpl$map() {
    return descendingMap;
  }

  @Override
  Map map() {
    return callMap(this);
  }

  private static Map callMap(Maps$DescendingMap$1EntrySetImpl instance) {
    // Slot 3 caches the map() site; while it is empty, this thread links one and keep stores it
    // unless another thread already has.
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        // Linkage.site verifies that the returned site's target type equals mapType() before it is
        // cached.
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "map", mapType(), mapHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(3, null, error);
      }
    }
    try {
      // The Map cast forms the exact return type of the call; invokeExact throws
      // WrongMethodTypeException if it differs from the target's.
      return (Map) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
    } catch (Throwable t) {
      // The target's own exceptions are rethrown without wrapping.
      throw Linkage.pass(t);
    }
  }

  private static MethodType mapType() {
    return MethodType.methodType(Map.class, new Class[]{Maps$DescendingMap$1EntrySetImpl.class});
  }

  private static MethodHandle mapHandle() {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        // findSpecial adds the receiver as the first parameter, so the handle's type matches
        // mapType() even though implMapType() lists none.
        linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(Maps$DescendingMap$1EntrySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_Maps_DescendingMap_1EntrySetImpl$map", implMapType(), Maps$DescendingMap$1EntrySetImpl.class), null);
      } catch (ReflectiveOperationException reflectiveError) {
        // failure maps the reflective exception to a LinkageError so it can sit in the cell.
        linkage = Linkage.keep(4, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType implMapType() {
    return MethodType.methodType(Map.class, new Class[]{});
  }

  private Iterator $$robo$$android_media_internal_guava_common_collect_Maps_DescendingMap_1EntrySetImpl$iterator() {
    // A new iterator is requested from the descending map on every call; nothing is cached in this
    // entry set.
    return descendingMap.entryIterator();
  }

  @Override
  public Iterator iterator() {
    return callIterator(this);
  }

  private static Iterator callIterator(Maps$DescendingMap$1EntrySetImpl instance) {
    // Slot 5 caches the iterator() site, filled in the same way as slot 3.
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "iterator", iteratorType(), iteratorHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(5, null, error);
      }
    }
    try {
      // The call type is exactly (Maps$DescendingMap$1EntrySetImpl)Iterator, as iteratorType()
      // declares.
      return (Iterator) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType iteratorType() {
    return MethodType.methodType(Iterator.class, new Class[]{Maps$DescendingMap$1EntrySetImpl.class});
  }

  private static MethodHandle iteratorHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        // Binds the private iterator body without virtual dispatch; the handle's type has the
        // receiver prepended.
        linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(Maps$DescendingMap$1EntrySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_Maps_DescendingMap_1EntrySetImpl$iterator", implIteratorType(), Maps$DescendingMap$1EntrySetImpl.class), null);
      } catch (ReflectiveOperationException reflectiveError) {
        linkage = Linkage.keep(6, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType implIteratorType() {
    return MethodType.methodType(Iterator.class, new Class[]{});
  }

  /**
   * descendingMap is assigned before the init and constructor sites run, so both receive an
   * instance that already holds the map.
   */
  Maps$DescendingMap$1EntrySetImpl(Maps.DescendingMap map) {
    this.descendingMap = map;
    $$robo$init();
    // Runs the slot-0 site, built around the empty private constructor body, so no further state
    // is set here.
    linkConstructor(this, map);
  }

  private void __constructor__(Maps.DescendingMap map) {
    $$robo$$android_media_internal_guava_common_collect_Maps_DescendingMap_1EntrySetImpl$__constructor__(map);
  }

  private void $$robo$$android_media_internal_guava_common_collect_Maps_DescendingMap_1EntrySetImpl$__constructor__(Maps.DescendingMap map) {
  }

  private static void linkConstructor(Maps$DescendingMap$1EntrySetImpl instance, Maps.DescendingMap map) {
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(instance, map);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Slot 1 holds the InvokeDynamicSupport.bootstrap handle shared by the constructor, map() and
    // iterator() sites.
    Linkage linkage = Linkage.cells.get(1);
    if (linkage == null) {
      try {
        // findStatic needs the exact bootstrapType() signature; a mismatch surfaces as
        // NoSuchMethodException and is mapped by failure.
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
    return MethodType.methodType(void.class, new Class[]{Maps$DescendingMap$1EntrySetImpl.class, Maps.DescendingMap.class});
  }

  private static MethodHandle constructorHandle() {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(Maps$DescendingMap$1EntrySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_Maps_DescendingMap_1EntrySetImpl$__constructor__", implConstructorType(), Maps$DescendingMap$1EntrySetImpl.class), null);
      } catch (ReflectiveOperationException reflectiveError) {
        linkage = Linkage.keep(2, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType implConstructorType() {
    return MethodType.methodType(void.class, new Class[]{Maps.DescendingMap.class});
  }

  /**
   * Only fills __robo_data__; descendingMap stays null and the constructor site is skipped.
   */
  public Maps$DescendingMap$1EntrySetImpl() {
    $$robo$init();
  }

  @Override protected void $$robo$init() {
    // A value already present is kept, so a repeat call neither relinks nor replaces it.
    if (__robo_data__ == null) {
      __robo_data__ = initData(this);
    }
  }
  @Override public Object $$robo$getData() {
    return __robo_data__;
  }
  private static Object initData(Maps$DescendingMap$1EntrySetImpl instance) {
    // Slot 7 caches the init site; it is built by bootstrapInit from lookup, name and type, with
    // no implementation handle.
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
        // Slot 8 holds the bootstrapInit handle used only by initData.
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
    return MethodType.methodType(Object.class, new Class[]{Maps$DescendingMap$1EntrySetImpl.class});
  }


  // One lazily filled cell per call site or method handle; a failed link is kept and rethrown on each use.
  private static final class Linkage {
    /**
     * Nine cells: 0 to 2 hold the constructor site, bootstrap and constructor body; 3 and 4 map();
     * 5 and 6 iterator(); 7 and 8 init site and init bootstrap.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(9);
    final Object value;
    final LinkageError error;
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    static Linkage keep(int id, Object value, LinkageError error) {
      // compareAndSet from null means the first stored Linkage is final; a thread that loses the
      // race returns the winner's entry, not its own.
      cells.compareAndSet(id, null, new Linkage(value, error));
      return cells.get(id);
    }
    Object get() {
      // A cached failure makes every later call throw the same LinkageError.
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
        // boot[2] is the caller's call type; a mismatched site is refused here rather than failing
        // later in invokeExact.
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
      // A LinkageError already present as the cause is reused directly.
      if (reflectiveError.getCause() instanceof LinkageError) {
        return (LinkageError) reflectiveError.getCause();
      } else {
        // IncompatibleClassChangeError is the fallback when none of the three checks below match.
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
        // The new error's cause is the reflective exception's cause when it has one, otherwise the
        // exception itself.
        error.initCause(reflectiveError.getCause() == null ? reflectiveError : reflectiveError.getCause());
        return error;
      }
    }
    // Rethrows any throwable without declaring it.
    protected static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      // Returning RuntimeException lets callers write throw Linkage.pass(t); the unchecked cast
      // rethrows the original throwable unchanged.
      throw (T) t;
    }
  }
}
