/*
 * Adapts a backing iterator of map entries so that each entry taken from it is replaced by the
 * result of MutableClassToInstanceMap.checkedEntry. The superclass receives the backing iterator,
 * and transform(Object) casts each element to Map.Entry before handing it to the typed transform.
 * That method and the constructor hook reach their private $$robo$$ bodies only through CallSites
 * linked once from Robolectric's InvokeDynamicSupport and cached in the static Linkage.cells
 * array. $$robo$init fills __robo_data__ from a separate initializing site before the constructor
 * hook runs.
 */
package android.media.internal.guava_common.collect;

import static java.lang.invoke.MethodHandles.lookup;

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

public class MutableClassToInstanceMap$2$1 extends TransformedIterator
  implements ShadowedObject
{
  /**
   * Per-instance data filled once by $$robo$init from the initializing site; transient, so
   * serialization skips it.
   */
  public transient Object __robo_data__;
  /**
   * The enclosing object given to the constructor, kept alongside the backing iterator that goes
   * to the superclass.
   */
  MutableClassToInstanceMap$2 outer;

  private void $$robo$$android_media_internal_guava_common_collect_MutableClassToInstanceMap_2_1$__constructor__(MutableClassToInstanceMap$2 outer, Iterator backingIterator)
  {
  }

  /**
   * Real body reached through transformSite: returns the entry wrapped by
   * MutableClassToInstanceMap.checkedEntry.
   */
  private final Map.Entry $$robo$$android_media_internal_guava_common_collect_MutableClassToInstanceMap_2_1$transform(Map.Entry entry)
  {
    return MutableClassToInstanceMap.checkedEntry(entry);
  }

  /**
   * Bridges the untyped override to the typed transform. An element that is not a Map.Entry fails
   * here with ClassCastException before transformSite is reached.
   */
  @Override
  Object transform(Object object)
  {
    return transform((Map.Entry)object);
  }

  private void __constructor__(MutableClassToInstanceMap$2 outer, Iterator backingIterator)
  {
    $$robo$$android_media_internal_guava_common_collect_MutableClassToInstanceMap_2_1$__constructor__(outer, backingIterator);
  }

  /**
   * super receives the backing iterator first and outer is stored next, so both are set before
   * $$robo$init and the constructor hook run.
   */
  MutableClassToInstanceMap$2$1(MutableClassToInstanceMap$2 outer, Iterator backingIterator)
  {
    super(backingIterator);
    this.outer = outer;
    $$robo$init();
    constructorSite(this, outer, backingIterator);
  }

  Map.Entry transform(Map.Entry entry)
  {
    return transformSite(this, entry);
  }

  /**
   * outer stays null here; only the per-instance data is set up.
   */
  public MutableClassToInstanceMap$2$1()
  {
    $$robo$init();
  }

  @Override
  protected void $$robo$init()
  {
    // The null check makes repeated calls harmless: the first non-null value from the initializing
    // site is kept.
    if (this.__robo_data__ == null)
       this.__robo_data__ = initializingSite(this);
    
  }

  @Override
  public Object $$robo$getData()
  {
    return this.__robo_data__;
  }

  /**
   * Links cell 0 on first use: bootstrap receives the lookup, "__constructor__", the type
   * (instance, outer, iterator)void, the constructor handle and 0. The CallSite target is then
   * invoked exactly with the three arguments, and anything it throws is rethrown as is through
   * Linkage.pass.
   */
  private static void constructorSite(MutableClassToInstanceMap$2$1 instance, MutableClassToInstanceMap$2 outer, Iterator backingIterator)
  {
    Linkage localLinkage = Linkage.cells.get(0);
    if (localLinkage == null)
      try
      {
        localLinkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(0, null, localLinkageError);
      }
    try
    {
      ((CallSite)localLinkage.get()).getTarget().invokeExact(instance, outer, backingIterator);
      return;
    }
    catch (Throwable localThrowable)
    {
      throw Linkage.pass(localThrowable);
    }
  }

  private static MethodHandle bootstrapHandle()
  {
    Linkage localLinkage = Linkage.cells.get(1);
    if (localLinkage == null)
      try
      {
        localLinkage = Linkage.keep(1, lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      }
      catch (ReflectiveOperationException localReflectiveOperationException)
      {
        localLinkage = Linkage.keep(1, null, Linkage.failure(localReflectiveOperationException));
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(1, null, localLinkageError);
      }
    return (MethodHandle)localLinkage.get();
  }

  private static MethodType bootstrapType()
  {
    Class<?>[] parameters = new Class[5];
    parameters[0] = MethodHandles.Lookup.class;
    parameters[1] = String.class;
    parameters[2] = MethodType.class;
    parameters[3] = MethodHandle.class;
    parameters[4] = int.class;
    return MethodType.methodType(CallSite.class, parameters);
  }

  /**
   * The receiver comes first, then the handle's two parameters: findSpecial turns
   * (MutableClassToInstanceMap$2, Iterator)void into (MutableClassToInstanceMap$2$1,
   * MutableClassToInstanceMap$2, Iterator)void, and site requires the target type to equal that.
   */
  private static MethodType constructorSiteType()
  {
    Class<?>[] parameters = new Class[3];
    parameters[0] = MutableClassToInstanceMap$2$1.class;
    parameters[1] = MutableClassToInstanceMap$2.class;
    parameters[2] = Iterator.class;
    return MethodType.methodType(Void.TYPE, parameters);
  }

  private static MethodHandle constructorHandle()
  {
    Linkage localLinkage = Linkage.cells.get(2);
    if (localLinkage == null)
      try
      {
        localLinkage = Linkage.keep(2, lookup().findSpecial(MutableClassToInstanceMap$2$1.class, "$$robo$$android_media_internal_guava_common_collect_MutableClassToInstanceMap_2_1$__constructor__", constructorHandleType(), MutableClassToInstanceMap$2$1.class), null);
      }
      catch (ReflectiveOperationException localReflectiveOperationException)
      {
        localLinkage = Linkage.keep(2, null, Linkage.failure(localReflectiveOperationException));
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(2, null, localLinkageError);
      }
    return (MethodHandle)localLinkage.get();
  }

  private static MethodType constructorHandleType()
  {
    Class<?>[] parameters = new Class[2];
    parameters[0] = MutableClassToInstanceMap$2.class;
    parameters[1] = Iterator.class;
    return MethodType.methodType(Void.TYPE, parameters);
  }

  /**
   * Cell 3 holds the site and cell 4 its handle. The Map.Entry cast on the result fixes the
   * invokeExact return type to match transformSiteType; without it the call throws
   * WrongMethodTypeException.
   */
  private static Map.Entry transformSite(MutableClassToInstanceMap$2$1 instance, Map.Entry entry)
  {
    Linkage localLinkage = Linkage.cells.get(3);
    if (localLinkage == null)
      try
      {
        localLinkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), lookup(), "transform", transformSiteType(), transformHandle(), 0), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(3, null, localLinkageError);
      }
    try
    {
      return (Map.Entry)((CallSite)localLinkage.get()).getTarget().invokeExact(instance, entry);
    }
    catch (Throwable localThrowable)
    {
      throw Linkage.pass(localThrowable);
    }
  }

  private static MethodType transformSiteType()
  {
    Class<?>[] parameters = new Class[2];
    parameters[0] = MutableClassToInstanceMap$2$1.class;
    parameters[1] = Map.Entry.class;
    return MethodType.methodType(Map.Entry.class, parameters);
  }

  /**
   * findSpecial with this class as caller binds the private body directly, with no virtual
   * dispatch; a lookup failure is cached as the LinkageError built by Linkage.failure.
   */
  private static MethodHandle transformHandle()
  {
    Linkage localLinkage = Linkage.cells.get(4);
    if (localLinkage == null)
      try
      {
        localLinkage = Linkage.keep(4, lookup().findSpecial(MutableClassToInstanceMap$2$1.class, "$$robo$$android_media_internal_guava_common_collect_MutableClassToInstanceMap_2_1$transform", transformHandleType(), MutableClassToInstanceMap$2$1.class), null);
      }
      catch (ReflectiveOperationException localReflectiveOperationException)
      {
        localLinkage = Linkage.keep(4, null, Linkage.failure(localReflectiveOperationException));
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(4, null, localLinkageError);
      }
    return (MethodHandle)localLinkage.get();
  }

  private static MethodType transformHandleType()
  {
    Class<?>[] parameters = new Class[1];
    parameters[0] = Map.Entry.class;
    return MethodType.methodType(Map.Entry.class, parameters);
  }

  /**
   * Linked with bootstrapInit and no target handle, so the bootstrap gets only three arguments;
   * the target's result becomes __robo_data__.
   */
  private static Object initializingSite(MutableClassToInstanceMap$2$1 instance)
  {
    Linkage localLinkage = Linkage.cells.get(5);
    if (localLinkage == null)
      try
      {
        localLinkage = Linkage.keep(5, Linkage.site(bootstrapInitHandle(), lookup(), "initializing", initializingSiteType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(5, null, localLinkageError);
      }
    try
    {
      return (Object)((CallSite)localLinkage.get()).getTarget().invokeExact(instance);
    }
    catch (Throwable localThrowable)
    {
      throw Linkage.pass(localThrowable);
    }
  }

  private static MethodHandle bootstrapInitHandle()
  {
    Linkage localLinkage = Linkage.cells.get(6);
    if (localLinkage == null)
      try
      {
        localLinkage = Linkage.keep(6, lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      }
      catch (ReflectiveOperationException localReflectiveOperationException)
      {
        localLinkage = Linkage.keep(6, null, Linkage.failure(localReflectiveOperationException));
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(6, null, localLinkageError);
      }
    return (MethodHandle)localLinkage.get();
  }

  private static MethodType bootstrapInitType()
  {
    Class<?>[] parameters = new Class[3];
    parameters[0] = MethodHandles.Lookup.class;
    parameters[1] = String.class;
    parameters[2] = MethodType.class;
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType initializingSiteType()
  {
    Class<?>[] parameters = new Class[1];
    parameters[0] = MutableClassToInstanceMap$2$1.class;
    return MethodType.methodType(Object.class, parameters);
  }

  // Caches each linked call site or handle, or the error raised while linking it, once per cell.
  private static final class Linkage
  {
    /**
     * Seven cells: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3 transform site,
     * 4 transform handle, 5 initializing site, 6 bootstrapInit handle.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(7);
    final Object value;
    final LinkageError error;

    Linkage(Object paramObject, LinkageError paramLinkageError)
    {
      this.value = paramObject;
      this.error = paramLinkageError;
    }

    static Linkage keep(int paramInt, Object paramObject, LinkageError paramLinkageError)
    {
      // Only an empty cell is written. If another thread stored first, its linkage is read back
      // and used instead, so all callers share one result, including a cached failure.
      cells.compareAndSet(paramInt, null, new Linkage(paramObject, paramLinkageError));
      return (Linkage)cells.get(paramInt);
    }

    Object get()
    {
      // Once an error is cached it is thrown on every use, with no retry.
      if (this.error != null)
        throw this.error;
      return this.value;
    }

    /**
     * args[2] is the expected site type, and the bootstrap result must be a CallSite whose target
     * has exactly that type. Errors propagate unchanged; anything else becomes a
     * BootstrapMethodError.
     */
    static Object site(MethodHandle paramMethodHandle, Object... args)
    {
      try
      {
        Object localObject = paramMethodHandle.invokeWithArguments(args);
        if (!(localObject instanceof CallSite))
          throw new ClassCastException();
        if (!((CallSite)localObject).getTarget().type().equals(args[2]))
          throw new WrongMethodTypeException();
        return localObject;
      }
      catch (Error localError)
      {
        throw localError;
      }
      catch (Throwable localThrowable)
      {
        throw new BootstrapMethodError(localThrowable);
      }
    }

    /**
     * Accepts only a handle whose first of at least two parameters is a Lookup. Its result is
     * checked against the class in args[2] through an identity handle.
     */
    static Object constant(MethodHandle paramMethodHandle, Object... args)
    {
      try
      {
        if ((paramMethodHandle.type().parameterCount() < 2) || (paramMethodHandle.type().parameterType(0) != MethodHandles.Lookup.class))
          throw new BootstrapMethodError();
        return MethodHandles.identity((Class)args[2]).invoke(paramMethodHandle.invokeWithArguments(args));
      }
      catch (Error localError)
      {
        throw localError;
      }
      catch (Throwable localThrowable)
      {
        throw new BootstrapMethodError(localThrowable);
      }
    }

    /**
     * For example, an IllegalAccessException with no cause becomes an IllegalAccessError with the
     * same message and that exception as cause, while a LinkageError cause is returned directly.
     */
    static LinkageError failure(ReflectiveOperationException paramReflectiveOperationException)
    {
      if ((paramReflectiveOperationException.getCause() instanceof LinkageError))
        return (LinkageError)paramReflectiveOperationException.getCause();
      Object localObject = new IncompatibleClassChangeError(paramReflectiveOperationException.getMessage());
      if ((paramReflectiveOperationException instanceof IllegalAccessException))
        localObject = new IllegalAccessError(paramReflectiveOperationException.getMessage());
      if ((paramReflectiveOperationException instanceof NoSuchMethodException))
        localObject = new NoSuchMethodError(paramReflectiveOperationException.getMessage());
      if ((paramReflectiveOperationException instanceof NoSuchFieldException))
        localObject = new NoSuchFieldError(paramReflectiveOperationException.getMessage());
      ((LinkageError)localObject).initCause(paramReflectiveOperationException.getCause() == null ? paramReflectiveOperationException : paramReflectiveOperationException.getCause());
      return (LinkageError)localObject;
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    static <T extends Throwable> RuntimeException pass(Throwable paramThrowable)
      throws T
    {
      // RuntimeException appears only in the signature so callers can write throw Linkage.pass(t);
      // the method always throws.
      throw (T)paramThrowable;
    }
  }
}
