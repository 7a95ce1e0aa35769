/*
 * A key-set view whose remove and retainAll write through to the backing sub-range map view:
 * remove deletes the entry for a key and retainAll deletes every entry whose key is not in the
 * given collection. Neither public method runs this logic directly. Each goes through a call site
 * built by Robolectric's InvokeDynamicSupport bootstrap, whose target is a handle to the matching
 * private $$robo$$ method. Call sites, handles and link failures are built on first use and cached
 * in the nine Linkage$ cells, indexed 0 to 8.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Predicates;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Key set view of a SubRangeMapAsMap.
 */
public class TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1 extends Maps.KeySet implements ShadowedObject {
  private void $$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_1$__constructor__(TreeRangeMap.SubRangeMap.SubRangeMapAsMap subRangeMapAsMap, Map map) {
  }
  /**
   * Reports true only when the backing view's remove returned a non-null value, that is, when an
   * entry for o was present.
   */
  private final boolean $$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_1$remove(@CheckForNull Object o) {
    return subRangeMapAsMap.remove(o) != null;
  }
  private final boolean $$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_1$retainAll(Collection c) {
    // keyFunction takes each entry's key, in(c) tests membership and not inverts it, so entries
    // with keys absent from c are removed; with keys [1,3) and [5,7) and c holding only [1,3), the
    // [5,7) entry goes and removeEntryIf's result is returned.
    return subRangeMapAsMap.removeEntryIf(Predicates.compose(Predicates.not(Predicates.in(c)), Maps.keyFunction()));
  }
  private void __constructor__(TreeRangeMap.SubRangeMap.SubRangeMapAsMap subRangeMapAsMap, Map map) {
    // Runs the private constructor hook; this method itself is not on the path used by the public
    // constructor.
    $$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_1$__constructor__(subRangeMapAsMap, map);
  }
  /**
   * The field is set before super(map) and per-instance data is fetched before the constructor
   * hook is run through call site 0.
   */
  TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1(TreeRangeMap.SubRangeMap.SubRangeMapAsMap subRangeMapAsMap, Map map) {
    this.subRangeMapAsMap = subRangeMapAsMap;
    super(map);
    $$robo$init();
    linkConstructor(this, subRangeMapAsMap, map);
  }
  @Override
  public boolean remove(Object o) {
    // Routed through linkRemove so the call reaches the private remove body via its bootstrapped
    // call site.
    return linkRemove(this, o);
  }
  @Override
  public boolean retainAll(Collection c) {
    return linkRetainAll(this, c);
  }
  /**
   * Per-instance data returned by the init call site, filled at most once by $$robo$init.
   */
  public transient Object __robo_data__;
  /**
   * Backing map view that remove and retainAll act on; the no-argument constructor leaves it null.
   */
  TreeRangeMap.SubRangeMap.SubRangeMapAsMap subRangeMapAsMap;
  public TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1() {
    $$robo$init();
  }
  @Override
  protected void $$robo$init() {
    // The null check makes a second $$robo$init call, from either constructor path, reuse the data
    // already fetched.
    if (__robo_data__ == null) {
      __robo_data__ = linkInit(this);
    }
  }
  @Override
  public Object $$robo$getData() { return __robo_data__; }
  /**
   * Cell 0 holds the constructor call site; the first caller builds it from the bootstrap handle
   * (cell 1) and the hook handle (cell 2), and a LinkageError is cached instead so later calls
   * rethrow it.
   */
  private static void linkConstructor(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1 instance, TreeRangeMap.SubRangeMap.SubRangeMapAsMap subRangeMapAsMap, Map map) {
    Linkage$ linked = Linkage$.cells.get(0);
    if (linked == null) {
      try {
        // Linkage$.site hands everything after the bootstrap handle to it: lookup, name, call-site
        // type, target handle and 0; the call-site type sits at index 2, where site checks it.
        linked = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError e) {
        linked = Linkage$.keep(0, null, e);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance, subRangeMapAsMap, map);
    } catch(Throwable $$throwable) {
      // pass rethrows whatever the hook threw, checked or not, without wrapping it.
      throw Linkage$.pass($$throwable);
    }
  }

