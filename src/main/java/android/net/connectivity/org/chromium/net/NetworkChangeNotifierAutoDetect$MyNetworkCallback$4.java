/*
 * Wraps a deferred network-disconnect report as a Runnable whose constructor body and run body are
 * both reached through Robolectric call sites instead of direct calls. The constructor stores the
 * callback and Network, creates per-instance data through initSite, then dispatches through
 * constructorSite. Each later run() goes through runSite, and the call site's target decides what
 * executes; the private body reports the disconnect. Seven static Linkage cells, shared by every
 * instance, cache each call site or handle and any LinkageError after the first successful
 * resolution.
 */
package android.net.connectivity.org.chromium.net;

import android.net.Network;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class NetworkChangeNotifierAutoDetect$MyNetworkCallback$4 implements Runnable, ShadowedObject {
    /**
     * Holds the object returned by initSite, set through $$robo$init and read through
     * $$robo$getData; transient keeps it out of Java serialization.
     */
    public transient Object __robo_data__;
    Network network;
    NetworkChangeNotifierAutoDetect.MyNetworkCallback callback;

    // Fields are already assigned by the constructor before this runs.
    private void $$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_4$__constructor__(NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, Network network) {
    }

    /**
     * Looks up the network id with NetworkChangeNotifierAutoDetect.networkToNetId and hands it to
     * the observer of the outer instance (callback.this$0); runHandle points at this method.
     */
    private final void $$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_4$run() {
        callback.this$0.mObserver.onNetworkDisconnect(NetworkChangeNotifierAutoDetect.networkToNetId(network));
    }

    /**
     * Forwards to the renamed constructor body with the same arguments.
     */
    private void __constructor__(NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, Network network) {
        $$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_4$__constructor__(callback, network);
    }

    /**
     * Stores both fields before any call site runs, since the constructor body reached through
     * constructorSite assigns nothing. Then it creates the per-instance data, then dispatches the
     * constructor call site with the same arguments.
     */
    NetworkChangeNotifierAutoDetect$MyNetworkCallback$4(NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, Network network) {
        this.callback = callback;
        this.network = network;
        this.$$robo$init();
        constructorSite(this, callback, network);
    }

	@Override
	public void run() {
	    // Calls runSite rather than the private body, so whatever target the bootstrap call site
	    // holds is what executes.
	    runSite(this);
	}

	/**
	 * Only sets up the per-instance data; network and callback stay null.
	 */
	public NetworkChangeNotifierAutoDetect$MyNetworkCallback$4() {
		this.$$robo$init();
	}

	/**
	 * The null check stops a second initSite call once data exists; if initSite returns null, the
	 * next call tries again.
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
	 * Cell 0 caches the constructor call site, built from the bootstrap handle, the name
	 * "__constructor__", type (this class, MyNetworkCallback, Network)void, constructorHandle and
	 * the int 0. A LinkageError is stored too, so later calls rethrow it instead of resolving
	 * again.
	 */
	private static void constructorSite(NetworkChangeNotifierAutoDetect$MyNetworkCallback$4 instance, NetworkChangeNotifierAutoDetect.MyNetworkCallback callback, Network network) {
		Linkage linkage = Linkage.cells.get(0);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", MethodType.methodType(Void.TYPE, new Class[]{NetworkChangeNotifierAutoDetect$MyNetworkCallback$4.class, NetworkChangeNotifierAutoDetect.MyNetworkCallback.class, Network.class}), constructorHandle(), Integer.valueOf(0)), null);
			} catch (LinkageError e) {
				linkage = Linkage.keep(0, null, e);
			}
		}
		// invokeExact needs the static argument and return types to match the site type exactly
		// (three references, void); any Throwable from the target is rethrown unchanged.
		try {
			((CallSite) linkage.get()).getTarget().invokeExact(instance, callback, network);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	/**
	 * Cell 1 caches a handle to InvokeDynamicSupport.bootstrap(Lookup, String, MethodType,
	 * MethodHandle, int) returning CallSite; reflective failures become LinkageErrors through
	 * failure.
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
	 * findSpecial with this class as special caller binds the private constructor body without
	 * virtual dispatch. The receiver becomes a leading parameter, which gives the three-argument
	 * type that constructorSite asks for.
	 */
	private static MethodHandle constructorHandle() {
		Linkage linkage = Linkage.cells.get(2);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(NetworkChangeNotifierAutoDetect$MyNetworkCallback$4.class, "$$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_4$__constructor__", MethodType.methodType(Void.TYPE, new Class[]{NetworkChangeNotifierAutoDetect.MyNetworkCallback.class, Network.class}), NetworkChangeNotifierAutoDetect$MyNetworkCallback$4.class), null);
			} catch (ReflectiveOperationException ex) {
				linkage = Linkage.keep(2, null, Linkage.failure(ex));
			} catch (LinkageError ex) {
				linkage = Linkage.keep(2, null, ex);
			}
		}
		return (MethodHandle) linkage.get();
	}

	/**
	 * Cell 3 caches the run call site, typed (this class)void and built around runHandle.
	 */
	private static void runSite(NetworkChangeNotifierAutoDetect$MyNetworkCallback$4 instance) {
		Linkage linkage = Linkage.cells.get(3);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", MethodType.methodType(Void.TYPE, new Class[]{NetworkChangeNotifierAutoDetect$MyNetworkCallback$4.class}), runHandle(), Integer.valueOf(0)), null);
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
	 * Cell 4 caches a special handle to the private run body, taking only the receiver.
	 */
	private static MethodHandle runHandle() {
		Linkage linkage = Linkage.cells.get(4);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(NetworkChangeNotifierAutoDetect$MyNetworkCallback$4.class, "$$robo$$android_net_connectivity_org_chromium_net_NetworkChangeNotifierAutoDetect_MyNetworkCallback_4$run", MethodType.methodType(Void.TYPE, new Class[0]), NetworkChangeNotifierAutoDetect$MyNetworkCallback$4.class), null);
			} catch (ReflectiveOperationException ex) {
				linkage = Linkage.keep(4, null, Linkage.failure(ex));
			} catch (LinkageError ex) {
				linkage = Linkage.keep(4, null, ex);
			}
		}
		return (MethodHandle) linkage.get();
	}

	/**
	 * Cell 5 caches the init call site from bootstrapInit under the name "initializing", typed
	 * (this class)Object, with no target handle or int argument.
	 */
	private static Object initSite(NetworkChangeNotifierAutoDetect$MyNetworkCallback$4 instance) {
		Linkage linkage = Linkage.cells.get(5);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(5, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", MethodType.methodType(Object.class, new Class[]{NetworkChangeNotifierAutoDetect$MyNetworkCallback$4.class})), null);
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
	 * Cell 6 caches a handle to InvokeDynamicSupport.bootstrapInit(Lookup, String, MethodType)
	 * returning CallSite.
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
	 * One immutable outcome per cell index 0 to 6: a resolved value, or the LinkageError that get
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
		 * compareAndSet lets only the first stored outcome win; a thread that loses the race gets
		 * back the winner's entry, so all threads share one value or error per cell.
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
		 * Turns a reflective exception into the matching LinkageError, keeping the message. For
		 * example, a NoSuchMethodException becomes a NoSuchMethodError whose cause is the
		 * exception itself, or that exception's own cause when it has one. A cause that is already
		 * a LinkageError is returned as is.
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
		 * The cast to T is erased, so the original Throwable, checked or not, leaves without being
		 * wrapped. The RuntimeException return type lets callers write "throw pass(t)".
		 */
		static <T extends Throwable> RuntimeException pass(Throwable err) throws T {
			throw (T) err;
		}

		/**
		 * args[2] is the requested MethodType. A call site whose target type differs raises
		 * WrongMethodTypeException; a non-CallSite result raises ClassCastException. Neither is an
		 * Error, so both reach the caller wrapped in BootstrapMethodError; Errors pass through
		 * unwrapped.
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
		 * Accepts only handles with two or more parameters whose first is a Lookup, and treats
		 * args[2] as a Class. The identity handle for that class converts the result to it.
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
