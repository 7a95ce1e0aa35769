/*
 * Forwards one ad request from a Session to its session callback when run, with construction and
 * run both routed through Robolectric's invokedynamic support. Construction stores the session and
 * request, obtains per-instance data through initSite, and then dispatches through constructorSite
 * to an empty body. run goes through runSite to the private body that calls onAdRequest. The
 * static Linkage.cells array caches each call site and handle after its first link, or the
 * LinkageError raised while linking it.
 */
package android.media.tv.interactive;

import android.media.tv.AdRequest;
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

public class TvInteractiveAppService$Session$17 implements Runnable, ShadowedObject
{

	// Fields are already assigned by the real constructor, so the original body is empty.
	private void $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_17$__constructor__(Session session, AdRequest request)
	{
	}

	/**
	 * Reached only through the handle from runHandle. A missing callback makes this a no-op. A
	 * RemoteException is logged under the service tag and swallowed.
	 */
	private final void $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_17$run()
	{
		try
		{
			if (this.outer.mSessionCallback != null)
			{
				this.outer.mSessionCallback.onAdRequest(this.request);
			}
		}
		catch (RemoteException e)
		{
			Log.w("TvInteractiveAppService", "error in requestAd", e);
		}
	}

	/**
	 * Passes session and request on to the empty body method.
	 */
	private void __constructor__(Session session, AdRequest request)
	{
		this.$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_17$__constructor__(session, request);
	}

	/**
	 * Read by the run body; assigned in the constructor before any call site is reached.
	 */
	Session outer;
	AdRequest request;

	/**
	 * Order matters here: fields first, then the init call site, then the constructor call site.
	 */
	TvInteractiveAppService$Session$17(Session session, AdRequest request)
	{
		this.outer = session;
		this.request = request;
		this.$$robo$init();
		constructorSite(this, session, request);
	}

	/**
	 * Each call goes through runSite. Once linking has failed, the cached error is thrown on every
	 * run.
	 */
	public void run()
	{
		runSite(this);
	}

	public transient Object __robo_data__;

	/**
	 * Sets up only the per-instance data; session and request stay null.
	 */
	public TvInteractiveAppService$Session$17()
	{
		this.$$robo$init();
	}

	/**
	 * Guards initSite so the data is fetched at most once per non-null result.
	 */
	protected void $$robo$init()
	{
		if(this.__robo_data__ == null)
		{
			this.__robo_data__ = initSite(this);
		}
	}

