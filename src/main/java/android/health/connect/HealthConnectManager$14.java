/*
 * Receives the access-log reply of a binder call and hands it to an OutcomeReceiver on an Executor
 * chosen by the caller. The constructor, onResult and onError do not run their bodies directly.
 * Each calls a static helper that links a CallSite once through Robolectric's
 * InvokeDynamicSupport, caches it in Linkage.cells and invokes its target, whose default is the
 * matching private $$robo$$ method. The constructor stores outer, executor and callback and runs
 * $$robo$init before the linked constructor call, so that call already sees those fields. Cached
 * links and link failures sit in static cells shared by every instance.
 */
package android.health.connect;

import android.health.connect.accesslog.AccessLogsResponseParcel;
import android.health.connect.aidl.HealthConnectExceptionParcel;
import android.health.connect.aidl.IAccessLogsResponseCallback;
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

public class HealthConnectManager$14 extends IAccessLogsResponseCallback.Stub implements ShadowedObject
{

    /**
     * Holds the per-instance object returned by callInit, which is set at most once by $$robo$init
     * and returned by $$robo$getData. Because the field is transient, Java serialization skips it.
     */
    public transient Object __robo_data__;

	/**
	 * Default body behind the __constructor__ call site. It is empty, so with this target,
	 * construction does nothing beyond the field stores in the real constructor.
	 */
	private void $$robo$$android_health_connect_HealthConnectManager_14$__constructor__(android.health.connect.HealthConnectManager manager, java.util.concurrent.Executor executor, android.os.OutcomeReceiver receiver) {
	}


    android.health.connect.HealthConnectManager outer;

    java.util.concurrent.Executor executor;

    android.os.OutcomeReceiver callback;

    private final void $$robo$$android_health_connect_HealthConnectManager_14$onResult(android.health.connect.accesslog.AccessLogsResponseParcel parcel) {
        Binder.clearCallingIdentity();
        // parcel.getAccessLogs() is evaluated inside the lambda, so the list is read on the
        // executor's thread rather than on the binder thread that called onResult.
        executor.execute(() -> callback.onResult(parcel.getAccessLogs()));
    }

