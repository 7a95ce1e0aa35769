/*
 * Walks a TreeMultiset's nodes in ascending order, starting at firstNode and following succ links,
 * and returns each node as an entry built by wrapEntry. The walk ends when the next node is the
 * header or when the multiset's range reports the current element as too high. remove sets the
 * count of the last returned element to 0 and is allowed at most once per call to next. The public
 * methods and the one-argument constructor run through call sites linked on first use, whose
 * bootstrap is InvokeDynamicSupport. Links and linking errors are cached in the static
 * Linkage.cells array shared by every instance.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Preconditions;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** An iterator over the multiset's entries. */
public class TreeMultiset$2 implements Iterator, ShadowedObject {
	/**
	 * Per-instance data produced by the init site in slot 9, set once by $$robo$init. Being
	 * transient, it is skipped by Java serialization.
	 */
	public transient Object __robo_data__;
	@Override
	public boolean hasNext() {
		// Runs through slot 3, whose target was built from the handle to the private hasNext body
		// in slot 4.
		return invokeHasNext(this);
	}
	private final boolean $$robo$$android_media_internal_guava_common_collect_TreeMultiset_2$hasNext() {
		// A null cursor means the walk has ended, either at the header or through an earlier
		// failed range check.
		if (current == null) {
			return false;
		} else if (treeMultiset.range.tooHigh(current.getElement())) {
			current = null;
			return false;
		} else {
			return true;
		}
	}
	@Override
	public Multiset.Entry next() {
		return invokeNext(this);
	}
	private final Multiset.Entry $$robo$$android_media_internal_guava_common_collect_TreeMultiset_2$next() {
		// Calls the public hasNext, so the check crosses slot 3 and may clear current as a side
		// effect.
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		// requireNonNull cannot fail here, because hasNext only returns true when current is
		// non-null.
		final Multiset.Entry result =
			treeMultiset.wrapEntry(
				Objects.requireNonNull(current));
		// Recorded before the cursor moves, so remove acts on the entry just returned and not on
		// the next node.
		prevEntry = result;
		// Meeting the header ends the walk by nulling current, so the header is never handed out
		// as an entry.
		if (current.succ() == treeMultiset.header) {
			current = null;
		} else {
			current = current.succ();
		}
		return result;
	}
	@Override
	public void remove() {
		// Runs through slot 7, built from the handle to the private remove body in slot 8.
		invokeRemove(this);
	}
	private final void $$robo$$android_media_internal_guava_common_collect_TreeMultiset_2$remove() {
		// Throws IllegalStateException when next has not been called yet or when remove already
		// ran for the last entry.
		Preconditions.checkState(prevEntry != null, "no calls to next() since the last call to remove()");
		// A count of 0 drops every copy of the element, not just one. The cursor already points
		// past this entry, because next moved it before returning.
		treeMultiset.setCount(prevEntry.getElement(), 0);
		// Clearing the field allows only one remove per next.
		prevEntry = null;
	}
	private void __constructor__(final TreeMultiset multiset) {
		$$robo$$android_media_internal_guava_common_collect_TreeMultiset_2$__constructor__(multiset);
	}
	TreeMultiset$2(final TreeMultiset multiset) {
		// treeMultiset must be set before invokeConstructor, because the linked constructor body
		// reads this.treeMultiset to find the first node.
		treeMultiset = multiset;
		$$robo$init();
		invokeConstructor(this, multiset);
	}
	/**
	 * Only prepares __robo_data__; treeMultiset and current are left null.
	 */
	public TreeMultiset$2() {
		$$robo$init();
	}
	protected void $$robo$init() {
		// The null check keeps the first data object if $$robo$init is called again.
		if (__robo_data__ == null) {
			__robo_data__ = invokeInit(this);
		}
	}
	public Object $$robo$getData() {
		return __robo_data__;
	}
	/* members of original source class */
	TreeMultiset treeMultiset;
	/**
	 * Entry last returned by next; null before the first next and again after each remove.
	 */
	@CheckForNull Multiset.Entry prevEntry;
	/**
	 * Node to be returned next; null once the walk is over.
	 */
	@CheckForNull TreeMultiset.AvlNode current;

