/*
 * Wraps a single map entry so that value writes are checked first. setValue requires
 * outer.this$1.this$0.apply(getKey(), newValue) to hold before forwarding through
 * ForwardingMapEntry, whose delegate() here is the stored entry. delegate() and setValue each
 * reach their private $$robo$$ body through a call site. That site is linked on first use by
 * InvokeDynamicSupport.bootstrap and cached in a static slot of Linkage.cells. Construction stores
 * outer and entry, fills __robo_data__ through the init site, then runs the constructor site.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Preconditions;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Maps$FilteredEntryMap$EntrySet$1$1 extends ForwardingMapEntry implements ShadowedObject {
  /**
   * The wrapped entry returned by delegate(); it is null for instances made by the no-argument
   * constructor.
   */
  Map.Entry entry;
  /**
   * Gives setValue access to the predicate it checks; with outer null, setValue fails with
   * NullPointerException before any write.
   */
  Maps$FilteredEntryMap$EntrySet$1 outer;
  public transient Object __robo_data__;
  /**
   * Body behind the slot-4 handle; returns the stored entry unchanged, with no copy.
   */
  private Map.Entry $$robo$$android_media_internal_guava_common_collect_Maps_FilteredEntryMap_EntrySet_1_1$delegate() {
    return this.entry;
  }

  @Override
  protected Map.Entry delegate() {
    return callDelegate(this);
  }

  private static Map.Entry callDelegate(Maps$FilteredEntryMap$EntrySet$1$1 instance) {
    // Slot 3 caches the delegate() site; a null cell means no link has been stored yet.
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        // Linkage.site rejects a site whose target type is not exactly delegateType().
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "delegate", delegateType(), delegateHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(3, null, error);
      }
    }
    try {
      // The Map.Entry cast is part of the exact call type
      // (Maps$FilteredEntryMap$EntrySet$1$1)Map.Entry; another static type makes invokeExact throw
      // WrongMethodTypeException.
      return (Map.Entry) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
    } catch (Throwable t) {
      // Exceptions from the target are rethrown as they are.
      throw Linkage.pass(t);
    }
  }

  private static MethodType delegateType() {
    return MethodType.methodType(Map.Entry.class, new Class[]{Maps$FilteredEntryMap$EntrySet$1$1.class});
  }

  private static MethodHandle delegateHandle() {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        // findSpecial prepends the receiver to implDelegateType()'s empty parameter list, yielding
        // delegateType().
        linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(Maps$FilteredEntryMap$EntrySet$1$1.class, "$$robo$$android_media_internal_guava_common_collect_Maps_FilteredEntryMap_EntrySet_1_1$delegate", implDelegateType(), Maps$FilteredEntryMap$EntrySet$1$1.class), null);
      } catch (ReflectiveOperationException reflectiveError) {
        linkage = Linkage.keep(4, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType implDelegateType() {
    return MethodType.methodType(Map.Entry.class, new Class[]{});
  }

  @ParametricNullness
  private Object $$robo$$android_media_internal_guava_common_collect_Maps_FilteredEntryMap_EntrySet_1_1$setValue(@ParametricNullness Object newValue) {
    // checkArgument throws IllegalArgumentException when the predicate returns false, so a
    // rejected value never reaches the wrapped entry and the old value stays.
    Preconditions.checkArgument(outer.this$1.this$0.apply(getKey(), newValue));
    // super.setValue is the ForwardingMapEntry method, bound statically here, so it does not
    // re-enter this class's setValue or its call site.
    return super.setValue(newValue);
  }

  @Override
  @ParametricNullness
  public Object setValue(Object newValue) {
    return callSetValue(this, newValue);
  }

  private static Object callSetValue(Maps$FilteredEntryMap$EntrySet$1$1 instance, Object newValue) {
    // Slot 5 caches the setValue site, linked lazily in the same way as slot 3.
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "setValue", setValueType(), setValueHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(5, null, error);
      }
    }
    try {
      // The call type is (Maps$FilteredEntryMap$EntrySet$1$1, Object)Object. An
      // IllegalArgumentException from the predicate check comes out of this call unwrapped.
      return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(instance, newValue);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType setValueType() {
    return MethodType.methodType(Object.class, new Class[]{Maps$FilteredEntryMap$EntrySet$1$1.class, Object.class});
  }

  private static MethodHandle setValueHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        // Binds the private setValue body; the handle's type gains the receiver in front of
        // implSetValueType()'s single Object parameter.
        linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(Maps$FilteredEntryMap$EntrySet$1$1.class, "$$robo$$android_media_internal_guava_common_collect_Maps_FilteredEntryMap_EntrySet_1_1$setValue", implSetValueType(), Maps$FilteredEntryMap$EntrySet$1$1.class), null);
      } catch (ReflectiveOperationException reflectiveError) {
        // The reflective failure is mapped to a LinkageError and cached, so every later setValue
        // throws it.
        linkage = Linkage.keep(6, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType implSetValueType() {
    return MethodType.methodType(Object.class, new Class[]{Object.class});
  }

  /**
   * Both fields are set before $$robo$init and the constructor site run, so both see a fully
   * populated wrapper.
   */
  Maps$FilteredEntryMap$EntrySet$1$1(Maps$FilteredEntryMap$EntrySet$1 outer, Map.Entry entry) {
    this.outer = outer;
    this.entry = entry;
    $$robo$init();
    // Runs the slot-0 site, built around the empty private constructor body, which adds no state.
    linkConstructor(this, outer, entry);
  }

  private void __constructor__(Maps$FilteredEntryMap$EntrySet$1 outer, Map.Entry entry) {
    $$robo$$android_media_internal_guava_common_collect_Maps_FilteredEntryMap_EntrySet_1_1$__constructor__(outer, entry);
  }

  private void $$robo$$android_media_internal_guava_common_collect_Maps_FilteredEntryMap_EntrySet_1_1$__constructor__(Maps$FilteredEntryMap$EntrySet$1 outer, Map.Entry entry) {
  }

  private static void linkConstructor(Maps$FilteredEntryMap$EntrySet$1$1 instance, Maps$FilteredEntryMap$EntrySet$1 outer, Map.Entry entry) {
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(instance, outer, entry);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Slot 1 holds the shared InvokeDynamicSupport.bootstrap handle for the constructor,
    // delegate() and setValue sites.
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
    // Matches the five boot arguments: lookup, name, call type, implementation handle and the int
    // 0.
    return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class});
  }

  private static MethodType constructorType() {
    // The receiver comes first, then outer and entry, in the same order as the invokeExact call in
    // linkConstructor.
    return MethodType.methodType(void.class, new Class[]{Maps$FilteredEntryMap$EntrySet$1$1.class, Maps$FilteredEntryMap$EntrySet$1.class, Map.Entry.class});
  }

  private static MethodHandle constructorHandle() {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(Maps$FilteredEntryMap$EntrySet$1$1.class, "$$robo$$android_media_internal_guava_common_collect_Maps_FilteredEntryMap_EntrySet_1_1$__constructor__", implConstructorType(), Maps$FilteredEntryMap$EntrySet$1$1.class), null);
      } catch (ReflectiveOperationException reflectiveError) {
        linkage = Linkage.keep(2, null, Linkage.failure(reflectiveError));
      } catch (LinkageError error) {
        linkage = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType implConstructorType() {
    return MethodType.methodType(void.class, new Class[]{Maps$FilteredEntryMap$EntrySet$1.class, Map.Entry.class});
  }

  /**
   * Only fills __robo_data__; entry and outer stay null and the constructor site is not run.
   */
  public Maps$FilteredEntryMap$EntrySet$1$1() {
    $$robo$init();
  }

  @Override protected void $$robo$init() {
    // Keeps an existing value, so repeated calls neither relink nor overwrite it.
    if (__robo_data__ == null) {
      __robo_data__ = initData(this);
    }
  }
  @Override public Object $$robo$getData() {
    return __robo_data__;
  }
  private static Object initData(Maps$FilteredEntryMap$EntrySet$1$1 instance) {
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
    return MethodType.methodType(Object.class, new Class[]{Maps$FilteredEntryMap$EntrySet$1$1.class});
  }


  // One lazily filled cell per call site or method handle; a failed link is kept and rethrown on each use.
  private static final class Linkage {
    /**
     * Nine cells: 0 to 2 hold the constructor site, bootstrap and constructor body; 3 and 4
     * delegate(); 5 and 6 setValue; 7 and 8 init site and init bootstrap.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(9);
    final Object value;
    final LinkageError error;
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    static Linkage keep(int id, Object value, LinkageError error) {
      // Only an empty cell is written; racing threads all end up with the first stored Linkage.
      cells.compareAndSet(id, null, new Linkage(value, error));
      return cells.get(id);
    }
    Object get() {
      // A cached link failure is rethrown on each use and never retried.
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
        // boot[2] holds the caller's call type; a site whose target differs is refused before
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
      // A LinkageError already carried as the cause is returned directly.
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
        // Example: an IllegalAccessException with no cause ends up as IllegalAccessError whose
        // cause is that exception.
        error.initCause(reflectiveError.getCause() == null ? reflectiveError : reflectiveError.getCause());
        return error;
      }
    }
    // Rethrows any throwable without declaring it.
    protected static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      // Unchecked cast: the throwable leaves as is, and the declared RuntimeException return lets
      // callers write throw Linkage.pass(t).
      throw (T) t;
    }
  }
}
