/*
 * Iterates over the values of an ArrayTable by position. get(index) goes through getSite, whose
 * call site InvokeDynamicSupport.bootstrap builds from a handle to the private method that returns
 * table.getValue(position), so the call site's target decides what actually runs. The constructor
 * stores the table, hands size to AbstractIndexedListIterator, fills __robo_data__ through the
 * initializing call site and then invokes the constructor call site. Each call site, method handle
 * or linking error is resolved lazily and cached in a numbered slot of Linkage.cells, which all
 * instances share.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ArrayTable$3 extends AbstractIndexedListIterator implements ShadowedObject {

	/**
	 * Does nothing; it serves only as the target handle for the constructor call site, and table
	 * is already assigned by the time that site runs.
	 */
	private void $$robo$$android_media_internal_guava_common_collect_ArrayTable_3$__constructor__(ArrayTable table, int size) {
	}

	@CheckForNull
	private final Object $$robo$$android_media_internal_guava_common_collect_ArrayTable_3$get(int position) {
		// Makes no range check of its own, so any bound on position comes from ArrayTable.getValue
		// and from the size given to the superclass.
		return table.getValue(position);
	}

	/**
	 * Per-instance data from the initializing call site; it stays null until $$robo$init stores a
	 * non-null result, and being transient it is left out of Java serialization.
	 */
	public transient Object __robo_data__;

	ArrayTable table;

	private void __constructor__(ArrayTable table, int size) {
		$$robo$$android_media_internal_guava_common_collect_ArrayTable_3$__constructor__(table, size);
	}

	ArrayTable$3(ArrayTable table, int size) {
		super(size);
		// Assigned before $$robo$init and constructorSite run, so neither call site's target can
		// see table unset.
		this.table = table;
		$$robo$init();
		constructorSite(this, table, size);
	}

	@CheckForNull
	@Override
	protected Object get(int index) {
		return getSite(this, index);
	}

	/**
	 * Leaves table null and runs only the initializing call site, never the constructor call site.
	 */
	public ArrayTable$3() {
		$$robo$init();
	}

	@Override
	protected void $$robo$init() {
		// The null test runs initialization once per instance; if initSite returns null, the next
		// call tries again.
		if (__robo_data__ == null) {
			__robo_data__ = initSite(this);
		}
	}

	@Override
	public Object $$robo$getData() {
		return __robo_data__;
	}

	/**
	 * Links slot 0 on first use into a site of type (ArrayTable$3, ArrayTable, int)void with flag
	 * 0, caching a LinkageError instead if linking fails, so every later construction rethrows
	 * that error without relinking; invokeExact then needs exactly these static argument types.
	 */
	private static void constructorSite(ArrayTable$3 $this, ArrayTable table, int size) {
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
			} catch (LinkageError failure) {
				linked = Linkage.keep(0, null, failure);
			}
		}
		try {
			((CallSite)linked.get()).getTarget().invokeExact($this, table, size);
		} catch (Throwable failure) {
			throw Linkage.pass(failure);
		}
	}

	private static MethodHandle bootstrapHandle() {
		// Slot 1 holds the bootstrap handle shared by the constructor and get sites.
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
			} catch (ReflectiveOperationException failure) {
				linked = Linkage.keep(1, null, Linkage.failure(failure));
			} catch (LinkageError failure) {
				linked = Linkage.keep(1, null, failure);
			}
		}
		return (MethodHandle)linked.get();
	}

	private static MethodType bootstrapType() {
		Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
		return MethodType.methodType(CallSite.class, parameters);
	}

	private static MethodType constructorType() {
		Class<?>[] parameters = { ArrayTable$3.class, ArrayTable.class, int.class };
		return MethodType.methodType(void.class, parameters);
	}

	private static MethodHandle constructorHandle() {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				// findSpecial with this class as caller binds the private method without virtual
				// dispatch and puts the receiver first, turning (ArrayTable, int)void into
				// (ArrayTable$3, ArrayTable, int)void, the type constructorType asks for.
				linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(ArrayTable$3.class, "$$robo$$android_media_internal_guava_common_collect_ArrayTable_3$__constructor__", robolectricConstructorType(), ArrayTable$3.class), null);
			} catch (ReflectiveOperationException failure) {
				linked = Linkage.keep(2, null, Linkage.failure(failure));
			} catch (LinkageError failure) {
				linked = Linkage.keep(2, null, failure);
			}
		}
		return (MethodHandle)linked.get();
	}

	private static MethodType robolectricConstructorType() {
		Class<?>[] parameters = { ArrayTable.class, int.class };
		return MethodType.methodType(void.class, parameters);
	}

	private static Object getSite(ArrayTable$3 $this, int position) {
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "get", getSiteType(), getHandle(), 0), null);
			} catch (LinkageError failure) {
				linked = Linkage.keep(3, null, failure);
			}
		}
		try {
			return (Object)((CallSite)linked.get()).getTarget().invokeExact($this, position);
		} catch (Throwable failure) {
			throw Linkage.pass(failure);
		}
	}

	private static MethodType getSiteType() {
		Class<?>[] parameters = { ArrayTable$3.class, int.class };
		return MethodType.methodType(Object.class, parameters);
	}

	private static MethodHandle getHandle() {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(ArrayTable$3.class, "$$robo$$android_media_internal_guava_common_collect_ArrayTable_3$get", getHandleType(), ArrayTable$3.class), null);
			} catch (ReflectiveOperationException failure) {
				linked = Linkage.keep(4, null, Linkage.failure(failure));
			} catch (LinkageError failure) {
				linked = Linkage.keep(4, null, failure);
			}
		}
		return (MethodHandle)linked.get();
	}

	private static MethodType getHandleType() {
		Class<?>[] parameters = { int.class };
		return MethodType.methodType(Object.class, parameters);
	}

	private static Object initSite(ArrayTable$3 $this) {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				// Unlike the other sites, this one is linked through bootstrapInit with only
				// lookup, name and type, and no target handle.
				linked = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
			} catch (LinkageError failure) {
				linked = Linkage.keep(5, null, failure);
			}
		}
		try {
			return (Object)((CallSite)linked.get()).getTarget().invokeExact($this);
		} catch (Throwable failure) {
			throw Linkage.pass(failure);
		}
	}

	private static MethodHandle initBootstrapHandle() {
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
				linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
			} catch (ReflectiveOperationException failure) {
				linked = Linkage.keep(6, null, Linkage.failure(failure));
			} catch (LinkageError failure) {
				linked = Linkage.keep(6, null, failure);
			}
		}
		return (MethodHandle)linked.get();
	}

	private static MethodType initBootstrapType() {
		Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class };
		return MethodType.methodType(CallSite.class, parameters);
	}

	private static MethodType initSiteType() {
		Class<?>[] parameters = { ArrayTable$3.class };
		return MethodType.methodType(Object.class, parameters);
	}

	// Caches each resolved call site or method handle, or the error from resolving it, per slot.
	private static final class Linkage {
		/**
		 * Slots: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3 get site, 4 get
		 * handle, 5 initializing site, 6 bootstrapInit handle.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
		final Object value;
		final LinkageError error;
		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}
		static Linkage keep(int index, Object value, LinkageError error) {
			// compareAndSet fills only an empty slot, so when two threads link the same slot at
			// once, the first stored result wins and both return it.
			cells.compareAndSet(index, null, new Linkage(value, error));
			return cells.get(index);
		}
		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}
		static Object site(MethodHandle bootstrap, Object... parameters) {
			try {
				Object callSite = bootstrap.invokeWithArguments(parameters);
				if (!(callSite instanceof CallSite)) {
					throw new ClassCastException();
				}
				// parameters[2] is the requested MethodType, after the lookup and the name; this
				// mismatch or a non-CallSite result throws a runtime exception that the Throwable
				// handler wraps in BootstrapMethodError, while Errors pass through unchanged.
				if (!((CallSite)callSite).getTarget().type().equals(parameters[2])) {
					throw new WrongMethodTypeException();
				}
				return callSite;
			} catch (Error failure) {
				throw failure;
			} catch (Throwable failure) {
				throw new BootstrapMethodError(failure);
			}
		}
		static Object constant(MethodHandle bootstrap, Object... parameters) {
			try {
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>)parameters[2]).invoke(bootstrap.invokeWithArguments(parameters));
			} catch (Error failure) {
				throw failure;
			} catch (Throwable failure) {
				throw new BootstrapMethodError(failure);
			}
		}
		/**
		 * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as is;
		 * otherwise IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
		 * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else gives
		 * IncompatibleClassChangeError, with the original's cause, or the original itself,
		 * attached.
		 */
		static LinkageError failure(ReflectiveOperationException failure) {
			if (failure.getCause() instanceof LinkageError) {
				return (LinkageError)failure.getCause();
			}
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
		 * Rethrows any Throwable, checked or not, unwrapped through an unchecked generic cast; it
		 * never returns, and the return type only lets callers write throw.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
			throw (T)failure;
		}
	}
}
