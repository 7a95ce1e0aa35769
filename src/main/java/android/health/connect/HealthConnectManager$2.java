/*
 * Receives the asynchronous result of an aggregate-records request over binder and hands it to a
 * caller's OutcomeReceiver on the caller's Executor, with Robolectric's routing layer in front of
 * every entry point. The constructor, onResult and onError do no work of their own: each calls a
 * static *Site method that links a CallSite through InvokeDynamicSupport and invokes its target,
 * which is given a handle to the matching private $$robo$$ method holding the real body. Linked
 * sites, handles and linkage errors are cached per class in Linkage$.cells, one slot each, and a
 * cached error is rethrown on every later call. Successful results run on the executor, while
 * errors go to HealthConnectManager.returnError with the same executor and receiver.
 */
package android.health.connect;

import android.health.connect.aidl.AggregateDataResponseParcel;
import android.health.connect.aidl.HealthConnectExceptionParcel;
import android.health.connect.aidl.IAggregateRecordsResponseCallback;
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

public class HealthConnectManager$2
    extends IAggregateRecordsResponseCallback.Stub implements ShadowedObject {
    /**
     * Runs result delivery in onResult and is passed on to returnError in onError.
     */
    Executor val$executor;
    OutcomeReceiver val$callback;
    /**
     * Used only by the error path, to reach returnError.
     */
    HealthConnectManager this$0;

    HealthConnectManager$2(
            HealthConnectManager manager,
            Executor executor,
            OutcomeReceiver receiver){this.this$0=manager;this.val$executor=executor;this.val$callback=receiver;
            super();
            // Fills __robo_data__ before the constructor site is invoked, so the instance has its
            // data when the routed body runs.
            $$robo$init();
            constructorSite(this, manager, executor, receiver);
            }

    final private void $$robo$$android_health_connect_HealthConnectManager_2$__constructor__(android.health.connect.HealthConnectManager manager, java.util.concurrent.Executor executor, android.os.OutcomeReceiver receiver) { }

    /**
     * Real body of onResult, reached through the handle in slot 4.
     */
    final private void $$robo$$android_health_connect_HealthConnectManager_2$onResult(android.health.connect.aidl.AggregateDataResponseParcel parcel) {
                Binder.clearCallingIdentity();
                try {
                    // The parcel is converted to a response inside the lambda, so a failure in
                    // getAggregateDataResponse happens on the executor's thread and is not caught
                    // by the catch below.
                    this.val$executor.execute(() -> this.val$callback.onResult(parcel.getAggregateDataResponse()));
                } catch (Exception exception) {
                    // Reached when execute itself throws, for example when the executor rejects
                    // the task; the error is then reported on the binder thread, not on the
                    // executor.
                    this.val$callback.onError(new HealthConnectException(2));
                }
            }
    final private void $$robo$$android_health_connect_HealthConnectManager_2$onError(android.health.connect.aidl.HealthConnectExceptionParcel exception) {
                this.this$0.returnError(this.val$executor, exception, this.val$callback);
            }
    private void __constructor__(android.health.connect.HealthConnectManager manager, java.util.concurrent.Executor executor, android.os.OutcomeReceiver receiver) {
        $$robo$$android_health_connect_HealthConnectManager_2$__constructor__(manager, executor, receiver);
    }


    @Override
    public void onResult(android.health.connect.aidl.AggregateDataResponseParcel parcel) {
        onResultSite(this, parcel);
    }

    @Override
    public void onError(android.health.connect.aidl.HealthConnectExceptionParcel parcel) {
        onErrorSite(this, parcel);
    }

    /**
     * Per-instance data from the initializing site; it stays null until $$robo$init runs.
     */
    public transient Object __robo_data__;

    /**
     * Sets up only the data field and leaves executor, callback and manager null.
     */
    public HealthConnectManager$2() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check makes repeated $$robo$init calls harmless, so initSite runs at most once
        // per instance.
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Uses slot 0 and links "__constructor__" with the instance-style type from constructorType
     * and the target from constructorHandle; the trailing 0 is passed to the bootstrap unchanged.
     */
    private static void constructorSite(HealthConnectManager$2 self, android.health.connect.HealthConnectManager manager, java.util.concurrent.Executor executor, android.os.OutcomeReceiver receiver) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        // invokeExact needs the static argument types to match constructorType exactly (self,
        // manager, executor, receiver, void return); any difference throws
        // WrongMethodTypeException.
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(self, manager, executor, receiver);
        } catch (Throwable thrown) {
            // pass rethrows the throwable unchanged, checked ones included, so callers see the
            // target's own exception.
            throw Linkage$.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        // Slot 1 is shared by the constructor, onResult and onError sites, so the lookup of
        // InvokeDynamicSupport.bootstrap happens once for all three.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is turned into a LinkageError so it can be cached and
                // rethrown by get like any other link failure.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        // Must match the bootstrap signature exactly, or findStatic throws NoSuchMethodException,
        // which failure turns into NoSuchMethodError.
        Class<?>[] parameters = {java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
        return MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }

    private static java.lang.invoke.MethodType constructorType() {
        // Starts with HealthConnectManager$2 because the site takes the receiver as an explicit
        // first argument, whereas constructorTargetType omits it since findSpecial adds the
        // receiver itself.
        Class<?>[] parameters = {HealthConnectManager$2.class, android.health.connect.HealthConnectManager.class, java.util.concurrent.Executor.class, android.os.OutcomeReceiver.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    private static java.lang.invoke.MethodHandle constructorHandle() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial with this class as caller binds straight to the private method
                // without virtual dispatch, giving the type (HealthConnectManager$2, manager,
                // executor, receiver)void that matches constructorType.
                linked = Linkage$.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(HealthConnectManager$2.class, "$$robo$$android_health_connect_HealthConnectManager_2$__constructor__", constructorTargetType(), HealthConnectManager$2.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType constructorTargetType() {
        Class<?>[] parameters = {android.health.connect.HealthConnectManager.class, java.util.concurrent.Executor.class, android.os.OutcomeReceiver.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 3 holds the onResult site and slot 4 its target handle, following the same pattern as
     * the constructor.
     */
    private static void onResultSite(HealthConnectManager$2 self, android.health.connect.aidl.AggregateDataResponseParcel parcel) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onResult", onResultType(), onResultHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(self, parcel);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType onResultType() {
        Class<?>[] parameters = {HealthConnectManager$2.class, android.health.connect.aidl.AggregateDataResponseParcel.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    private static java.lang.invoke.MethodHandle onResultHandle() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(HealthConnectManager$2.class, "$$robo$$android_health_connect_HealthConnectManager_2$onResult", onResultTargetType(), HealthConnectManager$2.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType onResultTargetType() {
        Class<?>[] parameters = {android.health.connect.aidl.AggregateDataResponseParcel.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 5 holds the onError site and slot 6 its target handle.
     */
    private static void onErrorSite(HealthConnectManager$2 self, android.health.connect.aidl.HealthConnectExceptionParcel parcel) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onError", onErrorType(), onErrorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(self, parcel);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType onErrorType() {
        Class<?>[] parameters = {HealthConnectManager$2.class, android.health.connect.aidl.HealthConnectExceptionParcel.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    private static java.lang.invoke.MethodHandle onErrorHandle() {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, java.lang.invoke.MethodHandles.lookup().findSpecial(HealthConnectManager$2.class, "$$robo$$android_health_connect_HealthConnectManager_2$onError", onErrorTargetType(), HealthConnectManager$2.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(6, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType onErrorTargetType() {
        Class<?>[] parameters = {android.health.connect.aidl.HealthConnectExceptionParcel.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    private static Object initSite(HealthConnectManager$2 self) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                // Uses the three-argument bootstrapInit from slot 8, with no target handle, and
                // the site type (HealthConnectManager$2)Object.
                linked = Linkage$.keep(7, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            // The cast to Object makes the call's return type match initType, which invokeExact
            // requires.
            return (Object) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodHandle initBootstrapHandle() {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(8, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType initBootstrapType() {
        Class<?>[] parameters = {java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class};
        return MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }

    private static java.lang.invoke.MethodType initType() {
        Class<?>[] parameters = {HealthConnectManager$2.class};
        return java.lang.invoke.MethodType.methodType(Object.class, parameters);
    }

    private static final class Linkage$ {
        /**
         * Nine slots: 0 to 2 for the constructor, 3 and 4 for onResult, 5 and 6 for onError, 7 and
         * 8 for initialization.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<Linkage$>(9);
        /**
         * Either the linked object or the failure is set; keep is always called with one of them
         * null.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) { this.value = value; this.error = error; }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps only the first entry stored, so when two threads link the same
            // slot the loser's result is dropped and both return the winner's entry.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() throws LinkageError {
            // A cached failure is rethrown on every call, so a slot that failed to link never
            // retries.
            if (error != null) throw error;
            return value;
        }

        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof java.lang.invoke.CallSite)) throw new ClassCastException();
                // arguments[2] is the MethodType passed by the caller after the lookup and name; a
                // site whose target has any other type is refused before it is cached.
                if (!((java.lang.invoke.CallSite) made).getTarget().type().equals(arguments[2])) throw new java.lang.invoke.WrongMethodTypeException();
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                // Errors pass through unchanged, and any other throwable from the bootstrap is
                // wrapped so the caller sees a LinkageError.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is; otherwise the exception type picks the
            // error, for example a NoSuchMethodException without a cause becomes a
            // NoSuchMethodError whose cause is that exception.
            if (thrown.getCause() instanceof LinkageError) return (LinkageError) thrown.getCause();
            LinkageError result = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) result = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException) result = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException) result = new NoSuchFieldError(thrown.getMessage());
            result.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return result;
        }

        /**
         * Never returns: the unchecked cast lets any throwable escape without a throws clause, and
         * the RuntimeException return type lets callers write throw pass(...) so the compiler sees
         * the path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
