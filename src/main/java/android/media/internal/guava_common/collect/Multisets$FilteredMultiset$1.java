/*
 * Turns an element predicate into a predicate over multiset entries: an entry passes when
 * outer.predicate accepts its element, whatever its count. apply(Object) casts its argument and
 * calls the entry overload. That overload does not test anything itself; it calls a site linked by
 * InvokeDynamicSupport.bootstrap, with the private $$robo$$ apply method as the candidate target.
 * Construction stores outer, sets up per-instance data through a second linked site, and then
 * invokes the constructor site. The nested Linkage class caches each linked handle or call site,
 * or the error linking raised, in seven shared cells, so later calls reuse the first outcome.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Predicate;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Entry predicate bound to one FilteredMultiset; as a ShadowedObject it exposes its per-instance
 * data through $$robo$getData.
 */
public class Multisets$FilteredMultiset$1 implements Predicate, ShadowedObject {
    public transient Object __robo_data__;
    /**
     * Filtered view whose predicate is applied; only the one-argument constructor sets it.
     */
    Multisets.FilteredMultiset outer;

    /**
     * Empty body targeted by the constructor site; the constructor has already stored outer.
     */
    private void $$robo$$android_media_internal_guava_common_collect_Multisets_FilteredMultiset_1$__constructor__(Multisets.FilteredMultiset multiset) {
    }

    private final boolean $$robo$$android_media_internal_guava_common_collect_Multisets_FilteredMultiset_1$apply(Multiset.Entry entry) {
        // Only the element is tested, so entries for the same element with counts 3 and 1 get the
        // same answer.
        return Multisets$FilteredMultiset$1.this.outer.predicate.apply(entry.getElement());
    }

    @Override
    public boolean apply(Object object) {
        // The cast selects the entry overload; an argument that is not a Multiset.Entry throws
        // ClassCastException.
        return this.apply((Multiset.Entry) object);
    }

    private void __constructor__(Multisets.FilteredMultiset multiset) {
        $$robo$$android_media_internal_guava_common_collect_Multisets_FilteredMultiset_1$__constructor__(multiset);
    }

    Multisets$FilteredMultiset$1(Multisets.FilteredMultiset filteredMultiset) {
        // outer is set before init and the constructor site run, so the linked target finds it in
        // place.
        this.outer = filteredMultiset;
        this.$$robo$init();
        Multisets$FilteredMultiset$1.constructorSite(this, filteredMultiset);
    }

    public boolean apply(Multiset.Entry entry) {
        // Routed through cell 3; the predicate runs only if the linked target reaches the private
        // apply body.
        return Multisets$FilteredMultiset$1.applySite(this, entry);
    }

    /**
     * Leaves outer null and only creates the per-instance data.
     */
    public Multisets$FilteredMultiset$1() {
        this.$$robo$init();
    }