    private final void $$robo$$android_health_connect_HealthConnectManager_14$onError(android.health.connect.aidl.HealthConnectExceptionParcel parcel) {
        // Error delivery is left to the manager's returnError, which is given the same executor
        // and receiver as the success path.
        outer.returnError(executor, parcel, callback);
    }
private void __constructor__(android.health.connect.HealthConnectManager manager, java.util.concurrent.Executor executor, android.os.OutcomeReceiver receiver) {
	$$robo$$android_health_connect_HealthConnectManager_14$__constructor__(manager, executor, receiver);
}


/**
 * The fields are assigned before $$robo$init and callConstructor, so whatever target the
 * constructor site resolves to can already read outer, executor and callback.
 */
HealthConnectManager$14(android.health.connect.HealthConnectManager manager, java.util.concurrent.Executor executor, android.os.OutcomeReceiver receiver){
	super();
    outer = manager;
    this.executor = executor;
    callback = receiver;
    $$robo$init();
    callConstructor(this, manager, executor, receiver);
}

/**
 * Binder-facing entry that forwards to the linked onResult site, whose default target is the
 * private $$robo$$ onResult body.
 */
@Override
public void onResult(android.health.connect.accesslog.AccessLogsResponseParcel parcel) {
	callOnResult(this, parcel);
}

@Override
public void onError(android.health.connect.aidl.HealthConnectExceptionParcel parcel) {
	callOnError(this, parcel);
}


/**
 * Only the init step runs here. The three fields stay null and the linked constructor site is
 * never invoked.
 */
public HealthConnectManager$14() {
	super();
	$$robo$init();
}


@Override
protected void $$robo$init() {
	// The null check means an instance gets its data object at most once, even if $$robo$init is
	// reached again.
	if (__robo_data__ == null) {
		__robo_data__ = callInit(this);
	}
}


@Override
public java.lang.Object $$robo$getData() {
	return __robo_data__;
}




/**
 * Links cell 0 on first use. The bootstrap receives, in order, the lookup, the name
 * __constructor__, the site type (HealthConnectManager$14, manager, executor, receiver) -> void,
 * the private body handle and 0. A LinkageError is cached in the cell, so later constructions
 * rethrow it instead of retrying.
 */
private static void callConstructor(HealthConnectManager$14 target, HealthConnectManager manager, Executor executor, OutcomeReceiver receiver) {
Linkage linked=Linkage.cells.get(0);if(linked==null){try{linked=Linkage.keep(0,Linkage.link(bootstrapHandle(),MethodHandles.lookup(),"__constructor__",constructorSiteType(),constructorHandle(),0),null);}catch(LinkageError error){linked=Linkage.keep(0,null,error);}}try{((CallSite)linked.get()).getTarget().invokeExact(target,manager,executor,receiver);}catch(Throwable throwable){throw Linkage.pass(throwable);}

}


/**
 * Resolves InvokeDynamicSupport.bootstrap once into cell 1. A reflective failure is turned into a
 * LinkageError by Linkage.failure and cached.
 */
private static MethodHandle bootstrapHandle() {
Linkage linked=Linkage.cells.get(1);if(linked==null){try{linked=Linkage.keep(1,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrap",bootstrapType()),null);}catch(ReflectiveOperationException exception){linked=Linkage.keep(1,null,Linkage.failure(exception));}catch(LinkageError error){linked=Linkage.keep(1,null,error);}}return(MethodHandle)linked.get();

}


private static MethodType bootstrapType() {
Class[] parameters={MethodHandles.Lookup.class,String.class,MethodType.class,MethodHandle.class,int.class};return MethodType.methodType(CallSite.class,parameters);

}


private static MethodType constructorSiteType() {
Class[] parameters={HealthConnectManager$14.class,HealthConnectManager.class,Executor.class,OutcomeReceiver.class};return MethodType.methodType(Void.TYPE,parameters);

}


/**
 * findSpecial, with this class as the caller, binds the private body without virtual dispatch and
 * prepends the receiver. This turns (manager, executor, receiver) -> void into the
 * constructorSiteType shape.
 */
private static MethodHandle constructorHandle() {
Linkage linked=Linkage.cells.get(2);if(linked==null){try{linked=Linkage.keep(2,MethodHandles.lookup().findSpecial(HealthConnectManager$14.class,"$$robo$$android_health_connect_HealthConnectManager_14$__constructor__",constructorHandleType(),HealthConnectManager$14.class),null);}catch(ReflectiveOperationException exception){linked=Linkage.keep(2,null,Linkage.failure(exception));}catch(LinkageError error){linked=Linkage.keep(2,null,error);}}return(MethodHandle)linked.get();

}


private static MethodType constructorHandleType() {
Class[] parameters={HealthConnectManager.class,Executor.class,OutcomeReceiver.class};return MethodType.methodType(Void.TYPE,parameters);

}


/**
 * Uses the same pattern in cell 3 for onResult. For example, onResultHandle has type
 * (AccessLogsResponseParcel) -> void; findSpecial adds the receiver, giving
 * (HealthConnectManager$14, AccessLogsResponseParcel) -> void, which equals onResultSiteType, so
 * the type check in Linkage.link passes.
 */
private static void callOnResult(HealthConnectManager$14 target, AccessLogsResponseParcel parcel) {
Linkage linked=Linkage.cells.get(3);if(linked==null){try{linked=Linkage.keep(3,Linkage.link(bootstrapHandle(),MethodHandles.lookup(),"onResult",onResultSiteType(),onResultHandle(),0),null);}catch(LinkageError error){linked=Linkage.keep(3,null,error);}}try{((CallSite)linked.get()).getTarget().invokeExact(target,parcel);}catch(Throwable throwable){throw Linkage.pass(throwable);}

}


private static MethodType onResultSiteType() {
Class[] parameters={HealthConnectManager$14.class,AccessLogsResponseParcel.class};return MethodType.methodType(Void.TYPE,parameters);

}


private static MethodHandle onResultHandle() {
Linkage linked=Linkage.cells.get(4);if(linked==null){try{linked=Linkage.keep(4,MethodHandles.lookup().findSpecial(HealthConnectManager$14.class,"$$robo$$android_health_connect_HealthConnectManager_14$onResult",onResultHandleType(),HealthConnectManager$14.class),null);}catch(ReflectiveOperationException exception){linked=Linkage.keep(4,null,Linkage.failure(exception));}catch(LinkageError error){linked=Linkage.keep(4,null,error);}}return(MethodHandle)linked.get();

}


private static MethodType onResultHandleType() {
Class[] parameters={AccessLogsResponseParcel.class};return MethodType.methodType(Void.TYPE,parameters);

}


/**
 * Uses cell 5 for onError. Any throwable from the target, checked or not, leaves through
 * Linkage.pass without being wrapped.
 */
private static void callOnError(HealthConnectManager$14 target, HealthConnectExceptionParcel parcel) {
Linkage linked=Linkage.cells.get(5);if(linked==null){try{linked=Linkage.keep(5,Linkage.link(bootstrapHandle(),MethodHandles.lookup(),"onError",onErrorSiteType(),onErrorHandle(),0),null);}catch(LinkageError error){linked=Linkage.keep(5,null,error);}}try{((CallSite)linked.get()).getTarget().invokeExact(target,parcel);}catch(Throwable throwable){throw Linkage.pass(throwable);}

}


private static MethodType onErrorSiteType() {
Class[] parameters={HealthConnectManager$14.class,HealthConnectExceptionParcel.class};return MethodType.methodType(Void.TYPE,parameters);

}


private static MethodHandle onErrorHandle() {
Linkage linked=Linkage.cells.get(6);if(linked==null){try{linked=Linkage.keep(6,MethodHandles.lookup().findSpecial(HealthConnectManager$14.class,"$$robo$$android_health_connect_HealthConnectManager_14$onError",onErrorHandleType(),HealthConnectManager$14.class),null);}catch(ReflectiveOperationException exception){linked=Linkage.keep(6,null,Linkage.failure(exception));}catch(LinkageError error){linked=Linkage.keep(6,null,error);}}return(MethodHandle)linked.get();

}


private static MethodType onErrorHandleType() {
Class[] parameters={HealthConnectExceptionParcel.class};return MethodType.methodType(Void.TYPE,parameters);

}


/**
 * The init site in cell 7 is built by bootstrapInit from only the lookup, the name initializing
 * and the type (HealthConnectManager$14) -> Object. No default handle is passed.
 */
private static Object callInit(HealthConnectManager$14 target) {
Linkage linked=Linkage.cells.get(7);if(linked==null){try{linked=Linkage.keep(7,Linkage.link(initBootstrapHandle(),MethodHandles.lookup(),"initializing",initSiteType()),null);}catch(LinkageError error){linked=Linkage.keep(7,null,error);}}try{return(Object)((CallSite)linked.get()).getTarget().invokeExact(target);}catch(Throwable throwable){throw Linkage.pass(throwable);}

}


private static MethodHandle initBootstrapHandle() {
Linkage linked=Linkage.cells.get(8);if(linked==null){try{linked=Linkage.keep(8,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrapInit",initBootstrapType()),null);}catch(ReflectiveOperationException exception){linked=Linkage.keep(8,null,Linkage.failure(exception));}catch(LinkageError error){linked=Linkage.keep(8,null,error);}}return(MethodHandle)linked.get();

}


private static MethodType initBootstrapType() {
Class[] parameters={MethodHandles.Lookup.class,String.class,MethodType.class};return MethodType.methodType(CallSite.class,parameters);

}


private static MethodType initSiteType() {
Class[] parameters={HealthConnectManager$14.class};return MethodType.methodType(Object.class,parameters);

}


/**
 * Lazily filled static cache of nine resolved values, indexes 0 to 8. Each value is stored
 * together with the LinkageError that replaced it if resolution failed.
 */
private static final class Linkage {

/**
 * keep uses compareAndSet, so if two threads link the same index, the first stored Linkage wins
 * and both use it. get rethrows a cached error on every access. link rejects a non-CallSite
 * result, or one whose target type differs from args[2], the site type. pass rethrows any
 * Throwable unchecked; its RuntimeException return type only lets callers write throw.
 */
static final AtomicReferenceArray<Linkage> cells=new AtomicReferenceArray<>(9);private final Object value;private final LinkageError error;;private Linkage(Object value,LinkageError error){this.value=value;this.error=error;}private static Linkage keep(int index,Object value,LinkageError error){cells.compareAndSet(index,null,new Linkage(value,error));return cells.get(index);}private Object get(){if(error!=null){throw error;}return value;}private static Object link(MethodHandle bootstrap,Object... args){try{Object result=bootstrap.invokeWithArguments(args);if(!(result instanceof CallSite)){throw new ClassCastException();}if(!((CallSite)result).getTarget().type().equals(args[2])){throw new WrongMethodTypeException();}return result;}catch(Error e){throw e;}catch(Throwable t){throw new BootstrapMethodError(t);}}private static Object linkConstant(MethodHandle bootstrap,Object... args){try{if(bootstrap.type().parameterCount()<2||bootstrap.type().parameterType(0)!=MethodHandles.Lookup.class){throw new BootstrapMethodError();}return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));}catch(Error e){throw e;}catch(Throwable t){throw new BootstrapMethodError(t);}}private static LinkageError failure(ReflectiveOperationException exception){if(exception.getCause()instanceof LinkageError){return(LinkageError)exception.getCause();}LinkageError failure=new IncompatibleClassChangeError(exception.getMessage());if(exception instanceof IllegalAccessException){failure=new IllegalAccessError(exception.getMessage());}if(exception instanceof NoSuchMethodException){failure=new NoSuchMethodError(exception.getMessage());}if(exception instanceof NoSuchFieldException){failure=new NoSuchFieldError(exception.getMessage());}failure.initCause(exception.getCause()==null?exception:exception.getCause());return failure;}@SuppressWarnings({"unchecked","rawtypes"})private static<T extends Throwable>RuntimeException pass(Throwable thrown)throws T{throw(T)thrown;}
}
}
