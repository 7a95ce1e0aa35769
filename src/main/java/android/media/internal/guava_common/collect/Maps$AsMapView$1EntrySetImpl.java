/*
 * Serves as the entry set of a Maps.AsMapView. map() returns the view, and iterator() gets its
 * entries from Maps.asMapEntryIterator over the view's backing set and function. Each override
 * calls a static helper that looks up, or links once and caches, a call site in Linkage.cells and
 * calls its target with invokeExact. That site comes from InvokeDynamicSupport.bootstrap, given a
 * findSpecial handle on the matching private $$robo$$ body. Construction stores the view, fills
 * __robo_data__ through the init site, then runs the constructor site. A failed link is cached per
 * slot and thrown again on each later call.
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

public class Maps$AsMapView$1EntrySetImpl extends Maps.EntrySet implements ShadowedObject {
  /**
   * The only state both bodies read; an instance from the no-argument constructor leaves it null,
   * so iterator() fails when it dereferences it.
   */
  Maps.AsMapView view;
  public transient Object __robo_data__;
  /**
   * Body behind the slot-4 handle; it hands back the view itself, typed as Map.
   */
  private Map $$robo$$android_media_internal_guava_common_collect_Maps_AsMapView_1EntrySetImpl$map() {
    return view;
  }

  @Override
  Map map() {
    return callMap(this);
  }

  private static Map callMap(Maps$AsMapView$1EntrySetImpl instance) {
    // Slot 3 caches the map() site; while it is empty, the current thread builds the site and
    // tries to store it.
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        // Fetching bootstrapHandle() and mapHandle() can throw a cached LinkageError, which the
        // catch below also stores in slot 3.
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "map", mapType(), mapHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(3, null, error);
      }
    }
    try {
      // The Map cast is part of the exact call type (Maps$AsMapView$1EntrySetImpl)Map; any other
      // static type makes invokeExact throw WrongMethodTypeException.
      return (Map) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
    } catch (Throwable t) {
      // Whatever the target throws reaches the caller unwrapped.
      throw Linkage.pass(t);
    }
  }

  private static MethodType mapType() {
    return MethodType.methodType(Map.class, new Class[]{Maps$AsMapView$1EntrySetImpl.class});
  }

  private static MethodHandle mapHandle() {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        // findSpecial prepends the receiver to implMapType's empty parameter list, so the handle's
        // type equals mapType() as Linkage.site requires.
        linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(Maps$AsMapView$1EntrySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_Maps_AsMapView_1EntrySetImpl$map", implMapType(), Maps$AsMapView$1EntrySetImpl.class), null);
      } catch (ReflectiveOperationException reflectiveError) {
        // The reflective exception is turned into a LinkageError and cached, so later calls fail
        // the same way.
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

  private Iterator $$robo$$android_media_internal_guava_common_collect_Maps_AsMapView_1EntrySetImpl$iterator() {
    // The view's backing set and function are read on every iterator() call, so each new iterator
    // reflects the view's current state rather than a copy held here.
    return Maps.asMapEntryIterator(view.backingSet(), view.function);
  }

  @Override
  public Iterator iterator() {
    return callIterator(this);
  }

  private static Iterator callIterator(Maps$AsMapView$1EntrySetImpl instance) {
    // Slot 5 caches the iterator() site and follows the same lazy, first-writer-wins path as slot
    // 3.
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "iterator", iteratorType(), iteratorHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(5, null, error);
      }
    }
    try {
      // The call type is (Maps$AsMapView$1EntrySetImpl)Iterator, matching iteratorType().
      return (Iterator) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType iteratorType() {
    return MethodType.methodType(Iterator.class, new Class[]{Maps$AsMapView$1EntrySetImpl.class});
  }

  private static MethodHandle iteratorHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        // Same binding as mapHandle, giving a handle of type
        // (Maps$AsMapView$1EntrySetImpl)Iterator.
        linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(Maps$AsMapView$1EntrySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_Maps_AsMapView_1EntrySetImpl$iterator", implIteratorType(), Maps$AsMapView$1EntrySetImpl.class), null);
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
   * The view is set before $$robo$init and the constructor site run, so both see a populated
   * field.
   */
  Maps$AsMapView$1EntrySetImpl(Maps.AsMapView view) {
    this.view = view;
    $$robo$init();
    // Runs the slot-0 site, built around the empty private constructor body.
    linkConstructor(this, view);
  }

  private void __constructor__(Maps.AsMapView view) {
    $$robo$$android_media_internal_guava_common_collect_Maps_AsMapView_1EntrySetImpl$__constructor__(view);
  }

  private void $$robo$$android_media_internal_guava_common_collect_Maps_AsMapView_1EntrySetImpl$__constructor__(Maps.AsMapView view) {
  }

  private static void linkConstructor(Maps$AsMapView$1EntrySetImpl instance, Maps.AsMapView view) {
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(instance, view);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Slot 1 holds the shared bootstrap handle used to link the constructor, map() and iterator()
    // sites.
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
    // Five parameters, matching the lookup, name, type, handle and int boot arguments.
    return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class});
  }

  private static MethodType constructorType() {
    return MethodType.methodType(void.class, new Class[]{Maps$AsMapView$1EntrySetImpl.class, Maps.AsMapView.class});
  }

  private static MethodHandle constructorHandle() {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(Maps$AsMapView$1EntrySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_Maps_AsMapView_1EntrySetImpl$__constructor__", implConstructorType(), Maps$AsMapView$1EntrySetImpl.class), null);
      } catch (ReflectiveOperationException reflectiveError) {
        linkage = Linkage.keep(2, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType implConstructorType() {
    return MethodType.methodType(void.class, new Class[]{Maps.AsMapView.class});
  }

  /**
   * Only fills __robo_data__; view stays null and the constructor site never runs.
   */
  public Maps$AsMapView$1EntrySetImpl() {
    $$robo$init();
  }

  @Override protected void $$robo$init() {
    // An already filled value is kept, so repeated calls do not relink or replace it.
    if (__robo_data__ == null) {
      __robo_data__ = initData(this);
    }
  }
  @Override public Object $$robo$getData() {
    return __robo_data__;
  }
  private static Object initData(Maps$AsMapView$1EntrySetImpl instance) {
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
        // Slot 8 holds the three-argument bootstrapInit handle that only initData uses.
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
    return MethodType.methodType(Object.class, new Class[]{Maps$AsMapView$1EntrySetImpl.class});
  }


  // One lazily filled cell per call site or method handle; a failed link is kept and rethrown on each use.
  private static final class Linkage {
    /**
     * Nine cells: 0 to 2 hold the constructor site, bootstrap and constructor body; 3 and 4 map();
     * 5 and 6 iterator(); 7 and 8 the init site and its bootstrap.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(9);
    final Object value;
    final LinkageError error;
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    static Linkage keep(int id, Object value, LinkageError error) {
      // Only an empty cell is written, so concurrent linkers converge on whichever Linkage was
      // stored first, and the value returned is always the stored one.
      cells.compareAndSet(id, null, new Linkage(value, error));
      return cells.get(id);
    }
    Object get() {
      // A stored failure is rethrown on every use instead of retrying the link.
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
        // Rejects a site whose target type differs from boot[2], the caller's call type, before
        // invokeExact could fail on it.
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
      // If the reflective exception already carries a LinkageError as its cause, that cause is
      // returned as is.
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
        // Example: a NoSuchMethodException without a cause becomes a NoSuchMethodError whose cause
        // is that exception.
        error.initCause(reflectiveError.getCause() == null ? reflectiveError : reflectiveError.getCause());
        return error;
      }
    }
    // Rethrows any throwable without declaring it.
    protected static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      // The cast is unchecked, so the original throwable, checked or not, leaves here without
      // wrapping.
      throw (T) t;
    }
  }
}
