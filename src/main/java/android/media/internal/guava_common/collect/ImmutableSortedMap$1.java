/*
 * Orders map entries by key alone, for an immutable sorted map. Each public compare call goes
 * through a call site that is linked on first use with the Robolectric InvokeDynamicSupport
 * bootstrap; that site targets the private compare body. A single comparator field is shared by
 * that body and the constructors. The nested Linkage class caches each linked site or handle, or
 * the error raised while linking it, in one static slot per site. Later calls reuse that slot and
 * never link again.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** @noinspection ALL*/
public class ImmutableSortedMap$1 implements Comparator, ShadowedObject {
/**
 * Every typed comparison goes through callCompare, so any code the linked site targets runs
 * instead of the private body reached only through that site.
 */
public int compare(Map.Entry e1, Map.Entry e2){
        return callCompare(this, e1, e2);

}
/**
 * The cast throws ClassCastException for anything that is not a Map.Entry. A null argument passes
 * the cast and then fails in requireNonNull inside the linked body.
 */
@Override public int compare(@CheckForNull Object o1, @CheckForNull Object o2){
        return compare((Map.Entry) o1, (Map.Entry) o2);

}
/**
 * With a natural-order comparator, ("a",1) against ("a",2) returns 0, and ("a",9) against ("b",0)
 * is negative, because only the keys reach the comparator.
 */
private final int $$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1$compare(@CheckForNull Map.Entry e1, @CheckForNull Map.Entry e2){
        // Entry comparators ignore the value part
        Objects.requireNonNull(e1);
        Objects.requireNonNull(e2);
        return comparator.compare(e1.getKey(), e2.getKey());

}
/**
 * Only the one-argument constructor assigns this field; the no-argument constructor leaves it
 * null.
 */
Comparator comparator;
private void __constructor__(Comparator comparator){$$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1$__constructor__(comparator);}
/**
 * The body is empty, so the field assignment in the constructor is the only place comparator is
 * set. The handle in cell 2 binds to this method.
 */
private void $$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1$__constructor__(Comparator comparator){}



      /**
       * Holds per-instance data from the "initializing" call site. It is filled lazily by
       * $$robo$init.
       */
      public transient Object __robo_data__;

