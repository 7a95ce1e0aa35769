/*
 * Iterates over the keys of a map's entry set and, on each step, stores the visited entry in the
 * owning cache's cacheEntry field before returning its key. The public hasNext and next calls do
 * not run that logic themselves. Each goes through a static site method that lazily links a
 * CallSite from InvokeDynamicSupport and invokes its target, which findSpecial binds to the
 * matching private $$robo$$ body. Linked sites and handles live in the nine-slot Linkage.cells
 * array, which all instances share, and the first stored result or LinkageError per slot is reused
 * by every later call.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.collect.UnmodifiableIterator;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class MapIteratorCache$1$1 extends UnmodifiableIterator implements ShadowedObject {
  public MapIteratorCache$1$1() {
    $$robo$init();
  }
  
  /**
   * Enclosing key set; next reaches the shared cache through it as outer.cache.
   */
  MapIteratorCache$1 outer;
  
  /**
   * Entry iterator of the backing map; only the private next body advances it, so keys come out in
   * the map's entry order.
   */
  Iterator entryIterator;
  /**
   * Per-object data returned by the init call site; transient, so Java serialization skips it, and
   * $$robo$init fills it only while it is still null.
   */
  public transient Object __robo_data__;
  
  
  /**
   * Empty body: the fields are already assigned in the package-private constructor before the
   * constructor site dispatches here.
   */
  private void $$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1_1$__constructor__(MapIteratorCache$1 outer,
      Iterator entryIterator) {}
  
  
  /**
   * With an empty map this is false on the first call, and cacheEntry is never touched.
   */
  private final boolean $$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1_1$hasNext() {{
        return entryIterator.hasNext();
      }}
  
  
  /**
   * Advances first, then stores the entry, so if entryIterator.next throws (for example
   * NoSuchElementException past the end) cacheEntry keeps the previous entry. Each successful call
   * overwrites it: after visiting keys a then b, the cache holds b's entry.
   */
  private final Object $$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1_1$next() {{
        Map.Entry entry = (Map.Entry) entryIterator.next();
        outer.cache.cacheEntry = entry;
        return entry.getKey();
      }}
  
  
  /**
   * Forwards to the $$robo$$ constructor body; the constructor site binds its handle to that body
   * directly, not to this method.
   */
  private void __constructor__(MapIteratorCache$1 outer, Iterator entryIterator) {$$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1_1$__constructor__(outer, entryIterator);}
  /**
   * Fields are set before $$robo$init and the constructor site run, so anything reached through
   * those calls already sees outer and entryIterator.
   */
  MapIteratorCache$1$1(MapIteratorCache$1 outer, Iterator entryIterator) {
    super();
    this.outer = outer;
    this.entryIterator = entryIterator;
    $$robo$init();
    siteConstructor(this, outer, entryIterator);
  }
  
  /**
   * Routed through the linked call site rather than the private body, so the site's target decides
   * what runs.
   */
  @Override public boolean hasNext() {
    return siteHasNext(this);
  }
  
  @Override public Object next() {
    return siteNext(this);
  }
  
  @Override
  protected void $$robo$init() {
    // Both constructors call this; the null check keeps the init site from running twice for one
    // object.
    if (__robo_data__ == null) {
      __robo_data__=siteInitializing(this);
    }
  }
  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }
  
  /**
   * Cell 0 holds the constructor site, built from the bootstrap handle in cell 1, the name
   * __constructor__, the type (self, outer, iterator)void and the target handle in cell 2. A
   * LinkageError from linking is stored, so later constructions rethrow it instead of relinking.
   */
  private static void siteConstructor(MapIteratorCache$1$1 self, MapIteratorCache$1 outer, Iterator entryIterator) {try {
  Linkage cell0;
  if ((cell0=Linkage.cells.get(0)) == null) {
    try {
      cell0=Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
    } catch (LinkageError linkageError) {
      cell0=Linkage.keep(0, null, linkageError);
    }
  }
  ((CallSite) cell0.get()).getTarget().invokeExact(self, outer, entryIterator);
} catch (Throwable t) {
  throw Linkage.pass(t);
}}
  
  /**
   * Looks up InvokeDynamicSupport.bootstrap with the five-parameter type below; a reflective
   * failure becomes a LinkageError through Linkage.failure and is kept in cell 1.
   */
  private static MethodHandle bootstrapHandle() {Linkage cell1;
  if ((cell1=Linkage.cells.get(1)) == null) {
    try {
      cell1=Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
    } catch (ReflectiveOperationException roe) {
      cell1=Linkage.keep(1, null, Linkage.failure(roe));
    } catch (LinkageError linkageError) {
      cell1=Linkage.keep(1, null, linkageError);
    }
  }
  return (MethodHandle) cell1.get();
}
  
  private static MethodType bootstrapType() {Class[] parameters=new Class[5]; parameters[0]=MethodHandles.Lookup.class; parameters[1]=String.class; parameters[2]=MethodType.class; parameters[3]=MethodHandle.class; parameters[4]=int.class; return MethodType.methodType(CallSite.class, parameters);}
  
  private static MethodType constructorType() {Class[] parameters=new Class[3]; parameters[0]=MapIteratorCache$1$1.class; parameters[1]=MapIteratorCache$1.class; parameters[2]=Iterator.class; return MethodType.methodType(void.class, parameters);}
  
  /**
   * findSpecial with this class as the special caller binds to the private body itself, with no
   * virtual dispatch.
   */
  private static MethodHandle constructorHandle() {Linkage cell2;
  if ((cell2=Linkage.cells.get(2)) == null) {
    try {
      cell2=Linkage.keep(2, MethodHandles.lookup().findSpecial(MapIteratorCache$1$1.class, "$$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1_1$__constructor__", constructorSpecialType(), MapIteratorCache$1$1.class), null);
    } catch (ReflectiveOperationException roe) {
      cell2=Linkage.keep(2, null, Linkage.failure(roe));
    } catch (LinkageError linkageError) {
      cell2=Linkage.keep(2, null, linkageError);
    }
  }
  return (MethodHandle) cell2.get();
}
  
  /**
   * findSpecial adds the receiver as a leading parameter, so (MapIteratorCache$1, Iterator)void
   * becomes (MapIteratorCache$1$1, MapIteratorCache$1, Iterator)void, exactly constructorType;
   * Linkage.site rejects any other target type.
   */
  private static MethodType constructorSpecialType() {Class[] parameters=new Class[2]; parameters[0]=MapIteratorCache$1.class; parameters[1]=Iterator.class; return MethodType.methodType(void.class, parameters);}
  
  /**
   * Cells 3 and 4 hold the hasNext site and its handle; the boolean cast matches the site type, as
   * invokeExact requires.
   */
  private static boolean siteHasNext(MapIteratorCache$1$1 self) {try {
  Linkage cell3;
  if ((cell3=Linkage.cells.get(3)) == null) {
    try {
      cell3=Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "hasNext", hasNextSiteType(), hasNextHandle(), 0), null);
    } catch (LinkageError linkageError) {
      cell3=Linkage.keep(3, null, linkageError);
    }
  }
  return (boolean) ((CallSite) cell3.get()).getTarget().invokeExact(self);
} catch (Throwable t) {
  throw Linkage.pass(t);
}}
  
  private static MethodType hasNextSiteType() {Class[] parameters=new Class[1]; parameters[0]=MapIteratorCache$1$1.class; return MethodType.methodType(boolean.class, parameters);}
  
  private static MethodHandle hasNextHandle() {Linkage cell4;
  if ((cell4=Linkage.cells.get(4)) == null) {
    try {
      cell4=Linkage.keep(4, MethodHandles.lookup().findSpecial(MapIteratorCache$1$1.class, "$$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1_1$hasNext", hasNextHandleType(), MapIteratorCache$1$1.class), null);
    } catch (ReflectiveOperationException roe) {
      cell4=Linkage.keep(4, null, Linkage.failure(roe));
    } catch (LinkageError linkageError) {
      cell4=Linkage.keep(4, null, linkageError);
    }
  }
  return (MethodHandle) cell4.get();
}
  
  /**
   * ()boolean plus the receiver gives (MapIteratorCache$1$1)boolean, equal to hasNextSiteType.
   */
  private static MethodType hasNextHandleType() {Class[] parameters=new Class[0]; return MethodType.methodType(boolean.class, parameters);}
  
  /**
   * Cells 5 and 6 mirror the hasNext pair; the result is the key returned by the private next
   * body.
   */
  private static Object siteNext(MapIteratorCache$1$1 self) {try {
  Linkage cell5;
  if ((cell5=Linkage.cells.get(5)) == null) {
    try {
      cell5=Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "next", nextSiteType(), nextHandle(), 0), null);
    } catch (LinkageError linkageError) {
      cell5=Linkage.keep(5, null, linkageError);
    }
  }
  return (Object) ((CallSite) cell5.get()).getTarget().invokeExact(self);
} catch (Throwable t) {
  throw Linkage.pass(t);
}}
  
  private static MethodType nextSiteType() {Class[] parameters=new Class[1]; parameters[0]=MapIteratorCache$1$1.class; return MethodType.methodType(Object.class, parameters);}
  
  private static MethodHandle nextHandle() {Linkage cell6;
  if ((cell6=Linkage.cells.get(6)) == null) {
    try {
      cell6=Linkage.keep(6, MethodHandles.lookup().findSpecial(MapIteratorCache$1$1.class, "$$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1_1$next", nextHandleType(), MapIteratorCache$1$1.class), null);
    } catch (ReflectiveOperationException roe) {
      cell6=Linkage.keep(6, null, Linkage.failure(roe));
    } catch (LinkageError linkageError) {
      cell6=Linkage.keep(6, null, linkageError);
    }
  }
  return (MethodHandle) cell6.get();
}
  
  private static MethodType nextHandleType() {Class[] parameters=new Class[0]; return MethodType.methodType(Object.class, parameters);}
  
  /**
   * Uses the three-parameter bootstrapInit handle from cell 8 with no target handle; nextSiteType
   * is reused because the init site has the same (MapIteratorCache$1$1)Object shape.
   */
  private static Object siteInitializing(MapIteratorCache$1$1 self) {try {
  Linkage cell7;
  if ((cell7=Linkage.cells.get(7)) == null) {
    try {
      cell7=Linkage.keep(7, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", nextSiteType()), null);
    } catch (LinkageError linkageError) {
      cell7=Linkage.keep(7, null, linkageError);
    }
  }
  return (Object) ((CallSite) cell7.get()).getTarget().invokeExact(self);
} catch (Throwable t) {
  throw Linkage.pass(t);
}}
  
  private static MethodHandle initBootstrapHandle() {Linkage cell8;
  if ((cell8=Linkage.cells.get(8)) == null) {
    try {
      cell8=Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
    } catch (ReflectiveOperationException roe) {
      cell8=Linkage.keep(8, null, Linkage.failure(roe));
    } catch (LinkageError linkageError) {
      cell8=Linkage.keep(8, null, linkageError);
    }
  }
  return (MethodHandle) cell8.get();
}
  
  private static MethodType initBootstrapType() {Class[] parameters=new Class[3]; parameters[0]=MethodHandles.Lookup.class; parameters[1]=String.class; parameters[2]=MethodType.class; return MethodType.methodType(CallSite.class, parameters);}
  
  // Lazily linked call sites and method handles, one cell per index; a linkage failure is kept and rethrown on every use.
  private static final class Linkage {
    /**
     * Nine slots, indexes 0 to 8, one per cell number used above; a null slot means not yet
     * linked.
     */
    final static AtomicReferenceArray<Linkage> cells=new AtomicReferenceArray<>(9);
    
    final Object value;
    
    final LinkageError error;
    
    /**
     * keep is called either with a result and a null error or with null and an error, so only one
     * of the two fields is meaningful per cell.
     */
    Linkage(Object value, LinkageError error) {
      this.value=value;
      this.error=error;
    }
    
    /**
     * compareAndSet installs only the first Linkage for an index. When two threads link at once,
     * the loser's object is dropped and both get the winner's, so every caller sees one result.
     */
    static Linkage keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new Linkage(value, error));
      return cells.get(index);
    }
    
    Object get() {
      // A stored error is thrown on every call, so a slot that failed once never retries linking.
      if (error != null) 
        throw error;
      return value;
    }
    
    /**
     * args are the lookup, name, requested MethodType and any extra bootstrap values. args[2] is
     * the type, and the returned site's target must match it exactly. Errors pass through
     * unchanged, and any other Throwable is wrapped in BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object callSite=bootstrap.invokeWithArguments(args);
        if (!(callSite instanceof CallSite)) 
          throw new ClassCastException();
        if (!((CallSite) callSite).getTarget().type().equals(args[2])) 
          throw new WrongMethodTypeException();
        return callSite;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }
    
    /**
     * Requires a bootstrap with at least two parameters and a Lookup first. It invokes it, then
     * passes the result through identity for the class in args[2], which casts the value to that
     * class; a failed cast ends as BootstrapMethodError.
     */
    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) 
          throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }
    
    /**
     * A LinkageError cause is returned as it is. Otherwise NoSuchMethodException maps to
     * NoSuchMethodError, IllegalAccessException to IllegalAccessError, NoSuchFieldException to
     * NoSuchFieldError, and anything else to IncompatibleClassChangeError. The new error's cause
     * is the exception's own cause, or the exception when it has none.
     */
    static LinkageError failure(ReflectiveOperationException cause) {
      if (cause.getCause() instanceof LinkageError) 
        return (LinkageError) cause.getCause();
      LinkageError failure=new IncompatibleClassChangeError(cause.getMessage());
      if (cause instanceof IllegalAccessException) 
        failure=new IllegalAccessError(cause.getMessage());
      if (cause instanceof NoSuchMethodException) 
        failure=new NoSuchMethodError(cause.getMessage());
      if (cause instanceof NoSuchFieldException) 
        failure=new NoSuchFieldError(cause.getMessage());
      failure.initCause(cause.getCause() == null ? cause : cause.getCause());
      return failure;
    }
    
    /**
     * Rethrows t unchanged, checked or not, without wrapping: T is inferred as RuntimeException at
     * the call sites, so no throws clause is needed. The return type lets callers write throw
     * Linkage.pass(t).
     */
    static <T extends java.lang.Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }
}
