/*
 * Headset subclass of BluetoothProfileConnector whose getServiceInterface turns an IBinder into an
 * IBluetoothHeadset with IBluetoothHeadset.Stub.asInterface. The constructor stores the owning
 * BluetoothHeadset, passes profile, id and names to the superclass, then creates per-object data
 * and calls the constructor call site. getServiceInterface calls a static helper that links, once
 * per class, a CallSite from InvokeDynamicSupport.bootstrap given a findSpecial handle to the
 * $$robo$$ body, then invokes its target. Linkage holds the seven cached sites and handles, plus
 * any linkage error, shared by all instances.
 */
package android.bluetooth;

import android.os.IBinder;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class BluetoothHeadset$1 extends BluetoothProfileConnector
	implements ShadowedObject
{
	/**
	 * Owning BluetoothHeadset passed to the constructor.
	 */
	BluetoothHeadset headset;
	public transient Object __robo_data__;

	private void $$robo$$android_bluetooth_BluetoothHeadset_1$__constructor__(BluetoothHeadset headset, BluetoothProfile profile, int profileId, String profileName, String serviceName)
	{
	}

	private final IBluetoothHeadset $$robo$$android_bluetooth_BluetoothHeadset_1$getServiceInterface(IBinder service) {
		// The AIDL stub's asInterface returns null for a null binder, the local object when the
		// binder is in this process, and otherwise a proxy.
		return IBluetoothHeadset.Stub.asInterface(service);
	}

	private void __constructor__(BluetoothHeadset headset, BluetoothProfile profile, int profileId, String profileName, String serviceName)
	{
		$$robo$$android_bluetooth_BluetoothHeadset_1$__constructor__(headset, profile, profileId, profileName, serviceName);
	}

	BluetoothHeadset$1(BluetoothHeadset headset, BluetoothProfile profile, int profileId, String profileName, String serviceName)
	{
		this.headset = headset;
		super(profile, profileId, profileName, serviceName);

		// Data is created before the constructor call site so its target can use it; the null
		// check stops a later call from replacing it.
		$$robo$init();
		invokeConstructor(this, headset, profile, profileId, profileName, serviceName);
	}

	/**
	 * Runs through call site slot 3, whose target type is (BluetoothHeadset$1,
	 * IBinder)IBluetoothHeadset.
	 */
	public IBluetoothHeadset getServiceInterface(IBinder binder)
	{
		return invokeGetServiceInterface(this, binder);
	}

	/**
	 * Sets up only per-object data; headset stays null.
	 */
	public BluetoothHeadset$1()
	{
		$$robo$init();
	}

	protected void $$robo$init()
	{
		// Only the first call stores data; later calls keep it.
		if (this.__robo_data__ == null)
			this.__robo_data__ = invokeInitializing(this);
	}

	public Object $$robo$getData()
	{
		return this.__robo_data__;
	}

	// Lazily linked call sites and method handles, one slot each, kept together with any linkage error.
	private static final class Linkage
	{
		/**
		 * Slots: 0 constructor site, 1 bootstrap handle, 2 constructor body handle, 3
		 * getServiceInterface site, 4 its body handle, 5 initializing site, 6 bootstrapInit
		 * handle.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(7);
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error)
		{
			this.value = value;
			this.error = error;
		}

		// The first entry stored in a slot wins; later ones are discarded.
		static Linkage keep(int index, Object value, LinkageError error)
		{
			// Racing threads both read back whichever entry compareAndSet let in first, so all
			// share one CallSite or one error.
			cells.compareAndSet(index, null, new Linkage(value, error));
			return cells.get(index);
		}

		Object get()
		{
			// A stored error is rethrown on each use; the slot is never relinked.
			if (this.error != null)
				throw this.error;
			return this.value;
		}

		static Object site(MethodHandle bootstrap, Object... arguments)
		{
			Object callSite;
			try
			{
				// arguments[2] is the expected MethodType; a result that is not a CallSite or
				// whose target type differs is refused.
				callSite = bootstrap.invokeWithArguments(arguments);
				if (!(callSite instanceof CallSite))
					throw new ClassCastException();
				if (!((CallSite)callSite).getTarget().type().equals(arguments[2]))
					throw new WrongMethodTypeException();
			}
			catch (Error e)
			{
				// Errors pass through; other throwables become BootstrapMethodError.
				throw e;
			}
			catch (Throwable t)
			{
				throw new BootstrapMethodError(t);
			}
			return callSite;
		}

		static Object constant(MethodHandle bootstrap, Object... arguments)
		{
			Object result;
			try
			{
				if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class))
					throw new BootstrapMethodError();
				result = MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			}
			catch (Error e)
			{
				throw e;
			}
			catch (Throwable t)
			{
				throw new BootstrapMethodError(t);
			}
			return result;
		}

		// Maps a reflective lookup failure onto the matching linkage error.
		static LinkageError failure(ReflectiveOperationException exception)
		{
			// For example, an IllegalAccessException without a LinkageError cause becomes
			// IllegalAccessError carrying its message, with the exception chained as cause.
			if ((exception.getCause() instanceof LinkageError))
				return (LinkageError)exception.getCause();
			LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
			if ((exception instanceof IllegalAccessException))
				error = new IllegalAccessError(exception.getMessage());
			if ((exception instanceof NoSuchMethodException))
				error = new NoSuchMethodError(exception.getMessage());
			if ((exception instanceof NoSuchFieldException))
				error = new NoSuchFieldError(exception.getMessage());
			error.initCause(exception.getCause() == null ? exception : exception.getCause());
			return error;
		}

		// Rethrows any throwable without the compiler requiring it to be declared.
		static <T extends Throwable> RuntimeException pass(Throwable thrown)
			throws T
		{
			// Throws any throwable unchecked; the RuntimeException return type exists only so
			// callers can write throw.
			throw (T) thrown;
		}
	}

	private static void invokeConstructor(BluetoothHeadset$1 self, BluetoothHeadset headset, BluetoothProfile profile, int profileId, String profileName, String serviceName)
	{
		Linkage linkage = Linkage.cells.get(0);
		if (linkage == null)
			try
			{
				// The final 0 fills the int parameter of bootstrapType.
				linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
			}
			catch (LinkageError e) {
				// The failure is cached, so each later construction rethrows it.
				linkage = Linkage.keep(0, null, e);
			}
		try
		{
			((CallSite)linkage.get()).getTarget().invokeExact(self, headset, profile, profileId, profileName, serviceName);
		}
		catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static MethodHandle bootstrapHandle() {
		Linkage linkage = Linkage.cells.get(1);
		if (linkage == null)
			try
			{
				// Bootstrap handle shared by the constructor and getServiceInterface sites.
				linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
			}
			catch (ReflectiveOperationException e) {
				linkage = Linkage.keep(1, null, Linkage.failure(e));
			}
			catch (LinkageError e) {
				linkage = Linkage.keep(1, null, e);
			}
		return (MethodHandle)linkage.get();
	}

	private static MethodType bootstrapType() {
		Class[] parameterTypes = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE };
		return MethodType.methodType(CallSite.class, parameterTypes);
	}

	private static MethodType constructorType() {
		// Receiver first, then the five constructor arguments in order; invokeExact in
		// invokeConstructor must match it exactly.
		Class[] parameterTypes = { BluetoothHeadset$1.class, BluetoothHeadset.class, BluetoothProfile.class, Integer.TYPE, String.class, String.class };
		return MethodType.methodType(Void.TYPE, parameterTypes);
	}

	private static MethodHandle constructorHandle() {
		Linkage linkage = Linkage.cells.get(2);
		if (linkage == null)
			try
			{
				// findSpecial with this class as caller reaches the private body directly and
				// prepends the receiver to constructorHandleType.
				linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(BluetoothHeadset$1.class, "$$robo$$android_bluetooth_BluetoothHeadset_1$__constructor__", constructorHandleType(), BluetoothHeadset$1.class), null);
			}
			catch (ReflectiveOperationException e) {
				linkage = Linkage.keep(2, null, Linkage.failure(e));
			}
			catch (LinkageError e) {
				linkage = Linkage.keep(2, null, e);
			}
		return (MethodHandle)linkage.get();
	}

	private static MethodType constructorHandleType() {
		Class[] parameterTypes = { BluetoothHeadset.class, BluetoothProfile.class, Integer.TYPE, String.class, String.class };
		return MethodType.methodType(Void.TYPE, parameterTypes);
	}

	private static IBluetoothHeadset invokeGetServiceInterface(BluetoothHeadset$1 self, IBinder binder) {
		Linkage linkage = Linkage.cells.get(3);
		if (linkage == null)
			try
			{
				// Linked on the first getServiceInterface call, so a linkage problem shows up only
				// then.
				linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getServiceInterface", getServiceInterfaceType(), getServiceInterfaceHandle(), 0), null);
			}
			catch (LinkageError e) {
				linkage = Linkage.keep(3, null, e);
			}
		try
		{
			// invokeExact needs this exact IBluetoothHeadset cast to match the call type with
			// getServiceInterfaceType.
			return (IBluetoothHeadset)((CallSite)linkage.get()).getTarget().invokeExact(self, binder);
		}
		catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static MethodType getServiceInterfaceType() {
		Class[] parameterTypes = { BluetoothHeadset$1.class, IBinder.class };
		return MethodType.methodType(IBluetoothHeadset.class, parameterTypes);
	}

	private static MethodHandle getServiceInterfaceHandle() {
		Linkage linkage = Linkage.cells.get(4);
		if (linkage == null)
			try
			{
				linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(BluetoothHeadset$1.class, "$$robo$$android_bluetooth_BluetoothHeadset_1$getServiceInterface", getServiceInterfaceHandleType(), BluetoothHeadset$1.class), null);
			}
			catch (ReflectiveOperationException e) {
				linkage = Linkage.keep(4, null, Linkage.failure(e));
			}
			catch (LinkageError e) {
				linkage = Linkage.keep(4, null, e);
			}
		return (MethodHandle)linkage.get();
	}

	private static MethodType getServiceInterfaceHandleType() {
		// Body type without receiver; findSpecial prepends BluetoothHeadset$1, giving
		// getServiceInterfaceType.
		Class[] parameterTypes = { IBinder.class };
		return MethodType.methodType(IBluetoothHeadset.class, parameterTypes);
	}

	private static Object invokeInitializing(BluetoothHeadset$1 self) {
		Linkage linkage = Linkage.cells.get(5);
		if (linkage == null)
			try
			{
				// bootstrapInit takes only lookup, name and type, so no body handle or int is
				// passed.
				linkage = Linkage.keep(5, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initType()), null);
			}
			catch (LinkageError e) {
				linkage = Linkage.keep(5, null, e);
			}
		try
		{
			// This value becomes __robo_data__ through $$robo$init.
			return (Object)((CallSite)linkage.get()).getTarget().invokeExact(self);
		}
		catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static MethodHandle initHandle() {
		Linkage linkage = Linkage.cells.get(6);
		if (linkage == null)
			try
			{
				// Mapped and cached like the other handles, so a missing bootstrapInit fails on
				// every construction.
				linkage = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
			}
			catch (ReflectiveOperationException e) {
				linkage = Linkage.keep(6, null, Linkage.failure(e));
			}
			catch (LinkageError e) {
				linkage = Linkage.keep(6, null, e);
			}
		return (MethodHandle)linkage.get();
	}

	private static MethodType initBootstrapType() {
		Class[] parameterTypes = { MethodHandles.Lookup.class, String.class, MethodType.class };
		return MethodType.methodType(CallSite.class, parameterTypes);
	}

	private static MethodType initType() {
		// Receiver in, Object out; site() rejects a target of any other type.
		Class[] parameterTypes = { BluetoothHeadset$1.class };
		return MethodType.methodType(Object.class, parameterTypes);
	}
}
