/*
 * Receives a result code from an Android ResultReceiver callback and, through Robolectric's
 * invokedynamic support, runs that callback and the constructor body by way of lazily linked call
 * sites. Each entry point (constructor, onReceiveResult, $$robo$init) hands off to a static helper
 * that links a CallSite through InvokeDynamicSupport once and then invokes that site's target. The
 * real bodies sit in the private $$robo$$ methods: onReceiveResult only logs the code through
 * SatelliteController.logd, and the constructor body is empty. All links, and any errors from
 * linking, are kept in the shared Linkage$.cells array, one slot per site or handle, so each is
 * resolved at most once per class.
 */
package com.android.internal.telephony.satellite;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class SatelliteController$1 extends ResultReceiver implements ShadowedObject {
    /**
     * Per-instance data returned by the initializing call site and exposed through $$robo$getData;
     * transient, so Java serialization skips it.
     */
    public transient Object __robo_data__;
    SatelliteController this$0;

    /**
     * this$0 is assigned before $$robo$init and callConstructor run, so the dispatched constructor
     * body already sees the outer controller.
     */
    SatelliteController$1(SatelliteController satelliteController, Handler handler) {
        super(handler);
        this.this$0 = satelliteController;
        $$robo$init();
        callConstructor(this, satelliteController, handler);
    }

    /**
     * Only sets up the Robolectric data; this$0 stays null on this path.
     */
    public SatelliteController$1() {
        $$robo$init();
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        callOnReceiveResult(this, resultCode, resultData);
    }

    @Override
    protected void $$robo$init() {
        // The null guard makes repeated calls keep the first value, so the initializing site runs
        // at most once per instance.
        if (__robo_data__ == null) {
            __robo_data__ = callInitializing(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Dispatches the constructor body through Robolectric's invokedynamic bootstrap.
    private static void callConstructor(SatelliteController$1 receiver, SatelliteController satelliteController,
            Handler handler) {
        // Cell 0 holds the constructor call site; null means no thread has linked it yet.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap receives the lookup, the name, the site type (receiver first), the
                // private body as the default target handle, and a trailing int 0.
                linked = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                        constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                // A failed link is cached too, so later constructions rethrow the same error
                // instead of linking again.
                linked = Linkage$.keep(0, null, error);
            }
        }
        // invokeExact needs the argument types to match constructorType exactly; Linkage$.site
        // already checked that the target has that type.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, satelliteController, handler);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked or not, without wrapping it.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The bootstrap handle sits in cell 1 and is shared by the constructor and onReceiveResult
     * sites.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // failure turns the reflective exception into a LinkageError, the only kind of
                // error a Linkage$ can hold.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must equal the signature of InvokeDynamicSupport.bootstrap; if it differs, findStatic fails
     * and cell 1 caches a NoSuchMethodError.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The site type puts the receiver first because a findSpecial handle gains it: the target
     * (SatelliteController, Handler)void becomes (SatelliteController$1, SatelliteController,
     * Handler)void, so the two types match.
     */
    private static MethodType constructorType() {
        Class<?>[] parameters = {SatelliteController$1.class, SatelliteController.class, Handler.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorHandle() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial with this class as the special caller binds the private body
                // directly, with no virtual dispatch.
                linked = Linkage$.keep(2, MethodHandles.lookup().findSpecial(SatelliteController$1.class,
                        "$$robo$$com_android_internal_telephony_satellite_SatelliteController_1$__constructor__",
                        constructorTargetType(), SatelliteController$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorTargetType() {
        Class<?>[] parameters = {SatelliteController.class, Handler.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Follows the same link-once pattern as callConstructor, using cell 3 for the site and cell 4
     * for its target.
     */
    private static void callOnReceiveResult(SatelliteController$1 receiver, int resultCode, Bundle resultData) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onReceiveResult",
                        onReceiveResultType(), onReceiveResultHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, resultCode, resultData);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType onReceiveResultType() {
        Class<?>[] parameters = {SatelliteController$1.class, int.class, Bundle.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle onReceiveResultHandle() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, MethodHandles.lookup().findSpecial(SatelliteController$1.class,
                        "$$robo$$com_android_internal_telephony_satellite_SatelliteController_1$onReceiveResult",
                        onReceiveResultTargetType(), SatelliteController$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType onReceiveResultTargetType() {
        Class<?>[] parameters = {int.class, Bundle.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Links through bootstrapInit, which takes only lookup, name and type, so no default target is
     * passed; the result becomes __robo_data__.
     */
    private static Object callInitializing(SatelliteController$1 receiver) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing",
                        initializingType()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            // The (Object) cast makes the call's return type match the
            // (SatelliteController$1)Object site type that invokeExact requires.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                        "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(6, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initializingType() {
        Class<?>[] parameters = {SatelliteController$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private void __constructor__(SatelliteController satelliteController, Handler handler) {
        $$robo$$com_android_internal_telephony_satellite_SatelliteController_1$__constructor__(satelliteController,
                handler);
    }

    private final void $$robo$$com_android_internal_telephony_satellite_SatelliteController_1$onReceiveResult(int resultCode, Bundle resultData) {
        // The whole effect of a received result: one log line with the code, with resultData
        // ignored.
        SatelliteController.logd("requestIsSatelliteSupported: resultCode=" + resultCode);
    }

    private void $$robo$$com_android_internal_telephony_satellite_SatelliteController_1$__constructor__(SatelliteController satelliteController, Handler handler) {
    }

    // Caches each linked call site or handle, or the error from linking it.
    private static final class Linkage$ {
        /**
         * Seven slots, 0 to 6, one for each site or handle the helpers above use.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet only fills an empty slot, so when two threads race, both get back
            // whichever value was stored first.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached link error is thrown again on every call that reaches this slot.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments[2] is the MethodType the caller passed after the lookup and the name, so the
         * target must have exactly the type the caller will use with invokeExact.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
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
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a Lookup, and passes its result through an
         * identity handle of the class in arguments[2].
         */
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
         * A LinkageError cause is returned as it is; otherwise later type checks override the
         * IncompatibleClassChangeError default, so a NoSuchMethodException with no cause becomes a
         * NoSuchMethodError whose cause is that exception.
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
