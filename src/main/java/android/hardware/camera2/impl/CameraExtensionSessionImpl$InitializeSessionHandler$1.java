/*
 * Starts a camera extension session's first requests. If the enclosing session yields initial
 * capture stages, it submits them through setInitialCaptureRequest; otherwise it starts the
 * repeating preview request. A caught camera or remote failure is reported once as a configuration
 * failure. The public run() and the one-argument constructor do not hold that logic: each forwards
 * through a lazily built method-handle call site, bootstrapped by Robolectric's
 * InvokeDynamicSupport, to a private body method. The nested CallLinkage keeps those call sites
 * and handles, or the error from building them, in seven static slots, and stores each at most
 * once.
 */
package android.hardware.camera2.impl;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.extension.CaptureStageImpl;
import android.os.RemoteException;
import android.util.Log;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class CameraExtensionSessionImpl$InitializeSessionHandler$1 implements Runnable, ShadowedObject {
    /**
     * Per-instance data from linkInitializing, filled by $$robo$init and returned by
     * $$robo$getData; transient, so Java serialization skips it.
     */
    public transient Object __robo_data__;
    /**
     * Set by the one-argument constructor before any linked call runs, because the run body reads
     * the session through handler.this$0.
     */
    CameraExtensionSessionImpl.InitializeSessionHandler handler;

    /**
     * Empty body reached through the constructor call site; handler is already assigned by the
     * real constructor before this is linked.
     */
    private void $$robo$$android_hardware_camera2_impl_CameraExtensionSessionImpl_InitializeSessionHandler_1$__constructor__(CameraExtensionSessionImpl.InitializeSessionHandler initializeSessionHandler) {
    }

    /**
     * The body that run() reaches through the call site cached in slot 3.
     */
    private final void $$robo$$android_hardware_camera2_impl_CameraExtensionSessionImpl_InitializeSessionHandler_1$run()
    {
        // Stays true unless one of the two submission attempts throws a caught exception; it
        // decides the single failure notification at the end.
        boolean status = true;

        ArrayList<CaptureStageImpl> initialRequestList = handler.this$0.compileInitialRequestList();
        // Example: a list of two capture stages takes this branch and both are passed to
        // setInitialCaptureRequest together; an empty list falls through to the preview path
        // instead.
        if (!initialRequestList.isEmpty()) {
            try {
                handler.this$0.setInitialCaptureRequest(initialRequestList,
                        handler.this$0.new InitialRequestHandler(handler.this$0.mRepeatingRequestImageCallback));
            } catch (CameraAccessException e) {
                // Only CameraAccessException is caught here; any other exception leaves run before
                // notifyConfigurationFailure is reached.
                Log.e("CameraExtensionSessionImpl", "Failed to initialize the initial capture request!");
                status = false;
            }
        } else {
            try {
                // The preview extender's capture stage seeds the repeating request; the three null
                // arguments to PreviewRequestHandler are passed as they stand.
                handler.this$0.setRepeatingRequest(handler.this$0.mPreviewExtender.getCaptureStage(),
                        handler.this$0.new PreviewRequestHandler(null, null, null,
                                handler.this$0.mRepeatingRequestImageCallback));
            } catch (CameraAccessException | RemoteException e) {
                // RemoteException is also caught on this path, so a camera failure and a remote
                // failure both become the same configuration failure.
                Log.e("CameraExtensionSessionImpl", "Failed to initialize internal repeating request!");
                status = false;
            }
        }

        // The check sits after the if/else, so at most one notification is sent whichever branch
        // failed.
        if (!status) {
            handler.this$0.notifyConfigurationFailure();
        }
    }

    private void __constructor__(CameraExtensionSessionImpl.InitializeSessionHandler initializeSessionHandler) {
        $$robo$$android_hardware_camera2_impl_CameraExtensionSessionImpl_InitializeSessionHandler_1$__constructor__(initializeSessionHandler);
    }

    /**
     * handler is assigned before anything else, then the per-instance data is set up, and only
     * then is the linked constructor called.
     */
    CameraExtensionSessionImpl$InitializeSessionHandler$1(CameraExtensionSessionImpl.InitializeSessionHandler initializeSessionHandler) {
        this.handler = initializeSessionHandler;

        $$robo$init();
        linkConstructor(this, initializeSessionHandler);
    }

    @Override
    public void run() {
        // The bootstrap decides the target of the call site; if building it failed, the cached
        // LinkageError is thrown here on this and every later call.
        linkRun(this);
    }

    /**
     * Only the per-instance data is set up; handler stays null on this path.
     */
    public CameraExtensionSessionImpl$InitializeSessionHandler$1() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // The null check makes repeated calls harmless: the data is computed once per instance.
        if (__robo_data__ == null) {
            __robo_data__ = linkInitializing(this);
        }
    }

    @Override // org.robolectric.internal.bytecode.ShadowedObject
    public Object $$robo$getData() {
        return __robo_data__;
    }

    private static void linkConstructor(CameraExtensionSessionImpl$InitializeSessionHandler$1 target, CameraExtensionSessionImpl.InitializeSessionHandler initializeSessionHandler) {
        // Slot 0 holds the constructor call site; after the first store, every call reuses it or
        // rethrows its cached error.
        CallLinkage linkage = CallLinkage.cells.get(0);
        if (linkage == null) {
            try {
                // The bootstrap receives the lookup, name, call-site type, the handle to the
                // private body and a trailing 0; makeCallSite then checks that the target has
                // constructorType.
                linkage = CallLinkage.store(0, CallLinkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                // Storing the error makes the failure sticky: later constructions rethrow the same
                // LinkageError instead of retrying.
                linkage = CallLinkage.store(0, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, initializeSessionHandler);
        } catch (Throwable th) {
            // rethrow passes checked throwables from invokeExact through unchanged, so callers see
            // the target's own exception.
            throw CallLinkage.rethrow(th);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the handle to InvokeDynamicSupport.bootstrap, which the constructor and
        // run call sites share.
        CallLinkage linkage = CallLinkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflection failures are turned into the matching LinkageError so they can be
                // cached and thrown unchecked.
                linkage = CallLinkage.store(1, null, CallLinkage.toLinkageError(e));
            } catch (LinkageError e2) {
                linkage = CallLinkage.store(1, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // Describes bootstrap(Lookup, String, MethodType, MethodHandle, int) returning CallSite;
        // if the real signature differs, findStatic fails.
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
        // The receiver comes first, then the constructor argument, because the call site takes the
        // instance explicitly.
        clsArr[0] = CameraExtensionSessionImpl$InitializeSessionHandler$1.class;
        clsArr[1] = CameraExtensionSessionImpl.InitializeSessionHandler.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    private static MethodHandle constructorHandle() {
        // findSpecial binds to this class's own private method, with no virtual dispatch.
        CallLinkage linkage = CallLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(2, MethodHandles.lookup().findSpecial(CameraExtensionSessionImpl$InitializeSessionHandler$1.class, "$$robo$$android_hardware_camera2_impl_CameraExtensionSessionImpl_InitializeSessionHandler_1$__constructor__", constructorHandleType(), CameraExtensionSessionImpl$InitializeSessionHandler$1.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = CallLinkage.store(2, null, CallLinkage.toLinkageError(e));
            } catch (LinkageError e2) {
                linkage = CallLinkage.store(2, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorHandleType() {
        // The receiver is left out because findSpecial prepends it, which yields the same shape as
        // constructorType.
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = CameraExtensionSessionImpl.InitializeSessionHandler.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    private static void linkRun(CameraExtensionSessionImpl$InitializeSessionHandler$1 target) {
        // Slot 3 holds the call site for run, built the same way as the constructor's in slot 0.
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
        clsArr[0] = CameraExtensionSessionImpl$InitializeSessionHandler$1.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    private static MethodHandle runHandle() {
        CallLinkage linkage = CallLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(4, MethodHandles.lookup().findSpecial(CameraExtensionSessionImpl$InitializeSessionHandler$1.class, "$$robo$$android_hardware_camera2_impl_CameraExtensionSessionImpl_InitializeSessionHandler_1$run", runHandleType(), CameraExtensionSessionImpl$InitializeSessionHandler$1.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = CallLinkage.store(4, null, CallLinkage.toLinkageError(e));
            } catch (LinkageError e2) {
                linkage = CallLinkage.store(4, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType runHandleType() {
        // No parameters besides the receiver that findSpecial prepends, which gives (target)void
        // to match runType.
        Class<?>[] clsArr = new Class[0];
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    private static Object linkInitializing(CameraExtensionSessionImpl$InitializeSessionHandler$1 target) {
        // Slot 5 uses the separate bootstrapInit, which takes only lookup, name and type; its
        // target returns the per-instance data object.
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
        // Slot 6 caches the bootstrapInit handle that linkInitializing uses.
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
        clsArr[0] = CameraExtensionSessionImpl$InitializeSessionHandler$1.class;
        return MethodType.methodType(Object.class, clsArr);
    }

    private static final class CallLinkage {
        /**
         * Seven slots, indices 0 to 6, each written at most once; an index outside that range
         * throws.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage store(int index, Object value, LinkageError error) {
            // compareAndSet lets the first writer win; a thread that loses drops its own result
            // and returns the winner's, so racing threads agree.
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // A cached error is thrown every time, so a failed link is never retried.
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
                // arguments[2] is the requested MethodType; a target of any other type is rejected
                // before it can be cached.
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
            // Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError whose
            // cause is that exception; a LinkageError cause is returned directly.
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
            // The unchecked cast is erased, so t leaves exactly as it was thrown; the
            // RuntimeException return type only lets callers write throw rethrow(th).
            throw (T) t;
        }
    }
}
