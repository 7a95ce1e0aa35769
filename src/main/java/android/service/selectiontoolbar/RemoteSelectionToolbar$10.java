/*
 * A LinearLayout that, while the toolbar's overflow is animating, forces its width to exactly the
 * main panel width and intercepts touches from its children. The real bodies live in private
 * $$robo$$ methods. The constructor, onMeasure and onInterceptTouchEvent each call a static
 * helper, which links a CallSite once through Robolectric's InvokeDynamicSupport and caches it, or
 * its linkage error, in Linkage.cells. The helper then invokes the site's target with exact types.
 * Each bootstrap receives a direct handle to the matching private method, and $$robo$init fetches
 * per-instance data from an "initializing" site before the constructor site runs.
 */
package android.service.selectiontoolbar;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class RemoteSelectionToolbar$10 extends LinearLayout
    implements ShadowedObject
{

    /**
     * Result of the "initializing" call site, set only while still null; transient keeps it out of
     * Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * Assigned directly in the constructor, because the constructor body reached through the call
     * site is empty.
     */
    RemoteSelectionToolbar toolbar;

    /**
     * Target of the constructor call site; it does nothing, so construction state is just
     * super(context) and the toolbar field.
     */
    private void $$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_10$__constructor__(RemoteSelectionToolbar toolbar, Context context) {
    }

    /**
     * Only the width spec is replaced, and the height spec passes through. Example: with a 300 px
     * main panel during the animation, the width becomes makeMeasureSpec(300, EXACTLY), so the
     * layout measures exactly 300 wide whatever the parent offered. super.onMeasure must still run
     * so the measured size gets recorded.
     */
    private final void $$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_10$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (toolbar.isOverflowAnimating()) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    toolbar.mMainPanelSize.getWidth(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * True while the overflow animates, so this layout takes the gesture and children do not react
     * mid-animation. At other times it returns false, and the event itself is never inspected.
     */
    private final boolean $$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_10$onInterceptTouchEvent(MotionEvent ev) {
        return toolbar.isOverflowAnimating();
    }

    /**
     * The constructor call site binds the $$robo$$ method directly rather than this forwarder.
     */
    private void __constructor__(RemoteSelectionToolbar toolbar, Context context) {
        $$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_10$__constructor__(toolbar, context);
    }

    /**
     * super(context) comes first as Java requires. Then toolbar is set, $$robo$init fills
     * __robo_data__, and last the constructor call site runs with this, toolbar and context.
     */
    RemoteSelectionToolbar$10(RemoteSelectionToolbar toolbar, Context context) {
        super(context);
        this.toolbar = toolbar;
        $$robo$init();
        invokeConstructor(this, toolbar, context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The call site's target decides whether the width-forcing body runs.
        invokeOnMeasure(this, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The result comes from whatever target the call site holds.
        return invokeOnInterceptTouchEvent(this, ev);
    }

    /**
     * toolbar stays null and no constructor call site runs, so the $$robo$$ bodies would need
     * toolbar set before they are reached.
     */
    public RemoteSelectionToolbar$10() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // A value already present is kept, so the initializing site runs again only while the
        // field is null.
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        // Returns this class's own field, not the superclass's.
        return __robo_data__;
    }

    /**
     * Links slot 0 on first use. The bootstrap gets the lookup, "__constructor__", the type
     * (RemoteSelectionToolbar$10, RemoteSelectionToolbar, Context)void, the handle to the empty
     * body and 0. A LinkageError is cached, so later constructions rethrow it.
     */
    private static void invokeConstructor(RemoteSelectionToolbar$10 self, RemoteSelectionToolbar toolbar, Context context) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError throwable) {
                linked = Linkage.keep(0, null, throwable);
            }

        }

        // The argument types must match the site type exactly for invokeExact, which Linkage.site
        // has already checked. pass rethrows any throwable unchanged.
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(self, toolbar, context);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves InvokeDynamicSupport.bootstrap once into slot 1; reflective failures are converted
     * by failure so they cache like linkage errors.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError throwable) {
                linked = Linkage.keep(1, null, throwable);
            }

        }

        return (MethodHandle)linked.get();
    }

    private static MethodType bootstrapType() {
        // Lookup, name, type, target handle and an int; this class always passes 0 for the int.
        Class<?>[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        // The receiver leads because the bound body is an instance method called with self first.
        Class<?>[] parameters = new Class[]{RemoteSelectionToolbar$10.class, RemoteSelectionToolbar.class, Context.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial with this class as caller gives a non-virtual handle to the private
                // body whose type matches constructorType().
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(RemoteSelectionToolbar$10.class, "$$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_10$__constructor__", constructorImplType(), RemoteSelectionToolbar$10.class), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(2, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError throwable) {
                linked = Linkage.keep(2, null, throwable);
            }

        }

        return (MethodHandle)linked.get();
    }

    private static MethodType constructorImplType() {
        // The receiver is omitted because findSpecial prepends it.
        Class<?>[] parameters = new Class[]{RemoteSelectionToolbar.class, Context.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Same lazy linking, using slot 3 for the site and slot 4 for the body, typed
     * (RemoteSelectionToolbar$10, int, int)void.
     */
    private static void invokeOnMeasure(RemoteSelectionToolbar$10 self, int widthMeasureSpec, int heightMeasureSpec) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onMeasure", onMeasureType(), onMeasureHandle(), 0), null);
            } catch (LinkageError throwable) {
                linked = Linkage.keep(3, null, throwable);
            }

        }

        // The specs are passed as primitive ints to keep the exact shape invokeExact requires;
        // boxed arguments would raise WrongMethodTypeException.
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(self, widthMeasureSpec, heightMeasureSpec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType onMeasureType() {
        Class<?>[] parameters = new Class[]{RemoteSelectionToolbar$10.class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle onMeasureHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                // Non-virtual handle to the private onMeasure body; because it is non-virtual, it
                // goes straight to that body rather than re-entering the overriding onMeasure.
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(RemoteSelectionToolbar$10.class, "$$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_10$onMeasure", onMeasureImplType(), RemoteSelectionToolbar$10.class), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(4, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError throwable) {
                linked = Linkage.keep(4, null, throwable);
            }

        }

        return (MethodHandle)linked.get();
    }

    private static MethodType onMeasureImplType() {
        // Two ints; findSpecial adds the receiver, giving onMeasureType().
        Class<?>[] parameters = new Class[]{Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Links slots 5 and 6 the same way for the touch-interception body.
     */
    private static boolean invokeOnInterceptTouchEvent(RemoteSelectionToolbar$10 self, MotionEvent ev) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onInterceptTouchEvent", onInterceptTouchEventType(), onInterceptTouchEventHandle(), 0), null);
            } catch (LinkageError throwable) {
                linked = Linkage.keep(5, null, throwable);
            }

        }

        try {
            // The (boolean) cast fixes invokeExact's symbolic return type, so the call matches
            // (RemoteSelectionToolbar$10, MotionEvent)boolean.
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(self, ev);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType onInterceptTouchEventType() {
        Class<?>[] parameters = new Class[]{RemoteSelectionToolbar$10.class, MotionEvent.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static MethodHandle onInterceptTouchEventHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                // A direct handle to the private body, checked in site against
                // onInterceptTouchEventType().
                linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(RemoteSelectionToolbar$10.class, "$$robo$$android_service_selectiontoolbar_RemoteSelectionToolbar_10$onInterceptTouchEvent", onInterceptTouchEventImplType(), RemoteSelectionToolbar$10.class), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(6, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError throwable) {
                linked = Linkage.keep(6, null, throwable);
            }

        }

        return (MethodHandle)linked.get();
    }

    private static MethodType onInterceptTouchEventImplType() {
        // With the receiver added, this equals onInterceptTouchEventType().
        Class<?>[] parameters = new Class[]{MotionEvent.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Uses bootstrapInit with only lookup, "initializing" and (RemoteSelectionToolbar$10)Object.
     * Slot 7 caches the site and slot 8 the bootstrap handle.
     */
    private static Object invokeInitializing(RemoteSelectionToolbar$10 self) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError throwable) {
                linked = Linkage.keep(7, null, throwable);
            }

        }

        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle initHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                // Reflective failures become LinkageErrors through failure and are cached in slot
                // 8.
                linked = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(8, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError throwable) {
                linked = Linkage.keep(8, null, throwable);
            }

        }

        return (MethodHandle)linked.get();
    }

    private static MethodType initBootstrapType() {
        // Three parameters only, without the target handle and int that bootstrap takes.
        Class<?>[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initType() {
        Class<?>[] parameters = new Class[]{RemoteSelectionToolbar$10.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Nine slots, each written once: 0 constructor site, 1 bootstrap, 2 constructor body, 3
     * onMeasure site, 4 onMeasure body, 5 intercept site, 6 intercept body, 7 initializing site, 8
     * bootstrapInit.
     */
    private static final class Linkage {
    
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;
    
        Linkage(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }
    
        /**
         * compareAndSet fills an empty slot only, so concurrent linkers agree on the first stored
         * result.
         */
        static Linkage keep(int cell, Object object, LinkageError linkageError) {
            cells.compareAndSet(cell, null, new Linkage(object, linkageError));
            return cells.get(cell);
        }
    
        /**
         * A cached error is thrown on every access, so a failed link never silently succeeds
         * later.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
    
        /**
         * Checks that the bootstrap returned a CallSite whose target type equals the expected
         * MethodType in objectArray[2]. Errors propagate unchanged, and any other throwable
         * becomes a BootstrapMethodError.
         */
        static Object site(MethodHandle methodHandle, Object ... objectArray) {
            try {
                Object made = methodHandle.invokeWithArguments(objectArray);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!(((CallSite)made).getTarget().type().equals(objectArray[2]))) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error throwThis) {
                throw throwThis;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
    
        /**
         * Requires a bootstrap with a leading Lookup and at least two parameters. Its result is
         * converted to the class in objectArray[2] through an identity handle.
         */
        static Object constant(MethodHandle methodHandle, Object ... objectArray) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Object object = objectArray[2];
                MethodHandle methodHandle2 = MethodHandles.identity((Class<?>) object);
                Object object2 = methodHandle.invokeWithArguments(objectArray);
                return methodHandle2.invoke(object2);
            } catch (Error throwThis) {
                throw throwThis;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
    
        /**
         * Keeps a LinkageError cause as is. Otherwise it maps access, missing-method and
         * missing-field exceptions to the matching Errors, and anything else to
         * IncompatibleClassChangeError. The cause becomes the original cause or the exception
         * itself.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            linkageError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }
    
        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable object) throws T {
            // Erasure makes the cast a no-op, so the throwable escapes unwrapped; the declared
            // return exists only so callers can write "throw pass(x)".
            throw (T) object;
        }
    }

}
