/*
 * Multiset entry for one index, pairing the enum constant at that index with its count. Both
 * values are read from the multiset reached through outer.this$0 at each call, so a count that
 * changes after the entry is made shows up in later getCount results. The constructor, getElement,
 * getCount and initialization each call a static link method that builds a CallSite once through
 * InvokeDynamicSupport and invokes its target, a direct handle on the matching private $$robo$$
 * body. Links are cached in Linkage.cells: 0 constructor site, 1 bootstrap handle, 2 constructor
 * handle, 3 and 4 getElement site and handle, 5 and 6 getCount site and handle, 7 init site, 8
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

/**
 * Implements ShadowedObject through __robo_data__ and $$robo$getData.
 */
public class EnumMultiset$2$1 extends Multisets.AbstractEntry implements ShadowedObject {
  public transient Object __robo_data__;
  /**
   * Position shared by enumConstants and counts; it is not checked against their length, so an
   * out-of-range index throws on access.
   */
  int index;
  /**
   * Iterator through which the multiset is reached as outer.this$0; the no-arg constructor leaves
   * it null.
   */
  EnumMultiset$2 outer;
/**
 * Target of the "__constructor__" call site; its body is empty, so any effect of linking comes
 * from the CallSite that the bootstrap returns.
 */
private void $$robo$$android_media_internal_guava_common_collect_EnumMultiset_2_1$__constructor__(EnumMultiset$2 iterator, int index) {}
  private final Enum $$robo$$android_media_internal_guava_common_collect_EnumMultiset_2_1$getElement(){
      // For enumConstants {A, B, C} and index 2, the element is C.
      return outer.this$0.enumConstants[index];
    }
  private final int $$robo$$android_media_internal_guava_common_collect_EnumMultiset_2_1$getCount(){
       // For counts {0, 3, 1} and index 1, the count is 3; the value is read on each call, not
       // kept.
       return outer.this$0.counts[index];
     }
private void __constructor__( EnumMultiset$2 iterator, int index){
 $$robo$$android_media_internal_guava_common_collect_EnumMultiset_2_1$__constructor__(iterator, index);    }


/**
 * outer and index are assigned before $$robo$init and linkConstructor, so both see the final
 * state. The call passes iterator and index in the same order as constructorType.
 */
EnumMultiset$2$1(EnumMultiset$2 iterator,int index) {
    super();
    outer = iterator;
    this.index = index;
    $$robo$init();
    linkConstructor( this,  iterator,  index);
  }
  @Override public Enum getElement() {
    // The result comes from the getElement call site's target.
    return linkGetElement( this);
  }
  @Override public int getCount() {
    // The result comes from the getCount call site's target.
    return linkGetCount( this);
  }


     /**
      * Skips outer, index and linkConstructor, so index stays 0 and only the initialization step
      * runs.
      */
     public EnumMultiset$2$1() {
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
 * Links slot 0 on first use and stores either the site or the LinkageError; errors from the target
 * are rethrown unchanged by Linkage.pass.
 */
private static void linkConstructor(EnumMultiset$2$1 _this, EnumMultiset$2 iterator, int index) {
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
      ((CallSite) link.get()).getTarget().invokeExact(_this, iterator, index);
      return;
  } catch (Throwable thrown) { throw Linkage.pass(thrown); }
}
/**
 * Slot 1 holds the bootstrap handle, or the error that Linkage.failure built from a failed lookup.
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
private static MethodType bootstrapType() {
  Class<?>[] parameters = { MethodHandles.Lookup.class,
          String.class,
          MethodType.class,
          MethodHandle.class,
          int.class };
  return MethodType.methodType(CallSite.class, parameters);
}
/**
 * The receiver comes first, then iterator and index; findSpecial adds the receiver to
 * constructorHandleType, so both types agree.
 */
private static MethodType constructorType() {
  Class<?>[] parameters = {  EnumMultiset$2$1.class,
           EnumMultiset$2.class, int.class};
   return MethodType.methodType(void.class,  parameters);
  }
/**
 * findSpecial with this class as caller binds the private body without virtual dispatch.
 */
private static MethodHandle constructorHandle() {
      Linkage link = Linkage.cells.get(2);
      if (link == null) {
        try { link = Linkage.keep(2,
           MethodHandles.lookup().findSpecial( EnumMultiset$2$1.class,
                "$$robo$$android_media_internal_guava_common_collect_EnumMultiset_2_1$__constructor__",
                constructorHandleType(),
               EnumMultiset$2$1.class),null);
        } catch (ReflectiveOperationException error) { link = Linkage.keep(2,null,Linkage.failure(error)); }
        catch (LinkageError error) { link = Linkage.keep(2,null,error); }
      }
   return (MethodHandle) link.get();
  }
private static MethodType constructorHandleType() {
    Class<?>[] parameters = { EnumMultiset$2.class, int.class};
  return  MethodType.methodType(void.class, parameters);
  }
/**
 * Slot 3 holds the getElement site, built from the handle in slot 4.
 */
private static Enum linkGetElement(EnumMultiset$2$1 _this){
  Linkage link = Linkage.cells.get(3);
  if (link == null) {
    try {
      link =  Linkage.keep(3,
        Linkage.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "getElement",
          getElementType(),
          getElementHandle(), 0),null);
        } catch (LinkageError error) { link = Linkage.keep(3,null,error);}
    }
  try {
   return (Enum) ((CallSite) link.get()).getTarget().invokeExact(_this
    );
  } catch (Throwable thrown) { throw Linkage.pass(thrown); }
}
/**
 * The receiver is the only parameter, because the body reads index from the object.
 */
