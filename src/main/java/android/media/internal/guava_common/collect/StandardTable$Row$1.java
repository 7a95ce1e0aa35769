/*
 * Adapts an iterator over map entries so that each entry it yields passes through a
 * StandardTable.Row's wrapEntry, and each removal is followed by the row's maintainEmptyInvariant
 * call. The public Iterator methods and the two-argument constructor do not run their logic
 * directly. Each one calls a static site method, which lazily builds a CallSite through
 * Robolectric's InvokeDynamicSupport bootstrap and invokes its target, a handle to the matching
 * private $$robo$$ method. Resolved handles, call sites and resolution failures live in the shared
 * Linkage.cells array, one fixed slot per item, and only the first stored result per slot is kept.
 * Per-instance data comes from a separate "initializing" site and is held in __robo_data__.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class StandardTable$Row$1 implements Iterator, ShadowedObject {
    /**
     * Set by $$robo$init from the initializing call site and returned unchanged by $$robo$getData.
     */
    public transient Object __robo_data__;
    Iterator iterator;
    /**
     * Row that wraps every entry returned by next and is notified after every successful remove.
     */
    StandardTable.Row owner;

    /**
     * Target handle of the constructor call site; its body is empty, so the field assignments made
     * in the constructor before dispatch are the only state it ends up with.
     */
    private void $$robo$$android_media_internal_guava_common_collect_StandardTable_Row_1$__constructor__(StandardTable.Row row, Iterator it) {
    }

    private final boolean $$robo$$android_media_internal_guava_common_collect_StandardTable_Row_1$hasNext() {
        return this.iterator.hasNext();
    }

    private final Map.Entry $$robo$$android_media_internal_guava_common_collect_StandardTable_Row_1$next() {
        // The cast requires the backing iterator to yield Map.Entry values; any other element
        // fails with ClassCastException before wrapEntry is reached.
        return this.owner.wrapEntry((Map.Entry) this.iterator.next());
    }

    private final void $$robo$$android_media_internal_guava_common_collect_StandardTable_Row_1$remove() {
        // The backing removal runs first, so maintainEmptyInvariant observes the row with the
        // entry already gone; if the removal throws, the owner is not notified.
        this.iterator.remove();
        this.owner.maintainEmptyInvariant();
    }

    private void __constructor__(StandardTable.Row owner, Iterator iterator) {
        $$robo$$android_media_internal_guava_common_collect_StandardTable_Row_1$__constructor__(owner, iterator);
    }

    /**
     * Fields are assigned before $$robo$init and the site call, so they are already in place when
     * the call-site target runs.
     */
    StandardTable$Row$1(StandardTable.Row row, Iterator it) {
        this.owner = row;
        this.iterator = it;
        $$robo$init();
        siteConstructor(this, row, it);
    }

    /**
     * Each Iterator method forwards to its static site method rather than the private body, so the
     * target chosen by the bootstrap is what actually runs.
     */
    @Override // java.util.Iterator
    public boolean hasNext() {
        return siteHasNext(this);
    }

    @Override // java.util.Iterator
    public Map.Entry next() {
        return siteNext(this);
    }

    @Override // java.util.Iterator
    public void remove() {
        siteRemove(this);
    }

    /**
     * Leaves iterator and owner null; only the per-instance data is set up.
     */
    public StandardTable$Row$1() {
        $$robo$init();
    }

    /**
     * Slot 0 holds the site; if it is empty, the site is built from the bootstrap handle (slot 1)
     * and the constructor handle (slot 2). A LinkageError during building is cached, so later
     * calls rethrow it instead of retrying.
     */
    private static void siteConstructor(StandardTable$Row$1 instance, StandardTable.Row row, Iterator it) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(instance, row, it);
        } catch (Throwable th) {
            // pass rethrows the original Throwable unchanged, checked or not, so target exceptions
            // reach the caller without wrapping.
            throw Linkage.pass(th);
        }
    }

    /**
     * Resolves the static InvokeDynamicSupport.bootstrap method; reflective exceptions are turned
     * into LinkageErrors by failure and cached in slot 1 like a success.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (IllegalAccessException e) {
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (NoSuchMethodException e2) {
                linkage = Linkage.keep(1, null, Linkage.failure(e2));
            } catch (LinkageError e3) {
                linkage = Linkage.keep(1, null, e3);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // Parameter order mirrors the arguments given to Linkage.site: lookup, name, site type,
        // target handle, then the int 0.
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
    }

    private static MethodType constructorSiteType() {
        return MethodType.methodType(Void.TYPE, new Class[]{StandardTable$Row$1.class, StandardTable.Row.class, Iterator.class});
    }

    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial with this class as caller binds to this exact private method and
                // prepends the receiver, so (Row, Iterator)void becomes (StandardTable$Row$1, Row,
                // Iterator)void, which equals constructorSiteType as site requires.
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(StandardTable$Row$1.class, "$$robo$$android_media_internal_guava_common_collect_StandardTable_Row_1$__constructor__", constructorHandleType(), StandardTable$Row$1.class), null);
            } catch (IllegalAccessException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            } catch (NoSuchMethodException e2) {
                linkage = Linkage.keep(2, null, Linkage.failure(e2));
            } catch (LinkageError e3) {
                linkage = Linkage.keep(2, null, e3);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorHandleType() {
        return MethodType.methodType(Void.TYPE, new Class[]{StandardTable.Row.class, Iterator.class});
    }

    private static boolean siteHasNext(StandardTable$Row$1 instance) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "hasNext", hasNextSiteType(), hasNextHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            // invokeExact demands the exact site type (StandardTable$Row$1)boolean; the cast to
            // boolean is part of that signature, not a conversion.
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodType hasNextSiteType() {
        return MethodType.methodType(Boolean.TYPE, new Class[]{StandardTable$Row$1.class});
    }

    private static MethodHandle hasNextHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(StandardTable$Row$1.class, "$$robo$$android_media_internal_guava_common_collect_StandardTable_Row_1$hasNext", hasNextHandleType(), StandardTable$Row$1.class), null);
            } catch (IllegalAccessException e) {
                linkage = Linkage.keep(4, null, Linkage.failure(e));
            } catch (NoSuchMethodException e2) {
                linkage = Linkage.keep(4, null, Linkage.failure(e2));
            } catch (LinkageError e3) {
                linkage = Linkage.keep(4, null, e3);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType hasNextHandleType() {
        // No receiver is listed because findSpecial adds it, turning ()boolean into
        // (StandardTable$Row$1)boolean to match hasNextSiteType.
        return MethodType.methodType(Boolean.TYPE, new Class[0]);
    }

    private static Map.Entry siteNext(StandardTable$Row$1 instance) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "next", nextSiteType(), nextHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            return (Map.Entry) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodType nextSiteType() {
        return MethodType.methodType(Map.Entry.class, new Class[]{StandardTable$Row$1.class});
    }

    private static MethodHandle nextHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(StandardTable$Row$1.class, "$$robo$$android_media_internal_guava_common_collect_StandardTable_Row_1$next", nextHandleType(), StandardTable$Row$1.class), null);
            } catch (IllegalAccessException e) {
                linkage = Linkage.keep(6, null, Linkage.failure(e));
            } catch (NoSuchMethodException e2) {
                linkage = Linkage.keep(6, null, Linkage.failure(e2));
            } catch (LinkageError e3) {
                linkage = Linkage.keep(6, null, e3);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType nextHandleType() {
        return MethodType.methodType(Map.Entry.class, new Class[0]);
    }

    private static void siteRemove(StandardTable$Row$1 instance) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "remove", removeSiteType(), removeHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(7, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    private static MethodType removeSiteType() {
        return MethodType.methodType(Void.TYPE, new Class[]{StandardTable$Row$1.class});
    }

    private static MethodHandle removeHandle() {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, MethodHandles.lookup().findSpecial(StandardTable$Row$1.class, "$$robo$$android_media_internal_guava_common_collect_StandardTable_Row_1$remove", removeHandleType(), StandardTable$Row$1.class), null);
            } catch (IllegalAccessException e) {
                linkage = Linkage.keep(8, null, Linkage.failure(e));
            } catch (NoSuchMethodException e2) {
                linkage = Linkage.keep(8, null, Linkage.failure(e2));
            } catch (LinkageError e3) {
                linkage = Linkage.keep(8, null, e3);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType removeHandleType() {
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }

    /**
     * Uses a different bootstrap, bootstrapInit, with only lookup, name and type and no target
     * handle, matching the three-parameter initBootstrapType; slot 9 caches the site.
     */
    private static Object siteInitializing(StandardTable$Row$1 instance) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(9, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(instance);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Cached in slot 10, separate from the slot 1 handle, because bootstrapInit has a different
     * signature from bootstrap.
     */
    private static MethodHandle initHandle() {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (IllegalAccessException e) {
                linkage = Linkage.keep(10, null, Linkage.failure(e));
            } catch (NoSuchMethodException e2) {
                linkage = Linkage.keep(10, null, Linkage.failure(e2));
            } catch (LinkageError e3) {
                linkage = Linkage.keep(10, null, e3);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType initBootstrapType() {
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType initSiteType() {
        return MethodType.methodType(Object.class, new Class[]{StandardTable$Row$1.class});
    }

    protected void $$robo$init() {
        // The null check means the initializing site normally runs once per instance; if it
        // returns null, the next $$robo$init call asks again.
        if (this.__robo_data__ == null) {
            this.__robo_data__ = siteInitializing(this);
        }
    }

    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    // Caches call sites and method handles, or the error from resolving them, on first use.
    private static final class Linkage {
        /**
         * Slots: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3/4 hasNext
         * site/handle, 5/6 next, 7/8 remove, 9 init site, 10 init bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);
        /**
         * Exactly one of error and value is meaningful: a non-null error makes get throw instead
         * of returning value.
         */
        final LinkageError error;
        final Object value;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs only into an empty slot, and the re-read returns whatever won a
         * race, so concurrent callers share one result and a cached error is never later replaced
         * by a success.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Callers pass lookup, name, site type, so arguments[2] is the expected MethodType. A
         * result that is not a CallSite, or whose target type differs, raises a non-Error
         * exception, which is then wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap whose first of at least two parameters is a Lookup. It returns the
         * bootstrap's result passed through an identity handle for the class in arguments[2],
         * which converts the result to that type and throws if the conversion fails.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective exception to its linkage counterpart. For example, a
         * NoSuchMethodException with no cause becomes a NoSuchMethodError caused by that
         * exception. If the exception already wraps a LinkageError, that error is returned as is.
         * Unrecognized exceptions become IncompatibleClassChangeError.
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
            linkageError.initCause(e.getCause() == null ? e : e.getCause());
            return linkageError;
        }

        /**
         * Never returns normally; the RuntimeException return type only lets callers write throw
         * Linkage.pass(th) so the compiler sees the path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
