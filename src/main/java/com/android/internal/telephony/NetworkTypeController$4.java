/*
 * Listens for physical link status changes and forwards each status to the owning
 * NetworkTypeController's handler as an EVENT_PHYSICAL_LINK_STATUS_CHANGED message. Construction
 * and the callback both go through call sites that InvokeDynamicSupport's bootstrap builds on
 * first use, given handles to the private $$robo$$ bodies. A separate init call site fills
 * __robo_data__ for each instance. Every resolved handle, call site or LinkageError is held in a
 * static seven-cell array shared across instances. The first stored result for a slot is reused,
 * or its error is rethrown, on all later calls.
 */
package com.android.internal.telephony;

import android.os.AsyncResult;

import com.android.internal.telephony.data.DataNetworkController;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** The callback to listen the physical link status changed event. */
public class NetworkTypeController$4 extends DataNetworkController.DataNetworkControllerCallback
implements ShadowedObject {

/**
 * Runs the empty private constructor body directly, without resolving any call site.
 */
private void __constructor__(NetworkTypeController networkTypeController, Executor executor) {
$$robo$$com_android_internal_telephony_NetworkTypeController_4$__constructor__(networkTypeController, executor);
}

@Override
public void onPhysicalLinkStatusChanged(int status) {
// Routed through slot 3; the receiver goes first so the argument types match
// (NetworkTypeController$4, int)void exactly, as invokeExact needs.
callbackSite(this, status);
}

/**
 * Only the data field is set here; this$0 remains null and no constructor call site runs.
 */
public NetworkTypeController$4() {
$$robo$init();
}

@Override protected void $$robo$init() {
// Set at most once per instance: once the field is non-null, later calls skip initSite.
if (__robo_data__ == null) {
__robo_data__ = initSite(this);
}
}

@Override public Object $$robo$getData() {
return __robo_data__;
}

/**
 * On first use, builds slot 0 by passing the lookup, "__constructor__", the site type, the
 * constructor-body handle and 0 to the bootstrap. A LinkageError raised while doing so is stored
 * in the slot and thrown again on every later call.
 */
private static void constructorSite(NetworkTypeController$4 shadowedObject, NetworkTypeController networkTypeController, Executor executor) {
Linkage linkage = Linkage.cells.get(0);
if (linkage == null) {
try { linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null); }
catch (LinkageError error) { linkage = Linkage.keep(0, null, error); }
}
// pass rethrows whatever the target throws without wrapping, including checked exceptions.
try { ((CallSite)linkage.get()).getTarget().invokeExact(shadowedObject, networkTypeController, executor); }
catch (Throwable t) { throw Linkage.<RuntimeException>pass(t); }
}

/**
 * Caches the static bootstrap method in slot 1. Reflective lookup failures are converted by
 * failure into LinkageErrors, which get() raises on each use.
 */
private static MethodHandle bootstrapHandle() {
Linkage linkage = Linkage.cells.get(1);
if (linkage == null) {
try { linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null); }
catch (ReflectiveOperationException e) { linkage = Linkage.keep(1, null, Linkage.failure(e)); }
catch (LinkageError error) { linkage = Linkage.keep(1, null, error); }
}
return (MethodHandle) linkage.get();
}

private static MethodType bootstrapType() {
Class<?>[] types = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
return MethodType.methodType(CallSite.class, types);
}

private static MethodType constructorSiteType() {
Class<?>[] types = { NetworkTypeController$4.class, NetworkTypeController.class, Executor.class };
return MethodType.methodType(void.class, types);
}

/**
 * findSpecial on a private method, with this class as caller, gives a handle that takes the
 * receiver first. The result is (NetworkTypeController$4, NetworkTypeController, Executor)void,
 * equal to constructorSiteType.
 */
