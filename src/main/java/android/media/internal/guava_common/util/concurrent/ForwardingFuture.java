/*
 * Implements a Future decorator in which each Future method forwards to the future returned by
 * delegate(), with every forwarding body reached through a lazily linked CallSite. A public method
 * such as cancel calls a static *Site helper. On first use the helper looks up a private handle to
 * the body and passes it, with a name and a MethodType, to a bootstrap method on
 * InvokeDynamicSupport. It then caches the resulting CallSite, or the LinkageError, in a slot of
 * the shared Linkage.linkCells array: slots 0 to 14 belong to the outer class and 15 to 21 to
 * SimpleForwardingFuture. Each constructor first calls $$robo$init, which fills __robo_data__ from
 * an "initializing" site, and then runs its constructor body through its own site.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtCompatible;
import android.media.internal.guava_common.base.Preconditions;
import android.media.internal.guava_common.collect.ForwardingObject;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * A future which forwards all its method calls to another future. Subclasses should override one or
 * more methods to modify the behavior of the backing future as desired per the decorator pattern.
 *
 * <p><b>Warning:</b> The methods of {@code ForwardingFuture} forward <b>indiscriminately</b> to the
 * methods of the delegate. For example, overriding {@link #cancel(boolean)} alone <b>will not</b>
 * change the behavior of {@link #isCancelled} or {@link #isDone} which are called directly on the
 * delegate.
 */
