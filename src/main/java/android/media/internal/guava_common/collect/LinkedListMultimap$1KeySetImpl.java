/*
 * Presents the keys of a LinkedListMultimap as a set: size counts distinct keys, iteration yields
 * each key once, contains asks the multimap, and remove drops every value stored under a key. Each
 * public method passes work to a static link helper. On first use that helper builds a CallSite
 * through Robolectric's InvokeDynamicSupport bootstrap, handing it a handle to the matching
 * private method that holds the real logic, and then invokes the site's current target. Sites,
 * handles and linking errors live in the shared Linkage cells, one index per site or handle, so
 * later calls reuse them.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class LinkedListMultimap$1KeySetImpl extends Sets.ImprovedAbstractSet implements ShadowedObject {
    /**
     * Body is empty because the constructor assigns multimap itself before the constructor call
     * site runs this handle.
     */
    private void $$robo$$android_media_internal_guava_common_collect_LinkedListMultimap_1KeySetImpl$__constructor__(LinkedListMultimap multimap) {
        
    }

	/**
	 * Holds the object returned by the initializing call site; $$robo$init fills it only while it
	 * is still null.
	 */
	public transient java.lang.Object __robo_data__;
	/**
	 * Backing multimap whose state every set operation reads or changes, so the set has no storage
	 * of its own.
	 */
	LinkedListMultimap multimap; 
	/**
	 * Counts distinct keys, not entries: for a multimap holding a=[1,2] and b=[3] this returns 2,
	 * while the multimap has 3 entries.
	 */
	private final int $$robo$$android_media_internal_guava_common_collect_LinkedListMultimap_1KeySetImpl$size() {
            return multimap.keyToKeyList.size();
        }
	private final Iterator $$robo$$android_media_internal_guava_common_collect_LinkedListMultimap_1KeySetImpl$iterator() {
          // Needs the enclosing multimap instance to create the inner iterator, which walks keys
          // rather than key-value pairs.
          return multimap.new DistinctKeyIterator();
        }
	private final boolean $$robo$$android_media_internal_guava_common_collect_LinkedListMultimap_1KeySetImpl$contains(@CheckForNull Object key) {
            // Asks the multimap directly, so the answer follows later changes made through either
            // view.
            return multimap.containsKey(key);
        }
	private final boolean $$robo$$android_media_internal_guava_common_collect_LinkedListMultimap_1KeySetImpl$remove(@CheckForNull Object o) {
            // removeAll returns the values it removed, so a non-empty result means the key was
            // present: with a=[1,2], remove(a) gets [1,2] and returns true, and remove(b) gets an
            // empty list and returns false.
            return !multimap.removeAll(o).isEmpty();
        }
	private void __constructor__(LinkedListMultimap multimap) { $$robo$$android_media_internal_guava_common_collect_LinkedListMultimap_1KeySetImpl$__constructor__(multimap); }
	/**
	 * Sets multimap first, then runs $$robo$init so __robo_data__ exists before the constructor
	 * call site dispatches.
	 */
	LinkedListMultimap$1KeySetImpl(LinkedListMultimap multimap) {
	this.multimap = multimap;
	$$robo$init();
	linkConstructor(this, multimap);
	}
	@Override 	public int size() {
	// Goes through the size call site rather than calling the private method, so the bootstrap
	// decides what actually runs.
	return linkSize(this);
	}
	@Override 	public Iterator iterator() {
	return linkIterator(this);
	}
	@Override 	public boolean contains(Object key) {
	return linkContains(this, key);
	}
	@Override 	public boolean remove(Object o) {
	return linkRemove(this, o);
	}
	
	/**
	 * Runs only the data setup; multimap is not assigned here.
	 */
	public LinkedListMultimap$1KeySetImpl() { $$robo$init(); }
	@Override
	protected void $$robo$init() {
		// Guards against running the initializing site twice when more than one constructor path
		// calls this method.
		if (__robo_data__ == null) {
			__robo_data__ = linkInitializing(this);
		}
	}
	@Override
	public Object $$robo$getData() {
		return __robo_data__;
	}
	private static void linkConstructor(LinkedListMultimap$1KeySetImpl target, LinkedListMultimap multimap) {
		// Cell 0 caches the constructor call site; a stored error is thrown again by get on every
		// later call.
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				// Arguments after the bootstrap handle are the lookup, the site name, the site
				// type, the implementation handle and a trailing int, in that order; linkSite
				// reads the type at index 2 to check the returned site.
				linked = Linkage.remember(0, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorImplHandle(), 0), null);
			} catch (LinkageError e) {
				linked = Linkage.remember(0, null, e);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(target, multimap);
		} catch (Throwable t) {throw Linkage.<RuntimeException>rethrow(t);}
	}
	private static MethodHandle bootstrapHandle() {
		// Cell 1 holds the shared bootstrap handle, which every site except the initializing one
		// uses.
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.remember(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
			} catch (ReflectiveOperationException e) {
				linked = Linkage.remember(1, null, Linkage.toError(e));
			} catch (LinkageError e) {
				linked = Linkage.remember(1, null, e);
			}
		}
		return (MethodHandle) linked.get();
	}
	private static MethodType bootstrapType() {
		// Parameter types must match the static bootstrap method exactly, or findStatic fails and
		// the stored error is thrown on each later linking attempt.
		Class[] parameterArray = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
		return MethodType.methodType(CallSite.class, parameterArray);
	}
	private static MethodType constructorSiteType() {
		Class[] parameterArray = {LinkedListMultimap$1KeySetImpl.class, LinkedListMultimap.class};
		return MethodType.methodType(void.class, parameterArray);
	}
	private static MethodHandle constructorImplHandle() {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				// findSpecial with this class as caller binds the private method without virtual
				// dispatch; its type omits the receiver, which the returned handle takes as its
				// first argument.
				linked = Linkage.remember(2, MethodHandles.lookup().findSpecial(LinkedListMultimap$1KeySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_LinkedListMultimap_1KeySetImpl$__constructor__", constructorImplType(), LinkedListMultimap$1KeySetImpl.class), null);
			} catch (ReflectiveOperationException e) {
				linked = Linkage.remember(2, null, Linkage.toError(e));
			} catch (LinkageError e) {
				linked = Linkage.remember(2, null, e);
			}
		}
		return (MethodHandle) linked.get();
	}
	private static MethodType constructorImplType() {
		Class[] parameterArray = {LinkedListMultimap.class};
		return MethodType.methodType(void.class, parameterArray);
	}
	private static int linkSize(LinkedListMultimap$1KeySetImpl target) {
		// Cells 3 and 4 hold the size site and handle; the iterator, contains, remove and
		// initializing sites follow the same pattern in cells 5 through 12.
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				linked = Linkage.remember(3, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "size", sizeSiteType(), sizeImplHandle(), 0), null);
			} catch (LinkageError e) {
				linked = Linkage.remember(3, null, e);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
		} catch (Throwable t) {throw Linkage.<RuntimeException>rethrow(t);}
	}
	private static MethodType sizeSiteType() {
		Class[] parameterArray = {LinkedListMultimap$1KeySetImpl.class};
		return MethodType.methodType(int.class, parameterArray);
	}
	private static MethodHandle sizeImplHandle() {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.remember(4, MethodHandles.lookup().findSpecial(LinkedListMultimap$1KeySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_LinkedListMultimap_1KeySetImpl$size", sizeImplType(), LinkedListMultimap$1KeySetImpl.class), null);
			} catch (ReflectiveOperationException e) {
				linked = Linkage.remember(4, null, Linkage.toError(e));
			} catch (LinkageError e) {
				linked = Linkage.remember(4, null, e);
			}
		}
		return (MethodHandle) linked.get();
	}
	private static MethodType sizeImplType() {
		Class[] parameterArray = {};
		return MethodType.methodType(int.class, parameterArray);
	}
	private static Iterator linkIterator(LinkedListMultimap$1KeySetImpl target) {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				linked = Linkage.remember(5, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "iterator", iteratorSiteType(), iteratorImplHandle(), 0), null);
			} catch (LinkageError e) {
				linked = Linkage.remember(5, null, e);
			}
		}
		try {
			return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(target);
		} catch (Throwable t) {throw Linkage.<RuntimeException>rethrow(t);}
	}
	private static MethodType iteratorSiteType() {
		Class[] parameterArray = {LinkedListMultimap$1KeySetImpl.class};
		return MethodType.methodType(Iterator.class, parameterArray);
	}
	private static MethodHandle iteratorImplHandle() {
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
				linked = Linkage.remember(6, MethodHandles.lookup().findSpecial(LinkedListMultimap$1KeySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_LinkedListMultimap_1KeySetImpl$iterator", iteratorImplType(), LinkedListMultimap$1KeySetImpl.class), null);
			} catch (ReflectiveOperationException e) {
				linked = Linkage.remember(6, null, Linkage.toError(e));
			} catch (LinkageError e) {
				linked = Linkage.remember(6, null, e);
			}
		}
		return (MethodHandle) linked.get();
	}
	private static MethodType iteratorImplType() {
		Class[] parameterArray = {};
		return MethodType.methodType(Iterator.class, parameterArray);
	}
	private static boolean linkContains(LinkedListMultimap$1KeySetImpl target, Object key) {
		Linkage linked = Linkage.cells.get(7);
		if (linked == null) {
			try {
				linked = Linkage.remember(7, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "contains", containsSiteType(), containsImplHandle(), 0), null);
			} catch (LinkageError e) {
				linked = Linkage.remember(7, null, e);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, key);
		} catch (Throwable t) {throw Linkage.<RuntimeException>rethrow(t);}
	}
	private static MethodType containsSiteType() {
		Class[] parameterArray = {LinkedListMultimap$1KeySetImpl.class, Object.class};
		return MethodType.methodType(boolean.class, parameterArray);
	}
	private static MethodHandle containsImplHandle() {
		Linkage linked = Linkage.cells.get(8);
		if (linked == null) {
			try {
				linked = Linkage.remember(8, MethodHandles.lookup().findSpecial(LinkedListMultimap$1KeySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_LinkedListMultimap_1KeySetImpl$contains", objectPredicateImplType(), LinkedListMultimap$1KeySetImpl.class), null);
			} catch (ReflectiveOperationException e) {
				linked = Linkage.remember(8, null, Linkage.toError(e));
			} catch (LinkageError e) {
				linked = Linkage.remember(8, null, e);
			}
		}
		return (MethodHandle) linked.get();
	}
	private static MethodType objectPredicateImplType() {
		Class[] parameterArray = {Object.class};
		return MethodType.methodType(boolean.class, parameterArray);
	}
	private static boolean linkRemove(LinkedListMultimap$1KeySetImpl target, Object o) {
		Linkage linked = Linkage.cells.get(9);
		if (linked == null) {
			try {
				// Reuses containsSiteType because remove has the same shape, taking the set and an
				// Object and returning boolean.
				linked = Linkage.remember(9, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "remove", containsSiteType(), removeImplHandle(), 0), null);
			} catch (LinkageError e) {
				linked = Linkage.remember(9, null, e);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, o);
		} catch (Throwable t) {throw Linkage.<RuntimeException>rethrow(t);}
	}
	private static MethodHandle removeImplHandle() {
		Linkage linked = Linkage.cells.get(10);
		if (linked == null) {
			try {
				// Shares objectPredicateImplType with contains, since both private methods take
				// one Object and return boolean.
				linked = Linkage.remember(10, MethodHandles.lookup().findSpecial(LinkedListMultimap$1KeySetImpl.class, "$$robo$$android_media_internal_guava_common_collect_LinkedListMultimap_1KeySetImpl$remove", objectPredicateImplType(), LinkedListMultimap$1KeySetImpl.class), null);
			} catch (ReflectiveOperationException e) {
				linked = Linkage.remember(10, null, Linkage.toError(e));
			} catch (LinkageError e) {
				linked = Linkage.remember(10, null, e);
			}
		}
		return (MethodHandle) linked.get();
	}
	private static Object linkInitializing(LinkedListMultimap$1KeySetImpl target) {
		Linkage linked = Linkage.cells.get(11);
		if (linked == null) {
			try {
				// Unlike the other sites, this one gets no implementation handle, and its
				// bootstrap takes only the lookup, name and type.
				linked = Linkage.remember(11, Linkage.linkSite(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
			} catch (LinkageError e) {
				linked = Linkage.remember(11, null, e);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
		} catch (Throwable t) {throw Linkage.<RuntimeException>rethrow(t);}
	}
	private static MethodHandle bootstrapInitHandle() {
		Linkage linked = Linkage.cells.get(12);
		if (linked == null) {
			try {
				linked = Linkage.remember(12, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
			} catch (ReflectiveOperationException e) {
				linked = Linkage.remember(12, null, Linkage.toError(e));
			} catch (LinkageError e) {
				linked = Linkage.remember(12, null, e);
			}
		}
		return (MethodHandle) linked.get();
	}
	private static MethodType bootstrapInitType() {
		Class[] parameterArray = {MethodHandles.Lookup.class, String.class, MethodType.class};
		return MethodType.methodType(CallSite.class, parameterArray);
	}
	private static MethodType initializingSiteType() {
		Class[] parameterArray = {LinkedListMultimap$1KeySetImpl.class};
		return MethodType.methodType(Object.class, parameterArray);
	}
	// Caches each linked call site or handle, or the error from linking it, once per cell.
	private static final class Linkage {
		/**
		 * Thirteen cells, indexes 0 to 12, one per site or handle used above; a cell goes from
		 * null to set once and never changes again.
		 */
		final static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(13);
		final Object value;
		final LinkageError error;
		Linkage(Object v, LinkageError e) {
			value = v;
			error = e;
		}
		static Linkage remember(int i, Object v, LinkageError e) {
			// Only the first caller's result is kept: if two threads link the same cell at once,
			// the loser discards its own Linkage and returns the winner's.
			cells.compareAndSet(i, null, new Linkage(v, e));
			return cells.get(i);
		}
		Object get() {
			if (error != null) {
				// Failure is sticky: once a cell holds an error, every call that reads it throws
				// that same error instead of retrying.
				throw error;
			}
			return value;
		}
		static Object linkSite(MethodHandle bootstrap, Object... args) {
			try {
				Object result = bootstrap.invokeWithArguments(args);
				// Rejects a bootstrap that returns anything other than a CallSite.
				if (!(result instanceof CallSite)) throw new ClassCastException();
				CallSite callSite = (CallSite)result;
				// args[2] is the expected site type; a target of any other type would make the
				// later invokeExact fail, so linking is refused here.
				if (!callSite.getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
				return result;
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}
		static Object linkConstant(MethodHandle bootstrapMethod, Object... args) {
			try {
				// Requires at least two parameters with a Lookup first, matching the
				// lookup-then-name order that bootstrap methods receive.
				if (bootstrapMethod.type().parameterCount() < 2
					|| bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				Object boot = bootstrapMethod.invokeWithArguments(args);
				// Passes the bootstrap result through an identity handle for the class in args[2],
				// converting it to that type before returning it.
				return MethodHandles.identity((Class<?>) args[2]).invoke(boot);
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}
		static LinkageError toError(ReflectiveOperationException e) {
			// A LinkageError cause is returned unchanged; otherwise the exception becomes the
			// matching error, such as NoSuchMethodException to NoSuchMethodError, and
			// IncompatibleClassChangeError covers every other kind.
			if (e.getCause() instanceof LinkageError) {
				return (LinkageError) e.getCause();
			}
			LinkageError error = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
			if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
			if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
			// The new error's cause is the exception's own cause if it has one, else the exception
			// itself.
			error.initCause(e.getCause() == null ? e : e.getCause());
			return error;
		}
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
			// The unchecked cast lets a checked Throwable leave without being declared; since this
			// method always throws, the throw written at each call site only satisfies the
			// compiler and never runs.
			throw (T) t;
		}
	}

}
