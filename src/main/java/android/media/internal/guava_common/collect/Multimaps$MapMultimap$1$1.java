/*
 * Iterates over at most one element: the value that the enclosing multimap's backing map holds for
 * outer.key. Field i records progress: 0 before next, 1 after it and -1 after remove. hasNext is
 * therefore true only while i is 0 and the key is present, and remove deletes the key's mapping
 * only directly after next. The public hasNext, next and remove and the argument-taking
 * constructor each reach a private $$robo$$ method through a CallSite from Robolectric's
 * InvokeDynamicSupport. These sites are created lazily and cached, with any link failure, in the
 * nested Linkage class. __robo_data__ is filled per object by $$robo$init through a separate
 * initializing call site.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Raw Iterator, so next returns Object.
 */
public class Multimaps$MapMultimap$1$1 implements Iterator, ShadowedObject
{

    /**
     * Set by $$robo$init and not replaced once non-null; transient, so Java serialization skips
     * it.
     */
    public transient Object __robo_data__;

	/**
	 * Starts at the default 0; next moves it to 1 and remove to -1, and both hasNext and the
	 * remove check read it.
	 */
	int i;
	/**
	 * Source of the backing map (outer.multimap.map) and of the key; assigned by the
	 * argument-taking constructor before any call site runs.
	 */
	Multimaps$MapMultimap$1 outer;

	/**
	 * Target of the constructor call site; its body is empty, so outer is assigned in the
	 * constructor itself.
	 */
	private void $$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1_1$__constructor__(Multimaps$MapMultimap$1 set) {
	}

   private final boolean $$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1_1$hasNext() {
     // containsKey is checked on every call, so removing the key from the map before next leaves
     // the iterator empty, while a key mapped to null still counts as one element.
     return i == 0 && outer.multimap.map.containsKey(outer.key);
   }

   @ParametricNullness
   private final Object $$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1_1$next() {
     // Goes through the public hasNext and therefore its call site; a second next, or a next after
     // the key has left the map, throws NoSuchElementException.
     if (!hasNext()) {
       throw new NoSuchElementException();
     }
     i++;
     // The map is read again after the check, so the value returned is whatever get gives at this
     // moment.
     return NullnessCasts.uncheckedCastNullableTToT(outer.multimap.map.get(outer.key));
   }

   private final void $$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1_1$remove() {
     // Allowed only right after a successful next (i == 1); a remove before next sees 0 and a
     // second remove sees -1, and checkRemove rejects both.
     CollectPreconditions.checkRemove(i == 1);
     // -1 rather than 0 keeps hasNext false, so the iterator cannot restart after a removal.
     // Trace: key present, next returns its value and sets i to 1, hasNext is false, and remove
     // drops the key and sets -1.
     i = -1;
     // Drops the key's whole mapping from the backing map.
     outer.multimap.map.remove(outer.key);
   }
   
	private void __constructor__(Multimaps$MapMultimap$1 set) {
		// Calls the $$robo$$ constructor body directly, without any call site.
		$$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1_1$__constructor__(set);
	}   

  	Multimaps$MapMultimap$1$1(
		Multimaps$MapMultimap$1 set
		) {
		// outer is assigned and $$robo$init runs before the constructor call site, so both are in
		// place when the linked constructor target runs; i keeps its default 0.
		outer = set;
    $$robo$init();
    invokeConstructor(
					this	,
		set
		);
	}		

   public boolean hasNext() {
    // hasNext, next and remove each delegate to their own cached call site; next also calls this
    // public hasNext, so it passes through that site too.
    return invokeHasNext(
					this	);
	}   

   @ParametricNullness
   public Object next() {
    return invokeNext(
					this	);
	}   

   public void remove() {
    invokeRemove(
					this	);
	}   

