/*
 * Provides an abstract AbstractFuture base whose construction goes through call sites that
 * InvokeDynamicSupport builds. Its constructor first sets __robo_data__ through the "initializing"
 * call site, then runs the empty constructor body through the "__constructor__" call site. The
 * bootstrap handles, the body handle and both call sites are resolved lazily into five static
 * Linkage cells that all instances and subclasses share, so each is resolved once and a failure is
 * stored and rethrown on every later construction.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtCompatible;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true)
public abstract class GwtFluentFutureCatchingSpecialization<V> extends AbstractFuture<V> implements ShadowedObject {

  /**
   * Filled once by $$robo$init and returned by $$robo$getData.
   */
  public transient Object __robo_data__;

  GwtFluentFutureCatchingSpecialization(){
    // Initialization comes before the constructor call site, so the data exists when the body
    // runs.
    $$robo$init();
    callConstructor(this);
  }

  private void __constructor__() {
    $$robo$$android_media_internal_guava_common_util_concurrent_GwtFluentFutureCatchingSpecialization$__constructor__();
  }

  @Override
  protected void $$robo$init() {
    // Only a null field is filled, so an overriding subclass call or a repeated call keeps the
    // first non-null value.
    if (__robo_data__ == null) {
      __robo_data__ = callInitializing(this);
    }
  }

  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }

  private void $$robo$$android_media_internal_guava_common_util_concurrent_GwtFluentFutureCatchingSpecialization$__constructor__() {

  }

  private static void callConstructor(GwtFluentFutureCatchingSpecialization self) {
    // Cell 0 holds the constructor call site; building it resolves cells 1 and 2 first.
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
        // The stored error is rethrown by linked.get() on each later construction.
        linked = Linkage.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable throwable) {
      // Throwables from the target, checked ones included, are rethrown as they are.
      throw Linkage.pass(throwable);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Cell 1 caches the InvokeDynamicSupport.bootstrap handle.
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked =
                Linkage.keep(
                        1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
      } catch (ReflectiveOperationException error) {
        // Reflective lookup failures become a LinkageError so they fit in a cell.
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError linkageError) {
        linked = Linkage.keep(1, null, linkageError);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    Class<?>[] parameters = {
            MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class
    };
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType constructorType() {
    // Includes the receiver, because findSpecial adds one to the no-argument body type, and
    // Linkage.site requires the two types to be equal.
    Class<?>[] parameters = {GwtFluentFutureCatchingSpecialization.class};
    return MethodType.methodType(void.class, parameters);
  }

  private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        // findSpecial binds the private body of this class itself, so subclasses do not change
        // which body runs.
        linked =
                Linkage.keep(
                        2,
                        MethodHandles.lookup()
                                .findSpecial(
                                        GwtFluentFutureCatchingSpecialization.class,
                                        "$$robo$$android_media_internal_guava_common_util_concurrent_GwtFluentFutureCatchingSpecialization$__constructor__",
                                        noArgVoidType(),
                                        GwtFluentFutureCatchingSpecialization.class),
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

  private static Object callInitializing(GwtFluentFutureCatchingSpecialization self) {
    // Cell 3 holds the initializing call site, built from the bootstrapInit handle in cell 4.
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked =
                Linkage.keep(
                        3, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initCallType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      // The cast to Object fixes the return type to match initCallType for invokeExact.
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodHandle initHandle() {
    // Cell 4 caches the InvokeDynamicSupport.bootstrapInit handle.
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked =
                Linkage.keep(
                        4,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()),
                        null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError linkageError) {
        linked = Linkage.keep(4, null, linkageError);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType initBootstrapType() {
    // The three-argument form, with no target handle or flag, as passed to Linkage.site for the
    // initializing site.
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType initCallType() {
    Class<?>[] parameters = {GwtFluentFutureCatchingSpecialization.class};
    return MethodType.methodType(Object.class, parameters);
  }

  /**
   * Lazily resolved linkage cells: the first resolved value or linkage failure of each cell is
   * kept, and a kept failure is rethrown whenever the cell is used.
   */
  private static final class Linkage {
    /**
     * Five cells, one for each index 0 to 4 used above.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(5);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int id, Object value, LinkageError error) {
      // When threads race, only the first entry is stored and all of them get that entry back.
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
        // The argument array starts with the lookup and the name, so arguments[2] is the call type
        // the target must match.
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
      // A LinkageError cause is used directly; other cases map by exception type, falling back to
      // IncompatibleClassChangeError.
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
      // The new error's cause is the exception's own cause when present, otherwise the exception
      // itself.
      error.initCause(exception.getCause() == null ? exception : exception.getCause());
      return error;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
      throw (T) throwable;
    }
  }
}
