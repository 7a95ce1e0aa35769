/*
 * Passes one TV message, an int type with a Bundle payload, to an outer TvInputService.Session's
 * callback as a Runnable. run() only invokes a call site built on first use by
 * InvokeDynamicSupport.bootstrap. That call site's target is a handle to the private method that
 * calls onTvMessage and logs a RemoteException. Construction and per-instance data setup follow
 * the same lazy bootstrap path. Every resolved handle, call site or failure is stored in one
 * static seven-slot array shared by all instances.
 */
package android.media.tv;

import android.os.Bundle;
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

public class TvInputService$Session$17 implements Runnable, ShadowedObject {
    /**
     * Holds what invokeInitializing returned; it is set once and kept by later $$robo$init calls.
     */
    public transient Object __robo_data__;
    /**
     * Message type passed to onTvMessage unchanged.
     */
    int type ;
    Bundle data ;
    TvInputService.Session this$0 ;
    
    /**
     * Target of the constructor call site; it does nothing, so the public constructor sets the
     * fields before dispatching.
     */
    @SuppressWarnings({"UnusedDeclaration", "unchecked"})
    private void $$robo$$android_media_tv_TvInputService_Session_17$__constructor__(TvInputService.Session session, int type, Bundle data) { 
    }
    /**
     * With no session callback nothing is sent; a RemoteException is logged and not rethrown, and
     * no resource is released afterward.
     */
    @SuppressWarnings({"UnusedDeclaration", "ConstantConditions"}) private final void $$robo$$android_media_tv_TvInputService_Session_17$run() {
        try {
            if (this$0 . mSessionCallback != null) {
                this$0 . mSessionCallback.onTvMessage (type, data);
            }
        } catch (RemoteException e) {
            Log.w ("TvInputService", "error in notifyTvMessage", e);
        }
    }
    @SuppressWarnings({"UnusedDeclaration", "unchecked"}) private void __constructor__(TvInputService.Session session, int type, Bundle data) { $$robo$$android_media_tv_TvInputService_Session_17$__constructor__( session, type, data);}
    /**
     * Fields are set before initialization and before the constructor call site runs, so both see
     * the session, type and data.
     */
    @SuppressWarnings({"UnusedDeclaration", "unchecked"}) TvInputService$Session$17(TvInputService.Session session, int type, Bundle data) { this.this$0 = session; this.type = type; this.data = data; $$robo$init(); invokeConstructor( this, session, type, data ); }
    /**
     * Delegates to invokeRun, which resolves slot 3 and invokes its target on this instance.
     */
    @Override
    @SuppressWarnings({"UnusedDeclaration", "unchecked"}) public void run() { invokeRun( this ); }
    /**
     * Leaves this$0 and data null and type 0; only the per-instance data is set up.
     */
    @SuppressWarnings({"UnusedDeclaration", "unchecked"}) public TvInputService$Session$17() { $$robo$init();  }
    protected void $$robo$init() {
        // Because of the null check, a second call keeps the data already obtained.
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing( this );
        }
    }
    public Object $$robo$getData() {
        return __robo_data__;
    } 

    // Each call site is bootstrapped once through InvokeDynamicSupport and cached in Linkage.cells.
    private static void invokeConstructor(TvInputService$Session$17 instance, TvInputService.Session session, int type, Bundle data) {
        // Slot 0 caches the constructor call site, bootstrapped with the name "__constructor__",
        // the type (instance, Session, int, Bundle)void and the handle from constructorHandle.
        Linkage linkage = Linkage.cells.get(0);
        java.lang.invoke.CallSite callSite;
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError error) {
                // The error is stored, so every later construction rethrows it from get() without
                // a new bootstrap attempt.
                linkage = Linkage.keep(0, null, error);
            }
        }
        try {
            callSite = (CallSite) linkage.get();
            MethodHandle target = callSite.getTarget();
            // The static types of the arguments, including the primitive int, must match the call
            // site type exactly for invokeExact.
            target.invokeExact(instance, session, type, data);
            return;
        } catch (Throwable t) {
            // pass throws t as it is, so this throw is reached only in form and lets the method
            // end without a return.
            throw Linkage.pass(t);
        }
    }
    
    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the InvokeDynamicSupport.bootstrap handle shared by the constructor and
        // run call sites.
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
        // Lists the types of what Linkage.site passes after the bootstrap handle: lookup, name,
        // type, implementation handle and the int 0.
        Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, params);
    }
    
    private static MethodType constructorType() {
        Class<?>[] paramTypes = { TvInputService$Session$17.class , TvInputService.Session.class , int.class , Bundle.class };
        return MethodType.methodType(void.class, paramTypes);
    }

    
    private static MethodHandle constructorHandle() {
        // findSpecial from this class binds the private method without virtual dispatch and adds
        // the receiver, giving (TvInputService$Session$17, Session, int, Bundle)void, the same as
        // constructorType.
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(TvInputService$Session$17.class, "$$robo$$android_media_tv_TvInputService_Session_17$__constructor__", constructorParamType(), TvInputService$Session$17.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }
    
    private static MethodType constructorParamType() {
        // Has no receiver, because findSpecial prepends one.
        Class<?>[] paramTypes = { TvInputService.Session.class , int.class , Bundle.class };
        return MethodType.methodType(void.class, paramTypes);
    }

    private static void invokeRun(TvInputService$Session$17 instance) {
        // Slot 3 caches the run call site, with the name "run" and the type
        // (TvInputService$Session$17)void.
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
        Class<?>[] paramTypes = { TvInputService$Session$17.class  };
        return MethodType.methodType(void.class, paramTypes);
    }

    
    private static MethodHandle runHandle() {
        // Slot 4 caches the handle to the private run method; the receiver added by findSpecial
        // makes its type equal runType.
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(TvInputService$Session$17.class, "$$robo$$android_media_tv_TvInputService_Session_17$run", runParamType(), TvInputService$Session$17.class), null);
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
    
    private static Object invokeInitializing(TvInputService$Session$17 instance) {
        // Slot 5 caches the initializing call site, built by bootstrapInit from lookup, name and
        // type alone.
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
            // The cast keeps the invocation type at (TvInputService$Session$17)Object, matching
            // initType as invokeExact requires.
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
        Class<?>[] paramTypes = { TvInputService$Session$17.class  };
        return MethodType.methodType(java.lang.Object.class, paramTypes);
    }
    private static final class Linkage {
        /**
         * Slot indices: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3 run site,
         * 4 run handle, 5 initializing site, 6 bootstrapInit handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(7);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error){ this.value = value; this.error = error; }
        static Linkage keep(int index, Object value, LinkageError error) {
            Linkage linkage = new Linkage(value, error);
            // compareAndSet stores only the first entry for an index; racing threads all read back
            // that entry, so they share one value or one error.
            cells.compareAndSet(index, null, linkage);
            return cells.get(index);
        }
        Object get() {
            // A stored failure is rethrown on each call instead of triggering a new lookup.
            if (error != null) throw error;
            return value;
        }
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                // The bootstrap must return a CallSite whose target type equals args[2]; for the
                // constructor that is (TvInputService$Session$17, Session, int, Bundle)void, and a
                // mismatch throws WrongMethodTypeException.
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
            // A cause that is already a LinkageError is returned; otherwise, for example,
            // NoSuchFieldException maps to NoSuchFieldError, and any type not matched maps to
            // IncompatibleClassChangeError.
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            // Sets the cause to the exception's cause when there is one, else to the exception
            // itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }
        /**
         * The unchecked cast to T lets any throwable, checked ones included, be thrown without a
         * throws clause at the call site.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable x) throws T { throw (T) x; }
    }

}
