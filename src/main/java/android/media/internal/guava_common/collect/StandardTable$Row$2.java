/*
 * Wraps a backing Map.Entry, held together with its Row, so that reads forward to that entry,
 * setValue refuses null and equals uses the standard entry comparison. Each public override
 * (delegate, setValue, equals) hands off to a static callX helper. On first use that helper builds
 * a call site through InvokeDynamicSupport.bootstrap, passing a findSpecial handle to the matching
 * private body method, and then invokes the site exactly. Linked sites and handles are kept per
 * class in the Linkage$ cells, so each is looked up once and reused by every instance, and a link
 * failure is stored and rethrown on every later call. Construction stores row and entry, fills the
 * shadow data and then runs the constructor call site.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Preconditions;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Entry of a row that forwards to the backing entry and rejects null values.
 */
public class StandardTable$Row$2 extends ForwardingMapEntry implements ShadowedObject {

    /**
     * Empty body reached through the constructor call site; the two-arg constructor has already
     * stored row and entry before it runs.
     */
    private void $$robo$$android_media_internal_guava_common_collect_StandardTable_Row_2$__constructor__(StandardTable.Row row, Map.Entry entry) {}

    /**
     * Returns the stored entry field, which is null on an instance built with the no-arg
     * constructor because that constructor never sets it.
     */
    private final Map.Entry $$robo$$android_media_internal_guava_common_collect_StandardTable_Row_2$delegate() {
        return entry;
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null value before
     * super.setValue is called, so a null is never passed on to the backing entry.
     */
    private final Object $$robo$$android_media_internal_guava_common_collect_StandardTable_Row_2$setValue(Object value) {
        return super.setValue(Preconditions.checkNotNull(value));
    }

    /**
     * Compares through the inherited standardEquals; the CheckForNull mark allows a null argument.
     */
    private final boolean $$robo$$android_media_internal_guava_common_collect_StandardTable_Row_2$equals(@CheckForNull final Object object) {
        return standardEquals(object);
    }

    /**
     * Links the constructor call site in cell 0 on first use, then invokes it with this instance,
     * row and entry. The site type (StandardTable$Row$2, Row, Map.Entry)void must equal the target
     * type or Linkage$.site rejects it, and invokeExact needs the same three argument types.
     */
    private static void callConstructor(final StandardTable$Row$2 instance, final StandardTable.Row row, final Map.Entry entry) {
        Linkage$ linked = Linkage$.cells.get(0);
        // Null means no thread has linked cell 0 yet. Two threads may both link, but keep stores
        // only the first result and both threads go on with it.
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(),
                                constructorHandle(), 0),
                        null);
            } catch (LinkageError error) {
                // The LinkageError is stored instead of thrown here, so get below throws it now
                // and on every later construction, without retrying the link.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, row, entry);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked or not, without wrapping, so
            // callers see the body's own exception.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Resolves the static InvokeDynamicSupport.bootstrap method once into cell 1; the constructor,
     * delegate, setValue and equals sites all share this handle.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // failure turns the reflective exception into the matching LinkageError, so one
                // error type is stored and rethrown.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Bootstrap signature: lookup, method name, site type, target handle and an int; site is given
     * 0 for that int at every call here.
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

    /**
     * Type the call site must have: the receiver first, then the two constructor arguments,
     * returning void.
     */
    private static MethodType constructorType() {
      return MethodType
        .methodType(void.class,
          StandardTable$Row$2.class,
          StandardTable.Row.class,
          Map.Entry.class);
    }

    /**
     * findSpecial with this class as caller binds the private body directly, with no virtual
     * dispatch, and prepends the receiver. Example: constructorHandleType (Row, Map.Entry)void
     * becomes (StandardTable$Row$2, Row, Map.Entry)void, which matches constructorType.
     */
    private static MethodHandle constructorHandle() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        MethodHandles.lookup()
                           .findSpecial(StandardTable$Row$2.class,
                                "$$robo$$android_media_internal_guava_common_collect_StandardTable_Row_2$__constructor__",
                                    constructorHandleType(),
                                    StandardTable$Row$2.class),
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
          StandardTable.Row.class,
          Map.Entry.class);
    }

    private void __constructor__(StandardTable.Row row, Map.Entry entry) {
        $$robo$$android_media_internal_guava_common_collect_StandardTable_Row_2$__constructor__(row, entry);
    }
    /**
     * Fields are assigned before super(), and $$robo$init runs before callConstructor, so the
     * constructor call site sees both fields and the already filled shadow data.
     */
    StandardTable$Row$2(StandardTable.Row row, Map.Entry entry) {
          this.row = row;
          this.entry = entry;
          super();
          $$robo$init();

        callConstructor(this, row, entry);
    }

    /**
     * Leaves row and entry null and only fills the shadow data.
     */
    public StandardTable$Row$2() {
        $$robo$init();
    }
    /**
     * Set only by the two-arg constructor; null otherwise.
     */
    StandardTable.Row row;
    Map.Entry entry;
    /** Returns this wrapper's delegate. */
    private static Map.Entry callDelegate(final StandardTable$Row$2 instance) {
        // Cell 3 holds the delegate call site, typed (StandardTable$Row$2)Map.Entry, and cell 4
        // holds the handle to the private body that returns entry.
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "delegate", delegateSiteType(),
                                delegateHandle(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            // The (Map.Entry) cast is part of the invokeExact call: it gives the call the return
            // type Map.Entry, exactly as in the site type. Without it the call would be typed to
            // return Object and fail with WrongMethodTypeException.
            return (Map.Entry) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType delegateSiteType() {
      return MethodType
        .methodType(Map.Entry.class,
          StandardTable$Row$2.class);
    }

    private static MethodHandle delegateHandle() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        MethodHandles.lookup()
                           .findSpecial(StandardTable$Row$2.class,
                                "$$robo$$android_media_internal_guava_common_collect_StandardTable_Row_2$delegate",
                                    delegateHandleType(),
                                    StandardTable$Row$2.class),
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
     * findSpecial prepends the receiver to this ()Map.Entry type, which gives
     * (StandardTable$Row$2)Map.Entry to match delegateSiteType.
     */
    private static MethodType delegateHandleType() {
      return MethodType
        .methodType(Map.Entry.class);
    }

    @Override
    protected Map.Entry delegate() {
        // Every call to delegate goes through callDelegate rather than reading entry directly.
        return callDelegate(this);
    }
    /**
     * Cells 5 and 6 hold the setValue site, typed (StandardTable$Row$2, Object)Object, and its
     * body handle. The null check runs inside the body, so a null value still links the site
     * before the NullPointerException is thrown.
     */
    private static Object callSetValue(final StandardTable$Row$2 instance, final Object value) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "setValue", setValueSiteType(),
                                setValueHandle(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType setValueSiteType() {
      return MethodType
        .methodType(Object.class,
          StandardTable$Row$2.class,
          Object.class);
    }

    private static MethodHandle setValueHandle() {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        MethodHandles.lookup()
                           .findSpecial(StandardTable$Row$2.class,
                                "$$robo$$android_media_internal_guava_common_collect_StandardTable_Row_2$setValue",
                                    setValueHandleType(),
                                    StandardTable$Row$2.class),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(6, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType setValueHandleType() {
      return MethodType
        .methodType(Object.class,
          Object.class);
    }

    @Override
    public Object setValue(final Object value) {
        // A NullPointerException from the body's checkNotNull reaches the caller unchanged through
        // pass.
        return callSetValue(this, value);
    }
    /**
     * Cells 7 and 8 link equals. The (boolean) cast on invokeExact keeps the call's return type as
     * primitive boolean, matching equalsSiteType exactly.
     */
    private static boolean callEquals(final StandardTable$Row$2 instance, final Object object) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "equals", equalsSiteType(),
                                equalsHandle(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance, object);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType equalsSiteType() {
      return MethodType
        .methodType(boolean.class,
          StandardTable$Row$2.class,
          Object.class);
    }

    private static MethodHandle equalsHandle() {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        MethodHandles.lookup()
                           .findSpecial(StandardTable$Row$2.class,
                                "$$robo$$android_media_internal_guava_common_collect_StandardTable_Row_2$equals",
                                    equalsHandleType(),
                                    StandardTable$Row$2.class),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(8, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType equalsHandleType() {
      return MethodType
        .methodType(boolean.class,
          Object.class);
    }

    @Override
    public boolean equals(final Object object) {
        return callEquals(this, object);
    }
  /**
   * Links cell 9 through bootstrapInit, which takes only lookup, name and type, so site gets three
   * arguments and no target handle. The site's result becomes the shadow data.
   */
  private static Object initData(final StandardTable$Row$2 instance) {
      Linkage$ linked = Linkage$.cells.get(9);
      if (linked == null) {
          try {
              linked = Linkage$.keep(9,
                      Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initSiteType()),
                      null);
          } catch (LinkageError error) {
              linked = Linkage$.keep(9, null, error);
          }
      }
      try {
          return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
      } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
      }
  }

  /**
   * Cell 10 caches the bootstrapInit handle, which only initData uses.
   */
  private static MethodHandle bootstrapInitHandle() {
      Linkage$ linked = Linkage$.cells.get(10);
      if (linked == null) {
          try {
              linked = Linkage$.keep(10,
                      MethodHandles.lookup()
                         .findStatic(InvokeDynamicSupport.class,
                              "bootstrapInit",
                              bootstrapInitType()),
                      null);
          } catch (ReflectiveOperationException error) {
              linked = Linkage$.keep(10, null, Linkage$.failure(error));
          } catch (LinkageError error) {
              linked = Linkage$.keep(10, null, error);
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
              StandardTable$Row$2.class);
  }

    /** Reserved for initialization of bytecode shadow data. */
    public transient Object __robo_data__;

    /**
     * Fills __robo_data__ once; both constructors call this, and a non-null value is never
     * replaced.
     */
    @Override
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = initData(this);
        }
    }

    /**
     * Returns null until $$robo$init has run.
     */
    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

  /** Lazily linked call sites and method handles, one cell each; a link failure is kept and rethrown on use. */
  private static final class Linkage$ {
    /**
     * Eleven cells, one for each index from 0 to 10 used above; a new call site needs a new index
     * and a larger array.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(11);
    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
        this.value = value;
        this.error = error;
    }

    /**
     * compareAndSet from null lets only the first stored link win. A thread that loses the race
     * gets the winner back and drops its own result, so every caller uses one shared site or
     * error.
     */
    static Linkage$ keep(int cell, Object value, LinkageError error) {
        cells.compareAndSet(cell, null, new Linkage$(value, error));
        return cells.get(cell);
    }

    /**
     * A stored error is thrown again on every call, so a failed link is never retried.
     */
    Object get() {
        if (error != null) {
            throw error;
        }
        return value;
    }

    /**
     * Runs the bootstrap with the given arguments, where arguments[2] is the requested MethodType.
     * Example: for setValue, arguments[2] is (StandardTable$Row$2, Object)Object, and a site whose
     * target type differs is refused with WrongMethodTypeException. An Error passes through
     * unchanged; any other throwable, including those two checks, is wrapped in
     * BootstrapMethodError.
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
     * Checks that the bootstrap takes at least two parameters with a Lookup first, then runs it.
     * Its result passes through an identity handle for the Class in arguments[2], which casts or
     * converts the value to that type. Failures other than an Error become BootstrapMethodError.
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
     * A LinkageError cause is returned as it is. Otherwise the exception type picks the error:
     * IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
     * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else gives
     * IncompatibleClassChangeError. The new error's cause is the original cause, or the exception
     * itself if it had none.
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
     * The cast to T is erased, so the throwable leaves unchanged even when it is checked. The
     * RuntimeException return type only lets callers write throw pass(...), so the compiler sees
     * that branch end.
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
        throw (T) thrown;
    }
  }
}
