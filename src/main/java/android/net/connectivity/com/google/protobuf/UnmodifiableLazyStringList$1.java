/*
 * Provides a list iterator over the strings of outer.list that starts at a given index, forwards
 * every read to a ListIterator taken from that list, and rejects remove, set and add with
 * UnsupportedOperationException. Each public method does not run its body directly: it passes the
 * instance to a static dispatch method, which on first use links a CallSite through
 * InvokeDynamicSupport.bootstrap and then invokes that site's target, handing it a special handle
 * to the matching private $$robo$$ body. Construction stores outer and index, fetches per-object
 * data through $$robo$init, and then runs the body constructor through the same path, which builds
 * iter. Linked handles and call sites live in the nested Linkage's atomic array, one slot per id,
 * shared by all instances.
 */
package android.net.connectivity.com.google.protobuf;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** Read-only {@link ListIterator} over the elements of an {@link UnmodifiableLazyStringList}. */
public class UnmodifiableLazyStringList$1 implements ListIterator<String>, ShadowedObject {

  /**
   * The delegate that every read goes to; only the body constructor assigns it, so it stays null
   * until callConstructor has finished.
   */
  ListIterator<String> iter;

  /**
   * Returns {@code true} if the list contains an element for each call to {@link #next} it would
   * successfully return.
   *
   * @see #next
   */
  private final boolean $$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$hasNext() {
      return iter.hasNext();
    }

  /**
   * Returns the next entry in the list.
   *
   * @return the next entry in the list
   * @see #hasNext
   */
  private final String $$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$next() {
      return iter.next();
    }

  /**
   * Returns {@code true} if the list contains an element for each call to {@link #previous} it
   * would successfully return.
   *
   * @see #previous
   */
  private final boolean $$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$hasPrevious() {
      return iter.hasPrevious();
    }

  /**
   * Returns the previous entry in the list.
   *
   * @return the previous entry in the list
   * @see #hasPrevious
   */
  private final String $$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$previous() {
      return iter.previous();
    }

  /** @see ListIterator#nextIndex */
  private final int $$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$nextIndex() {
      return iter.nextIndex();
    }

  /** @see ListIterator#previousIndex */
  private final int $$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$previousIndex() {
      return iter.previousIndex();
    }

  /**
   * Throws an {@code UnsupportedOperationException}.
   *
   * @throws UnsupportedOperationException
   */
  private final void $$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$remove() {
      throw new UnsupportedOperationException();
    }

  /**
   * Throws an {@code UnsupportedOperationException}.
   *
   * @param s ignored parameter
   * @throws UnsupportedOperationException
   */
  private final void $$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$set(String s) {
      throw new UnsupportedOperationException();
    }

  /**
   * Throws an {@code UnsupportedOperationException}.
   *
   * @param s ignored parameter
   * @throws UnsupportedOperationException
   */
  private final void $$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$add(String s) {
      throw new UnsupportedOperationException();
    }
  private void __constructor__(UnmodifiableLazyStringList outer, int index) {
    this.$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$__constructor__(outer, index);
  }
  // Reads the fields set by the constructor, not the parameters.
  private void $$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$__constructor__(UnmodifiableLazyStringList outer, int index) {
      // With index 2, the first next() returns the element at position 2 and a first previous()
      // returns the one at position 1, since listIterator positions the cursor before that index.
      iter = this.outer.list.listIterator(this.index);
    }

