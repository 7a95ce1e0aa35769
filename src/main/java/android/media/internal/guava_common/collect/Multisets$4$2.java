/*
 * Lazily produces the entries of a multiset difference: each entry from the wrapped iterator is
 * kept with its count reduced by the count of the same element in outer.val$multiset2, and is
 * dropped when the result is zero or less. Neither computeNext nor the constructor runs its body
 * directly. Each goes through a call site returned by InvokeDynamicSupport.bootstrap, which is
 * given the private $$robo$$ method as its candidate target. The nested Linkage class caches each
 * looked-up handle or call site in one of seven shared cells. After the first success or failure,
 * later calls reuse that result or rethrow that error.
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

/** Yields the entries of the first multiset whose count exceeds their count in the second multiset, with the difference as count. */
public class Multisets$4$2 extends AbstractIterator implements ShadowedObject {
    /**
     * Per-instance data produced by the init call site, set once by $$robo$init and handed out by
     * $$robo$getData; transient, so serialization skips it.
     */
    public transient Object __robo_data__;
    /**
     * Source of the first multiset's entries; computeNext consumes it, so each entry is examined
     * at most once.
     */
    Iterator iterator;
    /**
     * Enclosing view whose val$multiset2 supplies the counts being subtracted.
     */
    Multisets$4 outer;

    /**
     * Target of the constructor call site; it is empty because the constructor itself already
     * stores outer and iterator.
     */
    private void $$robo$$android_media_internal_guava_common_collect_Multisets_4_2$__constructor__(Multisets$4 multisets, Iterator iterator) {
    }

    @CheckForNull
    private final Multiset.Entry $$robo$$android_media_internal_guava_common_collect_Multisets_4_2$computeNext() {
        // Skips entries whose adjusted count is not positive, so one call may consume several
        // source entries before it returns.
        while (this.iterator.hasNext()) {
            Multiset.Entry entry = (Multiset.Entry) this.iterator.next();
            Object element = entry.getElement();
            // Example: an element counted 5 here and 2 in multiset2 gives 3 and is returned; one
            // counted 2 here and 4 there gives -2 and is skipped.
            int count = entry.getCount() - this.outer.val$multiset2.count(element);
            if (count > 0) {
                // A new immutable entry is built because the count differs from the source
                // entry's.
                return Multisets.immutableEntry(element, count);
            }
        }
        // Reached once the iterator is exhausted; endOfData marks the AbstractIterator finished,
        // and its null result is cast to the entry type.
        return (Multiset.Entry) endOfData();
    }

    private void __constructor__(Multisets$4 multisets, Iterator iterator) {
        $$robo$$android_media_internal_guava_common_collect_Multisets_4_2$__constructor__(multisets, iterator);
    }

    /**
     * The fields are stored before $$robo$init and the constructor site run, so any target reached
     * through the site already sees outer and iterator.
     */
    Multisets$4$2(Multisets$4 multisets, Iterator iterator) {
        this.outer = multisets;
        this.iterator = iterator;
        this.$$robo$init();
        Multisets$4$2.constructorSite(this, multisets, iterator);
    }

    @Override
    @CheckForNull
    protected Multiset.Entry computeNext() {
        // Goes through call site cell 3; the private $$robo$$ computeNext body runs only if the
        // linked target leads there.
        return Multisets$4$2.computeNextSite(this);
    }

