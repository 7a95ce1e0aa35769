/*
 * Declares an abstract interval record that holds a set of samples, and routes its constructor
 * body and per-instance data setup through call sites bootstrapped by Robolectric's
 * InvokeDynamicSupport. The public constructor first fills __robo_data__ through the
 * "initializing" site, then runs the private constructor body through the "__constructor__" site.
 * Each call site and method handle is linked on first use and cached in one of five Linkage cells
 * that all instances share. A failed link is cached as well, so later calls rethrow the same error
 * instead of trying to link again.
 */
package android.health.connect.internal.datatypes;

import android.health.connect.datatypes.IntervalRecord;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InstrumentedInterface;
import org.robolectric.internal.bytecode.InvokeDynamicSupport;

public abstract class SeriesRecordInternal<T extends IntervalRecord, U> extends android.health.connect.internal.datatypes.IntervalRecordInternal<T> implements org.robolectric.internal.bytecode.ShadowedObject {
    /**
     * Holds the object returned by the "initializing" site; $$robo$init sets it and $$robo$getData
     * returns it.
     */
    public transient java.lang.Object __robo_data__;
    private void $$robo$$android_health_connect_internal_datatypes_SeriesRecordInternal$__constructor__() {
    }
    /**
     * Implementations choose the concrete Sample type; the declared return type is the raw
     * SeriesRecordInternal.
     */
    public abstract android.health.connect.internal.datatypes.SeriesRecordInternal setSamples(java.util.Set<? extends android.health.connect.internal.datatypes.SeriesRecordInternal.Sample> samples);

    public abstract java.util.Set<? extends android.health.connect.internal.datatypes.SeriesRecordInternal.Sample> getSamples();

