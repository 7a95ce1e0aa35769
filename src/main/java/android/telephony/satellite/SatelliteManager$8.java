/*
 * Receives a single integer result as an IIntegerConsumer binder stub and hands it to a Consumer
 * on the caller's Executor. The constructor and accept each go through a static link method that
 * resolves, once per slot, a CallSite from Robolectric's InvokeDynamicSupport bootstrap, built
 * around a findSpecial handle to the matching private $$robo$$ method, then invokes its target.
 * Every instance shares the resolved sites, handles and any resolution errors, which are cached in
 * the seven-slot Linkage.cells array. The constructor stores its fields, then runs $$robo$init,
 * then goes through the constructor call site.
 */
package android.telephony.satellite;

import android.os.Binder;

import com.android.internal.telephony.IIntegerConsumer;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Binder callback that delivers an integer result to a listener on the given executor.
 */
public class SatelliteManager$8 extends IIntegerConsumer.Stub implements ShadowedObject {
  /**
   * The binder method only calls execute on this, so the thread and timing of the listener call
   * are decided by the executor.
   */
  Executor executor;

  /**
   * A raw Consumer, so the int result is boxed to Integer when accept is called.
   */
  Consumer resultListener;

  SatelliteManager manager;

  
  /**
   * Target of constructorHandle. Its body is empty, so the fields assigned by the public
   * constructor are the whole constructed state.
   */
  private void $$robo$$android_telephony_satellite_SatelliteManager_8$__constructor__(SatelliteManager manager, Executor executor, Consumer resultListener) {

  }


  
  /**
   * Returns once executor.execute returns. The listener later receives the result with the binder
   * calling identity cleared and then restored around the call.
   */
  private final void $$robo$$android_telephony_satellite_SatelliteManager_8$accept(int result) {
    executor.execute(() -> Binder.withCleanCallingIdentity(() ->
            resultListener.accept(result)));
  }

  private void __constructor__(SatelliteManager manager, Executor executor, Consumer resultListener) {
    $$robo$$android_telephony_satellite_SatelliteManager_8$__constructor__(manager, executor, resultListener);
  }

  SatelliteManager$8(SatelliteManager manager, Executor executor, Consumer resultListener) {
    // The fields are set before $$robo$init and the constructor call site, so both already see
    // them.
    this.manager = manager;
    this.executor = executor;
    this.resultListener = resultListener;
    $$robo$init();
    linkConstructor(this, manager, executor, resultListener);
  }

  @Override
  public void accept(int result) {
    // Forwards through linkAccept. Anything the resolved target throws reaches the binder caller
    // unchanged.
    linkAccept(this, result);
  }

  /**
   * Holds the per-instance value from the init call site. It is transient, so Java serialization
   * leaves it out.
   */
  public transient Object __robo_data__;

  /**
   * Only fills __robo_data__, so manager, executor and resultListener stay null.
   */
  public SatelliteManager$8() {$$robo$init();}

  @Override
  protected void $$robo$init() {
    // Makes init idempotent once linkInit has returned a non-null value. A null result is
    // requested again next time.
    if (__robo_data__ == null) {
      __robo_data__ = linkInit(this);
    }
  }

  @Override
  public Object $$robo$getData() { return __robo_data__; }

