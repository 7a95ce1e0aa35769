/*
 * Provides a forward-only iterator over the strings of outer.list that forwards hasNext and next
 * to an Iterator taken from that list and rejects remove with UnsupportedOperationException. Each
 * public method passes the instance to a static dispatcher, which on first use links a CallSite
 * through InvokeDynamicSupport.bootstrap with a special handle to the matching private $$robo$$
 * body, then invokes its target. Construction stores outer, fetches per-object data through
 * $$robo$init, and then runs the body constructor through the same path to build iter. Linked
 * results live in the nested Linkage's eleven-slot atomic array shared by all instances.
 */
package android.net.connectivity.com.google.protobuf;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** Read-only {@link Iterator} over the elements of an {@link UnmodifiableLazyStringList}. */
public class UnmodifiableLazyStringList$2 implements Iterator<String>, ShadowedObject {

  /**
   * The delegate for hasNext and next; assigned only by the body constructor, so it is null until
   * callConstructor has run.
   */
  Iterator<String> iter;

  /**
   * Returns {@code true} if this iterator can provide another element.
   *
   * @return {@code true} if there are more elements in this Iterator; {@code false} if the end of
   *     the Iterator has been reached.
   */
  private final boolean $$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_2$hasNext() {
      return iter.hasNext();
    }

  /**
   * Returns the next object from the underlying list.
   *
   * @return the next object in this {@code Iterator}
   * @see Iterator#hasNext()
   * @see Iterator#remove()
   */
  private final String $$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_2$next() {
      return iter.next();
    }

  /**
   * Throws an {@code UnsupportedOperationException}.
   *
   * @throws UnsupportedOperationException
   */
  private final void $$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_2$remove() {
      throw new UnsupportedOperationException();
    }
  private void __constructor__(UnmodifiableLazyStringList outer) {
    this.$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_2$__constructor__(outer);
  }
  // Reads the field set by the constructor, not the parameter.
  private void $$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_2$__constructor__(UnmodifiableLazyStringList outer) {
      // Iteration starts at the first element of outer.list.
      iter = this.outer.list.iterator();
    }

  /**
   * Set before callConstructor, since the body constructor reads this field and not its argument.
   */
  UnmodifiableLazyStringList outer;
  /**
   * Field first, then instance data, then the body; reversing the last two steps would not matter
   * to iter, but the body needs outer already stored.
   */
  UnmodifiableLazyStringList$2(UnmodifiableLazyStringList outer) {
    this.outer = outer;
    $$robo$init();
    // Exceptions from the body, such as one from iterator(), leave the constructor unchanged
    // through Linkage.pass.
    callConstructor(this, outer);
  }
/**
 * The public methods go through static dispatchers, so the linked call site's target decides each
 * result.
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
  public void remove() {
    dispatchRemove(this);
  }
  /**
   * Only fetches the instance data; outer and iter keep their default values.
   */
  public UnmodifiableLazyStringList$2() {
    $$robo$init();
  }
  /**
   * Transient instance data; null means not yet fetched, which $$robo$init checks before calling
   * dispatchInit.
   */
  public transient Object __robo_data__;

