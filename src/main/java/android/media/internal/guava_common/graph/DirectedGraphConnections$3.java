/*
 * Presents the successor nodes of an adjacency record as a read-only Set. size reads the stored
 * successor count and contains asks isSuccessor about the value kept for a node. iterator walks
 * either the adjacency map or, when one exists, the ordered connection list. Construction,
 * iterator, size and contains each route through their own invokedynamic call site bootstrapped by
 * Robolectric's InvokeDynamicSupport, whose target is the matching private $$robo$$ body. Sites
 * and handles are resolved on first use into the static Linkage cells and reused; a resolution
 * failure is cached in its cell and rethrown on each later call.
 */
package android.media.internal.guava_common.graph;

import java.util.AbstractSet;
import java.util.Iterator;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.ShadowedObject;

@SuppressWarnings("all")
public class DirectedGraphConnections$3 extends AbstractSet implements ShadowedObject {
  /**
   * Runs only the init hook, so outer keeps its default value.
   */
  public DirectedGraphConnections$3() { $$robo$init(); }

  /**
   * The enclosing connections record. Every body reads its fields on each call rather than copying
   * them, so later changes to the record show through this set.
   */
  DirectedGraphConnections outer;

  /**
   * Target of the constructor call site. outer is already assigned by the constructor, so the body
   * is empty.
   */
  private void $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3$__constructor__(DirectedGraphConnections outer) {
  }

  /**
   * Chooses the source on each call. With no ordered list, it hands the adjacency map's entry
   * iterator to DirectedGraphConnections$3$1. Otherwise it hands the ordered list's iterator to
   * DirectedGraphConnections$3$2, which yields only the nodes of Succ entries, in list order.
   */
  @SuppressWarnings("RobolectricInternal")
private final android.media.internal.guava_common.collect.UnmodifiableIterator $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3$iterator() {
      if (outer.orderedNodeConnections == null) {
        final Iterator adjacentNodesValues = outer.adjacentNodeValues.entrySet().iterator();
        return new DirectedGraphConnections$3$1(this, adjacentNodesValues);
      } else {
        Iterator<?> nodeConnections =
            outer.orderedNodeConnections.iterator();
        return new DirectedGraphConnections$3$2(this, nodeConnections);
      }
    }

  /**
   * Returns outer.successorCount without counting, so the size is right only while the enclosing
   * record keeps that count in step with its map. If the count is 3, size reports 3 even before
   * any iteration.
   */
  @SuppressWarnings("RobolectricInternal")
private final int $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3$size() {
      return outer.successorCount;
    }

  /**
   * Looks up the value stored for obj in adjacentNodeValues and lets isSuccessor judge it, so
   * membership costs one map lookup instead of a scan through the iterator.
   */
  @SuppressWarnings("RobolectricInternal")
private final boolean $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3$contains(@CheckForNull Object obj) {
      return DirectedGraphConnections.isSuccessor(outer.adjacentNodeValues.get(obj));
    }

  /**
   * Forwards to the private body with the same parameters as the call-site target.
   */
  private void __constructor__(final DirectedGraphConnections outer) {
    $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3$__constructor__(outer);
  }

  /**
   * outer is assigned before $$robo$init and the constructor call site run, so the link is in
   * place for anything those calls do.
   */
  DirectedGraphConnections$3(final DirectedGraphConnections outer) {
    super();
    this.outer = outer;
    $$robo$init();
    invokeConstructor(this, outer);
  }

  @Override
public android.media.internal.guava_common.collect.UnmodifiableIterator iterator() {
    // Goes through the cached iterator call site instead of calling the private body directly.
    return invokeIterator(this);
  }

  @Override
public int size() {
    // Goes through the size call site, which is resolved in cells 5 and 6.
    return invokeSize(this);
  }

  @Override
public boolean contains(final java.lang.Object obj) {
    // Goes through the contains call site, which is resolved in cells 7 and 8; obj is passed
    // unchanged, including null.
    return invokeContains(this, obj);
  }


  /**
   * Per-instance data from the init call site. Being transient, it is left out of Java
   * serialization.
   */
  public transient java.lang.Object __robo_data__;

  protected void $$robo$init() {
    // The null check makes the hook idempotent, so a repeated call does not replace data that is
    // already set.
    if (__robo_data__ == null) {
      __robo_data__ = invokeInit(this);
    }
  }

