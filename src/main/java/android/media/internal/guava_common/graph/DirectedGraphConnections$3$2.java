/*
 * Produces an iterator over the successor nodes in a list of node connections, skipping every
 * entry that is not a successor entry. The public computeNext does not hold the loop itself. It
 * calls through an invokedynamic call site built by Robolectric's InvokeDynamicSupport.bootstrap,
 * whose target is the private $$robo$$…computeNext body. Construction reaches its private body
 * through a second call site in the same way. Resolved call sites and method handles live in the
 * static Linkage cells and are shared by all instances. A failed resolution is cached and rethrown
 * on each later use.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.collect.AbstractIterator;

import java.util.Iterator;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.ShadowedObject;

@SuppressWarnings("all")
public class DirectedGraphConnections$3$2 extends AbstractIterator implements ShadowedObject {
  /**
   * Runs only the per-instance init hook, so outer and nodeConnections keep their default values.
   */
  public DirectedGraphConnections$3$2() { $$robo$init(); }

  /**
   * Source of connections to filter. computeNext advances it and nothing resets it, so each
   * instance gives a single pass.
   */
  Iterator nodeConnections;
  /**
   * Link to the enclosing successor-set view, assigned by the constructor. The filtering loop does
   * not read it.
   */
  DirectedGraphConnections$3 outer;

  /**
   * Target of the constructor call site. The constructor assigns both fields directly before this
   * runs, so the body has nothing left to do.
   */
  private void $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3_2$__constructor__(DirectedGraphConnections$3 outer, Iterator nodeConnections) {
  }

  /**
   * Pulls connections until it meets a successor entry and returns that entry's node, so other
   * entries are consumed silently. For example, with [Pred(a), Succ(b), Pred(c)] the first call
   * returns b. The second call consumes Pred(c), runs out of input and ends the iteration.
   */
  @SuppressWarnings("RobolectricInternal")
  @CheckForNull
private final java.lang.Object $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3_2$computeNext() {
      while (nodeConnections.hasNext()) {
        DirectedGraphConnections.NodeConnection nodeConnection =
            (DirectedGraphConnections.NodeConnection) nodeConnections.next();
        // Only Succ entries count; any other NodeConnection subtype is skipped rather than
        // returned.
        if (nodeConnection instanceof DirectedGraphConnections.NodeConnection.Succ) {
          return nodeConnection.node;
        }
      }
      // Reached once the source is exhausted. endOfData marks the AbstractIterator as finished, so
      // hasNext then reports false and this null is never handed out as an element.
      return endOfData();
    }

  /**
   * Forwards to the private body with the same parameters as the call-site target.
   */
  private void __constructor__(final DirectedGraphConnections$3 outer, final Iterator nodeConnections) {
    $$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3_2$__constructor__(outer, nodeConnections);
  }

  /**
   * The fields are assigned before $$robo$init and the constructor call site run, so both links
   * are in place for anything those calls do.
   */
  DirectedGraphConnections$3$2(final DirectedGraphConnections$3 outer, final Iterator nodeConnections) {
    super();
    this.outer = outer;
    this.nodeConnections = nodeConnections;
    $$robo$init();
    // On first use this resolves the call site whose target is the private constructor body, then
    // invokes it.
    invokeConstructor(this, outer, nodeConnections);
  }

  @Override
  @CheckForNull
