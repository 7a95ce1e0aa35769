/*
 * A list view over a list of sets: its size is the number of axes, and element j is the j-th axis
 * as a list, so each element is itself a list. The constructor and the size, get and isPartialView
 * methods do not run their private bodies directly. Each one builds a call site once through
 * InvokeDynamicSupport, caches it in a slot of Linkage.cells, and invokes the site's target. The
 * private $$robo$$ bodies are passed to the bootstrap as implementation handles. Every instance
 * also gets a data object from a separate init call site before the constructor call site runs.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Sets$CartesianSet$1 extends ImmutableList implements ShadowedObject {

/**
 * axes is set right after super() and before $$robo$init and the dispatched constructor, whose
 * target body is empty, so the field already holds its value when any call site runs.
 */
Sets$CartesianSet$1 ( ImmutableList axes ) { super(); this.axes = axes; $$robo$init(); invokeConstructor(this, axes); }
/**
 * Filled once per instance by $$robo$init with whatever the init call site returns, and read back
 * through $$robo$getData.
 */
public transient java.lang.Object __robo_data__;
ImmutableList axes;
private void __constructor__ (ImmutableList axes) {
            $$robo$$android_media_internal_guava_common_collect_Sets_CartesianSet_1$__constructor__(axes);
        }
private void $$robo$$android_media_internal_guava_common_collect_Sets_CartesianSet_1$__constructor__ (ImmutableList axes) {
      }
/**
 * The size is the number of axes, not the number of combinations: with three axes of two sets each
 * this returns 3.
 */
private final int $$robo$$android_media_internal_guava_common_collect_Sets_CartesianSet_1$size ( ) { return axes.size(); }
/**
 * Each axis must be an ImmutableSet, or the cast throws ClassCastException; the returned list
 * follows that set's iteration order.
 */
private final List $$robo$$android_media_internal_guava_common_collect_Sets_CartesianSet_1$get ( int j ) { return ((ImmutableSet) axes.get(j)).asList(); }
/**
 * The private body always answers true; the public isPartialView returns whatever the call site
 * target produces.
 */
private final boolean $$robo$$android_media_internal_guava_common_collect_Sets_CartesianSet_1$isPartialView ( ) { return true; }

/**
 * Leaves axes null; only the init data is set up here.
 */
public Sets$CartesianSet$1() { $$robo$init();  }
               protected void $$robo$init() {
                   // The null check makes init run at most once per instance, even if a subclass
                   // calls $$robo$init again.
                   if (__robo_data__ == null ) { __robo_data__ = invokeInit(this); }
                }
             public java.lang.Object $$robo$getData() {
                 return __robo_data__; }
             private static void invokeConstructor(  Sets$CartesianSet$1 roboInst, ImmutableList axes) {
    try {
        // Slot 0 caches the constructor call site, so only the first construction pays for
        // linking; later ones reuse it.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The arguments follow bootstrapType's order (Lookup, name, MethodType,
                // implementation handle, int). arguments[2], the constructor type, is the type
                // that site checks the target against.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                // A linking failure is cached too, so every later construction rethrows the same
                // error and does not retry.
                linked = Linkage.keep(0, null, error);
            }
        }

        ((CallSite)linked.get()).getTarget().invokeExact(roboInst, axes);
    } catch (Throwable thrown) {
        // Rethrows anything from the target unchanged, including checked throwables that
        // invokeExact declares, without wrapping them.
        throw Linkage.pass(thrown);
    }
}
             
             /**
              * One bootstrap handle in slot 1 is shared by the constructor, size, get and
              * isPartialView sites.
              */
             private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // findStatic needs the exact signature from bootstrapType. A NoSuchMethodException
                // here becomes a NoSuchMethodError through failure.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException failure) {
                linked = Linkage.keep(1, null, Linkage.failure(failure));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }

        return (MethodHandle)linked.get();
    }

    private static MethodType bootstrapType() {
        // Must match InvokeDynamicSupport.bootstrap's parameters exactly, or findStatic fails.
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
    }
             
             
             private static MethodType constructorType() {
    // The receiver is the first parameter because the site is invoked as (roboInst, axes);
    // constructorImplType leaves it out because findSpecial adds it.
    return MethodType.methodType(Void.TYPE, new Class[]{Sets$CartesianSet$1.class, ImmutableList.class});
}

