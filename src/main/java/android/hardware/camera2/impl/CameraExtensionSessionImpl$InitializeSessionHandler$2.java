/*
 * Handles a failed proxy service session set-up by closing the enclosing session's capture
 * session, logging that concurrent extension sessions can cause this, and reporting a
 * configuration failure. run() and the one-argument constructor hold none of this logic; each
 * forwards through a call site built once via Robolectric's InvokeDynamicSupport to a private body
 * method. The nested CallLinkage keeps each call site, method handle or link error in one of seven
 * static slots shared by all instances, and later calls read from those slots.
 */
package android.hardware.camera2.impl;

import android.util.Log;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class CameraExtensionSessionImpl$InitializeSessionHandler$2 implements Runnable, ShadowedObject {
    /**
     * Per-instance data filled once by $$robo$init and returned by $$robo$getData; transient, so
     * it is not serialized.
     */
    public transient Object __robo_data__;
    /**
     * The run body reaches the session through handler.this$0, so this must be set before run is
     * called.
     */
    CameraExtensionSessionImpl.InitializeSessionHandler handler;

    /**
     * Empty body that the constructor call site targets; the field assignment happens in the real
     * constructor beforehand.
     */
    private void $$robo$$android_hardware_camera2_impl_CameraExtensionSessionImpl_InitializeSessionHandler_2$__constructor__(CameraExtensionSessionImpl.InitializeSessionHandler initializeSessionHandler) {
    }

    /**
     * The body that run() reaches through the call site cached in slot 3.
     */
    private final void $$robo$$android_hardware_camera2_impl_CameraExtensionSessionImpl_InitializeSessionHandler_2$run()
    {
        // Closing comes first, so the capture session is already shut even if
        // notifyConfigurationFailure throws.
        handler.this$0.mCaptureSession.close();
        Log.e("CameraExtensionSessionImpl", "Failed to initialize proxy service session! This can happen when trying to"
                + " configure multiple concurrent extension sessions!");
        handler.this$0.notifyConfigurationFailure();
    }

    private void __constructor__(CameraExtensionSessionImpl.InitializeSessionHandler initializeSessionHandler) {
        $$robo$$android_hardware_camera2_impl_CameraExtensionSessionImpl_InitializeSessionHandler_2$__constructor__(initializeSessionHandler);
    }

    /**
     * The field is assigned first, then the per-instance data, and only then does the linked
     * constructor call run.
     */
    CameraExtensionSessionImpl$InitializeSessionHandler$2(CameraExtensionSessionImpl.InitializeSessionHandler initializeSessionHandler) {
        this.handler = initializeSessionHandler;

        $$robo$init();
        linkConstructor(this, initializeSessionHandler);
    }

    @Override
    public void run() {
        // All work goes through the linked call site; a link failure cached earlier is rethrown
        // here on every call.
        linkRun(this);
    }

    /**
     * Sets up only the per-instance data; handler remains null.
     */
    public CameraExtensionSessionImpl$InitializeSessionHandler$2() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // Guarded by the null check, so the data is fetched at most once per instance.
        if (__robo_data__ == null) {
            __robo_data__ = linkInitializing(this);
        }
    }

    @Override // org.robolectric.internal.bytecode.ShadowedObject
    public Object $$robo$getData() {
        return __robo_data__;
    }

    private static void linkConstructor(CameraExtensionSessionImpl$InitializeSessionHandler$2 target, CameraExtensionSessionImpl.InitializeSessionHandler initializeSessionHandler) {
        // Slot 0 caches the constructor call site; only the first caller that finds it empty
        // builds it.
        CallLinkage linkage = CallLinkage.cells.get(0);
        if (linkage == null) {
            try {
                // Arguments to the bootstrap: lookup, name, call-site type, the private body
                // handle and a trailing 0; the resulting target must match constructorType.
                linkage = CallLinkage.store(0, CallLinkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                // A failed link is stored in place of the call site, so every later construction
                // fails the same way.
                linkage = CallLinkage.store(0, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, initializeSessionHandler);
        } catch (Throwable th) {
            // Checked throwables from invokeExact leave unchanged through rethrow.
            throw CallLinkage.rethrow(th);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the bootstrap handle, shared by the constructor and run call sites.
        CallLinkage linkage = CallLinkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // A ReflectiveOperationException is mapped to a LinkageError so it can be cached
                // and thrown unchecked.
                linkage = CallLinkage.store(1, null, CallLinkage.toLinkageError(e));
            } catch (LinkageError e2) {
                linkage = CallLinkage.store(1, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // Must match InvokeDynamicSupport.bootstrap exactly, or findStatic fails with a linkage
        // error.
        Class<?>[] clsArr = new Class[5];
        clsArr[0] = MethodHandles.Lookup.class;
        clsArr[1] = String.class;
        clsArr[2] = MethodType.class;
        clsArr[3] = MethodHandle.class;
        clsArr[4] = Integer.TYPE;
        return MethodType.methodType(CallSite.class, clsArr);
    }

    private static MethodType constructorType() {
        Class<?>[] clsArr = new Class[2];
        // The instance is an explicit first parameter, followed by the handler.
        clsArr[0] = CameraExtensionSessionImpl$InitializeSessionHandler$2.class;
        clsArr[1] = CameraExtensionSessionImpl.InitializeSessionHandler.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    private static MethodHandle constructorHandle() {
        CallLinkage linkage = CallLinkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial with this class as caller binds directly to the private body method.
                linkage = CallLinkage.store(2, MethodHandles.lookup().findSpecial(CameraExtensionSessionImpl$InitializeSessionHandler$2.class, "$$robo$$android_hardware_camera2_impl_CameraExtensionSessionImpl_InitializeSessionHandler_2$__constructor__", constructorHandleType(), CameraExtensionSessionImpl$InitializeSessionHandler$2.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = CallLinkage.store(2, null, CallLinkage.toLinkageError(e));
            } catch (LinkageError e2) {
                linkage = CallLinkage.store(2, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorHandleType() {
        // findSpecial prepends the receiver, so this one-parameter type yields constructorType's
        // two-parameter shape.
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = CameraExtensionSessionImpl.InitializeSessionHandler.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    private static void linkRun(CameraExtensionSessionImpl$InitializeSessionHandler$2 target) {
        // Slot 3 holds the run call site, built just like the one in slot 0.
        CallLinkage linkage = CallLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(3, CallLinkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "run", runType(), runHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(3, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallLinkage.rethrow(th);
        }
    }

    private static MethodType runType() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = CameraExtensionSessionImpl$InitializeSessionHandler$2.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    private static MethodHandle runHandle() {
        CallLinkage linkage = CallLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(4, MethodHandles.lookup().findSpecial(CameraExtensionSessionImpl$InitializeSessionHandler$2.class, "$$robo$$android_hardware_camera2_impl_CameraExtensionSessionImpl_InitializeSessionHandler_2$run", runHandleType(), CameraExtensionSessionImpl$InitializeSessionHandler$2.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = CallLinkage.store(4, null, CallLinkage.toLinkageError(e));
            } catch (LinkageError e2) {
                linkage = CallLinkage.store(4, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType runHandleType() {
        // Empty parameter list; with the receiver that findSpecial adds, the handle has the shape
        // of runType.
        Class<?>[] clsArr = new Class[0];
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    private static Object linkInitializing(CameraExtensionSessionImpl$InitializeSessionHandler$2 target) {
        // Slot 5 uses bootstrapInit with three arguments and no body handle; the target returns
        // the data object for the instance.
        CallLinkage linkage = CallLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(5, CallLinkage.makeCallSite(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(5, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallLinkage.rethrow(th);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        // Slot 6 caches the bootstrapInit handle for linkInitializing.
        CallLinkage linkage = CallLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = CallLinkage.store(6, null, CallLinkage.toLinkageError(e));
            } catch (LinkageError e2) {
                linkage = CallLinkage.store(6, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = MethodHandles.Lookup.class;
        clsArr[1] = String.class;
        clsArr[2] = MethodType.class;
        return MethodType.methodType(CallSite.class, clsArr);
    }

    private static MethodType initType() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = CameraExtensionSessionImpl$InitializeSessionHandler$2.class;
        return MethodType.methodType(Object.class, clsArr);
    }

    private static final class CallLinkage {
        /**
         * One slot per cached item, indices 0 to 6; a slot never changes once set.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage store(int index, Object value, LinkageError error) {
            // Only the first store into a slot succeeds; every caller then returns whatever the
            // slot holds, so concurrent builders end up with the same value.
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // The stored error is rethrown on every read, making a link failure permanent.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object makeCallSite(MethodHandle bootstrap, Object... arguments) {
            try {
                Object callSite = bootstrap.invokeWithArguments(arguments);
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type must equal the MethodType passed third, or the call site is
                // rejected before caching.
                if (!((CallSite) callSite).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static LinkageError toLinkageError(ReflectiveOperationException e) {
            // Example: an IllegalAccessException without a cause becomes an IllegalAccessError
            // caused by that exception; a cause that is already a LinkageError is returned as is.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError e2 = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                e2 = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                e2 = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                e2 = new NoSuchFieldError(e.getMessage());
            }
            e2.initCause(e.getCause() == null ? e : e.getCause());
            return e2;
        }

        // Rethrows any throwable without the caller having to declare it.
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            // The cast to T is erased, so t is thrown unchanged; the declared return type exists
            // only so callers can write throw.
            throw (T) t;
        }
    }
}
