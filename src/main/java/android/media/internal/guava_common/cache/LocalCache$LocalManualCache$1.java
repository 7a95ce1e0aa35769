/*
 * Adapts a Callable into a CacheLoader whose load ignores its key and returns whatever the
 * Callable yields. The constructor body, load and per-instance setup are each dispatched through a
 * call site obtained from Robolectric's InvokeDynamicSupport instead of being called directly.
 * Each public entry point goes to a static *Site helper, which links its call site on first use,
 * caches it in the class-wide Linkage slots, and invokes the site's target. For the constructor
 * and load, that target is a handle on the matching private $$robo$$ method. Slots are shared by
 * all instances, so the first linking outcome, success or error, is reused by every later call.
 */
package android.media.internal.guava_common.cache;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class LocalCache$LocalManualCache$1 extends CacheLoader implements ShadowedObject {
    /**
     * Supplies every loaded value; load never passes it the key.
     */
    Callable valueLoader;
    LocalCache.LocalManualCache cache;

    /**
     * Empty body reached through the constructor call site; cache and valueLoader are already
     * assigned by the constructor before this runs.
     */
    private void $$robo$$android_media_internal_guava_common_cache_LocalCache_LocalManualCache_1$__constructor__(LocalCache.LocalManualCache cache, Callable valueLoader) {
    }

    LocalCache$LocalManualCache$1(LocalCache.LocalManualCache cache, Callable valueLoader) {
        this.cache = cache;
        this.valueLoader = valueLoader;
        // Order matters: the fields are set first, then __robo_data__ is filled, and only then
        // does the constructor call site run, so the instance is fully assigned by the time the
        // site is invoked.
        $$robo$init();
        constructorSite(this, cache, valueLoader);
    }

    @Override // android.media.internal.guava_common.cache.CacheLoader
    public Object load(Object key) throws Exception {
        // The key goes through the call site, but the private target ignores it. Any exception
        // from the Callable, checked or not, reaches the caller as the same object via
        // Linkage.pass.
        return loadSite(this, key);
    }

    private final Object $$robo$$android_media_internal_guava_common_cache_LocalCache_LocalManualCache_1$load(Object key) throws Exception {
        return this.valueLoader.call();
    }

    private void __constructor__(LocalCache.LocalManualCache cache, Callable valueLoader) {
        $$robo$$android_media_internal_guava_common_cache_LocalCache_LocalManualCache_1$__constructor__(cache, valueLoader);
    }

    /**
     * Leaves cache and valueLoader null and only runs the per-instance setup.
     */
    public LocalCache$LocalManualCache$1() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // initSite runs at most once per instance unless it returns null, since any later call
        // sees a non-null value and skips it.
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Transient, so Java serialization skips it; filled by $$robo$init.
     */
    public transient Object __robo_data__;

    private static void constructorSite(LocalCache$LocalManualCache$1 instance,LocalCache.LocalManualCache cache,Callable callable){
        Linkage linked;
        // The if guards only the try that follows. A filled slot skips linking and goes straight
        // to the invoke below, rethrowing a cached error if linking had failed.
        if((linked=Linkage.cells.get(0))==null)
        try{
            // The five bootstrap arguments are the lookup, the name, the expected site type, the
            // target handle and the int 0, matching bootstrapType. site rejects a target whose
            // type differs from constructorType, so invokeExact below cannot fail on a type
            // mismatch.
            linked=Linkage.keep(0,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"__constructor__",constructorType(),constructorHandle(),0),null);
        }
        catch(LinkageError error){
            // A failed link is stored too, so each later construction rethrows the same error from
            // get without calling the bootstrap again.
            linked=Linkage.keep(0,null,error);
        }

        try{
            ((CallSite)linked.get()).getTarget().invokeExact(instance,cache,callable);
        }
        catch(Throwable thrown){
            // pass rethrows the same throwable unwrapped; its RuntimeException return type only
            // lets the statement be written with throw.
            throw Linkage.pass(thrown);
        }
    }
    private static MethodHandle bootstrapHandle(){
        Linkage linked;
        if((linked=Linkage.cells.get(1))==null)
        try{
            // Shared by every site helper. findStatic needs the exact signature from
            // bootstrapType; if that signature is absent, the NoSuchMethodException becomes a
            // NoSuchMethodError through failure.
            linked=Linkage.keep(1,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrap",bootstrapType()),null);
        }
        catch(ReflectiveOperationException error){
            linked=Linkage.keep(1,null,Linkage.failure(error));
        }
        catch(LinkageError error){
            linked=Linkage.keep(1,null,error);
        }

        return(MethodHandle)linked.get();
    }
    private static MethodType bootstrapType(){
        Class<?>[] parameters={MethodHandles.Lookup.class,String.class,MethodType.class,MethodHandle.class,int.class};
        return MethodType.methodType(CallSite.class,parameters);
    }
    private static MethodType constructorType(){
        Class<?>[] parameters={LocalCache$LocalManualCache$1.class,LocalCache.LocalManualCache.class,Callable.class};
        return MethodType.methodType(Void.TYPE,parameters);
    }
    private static MethodHandle constructorHandle(){
        Linkage linked;
        if((linked=Linkage.cells.get(2))==null)
        try{
            // findSpecial, with this class as the caller, binds the private method without virtual
            // dispatch and prepends the receiver. For example, (LocalManualCache, Callable)void
            // becomes (LocalCache$LocalManualCache$1, LocalManualCache, Callable)void, which is
            // exactly constructorType.
            linked=Linkage.keep(2,MethodHandles.lookup().findSpecial(LocalCache$LocalManualCache$1.class,"$$robo$$android_media_internal_guava_common_cache_LocalCache_LocalManualCache_1$__constructor__",constructorTargetType(),LocalCache$LocalManualCache$1.class),null);
        }
        catch(ReflectiveOperationException error){
            linked=Linkage.keep(2,null,Linkage.failure(error));
        }
        catch(LinkageError error){
            linked=Linkage.keep(2,null,error);
        }

        return(MethodHandle)linked.get();
    }
    private static MethodType constructorTargetType(){
        Class<?>[] parameters={LocalCache.LocalManualCache.class,Callable.class};
        return MethodType.methodType(Void.TYPE,parameters);
    }
    private static Object loadSite(LocalCache$LocalManualCache$1 instance,Object key){
        Linkage linked;
        if((linked=Linkage.cells.get(3))==null)
        try{
            // Links the same way as slot 0, but for load, using the target handle cached in slot
            // 4.
            linked=Linkage.keep(3,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"load",loadType(),loadHandle(),0),null);
        }
        catch(LinkageError error){
            linked=Linkage.keep(3,null,error);
        }

        try{
            return(Object)((CallSite)linked.get()).getTarget().invokeExact(instance,key);
        }
        catch(Throwable thrown){
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType loadType(){
        Class<?>[] parameters={LocalCache$LocalManualCache$1.class,Object.class};
        return MethodType.methodType(Object.class,parameters);
    }
    private static MethodHandle loadHandle(){
        Linkage linked;
        if((linked=Linkage.cells.get(4))==null)
        try{
            linked=Linkage.keep(4,MethodHandles.lookup().findSpecial(LocalCache$LocalManualCache$1.class,"$$robo$$android_media_internal_guava_common_cache_LocalCache_LocalManualCache_1$load",loadTargetType(),LocalCache$LocalManualCache$1.class),null);
        }
        catch(ReflectiveOperationException error){
            linked=Linkage.keep(4,null,Linkage.failure(error));
        }
        catch(LinkageError error){
            linked=Linkage.keep(4,null,error);
        }

        return(MethodHandle)linked.get();
    }
    /**
     * The receiver is left out because findSpecial adds it, giving (LocalCache$LocalManualCache$1,
     * Object)Object, which matches loadType.
     */
    private static MethodType loadTargetType(){
        Class<?>[] parameters={Object.class};
        return MethodType.methodType(Object.class,parameters);
    }
    private static Object initSite(LocalCache$LocalManualCache$1 instance){
        Linkage linked;
        if((linked=Linkage.cells.get(5))==null)
        try{
            // Uses a separate three-argument bootstrap with no target handle and no trailing int;
            // the site's target takes only the instance and returns what $$robo$init stores.
            linked=Linkage.keep(5,Linkage.site(initBootstrapHandle(),MethodHandles.lookup(),"initializing",initType()),null);
        }
        catch(LinkageError error){
            linked=Linkage.keep(5,null,error);
        }

        try{
            return(Object)((CallSite)linked.get()).getTarget().invokeExact(instance);
        }
        catch(Throwable thrown){
            throw Linkage.pass(thrown);
        }
    }
    private static MethodHandle initBootstrapHandle(){
        Linkage linked;
        if((linked=Linkage.cells.get(6))==null)
        try{
            linked=Linkage.keep(6,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrapInit",initBootstrapType()),null);
        }
        catch(ReflectiveOperationException error){
            linked=Linkage.keep(6,null,Linkage.failure(error));
        }
        catch(LinkageError error){
            linked=Linkage.keep(6,null,error);
        }

        return(MethodHandle)linked.get();
    }
    private static MethodType initBootstrapType(){
        Class<?>[] parameters={MethodHandles.Lookup.class,String.class,MethodType.class};
        return MethodType.methodType(CallSite.class,parameters);
    }
    private static MethodType initType(){
        Class<?>[] parameters={LocalCache$LocalManualCache$1.class};
        return MethodType.methodType(Object.class,parameters);
    }
    // Holds each linked call site or handle once per slot, or the error that linking raised.
    private static final class Linkage {
        /**
         * Seven slots: 0 constructor site, 1 bootstrap handle, 2 constructor target, 3 load site,
         * 4 load target, 5 init site, 6 init bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage> cells;
        /**
         * get throws error when it is set and otherwise returns value, so a slot caches either a
         * result or the error that replaced it.
         */
        final LinkageError error;
        final Object value;
        static {
            cells=new AtomicReferenceArray<>(7);
        }
        Linkage(Object value,LinkageError error){
            this.value=value;
            this.error=error;
        }
        static Linkage keep(int cell,Object value,LinkageError error){
            // compareAndSet keeps only the first Linkage stored in a slot. A thread that loses a
            // linking race drops its own result and returns the winner's, so all callers share one
            // site or one error.
            cells.compareAndSet(cell,null,new Linkage(value,error));
            return cells.get(cell);
        }
        Object get() {
            if(this.error!=null) {
                throw this.error;
            }
            return this.value;
        }
        static Object site(MethodHandle bootstrap,Object... arguments){
            try{
                Object made;
                if(!((made=bootstrap.invokeWithArguments(arguments))instanceof CallSite))throw new ClassCastException();
                // arguments[2] is the requested MethodType. A mismatch raises
                // WrongMethodTypeException, which, not being an Error, is wrapped as
                // BootstrapMethodError below.
                if(!((CallSite)made).getTarget().type().equals(arguments[2]))throw new WrongMethodTypeException();
                return made;
            }
            catch(Error error){
                throw error;
            }
            catch(Throwable thrown){
                throw new BootstrapMethodError(thrown);
            }
        }
        static Object constant(MethodHandle bootstrap,Object... arguments){
            try{
                if(bootstrap.type().parameterCount()<2||bootstrap.type().parameterType(0)!=MethodHandles.Lookup.class)throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch(Error error){
                throw error;
            }
            catch(Throwable thrown){
                throw new BootstrapMethodError(thrown);
            }
        }
        static LinkageError failure(ReflectiveOperationException thrown){
            // A LinkageError cause is returned as is, skipping the mapping below.
            if(thrown.getCause()instanceof LinkageError)return(LinkageError)thrown.getCause();
            // This is the default. The checks below replace it by exception type; for example, an
            // IllegalAccessException with message m becomes IllegalAccessError(m).
            LinkageError error=new IncompatibleClassChangeError(thrown.getMessage());
            if(thrown instanceof IllegalAccessException){
                error=new IllegalAccessError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchMethodException){
                error=new NoSuchMethodError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchFieldException){
                error=new NoSuchFieldError(thrown.getMessage());
            }

            // The new error's cause is the exception's own cause when it has one, otherwise the
            // exception itself, so the reflective failure stays attached.
            Throwable cause=thrown.getCause();
            if(thrown.getCause()==null){
                cause=thrown;
            }

            error.initCause(cause);
            return error;
        }
        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T{
            throw(T)thrown;
        }

    }
}
