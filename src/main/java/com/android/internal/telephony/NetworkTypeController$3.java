/*
 * Listens for changes in whether NR advanced is allowed by PCO and hands each change to the owning
 * NetworkTypeController, which stores the flag and queues EVENT_UPDATE. The constructor and the
 * callback both run through call sites that are built on first use by Robolectric's
 * InvokeDynamicSupport bootstrap methods, each given a handle to the matching private $$robo$$
 * body. Every resolved handle, call site or LinkageError is cached in one slot of a static
 * seven-cell array that all instances share. The first result stored in a slot is kept, and later
 * calls reuse it or rethrow its error. __robo_data__ is filled once per instance by $$robo$init,
 * before the constructor call site runs.
 */
package com.android.internal.telephony;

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

/** The callback to listen the NR advanced allowed by PCO status. */
public class NetworkTypeController$3 extends DataNetworkController.DataNetworkControllerCallback
implements ShadowedObject {

/**
 * Calls the private constructor body directly and skips constructorSite, so no call site is
 * resolved here.
 */
private void __constructor__(NetworkTypeController networkTypeController, Executor executor) {
$$robo$$com_android_internal_telephony_NetworkTypeController_3$__constructor__(networkTypeController, executor);
}

@Override
public void onNrAdvancedCapableByPcoChanged(boolean nrAdvancedCapableByPco) {
// Goes through call-site slot 3 with the receiver passed first, so the static types match
// callbackSiteType, (NetworkTypeController$3, boolean)void, as invokeExact requires.
callbackSite(this, nrAdvancedCapableByPco);
}

/**
 * Sets up only the data field: this$0 stays null and the constructor call site is not run.
 */
public NetworkTypeController$3() {
$$robo$init();
}

@Override protected void $$robo$init() {
// The null check keeps the first value, so a second call does not run the init call site again.
if (__robo_data__ == null) {
__robo_data__ = initSite(this);
}
}

@Override public Object $$robo$getData() {
return __robo_data__;
}

/**
 * Slot 0 is resolved on first use by calling the bootstrap with the lookup, the name, the site
 * type, a handle to the private constructor body and 0. The resulting call site is cached; if
 * linking fails, the LinkageError is cached instead and rethrown on every later call.
 */
private static void constructorSite(NetworkTypeController$3 shadowedObject, NetworkTypeController networkTypeController, Executor executor) {
Linkage linkage = Linkage.cells.get(0);
if (linkage == null) {
try { linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null); }
catch (LinkageError error) { linkage = Linkage.keep(0, null, error); }
}
// Any Throwable from the target, checked or unchecked, passes through pass unchanged rather than
// being wrapped.
try { ((CallSite)linkage.get()).getTarget().invokeExact(shadowedObject, networkTypeController, executor); }
catch (Throwable t) { throw Linkage.<RuntimeException>pass(t); }
}

/**
 * Slot 1 caches InvokeDynamicSupport.bootstrap. A ReflectiveOperationException from the lookup is
 * turned into the matching LinkageError by failure, so the error is raised again on each use.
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
Class<?>[] types = { NetworkTypeController$3.class, NetworkTypeController.class, Executor.class };
return MethodType.methodType(void.class, types);
}

/**
 * Because this class is the special caller, findSpecial puts the receiver first in the handle's
 * type: (NetworkTypeController$3, NetworkTypeController, Executor)void, which is exactly
 * constructorSiteType.
 */
