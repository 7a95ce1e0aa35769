/*
 * Acts as the GestureDetector.OnGestureListener for a SyntheticTouchNavigationHandler. Single taps
 * are sent to the handler with the event time, and flings with their velocities and the later
 * event's time. Down and scroll return true, and show-press and long-press do nothing. The public
 * callbacks and the one-argument constructor do not run their bodies directly: each calls a static
 * helper that lazily links a CallSite, built by InvokeDynamicSupport.bootstrap from a direct
 * handle to the private $$robo$$ body, then invokes that site's target. Links and link failures
 * are cached in the 17 shared Linkage cells, so every later call reuses the first stored result
 * for a cell, whether a site or an error.
 */
package android.view;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Implements ShadowedObject through __robo_data__ and $$robo$getData. The Linkage cells behind the
 * static helpers are shared by every instance, so the first instance to fire a given callback
 * links it for all of them.
 */
public class ViewRootImpl$SyntheticTouchNavigationHandler$1 implements GestureDetector.OnGestureListener, ShadowedObject{
    /**
     * Target of tap and fling dispatch. It is set only by the one-argument constructor, not by the
     * no-argument one or by the empty constructor body. The tap and fling bodies dereference it,
     * so they need an object built with a handler.
     */
    ViewRootImpl.SyntheticTouchNavigationHandler handler;

    /**
     * Goes through invokeOnDown instead of running the body here, so the result is whatever the
     * linked call site's target returns.
     */
    public boolean onDown(android.view.MotionEvent motionEvent){
        return invokeOnDown(this, motionEvent);
    }

    private final boolean $$robo$$android_view_ViewRootImpl_SyntheticTouchNavigationHandler_1$onDown(android.view.MotionEvent motionEvent) {
        // Reports every down event as consumed to the caller of onDown.
        return true;
    }

    /**
     * Has no return value, so the helper invokes the site as a statement and the site's type must
     * return void.
     */
    public void onShowPress(android.view.MotionEvent motionEvent){
        invokeOnShowPress(this, motionEvent);
    }

    private final void $$robo$$android_view_ViewRootImpl_SyntheticTouchNavigationHandler_1$onShowPress(android.view.MotionEvent motionEvent) {
    }

    public boolean onSingleTapUp(android.view.MotionEvent motionEvent){
        return invokeOnSingleTapUp(this, motionEvent);
    }

    /**
     * Stamps the tap with the event's own time from getEventTime rather than a fresh clock
     * reading, then reports the tap as consumed.
     */
    private final boolean $$robo$$android_view_ViewRootImpl_SyntheticTouchNavigationHandler_1$onSingleTapUp(android.view.MotionEvent motionEvent) {
        handler.dispatchTap(motionEvent.getEventTime());
        return true;
    }

    /**
     * Both events and the two distances reach the site unchanged and in this order, which
     * booleanScrollType fixes.
     */
    public boolean onScroll(android.view.MotionEvent motionEvent1, android.view.MotionEvent motionEvent2, float distanceX, float distanceY){
        return invokeOnScroll(this, motionEvent1, motionEvent2, distanceX, distanceY);
    }

    private final boolean $$robo$$android_view_ViewRootImpl_SyntheticTouchNavigationHandler_1$onScroll(android.view.MotionEvent motionEvent1, android.view.MotionEvent motionEvent2, float distanceX, float distanceY) {
        // Reports scrolls as handled without using the distances or either event; in this
        // listener, only taps and flings call into the handler.
        return true;
    }

    public void onLongPress(android.view.MotionEvent motionEvent){
        invokeOnLongPress(this, motionEvent);
    }

    private final void $$robo$$android_view_ViewRootImpl_SyntheticTouchNavigationHandler_1$onLongPress(android.view.MotionEvent motionEvent) {
    }

    public boolean onFling(android.view.MotionEvent motionEvent1, android.view.MotionEvent motionEvent2, float velocityX, float velocityY){
        return invokeOnFling(this, motionEvent1, motionEvent2, velocityX, velocityY);
    }

    private final boolean $$robo$$android_view_ViewRootImpl_SyntheticTouchNavigationHandler_1$onFling(android.view.MotionEvent motionEvent1, android.view.MotionEvent motionEvent2, float velocityX, float velocityY) {
        // Passes both velocities unchanged and uses the time of motionEvent2, the later event of
        // the gesture, not of motionEvent1. For example, a fling of 1200 and -300 reaches
        // dispatchFling as exactly those two floats plus that time.
        handler.dispatchFling(velocityX, velocityY, motionEvent2.getEventTime());
        return true;
    }

