/*
 * Rebuilds ProviderPendingIntentResponse objects from a Parcel and allocates typed arrays of them,
 * as the Parcelable.Creator for that class. The constructor and both public methods forward to a
 * private static site$ method. On first use, that method asks InvokeDynamicSupport.bootstrap for a
 * CallSite, passing the handle of the matching private $$robo$$ body found by a handle$ method,
 * and then calls the site's current target. Call sites, handles and linkage errors are shared
 * through the nine slots of Linkage$.cells, and only the first result stored in each slot is ever
 * used.
 */
package android.credentials.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ProviderPendingIntentResponse$1 implements Parcelable.Creator<ProviderPendingIntentResponse>, ShadowedObject {

  
  /**
   * Delegates to the ProviderPendingIntentResponse(Parcel) constructor, which reads the fields in
   * the order writeToParcel wrote them; handle$2 binds this body for the site in site$1.
   */
  private final ProviderPendingIntentResponse $$robo$$android_credentials_ui_ProviderPendingIntentResponse_1$createFromParcel(Parcel in) {
    return new ProviderPendingIntentResponse(in);
  }

  
  /**
   * Allocates an array of the requested length with every slot null; a negative size throws
   * NegativeArraySizeException. handle$3 binds it for the site in site$2.
   */
  private final ProviderPendingIntentResponse[] $$robo$$android_credentials_ui_ProviderPendingIntentResponse_1$newArray(int size) {
    return new ProviderPendingIntentResponse[size];
  }

  
  /**
   * Empty constructor body; handle$1 binds it as the handle passed to the constructor call site in
   * site$0.
   */
  private void $$robo$$android_credentials_ui_ProviderPendingIntentResponse_1$__constructor__() {
  }
  
  private void __constructor__() {
    $$robo$$android_credentials_ui_ProviderPendingIntentResponse_1$__constructor__();
  }
  
  /**
   * $$robo$init runs first, so __robo_data__ is already set when site$0 runs the constructor call
   * site.
   */
  ProviderPendingIntentResponse$1() {
    $$robo$init();
    site$0(this);
  }
  
  /**
   * Per-instance data returned by site$3; transient, so Java serialization skips it, and
   * $$robo$getData reads it back.
   */
  public transient Object __robo_data__;
  // Attaches the Robolectric instance data only once.
  protected void $$robo$init() { if (__robo_data__ == null) { __robo_data__ = site$3(this); } }
  public Object $$robo$getData() { return __robo_data__; }
  
  /**
   * Links slot 0 on first use: bootstrap receives this class's lookup, the name __constructor__,
   * the exact type (ProviderPendingIntentResponse$1)void, the handle of the empty body, and 0. A
   * LinkageError from linking is stored in the slot, so later constructions rethrow it instead of
   * linking again.
   */
  private static void site$0(ProviderPendingIntentResponse$1 self) {
      Linkage$ cell = Linkage$.cells.get(0);
      if(cell == null) try {
          cell = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0), null);
      } catch(LinkageError x) {
          cell = Linkage$.keep(0, null, x);
      }
      // invokeExact needs the call's static type to equal type$1 exactly, so self is passed with
      // its declared class and no result is taken; any Throwable is rethrown unchanged through
      // pass.
      try { ((CallSite)cell.get()).getTarget().invokeExact(self); } catch(Throwable x) { throw Linkage$.pass(x); }
  }

  /**
   * Resolves the static bootstrap method once into slot 1, shared by site$0, site$1 and site$2;
   * failure turns a ReflectiveOperationException into the matching LinkageError before it is
   * stored.
   */
  private static MethodHandle handle$0() {
      Linkage$ cell = Linkage$.cells.get(1);
      if(cell == null) try {
          cell = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
      } catch(ReflectiveOperationException x) {
          cell = Linkage$.keep(1, null, Linkage$.failure(x));
      } catch(LinkageError x) {
          cell = Linkage$.keep(1, null, x);
      }
      return (MethodHandle)cell.get();
  }
  /**
   * Bootstrap signature (Lookup, String, MethodType, MethodHandle, int)CallSite; if bootstrap does
   * not have it, findStatic throws NoSuchMethodException, stored as NoSuchMethodError.
   */
  private static MethodType type$0() {
      Class<?>[] args = new Class[]{
          MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
      return MethodType.methodType(CallSite.class, args);
  }

  private static MethodType type$1() {
      Class<?>[] args = new Class[]{
          ProviderPendingIntentResponse$1.class};
      return MethodType.methodType(void.class, args);
  }

  /**
   * findSpecial with this class as caller binds exactly the private body without virtual dispatch
   * and prepends the receiver, so type$2 ()void becomes (ProviderPendingIntentResponse$1)void, the
   * type$1 that the site requires.
   */
  private static MethodHandle handle$1() {
      Linkage$ cell = Linkage$.cells.get(2);
      if(cell == null) try {
          cell = Linkage$.keep(2, MethodHandles.lookup().findSpecial(ProviderPendingIntentResponse$1.class, "$$robo$$android_credentials_ui_ProviderPendingIntentResponse_1$__constructor__", type$2(), ProviderPendingIntentResponse$1.class), null);
      } catch(ReflectiveOperationException x) {
          cell = Linkage$.keep(2, null, Linkage$.failure(x));
      } catch(LinkageError x) {
          cell = Linkage$.keep(2, null, x);
      }
      return (MethodHandle)cell.get();
  }
  private static MethodType type$2() {
      Class<?>[] args = new Class[]{};
      return MethodType.methodType(void.class, args);
  }

  
  /**
   * Sends the parcel to site$1, whose target comes from bootstrap given the handle of the private
   * createFromParcel body.
   */
  @Override
  public ProviderPendingIntentResponse createFromParcel(Parcel in) { return site$1(this,in); }
  
  private static ProviderPendingIntentResponse site$1(ProviderPendingIntentResponse$1 self,Parcel in) {
      Linkage$ cell = Linkage$.cells.get(3);
      if(cell == null) try {
          cell = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "createFromParcel", type$3(), handle$2(), 0), null);
      } catch(LinkageError x) {
          cell = Linkage$.keep(3, null, x);
      }
      // The cast and argument order make the call type (ProviderPendingIntentResponse$1,
      // Parcel)ProviderPendingIntentResponse, equal to type$3; any other cast would throw
      // WrongMethodTypeException.
      try { return (ProviderPendingIntentResponse)((CallSite)cell.get()).getTarget().invokeExact(self,in); } catch(Throwable x) { throw Linkage$.pass(x); }
  }

  private static MethodType type$3() {
      Class<?>[] args = new Class[]{
          ProviderPendingIntentResponse$1.class, Parcel.class};
      return MethodType.methodType(ProviderPendingIntentResponse.class, args);
  }

  private static MethodHandle handle$2() {
      Linkage$ cell = Linkage$.cells.get(4);
      if(cell == null) try {
          cell = Linkage$.keep(4, MethodHandles.lookup().findSpecial(ProviderPendingIntentResponse$1.class, "$$robo$$android_credentials_ui_ProviderPendingIntentResponse_1$createFromParcel", type$4(), ProviderPendingIntentResponse$1.class), null);
      } catch(ReflectiveOperationException x) {
          cell = Linkage$.keep(4, null, Linkage$.failure(x));
      } catch(LinkageError x) {
          cell = Linkage$.keep(4, null, x);
      }
      return (MethodHandle)cell.get();
  }
  private static MethodType type$4() {
      Class<?>[] args = new Class[]{
          Parcel.class};
      return MethodType.methodType(ProviderPendingIntentResponse.class, args);
  }

  
  /**
   * Sends the size to site$2, whose call type (ProviderPendingIntentResponse$1,
   * int)ProviderPendingIntentResponse[] must stay equal to type$5 and to the cast there.
   */
  @Override
  public ProviderPendingIntentResponse[] newArray(int size) { return site$2(this,size); }
  
  private static ProviderPendingIntentResponse[] site$2(ProviderPendingIntentResponse$1 self,int size) {
      Linkage$ cell = Linkage$.cells.get(5);
      if(cell == null) try {
          cell = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "newArray", type$5(), handle$3(), 0), null);
      } catch(LinkageError x) {
          cell = Linkage$.keep(5, null, x);
      }
      try { return (ProviderPendingIntentResponse[])((CallSite)cell.get()).getTarget().invokeExact(self,size); } catch(Throwable x) { throw Linkage$.pass(x); }
  }

  private static MethodType type$5() {
      Class<?>[] args = new Class[]{
          ProviderPendingIntentResponse$1.class, int.class};
      return MethodType.methodType(ProviderPendingIntentResponse[].class, args);
  }

  private static MethodHandle handle$3() {
      Linkage$ cell = Linkage$.cells.get(6);
      if(cell == null) try {
          cell = Linkage$.keep(6, MethodHandles.lookup().findSpecial(ProviderPendingIntentResponse$1.class, "$$robo$$android_credentials_ui_ProviderPendingIntentResponse_1$newArray", type$6(), ProviderPendingIntentResponse$1.class), null);
      } catch(ReflectiveOperationException x) {
          cell = Linkage$.keep(6, null, Linkage$.failure(x));
      } catch(LinkageError x) {
          cell = Linkage$.keep(6, null, x);
      }
      return (MethodHandle)cell.get();
  }
  private static MethodType type$6() {
      Class<?>[] args = new Class[]{
          int.class};
      return MethodType.methodType(ProviderPendingIntentResponse[].class, args);
  }

  // Lazily linked call sites and handles, one cell each; a linkage failure is kept and rethrown on every use.
  private final static class Linkage$ {
      /**
       * Slots 0, 3, 5 and 7 hold call sites and slots 1, 2, 4, 6 and 8 hold handles, which gives
       * the fixed length of 9; a new site or handle needs a new index and a longer array.
       */
      final static java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> cells;
      static {
          cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(9);
      }
      final Object value;
      final LinkageError error;
      Linkage$(Object value, LinkageError error) {
          this.value = value;
          this.error = error;
      }
      /**
       * compareAndSet fills only an empty slot, so in a race every caller gets back the first cell
       * stored, and a stored cell, error or not, is never replaced.
       */
      final static Linkage$ keep(int at, Object value, LinkageError error) {
          cells.compareAndSet(at, null, new Linkage$(value, error));
          return cells.get(at);
      }
      /**
       * Throws the stored error on every call, so a slot that failed to link stays failed while
       * the class is loaded.
       */
      Object get() {
          if (error != null) throw error;
          return value;
      }
      /**
       * args follow the bootstrap parameter order, so args[2] is the requested MethodType; a
       * result that is not a CallSite, or whose target type differs, is rejected. Errors pass
       * through as they are, and any other Throwable is wrapped in BootstrapMethodError.
       */
      final static Object site(MethodHandle bootstrap, Object... args) {
          try {
              Object result = bootstrap.invokeWithArguments(args);
              if (!(result instanceof CallSite)) throw new ClassCastException();
              if (!(((CallSite) result).getTarget().type().equals(args[2]))) throw new WrongMethodTypeException();
              return result;
          } catch(Error x) { throw x;
          } catch(Throwable x) { throw new BootstrapMethodError(x); }
      }
      final static Object constant(MethodHandle bootstrap, Object... args) {
          try {
              if (bootstrap.type().parameterCount() < 2) throw new BootstrapMethodError();
              if (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
              return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
          } catch(Error x) { throw x;
          } catch(Throwable x) { throw new BootstrapMethodError(x); }
      }
      /**
       * A LinkageError cause is returned as it is. IllegalAccessException, NoSuchMethodException
       * and NoSuchFieldException map to the Error of the same name, and anything else maps to
       * IncompatibleClassChangeError; the cause is x's own cause, or x when it has none.
       */
      final static LinkageError failure(ReflectiveOperationException x) {
          if (x.getCause() instanceof LinkageError) return (LinkageError) x.getCause();
          LinkageError y = new IncompatibleClassChangeError(x.getMessage());
          if (x instanceof IllegalAccessException) y = new IllegalAccessError(x.getMessage());
          if (x instanceof NoSuchMethodException) y = new NoSuchMethodError(x.getMessage());
          if (x instanceof NoSuchFieldException) y = new NoSuchFieldError(x.getMessage());
          y.initCause(x.getCause() == null ? x : x.getCause());
          return y;
      }
      /**
       * Rethrows x without wrapping: T is inferred as RuntimeException at each call, so checked
       * Throwables need no throws clause. It never returns; the return type only lets callers
       * write throw pass(x).
       */
      final static <T extends Throwable> RuntimeException pass(Throwable x) throws T { throw (T) x; }
  }

  /**
   * Signature (Lookup, String, MethodType)CallSite for bootstrapInit, which, unlike type$0, takes
   * no extra handle or int.
   */
  private static MethodType type$7() {
      Class<?>[] args = new Class[]{
          MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, args);
  }

  private static MethodType type$8() {
      Class<?>[] args = new Class[]{
          ProviderPendingIntentResponse$1.class};
      return MethodType.methodType(Object.class, args);
  }

  /**
   * Links slot 7 against bootstrapInit with the name initializing and type
   * (ProviderPendingIntentResponse$1)Object, with no handle or 0, and returns the target's result
   * for $$robo$init to store.
   */
  private static Object site$3(ProviderPendingIntentResponse$1 self) {
      Linkage$ cell = Linkage$.cells.get(7);
      if(cell == null) try {
          cell = Linkage$.keep(7, Linkage$.site(handle$4(), MethodHandles.lookup(), "initializing", type$8()), null);
      } catch(LinkageError x) {
          cell = Linkage$.keep(7, null, x);
      }
      try { return (Object)((CallSite)cell.get()).getTarget().invokeExact(self); } catch(Throwable x) { throw Linkage$.pass(x); }
  }

  /**
   * Resolves bootstrapInit into slot 8, the last index of the nine-slot array.
   */
  private static MethodHandle handle$4() {
      Linkage$ cell = Linkage$.cells.get(8);
      if(cell == null) try {
          cell = Linkage$.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$7()), null);
      } catch(ReflectiveOperationException x) {
          cell = Linkage$.keep(8, null, Linkage$.failure(x));
      } catch(LinkageError x) {
          cell = Linkage$.keep(8, null, x);
      }
      return (MethodHandle)cell.get();
  }
}