  public java.lang.Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Cell 0 holds the constructor site, bootstrapped with the name "__constructor__", the type
   * (self, outer)->void and the private body's handle.
   */
  private static void invokeConstructor(final DirectedGraphConnections$3 self, final DirectedGraphConnections outer) {
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                0,
                Linkage.site(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "__constructor__",
                        constructorType(),
                        constructorHandle(),
                        0),
                null);
      } catch (java.lang.LinkageError e) {
        // Any LinkageError from building the site is cached, so every later construction rethrows
        // it without retrying.
        linkage = Linkage.keep(0, null, e);
      }
    }
    try {
      ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(self, outer);
    } catch (java.lang.Throwable t) {
      // pass rethrows any Throwable unchanged, so checked exceptions from the target are neither
      // wrapped nor declared.
      throw Linkage.pass(t);
    }
  }

  /** Lazily resolved call sites and method handles, one cell per index; a linkage failure is kept and rethrown. */
  private static final class Linkage {
    /**
     * The resolved CallSite or MethodHandle; it is null whenever error is set.
     */
    final java.lang.Object value;
    final java.lang.LinkageError error;

    Linkage(java.lang.Object value, java.lang.LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * Throws the cached error on each call, so a failed resolution fails the same way every time.
     */
    java.lang.Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Linkage keep(
        int i, java.lang.Object mh, java.lang.LinkageError e) {
      // compareAndSet stores only the first Linkage for cell i. A thread that loses a race reads
      // back the winning entry, so all callers share one object.
      Linkage.cells.compareAndSet(i, null, new Linkage(mh, e));
      return Linkage.cells.get(i);
    }

    /**
     * Eleven cells: 0/2 constructor site and body, 1 bootstrap, 3/4 iterator, 5/6 size, 7/8
     * contains, 9 init site, 10 init bootstrap.
     */
    static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells =
        new java.util.concurrent.atomic.AtomicReferenceArray<>(11);

    /**
     * Runs the bootstrap with (lookup, name, type, extras) and requires a CallSite whose target
     * type equals args[2], the requested type, so invokeExact on it cannot mismatch.
     */
    static java.lang.Object site(java.lang.invoke.MethodHandle bsm, java.lang.Object... args) {
      try {
        java.lang.Object site = bsm.invokeWithArguments(args);
        if (!(site instanceof java.lang.invoke.CallSite)) {
          throw new java.lang.ClassCastException();
        }
        if (!((java.lang.invoke.CallSite) site).getTarget().type().equals(args[2])) {
          throw new java.lang.invoke.WrongMethodTypeException();
        }
        return site;
      } catch (java.lang.Error e) {
        // Errors propagate as they are; any other throwable becomes a BootstrapMethodError.
        throw e;
      } catch (java.lang.Throwable e) {
        throw new java.lang.BootstrapMethodError(e);
      }
    }

    static java.lang.Object constant(java.lang.invoke.MethodHandle bsm, java.lang.Object... args) {
      try {
        if (bsm.type().parameterCount() < 2
            || bsm.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
          throw new java.lang.BootstrapMethodError();
        }
        java.lang.invoke.MethodHandle get = java.lang.invoke.MethodHandles.identity((Class) args[2]);
        java.lang.Object constant = bsm.invokeWithArguments(args);
        return get.invoke(constant);
      } catch (java.lang.Error e) {
        throw e;
      } catch (java.lang.Throwable e) {
        throw new java.lang.BootstrapMethodError(e);
      }
    }

    /**
     * Maps a reflective lookup failure to the matching LinkageError subclass, falling back to
     * IncompatibleClassChangeError. A cause that is already a LinkageError is returned directly.
     */
    static java.lang.LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof java.lang.LinkageError) {
        return (java.lang.LinkageError) e.getCause();
      }
      java.lang.LinkageError ie = new java.lang.IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        ie = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof java.lang.NoSuchMethodException) {
        ie = new java.lang.NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        ie = new java.lang.NoSuchFieldError(e.getMessage());
      }
      // The new error's cause is the reflective exception's own cause when there is one, otherwise
      // the exception itself.
      ie.initCause(e.getCause() == null ? e : e.getCause());
      return ie;
    }

    /**
     * Declared to return RuntimeException so callers can write throw Linkage.pass(t) and satisfy
     * the compiler's flow checks. It never returns normally.
     */
    @SuppressWarnings("unchecked")
    static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable t)
        throws T {
      throw (T) t;
    }
  }

  /**
   * Cell 1 holds the static handle to InvokeDynamicSupport.bootstrap, shared by the constructor,
   * iterator, size and contains sites.
   */
  private static java.lang.invoke.MethodHandle bootstrapHandle() {
    Linkage linkage = Linkage.cells.get(1);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                1,
                java.lang.invoke.MethodHandles.lookup()
                    .findStatic(
                        org.robolectric.internal.bytecode.InvokeDynamicSupport.class,
                        "bootstrap",
                        bootstrapType()),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(1, null, Linkage.failure(e));
      } catch (java.lang.LinkageError e) {
        linkage = Linkage.keep(1, null, e);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }

  /**
   * The shape bootstrap must have: (Lookup, String, MethodType, MethodHandle, int) returning
   * CallSite, matching the five arguments passed to site.
   */
  private static java.lang.invoke.MethodType bootstrapType() {
    return java.lang.invoke.MethodType.methodType(
        java.lang.invoke.CallSite.class,
        new java.lang.Class[] {
          java.lang.invoke.MethodHandles.Lookup.class,
          java.lang.String.class,
          java.lang.invoke.MethodType.class,
          java.lang.invoke.MethodHandle.class,
          int.class
        });
  }

  /**
   * The call-site type puts the receiver first, followed by the constructor's own parameter.
   */
  private static java.lang.invoke.MethodType constructorType() {
    return java.lang.invoke.MethodType.methodType(
        void.class,
        new java.lang.Class[] {DirectedGraphConnections$3.class, DirectedGraphConnections.class});
  }

  /**
   * findSpecial with this class as caller yields a non-virtual handle to the private body whose
   * type gains the receiver, becoming (self, outer)->void as constructorType requires.
   */
  private static java.lang.invoke.MethodHandle constructorHandle() {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                2,
                java.lang.invoke.MethodHandles.lookup()
                    .findSpecial(
                        DirectedGraphConnections$3.class,
                        "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3$__constructor__",
                        constructorHandleType(),
                        DirectedGraphConnections$3.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(2, null, Linkage.failure(e));
      } catch (java.lang.LinkageError e) {
        linkage = Linkage.keep(2, null, e);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }

  /**
   * The body's declared shape without the receiver; findSpecial adds the receiver.
   */
  private static java.lang.invoke.MethodType constructorHandleType() {
    return java.lang.invoke.MethodType.methodType(
        void.class, new java.lang.Class[] {DirectedGraphConnections.class});
  }

  /**
   * Cell 3 holds the iterator site, typed (self)->UnmodifiableIterator and targeting the body
   * handle from cell 4.
   */
  private static android.media.internal.guava_common.collect.UnmodifiableIterator invokeIterator(
      final DirectedGraphConnections$3 self) {
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                3,
                Linkage.site(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "iterator",
                        selfToIteratorType(),
                        iteratorHandle(),
                        0),
                null);
      } catch (java.lang.LinkageError e) {
        linkage = Linkage.keep(3, null, e);
      }
    }
    try {
      return (android.media.internal.guava_common.collect.UnmodifiableIterator)
          ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(self);
    } catch (java.lang.Throwable t) {
      throw Linkage.pass(t);
    }
  }

  /**
   * Must equal the target type that site checks, otherwise linking fails with
   * WrongMethodTypeException.
   */
  private static java.lang.invoke.MethodType selfToIteratorType() {
    return java.lang.invoke.MethodType.methodType(
        android.media.internal.guava_common.collect.UnmodifiableIterator.class,
        new java.lang.Class[] {DirectedGraphConnections$3.class});
  }

  /**
   * Cell 4 holds the non-virtual handle to the private iterator body.
   */
  private static java.lang.invoke.MethodHandle iteratorHandle() {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                4,
                java.lang.invoke.MethodHandles.lookup()
                    .findSpecial(
                        DirectedGraphConnections$3.class,
                        "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3$iterator",
                        noArgsToIteratorType(),
                        DirectedGraphConnections$3.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(4, null, Linkage.failure(e));
      } catch (java.lang.LinkageError e) {
        linkage = Linkage.keep(4, null, e);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }

  /**
   * Receiver-less shape of the iterator body passed to findSpecial.
   */
  private static java.lang.invoke.MethodType noArgsToIteratorType() {
    return java.lang.invoke.MethodType.methodType(
        android.media.internal.guava_common.collect.UnmodifiableIterator.class,
        new java.lang.Class[] {});
  }

  /**
   * Cell 5 holds the size site, typed (self)->int and targeting cell 6.
   */
  private static int invokeSize(final DirectedGraphConnections$3 self) {
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                5,
                Linkage.site(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "size",
                        selfToIntType(),
                        sizeHandle(),
                        0),
                null);
      } catch (java.lang.LinkageError e) {
        linkage = Linkage.keep(5, null, e);
      }
    }
    try {
      // invokeExact needs the call's static type to be exactly (self)->int, and the (int) cast is
      // what sets the return part of that type.
      return (int) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(self);
    } catch (java.lang.Throwable t) {
      throw Linkage.pass(t);
    }
  }

  /**
   * Type of the size call site, checked against its target when the site is linked.
   */
  private static java.lang.invoke.MethodType selfToIntType() {
    return java.lang.invoke.MethodType.methodType(
        int.class, new java.lang.Class[] {DirectedGraphConnections$3.class});
  }

  /**
   * Cell 6 holds the non-virtual handle to the private size body.
   */
  private static java.lang.invoke.MethodHandle sizeHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                6,
                java.lang.invoke.MethodHandles.lookup()
                    .findSpecial(
                        DirectedGraphConnections$3.class,
                        "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3$size",
                        sizeHandleType(),
                        DirectedGraphConnections$3.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(6, null, Linkage.failure(e));
      } catch (java.lang.LinkageError e) {
        linkage = Linkage.keep(6, null, e);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }

  private static java.lang.invoke.MethodType sizeHandleType() {
    return java.lang.invoke.MethodType.methodType(int.class, new java.lang.Class[] {});
  }

  /**
   * Cell 7 holds the contains site, typed (self, Object)->boolean and targeting cell 8.
   */
  private static boolean invokeContains(final DirectedGraphConnections$3 self, final java.lang.Object obj) {
    Linkage linkage = Linkage.cells.get(7);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                7,
                Linkage.site(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "contains",
                        selfObjectToBoolType(),
                        containsHandle(),
                        0),
                null);
      } catch (java.lang.LinkageError e) {
        linkage = Linkage.keep(7, null, e);
      }
    }
    try {
      // The (boolean) cast fixes the return type that invokeExact matches against the site.
      return (boolean)
          ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(self, obj);
    } catch (java.lang.Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static java.lang.invoke.MethodType selfObjectToBoolType() {
    return java.lang.invoke.MethodType.methodType(
        boolean.class, new java.lang.Class[] {DirectedGraphConnections$3.class,
        java.lang.Object.class});
  }

  /**
   * Cell 8 holds the non-virtual handle to the private contains body.
   */
  private static java.lang.invoke.MethodHandle containsHandle() {
    Linkage linkage = Linkage.cells.get(8);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                8,
                java.lang.invoke.MethodHandles.lookup()
                    .findSpecial(
                        DirectedGraphConnections$3.class,
                        "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3$contains",
                        containsHandleType(),
                        DirectedGraphConnections$3.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(8, null, Linkage.failure(e));
      } catch (java.lang.LinkageError e) {
        linkage = Linkage.keep(8, null, e);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }

  private static java.lang.invoke.MethodType containsHandleType() {
    return java.lang.invoke.MethodType.methodType(
        boolean.class, new java.lang.Class[] {java.lang.Object.class});
  }

  /**
   * Cell 9 holds the init site. bootstrapInit takes only lookup, name and type, so no body handle
   * or int is passed.
   */
  private static java.lang.Object invokeInit(final DirectedGraphConnections$3 self) {
    Linkage linkage = Linkage.cells.get(9);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                9,
                Linkage.site(
                    initBootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "initializing",
                    selfToObjectType()),
                null);
      } catch (java.lang.LinkageError e) {
        linkage = Linkage.keep(9, null, e);
      }
    }
    try {
      return (java.lang.Object)
          ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(self);
    } catch (java.lang.Throwable t) {
      throw Linkage.pass(t);
    }
  }

  /**
   * Cell 10 holds a handle to InvokeDynamicSupport.bootstrapInit, cached like cell 1.
   */
  private static java.lang.invoke.MethodHandle initBootstrapHandle() {
    Linkage linkage = Linkage.cells.get(10);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                10,
                java.lang.invoke.MethodHandles.lookup()
                    .findStatic(
                        org.robolectric.internal.bytecode.InvokeDynamicSupport.class,
                        "bootstrapInit",
                        initBootstrapType()),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(10, null, Linkage.failure(e));
      } catch (java.lang.LinkageError e) {
        linkage = Linkage.keep(10, null, e);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }

  /**
   * A three-parameter shape matching the arguments invokeInit passes to site.
   */
  private static java.lang.invoke.MethodType initBootstrapType() {
    return java.lang.invoke.MethodType.methodType(
        java.lang.invoke.CallSite.class,
        new java.lang.Class[] {
          java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class
        });
  }

  /**
   * Type of the init call site: it takes the instance and returns the data stored in
   * __robo_data__.
   */
  private static java.lang.invoke.MethodType selfToObjectType() {
    return java.lang.invoke.MethodType.methodType(
        java.lang.Object.class, new java.lang.Class[] {DirectedGraphConnections$3.class});
  }
}
