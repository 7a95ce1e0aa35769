/*
 * Makes a predicate that is true when a constructor's parameter types include String, with
 * construction and apply routed through call sites that InvokeDynamicSupport builds. The
 * constructor first fills __robo_data__ through the "initializing" call site, then runs the empty
 * constructor body through the "__constructor__" call site; apply goes through the "apply" call
 * site to the private body that does the check. Each bootstrap handle, target handle and call site
 * is resolved on first use and kept in a static Linkage cell, so every instance shares one set of
 * cells and a linkage failure is stored and rethrown on later calls.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.base.Function;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class FuturesGetChecked$1 implements Function<Constructor<?>, Boolean>, ShadowedObject {
  /**
   * Per-instance data returned by $$robo$getData; it is set at most once, from callInitializing,
   * unless that call returns null.
   */
  public transient Object __robo_data__;

    FuturesGetChecked$1(){
        // This runs before callConstructor, so __robo_data__ is already set when the constructor
        // call site is invoked.
        $$robo$init();
        callConstructor(this);
    }

    private final Boolean $$robo$$android_media_internal_guava_common_util_concurrent_FuturesGetChecked_1$apply(Constructor<?> input) {
      // Matches only String.class itself, because List.contains compares with equals: a (String,
      // Throwable) constructor gives true, a (Throwable) or no-argument constructor gives false,
      // and a CharSequence parameter does not count.
      return Arrays.asList(input.getParameterTypes()).contains(String.class);
    }

    private void __constructor__() {
      $$robo$$android_media_internal_guava_common_util_concurrent_FuturesGetChecked_1$__constructor__();
    }

    protected void $$robo$init() {
      // The null check keeps the first stored value across repeated calls; a null result leaves
      // the field null, so a later call tries again.
      if (__robo_data__ == null) {
        __robo_data__ = callInitializing(this);
      }
    }

    @Override
    public Object $$robo$getData() {
      return __robo_data__;
    }

    private void $$robo$$android_media_internal_guava_common_util_concurrent_FuturesGetChecked_1$__constructor__() {

    }

  private static void callConstructor(FuturesGetChecked$1 self) {
    // Cell 0 holds the constructor call site, built from the bootstrap handle (cell 1) and the
    // body handle (cell 2).
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        linked =
                Linkage.keep(
                        0,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "__constructor__",
                                constructorType(),
                                constructorHandle(),
                                0),
                        null);
      } catch (LinkageError error) {
        // Storing the error means later constructions rethrow it from linked.get() instead of
        // bootstrapping again.
        linked = Linkage.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable throwable) {
      // Linkage.pass rethrows the original throwable as it is, so checked exceptions from the
      // target escape without being wrapped.
      throw Linkage.pass(throwable);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Cell 1 is shared by the constructor and apply call sites, so InvokeDynamicSupport.bootstrap
    // is looked up once.
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked =
                Linkage.keep(
                        1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
      } catch (ReflectiveOperationException error) {
        // findStatic reports failures as checked exceptions; Linkage.failure turns them into a
        // LinkageError so the cell can store them.
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError linkageError) {
        linked = Linkage.keep(1, null, linkageError);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    // Lookup, name, call type, target handle and int flag, matching the six arguments passed to
    // Linkage.site, of which the bootstrap handle is the first.
    Class<?>[] parameters = {
            MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class
    };
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType constructorType() {
    Class<?>[] parameters = {FuturesGetChecked$1.class};
    return MethodType.methodType(void.class, parameters);
  }

  private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        // findSpecial with this class as caller binds the private body directly and adds the
        // receiver as the first parameter, giving (FuturesGetChecked$1)void.
        linked =
                Linkage.keep(
                        2,
                        MethodHandles.lookup()
                                .findSpecial(
                                        FuturesGetChecked$1.class,
                                        "$$robo$$android_media_internal_guava_common_util_concurrent_FuturesGetChecked_1$__constructor__",
                                        noArgVoidType(),
                                        FuturesGetChecked$1.class),
                        null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError linkageError) {
        linked = Linkage.keep(2, null, linkageError);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType noArgVoidType() {
    Class<?>[] parameters = {};
    return MethodType.methodType(void.class, parameters);
  }

  @Override
  public Boolean apply(Constructor<?> constructor) {
    return callApply(this, constructor);
  }

  private static Boolean callApply(FuturesGetChecked$1 self, Constructor constructor) {
    // Cell 3 holds the apply call site; the first call resolves cells 1 and 4 to build it.
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked =
                Linkage.keep(
                        3,
                        Linkage.site(
                                bootstrapHandle(), MethodHandles.lookup(), "apply", applyCallType(), applyHandle(), 0),
                        null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      // The Boolean cast makes the call type (FuturesGetChecked$1, Constructor)Boolean, as
      // invokeExact requires.
      return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(self, constructor);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodType applyCallType() {
    Class<?>[] parameters = {FuturesGetChecked$1.class, Constructor.class};
    return MethodType.methodType(Boolean.class, parameters);
  }


  private static MethodHandle applyHandle() {
    // Cell 4 holds the handle to the private apply body.
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked =
                Linkage.keep(
                        4,
                        MethodHandles.lookup()
                                .findSpecial(
                                        FuturesGetChecked$1.class,
                                        "$$robo$$android_media_internal_guava_common_util_concurrent_FuturesGetChecked_1$apply",
                                        applyHandleType(),
                                        FuturesGetChecked$1.class),
                        null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError linkageError) {
        linked = Linkage.keep(4, null, linkageError);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType applyHandleType() {
    // No receiver is listed here because findSpecial prepends one, so the handle type equals
    // applyCallType, which Linkage.site requires.
    Class<?>[] parameters = {Constructor.class};
    return MethodType.methodType(Boolean.class, parameters);
  }

  private static Object callInitializing(FuturesGetChecked$1 self) {
    // Cell 5 holds the initializing call site; bootstrapInit is passed no target handle and no int
    // flag.
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked =
                Linkage.keep(
                        5, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initCallType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodHandle initHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked =
                Linkage.keep(
                        6,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()),
                        null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError linkageError) {
        linked = Linkage.keep(6, null, linkageError);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType initBootstrapType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  /**
   * Lazily resolved linkage cells: the first resolved value or linkage failure of each cell is
   * kept, and a kept failure is rethrown whenever the cell is used.
   */
  private static final class Linkage {
    /**
     * One cell for each index 0 to 6 used above; a null entry means not yet resolved.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int id, Object value, LinkageError error) {
      // compareAndSet succeeds only on an empty cell, so when threads race the first stored entry
      // wins and every thread returns that same entry.
      cells.compareAndSet(id, null, new Linkage(value, error));
      return cells.get(id);
    }

    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        // arguments[2] is the call type, because the lookup and name come first in the argument
        // array.
        Object result = bootstrap.invokeWithArguments(arguments);
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        // Requires a bootstrap taking at least two parameters with a Lookup first, then casts its
        // result to the class in arguments[2] via an identity handle.
        if (bootstrap.type().parameterCount() < 2
                || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    static LinkageError failure(ReflectiveOperationException exception) {
      // A LinkageError cause is returned as it is; otherwise IllegalAccessException,
      // NoSuchMethodException and NoSuchFieldException map to the matching error, and anything
      // else becomes IncompatibleClassChangeError.
      if (exception.getCause() instanceof LinkageError) {
        return (LinkageError) exception.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
      if (exception instanceof IllegalAccessException) {
        error = new IllegalAccessError(exception.getMessage());
      }
      if (exception instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(exception.getMessage());
      }
      if (exception instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(exception.getMessage());
      }
      // The cause becomes the exception's own cause when it has one, otherwise the exception
      // itself.
      error.initCause(exception.getCause() == null ? exception : exception.getCause());
      return error;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
      throw (T) throwable;
    }
  }

  private static MethodType initCallType() {
    // The receiver-only type that callInitializing uses with invokeExact.
    Class<?>[] parameters = {FuturesGetChecked$1.class};
    return MethodType.methodType(Object.class, parameters);
  }

}
