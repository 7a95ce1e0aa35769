/*
 * Lazily yields each distinct element whose count in the first iterator's entries is greater than
 * its count in multiset2, returning the element itself once rather than an entry with a count. The
 * constructor and computeNext forward through call sites built by Robolectric's
 * InvokeDynamicSupport, which target private bodies. A static Linkage table of seven cells, shared
 * by all instances, holds each call site or handle once it is linked, or the error raised while
 * linking it. __robo_data__ is filled by an init site before the constructor assigns any fields.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** For {@code difference}. */
public class Multisets$4$1 extends AbstractIterator implements ShadowedObject {
  /**
   * This is the target of the constructor call site, and its empty body leaves the fields as the
   * constructor set them.
   */
  private void $$robo$$android_media_internal_guava_common_collect_Multisets_4_1$__constructor__(Multisets$4 outer, Iterator iterator) {}
  
  /**
   * This is the enclosing Multisets$4, and its val$multiset2 supplies the counts to compare
   * against.
   */
  Multisets$4 outer;
  
  /**
   * This iterator is the only source of entries; elements found only in multiset2 are never
   * examined.
   */
  Iterator firstIterator;
  
  @CheckForNull
  private final Object $$robo$$android_media_internal_guava_common_collect_Multisets_4_1$computeNext() {
    while (firstIterator.hasNext()) {
      Multiset.Entry entry = (Multiset.Entry)firstIterator.next();
      Object element = entry.getElement();
      if (entry.getCount() > outer.val$multiset2.count(element))
        return element; 
    } 
    // This tells AbstractIterator that nothing remains.
    return endOfData();
  }
  
  /**
   * This only forwards; the site binds the private body directly through constructorHandle.
   */
  private void __constructor__(Multisets$4 outer, Iterator iterator) {
    $$robo$$android_media_internal_guava_common_collect_Multisets_4_1$__constructor__(outer, iterator);
  }
  
  Multisets$4$1(Multisets$4 outer, Iterator iterator) {
    super();
    // This runs before outer and firstIterator are assigned, so the init site sees them as null.
    $$robo$init();
    this.outer = outer;
    this.firstIterator = iterator;
    // This is the final step, once the fields hold their values.
    constructorSite(this, outer, iterator);
  }
  