  	public Multimaps$MapMultimap$1$1() {
    // Runs only $$robo$init; outer stays null and the constructor call site is not used.
    $$robo$init();
	}

protected void $$robo$init() {
    // The initializing call site is consulted only until it returns a non-null value for this
    // object.
    if (__robo_data__ == null) {
        __robo_data__ = invokeInitializing(this);
    }
}
public Object $$robo$getData() {
    // Null until $$robo$init has stored a value.
    return __robo_data__;
}
private static void invokeConstructor(Multimaps$MapMultimap$1$1 localReceiver, Multimaps$MapMultimap$1 set) {
    // Slot 0, built on first use from the bootstrap handle (slot 1) and the findSpecial
    // constructor handle (slot 2). A LinkageError raised while building it, including one already
    // cached in those slots, is stored here, so later constructions fail the same way.
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
        try {
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
        }
        catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
        }
    }
    // invokeExact needs the static call type to be exactly (Multimaps$MapMultimap$1$1,
    // Multimaps$MapMultimap$1)void, the type constructorType() gives.
    try {
        ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(localReceiver, set);
    }
    catch (Throwable throwable) {
        // Exceptions from the target propagate unchanged, checked or not, through pass.
        throw Linkage.<RuntimeException>pass(throwable);
    }
}
private static MethodHandle bootstrapHandle() {
    // Slot 1: the InvokeDynamicSupport.bootstrap handle shared by the constructor, hasNext, next
    // and remove sites; failure() converts a lookup exception into a LinkageError before it is
    // cached.
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
        try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        }
        catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
        }
        catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
        }
    }
    return(MethodHandle) linked.get();
}
private static MethodType bootstrapType() {
    return MethodType.methodType(java.lang.invoke.CallSite.class, new Class[] { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class });
}
private static MethodType constructorType() {
    // The receiver comes first because findSpecial on constructorImplType
    // (Multimaps$MapMultimap$1)void yields (Multimaps$MapMultimap$1$1,
    // Multimaps$MapMultimap$1)void, which site() requires the target type to equal.
    return MethodType.methodType(void.class, new Class[] { Multimaps$MapMultimap$1$1.class, Multimaps$MapMultimap$1.class });
}
private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
        try {
            linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(Multimaps$MapMultimap$1$1.class, "$$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1_1$__constructor__", constructorImplType(), Multimaps$MapMultimap$1$1.class), null);
        }
        catch (ReflectiveOperationException error) {
            linked = Linkage.keep(2, null, Linkage.failure(error));
        }
        catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
        }
    }
    return(MethodHandle) linked.get();
}
private static MethodType constructorImplType() {
    return MethodType.methodType(void.class, new Class[] { Multimaps$MapMultimap$1.class });
}
private static boolean invokeHasNext(Multimaps$MapMultimap$1$1 localReceiver) {
    // Slots 3 and 4; the (boolean) cast makes the invokeExact call type
    // (Multimaps$MapMultimap$1$1)boolean.
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
        try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "hasNext", hasNextSiteType(), hasNextHandle(), 0), null);
        }
        catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
        }
    }
    try {
        return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(localReceiver);
    }
    catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
    }
}
private static MethodType hasNextSiteType() {
    return MethodType.methodType(boolean.class, new Class[] { Multimaps$MapMultimap$1$1.class });
}
private static MethodHandle hasNextHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
        try {
            linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(Multimaps$MapMultimap$1$1.class, "$$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1_1$hasNext", hasNextImplType(), Multimaps$MapMultimap$1$1.class), null);
        }
        catch (ReflectiveOperationException error) {
            linked = Linkage.keep(4, null, Linkage.failure(error));
        }
        catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
        }
    }
    return(MethodHandle) linked.get();
}
private static MethodType hasNextImplType() {
    // No parameters here: findSpecial adds the receiver, giving the
    // (Multimaps$MapMultimap$1$1)boolean type of hasNextSiteType.
    return MethodType.methodType(boolean.class, new Class[] {});
}
private static Object invokeNext(Multimaps$MapMultimap$1$1 localReceiver) {
    // Slots 5 and 6; objectReturnSiteType is shared with the initializing site, since both take
    // only the iterator and return Object.
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
        try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "next", objectReturnSiteType(), nextHandle(), 0), null);
        }
        catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
        }
    }
    try {
        return (Object) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(localReceiver);
    }
    catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
    }
}
private static MethodType objectReturnSiteType() {
    return MethodType.methodType(Object.class, new Class[] { Multimaps$MapMultimap$1$1.class });
}
private static MethodHandle nextHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
        try {
            linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(Multimaps$MapMultimap$1$1.class, "$$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1_1$next", nextImplType(), Multimaps$MapMultimap$1$1.class), null);
        }
        catch (ReflectiveOperationException error) {
            linked = Linkage.keep(6, null, Linkage.failure(error));
        }
        catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
        }
    }
    return(MethodHandle) linked.get();
}
private static MethodType nextImplType() {
    return MethodType.methodType(Object.class, new Class[] {});
}
private static void invokeRemove(Multimaps$MapMultimap$1$1 localReceiver) {
    // Slots 7 and 8; the target returns void, so the call is a bare statement whose static type is
    // (Multimaps$MapMultimap$1$1)void.
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
        try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "remove", removeSiteType(), removeHandle(), 0), null);
        }
        catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
        }
    }
    try {
        ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(localReceiver);
    }
    catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
    }
}
private static MethodType removeSiteType() {
    return MethodType.methodType(void.class, new Class[] { Multimaps$MapMultimap$1$1.class });
}
private static MethodHandle removeHandle() {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
        try {
            linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(Multimaps$MapMultimap$1$1.class, "$$robo$$android_media_internal_guava_common_collect_Multimaps_MapMultimap_1_1$remove", removeImplType(), Multimaps$MapMultimap$1$1.class), null);
        }
        catch (ReflectiveOperationException error) {
            linked = Linkage.keep(8, null, Linkage.failure(error));
        }
        catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
        }
    }
    return(MethodHandle) linked.get();
}
private static MethodType removeImplType() {
    return MethodType.methodType(void.class, new Class[] {});
}
private static Object invokeInitializing(Multimaps$MapMultimap$1$1 localReceiver) {
    // Slots 9 and 10: bootstrapInit takes only lookup, name and type, so site() gets no target
    // handle or trailing int.
    Linkage linked = Linkage.cells.get(9);
    if (linked == null) {
        try {
            linked = Linkage.keep(9, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", objectReturnSiteType()), null);
        }
        catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
        }
    }
    try {
        return (Object) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(localReceiver);
    }
    catch (Throwable throwable) {
        throw Linkage.<RuntimeException>pass(throwable);
    }
}
private static MethodHandle initHandle() {
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
        try {
            linked = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
        }
        catch (ReflectiveOperationException error) {
            linked = Linkage.keep(10, null, Linkage.failure(error));
        }
        catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
        }
    }
    return(MethodHandle) linked.get();
}
private static MethodType bootstrapInitType() {
    return MethodType.methodType(java.lang.invoke.CallSite.class, new Class[] { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class });
}
/**
 * cells has 11 slots, indices 0 to 10 as used above; each entry carries either a linked value or
 * the LinkageError from linking it.
 */
