/*
 * A ResultReceiver bound to a SatelliteController whose result callback logs the result code and
 * then calls the controller's requestSatelliteEnabled with the default subscription id, two false
 * flags and a new callback. The constructor and onReceiveResult do not run their logic inline.
 * Each forwards to a static link method that builds a CallSite once through InvokeDynamicSupport,
 * caches it in a Linkage slot and invokes its target with the same arguments; the bootstrap is
 * handed a direct handle to the matching private $$robo$$ body. A separate init call site supplies
 * the per-instance object kept in __robo_data__ and returned by $$robo$getData. The nested Linkage
 * class holds seven shared slots, turns reflection failures into linkage errors and throws a
 * stored error again on each later use.
 */
package com.android.internal.telephony.satellite;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.telephony.SubscriptionManager;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class SatelliteController$10 extends ResultReceiver implements ShadowedObject {
    /**
     * Set by $$robo$init from the init call site's result; transient, so Java serialization skips
     * it.
     */
    public transient Object __robo_data__;
    /**
     * Outer controller; the result body calls requestSatelliteEnabled on it, so the two-argument
     * constructor assigns it before anything else.
     */
    SatelliteController this$0;

    private void $$robo$$com_android_internal_telephony_satellite_SatelliteController_10$__constructor__(SatelliteController satelliteController, Handler handler) {
    }

    /**
     * Body reached through call site slot 3. The result code only goes into the log, and neither
     * it nor the bundle changes what follows, so a resultCode of 0 or -1 leads to the same
     * requestSatelliteEnabled call.
     */
    private final void $$robo$$com_android_internal_telephony_satellite_SatelliteController_10$onReceiveResult(int resultCode, Bundle bundle) {
        SatelliteController.logd("requestIsSatelliteProvisioned: resultCode=" + resultCode);
        // The new SatelliteController$10$1 receives this receiver as its argument and is passed as
        // the request's last argument.
        this.this$0.requestSatelliteEnabled(SubscriptionManager.DEFAULT_SUBSCRIPTION_ID, false, false, new SatelliteController$10$1(this));
    }

    private void __constructor__(SatelliteController this$0, Handler handler) {
        $$robo$$com_android_internal_telephony_satellite_SatelliteController_10$__constructor__(this$0, handler);
    }

    /**
     * Steps run in a fixed order: outer reference, ResultReceiver with the handler, per-instance
     * data, then the linked constructor body, so __robo_data__ is already set when slot 0's target
     * runs.
     */
    SatelliteController$10(SatelliteController this$0, Handler handler) {
        this.this$0 = this$0;
        super(handler);
        $$robo$init();
        // Goes through call site slot 0, whose bootstrap was given a handle to the empty $$robo$$
        // constructor body; what executes is the target the bootstrap returned.
        linkConstructor(this, this$0, handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle bundle) {
        // Forwards to call site slot 3; any throwable from the target leaves unchanged because
        // Linkage.pass rethrows it as is.
        linkOnReceiveResult(this, resultCode, bundle);
    }

    /**
     * Only fills __robo_data__; this$0 stays null.
     */
    public SatelliteController$10() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check keeps the first non-null value, so later calls do not link again; if
        // linkInit returned null, the next call would try again.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = linkInit(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Builds slot 0 on first use, then invokes it. invokeExact needs the static shape
     * (SatelliteController$10, SatelliteController, Handler)void, which is constructorType, and
     * Linkage.site has already compared the target's type with it.
     */
    private static void linkConstructor(SatelliteController$10 instance, SatelliteController satelliteController, Handler handler) {
        Object site;
        Linkage found = Linkage.cells.get(0);
        if (found == null) {
            try {
                // The five bootstrap arguments match bootstrapType in order: Lookup, name,
                // expected MethodType, handle to the body, and the int 0.
                found = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                // The failure is cached as well, so found.get() below throws it now and on later
                // calls, unless another thread already stored a result in slot 0.
                found = Linkage.keep(0, null, error);
            }
        }
        try {
            site = found.get();
            ((CallSite) site).getTarget().invokeExact(instance, satelliteController, handler);
        } catch (Throwable th) {
            // pass throws th itself; the throw keyword here only lets the compiler treat the path
            // as ending.
            throw Linkage.pass(th);
        }
    }

    /**
     * Slot 1 holds the static handle to InvokeDynamicSupport.bootstrap, shared by the constructor
     * and onReceiveResult sites.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage found = Linkage.cells.get(1);
        if (found == null) {
            try {
                found = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                found = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError linkError) {
                found = Linkage.keep(1, null, linkError);
            }
        }
        return (MethodHandle) found.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
    }

    private static MethodType constructorType() {
        return MethodType.methodType(Void.TYPE, new Class[]{SatelliteController$10.class, SatelliteController.class, Handler.class});
    }

    private static MethodHandle constructorHandle() {
        Linkage found = Linkage.cells.get(2);
        if (found == null) {
            try {
                // findSpecial with this class as caller puts the receiver first in the handle's
                // type, so constructorTargetType (SatelliteController, Handler)void becomes
                // (SatelliteController$10, SatelliteController, Handler)void, equal to
                // constructorType.
                found = Linkage.keep(2, MethodHandles.lookup().findSpecial(SatelliteController$10.class, "$$robo$$com_android_internal_telephony_satellite_SatelliteController_10$__constructor__", constructorTargetType(), SatelliteController$10.class), null);
            } catch (ReflectiveOperationException e) {
                found = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError linkError) {
                found = Linkage.keep(2, null, linkError);
            }
        }
        return (MethodHandle) found.get();
    }

    private static MethodType constructorTargetType() {
        return MethodType.methodType(Void.TYPE, new Class[]{SatelliteController.class, Handler.class});
    }

    /**
     * Same pattern as linkConstructor, with slot 3 for the site and slot 4 for the body handle;
     * the expected type is (SatelliteController$10, int, Bundle)void.
     */
    private static void linkOnReceiveResult(SatelliteController$10 instance, int resultCode, Bundle bundle) {
        Object site;
        Linkage found = Linkage.cells.get(3);
        if (found == null) {
            try {
                found = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onReceiveResult", onReceiveResultType(), onReceiveResultHandle(), 0), null);
            } catch (LinkageError error) {
                found = Linkage.keep(3, null, error);
            }
        }
        try {
            site = found.get();
            ((CallSite) site).getTarget().invokeExact(instance, resultCode, bundle);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodType onReceiveResultType() {
        return MethodType.methodType(Void.TYPE, new Class[]{SatelliteController$10.class, Integer.TYPE, Bundle.class});
    }

    private static MethodHandle onReceiveResultHandle() {
        Linkage found = Linkage.cells.get(4);
        if (found == null) {
            try {
                found = Linkage.keep(4, MethodHandles.lookup().findSpecial(SatelliteController$10.class, "$$robo$$com_android_internal_telephony_satellite_SatelliteController_10$onReceiveResult", onReceiveResultTargetType(), SatelliteController$10.class), null);
            } catch (ReflectiveOperationException e) {
                found = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError linkError) {
                found = Linkage.keep(4, null, linkError);
            }
        }
        return (MethodHandle) found.get();
    }

    private static MethodType onReceiveResultTargetType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Integer.TYPE, Bundle.class});
    }

    /**
     * Slot 5 is bootstrapped by bootstrapInit with only lookup, name and type, and no body handle;
     * the target maps this instance to the object stored in __robo_data__.
     */
    private static Object linkInit(SatelliteController$10 instance) {
        Object site;
        Linkage found = Linkage.cells.get(5);
        if (found == null) {
            try {
                found = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError error) {
                found = Linkage.keep(5, null, error);
            }
        }
        try {
            site = found.get();
            return (Object) ((CallSite) site).getTarget().invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        Linkage found = Linkage.cells.get(6);
        if (found == null) {
            try {
                found = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                found = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError linkError) {
                found = Linkage.keep(6, null, linkError);
            }
        }
        return (MethodHandle) found.get();
    }

    private static MethodType initBootstrapType() {
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType initType() {
        return MethodType.methodType(Object.class, new Class[]{SatelliteController$10.class});
    }

    // Caches each linked call site or handle, or the error from linking it, once per slot.
    private static final class Linkage {
        /**
         * Slots: 0 constructor site, 1 bootstrap handle, 2 constructor body handle, 3
         * onReceiveResult site, 4 its body handle, 5 init site, 6 init bootstrap handle. Static,
         * so all instances share one link per slot.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only the first entry stored into an empty slot is kept. If two threads both build
            // slot 3, the later result is dropped and both get the winner's entry back from
            // cells.get.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // An entry holds either a value or an error; a stored error is thrown again on each
            // use of the slot.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // Checks the bootstrap's result before it is cached: it must be a CallSite whose
                // target type equals arguments[2], the expected MethodType, which is what makes
                // the callers' invokeExact line up.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                // ClassCastException and WrongMethodTypeException from above are not Errors, so
                // they land here and come out as BootstrapMethodError, a LinkageError that callers
                // then cache; Errors pass through unwrapped.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A cause that is already a LinkageError is returned as is. Otherwise the exception
            // type picks the error: IllegalAccessException gives IllegalAccessError,
            // NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException gives
            // NoSuchFieldError, anything else IncompatibleClassChangeError, each keeping the
            // message.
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
            // The new error's cause is the exception's own cause when it has one, else the
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchecked.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call sites, so they need no throws clause;
            // the cast is unchecked at runtime, so a checked throwable propagates unchanged.
            throw (T) thrown;
        }
    }
}
