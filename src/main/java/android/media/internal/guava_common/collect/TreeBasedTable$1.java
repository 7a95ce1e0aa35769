/*
 * An iterator walks an already merged sequence and drops each element that its comparator ranks
 * equal to the element returned just before it, using AbstractIterator's computeNext and
 * endOfData. The constructor and computeNext do not run their logic inline; each goes through a
 * lazily linked CallSite from Robolectric's InvokeDynamicSupport bootstrap, whose target is a
 * private $$robo$$ method. Linkage keeps each call site, method handle or linkage error in a fixed
 * slot of one shared atomic array, so every later call reuses the first outcome. The constructor
 * fills __robo_data__ from a separate "initializing" call site before the constructor call site
 * runs.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TreeBasedTable$1 extends AbstractIterator implements ShadowedObject {
    /**
     * This is the element last returned. It is null before the first element and after the end. A
     * null element also leaves it null, so the element after a null is never treated as a
     * duplicate.
     */
    @CheckForNull Object lastValue;
    /**
     * Only equal elements that sit next to each other here are collapsed. This iterator must
     * already be ordered by comparator for all duplicates to be dropped.
     */
    Iterator merged;
    Comparator comparator;
    TreeBasedTable outer;
    public transient Object __robo_data__;

    /**
     * The constructor call site targets this method. It can stay empty because the real
     * constructor assigns the fields before that call site runs.
     */
    private void $$robo$$android_media_internal_guava_common_collect_TreeBasedTable_1$__constructor__(TreeBasedTable outer, Iterator merged, Comparator comparator) {
    }

    // Yields the merged elements, skipping any that compare equal to the previous one.
    @CheckForNull
    private final Object $$robo$$android_media_internal_guava_common_collect_TreeBasedTable_1$computeNext() {
        while (merged.hasNext()) {
            Object next = merged.next();
            // For example, if merged yields a, a2, b and a2 compares equal to a, then a is
            // returned, a2 is skipped, and b is returned on the next call.
            boolean duplicate = lastValue != null && comparator.compare(next, lastValue) == 0;
            if (!duplicate) {
                lastValue = next;
                return lastValue;
            }
        }
        // Clearing lastValue at the end resets the duplicate check, so no element stays referenced
        // once iteration is done.
        lastValue = null;
        return endOfData();
    }

    private void __constructor__(TreeBasedTable outer, Iterator merged, Comparator comparator) {
        $$robo$$android_media_internal_guava_common_collect_TreeBasedTable_1$__constructor__(outer, merged, comparator);
    }

    TreeBasedTable$1(TreeBasedTable outer, Iterator merged, Comparator comparator) {
        // The fields are assigned first, then $$robo$init, and only then the constructor call
        // site. This order makes the fields and __robo_data__ available to whatever target that
        // call site has.
        super();
        this.outer = outer;
        this.merged = merged;
        this.comparator = comparator;
        $$robo$init();
        siteConstructor(this, outer, merged, comparator);
    }

    @CheckForNull
    protected Object computeNext() {
        // Dispatch goes through call site slot 3, whose target is the private computeNext above.
        return computeNextSite(this);
    }

    /**
     * This constructor only sets __robo_data__. It leaves merged, comparator and outer null.
     */
    public TreeBasedTable$1() { $$robo$init(); }
    /**
     * The null check makes the call idempotent, so __robo_data__ is initialised at most once per
     * instance.
     */
    protected void $$robo$init() { if (__robo_data__ == null) __robo_data__ = initSite(this); }
    public Object $$robo$getData() { return __robo_data__; } 
    private static void siteConstructor(TreeBasedTable$1 $this, TreeBasedTable outer, Iterator merged, Comparator comparator) {
        Linkage c = Linkage.cells.get(0);
        // A LinkageError is stored in slot 0 as well, so every later construction rethrows the
        // same error and does not retry the bootstrap.
        if (c == null) { try { c = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null); } catch (LinkageError e) { c = Linkage.keep(0, null, e); } }
        try { ((CallSite) c.get()).getTarget().invokeExact($this, outer, merged, comparator); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage c = Linkage.cells.get(1);
        // A reflective lookup failure is turned into a matching LinkageError by Linkage.failure
        // before it is cached.
        if (c == null) { try { c = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null); } catch (ReflectiveOperationException e) { c = Linkage.keep(1, null, Linkage.failure(e)); } catch (LinkageError e) { c = Linkage.keep(1, null, e); } }
        return (MethodHandle) c.get();
    }

    private static MethodType bootstrapType() { Class<?>[] a = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class }; return MethodType.methodType(CallSite.class, a); }

    /**
     * The receiver type comes first. The target's type must equal this MethodType, or Linkage.site
     * throws WrongMethodTypeException.
     */
    private static MethodType constructorType() { Class<?>[] a = { TreeBasedTable$1.class, TreeBasedTable.class, Iterator.class, Comparator.class }; return MethodType.methodType(void.class, a); }

    private static MethodHandle constructorHandle() {
        Linkage c = Linkage.cells.get(2);
        // findSpecial with this class as the special caller binds exactly the private method. The
        // receiver is prepended, giving (TreeBasedTable$1, TreeBasedTable, Iterator,
        // Comparator)void, which equals constructorType.
        if (c == null) { try { c = Linkage.keep(2, MethodHandles.lookup().findSpecial(TreeBasedTable$1.class, "$$robo$$android_media_internal_guava_common_collect_TreeBasedTable_1$__constructor__", constructorSpecialType(), TreeBasedTable$1.class), null); } catch (ReflectiveOperationException e) { c = Linkage.keep(2, null, Linkage.failure(e)); } catch (LinkageError e) { c = Linkage.keep(2, null, e); } }
        return (MethodHandle) c.get();
    }

    private static MethodType constructorSpecialType() { Class<?>[] a = { TreeBasedTable.class, Iterator.class, Comparator.class }; return MethodType.methodType(void.class, a); }

    private static Object computeNextSite(TreeBasedTable$1 $this) {
        Linkage c = Linkage.cells.get(3);
        if (c == null) { try { c = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "computeNext", computeNextSiteType(), computeNextHandle(), 0), null); } catch (LinkageError e) { c = Linkage.keep(3, null, e); } }
        try { return (Object) ((CallSite) c.get()).getTarget().invokeExact($this); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    /**
     * This type, (TreeBasedTable$1)Object, is also used for the "initializing" call site, which
     * takes the instance and returns the per-instance data.
     */
    private static MethodType computeNextSiteType() { Class<?>[] a = { TreeBasedTable$1.class }; return MethodType.methodType(Object.class, a); }

    private static MethodHandle computeNextHandle() {
        Linkage c = Linkage.cells.get(4);
        if (c == null) { try { c = Linkage.keep(4, MethodHandles.lookup().findSpecial(TreeBasedTable$1.class, "$$robo$$android_media_internal_guava_common_collect_TreeBasedTable_1$computeNext", computeNextHandleType(), TreeBasedTable$1.class), null); } catch (ReflectiveOperationException e) { c = Linkage.keep(4, null, Linkage.failure(e)); } catch (LinkageError e) { c = Linkage.keep(4, null, e); } }
        return (MethodHandle) c.get();
    }

    /**
     * There are no explicit parameters. findSpecial adds the receiver, so the handle type matches
     * computeNextSiteType.
     */
    private static MethodType computeNextHandleType() { Class<?>[] a = {  }; return MethodType.methodType(Object.class, a); }

    private static Object initSite(TreeBasedTable$1 $this) {
        Linkage c = Linkage.cells.get(5);
        // Unlike the other call sites, this one passes only lookup, name and type, matching the
        // three-argument shape of bootstrapInit.
        if (c == null) { try { c = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", computeNextSiteType()), null); } catch (LinkageError e) { c = Linkage.keep(5, null, e); } }
        try { return (Object) ((CallSite) c.get()).getTarget().invokeExact($this); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static MethodHandle initBootstrapHandle() {
        Linkage c = Linkage.cells.get(6);
        if (c == null) { try { c = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null); } catch (ReflectiveOperationException e) { c = Linkage.keep(6, null, Linkage.failure(e)); } catch (LinkageError e) { c = Linkage.keep(6, null, e); } }
        return (MethodHandle) c.get();
    }

    private static MethodType initBootstrapType() { Class<?>[] a = { MethodHandles.Lookup.class, String.class, MethodType.class }; return MethodType.methodType(CallSite.class, a); }

    // Lazily linked call sites and handles; the first result (or failure) stored in a cell wins.
    private static final class Linkage {
        /**
         * The slots are 0 constructor site, 1 bootstrap, 2 constructor handle, 3 computeNext site,
         * 4 computeNext handle, 5 init site and 6 init bootstrap.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value; final LinkageError error;
        Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }
        /**
         * When threads race to fill the same slot, only the first compareAndSet succeeds, and each
         * caller gets the stored winner back.
         */
        static Linkage keep(int i, Object value, LinkageError error) { cells.compareAndSet(i, null, new Linkage(value, error)); return cells.get(i); }
        Object get() { if (error != null) throw error; return value; }
        /**
         * args[2] is the MethodType, since args starts with lookup and name. Errors pass through
         * unchanged, while any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) { try { Object s = bootstrap.invokeWithArguments(args); if (!(s instanceof CallSite)) throw new ClassCastException(); if (!((CallSite) s).getTarget().type().equals(args[2])) throw new WrongMethodTypeException(); return s; } catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); } }
        static Object constant(MethodHandle bootstrap, Object... args) { try { if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError(); return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args)); } catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); } }
        /**
         * A LinkageError cause is returned as it is. Otherwise, for example, NoSuchMethodException
         * becomes NoSuchMethodError, and any unmatched exception type falls back to
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) { if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause(); LinkageError x = new IncompatibleClassChangeError(e.getMessage()); if (e instanceof IllegalAccessException) x = new IllegalAccessError(e.getMessage()); if (e instanceof NoSuchMethodException) x = new NoSuchMethodError(e.getMessage()); if (e instanceof NoSuchFieldException) x = new NoSuchFieldError(e.getMessage()); x.initCause(e.getCause() == null ? e : e.getCause()); return x; }
        // Rethrows any throwable unchecked; the return type only lets callers write "throw pass(t)".
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
    }
}
