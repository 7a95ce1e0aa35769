/*
 * Serves as the entry set of a Maps.IteratorBasedAbstractMap. map() returns that map, and
 * iterator() asks it for a fresh entryIterator() on each call. Both overrides reach their private
 * $$robo$$ bodies only through call sites. Each site is linked on first use by
 * InvokeDynamicSupport.bootstrap and cached in a static slot of Linkage.cells. The constructor
 * stores the map, fills __robo_data__ through the init site, then runs the constructor site. Slots
 * are static, so a link or a cached failure is shared by every instance.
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

public class Maps$IteratorBasedAbstractMap$1 extends Maps.EntrySet implements ShadowedObject {
  /**
   * Read by both bodies; it stays null for instances made by the no-argument constructor, and
   * iterator() then fails when dereferencing it.
   */
  Maps.IteratorBasedAbstractMap abstractMap;
  public transient Object __robo_data__;
  /**
   * Body behind the slot-4 handle; returns the backing map itself, typed as Map.
   */
  private Map $$robo$$android_media_internal_guava_common_collect_Maps_IteratorBasedAbstractMap_1$map() {
    return abstractMap;
  }

  @Override
  Map map() {
    return callMap(this);
  }

  private static Map callMap(Maps$IteratorBasedAbstractMap$1 instance) {
    // Slot 3 caches the map() site; while it is empty, this thread builds one and keep stores it
    // unless another thread already has.
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        // A cached LinkageError from bootstrapHandle() or mapHandle() is also caught below and
        // stored in slot 3.
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "map", mapType(), mapHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(3, null, error);
      }
    }
    try {
      // The Map cast fixes the exact return type of the call; a different static type makes
      // invokeExact throw WrongMethodTypeException.
      return (Map) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
    } catch (Throwable t) {
      // Exceptions from the target are rethrown without wrapping.
      throw Linkage.pass(t);
    }
  }

  private static MethodType mapType() {
    return MethodType.methodType(Map.class, new Class[]{Maps$IteratorBasedAbstractMap$1.class});
  }

  private static MethodHandle mapHandle() {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        // findSpecial prepends the receiver to implMapType()'s empty parameter list, so the
        // handle's type equals mapType().
        linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(Maps$IteratorBasedAbstractMap$1.class, "$$robo$$android_media_internal_guava_common_collect_Maps_IteratorBasedAbstractMap_1$map", implMapType(), Maps$IteratorBasedAbstractMap$1.class), null);
      } catch (ReflectiveOperationException reflectiveError) {
        // The reflective exception becomes a LinkageError so it can be cached and rethrown later.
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

  private Iterator $$robo$$android_media_internal_guava_common_collect_Maps_IteratorBasedAbstractMap_1$iterator() {
    // Each iterator() call gets a new iterator from the backing map; this entry set holds no
    // iteration state.
    return abstractMap.entryIterator();
  }

  @Override
  public Iterator iterator() {
    return callIterator(this);
  }

  private static Iterator callIterator(Maps$IteratorBasedAbstractMap$1 instance) {
    // Slot 5 caches the iterator() site and is filled the same way as slot 3.
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "iterator", iteratorType(), iteratorHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(5, null, error);
      }
    }
    try {
      // The call type is exactly (Maps$IteratorBasedAbstractMap$1)Iterator, as iteratorType()
      // declares.
      return (Iterator) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType iteratorType() {
    return MethodType.methodType(Iterator.class, new Class[]{Maps$IteratorBasedAbstractMap$1.class});
  }

  private static MethodHandle iteratorHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        // Binds the private iterator body without virtual dispatch; the receiver becomes the
        // handle's first parameter.
        linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(Maps$IteratorBasedAbstractMap$1.class, "$$robo$$android_media_internal_guava_common_collect_Maps_IteratorBasedAbstractMap_1$iterator", implIteratorType(), Maps$IteratorBasedAbstractMap$1.class), null);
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
   * abstractMap is set before the init and constructor sites run, so both receive an instance that
   * already holds the map.
   */
  Maps$IteratorBasedAbstractMap$1(Maps.IteratorBasedAbstractMap map) {
    this.abstractMap = map;
    $$robo$init();
    // Runs the slot-0 site, built around the empty private constructor body, which adds no state.
    linkConstructor(this, map);
  }

  private void __constructor__(Maps.IteratorBasedAbstractMap map) {
    $$robo$$android_media_internal_guava_common_collect_Maps_IteratorBasedAbstractMap_1$__constructor__(map);
  }

  private void $$robo$$android_media_internal_guava_common_collect_Maps_IteratorBasedAbstractMap_1$__constructor__(Maps.IteratorBasedAbstractMap map) {
  }

  private static void linkConstructor(Maps$IteratorBasedAbstractMap$1 instance, Maps.IteratorBasedAbstractMap map) {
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
        // NoSuchMethodException and failure maps it to NoSuchMethodError.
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
    return MethodType.methodType(void.class, new Class[]{Maps$IteratorBasedAbstractMap$1.class, Maps.IteratorBasedAbstractMap.class});
  }

  private static MethodHandle constructorHandle() {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(Maps$IteratorBasedAbstractMap$1.class, "$$robo$$android_media_internal_guava_common_collect_Maps_IteratorBasedAbstractMap_1$__constructor__", implConstructorType(), Maps$IteratorBasedAbstractMap$1.class), null);
      } catch (ReflectiveOperationException reflectiveError) {
        linkage = Linkage.keep(2, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType implConstructorType() {
    return MethodType.methodType(void.class, new Class[]{Maps.IteratorBasedAbstractMap.class});
  }

  /**
   * Only fills __robo_data__; abstractMap stays null and the constructor site is skipped.
   */
  public Maps$IteratorBasedAbstractMap$1() {
    $$robo$init();
  }

  @Override protected void $$robo$init() {
    // An existing value is kept, so repeated calls do not relink or replace it.
    if (__robo_data__ == null) {
      __robo_data__ = initData(this);
    }
  }
  @Override public Object $$robo$getData() {
    return __robo_data__;
  }
  private static Object initData(Maps$IteratorBasedAbstractMap$1 instance) {
    // Slot 7 caches the init site, built by bootstrapInit from lookup, name and type only.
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
    return MethodType.methodType(Object.class, new Class[]{Maps$IteratorBasedAbstractMap$1.class});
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
      // compareAndSet from null makes the first stored Linkage final; a thread that loses the race
      // returns the stored entry, not its own.
      cells.compareAndSet(id, null, new Linkage(value, error));
      return cells.get(id);
    }
    Object get() {
      // A cached failure is thrown on each call instead of retrying the link.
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
        // boot[2] is the caller's call type; a mismatched site is rejected before invokeExact
        // could fail on it.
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
      // If the cause is already a LinkageError, it is returned as is.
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
        // Example: a NoSuchFieldException without a cause becomes a NoSuchFieldError caused by
        // that exception.
        error.initCause(reflectiveError.getCause() == null ? reflectiveError : reflectiveError.getCause());
        return error;
      }
    }
    // Rethrows any throwable without declaring it.
    protected static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      // Unchecked cast: the original throwable leaves unchanged, and the RuntimeException return
      // type lets callers write throw Linkage.pass(t).
      throw (T) t;
    }
  }
}
