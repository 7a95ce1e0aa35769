/*
 * Builds ToolbarMenuItem objects from a Parcel and allocates ToolbarMenuItem arrays, as the
 * Parcelable.Creator for that class. Neither public method runs its body directly: each passes
 * through a static call* helper that lazily links a java.lang.invoke CallSite via Robolectric's
 * InvokeDynamicSupport bootstrap, then invokes that site's target. The bootstrap receives a direct
 * handle to the matching private $$robo$$ method that holds the real body. The nested Linkage
 * class caches every call site and method handle in one of nine shared atomic cells, together with
 * any linkage error. The constructor must run $$robo$init before callConstructor, so the
 * per-instance data is set before any linked call.
 */
package android.view.selectiontoolbar;

/**
 * Implements ShadowedObject, exposing per-instance data through $$robo$getData.
 */
public class ToolbarMenuItem$1 implements android.os.Parcelable.Creator<ToolbarMenuItem>, org.robolectric.internal.bytecode.ShadowedObject {
/**
 * Holds whatever the "initializing" call site returns for this instance; it is written only while
 * it is still null.
 */
public transient java.lang.Object __robo_data__;

/**
 * Empty constructor body, reached only through the call site that callConstructor links.
 */
private void $$robo$$android_view_selectiontoolbar_ToolbarMenuItem_1$__constructor__() {
};

/**
 * Returns an array of size nulls; a negative size throws NegativeArraySizeException.
 */
private final android.view.selectiontoolbar.ToolbarMenuItem[] $$robo$$android_view_selectiontoolbar_ToolbarMenuItem_1$newArray(int size) {
return new android.view.selectiontoolbar.ToolbarMenuItem[size];
};

/**
 * The ToolbarMenuItem(Parcel) constructor reads the item's fields, so the parcel must be
 * positioned at a written ToolbarMenuItem.
 */
private final android.view.selectiontoolbar.ToolbarMenuItem $$robo$$android_view_selectiontoolbar_ToolbarMenuItem_1$createFromParcel(android.os.Parcel in) {
return new android.view.selectiontoolbar.ToolbarMenuItem(in);
};

/**
 * Calls the constructor body directly, bypassing the linked call site.
 */
private void __constructor__() {
$$robo$$android_view_selectiontoolbar_ToolbarMenuItem_1$__constructor__();
}

/**
 * The order matters: the data field is filled first, then the constructor body runs through its
 * call site.
 */
ToolbarMenuItem$1() {
$$robo$init();
callConstructor(this);
}

@java.lang.Override()
public android.view.selectiontoolbar.ToolbarMenuItem[] newArray(int size) {
// Routes through the call site in cells 3 and 4 rather than allocating here.
return callNewArray(this, size);
}

@java.lang.Override()
public android.view.selectiontoolbar.ToolbarMenuItem createFromParcel(android.os.Parcel in) {
// Routes through the call site in cells 5 and 6; the private body does the actual construction.
return callCreateFromParcel(this, in);
}

protected void $$robo$init() {
// If callInit returns null, the field stays null and a later call runs the init site again.
if (__robo_data__ == null) {__robo_data__ = callInit(this);
}
}

public java.lang.Object $$robo$getData() {
return __robo_data__;
}

/**
 * Each call* helper follows one pattern: read its cell, and on a miss link the site and store it
 * with keep. A LinkageError is stored in place of the site, so every later call rethrows that same
 * error from cell.get() without relinking.
 */
private static void callConstructor(android.view.selectiontoolbar.ToolbarMenuItem$1 __robo_receiver) {
android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.cells.get(0);
// The arguments after the bootstrap handle match bootstrapType in order: lookup, name, site type,
// implementation handle and the int 0.
if (cell == null) {try {cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(0, android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.linkCallSite(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
} catch (java.lang.LinkageError _throw_error) {
cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(0, null, _throw_error);
}
}
// invokeExact demands the exact type (ToolbarMenuItem$1)void, which constructorType supplies and
// linkCallSite checks.
try {((java.lang.invoke.CallSite)cell.get()).getTarget().invokeExact(__robo_receiver);
} catch (java.lang.Throwable _throw_error) {
// Any failure of the target, checked or not, propagates unwrapped.
throw android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.pass(_throw_error);
}
}

/**
 * Cell 1 caches the static InvokeDynamicSupport.bootstrap handle shared by the constructor,
 * newArray and createFromParcel sites.
 */
private static java.lang.invoke.MethodHandle bootstrapHandle() {
android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.cells.get(1);
if (cell == null) {try {cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
} catch (java.lang.ReflectiveOperationException _throw_error) {
// A lookup exception is stored as the equivalent LinkageError, so later calls fail the same way.
cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(1, null, android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.failure(_throw_error));
} catch (java.lang.LinkageError _throw_error) {
cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(1, null, _throw_error);
}
}
return (java.lang.invoke.MethodHandle)cell.get();
}

private static java.lang.invoke.MethodType bootstrapType() {
// Matches the five arguments the call* helpers pass to linkCallSite, returning a CallSite.
java.lang.Class<?>[] parameters = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
}

private static java.lang.invoke.MethodType constructorType() {
java.lang.Class<?>[] parameters = {android.view.selectiontoolbar.ToolbarMenuItem$1.class};
return java.lang.invoke.MethodType.methodType(void.class, parameters);
}

/**
 * findSpecial with this class as special caller gives a non-virtual handle to the private body;
 * its type gains the receiver, becoming (ToolbarMenuItem$1)void.
 */
private static java.lang.invoke.MethodHandle constructorHandle() {
android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.cells.get(2);
if (cell == null) {try {cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(android.view.selectiontoolbar.ToolbarMenuItem$1.class, "$$robo$$android_view_selectiontoolbar_ToolbarMenuItem_1$__constructor__", voidNoArgsType(), android.view.selectiontoolbar.ToolbarMenuItem$1.class), null);
} catch (java.lang.ReflectiveOperationException _throw_error) {
cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(2, null, android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.failure(_throw_error));
} catch (java.lang.LinkageError _throw_error) {
cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(2, null, _throw_error);
}
}
return (java.lang.invoke.MethodHandle)cell.get();
}

private static java.lang.invoke.MethodType voidNoArgsType() {
java.lang.Class<?>[] parameters = {};
return java.lang.invoke.MethodType.methodType(void.class, parameters);
}

/**
 * Same pattern as callConstructor, using cell 3 for the site and cell 4 for the handle.
 */
private static android.view.selectiontoolbar.ToolbarMenuItem[] callNewArray(android.view.selectiontoolbar.ToolbarMenuItem$1 __robo_receiver, int size) {
android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.cells.get(3);
if (cell == null) {try {cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(3, android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.linkCallSite(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "newArray", newArraySiteType(), newArrayHandle(), 0), null);
} catch (java.lang.LinkageError _throw_error) {
cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(3, null, _throw_error);
}
}
// The cast fixes the symbolic return type of invokeExact, so it must stay ToolbarMenuItem[] to
// match newArraySiteType.
try {return (android.view.selectiontoolbar.ToolbarMenuItem[])((java.lang.invoke.CallSite)cell.get()).getTarget().invokeExact(__robo_receiver, size);
} catch (java.lang.Throwable _throw_error) {
throw android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.pass(_throw_error);
}
}

/**
 * The site type lists the receiver first; newArrayMethodType omits it because findSpecial prepends
 * it, so the two line up as (ToolbarMenuItem$1,int)ToolbarMenuItem[].
 */
private static java.lang.invoke.MethodType newArraySiteType() {
java.lang.Class<?>[] parameters = {android.view.selectiontoolbar.ToolbarMenuItem$1.class, int.class};
return java.lang.invoke.MethodType.methodType(android.view.selectiontoolbar.ToolbarMenuItem[].class, parameters);
}

private static java.lang.invoke.MethodHandle newArrayHandle() {
android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.cells.get(4);
if (cell == null) {try {cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(android.view.selectiontoolbar.ToolbarMenuItem$1.class, "$$robo$$android_view_selectiontoolbar_ToolbarMenuItem_1$newArray", newArrayMethodType(), android.view.selectiontoolbar.ToolbarMenuItem$1.class), null);
} catch (java.lang.ReflectiveOperationException _throw_error) {
cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(4, null, android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.failure(_throw_error));
} catch (java.lang.LinkageError _throw_error) {
cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(4, null, _throw_error);
}
}
return (java.lang.invoke.MethodHandle)cell.get();
}

private static java.lang.invoke.MethodType newArrayMethodType() {
java.lang.Class<?>[] parameters = {int.class};
return java.lang.invoke.MethodType.methodType(android.view.selectiontoolbar.ToolbarMenuItem[].class, parameters);
}

/**
 * Same pattern again, with cell 5 for the site and cell 6 for the handle.
 */
private static android.view.selectiontoolbar.ToolbarMenuItem callCreateFromParcel(android.view.selectiontoolbar.ToolbarMenuItem$1 __robo_receiver, android.os.Parcel in) {
android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.cells.get(5);
if (cell == null) {try {cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(5, android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.linkCallSite(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "createFromParcel", createFromParcelSiteType(), createFromParcelHandle(), 0), null);
} catch (java.lang.LinkageError _throw_error) {
cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(5, null, _throw_error);
}
}
// The ToolbarMenuItem cast must match createFromParcelSiteType's return type for invokeExact to
// accept the call.
try {return (android.view.selectiontoolbar.ToolbarMenuItem)((java.lang.invoke.CallSite)cell.get()).getTarget().invokeExact(__robo_receiver, in);
} catch (java.lang.Throwable _throw_error) {
throw android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.pass(_throw_error);
}
}

private static java.lang.invoke.MethodType createFromParcelSiteType() {
java.lang.Class<?>[] parameters = {android.view.selectiontoolbar.ToolbarMenuItem$1.class, android.os.Parcel.class};
return java.lang.invoke.MethodType.methodType(android.view.selectiontoolbar.ToolbarMenuItem.class, parameters);
}

private static java.lang.invoke.MethodHandle createFromParcelHandle() {
android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.cells.get(6);
if (cell == null) {try {cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(6, java.lang.invoke.MethodHandles.lookup().findSpecial(android.view.selectiontoolbar.ToolbarMenuItem$1.class, "$$robo$$android_view_selectiontoolbar_ToolbarMenuItem_1$createFromParcel", createFromParcelMethodType(), android.view.selectiontoolbar.ToolbarMenuItem$1.class), null);
} catch (java.lang.ReflectiveOperationException _throw_error) {
cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(6, null, android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.failure(_throw_error));
} catch (java.lang.LinkageError _throw_error) {
cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(6, null, _throw_error);
}
}
return (java.lang.invoke.MethodHandle)cell.get();
}

private static java.lang.invoke.MethodType createFromParcelMethodType() {
java.lang.Class<?>[] parameters = {android.os.Parcel.class};
return java.lang.invoke.MethodType.methodType(android.view.selectiontoolbar.ToolbarMenuItem.class, parameters);
}

/**
 * Unlike the other sites, this one uses the bootstrapInit handle from cell 8 and passes no
 * implementation handle, only lookup, name and type.
 */
private static java.lang.Object callInit(android.view.selectiontoolbar.ToolbarMenuItem$1 __robo_receiver) {
android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.cells.get(7);
if (cell == null) {try {cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(7, android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.linkCallSite(initBootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", initSiteType()), null);
} catch (java.lang.LinkageError _throw_error) {
cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(7, null, _throw_error);
}
}
try {return (java.lang.Object)((java.lang.invoke.CallSite)cell.get()).getTarget().invokeExact(__robo_receiver);
} catch (java.lang.Throwable _throw_error) {
throw android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.pass(_throw_error);
}
}

/**
 * Cell 8 caches a separate bootstrap whose type takes three arguments, per bootstrapInitType.
 */
private static java.lang.invoke.MethodHandle initBootstrapHandle() {
android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.cells.get(8);
if (cell == null) {try {cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(8, java.lang.invoke.MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
} catch (java.lang.ReflectiveOperationException _throw_error) {
cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(8, null, android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.failure(_throw_error));
} catch (java.lang.LinkageError _throw_error) {
cell = android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage.keep(8, null, _throw_error);
}
}
return (java.lang.invoke.MethodHandle)cell.get();
}

private static java.lang.invoke.MethodType bootstrapInitType() {
java.lang.Class<?>[] parameters = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class};
return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
}

private static java.lang.invoke.MethodType initSiteType() {
java.lang.Class<?>[] parameters = {android.view.selectiontoolbar.ToolbarMenuItem$1.class};
// The Object return is what $$robo$init stores in __robo_data__.
return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameters);
}

/**
 * Lazily linked values (call sites and method handles), each kept once per cell together with any linkage error.
 */
private static final class Linkage {
/**
 * Nine cells, indexed 0 to 8 by the helpers above; a null entry means not yet linked.
 */
static final java.util.concurrent.atomic.AtomicReferenceArray<android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<android.view.selectiontoolbar.ToolbarMenuItem$1.Linkage>(9);
final java.lang.Object value;
final java.lang.LinkageError error;

Linkage(java.lang.Object value, java.lang.LinkageError error) {
this.value = value;
this.error = error;
}

static Linkage keep(int cell, java.lang.Object value, java.lang.LinkageError error) {
// compareAndSet installs only into an empty cell, so when threads race, every caller ends up with
// the first stored Linkage and later results are discarded.
Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
// Rereading the cell returns the winner, which may not be the Linkage just built.
return Linkage.cells.get(cell);
}

java.lang.Object get() {
// A stored error is thrown again on every access, keeping a failed link permanently failed.
if (error != null) {throw error;
}
return value;
}

static java.lang.Object linkCallSite(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... arguments) {
// The bootstrap gets the arguments as given, for example (lookup, "newArray",
// (ToolbarMenuItem$1,int)ToolbarMenuItem[], handle, 0).
try {java.lang.Object site = bootstrap.invokeWithArguments(arguments);
if (site instanceof java.lang.invoke.CallSite) {
} else {throw new java.lang.ClassCastException();
}
java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite)site;
// arguments[2] is always the site MethodType at the shown call sites, so a target of any other
// type is refused before it can reach invokeExact.
if (callSite.getTarget().type().equals(arguments[2])) {
} else {throw new java.lang.invoke.WrongMethodTypeException();
}
return site;
} catch (java.lang.Error _e) {
// Errors such as the WrongMethodTypeException check's own failures pass through, but checked or
// runtime exceptions are wrapped.
throw _e;
} catch (java.lang.Throwable _t) {
// BootstrapMethodError is a LinkageError, so the callers' catch blocks store it in the cell.
throw new java.lang.BootstrapMethodError(_t);
}
}

static java.lang.Object linkConstant(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... arguments) {
try {if (bootstrap.type().parameterCount() >= 2) { 
} else { 
throw new java.lang.BootstrapMethodError();
}
if (bootstrap.type().parameterType(0) == java.lang.invoke.MethodHandles.Lookup.class) {
} else {throw new java.lang.BootstrapMethodError();
}
java.lang.invoke.MethodHandle cast = java.lang.invoke.MethodHandles.identity((java.lang.Class<?>)arguments[2]);
java.lang.Object constant = bootstrap.invokeWithArguments(arguments);
return cast.invoke(constant);
} catch (java.lang.Error _e) {
throw _e;
} catch (java.lang.Throwable _t) {
throw new java.lang.BootstrapMethodError(_t);
}
}

// Maps a reflective lookup failure to the matching linkage error.
static java.lang.LinkageError failure(java.lang.ReflectiveOperationException thrown) {
// A cause that is already a LinkageError is returned as is, not wrapped again.
if (thrown.getCause() instanceof java.lang.LinkageError) {
return (java.lang.LinkageError)thrown.getCause();
}
// IncompatibleClassChangeError is the fallback; the checks below replace it for the three specific
// lookup exceptions.
java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError(thrown.getMessage());
if (thrown instanceof java.lang.IllegalAccessException) {
error = new java.lang.IllegalAccessError(thrown.getMessage());
}
if (thrown instanceof java.lang.NoSuchMethodException) {
error = new java.lang.NoSuchMethodError(thrown.getMessage());
}
if (thrown instanceof java.lang.NoSuchFieldException) {
error = new java.lang.NoSuchFieldError(thrown.getMessage());
}
// The cause chain is kept. For example, a NoSuchMethodException with no cause becomes a
// NoSuchMethodError whose cause is that exception.
error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
return error;
}

// Rethrows any throwable unchanged, checked ones included.
static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable thrown) throws T {
// At each call T is inferred as RuntimeException, so the compiler allows throwing a checked
// throwable. The erased cast does no check at run time, and the declared return type lets callers
// write throw pass(e).
throw (T)thrown;
}

}
}
