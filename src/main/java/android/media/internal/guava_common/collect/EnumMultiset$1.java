/*
 * Iterator over the outer multiset whose output(index) returns the enum constant stored at that
 * index of the multiset's enumConstants array. The constructor, output and initialization do not
 * run their bodies directly: each calls a static link method that builds a CallSite once, through
 * InvokeDynamicSupport's bootstrap, and then invokes that site's target with exact types. The
 * targets are direct handles on the private $$robo$$ methods, which hold the real bodies. Linked
 * call sites, handles and link errors are cached in numbered slots of Linkage.cells: 0 constructor
 * site, 1 bootstrap handle, 2 constructor handle, 3 output site, 4 output handle, 5 init site, 6
 * init bootstrap handle.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** Iterator that outputs the enum constant at each index of the outer multiset. */
public class EnumMultiset$1 extends EnumMultiset.Itr implements ShadowedObject {
  /**
   * Holds the object returned by the initializing call site; $$robo$init treats null as not yet
   * initialized.
   */
  public transient Object __robo_data__;
  /**
   * Multiset whose enumConstants the output body reads; the no-arg constructor leaves it null.
   */
  EnumMultiset outer;
/**
 * Target of the "__constructor__" call site; its body is empty, so any effect of linking the
 * constructor comes from the CallSite that the bootstrap wraps around it.
 */
private void $$robo$$android_media_internal_guava_common_collect_EnumMultiset_1$__constructor__(EnumMultiset multiset) {}
  /**
   * No bounds check here: with enumConstants {A, B, C}, index 1 gives B, and index 3 throws
   * ArrayIndexOutOfBoundsException.
   */
  private final Enum $$robo$$android_media_internal_guava_common_collect_EnumMultiset_1$output(int index){
      return outer.enumConstants[index];
    }
private void __constructor__( EnumMultiset multiset){
 $$robo$$android_media_internal_guava_common_collect_EnumMultiset_1$__constructor__(multiset);    }


/**
 * Order matters: outer is set before $$robo$init and linkConstructor run, so the initializing and
 * constructor call sites already see a usable iterator.
 */
EnumMultiset$1(EnumMultiset multiset) {
    super(multiset);
    outer = multiset;
    $$robo$init();
    linkConstructor( this,  multiset);
  }
 @Override
 Enum output(int index) {
    return linkOutput( this,  index);
  }
     /**
      * Skips outer and linkConstructor; only the initialization step runs.
      */
     public EnumMultiset$1() {
      super();
      $$robo$init();
    }
    @Override
    protected void $$robo$init() {
       if (__robo_data__ == null) {
          __robo_data__ = linkInitializing( this);
       } }
    @Override
    public Object $$robo$getData() { return __robo_data__; }
    
/**
 * Links slot 0 on first use; if linking throws a LinkageError, that error is stored and rethrown
 * on every later call. Anything the target throws is rethrown unchanged by Linkage.pass.
 */
private static void linkConstructor(EnumMultiset$1 _this, EnumMultiset multiset) {
  Linkage link = Linkage.cells.get(0);
  if (link == null) {
    try {
            link = Linkage.keep(0,
              Linkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "__constructor__", constructorType(),
                constructorHandle(), 0),null);
       } catch (LinkageError error) { link = Linkage.keep(0,null,error);}
  }
  try {
      ((CallSite) link.get()).getTarget().invokeExact(_this, multiset);
      return;
  } catch (Throwable thrown) { throw Linkage.pass(thrown); }
}
/**
 * A failed findStatic is turned into a matching LinkageError by Linkage.failure, so slot 1 holds
 * either the handle or the error.
 */
private static MethodHandle bootstrapHandle() {
   Linkage link = Linkage.cells.get(1);
   if (link == null) {
     try {     link = Linkage.keep(1,
        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
          "bootstrap",
          bootstrapType()),null);
     } catch (ReflectiveOperationException error) { link = Linkage.keep(1,null,Linkage.failure(error)); }
     catch (LinkageError error) { link = Linkage.keep(1,null,error); }
   }