  /**
   * The handle is resolved once into cell 1, and a failed lookup is stored so later calls rethrow
   * it.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linkage;
    linkage = Linkage.cells.get(1);
    if (linkage == null)
      try {
        linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(1, null, linkageError);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static MethodType bootstrapType() {
    // These match site's arguments: lookup, name, site type, target handle and 0.
    Class[] arrayOfClass = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
    return MethodType.methodType(CallSite.class, arrayOfClass);
  }
  
  /**
   * This links cell 0 on first use, and pass rethrows whatever the target throws without wrapping.
   */
  private static void constructorSite(Multisets$4$1 iteratorInstance, Multisets$4 outer, Iterator iterator) {
    Linkage linkage;
    linkage = Linkage.cells.get(0);
    if (linkage == null)
      try {
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(0, null, linkageError);
      }  
    try {
      ((CallSite)linkage.get()).getTarget().invokeExact(iteratorInstance, outer, iterator);
      return;
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  private static MethodType constructorType() {
    // The receiver comes first, ahead of the two constructor parameters.
    Class[] arrayOfClass = { Multisets$4$1.class, Multisets$4.class, Iterator.class };
    return MethodType.methodType(void.class, arrayOfClass);
  }
  
  /**
   * findSpecial reaches the private body without virtual dispatch, and the handle is cached in
   * cell 2.
   */
  private static MethodHandle constructorHandle() {
    Linkage linkage;
    linkage = Linkage.cells.get(2);
    if (linkage == null)
      try {
        linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(Multisets$4$1.class, "$$robo$$android_media_internal_guava_common_collect_Multisets_4_1$__constructor__", constructorTargetType(), Multisets$4$1.class), null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linkage = Linkage.keep(2, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(2, null, linkageError);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static MethodType constructorTargetType() {
    // This omits the receiver, which the special handle prepends to match constructorType.
    Class[] arrayOfClass = { Multisets$4.class, Iterator.class };
    return MethodType.methodType(void.class, arrayOfClass);
  }
  
  public transient Object __robo_data__;
  
  @Override
  @CheckForNull
  protected Object computeNext() {
    Linkage linkage;
    linkage = Linkage.cells.get(3);
    if (linkage == null)
      try {
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "computeNext", computeNextSiteType(), computeNextHandle(), 0), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(3, null, linkageError);
      }  
    try {
      return (Object)((CallSite)linkage.get()).getTarget().invokeExact(this);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  private static MethodType computeNextSiteType() {
    Class[] arrayOfClass = { Multisets$4$1.class };
    return MethodType.methodType(Object.class, arrayOfClass);
  }
  
  private static MethodHandle computeNextHandle() {
    Linkage linkage;
    linkage = Linkage.cells.get(4);
    if (linkage == null)
      try {
        linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(Multisets$4$1.class, "$$robo$$android_media_internal_guava_common_collect_Multisets_4_1$computeNext", computeNextTargetType(), Multisets$4$1.class), null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linkage = Linkage.keep(4, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(4, null, linkageError);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static MethodType computeNextTargetType() {
    Class[] arrayOfClass = {  };
    return MethodType.methodType(Object.class, arrayOfClass);
  }
  
  /**
   * This sets up only __robo_data__, and outer and firstIterator stay null.
   */
  public Multisets$4$1() {
    $$robo$init();
  }
  
  @Override
  protected void $$robo$init() {
    // The init site is called only while the field is null.
    if (__robo_data__ == null) {
      __robo_data__ = initSite(this);
    }
  }
  
  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }
  
  /**
   * This reuses computeNextSiteType, because the init site has the same shape, taking a
   * Multisets$4$1 and returning an Object. It is cached in cell 5.
   */
  private static Object initSite(Multisets$4$1 iteratorInstance) {
    Linkage linkage;
    linkage = Linkage.cells.get(5);
    if (linkage == null)
      try {
        linkage = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", computeNextSiteType()), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(5, null, linkageError);
      }  
    try {
      return (Object)((CallSite)linkage.get()).getTarget().invokeExact(iteratorInstance);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * bootstrapInit is resolved into cell 6, and a failed lookup is turned into a stored
   * LinkageError.
   */
  private static MethodHandle initBootstrapHandle() {
    Linkage linkage;
    linkage = Linkage.cells.get(6);
    if (linkage == null)
      try {
        linkage = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linkage = Linkage.keep(6, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(6, null, linkageError);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static MethodType initBootstrapType() {
    Class[] arrayOfClass = { MethodHandles.Lookup.class, String.class, MethodType.class };
    return MethodType.methodType(CallSite.class, arrayOfClass);
  }
  
  /** Lazily linked call sites and method handles, one cell per index; a linkage failure is kept and rethrown. */
  private static final class Linkage {
    /**
     * These seven cells are shared by all instances, with one cell for each site or handle index
     * used above.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
    final Object value;
    final LinkageError error;
    
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    
    static Linkage keep(int cell, Object value, LinkageError error) {
      // Only the first compareAndSet wins, and every caller returns whatever the cell ended up
      // holding.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }
    
    Object get() {
      if (error != null) {
        // A stored failure is rethrown on every access, so linking is never retried.
        throw error;
      }
      return value;
    }
    
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        // arguments[2] is the requested MethodType, because lookup and name come before it.
        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }
    
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      // This rejects a bootstrap that lacks a leading Lookup, and then converts the result through
      // identity on arguments[2].
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }
    
    static LinkageError failure(ReflectiveOperationException thrown) {
      // A LinkageError cause is reused. Otherwise the matching error subtype is created, with
      // IncompatibleClassChangeError as the fallback.
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException) {
        error = new IllegalAccessError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(thrown.getMessage());
      }
      // This keeps the deepest known cause, or the exception itself.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }
    
    /**
     * This throws any Throwable unchecked, and the return type exists only so callers can write
     * throw.
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