private static MethodType getElementType() {
  Class<?>[] parameters = {  EnumMultiset$2$1.class};
           return MethodType.methodType(Enum.class,  parameters);
}
/**
 * The handle type has no parameters; findSpecial adds the receiver, giving (EnumMultiset$2$1)Enum.
 */
private static MethodHandle getElementHandle() {
     Linkage link = Linkage.cells.get(4);
     if (link == null) {
         try { link = Linkage.keep(4,    MethodHandles.lookup().findSpecial( EnumMultiset$2$1.class,
                 "$$robo$$android_media_internal_guava_common_collect_EnumMultiset_2_1$getElement",
                  getElementHandleType(),
                 EnumMultiset$2$1.class),null);
         } catch (ReflectiveOperationException error) {  link =Linkage.keep(4,null,Linkage.failure(error));}
        catch (LinkageError error) { link = Linkage.keep(4,null,error); }
        }
         return (MethodHandle) link.get();
        }
private static MethodType getElementHandleType() {
     Class<?>[] parameters = {};
      return MethodType.methodType( Enum.class,  parameters );
}
/**
 * Same pattern with slots 5 and 6; the target returns int, so the (int) cast matches invokeExact
 * exactly.
 */
private static int linkGetCount(EnumMultiset$2$1 _this){
  Linkage link = Linkage.cells.get(5);
  if (link == null) {
    try {
      link =  Linkage.keep(5,
        Linkage.site(
          bootstrapHandle(),
          MethodHandles.lookup(),
          "getCount",
          getCountType(),
          getCountHandle(), 0),null);
        } catch (LinkageError error) { link = Linkage.keep(5,null,error);}
    }
  try {
   return (int) ((CallSite) link.get()).getTarget().invokeExact(_this
    );
  } catch (Throwable thrown) { throw Linkage.pass(thrown); }
}
private static MethodType getCountType() {
  Class<?>[] parameters = {  EnumMultiset$2$1.class};
           return MethodType.methodType(int.class,  parameters);
}
/**
 * Resolves the private getCount body into slot 6, or stores the mapped LinkageError.
 */
private static MethodHandle getCountHandle() {
     Linkage link = Linkage.cells.get(6);
     if (link == null) {
         try { link = Linkage.keep(6,    MethodHandles.lookup().findSpecial( EnumMultiset$2$1.class,
                 "$$robo$$android_media_internal_guava_common_collect_EnumMultiset_2_1$getCount",
                  getCountHandleType(),
                 EnumMultiset$2$1.class),null);
         } catch (ReflectiveOperationException error) {  link =Linkage.keep(6,null,Linkage.failure(error));}
        catch (LinkageError error) { link = Linkage.keep(6,null,error); }
        }
         return (MethodHandle) link.get();
        }
