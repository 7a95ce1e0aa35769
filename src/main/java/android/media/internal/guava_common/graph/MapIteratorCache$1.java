/*
 * Presents the keys of a MapIteratorCache's backingMap as a read-only Set. Size comes from the
 * map, membership from the cache's containsKey, and iteration from a MapIteratorCache$1$1 wrapped
 * around the map's entry-set iterator. Each of iterator, size and contains goes through a static
 * site method that lazily links a CallSite from InvokeDynamicSupport and invokes its target, which
 * findSpecial binds to the matching private $$robo$$ body. This class's Linkage cells are shared
 * by all its instances, apart from the iterator's own cells, and the first linked result or
 * LinkageError per slot is kept and reused.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.collect.UnmodifiableIterator;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class MapIteratorCache$1 extends AbstractSet implements ShadowedObject {
  public MapIteratorCache$1() {
    $$robo$init();
  }
  
  /**
   * Owning cache; all three set operations read through it, so the set follows later changes to
   * backingMap rather than holding a snapshot.
   */
  MapIteratorCache cache;
  /**
   * Per-object data from the init call site; transient, and set by $$robo$init only while it is
   * still null.
   */
  public transient Object __robo_data__;
  
  
  /**
   * Empty: cache is assigned in the package-private constructor before the constructor site
   * dispatches here.
   */
  private void $$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1$__constructor__(MapIteratorCache cache) {}
  
  
  /**
   * Each call builds a new iterator over the current entry set and passes this set as its outer,
   * which is how the iterator reaches cache.cacheEntry.
   */
  private final UnmodifiableIterator $$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1$iterator() {{
        Iterator entryIterator = this.cache.backingMap.entrySet().iterator();
        return new MapIteratorCache$1$1(this, entryIterator);
      }}
  
  
  /**
   * Counts map entries directly; for an empty backingMap this is 0, so AbstractSet's isEmpty
   * reports true.
   */
  private final int $$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1$size() {{
        return cache.backingMap.size();
      }}
  
  
  /**
   * Membership goes to the cache's containsKey rather than scanning the iterator; a null key is
   * passed on as it is.
   */
  private final boolean $$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1$contains(@CheckForNull Object key) {{
        return cache.containsKey(key);
      }}
  
  
  /**
   * Forwards to the $$robo$$ constructor body; the constructor site targets that body directly
   * through cell 2, not this method.
   */
  private void __constructor__(MapIteratorCache cache) {$$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1$__constructor__(cache);}
  /**
   * cache is assigned before $$robo$init and the constructor site run, so code reached from either
   * already sees it.
   */
  MapIteratorCache$1(MapIteratorCache cache) {
    super();
    this.cache = cache;
    $$robo$init();
    siteConstructor(this, cache);
  }
  
  /**
   * The return type narrows AbstractSet's Iterator to UnmodifiableIterator, so callers holding
   * this type get the iterator class statically.
   */
  @Override public UnmodifiableIterator iterator() {
    return siteIterator(this);
  }
  
  @Override public int size() {
    return siteSize(this);
  }
  
  /**
   * Declared with Object like AbstractCollection.contains, so it overrides it and null keys reach
   * the private body unchanged.
   */
  @Override public boolean contains(Object key) {
    return siteContains(this, key);
  }
  
  protected void $$robo$init() {
    // Both constructors call this; the null check runs the init site at most once per object.
    if (__robo_data__ == null) {
      __robo_data__=siteInitializing(this);
    }
  }
  public Object $$robo$getData() {
    return __robo_data__;
  }
  
  /**
   * Cell 0 holds the constructor site of type (set, cache)void, with its target from cell 2; a
   * LinkageError is stored, so later constructions rethrow it without relinking.
   */
  private static void siteConstructor(MapIteratorCache$1 self, MapIteratorCache cache) {try {
  Linkage cell0;
  if ((cell0=Linkage.cells.get(0)) == null) {
    try {
      cell0=Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
    } catch (LinkageError linkageError) {
      cell0=Linkage.keep(0, null, linkageError);
    }
  }
  ((CallSite) cell0.get()).getTarget().invokeExact(self, cache);
} catch (Throwable t) {
  throw Linkage.pass(t);
}}
  
  /**
   * Looks up InvokeDynamicSupport.bootstrap; a reflective failure is turned into a LinkageError by
   * Linkage.failure and kept in cell 1.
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
  
  /**
   * (Lookup, String, MethodType, MethodHandle, int)CallSite, matching the five values each site
   * passes to Linkage.site: lookup, name, site type, target handle and 0.
   */
  private static MethodType bootstrapType() {Class[] parameters=new Class[5]; parameters[0]=MethodHandles.Lookup.class; parameters[1]=String.class; parameters[2]=MethodType.class; parameters[3]=MethodHandle.class; parameters[4]=int.class; return MethodType.methodType(CallSite.class, parameters);}
  
  private static MethodType constructorType() {Class[] parameters=new Class[2]; parameters[0]=MapIteratorCache$1.class; parameters[1]=MapIteratorCache.class; return MethodType.methodType(void.class, parameters);}
  
  /**
   * findSpecial with this class as the special caller reaches the private body without virtual
   * dispatch.
   */
  private static MethodHandle constructorHandle() {Linkage cell2;
  if ((cell2=Linkage.cells.get(2)) == null) {
    try {
      cell2=Linkage.keep(2, MethodHandles.lookup().findSpecial(MapIteratorCache$1.class, "$$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1$__constructor__", constructorSpecialType(), MapIteratorCache$1.class), null);
    } catch (ReflectiveOperationException roe) {
      cell2=Linkage.keep(2, null, Linkage.failure(roe));
    } catch (LinkageError linkageError) {
      cell2=Linkage.keep(2, null, linkageError);
    }
  }
  return (MethodHandle) cell2.get();
}
  
  /**
   * findSpecial prepends the receiver, so (MapIteratorCache)void becomes (MapIteratorCache$1,
   * MapIteratorCache)void, equal to constructorType.
   */
  private static MethodType constructorSpecialType() {Class[] parameters=new Class[1]; parameters[0]=MapIteratorCache.class; return MethodType.methodType(void.class, parameters);}
  
  /**
   * Cells 3 and 4 hold the iterator site and its handle; the cast must equal the site's return
   * type for invokeExact to accept the call.
   */
  private static UnmodifiableIterator siteIterator(MapIteratorCache$1 self) {try {
  Linkage cell3;
  if ((cell3=Linkage.cells.get(3)) == null) {
    try {
      cell3=Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "iterator", iteratorSiteType(), iteratorHandle(), 0), null);
    } catch (LinkageError linkageError) {
      cell3=Linkage.keep(3, null, linkageError);
    }
  }
  return (UnmodifiableIterator) ((CallSite) cell3.get()).getTarget().invokeExact(self);
} catch (Throwable t) {
  throw Linkage.pass(t);
}}
  
  private static MethodType iteratorSiteType() {Class[] parameters=new Class[1]; parameters[0]=MapIteratorCache$1.class; return MethodType.methodType(UnmodifiableIterator.class, parameters);}
  
  private static MethodHandle iteratorHandle() {Linkage cell4;
  if ((cell4=Linkage.cells.get(4)) == null) {
    try {
      cell4=Linkage.keep(4, MethodHandles.lookup().findSpecial(MapIteratorCache$1.class, "$$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1$iterator", iteratorHandleType(), MapIteratorCache$1.class), null);
    } catch (ReflectiveOperationException roe) {
      cell4=Linkage.keep(4, null, Linkage.failure(roe));
    } catch (LinkageError linkageError) {
      cell4=Linkage.keep(4, null, linkageError);
    }
  }
  return (MethodHandle) cell4.get();
}
  
  /**
   * No parameters plus the receiver gives (MapIteratorCache$1)UnmodifiableIterator, equal to
   * iteratorSiteType.
   */
  private static MethodType iteratorHandleType() {Class[] parameters=new Class[0]; return MethodType.methodType(UnmodifiableIterator.class, parameters);}
  
  /**
   * Cells 5 and 6 hold the size site and handle; the int cast matches sizeSiteType exactly.
   */
  private static int siteSize(MapIteratorCache$1 self) {try {
  Linkage cell5;
  if ((cell5=Linkage.cells.get(5)) == null) {
    try {
      cell5=Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "size", sizeSiteType(), sizeHandle(), 0), null);
    } catch (LinkageError linkageError) {
      cell5=Linkage.keep(5, null, linkageError);
    }
  }
  return (int) ((CallSite) cell5.get()).getTarget().invokeExact(self);
} catch (Throwable t) {
  throw Linkage.pass(t);
}}
  
  private static MethodType sizeSiteType() {Class[] parameters=new Class[1]; parameters[0]=MapIteratorCache$1.class; return MethodType.methodType(int.class, parameters);}
  
  private static MethodHandle sizeHandle() {Linkage cell6;
  if ((cell6=Linkage.cells.get(6)) == null) {
    try {
      cell6=Linkage.keep(6, MethodHandles.lookup().findSpecial(MapIteratorCache$1.class, "$$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1$size", sizeHandleType(), MapIteratorCache$1.class), null);
    } catch (ReflectiveOperationException roe) {
      cell6=Linkage.keep(6, null, Linkage.failure(roe));
    } catch (LinkageError linkageError) {
      cell6=Linkage.keep(6, null, linkageError);
    }
  }
  return (MethodHandle) cell6.get();
}
  
  private static MethodType sizeHandleType() {Class[] parameters=new Class[0]; return MethodType.methodType(int.class, parameters);}
  
  /**
   * Cells 7 and 8 hold the contains site and handle; key is passed as Object to match the second
   * parameter of containsSiteType.
   */
  private static boolean siteContains(MapIteratorCache$1 self, Object key) {try {
  Linkage cell7;
  if ((cell7=Linkage.cells.get(7)) == null) {
    try {
      cell7=Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "contains", containsSiteType(), containsHandle(), 0), null);
    } catch (LinkageError linkageError) {
      cell7=Linkage.keep(7, null, linkageError);
    }
  }
  return (boolean) ((CallSite) cell7.get()).getTarget().invokeExact(self, key);
} catch (Throwable t) {
  throw Linkage.pass(t);
}}
  
  private static MethodType containsSiteType() {Class[] parameters=new Class[2]; parameters[0]=MapIteratorCache$1.class; parameters[1]=Object.class; return MethodType.methodType(boolean.class, parameters);}
  
  private static MethodHandle containsHandle() {Linkage cell8;
  if ((cell8=Linkage.cells.get(8)) == null) {
    try {
      cell8=Linkage.keep(8, MethodHandles.lookup().findSpecial(MapIteratorCache$1.class, "$$robo$$android_media_internal_guava_common_graph_MapIteratorCache_1$contains", containsHandleType(), MapIteratorCache$1.class), null);
    } catch (ReflectiveOperationException roe) {
      cell8=Linkage.keep(8, null, Linkage.failure(roe));
    } catch (LinkageError linkageError) {
      cell8=Linkage.keep(8, null, linkageError);
    }
  }
  return (MethodHandle) cell8.get();
}
  
  /**
   * (Object)boolean plus the receiver gives (MapIteratorCache$1, Object)boolean, equal to
   * containsSiteType.
   */
  private static MethodType containsHandleType() {Class[] parameters=new Class[1]; parameters[0]=Object.class; return MethodType.methodType(boolean.class, parameters);}
  
  /**
   * Cell 9 links the init site through the three-parameter bootstrapInit handle in cell 10, with
   * no target handle; its type comes from initializingSiteType.
   */
  private static Object siteInitializing(MapIteratorCache$1 self) {try {
  Linkage cell9;
  if ((cell9=Linkage.cells.get(9)) == null) {
    try {
      cell9=Linkage.keep(9, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
    } catch (LinkageError linkageError) {
      cell9=Linkage.keep(9, null, linkageError);
    }
  }
  return (Object) ((CallSite) cell9.get()).getTarget().invokeExact(self);
} catch (Throwable t) {
  throw Linkage.pass(t);
}}
  
  private static MethodHandle initBootstrapHandle() {Linkage cell10;
  if ((cell10=Linkage.cells.get(10)) == null) {
    try {
      cell10=Linkage.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
    } catch (ReflectiveOperationException roe) {
      cell10=Linkage.keep(10, null, Linkage.failure(roe));
    } catch (LinkageError linkageError) {
      cell10=Linkage.keep(10, null, linkageError);
    }
  }
  return (MethodHandle) cell10.get();
}
  
  /**
   * Lookup, name and type only: the init bootstrap gets no target handle and no extra int.
   */
  private static MethodType initBootstrapType() {Class[] parameters=new Class[3]; parameters[0]=MethodHandles.Lookup.class; parameters[1]=String.class; parameters[2]=MethodType.class; return MethodType.methodType(CallSite.class, parameters);}
  
  private static MethodType initializingSiteType() {Class[] parameters=new Class[1]; parameters[0]=MapIteratorCache$1.class; return MethodType.methodType(Object.class, parameters);}
  
  // Lazily linked call sites and method handles, one cell per index; a linkage failure is kept and rethrown on every use.
  private static final class Linkage {
    /**
     * Eleven slots, indexes 0 to 10. This is two more cells than the set's iterator uses, since
     * there are more sites here.
     */
    final static AtomicReferenceArray<Linkage> cells=new AtomicReferenceArray<>(11);
    
    final Object value;
    
    final LinkageError error;
    
    /**
     * keep receives either a result with a null error or null with an error, so one field per cell
     * carries the outcome.
     */
    Linkage(Object value, LinkageError error) {
      this.value=value;
      this.error=error;
    }
    
    /**
     * Only the first compareAndSet for an index wins. A concurrent loser's Linkage is discarded,
     * and every caller returns the stored winner.
     */
    static Linkage keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new Linkage(value, error));
      return cells.get(index);
    }
    
    Object get() {
      // Throwing the stored error on each call means a failed slot never relinks.
      if (error != null) 
        throw error;
      return value;
    }
    
    /**
     * args[2] is the requested MethodType, and the returned CallSite's target type must equal it.
     * Errors are rethrown as they are, and other Throwables are wrapped in BootstrapMethodError.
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
     * Checks for a bootstrap with two or more parameters and a Lookup first, invokes it, and casts
     * the result through identity on the class in args[2]; a mismatch surfaces as
     * BootstrapMethodError.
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
     * Turns a reflective exception into a LinkageError: an existing LinkageError cause is returned
     * directly, NoSuchMethodException becomes NoSuchMethodError, IllegalAccessException
     * IllegalAccessError, NoSuchFieldException NoSuchFieldError, and others
     * IncompatibleClassChangeError. The cause is the exception's own cause, or the exception
     * itself.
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
     * Throws t as it is, checked or not: T is inferred as RuntimeException, so callers need no
     * throws clause, and the declared return lets them write throw Linkage.pass(t).
     */
    static <T extends java.lang.Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }
}
