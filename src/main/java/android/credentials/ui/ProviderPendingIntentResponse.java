/*
 * Holds the outcome of a pending intent as a result code and an Intent, and writes both to a
 * Parcel and reads them back. Each constructor taking values, describeContents, writeToParcel and
 * both getters forward to a private static site$ method. That method links a CallSite from
 * Robolectric's InvokeDynamicSupport.bootstrap with the handle of the matching private $$robo$$
 * body, then invokes the site's current target. Linked sites, handles and linkage errors live in
 * the fifteen slots of Linkage$.cells. Reading and writing must keep one field order: the int
 * first, then the typed Intent.
 */
package android.credentials.ui;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.errorprone.annotations.DoNotMock;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.internal.bytecode.ShadowedObject;

@DoNotMock("This class is final. Consider either:\n"
		+ "1. Using the real class.\n"
		+ "2. If it's a pure data class, adding a Robolectric Builder for it.\n"
		+ "3. If it cannot function on the JVM, adding or enhancing a Robolectric Shadow for it")
public class ProviderPendingIntentResponse implements Parcelable, ShadowedObject {

	/**
	 * Instance data set by $$robo$init from site$6; transient, so Java serialization skips it.
	 */
	public transient Object __robo_data__;
	/**
	 * Result code as given to the constructor, or read as the first int of the parcel.
	 */
	private int mResultCode;
	/**
	 * Intent as given, or read with Intent.CREATOR right after the result code.
	 */
	private Intent mResultData;
	/**
	 * Public and non-final, and assigned only in __staticInitializer__, so it reads null until
	 * that method has run.
	 */
	public static Parcelable.Creator<ProviderPendingIntentResponse> CREATOR;

	static {
		// Reports this class to RobolectricInternals as it starts initializing; this block does
		// not assign CREATOR.
		RobolectricInternals.classInitializing(ProviderPendingIntentResponse.class);
	}

	/**
	 * Stores both references as given, with no checks.
	 */
	private void $$robo$$android_credentials_ui_ProviderPendingIntentResponse$__constructor__(int resultCode,
			Intent resultData) {
		mResultCode = resultCode;
		mResultData = resultData;
	}

	/**
	 * Reads the int and then the Intent, the order writeToParcel writes them; reading from any
	 * other position of the parcel yields wrong values.
	 */
	private void $$robo$$android_credentials_ui_ProviderPendingIntentResponse$__constructor__(Parcel in) {
		mResultCode = in.readInt();
		mResultData = in.readTypedObject(Intent.CREATOR);
	}

	/**
	 * Returns 0, so no contents flags such as CONTENTS_FILE_DESCRIPTOR are reported, whatever the
	 * Intent holds.
	 */
	private final int $$robo$$android_credentials_ui_ProviderPendingIntentResponse$describeContents() {
		return 0;
	}

	/**
	 * writeTypedObject records whether the Intent is null before writing it and passes flags to
	 * the Intent's own writeToParcel; readTypedObject in the Parcel constructor expects that
	 * layout.
	 */
	private final void $$robo$$android_credentials_ui_ProviderPendingIntentResponse$writeToParcel(@NonNull Parcel dest,
			int flags) {
		dest.writeInt(mResultCode);
		dest.writeTypedObject(mResultData, flags);
	}

	private final int $$robo$$android_credentials_ui_ProviderPendingIntentResponse$getResultCode() {
		return mResultCode;
	}

	@NonNull
	private final Intent $$robo$$android_credentials_ui_ProviderPendingIntentResponse$getResultData() {
		return mResultData;
	}

	/**
	 * Each call replaces CREATOR with a new ProviderPendingIntentResponse$1.
	 */
	static void __staticInitializer__() {
		CREATOR = new ProviderPendingIntentResponse$1();
	}

	private void __constructor__(int resultCode, Intent resultData) {
		$$robo$$android_credentials_ui_ProviderPendingIntentResponse$__constructor__(resultCode, resultData);
	}

	/**
	 * $$robo$init runs first, so __robo_data__ is set before site$0 runs the constructor call site
	 * with both values.
	 */
	public ProviderPendingIntentResponse(int resultCode, Intent resultData) {
		$$robo$init();
		site$0(this, resultCode, resultData);
	}

