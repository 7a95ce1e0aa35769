/*
 * Presents an immutable sorted map as a list of key-value entries. Each entry is built on demand
 * from the key at an index of the map's key list and the value at the same index of its value
 * list. The public get, size and isPartialView each go through their own call site, linked on
 * first use with the Robolectric InvokeDynamicSupport bootstrap; each site targets a private body
 * that reads the shared entrySet field. The nested Linkage class keeps one slot per site, handle
 * or bootstrap. Each slot holds the linked object, or the error from linking it, so linking
 * happens at most once per slot.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** @noinspection ALL*/
public class ImmutableSortedMap$1EntrySet$1 extends ImmutableList implements ShadowedObject {
/**
 * Delegates to the isPartialView site in cells 5 and 6. The result comes from whatever that site
 * targets, not directly from the private body.
 */
@Override boolean isPartialView(){return callIsPartialView(this);

}
/**
 * Goes through the get site in cells 3 and 4, so an index is handed on untouched and any range
 * check is left to the key and value lists.
 */
@Override public Map.Entry get(int index){
        return callGet(this, index);

}
/**
 * A new entry object is created on each call, pairing position index of keySet.asList() with
 * position index of valueList. For a map {a=1, b=2}, get(1) yields (b, 2). This relies on both
 * lists sharing one order and one length.
 */
private final Map.Entry $$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet_1$get(int index){
        return new AbstractMap.SimpleImmutableEntry<>(
        this.entrySet.sortedMap.keySet.asList().get(index),
        this.entrySet.sortedMap.valueList.get(index));

}
/**
 * Returns true whatever the state of the map.
 */
private final boolean $$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet_1$isPartialView(){return true;

}
/**
 * Goes through the size site in cells 7 and 8.
 */
@Override public int size(){return callSize(this);

}
/**
 * The size is read from the backing sorted map on each call, so it follows that map rather than
 * any stored count.
 */
private final int $$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet_1$size(){return entrySet.sortedMap.size();

}
/**
 * The back-reference through which every body reaches the map's key list, value list and size.
 * Only the one-argument constructor sets it.
 */
ImmutableSortedMap$1EntrySet entrySet;
private void __constructor__(ImmutableSortedMap$1EntrySet entrySet){$$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet_1$__constructor__(entrySet);}
/**
 * The body is empty, so the assignment in the constructor is the only place entrySet is set. The
 * handle in cell 2 binds to this method.
 */
private void $$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet_1$__constructor__(ImmutableSortedMap$1EntrySet entrySet){}



      /**
       * Per-instance data from the "initializing" call site, stored once $$robo$init has run.
       */
      public transient Object __robo_data__;

