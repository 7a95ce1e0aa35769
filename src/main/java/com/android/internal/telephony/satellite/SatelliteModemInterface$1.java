/*
 * Receives satellite-service callbacks through the ISatelliteListener binder stub and hands each
 * event, converted by SatelliteServiceUtils where needed, to the matching registrant list on the
 * owning SatelliteModemInterface. No public callback runs its own body. Each one calls a static
 * site method, which on first use links a CallSite through the Robolectric InvokeDynamicSupport
 * bootstrap and then invokes that site's target, a findSpecial handle on the matching private
 * $$robo$$ method. Linked sites, handles and link failures live in the shared Linkage.cells array,
 * one slot each, and the first result stored in a slot is reused by every later call. The
 * satelliteModemInterface field must be set before any callback arrives.
 */
package com.android.internal.telephony.satellite;

import android.telephony.satellite.SatelliteManager;
import android.telephony.satellite.stub.ISatelliteListener;
import android.telephony.satellite.stub.PointingInfo;
import android.telephony.satellite.stub.SatelliteDatagram;
import android.util.Pair;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Binder listener that also carries the per-instance data object exposed to Robolectric through
 * ShadowedObject.
 */
public class SatelliteModemInterface$1 extends ISatelliteListener.Stub implements ShadowedObject {

    /**
     * Starts out null and is filled by the first $$robo$init call with whatever siteInitializing
     * returns; later calls keep that first value.
     */
    public transient java.lang.Object __robo_data__;
    /**
     * Owner whose registrant lists receive every forwarded event. The one-argument constructor
     * sets it; the no-argument constructor leaves it null.
     */
    SatelliteModemInterface satelliteModemInterface;

    /**
     * Target of the constructor call site (slot 0, handle in slot 2). It has an empty body because
     * the real constructor assigns the field itself before super().
     */
    private void $$robo$$com_android_internal_telephony_satellite_SatelliteModemInterface_1$__constructor__(SatelliteModemInterface smi) {

    }

    /**
     * Passes the flag through unchanged to the provision-state registrants.
     */
    private final void $$robo$$com_android_internal_telephony_satellite_SatelliteModemInterface_1$onSatelliteProvisionStateChanged(
            boolean provisioned) {
        satelliteModemInterface.mSatelliteProvisionStateChangedRegistrants.notifyResult(
                provisioned);
    }

    /**
     * Converts the stub datagram with fromSatelliteDatagram and pairs it with pendingCount, so a
     * listener gets both values in a single result; pendingCount is passed through as is.
     */
    private final void $$robo$$com_android_internal_telephony_satellite_SatelliteModemInterface_1$onSatelliteDatagramReceived(
            android.telephony.satellite.stub.SatelliteDatagram datagram, int pendingCount) {
        satelliteModemInterface.mSatelliteDatagramsReceivedRegistrants.notifyResult(
                new Pair<>(SatelliteServiceUtils.fromSatelliteDatagram(datagram),
                        pendingCount));
    }

    private final void $$robo$$com_android_internal_telephony_satellite_SatelliteModemInterface_1$onPendingDatagrams() {
        // The result is null; the call itself is the signal that datagrams are waiting.
        satelliteModemInterface.mPendingDatagramsRegistrants.notifyResult(null);
    }

    /**
     * Converts the stub pointing info with fromPointingInfo before notifying the position
     * registrants.
     */
    private final void $$robo$$com_android_internal_telephony_satellite_SatelliteModemInterface_1$onSatellitePositionChanged(
            PointingInfo pointingInfo) {
        satelliteModemInterface.mSatellitePositionInfoChangedRegistrants.notifyResult(
                SatelliteServiceUtils.fromPointingInfo(pointingInfo));
    }