protected java.lang.Object computeNext() {
    // Each call goes through the cached call site instead of calling the private body, so the
    // bootstrap decides which target is linked.
    return invokeComputeNext(this);
  }


  /**
   * Per-instance data returned by the init call site. Being transient, it is left out of Java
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
   * Cell 0 holds the constructor site. It is bootstrapped with the name "__constructor__", the
   * type (self, outer, iterator)->void and the handle for the private body.
   */
  private static void invokeConstructor(final DirectedGraphConnections$3$2 self, final DirectedGraphConnections$3 outer, final Iterator nodeConnections) {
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
        // A LinkageError from resolving the bootstrap handle, the body handle or the site is
        // stored, so later constructions rethrow it without retrying.
        linkage = Linkage.keep(0, null, e);
      }
    }
    try {
      ((java.lang.invoke.CallSite) linkage.get())
          .getTarget()
          .invokeExact(self, outer, nodeConnections);
    } catch (java.lang.Throwable t) {
      // pass rethrows any Throwable unchanged, checked or not, so the caller sees exactly what the
      // target threw.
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
      // compareAndSet keeps only the first Linkage stored in cell i. A thread that loses a race
      // reads back the winner's entry, so all callers share one resolved object.
      Linkage.cells.compareAndSet(i, null, new Linkage(mh, e));
      return Linkage.cells.get(i);
    }

    /**
     * Seven cells: 0 constructor site, 1 bootstrap handle, 2 constructor body handle, 3
     * computeNext site, 4 computeNext body handle, 5 init site, 6 init bootstrap handle.
     */
    static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells =
        new java.util.concurrent.atomic.AtomicReferenceArray<>(7);

    /**
     * Runs the bootstrap with (lookup, name, type, extras) and checks that it returned a CallSite
     * whose target type equals args[2], the requested type. That check means the later invokeExact
     * calls cannot hit a type mismatch.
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
     * Turns a reflective lookup failure into the matching LinkageError. IllegalAccessException
     * becomes IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError,
     * NoSuchFieldException becomes NoSuchFieldError, and anything else becomes
     * IncompatibleClassChangeError. A cause that is already a LinkageError is returned as it is.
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
      // Keeps a cause for diagnosis: the exception's own cause if it has one, otherwise the
      // exception itself.
      ie.initCause(e.getCause() == null ? e : e.getCause());
      return ie;
    }

    @SuppressWarnings("unchecked")
    static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable t)
        throws T {
      throw (T) t;
    }
  }

  /**
   * Cell 1 holds a static handle to InvokeDynamicSupport.bootstrap, shared by the constructor site
   * and the computeNext site.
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
   * CallSite, which matches the five arguments passed to site.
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

  private static java.lang.invoke.MethodType constructorType() {
    return java.lang.invoke.MethodType.methodType(
        void.class,
        new java.lang.Class[] {
          DirectedGraphConnections$3$2.class, DirectedGraphConnections$3.class, java.util.Iterator.class
        });
  }

  /**
   * findSpecial with this class as caller gives a non-virtual handle to the private body that
   * takes the instance first. Its type becomes (self, outer, iterator)->void, matching
   * constructorType.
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
                        DirectedGraphConnections$3$2.class,
                        "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3_2$__constructor__",
                        constructorHandleType(),
                        DirectedGraphConnections$3$2.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(2, null, Linkage.failure(e));
      } catch (java.lang.LinkageError e) {
        linkage = Linkage.keep(2, null, e);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }

  private static java.lang.invoke.MethodType constructorHandleType() {
    return java.lang.invoke.MethodType.methodType(
        void.class,
        new java.lang.Class[] {
          DirectedGraphConnections$3.class, java.util.Iterator.class
        });
  }

  /**
   * Cell 3 holds the computeNext site, typed (self)->Object and targeting the body handle from
   * cell 4.
   */
  private static java.lang.Object invokeComputeNext(final DirectedGraphConnections$3$2 self) {
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                3,
                Linkage.site(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "computeNext",
                        selfToObjectType(),
                        computeNextHandle(),
                        0),
                null);
      } catch (java.lang.LinkageError e) {
        linkage = Linkage.keep(3, null, e);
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
   * Shared by the computeNext site and the init site.
   */
  private static java.lang.invoke.MethodType selfToObjectType() {
    return java.lang.invoke.MethodType.methodType(
        java.lang.Object.class, new java.lang.Class[] {DirectedGraphConnections$3$2.class});
  }

  private static java.lang.invoke.MethodHandle computeNextHandle() {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                4,
                java.lang.invoke.MethodHandles.lookup()
                    .findSpecial(
                        DirectedGraphConnections$3$2.class,
                        "$$robo$$android_media_internal_guava_common_graph_DirectedGraphConnections_3_2$computeNext",
                        noArgsToObjectType(),
                        DirectedGraphConnections$3$2.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(4, null, Linkage.failure(e));
      } catch (java.lang.LinkageError e) {
        linkage = Linkage.keep(4, null, e);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }

  private static java.lang.invoke.MethodType noArgsToObjectType() {
    return java.lang.invoke.MethodType.methodType(
        java.lang.Object.class, new java.lang.Class[] {});
  }

  /**
   * This site uses bootstrapInit, which takes only lookup, name and type, so no body handle or int
   * is passed.
   */
  private static java.lang.Object invokeInit(final DirectedGraphConnections$3$2 self) {
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                5,
                Linkage.site(
                    initBootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "initializing",
                    selfToObjectType()),
                null);
      } catch (java.lang.LinkageError e) {
        linkage = Linkage.keep(5, null, e);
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
   * Cell 6 holds a handle to InvokeDynamicSupport.bootstrapInit, resolved and cached like cell 1.
   */
  private static java.lang.invoke.MethodHandle initBootstrapHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                6,
                java.lang.invoke.MethodHandles.lookup()
                    .findStatic(
                        org.robolectric.internal.bytecode.InvokeDynamicSupport.class,
                        "bootstrapInit",
                        initBootstrapType()),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(6, null, Linkage.failure(e));
      } catch (java.lang.LinkageError e) {
        linkage = Linkage.keep(6, null, e);
      }
    }
    return (java.lang.invoke.MethodHandle) linkage.get();
  }

  /**
   * A three-parameter shape that matches the arguments invokeInit passes to site.
   */
  private static java.lang.invoke.MethodType initBootstrapType() {
    return java.lang.invoke.MethodType.methodType(
        java.lang.invoke.CallSite.class,
        new java.lang.Class[] {
          java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class
        });
  }
}