    private void __constructor__(ViewRootImpl.SyntheticTouchNavigationHandler handler) {
        $$robo$$android_view_ViewRootImpl_SyntheticTouchNavigationHandler_1$__constructor__(handler);
    }

    private void $$robo$$android_view_ViewRootImpl_SyntheticTouchNavigationHandler_1$__constructor__(ViewRootImpl.SyntheticTouchNavigationHandler handler) {
    }

    /**
     * Order matters here. The field is set first, then $$robo$init fills __robo_data__, and only
     * then is the constructor site invoked, so the object passed to that site already carries
     * both. The linked constructor body is empty, which makes the assignment above the only place
     * handler is ever set.
     */
    ViewRootImpl$SyntheticTouchNavigationHandler$1(ViewRootImpl.SyntheticTouchNavigationHandler handler) {
        this.handler = handler;
        $$robo$init();
        invokeConstructor(this, handler);
    }

    /**
     * Creates the data slot but never invokes the constructor site and leaves handler null.
     */
    public ViewRootImpl$SyntheticTouchNavigationHandler$1() {
        $$robo$init();
    }

    /**
     * Per-object data returned by $$robo$getData; transient keeps it out of Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * Assigns the slot only while it is null. If the initializing site returns null, a later call
     * tries again; once a value is set, it is never replaced.
     */
    protected void $$robo$init() { if (__robo_data__ == null) {
        __robo_data__ = invokeInitializing(this);
    } }public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Links cell 0 on first use from the bootstrap handle, the name __constructor__, the type
     * (this class, handler)void, the direct handle to the private constructor body, and the int 0.
     * A LinkageError while building is stored in cell 0, including one rethrown from a failed cell
     * 1 or cell 2. Every later construction then fails with that error without retrying.
     */
    private static void invokeConstructor(ViewRootImpl$SyntheticTouchNavigationHandler$1 obj, ViewRootImpl.SyntheticTouchNavigationHandler handler) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs the call to match the site type exactly: obj and handler are typed as
        // constructorType lists them, and the statement form matches the void return. get throws a
        // stored error here. Anything the target throws, checked or not, escapes unchanged through
        // pass.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(obj, handler);
        } catch (Throwable $t) {
            throw Linkage.pass($t);
        }
    }

    /**
     * Cell 1 holds the static InvokeDynamicSupport.bootstrap handle, shared by the seven sites
     * that link with a target handle; the init site uses cell 16 instead. A reflective failure is
     * first mapped by failure to the matching LinkageError, and get then rethrows the stored error
     * to every caller.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        // The five parameters line up, in order, with the five arguments each site call passes:
        // lookup, name, site type, target handle and the int 0. invokeWithArguments boxes that 0
        // and unboxes it back to int.
        Class<?>[] p = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, p);
    }

    private static java.lang.invoke.MethodType constructorType() {
        Class<?>[] p = { ViewRootImpl$SyntheticTouchNavigationHandler$1.class, ViewRootImpl.SyntheticTouchNavigationHandler.class };
        return java.lang.invoke.MethodType.methodType(void.class, p);
    }

    /**
     * findSpecial with this class as the special caller yields a non-virtual handle to the private
     * body. The handle's type gains the receiver as its first parameter, so (handler)void becomes
     * (this class, handler)void, the same as the constructorType passed alongside it.
     */
    private static java.lang.invoke.MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        MethodHandles.lookup().findSpecial(ViewRootImpl$SyntheticTouchNavigationHandler$1.class, "$$robo$$android_view_ViewRootImpl_SyntheticTouchNavigationHandler_1$__constructor__", handlerConstructorType(), ViewRootImpl$SyntheticTouchNavigationHandler$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType handlerConstructorType() {
        // Leaves out the receiver because findSpecial prepends it.
        Class<?>[] p = { ViewRootImpl.SyntheticTouchNavigationHandler.class };
        return java.lang.invoke.MethodType.methodType(void.class, p);
    }

    /**
     * Follows the same lazy pattern as invokeConstructor, with cell 3 for the site and cell 4 for
     * the target handle.
     */
    private static boolean invokeOnDown(ViewRootImpl$SyntheticTouchNavigationHandler$1 obj, android.view.MotionEvent motionEvent) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onDown", booleanEventType(), onDownHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // The (boolean) cast is part of the exact call type; without it invokeExact would
            // expect an Object return and throw WrongMethodTypeException.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(obj, motionEvent);
        } catch (Throwable $t) {
            throw Linkage.pass($t);
        }
    }

    private static java.lang.invoke.MethodType booleanEventType() {
        // Puts the receiver first; onDown and onSingleTapUp both use this site type.
        Class<?>[] p = { ViewRootImpl$SyntheticTouchNavigationHandler$1.class, android.view.MotionEvent.class };
        return java.lang.invoke.MethodType.methodType(boolean.class, p);
    }

    private static java.lang.invoke.MethodHandle onDownHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup().findSpecial(ViewRootImpl$SyntheticTouchNavigationHandler$1.class, "$$robo$$android_view_ViewRootImpl_SyntheticTouchNavigationHandler_1$onDown", booleanEventMethodType(), ViewRootImpl$SyntheticTouchNavigationHandler$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType booleanEventMethodType() {
        // Receiver-less form given to findSpecial for the onDown and onSingleTapUp handles; adding
        // the receiver turns it into booleanEventType.
        Class<?>[] p = { android.view.MotionEvent.class };
        return java.lang.invoke.MethodType.methodType(boolean.class, p);
    }

    /**
     * Uses cell 5 for the site and cell 6 for the handle. The call is a statement, so its exact
     * type returns void, as voidEventType requires.
     */
    private static void invokeOnShowPress(ViewRootImpl$SyntheticTouchNavigationHandler$1 obj, android.view.MotionEvent motionEvent) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onShowPress", voidEventType(), onShowPressHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(obj, motionEvent);
        } catch (Throwable $t) {
            throw Linkage.pass($t);
        }
    }

    private static java.lang.invoke.MethodType voidEventType() {
        // Shared by onShowPress and onLongPress, which take one event and return nothing.
        Class<?>[] p = { ViewRootImpl$SyntheticTouchNavigationHandler$1.class, android.view.MotionEvent.class };
        return java.lang.invoke.MethodType.methodType(void.class, p);
    }

    private static java.lang.invoke.MethodHandle onShowPressHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        MethodHandles.lookup().findSpecial(ViewRootImpl$SyntheticTouchNavigationHandler$1.class, "$$robo$$android_view_ViewRootImpl_SyntheticTouchNavigationHandler_1$onShowPress", voidEventMethodType(), ViewRootImpl$SyntheticTouchNavigationHandler$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType voidEventMethodType() {
        Class<?>[] p = { android.view.MotionEvent.class };
        return java.lang.invoke.MethodType.methodType(void.class, p);
    }

    /**
     * Uses cell 7 for the site and cell 8 for the handle, with the same types as onDown.
     */
    private static boolean invokeOnSingleTapUp(ViewRootImpl$SyntheticTouchNavigationHandler$1 obj, android.view.MotionEvent motionEvent) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onSingleTapUp", booleanEventType(), onSingleTapUpHandle(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(obj, motionEvent);
        } catch (Throwable $t) {
            throw Linkage.pass($t);
        }
    }

    private static java.lang.invoke.MethodHandle onSingleTapUpHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        MethodHandles.lookup().findSpecial(ViewRootImpl$SyntheticTouchNavigationHandler$1.class, "$$robo$$android_view_ViewRootImpl_SyntheticTouchNavigationHandler_1$onSingleTapUp", booleanEventMethodType(), ViewRootImpl$SyntheticTouchNavigationHandler$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(8, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Uses cell 9 for the site and cell 10 for the handle. The two floats are positional: swapping
     * them would still match the exact type but would hand distanceY to the distanceX slot.
     */
    private static boolean invokeOnScroll(ViewRootImpl$SyntheticTouchNavigationHandler$1 obj, android.view.MotionEvent motionEvent1, android.view.MotionEvent motionEvent2, float distanceX, float distanceY) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onScroll", booleanScrollType(), onScrollHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(obj, motionEvent1, motionEvent2, distanceX, distanceY);
        } catch (Throwable $t) {
            throw Linkage.pass($t);
        }
    }

    private static java.lang.invoke.MethodType booleanScrollType() {
        // Shared by onScroll and onFling. Their float parameters carry different meanings but have
        // the same types, so one site type serves both.
        Class<?>[] p = { ViewRootImpl$SyntheticTouchNavigationHandler$1.class, android.view.MotionEvent.class, android.view.MotionEvent.class, float.class, float.class };
        return java.lang.invoke.MethodType.methodType(boolean.class, p);
    }

    private static java.lang.invoke.MethodHandle onScrollHandle() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        MethodHandles.lookup().findSpecial(ViewRootImpl$SyntheticTouchNavigationHandler$1.class, "$$robo$$android_view_ViewRootImpl_SyntheticTouchNavigationHandler_1$onScroll", booleanScrollMethodType(), ViewRootImpl$SyntheticTouchNavigationHandler$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(10, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType booleanScrollMethodType() {
        // Receiver-less form for the scroll and fling handles; prepending the receiver gives
        // booleanScrollType.
        Class<?>[] p = { android.view.MotionEvent.class, android.view.MotionEvent.class, float.class, float.class };
        return java.lang.invoke.MethodType.methodType(boolean.class, p);
    }

    /**
     * Uses cell 11 for the site and cell 12 for the handle, with the void event types shared with
     * onShowPress.
     */
    private static void invokeOnLongPress(ViewRootImpl$SyntheticTouchNavigationHandler$1 obj, android.view.MotionEvent motionEvent) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onLongPress", voidEventType(), onLongPressHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(obj, motionEvent);
        } catch (Throwable $t) {
            throw Linkage.pass($t);
        }
    }

    private static java.lang.invoke.MethodHandle onLongPressHandle() {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        MethodHandles.lookup().findSpecial(ViewRootImpl$SyntheticTouchNavigationHandler$1.class, "$$robo$$android_view_ViewRootImpl_SyntheticTouchNavigationHandler_1$onLongPress", voidEventMethodType(), ViewRootImpl$SyntheticTouchNavigationHandler$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(12, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Uses cell 13 for the site and cell 14 for the handle. It reuses the scroll types, so
     * velocityX and velocityY travel in the slots onScroll uses for its distances.
     */
    private static boolean invokeOnFling(ViewRootImpl$SyntheticTouchNavigationHandler$1 obj, android.view.MotionEvent motionEvent1, android.view.MotionEvent motionEvent2, float velocityX, float velocityY) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onFling", booleanScrollType(), onFlingHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(obj, motionEvent1, motionEvent2, velocityX, velocityY);
        } catch (Throwable $t) {
            throw Linkage.pass($t);
        }
    }

    private static java.lang.invoke.MethodHandle onFlingHandle() {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        MethodHandles.lookup().findSpecial(ViewRootImpl$SyntheticTouchNavigationHandler$1.class, "$$robo$$android_view_ViewRootImpl_SyntheticTouchNavigationHandler_1$onFling", booleanScrollMethodType(), ViewRootImpl$SyntheticTouchNavigationHandler$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(14, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Cell 15 holds a site built another way: bootstrapInit gets only the lookup, the name
     * initializing and the type (this class)Object, with no target handle and no int. The site's
     * result becomes __robo_data__. A link failure is stored and rethrown by every later
     * $$robo$init that still finds the slot null.
     */
    private static Object invokeInitializing(ViewRootImpl$SyntheticTouchNavigationHandler$1 obj) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initializingType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            // The (Object) cast makes the call type match the Object return in initializingType,
            // as invokeExact requires.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable $t) {
            throw Linkage.pass($t);
        }
    }

    /**
     * Resolved separately from cell 1, so failing to find bootstrap does not stop bootstrapInit
     * from linking, and the reverse also holds.
     */
    private static java.lang.invoke.MethodHandle initHandle() {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(16, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType bootstrapInitType() {
        // Three parameters, matching the three arguments invokeInitializing passes to site.
        Class<?>[] p = { MethodHandles.Lookup.class, String.class, MethodType.class };
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, p);
    }

    private static java.lang.invoke.MethodType initializingType() {
        Class<?>[] p = { ViewRootImpl$SyntheticTouchNavigationHandler$1.class };
        return java.lang.invoke.MethodType.methodType(Object.class, p);
    }

    // Lazily linked cells: each index holds either a resolved value or the linkage error it failed with.
    private static final class Linkage {
        /**
         * Indices 0 to 16, one per site or handle above. Each cell starts null and, because of
         * compareAndSet in keep, is written at most once.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(17);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Publishes with compareAndSet, so only the first writer for a cell wins, and it returns
         * what is stored rather than the object just made. If two threads link cell 3 at once,
         * both may build a site, but only one is kept and both go on to use that one.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // Throws the stored error again on every call; it is the same instance each time.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap and checks what it returns. A non-CallSite result, or a target whose
         * type differs from arguments[2], raises a non-Error exception that is wrapped in
         * BootstrapMethodError; Errors from the bootstrap pass through as they are. Callers store
         * only LinkageErrors, so any other Error is not cached, and the next call links again.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // For example, the onDown site must have target type (this class,
                // MotionEvent)boolean. A target typed (this class, MotionEvent)void is rejected
                // here, before any invokeExact.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError. A LinkageError cause is returned as
         * it is. Otherwise IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
         * NoSuchFieldError, and anything else becomes IncompatibleClassChangeError, each keeping
         * the message.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the exception's own cause when it has one, and otherwise the exception
            // itself. For example, a NoSuchMethodException with no cause becomes the cause of its
            // NoSuchMethodError.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchecked.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // T is inferred as RuntimeException at each call, so checked throwables escape without
            // a throws clause. The method never returns; its RuntimeException return type only
            // lets callers write throw Linkage.pass(t).
            throw (T) thrown;
        }
    }

}
