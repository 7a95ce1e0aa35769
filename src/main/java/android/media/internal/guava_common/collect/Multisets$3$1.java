/*
 * Lazily yields the entries of the sum of two multisets. Each entry from the first iterator is
 * returned with its count plus the count of the same element in multiset2. After that, entries
 * from the second iterator pass through unchanged, but only for elements that multiset1 lacks, so
 * no element is produced twice. The constructor and computeNext each forward through a call site
 * built by Robolectric's InvokeDynamicSupport; that call site targets a private body. Linkage
 * holds each call site and handle in one of seven static cells that every instance shares, and it
 * keeps any linking failure so the same error is thrown on every later use.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.math.IntMath;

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

/** For {@code sum}. */
public class Multisets$3$1 extends AbstractIterator implements ShadowedObject {
  /**
   * This is the target of the constructor call site, and its body is empty, so the call made at
   * the end of the constructor changes no state.
   */
  private void $$robo$$android_media_internal_guava_common_collect_Multisets_3_1$__constructor__(Multisets$3 outer, Iterator iterator1, Iterator iterator2) {}
  
  /**
   * This is the enclosing Multisets$3, and computeNext reads its val$multiset1 and val$multiset2.
   */
  Multisets$3 outer;
  
  /**
   * This iterator is drained first, and each entry it yields becomes exactly one summed entry.
   */
  Iterator firstIterator;
  
  /**
   * This iterator is read only once firstIterator has no more entries.
   */
  Iterator secondIterator;
  
  @CheckForNull
  private final Multiset.Entry $$robo$$android_media_internal_guava_common_collect_Multisets_3_1$computeNext() {
    if (firstIterator.hasNext()) {
      Multiset.Entry entry = (Multiset.Entry)firstIterator.next();
      Object object = entry.getElement();
      // count is 0 for an element absent from multiset2, so such an entry keeps its own count.
      // A total above Integer.MAX_VALUE stays at Integer.MAX_VALUE.
      int count = IntMath.saturatedAdd(entry.getCount(), outer.val$multiset2.count(object));
      return Multisets.immutableEntry(object, count);
    } 
    // This loops instead of stopping at the first entry, so elements already summed in the first
    // phase are skipped until a new element or the end is found.
    while (secondIterator.hasNext()) {
      Multiset.Entry entry = (Multiset.Entry)secondIterator.next();
      Object object = entry.getElement();
      if (!outer.val$multiset1.contains(object))
        return Multisets.immutableEntry(object, entry.getCount()); 
    } 
    // This tells AbstractIterator that no entries remain.
    return (Multiset.Entry)endOfData();
  }
  
  /**
   * This only forwards to the empty body; the call site is bound to that body directly through
   * constructorHandle.
   */
  private void __constructor__(Multisets$3 outer, Iterator iterator1, Iterator iterator2) {
    $$robo$$android_media_internal_guava_common_collect_Multisets_3_1$__constructor__(outer, iterator1, iterator2);
  }
  
  Multisets$3$1(Multisets$3 outer, Iterator iterator1, Iterator iterator2) {
    super();
    // This runs before the fields are assigned, so the init site sees an instance whose outer and
    // iterators are still null.
    $$robo$init();
    this.outer = outer;
    this.firstIterator = iterator1;
    this.secondIterator = iterator2;
    // This comes last, after the fields are set, and passes the same arguments into the linked
    // __constructor__ site.
    constructorSite(this, outer, iterator1, iterator2);
  }
  