  /**
   * Assigned in the constructor before callConstructor runs, because the body constructor reads
   * these fields and not its arguments.
   */
  UnmodifiableLazyStringList outer;
  int index;
  /**
   * The order is needed: fields first, then the instance data, then the body, which builds iter
   * from the fields just set.
   */
  UnmodifiableLazyStringList$1(UnmodifiableLazyStringList outer, int index) {
    this.outer = outer;
    this.index = index;
    $$robo$init();
    // Any exception from the body, such as one thrown by listIterator for an index outside the
    // list, leaves this constructor unchanged through Linkage.pass.
    callConstructor(this, outer, index);
  }
/**
 * Each public method calls a static dispatcher instead of its private body, so the result is
 * whatever the target of the linked call site returns for this instance.
 */
@Override
  public boolean hasNext() {
    return dispatchHasNext(this);
  }
@Override
  public String next() {
    return dispatchNext(this);
  }
@Override
  public boolean hasPrevious() {
    return dispatchHasPrevious(this);
  }
@Override
  public String previous() {
    return dispatchPrevious(this);
  }
@Override
  public int nextIndex() {
    return dispatchNextIndex(this);
  }
@Override
  public int previousIndex() {
    return dispatchPreviousIndex(this);
  }
@Override
  public void remove() {
    dispatchRemove(this);
  }
@Override
  public void set(String s) {
    dispatchSet(this, s);
  }
@Override
  public void add(String s) {
    dispatchAdd(this, s);
  }
  /**
   * Only fetches the instance data; outer, index and iter keep their default values.
   */
  public UnmodifiableLazyStringList$1() {
    $$robo$init();
  }
  /**
   * Transient, so serialization skips it; null means the data has not been fetched yet, which
   * $$robo$init checks.
   */
  public transient Object __robo_data__;

  /** Fetches the Robolectric instance data once per object. */
  protected void $$robo$init() {
    // The null check makes the fetch happen once per object; if dispatchInit returns null, the
    // next call asks again.
    if (__robo_data__ == null) {
      __robo_data__ = dispatchInit(this);
    }
  }

  /**
   * Returns the data as fetched, or null before $$robo$init has stored any.
   */
  public Object $$robo$getData() {
      return __robo_data__;
  }

