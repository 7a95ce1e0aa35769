/*
 * Passes the outcome of a lock or unlock request, received through the ILockUnlockDeviceCallback
 * stub, to an OutcomeReceiver on the stored Executor: success as onResult(null), failure as
 * onError with an exception built from the error code. It matches DeviceLockManager$1 member for
 * member but has its own Linkage cache. The constructor and both public callbacks call static site
 * methods, which obtain a CallSite from InvokeDynamicSupport.bootstrap given the private $$robo$$
 * body's handle and invoke its target; per-object data comes from a bootstrapInit site. Linked
 * results and linking failures are cached per cell, the first store winning.
 */
package android.devicelock;

import android.os.OutcomeReceiver;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class DeviceLockManager$2 extends ILockUnlockDeviceCallback.Stub implements ShadowedObject {
	/**
	 * Holds what the initializing site returned; $$robo$init assigns it only while it is null, and
	 * transient keeps it out of Java serialization.
	 */
	public transient Object __robo_data__;

	/**
	 * Both private callback bodies hand their work to this executor, which then calls callback.
	 */
	Executor executor;
	OutcomeReceiver callback;
	DeviceLockManager manager;
	/**
	 * Empty default target for the constructor site; the fields are already assigned by the real
	 * constructor when this runs.
	 */
	private void $$robo$$android_devicelock_DeviceLockManager_2$__constructor__(DeviceLockManager manager, Executor executor, OutcomeReceiver receiver) {}
	/**
	 * Invoked through the site in cell 3; it queues onResult(null) on the executor and returns
	 * immediately, so the receiver runs on the executor's thread, not the caller's.
	 */
	private final void $$robo$$android_devicelock_DeviceLockManager_2$onDeviceLockedUnlocked() {
		executor.execute(() -> callback.onResult(null));
	}
	private final void $$robo$$android_devicelock_DeviceLockManager_2$onError(final int errorCode) {
		// The error is delivered on the executor, like the result, with the exception built
		// from the error code.
		executor.execute(() -> callback.onError(DeviceLockManager.getException(ILockUnlockDeviceCallback.class, errorCode)));
	}
	/**
	 * Runs the empty body directly, bypassing the site in cell 0.
	 */
	private void __constructor__(DeviceLockManager manager,Executor executor,OutcomeReceiver receiver) {
		$$robo$$android_devicelock_DeviceLockManager_2$__constructor__( manager, executor, receiver);
	}
	/**
	 * Order matters: fields are set before super(), and $$robo$init precedes siteConstructor, so
	 * the data field is filled before the constructor site runs.
	 */
	DeviceLockManager$2(DeviceLockManager manager,Executor executor,OutcomeReceiver receiver) {
		this.manager = manager;
		this.executor = executor;
		this.callback = receiver;
		super();
		$$robo$init();
		// invokeExact inside needs these static types to equal (DeviceLockManager$2,
		// DeviceLockManager, Executor, OutcomeReceiver)void.
		siteConstructor(this,manager,executor,receiver);
	}
	@Override()
	public void onDeviceLockedUnlocked() {
		// Goes through the site in cell 3 rather than the body.
		siteOnDeviceLockedUnlocked(this);
	}
	@Override()
	public void onError(int errorCode) {
		siteOnError(this,errorCode);
	}
	/**
	 * Fills only the per-object data; the three fields remain null.
	 */
	public DeviceLockManager$2() {
		$$robo$init();
	}

	protected void $$robo$init() {
		// A null from the initializing site leaves the field null, so the site is invoked again on
		// the next call.
		if (__robo_data__ == null) {
		__robo_data__ = siteInitializing(this);
		}
	}
	public Object $$robo$getData() {
		return __robo_data__;
	}

	/**
	 * On first use fills cell 0 from the bootstrap handle (cell 1) and the body handle (cell 2),
	 * then invokes the site's target. A LinkageError at any step, even one already stored in cell
	 * 1 or 2, lands in cell 0 and is rethrown on every later call.
	 */
	private static void siteConstructor(DeviceLockManager$2 self, DeviceLockManager manager, Executor executor, OutcomeReceiver receiver) {
		Linkage site = Linkage.cells.get(0);
		if (site == null) {
			try {
				MethodHandle bootstrap = bootstrapHandle();
				MethodHandles.Lookup caller = MethodHandles.lookup();
				MethodType type = constructorSiteType();
				MethodHandle handle = constructorHandle();
				// After the bootstrap come, in bootstrapType order, the lookup, the name, the
				// expected site type, the body handle and 0.
				Object value = Linkage.site(bootstrap, caller, "__constructor__", type, handle, 0);
				// A thread that loses the race gets the site another thread stored; its own site
				// is discarded.
				site = Linkage.keep(0, value, null);
			} catch (LinkageError thrown) {
				site = Linkage.keep(0, null, thrown);
			}
		}
		try {
			CallSite result = (CallSite) site.get();
			MethodHandle target = result.getTarget();
			// The site type was checked against constructorSiteType in Linkage.site, which this
			// exact call relies on.
			target.invokeExact(self, manager, executor, receiver);
		} catch (Throwable thrown) {
			// Anything the target throws leaves unchanged, even a checked exception; the throw
			// keyword is there only because pass never returns.
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Cell 1 holds InvokeDynamicSupport.bootstrap for all three method sites; a failed lookup is
	 * stored as a LinkageError.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage site = Linkage.cells.get(1);
		if (site == null) {
			try {
				MethodHandles.Lookup caller = MethodHandles.lookup();
				MethodType type = bootstrapType();
				Object value = caller.findStatic(InvokeDynamicSupport.class, "bootstrap", type);
				site = Linkage.keep(1, value, null);
			} catch (ReflectiveOperationException thrown) {
				site = Linkage.keep(1, null, Linkage.failure(thrown));
			} catch (LinkageError thrown) {
				site = Linkage.keep(1, null, thrown);
			}
		}
		return (MethodHandle) site.get();
	}
	/**
	 * Has to equal InvokeDynamicSupport.bootstrap's signature; otherwise findStatic's
	 * NoSuchMethodException becomes a stored NoSuchMethodError.
	 */
	private static MethodType bootstrapType() {
		Class<?>[] parameters = new Class[]{
			MethodHandles.Lookup.class,
			String.class,
			MethodType.class,
			MethodHandle.class,
			int.class
		};
		return MethodType.methodType(CallSite.class, parameters);
	}
	/**
	 * The first parameter is the receiver that findSpecial adds ahead of the body's parameters.
	 */
	private static MethodType constructorSiteType() {
		Class<?>[] parameters = new Class[]{
			DeviceLockManager$2.class,
			DeviceLockManager.class,
			Executor.class,
			OutcomeReceiver.class
		};
		return MethodType.methodType(void.class, parameters);
	}
	private static MethodHandle constructorHandle() {
		Linkage site = Linkage.cells.get(2);
		if (site == null) {
			try {
				MethodType type = constructorHandleType();
				MethodHandles.Lookup lookup = MethodHandles.lookup();
				// Binding with findSpecial and this class as special caller targets this very
				// private body and prepends the receiver, turning the three-parameter
				// constructorHandleType into the four-parameter site type.
				Object handle = lookup.findSpecial(DeviceLockManager$2.class, "$$robo$$android_devicelock_DeviceLockManager_2$__constructor__", type, DeviceLockManager$2.class);
				site = Linkage.keep(2, handle, null);
			} catch (ReflectiveOperationException thrown) {
				site = Linkage.keep(2, null, Linkage.failure(thrown));
			} catch (LinkageError thrown) {
				site = Linkage.keep(2, null, thrown);
			}
		}
		return (MethodHandle) site.get();
	}
	private static MethodType constructorHandleType() {
		Class<?>[] parameters = new Class[]{
			DeviceLockManager.class,
			Executor.class,
			OutcomeReceiver.class
		};
		return MethodType.methodType(void.class, parameters);
	}

	/**
	 * Follows siteConstructor's scheme with cells 3 (site) and 4 (body handle).
	 */
	private static void siteOnDeviceLockedUnlocked(DeviceLockManager$2 self) {
		Linkage site = Linkage.cells.get(3);
		if (site == null) {
			try {
				MethodHandle bootstrap = bootstrapHandle();
				MethodHandles.Lookup caller = MethodHandles.lookup();
				MethodType type = onDeviceLockedUnlockedSiteType();
				MethodHandle handle = onDeviceLockedUnlockedHandle();
				Object value = Linkage.site(bootstrap, caller, "onDeviceLockedUnlocked", type, handle, 0);
				site = Linkage.keep(3, value, null);
			} catch (LinkageError thrown) {
				site = Linkage.keep(3, null, thrown);
			}
		}
		try {
			CallSite result = (CallSite) site.get();
			MethodHandle target = result.getTarget();
			target.invokeExact(self);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType onDeviceLockedUnlockedSiteType() {
		Class<?>[] parameters = new Class[]{DeviceLockManager$2.class};
		return MethodType.methodType(void.class, parameters);
	}
	private static MethodHandle onDeviceLockedUnlockedHandle() {
		Linkage site = Linkage.cells.get(4);
		if (site == null) {
			try {
				MethodType type = onDeviceLockedUnlockedHandleType();
				MethodHandles.Lookup lookup = MethodHandles.lookup();
				Object handle = lookup.findSpecial(DeviceLockManager$2.class, "$$robo$$android_devicelock_DeviceLockManager_2$onDeviceLockedUnlocked", type, DeviceLockManager$2.class);
				site = Linkage.keep(4, handle, null);
			} catch (ReflectiveOperationException thrown) {
				site = Linkage.keep(4, null, Linkage.failure(thrown));
			} catch (LinkageError thrown) {
				site = Linkage.keep(4, null, thrown);
			}
		}
		return (MethodHandle) site.get();
	}
	private static MethodType onDeviceLockedUnlockedHandleType() {
		Class<?>[] parameters = new Class[]{};
		return MethodType.methodType(void.class, parameters);
	}

	/**
	 * Cells 5 and 6. Example: the (int)void body becomes (DeviceLockManager$2, int)void once
	 * findSpecial adds the receiver, matching onErrorSiteType; any other target type is rejected
	 * in Linkage.site and the BootstrapMethodError is kept in cell 5.
	 */
	private static void siteOnError(DeviceLockManager$2 self, int errorCode) {
		Linkage site = Linkage.cells.get(5);
		if (site == null) {
			try {
				MethodHandle bootstrap = bootstrapHandle();
				MethodHandles.Lookup caller = MethodHandles.lookup();
				MethodType type = onErrorSiteType();
				MethodHandle handle = onErrorHandle();
				Object value = Linkage.site(bootstrap, caller, "onError", type, handle, 0);
				site = Linkage.keep(5, value, null);
			} catch (LinkageError thrown) {
				site = Linkage.keep(5, null, thrown);
			}
		}
		try {
			CallSite result = (CallSite) site.get();
			MethodHandle target = result.getTarget();
			target.invokeExact(self, errorCode);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType onErrorSiteType() {
		Class<?>[] parameters = new Class[]{
			DeviceLockManager$2.class,
			int.class
		};
		return MethodType.methodType(void.class, parameters);
	}
	private static MethodHandle onErrorHandle() {
		Linkage site = Linkage.cells.get(6);
		if (site == null) {
			try {
				MethodType type = onErrorHandleType();
				MethodHandles.Lookup lookup = MethodHandles.lookup();
				Object handle = lookup.findSpecial(DeviceLockManager$2.class, "$$robo$$android_devicelock_DeviceLockManager_2$onError", type, DeviceLockManager$2.class);
				site = Linkage.keep(6, handle, null);
			} catch (ReflectiveOperationException thrown) {
				site = Linkage.keep(6, null, Linkage.failure(thrown));
			} catch (LinkageError thrown) {
				site = Linkage.keep(6, null, thrown);
			}
		}
		return (MethodHandle) site.get();
	}
	private static MethodType onErrorHandleType() {
		Class<?>[] parameters = new Class[]{int.class};
		return MethodType.methodType(void.class, parameters);
	}

	/**
	 * Builds the initializing site in cell 7 from bootstrapInit in cell 8, with no body handle,
	 * and returns the target's result for this object.
	 */
	private static Object siteInitializing(DeviceLockManager$2 self) {
		Linkage site = Linkage.cells.get(7);
		if (site == null) {
			try {
				MethodHandle bootstrap = bootstrapInitHandle();
				MethodHandles.Lookup caller = MethodHandles.lookup();
				MethodType type = initializingSiteType();
				Object value = Linkage.site(bootstrap, caller, "initializing", type);
				site = Linkage.keep(7, value, null);
			} catch (LinkageError thrown) {
				site = Linkage.keep(7, null, thrown);
			}
		}
		try {
			CallSite result = (CallSite) site.get();
			MethodHandle target = result.getTarget();
			return (Object) target.invokeExact(self);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Looks up InvokeDynamicSupport.bootstrapInit once into cell 8, storing failures as
	 * bootstrapHandle does.
	 */
	private static MethodHandle bootstrapInitHandle() {
		Linkage site = Linkage.cells.get(8);
		if (site == null) {
			try {
				MethodHandles.Lookup caller = MethodHandles.lookup();
				MethodType type = bootstrapInitType();
				Object value = caller.findStatic(InvokeDynamicSupport.class, "bootstrapInit", type);
				site = Linkage.keep(8, value, null);
			} catch (ReflectiveOperationException thrown) {
				site = Linkage.keep(8, null, Linkage.failure(thrown));
			} catch (LinkageError thrown) {
				site = Linkage.keep(8, null, thrown);
			}
		}
		return (MethodHandle) site.get();
	}
	private static MethodType bootstrapInitType() {
		Class<?>[] parameters = new Class[]{
			MethodHandles.Lookup.class,
			String.class,
			MethodType.class
		};
		return MethodType.methodType(CallSite.class, parameters);
	}
	private static MethodType initializingSiteType() {
		Class<?>[] parameters = new Class[]{DeviceLockManager$2.class};
		return MethodType.methodType(Object.class, parameters);
	}

	/** Lazily resolved call sites and handles, one cell per link, with any linkage failure remembered. */
	private static final class Linkage {
		/**
		 * Cell map: 0 constructor site, 1 bootstrap, 2 constructor body, 3/4
		 * onDeviceLockedUnlocked site and body, 5/6 onError site and body, 7 initializing site, 8
		 * bootstrapInit. Cells go from null to set once and are never cleared.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);

		final Object value;
		final LinkageError error;

		/**
		 * Each keep call supplies either a value or an error, the other being null.
		 */
		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * Only the first compareAndSet from null succeeds; the read-back hands every caller the
		 * value that won.
		 */
		static Linkage keep(int site, Object value, LinkageError error) {
			cells.compareAndSet(site, null, new Linkage(value, error));
			return cells.get(site);
		}

		/**
		 * A remembered failure is rethrown each time, so a failed link is not attempted again.
		 */
		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * Calls the bootstrap with arguments laid out as lookup, name, expected MethodType, then
		 * any extra values.
		 */
		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				Object result = bootstrap.invokeWithArguments(arguments);
				if (!(result instanceof CallSite)) {
					throw new ClassCastException();
				}
				// Example: expecting (DeviceLockManager$2, int)void but receiving a target of
				// (DeviceLockManager$2)void fails here.
				if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return result;
			} catch (Error thrown) {
				// Errors go out unchanged; every other throwable, these two exceptions included,
				// is wrapped in BootstrapMethodError, which the site methods store as a
				// LinkageError.
				throw thrown;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Rejects a bootstrap with fewer than two parameters or without a leading Lookup, invokes
		 * it, and converts the result to the Class in arguments[2] through an identity handle; a
		 * failed conversion is wrapped in BootstrapMethodError.
		 */
		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				if (bootstrap.type().parameterCount() < 2
					|| bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				Object result = bootstrap.invokeWithArguments(arguments);
				return MethodHandles.identity((Class<?>) arguments[2]).invoke(result);
			} catch (Error thrown) {
				throw thrown;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Returns a LinkageError cause directly; else picks IllegalAccessError, NoSuchMethodError
		 * or NoSuchFieldError for the matching reflective exception and
		 * IncompatibleClassChangeError otherwise, keeping the message.
		 */
		static LinkageError failure(ReflectiveOperationException exception) {
			if (exception.getCause() instanceof LinkageError) {
				return (LinkageError) exception.getCause();
			}
			LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
			if (exception instanceof IllegalAccessException) {
				error = new IllegalAccessError(exception.getMessage());
			}
			if (exception instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(exception.getMessage());
			}
			if (exception instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(exception.getMessage());
			}
			// The cause chain keeps the deepest known cause: the original cause if present,
			// otherwise the reflective exception itself.
			error.initCause(exception.getCause() == null ? exception : exception.getCause());
			return error;
		}

		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
