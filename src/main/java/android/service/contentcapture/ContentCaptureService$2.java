/*
 * Implements the IContentCaptureDirectManager binder stub for a ContentCaptureService. sendEvents
 * captures the caller's uid and posts the event batch to the service's handler, where
 * ContentCaptureService.handleSendEvents runs later. The constructor and sendEvents do not run
 * their bodies directly. Static link methods build a CallSite once through Robolectric's
 * InvokeDynamicSupport bootstrap, cache it in a shared atomic array and invoke its target, which
 * is given a handle to the matching private $$robo$$ body. Each constructor calls $$robo$init
 * first, so __robo_data__ is set before anything else is linked.
 */
package android.service.contentcapture;

import android.content.ContentCaptureOptions;
import android.content.pm.ParceledListSlice;
import android.os.Binder;
import android.view.contentcapture.IContentCaptureDirectManager;

import com.android.internal.util.function.pooled.PooledLambda;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ContentCaptureService$2 extends IContentCaptureDirectManager.Stub implements ShadowedObject {
    /**
     * Owning service whose mHandler receives the posted work. The one-argument constructor assigns
     * it before any linking.
     */
    ContentCaptureService service;
    
    /**
     * Body that the constructor call site in slot 0 is bound to. It does nothing, because the
     * constructor assigns the field itself.
     */
    private void $$robo$$android_service_contentcapture_ContentCaptureService_2$__constructor__(ContentCaptureService service) {
    }
    
    /**
     * Runs for an incoming sendEvents. Binder.getCallingUid() is read here, before posting,
     * because it reports the remote caller only while the transaction is being handled; on the
     * handler thread it would not. The method returns as soon as the message is queued, so
     * handling happens later.
     */
    final private void $$robo$$android_service_contentcapture_ContentCaptureService_2$sendEvents(ParceledListSlice events, int sessionId, ContentCaptureOptions clientOptions) {
    service.mHandler.sendMessage(PooledLambda.obtainMessage(ContentCaptureService::handleSendEvents,
                        service, Binder.getCallingUid(), events, sessionId, clientOptions));
    }
    
    /**
     * Calls the empty body directly and does not go through the call site.
     */
    private void __constructor__(ContentCaptureService service) {
        $$robo$$android_service_contentcapture_ContentCaptureService_2$__constructor__(service);
    }
    
    /**
     * The order matters: service is assigned first, then $$robo$init fills __robo_data__, then
     * linkConstructor runs the body through the slot 0 call site.
     */
    ContentCaptureService$2(ContentCaptureService service) {
        this.service = service;
        $$robo$init();
        linkConstructor(this, service);
    }
    
    /**
     * Binder entry point. It hands off to linkSendEvents, so the call goes through the slot 3 call
     * site instead of straight to the private body.
     */
    @Override
    public void sendEvents(ParceledListSlice events, int sessionId, ContentCaptureOptions clientOptions) {
        linkSendEvents(this, events, sessionId, clientOptions);
    }
    
    /**
     * This form runs only $$robo$init. It leaves service unassigned and invokes no constructor
     * call site.
     */
    public ContentCaptureService$2() {
        $$robo$init();
    }
    
    /**
     * Per-instance value returned by the initializing call site. It is transient, so Java
     * serialization skips it.
     */
    public transient Object __robo_data__;
    
    @Override
    protected void $$robo$init() {
        // The value is set only while null. If linkInitializing returns null, the next call
        // invokes the target again.
        if (__robo_data__ == null) {
            __robo_data__ = linkInitializing(this);
        }
    }
    
    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }
    
    // Lazily linked call sites and method handles, cached by index.
    private static final class Linkage {
        /**
         * The seven slots are: 0 constructor call site, 1 bootstrap handle, 2 constructor body
         * handle, 3 sendEvents call site, 4 sendEvents body handle, 5 initializing call site, 6
         * bootstrapInit handle. All instances share them, and each slot is written at most once.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(7);
        final Object value;
        /**
         * Non-null when linking failed. A failure is cached like a success, so every later use
         * rethrows the same error instead of retrying.
         */
        final LinkageError error;
        
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static Linkage keep(int position, Object value, LinkageError error) {
            // compareAndSet lets the first thread win a race. A thread that loses discards its own
            // Linkage and returns the stored one, so a slot never changes once set.
            cells.compareAndSet(position, null, new Linkage(value, error));
            return cells.get(position);
        }
        
        Object get() {
            if (error != null) {
              throw error;
            }
            return value;
        }
        
        /**
         * Arguments are laid out as lookup, name, type, then extras, and arguments[2] is the
         * expected MethodType. The CallSite's target must match it exactly, e.g.
         * (ContentCaptureService$2, ParceledListSlice, int, ContentCaptureOptions)void for
         * sendEvents. Errors pass through unchanged; any other throwable is wrapped in
         * BootstrapMethodError.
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
           * Requires a bootstrap with at least two parameters whose first is a Lookup. The result
           * is passed through an identity handle of the Class in arguments[2], which throws if the
           * value does not fit that type.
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
           * An underlying LinkageError cause is returned as is. Otherwise IllegalAccessException
           * maps to IllegalAccessError, NoSuchMethodException to NoSuchMethodError,
           * NoSuchFieldException to NoSuchFieldError, and anything else to
           * IncompatibleClassChangeError. For example, a findSpecial miss yields a
           * NoSuchMethodError whose cause is the NoSuchMethodException itself, since that
           * exception has no cause of its own.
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
           * Rethrows any throwable without wrapping it. The cast to T is erased, so checked
           * exceptions leave the link methods unchanged. The return type only lets callers write
           * throw pass(t); the method never returns.
           */
          static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
          }
    }
    
    /**
     * On first use, builds the slot 0 call site from the bootstrap handle and the constructor body
     * handle. A LinkageError raised while building it is cached in that slot.
     */
    private static void linkConstructor(final ContentCaptureService$2 self, final ContentCaptureService service) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
          try {
            linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                "__constructor__", constructorType(), constructorHandle(), 0), null);
          } catch (LinkageError e) {
            linkage = Linkage.keep(0, null, e);
          }
        }
        // invokeExact needs the call's static types to equal (ContentCaptureService$2,
        // ContentCaptureService)void exactly. A mismatch throws WrongMethodTypeException.
        try {
         ((CallSite) linkage.get()).getTarget().invokeExact(self, service);
        } catch (Throwable t) {
          throw Linkage.pass(t);
        }
      }
    
    /**
     * Resolves InvokeDynamicSupport.bootstrap once into slot 1. Reflective and linkage failures
     * are both stored, so each later call rethrows them.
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
     * Lookup, name and type, then a body handle and an int. This matches the five arguments the
     * link methods pass, which end with 0.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class,
                MethodType.class, MethodHandle.class, int.class);
  }
  
    private static MethodType constructorType() {
        return MethodType.methodType(void.class, ContentCaptureService$2.class, ContentCaptureService.class);
  }

  /**
   * Using findSpecial with this class as caller gives a non-virtual handle to the private body.
   * The receiver becomes a leading parameter, so (ContentCaptureService)void turns into
   * (ContentCaptureService$2, ContentCaptureService)void, equal to constructorType.
   */
  private static MethodHandle constructorHandle() {
      Linkage linkage = Linkage.cells.get(2);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(ContentCaptureService$2.class,
              "$$robo$$android_service_contentcapture_ContentCaptureService_2$__constructor__", constructorImplType(),
              ContentCaptureService$2.class), null);
        } catch (ReflectiveOperationException e) {
          linkage = Linkage.keep(2, null, Linkage.failure(e));
        } catch (LinkageError e) {
          linkage = Linkage.keep(2, null, e);
        }
      }
      return (MethodHandle) linkage.get();
  }

  private static MethodType constructorImplType() {
      return MethodType.methodType(void.class, ContentCaptureService.class);
  }
  
  /**
   * Follows the same scheme as linkConstructor with slots 3 and 4. The four arguments are
   * forwarded to whatever target the call site holds.
   */
  private static void linkSendEvents(final ContentCaptureService$2 self, final ParceledListSlice events, final int sessionId,
        final ContentCaptureOptions clientOptions) {
      Linkage linkage = Linkage.cells.get(3);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
              "sendEvents", sendEventsType(), sendEventsHandle(), 0), null);
        } catch (LinkageError e) {
          linkage = Linkage.keep(3, null, e);
        }
      }
      try {
       ((CallSite) linkage.get()).getTarget().invokeExact(self, events, sessionId, clientOptions);
      } catch (Throwable t) {
        throw Linkage.pass(t);
      }
      
    }
  
  private static MethodType sendEventsType() {
        return MethodType.methodType(void.class, ContentCaptureService$2.class, ParceledListSlice.class, int.class,
                ContentCaptureOptions.class);
  }

  /**
   * Adding the receiver turns (ParceledListSlice, int, ContentCaptureOptions)void into
   * sendEventsType.
   */
  private static MethodHandle sendEventsHandle() {
      Linkage linkage = Linkage.cells.get(4);
      if (linkage == null) {
        try {
          linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(ContentCaptureService$2.class,
              "$$robo$$android_service_contentcapture_ContentCaptureService_2$sendEvents", sendEventsImplType(),
              ContentCaptureService$2.class), null);
        } catch (ReflectiveOperationException e) {
          linkage = Linkage.keep(4, null, Linkage.failure(e));
        } catch (LinkageError e) {
          linkage = Linkage.keep(4, null, e);
        }
      }
      return (MethodHandle) linkage.get();
  }

  private static MethodType sendEventsImplType() {
      return MethodType.methodType(void.class, ParceledListSlice.class, int.class, ContentCaptureOptions.class);
  }
  
  /**
   * Uses the separate bootstrapInit handle with only lookup, name and type, and no body handle.
   * Its target maps the instance to the Object kept in __robo_data__.
   */
  private static Object linkInitializing(final ContentCaptureService$2 self) {
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(5, Linkage.site(initializingHandle(), MethodHandles.lookup(),
            "initializing", initializingType()), null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(5, null, e);
      }
    }
    try {
      // The (Object) cast sets invokeExact's return type to Object, matching initializingType.
      // Without it the call would throw WrongMethodTypeException.
      return  (Object) ((CallSite) linkage.get()).getTarget().invokeExact(self);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }
  
  /**
   * Resolves InvokeDynamicSupport.bootstrapInit into slot 6, with the three-parameter shape from
   * initializingBootstrapType.
   */
  private static MethodHandle initializingHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
            "bootstrapInit", initializingBootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(6, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(6, null, e);
      }
    }
    return (MethodHandle) linkage.get();
  }
  
  private static MethodType initializingBootstrapType() {
    return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class,
        MethodType.class);
  }
  
  private static MethodType initializingType() {
    return MethodType.methodType(Object.class, ContentCaptureService$2.class);
  }

  
}
