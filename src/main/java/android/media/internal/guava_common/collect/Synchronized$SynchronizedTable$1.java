/*
 * Function that wraps each Map it is given with Synchronized.map, bound to the outer
 * SynchronizedTable's mutex. apply(Object) casts its input and calls apply(Map), which reaches the
 * private $$robo$$…$apply body only through callApply's dynamic call site, bootstrapped by
 * InvokeDynamicSupport.bootstrap. The constructor sets outer, fills __robo_data__ through
 * $$robo$init and then runs the linked constructor site. Sites and handles are cached per slot in
 * Linkage, shared across instances, and a link failure stays cached and is rethrown on later use.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Function;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Synchronized$SynchronizedTable$1 implements Function, ShadowedObject{
   /**
    * Result of callInit; assigned by $$robo$init only while null and skipped by serialization
    * because it is transient.
    */
   public transient Object __robo_data__;
   /**
    * Source of the mutex passed to Synchronized.map; set by the table-taking constructor, null
    * after the no-argument constructor.
    */
   Synchronized.SynchronizedTable outer;

   /**
    * Target of the constructor call site; its body is empty, so outer is assigned in the
    * constructor itself.
    */
   private void $$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedTable_1$__constructor__(Synchronized.SynchronizedTable table){
   }

   /**
    * Body behind the apply call site: returns Synchronized.map over the given map and outer.mutex,
    * so outer must be non-null here.
    */
   private final Map $$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedTable_1$apply(Map map){
      return Synchronized.map(map, this.outer.mutex);
   }

   @Override
   public Object apply(Object input){
      return apply((Map) input);
   }

   private void __constructor__(Synchronized.SynchronizedTable table){
      this.$$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedTable_1$__constructor__(table);
   }

   /**
    * outer and __robo_data__ are assigned before callConstructor runs the linked target, so that
    * target already sees both.
    */
   Synchronized$SynchronizedTable$1(Synchronized.SynchronizedTable table){
      this.outer = table;
      this.$$robo$init();
      callConstructor(this, table);
   }

   /**
    * Result comes from the callApply call site, whose target is bootstrapped with the handle to
    * the private apply body, not from code in this method.
    */
   public Map apply(Map map){
      return callApply(this, map);
   }

   /**
    * Initialises only __robo_data__; outer remains null and no constructor site is invoked.
    */
   public Synchronized$SynchronizedTable$1() {
        this.$$robo$init();
    }protected void $$robo$init(){if(__robo_data__==null){__robo_data__ = callInit(this);
}}public Object $$robo$getData(){return __robo_data__;
}
   /**
    * Slot 0 holds the __constructor__ site, built from bootstrapHandle (slot 1), constructorType,
    * constructorHandle (slot 2) and 0. Link errors are stored and rethrown on each later call, and
    * throwables from the target leave unchecked through Linkage.pass.
    */
   private static void callConstructor(Synchronized$SynchronizedTable$1 instance,Synchronized.SynchronizedTable table){Linkage cached = Linkage.cells.get(0);if(cached==null){try{cached=Linkage.keep(0,
Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"__constructor__",constructorType(),constructorHandle()
,0),
null
);}catch(LinkageError error){cached=Linkage.keep(0,
null,
error
);}}try{((CallSite)cached.get()).getTarget().invokeExact(instance,table);}catch(Throwable t){throw Linkage.pass(t);}}private static MethodHandle bootstrapHandle(){Linkage cached = Linkage.cells.get(1);if(cached==null){try{cached=Linkage.keep(1,
MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrap",bootstrapType())
,
null
);}catch(ReflectiveOperationException roe){cached=Linkage.keep(1,
null,
Linkage.failure(roe)
);}catch(LinkageError error){cached=Linkage.keep(1,
null,
error
);}}return (MethodHandle)cached.get();}private static MethodType bootstrapType(){Class<?>[] params = {MethodHandles.Lookup.class,String.class,MethodType.class,MethodHandle.class,int.class};return MethodType.methodType(CallSite.class,params);
}private static MethodType constructorType(){Class<?>[] params = {Synchronized$SynchronizedTable$1.class,Synchronized.SynchronizedTable.class};return MethodType.methodType(void.class,params);}private static MethodHandle constructorHandle(){Linkage cached = Linkage.cells.get(2);if(cached==null){try{cached=Linkage.keep(2,
MethodHandles.lookup().findSpecial(Synchronized$SynchronizedTable$1.class,"$$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedTable_1$__constructor__", constructorHandleType(), Synchronized$SynchronizedTable$1.class) ,
null
);
}catch(ReflectiveOperationException roe){cached=Linkage.keep(2,
null,
Linkage.failure(roe)
);}catch(LinkageError error){cached=Linkage.keep(2,
null,
error
);}}return (MethodHandle)cached.get();}private static MethodType constructorHandleType(){Class<?>[] params = {Synchronized.SynchronizedTable.class};return MethodType.methodType(void.class,params);}
   /**
    * Same scheme with slots 3 and 4. The site type is (instance, Map) -> Map. applyType leaves out
    * the receiver because findSpecial adds it, so both types agree.
    */
   private static Map callApply(Synchronized$SynchronizedTable$1 instance,Map map){Linkage cached = Linkage.cells.get(3);if(cached==null){try{cached=Linkage.keep(3,
Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"apply",applySiteType(),applyHandle()
,0),
null
);}catch(LinkageError error){cached=Linkage.keep(3,
null,
error
);}}try{return (Map)((CallSite)cached.get()).getTarget().invokeExact(instance,map);}catch(Throwable t){throw Linkage.pass(t);}}private static MethodType applySiteType(){Class<?>[] params = {Synchronized$SynchronizedTable$1.class,Map.class};return MethodType.methodType(Map.class,params);}private static MethodHandle applyHandle(){Linkage cached = Linkage.cells.get(4);if(cached==null){try{cached=Linkage.keep(4,
MethodHandles.lookup().findSpecial(Synchronized$SynchronizedTable$1.class,"$$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedTable_1$apply", applyType(), Synchronized$SynchronizedTable$1.class) ,
null
);
}catch(ReflectiveOperationException roe){cached=Linkage.keep(4,
null,
Linkage.failure(roe)
);}catch(LinkageError error){cached=Linkage.keep(4,
null,
error
);}}return (MethodHandle)cached.get();}private static MethodType applyType(){Class<?>[] params = {Map.class};return MethodType.methodType(Map.class,params);}
   /**
    * Slots 5 and 6 link the "initializing" site via InvokeDynamicSupport.bootstrapInit, which
    * takes only lookup, name and type; whatever the site returns is stored as __robo_data__.
    */
   private static Object callInit(Synchronized$SynchronizedTable$1 instance){Linkage cached = Linkage.cells.get(5);if(cached==null){try{cached=Linkage.keep(5,
Linkage.site(initBootstrapHandle(),MethodHandles.lookup(),"initializing",initSiteType())
,
null
);}catch(LinkageError error){cached=Linkage.keep(5,
null,
error
);}}try{return (Object)((CallSite)cached.get()).getTarget().invokeExact(instance);}catch(Throwable t){throw Linkage.pass(t);}}private static MethodHandle initBootstrapHandle(){Linkage cached = Linkage.cells.get(6);if(cached==null){try{cached=Linkage.keep(6,
MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrapInit",initBootstrapType())
,
null
);}catch(ReflectiveOperationException roe){cached=Linkage.keep(6,
null,
Linkage.failure(roe)
);}catch(LinkageError error){cached=Linkage.keep(6,
null,
error
);}}return (MethodHandle)cached.get();}private static MethodType initBootstrapType(){Class<?>[] params = {MethodHandles.Lookup.class,String.class,MethodType.class};return MethodType.methodType(CallSite.class,params);
}private static MethodType initSiteType(){Class<?>[] params = {Synchronized$SynchronizedTable$1.class};return MethodType.methodType(Object.class,params);}
// Lazily linked call sites and handles, one cell per slot; a failed link is kept and rethrown on every use.
private static final class Linkage{
/**
 * Seven slots, ids 0 to 6, each null until its first link attempt completes.
 */
static final AtomicReferenceArray<Linkage> cells=new AtomicReferenceArray<>(7);
final Object value;
final LinkageError error;
Linkage(Object value,LinkageError error){this.value=value;this.error=error;}
/**
 * Only the first entry stored by compareAndSet survives; a losing thread returns that stored
 * entry, not its own.
 */
static Linkage keep(int id,Object value,LinkageError error){cells.compareAndSet(id,null,new Linkage(value,error));return cells.get(id);}
/**
 * Rethrows the stored error, if any, on every call; otherwise returns the linked value.
 */
Object get(){if(error!=null) throw error;return value;}
/**
 * Accepts the bootstrap result only if it is a CallSite whose target type equals args[2]. Errors
 * propagate unchanged; any other throwable is wrapped in BootstrapMethodError.
 */
static Object site(MethodHandle bootstrap,Object... args){try{Object result=bootstrap.invokeWithArguments(args);
if(!(result instanceof CallSite)) throw new ClassCastException();
if(!((CallSite)result).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
return result;
}catch(Error e){throw e;}catch(Throwable t){throw new BootstrapMethodError(t);}}
static Object constant(MethodHandle bootstrap,Object... args){try{
if(bootstrap.type().parameterCount()<2||bootstrap.type().parameterType(0)!=MethodHandles.Lookup.class) throw new BootstrapMethodError();
return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));}
catch(Error e){throw e;}catch(Throwable t){throw new BootstrapMethodError(t);}}
/**
 * Returns a LinkageError cause directly. Otherwise it picks IllegalAccessError, NoSuchMethodError
 * or NoSuchFieldError by exception type, falling back to IncompatibleClassChangeError, and chains
 * the cause, or roe itself when there is none.
 */
static LinkageError failure(ReflectiveOperationException roe){if(roe.getCause() instanceof LinkageError) return (LinkageError)roe.getCause();
LinkageError le=new IncompatibleClassChangeError(roe.getMessage());
if(roe instanceof IllegalAccessException) le=new IllegalAccessError(roe.getMessage());
if(roe instanceof NoSuchMethodException) le=new NoSuchMethodError(roe.getMessage());
if(roe instanceof NoSuchFieldException) le=new NoSuchFieldError(roe.getMessage());
le.initCause(roe.getCause()==null?roe:roe.getCause());return le;}
// Rethrows any throwable unchecked.
static <T extends Throwable> RuntimeException pass(Throwable t) throws T{throw (T)t;}}
}
