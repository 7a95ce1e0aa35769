/*
 * Walks a TreeMultiset's nodes in descending order, starting at lastNode and following pred links,
 * and returns each node as an entry built by wrapEntry. The walk ends when the previous node is
 * the header or when the multiset's range reports the current element as too low. remove sets the
 * count of the last returned element to 0 and may be called once per next. The public methods and
 * the one-argument constructor go through call sites linked on first use by InvokeDynamicSupport.
 * Links and errors are cached in a static Linkage.cells array shared by every instance.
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

/** An iterator over the multiset's entries in descending order. */
public class TreeMultiset$3 implements Iterator, ShadowedObject {
	/**
	 * Per-instance data produced by the init site in slot 9 and assigned at most once. Being
	 * transient, it is skipped by Java serialization.
	 */
	public transient Object __robo_data__;
	@Override
	public boolean hasNext() {
		// Runs through slot 3, whose target comes from the hasNext body handle in slot 4.
		return invokeHasNext(this);
	}
	private final boolean $$robo$$android_media_internal_guava_common_collect_TreeMultiset_3$hasNext() {
		// A null cursor means the walk is over, either at the header or after a failed range
		// check.
		if (current == null) {
			return false;
		} else if (treeMultiset.range.tooLow(current.getElement())) {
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
	private final Multiset.Entry $$robo$$android_media_internal_guava_common_collect_TreeMultiset_3$next() {
		// Goes through the public hasNext and slot 3, which may clear current before the check
		// fails.
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		// current is non-null here, because hasNext only returns true when it is non-null.
		final Multiset.Entry result =
			treeMultiset.wrapEntry(
				Objects.requireNonNull(current));
		// Saved before the cursor moves, so remove acts on this entry rather than on its
		// predecessor.
		prevEntry = result;
		// The header closes the chain in this direction too; meeting it nulls current, so the
		// header is never returned.
		if (current.pred() == treeMultiset.header) {
			current = null;
		} else {
			current = current.pred();
		}
		return result;
	}
	@Override
	public void remove() {
		// Runs through slot 7, built from the handle to the private remove body in slot 8.
		invokeRemove(this);
	}
	private final void $$robo$$android_media_internal_guava_common_collect_TreeMultiset_3$remove() {
		// Throws IllegalStateException when next has not run yet or when remove was already called
		// for the last entry.
		Preconditions.checkState(prevEntry != null, "no calls to next() since the last call to remove()");
		// A count of 0 removes all copies of the element. The cursor has already moved to the
		// predecessor, because next advanced it before returning.
		treeMultiset.setCount(prevEntry.getElement(), 0);
		// Clearing the field allows only one remove per next.
		prevEntry = null;
	}
	private void __constructor__(final TreeMultiset multiset) {
		$$robo$$android_media_internal_guava_common_collect_TreeMultiset_3$__constructor__(multiset);
	}
	TreeMultiset$3(final TreeMultiset multiset) {
		// The field must be set before invokeConstructor, because the linked body reads
		// this.treeMultiset to find the last node.
		treeMultiset = multiset;
		$$robo$init();
		invokeConstructor(this, multiset);
	}
	/**
	 * Only prepares __robo_data__; treeMultiset and current are left null.
	 */
	public TreeMultiset$3() {
		$$robo$init();
	}
	protected void $$robo$init() {
		// The null check keeps the first data object if $$robo$init runs again.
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
	 * Entry last returned by next; null before the first next and after each remove.
	 */
	@CheckForNull Multiset.Entry prevEntry;
	/**
	 * Node to be returned next, moving toward lower elements; null once the walk is over.
	 */
	@CheckForNull TreeMultiset.AvlNode current;

	private void $$robo$$android_media_internal_guava_common_collect_TreeMultiset_3$__constructor__(final TreeMultiset multiset) {
		// Starts at the highest node; a null result from lastNode means hasNext reports false from
		// the start.
		current = this.treeMultiset.lastNode();
		// With no entry recorded, a remove before the first next fails its precondition.
		prevEntry = null;
	}
	/**
	 * Links slot 0 once, using the name __constructor__, the site type (TreeMultiset$3,
	 * TreeMultiset)void and the body handle from slot 2, then reuses the cached site.
	 */
	private static void invokeConstructor(TreeMultiset$3 instance, TreeMultiset multiset) {
		Linkage s = Linkage.cells.get(0);
		// Racing threads may both link, but Linkage.keep stores only the first result and returns
		// it to each of them.
		if (s == null) {
			try {
				s = Linkage.keep(0, Linkage.site(TreeMultiset$3.bootstrapHandle(), MethodHandles.lookup(), "__constructor__", TreeMultiset$3.constructorSiteType(), TreeMultiset$3.constructorHandle(), 0), null);
			} catch (final LinkageError fault) {
				// A link failure is stored in the slot, so each later call rethrows it instead of
				// retrying.
				s = Linkage.keep(0, null, fault);
			}
		}
		try {
			((CallSite)s.get())
			.getTarget()
			.invokeExact(instance, multiset);
		} catch (final Throwable x) {
			// pass rethrows the Throwable as itself, without wrapping checked exceptions.
			throw Linkage.<RuntimeException> pass(x);
		}
	}
	private static MethodHandle bootstrapHandle() {
		// Slot 1 caches the handle to InvokeDynamicSupport.bootstrap, which the sites in slots 0,
		// 3, 5 and 7 all use.
		Linkage s = Linkage.cells.get(1);
		if (s == null) {
			try {
				s = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", TreeMultiset$3.bootstrapType()), null);
			} catch (final ReflectiveOperationException x) {
				// Reflective failures are converted to the matching LinkageError before they are
				// cached.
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
		// The receiver is the first parameter, matching invokeExact(instance, multiset) in
		// invokeConstructor.
		return MethodType.methodType(void.class, new Class<?>[] {TreeMultiset$3.class, TreeMultiset.class});
	}
	private static MethodHandle constructorHandle() {
		Linkage s = Linkage.cells.get(2);
		if (s == null) {
			try {
				// findSpecial binds the private body directly. With the receiver added first, the
				// handle type (TreeMultiset)void becomes (TreeMultiset$3, TreeMultiset)void, which
				// Linkage.site compares with the site type.
				s = Linkage.keep(2, MethodHandles.lookup().findSpecial(TreeMultiset$3.class, "$$robo$$android_media_internal_guava_common_collect_TreeMultiset_3$__constructor__", TreeMultiset$3.constructorHandleType(), TreeMultiset$3.class), null);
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
	private static boolean invokeHasNext(TreeMultiset$3 instance) {
		Linkage s = Linkage.cells.get(3);
		if (s == null) {
			try {
				s = Linkage.keep(3, Linkage.site(TreeMultiset$3.bootstrapHandle(), MethodHandles.lookup(), "hasNext", TreeMultiset$3.hasNextSiteType(), TreeMultiset$3.hasNextHandle(), 0), null);
			} catch (final LinkageError fault) {
				s = Linkage.keep(3, null, fault);
			}
		}
		try {
			// The boolean cast gives invokeExact the exact type (TreeMultiset$3)boolean that the
			// site has.
			return (boolean)((CallSite)s.get())
				.getTarget()
				.invokeExact(instance);
		} catch (final Throwable x) {
			throw Linkage.<RuntimeException> pass(x);
		}
	}
	private static MethodType hasNextSiteType() {
		return MethodType.methodType(boolean.class, new Class<?>[] {TreeMultiset$3.class});
	}
	private static MethodHandle hasNextHandle() {
		Linkage s = Linkage.cells.get(4);
		if (s == null) {
			try {
				s = Linkage.keep(4, MethodHandles.lookup().findSpecial(TreeMultiset$3.class, "$$robo$$android_media_internal_guava_common_collect_TreeMultiset_3$hasNext", TreeMultiset$3.hasNextHandleType(), TreeMultiset$3.class), null);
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
	private static Multiset.Entry invokeNext(TreeMultiset$3 instance) {
		Linkage s = Linkage.cells.get(5);
		if (s == null) {
			try {
				s = Linkage.keep(5, Linkage.site(TreeMultiset$3.bootstrapHandle(), MethodHandles.lookup(), "next", TreeMultiset$3.nextSiteType(), TreeMultiset$3.nextHandle(), 0), null);
			} catch (final LinkageError fault) {
				s = Linkage.keep(5, null, fault);
			}
		}
		try {
			// The cast makes the call's type (TreeMultiset$3)Multiset.Entry, which must match
			// exactly.
			return (Multiset.Entry)((CallSite)s.get())
				.getTarget()
				.invokeExact(instance);
		} catch (final Throwable x) {
			throw Linkage.<RuntimeException> pass(x);
		}
	}
	private static MethodType nextSiteType() {
		return MethodType.methodType(Multiset.Entry.class, new Class<?>[] {TreeMultiset$3.class});
	}
	private static MethodHandle nextHandle() {
		Linkage s = Linkage.cells.get(6);
		if (s == null) {
			try {
				s = Linkage.keep(6, MethodHandles.lookup().findSpecial(TreeMultiset$3.class, "$$robo$$android_media_internal_guava_common_collect_TreeMultiset_3$next", TreeMultiset$3.nextHandleType(), TreeMultiset$3.class), null);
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
	private static void invokeRemove(TreeMultiset$3 instance) {
		Linkage s = Linkage.cells.get(7);
		if (s == null) {
			try {
				s = Linkage.keep(7, Linkage.site(TreeMultiset$3.bootstrapHandle(), MethodHandles.lookup(), "remove", TreeMultiset$3.removeSiteType(), TreeMultiset$3.removeHandle(), 0), null);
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
		return MethodType.methodType(void.class, new Class<?>[] {TreeMultiset$3.class});
	}
	private static MethodHandle removeHandle() {
		Linkage s = Linkage.cells.get(8);
		if (s == null) {
			try {
				s = Linkage.keep(8, MethodHandles.lookup().findSpecial(TreeMultiset$3.class, "$$robo$$android_media_internal_guava_common_collect_TreeMultiset_3$remove", TreeMultiset$3.removeHandleType(), TreeMultiset$3.class), null);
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
	private static Object invokeInit(TreeMultiset$3 instance) {
		// Slot 9 links through bootstrapInit from slot 10, with only a lookup, the name and the
		// type (TreeMultiset$3)Object.
		Linkage s = Linkage.cells.get(9);
		if (s == null) {
			try {
				s = Linkage.keep(9, Linkage.site(TreeMultiset$3.initBootstrapHandle(), MethodHandles.lookup(), "initializing", TreeMultiset$3.initSiteType()), null);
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
				s = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", TreeMultiset$3.initBootstrapType()), null);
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
		return MethodType.methodType(Object.class, new Class<?>[] {TreeMultiset$3.class});
	}

	/** Holds, per slot, a linked call site or method handle, or the error that linking raised. */
	private static final class Linkage {
		/**
		 * Eleven slots, 0 through 10, each written once and kept for the life of the class.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);
		final Object value;
		final LinkageError error;
		Linkage(final Object value, final LinkageError error) {
			this.value = value;
			this.error = error;
		}
		static Linkage keep(final int slot, final Object value, final LinkageError error) {
			// compareAndSet from null keeps the first stored Linkage; a thread that loses the race
			// gets the stored winner back.
			cells.compareAndSet(slot, null, new Linkage(value, error));
			return cells.get(slot);
		}
		Object get() {
			if (error != null) {
				// A cached error is thrown again on each access, so a failed link never silently
				// succeeds later.
				throw error;
			}
			return value;
		}
		static Object site(final MethodHandle delegate, final Object... args) {
			try {
				final Object result = delegate.invokeWithArguments(args);
				if (result instanceof CallSite == false) throw new ClassCastException();
				// Example: for next, args[2] is (TreeMultiset$3)Multiset.Entry, and a site whose
				// target has any other type is rejected with WrongMethodTypeException.
				if (((CallSite)result).getTarget().type().equals(args[2]) == false) throw new WrongMethodTypeException();
				return result;
			} catch (final Error x) {
				// Errors propagate as they are. Any other throwable, including the two check
				// exceptions above, becomes a BootstrapMethodError.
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
			// Example: a NoSuchFieldException with no cause becomes a NoSuchFieldError with the
			// same message, caused by that exception. Any other non-matching type becomes an
			// IncompatibleClassChangeError.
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
			// The cast is erased, so the Throwable leaves this method unchanged, whatever its real
			// type.
			throw (T)x;
		}
	}
}