  /**
   * Links cell 0 on first use, then invokes the call site with the receiver and both constructor
   * arguments.
   */
  private static void callConstructor(UnmodifiableLazyStringList$1 __robo_this__, UnmodifiableLazyStringList outer, int index) {
    // Only an empty cell triggers linking; two threads may both link, but keep lets the first
    // stored result win and both then use it.
    Linkage __robo_link__ = Linkage.cells.get(0);
    if (__robo_link__ == null) {
      try {
        // The bootstrap receives lookup, name, call-site type, implementation handle and 0;
        // callSite then checks that the site's target has type (UnmodifiableLazyStringList$1,
        // UnmodifiableLazyStringList, int)void.
        __robo_link__ = Linkage.keep(0, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError linkageError) {
        // A link failure is stored as well, so every later call rethrows the same error instead of
        // linking again.
        __robo_link__ = Linkage.keep(0, null, linkageError);
      }
    }
    // invokeExact needs the static argument types to match the site type exactly; receiver, outer
    // and int index match constructorType, and a void site needs no cast.
    try {
      ((CallSite) __robo_link__.get()).getTarget().invokeExact(__robo_this__, outer, index);
    } catch (Throwable __robo_t__) {
      // pass rethrows checked and unchecked throwables alike, unwrapped; its RuntimeException
      // return type only lets this be written as a throw.
      throw Linkage.<RuntimeException>pass(__robo_t__);
    }
  }

  /**
   * Cell 1 caches the handle to the static InvokeDynamicSupport.bootstrap; every dispatcher except
   * dispatchInit links through it.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage __robo_link__ = Linkage.cells.get(1);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException exception) {
        // failure turns a reflective exception into a LinkageError, so each cell holds either a
        // value or an error of one kind.
        __robo_link__ = Linkage.keep(1, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(1, null, linkageError);
      }
    }
    // get throws the stored error rather than returning, so each dispatcher that needs this handle
    // fails with it too.
    return (MethodHandle) __robo_link__.get();
  }

  private static MethodType bootstrapType() {
    // Five parameters, matching the five arguments each dispatcher passes after the handle to
    // Linkage.callSite.
    return MethodType.methodType(CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class });
  }

  /**
   * Call-site type: receiver first, then the constructor arguments, returning void.
   */
  private static MethodType constructorType() {
    return MethodType.methodType(void.class, new Class<?>[] { UnmodifiableLazyStringList$1.class, UnmodifiableLazyStringList.class, int.class });
  }

  /**
   * findSpecial binds to the private body in this class without virtual dispatch; the handle gets
   * the receiver as an extra first parameter, giving exactly constructorType.
   */
  private static MethodHandle constructorHandle() {
    Linkage __robo_link__ = Linkage.cells.get(2);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(2, MethodHandles.lookup().findSpecial(UnmodifiableLazyStringList$1.class, "$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$__constructor__", constructorImplType(), UnmodifiableLazyStringList$1.class), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(2, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(2, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  /**
   * The body's own type without receiver; findSpecial prepends the receiver.
   */
  private static MethodType constructorImplType() {
    return MethodType.methodType(void.class, new Class<?>[] { UnmodifiableLazyStringList.class, int.class });
  }

  /**
   * Links cell 3 with the hasNext handle from cell 4; site type is
   * (UnmodifiableLazyStringList$1)boolean, so the cast to boolean matches invokeExact.
   */
  private static boolean dispatchHasNext(UnmodifiableLazyStringList$1 iterator) {
    Linkage __robo_link__ = Linkage.cells.get(3);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(3, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "hasNext", receiverToBooleanType(), hasNextHandle(), 0), null);
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(3, null, linkageError);
      }
    }
    try {
      return (boolean) ((CallSite) __robo_link__.get()).getTarget().invokeExact(iterator);
    } catch (Throwable __robo_t__) {
      throw Linkage.<RuntimeException>pass(__robo_t__);
    }
  }

  /**
   * Shared by the hasNext and hasPrevious call sites.
   */
  private static MethodType receiverToBooleanType() {
    return MethodType.methodType(boolean.class, new Class<?>[] { UnmodifiableLazyStringList$1.class,  });
  }

  private static MethodHandle hasNextHandle() {
    Linkage __robo_link__ = Linkage.cells.get(4);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(4, MethodHandles.lookup().findSpecial(UnmodifiableLazyStringList$1.class, "$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$hasNext", booleanNoArgsType(), UnmodifiableLazyStringList$1.class), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(4, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(4, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  /**
   * Shared by the hasNext and hasPrevious bodies; with the receiver added it equals
   * receiverToBooleanType.
   */
  private static MethodType booleanNoArgsType() {
    return MethodType.methodType(boolean.class, new Class<?>[] {});
  }

  /**
   * Links cell 5 with the next handle from cell 6; the String cast is required for invokeExact to
   * match the site type.
   */
  private static String dispatchNext(UnmodifiableLazyStringList$1 iterator) {
    Linkage __robo_link__ = Linkage.cells.get(5);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(5, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "next", receiverToStringType(), nextHandle(), 0), null);
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(5, null, linkageError);
      }
    }
    try {
      return (String) ((CallSite) __robo_link__.get()).getTarget().invokeExact(iterator);
    } catch (Throwable __robo_t__) {
      throw Linkage.<RuntimeException>pass(__robo_t__);
    }
  }

  private static MethodType receiverToStringType() {
    return MethodType.methodType(String.class, new Class<?>[] { UnmodifiableLazyStringList$1.class,  });
  }

  private static MethodHandle nextHandle() {
    Linkage __robo_link__ = Linkage.cells.get(6);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(6, MethodHandles.lookup().findSpecial(UnmodifiableLazyStringList$1.class, "$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$next", stringNoArgsType(), UnmodifiableLazyStringList$1.class), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(6, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(6, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  private static MethodType stringNoArgsType() {
    return MethodType.methodType(String.class, new Class<?>[] {});
  }

  /**
   * Links cell 7 with the hasPrevious handle from cell 8.
   */
  private static boolean dispatchHasPrevious(UnmodifiableLazyStringList$1 iterator) {
    Linkage __robo_link__ = Linkage.cells.get(7);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(7, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "hasPrevious", receiverToBooleanType(), hasPreviousHandle(), 0), null);
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(7, null, linkageError);
      }
    }
    try {
      return (boolean) ((CallSite) __robo_link__.get()).getTarget().invokeExact(iterator);
    } catch (Throwable __robo_t__) {
      throw Linkage.<RuntimeException>pass(__robo_t__);
    }
  }

  private static MethodHandle hasPreviousHandle() {
    Linkage __robo_link__ = Linkage.cells.get(8);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(8, MethodHandles.lookup().findSpecial(UnmodifiableLazyStringList$1.class, "$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$hasPrevious", booleanNoArgsType(), UnmodifiableLazyStringList$1.class), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(8, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(8, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  /**
   * Links cell 9 with the previous handle from cell 10.
   */
  private static String dispatchPrevious(UnmodifiableLazyStringList$1 iterator) {
    Linkage __robo_link__ = Linkage.cells.get(9);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(9, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "previous", receiverToStringType(), previousHandle(), 0), null);
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(9, null, linkageError);
      }
    }
    try {
      return (String) ((CallSite) __robo_link__.get()).getTarget().invokeExact(iterator);
    } catch (Throwable __robo_t__) {
      throw Linkage.<RuntimeException>pass(__robo_t__);
    }
  }

  private static MethodHandle previousHandle() {
    Linkage __robo_link__ = Linkage.cells.get(10);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(10, MethodHandles.lookup().findSpecial(UnmodifiableLazyStringList$1.class, "$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$previous", stringNoArgsType(), UnmodifiableLazyStringList$1.class), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(10, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(10, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  /**
   * Links cell 11 with the nextIndex handle from cell 12; the int cast matches the
   * (UnmodifiableLazyStringList$1)int site.
   */
  private static int dispatchNextIndex(UnmodifiableLazyStringList$1 iterator) {
    Linkage __robo_link__ = Linkage.cells.get(11);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(11, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "nextIndex", receiverToIntType(), nextIndexHandle(), 0), null);
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(11, null, linkageError);
      }
    }
    try {
      return (int) ((CallSite) __robo_link__.get()).getTarget().invokeExact(iterator);
    } catch (Throwable __robo_t__) {
      throw Linkage.<RuntimeException>pass(__robo_t__);
    }
  }

  private static MethodType receiverToIntType() {
    return MethodType.methodType(int.class, new Class<?>[] { UnmodifiableLazyStringList$1.class,  });
  }

  private static MethodHandle nextIndexHandle() {
    Linkage __robo_link__ = Linkage.cells.get(12);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(12, MethodHandles.lookup().findSpecial(UnmodifiableLazyStringList$1.class, "$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$nextIndex", intNoArgsType(), UnmodifiableLazyStringList$1.class), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(12, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(12, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  private static MethodType intNoArgsType() {
    return MethodType.methodType(int.class, new Class<?>[] {});
  }

  /**
   * Links cell 13 with the previousIndex handle from cell 14.
   */
  private static int dispatchPreviousIndex(UnmodifiableLazyStringList$1 iterator) {
    Linkage __robo_link__ = Linkage.cells.get(13);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(13, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "previousIndex", receiverToIntType(), previousIndexHandle(), 0), null);
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(13, null, linkageError);
      }
    }
    try {
      return (int) ((CallSite) __robo_link__.get()).getTarget().invokeExact(iterator);
    } catch (Throwable __robo_t__) {
      throw Linkage.<RuntimeException>pass(__robo_t__);
    }
  }

  private static MethodHandle previousIndexHandle() {
    Linkage __robo_link__ = Linkage.cells.get(14);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(14, MethodHandles.lookup().findSpecial(UnmodifiableLazyStringList$1.class, "$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$previousIndex", intNoArgsType(), UnmodifiableLazyStringList$1.class), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(14, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(14, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  /**
   * Links cell 15 with the remove handle from cell 16; the body throws
   * UnsupportedOperationException, which reaches the caller through pass.
   */
  private static void dispatchRemove(UnmodifiableLazyStringList$1 iterator) {
    Linkage __robo_link__ = Linkage.cells.get(15);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(15, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "remove", receiverToVoidType(), removeHandle(), 0), null);
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(15, null, linkageError);
      }
    }
    try {
      ((CallSite) __robo_link__.get()).getTarget().invokeExact(iterator);
    } catch (Throwable __robo_t__) {
      throw Linkage.<RuntimeException>pass(__robo_t__);
    }
  }

  private static MethodType receiverToVoidType() {
    return MethodType.methodType(void.class, new Class<?>[] { UnmodifiableLazyStringList$1.class,  });
  }

  private static MethodHandle removeHandle() {
    Linkage __robo_link__ = Linkage.cells.get(16);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(16, MethodHandles.lookup().findSpecial(UnmodifiableLazyStringList$1.class, "$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$remove", voidNoArgsType(), UnmodifiableLazyStringList$1.class), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(16, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(16, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  private static MethodType voidNoArgsType() {
    return MethodType.methodType(void.class, new Class<?>[] {});
  }

  /**
   * Links cell 17 with the set handle from cell 18; element is passed on, though the body ignores
   * it and throws.
   */
  private static void dispatchSet(UnmodifiableLazyStringList$1 iterator, String element) {
    Linkage __robo_link__ = Linkage.cells.get(17);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(17, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "set", receiverStringToVoidType(), setHandle(), 0), null);
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(17, null, linkageError);
      }
    }
    try {
      ((CallSite) __robo_link__.get()).getTarget().invokeExact(iterator, element);
    } catch (Throwable __robo_t__) {
      throw Linkage.<RuntimeException>pass(__robo_t__);
    }
  }

  /**
   * Shared by the set and add call sites: receiver and String, returning void.
   */
  private static MethodType receiverStringToVoidType() {
    return MethodType.methodType(void.class, new Class<?>[] { UnmodifiableLazyStringList$1.class, String.class });
  }

  private static MethodHandle setHandle() {
    Linkage __robo_link__ = Linkage.cells.get(18);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(18, MethodHandles.lookup().findSpecial(UnmodifiableLazyStringList$1.class, "$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$set", stringToVoidType(), UnmodifiableLazyStringList$1.class), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(18, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(18, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  /**
   * Shared by the set and add bodies; with the receiver added it equals receiverStringToVoidType.
   */
  private static MethodType stringToVoidType() {
    return MethodType.methodType(void.class, new Class<?>[] { String.class });
  }

  /**
   * Links cell 19 with the add handle from cell 20.
   */
  private static void dispatchAdd(UnmodifiableLazyStringList$1 iterator, String element) {
    Linkage __robo_link__ = Linkage.cells.get(19);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(19, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "add", receiverStringToVoidType(), addHandle(), 0), null);
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(19, null, linkageError);
      }
    }
    try {
      ((CallSite) __robo_link__.get()).getTarget().invokeExact(iterator, element);
    } catch (Throwable __robo_t__) {
      throw Linkage.<RuntimeException>pass(__robo_t__);
    }
  }

  private static MethodHandle addHandle() {
    Linkage __robo_link__ = Linkage.cells.get(20);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(20, MethodHandles.lookup().findSpecial(UnmodifiableLazyStringList$1.class, "$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_1$add", stringToVoidType(), UnmodifiableLazyStringList$1.class), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(20, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(20, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  /**
   * Links cell 21 through bootstrapInit with only lookup, name and type, no implementation handle
   * or int; the site returns the object stored as instance data.
   */
  private static Object dispatchInit(UnmodifiableLazyStringList$1 iterator) {
    Linkage __robo_link__ = Linkage.cells.get(21);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(21, Linkage.callSite(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", receiverToObjectType()), null);
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(21, null, linkageError);
      }
    }
    try {
      return (Object) ((CallSite) __robo_link__.get()).getTarget().invokeExact(iterator);
    } catch (Throwable __robo_t__) {
      throw Linkage.<RuntimeException>pass(__robo_t__);
    }
  }

  /**
   * Cell 22 caches the handle to the static InvokeDynamicSupport.bootstrapInit, used only by
   * dispatchInit.
   */
  private static MethodHandle bootstrapInitHandle() {
    Linkage __robo_link__ = Linkage.cells.get(22);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(22, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(22, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(22, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  /**
   * Three parameters, matching the three arguments dispatchInit passes to Linkage.callSite.
   */
  private static MethodType bootstrapInitType() {
    return MethodType.methodType(CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class });
  }

  private static MethodType receiverToObjectType() {
    return MethodType.methodType(Object.class, new Class<?>[] { UnmodifiableLazyStringList$1.class,  });
  }

  /** Lazily linked call sites and handles, one cell each; a link failure is kept and rethrown. */
  private static final class Linkage {
    /**
     * Twenty-three cells, ids 0 to 22, each used by exactly one method above; a new id needs a
     * larger array.
     */
    final static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(23);

    /**
     * The linked CallSite or MethodHandle; null when error is set.
     */
    final Object value;

    /**
     * The stored link failure; when non-null, get throws it every time.
     */
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet installs only into an empty slot, and the re-read returns whichever Linkage
     * won, so a thread that lost the race drops its own result, even a failure.
     */
    static Linkage keep(int id, Object value, LinkageError error) {
      cells.compareAndSet(id, null, new Linkage(value, error));
      return cells.get(id);
    }

    Object get() {
      if (error != null) {
        throw error;
      } else {
        return value;
      }
    }

    /**
     * info[0] is the lookup, info[1] the name, info[2] the call-site MethodType that the returned
     * target must equal exactly.
     */
    static Object callSite(MethodHandle bootstrap, Object... info) {
      try {
        Object tmp = bootstrap.invokeWithArguments(info);
        // A non-CallSite result becomes ClassCastException, which the final catch wraps in
        // BootstrapMethodError, because it is not an Error.
        if (!(tmp instanceof CallSite)) {
          throw new ClassCastException();
        }
        // A target whose type differs from the requested site type is likewise reported as
        // BootstrapMethodError.
        if (!((CallSite) tmp).getTarget().type().equals(info[2])) {
          throw new WrongMethodTypeException();
        }
        return tmp;
      } catch (Error te) {
        throw te;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... info) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        MethodHandle identity = MethodHandles.identity((Class<?>) info[2]);
        Object value = bootstrap.invokeWithArguments(info);
        return identity.invoke(value);
      } catch (Error te) {
        throw te;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * A cause that is already a LinkageError is returned as is; otherwise NoSuchMethodException
     * becomes NoSuchMethodError, IllegalAccessException becomes IllegalAccessError,
     * NoSuchFieldException becomes NoSuchFieldError, and any other type, e.g.
     * InstantiationException, becomes IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException exception) {
      if (exception.getCause() instanceof LinkageError) {
        return (LinkageError) exception.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
      if (exception instanceof IllegalAccessException) {
        error = new IllegalAccessError(exception.getMessage());
      }
      if (exception instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(exception.getMessage());
      }
      if (exception instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(exception.getMessage());
      }
      // Keeps the underlying cause when there is one, else the reflective exception itself, so the
      // lookup failure stays in the stack trace.
      error.initCause(exception.getCause() == null ? exception : exception.getCause());
      return error;
    }

    /**
     * The cast to T is unchecked and erased, so the throw rethrows t as it is; callers write throw
     * pass(t) so the compiler sees the method end there.
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }
}