private static MethodHandle constructorHandle() {
Linkage linkage = Linkage.cells.get(2);
if (linkage == null) {
try {
linkage = Linkage.keep(2,
MethodHandles.lookup().findSpecial(NetworkTypeController$3.class,
"$$robo$$com_android_internal_telephony_NetworkTypeController_3$__constructor__",
constructorHandleType(),
NetworkTypeController$3.class), null);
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
 * Works like constructorSite but uses slots 3 and 4, the callback name, and the handle of the
 * private callback body.
 */
private static void callbackSite(NetworkTypeController$3 shadowedObject, boolean nrAdvancedCapableByPco) {
Linkage linkage = Linkage.cells.get(3);
if (linkage == null) {
try { linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onNrAdvancedCapableByPcoChanged", callbackSiteType(), callbackHandle(), 0), null); }
catch (LinkageError error) { linkage = Linkage.keep(3, null, error); }
}
try { ((CallSite)linkage.get()).getTarget().invokeExact(shadowedObject, nrAdvancedCapableByPco); }
catch (Throwable t) { throw Linkage.<RuntimeException>pass(t); }
}

private static MethodType callbackSiteType() {
Class<?>[] types = { NetworkTypeController$3.class, boolean.class };
return MethodType.methodType(void.class, types);
}

private static MethodHandle callbackHandle() {
Linkage linkage = Linkage.cells.get(4);
if (linkage == null) {
try {
linkage = Linkage.keep(4,
MethodHandles.lookup().findSpecial(NetworkTypeController$3.class,
"$$robo$$com_android_internal_telephony_NetworkTypeController_3$onNrAdvancedCapableByPcoChanged",
callbackHandleType(),
NetworkTypeController$3.class), null);
} catch (ReflectiveOperationException e) {
linkage = Linkage.keep(4, null, Linkage.failure(e));
} catch (LinkageError error) { linkage = Linkage.keep(4, null, error); }
}
return (MethodHandle) linkage.get();
}

private static MethodType callbackHandleType() {
// Boolean.TYPE is the primitive boolean class, so once findSpecial adds the receiver the handle
// type is (NetworkTypeController$3, boolean)void.
Class<?>[] types = { Boolean.TYPE };
return MethodType.methodType(void.class, types);
}

/**
 * Slot 5 uses a separate bootstrap that takes only the lookup, the name and the type, with no
 * target handle. The Object the call site returns becomes __robo_data__.
 */
private static Object initSite(NetworkTypeController$3 shadowedObject) {
Linkage linkage = Linkage.cells.get(5);
if (linkage == null) {
try { linkage = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null); }
catch (LinkageError error) { linkage = Linkage.keep(5, null, error); }
}
try { return (Object) ((CallSite)linkage.get()).getTarget().invokeExact(shadowedObject); }
catch (Throwable t) { throw Linkage.<RuntimeException>pass(t); }
}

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
Class<?>[] types = { NetworkTypeController$3.class };
return MethodType.methodType(Object.class, types);
}

/**
 * Holds one cached outcome for a slot: either a value (a MethodHandle or a CallSite) or the
 * LinkageError raised while resolving it.
 */
private static final class Linkage {
/**
 * The generic throws clause lets any Throwable escape unchecked. The method never returns; its
 * RuntimeException return type only lets callers write throw.
 */
static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
private final Object value;
private final LinkageError error;
Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }
/**
 * compareAndSet writes only into an empty cell. If two threads race, both get back whichever
 * Linkage was stored first, and the other result is dropped.
 */
static Linkage keep(int index, Object value, LinkageError error) {
cells.compareAndSet(index, null, new Linkage(value, error));
return cells.get(index);
}
Object get() { if (error != null) { throw error; } return value; }
/**
 * args[2] is the site MethodType the caller passed in. A result that is not a CallSite, or a
 * target of any other type, is rejected; Errors pass through and all other failures are wrapped in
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
 * Rejects a bootstrap whose first parameter is not a Lookup or that has fewer than two parameters.
 * Otherwise it converts the bootstrap's result to the class in args[2] through an identity handle.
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
 * A LinkageError cause is returned as it is. Otherwise the exception becomes the matching Error,
 * with IncompatibleClassChangeError as the default; for example, NoSuchMethodException becomes
 * NoSuchMethodError, with the lookup exception as its cause.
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
 * Transient, so Java serialization skips it; $$robo$getData returns it.
 */
public transient Object __robo_data__;
/**
 * Order matters here: this$0 and __robo_data__ are both set before constructorSite, so the
 * constructor call site's target sees them.
 */
NetworkTypeController$3 (NetworkTypeController networkTypeController, Executor executor) {
super(executor);
this.this$0 = networkTypeController;
    $$robo$init();
constructorSite(this, networkTypeController, executor);
}

/**
 * Empty body, reached as the target of call-site slot 0.
 */
private void $$robo$$com_android_internal_telephony_NetworkTypeController_3$__constructor__(NetworkTypeController networkTypeController, Executor executor) {

}

/**
 * Target of call-site slot 3. It dereferences this$0, so it depends on the two-argument
 * constructor having set that field.
 */
private final void $$robo$$com_android_internal_telephony_NetworkTypeController_3$onNrAdvancedCapableByPcoChanged(boolean nrAdvancedCapableByPco) {
    this$0.log("mIsNrAdvancedAllowedByPco=" + nrAdvancedCapableByPco);
    // The flag is written before the message is queued, so handling EVENT_UPDATE reads the updated
    // value.
    this$0.mIsNrAdvancedAllowedByPco = nrAdvancedCapableByPco;
    // Ask the controller to re-evaluate its state.
    this$0.sendMessage(NetworkTypeController.EVENT_UPDATE);
}

/**
 * The owning controller; the two-argument constructor assigns it before it runs any call site.
 */
NetworkTypeController this$0;
}
