/*
 * Wraps a Map.Entry so that every value written through setValue is first passed to
 * MutableClassToInstanceMap.cast, with the entry's key as the Class, and delegate returns the
 * wrapped entry. The constructor, delegate and setValue do no work themselves. Each calls a static
 * site method that links a CallSite once per class, using Robolectric's InvokeDynamicSupport
 * bootstrap around a handle to the matching private $$robo$$ method, and then invokes its target
 * with this instance as the first argument. Linked sites, handles and linking failures are cached
 * in the static Linkage.cells array, so later calls skip the lookup. $$robo$init fills
 * __robo_data__ from a separately linked initializing site before the constructor hook runs.
 */
package android.media.internal.guava_common.collect;

import static java.lang.invoke.MethodHandles.lookup;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class MutableClassToInstanceMap$1 extends ForwardingMapEntry
  implements ShadowedObject
{
  /**
   * The entry that delegate returns; set by the one-argument constructor and left null by the
   * no-argument one.
   */
  Map.Entry entry;
  /**
   * Per-instance data from the initializing call site, filled lazily by $$robo$init and returned
   * by $$robo$getData; transient, so serialization skips it.
   */
  public transient Object __robo_data__;

  private void $$robo$$android_media_internal_guava_common_collect_MutableClassToInstanceMap_1$__constructor__(Map.Entry entry)
  {
  }

  private final Map.Entry $$robo$$android_media_internal_guava_common_collect_MutableClassToInstanceMap_1$delegate()
  {
    return this.entry;
  }

  /**
   * Real body reached through setValueSite: casts the key to Class, passes it with the value to
   * MutableClassToInstanceMap.cast, stores the result through the superclass setValue and returns
   * what that returns.
   */
  private final Object $$robo$$android_media_internal_guava_common_collect_MutableClassToInstanceMap_1$setValue(Object value)
  {
    return super.setValue(MutableClassToInstanceMap.cast((Class)getKey(), value));
  }

  private void __constructor__(Map.Entry entry)
  {
    $$robo$$android_media_internal_guava_common_collect_MutableClassToInstanceMap_1$__constructor__(entry);
  }

  /**
   * The entry is stored before $$robo$init and the constructor hook run, so both find it already
   * in place.
   */
  MutableClassToInstanceMap$1(Map.Entry entry)
  {
    super();
    this.entry = entry;
    $$robo$init();
    constructorSite(this, entry);
  }

  @Override
  protected Map.Entry delegate()
  {
    return delegateSite(this);
  }

  @Override
  public Object setValue(Object value)
  {
    return setValueSite(this, value);
  }

  /**
   * entry stays null here; only the per-instance data is set up.
   */
  public MutableClassToInstanceMap$1()
  {
    $$robo$init();
  }

  @Override
  protected void $$robo$init()
  {
    // The null check keeps the first non-null value, so repeated calls do not run the initializing
    // site again.
    if (this.__robo_data__ == null)
       this.__robo_data__ = initializingSite(this);
    
  }

  @Override
  public Object $$robo$getData()
  {
    return this.__robo_data__;
  }

  /**
   * On first use, the bootstrap handle is called with the lookup, the name "__constructor__", the
   * site type (instance, entry)void, the constructor handle and 0, and the result is cached in
   * cell 0. The CallSite target is then invoked exactly with the same two arguments. A cached
   * linking error is rethrown by get, and anything the target throws is rethrown unchanged through
   * Linkage.pass.
   */
  private static void constructorSite(MutableClassToInstanceMap$1 instance, Map.Entry entry)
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
      ((CallSite)localLinkage.get()).getTarget().invokeExact(instance, entry);
      return;
    }
    catch (Throwable localThrowable)
    {
      throw Linkage.pass(localThrowable);
    }
  }

  /**
   * Finds InvokeDynamicSupport.bootstrap once and caches it in cell 1; a
   * ReflectiveOperationException is first turned into a LinkageError by Linkage.failure, so the
   * cell always ends up holding a handle or an error.
   */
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

  /**
   * Must match bootstrap's signature exactly for findStatic: these are the five values site
   * passes, in order.
   */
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
   * The site type is the handle type with the receiver prepended, because findSpecial on an
   * instance method yields a handle whose first parameter is the instance. So (Map.Entry)void
   * becomes (MutableClassToInstanceMap$1, Map.Entry)void, and site checks the CallSite target
   * against this type.
   */
  private static MethodType constructorSiteType()
  {
    Class<?>[] parameters = new Class[2];
    parameters[0] = MutableClassToInstanceMap$1.class;
    parameters[1] = Map.Entry.class;
    return MethodType.methodType(Void.TYPE, parameters);
  }

  /**
   * findSpecial with this class as the special caller binds the private body directly, with no
   * virtual dispatch; the result is cached in cell 2.
   */
  private static MethodHandle constructorHandle()
  {
    Linkage localLinkage = Linkage.cells.get(2);
    if (localLinkage == null)
      try
      {
        localLinkage = Linkage.keep(2, lookup().findSpecial(MutableClassToInstanceMap$1.class, "$$robo$$android_media_internal_guava_common_collect_MutableClassToInstanceMap_1$__constructor__", constructorHandleType(), MutableClassToInstanceMap$1.class), null);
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
    Class<?>[] parameters = new Class[1];
    parameters[0] = Map.Entry.class;
    return MethodType.methodType(Void.TYPE, parameters);
  }

  /**
   * Same pattern as constructorSite, using cell 3 for the site and cell 4 for the handle. The
   * Map.Entry cast fixes the invokeExact return type so it matches delegateSiteType.
   */
  private static Map.Entry delegateSite(MutableClassToInstanceMap$1 instance)
  {
    Linkage localLinkage = Linkage.cells.get(3);
    if (localLinkage == null)
      try
      {
        localLinkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), lookup(), "delegate", delegateSiteType(), delegateHandle(), 0), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(3, null, localLinkageError);
      }
    try
    {
      return (Map.Entry)((CallSite)localLinkage.get()).getTarget().invokeExact(instance);
    }
    catch (Throwable localThrowable)
    {
      throw Linkage.pass(localThrowable);
    }
  }

  private static MethodType delegateSiteType()
  {
    Class<?>[] parameters = new Class[1];
    parameters[0] = MutableClassToInstanceMap$1.class;
    return MethodType.methodType(Map.Entry.class, parameters);
  }

  private static MethodHandle delegateHandle()
  {
    Linkage localLinkage = Linkage.cells.get(4);
    if (localLinkage == null)
      try
      {
        localLinkage = Linkage.keep(4, lookup().findSpecial(MutableClassToInstanceMap$1.class, "$$robo$$android_media_internal_guava_common_collect_MutableClassToInstanceMap_1$delegate", delegateHandleType(), MutableClassToInstanceMap$1.class), null);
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

  private static MethodType delegateHandleType()
  {
    Class<?>[] parameters = new Class[0];
    return MethodType.methodType(Map.Entry.class, parameters);
  }

  /**
   * Links cell 5 around the handle in cell 6; the (Object) cast keeps the invokeExact call type
   * equal to setValueSiteType, since any difference throws WrongMethodTypeException.
   */
  private static Object setValueSite(MutableClassToInstanceMap$1 instance, Object value)
  {
    Linkage localLinkage = Linkage.cells.get(5);
    if (localLinkage == null)
      try
      {
        localLinkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), lookup(), "setValue", setValueSiteType(), setValueHandle(), 0), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(5, null, localLinkageError);
      }
    try
    {
      return (Object)((CallSite)localLinkage.get()).getTarget().invokeExact(instance, value);
    }
    catch (Throwable localThrowable)
    {
      throw Linkage.pass(localThrowable);
    }
  }

  private static MethodType setValueSiteType()
  {
    Class<?>[] parameters = new Class[2];
    parameters[0] = MutableClassToInstanceMap$1.class;
    parameters[1] = Object.class;
    return MethodType.methodType(Object.class, parameters);
  }

  private static MethodHandle setValueHandle()
  {
    Linkage localLinkage = Linkage.cells.get(6);
    if (localLinkage == null)
      try
      {
        localLinkage = Linkage.keep(6, lookup().findSpecial(MutableClassToInstanceMap$1.class, "$$robo$$android_media_internal_guava_common_collect_MutableClassToInstanceMap_1$setValue", setValueHandleType(), MutableClassToInstanceMap$1.class), null);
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

  private static MethodType setValueHandleType()
  {
    Class<?>[] parameters = new Class[1];
    parameters[0] = Object.class;
    return MethodType.methodType(Object.class, parameters);
  }

  /**
   * Linked through bootstrapInit with only the lookup, name and type, and no target handle; the
   * target takes the instance and returns the value stored in __robo_data__.
   */
  private static Object initializingSite(MutableClassToInstanceMap$1 instance)
  {
    Linkage localLinkage = Linkage.cells.get(7);
    if (localLinkage == null)
      try
      {
        localLinkage = Linkage.keep(7, Linkage.site(bootstrapInitHandle(), lookup(), "initializing", initializingSiteType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(7, null, localLinkageError);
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
    Linkage localLinkage = Linkage.cells.get(8);
    if (localLinkage == null)
      try
      {
        localLinkage = Linkage.keep(8, lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      }
      catch (ReflectiveOperationException localReflectiveOperationException)
      {
        localLinkage = Linkage.keep(8, null, Linkage.failure(localReflectiveOperationException));
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(8, null, localLinkageError);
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
    parameters[0] = MutableClassToInstanceMap$1.class;
    return MethodType.methodType(Object.class, parameters);
  }

  // Caches each linked call site or handle, or the error raised while linking it, once per cell.
  private static final class Linkage
  {
    /**
     * One cell per linked item: 0 constructor site, 1 bootstrap, 2 constructor handle, 3 and 4
     * delegate site and handle, 5 and 6 setValue site and handle, 7 initializing site, 8
     * bootstrapInit.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(9);
    final Object value;
    final LinkageError error;

    Linkage(Object paramObject, LinkageError paramLinkageError)
    {
      this.value = paramObject;
      this.error = paramLinkageError;
    }

    static Linkage keep(int paramInt, Object paramObject, LinkageError paramLinkageError)
    {
      // compareAndSet writes only into an empty cell, so when two threads link at once the loser
      // drops its result and both use the value read back here.
      cells.compareAndSet(paramInt, null, new Linkage(paramObject, paramLinkageError));
      return (Linkage)cells.get(paramInt);
    }

    /**
     * A cached failure is thrown as the same error object each time; linking is not retried.
     */
    Object get()
    {
      if (this.error != null)
        throw this.error;
      return this.value;
    }

    /**
     * Calls the bootstrap with args in order, where args[2] is the expected site type. A result
     * that is not a CallSite, or whose target type differs, is rejected. Errors pass through
     * unchanged, and any other throwable is wrapped in BootstrapMethodError.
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
     * Requires a handle with at least two parameters and a Lookup first. It invokes the handle
     * with args and passes the result through an identity handle for the class in args[2], so a
     * value of the wrong type ends as a BootstrapMethodError.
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
     * Maps a lookup failure to a LinkageError. A LinkageError cause is returned as is. Otherwise
     * the exception type selects IllegalAccessError, NoSuchMethodError or NoSuchFieldError,
     * falling back to IncompatibleClassChangeError, each with the same message. For example, a
     * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
     * exception.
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
      // The RuntimeException return type lets callers write throw Linkage.pass(t), but the method
      // itself always throws.
      throw (T)paramThrowable;
    }
  }
}
