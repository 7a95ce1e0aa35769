/*
 * Yields the elements of set1 that set2 does not contain, the difference of the two sets held by
 * the enclosing Sets$3, and finishes through endOfData. Construction and each computeNext step go
 * through call sites linked on first use by InvokeDynamicSupport, and their targets are the
 * private bodies in this class. Linked handles, sites and linking errors sit in Linkage's seven
 * static cells, shared by every instance, so a failure seen once is rethrown on each later use.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Iterator over the elements of {@code set1} that are not contained in {@code set2}.
 */
public class Sets$3$1 extends AbstractIterator implements ShadowedObject {

public transient Object __robo_data__;
/**
 * Cursor over set1, created by the linked constructor body and advanced only by computeNext.
 */
Iterator itr;
Sets$3 outer;

    private void $$robo$$android_media_internal_guava_common_collect_Sets_3_1$__constructor__(final Sets$3 outer) {
        itr = this.outer.val$set1.iterator();
    }

    @CheckForNull
private final Object $$robo$$android_media_internal_guava_common_collect_Sets_3_1$computeNext(){
        // Example: set1 iterates a, b, c and set2 is {b}. The first call returns a, the second
        // skips b and returns c, and the third finds nothing left and signals the end.
        while (itr.hasNext()) {
            Object e = itr.next();
            if (!outer.val$set2.contains(e)) {
                return e;
            }
        }
        return endOfData();
    }

private void __constructor__(Sets$3 outer){
        $$robo$$android_media_internal_guava_common_collect_Sets_3_1$__constructor__(outer);
    }

/**
 * outer must be assigned before linkConstructor, since the constructor body reached through the
 * site takes set1 from this.outer.
 */
Sets$3$1(final Sets$3 outer) {
        super();
    this.outer=outer;
        $$robo$init();
        linkConstructor(this, outer);
    }

@CheckForNull
    @Override
    protected Object computeNext() {
        return computeNextSite(this);
    }

/**
 * Sets only the per-instance data; outer and itr stay null.
 */
public Sets$3$1(){
      $$robo$init();
    }

@Override
protected void $$robo$init(){
      if (__robo_data__ == null) {
          __robo_data__ = initSite(this);
      }
    }

@Override
public Object $$robo$getData(){
      return __robo_data__;
    }

private static void linkConstructor(Sets$3$1 instance, Sets$3 outer){
    Linkage linked =Linkage.cells.get(0);
    if (linked == null) {
        try {
            linked =Linkage.keep(0,Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",constructorType(),constructorHandle(),0), null);
        } catch (LinkageError error) {
            linked =Linkage.keep(0, null, error);
        }
    }
    // invokeExact needs the call type to be exactly (Sets$3$1, Sets$3)void, so the result is not
    // used.
    try {
        ((CallSite) linked.get()).getTarget().invokeExact(instance,outer);
    } catch (Throwable err) {
        throw Linkage.pass(err);
    }
    }

private static MethodHandle bootstrapHandle(){
    Linkage linked =Linkage.cells.get(1);
    if (linked == null) {
        // Resolves InvokeDynamicSupport.bootstrap once into cell 1; a ReflectiveOperationException
        // becomes a LinkageError through failure and is cached.
        try {
            linked =Linkage.keep(1,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException error) {
            linked =Linkage.keep(1, null,Linkage.failure(error));
        } catch (LinkageError error) {
            linked =Linkage.keep(1, null, error);
        }
    }
    return (MethodHandle) linked.get();
    }

/**
 * Must match bootstrap's declared signature (Lookup, String, MethodType, MethodHandle,
 * int)CallSite, or findStatic fails and NoSuchMethodError is cached.
 */
private static MethodType bootstrapType(){
    Class<?>[] paramTypes=new Class[5];
    paramTypes[0] = MethodHandles.Lookup.class;
    paramTypes[1] = String.class;
    paramTypes[2] = MethodType.class;
    paramTypes[3] = MethodHandle.class;
    paramTypes[4] = int.class;
    return MethodType.methodType(CallSite.class, paramTypes);
    }

private static MethodType constructorType(){
    Class<?>[] paramTypes=new Class[2];
    paramTypes[0] = Sets$3$1.class;
    paramTypes[1] = Sets$3.class;
    return MethodType.methodType(void.class, paramTypes);
    }

private static MethodHandle constructorHandle(){
    Linkage linked =Linkage.cells.get(2);
    if (linked == null) {
        try {
            linked =Linkage.keep(2,MethodHandles.lookup().findSpecial(Sets$3$1.class,"$$robo$$android_media_internal_guava_common_collect_Sets_3_1$__constructor__",constructorImplType(),Sets$3$1.class), null);
        } catch (ReflectiveOperationException error) {
            linked =Linkage.keep(2, null,Linkage.failure(error));
        } catch (LinkageError error) {
            linked =Linkage.keep(2, null, error);
        }
    }
    return (MethodHandle) linked.get();
    }

private static MethodType constructorImplType(){
    Class<?>[] paramTypes=new Class[1];
    paramTypes[0] = Sets$3.class;
    return MethodType.methodType(void.class, paramTypes);
    }

private static Object computeNextSite(Sets$3$1 instance){
    Linkage linked =Linkage.cells.get(3);
    if (linked == null) {
        try {
            linked =Linkage.keep(3,Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "computeNext", computeNextType(), computeNextHandle(),0),null);
        } catch (LinkageError error) {
            linked =Linkage.keep(3, null, error);
        }
    }
    try {
        // The (Object) cast keeps the call type at (Sets$3$1)Object, the same type site verified
        // against the target.
        return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable err) {
        throw Linkage.pass(err);
    }
    }

private static MethodType computeNextType(){
    Class<?>[] paramTypes=new Class[1];
    paramTypes[0] = Sets$3$1.class;
    return MethodType.methodType(Object.class, paramTypes);
    }

/**
 * The private body's type ()Object becomes (Sets$3$1)Object once findSpecial prepends the
 * receiver.
 */
private static MethodHandle computeNextHandle(){
    Linkage linked =Linkage.cells.get(4);
    if (linked == null) {
        try {
            linked =Linkage.keep(4,MethodHandles.lookup().findSpecial(Sets$3$1.class,"$$robo$$android_media_internal_guava_common_collect_Sets_3_1$computeNext",computeNextImplType(),Sets$3$1.class), null);
        } catch (ReflectiveOperationException error) {
            linked =Linkage.keep(4, null,Linkage.failure(error));
        } catch (LinkageError error) {
            linked =Linkage.keep(4, null, error);
        }
    }
    return (MethodHandle) linked.get();
    }

private static MethodType computeNextImplType(){
    Class<?>[] paramTypes=new Class[0];
    return MethodType.methodType(Object.class, paramTypes);
    }

/**
 * Reuses computeNextType, (Sets$3$1)Object, as the init call type, and passes no body handle, so
 * bootstrapInit gets only lookup, name and type.
 */
private static Object initSite(Sets$3$1 instance){
    Linkage linked =Linkage.cells.get(5);
    if (linked == null) {
        try {
            linked =Linkage.keep(5,Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", computeNextType()),null);
        } catch (LinkageError error) {
            linked =Linkage.keep(5, null, error);
        }
    }
    try {
        return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable err) {
        throw Linkage.pass(err);
    }
    }

private static MethodHandle initBootstrapHandle(){
    Linkage linked =Linkage.cells.get(6);
    if (linked == null) {
        try {
            linked =Linkage.keep(6,MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        } catch (ReflectiveOperationException error) {
            linked =Linkage.keep(6, null,Linkage.failure(error));
        } catch (LinkageError error) {
            linked =Linkage.keep(6, null, error);
        }
    }
    return (MethodHandle) linked.get();
    }

private static MethodType initBootstrapType(){
    Class<?>[] paramTypes=new Class[3];
    paramTypes[0] = MethodHandles.Lookup.class;
    paramTypes[1] = String.class;
    paramTypes[2] = MethodType.class;
    return MethodType.methodType(CallSite.class, paramTypes);
    }

private static final class Linkage {

    private final Object value;
    private final LinkageError error;

    private Linkage(Object value, LinkageError error) {
        this.value = value;
        this.error = error;
    }

    private static final AtomicReferenceArray<Linkage> cells =
        new AtomicReferenceArray<Linkage>(7);

    static Linkage keep(int cell, Object value, LinkageError error) {
        cells.compareAndSet(cell, null, new Linkage(value, error));
        return cells.get(cell);
    }

    /**
     * Throws the stored error, if any, on every call; otherwise returns the value.
     */
    Object get() {
        if (error != null) {
        throw error; 
    }
        return value;
    }

    static Object site(MethodHandle bootstrap, Object... means) {
        try {
        Object made = bootstrap.invokeWithArguments(means);
        if (!(made  instanceof CallSite)) {
        throw new ClassCastException();
    }
        if (!((CallSite) made).getTarget().type().equals(means[2])) {
        throw new WrongMethodTypeException();
    }
        return made;
    } catch (Error error) {
        throw error;
    } catch (Throwable deadline) {
        throw new BootstrapMethodError(deadline);
    }
    }

    static Object constant(MethodHandle bootstrap, Object... means) {
        try {
        if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
        throw new BootstrapMethodError();
    }
        return MethodHandles.identity((Class<?>) means[2]).invoke(bootstrap.invokeWithArguments(means));
    } catch (Error error) {
        throw error;
    } catch (Throwable deadline) {
        throw new BootstrapMethodError(deadline);
    }
    }

    static LinkageError failure(ReflectiveOperationException cause) {
        if (cause.getCause() instanceof LinkageError) { return (LinkageError) cause.getCause(); }
        LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
        if (cause instanceof IllegalAccessException) { error = new IllegalAccessError(cause.getMessage()); }
        if (cause instanceof NoSuchMethodException) { error = new NoSuchMethodError(cause.getMessage()); }
        if (cause instanceof NoSuchFieldException) { error = new NoSuchFieldError(cause.getMessage()); }
        error.initCause(cause.getCause() == null ? cause : cause.getCause());
        return error;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T { throw (T) e; }

}

}
