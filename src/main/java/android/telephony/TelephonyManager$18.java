/*
 * Relays the outcome of a bootstrap authentication request from a binder callback to a
 * TelephonyManager.BootstrapAuthenticationCallback, running it on an executor the caller supplies.
 * The constructor and the two public callback methods do no work of their own: each passes its
 * arguments to a static site method. That method links a CallSite once through
 * InvokeDynamicSupport.bootstrap, handing it a handle to the matching private $$robo$$ method, and
 * then invokes the site's target. Linkage caches each linked site, handle or linking error in one
 * of nine fixed slots of a shared atomic array. Per-instance data in __robo_data__ comes from a
 * separate site bootstrapped through InvokeDynamicSupport.bootstrapInit.
 */
package android.telephony;

import android.os.Binder;

import java.util.concurrent.Executor;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Extends the binder stub, so the remote side drives the two callback methods. ShadowedObject is
 * satisfied by $$robo$getData, which returns the per-instance data.
 */
public class TelephonyManager$18 extends IBootstrapAuthenticationCallback.Stub implements ShadowedObject{
    /**
     * Set once per instance by $$robo$init from initializingSite. Being transient, default Java
     * serialization skips it.
     */
    public transient java.lang.Object __robo_data__;
    /**
     * Constructor arguments kept for the private handlers, which read executor and callback again
     * each time a result arrives.
     */
    TelephonyManager telephonyManager;
    Executor executor;
    TelephonyManager.BootstrapAuthenticationCallback callback;

    /**
     * Target behind the constructor call site. Its body is empty, so the three fields are set only
     * by the real constructor, before this site is reached.
     */
    private void $$robo$$android_telephony_TelephonyManager_18$__constructor__(  TelephonyManager _telephonyManager_, Executor _executor_, TelephonyManager.BootstrapAuthenticationCallback _callback_){
    }

    /**
     * Handles delivered keys. The key and id go to the callback on the executor, with the binder
     * caller's identity cleared around the hand-off.
     */
    private final void $$robo$$android_telephony_TelephonyManager_18$onKeysAvailable(int requestToken, byte[] authKey, String authId){
        // Clears the incoming binder caller's identity, so execute, and a direct executor that
        // runs the task inline, run under this process's identity. The returned token is needed to
        // restore it.
        final long token = Binder.clearCallingIdentity();
        try {
            // When the callback runs depends on the executor: a direct executor runs it here under
            // the cleared identity, while a queueing one runs it later on its own thread.
            executor.execute(() -> callback.onKeysAvailable(authKey, authId));
        } finally {
            // Sits in finally so the caller identity is restored even when execute throws, for
            // example with a RejectedExecutionException.
            Binder.restoreCallingIdentity(token);
        }

    }

