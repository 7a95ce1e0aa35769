/*
 * Bridges a hardware renderer's frame-drawn notification into a SurfaceSyncGroup. It merges the
 * captured transaction into the view root's next transaction and decides when the group is marked
 * ready. The public onFrameDraw overloads and the constructor do not run their logic directly.
 * Each goes through a static site method that lazily links a CallSite with an InvokeDynamicSupport
 * bootstrap and invokes the matching private $$robo$$ method. Linked sites, handles and linkage
 * errors are kept in a shared nine-slot array, one slot per site or handle, and only the first
 * value stored in a slot is kept.
 */
package android.view;

import android.graphics.HardwareRenderer;
import android.util.Log;
import android.window.SurfaceSyncGroup;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Frame-drawing callback that hands the drawn frame's transactions to a SurfaceSyncGroup.
 */
public class ViewRootImpl$8 implements HardwareRenderer.FrameDrawingCallback, ShadowedObject {
    
    /**
     * Per-instance data returned by the initializing call site; $$robo$init assigns it only while
     * it is still null.
     */
    public transient Object __robo_data__;
              /**
               * Transaction passed in at construction and merged into the view root's next
               * transaction for the drawn frame.
               */
              SurfaceControl.Transaction transaction;
              SurfaceSyncGroup surfaceSyncGroup;
              /**
               * When true, the sync group's readiness comes from the buffer queue's
               * next-transaction callback rather than from the commit callback.
               */
              boolean syncBuffer;
               ViewRootImpl viewRootImpl;
    private void $$robo$$android_view_ViewRootImpl_8$__constructor__(ViewRootImpl impl, SurfaceControl.Transaction transaction, SurfaceSyncGroup syncGroup, boolean syncBuffer)
    {
    }
    private final void $$robo$$android_view_ViewRootImpl_8$onFrameDraw(long frame){}
    /**
     * Routes through call-site slot 3 to the private onFrameDraw(long), whose body is empty, so
     * this overload leaves the sync group untouched.
     */
    @Override
    public void onFrameDraw(long frame){ onFrameDrawSite(this, frame);}
    /**
     * Target of the (int, long) overload; returns the commit callback the renderer will run, or
     * null when the group is already settled.
     */
    private final HardwareRenderer.FrameCommitCallback $$robo$$android_view_ViewRootImpl_8$onFrameDraw(int syncResult, long frame)
    {
        // Runs before either branch, so this frame's transaction is merged even on the
        // early-return path.
        viewRootImpl.mergeWithNextTransaction(transaction, frame);
        // Keeps only the two flag bits; a syncResult with neither bit set masks to 0 and goes on
        // to the buffer path, while either bit set gives a nonzero value.
        int syncMode = syncResult & (HardwareRenderer.SYNC_LOST_SURFACE_REWARD_IF_FOUND | HardwareRenderer.SYNC_CONTEXT_IS_STOPPED);
        if (syncMode != 0) {
            // Pending transactions for this frame go straight into the group and it is marked
            // ready at once; returning null registers no commit callback.
            surfaceSyncGroup.addTransaction(
                    viewRootImpl.mBlastBufferQueue.gatherPendingTransactions(frame));
            surfaceSyncGroup.markSyncReady();
            return null;
        }
        if (syncBuffer) {
            boolean result = viewRootImpl.mBlastBufferQueue.syncNextTransaction(
                    transaction -> {
                        surfaceSyncGroup.addTransaction(transaction);
                        surfaceSyncGroup.markSyncReady();
                    });
            // When the queue refuses, the deferred callback above is not registered, so readiness
            // is marked here instead.
            if (!result) {
                Log.w(viewRootImpl.mTag, "Unable to syncNextTransaction. Possibly something else is"
                        + " trying to sync?");
                surfaceSyncGroup.markSyncReady();
            }
        }
        // Runs after the frame commits; didProduceBuffer tells whether a buffer was actually
        // queued.
        return didProduceBuffer -> {
            // If frame wasn't drawn, clear the next sync transaction.
            if (!didProduceBuffer) {
                // Drops the registration made above so it cannot capture a later frame; this
                // frame's pending transactions still go to the group.
                viewRootImpl.mBlastBufferQueue.clearSyncTransaction();
                surfaceSyncGroup.addTransaction(viewRootImpl.mBlastBufferQueue
                        .gatherPendingTransactions(frame));
                surfaceSyncGroup.markSyncReady();
                return;
            }

            // With syncBuffer set, readiness was already handled by the next-transaction callback
            // or by the refusal branch, so only the non-buffer case marks it here.
            if (!syncBuffer) {
                surfaceSyncGroup.markSyncReady();
            }
        };
    }
    private void __constructor__(ViewRootImpl impl, SurfaceControl.Transaction transaction, SurfaceSyncGroup syncGroup, boolean syncBuffer)
    {
        $$robo$$android_view_ViewRootImpl_8$__constructor__(impl, transaction, syncGroup, syncBuffer);
    }
    /**
     * Fields are assigned first, then $$robo$init, then the constructor site (slot 0) invokes the
     * private constructor, whose body is empty.
     */
    ViewRootImpl$8(ViewRootImpl impl, SurfaceControl.Transaction transaction, SurfaceSyncGroup syncGroup, boolean syncBuffer)
    {
        this.viewRootImpl = impl;
        this.transaction = transaction;
        this.surfaceSyncGroup = syncGroup;
        this.syncBuffer = syncBuffer;
        $$robo$init();
        constructorSite(this, impl, transaction, syncGroup, syncBuffer);
    }
    /**
     * Routes through slot 5 to the private (int, long) method; the cast in onFrameDrawResultSite
     * keeps the exact type.
     */
    @Override
    public HardwareRenderer.FrameCommitCallback onFrameDraw(int syncResult, long frame){ return onFrameDrawResultSite(this, syncResult, frame);}
    /**
     * Leaves every field null and syncBuffer false, so onFrameDraw on such an instance would reach
     * null fields.
     */
    public ViewRootImpl$8(){ $$robo$init();}
    protected void $$robo$init() {
        if (__robo_data__ == null) {
            __robo_data__ = initializingSite(this);
        }
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    private static void constructorSite(ViewRootImpl$8 self, ViewRootImpl p1, SurfaceControl.Transaction p2, SurfaceSyncGroup p3, boolean p4)
    {
        Linkage$ linkage = Linkage$.cells.get(0);
        // On first use the slot is empty and the site is linked; a LinkageError is stored so later
        // calls rethrow that same error without relinking.
        if (linkage == null) try
        {
            // Bootstrap arguments are lookup, name, expected type, target handle and 0;
            // Linkage$.site checks the returned target type equals constructorType().
            linkage = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
        }
        catch (LinkageError error)
        {
            linkage = Linkage$.keep(0, null, error);
        }
        try
        {
            ((CallSite) linkage.get()).getTarget().invokeExact(self, p1, p2, p3, p4);
        }
        catch (Throwable t)
        {
            // pass rethrows any Throwable unchecked, so exceptions from invokeExact propagate
            // unchanged.
            throw Linkage$.pass(t);
        }
    }
    private static MethodHandle bootstrapHandle()
    {
        Linkage$ linkage = Linkage$.cells.get(1);
        if (linkage == null) try
        {
            // Slot 1 holds the shared bootstrap handle used by slots 0, 3 and 5; reflective
            // failures are turned into LinkageErrors by failure.
            linkage = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        }
        catch (ReflectiveOperationException error)
        {
            linkage = Linkage$.keep(1, null, Linkage$.failure(error));
        }
        catch (LinkageError error)
        {
            linkage = Linkage$.keep(1, null, error);
        }
        return (MethodHandle) linkage.get();
    }
    /**
     * Must match InvokeDynamicSupport.bootstrap exactly, (Lookup, String, MethodType,
     * MethodHandle, int) returning CallSite, or findStatic fails.
     */
    private static MethodType bootstrapType()
    {
        Class<?>[] params = new Class<?>[5];
        params[0] = MethodHandles.Lookup.class;
        params[1] = String.class;
        params[2] = MethodType.class;
        params[3] = MethodHandle.class;
        params[4] = int.class;
        return MethodType.methodType(CallSite.class, params);
    }
    /**
     * Puts the receiver first because the findSpecial handle takes the instance explicitly;
     * invokeExact in constructorSite must match this type.
     */
    private static MethodType constructorType()
    {
        Class<?>[] params = new Class<?>[5];
        params[0] = ViewRootImpl$8.class;
        params[1] = ViewRootImpl.class;
        params[2] = SurfaceControl.Transaction.class;
        params[3] = SurfaceSyncGroup.class;
        params[4] = boolean.class;
        return MethodType.methodType(void.class, params);
    }
    private static MethodHandle constructorHandle()
    {
        Linkage$ linkage = Linkage$.cells.get(2);
        if (linkage == null) try
        {
            // findSpecial with this class as caller binds the private method directly, without
            // virtual dispatch.
            linkage = Linkage$.keep(2, MethodHandles.lookup().findSpecial(ViewRootImpl$8.class, "$$robo$$android_view_ViewRootImpl_8$__constructor__", superConstructorType(), ViewRootImpl$8.class), null);
        }
        catch (ReflectiveOperationException error)
        {
            linkage = Linkage$.keep(2, null, Linkage$.failure(error));
        }
        catch (LinkageError error)
        {
            linkage = Linkage$.keep(2, null, error);
        }
        return (MethodHandle) linkage.get();
    }
    private static MethodType superConstructorType()
    {
        Class<?>[] params = new Class<?>[4];
        params[0] = ViewRootImpl.class;
        params[1] = SurfaceControl.Transaction.class;
        params[2] = SurfaceSyncGroup.class;
        params[3] = boolean.class;
        return MethodType.methodType(void.class, params);
    }
    private static void onFrameDrawSite(ViewRootImpl$8 self, long p1)
    {
        Linkage$ linkage = Linkage$.cells.get(3);
        if (linkage == null) try
        {
            // Same linking as constructorSite, using slot 3 for the site and slot 4 for the target
            // handle.
            linkage = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onFrameDraw", onFrameDrawType(), onFrameDrawHandle(), 0), null);
        }
        catch (LinkageError error)
        {
            linkage = Linkage$.keep(3, null, error);
        }
        try
        {
            ((CallSite) linkage.get()).getTarget().invokeExact(self, p1);
        }
        catch (Throwable t)
        {
            throw Linkage$.pass(t);
        }
    }
    private static MethodType onFrameDrawType()
    {
        Class<?>[] params = new Class<?>[2];
        params[0] = ViewRootImpl$8.class;
        params[1] = long.class;
        return MethodType.methodType(void.class, params);
    }
    private static MethodHandle onFrameDrawHandle()
    {
        Linkage$ linkage = Linkage$.cells.get(4);
        if (linkage == null) try
        {
            linkage = Linkage$.keep(4, MethodHandles.lookup().findSpecial(ViewRootImpl$8.class, "$$robo$$android_view_ViewRootImpl_8$onFrameDraw", superOnFrameDrawType(), ViewRootImpl$8.class), null);
        }
        catch (ReflectiveOperationException error)
        {
            linkage = Linkage$.keep(4, null, Linkage$.failure(error));
        }
        catch (LinkageError error)
        {
            linkage = Linkage$.keep(4, null, error);
        }
        return (MethodHandle) linkage.get();
    }
    private static MethodType superOnFrameDrawType()
    {
        Class<?>[] params = new Class<?>[1];
        params[0] = long.class;
        return MethodType.methodType(void.class, params);
    }
    private static HardwareRenderer.FrameCommitCallback onFrameDrawResultSite(ViewRootImpl$8 self, int p1, long p2)
    {
        Linkage$ linkage = Linkage$.cells.get(5);
        if (linkage == null) try
        {
            // Slot 5 for the site and slot 6 for the handle; the name matches the long overload's,
            // so only the method type tells them apart.
            linkage = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onFrameDraw", onFrameDrawResultType(), onFrameDrawResultHandle(), 0), null);
        }
        catch (LinkageError error)
        {
            linkage = Linkage$.keep(5, null, error);
        }
        try
        {
            // invokeExact needs the cast so its call type matches onFrameDrawResultType exactly.
            return (HardwareRenderer.FrameCommitCallback) ((CallSite) linkage.get()).getTarget().invokeExact(self, p1, p2);
        }
        catch (Throwable t)
        {
            throw Linkage$.pass(t);
        }
    }
    private static MethodType onFrameDrawResultType()
    {
        Class<?>[] params = new Class<?>[3];
        params[0] = ViewRootImpl$8.class;
        params[1] = int.class;
        params[2] = long.class;
        return MethodType.methodType(HardwareRenderer.FrameCommitCallback.class, params);
    }
    private static MethodHandle onFrameDrawResultHandle()
    {
        Linkage$ linkage = Linkage$.cells.get(6);
        if (linkage == null) try
        {
            linkage = Linkage$.keep(6, MethodHandles.lookup().findSpecial(ViewRootImpl$8.class, "$$robo$$android_view_ViewRootImpl_8$onFrameDraw", superOnFrameDrawResultType(), ViewRootImpl$8.class), null);
        }
        catch (ReflectiveOperationException error)
        {
            linkage = Linkage$.keep(6, null, Linkage$.failure(error));
        }
        catch (LinkageError error)
        {
            linkage = Linkage$.keep(6, null, error);
        }
        return (MethodHandle) linkage.get();
    }
    private static MethodType superOnFrameDrawResultType()
    {
        Class<?>[] params = new Class<?>[2];
        params[0] = int.class;
        params[1] = long.class;
        return MethodType.methodType(HardwareRenderer.FrameCommitCallback.class, params);
    }
    private static Object initializingSite(ViewRootImpl$8 self)
    {
        Linkage$ linkage = Linkage$.cells.get(7);
        if (linkage == null) try
        {
            // Uses the separate bootstrapInit from slot 8, which takes no target handle or flag
            // argument.
            linkage = Linkage$.keep(7, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);
        }
        catch (LinkageError error)
        {
            linkage = Linkage$.keep(7, null, error);
        }
        try
        {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(self);
        }
        catch (Throwable t)
        {
            throw Linkage$.pass(t);
        }
    }
    private static MethodHandle bootstrapInitHandle()
    {
        Linkage$ linkage = Linkage$.cells.get(8);
        if (linkage == null) try
        {
            linkage = Linkage$.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
        }
        catch (ReflectiveOperationException error)
        {
            linkage = Linkage$.keep(8, null, Linkage$.failure(error));
        }
        catch (LinkageError error)
        {
            linkage = Linkage$.keep(8, null, error);
        }
        return (MethodHandle) linkage.get();
    }
    private static MethodType bootstrapInitType()
    {
        Class<?>[] params = new Class<?>[3];
        params[0] = MethodHandles.Lookup.class;
        params[1] = String.class;
        params[2] = MethodType.class;
        return MethodType.methodType(CallSite.class, params);
    }
    private static MethodType initializingType()
    {
        Class<?>[] params = new Class<?>[1];
        params[0] = ViewRootImpl$8.class;
        return MethodType.methodType(Object.class, params);
    }
    /** Lazily linked call sites and handles, cached per slot together with any linkage failure. */
    private static final class Linkage$
    {
        /**
         * Indices 0 to 8 match the slots used by the site and handle methods above.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;
        Linkage$(Object value, LinkageError error) { this.value = value; this.error = error; }
        static Linkage$ keep(int i, Object value, LinkageError error)
        {
            // Only the first value stored for a slot is kept; a racing caller's value is discarded
            // and it returns the stored one, so all callers share one result.
            cells.compareAndSet(i, null, new Linkage$(value, error));
            return cells.get(i);
        }
        Object get()
        {
            // A cached failure is rethrown on every access, so a slot that failed once keeps
            // failing.
            if (error != null) throw error;
            return value;
        }
        /**
         * Argument a is laid out as lookup, name, type, and then any extras, so a[2] is the
         * expected MethodType.
         */
        static Object site(MethodHandle boot, Object... a)
        {
            try
            {
                Object r = boot.invokeWithArguments(a);
                if (!(r instanceof CallSite)) throw new ClassCastException();
                // Rejects a call site whose target type differs from the requested one, surfaced
                // as BootstrapMethodError by the catch below.
                if (!((CallSite) r).getTarget().type().equals(a[2])) throw new WrongMethodTypeException();
                return r;
            }
            catch (Error e) { throw e; }
            catch (Throwable t) { throw new BootstrapMethodError(t); }
        }
        /**
         * Rejects bootstraps whose first parameter is not Lookup, then passes the bootstrap result
         * through an identity handle of type a[2] to convert it to that class.
         */
        static Object constant(MethodHandle boot, Object... a)
        {
            try
            {
                if (boot.type().parameterCount() < 2
                        || boot.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) a[2]).invoke(boot.invokeWithArguments(a));
            }
            catch (Error e) { throw e; }
            catch (Throwable t) { throw new BootstrapMethodError(t); }
        }
        static LinkageError failure(ReflectiveOperationException e)
        {
            // A cause that is already a LinkageError is returned as is; otherwise the exception
            // type picks the error, e.g. NoSuchMethodException becomes NoSuchMethodError, and
            // anything unmatched becomes IncompatibleClassChangeError.
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
    }
}