private static MethodType getCountHandleType() {
     Class<?>[] parameters = {};
      return MethodType.methodType( int.class,  parameters );
}
/**
 * Uses the three-argument bootstrapInit with no target handle; the site's type is
 * (EnumMultiset$2$1)Object.
 */
private static Object linkInitializing(EnumMultiset$2$1 _this) {
    Linkage link = Linkage.cells.get(7);
    if (link == null) {
      try {
        link =  Linkage.keep(7,
          Linkage.site(
              initHandle(),
              MethodHandles.lookup(),
              "initializing",
              initType()),null);
      } catch (LinkageError error) { link = Linkage.keep(7,null,error);}
     }
    try {
      return (Object) ((CallSite) link.get()).getTarget().invokeExact(_this
              );
     } catch (Throwable thrown) { throw Linkage.pass(thrown); }
      }
/**
 * Slot 8 holds the bootstrapInit handle, or the error from looking it up.
 */
private static MethodHandle initHandle() {
  Linkage link = Linkage.cells.get(8);
  if (link == null) {
    try {     link =   Linkage.keep(8,
        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                "bootstrapInit",
              initBootstrapType()),null);
    } catch (ReflectiveOperationException error) { link = Linkage.keep(8,null,Linkage.failure(error)); }
       catch (LinkageError error) { link = Linkage.keep(8,null,error); }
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
     Class<?>[] parameters = {EnumMultiset$2$1.class};
    return MethodType.methodType( Object.class, parameters
            );
      }

private static final class Linkage {
  /**
   * Nine slots, one for each index 0 to 8 used above.
   */
  static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
  final Object value;
  final LinkageError error;
  Linkage(Object value, LinkageError error) { this.value=value; this.error=error; }
  /**
   * compareAndSet keeps the first entry stored in a slot; racing threads all receive that entry,
   * so they share one site or error.
   */
  static Linkage keep(int i, Object value, LinkageError error){ cells.compareAndSet(i,null,new Linkage(value,error)); return cells.get(i);} 
  /**
   * A stored error is rethrown on every call, so a failed link never retries.
   */
  Object get() { if (error!=null) throw error; return value; }
  static Object site(MethodHandle bootstrap, Object... arguments) {
    // arguments[2] is the call MethodType; a non-CallSite result or a target of another type is
    // rejected. Errors pass through, and other throwables are wrapped in BootstrapMethodError.
    try { Object created = bootstrap.invokeWithArguments(arguments);
      if(!(created instanceof CallSite)) throw new ClassCastException();
      if(!((CallSite) created).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
      return created; }
    catch (Error error) { throw error; } 
    catch (Throwable thrown) { throw new BootstrapMethodError(thrown); }
  }
 static Object constant(MethodHandle bootstrap, Object... arguments) {
    // Requires a bootstrap whose first parameter is a Lookup and which has at least two
    // parameters; the result is converted to the class in arguments[2].
    try { if (bootstrap.type().parameterCount()<2 || bootstrap.type().parameterType(0)!=MethodHandles.Lookup.class) throw new BootstrapMethodError();
      return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments)); }
    catch (Error error) { throw error; } 
    catch (Throwable thrown) { throw new BootstrapMethodError(thrown); }
  }
  static LinkageError failure(ReflectiveOperationException thrown){
    // Reuses a LinkageError cause; otherwise picks IllegalAccessError, NoSuchMethodError or
    // NoSuchFieldError by exception type, defaulting to IncompatibleClassChangeError, with the
    // cause kept.
    if (thrown.getCause() instanceof LinkageError) return (LinkageError) thrown.getCause();
    LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
    if (thrown instanceof IllegalAccessException) error = new IllegalAccessError(thrown.getMessage());
    if (thrown instanceof NoSuchMethodException) error = new NoSuchMethodError(thrown.getMessage());
    if (thrown instanceof NoSuchFieldException) error = new NoSuchFieldError(thrown.getMessage());
    error.initCause(thrown.getCause()==null ? thrown : thrown.getCause());
    return error;
  }
  /**
   * The erased cast rethrows thrown unchanged, checked exceptions included; the return type only
   * lets callers write throw.
   */
  static <T extends Throwable> RuntimeException pass(Throwable thrown)throws T{ throw (T)thrown; } }
}