  /**
   * The bootstrap method is looked up once and cached in cell 1. A ReflectiveOperationException is
   * turned into a LinkageError by failure and stored, so later calls rethrow that same error.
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
    // These types match the arguments that Linkage.site receives: lookup, name, site type, target
    // handle and the int 0.
    Class[] arrayOfClass = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
    return MethodType.methodType(CallSite.class, arrayOfClass);
  }
  
  /**
   * This links cell 0 on first use. Any Throwable raised by the target, checked ones included,
   * leaves unchanged through pass.
   */
  private static void constructorSite(Multisets$3$1 iteratorInstance, Multisets$3 outer, Iterator iterator1, Iterator iterator2) {
    Linkage linkage;
    linkage = Linkage.cells.get(0);
    if (linkage == null)
      try {
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(0, null, linkageError);
      }  
    try {
      ((CallSite)linkage.get()).getTarget().invokeExact(iteratorInstance, outer, iterator1, iterator2);
      return;
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * The instance comes first as the receiver, followed by the three constructor parameters.
   */
  private static MethodType constructorType() {
    Class[] arrayOfClass = { Multisets$3$1.class, Multisets$3.class, Iterator.class, Iterator.class };
    return MethodType.methodType(void.class, arrayOfClass);
  }
  
  /**
   * Using findSpecial with this class as the caller binds the private body with no virtual
   * dispatch. The handle is cached in cell 2.
   */
  private static MethodHandle constructorHandle() {
    Linkage linkage;
    linkage = Linkage.cells.get(2);
    if (linkage == null)
      try {
        linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(Multisets$3$1.class, "$$robo$$android_media_internal_guava_common_collect_Multisets_3_1$__constructor__", constructorTargetType(), Multisets$3$1.class), null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linkage = Linkage.keep(2, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(2, null, linkageError);
      }  
    return (MethodHandle)linkage.get();
  }
  
  /**
   * This type has no receiver; the handle that findSpecial returns adds the receiver, which gives
   * constructorType.
   */
  private static MethodType constructorTargetType() {
    Class[] arrayOfClass = { Multisets$3.class, Iterator.class, Iterator.class };
    return MethodType.methodType(void.class, arrayOfClass);
  }
  
  /**
   * This holds the per-instance value made by the init site, and being transient, it is left out
   * of Java serialization.
   */
  public transient Object __robo_data__;
  
  @Override
  @CheckForNull
  protected Multiset.Entry computeNext() {
    Linkage linkage;
    linkage = Linkage.cells.get(3);
    if (linkage == null)
      try {
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "computeNext", computeNextSiteType(), computeNextHandle(), 0), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(3, null, linkageError);
      }  
    try {
      return (Multiset.Entry)((CallSite)linkage.get()).getTarget().invokeExact(this);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  private static MethodType computeNextSiteType() {
    Class[] arrayOfClass = { Multisets$3$1.class };
    return MethodType.methodType(Multiset.Entry.class, arrayOfClass);
  }
  
  private static MethodHandle computeNextHandle() {
    Linkage linkage;
    linkage = Linkage.cells.get(4);
    if (linkage == null)
      try {
        linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(Multisets$3$1.class, "$$robo$$android_media_internal_guava_common_collect_Multisets_3_1$computeNext", computeNextTargetType(), Multisets$3$1.class), null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linkage = Linkage.keep(4, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(4, null, linkageError);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static MethodType computeNextTargetType() {
    Class[] arrayOfClass = {  };
    return MethodType.methodType(Multiset.Entry.class, arrayOfClass);
  }
  
  /**
   * This only prepares __robo_data__, while outer and both iterators stay null.
   */
  public Multisets$3$1() {
    $$robo$init();
  }
  
  @Override
  protected void $$robo$init() {
    // The init site runs only while __robo_data__ is null, so a non-null result is computed once
    // per instance.
    if (__robo_data__ == null) {
      __robo_data__ = initSite(this);
    }
  }
  
  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }
  
  /**
   * This site uses bootstrapInit and has no target handle, so site receives only lookup, name and
   * type. It is cached in cell 5.
   */
  private static Object initSite(Multisets$3$1 iteratorInstance) {
    Linkage linkage;
    linkage = Linkage.cells.get(5);
    if (linkage == null)
      try {
        linkage = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(5, null, linkageError);
      }  
    try {
      return ((CallSite)linkage.get()).getTarget().invokeExact(iteratorInstance);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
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
  
  private static MethodType initSiteType() {
    Class[] arrayOfClass = { Multisets$3$1.class };
    return MethodType.methodType(Object.class, arrayOfClass);
  }
  
  /** Lazily linked call sites and method handles, one cell per index; a linkage failure is kept and rethrown. */
  private static final class Linkage {
    /**
     * The cells are indexed 0 to 6: constructor site, bootstrap, constructor handle, computeNext
     * site, computeNext handle, init site and init bootstrap.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
    final Object value;
    final LinkageError error;
    
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    
    static Linkage keep(int cell, Object value, LinkageError error) {
      // Only the first store succeeds. A caller that loses the race gets the winner's Linkage
      // back, so every caller sees one value per cell, whether it holds a result or an error.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }
    
    Object get() {
      if (error != null) {
        // The stored error is rethrown on every use, so a failed cell never retries.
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
        // Index 2 holds the requested MethodType, because the arguments start with lookup and
        // name. The target must match it exactly.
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
    
    /**
     * The bootstrap must take a Lookup first and have at least two parameters. Its result is
     * passed through identity on the class at index 2, which checks and converts it to that type.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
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
    
    /**
     * A LinkageError cause is returned as is. Otherwise the exception maps by type:
     * IllegalAccessException to IllegalAccessError, NoSuchMethodException to NoSuchMethodError,
     * NoSuchFieldException to NoSuchFieldError, and anything else to IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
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
      // The cause is the exception's own cause, or the exception itself when it has none.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }
    
    /**
     * The unchecked cast lets checked throwables escape without wrapping. The RuntimeException
     * return type only lets callers write throw pass(...).
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
