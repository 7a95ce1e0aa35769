/*
 * Receives per-activity configuration callbacks for one ActivityClientRecord: a configuration
 * override with its display id is passed to the owning ActivityThread's
 * handleActivityConfigurationChanged with false as last argument, and a camera compat control
 * request is forwarded to the ActivityClient singleton with the activity's resources and the
 * record's token. Both handlers require the record to hold an activity and throw
 * IllegalStateException otherwise. The public constructor and interface methods only call static
 * site$ methods, which link CallSites through InvokeDynamicSupport, cache them in Linkage$.cells
 * and then invoke the private $$robo$$ bodies.
 */
package android.app;

import android.content.res.Configuration;
import android.view.ViewRootImpl;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ActivityThread$ActivityClientRecord$1 implements ViewRootImpl.ActivityConfigCallback, ShadowedObject {
  public transient java.lang.Object __robo_data__;
  /**
   * The record this callback serves; the handlers read its activity and token at call time, not at
   * construction.
   */
  ActivityThread.ActivityClientRecord this$0;

  /**
   * Empty body reached by the constructor call site; the public constructor has already stored the
   * record in this$0.
   */
  private void $$robo$$android_app_ActivityThread_ActivityClientRecord_1$__constructor__( ActivityThread.ActivityClientRecord record) {}

  /**
   * Reads this$0.activity on each call, so a record whose activity is null makes the update fail
   * with IllegalStateException instead of reaching the main thread.
   */
  private final void $$robo$$android_app_ActivityThread_ActivityClientRecord_1$onConfigurationChanged(Configuration overrideConfig, int newDisplayId) {
    if (this.this$0.activity == null) {
      throw new IllegalStateException("Received config update for non-existing activity");
    }

    // Routes through the ActivityThread the activity holds in mMainThread, passing the record with
    // the override and display id unchanged.
    this.this$0.activity.mMainThread.handleActivityConfigurationChanged(this.this$0, overrideConfig, newDisplayId, false);
  }

  private final void $$robo$$android_app_ActivityThread_ActivityClientRecord_1$requestCompatCameraControl(boolean showControl, boolean transformationApplied, ICompatCameraControlCallback callback) {
    if (this.this$0.activity == null) {
      throw new IllegalStateException("Received camera compat control update for non-existing activity");
    }
    // Resources come from the activity and the token from the record, both read at the moment of
    // the callback.
    ActivityClient.getInstance().requestCompatCameraControl(this.this$0.activity.getResources(), this.this$0.token, showControl, transformationApplied, callback);
  }

  private void __constructor__( ActivityThread.ActivityClientRecord record) {
            this.$$robo$$android_app_ActivityThread_ActivityClientRecord_1$__constructor__(record);
  }

  /**
   * Stores the record before $$robo$init and site$0, so the constructor body and any callback
   * dispatched later find this$0 set.
   */
  ActivityThread$ActivityClientRecord$1(ActivityThread.ActivityClientRecord record) {
        this.this$0 = record;
        this.$$robo$init();
        site$0(this, record);
    }

  /**
   * Delegates to slot 3's call site; the display id stays a primitive int so the exact call
   * matches type$3.
   */
  @Override
  public void onConfigurationChanged(Configuration overrideConfig, int newDisplayId) {
    site$1(this, overrideConfig, newDisplayId);
  }

  @Override
  public void requestCompatCameraControl(boolean showControl, boolean transformationApplied, ICompatCameraControlCallback callback) {
    site$2(this, showControl, transformationApplied, callback);
  }

  /**
   * Leaves this$0 null and only initializes __robo_data__.
   */
  public ActivityThread$ActivityClientRecord$1() {
        this.$$robo$init();
    }

  protected void $$robo$init() {
    // Guarded by null, so bootstrapInit runs once per instance.
    if (__robo_data__ == null) {
      __robo_data__ = site$3(this);
    }
  }

  public java.lang.Object $$robo$getData() {
    return __robo_data__;
  }

  private static final class Linkage$
        extends Object {
        /**
         * Nine slots: 0 constructor site, 1 bootstrap handle, 2 constructor body, 3
         * onConfigurationChanged site, 4 its body, 5 requestCompatCameraControl site, 6 its body,
         * 7 init site, 8 bootstrapInit handle.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(9);

        final Object value;

        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Publishes an entry only into an empty slot; the return value is re-read from the array,
         * so a caller that lost the race uses the entry another thread stored first.
         */
        static ActivityThread$ActivityClientRecord$1.Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, (null), new ActivityThread$ActivityClientRecord$1.Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * Returns the cached value or rethrows the cached error; callers build each entry with
         * exactly one of the two set.
         */
        Object get() {
            if ((error) != null) {
                throw error;
            }
            return value;
        }

        /**
         * Takes the bootstrap arguments as lookup, method name, expected MethodType and extra
         * values; the type check against arguments[2] rejects a CallSite whose target could not be
         * called exactly at the site.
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
         * Checks that the bootstrap accepts a Lookup first and at least one more parameter, and
         * coerces its result to the Class given as arguments[2].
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
         * Maps IllegalAccessException to IllegalAccessError, NoSuchMethodException to
         * NoSuchMethodError and NoSuchFieldException to NoSuchFieldError; any other reflective
         * failure becomes IncompatibleClassChangeError. The new error's cause is the original
         * cause when there is one, otherwise the exception itself.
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
         * Relies on erased generics: the cast to T is not checked, so the original throwable is
         * rethrown as is, checked or not.
         */
        static <T extends Throwable>RuntimeException pass(Throwable thrown) throws T {
            throw ((T) (thrown));
        }
    }

  /**
   * The first call resolves slot 0 and later calls reuse it; a stored linkage error is rethrown by
   * get on every call.
   */
  private static void site$0(ActivityThread$ActivityClientRecord$1 p0,  ActivityThread.ActivityClientRecord p1) {
    ActivityThread$ActivityClientRecord$1.Linkage$ linked = ActivityThread$ActivityClientRecord$1.Linkage$.cells.get(0);
    if (linked == null) {
      try {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(0, ActivityThread$ActivityClientRecord$1.Linkage$.site( handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0), null);
      }catch (LinkageError error) {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    }catch (Throwable thrown) {
      throw ActivityThread$ActivityClientRecord$1.Linkage$.pass(thrown);
    }
  }

  /**
   * Finds InvokeDynamicSupport.bootstrap, whose extra arguments are the target MethodHandle and an
   * int, here 0 at each of the three sites that use it.
   */
  private static MethodHandle handle$0() {
    ActivityThread$ActivityClientRecord$1.Linkage$ linked = ActivityThread$ActivityClientRecord$1.Linkage$.cells.get(1);
    if (linked == null) {
      try {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
      }catch (ReflectiveOperationException error) {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(1, null, ActivityThread$ActivityClientRecord$1.Linkage$.failure(error));
      }catch (LinkageError error) {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(1, null, error);
      }
    }
    return ((MethodHandle) (linked.get()));
  }

  private static MethodType type$0() {
    return MethodType.methodType(CallSite.class, new Class<?>[] {
      MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class
    });
  }

  /**
   * Call-site type with the receiver as first parameter, the form the bootstrap's CallSite target
   * must have.
   */
  private static MethodType type$1() {
    return MethodType.methodType(void.class, new Class<?>[] {
      ActivityThread$ActivityClientRecord$1.class, ActivityThread.ActivityClientRecord.class
    });
  }

  /**
   * findSpecial with this class as the special caller binds to the private body and adds the
   * receiver type, turning type$2 into type$1.
   */
  private static MethodHandle handle$1() {
    ActivityThread$ActivityClientRecord$1.Linkage$ linked = ActivityThread$ActivityClientRecord$1.Linkage$.cells.get(2);
    if (linked == null) {
      try {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(2, MethodHandles.lookup().findSpecial(ActivityThread$ActivityClientRecord$1.class, "$$robo$$android_app_ActivityThread_ActivityClientRecord_1$__constructor__", type$2(), ActivityThread$ActivityClientRecord$1.class), null);
      }catch (ReflectiveOperationException error) {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(2, null, ActivityThread$ActivityClientRecord$1.Linkage$.failure(error));
      }catch (LinkageError error) {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(2, null, error);
      }
    }
    return ((MethodHandle) (linked.get()));
  }

  private static MethodType type$2() {
    return MethodType.methodType(void.class, new Class<?>[] {
      ActivityThread.ActivityClientRecord.class
    });
  }

  /**
   * Links slot 3 with handle$2 as target; the call is exact, so the Configuration and int must
   * keep these static types.
   */
  private static void site$1( ActivityThread$ActivityClientRecord$1 p0, android.content.res.Configuration p1, int p2) {
    ActivityThread$ActivityClientRecord$1.Linkage$ linked = ActivityThread$ActivityClientRecord$1.Linkage$.cells.get(3);
    if (linked == null) {
      try {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(3, ActivityThread$ActivityClientRecord$1.Linkage$.site( handle$0(), MethodHandles.lookup(), "onConfigurationChanged", type$3(), handle$2(), 0), null);
      }catch (LinkageError error) {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(3, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
    }catch (Throwable thrown) {
      throw ActivityThread$ActivityClientRecord$1.Linkage$.pass(thrown);
    }
  }

  private static MethodType type$3() {
    return MethodType.methodType(void.class, new Class<?>[] {
      ActivityThread$ActivityClientRecord$1.class, android.content.res.Configuration.class, int.class
    });
  }

  private static MethodHandle handle$2() {
    ActivityThread$ActivityClientRecord$1.Linkage$ linked = ActivityThread$ActivityClientRecord$1.Linkage$.cells.get(4);
    if (linked == null) {
      try {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(4, MethodHandles.lookup().findSpecial(ActivityThread$ActivityClientRecord$1.class, "$$robo$$android_app_ActivityThread_ActivityClientRecord_1$onConfigurationChanged", type$4(), ActivityThread$ActivityClientRecord$1.class), null);
      }catch (ReflectiveOperationException error) {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(4, null, ActivityThread$ActivityClientRecord$1.Linkage$.failure(error));
      }catch (LinkageError error) {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(4, null, error);
      }
    }
    return ((MethodHandle) (linked.get()));
  }

  private static MethodType type$4() {
    return MethodType.methodType(void.class, new Class<?>[] {
      android.content.res.Configuration.class, int.class
    });
  }

  /**
   * Links slot 5 with handle$3; exceptions from the body, such as the IllegalStateException for a
   * missing activity, reach the caller unwrapped through pass.
   */
  private static void site$2( ActivityThread$ActivityClientRecord$1 p0, boolean p1, boolean p2,  ICompatCameraControlCallback p3) {
    ActivityThread$ActivityClientRecord$1.Linkage$ linked = ActivityThread$ActivityClientRecord$1.Linkage$.cells.get(5);
    if (linked == null) {
      try {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(5, ActivityThread$ActivityClientRecord$1.Linkage$.site( handle$0(), MethodHandles.lookup(), "requestCompatCameraControl", type$5(), handle$3(), 0), null);
      }catch (LinkageError error) {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(5, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
    }catch (Throwable thrown) {
      throw ActivityThread$ActivityClientRecord$1.Linkage$.pass(thrown);
    }
  }

  private static MethodType type$5() {
    return MethodType.methodType(void.class, new Class<?>[] {
      ActivityThread$ActivityClientRecord$1.class, boolean.class, boolean.class, ICompatCameraControlCallback.class
    });
  }

  private static MethodHandle handle$3() {
    ActivityThread$ActivityClientRecord$1.Linkage$ linked = ActivityThread$ActivityClientRecord$1.Linkage$.cells.get(6);
    if (linked == null) {
      try {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(6, MethodHandles.lookup().findSpecial(ActivityThread$ActivityClientRecord$1.class, "$$robo$$android_app_ActivityThread_ActivityClientRecord_1$requestCompatCameraControl", type$6(), ActivityThread$ActivityClientRecord$1.class), null);
      }catch (ReflectiveOperationException error) {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(6, null, ActivityThread$ActivityClientRecord$1.Linkage$.failure(error));
      }catch (LinkageError error) {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(6, null, error);
      }
    }
    return ((MethodHandle) (linked.get()));
  }

  /**
   * Body signature without receiver; findSpecial prepends it to match type$5.
   */
  private static MethodType type$6() {
    return MethodType.methodType(void.class, new Class<?>[] {
      boolean.class, boolean.class, ICompatCameraControlCallback.class
    });
  }

  /**
   * Links slot 7 through bootstrapInit, which takes no extra arguments; the returned object
   * becomes __robo_data__.
   */
  private static Object site$3( ActivityThread$ActivityClientRecord$1 p0) {
    ActivityThread$ActivityClientRecord$1.Linkage$ linked = ActivityThread$ActivityClientRecord$1.Linkage$.cells.get(7);
    if (linked == null) {
      try {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(7, ActivityThread$ActivityClientRecord$1.Linkage$.site( handle$4(), MethodHandles.lookup(), "initializing", type$8()), null);
      }catch (LinkageError error) {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(7, null, error);
      }
    }
    try {
      return ((Object) (((CallSite) (linked.get())).getTarget().invokeExact(p0)));
    }catch (Throwable thrown) {
      throw ActivityThread$ActivityClientRecord$1.Linkage$.pass(thrown);
    }
  }

  /**
   * Resolves bootstrapInit with type$7, the three-parameter shape (Lookup, String, MethodType)
   * returning CallSite.
   */
  private static MethodHandle handle$4() {
    ActivityThread$ActivityClientRecord$1.Linkage$ linked = ActivityThread$ActivityClientRecord$1.Linkage$.cells.get(8);
    if (linked == null) {
      try {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$7()), null);
      }catch (ReflectiveOperationException error) {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(8, null, ActivityThread$ActivityClientRecord$1.Linkage$.failure(error));
      }catch (LinkageError error) {
        linked = ActivityThread$ActivityClientRecord$1.Linkage$.keep(8, null, error);
      }
    }
    return ((MethodHandle) (linked.get()));
  }

  private static MethodType type$7() {
    return MethodType.methodType(CallSite.class, new Class<?>[] {
      MethodHandles.Lookup.class, String.class, MethodType.class
    });
  }

  /**
   * Init site type: takes the instance and returns the data object, matching the cast in site$3.
   */
  private static MethodType type$8() {
    return MethodType.methodType(Object.class, new Class<?>[] {
      ActivityThread$ActivityClientRecord$1.class
    });
  }
}