      /**
       * entrySet is assigned before the instance data and the linked constructor site run, so any
       * handler on that site sees the field filled.
       */
      ImmutableSortedMap$1EntrySet$1(ImmutableSortedMap$1EntrySet entrySet){
    this.entrySet = entrySet;
super();
    $$robo$init();
    callConstructor(this, entrySet);
    }
/**
 * Runs only the instance-data setup, so get and size on such an instance dereference a null
 * entrySet.
 */
public ImmutableSortedMap$1EntrySet$1(){
      $$robo$init();
      }
@Override
      protected void $$robo$init(){if (__robo_data__ == null) {
__robo_data__ = callInitializing(this);
}
}
@Override
      public Object $$robo$getData(){
return __robo_data__;

}








/**
 * Cell 0 caches the constructor site. A LinkageError from site is stored there and rethrown on
 * every later construction.
 */
private static void callConstructor(android.media.internal.guava_common.collect.ImmutableSortedMap$1EntrySet$1 self,android.media.internal.guava_common.collect.ImmutableSortedMap$1EntrySet entrySet) {
    try {
        Linkage linked;
        if ((linked = Linkage.cells.get(0)) == null) {
            try {
                // The bootstrap receives lookup, name, site type, target handle and 0, in the
                // order bootstrapType declares.
                linked = Linkage.keep(0, Linkage.site(bootstrapMethod(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();
        MethodHandle target = site.getTarget();
        target.invokeExact(self, entrySet);
    } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
    }
}

/**
 * Finds InvokeDynamicSupport.bootstrap once and keeps it in cell 1. Every handle-backed site in
 * this class shares this bootstrap.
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
    return MethodType.methodType(Void.TYPE, new Class[]{ImmutableSortedMap$1EntrySet$1.class, ImmutableSortedMap$1EntrySet.class});
}

/**
 * findSpecial with this class as the special caller reaches the private method exactly. It adds
 * the receiver, so (ImmutableSortedMap$1EntrySet)void becomes constructorType.
 */
private static MethodHandle constructorHandle() {
    Linkage linked;
    if ((linked = Linkage.cells.get(2)) == null) {
        try {
            linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(ImmutableSortedMap$1EntrySet$1.class, "$$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet_1$__constructor__", constructorImplType(), ImmutableSortedMap$1EntrySet$1.class), null);
        } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(2, null, Linkage.failure(error));
        } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType constructorImplType() {
    return MethodType.methodType(Void.TYPE, ImmutableSortedMap$1EntrySet.class);
}

/**
 * The site type (self, int) returning Map.Entry must equal getHandle's type with the receiver
 * prepended. site checks this and throws on a mismatch.
 */
private static Map.Entry callGet(android.media.internal.guava_common.collect.ImmutableSortedMap$1EntrySet$1 self,int index) {
    try {
        Linkage linked;
        if ((linked = Linkage.cells.get(3)) == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapMethod(), MethodHandles.lookup(), "get", getSiteType(), getHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();
        MethodHandle target = site.getTarget();
        // The int index and the Map.Entry cast give invokeExact a call type identical to
        // getSiteType. A different argument or cast type fails with WrongMethodTypeException.
        return (Map.Entry) target.invokeExact(self, index);
    } catch (Throwable thrown) {
        // Exceptions from the list lookups reach the caller as they are, not wrapped.
        throw Linkage.pass(thrown);
    }
}

private static MethodType getSiteType() {
    return MethodType.methodType(Map.Entry.class, new Class[]{ImmutableSortedMap$1EntrySet$1.class, Integer.TYPE});
}

private static MethodHandle getHandle() {
    Linkage linked;
    if ((linked = Linkage.cells.get(4)) == null) {
        try {
            linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(ImmutableSortedMap$1EntrySet$1.class, "$$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet_1$get", getImplType(), ImmutableSortedMap$1EntrySet$1.class), null);
        } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(4, null, Linkage.failure(error));
        } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType getImplType() {
    return MethodType.methodType(Map.Entry.class, Integer.TYPE);
}

/**
 * Cells 5 and 6 hold this site and the handle on the private isPartialView body.
 */
private static boolean callIsPartialView(android.media.internal.guava_common.collect.ImmutableSortedMap$1EntrySet$1 self) {
    try {
        Linkage linked;
        if ((linked = Linkage.cells.get(5)) == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapMethod(), MethodHandles.lookup(), "isPartialView", isPartialViewSiteType(), isPartialViewHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();
        MethodHandle target = site.getTarget();
        // The (boolean) cast must match the Boolean.TYPE return type in isPartialViewSiteType.
        return (boolean) target.invokeExact(self);
    } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
    }
}

private static MethodType isPartialViewSiteType() {
    return MethodType.methodType(Boolean.TYPE, new Class[]{ImmutableSortedMap$1EntrySet$1.class});
}

private static MethodHandle isPartialViewHandle() {
    Linkage linked;
    if ((linked = Linkage.cells.get(6)) == null) {
        try {
            linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(ImmutableSortedMap$1EntrySet$1.class, "$$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet_1$isPartialView", isPartialViewImplType(), ImmutableSortedMap$1EntrySet$1.class), null);
        } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(6, null, Linkage.failure(error));
        } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType isPartialViewImplType() {
    // An empty parameter array makes the handle type (self)boolean once findSpecial adds the
    // receiver.
    return MethodType.methodType(Boolean.TYPE, new Class[0]);
}

/**
 * Cells 7 and 8 hold the size site and the handle on the private size body.
 */
private static int callSize(android.media.internal.guava_common.collect.ImmutableSortedMap$1EntrySet$1 self) {
    try {
        Linkage linked;
        if ((linked = Linkage.cells.get(7)) == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapMethod(), MethodHandles.lookup(), "size", sizeSiteType(), sizeHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();
        MethodHandle target = site.getTarget();
        return (int) target.invokeExact(self);
    } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
    }
}

private static MethodType sizeSiteType() {
    return MethodType.methodType(Integer.TYPE, new Class[]{ImmutableSortedMap$1EntrySet$1.class});
}

private static MethodHandle sizeHandle() {
    Linkage linked;
    if ((linked = Linkage.cells.get(8)) == null) {
        try {
            linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(ImmutableSortedMap$1EntrySet$1.class, "$$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet_1$size", sizeImplType(), ImmutableSortedMap$1EntrySet$1.class), null);
        } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(8, null, Linkage.failure(error));
        } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType sizeImplType() {
    return MethodType.methodType(Integer.TYPE, new Class[0]);
}

/**
 * Uses cell 9 for the site and cell 10 for the bootstrapInit handle. Only three bootstrap
 * arguments are passed, matching initBootstrapType.
 */
private static Object callInitializing(android.media.internal.guava_common.collect.ImmutableSortedMap$1EntrySet$1 self) {
    try {
        Linkage linked;
        if ((linked = Linkage.cells.get(9)) == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(initBootstrap(), MethodHandles.lookup(), "initializing", initSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();
        MethodHandle target = site.getTarget();
        return (Object) target.invokeExact(self);
    } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
    }
}

/**
 * A ReflectiveOperationException from the lookup is turned into a LinkageError and cached, so
 * every later initialization fails the same way.
 */
private static MethodHandle initBootstrap() {
    Linkage linked;
    if ((linked = Linkage.cells.get(10)) == null) {
        try {
            linked = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(10, null, Linkage.failure(error));
        } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
        }
    }

    return (MethodHandle)linked.get();
}

private static MethodType initBootstrapType() {
    return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
}

private static MethodType initSiteType() {
    return MethodType.methodType(Object.class, new Class[]{ImmutableSortedMap$1EntrySet$1.class});
}

// Caches, per call site, either the linked value or the error raised while linking it.
private static final class Linkage {
    /**
     * Eleven slots for indices 0 to 10. Adding a site means enlarging this array.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(11);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
        super();
        this.value = value;
        this.error = error;
    }

    /**
     * Only a null slot is replaced. If another thread stored first, its Linkage is returned, and
     * both callers use the same result.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
        cells.compareAndSet(cell, null, new Linkage(value, error));
        return cells.get(cell);
    }

    /**
     * A stored error is thrown again each time, so a failed link is never retried.
     */
    Object get() {
        if (this.error != null) {
            throw this.error;
        } else {
            return this.value;
        }
    }

    /**
     * An Error from the bootstrap passes through unchanged. Anything else, including the
     * ClassCastException and WrongMethodTypeException thrown here, is wrapped in
     * BootstrapMethodError, which the callers catch as a LinkageError.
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
     * The check needs a Lookup as the first of at least two bootstrap parameters. identity on
     * arguments[2] then converts the bootstrap's result to that class before it is returned.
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
     * The default is IncompatibleClassChangeError, replaced by a more specific error for access,
     * method or field failures. An IllegalAccessException with no cause becomes an
     * IllegalAccessError whose cause is the exception itself.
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
        // T is inferred as RuntimeException at each call site. Checked exceptions thrown by
        // invokeExact therefore propagate without a throws clause, and the caller's "throw" keeps
        // the compiler satisfied.
        throw (T) thrown;
    }
}
}
