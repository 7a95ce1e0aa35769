/*
 * Wraps a backing iterator of map entries so that each element it yields is a new Multiset.Entry,
 * a Multimaps$Keys$1$1 built from the current entry and this iterator. The two-argument
 * constructor and transform do not run their bodies directly. Each goes through a java.lang.invoke
 * CallSite obtained from Robolectric's InvokeDynamicSupport, and that site targets a private
 * $$robo$$ method located with findSpecial. The nested Linkage class caches every bootstrap
 * handle, target handle and call site in a fixed slot the first time it is needed. It caches a
 * link failure the same way, so the failure is rethrown on each later use. Both constructors call
 * $$robo$init, and the two-argument one does so before the constructor call site, so __robo_data__
 * is set before any linked code runs.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Iterator;
import java.util.Map;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Multimaps$Keys$1 extends TransformedIterator implements ShadowedObject {
    /**
     * Filled by $$robo$init from the initializing call site and not replaced once non-null;
     * transient, so Java serialization skips it.
     */
    public transient Object __robo_data__;
    /**
     * Assigned directly by the two-argument constructor; the no-argument constructor leaves it
     * null.
     */
    Multimaps.Keys keys;

    /**
     * Target of the constructor call site; its body is empty, so all field setup happens in the
     * constructor itself before the site is invoked.
     */
    private void $$robo$$android_media_internal_guava_common_collect_Multimaps_Keys_1$__constructor__(Multimaps.Keys keys, Iterator backingIterator) {
    }

    /**
     * Target of the transform call site: pairs one backing entry with this iterator in a new
     * Multimaps$Keys$1$1, one new object per call.
     */
    private final Multiset.Entry $$robo$$android_media_internal_guava_common_collect_Multimaps_Keys_1$transform(Map.Entry backingEntry) {
        return new Multimaps$Keys$1$1(this, backingEntry);
    }

    // Bridges the raw TransformedIterator contract to the typed transform.
    @Override
    Object transform(Object o) {
        // The cast throws ClassCastException if the backing iterator yields anything but a
        // Map.Entry; the typed overload then runs through the transform call site.
        return transform((Map.Entry) o);
    }

    /**
     * Calls the $$robo$$ constructor body directly, without going through any call site.
     */
    private void __constructor__(Multimaps.Keys keys, Iterator backingIterator) {
        $$robo$$android_media_internal_guava_common_collect_Multimaps_Keys_1$__constructor__(keys, backingIterator);
    }

    /**
     * Order: the superclass stores the backing iterator, keys is assigned, $$robo$init fills
     * __robo_data__, and only then is the constructor call site invoked with the same two
     * arguments.
     */
    Multimaps$Keys$1(Multimaps.Keys keys, Iterator backingIterator) {
        super(backingIterator);
        this.keys = keys;
        $$robo$init();
        invokeConstructor(this, keys, backingIterator);
    }

    /**
     * Every call goes through invokeTransform; a link failure surfaces here as a LinkageError
     * subclass, while exceptions thrown by the target come through unwrapped.
     */
    Multiset.Entry transform(Map.Entry backingEntry) {
        return invokeTransform(this, backingEntry);
    }

    /**
     * Runs only $$robo$init; keys stays null and the constructor call site is not used.
     */
    public Multimaps$Keys$1() {
        $$robo$init();
    }

    /**
     * The null check means the initializing call site is asked only until it has returned a
     * non-null value for this object; a null result lets a later call try again.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    /**
     * Returns null until $$robo$init has stored a value.
     */
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Slot 0 holds the constructor CallSite, built on first use by site() from the bootstrap
     * handle (slot 1) and the private constructor handle (slot 2); if another thread stores first,
     * keep() hands back that thread's entry.
     */
    private static void invokeConstructor(Multimaps$Keys$1 localReceiver, Multimaps.Keys keys, Iterator backingIterator) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            }
            catch (LinkageError error) {
                // Any LinkageError is stored, so every later construction rethrows it without
                // relinking: a BootstrapMethodError from site(), or an error already cached by
                // bootstrapHandle() or constructorHandle(). Other Errors are not caught and leave
                // the slot empty for a retry.
                linked = Linkage.keep(0, null, error);
            }
        }
        // get() rethrows a cached error; invokeExact needs the call's static type to be exactly
        // (Multimaps$Keys$1, Multimaps.Keys, Iterator)void, the same type constructorType()
        // describes.
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(localReceiver, keys, backingIterator);
        }
        catch (Throwable throwable) {
            // pass throws the target's throwable unchanged, checked or not; the throw keyword only
            // marks the statement as ending the method.
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Slot 1 caches the static InvokeDynamicSupport.bootstrap handle shared by the constructor and
     * transform sites; a lookup exception is turned into a LinkageError by failure() and cached as
     * well.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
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
        return MethodType.methodType(java.lang.invoke.CallSite.class, new Class[] { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class });
    }

    /**
     * The receiver leads here because findSpecial on constructorImplType (Multimaps.Keys,
     * Iterator)void yields (Multimaps$Keys$1, Multimaps.Keys, Iterator)void; site() requires the
     * target type to equal this.
     */
    private static MethodType constructorType() {
        return MethodType.methodType(void.class, new Class[] { Multimaps$Keys$1.class, Multimaps.Keys.class, Iterator.class });
    }

    /**
     * Slot 2: findSpecial with this class as special caller gives a handle bound to the private
     * $$robo$$ constructor body.
     */
    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(Multimaps$Keys$1.class, "$$robo$$android_media_internal_guava_common_collect_Multimaps_Keys_1$__constructor__", constructorImplType(), Multimaps$Keys$1.class), null);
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

    private static MethodType constructorImplType() {
        return MethodType.methodType(void.class, new Class[] { Multimaps.Keys.class, Iterator.class });
    }

    /**
     * Same scheme as invokeConstructor using slots 3 and 4; the cast to Multiset.Entry makes the
     * invokeExact call type (Multimaps$Keys$1, Map.Entry)Multiset.Entry, matching
     * transformSiteType().
     */
    private static Multiset.Entry invokeTransform(Multimaps$Keys$1 localReceiver, Map.Entry backingEntry) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "transform", transformSiteType(), transformHandle(), 0), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (Multiset.Entry) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(localReceiver, backingEntry);
        }
        catch (Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType transformSiteType() {
        return MethodType.methodType(Multiset.Entry.class, new Class[] { Multimaps$Keys$1.class, Map.Entry.class });
    }

    private static MethodHandle transformHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(Multimaps$Keys$1.class, "$$robo$$android_media_internal_guava_common_collect_Multimaps_Keys_1$transform", transformImplType(), Multimaps$Keys$1.class), null);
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

    private static MethodType transformImplType() {
        return MethodType.methodType(Multiset.Entry.class, new Class[] { Map.Entry.class });
    }

    /**
     * Slots 5 and 6: the initializing site comes from InvokeDynamicSupport.bootstrapInit, which
     * takes only lookup, name and type, so no target handle is passed to site().
     */
    private static Object invokeInitializing(Multimaps$Keys$1 localReceiver) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Object) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(localReceiver);
        }
        catch (Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodHandle initHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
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

    private static MethodType bootstrapInitType() {
        return MethodType.methodType(java.lang.invoke.CallSite.class, new Class[] { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class });
    }

    private static MethodType initializingSiteType() {
        return MethodType.methodType(Object.class, new Class[] { Multimaps$Keys$1.class });
    }

    /**
     * Each slot of cells holds one Linkage carrying either a linked value or the LinkageError
     * linking produced; every caller in this class sets exactly one of the two.
     */
    private static final class Linkage {
        /**
         * Seven slots, indices 0 to 6, one per cached item used above.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(7);

        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int slot, Object value, LinkageError error) {
            // compareAndSet keeps only the first entry stored in a slot, so racing threads all end
            // up sharing the same value or the same error.
            cells.compareAndSet(slot, null, new Linkage(value, error));
            return cells.get(slot);
        }

        /**
         * A cached failure is thrown again on each call, so a member that failed to link keeps
         * failing the same way.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args are laid out as (lookup, name, type, ...), so args[2] is the requested MethodType;
         * only a CallSite whose target has exactly that type is accepted.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                var created = bootstrap.invokeWithArguments(args);
                if (!(created instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                if (!(((java.lang.invoke.CallSite)created).getTarget().type().equals(args[2]))) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return created;
            }
            catch (Error error) {
                // Errors, including LinkageError subclasses, pass through as they are. The
                // ClassCastException, the WrongMethodTypeException and any other exception from
                // the bootstrap become a BootstrapMethodError, which callers cache.
                throw error;
            }
            catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException become IllegalAccessError,
         * NoSuchMethodError and NoSuchFieldError, and any other kind becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            if (failure.getCause() instanceof LinkageError error) {
                return error;
            }
            LinkageError error = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) {
                error = new IllegalAccessError(failure.getMessage());
            }
            if (failure instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(failure.getMessage());
            }
            if (failure instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(failure.getMessage());
            }
            // The new error's cause is the exception's own cause if it has one, else the exception
            // itself; a NoSuchMethodException with no cause becomes a NoSuchMethodError caused by
            // that exception.
            error.initCause(failure.getCause() == null ? failure : failure.getCause());
            return error;
        }

        /**
         * T is bound to RuntimeException at each call, and the unchecked cast is erased, so any
         * Throwable, checked or not, is thrown unchanged; the declared return type lets callers
         * write throw.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
