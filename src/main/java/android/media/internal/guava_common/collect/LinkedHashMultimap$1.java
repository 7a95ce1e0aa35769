/*
 * Walks every entry of a LinkedHashMultimap along the multimap's successor chain, starting after
 * its header entry and stopping when the chain comes back to that header, and lets the caller
 * remove the entry last returned. The public Iterator methods do not hold the logic themselves:
 * each goes through a cached Robolectric call site whose bootstrap is handed a handle to the
 * matching private $$robo$$ method. The static helpers build those call sites, bootstrap handles
 * and method handles on first use and store each in a numbered slot of Linkage.cells, caching
 * lookup errors so they are rethrown. The cursor fields nextEntry and toRemove are shared between
 * next and remove, so remove is valid only after a next that no remove has yet followed.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Preconditions;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.ShadowedObject;

public class LinkedHashMultimap$1 implements Iterator, ShadowedObject {
    /**
     * Per-instance data from Robolectric's init call site, filled by $$robo$init while still null
     * and exposed through $$robo$getData.
     */
    public transient Object __robo_data__;
    /**
     * Entry the next call to next returns; it equals the multimap's header once the walk has
     * passed the last entry.
     */
    LinkedHashMultimap.ValueEntry nextEntry;
    /**
     * Entry last returned by next, cleared to null after remove so a second remove without an
     * intervening next fails its precondition.
     */
    @CheckForNull LinkedHashMultimap.ValueEntry toRemove;
    /**
     * Multimap being walked; it must be set before the private construction body runs, since that
     * body reads this field rather than its parameter.
     */
    LinkedHashMultimap multimap;

    /**
     * Positions the cursor on the header's successor, so on a multimap whose header links to
     * itself hasNext is false at once.
     */
    private void $$robo$$android_media_internal_guava_common_collect_LinkedHashMultimap_1$__constructor__(LinkedHashMultimap multimap) {
      nextEntry = this.multimap.multimapHeaderEntry.getSuccessorInMultimap();
    }


    /**
     * The successor chain is treated as a loop closed by the header entry, so reaching the header
     * again means every entry has been returned.
     */
    private final boolean $$robo$$android_media_internal_guava_common_collect_LinkedHashMultimap_1$hasNext() {
        return nextEntry != multimap.multimapHeaderEntry;
    }


    /**
     * Returns the cursor entry itself as the Map.Entry; for entries A then B, the first call
     * returns A and leaves nextEntry on B, and the second returns B and leaves it on the header.
     */
    private final Map.Entry $$robo$$android_media_internal_guava_common_collect_LinkedHashMultimap_1$next() {
        if (!hasNext()) {
          throw new NoSuchElementException();
        }
        LinkedHashMultimap.ValueEntry result = nextEntry;
        toRemove = result;
        // The cursor is advanced before any removal, so removing the returned entry does not lose
        // the position of the one after it.
        nextEntry = nextEntry.getSuccessorInMultimap();
        return result;
    }


    private final void $$robo$$android_media_internal_guava_common_collect_LinkedHashMultimap_1$remove() {
        // Rejects remove before any next, and a second remove after the same next.
        Preconditions.checkState(toRemove != null, "no calls to next() since the last call to remove()");
        // Removes by key and value through the multimap rather than unlinking the entry directly
        // here.
        multimap.remove(toRemove.getKey(), toRemove.getValue());
        toRemove = null;
    }

  /**
   * Plain delegate to the private construction body; the constructor itself reaches that body
   * through invokeConstructor's call site instead.
   */
  private void __constructor__(LinkedHashMultimap multimap) {
    $$robo$$android_media_internal_guava_common_collect_LinkedHashMultimap_1$__constructor__(multimap);
  }

  /**
   * Stores multimap first, then obtains the Robolectric data, then runs the construction body
   * through its call site; running the body before the assignment would make it read a null
   * multimap.
   */
  LinkedHashMultimap$1(LinkedHashMultimap multimap){
      this.multimap = multimap;
      $$robo$init();
      invokeConstructor(this, multimap);
  }

  @Override
  public boolean hasNext() {
    // Dispatches through the call site in slot 3, whose bootstrap received the handle to the
    // private hasNext body.
    return invokeHasNext(this);
  }



  @Override
  public Map.Entry next() {
    // Same dispatch through slot 5 for the private next body.
    return invokeNext(this);
  }



  @Override
  public void remove() {
    // Same dispatch through slot 7 for the private remove body.
    invokeRemove(this);
  }

  /**
   * Only sets up the Robolectric data; it neither sets multimap nor runs the construction body, so
   * nextEntry stays null.
   */
  public LinkedHashMultimap$1(){
    $$robo$init();
  }

  /**
   * The null check means calls from either constructor, or repeated calls, ask the init call site
   * for data only while the field is still null.
   */
  protected void $$robo$init(){
    if( __robo_data__ == null ) { __robo_data__ = invokeInit(this); }
  }

  /**
   * Returns the data object created at construction, or null if the init call site returned null.
   */
  public Object $$robo$getData() {
    return __robo_data__;
  }
    // Private linkage internals for the Robolectric invokedynamic sites
    private static void invokeConstructor(LinkedHashMultimap$1 instance, LinkedHashMultimap multimap) {
    // Slot 0 holds the constructor call site; building it needs the bootstrap handle in slot 1 and
    // the construction handle in slot 2, both filled on first use.
    Linkage L = Linkage.cells.get(0);
    if (L == null) try {
    L = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
     "__constructor__", constructorType(), constructorHandle(), 0), null);
    } catch (LinkageError err) { L = Linkage.keep(0, null, err); }
    // invokeExact needs the exact static type (LinkedHashMultimap$1, LinkedHashMultimap)void that
    // the site was checked against; any throwable from the body, checked or not, is rethrown
    // unchanged via pass.
    try { ((CallSite)L.get()).getTarget().invokeExact(instance, multimap);
    } catch (Throwable t) { throw Linkage.<RuntimeException>pass(t); }
    }

    private static java.lang.invoke.MethodHandle bootstrapHandle() {
    Linkage L = Linkage.cells.get(1);
    if (L == null) try {
    // A lookup failure is stored as a LinkageError, so every later call rethrows that same error
    // instead of retrying.
    L = Linkage.keep(1, MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class,
    "bootstrap", bootstrapType()), null);
    } catch (ReflectiveOperationException e) { L = Linkage.keep(1, null, Linkage.failure(e)); }
    catch (LinkageError err) { L = Linkage.keep(1, null, err); }
    return (MethodHandle)L.get();
    }

    private static MethodType bootstrapType() {
    // Parameter order matches the arguments Linkage.site passes: lookup, name, site type, target
    // handle and an int, which each caller here sets to 0.
    Class[] p = new Class[]{java.lang.invoke.MethodHandles.Lookup.class,
    java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class};
    return MethodType.methodType(java.lang.invoke.CallSite.class, p);
    }

    private static MethodType constructorType() {
    Class[] p = new Class[]{LinkedHashMultimap$1.class, LinkedHashMultimap.class};
    return MethodType.methodType(void.class, p);
    }

    private static MethodHandle constructorHandle() {
    Linkage L = Linkage.cells.get(2);
    if (L == null) try {
    // findSpecial with this class as caller binds the private body without virtual dispatch and
    // prepends the receiver, so the handle type (LinkedHashMultimap$1, LinkedHashMultimap)void
    // matches constructorType.
    L = Linkage.keep(2, MethodHandles.lookup().findSpecial(
    LinkedHashMultimap$1.class, "$$robo$$android_media_internal_guava_common_collect_LinkedHashMultimap_1$__constructor__",
    constructorSpecialType(), LinkedHashMultimap$1.class), null);
    } catch (ReflectiveOperationException e) { L = Linkage.keep(2, null, Linkage.failure(e)); }
    catch (LinkageError err) { L = Linkage.keep(2, null, err); }
    return (MethodHandle)L.get();
    }

    private static MethodType constructorSpecialType() {
    Class[] p = new Class[]{LinkedHashMultimap.class};
    return MethodType.methodType(void.class, p);
    }

    private static boolean invokeHasNext(LinkedHashMultimap$1 instance) {
    Linkage L = Linkage.cells.get(3);
    if (L == null) try {
    L = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
     "hasNext", hasNextSiteType(), hasNextHandle(), 0), null);
    } catch (LinkageError err) { L = Linkage.keep(3, null, err); }
    // The boolean cast is required so invokeExact matches the site's (LinkedHashMultimap$1)boolean
    // type.
    try { return (boolean)((CallSite)L.get()).getTarget().invokeExact(instance);
    } catch (Throwable t) { throw Linkage.<RuntimeException>pass(t); }
    }

    private static MethodType hasNextSiteType() {
    Class[] p = new Class[]{LinkedHashMultimap$1.class};
    return MethodType.methodType(boolean.class, p);
    }

    private static MethodHandle hasNextHandle() {
    Linkage L = Linkage.cells.get(4);
    if (L == null) try {
    L = Linkage.keep(4, MethodHandles.lookup().findSpecial(
    LinkedHashMultimap$1.class, "$$robo$$android_media_internal_guava_common_collect_LinkedHashMultimap_1$hasNext",
    hasNextHandleType(), LinkedHashMultimap$1.class), null);
    } catch (ReflectiveOperationException e) { L = Linkage.keep(4, null, Linkage.failure(e)); }
    catch (LinkageError err) { L = Linkage.keep(4, null, err); }
    return (MethodHandle)L.get();
    }

    /**
     * Empty because findSpecial adds the receiver: ()boolean becomes
     * (LinkedHashMultimap$1)boolean, the same as hasNextSiteType.
     */
    private static MethodType hasNextHandleType() {
    Class[] p = new Class[]{};
    return MethodType.methodType(boolean.class, p);
    }

    private static Map.Entry invokeNext(LinkedHashMultimap$1 instance) {
    // Slots 5 and 6 play for next the roles that slots 3 and 4 play for hasNext.
    Linkage L = Linkage.cells.get(5);
    if (L == null) try {
    L = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
     "next", nextSiteType(), nextHandle(), 0), null);
    } catch (LinkageError err) { L = Linkage.keep(5, null, err); }
    try { return (Map.Entry)((CallSite)L.get()).getTarget().invokeExact(instance);
    } catch (Throwable t) { throw Linkage.<RuntimeException>pass(t); }
    }

    private static MethodType nextSiteType() {
    Class[] p = new Class[]{LinkedHashMultimap$1.class};
    return MethodType.methodType(Map.Entry.class, p);
    }

    private static MethodHandle nextHandle() {
    Linkage L = Linkage.cells.get(6);
    if (L == null) try {
    L = Linkage.keep(6, MethodHandles.lookup().findSpecial(
    LinkedHashMultimap$1.class, "$$robo$$android_media_internal_guava_common_collect_LinkedHashMultimap_1$next",
    nextHandleType(), LinkedHashMultimap$1.class), null);
    } catch (ReflectiveOperationException e) { L = Linkage.keep(6, null, Linkage.failure(e)); }
    catch (LinkageError err) { L = Linkage.keep(6, null, err); }
    return (MethodHandle)L.get();
    }

    private static MethodType nextHandleType() {
    Class[] p = new Class[]{};
    return MethodType.methodType(Map.Entry.class, p);
    }

    private static void invokeRemove(LinkedHashMultimap$1 instance) {
    // Slots 7 and 8 hold the remove call site and the handle to its private body.
    Linkage L = Linkage.cells.get(7);
    if (L == null) try {
    L = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
     "remove", removeSiteType(), removeHandle(), 0), null);
    } catch (LinkageError err) { L = Linkage.keep(7, null, err); }
    try { ((CallSite)L.get()).getTarget().invokeExact(instance);
    } catch (Throwable t) { throw Linkage.<RuntimeException>pass(t); }
    }

    private static MethodType removeSiteType() {
    Class[] p = new Class[]{LinkedHashMultimap$1.class};
    return MethodType.methodType(void.class, p);
    }

    private static MethodHandle removeHandle() {
    Linkage L = Linkage.cells.get(8);
    if (L == null) try {
    L = Linkage.keep(8, MethodHandles.lookup().findSpecial(
    LinkedHashMultimap$1.class, "$$robo$$android_media_internal_guava_common_collect_LinkedHashMultimap_1$remove",
    removeHandleType(), LinkedHashMultimap$1.class), null);
    } catch (ReflectiveOperationException e) { L = Linkage.keep(8, null, Linkage.failure(e)); }
    catch (LinkageError err) { L = Linkage.keep(8, null, err); }
    return (MethodHandle)L.get();
    }

    private static MethodType removeHandleType() {
    Class[] p = new Class[]{};
    return MethodType.methodType(void.class, p);
    }

    private static Object invokeInit(LinkedHashMultimap$1 instance) {
    Linkage L = Linkage.cells.get(9);
    if (L == null) try {
    // The init site uses the three-parameter bootstrapInit and passes no target handle; its type
    // takes the instance and returns the object stored in __robo_data__.
    L = Linkage.keep(9, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(),
     "initializing", initSiteType()), null);
    } catch (LinkageError err) { L = Linkage.keep(9, null, err); }
    try { return (Object)((CallSite)L.get()).getTarget().invokeExact(instance);
    } catch (Throwable t) { throw Linkage.<RuntimeException>pass(t); }
    }

    private static java.lang.invoke.MethodHandle initBootstrapHandle() {
    // Slot 10, the last of the eleven in cells, caches the bootstrapInit handle.
    Linkage L = Linkage.cells.get(10);
    if (L == null) try {
    L = Linkage.keep(10, MethodHandles.lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class,
    "bootstrapInit", initBootstrapType()), null);
    } catch (ReflectiveOperationException e) { L = Linkage.keep(10, null, Linkage.failure(e)); }
    catch (LinkageError err) { L = Linkage.keep(10, null, err); }
    return (MethodHandle)L.get();
    }

    private static MethodType initBootstrapType() {
    Class[] p = new Class[]{java.lang.invoke.MethodHandles.Lookup.class,
    java.lang.String.class, java.lang.invoke.MethodType.class};
    return MethodType.methodType(java.lang.invoke.CallSite.class, p);
    }

    private static MethodType initSiteType() {
    Class[] p = new Class[]{LinkedHashMultimap$1.class};
    return MethodType.methodType(Object.class, p);
    }

    /**
     * One resolved value or its failure, plus the shared table of slots 0 to 10 indexed by the
     * constants used in the helpers above.
     */
    @SuppressWarnings("unchecked") private static final class Linkage {
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(11);

    final Object value; final LinkageError error;
    Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }

    /**
     * compareAndSet stores only into an empty slot, so when threads race the first stored Linkage
     * wins and each caller uses the one read back, not its own.
     */
    static Linkage keep(int n, Object value, LinkageError error) {
    cells.compareAndSet(n, null, new Linkage(value, error)); return cells.get(n); }

    /**
     * A slot holding an error throws it on every access.
     */
    Object get() { if (error != null) throw error; return value; }

    // The invokedynamic expression: ok (call site of the expected type) or throw (error).
    static Object site(java.lang.invoke.MethodHandle bsmh, Object... args) {
    // args[0] is the lookup, args[1] the name and args[2] the expected site type; the result must
    // be a CallSite whose target has exactly that type.
    try { Object cs = bsmh.invokeWithArguments(args);
    if (!(cs instanceof java.lang.invoke.CallSite))
    throw new ClassCastException();
    // Errors pass through unchanged, while any other throwable, including the ClassCastException
    // and WrongMethodTypeException here, becomes a BootstrapMethodError, a LinkageError that the
    // callers' catch blocks cache.
    if (!((java.lang.invoke.CallSite) cs).getTarget().type()
    .equals(args[2])) throw new WrongMethodTypeException();
    return cs;
    } catch (Error err) { throw err; }
    catch (Throwable e) { throw new BootstrapMethodError(e); }
    }

    // The ldc / condy expression: ok (valid value), cast (convert/unbox), or throw (error).
    static Object constant(java.lang.invoke.MethodHandle bsmh,
    Object... args) {
    try {
    // A bootstrap must take at least a lookup and a name with the lookup first, or it fails before
    // being invoked.
    if (bsmh.type().parameterCount() < 2
    || bsmh.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class)
    throw new BootstrapMethodError();
    // args[2] must be a Class; invoking the identity handle converts the bootstrap's result to
    // that type, unboxing when it is primitive.
    return java.lang.invoke.MethodHandles.identity(
    (Class) args[2]).invoke(bsmh.invokeWithArguments(args));
    } catch (Error err) { throw err; }
    catch (Throwable e) { throw new BootstrapMethodError(e); }
    }

    // Encode a reflective lookup failure as the matching linkage error.
    static LinkageError failure(ReflectiveOperationException e) {
    // A failure already caused by a LinkageError reuses that error as it is.
    if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
    // Checks run in turn over a default of IncompatibleClassChangeError; for example a
    // NoSuchMethodException becomes a NoSuchMethodError whose cause is the exception's own cause
    // if present, else the exception itself.
    LinkageError link = new IncompatibleClassChangeError(e.getMessage());
    if (e instanceof IllegalAccessException) link = new IllegalAccessError(e.getMessage());
    if (e instanceof NoSuchMethodException) link = new NoSuchMethodError(e.getMessage());
    if (e instanceof NoSuchFieldException) link = new NoSuchFieldError(e.getMessage());
    link.initCause(e.getCause() != null ? e.getCause() : e); return link;
    }

    // Throw checked throwable undeclared by the caller's signature.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
  }

}