      /**
       * The steps run in a fixed order: superclass construction, then the field assignment, then
       * instance data, then the linked constructor site. Any handler on that site therefore
       * already sees comparator set.
       */
      ImmutableSortedMap$1(Comparator comparator){
super();
    this.comparator = comparator;
    $$robo$init();
    callConstructor(this, comparator);
    }
public ImmutableSortedMap$1(){
      $$robo$init();
      }
      /**
       * The null check means the initializing site is called again only while no non-null value
       * has been stored, so repeated calls cost nothing.
       */
      protected void $$robo$init(){if (__robo_data__ == null) {
__robo_data__ = callInitializing(this);
}
}
@Override
      public Object $$robo$getData(){
return __robo_data__;

}








/**
 * Cell 0 holds the linked constructor site. If linking fails, the error is cached in the cell and
 * rethrown on every later construction.
 */
private static void callConstructor(android.media.internal.guava_common.collect.ImmutableSortedMap$1 self,java.util.Comparator comparator) {
    try {
        Linkage linked;
        if ((linked = Linkage.cells.get(0)) == null) {
            try {
                // The arguments are the lookup, the name, the site type, the target handle and 0.
                // They follow the parameter order declared in bootstrapType.
                linked = Linkage.keep(0, Linkage.site(bootstrapMethod(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();
        MethodHandle target = site.getTarget();
        // invokeExact needs the call's static types (ImmutableSortedMap$1, Comparator) to match
        // constructorType exactly, or it throws WrongMethodTypeException.
        target.invokeExact(self, comparator);
    } catch (Throwable thrown) {
        // Any throwable, checked or not, reaches the caller unchanged, not wrapped.
        throw Linkage.pass(thrown);
    }
}

/**
 * Looks up InvokeDynamicSupport.bootstrap once and caches it in cell 1. A missing method is turned
 * into a LinkageError by failure and cached the same way.
 */
private static MethodHandle bootstrapMethod() {
    Linkage linked;
    if ((linked = Linkage.cells.get(1)) == null) {
        try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
        } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType bootstrapType() {
    return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
}

private static MethodType constructorType() {
    return MethodType.methodType(Void.TYPE, new Class[]{ImmutableSortedMap$1.class, Comparator.class});
}

/**
 * findSpecial with this class as the special caller binds to the exact private method, with no
 * virtual dispatch. It prepends the receiver, turning (Comparator)void into constructorType.
 */
private static MethodHandle constructorHandle() {
    Linkage linked;
    if ((linked = Linkage.cells.get(2)) == null) {
        try {
            linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(ImmutableSortedMap$1.class, "$$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1$__constructor__", constructorImplType(), ImmutableSortedMap$1.class), null);
        } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(2, null, Linkage.failure(error));
        } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType constructorImplType() {
    return MethodType.methodType(Void.TYPE, Comparator.class);
}

/**
 * Cells 3 and 4 hold the compare site and its target handle. The site type (ImmutableSortedMap$1,
 * Entry, Entry)int must equal the handle's type once the receiver is prepended, or site rejects
 * it.
 */
private static int callCompare(android.media.internal.guava_common.collect.ImmutableSortedMap$1 self,java.util.Map.Entry e1,java.util.Map.Entry e2) {
    try {
        Linkage linked;
        if ((linked = Linkage.cells.get(3)) == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapMethod(), MethodHandles.lookup(), "compare", compareSiteType(), compareHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();
        MethodHandle target = site.getTarget();
        // The (int) cast is part of the exact call type. Changing it would break the match with
        // compareSiteType.
        return (int) target.invokeExact(self, e1, e2);
    } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
    }
}

private static MethodType compareSiteType() {
    return MethodType.methodType(Integer.TYPE, new Class[]{ImmutableSortedMap$1.class, Map.Entry.class, Map.Entry.class});
}

private static MethodHandle compareHandle() {
    Linkage linked;
    if ((linked = Linkage.cells.get(4)) == null) {
        try {
            linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(ImmutableSortedMap$1.class, "$$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1$compare", compareImplType(), ImmutableSortedMap$1.class), null);
        } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(4, null, Linkage.failure(error));
        } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType compareImplType() {
    return MethodType.methodType(Integer.TYPE, Map.Entry.class, Map.Entry.class);
}

/**
 * This site is built with only three bootstrap arguments, lookup, name and type, to match
 * initBootstrapType. It has no target handle.
 */
private static Object callInitializing(android.media.internal.guava_common.collect.ImmutableSortedMap$1 self) {
    try {
        Linkage linked;
        if ((linked = Linkage.cells.get(5)) == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(initBootstrap(), MethodHandles.lookup(), "initializing", initSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();
        MethodHandle target = site.getTarget();
        return (Object) target.invokeExact(self);
    } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
    }
}

private static MethodHandle initBootstrap() {
    Linkage linked;
    if ((linked = Linkage.cells.get(6)) == null) {
        try {
            linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(6, null, Linkage.failure(error));
        } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType initBootstrapType() {
    return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
}

private static MethodType initSiteType() {
    return MethodType.methodType(Object.class, new Class[]{ImmutableSortedMap$1.class});
}

// Caches, per call site, either the linked value or the error raised while linking it.
private static final class Linkage {
    /**
     * There is one slot per cached item, indices 0 to 6. Any new site needs its own index below
     * the array length.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(7);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
        super();
        this.value = value;
        this.error = error;
    }

    /**
     * compareAndSet from null means the first writer wins. Returning the stored value, not the new
     * one, makes racing threads all use the same Linkage.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
        cells.compareAndSet(cell, null, new Linkage(value, error));
        return cells.get(cell);
    }

    /**
     * A cached failure is rethrown as the same error object on every call, so linking is never
     * retried.
     */
    Object get() {
        if (this.error != null) {
            throw this.error;
        } else {
            return this.value;
        }
    }

    /**
     * arguments[2] is always the MethodType given by the caller, so the check compares the
     * produced target's type with the requested site type. The ClassCastException and
     * WrongMethodTypeException thrown here are not Errors, so they leave as BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
        try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
                throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                throw new WrongMethodTypeException();
            } else {
                return made;
            }
        } catch (Error error) {
            throw error;
        } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
        }
    }

    /**
     * The bootstrap must take at least two parameters with a Lookup first. Its result is passed
     * through identity on the class in arguments[2], which converts it to that type.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
        try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
                throw new BootstrapMethodError();
            }
        } catch (Error error) {
            throw error;
        } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
        }
    }

    /**
     * For example, a NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause
     * is that exception. A cause that is already a LinkageError is returned as it is.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
        if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
        } else {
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
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so callers can write "throw
        // Linkage.pass(e)" without declaring checked exceptions. The method itself never returns.
        throw (T) thrown;
    }
}
}
