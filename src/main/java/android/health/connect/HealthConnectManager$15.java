/*
 * Receives a binder reply that carries no payload and reports it to an OutcomeReceiver on an
 * Executor chosen by the caller: success arrives as onResult(null), and failure as the
 * HealthConnectException unpacked from the parcel. The constructor, onResult and onError each go
 * through a static helper that links a CallSite once via Robolectric's InvokeDynamicSupport,
 * caches it in Linkage.cells and invokes its target, by default the matching private $$robo$$
 * body. The fields must be set and $$robo$init run before the constructor site is called. Cached
 * links and link failures live in static cells shared by every instance.
 */
package android.health.connect;

import android.health.connect.aidl.HealthConnectExceptionParcel;
import android.health.connect.aidl.IEmptyResponseCallback;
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

public class HealthConnectManager$15 extends IEmptyResponseCallback.Stub implements ShadowedObject
{

    /**
     * Holds whatever callInit returned for this instance; $$robo$getData hands it out.
     */
    public transient Object __robo_data__;

	/**
	 * Empty default target of the __constructor__ call site.
	 */
	private void $$robo$$android_health_connect_HealthConnectManager_15$__constructor__(android.health.connect.HealthConnectManager manager, java.util.concurrent.Executor executor, android.os.OutcomeReceiver receiver) {
	}


    android.health.connect.HealthConnectManager outer;

    java.util.concurrent.Executor executor;

    android.os.OutcomeReceiver callback;

    /**
     * Success has no payload, so the receiver always gets null as its result.
     */
    private final void $$robo$$android_health_connect_HealthConnectManager_15$onResult() {
        Binder.clearCallingIdentity();
        // The null result is delivered on the executor, not on the binder thread that called
        // onResult.
        executor.execute(() -> callback.onResult(null));
    }

