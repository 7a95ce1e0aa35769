/*
 * Acts as a Function that turns a column map into a view whose values pass through the enclosing
 * table's function, using Maps.transformValues. Neither construction nor apply runs its body
 * directly: each goes through a CallSite made by Robolectric's InvokeDynamicSupport bootstrap,
 * which receives a handle to the private $$robo$$ method that holds the real body. Call sites and
 * handles are linked on first use and cached in the seven static Linkage.cells slots that all
 * instances share. A linking failure is cached as well and rethrown on every later call. Each
 * constructor runs $$robo$init, so the per-instance data exists before other routed calls.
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

public class Tables$TransformedTable$3
  implements Function, ShadowedObject
{
  /**
   * Holds the object returned by the init call site (slot 5); it is set at most once and read back
   * through $$robo$getData.
   */
  public transient Object __robo_data__;
  /**
   * The table whose function field the apply body uses to transform column values.
   */
  Tables.TransformedTable table;

  /**
   * The table is assigned directly because the routed constructor body is empty, and $$robo$init
   * runs before invokeConstructor so the instance data is ready first.
   */
  Tables$TransformedTable$3(Tables.TransformedTable table) {
    this.table = table;
    $$robo$init();
    invokeConstructor(this, table);
  }

  /**
   * Goes through the call site in slot 3 rather than running the transform here.
   */
  public Map apply(Map column) {
    return invokeApply(this, column);
  }
  private void $$robo$$android_media_internal_guava_common_collect_Tables_TransformedTable_3$__constructor__(Tables.TransformedTable table)
  {
  }
  private final Map $$robo$$android_media_internal_guava_common_collect_Tables_TransformedTable_3$apply(Map column)
  {
    // Returns a view backed by the given column, in which each value is passed through
    // table.function when it is read.
    return Maps.transformValues(column, this.table.function);
  }
  private void __constructor__(Tables.TransformedTable table) { $$robo$$android_media_internal_guava_common_collect_Tables_TransformedTable_3$__constructor__(table); }

  /**
   * Bridges the raw Function.apply to the Map overload; an argument that is not a Map fails with
   * ClassCastException.
   */
  @Override
  public Object apply(Object o) { return apply((Map)o); }


  /**
   * Sets up only the instance data and leaves table unassigned.
   */
  public Tables$TransformedTable$3() {
    $$robo$init();
  }

  protected void $$robo$init() {
    // The null check means a second call keeps the data from the first.
    if (__robo_data__ == null) {
      __robo_data__ = initSite(this);
    }
  }
  public Object $$robo$getData() {
    return __robo_data__;
  }
  private static void invokeConstructor(Tables$TransformedTable$3 instance, Tables.TransformedTable table)
  {
    Linkage linkage;
    // The loop exits after at most one linking attempt, because keep always leaves a non-null
    // Linkage in slot 0, whether this thread or a racing one stored it.
    for (;;) {
      linkage = Linkage.cells.get(0);
      if (linkage != null) {
        break;
      }
      try {
        // The arguments are lookup, name, type, target handle and 0, in the order bootstrapType
        // declares.
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError e$) {
        // Caching the error makes every later constructor call fail the same way without linking
        // again.
        linkage = Linkage.keep(0, null, e$);
      }
    }
    // linkage.get() sits inside the try, so a cached LinkageError is rethrown unchanged through
    // pass, just as an exception from the target is.
    try {
      ((CallSite)linkage.get()).getTarget().invokeExact(instance, table);
      return;
    } catch (Throwable rt$) {
      throw Linkage.pass(rt$);
    }
  }

  private static MethodHandle bootstrapHandle() {
    Linkage linkage = null;
    while ((linkage = Linkage.cells.get(1)) == null) {
      try {
        linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException e$) {
        // Converts the reflective exception into the matching LinkageError before caching it.
        linkage = Linkage.keep(1, null, Linkage.failure(e$));
      } catch (LinkageError e$) {
        linkage = Linkage.keep(1, null, e$);
      }
    }
    return (MethodHandle)linkage.get();
  }

  private static MethodType bootstrapType() {
    // Parameter order must match the argument list passed to Linkage.site: Lookup, name,
    // MethodType, target handle, int.
    return MethodType.methodType(CallSite.class, new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE });
  }

  private static MethodType constructorType()
  {
    return MethodType.methodType(Void.TYPE, new Class[] { Tables$TransformedTable$3.class, Tables.TransformedTable.class });
  }

  private static MethodHandle constructorHandle()
  {
    Linkage linkage = null;
    while ((linkage = Linkage.cells.get(2)) == null) {
      try {
        // With this class as special caller, findSpecial binds the private method without virtual
        // dispatch and prepends the receiver, so (TransformedTable)void becomes
        // (Tables$TransformedTable$3, TransformedTable)void, which equals constructorType.
        linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(Tables$TransformedTable$3.class, "$$robo$$android_media_internal_guava_common_collect_Tables_TransformedTable_3$__constructor__", constructorTargetType(), Tables$TransformedTable$3.class), null);
      }
      catch (ReflectiveOperationException e$) {
        linkage = Linkage.keep(2, null, Linkage.failure(e$));
      } catch (LinkageError e$) {
        linkage = Linkage.keep(2, null, e$);
      }
    }
    return (MethodHandle)linkage.get();
  }

  private static MethodType constructorTargetType() {
    return MethodType.methodType(Void.TYPE, new Class[] { Tables.TransformedTable.class });
  }

  private static Map invokeApply(Tables$TransformedTable$3 instance, Map column)
  {
    Linkage linkage;
    for (;;) {
      linkage = Linkage.cells.get(3);
      if (linkage != null) {
        break;
      }
      try {
        // If bootstrapHandle or applyHandle threw a cached error, it is caught here and stored in
        // slot 3 as well.
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "apply", applyType(), applyHandle(), 0), null);
      } catch (LinkageError e$) {
        linkage = Linkage.keep(3, null, e$);
      }
    }
    try {
      // invokeExact requires the exact call type; the Map cast makes the call's return type Map,
      // matching applyType.
      return (Map)((CallSite)linkage.get()).getTarget().invokeExact(instance, column);
    }
    catch (Throwable rt$) {
      throw Linkage.pass(rt$);
    }
  }

  private static MethodType applyType()
  {
    return MethodType.methodType(Map.class, new Class[] { Tables$TransformedTable$3.class, Map.class });
  }

  private static MethodHandle applyHandle()
  {
    Linkage linkage = null;
    while ((linkage = Linkage.cells.get(4)) == null) {
      try {
        // The handle type becomes (Tables$TransformedTable$3, Map)Map, which Linkage.site checks
        // against applyType.
        linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(Tables$TransformedTable$3.class, "$$robo$$android_media_internal_guava_common_collect_Tables_TransformedTable_3$apply", applyTargetType(), Tables$TransformedTable$3.class), null);
      }
      catch (ReflectiveOperationException e$) {
        linkage = Linkage.keep(4, null, Linkage.failure(e$));
      } catch (LinkageError e$) {
        linkage = Linkage.keep(4, null, e$);
      }
    }
    return (MethodHandle)linkage.get();
  }

  private static MethodType applyTargetType() {
    return MethodType.methodType(Map.class, new Class[] { Map.class });
  }

  private static Object initSite(Tables$TransformedTable$3 instance)
  {
    Linkage linkage;
    for (;;)
    {
      linkage = Linkage.cells.get(5);
      if (linkage != null) {
        break;
      }
      try {
        // This bootstrap takes only lookup, name and type, and no target handle, as
        // initBootstrapType declares.
        linkage = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
      } catch (LinkageError e$) {
        linkage = Linkage.keep(5, null, e$);
      }
    }
    try {
      return ((CallSite)linkage.get()).getTarget().invokeExact(instance);
    } catch (Throwable rt$) {
      throw Linkage.pass(rt$);
    }
  }

  private static MethodHandle initBootstrapHandle() {
    Linkage linkage = null;
    while ((linkage = Linkage.cells.get(6)) == null) {
      try {
        linkage = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
      } catch (ReflectiveOperationException e$) {
        linkage = Linkage.keep(6, null, Linkage.failure(e$));
      } catch (LinkageError e$) {
        linkage = Linkage.keep(6, null, e$);
      }
    }
    return (MethodHandle)linkage.get();
  }

  private static MethodType initBootstrapType() {
    return MethodType.methodType(CallSite.class, new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class });
  }

  private static MethodType initType() {
    return MethodType.methodType(Object.class, new Class[] { Tables$TransformedTable$3.class });
  }

  // Lazily linked call sites and handles; each cell keeps either the linked value or the linkage error.
  private static final class Linkage
  {
    final Object value;
    final LinkageError error;
    /**
     * Slots: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3 apply site, 4 apply
     * handle, 5 init site, 6 init bootstrap handle.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(7);

    Linkage(Object value, LinkageError error)
    {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int depth, Object value, LinkageError error) {
      // Only the first store into a slot succeeds, and the stored entry is read back, so threads
      // that race to link the same slot all use one result.
      cells.compareAndSet(depth, null, new Linkage(value, error));
      return (Linkage)cells.get(depth);
    }

    Object get() {
      if (this.error != null) {
        // The same error instance is thrown on every call.
        throw this.error;
      }
      return this.value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments)
    {
      try
      {
        Object o = bootstrap.invokeWithArguments(arguments);
        if (!(o instanceof CallSite))
          throw new ClassCastException();
        // arguments[2] is always the requested MethodType, because the lookup and name come first.
        if (!((CallSite)o).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return o;
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        // The bootstrap must take at least two parameters, the first a Lookup; otherwise
        // BootstrapMethodError is thrown.
        if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
          throw new BootstrapMethodError();
        }
        // Passing the bootstrap result through an identity handle of the class in arguments[2]
        // casts it to that type.
        return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    static LinkageError failure(ReflectiveOperationException e) {
      // A LinkageError cause is returned as it is; otherwise the type is chosen by the exception,
      // for example NoSuchMethodException becomes NoSuchMethodError, with
      // IncompatibleClassChangeError as the default.
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError)e.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(e.getMessage());
      if ((e instanceof IllegalAccessException)) {
        error = new IllegalAccessError(e.getMessage());
      }
      if ((e instanceof NoSuchMethodException)) {
        error = new NoSuchMethodError(e.getMessage());
      }
      if ((e instanceof NoSuchFieldException)) {
        error = new NoSuchFieldError(e.getMessage());
      }
      // The new error's cause is the exception's own cause if it has one, else the exception
      // itself.
      error.initCause(e.getCause() == null ? e : e.getCause());
      return error;
    }

    // Rethrows any throwable without declaring it.
    static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
      // The declared RuntimeException return lets callers write throw Linkage.pass(...), so the
      // compiler treats that path as ending there.
      throw (T)throwable;
    }
  }
}
