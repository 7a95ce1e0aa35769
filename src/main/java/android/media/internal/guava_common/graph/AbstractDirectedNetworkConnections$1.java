/*
 * Presents the edges touching one node as a read-only Set, backed by the in-edge map, out-edge map
 * and self-loop count of the connections object held in this$0. The public iterator, size and
 * contains methods each pass through a static helper. On first use, that helper asks
 * InvokeDynamicSupport to bootstrap a CallSite aimed at the matching private implementation, then
 * invokes that site's target. Construction and the per-instance __robo_data__ setup go through the
 * same mechanism. Handles, call sites and linkage failures are cached in one shared array of
 * eleven cells, so a failure, once stored, is rethrown on every later call.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.collect.Iterables;
import android.media.internal.guava_common.collect.Iterators;
import android.media.internal.guava_common.collect.Sets;
import android.media.internal.guava_common.collect.UnmodifiableIterator;
import android.media.internal.guava_common.math.IntMath;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.AbstractSet;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Set view of the edges incident to a node, combining the in-edge and out-edge maps of the
 * enclosing connections. Calls are routed through Robolectric call sites.
 */
public class AbstractDirectedNetworkConnections$1 extends AbstractSet implements ShadowedObject {

  /**
   * Every query reads the maps through this field at call time, so the view follows later changes
   * to the connections rather than a snapshot.
   */
  AbstractDirectedNetworkConnections this$0;

  /**
   * Empty on purpose: the real constructor has already stored the connections in this$0 before
   * this body is reached through the call site.
   */
  private void $$robo$$android_media_internal_guava_common_graph_AbstractDirectedNetworkConnections_1$__constructor__(AbstractDirectedNetworkConnections connections) {
  }

  private final UnmodifiableIterator $$robo$$android_media_internal_guava_common_graph_AbstractDirectedNetworkConnections_1$iterator() {
    // Without self-loops the key sets are disjoint, so a plain concatenation suffices.
    Iterable incidentEdges =
    (this.this$0.selfLoopCount == 0)
        ? Iterables.concat(this.this$0.inEdgeMap.keySet(), this.this$0.outEdgeMap.keySet())
        : Sets.union(this.this$0.inEdgeMap.keySet(), this.this$0.outEdgeMap.keySet());
    // The wrapper makes remove unsupported, so callers cannot change the backing maps through this
    // view; with self-loops present, Sets.union yields an edge found in both key sets only once.
    return Iterators.unmodifiableIterator(incidentEdges.iterator());
  }

  private final int $$robo$$android_media_internal_guava_common_graph_AbstractDirectedNetworkConnections_1$size() {
    // Adds the two map sizes and takes selfLoopCount off the out-map size so an edge present in
    // both maps counts once; e.g. 3 in-edges, 4 out-edges and 1 self-loop give 3 + (4 - 1) = 6.
    // saturatedAdd clamps to Integer.MAX_VALUE instead of wrapping negative.
    return IntMath.saturatedAdd(this.this$0.inEdgeMap.size(), this.this$0.outEdgeMap.size() - this.this$0.selfLoopCount);
  }

  private final boolean $$robo$$android_media_internal_guava_common_graph_AbstractDirectedNetworkConnections_1$contains(@CheckForNull Object obj) {
    // The out-map is checked only when the in-map misses; a null argument goes straight to
    // containsKey, so its outcome follows the maps' own null handling.
    return this.this$0.inEdgeMap.containsKey(obj) || this.this$0.outEdgeMap.containsKey(obj);
  }

  /**
   * Forwards to the prefixed body; constructSite does not call this method but binds the prefixed
   * one directly.
   */
  private void __constructor__(AbstractDirectedNetworkConnections connections) {
    $$robo$$android_media_internal_guava_common_graph_AbstractDirectedNetworkConnections_1$__constructor__(connections);
  }

  /**
   * this$0 must be set first, because the init and constructor call sites may run code that reads
   * it; the init step then runs before the redirected constructor body.
   */
  AbstractDirectedNetworkConnections$1(AbstractDirectedNetworkConnections connections) {
    this.this$0 = connections;
    this.$$robo$init();
    constructSite(this, connections);
  }