  private static void linkConstructor(SatelliteManager$8 instance, SatelliteManager manager,
      Executor executor, Consumer resultListener) {
    // Slot 0 caches the constructor site. If two threads race, keep keeps only the first result,
    // and both use it.
    Linkage relay = Linkage.cells.get(0);
    if (relay == null) {
      try {
        relay = Linkage.keep(0,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError linkageerror) {
        // A resolution failure is cached, so each later construction rethrows it without calling
        // the bootstrap again.
        relay = Linkage.keep(0, null, linkageerror);
      }
    }
    // The argument types must equal constructorType exactly, because of invokeExact.
    try {
      ((CallSite)relay.get()).getTarget().invokeExact(instance, manager, executor, resultListener);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }


  private static MethodHandle bootstrapHandle() {
    // Slot 1 caches the bootstrap handle that the constructor and accept sites share.
    Linkage relay = Linkage.cells.get( 1 );
    if (relay == null) {
      try {
        relay = Linkage.keep( 1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null );
      } catch ( final ReflectiveOperationException ex ) {
        relay = Linkage.keep( 1, null, Linkage.failure( ex ) );
      } catch ( final LinkageError e ) {
        relay = Linkage.keep( 1, null, e );
      }
    }
    return (MethodHandle)relay.get();
  }

  private static MethodType bootstrapType() {
    // Matches the five values passed to site after the handle: lookup, name, call type, private
    // handle and 0.
    Class<?>[] ptypes = new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
    return MethodType.methodType( CallSite.class, ptypes );
  }

  private static MethodType constructorType() {
    Class<?>[] ptypes = new Class[] { SatelliteManager$8.class, SatelliteManager.class, Executor.class,
    Consumer.class};
    return MethodType.methodType( void.class, ptypes );
  }

  private static MethodHandle constructorHandle() {
    Linkage relay = Linkage.cells.get( 2 );
    if (relay == null) {
      try {
        // findSpecial prepends the SatelliteManager$8 receiver to constructorTargetType, so the
        // handle has the four-argument constructorType shape.
        relay = Linkage.keep( 2, MethodHandles.lookup().findSpecial(SatelliteManager$8.class,
            "$$robo$$android_telephony_satellite_SatelliteManager_8$__constructor__", constructorTargetType(),
            SatelliteManager$8.class), null );
      } catch ( final ReflectiveOperationException ex ) {
        relay = Linkage.keep( 2, null, Linkage.failure( ex ) );
      } catch ( final LinkageError e ) {
        relay = Linkage.keep( 2, null, e );
      }
    }
    return (MethodHandle)relay.get();
  }

  private static MethodType constructorTargetType() {
    Class<?>[] ptypes = new Class[] { SatelliteManager.class, Executor.class, Consumer.class};

    return MethodType.methodType( void.class, ptypes );
  }

  private static void linkAccept(SatelliteManager$8 instance, int result) {
    // Slot 3 caches the accept site, and slot 4 caches the handle it wraps.
    Linkage relay = Linkage.cells.get(3);
    if (relay == null) {
      try {
        relay = Linkage.keep(3,
                Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "accept", acceptType(), acceptHandle(), 0), null);
      } catch (LinkageError linkageerror) {
        relay = Linkage.keep(3, null, linkageerror);
      }
    }
    try {
      ((CallSite)relay.get()).getTarget().invokeExact(instance, result);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodType acceptType() {
    Class<?>[] ptypes = new Class[] { SatelliteManager$8.class, int.class};
    return MethodType.methodType( void.class, ptypes );
  }

  private static MethodHandle acceptHandle() {
    Linkage relay = Linkage.cells.get( 4 );
    if (relay == null) {
      try {
        // Binds to the private accept body with no virtual dispatch, so the handle's type is
        // (SatelliteManager$8, int) returning void.
        relay = Linkage.keep( 4, MethodHandles.lookup().findSpecial(SatelliteManager$8.class,
            "$$robo$$android_telephony_satellite_SatelliteManager_8$accept", acceptTargetType(),
            SatelliteManager$8.class), null );
      } catch ( final ReflectiveOperationException ex ) {
        relay = Linkage.keep( 4, null, Linkage.failure( ex ) );
      } catch ( final LinkageError e ) {
        relay = Linkage.keep( 4, null, e );
      }
    }
    return (MethodHandle)relay.get();
  }

  private static MethodType acceptTargetType() {
    Class<?>[] ptypes = new Class[] { int.class};

    return MethodType.methodType( void.class, ptypes );
  }

  private static Object linkInit(SatelliteManager$8 instance) {
    // Slot 5 caches the init site. It uses bootstrapInit and no private-method handle.
    Linkage relay = Linkage.cells.get(5);
    if (relay == null) {
      try {
        relay = Linkage.keep(5,
                Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
      } catch (LinkageError linkageerror) {
        relay = Linkage.keep(5, null, linkageerror);
      }
    }
    try {
      return (Object) ((CallSite)relay.get()).getTarget().invokeExact(instance);
    } catch (final Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodHandle initBootstrapHandle() {
    // Slot 6 caches the handle to InvokeDynamicSupport.bootstrapInit.
    Linkage relay = Linkage.cells.get( 6 );
    if (relay == null) {
      try {
        relay = Linkage.keep( 6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null );
      } catch ( final ReflectiveOperationException ex ) {
        relay = Linkage.keep( 6, null, Linkage.failure( ex ) );
      } catch ( final LinkageError e ) {
        relay = Linkage.keep( 6, null, e );
      }
    }
    return (MethodHandle)relay.get();
  }

  private static MethodType initBootstrapType() {
    Class<?>[] ptypes = new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType( CallSite.class, ptypes );
  }

  private static MethodType initType() {
    Class<?>[] ptypes = new Class[] { SatelliteManager$8.class};
    return MethodType.methodType( Object.class, ptypes );
  }

  /**
   * Caches the call sites and method handles resolved through Robolectric's bootstrap methods,
   * together with any linkage error raised while resolving them.
   */
  private static final class Linkage {

    /**
     * Has seven slots. Slots 0, 3 and 5 hold call sites, 1 and 6 hold bootstrap handles, and 2 and
     * 4 hold private-method handles.
     */
    static final AtomicReferenceArray<Linkage> cells =new AtomicReferenceArray<>(7 );

    final Object value;

    final LinkageError error;

    Linkage(final Object v, final LinkageError e ) {
      this.value = v;
      this.error = e;
    }

    static Linkage keep(final int n, final Object v, final LinkageError e ) {
      // Only fills an empty slot, so the first stored outcome is permanent, and the caller always
      // gets the stored one.
      cells.compareAndSet( n, null, new Linkage( v, e ) );
      return cells.get( n );
    }

    Object get() {
      // Throws the same cached error on every call, so a failed resolution is never retried.
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        final Object site = bootstrap.invokeWithArguments(args);
        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        }
        // Index 2 of args is the expected MethodType, and the site's target type must equal it
        // exactly.
        if (!((CallSite)site).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (Error e) {
        throw e;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    @SuppressWarnings("unused")
    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        // Rejects a bootstrap with fewer than two parameters or without a leading Lookup, then
        // converts the result through identity for the class in args[2].
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    static LinkageError failure(final ReflectiveOperationException ex) {
      // A LinkageError cause is returned directly, with no new wrapper.
      if (ex.getCause() instanceof LinkageError) {
        return (LinkageError)ex.getCause();
      }
      // The default is IncompatibleClassChangeError. IllegalAccessException, NoSuchMethodException
      // and NoSuchFieldException map to their matching Error instead.
      LinkageError result = new IncompatibleClassChangeError(ex.getMessage());
      if (ex instanceof IllegalAccessException) {
        result = new IllegalAccessError(ex.getMessage());
      }
      if (ex instanceof NoSuchMethodException) {
        result = new NoSuchMethodError(ex.getMessage());
      }
      if (ex instanceof NoSuchFieldException) {
        result = new NoSuchFieldError(ex.getMessage());
      }
      // For example, an IllegalAccessException with no cause becomes an IllegalAccessError caused
      // by that exception.
      result.initCause(ex.getCause() == null ? ex: ex.getCause());
      return result;
    }

    static <T extends Throwable> RuntimeException pass(final Throwable e) throws T {
      // Because of erasure, the cast to T does no run-time check, so e, checked or not, is thrown
      // unchanged without being declared.
      throw (T)e;
    }
  }
}