  /** Fetches the Robolectric instance data once per object. */
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = dispatchInit(this);
    }
  }

  public Object $$robo$getData() {
      return __robo_data__;
  }

  /**
   * Links cell 0 on first use; the site type (UnmodifiableLazyStringList$2,
   * UnmodifiableLazyStringList)void must match the invokeExact arguments exactly.
   */
  private static void callConstructor(UnmodifiableLazyStringList$2 __robo_this__, UnmodifiableLazyStringList outer) {
    Linkage __robo_link__ = Linkage.cells.get(0);
    if (__robo_link__ == null) {
      try {
        // A LinkageError from linking is stored in cell 0 by the catch below, so later
        // constructions rethrow it without linking again.
        __robo_link__ = Linkage.keep(0, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(0, null, linkageError);
      }
    }
    try {
      ((CallSite) __robo_link__.get()).getTarget().invokeExact(__robo_this__, outer);
    } catch (Throwable __robo_t__) {
      throw Linkage.<RuntimeException>pass(__robo_t__);
    }
  }

  /**
   * Cell 1 caches the handle to the static InvokeDynamicSupport.bootstrap, shared by every
   * dispatcher except dispatchInit.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage __robo_link__ = Linkage.cells.get(1);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(1, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(1, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  private static MethodType bootstrapType() {
    return MethodType.methodType(CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class });
  }

  /**
   * Call-site type with the receiver first; it equals the type of the findSpecial handle built
   * from constructorImplType.
   */
  private static MethodType constructorType() {
    return MethodType.methodType(void.class, new Class<?>[] { UnmodifiableLazyStringList$2.class, UnmodifiableLazyStringList.class });
  }

  /**
   * findSpecial binds the private body without virtual dispatch and prepends the receiver to
   * constructorImplType.
   */
  private static MethodHandle constructorHandle() {
    Linkage __robo_link__ = Linkage.cells.get(2);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(2, MethodHandles.lookup().findSpecial(UnmodifiableLazyStringList$2.class, "$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_2$__constructor__", constructorImplType(), UnmodifiableLazyStringList$2.class), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(2, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(2, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  private static MethodType constructorImplType() {
    return MethodType.methodType(void.class, new Class<?>[] { UnmodifiableLazyStringList.class });
  }

  /**
   * Links cell 3 with the hasNext handle from cell 4; the boolean cast keeps invokeExact's types
   * matching the site.
   */
  private static boolean dispatchHasNext(UnmodifiableLazyStringList$2 iterator) {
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

  private static MethodType receiverToBooleanType() {
    return MethodType.methodType(boolean.class, new Class<?>[] { UnmodifiableLazyStringList$2.class,  });
  }

  private static MethodHandle hasNextHandle() {
    Linkage __robo_link__ = Linkage.cells.get(4);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(4, MethodHandles.lookup().findSpecial(UnmodifiableLazyStringList$2.class, "$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_2$hasNext", booleanNoArgsType(), UnmodifiableLazyStringList$2.class), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(4, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(4, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  private static MethodType booleanNoArgsType() {
    return MethodType.methodType(boolean.class, new Class<?>[] {});
  }

  /**
   * Links cell 5 with the next handle from cell 6; at the end of the list the delegate's
   * NoSuchElementException passes through unchanged.
   */
  private static String dispatchNext(UnmodifiableLazyStringList$2 iterator) {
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
    return MethodType.methodType(String.class, new Class<?>[] { UnmodifiableLazyStringList$2.class,  });
  }

  private static MethodHandle nextHandle() {
    Linkage __robo_link__ = Linkage.cells.get(6);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(6, MethodHandles.lookup().findSpecial(UnmodifiableLazyStringList$2.class, "$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_2$next", stringNoArgsType(), UnmodifiableLazyStringList$2.class), null);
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
   * Links cell 7 with the remove handle from cell 8; the body always throws
   * UnsupportedOperationException.
   */
  private static void dispatchRemove(UnmodifiableLazyStringList$2 iterator) {
    Linkage __robo_link__ = Linkage.cells.get(7);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(7, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "remove", receiverToVoidType(), removeHandle(), 0), null);
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(7, null, linkageError);
      }
    }
    try {
      ((CallSite) __robo_link__.get()).getTarget().invokeExact(iterator);
    } catch (Throwable __robo_t__) {
      throw Linkage.<RuntimeException>pass(__robo_t__);
    }
  }

  private static MethodType receiverToVoidType() {
    return MethodType.methodType(void.class, new Class<?>[] { UnmodifiableLazyStringList$2.class,  });
  }

  private static MethodHandle removeHandle() {
    Linkage __robo_link__ = Linkage.cells.get(8);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(8, MethodHandles.lookup().findSpecial(UnmodifiableLazyStringList$2.class, "$$robo$$android_net_connectivity_com_google_protobuf_UnmodifiableLazyStringList_2$remove", voidNoArgsType(), UnmodifiableLazyStringList$2.class), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(8, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(8, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  private static MethodType voidNoArgsType() {
    return MethodType.methodType(void.class, new Class<?>[] {});
  }

  /**
   * Links cell 9 through bootstrapInit with only lookup, name and type; the site returns the
   * object kept as instance data.
   */
  private static Object dispatchInit(UnmodifiableLazyStringList$2 iterator) {
    Linkage __robo_link__ = Linkage.cells.get(9);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(9, Linkage.callSite(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", receiverToObjectType()), null);
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(9, null, linkageError);
      }
    }
    try {
      return (Object) ((CallSite) __robo_link__.get()).getTarget().invokeExact(iterator);
    } catch (Throwable __robo_t__) {
      throw Linkage.<RuntimeException>pass(__robo_t__);
    }
  }

  /**
   * Cell 10 caches the handle to InvokeDynamicSupport.bootstrapInit, used only by dispatchInit.
   */
  private static MethodHandle bootstrapInitHandle() {
    Linkage __robo_link__ = Linkage.cells.get(10);
    if (__robo_link__ == null) {
      try {
        __robo_link__ = Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException exception) {
        __robo_link__ = Linkage.keep(10, null, Linkage.failure(exception));
      } catch (LinkageError linkageError) {
        __robo_link__ = Linkage.keep(10, null, linkageError);
      }
    }
    return (MethodHandle) __robo_link__.get();
  }

  private static MethodType bootstrapInitType() {
    return MethodType.methodType(CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class });
  }

  private static MethodType receiverToObjectType() {
    return MethodType.methodType(Object.class, new Class<?>[] { UnmodifiableLazyStringList$2.class,  });
  }

  /** Lazily linked call sites and handles, one cell each; a link failure is kept and rethrown. */
  private static final class Linkage {
    /**
     * Eleven cells, ids 0 to 10, each used by one method above; adding an id needs a larger array.
     */
    final static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(11);

    final Object value;

    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * Only the first stored Linkage for an id survives; later callers, even with their own result,
     * get that one back.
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
     * Requires a CallSite whose target type equals info[2] exactly; any other outcome that is not
     * an Error becomes BootstrapMethodError.
     */
    static Object callSite(MethodHandle bootstrap, Object... info) {
      try {
        Object tmp = bootstrap.invokeWithArguments(info);
        if (!(tmp instanceof CallSite)) {
          throw new ClassCastException();
        }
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
     * Maps a reflective lookup failure to the matching LinkageError subtype, defaulting to
     * IncompatibleClassChangeError, and keeps the original cause.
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
      error.initCause(exception.getCause() == null ? exception : exception.getCause());
      return error;
    }

    /**
     * Rethrows t unchanged through an erased unchecked cast; the return type only lets callers
     * write throw pass(t).
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }
}
