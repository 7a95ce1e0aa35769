/*
 * Reacts to events from the subscription database for the owning service. When the database is
 * initialized, it logs that and marks the subscriptions of each active modem slot inactive. When a
 * subscription changes, it notifies the registered service callbacks on their executors, then
 * MultiSimSettingController, then the telephony registry, and adds an opportunistic-subscription
 * notice when the changed record is opportunistic. The constructor and both callbacks reach their
 * private $$robo$$ bodies only through call sites from InvokeDynamicSupport. Linkage caches those
 * sites and handles in nine numbered slots, storing each result or LinkageError once and
 * rethrowing a stored error on every later use.
 */
package com.android.internal.telephony.subscription;

import android.telephony.TelephonyRegistryManager;

import com.android.internal.telephony.MultiSimSettingController;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class SubscriptionManagerService$4 extends SubscriptionDatabaseManager.SubscriptionDatabaseManagerCallback
        implements ShadowedObject {

    /**
     * Set once per instance by the "initializing" call site through $$robo$init, and read back by
     * $$robo$getData.
     */
    public transient Object __robo_data__;
    /**
     * The owning service. Both callback bodies read its log, telephony manager, callback list,
     * context and database manager.
     */
    SubscriptionManagerService this$0;

    /**
     * The body is empty. It is reached through the constructor call site in slot 0.
     */
    private void $$robo$$com_android_internal_telephony_subscription_SubscriptionManagerService_4$__constructor__(SubscriptionManagerService service,
            Executor executor) {
    }

    /**
     * Logs first, then marks subscriptions inactive for each phone id.
     */
    private final void $$robo$$com_android_internal_telephony_subscription_SubscriptionManagerService_4$onInitialized() {
        SubscriptionManagerService service = this.this$0;
        service.log("Subscription database has been initialized.");

        // The modem count is read again on every loop test. With a count of 2, phone ids 0 and 1
        // are marked; with a count of 0, nothing is marked.
        for (int phoneId = 0; phoneId < this.this$0.mTelephonyManager.getActiveModemCount(); ++phoneId) {
            this.this$0.markSubscriptionsInactive(phoneId);
        }

    }

    /**
     * Notification order is service callbacks, MultiSimSettingController, the registry, and then
     * the opportunistic notice if it applies.
     */
    private final void $$robo$$com_android_internal_telephony_subscription_SubscriptionManagerService_4$onSubscriptionChanged(int subId) {
        SubscriptionManagerService service = this.this$0;
        // Each callback gets its own runnable through its invokeFromExecutor, with subId captured,
        // so the callback runs on whatever executor it wraps.
        service.mSubscriptionManagerServiceCallbacks.forEach(
                callback -> callback.invokeFromExecutor(() -> callback.onSubscriptionChanged(subId)));
        MultiSimSettingController.getInstance().notifySubscriptionInfoChanged();
        // getSystemService may return null here. In that case both registry notices are skipped,
        // but the other notifications still run.
        TelephonyRegistryManager telephonyRegistryManager = this.this$0.mContext.getSystemService(TelephonyRegistryManager.class);
        if (telephonyRegistryManager != null) {
            telephonyRegistryManager.notifySubscriptionInfoChanged();
        }

        // The extra notice needs three things: a database record for subId, the record being
        // opportunistic, and a non-null registry. For example, an unknown subId returns null and
        // gets no extra notice.
        SubscriptionInfoInternal subInfo = this.this$0.mSubscriptionDatabaseManager.getSubscriptionInfoInternal(subId);
        if (subInfo != null && subInfo.isOpportunistic() && telephonyRegistryManager != null) {
            telephonyRegistryManager.notifyOpportunisticSubscriptionInfoChanged();
        }

    }

    /**
     * Forwards to the private constructor body with the same service and executor.
     */
    private void __constructor__(SubscriptionManagerService service, Executor executor) {
        $$robo$$com_android_internal_telephony_subscription_SubscriptionManagerService_4$__constructor__(service, executor);
    }

    /**
     * Stores this$0 before super(executor). It then fills __robo_data__ and only after that runs
     * the body through the slot 0 call site.
     */
    SubscriptionManagerService$4(SubscriptionManagerService service, Executor executor) {
        this.this$0 = service;
        super(executor);
        this.$$robo$init();
        siteConstructor(this, service, executor);
    }

    /**
     * Goes through the call site in slot 3, whose target is the private onInitialized body.
     */
    @Override
    public void onInitialized() {
        siteOnInitialized(this);
    }

    /**
     * Goes through the call site in slot 5, passing subId on to the private body.
     */
    @Override
    public void onSubscriptionChanged(int subId) {
        siteOnSubscriptionChanged(this, subId);
    }

    /**
     * Only fills __robo_data__. this$0 stays null, and both callback bodies dereference it.
     */
    public SubscriptionManagerService$4() {
        this.$$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // Runs the initializing call site only while the field is still null, so a second call
        // keeps the first data.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = siteInitializing(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Slot 0. On first use it links a "__constructor__" site of type (this class, service,
     * Executor)void to constructorHandle. If linking throws a LinkageError, the error stays in the
     * slot and is rethrown on every later construction.
     */
    private static void siteConstructor(SubscriptionManagerService$4 target, SubscriptionManagerService service, Executor executor) {
        SubscriptionManagerService$4.Linkage linked = SubscriptionManagerService$4.Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$4.Linkage.keep(
                        0,
                        SubscriptionManagerService$4.Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0),
                        null
                );
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$4.Linkage.keep(0, null, error);
            }
        }

        // The exact invocation must match the three-parameter site type. Any failure from the body
        // comes out through pass as it was thrown.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, service, executor);
        } catch (Throwable thrown) {
            throw SubscriptionManagerService$4.Linkage.pass(thrown);
        }
    }

    /**
     * Slot 1 holds the InvokeDynamicSupport.bootstrap handle that the constructor and callback
     * sites all share.
     */
    private static MethodHandle bootstrapHandle() {
        SubscriptionManagerService$4.Linkage linked = SubscriptionManagerService$4.Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$4.Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = SubscriptionManagerService$4.Linkage.keep(1, null, SubscriptionManagerService$4.Linkage.failure(error));
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$4.Linkage.keep(1, null, error);
            }
        }

        return (MethodHandle) linked.get();
    }

    /**
     * Lookup, name, site type, target handle and int, which is the same order the site(...) calls
     * use.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The receiver comes first, followed by the constructor's two arguments.
     */
    private static MethodType constructorSiteType() {
        Class<?>[] parameters = new Class<?>[]{SubscriptionManagerService$4.class, SubscriptionManagerService.class, Executor.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 2. findSpecial binds the private constructor body non-virtually and adds this class as
     * the leading parameter, so the handle's type equals constructorSiteType.
     */
    private static MethodHandle constructorHandle() {
        SubscriptionManagerService$4.Linkage linked = SubscriptionManagerService$4.Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$4.Linkage.keep(2, MethodHandles.lookup().findSpecial(SubscriptionManagerService$4.class,
                        "$$robo$$com_android_internal_telephony_subscription_SubscriptionManagerService_4$__constructor__",
                        constructorImplType(), SubscriptionManagerService$4.class), null);
            } catch (ReflectiveOperationException error) {
                linked = SubscriptionManagerService$4.Linkage.keep(2, null, SubscriptionManagerService$4.Linkage.failure(error));
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$4.Linkage.keep(2, null, error);
            }
        }

        return (MethodHandle) linked.get();
    }

    /**
     * Leaves out the receiver, because findSpecial prepends it.
     */
    private static MethodType constructorImplType() {
        Class<?>[] parameters = new Class<?>[]{SubscriptionManagerService.class, Executor.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 3 holds the "onInitialized" site with a single receiver parameter; its target comes
     * from slot 4.
     */
    private static void siteOnInitialized(SubscriptionManagerService$4 target) {
        SubscriptionManagerService$4.Linkage linked = SubscriptionManagerService$4.Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$4.Linkage.keep(
                        3, SubscriptionManagerService$4.Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onInitialized", onInitializedSiteType(), onInitializedHandle(), 0), null
                );
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$4.Linkage.keep(3, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw SubscriptionManagerService$4.Linkage.pass(thrown);
        }
    }

    /**
     * Must equal the type of onInitializedHandle once the receiver is added, or site rejects the
     * bootstrap result.
     */
    private static MethodType onInitializedSiteType() {
        Class<?>[] parameters = new Class<?>[]{SubscriptionManagerService$4.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 4. This is a non-virtual handle to the private onInitialized body, which takes no
     * arguments.
     */
    private static MethodHandle onInitializedHandle() {
        SubscriptionManagerService$4.Linkage linked = SubscriptionManagerService$4.Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$4.Linkage.keep(4, MethodHandles.lookup().findSpecial(SubscriptionManagerService$4.class,
                        "$$robo$$com_android_internal_telephony_subscription_SubscriptionManagerService_4$onInitialized",
                        onInitializedImplType(), SubscriptionManagerService$4.class), null);
            } catch (ReflectiveOperationException error) {
                linked = SubscriptionManagerService$4.Linkage.keep(4, null, SubscriptionManagerService$4.Linkage.failure(error));
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$4.Linkage.keep(4, null, error);
            }
        }

        return (MethodHandle) linked.get();
    }

    /**
     * An empty parameter list, because the body takes nothing beyond its receiver.
     */
    private static MethodType onInitializedImplType() {
        Class<?>[] parameters = new Class<?>[0];
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 5 holds the "onSubscriptionChanged" site; its target comes from slot 6. A LinkageError
     * from linking is stored and rethrown on every later event.
     */
    private static void siteOnSubscriptionChanged(SubscriptionManagerService$4 target, int subId) {
        SubscriptionManagerService$4.Linkage linked = SubscriptionManagerService$4.Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$4.Linkage.keep(
                        5, SubscriptionManagerService$4.Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onSubscriptionChanged", onSubscriptionChangedSiteType(), onSubscriptionChangedHandle(), 0), null
                );
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$4.Linkage.keep(5, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, subId);
        } catch (Throwable thrown) {
            throw SubscriptionManagerService$4.Linkage.pass(thrown);
        }
    }

    /**
     * (receiver, int)void, which matches the int subId argument.
     */
    private static MethodType onSubscriptionChangedSiteType() {
        Class<?>[] parameters = new Class<?>[]{SubscriptionManagerService$4.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 6. findSpecial gives a non-virtual handle to the private onSubscriptionChanged body.
     */
    private static MethodHandle onSubscriptionChangedHandle() {
        SubscriptionManagerService$4.Linkage linked = SubscriptionManagerService$4.Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$4.Linkage.keep(6, MethodHandles.lookup().findSpecial(SubscriptionManagerService$4.class,
                        "$$robo$$com_android_internal_telephony_subscription_SubscriptionManagerService_4$onSubscriptionChanged",
                        onSubscriptionChangedImplType(), SubscriptionManagerService$4.class), null);
            } catch (ReflectiveOperationException error) {
                linked = SubscriptionManagerService$4.Linkage.keep(6, null, SubscriptionManagerService$4.Linkage.failure(error));
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$4.Linkage.keep(6, null, error);
            }
        }

        return (MethodHandle) linked.get();
    }

    /**
     * Only the int subId; the receiver is added by findSpecial.
     */
    private static MethodType onSubscriptionChangedImplType() {
        Class<?>[] parameters = new Class<?>[]{int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 7. Bootstrapped by bootstrapInit with just a lookup, a name and a type, with no target
     * handle. Its target returns this instance's data object.
     */
    private static Object siteInitializing(SubscriptionManagerService$4 target) {
        SubscriptionManagerService$4.Linkage linked = SubscriptionManagerService$4.Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$4.Linkage.keep(7, SubscriptionManagerService$4.Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$4.Linkage.keep(7, null, error);
            }
        }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw SubscriptionManagerService$4.Linkage.pass(thrown);
        }
    }

    /**
     * Slot 8 holds the bootstrapInit handle. It is looked up once, and a failure is mapped to a
     * LinkageError.
     */
    private static MethodHandle initHandle() {
        SubscriptionManagerService$4.Linkage linked = SubscriptionManagerService$4.Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = SubscriptionManagerService$4.Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = SubscriptionManagerService$4.Linkage.keep(8, null, SubscriptionManagerService$4.Linkage.failure(error));
            } catch (LinkageError error) {
                linked = SubscriptionManagerService$4.Linkage.keep(8, null, error);
            }
        }

        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initSiteType() {
        Class<?>[] parameters = new Class<?>[]{SubscriptionManagerService$4.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * There are nine write-once cells, for slots 0 to 8. Each cell holds either a resolved object
     * or the LinkageError that stopped its resolution.
     */
    private static final class Linkage {

        static final AtomicReferenceArray<SubscriptionManagerService$4.Linkage> cells = new AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first compareAndSet into an empty cell wins. The returned value is always the
         * cell's current content, so threads that race on the same slot end up using one shared
         * result.
         */
        static SubscriptionManagerService$4.Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new SubscriptionManagerService$4.Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the stored error every time it is called, so one failed link makes that slot fail
         * for the lifetime of the class.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * Calls the bootstrap with all of the arguments. It rejects a result that is not a
         * CallSite, or whose target type differs from arguments[2]. Errors are rethrown as they
         * are, and other throwables become BootstrapMethodError.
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
         * Requires a bootstrap whose first parameter is a Lookup and which takes at least two
         * parameters. The result is converted to the Class in arguments[2] through an identity
         * handle.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    Object result = bootstrap.invokeWithArguments(arguments);
                    Class<?> type = (Class<?>) arguments[2];
                    return MethodHandles.identity(type).invoke(result);
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Turns a reflective failure into a LinkageError. A LinkageError cause is returned
         * directly; otherwise the nearest matching error type is built, falling back to
         * IncompatibleClassChangeError. The cause of the new error is set to the original cause,
         * or to the exception when it has none.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            } else {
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

                Throwable cause = thrown.getCause();
                if (cause == null) {
                    cause = thrown;
                }

                error.initCause(cause);
                return error;
            }
        }

        /**
         * Throws its argument unchanged, whether or not it is checked, by means of the unchecked
         * generic cast. The declared return type is never produced; it only lets callers write a
         * throw statement.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
