/*
 * Implements an IIntegerConsumer binder stub that receives an integer result and logs it, with the
 * work routed through Robolectric's invokedynamic support. The constructor, accept and $$robo$init
 * each call a static helper that links a CallSite once through InvokeDynamicSupport and then
 * invokes its target with invokeExact. The private $$robo$$ methods hold the real bodies: accept
 * logs the value through SatelliteController.logd, and the constructor body is empty. Linked
 * sites, handles and link errors are kept in the shared Linkage$.cells array, so each slot is
 * resolved at most once for the class.
 */
package com.android.internal.telephony.satellite;

import com.android.internal.telephony.IIntegerConsumer;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class SatelliteController$10$1 extends IIntegerConsumer.Stub implements ShadowedObject {
    /**
     * Holds what the initializing call site returns; $$robo$getData exposes it, and being
     * transient it is left out of Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * Reference to the enclosing SatelliteController$10 object, set only by the one-argument
     * constructor.
     */
    SatelliteController$10 this$1;

    /**
     * this$1 is stored before $$robo$init and the dispatched body run, so both already see the
     * enclosing object.
     */
    SatelliteController$10$1(SatelliteController$10 satelliteController$10) {
        super();
        this.this$1 = satelliteController$10;
        $$robo$init();
        callConstructor(this, satelliteController$10);
    }

    /**
     * Sets up only the Robolectric data, leaving this$1 null.
     */
    public SatelliteController$10$1() {
        $$robo$init();
    }

    @Override
    public void accept(int result) {
        // Every call, whatever the result value, goes through the call site linked in cell 3.
        callAccept(this, result);
    }

    @Override
    protected void $$robo$init() {
        // Because of the null check, the initializing site runs at most once per instance, even if
        // this method is called again.
        if (__robo_data__ == null) {
            __robo_data__ = callInitializing(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    private static void callAccept(SatelliteController$10$1 receiver, int result) {
        // Cell 3 holds the accept call site; a null slot means it has not been linked yet.
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                // The bootstrap gets the lookup, the name "accept", the site type, the private
                // body as the default target, and a trailing int 0.
                linked = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "accept",
                        acceptType(), acceptHandle(), 0), null);
            } catch (LinkageError error) {
                // The link error is stored so that later calls rethrow it without linking again.
                linked = Linkage$.keep(3, null, error);
            }
        }
        // The arguments must match (SatelliteController$10$1, int)void exactly, or invokeExact
        // throws WrongMethodTypeException.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, result);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One parameter wider than acceptTargetType: findSpecial adds the receiver in front, turning
     * (int)void into (SatelliteController$10$1, int)void, which site checks against this type.
     */
    private static MethodType acceptType() {
        Class<?>[] parameters = {SatelliteController$10$1.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle acceptHandle() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                // Binding with findSpecial and this class as the caller reaches the private body
                // directly, with no virtual dispatch.
                linked = Linkage$.keep(4, MethodHandles.lookup().findSpecial(SatelliteController$10$1.class,
                        "$$robo$$com_android_internal_telephony_satellite_SatelliteController_10_1$accept",
                        acceptTargetType(), SatelliteController$10$1.class), null);
            } catch (ReflectiveOperationException error) {
                // The reflective exception is turned into a LinkageError so that it fits in a
                // Linkage$ slot.
                linked = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType acceptTargetType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Unlike the accept and constructor sites, it uses bootstrapInit and passes no target handle;
     * its result becomes __robo_data__.
     */
    private static Object callInitializing(SatelliteController$10$1 receiver) {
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
            // The (Object) cast keeps the call's static return type equal to the Object that
            // initializingType declares, as invokeExact requires.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 6 caches the handle to InvokeDynamicSupport.bootstrapInit, which has a three-argument
     * signature.
     */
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
        Class<?>[] parameters = {SatelliteController$10$1.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 1 caches the shared bootstrap handle used by both the constructor and accept sites.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must equal the declared signature of InvokeDynamicSupport.bootstrap; if it differs, the
     * lookup fails and cell 1 keeps a NoSuchMethodError.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    // Dispatches the constructor body through Robolectric's invokedynamic bootstrap.
    private static void callConstructor(SatelliteController$10$1 receiver,
            SatelliteController$10 satelliteController$10) {
        // Cell 0 is the constructor site; its target is linked from the handle in cell 2.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                        constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, satelliteController$10);
        } catch (Throwable thrown) {
            // Whatever the body throws reaches the constructor's caller unchanged, because pass
            // does not wrap it.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Begins with the receiver because the findSpecial handle from constructorHandle takes it as
     * its leading parameter.
     */
    private static MethodType constructorType() {
        Class<?>[] parameters = {SatelliteController$10$1.class, SatelliteController$10.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorHandle() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2, MethodHandles.lookup().findSpecial(SatelliteController$10$1.class,
                        "$$robo$$com_android_internal_telephony_satellite_SatelliteController_10_1$__constructor__",
                        constructorTargetType(), SatelliteController$10$1.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorTargetType() {
        Class<?>[] parameters = {SatelliteController$10.class};
        return MethodType.methodType(void.class, parameters);
    }

    private void __constructor__(SatelliteController$10 satelliteController$10) {
        $$robo$$com_android_internal_telephony_satellite_SatelliteController_10_1$__constructor__(
                satelliteController$10);
    }

    private final void $$robo$$com_android_internal_telephony_satellite_SatelliteController_10_1$accept(int result) {
        // The entire effect of accept: it logs the integer and does nothing else.
        SatelliteController.logd("requestSatelliteEnabled: result=" + result);
    }

    /**
     * The body is empty, so construction adds nothing beyond the superclass constructor and the
     * this$1 field.
     */
    private void $$robo$$com_android_internal_telephony_satellite_SatelliteController_10_1$__constructor__(SatelliteController$10 satelliteController$10) {
    }

    // Caches each linked call site or handle, or the error from linking it.
    private static final class Linkage$ {
        /**
         * Slots 0 to 6 match the indices the static helpers in this class use.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // Only an empty slot is written, so the first stored result wins and every thread
            // reads the same Linkage$ back.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // Every access to a slot that failed to link throws the same LinkageError instance.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Takes the lookup, the name and the expected MethodType as arguments[0..2], followed by
         * any extra bootstrap arguments.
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
         * Rejects bootstraps that lack a leading Lookup parameter, then casts the bootstrap's
         * result through an identity handle of the class in arguments[2].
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
         * If the cause is a LinkageError, it is returned as it is; otherwise the exception type
         * chooses the error, for example IllegalAccessException becomes IllegalAccessError, and
         * anything unmatched stays IncompatibleClassChangeError.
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
