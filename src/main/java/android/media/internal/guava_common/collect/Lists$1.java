/*
 * Wraps a backing list as a random-access list. Its constructor body and listIterator(int) are not
 * called directly: each goes through a CallSite built by Robolectric's InvokeDynamicSupport
 * bootstrap methods. Each dispatcher reads its slot in Linkage.cells and, on first use, links and
 * stores a call site or method handle there. It then invokes the site's current target with the
 * receiver and arguments. The private $$robo$$ methods hold the real bodies and reach the
 * bootstrap as findSpecial handles. $$robo$init fills __robo_data__ before the constructor call
 * site runs.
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

public class Lists$1 extends Lists.RandomAccessListWrapper implements ShadowedObject {
	/**
	 * Per-instance value produced by the "initializing" call site; it stays null until $$robo$init
	 * runs, and $$robo$getData returns it unchanged.
	 */
	public transient java.lang.Object __robo_data__;
	private static long serialVersionUID = 0; 
	/* constructor */ private void $$robo$$android_media_internal_guava_common_collect_Lists_1$__constructor__(List backingList) {}
	/**
	 * Real listIterator body: it delegates to the backing list, so the valid index range and any
	 * IndexOutOfBoundsException come from that list's own listIterator(int).
	 */
	private final ListIterator $$robo$$android_media_internal_guava_common_collect_Lists_1$listIterator(int index) { return backingList.listIterator(index);}
	private void __constructor__(List backingList) {
		$$robo$$android_media_internal_guava_common_collect_Lists_1$__constructor__(backingList);
	}
	/**
	 * super stores backingList first, then $$robo$init sets __robo_data__, so the instance is
	 * initialized before the constructor call site runs with the same list.
	 */
	Lists$1(List backingList) { super(backingList); $$robo$init(); invokeConstructor(Lists$1.this, backingList);}
	@java.lang.Override
	public java.util.ListIterator listIterator(int index) { return invokeListIterator(Lists$1.this, index);}
	/**
	 * Implicitly calls the superclass's no-argument constructor and only sets __robo_data__; the
	 * constructor call site is never run, so no backing list is passed.
	 */
	public  Lists$1() { $$robo$init(); }
	@java.lang.Override
	protected void $$robo$init() {
		// The null check makes a repeated call keep the first value instead of fetching new data.
		if (__robo_data__ == null) __robo_data__ = invokeInitializing(Lists$1.this);
	}
	@java.lang.Override
	public java.lang.Object $$robo$getData() {
		return __robo_data__;
	}
	/**
	 * Cell 0 caches the constructor call site; the bootstrap receives the lookup, the name
	 * "__constructor__", the type (Lists$1, List)void, the handle to the real body and a trailing
	 * 0. A LinkageError during linking is cached too, so later calls rethrow it instead of
	 * retrying.
	 */
	private static void invokeConstructor(Lists$1 $this, List backingList) {
		Linkage linkage_1 = Linkage.cells.get(0);
		if (linkage_1 == null) {
			try { linkage_1 = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null); } catch (LinkageError caught) { linkage_1 = Linkage.keep(0, null, caught); }
		}
		// invokeExact requires the static argument types to match (Lists$1, List)void exactly;
		// Linkage.pass rethrows any Throwable, checked or not, without wrapping.
		try { ((CallSite) linkage_1.get()).getTarget().invokeExact($this, backingList); } catch (Throwable $throwable) { throw Linkage.pass($throwable); }
	}
	/**
	 * Cell 1 caches the handle to InvokeDynamicSupport.bootstrap, shared by the constructor and
	 * listIterator sites; a reflective failure is first turned into the matching LinkageError by
	 * Linkage.failure and then cached.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage linkage_2 = Linkage.cells.get(1);
		if (linkage_2 == null) {
			try { linkage_2 = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null); } catch (java.lang.ReflectiveOperationException caught) { linkage_2 = Linkage.keep(1, null, Linkage.failure(caught)); } catch (LinkageError caught) { linkage_2 = Linkage.keep(1, null, caught); }
		}
		return (MethodHandle) linkage_2.get();
	}
	private static MethodType bootstrapType() {
		// Parameter order (Lookup, String, MethodType, MethodHandle, int) matches the argument
		// order that the callers pass to Linkage.site.
		Class<?>[] types_3 = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
		return MethodType.methodType(CallSite.class, types_3);
	}
	private static MethodType constructorType() {
		// The receiver comes first because the call site target takes $this as an explicit
		// argument.
		Class<?>[] types_4 = {Lists$1.class, List.class};
		return MethodType.methodType(void.class, types_4);
	}
	private static MethodHandle constructorHandle() {
		Linkage linkage_5 = Linkage.cells.get(2);
		if (linkage_5 == null) {
			// findSpecial with Lists$1 as the special caller binds the private body without
			// virtual dispatch; the handle's type is constructorImplType with the receiver
			// prepended, (Lists$1, List)void.
			try { linkage_5 = Linkage.keep(2, MethodHandles.lookup().findSpecial(Lists$1.class, "$$robo$$android_media_internal_guava_common_collect_Lists_1$__constructor__", constructorImplType(), Lists$1.class), null); } catch (java.lang.ReflectiveOperationException caught) { linkage_5 = Linkage.keep(2, null, Linkage.failure(caught)); } catch (LinkageError caught) { linkage_5 = Linkage.keep(2, null, caught); }
		}
		return (MethodHandle) linkage_5.get();
	}
	private static MethodType constructorImplType() {
		Class<?>[] types_6 = {List.class};
		return MethodType.methodType(void.class, types_6);
	}
	/**
	 * Same lazy scheme as invokeConstructor, using cell 3 for the site and cell 4 for the body
	 * handle; for example listIterator(2) reaches invokeExact($this, 2) and the target's result is
	 * cast back to ListIterator.
	 */
	private static java.util.ListIterator invokeListIterator(Lists$1 $this, int index) {
		Linkage linkage_7 = Linkage.cells.get(3);
		if (linkage_7 == null) {
			try { linkage_7 = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "listIterator", listIteratorType(), listIteratorHandle(), 0), null); } catch (LinkageError caught) { linkage_7 = Linkage.keep(3, null, caught); }
		}
		try { return (java.util.ListIterator) ((CallSite) linkage_7.get()).getTarget().invokeExact($this, index); } catch (Throwable $throwable) { throw Linkage.pass($throwable); }
	}
	private static MethodType listIteratorType() {
		Class<?>[] types_8 = {Lists$1.class, int.class};
		return MethodType.methodType(java.util.ListIterator.class, types_8);
	}
	private static MethodHandle listIteratorHandle() {
		Linkage linkage_9 = Linkage.cells.get(4);
		if (linkage_9 == null) {
			try { linkage_9 = Linkage.keep(4, MethodHandles.lookup().findSpecial(Lists$1.class, "$$robo$$android_media_internal_guava_common_collect_Lists_1$listIterator", listIteratorImplType(), Lists$1.class), null); } catch (java.lang.ReflectiveOperationException caught) { linkage_9 = Linkage.keep(4, null, Linkage.failure(caught)); } catch (LinkageError caught) { linkage_9 = Linkage.keep(4, null, caught); }
		}
		return (MethodHandle) linkage_9.get();
	}
	private static MethodType listIteratorImplType() {
		Class<?>[] types_10 = {int.class};
		return MethodType.methodType(java.util.ListIterator.class, types_10);
	}
	/**
	 * Cell 5 holds the site for per-instance data; bootstrapInit receives only the lookup, the
	 * name "initializing" and the type (Lists$1)Object, with no body handle.
	 */
	private static java.lang.Object invokeInitializing(Lists$1 $this) {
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
		Class<?>[] types_14 = {Lists$1.class};
		return MethodType.methodType(java.lang.Object.class, types_14);
	}
	/**
	 * Seven-slot cache, indexed 0 to 6 as used above, holding call sites, handles or linkage
	 * errors. keep uses compareAndSet, so if threads race the first stored entry wins and each
	 * caller gets that same entry back.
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
		 * Rethrows the cached error on every call, so a failed link fails the same way each time.
		 */
		Object get() {
			if (error != null) throw error;
			return value;
		}
		/**
		 * args[2] is the MethodType the caller passed; the site's target must have exactly that
		 * type. A mismatch or a non-CallSite result is wrapped in BootstrapMethodError, while any
		 * Error from the bootstrap passes through unwrapped.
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
		 * Requires a bootstrap with at least two parameters and Lookup first, then passes its
		 * result through an identity handle for class args[2], which casts the value or fails.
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
		 * A LinkageError cause is returned as is; otherwise IllegalAccessException maps to
		 * IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
		 * NoSuchFieldError, and anything else to IncompatibleClassChangeError, each carrying the
		 * cause or the exception itself.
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
		 * The unchecked cast to the inferred T lets a checked Throwable escape undeclared; the
		 * RuntimeException return type only lets callers write throw pass(...).
		 */
		static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T { throw (T) throwable; }
	}
}
