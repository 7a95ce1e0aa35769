/*
 * An indexed iterator over a power set: the element at index setBits is a new Sets.SubSet built
 * from powerSet.inputSet and that index. The constructor and get do not run their bodies directly.
 * Each one links a call site once through InvokeDynamicSupport, caches it in Linkage.cells, and
 * invokes its target, passing the private $$robo$$ body as the implementation handle. An init call
 * site fills each instance's data object before the constructor site runs.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Sets$PowerSet$1 extends AbstractIndexedListIterator implements ShadowedObject {

/**
 * size goes to the superclass constructor first. powerSet is assigned before $$robo$init and the
 * dispatched constructor, whose target body is empty, so this is the only place powerSet is set.
 */
Sets$PowerSet$1 ( Sets.PowerSet powerSet, int size ) { super( size ); this.powerSet = powerSet; $$robo$init(); invokeConstructor(this, powerSet, size); }
/**
 * Set at most once per instance by $$robo$init from the init call site, and returned by
 * $$robo$getData.
 */
public transient java.lang.Object __robo_data__;
/**
 * Read by get for inputSet; it stays null on instances made with the no-argument constructor.
 */
Sets.PowerSet powerSet;
private void __constructor__ (Sets.PowerSet powerSet, int size) {
            $$robo$$android_media_internal_guava_common_collect_Sets_PowerSet_1$__constructor__(powerSet, size);
        }
private void $$robo$$android_media_internal_guava_common_collect_Sets_PowerSet_1$__constructor__ (Sets.PowerSet powerSet, int size) {
      }
/**
 * A new SubSet is built on each call and none is cached, so asking twice for the same index gives
 * two separate objects over the same inputSet.
 */
private final Set $$robo$$android_media_internal_guava_common_collect_Sets_PowerSet_1$get ( int setBits ) { return new Sets.SubSet<>( powerSet.inputSet , setBits ); }

/**
 * Sets up only the init data; powerSet is left null.
 */
public Sets$PowerSet$1() { $$robo$init();  }
               protected void $$robo$init() {
                   // The null check keeps the init call site from running twice for the same
                   // instance.
                   if (__robo_data__ == null ) { __robo_data__ = invokeInit(this); }
                }
             public java.lang.Object $$robo$getData() {
                 return __robo_data__; }
             private static void invokeConstructor(  Sets$PowerSet$1 roboInst, Sets.PowerSet powerSet, int size) {
    try {
        // Slot 0 caches the constructor call site for all instances; only the first construction
        // links it.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The arguments follow bootstrapType's order. constructorType, at arguments[2], is
                // what site checks the target's type against.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                // A failed link is stored, so later constructions rethrow the same error and do
                // not link again.
                linked = Linkage.keep(0, null, error);
            }
        }

        ((CallSite)linked.get()).getTarget().invokeExact(roboInst, powerSet, size);
    } catch (Throwable thrown) {
        // Throwables from the target are rethrown unchanged, with no wrapper.
        throw Linkage.pass(thrown);
    }
}
             
             private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Slot 1 holds the bootstrap handle shared by the constructor and get sites. A
                // lookup failure is turned into a LinkageError by failure.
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
        // Has to match InvokeDynamicSupport.bootstrap's parameters exactly for findStatic to
        // resolve it.
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
    }
             
             
             private static MethodType constructorType() {
    // This includes the receiver and the primitive int, matching the invokeExact call (roboInst,
    // powerSet, size).
    return MethodType.methodType(Void.TYPE, new Class[]{Sets$PowerSet$1.class, Sets.PowerSet.class, Integer.TYPE});
}

