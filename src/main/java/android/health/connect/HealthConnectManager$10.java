/*
 * Receives the outcome of a priority request over a binder callback and passes it to an
 * OutcomeReceiver on an Executor, both given at construction. The constructor, onResult and
 * onError do not run their bodies directly. Each goes through a static invoke helper that links a
 * CallSite once through Robolectric's InvokeDynamicSupport bootstrap, caches it in a
 * CallSiteLinkage slot and calls its target, handing the bootstrap a handle to the matching
 * private $$robo$$ method. Errors go to HealthConnectManager.returnError with the same executor
 * and callback. Robolectric shadow data is made once per instance and held in __robo_data__.
 */
package android.health.connect;

import android.health.connect.aidl.GetPriorityResponseParcel;
import android.health.connect.aidl.HealthConnectExceptionParcel;
import android.health.connect.aidl.IGetPriorityResponseCallback;
import android.os.Binder;
import android.os.OutcomeReceiver;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class HealthConnectManager$10 extends IGetPriorityResponseCallback.Stub  implements ShadowedObject {
	/**
	 * Assigned before the constructor call site runs. Both result paths need executor and
	 * callback, and onError also needs manager.
	 */
	HealthConnectManager manager;
	Executor executor;
	OutcomeReceiver callback;
	private void $$robo$$android_health_connect_HealthConnectManager_10$__constructor__(HealthConnectManager manager, Executor executor, OutcomeReceiver callback) {
	}

	/**
	 * Clears the binder calling identity, then posts to the executor so callback runs on a thread
	 * the executor picks. getPriorityResponse is called inside the lambda, on that thread.
	 */
	private final void $$robo$$android_health_connect_HealthConnectManager_10$onResult(GetPriorityResponseParcel response) {
		Binder.clearCallingIdentity();
		executor.execute(() -> callback.onResult(response.getPriorityResponse()));
	}
	/**
	 * Uses the same executor and callback as onResult, so failures reach the receiver that results
	 * would.
	 */
	private final void $$robo$$android_health_connect_HealthConnectManager_10$onError(HealthConnectExceptionParcel exception) {
		this.manager.returnError(executor, exception, callback);
	}

	private void __constructor__(HealthConnectManager manager, Executor executor, OutcomeReceiver callback) {
		$$robo$$android_health_connect_HealthConnectManager_10$__constructor__(manager, executor, callback);
	}
	/**
	 * Order matters: fields are set first, then $$robo$init fills __robo_data__, and only then is
	 * the constructor call site invoked, so whatever it runs sees both.
	 */
	HealthConnectManager$10(HealthConnectManager manager, Executor executor, OutcomeReceiver callback) {this.manager = manager;this.executor = executor;this.callback = callback;super();$$robo$init(); invokeConstructor(this, manager, executor, callback);}

	@Override
	public void onResult(GetPriorityResponseParcel grantedAppsPriority)  {invokeOnResult(this, grantedAppsPriority);}
	@Override
	public void onError(HealthConnectExceptionParcel exception)  {invokeOnError(this, exception);}

	/**
	 * Null until $$robo$init first runs. It then holds what invokeInit returned, which
	 * $$robo$getData hands out unchanged.
	 */
	public transient Object __robo_data__;
	/**
	 * Only prepares shadow data; manager, executor and callback stay null.
	 */
	public HealthConnectManager$10() {$$robo$init();}
	@Override
	protected void $$robo$init() {
	    if (__robo_data__ == null) {
	        __robo_data__ = invokeInit(this);
	    }
	}
	@Override
	public Object $$robo$getData() {
		return __robo_data__;
	}

// Lazily resolved call sites and method handles, cached per slot.
private static final class CallSiteLinkage {
    /**
     * Nine slots, one per lazily resolved item: 0 constructor call site, 1 bootstrap handle, 2
     * constructor handle, 3 and 4 onResult call site and handle, 5 and 6 onError call site and
     * handle, 7 init call site, 8 init bootstrap handle. A slot is filled once and never cleared.
     */
    static final AtomicReferenceArray<CallSiteLinkage> cells =
            new AtomicReferenceArray<>(9);
    /**
     * Only one side is used. On success error is null; on failure value is null and every get
     * rethrows the same error.
     */
    final Object value;
    final LinkageError error;
    CallSiteLinkage(Object value, LinkageError e) {
        this.value = value;
        this.error = e;
    }
    /**
     * First writer wins: compareAndSet stores only into a still-empty slot, and the re-read
     * returns what is stored, so threads racing to link all use one shared entry. A cached failure
     * stays too, so later calls rethrow it without retrying.
     */
    static CallSiteLinkage keep(int cell, Object value, LinkageError e) {
        cells.compareAndSet(
                cell, null, new CallSiteLinkage(value, e));
        return cells.get(cell);
    }
    Object get() {
        if (error != null)
            throw error;
        return value;
    }

    /**
     * The bootstrap is called with (lookup, name, type, ...), so arguments[2] is the expected
     * MethodType. The result must be a CallSite whose target type equals it exactly, because
     * callers use invokeExact. Errors pass through as they are; any other Throwable is wrapped in
     * BootstrapMethodError.
     */
    static Object createCallSite(MethodHandle handle, Object... arguments) {
        try {
            Object callSite = handle.invokeWithArguments(arguments);
            if (!(callSite instanceof CallSite))
                throw new ClassCastException();
            if (!((CallSite) callSite).getTarget().type().equals(arguments[2]))
                throw new WrongMethodTypeException();
            return callSite;
        } catch (Error e) {
            throw e;
        } catch (Throwable t) {
            throw new BootstrapMethodError(t);
        }
    }

    /**
     * Requires a handle with at least two parameters whose first is a Lookup. Its result is passed
     * through identity on the class in arguments[2], which casts it to that type.
     */
    static Object constant(MethodHandle handle, Object... arguments) {
        try {
            if (handle.type().parameterCount() < 2 ||
                    handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>) arguments[2]).invoke(handle.invokeWithArguments(arguments));
        } catch (Error e) {
            throw e;
        } catch (Throwable t) {
            throw new BootstrapMethodError(t);
        }
    }
    /**
     * Turns a reflective lookup failure into a LinkageError. A LinkageError cause is returned as
     * is. Otherwise, for example, a NoSuchMethodException from findSpecial becomes
     * NoSuchMethodError, IllegalAccessException becomes IllegalAccessError, NoSuchFieldException
     * becomes NoSuchFieldError, and anything else becomes IncompatibleClassChangeError, each with
     * the cause, or e itself, attached.
     */
    static LinkageError failure(ReflectiveOperationException e) {
        if (e.getCause() instanceof LinkageError) { return (LinkageError) e.getCause(); }
        LinkageError err = new IncompatibleClassChangeError(e.getMessage());
        if (e instanceof IllegalAccessException) { err = new IllegalAccessError(e.getMessage()); }
        if (e instanceof NoSuchMethodException) { err = new NoSuchMethodError(e.getMessage()); }
        if (e instanceof NoSuchFieldException) { err = new NoSuchFieldError(e.getMessage()); }
        err.initCause(e.getCause() == null ? e : e.getCause());
        return err;
    }
    /**
     * Rethrows any Throwable, checked ones included, without wrapping. The cast to T is unchecked
     * and erased, and the RuntimeException return type lets callers write throw pass(t).
     */
    @SuppressWarnings("unchecked")
         static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
}
/**
 * Slot 0: on first use, links the call site with name __constructor__, constructorType, the slot 2
 * handle and a trailing 0; later calls go straight to invokeExact. A LinkageError is cached, so
 * each later construction rethrows it.
 */