private static final class Linkage {
    static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(11);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
        this.value = value;
        this.error = error;
    }

    static Linkage keep(int slot, Object value, LinkageError error) {
        // Only the first entry stored in a slot survives; a thread that loses the race gets the
        // winner's entry back, so all threads share one call site or one error.
        cells.compareAndSet(slot, null, new Linkage(value, error));
        return cells.get(slot);
    }

    Object get() {
        // Once linking has failed with a LinkageError it is never retried; the same error is
        // thrown on every use.
        if (this.error != null) {
            throw this.error;
        }
        return this.value;
    }

    /**
     * Calls the bootstrap with (lookup, name, type, and for target-bearing sites a handle and an
     * int) and accepts only a CallSite whose target type equals args[2].
     */
    static Object site(MethodHandle bootstrap, Object... args) {
        try {
            var created = bootstrap.invokeWithArguments(args);
            if (!(created instanceof java.lang.invoke.CallSite)) {
                throw new ClassCastException();
            }
            if (!(((java.lang.invoke.CallSite)created).getTarget().type().equals(args[2]))) {
                throw new java.lang.invoke.WrongMethodTypeException();
            }
            return created;
        }
        catch (Error error) {
            // Errors escape unchanged. Other throwables, including the ClassCastException and
            // WrongMethodTypeException above, are wrapped in BootstrapMethodError, so the callers'
            // LinkageError handlers cache them.
            throw error;
        }
        catch (Throwable failure) {
            throw new BootstrapMethodError(failure);
        }
    }

    static Object constant(MethodHandle bootstrap, Object... args) {
        try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
        }
        catch (Error error) {
            throw error;
        }
        catch (Throwable failure) {
            throw new BootstrapMethodError(failure);
        }
    }

    /**
     * Example: an IllegalAccessException with no cause becomes an IllegalAccessError caused by
     * that exception; had its cause already been a LinkageError, that cause would be returned
     * instead.
     */
    static LinkageError failure(ReflectiveOperationException failure) {
        if (failure.getCause() instanceof LinkageError error) {
            return error;
        }
        // Fallback for any other ReflectiveOperationException, such as ClassNotFoundException.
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
        error.initCause(failure.getCause() == null ? failure : failure.getCause());
        return error;
    }

    /**
     * The unchecked cast to T, bound to RuntimeException by the callers, is erased, so a checked
     * Throwable is thrown without wrapping; the declared return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
        throw (T) t;
    }
}


}