	private void $$robo$$android_media_internal_guava_common_collect_TreeMultiset_2$__constructor__(final TreeMultiset multiset) {
		// Starts at the lowest node; a null result from firstNode leaves the iterator empty from
		// the start.
		current = this.treeMultiset.firstNode();
	}
	/**
	 * Links slot 0 on first use with the name __constructor__, the site type (TreeMultiset$2,
	 * TreeMultiset)void and the body handle from slot 2; later constructions reuse the cached
	 * site.
	 */
	private static void invokeConstructor(TreeMultiset$2 instance, TreeMultiset multiset) {
		Linkage s = Linkage.cells.get(0);
		// Threads racing here may both link, but Linkage.keep keeps only the first result and both
		// threads use it.
		if (s == null) {
			try {
				s = Linkage.keep(0, Linkage.site(TreeMultiset$2.bootstrapHandle(), MethodHandles.lookup(), "__constructor__", TreeMultiset$2.constructorSiteType(), TreeMultiset$2.constructorHandle(), 0), null);
			} catch (final LinkageError fault) {
				// A failed link is cached, so each later construction rethrows the same error
				// without retrying.
				s = Linkage.keep(0, null, fault);
			}
		}
		try {
			((CallSite)s.get())
			.getTarget()
			.invokeExact(instance, multiset);
		} catch (final Throwable x) {
			// pass rethrows the Throwable as itself without wrapping, checked exceptions included.
			throw Linkage.<RuntimeException> pass(x);
		}
	}
	private static MethodHandle bootstrapHandle() {
		// Slot 1 caches the handle to InvokeDynamicSupport.bootstrap, which the sites in slots 0,
		// 3, 5 and 7 all use.
		Linkage s = Linkage.cells.get(1);
		if (s == null) {
			try {
				s = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", TreeMultiset$2.bootstrapType()), null);
			} catch (final ReflectiveOperationException x) {
				// Reflective failures are turned into the matching LinkageError, so every cached
				// failure has one type.
				s = Linkage.keep(1, null, Linkage.failure(x));
			} catch (final LinkageError fault) {
				s = Linkage.keep(1, null, fault);
			}
		}
		return (MethodHandle)s.get();
	}
	private static MethodType bootstrapType() {
		// Bootstrap signature (Lookup, String, MethodType, MethodHandle, int)CallSite, matching
		// the arguments passed to Linkage.site.
		return MethodType.methodType(CallSite.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class});
	}
	private static MethodType constructorSiteType() {
		// The receiver comes first, matching the two arguments that invokeExact passes in
		// invokeConstructor.
		return MethodType.methodType(void.class, new Class<?>[] {TreeMultiset$2.class, TreeMultiset.class});
	}
	private static MethodHandle constructorHandle() {
		Linkage s = Linkage.cells.get(2);
		if (s == null) {
			try {
				// findSpecial binds the private body without virtual dispatch. With the receiver
				// added first, the handle type (TreeMultiset)void becomes (TreeMultiset$2,
				// TreeMultiset)void, equal to constructorSiteType.
				s = Linkage.keep(2, MethodHandles.lookup().findSpecial(TreeMultiset$2.class, "$$robo$$android_media_internal_guava_common_collect_TreeMultiset_2$__constructor__", TreeMultiset$2.constructorHandleType(), TreeMultiset$2.class), null);
			} catch (final ReflectiveOperationException x) {
				s = Linkage.keep(2, null, Linkage.failure(x));
			} catch (final LinkageError fault) {
				s = Linkage.keep(2, null, fault);
			}
		}
		return (MethodHandle)s.get();
	}
	private static MethodType constructorHandleType() {
		return MethodType.methodType(void.class, new Class<?>[] {TreeMultiset.class});
	}
	private static boolean invokeHasNext(TreeMultiset$2 instance) {
		Linkage s = Linkage.cells.get(3);
		if (s == null) {
			try {
				s = Linkage.keep(3, Linkage.site(TreeMultiset$2.bootstrapHandle(), MethodHandles.lookup(), "hasNext", TreeMultiset$2.hasNextSiteType(), TreeMultiset$2.hasNextHandle(), 0), null);
			} catch (final LinkageError fault) {
				s = Linkage.keep(3, null, fault);
			}
		}
		try {
			// The boolean cast makes invokeExact's symbolic type (TreeMultiset$2)boolean, which
			// must equal the site type exactly.
			return (boolean)((CallSite)s.get())
				.getTarget()
				.invokeExact(instance);
		} catch (final Throwable x) {
			throw Linkage.<RuntimeException> pass(x);
		}
	}
	private static MethodType hasNextSiteType() {
		return MethodType.methodType(boolean.class, new Class<?>[] {TreeMultiset$2.class});
	}
	private static MethodHandle hasNextHandle() {
		Linkage s = Linkage.cells.get(4);
		if (s == null) {
			try {
				s = Linkage.keep(4, MethodHandles.lookup().findSpecial(TreeMultiset$2.class, "$$robo$$android_media_internal_guava_common_collect_TreeMultiset_2$hasNext", TreeMultiset$2.hasNextHandleType(), TreeMultiset$2.class), null);
			} catch (final ReflectiveOperationException x) {
				s = Linkage.keep(4, null, Linkage.failure(x));
			} catch (final LinkageError fault) {
				s = Linkage.keep(4, null, fault);
			}
		}
		return (MethodHandle)s.get();
	}
	private static MethodType hasNextHandleType() {
		return MethodType.methodType(boolean.class, new Class<?>[] {});
	}
	private static Multiset.Entry invokeNext(TreeMultiset$2 instance) {
		Linkage s = Linkage.cells.get(5);
		if (s == null) {
			try {
				s = Linkage.keep(5, Linkage.site(TreeMultiset$2.bootstrapHandle(), MethodHandles.lookup(), "next", TreeMultiset$2.nextSiteType(), TreeMultiset$2.nextHandle(), 0), null);
			} catch (final LinkageError fault) {
				s = Linkage.keep(5, null, fault);
			}
		}
		try {
			// The cast makes the call's type (TreeMultiset$2)Multiset.Entry, as invokeExact
			// requires.
			return (Multiset.Entry)((CallSite)s.get())
				.getTarget()
				.invokeExact(instance);
		} catch (final Throwable x) {
			throw Linkage.<RuntimeException> pass(x);
		}
	}
	private static MethodType nextSiteType() {
		return MethodType.methodType(Multiset.Entry.class, new Class<?>[] {TreeMultiset$2.class});
	}
	private static MethodHandle nextHandle() {
		Linkage s = Linkage.cells.get(6);
		if (s == null) {
			try {
				s = Linkage.keep(6, MethodHandles.lookup().findSpecial(TreeMultiset$2.class, "$$robo$$android_media_internal_guava_common_collect_TreeMultiset_2$next", TreeMultiset$2.nextHandleType(), TreeMultiset$2.class), null);
			} catch (final ReflectiveOperationException x) {
				s = Linkage.keep(6, null, Linkage.failure(x));
			} catch (final LinkageError fault) {
				s = Linkage.keep(6, null, fault);
			}
		}
		return (MethodHandle)s.get();
	}
	private static MethodType nextHandleType() {
		return MethodType.methodType(Multiset.Entry.class, new Class<?>[] {});
	}
	private static void invokeRemove(TreeMultiset$2 instance) {
		Linkage s = Linkage.cells.get(7);
		if (s == null) {
			try {
				s = Linkage.keep(7, Linkage.site(TreeMultiset$2.bootstrapHandle(), MethodHandles.lookup(), "remove", TreeMultiset$2.removeSiteType(), TreeMultiset$2.removeHandle(), 0), null);
			} catch (final LinkageError fault) {
				s = Linkage.keep(7, null, fault);
			}
		}
		try {
			((CallSite)s.get())
			.getTarget()
			.invokeExact(instance);
		} catch (final Throwable x) {
			throw Linkage.<RuntimeException> pass(x);
		}
	}
	private static MethodType removeSiteType() {
		return MethodType.methodType(void.class, new Class<?>[] {TreeMultiset$2.class});
	}
	private static MethodHandle removeHandle() {
		Linkage s = Linkage.cells.get(8);
		if (s == null) {
			try {
				s = Linkage.keep(8, MethodHandles.lookup().findSpecial(TreeMultiset$2.class, "$$robo$$android_media_internal_guava_common_collect_TreeMultiset_2$remove", TreeMultiset$2.removeHandleType(), TreeMultiset$2.class), null);
			} catch (final ReflectiveOperationException x) {
				s = Linkage.keep(8, null, Linkage.failure(x));
			} catch (final LinkageError fault) {
				s = Linkage.keep(8, null, fault);
			}
		}
		return (MethodHandle)s.get();
	}
	private static MethodType removeHandleType() {
		return MethodType.methodType(void.class, new Class<?>[] {});
	}
	private static Object invokeInit(TreeMultiset$2 instance) {
		// Slot 9 links through bootstrapInit from slot 10, passing only a lookup, the name and the
		// type (TreeMultiset$2)Object, with no target handle.
		Linkage s = Linkage.cells.get(9);
		if (s == null) {
			try {
				s = Linkage.keep(9, Linkage.site(TreeMultiset$2.initBootstrapHandle(), MethodHandles.lookup(), "initializing", TreeMultiset$2.initSiteType()), null);
			} catch (final LinkageError fault) {
				s = Linkage.keep(9, null, fault);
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
		Linkage s = Linkage.cells.get(10);
		if (s == null) {
			try {
				s = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", TreeMultiset$2.initBootstrapType()), null);
			} catch (final ReflectiveOperationException x) {
				s = Linkage.keep(10, null, Linkage.failure(x));
			} catch (final LinkageError fault) {
				s = Linkage.keep(10, null, fault);
			}
		}
		return (MethodHandle)s.get();
	}
	private static MethodType initBootstrapType() {
		return MethodType.methodType(CallSite.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class});
	}
	private static MethodType initSiteType() {
		return MethodType.methodType(Object.class, new Class<?>[] {TreeMultiset$2.class});
	}

	/** Holds, per slot, a linked call site or method handle, or the error that linking raised. */
	private static final class Linkage {
		/**
		 * Eleven slots, 0 through 10, each written once and never cleared.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);
		final Object value;
		final LinkageError error;
		Linkage(final Object value, final LinkageError error) {
			this.value = value;
			this.error = error;
		}
		static Linkage keep(final int slot, final Object value, final LinkageError error) {
			// Only the first Linkage stored in a slot survives; a thread that loses the race
			// returns the winner read back from the slot.
			cells.compareAndSet(slot, null, new Linkage(value, error));
			return cells.get(slot);
		}
		Object get() {
			if (error != null) {
				// A cached error is rethrown on every access, so a link that failed keeps failing.
				throw error;
			}
			return value;
		}
		static Object site(final MethodHandle delegate, final Object... args) {
			try {
				final Object result = delegate.invokeWithArguments(args);
				if (result instanceof CallSite == false) throw new ClassCastException();
				// Example: for hasNext, args[2] is (TreeMultiset$2)boolean, and a site whose
				// target has any other type is rejected.
				if (((CallSite)result).getTarget().type().equals(args[2]) == false) throw new WrongMethodTypeException();
				return result;
			} catch (final Error x) {
				// Errors pass through unchanged. Other throwables, including those from the two
				// checks above, are wrapped in a BootstrapMethodError.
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
			// Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError with the
			// same message, caused by that exception. A cause that is already a LinkageError is
			// returned directly.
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
			// The erased cast lets any Throwable escape as itself, while callers see only a
			// RuntimeException return type.
			throw (T)x;
		}
	}
}
