/*
 * Delivers one TV message, made of an int type and a Bundle, to an outer TvInputService.Session's
 * callback, packaged as a Runnable. The public run() holds no logic itself. It calls a call site
 * built on first use by InvokeDynamicSupport.bootstrap, whose target reaches the private run
 * method that calls onAdBufferConsumed and then closes the buffer's shared memory. Construction
 * and per-instance data setup go through call sites built and resolved the same way. Each resolved
 * handle, call site or linkage failure is cached in one static seven-slot array shared by all
 * instances.
 */
package android.media.tv;

import android.os.RemoteException;
import android.util.Log;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TvInputService$Session$16 implements Runnable, ShadowedObject {
    /**
     * Per-instance data returned by invokeInitializing; it is filled once, and later $$robo$init
     * calls leave it alone.
     */
    public transient Object __robo_data__;
    /**
     * The buffer reported to the callback; run closes its shared memory afterwards whenever it is
     * not null.
     */
    AdBuffer buffer ;
    TvInputService.Session this$0 ;
    
    /**
     * Target of the constructor call site; its body is empty, so all field setup happens in the
     * public constructor before dispatch.
     */
    @SuppressWarnings({"UnusedDeclaration", "unchecked"})
    private void $$robo$$android_media_tv_TvInputService_Session_16$__constructor__(TvInputService.Session session, AdBuffer buffer) {
    }
    /**
     * Skips the callback when the session has none, and logs a RemoteException instead of
     * propagating it; the finally block still closes the buffer's shared memory in those cases and
     * when any other exception escapes.
     */
    @SuppressWarnings({"UnusedDeclaration", "ConstantConditions"}) private final void $$robo$$android_media_tv_TvInputService_Session_16$run() {
        try {
            if (this$0 . mSessionCallback != null) {
                this$0 . mSessionCallback.onAdBufferConsumed (buffer);
            }
        } catch (RemoteException e) {
            Log.w ("TvInputService", "error in notifyAdBufferConsumed", e);
        } finally {
            if (buffer != null) {
                buffer.getSharedMemory().close();
            }
        }
    }
    @SuppressWarnings({"UnusedDeclaration", "unchecked"}) private void __constructor__(TvInputService.Session session, AdBuffer buffer) { $$robo$$android_media_tv_TvInputService_Session_16$__constructor__( session, buffer);}
    /**
     * The fields are assigned first, so both the initializing call and the constructor call site
     * see the session and buffer already in place.
     */
    @SuppressWarnings({"UnusedDeclaration", "unchecked"}) TvInputService$Session$16(TvInputService.Session session, AdBuffer buffer) { this.this$0 = session; this.buffer = buffer; $$robo$init(); invokeConstructor( this, session, buffer ); }
    /**
     * Does not call the session callback directly; invokeRun resolves slot 3 and invokes its
     * target with this instance.
     */
    @Override
    @SuppressWarnings({"UnusedDeclaration", "unchecked"}) public void run() { invokeRun( this ); }
    /**
     * Leaves this$0 and buffer null; only the per-instance data is set up.
     */
    @SuppressWarnings({"UnusedDeclaration", "unchecked"}) public TvInputService$Session$16() { $$robo$init();  }
    protected void $$robo$init() {
        // The null check keeps a repeated call from replacing data already obtained.
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing( this );
        }
    }
    public Object $$robo$getData() {
        return __robo_data__;
    } 

    // Each call site is bootstrapped once through InvokeDynamicSupport and cached in Linkage.cells.
    private static void invokeConstructor(TvInputService$Session$16 instance, TvInputService.Session session, AdBuffer buffer) {
        // Slot 0 holds the constructor call site; on first use it is bootstrapped with the name
        // "__constructor__", the type (instance, Session, AdBuffer)void and the handle from
        // constructorHandle.
        Linkage linkage = Linkage.cells.get(0);
        java.lang.invoke.CallSite callSite;
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                // A bootstrap failure is cached too, so every later construction rethrows the same
                // error from get() without retrying.
                linkage = Linkage.keep(0, null, error);
            }
        }
        try {
            callSite = (CallSite) linkage.get();
            MethodHandle target = callSite.getTarget();
            // invokeExact needs the static argument types to match the call site type exactly,
            // which the declared parameter types here do.
            target.invokeExact(instance, session, buffer);
            return;
        } catch (Throwable t) {
            // pass rethrows t unchanged, checked or not, so its return value is never used; the
            // throw only lets the method end without a return.
            throw Linkage.pass(t);
        }
    }
    
    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the static InvokeDynamicSupport.bootstrap handle used by both the
        // constructor and run call sites.
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }
    
    private static MethodType bootstrapType() {
        // Matches the arguments that Linkage.site passes after the bootstrap handle: lookup, name,
        // type, implementation handle and the int 0.
        Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, params);
    }
    
    private static MethodType constructorType() {
        Class<?>[] paramTypes = { TvInputService$Session$16.class , TvInputService.Session.class , AdBuffer.class };
        return MethodType.methodType(void.class, paramTypes);
    }

    
    private static MethodHandle constructorHandle() {
        // findSpecial with this class as caller binds the private method without virtual dispatch
        // and prepends the receiver, so the handle type becomes (TvInputService$Session$16,
        // Session, AdBuffer)void, equal to constructorType.
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(TvInputService$Session$16.class, "$$robo$$android_media_tv_TvInputService_Session_16$__constructor__", constructorParamType(), TvInputService$Session$16.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }
    
    /**
     * Leaves out the receiver, because findSpecial adds it.
     */
    private static MethodType constructorParamType() {
        Class<?>[] paramTypes = { TvInputService.Session.class , AdBuffer.class };
        return MethodType.methodType(void.class, paramTypes);
    }

    private static void invokeRun(TvInputService$Session$16 instance) {
        // Slot 3 caches the run call site, bootstrapped with the name "run" and the type
        // (TvInputService$Session$16)void.
        Linkage linkage = Linkage.cells.get(3);
        java.lang.invoke.CallSite callSite;
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", runType(), runHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            callSite = (CallSite) linkage.get();
            MethodHandle target = callSite.getTarget();
            target.invokeExact(instance);
            return;
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType runType() {
        Class<?>[] paramTypes = { TvInputService$Session$16.class  };
        return MethodType.methodType(void.class, paramTypes);
    }

    
    private static MethodHandle runHandle() {
        // Slot 4 caches a handle to the private run method; an empty parameter list plus the
        // receiver added by findSpecial matches runType.
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(TvInputService$Session$16.class, "$$robo$$android_media_tv_TvInputService_Session_16$run", runParamType(), TvInputService$Session$16.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }
    
    private static MethodType runParamType() {
        Class<?>[] paramTypes = {  };
        return MethodType.methodType(void.class, paramTypes);
    }
    
    private static Object invokeInitializing(TvInputService$Session$16 instance) {
        // Slot 5 caches the initializing call site, bootstrapped through bootstrapInit with only
        // lookup, name and type.
        Linkage linkage = Linkage.cells.get(5);
        CallSite callSite;
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            callSite = (CallSite) linkage.get();
            MethodHandle target = callSite.getTarget();
            // The (Object) cast keeps the call's type at (TvInputService$Session$16)Object, which
            // invokeExact requires to match initType.
            return (Object) target.invokeExact(instance);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodHandle initHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }
    
    private static MethodType initBootstrapType() {
        Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, params);
    }
    
    private static MethodType initType() {
        Class<?>[] paramTypes = { TvInputService$Session$16.class  };
        return MethodType.methodType(java.lang.Object.class, paramTypes);
    }
    private static final class Linkage {
        /**
         * Slots: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3 run site, 4 run
         * handle, 5 initializing site, 6 bootstrapInit handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(7);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error){ this.value = value; this.error = error; }
        static Linkage keep(int index, Object value, LinkageError error) {
            Linkage linkage = new Linkage(value, error);
            // Only the first entry stored at an index is kept; a thread that loses the race gets
            // the winner's entry back, so all callers share one value or one error.
            cells.compareAndSet(index, null, linkage);
            return cells.get(index);
        }
        Object get() {
            // A cached failure is rethrown on every call instead of being retried.
            if (error != null) throw error;
            return value;
        }
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                // The result must be a CallSite whose target type equals args[2], the requested
                // type; for run that is (TvInputService$Session$16)void, and any other type throws
                // WrongMethodTypeException.
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return result;
            } catch (Error x) { throw x; } catch (Throwable t) { throw new BootstrapMethodError(t); }
        }
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                Object result = bootstrap.invokeWithArguments(args);
                return MethodHandles.identity((Class<?>) args[2]).invoke(result);
            } catch (Error x) { throw x; } catch (Throwable t) { throw new BootstrapMethodError(t); }
        }
        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError cause is returned as is; otherwise the exception is mapped, so
            // NoSuchMethodException becomes NoSuchMethodError, IllegalAccessException becomes
            // IllegalAccessError, and anything unmatched becomes IncompatibleClassChangeError.
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            // The new error's cause is the exception's own cause when present, otherwise the
            // exception itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }
        /**
         * Throws x through an unchecked cast to the type parameter, so callers can rethrow checked
         * throwables without declaring them.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable x) throws T { throw (T) x; }
    }

}