private static void invokeConstructor(HealthConnectManager$10 recv, HealthConnectManager manager, Executor executor, OutcomeReceiver callback) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
    if (linkage == null) {
        try {
            linkage = CallSiteLinkage.keep(0, CallSiteLinkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
        } catch (LinkageError e) {
            linkage = CallSiteLinkage.keep(0, null, e);
        }
    }
    try { ((CallSite) linkage.get()).getTarget().invokeExact(recv, manager, executor, callback); }
    catch (Throwable t) { throw CallSiteLinkage.<RuntimeException>pass(t); }
}
/**
 * Slot 1, shared by the constructor, onResult and onError call sites. bootstrapType must match the
 * five arguments those createCallSite calls pass.
 */
private static MethodHandle bootstrapHandle() {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
    if (linkage == null) {
        try {
            linkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException e) {
            linkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
        } catch (LinkageError e) {
            linkage = CallSiteLinkage.keep(1, null, e);
        }
    }
    return ((MethodHandle) linkage.get());
}
private static MethodType bootstrapType() {
    return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class});
}
private static MethodType constructorType() {
return MethodType.methodType(void.class, new Class[]{HealthConnectManager$10.class, HealthConnectManager.class, Executor.class, OutcomeReceiver.class});
}
/**
 * findSpecial with this class as caller binds the private method without virtual dispatch. The
 * handle gains the receiver as first parameter, so constructorImplType turns into constructorType.
 */
private static MethodHandle constructorHandle() {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
    if (linkage == null) {
        try {
            linkage = CallSiteLinkage.keep(2, MethodHandles.lookup().findSpecial(HealthConnectManager$10.class, "$$robo$$android_health_connect_HealthConnectManager_10$__constructor__", constructorImplType(), HealthConnectManager$10.class), null);
        } catch (ReflectiveOperationException e) {
            linkage = CallSiteLinkage.keep(2, null, CallSiteLinkage.failure(e));
        } catch (LinkageError e) {
            linkage = CallSiteLinkage.keep(2, null, e);
        }
    }
    return ((MethodHandle) linkage.get());
}
private static MethodType constructorImplType() {
return MethodType.methodType(void.class, new Class[]{HealthConnectManager.class, Executor.class, OutcomeReceiver.class});
}
/**
 * Slots 3 and 4, following the same link-once-then-invokeExact pattern as invokeConstructor.
 */