return ((MethodHandle) link.get());
}
/**
 * Matches the arguments passed to Linkage.site: lookup, name, call type, target handle and the int
 * 0.
 */
private static MethodType bootstrapType() {
  Class<?>[] parameters = { MethodHandles.Lookup.class,
          String.class,
          MethodType.class,
          MethodHandle.class,
          int.class };
  return MethodType.methodType(CallSite.class, parameters);
}
/**
 * The receiver is the first parameter here but is absent from constructorHandleType; findSpecial
 * adds the receiver, giving (EnumMultiset$1, EnumMultiset)void, which is the type that site checks
 * the target against.
 */
private static MethodType constructorType() {
  Class<?>[] parameters = {  EnumMultiset$1.class,
           EnumMultiset.class};
   return MethodType.methodType(void.class,  parameters);
  }
/**
 * findSpecial with EnumMultiset$1 as caller binds the private body without virtual dispatch.
 */
private static MethodHandle constructorHandle() {
      Linkage link = Linkage.cells.get(2);
      if (link == null) {
        try { link = Linkage.keep(2,
           MethodHandles.lookup().findSpecial( EnumMultiset$1.class,
                "$$robo$$android_media_internal_guava_common_collect_EnumMultiset_1$__constructor__",
                constructorHandleType(),
               EnumMultiset$1.class),null);
        } catch (ReflectiveOperationException error) { link = Linkage.keep(2,null,Linkage.failure(error)); }
        catch (LinkageError error) { link = Linkage.keep(2,null,error); }
      }
   return (MethodHandle) link.get();
  }
private static MethodType constructorHandleType() {
    Class<?>[] parameters = { EnumMultiset.class};
  return  MethodType.methodType(void.class, parameters);
  }
/**
 * Same pattern as linkConstructor, using slot 3 for the site and slot 4 for the handle; the target
 * returns Enum, so the cast is exact.
 */
private static Enum linkOutput(EnumMultiset$1 _this,final int index ){
  Linkage link = Linkage.cells.get(3);
  if (link == null) {
    try {
      link =  Linkage.keep(3,
        Linkage.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "output",
          outputType(),
          outputHandle(), 0),null);
        } catch (LinkageError error) { link = Linkage.keep(3,null,error);}
    }
  try {
   return (Enum) ((CallSite) link.get()).getTarget().invokeExact(_this, index);
  } catch (Throwable thrown) { throw Linkage.pass(thrown); }
}
private static MethodType outputType() {
  Class<?>[] parameters = {  EnumMultiset$1.class,
            int.class};
           return MethodType.methodType(Enum.class,  parameters);
}
private static MethodHandle outputHandle() {
     Linkage link = Linkage.cells.get(4);
     if (link == null) {
         try { link = Linkage.keep(4,    MethodHandles.lookup().findSpecial( EnumMultiset$1.class,
                 "$$robo$$android_media_internal_guava_common_collect_EnumMultiset_1$output",
                  outputHandleType(),
                 EnumMultiset$1.class),null);
         } catch (ReflectiveOperationException error) {  link =Linkage.keep(4,null,Linkage.failure(error));}
        catch (LinkageError error) { link = Linkage.keep(4,null,error); }
        }
         return (MethodHandle) link.get();
        }
private static MethodType outputHandleType() {
     Class<?>[] parameters = {int.class};
      return MethodType.methodType( Enum.class,  parameters );
        }
/**
 * Uses the three-argument bootstrapInit, so no target handle or int is passed; the site's type is
 * (EnumMultiset$1)Object.
 */
private static Object linkInitializing(EnumMultiset$1 _this) {
    Linkage link = Linkage.cells.get(5);
    if (link == null) {
      try {
        link =  Linkage.keep(5,
          Linkage.site(
              initHandle(),
              MethodHandles.lookup(),
              "initializing",
              initType()),null);
      } catch (LinkageError error) { link = Linkage.keep(5,null,error);}
     }
    try {
      return (Object) ((CallSite) link.get()).getTarget().invokeExact(_this
              );
     } catch (Throwable thrown) { throw Linkage.pass(thrown); }
      }
