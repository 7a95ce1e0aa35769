/*
 * Supplies a Ticker whose read returns the value of Platform.systemNanoTime(). The constructor and
 * read reach their private $$robo$$ bodies only through call sites that static helpers link once
 * through Robolectric's InvokeDynamicSupport.bootstrap. These sites, and any linkage error, are
 * cached in Linkage$.cells, shared by all instances. Per-instance data comes from a separate
 * bootstrapInit site and is created before the constructor site is invoked.
 */
package android.media.internal.guava_common.base;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Ticker$1 extends Ticker implements ShadowedObject {

  /**
   * Set once by $$robo$init, returned by $$robo$getData, and skipped by Java serialization as
   * transient.
   */
  public transient Object __robo_data__;

  /**
   * Empty: the linked constructor call has no state to set.
   */
  private void $$robo$$android_media_internal_guava_common_base_Ticker_1$__constructor__() {
  }

  private final long $$robo$$android_media_internal_guava_common_base_Ticker_1$read() {
    // Taken fresh on every call; nothing is cached between reads.
    return Platform.systemNanoTime();
  }

  private void __constructor__() {
    $$robo$$android_media_internal_guava_common_base_Ticker_1$__constructor__();
  }

  /**
   * The superclass constructor runs first, as Java requires; then the data is created, then the
   * linked constructor site is invoked.
   */
  Ticker$1() {
    $$robo$init();
    invokeConstructor(this);
  }

  @Override
  public long read() {
    // Runs the target of the site in cell 3 rather than the private body directly.
    return invokeRead(this);
  }

  // Creates the Robolectric per-instance data on first use.
  @Override
  protected void $$robo$init() {
    // A second call keeps the data from the first.
    if (__robo_data__ == null) {
      __robo_data__ = initializeData(this);
    }
  }

  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }

  // Caches, per cell, the linked call site or method handle, or the error that linking raised.
  private static final class Linkage$ {
    /**
     * Seven cells: 0 constructor site, 1 bootstrap handle, 2 constructor body handle, 3 read site,
     * 4 read body handle, 5 initializing site, 6 bootstrapInit handle.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);

    final Object value;

    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage$ keep(int cell, Object value, LinkageError error) {
      // Only an empty cell is written, so under a race the first stored result wins and every
      // caller returns it.
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    /**
     * A cached error is rethrown on each call, so linking is never retried.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Requires a CallSite whose target type equals arguments[2]; Errors pass through and any other
     * failure is wrapped in BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        var callSite = bootstrap.invokeWithArguments(arguments);
        if (!(callSite instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) callSite).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return callSite;
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /**
     * Checks that the bootstrap takes a Lookup first and at least two parameters, then converts
     * its result to the class in arguments[2].
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /**
     * A LinkageError cause is returned as is; otherwise the exception kind picks
     * IllegalAccessError, NoSuchMethodError, NoSuchFieldError or, by default,
     * IncompatibleClassChangeError, with the original cause or the exception itself attached.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      LinkageError mapped = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException) {
        mapped = new IllegalAccessError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchMethodException) {
        mapped = new NoSuchMethodError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchFieldException) {
        mapped = new NoSuchFieldError(thrown.getMessage());
      }
      mapped.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return mapped;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    static <T extends java.lang.Throwable> RuntimeException pass(Throwable thrown) throws T {
      // At each call T is inferred as RuntimeException, so checked throwables escape undeclared
      // and unwrapped.
      throw (T) thrown;
    }
  }

  /**
   * Cell 0 is linked with name __constructor__ and type (Ticker$1)void, passing the body handle
   * and 0 to the bootstrap; a linking error is cached instead.
   */
  private static void invokeConstructor(Ticker$1 instance) {
    var call = Linkage$.cells.get(0);
    if (call == null) {
      try {
        call = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), roboConstructorHandle(), 0), null);
      } catch (LinkageError e) {
        call = Linkage$.keep(0, null, e);
      }
    }
    try {
      ((CallSite)call.get()).getTarget().invokeExact(instance);
    } catch (Throwable e) {
      // Any throwable from the body reaches the constructor's caller unchanged.
      throw Linkage$.pass(e);
    }
  }

  /**
   * Cell 1; reflective failures become linkage errors through failure.
   */
  private static MethodHandle bootstrapHandle() {
    var mh = Linkage$.cells.get(1);
    if (mh == null) {
      try {
        mh = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        mh = Linkage$.keep(1, null, Linkage$.failure(e));
      } catch (LinkageError e) {
        mh = Linkage$.keep(1, null, e);
      }
    }
    return (MethodHandle) mh.get();
  }

  private static MethodType bootstrapType() {
    // Matches the order site receives: lookup, name, type, body handle, int.
    Class<?>[] ptypes = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
    return MethodType.methodType(CallSite.class, ptypes);
  }

  private static MethodType constructorType() {
    Class<?>[] ptypes = new Class<?>[] { Ticker$1.class };
    return MethodType.methodType(void.class, ptypes);
  }

  private static MethodHandle roboConstructorHandle() {
    var mh = Linkage$.cells.get(2);
    if (mh == null) {
      try {
        // findSpecial prepends the Ticker$1 receiver to the empty roboConstructorType, giving
        // (Ticker$1)void to match constructorType.
        mh = Linkage$.keep(2, MethodHandles.lookup().findSpecial(Ticker$1.class, "$$robo$$android_media_internal_guava_common_base_Ticker_1$__constructor__", roboConstructorType(), Ticker$1.class), null);
      } catch (ReflectiveOperationException e) {
        mh = Linkage$.keep(2, null, Linkage$.failure(e));
      } catch (LinkageError e) {
        mh = Linkage$.keep(2, null, e);
      }
    }
    return (MethodHandle) mh.get();
  }

  private static MethodType roboConstructorType() {
    Class<?>[] ptypes = new Class<?>[] {  };
    return MethodType.methodType(void.class, ptypes);
  }

  /**
   * Cells 3 and 4, name read, type (Ticker$1)long.
   */
  private static long invokeRead(Ticker$1 instance) {
    var call = Linkage$.cells.get(3);
    if (call == null) {
      try {
        call = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "read", readType(), roboReadHandle(), 0), null);
      } catch (LinkageError e) {
        call = Linkage$.keep(3, null, e);
      }
    }
    try {
      // The long cast makes invokeExact's symbolic type (Ticker$1)long, matching readType exactly.
      return (long) ((CallSite)call.get()).getTarget().invokeExact(instance);
    } catch (Throwable e) {
      throw Linkage$.pass(e);
    }
  }

  private static MethodType readType() {
    Class<?>[] ptypes = new Class<?>[] { Ticker$1.class };
    return MethodType.methodType(long.class, ptypes);
  }

  private static MethodHandle roboReadHandle() {
    var mh = Linkage$.cells.get(4);
    if (mh == null) {
      try {
        mh = Linkage$.keep(4, MethodHandles.lookup().findSpecial(Ticker$1.class, "$$robo$$android_media_internal_guava_common_base_Ticker_1$read", roboReadType(), Ticker$1.class), null);
      } catch (ReflectiveOperationException e) {
        mh = Linkage$.keep(4, null, Linkage$.failure(e));
      } catch (LinkageError e) {
        mh = Linkage$.keep(4, null, e);
      }
    }
    return (MethodHandle) mh.get();
  }

  private static MethodType roboReadType() {
    Class<?>[] ptypes = new Class<?>[] {  };
    return MethodType.methodType(long.class, ptypes);
  }

  /**
   * Cell 5 is linked through bootstrapInit with only lookup, name and type; the target's result
   * becomes __robo_data__.
   */
  private static Object initializeData(Ticker$1 instance) {
    var call = Linkage$.cells.get(5);
    if (call == null) {
      try {
        call = Linkage$.keep(5, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializeType()), null);
      } catch (LinkageError e) {
        call = Linkage$.keep(5, null, e);
      }
    }
    try {
      return (Object) ((CallSite)call.get()).getTarget().invokeExact(instance);
    } catch (Throwable e) {
      throw Linkage$.pass(e);
    }
  }

  /**
   * Cell 6, looked up with the three-parameter bootstrapInit type.
   */
  private static MethodHandle bootstrapInitHandle() {
    var mh = Linkage$.cells.get(6);
    if (mh == null) {
      try {
        mh = Linkage$.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException e) {
        mh = Linkage$.keep(6, null, Linkage$.failure(e));
      } catch (LinkageError e) {
        mh = Linkage$.keep(6, null, e);
      }
    }
    return (MethodHandle) mh.get();
  }

  private static MethodType bootstrapInitType() {
    Class<?>[] ptypes = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class };
    return MethodType.methodType(CallSite.class, ptypes);
  }

  private static MethodType initializeType() {
    Class<?>[] ptypes = new Class<?>[] { Ticker$1.class };
    return MethodType.methodType(Object.class, ptypes);
  }
}
