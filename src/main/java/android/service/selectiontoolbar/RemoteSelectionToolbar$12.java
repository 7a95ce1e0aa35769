/*
 * An Animation.AnimationListener that drives the owning RemoteSelectionToolbar during a panel
 * animation. At start it disables the overflow button and shows both panels. At end it posts
 * setPanelsStatesAtRestingPosition to the content container, and a repeat does nothing. Each of
 * the three callbacks, and the constructor body, runs through a CallSite linked via Robolectric's
 * InvokeDynamicSupport.bootstrap, targeting a findSpecial handle to the private $$robo$$ method
 * with the real body. Call sites, handles and linkage failures are cached in the static
 * Linkage.cells array: cells 0–2 serve the constructor and bootstrap, 3–8 the three callbacks, and
 * 9–10 initialization. Construction assigns toolbar, fills __robo_data__ once through the
 * initializing site, then dispatches the constructor site.
 */
package android.service.selectiontoolbar;

import android.view.View;
import android.view.animation.Animation;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class RemoteSelectionToolbar$12 implements Animation.AnimationListener, ShadowedObject {
	public transient Object __robo_data__;
	/**
	 * Every callback body dereferences this field. The no-argument constructor leaves it null.
	 */
	RemoteSelectionToolbar toolbar;

	private final void $$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_12$onAnimationEnd(Animation animation){
		// post queues the reset on the content container's message queue instead of running it
		// inside the callback. As a result, it runs after onAnimationEnd has returned.
		this.toolbar.mContentContainer.post(() -> {
			toolbar.setPanelsStatesAtRestingPosition();
		});
	}

	/**
	 * Repeats need no handling, but the method still exists so the repeat site has a target handle
	 * to bind.
	 */
	private final void $$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_12$onAnimationRepeat(Animation animation){
	}

	private void $$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_12$__constructor__(RemoteSelectionToolbar toolbar){
	}

	private void __constructor__(RemoteSelectionToolbar toolbar){
		$$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_12$__constructor__(toolbar);
	}

	/**
	 * This class extends Object, so there is no super call with arguments. toolbar is assigned
	 * before $$robo$init and the constructor site run.
	 */
	RemoteSelectionToolbar$12(RemoteSelectionToolbar toolbar){
		this.toolbar = toolbar;
		this.$$robo$init();
		constructorSite(this, toolbar);
	}

	private final void $$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_12$onAnimationStart(Animation animation){
		// The overflow button stays disabled for the whole animation. Nothing in this listener
		// re-enables it, so that is left to whatever setPanelsStatesAtRestingPosition does.
		this.toolbar.mOverflowButton.setEnabled(false);
		// Both panels are made visible at the start, whichever one the animation moves toward.
		this.toolbar.mMainPanel.setVisibility(View.VISIBLE);
		this.toolbar.mOverflowPanel.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationStart(Animation animation){
		// Dispatched through cell 3, with cell 4 holding the handle to the private start body.
		// Exceptions from the body come back unchanged through Linkage.pass.
		onAnimationStartSite(this, animation);
	}

	@Override
	public void onAnimationEnd(Animation animation){
		// Cells 5 and 6 serve this callback.
		onAnimationEndSite(this, animation);
	}

	@Override
	public void onAnimationRepeat(Animation animation){
		// Cells 7 and 8 serve this callback, even though its body is empty.
		onAnimationRepeatSite(this, animation);
	}

	/**
	 * Used without an owning toolbar. Any callback later run on such an instance dereferences a
	 * null toolbar.
	 */
	public RemoteSelectionToolbar$12(){
		this.$$robo$init();
	}

	/**
	 * The null check keeps a second call from replacing data that initSite already returned.
	 */
	protected void $$robo$init(){
		if (__robo_data__ == null) {
			__robo_data__ = initSite(this);
		}
	}

	public Object $$robo$getData() {
		return __robo_data__;
	}

	private static void constructorSite(RemoteSelectionToolbar$12 listener, RemoteSelectionToolbar toolbar) {
		// Cell 0 holds the constructor call site. A LinkageError during linking is stored in the
		// cell, so later constructions fail with the same error without relinking.
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				// The trailing 0 fills the int parameter of bootstrapType. site() accepts the
				// CallSite only if its target type equals constructorSiteType().
				linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), roboConstructorHandle(), 0), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(listener, toolbar);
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
		// Matches the parameters of InvokeDynamicSupport.bootstrap: lookup, name, site type,
		// target handle and an int.
		Class<?>[] $$robo$typeArray = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
		return MethodType.methodType(CallSite.class, $$robo$typeArray);
	}

	/**
	 * The listener comes first because findSpecial prepends the receiver. For example,
	 * roboConstructorType (RemoteSelectionToolbar)void yields a handle of type
	 * (RemoteSelectionToolbar$12, RemoteSelectionToolbar)void.
	 */
	private static MethodType constructorSiteType() {
		Class<?>[] $$robo$typeArray = {RemoteSelectionToolbar$12.class, RemoteSelectionToolbar.class};
		return MethodType.methodType(Void.TYPE, $$robo$typeArray);
	}

	private static MethodHandle roboConstructorHandle() {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				// findSpecial with this class as caller binds the private body directly, without
				// virtual dispatch.
				linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(RemoteSelectionToolbar$12.class, "$$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_12$__constructor__", roboConstructorType(), RemoteSelectionToolbar$12.class), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(2, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType roboConstructorType() {
		Class<?>[] $$robo$typeArray = {RemoteSelectionToolbar.class};
		return MethodType.methodType(Void.TYPE, $$robo$typeArray);
	}

	private static void onAnimationStartSite(RemoteSelectionToolbar$12 listener, Animation animation) {
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				// The start, end and repeat sites share animationSiteType. Only their names,
				// target handles and cells differ.
				linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onAnimationStart", animationSiteType(), roboOnAnimationStartHandle(), 0), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(listener, animation);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	/**
	 * (RemoteSelectionToolbar$12, Animation)void is what findSpecial produces from
	 * roboAnimationType, so all three callback handles pass site()'s type check.
	 */
	private static MethodType animationSiteType() {
		Class<?>[] $$robo$typeArray = {RemoteSelectionToolbar$12.class, Animation.class};
		return MethodType.methodType(Void.TYPE, $$robo$typeArray);
	}

	private static MethodHandle roboOnAnimationStartHandle() {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(RemoteSelectionToolbar$12.class, "$$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_12$onAnimationStart", roboAnimationType(), RemoteSelectionToolbar$12.class), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(4, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType roboAnimationType() {
		// Shared by the three private callback bodies, since each takes one Animation and returns
		// void.
		Class<?>[] $$robo$typeArray = {Animation.class};
		return MethodType.methodType(Void.TYPE, $$robo$typeArray);
	}

	private static void onAnimationEndSite(RemoteSelectionToolbar$12 listener, Animation animation) {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				// Linked with the end body's handle from cell 6, so the end site and its handle
				// are cached in separate cells.
				linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onAnimationEnd", animationSiteType(), roboOnAnimationEndHandle(), 0), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(listener, animation);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static MethodHandle roboOnAnimationEndHandle() {
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
				linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(RemoteSelectionToolbar$12.class, "$$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_12$onAnimationEnd", roboAnimationType(), RemoteSelectionToolbar$12.class), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(6, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(6, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static void onAnimationRepeatSite(RemoteSelectionToolbar$12 listener, Animation animation) {
		Linkage linked = Linkage.cells.get(7);
		if (linked == null) {
			try {
				// Linked with the handle from cell 8.
				linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onAnimationRepeat", animationSiteType(), roboOnAnimationRepeatHandle(), 0), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(7, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(listener, animation);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static MethodHandle roboOnAnimationRepeatHandle() {
		Linkage linked = Linkage.cells.get(8);
		if (linked == null) {
			try {
				linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(RemoteSelectionToolbar$12.class, "$$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_12$onAnimationRepeat", roboAnimationType(), RemoteSelectionToolbar$12.class), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(8, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(8, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static Object initSite(RemoteSelectionToolbar$12 listener) {
		// Cell 9 holds the init call site and cell 10 the bootstrapInit handle. Unlike the other
		// sites, this one passes no target handle or int to the bootstrap.
		Linkage linked = Linkage.cells.get(9);
		if (linked == null) {
			try {
				linked = Linkage.keep(9, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(9, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(listener);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static MethodHandle initBootstrapHandle() {
		Linkage linked = Linkage.cells.get(10);
		if (linked == null) {
			try {
				linked = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(10, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(10, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType initBootstrapType() {
		// Parameters of InvokeDynamicSupport.bootstrapInit: lookup, name and site type only.
		Class<?>[] $$robo$typeArray = {MethodHandles.Lookup.class, String.class, MethodType.class};
		return MethodType.methodType(CallSite.class, $$robo$typeArray);
	}

	private static MethodType initSiteType() {
		Class<?>[] $$robo$typeArray = {RemoteSelectionToolbar$12.class};
		return MethodType.methodType(Object.class, $$robo$typeArray);
	}

	// One cell per call site or handle; a failed resolution is kept and rethrown on every use.
	private static final class Linkage {

		/**
		 * Eleven slots, indices 0 to 10 as used above. A new slot requires a larger size, or
		 * cells.get throws IndexOutOfBoundsException.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);

		final java.lang.Object value;
		final java.lang.LinkageError error;

		Linkage(java.lang.Object value, java.lang.LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static Linkage keep(int bit, java.lang.Object value, java.lang.LinkageError error) {
			// Only the first Linkage stored for a slot survives. A racing thread receives the
			// stored entry, not the one it built.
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
				// objects holds lookup, name and type, optionally followed by handle and int. Its
				// third element is the expected target type.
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
				// Accepts only a bootstrap that takes a Lookup first and at least one more
				// argument.
				if (!(bootstrapHandle.type().parameterCount() >= 2)) {
					throw new BootstrapMethodError();
				}

				if (!(bootstrapHandle.type().parameterType(0) == java.lang.invoke.MethodHandles.Lookup.class)) {
					throw new BootstrapMethodError();
				}

				// The result is passed through the identity handle for the class in arguments[2],
				// which applies that type to the value returned.
				return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) arguments[2]).invoke(bootstrapHandle.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable bug) {
				throw new BootstrapMethodError(bug);
			}
		}

		static java.lang.LinkageError failure(java.lang.ReflectiveOperationException rx) {
			// Example: an IllegalAccessException with no cause becomes an IllegalAccessError
			// carrying that exception as its cause. A cause that is already a LinkageError is
			// returned directly.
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
			// The cause is the exception's own cause when it has one, otherwise the exception
			// itself.
			error.initCause(rx.getCause() == null ? rx : rx.getCause());
			return error;
		}

		// Rethrows any throwable without having to declare it.
		static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable x) throws T {
			// Thrown through an erased cast, so checked exceptions leave the site methods
			// undeclared. The return type exists only for the throw pass(t) form.
			throw (T) x;
		}

	}

}