private static MethodHandle constructorHandle() {
Linkage linkage = Linkage.cells.get(2);
if (linkage == null) {
try {
linkage = Linkage.keep(2,
MethodHandles.lookup().findSpecial(NetworkTypeController$4.class,
"$$robo$$com_android_internal_telephony_NetworkTypeController_4$__constructor__",
constructorHandleType(),
NetworkTypeController$4.class), null);
} catch (ReflectiveOperationException e) {
linkage = Linkage.keep(2, null, Linkage.failure(e));
} catch (LinkageError error) { linkage = Linkage.keep(2, null, error); }
}
return (MethodHandle) linkage.get();
}

private static MethodType constructorHandleType() {
Class<?>[] types = { NetworkTypeController.class, Executor.class };
return MethodType.methodType(void.class, types);
}

/**
 * Same lazy scheme as constructorSite, using slots 3 and 4 and the callback body's handle.
 */
private static void callbackSite(NetworkTypeController$4 shadowedObject, int status) {
Linkage linkage = Linkage.cells.get(3);
if (linkage == null) {
try { linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onPhysicalLinkStatusChanged", callbackSiteType(), callbackHandle(), 0), null); }
catch (LinkageError error) { linkage = Linkage.keep(3, null, error); }
}
try { ((CallSite)linkage.get()).getTarget().invokeExact(shadowedObject, status); }
catch (Throwable t) { throw Linkage.<RuntimeException>pass(t); }
}

private static MethodType callbackSiteType() {
Class<?>[] types = { NetworkTypeController$4.class, int.class };
return MethodType.methodType(void.class, types);
}

private static MethodHandle callbackHandle() {
Linkage linkage = Linkage.cells.get(4);
if (linkage == null) {
try {
linkage = Linkage.keep(4,
MethodHandles.lookup().findSpecial(NetworkTypeController$4.class,
"$$robo$$com_android_internal_telephony_NetworkTypeController_4$onPhysicalLinkStatusChanged",
callbackHandleType(),
NetworkTypeController$4.class), null);
} catch (ReflectiveOperationException e) {
linkage = Linkage.keep(4, null, Linkage.failure(e));
} catch (LinkageError error) { linkage = Linkage.keep(4, null, error); }
}
return (MethodHandle) linkage.get();
}

private static MethodType callbackHandleType() {
// With findSpecial prepending the receiver, the handle type becomes (NetworkTypeController$4,
// int)void, which is what site checks against callbackSiteType.
Class<?>[] types = { int.class };
return MethodType.methodType(void.class, types);
}

/**
 * Slot 5 is built from the bootstrapInit handle in slot 6 with only a lookup, a name and a type.
 * Its Object result is what $$robo$init stores.
 */
private static Object initSite(NetworkTypeController$4 shadowedObject) {
Linkage linkage = Linkage.cells.get(5);
if (linkage == null) {
try { linkage = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null); }
catch (LinkageError error) { linkage = Linkage.keep(5, null, error); }
}
try { return (Object) ((CallSite)linkage.get()).getTarget().invokeExact(shadowedObject); }
catch (Throwable t) { throw Linkage.<RuntimeException>pass(t); }
}

/**
 * Slot 6 caches InvokeDynamicSupport.bootstrapInit, resolved against initBootstrapType.
 */
private static MethodHandle initBootstrapHandle() {
Linkage linkage = Linkage.cells.get(6);
if (linkage == null) {
try { linkage = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null); }
catch (ReflectiveOperationException e) { linkage = Linkage.keep(6, null, Linkage.failure(e)); }
catch (LinkageError error) { linkage = Linkage.keep(6, null, error); }
}
return (MethodHandle) linkage.get();
}

private static MethodType initBootstrapType() {
Class<?>[] types = { MethodHandles.Lookup.class, String.class, MethodType.class };
return MethodType.methodType(CallSite.class, types);
}

private static MethodType initSiteType() {
Class<?>[] types = { NetworkTypeController$4.class };
return MethodType.methodType(Object.class, types);
}

/**
 * One cached per-slot result: a resolved value or the LinkageError from resolving it. Once a slot
 * holds a Linkage, that slot is never resolved again.
 */
