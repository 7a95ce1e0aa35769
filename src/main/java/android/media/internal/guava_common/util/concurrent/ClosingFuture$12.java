/*
 * Builds a table from ClosingFuture.State constants to the case numbers 1 to 6, and gives each
 * instance a data object supplied by Robolectric. Loading the class reports to Robolectric, and
 * __staticInitializer__ fills the table. Each constructor gets the instance's data once, through a
 * call site that is linked on first use and cached in the nested Linkage cells. A linking failure
 * is cached in the same way, so each later use throws that same error again.
 */
package android.media.internal.guava_common.util.concurrent;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ClosingFuture$12 implements ShadowedObject {

  /**
   * Holds the object returned by the "initializing" call site; $$robo$init sets it only while it
   * is still null.
   */
  public transient Object __robo_data__;

  // Maps ClosingFuture.State ordinals to the case labels used by switches on the state.
  static int[] $SwitchMap$com$google$common$util$concurrent$ClosingFuture$State;

  static {
    RobolectricInternals.classInitializing(ClosingFuture$12.class);
  }

  static void __staticInitializer__() {
    // There is one slot per state ordinal; a slot that is never assigned stays 0, and none of the
    // labels 1 to 6 uses 0.
    $SwitchMap$com$google$common$util$concurrent$ClosingFuture$State = new int[ClosingFuture.State.values().length];
    // Each store has its own try, so a state constant that is missing at run time
    // (NoSuchFieldError) skips only its own label; for example, without WILL_CLOSE the others
    // still get 1, 2, 4, 5 and 6.
    try {
      $SwitchMap$com$google$common$util$concurrent$ClosingFuture$State[ClosingFuture.State.SUBSUMED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$google$common$util$concurrent$ClosingFuture$State[ClosingFuture.State.WILL_CREATE_VALUE_AND_CLOSER.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$google$common$util$concurrent$ClosingFuture$State[ClosingFuture.State.WILL_CLOSE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$google$common$util$concurrent$ClosingFuture$State[ClosingFuture.State.CLOSING.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$google$common$util$concurrent$ClosingFuture$State[ClosingFuture.State.CLOSED.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$google$common$util$concurrent$ClosingFuture$State[ClosingFuture.State.OPEN.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
  }

  public ClosingFuture$12() {
    $$robo$init();
  }

  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = initializeData(this);
    }
  }

  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Slot 0 caches the site that bootstrapInit links under the name "initializing" with type
   * (ClosingFuture$12)Object; after that, each call just invokes the cached target with this
   * instance.
   */
  private static Object initializeData(ClosingFuture$12 instance) {
    java.lang.invoke.CallSite cs;
    Linkage linked;
    linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage.keep(0, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(0, null, error);
      }
    }
    try {
      cs = (java.lang.invoke.CallSite)linked.get();
      // invokeExact needs the static types to match the site type exactly, which is why the result
      // carries an (Object) cast.
      return (Object)cs.getTarget().invokeExact(instance);
    } catch (Throwable t) {
      throw Linkage.<RuntimeException>pass(t);
    }
  }

  /**
   * Slot 1 caches the static handle to InvokeDynamicSupport.bootstrapInit; a failed lookup is
   * turned into a LinkageError and cached.
   */
  private static MethodHandle bootstrapInitHandle() {
    Linkage linked;
    linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle)linked.get();
  }

  private static MethodType bootstrapInitType() {
    Class<?>[] p = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, p);
  }

  private static MethodType initializingType() {
    Class<?>[] p = {ClosingFuture$12.class};
    return MethodType.methodType(Object.class, p);
  }

  // Caches the resolved call sites and method handles, one slot each.
  private static final class Linkage {

    /**
     * Slot 0 holds the data call site and slot 1 the bootstrap handle; a null slot means nothing
     * is linked yet.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);

    final Object value;

    final LinkageError error;

     Linkage(Object v, LinkageError e) {
      value = v;
      error = e;
    }

    /**
     * Only the first compareAndSet succeeds, and the read-back returns that winner, so racing
     * threads all share one site or one error.
     */
    static Linkage keep(int i, Object v, LinkageError e) {
      cells.compareAndSet(i, null, new Linkage(v, e));
      return cells.get(i);
    }

     Object get() {
      // A stored failure is thrown on every read, so linking is never tried again.
      if (error != null) throw error;
      return value;
    }

     static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object site = bootstrap.invokeWithArguments(args);
        if (!(site instanceof CallSite)) throw new ClassCastException();
        // args[2] is the requested MethodType, so a site whose target has any other type is
        // refused here instead of failing later inside invokeExact.
        if (!((CallSite) site).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
        return site;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

     static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

     static LinkageError failure(ReflectiveOperationException e) {
      // Maps a reflective failure to a LinkageError: a LinkageError cause is returned as it is;
      // otherwise, for example, a NoSuchMethodException with no cause becomes a NoSuchMethodError
      // whose cause is that exception, and unlisted kinds become IncompatibleClassChangeError.
      if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
      LinkageError error = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
      if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
      if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
      error.initCause(e.getCause() == null ? e : e.getCause());
      return error;
    }

     @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    static<T extends Throwable> RuntimeException pass(Throwable e) throws T { throw (T) e; }
  }
}