	private void __constructor__(Parcel in) {
		$$robo$$android_credentials_ui_ProviderPendingIntentResponse$__constructor__(in);
	}

	/**
	 * Called by the creator's createFromParcel; it keeps the same init-then-site order and passes
	 * the Parcel to site$1.
	 */
	protected ProviderPendingIntentResponse(Parcel in) {
		$$robo$init();
		site$1(this, in);
	}

	/**
	 * Routed through site$2 to the private describeContents body bound in handle$3.
	 */
	@Override
	public int describeContents() {
		return site$2(this);
	}

	/**
	 * Routed through site$3; dest and flags reach the private body unchanged.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		site$3(this, dest, flags);
	}

	public int getResultCode() {
		return site$4(this);
	}

	public Intent getResultData() {
		return site$5(this);
	}

	/**
	 * Only attaches instance data and runs no call site, so mResultCode stays 0 and mResultData
	 * stays null.
	 */
	public ProviderPendingIntentResponse() {
		$$robo$init();
	}

	// Attaches the Robolectric instance data only once, even when several constructors run.
	protected void $$robo$init() {
		if (__robo_data__ == null) {
			// site$6 passes this instance to the initializing call site and returns its Object
			// result.
			__robo_data__ = site$6(this);
		}
	}

	public Object $$robo$getData() {
		return __robo_data__;
	}

