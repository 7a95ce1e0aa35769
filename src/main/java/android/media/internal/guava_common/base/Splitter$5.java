/*
 * Presents the pieces of one character sequence, as cut by a Splitter, as an Iterable of strings;
 * each iterator() call asks the splitter for a splitting iterator over the stored sequence, and
 * toString joins the pieces as "[a, b]". The public constructor, iterator and toString do not run
 * their bodies directly. Each calls a static helper that links a CallSite once through
 * Robolectric's InvokeDynamicSupport.bootstrap, handing it a special handle to the matching
 * private $$robo$$ body, and then invokes the site's target. Linked sites, handles and linkage
 * errors are cached in Linkage$.cells, which every instance shares.
 */
package android.media.internal.guava_common.base;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class Splitter$5 implements Iterable<String>, ShadowedObject {

  /**
   * Set once by $$robo$init from the initializing call site and returned by $$robo$getData;
   * transient, so Java serialization skips it.
   */
  public transient Object __robo_data__;

  /**
   * Handed to the splitter again on every iterator() call.
   */
  CharSequence sequence;

  /**
   * Set by the two-argument constructor before any linked call, and left null by the no-argument
   * one.
   */
  Splitter splitter;

  /**
   * Empty because the constructor assigns both fields itself before the linked constructor call
   * reaches this body.
   */
  private void $$robo$$android_media_internal_guava_common_base_Splitter_5$__constructor__(Splitter splitter, CharSequence sequence) {
  }

  private final Iterator<String> $$robo$$android_media_internal_guava_common_base_Splitter_5$iterator() {
    // A new request to the splitter on each call; no iterator is kept in this object.
    return splitter.splittingIterator(sequence);
  }

  private final String $$robo$$android_media_internal_guava_common_base_Splitter_5$toString() {
    // Joiner walks this Iterable through iterator(), so the linked iterator path runs here too;
    // pieces "a" and "b" give "[a, b]", and no pieces give "[]".
    return Joiner.on(", ").appendTo((new StringBuilder()).append('['), this).append(']').toString();
  }

  private void __constructor__(Splitter splitter, CharSequence sequence) {
    $$robo$$android_media_internal_guava_common_base_Splitter_5$__constructor__(splitter, sequence);
  }

  /**
   * Fields first, then per-instance data, then the linked constructor site, so that path sees both
   * fields already set.
   */
  Splitter$5(Splitter splitter, CharSequence sequence) {
    this.splitter = splitter;
    this.sequence = sequence;
    $$robo$init();
    invokeConstructor(this, splitter, sequence);
  }

  @Override
  public Iterator<String> iterator() {
    return invokeIterator(this);
  }

  @Override
  public String toString() {
    return invokeToString(this);
  }

  public Splitter$5() {
    $$robo$init();
  }

  // Creates the Robolectric per-instance data on first use.
  protected void $$robo$init() {
    // A second call keeps the data from the first.
    if (__robo_data__ == null) {
      __robo_data__ = initializeData(this);
    }
  }

  public Object $$robo$getData() {
    return __robo_data__;
  }

  // Caches, per cell, the linked call site or method handle, or the error that linking raised.
  private static final class Linkage$ {
    /**
     * Nine cells: 0 constructor site, 1 bootstrap handle, 2 constructor body handle, 3 iterator
     * site, 4 iterator body handle, 5 toString site, 6 toString body handle, 7 initializing site,
     * 8 bootstrapInit handle.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(9);

    final Object value;

    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage$ keep(int cell, Object value, LinkageError error) {
      // Only an empty cell is written, so when two threads link one cell at once the first stored
      // result wins and both return it from the re-read.
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    /**
     * A cached error is thrown again on every later call, so a failed link is never retried.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Calls the bootstrap with the arguments as given (lookup, name, type, then extras) and
     * requires a CallSite whose target type equals arguments[2]. Errors pass unchanged; any other
     * throwable, including the ClassCastException and WrongMethodTypeException thrown here,
     * becomes a BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        var callSite = bootstrap.invokeWithArguments(arguments);
        if (!(callSite instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) callSite).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return callSite;
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /**
     * Accepts only a bootstrap with at least two parameters whose first is a Lookup, then converts
     * its result to the class in arguments[2] through an identity handle; failures are wrapped as
     * in site.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /**
     * A LinkageError cause is returned as is; otherwise IllegalAccessException maps to
     * IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
     * NoSuchFieldError, anything else to IncompatibleClassChangeError. A NoSuchMethodException
     * with no cause becomes a NoSuchMethodError whose cause is that exception.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      LinkageError mapped = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException) {
        mapped = new IllegalAccessError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchMethodException) {
        mapped = new NoSuchMethodError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchFieldException) {
        mapped = new NoSuchFieldError(thrown.getMessage());
      }
      mapped.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return mapped;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    static <T extends java.lang.Throwable> RuntimeException pass(Throwable thrown) throws T {
      // At each call T is inferred as RuntimeException, so checked throwables leave unwrapped; the
      // return type only lets callers write throw pass(e).
      throw (T) thrown;
    }
  }

  /**
   * Links cell 0 on first use with name __constructor__, type (Splitter$5, Splitter,
   * CharSequence)void, the body handle and 0; a LinkageError from linking is cached so later
   * constructions fail alike.
   */
  private static void invokeConstructor(Splitter$5 instance, Splitter splitter, CharSequence sequence) {
    var call = Linkage$.cells.get(0);
    if (call == null) {
      try {
        call = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), roboConstructorHandle(), 0), null);
      } catch (LinkageError e) {
        call = Linkage$.keep(0, null, e);
      }
    }
    try {
      ((CallSite)call.get()).getTarget().invokeExact(instance, splitter, sequence);
    } catch (Throwable e) {
      throw Linkage$.pass(e);
    }
  }

  /**
   * Cell 1; reflective lookup failures are turned into linkage errors by failure and cached.
   */
  private static MethodHandle bootstrapHandle() {
    var mh = Linkage$.cells.get(1);
    if (mh == null) {
      try {
        mh = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        mh = Linkage$.keep(1, null, Linkage$.failure(e));
      } catch (LinkageError e) {
        mh = Linkage$.keep(1, null, e);
      }
    }
    return (MethodHandle) mh.get();
  }

  private static MethodType bootstrapType() {
    // Order matches what each site call passes after the bootstrap handle: lookup, name, type,
    // body handle, int.
    Class<?>[] ptypes = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
    return MethodType.methodType(CallSite.class, ptypes);
  }

  private static MethodType constructorType() {
    Class<?>[] ptypes = new Class<?>[] { Splitter$5.class, Splitter.class, CharSequence.class };
    return MethodType.methodType(void.class, ptypes);
  }

  private static MethodHandle roboConstructorHandle() {
    var mh = Linkage$.cells.get(2);
    if (mh == null) {
      try {
        // findSpecial binds the private body without virtual dispatch and prepends the Splitter$5
        // receiver, giving (Splitter$5, Splitter, CharSequence)void, the same as constructorType.
        mh = Linkage$.keep(2, MethodHandles.lookup().findSpecial(Splitter$5.class, "$$robo$$android_media_internal_guava_common_base_Splitter_5$__constructor__", roboConstructorType(), Splitter$5.class), null);
      } catch (ReflectiveOperationException e) {
        mh = Linkage$.keep(2, null, Linkage$.failure(e));
      } catch (LinkageError e) {
        mh = Linkage$.keep(2, null, e);
      }
    }
    return (MethodHandle) mh.get();
  }

  private static MethodType roboConstructorType() {
    Class<?>[] ptypes = new Class<?>[] { Splitter.class, CharSequence.class };
    return MethodType.methodType(void.class, ptypes);
  }

  /**
   * Cells 3 and 4, name iterator, type (Splitter$5)Iterator.
   */
  private static Iterator invokeIterator(Splitter$5 instance) {
    var call = Linkage$.cells.get(3);
    if (call == null) {
      try {
        call = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "iterator", iteratorType(), roboIteratorHandle(), 0), null);
      } catch (LinkageError e) {
        call = Linkage$.keep(3, null, e);
      }
    }
    try {
      // The cast sets invokeExact's symbolic return type to Iterator, which must match
      // iteratorType exactly.
      return (Iterator) ((CallSite)call.get()).getTarget().invokeExact(instance);
    } catch (Throwable e) {
      throw Linkage$.pass(e);
    }
  }

  private static MethodType iteratorType() {
    Class<?>[] ptypes = new Class<?>[] { Splitter$5.class };
    return MethodType.methodType(Iterator.class, ptypes);
  }

  private static MethodHandle roboIteratorHandle() {
    var mh = Linkage$.cells.get(4);
    if (mh == null) {
      try {
        mh = Linkage$.keep(4, MethodHandles.lookup().findSpecial(Splitter$5.class, "$$robo$$android_media_internal_guava_common_base_Splitter_5$iterator", roboIteratorType(), Splitter$5.class), null);
      } catch (ReflectiveOperationException e) {
        mh = Linkage$.keep(4, null, Linkage$.failure(e));
      } catch (LinkageError e) {
        mh = Linkage$.keep(4, null, e);
      }
    }
    return (MethodHandle) mh.get();
  }

  private static MethodType roboIteratorType() {
    Class<?>[] ptypes = new Class<?>[] {  };
    return MethodType.methodType(Iterator.class, ptypes);
  }

  /**
   * Cells 5 and 6, name toString, type (Splitter$5)String.
   */
  private static String invokeToString(Splitter$5 instance) {
    var call = Linkage$.cells.get(5);
    if (call == null) {
      try {
        call = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "toString", toStringType(), roboToStringHandle(), 0), null);
      } catch (LinkageError e) {
        call = Linkage$.keep(5, null, e);
      }
    }
    try {
      return (String) ((CallSite)call.get()).getTarget().invokeExact(instance);
    } catch (Throwable e) {
      throw Linkage$.pass(e);
    }
  }

  private static MethodType toStringType() {
    Class<?>[] ptypes = new Class<?>[] { Splitter$5.class };
    return MethodType.methodType(String.class, ptypes);
  }

  private static MethodHandle roboToStringHandle() {
    var mh = Linkage$.cells.get(6);
    if (mh == null) {
      try {
        mh = Linkage$.keep(6, MethodHandles.lookup().findSpecial(Splitter$5.class, "$$robo$$android_media_internal_guava_common_base_Splitter_5$toString", roboToStringType(), Splitter$5.class), null);
      } catch (ReflectiveOperationException e) {
        mh = Linkage$.keep(6, null, Linkage$.failure(e));
      } catch (LinkageError e) {
        mh = Linkage$.keep(6, null, e);
      }
    }
    return (MethodHandle) mh.get();
  }

  private static MethodType roboToStringType() {
    Class<?>[] ptypes = new Class<?>[] {  };
    return MethodType.methodType(String.class, ptypes);
  }

  /**
   * Cell 7 is linked through bootstrapInit with only lookup, name and type, so no body handle or
   * int is passed; the target's result becomes __robo_data__.
   */
  private static Object initializeData(Splitter$5 instance) {
    var call = Linkage$.cells.get(7);
    if (call == null) {
      try {
        call = Linkage$.keep(7, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializeType()), null);
      } catch (LinkageError e) {
        call = Linkage$.keep(7, null, e);
      }
    }
    try {
      return (Object) ((CallSite)call.get()).getTarget().invokeExact(instance);
    } catch (Throwable e) {
      throw Linkage$.pass(e);
    }
  }

  /**
   * Cell 8, with the three-parameter type that matches those three arguments.
   */
  private static MethodHandle bootstrapInitHandle() {
    var mh = Linkage$.cells.get(8);
    if (mh == null) {
      try {
        mh = Linkage$.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException e) {
        mh = Linkage$.keep(8, null, Linkage$.failure(e));
      } catch (LinkageError e) {
        mh = Linkage$.keep(8, null, e);
      }
    }
    return (MethodHandle) mh.get();
  }

  private static MethodType bootstrapInitType() {
    Class<?>[] ptypes = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class };
    return MethodType.methodType(CallSite.class, ptypes);
  }

  private static MethodType initializeType() {
    Class<?>[] ptypes = new Class<?>[] { Splitter$5.class };
    return MethodType.methodType(Object.class, ptypes);
  }
}
