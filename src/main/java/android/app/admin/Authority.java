/*
 * Routes Authority's constructor, equals, hashCode and describeContents through call sites that
 * Robolectric's InvokeDynamicSupport supplies on first use, rather than running their bodies
 * directly. Each public entry calls a static dispatcher. The dispatcher links a CallSite from a
 * bootstrap handle, a name, an exact MethodType and a findSpecial handle on the matching private
 * implementation, then calls its target with invokeExact. Every linkage result, whether a value or
 * a LinkageError, is stored once per slot in the shared cells array, so later calls reuse it and a
 * failed link fails the same way each time.
 */
package android.app.admin;

import android.annotation.SuppressLint;
import android.annotation.SystemApi;
import android.os.Parcelable;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

@SuppressLint({"ParcelNotFinal", "ParcelCreator"}) @SystemApi public abstract class Authority implements Parcelable, ShadowedObject {
// $$robo$init runs before constructor(this), so __robo_data__ is already set when the constructor
// call site is invoked.
protected Authority() { $$robo$init(); constructor(this); }

@Override
public boolean equals(Object obj) { return equals(this, obj); }

@Override
public int hashCode() { return hashCode(this); }

@Override
public int describeContents() { return describeContents(this); }

// The null check makes this idempotent: data is created only once per instance, through the
// initializing call site.
protected void $$robo$init() { if (__robo_data__ == null) { __robo_data__ = initializing(this); } }

public Object $$robo$getData() { return __robo_data__; }

// Transient keeps this per-instance data out of Java serialization.
public transient Object __robo_data__;

// One lazily linked call site or method handle per slot; the first stored result wins.
private static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(11);
// Holds the outcome of one linking attempt. Slots pair up as site then handle: 0 and 2 for the
// constructor, 3 and 4 for equals, 5 and 6 for hashCode, 7 and 8 for describeContents. Slot 1
// holds the bootstrap handle, 9 the initializing site and 10 the bootstrapInit handle.
private static final class Linkage {
  final Object value;
  final LinkageError error;

  Linkage(Object value, LinkageError error) {
    this.value = value;
    this.error = error;
  }

  static Linkage keep(int index, Object value, LinkageError error) {
    // Under a race, only the first compareAndSet stores a result. Returning cells.get rather than
    // the new object gives every thread the same winner.
    cells.compareAndSet(index, null, new Linkage(value, error));
    return cells.get(index);
  }

  Object get() {
    // A cached failure is rethrown on every later use instead of retrying the link.
    if (error != null) {
      throw error;
    }
    return value;
  }

  /**
   * invocation is laid out as lookup, name, MethodType, then extra bootstrap arguments, so
   * invocation[2] is the expected call type.
   */
  static Object site(MethodHandle handle, Object... invocation) {
    try {
      Object result = handle.invokeWithArguments(invocation);
      if (!(result instanceof CallSite)) {
        throw new ClassCastException();
      }
      // Requiring the exact type here means the callers' invokeExact cannot later fail on a type
      // mismatch.
      if (!((CallSite) result).getTarget().type().equals(invocation[2])) {
        throw new WrongMethodTypeException();
      }
      return result;
    } catch (Error e) {
      throw e;
    } catch (Throwable e) {
      // Errors pass through unchanged, while checked and runtime exceptions from the bootstrap are
      // wrapped, matching how the JVM reports bootstrap failures.
      throw new BootstrapMethodError(e);
    }
  }

  static Object constant(MethodHandle handle, Object... invocation) {
    try {
      if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
        throw new BootstrapMethodError();
      }
      return MethodHandles.identity((Class<?>) invocation[2]).invoke(handle.invokeWithArguments(invocation));
    } catch (Error e) {
      throw e;
    } catch (Throwable e) {
      throw new BootstrapMethodError(e);
    }
  }

  /**
   * Maps a reflective lookup failure to the matching LinkageError. For example, a
   * NoSuchMethodException becomes a NoSuchMethodError, and any other kind falls back to
   * IncompatibleClassChangeError. A cause that is already a LinkageError is returned as is.
   */
  static LinkageError failure(ReflectiveOperationException e) {
    if (e.getCause() instanceof LinkageError) {
      return (LinkageError) e.getCause();
    }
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
    // The new error's cause is the underlying cause when there is one, otherwise the reflective
    // exception itself.
    error.initCause(e.getCause() == null ? e : e.getCause());
    return error;
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
    // The declared RuntimeException return type is never produced. It lets callers write throw
    // pass(e) so the compiler accepts the unchecked rethrow of any Throwable.
    throw (T) e;
  }
}

