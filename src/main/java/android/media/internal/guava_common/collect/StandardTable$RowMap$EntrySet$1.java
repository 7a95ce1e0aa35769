/*
 * Maps a row key to the table's row by reaching the table through the enclosing entry set. apply
 * hands off to callApply, which on first use links a call site through
 * InvokeDynamicSupport.bootstrap, giving it a findSpecial handle to the private apply body, and
 * then invokes the site exactly. The constructor works the same way through its own call site.
 * Linked sites and handles live in the per-class Linkage$ cells, are shared by all instances and
 * are linked at most once, and a link failure is stored and rethrown on every later use.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Function;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * ShadowedObject's $$robo$getData is served from __robo_data__, which each constructor fills
 * through $$robo$init.
 */
public class StandardTable$RowMap$EntrySet$1 implements Function, ShadowedObject {

    /**
     * Empty body run by the constructor call site after set has been stored.
     */
    private void $$robo$$android_media_internal_guava_common_collect_StandardTable_RowMap_EntrySet_1$__constructor__(StandardTable.RowMap.EntrySet set) {}

    /**
     * Reaches the table through set.this$1, then this$0. On an instance from the
     * no-arg constructor, set is null and this throws NullPointerException.
     */
    private final Map $$robo$$android_media_internal_guava_common_collect_StandardTable_RowMap_EntrySet_1$apply(Object rowKey) {
        return set.this$1.this$0.row(rowKey);
    }

