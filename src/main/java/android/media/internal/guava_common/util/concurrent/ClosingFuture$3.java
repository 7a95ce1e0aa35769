/*
 * Adapts an AsyncClosingCallable into an AsyncCallable tied to an enclosing ClosingFuture, with
 * every public entry point routed through Robolectric call sites. call() and toString() do no work
 * themselves: each passes the instance to a static helper that links a CallSite once and then
 * invokes its target. Linking uses InvokeDynamicSupport.bootstrap plus a findSpecial handle on the
 * matching private $$robo$$ method. Linked handles and sites, or the LinkageError raised while
 * linking, go into the nine-slot Linkage.cells array shared by all instances, so each slot keeps
 * its first result and later calls reuse it. The two-argument constructor assigns the fields, then
 * fills __robo_data__ through $$robo$init, then runs the constructor hook.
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

/**
 * Implements ShadowedObject so Robolectric can read per-instance data through $$robo$getData;
 * outer and callable are package-private and set directly by the two-argument constructor.
 */
public class ClosingFuture$3
    implements AsyncCallable, ShadowedObject
{

  /**
   * Enclosing ClosingFuture whose closeables list receives the closer list created during each
   * call().
   */
  ClosingFuture outer;

  /**
   * Callable run by the real call body; its toString is also returned as this object's toString.
   */
  ClosingFuture.AsyncClosingCallable callable;

  /**
   * Leaves outer and callable null and runs only $$robo$init, without the constructor hook.
   */
  public ClosingFuture$3() {
    $$robo$init();
  }

  /**
   * Real body of call(): gives the callable a fresh closer, ties the returned ClosingFuture to
   * outer.closeables, and returns its underlying future.
   */
  private final ListenableFuture
      $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_3$call() throws Exception {
    // A fresh list per call keeps resources registered in separate calls apart until the finally
    // block hands them to outer.
    ClosingFuture.CloseableList newCloseables = new ClosingFuture.CloseableList(null);
    try {
      ClosingFuture closingFuture = callable.call(newCloseables.closer);
      // Done before the future is returned, so the returned future is already attached to
      // outer.closeables when the caller receives it.
      closingFuture.becomeSubsumedInto(outer.closeables);
      return closingFuture.future;
    } finally {
      // Runs in finally, so the closer list reaches outer.closeables even when callable.call or
      // becomeSubsumedInto throws; directExecutor is the executor passed along with it.
      outer.closeables.add(newCloseables, MoreExecutors.directExecutor());
    }
  }

  /**
   * Real toString body; it delegates wholly to callable, so a null callable makes it throw
   * NullPointerException.
   */
  private final String $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_3$toString() {
    return callable.toString();
  }

  /**
   * Empty target of the constructor call site; field assignment happens in the constructor itself
   * before this hook is invoked.
   */
  private void
      $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_3$__constructor__(
          ClosingFuture outer, ClosingFuture.AsyncClosingCallable callable) {}

  private void __constructor__(final ClosingFuture outer, final ClosingFuture.AsyncClosingCallable callable) {
    $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_3$__constructor__(outer, callable);
  }

  /**
   * Fields are set first so $$robo$init and the hook both see a populated object, and $$robo$init
   * runs before the hook so __robo_data__ exists by then.
   */
  ClosingFuture$3(ClosingFuture outer, ClosingFuture.AsyncClosingCallable callable) {
    this.outer = outer;
    this.callable = callable;
    $$robo$init();
    constructorSite(this, outer, callable);
  }

  /**
   * Never runs the body directly: callSite resolves and invokes the linked target, so a failed
   * link surfaces here as the stored LinkageError on every call.
   */
  public ListenableFuture call() throws Exception {
    return callSite(this);
  }

  public String toString() {
    return toStringSite(this);
  }

  /**
   * Per-instance Robolectric data, filled lazily by $$robo$init; transient keeps it out of Java
   * serialization.
   */
  public transient Object __robo_data__;


  /**
   * The null check makes repeated calls do nothing once initSite has returned a non-null value; a
   * null result is requested again on the next call.
   */
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = initSite(this);
    }
  }

  public Object $$robo$getData() {
    return __robo_data__;
  }

  // Runs the __constructor__ hook through a call site linked by Robolectric's bootstrap.
  private static void constructorSite(ClosingFuture$3 self, ClosingFuture outer, ClosingFuture.AsyncClosingCallable callable) {

    // Each helper owns one fixed slot from 0 to 8 of the nine-slot array; reusing an index in
    // another helper would make it read this helper's cached value.
    int cell = 0;

    Linkage linked = Linkage.cells.get(cell);
    if (linked == null) {
      try {
        // Linkage.site receives lookup, name, type, target handle and 0, matching the five
        // parameters after the handle in bootstrapType.
        linked = Linkage.keep(
            cell,
            Linkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "__constructor__",
                constructorType(),
                constructorHandle(),
                0),
            null);
      } catch (LinkageError thrown) {
        // Only a LinkageError is cached; any other Error from the bootstrap escapes without
        // filling the slot, so the next call tries linking again.
        linked = Linkage.keep(cell, null, thrown);
      }
    }
    // linked.get() throws a cached LinkageError here, so a failed link fails every construction
    // the same way.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self, outer, callable);
    } catch (Throwable thrown) {
      // The throw keyword is only for the compiler; pass itself already throws the original
      // Throwable unchanged.
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  /**
   * Cached in slot 1 and shared by constructorSite, callSite and toStringSite, so the bootstrap
   * method is looked up only once.
   */
  private static MethodHandle bootstrapHandle() {

    int cell = 1;

    Linkage linked = Linkage.cells.get(cell);
    if (linked == null) {
      try {
        linked = Linkage.keep(
            cell,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
            null);
      } catch (ReflectiveOperationException thrown) {
        // failure turns the reflective exception into the matching LinkageError so the slot can
        // keep it in its error field.
        linked = Linkage.keep(cell, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(cell, null, thrown);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Describes bootstrap(Lookup, String, MethodType, MethodHandle, int) returning CallSite;
   * findStatic fails if InvokeDynamicSupport has no static method of exactly this type.
   */
  private static MethodType bootstrapType() {
    Class<?>[] parameterTyped =
        new Class[] {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
    return MethodType.methodType(CallSite.class, parameterTyped);
  }

  /**
   * The receiver is an explicit first parameter here, while constructorTargetType omits it because
   * findSpecial prepends the receiver itself.
   */
  private static MethodType constructorType() {
    Class<?>[] parameterTyped = new Class[] {
      ClosingFuture$3.class, ClosingFuture.class, ClosingFuture.AsyncClosingCallable.class
    };
    return MethodType.methodType(void.class, parameterTyped);
  }

  /**
   * findSpecial with this class as caller binds the private method without virtual dispatch,
   * giving (ClosingFuture$3, ClosingFuture, AsyncClosingCallable)void, the same as
   * constructorType.
   */
  private static MethodHandle constructorHandle() {

    int cell = 2;

    Linkage linked = Linkage.cells.get(cell);
    if (linked == null) {
      try {
        linked = Linkage.keep(
            cell,
            MethodHandles.lookup()
                .findSpecial(
                    ClosingFuture$3.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_3$__constructor__",
                    constructorTargetType(),
                    ClosingFuture$3.class),
            null);
      } catch (ReflectiveOperationException thrown) {
        linked = Linkage.keep(cell, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(cell, null, thrown);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType constructorTargetType() {
    Class<?>[] parameterTyped = new Class[] {ClosingFuture.class, ClosingFuture.AsyncClosingCallable.class};
    return MethodType.methodType(void.class, parameterTyped);
  }

  // Dispatches call() through a call site linked by Robolectric's bootstrap.
  private static ListenableFuture callSite(ClosingFuture$3 self) {

    // Slot 3 holds the CallSite for call(); slot 4 holds its target handle.
    int cell = 3;

    Linkage linked = Linkage.cells.get(cell);
    if (linked == null) {
      try {
        linked = Linkage.keep(
            cell,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "call", callSiteType(), callHandle(), 0),
            null);
      } catch (LinkageError thrown) {
        linked = Linkage.keep(cell, null, thrown);
      }
    }
    try {
      return (ListenableFuture) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  /**
   * Must equal the type of callHandle's result, because Linkage.site rejects a site whose target
   * type differs from this value.
   */
  private static MethodType callSiteType() {
    Class<?>[] parameterTyped = new Class[] {ClosingFuture$3.class};
    return MethodType.methodType(ListenableFuture.class, parameterTyped);
  }

  private static MethodHandle callHandle() {

    int cell = 4;

    Linkage linked = Linkage.cells.get(cell);
    if (linked == null) {
      try {
        linked = Linkage.keep(
            cell,
            MethodHandles.lookup()
                .findSpecial(
                    ClosingFuture$3.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_3$call",
                    callTargetType(),
                    ClosingFuture$3.class),
            null);
      } catch (ReflectiveOperationException thrown) {
        linked = Linkage.keep(cell, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(cell, null, thrown);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Empty parameter list; with the receiver that findSpecial prepends, the handle becomes
   * (ClosingFuture$3)ListenableFuture, matching callSiteType.
   */
  private static MethodType callTargetType() {
    Class<?>[] parameterTyped = new Class[] {};
    return MethodType.methodType(ListenableFuture.class, parameterTyped);
  }

  // Dispatches toString() through a call site linked by Robolectric's bootstrap.
  private static String toStringSite(ClosingFuture$3 self) {

    // Slot 5 holds the toString CallSite; slot 6 holds its target handle.
    int cell = 5;

    Linkage linked = Linkage.cells.get(cell);
    if (linked == null) {
      try {
        linked = Linkage.keep(
            cell,
            Linkage.site(
                bootstrapHandle(), MethodHandles.lookup(), "toString", toStringSiteType(), toStringHandle(), 0),
            null);
      } catch (LinkageError thrown) {
        linked = Linkage.keep(cell, null, thrown);
      }
    }
    try {
      // The cast to String and the single ClosingFuture$3 argument give invokeExact the type
      // (ClosingFuture$3)String, which must equal toStringSiteType.
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType toStringSiteType() {
    Class<?>[] parameterTyped = new Class[] {ClosingFuture$3.class};
    return MethodType.methodType(String.class, parameterTyped);
  }

  private static MethodHandle toStringHandle() {

    int cell = 6;

    Linkage linked = Linkage.cells.get(cell);
    if (linked == null) {
      try {
        linked = Linkage.keep(
            cell,
            MethodHandles.lookup()
                .findSpecial(
                    ClosingFuture$3.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_3$toString",
                    toStringTargetType(),
                    ClosingFuture$3.class),
            null);
      } catch (ReflectiveOperationException thrown) {
        linked = Linkage.keep(cell, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(cell, null, thrown);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType toStringTargetType() {
    Class<?>[] parameterTyped = new Class[] {};
    return MethodType.methodType(String.class, parameterTyped);
  }

  // Obtains the Robolectric instance data through the bootstrapInit call site.
  private static Object initSite(ClosingFuture$3 self) {

    // Slot 7 holds the init CallSite and slot 8 its bootstrap handle, which are separate from
    // slots 0 to 6.
    int cell = 7;

    Linkage linked = Linkage.cells.get(cell);
    if (linked == null) {
      try {
        // Uses bootstrapInit with only lookup, name and type and no target handle, so the
        // bootstrap alone decides what the site returns for an instance.
        linked = Linkage.keep(
            cell,
            Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initSiteType()),
            null);
      } catch (LinkageError thrown) {
        linked = Linkage.keep(cell, null, thrown);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodHandle bootstrapInitHandle() {

    int cell = 8;

    Linkage linked = Linkage.cells.get(cell);
    if (linked == null) {
      try {
        linked = Linkage.keep(
            cell,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
            null);
      } catch (ReflectiveOperationException thrown) {
        linked = Linkage.keep(cell, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(cell, null, thrown);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapInitType() {
    Class<?>[] parameterTyped = new Class[] {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameterTyped);
  }

  private static MethodType initSiteType() {
    Class<?>[] parameterTyped = new Class[] {ClosingFuture$3.class};
    return MethodType.methodType(Object.class, parameterTyped);
  }

  /**
   * Holds either a linked value or the LinkageError that stopped linking; each instance is
   * immutable and stored by slot index.
   */
  private static final class Linkage {

    // .. class data section

    final static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);

    // .. instance data section

    final Object value;

    final LinkageError error;

    // .. constructors

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    // ... factory methods

    static Linkage keep(int cell, Object value, LinkageError error) {
      // compareAndSet from null keeps the first Linkage stored; a thread that lost the race gets
      // the winner back from get, so all callers use one value per slot.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    // .. value access

    Object get() {
      // A stored error is thrown again on every access rather than once, so a failed slot stays
      // failed.
      if (error != null) {
        throw error;
      }
      return value;
    }

    // .. static support impl

    static Object site(MethodHandle bootstrap, Object... args) {
      Object result;
      try {
        // invokeWithArguments spreads args, so args[0] is the Lookup, args[1] the name and args[2]
        // the expected MethodType.
        result = bootstrap.invokeWithArguments(args);
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        // For callSite, args[2] is (ClosingFuture$3)ListenableFuture, and a site whose target has
        // any other type is rejected before it can be cached.
        if (!((CallSite) result).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
      } catch (Error thrown) {
        throw thrown;
      } catch (Throwable thrown) {
        // Non-Error throwables are wrapped in BootstrapMethodError, itself a LinkageError, so the
        // callers cache them, while Errors above pass through unwrapped.
        throw new BootstrapMethodError(thrown);
      }
      return result;
    }

    // ... unused in solo bootstrap methods

    static Object constant(MethodHandle bootstrap, Object... args) {
      Object result;
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        result = bootstrap.invokeWithArguments(args);
        Class<?> type = (Class<?>) args[2];
        result = MethodHandles.identity(type).invoke(result);
      } catch (Error thrown) {
        throw thrown;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
      return result;
    }

    /**
     * A NoSuchMethodException with no cause becomes a NoSuchMethodError with the same message and
     * the exception itself as cause; a cause that is already a LinkageError is returned unchanged.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      // IncompatibleClassChangeError is the fallback for reflective exceptions not matched below,
      // such as ClassNotFoundException.
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException) {
        error = new IllegalAccessError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(thrown.getMessage());
      }
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    /**
     * The cast to T is erased and unchecked, so any Throwable, checked ones included, is rethrown
     * unchanged without being declared; the return type only lets callers write throw.
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