private void __constructor__() { $$robo$$android_app_admin_Authority$__constructor__(); }

private void $$robo$$android_app_admin_Authority$__constructor__() {
        // not publicly instantiable
    }

@SuppressWarnings("UnusedException")
private static void constructor(Authority inst) {
  Linkage linked = cells.get(0);
  if (linked == null) {
    try {
      // The trailing 0 is the int parameter required by bootstrapType; constructorType is both
      // passed to the bootstrap and checked against the returned target.
      linked = Linkage.keep(0, Linkage.site(bootstrap(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
    } catch (LinkageError e) {
      linked = Linkage.keep(0, null, e);
    }
  }
  try {
    ((CallSite) linked.get()).getTarget().invokeExact(inst);
  } catch (Throwable e) {
    // Exceptions thrown by the target reach the caller unwrapped.
    throw Linkage.pass(e);
  }
}

@SuppressWarnings("UnusedException")
private static MethodHandle bootstrap() {
  Linkage linked = cells.get(1);
  if (linked == null) {
    try {
      // findStatic needs the exact signature; if InvokeDynamicSupport.bootstrap does not match
      // bootstrapType, the failure is mapped and cached in slot 1.
      linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
    } catch (ReflectiveOperationException e) {
      linked = Linkage.keep(1, null, Linkage.failure(e));
    } catch (LinkageError e) {
      linked = Linkage.keep(1, null, e);
    }
  }
  return (MethodHandle) linked.get();
}

private static MethodType bootstrapType() {
  return MethodType.methodType(CallSite.class, new Class<?>[] {
    MethodHandles.Lookup.class,
    String.class,
    MethodType.class,
    MethodHandle.class,
    int.class,
  });
}

private static MethodType constructorType() {
  return MethodType.methodType(void.class, new Class<?>[] {
    Authority.class,
  });
}

@SuppressWarnings("UnusedException")
private static MethodHandle constructorHandle() {
  Linkage linked = cells.get(2);
  if (linked == null) {
    try {
      // findSpecial with Authority as caller binds Authority's own private method, with no virtual
      // dispatch to subclasses.
      linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(Authority.class, "$$robo$$android_app_admin_Authority$__constructor__", constructorHandleType(), Authority.class), null);
    } catch (ReflectiveOperationException e) {
      linked = Linkage.keep(2, null, Linkage.failure(e));
    } catch (LinkageError e) {
      linked = Linkage.keep(2, null, e);
    }
  }
  return (MethodHandle) linked.get();
}

private static MethodType constructorHandleType() {
  return MethodType.methodType(void.class, new Class<?>[] {
  });
}

@SuppressWarnings("UnusedException")
private static boolean equals(Authority inst, Object oth) {
  Linkage linked = cells.get(3);
  if (linked == null) {
    try {
      linked = Linkage.keep(3, Linkage.site(bootstrap(), MethodHandles.lookup(), "equals", equalsType(), equalsHandle(), 0), null);
    } catch (LinkageError e) {
      linked = Linkage.keep(3, null, e);
    }
  }
  try {
    // The (boolean) cast and the argument types make the invokeExact signature (Authority, Object)
    // boolean, the same equalsType the site was checked against.
    return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(inst, oth);
  } catch (Throwable e) {
    throw Linkage.pass(e);
  }
}

private static MethodType equalsType() {
  return MethodType.methodType(boolean.class, new Class<?>[] {
    Authority.class,
    Object.class,
  });
}

@SuppressWarnings("UnusedException")
private static MethodHandle equalsHandle() {
  Linkage linked = cells.get(4);
  if (linked == null) {
    try {
      linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(Authority.class, "$$robo$$android_app_admin_Authority$equals", equalsHandleType(), Authority.class), null);
    } catch (ReflectiveOperationException e) {
      linked = Linkage.keep(4, null, Linkage.failure(e));
    } catch (LinkageError e) {
      linked = Linkage.keep(4, null, e);
    }
  }
  return (MethodHandle) linked.get();
}

private static MethodType equalsHandleType() {
  return MethodType.methodType(boolean.class, new Class<?>[] {
    Object.class,
  });
}

@SuppressWarnings("UnusedException")
private static int hashCode(Authority inst) {
  Linkage linked = cells.get(5);
  if (linked == null) {
    try {
      // hashCode and describeContents share authorityIntType, since both take the instance and
      // return int.
      linked = Linkage.keep(5, Linkage.site(bootstrap(), MethodHandles.lookup(), "hashCode", authorityIntType(), hashCodeHandle(), 0), null);
    } catch (LinkageError e) {
      linked = Linkage.keep(5, null, e);
    }
  }
  try {
    return (int) ((CallSite) linked.get()).getTarget().invokeExact(inst);
  } catch (Throwable e) {
    throw Linkage.pass(e);
  }
}

private static MethodType authorityIntType() {
  return MethodType.methodType(int.class, new Class<?>[] {
    Authority.class,
  });
}

@SuppressWarnings("UnusedException")
private static MethodHandle hashCodeHandle() {
  Linkage linked = cells.get(6);
  if (linked == null) {
    try {
      linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(Authority.class, "$$robo$$android_app_admin_Authority$hashCode", noArgsIntType(), Authority.class), null);
    } catch (ReflectiveOperationException e) {
      linked = Linkage.keep(6, null, Linkage.failure(e));
    } catch (LinkageError e) {
      linked = Linkage.keep(6, null, e);
    }
  }
  return (MethodHandle) linked.get();
}

