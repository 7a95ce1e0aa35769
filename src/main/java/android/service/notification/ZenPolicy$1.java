/*
 * Implements Parcelable.Creator for ZenPolicy. createFromParcel rebuilds a policy from two Integer
 * lists and three ints read in a fixed order, and newArray allocates an array of nulls. The
 * constructor and both public methods go through static link methods. Each builds a CallSite once
 * from Robolectric's InvokeDynamicSupport, stores it in a shared atomic array and invokes its
 * target, which is given a handle to the private $$robo$$ body. The constructor runs $$robo$init
 * before linkConstructor, so __robo_data__ is filled first.
 */
package android.service.notification;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ZenPolicy$1 implements Parcelable.Creator<ZenPolicy> , ShadowedObject {
    /**
     * Empty body that the slot 0 constructor call site is bound to.
     */
    private void $$robo$$android_service_notification_ZenPolicy_1$__constructor__() {
    }
    
    /**
     * The read order is the wire layout: priority-category list, visual-effect list, then calls,
     * messages and conversation senders as ints. Reading in another order would shift every later
     * field. Each list is stored as returned by ZenPolicy.trimList with its NUM_ constant, not as
     * read, and the typed readArrayList reads the elements as Integer.
     */
    final private ZenPolicy $$robo$$android_service_notification_ZenPolicy_1$createFromParcel(Parcel source) {
    ZenPolicy policy = new ZenPolicy();
            policy.mPriorityCategories = ZenPolicy.trimList(source.readArrayList(
                    Integer.class.getClassLoader(), Integer.class), ZenPolicy.NUM_PRIORITY_CATEGORIES);
            policy.mVisualEffects = ZenPolicy.trimList(source.readArrayList(
                    Integer.class.getClassLoader(), Integer.class), ZenPolicy.NUM_VISUAL_EFFECTS);
            policy.mPriorityCalls = source.readInt();
            policy.mPriorityMessages = source.readInt();
            policy.mConversationSenders = source.readInt();
            return policy;
    }
    
    /**
     * The array holds size nulls. A negative size throws NegativeArraySizeException.
     */
    final private ZenPolicy[] $$robo$$android_service_notification_ZenPolicy_1$newArray(int size) {
    return new ZenPolicy[size];
    }
    
    /**
     * Calls the empty body directly, without the call site.
     */
    private void __constructor__() {
        $$robo$$android_service_notification_ZenPolicy_1$__constructor__();
    }
    
    /**
     * $$robo$init runs first, so __robo_data__ exists before the constructor call site runs.
     */
    ZenPolicy$1() {
        $$robo$init();
        linkConstructor(this);
    }
    
    /**
     * Goes through the slot 3 call site and returns whatever ZenPolicy its target produces.
     */
    @Override
    public ZenPolicy createFromParcel(Parcel source) {
        return linkCreateFromParcel(this, source);
    }
    
    /**
     * Goes through the slot 5 call site to the private newArray body.
     */
    @Override
    public ZenPolicy[] newArray(int size) {
        return linkNewArray(this, size);
    }
    
    /**
     * Per-instance value from the initializing call site. It is transient, so Java serialization
     * skips it.
     */
    public transient Object __robo_data__;
    
    protected void $$robo$init() {
        // The value is set only while null. A null result from linkInitializing means the next
        // call invokes the target again.
        if (__robo_data__ == null) {
            __robo_data__ = linkInitializing(this);
        }
    }
    
    public Object $$robo$getData() {
        return __robo_data__;
    }
    
    // Lazily linked call sites and method handles, cached by index.
    private static final class Linkage {
        /**
         * The nine slots are: 0 constructor call site, 1 bootstrap handle, 2 constructor body, 3
         * createFromParcel call site, 4 its body, 5 newArray call site, 6 its body, 7 initializing
         * call site, 8 bootstrapInit handle. All instances share them, and each is written at most
         * once.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(9);
        final Object value;
        /**
         * Set instead of value when linking failed, so every later use rethrows it rather than
         * retrying.
         */
        final LinkageError error;
        
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static Linkage keep(int position, Object value, LinkageError error) {
            // The first writer wins the compareAndSet. A thread that lost the race returns the
            // Linkage already stored, so all callers share one object per slot.
            cells.compareAndSet(position, null, new Linkage(value, error));
            return cells.get(position);
        }
        
        /**
         * For a failed slot this throws the cached error on every call; otherwise it returns the
         * linked object.
         */
        Object get() {
            if (error != null) {
              throw error;
            }
            return value;
        }
        
        /**
         * For createFromParcel the arguments are lookup, "createFromParcel", (ZenPolicy$1,
         * Parcel)ZenPolicy, the body handle and 0. The target's type must equal arguments[2].
         * Errors pass through unchanged, and other throwables become BootstrapMethodError.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
            try {
              Object object = bootstrap.invokeWithArguments(arguments);
              if (!(object instanceof java.lang.invoke.CallSite)) {
                throw new ClassCastException();
              }
              if (!((java.lang.invoke.CallSite) object).getTarget().type().equals(arguments[2])) {
                throw new java.lang.invoke.WrongMethodTypeException();
              }
              return object;
            } catch (Error e) {
              throw e;
            } catch (Throwable t) {
              throw new BootstrapMethodError(t);
            }
          }

          /**
           * Accepts only a bootstrap with at least two parameters whose first is a Lookup. The
           * result is checked against the Class in arguments[2] by an identity handle.
           */
          static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
            try {
              if (bootstrap.type().parameterCount() < 2
                  || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                throw new BootstrapMethodError();
              }
              return java.lang.invoke.MethodHandles.identity((Class<?>) arguments[2])
                  .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
              throw e;
            } catch (Throwable t) {
              throw new BootstrapMethodError(t);
            }
          }

          /**
           * An underlying LinkageError cause is returned unchanged. Otherwise the exception maps
           * by kind to IllegalAccessError, NoSuchMethodError or NoSuchFieldError, falling back to
           * IncompatibleClassChangeError. The cause is set to the inner cause if there is one,
           * else to the exception itself.
           */
          static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
              return (LinkageError) cause.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
              error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
              error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
              error = new NoSuchFieldError(cause.getMessage());
            }
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
          }

          /**
           * Throws t unchecked through an erased cast, so callers can write throw pass(t) for any
           * throwable without declaring it.
           */
          static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
          }
    }
    
    /**
     * On first use, builds the slot 0 call site and caches any LinkageError there.
     * invokeExact(self) must match (ZenPolicy$1)void exactly.
     */
    private static void linkConstructor(final ZenPolicy$1 self) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                "__constructor__", constructorType(), constructorHandle(), 0), null);
          } catch (LinkageError e) {
            linkage = Linkage.keep(0, null, e);
          }
        }
        try {
         ((CallSite) linkage.get()).getTarget().invokeExact(self);
        } catch (Throwable t) {
          throw Linkage.pass(t);
        }
      }
    
    /**
     * Resolves InvokeDynamicSupport.bootstrap once into slot 1. Reflective failures are converted
     * by failure and cached like linkage errors.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                "bootstrap", bootstrapType()), null);
          } catch (ReflectiveOperationException e) {
            linkage = Linkage.keep(1, null, Linkage.failure(e));
          } catch (LinkageError e) {
            linkage = Linkage.keep(1, null, e);
          }
        }
        return (MethodHandle) linkage.get();
     }
    
    /**
     * Lookup, name, type, body handle and int, matching the five arguments the link methods pass.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class,
                MethodType.class, MethodHandle.class, int.class);
  }
  
    private static MethodType constructorType() {
        return MethodType.methodType(void.class, ZenPolicy$1.class);
  }

  /**
   * A non-virtual handle to the private body. The receiver is prepended, so ()void becomes
   * (ZenPolicy$1)void, equal to constructorType.
   */
  private static MethodHandle constructorHandle() {
      Linkage linkage = Linkage.cells.get(2);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(ZenPolicy$1.class,
              "$$robo$$android_service_notification_ZenPolicy_1$__constructor__", constructorImplType(),
              ZenPolicy$1.class), null);
        } catch (ReflectiveOperationException e) {
          linkage = Linkage.keep(2, null, Linkage.failure(e));
        } catch (LinkageError e) {
          linkage = Linkage.keep(2, null, e);
        }
      }
      return (MethodHandle) linkage.get();
  }

  private static MethodType constructorImplType() {
      return MethodType.methodType(void.class);
  }
  
  /**
   * Uses slots 3 and 4. The (ZenPolicy) cast makes invokeExact's type (ZenPolicy$1,
   * Parcel)ZenPolicy, equal to createFromParcelType; without it the call would throw
   * WrongMethodTypeException.
   */
  private static ZenPolicy linkCreateFromParcel(final ZenPolicy$1 self, final Parcel source) {
      Linkage linkage = Linkage.cells.get(3);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
              "createFromParcel", createFromParcelType(), createFromParcelHandle(), 0), null);
        } catch (LinkageError e) {
          linkage = Linkage.keep(3, null, e);
        }
      }
      try {
       return  (ZenPolicy) ((CallSite) linkage.get()).getTarget().invokeExact(self, source);
      } catch (Throwable t) {
        throw Linkage.pass(t);
      }
    }
  
  private static MethodType createFromParcelType() {
        return MethodType.methodType(ZenPolicy.class, ZenPolicy$1.class, Parcel.class);
  }

  /**
   * Adding the receiver turns (Parcel)ZenPolicy into (ZenPolicy$1, Parcel)ZenPolicy.
   */
  private static MethodHandle createFromParcelHandle() {
      Linkage linkage = Linkage.cells.get(4);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(ZenPolicy$1.class,
              "$$robo$$android_service_notification_ZenPolicy_1$createFromParcel", createFromParcelImplType(),
              ZenPolicy$1.class), null);
        } catch (ReflectiveOperationException e) {
          linkage = Linkage.keep(4, null, Linkage.failure(e));
        } catch (LinkageError e) {
          linkage = Linkage.keep(4, null, e);
        }
      }
      return (MethodHandle) linkage.get();
  }

  private static MethodType createFromParcelImplType() {
      return MethodType.methodType(ZenPolicy.class, Parcel.class);
  }
  
  /**
   * Uses slots 5 and 6. The (ZenPolicy[]) cast keeps the call type equal to newArrayType,
   * (ZenPolicy$1, int)ZenPolicy[].
   */
  private static ZenPolicy[] linkNewArray(final ZenPolicy$1 self, final int size) {
      Linkage linkage = Linkage.cells.get(5);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
              "newArray", newArrayType(), newArrayHandle(), 0), null);
        } catch (LinkageError e) {
          linkage = Linkage.keep(5, null, e);
        }
      }
      try {
       return  (ZenPolicy[]) ((CallSite) linkage.get()).getTarget().invokeExact(self, size);
      } catch (Throwable t) {
        throw Linkage.pass(t);
      }
    }
  
  private static MethodType newArrayType() {
        return MethodType.methodType(ZenPolicy[].class, ZenPolicy$1.class, int.class);
  }

  /**
   * Non-virtual handle to the private newArray body. Adding the receiver turns (int)ZenPolicy[]
   * into (ZenPolicy$1, int)ZenPolicy[].
   */
  private static MethodHandle newArrayHandle() {
      Linkage linkage = Linkage.cells.get(6);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(ZenPolicy$1.class,
              "$$robo$$android_service_notification_ZenPolicy_1$newArray", newArrayImplType(),
              ZenPolicy$1.class), null);
        } catch (ReflectiveOperationException e) {
          linkage = Linkage.keep(6, null, Linkage.failure(e));
        } catch (LinkageError e) {
          linkage = Linkage.keep(6, null, e);
        }
      }
      return (MethodHandle) linkage.get();
  }

  private static MethodType newArrayImplType() {
      return MethodType.methodType(ZenPolicy[].class, int.class);
  }
  
  /**
   * Uses slots 7 and 8. bootstrapInit receives only lookup, name and type, and its target maps the
   * instance to the value kept in __robo_data__.
   */
  private static Object linkInitializing(final ZenPolicy$1 self) {
    Linkage linkage = Linkage.cells.get(7);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(7, Linkage.site(initializingHandle(), MethodHandles.lookup(),
            "initializing", initializingType()), null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(7, null, e);
      }
    }
    try {
      // The (Object) cast sets the return type that invokeExact needs to match initializingType.
      return  (Object) ((CallSite) linkage.get()).getTarget().invokeExact(self);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }
  
  /**
   * Resolves InvokeDynamicSupport.bootstrapInit into slot 8, using the three-parameter shape of
   * initializingBootstrapType.
   */
  private static MethodHandle initializingHandle() {
    Linkage linkage = Linkage.cells.get(8);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
            "bootstrapInit", initializingBootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(8, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(8, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }
  
  private static MethodType initializingBootstrapType() {
    return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class,
        MethodType.class);
  }
  
  /**
   * Target type for the initializing site: it takes the instance and returns Object.
   */
  private static MethodType initializingType() {
    return MethodType.methodType(Object.class, ZenPolicy$1.class);
  }

    
}
