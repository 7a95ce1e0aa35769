/*
 * Binder callback for a record insert: on success it pairs the submitted records with the returned
 * UIDs and delivers an InsertRecordsResponse on the caller's executor, and on failure it hands the
 * error parcel to the manager. The constructor, onResult, onError and init step do not run their
 * bodies directly. Each calls a static helper that links a CallSite once through Robolectric's
 * InvokeDynamicSupport and invokes its target. By default that target is the matching private
 * $$robo$$ method. The nested Linkage class keeps the nine linked slots, shared by all instances,
 * and caches failures as LinkageErrors.
 */
package android.health.connect;

import android.health.connect.aidl.HealthConnectExceptionParcel;
import android.health.connect.aidl.IInsertRecordsResponseCallback;
import android.health.connect.aidl.InsertRecordsResponseParcel;
import android.os.Binder;
import android.os.OutcomeReceiver;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Implements ShadowedObject so Robolectric can attach per-instance data through $$robo$init and
 * $$robo$getData.
 */
public class HealthConnectManager$1 extends IInsertRecordsResponseCallback.Stub implements ShadowedObject {
    /**
     * Holds the object returned by the init call site; it is filled at most once by $$robo$init
     * and is transient, so it is left out of serialized state.
     */
    public transient java.lang.Object __robo_data__;
    Executor executor;
    OutcomeReceiver callback;
    /**
     * The records as submitted to the insert; onResult passes them, with the UIDs from the
     * response, to getRecordsWithUids.
     */
    List records;
    HealthConnectManager healthConnectManager;

    private void __constructor__(HealthConnectManager healthConnectManager, Executor executor, OutcomeReceiver callback, List records) {
        // Forwards to the empty body below, so running __constructor__ adds nothing beyond the
        // field assignments the real constructor has already made.
        $$robo$$android_health_connect_HealthConnectManager_1$__constructor__(healthConnectManager, executor, callback, records);
    }

    private void $$robo$$android_health_connect_HealthConnectManager_1$__constructor__(HealthConnectManager healthConnectManager, Executor executor, OutcomeReceiver callback, List records) {
    }

    HealthConnectManager$1(HealthConnectManager healthConnectManager, Executor executor, OutcomeReceiver callback, List records) {
        // The four fields are assigned before super(), so they already hold their values when the
        // Stub constructor and the init step run.
        this.healthConnectManager = healthConnectManager;
        this.executor = executor;
        this.callback = callback;
        this.records = records;
        super();
        // Init runs before the constructor site, so __robo_data__ is set when the constructor
        // target is invoked.
        $$robo$init();
        constructorSite(this, healthConnectManager, executor, callback, records);
    }

    @Override
    public void onResult(InsertRecordsResponseParcel response) {
        // Dispatch goes through the call site in slot 3, so the target chosen at bootstrap decides
        // what runs; by default it is the private method below.
        onResultSite(this, response);
    }

    private final void $$robo$$android_health_connect_HealthConnectManager_1$onResult(InsertRecordsResponseParcel response) {
        // Resets the binder calling identity on this thread before work moves to the caller's
        // executor; the returned token is not kept.
        Binder.clearCallingIdentity();
        // The response is built inside the task, so getRecordsWithUids runs on the executor's
        // thread rather than the binder thread, with whatever pairing of records and UIDs it
        // makes.
        executor.execute(() -> callback.onResult(
                    new InsertRecordsResponse(healthConnectManager.getRecordsWithUids(records, response.getUids()))));
    }

    @Override
    public void onError(HealthConnectExceptionParcel exception) {
        onErrorSite(this, exception);
    }

    private final void $$robo$$android_health_connect_HealthConnectManager_1$onError(HealthConnectExceptionParcel exception) {
        // Error delivery, including the thread it happens on, is left to returnError with the same
        // executor and callback.
        healthConnectManager.returnError(executor, exception, callback);
    }

    /**
     * An instance built this way has null executor, callback, records and manager; only the
     * Robolectric data slot is set up.
     */
    public HealthConnectManager$1() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check makes init run once per instance; a later call keeps the value stored by
        // the first.
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    @Override
    public java.lang.Object $$robo$getData() {
        return __robo_data__;
    }

