/*
 * Builds a Joiner that prints a fixed text in place of null parts and hands every other part to an
 * enclosing Joiner. Under Robolectric, each constructor, toString, useForNull and skipNulls call
 * is routed through a call site from InvokeDynamicSupport.bootstrap, which receives a handle to
 * the matching private implementation method. Resolved call sites and handles are cached in
 * Linkage's eleven shared static slots, so each one is looked up once per class rather than once
 * per call. Each instance also lazily fetches its own Robolectric data object through a separate
 * bootstrapInit call site before its constructor call site runs.
 */
package android.media.internal.guava_common.base;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Joiner$1 extends Joiner implements ShadowedObject {
  /**
   * Empty implementation body; the constructor's field writes and super call already do the setup,
   * so the constructor call site reaches a no-op.
   */
  private void $$robo$$android_media_internal_guava_common_base_Joiner_1$__constructor__(Joiner joiner, Joiner realJoiner, String sNull) {}

  /**
   * A null part becomes nullText and any other part is converted by the outer joiner, so the null
   * text replaces nulls without changing how other parts are printed.
   */
  private final CharSequence $$robo$$android_media_internal_guava_common_base_Joiner_1$toString(@CheckForNull Object part) {
    return part == null ? nullText : outer.toString(part);
  }

  /**
   * Always throws, so once a null text is set it cannot be replaced by a second one.
   */
  private final Joiner $$robo$$android_media_internal_guava_common_base_Joiner_1$useForNull(String sNull) {
    throw new UnsupportedOperationException("already specified useForNull");
  }

  /**
   * Always throws with the same message as useForNull, so a joiner that already substitutes nulls
   * cannot be switched to skipping them.
   */
  private final Joiner $$robo$$android_media_internal_guava_common_base_Joiner_1$skipNulls() {
    throw new UnsupportedOperationException("already specified useForNull");
  }

  private void __constructor__(Joiner joiner, Joiner realJoiner, String sNull) {
    $$robo$$android_media_internal_guava_common_base_Joiner_1$__constructor__(joiner, realJoiner, sNull);
  }

  /**
   * Assigns outer and nullText before calling super, so both fields hold their values before any
   * later step that could read them.
   */
  Joiner$1(Joiner joiner, Joiner realJoiner, String sNull) {
    this.outer=joiner;
    this.nullText=sNull;
    super(realJoiner, null);
    // Runs before constructSite so the instance already has its Robolectric data when the
    // constructor call site is invoked.
    $$robo$init();
    constructSite(this, joiner, realJoiner, sNull);
  }

  /**
   * Every override forwards to a static site method instead of calling the private implementation
   * directly, so the bootstrapped call site decides which code runs.
   */
  @Override CharSequence toString(Object part) { return toStringSite(this, part); }

  @Override
  public Joiner useForNull(String sNull) { return useForNullSite(this, sNull); }

  @Override
  public Joiner skipNulls() { return skipNullsSite(this); }

  /**
   * Text written for each null part; set only by the three-argument constructor.
   */
  String nullText;
  /**
   * Joiner that converts every non-null part; null on instances built by the no-argument
   * constructor.
   */
  Joiner outer;
  
  public Joiner$1() {
    $$robo$init();
  }
  
  /**
   * Idempotent: the null check means initSite is called at most once per instance, even though
   * both constructors call this.
   */
  @Override
  protected void $$robo$init() {
    if (__robo_data__ == null) {
        __robo_data__ = initSite(this);
    }
  }
  
  /**
   * Transient, so the per-instance data is left out of Java serialization.
   */
  public transient Object __robo_data__;
  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }
  
  /**
   * Slot 0; resolves the constructor call site on first use, then invokes its target with the new
   * instance and all three constructor arguments.
   */
  private static void constructSite(Joiner$1 self, Joiner outer, Joiner realJoiner, String sNull) {
    Linkage site = Linkage.cells.get(0);
    if (site == null) {
      try {
        Object delegate =
            Linkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "__constructor__",
                constructorType(),
                constructorHandle(),
                0);
        // A failed bootstrap is cached too, so every later construction rethrows the same
        // LinkageError instead of retrying the lookup.
        site = Linkage.keep(0, delegate, null);
      } catch (LinkageError e) {
        site = Linkage.keep(0, null, e);
      }
    }
    try {
      MethodHandle method = ((CallSite) site.get()).getTarget();
      // invokeExact needs the static argument types to match constructorType exactly (Joiner$1,
      // Joiner, Joiner, String), which the parameter types here guarantee.
      method.invokeExact(self, outer, realJoiner, sNull);
    } catch (Throwable t) {
      // Rethrows any Throwable unchanged, checked ones included, without wrapping it.
      throw Linkage.pass(t);
    }
  }

  /**
   * Slot 1; the handle to InvokeDynamicSupport.bootstrap is shared by the constructor, toString,
   * useForNull and skipNulls sites.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage site = Linkage.cells.get(1);
    if (site == null) {
      try {
        Object delegate =
            MethodHandles.lookup()
                .findStatic(
                    InvokeDynamicSupport.class, "bootstrap", bootstrapType());
        site = Linkage.keep(1, delegate, null);
      } catch (ReflectiveOperationException e) {
        // Reflective exceptions are converted to the LinkageError subclass that matches them, so
        // callers only ever see errors.
        site = Linkage.keep(1, null, Linkage.failure(e));
      } catch (LinkageError e) {
        site = Linkage.keep(1, null, e);
      }
    }
    return (MethodHandle) site.get();
  }

  /**
   * Bootstrap signature: lookup, method name, site type, implementation handle and an int,
   * returning a CallSite; the int is always 0 in the calls here.
   */
  private static MethodType bootstrapType() {
    Class<?>[] params = {
        MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class
    };
    return MethodType.methodType(CallSite.class, params);
  }

  private static MethodType constructorType() {
    Class<?>[] params = {Joiner$1.class, Joiner.class, Joiner.class, String.class};
    return MethodType.methodType(void.class, params);
  }

  /**
   * Slot 2; findSpecial with Joiner$1 as the special caller binds exactly this class's private
   * method with no virtual dispatch and adds the receiver as a leading parameter.
   */
  private static MethodHandle constructorHandle() {
    Linkage site = Linkage.cells.get(2);
    if (site == null) {
      try {
        Object delegate =
            MethodHandles.lookup()
                .findSpecial(
                    Joiner$1.class,
                    "$$robo$$android_media_internal_guava_common_base_Joiner_1$__constructor__",
                    constructorImplType(),
                    Joiner$1.class);
        site = Linkage.keep(2, delegate, null);
      } catch (ReflectiveOperationException e) {
        site = Linkage.keep(2, null, Linkage.failure(e));
      } catch (LinkageError e) {
        site = Linkage.keep(2, null, e);
      }
    }
    return (MethodHandle) site.get();
  }

  /**
   * Has no receiver type, because findSpecial prepends Joiner$1, which turns this type into
   * constructorType.
   */
  private static MethodType constructorImplType() {
    Class<?>[] params = {Joiner.class, Joiner.class, String.class};
    return MethodType.methodType(void.class, params);
  }
  /**
   * Slot 3; same pattern as constructSite, but returns the target's CharSequence result.
   */
  private static CharSequence toStringSite(Joiner$1 self, Object part) {
      Linkage site = Linkage.cells.get(3);
      if (site == null) {
          try {
              Object delegate =
                  Linkage.site(
                      bootstrapHandle(),
                      MethodHandles.lookup(),
                      "toString",
                      toStringSiteType(),
                      toStringHandle(),
                      0);
              site = Linkage.keep(3, delegate, null);
          } catch (LinkageError e) {
              site = Linkage.keep(3, null, e);
          }
      }
      try {
          MethodHandle method = ((CallSite) site.get()).getTarget();
          // The cast to CharSequence is needed so invokeExact sees the return type (Joiner$1,
          // Object)CharSequence that the call site declares.
          return (CharSequence) method.invokeExact(self, part);
      } catch (Throwable t) {
          throw Linkage.pass(t);
      }
  }

  private static MethodType toStringSiteType() {
      Class<?>[] params = {Joiner$1.class, Object.class};
      return MethodType.methodType(CharSequence.class, params);
  }

  /**
   * Slot 4; the handle type (Object)CharSequence gains the receiver and becomes (Joiner$1,
   * Object)CharSequence, which equals toStringSiteType, as Linkage.site requires.
   */
  private static MethodHandle toStringHandle() {
      Linkage site = Linkage.cells.get(4);
      if (site == null) {
          try {
              Object delegate =
                  MethodHandles.lookup()
                      .findSpecial(
                          Joiner$1.class,
                          "$$robo$$android_media_internal_guava_common_base_Joiner_1$toString",
                          toStringHandleType(),
                          Joiner$1.class);
              site = Linkage.keep(4, delegate, null);
          } catch (ReflectiveOperationException e) {
              site = Linkage.keep(4, null, Linkage.failure(e));
          } catch (LinkageError e) {
              site = Linkage.keep(4, null, e);
          }
      }
      return (MethodHandle) site.get();
  }

  private static MethodType toStringHandleType() {
      Class<?>[] params = {Object.class};
      return MethodType.methodType(CharSequence.class, params);
  }

  /**
   * Slots 5 and 6 serve useForNull, following the same pattern as toString with a String argument
   * and a Joiner result.
   */
  private static Joiner useForNullSite(Joiner$1 self, String sNull) {
      Linkage site = Linkage.cells.get(5);
      if (site == null) {
          try {
              Object delegate =
                  Linkage.site(
                      bootstrapHandle(),
                      MethodHandles.lookup(),
                      "useForNull",
                      useForNullSiteType(),
                      useForNullHandle(),
                      0);
              site = Linkage.keep(5, delegate, null);
          } catch (LinkageError e) {
              site = Linkage.keep(5, null, e);
          }
      }
      try {
          MethodHandle method = ((CallSite) site.get()).getTarget();
          return (Joiner) method.invokeExact(self, sNull);
      } catch (Throwable t) {
          throw Linkage.pass(t);
      }
  }

  private static MethodType useForNullSiteType() {
      Class<?>[] params = {Joiner$1.class, String.class};
      return MethodType.methodType(Joiner.class, params);
  }

  private static MethodHandle useForNullHandle() {
      Linkage site = Linkage.cells.get(6);
      if (site == null) {
          try {
              Object delegate =
                  MethodHandles.lookup()
                      .findSpecial(
                          Joiner$1.class,
                          "$$robo$$android_media_internal_guava_common_base_Joiner_1$useForNull",
                          useForNullHandleType(),
                          Joiner$1.class);
              site = Linkage.keep(6, delegate, null);
          } catch (ReflectiveOperationException e) {
              site = Linkage.keep(6, null, Linkage.failure(e));
          } catch (LinkageError e) {
              site = Linkage.keep(6, null, e);
          }
      }
      return (MethodHandle) site.get();
  }

  private static MethodType useForNullHandleType() {
      Class<?>[] params = {String.class};
      return MethodType.methodType(Joiner.class, params);
  }

  /**
   * Slots 7 and 8 serve skipNulls; its handle type takes no arguments, so after the receiver is
   * added it matches the site type (Joiner$1)Joiner.
   */
  private static Joiner skipNullsSite(Joiner$1 self) {
      Linkage site = Linkage.cells.get(7);
      if (site == null) {
          try {
              Object delegate =
                  Linkage.site(
                      bootstrapHandle(),
                      MethodHandles.lookup(),
                      "skipNulls",
                      skipNullsSiteType(),
                      skipNullsHandle(),
                      0);
              site = Linkage.keep(7, delegate, null);
          } catch (LinkageError e) {
              site = Linkage.keep(7, null, e);
          }
      }
      try {
          MethodHandle method = ((CallSite) site.get()).getTarget();
          return (Joiner) method.invokeExact(self);
      } catch (Throwable t) {
          throw Linkage.pass(t);
      }
  }

  private static MethodType skipNullsSiteType() {
      Class<?>[] params = {Joiner$1.class};
      return MethodType.methodType(Joiner.class, params);
  }

  private static MethodHandle skipNullsHandle() {
      Linkage site = Linkage.cells.get(8);
      if (site == null) {
          try {
              Object delegate =
                  MethodHandles.lookup()
                      .findSpecial(
                          Joiner$1.class,
                          "$$robo$$android_media_internal_guava_common_base_Joiner_1$skipNulls",
                          skipNullsHandleType(),
                          Joiner$1.class);
              site = Linkage.keep(8, delegate, null);
          } catch (ReflectiveOperationException e) {
              site = Linkage.keep(8, null, Linkage.failure(e));
          } catch (LinkageError e) {
              site = Linkage.keep(8, null, e);
          }
      }
      return (MethodHandle) site.get();
  }

  private static MethodType skipNullsHandleType() {
      Class<?>[] params = {};
      return MethodType.methodType(Joiner.class, params);
  }
  /**
   * Slot 9; uses bootstrapInit with only lookup, name and type, with no implementation handle, and
   * returns whatever object the target produces for this instance.
   */
  private static Object initSite(Joiner$1 self) {
    Linkage site = Linkage.cells.get(9);
    if (site == null) {
      try {
        Object delegate =
            Linkage.site(
                initBootstrapHandle(),
                MethodHandles.lookup(),
                "initializing",
                initSiteType());
        site = Linkage.keep(9, delegate, null);
      } catch (LinkageError e) {
        site = Linkage.keep(9, null, e);
      }
    }
    try {
      MethodHandle method = ((CallSite) site.get()).getTarget();
      return (Object) method.invokeExact(self);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  /**
   * Slot 10; kept apart from slot 1 because bootstrapInit has the shorter three-parameter
   * signature in initBootstrapType.
   */
  private static MethodHandle initBootstrapHandle() {
    Linkage site = Linkage.cells.get(10);
    if (site == null) {
      try {
        Object delegate =
            MethodHandles.lookup()
                .findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType());
        site = Linkage.keep(10, delegate, null);
      } catch (ReflectiveOperationException e) {
        site = Linkage.keep(10, null, Linkage.failure(e));
      } catch (LinkageError e) {
        site = Linkage.keep(10, null, e);
      }
    }
    return (MethodHandle) site.get();
  }

  private static MethodType initBootstrapType() {
    Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, params);
  }

  private static MethodType initSiteType() {
    Class<?>[] params = {Joiner$1.class};
    return MethodType.methodType(Object.class, params);
  }

  /** Caches, per slot, a resolved call site or method handle, or the error from resolving it. */
  private static final class Linkage {
    /**
     * Eleven slots, indexed 0 to 10, one for each cached site or handle used above; an empty slot
     * means it has not yet been resolved.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);

    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int id, Object value, LinkageError error) {
      // compareAndSet from null keeps only the first result; a thread that loses the race returns
      // the winner's value, so every caller shares one cached object.
      cells.compareAndSet(id, null, new Linkage(value, error));
      return cells.get(id);
    }

    /**
     * Throws the cached error on every read, so a failed resolution fails the same way on each
     * call.
     */
    Object get() {
      if (error != null) throw error;
      return value;
    }

    /**
     * info is laid out as lookup, name, type and then the extra arguments, so info[2] is always
     * the expected site type.
     */
    static Object site(MethodHandle callSiteFactory, Object... info) {
      try {
        Object callSite = callSiteFactory.invokeWithArguments(info);
        if (!(callSite instanceof CallSite)) throw new ClassCastException();
        // Rejects a call site whose target type differs from the requested type, since a later
        // invokeExact on it would fail anyway.
        if (!((CallSite) callSite).getTarget().type().equals(info[2])) throw new WrongMethodTypeException();
        return callSite;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle constantFactory, Object... info) {
      try {
        if (constantFactory.type().parameterCount() < 2 ||
            constantFactory.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) info[2]).invoke(constantFactory.invokeWithArguments(info));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * A LinkageError cause is returned as is; otherwise IllegalAccessException,
     * NoSuchMethodException and NoSuchFieldException map to their matching errors, and any other
     * exception becomes IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
      LinkageError error = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        error = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(e.getMessage());
      }
      // The new error's cause is the original cause when there is one, and otherwise the
      // reflective exception itself.
      error.initCause(e.getCause() == null ? e : e.getCause());
      return error;
    }

    /**
     * T is inferred as an unchecked type, so checked throwables escape without a throws clause;
     * the return type lets callers write throw pass(t) so the compiler sees the path end.
     */
    static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
      throw (T) error;
    }
  }
}