    /**
     * Only sets up the per-instance data; outer and iterator stay null.
     */
    public Multisets$4$2() {
        this.$$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check makes initialisation happen once per instance, even though both
        // constructors call this.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = Multisets$4$2.initSite(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * On first use, cell 0 is linked by passing the lookup, the name "__constructor__", the site
     * type, the private constructor handle and 0 to the bootstrap. The target is then invoked with
     * the instance and both arguments.
     */
    private static void constructorSite(Multisets$4$2 instance, Multisets$4 multisets, Iterator iterator) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(Multisets$4$2.bootstrapHandle(), MethodHandles.lookup(), "__constructor__", Multisets$4$2.constructorSiteType(), Multisets$4$2.constructorHandle(), 0), null);
            }
            catch (LinkageError error) {
                // The linking error is cached in the cell, so every later construction rethrows it
                // instead of retrying.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, multisets, iterator);
        }
        catch (Throwable thrown) {
            // pass rethrows the throwable unchanged, checked ones included, so the caller sees
            // exactly what the target threw.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves InvokeDynamicSupport.bootstrap once into cell 1. Reflective failures are converted
     * to a LinkageError by failure and cached like any other error.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", Multisets$4$2.bootstrapType()), null);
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
        // Parameters in the order site passes them: lookup, member name, site type, target handle,
        // and an int that each call here passes as 0.
        Class[] classArray = new Class[5];
        classArray[0] = MethodHandles.Lookup.class;
        classArray[1] = String.class;
        classArray[2] = MethodType.class;
        classArray[3] = MethodHandle.class;
        classArray[4] = Integer.TYPE;
        return MethodType.methodType(CallSite.class, classArray);
    }

    private static MethodType constructorSiteType() {
        Class[] classArray = new Class[3];
        // The receiver comes first because the site is invoked with the instance as an explicit
        // argument.
        classArray[0] = Multisets$4$2.class;
        classArray[1] = Multisets$4.class;
        classArray[2] = Iterator.class;
        return MethodType.methodType(Void.TYPE, classArray);
    }

    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial, with this class as caller, binds exactly the private method with no
                // virtual dispatch. It prepends the receiver to the handle's type, which then
                // equals the site type.
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(Multisets$4$2.class, "$$robo$$android_media_internal_guava_common_collect_Multisets_4_2$__constructor__", Multisets$4$2.constructorHandleType(), Multisets$4$2.class), null);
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
        // Omits the receiver, because findSpecial adds it.
        Class[] classArray = new Class[2];
        classArray[0] = Multisets$4.class;
        classArray[1] = Iterator.class;
        return MethodType.methodType(Void.TYPE, classArray);
    }

    private static Multiset.Entry computeNextSite(Multisets$4$2 instance) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                // Cell 3 holds the computeNext site, linked the same way as the constructor site
                // but with the computeNext handle.
                linked = Linkage.keep(3, Linkage.site(Multisets$4$2.bootstrapHandle(), MethodHandles.lookup(), "computeNext", Multisets$4$2.computeNextSiteType(), Multisets$4$2.computeNextHandle(), 0), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (Multiset.Entry) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType computeNextSiteType() {
        Class[] classArray = new Class[1];
        classArray[0] = Multisets$4$2.class;
        return MethodType.methodType(Multiset.Entry.class, classArray);
    }

    private static MethodHandle computeNextHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(Multisets$4$2.class, "$$robo$$android_media_internal_guava_common_collect_Multisets_4_2$computeNext", Multisets$4$2.computeNextHandleType(), Multisets$4$2.class), null);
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

    private static MethodType computeNextHandleType() {
        Class[] classArray = new Class[0];
        return MethodType.methodType(Multiset.Entry.class, classArray);
    }

    private static Object initSite(Multisets$4$2 instance) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                // The init site passes only lookup, name and type, so it uses the three-parameter
                // bootstrapInit rather than bootstrap.
                linked = Linkage.keep(5, Linkage.site(Multisets$4$2.initBootstrapHandle(), MethodHandles.lookup(), "initializing", Multisets$4$2.initSiteType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            // The target's result becomes the instance's __robo_data__.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", Multisets$4$2.initBootstrapType()), null);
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
        classArray[0] = Multisets$4$2.class;
        return MethodType.methodType(Object.class, classArray);
    }

    /** Caches a linked call site or method handle per cell, or the error raised while linking it. */
    private static final class Linkage {
        final Object value;
        final LinkageError error;
        /**
         * Seven slots: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3 computeNext
         * site, 4 computeNext handle, 5 init site, 6 init bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);

        Linkage(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }

        static Linkage keep(int n, Object object, LinkageError linkageError) {
            // compareAndSet keeps the first value stored. That is why the cell is read back rather
            // than returning the new object: threads that race all get the same cached result.
            cells.compareAndSet(n, null, new Linkage(object, linkageError));
            return cells.get(n);
        }

        Object get() {
            // A cell holds either a value or an error; a stored error is thrown again on every
            // get.
            if (this.error == null) {
                return this.value;
            }
            throw this.error;
        }

        static Object site(MethodHandle methodHandle, Object ... objectArray) {
            try {
                Object object = methodHandle.invokeWithArguments(objectArray);
                if (object instanceof CallSite) {
                    // objectArray[2] is the requested site type. A target of any other type would
                    // break the invokeExact calls.
                    if (((CallSite) object).getTarget().type().equals(objectArray[2])) {
                        return object;
                    }
                    // The WrongMethodTypeException, like the ClassCastException below, is not an
                    // Error, so the last catch wraps it in BootstrapMethodError.
                    throw new WrongMethodTypeException();
                }
                throw new ClassCastException();
            }
            catch (Error error) {
                // Errors pass through unchanged; any other throwable becomes a
                // BootstrapMethodError.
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
            // A LinkageError cause is returned as it is. Otherwise the exception type picks the
            // error: IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
            // NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else
            // gives IncompatibleClassChangeError.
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
            // The error's cause is the underlying cause when there is one, otherwise the
            // reflective exception itself.
            incompatibleClassChangeError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return incompatibleClassChangeError;
        }

        /**
         * The unchecked cast to T lets a checked throwable escape without a throws clause. It
         * never returns; the RuntimeException return type only lets callers write throw in front
         * of the call.
         */
        static <T extends Throwable> RuntimeException pass(Throwable object) throws T {
            throw (T) object;
        }
    }
}