	public Object $$robo$getData()
	{
		return this.__robo_data__;
	}
	/**
	 * First use links cell 0 under the name "__constructor__", pairing the shared bootstrap handle
	 * with the body handle from cell 2. It then calls the target with this instance, session and
	 * request.
	 */
	private static void constructorSite(TvInteractiveAppService$Session$17 __self, Session session, AdRequest request)
	{
		TvInteractiveAppService$Session$17.Linkage site;
		java.lang.invoke.CallSite selector;
		site = Linkage.cells.get(0);
		if (site == null)
		{
			try
			{
				Object linkSite = Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0);
				site = Linkage.keep(0, linkSite, null);
			}
			catch (LinkageError e)
			{
				// Caching the failure makes later constructions fail the same way without
				// relinking.
				site = Linkage.keep(0, null, e);
			}
		}
		try
		{
			selector = (java.lang.invoke.CallSite) site.get();
			// The exact static types this instance, Session and AdRequest must match
			// constructorType, or invokeExact throws.
			selector.getTarget().invokeExact(__self, session, request);
		}
		catch (Throwable e)
		{
			// Passes the target's throwable through unchanged and undeclared.
			throw Linkage.pass(e);
		}
	}

	/**
	 * Cell 1 holds InvokeDynamicSupport.bootstrap, shared by constructorSite and runSite.
	 */
	private static java.lang.invoke.MethodHandle bootstrapHandle()
	{
		TvInteractiveAppService$Session$17.Linkage site = Linkage.cells.get(1);
		if (site == null)
		{
			try
			{
				java.lang.invoke.MethodHandle resolved = java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType());
				site = Linkage.keep(1, resolved, null);
			}
			catch (java.lang.ReflectiveOperationException e)
			{
				// Reflective exceptions are mapped to LinkageError subclasses so they fit the
				// cached error slot.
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
		Class<?>[] methodArgs = new Class<?>[] {java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
		return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, methodArgs);
	}

	private static java.lang.invoke.MethodType constructorType()
	{
		// Receiver plus both constructor arguments; Linkage.site rejects a call site whose target
		// type differs.
		Class<?>[] methodArgs = new Class<?>[] {TvInteractiveAppService$Session$17.class, Session.class, AdRequest.class};
		return java.lang.invoke.MethodType.methodType(void.class, methodArgs);
	}

	private static java.lang.invoke.MethodHandle constructorHandle()
	{
		TvInteractiveAppService$Session$17.Linkage site = Linkage.cells.get(2);
		if (site == null)
		{
			try
			{
				// findSpecial binds the private body for this exact class. The returned type gains
				// the receiver as its first parameter, giving constructorType.
				java.lang.invoke.MethodHandle resolved = java.lang.invoke.MethodHandles.lookup().findSpecial(TvInteractiveAppService$Session$17.class, "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_17$__constructor__", constructorImplType(), TvInteractiveAppService$Session$17.class);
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
		Class<?>[] methodArgs = new Class<?>[] {Session.class, AdRequest.class};
		return java.lang.invoke.MethodType.methodType(void.class, methodArgs);
	}

	/**
	 * Mirrors constructorSite with cells 3 and 4 and the name "run", invoking the target with only
	 * this instance.
	 */
	private static void runSite(TvInteractiveAppService$Session$17 __self)
	{
		TvInteractiveAppService$Session$17.Linkage site;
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
		Class<?>[] methodArgs = new Class<?>[] {TvInteractiveAppService$Session$17.class};
		return java.lang.invoke.MethodType.methodType(void.class, methodArgs);
	}

	private static java.lang.invoke.MethodHandle runHandle()
	{
		// Cell 4 holds the run body handle, built once and handed to the bootstrap when cell 3 is
		// linked.
		TvInteractiveAppService$Session$17.Linkage site = Linkage.cells.get(4);
		if (site == null)
		{
			try
			{
				java.lang.invoke.MethodHandle resolved = java.lang.invoke.MethodHandles.lookup().findSpecial(TvInteractiveAppService$Session$17.class, "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_17$run", runImplType(), TvInteractiveAppService$Session$17.class);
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
		Class<?>[] methodArgs = new Class<?>[] {};
		return java.lang.invoke.MethodType.methodType(void.class, methodArgs);
	}

	/**
	 * Uses a separate bootstrap from cell 6 that takes no target handle, and returns the linked
	 * target's result for this instance.
	 */
	private static Object initSite(TvInteractiveAppService$Session$17 __self)
	{
		TvInteractiveAppService$Session$17.Linkage site;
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
		TvInteractiveAppService$Session$17.Linkage site = Linkage.cells.get(6);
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
		Class<?>[] methodArgs = new Class<?>[] {TvInteractiveAppService$Session$17.class};
		return java.lang.invoke.MethodType.methodType(Object.class, methodArgs);
	}

	// Lazily linked call sites and handles; a linkage failure is cached and rethrown on each use.
	private static final class Linkage
	{
		/**
		 * Seven slots, one per site or handle used above; null until the first link attempt stores
		 * a success or a failure.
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
			// When two threads link the same cell, only the first compareAndSet succeeds. Both
			// then read back that stored entry.
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		Object get()
		{
			// A stored error takes precedence, so a failed cell never yields a value.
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
				// Compares the target's type with the MethodType at arguments[2]; for example the
				// run site must report (TvInteractiveAppService$Session$17)void.
				if (!((CallSite) made).getTarget().type().equals(arguments[2]))
				{
					throw new WrongMethodTypeException();
				}
				return made;
			}
			catch (Error e)
			{
				// Errors are rethrown untouched so LinkageError can be cached by the caller.
				// Anything else becomes a BootstrapMethodError.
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

		static LinkageError failure(ReflectiveOperationException thrown)
		{
			if (thrown.getCause() instanceof LinkageError)
			{
				return (LinkageError) thrown.getCause();
			}
			// Example: an IllegalAccessException without a cause yields an IllegalAccessError with
			// its message and the exception as cause. Unmatched types stay
			// IncompatibleClassChangeError.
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
			// Chains the underlying cause when one exists, otherwise the reflective exception
			// itself.
			error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
			return error;
		}

		// Rethrows any throwable without declaring it.
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T
		{
			// Throws the given throwable as is. The declared return type exists only so callers
			// can write throw pass(e).
			throw (T) thrown;
		}
	}

}
