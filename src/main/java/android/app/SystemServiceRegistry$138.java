/*
 * Routes a static service fetcher's constructor body and its createService method through call
 * sites whose targets come from Robolectric's InvokeDynamicSupport bootstrap methods. The
 * one-argument constructor stores the producer, fills __robo_data__ through an "initializing" call
 * site, then runs a "__constructor__" call site. createService runs a "createService" call site,
 * and its bootstrap is handed a handle to the private method that asks the producer for the
 * service. Each call site and method handle is resolved once on first use and kept in a seven-slot
 * Linkage cache, whether it succeeded or failed.
 */
package android.app;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class SystemServiceRegistry$138 extends SystemServiceRegistry.StaticServiceFetcher<Object> implements ShadowedObject {
  /**
   * Set only by the one-argument constructor; the no-argument constructor leaves it null.
   */
  SystemServiceRegistry.StaticServiceProducerWithoutBinder serviceProducer;

  /**
   * Empty body bound into the "__constructor__" call site; the constructor has already stored the
   * field before that site runs.
   */
  private void $$robo$$android_app_SystemServiceRegistry_138$__constructor__(SystemServiceRegistry.StaticServiceProducerWithoutBinder serviceProducer) {
  }

  /**
   * Body bound into the "createService" call site; it returns whatever the stored producer
   * creates.
   */
  private final Object $$robo$$android_app_SystemServiceRegistry_138$createService() {
    return serviceProducer.createService();
  }

  private void __constructor__(SystemServiceRegistry.StaticServiceProducerWithoutBinder serviceProducer) {
    $$robo$$android_app_SystemServiceRegistry_138$__constructor__(serviceProducer);
  }

  /**
   * The field is assigned first, so both the initializing hook and the "__constructor__" target
   * see the producer; __robo_data__ is filled before the constructor call site runs.
   */
  SystemServiceRegistry$138(SystemServiceRegistry.StaticServiceProducerWithoutBinder serviceProducer) {
    {
      this.serviceProducer = serviceProducer;

      $$robo$init();
    }
    {
      constructorSite(this, serviceProducer);
    }
  }

  /**
   * What runs here is the target that the bootstrap put in slot 3's call site, not the private
   * body directly.
   */
  public Object createService() {
    return createServiceSite(this);
  }

  /**
   * Leaves serviceProducer null and never reaches the "__constructor__" call site; only
   * __robo_data__ is set up.
   */
  public SystemServiceRegistry$138() {
    $$robo$init();
  }

  /**
   * Per-instance value from the "initializing" call site; transient, so Java serialization skips
   * it.
   */
  public transient Object __robo_data__;

  /**
   * The null check means a later call does not re-run the initializing site once a value is
   * stored; if the site returned null, the next call tries again.
   */
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = initializeSite(this);
    }
  }

  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Slot 0 is resolved on first use: the bootstrap gets the name "__constructor__", the site type
   * (SystemServiceRegistry$138, producer)void, the handle to the empty private body and flag 0. A
   * LinkageError thrown while resolving slot 1 or 2 is caught here too, so slot 0 stores it as
   * well.
   */
  private static void constructorSite(SystemServiceRegistry$138 recv, SystemServiceRegistry.StaticServiceProducerWithoutBinder producer) {
    var link0 = Linkage.cache.get(0);
    if (link0 == null) {
      try {
        link0 = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
      } catch (LinkageError failure) {
        link0 = Linkage.keep(0, null, failure);
      }
    }
    // invokeExact requires the site's type to match these static argument types exactly, which
    // Linkage.site has already checked. Anything the target throws is rethrown unchanged by pass.
    try {
      ((CallSite) link0.get()).getTarget().invokeExact(recv, producer);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  /**
   * Slot 1 holds the handle to InvokeDynamicSupport.bootstrap, looked up once and shared by the
   * constructor and createService call sites.
   */
  private static MethodHandle bootstrapHandle() {
    var link = Linkage.cache.get(1);
    if (link == null) {
      try {
        link = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException roe) {
        // A reflective failure is turned into the matching LinkageError before it is cached, so
        // get() only ever throws errors.
        link = Linkage.keep(1, null, Linkage.failure(roe));
      } catch (LinkageError failure) {
        link = Linkage.keep(1, null, failure);
      }
    }
    return (MethodHandle) link.get();
  }

  private static MethodType bootstrapType() {
    // Lookup, name, site type, implementation handle and int flag, in the same order that the call
    // sites pass to Linkage.site.
    return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class);
  }

  private static MethodType constructorSiteType() {
    return MethodType.methodType(void.class, SystemServiceRegistry$138.class, SystemServiceRegistry.StaticServiceProducerWithoutBinder.class);
  }

  /**
   * findSpecial binds the private body without virtual dispatch and adds the receiver as the first
   * parameter. For example, (producer)void becomes (SystemServiceRegistry$138, producer)void,
   * which equals constructorSiteType.
   */
  private static MethodHandle constructorHandle() {
    var link = Linkage.cache.get(2);
    if (link == null) {
      try {
        link = Linkage.keep(2, MethodHandles.lookup().findSpecial(SystemServiceRegistry$138.class, "$$robo$$android_app_SystemServiceRegistry_138$__constructor__", constructorHandleType(), SystemServiceRegistry$138.class), null);
      } catch (ReflectiveOperationException roe) {
        link = Linkage.keep(2, null, Linkage.failure(roe));
      } catch (LinkageError failure) {
        link = Linkage.keep(2, null, failure);
      }
    }
    return (MethodHandle) link.get();
  }

  private static MethodType constructorHandleType() {
    return MethodType.methodType(void.class, SystemServiceRegistry.StaticServiceProducerWithoutBinder.class);
  }

  /**
   * Built like slot 0. The slot 4 handle's type ()Object gains the receiver and becomes
   * (SystemServiceRegistry$138)Object, which matches createServiceSiteType.
   */
  private static Object createServiceSite(SystemServiceRegistry$138 recv) {
    var link0 = Linkage.cache.get(3);
    if (link0 == null) {
      try {
        link0 = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "createService", createServiceSiteType(), createServiceHandle(), 0), null);
      } catch (LinkageError failure) {
        link0 = Linkage.keep(3, null, failure);
      }
    }
    try {
      return (Object) ((CallSite) link0.get()).getTarget().invokeExact(recv);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType createServiceSiteType() {
    return MethodType.methodType(Object.class, SystemServiceRegistry$138.class);
  }

  private static MethodHandle createServiceHandle() {
    var link = Linkage.cache.get(4);
    if (link == null) {
      try {
        link = Linkage.keep(4, MethodHandles.lookup().findSpecial(SystemServiceRegistry$138.class, "$$robo$$android_app_SystemServiceRegistry_138$createService", createServiceHandleType(), SystemServiceRegistry$138.class), null);
      } catch (ReflectiveOperationException roe) {
        link = Linkage.keep(4, null, Linkage.failure(roe));
      } catch (LinkageError failure) {
        link = Linkage.keep(4, null, failure);
      }
    }
    return (MethodHandle) link.get();
  }

  private static MethodType createServiceHandleType() {
    return MethodType.methodType(Object.class);
  }

  /**
   * Slot 5 uses bootstrapInit, which takes no implementation handle or flag. It reuses
   * createServiceSiteType because it needs the same shape: one receiver in and Object out.
   */
  private static Object initializeSite(SystemServiceRegistry$138 recv) {
    var link0 = Linkage.cache.get(5);
    if (link0 == null) {
      try {
        link0 = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", createServiceSiteType()), null);
      } catch (LinkageError failure) {
        link0 = Linkage.keep(5, null, failure);
      }
    }
    try {
      return (Object) ((CallSite) link0.get()).getTarget().invokeExact(recv);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  /**
   * Slot 6 is looked up like slot 1, but against the three-argument bootstrapInit signature.
   */
  private static MethodHandle initBootstrapHandle() {
    var link = Linkage.cache.get(6);
    if (link == null) {
      try {
        link = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
      } catch (ReflectiveOperationException roe) {
        link = Linkage.keep(6, null, Linkage.failure(roe));
      } catch (LinkageError failure) {
        link = Linkage.keep(6, null, failure);
      }
    }
    return (MethodHandle) link.get();
  }

  private static MethodType initBootstrapType() {
    return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
  }

  /**
   * One entry per slot, holding either the resolved value or the LinkageError. Slots: 0
   * constructor site, 1 bootstrap handle, 2 constructor handle, 3 createService site, 4
   * createService handle, 5 initializing site, 6 bootstrapInit handle.
   */
  private static final class Linkage {
    static final AtomicReferenceArray<Linkage> cache;

    final Object value;

    final LinkageError error;

    static {
      // Seven entries cover slots 0 to 6; any new index needs a larger array.
      cache = new AtomicReferenceArray(7);
    }

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet lets only the first writer fill a slot, and the return reads the slot back. If
     * two threads both build a site for slot 3, both then invoke the one that was stored first.
     */
    static Linkage keep(int index, Object value, LinkageError error) {
      cache.compareAndSet(index, null, new Linkage(value, error));
      return cache.get(index);
    }

    /**
     * A cached failure is rethrown as the same error object on every call, so resolution is never
     * retried.
     */
    Object get() {
      if (error != null) throw error;
      return value;
    }

    /**
     * parameters[2] is the requested site type, and matching it against the returned target keeps
     * the later invokeExact from failing on type. Errors pass through; any other Throwable becomes
     * a BootstrapMethodError, so callers only need to catch LinkageError.
     */
    static Object site(MethodHandle bootstrap, Object... parameters) {
      try {
        var result = bootstrap.invokeWithArguments(parameters);
        if (!(result instanceof CallSite site)) throw new ClassCastException();
        if (!site.getTarget().type().equals(parameters[2])) throw new WrongMethodTypeException();
        return result;
      } catch (Error failure) {
        throw failure;
      } catch (Throwable failure) {
        throw new BootstrapMethodError(failure);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... parameters) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>) parameters[2]).invoke(bootstrap.invokeWithArguments(parameters));
      } catch (Error failure) {
        throw failure;
      } catch (Throwable failure) {
        throw new BootstrapMethodError(failure);
      }
    }

    /**
     * Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is
     * that exception. A cause that is already a LinkageError is returned as is; other kinds fall
     * back to IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException roe) {
      if (roe.getCause() instanceof LinkageError linkage) return linkage;
      var failure = (LinkageError) new IncompatibleClassChangeError(roe.getMessage());
      if (roe instanceof IllegalAccessException) failure = (LinkageError) new IllegalAccessError(roe.getMessage());
      if (roe instanceof NoSuchMethodException) failure = (LinkageError) new NoSuchMethodError(roe.getMessage());
      if (roe instanceof NoSuchFieldException) failure = (LinkageError) new NoSuchFieldError(roe.getMessage());
      failure.initCause(roe.getCause() == null ? roe : roe.getCause());
      return failure;
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, be thrown without wrapping. The
     * RuntimeException return type only lets callers write throw in front of the call; it never
     * returns.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
