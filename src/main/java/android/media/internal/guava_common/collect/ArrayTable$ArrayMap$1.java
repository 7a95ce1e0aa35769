/*
 * Exposes one position of an ArrayTable.ArrayMap as a map entry. It keeps only arrayMap and index,
 * so getKey, getValue and setValue read or write arrayMap at that index on every call; the entry
 * follows later changes to the map, and setValue writes into it. Each public accessor goes through
 * its own call site, which InvokeDynamicSupport.bootstrap builds from a handle to the matching
 * private method, and that site's target decides what runs. Call sites, handles and linking errors
 * are resolved lazily and cached in the eleven slots of Linkage.cells, which all instances share.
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

public class ArrayTable$ArrayMap$1 extends AbstractMapEntry implements ShadowedObject {

	/**
	 * Empty; serves only as the target handle for the constructor call site, which runs after both
	 * fields are set.
	 */
	private void $$robo$$android_media_internal_guava_common_collect_ArrayTable_ArrayMap_1$__constructor__(ArrayTable.ArrayMap arrayMap, int index) {
	}

	private final Object $$robo$$android_media_internal_guava_common_collect_ArrayTable_ArrayMap_1$getKey() {
		// Makes no range check here, so an out-of-range index fails, if at all, inside
		// ArrayMap.getKey.
		return arrayMap.getKey(index);
	}

	@ParametricNullness
	private final Object $$robo$$android_media_internal_guava_common_collect_ArrayTable_ArrayMap_1$getValue() {
		return arrayMap.getValue(index);
	}

	@ParametricNullness
	private final Object $$robo$$android_media_internal_guava_common_collect_ArrayTable_ArrayMap_1$setValue(@ParametricNullness Object value) {
		// Writes through to the backing map at index and returns whatever ArrayMap.setValue
		// returns.
		return arrayMap.setValue(index, value);
	}


	public transient Object __robo_data__;

	/**
	 * Position within arrayMap, fixed at construction and used by all three accessors.
	 */
	int index;

	ArrayTable.ArrayMap arrayMap;

	private void __constructor__(ArrayTable.ArrayMap arrayMap, int index) {
		$$robo$$android_media_internal_guava_common_collect_ArrayTable_ArrayMap_1$__constructor__(arrayMap, index);
	}

	ArrayTable$ArrayMap$1(ArrayTable.ArrayMap arrayMap, int index) {
		super();
		// Both fields are assigned before $$robo$init and the constructor call site run, so
		// neither call site's target sees them unset.
		this.arrayMap = arrayMap;
		this.index = index;
		$$robo$init();
		constructorSite(this, arrayMap, index);
	}

	@Override
	public Object getKey() {
		return getKeySite(this);
	}

	@ParametricNullness
	@Override
	public Object getValue() {
		return getValueSite(this);
	}

	@ParametricNullness
	@Override
	public Object setValue(Object value) {
		return setValueSite(this, value);
	}

	/**
	 * Leaves arrayMap null and index 0, and runs only the initializing call site.
	 */
	public ArrayTable$ArrayMap$1() {
		$$robo$init();
	}

	@Override
	protected void $$robo$init() {
		// Initialization runs once per instance; a null result from initSite leaves the field
		// null, so the next call tries again.
		if (__robo_data__ == null) {
			__robo_data__ = initSite(this);
		}
	}

	@Override
	public Object $$robo$getData() {
		return __robo_data__;
	}

	/**
	 * Links slot 0 on first use into a __constructor__ site of type (ArrayTable$ArrayMap$1,
	 * ArrayTable.ArrayMap, int)void, or caches the LinkageError so every later construction
	 * rethrows it; invokeExact then needs exactly these static argument types.
	 */
	private static void constructorSite(ArrayTable$ArrayMap$1 $this, ArrayTable.ArrayMap arrayMap, int index) {
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
			} catch (LinkageError failure) {
				linked = Linkage.keep(0, null, failure);
			}
		}
		try {
			((CallSite)linked.get()).getTarget().invokeExact($this, arrayMap, index);
		} catch (Throwable failure) {
			throw Linkage.pass(failure);
		}
	}

	private static MethodHandle bootstrapHandle() {
		// Slot 1 holds the bootstrap handle shared by the constructor, getKey, getValue and
		// setValue sites.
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
		Class<?>[] parameters = { ArrayTable$ArrayMap$1.class, ArrayTable.ArrayMap.class, int.class };
		return MethodType.methodType(void.class, parameters);
	}

	private static MethodHandle constructorHandle() {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				// findSpecial with this class as caller binds the private method without virtual
				// dispatch and prepends the receiver, so (ArrayTable.ArrayMap, int)void becomes
				// the (ArrayTable$ArrayMap$1, ArrayTable.ArrayMap, int)void type that
				// constructorType requests.
				linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(ArrayTable$ArrayMap$1.class, "$$robo$$android_media_internal_guava_common_collect_ArrayTable_ArrayMap_1$__constructor__", robolectricConstructorType(), ArrayTable$ArrayMap$1.class), null);
			} catch (ReflectiveOperationException failure) {
				linked = Linkage.keep(2, null, Linkage.failure(failure));
			} catch (LinkageError failure) {
				linked = Linkage.keep(2, null, failure);
			}
		}
		return (MethodHandle)linked.get();
	}

	private static MethodType robolectricConstructorType() {
		Class<?>[] parameters = { ArrayTable.ArrayMap.class, int.class };
		return MethodType.methodType(void.class, parameters);
	}

	private static Object getKeySite(ArrayTable$ArrayMap$1 $this) {
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				// The getKey and getValue sites both ask for (ArrayTable$ArrayMap$1)Object, which
				// is the private ()Object handle's type after findSpecial adds the receiver; any
				// other type would fail the check in Linkage.site.
				linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getKey", selfToObjectType(), getKeyHandle(), 0), null);
			} catch (LinkageError failure) {
				linked = Linkage.keep(3, null, failure);
			}
		}
		try {
			return (Object)((CallSite)linked.get()).getTarget().invokeExact($this);
		} catch (Throwable failure) {
			throw Linkage.pass(failure);
		}
	}

	private static MethodType selfToObjectType() {
		Class<?>[] parameters = { ArrayTable$ArrayMap$1.class };
		return MethodType.methodType(Object.class, parameters);
	}

	private static MethodHandle getKeyHandle() {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(ArrayTable$ArrayMap$1.class, "$$robo$$android_media_internal_guava_common_collect_ArrayTable_ArrayMap_1$getKey", noArgObjectType(), ArrayTable$ArrayMap$1.class), null);
			} catch (ReflectiveOperationException failure) {
				linked = Linkage.keep(4, null, Linkage.failure(failure));
			} catch (LinkageError failure) {
				linked = Linkage.keep(4, null, failure);
			}
		}
		return (MethodHandle)linked.get();
	}

	/**
	 * The type of the private getKey and getValue methods before the receiver is added.
	 */
	private static MethodType noArgObjectType() {
		Class<?>[] parameters = {};
		return MethodType.methodType(Object.class, parameters);
	}

	private static Object getValueSite(ArrayTable$ArrayMap$1 $this) {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getValue", selfToObjectType(), getValueHandle(), 0), null);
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

	private static MethodHandle getValueHandle() {
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
				linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(ArrayTable$ArrayMap$1.class, "$$robo$$android_media_internal_guava_common_collect_ArrayTable_ArrayMap_1$getValue", noArgObjectType(), ArrayTable$ArrayMap$1.class), null);
			} catch (ReflectiveOperationException failure) {
				linked = Linkage.keep(6, null, Linkage.failure(failure));
			} catch (LinkageError failure) {
				linked = Linkage.keep(6, null, failure);
			}
		}
		return (MethodHandle)linked.get();
	}

	private static Object setValueSite(ArrayTable$ArrayMap$1 $this, Object value) {
		Linkage linked = Linkage.cells.get(7);
		if (linked == null) {
			try {
				// Site type (ArrayTable$ArrayMap$1, Object)Object, matching the private
				// (Object)Object handle from slot 8 with its receiver prepended.
				linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "setValue", setValueSiteType(), setValueHandle(), 0), null);
			} catch (LinkageError failure) {
				linked = Linkage.keep(7, null, failure);
			}
		}
		try {
			return (Object)((CallSite)linked.get()).getTarget().invokeExact($this, value);
		} catch (Throwable failure) {
			throw Linkage.pass(failure);
		}
	}

	private static MethodType setValueSiteType() {
		Class<?>[] parameters = { ArrayTable$ArrayMap$1.class, Object.class };
		return MethodType.methodType(Object.class, parameters);
	}

	private static MethodHandle setValueHandle() {
		Linkage linked = Linkage.cells.get(8);
		if (linked == null) {
			try {
				linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(ArrayTable$ArrayMap$1.class, "$$robo$$android_media_internal_guava_common_collect_ArrayTable_ArrayMap_1$setValue", objectToObjectType(), ArrayTable$ArrayMap$1.class), null);
			} catch (ReflectiveOperationException failure) {
				linked = Linkage.keep(8, null, Linkage.failure(failure));
			} catch (LinkageError failure) {
				linked = Linkage.keep(8, null, failure);
			}
		}
		return (MethodHandle)linked.get();
	}

	private static MethodType objectToObjectType() {
		Class<?>[] parameters = { Object.class };
		return MethodType.methodType(Object.class, parameters);
	}

	private static Object initSite(ArrayTable$ArrayMap$1 $this) {
		Linkage linked = Linkage.cells.get(9);
		if (linked == null) {
			try {
				// Reuses selfToObjectType for the initializing site, linked through bootstrapInit
				// with no target handle.
				linked = Linkage.keep(9, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", selfToObjectType()), null);
			} catch (LinkageError failure) {
				linked = Linkage.keep(9, null, failure);
			}
		}
		try {
			return (Object)((CallSite)linked.get()).getTarget().invokeExact($this);
		} catch (Throwable failure) {
			throw Linkage.pass(failure);
		}
	}

	private static MethodHandle initBootstrapHandle() {
		Linkage linked = Linkage.cells.get(10);
		if (linked == null) {
			try {
				linked = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
			} catch (ReflectiveOperationException failure) {
				linked = Linkage.keep(10, null, Linkage.failure(failure));
			} catch (LinkageError failure) {
				linked = Linkage.keep(10, null, failure);
			}
		}
		return (MethodHandle)linked.get();
	}

	private static MethodType initBootstrapType() {
		Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class };
		return MethodType.methodType(CallSite.class, parameters);
	}

	// Caches each resolved call site or method handle, or the error from resolving it, per slot.
	private static final class Linkage {
		/**
		 * Slots: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3 and 4 getKey site
		 * and handle, 5 and 6 getValue site and handle, 7 and 8 setValue site and handle, 9
		 * initializing site, 10 bootstrapInit handle.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);
		final Object value;
		final LinkageError error;
		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}
		static Linkage keep(int index, Object value, LinkageError error) {
			// compareAndSet fills only an empty slot, so when threads race on a slot, the first
			// stored result wins and every racer returns that same one.
			cells.compareAndSet(index, null, new Linkage(value, error));
			return cells.get(index);
		}
		Object get() {
			// A cached failure is rethrown on every use, so a slot that failed to link never
			// retries.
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
				// parameters[0] is the lookup, parameters[1] the name and parameters[2] the
				// requested MethodType; for the setValue site, a target that is not
				// (ArrayTable$ArrayMap$1, Object)Object throws WrongMethodTypeException, which the
				// Throwable handler below wraps in BootstrapMethodError.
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
		 * Maps a reflective lookup failure to the matching LinkageError subtype, returning a
		 * LinkageError cause unchanged and otherwise falling back to IncompatibleClassChangeError;
		 * the original's cause, or the original itself, is attached.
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
		 * Rethrows any Throwable, checked ones included, through an unchecked generic cast, so
		 * callers need not declare or wrap it; the call never returns normally.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
			throw (T)failure;
		}
	}
}