private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
        try {
            // findSpecial with this class as special caller binds the private body without virtual
            // dispatch, giving the type (Sets$CartesianSet$1, ImmutableList)void.
            linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(Sets$CartesianSet$1.class, "$$robo$$android_media_internal_guava_common_collect_Sets_CartesianSet_1$__constructor__", constructorImplType(), Sets$CartesianSet$1.class), null);
        } catch (ReflectiveOperationException failure) {
            linked = Linkage.keep(2, null, Linkage.failure(failure));
        } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType constructorImplType() {
    return MethodType.methodType(Void.TYPE, new Class[]{ImmutableList.class});
}
             @Override
             public int size() {
    try {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                // Slot 3 holds the size call site; its implementation handle comes from slot 4.
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "size", sizeSiteType(), sizeHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }

        // invokeExact needs the (int) cast and the single receiver argument to match sizeSiteType
        // exactly; any other call shape throws WrongMethodTypeException.
        return (int)((CallSite)linked.get()).getTarget().invokeExact(this);
    } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
    }
}

private static MethodType sizeSiteType() {
    return MethodType.methodType(Integer.TYPE, new Class[]{Sets$CartesianSet$1.class});
}

private static MethodHandle sizeHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
        try {
            linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(Sets$CartesianSet$1.class, "$$robo$$android_media_internal_guava_common_collect_Sets_CartesianSet_1$size", sizeImplType(), Sets$CartesianSet$1.class), null);
        } catch (ReflectiveOperationException failure) {
            linked = Linkage.keep(4, null, Linkage.failure(failure));
        } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType sizeImplType() {
    return MethodType.methodType(Integer.TYPE, new Class[0]);
}
             
             @Override
             public List get(int i) {
    try {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                // Slot 5 holds the get call site; its implementation handle comes from slot 6.
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "get", getSiteType(), getHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }

        // The (List) cast and the (this, int) arguments must match getSiteType for invokeExact to
        // accept the call.
        return (List)((CallSite)linked.get()).getTarget().invokeExact(this, i);
    } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
    }
}

private static MethodType getSiteType() {
    return MethodType.methodType(List.class, new Class[]{Sets$CartesianSet$1.class, Integer.TYPE});
}

private static MethodHandle getHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
        try {
            linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(Sets$CartesianSet$1.class, "$$robo$$android_media_internal_guava_common_collect_Sets_CartesianSet_1$get", getImplType(), Sets$CartesianSet$1.class), null);
        } catch (ReflectiveOperationException failure) {
            linked = Linkage.keep(6, null, Linkage.failure(failure));
        } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType getImplType() {
    return MethodType.methodType(List.class, new Class[]{Integer.TYPE});
}
             
             @Override
             boolean isPartialView() {
    try {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                // Slot 7 holds the isPartialView site; its implementation handle comes from slot
                // 8.
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "isPartialView", isPartialViewSiteType(), isPartialViewHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }

        // The (boolean) cast must match isPartialViewSiteType's Boolean.TYPE return for
        // invokeExact.
        return (boolean)((CallSite)linked.get()).getTarget().invokeExact(this);
    } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
    }
}

private static MethodType isPartialViewSiteType() {
    return MethodType.methodType(Boolean.TYPE, new Class[]{Sets$CartesianSet$1.class});
}

