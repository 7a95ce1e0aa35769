/*
 * Supplies the iterator variant of AbstractMapBasedMultimap.Itr that turns each key/value pair
 * into just its value, but both its constructor body and its output step run through call sites
 * linked at run time rather than being called directly. Each routed call reads one slot of the
 * shared Linkage.cells array. The first caller bootstraps a CallSite through InvokeDynamicSupport,
 * pointing at the private $$robo$$ method that holds the real body, and later callers reuse it.
 * Construction runs in this order: super(owner), store owner, fill __robo_data__ through the
 * "initializing" site, then invoke the constructor site. A linking failure is stored in its slot
 * and rethrown on every later use.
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

public class AbstractMapBasedMultimap$1 extends AbstractMapBasedMultimap.Itr implements ShadowedObject {
    /**
     * Holds the object returned by the "initializing" call site; it stays null until $$robo$init
     * runs, and $$robo$getData hands it out.
     */
    public transient Object __robo_data__;
    /**
     * The same multimap passed to super, assigned before either call site is invoked.
     */
    AbstractMapBasedMultimap owner;

    /**
     * Real constructor body, reached only through the site built in callConstructor; it is empty,
     * so routed construction adds no state beyond super and the owner field.
     */
    private void $$robo$$android_media_internal_guava_common_collect_AbstractMapBasedMultimap_1$__constructor__(AbstractMapBasedMultimap owner) {
    }

    @ParametricNullness
    private final Object $$robo$$android_media_internal_guava_common_collect_AbstractMapBasedMultimap_1$output(@ParametricNullness Object key, @ParametricNullness Object value) {
        return value;
    }

    /**
     * Runs the constructor body directly, without going through the call-site routing.
     */
    private final void __constructor__(AbstractMapBasedMultimap owner) {
        $$robo$$android_media_internal_guava_common_collect_AbstractMapBasedMultimap_1$__constructor__(owner);
    }

    /**
     * $$robo$init runs before callConstructor, so __robo_data__ is already set when the
     * constructor site is invoked with this instance.
     */
    AbstractMapBasedMultimap$1(AbstractMapBasedMultimap owner) {
        super(owner);
        this.owner = owner;
        $$robo$init();
        callConstructor(this, owner);
    }

    /**
     * Every call goes through callOutput, so the linked call site, not this method, decides which
     * target runs.
     */
    @Override
    @ParametricNullness
    Object output(Object key, Object value) {
        return callOutput(this, key, value);
    }

    /**
     * This path only fills __robo_data__; it sets no owner and invokes no constructor site.
     */
    public AbstractMapBasedMultimap$1() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // The null check keeps the first data object; once it is set, initSite is not called again
        // for this instance.
        if (__robo_data__ == null) {
            __robo_data__ = initSite(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Slot 0 caches a site named "__constructor__" typed (instance, owner) -> void; Linkage.site
     * rejects it unless its target type equals constructorType. Any throwable from the target
     * leaves through pass unwrapped, checked exceptions included.
     */
    private static void callConstructor(final AbstractMapBasedMultimap$1 instance, final AbstractMapBasedMultimap owner) {
        Linkage link = Linkage.cells.get(0);
        if (link == null) {
            try {
                // The trailing 0 fills the int parameter that bootstrapType declares last.
                link = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (final LinkageError error) {
                // A LinkageError from bootstrapping is cached, so later calls rethrow it from
                // link.get() instead of retrying the link.
                link = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite)link.get()).getTarget().invokeExact(instance, owner);
        } catch (final Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Slot 1 resolves the static bootstrap method once; the constructor and output sites share it.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage link = Linkage.cells.get(1);
        if (link == null) {
            try {
                link = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (final ReflectiveOperationException reflectiveOperationException) {
                // Reflection failures become the matching LinkageError so they can be cached like
                // any other linkage error.
                link = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            } catch (final LinkageError error) {
                link = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle)link.get();
    }

    private static MethodType bootstrapType() {
        // Parameter order is lookup, name, site type, target handle, int, which is the order of
        // the arguments the site calls in this class pass.
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class);
    }

    private static MethodType constructorType() {
        return MethodType.methodType(void.class, AbstractMapBasedMultimap$1.class, AbstractMapBasedMultimap.class);
    }

    /**
     * Slot 2: findSpecial with this class as caller binds the private body without virtual
     * dispatch, taking the receiver as its first argument.
     */
    private static MethodHandle constructorHandle() {
        Linkage link = Linkage.cells.get(2);
        if (link == null) {
            try {
                link = Linkage.keep(2, MethodHandles.lookup().findSpecial(AbstractMapBasedMultimap$1.class, "$$robo$$android_media_internal_guava_common_collect_AbstractMapBasedMultimap_1$__constructor__", constructorHandleType(), AbstractMapBasedMultimap$1.class), null);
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

    /**
     * Slot 3 follows the callConstructor pattern for "output", typed (instance, key, value) ->
     * Object; the cast matches the site type so invokeExact accepts the call.
     */
    private static Object callOutput(final AbstractMapBasedMultimap$1 instance, final Object key, final Object value) {
        Linkage link = Linkage.cells.get(3);
        if (link == null) {
            try {
                link = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "output", outputSiteType(), outputHandle(), 0), null);
            } catch (final LinkageError error) {
                link = Linkage.keep(3, null, error);
            }
        }
        try {
            return (Object)((CallSite)link.get()).getTarget().invokeExact(instance, key, value);
        } catch (final Throwable throwable) {
            throw Linkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType outputSiteType() {
        return MethodType.methodType(Object.class, AbstractMapBasedMultimap$1.class, Object.class, Object.class);
    }

    private static MethodHandle outputHandle() {
        // Slot 4 caches the special handle to the private output body.
        Linkage link = Linkage.cells.get(4);
        if (link == null) {
            try {
                link = Linkage.keep(4, MethodHandles.lookup().findSpecial(AbstractMapBasedMultimap$1.class, "$$robo$$android_media_internal_guava_common_collect_AbstractMapBasedMultimap_1$output", outputType(), AbstractMapBasedMultimap$1.class), null);
            } catch (final ReflectiveOperationException reflectiveOperationException) {
                link = Linkage.keep(4, null, Linkage.failure(reflectiveOperationException));
            } catch (final LinkageError error) {
                link = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle)link.get();
    }

    private static MethodType outputType() {
        return MethodType.methodType(Object.class, Object.class, Object.class);
    }

    /**
     * Slot 5 uses bootstrapInit, which takes only lookup, name and type; its target maps the
     * instance to the object stored in __robo_data__.
     */
    private static Object initSite(final AbstractMapBasedMultimap$1 instance) {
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
        // Slot 6 caches the bootstrapInit handle used by initSite.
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
        return MethodType.methodType(Object.class, AbstractMapBasedMultimap$1.class);
    }

    /**
     * A write-once cache cell holding either a resolved value or the LinkageError raised while
     * resolving it.
     */
    private static final class Linkage
    {
        /**
         * Seven slots, indexes 0 to 6, one per cached handle or site; static, so all instances
         * share them.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(final int index, final Object link, final LinkageError error) {
            // compareAndSet fills only an empty slot, so when threads race the first stored result
            // wins and every caller gets that stored one back.
            Linkage.cells.compareAndSet(index, null, new Linkage(link, error));
            return Linkage.cells.get(index);
        }

        Object get() {
            // A cached error is thrown on each call, so a failed link fails the same way every
            // time.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args[2] is the expected MethodType. A result that is not a CallSite, or whose target
         * type differs, is rejected. Errors pass through unchanged, and any other throwable is
         * wrapped in BootstrapMethodError.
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
         * Requires a bootstrap taking at least two parameters with a Lookup first, then passes its
         * result through an identity handle of class args[2], which casts it to that class.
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
         * Returns a LinkageError cause as is. Otherwise it picks a subtype by kind, for example
         * NoSuchMethodException to NoSuchMethodError, with IncompatibleClassChangeError as the
         * default, and keeps the cause, or the exception itself when there is none.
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
         * The unchecked cast to T lets any throwable be thrown undeclared; pass never returns, and
         * callers write throw only to end the branch.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable throwable) throws T {
            throw (T)throwable;
        }

        static {
            cells = new AtomicReferenceArray<Linkage>(7);
        }
    }
}