    /**
     * Cell 0 holds the constructor site, typed (StandardTable$RowMap$EntrySet$1, EntrySet)void;
     * once it is linked, every later construction reuses it.
     */
    private static void callConstructor(final StandardTable$RowMap$EntrySet$1 instance, final StandardTable.RowMap.EntrySet set) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(),
                                constructorHandle(), 0),
                        null);
            } catch (LinkageError error) {
                // The LinkageError is kept in cell 0 and thrown by get on this construction and on
                // every later one.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, set);
        } catch (Throwable thrown) {
            // pass lets the body's own exception, checked or not, reach the constructor's caller
            // without wrapping.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Shared by the constructor and apply sites; a findStatic failure is turned into a
     * LinkageError by failure.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The same five-parameter bootstrap signature; site always passes 0 for the trailing int here.
     */
    private static MethodType bootstrapType() {
      return MethodType
        .methodType(CallSite.class,
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            MethodHandle.class,
            int.class);
    }

    private static MethodType constructorType() {
      return MethodType
        .methodType(void.class,
          StandardTable$RowMap$EntrySet$1.class,
          StandardTable.RowMap.EntrySet.class);
    }

    /**
     * findSpecial binds the private constructor body and adds the receiver, so (EntrySet)void
     * becomes (StandardTable$RowMap$EntrySet$1, EntrySet)void, equal to constructorType as site
     * requires.
     */
    private static MethodHandle constructorHandle() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        MethodHandles.lookup()
                           .findSpecial(StandardTable$RowMap$EntrySet$1.class,
                                "$$robo$$android_media_internal_guava_common_collect_StandardTable_RowMap_EntrySet_1$__constructor__",
                                    constructorHandleType(),
                                    StandardTable$RowMap$EntrySet$1.class),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorHandleType() {
      return MethodType
        .methodType(void.class,
          StandardTable.RowMap.EntrySet.class);
    }

    private void __constructor__(StandardTable.RowMap.EntrySet set) {
        $$robo$$android_media_internal_guava_common_collect_StandardTable_RowMap_EntrySet_1$__constructor__(set);
    }
    /**
     * set must be non-null for apply to work, since the apply body dereferences set.this$1. It is
     * stored before $$robo$init and callConstructor run.
     */
    StandardTable$RowMap$EntrySet$1(StandardTable.RowMap.EntrySet set) {
                this.set = set;
                $$robo$init();

        callConstructor(this, set);
    }

    /**
     * Only fills the shadow data; set stays null.
     */
    public StandardTable$RowMap$EntrySet$1() {
        $$robo$init();
    }
    StandardTable.RowMap.EntrySet set;
    /**
     * Cells 3 and 4 link apply. The (Map) cast on invokeExact gives the call the return type Map,
     * exactly matching applySiteType (StandardTable$RowMap$EntrySet$1, Object)Map.
     */
    private static Map callApply(final StandardTable$RowMap$EntrySet$1 instance, final Object rowKey) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "apply", applySiteType(),
                                applyHandle(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (Map) ((CallSite) linked.get()).getTarget().invokeExact(instance, rowKey);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType applySiteType() {
      return MethodType
        .methodType(Map.class,
          StandardTable$RowMap$EntrySet$1.class,
          Object.class);
    }

    private static MethodHandle applyHandle() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        MethodHandles.lookup()
                           .findSpecial(StandardTable$RowMap$EntrySet$1.class,
                                "$$robo$$android_media_internal_guava_common_collect_StandardTable_RowMap_EntrySet_1$apply",
                                    applyHandleType(),
                                    StandardTable$RowMap$EntrySet$1.class),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Handle type without the receiver; findSpecial prepends it to give applySiteType.
     */
    private static MethodType applyHandleType() {
      return MethodType
        .methodType(Map.class,
          Object.class);
    }

    @Override
    public Map apply(Object rowKey) {
        // rowKey is passed on unchanged, null included; what happens to it is decided by the
        // table's row method.
        return callApply(this, rowKey);
    }
  /**
   * Cell 5 links the init site through bootstrapInit, using only lookup, name and type and no
   * target handle. Its result is stored as shadow data.
   */
  private static Object initData(final StandardTable$RowMap$EntrySet$1 instance) {
      Linkage$ linked = Linkage$.cells.get(5);
      if (linked == null) {
          try {
              linked = Linkage$.keep(5,
                      Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initSiteType()),
                      null);
          } catch (LinkageError error) {
              linked = Linkage$.keep(5, null, error);
          }
      }
      try {
          return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
      } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
      }
  }

  /**
   * Cell 6 caches the bootstrapInit handle, which only initData uses.
   */
  private static MethodHandle bootstrapInitHandle() {
      Linkage$ linked = Linkage$.cells.get(6);
      if (linked == null) {
          try {
              linked = Linkage$.keep(6,
                      MethodHandles.lookup()
                         .findStatic(InvokeDynamicSupport.class,
                              "bootstrapInit",
                              bootstrapInitType()),
                      null);
          } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(6, null, Linkage$.failure(error));
          } catch (LinkageError error) {
              linked = Linkage$.keep(6, null, error);
          }
      }
      return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapInitType() {
      return MethodType
          .methodType(CallSite.class,
              MethodHandles.Lookup.class,
              String.class,
              MethodType.class);
  }

  private static MethodType initSiteType() {
      return MethodType
          .methodType(Object.class,
              StandardTable$RowMap$EntrySet$1.class);
  }

    /** Reserved for initialization of bytecode shadow data. */
    public transient Object __robo_data__;

    /**
     * Fills __robo_data__ at most once per instance; once the field is non-null, later calls leave
     * it unchanged.
     */
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = initData(this);
        }
    }

    /**
     * Returns null until $$robo$init has run.
     */
    public Object $$robo$getData() {
        return __robo_data__;
    }

  /** Lazily linked call sites and method handles, one cell each; a link failure is kept and rethrown on use. */
  private static final class Linkage$ {
    /**
     * Seven cells for indices 0 to 6; adding a call site needs a new index and a larger array.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);
    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
        this.value = value;
        this.error = error;
    }

    /**
     * The first stored link wins through compareAndSet from null; a thread that loses discards its
     * own result and uses the winner's.
     */
    static Linkage$ keep(int cell, Object value, LinkageError error) {
        cells.compareAndSet(cell, null, new Linkage$(value, error));
        return cells.get(cell);
    }

    /**
     * Rethrows a stored link failure on every use instead of linking again.
     */
    Object get() {
        if (error != null) {
            throw error;
        }
        return value;
    }

    /**
     * arguments[2] is the requested site type. A result that is not a CallSite, or a site whose
     * target has another type, is rejected. Those RuntimeExceptions are wrapped in
     * BootstrapMethodError, while an Error passes through unchanged.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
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
     * Requires a bootstrap with at least two parameters, the first being Lookup. Its result is
     * then converted through an identity handle for the Class in arguments[2].
     */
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

    /**
     * Maps a reflective lookup failure to a LinkageError. A LinkageError cause is reused as it is;
     * otherwise the exception type chooses IllegalAccessError, NoSuchMethodError, NoSuchFieldError
     * or IncompatibleClassChangeError, with the root cause attached.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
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
        error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
        return error;
    }

    /**
     * The erased cast rethrows any throwable unchanged; the return type exists only so callers can
     * write throw pass(...).
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
        throw (T) thrown;
    }
  }
}
