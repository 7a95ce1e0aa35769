/*
 * Receives IMS registration callbacks and forwards each one to the owning
 * SatelliteSOSMessageRecommender as a handler message whose obj is true for registered and false
 * for unregistered. The constructor and both callbacks do not run their logic directly. Each calls
 * a static link method that resolves a CallSite once through InvokeDynamicSupport.bootstrap,
 * passing the handle of the matching private $$robo$$ body, and then invokes that call site's
 * target. Resolved call sites, method handles and resolution errors are cached in the static
 * nine-cell Linkage array, which all instances share. Each cell is written at most once.
 * $$robo$init runs before the constructor call site is dispatched, so __robo_data__ is already
 * set.
 */
package com.android.internal.telephony.satellite;

import android.telephony.ims.ImsReasonInfo;
import android.telephony.ims.ImsRegistrationAttributes;
import android.telephony.ims.RegistrationManager;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class SatelliteSOSMessageRecommender$1 extends RegistrationManager.RegistrationCallback implements ShadowedObject {
    /**
     * Calls the empty $$robo$$ constructor body directly and skips the call-site dispatch that the
     * real constructor goes through.
     */
    private void __constructor__(SatelliteSOSMessageRecommender recommender) {
        $$robo$$com_android_internal_telephony_satellite_SatelliteSOSMessageRecommender_1$__constructor__(recommender);
    }

    /**
     * The steps run in a fixed order: store recommender, run the superclass constructor, fill
     * __robo_data__ through $$robo$init, and only then dispatch the constructor call site. The
     * bound target therefore sees both the recommender and the instance data already set.
     */
    SatelliteSOSMessageRecommender$1(SatelliteSOSMessageRecommender recommender) {
        this.recommender = recommender;
        super();
        $$robo$init();
        linkConstructor(this, recommender);
    }

    @Override
    public void onRegistered(ImsRegistrationAttributes imsRegistrationAttributes) {
        // Goes through call-site cell 3 rather than calling the $$robo$$ body itself. The body
        // runs only if the bound target invokes it.
        linkOnRegistered(this, imsRegistrationAttributes);
    }

    @Override
    public void onUnregistered(ImsReasonInfo imsReasonInfo) {
        linkOnUnregistered(this, imsReasonInfo);
    }

    /**
     * Only initializes the instance data. It neither sets recommender nor dispatches the
     * constructor call site.
     */
    public SatelliteSOSMessageRecommender$1() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check resolves the data once per instance. Any later call keeps the first
        // value.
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
     * serialization leaves it out.
     */
    public transient Object __robo_data__;
    /**
     * Handler that receives the posted state messages. Only the one-argument constructor sets it.
     */
    SatelliteSOSMessageRecommender recommender;

    /**
     * Empty, because the one-argument constructor already stores the recommender before the call
     * site is dispatched.
     */
    private void $$robo$$com_android_internal_telephony_satellite_SatelliteSOSMessageRecommender_1$__constructor__(SatelliteSOSMessageRecommender recommender) {
    }

    /**
     * Registered and unregistered both post EVENT_IMS_REGISTRATION_STATE_CHANGED and differ only in the boolean, so the
     * receiver must read that flag to tell them apart.
     */
    private final void $$robo$$com_android_internal_telephony_satellite_SatelliteSOSMessageRecommender_1$onRegistered(ImsRegistrationAttributes imsRegistrationAttributes) {
        // obtainMessage(what, obj) stores the Boolean as the message's obj. sendMessage queues it,
        // so the state change is handled on the recommender's looper rather than on the calling
        // thread.
        this.recommender.sendMessage(this.recommender.obtainMessage(SatelliteSOSMessageRecommender.EVENT_IMS_REGISTRATION_STATE_CHANGED, true));
    }

    private final void $$robo$$com_android_internal_telephony_satellite_SatelliteSOSMessageRecommender_1$onUnregistered(ImsReasonInfo imsReasonInfo) {
        // The ImsReasonInfo is not passed on. Only false is posted, so the handler cannot see why
        // registration ended.
        this.recommender.sendMessage(this.recommender.obtainMessage(SatelliteSOSMessageRecommender.EVENT_IMS_REGISTRATION_STATE_CHANGED, false));
    }

    /**
     * Lazily binds cell 0 by calling the bootstrap with the lookup, the name __constructor__, the
     * call type (callback, recommender) to void, the private body's handle and the flag 0. If two
     * threads race, keep returns whichever Linkage was stored first, so both threads use one call
     * site.
     */
    private static void linkConstructor(SatelliteSOSMessageRecommender$1 callback, SatelliteSOSMessageRecommender recommender) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                // A failed bind is cached as well, so every later construction rethrows the same
                // LinkageError instead of retrying.
                linkage = Linkage.keep(0, null, e);
            }
        }
        // invokeExact needs the static argument types to match constructorType exactly. bind has
        // already checked that the target has this type, so a type mismatch cannot occur here.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(callback, recommender);
        } catch (Throwable thrown) {
            // pass rethrows the target's throwable unchanged, so checked exceptions reach the
            // caller without being wrapped.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the single bootstrap handle shared by the constructor and both callback cells.
     * failure converts a reflection exception into a LinkageError so that it can be cached and
     * rethrown like any other resolution error.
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
        // findStatic matches the full signature, so this type must equal
        // InvokeDynamicSupport.bootstrap's (Lookup, String, MethodType, MethodHandle, int)
        // returning CallSite.
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
    }

    /**
     * This call-site type has the receiver as its first parameter, while constructorTargetType
     * leaves it out. A findSpecial handle adds the receiver as a leading argument, so the two line
     * up.
     */
    private static MethodType constructorType() {
        return MethodType.methodType(Void.TYPE, new Class[]{SatelliteSOSMessageRecommender$1.class, SatelliteSOSMessageRecommender.class});
    }

    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial with this class as the caller gives a non-virtual handle to the
                // private body. Its type becomes (SatelliteSOSMessageRecommender$1,
                // SatelliteSOSMessageRecommender) to void.
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(SatelliteSOSMessageRecommender$1.class, "$$robo$$com_android_internal_telephony_satellite_SatelliteSOSMessageRecommender_1$__constructor__", constructorTargetType(), SatelliteSOSMessageRecommender$1.class), null);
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
    private static void linkOnRegistered(SatelliteSOSMessageRecommender$1 callback, ImsRegistrationAttributes imsRegistrationAttributes) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "onRegistered", onRegisteredType(), onRegisteredHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(callback, imsRegistrationAttributes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType onRegisteredType() {
        return MethodType.methodType(Void.TYPE, new Class[]{SatelliteSOSMessageRecommender$1.class, ImsRegistrationAttributes.class});
    }

    private static MethodHandle onRegisteredHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(SatelliteSOSMessageRecommender$1.class, "$$robo$$com_android_internal_telephony_satellite_SatelliteSOSMessageRecommender_1$onRegistered", onRegisteredTargetType(), SatelliteSOSMessageRecommender$1.class), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(4, null, Linkage.failure(e));
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType onRegisteredTargetType() {
        return MethodType.methodType(Void.TYPE, new Class[]{ImsRegistrationAttributes.class});
    }

    /**
     * Follows the same scheme, using cell 5 for the call site and cell 6 for the body handle.
     */
    private static void linkOnUnregistered(SatelliteSOSMessageRecommender$1 callback, ImsReasonInfo imsReasonInfo) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "onUnregistered", onUnregisteredType(), onUnregisteredHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(callback, imsReasonInfo);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType onUnregisteredType() {
        return MethodType.methodType(Void.TYPE, new Class[]{SatelliteSOSMessageRecommender$1.class, ImsReasonInfo.class});
    }

    private static MethodHandle onUnregisteredHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(SatelliteSOSMessageRecommender$1.class, "$$robo$$com_android_internal_telephony_satellite_SatelliteSOSMessageRecommender_1$onUnregistered", onUnregisteredTargetType(), SatelliteSOSMessageRecommender$1.class), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(6, null, e);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(6, null, Linkage.failure(e));
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType onUnregisteredTargetType() {
        return MethodType.methodType(Void.TYPE, new Class[]{ImsReasonInfo.class});
    }

    /**
     * Unlike the other cells, this one binds through bootstrapInit with only a lookup, a name and
     * a type, and no target handle. Its call site maps the instance to the Object stored in
     * __robo_data__.
     */
    private static Object linkInitializing(SatelliteSOSMessageRecommender$1 callback) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.bind(initializingHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(7, null, e);
            }
        }
        try {
            return ((CallSite) linkage.get()).getTarget().invokeExact(callback);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle initializingHandle() {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(8, null, e);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(8, null, Linkage.failure(e));
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType initBootstrapType() {
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType initializingType() {
        return MethodType.methodType(Object.class, new Class[]{SatelliteSOSMessageRecommender$1.class});
    }

    // Caches each resolved call site or handle, or the error from resolving it, once per cell.
    private static final class Linkage {
        /**
         * There is one slot per cell index, 0 through 8, and a null slot means the cell has not
         * been resolved yet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
        final LinkageError error;
        final Object value;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet only replaces null, so the first Linkage written wins. A thread that
            // loses the race discards its own result and returns the winner's, so each cell holds
            // one consistent value.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            LinkageError linkageError = this.error;
            // The cached error is thrown on every access, so a failed resolution fails each later
            // use in the same way.
            if (linkageError != null) {
                throw linkageError;
            }
            return this.value;
        }

        static Object bind(MethodHandle bootstrap, Object... args) {
            try {
                // The result must be a CallSite whose target type equals args[2], the expected
                // MethodType, so that the later invokeExact cannot fail on type. Errors pass
                // through unchanged, and any other throwable is wrapped in a BootstrapMethodError.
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
            // A LinkageError cause is returned as it is. Otherwise the exception maps by type:
            // IllegalAccessException to IllegalAccessError, NoSuchMethodException to
            // NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, and anything else to
            // IncompatibleClassChangeError.
            if (e.getCause() instanceof LinkageError)
                return (LinkageError)e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                error = new NoSuchFieldError(e.getMessage());
            // The new error's cause is the original exception's own cause if it has one, and
            // otherwise the exception itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            // The cast to T is erased at run time, so the throwable is rethrown as itself. The
            // RuntimeException return type only lets callers write throw.
            throw (T)e;
        }
    }
}
