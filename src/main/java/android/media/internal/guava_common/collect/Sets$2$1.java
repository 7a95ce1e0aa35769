/*
 * Iterates the intersection of two sets held by the enclosing Sets$2: it walks set1 and yields
 * each element that set2 also contains, then ends through AbstractIterator's endOfData. Neither
 * the constructor nor computeNext runs its body directly. Each calls a CallSite built by
 * InvokeDynamicSupport.bootstrap, whose target is a private method holding the real logic.
 * $$robo$init fills per-instance data from a second site built by bootstrapInit. Linkage caches
 * each handle, call site or linking error in one of seven static slots, so each is resolved at
 * most once per class and shared by all instances.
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
 * Iterator over the elements of {@code set1} that are also contained in {@code set2}.
 */
public class Sets$2$1 extends AbstractIterator implements ShadowedObject {

public transient Object __robo_data__;
Iterator itr;
Sets$2 outer;

    /**
     * Real constructor body, reached only through the call site in linkConstructor. It reads the
     * outer field, not its parameter, so that field must already be set.
     */
    private void $$robo$$android_media_internal_guava_common_collect_Sets_2_1$__constructor__(final Sets$2 outer) {
        itr = this.outer.val$set1.iterator();
    }

    @CheckForNull
private final Object $$robo$$android_media_internal_guava_common_collect_Sets_2_1$computeNext(){
        // Example: set1 iterates a, b, c and set2 is {b}. The first call skips a and returns b;
        // the next call skips c and ends the iteration. Output order follows set1's iterator.
        while (itr.hasNext()) {
            Object e = itr.next();
            if (outer.val$set2.contains(e)) {
                return e;
            }
        }
        return endOfData();
    }

private void __constructor__(Sets$2 outer){
        $$robo$$android_media_internal_guava_common_collect_Sets_2_1$__constructor__(outer);
    }

/**
 * Order matters: outer is assigned before linkConstructor because the linked body reads
 * this.outer.val$set1, and $$robo$init runs first so per-instance data exists before any linked
 * code.
 */
Sets$2$1(final Sets$2 outer) {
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

public Sets$2$1(){
      $$robo$init();
    }

@Override
protected void $$robo$init(){
      // The null check runs the init site at most once per instance, even if $$robo$init is called
      // again.
      if (__robo_data__ == null) {
          __robo_data__ = initSite(this);
      }
    }

@Override
public Object $$robo$getData(){
      return __robo_data__;
    }

/**
 * On first use, builds the site in cell 0 from the bootstrap handle, the name "__constructor__",
 * the type (Sets$2$1, Sets$2)void and the private body's handle; later constructions reuse it.
 */
private static void linkConstructor(Sets$2$1 instance, Sets$2 outer){
    Linkage linked =Linkage.cells.get(0);
    if (linked == null) {
        try {
            linked =Linkage.keep(0,Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",constructorType(),constructorHandle(),0), null);
        } catch (LinkageError error) {
            // A link failure is cached as well, so every later construction rethrows the same
            // error instead of retrying.
            linked =Linkage.keep(0, null, error);
        }
    }
    try {
        ((CallSite) linked.get()).getTarget().invokeExact(instance,outer);
    } catch (Throwable err) {
        throw Linkage.pass(err);
    }
    }

private static MethodHandle bootstrapHandle(){
    Linkage linked =Linkage.cells.get(1);
    if (linked == null) {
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
    paramTypes[0] = Sets$2$1.class;
    paramTypes[1] = Sets$2.class;
    return MethodType.methodType(void.class, paramTypes);
    }

/**
 * With this class as caller, findSpecial binds the private body without virtual dispatch and
 * prepends the receiver, so (Sets$2)void becomes (Sets$2$1, Sets$2)void and matches
 * constructorType.
 */
private static MethodHandle constructorHandle(){
    Linkage linked =Linkage.cells.get(2);
    if (linked == null) {
        try {
            linked =Linkage.keep(2,MethodHandles.lookup().findSpecial(Sets$2$1.class,"$$robo$$android_media_internal_guava_common_collect_Sets_2_1$__constructor__",constructorImplType(),Sets$2$1.class), null);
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
    paramTypes[0] = Sets$2.class;
    return MethodType.methodType(void.class, paramTypes);
    }

private static Object computeNextSite(Sets$2$1 instance){
    Linkage linked =Linkage.cells.get(3);
    if (linked == null) {
        try {
            linked =Linkage.keep(3,Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "computeNext", computeNextType(), computeNextHandle(),0),null);
        } catch (LinkageError error) {
            linked =Linkage.keep(3, null, error);
        }
    }
    try {
        return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable err) {
        throw Linkage.pass(err);
    }
    }

private static MethodType computeNextType(){
    Class<?>[] paramTypes=new Class[1];
    paramTypes[0] = Sets$2$1.class;
    return MethodType.methodType(Object.class, paramTypes);
    }

private static MethodHandle computeNextHandle(){
    Linkage linked =Linkage.cells.get(4);
    if (linked == null) {
        try {
            linked =Linkage.keep(4,MethodHandles.lookup().findSpecial(Sets$2$1.class,"$$robo$$android_media_internal_guava_common_collect_Sets_2_1$computeNext",computeNextImplType(),Sets$2$1.class), null);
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

private static Object initSite(Sets$2$1 instance){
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

/**
 * Holds either a linked value or the error met while linking it. Cells: 0 constructor site, 1
 * bootstrap handle, 2 constructor body, 3 computeNext site, 4 computeNext body, 5 init site, 6
 * init bootstrap handle.
 */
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
        // compareAndSet from null makes the first stored entry win. A thread that loses a race
        // gets the winner's entry back, so all callers share one result.
        cells.compareAndSet(cell, null, new Linkage(value, error));
        return cells.get(cell);
    }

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
        // means[2] is the requested MethodType, because means are lookup, name, type and then any
        // extra arguments; a site whose target has another type is rejected.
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

    /**
     * If the reflective exception already wraps a LinkageError, that is returned. Otherwise
     * IllegalAccessException, NoSuchMethodException and NoSuchFieldException map to the matching
     * Error, anything else to IncompatibleClassChangeError, and the underlying cause is attached.
     */
    static LinkageError failure(ReflectiveOperationException cause) {
        if (cause.getCause() instanceof LinkageError) { return (LinkageError) cause.getCause(); }
        LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
        if (cause instanceof IllegalAccessException) { error = new IllegalAccessError(cause.getMessage()); }
        if (cause instanceof NoSuchMethodException) { error = new NoSuchMethodError(cause.getMessage()); }
        if (cause instanceof NoSuchFieldException) { error = new NoSuchFieldError(cause.getMessage()); }
        error.initCause(cause.getCause() == null ? cause : cause.getCause());
        return error;
    }

    /**
     * The unchecked cast lets a checked Throwable leave a method that declares none; the
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T { throw (T) e; }

}

}