  /**
   * Cell 1 caches the static InvokeDynamicSupport.bootstrap handle; a reflective failure is turned
   * into a LinkageError by failure and cached.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage$ linked = Linkage$.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        linked = Linkage$.keep(1, null, Linkage$.failure(e));
      } catch (LinkageError e) {
        linked = Linkage$.keep(1, null, e);
      }
    }
    return (MethodHandle) linked.get();
  }
  private static MethodType bootstrapType() {
    // Matches the five arguments passed to site after the handler: Lookup, String, MethodType,
    // MethodHandle, int.
    return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class);
  }
  private static MethodType constructorType() {
    // The receiver is an explicit first parameter here because the call-site target takes the
    // instance as an argument.
    return MethodType.methodType(void.class, TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1.class, TreeRangeMap.SubRangeMap.SubRangeMapAsMap.class, Map.class);
  }

  private static MethodHandle constructorHandle() {
    // findSpecial with this class as the special caller binds the private hook without virtual
    // dispatch; its type omits the receiver, which findSpecial prepends.
    Linkage$ linked = Linkage$.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage$.keep(2, MethodHandles.lookup().findSpecial(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1.class,
            "$$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_1$__constructor__",
            constructorHandleType(), TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1.class), null);
      } catch (ReflectiveOperationException e) {
        linked = Linkage$.keep(2, null, Linkage$.failure(e));
      } catch (LinkageError e) {
        linked = Linkage$.keep(2, null, e);
      }
    }
    return (MethodHandle) linked.get();
  }
  private static MethodType constructorHandleType() {
    return MethodType.methodType(void.class, TreeRangeMap.SubRangeMap.SubRangeMapAsMap.class, Map.class);
  }
  private static boolean linkRemove(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1 instance, Object o) {
    // Same pattern as construction, using cell 3 for the call site and cell 4 for the handle to
    // the private remove body.
    Linkage$ linked = Linkage$.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "remove", removeType(), removeHandle(), 0), null);
      } catch (LinkageError e) {
        linked = Linkage$.keep(3, null, e);
      }
    }
    try {
      // invokeExact needs the static argument types and the boolean cast to match removeType
      // exactly, otherwise it throws WrongMethodTypeException.
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance, o);
    } catch(Throwable $$throwable) {
      throw Linkage$.pass($$throwable);
    }
  }

  private static MethodType removeType() {
    return MethodType.methodType(boolean.class, TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1.class, Object.class);
  }

  private static MethodHandle removeHandle() {
    Linkage$ linked = Linkage$.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage$.keep(4, MethodHandles.lookup().findSpecial(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1.class,
            "$$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_1$remove",
            removeHandleType(), TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1.class), null);
      } catch (ReflectiveOperationException e) {
        linked = Linkage$.keep(4, null, Linkage$.failure(e));
      } catch (LinkageError e) {
        linked = Linkage$.keep(4, null, e);
      }
    }
    return (MethodHandle) linked.get();
  }
  private static MethodType removeHandleType() {
    return MethodType.methodType(boolean.class, Object.class);
  }
  private static boolean linkRetainAll(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1 instance, Collection c) {
    // Same pattern, using cell 5 for the call site and cell 6 for the handle to the private
    // retainAll body.
    Linkage$ linked = Linkage$.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "retainAll", retainAllType(), retainAllHandle(), 0), null);
      } catch (LinkageError e) {
        linked = Linkage$.keep(5, null, e);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance, c);
    } catch(Throwable $$throwable) {
      throw Linkage$.pass($$throwable);
    }
  }

  private static MethodType retainAllType() {
    return MethodType.methodType(boolean.class, TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1.class, Collection.class);
  }

  private static MethodHandle retainAllHandle() {
    Linkage$ linked = Linkage$.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage$.keep(6, MethodHandles.lookup().findSpecial(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1.class,
            "$$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_1$retainAll",
            retainAllHandleType(), TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1.class), null);
      } catch (ReflectiveOperationException e) {
        linked = Linkage$.keep(6, null, Linkage$.failure(e));
      } catch (LinkageError e) {
        linked = Linkage$.keep(6, null, e);
      }
    }
    return (MethodHandle) linked.get();
  }
  private static MethodType retainAllHandleType() {
    return MethodType.methodType(boolean.class, Collection.class);
  }

  private static Object linkInit(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1 instance) {
    // Cell 7 holds the init call site; unlike the others it is bootstrapped by bootstrapInit (cell
    // 8) with only lookup, name and type, with no target handle.
    Linkage$ linked = Linkage$.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage$.keep(7, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
      } catch (LinkageError e) {
        linked = Linkage$.keep(7, null, e);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch(Throwable $$throwable) {
      throw Linkage$.pass($$throwable);
    }
  }

  private static MethodHandle initBootstrapHandle() {
    Linkage$ linked = Linkage$.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage$.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        linked = Linkage$.keep(8, null, Linkage$.failure(e));
      } catch (LinkageError e) {
        linked = Linkage$.keep(8, null, e);
      }
    }
    return (MethodHandle) linked.get();
  }
  private static MethodType initBootstrapType() {
    return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
  }
  private static MethodType initType() {
    return MethodType.methodType(Object.class, TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1.class);
  }

  // Lazily links the call sites and handles above, caching each result or linkage error in its cell.
  private final static class Linkage$ {
    /**
     * One slot per linked item, indexes 0 to 8 as used above; another linked method needs a new
     * index and a larger array.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(9);
    final Object value;
    final LinkageError error;
    Linkage$(Object v, LinkageError e) { value = v; error = e; }
    /**
     * compareAndSet lets only the first writer fill a slot, so racing threads all end up using the
     * same stored cell and discard their own.
     */
    static Linkage$ keep(int index, Object v, LinkageError e) { cells.compareAndSet(index, null, new Linkage$(v, e)); return cells.get(index); }
    /**
     * A cached error is rethrown on every call, so a failed link fails each later use the same
     * way.
     */
    Object get() { if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle handler, Object... bootstrapArgs) {
      try {
        // The bootstrap result must be a CallSite whose target type equals bootstrapArgs[2], the
        // requested call-site type.
        Object result = handler.invokeWithArguments(bootstrapArgs);
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite)result).getTarget().type().equals(bootstrapArgs[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle handle, Object... bootstrapArgs) {
      try {
        // Requires a handle with at least two parameters whose first is a Lookup, then adapts the
        // produced value to the class at bootstrapArgs[2].
        if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        Object value = handle.invokeWithArguments(bootstrapArgs);
        return MethodHandles.identity((Class<?>) bootstrapArgs[2]).invoke(value);
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static LinkageError failure(ReflectiveOperationException e) {
      // A LinkageError already present as the cause is returned as is.
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }
      // Later checks override the IncompatibleClassChangeError default; for example,
      // NoSuchMethodException becomes NoSuchMethodError with the same message.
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
      // The new error's cause is the reflective exception's own cause when it has one, otherwise
      // the exception itself.
      error.initCause((e.getCause() == null) ? e : e.getCause());
      return error;
    }

    /**
     * The unchecked cast lets a checked Throwable escape undeclared; the method always throws, so
     * the RuntimeException return type only lets callers write throw pass(t).
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }

  }
}
