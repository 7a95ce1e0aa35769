/*
 * Implements a TypeResolver.WildcardCapturer whose captureAsTypeVariable merges the given upper
 * bounds with the bounds of one type parameter, then passes them to the parent class's version.
 * Construction, per-instance data setup and captureAsTypeVariable each run through a CallSite
 * bootstrapped by InvokeDynamicSupport. That bootstrap is given a handle to the private $$robo$$
 * method holding the real body. The nested Linkage table links each call site and handle on first
 * use and caches it, or its failure, for all instances.
 */
package android.media.internal.guava_common.reflect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TypeResolver$WildcardCapturer$1
  extends TypeResolver.WildcardCapturer
  implements ShadowedObject
{
  TypeResolver.WildcardCapturer outer;
  /**
   * Its bounds are merged into every set of upper bounds passed to captureAsTypeVariable.
   */
  TypeVariable typeParam;
  /**
   * Filled once by $$robo$init from the initializing call site and read back by $$robo$getData.
   */
  public transient Object __robo_data__;
  
  /**
   * Passes id and a null second argument to the parent constructor, then sets up the per-instance
   * data and routes the constructor call through call site 0 with the same three arguments.
   */
  TypeResolver$WildcardCapturer$1(TypeResolver.WildcardCapturer outer, AtomicInteger id, TypeVariable typeParam) {
    this.outer = outer;
    this.typeParam = typeParam;
    super(id, null);
    $$robo$init();
    constructorBootstrapSite(this, outer, id, typeParam);
  }
  
  /**
   * Leaves outer and typeParam null, so a later captureAsTypeVariable call would fail when it
   * reads typeParam's bounds.
   */
  public TypeResolver$WildcardCapturer$1() {
    $$robo$init();
  }
  
  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }
  
  @Override
  protected void $$robo$init() {
    // A second call leaves the data from the first in place.
    if (__robo_data__ == null) {
      __robo_data__ = initBootstrapSite(this);
    }
  }
  
  /**
   * Cell 5 holds the call site named initializing, typed (TypeResolver$WildcardCapturer$1)Object;
   * once linked, each instance only invokes its target.
   */
  private static Object initBootstrapSite( TypeResolver$WildcardCapturer$1 __robo_this__ ) {
    Linkage site = Linkage.cells.get( 5 );
    if (site == null) {
      try {
        site = Linkage.keep(5, Linkage.site( initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType() ), null);
      } catch ( LinkageError e ) {
        // Caching the error means a failed link is rethrown on every later call rather than
        // retried.
        site = Linkage.keep(5, null, e);
      }
    }
    try {
      return (Object) ((CallSite) site.get()).getTarget().invokeExact( __robo_this__ );
    } catch (Throwable t) {
      // pass rethrows the Throwable as it is, even a checked one, without wrapping.
      throw Linkage.<RuntimeException>pass(t);
    }
  }
  
  /**
   * Cell 6 caches the handle to bootstrapInit(Lookup, String, MethodType)CallSite, or the
   * LinkageError from looking it up.
   */
  private static MethodHandle  initBootstrapHandle() {
    Linkage site = Linkage.cells.get( 6 );
    if (site == null) {
      try {
        site = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
      } catch ( ReflectiveOperationException e ) {
        site = Linkage.keep(6, null, Linkage.<LinkageError>failure(e));
      } catch ( LinkageError e) {
        site = Linkage.keep(6, null, e);
      }
    }
    return (MethodHandle) site.get();
  }

  private static MethodType initBootstrapType() {
    Class<?>[] params = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class };
    return MethodType.methodType(CallSite.class, params);
  }
  
  private static MethodType initType() {
    Class<?>[] params = new Class<?>[] { TypeResolver$WildcardCapturer$1.class };
    return MethodType.methodType(Object.class, params);
  }
  

  /**
   * findSpecial in cell 2 finds this method by name and by specialConstructorType, so both must
   * stay in step with it.
   */
  private void $$robo$$android_media_internal_guava_common_reflect_TypeResolver_WildcardCapturer_1$__constructor__(TypeResolver.WildcardCapturer outer, AtomicInteger id, TypeVariable typeParam) {
  }
  
  private void __constructor__( TypeResolver.WildcardCapturer outer, AtomicInteger id, TypeVariable typeParam) {
    $$robo$$android_media_internal_guava_common_reflect_TypeResolver_WildcardCapturer_1$__constructor__(outer, id, typeParam);
  }
  
  /**
   * Builds call site 0 from the shared bootstrap handle, the name __constructor__, the
   * receiver-first constructorType, the handle to the private body and a trailing 0, then invokes
   * it with this object and the arguments.
   */
  private static void constructorBootstrapSite( TypeResolver$WildcardCapturer$1 __robo_this__, TypeResolver.WildcardCapturer outer, AtomicInteger id, TypeVariable typeParam ) {
    Linkage site = Linkage.cells.get( 0 );
    if (site == null) {
      try {
        site = Linkage.keep(0, Linkage.site( bootstrapMethodHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0 ), null);
      } catch ( LinkageError e ) {
        site = Linkage.keep(0, null, e);
      }
    }
    try {
      ((CallSite) site.get()).getTarget().invokeExact( __robo_this__, outer, id, typeParam );
    } catch (Throwable t) {
      throw Linkage.<RuntimeException>pass(t);
    }
  }
  
  /**
   * Both call sites 0 and 3 reuse the one handle in cell 1.
   */
  private static MethodHandle  bootstrapMethodHandle() {
    Linkage site = Linkage.cells.get( 1 );
    if (site == null) {
      try {
        site = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch ( ReflectiveOperationException e ) {
        site = Linkage.keep(1, null, Linkage.<LinkageError>failure(e));
      } catch ( LinkageError e) {
        site = Linkage.keep(1, null, e);
      }
    }
    return (MethodHandle) site.get();
  }

  private static MethodType bootstrapType() {
    Class<?>[] params = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
    return MethodType.methodType(CallSite.class, params);
  }
  
  /**
   * findSpecial prepends the receiver to specialConstructorType. (WildcardCapturer, AtomicInteger,
   * TypeVariable)void thus becomes this four-parameter type, which Linkage.site requires the
   * linked target to match exactly.
   */
  private static MethodType constructorType() {
    Class<?>[] params = new Class<?>[] { TypeResolver$WildcardCapturer$1.class, TypeResolver.WildcardCapturer.class, AtomicInteger.class, TypeVariable.class };
    return MethodType.methodType(void.class, params);
  }
    
  private static MethodHandle  constructorHandle() {
    Linkage site = Linkage.cells.get( 2 );
    if (site == null) {
      try {
        // Naming this class as both the owner and the special caller binds to its private method
        // directly, with no virtual dispatch.
        site = Linkage.keep(2, MethodHandles.lookup().findSpecial(TypeResolver$WildcardCapturer$1.class, "$$robo$$android_media_internal_guava_common_reflect_TypeResolver_WildcardCapturer_1$__constructor__", specialConstructorType(), TypeResolver$WildcardCapturer$1.class), null);
      } catch ( ReflectiveOperationException e ) {
        site = Linkage.keep(2, null, Linkage.<LinkageError>failure(e));
      } catch ( LinkageError e) {
        site = Linkage.keep(2, null, e);
      }
    }
    return (MethodHandle) site.get();
  }
  
  private static MethodType specialConstructorType() {
    Class<?>[] params = new Class<?>[] { TypeResolver.WildcardCapturer.class, AtomicInteger.class, TypeVariable.class };
    return MethodType.methodType(void.class, params);
  }
  

  // Merges the given bounds with those of the type parameter, dropping Object when other bounds exist.
  private final TypeVariable<?> $$robo$$android_media_internal_guava_common_reflect_TypeResolver_WildcardCapturer_1$captureAsTypeVariable(Type[] upperBounds) {
    // LinkedHashSet keeps first-seen order and drops duplicates: given bounds [Comparable] and
    // parameter bounds [Number, Comparable] give [Comparable, Number].
    Set<Type> combined = new LinkedHashSet<Type>(Arrays.asList(upperBounds));
        combined.addAll(Arrays.asList(typeParam.getBounds()));
    // For example, [Object] with bounds [Number] gives {Object, Number} of size 2, so Object is
    // dropped and [Number] remains. [Object] with bounds [Object] collapses to {Object} of size 1,
    // so Object stays and the set is not left empty.
    if (combined.size() > 1) {
      combined.remove(Object.class);
    }
    // super reaches WildcardCapturer's own method, not this class's override, so the call does not
    // loop back through call site 3.
    return super.captureAsTypeVariable(combined.toArray(new Type[0]));
  }
  
  @Override
  TypeVariable<?> captureAsTypeVariable(Type[] upperBounds) {
    return captureBootstrapSite(this, upperBounds);
  }
    
  private static TypeVariable captureBootstrapSite( TypeResolver$WildcardCapturer$1 __robo_this__, Type[] upperBounds ) {
    Linkage site = Linkage.cells.get( 3 );
    if (site == null) {
      try {
        // The site is built from the shared bootstrap handle and checked against captureType
        // before it is cached in cell 3.
        site = Linkage.keep(3, Linkage.site( bootstrapMethodHandle(), MethodHandles.lookup(), "captureAsTypeVariable", captureType(), captureHandle(), 0 ), null);
      } catch ( LinkageError e ) {
        site = Linkage.keep(3, null, e);
      }
    }
    try {
      // The cast to TypeVariable makes the call's type match captureType exactly, which
      // invokeExact requires.
      return (TypeVariable) ((CallSite) site.get()).getTarget().invokeExact( __robo_this__, upperBounds );
    } catch (Throwable t) {
      throw Linkage.<RuntimeException>pass(t);
    }
  }
  
  private static MethodType captureType() {
    // The receiver-first form of specialCaptureType: (Type[])TypeVariable with the receiver
    // prepended becomes (TypeResolver$WildcardCapturer$1, Type[])TypeVariable.
    Class<?>[] params = new Class<?>[] { TypeResolver$WildcardCapturer$1.class, Type[].class };
    return MethodType.methodType(TypeVariable.class, params);
  }
    
  private static MethodHandle  captureHandle() {
    Linkage site = Linkage.cells.get( 4 );
    if (site == null) {
      try {
        site = Linkage.keep(4, MethodHandles.lookup().findSpecial(TypeResolver$WildcardCapturer$1.class, "$$robo$$android_media_internal_guava_common_reflect_TypeResolver_WildcardCapturer_1$captureAsTypeVariable", specialCaptureType(), TypeResolver$WildcardCapturer$1.class), null);
      } catch ( ReflectiveOperationException e ) {
        site = Linkage.keep(4, null, Linkage.<LinkageError>failure(e));
      } catch ( LinkageError e) {
        site = Linkage.keep(4, null, e);
      }
    }
    return (MethodHandle) site.get();
  }
  
  private static MethodType specialCaptureType() {
    Class<?>[] params = new Class<?>[] { Type[].class };
    return MethodType.methodType(TypeVariable.class, params);
  }
  

  // One cell per call site or handle, holding either the linked value or the linkage error.
  private static final class Linkage {
      /**
       * Cells 0 and 3 hold the constructor and captureAsTypeVariable call sites, 1 the shared
       * bootstrap handle, 2 and 4 the private-body handles, 5 the initializing call site and 6 its
       * bootstrap handle, which is why there are seven.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>( 7 );

      final Object value;

      final LinkageError error;

      Linkage( Object value, LinkageError error) {
          this.value = value;
          this.error = error;
      }

      static Linkage keep( int index, Object value, LinkageError error) {
          // Only the first Linkage stored in a cell survives; a thread that loses the race returns
          // the winner's, so all callers share one linked result.
          cells.compareAndSet( index, null, new Linkage( value, error));
          return cells.get( index);
      }

      Object get() {
          if ( error != null) {
              throw error;
          }
          return value;
      }

      /**
       * pieces[2] is the MethodType the caller passed after the Lookup and name. A non-CallSite
       * result or a mismatched target type throws, and because neither is an Error, both reach the
       * caller as BootstrapMethodError.
       */
      static Object site( MethodHandle bootstrap, Object... pieces) {
          try {
              Object result = bootstrap.invokeWithArguments( pieces);
              if ( !( result instanceof CallSite)) {
                  throw new ClassCastException();
              }
              if ( !((CallSite) result).getTarget().type().equals( pieces[2])) {
                  throw new WrongMethodTypeException();
              }
              return result;
          } catch ( Error t) {
              throw t;
          } catch (Throwable t) {
              throw new BootstrapMethodError(t);
          }
      }

      static Object constant( MethodHandle bootstrap, Object... pieces) {
          try {
              if ( bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType( 0) != MethodHandles.Lookup.class) {
                  throw new BootstrapMethodError();
              }
              return MethodHandles.identity( (Class<?>) pieces[2]).invoke( bootstrap.invokeWithArguments( pieces));
          } catch ( Error t) {
              throw t;
          } catch (Throwable t) {
              throw new BootstrapMethodError(t);
          }
      }

      /**
       * Turns a lookup failure into the matching LinkageError subtype, falling back to
       * IncompatibleClassChangeError. A LinkageError cause is returned as is; otherwise the cause,
       * or the exception itself, is attached.
       */
      static LinkageError failure( ReflectiveOperationException e) {
          if ( e.getCause() instanceof LinkageError) {
              return (LinkageError) e.getCause();
          }
          LinkageError result = new IncompatibleClassChangeError( e.getMessage());
          if ( e instanceof IllegalAccessException) {
              result = new IllegalAccessError( e.getMessage());
          }
          if ( e instanceof NoSuchMethodException) {
              result = new NoSuchMethodError( e.getMessage());
          }
          if ( e instanceof NoSuchFieldException) {
              result = new NoSuchFieldError( e.getMessage());
          }
          result.initCause( e.getCause() == null ? e : e.getCause());
          return result;
      }

      /**
       * Because T is erased, the cast never fails and t is thrown as is; callers write throw
       * pass(t) so the compiler sees the method end.
       */
      static <T extends Throwable> RuntimeException pass( Throwable t) throws T {
          throw (T) t;
      }
  }

}
