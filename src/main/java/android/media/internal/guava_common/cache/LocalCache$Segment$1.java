/*
 * Runs a single load for a segment entry as a Runnable. It passes the key, hash, loading reference
 * and future to Segment.getAndRecordStats. If anything is thrown, it logs a warning and records
 * the throwable on the loading reference instead of letting it escape. The constructor stores its
 * five values first, then sets up per-instance data, then dispatches its empty body through a call
 * site; run likewise goes through a call site to the private $$robo$$ run method. Call sites and
 * their handles are linked lazily into seven class-wide Linkage slots, each filled once, with link
 * failures cached and rethrown on every later use.
 */
package android.media.internal.guava_common.cache;

import android.media.internal.guava_common.util.concurrent.ListenableFuture;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Level;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class LocalCache$Segment$1 implements Runnable, ShadowedObject {
    Object key;
    /**
     * Passed with loadingValueReference to getAndRecordStats. If that call throws, the throwable
     * goes to loadingValueReference, not to this future.
     */
    ListenableFuture loadingFuture;
    LocalCache.LoadingValueReference loadingValueReference;
    LocalCache.Segment segment;
    int hash;

    /**
     * Empty target of the constructor call site; every field is already set by the constructor
     * before the site is invoked.
     */
    private void $$robo$$android_media_internal_guava_common_cache_LocalCache_Segment_1$__constructor__(LocalCache.Segment segment, Object key, int hash, LocalCache.LoadingValueReference loadingValueReference, ListenableFuture listenableFuture) {
    }

    LocalCache$Segment$1(LocalCache.Segment segment, Object key, int hash, LocalCache.LoadingValueReference loadingValueReference, ListenableFuture listenableFuture) {
        this.segment = segment;
        this.key = key;
        this.hash = hash;
        this.loadingValueReference = loadingValueReference;
        this.loadingFuture = listenableFuture;
        $$robo$init();
        // Runs last, after the fields and __robo_data__ are assigned, so whatever the site
        // dispatches to sees a complete instance.
        constructorSite(this, segment, key, hash, loadingValueReference, listenableFuture);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Throwables from getAndRecordStats are caught inside the body. What can still reach the
        // caller of run comes from linking, the logger or setException.
        runSite(this);
    }

    private final void $$robo$$android_media_internal_guava_common_cache_LocalCache_Segment_1$run() {
        try {
            this.segment.getAndRecordStats(this.key, this.hash, this.loadingValueReference, this.loadingFuture);
        } catch (Throwable t) {
            LocalCache.logger.log(Level.WARNING, "Exception thrown during refresh", t);
            // Apart from the log entry, this is the only place the failure is recorded.
            this.loadingValueReference.setException(t);
        }
    }

    private void __constructor__(LocalCache.Segment segment, Object key, int hash, LocalCache.LoadingValueReference loadingValueReference, ListenableFuture listenableFuture) {
        $$robo$$android_media_internal_guava_common_cache_LocalCache_Segment_1$__constructor__(segment, key, hash, loadingValueReference, listenableFuture);
    }

    /**
     * Leaves all five fields at their defaults (null, and 0 for hash) and only sets up
     * per-instance data.
     */
    public LocalCache$Segment$1() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // The null check means initSite runs at most once per instance unless it returns null.
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    public transient Object __robo_data__;

    private static void constructorSite(LocalCache$Segment$1 instance,LocalCache.Segment segment,Object key,int hash,LocalCache.LoadingValueReference reference,ListenableFuture listenableFuture){
        Linkage linked;
        // Fast path: a filled slot 0 skips the try and goes straight to the invoke below,
        // rethrowing a cached error if linking had failed.
        if((linked=Linkage.cells.get(0))==null)
        try{
            // The bootstrap arguments match bootstrapType's five parameters. Because
            // constructorType contains int, invokeExact below must be given the primitive hash,
            // not a boxed Integer, or it throws WrongMethodTypeException.
            linked=Linkage.keep(0,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"__constructor__",constructorType(),constructorHandle(),0),null);
        }
        catch(LinkageError error){
            // Caches the failure so later constructions rethrow it without running the bootstrap
            // again.
            linked=Linkage.keep(0,null,error);
        }

        try{
            ((CallSite)linked.get()).getTarget().invokeExact(instance,segment,key,hash,reference,listenableFuture);
        }
        catch(Throwable thrown){
            // Rethrows the same throwable, checked or not, without wrapping it.
            throw Linkage.pass(thrown);
        }
    }
    private static MethodHandle bootstrapHandle(){
        Linkage linked;
        if((linked=Linkage.cells.get(1))==null)
        try{
            // Slot 1 holds the one bootstrap handle used by both the constructor and run sites.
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
        Class<?>[] parameters={LocalCache$Segment$1.class,LocalCache.Segment.class,Object.class,int.class,LocalCache.LoadingValueReference.class,ListenableFuture.class};
        return MethodType.methodType(Void.TYPE,parameters);
    }
    private static MethodHandle constructorHandle(){
        Linkage linked;
        if((linked=Linkage.cells.get(2))==null)
        try{
            // With the prepended receiver, (Segment, Object, int, LoadingValueReference,
            // ListenableFuture)void becomes constructorType, the type site checks against.
            linked=Linkage.keep(2,MethodHandles.lookup().findSpecial(LocalCache$Segment$1.class,"$$robo$$android_media_internal_guava_common_cache_LocalCache_Segment_1$__constructor__",constructorTargetType(),LocalCache$Segment$1.class),null);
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
        Class<?>[] parameters={LocalCache.Segment.class,Object.class,int.class,LocalCache.LoadingValueReference.class,ListenableFuture.class};
        return MethodType.methodType(Void.TYPE,parameters);
    }
    private static void runSite(LocalCache$Segment$1 instance){
        Linkage linked;
        if((linked=Linkage.cells.get(3))==null)
        try{
            // Links the run site like slot 0, with the target handle from slot 4; after linking, a
            // failure here recurs on every run.
            linked=Linkage.keep(3,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"run",runType(),runHandle(),0),null);
        }
        catch(LinkageError error){
            linked=Linkage.keep(3,null,error);
        }

        try{
            ((CallSite)linked.get()).getTarget().invokeExact(instance);
        }
        catch(Throwable thrown){
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType runType(){
        Class<?>[] parameters={LocalCache$Segment$1.class};
        return MethodType.methodType(Void.TYPE,parameters);
    }
    private static MethodHandle runHandle(){
        Linkage linked;
        if((linked=Linkage.cells.get(4))==null)
        try{
            linked=Linkage.keep(4,MethodHandles.lookup().findSpecial(LocalCache$Segment$1.class,"$$robo$$android_media_internal_guava_common_cache_LocalCache_Segment_1$run",runTargetType(),LocalCache$Segment$1.class),null);
        }
        catch(ReflectiveOperationException error){
            linked=Linkage.keep(4,null,Linkage.failure(error));
        }
        catch(LinkageError error){
            linked=Linkage.keep(4,null,error);
        }

        return(MethodHandle)linked.get();
    }
    private static MethodType runTargetType(){
        // The parameter list is empty because findSpecial adds the receiver, giving
        // (LocalCache$Segment$1)void, the same as runType.
        Class<?>[] parameters={};
        return MethodType.methodType(Void.TYPE,parameters);
    }
    private static Object initSite(LocalCache$Segment$1 instance){
        Linkage linked;
        if((linked=Linkage.cells.get(5))==null)
        try{
            // The init bootstrap takes only the lookup, name and type; the site's target takes the
            // instance and returns its per-instance data.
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
            // Looked up once. A reflective failure is mapped by failure to the matching
            // LinkageError and then cached.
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
        Class<?>[] parameters={LocalCache$Segment$1.class};
        return MethodType.methodType(Object.class,parameters);
    }
    // Holds each linked call site or handle once per slot, or the error that linking raised.
    private static final class Linkage {
        /**
         * Slots by index: 0 and 3 hold call sites, 1 and 6 bootstrap handles, 2 and 4 target
         * handles, and 5 the init site.
         */
        static final AtomicReferenceArray<Linkage> cells;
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
            // Only the first Linkage put in a slot survives; a losing thread returns the stored
            // winner, so racing threads agree on one result.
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
                // The site's target type must equal the requested type in arguments[2]. Otherwise
                // the WrongMethodTypeException is wrapped as BootstrapMethodError by the Throwable
                // branch.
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
            // A cause that is already a LinkageError is returned directly. Otherwise
            // IllegalAccessException, NoSuchMethodException and NoSuchFieldException map to their
            // Error counterparts, and anything else maps to IncompatibleClassChangeError.
            if(thrown.getCause()instanceof LinkageError)return(LinkageError)thrown.getCause();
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

            // The cause is the exception's own cause when present, or the exception itself, so
            // nothing reflective is lost.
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
