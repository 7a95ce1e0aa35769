/*
 * Implements IccSmsInterfaceManager.PhoneFactoryProxy for an IccSmsInterfaceManager, where each
 * proxy method ends in a private method that asks PhoneFactory for one phone by index, the default
 * phone or all phones. Calls do not reach those private methods directly. Each public method and
 * the one-argument constructor goes through a CallSite built by Robolectric's InvokeDynamicSupport
 * bootstrap, which is handed a handle to the private method, and the site's target decides what
 * runs. Sites and handles are linked lazily and kept in the shared static Linkage.cells array, one
 * fixed slot each, so later calls reuse them.
 */
package com.android.internal.telephony;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class IccSmsInterfaceManager$2 implements IccSmsInterfaceManager.PhoneFactoryProxy, ShadowedObject {
	/**
	 * Per-object data from the initializing call site, set by $$robo$init and returned by
	 * $$robo$getData for ShadowedObject.
	 */
	public transient Object __robo_data__;

	/**
	 * The body is empty, so when the constructor site targets this method, construction adds
	 * nothing beyond what the Java constructor already did.
	 */
	private void $$robo$$com_android_internal_telephony_IccSmsInterfaceManager_2$__constructor__(IccSmsInterfaceManager manager) {
	}

	/**
	 * There is no range check here; the index goes unchanged to PhoneFactory.getPhone.
	 */
	private final Phone $$robo$$com_android_internal_telephony_IccSmsInterfaceManager_2$getPhone(int index) {
		return PhoneFactory.getPhone(index);
	}

	private final Phone $$robo$$com_android_internal_telephony_IccSmsInterfaceManager_2$getDefaultPhone() {
		return PhoneFactory.getDefaultPhone();
	}

	private final Phone[] $$robo$$com_android_internal_telephony_IccSmsInterfaceManager_2$getPhones() {
		return PhoneFactory.getPhones();
	}

	private void __constructor__(IccSmsInterfaceManager manager) {
		this.$$robo$$com_android_internal_telephony_IccSmsInterfaceManager_2$__constructor__(manager);
	}

	/**
	 * The enclosing manager, set only by the one-argument constructor and left null by the
	 * no-argument one.
	 */
	IccSmsInterfaceManager outer;

	/**
	 * Order matters: outer is assigned first, then $$robo$init fills __robo_data__, so both exist
	 * before invokeConstructor dispatches through the constructor site with this and manager.
	 */
	IccSmsInterfaceManager$2(IccSmsInterfaceManager manager) {
		this.outer = manager;
		this.$$robo$init();
		invokeConstructor(this, manager);
	}

	@Override
	public Phone getPhone(int index) {
		// Delegates through the call site in cell 3; the site's target receives this and index,
		// and its Phone is returned as is.
		return invokeGetPhone(this, index);
	}

	@Override
	public Phone getDefaultPhone() {
		return invokeGetDefaultPhone(this);
	}

	@Override
	public Phone[] getPhones() {
		return invokeGetPhones(this);
	}

	/**
	 * Initializes the object's data but runs no constructor call site and leaves outer null.
	 */
	public IccSmsInterfaceManager$2() {
		this.$$robo$init();
	}

	protected void $$robo$init() {
		// The initializing site runs only while __robo_data__ is null, so once it holds a non-null
		// result, later calls keep that result.
		if(this.__robo_data__ == null) {
			this.__robo_data__ = invokeInitializing(this);
		}

	}

	public Object $$robo$getData() {
		return this.__robo_data__;
	}

	private static void invokeConstructor(IccSmsInterfaceManager$2 self, IccSmsInterfaceManager manager) {
		// Cell 0 holds the constructor site, bootstrapped with the name __constructor__, the type
		// (IccSmsInterfaceManager$2, IccSmsInterfaceManager)void and the handle from cell 2. A
		// LinkageError is stored in the cell instead, so every later construction rethrows it
		// without relinking.
		Linkage linked = Linkage.cells.get(0);
		if(linked == null) {
			try {
				linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}

		// invokeExact needs exactly the type that Linkage.site already checked against the site's
		// target, and any throwable from the target is rethrown unwrapped by Linkage.pass.
		try {
			((CallSite)linked.get()).getTarget().invokeExact(self, manager);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle bootstrapHandle() {
		// Cell 1 caches the handle to InvokeDynamicSupport.bootstrap, which the constructor site
		// and the three phone sites share; a lookup failure is turned into a LinkageError by
		// Linkage.failure and cached just like a success.
		Linkage linked = Linkage.cells.get(1);
		if(linked == null) {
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
		// Matches the order in which Linkage.site passes arguments to bootstrap: lookup, name,
		// site type, target handle and an int, which every caller here sets to 0.
		return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
	}

	private static MethodType constructorType() {
		return MethodType.methodType(Void.TYPE, new Class[]{IccSmsInterfaceManager$2.class, IccSmsInterfaceManager.class});
	}

	private static MethodHandle constructorHandle() {
		Linkage linked = Linkage.cells.get(2);
		if(linked == null) {
			try {
				// findSpecial with this class as the special caller binds the private method
				// without virtual dispatch. The resulting handle takes the receiver as its first
				// parameter, giving (IccSmsInterfaceManager$2, IccSmsInterfaceManager)void.
				linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(IccSmsInterfaceManager$2.class, "$$robo$$com_android_internal_telephony_IccSmsInterfaceManager_2$__constructor__", constructorParamType(), IccSmsInterfaceManager$2.class), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(2, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}

		return (MethodHandle)linked.get();
	}

	private static MethodType constructorParamType() {
		return MethodType.methodType(Void.TYPE, new Class[]{IccSmsInterfaceManager.class});
	}

	private static Phone invokeGetPhone(IccSmsInterfaceManager$2 self, int index) {
		// Cells 3 and 4 hold the getPhone site and its target handle, linked the same way as in
		// invokeConstructor.
		Linkage linked = Linkage.cells.get(3);
		if(linked == null) {
			try {
				linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getPhone", getPhoneSiteType(), getPhoneHandle(), 0), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}

		try {
			// The (Phone) cast sets the symbolic return type for invokeExact; without it the call
			// would be typed as returning Object and fail the exact match.
			return (Phone)((CallSite)linked.get()).getTarget().invokeExact(self, index);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType getPhoneSiteType() {
		return MethodType.methodType(Phone.class, new Class[]{IccSmsInterfaceManager$2.class, Integer.TYPE});
	}

	private static MethodHandle getPhoneHandle() {
		Linkage linked = Linkage.cells.get(4);
		if(linked == null) {
			try {
				linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(IccSmsInterfaceManager$2.class, "$$robo$$com_android_internal_telephony_IccSmsInterfaceManager_2$getPhone", getPhoneType(), IccSmsInterfaceManager$2.class), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(4, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}

		return (MethodHandle)linked.get();
	}

	private static MethodType getPhoneType() {
		// This type has no receiver, as findSpecial expects; the handle it yields takes
		// IccSmsInterfaceManager$2 first, which matches getPhoneSiteType.
		return MethodType.methodType(Phone.class, new Class[]{Integer.TYPE});
	}

	private static Phone invokeGetDefaultPhone(IccSmsInterfaceManager$2 self) {
		// Cells 5 and 6 hold the getDefaultPhone site and its target handle.
		Linkage linked = Linkage.cells.get(5);
		if(linked == null) {
			try {
				linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getDefaultPhone", getDefaultPhoneSiteType(), getDefaultPhoneHandle(), 0), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}

		try {
			return (Phone)((CallSite)linked.get()).getTarget().invokeExact(self);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType getDefaultPhoneSiteType() {
		return MethodType.methodType(Phone.class, new Class[]{IccSmsInterfaceManager$2.class});
	}

	private static MethodHandle getDefaultPhoneHandle() {
		Linkage linked = Linkage.cells.get(6);
		if(linked == null) {
			try {
				linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(IccSmsInterfaceManager$2.class, "$$robo$$com_android_internal_telephony_IccSmsInterfaceManager_2$getDefaultPhone", getDefaultPhoneType(), IccSmsInterfaceManager$2.class), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(6, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(6, null, error);
			}
		}

		return (MethodHandle)linked.get();
	}

	private static MethodType getDefaultPhoneType() {
		return MethodType.methodType(Phone.class, new Class[0]);
	}

	private static Phone[] invokeGetPhones(IccSmsInterfaceManager$2 self) {
		// Cells 7 and 8 hold the getPhones site and its target handle.
		Linkage linked = Linkage.cells.get(7);
		if(linked == null) {
			try {
				linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getPhones", getPhonesSiteType(), getPhonesHandle(), 0), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(7, null, error);
			}
		}

		try {
			return (Phone[])((CallSite)linked.get()).getTarget().invokeExact(self);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType getPhonesSiteType() {
		return MethodType.methodType(Phone[].class, new Class[]{IccSmsInterfaceManager$2.class});
	}

	private static MethodHandle getPhonesHandle() {
		Linkage linked = Linkage.cells.get(8);
		if(linked == null) {
			try {
				linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(IccSmsInterfaceManager$2.class, "$$robo$$com_android_internal_telephony_IccSmsInterfaceManager_2$getPhones", getPhonesType(), IccSmsInterfaceManager$2.class), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(8, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(8, null, error);
			}
		}

		return (MethodHandle)linked.get();
	}

	private static MethodType getPhonesType() {
		return MethodType.methodType(Phone[].class, new Class[0]);
	}

	private static Object invokeInitializing(IccSmsInterfaceManager$2 self) {
		// Cell 9 holds the initializing site, bootstrapped by bootstrapInit from lookup, name and
		// type alone, with no target handle; its result becomes __robo_data__.
		Linkage linked = Linkage.cells.get(9);
		if(linked == null) {
			try {
				linked = Linkage.keep(9, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(9, null, error);
			}
		}

		try {
			return (Object)((CallSite)linked.get()).getTarget().invokeExact(self);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle bootstrapInitHandle() {
		Linkage linked = Linkage.cells.get(10);
		if(linked == null) {
			try {
				linked = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(10, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(10, null, error);
			}
		}

		return (MethodHandle)linked.get();
	}

	private static MethodType bootstrapInitType() {
		return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
	}

	private static MethodType initializingSiteType() {
		return MethodType.methodType(Object.class, new Class[]{IccSmsInterfaceManager$2.class});
	}

	// Lazily linked call sites and handles, one cell each; a linkage failure is kept and rethrown on every use.
	private static final class Linkage {
		/**
		 * One slot for each cell index from 0 to 10 used above; atomic slots let concurrent first
		 * calls race to fill a slot while only one result is kept.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static Linkage keep(int cell, Object value, LinkageError error) {
			// compareAndSet stores only into an empty slot, so when two threads link the same
			// cell, the later result is dropped and both threads return what the slot holds.
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		Object get() {
			// A cached failure is thrown again on each use, so a cell that failed to link is never
			// retried.
			if(this.error != null) {
				throw this.error;
			} else {
				return this.value;
			}
		}

		/**
		 * The arguments start with lookup, name and expected type. For getPhone, the bootstrap
		 * must return a CallSite whose target type equals (IccSmsInterfaceManager$2, int)Phone, or
		 * a WrongMethodTypeException follows. Errors pass through unchanged, while other
		 * throwables are wrapped in BootstrapMethodError.
		 */
		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if(!(made instanceof CallSite)) {
					throw new ClassCastException();
				} else if(!((CallSite)made).getTarget().type().equals(arguments[2])) {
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

		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				// The bootstrap must take at least two parameters with a Lookup first; its result
				// is passed through identity for the class in arguments[2], which converts it to
				// that type.
				if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				} else {
					return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
				}
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static LinkageError failure(ReflectiveOperationException thrown) {
			// A cause that is already a LinkageError is returned itself. Otherwise, for example, a
			// NoSuchMethodException with no cause becomes a NoSuchMethodError with the same
			// message and the exception as its cause, and unmatched types become
			// IncompatibleClassChangeError.
			if(thrown.getCause() instanceof LinkageError) {
				return (LinkageError)thrown.getCause();
			} else {
				LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
				if(thrown instanceof IllegalAccessException) {
					error = new IllegalAccessError(thrown.getMessage());
				}

				if(thrown instanceof NoSuchMethodException) {
					error = new NoSuchMethodError(thrown.getMessage());
				}

				if(thrown instanceof NoSuchFieldException) {
					error = new NoSuchFieldError(thrown.getMessage());
				}

				error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
				return error;
			}
		}

		// Rethrows any throwable without the compiler requiring it to be declared.
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			// The cast to T is unchecked and erased, so the original throwable propagates; the
			// RuntimeException return type lets callers write throw Linkage.pass(...) with no
			// return after it.
			throw (T)thrown;
		}
	}
}