    /**
     * Failure path. It clears and restores identity the same way as onKeysAvailable and forwards
     * only the reason code to the callback.
     */
    private final void $$robo$$android_telephony_TelephonyManager_18$onAuthenticationFailure(int requestToken, int reason){
        final long token = Binder.clearCallingIdentity();
        try {
            executor.execute(() -> callback.onAuthenticationFailure(reason));
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * Plain forwarder to the private body. The call sites link straight to the $$robo$$ method
     * through findSpecial, not to this method.
     */
    private void __constructor__(TelephonyManager _telephonyManager_, Executor _executor_, TelephonyManager.BootstrapAuthenticationCallback _callback_){
        $$robo$$android_telephony_TelephonyManager_18$__constructor__(_telephonyManager_,_executor_,_callback_);
    }

    /**
     * Order: store the fields, call super, set up the per-instance data, then run the constructor
     * site. Because the fields are assigned first, whatever the site's target reaches already sees
     * them.
     */
    TelephonyManager$18(TelephonyManager _telephonyManager_, Executor _executor_, TelephonyManager.BootstrapAuthenticationCallback _callback_){this.telephonyManager = _telephonyManager_;this.executor = _executor_;this.callback = _callback_;super();$$robo$init();constructorSite(this, _telephonyManager_, _executor_, _callback_);
    }

    /**
     * Binder entry point. It hands the instance and all three arguments to keysAvailableSite, and
     * the linked target decides what actually runs.
     */
    public void onKeysAvailable(int requestToken, byte[] authKey, String authId){keysAvailableSite(this, requestToken, authKey, authId);
    }

    public void onAuthenticationFailure(int requestToken, int reason){authenticationFailureSite(this, requestToken, reason);
    }

    /**
     * Sets up only the per-instance data. telephonyManager, executor and callback stay null.
     */
    public TelephonyManager$18(){$$robo$init();
    }

    /**
     * Runs initializingSite only while __robo_data__ is null, so a repeated call keeps the first
     * value.
     */
    protected void $$robo$init(){
        if (__robo_data__ == null) {
        __robo_data__ = initializingSite(this);
        }
    }

    public java.lang.Object $$robo$getData(){
        return __robo_data__;
    }

    /**
     * Uses slot 0. On first use it passes bootstrapHandle, a lookup on this class, the name
     * "__constructor__", the site type, the implementation handle and 0 to Linkage.site. It then
     * calls the site's current target with invokeExact, which needs the argument types to equal
     * constructorSiteType exactly.
     */
    private static void constructorSite(TelephonyManager$18 instance, TelephonyManager _telephonyManager_, Executor _executor_, TelephonyManager.BootstrapAuthenticationCallback _callback_){
    Linkage linked = Linkage.cells.get(0);
    // Two threads may both reach this branch. keep stores only the first result, and both go on
    // with that stored entry.
    if (linked == null) {
        try {
            linked = Linkage.keep(0, Linkage.site( bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorImplHandle(), 0), null);
        } catch (LinkageError e) {
            linked = Linkage.keep(0, null, e);
        }
    }
    try {
        (((java.lang.invoke.CallSite)linked.get())).getTarget().invokeExact(instance, _telephonyManager_, _executor_, _callback_);
        return;
    } catch (Throwable t) {
        throw Linkage.pass(t);
    }
    }

    /**
     * Slot 1 is shared by the constructor, keys and failure sites. It resolves the static
     * InvokeDynamicSupport.bootstrap method once, with the five-parameter type from bootstrapType.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle(){
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are turned into LinkageErrors by failure. This way
                // the cached entry holds an Error that get can throw without a checked-exception
                // declaration.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    /**
     * Signature the bootstrap method must have: lookup, name, site type, implementation handle and
     * an int, returning a CallSite. Every site here passes 0 for the int.
     */
    private static java.lang.invoke.MethodType bootstrapType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[5];
        parameters[0] = java.lang.invoke.MethodHandles.Lookup.class;
        parameters[1] = String.class;
        parameters[2] = java.lang.invoke.MethodType.class;
        parameters[3] = java.lang.invoke.MethodHandle.class;
        parameters[4] = int.class;
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }

    /**
     * Puts the receiver first, because the target is called statically with the instance as an
     * explicit argument. Linkage.site compares the returned target's type against this exact
     * value.
     */
    private static java.lang.invoke.MethodType constructorSiteType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[4];
        parameters[0] = TelephonyManager$18.class;
        parameters[1] = TelephonyManager.class;
        parameters[2] = Executor.class;
        parameters[3] = TelephonyManager.BootstrapAuthenticationCallback.class;
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 2. findSpecial on this class gives a handle that calls the private method without
     * virtual dispatch. The handle gains the receiver as its first parameter, which gives it the
     * same shape as constructorSiteType.
     */
    private static java.lang.invoke.MethodHandle constructorImplHandle(){
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
        try {
                linked = Linkage.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(TelephonyManager$18.class,
        "$$robo$$android_telephony_TelephonyManager_18$__constructor__", constructorImplType(), 
                TelephonyManager$18.class), null);
            } catch (ReflectiveOperationException e) {
            linked = Linkage.keep(2, null, Linkage.failure(e));
        } catch (LinkageError e) {
            linked = Linkage.keep(2, null, e);
        }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    /**
     * Leaves out the receiver, as findSpecial expects; the receiver is prepended to the resulting
     * handle.
     */
    private static java.lang.invoke.MethodType constructorImplType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[3];
        parameters[0] = TelephonyManager.class;
        parameters[1] = Executor.class;
        parameters[2] = TelephonyManager.BootstrapAuthenticationCallback.class;
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slots 3 and 4 hold this site and its implementation handle. It follows the same link-once,
     * cache-the-failure steps as constructorSite, with the name "onKeysAvailable".
     */
    private static void keysAvailableSite(TelephonyManager$18 instance, int requestToken, byte[] authKey, String authId){
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
        try {
            linked = Linkage.keep(3, Linkage.site( bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onKeysAvailable", keysAvailableSiteType(), keysAvailableImplHandle(), 0), null);
        } catch (LinkageError e) {
            linked = Linkage.keep(3, null, e);
        }
    }
    try {
        (((java.lang.invoke.CallSite)linked.get())).getTarget().invokeExact(instance, requestToken, authKey, authId);
        return;
    } catch (Throwable t) {
        throw Linkage.pass(t);
    }
    }

    /**
     * The int, byte array and String must match onKeysAvailable's parameters exactly, because
     * invokeExact applies no conversions.
     */
    private static java.lang.invoke.MethodType keysAvailableSiteType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[4];
        parameters[0] = TelephonyManager$18.class;
        parameters[1] = int.class;
        parameters[2] = byte[].class;
        parameters[3] = String.class;
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Handle to the private onKeysAvailable body, cached in slot 4. If that method cannot be
     * found, the error surfaces as a NoSuchMethodError produced by failure.
     */
    private static java.lang.invoke.MethodHandle keysAvailableImplHandle(){
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
        try {
                linked = Linkage.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(TelephonyManager$18.class,
        "$$robo$$android_telephony_TelephonyManager_18$onKeysAvailable", keysAvailableImplType(), 
                TelephonyManager$18.class), null);
            } catch (ReflectiveOperationException e) {
            linked = Linkage.keep(4, null, Linkage.failure(e));
        } catch (LinkageError e) {
            linked = Linkage.keep(4, null, e);
        }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    private static java.lang.invoke.MethodType keysAvailableImplType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[3];
        parameters[0] = int.class;
        parameters[1] = byte[].class;
        parameters[2] = String.class;
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slots 5 and 6 serve the failure path. Both int arguments travel unboxed through invokeExact,
     * as authenticationFailureSiteType requires.
     */
    private static void authenticationFailureSite(TelephonyManager$18 instance, int requestToken, int reason){
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
        try {
            linked = Linkage.keep(5, Linkage.site( bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "onAuthenticationFailure", authenticationFailureSiteType(), authenticationFailureImplHandle(), 0), null);
        } catch (LinkageError e) {
            linked = Linkage.keep(5, null, e);
        }
    }
    try {
        (((java.lang.invoke.CallSite)linked.get())).getTarget().invokeExact(instance, requestToken, reason);
        return;
    } catch (Throwable t) {
        throw Linkage.pass(t);
    }
    }

    private static java.lang.invoke.MethodType authenticationFailureSiteType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[3];
        parameters[0] = TelephonyManager$18.class;
        parameters[1] = int.class;
        parameters[2] = int.class;
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 6: resolved the same way as the other implementation handles, through findSpecial on
     * the private failure body.
     */
    private static java.lang.invoke.MethodHandle authenticationFailureImplHandle(){
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
        try {
                linked = Linkage.keep(6, java.lang.invoke.MethodHandles.lookup().findSpecial(TelephonyManager$18.class,
        "$$robo$$android_telephony_TelephonyManager_18$onAuthenticationFailure", authenticationFailureImplType(), 
                TelephonyManager$18.class), null);
            } catch (ReflectiveOperationException e) {
            linked = Linkage.keep(6, null, Linkage.failure(e));
        } catch (LinkageError e) {
            linked = Linkage.keep(6, null, e);
        }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    private static java.lang.invoke.MethodType authenticationFailureImplType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[2];
        parameters[0] = int.class;
        parameters[1] = int.class;
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 7. Unlike the other sites, this one is bootstrapped through bootstrapInit with only a
     * lookup, the name "initializing" and the type. Its target returns the Object that $$robo$init
     * stores.
     */
    private static java.lang.Object initializingSite(TelephonyManager$18 instance){
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
        try {
            linked = Linkage.keep(7, Linkage.site( bootstrapInitHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", initializingSiteType()), null);
        } catch (LinkageError e) {
            linked = Linkage.keep(7, null, e);
        }
    }
    try {
        return (java.lang.Object) (((java.lang.invoke.CallSite)linked.get())).getTarget().invokeExact(instance);
    } catch (Throwable t) {
        throw Linkage.pass(t);
    }
    }

    /**
     * Slot 8: handle to InvokeDynamicSupport.bootstrapInit. Its three-parameter type lacks the
     * implementation handle and the int that bootstrap takes.
     */
    private static java.lang.invoke.MethodHandle bootstrapInitHandle(){
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(8, null, e);
            }
        }
        return ((java.lang.invoke.MethodHandle)linked.get());
    }

    private static java.lang.invoke.MethodType bootstrapInitType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[3];
        parameters[0] = java.lang.invoke.MethodHandles.Lookup.class;
        parameters[1] = String.class;
        parameters[2] = java.lang.invoke.MethodType.class;
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }

