/*
 * Presents a ListIterator over one element type as a ListIterator over another: backward steps and
 * indices come from the backing iterator, each element returned by previous passes through
 * transform, and set and add throw UnsupportedOperationException. Each ListIterator method
 * declared here, and the constructor, goes through a call site built by the InvokeDynamicSupport
 * bootstrap, whose target is the matching private $$robo$$ method of this class. Call sites and
 * method handles are linked on first use and cached per slot in the shared Linkage table, together
 * with any linkage error, so later calls reuse them. Construction runs $$robo$init, which fills
 * __robo_data__ through the init call site, before it reaches the constructor call site.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.annotations.GwtCompatible;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Generic over the backing element type F and the exposed type T; ShadowedObject adds
 * $$robo$getData, which exposes the per-instance data filled by $$robo$init.
 */
@ElementTypesAreNonnullByDefault
@GwtCompatible
public abstract class TransformedListIterator<F, T extends Object> extends TransformedIterator<F, T> implements ListIterator<T>, ShadowedObject {

    /**
     * Target of the constructor call site in invokeConstructor, reached through the handle cached
     * in slot 2; its parameter list must stay (ListIterator) to match constructorImplType.
     */
    private void $$robo$$android_media_internal_guava_common_collect_TransformedListIterator$__constructor__(ListIterator<? extends F> backingIterator) {
    }

    private final ListIterator<? extends F> $$robo$$android_media_internal_guava_common_collect_TransformedListIterator$backingIterator()   {
        // Reads the backingIterator field through Iterators.cast so it is typed as a ListIterator
        // of F; the backward and index operations below all reach the backing data this way,
        // through the call site in slot 3.
        return Iterators.cast(backingIterator);
    } 

    /**
     * Hands the iterator to the superclass first, then fills __robo_data__ through $$robo$init,
     * and only then reaches the private constructor body through the call site in slot 0, so that
     * body runs with the per-instance data already set.
     */
    TransformedListIterator(ListIterator<? extends F> backingIterator) {
        super(backingIterator);
        $$robo$init();
        invokeConstructor(this, backingIterator);
    }

    private final boolean $$robo$$android_media_internal_guava_common_collect_TransformedListIterator$hasPrevious()   {
        // backingIterator() goes through its own call site, so one hasPrevious call passes through
        // two call sites.
        return backingIterator().hasPrevious();
    } 

    @ParametricNullness
    private final T $$robo$$android_media_internal_guava_common_collect_TransformedListIterator$previous()   {
        // Moves the backing cursor back one element and converts that element with transform; any
        // exception from the backing previous() reaches the caller unwrapped, because callPrevious
        // rethrows it with Linkage.pass.
        return transform(backingIterator().previous());
    } 

    private final int $$robo$$android_media_internal_guava_common_collect_TransformedListIterator$nextIndex()   {
        // No element conversion touches positions, so this always equals the backing iterator's
        // own nextIndex.
        return backingIterator().nextIndex();
    } 

    private final int $$robo$$android_media_internal_guava_common_collect_TransformedListIterator$previousIndex()   {
        // Read straight from the backing iterator; at the start of a list the ListIterator
        // contract makes this -1.
        return backingIterator().previousIndex();
    } 

    /**
     * Not supported.
     *
     * @throws UnsupportedOperationException always
     */

    private final void $$robo$$android_media_internal_guava_common_collect_TransformedListIterator$set(@ParametricNullness T element)   {
        // The exception leaves callSet through Linkage.pass as is, not wrapped.
        throw new UnsupportedOperationException();
    } 

    /**
     * Not supported.
     *
     * @throws UnsupportedOperationException always
     */

    private final void $$robo$$android_media_internal_guava_common_collect_TransformedListIterator$add(@ParametricNullness T element)   {
        throw new UnsupportedOperationException();
    }






    /**
     * Data returned by the init call site for this instance; transient, so Java serialization
     * skips it, and null until $$robo$init first runs.
     */
    public transient Object __robo_data__;
    /**
     * Only sets up __robo_data__; this constructor does not pass through the constructor call
     * site.
     */
    public TransformedListIterator() {
        $$robo$init();
    }



