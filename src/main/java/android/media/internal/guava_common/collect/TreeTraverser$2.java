/*
 * Presents a traverser's nodes from one root as a FluentIterable whose iterator yields them
 * through the traverser's preOrderIterator. The constructor stores the traverser and root, fills
 * the per-instance data once, then runs an empty constructor body through a call site. iterator()
 * likewise reaches the body that calls preOrderIterator through a call site. Each site and each
 * handle it needs is linked on first use by Robolectric's InvokeDynamicSupport bootstrap methods
 * and cached in a class-wide Linkage slot, so later calls skip the lookup and a failed link keeps
 * failing with the same error.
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

public class TreeTraverser$2 extends FluentIterable implements ShadowedObject {
    /**
     * Per-instance data from the "initializing" call site; $$robo$init fills it only while it is
     * null, and $$robo$getData hands it out.
     */
    public transient Object __robo_data__;

    /**
     * The traverser and root captured at construction; the iterator body reads both, so the
     * constructor assigns them before anything else runs.
     */
    TreeTraverser this$0;
    Object val$root;

    private void $$robo$$android_media_internal_guava_common_collect_TreeTraverser_2$__constructor__(TreeTraverser traverser, Object root) {
    }

    /**
     * Body reached through call-site cell 3: each iterator() call asks the stored traverser for a
     * fresh pre-order iterator starting at the stored root.
     */
    private final UnmodifiableIterator $$robo$$android_media_internal_guava_common_collect_TreeTraverser_2$iterator() {
        return this.this$0.preOrderIterator(this.val$root);
    }

    private void __constructor__(TreeTraverser traverser, Object root) {
        $$robo$$android_media_internal_guava_common_collect_TreeTraverser_2$__constructor__(traverser, root);
    }

    /**
     * Fields come first, then the data, then the linked constructor body, so the body and any
     * target the bootstrap installs see a filled-in object.
     */
    TreeTraverser$2(TreeTraverser treeTraverser, Object root) {
        this.this$0 = treeTraverser;
        this.val$root = root;
        $$robo$init();
        constructorSite(this, treeTraverser, root);
    }

    @Override
    public UnmodifiableIterator iterator() {
        return iteratorSite(this);
    }

    /**
     * Runs only the data setup; the traverser and root stay null.
     */
    public TreeTraverser$2() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check means a repeated call keeps the first data instead of invoking the init
        // site again.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = initSite(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Cell 0 holds the constructor call site; its bootstrap receives the lookup, the name
     * "__constructor__", the site type (TreeTraverser$2, TreeTraverser, Object)void, the handle
     * from cell 2 and the int 0.
     */
    private static void constructorSite(TreeTraverser$2 instance, TreeTraverser traverser, Object root) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }
        // invokeExact needs the call's symbolic type to match the target exactly, which the type
        // check in Linkage.site ensures; pass rethrows whatever the target throws unchanged.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(instance, traverser, root);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Cell 1 holds the static InvokeDynamicSupport.bootstrap handle shared by the constructor and
     * iterator sites; a reflective failure is turned into a LinkageError by failure and cached.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(1, null, e2);
            }
        }
        // get throws the cached error when the lookup failed, so callers never receive a null
        // handle.
        Object obj = linkage.get();
        return (MethodHandle) obj;
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE);
    }

    private static MethodType constructorType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{TreeTraverser$2.class, TreeTraverser.class, Object.class});
    }

    /**
     * findSpecial with this class as caller binds the private body without virtual dispatch and
     * prepends the receiver: (TreeTraverser, Object)void becomes (TreeTraverser$2, TreeTraverser,
     * Object)void, the same type as constructorType.
     */
    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(TreeTraverser$2.class, "$$robo$$android_media_internal_guava_common_collect_TreeTraverser_2$__constructor__", constructorHandleType(), TreeTraverser$2.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(2, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorHandleType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{TreeTraverser.class, Object.class});
    }

    /**
     * Cell 3 holds the iterator call site, bootstrapped like the constructor site but with the
     * handle from cell 4.
     */
    private static UnmodifiableIterator iteratorSite(TreeTraverser$2 instance) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "iterator", iteratorSiteType(), iteratorHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            // The cast fixes the return type that invokeExact matches against the site type
            // (TreeTraverser$2)UnmodifiableIterator.
            return (UnmodifiableIterator) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodType iteratorSiteType() {
        return MethodType.methodType(UnmodifiableIterator.class, new Class<?>[]{TreeTraverser$2.class});
    }

    /**
     * The lookup of the private iterator body gains the receiver parameter, so
     * ()UnmodifiableIterator becomes (TreeTraverser$2)UnmodifiableIterator, matching
     * iteratorSiteType.
     */
    private static MethodHandle iteratorHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(TreeTraverser$2.class, "$$robo$$android_media_internal_guava_common_collect_TreeTraverser_2$iterator", iteratorHandleType(), TreeTraverser$2.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(4, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType iteratorHandleType() {
        return MethodType.methodType(UnmodifiableIterator.class, new Class<?>[0]);
    }

    /**
     * Cell 5 holds the "initializing" site, bootstrapped by bootstrapInit with only lookup, name
     * and type; its target maps the instance to the object stored in __robo_data__.
     */
    private static Object initSite(TreeTraverser$2 instance) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Cell 6 holds the bootstrapInit handle, looked up and cached the same way as cell 1.
     */
    private static MethodHandle initBootstrapHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(6, null, e2);
            }
        }
        Object obj = linkage.get();
        return (MethodHandle) obj;
    }

    private static MethodType initBootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
    }

    private static MethodType initSiteType() {
        return MethodType.methodType(Object.class, new Class<?>[]{TreeTraverser$2.class});
    }

    // Lazily linked call sites and handles, one cell each; a failed link is cached as its error.
    private static final class Linkage {
        /**
         * Seven slots, indices 0 to 6, one per site or handle above; a null slot means not yet
         * linked.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final LinkageError error;
        final Object value;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object value, LinkageError error) {
            // compareAndSet lets only the first stored Linkage win; a thread that loses a race
            // drops its own result and returns the winner's, so all callers share one entry per
            // slot.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * Returns the linked object or throws the stored error; both fields are final, so a
         * published Linkage never changes.
         */
        Object get() {
            LinkageError linkageError = this.error;
            if (linkageError != null) {
                throw linkageError;
            }
            return this.value;
        }

        /**
         * arguments[2] is the site's MethodType; the bootstrap result must be a CallSite whose
         * target has exactly that type, so a target typed (TreeTraverser$2)Object under the site
         * type (TreeTraverser$2)UnmodifiableIterator fails with WrongMethodTypeException.
         */
        static Object site(MethodHandle handle, Object... arguments) {
            Object instance = null;
            try {
                instance = handle.invokeWithArguments(arguments);
                if (!(instance instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) instance).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
            return instance;
        }

        /**
         * Runs a bootstrap that has at least two parameters, the first a Lookup, and converts its
         * value to the class in arguments[2] through an identity handle; other shapes fail with
         * BootstrapMethodError.
         */
        static Object constant(MethodHandle handle, Object... arguments) {
            Object instance = null;
            try {
                if (handle.type().parameterCount() < 2) {
                    throw new BootstrapMethodError();
                } else if (handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    Object value = handle.invokeWithArguments(arguments);
                    instance = MethodHandles.identity((Class<?>) arguments[2]).invoke(value);
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
            return instance;
        }

        /**
         * Maps a reflective failure to a LinkageError: a LinkageError cause is returned as is;
         * IllegalAccessException, NoSuchMethodException and NoSuchFieldException become
         * IllegalAccessError, NoSuchMethodError and NoSuchFieldError; anything else becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(e.getMessage());
            }
            // The new error keeps the exception's own cause when there is one, otherwise the
            // exception itself.
            linkageError.initCause(e.getCause() != null ? e.getCause() : e);
            return linkageError;
        }

        // Rethrows any throwable unchecked; the return type only lets callers write "throw pass(...)".
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            throw (T) ex;
        }
    }
}
