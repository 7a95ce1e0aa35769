/*
 * An ArrayAdapter of ToolbarMenuItem entries whose rows come from the owning
 * RemoteSelectionToolbar's overflow panel view helper, sized to the overflow panel's current
 * width. The constructor body and getView do not run directly. Each goes through a CallSite
 * obtained from Robolectric's InvokeDynamicSupport.bootstrap, whose target must match a fixed
 * MethodType and which receives a findSpecial handle to the private $$robo$$ method holding the
 * real body. Resolved handles, call sites and linkage failures are cached per slot in the static
 * Linkage.cells array, shared by all instances. Construction assigns toolbar, fills __robo_data__
 * through the initializing site, then dispatches the constructor site.
 */
package android.service.selectiontoolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.selectiontoolbar.ToolbarMenuItem;
import android.widget.ArrayAdapter;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class RemoteSelectionToolbar$11 extends ArrayAdapter<ToolbarMenuItem> implements ShadowedObject {
	public transient Object __robo_data__;
	/**
	 * Read on each row request. Only the three-argument constructor sets it, so an adapter made
	 * with the no-argument constructor leaves it null.
	 */
	RemoteSelectionToolbar toolbar;

	/**
	 * Builds the row: passes the item at position, the overflow panel's width and convertView,
	 * which the helper may reuse. The parent argument is not consulted.
	 */
	private final View $$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_11$getView(int position, View convertView, ViewGroup parent){
		return this.toolbar.mOverflowPanelViewHelper.getView(this.getItem(position), this.toolbar.mOverflowPanelSize.getWidth(), convertView);
	}

	private void $$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_11$__constructor__(RemoteSelectionToolbar toolbar, Context context, int resource){
	}

	private void __constructor__(RemoteSelectionToolbar toolbar, Context context, int resource){
		$$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_11$__constructor__(toolbar, context, resource);
	}

	/**
	 * super runs first so the ArrayAdapter holds the context and resource. toolbar is assigned
	 * before both $$robo$init and the constructor site run.
	 */
	RemoteSelectionToolbar$11(RemoteSelectionToolbar toolbar, Context context, int resource){
		super(context, resource);
		this.toolbar = toolbar;
		this.$$robo$init();
		constructorSite(this, toolbar, context, resource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// Dispatched through cell 3. Any exception thrown while building the row reaches the
		// caller unchanged, because getViewSite rethrows it with Linkage.pass.
		return getViewSite(this, position, convertView, parent);
	}

	public RemoteSelectionToolbar$11(){
		this.$$robo$init();
	}

	@Override
	protected void $$robo$init(){
		// Both constructors call this, and the null check keeps a second call from replacing data
		// that initSite already returned.
		if (__robo_data__ == null) {
			__robo_data__ = initSite(this);
		}
	}

	@Override
	public Object $$robo$getData() {
		return __robo_data__;
	}

	private static void constructorSite(RemoteSelectionToolbar$11 adapter, RemoteSelectionToolbar toolbar, Context context, int resource) {
		// Cell 0 holds the constructor call site. If linking throws a LinkageError, that error is
		// stored in the cell instead, so later constructions fail the same way without relinking.
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				// The trailing 0 fills the int parameter of bootstrapType. site() refuses the
				// result unless its target type equals constructorSiteType().
				linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), roboConstructorHandle(), 0), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}
		// invokeExact requires the static argument and return types to match constructorSiteType
		// exactly (void, adapter first), or it throws WrongMethodTypeException.
		try {
			((CallSite) linked.get()).getTarget().invokeExact(adapter, toolbar, context, resource);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static MethodHandle bootstrapHandle() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {
		// Parameters of InvokeDynamicSupport.bootstrap: lookup, name, site type, target handle and
		// an int, returning the CallSite.
		Class<?>[] $$robo$typeArray = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
		return MethodType.methodType(CallSite.class, $$robo$typeArray);
	}

	private static MethodType constructorSiteType() {
		// The receiver comes first because findSpecial prepends it to roboConstructorType. For
		// example, (RemoteSelectionToolbar, Context, int)void becomes (RemoteSelectionToolbar$11,
		// RemoteSelectionToolbar, Context, int)void, and that is the type site() compares against.
		Class<?>[] $$robo$typeArray = {RemoteSelectionToolbar$11.class, RemoteSelectionToolbar.class, Context.class, Integer.TYPE};
		return MethodType.methodType(Void.TYPE, $$robo$typeArray);
	}

	private static MethodHandle roboConstructorHandle() {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				// findSpecial with this class as the special caller binds the private body
				// directly, with no virtual dispatch.
				linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(RemoteSelectionToolbar$11.class, "$$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_11$__constructor__", roboConstructorType(), RemoteSelectionToolbar$11.class), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(2, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType roboConstructorType() {
		Class<?>[] $$robo$typeArray = {RemoteSelectionToolbar.class, Context.class, Integer.TYPE};
		return MethodType.methodType(Void.TYPE, $$robo$typeArray);
	}

	private static View getViewSite(RemoteSelectionToolbar$11 adapter, int position, View convertView, ViewGroup parent) {
		// Cell 3 caches the getView call site, and cell 4 caches the handle it targets. Failures
		// are cached the same way as for the constructor.
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getView", getViewSiteType(), roboGetViewHandle(), 0), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}
		try {
			// The (View) cast makes the call's return type View, which invokeExact needs in order
			// to match getViewSiteType.
			return (View) ((CallSite) linked.get()).getTarget().invokeExact(adapter, position, convertView, parent);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static MethodType getViewSiteType() {
		Class<?>[] $$robo$typeArray = {RemoteSelectionToolbar$11.class, Integer.TYPE, View.class, ViewGroup.class};
		return MethodType.methodType(View.class, $$robo$typeArray);
	}

	private static MethodHandle roboGetViewHandle() {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(RemoteSelectionToolbar$11.class, "$$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_11$getView", roboGetViewType(), RemoteSelectionToolbar$11.class), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(4, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType roboGetViewType() {
		Class<?>[] $$robo$typeArray = {Integer.TYPE, View.class, ViewGroup.class};
		return MethodType.methodType(View.class, $$robo$typeArray);
	}

	private static Object initSite(RemoteSelectionToolbar$11 adapter) {
		// bootstrapInit takes no handle or int, so site() receives only lookup, name and type.
		// objects[2] is still the type it checks the target against.
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				linked = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(adapter);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static MethodHandle initBootstrapHandle() {
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
				linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(6, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(6, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType initBootstrapType() {
		Class<?>[] $$robo$typeArray = {MethodHandles.Lookup.class, String.class, MethodType.class};
		return MethodType.methodType(CallSite.class, $$robo$typeArray);
	}

	private static MethodType initSiteType() {
		Class<?>[] $$robo$typeArray = {RemoteSelectionToolbar$11.class};
		return MethodType.methodType(Object.class, $$robo$typeArray);
	}

	// One cell per call site or handle; a failed resolution is kept and rethrown on every use.
	private static final class Linkage {

		/**
		 * Seven slots, indices 0 to 6 as used above. Adding a new slot needs a larger size, or
		 * cells.get throws IndexOutOfBoundsException.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);

		final java.lang.Object value;
		final java.lang.LinkageError error;

		Linkage(java.lang.Object value, java.lang.LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static Linkage keep(int bit, java.lang.Object value, java.lang.LinkageError error) {
			// compareAndSet keeps the first Linkage stored. A thread that loses a race gets the
			// winner's entry back, so all callers share one call site, handle or error.
			cells.compareAndSet(bit, null, new Linkage(value, error));
			return cells.get(bit);
		}

		java.lang.Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		static java.lang.Object site(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... objects) {
			try {
				// objects is (lookup, name, type) optionally followed by (handle, int). The result
				// is refused if it is not a CallSite or if its target type differs from
				// objects[2].
				java.lang.Object call = bootstrap.invokeWithArguments(objects);
				if (!(call instanceof java.lang.invoke.CallSite)) {
					throw new ClassCastException();
				}
				if (!((java.lang.invoke.CallSite) call).getTarget().type().equals(objects[2])) {
					throw new WrongMethodTypeException();
				}
				return call;
			} catch (Error error) {
				throw error;
			} catch (Throwable bug) {
				throw new BootstrapMethodError(bug);
			}
		}

		static java.lang.Object constant(java.lang.invoke.MethodHandle bootstrapHandle, java.lang.Object... arguments) {
			try {
				// Requires a bootstrap whose first parameter is a Lookup and which takes at least
				// one more argument.
				if (!(bootstrapHandle.type().parameterCount() >= 2)) {
					throw new BootstrapMethodError();
				}

				if (!(bootstrapHandle.type().parameterType(0) == java.lang.invoke.MethodHandles.Lookup.class)) {
					throw new BootstrapMethodError();
				}

				// The identity handle for the class in arguments[2] applies that type to the
				// bootstrap's result before it is returned.
				return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) arguments[2]).invoke(bootstrapHandle.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable bug) {
				throw new BootstrapMethodError(bug);
			}
		}

		static java.lang.LinkageError failure(java.lang.ReflectiveOperationException rx) {
			// Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError whose
			// cause is the exception itself. An exception whose cause is already a LinkageError
			// yields that cause directly.
			if (rx.getCause() instanceof java.lang.LinkageError) {
				return (java.lang.LinkageError) rx.getCause();
			}
			java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError(rx.getMessage());
			if (rx instanceof java.lang.IllegalAccessException) {
				error = new java.lang.IllegalAccessError(rx.getMessage());
			}
			if (rx instanceof java.lang.NoSuchMethodException) {
				error = new java.lang.NoSuchMethodError(rx.getMessage());
			}
			if (rx instanceof java.lang.NoSuchFieldException) {
				error = new java.lang.NoSuchFieldError(rx.getMessage());
			}
			error.initCause(rx.getCause() == null ? rx : rx.getCause());
			return error;
		}

		// Rethrows any throwable without having to declare it.
		static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable x) throws T {
			// The cast to T is unchecked and erased, so x is thrown as it is. The RuntimeException
			// return type lets callers write throw pass(t).
			throw (T) x;
		}

	}

}
