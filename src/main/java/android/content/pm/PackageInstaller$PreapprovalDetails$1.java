/*
 * Builds PackageInstaller.PreapprovalDetails objects from a Parcel, and arrays of them, as a
 * Parcelable.Creator. Its constructor, newArray and createFromParcel each forward to a static
 * call* helper instead of running their own bodies. On first use, a helper gets a CallSite from
 * InvokeDynamicSupport.bootstrap, passing a findSpecial handle to the matching private $$robo$$
 * body, and then invokes the site's target with the receiver first. The nine Linkage.cells, shared
 * by all instances, cache the results: sites in 0, 3 and 5, body handles in 2, 4 and 6, the
 * bootstrap handle in 1, the initializing site in 7 and its bootstrap handle in 8.
 */
package android.content.pm;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class PackageInstaller$PreapprovalDetails$1 implements Parcelable.Creator<PackageInstaller.PreapprovalDetails>, ShadowedObject {
  PackageInstaller$PreapprovalDetails$1() {
    // The initializing site runs first, so __robo_data__ is filled before the constructor body is
    // dispatched through cell 0.
    $$robo$init();
    callConstructor(this);
  }

  @Override public PackageInstaller.PreapprovalDetails[] newArray(int size) {
    // Goes through the site in cell 3; when that site's target is the private body, a size of 0
    // gives an empty array.
    return callNewArray(this, size);
  }

  @Override public PackageInstaller.PreapprovalDetails createFromParcel(Parcel parcel) {
    // Goes through the site in cell 5, passing the receiver first and the parcel second.
    return callCreateFromParcel(this, parcel);
  }

  private final PackageInstaller.PreapprovalDetails[] $$robo$$android_content_pm_PackageInstaller_PreapprovalDetails_1$newArray(int size) {
    // A negative size throws NegativeArraySizeException, and callNewArray passes it on unwrapped.
    return new PackageInstaller.PreapprovalDetails[size];
  }

  private final PackageInstaller.PreapprovalDetails $$robo$$android_content_pm_PackageInstaller_PreapprovalDetails_1$createFromParcel(Parcel parcel) {
    return new PackageInstaller.PreapprovalDetails(parcel);
  }

  /**
   * Holds this instance's data from callInit, and stays null until $$robo$init stores a value.
   */
  public transient Object __robo_data__;

  private void __constructor__() {
    $$robo$$android_content_pm_PackageInstaller_PreapprovalDetails_1$__constructor__();
  }

  private void $$robo$$android_content_pm_PackageInstaller_PreapprovalDetails_1$__constructor__() {
  }

  protected void $$robo$init() {
    // If callInit returns null, the field stays null and a later call asks again; a non-null value
    // is kept.
    if (this.__robo_data__ == null) {
      this.__robo_data__ = callInit(this);
    }
  }

  @Override public Object $$robo$getData() {
    // Returns null if no data has been stored yet.
    return __robo_data__;
  }

  /** Runs the constructor body through the linked call site. */
  private static void callConstructor(PackageInstaller$PreapprovalDetails$1 self) {
    // On first use, site() calls the bootstrap with the lookup, the name, call type (Self)V, the
    // body handle and flag 0, and the resulting site is stored in cell 0.
    Linkage ln = Linkage.cells.get(0);
    if (ln == null) {
      try {
        ln = Linkage.keep(0, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError e) {
        // The LinkageError is cached, so every later construction rethrows it from ln.get()
        // without linking again; other throwables are not cached.
        ln = Linkage.keep(0, null, e);
      }
    }
    // invokeExact needs the target type to be exactly (Self)V; site() has already checked it
    // against constructorType(), so a mismatch fails during linking.
    try {
      ((CallSite) ln.get()).getTarget().invokeExact(self);
    } catch (Throwable e) {
      // Anything the body throws, checked or not, propagates unwrapped.
      throw Linkage.pass(e);
    }
  }

  /** Handle to {@code InvokeDynamicSupport.bootstrap}. */
  private static MethodHandle bootstrapHandle() {
    // The single handle in cell 1 serves the sites in cells 0, 3 and 5.
    Linkage ln = Linkage.cells.get(1);
    if (ln == null) {
      try {
        ln = Linkage.keep(1, MethodHandles.lookup()
            .findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        // The reflective failure is turned into a LinkageError so it can be cached and rethrown
        // like the other errors.
        ln = Linkage.keep(1, null, Linkage.failure(e));
      } catch (LinkageError e) {
        ln = Linkage.keep(1, null, e);
      }
    }
    return (MethodHandle) ln.get();
  }

  /** {@code (Ljava/lang/invoke/MethodHandles$Lookup;Ljava/lang/String;Ljava/lang/invoke/MethodType;Ljava/lang/invoke/MethodHandle;I)Ljava/lang/invoke/CallSite;} */
  private static MethodType bootstrapType() {
    return MethodType.methodType(CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class });
  }

  private static MethodType constructorType() {
    return MethodType.methodType(void.class, new Class<?>[] { PackageInstaller$PreapprovalDetails$1.class });
  }

  /** Handle to the private constructor body. */
  private static MethodHandle constructorHandle() {
    // findSpecial, with this class as the caller, binds the private body without virtual dispatch;
    // the handle type (Self)V matches constructorType(), as site() requires.
    Linkage ln = Linkage.cells.get(2);
    if (ln == null) {
      try {
        ln = Linkage.keep(2, MethodHandles.lookup().findSpecial(
            PackageInstaller$PreapprovalDetails$1.class, "$$robo$$android_content_pm_PackageInstaller_PreapprovalDetails_1$__constructor__", noArgVoidType(),
            PackageInstaller$PreapprovalDetails$1.class), null);
      } catch (ReflectiveOperationException e) {
        ln = Linkage.keep(2, null, Linkage.failure(e));
      } catch (LinkageError e) {
        ln = Linkage.keep(2, null, e);
      }
    }
    return (MethodHandle) ln.get();
  }

  /** {@code ()V} */
  private static MethodType noArgVoidType() {
    return MethodType.methodType(void.class, new Class<?>[] { });
  }

  private static PackageInstaller.PreapprovalDetails[] callNewArray(PackageInstaller$PreapprovalDetails$1 self, int size) {
    // Cell 3 is linked with the handle from cell 4, whose type (Self, int)PreapprovalDetails[]
    // equals newArrayCallType().
    Linkage ln = Linkage.cells.get(3);
    if (ln == null) {
      try {
        ln = Linkage.keep(3, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "newArray", newArrayCallType(), newArrayHandle(), 0), null);
      } catch (LinkageError e) {
        ln = Linkage.keep(3, null, e);
      }
    }
    try {
      return (PackageInstaller.PreapprovalDetails[]) ((CallSite) ln.get()).getTarget().invokeExact(self, size);
    } catch (Throwable e) {
      throw Linkage.pass(e);
    }
  }

  private static MethodType newArrayCallType() {
    return MethodType.methodType(PackageInstaller.PreapprovalDetails[].class, new Class<?>[] { PackageInstaller$PreapprovalDetails$1.class, int.class });
  }

  private static MethodHandle newArrayHandle() {
    Linkage ln = Linkage.cells.get(4);
    if (ln == null) {
      try {
        ln = Linkage.keep(4, MethodHandles.lookup().findSpecial(
            PackageInstaller$PreapprovalDetails$1.class, "$$robo$$android_content_pm_PackageInstaller_PreapprovalDetails_1$newArray", newArrayImplType(),
            PackageInstaller$PreapprovalDetails$1.class), null);
      } catch (ReflectiveOperationException e) {
        ln = Linkage.keep(4, null, Linkage.failure(e));
      } catch (LinkageError e) {
        ln = Linkage.keep(4, null, e);
      }
    }
    return (MethodHandle) ln.get();
  }

  /** {@code (I)[Landroid/content/pm/PackageInstaller$PreapprovalDetails;} */
  private static MethodType newArrayImplType() {
    return MethodType.methodType(PackageInstaller.PreapprovalDetails[].class, new Class<?>[] { int.class });
  }

  private static PackageInstaller.PreapprovalDetails callCreateFromParcel(PackageInstaller$PreapprovalDetails$1 self, Parcel parcel) {
    // Cell 5 is linked in the same way, with (Self, Parcel) as the parameters.
    Linkage ln = Linkage.cells.get(5);
    if (ln == null) {
      try {
        ln = Linkage.keep(5, Linkage.site(bootstrapHandle(),
            MethodHandles.lookup(), "createFromParcel", createFromParcelCallType(), createFromParcelHandle(), 0), null);
      } catch (LinkageError e) {
        ln = Linkage.keep(5, null, e);
      }
    }
    try {
      return (PackageInstaller.PreapprovalDetails) ((CallSite) ln.get()).getTarget().invokeExact(self, parcel);
    } catch (Throwable e) {
      throw Linkage.pass(e);
    }
  }

  private static MethodType createFromParcelCallType() {
    return MethodType.methodType(PackageInstaller.PreapprovalDetails.class, new Class<?>[] { PackageInstaller$PreapprovalDetails$1.class, Parcel.class });
  }

  private static MethodHandle createFromParcelHandle() {
    Linkage ln = Linkage.cells.get(6);
    if (ln == null) {
      try {
        ln = Linkage.keep(6, MethodHandles.lookup().findSpecial(
            PackageInstaller$PreapprovalDetails$1.class, "$$robo$$android_content_pm_PackageInstaller_PreapprovalDetails_1$createFromParcel", createFromParcelImplType(),
            PackageInstaller$PreapprovalDetails$1.class), null);
      } catch (ReflectiveOperationException e) {
        ln = Linkage.keep(6, null, Linkage.failure(e));
      } catch (LinkageError e) {
        ln = Linkage.keep(6, null, e);
      }
    }
    return (MethodHandle) ln.get();
  }

  /** {@code (Landroid/os/Parcel;)Landroid/content/pm/PackageInstaller$PreapprovalDetails;} */
  private static MethodType createFromParcelImplType() {
    return MethodType.methodType(PackageInstaller.PreapprovalDetails.class, new Class<?>[] { Parcel.class });
  }

  /** Obtains the instance data through the {@code initializing} call site. */
  private static Object callInit(PackageInstaller$PreapprovalDetails$1 self) {
    // Cell 7 is linked through bootstrapInit with only the lookup, the name and the type; no body
    // handle or flag is passed.
    Linkage ln = Linkage.cells.get(7);
    if (ln == null) {
      try {
        ln = Linkage.keep(7, Linkage.site(initHandle(),
            MethodHandles.lookup(), "initializing", initCallType()), null);
      } catch (LinkageError e) {
        ln = Linkage.keep(7, null, e);
      }
    }
    try {
      return (Object) ((CallSite) ln.get()).getTarget().invokeExact(self);
    } catch (Throwable e) {
      throw Linkage.pass(e);
    }
  }

  /** Handle to {@code InvokeDynamicSupport.bootstrapInit}. */
  private static MethodHandle initHandle() {
    Linkage ln = Linkage.cells.get(8);
    if (ln == null) {
      try {
        ln = Linkage.keep(8, MethodHandles.lookup()
            .findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException e) {
        ln = Linkage.keep(8, null, Linkage.failure(e));
      } catch (LinkageError e) {
        ln = Linkage.keep(8, null, e);
      }
    }
    return (MethodHandle) ln.get();
  }

  /** {@code (Ljava/lang/invoke/MethodHandles$Lookup;Ljava/lang/String;Ljava/lang/invoke/MethodType;)Ljava/lang/invoke/CallSite;} */
  private static MethodType bootstrapInitType() {
    return MethodType.methodType(CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class });
  }

  private static MethodType initCallType() {
    return MethodType.methodType(Object.class, new Class<?>[] { PackageInstaller$PreapprovalDetails$1.class });
  }

  /** Cache of linked method handles and call sites. */
  private static final class Linkage {
    /** One cell per linked handle or call site. */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
    /**
     * After a successful link error is null; after a failed one value is null and error holds the
     * failure.
     */
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /** Atomically caches a value for later, then returns the cached value. */
    static Linkage keep(int index, Object value, LinkageError error) {
      // When two threads link one cell at the same time, only the first compareAndSet stores its
      // Linkage. Both threads then return that Linkage, so all callers share one site or one
      // error.
      cells.compareAndSet(index, null, new Linkage(value, error));
      return cells.get(index);
    }

    /** If applicable, rethrows a failed MethodHandle linkage; else returns the linkage. */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /** Links an invokedynamic call site and checks its type. */
    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        // args[0] is the lookup, args[1] the name and args[2] the call type that is checked below.
        Object object = bootstrap.invokeWithArguments(args);
        if (!(object instanceof CallSite)) {
          throw new ClassCastException();
        }
        // A result that is not a CallSite, or a target type that differs, is thrown inside the
        // try; the catch below then wraps it in BootstrapMethodError.
        if (!((CallSite) object).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return object;
      } catch (Error x) {
        // Errors raised by the bootstrap, including BootstrapMethodError, are rethrown unwrapped.
        throw x;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /** Safely makes a dynamic constant. */
    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        // The bootstrap needs at least two parameters with a Lookup first. The identity handle on
        // the Class in args[2] casts the bootstrap's result to that class, and a failed cast is
        // wrapped.
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity(Class.class.cast(args[2])).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error x) {
        throw x;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /** Turns a reflection failure into the matching linkage error. */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) {
        // A LinkageError cause is returned unchanged rather than wrapped.
        return (LinkageError) e.getCause();
      }

      // IncompatibleClassChangeError is the fallback, and the checks below choose a closer type.
      // For example, a NoSuchMethodException with no cause becomes a NoSuchMethodError caused by
      // that exception.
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

      // The new error keeps the original cause, or the exception itself when there is none, so the
      // trace is not lost.
      error.initCause(e.getCause() != null ? e.getCause() : e);
      return error;
    }

    /** Rethrows any throwable without declaring its checked type. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      // Because T is erased, the cast checks nothing at run time and t is thrown as it is; the
      // RuntimeException return type only lets callers write throw pass(e).
      throw (T) t;
    }
  }
}