private static final class Linkage {
/**
 * Throws its argument as an unchecked type; the declared return type exists only so callers can
 * write throw.
 */
static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
private final Object value;
private final LinkageError error;
Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }
/**
 * A second keep for an occupied slot stores nothing and returns the existing Linkage, so all
 * racing threads end up with the same result.
 */
static Linkage keep(int index, Object value, LinkageError error) {
cells.compareAndSet(index, null, new Linkage(value, error));
return cells.get(index);
}
Object get() { if (error != null) { throw error; } return value; }
/**
 * Compares the target type with args[2], the site type the caller supplied, and throws
 * WrongMethodTypeException on any mismatch. Non-Error failures are wrapped in
 * BootstrapMethodError.
 */
static Object site(MethodHandle bootstrap, Object... args) {
try {
    Object result = bootstrap.invokeWithArguments(args);
if (!(result instanceof CallSite)) { throw new ClassCastException(); }
if (!((CallSite) result).getTarget().type().equals(args[2])) { throw new WrongMethodTypeException(); }
    return result;
} catch (Error e) {
    throw e;
} catch (Throwable t) {
    throw new BootstrapMethodError(t);
}
}
/**
 * Requires a bootstrap that takes a Lookup first and has at least two parameters. Its result is
 * passed through an identity handle of the class in args[2], which converts it to that type.
 */
static Object constant(MethodHandle bootstrap, Object... args) {
try {
    if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
        throw new BootstrapMethodError();
    }
    return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
} catch (Error e) {
    throw e;
} catch (Throwable t) {
    throw new BootstrapMethodError(t);
}
}
/**
 * Keeps a LinkageError cause unchanged; otherwise it picks the Error that matches the exception
 * type, defaulting to IncompatibleClassChangeError. For example, IllegalAccessException becomes
 * IllegalAccessError, with the original exception attached as its cause.
 */
static LinkageError failure(ReflectiveOperationException e) {
if (e.getCause() instanceof LinkageError) { return (LinkageError) e.getCause(); }
LinkageError error = new IncompatibleClassChangeError(e.getMessage());
if (e instanceof IllegalAccessException) { error = new IllegalAccessError(e.getMessage()); }
if (e instanceof NoSuchMethodException) { error = new NoSuchMethodError(e.getMessage()); }
if (e instanceof NoSuchFieldException) { error = new NoSuchFieldError(e.getMessage()); }
error.initCause(e.getCause() == null ? e : e.getCause());
return error;
}
}

/**
 * Transient, so it is left out of Java serialization; $$robo$getData exposes it.
 */
public transient Object __robo_data__;
/**
 * this$0 and __robo_data__ are assigned before constructorSite runs, so both are set when the call
 * site's target executes.
 */
NetworkTypeController$4 (NetworkTypeController networkTypeController, Executor executor) {
super(executor);
this.this$0 = networkTypeController;
    $$robo$init();
constructorSite(this, networkTypeController, executor);
}

/**
 * Intentionally empty; this is the target reached through call-site slot 0.
 */
private void $$robo$$com_android_internal_telephony_NetworkTypeController_4$__constructor__(NetworkTypeController networkTypeController, Executor executor) {

}

/**
 * The status is boxed into the result of an AsyncResult with no user object or exception. The
 * handler of EVENT_PHYSICAL_LINK_STATUS_CHANGED reads it from there.
 */
private final void $$robo$$com_android_internal_telephony_NetworkTypeController_4$onPhysicalLinkStatusChanged(final int status) {
    // Forward the new physical link status to the controller's handler.
    this$0.sendMessage(
            this$0.obtainMessage(NetworkTypeController.EVENT_PHYSICAL_LINK_STATUS_CHANGED,
                    new AsyncResult(null, status, null)));
}

/**
 * The controller that receives forwarded statuses, set by the two-argument constructor before any
 * call site runs.
 */
NetworkTypeController this$0;
}