private static MethodType noArgsIntType() {
  return MethodType.methodType(int.class, new Class<?>[] {
  });
}

@SuppressWarnings("UnusedException")
private static int describeContents(Authority inst) {
  Linkage linked = cells.get(7);
  if (linked == null) {
    try {
      linked = Linkage.keep(7, Linkage.site(bootstrap(), MethodHandles.lookup(), "describeContents", authorityIntType(), describeContentsHandle(), 0), null);
    } catch (LinkageError e) {
      linked = Linkage.keep(7, null, e);
    }
  }
  try {
    return (int) ((CallSite) linked.get()).getTarget().invokeExact(inst);
  } catch (Throwable e) {
    throw Linkage.pass(e);
  }
}

@SuppressWarnings("UnusedException")
private static MethodHandle describeContentsHandle() {
  Linkage linked = cells.get(8);
  if (linked == null) {
    try {
      linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(Authority.class, "$$robo$$android_app_admin_Authority$describeContents", noArgsIntType(), Authority.class), null);
    } catch (ReflectiveOperationException e) {
      linked = Linkage.keep(8, null, Linkage.failure(e));
    } catch (LinkageError e) {
      linked = Linkage.keep(8, null, e);
    }
  }
  return (MethodHandle) linked.get();
}

private static Object initializing(Authority inst) {
  Linkage linked = cells.get(9);
  if (linked == null) {
    try {
      // Only three bootstrap arguments are passed here, so no implementation handle is involved;
      // invocation[2] is initializingType.
      linked = Linkage.keep(9, Linkage.site(bootstrapInit(), MethodHandles.lookup(), "initializing", initializingType()), null);
    } catch (LinkageError e) {
      linked = Linkage.keep(9, null, e);
    }
  }
  try {
    return (Object) ((CallSite) linked.get()).getTarget().invokeExact(inst);
  } catch (Throwable e) {
    throw Linkage.pass(e);
  }
}

@SuppressWarnings("UnusedException")
private static MethodHandle bootstrapInit() {
  Linkage linked = cells.get(10);
  if (linked == null) {
    try {
      linked = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
    } catch (ReflectiveOperationException e) {
      linked = Linkage.keep(10, null, Linkage.failure(e));
    } catch (LinkageError e) {
      linked = Linkage.keep(10, null, e);
    }
  }
  return (MethodHandle) linked.get();
}

private static MethodType bootstrapInitType() {
  return MethodType.methodType(CallSite.class, new Class<?>[] {
    MethodHandles.Lookup.class,
    String.class,
    MethodType.class,
  });
}

private static MethodType initializingType() {
  return MethodType.methodType(Object.class, new Class<?>[] {
    Authority.class,
  });
}
// Equality depends only on the runtime class. Two separate instances of the same subclass are
// equal, different subclasses are not, and null gives false.
private final boolean $$robo$$android_app_admin_Authority$equals(Object obj) { if (this == obj) return true; return obj != null && getClass() == obj.getClass(); }

// A constant 0 keeps hashCode consistent with the class-only equals, since equal objects always
// share a hash.
private final int $$robo$$android_app_admin_Authority$hashCode() { return 0; }

private final int $$robo$$android_app_admin_Authority$describeContents() { return 0; }
}
