/*
 * Declares the binder contract for a car activity service and four nested types around it:
 * Default, whose interface methods do nothing and return 0, null or false; Stub, which unpacks
 * incoming Parcel transactions into interface calls; Proxy, which packs calls into Parcels and
 * sends them through a remote IBinder; and _Parcel, which writes typed lists. The interface
 * methods and constructors of these types hand off to private static invoke helpers. Each helper
 * links a CallSite once through Robolectric's InvokeDynamicSupport bootstrap, then calls the
 * private $$robo$$ method that holds the real body. Linked sites and handles, or the LinkageError
 * raised while linking them, are cached in Linkage$.cells, with fixed slot ranges: Default 0–40,
 * Stub 41–58, Proxy 59–101 and _Parcel 102–109. The constructors call $$robo$init before the
 * forwarded constructor body, so __robo_data__ is set before that body runs.
 */
package android.car.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.SurfaceControl;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InstrumentedInterface;
import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public interface ICarActivityService extends IInterface, InstrumentedInterface
{

    /**
     * Interface token for this contract. Proxy writes it first in every request Parcel,
     * Stub.onTransact checks it with enforceInterface for codes in the call range and returns it
     * for INTERFACE_TRANSACTION, and the Stub constructor attaches it so asInterface can find a
     * local object. If the two sides hold different strings, every call fails the interface check.
     */
    String DESCRIPTOR = "android.car.app.ICarActivityService";

    /**
     * Sets the component as persistent activity so that it can show up right away on the
     * corresponding feature's task
     *
     * @param activity is the component name of the activity
     * @param displayId is the where the activity should be displayed
     * @param featureId The feature ID of the corresponding persistent activity
     */
    int setPersistentActivity(ComponentName activity, int displayId, int featureId)
            throws RemoteException;

    /**
     * Registers token to track root tasks.
     */
    void registerTaskMonitor(IBinder token) throws RemoteException;

    /**
     * Called when getting token appeared for a specific display
     */
    void onTaskAppeared(IBinder token, ActivityManager.RunningTaskInfo taskInfo, SurfaceControl leash)
            throws RemoteException;

    /**
     * Called when getting token vanished for a specific display
     */
    void onTaskVanished(IBinder token, ActivityManager.RunningTaskInfo taskInfo) throws RemoteException;

    /**
     * Called when task info for a specific display changed
     */
    void onTaskInfoChanged(IBinder token, ActivityManager.RunningTaskInfo taskInfo) throws RemoteException;

    /**
     * Unregisters root tasks update monitoring for the given token.
     */
    void unregisterTaskMonitor(IBinder token) throws RemoteException;

    /**
     * Gets the list of tasks visible on the requested display.
     */
    List<ActivityManager.RunningTaskInfo> getVisibleTasks(int displayId) throws RemoteException;

    /**
     * Triggers start of user picker on the requested display.
     */
    void startUserPickerOnDisplay(int displayId) throws RemoteException;

    /**
     * Creates mirroring surface of the requested task id.
     */
    IBinder createTaskMirroringToken(int taskId) throws RemoteException;

    /**
     * Creates mirroring surface of the requested display.
     */
    IBinder createDisplayMirroringToken(int displayId) throws RemoteException;

    /**
     * returns the surface associated with the mirroring token
     */
    SurfaceControl getMirroredSurface(IBinder mirroringToken, Rect outBounds)
            throws RemoteException;

    /**
     * registers ICarSystemUIProxy callbacks.
     */
    void registerCarSystemUIProxy(ICarSystemUIProxy proxy) throws RemoteException;

    /**
     * Add ICarSystemUIProxyCallback listener
     */
    void addCarSystemUIProxyCallback(ICarSystemUIProxyCallback listener) throws RemoteException;

    /**
     * Remove ICarSystemUIProxyCallback listener
     */
    void removeCarSystemUIProxyCallback(ICarSystemUIProxyCallback listener) throws RemoteException;

    /**
     * Moves root task to the requested display
     */
    void moveRootTaskToDisplay(int taskId, int displayId) throws RemoteException;

    /**
     * Gets if there is proxy registered.
     */
    boolean isCarSystemUIProxyRegistered() throws RemoteException;

    /**
     * Sets persistent activities on root task.
     */
    void setPersistentActivitiesOnRootTask(List<ComponentName> activity, IBinder subtaskCookie)
            throws RemoteException;

    /**
     * Default implementation for ICarActivityService.
     */
    public static class Default implements ICarActivityService, ShadowedObject
    {
        /**
         * Per-instance data returned by $$robo$getData. $$robo$init fills it once, from the
         * initializing call site linked through InvokeDynamicSupport.bootstrapInit. It is
         * transient, so Java serialization leaves it out.
         */
        public transient Object __robo_data__;

        /**
         * Empty real constructor body. It is reached through the handle cached in cell 2, which
         * findSpecial looks up by this exact name, so renaming it makes constructorHandle cache a
         * NoSuchMethodError and every construction then fails.
         */
        private void $$robo$$android_car_app_ICarActivityService_Default$__constructor__()
        {
        }

        /**
         * No-op body of setPersistentActivity, which returns 0 for any component, display or
         * feature. The public method reaches it through cells 3 and 4. setPersistentActivityHandle
         * looks it up by name with the type (ComponentName, int, int)int, so the name and the
         * parameter list must keep matching that lookup.
         */
        private final int $$robo$$android_car_app_ICarActivityService_Default$setPersistentActivity(ComponentName activity,
                int displayId, int featureId) throws RemoteException
        {
            return 0;
        }

        /**
         * registerTaskMonitor body. It ignores the token, including null, and keeps no state, so
         * nothing here tracks which tokens were registered. It is linked by name through cell 6.
         */
        private final void $$robo$$android_car_app_ICarActivityService_Default$registerTaskMonitor(IBinder token)
                throws RemoteException
        {
        }

        /**
         * onTaskAppeared body. It ignores the token, the task info and the leash, and it does not
         * release the SurfaceControl. It is linked through cell 8 with the receiver-less type
         * (IBinder, RunningTaskInfo, SurfaceControl)void.
         */
        private final void $$robo$$android_car_app_ICarActivityService_Default$onTaskAppeared(IBinder token,
                ActivityManager.RunningTaskInfo taskInfo, SurfaceControl leash) throws RemoteException
        {
        }

        /**
         * onTaskVanished body, which does nothing. Its handle type in onTaskVanishedHandleType is
         * also used to find onTaskInfoChanged, because the two parameter lists are identical.
         */
        private final void $$robo$$android_car_app_ICarActivityService_Default$onTaskVanished(IBinder token,
                ActivityManager.RunningTaskInfo taskInfo) throws RemoteException
        {
        }

        /**
         * onTaskInfoChanged body, which does nothing. It is found in cell 12 using
         * onTaskVanishedHandleType, so if its parameters change, it needs a type method of its
         * own.
         */
        private final void $$robo$$android_car_app_ICarActivityService_Default$onTaskInfoChanged(IBinder token,
                ActivityManager.RunningTaskInfo taskInfo) throws RemoteException
        {
        }

        /**
         * unregisterTaskMonitor body, which does nothing. It shares the (IBinder)void handle type
         * with registerTaskMonitor.
         */
        private final void $$robo$$android_car_app_ICarActivityService_Default$unregisterTaskMonitor(IBinder token)
                throws RemoteException
        {
        }

        /**
         * Returns null, not an empty list. Local callers must check for null. When a Stub built on
         * this body answers over binder, _Parcel.writeTypedList writes the null as a single -1,
         * and the Proxy's createTypedArrayList turns that back into null.
         */
        private final List<ActivityManager.RunningTaskInfo> $$robo$$android_car_app_ICarActivityService_Default$getVisibleTasks(int displayId)
                throws RemoteException
        {
            return null;
        }

        /**
         * startUserPickerOnDisplay body. It accepts any display id, including negative ones, and
         * does nothing.
         */
        private final void $$robo$$android_car_app_ICarActivityService_Default$startUserPickerOnDisplay(int displayId)
                throws RemoteException
        {
        }

        /**
         * Returns no mirroring token. Over binder, writeStrongBinder sends the null and
         * readStrongBinder on the Proxy returns null again.
         */
        private final IBinder $$robo$$android_car_app_ICarActivityService_Default$createTaskMirroringToken(int taskId)
                throws RemoteException
        {
            return null;
        }

        /**
         * Returns no display mirroring token. It shares the (int)IBinder handle type with
         * createTaskMirroringToken.
         */
        private final IBinder $$robo$$android_car_app_ICarActivityService_Default$createDisplayMirroringToken(int displayId)
                throws RemoteException
        {
            return null;
        }

        /**
         * Returns null and leaves outBounds untouched, so a caller that passed a Rect still sees
         * its old values.
         */
        private final SurfaceControl $$robo$$android_car_app_ICarActivityService_Default$getMirroredSurface(IBinder mirroringToken,
                Rect outBounds) throws RemoteException
        {
            return null;
        }

        /**
         * registerCarSystemUIProxy body. It stores nothing, which is why
         * isCarSystemUIProxyRegistered still returns false after it.
         */
        private final void $$robo$$android_car_app_ICarActivityService_Default$registerCarSystemUIProxy(ICarSystemUIProxy proxy)
                throws RemoteException
        {
        }

        /**
         * addCarSystemUIProxyCallback body. The listener is not kept, so no callback ever fires.
         */
        private final void $$robo$$android_car_app_ICarActivityService_Default$addCarSystemUIProxyCallback(ICarSystemUIProxyCallback listener)
                throws RemoteException
        {
        }

        /**
         * removeCarSystemUIProxyCallback body. Removing a listener that was never added is
         * harmless here because nothing is stored.
         */
        private final void $$robo$$android_car_app_ICarActivityService_Default$removeCarSystemUIProxyCallback(ICarSystemUIProxyCallback listener)
                throws RemoteException
        {
        }

        /**
         * moveRootTaskToDisplay body, which ignores both ids.
         */
        private final void $$robo$$android_car_app_ICarActivityService_Default$moveRootTaskToDisplay(int taskId,
                int displayId) throws RemoteException
        {
        }

        /**
         * Always false, because this implementation never records a registered proxy.
         */
        private final boolean $$robo$$android_car_app_ICarActivityService_Default$isCarSystemUIProxyRegistered()
                throws RemoteException
        {
            return false;
        }

        /**
         * setPersistentActivitiesOnRootTask body. It ignores the list, even when it is null or
         * empty, and it ignores the cookie.
         */
        private final void $$robo$$android_car_app_ICarActivityService_Default$setPersistentActivitiesOnRootTask(List<ComponentName> activity,
                IBinder subtaskCookie) throws RemoteException
        {
        }

        /**
         * Returns null, since Default does not extend Binder. A Default therefore cannot be handed
         * across processes, and code that calls asBinder on it must handle null.
         */
        private final IBinder $$robo$$android_car_app_ICarActivityService_Default$asBinder()
        {
            return null;
        }

        private void __constructor__()
        {
            $$robo$$android_car_app_ICarActivityService_Default$__constructor__();
        }

        /**
         * Runs $$robo$init first so __robo_data__ is set, then runs the real constructor body
         * through the call site in cell 0. Swapping the two calls would run the body before the
         * data slot exists.
         */
        public Default()
        {
            $$robo$init();
            invokeConstructor(this);
        }

        @Override
        public int setPersistentActivity(ComponentName activity, int displayId, int featureId)
                throws RemoteException
        {
            // Passes this explicitly because the helper is static. The call site type (Default,
            // ComponentName, int, int)int puts the receiver first, and the linked target then
            // dispatches to the private body.
            return invokeSetPersistentActivity(this, activity, displayId, featureId);
        }

        @Override
        public void registerTaskMonitor(IBinder token) throws RemoteException
        {
            // Forwards the token unchanged. The helper declares no checked exceptions, but
            // Linkage$.pass can still throw RemoteException from the body, which is why this
            // method declares it.
            invokeRegisterTaskMonitor(this, token);
        }

        @Override
        public void onTaskAppeared(IBinder token, ActivityManager.RunningTaskInfo taskInfo, SurfaceControl leash)
                throws RemoteException
        {
            // Forwards all three arguments in the order of onTaskAppearedSiteType. Reordering them
            // here without changing that type makes invokeExact throw WrongMethodTypeException.
            invokeOnTaskAppeared(this, token, taskInfo, leash);
        }

        @Override
        public void onTaskVanished(IBinder token, ActivityManager.RunningTaskInfo taskInfo) throws RemoteException
        {
            // Same forwarding pattern, through cells 9 and 10.
            invokeOnTaskVanished(this, token, taskInfo);
        }

        @Override
        public void onTaskInfoChanged(IBinder token, ActivityManager.RunningTaskInfo taskInfo) throws RemoteException
        {
            // Goes through cells 11 and 12, whose site and handle types are borrowed from
            // onTaskVanished.
            invokeOnTaskInfoChanged(this, token, taskInfo);
        }

        @Override
        public void unregisterTaskMonitor(IBinder token) throws RemoteException
        {
            // Goes through cells 13 and 14, which reuse registerTaskMonitor's types.
            invokeUnregisterTaskMonitor(this, token);
        }

        @Override
        public List<ActivityManager.RunningTaskInfo> getVisibleTasks(int displayId) throws RemoteException
        {
            // The helper returns a raw List, and Java's unchecked conversion gives it the declared
            // element type here. Nothing checks the elements at run time.
            return invokeGetVisibleTasks(this, displayId);
        }

        @Override
        public void startUserPickerOnDisplay(int displayId) throws RemoteException
        {
            // Forwards through cells 17 and 18.
            invokeStartUserPickerOnDisplay(this, displayId);
        }

        @Override
        public IBinder createTaskMirroringToken(int taskId) throws RemoteException
        {
            // Returns whatever the body gives, which is null for Default.
            return invokeCreateTaskMirroringToken(this, taskId);
        }

        @Override
        public IBinder createDisplayMirroringToken(int displayId) throws RemoteException
        {
            // Uses cells 21 and 22, whose types it shares with createTaskMirroringToken.
            return invokeCreateDisplayMirroringToken(this, displayId);
        }

        @Override
        public SurfaceControl getMirroredSurface(IBinder mirroringToken, Rect outBounds)
                throws RemoteException
        {
            // The Rect is passed by reference, so a body that writes bounds fills the caller's
            // object directly when called locally.
            return invokeGetMirroredSurface(this, mirroringToken, outBounds);
        }

        @Override
        public void registerCarSystemUIProxy(ICarSystemUIProxy proxy) throws RemoteException
        {
            // Forwards through cells 25 and 26.
            invokeRegisterCarSystemUIProxy(this, proxy);
        }

        @Override
        public void addCarSystemUIProxyCallback(ICarSystemUIProxyCallback listener)
                throws RemoteException
        {
            // Forwards through cells 27 and 28.
            invokeAddCarSystemUIProxyCallback(this, listener);
        }

        @Override
        public void removeCarSystemUIProxyCallback(ICarSystemUIProxyCallback listener)
                throws RemoteException
        {
            // Uses cells 29 and 30, which reuse the add-callback types.
            invokeRemoveCarSystemUIProxyCallback(this, listener);
        }

        @Override
        public void moveRootTaskToDisplay(int taskId, int displayId) throws RemoteException
        {
            // Forwards both ids in order, taskId then displayId, matching the (Default, int,
            // int)void site type.
            invokeMoveRootTaskToDisplay(this, taskId, displayId);
        }

        @Override
        public boolean isCarSystemUIProxyRegistered() throws RemoteException
        {
            // The helper casts the site result to boolean, so the value comes back unboxed.
            return invokeIsCarSystemUIProxyRegistered(this);
        }

        @Override
        public void setPersistentActivitiesOnRootTask(
                List<ComponentName> activity, IBinder subtaskCookie) throws RemoteException
        {
            // The list goes through as a raw List, so the element type is not checked on the way
            // in.
            invokeSetPersistentActivitiesOnRootTask(this, activity, subtaskCookie);
        }

        @Override
        public IBinder asBinder()
        {
            // Goes through cells 37 and 38 and returns the null from the body.
            return invokeAsBinder(this);
        }

        /**
         * The null check makes repeated calls keep the first data object. The check is not
         * synchronized, so it relies on each instance being set up on one thread.
         */
        protected void $$robo$init()
        {
            if (__robo_data__ == null)
            {
                __robo_data__ = invokeInitializing(this);
            }
        }

        /**
         * Plain accessor for the slot filled by $$robo$init. It returns null only if $$robo$init
         * has not run yet.
         */
        public Object $$robo$getData()
        {
            return __robo_data__;
        }

        /**
         * Links and runs the constructor call site. On first use cell 0 is empty, so Linkage$.site
         * runs the bootstrap with the name __constructor__, the site type (Default)void and the
         * direct handle from constructorHandle. keep stores the CallSite with compareAndSet. Later
         * calls read it straight from the cell and skip linking.
         */
        private static void invokeConstructor(Default receiver)
        {
            Linkage$ cell = Linkage$.cells.get(0);
            if (cell == null)
            {
                try
                {
                    // If two threads link at once, both may build a CallSite. keep lets only the
                    // first compareAndSet land and returns that stored entry to both threads, so
                    // both invoke the same site.
                    cell = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    // A failed link is cached as well. Every later construction rethrows the same
                    // LinkageError from cell.get() and does not retry the bootstrap.
                    cell = Linkage$.keep(0, null, e);
                }
            }
            // invokeExact needs the static types at this call to equal the site type exactly. Here
            // the receiver is typed Default and no result is used, so the call has the type
            // (Default)void, matching constructorSiteType.
            try
            {
                ((CallSite) cell.get()).getTarget().invokeExact(receiver);
            }
            catch (Throwable t)
            {
                // Any Throwable from linking or from the body, checked or not, is rethrown
                // unchanged. pass only exists to make the compiler see a throw.
                throw Linkage$.pass(t);
            }
        }

        /**
         * Resolves the static InvokeDynamicSupport.bootstrap method once and caches it in cell 1.
         * Every instance-method site in Default is linked through it.
         */
        private static MethodHandle bootstrapHandle()
        {
            Linkage$ linked = Linkage$.cells.get(1);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(1,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap",
                                    bootstrapType()), null);
                }
                catch (ReflectiveOperationException e)
                {
                    // A ReflectiveOperationException, such as a missing bootstrap method, is
                    // turned into the matching LinkageError by Linkage$.failure and cached. Every
                    // later site link then rethrows it, and nothing fails silently.
                    linked = Linkage$.keep(1, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(1, null, e);
                }
            }
            // The cast is needed because the cell stores Object. get() throws the cached error
            // instead of returning when linking failed.
            return (MethodHandle) linked.get();
        }

        /**
         * Signature the bootstrap must have: a lookup, a site name, a site type, a target handle
         * and an int flag, returning a CallSite. Every site linked through this handle passes 0
         * for the flag.
         */
        private static MethodType bootstrapType()
        {
            Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
            return MethodType.methodType(CallSite.class, params);
        }

        /**
         * The site type lists the receiver as its first parameter. constructorHandleType leaves it
         * out, because findSpecial adds the receiver itself. Linkage$.site compares the
         * bootstrapped target's type with this value and throws WrongMethodTypeException if they
         * differ.
         */
        private static MethodType constructorSiteType()
        {
            Class<?>[] params = {Default.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Finds the private constructor body with findSpecial, using Default as the special
         * caller. This binds that exact private method without virtual dispatch, and the result is
         * cached in cell 2.
         */
        private static MethodHandle constructorHandle()
        {
            Linkage$ linked = Linkage$.cells.get(2);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(2,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$__constructor__",
                                    constructorHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(2, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(2, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less type for findSpecial: no parameters, returning void. findSpecial puts
         * Default in front, which gives (Default)void, the same as constructorSiteType.
         */
        private static MethodType constructorHandleType()
        {
            Class<?>[] params = {};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links cell 3 through the shared bootstrap and runs it. The (int) cast on the result sets
         * the return type of the invokeExact call to int, so the call type is (Default,
         * ComponentName, int, int)int. Without the cast the call would be typed Object and fail
         * with WrongMethodTypeException.
         */
        private static int invokeSetPersistentActivity(Default receiver, ComponentName activity, int displayId,
                int featureId)
        {
            Linkage$ cell = Linkage$.cells.get(3);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "setPersistentActivity", setPersistentActivitySiteType(), setPersistentActivityHandle(),
                            0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(3, null, e);
                }
            }
            try
            {
                return (int) ((CallSite) cell.get()).getTarget().invokeExact(receiver, activity, displayId, featureId);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type for setPersistentActivity, with the receiver first. It must match the
         * receiver-less handle type once findSpecial adds Default in front.
         */
        private static MethodType setPersistentActivitySiteType()
        {
            Class<?>[] params = {Default.class, ComponentName.class, int.class, int.class};
            return MethodType.methodType(int.class, params);
        }

        /**
         * Looks up the private setPersistentActivity body by name and caches the handle in cell 4.
         * A lookup failure is cached too, and it is rethrown from both this method and the site
         * link in cell 3.
         */
        private static MethodHandle setPersistentActivityHandle()
        {
            Linkage$ linked = Linkage$.cells.get(4);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(4,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$setPersistentActivity",
                                    setPersistentActivityHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(4, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(4, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Handle type without the receiver: (ComponentName, int, int)int. findSpecial turns it
         * into (Default, ComponentName, int, int)int, matching the site type above.
         */
        private static MethodType setPersistentActivityHandleType()
        {
            Class<?>[] params = {ComponentName.class, int.class, int.class};
            return MethodType.methodType(int.class, params);
        }

        /**
         * Links and runs registerTaskMonitor through cell 5. The call has no result, so the
         * invokeExact call is typed (Default, IBinder)void.
         */
        private static void invokeRegisterTaskMonitor(Default receiver, IBinder token)
        {
            Linkage$ cell = Linkage$.cells.get(5);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "registerTaskMonitor", registerTaskMonitorSiteType(), registerTaskMonitorHandle(), 0),
                            null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(5, null, e);
                }
            }
            try
            {
                ((CallSite) cell.get()).getTarget().invokeExact(receiver, token);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type (Default, IBinder)void. invokeUnregisterTaskMonitor uses it as well, because
         * the two methods share a signature.
         */
        private static MethodType registerTaskMonitorSiteType()
        {
            Class<?>[] params = {Default.class, IBinder.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Finds the private registerTaskMonitor body and caches the handle in cell 6.
         */
        private static MethodHandle registerTaskMonitorHandle()
        {
            Linkage$ linked = Linkage$.cells.get(6);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(6,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$registerTaskMonitor",
                                    registerTaskMonitorHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(6, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(6, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less (IBinder)void. unregisterTaskMonitorHandle uses it too, so if either
         * method's parameters change, each needs a type method of its own.
         */
        private static MethodType registerTaskMonitorHandleType()
        {
            Class<?>[] params = {IBinder.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links and runs onTaskAppeared through cell 7. The three arguments are passed with their
         * declared types so the call type matches onTaskAppearedSiteType exactly.
         */
        private static void invokeOnTaskAppeared(Default receiver, IBinder token,
                ActivityManager.RunningTaskInfo taskInfo, SurfaceControl leash)
        {
            Linkage$ cell = Linkage$.cells.get(7);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(7, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "onTaskAppeared", onTaskAppearedSiteType(), onTaskAppearedHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(7, null, e);
                }
            }
            try
            {
                ((CallSite) cell.get()).getTarget().invokeExact(receiver, token, taskInfo, leash);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type with the receiver first, then token, task info and leash. The order must match
         * both the helper call and the private body's parameters.
         */
        private static MethodType onTaskAppearedSiteType()
        {
            Class<?>[] params = {Default.class, IBinder.class, ActivityManager.RunningTaskInfo.class,
                    SurfaceControl.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Finds the private onTaskAppeared body and caches the handle in cell 8.
         */
        private static MethodHandle onTaskAppearedHandle()
        {
            Linkage$ linked = Linkage$.cells.get(8);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(8,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$onTaskAppeared",
                                    onTaskAppearedHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(8, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(8, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less form of the onTaskAppeared type, used only for the findSpecial lookup.
         */
        private static MethodType onTaskAppearedHandleType()
        {
            Class<?>[] params = {IBinder.class, ActivityManager.RunningTaskInfo.class, SurfaceControl.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links and runs onTaskVanished through cell 9, with the call type (Default, IBinder,
         * RunningTaskInfo)void.
         */
        private static void invokeOnTaskVanished(Default receiver, IBinder token,
                ActivityManager.RunningTaskInfo taskInfo)
        {
            Linkage$ cell = Linkage$.cells.get(9);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(9, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "onTaskVanished", onTaskVanishedSiteType(), onTaskVanishedHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(9, null, e);
                }
            }
            try
            {
                ((CallSite) cell.get()).getTarget().invokeExact(receiver, token, taskInfo);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type used by both onTaskVanished and onTaskInfoChanged, whose parameter lists are
         * identical.
         */
        private static MethodType onTaskVanishedSiteType()
        {
            Class<?>[] params = {Default.class, IBinder.class, ActivityManager.RunningTaskInfo.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Finds the private onTaskVanished body and caches the handle in cell 10.
         */
        private static MethodHandle onTaskVanishedHandle()
        {
            Linkage$ linked = Linkage$.cells.get(10);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(10,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$onTaskVanished",
                                    onTaskVanishedHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(10, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(10, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less (IBinder, RunningTaskInfo)void. It is used to find both the onTaskVanished
         * and onTaskInfoChanged bodies.
         */
        private static MethodType onTaskVanishedHandleType()
        {
            Class<?>[] params = {IBinder.class, ActivityManager.RunningTaskInfo.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links onTaskInfoChanged in cell 11, reusing onTaskVanishedSiteType because the
         * signatures match. The site name differs, so the two methods still get separate
         * CallSites.
         */
        private static void invokeOnTaskInfoChanged(Default receiver, IBinder token,
                ActivityManager.RunningTaskInfo taskInfo)
        {
            Linkage$ cell = Linkage$.cells.get(11);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(11, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "onTaskInfoChanged", onTaskVanishedSiteType(), onTaskInfoChangedHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(11, null, e);
                }
            }
            try
            {
                ((CallSite) cell.get()).getTarget().invokeExact(receiver, token, taskInfo);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Finds the private onTaskInfoChanged body with onTaskVanished's handle type and caches it
         * in cell 12.
         */
        private static MethodHandle onTaskInfoChangedHandle()
        {
            Linkage$ linked = Linkage$.cells.get(12);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(12,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$onTaskInfoChanged",
                                    onTaskVanishedHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(12, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(12, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Links unregisterTaskMonitor in cell 13, reusing registerTaskMonitorSiteType because both
         * take one IBinder and return nothing.
         */
        private static void invokeUnregisterTaskMonitor(Default receiver, IBinder token)
        {
            Linkage$ cell = Linkage$.cells.get(13);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(13, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "unregisterTaskMonitor", registerTaskMonitorSiteType(), unregisterTaskMonitorHandle(), 0),
                            null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(13, null, e);
                }
            }
            try
            {
                ((CallSite) cell.get()).getTarget().invokeExact(receiver, token);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Finds the private unregisterTaskMonitor body with the register handle type and caches it
         * in cell 14.
         */
        private static MethodHandle unregisterTaskMonitorHandle()
        {
            Linkage$ linked = Linkage$.cells.get(14);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(14,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$unregisterTaskMonitor",
                                    registerTaskMonitorHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(14, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(14, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * The return type is a raw List because the site type uses List.class, which has no
         * element type. The (List) cast sets the invokeExact return type so that it matches.
         */
        private static List invokeGetVisibleTasks(Default receiver, int displayId)
        {
            Linkage$ cell = Linkage$.cells.get(15);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(15, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "getVisibleTasks", getVisibleTasksSiteType(), getVisibleTasksHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(15, null, e);
                }
            }
            try
            {
                return (List) ((CallSite) cell.get()).getTarget().invokeExact(receiver, displayId);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type (Default, int)List. The int parameter is primitive, so the displayId argument
         * must reach invokeExact as an int and not as an Integer.
         */
        private static MethodType getVisibleTasksSiteType()
        {
            Class<?>[] params = {Default.class, int.class};
            return MethodType.methodType(List.class, params);
        }

        /**
         * Finds the private getVisibleTasks body and caches the handle in cell 16.
         */
        private static MethodHandle getVisibleTasksHandle()
        {
            Linkage$ linked = Linkage$.cells.get(16);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(16,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$getVisibleTasks",
                                    getVisibleTasksHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(16, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(16, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less (int)List for the findSpecial lookup.
         */
        private static MethodType getVisibleTasksHandleType()
        {
            Class<?>[] params = {int.class};
            return MethodType.methodType(List.class, params);
        }

        /**
         * Links and runs startUserPickerOnDisplay through cell 17, with the call type (Default,
         * int)void.
         */
        private static void invokeStartUserPickerOnDisplay(Default receiver, int displayId)
        {
            Linkage$ cell = Linkage$.cells.get(17);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(17, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "startUserPickerOnDisplay", startUserPickerOnDisplaySiteType(),
                            startUserPickerOnDisplayHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(17, null, e);
                }
            }
            try
            {
                ((CallSite) cell.get()).getTarget().invokeExact(receiver, displayId);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type (Default, int)void. It matches getVisibleTasksSiteType in its parameters but
         * returns void, so the two cannot be shared.
         */
        private static MethodType startUserPickerOnDisplaySiteType()
        {
            Class<?>[] params = {Default.class, int.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Finds the private startUserPickerOnDisplay body and caches the handle in cell 18.
         */
        private static MethodHandle startUserPickerOnDisplayHandle()
        {
            Linkage$ linked = Linkage$.cells.get(18);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(18,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$startUserPickerOnDisplay",
                                    startUserPickerOnDisplayHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(18, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(18, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less (int)void.
         */
        private static MethodType startUserPickerOnDisplayHandleType()
        {
            Class<?>[] params = {int.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links createTaskMirroringToken in cell 19. The (IBinder) cast gives the call the type
         * (Default, int)IBinder.
         */
        private static IBinder invokeCreateTaskMirroringToken(Default receiver, int taskId)
        {
            Linkage$ cell = Linkage$.cells.get(19);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(19, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "createTaskMirroringToken", createTaskMirroringTokenSiteType(),
                            createTaskMirroringTokenHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(19, null, e);
                }
            }
            try
            {
                return (IBinder) ((CallSite) cell.get()).getTarget().invokeExact(receiver, taskId);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type (Default, int)IBinder. createDisplayMirroringToken uses it too.
         */
        private static MethodType createTaskMirroringTokenSiteType()
        {
            Class<?>[] params = {Default.class, int.class};
            return MethodType.methodType(IBinder.class, params);
        }

        /**
         * Finds the private createTaskMirroringToken body and caches the handle in cell 20.
         */
        private static MethodHandle createTaskMirroringTokenHandle()
        {
            Linkage$ linked = Linkage$.cells.get(20);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(20,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$createTaskMirroringToken",
                                    createTaskMirroringTokenHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(20, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(20, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less (int)IBinder. It is used to find both mirroring-token bodies.
         */
        private static MethodType createTaskMirroringTokenHandleType()
        {
            Class<?>[] params = {int.class};
            return MethodType.methodType(IBinder.class, params);
        }

        /**
         * Links createDisplayMirroringToken in cell 21, reusing the task-token site type because
         * both methods take an int and return an IBinder.
         */
        private static IBinder invokeCreateDisplayMirroringToken(Default receiver, int displayId)
        {
            Linkage$ cell = Linkage$.cells.get(21);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(21, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "createDisplayMirroringToken", createTaskMirroringTokenSiteType(),
                            createDisplayMirroringTokenHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(21, null, e);
                }
            }
            try
            {
                return (IBinder) ((CallSite) cell.get()).getTarget().invokeExact(receiver, displayId);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Finds the private createDisplayMirroringToken body with the task-token handle type and
         * caches it in cell 22.
         */
        private static MethodHandle createDisplayMirroringTokenHandle()
        {
            Linkage$ linked = Linkage$.cells.get(22);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(22,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$createDisplayMirroringToken",
                                    createTaskMirroringTokenHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(22, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(22, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Links getMirroredSurface in cell 23. outBounds is passed as an ordinary reference, so
         * whatever the body writes into it is visible to the caller.
         */
        private static SurfaceControl invokeGetMirroredSurface(Default receiver, IBinder mirroringToken,
                Rect outBounds)
        {
            Linkage$ cell = Linkage$.cells.get(23);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(23, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "getMirroredSurface", getMirroredSurfaceSiteType(), getMirroredSurfaceHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(23, null, e);
                }
            }
            try
            {
                return (SurfaceControl) ((CallSite) cell.get()).getTarget().invokeExact(receiver, mirroringToken,
                        outBounds);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type (Default, IBinder, Rect)SurfaceControl.
         */
        private static MethodType getMirroredSurfaceSiteType()
        {
            Class<?>[] params = {Default.class, IBinder.class, Rect.class};
            return MethodType.methodType(SurfaceControl.class, params);
        }

        /**
         * Finds the private getMirroredSurface body and caches the handle in cell 24.
         */
        private static MethodHandle getMirroredSurfaceHandle()
        {
            Linkage$ linked = Linkage$.cells.get(24);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(24,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$getMirroredSurface",
                                    getMirroredSurfaceHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(24, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(24, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less (IBinder, Rect)SurfaceControl.
         */
        private static MethodType getMirroredSurfaceHandleType()
        {
            Class<?>[] params = {IBinder.class, Rect.class};
            return MethodType.methodType(SurfaceControl.class, params);
        }

        /**
         * Links and runs registerCarSystemUIProxy through cell 25, with the call type (Default,
         * ICarSystemUIProxy)void.
         */
        private static void invokeRegisterCarSystemUIProxy(Default receiver, ICarSystemUIProxy proxy)
        {
            Linkage$ cell = Linkage$.cells.get(25);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(25, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "registerCarSystemUIProxy", registerCarSystemUIProxySiteType(),
                            registerCarSystemUIProxyHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(25, null, e);
                }
            }
            try
            {
                ((CallSite) cell.get()).getTarget().invokeExact(receiver, proxy);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type with the receiver and the proxy interface.
         */
        private static MethodType registerCarSystemUIProxySiteType()
        {
            Class<?>[] params = {Default.class, ICarSystemUIProxy.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Finds the private registerCarSystemUIProxy body and caches the handle in cell 26.
         */
        private static MethodHandle registerCarSystemUIProxyHandle()
        {
            Linkage$ linked = Linkage$.cells.get(26);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(26,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$registerCarSystemUIProxy",
                                    registerCarSystemUIProxyHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(26, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(26, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less (ICarSystemUIProxy)void.
         */
        private static MethodType registerCarSystemUIProxyHandleType()
        {
            Class<?>[] params = {ICarSystemUIProxy.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links and runs addCarSystemUIProxyCallback through cell 27.
         */
        private static void invokeAddCarSystemUIProxyCallback(Default receiver, ICarSystemUIProxyCallback listener)
        {
            Linkage$ cell = Linkage$.cells.get(27);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(27, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "addCarSystemUIProxyCallback", addCarSystemUIProxyCallbackSiteType(),
                            addCarSystemUIProxyCallbackHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(27, null, e);
                }
            }
            try
            {
                ((CallSite) cell.get()).getTarget().invokeExact(receiver, listener);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type (Default, ICarSystemUIProxyCallback)void. The remove-callback site uses it as
         * well.
         */
        private static MethodType addCarSystemUIProxyCallbackSiteType()
        {
            Class<?>[] params = {Default.class, ICarSystemUIProxyCallback.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Finds the private addCarSystemUIProxyCallback body and caches the handle in cell 28.
         */
        private static MethodHandle addCarSystemUIProxyCallbackHandle()
        {
            Linkage$ linked = Linkage$.cells.get(28);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(28,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$addCarSystemUIProxyCallback",
                                    addCarSystemUIProxyCallbackHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(28, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(28, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less (ICarSystemUIProxyCallback)void. It is used to find both the add and
         * remove bodies.
         */
        private static MethodType addCarSystemUIProxyCallbackHandleType()
        {
            Class<?>[] params = {ICarSystemUIProxyCallback.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links removeCarSystemUIProxyCallback in cell 29, reusing the add-callback site type
         * because the signatures are identical.
         */
        private static void invokeRemoveCarSystemUIProxyCallback(Default receiver, ICarSystemUIProxyCallback listener)
        {
            Linkage$ cell = Linkage$.cells.get(29);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(29, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "removeCarSystemUIProxyCallback", addCarSystemUIProxyCallbackSiteType(),
                            removeCarSystemUIProxyCallbackHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(29, null, e);
                }
            }
            try
            {
                ((CallSite) cell.get()).getTarget().invokeExact(receiver, listener);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Finds the private removeCarSystemUIProxyCallback body with the add-callback handle type
         * and caches it in cell 30.
         */
        private static MethodHandle removeCarSystemUIProxyCallbackHandle()
        {
            Linkage$ linked = Linkage$.cells.get(30);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(30,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$removeCarSystemUIProxyCallback",
                                    addCarSystemUIProxyCallbackHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(30, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(30, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Links and runs moveRootTaskToDisplay through cell 31, passing taskId before displayId as
         * the site type lists them.
         */
        private static void invokeMoveRootTaskToDisplay(Default receiver, int taskId, int displayId)
        {
            Linkage$ cell = Linkage$.cells.get(31);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(31, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "moveRootTaskToDisplay", moveRootTaskToDisplaySiteType(), moveRootTaskToDisplayHandle(),
                            0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(31, null, e);
                }
            }
            try
            {
                ((CallSite) cell.get()).getTarget().invokeExact(receiver, taskId, displayId);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type (Default, int, int)void. Both ints have the same type, so swapping the
         * arguments at a call site would still link and would pass the ids the wrong way round.
         */
        private static MethodType moveRootTaskToDisplaySiteType()
        {
            Class<?>[] params = {Default.class, int.class, int.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Finds the private moveRootTaskToDisplay body and caches the handle in cell 32.
         */
        private static MethodHandle moveRootTaskToDisplayHandle()
        {
            Linkage$ linked = Linkage$.cells.get(32);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(32,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$moveRootTaskToDisplay",
                                    moveRootTaskToDisplayHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(32, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(32, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less (int, int)void.
         */
        private static MethodType moveRootTaskToDisplayHandleType()
        {
            Class<?>[] params = {int.class, int.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links isCarSystemUIProxyRegistered in cell 33. The (boolean) cast makes the call type
         * (Default)boolean.
         */
        private static boolean invokeIsCarSystemUIProxyRegistered(Default receiver)
        {
            Linkage$ cell = Linkage$.cells.get(33);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(33, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "isCarSystemUIProxyRegistered", isCarSystemUIProxyRegisteredSiteType(),
                            isCarSystemUIProxyRegisteredHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(33, null, e);
                }
            }
            try
            {
                return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type with only the receiver, returning boolean.
         */
        private static MethodType isCarSystemUIProxyRegisteredSiteType()
        {
            Class<?>[] params = {Default.class};
            return MethodType.methodType(boolean.class, params);
        }

        /**
         * Finds the private isCarSystemUIProxyRegistered body and caches the handle in cell 34.
         */
        private static MethodHandle isCarSystemUIProxyRegisteredHandle()
        {
            Linkage$ linked = Linkage$.cells.get(34);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(34,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$isCarSystemUIProxyRegistered",
                                    isCarSystemUIProxyRegisteredHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(34, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(34, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Empty parameter list, returning boolean. findSpecial adds the Default receiver.
         */
        private static MethodType isCarSystemUIProxyRegisteredHandleType()
        {
            Class<?>[] params = {};
            return MethodType.methodType(boolean.class, params);
        }

        /**
         * Links and runs setPersistentActivitiesOnRootTask through cell 35. The list is passed raw
         * to match the List.class slot in the site type.
         */
        private static void invokeSetPersistentActivitiesOnRootTask(Default receiver, List activity,
                IBinder subtaskCookie)
        {
            Linkage$ cell = Linkage$.cells.get(35);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(35, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "setPersistentActivitiesOnRootTask", setPersistentActivitiesOnRootTaskSiteType(),
                            setPersistentActivitiesOnRootTaskHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(35, null, e);
                }
            }
            try
            {
                ((CallSite) cell.get()).getTarget().invokeExact(receiver, activity, subtaskCookie);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type (Default, List, IBinder)void.
         */
        private static MethodType setPersistentActivitiesOnRootTaskSiteType()
        {
            Class<?>[] params = {Default.class, List.class, IBinder.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Finds the private setPersistentActivitiesOnRootTask body and caches the handle in cell
         * 36.
         */
        private static MethodHandle setPersistentActivitiesOnRootTaskHandle()
        {
            Linkage$ linked = Linkage$.cells.get(36);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(36,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$setPersistentActivitiesOnRootTask",
                                    setPersistentActivitiesOnRootTaskHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(36, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(36, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less (List, IBinder)void.
         */
        private static MethodType setPersistentActivitiesOnRootTaskHandleType()
        {
            Class<?>[] params = {List.class, IBinder.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links asBinder in cell 37. The (IBinder) cast matches the call to the site type
         * (Default)IBinder.
         */
        private static IBinder invokeAsBinder(Default receiver)
        {
            Linkage$ cell = Linkage$.cells.get(37);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(37, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "asBinder", asBinderSiteType(), asBinderHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(37, null, e);
                }
            }
            try
            {
                return (IBinder) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type for asBinder, holding only the receiver.
         */
        private static MethodType asBinderSiteType()
        {
            Class<?>[] params = {Default.class};
            return MethodType.methodType(IBinder.class, params);
        }

        /**
         * Finds the private asBinder body and caches the handle in cell 38.
         */
        private static MethodHandle asBinderHandle()
        {
            Linkage$ linked = Linkage$.cells.get(38);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(38,
                            MethodHandles.lookup().findSpecial(Default.class,
                                    "$$robo$$android_car_app_ICarActivityService_Default$asBinder",
                                    asBinderHandleType(), Default.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(38, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(38, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Empty parameter list, returning IBinder.
         */
        private static MethodType asBinderHandleType()
        {
            Class<?>[] params = {};
            return MethodType.methodType(IBinder.class, params);
        }

        /**
         * Links the initializing site in cell 39 with bootstrapInitHandle. It passes only a
         * lookup, a name and a site type, with no target handle or flag, matching the
         * three-parameter bootstrapInitType. arguments[2] is still the site type, so the type
         * check in Linkage$.site still applies.
         */
        private static Object invokeInitializing(Default receiver)
        {
            Linkage$ cell = Linkage$.cells.get(39);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(39, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(),
                            "initializing", initializingSiteType()), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(39, null, e);
                }
            }
            try
            {
                // Returns the data object produced for this receiver. $$robo$init stores it in
                // __robo_data__.
                return (Object) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Resolves InvokeDynamicSupport.bootstrapInit once and caches it in cell 40. The
         * initializing site is the only one in Default that uses it.
         */
        private static MethodHandle bootstrapInitHandle()
        {
            Linkage$ linked = Linkage$.cells.get(40);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(40,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                                    bootstrapInitType()), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(40, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(40, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Signature bootstrapInit must have: a lookup, a name and a site type, returning a
         * CallSite.
         */
        private static MethodType bootstrapInitType()
        {
            Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, params);
        }

        /**
         * Site type (Default)Object. The receiver goes in, and the data object comes out.
         */
        private static MethodType initializingSiteType()
        {
            Class<?>[] params = {Default.class};
            return MethodType.methodType(Object.class, params);
        }
    }

    /**
     * Holds the helper that writes a list of Parcelables in the length-prefixed form
     * Parcel.createTypedArrayList reads back. Stub uses it for the getVisibleTasks reply, and
     * Proxy uses it for the setPersistentActivitiesOnRootTask request. It links through its own
     * bootstrap handles in cells 102–109.
     */
    class _Parcel implements ShadowedObject
    {
        /**
         * Per-instance data slot, filled once by $$robo$init as in the other nested types.
         */
        public transient Object __robo_data__;

        /**
         * Empty real constructor body, reached through the handle in cell 104.
         */
        private void $$robo$$android_car_app_ICarActivityService__Parcel$__constructor__()
        {
        }

        /**
         * Writes -1 for a null list. Otherwise it writes the size N and then each element with
         * writeTypedObject, which puts a presence int before each entry. For example, two tasks
         * give 2, marker, task, marker, task, while a null list gives only -1, which
         * createTypedArrayList reads back as null. An empty list gives just 0.
         */
        private static final <T extends Parcelable> void $$robo$$android_car_app_ICarActivityService__Parcel$writeTypedList(Parcel p,
                List<T> val, int parcelableFlags)
        {
            // The -1 sentinel is what lets the reading side tell a null list from an empty one.
            if (val == null)
            {
                p.writeInt(-1);
                return;
            }
            int N = val.size();
            int i = 0;
            p.writeInt(N);
            // Walks the indexes in order, so the reader rebuilds the elements in the same order.
            // parcelableFlags is passed to every element.
            while (i < N)
            {
                p.writeTypedObject(val.get(i), parcelableFlags);
                i = i + 1;
            }
        }

        private void __constructor__()
        {
            $$robo$$android_car_app_ICarActivityService__Parcel$__constructor__();
        }

        /**
         * Runs $$robo$init, then the empty body through cell 102.
         */
        public _Parcel()
        {
            $$robo$init();
            invokeConstructor(this);
        }

        /**
         * Static entry point. It has no receiver, so it links through bootstrapStaticHandle
         * instead of the instance bootstrap.
         */
        private static <T extends Parcelable> void writeTypedList(Parcel p, List<T> val, int parcelableFlags)
        {
            invokeWriteTypedList(p, val, parcelableFlags);
        }

        /**
         * Same guarded one-time fill of __robo_data__ as in Default.
         */
        protected void $$robo$init()
        {
            if (__robo_data__ == null)
            {
                __robo_data__ = invokeInitializing(this);
            }
        }

        @Override
        public Object $$robo$getData()
        {
            return __robo_data__;
        }

        /**
         * Links the constructor site in cell 102 with the type (_Parcel)void.
         */
        private static void invokeConstructor(_Parcel receiver)
        {
            Linkage$ cell = Linkage$.cells.get(102);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(102, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(102, null, e);
                }
            }
            try
            {
                ((CallSite) cell.get()).getTarget().invokeExact(receiver);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Resolves InvokeDynamicSupport.bootstrap for this class's instance sites and caches it in
         * cell 103. It is separate from Default's cell 1, even though it resolves the same method.
         */
        private static MethodHandle bootstrapHandle()
        {
            Linkage$ linked = Linkage$.cells.get(103);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(103,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap",
                                    bootstrapType()), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(103, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(103, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Same five-parameter bootstrap signature as in Default. The static bootstrap in
         * bootstrapStaticHandle uses it as well.
         */
        private static MethodType bootstrapType()
        {
            Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
            return MethodType.methodType(CallSite.class, params);
        }

        /**
         * Site type for the constructor: receiver only, returning void.
         */
        private static MethodType constructorSiteType()
        {
            Class<?>[] params = {_Parcel.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Finds the private _Parcel constructor body and caches the handle in cell 104.
         */
        private static MethodHandle constructorHandle()
        {
            Linkage$ linked = Linkage$.cells.get(104);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(104,
                            MethodHandles.lookup().findSpecial(_Parcel.class,
                                    "$$robo$$android_car_app_ICarActivityService__Parcel$__constructor__",
                                    constructorHandleType(), _Parcel.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(104, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(104, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Empty receiver-less type for the constructor lookup.
         */
        private static MethodType constructorHandleType()
        {
            Class<?>[] params = {};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links writeTypedList in cell 105 through the static bootstrap. The call type is (Parcel,
         * List, int)void with no receiver, so the Parcel is the first argument.
         */
        private static void invokeWriteTypedList(Parcel p, List val, int parcelableFlags)
        {
            Linkage$ cell = Linkage$.cells.get(105);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(105, Linkage$.site(bootstrapStaticHandle(), MethodHandles.lookup(),
                            "writeTypedList", writeTypedListSiteType(), writeTypedListHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(105, null, e);
                }
            }
            try
            {
                ((CallSite) cell.get()).getTarget().invokeExact(p, val, parcelableFlags);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Resolves InvokeDynamicSupport.bootstrapStatic with the same five-parameter type and
         * caches it in cell 106. Static sites must use it because there is no receiver to dispatch
         * on.
         */
        private static MethodHandle bootstrapStaticHandle()
        {
            Linkage$ linked = Linkage$.cells.get(106);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(106,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic",
                                    bootstrapType()), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(106, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(106, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Site type (Parcel, List, int)void. It also serves as the handle type for findStatic,
         * because static handles have no receiver to add.
         */
        private static MethodType writeTypedListSiteType()
        {
            Class<?>[] params = {Parcel.class, List.class, int.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Finds the private static writeTypedList body with findStatic and caches the handle in
         * cell 107. The generic bound T disappears at run time, leaving a raw List parameter.
         */
        private static MethodHandle writeTypedListHandle()
        {
            Linkage$ linked = Linkage$.cells.get(107);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(107,
                            MethodHandles.lookup().findStatic(_Parcel.class,
                                    "$$robo$$android_car_app_ICarActivityService__Parcel$writeTypedList",
                                    writeTypedListSiteType()), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(107, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(107, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Links the initializing site for _Parcel in cell 108.
         */
        private static Object invokeInitializing(_Parcel receiver)
        {
            Linkage$ cell = Linkage$.cells.get(108);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(108, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(),
                            "initializing", initializingSiteType()), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(108, null, e);
                }
            }
            try
            {
                return (Object) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Resolves bootstrapInit for _Parcel and caches it in cell 109, the last slot of the
         * 110-slot array.
         */
        private static MethodHandle bootstrapInitHandle()
        {
            Linkage$ linked = Linkage$.cells.get(109);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(109,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                                    bootstrapInitType()), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(109, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(109, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Three-parameter signature for bootstrapInit, returning a CallSite.
         */
        private static MethodType bootstrapInitType()
        {
            Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, params);
        }

        /**
         * Site type (_Parcel)Object.
         */
        private static MethodType initializingSiteType()
        {
            Class<?>[] params = {_Parcel.class};
            return MethodType.methodType(Object.class, params);
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements ICarActivityService, ShadowedObject
    {
        /**
         * Per-instance data slot for the Stub, filled once by $$robo$init.
         */
        public transient Object __robo_data__;
        /**
         * Transaction codes are offsets from IBinder.FIRST_CALL_TRANSACTION, which is 1, so
         * setPersistentActivity is code 1 and registerTaskMonitor is code 2. Proxy sends these
         * fields, while onTransact and getDefaultTransactionName switch on the literal numbers, so
         * any change here must be made in both switches as well.
         */
        static int TRANSACTION_setPersistentActivity =
                (IBinder.FIRST_CALL_TRANSACTION + 0);
        static int TRANSACTION_registerTaskMonitor =
                (IBinder.FIRST_CALL_TRANSACTION + 1);
        /**
         * Offset 8 gives code 9, which places onTaskAppeared after startUserPickerOnDisplay (code
         * 8) rather than in declaration order. onTransact and the name table both use 9 for it. No
         * constant here has offset 2, so a code-3 transaction reaches Binder's default handling.
         */
        static int TRANSACTION_onTaskAppeared = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static int TRANSACTION_onTaskVanished = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static int TRANSACTION_onTaskInfoChanged = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static int TRANSACTION_unregisterTaskMonitor =
                (IBinder.FIRST_CALL_TRANSACTION + 5);
        /**
         * Code 7. Its reply carries the list written by _Parcel.writeTypedList.
         */
        static int TRANSACTION_getVisibleTasks = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static int TRANSACTION_startUserPickerOnDisplay =
                (IBinder.FIRST_CALL_TRANSACTION + 7);
        /**
         * Code 10. Offset 8 is taken by onTaskAppeared, so the numbering continues at 9.
         */
        static int TRANSACTION_createTaskMirroringToken =
                (IBinder.FIRST_CALL_TRANSACTION + 9);
        static int TRANSACTION_createDisplayMirroringToken =
                (IBinder.FIRST_CALL_TRANSACTION + 10);
        /**
         * Code 12. Its reply carries the surface first and then the bounds Rect.
         */
        static int TRANSACTION_getMirroredSurface = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static int TRANSACTION_registerCarSystemUIProxy =
                (IBinder.FIRST_CALL_TRANSACTION + 12);
        static int TRANSACTION_addCarSystemUIProxyCallback =
                (IBinder.FIRST_CALL_TRANSACTION + 13);
        static int TRANSACTION_removeCarSystemUIProxyCallback =
                (IBinder.FIRST_CALL_TRANSACTION + 14);
        static int TRANSACTION_moveRootTaskToDisplay =
                (IBinder.FIRST_CALL_TRANSACTION + 15);
        static int TRANSACTION_isCarSystemUIProxyRegistered =
                (IBinder.FIRST_CALL_TRANSACTION + 16);
        /**
         * Code 18, the largest offset (17). getMaxTransactionId returns that offset, so it must
         * follow any new highest constant.
         */
        static int TRANSACTION_setPersistentActivitiesOnRootTask =
                (IBinder.FIRST_CALL_TRANSACTION + 17);

        /**
         * Attaches this Stub under DESCRIPTOR, so queryLocalInterface on it returns the object
         * itself. asInterface can then skip the Proxy when caller and service share a process.
         */
        private void $$robo$$android_car_app_ICarActivityService_Stub$__constructor__()
        {
            attachInterface(this, DESCRIPTOR);
        }

        private void __constructor__()
        {
            $$robo$$android_car_app_ICarActivityService_Stub$__constructor__();
        }

        /**
         * Runs $$robo$init, then the attachInterface body through cell 41. The attach must happen
         * before the Stub is handed to asInterface, or a local lookup would miss.
         */
        public Stub()
        {
            $$robo$init();
            invokeConstructor(this);
        }

        /**
         * Cast an IBinder object into an ICarActivityService interface, generating a proxy if
         * needed.
         */
        public static ICarActivityService asInterface(IBinder obj)
        {
            // Static, so it goes through the static bootstrap in cell 45 and the findStatic handle
            // in cell 46.
            return invokeAsInterface(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return invokeAsBinder(this);
        }

        public static String getDefaultTransactionName(int transactionCode)
        {
            // Static name lookup for a transaction code. It returns null for codes the table does
            // not know.
            return invokeGetDefaultTransactionName(transactionCode);
        }

        @Override
        public String getTransactionName(int transactionCode)
        {
            // The instance form links to a body that calls the static table, so both return the
            // same name for a given code.
            return invokeGetTransactionName(this, transactionCode);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Binder calls this for each incoming transaction. The RemoteException declared here
            // can only come from the interface methods the body calls, rethrown through
            // Linkage$.pass.
            return invokeOnTransact(this, code, data, reply, flags);
        }

        @Override
        public int getMaxTransactionId()
        {
            // Reports the largest offset used, 17.
            return invokeGetMaxTransactionId(this);
        }

        /**
         * Guarded one-time fill of __robo_data__ for Stub instances.
         */
        @Override
        protected void $$robo$init()
        {
            if (__robo_data__ == null)
            {
                __robo_data__ = invokeInitializing(this);
            }
        }

        @Override
        public Object $$robo$getData()
        {
            return __robo_data__;
        }

        /**
         * Links the Stub constructor site in cell 41 with the type (Stub)void.
         */
        private static void invokeConstructor(Stub receiver)
        {
            Linkage$ cell = Linkage$.cells.get(41);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(41, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(41, null, e);
                }
            }
            try
            {
                ((CallSite) cell.get()).getTarget().invokeExact(receiver);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Resolves InvokeDynamicSupport.bootstrap for Stub's instance sites and caches it in cell
         * 42.
         */
        private static MethodHandle bootstrapHandle()
        {
            Linkage$ linked = Linkage$.cells.get(42);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(42,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap",
                                    bootstrapType()), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(42, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(42, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Five-parameter bootstrap signature. It serves both bootstrapHandle and
         * bootstrapStaticHandle.
         */
        private static MethodType bootstrapType()
        {
            Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
            return MethodType.methodType(CallSite.class, params);
        }

        /**
         * Site type for the Stub constructor: receiver only.
         */
        private static MethodType constructorSiteType()
        {
            Class<?>[] params = {Stub.class};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Finds the private Stub constructor body, the one that calls attachInterface, and caches
         * the handle in cell 43.
         */
        private static MethodHandle constructorHandle()
        {
            Linkage$ linked = Linkage$.cells.get(43);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(43,
                            MethodHandles.lookup().findSpecial(Stub.class,
                                    "$$robo$$android_car_app_ICarActivityService_Stub$__constructor__",
                                    constructorHandleType(), Stub.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(43, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(43, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Empty receiver-less type for the constructor lookup.
         */
        private static MethodType constructorHandleType()
        {
            Class<?>[] params = {};
            return MethodType.methodType(void.class, params);
        }

        /**
         * Links asInterface in cell 44 with the static bootstrap. The cast gives the call the type
         * (IBinder)ICarActivityService, the same as asInterfaceSiteType.
         */
        private static ICarActivityService invokeAsInterface(IBinder obj)
        {
            Linkage$ cell = Linkage$.cells.get(44);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(44, Linkage$.site(bootstrapStaticHandle(), MethodHandles.lookup(),
                            "asInterface", asInterfaceSiteType(), asInterfaceHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(44, null, e);
                }
            }
            try
            {
                return (ICarActivityService) ((CallSite) cell.get()).getTarget().invokeExact(obj);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Resolves InvokeDynamicSupport.bootstrapStatic and caches it in cell 45. asInterface and
         * getDefaultTransactionName link through it.
         */
        private static MethodHandle bootstrapStaticHandle()
        {
            Linkage$ linked = Linkage$.cells.get(45);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(45,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic",
                                    bootstrapType()), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(45, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(45, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Type (IBinder)ICarActivityService, used for both the site and the findStatic lookup,
         * since a static method has no receiver.
         */
        private static MethodType asInterfaceSiteType()
        {
            Class<?>[] params = {IBinder.class};
            return MethodType.methodType(ICarActivityService.class, params);
        }

        /**
         * Finds the private static asInterface body and caches the handle in cell 46.
         */
        private static MethodHandle asInterfaceHandle()
        {
            Linkage$ linked = Linkage$.cells.get(46);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(46,
                            MethodHandles.lookup().findStatic(Stub.class,
                                    "$$robo$$android_car_app_ICarActivityService_Stub$asInterface",
                                    asInterfaceSiteType()), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(46, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(46, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Picks the cheapest object for a binder. A null binder gives null. A binder that has a
         * local object attached under DESCRIPTOR gives that object, so calls skip Parcels. Any
         * other binder is wrapped in a new Proxy that transacts with it.
         */
        private static final ICarActivityService $$robo$$android_car_app_ICarActivityService_Stub$asInterface(IBinder obj)
        {
            if ((obj == null))
            {
                return null;
            }
            // queryLocalInterface returns the object attached with this descriptor. That is the
            // Stub itself when the Stub constructor ran in this process.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test guards against an object attached under the same descriptor that
            // does not implement this interface. Such a binder falls through to a Proxy.
            if (((iin != null) && (iin instanceof ICarActivityService)))
            {
                return ((ICarActivityService) iin);
            }
            // A new Proxy is made on every call for a remote binder. Callers that need a stable
            // object should keep the returned reference.
            return new Proxy(obj);
        }

        /**
         * Links the Stub's asBinder in cell 47, with the call type (Stub)IBinder.
         */
        private static IBinder invokeAsBinder(Stub receiver)
        {
            Linkage$ cell = Linkage$.cells.get(47);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(47, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "asBinder", asBinderSiteType(), asBinderHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(47, null, e);
                }
            }
            try
            {
                return (IBinder) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type for asBinder, holding only the Stub receiver.
         */
        private static MethodType asBinderSiteType()
        {
            Class<?>[] params = {Stub.class};
            return MethodType.methodType(IBinder.class, params);
        }

        /**
         * Finds the private asBinder body and caches the handle in cell 48.
         */
        private static MethodHandle asBinderHandle()
        {
            Linkage$ linked = Linkage$.cells.get(48);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(48,
                            MethodHandles.lookup().findSpecial(Stub.class,
                                    "$$robo$$android_car_app_ICarActivityService_Stub$asBinder",
                                    asBinderHandleType(), Stub.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(48, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(48, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Empty parameter list, returning IBinder.
         */
        private static MethodType asBinderHandleType()
        {
            Class<?>[] params = {};
            return MethodType.methodType(IBinder.class, params);
        }

        /**
         * A Stub is a Binder, so it is its own binder.
         */
        private final IBinder $$robo$$android_car_app_ICarActivityService_Stub$asBinder()
        {
            return this;
        }

        /**
         * Links getDefaultTransactionName in cell 49 through the static bootstrap, with the call
         * type (int)String.
         */
        private static String invokeGetDefaultTransactionName(int transactionCode)
        {
            Linkage$ cell = Linkage$.cells.get(49);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(49, Linkage$.site(bootstrapStaticHandle(), MethodHandles.lookup(),
                            "getDefaultTransactionName", getDefaultTransactionNameType(),
                            getDefaultTransactionNameHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(49, null, e);
                }
            }
            try
            {
                return (String) ((CallSite) cell.get()).getTarget().invokeExact(transactionCode);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Type (int)String. It is used for the static site, for the findStatic lookup, and for the
         * findSpecial lookup of the instance getTransactionName.
         */
        private static MethodType getDefaultTransactionNameType()
        {
            Class<?>[] params = {int.class};
            return MethodType.methodType(String.class, params);
        }

        /**
         * Finds the private static name table and caches the handle in cell 50.
         */
        private static MethodHandle getDefaultTransactionNameHandle()
        {
            Linkage$ linked = Linkage$.cells.get(50);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(50,
                            MethodHandles.lookup().findStatic(Stub.class,
                                    "$$robo$$android_car_app_ICarActivityService_Stub$getDefaultTransactionName",
                                    getDefaultTransactionNameType()), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(50, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(50, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Maps codes to method names by the literal numbers the TRANSACTION constants produce. For
         * example, 9 gives onTaskAppeared and 10 gives createTaskMirroringToken. Any code the
         * table does not list, 3 or 19 for instance, gives null.
         */
        private static final String $$robo$$android_car_app_ICarActivityService_Stub$getDefaultTransactionName(int transactionCode)
        {
            switch (transactionCode)
            {
                case 1:
                {
                    return "setPersistentActivity";
                }
                case 2:
                {
                    return "registerTaskMonitor";
                }
                case 4:
                {
                    return "onTaskVanished";
                }
                case 5:
                {
                    return "onTaskInfoChanged";
                }
                case 6:
                {
                    return "unregisterTaskMonitor";
                }
                case 7:
                {
                    return "getVisibleTasks";
                }
                case 8:
                {
                    return "startUserPickerOnDisplay";
                }
                case 9:
                {
                    return "onTaskAppeared";
                }
                case 10:
                {
                    return "createTaskMirroringToken";
                }
                case 11:
                {
                    return "createDisplayMirroringToken";
                }
                case 12:
                {
                    return "getMirroredSurface";
                }
                case 13:
                {
                    return "registerCarSystemUIProxy";
                }
                case 14:
                {
                    return "addCarSystemUIProxyCallback";
                }
                case 15:
                {
                    return "removeCarSystemUIProxyCallback";
                }
                case 16:
                {
                    return "moveRootTaskToDisplay";
                }
                case 17:
                {
                    return "isCarSystemUIProxyRegistered";
                }
                case 18:
                {
                    return "setPersistentActivitiesOnRootTask";
                }
                default:
                {
                    return null;
                }
            }
        }

        /**
         * Links the instance getTransactionName in cell 51, with the call type (Stub, int)String.
         */
        private static String invokeGetTransactionName(Stub receiver, int transactionCode)
        {
            Linkage$ cell = Linkage$.cells.get(51);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(51, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "getTransactionName", getTransactionNameSiteType(), getTransactionNameHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(51, null, e);
                }
            }
            try
            {
                return (String) ((CallSite) cell.get()).getTarget().invokeExact(receiver, transactionCode);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type with the Stub receiver in front of the code.
         */
        private static MethodType getTransactionNameSiteType()
        {
            Class<?>[] params = {Stub.class, int.class};
            return MethodType.methodType(String.class, params);
        }

        /**
         * Finds the private getTransactionName body with the (int)String type. findSpecial adds
         * the Stub receiver, which makes it equal to getTransactionNameSiteType. The handle is
         * cached in cell 52.
         */
        private static MethodHandle getTransactionNameHandle()
        {
            Linkage$ linked = Linkage$.cells.get(52);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(52,
                            MethodHandles.lookup().findSpecial(Stub.class,
                                    "$$robo$$android_car_app_ICarActivityService_Stub$getTransactionName",
                                    getDefaultTransactionNameType(), Stub.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(52, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(52, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Calls the public static method, which goes back through cell 49, so instance and static
         * lookups share one table.
         */
        private final String $$robo$$android_car_app_ICarActivityService_Stub$getTransactionName(int transactionCode)
        {
            return getDefaultTransactionName(
                    transactionCode);
        }

        /**
         * Links onTransact in cell 53. The (boolean) cast makes the call type (Stub, int, Parcel,
         * Parcel, int)boolean.
         */
        private static boolean invokeOnTransact(Stub receiver, int code, Parcel data, Parcel reply, int flags)
        {
            Linkage$ cell = Linkage$.cells.get(53);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(53, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "onTransact", onTransactSiteType(), onTransactHandle(), 0), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(53, null, e);
                }
            }
            try
            {
                return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(receiver, code, data, reply, flags);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type with the receiver, the code, both Parcels and the flags.
         */
        private static MethodType onTransactSiteType()
        {
            Class<?>[] params = {Stub.class, int.class, Parcel.class, Parcel.class, int.class};
            return MethodType.methodType(boolean.class, params);
        }

        /**
         * Finds the private onTransact body and caches the handle in cell 54.
         */
        private static MethodHandle onTransactHandle()
        {
            Linkage$ linked = Linkage$.cells.get(54);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(54,
                            MethodHandles.lookup().findSpecial(Stub.class,
                                    "$$robo$$android_car_app_ICarActivityService_Stub$onTransact",
                                    onTransactHandleType(), Stub.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(54, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(54, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-less (int, Parcel, Parcel, int)boolean.
         */
        private static MethodType onTransactHandleType()
        {
            Class<?>[] params = {int.class, Parcel.class, Parcel.class, int.class};
            return MethodType.methodType(boolean.class, params);
        }

        /**
         * Reads arguments in exactly the order the matching Proxy method wrote them, calls the
         * interface method on this Stub, then writes a no-exception header followed by any result.
         * A mismatch in order or type between the two sides corrupts every field read after it.
         */
        private final boolean $$robo$$android_car_app_ICarActivityService_Stub$onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            String descriptor = DESCRIPTOR;
            // Only codes inside the user call range must carry the interface token. System codes
            // such as INTERFACE_TRANSACTION arrive without one and skip the check.
            if ((code >= IBinder.FIRST_CALL_TRANSACTION) && (code <= IBinder.LAST_CALL_TRANSACTION))
            {
                data.enforceInterface(descriptor);
            }
            switch (code)
            {
                // Answers a descriptor query with DESCRIPTOR and reports the code as handled.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            switch (code)
            {
                // Code 1. The ComponentName is read with readTypedObject, so a zero marker gives
                // null. The two ints follow in the order displayId, featureId.
                case 1:
                {
                    ComponentName _arg0;
                    _arg0 = data.readTypedObject(ComponentName.CREATOR);
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    // enforceNoDataAvail rejects a request that still holds unread bytes, so a
                    // caller that writes extra fields fails here instead of being half-read.
                    data.enforceNoDataAvail();
                    int _result = this.setPersistentActivity(_arg0, _arg1, _arg2);
                    // The no-exception header goes before the result, because Proxy's
                    // readException consumes it before reading the int.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    break;
                }
                // Code 2. The token is read with readStrongBinder and may be null.
                case 2:
                {
                    IBinder _arg0;
                    _arg0 = data.readStrongBinder();
                    data.enforceNoDataAvail();
                    this.registerTaskMonitor(_arg0);
                    reply.writeNoException();
                    break;
                }
                // Code 9, onTaskAppeared. The task info and the leash are both typed objects with
                // presence markers, read through their CREATORs.
                case 9:
                {
                    IBinder _arg0;
                    _arg0 = data.readStrongBinder();
                    ActivityManager.RunningTaskInfo _arg1;
                    _arg1 = data.readTypedObject(ActivityManager.RunningTaskInfo.CREATOR);
                    SurfaceControl _arg2;
                    _arg2 = data.readTypedObject(SurfaceControl.CREATOR);
                    data.enforceNoDataAvail();
                    this.onTaskAppeared(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    break;
                }
                // Code 4: token, then task info.
                case 4:
                {
                    IBinder _arg0;
                    _arg0 = data.readStrongBinder();
                    ActivityManager.RunningTaskInfo _arg1;
                    _arg1 = data.readTypedObject(ActivityManager.RunningTaskInfo.CREATOR);
                    data.enforceNoDataAvail();
                    this.onTaskVanished(_arg0, _arg1);
                    reply.writeNoException();
                    break;
                }
                // Code 5, with the same layout as code 4 but dispatching to onTaskInfoChanged.
                case 5:
                {
                    IBinder _arg0;
                    _arg0 = data.readStrongBinder();
                    ActivityManager.RunningTaskInfo _arg1;
                    _arg1 = data.readTypedObject(ActivityManager.RunningTaskInfo.CREATOR);
                    data.enforceNoDataAvail();
                    this.onTaskInfoChanged(_arg0, _arg1);
                    reply.writeNoException();
                    break;
                }
                // Code 6. The token is read as a strong binder.
                case 6:
                {
                    IBinder _arg0;
                    _arg0 = data.readStrongBinder();
                    data.enforceNoDataAvail();
                    this.unregisterTaskMonitor(_arg0);
                    reply.writeNoException();
                    break;
                }
                // Code 7. The list is written with PARCELABLE_WRITE_RETURN_VALUE through
                // _Parcel.writeTypedList, so a null result goes out as -1 and the Proxy gets null
                // back.
                case 7:
                {
                    int _arg0;
                    _arg0 = data.readInt();
                    data.enforceNoDataAvail();
                    List<ActivityManager.RunningTaskInfo> _result = this.getVisibleTasks(_arg0);
                    reply.writeNoException();
                    ICarActivityService._Parcel.writeTypedList(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                // Code 8. The display id is read as a plain int.
                case 8:
                {
                    int _arg0;
                    _arg0 = data.readInt();
                    data.enforceNoDataAvail();
                    this.startUserPickerOnDisplay(_arg0);
                    reply.writeNoException();
                    break;
                }
                // Code 10. The returned binder is written with writeStrongBinder, and null is
                // allowed.
                case 10:
                {
                    int _arg0;
                    _arg0 = data.readInt();
                    data.enforceNoDataAvail();
                    IBinder _result = this.createTaskMirroringToken(_arg0);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    break;
                }
                // Code 11, with the same reply layout as code 10.
                case 11:
                {
                    int _arg0;
                    _arg0 = data.readInt();
                    data.enforceNoDataAvail();
                    IBinder _result = this.createDisplayMirroringToken(_arg0);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    break;
                }
                // Code 12. The bounds are not read from the request. A fresh empty Rect is made,
                // the implementation fills it, and it is written back after the surface. Each
                // object goes out with its own presence marker, and the Proxy reads them in that
                // same order.
                case 12:
                {
                    IBinder _arg0;
                    _arg0 = data.readStrongBinder();
                    Rect _arg1;
                    _arg1 = new Rect();
                    data.enforceNoDataAvail();
                    SurfaceControl _result = this.getMirroredSurface(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeTypedObject(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    reply.writeTypedObject(_arg1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                // Code 13. The incoming binder is wrapped by ICarSystemUIProxy.Stub.asInterface.
                // The implementation gets a local object when one is attached in this process,
                // otherwise a proxy to it, or null for a null binder.
                case 13:
                {
                    ICarSystemUIProxy _arg0;
                    _arg0 =
                            ICarSystemUIProxy.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    this.registerCarSystemUIProxy(_arg0);
                    reply.writeNoException();
                    break;
                }
                // Code 14. The listener binder is wrapped the same way before being added.
                case 14:
                {
                    ICarSystemUIProxyCallback _arg0;
                    _arg0 =
                            ICarSystemUIProxyCallback.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    this.addCarSystemUIProxyCallback(_arg0);
                    reply.writeNoException();
                    break;
                }
                // Code 15. A remote listener arrives as a newly wrapped object, so removal by
                // object identity would not match the instance passed to add.
                case 15:
                {
                    ICarSystemUIProxyCallback _arg0;
                    _arg0 =
                            ICarSystemUIProxyCallback.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    this.removeCarSystemUIProxyCallback(_arg0);
                    reply.writeNoException();
                    break;
                }
                // Code 16: taskId first, then displayId, as Proxy writes them.
                case 16:
                {
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    data.enforceNoDataAvail();
                    this.moveRootTaskToDisplay(_arg0, _arg1);
                    reply.writeNoException();
                    break;
                }
                // Code 17. There are no arguments, so it goes straight to the call and writes the
                // boolean after the header.
                case 17:
                {
                    boolean _result = this.isCarSystemUIProxyRegistered();
                    reply.writeNoException();
                    reply.writeBoolean(_result);
                    break;
                }
                // Code 18. createTypedArrayList reads the size-prefixed list that
                // _Parcel.writeTypedList produced, so -1 gives null, followed by the cookie
                // binder.
                case 18:
                {
                    List<ComponentName> _arg0;
                    _arg0 = data.createTypedArrayList(ComponentName.CREATOR);
                    IBinder _arg1;
                    _arg1 = data.readStrongBinder();
                    data.enforceNoDataAvail();
                    this.setPersistentActivitiesOnRootTask(_arg0, _arg1);
                    reply.writeNoException();
                    break;
                }
                // Unknown codes, including 3 and anything above 18, go to Binder's own handling.
                // Its result decides whether the transaction counts as handled.
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Every handled case ends here and reports success to Binder.
            return true;
        }

        /**
         * Links getMaxTransactionId in cell 55. The (int) cast makes the call type (Stub)int.
         */
        private static int invokeGetMaxTransactionId(Stub receiver)
        {
            Linkage$ cell = Linkage$.cells.get(55);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(55, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                            "getMaxTransactionId", getMaxTransactionIdSiteType(), getMaxTransactionIdHandle(), 0),
                            null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(55, null, e);
                }
            }
            try
            {
                return (int) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Site type holding only the receiver, returning int.
         */
        private static MethodType getMaxTransactionIdSiteType()
        {
            Class<?>[] params = {Stub.class};
            return MethodType.methodType(int.class, params);
        }

        /**
         * Finds the private getMaxTransactionId body and caches the handle in cell 56.
         */
        private static MethodHandle getMaxTransactionIdHandle()
        {
            Linkage$ linked = Linkage$.cells.get(56);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(56,
                            MethodHandles.lookup().findSpecial(Stub.class,
                                    "$$robo$$android_car_app_ICarActivityService_Stub$getMaxTransactionId",
                                    getMaxTransactionIdHandleType(), Stub.class), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(56, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(56, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Empty parameter list, returning int.
         */
        private static MethodType getMaxTransactionIdHandleType()
        {
            Class<?>[] params = {};
            return MethodType.methodType(int.class, params);
        }

        /**
         * 17 is the largest offset among the TRANSACTION constants, the one for
         * setPersistentActivitiesOnRootTask, which gives code 18. Adding a transaction with a
         * larger offset needs this value raised to match.
         */
        private final int $$robo$$android_car_app_ICarActivityService_Stub$getMaxTransactionId()
        {
            return 17;
        }

        /**
         * Links the Stub's initializing site in cell 57.
         */
        private static Object invokeInitializing(Stub receiver)
        {
            Linkage$ cell = Linkage$.cells.get(57);
            if (cell == null)
            {
                try
                {
                    cell = Linkage$.keep(57, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(),
                            "initializing", initializingSiteType()), null);
                }
                catch (LinkageError e)
                {
                    cell = Linkage$.keep(57, null, e);
                }
            }
            try
            {
                return (Object) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
            }
            catch (Throwable t)
            {
                throw Linkage$.pass(t);
            }
        }

        /**
         * Resolves bootstrapInit for Stub and caches it in cell 58.
         */
        private static MethodHandle bootstrapInitHandle()
        {
            Linkage$ linked = Linkage$.cells.get(58);
            if (linked == null)
            {
                try
                {
                    linked = Linkage$.keep(58,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                                    bootstrapInitType()), null);
                }
                catch (ReflectiveOperationException e)
                {
                    linked = Linkage$.keep(58, null, Linkage$.failure(e));
                }
                catch (LinkageError e)
                {
                    linked = Linkage$.keep(58, null, e);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Three-parameter bootstrapInit signature.
         */
        private static MethodType bootstrapInitType()
        {
            Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, params);
        }

        /**
         * Site type (Stub)Object for the initializing call.
         */
        private static MethodType initializingSiteType()
        {
            Class<?>[] params = {Stub.class};
            return MethodType.methodType(Object.class, params);
        }

        /**
         * Client side of the contract. Each call obtains a request Parcel and a reply Parcel,
         * writes the interface token and then the arguments in the order Stub reads them, and
         * transacts with the matching code. It reads the exception header and then any result, and
         * recycles both Parcels. Its link helpers use cells 59–101.
         */
        private static class Proxy implements ICarActivityService, ShadowedObject
        {
            /**
             * Per-instance data slot, filled once by $$robo$init.
             */
            public transient Object __robo_data__;
            /**
             * Remote binder every request goes to. The real constructor body sets it, and asBinder
             * returns it.
             */
            private IBinder mRemote;

            private void __constructor__(IBinder remote)
            {
                $$robo$$android_car_app_ICarActivityService_Stub_Proxy$__constructor__(remote);
            }

            /**
             * Runs $$robo$init, then the body that stores remote, through cell 59.
             */
            Proxy(IBinder remote)
            {
                $$robo$init();
                invokeConstructor(this, remote);
            }

            @Override
            public IBinder asBinder()
            {
                // Returns mRemote through cells 62 and 63. The request Parcels are obtained for
                // this same binder.
                return invokeAsBinder(this);
            }

            public String getInterfaceDescriptor()
            {
                // Returns DESCRIPTOR through cells 64 and 65.
                return invokeGetInterfaceDescriptor(this);
            }

            @Override
            public int setPersistentActivity(ComponentName activity, int displayId, int featureId) throws RemoteException
            {
                // Forwards through cells 66 and 67 to the body that sends code 1.
                return invokeSetPersistentActivity(this, activity, displayId, featureId);
            }

            @Override
            public void registerTaskMonitor(IBinder token) throws RemoteException
            {
                // Forwards through cells 68 and 69. Those cells reuse the constructor's types,
                // because both take one IBinder.
                invokeRegisterTaskMonitor(this, token);
            }

            @Override
            public void onTaskAppeared(IBinder token, ActivityManager.RunningTaskInfo taskInfo, SurfaceControl leash) throws RemoteException
            {
                // Forwards through cells 70 and 71 to the code-9 request.
                invokeOnTaskAppeared(this, token, taskInfo, leash);
            }

            @Override
            public void onTaskVanished(IBinder token, ActivityManager.RunningTaskInfo taskInfo) throws RemoteException
            {
                // Forwards through cells 72 and 73 to the code-4 request.
                invokeOnTaskVanished(this, token, taskInfo);
            }

            @Override
            public void onTaskInfoChanged(IBinder token, ActivityManager.RunningTaskInfo taskInfo) throws RemoteException
            {
                // Forwards through cells 74 and 75 to the code-5 request.
                invokeOnTaskInfoChanged(this, token, taskInfo);
            }

            @Override
            public void unregisterTaskMonitor(IBinder token) throws RemoteException
            {
                // Forwards through cells 76 and 77 to the code-6 request.
                invokeUnregisterTaskMonitor(this, token);
            }

            @Override
            public List<ActivityManager.RunningTaskInfo> getVisibleTasks(int displayId) throws RemoteException
            {
                // The raw List from the helper is unchecked-converted to the declared element
                // type. Its elements are built by RunningTaskInfo.CREATOR.
                return invokeGetVisibleTasks(this, displayId);
            }

            @Override
            public void startUserPickerOnDisplay(int displayId) throws RemoteException
            {
                // Forwards through cells 80 and 81 to the code-8 request.
                invokeStartUserPickerOnDisplay(this, displayId);
            }

            @Override
            public IBinder createTaskMirroringToken(int taskId) throws RemoteException
            {
                // Forwards through cells 82 and 83 to the code-10 request.
                return invokeCreateTaskMirroringToken(this, taskId);
            }

            @Override
            public IBinder createDisplayMirroringToken(int displayId) throws RemoteException
            {
                // Forwards through cells 84 and 85 to the code-11 request.
                return invokeCreateDisplayMirroringToken(this, displayId);
            }

            @Override
            public SurfaceControl getMirroredSurface(IBinder mirroringToken, Rect outBounds) throws RemoteException
            {
                // The caller's Rect receives the bounds from the reply when the service sends
                // them.
                return invokeGetMirroredSurface(this, mirroringToken, outBounds);
            }

            @Override
            public void registerCarSystemUIProxy(ICarSystemUIProxy proxy) throws RemoteException
            {
                // Forwards through cells 88 and 89 to the code-13 request.
                invokeRegisterCarSystemUIProxy(this, proxy);
            }

            @Override
            public void addCarSystemUIProxyCallback(ICarSystemUIProxyCallback listener) throws RemoteException
            {
                // Forwards through cells 90 and 91 to the code-14 request.
                invokeAddCarSystemUIProxyCallback(this, listener);
            }

            @Override
            public void removeCarSystemUIProxyCallback(ICarSystemUIProxyCallback listener) throws RemoteException
            {
                // Forwards through cells 92 and 93 to the code-15 request.
                invokeRemoveCarSystemUIProxyCallback(this, listener);
            }

            @Override
            public void moveRootTaskToDisplay(int taskId, int displayId) throws RemoteException
            {
                // Forwards through cells 94 and 95 to the code-16 request.
                invokeMoveRootTaskToDisplay(this, taskId, displayId);
            }

            @Override
            public boolean isCarSystemUIProxyRegistered() throws RemoteException
            {
                // Forwards through cells 96 and 97 to the code-17 request.
                return invokeIsCarSystemUIProxyRegistered(this);
            }

            @Override
            public void setPersistentActivitiesOnRootTask(List<ComponentName> activity, IBinder subtaskCookie) throws RemoteException
            {
                // Forwards through cells 98 and 99 to the code-18 request.
                invokeSetPersistentActivitiesOnRootTask(this, activity, subtaskCookie);
            }

            /**
             * Fills only the data slot. It does not run the constructor body, so mRemote stays
             * null on an object built this way.
             */
            public Proxy()
            {
                $$robo$init();
            }

            /**
             * Guarded one-time fill of __robo_data__ for Proxy instances.
             */
            protected void $$robo$init()
            {
                if (__robo_data__ == null)
                {
                    __robo_data__ = invokeInitializing(this);
                }
            }

            @Override
            public Object $$robo$getData()
            {
                return __robo_data__;
            }

            /**
             * Links the Proxy constructor site in cell 59 with the type (Proxy, IBinder)void and
             * passes remote through.
             */
            private static void invokeConstructor(Proxy receiver, IBinder remote)
            {
                Linkage$ cell = Linkage$.cells.get(59);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(59, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(59, null, e);
                    }
                }
                try
                {
                    ((CallSite) cell.get()).getTarget().invokeExact(receiver, remote);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Resolves InvokeDynamicSupport.bootstrap for Proxy and caches it in cell 60. Every
             * Proxy site except initializing links through it.
             */
            private static MethodHandle bootstrapHandle()
            {
                Linkage$ linked = Linkage$.cells.get(60);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(60,
                                MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap",
                                        bootstrapType()), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(60, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(60, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Five-parameter bootstrap signature, the same as in the other nested types.
             */
            private static MethodType bootstrapType()
            {
                Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
                return MethodType.methodType(CallSite.class, params);
            }

            /**
             * Type (Proxy, IBinder)void. It is also used as the site type for registerTaskMonitor
             * and unregisterTaskMonitor, so changing the constructor's parameters would break
             * those two links.
             */
            private static MethodType constructorSiteType()
            {
                Class<?>[] params = {Proxy.class, IBinder.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Finds the private Proxy constructor body and caches the handle in cell 61.
             */
            private static MethodHandle constructorHandle()
            {
                Linkage$ linked = Linkage$.cells.get(61);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(61,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$__constructor__",
                                        constructorHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(61, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(61, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-less (IBinder)void. It is also used to find the register and unregister
             * bodies.
             */
            private static MethodType constructorHandleType()
            {
                Class<?>[] params = {IBinder.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Stores the binder given to asInterface. A null remote would make every later
             * transact throw NullPointerException.
             */
            private void $$robo$$android_car_app_ICarActivityService_Stub_Proxy$__constructor__(IBinder remote)
            {
                mRemote = remote;
            }

            /**
             * Links asBinder in cell 62 with the call type (Proxy)IBinder.
             */
            private static IBinder invokeAsBinder(Proxy receiver)
            {
                Linkage$ cell = Linkage$.cells.get(62);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(62, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "asBinder", asBinderSiteType(), asBinderHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(62, null, e);
                    }
                }
                try
                {
                    return (IBinder) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Site type holding only the Proxy receiver, returning IBinder.
             */
            private static MethodType asBinderSiteType()
            {
                Class<?>[] params = {Proxy.class};
                return MethodType.methodType(IBinder.class, params);
            }

            /**
             * Finds the private asBinder body and caches the handle in cell 63.
             */
            private static MethodHandle asBinderHandle()
            {
                Linkage$ linked = Linkage$.cells.get(63);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(63,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$asBinder",
                                        asBinderHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(63, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(63, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Empty parameter list, returning IBinder.
             */
            private static MethodType asBinderHandleType()
            {
                Class<?>[] params = {};
                return MethodType.methodType(IBinder.class, params);
            }

            /**
             * Returns the remote binder, not this, since a Proxy is not itself a Binder.
             */
            private final IBinder $$robo$$android_car_app_ICarActivityService_Stub_Proxy$asBinder()
            {
                return mRemote;
            }

            /**
             * Links getInterfaceDescriptor in cell 64. The (String) cast makes the call type
             * (Proxy)String.
             */
            private static String invokeGetInterfaceDescriptor(Proxy receiver)
            {
                Linkage$ cell = Linkage$.cells.get(64);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(64, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "getInterfaceDescriptor", getInterfaceDescriptorSiteType(),
                                getInterfaceDescriptorHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(64, null, e);
                    }
                }
                try
                {
                    return (String) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Site type for the descriptor getter.
             */
            private static MethodType getInterfaceDescriptorSiteType()
            {
                Class<?>[] params = {Proxy.class};
                return MethodType.methodType(String.class, params);
            }

            /**
             * Finds the private getInterfaceDescriptor body and caches the handle in cell 65.
             */
            private static MethodHandle getInterfaceDescriptorHandle()
            {
                Linkage$ linked = Linkage$.cells.get(65);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(65,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$getInterfaceDescriptor",
                                        getInterfaceDescriptorHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(65, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(65, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Empty parameter list, returning String.
             */
            private static MethodType getInterfaceDescriptorHandleType()
            {
                Class<?>[] params = {};
                return MethodType.methodType(String.class, params);
            }

            /**
             * Returns the shared token, the same string Stub attaches and checks.
             */
            private final String $$robo$$android_car_app_ICarActivityService_Stub_Proxy$getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            /**
             * Links setPersistentActivity in cell 66. The (int) cast makes the call type (Proxy,
             * ComponentName, int, int)int.
             */
            private static int invokeSetPersistentActivity(Proxy receiver, ComponentName activity, int displayId, int featureId)
            {
                Linkage$ cell = Linkage$.cells.get(66);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(66, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "setPersistentActivity", setPersistentActivitySiteType(),
                                setPersistentActivityHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(66, null, e);
                    }
                }
                try
                {
                    return (int) ((CallSite) cell.get()).getTarget().invokeExact(receiver, activity, displayId,
                            featureId);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Site type with the Proxy receiver in front of the three arguments.
             */
            private static MethodType setPersistentActivitySiteType()
            {
                Class<?>[] params = {Proxy.class, ComponentName.class, int.class, int.class};
                return MethodType.methodType(int.class, params);
            }

            /**
             * Finds the private setPersistentActivity body and caches the handle in cell 67.
             */
            private static MethodHandle setPersistentActivityHandle()
            {
                Linkage$ linked = Linkage$.cells.get(67);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(67,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$setPersistentActivity",
                                        setPersistentActivityHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(67, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(67, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-less (ComponentName, int, int)int.
             */
            private static MethodType setPersistentActivityHandleType()
            {
                Class<?>[] params = {ComponentName.class, int.class, int.class};
                return MethodType.methodType(int.class, params);
            }

            /**
             * Sends code 1 and returns the int the service wrote after the no-exception header.
             */
            private final int $$robo$$android_car_app_ICarActivityService_Stub_Proxy$setPersistentActivity(ComponentName activity, int displayId, int featureId) throws RemoteException
            {
                // The request Parcel is obtained for the remote binder. The reply comes from the
                // plain pool.
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    // The token must come first, because Stub calls enforceInterface before
                    // reading anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a presence marker and then the component. A null activity is written
                    // as a zero marker, which Stub reads back as null.
                    _data.writeTypedObject(activity, 0);
                    _data.writeInt(displayId);
                    _data.writeInt(featureId);
                    // Flags 0 make this a two-way call, so transact waits for the service's reply.
                    mRemote.transact(Stub.TRANSACTION_setPersistentActivity, _data, _reply, 0);
                    // Rethrows any exception the service wrote into the reply. The int is read
                    // only after a clean header.
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally
                {
                    // Both Parcels are recycled even when transact or readException throws. The
                    // result was already copied into _result, so nothing reads a recycled Parcel.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Links registerTaskMonitor in cell 68 with constructorSiteType, since (Proxy,
             * IBinder)void is the same shape.
             */
            private static void invokeRegisterTaskMonitor(Proxy receiver, IBinder token)
            {
                Linkage$ cell = Linkage$.cells.get(68);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(68, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "registerTaskMonitor", constructorSiteType(), registerTaskMonitorHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(68, null, e);
                    }
                }
                try
                {
                    ((CallSite) cell.get()).getTarget().invokeExact(receiver, token);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Finds the private registerTaskMonitor body with constructorHandleType and caches it
             * in cell 69.
             */
            private static MethodHandle registerTaskMonitorHandle()
            {
                Linkage$ linked = Linkage$.cells.get(69);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(69,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$registerTaskMonitor",
                                        constructorHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(69, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(69, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Sends code 2 with the token as a strong binder. The reply holds only the exception
             * header.
             */
            private final void $$robo$$android_car_app_ICarActivityService_Stub_Proxy$registerTaskMonitor(IBinder token) throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(token);
                    mRemote.transact(Stub.TRANSACTION_registerTaskMonitor, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Links onTaskAppeared in cell 70, passing the three arguments in site-type order.
             */
            private static void invokeOnTaskAppeared(Proxy receiver, IBinder token, ActivityManager.RunningTaskInfo taskInfo, SurfaceControl leash)
            {
                Linkage$ cell = Linkage$.cells.get(70);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(70, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "onTaskAppeared", onTaskAppearedSiteType(), onTaskAppearedHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(70, null, e);
                    }
                }
                try
                {
                    ((CallSite) cell.get()).getTarget().invokeExact(receiver, token, taskInfo, leash);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Site type (Proxy, IBinder, RunningTaskInfo, SurfaceControl)void.
             */
            private static MethodType onTaskAppearedSiteType()
            {
                Class<?>[] params = {Proxy.class, IBinder.class, ActivityManager.RunningTaskInfo.class, SurfaceControl.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Finds the private onTaskAppeared body and caches the handle in cell 71.
             */
            private static MethodHandle onTaskAppearedHandle()
            {
                Linkage$ linked = Linkage$.cells.get(71);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(71,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$onTaskAppeared",
                                        onTaskAppearedHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(71, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(71, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-less form used for the findSpecial lookup.
             */
            private static MethodType onTaskAppearedHandleType()
            {
                Class<?>[] params = {IBinder.class, ActivityManager.RunningTaskInfo.class, SurfaceControl.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Sends code 9 with the token, the task info and the leash in the order Stub's case 9
             * reads them.
             */
            private final void $$robo$$android_car_app_ICarActivityService_Stub_Proxy$onTaskAppeared(IBinder token, ActivityManager.RunningTaskInfo taskInfo, SurfaceControl leash) throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(token);
                    // Typed writes put a marker before each object, so a null task info or leash
                    // arrives as null on the Stub side.
                    _data.writeTypedObject(taskInfo, 0);
                    _data.writeTypedObject(leash, 0);
                    mRemote.transact(Stub.TRANSACTION_onTaskAppeared, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Links onTaskVanished in cell 72.
             */
            private static void invokeOnTaskVanished(Proxy receiver, IBinder token, ActivityManager.RunningTaskInfo taskInfo)
            {
                Linkage$ cell = Linkage$.cells.get(72);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(72, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "onTaskVanished", onTaskVanishedSiteType(), onTaskVanishedHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(72, null, e);
                    }
                }
                try
                {
                    ((CallSite) cell.get()).getTarget().invokeExact(receiver, token, taskInfo);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Site type (Proxy, IBinder, RunningTaskInfo)void, shared with onTaskInfoChanged.
             */
            private static MethodType onTaskVanishedSiteType()
            {
                Class<?>[] params = {Proxy.class, IBinder.class, ActivityManager.RunningTaskInfo.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Finds the private onTaskVanished body and caches the handle in cell 73.
             */
            private static MethodHandle onTaskVanishedHandle()
            {
                Linkage$ linked = Linkage$.cells.get(73);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(73,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$onTaskVanished",
                                        onTaskVanishedHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(73, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(73, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-less (IBinder, RunningTaskInfo)void, shared with onTaskInfoChanged.
             */
            private static MethodType onTaskVanishedHandleType()
            {
                Class<?>[] params = {IBinder.class, ActivityManager.RunningTaskInfo.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Sends code 4 with the token, then the typed task info.
             */
            private final void $$robo$$android_car_app_ICarActivityService_Stub_Proxy$onTaskVanished(IBinder token, ActivityManager.RunningTaskInfo taskInfo) throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(token);
                    _data.writeTypedObject(taskInfo, 0);
                    mRemote.transact(Stub.TRANSACTION_onTaskVanished, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Links onTaskInfoChanged in cell 74 with onTaskVanished's site type.
             */
            private static void invokeOnTaskInfoChanged(Proxy receiver, IBinder token, ActivityManager.RunningTaskInfo taskInfo)
            {
                Linkage$ cell = Linkage$.cells.get(74);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(74, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "onTaskInfoChanged", onTaskVanishedSiteType(), onTaskInfoChangedHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(74, null, e);
                    }
                }
                try
                {
                    ((CallSite) cell.get()).getTarget().invokeExact(receiver, token, taskInfo);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Finds the private onTaskInfoChanged body with onTaskVanished's handle type and
             * caches it in cell 75.
             */
            private static MethodHandle onTaskInfoChangedHandle()
            {
                Linkage$ linked = Linkage$.cells.get(75);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(75,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$onTaskInfoChanged",
                                        onTaskVanishedHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(75, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(75, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Sends code 5 with the same layout as code 4. Only the transaction code tells the
             * service which method to run.
             */
            private final void $$robo$$android_car_app_ICarActivityService_Stub_Proxy$onTaskInfoChanged(IBinder token, ActivityManager.RunningTaskInfo taskInfo) throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(token);
                    _data.writeTypedObject(taskInfo, 0);
                    mRemote.transact(Stub.TRANSACTION_onTaskInfoChanged, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Links unregisterTaskMonitor in cell 76 with constructorSiteType, whose shape is the
             * same.
             */
            private static void invokeUnregisterTaskMonitor(Proxy receiver, IBinder token)
            {
                Linkage$ cell = Linkage$.cells.get(76);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(76, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "unregisterTaskMonitor", constructorSiteType(), unregisterTaskMonitorHandle(), 0),
                                null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(76, null, e);
                    }
                }
                try
                {
                    ((CallSite) cell.get()).getTarget().invokeExact(receiver, token);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Finds the private unregisterTaskMonitor body with constructorHandleType and caches
             * it in cell 77.
             */
            private static MethodHandle unregisterTaskMonitorHandle()
            {
                Linkage$ linked = Linkage$.cells.get(77);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(77,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$unregisterTaskMonitor",
                                        constructorHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(77, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(77, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Sends code 6 with the token as a strong binder.
             */
            private final void $$robo$$android_car_app_ICarActivityService_Stub_Proxy$unregisterTaskMonitor(IBinder token) throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(token);
                    mRemote.transact(Stub.TRANSACTION_unregisterTaskMonitor, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Links getVisibleTasks in cell 78. The (List) cast makes the call type (Proxy,
             * int)List.
             */
            private static List invokeGetVisibleTasks(Proxy receiver, int displayId)
            {
                Linkage$ cell = Linkage$.cells.get(78);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(78, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "getVisibleTasks", getVisibleTasksSiteType(), getVisibleTasksHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(78, null, e);
                    }
                }
                try
                {
                    return (List) ((CallSite) cell.get()).getTarget().invokeExact(receiver, displayId);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Site type (Proxy, int)List.
             */
            private static MethodType getVisibleTasksSiteType()
            {
                Class<?>[] params = {Proxy.class, int.class};
                return MethodType.methodType(List.class, params);
            }

            /**
             * Finds the private getVisibleTasks body and caches the handle in cell 79.
             */
            private static MethodHandle getVisibleTasksHandle()
            {
                Linkage$ linked = Linkage$.cells.get(79);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(79,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$getVisibleTasks",
                                        getVisibleTasksHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(79, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(79, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-less (int)List.
             */
            private static MethodType getVisibleTasksHandleType()
            {
                Class<?>[] params = {int.class};
                return MethodType.methodType(List.class, params);
            }

            /**
             * Sends code 7 with the display id and rebuilds the task list from the reply.
             */
            private final List<ActivityManager.RunningTaskInfo> $$robo$$android_car_app_ICarActivityService_Stub_Proxy$getVisibleTasks(int displayId) throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                List<ActivityManager.RunningTaskInfo> _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    mRemote.transact(Stub.TRANSACTION_getVisibleTasks, _data, _reply, 0);
                    _reply.readException();
                    // Reads the size, then each element through RunningTaskInfo.CREATOR. A size of
                    // -1 gives null, so callers must handle a null list as well as an empty one.
                    _result = _reply.createTypedArrayList(ActivityManager.RunningTaskInfo.CREATOR);
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Links startUserPickerOnDisplay in cell 80.
             */
            private static void invokeStartUserPickerOnDisplay(Proxy receiver, int displayId)
            {
                Linkage$ cell = Linkage$.cells.get(80);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(80, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "startUserPickerOnDisplay", startUserPickerOnDisplaySiteType(),
                                startUserPickerOnDisplayHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(80, null, e);
                    }
                }
                try
                {
                    ((CallSite) cell.get()).getTarget().invokeExact(receiver, displayId);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Site type (Proxy, int)void.
             */
            private static MethodType startUserPickerOnDisplaySiteType()
            {
                Class<?>[] params = {Proxy.class, int.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Finds the private startUserPickerOnDisplay body and caches the handle in cell 81.
             */
            private static MethodHandle startUserPickerOnDisplayHandle()
            {
                Linkage$ linked = Linkage$.cells.get(81);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(81,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$startUserPickerOnDisplay",
                                        startUserPickerOnDisplayHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(81, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(81, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-less (int)void.
             */
            private static MethodType startUserPickerOnDisplayHandleType()
            {
                Class<?>[] params = {int.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Sends code 8 with the display id. The reply holds only the exception header.
             */
            private final void $$robo$$android_car_app_ICarActivityService_Stub_Proxy$startUserPickerOnDisplay(int displayId) throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    mRemote.transact(Stub.TRANSACTION_startUserPickerOnDisplay, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Links createTaskMirroringToken in cell 82. The (IBinder) cast makes the call type
             * (Proxy, int)IBinder.
             */
            private static IBinder invokeCreateTaskMirroringToken(Proxy receiver, int taskId)
            {
                Linkage$ cell = Linkage$.cells.get(82);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(82, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "createTaskMirroringToken", createTaskMirroringTokenSiteType(),
                                createTaskMirroringTokenHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(82, null, e);
                    }
                }
                try
                {
                    return (IBinder) ((CallSite) cell.get()).getTarget().invokeExact(receiver, taskId);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Site type (Proxy, int)IBinder, shared with createDisplayMirroringToken.
             */
            private static MethodType createTaskMirroringTokenSiteType()
            {
                Class<?>[] params = {Proxy.class, int.class};
                return MethodType.methodType(IBinder.class, params);
            }

            /**
             * Finds the private createTaskMirroringToken body and caches the handle in cell 83.
             */
            private static MethodHandle createTaskMirroringTokenHandle()
            {
                Linkage$ linked = Linkage$.cells.get(83);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(83,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$createTaskMirroringToken",
                                        createTaskMirroringTokenHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(83, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(83, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-less (int)IBinder, shared with the display variant.
             */
            private static MethodType createTaskMirroringTokenHandleType()
            {
                Class<?>[] params = {int.class};
                return MethodType.methodType(IBinder.class, params);
            }

            /**
             * Sends code 10 with the task id and reads back a binder token.
             */
            private final IBinder $$robo$$android_car_app_ICarActivityService_Stub_Proxy$createTaskMirroringToken(int taskId) throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    mRemote.transact(Stub.TRANSACTION_createTaskMirroringToken, _data, _reply, 0);
                    _reply.readException();
                    // readStrongBinder returns null when the service wrote a null token.
                    _result = _reply.readStrongBinder();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Links createDisplayMirroringToken in cell 84 with the task-token site type.
             */
            private static IBinder invokeCreateDisplayMirroringToken(Proxy receiver, int displayId)
            {
                Linkage$ cell = Linkage$.cells.get(84);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(84, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "createDisplayMirroringToken", createTaskMirroringTokenSiteType(),
                                createDisplayMirroringTokenHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(84, null, e);
                    }
                }
                try
                {
                    return (IBinder) ((CallSite) cell.get()).getTarget().invokeExact(receiver, displayId);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Finds the private createDisplayMirroringToken body with the task-token handle type
             * and caches it in cell 85.
             */
            private static MethodHandle createDisplayMirroringTokenHandle()
            {
                Linkage$ linked = Linkage$.cells.get(85);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(85,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$createDisplayMirroringToken",
                                        createTaskMirroringTokenHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(85, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(85, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Sends code 11 with the display id and reads back a binder token, null allowed.
             */
            private final IBinder $$robo$$android_car_app_ICarActivityService_Stub_Proxy$createDisplayMirroringToken(int displayId) throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    mRemote.transact(Stub.TRANSACTION_createDisplayMirroringToken, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Links getMirroredSurface in cell 86.
             */
            private static SurfaceControl invokeGetMirroredSurface(Proxy receiver, IBinder mirroringToken, Rect outBounds)
            {
                Linkage$ cell = Linkage$.cells.get(86);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(86, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "getMirroredSurface", getMirroredSurfaceSiteType(), getMirroredSurfaceHandle(), 0),
                                null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(86, null, e);
                    }
                }
                try
                {
                    return (SurfaceControl) ((CallSite) cell.get()).getTarget().invokeExact(receiver, mirroringToken,
                            outBounds);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Site type (Proxy, IBinder, Rect)SurfaceControl.
             */
            private static MethodType getMirroredSurfaceSiteType()
            {
                Class<?>[] params = {Proxy.class, IBinder.class, Rect.class};
                return MethodType.methodType(SurfaceControl.class, params);
            }

            /**
             * Finds the private getMirroredSurface body and caches the handle in cell 87.
             */
            private static MethodHandle getMirroredSurfaceHandle()
            {
                Linkage$ linked = Linkage$.cells.get(87);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(87,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$getMirroredSurface",
                                        getMirroredSurfaceHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(87, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(87, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-less (IBinder, Rect)SurfaceControl.
             */
            private static MethodType getMirroredSurfaceHandleType()
            {
                Class<?>[] params = {IBinder.class, Rect.class};
                return MethodType.methodType(SurfaceControl.class, params);
            }

            /**
             * Sends code 12 with only the token. outBounds is an output argument: its current
             * contents are not sent, and it is filled from the reply.
             */
            private final SurfaceControl $$robo$$android_car_app_ICarActivityService_Stub_Proxy$getMirroredSurface(IBinder mirroringToken, Rect outBounds) throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                SurfaceControl _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(mirroringToken);
                    mRemote.transact(Stub.TRANSACTION_getMirroredSurface, _data, _reply, 0);
                    _reply.readException();
                    // The surface comes first, typed, and may be null. It is read before the
                    // bounds because Stub wrote it first.
                    _result = _reply.readTypedObject(SurfaceControl.CREATOR);
                    // A nonzero marker means the service wrote a Rect, which is then read into the
                    // caller's object. With a zero marker the caller's Rect keeps its old values.
                    // For example, a Rect holding (0,0,10,10) stays unchanged when the service
                    // sends no bounds.
                    if ((0 != _reply.readInt()))
                    {
                        outBounds.readFromParcel(_reply);
                    }
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Links registerCarSystemUIProxy in cell 88.
             */
            private static void invokeRegisterCarSystemUIProxy(Proxy receiver, ICarSystemUIProxy proxy)
            {
                Linkage$ cell = Linkage$.cells.get(88);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(88, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "registerCarSystemUIProxy", registerCarSystemUIProxySiteType(),
                                registerCarSystemUIProxyHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(88, null, e);
                    }
                }
                try
                {
                    ((CallSite) cell.get()).getTarget().invokeExact(receiver, proxy);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Site type (Proxy, ICarSystemUIProxy)void.
             */
            private static MethodType registerCarSystemUIProxySiteType()
            {
                Class<?>[] params = {Proxy.class, ICarSystemUIProxy.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Finds the private registerCarSystemUIProxy body and caches the handle in cell 89.
             */
            private static MethodHandle registerCarSystemUIProxyHandle()
            {
                Linkage$ linked = Linkage$.cells.get(89);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(89,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$registerCarSystemUIProxy",
                                        registerCarSystemUIProxyHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(89, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(89, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-less (ICarSystemUIProxy)void.
             */
            private static MethodType registerCarSystemUIProxyHandleType()
            {
                Class<?>[] params = {ICarSystemUIProxy.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Sends code 13. The proxy goes across as its binder, which Stub turns back into an
             * interface with asInterface.
             */
            private final void $$robo$$android_car_app_ICarActivityService_Stub_Proxy$registerCarSystemUIProxy(ICarSystemUIProxy proxy) throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeStrongInterface writes the interface's binder, or null for a null
                    // proxy.
                    _data.writeStrongInterface(proxy);
                    mRemote.transact(Stub.TRANSACTION_registerCarSystemUIProxy, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Links addCarSystemUIProxyCallback in cell 90.
             */
            private static void invokeAddCarSystemUIProxyCallback(Proxy receiver, ICarSystemUIProxyCallback listener)
            {
                Linkage$ cell = Linkage$.cells.get(90);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(90, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "addCarSystemUIProxyCallback", addCarSystemUIProxyCallbackSiteType(),
                                addCarSystemUIProxyCallbackHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(90, null, e);
                    }
                }
                try
                {
                    ((CallSite) cell.get()).getTarget().invokeExact(receiver, listener);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Site type (Proxy, ICarSystemUIProxyCallback)void, shared with remove.
             */
            private static MethodType addCarSystemUIProxyCallbackSiteType()
            {
                Class<?>[] params = {Proxy.class, ICarSystemUIProxyCallback.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Finds the private addCarSystemUIProxyCallback body and caches the handle in cell 91.
             */
            private static MethodHandle addCarSystemUIProxyCallbackHandle()
            {
                Linkage$ linked = Linkage$.cells.get(91);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(91,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$addCarSystemUIProxyCallback",
                                        addCarSystemUIProxyCallbackHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(91, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(91, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-less (ICarSystemUIProxyCallback)void, shared with remove.
             */
            private static MethodType addCarSystemUIProxyCallbackHandleType()
            {
                Class<?>[] params = {ICarSystemUIProxyCallback.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Sends code 14 with the listener's binder.
             */
            private final void $$robo$$android_car_app_ICarActivityService_Stub_Proxy$addCarSystemUIProxyCallback(ICarSystemUIProxyCallback listener) throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    mRemote.transact(Stub.TRANSACTION_addCarSystemUIProxyCallback, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Links removeCarSystemUIProxyCallback in cell 92 with the add-callback site type.
             */
            private static void invokeRemoveCarSystemUIProxyCallback(Proxy receiver, ICarSystemUIProxyCallback listener)
            {
                Linkage$ cell = Linkage$.cells.get(92);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(92, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "removeCarSystemUIProxyCallback", addCarSystemUIProxyCallbackSiteType(),
                                removeCarSystemUIProxyCallbackHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(92, null, e);
                    }
                }
                try
                {
                    ((CallSite) cell.get()).getTarget().invokeExact(receiver, listener);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Finds the private removeCarSystemUIProxyCallback body with the add-callback handle
             * type and caches it in cell 93.
             */
            private static MethodHandle removeCarSystemUIProxyCallbackHandle()
            {
                Linkage$ linked = Linkage$.cells.get(93);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(93,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$removeCarSystemUIProxyCallback",
                                        addCarSystemUIProxyCallbackHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(93, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(93, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Sends code 15 with the listener's binder. The service side receives a newly wrapped
             * object for that binder.
             */
            private final void $$robo$$android_car_app_ICarActivityService_Stub_Proxy$removeCarSystemUIProxyCallback(ICarSystemUIProxyCallback listener) throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    mRemote.transact(Stub.TRANSACTION_removeCarSystemUIProxyCallback, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Links moveRootTaskToDisplay in cell 94.
             */
            private static void invokeMoveRootTaskToDisplay(Proxy receiver, int taskId, int displayId)
            {
                Linkage$ cell = Linkage$.cells.get(94);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(94, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "moveRootTaskToDisplay", moveRootTaskToDisplaySiteType(),
                                moveRootTaskToDisplayHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(94, null, e);
                    }
                }
                try
                {
                    ((CallSite) cell.get()).getTarget().invokeExact(receiver, taskId, displayId);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Finds the private moveRootTaskToDisplay body and caches the handle in cell 95.
             */
            private static MethodHandle moveRootTaskToDisplayHandle()
            {
                Linkage$ linked = Linkage$.cells.get(95);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(95,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$moveRootTaskToDisplay",
                                        moveRootTaskToDisplayHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(95, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(95, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Site type (Proxy, int, int)void.
             */
            private static MethodType moveRootTaskToDisplaySiteType()
            {
                Class<?>[] params = {Proxy.class, int.class, int.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Receiver-less (int, int)void.
             */
            private static MethodType moveRootTaskToDisplayHandleType()
            {
                Class<?>[] params = {int.class, int.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Sends code 16 with taskId and then displayId, the order Stub's case 16 reads them.
             */
            private final void $$robo$$android_car_app_ICarActivityService_Stub_Proxy$moveRootTaskToDisplay(int taskId, int displayId) throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeInt(displayId);
                    mRemote.transact(Stub.TRANSACTION_moveRootTaskToDisplay, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Links isCarSystemUIProxyRegistered in cell 96. The (boolean) cast makes the call
             * type (Proxy)boolean.
             */
            private static boolean invokeIsCarSystemUIProxyRegistered(Proxy receiver)
            {
                Linkage$ cell = Linkage$.cells.get(96);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(96, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "isCarSystemUIProxyRegistered", isCarSystemUIProxyRegisteredSiteType(),
                                isCarSystemUIProxyRegisteredHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(96, null, e);
                    }
                }
                try
                {
                    return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Site type holding only the receiver, returning boolean.
             */
            private static MethodType isCarSystemUIProxyRegisteredSiteType()
            {
                Class<?>[] params = {Proxy.class};
                return MethodType.methodType(boolean.class, params);
            }

            /**
             * Finds the private isCarSystemUIProxyRegistered body and caches the handle in cell
             * 97.
             */
            private static MethodHandle isCarSystemUIProxyRegisteredHandle()
            {
                Linkage$ linked = Linkage$.cells.get(97);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(97,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$isCarSystemUIProxyRegistered",
                                        isCarSystemUIProxyRegisteredHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(97, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(97, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Empty parameter list, returning boolean.
             */
            private static MethodType isCarSystemUIProxyRegisteredHandleType()
            {
                Class<?>[] params = {};
                return MethodType.methodType(boolean.class, params);
            }

            /**
             * Sends code 17 with no arguments after the token and reads one boolean after the
             * exception header.
             */
            private final boolean $$robo$$android_car_app_ICarActivityService_Stub_Proxy$isCarSystemUIProxyRegistered() throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isCarSystemUIProxyRegistered, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readBoolean();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Links setPersistentActivitiesOnRootTask in cell 98.
             */
            private static void invokeSetPersistentActivitiesOnRootTask(Proxy receiver, List activity, IBinder subtaskCookie)
            {
                Linkage$ cell = Linkage$.cells.get(98);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(98, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                                "setPersistentActivitiesOnRootTask", setPersistentActivitiesOnRootTaskSiteType(),
                                setPersistentActivitiesOnRootTaskHandle(), 0), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(98, null, e);
                    }
                }
                try
                {
                    ((CallSite) cell.get()).getTarget().invokeExact(receiver, activity, subtaskCookie);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Site type (Proxy, List, IBinder)void.
             */
            private static MethodType setPersistentActivitiesOnRootTaskSiteType()
            {
                Class<?>[] params = {Proxy.class, List.class, IBinder.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Finds the private setPersistentActivitiesOnRootTask body and caches the handle in
             * cell 99.
             */
            private static MethodHandle setPersistentActivitiesOnRootTaskHandle()
            {
                Linkage$ linked = Linkage$.cells.get(99);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(99,
                                MethodHandles.lookup().findSpecial(Proxy.class,
                                        "$$robo$$android_car_app_ICarActivityService_Stub_Proxy$setPersistentActivitiesOnRootTask",
                                        setPersistentActivitiesOnRootTaskHandleType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(99, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(99, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-less (List, IBinder)void.
             */
            private static MethodType setPersistentActivitiesOnRootTaskHandleType()
            {
                Class<?>[] params = {List.class, IBinder.class};
                return MethodType.methodType(void.class, params);
            }

            /**
             * Sends code 18 with the component list and then the cookie.
             */
            private final void $$robo$$android_car_app_ICarActivityService_Stub_Proxy$setPersistentActivitiesOnRootTask(List<ComponentName> activity, IBinder subtaskCookie) throws RemoteException
            {
                Parcel _data = Parcel.obtain(this.asBinder());
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the list as a size and then typed entries, or -1 for null, with flags
                    // 0. This is the layout Stub reads with createTypedArrayList.
                    ICarActivityService._Parcel.writeTypedList(_data, activity, 0);
                    // The cookie goes after the list because Stub reads it second.
                    _data.writeStrongBinder(subtaskCookie);
                    mRemote.transact(Stub.TRANSACTION_setPersistentActivitiesOnRootTask, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Links the Proxy's initializing site in cell 100 with the type (Proxy)Object.
             */
            private static Object invokeInitializing(Proxy receiver)
            {
                Linkage$ cell = Linkage$.cells.get(100);
                if (cell == null)
                {
                    try
                    {
                        cell = Linkage$.keep(100, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(),
                                "initializing", proxyInitializingSiteType()), null);
                    }
                    catch (LinkageError e)
                    {
                        cell = Linkage$.keep(100, null, e);
                    }
                }
                try
                {
                    return (Object) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
                }
                catch (Throwable t)
                {
                    throw Linkage$.pass(t);
                }
            }

            /**
             * Resolves bootstrapInit for Proxy and caches it in cell 101.
             */
            private static MethodHandle bootstrapInitHandle()
            {
                Linkage$ linked = Linkage$.cells.get(101);
                if (linked == null)
                {
                    try
                    {
                        linked = Linkage$.keep(101,
                                MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                                        bootstrapInitType()), null);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        linked = Linkage$.keep(101, null, Linkage$.failure(e));
                    }
                    catch (LinkageError e)
                    {
                        linked = Linkage$.keep(101, null, e);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Three-parameter bootstrapInit signature.
             */
            private static MethodType bootstrapInitType()
            {
                Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class};
                return MethodType.methodType(CallSite.class, params);
            }

            /**
             * Site type (Proxy)Object for the initializing call.
             */
            private static MethodType proxyInitializingSiteType()
            {
                Class<?>[] params = {Proxy.class};
                return MethodType.methodType(Object.class, params);
            }
        }
    }

    /**
     * Shared cache of linked call sites and method handles. Each cell keeps either a linked value
     * or the LinkageError from trying to link it, so each helper is linked at most once and a
     * failure is reported the same way every time.
     */
    final class Linkage$
    {
        /**
         * 110 slots, indexed by hard-coded numbers: Default uses 0–40, Stub 41–58, Proxy 59–101
         * and _Parcel 102–109. A new helper needs an unused slot and a larger array. Reusing a
         * slot would hand one helper another's cached site.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(110);
        /**
         * Linked CallSite or MethodHandle. It is null when error is set.
         */
        final Object value;
        /**
         * Error from linking, or null on success. get() checks it before returning value.
         */
        final LinkageError error;
        Linkage$(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }
        /**
         * Stores a new entry only if the slot is still empty, then returns whatever the slot
         * holds. For example, when two threads both link slot 5, the first compareAndSet lands and
         * the second fails, and both get that first entry back.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error)
        {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }
        /**
         * Rethrows the cached error on every call, so a helper whose link failed fails the same
         * way each time it is used.
         */
        Object get()
        {
            if (error != null) throw error;
            return value;
        }
        /**
         * Runs a bootstrap with the given arguments: a lookup, a name, a site type and, for most
         * sites, a target handle and a flag. It checks the result is a CallSite whose target has
         * exactly the site type in arguments[2].
         */
        static Object site(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A ClassCastException is not an Error, so the catch below wraps it in a
                // BootstrapMethodError.
                if (!(made instanceof CallSite)) throw new ClassCastException();
                // Comparing with arguments[2] catches a bootstrap that returns a site of the wrong
                // type here. Otherwise the mismatch would only show up at the first invokeExact.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return made;
            }
            catch (Error error)
            {
                // Errors, including LinkageErrors from the bootstrap, pass through unchanged. The
                // callers catch LinkageError and cache it.
                throw error;
            }
            catch (Throwable thrown)
            {
                // Any other Throwable becomes a BootstrapMethodError. That is a LinkageError, so
                // the callers cache it too.
                throw new BootstrapMethodError(thrown);
            }
        }
        static Object constant(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error)
            {
                throw error;
            }
            catch (Throwable thrown)
            {
                throw new BootstrapMethodError(thrown);
            }
        }
        /**
         * Turns a reflective lookup failure into the LinkageError the JVM would raise for the same
         * problem. An IllegalAccessException becomes an IllegalAccessError, a
         * NoSuchMethodException a NoSuchMethodError, a NoSuchFieldException a NoSuchFieldError,
         * and anything else an IncompatibleClassChangeError. If the cause is already a
         * LinkageError, that cause is returned as it is.
         */
        static LinkageError failure(ReflectiveOperationException thrown)
        {
            if (thrown.getCause() instanceof LinkageError) return (LinkageError) thrown.getCause();
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
            {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException)
            {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException)
            {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The new error keeps the underlying cause when there is one, otherwise the reflective
            // exception itself, so the stack trace still shows the first failure.
            error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
            return error;
        }
        /**
         * Rethrows any Throwable without wrapping it. At the call sites T is inferred as an
         * unchecked type, so checked exceptions such as RemoteException pass through helpers that
         * declare none. The RuntimeException return type only lets callers write throw
         * Linkage$.pass(t); the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T
        {
            throw (T) thrown;
        }
    }
}
