/*
 * Forwards one signing request (an id, an algorithm, an alias and a data array) from a Session to
 * its session callback when run, with Robolectric's invokedynamic support routing both
 * construction and run. The constructor stores its arguments in fields, calls $$robo$init to fetch
 * per-instance data through initSite, then dispatches through constructorSite. run dispatches
 * through runSite to the private body that calls onRequestSigning. Each call site and method
 * handle is linked on first use and cached in the static Linkage.cells array, so later callers
 * reuse it, and that includes a cached linkage failure.
 */
package android.media.tv.interactive;

import android.media.tv.interactive.TvInteractiveAppService.Session;
import android.os.RemoteException;
import android.util.Log;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TvInteractiveAppService$Session$16 implements Runnable, ShadowedObject
{

	// Fields are already assigned by the real constructor, so the original body is empty.
	private void $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_16$__constructor__(Session session, String signingId, String algorithm, String alias, byte[] data)
	{
	}

	/**
	 * Body reached through the handle built by runHandle. It does nothing when the session has no
	 * callback. A RemoteException from the callback is logged as a warning and not rethrown.
	 */
	private final void $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_16$run()
	{
		try
		{
			if (this.outer.mSessionCallback != null)
			{
				this.outer.mSessionCallback.onRequestSigning(this.signingId, this.algorithm, this.alias, this.data);
			}
		}
		catch (RemoteException e)
		{
			Log.w("TvInteractiveAppService", "error in requestSigning", e);
		}
	}

	/**
	 * Forwards the same five arguments to the empty body method.
	 */
	private void __constructor__(Session session, String signingId, String algorithm, String alias, byte[] data)
	{
		this.$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_16$__constructor__(session, signingId, algorithm, alias, data);
	}

	/**
	 * Captured request values, read by the run body when the runnable executes. The constructor
	 * assigns them before $$robo$init and constructorSite run.
	 */
	String signingId;
	String algorithm;
	String alias;
	byte[] data;
	/**
	 * Owning session whose mSessionCallback is checked at run time, not at construction, so a
	 * callback set or cleared in between is what counts.
	 */
	Session outer;

	TvInteractiveAppService$Session$16(Session session, String signingId, String algorithm, String alias, byte[] data)
	{
		// Assigning fields first means the init and constructor call sites are reached with the
		// captured values already in place.
		this.outer = session;
		this.signingId = signingId;
		this.algorithm = algorithm;
		this.alias = alias;
		this.data = data;
		this.$$robo$init();
		constructorSite(this, session, signingId, algorithm, alias, data);
	}

	/**
	 * Delegates to runSite. A linkage failure cached in Linkage.cells is rethrown here on this and
	 * every later call.
	 */
	public void run()
	{
		runSite(this);
	}

	public transient Object __robo_data__;

	/**
	 * Only sets up the per-instance data; the captured fields stay null.
	 */
	public TvInteractiveAppService$Session$16()
	{
		this.$$robo$init();
	}

	/**
	 * Fetches the per-instance data once, because later calls see a non-null __robo_data__ and
	 * skip initSite. If initSite returns null, the fetch repeats on the next call.
	 */
	protected void $$robo$init()
	{
		if(this.__robo_data__ == null)
		{
			this.__robo_data__ = initSite(this);
		}
	}

	/**
	 * Returns the data stored by $$robo$init, or null if none was produced.
	 */
	public Object $$robo$getData()
	{
		return this.__robo_data__;
	}
	/**
	 * On first use this links cell 0 by giving Linkage.site the bootstrap handle, a lookup, the
	 * name "__constructor__", the expected type and the body handle. It then invokes the call
	 * site's target with this instance and the constructor arguments.
	 */
	private static void constructorSite(TvInteractiveAppService$Session$16 __self, Session session, String signingId, String algorithm, String alias, byte[] data)
	{
		TvInteractiveAppService$Session$16.Linkage site;
		java.lang.invoke.CallSite selector;
		site = Linkage.cells.get(0);
		if (site == null)
		{
			try
			{
				// The trailing 0 fills the int parameter declared last in bootstrapType.
				Object linkSite = Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0);
				site = Linkage.keep(0, linkSite, null);
			}
			catch (LinkageError e)
			{
				// The LinkageError is cached instead of thrown, so site.get() below rethrows it
				// now and on each later construction.
				site = Linkage.keep(0, null, e);
			}
		}
		try
		{
			selector = (java.lang.invoke.CallSite) site.get();
			// invokeExact needs the static argument types to equal constructorType exactly.
			// Linkage.site has already checked that the target has that type.
			selector.getTarget().invokeExact(__self, session, signingId, algorithm, alias, data);
		}
		catch (Throwable e)
		{
			// Any throwable from the target, checked or not, is rethrown unwrapped.
			throw Linkage.pass(e);
		}
	}

	/**
	 * Resolves InvokeDynamicSupport.bootstrap once into cell 1. The constructor and run sites
	 * share this handle.
	 */
	private static java.lang.invoke.MethodHandle bootstrapHandle()
	{
		TvInteractiveAppService$Session$16.Linkage site = Linkage.cells.get(1);
		if (site == null)
		{
			try
			{
				java.lang.invoke.MethodHandle resolved = java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType());
				site = Linkage.keep(1, resolved, null);
			}
			catch (java.lang.ReflectiveOperationException e)
			{
				// A reflective lookup failure is converted to the matching LinkageError so get()
				// can rethrow it on each call.
				site = Linkage.keep(1, null, Linkage.failure(e));
			}
			catch (LinkageError e)
			{
				site = Linkage.keep(1, null, e);
			}
		}
		return (java.lang.invoke.MethodHandle) site.get();
	}

	private static java.lang.invoke.MethodType bootstrapType()
	{
		// Parameter order matches what constructorSite and runSite pass: lookup, name, type,
		// target handle, then an int.
		Class<?>[] methodArgs = new Class<?>[] {java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
		return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, methodArgs);
	}

	private static java.lang.invoke.MethodType constructorType()
	{
		// Receiver first, then the five constructor arguments; the linked call site's target must
		// have exactly this type.
		Class<?>[] methodArgs = new Class<?>[] {TvInteractiveAppService$Session$16.class, Session.class, String.class, String.class, String.class, byte[].class};
		return java.lang.invoke.MethodType.methodType(void.class, methodArgs);
	}

	private static java.lang.invoke.MethodHandle constructorHandle()
	{
		TvInteractiveAppService$Session$16.Linkage site = Linkage.cells.get(2);
		if (site == null)
		{
			try
			{
				// findSpecial with this class as the caller binds the private body without virtual
				// dispatch. The resulting handle has the receiver prepended, so its type matches
				// constructorType.
				java.lang.invoke.MethodHandle resolved = java.lang.invoke.MethodHandles.lookup().findSpecial(TvInteractiveAppService$Session$16.class, "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_16$__constructor__", constructorImplType(), TvInteractiveAppService$Session$16.class);
				site = Linkage.keep(2, resolved, null);
			}
			catch (java.lang.ReflectiveOperationException e)
			{
				site = Linkage.keep(2, null, Linkage.failure(e));
			}
			catch (LinkageError e)
			{
				site = Linkage.keep(2, null, e);
			}
		}
		return (java.lang.invoke.MethodHandle) site.get();
	}

	private static java.lang.invoke.MethodType constructorImplType()
	{
		Class<?>[] methodArgs = new Class<?>[] {Session.class, String.class, String.class, String.class, byte[].class};
		return java.lang.invoke.MethodType.methodType(void.class, methodArgs);
	}

	/**
	 * Same linking pattern as constructorSite, using cell 3 for the site and cell 4 for the body
	 * handle, under the name "run".
	 */
	private static void runSite(TvInteractiveAppService$Session$16 __self)
	{
		TvInteractiveAppService$Session$16.Linkage site;
		java.lang.invoke.CallSite selector;
		site = Linkage.cells.get(3);
		if (site == null)
		{
			try
			{
				Object linkSite = Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "run", runType(), runHandle(), 0);
				site = Linkage.keep(3, linkSite, null);
			}
			catch (LinkageError e)
			{
				site = Linkage.keep(3, null, e);
			}
		}
		try
		{
			selector = (java.lang.invoke.CallSite) site.get();
			selector.getTarget().invokeExact(__self);
		}
		catch (Throwable e)
		{
			throw Linkage.pass(e);
		}
	}

	private static java.lang.invoke.MethodType runType()
	{
		Class<?>[] methodArgs = new Class<?>[] {TvInteractiveAppService$Session$16.class};
		return java.lang.invoke.MethodType.methodType(void.class, methodArgs);
	}

	private static java.lang.invoke.MethodHandle runHandle()
	{
		TvInteractiveAppService$Session$16.Linkage site = Linkage.cells.get(4);
		if (site == null)
		{
			try
			{
				java.lang.invoke.MethodHandle resolved = java.lang.invoke.MethodHandles.lookup().findSpecial(TvInteractiveAppService$Session$16.class, "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_16$run", runImplType(), TvInteractiveAppService$Session$16.class);
				site = Linkage.keep(4, resolved, null);
			}
			catch (java.lang.ReflectiveOperationException e)
			{
				site = Linkage.keep(4, null, Linkage.failure(e));
			}
			catch (LinkageError e)
			{
				site = Linkage.keep(4, null, e);
			}
		}
		return (java.lang.invoke.MethodHandle) site.get();
	}

	private static java.lang.invoke.MethodType runImplType()
	{
		// The body takes no arguments. findSpecial adds the receiver, which yields runType.
		Class<?>[] methodArgs = new Class<?>[] {};
		return java.lang.invoke.MethodType.methodType(void.class, methodArgs);
	}

	/**
	 * Links cell 5 through bootstrapInit with only a lookup, the name "initializing" and the type,
	 * then returns whatever the target produces for this instance.
	 */
	private static Object initSite(TvInteractiveAppService$Session$16 __self)
	{
		TvInteractiveAppService$Session$16.Linkage site;
		java.lang.invoke.CallSite selector;
		site = Linkage.cells.get(5);
		if (site == null)
		{
			try
			{
				Object linkSite = Linkage.site(initBootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", initType());
				site = Linkage.keep(5, linkSite, null);
			}
			catch (LinkageError e)
			{
				site = Linkage.keep(5, null, e);
			}
		}
		try
		{
			selector = (java.lang.invoke.CallSite) site.get();
			return (Object) selector.getTarget().invokeExact(__self);
		}
		catch (Throwable e)
		{
			throw Linkage.pass(e);
		}
	}

	private static java.lang.invoke.MethodHandle initBootstrapHandle()
	{
		TvInteractiveAppService$Session$16.Linkage site = Linkage.cells.get(6);
		if (site == null)
		{
			try
			{
				java.lang.invoke.MethodHandle resolved = java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType());
				site = Linkage.keep(6, resolved, null);
			}
			catch (java.lang.ReflectiveOperationException e)
			{
				site = Linkage.keep(6, null, Linkage.failure(e));
			}
			catch (LinkageError e)
			{
				site = Linkage.keep(6, null, e);
			}
		}
		return (java.lang.invoke.MethodHandle) site.get();
	}

	private static java.lang.invoke.MethodType initBootstrapType()
	{
		Class<?>[] methodArgs = new Class<?>[] {java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class};
		return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, methodArgs);
	}

	private static java.lang.invoke.MethodType initType()
	{
		Class<?>[] methodArgs = new Class<?>[] {TvInteractiveAppService$Session$16.class};
		return java.lang.invoke.MethodType.methodType(Object.class, methodArgs);
	}

	// Lazily linked call sites and handles; a linkage failure is cached and rethrown on each use.
	private static final class Linkage
	{
		/**
		 * Cells 0 to 6 hold the constructor site, bootstrap handle, constructor body handle, run
		 * site, run body handle, init site and init bootstrap handle. A null cell means not yet
		 * linked.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error)
		{
			this.value = value;
			this.error = error;
		}

		static Linkage keep(int cell, Object value, LinkageError error)
		{
			// compareAndSet keeps the first stored result when threads race. Each caller returns
			// the winner, so all callers share one site or one failure, even if they linked
			// separately.
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		Object get()
		{
			if (error != null)
			{
				throw error;
			}
			return value;
		}

		static Object site(MethodHandle bootstrap, Object... arguments)
		{
			try
			{
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite))
				{
					throw new ClassCastException();
				}
				// arguments[2] is the requested MethodType, since callers pass lookup, name, type
				// and more in that order. A non-CallSite result or a target of a different type
				// fails here, before any invokeExact.
				if (!((CallSite) made).getTarget().type().equals(arguments[2]))
				{
					throw new WrongMethodTypeException();
				}
				return made;
			}
			catch (Error e)
			{
				// Errors, LinkageError included, pass unchanged so callers can cache them. Other
				// throwables are wrapped in BootstrapMethodError, itself a LinkageError.
				throw e;
			}
			catch (Throwable e)
			{
				throw new BootstrapMethodError(e);
			}
		}

		static Object constant(MethodHandle bootstrap, Object... arguments)
		{
			try
			{
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
				{
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			}
			catch (Error e)
			{
				throw e;
			}
			catch (Throwable e)
			{
				throw new BootstrapMethodError(e);
			}
		}

		/**
		 * Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError carrying the
		 * same message, with the exception as its cause. If the cause is already a LinkageError,
		 * that cause is returned as is.
		 */
		static LinkageError failure(ReflectiveOperationException thrown)
		{
			if (thrown.getCause() instanceof LinkageError)
			{
				return (LinkageError) thrown.getCause();
			}
			// IncompatibleClassChangeError is the fallback for reflective exceptions not matched
			// by the checks below.
			LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
			if (thrown instanceof IllegalAccessException)
			{
				error = new IllegalAccessError(thrown.getMessage());
			}
			if (thrown instanceof NoSuchMethodException)
			{
				error = new NoSuchMethodError(thrown.getMessage());
			}
			if (thrown instanceof NoSuchFieldException)
			{
				error = new NoSuchFieldError(thrown.getMessage());
			}
			error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
			return error;
		}

		// Rethrows any throwable without declaring it.
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T
		{
			// The unchecked cast lets a checked throwable escape without a throws clause. The
			// RuntimeException return type only lets callers write throw pass(e); the method never
			// returns normally.
			throw (T) thrown;
		}
	}

}