    @Override
    protected void $$robo$init() {
        // The null check means repeated calls run callInit only the first time, or again only
        // while callInit keeps returning null.
        if (__robo_data__ == null) {
            __robo_data__ = callInit(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        // Returns the data as stored, which is null if $$robo$init has not run yet.
        return __robo_data__;
    }

    private void __constructor__(ListIterator<? extends F> backingIterator) {
        // Calls the constructor implementation directly, without a call site.
        $$robo$$android_media_internal_guava_common_collect_TransformedListIterator$__constructor__(backingIterator);
    }

    private ListIterator<? extends F> backingIterator() {
        // Routes through the call site in slot 3 to the private implementation; the raw
        // ListIterator it returns is converted to ListIterator<? extends F> by the return type
        // without a check.
        return callBackingIterator(this);
    }

    @Override
    public boolean hasPrevious() {
        return callHasPrevious(this);
    }

    @Override
    @ParametricNullness
    public T previous() {
        // The call site yields Object because T is erased, so the (T) cast is unchecked and does
        // not test the value here.
        return (T) callPrevious(this);
    }

    @Override
    public int nextIndex() {
        return callNextIndex(this);
    }

    @Override
    public int previousIndex() {
        return callPreviousIndex(this);
    }

    @Override
    public void set(T object) {
        // Erasure of T lets object pass as the Object parameter that setSiteType expects.
        callSet(this, object);
    }

    @Override
    public void add(T object) {
        // Uses setSiteType like set, since both take (TransformedListIterator, Object) and return
        // void.
        callAdd(this, object);
    }

    /** Lazily links and caches the call sites and method handles used by this class. */
    private static final class Linkage {

        /**
         * One slot per linked item: 0 constructor site, 1 bootstrap handle, 2 constructor handle,
         * then site and handle pairs 3-4 backingIterator, 5-6 hasPrevious, 7-8 previous, 9-10
         * nextIndex, 11-12 previousIndex, 13-14 set, 15-16 add, then 17 init site and 18 init
         * bootstrap, which gives the length 19.
         */
        final static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(19);
        /**
         * Holds the linked object or, when linking failed, the error; get checks error first to
         * decide which applies.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object value, LinkageError error) {
            // compareAndSet stores only into an empty slot, so when two threads link the same slot
            // at once the first stored Linkage wins and both return it by reading the slot back; a
            // stored failure is never replaced by a later success.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // A cached failure is rethrown as the same error object on every later use instead of
            // retrying the lookup.
            if (error != null) throw error;
            return value;
        }

        /**
         * args must follow the bootstrap parameter order (Lookup, name, MethodType, then any extra
         * values), because index 2 is read as the expected site type.
         */
        static Object site(MethodHandle bootstrapHandle, Object... args) {
            try {
                Object made = bootstrapHandle.invokeWithArguments(args);
                // A result that is not a CallSite raises ClassCastException and a target type that
                // differs from the requested MethodType raises WrongMethodTypeException; the catch
                // below wraps both in BootstrapMethodError.
                if (!(made instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) made).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrapHandle, Object... args) {
            try {
                if (bootstrapHandle.type().parameterCount() < 2 || bootstrapHandle.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrapHandle.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a lookup failure to a LinkageError: a LinkageError cause is reused as is; otherwise
         * IllegalAccessException becomes IllegalAccessError, NoSuchMethodException becomes
         * NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and any other case
         * becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            // The new error's cause is the wrapped cause if there is one, else the exception
            // itself, so the trace of the failed lookup is kept.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Throws cause unchanged; at each caller T is inferred as RuntimeException, so checked
         * throwables from invokeExact escape without being declared or wrapped. It never returns,
         * and its return type only lets callers write throw Linkage.pass(...) so the compiler
         * treats that branch as ending.
         */
        static <T extends Throwable> RuntimeException pass(Throwable cause) throws T {
            throw (T) cause;
        }
    }

    /**
     * Links slot 0 on first call from the bootstrap handle, constructorType and the handle to the
     * private constructor body, with 0 as the last bootstrap argument; later calls read the cached
     * Linkage.
     */
    private static void invokeConstructor(TransformedListIterator self, ListIterator param0) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            MethodHandle target = callSite.getTarget();
            // invokeExact needs the call's static types to match constructorType exactly, which is
            // why self and param0 are declared with the raw types TransformedListIterator and
            // ListIterator.
            target.invokeExact(self, param0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // Finds the static bootstrap method of InvokeDynamicSupport by bootstrapType;
                // every method site shares it through slot 1.
                MethodHandle bootstrapHandle = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType());
                linkage = Linkage.keep(1, bootstrapHandle, null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // Lookup, name, MethodType, target handle and an int, matching the five arguments that
        // each method link passes to site.
        Class<?>[] ptypes = new Class[] {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, ptypes);
    }

    private static MethodType constructorType() {
        Class<?>[] ptypes = new Class[] {TransformedListIterator.class, ListIterator.class};
        return MethodType.methodType(void.class, ptypes);
    }

    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial with this class as special caller binds exactly this class's private
                // method with no virtual dispatch; the handle type gains the receiver in front,
                // (TransformedListIterator, ListIterator)void, which equals constructorType.
                MethodHandle handle = MethodHandles.lookup().findSpecial(TransformedListIterator.class, "$$robo$$android_media_internal_guava_common_collect_TransformedListIterator$__constructor__", constructorImplType(), TransformedListIterator.class);
                linkage = Linkage.keep(2, handle, null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorImplType() {
        Class<?>[] ptypes = new Class[] {ListIterator.class};
        return MethodType.methodType(void.class, ptypes);
    }

    /**
     * Same link-then-invoke pattern as invokeConstructor, using slots 3 and 4.
     */
    private static ListIterator callBackingIterator(TransformedListIterator self) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "backingIterator", backingIteratorSiteType(), backingIteratorHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            ListIterator result;
            CallSite callSite = (CallSite) linkage.get();
            MethodHandle target = callSite.getTarget();
            // The cast fixes the symbolic return type of invokeExact to ListIterator, matching
            // backingIteratorSiteType; without it the exact invocation would throw
            // WrongMethodTypeException.
            result = (ListIterator) target.invokeExact(self);
            return result;
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * The handle type of backingIteratorHandle with the receiver added: ()ListIterator becomes
     * (TransformedListIterator)ListIterator.
     */
    private static MethodType backingIteratorSiteType() {
        Class<?>[] ptypes = new Class[] {TransformedListIterator.class};
        return MethodType.methodType(ListIterator.class, ptypes);
    }

    private static MethodHandle backingIteratorHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                MethodHandle handle = MethodHandles.lookup().findSpecial(TransformedListIterator.class, "$$robo$$android_media_internal_guava_common_collect_TransformedListIterator$backingIterator", noArgsListIteratorType(), TransformedListIterator.class);
                linkage = Linkage.keep(4, handle, null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType noArgsListIteratorType() {
        Class<?>[] ptypes = new Class[0];
        return MethodType.methodType(ListIterator.class, ptypes);
    }

    /**
     * Uses slots 5 and 6; the boolean cast below must match hasPreviousSiteType for invokeExact.
     */
    private static boolean callHasPrevious(TransformedListIterator self) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "hasPrevious", hasPreviousSiteType(), hasPreviousHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            boolean result;
            CallSite callSite = (CallSite) linkage.get();
            MethodHandle target = callSite.getTarget();
            result = (boolean) target.invokeExact(self);
            return result;
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType hasPreviousSiteType() {
        Class<?>[] ptypes = new Class[] {TransformedListIterator.class};
        return MethodType.methodType(boolean.class, ptypes);
    }

    private static MethodHandle hasPreviousHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                MethodHandle handle = MethodHandles.lookup().findSpecial(TransformedListIterator.class, "$$robo$$android_media_internal_guava_common_collect_TransformedListIterator$hasPrevious", noArgsBooleanType(), TransformedListIterator.class);
                linkage = Linkage.keep(6, handle, null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(6, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType noArgsBooleanType() {
        Class<?>[] ptypes = new Class[0];
        return MethodType.methodType(boolean.class, ptypes);
    }

    /**
     * Uses slots 7 and 8; the site returns Object because the private implementation's T erases to
     * Object.
     */
    private static Object callPrevious(TransformedListIterator self) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "previous", objectSiteType(), previousHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(7, null, e);
            }
        }
        try {
            Object result;
            CallSite callSite = (CallSite) linkage.get();
            MethodHandle target = callSite.getTarget();
            result = (Object) target.invokeExact(self);
            return result;
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Also used by callInit, whose site takes the instance and returns its data as Object.
     */
    private static MethodType objectSiteType() {
        Class<?>[] ptypes = new Class[] {TransformedListIterator.class};
        return MethodType.methodType(Object.class, ptypes);
    }

    private static MethodHandle previousHandle() {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                MethodHandle handle = MethodHandles.lookup().findSpecial(TransformedListIterator.class, "$$robo$$android_media_internal_guava_common_collect_TransformedListIterator$previous", noArgsObjectType(), TransformedListIterator.class);
                linkage = Linkage.keep(8, handle, null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(8, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType noArgsObjectType() {
        Class<?>[] ptypes = new Class[0];
        return MethodType.methodType(Object.class, ptypes);
    }

    /**
     * Uses slots 9 and 10; the site type (TransformedListIterator)int is shared with
     * callPreviousIndex.
     */
    private static int callNextIndex(TransformedListIterator self) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "nextIndex", intSiteType(), nextIndexHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(9, null, e);
            }
        }
        try {
            int result;
            CallSite callSite = (CallSite) linkage.get();
            MethodHandle target = callSite.getTarget();
            result = (int) target.invokeExact(self);
            return result;
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType intSiteType() {
        Class<?>[] ptypes = new Class[] {TransformedListIterator.class};
        return MethodType.methodType(int.class, ptypes);
    }

    private static MethodHandle nextIndexHandle() {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                MethodHandle handle = MethodHandles.lookup().findSpecial(TransformedListIterator.class, "$$robo$$android_media_internal_guava_common_collect_TransformedListIterator$nextIndex", noArgsIntType(), TransformedListIterator.class);
                linkage = Linkage.keep(10, handle, null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(10, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(10, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType noArgsIntType() {
        Class<?>[] ptypes = new Class[0];
        return MethodType.methodType(int.class, ptypes);
    }

    /**
     * Uses slots 11 and 12, reusing intSiteType and noArgsIntType from nextIndex.
     */
    private static int callPreviousIndex(TransformedListIterator self) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "previousIndex", intSiteType(), previousIndexHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(11, null, e);
            }
        }
        try {
            int result;
            CallSite callSite = (CallSite) linkage.get();
            MethodHandle target = callSite.getTarget();
            result = (int) target.invokeExact(self);
            return result;
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle previousIndexHandle() {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                MethodHandle handle = MethodHandles.lookup().findSpecial(TransformedListIterator.class, "$$robo$$android_media_internal_guava_common_collect_TransformedListIterator$previousIndex", noArgsIntType(), TransformedListIterator.class);
                linkage = Linkage.keep(12, handle, null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(12, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(12, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Uses slots 13 and 14; param0 is declared Object so the exact call matches setSiteType.
     */
    private static void callSet(TransformedListIterator self, Object param0) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "set", setSiteType(), setHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(13, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            MethodHandle target = callSite.getTarget();
            target.invokeExact(self, param0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType setSiteType() {
        Class<?>[] ptypes = new Class[] {TransformedListIterator.class, Object.class};
        return MethodType.methodType(void.class, ptypes);
    }

    private static MethodHandle setHandle() {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                MethodHandle handle = MethodHandles.lookup().findSpecial(TransformedListIterator.class, "$$robo$$android_media_internal_guava_common_collect_TransformedListIterator$set", objectVoidType(), TransformedListIterator.class);
                linkage = Linkage.keep(14, handle, null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(14, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(14, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Erased form of the T parameter of the set and add implementations.
     */
    private static MethodType objectVoidType() {
        Class<?>[] ptypes = new Class[] {Object.class};
        return MethodType.methodType(void.class, ptypes);
    }

    /**
     * Uses slots 15 and 16; the site links to the add implementation but has the same type as
     * set's.
     */
    private static void callAdd(TransformedListIterator self, Object param0) {
        Linkage linkage = Linkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "add", setSiteType(), addHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(15, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            MethodHandle target = callSite.getTarget();
            target.invokeExact(self, param0);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle addHandle() {
        Linkage linkage = Linkage.cells.get(16);
        if (linkage == null) {
            try {
                MethodHandle handle = MethodHandles.lookup().findSpecial(TransformedListIterator.class, "$$robo$$android_media_internal_guava_common_collect_TransformedListIterator$add", objectVoidType(), TransformedListIterator.class);
                linkage = Linkage.keep(16, handle, null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(16, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(16, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Links slot 17 with a different bootstrap, bootstrapInit from slot 18, and only three
     * arguments (lookup, the name initializing and objectSiteType), so site checks the target
     * against (TransformedListIterator)Object.
     */
    private static Object callInit(TransformedListIterator self) {
        Linkage linkage = Linkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(17, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", objectSiteType()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(17, null, e);
            }
        }
        try {
            Object result;
            CallSite callSite = (CallSite) linkage.get();
            MethodHandle target = callSite.getTarget();
            // Returns what the init target produces for this instance; $$robo$init stores it in
            // __robo_data__.
            result = (Object) target.invokeExact(self);
            return result;
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle initHandle() {
        Linkage linkage = Linkage.cells.get(18);
        if (linkage == null) {
            try {
                MethodHandle initHandle = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType());
                linkage = Linkage.keep(18, initHandle, null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(18, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(18, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Three parameters, unlike bootstrapType, because the init site passes no target handle or
     * int.
     */
    private static MethodType initBootstrapType() {
        Class<?>[] ptypes = new Class[] {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, ptypes);
    }
}
