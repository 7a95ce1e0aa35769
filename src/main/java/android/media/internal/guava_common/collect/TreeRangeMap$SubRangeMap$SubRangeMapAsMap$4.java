/*
 * Deletes entries from an enclosing range map view by value: removeAll drops every entry whose
 * value is in a collection, and retainAll drops every entry whose value is not. The public
 * constructor, removeAll and retainAll do not run these bodies directly. Each call goes through a
 * call site built by Robolectric's InvokeDynamicSupport bootstrap, whose starting target is the
 * matching private $$robo$$ method. Linked call sites, method handles and any linking error are
 * cached lazily in nine slots of Linkage.cells, shared by all instances; a cached error is
 * rethrown on every later call. The constructor calls super, sets outer, runs $$robo$init to fill
 * __robo_data__, then makes the linked constructor call.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Predicates;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4 extends Maps.Values
    implements ShadowedObject {
    /**
     * Holds whatever the initializing call site returns for this instance; $$robo$init sets it at
     * most once and $$robo$getData hands it out.
     */
    public transient Object __robo_data__;

    /**
     * The enclosing map view that does the actual removal; the public constructor sets it before
     * any linked call runs, while the no-argument constructor leaves it null.
     */
    android.media.internal.guava_common.collect.TreeRangeMap.SubRangeMap.SubRangeMapAsMap outer;

    /**
     * Starting target of the "__constructor__" call site; its body is empty because the public
     * constructor has already set outer.
     */
    private void $$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_4$__constructor__(
        android.media.internal.guava_common.collect.TreeRangeMap.SubRangeMap.SubRangeMapAsMap outer,
        java.util.Map values
    ) {
            }

    private final boolean $$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_4$removeAll(
        java.util.Collection<?> collection) {
        // Composing "is in collection" with the entry-to-value function makes the predicate test
        // each entry's value, so with entries [1,3)->a and [5,7)->b and collection {a}, only the
        // [1,3) entry is removed; the result is whatever removeEntryIf reports.
        return outer.removeEntryIf(Predicates.compose(Predicates.in(collection), Maps.valueFunction()));
    }

    private final boolean $$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_4$retainAll(
        java.util.Collection<?> collection) {
        // The negated predicate removes entries whose value the collection lacks, so an empty
        // collection removes every entry of the view.
        return outer.removeEntryIf(Predicates.compose(
                Predicates.not(Predicates.in(collection)), Maps.valueFunction()));
    }

    /**
     * Forwards to the $$robo$$ constructor body with the same arguments.
     */
    private void __constructor__(android.media.internal.guava_common.collect.TreeRangeMap.SubRangeMap.SubRangeMapAsMap outer,Map values) {$$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_4$__constructor__(outer,values);}

    TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4(
        android.media.internal.guava_common.collect.TreeRangeMap.SubRangeMap.SubRangeMapAsMap outer,
        Map values) {
        super(values);
        // Assigned before $$robo$init and linkConstructor so that code reached through either call
        // already sees the enclosing view.
        this.outer = outer;
        // Runs before the linked constructor call so __robo_data__ is filled by the time that call
        // runs.
        $$robo$init();
        linkConstructor(this, outer, values);
    }

    @java.lang.Override
    public boolean removeAll(java.util.Collection<?> collection) {
        // Routed through the call site cached in slot 3, whose starting target is the private
        // removeAll body above.
        return linkRemoveAll(this, collection);
    }

    @java.lang.Override
    public boolean retainAll(java.util.Collection<?> collection) {
        // Routed through the call site cached in slot 5, whose starting target is the private
        // retainAll body above.
        return linkRetainAll(this, collection);
    }

    /**
     * Only runs initialization; outer is not assigned here.
     */
    public TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4() {$$robo$init();}

    @java.lang.Override
    protected void $$robo$init() {
        // The null check makes repeated calls harmless: the initializing call site is consulted
        // once per instance.
        if (__robo_data__ == null) {
            __robo_data__ = linkInitializing(this);
        }
    }

    @java.lang.Override
    public java.lang.Object $$robo$getData() {
        return __robo_data__;
    }
    /**
     * Links slot 0 on first use by passing the bootstrap the lookup, the name "__constructor__",
     * the expected type, the body handle and 0. It then invokes the site's current target with
     * this instance, outer and values.
     */
    private static  void linkConstructor(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4 thiz,android.media.internal.guava_common.collect.TreeRangeMap.SubRangeMap.SubRangeMapAsMap outer,Map values) {
        // Two threads may both find the slot empty and both link; keep stores only the first
        // result and returns it to both.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage =
                Linkage.keep(
                0,
                Linkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "__constructor__",
                constructorType(),
                constructorHandle(),
                0),
                null);
            } catch (LinkageError error) {
                // A failed link is stored, so this and every later call rethrows the same error
                // without retrying.
                linkage = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linkage.get())
            .getTarget()
            .invokeExact(thiz, outer, values);
        } catch (Throwable throwable) {
            // pass rethrows the target's throwable unchanged, even a checked one, so callers see
            // its real type instead of a wrapper.
            throw Linkage.pass(throwable);
        }
    }
    /**
     * Handle to InvokeDynamicSupport.bootstrap, cached in slot 1 and shared by the constructor,
     * removeAll and retainAll sites.
     */
    private static  MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(
                1,
                MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                null);
            } catch (ReflectiveOperationException exception) {
                // Reflective failures are turned into a LinkageError so they fit the cached error
                // slot.
                linkage = Linkage.keep(1, null, Linkage.failure(exception));
            } catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        // get throws the cached error if linking failed.
        return (MethodHandle) linkage.get();
    }
    private static  MethodType bootstrapType() {
        // Matches, in order, the five arguments site passes: lookup, name, type, target handle and
        // the trailing int.
        Class[] s = new Class[] {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, s);
    }
    private static  MethodType constructorType() {
        // The receiver comes first because findSpecial on an instance method adds it, and site
        // compares the target type against exactly this type.
        Class[] s = new Class[] {TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4.class, android.media.internal.guava_common.collect.TreeRangeMap.SubRangeMap.SubRangeMapAsMap.class, Map.class};
        return MethodType.methodType(void.class, s);
    }
    /**
     * findSpecial with this class as caller binds the private constructor body without virtual
     * dispatch; its handle type becomes (receiver, outer, Map)void. The handle is cached in slot
     * 2.
     */
    private static  MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage =
                Linkage.keep(
                2,
                MethodHandles.lookup()
                .findSpecial(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4.class, "$$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_4$__constructor__", outerMapType(), TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4.class),
                null);
            } catch (ReflectiveOperationException exception) {
                linkage = Linkage.keep(2, null, Linkage.failure(exception));
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }
    private static  MethodType outerMapType() {
        // Leaves out the receiver; findSpecial adds it.
        Class[] s = new Class[] {android.media.internal.guava_common.collect.TreeRangeMap.SubRangeMap.SubRangeMapAsMap.class, Map.class};
        return MethodType.methodType(void.class, s);
    }
    /**
     * Same pattern as linkConstructor, using slot 3 and the removeAll name, and returning the
     * target's boolean result.
     */
    private static  boolean linkRemoveAll(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4 thiz,Collection coll) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage =
                Linkage.keep(
                3,
                Linkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "removeAll",
                booleanWithCollectionType(),
                removeAllHandle(),
                0),
                null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            return (boolean)
            ((CallSite) linkage.get())
            .getTarget()
            .invokeExact(thiz, coll);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    private static  MethodType booleanWithCollectionType() {
        // Shared by the removeAll and retainAll sites, both of which take the receiver and a
        // collection and return a boolean.
        Class[] s = new Class[] {TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4.class, Collection.class};
        return MethodType.methodType(boolean.class, s);
    }
    /**
     * findSpecial handle on the private removeAll body, cached in slot 4.
     */
    private static  MethodHandle removeAllHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage =
                Linkage.keep(
                4,
                MethodHandles.lookup()
                .findSpecial(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4.class, "$$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_4$removeAll", booleanCollectionType(), TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4.class),
                null);
            } catch (ReflectiveOperationException exception) {
                linkage = Linkage.keep(4, null, Linkage.failure(exception));
            } catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }
    private static  MethodType booleanCollectionType() {
        Class[] s = new Class[] {Collection.class};
        return MethodType.methodType(boolean.class, s);
    }
    /**
     * Same pattern as linkRemoveAll, using slot 5 for the site and slot 6 for the private
     * retainAll handle.
     */
    private static  boolean linkRetainAll(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4 thiz,Collection coll) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage =
                Linkage.keep(
                5,
                Linkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "retainAll",
                booleanWithCollectionType(),
                retainAllHandle(),
                0),
                null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            return (boolean)
            ((CallSite) linkage.get())
            .getTarget()
            .invokeExact(thiz, coll);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    private static  MethodHandle retainAllHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage =
                Linkage.keep(
                6,
                MethodHandles.lookup()
                .findSpecial(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4.class, "$$robo$$android_media_internal_guava_common_collect_TreeRangeMap_SubRangeMap_SubRangeMapAsMap_4$retainAll", booleanCollectionType(), TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4.class),
                null);
            } catch (ReflectiveOperationException exception) {
                linkage = Linkage.keep(6, null, Linkage.failure(exception));
            } catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }
    /**
     * Links slot 7 through bootstrapInit, which receives only lookup, name and type with no target
     * handle. It returns the object stored in __robo_data__.
     */
    private static  Object linkInitializing(TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4 thiz) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage =
                Linkage.keep(
                7,
                Linkage.site(
                bootstrapInitHandle(),
                MethodHandles.lookup(),
                "initializing",
                initializingType()),
                null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(7, null, error);
            }
        }
        try {
            return (java.lang.Object)
            ((CallSite) linkage.get())
            .getTarget()
            .invokeExact(thiz);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    /**
     * Handle to InvokeDynamicSupport.bootstrapInit, cached in slot 8.
     */
    private static  MethodHandle bootstrapInitHandle() {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage =
                Linkage.keep(
                8,
                MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
                null);
            } catch (ReflectiveOperationException exception) {
                linkage = Linkage.keep(8, null, Linkage.failure(exception));
            } catch (LinkageError error) {
                linkage = Linkage.keep(8, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }
    private static  MethodType bootstrapInitType() {
        Class[] s = new Class[] {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, s);
    }
    private static  MethodType initializingType() {
        Class[] s = new Class[] {TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4.class};
        return MethodType.methodType(java.lang.Object.class, s);
    }

  // Caches each linked call site or method handle, or the error raised while linking it.
  private static final class Linkage {
    /**
     * One slot for each cached item, indices 0 to 8; null means not yet linked.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(9);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int index, Object value, LinkageError error) {
      // compareAndSet installs only into an empty slot, so the first result stored wins and racing
      // results are dropped; reading back returns the winner.
      cells.compareAndSet(index, null, new Linkage(value, error));
      return cells.get(index);
    }

    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Calls the bootstrap with the given arguments, where arguments[2] is the requested type. The
     * result must be a CallSite whose target has exactly that type; Errors pass through unchanged,
     * and other throwables are wrapped in BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object result = bootstrap.invokeWithArguments(arguments);

        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }

        if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }

        return result;
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    /**
     * Accepts only a bootstrap that takes at least two parameters with a Lookup first. It then
     * converts the bootstrap's result to the class in arguments[2] through an identity handle, so
     * a mismatched result fails during that conversion.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }

        Object result = bootstrap.invokeWithArguments(arguments);

        return MethodHandles.identity(((Class<?>) arguments[2])).invoke(result);
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    /**
     * A cause that is already a LinkageError is returned as is. Otherwise the default is
     * IncompatibleClassChangeError, replaced by the matching error for illegal access, missing
     * method or missing field. The new error's cause is the exception's cause, or the exception
     * itself when there is none.
     */
    static LinkageError failure(ReflectiveOperationException exception) {
      if (exception.getCause() instanceof LinkageError) {
        return (LinkageError) exception.getCause();
      }
      LinkageError linkage = new IncompatibleClassChangeError(exception.getMessage());
      if (exception instanceof IllegalAccessException) {
        linkage = new IllegalAccessError(exception.getMessage());
      }
      if (exception instanceof NoSuchMethodException) {
        linkage = new NoSuchMethodError(exception.getMessage());
      }
      if (exception instanceof NoSuchFieldException) {
        linkage = new NoSuchFieldError(exception.getMessage());
      }
      linkage.initCause(exception.getCause() == null ? exception : exception.getCause());
      return linkage;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
      throw ((T) throwable);
    }
  }
}