private static void invokeOnResult(HealthConnectManager$10 recv, GetPriorityResponseParcel response) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
    if (linkage == null) {
        try {
            linkage = CallSiteLinkage.keep(3, CallSiteLinkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "onResult", onResultType(), onResultHandle(), 0), null);
        } catch (LinkageError e) {
            linkage = CallSiteLinkage.keep(3, null, e);
        }
    }
    try { ((CallSite) linkage.get()).getTarget().invokeExact(recv, response); }
    catch (Throwable t) { throw CallSiteLinkage.<RuntimeException>pass(t); }
}
private static MethodType onResultType() {
return MethodType.methodType(void.class, new Class[]{HealthConnectManager$10.class, GetPriorityResponseParcel.class});
}
private static MethodHandle onResultHandle() {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
    if (linkage == null) {
        try {
            linkage = CallSiteLinkage.keep(4, MethodHandles.lookup().findSpecial(HealthConnectManager$10.class, "$$robo$$android_health_connect_HealthConnectManager_10$onResult", onResultImplType(), HealthConnectManager$10.class), null);
        } catch (ReflectiveOperationException e) {
            linkage = CallSiteLinkage.keep(4, null, CallSiteLinkage.failure(e));
        } catch (LinkageError e) {
            linkage = CallSiteLinkage.keep(4, null, e);
        }
    }
    return ((MethodHandle) linkage.get());
}
private static MethodType onResultImplType() {
return MethodType.methodType(void.class, new Class[]{GetPriorityResponseParcel.class});
}
/**
 * Slots 5 and 6; the handle binds the private onError body.
 */
private static void invokeOnError(HealthConnectManager$10 recv, HealthConnectExceptionParcel exception) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
    if (linkage == null) {
        try {
            linkage = CallSiteLinkage.keep(5, CallSiteLinkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "onError", onErrorType(), onErrorHandle(), 0), null);
        } catch (LinkageError e) {
            linkage = CallSiteLinkage.keep(5, null, e);
        }
    }
    try { ((CallSite) linkage.get()).getTarget().invokeExact(recv, exception); }
    catch (Throwable t) { throw CallSiteLinkage.<RuntimeException>pass(t); }
}
private static MethodType onErrorType() {
return MethodType.methodType(void.class, new Class[]{HealthConnectManager$10.class, HealthConnectExceptionParcel.class});
}
private static MethodHandle onErrorHandle() {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
    if (linkage == null) {
        try {
            linkage = CallSiteLinkage.keep(6, MethodHandles.lookup().findSpecial(HealthConnectManager$10.class, "$$robo$$android_health_connect_HealthConnectManager_10$onError", onErrorImplType(), HealthConnectManager$10.class), null);
        } catch (ReflectiveOperationException e) {
            linkage = CallSiteLinkage.keep(6, null, CallSiteLinkage.failure(e));
        } catch (LinkageError e) {
            linkage = CallSiteLinkage.keep(6, null, e);
        }
    }
    return ((MethodHandle) linkage.get());
}
private static MethodType onErrorImplType() {
return MethodType.methodType(void.class, new Class[]{HealthConnectExceptionParcel.class});
}
/**
 * Slot 7 is linked through bootstrapInit with only lookup, the name initializing and initType, and
 * no method handle. Its target returns the Object stored in __robo_data__.
 */
private static Object invokeInit(HealthConnectManager$10 recv) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);
    if (linkage == null) {
        try {
            linkage = CallSiteLinkage.keep(7, CallSiteLinkage.createCallSite(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initType()), null);
        } catch (LinkageError e) {
            linkage = CallSiteLinkage.keep(7, null, e);
        }
    }
    try { return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(recv); }
    catch (Throwable t) { throw CallSiteLinkage.<RuntimeException>pass(t); }
}
private static MethodHandle bootstrapInitHandle() {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
    if (linkage == null) {
        try {
            linkage = CallSiteLinkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
        } catch (ReflectiveOperationException e) {
            linkage = CallSiteLinkage.keep(8, null, CallSiteLinkage.failure(e));
        } catch (LinkageError e) {
            linkage = CallSiteLinkage.keep(8, null, e);
        }
    }
    return ((MethodHandle) linkage.get());
}
private static MethodType bootstrapInitType() {
    return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
}
private static MethodType initType() {
return MethodType.methodType(Object.class, new Class[]{HealthConnectManager$10.class});
}
}