	/**
	 * Links slot 0: bootstrap gets this lookup, the name __constructor__, type
	 * (ProviderPendingIntentResponse, int, Intent)void, the handle of the two-argument body, and
	 * 0. A LinkageError is stored in place of a site, so every later construction rethrows it.
	 */
	private static void site$0(ProviderPendingIntentResponse self, int resultCode, Intent resultData) {
		Linkage$ cell = Linkage$.cells.get(0);
		if (cell == null) try {
			cell = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0), null);
		} catch (LinkageError x) {
			cell = Linkage$.keep(0, null, x);
		}
		// Passing self, an int and an Intent with no result matches type$1 exactly; changing a
		// parameter type means changing type$1 and type$2 together.
		try {
			((CallSite) cell.get()).getTarget().invokeExact(self, resultCode, resultData);
		} catch (Throwable x) {
			throw Linkage$.pass(x);
		}
	}

	/**
	 * Bootstrap handle in slot 1, reused by site$0 through site$5.
	 */
	private static MethodHandle handle$0() {
		Linkage$ cell = Linkage$.cells.get(1);
		if (cell == null) try {
			cell = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
		} catch (ReflectiveOperationException x) {
			cell = Linkage$.keep(1, null, Linkage$.failure(x));
		} catch (LinkageError x) {
			cell = Linkage$.keep(1, null, x);
		}
		return (MethodHandle) cell.get();
	}

	private static MethodType type$0() {
		Class<?>[] args = new Class[]{
				MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
		return MethodType.methodType(CallSite.class, args);
	}

	private static MethodType type$1() {
		Class<?>[] args = new Class[]{
				ProviderPendingIntentResponse.class, int.class, Intent.class};
		return MethodType.methodType(void.class, args);
	}

	/**
	 * findSpecial prepends the receiver, so type$2 (int, Intent)void becomes
	 * (ProviderPendingIntentResponse, int, Intent)void, the type$1 the site requires.
	 */
	private static MethodHandle handle$1() {
		Linkage$ cell = Linkage$.cells.get(2);
		if (cell == null) try {
			cell = Linkage$.keep(2, MethodHandles.lookup().findSpecial(ProviderPendingIntentResponse.class, "$$robo$$android_credentials_ui_ProviderPendingIntentResponse$__constructor__", type$2(), ProviderPendingIntentResponse.class), null);
		} catch (ReflectiveOperationException x) {
			cell = Linkage$.keep(2, null, Linkage$.failure(x));
		} catch (LinkageError x) {
			cell = Linkage$.keep(2, null, x);
		}
		return (MethodHandle) cell.get();
	}

	private static MethodType type$2() {
		Class<?>[] args = new Class[]{
				int.class, Intent.class};
		return MethodType.methodType(void.class, args);
	}

	/**
	 * Same pattern in slot 3 for the Parcel constructor; it shares the name __constructor__ with
	 * site$0 and differs only in type, type$3 rather than type$1.
	 */
	private static void site$1(ProviderPendingIntentResponse self, Parcel in) {
		Linkage$ cell = Linkage$.cells.get(3);
		if (cell == null) try {
			cell = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$3(), handle$2(), 0), null);
		} catch (LinkageError x) {
			cell = Linkage$.keep(3, null, x);
		}
		try {
			((CallSite) cell.get()).getTarget().invokeExact(self, in);
		} catch (Throwable x) {
			throw Linkage$.pass(x);
		}
	}

	private static MethodType type$3() {
		Class<?>[] args = new Class[]{
				ProviderPendingIntentResponse.class, Parcel.class};
		return MethodType.methodType(void.class, args);
	}

	/**
	 * Two private bodies share this name, so type$4 (Parcel)void is what selects the Parcel
	 * overload.
	 */
	private static MethodHandle handle$2() {
		Linkage$ cell = Linkage$.cells.get(4);
		if (cell == null) try {
			cell = Linkage$.keep(4, MethodHandles.lookup().findSpecial(ProviderPendingIntentResponse.class, "$$robo$$android_credentials_ui_ProviderPendingIntentResponse$__constructor__", type$4(), ProviderPendingIntentResponse.class), null);
		} catch (ReflectiveOperationException x) {
			cell = Linkage$.keep(4, null, Linkage$.failure(x));
		} catch (LinkageError x) {
			cell = Linkage$.keep(4, null, x);
		}
		return (MethodHandle) cell.get();
	}

	private static MethodType type$4() {
		Class<?>[] args = new Class[]{
				Parcel.class};
		return MethodType.methodType(void.class, args);
	}

	/**
	 * The (int) cast gives the call the return type int that type$5 requires; a call typed as
	 * returning Object would throw WrongMethodTypeException.
	 */
	private static int site$2(ProviderPendingIntentResponse self) {
		Linkage$ cell = Linkage$.cells.get(5);
		if (cell == null) try {
			cell = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "describeContents", type$5(), handle$3(), 0), null);
		} catch (LinkageError x) {
			cell = Linkage$.keep(5, null, x);
		}
		try {
			return (int) ((CallSite) cell.get()).getTarget().invokeExact(self);
		} catch (Throwable x) {
			throw Linkage$.pass(x);
		}
	}

	private static MethodType type$5() {
		Class<?>[] args = new Class[]{
				ProviderPendingIntentResponse.class};
		return MethodType.methodType(int.class, args);
	}

	private static MethodHandle handle$3() {
		Linkage$ cell = Linkage$.cells.get(6);
		if (cell == null) try {
			cell = Linkage$.keep(6, MethodHandles.lookup().findSpecial(ProviderPendingIntentResponse.class, "$$robo$$android_credentials_ui_ProviderPendingIntentResponse$describeContents", type$6(), ProviderPendingIntentResponse.class), null);
		} catch (ReflectiveOperationException x) {
			cell = Linkage$.keep(6, null, Linkage$.failure(x));
		} catch (LinkageError x) {
			cell = Linkage$.keep(6, null, x);
		}
		return (MethodHandle) cell.get();
	}

	private static MethodType type$6() {
		Class<?>[] args = new Class[]{};
		return MethodType.methodType(int.class, args);
	}

	/**
	 * Slot 7 links writeToParcel with type (ProviderPendingIntentResponse, Parcel, int)void.
	 */
	private static void site$3(ProviderPendingIntentResponse self, Parcel dest, int flags) {
		Linkage$ cell = Linkage$.cells.get(7);
		if (cell == null) try {
			cell = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "writeToParcel", type$7(), handle$4(), 0), null);
		} catch (LinkageError x) {
			cell = Linkage$.keep(7, null, x);
		}
		try {
			((CallSite) cell.get()).getTarget().invokeExact(self, dest, flags);
		} catch (Throwable x) {
			throw Linkage$.pass(x);
		}
	}

	private static MethodType type$7() {
		Class<?>[] args = new Class[]{
				ProviderPendingIntentResponse.class, Parcel.class, int.class};
		return MethodType.methodType(void.class, args);
	}

	private static MethodHandle handle$4() {
		Linkage$ cell = Linkage$.cells.get(8);
		if (cell == null) try {
			cell = Linkage$.keep(8, MethodHandles.lookup().findSpecial(ProviderPendingIntentResponse.class, "$$robo$$android_credentials_ui_ProviderPendingIntentResponse$writeToParcel", type$8(), ProviderPendingIntentResponse.class), null);
		} catch (ReflectiveOperationException x) {
			cell = Linkage$.keep(8, null, Linkage$.failure(x));
		} catch (LinkageError x) {
			cell = Linkage$.keep(8, null, x);
		}
		return (MethodHandle) cell.get();
	}

	private static MethodType type$8() {
		Class<?>[] args = new Class[]{
				Parcel.class, int.class};
		return MethodType.methodType(void.class, args);
	}

	/**
	 * Slot 9 for getResultCode reuses type$5 like describeContents, but takes its own handle from
	 * handle$5.
	 */
	private static int site$4(ProviderPendingIntentResponse self) {
		Linkage$ cell = Linkage$.cells.get(9);
		if (cell == null) try {
			cell = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "getResultCode", type$5(), handle$5(), 0), null);
		} catch (LinkageError x) {
			cell = Linkage$.keep(9, null, x);
		}
		try {
			return (int) ((CallSite) cell.get()).getTarget().invokeExact(self);
		} catch (Throwable x) {
			throw Linkage$.pass(x);
		}
	}

	/**
	 * Reuses type$6, ()int, like the describeContents body; only the method name picks the
	 * getResultCode body.
	 */
	private static MethodHandle handle$5() {
		Linkage$ cell = Linkage$.cells.get(10);
		if (cell == null) try {
			cell = Linkage$.keep(10, MethodHandles.lookup().findSpecial(ProviderPendingIntentResponse.class, "$$robo$$android_credentials_ui_ProviderPendingIntentResponse$getResultCode", type$6(), ProviderPendingIntentResponse.class), null);
		} catch (ReflectiveOperationException x) {
			cell = Linkage$.keep(10, null, Linkage$.failure(x));
		} catch (LinkageError x) {
			cell = Linkage$.keep(10, null, x);
		}
		return (MethodHandle) cell.get();
	}

	/**
	 * Slot 11 returns mResultData through a site of type (ProviderPendingIntentResponse)Intent,
	 * cast back to Intent to match type$9.
	 */
	private static Intent site$5(ProviderPendingIntentResponse self) {
		Linkage$ cell = Linkage$.cells.get(11);
		if (cell == null) try {
			cell = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "getResultData", type$9(), handle$6(), 0), null);
		} catch (LinkageError x) {
			cell = Linkage$.keep(11, null, x);
		}
		try {
			return (Intent) ((CallSite) cell.get()).getTarget().invokeExact(self);
		} catch (Throwable x) {
			throw Linkage$.pass(x);
		}
	}

	private static MethodType type$9() {
		Class<?>[] args = new Class[]{
				ProviderPendingIntentResponse.class};
		return MethodType.methodType(Intent.class, args);
	}

	private static MethodHandle handle$6() {
		Linkage$ cell = Linkage$.cells.get(12);
		if (cell == null) try {
			cell = Linkage$.keep(12, MethodHandles.lookup().findSpecial(ProviderPendingIntentResponse.class, "$$robo$$android_credentials_ui_ProviderPendingIntentResponse$getResultData", type$10(), ProviderPendingIntentResponse.class), null);
		} catch (ReflectiveOperationException x) {
			cell = Linkage$.keep(12, null, Linkage$.failure(x));
		} catch (LinkageError x) {
			cell = Linkage$.keep(12, null, x);
		}
		return (MethodHandle) cell.get();
	}

	private static MethodType type$10() {
		Class<?>[] args = new Class[]{};
		return MethodType.methodType(Intent.class, args);
	}

	/**
	 * Slot 13 links against bootstrapInit rather than bootstrap, with the name initializing and no
	 * handle or int; $$robo$init stores the Object result in __robo_data__.
	 */
	private static Object site$6(ProviderPendingIntentResponse self) {
		Linkage$ cell = Linkage$.cells.get(13);
		if (cell == null) try {
			cell = Linkage$.keep(13, Linkage$.site(handle$7(), MethodHandles.lookup(), "initializing", type$12()), null);
		} catch (LinkageError x) {
			cell = Linkage$.keep(13, null, x);
		}
		try {
			return (Object) ((CallSite) cell.get()).getTarget().invokeExact(self);
		} catch (Throwable x) {
			throw Linkage$.pass(x);
		}
	}

	/**
	 * bootstrapInit handle in slot 14, the last index of cells.
	 */
	private static MethodHandle handle$7() {
		Linkage$ cell = Linkage$.cells.get(14);
		if (cell == null) try {
			cell = Linkage$.keep(14, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$11()), null);
		} catch (ReflectiveOperationException x) {
			cell = Linkage$.keep(14, null, Linkage$.failure(x));
		} catch (LinkageError x) {
			cell = Linkage$.keep(14, null, x);
		}
		return (MethodHandle) cell.get();
	}

	private static MethodType type$11() {
		Class<?>[] args = new Class[]{
				MethodHandles.Lookup.class, String.class, MethodType.class};
		return MethodType.methodType(CallSite.class, args);
	}

	private static MethodType type$12() {
		Class<?>[] args = new Class[]{
				ProviderPendingIntentResponse.class};
		return MethodType.methodType(Object.class, args);
	}

	// Lazily linked call sites and handles, one cell each; a linkage failure is kept and rethrown on every use.
	private static final class Linkage$ {
		/**
		 * Slots 0, 3, 5, 7, 9, 11 and 13 hold call sites and slots 1, 2, 4, 6, 8, 10, 12 and 14
		 * hold handles, so the length is 15; a new site or handle needs a new index and a longer
		 * array.
		 */
		static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(15);
		final Object value;
		final LinkageError error;

		Linkage$(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static Linkage$ keep(int at, Object value, LinkageError error) {
			// Only an empty slot is filled, so racing threads all continue with the first cell
			// stored, and a stored error is never replaced by a later success.
			cells.compareAndSet(at, null, new Linkage$(value, error));
			return cells.get(at);
		}

		Object get() {
			// A failed slot rethrows the same error object on every later call.
			if (error != null) throw error;
			return value;
		}

		static Object site(MethodHandle bootstrap, Object... args) {
			try {
				// args[2] is the requested MethodType because args follow the bootstrap parameter
				// order: lookup, name, type, and then any extras.
				Object result = bootstrap.invokeWithArguments(args);
				if (!(result instanceof CallSite)) throw new ClassCastException();
				// A site whose target type differs from the requested one is rejected here, before
				// invokeExact could fail later.
				if (!((CallSite) result).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
				return result;
			} catch (Error x) {
				throw x;
			} catch (Throwable x) {
				// Non-Error throwables become BootstrapMethodError, a LinkageError, so the
				// callers' catch blocks can store them.
				throw new BootstrapMethodError(x);
			}
		}

		static Object constant(MethodHandle bootstrap, Object... args) {
			try {
				if (bootstrap.type().parameterCount() < 2) throw new BootstrapMethodError();
				if (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
				return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
			} catch (Error x) {
				throw x;
			} catch (Throwable x) {
				throw new BootstrapMethodError(x);
			}
		}

		static LinkageError failure(ReflectiveOperationException x) {
			// A LinkageError cause is returned as it is. Otherwise the three named reflective
			// exceptions map to the Error of the same name, anything else maps to
			// IncompatibleClassChangeError, and the cause is x's own cause or x itself.
			if (x.getCause() instanceof LinkageError) return (LinkageError) x.getCause();
			LinkageError y = new IncompatibleClassChangeError(x.getMessage());
			if (x instanceof IllegalAccessException) y = new IllegalAccessError(x.getMessage());
			if (x instanceof NoSuchMethodException) y = new NoSuchMethodError(x.getMessage());
			if (x instanceof NoSuchFieldException) y = new NoSuchFieldError(x.getMessage());
			y.initCause(x.getCause() == null ? x : x.getCause());
			return y;
		}

		/**
		 * T is inferred as RuntimeException at each call, so x, checked or not, is rethrown
		 * unwrapped; the method never returns, and its return type only allows throw pass(x).
		 */
		static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
			throw (T) x;
		}
	}
}
