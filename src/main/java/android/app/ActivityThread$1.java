/*
 * Acts as a one-shot pre-draw listener: the first pre-draw pass hands the splash screen view, the
 * client record's token, the decor view and the starting-window leash to
 * ActivityThread.syncTransferSplashscreenViewTransaction, then posts the listener's own removal.
 * The public constructor and onPreDraw do not hold that logic; each calls a static site$ method
 * that links a CallSite through Robolectric's InvokeDynamicSupport.bootstrap, whose target is the
 * matching private $$robo$$ method. Linked results and linkage errors are cached once per slot in
 * the static Linkage$.cells array. $$robo$init fills __robo_data__ through bootstrapInit before
 * the constructor call site runs.
 */
package android.app;

import android.view.SurfaceControl;
import android.view.ViewTreeObserver;
import android.window.SplashScreenView;

import com.android.internal.policy.DecorView;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ActivityThread$1 implements ViewTreeObserver.OnPreDrawListener, ShadowedObject {
  public transient java.lang.Object __robo_data__;
  /**
   * Set on the first onPreDraw so the transfer runs at most once per instance, even if more
   * pre-draw passes arrive before the posted removal happens.
   */
  private boolean mHandled;
  ActivityThread.ActivityClientRecord val$r;
  DecorView val$decorView;
  SplashScreenView val$view;
  SurfaceControl val$startingWindowLeash;
  ActivityThread this$0;

  /**
   * Reached through the constructor call site after the public constructor has already stored the
   * captured values, so it only resets mHandled; its parameters are not read here.
   */
  private void $$robo$$android_app_ActivityThread_1$__constructor__(
            ActivityThread activityThread, SplashScreenView view, ActivityThread.ActivityClientRecord r, DecorView topView, SurfaceControl startingWindowLeash) {
    mHandled = false;
  }

  private final boolean $$robo$$android_app_ActivityThread_1$onPreDraw() {
    // Later passes skip the transfer but still return true, so this listener never cancels a draw.
    if (this.mHandled) {
      return true;
    }
    this.mHandled = true;
    this$0.syncTransferSplashscreenViewTransaction( this.val$view,
    this.val$r.token,
    this.val$decorView,
    this.val$startingWindowLeash);
    // Removal is posted to the view's queue, so it runs after this pre-draw pass returns rather
    // than inside it; mHandled covers any pass that arrives in between.
    this.val$view.post(
      () -> this.val$view
          .getViewTreeObserver()
          .removeOnPreDrawListener(this)
      );
    return true;
  }

          /**
           * Forwards unchanged to the $$robo$$ constructor body; the call sites reach that body
           * directly through handle$1, not through this method.
           */
          private void __constructor__(
            ActivityThread activityThread, SplashScreenView view, ActivityThread.ActivityClientRecord r, DecorView topView, SurfaceControl startingWindowLeash) {
    $$robo$$android_app_ActivityThread_1$__constructor__( activityThread, view, r, topView, startingWindowLeash);
  }

      /**
       * Order matters: fields are stored first, then $$robo$init sets __robo_data__, and only then
       * does site$0 run the constructor body, so that body and any later onPreDraw see a populated
       * instance.
       */
      ActivityThread$1(ActivityThread thread, SplashScreenView view, ActivityThread.ActivityClientRecord record, DecorView decorView, SurfaceControl startingWindowLeash) {
        this.this$0 = thread;
        this.val$view = view;
        this.val$r = record;
        this.val$decorView = decorView;
        this.val$startingWindowLeash = startingWindowLeash;
        this.$$robo$init();
        site$0(this, thread, view, record, decorView, startingWindowLeash);
    }

  @Override
  public boolean onPreDraw() {
    return site$1(this);
  }

      /**
       * Sets only __robo_data__; the captured fields stay null and mHandled stays false.
       */
      public ActivityThread$1() {
        this.$$robo$init();
    }

  protected void $$robo$init() {
    // The null check keeps initialization to one bootstrapInit call per instance.
    if (__robo_data__ == null) {
      __robo_data__ = site$2(this);
    }
  }

  public java.lang.Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Immutable holder for one linkage outcome: either a resolved value, a MethodHandle or CallSite,
   * or the LinkageError that resolving it raised.
   */
  private static final class Linkage$
        extends Object {
        /**
         * Seven slots, one per resolved item: 0 constructor call site, 1 bootstrap handle, 2
         * constructor body handle, 3 onPreDraw call site, 4 onPreDraw body handle, 5 init call
         * site, 6 bootstrapInit handle. The array is static, so every instance shares these slots.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);

        final Object value;

        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet from null lets the first writer win; a thread that loses the race discards
         * its own result and returns the winner's entry, so all threads see one value or one error
         * per slot.
         */
        static ActivityThread$1.Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, (null), new ActivityThread$1.Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is rethrown on every call, so a failed link keeps failing the same way
         * instead of being retried.
         */
        Object get() {
            if ((error) != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with arguments laid out as lookup, name, requested MethodType,
         * then extras, and accepts the CallSite only if its target type equals arguments[2]. A
         * null result or a mismatched type is thrown and then, like any throwable that is not an
         * Error, wrapped in BootstrapMethodError; Errors pass through unchanged.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                CallSite made = ((CallSite) (bootstrap.invokeWithArguments(arguments)));
                if (made == null) {
                    throw new ClassCastException();
                }
                if (!(made.getTarget().type().equals(arguments[2]))) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            }catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap taking at least two parameters with a Lookup first, and runs its
         * result through an identity handle for the Class in arguments[2], which casts it to that
         * class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if ((bootstrap.type().parameterCount()) < 2) {
                    throw new BootstrapMethodError();
                }
                if ((bootstrap.type().parameterType(0)) != (MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity(((Class<?>) (arguments[2]))).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            }catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Turns a reflective lookup failure into the matching LinkageError. For example, a
         * NoSuchMethodException without a cause becomes a NoSuchMethodError with the same message
         * and the exception as its cause; a cause that is already a LinkageError is returned as
         * is.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if ((thrown instanceof IllegalAccessException)) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if ((thrown instanceof NoSuchMethodException)) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if ((thrown instanceof NoSuchFieldException)) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Throws the throwable unchanged through an unchecked cast, so checked exceptions from
         * invokeExact escape unwrapped; the RuntimeException return type only lets callers write
         * throw pass(...).
         */
        static <T extends Throwable>RuntimeException pass(Throwable thrown) throws T {
            throw ((T) (thrown));
        }
    }

  /**
   * Links slot 0 on first use, then calls the target with invokeExact, whose argument types here
   * must equal type$1 exactly, receiver included.
   */
  private static void site$0(ActivityThread$1 p0,
   ActivityThread p1, SplashScreenView p2, ActivityThread.ActivityClientRecord p3, DecorView p4, SurfaceControl p5) {
    ActivityThread$1.Linkage$ linked = ActivityThread$1.Linkage$.cells.get(0);
    if (linked == null) {
      try {
        linked = ActivityThread$1.Linkage$.keep(0, ActivityThread$1.Linkage$.site( handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0), null);
      }catch (LinkageError error) {
        linked = ActivityThread$1.Linkage$.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4, p5);
    }catch (Throwable thrown) {
      throw ActivityThread$1.Linkage$.pass(thrown);
    }
  }

  /**
   * Looks up the static bootstrap with the shape (Lookup, String, MethodType, MethodHandle, int)
   * returning CallSite; both the constructor and onPreDraw sites reuse this handle from slot 1.
   */
  private static MethodHandle handle$0() {
    ActivityThread$1.Linkage$ linked = ActivityThread$1.Linkage$.cells.get(1);
    if (linked == null) {
      try {
        linked = ActivityThread$1.Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
      }catch (ReflectiveOperationException error) {
        linked = ActivityThread$1.Linkage$.keep(1, null, ActivityThread$1.Linkage$.failure(error));
      }catch (LinkageError error) {
        linked = ActivityThread$1.Linkage$.keep(1, null, error);
      }
    }
    return ((MethodHandle) (linked.get()));
  }

  private static MethodType type$0() {
    return MethodType.methodType(CallSite.class, new Class<?>[] {
      MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class
    });
  }

  private static MethodType type$1() {
    return MethodType.methodType(void.class, new Class<?>[] {
      ActivityThread$1.class, ActivityThread.class, SplashScreenView.class, ActivityThread.ActivityClientRecord.class, DecorView.class, SurfaceControl.class
    });
  }

  /**
   * findSpecial with this class as caller reaches the private body without virtual dispatch and
   * prepends the receiver, so the handle's type becomes type$1 though type$2 lists no receiver.
   */
  private static MethodHandle handle$1() {
    ActivityThread$1.Linkage$ linked = ActivityThread$1.Linkage$.cells.get(2);
    if (linked == null) {
      try {
        linked = ActivityThread$1.Linkage$.keep(2, MethodHandles.lookup().findSpecial(ActivityThread$1.class, "$$robo$$android_app_ActivityThread_1$__constructor__", type$2(), ActivityThread$1.class), null);
      }catch (ReflectiveOperationException error) {
        linked = ActivityThread$1.Linkage$.keep(2, null, ActivityThread$1.Linkage$.failure(error));
      }catch (LinkageError error) {
        linked = ActivityThread$1.Linkage$.keep(2, null, error);
      }
    }
    return ((MethodHandle) (linked.get()));
  }

  private static MethodType type$2() {
    return MethodType.methodType(void.class, new Class<?>[] {
      ActivityThread.class, SplashScreenView.class, ActivityThread.ActivityClientRecord.class, DecorView.class, SurfaceControl.class
    });
  }

  /**
   * Same pattern as site$0 for slot 3; the boolean cast matches type$3's return type, which
   * invokeExact requires.
   */
  private static boolean site$1( ActivityThread$1 p0) {
    ActivityThread$1.Linkage$ linked = ActivityThread$1.Linkage$.cells.get(3);
    if (linked == null) {
      try {
        linked = ActivityThread$1.Linkage$.keep(3, ActivityThread$1.Linkage$.site( handle$0(), MethodHandles.lookup(), "onPreDraw", type$3(), handle$2(), 0), null);
      }catch (LinkageError error) {
        linked = ActivityThread$1.Linkage$.keep(3, null, error);
      }
    }
    try {
      return ((boolean) (((CallSite) (linked.get())).getTarget().invokeExact(p0)));
    }catch (Throwable thrown) {
      throw ActivityThread$1.Linkage$.pass(thrown);
    }
  }

  private static MethodType type$3() {
    return MethodType.methodType(boolean.class, new Class<?>[] {
      ActivityThread$1.class
    });
  }

  private static MethodHandle handle$2() {
    ActivityThread$1.Linkage$ linked = ActivityThread$1.Linkage$.cells.get(4);
    if (linked == null) {
      try {
        linked = ActivityThread$1.Linkage$.keep(4, MethodHandles.lookup().findSpecial(ActivityThread$1.class, "$$robo$$android_app_ActivityThread_1$onPreDraw", type$4(), ActivityThread$1.class), null);
      }catch (ReflectiveOperationException error) {
        linked = ActivityThread$1.Linkage$.keep(4, null, ActivityThread$1.Linkage$.failure(error));
      }catch (LinkageError error) {
        linked = ActivityThread$1.Linkage$.keep(4, null, error);
      }
    }
    return ((MethodHandle) (linked.get()));
  }

  private static MethodType type$4() {
    return MethodType.methodType(boolean.class, new Class<?>[] {});
  }

  /**
   * Links slot 5 through bootstrapInit with no extra arguments; the object it returns becomes
   * __robo_data__.
   */
  private static Object site$2( ActivityThread$1 p0) {
    ActivityThread$1.Linkage$ linked = ActivityThread$1.Linkage$.cells.get(5);
    if (linked == null) {
      try {
        linked = ActivityThread$1.Linkage$.keep(5, ActivityThread$1.Linkage$.site( handle$3(), MethodHandles.lookup(), "initializing", type$6()), null);
      }catch (LinkageError error) {
        linked = ActivityThread$1.Linkage$.keep(5, null, error);
      }
    }
    try {
      return ((Object) (((CallSite) (linked.get())).getTarget().invokeExact(p0)));
    }catch (Throwable thrown) {
      throw ActivityThread$1.Linkage$.pass(thrown);
    }
  }

  private static MethodHandle handle$3() {
    ActivityThread$1.Linkage$ linked = ActivityThread$1.Linkage$.cells.get(6);
    if (linked == null) {
      try {
        linked = ActivityThread$1.Linkage$.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$5()), null);
      }catch (ReflectiveOperationException error) {
        linked = ActivityThread$1.Linkage$.keep(6, null, ActivityThread$1.Linkage$.failure(error));
      }catch (LinkageError error) {
        linked = ActivityThread$1.Linkage$.keep(6, null, error);
      }
    }
    return ((MethodHandle) (linked.get()));
  }

  private static MethodType type$5() {
    return MethodType.methodType(CallSite.class, new Class<?>[] {
      MethodHandles.Lookup.class, String.class, MethodType.class
    });
  }

  private static MethodType type$6() {
    return MethodType.methodType(Object.class, new Class<?>[] {
      ActivityThread$1.class
    });
  }
}
