/*
 * Wraps a backing list as an AbstractListWrapper whose constructor body and listIterator(int) run
 * through call sites linked by Robolectric's InvokeDynamicSupport. Each dispatcher reads its slot
 * in Linkage.cells and, on first use, builds and stores the site or handle there before invoking
 * the site's target. The private $$robo$$ methods hold the real bodies and are handed to the
 * bootstrap as findSpecial handles. $$robo$init fills __robo_data__ before the constructor site
 * runs.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Lists$2 extends Lists.AbstractListWrapper implements ShadowedObject {
	/**
	 * Holds the object returned by the "initializing" call site; it is null until $$robo$init
	 * runs.
	 */
	public transient java.lang.Object __robo_data__;
	private static long serialVersionUID = 0; 
	/* constructor */ private void $$robo$$android_media_internal_guava_common_collect_Lists_2$__constructor__(List backingList) {}
	/**
	 * Real listIterator body: it forwards to backingList.listIterator(index), so that list decides
	 * which indexes are accepted and what iterator comes back.
	 */
	private final ListIterator $$robo$$android_media_internal_guava_common_collect_Lists_2$listIterator(int index) { return backingList.listIterator(index);}
	private void __constructor__(List backingList) {
		$$robo$$android_media_internal_guava_common_collect_Lists_2$__constructor__(backingList);
	}
	/**
	 * Order matters: the superclass stores the list, __robo_data__ is filled, then the constructor
	 * call site receives the same list.
	 */
	Lists$2(List backingList) { super(backingList); $$robo$init(); invokeConstructor(Lists$2.this, backingList);}
	@java.lang.Override
	public java.util.ListIterator listIterator(int index) { return invokeListIterator(Lists$2.this, index);}
	/**
	 * Runs the superclass no-argument constructor implicitly and only sets __robo_data__; no
	 * constructor call site runs and no list is supplied.
	 */
	public  Lists$2() { $$robo$init(); }
	@java.lang.Override
	protected void $$robo$init() {
		// Only a null field triggers the call, so repeat calls leave the first value in place.
		if (__robo_data__ == null) __robo_data__ = invokeInitializing(Lists$2.this);
	}
	@java.lang.Override
	public java.lang.Object $$robo$getData() {
		return __robo_data__;
	}
	/**
	 * Cell 0 stores the linked constructor site, or the LinkageError from linking it; a stored
	 * error is rethrown on every later construction instead of linking again.
	 */
	private static void invokeConstructor(Lists$2 $this, List backingList) {
		Linkage linkage_1 = Linkage.cells.get(0);
		if (linkage_1 == null) {
			try { linkage_1 = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null); } catch (LinkageError caught) { linkage_1 = Linkage.keep(0, null, caught); }
		}
		// The exact type (Lists$2, List)void must match for invokeExact; any Throwable from the
		// target reaches the caller unchanged through Linkage.pass.
		try { ((CallSite) linkage_1.get()).getTarget().invokeExact($this, backingList); } catch (Throwable $throwable) { throw Linkage.pass($throwable); }
	}
	/**
	 * Cell 1 keeps the bootstrap handle that both the constructor and listIterator sites use, or
	 * the LinkageError made from a failed lookup.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage linkage_2 = Linkage.cells.get(1);
		if (linkage_2 == null) {
			try { linkage_2 = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null); } catch (java.lang.ReflectiveOperationException caught) { linkage_2 = Linkage.keep(1, null, Linkage.failure(caught)); } catch (LinkageError caught) { linkage_2 = Linkage.keep(1, null, caught); }
		}
		return (MethodHandle) linkage_2.get();
	}
	private static MethodType bootstrapType() {
		// The five parameters line up with the arguments given to Linkage.site: lookup, name,
		// type, body handle and int.
		Class<?>[] types_3 = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
		return MethodType.methodType(CallSite.class, types_3);
	}
	private static MethodType constructorType() {
		// The target takes the receiver as its first argument, ahead of the list.
		Class<?>[] types_4 = {Lists$2.class, List.class};
		return MethodType.methodType(void.class, types_4);
	}
	private static MethodHandle constructorHandle() {
		Linkage linkage_5 = Linkage.cells.get(2);
		if (linkage_5 == null) {
			// The handle binds the private constructor body of Lists$2 without virtual dispatch,
			// with the receiver added in front of constructorImplType.
			try { linkage_5 = Linkage.keep(2, MethodHandles.lookup().findSpecial(Lists$2.class, "$$robo$$android_media_internal_guava_common_collect_Lists_2$__constructor__", constructorImplType(), Lists$2.class), null); } catch (java.lang.ReflectiveOperationException caught) { linkage_5 = Linkage.keep(2, null, Linkage.failure(caught)); } catch (LinkageError caught) { linkage_5 = Linkage.keep(2, null, caught); }
		}
		return (MethodHandle) linkage_5.get();
	}
	private static MethodType constructorImplType() {
		Class<?>[] types_6 = {List.class};
		return MethodType.methodType(void.class, types_6);
	}
	/**
	 * Cells 3 and 4 hold the site and the body handle; for example listIterator(0) becomes
	 * invokeExact($this, 0), and the result is cast to ListIterator.
	 */
	private static java.util.ListIterator invokeListIterator(Lists$2 $this, int index) {
		Linkage linkage_7 = Linkage.cells.get(3);
		if (linkage_7 == null) {
			try { linkage_7 = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "listIterator", listIteratorType(), listIteratorHandle(), 0), null); } catch (LinkageError caught) { linkage_7 = Linkage.keep(3, null, caught); }
		}
		try { return (java.util.ListIterator) ((CallSite) linkage_7.get()).getTarget().invokeExact($this, index); } catch (Throwable $throwable) { throw Linkage.pass($throwable); }
	}
	private static MethodType listIteratorType() {
		Class<?>[] types_8 = {Lists$2.class, int.class};
		return MethodType.methodType(java.util.ListIterator.class, types_8);
	}
	private static MethodHandle listIteratorHandle() {
		Linkage linkage_9 = Linkage.cells.get(4);
		if (linkage_9 == null) {
			try { linkage_9 = Linkage.keep(4, MethodHandles.lookup().findSpecial(Lists$2.class, "$$robo$$android_media_internal_guava_common_collect_Lists_2$listIterator", listIteratorImplType(), Lists$2.class), null); } catch (java.lang.ReflectiveOperationException caught) { linkage_9 = Linkage.keep(4, null, Linkage.failure(caught)); } catch (LinkageError caught) { linkage_9 = Linkage.keep(4, null, caught); }
		}
		return (MethodHandle) linkage_9.get();
	}
	private static MethodType listIteratorImplType() {
		Class<?>[] types_10 = {int.class};
		return MethodType.methodType(java.util.ListIterator.class, types_10);
	}
	/**
	 * Cell 5 caches the site built by bootstrapInit from the lookup, the name "initializing" and
	 * the type (Lists$2)Object, with no body handle.
	 */
	private static java.lang.Object invokeInitializing(Lists$2 $this) {
		Linkage linkage_11 = Linkage.cells.get(5);
		if (linkage_11 == null) {
			try { linkage_11 = Linkage.keep(5, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()), null); } catch (LinkageError caught) { linkage_11 = Linkage.keep(5, null, caught); }
		}
		try { return (java.lang.Object) ((CallSite) linkage_11.get()).getTarget().invokeExact($this); } catch (Throwable $throwable) { throw Linkage.pass($throwable); }
	}
	private static MethodHandle bootstrapInitHandle() {
		Linkage linkage_12 = Linkage.cells.get(6);
		if (linkage_12 == null) {
			try { linkage_12 = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null); } catch (java.lang.ReflectiveOperationException caught) { linkage_12 = Linkage.keep(6, null, Linkage.failure(caught)); } catch (LinkageError caught) { linkage_12 = Linkage.keep(6, null, caught); }
		}
		return (MethodHandle) linkage_12.get();
	}
	private static MethodType bootstrapInitType() {
		Class<?>[] types_13 = {MethodHandles.Lookup.class, String.class, MethodType.class};
		return MethodType.methodType(CallSite.class, types_13);
	}
	private static MethodType initializingType() {
		Class<?>[] types_14 = {Lists$2.class};
		return MethodType.methodType(java.lang.Object.class, types_14);
	}
	/**
	 * Cache with seven slots, 0 to 6, each written at most once: keep stores only into an empty
	 * slot, then returns whichever entry the slot now holds.
	 */
	private static final class Linkage {
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
		final Object value;
		final LinkageError error;
		Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }
		static Linkage keep(int cell, Object value, LinkageError error) {
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}
		/**
		 * A stored error is thrown again each time, so linking is never retried.
		 */
		Object get() {
			if (error != null) throw error;
			return value;
		}
		/**
		 * The bootstrap's result must be a CallSite whose target type equals args[2]. A non-Error
		 * failure becomes BootstrapMethodError, while Errors propagate as thrown.
		 */
		static Object site(MethodHandle bootstrap, Object... args) {
			try {
				Object $site = bootstrap.invokeWithArguments(args);
				if (!($site instanceof CallSite)) throw new ClassCastException();
				boolean same = ((CallSite) $site).getTarget().type().equals(args[2]);
				if (!same) throw new WrongMethodTypeException();
				return $site;
			} catch (Error error) {
				throw error;
			} catch (Throwable $cause) {
				throw new BootstrapMethodError($cause);
			}
		}
		/**
		 * Rejects bootstraps with fewer than two parameters or without Lookup first, then casts
		 * the bootstrap's result to the class in args[2] through an identity handle.
		 */
		static Object constant(MethodHandle bootstrap, Object... args) {
			try {
				MethodType $type = bootstrap.type();
				if ($type.parameterCount() < 2) throw new BootstrapMethodError();
				if ($type.parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
				return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
			} catch (Error error) {
				throw error;
			} catch (Throwable $cause) {
				throw new BootstrapMethodError($cause);
			}
		}
		/**
		 * Reuses a LinkageError cause as is; otherwise it picks the error subtype from the
		 * exception class, defaulting to IncompatibleClassChangeError, and attaches the cause.
		 */
		static LinkageError failure(java.lang.ReflectiveOperationException exception) {
			if (exception.getCause() instanceof LinkageError) return (LinkageError) exception.getCause();
			LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
			if (exception instanceof java.lang.IllegalAccessException) error = new IllegalAccessError(exception.getMessage());
			if (exception instanceof java.lang.NoSuchMethodException) error = new NoSuchMethodError(exception.getMessage());
			if (exception instanceof java.lang.NoSuchFieldException) error = new NoSuchFieldError(exception.getMessage());
			error.initCause(exception.getCause() == null ? exception : exception.getCause());
			return error;
		}
		/**
		 * Throws the given Throwable as the inferred type T, so checked exceptions pass without a
		 * throws clause at the callers.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T { throw (T) throwable; }
	}
}