@ElementTypesAreNonnullByDefault
@CanIgnoreReturnValue
@GwtCompatible
public abstract class ForwardingFuture<V> extends ForwardingObject
    implements Future<V>, ShadowedObject {

  /** Constructor for use by subclasses. */
  protected ForwardingFuture() {
    // $$robo$init is virtual, so for a SimpleForwardingFuture this runs the nested override and
    // fills the nested class's own __robo_data__ field, not the outer one.
    $$robo$init();
    // Runs the empty outer constructor body through the site cached in slot 0.
    constructorSite(this);
  }

  /**
   * Every forwarding body calls this again on each call rather than keeping the result, so
   * whatever future it returns at that moment receives the call.
   */
  @Override
  protected abstract Future<? extends V> delegate();

  private void __constructor__() {
    $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture$__constructor__();
  }

  /**
   * Body reached by cancel through the handle in slot 4 and the site in slot 3; the result is
   * whatever the delegate's cancel returns.
   */
  private final boolean $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture$cancel(boolean mayInterruptIfRunning) {
    return delegate().cancel(mayInterruptIfRunning);
  }

  /**
   * Body for isCancelled, linked through slots 6 and 5; its handle type matches noArgsBooleanType.
   */
  private final boolean $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture$isCancelled() {
    return delegate().isCancelled();
  }

  /**
   * Body for isDone, linked through slots 8 and 7.
   */
  private final boolean $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture$isDone() {
    return delegate().isDone();
  }

  /**
   * Linked through slots 10 and 9 with the erased return type Object. InterruptedException and
   * ExecutionException thrown by the delegate reach the public get unchanged because Linkage.pass
   * rethrows them as they are.
   */
  @ParametricNullness
  private final V $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture$get() throws InterruptedException, ExecutionException {
    return delegate().get();
  }

  /**
   * Shares its name with the untimed get; the lookup in timedGetHandle tells the two apart by the
   * handle type (long, TimeUnit)Object. A TimeoutException from the delegate propagates unchanged.
   */
  @ParametricNullness
  private final V $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture$get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    return delegate().get(timeout, unit);
  }

  /**
   * A {@code ForwardingFuture} whose delegate is a {@code Future} passed in by the subclass
   * constructor.
   */
  public abstract static class SimpleForwardingFuture<V> extends ForwardingFuture<V> implements ShadowedObject {
    /**
     * Hides the outer class's field of the same name, so a SimpleForwardingFuture keeps its data
     * here, set from the site in slot 20; transient keeps it out of Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * Assigned once, by the constructor body reached through slot 15.
     */
    private Future<V> delegate;

    /** Constructor for use by subclasses. */
    protected SimpleForwardingFuture(Future<V> delegate) {
      // The super constructor has already run this override, so here the null check makes the call
      // a no-op.
      $$robo$init();
      // Runs the body that stores the delegate; a null delegate makes Preconditions.checkNotNull
      // throw NullPointerException, which reaches the caller through Linkage.pass.
      constructorSite(this, delegate);
    }

    /**
     * Returns the stored delegate through the site in slot 18, not by reading the field directly.
     */
    @Override
    protected Future<V> delegate() {
      return delegateSite(this);
    }

    /**
     * Only the outer constructor body and initialization run here, so the delegate field stays
     * null.
     */
    public SimpleForwardingFuture() {
      $$robo$init();
    }

    private void __constructor__(Future<V> delegate) {
      $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture_SimpleForwardingFuture$__constructor__(delegate);
    }

    private void $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture_SimpleForwardingFuture$__constructor__(Future<V> delegate) {
      // checkNotNull returns its argument when it is non-null, so the check and the store happen
      // in one step.
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    private final Future<V> $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture_SimpleForwardingFuture$delegate() {
      return delegate;
    }

    /**
     * Lazily links and invokes the constructor body with the two-argument type
     * (SimpleForwardingFuture, Future)void; the cache slot is 15.
     */
    private static void constructorSite(android.media.internal.guava_common.util.concurrent.ForwardingFuture.SimpleForwardingFuture self, Future delegate) {
      Linkage out = Linkage.linkCells.get(15);
      if (out == null) {
        try {
          // Handles obtained inside this try rethrow their own cached LinkageError, which this
          // catch then stores in slot 15 as well.
          out = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
        } catch (LinkageError linkageError) {
          // Caching the error means every later construction rethrows the same LinkageError
          // without linking again.
          out = Linkage.keep(15, null, linkageError);
        }
      }
      // invokeExact needs the static argument and return types to match the site type exactly,
      // which is why the arguments are typed as the raw class and Future.
      try {
        ((CallSite) out.get()).getTarget().invokeExact(self, delegate);
      } catch (Throwable t) {
        // pass rethrows the throwable unchanged; the throw keyword only satisfies the compiler,
        // since pass never returns.
        throw Linkage.pass(t);
      }
    }
    /**
     * Caches the bootstrap handle in slot 16, separately from the outer class's copy in slot 1,
     * although both look up the same static method.
     */
    private static MethodHandle bootstrapHandle() {
      Linkage out = Linkage.linkCells.get(16);
      if (out == null) {
        try {
          // findStatic needs a method on InvokeDynamicSupport named bootstrap whose type is
          // exactly bootstrapType.
          out = Linkage.keep(16, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException e) {
          out = Linkage.keep(16, null, Linkage.failure(e));
        } catch (LinkageError linkageError) {
          out = Linkage.keep(16, null, linkageError);
        }
      }
      return (MethodHandle) out.get();
    }
    /**
     * The five parameters line up with the arguments given to Linkage.site: lookup, name, site
     * type, target handle and the int 0.
     */
    private static MethodType bootstrapType() {
      Class<?>[] paramTypes = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
      return MethodType.methodType(CallSite.class, paramTypes);
    }
    /**
     * The site type includes the receiver as its first parameter because the site's target is
     * invoked with self passed explicitly.
     */
    private static MethodType constructorType() {
      Class<?>[] paramTypes = {ForwardingFuture.SimpleForwardingFuture.class, Future.class};
      return MethodType.methodType(void.class, paramTypes);
    }
    /**
     * findSpecial with this class as the special caller gives a non-virtual handle to the private
     * body, and it prepends the receiver to the handle type, so (Future)void becomes the same type
     * as constructorType.
     */
    private static MethodHandle constructorHandle() {
      Linkage out = Linkage.linkCells.get(17);
      if (out == null) {
        try {
          out = Linkage.keep(17, MethodHandles.lookup().findSpecial(ForwardingFuture.SimpleForwardingFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture_SimpleForwardingFuture$__constructor__", constructorHandleType(), ForwardingFuture.SimpleForwardingFuture.class), null);
        } catch (ReflectiveOperationException e) {
          out = Linkage.keep(17, null, Linkage.failure(e));
        } catch (LinkageError linkageError) {
          out = Linkage.keep(17, null, linkageError);
        }
      }
      return (MethodHandle) out.get();
    }
    /**
     * The receiver is left out here because findSpecial adds it.
     */
    private static MethodType constructorHandleType() {
      Class<?>[] paramTypes = {Future.class};
      return MethodType.methodType(void.class, paramTypes);
    }
    /**
     * Links in slot 18 and invokes the site returning Future; the (Future) cast gives invokeExact
     * the return type of delegateType.
     */
    private static Future delegateSite(android.media.internal.guava_common.util.concurrent.ForwardingFuture.SimpleForwardingFuture self) {
      Linkage out = Linkage.linkCells.get(18);
      if (out == null) {
        try {
          out = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "delegate", delegateType(), delegateHandle(), 0), null);
        } catch (LinkageError linkageError) {
          out = Linkage.keep(18, null, linkageError);
        }
      }
      try {
        return (Future) ((CallSite) out.get()).getTarget().invokeExact(self);
      } catch (Throwable t) {
        throw Linkage.pass(t);
      }
    }
    private static MethodType delegateType() {
      Class<?>[] paramTypes = {ForwardingFuture.SimpleForwardingFuture.class};
      return MethodType.methodType(Future.class, paramTypes);
    }
    /**
     * Handle to the private body returning the field, cached in slot 19; with the receiver
     * prepended its type becomes (SimpleForwardingFuture)Future.
     */
    private static MethodHandle delegateHandle() {
      Linkage out = Linkage.linkCells.get(19);
      if (out == null) {
        try {
          out = Linkage.keep(19, MethodHandles.lookup().findSpecial(ForwardingFuture.SimpleForwardingFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture_SimpleForwardingFuture$delegate", noArgsFutureType(), ForwardingFuture.SimpleForwardingFuture.class), null);
        } catch (ReflectiveOperationException e) {
          out = Linkage.keep(19, null, Linkage.failure(e));
        } catch (LinkageError linkageError) {
          out = Linkage.keep(19, null, linkageError);
        }
      }
      return (MethodHandle) out.get();
    }
    private static MethodType noArgsFutureType() {
      Class<?>[] paramTypes = {};
      return MethodType.methodType(Future.class, paramTypes);
    }
    /**
     * Unlike the other sites, this passes only three arguments and no target handle, using the
     * bootstrapInit method from slot 21; the result becomes __robo_data__.
     */
    private static Object initializingSite(android.media.internal.guava_common.util.concurrent.ForwardingFuture.SimpleForwardingFuture self) {
      Linkage out = Linkage.linkCells.get(20);
      if (out == null) {
        try {
          out = Linkage.keep(20, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", selfToObjectType()), null);
        } catch (LinkageError linkageError) {
          out = Linkage.keep(20, null, linkageError);
        }
      }
      try {
        return (Object) ((CallSite) out.get()).getTarget().invokeExact(self);
      } catch (Throwable t) {
        throw Linkage.pass(t);
      }
    }
    private static MethodHandle bootstrapInitHandle() {
      Linkage out = Linkage.linkCells.get(21);
      if (out == null) {
        try {
          out = Linkage.keep(21, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
        } catch (ReflectiveOperationException e) {
          out = Linkage.keep(21, null, Linkage.failure(e));
        } catch (LinkageError linkageError) {
          out = Linkage.keep(21, null, linkageError);
        }
      }
      return (MethodHandle) out.get();
    }
    /**
     * Three parameters, matching the lookup, name and type passed in initializingSite.
     */
    private static MethodType bootstrapInitType() {
      Class<?>[] paramTypes = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, paramTypes);
    }
    private static MethodType selfToObjectType() {
      Class<?>[] paramTypes = {ForwardingFuture.SimpleForwardingFuture.class};
      return MethodType.methodType(Object.class, paramTypes);
    }
    /**
     * Runs from both the outer and the nested constructor; the null check keeps initialization to
     * one run for each instance.
     */
    @Override
    protected void $$robo$init() {
      if (__robo_data__ == null) {
        __robo_data__ = initializingSite(this);
      }
    }

    @Override
    public Object $$robo$getData() { return __robo_data__; }

  }


  /**
   * Empty constructor body for the outer class, reached only through the site in slot 0.
   */
  private void $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture$__constructor__() {
  }

  /**
   * An immutable cache entry holding either a linked value or the LinkageError that linking
   * raised.
   */
  private static final class Linkage {

      /**
       * One static array shared by both classes; slots 0 to 14 belong to ForwardingFuture and 15
       * to 21 to SimpleForwardingFuture, so a new site needs an unused index and a larger length.
       */
      static final AtomicReferenceArray<Linkage> linkCells =

          new AtomicReferenceArray<>(22);

      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
          this.value = value;
          this.error = error;
      }

      /**
       * compareAndSet installs an entry only into an empty slot, and the read that follows returns
       * whichever entry won. For example, if two threads link at once and one fails, both use the
       * entry stored first.
       */
      static Linkage keep(int cellIndex, Object value, LinkageError error) {
          linkCells.compareAndSet(cellIndex, null, new Linkage(value, error));
          return linkCells.get(cellIndex);
      }

      /**
       * A stored error takes priority over the value, so a failed slot throws on every access.
       */
      Object get() {
          if (error != null) throw error;
          return value;
      }

      /**
       * args[2] is the site MethodType because the arguments arrive as lookup, name, type and so
       * on. A wrong result type or a mismatched target type raises ClassCastException or
       * WrongMethodTypeException, which the last catch wraps in BootstrapMethodError; Errors pass
       * through as they are.
       */
      static Object site(MethodHandle bootstrap, Object... args) {
          // Runs the bootstrap method and checks that it produced a call site of the expected type
          try {
              // invokeWithArguments spreads the varargs array into the bootstrap method's
              // parameters.
              Object linked = bootstrap.invokeWithArguments(args);
              if (linked instanceof CallSite) {
                  if (((CallSite)linked).getTarget().type().equals(args[2])) {
                      return linked;
                  } else {
                      throw new WrongMethodTypeException();
                  }
              } else {
                  throw new ClassCastException();
              }
          } catch (Error e) {
              throw e;
          } catch (Throwable t) {
              throw new BootstrapMethodError(t);
          }
      }

      static Object constant(MethodHandle bootstrap, Object... args) {
          // Runs the bootstrap method and converts its result to the requested constant type
          try {
              if (bootstrap.type().parameterCount() >= 2 &&
                  bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                  return MethodHandles.identity((Class<?>) args[2])
                          .invoke(bootstrap.invokeWithArguments(args));
              } else {
                  throw new BootstrapMethodError();
              }
          } catch (Error e) {
              throw e;
          } catch (Throwable t) {
              throw new BootstrapMethodError(t);
          }
      }

      /**
       * Converts a reflective lookup failure into a matching LinkageError so that it can be
       * cached. For example, a NoSuchMethodException without a cause becomes a NoSuchMethodError
       * with the same message and the exception as its cause. A cause that is already a
       * LinkageError is returned as it is, and other exception types default to
       * IncompatibleClassChangeError.
       */
      static LinkageError failure(ReflectiveOperationException e) {
          if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
          LinkageError error = new IncompatibleClassChangeError(e.getMessage());
          if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
          if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
          if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
          error.initCause(e.getCause() == null ? e : e.getCause());
          return error;
      }

      /**
       * The unchecked cast is erased, so checked exceptions escape methods that do not declare
       * them. At call sites T is inferred as RuntimeException, which allows them to write throw
       * pass(t).
       */
      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException pass(Throwable e) throws T { throw (T) e; }
  }
   /**
    * Links and invokes the outer constructor body with type (ForwardingFuture)void; the cache slot
    * is 0.
    */
   private static void constructorSite(android.media.internal.guava_common.util.concurrent.ForwardingFuture self) {
     Linkage out = Linkage.linkCells.get(0);
     if (out == null) {
       try {
         out = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
       } catch (LinkageError linkageError) {
         out = Linkage.keep(0, null, linkageError);
       }
     }
     try {
       ((CallSite) out.get()).getTarget().invokeExact(self);
     } catch (Throwable t) {
       throw Linkage.pass(t);
     }
   }
   /**
    * Bootstrap handle for the outer class's sites, cached in slot 1.
    */
   private static MethodHandle bootstrapHandle() {
     Linkage out = Linkage.linkCells.get(1);
     if (out == null) {
       try {
         out = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
       } catch (ReflectiveOperationException e) {
         out = Linkage.keep(1, null, Linkage.failure(e));
       } catch (LinkageError linkageError) {
         out = Linkage.keep(1, null, linkageError);
       }
     }
     return (MethodHandle) out.get();
   }
   private static MethodType bootstrapType() {
     Class<?>[] paramTypes = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
     return MethodType.methodType(CallSite.class, paramTypes);
   }
   private static MethodType constructorType() {
     Class<?>[] paramTypes = {ForwardingFuture.class};
     return MethodType.methodType(void.class, paramTypes);
   }
   /**
    * Non-virtual handle to the empty outer body, cached in slot 2; with the receiver prepended it
    * matches constructorType.
    */
   private static MethodHandle constructorHandle() {
     Linkage out = Linkage.linkCells.get(2);
     if (out == null) {
       try {
         out = Linkage.keep(2, MethodHandles.lookup().findSpecial(ForwardingFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture$__constructor__", noArgsVoidType(), ForwardingFuture.class), null);
       } catch (ReflectiveOperationException e) {
         out = Linkage.keep(2, null, Linkage.failure(e));
       } catch (LinkageError linkageError) {
         out = Linkage.keep(2, null, linkageError);
       }
     }
     return (MethodHandle) out.get();
   }
   private static MethodType noArgsVoidType() {
     Class<?>[] paramTypes = {};
     return MethodType.methodType(void.class, paramTypes);
   }
   /**
    * Links cancel in slot 3 using the handle from slot 4; the (boolean) cast gives invokeExact the
    * primitive return type of cancelType.
    */
   private static boolean cancelSite(android.media.internal.guava_common.util.concurrent.ForwardingFuture self, boolean mayInterruptIfRunning) {
     Linkage out = Linkage.linkCells.get(3);
     if (out == null) {
       try {
         out = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "cancel", cancelType(), cancelHandle(), 0), null);
       } catch (LinkageError linkageError) {
         out = Linkage.keep(3, null, linkageError);
       }
     }
     try {
       return (boolean) ((CallSite) out.get()).getTarget().invokeExact(self, mayInterruptIfRunning);
     } catch (Throwable t) {
       throw Linkage.pass(t);
     }
   }
   private static MethodType cancelType() {
     Class<?>[] paramTypes = {ForwardingFuture.class, boolean.class};
     return MethodType.methodType(boolean.class, paramTypes);
   }
   private static MethodHandle cancelHandle() {
     Linkage out = Linkage.linkCells.get(4);
     if (out == null) {
       try {
         out = Linkage.keep(4, MethodHandles.lookup().findSpecial(ForwardingFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture$cancel", cancelHandleType(), ForwardingFuture.class), null);
       } catch (ReflectiveOperationException e) {
         out = Linkage.keep(4, null, Linkage.failure(e));
       } catch (LinkageError linkageError) {
         out = Linkage.keep(4, null, linkageError);
       }
     }
     return (MethodHandle) out.get();
   }
   private static MethodType cancelHandleType() {
     Class<?>[] paramTypes = {boolean.class};
     return MethodType.methodType(boolean.class, paramTypes);
   }
   /**
    * Links isCancelled in slot 5 and invokes it with the receiver as its only argument.
    */
   private static boolean isCancelledSite(android.media.internal.guava_common.util.concurrent.ForwardingFuture self) {
     Linkage out = Linkage.linkCells.get(5);
     if (out == null) {
       try {
         out = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "isCancelled", selfToBooleanType(), isCancelledHandle(), 0), null);
       } catch (LinkageError linkageError) {
         out = Linkage.keep(5, null, linkageError);
       }
     }
     try {
       return (boolean) ((CallSite) out.get()).getTarget().invokeExact(self);
     } catch (Throwable t) {
       throw Linkage.pass(t);
     }
   }
   /**
    * Used by both the isCancelled and the isDone sites.
    */
   private static MethodType selfToBooleanType() {
     Class<?>[] paramTypes = {ForwardingFuture.class};
     return MethodType.methodType(boolean.class, paramTypes);
   }
   private static MethodHandle isCancelledHandle() {
     Linkage out = Linkage.linkCells.get(6);
     if (out == null) {
       try {
         out = Linkage.keep(6, MethodHandles.lookup().findSpecial(ForwardingFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture$isCancelled", noArgsBooleanType(), ForwardingFuture.class), null);
       } catch (ReflectiveOperationException e) {
         out = Linkage.keep(6, null, Linkage.failure(e));
       } catch (LinkageError linkageError) {
         out = Linkage.keep(6, null, linkageError);
       }
     }
     return (MethodHandle) out.get();
   }
   private static MethodType noArgsBooleanType() {
     Class<?>[] paramTypes = {};
     return MethodType.methodType(boolean.class, paramTypes);
   }
   /**
    * Links isDone in slot 7, reusing selfToBooleanType.
    */
   private static boolean isDoneSite(android.media.internal.guava_common.util.concurrent.ForwardingFuture self) {
     Linkage out = Linkage.linkCells.get(7);
     if (out == null) {
       try {
         out = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "isDone", selfToBooleanType(), isDoneHandle(), 0), null);
       } catch (LinkageError linkageError) {
         out = Linkage.keep(7, null, linkageError);
       }
     }
     try {
       return (boolean) ((CallSite) out.get()).getTarget().invokeExact(self);
     } catch (Throwable t) {
       throw Linkage.pass(t);
     }
   }
   private static MethodHandle isDoneHandle() {
     Linkage out = Linkage.linkCells.get(8);
     if (out == null) {
       try {
         out = Linkage.keep(8, MethodHandles.lookup().findSpecial(ForwardingFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture$isDone", noArgsBooleanType(), ForwardingFuture.class), null);
       } catch (ReflectiveOperationException e) {
         out = Linkage.keep(8, null, Linkage.failure(e));
       } catch (LinkageError linkageError) {
         out = Linkage.keep(8, null, linkageError);
       }
     }
     return (MethodHandle) out.get();
   }
   /**
    * Links the untimed get in slot 9; the site returns Object because the body's V is erased.
    */
   private static Object getSite(android.media.internal.guava_common.util.concurrent.ForwardingFuture self) {
     Linkage out = Linkage.linkCells.get(9);
     if (out == null) {
       try {
         out = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "get", selfToObjectType(), getHandle(), 0), null);
       } catch (LinkageError linkageError) {
         out = Linkage.keep(9, null, linkageError);
       }
     }
     try {
       return (Object) ((CallSite) out.get()).getTarget().invokeExact(self);
     } catch (Throwable t) {
       throw Linkage.pass(t);
     }
   }
   private static MethodType selfToObjectType() {
     Class<?>[] paramTypes = {ForwardingFuture.class};
     return MethodType.methodType(Object.class, paramTypes);
   }
   private static MethodHandle getHandle() {
     Linkage out = Linkage.linkCells.get(10);
     if (out == null) {
       try {
         out = Linkage.keep(10, MethodHandles.lookup().findSpecial(ForwardingFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture$get", noArgsObjectType(), ForwardingFuture.class), null);
       } catch (ReflectiveOperationException e) {
         out = Linkage.keep(10, null, Linkage.failure(e));
       } catch (LinkageError linkageError) {
         out = Linkage.keep(10, null, linkageError);
       }
     }
     return (MethodHandle) out.get();
   }
   private static MethodType noArgsObjectType() {
     Class<?>[] paramTypes = {};
     return MethodType.methodType(Object.class, paramTypes);
   }
   /**
    * Links the timed get in slot 11 with the site type (ForwardingFuture, long, TimeUnit)Object.
    */
   private static Object timedGetSite(android.media.internal.guava_common.util.concurrent.ForwardingFuture self, long timeout, TimeUnit unit) {
     Linkage out = Linkage.linkCells.get(11);
     if (out == null) {
       try {
         out = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "get", timedGetType(), timedGetHandle(), 0), null);
       } catch (LinkageError linkageError) {
         out = Linkage.keep(11, null, linkageError);
       }
     }
     try {
       return (Object) ((CallSite) out.get()).getTarget().invokeExact(self, timeout, unit);
     } catch (Throwable t) {
       throw Linkage.pass(t);
     }
   }
   private static MethodType timedGetType() {
     Class<?>[] paramTypes = {ForwardingFuture.class, long.class, TimeUnit.class};
     return MethodType.methodType(Object.class, paramTypes);
   }
   private static MethodHandle timedGetHandle() {
     Linkage out = Linkage.linkCells.get(12);
     if (out == null) {
       try {
         out = Linkage.keep(12, MethodHandles.lookup().findSpecial(ForwardingFuture.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingFuture$get", timedGetHandleType(), ForwardingFuture.class), null);
       } catch (ReflectiveOperationException e) {
         out = Linkage.keep(12, null, Linkage.failure(e));
       } catch (LinkageError linkageError) {
         out = Linkage.keep(12, null, linkageError);
       }
     }
     return (MethodHandle) out.get();
   }
   private static MethodType timedGetHandleType() {
     Class<?>[] paramTypes = {long.class, TimeUnit.class};
     return MethodType.methodType(Object.class, paramTypes);
   }
   /**
    * Initialization site for the outer class in slot 13; like the nested one, it has no target
    * handle.
    */
   private static Object initializingSite(android.media.internal.guava_common.util.concurrent.ForwardingFuture self) {
     Linkage out = Linkage.linkCells.get(13);
     if (out == null) {
       try {
         out = Linkage.keep(13, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", selfToObjectType()), null);
       } catch (LinkageError linkageError) {
         out = Linkage.keep(13, null, linkageError);
       }
     }
     try {
       return (Object) ((CallSite) out.get()).getTarget().invokeExact(self);
     } catch (Throwable t) {
       throw Linkage.pass(t);
     }
   }
   private static MethodHandle bootstrapInitHandle() {
     Linkage out = Linkage.linkCells.get(14);
     if (out == null) {
       try {
         out = Linkage.keep(14, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
       } catch (ReflectiveOperationException e) {
         out = Linkage.keep(14, null, Linkage.failure(e));
       } catch (LinkageError linkageError) {
         out = Linkage.keep(14, null, linkageError);
       }
     }
     return (MethodHandle) out.get();
   }
   private static MethodType bootstrapInitType() {
     Class<?>[] paramTypes = {MethodHandles.Lookup.class, String.class, MethodType.class};
     return MethodType.methodType(CallSite.class, paramTypes);
   }
   /**
    * Each public Future method only delegates to its static site helper, so subclasses that
    * override one of them leave the others routed to the delegate.
    */
   @Override
   public boolean cancel(boolean mayInterruptIfRunning) {
     return cancelSite(this, mayInterruptIfRunning);
   }
   @Override
   public boolean isCancelled() {
     return isCancelledSite(this);
   }
   @Override
   public boolean isDone() {
     return isDoneSite(this);
   }
   @Override
   @ParametricNullness
   public V get() throws InterruptedException, ExecutionException {
     // Unchecked cast from the erased Object result; a null value passes through when V allows it.
     return (V) getSite(this);
   }
   @Override
   @ParametricNullness
   public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
     return (V) timedGetSite(this, timeout, unit);
   }
   /**
    * Fills the outer field only for instances whose runtime class does not override this method.
    */
   @Override
   protected void $$robo$init() {
     if (__robo_data__ == null) {
       __robo_data__ = initializingSite(this);
     }
   }
  /**
   * Filled by the outer $$robo$init; for a SimpleForwardingFuture instance it stays null, because
   * that class's override sets its own field.
   */
  public transient Object __robo_data__;

  /**
   * Returns the outer field; SimpleForwardingFuture overrides this to return its own field.
   */
  @Override
  public Object $$robo$getData() { return __robo_data__; }
}
