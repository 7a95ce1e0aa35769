/*
 * Describes one failure notice for a service's listeners: it holds the state the service failed
 * from and the Throwable that caused it, and delivering it calls the listener's failed method with
 * those two values. The constructor, call and toString each forward to a static helper. That
 * helper links a CallSite through Robolectric's InvokeDynamicSupport bootstrap and invokes its
 * target, which leads to the matching private $$robo$$ method. Sites, handles and link failures
 * are cached in the nested Linkage class's nine-slot static array, so all instances reuse the
 * first result and a failed link keeps throwing the same error.
 */
package android.media.internal.guava_common.util.concurrent;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class AbstractService$5 implements ListenerCallQueue.Event<Service.Listener>, ShadowedObject {
  Service.State from;
  Throwable cause;
  AbstractService service;

  private void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractService_5$__constructor__(AbstractService service, Service.State from, Throwable cause) {
  }

  /**
   * Delivers the event by passing the stored state and cause straight to the listener; neither
   * value is checked for null here.
   */
  private final void $$robo$$android_media_internal_guava_common_util_concurrent_AbstractService_5$call(Service.Listener listener) {
    listener.failed(from, cause);
  }

  private final String $$robo$$android_media_internal_guava_common_util_concurrent_AbstractService_5$toString() {
    // For example, with from printing as X and cause printing as E, this yields "failed({from = X,
    // cause = E})"; the no-argument constructor leaves both null, giving "null" in each slot.
    return "failed({from = " + from + ", cause = " + cause + "})";
  }

  private void __constructor__(AbstractService service, Service.State from, Throwable cause) {
    $$robo$$android_media_internal_guava_common_util_concurrent_AbstractService_5$__constructor__(service, from, cause);
  }

  /**
   * Fields are assigned before $$robo$init and before the construct site runs, so whatever the
   * linked target does already sees them set.
   */
  AbstractService$5(AbstractService service, Service.State from, Throwable cause) {
    this.service = service;
    this.from = from;
    this.cause = cause;
    $$robo$init();
    {
      AbstractService$5 robo$obj = this;
      // Routes the rest of construction through cell 0's call site, which by default reaches the
      // private $$robo$$ constructor method via constructorHandle.
      AbstractService$5.constructSite(robo$obj, service, from, cause);
    }
  }

  @Override
  public void call(Service.Listener listener) {
    {
      AbstractService$5 robo$obj = this;
      // Dispatches through cell 3's call site instead of calling the private $$robo$$ call method
      // directly, so the bootstrap decides the target.
      AbstractService$5.callSite(robo$obj, listener);
    }
  }

  @Override
  public String toString() {
    {
      AbstractService$5 robo$obj = this;
      // Returns whatever String the cell 5 call site's target produces.
      return AbstractService$5.toStringSite(robo$obj);
    }
  }

  /**
   * Leaves from, cause and service null; only the per-object data is set up.
   */
  public AbstractService$5() {
    $$robo$init();
  }

  protected void $$robo$init() {
    // Only fills the data once, so a second call from a constructor keeps the first value.
    if (__robo_data__ == null) {
      AbstractService$5 robo$obj = this;
      __robo_data__ = AbstractService$5.initializingSite(robo$obj);
    }
  }

  public Object $$robo$getData() {
    return __robo_data__;
  }

  private static void constructSite(AbstractService$5 robo$o, AbstractService service, Service.State from, Throwable cause) {
    CallSite site;
    // Cell 0 holds the linked constructor site; a null cell means no thread has linked it yet, and
    // racing threads may both link but keep settles on one result.
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        // The trailing 0 is passed to the bootstrap as its int argument, after the target handle.
        linkage = Linkage.keep(0, Linkage.site(AbstractService$5.bootstrapHandle(), MethodHandles.lookup(), "__constructor__", AbstractService$5.constructorType(), AbstractService$5.constructorHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(0, null, error);
      }
    }
    try {
      site = (CallSite) linkage.get();
      // invokeExact needs the call's static types to match constructorType exactly, which is why
      // the arguments are passed in their declared types.
      site.getTarget().invokeExact(robo$o, service, from, cause);
    } catch (Throwable throwable) {
      // pass rethrows the Throwable unchanged, so checked exceptions from the target escape
      // without being declared or wrapped.
      throw Linkage.pass(throwable);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Cell 1 caches the static bootstrap method shared by the construct, call and toString sites.
    Linkage linkage = Linkage.cells.get(1);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", AbstractService$5.bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(1, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(1, null, e);
      }
    }
    // get throws the cached LinkageError if the lookup failed, so every later call fails the same
    // way.
    return (MethodHandle) linkage.get();
  }

  private static MethodType bootstrapType() {
    return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class);
  }

  private static MethodType constructorType() {
    return MethodType.methodType(Void.TYPE, new Class[] {AbstractService$5.class, AbstractService.class, Service.State.class, Throwable.class});
  }

  private static MethodHandle constructorHandle() {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        // findSpecial adds this class as the leading receiver, turning superConstructorType's
        // (AbstractService, State, Throwable)void into constructorType's (AbstractService$5,
        // AbstractService, State, Throwable)void, which site checks for.
        linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(AbstractService$5.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractService_5$__constructor__", AbstractService$5.superConstructorType(), AbstractService$5.class), null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(2, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(2, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType superConstructorType() {
    return MethodType.methodType(Void.TYPE, new Class[] {AbstractService.class, Service.State.class, Throwable.class});
  }

  private static void callSite(AbstractService$5 robo$o, Service.Listener listener) {
    CallSite site;
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(3, Linkage.site(AbstractService$5.bootstrapHandle(), MethodHandles.lookup(), "call", AbstractService$5.callType(), AbstractService$5.callHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(3, null, error);
      }
    }
    try {
      site = (CallSite) linkage.get();
      // The target's type is (AbstractService$5, Listener)void, matching callType, which is
      // listenerType with this class added as receiver.
      site.getTarget().invokeExact(robo$o, listener);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodType callType() {
    return MethodType.methodType(Void.TYPE, new Class[] {AbstractService$5.class, Service.Listener.class});
  }

  private static MethodHandle callHandle() {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(AbstractService$5.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractService_5$call", AbstractService$5.listenerType(), AbstractService$5.class), null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(4, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(4, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType listenerType() {
    return MethodType.methodType(Void.TYPE, new Class[] {Service.Listener.class});
  }

  private static String toStringSite(AbstractService$5 robo$o) {
    CallSite site;
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(5, Linkage.site(AbstractService$5.bootstrapHandle(), MethodHandles.lookup(), "toString", AbstractService$5.toStringType(), AbstractService$5.toStringHandle(), 0), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(5, null, error);
      }
    }
    try {
      site = (CallSite) linkage.get();
      // The (String) cast makes the call's return type match the site's exact type for
      // invokeExact.
      return (String) site.getTarget().invokeExact(robo$o);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodType toStringType() {
    return MethodType.methodType(String.class, new Class[] {AbstractService$5.class});
  }

  private static MethodHandle toStringHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(AbstractService$5.class, "$$robo$$android_media_internal_guava_common_util_concurrent_AbstractService_5$toString", AbstractService$5.toStringMethodType(), AbstractService$5.class), null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(6, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(6, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType toStringMethodType() {
    // No parameters: findSpecial adds the receiver, so the handle's type becomes
    // (AbstractService$5)String as toStringType expects.
    return MethodType.methodType(String.class, new Class[] {});
  }

  private static Object initializingSite(AbstractService$5 robo$o) {
    CallSite site;
    Linkage linkage = Linkage.cells.get(7);
    if (linkage == null) {
      try {
        // The initializing site uses a different bootstrap, taking only lookup, name and type,
        // with no target handle or int.
        linkage = Linkage.keep(7, Linkage.site(AbstractService$5.bootstrapInitHandle(), MethodHandles.lookup(), "initializing", AbstractService$5.initType()), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(7, null, error);
      }
    }
    try {
      site = (CallSite) linkage.get();
      // Returns the per-object data the bootstrapped target builds for this instance; $$robo$init
      // stores it in __robo_data__.
      return (Object) site.getTarget().invokeExact(robo$o);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodHandle bootstrapInitHandle() {
    Linkage linkage = Linkage.cells.get(8);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", AbstractService$5.bootstrapInitType()), null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(8, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(8, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }

  private static MethodType bootstrapInitType() {
    return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
  }

  private static MethodType initType() {
    return MethodType.methodType(Object.class, new Class[] {AbstractService$5.class});
  }

  /**
   * Transient, so Java serialization skips it; it is filled lazily by $$robo$init.
   */
  public transient Object __robo_data__;

  private static final class Linkage {
    /**
     * Nine slots, indexed 0 to 8: sites at 0, 3, 5 and 7, handles at 1, 2, 4, 6 and 8.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(9);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet only stores into an empty slot, so when two threads race the first result wins
     * and both return that stored Linkage.
     */
    static Linkage keep(int index, Object value, LinkageError error) {
      Linkage linkage = new Linkage(value, error);
      Linkage.cells.compareAndSet(index, null, linkage);
      return Linkage.cells.get(index);
    }

    /**
     * Exactly one of value and error is meant to be set; a stored error is thrown on each read
     * instead of retrying the link.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * caller holds the bootstrap's arguments in order, lookup then name then type, so caller[2] is
     * the MethodType the site must match.
     */
    static Object site(final MethodHandle bootstrap, final Object... caller) {
      try {
        Object site = bootstrap.invokeWithArguments(caller);
        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        }
        // Rejects a site whose target type differs from the requested MethodType, which would
        // otherwise make invokeExact fail later.
        if (!((CallSite) site).getTarget().type().equals(caller[2])) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (Error e) {
        // Errors and LinkageErrors propagate
        throw e;
      } catch (Throwable e) {
        // Any non-Error failure from the bootstrap is wrapped, matching how the JVM reports
        // bootstrap failures.
        throw new BootstrapMethodError(e);
      }
    }

    /**
     * Checks that the bootstrap takes at least a Lookup first, then returns its result converted
     * to the type in caller[2] through an identity handle.
     */
    static Object constant(final MethodHandle bootstrap, final Object... caller) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) caller[2]).invoke(bootstrap.invokeWithArguments(caller));
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /**
     * Turns a reflective lookup exception into the LinkageError a direct call would have raised.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      // A cause that is already a LinkageError is returned as is.
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }
      // Later checks override this default, so for example a NoSuchMethodException ends up as
      // NoSuchMethodError with the same message.
      LinkageError err = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        err = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        err = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        err = new NoSuchFieldError(e.getMessage());
      }
      // The chained cause is the exception's own cause when present, otherwise the exception
      // itself.
      err.initCause(e.getCause() == null ? e : e.getCause());
      return err;
    }

    /**
     * The unchecked cast to T lets the caller rethrow any Throwable without declaring it; the
     * declared return type lets callers write throw pass(e).
     */
    @SuppressWarnings("BanThrow")
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
      throw (T) e;
    }

  }

}