    private final void $$robo$$com_android_internal_telephony_satellite_SatelliteModemInterface_1$onSatelliteModemStateChanged(
            int state) {
        // Only the modem-state registrants see the converted value; the switch below tests the raw
        // int against SatelliteManager constants. For example, LISTENING notifies the modem-state
        // list with its converted form, then the transfer list with RECEIVING.
        satelliteModemInterface.mSatelliteModemStateChangedRegistrants.notifyResult(
                SatelliteServiceUtils.fromSatelliteModemState(state));

        // Map the modem state to a datagram transfer state; UNKNOWN when there is no counterpart.
        int datagramTransferState = SatelliteManager.SATELLITE_DATAGRAM_TRANSFER_STATE_UNKNOWN;

        // Only the idle, listening and transferring states map; a listening modem is receiving. The
        // transfer registrants are notified on every call, after the modem-state registrants, even
        // when the value is UNKNOWN.
        switch (state) {
            case SatelliteManager.SATELLITE_MODEM_STATE_IDLE:
                datagramTransferState = SatelliteManager.SATELLITE_DATAGRAM_TRANSFER_STATE_IDLE;
                break;
            case SatelliteManager.SATELLITE_MODEM_STATE_LISTENING:
                datagramTransferState = SatelliteManager.SATELLITE_DATAGRAM_TRANSFER_STATE_RECEIVING;
                break;
            case SatelliteManager.SATELLITE_MODEM_STATE_DATAGRAM_TRANSFERRING:
                datagramTransferState = SatelliteManager.SATELLITE_DATAGRAM_TRANSFER_STATE_SENDING;
                break;
        }

        satelliteModemInterface.mDatagramTransferStateChangedRegistrants.notifyResult(
                datagramTransferState);
    }


    /**
     * Has the same name that siteConstructor passes as the call-site name, and forwards to the
     * empty $$robo$$ constructor body.
     */
    private void __constructor__(SatelliteModemInterface smi) {
        $$robo$$com_android_internal_telephony_satellite_SatelliteModemInterface_1$__constructor__(
                smi);
    }

    /**
     * The order is: owner field, super(), data attachment through $$robo$init, then the
     * constructor call site. The field is set first so it is in place before anything else runs on
     * this instance.
     */
    SatelliteModemInterface$1(SatelliteModemInterface smi) {
        satelliteModemInterface = smi;
        super();
        $$robo$init();

        SatelliteModemInterface$1.siteConstructor(this, smi);
    }

    /**
     * Binder entry point. siteProvisionStateChanged links slots 3 and 4 and then runs the private
     * $$robo$$ body.
     */
    @Override
    public void onSatelliteProvisionStateChanged(boolean provisioned) {
        SatelliteModemInterface$1.siteProvisionStateChanged(this, provisioned);

    }

    /**
     * Runs the $$robo$$ datagram body through slots 5 and 6.
     */
    @Override
    public void onSatelliteDatagramReceived(SatelliteDatagram datagram, int pendingCount) {
        SatelliteModemInterface$1.siteDatagramReceived(this, datagram, pendingCount);

    }

    /**
     * Runs the $$robo$$ pending-datagrams body through slots 7 and 8.
     */
    @Override
    public void onPendingDatagrams() {
        SatelliteModemInterface$1.sitePendingDatagrams(this);

    }

    /**
     * Runs the $$robo$$ position body through slots 9 and 10.
     */
    @Override
    public void onSatellitePositionChanged(PointingInfo pointingInfo) {
        SatelliteModemInterface$1.sitePositionChanged(this, pointingInfo);

    }

    /**
     * Runs the $$robo$$ modem-state body through slots 11 and 12, which notifies two registrant
     * lists in turn.
     */
    @Override
    public void onSatelliteModemStateChanged(int state) {
        SatelliteModemInterface$1.siteModemStateChanged(this,
                state);

    }