private static MethodHandle initHandle() {
  Linkage link = Linkage.cells.get(6);
  if (link == null) {
    try {     link =   Linkage.keep(6,
        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                "bootstrapInit",
              initBootstrapType()),null);
    } catch (ReflectiveOperationException error) { link = Linkage.keep(6,null,Linkage.failure(error)); }
       catch (LinkageError error) { link = Linkage.keep(6,null,error); }
  }
  return (MethodHandle) link.get();
}
private static MethodType initBootstrapType() {
  Class<?>[] parameters = {   MethodHandles.Lookup.class,
          String.class,
          MethodType.class };
          return  MethodType.methodType( CallSite.class,  parameters);
        }
private static MethodType initType() {
     Class<?>[] parameters = {EnumMultiset$1.class};
    return MethodType.methodType( Object.class, parameters
            );
      }

private static final class Linkage {
  /**
   * Seven slots, one for each index 0 to 6 used by the link methods.
   */
  static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
  final Object value;
  final LinkageError error;
  Linkage(Object value, LinkageError error) { this.value=value; this.error=error; }
  /**
   * compareAndSet keeps only the first value stored in a slot; a thread that loses the race gets
   * the stored entry back, so every caller shares one site, handle or error.
   */
  static Linkage keep(int i, Object value, LinkageError error){ cells.compareAndSet(i,null,new Linkage(value,error)); return cells.get(i);} 
  /**
   * Rethrows the same stored LinkageError on each call, so a failed link keeps failing.
   */
  Object get() { if (error!=null) throw error; return value; }
  static Object site(MethodHandle bootstrap, Object... arguments) {
    // arguments[2] is the call MethodType, because arguments[0] is the lookup and arguments[1] the
    // name; a target of any other type is rejected. Errors pass through, and any other throwable
    // is wrapped in BootstrapMethodError.
    try { Object created = bootstrap.invokeWithArguments(arguments);
      if(!(created instanceof CallSite)) throw new ClassCastException();
      if(!((CallSite) created).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
      return created; }
    catch (Error error) { throw error; } 
    catch (Throwable thrown) { throw new BootstrapMethodError(thrown); }
  }
 static Object constant(MethodHandle bootstrap, Object... arguments) {
    // Accepts only a bootstrap whose first parameter is a Lookup and which has at least two
    // parameters; its result is converted to the class given as arguments[2].
    try { if (bootstrap.type().parameterCount()<2 || bootstrap.type().parameterType(0)!=MethodHandles.Lookup.class) throw new BootstrapMethodError();
      return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments)); }
    catch (Error error) { throw error; } 
    catch (Throwable thrown) { throw new BootstrapMethodError(thrown); }
  }
  static LinkageError failure(ReflectiveOperationException thrown){
    // A LinkageError cause is returned as is; otherwise the exception type selects the error, for
    // example NoSuchMethodException gives NoSuchMethodError, and any other type gives
    // IncompatibleClassChangeError.
    if (thrown.getCause() instanceof LinkageError) return (LinkageError) thrown.getCause();
    LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
    if (thrown instanceof IllegalAccessException) error = new IllegalAccessError(thrown.getMessage());
    if (thrown instanceof NoSuchMethodException) error = new NoSuchMethodError(thrown.getMessage());
    if (thrown instanceof NoSuchFieldException) error = new NoSuchFieldError(thrown.getMessage());
    error.initCause(thrown.getCause()==null ? thrown : thrown.getCause());
    return error;
  }
  /**
   * The cast to T is erased, so thrown is rethrown unchanged, checked exceptions included; the
   * RuntimeException return type only lets callers write throw.
   */
  static <T extends Throwable> RuntimeException pass(Throwable thrown)throws T{ throw (T)thrown; } }
}