    private static java.lang.invoke.MethodType initializingSiteType(){
        final java.lang.Class<?>[] parameters = new java.lang.Class<?>[1];
        parameters[0] = TelephonyManager$18.class;
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameters);
    }

    /**
     * Link-time cache. Each slot of cells holds either a resolved value or the LinkageError met
     * while resolving it. The nine slots cover indices 0 to 8, used by the methods above.
     */
    private final static class Linkage {
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty slot, so the first stored result wins. Returning
         * cells.get(index) instead of the new object makes racing callers agree. Example: threads
         * A and B both resolve slot 3 and A stores first; B's object is discarded and B receives
         * A's entry.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * Throws the stored error on every call, so a link that failed once fails each later use
         * with the same error.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap handle with the given arguments. Every caller here puts the
         * MethodType at arguments[2], so a site whose target type differs is rejected. Errors pass
         * through unchanged. Other throwables, including the ClassCastException and
         * WrongMethodTypeException raised here, are wrapped in BootstrapMethodError, which is
         * itself a LinkageError and so reaches the callers' catch blocks.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object...arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                if (!((java.lang.invoke.CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object...arguments) {
        try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                throw new BootstrapMethodError();
            }
            return java.lang.invoke.MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
        } catch (Error e) {
            throw e;
        } catch (Throwable t) {
            throw new BootstrapMethodError(t);
        }
        }

        /**
         * Maps a reflective exception to a LinkageError. A LinkageError cause is returned as is.
         * Otherwise the default is IncompatibleClassChangeError, replaced by IllegalAccessError,
         * NoSuchMethodError or NoSuchFieldError for those exception types. Example: a
         * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
         * exception.
         */
        static LinkageError failure(ReflectiveOperationException e) {
        if (e.getCause() instanceof LinkageError) {
            return (LinkageError) e.getCause();
        }
        LinkageError error = new IncompatibleClassChangeError(e.getMessage());
        if (e instanceof IllegalAccessException) {
            error = new IllegalAccessError(e.getMessage());
        }
        if (e instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(e.getMessage());
        }
        if (e instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(e.getMessage());
        }
        error.initCause(e.getCause() == null ? e : e.getCause());
        return error;
        }

        // Rethrows any throwable unchanged, checked or not.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
        throw (T) t;
        }
    }

}
