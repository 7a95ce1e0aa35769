/*
 * Builds a table from AbstractIterator.State ordinals to small case numbers: DONE maps to 1, READY
 * to 2, and any other constant to 0. The static block hands class initialization to
 * RobolectricInternals.classInitializing and does not fill the table; only __staticInitializer__
 * builds it. Each instance obtains its __robo_data__ once, through an "initializing" call site.
 * That site is linked lazily via InvokeDynamicSupport.bootstrapInit and cached in the two Linkage
 * cells.
 */
package android.media.internal.guava_common.base;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.internal.bytecode.ShadowedObject;

public class AbstractIterator$1 implements ShadowedObject {
   public transient Object __robo_data__;
   /**
    * Null until __staticInitializer__ runs; indexed by State ordinal.
    */
   static int[] $SwitchMap$com$google$common$base$AbstractIterator$State;

   private static Object invokeInit(AbstractIterator$1 instance) {
      // Cell 0 caches the call site, and cell 1 caches the bootstrapInit handle it is built from.
      Linkage linked = (Linkage)AbstractIterator$1.Linkage.cells.get(0);
      if (linked == null) {
         try {
            // The requested type is (AbstractIterator$1)Object, and site rejects a call site whose
            // target type differs.
            linked = AbstractIterator$1.Linkage.keep(0, AbstractIterator$1.Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = AbstractIterator$1.Linkage.keep(0, (Object)null, error);
         }
      }

      try {
         // invokeExact matches because the target type was checked to be
         // (AbstractIterator$1)Object.
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(instance);
      } catch (Throwable thrown) {
         throw AbstractIterator$1.Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapInitHandle() {
      Linkage linked = (Linkage)AbstractIterator$1.Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = AbstractIterator$1.Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            linked = AbstractIterator$1.Linkage.keep(1, (Object)null, AbstractIterator$1.Linkage.failure(error));
         } catch (LinkageError error) {
            linked = AbstractIterator$1.Linkage.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapInitType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType initializingType() {
      Class[] parameters = new Class[]{AbstractIterator$1.class};
      return MethodType.methodType(Object.class, parameters);
   }

   static {
      // Hands class initialization to RobolectricInternals, and the switch table is not filled
      // here.
      RobolectricInternals.classInitializing(AbstractIterator$1.class);
   }

   static void __staticInitializer__() {
      // The table is sized by the enum's current constant count, so every ordinal is a valid index
      // and unset entries stay 0.
      $SwitchMap$com$google$common$base$AbstractIterator$State = new int[AbstractIterator.State.values().length];
      // Constants missing at runtime are skipped.
      try {
         // For example, if DONE has ordinal 2, entry 2 becomes 1; the case numbers do not depend
         // on the ordinals.
         $SwitchMap$com$google$common$base$AbstractIterator$State[AbstractIterator.State.DONE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$google$common$base$AbstractIterator$State[AbstractIterator.State.READY.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
   }

   public AbstractIterator$1() {
      // The only per-instance setup, since the class has no other instance state.
      this.$$robo$init();
   }

   protected void $$robo$init() {
      // Runs the init call only while __robo_data__ is null, so at most once per instance.
      if (null == this.__robo_data__) {
         this.__robo_data__ = invokeInit(this);
      }

   }

   public Object $$robo$getData() {
      return this.__robo_data__;
   }

   private static final class Linkage {
      /**
       * Two cells: 0 for the init call site and 1 for the bootstrapInit handle. A stored
       * LinkageError is rethrown on every later read.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(2);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // First writer wins, and racing threads all read back the same stored result.
         cells.compareAndSet(cell, (Object)null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors pass through; any other throwable becomes a BootstrapMethodError.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A LinkageError cause is kept as is. Otherwise the error matching the exception type is
         // chosen, IncompatibleClassChangeError by default, with the original cause, or the
         // exception itself, as its cause.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            IncompatibleClassChangeError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable without declaring it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // Never returns normally; the RuntimeException return type only lets callers write throw
         // pass(t).
         throw (T)thrown;
      }
   }
}