    protected void $$robo$init() {
        // Guard so the data is created once per instance, whichever constructor runs.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = Multisets$FilteredMultiset$1.initSite(this);
        }
    }

    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    private static void constructorSite(Multisets$FilteredMultiset$1 instance, Multisets.FilteredMultiset multiset) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The first call links cell 0. The bootstrap receives the lookup,
                // "__constructor__", the site type, the private constructor handle and 0, and the
                // resulting site is cached.
                linked = Linkage.keep(0, Linkage.site(Multisets$FilteredMultiset$1.bootstrapHandle(), MethodHandles.lookup(), "__constructor__", Multisets$FilteredMultiset$1.constructorSiteType(), Multisets$FilteredMultiset$1.constructorHandle(), 0), null);
            }
            catch (LinkageError error) {
                // The failure stays cached, so every later construction fails the same way.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, multiset);
            return;
        }
        catch (Throwable thrown) {
            // Rethrows whatever the target threw, without wrapping.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the five-parameter bootstrap method, looked up once and shared by the
     * constructor and apply sites.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", Multisets$FilteredMultiset$1.bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class[] classArray = new Class[5];
        classArray[0] = MethodHandles.Lookup.class;
        classArray[1] = String.class;
        classArray[2] = MethodType.class;
        classArray[3] = MethodHandle.class;
        classArray[4] = Integer.TYPE;
        return MethodType.methodType(CallSite.class, classArray);
    }

    private static MethodType constructorSiteType() {
        // Site type is the receiver plus the constructor argument, returning void; it has to equal
        // the target's type or site rejects the site.
        Class[] classArray = new Class[2];
        classArray[0] = Multisets$FilteredMultiset$1.class;
        classArray[1] = Multisets.FilteredMultiset.class;
        return MethodType.methodType(Void.TYPE, classArray);
    }

    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial binds the private method directly and adds the receiver as first
                // parameter, which yields exactly the site type above.
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(Multisets$FilteredMultiset$1.class, "$$robo$$android_media_internal_guava_common_collect_Multisets_FilteredMultiset_1$__constructor__", Multisets$FilteredMultiset$1.constructorHandleType(), Multisets$FilteredMultiset$1.class), null);
            }
            catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorHandleType() {
        Class[] classArray = new Class[1];
        classArray[0] = Multisets.FilteredMultiset.class;
        return MethodType.methodType(Void.TYPE, classArray);
    }

    private static boolean applySite(Multisets$FilteredMultiset$1 instance, Multiset.Entry entry) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                // Cell 3 caches the apply site, linked by the five-parameter bootstrap together
                // with the private apply handle.
                linked = Linkage.keep(3, Linkage.site(Multisets$FilteredMultiset$1.bootstrapHandle(), MethodHandles.lookup(), "apply", Multisets$FilteredMultiset$1.applySiteType(), Multisets$FilteredMultiset$1.applyHandle(), 0), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // invokeExact needs exactly the (instance, Entry) to boolean type, and site has
            // already checked that type.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance, entry);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType applySiteType() {
        Class[] classArray = new Class[2];
        classArray[0] = Multisets$FilteredMultiset$1.class;
        classArray[1] = Multiset.Entry.class;
        // Boolean.TYPE is primitive boolean, which matches the cast in applySite.
        return MethodType.methodType(Boolean.TYPE, classArray);
    }

    private static MethodHandle applyHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(Multisets$FilteredMultiset$1.class, "$$robo$$android_media_internal_guava_common_collect_Multisets_FilteredMultiset_1$apply", Multisets$FilteredMultiset$1.applyHandleType(), Multisets$FilteredMultiset$1.class), null);
            }
            catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType applyHandleType() {
        Class[] classArray = new Class[1];
        classArray[0] = Multiset.Entry.class;
        return MethodType.methodType(Boolean.TYPE, classArray);
    }

    private static Object initSite(Multisets$FilteredMultiset$1 instance) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                // Init linking passes no target handle, only lookup, name and type.
                linked = Linkage.keep(5, Linkage.site(Multisets$FilteredMultiset$1.initBootstrapHandle(), MethodHandles.lookup(), "initializing", Multisets$FilteredMultiset$1.initSiteType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 6 caches bootstrapInit, whose three parameters differ from the five taken by bootstrap.
     */
    private static MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", Multisets$FilteredMultiset$1.initBootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
        Class[] classArray = new Class[3];
        classArray[0] = MethodHandles.Lookup.class;
        classArray[1] = String.class;
        classArray[2] = MethodType.class;
        return MethodType.methodType(CallSite.class, classArray);
    }

    private static MethodType initSiteType() {
        Class[] classArray = new Class[1];
        classArray[0] = Multisets$FilteredMultiset$1.class;
        return MethodType.methodType(Object.class, classArray);
    }

    private static final class Linkage {
        final Object value;
        final LinkageError error;
        /**
         * Indexes 0 to 6 match the cells read by the site and handle methods above; keep writes
         * each slot at most once.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);

        Linkage(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }

        static Linkage keep(int n, Object object, LinkageError linkageError) {
            // A thread that loses the race leaves the earlier entry in place, and the read-back
            // returns that entry, so all callers share one result.
            cells.compareAndSet(n, null, new Linkage(object, linkageError));
            return cells.get(n);
        }

        Object get() {
            if (this.error == null) {
                // The outcome is either the value or the cached error; an error is thrown again on
                // every get.
                return this.value;
            }
            throw this.error;
        }

        static Object site(MethodHandle methodHandle, Object ... objectArray) {
            try {
                Object object = methodHandle.invokeWithArguments(objectArray);
                if (object instanceof CallSite) {
                    // In every call here index 2 of the arguments is the site type, so this
                    // compares the target's type with the requested one.
                    if (((CallSite) object).getTarget().type().equals(objectArray[2])) {
                        return object;
                    }
                    throw new WrongMethodTypeException();
                }
                // A result that is not a CallSite is reported as ClassCastException, which the
                // last catch wraps in BootstrapMethodError.
                throw new ClassCastException();
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle methodHandle, Object ... objectArray) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)objectArray[2]).invoke(methodHandle.invokeWithArguments(objectArray));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            IncompatibleClassChangeError incompatibleClassChangeError;
            // A LinkageError cause is reused directly. Otherwise the reflective exception's type
            // selects IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
            // IncompatibleClassChangeError as the fallback.
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            incompatibleClassChangeError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                incompatibleClassChangeError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                incompatibleClassChangeError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                incompatibleClassChangeError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The error's cause is the underlying cause if present, else the reflective exception
            // itself.
            incompatibleClassChangeError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return incompatibleClassChangeError;
        }

        static <T extends Throwable> RuntimeException pass(Throwable object) throws T {
            // The generic cast hides the checked type, so any throwable propagates unchanged; the
            // method always throws and never returns.
            throw (T) object;
        }
    }
}
