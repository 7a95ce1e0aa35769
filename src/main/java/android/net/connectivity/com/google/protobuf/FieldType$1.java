/*
 * Holds two lookup tables that map the ordinals of the JavaType and FieldType.Collection enums to
 * small case numbers 1 to 3, for switching on those enums. Class initialization is handed to
 * RobolectricInternals.classInitializing, and both arrays stay null until __staticInitializer__
 * fills them. Instances only carry Robolectric per-instance data, which $$robo$init obtains once
 * through a lazily linked "initializing" call site. The nested Linkage$ class caches that call
 * site and its bootstrap handle, or the LinkageError raised while linking them, in two shared
 * cells.
 */
package android.net.connectivity.com.google.protobuf;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.internal.bytecode.ShadowedObject;

public class FieldType$1 implements ShadowedObject {
  public transient Object __robo_data__;
  /**
   * Indexed by enum ordinal; a slot holds the case number of a listed constant, and 0 for any
   * constant not listed.
   */
  static int[] $SwitchMap$com$google$protobuf$FieldType$Collection;
  static int[] $SwitchMap$com$google$protobuf$JavaType;

  static {
    // Static setup is routed through Robolectric instead of running the table filling directly.
    RobolectricInternals.classInitializing(FieldType$1.class);
  }

  static void __staticInitializer__()
  {
    // Each array has one slot per enum constant, so every ordinal is in range; for example the
    // slot at MAP's ordinal gets 1, VECTOR's gets 2 and SCALAR's gets 3.
    $SwitchMap$com$google$protobuf$JavaType = new int[JavaType.values().length];
    try {
      $SwitchMap$com$google$protobuf$JavaType[JavaType.BYTE_STRING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$JavaType[JavaType.MESSAGE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$JavaType[JavaType.STRING.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$google$protobuf$FieldType$Collection = new int[FieldType.Collection.values().length];
    try {
      $SwitchMap$com$google$protobuf$FieldType$Collection[FieldType.Collection.MAP.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$FieldType$Collection[FieldType.Collection.VECTOR.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$FieldType$Collection[FieldType.Collection.SCALAR.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }

  /**
   * Only sets up the per-instance data; the class has no other instance state.
   */
  public FieldType$1()
  {
    $$robo$init();
  }

  protected void $$robo$init()
  {
    if (__robo_data__ == null) {
      // The null check means only the first call stores data.
      __robo_data__ = site$0(this);
    }
  }

  public Object $$robo$getData()
  {
    return __robo_data__;
  }

  /**
   * Links cell 0 on first use with bootstrapInit, the name "initializing" and type$1; a
   * LinkageError is kept in the cell and rethrown on every later call.
   */
  private static Object site$0(FieldType$1 helper)
  {
    Linkage$ linked = Linkage$.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "initializing", type$1()),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(0, null, error);
      }
    }
    try {
      // invokeExact requires the exact type (FieldType$1)Object, and any throwable is rethrown
      // unchanged through pass.
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(helper);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  /**
   * Resolves InvokeDynamicSupport.bootstrapInit once into cell 1; a reflective failure is stored
   * as the LinkageError built by failure.
   */
  private static MethodHandle handle$0()
  {
    Linkage$ linked = Linkage$.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage$.keep(1,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$0()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(1, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Matches the three arguments passed to bootstrapInit: lookup, name and call-site type.
   */
  private static MethodType type$0()
  {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType type$1()
  {
    Class<?>[] parameters = {FieldType$1.class};
    return MethodType.methodType(Object.class, parameters);
  }

  // Lazily linked call sites and method handles, cached once per cell (or the linkage error).
  private static final class Linkage$ {
    /**
     * Two cells: 0 holds the call site and 1 holds the bootstrap handle.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(2);
    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error)
    {
      this.value = value;
      this.error = error;
    }

    static Linkage$ keep(int cell, Object value, LinkageError error)
    {
      // Only the first entry for a cell is kept; a thread that loses the race returns the winner's
      // entry.
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    Object get()
    {
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments)
    {
      try {
        // arguments[2] is the expected MethodType, and a result of the wrong class or type is
        // rejected.
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments)
    {
      try {
        // The bootstrap must take at least two parameters, the first a Lookup.
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    /**
     * Turns a reflective failure into the LinkageError linking would raise, keeping the original
     * cause, or the exception itself when it has no cause.
     */
    static LinkageError failure(ReflectiveOperationException thrown)
    {
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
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

    // Rethrows any throwable without declaring it.
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T
    {
      // Callers write throw pass(...), so the catch block needs no return value while the
      // throwable keeps its own type.
      throw (T) thrown;
    }
  }
}