    private static void constructorSite(HealthConnectManager$1 instance, HealthConnectManager healthConnectManager, Executor executor, OutcomeReceiver callback, List records) {
        // Slot 0 caches the constructor call site for the whole class; whichever Linkage is stored
        // first, success or failure, is reused by every later construction.
        Linkage site = Linkage.cells.get(0);
        if (site == null) {
            try {
                // The arguments after the bootstrap handle follow bootstrapType in order: lookup,
                // method name, call type, the direct target handle and an int.
                site = Linkage.keep(0, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "__constructor__",
                        constructorType(),
                        constructorHandle(), 0), null);
            } catch (LinkageError e) {
                // A LinkageError from bootstrapping is stored in the slot, so later constructions
                // rethrow the same error instead of linking again.
                site = Linkage.keep(0, null, e);
            }
        }
        // invokeExact needs the static argument types to equal constructorType exactly, receiver
        // first and then the four constructor arguments; any throwable from the target is rethrown
        // unchanged by pass.
        try {
            ((CallSite) site.get()).getTarget().invokeExact(
                    instance,
                    healthConnectManager,
                    executor,
                    callback,
                    records);
        } catch (Throwable t) {
            Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage site = Linkage.cells.get(1);
        if (site == null) {
            try {
                // Resolves the static InvokeDynamicSupport.bootstrap method once; slot 1 is shared
                // by the constructor, onResult and onError sites.
                site = Linkage.keep(1, MethodHandles.lookup().findStatic(
                        InvokeDynamicSupport.class,
                        "bootstrap",
                        bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are turned into a LinkageError by failure, so get()
                // throws an Error rather than a checked exception.
                site = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                site = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) site.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] args = new Class<?>[5];
        args[0] = MethodHandles.Lookup.class;
        args[1] = String.class;
        args[2] = MethodType.class;
        args[3] = MethodHandle.class;
        args[4] = int.class;
        // The shape (Lookup, String, MethodType, MethodHandle, int) returning CallSite must match
        // the declared bootstrap method, or findStatic throws NoSuchMethodException.
        return MethodType.methodType(CallSite.class, args);
    }

    private static MethodType constructorType() {
        Class<?>[] args = new Class<?>[5];
        // The receiver comes first because findSpecial adds it as a leading parameter, so the
        // handle from constructorHandle has exactly this five-parameter type.
        args[0] = HealthConnectManager$1.class;
        args[1] = HealthConnectManager.class;
        args[2] = Executor.class;
        args[3] = OutcomeReceiver.class;
        args[4] = List.class;
        return MethodType.methodType(void.class, args);
    }

    private static MethodHandle constructorHandle() {
        Linkage site = Linkage.cells.get(2);
        if (site == null) {
            try {
                // findSpecial with this class as caller binds to the private body without virtual
                // dispatch, so subclasses cannot override the default target.
                site = Linkage.keep(2, MethodHandles.lookup().findSpecial(
                        HealthConnectManager$1.class,
                        "$$robo$$android_health_connect_HealthConnectManager_1$__constructor__",
                        specialConstructorType(),
                        HealthConnectManager$1.class), null);
            } catch (ReflectiveOperationException e) {
                site = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                site = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) site.get();
    }

    private static MethodType specialConstructorType() {
        // Leaves out the receiver: findSpecial prepends HealthConnectManager$1, giving
        // (HealthConnectManager$1, HealthConnectManager, Executor, OutcomeReceiver, List)void,
        // which equals constructorType.
        Class<?>[] args = new Class<?>[4];
        args[0] = HealthConnectManager.class;
        args[1] = Executor.class;
        args[2] = OutcomeReceiver.class;
        args[3] = List.class;
        return MethodType.methodType(void.class, args);
    }

    private static void onResultSite(HealthConnectManager$1 instance, InsertRecordsResponseParcel response) {
        // Slot 3 holds the onResult call site, and its target handle is kept in slot 4.
        Linkage site = Linkage.cells.get(3);
        if (site == null) {
            try {
                site = Linkage.keep(3, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "onResult",
                        onResultType(),
                        onResultHandle(), 0), null);
            } catch (LinkageError e) {
                site = Linkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite) site.get()).getTarget().invokeExact(
                    instance,
                    response);
        } catch (Throwable t) {
            Linkage.pass(t);
        }
    }

    private static MethodType onResultType() {
        Class<?>[] args = new Class<?>[2];
        args[0] = HealthConnectManager$1.class;
        args[1] = InsertRecordsResponseParcel.class;
        return MethodType.methodType(void.class, args);
    }

    private static MethodHandle onResultHandle() {
        Linkage site = Linkage.cells.get(4);
        if (site == null) {
            try {
                site = Linkage.keep(4, MethodHandles.lookup().findSpecial(
                        HealthConnectManager$1.class,
                        "$$robo$$android_health_connect_HealthConnectManager_1$onResult",
                        onResultSpecialType(),
                        HealthConnectManager$1.class), null);
            } catch (ReflectiveOperationException e) {
                site = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                site = Linkage.keep(4, null, e);
            }
        }
        return (MethodHandle) site.get();
    }

    private static MethodType onResultSpecialType() {
        // Type without the receiver; with the receiver that findSpecial prepends, it equals
        // onResultType.
        Class<?>[] args = new Class<?>[1];
        args[0] = InsertRecordsResponseParcel.class;
        return MethodType.methodType(void.class, args);
    }

    private static void onErrorSite(HealthConnectManager$1 instance, HealthConnectExceptionParcel exception) {
        // Links the onError site with the same pattern as onResultSite, using slot 5 for the site
        // and slot 6 for its handle.
        Linkage site = Linkage.cells.get(5);
        if (site == null) {
            try {
                site = Linkage.keep(5, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "onError",
                        onErrorType(),
                        onErrorHandle(), 0), null);
            } catch (LinkageError e) {
                site = Linkage.keep(5, null, e);
            }
        }
        try {
            ((CallSite) site.get()).getTarget().invokeExact(
                    instance,
                    exception);
        } catch (Throwable t) {
            Linkage.pass(t);
        }
    }

