/*
 * Iterates the entries of a HashBiMap view in insertion order, producing each element through the
 * view's forEntry and allowing removal of the element last returned. The real logic sits in the
 * long-named private methods. Each public Iterator method, and the package constructor, forwards
 * to its method through a static site method. That site method links a CallSite via
 * InvokeDynamicSupport's bootstrap, targeting a findSpecial handle on the private method. Linking
 * results and errors are cached per slot in Linkage$.cells, so later calls reuse the first stored
 * outcome. Iteration state lives in four int fields shared across calls, and remove is only valid
 * after a next.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class HashBiMap$View$1 implements Iterator, ShadowedObject {
  /**
   * Lazily filled by $$robo$init through site$5 and handed out unchanged by $$robo$getData.
   */
  public transient Object __robo_data__;
  /**
   * Slot of the next entry to return, advanced along nextInInsertionOrder; HashBiMap.ENDPOINT once
   * the chain is exhausted.
   */
  private int index;
  /**
   * Slot of the entry most recently returned by next, or -1 when no remove is allowed (before the
   * first next, or right after a remove).
   */
  private int indexToRemove;
  /**
   * Snapshot of the map's modCount; any mismatch means the map changed outside this iterator.
   */
  private int expectedModCount;
  /**
   * Count of entries not yet returned. It is not touched by remove, because the removed entry was
   * already counted off by next.
   */
  private int remaining;
  /**
   * Must be set before the constructor body runs, since that body reads view.biMap; the package
   * constructor assigns it before calling site$0.
   */
  HashBiMap.View view;

  /**
   * Starts the walk at the map's first inserted slot, with the full size still to visit and no
   * entry eligible for removal.
   */
  private void $$robo$$android_media_internal_guava_common_collect_HashBiMap_View_1$__constructor__(HashBiMap.View owner) {
    this.index = this.view.biMap.firstInInsertionOrder;
    this.indexToRemove = -1;
    this.expectedModCount = this.view.biMap.modCount;
    this.remaining = this.view.biMap.size;
  }
  
  private final void $$robo$$android_media_internal_guava_common_collect_HashBiMap_View_1$checkForComodification()
  {
    // Compares against the snapshot taken at construction or at the last remove through this
    // iterator.
    if (this.view.biMap.modCount != this.expectedModCount) {
      throw new ConcurrentModificationException();
    }
  }
  
  private final boolean $$robo$$android_media_internal_guava_common_collect_HashBiMap_View_1$hasNext()
  {
    // Checking first means hasNext itself throws ConcurrentModificationException after an outside
    // change, and next inherits that check.
    checkForComodification();
    int i = this.index;
    // ENDPOINT ends the insertion-order chain. remaining also bounds the walk: with size 3, exactly
    // three next() calls succeed.
    if (i != HashBiMap.ENDPOINT) {
      if (this.remaining > 0) {
        return true;
      }
    }
    return false;
  }
  
  @ParametricNullness
  private final Object $$robo$$android_media_internal_guava_common_collect_HashBiMap_View_1$next()
  {
    // Delegates both the comodification check and the end test to hasNext, so next past the end
    // throws NoSuchElementException.
    if (hasNext())
    {
      Object result = this.view.forEntry(this.index);
      // Records the slot before advancing, so remove targets the element just returned. Example:
      // with chain slot 2 then slot 0, the first next returns forEntry(2), sets indexToRemove to 2
      // and index to 0.
      this.indexToRemove = this.index;
      this.index = this.view.biMap.nextInInsertionOrder[this.index];
      this.remaining -= 1;
      return result;
    }
    throw new NoSuchElementException();
  }
  
  private final void $$robo$$android_media_internal_guava_common_collect_HashBiMap_View_1$remove()
  {
    checkForComodification();
    // Rejects remove before any next and a second remove for the same next, since indexToRemove is
    // -1 in both cases.
    CollectPreconditions.checkRemove(this.indexToRemove != -1);
    this.view.biMap.removeEntry(this.indexToRemove);
    // After removal, a pending index equal to the map's new size is redirected to the slot just
    // freed, and iteration continues from there.
    if (this.index == this.view.biMap.size) {
      this.index = this.indexToRemove;
    }
    // Resetting to -1 enforces one remove per next.
    this.indexToRemove = -1;
    // Re-snapshots modCount so this iterator's own removal does not trip the next comodification
    // check.
    this.expectedModCount = this.view.biMap.modCount;
  }
