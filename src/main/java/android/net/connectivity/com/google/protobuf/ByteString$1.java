/*
 * An iterator over the bytes of its outer ByteString that walks indices from zero up to the size
 * read at construction. The public constructor, hasNext and nextByte do not run their bodies
 * directly: each goes through a lazily linked call site, bootstrapped by Robolectric's
 * InvokeDynamicSupport, whose handle points at the matching private $$robo$$ method. The nested
 * Linkage$ class caches each call site and method handle, or the LinkageError raised while linking
 * it, in a fixed cell, so every cell is linked at most once and is then shared by all instances.
 * $$robo$init fills the per-instance __robo_data__ through a separate "initializing" call site.
 */
package android.net.connectivity.com.google.protobuf;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ByteString$1 extends ByteString.AbstractByteIterator implements ShadowedObject {
  /**
   * Per-instance value returned by the "initializing" call site; it stays null until $$robo$init
   * stores it.
   */
  public transient Object __robo_data__;
  /**
   * Index of the next byte to return, always between 0 and limit; limit is the exclusive end.
   */
  private int position;
  private int limit;
  ByteString this$0;

  /**
   * Reads the size through the field this$0, which the constructor stores before super(), so limit
   * is fixed at the size seen at construction.
   */
  private void $$robo$$android_net_connectivity_com_google_protobuf_ByteString_1$__constructor__(ByteString this$0)
  {
    position = 0;
    limit = this.this$0.size();
  }

  private final boolean $$robo$$android_net_connectivity_com_google_protobuf_ByteString_1$hasNext()
  {
    return position < limit;
  }

  private final byte $$robo$$android_net_connectivity_com_google_protobuf_ByteString_1$nextByte()
  {
    // For a size of 3, calls return indices 0, 1 and 2, and a fourth call finds currentPos 3 >=
    // limit 3 and throws NoSuchElementException.
    int currentPos = position;
    if (currentPos >= limit) {
      throw new NoSuchElementException();
    }
    position = currentPos + 1;
    return this$0.internalByteAt(currentPos);
  }

  private void __constructor__(ByteString string)
  {
    $$robo$$android_net_connectivity_com_google_protobuf_ByteString_1$__constructor__(string);
  }

  ByteString$1(ByteString string)
  {
    // The outer instance is stored before the superclass constructor runs.
    this$0 = string;
    super();
    $$robo$init();
    // The constructor body runs through call site cell 0 only after the instance data is set up,
    // so position and limit are assigned here.
    site$0(this, string);
  }

  @Override
  public boolean hasNext()
  {
    // Dispatches through call site cell 3, whose handle targets the private hasNext body.
    return site$1(this);
  }

  @Override
  public byte nextByte()
  {
    return site$2(this);
  }

  /**
   * Runs only the data setup: the __constructor__ body is not called, so this$0 stays null and
   * position and limit keep their default of 0.
   */
  public ByteString$1()
  {
    $$robo$init();
  }

  @Override
  protected void $$robo$init()
  {
    // The null check means only the first call stores data; later calls keep the existing value.
    if (__robo_data__ == null) {
      __robo_data__ = site$3(this);
    }
  }

  @Override
  public Object $$robo$getData()
  {
    return __robo_data__;
  }

  /**
   * On first use this links cell 0 by calling the bootstrap with the lookup, the name
   * "__constructor__", type$1, the private-body handle and 0; a LinkageError is stored in the cell
   * so every later call rethrows the same error instead of relinking.
   */
  private static void site$0(ByteString$1 iterator, ByteString string)
  {
    Linkage$ linked = Linkage$.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage$.keep(0,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(0, null, error);
      }
    }
    // invokeExact needs the static argument types to equal the site's type, (ByteString$1,
    // ByteString)void, exactly; anything thrown is rethrown unchanged through pass.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(iterator, string);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  /**
   * Resolves InvokeDynamicSupport.bootstrap once into cell 1, which site$0, site$1 and site$2 all
   * share.
   */
  private static MethodHandle handle$0()
  {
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

  /**
   * Matches the five arguments passed to the bootstrap: lookup, name, call-site type, target
   * handle and an int.
   */
  private static MethodType type$0()
  {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
        int.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  /**
   * Unlike type$2, this type includes the receiver, because the call-site target takes the
   * instance as its first argument.
   */
  private static MethodType type$1()
  {
    Class<?>[] parameters = {ByteString$1.class, ByteString.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * findSpecial with ByteString$1 as caller binds the private body non-virtually; the resulting
   * handle adds the receiver in front of type$2's single ByteString parameter.
   */
  private static MethodHandle handle$1()
  {
    Linkage$ linked = Linkage$.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage$.keep(2,
            MethodHandles.lookup()
                .findSpecial(ByteString$1.class,
                    "$$robo$$android_net_connectivity_com_google_protobuf_ByteString_1$__constructor__", type$2(),
                    ByteString$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(2, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType type$2()
  {
    Class<?>[] parameters = {ByteString.class};
    return MethodType.methodType(void.class, parameters);
  }

  private static boolean site$1(ByteString$1 iterator)
  {
    Linkage$ linked = Linkage$.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage$.keep(3,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "hasNext", type$3(), handle$2(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(3, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$3()
  {
    Class<?>[] parameters = {ByteString$1.class};
    return MethodType.methodType(boolean.class, parameters);
  }

  private static MethodHandle handle$2()
  {
    Linkage$ linked = Linkage$.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage$.keep(4,
            MethodHandles.lookup()
                .findSpecial(ByteString$1.class,
                    "$$robo$$android_net_connectivity_com_google_protobuf_ByteString_1$hasNext", type$4(),
                    ByteString$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(4, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType type$4()
  {
    Class<?>[] parameters = {};
    return MethodType.methodType(boolean.class, parameters);
  }

  private static byte site$2(ByteString$1 iterator)
  {
    Linkage$ linked = Linkage$.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage$.keep(5,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "nextByte", type$5(), handle$3(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(5, null, error);
      }
    }
    try {
      return (byte) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$5()
  {
    Class<?>[] parameters = {ByteString$1.class};
    return MethodType.methodType(byte.class, parameters);
  }

  private static MethodHandle handle$3()
  {
    Linkage$ linked = Linkage$.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage$.keep(6,
            MethodHandles.lookup()
                .findSpecial(ByteString$1.class,
                    "$$robo$$android_net_connectivity_com_google_protobuf_ByteString_1$nextByte", type$6(),
                    ByteString$1.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(6, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(6, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType type$6()
  {
    Class<?>[] parameters = {};
    return MethodType.methodType(byte.class, parameters);
  }

  /**
   * Uses bootstrapInit, whose three-argument type$7 takes no target handle, and stores the site in
   * cell 7.
   */
  private static Object site$3(ByteString$1 iterator)
  {
    Linkage$ linked = Linkage$.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage$.keep(7, Linkage$.site(handle$4(), MethodHandles.lookup(), "initializing", type$8()),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(7, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodHandle handle$4()
  {
    Linkage$ linked = Linkage$.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage$.keep(8,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$7()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(8, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(8, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType type$7()
  {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType type$8()
  {
    Class<?>[] parameters = {ByteString$1.class};
    return MethodType.methodType(Object.class, parameters);
  }

  // Lazily linked call sites and method handles, cached once per cell (or the linkage error).
  private static final class Linkage$ {
    /**
     * Nine cells: 0, 3, 5 and 7 hold call sites, and 1, 2, 4, 6 and 8 hold method handles.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(9);
    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error)
    {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet installs an entry only in an empty cell, so when threads race, each returns
     * the one entry that won, whether a value or an error.
     */
    static Linkage$ keep(int cell, Object value, LinkageError error)
    {
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    /**
     * Throws the stored linkage error if there is one, so a failed link fails the same way on
     * every use.
     */
    Object get()
    {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * arguments[2] is the requested MethodType; a bootstrap result that is not a CallSite, or
     * whose target type differs, is rejected, and non-Error throwables are wrapped in
     * BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... arguments)
    {
      try {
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

    /**
     * Accepts only a bootstrap whose first parameter is a Lookup, then passes its result through
     * an identity handle for the class in arguments[2], which casts it to that type.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments)
    {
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

    /**
     * Maps reflective failures to the matching LinkageError: NoSuchMethodException becomes
     * NoSuchMethodError, IllegalAccessException becomes IllegalAccessError, NoSuchFieldException
     * becomes NoSuchFieldError, and others become IncompatibleClassChangeError; a cause that is
     * already a LinkageError is returned as is.
     */
    static LinkageError failure(ReflectiveOperationException thrown)
    {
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
      // The new error's cause is the original cause, or the exception itself when it has none.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    // Rethrows any throwable without declaring it.
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T
    {
      // T is inferred as RuntimeException at each call, so checked throwables escape undeclared;
      // the declared return type lets callers write throw pass(...) so their branch needs no
      // return value.
      throw (T) thrown;
    }
  }
}
