/*
 * Supplies the iterator variant of AbstractMapBasedMultimap.Itr whose output step turns each
 * key/value pair into a map entry holding both. Both that step and the constructor body run
 * through call sites linked on first use. The per-class Linkage.cells array caches the bootstrap
 * handles, the special handles to the private $$robo$$ bodies, and the resulting CallSites, one
 * slot each. A constructor call first runs super(owner), then stores owner, then fills
 * __robo_data__ through the "initializing" site, and only then invokes the constructor site.
 * Linking errors are cached and rethrown on every later attempt.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class AbstractMapBasedMultimap$2 extends AbstractMapBasedMultimap.Itr implements ShadowedObject {
    /**
     * Set once from the "initializing" site by $$robo$init and returned by $$robo$getData; null
     * until then.
     */
    public transient Object __robo_data__;
    /**
     * Holds the same multimap handed to super; it is assigned before any call site sees this
     * instance.
     */
    AbstractMapBasedMultimap owner;

    /**
     * Empty real constructor body, reachable only through the "__constructor__" call site.
     */
    private void $$robo$$android_media_internal_guava_common_collect_AbstractMapBasedMultimap_2$__constructor__(AbstractMapBasedMultimap owner) {
    }

    /**
     * Real output body: it pairs key and value into one entry, so key "a" with value 1 yields an
     * entry a=1 rather than the bare value.
     */
    private final Map.Entry $$robo$$android_media_internal_guava_common_collect_AbstractMapBasedMultimap_2$output(@ParametricNullness Object key, @ParametricNullness Object value) {
        return Maps.immutableEntry(key, value);
    }

    /**
     * Calls the constructor body directly, skipping the linked call site.
     */
    private final void __constructor__(AbstractMapBasedMultimap owner) {
        $$robo$$android_media_internal_guava_common_collect_AbstractMapBasedMultimap_2$__constructor__(owner);
    }

    AbstractMapBasedMultimap$2(AbstractMapBasedMultimap owner) {
        super(owner);
        this.owner = owner;
        // Instance data is initialized before callConstructor, so it is present when the
        // constructor site runs.
        $$robo$init();
        callConstructor(this, owner);
    }

    /**
     * Routes through callOutput, so the target chosen by the linked site is what runs, not the
     * private body directly.
     */
    @Override
    Map.Entry output(Object key, Object value) {
        return callOutput(this, key, value);
    }

    /**
     * Only initializes __robo_data__; owner stays null and no constructor site is invoked.
     */
    public AbstractMapBasedMultimap$2() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // After the first assignment this check skips initSite, so each instance keeps a single
        // data object.
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Slot 0 caches the "__constructor__" site typed (instance, owner) -> void. Throwables from
     * the target are rethrown unchecked through pass without wrapping.
     */
    private static void callConstructor(final AbstractMapBasedMultimap$2 instance, final AbstractMapBasedMultimap owner) {
        Linkage link = Linkage.cells.get(0);
        if (link == null) {
            try {
                // The final 0 is the int argument that bootstrapType expects after the target
                // handle.
                link = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (final LinkageError error) {
                // A bootstrap LinkageError is stored in the slot, so later calls fail with it at
                // once and do not relink.
                link = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite)link.get()).getTarget().invokeExact(instance, owner);
        } catch (final Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the static bootstrap handle shared by the constructor and output sites.
        Linkage link = Linkage.cells.get(1);
        if (link == null) {
            try {
                link = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (final ReflectiveOperationException reflectiveOperationException) {
                // failure converts the reflection exception into a LinkageError so it can be
                // stored in the slot.
                link = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            } catch (final LinkageError error) {
                link = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle)link.get();
    }

    private static MethodType bootstrapType() {
        // Lookup, name, type, handle, int: the order of the arguments the site calls pass.
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class);
    }

    private static MethodType constructorType() {
        // findSpecial prepends the receiver to constructorHandleType, giving exactly this type.
        return MethodType.methodType(void.class, AbstractMapBasedMultimap$2.class, AbstractMapBasedMultimap.class);
    }

    private static MethodHandle constructorHandle() {
        // Slot 2 caches a special handle to the private constructor body, resolved once with this
        // class as caller.
        Linkage link = Linkage.cells.get(2);
        if (link == null) {
            try {
                link = Linkage.keep(2, MethodHandles.lookup().findSpecial(AbstractMapBasedMultimap$2.class, "$$robo$$android_media_internal_guava_common_collect_AbstractMapBasedMultimap_2$__constructor__", constructorHandleType(), AbstractMapBasedMultimap$2.class), null);
            } catch (final ReflectiveOperationException reflectiveOperationException) {
                link = Linkage.keep(2, null, Linkage.failure(reflectiveOperationException));
            } catch (final LinkageError error) {
                link = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle)link.get();
    }

    private static MethodType constructorHandleType() {
        return MethodType.methodType(void.class, AbstractMapBasedMultimap.class);
    }

    private static Map.Entry callOutput(final AbstractMapBasedMultimap$2 instance, final Object key, final Object value) {
        // Slot 3 caches the "output" site typed (instance, key, value) -> Map.Entry; the cast to
        // Map.Entry must match that return type for invokeExact to succeed.
        Linkage link = Linkage.cells.get(3);
        if (link == null) {
            try {
                link = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "output", outputSiteType(), outputHandle(), 0), null);
            } catch (final LinkageError error) {
                link = Linkage.keep(3, null, error);
            }
        }
        try {
            return (Map.Entry)((CallSite)link.get()).getTarget().invokeExact(instance, key, value);
        } catch (final Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType outputSiteType() {
        // It must equal the type of the handle from outputHandle, receiver included, or
        // Linkage.site throws WrongMethodTypeException.
        return MethodType.methodType(Map.Entry.class, AbstractMapBasedMultimap$2.class, Object.class, Object.class);
    }

    private static MethodHandle outputHandle() {
        // Slot 4 caches the special handle to the private output body.
        Linkage link = Linkage.cells.get(4);
        if (link == null) {
            try {
                link = Linkage.keep(4, MethodHandles.lookup().findSpecial(AbstractMapBasedMultimap$2.class, "$$robo$$android_media_internal_guava_common_collect_AbstractMapBasedMultimap_2$output", outputType(), AbstractMapBasedMultimap$2.class), null);
            } catch (final ReflectiveOperationException reflectiveOperationException) {
                link = Linkage.keep(4, null, Linkage.failure(reflectiveOperationException));
            } catch (final LinkageError error) {
                link = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle)link.get();
    }

    private static MethodType outputType() {
        return MethodType.methodType(Map.Entry.class, Object.class, Object.class);
    }

    /**
     * Slot 5 links through bootstrapInit with lookup, name and type only; the target maps the
     * instance to its data object.
     */
    private static Object initSite(final AbstractMapBasedMultimap$2 instance) {
        Linkage link = Linkage.cells.get(5);
        if (link == null) {
            try {
                link = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
            } catch (final LinkageError error) {
                link = Linkage.keep(5, null, error);
            }
        }
        try {
            return ((CallSite)link.get()).getTarget().invokeExact(instance);
        } catch (final Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        // Slot 6 holds the bootstrapInit handle, resolved once.
        Linkage link = Linkage.cells.get(6);
        if (link == null) {
            try {
                link = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (final ReflectiveOperationException reflectiveOperationException) {
                link = Linkage.keep(6, null, Linkage.failure(reflectiveOperationException));
            } catch (final LinkageError error) {
                link = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle)link.get();
    }

    private static MethodType initBootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
    }

    private static MethodType initSiteType() {
        return MethodType.methodType(Object.class, AbstractMapBasedMultimap$2.class);
    }

    /**
     * Single-assignment cache cell: either a resolved value or the error raised while resolving
     * it, never replaced once stored.
     */
    private static final class Linkage
    {
        /**
         * Static array of seven slots, indexes 0 to 6; every instance of this class reads the same
         * cached links.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(final int index, final Object link, final LinkageError error) {
            // Only an empty slot is filled; if another thread stored first, its result is returned
            // and this one is discarded.
            Linkage.cells.compareAndSet(index, null, new Linkage(link, error));
            return Linkage.cells.get(index);
        }

        Object get() {
            // Rethrows the stored error on every call rather than returning null.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args[2] carries the expected site type; a non-CallSite result or a target of another
         * type is rejected. Errors propagate as is, and other throwables are wrapped in
         * BootstrapMethodError.
         */
        static Object site(final MethodHandle bootstrapHandle, final Object... args) {
            try {
                final Object site = bootstrapHandle.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            }
            catch (final Error error) {
                throw error;
            }
            catch (final Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Rejects a bootstrap whose first parameter is not a Lookup or that has fewer than two
         * parameters, then casts its result to the class in args[2] through an identity handle.
         */
        static Object constant(final MethodHandle bootstrapHandle, final Object... args) {
            try {
                if (bootstrapHandle.type().parameterCount() < 2 || bootstrapHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)args[2]).invoke(bootstrapHandle.invokeWithArguments(args));
            }
            catch (final Error error) {
                throw error;
            }
            catch (final Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned unchanged; otherwise the error subtype follows the
         * exception kind, e.g. IllegalAccessException to IllegalAccessError, defaulting to
         * IncompatibleClassChangeError, with the original cause or exception attached.
         */
        static LinkageError failure(final ReflectiveOperationException roe) {
            if (roe.getCause() instanceof LinkageError) {
                return (LinkageError)roe.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(roe.getMessage());
            if (roe instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(roe.getMessage());
            }
            if (roe instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(roe.getMessage());
            }
            if (roe instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(roe.getMessage());
            }
            linkageError.initCause((roe.getCause() == null) ? roe : roe.getCause());
            return linkageError;
        }

        /**
         * The generic cast lets checked throwables escape without a throws clause; pass always
         * throws, and its return type exists only so callers can write throw.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable throwable) throws T {
            throw (T)throwable;
        }

        static {
            cells = new AtomicReferenceArray<Linkage>(7);
        }
    }
}
