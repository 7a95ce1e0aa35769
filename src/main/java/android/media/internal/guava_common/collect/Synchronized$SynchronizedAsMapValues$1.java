/*
 * Iterates a map's value collections and returns each one wrapped by
 * Synchronized.typePreservingCollection, bound to the mutex of the outer SynchronizedAsMapValues.
 * The generic transform(Object) casts the element and calls transform(Collection). That method
 * does no wrapping itself: it goes through callTransform, a dynamic call site produced by
 * InvokeDynamicSupport.bootstrap from a handle to the private $$robo$$…$transform body.
 * Construction takes the same route through callConstructor, after the superclass receives the
 * iterator, outer is set and $$robo$init fills __robo_data__. Call sites and handles are linked on
 * first use and cached in Linkage slots shared by all instances, and a failed link is cached too.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Synchronized$SynchronizedAsMapValues$1 extends TransformedIterator implements ShadowedObject{
   /**
    * Holds whatever callInit returns; $$robo$init assigns it only while it is still null, and it
    * is transient, so serialization skips it.
    */
   public transient Object __robo_data__;
   /**
    * Supplies the mutex for every wrapped collection; set by the iterator-taking constructor
    * before any call site runs, and left null by the no-argument constructor.
    */
   Synchronized.SynchronizedAsMapValues outer;

   /**
    * Target behind the constructor call site; its body is empty, so the assignments in the
    * constructor itself are all the setup this class does.
    */
   private void $$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapValues_1$__constructor__(Synchronized.SynchronizedAsMapValues values, Iterator iterator){
   }

   /**
    * Body reached through the transform call site: passes the value collection and outer.mutex to
    * Synchronized.typePreservingCollection, so it needs outer to be set.
    */
   private final Collection $$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapValues_1$transform(Collection from){
      return Synchronized.typePreservingCollection(from, this.outer.mutex);
   }

   @Override
   Object transform(Object element){
      return transform((Collection) element);
   }

   private void __constructor__(Synchronized.SynchronizedAsMapValues values, Iterator iterator){
      this.$$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapValues_1$__constructor__(values, iterator);
   }

   /**
    * Steps run in this order: the superclass gets the iterator, then outer and __robo_data__ are
    * assigned, and only then does callConstructor invoke the linked constructor target.
    */
   Synchronized$SynchronizedAsMapValues$1(Synchronized.SynchronizedAsMapValues values, Iterator iterator){
      super(iterator);
      this.outer = values;
      this.$$robo$init();
      callConstructor(this, values, iterator);
   }

   /**
    * Dispatches through callTransform, so whatever the linked call site's target is decides the
    * result; that site is bootstrapped with the handle to the private transform body above.
    */
   Collection transform(Collection collection){
      return callTransform(this, collection);
   }

   /**
    * Runs only $$robo$init: outer stays null and callConstructor is not invoked.
    */
   public Synchronized$SynchronizedAsMapValues$1() {
        this.$$robo$init();
    }protected void $$robo$init(){if(__robo_data__==null){__robo_data__ = callInit(this);
}}public Object $$robo$getData(){return __robo_data__;
}
   /**
    * Slot 0 caches the __constructor__ call site, linked from bootstrapHandle (slot 1),
    * constructorType, constructorHandle (slot 2) and the trailing 0. A LinkageError raised while
    * linking is stored, so later calls rethrow it rather than retry, and anything the target
    * throws escapes unchecked through Linkage.pass.
    */
   private static void callConstructor(Synchronized$SynchronizedAsMapValues$1 instance,Synchronized.SynchronizedAsMapValues values,Iterator iterator){Linkage cached = Linkage.cells.get(0);if(cached==null){try{cached=Linkage.keep(0,
Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"__constructor__",constructorType(),constructorHandle()
,0),
null
);}catch(LinkageError error){cached=Linkage.keep(0,
null,
error
);}}try{((CallSite)cached.get()).getTarget().invokeExact(instance,values,iterator);}catch(Throwable t){throw Linkage.pass(t);}}private static MethodHandle bootstrapHandle(){Linkage cached = Linkage.cells.get(1);if(cached==null){try{cached=Linkage.keep(1,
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
}private static MethodType constructorType(){Class<?>[] params = {Synchronized$SynchronizedAsMapValues$1.class,Synchronized.SynchronizedAsMapValues.class,Iterator.class};return MethodType.methodType(void.class,params);}private static MethodHandle constructorHandle(){Linkage cached = Linkage.cells.get(2);if(cached==null){try{cached=Linkage.keep(2,
MethodHandles.lookup().findSpecial(Synchronized$SynchronizedAsMapValues$1.class,"$$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapValues_1$__constructor__", constructorHandleType(), Synchronized$SynchronizedAsMapValues$1.class) ,
null
);
}catch(ReflectiveOperationException roe){cached=Linkage.keep(2,
null,
Linkage.failure(roe)
);}catch(LinkageError error){cached=Linkage.keep(2,
null,
error
);}}return (MethodHandle)cached.get();}private static MethodType constructorHandleType(){Class<?>[] params = {Synchronized.SynchronizedAsMapValues.class,Iterator.class};return MethodType.methodType(void.class,params);}
   /**
    * Follows the callConstructor pattern using slots 3 and 4. The site type is (instance,
    * Collection) -> Collection. transformType omits the receiver because findSpecial prepends it,
    * so the handle ends up with the same shape.
    */
   private static Collection callTransform(Synchronized$SynchronizedAsMapValues$1 instance,Collection collection){Linkage cached = Linkage.cells.get(3);if(cached==null){try{cached=Linkage.keep(3,
Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"transform",transformSiteType(),transformHandle()
,0),
null
);}catch(LinkageError error){cached=Linkage.keep(3,
null,
error
);}}try{return (Collection)((CallSite)cached.get()).getTarget().invokeExact(instance,collection);}catch(Throwable t){throw Linkage.pass(t);}}private static MethodType transformSiteType(){Class<?>[] params = {Synchronized$SynchronizedAsMapValues$1.class,Collection.class};return MethodType.methodType(Collection.class,params);}private static MethodHandle transformHandle(){Linkage cached = Linkage.cells.get(4);if(cached==null){try{cached=Linkage.keep(4,
MethodHandles.lookup().findSpecial(Synchronized$SynchronizedAsMapValues$1.class,"$$robo$$android_media_internal_guava_common_collect_Synchronized_SynchronizedAsMapValues_1$transform", transformType(), Synchronized$SynchronizedAsMapValues$1.class) ,
null
);
}catch(ReflectiveOperationException roe){cached=Linkage.keep(4,
null,
Linkage.failure(roe)
);}catch(LinkageError error){cached=Linkage.keep(4,
null,
error
);}}return (MethodHandle)cached.get();}private static MethodType transformType(){Class<?>[] params = {Collection.class};return MethodType.methodType(Collection.class,params);}
   /**
    * Slots 5 and 6 link an "initializing" site through InvokeDynamicSupport.bootstrapInit, which
    * takes only the lookup, name and type; the site's result for this instance becomes
    * __robo_data__.
    */
   private static Object callInit(Synchronized$SynchronizedAsMapValues$1 instance){Linkage cached = Linkage.cells.get(5);if(cached==null){try{cached=Linkage.keep(5,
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
}private static MethodType initSiteType(){Class<?>[] params = {Synchronized$SynchronizedAsMapValues$1.class};return MethodType.methodType(Object.class,params);}
// Lazily linked call sites and handles, one cell per slot; a failed link is kept and rethrown on every use.
private static final class Linkage{
/**
 * Seven slots, ids 0 through 6, one for each call site or handle used above; a slot stays null
 * until its first link attempt finishes.
 */
static final AtomicReferenceArray<Linkage> cells=new AtomicReferenceArray<>(7);
final Object value;
final LinkageError error;
Linkage(Object value,LinkageError error){this.value=value;this.error=error;}
/**
 * compareAndSet lets the first finished link win; a racing thread drops its own result and returns
 * the stored entry, so every caller sees one entry per slot.
 */
static Linkage keep(int id,Object value,LinkageError error){cells.compareAndSet(id,null,new Linkage(value,error));return cells.get(id);}
/**
 * A failed entry throws the same stored error object on every call.
 */
Object get(){if(error!=null) throw error;return value;}
/**
 * Calls the bootstrap with lookup, name, type and extra arguments. It accepts the result only if
 * it is a CallSite whose target type equals args[2], the requested type. Errors pass through
 * unchanged; other throwables become BootstrapMethodError.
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
 * Turns a reflective failure into a LinkageError. A LinkageError cause is returned as is.
 * Otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException each map to the
 * matching error, and anything else becomes IncompatibleClassChangeError, chained to the cause, or
 * to roe when it has none.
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