    /**
     * Unlike the access-log callback, this one converts the error here rather than in the manager,
     * and getHealthConnectException runs inside the lambda on the executor's thread.
     */
    private final void $$robo$$android_health_connect_HealthConnectManager_15$onError(android.health.connect.aidl.HealthConnectExceptionParcel parcel) {
        // Clears identity here as well, as onResult does.
        Binder.clearCallingIdentity();
        // The error goes to the receiver through the executor, as onResult does.
        executor.execute(() -> callback.onError(parcel.getHealthConnectException()));
    }
private void __constructor__(android.health.connect.HealthConnectManager manager, java.util.concurrent.Executor executor, android.os.OutcomeReceiver receiver) {
	$$robo$$android_health_connect_HealthConnectManager_15$__constructor__(manager, executor, receiver);
}


/**
 * The order matters: field stores first, then init, then the linked constructor call. A redirected
 * constructor therefore sees populated fields and initialised data.
 */
HealthConnectManager$15(android.health.connect.HealthConnectManager manager, java.util.concurrent.Executor executor, android.os.OutcomeReceiver receiver){
	super();
    outer = manager;
    this.executor = executor;
    callback = receiver;
    $$robo$init();
    callConstructor(this, manager, executor, receiver);
}

/**
 * onResult takes no arguments, so its call site carries only the receiver.
 */
@Override
public void onResult() {
	callOnResult(this);
}

@Override
public void onError(android.health.connect.aidl.HealthConnectExceptionParcel parcel) {
	callOnError(this, parcel);
}


/**
 * Only init runs here; outer, executor and callback are left null.
 */
public HealthConnectManager$15() {
	super();
	$$robo$init();
}


@Override
protected void $$robo$init() {
	// Prevents an existing data object from being overwritten when $$robo$init is reached more
	// than once.
	if (__robo_data__ == null) {
		__robo_data__ = callInit(this);
	}
}


@Override
public java.lang.Object $$robo$getData() {
	return __robo_data__;
}




/**
 * Cell 0 is linked once. Later constructions reuse the cached CallSite, or rethrow the cached
 * LinkageError if linking failed.
 */
private static void callConstructor(HealthConnectManager$15 target, HealthConnectManager manager, Executor executor, OutcomeReceiver receiver) {
Linkage linked=Linkage.cells.get(0);if(linked==null){try{linked=Linkage.keep(0,Linkage.link(bootstrapHandle(),MethodHandles.lookup(),"__constructor__",constructorSiteType(),constructorHandle(),0),null);}catch(LinkageError error){linked=Linkage.keep(0,null,error);}}try{((CallSite)linked.get()).getTarget().invokeExact(target,manager,executor,receiver);}catch(Throwable throwable){throw Linkage.pass(throwable);}

}


private static MethodHandle bootstrapHandle() {
Linkage linked=Linkage.cells.get(1);if(linked==null){try{linked=Linkage.keep(1,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrap",bootstrapType()),null);}catch(ReflectiveOperationException exception){linked=Linkage.keep(1,null,Linkage.failure(exception));}catch(LinkageError error){linked=Linkage.keep(1,null,error);}}return(MethodHandle)linked.get();

}


private static MethodType bootstrapType() {
Class[] parameters={MethodHandles.Lookup.class,String.class,MethodType.class,MethodHandle.class,int.class};return MethodType.methodType(CallSite.class,parameters);

}


private static MethodType constructorSiteType() {
Class[] parameters={HealthConnectManager$15.class,HealthConnectManager.class,Executor.class,OutcomeReceiver.class};return MethodType.methodType(Void.TYPE,parameters);

}


/**
 * Passing the same class as the findSpecial caller allows the private constructor body to be bound
 * directly.
 */
private static MethodHandle constructorHandle() {
Linkage linked=Linkage.cells.get(2);if(linked==null){try{linked=Linkage.keep(2,MethodHandles.lookup().findSpecial(HealthConnectManager$15.class,"$$robo$$android_health_connect_HealthConnectManager_15$__constructor__",constructorHandleType(),HealthConnectManager$15.class),null);}catch(ReflectiveOperationException exception){linked=Linkage.keep(2,null,Linkage.failure(exception));}catch(LinkageError error){linked=Linkage.keep(2,null,error);}}return(MethodHandle)linked.get();

}


private static MethodType constructorHandleType() {
Class[] parameters={HealthConnectManager.class,Executor.class,OutcomeReceiver.class};return MethodType.methodType(Void.TYPE,parameters);

}


/**
 * For example, onResultHandleType is () -> void; findSpecial prepends the receiver, giving
 * (HealthConnectManager$15) -> void, which equals onResultSiteType, so Linkage.link accepts the
 * returned CallSite.
 */
private static void callOnResult(HealthConnectManager$15 target) {
Linkage linked=Linkage.cells.get(3);if(linked==null){try{linked=Linkage.keep(3,Linkage.link(bootstrapHandle(),MethodHandles.lookup(),"onResult",onResultSiteType(),onResultHandle(),0),null);}catch(LinkageError error){linked=Linkage.keep(3,null,error);}}try{((CallSite)linked.get()).getTarget().invokeExact(target);}catch(Throwable throwable){throw Linkage.pass(throwable);}

}


private static MethodType onResultSiteType() {
Class[] parameters={HealthConnectManager$15.class};return MethodType.methodType(Void.TYPE,parameters);

}


private static MethodHandle onResultHandle() {
Linkage linked=Linkage.cells.get(4);if(linked==null){try{linked=Linkage.keep(4,MethodHandles.lookup().findSpecial(HealthConnectManager$15.class,"$$robo$$android_health_connect_HealthConnectManager_15$onResult",onResultHandleType(),HealthConnectManager$15.class),null);}catch(ReflectiveOperationException exception){linked=Linkage.keep(4,null,Linkage.failure(exception));}catch(LinkageError error){linked=Linkage.keep(4,null,error);}}return(MethodHandle)linked.get();

}


private static MethodType onResultHandleType() {
Class[] parameters={};return MethodType.methodType(Void.TYPE,parameters);

}


/**
 * invokeExact requires the static argument types (HealthConnectManager$15,
 * HealthConnectExceptionParcel) to match onErrorSiteType exactly. Any throwable from the target
 * leaves through Linkage.pass unwrapped.
 */
private static void callOnError(HealthConnectManager$15 target, HealthConnectExceptionParcel parcel) {
Linkage linked=Linkage.cells.get(5);if(linked==null){try{linked=Linkage.keep(5,Linkage.link(bootstrapHandle(),MethodHandles.lookup(),"onError",onErrorSiteType(),onErrorHandle(),0),null);}catch(LinkageError error){linked=Linkage.keep(5,null,error);}}try{((CallSite)linked.get()).getTarget().invokeExact(target,parcel);}catch(Throwable throwable){throw Linkage.pass(throwable);}

}


private static MethodType onErrorSiteType() {
Class[] parameters={HealthConnectManager$15.class,HealthConnectExceptionParcel.class};return MethodType.methodType(Void.TYPE,parameters);

}


private static MethodHandle onErrorHandle() {
Linkage linked=Linkage.cells.get(6);if(linked==null){try{linked=Linkage.keep(6,MethodHandles.lookup().findSpecial(HealthConnectManager$15.class,"$$robo$$android_health_connect_HealthConnectManager_15$onError",onErrorHandleType(),HealthConnectManager$15.class),null);}catch(ReflectiveOperationException exception){linked=Linkage.keep(6,null,Linkage.failure(exception));}catch(LinkageError error){linked=Linkage.keep(6,null,error);}}return(MethodHandle)linked.get();

}


private static MethodType onErrorHandleType() {
Class[] parameters={HealthConnectExceptionParcel.class};return MethodType.methodType(Void.TYPE,parameters);

}


/**
 * The site type (HealthConnectManager$15) -> Object means the value returned here is whatever the
 * bootstrapInit target produces for this instance.
 */
private static Object callInit(HealthConnectManager$15 target) {
Linkage linked=Linkage.cells.get(7);if(linked==null){try{linked=Linkage.keep(7,Linkage.link(initBootstrapHandle(),MethodHandles.lookup(),"initializing",initSiteType()),null);}catch(LinkageError error){linked=Linkage.keep(7,null,error);}}try{return(Object)((CallSite)linked.get()).getTarget().invokeExact(target);}catch(Throwable throwable){throw Linkage.pass(throwable);}

}


private static MethodHandle initBootstrapHandle() {
Linkage linked=Linkage.cells.get(8);if(linked==null){try{linked=Linkage.keep(8,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrapInit",initBootstrapType()),null);}catch(ReflectiveOperationException exception){linked=Linkage.keep(8,null,Linkage.failure(exception));}catch(LinkageError error){linked=Linkage.keep(8,null,error);}}return(MethodHandle)linked.get();

}


/**
 * bootstrapInit takes only the lookup, name and type, two fewer parameters than bootstrap, because
 * no default body handle or int is passed.
 */
private static MethodType initBootstrapType() {
Class[] parameters={MethodHandles.Lookup.class,String.class,MethodType.class};return MethodType.methodType(CallSite.class,parameters);

}


private static MethodType initSiteType() {
Class[] parameters={HealthConnectManager$15.class};return MethodType.methodType(Object.class,parameters);

}


/**
 * Nine cells, indexes 0 to 8, one for each value the helpers above resolve.
 */
private static final class Linkage {

/**
 * Once set, a cell is never replaced: keep's compareAndSet writes only into an empty slot and
 * returns whatever is there. For a failed reflective lookup, failure reuses a LinkageError cause
 * if there is one. Otherwise it picks IllegalAccessError, NoSuchMethodError, NoSuchFieldError or
 * IncompatibleClassChangeError by exception type and records the cause. link wraps any non-Error
 * bootstrap failure in BootstrapMethodError.
 */
static final AtomicReferenceArray<Linkage> cells=new AtomicReferenceArray<>(9);private final Object value;private final LinkageError error;;private Linkage(Object value,LinkageError error){this.value=value;this.error=error;}private static Linkage keep(int index,Object value,LinkageError error){cells.compareAndSet(index,null,new Linkage(value,error));return cells.get(index);}private Object get(){if(error!=null){throw error;}return value;}private static Object link(MethodHandle bootstrap,Object... args){try{Object result=bootstrap.invokeWithArguments(args);if(!(result instanceof CallSite)){throw new ClassCastException();}if(!((CallSite)result).getTarget().type().equals(args[2])){throw new WrongMethodTypeException();}return result;}catch(Error e){throw e;}catch(Throwable t){throw new BootstrapMethodError(t);}}private static Object linkConstant(MethodHandle bootstrap,Object... args){try{if(bootstrap.type().parameterCount()<2||bootstrap.type().parameterType(0)!=MethodHandles.Lookup.class){throw new BootstrapMethodError();}return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));}catch(Error e){throw e;}catch(Throwable t){throw new BootstrapMethodError(t);}}private static LinkageError failure(ReflectiveOperationException exception){if(exception.getCause()instanceof LinkageError){return(LinkageError)exception.getCause();}LinkageError failure=new IncompatibleClassChangeError(exception.getMessage());if(exception instanceof IllegalAccessException){failure=new IllegalAccessError(exception.getMessage());}if(exception instanceof NoSuchMethodException){failure=new NoSuchMethodError(exception.getMessage());}if(exception instanceof NoSuchFieldException){failure=new NoSuchFieldError(exception.getMessage());}failure.initCause(exception.getCause()==null?exception:exception.getCause());return failure;}@SuppressWarnings({"unchecked","rawtypes"})private static<T extends Throwable>RuntimeException pass(Throwable thrown)throws T{throw(T)thrown;}
}
}
