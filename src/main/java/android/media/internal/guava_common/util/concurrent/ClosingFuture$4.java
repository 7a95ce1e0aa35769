/*
 * Adapts a ClosingFunction into an AsyncFunction bound to an enclosing ClosingFuture, with every
 * public entry point routed through Robolectric call sites. apply(Object) and toString() delegate
 * to static helpers that link a CallSite on first use and then invoke its target. Each CallSite
 * comes from InvokeDynamicSupport.bootstrap together with a findSpecial handle on the private
 * $$robo$$ method that holds the real body. Handles, sites and linking errors are kept in the
 * class-wide nine-slot Linkage.cells array, one fixed slot per helper, and each slot keeps only
 * its first stored result. Construction sets the fields, initializes __robo_data__, then runs the
 * constructor hook.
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
 * outer and function are package-private fields set by the two-argument constructor.
 */
public class ClosingFuture$4
    implements AsyncFunction, ShadowedObject
{

  /**
   * Enclosing ClosingFuture whose closeables list runs the function in apply.
   */
  ClosingFuture outer;

  /**
   * Function passed on unchanged to outer.closeables; its toString is also this object's toString.
   */
  ClosingFuture.ClosingFunction function;

  /**
   * Leaves outer and function null and runs only $$robo$init; the constructor hook is not reached
   * on this path.
   */
  public ClosingFuture$4() {
    $$robo$init();
  }

  /**
   * Real body of apply: the whole result comes from outer.closeables.applyClosingFunction, and
   * this class adds no closing logic of its own.
   */
  private final ListenableFuture
      $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_4$apply(Object input)
      throws Exception {
    // Both outer and outer.closeables are dereferenced here, so an instance built with the
    // no-argument constructor throws NullPointerException.
    return outer.closeables.applyClosingFunction(function, input);
  }

  /**
   * Real toString body, returning the function's own text.
   */
  private final String $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_4$toString() {
    return function.toString();
  }

  /**
   * Empty target of the constructor call site; the constructor has already stored outer and
   * function when it runs.
   */
  private void
      $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_4$__constructor__(
          ClosingFuture outer, ClosingFuture.ClosingFunction function) {}

  private void __constructor__(final ClosingFuture outer, final ClosingFuture.ClosingFunction function) {
    $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_4$__constructor__(outer, function);
  }

  /**
   * $$robo$init must run after the field stores and before constructorSite, so the hook sees both
   * a populated object and its Robolectric data.
   */
  ClosingFuture$4(ClosingFuture outer, ClosingFuture.ClosingFunction function) {
    this.outer = outer;
    this.function = function;
    $$robo$init();
    constructorSite(this, outer, function);
  }

  /**
   * Routes through applySite, so both the input and any exception the real body throws pass
   * through the linked CallSite.
   */
  public ListenableFuture apply(Object input) throws Exception {
    return applySite(this, input);
  }

  public String toString() {
    return toStringSite(this);
  }

  /**
   * Lazily set per-instance Robolectric data; transient excludes it from Java serialization.
   */
  public transient Object __robo_data__;


  /**
   * Skips initSite once data exists; a null result from initSite leaves the field null, so the
   * next call asks again.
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
  private static void constructorSite(ClosingFuture$4 self, ClosingFuture outer, ClosingFuture.ClosingFunction function) {

    // Slot 0 caches the constructor CallSite for every instance of this class.
    int cell = 0;

    Linkage linked = Linkage.cells.get(cell);
    if (linked == null) {
      try {
        // The trailing 0 fills the int parameter of bootstrapType; constructorType is also what
        // Linkage.site compares the returned site's target against.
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
        // Storing the error means every later construction fails with this same LinkageError
        // instead of linking again.
        linked = Linkage.keep(cell, null, thrown);
      }
    }
    // The static types of self, outer and function must equal constructorType for invokeExact to
    // accept the call.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self, outer, function);
    } catch (Throwable thrown) {
      // Rethrows whatever the hook or a cached link error threw, unwrapped, through pass.
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  /**
   * Slot 1 caches the bootstrap handle shared by the constructor, apply and toString sites.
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
        // Converts the reflective exception into a LinkageError so a lookup failure is stored the
        // same way as a linking error.
        linked = Linkage.keep(cell, null, Linkage.failure(thrown));
      } catch (LinkageError thrown) {
        linked = Linkage.keep(cell, null, thrown);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Five parameters ending in MethodHandle and int; this must match the static bootstrap method
   * exactly or findStatic fails.
   */
  private static MethodType bootstrapType() {
    Class<?>[] parameterTyped =
        new Class[] {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
    return MethodType.methodType(CallSite.class, parameterTyped);
  }

  /**
   * The receiver type is the first parameter, matching what findSpecial produces from
   * constructorTargetType.
   */
  private static MethodType constructorType() {
    Class<?>[] parameterTyped =
        new Class[] {ClosingFuture$4.class, ClosingFuture.class, ClosingFuture.ClosingFunction.class};
    return MethodType.methodType(void.class, parameterTyped);
  }

  /**
   * findSpecial with ClosingFuture$4 as the special caller reaches the private method directly and
   * prepends the receiver to constructorTargetType.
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
                    ClosingFuture$4.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_4$__constructor__",
                    constructorTargetType(),
                    ClosingFuture$4.class),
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
   * Only outer and function; the receiver is supplied by findSpecial.
   */
  private static MethodType constructorTargetType() {
    Class<?>[] parameterTyped = new Class[] {ClosingFuture.class, ClosingFuture.ClosingFunction.class};
    return MethodType.methodType(void.class, parameterTyped);
  }

  // Dispatches apply(Object) through a call site linked by Robolectric's bootstrap.
  private static ListenableFuture applySite(ClosingFuture$4 self, Object input) {

    // Slot 3 caches the apply CallSite; slot 4 caches its target handle.
    int cell = 3;

    Linkage linked = Linkage.cells.get(cell);
    if (linked == null) {
      try {
        // applySiteType is passed as args[2], the type Linkage.site requires the returned site's
        // target to have.
        linked = Linkage.keep(
            cell,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "apply", applySiteType(), applyHandle(), 0),
            null);
      } catch (LinkageError thrown) {
        linked = Linkage.keep(cell, null, thrown);
      }
    }
    try {
      // input is typed Object and the result is cast to ListenableFuture, giving exactly
      // (ClosingFuture$4, Object)ListenableFuture as invokeExact requires.
      return (ListenableFuture) ((CallSite) linked.get()).getTarget().invokeExact(self, input);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  /**
   * Must equal the handle type from applyHandle, (ClosingFuture$4, Object)ListenableFuture.
   */
  private static MethodType applySiteType() {
    Class<?>[] parameterTyped = new Class[] {ClosingFuture$4.class, Object.class};
    return MethodType.methodType(ListenableFuture.class, parameterTyped);
  }

  /**
   * Binds the private apply body without virtual dispatch, so a subclass override cannot replace
   * it.
   */
  private static MethodHandle applyHandle() {

    int cell = 4;

    Linkage linked = Linkage.cells.get(cell);
    if (linked == null) {
      try {
        linked = Linkage.keep(
            cell,
            MethodHandles.lookup()
                .findSpecial(
                    ClosingFuture$4.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_4$apply",
                    applyTargetType(),
                    ClosingFuture$4.class),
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
   * One Object parameter; findSpecial prepends the receiver to give applySiteType.
   */
  private static MethodType applyTargetType() {
    Class<?>[] parameterTyped = new Class[] {Object.class};
    return MethodType.methodType(ListenableFuture.class, parameterTyped);
  }

  // Dispatches toString() through a call site linked by Robolectric's bootstrap.
  private static String toStringSite(ClosingFuture$4 self) {

    // Slot 5 caches the toString CallSite; slot 6 caches its target handle.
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
      // The String cast fixes the return type that invokeExact checks against toStringSiteType.
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType toStringSiteType() {
    Class<?>[] parameterTyped = new Class[] {ClosingFuture$4.class};
    return MethodType.methodType(String.class, parameterTyped);
  }

  /**
   * Looks up the private toString body with the same findSpecial pattern as applyHandle, caching
   * the handle in slot 6.
   */
  private static MethodHandle toStringHandle() {

    int cell = 6;

    Linkage linked = Linkage.cells.get(cell);
    if (linked == null) {
      try {
        linked = Linkage.keep(
            cell,
            MethodHandles.lookup()
                .findSpecial(
                    ClosingFuture$4.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_4$toString",
                    toStringTargetType(),
                    ClosingFuture$4.class),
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
   * No parameters; the receiver prepended by findSpecial yields (ClosingFuture$4)String.
   */
  private static MethodType toStringTargetType() {
    Class<?>[] parameterTyped = new Class[] {};
    return MethodType.methodType(String.class, parameterTyped);
  }

  // Obtains the Robolectric instance data through the bootstrapInit call site.
  private static Object initSite(ClosingFuture$4 self) {

    // Slots 7 and 8 serve initialization only and are never shared with the dispatch helpers.
    int cell = 7;

    Linkage linked = Linkage.cells.get(cell);
    if (linked == null) {
      try {
        // bootstrapInit receives only lookup, name and type, with no target handle, so the
        // returned site decides what data an instance gets.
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

  /**
   * Cached separately from slot 1 because bootstrapInit has a different, three-parameter type.
   */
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

  /**
   * Three parameters, fewer than bootstrapType, because no target handle or int is passed.
   */
  private static MethodType bootstrapInitType() {
    Class<?>[] parameterTyped = new Class[] {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameterTyped);
  }

  private static MethodType initSiteType() {
    Class<?>[] parameterTyped = new Class[] {ClosingFuture$4.class};
    return MethodType.methodType(Object.class, parameterTyped);
  }

  /**
   * Pairs a linked value with the LinkageError that prevented it; at most one of the two is
   * expected to matter, since get checks error first.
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
      // Only the first Linkage stored in a slot wins; losers of a race read back and use the
      // winner's value.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    // .. value access

    Object get() {
      // Throwing the stored error on every get makes a failed slot fail identically each time.
      if (error != null) {
        throw error;
      }
      return value;
    }

    // .. static support impl

    static Object site(MethodHandle bootstrap, Object... args) {
      Object result;
      try {
        // The varargs spread makes args[0] the Lookup and args[2] the MethodType used in the check
        // below.
        result = bootstrap.invokeWithArguments(args);
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        // For applySite, args[2] is (ClosingFuture$4, Object)ListenableFuture; any other target
        // type is rejected before caching.
        if (!((CallSite) result).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
      } catch (Error thrown) {
        throw thrown;
      } catch (Throwable thrown) {
        // Wraps non-Error throwables in BootstrapMethodError, a LinkageError, so the calling
        // helper stores it in the slot.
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
     * A cause that is already a LinkageError is returned as is; otherwise a new error is built
     * from the message.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      // Starts from IncompatibleClassChangeError and is replaced by a more specific error when one
      // of the checks below matches.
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
      // The cause is the deeper exception when one exists, else the reflective exception itself;
      // initCause is called once on a fresh error.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    /**
     * The erased, unchecked cast to T lets a checked Throwable be rethrown without a throws
     * clause; the return type exists only so callers can write throw.
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
