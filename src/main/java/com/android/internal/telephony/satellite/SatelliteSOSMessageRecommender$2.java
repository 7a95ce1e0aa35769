/*
 * Receives satellite provisioning-state callbacks as an ISatelliteProvisionStateCallback binder
 * stub and forwards each one to the owning SatelliteSOSMessageRecommender as a handler message
 * that carries the provisioned flag. The constructor and the callback are both dispatched through
 * call sites resolved lazily via InvokeDynamicSupport, each bound with the handle of a private
 * $$robo$$ body. Call sites, method handles and resolution errors live in a static seven-cell
 * Linkage array that all instances share. Each cell is written at most once. $$robo$init fills
 * __robo_data__ before the constructor call site runs.
 */
package com.android.internal.telephony.satellite;

import android.telephony.satellite.ISatelliteProvisionStateCallback;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class SatelliteSOSMessageRecommender$2 extends ISatelliteProvisionStateCallback.Stub implements ShadowedObject {
    /**
     * Calls the empty $$robo$$ constructor body directly, with no call-site dispatch.
     */
    private void __constructor__(SatelliteSOSMessageRecommender recommender) {
        $$robo$$com_android_internal_telephony_satellite_SatelliteSOSMessageRecommender_2$__constructor__(recommender);
    }

    /**
     * The recommender is stored and __robo_data__ is filled before the constructor call site is
     * dispatched, so the bound target sees both.
     */
    SatelliteSOSMessageRecommender$2(SatelliteSOSMessageRecommender recommender) {
        this.recommender = recommender;
        super();
        $$robo$init();
        linkConstructor(this, recommender);
    }

    @Override
    public void onSatelliteProvisionStateChanged(boolean provisioned) {
        // Dispatches through call-site cell 3. The logging and posting body runs only if the bound
        // target invokes it.
        linkOnSatelliteProvisionStateChanged(this, provisioned);
    }

    /**
     * Sets up only the instance data. It leaves recommender unset and dispatches no constructor
     * call site.
     */
    public SatelliteSOSMessageRecommender$2() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // Resolves the data once per instance, and repeated calls keep the first value.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = linkInitializing(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Per-instance object returned by the initializing call site. It is transient, so Java
     * serialization excludes it.
     */
    public transient Object __robo_data__;
    /**
     * Handler that receives the provisioning messages. Only the one-argument constructor sets it.
     */
    SatelliteSOSMessageRecommender recommender;

    /**
     * Empty, because the one-argument constructor stores the recommender itself.
     */
    private void $$robo$$com_android_internal_telephony_satellite_SatelliteSOSMessageRecommender_2$__constructor__(SatelliteSOSMessageRecommender recommender) {
    }

    /**
     * Logs first, then posts EVENT_SATELLITE_PROVISIONED_STATE_CHANGED carrying the flag, rather than acting inside the
     * callback.
     */
    private final void $$robo$$com_android_internal_telephony_satellite_SatelliteSOSMessageRecommender_2$onSatelliteProvisionStateChanged(boolean provisioned) {
        // Logs on every callback, including repeats of an unchanged value.
        SatelliteSOSMessageRecommender.logd("onSatelliteProvisionStateChanged: provisioned=" + provisioned);
        // obtainMessage(what, obj) boxes provisioned as the message's obj. The handler then
        // processes it on its looper, in queue order with the recommender's other events.
        this.recommender.sendMessage(this.recommender.obtainMessage(SatelliteSOSMessageRecommender.EVENT_SATELLITE_PROVISIONED_STATE_CHANGED, provisioned));
    }

    /**
     * Lazily binds cell 0 with the name __constructor__, the call type (callback, recommender) to
     * void and the body handle from cell 2. keep makes racing threads share the first stored
     * result, and a failed bind is cached so later constructions rethrow it.
     */
    private static void linkConstructor(SatelliteSOSMessageRecommender$2 callback, SatelliteSOSMessageRecommender recommender) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }
        // invokeExact relies on the target having exactly constructorType, which bind has already
        // verified. pass rethrows any throwable from the target unchanged.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(callback, recommender);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the bootstrap handle that cells 0 and 3 both use. A reflection failure is
     * turned into a cached LinkageError by failure.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(1, null, e);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // findStatic matches on the full signature, so this type must equal bootstrap's (Lookup,
        // String, MethodType, MethodHandle, int) returning CallSite.
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
    }

    /**
     * The call-site type leads with the receiver, while constructorTargetType omits it, because
     * findSpecial adds the receiver as the first handle argument.
     */
    private static MethodType constructorType() {
        return MethodType.methodType(Void.TYPE, new Class[]{SatelliteSOSMessageRecommender$2.class, SatelliteSOSMessageRecommender.class});
    }

    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial with this class as the caller gives a non-virtual handle to the
                // private body.
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(SatelliteSOSMessageRecommender$2.class, "$$robo$$com_android_internal_telephony_satellite_SatelliteSOSMessageRecommender_2$__constructor__", constructorTargetType(), SatelliteSOSMessageRecommender$2.class), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(2, null, e);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorTargetType() {
        return MethodType.methodType(Void.TYPE, new Class[]{SatelliteSOSMessageRecommender.class});
    }

    /**
     * Follows the same scheme as linkConstructor, using cell 3 for the call site and cell 4 for
     * the body handle.
     */
    private static void linkOnSatelliteProvisionStateChanged(SatelliteSOSMessageRecommender$2 callback, boolean provisioned) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "onSatelliteProvisionStateChanged", onSatelliteProvisionStateChangedType(), onSatelliteProvisionStateChangedHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(callback, provisioned);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType onSatelliteProvisionStateChangedType() {
        // Boolean.TYPE is the primitive boolean. With Boolean.class here, bind's type check would
        // no longer match the invokeExact call that passes a plain boolean.
        return MethodType.methodType(Void.TYPE, new Class[]{SatelliteSOSMessageRecommender$2.class, Boolean.TYPE});
    }

    private static MethodHandle onSatelliteProvisionStateChangedHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(SatelliteSOSMessageRecommender$2.class, "$$robo$$com_android_internal_telephony_satellite_SatelliteSOSMessageRecommender_2$onSatelliteProvisionStateChanged", onSatelliteProvisionStateChangedTargetType(), SatelliteSOSMessageRecommender$2.class), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(4, null, Linkage.failure(e));
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType onSatelliteProvisionStateChangedTargetType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Boolean.TYPE});
    }

    /**
     * Uses cells 5 and 6, and binds through bootstrapInit with only a lookup, a name and a type,
     * with no target handle. The call site maps the instance to the Object kept in __robo_data__.
     */
    private static Object linkInitializing(SatelliteSOSMessageRecommender$2 callback) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.bind(initializingHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            return ((CallSite) linkage.get()).getTarget().invokeExact(callback);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle initializingHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(6, null, e);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(6, null, Linkage.failure(e));
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType initBootstrapType() {
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType initializingType() {
        return MethodType.methodType(Object.class, new Class[]{SatelliteSOSMessageRecommender$2.class});
    }

    // Caches each resolved call site or handle, or the error from resolving it, once per cell.
    private static final class Linkage {
        /**
         * Seven slots, indexes 0 through 6, where null means a cell has not been resolved yet.
         * keep never overwrites a slot once it is set.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final LinkageError error;
        final Object value;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet stores only into a null slot. A thread that loses the race returns the
            // winner's Linkage instead of its own.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            LinkageError linkageError = this.error;
            // The stored error is thrown on every access, so a failed cell fails each later use
            // the same way.
            if (linkageError != null) {
                throw linkageError;
            }
            return this.value;
        }

        static Object bind(MethodHandle bootstrap, Object... args) {
            try {
                // The result must be a CallSite whose target type equals args[2], the expected
                // MethodType, so invokeExact cannot later fail on type. Errors pass through, and
                // any other throwable becomes a BootstrapMethodError.
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite)result).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return result;
            } catch (Error e) { throw e; } catch (Throwable e) { throw new BootstrapMethodError(e); }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                Object unwrap = bootstrap.invokeWithArguments(args);
                return MethodHandles.identity((Class<?>)args[2]).invoke(unwrap);
            } catch (Error e) { throw e; } catch (Throwable e) { throw new BootstrapMethodError(e); }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError cause is returned directly. Otherwise the exception type selects
            // IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
            // IncompatibleClassChangeError for anything else.
            if (e.getCause() instanceof LinkageError)
                return (LinkageError)e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                error = new NoSuchFieldError(e.getMessage());
            // The cause is set to the exception's own cause when it has one, and otherwise to the
            // exception itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            // The cast to T is erased at run time, so the throwable is rethrown as itself without
            // being wrapped.
            throw (T)e;
        }
    }
}
