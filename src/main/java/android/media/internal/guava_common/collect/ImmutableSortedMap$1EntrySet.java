/*
 * An entry-set view of an ImmutableSortedMap whose constructor, iterator, createAsList and map
 * methods each dispatch through a call site built by Robolectric's InvokeDynamicSupport.bootstrap,
 * which receives a handle to the matching private $$robo$$ method holding the real body. Call
 * sites and handles are linked on first use and cached by fixed index in Linkage.cells, so later
 * calls reuse them; a linking error is cached too and rethrown on every later use. The real
 * iterator walks asList(), whose elements come from the list built by createAsList, and map()
 * returns the stored sortedMap.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ImmutableSortedMap$1EntrySet extends ImmutableMapEntrySet implements ShadowedObject {
    /**
     * Holds the object returned by the "initializing" call site; stays null until $$robo$init
     * runs, and $$robo$getData returns it as is.
     */
    public transient Object __robo_data__;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null, so
     * map() then returns null.
     */
    ImmutableSortedMap sortedMap;

    /**
     * Empty because the real constructor stores sortedMap itself before the linked constructor
     * call, leaving nothing for this body to do.
     */
    private void $$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet$__constructor__(ImmutableSortedMap map) {
    }

    /**
     * Iteration order is the order of the list produced by createAsList, reached through asList().
     */
    private final UnmodifiableIterator $$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet$iterator() {
        return asList().iterator();
    }

    private final ImmutableList $$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet$createAsList() {
        return new ImmutableSortedMap$1EntrySet$1(this);
    }

    private final ImmutableMap $$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet$map() {
        return sortedMap;
    }

    /**
     * Calls the $$robo$$ constructor body directly, without going through a call site.
     */
    private void __constructor__(ImmutableSortedMap map) {
        $$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet$__constructor__(map);
    }

    /**
     * sortedMap is assigned before $$robo$init and before the linked constructor call, so both run
     * with the map already in place.
     */
    ImmutableSortedMap$1EntrySet(ImmutableSortedMap map) {
        super();
        sortedMap = map;
        $$robo$init();
        linkConstructor(this, map);
    }

    @Override
    public UnmodifiableIterator iterator() {
        return linkIterator(this);
    }

    @Override
    ImmutableList createAsList() {
        return linkCreateAsList(this);
    }

    @Override
    ImmutableMap map() {
        return linkMap(this);
    }

    /**
     * Only sets up __robo_data__; sortedMap stays null.
     */
    public ImmutableSortedMap$1EntrySet() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check keeps the first data object if this method is called more than once.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = linkInit(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Uses cell 0: on first call it asks the bootstrap for a "__constructor__" site typed (entry
     * set, ImmutableSortedMap)void, passing the impl handle and 0. invokeExact then needs the
     * argument and return types to match that site type exactly, which the declared parameter
     * types and void result do.
     */
    private static void linkConstructor(ImmutableSortedMap$1EntrySet self, ImmutableSortedMap map) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorImplHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(self, map);
        } catch (Throwable throwable) {
            // Rethrows anything from the target unchanged, checked exceptions included, without
            // wrapping.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 1 caches the handle to the static InvokeDynamicSupport.bootstrap; a reflective failure
     * is turned into a LinkageError by failure() and cached, so every later lookup throws that
     * same error.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(1, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * Matches the five arguments that site() passes: lookup, name, site type, impl handle and the
     * int 0.
     */
    private static MethodType bootstrapType() {
        return (MethodType)MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
    }

    private static MethodType constructorSiteType() {
        return (MethodType)MethodType.methodType(Void.TYPE, new Class[]{ImmutableSortedMap$1EntrySet.class, ImmutableSortedMap.class});
    }

    /**
     * Cell 2. findSpecial with this class as the special caller binds straight to the private
     * method and adds the receiver as the first parameter, so the handle's type becomes (entry
     * set, ImmutableSortedMap)void, equal to constructorSiteType.
     */
    private static MethodHandle constructorImplHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(ImmutableSortedMap$1EntrySet.class, "$$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet$__constructor__", constructorImplType(), ImmutableSortedMap$1EntrySet.class), null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(2, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * Leaves out the receiver, since findSpecial prepends it.
     */
    private static MethodType constructorImplType() {
        return (MethodType)MethodType.methodType(Void.TYPE, new Class[]{ImmutableSortedMap.class});
    }

    /**
     * Cells 3 and 4 hold the iterator site and its impl handle; cells pair up the same way for
     * createAsList (5, 6), map (7, 8) and init (9, with bootstrapInit in 10).
     */
    private static UnmodifiableIterator linkIterator(ImmutableSortedMap$1EntrySet self) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "iterator", iteratorSiteType(), iteratorImplHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // The cast fixes the call's return type to UnmodifiableIterator, which invokeExact
            // requires to equal the site type's return.
            return (UnmodifiableIterator)((CallSite)linked.get()).getTarget().invokeExact(self);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType iteratorSiteType() {
        return (MethodType)MethodType.methodType(UnmodifiableIterator.class, new Class[]{ImmutableSortedMap$1EntrySet.class});
    }

    private static MethodHandle iteratorImplHandle() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(ImmutableSortedMap$1EntrySet.class, "$$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet$iterator", iteratorImplType(), ImmutableSortedMap$1EntrySet.class), null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(4, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType iteratorImplType() {
        // Empty parameter list because findSpecial prepends the receiver, giving (entry
        // set)UnmodifiableIterator, the same as iteratorSiteType.
        return (MethodType)MethodType.methodType(UnmodifiableIterator.class, new Class[0]);
    }

    private static ImmutableList linkCreateAsList(ImmutableSortedMap$1EntrySet self) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "createAsList", createAsListSiteType(), createAsListImplHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            // The ImmutableList cast makes the invokeExact call type (entry set)ImmutableList,
            // exactly createAsListSiteType.
            return (ImmutableList)((CallSite)linked.get()).getTarget().invokeExact(self);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType createAsListSiteType() {
        return (MethodType)MethodType.methodType(ImmutableList.class, new Class[]{ImmutableSortedMap$1EntrySet.class});
    }

    private static MethodHandle createAsListImplHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(ImmutableSortedMap$1EntrySet.class, "$$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet$createAsList", createAsListImplType(), ImmutableSortedMap$1EntrySet.class), null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(6, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType createAsListImplType() {
        return (MethodType)MethodType.methodType(ImmutableList.class, new Class[0]);
    }

    private static ImmutableMap linkMap(ImmutableSortedMap$1EntrySet self) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "map", mapSiteType(), mapImplHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            // The ImmutableMap cast makes the invokeExact call type match mapSiteType, (entry
            // set)ImmutableMap.
            return (ImmutableMap)((CallSite)linked.get()).getTarget().invokeExact(self);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType mapSiteType() {
        return (MethodType)MethodType.methodType(ImmutableMap.class, new Class[]{ImmutableSortedMap$1EntrySet.class});
    }

    private static MethodHandle mapImplHandle() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, MethodHandles.lookup().findSpecial(ImmutableSortedMap$1EntrySet.class, "$$robo$$android_media_internal_guava_common_collect_ImmutableSortedMap_1EntrySet$map", mapImplType(), ImmutableSortedMap$1EntrySet.class), null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(8, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType mapImplType() {
        return (MethodType)MethodType.methodType(ImmutableMap.class, new Class[0]);
    }

    /**
     * Unlike the other sites, "initializing" is bootstrapped with only lookup, name and type,
     * through bootstrapInit, and no impl handle.
     */
    private static Object linkInit(ImmutableSortedMap$1EntrySet self) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(self);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(10, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * Three parameters, matching the three arguments linkInit passes to site().
     */
    private static MethodType bootstrapInitType() {
        return (MethodType)MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType initSiteType() {
        return (MethodType)MethodType.methodType(Object.class, new Class[]{ImmutableSortedMap$1EntrySet.class});
    }

    // Caches each lazily linked call site or method handle, or the error raised while linking it.
    private static final class Linkage {
        /**
         * One slot per call site or handle, shared by all instances; an empty slot means not yet
         * linked.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs only into an empty slot, so when two threads link the same index
         * at once both get back the Linkage that won, and the loser's result is dropped.
         */
        static Linkage keep(int n, Object object, LinkageError linkageError) {
            cells.compareAndSet(n, null, new Linkage(object, linkageError));
            return cells.get(n);
        }

        /**
         * Returns the linked object, or throws the cached error; the same error instance is thrown
         * on every call.
         */
        Object get() {
            if (this.error == null) {
                return this.value;
            }
            throw this.error;
        }

        /**
         * Runs the bootstrap with the given arguments, where index 2 is always the requested site
         * type; for iterator the array is {lookup, "iterator", (entry set)UnmodifiableIterator,
         * impl handle, 0}. A result that is not a CallSite, or whose target type differs, is
         * rejected; Errors pass through and any other throwable is wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle methodHandle, Object ... objectArray) {
            try {
                Object invoked = methodHandle.invokeWithArguments(objectArray);
                if (!(invoked instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)invoked).getTarget().type().equals(objectArray[2])) {
                    throw new WrongMethodTypeException();
                }
                return invoked;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is a Lookup, then passes
         * its result through an identity handle for the class at index 2, which converts or
         * rejects it to that type.
         */
        static Object constant(MethodHandle methodHandle, Object ... objectArray) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)objectArray[2]).invoke(methodHandle.invokeWithArguments(objectArray));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * A LinkageError cause is returned directly. Otherwise IllegalAccessException maps to
         * IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
         * NoSuchFieldError, and any other type to IncompatibleClassChangeError, each carrying the
         * exception's message.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            LinkageError linkageError = reflectiveOperationException.getCause() instanceof LinkageError ? (LinkageError)reflectiveOperationException.getCause() : new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return linkageError;
            }
            if (reflectiveOperationException instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The new error's cause is the exception's own cause, or the exception itself when it
            // has none.
            linkageError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }

        /**
         * T is inferred as RuntimeException at each call, so the compiler demands no throws
         * clause, while the erased cast lets any throwable out unchanged; the return type lets
         * callers write throw so that path ends.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }

        static {
            // Eleven slots, indices 0 through 10, one for each index used above.
            cells = new AtomicReferenceArray<Linkage>(11);
        }
    }
}