    /**
     * Only attaches the data object; it neither sets satelliteModemInterface nor goes through the
     * constructor call site.
     */
    public SatelliteModemInterface$1() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // Because of the null check, a second call (for example from the other constructor path)
        // keeps the data object from the first.
        if (__robo_data__ == null) {
            __robo_data__ = SatelliteModemInterface$1.siteInitializing(this);
        }
    }

    @Override
    public java.lang.Object $$robo$getData() {
        // Returns null until $$robo$init has run.
        return __robo_data__;
    }

    /**
     * Slot 0 holds the constructor CallSite. The first call builds it from the bootstrap handle
     * (slot 1), the name "__constructor__", the site type and the target handle (slot 2), plus a
     * trailing 0.
     */
    private static void siteConstructor(SatelliteModemInterface$1 instance,
            SatelliteModemInterface smi) {
        Linkage cell = Linkage.cells.get(0);
        if (cell == null) {
            try {
                cell = Linkage.keep(0,
                        Linkage.site(SatelliteModemInterface$1.bootstrapHandle(),
                                MethodHandles.lookup(), "__constructor__",
                                SatelliteModemInterface$1.constructorSiteType(),
                                SatelliteModemInterface$1.constructorHandle(), 0), null);
            } catch (LinkageError t) {
                cell = Linkage.keep(0, null, t);
            }
        }

        try {
            ((CallSite) cell.get()).getTarget().invokeExact(instance, smi);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 1 caches InvokeDynamicSupport.bootstrap, which the constructor site and all five
     * callback sites share. Reflective lookup failures are turned into LinkageErrors by
     * Linkage.failure before they are cached.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage cell = Linkage.cells.get(1);
        if (cell == null) {
            try {
                cell = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                        "bootstrap", SatelliteModemInterface$1.bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError t) {
                cell = Linkage.keep(1, null, t);
            }
        }

        return (MethodHandle) cell.get();
    }

    private static MethodType bootstrapType() {
        // Must match the argument list that the sites pass on through Linkage.site: lookup, name,
        // site type, target handle and the int 0, returning a CallSite.
        return MethodType.methodType(CallSite.class,
                new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class,
                        MethodHandle.class, int.class});
    }

    /**
     * The receiver appears as the first parameter here. The handle type omits it because
     * findSpecial prepends the receiver. For example, (SatelliteModemInterface)void from
     * constructorHandleType becomes (SatelliteModemInterface$1, SatelliteModemInterface)void,
     * which is what Linkage.site compares the target against.
     */
    private static MethodType constructorSiteType() {
        return MethodType.methodType(void.class, new Class[]{SatelliteModemInterface$1.class,
                SatelliteModemInterface.class});
    }

    private static MethodHandle constructorHandle() {
        Linkage cell = Linkage.cells.get(2);
        if (cell == null) {
            try {
                // findSpecial with this class as caller binds directly to the private method, with
                // no virtual dispatch. The lookup must come from this class for that access to
                // succeed.
                cell = Linkage.keep(2,
                        MethodHandles.lookup()
                                .findSpecial(SatelliteModemInterface$1.class,
                                        "$$robo$$com_android_internal_telephony_satellite_SatelliteModemInterface_1$__constructor__",
                                        SatelliteModemInterface$1.constructorHandleType(),
                                        SatelliteModemInterface$1.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError t) {
                cell = Linkage.keep(2, null, t);
            }
        }

        return (MethodHandle) cell.get();
    }

    private static MethodType constructorHandleType() {
        return MethodType.methodType(void.class, new Class[]{SatelliteModemInterface.class});
    }

    /**
     * Slot 3 holds the provision CallSite; its target is the handle from slot 4.
     */
    private static void siteProvisionStateChanged(SatelliteModemInterface$1 instance, boolean provisioned) {
        Linkage cell = Linkage.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage.keep(3,
                        Linkage.site(SatelliteModemInterface$1.bootstrapHandle(),
                                MethodHandles.lookup(), "onSatelliteProvisionStateChanged",
                                SatelliteModemInterface$1.provisionSiteType(),
                                SatelliteModemInterface$1.provisionHandle(), 0), null);
            } catch (LinkageError t) {
                cell = Linkage.keep(3, null, t);
            }
        }

        try {
            ((CallSite) cell.get()).getTarget().invokeExact(instance, provisioned);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType provisionSiteType() {
        return MethodType.methodType(void.class,
                new Class[]{SatelliteModemInterface$1.class, boolean.class});
    }

    private static MethodHandle provisionHandle() {
        Linkage cell = Linkage.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage.keep(4, MethodHandles.lookup().findSpecial(
                        SatelliteModemInterface$1.class,
                        "$$robo$$com_android_internal_telephony_satellite_SatelliteModemInterface_1$onSatelliteProvisionStateChanged",
                        SatelliteModemInterface$1.provisionHandleType(),
                        SatelliteModemInterface$1.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError t) {
                cell = Linkage.keep(4, null, t);
            }
        }

        return (MethodHandle) cell.get();
    }

    private static MethodType provisionHandleType() {
        // Becomes (SatelliteModemInterface$1, boolean)void once findSpecial adds the receiver,
        // which equals provisionSiteType.
        return MethodType.methodType(void.class, new Class[]{boolean.class});
    }

    /**
     * Slot 5 holds the datagram CallSite; its target is the handle from slot 6. Both the datagram
     * and pendingCount reach the private body unchanged.
     */
    private static void siteDatagramReceived(SatelliteModemInterface$1 instance,
            android.telephony.satellite.stub.SatelliteDatagram datagram, int pendingCount) {
        Linkage cell = Linkage.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage.keep(5,
                        Linkage.site(SatelliteModemInterface$1.bootstrapHandle(),
                                MethodHandles.lookup(), "onSatelliteDatagramReceived",
                                SatelliteModemInterface$1.datagramSiteType(),
                                SatelliteModemInterface$1.datagramHandle(), 0), null);
            } catch (LinkageError t) {
                cell = Linkage.keep(5, null, t);
            }
        }

        try {
            ((CallSite) cell.get()).getTarget().invokeExact(instance, datagram, pendingCount);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType datagramSiteType() {
        return MethodType.methodType(void.class,
                new Class[]{SatelliteModemInterface$1.class, SatelliteDatagram.class, int.class});
    }

    private static MethodHandle datagramHandle() {
        Linkage cell = Linkage.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage.keep(6, MethodHandles.lookup().findSpecial(
                        SatelliteModemInterface$1.class,
                        "$$robo$$com_android_internal_telephony_satellite_SatelliteModemInterface_1$onSatelliteDatagramReceived",
                        SatelliteModemInterface$1.datagramHandleType(),
                        SatelliteModemInterface$1.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError t) {
                cell = Linkage.keep(6, null, t);
            }
        }

        return (MethodHandle) cell.get();
    }

    private static MethodType datagramHandleType() {
        // Together with the prepended receiver this gives exactly datagramSiteType, so the type
        // check in Linkage.site passes.
        return MethodType.methodType(void.class,
                new Class[]{android.telephony.satellite.stub.SatelliteDatagram.class, int.class});
    }

    /**
     * Slot 7 holds the pending-datagrams CallSite; its target is the handle from slot 8. The site
     * takes only the receiver.
     */
    private static void sitePendingDatagrams(SatelliteModemInterface$1 instance) {
        Linkage cell = Linkage.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage.keep(7,
                        Linkage.site(SatelliteModemInterface$1.bootstrapHandle(),
                                MethodHandles.lookup(), "onPendingDatagrams",
                                SatelliteModemInterface$1.pendingSiteType(),
                                SatelliteModemInterface$1.pendingHandle(), 0), null);
            } catch (LinkageError t) {
                cell = Linkage.keep(7, null, t);
            }
        }

        try {
            ((CallSite) cell.get()).getTarget().invokeExact(instance);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType pendingSiteType() {
        return MethodType.methodType(void.class,
                new Class[]{SatelliteModemInterface$1.class});
    }

    private static MethodHandle pendingHandle() {
        Linkage cell = Linkage.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage.keep(8, MethodHandles.lookup().findSpecial(
                        SatelliteModemInterface$1.class,
                        "$$robo$$com_android_internal_telephony_satellite_SatelliteModemInterface_1$onPendingDatagrams",
                        SatelliteModemInterface$1.pendingHandleType(),
                        SatelliteModemInterface$1.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError t) {
                cell = Linkage.keep(8, null, t);
            }
        }

        return (MethodHandle) cell.get();
    }

    private static MethodType pendingHandleType() {
        // An empty parameter list: after findSpecial the handle takes only the receiver, which
        // matches pendingSiteType.
        return MethodType.methodType(void.class, new Class[]{});
    }

    /**
     * Slot 9 holds the position CallSite; its target is the handle from slot 10.
     */
    private static void sitePositionChanged(SatelliteModemInterface$1 instance,
            PointingInfo pointingInfo) {
        Linkage cell = Linkage.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage.keep(9,
                        Linkage.site(SatelliteModemInterface$1.bootstrapHandle(),
                                MethodHandles.lookup(), "onSatellitePositionChanged",
                                SatelliteModemInterface$1.positionSiteType(),
                                SatelliteModemInterface$1.positionHandle(), 0), null);
            } catch (LinkageError t) {
                cell = Linkage.keep(9, null, t);
            }
        }

        try {
            ((CallSite) cell.get()).getTarget().invokeExact(instance, pointingInfo);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType positionSiteType() {
        return MethodType.methodType(void.class,
                new Class[]{SatelliteModemInterface$1.class, PointingInfo.class});
    }

    private static MethodHandle positionHandle() {
        Linkage cell = Linkage.cells.get(10);
        if (cell == null) {
            try {
                cell = Linkage.keep(10, MethodHandles.lookup().findSpecial(
                        SatelliteModemInterface$1.class,
                        "$$robo$$com_android_internal_telephony_satellite_SatelliteModemInterface_1$onSatellitePositionChanged",
                        SatelliteModemInterface$1.positionHandleType(),
                        SatelliteModemInterface$1.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(10, null, Linkage.failure(e));
            } catch (LinkageError t) {
                cell = Linkage.keep(10, null, t);
            }
        }

        return (MethodHandle) cell.get();
    }

    private static MethodType positionHandleType() {
        return MethodType.methodType(void.class,
                new Class[]{android.telephony.satellite.stub.PointingInfo.class});
    }

    /**
     * Slot 11 holds the modem-state CallSite; its target is the handle from slot 12. The raw int
     * state is passed on unconverted.
     */
    private static void siteModemStateChanged(SatelliteModemInterface$1 instance, int state) {
        Linkage cell = Linkage.cells.get(11);
        if (cell == null) {
            try {
                cell = Linkage.keep(11,
                        Linkage.site(SatelliteModemInterface$1.bootstrapHandle(),
                                MethodHandles.lookup(), "onSatelliteModemStateChanged",
                                SatelliteModemInterface$1.modemStateSiteType(),
                                SatelliteModemInterface$1.modemStateHandle(), 0), null);
            } catch (LinkageError t) {
                cell = Linkage.keep(11, null, t);
            }
        }

        try {
            ((CallSite) cell.get()).getTarget().invokeExact(instance, state);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType modemStateSiteType() {
        return MethodType.methodType(void.class,
                new Class[]{SatelliteModemInterface$1.class, int.class});
    }

    private static MethodHandle modemStateHandle() {
        Linkage cell = Linkage.cells.get(12);
        if (cell == null) {
            try {
                cell = Linkage.keep(12, MethodHandles.lookup().findSpecial(
                        SatelliteModemInterface$1.class,
                        "$$robo$$com_android_internal_telephony_satellite_SatelliteModemInterface_1$onSatelliteModemStateChanged",
                        SatelliteModemInterface$1.modemStateHandleType(),
                        SatelliteModemInterface$1.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(12, null, Linkage.failure(e));
            } catch (LinkageError t) {
                cell = Linkage.keep(12, null, t);
            }
        }

        return (MethodHandle) cell.get();
    }

    private static MethodType modemStateHandleType() {
        return MethodType.methodType(void.class, new Class[]{int.class});
    }

    /**
     * Slot 13 uses a separate bootstrap (slot 14) that receives only a lookup, the name
     * "initializing" and a type, with no target handle. Its site returns the Object stored in
     * __robo_data__.
     */
    private static Object siteInitializing(SatelliteModemInterface$1 instance) {
        Linkage cell = Linkage.cells.get(13);
        if (cell == null) {
            try {
                cell = Linkage.keep(13,
                        Linkage.site(SatelliteModemInterface$1.initializingBootstrapHandle(),
                                MethodHandles.lookup(), "initializing",
                                SatelliteModemInterface$1.initializingType()), null);
            } catch (LinkageError t) {
                cell = Linkage.keep(13, null, t);
            }
        }

        try {
            // The cast to Object makes the invokeExact call type
            // (SatelliteModemInterface$1)Object, which matches initializingType exactly.
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(instance);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 14 caches InvokeDynamicSupport.bootstrapInit. It is kept apart from slot 1 because its
     * parameter list is shorter.
     */
    private static MethodHandle initializingBootstrapHandle() {
        Linkage cell = Linkage.cells.get(14);
        if (cell == null) {
            try {
                cell = Linkage.keep(14, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                        "bootstrapInit", SatelliteModemInterface$1.bootstrapInitType()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(14, null, Linkage.failure(e));
            } catch (LinkageError t) {
                cell = Linkage.keep(14, null, t);
            }
        }

        return (MethodHandle) cell.get();
    }

    private static MethodType bootstrapInitType() {
        // Three parameters, which is the form Linkage.site calls with the three arguments from
        // siteInitializing.
        return MethodType.methodType(CallSite.class,
                new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType initializingType() {
        return MethodType.methodType(Object.class,
                new Class[]{SatelliteModemInterface$1.class});
    }

    /**
     * Immutable holder for one slot: either a linked value or the LinkageError that linking
     * raised. Exactly one of the two is meant to be set.
     */
    private static final class Linkage {

        /**
         * Fifteen slots. 0 to 2 serve the constructor site, bootstrap and handle; 3 to 12 hold
         * site and handle pairs for the five callbacks; 13 and 14 hold the initializing site and
         * its bootstrap. A new site needs a new index and a larger length.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(15);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object value, LinkageError error) {
            Linkage.cells
                    .compareAndSet(index, null, new Linkage(value, error));
            return Linkage.cells.get(index);
        }

        Object get() {
            // A failed link stays failed: each get on this slot throws the same stored error
            // again.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // Spreads args into the bootstrap call. For a callback site, args[2] is the site
                // MethodType, so the target type must equal it exactly.
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }

                if (!((CallSite) result).getTarget().type()
                        .equals(args[2])) {
                    throw new WrongMethodTypeException();
                }

                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type()
                        .parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return (MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args)));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Converts a reflective lookup failure into a LinkageError so it can be cached. A cause
         * that is already a LinkageError is reused. Otherwise the default is
         * IncompatibleClassChangeError, replaced by the specific error for access, method or field
         * lookups.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            LinkageError e;
            if (cause.getCause() instanceof LinkageError) {
                e = (LinkageError) cause.getCause();
            } else {
                e = new IncompatibleClassChangeError(
                        cause.getMessage());
                if (cause instanceof IllegalAccessException) {
                    e = new IllegalAccessError(cause.getMessage());
                }
                if (cause instanceof NoSuchMethodException) {
                    // For example, a NoSuchMethodException with no cause becomes a
                    // NoSuchMethodError with the same message, and its cause is set to the
                    // exception itself.
                    e = new NoSuchMethodError(cause.getMessage());
                }
                if (cause instanceof NoSuchFieldException) {
                    e = new NoSuchFieldError(cause.getMessage());
                }
                e.initCause(cause.getCause() == null ? cause : cause
                        .getCause());
            }
            return e;
        }

        /**
         * E is erased, so the cast is unchecked and the original throwable escapes without being
         * declared or wrapped. It never returns; the RuntimeException return type only lets
         * callers write throw Linkage.pass(t).
         */
        static <E extends Throwable> RuntimeException pass(Throwable t) throws E {
            throw (E) t;
        }
    }
}