  @Override
  public UnmodifiableIterator iterator() {
    // invokeExact in the helper needs the exact static types, which is why each helper casts the
    // target's result to the declared return type.
    return iteratorSite(this);
  }

  @Override
  public int size() {
    return sizeSite(this);
  }

  @Override
  public boolean contains(Object o) {
    return containsSite(this, o);
  }

  /**
   * Runs only the per-instance init and leaves this$0 unset.
   */
  public AbstractDirectedNetworkConnections$1() {
    this.$$robo$init();
  }

  /**
   * Holds whatever the init call site returns; transient keeps it out of Java serialization.
   */
  public transient java.lang.Object __robo_data__;

  protected void $$robo$init() {
    // Runs the init site at most once per instance while it yields a non-null value; a null result
    // would let a later call try again.
    if( __robo_data__ == null)
                __robo_data__ = initSite(this);
  }

  public java.lang.Object $$robo$getData() {
    return __robo_data__;
  }

  private static final class Linkage {
    /**
     * Cell slots: 0 constructor site, 1 bootstrap handle, 2 constructor handle, 3 and 4 iterator
     * site and handle, 5 and 6 size, 7 and 8 contains, 9 init site, 10 init bootstrap handle.
     */
    static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(11);

    /**
     * Exactly one of value and error is meaningful, decided when the entry is built.
     */
    final Object value;

    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int cell, Object value, LinkageError error) {
      // compareAndSet only fills an empty cell, so when threads race, the first stored entry wins
      // and every caller returns that same entry, never its own copy.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    Object get() {
      // A cached failure is rethrown as the same error object on every access instead of retrying
      // the lookup.
      if (error != null) throw error;
      return value;
    }

