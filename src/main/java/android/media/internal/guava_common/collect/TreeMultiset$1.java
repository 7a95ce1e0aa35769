/*
 * Presents one node of a TreeMultiset as a multiset entry. It reads the element and count from the
 * node, and when the node reports a zero count it asks the multiset instead. The public methods
 * and the two-argument constructor do not run their bodies directly: each goes through a call
 * site, linked on first use, that InvokeDynamicSupport.bootstrap builds from a handle to the
 * matching private $$robo$$ method. Linked sites, handles and any linking error are cached per
 * slot in the static Linkage.cells array, which every instance shares. The constructor sets
 * treeMultiset and baseEntry, then runs $$robo$init, then the constructor call site, in that
 * order.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** A multiset entry backed by a node of the tree. */
public class TreeMultiset$1 extends Multisets.AbstractEntry implements ShadowedObject {
	/**
	 * Per-instance data produced by the init call site in slot 7; $$robo$init sets it at most once
	 * and $$robo$getData returns it. Being transient, it is skipped by Java serialization.
	 */
	public transient Object __robo_data__;
	@Override
	@ParametricNullness
	public Object getElement() {
		// Runs through call-site slot 3, whose target was built from the handle to the private
		// getElement body cached in slot 4.
		return invokeGetElement(this);
	}
	@ParametricNullness
	private final Object $$robo$$android_media_internal_guava_common_collect_TreeMultiset_1$getElement() {
		return baseEntry.getElement();
	}
	@Override
	public int getCount() {
		// Runs through slot 5, built from the handle in slot 6; the body below may in turn call
		// getElement and so cross slot 3 as well.
		return invokeGetCount(this);
	}
	private final int $$robo$$android_media_internal_guava_common_collect_TreeMultiset_1$getCount() {
		final int count = baseEntry.getCount();
		// A zero count on the node falls back to a lookup in the multiset.
		if (count == 0) {
			// The element is fetched through the public getElement, so this fallback crosses a
			// second call site before asking the multiset.
			return treeMultiset.count(getElement());
		}
		return count;
	}
	/**
	 * The linked constructor site targets the private $$robo$$ body through its own handle, not
	 * through this method.
	 */
	private void __constructor__(final TreeMultiset multiset, final TreeMultiset.AvlNode node) {
		$$robo$$android_media_internal_guava_common_collect_TreeMultiset_1$__constructor__(multiset, node);
	}
	TreeMultiset$1(final TreeMultiset multiset, final TreeMultiset.AvlNode node) {
		super();
		// Both fields are assigned before $$robo$init and the constructor call site run, so
		// anything those steps reach already sees the multiset and node.
		treeMultiset = multiset;
		baseEntry = node;
		$$robo$init();
		invokeConstructor(this, multiset, node);
	}
	/**
	 * Only prepares __robo_data__; treeMultiset and baseEntry are left null.
	 */
	public TreeMultiset$1() {
		$$robo$init();
	}
	@Override
	protected void $$robo$init() {
		// The null check makes repeated calls keep the first data object instead of asking the
		// init site again.
		if (__robo_data__ == null) {
			__robo_data__ = invokeInit(this);
		}
	}
	@Override
	public Object $$robo$getData() {
		return __robo_data__;
	}
	/* members of original source class */
	TreeMultiset treeMultiset;
	/**
	 * Tree node whose element and count this entry reports, fixed by the two-argument constructor.
	 */
	TreeMultiset.AvlNode baseEntry;