private void __constructor__(HashBiMap.View owner){$$robo$$android_media_internal_guava_common_collect_HashBiMap_View_1$__constructor__(owner);}
/**
 * The view is stored before $$robo$init and the linked constructor call, because the constructor
 * body dereferences it.
 */
HashBiMap$View$1(HashBiMap.View owner){ this.view = owner;$$robo$init();site$0(this, owner);}
public HashBiMap$View$1(){ $$robo$init();}
/**
 * Each forwarding method below calls a static site method, which links once and then invokes the
 * cached target with this instance.
 */
private void checkForComodification(){site$1(this);}
@Override
public boolean hasNext(){return site$2(this);}
@Override
@ParametricNullness
public Object next(){return site$3(this);}
@Override
public void remove(){site$4(this);}
  /**
   * Fetches the data object only while the field is still null, so repeated init calls keep the
   * first value.
   */
  protected void $$robo$init(){
    if (__robo_data__ == null) {
      __robo_data__ = site$5(this);
    }
  }
  public Object $$robo$getData(){
    return __robo_data__;
  }

  /**
   * Slot 0 caches the constructor call site. Its type (instance, View) -> void must equal the
   * findSpecial target's type, or Linkage$.site throws WrongMethodTypeException.
   */
  private static void site$0(HashBiMap$View$1 instance, HashBiMap.View owner) {
    Linkage$ linked = Linkage$.cells.get(0);
    if (linked == null) {
      try {
        // A LinkageError from linking is cached as well, so every later construction rethrows the
        // same error instead of bootstrapping again.
        linked = Linkage$.keep(0,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance, owner);
    } catch (Throwable thrown) {
      // pass rethrows the target's exception as is, checked or not, without wrapping.
      throw Linkage$.pass(thrown);
    }
  }

  /**
   * Slot 1 holds the shared bootstrap handle used by every method site here; its type comes from
   * type$0.
   */
  private static MethodHandle handle$0() {
    Linkage$ linked = Linkage$.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage$.keep(1,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(1, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType type$0() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
        int.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  /**
   * The receiver comes first, matching how findSpecial prepends the receiver to type$2.
   */
  private static MethodType type$1() {
    Class<?>[] parameters = {HashBiMap$View$1.class, HashBiMap.View.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * findSpecial with this class as caller gives a non-virtual handle to the private constructor
   * body.
   */
  private static MethodHandle handle$1() {
    Linkage$ linked = Linkage$.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage$.keep(2,
            MethodHandles.lookup()
                .findSpecial(HashBiMap$View$1.class,
                    "$$robo$$android_media_internal_guava_common_collect_HashBiMap_View_1$__constructor__",
                    type$2(), HashBiMap$View$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(2, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType type$2() {
    Class<?>[] parameters = {HashBiMap.View.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Slot 3 links checkForComodification; type$3, (instance) -> void, is reused by site$4 for
   * remove.
   */
  private static void site$1(HashBiMap$View$1 instance) {
    Linkage$ linked = Linkage$.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage$.keep(3,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "checkForComodification", type$3(),
                handle$2(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(3, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$3() {
    Class<?>[] parameters = {HashBiMap$View$1.class};
    return MethodType.methodType(void.class, parameters);
  }

  private static MethodHandle handle$2() {
    Linkage$ linked = Linkage$.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage$.keep(4,
            MethodHandles.lookup()
                .findSpecial(HashBiMap$View$1.class,
                    "$$robo$$android_media_internal_guava_common_collect_HashBiMap_View_1$checkForComodification",
                    type$4(), HashBiMap$View$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(4, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * The receiver is left out here, since findSpecial adds it; type$4 also serves the remove
   * handle.
   */
  private static MethodType type$4() {
    Class<?>[] parameters = {};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Slots 5 and 6 cover hasNext; the boolean result is cast exactly to match the call site's
   * return type.
   */
  private static boolean site$2(HashBiMap$View$1 instance) {
    Linkage$ linked = Linkage$.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage$.keep(5,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "hasNext", type$5(), handle$3(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(5, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$5() {
    Class<?>[] parameters = {HashBiMap$View$1.class};
    return MethodType.methodType(boolean.class, parameters);
  }

  private static MethodHandle handle$3() {
    Linkage$ linked = Linkage$.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage$.keep(6,
            MethodHandles.lookup()
                .findSpecial(HashBiMap$View$1.class,
                    "$$robo$$android_media_internal_guava_common_collect_HashBiMap_View_1$hasNext", type$6(),
                    HashBiMap$View$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(6, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(6, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType type$6() {
    Class<?>[] parameters = {};
    return MethodType.methodType(boolean.class, parameters);
  }

  /**
   * Slots 7 and 8 cover next; type$7, (instance) -> Object, is also the type used for the
   * initializing site in site$5.
   */
  private static Object site$3(HashBiMap$View$1 instance) {
    Linkage$ linked = Linkage$.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage$.keep(7,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "next", type$7(), handle$4(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(7, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$7() {
    Class<?>[] parameters = {HashBiMap$View$1.class};
    return MethodType.methodType(Object.class, parameters);
  }

  private static MethodHandle handle$4() {
    Linkage$ linked = Linkage$.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage$.keep(8,
            MethodHandles.lookup()
                .findSpecial(HashBiMap$View$1.class,
                    "$$robo$$android_media_internal_guava_common_collect_HashBiMap_View_1$next", type$8(),
                    HashBiMap$View$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(8, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(8, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType type$8() {
    Class<?>[] parameters = {};
    return MethodType.methodType(Object.class, parameters);
  }

  /**
   * Slots 9 and 10 cover remove, reusing type$3 for the site and type$4 for the handle.
   */
  private static void site$4(HashBiMap$View$1 instance) {
    Linkage$ linked = Linkage$.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage$.keep(9,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "remove", type$3(), handle$5(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(9, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodHandle handle$5() {
    Linkage$ linked = Linkage$.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage$.keep(10,
            MethodHandles.lookup()
                .findSpecial(HashBiMap$View$1.class,
                    "$$robo$$android_media_internal_guava_common_collect_HashBiMap_View_1$remove", type$4(),
                    HashBiMap$View$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(10, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(10, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Slot 11 links the data initializer through bootstrapInit. That bootstrap takes only lookup,
   * name and type, so no target handle or trailing int is passed.
   */
  private static Object site$5(HashBiMap$View$1 instance) {
    Linkage$ linked = Linkage$.cells.get(11);
    if (linked == null) {
      try {
        linked = Linkage$.keep(11, Linkage$.site(handle$6(), MethodHandles.lookup(), "initializing", type$7()),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(11, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  /**
   * Slot 12 holds bootstrapInit, looked up with the three-argument type$9.
   */
  private static MethodHandle handle$6() {
    Linkage$ linked = Linkage$.cells.get(12);
    if (linked == null) {
      try {
        linked = Linkage$.keep(12,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$9()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(12, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(12, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType type$9() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  // Caches each linked call site or handle, or the error raised while linking it.
  private static final class Linkage$ {
    /**
     * One slot per cached site or handle, indices 0 through 12; a null slot means not yet linked.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(13);
    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage$ keep(int cell, Object value, LinkageError error) {
      // compareAndSet keeps only the first result stored. A thread that loses a race returns the
      // winner's value, so all callers share one outcome.
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    Object get() {
      if (error != null) {
        // A cached link failure is rethrown on every use, giving the same error each time.
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        // arguments are lookup, name, type, then any extras, so arguments[2] is the expected
        // MethodType checked below.
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static LinkageError failure(ReflectiveOperationException thrown) {
      // A LinkageError cause is returned directly. Otherwise the exception type chooses the error:
      // IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
      // NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else gives
      // IncompatibleClassChangeError.
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException) {
        error = new IllegalAccessError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(thrown.getMessage());
      }
      // The new error's cause is the exception's own cause, or the exception itself when it has
      // none. For example, a cause-less NoSuchMethodException becomes a NoSuchMethodError caused
      // by that exception.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // The unchecked cast is erased, so any throwable escapes without being declared; the
      // RuntimeException return type lets callers write throw pass(x).
      throw (T) thrown;
    }
  }
}
