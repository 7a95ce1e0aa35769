/*
 * Adapts a map entry through a stored EntryTransformer. Every call goes through a method-handle
 * call site that is linked lazily and cached in Linkage.cells. apply(Object) narrows to
 * apply(Map.Entry), which fetches or links the slot-3 call site and invokes its target. That site
 * is produced by InvokeDynamicSupport.bootstrap from a handle on the private $$robo$$ body, which
 * calls Maps.transformEntry. The two-argument constructor stores the transformer, fills
 * __robo_data__ through the slot-5 init site, then runs the slot-0 constructor site. The cells are
 * static, so all instances share the same linked sites and any cached link failure.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Function;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Maps$13 implements Function, ShadowedObject {
  /**
   * Set by the two-argument constructor before any call site runs; the no-argument constructor
   * leaves it null, and apply then hands null to Maps.transformEntry.
   */
  Maps.EntryTransformer transformer;
  /**
   * Holds whatever the init call site returned; $$robo$init fills it only while it is still null,
   * and being transient it is skipped by Java serialization.
   */
  public transient Object __robo_data__;
  private Map.Entry $$robo$$android_media_internal_guava_common_collect_Maps_13$apply(Map.Entry entry) {
    return Maps.transformEntry(transformer, entry);
  }

  @Override
  public Object apply(Object o) {
    // A non-entry argument fails here with ClassCastException before the call site is reached.
    return apply((Map.Entry) o);
  }

  public Map.Entry apply(Map.Entry entry) {
    return callApply(this, entry);
  }
  private static Map.Entry callApply(Maps$13 instance, Map.Entry entry) {
    // Slot 3 caches the apply call site; a null cell means no thread has stored a link for it yet.
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        // Boot arguments are lookup, name, call type, implementation handle and 0; Linkage.site
        // checks that the site's target type equals the third, applyType(). A LinkageError thrown
        // while fetching bootstrapHandle() or applyHandle() is caught below as well.
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "apply", applyType(), applyHandle(), 0), null);
      } catch (LinkageError error) {
        // Storing the error instead of retrying means every later apply rethrows this same
        // LinkageError from linkage.get().
        linkage = Linkage.keep(3, null, error);
      }
    }
    try {
      // invokeExact needs the call type to match the target exactly: instance typed as Maps$13,
      // entry as Map.Entry, and the Map.Entry cast forming the return type. Changing any of these
      // raises WrongMethodTypeException.
      return (Map.Entry) ((CallSite) linkage.get()).getTarget().invokeExact(instance, entry);
    } catch (Throwable t) {
      // Exceptions thrown by the target, checked or not, reach the caller unwrapped.
      throw Linkage.pass(t);
    }
  }

  private static MethodType applyType() {
    return MethodType.methodType(Map.Entry.class, new Class[]{Maps$13.class, Map.Entry.class});
  }

  private static MethodHandle applyHandle() {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        // findSpecial binds the private body without virtual dispatch and prepends the receiver,
        // so the handle's type is (Maps$13, Map.Entry)Map.Entry, the same as applyType().
        linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(Maps$13.class, "$$robo$$android_media_internal_guava_common_collect_Maps_13$apply", implApplyType(), Maps$13.class), null);
      } catch (ReflectiveOperationException reflectiveError) {
        // Converted to a LinkageError so the failure can be cached and rethrown like any other
        // link failure.
        linkage = Linkage.keep(4, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(4, null, error);
      }
    }
    // A cached failure is thrown here and lands in the caller's LinkageError catch around
    // Linkage.site, so the call-site slot caches it too.
    return (MethodHandle) linkage.get();
  }

  private static MethodType implApplyType() {
    return MethodType.methodType(Map.Entry.class, new Class[]{Map.Entry.class});
  }

  /**
   * The field is assigned before the init and constructor sites run, so both receive an instance
   * whose transformer is already set.
   */
  Maps$13(Maps.EntryTransformer transformer) {
    this.transformer = transformer;
    $$robo$init();
    // The slot-0 site is built around a handle on the empty private constructor body.
    linkConstructor(this, transformer);
  }

  private void __constructor__(Maps.EntryTransformer transformer) {
    $$robo$$android_media_internal_guava_common_collect_Maps_13$__constructor__(transformer);
  }

  private void $$robo$$android_media_internal_guava_common_collect_Maps_13$__constructor__(Maps.EntryTransformer transformer) {
  }

  private static void linkConstructor(Maps$13 instance, Maps.EntryTransformer transformer) {
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(instance, transformer);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Slot 1 holds the handle to InvokeDynamicSupport.bootstrap; the constructor site and the
    // apply site both use it.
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
    // Five parameters, matching the five boot arguments that callSite-building code passes to
    // Linkage.site.
    return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class});
  }

  private static MethodType constructorType() {
    return MethodType.methodType(void.class, new Class[]{Maps$13.class, Maps.EntryTransformer.class});
  }

  private static MethodHandle constructorHandle() {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(Maps$13.class, "$$robo$$android_media_internal_guava_common_collect_Maps_13$__constructor__", implConstructorType(), Maps$13.class), null);
      } catch (ReflectiveOperationException reflectiveError) {
        linkage = Linkage.keep(2, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType implConstructorType() {
    return MethodType.methodType(void.class, new Class[]{Maps.EntryTransformer.class});
  }

  /**
   * Only fills __robo_data__; transformer stays null and the constructor call site is not run.
   */
  public Maps$13() {
    $$robo$init();
  }

  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = initData(this);
    }
  }
  @Override public Object $$robo$getData() {
    return __robo_data__;
  }
  private static Object initData(Maps$13 instance) {
    // Slot 5 caches the init site, built by bootstrapInit from lookup, name and type alone, so no
    // implementation handle is involved.
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(5, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodHandle initBootstrapHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
      } catch (ReflectiveOperationException reflectiveError) {
        linkage = Linkage.keep(6, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType initBootstrapType() {
    return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
  }

  private static MethodType initType() {
    return MethodType.methodType(Object.class, new Class[]{Maps$13.class});
  }


  // One lazily filled cell per call site or method handle; a failed link is kept and rethrown on each use.
  private static final class Linkage {
    /**
     * Seven cells: 0 to 2 are the constructor site, bootstrap and constructor body; 3 and 4 are
     * the apply site and body; 5 and 6 are the init site and its bootstrap.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(7);
    final Object value;
    final LinkageError error;
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    static Linkage keep(int id, Object value, LinkageError error) {
      // compareAndSet only writes into an empty cell. When two threads link at once, the first
      // stored Linkage wins and both get it back; the loser's result is dropped.
      cells.compareAndSet(id, null, new Linkage(value, error));
      return cells.get(id);
    }
    Object get() {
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
        // boot[2] is the call type passed by the caller; a site with any other target type would
        // fail at invokeExact, so it is rejected here instead.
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
      // Example: an IllegalAccessException without a cause becomes an IllegalAccessError caused by
      // that exception; one whose cause is already a LinkageError yields that cause itself.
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
        error.initCause(reflectiveError.getCause() == null ? reflectiveError : reflectiveError.getCause());
        return error;
      }
    }
    // Rethrows any throwable without declaring it.
    protected static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      // Declared to return RuntimeException so callers can write throw Linkage.pass(t) and the
      // compiler treats the branch as ending; the unchecked cast lets the original throwable
      // escape as is.
      throw (T) t;
    }
  }
}