private static MethodHandle isPartialViewHandle() {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
        try {
            linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(Sets$CartesianSet$1.class, "$$robo$$android_media_internal_guava_common_collect_Sets_CartesianSet_1$isPartialView", isPartialViewImplType(), Sets$CartesianSet$1.class), null);
        } catch (ReflectiveOperationException failure) {
            linked = Linkage.keep(8, null, Linkage.failure(failure));
        } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType isPartialViewImplType() {
    return MethodType.methodType(Boolean.TYPE, new Class[0]);
}
             
               private static Object invokeInit( Sets$CartesianSet$1 roboInst) {
    try {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                // The init site passes only the three arguments bootstrapInitType declares and no
                // implementation handle. Its type (Sets$CartesianSet$1)Object matches how
                // invokeInit calls it.
                linked = Linkage.keep(9, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }

        return (Object)((CallSite)linked.get()).getTarget().invokeExact(roboInst);
    } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
    }
}

private static MethodHandle bootstrapInitHandle() {
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
        try {
            // Slot 10 caches the bootstrapInit handle separately from the general bootstrap in
            // slot 1, because the two signatures differ.
            linked = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
        } catch (ReflectiveOperationException failure) {
            linked = Linkage.keep(10, null, Linkage.failure(failure));
        } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType bootstrapInitType() {
    return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
}

private static MethodType initSiteType() {
    return MethodType.methodType(Object.class, new Class[]{Sets$CartesianSet$1.class});
}
             
             @SuppressWarnings("unused")
      private static final class Linkage {

    /**
     * Eleven slots shared by all instances: 0–2 for the constructor site, bootstrap and
     * constructor body; 3–4 for size; 5–6 for get; 7–8 for isPartialView; 9–10 for the init site
     * and its bootstrap.
     */
    static final AtomicReferenceArray<Linkage> cells;
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * Stores the resolved value or the resolution failure in {@code cell} unless the cell is already
     * filled, and returns what the cell holds.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      // When two threads link the same slot at once, the first compareAndSet wins. The loser's
      // Linkage is dropped and it returns the winner's, so every caller sees one result.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    /** Unwraps this linkage, giving the value or throwing the error. */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /** Resolves and checks the return type of an {@code invokedynamic}. */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object result = bootstrap.invokeWithArguments(arguments);
        // A bootstrap that returns something other than a CallSite is rejected here before the
        // caller casts it.
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        // arguments[2] is the site type the caller passed. For size that is
        // (Sets$CartesianSet$1)int, and a target of any other type is rejected.
        if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        // Wrapping non-Error throwables in BootstrapMethodError, itself a LinkageError, lets
        // callers' LinkageError handlers catch and cache them.
        throw new BootstrapMethodError(e);
      }
    }

    /** Resolves a {@code constantdynamic} and converts it to its declared type. */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        // A bootstrap taking fewer than two parameters, or not taking a Lookup first, is rejected
        // before it is invoked.
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        // arguments[2] is read as the declared Class, and identity over it casts or unboxes the
        // bootstrap's result to that type.
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /** Converts a failed reflective lookup into the matching {@link LinkageError}. */
    static LinkageError failure(ReflectiveOperationException failure) {
      // A LinkageError cause is returned as it is, so the real linking error is not hidden.
      if (failure.getCause() instanceof LinkageError) {
        return (LinkageError) failure.getCause();
      }
      // IncompatibleClassChangeError is the default, and the checks below replace it. For example,
      // an IllegalAccessException becomes an IllegalAccessError.
      LinkageError error = new IncompatibleClassChangeError(failure.getMessage());
      if (failure instanceof IllegalAccessException) {
        error = new IllegalAccessError(failure.getMessage());
      }
      if (failure instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(failure.getMessage());
      }
      if (failure instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(failure.getMessage());
      }
      // The cause is the underlying cause when there is one, otherwise the reflective exception
      // itself.
      error.initCause(failure.getCause() == null ? failure : failure.getCause());
      return error;
    }

    /** Rethrows the given throwable unchanged, without the compiler requiring it to be declared. */
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
      // The cast to T is erased, so this throws e as it is. The RuntimeException return type lets
      // callers write throw Linkage.pass(...).
      throw (T) e;
    }

    static {
      // Sized 11 to cover slots 0 through 10.
      cells = new AtomicReferenceArray<>(11);
    }
   }
}
