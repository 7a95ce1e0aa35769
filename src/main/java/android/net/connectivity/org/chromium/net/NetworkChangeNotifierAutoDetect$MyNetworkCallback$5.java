/*
 * Wraps a deferred connection-type report as a Runnable whose constructor body and run body are
 * both reached through Robolectric call sites instead of direct calls. The constructor stores the
 * callback and the int type, creates per-instance data through initSite, then dispatches through
 * constructorSite. Each run() goes through runSite, and the call site's target decides what
 * executes; the private body forwards the stored int. Seven static Linkage cells, shared by all
 * instances of this class, cache each site or handle and any LinkageError.
 */
package android.net.connectivity.org.chromium.net;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class NetworkChangeNotifierAutoDetect$MyNetworkCallback$5 implements Runnable, ShadowedObject {
    /**
     * Holds what initSite returned for this instance; transient keeps it out of Java
     * serialization, and $$robo$getData exposes it.
     */
    public transient Object __robo_data__;
    int newConnectionType;
    NetworkChangeNotifierAutoDetect.MyNetworkCallback callback;

    // Fields are already assigned by the constructor before this runs.
    private void $$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_5$__constructor__(NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, int newConnectionType) {
    }

    /**
     * Passes the stored int to the outer instance's observer unchanged; runHandle is bound to this
     * method.
     */
    private final void $$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_5$run() {
        callback.this$0.mObserver.onConnectionTypeChanged(newConnectionType);
    }

    /**
     * Forwards both arguments to the renamed constructor body.
     */
    private void __constructor__(NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, int newConnectionType) {
        $$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_5$__constructor__(callback, newConnectionType);
    }

    /**
     * The fields must be set here, because the constructor body reached through constructorSite is
     * empty. Init data comes next, then the constructor call site runs with the same callback and
     * int.
     */
    NetworkChangeNotifierAutoDetect$MyNetworkCallback$5(NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, int newConnectionType) {
        this.callback = callback;
        this.newConnectionType = newConnectionType;
        this.$$robo$init();
        constructorSite(this, callback, newConnectionType);
    }

	@Override
	public void run() {
	    // Dispatches through the cached run call site, not through the private body directly.
	    runSite(this);
	}

	/**
	 * Leaves callback null and newConnectionType at 0; only the per-instance data is created.
	 */
	public NetworkChangeNotifierAutoDetect$MyNetworkCallback$5() {
		this.$$robo$init();
	}

	/**
	 * Skips initSite once data is non-null; a null result makes the next call try again.
	 */
	protected void $$robo$init() {
		if (__robo_data__ == null) {
			__robo_data__ = initSite(this);
		}
	}

	public Object $$robo$getData() {
		return __robo_data__;
	}

	/**
	 * Cell 0 holds the constructor call site, typed (this class, MyNetworkCallback, int)void, from
	 * the bootstrap handle with constructorHandle and the int 0. The int travels as a primitive
	 * (Integer.TYPE), so invokeExact takes the raw int with no boxing.
	 */
	private static void constructorSite(NetworkChangeNotifierAutoDetect$MyNetworkCallback$5 instance, NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, int newConnectionType) {
		Linkage linkage = Linkage.cells.get(0);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", MethodType.methodType(Void.TYPE, new Class[]{NetworkChangeNotifierAutoDetect$MyNetworkCallback$5.class, NetworkChangeNotifierAutoDetect.MyNetworkCallback.class, Integer.TYPE}), constructorHandle(), Integer.valueOf(0)), null);
			} catch (LinkageError e) {
				linkage = Linkage.keep(0, null, e);
			}
		}
		// A boxed Integer here would not match the exact site type; target failures are rethrown
		// as they are.
		try {
			((CallSite) linkage.get()).getTarget().invokeExact(instance, callback, newConnectionType);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	/**
	 * Cell 1 caches a handle to InvokeDynamicSupport.bootstrap; a reflective failure becomes the
	 * matching LinkageError and is kept.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage linkage = Linkage.cells.get(1);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class})), null);
			} catch (ReflectiveOperationException ex) {
				linkage = Linkage.keep(1, null, Linkage.failure(ex));
			} catch (LinkageError ex) {
				linkage = Linkage.keep(1, null, ex);
			}
		}
		return (MethodHandle) linkage.get();
	}

	/**
	 * The special handle takes the receiver first and then (MyNetworkCallback, int), which equals
	 * the constructor site type that site checks for.
	 */
	private static MethodHandle constructorHandle() {
		Linkage linkage = Linkage.cells.get(2);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(NetworkChangeNotifierAutoDetect$MyNetworkCallback$5.class, "$$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_5$__constructor__", MethodType.methodType(Void.TYPE, new Class[]{NetworkChangeNotifierAutoDetect.MyNetworkCallback.class, Integer.TYPE}), NetworkChangeNotifierAutoDetect$MyNetworkCallback$5.class), null);
			} catch (ReflectiveOperationException ex) {
				linkage = Linkage.keep(2, null, Linkage.failure(ex));
			} catch (LinkageError ex) {
				linkage = Linkage.keep(2, null, ex);
			}
		}
		return (MethodHandle) linkage.get();
	}

	/**
	 * Cell 3 holds the run call site, typed (this class)void around runHandle; a resolution error
	 * stays in the cell and is rethrown on every later run.
	 */
	private static void runSite(NetworkChangeNotifierAutoDetect$MyNetworkCallback$5 instance) {
		Linkage linkage = Linkage.cells.get(3);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", MethodType.methodType(Void.TYPE, new Class[]{NetworkChangeNotifierAutoDetect$MyNetworkCallback$5.class}), runHandle(), Integer.valueOf(0)), null);
			} catch (LinkageError e) {
				linkage = Linkage.keep(3, null, e);
			}
		}
		try {
			((CallSite) linkage.get()).getTarget().invokeExact(instance);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	/**
	 * Cell 4 holds a special handle to the private run body, so no virtual dispatch takes place.
	 */
	private static MethodHandle runHandle() {
		Linkage linkage = Linkage.cells.get(4);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(NetworkChangeNotifierAutoDetect$MyNetworkCallback$5.class, "$$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_5$run", MethodType.methodType(Void.TYPE, new Class[0]), NetworkChangeNotifierAutoDetect$MyNetworkCallback$5.class), null);
			} catch (ReflectiveOperationException ex) {
				linkage = Linkage.keep(4, null, Linkage.failure(ex));
			} catch (LinkageError ex) {
				linkage = Linkage.keep(4, null, ex);
			}
		}
		return (MethodHandle) linkage.get();
	}

	/**
	 * Cell 5 holds the init site from bootstrapInit named "initializing", typed (this
	 * class)Object.
	 */
	private static Object initSite(NetworkChangeNotifierAutoDetect$MyNetworkCallback$5 instance) {
		Linkage linkage = Linkage.cells.get(5);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(5, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", MethodType.methodType(Object.class, new Class[]{NetworkChangeNotifierAutoDetect$MyNetworkCallback$5.class})), null);
			} catch (LinkageError e) {
				linkage = Linkage.keep(5, null, e);
			}
		}
		try {
			return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	/**
	 * Cell 6 caches a handle to bootstrapInit(Lookup, String, MethodType) returning CallSite.
	 */
	private static MethodHandle bootstrapInitHandle() {
		Linkage linkage = Linkage.cells.get(6);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class})), null);
			} catch (ReflectiveOperationException ex) {
				linkage = Linkage.keep(6, null, Linkage.failure(ex));
			} catch (LinkageError ex) {
				linkage = Linkage.keep(6, null, ex);
			}
		}
		return (MethodHandle) linkage.get();
	}

	/**
	 * A write-once record for one of the seven cells, holding either a value or the error that get
	 * rethrows.
	 */
	private static final class Linkage {
		final Object value;
		final LinkageError error;
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * Only the first outcome stored for an index sticks; later callers get that stored entry,
		 * not their own.
		 */
		static Linkage keep(int index, Object value, LinkageError error) {
			cells.compareAndSet(index, null, new Linkage(value, error));
			return cells.get(index);
		}

		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * Without a LinkageError cause, the default is IncompatibleClassChangeError, replaced by
		 * IllegalAccessError, NoSuchMethodError or NoSuchFieldError for the matching exception
		 * types.
		 */
		static LinkageError failure(ReflectiveOperationException err) {
			if (err.getCause() instanceof LinkageError) {
				return ((LinkageError) err.getCause());
			}
			LinkageError error = new IncompatibleClassChangeError(err.getMessage());
			if (err instanceof IllegalAccessException) {
				error = new IllegalAccessError(err.getMessage());
			}
			if (err instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(err.getMessage());
			}
			if (err instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(err.getMessage());
			}
			error.initCause(err.getCause() == null ? err : err.getCause());
			return error;
		}

		/**
		 * Throws the given Throwable unchanged through an erased generic cast; it never returns.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable err) throws T {
			throw (T) err;
		}

		/**
		 * Returns a CallSite only when its target type equals args[2]. A type mismatch or a
		 * non-CallSite result reaches the caller wrapped in BootstrapMethodError.
		 */
		static Object site(MethodHandle handle, Object... args) {
			try {
				Object x = handle.invokeWithArguments(args);
				if (x instanceof CallSite) {
					CallSite c = (CallSite) x;
					if (!c.getTarget().type().equals(args[2])) {
						throw new WrongMethodTypeException();
					}
					return x;
				}
				throw new ClassCastException();
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * Runs the handle only if its first parameter is a Lookup and it has two or more
		 * parameters, then converts the result to the Class in args[2].
		 */
		static Object constant(MethodHandle handle, Object... args) {
			try {
				if (handle.type().parameterCount() >= 2 && handle.type().parameterType(0) == MethodHandles.Lookup.class) {
					Object x = handle.invokeWithArguments(args);
					return MethodHandles.identity(((Class<?>) args[2])).invoke(x);
				}
				throw new BootstrapMethodError();
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}
	}


}
