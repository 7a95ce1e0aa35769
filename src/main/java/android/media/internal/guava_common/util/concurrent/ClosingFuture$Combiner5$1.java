/*
 * Combines the finished values of five futures through a five-argument closing function, and
 * routes each public entry point through a lazily linked call site. `call` reads
 * `combiner.future1` to `future5` via `peeker.getDone` and passes them, with the closer, to
 * `function.apply`. The public `call`, `toString` and the two-argument constructor do not run
 * their bodies directly. Each goes through a static site helper that builds a `CallSite` with
 * Robolectric's `InvokeDynamicSupport.bootstrap`, aimed at the matching private `$$robo$$` method,
 * and then calls it with `invokeExact`. Linked handles, sites or errors are cached per slot in
 * `Linkage.cells`. Both constructors fill `__robo_data__` through `$$robo$init`.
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

public class ClosingFuture$Combiner5$1 implements ClosingFuture.Combiner.CombiningCallable, ShadowedObject {
  /**
   * Empty body reached through `constructorSite`; the fields it receives are already assigned by
   * the two-argument constructor before dispatch.
   */
  private void $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner5_1$__constructor__(ClosingFuture.Combiner5 combiner, ClosingFuture.Combiner5.ClosingFunction5 function) {
      }
  @ParametricNullness
  private final Object $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner5_1$call(ClosingFuture.DeferredCloser closer, ClosingFuture.Peeker peeker) throws Exception {
    // Values are read in order future1 to future5 and passed positionally to `apply`, so the nth
    // future becomes the nth value argument; any exception from `getDone` or `apply` propagates
    // unchanged.
    return function.apply(closer, peeker.getDone(combiner.future1), peeker.getDone(combiner.future2), peeker.getDone(combiner.future3), peeker.getDone(combiner.future4), peeker.getDone(combiner.future5));
  }
  private final String $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner5_1$toString() {
    return function.toString();
  }
  /**
   * Set only by the two-argument constructor; the public no-arg constructor leaves both fields
   * null.
   */
  ClosingFuture.Combiner5 combiner;
  ClosingFuture.Combiner5.ClosingFunction5 function;
  private void __constructor__(ClosingFuture.Combiner5 combiner, ClosingFuture.Combiner5.ClosingFunction5 function) {
    $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner5_1$__constructor__(combiner, function);
  }
  @Override
  @ParametricNullness
  public Object call(ClosingFuture.DeferredCloser closer, ClosingFuture.Peeker peeker) throws Exception {
    // Dispatch goes through `callSite`, which links slot 3 on first use and then reuses the cached
    // site for later calls.
    return callSite(this, closer, peeker);
  }
  @Override
  public String toString() {
    return toStringSite(this);
  }
  /**
   * Only prepares `__robo_data__`; no combiner or function is stored.
   */
  public ClosingFuture$Combiner5$1() {
    $$robo$init();
  }
  ClosingFuture$Combiner5$1(ClosingFuture.Combiner5 combiner, ClosingFuture.Combiner5.ClosingFunction5 function) {
    
    this.combiner = combiner;
    this.function = function;
    // Fields are assigned first and `__robo_data__` is set next, so the dispatched constructor
    // body runs on an initialized instance.
    $$robo$init();
    constructorSite(this, combiner, function);
  }
  protected void $$robo$init() {
    // The null check means `initSite` runs at most once per instance, even if `$$robo$init` is
    // called again.
    if (__robo_data__ == null) __robo_data__ = initSite(this);
  }
  public Object $$robo$getData() {
    return __robo_data__;
  }
  /**
   * Transient, so Java serialization skips this per-instance data.
   */
  public transient Object __robo_data__;
  private static void constructorSite(ClosingFuture$Combiner5$1 receiver, ClosingFuture.Combiner5 combiner, ClosingFuture.Combiner5.ClosingFunction5 function) {
{
      // Slot 0 caches the constructor call site. A `LinkageError` raised while linking is stored
      // too, so later calls rethrow that same error instead of relinking.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
        try {
          // The five link arguments (lookup, name, type, target handle, 0) match the five
          // parameters declared by `bootstrapType`.
          linked = Linkage.keep(
              0,
              Linkage.link(bootstrap(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0),
              /* error= */ null);
        } catch (LinkageError e) {
          linked = Linkage.keep(0, null, e);
        }
      }
      // `invokeExact` needs the static argument types to equal `constructorType` exactly:
      // (`ClosingFuture$Combiner5$1`, `Combiner5`, `ClosingFunction5`) returning void. `pass`
      // rethrows any failure without wrapping.
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(receiver, combiner, function);
      } catch (Throwable t) {
        throw Linkage.pass(t);
      }
    }
  }

  /**
   * Resolves `InvokeDynamicSupport.bootstrap` once into slot 1; reflective failures are turned
   * into `LinkageError`s by `failure` before being cached.
   */
  private static MethodHandle bootstrap() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
        try {
          linked = Linkage.keep(
              1,
              MethodHandles.lookup()
                  .findStatic(
                      InvokeDynamicSupport.class,
                      "bootstrap",
                      bootstrapType()),
              /* error= */ null);
        } catch (ReflectiveOperationException cause) {
          linked = Linkage.keep(1, null, Linkage.failure(cause));
        } catch (LinkageError cause) {
          linked = Linkage.keep(1, null, cause);
        }
      }
      // `get` throws the cached error if lookup failed, so every later caller sees that same
      // failure.
      return (MethodHandle) linked.get();
    }

  private static MethodType bootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

  private static MethodType constructorType() {
      // The receiver comes first because a `findSpecial` handle for an instance method takes the
      // receiver as a leading parameter. `link` rejects the site unless its target type equals
      // this type.
      Class<?>[] parameters = {ClosingFuture$Combiner5$1.class, ClosingFuture.Combiner5.class, ClosingFuture.Combiner5.ClosingFunction5.class};
      return MethodType.methodType(void.class, parameters);
    }

  /**
   * `findSpecial` with this class as the special caller gives a non-virtual handle to the private
   * constructor body, cached in slot 2.
   */
  private static MethodHandle constructorHandle() {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
        try {
          linked = Linkage.keep(
              2,
              MethodHandles.lookup()
                  .findSpecial(
                      ClosingFuture$Combiner5$1.class,
                      "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner5_1$__constructor__",
                      constructorImplType(),
                      ClosingFuture$Combiner5$1.class),
              /* error= */ null);
        } catch (ReflectiveOperationException cause) {
          linked = Linkage.keep(2, null, Linkage.failure(cause));
        } catch (LinkageError cause) {
          linked = Linkage.keep(2, null, cause);
        }
      }
      return (MethodHandle) linked.get();
    }

  private static MethodType constructorImplType() {
      // No receiver here: `findSpecial` adds it, turning this into `constructorType`.
      Class<?>[] parameters = {ClosingFuture.Combiner5.class, ClosingFuture.Combiner5.ClosingFunction5.class};
      return MethodType.methodType(void.class, parameters);
    }

  private static Object callSite(ClosingFuture$Combiner5$1 receiver, ClosingFuture.DeferredCloser closer, ClosingFuture.Peeker peeker) {
{
      // Slot 3 holds the `call` site and follows the same link-once, cache-error pattern as
      // `constructorSite`.
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
        try {
          linked = Linkage.keep(
              3,
              Linkage.link(bootstrap(), MethodHandles.lookup(), "call", callType(), callHandle(), 0),
              /* error= */ null);
        } catch (LinkageError e) {
          linked = Linkage.keep(3, null, e);
        }
      }
      try {
        // The `(Object)` cast keeps the call shape identical to `callType`'s Object return, as
        // `invokeExact` requires.
        return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, closer, peeker);
      } catch (Throwable t) {
        throw Linkage.pass(t);
      }
    }
  }

  private static MethodType callType() {
      Class<?>[] parameters = {ClosingFuture$Combiner5$1.class, ClosingFuture.DeferredCloser.class, ClosingFuture.Peeker.class};
      return MethodType.methodType(Object.class, parameters);
    }

  private static MethodHandle callHandle() {
      // Slot 4 caches the direct handle to the private `$$robo$$` `call` body.
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
        try {
          linked = Linkage.keep(
              4,
              MethodHandles.lookup()
                  .findSpecial(
                      ClosingFuture$Combiner5$1.class,
                      "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner5_1$call",
                      callImplType(),
                      ClosingFuture$Combiner5$1.class),
              /* error= */ null);
        } catch (ReflectiveOperationException cause) {
          linked = Linkage.keep(4, null, Linkage.failure(cause));
        } catch (LinkageError cause) {
          linked = Linkage.keep(4, null, cause);
        }
      }
      return (MethodHandle) linked.get();
    }

  private static MethodType callImplType() {
      Class<?>[] parameters = {ClosingFuture.DeferredCloser.class, ClosingFuture.Peeker.class};
      return MethodType.methodType(Object.class, parameters);
    }

  private static String toStringSite(ClosingFuture$Combiner5$1 receiver) {
{
      // Slot 5 holds the `toString` site, whose target takes only the receiver.
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
        try {
          linked = Linkage.keep(
              5,
              Linkage.link(bootstrap(), MethodHandles.lookup(), "toString", toStringType(), toStringHandle(), 0),
              /* error= */ null);
        } catch (LinkageError e) {
          linked = Linkage.keep(5, null, e);
        }
      }
      try {
        return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable t) {
        throw Linkage.pass(t);
      }
    }
  }

  private static MethodType toStringType() {
      Class<?>[] parameters = {ClosingFuture$Combiner5$1.class};
      return MethodType.methodType(String.class, parameters);
    }

  private static MethodHandle toStringHandle() {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
        try {
          linked = Linkage.keep(
              6,
              MethodHandles.lookup()
                  .findSpecial(
                      ClosingFuture$Combiner5$1.class,
                      "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner5_1$toString",
                      toStringImplType(),
                      ClosingFuture$Combiner5$1.class),
              /* error= */ null);
        } catch (ReflectiveOperationException cause) {
          linked = Linkage.keep(6, null, Linkage.failure(cause));
        } catch (LinkageError cause) {
          linked = Linkage.keep(6, null, cause);
        }
      }
      return (MethodHandle) linked.get();
    }

  private static MethodType toStringImplType() {
      // An empty parameter list; with the receiver prepended, this becomes `toStringType`
      // (`ClosingFuture$Combiner5$1`) returning String.
      Class<?>[] parameters = {};
      return MethodType.methodType(String.class, parameters);
    }

  private static Object initSite(ClosingFuture$Combiner5$1 receiver) {
{
      // Slot 7 is linked with `bootstrapInit` and only three arguments (lookup, name, type),
      // matching `bootstrapInitType`; no target handle or int is passed.
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
        try {
          linked = Linkage.keep(
              7,
              Linkage.link(bootstrapInit(), MethodHandles.lookup(), "initializing", initType()),
              /* error= */ null);
        } catch (LinkageError e) {
          linked = Linkage.keep(7, null, e);
        }
      }
      try {
        return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable t) {
        throw Linkage.pass(t);
      }
    }
  }

  private static MethodHandle bootstrapInit() {
      // Slot 8 caches the `bootstrapInit` handle, with the same error translation as `bootstrap`.
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
        try {
          linked = Linkage.keep(
              8,
              MethodHandles.lookup()
                  .findStatic(
                      InvokeDynamicSupport.class,
                      "bootstrapInit",
                      bootstrapInitType()),
              /* error= */ null);
        } catch (ReflectiveOperationException cause) {
          linked = Linkage.keep(8, null, Linkage.failure(cause));
        } catch (LinkageError cause) {
          linked = Linkage.keep(8, null, cause);
        }
      }
      return (MethodHandle) linked.get();
    }

  private static MethodType bootstrapInitType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

  private static MethodType initType() {
      Class<?>[] parameters = {ClosingFuture$Combiner5$1.class};
      return MethodType.methodType(Object.class, parameters);
    }
  /**
   * Holds exactly one outcome for a slot: a value (handle or call site) or the `LinkageError` that
   * stopped it.
   */
  private static final class Linkage {
      /**
       * Nine slots. 0: constructor site; 1: bootstrap; 2: constructor handle; 3: call site; 4:
       * call handle; 5: toString site; 6: toString handle; 7: init site; 8: bootstrapInit.
       */
      static final AtomicReferenceArray<Linkage> cells =
          new AtomicReferenceArray<>(9);

      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
        this.value = value;
        this.error = error;
      }

      static Linkage keep(
          int cell, Object value, LinkageError error) {
        // The `compareAndSet` only succeeds on an empty slot. If two threads race, the loser's
        // `Linkage` is dropped and both return the winner's, so each slot settles on one outcome.
        cells.compareAndSet(cell, null, new Linkage(value, error));
        return cells.get(cell);
      }

      Object get() {
        if (error != null) {
          throw error;
        } else {
          return value;
        }
      }

      /**
       * `arguments[2]` is the expected `MethodType`, since slots 0 and 1 hold the lookup and name.
       * A non-`CallSite` result or a mismatched target type raises a runtime exception, which is
       * wrapped in `BootstrapMethodError`; Errors pass through as they are.
       */
      static Object link(MethodHandle bootstrap, Object... arguments) {
        try {
          Object made = bootstrap.invokeWithArguments(arguments);
          if (!(made instanceof CallSite)) throw new ClassCastException();
          if (!((CallSite) made).getTarget().type().equals(arguments[2]))
            throw new WrongMethodTypeException();
          return made;
        } catch (Error e) {
          throw e;
        } catch (Throwable e) {
          throw new BootstrapMethodError(e);
        }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
        try {
          // Requires at least two bootstrap parameters with a `Lookup` first. Otherwise it throws
          // `BootstrapMethodError` without calling the bootstrap.
          if (bootstrap.type().parameterCount() < 2
              || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
            throw new BootstrapMethodError();
          }
          // Passing the bootstrap result through `identity` of the class in `arguments[2]` casts
          // or converts it to that type before returning.
          return MethodHandles.identity((Class<?>) arguments[2])
              .invoke(bootstrap.invokeWithArguments(arguments));
        } catch (Error e) {
          throw e;
        } catch (Throwable e) {
          throw new BootstrapMethodError(e);
        }
      }

      /**
       * If the reflective exception wraps a `LinkageError`, that error is returned as is.
       */
      static LinkageError failure(ReflectiveOperationException cause) {
        if (cause.getCause() instanceof LinkageError) {
          return (LinkageError) cause.getCause();
        }
        // `IncompatibleClassChangeError` is the fallback. The three checks below replace it with a
        // closer match; for example, a `NoSuchMethodException` with no cause becomes a
        // `NoSuchMethodError` whose cause is that exception.
        LinkageError e = new IncompatibleClassChangeError(cause.getMessage());
        if (cause instanceof IllegalAccessException) {
          e = new IllegalAccessError(cause.getMessage());
        }
        if (cause instanceof NoSuchMethodException) {
          e = new NoSuchMethodError(cause.getMessage());
        }
        if (cause instanceof NoSuchFieldException) {
          e = new NoSuchFieldError(cause.getMessage());
        }
        e.initCause(cause.getCause() == null ? cause : cause.getCause());
        return e;
      }

      /**
       * The unchecked cast to the type variable is erased, so checked exceptions escape without
       * wrapping. It never returns; the `RuntimeException` return type only lets callers write
       * `throw Linkage.pass(t)`.
       */
      static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
        throw (T) t;
      }
    }
}