private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
        try {
            // findSpecial binds the private, empty constructor body without virtual dispatch; the
            // receiver becomes its first parameter.
            linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(Sets$PowerSet$1.class, "$$robo$$android_media_internal_guava_common_collect_Sets_PowerSet_1$__constructor__", constructorImplType(), Sets$PowerSet$1.class), null);
        } catch (ReflectiveOperationException failure) {
            linked = Linkage.keep(2, null, Linkage.failure(failure));
        } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType constructorImplType() {
    // The receiver is left out here because findSpecial prepends it.
    return MethodType.methodType(Void.TYPE, new Class[]{Sets.PowerSet.class, Integer.TYPE});
}
             @Override
             protected Set get(int i) {
    try {
        // Slot 3 holds the get call site, built once and shared by every iterator instance.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "get", getSiteType(), getHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }

        // The (Set) cast and the (this, int) arguments must match getSiteType exactly, or
        // invokeExact throws WrongMethodTypeException.
        return (Set)((CallSite)linked.get()).getTarget().invokeExact(this, i);
    } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
    }
}

private static MethodType getSiteType() {
    return MethodType.methodType(Set.class, new Class[]{Sets$PowerSet$1.class, Integer.TYPE});
}

private static MethodHandle getHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
        try {
            // Slot 4 holds the handle to the private get body that the bootstrap receives.
            linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(Sets$PowerSet$1.class, "$$robo$$android_media_internal_guava_common_collect_Sets_PowerSet_1$get", getImplType(), Sets$PowerSet$1.class), null);
        } catch (ReflectiveOperationException failure) {
            linked = Linkage.keep(4, null, Linkage.failure(failure));
        } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType getImplType() {
    return MethodType.methodType(Set.class, new Class[]{Integer.TYPE});
}
             
               private static Object invokeInit( Sets$PowerSet$1 roboInst) {
    try {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                // The init site uses bootstrapInit with only Lookup, name and type, and no
                // implementation handle.
                linked = Linkage.keep(5, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }

        // The target returns the per-instance data object that $$robo$init stores.
        return (Object)((CallSite)linked.get()).getTarget().invokeExact(roboInst);
    } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
    }
}

private static MethodHandle bootstrapInitHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
        try {
            // Slot 6 caches bootstrapInit apart from the general bootstrap in slot 1, because the
            // two signatures differ.
            linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
        } catch (ReflectiveOperationException failure) {
            linked = Linkage.keep(6, null, Linkage.failure(failure));
        } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType bootstrapInitType() {
    return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
}

private static MethodType initSiteType() {
    return MethodType.methodType(Object.class, new Class[]{Sets$PowerSet$1.class});
}
             
             @SuppressWarnings("unused")
      private static final class Linkage {

    /**
     * Seven slots: 0–2 for the constructor site, bootstrap and body; 3–4 for get; 5–6 for the init
     * site and its bootstrap.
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
      // In a race, the first Linkage stored wins and later ones are thrown away, so all threads
      // use the same call site or the same error.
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
        // Every argument, including the Lookup and the site type, goes to the bootstrap in order.
        Object result = bootstrap.invokeWithArguments(arguments);
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        // The target must have exactly the site type given at arguments[2]; for get that is
        // (Sets$PowerSet$1, int)Set.
        if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        // Non-Error throwables become BootstrapMethodError, a LinkageError, which the callers
        // store in their slot.
        throw new BootstrapMethodError(e);
      }
    }

    /** Resolves a {@code constantdynamic} and converts it to its declared type. */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        // The bootstrap needs at least two parameters with a Lookup first; otherwise it is
        // rejected.
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        // identity over the Class at arguments[2] converts the bootstrap's result to that declared
        // type.
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /** Converts a failed reflective lookup into the matching {@link LinkageError}. */
    static LinkageError failure(ReflectiveOperationException failure) {
      // An existing LinkageError cause is passed back as it is.
      if (failure.getCause() instanceof LinkageError) {
        return (LinkageError) failure.getCause();
      }
      // Starts from IncompatibleClassChangeError; a NoSuchMethodException, for example, replaces
      // it with NoSuchMethodError.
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
      // The error's cause is the underlying cause when present, otherwise the reflective
      // exception.
      error.initCause(failure.getCause() == null ? failure : failure.getCause());
      return error;
    }

    /** Rethrows the given throwable unchanged, without the compiler requiring it to be declared. */
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
      // Erasure makes this a plain rethrow of e that the compiler does not require to be declared.
      throw (T) e;
    }

    static {
      // Sized 7, one slot for each of indexes 0 through 6.
      cells = new AtomicReferenceArray<>(7);
    }
   }
}