	/**
	 * Empty: the constructor assigns both fields before this body is reached through the call
	 * site.
	 */
	private void $$robo$$android_media_internal_guava_common_collect_TreeMultiset_1$__constructor__(final TreeMultiset multiset, final TreeMultiset.AvlNode node) {
	}
	/**
	 * Links slot 0 on first use by passing the bootstrap a lookup, the name __constructor__, the
	 * site type (TreeMultiset$1, TreeMultiset, AvlNode)void, the handle of the private body and 0.
	 * Every later construction reuses the cached site.
	 */
	private static void invokeConstructor(TreeMultiset$1 instance, TreeMultiset multiset, TreeMultiset.AvlNode node) {
		Linkage s = Linkage.cells.get(0);
		// Two threads may both see null here. Linkage.keep stores only the first result, and both
		// threads go on with that one.
		if (s == null) {
			try {
				s = Linkage.keep(0, Linkage.site(TreeMultiset$1.bootstrapHandle(), MethodHandles.lookup(), "__constructor__", TreeMultiset$1.constructorSiteType(), TreeMultiset$1.constructorHandle(), 0), null);
			} catch (final LinkageError fault) {
				// A failed link is cached as well, so each later construction rethrows the same
				// error from s.get() without retrying.
				s = Linkage.keep(0, null, fault);
			}
		}
		try {
			((CallSite)s.get())
			.getTarget()
			.invokeExact(instance, multiset, node);
		} catch (final Throwable x) {
			// pass rethrows the Throwable as itself, checked or not, without wrapping. The throw
			// keyword is there only for the compiler, since pass never returns.
			throw Linkage.<RuntimeException> pass(x);
		}
	}
	private static MethodHandle bootstrapHandle() {
		// Slot 1 caches the handle to InvokeDynamicSupport.bootstrap, which the sites in slots 0,
		// 3 and 5 all use.
		Linkage s = Linkage.cells.get(1);
		if (s == null) {
			try {
				s = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", TreeMultiset$1.bootstrapType()), null);
			} catch (final ReflectiveOperationException x) {
				// Reflective failures are turned into the matching LinkageError, so every cached
				// failure is of one type and get() can rethrow it unchecked.
				s = Linkage.keep(1, null, Linkage.failure(x));
			} catch (final LinkageError fault) {
				s = Linkage.keep(1, null, fault);
			}
		}
		return (MethodHandle)s.get();
	}
	private static MethodType bootstrapType() {
		// Bootstrap signature (Lookup, String, MethodType, MethodHandle, int)CallSite, matching
		// the five arguments that the invoke methods pass to Linkage.site.
		return MethodType.methodType(CallSite.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class});
	}
	private static MethodType constructorSiteType() {
		// The receiver is the first parameter, matching the three arguments that invokeExact
		// passes in invokeConstructor.
		return MethodType.methodType(void.class, new Class<?>[] {TreeMultiset$1.class, TreeMultiset.class, TreeMultiset.AvlNode.class});
	}
	private static MethodHandle constructorHandle() {
		// findSpecial with TreeMultiset$1 as caller binds the private body without virtual
		// dispatch. The handle takes the receiver first, so its type (TreeMultiset, AvlNode)void
		// becomes (TreeMultiset$1, TreeMultiset, AvlNode)void, which equals constructorSiteType as
		// Linkage.site requires.
		Linkage s = Linkage.cells.get(2);
		if (s == null) {
			try {
				s = Linkage.keep(2, MethodHandles.lookup().findSpecial(TreeMultiset$1.class, "$$robo$$android_media_internal_guava_common_collect_TreeMultiset_1$__constructor__", TreeMultiset$1.constructorHandleType(), TreeMultiset$1.class), null);
			} catch (final ReflectiveOperationException x) {
				s = Linkage.keep(2, null, Linkage.failure(x));
			} catch (final LinkageError fault) {
				s = Linkage.keep(2, null, fault);
			}
		}
		return (MethodHandle)s.get();
	}
	private static MethodType constructorHandleType() {
		return MethodType.methodType(void.class, new Class<?>[] {TreeMultiset.class, TreeMultiset.AvlNode.class});
	}
	private static Object invokeGetElement(TreeMultiset$1 instance) {
		// Same link-once pattern as invokeConstructor, for slot 3, with the getElement body's
		// handle taken from slot 4.
		Linkage s = Linkage.cells.get(3);
		if (s == null) {
			try {
				s = Linkage.keep(3, Linkage.site(TreeMultiset$1.bootstrapHandle(), MethodHandles.lookup(), "getElement", TreeMultiset$1.objectSiteType(), TreeMultiset$1.getElementHandle(), 0), null);
			} catch (final LinkageError fault) {
				s = Linkage.keep(3, null, fault);
			}
		}
		try {
			// The cast to Object makes the call's symbolic type (TreeMultiset$1)Object, which must
			// match the site type exactly or invokeExact throws WrongMethodTypeException.
			return (Object)((CallSite)s.get())
				.getTarget()
				.invokeExact(instance);
		} catch (final Throwable x) {
			throw Linkage.<RuntimeException> pass(x);
		}
	}
	private static MethodType objectSiteType() {
		return MethodType.methodType(Object.class, new Class<?>[] {TreeMultiset$1.class});
	}
	private static MethodHandle getElementHandle() {
		Linkage s = Linkage.cells.get(4);
		if (s == null) {
			try {
				s = Linkage.keep(4, MethodHandles.lookup().findSpecial(TreeMultiset$1.class, "$$robo$$android_media_internal_guava_common_collect_TreeMultiset_1$getElement", TreeMultiset$1.getElementHandleType(), TreeMultiset$1.class), null);
			} catch (final ReflectiveOperationException x) {
				s = Linkage.keep(4, null, Linkage.failure(x));
			} catch (final LinkageError fault) {
				s = Linkage.keep(4, null, fault);
			}
		}
		return (MethodHandle)s.get();
	}
	private static MethodType getElementHandleType() {
		return MethodType.methodType(Object.class, new Class<?>[] {});
	}
	private static int invokeGetCount(TreeMultiset$1 instance) {
		// Slot 5 links getCount with the body handle from slot 6; the int cast below keeps
		// invokeExact's type equal to (TreeMultiset$1)int.
		Linkage s = Linkage.cells.get(5);
		if (s == null) {
			try {
				s = Linkage.keep(5, Linkage.site(TreeMultiset$1.bootstrapHandle(), MethodHandles.lookup(), "getCount", TreeMultiset$1.getCountSiteType(), TreeMultiset$1.getCountHandle(), 0), null);
			} catch (final LinkageError fault) {
				s = Linkage.keep(5, null, fault);
			}
		}
		try {
			return (int)((CallSite)s.get())
				.getTarget()
				.invokeExact(instance);
		} catch (final Throwable x) {
			throw Linkage.<RuntimeException> pass(x);
		}
	}
	private static MethodType getCountSiteType() {
		return MethodType.methodType(int.class, new Class<?>[] {TreeMultiset$1.class});
	}
	private static MethodHandle getCountHandle() {
		Linkage s = Linkage.cells.get(6);
		if (s == null) {
			try {
				s = Linkage.keep(6, MethodHandles.lookup().findSpecial(TreeMultiset$1.class, "$$robo$$android_media_internal_guava_common_collect_TreeMultiset_1$getCount", TreeMultiset$1.getCountHandleType(), TreeMultiset$1.class), null);
			} catch (final ReflectiveOperationException x) {
				s = Linkage.keep(6, null, Linkage.failure(x));
			} catch (final LinkageError fault) {
				s = Linkage.keep(6, null, fault);
			}
		}
		return (MethodHandle)s.get();
	}
	private static MethodType getCountHandleType() {
		return MethodType.methodType(int.class, new Class<?>[] {});
	}
	private static Object invokeInit(TreeMultiset$1 instance) {
		// Slot 7 links through bootstrapInit, which takes only a lookup, a name and a type; no
		// target handle is passed. The type is objectSiteType, (TreeMultiset$1)Object.
		Linkage s = Linkage.cells.get(7);
		if (s == null) {
			try {
				s = Linkage.keep(7, Linkage.site(TreeMultiset$1.initBootstrapHandle(), MethodHandles.lookup(), "initializing", TreeMultiset$1.objectSiteType()), null);
			} catch (final LinkageError fault) {
				s = Linkage.keep(7, null, fault);
			}
		}
		try {
			return (Object)((CallSite)s.get())
				.getTarget()
				.invokeExact(instance);
		} catch (final Throwable x) {
			throw Linkage.<RuntimeException> pass(x);
		}
	}
	private static MethodHandle initBootstrapHandle() {
		Linkage s = Linkage.cells.get(8);
		if (s == null) {
			try {
				s = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", TreeMultiset$1.initBootstrapType()), null);
			} catch (final ReflectiveOperationException x) {
				s = Linkage.keep(8, null, Linkage.failure(x));
			} catch (final LinkageError fault) {
				s = Linkage.keep(8, null, fault);
			}
		}
		return (MethodHandle)s.get();
	}
	private static MethodType initBootstrapType() {
		return MethodType.methodType(CallSite.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class});
	}

	/** Holds, per slot, a linked call site or method handle, or the error that linking raised. */
	private static final class Linkage {
		/**
		 * Nine slots, 0 through 8, one for each link this class caches; each slot is written once
		 * and never cleared.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
		final Object value;
		final LinkageError error;
		Linkage(final Object value, final LinkageError error) {
			this.value = value;
			this.error = error;
		}
		static Linkage keep(final int slot, final Object value, final LinkageError error) {
			// compareAndSet from null makes the first stored Linkage permanent; a thread that
			// loses the race drops its own value and returns the winner read back from the slot.
			cells.compareAndSet(slot, null, new Linkage(value, error));
			return cells.get(slot);
		}
		Object get() {
			if (error != null) {
				// Rethrows the cached error on every access, so a link that failed keeps failing
				// in the same way.
				throw error;
			}
			return value;
		}
		static Object site(final MethodHandle delegate, final Object... args) {
			try {
				final Object result = delegate.invokeWithArguments(args);
				// Example: for getElement the args are (lookup, "getElement",
				// (TreeMultiset$1)Object, handle, 0). args[2] is that type, and a site whose
				// target has any other type is rejected.
				if (result instanceof CallSite == false) throw new ClassCastException();
				if (((CallSite)result).getTarget().type().equals(args[2]) == false) throw new WrongMethodTypeException();
				return result;
			} catch (final Error x) {
				// Errors, including a LinkageError from the bootstrap, pass through unchanged.
				// Anything else, including the ClassCastException and WrongMethodTypeException
				// from the two checks above, is wrapped in a BootstrapMethodError.
				throw x;
			} catch (final Throwable x) {
				throw new BootstrapMethodError(x);
			}
		}
		static Object constant(final MethodHandle delegate, final Object... args) {
			try {
				if (delegate.type().parameterCount() < 2 || delegate.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
				return MethodHandles.identity(Class.class.cast(args[2])).invoke(delegate.invokeWithArguments(args));
			} catch (final Error x) {
				throw x;
			} catch (final Throwable x) {
				throw new BootstrapMethodError(x);
			}
		}
		static LinkageError failure(final ReflectiveOperationException x) {
			// Example: an IllegalAccessException with no cause becomes an IllegalAccessError with
			// the same message and the exception as its cause. If the cause is already a
			// LinkageError, that cause is returned as it is.
			return
				x.getCause() instanceof LinkageError
					? (LinkageError)x.getCause()
					: (LinkageError)
						(
							x instanceof IllegalAccessException
								? new IllegalAccessError(x.getMessage())
								: x instanceof NoSuchMethodException
									? new NoSuchMethodError(x.getMessage())
									: x instanceof NoSuchFieldException
										? new NoSuchFieldError(x.getMessage())
										: new IncompatibleClassChangeError(x.getMessage())
						).initCause(x.getCause() == null ? x : x.getCause());
		}
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(final Throwable x) throws T {
			// The cast to T is erased, so any Throwable leaves this method as itself. Call sites
			// infer T as RuntimeException and so need no throws clause.
			throw (T)x;
		}
	}
}