    /**
     * Runs a bootstrap method and checks its result; arguments[2] is always the expected
     * MethodType in the calls made here.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) throw new ClassCastException();

        // Rejects a site whose target type differs from the requested one, so the later
        // invokeExact cannot fail on a type mismatch.
        if (!((CallSite) made).getTarget().type().equals(arguments[2]))
          throw new WrongMethodTypeException();

        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    /**
     * Requires a bootstrap whose first of at least two parameters is a Lookup, runs it, then
     * converts the result to the class given in arguments[2] through an identity handle, which
     * casts, or unboxes for a primitive class.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError();

        return MethodHandles.identity((Class<?>) arguments[2])
            .invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    /**
     * Maps a reflective lookup failure to the matching LinkageError, e.g. NoSuchMethodException
     * becomes NoSuchMethodError; a cause that is already a LinkageError is returned as is.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError) return (LinkageError) thrown.getCause();
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException)
        error = new IllegalAccessError(thrown.getMessage());
      if (thrown instanceof NoSuchMethodException)
        error = new NoSuchMethodError(thrown.getMessage());
      if (thrown instanceof NoSuchFieldException)
        error = new NoSuchFieldError(thrown.getMessage());
      // Keeps the original problem reachable: the cause if there is one, otherwise the reflective
      // exception itself.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it; it never returns, and
     * the RuntimeException return type only lets callers write throw before the call.
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  /**
   * Builds the constructor call site on first use with the bootstrap handle, name, site type,
   * private target handle and the int argument 0.
   */
  private static void constructSite(AbstractDirectedNetworkConnections$1 target, AbstractDirectedNetworkConnections connections) {
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage.keep(0,
            Linkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "__constructor__",
                constructType(),
                constructHandle(),
                0),
            null);
      } catch (LinkageError incompatibleClassChangeError) {
        // A failed bootstrap is cached, so later constructions throw the same LinkageError without
        // retrying.
        linked = Linkage.keep(0, null, incompatibleClassChangeError);
      }
    }
    // The exact signature (instance, connections) returning void must match constructType, or
    // invokeExact throws.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(target, connections);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Resolves the static bootstrap in InvokeDynamicSupport once; the handle is shared by the
   * constructor, iterator, size and contains sites.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage.keep(1,
            MethodHandles.lookup().findStatic(
                InvokeDynamicSupport.class,
                "bootstrap",
                bootstrapType()),
            null);
      } catch (ReflectiveOperationException failure) {
        linked = Linkage.keep(1, null, Linkage.failure(failure));
      } catch (LinkageError incompatibleClassChangeError) {
        linked = Linkage.keep(1, null, incompatibleClassChangeError);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Matches the arguments site passes: lookup, method name, site type, target handle and an int.
   */
  private static MethodType bootstrapType() {
    Class<?>[] parameters = new Class<?>[5];
     parameters[0] = MethodHandles.Lookup.class;
      parameters[1] = String.class;
      parameters[2] = MethodType.class;
      parameters[3] = MethodHandle.class;
      parameters[4] = Integer.TYPE;
    return MethodType.methodType(CallSite.class, parameters);
  }

  /**
   * The receiver comes first, matching the handle built by constructHandle.
   */
  private static MethodType constructType() {
    Class<?>[] parameters = new Class<?>[2];
     parameters[0] = AbstractDirectedNetworkConnections$1.class;
      parameters[1] = AbstractDirectedNetworkConnections.class;
    return MethodType.methodType(void.class, parameters);
  }

  private static MethodHandle constructHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        // findSpecial with this class as caller binds the private body without virtual dispatch
        // and prepends the receiver, giving the (instance, connections) void type that site checks
        // against.
        linked = Linkage.keep(2,
            MethodHandles.lookup().findSpecial(
                AbstractDirectedNetworkConnections$1.class,
                "$$robo$$android_media_internal_guava_common_graph_AbstractDirectedNetworkConnections_1$__constructor__",
                constructHandleType(),
                AbstractDirectedNetworkConnections$1.class),
            null);
      } catch (ReflectiveOperationException failure) {
        linked = Linkage.keep(2, null, Linkage.failure(failure));
      } catch (LinkageError incompatibleClassChangeError) {
        linked = Linkage.keep(2, null, incompatibleClassChangeError);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Receiver is omitted here because findSpecial adds it.
   */
  private static MethodType constructHandleType() {
    Class<?>[] parameters = new Class<?>[1];
     parameters[0] = AbstractDirectedNetworkConnections.class;
    return MethodType.methodType(void.class, parameters);
  }

  private static UnmodifiableIterator iteratorSite(AbstractDirectedNetworkConnections$1 target) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3,
            Linkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "iterator",
                iteratorType(),
                iteratorHandle(),
                0),
            null);
      } catch (LinkageError incompatibleClassChangeError) {
        linked = Linkage.keep(3, null, incompatibleClassChangeError);
      }
    }
    try {
      // invokeExact needs the cast to state the exact return type, otherwise the call descriptor
      // would not match the site.
      return (UnmodifiableIterator) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType iteratorType() {
    Class<?>[] parameters = new Class<?>[1];
     parameters[0] = AbstractDirectedNetworkConnections$1.class;
    return MethodType.methodType(UnmodifiableIterator.class, parameters);
  }

  private static MethodHandle iteratorHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4,
            MethodHandles.lookup().findSpecial(
                AbstractDirectedNetworkConnections$1.class,
                "$$robo$$android_media_internal_guava_common_graph_AbstractDirectedNetworkConnections_1$iterator",
                iteratorHandleType(),
                AbstractDirectedNetworkConnections$1.class),
            null);
      } catch (ReflectiveOperationException failure) {
        linked = Linkage.keep(4, null, Linkage.failure(failure));
      } catch (LinkageError incompatibleClassChangeError) {
        linked = Linkage.keep(4, null, incompatibleClassChangeError);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType iteratorHandleType() {
    // No parameters: findSpecial prepends the receiver to form iteratorType.
    Class<?>[] parameters = new Class<?>[0];
    return MethodType.methodType(UnmodifiableIterator.class, parameters);
  }

  private static int sizeSite(AbstractDirectedNetworkConnections$1 target) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5,
            Linkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "size",
                sizeType(),
                sizeHandle(),
                0),
            null);
      } catch (LinkageError incompatibleClassChangeError) {
        linked = Linkage.keep(5, null, incompatibleClassChangeError);
      }
    }
    try {
      // The (int) cast fixes the primitive return type that invokeExact requires.
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType sizeType() {
    Class<?>[] parameters = new Class<?>[1];
     parameters[0] = AbstractDirectedNetworkConnections$1.class;
    return MethodType.methodType(Integer.TYPE, parameters);
  }

  private static MethodHandle sizeHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6,
            MethodHandles.lookup().findSpecial(
                AbstractDirectedNetworkConnections$1.class,
                "$$robo$$android_media_internal_guava_common_graph_AbstractDirectedNetworkConnections_1$size",
                sizeHandleType(),
                AbstractDirectedNetworkConnections$1.class),
            null);
      } catch (ReflectiveOperationException failure) {
        linked = Linkage.keep(6, null, Linkage.failure(failure));
      } catch (LinkageError incompatibleClassChangeError) {
        linked = Linkage.keep(6, null, incompatibleClassChangeError);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType sizeHandleType() {
    Class<?>[] parameters = new Class<?>[0];
    return MethodType.methodType(Integer.TYPE, parameters);
  }

  private static boolean containsSite(AbstractDirectedNetworkConnections$1 target, Object obj) {
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage.keep(7,
            Linkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "contains",
                containsType(),
                containsHandle(),
                0),
            null);
      } catch (LinkageError incompatibleClassChangeError) {
        linked = Linkage.keep(7, null, incompatibleClassChangeError);
      }
    }
    try {
      // The Object parameter type is kept exactly, so the call matches containsType even when obj
      // is null.
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, obj);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType containsType() {
    Class<?>[] parameters = new Class<?>[2];
     parameters[0] = AbstractDirectedNetworkConnections$1.class;
      parameters[1] = Object.class;
    return MethodType.methodType(Boolean.TYPE, parameters);
  }

  private static MethodHandle containsHandle() {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage.keep(8,
            MethodHandles.lookup().findSpecial(
                AbstractDirectedNetworkConnections$1.class,
                "$$robo$$android_media_internal_guava_common_graph_AbstractDirectedNetworkConnections_1$contains",
                containsHandleType(),
                AbstractDirectedNetworkConnections$1.class),
            null);
      } catch (ReflectiveOperationException failure) {
        linked = Linkage.keep(8, null, Linkage.failure(failure));
      } catch (LinkageError incompatibleClassChangeError) {
        linked = Linkage.keep(8, null, incompatibleClassChangeError);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType containsHandleType() {
    Class<?>[] parameters = new Class<?>[1];
     parameters[0] = Object.class;
    return MethodType.methodType(Boolean.TYPE, parameters);
  }

  /**
   * Uses a separate bootstrap that takes only lookup, name and type, and the site's target maps
   * the instance to its data object.
   */
  private static Object initSite(AbstractDirectedNetworkConnections$1 target) {
    Linkage linked = Linkage.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage.keep(9,
            Linkage.site(
                bootstrapInitHandle(),
                MethodHandles.lookup(),
                "initializing",
                initType()),
            null);
      } catch (LinkageError incompatibleClassChangeError) {
        linked = Linkage.keep(9, null, incompatibleClassChangeError);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Resolved once and cached in cell 10; a lookup failure is stored and rethrown just like the
   * other handles.
   */
  private static MethodHandle bootstrapInitHandle() {
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage.keep(10,
            MethodHandles.lookup().findStatic(
                InvokeDynamicSupport.class,
                "bootstrapInit",
                bootstrapInitType()),
            null);
      } catch (ReflectiveOperationException failure) {
        linked = Linkage.keep(10, null, Linkage.failure(failure));
      } catch (LinkageError incompatibleClassChangeError) {
        linked = Linkage.keep(10, null, incompatibleClassChangeError);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Three parameters only, matching the three arguments initSite passes to site.
   */
  private static MethodType bootstrapInitType() {
    Class<?>[] parameters = new Class<?>[3];
     parameters[0] = MethodHandles.Lookup.class;
      parameters[1] = String.class;
      parameters[2] = MethodType.class;
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType initType() {
    Class<?>[] parameters = new Class<?>[1];
     parameters[0] = AbstractDirectedNetworkConnections$1.class;
    return MethodType.methodType(Object.class, parameters);
  }
}