    private static MethodType onErrorType() {
        Class<?>[] args = new Class<?>[2];
        args[0] = HealthConnectManager$1.class;
        args[1] = HealthConnectExceptionParcel.class;
        return MethodType.methodType(void.class, args);
    }

    private static MethodHandle onErrorHandle() {
        Linkage site = Linkage.cells.get(6);
        if (site == null) {
            try {
                site = Linkage.keep(6, MethodHandles.lookup().findSpecial(
                        HealthConnectManager$1.class,
                        "$$robo$$android_health_connect_HealthConnectManager_1$onError",
                        onErrorSpecialType(),
                        HealthConnectManager$1.class), null);
            } catch (ReflectiveOperationException e) {
                site = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
                site = Linkage.keep(6, null, e);
            }
        }
        return (MethodHandle) site.get();
    }

    private static MethodType onErrorSpecialType() {
        Class<?>[] args = new Class<?>[1];
        args[0] = HealthConnectExceptionParcel.class;
        return MethodType.methodType(void.class, args);
    }

    private static java.lang.Object initSite(HealthConnectManager$1 instance) {
        Linkage site = Linkage.cells.get(7);
        if (site == null) {
            try {
                // The init site uses the separate bootstrapInit method and passes only lookup,
                // name and type with no target handle, so the bootstrap alone decides what runs.
                site = Linkage.keep(7, Linkage.site(initBootstrapHandle(),
                        MethodHandles.lookup(),
                        "initializing",
                        initType()), null);
            } catch (LinkageError e) {
                site = Linkage.keep(7, null, e);
            }
        }
        try {
            // The cast to Object is required because invokeExact matches the call's static return
            // type against the Object return in initType.
            return (java.lang.Object) ((CallSite) site.get()).getTarget().invokeExact(
                    instance);
        } catch (Throwable t) {
            // pass never returns normally; the cast only lets the return statement compile.
            return (java.lang.Object) Linkage.pass(t);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        Linkage site = Linkage.cells.get(8);
        if (site == null) {
            try {
                site = Linkage.keep(8, MethodHandles.lookup().findStatic(
                        InvokeDynamicSupport.class,
                        "bootstrapInit",
                        initBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                site = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError e) {
                site = Linkage.keep(8, null, e);
            }
        }
        return (MethodHandle) site.get();
    }

    private static MethodType initBootstrapType() {
        // Three parameters, matching the three arguments that initSite passes after the bootstrap
        // handle.
        Class<?>[] args = new Class<?>[3];
        args[0] = MethodHandles.Lookup.class;
        args[1] = String.class;
        args[2] = MethodType.class;
        return MethodType.methodType(CallSite.class, args);
    }

    private static MethodType initType() {
        Class<?>[] args = new Class<?>[1];
        args[0] = HealthConnectManager$1.class;
        // Returns Object because the result is stored as __robo_data__.
        return MethodType.methodType(java.lang.Object.class, args);
    }

    // Lazily linked call sites and method handles, cached once per slot; a linkage failure is cached too.
    private static final class Linkage {
        final java.lang.Object value;
        /**
         * When error is non-null, value is null and get() throws the error.
         */
        final LinkageError error;
        /**
         * Nine slots, indices 0 to 8, shared by every instance: call sites at 0, 3, 5 and 7,
         * bootstrap handles at 1 and 8, and target handles at 2, 4 and 6.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(9);

        Linkage(java.lang.Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, java.lang.Object value, LinkageError error) {
            // compareAndSet only fills an empty slot, so if two threads link at once, the first
            // stored Linkage wins and both callers get it back; the other result is discarded.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        java.lang.Object get() {
            if (error != null) {
                // The same cached error instance is thrown on every get(), so a failed link fails
                // the same way each time.
                throw error;
            }
            return value;
        }

        static java.lang.Object site(MethodHandle bootstrap, java.lang.Object... arguments) {
            try {
                // arguments[2] is the call's MethodType, because every caller passes lookup, name
                // and type first.
                java.lang.Object nominal = bootstrap.invokeWithArguments(arguments);
                if (!(nominal instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target type must equal the requested call type exactly, since callers use
                // invokeExact; a mismatch throws WrongMethodTypeException, which is then wrapped
                // as a BootstrapMethodError.
                if (!((CallSite) nominal).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return nominal;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static java.lang.Object constant(MethodHandle bootstrap, java.lang.Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2) {
                    throw new BootstrapMethodError();
                }
                if (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError already present as the cause is reused as it is.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the fallback, and the checks below replace it for
            // three exception kinds; for example a NoSuchMethodException with message "x" becomes
            // a NoSuchMethodError with message "x".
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
            // The cause is the exception itself when it has no cause of its own, and otherwise its
            // cause, so the chain keeps the underlying reason.
            error.initCause((e.getCause() == null) ? e : e.getCause());
            return error;
        }

        // Rethrows any throwable without having to declare it.
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The unchecked cast to T lets the original throwable escape without wrapping; the
            // RuntimeException return type only lets callers use the call in a return statement.
            throw (T) t;
        }
    }
}
