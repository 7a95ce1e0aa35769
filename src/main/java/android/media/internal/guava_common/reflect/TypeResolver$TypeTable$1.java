/*
 * Implements a TypeResolver.TypeTable whose resolveInternal answers variables of one generic
 * declaration with themselves and hands every other variable to a second table. Construction,
 * per-instance data setup and resolveInternal do not run their bodies directly. Each goes through
 * a CallSite built by an InvokeDynamicSupport bootstrap method, which receives a handle to the
 * private $$robo$$ method holding the real body. Call sites and handles are linked lazily on first
 * use and cached in the nested Linkage table, which all instances share. A link failure is
 * therefore recorded once and rethrown on every later call.
 */
package android.media.internal.guava_common.reflect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TypeResolver$TypeTable$1
  extends TypeResolver.TypeTable
  implements ShadowedObject
{
  /**
   * Assigned before the superclass constructor runs, so all three fields hold their values by the
   * time $$robo$init and the constructor call site see this object.
   */
  TypeResolver.TypeTable outer;
  /**
   * Only its generic declaration is used: resolveInternal compares each incoming variable's
   * declaration against it.
   */
  TypeVariable typeVariable;
  /**
   * Receives every variable that resolveInternal does not answer itself, together with the same
   * forDependent table.
   */
  TypeResolver.TypeTable unguarded;
  /**
   * Per-instance object returned by the initializing call site; null until $$robo$init fills it,
   * and handed back as is by $$robo$getData.
   */
  public transient Object __robo_data__;
  
  /**
   * Stores the three arguments, runs the per-instance setup, then routes the constructor call
   * through call site 0 with this object and the same arguments.
   */
  TypeResolver$TypeTable$1(TypeResolver.TypeTable outer, TypeVariable var, TypeResolver.TypeTable unguarded) {
    this.outer = outer;
    this.typeVariable = var;
    this.unguarded = unguarded;
    super();
    $$robo$init();
    constructorBootstrapSite(this, outer, var, unguarded);
  }
  
  /**
   * Leaves outer, typeVariable and unguarded null; only the per-instance data is set up.
   */
  public TypeResolver$TypeTable$1() {
    $$robo$init();
  }
  
  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }
  
  @Override
  protected void $$robo$init() {
    // The null check means a second call keeps the data from the first instead of asking the call
    // site again.
    if (__robo_data__ == null) {
      __robo_data__ = initBootstrapSite(this);
    }
  }
  
  /**
   * Links cell 5 on first use to a call site named initializing with type
   * (TypeResolver$TypeTable$1)Object, built by InvokeDynamicSupport.bootstrapInit, then invokes
   * its target with this object.
   */
  private static Object initBootstrapSite( TypeResolver$TypeTable$1 __robo_this__ ) {
    Linkage site = Linkage.cells.get( 5 );
    if (site == null) {
      try {
        site = Linkage.keep(5, Linkage.site( initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType() ), null);
      } catch ( LinkageError e ) {
        // The error is stored in cell 5, so later calls rethrow it from site.get() without trying
        // to link again.
        site = Linkage.keep(5, null, e);
      }
    }
    try {
      // invokeExact needs the Object cast so the call's type matches the target type that
      // Linkage.site has already checked.
      return (Object) ((CallSite) site.get()).getTarget().invokeExact( __robo_this__ );
    } catch (Throwable t) {
      // Any Throwable, checked ones included, is rethrown unchanged through pass rather than
      // wrapped.
      throw Linkage.<RuntimeException>pass(t);
    }
  }
  
  /**
   * Looks up the static bootstrapInit(Lookup, String, MethodType) returning CallSite once, and
   * caches the handle, or the mapped LinkageError, in cell 6.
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
    Class<?>[] params = new Class<?>[] { TypeResolver$TypeTable$1.class };
    return MethodType.methodType(Object.class, params);
  }
  

  /**
   * Target of the handle in cell 2; its parameter list must match specialConstructorType or
   * findSpecial fails.
   */
  private void $$robo$$android_media_internal_guava_common_reflect_TypeResolver_TypeTable_1$__constructor__(TypeResolver.TypeTable outer, TypeVariable var, TypeResolver.TypeTable unguarded) {
  }
  
  private void __constructor__( TypeResolver.TypeTable outer, TypeVariable var, TypeResolver.TypeTable unguarded) {
    $$robo$$android_media_internal_guava_common_reflect_TypeResolver_TypeTable_1$__constructor__(outer, var, unguarded);
  }
  
  /**
   * Links cell 0 by calling InvokeDynamicSupport.bootstrap with the name __constructor__, the full
   * type including the receiver, the handle to the private body and a trailing 0. It then invokes
   * the target with this object and the constructor arguments.
   */
  private static void constructorBootstrapSite( TypeResolver$TypeTable$1 __robo_this__, TypeResolver.TypeTable outer, TypeVariable var, TypeResolver.TypeTable unguarded ) {
    Linkage site = Linkage.cells.get( 0 );
    if (site == null) {
      try {
        site = Linkage.keep(0, Linkage.site( bootstrapMethodHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0 ), null);
      } catch ( LinkageError e ) {
        site = Linkage.keep(0, null, e);
      }
    }
    try {
      ((CallSite) site.get()).getTarget().invokeExact( __robo_this__, outer, var, unguarded );
    } catch (Throwable t) {
      throw Linkage.<RuntimeException>pass(t);
    }
  }
  
  /**
   * Cell 1 keeps the single handle to InvokeDynamicSupport.bootstrap, shared by call sites 0 and
   * 3.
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
   * The receiver comes first here but not in specialConstructorType, because findSpecial prepends
   * it. For example, (TypeTable, TypeVariable, TypeTable)void becomes (TypeResolver$TypeTable$1,
   * TypeTable, TypeVariable, TypeTable)void, which is the type Linkage.site checks the target
   * against.
   */
  private static MethodType constructorType() {
    Class<?>[] params = new Class<?>[] { TypeResolver$TypeTable$1.class, TypeResolver.TypeTable.class, TypeVariable.class, TypeResolver.TypeTable.class };
    return MethodType.methodType(void.class, params);
  }
    
  private static MethodHandle  constructorHandle() {
    Linkage site = Linkage.cells.get( 2 );
    if (site == null) {
      try {
        // findSpecial with this class as the caller binds to this class's own private method, with
        // no virtual dispatch to an override.
        site = Linkage.keep(2, MethodHandles.lookup().findSpecial(TypeResolver$TypeTable$1.class, "$$robo$$android_media_internal_guava_common_reflect_TypeResolver_TypeTable_1$__constructor__", specialConstructorType(), TypeResolver$TypeTable$1.class), null);
      } catch ( ReflectiveOperationException e ) {
        site = Linkage.keep(2, null, Linkage.<LinkageError>failure(e));
      } catch ( LinkageError e) {
        site = Linkage.keep(2, null, e);
      }
    }
    return (MethodHandle) site.get();
  }
  
  private static MethodType specialConstructorType() {
    Class<?>[] params = new Class<?>[] { TypeResolver.TypeTable.class, TypeVariable.class, TypeResolver.TypeTable.class };
    return MethodType.methodType(void.class, params);
  }
  

  // Variables of the guarded declaration resolve to themselves; all others go to the unguarded table.
  private final Type $$robo$$android_media_internal_guava_common_reflect_TypeResolver_TypeTable_1$resolveInternal(TypeVariable<?> var, TypeResolver.TypeTable forDependent) {
    // Equality is by generic declaration, not by variable. So if var and typeVariable are both
    // parameters of the same class or method, var comes back unchanged even when it is a different
    // parameter; a variable of any other declaration goes to unguarded.
    if (var.getGenericDeclaration().equals(typeVariable.getGenericDeclaration())) {
      return var;
    } else {
      return unguarded.resolveInternal(var, forDependent);
    }
  }
  
  @Override
  public Type resolveInternal(TypeVariable<?> var, TypeResolver.TypeTable forDependent) {
    return resolveBootstrapSite(this, var, forDependent);
  }
    
  private static Type resolveBootstrapSite( TypeResolver$TypeTable$1 __robo_this__, TypeVariable var, TypeResolver.TypeTable forDependent ) {
    Linkage site = Linkage.cells.get( 3 );
    if (site == null) {
      try {
        // Reuses the shared bootstrap handle from cell 1 and caches the linked call site, or its
        // error, in cell 3.
        site = Linkage.keep(3, Linkage.site( bootstrapMethodHandle(), MethodHandles.lookup(), "resolveInternal", resolveType(), resolveHandle(), 0 ), null);
      } catch ( LinkageError e ) {
        site = Linkage.keep(3, null, e);
      }
    }
    try {
      return (Type) ((CallSite) site.get()).getTarget().invokeExact( __robo_this__, var, forDependent );
    } catch (Throwable t) {
      throw Linkage.<RuntimeException>pass(t);
    }
  }
  
  private static MethodType resolveType() {
    Class<?>[] params = new Class<?>[] { TypeResolver$TypeTable$1.class, TypeVariable.class, TypeResolver.TypeTable.class };
    return MethodType.methodType(Type.class, params);
  }
    
  private static MethodHandle  resolveHandle() {
    Linkage site = Linkage.cells.get( 4 );
    if (site == null) {
      try {
        site = Linkage.keep(4, MethodHandles.lookup().findSpecial(TypeResolver$TypeTable$1.class, "$$robo$$android_media_internal_guava_common_reflect_TypeResolver_TypeTable_1$resolveInternal", specialResolveType(), TypeResolver$TypeTable$1.class), null);
      } catch ( ReflectiveOperationException e ) {
        site = Linkage.keep(4, null, Linkage.<LinkageError>failure(e));
      } catch ( LinkageError e) {
        site = Linkage.keep(4, null, e);
      }
    }
    return (MethodHandle) site.get();
  }
  
  private static MethodType specialResolveType() {
    Class<?>[] params = new Class<?>[] { TypeVariable.class, TypeResolver.TypeTable.class };
    return MethodType.methodType(Type.class, params);
  }
  

  // One cell per call site or handle, holding either the linked value or the linkage error.
  private static final class Linkage {
      /**
       * Seven cells: 0 and 3 hold the constructor and resolveInternal call sites, 1 the shared
       * bootstrap handle, 2 and 4 the handles to the private bodies, 5 the initializing call site
       * and 6 its bootstrap handle.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>( 7 );

      /**
       * Every keep call passes either a non-null value or a non-null error, so get either returns
       * the value or throws.
       */
      final Object value;

      final LinkageError error;

      Linkage( Object value, LinkageError error) {
          this.value = value;
          this.error = error;
      }

      /**
       * compareAndSet keeps the first Linkage stored. If two threads link the same cell at once,
       * both return whichever one won, so every caller uses one call site or handle per cell.
       */
      static Linkage keep( int index, Object value, LinkageError error) {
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
       * pieces follow the bootstrap's parameter order (Lookup, name, MethodType, and so on), so
       * pieces[2] is the requested type. A result that is not a CallSite, or whose target type
       * differs, throws. Errors pass through unchanged, while any other Throwable, including those
       * two checks, surfaces as BootstrapMethodError.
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
       * A cause that already is a LinkageError is returned as is. Otherwise IllegalAccessException
       * becomes IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError,
       * NoSuchFieldException becomes NoSuchFieldError, and anything else becomes
       * IncompatibleClassChangeError. The original cause, or the exception itself, is attached.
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
       * The cast to T is erased, so even a checked exception leaves with no throws clause on the
       * caller; the RuntimeException return type lets callers write throw pass(t).
       */
      static <T extends Throwable> RuntimeException pass( Throwable t) throws T {
          throw (T) t;
      }
  }

}