    private void __constructor__() {
        { $$robo$$android_health_connect_internal_datatypes_SeriesRecordInternal$__constructor__(); }
    }
    @Override
    protected void $$robo$init() { if (__robo_data__ == null) {__robo_data__ = initializingSite(this);} }
    @Override
    public java.lang.Object $$robo$getData() { return __robo_data__; }
    /**
     * Data is set up before the constructor body runs, so that body can already read
     * __robo_data__.
     */
    public SeriesRecordInternal() { $$robo$init(); linkConstructor(this); }
    /**
     * @see android.health.connect.internal.datatypes.SeriesRecordInternal#__constructor__()
     */
    private static void linkConstructor(SeriesRecordInternal self) {
        Linkage linked = Linkage.cells.get(0);
        if (null == linked) try {
            // Bootstrap gets the lookup, the name, the (SeriesRecordInternal)void type, the target
            // handle and 0, which matches the five parameters built by bootstrapType.
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
        } catch (LinkageError e) {
            // Caching the failure makes every later construction rethrow it from get() without
            // linking again.
            linked = Linkage.keep(0, null, e);
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable throwable) {
            // pass rethrows even checked throwables unchanged, so the body's exceptions reach the
            // caller as they are.
            throw Linkage.pass(throwable);
        }
    }
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (null == linked) try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException e) {
            // failure turns the reflective exception into a LinkageError so it can be cached like
            // any other link error.
            linked = Linkage.keep(1, null, Linkage.failure(e));
        } catch (LinkageError e) {
            linked = Linkage.keep(1, null, e);
        }
        return ((MethodHandle) linked.get());
    }
    private static java.lang.invoke.MethodType bootstrapType() {
        Class<?>[] types = new Class<?>[] {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            MethodHandle.class,
            int.class
        };
        // The resulting (Lookup, String, MethodType, MethodHandle, int)CallSite shape must match
        // InvokeDynamicSupport.bootstrap exactly, or findStatic fails.
        return MethodType.methodType(CallSite.class, types);
    }
    private static java.lang.invoke.MethodType constructorType() {
        Class<?>[] types = new Class<?>[] {SeriesRecordInternal.class};
        // Site type (SeriesRecordInternal)void; Linkage.site rejects a call site whose target type
        // differs.
        return MethodType.methodType(void.class, types);
    }
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (null == linked) try {
            // findSpecial with this class as the caller binds the private method without virtual
            // dispatch and yields a (SeriesRecordInternal)void handle.
            linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(SeriesRecordInternal.class, "$$robo$$android_health_connect_internal_datatypes_SeriesRecordInternal$__constructor__", noArgVoidType(), SeriesRecordInternal.class), null);
        } catch (ReflectiveOperationException e) {
            linked = Linkage.keep(2, null, Linkage.failure(e));
        } catch (LinkageError e) {
            linked = Linkage.keep(2, null, e);
        }
        return ((MethodHandle) linked.get());
    }
    private static java.lang.invoke.MethodType noArgVoidType() {
        Class<?>[] types = new Class<?>[] {};
        return MethodType.methodType(void.class, types);
    }
    /**
     * Calls the "initializing" site bootstrapped by {@link InvokeDynamicSupport}'s bootstrapInit.
     */
    private static Object initializingSite(SeriesRecordInternal self) {
        Linkage linked = Linkage.cells.get(3);
        if (null == linked) try {
            // Same cache-or-fail pattern as linkConstructor, but bootstrapInit takes no extra
            // arguments after the type.
            linked = Linkage.keep(3, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initType()), null);
        } catch (LinkageError e) {
            linked = Linkage.keep(3, null, e);
        }
        try {
            // The returned object becomes the instance's __robo_data__.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    private static MethodHandle bootstrapInitHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (null == linked) try {
            linked = Linkage.keep(4, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
        } catch (ReflectiveOperationException e) {
            linked = Linkage.keep(4, null, Linkage.failure(e));
        } catch (LinkageError e) {
            linked = Linkage.keep(4, null, e);
        }
        return ((MethodHandle) linked.get());
    }
    private static java.lang.invoke.MethodType bootstrapInitType() {
        Class<?>[] types = new Class<?>[] {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class
        };
        return MethodType.methodType(CallSite.class, types);
    }
    private static java.lang.invoke.MethodType initType() {
        Class<?>[] types = new Class<?>[] {SeriesRecordInternal.class};
        return MethodType.methodType(Object.class, types);
    }
    public static abstract interface Sample extends InstrumentedInterface  {
    }
    /**
     * @see SeriesRecordInternal#linkConstructor
     */
    private static final class Linkage {
        /**
         * Cells 0 to 4 hold the constructor site, the bootstrap handle, the constructor handle,
         * the initializing site and the bootstrapInit handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(5);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }
        static Linkage keep(int cell, Object value, LinkageError error) {
            // If two threads link the same cell at once, compareAndSet keeps the first entry, and
            // reading the cell back makes both threads use that entry.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }
        /**
         * An entry holds either a value or an error; get throws the error if there is one.
         */
        Object get() { if (null != error) throw error; return value; }
        static Object site(MethodHandle bootstrap, Object...givenArguments) {
            try {
                Object object = bootstrap.invokeWithArguments(givenArguments);
                if (!(object instanceof CallSite)) throw new ClassCastException();
                // givenArguments[2] is the requested MethodType; for example, a site typed
                // (Object)void requested as (SeriesRecordInternal)void is rejected.
                if (!((CallSite) object).getTarget().type().equals(givenArguments[2])) throw new WrongMethodTypeException();
                return object;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
        static Object constant(MethodHandle bootstrap, Object...givenArguments) {
            try {
                // Requires a bootstrap with at least two parameters whose first is Lookup, then
                // passes its result through an identity handle of the class in givenArguments[2]
                // to check its type.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) givenArguments[2]).invoke(bootstrap.invokeWithArguments(givenArguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
        static LinkageError failure(ReflectiveOperationException exception) {
            // A LinkageError cause is reused as it is; otherwise the exception type picks the
            // error, so a NoSuchMethodException with no cause becomes a NoSuchMethodError with
            // that exception as its cause.
            if (exception.getCause() instanceof LinkageError) return (LinkageError) exception.getCause();
            LinkageError error  = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) error = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException) error = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException) error = new NoSuchFieldError(exception.getMessage());
            ((Throwable) error).initCause(null == exception.getCause() ? exception : exception.getCause());
            return error;
        }
        /** Rethrows the throwable unchecked; the return type only lets callers write {@code throw pass(...)}. */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T { throw (T) throwable; }
    }
}
