/*
 * Receives IMS registration updates for the enclosing ImsPhone held in this$0 and applies them to
 * its service state, the default phone's IMS registration flag, metrics, stats and registration
 * info. Each public callback, and the one-argument constructor, passes its arguments to a static
 * dispatch method. That method links a CallSite once through Robolectric's InvokeDynamicSupport
 * and invokes the site's target. The implementation handles given to the bootstrap are the private
 * $$robo$$ methods at the end of the class. Handles, call sites and link errors are cached per
 * slot in the shared Linkage.cells array, so a failed link is stored and rethrown on every later
 * call.
 */
package com.android.internal.telephony.imsphone;

import android.net.Uri;
import android.telephony.AccessNetworkConstants;
import android.telephony.ims.ImsReasonInfo;
import android.telephony.ims.ImsRegistrationAttributes;
import android.telephony.ims.RegistrationManager;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ImsPhone$4 implements ImsRegistrationCallbackHelper.ImsRegistrationUpdate, ShadowedObject {
    /**
     * Holds the object returned by the initializing call site. $$robo$init sets it once and
     * $$robo$getData returns it. Being transient, it is skipped by Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * Enclosing phone whose fields every handler body reads and updates. The constructor assigns
     * it before $$robo$init and the dispatch run, so it is already in place when any linked target
     * executes.
     */
    com.android.internal.telephony.imsphone.ImsPhone this$0;

    /**
     * Stores the phone, then fills __robo_data__, then routes construction through the slot-0 call
     * site. The linked body for that slot does nothing further with the phone.
     */
    ImsPhone$4(com.android.internal.telephony.imsphone.ImsPhone imsPhone) {
        this.this$0 = imsPhone;
        $$robo$init();
        dispatch__constructor__(this, imsPhone);
    }

    @Override
    public void handleImsRegistered(ImsRegistrationAttributes imsRegistrationAttributes) {
        // Goes through the slot-3 call site. The linked body marks the phone in service and
        // reports the registration.
        dispatch__handleImsRegistered__(this, imsRegistrationAttributes);
    }

    @Override
    public void handleImsRegistering(int imsRadioTech) {
        // Goes through the slot-5 call site. The linked body treats registering as not registered.
        dispatch__handleImsRegistering__(this, imsRadioTech);
    }

    @Override
    public void handleImsUnregistered(ImsReasonInfo imsReasonInfo, int suggestedAction, int imsRadioTech) {
        // Goes through the slot-7 call site. The argument order must match
        // handleImsUnregisteredType.
        dispatch__handleImsUnregistered__(this, imsReasonInfo, suggestedAction, imsRadioTech);
    }

    @Override
    public void handleImsSubscriberAssociatedUriChanged(Uri[] uris) {
        // Goes through the slot-9 call site. The linked body stores the URIs and updates the phone
        // number.
        dispatch__handleImsSubscriberAssociatedUriChanged__(this, uris);
    }

    /**
     * Only fills __robo_data__. It neither sets this$0 nor dispatches a constructor call.
     */
    public ImsPhone$4() {
        $$robo$init();
    }

    /**
     * The null check means the initializing call site runs at most once per instance, even if this
     * is called again after construction.
     */
    protected void $$robo$init() {
        if (this.__robo_data__ == null) {
            this.__robo_data__ = dispatch__initializing__(this);
        }
    }

    /**
     * Returns null until $$robo$init has run.
     */
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * Slot 0 links, on first use, a call site named __constructor__ of type (ImsPhone$4,
     * ImsPhone)void. It passes the bootstrap the handle to the $$robo$$ constructor body and the
     * int 0. Later calls reuse the cached linkage, and a LinkageError raised while linking is
     * cached too, so linkage.get() rethrows the same error each time.
     */
    private static void dispatch__constructor__(Object self, Object phone) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }
        // invokeExact needs exactly the static types in constructorType, hence the casts. Any
        // throwable from the target is rethrown unchanged through Linkage.pass, including checked
        // ones.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact((ImsPhone$4) self, (com.android.internal.telephony.imsphone.ImsPhone) phone);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 1 holds the handle to InvokeDynamicSupport.bootstrap, shared by the five method call
     * sites in slots 0, 3, 5, 7 and 9. A failed lookup is turned into the matching LinkageError by
     * failure and cached.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(1, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // Matches the values each dispatch method hands to Linkage.site after the bootstrap
        // handle: lookup, name, call type, implementation handle and the int 0.
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
    }

    private static MethodType constructorType() {
        // Call type with the receiver first. Linkage.site also requires the returned call site's
        // target to have exactly this type.
        return MethodType.methodType(Void.TYPE, new Class[]{ImsPhone$4.class, com.android.internal.telephony.imsphone.ImsPhone.class});
    }

    /**
     * Slot 2 holds the handle to the private constructor body. findSpecial with ImsPhone$4 as the
     * special caller binds that exact method without virtual dispatch, and the resulting handle
     * takes the receiver as its first parameter.
     */
    private static MethodHandle constructorHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(ImsPhone$4.class, "$$robo$$com_android_internal_telephony_imsphone_ImsPhone_4$__constructor__", constructorImplType(), ImsPhone$4.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(2, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorImplType() {
        // Implementation type without the receiver, because findSpecial prepends ImsPhone$4 to it.
        return MethodType.methodType(Void.TYPE, new Class[]{com.android.internal.telephony.imsphone.ImsPhone.class});
    }

    /**
     * Same scheme as the constructor dispatch, with the call site in slot 3 and the implementation
     * handle in slot 4.
     */
    private static void dispatch__handleImsRegistered__(Object self, Object attributes) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "handleImsRegistered", handleImsRegisteredType(), handleImsRegisteredHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact((ImsPhone$4) self, (ImsRegistrationAttributes) attributes);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The target of the slot-3 call site must have exactly this type, or Linkage.site throws
     * WrongMethodTypeException, which is then cached as that slot's error.
     */
    private static MethodType handleImsRegisteredType() {
        return MethodType.methodType(Void.TYPE, new Class[]{ImsPhone$4.class, ImsRegistrationAttributes.class});
    }

    /**
     * Slot 4 holds the private handleImsRegistered body, bound through findSpecial.
     */
    private static MethodHandle handleImsRegisteredHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(ImsPhone$4.class, "$$robo$$com_android_internal_telephony_imsphone_ImsPhone_4$handleImsRegistered", handleImsRegisteredImplType(), ImsPhone$4.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(4, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType handleImsRegisteredImplType() {
        return MethodType.methodType(Void.TYPE, new Class[]{ImsRegistrationAttributes.class});
    }

    /**
     * Uses slots 5 and 6. The int travels unboxed because the call type declares Integer.TYPE.
     */
    private static void dispatch__handleImsRegistering__(Object self, int imsRadioTech) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "handleImsRegistering", handleImsRegisteringType(), handleImsRegisteringHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact((ImsPhone$4) self, imsRadioTech);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType handleImsRegisteringType() {
        return MethodType.methodType(Void.TYPE, new Class[]{ImsPhone$4.class, Integer.TYPE});
    }

    /**
     * Slot 6 holds the private handleImsRegistering body.
     */
    private static MethodHandle handleImsRegisteringHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(ImsPhone$4.class, "$$robo$$com_android_internal_telephony_imsphone_ImsPhone_4$handleImsRegistering", handleImsRegisteringImplType(), ImsPhone$4.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(6, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType handleImsRegisteringImplType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Integer.TYPE});
    }

    /**
     * Uses slots 7 and 8. The reason, suggested action and radio tech keep this order through
     * every type and call.
     */
    private static void dispatch__handleImsUnregistered__(Object self, Object reasonInfo, int suggestedAction, int imsRadioTech) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "handleImsUnregistered", handleImsUnregisteredType(), handleImsUnregisteredHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(7, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact((ImsPhone$4) self, (ImsReasonInfo) reasonInfo, suggestedAction, imsRadioTech);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType handleImsUnregisteredType() {
        return MethodType.methodType(Void.TYPE, new Class[]{ImsPhone$4.class, ImsReasonInfo.class, Integer.TYPE, Integer.TYPE});
    }

    /**
     * Slot 8 holds the private handleImsUnregistered body.
     */
    private static MethodHandle handleImsUnregisteredHandle() {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, MethodHandles.lookup().findSpecial(ImsPhone$4.class, "$$robo$$com_android_internal_telephony_imsphone_ImsPhone_4$handleImsUnregistered", handleImsUnregisteredImplType(), ImsPhone$4.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(8, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType handleImsUnregisteredImplType() {
        return MethodType.methodType(Void.TYPE, new Class[]{ImsReasonInfo.class, Integer.TYPE, Integer.TYPE});
    }

    /**
     * Uses slots 9 and 10. The Object parameter is cast back to Uri[] so that invokeExact sees the
     * declared array type.
     */
    private static void dispatch__handleImsSubscriberAssociatedUriChanged__(Object self, Object uris) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "handleImsSubscriberAssociatedUriChanged", handleImsSubscriberAssociatedUriChangedType(), handleImsSubscriberAssociatedUriChangedHandle(), 0), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(9, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact((ImsPhone$4) self, (Uri[]) uris);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType handleImsSubscriberAssociatedUriChangedType() {
        return MethodType.methodType(Void.TYPE, new Class[]{ImsPhone$4.class, Uri[].class});
    }

    /**
     * Slot 10 holds the private handleImsSubscriberAssociatedUriChanged body.
     */
    private static MethodHandle handleImsSubscriberAssociatedUriChangedHandle() {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, MethodHandles.lookup().findSpecial(ImsPhone$4.class, "$$robo$$com_android_internal_telephony_imsphone_ImsPhone_4$handleImsSubscriberAssociatedUriChanged", handleImsSubscriberAssociatedUriChangedImplType(), ImsPhone$4.class), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(10, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(10, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType handleImsSubscriberAssociatedUriChangedImplType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Uri[].class});
    }

    /**
     * Slot 11 links through bootstrapInit with only lookup, name and type, with no implementation
     * handle. It returns whatever object the target yields for this instance, which $$robo$init
     * stores in __robo_data__.
     */
    private static Object dispatch__initializing__(Object self) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingType()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(11, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact((ImsPhone$4) self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 12 holds the handle to InvokeDynamicSupport.bootstrapInit, the only bootstrap that uses
     * the three-parameter form.
     */
    private static MethodHandle bootstrapInitHandle() {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(12, null, Linkage.failure(e));
            } catch (LinkageError e2) {
                linkage = Linkage.keep(12, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapInitType() {
        // Three parameters, matching the lookup, name and type that dispatch__initializing__
        // passes to site.
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType initializingType() {
        return MethodType.methodType(Object.class, new Class[]{ImsPhone$4.class});
    }

    /**
     * Result of one linking attempt. Every caller here stores either a value (a handle or a call
     * site) with a null error, or a null value with the LinkageError that stopped the link.
     */
    private static final class Linkage {
        /**
         * Thirteen slots, 0 to 12, one per handle or call site above. Each slot stays null until
         * its first link attempt finishes.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(13);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a result only if the slot is still empty, then returns whatever the slot holds.
         * When two threads link the same slot at once, both go on with the first stored result and
         * the other result is dropped.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the stored error on every call, so a slot that failed once fails each later
         * dispatch the same way instead of relinking.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Invokes the bootstrap with args, where args[0] is the lookup, args[1] the name and
         * args[2] the call type. The result must be a CallSite whose target type equals args[2],
         * or ClassCastException or WrongMethodTypeException is raised. Errors pass through as they
         * are, and any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            Object call;
            try {
                call = bootstrap.invokeWithArguments(args);
                if (!(call instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) call).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return call;
            } catch (Error e) {
                throw e;
            } catch (Throwable e2) {
                throw new BootstrapMethodError(e2);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is a Lookup. It then
         * passes the bootstrap's result through an identity handle for the class in args[2], which
         * casts or unboxes the result to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (!(bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e2) {
                throw new BootstrapMethodError(e2);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as it is.
         * Otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
         * becomes NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything
         * else becomes IncompatibleClassChangeError, whose cause is e's cause or e itself when
         * there is none.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        // Rethrows any throwable unchecked; the declared return type lets callers write "throw pass(...)".
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Calls the constructor body directly, without going through the slot-0 call site.
     */
    private void __constructor__(com.android.internal.telephony.imsphone.ImsPhone imsPhone) {
        $$robo$$com_android_internal_telephony_imsphone_ImsPhone_4$__constructor__(imsPhone);
    }

    /**
     * Empty: the constructor has already stored the phone in this$0.
     */
    private void $$robo$$com_android_internal_telephony_imsphone_ImsPhone_4$__constructor__(com.android.internal.telephony.imsphone.ImsPhone imsPhone) {
    }

    private final void $$robo$$com_android_internal_telephony_imsphone_ImsPhone_4$handleImsRegistered(ImsRegistrationAttributes imsRegistrationAttributes) {
        // The transport type feeds the log lines and ImsStats. The registration technology, read
        // separately below, feeds the NR SA handler and the registration info.
        int transportType = imsRegistrationAttributes.getTransportType();
        this.this$0.logd("handleImsRegistered: onImsMmTelConnected imsRadioTech=" + AccessNetworkConstants.transportTypeToString(transportType));
        this.this$0.mRegLocalLog.log("handleImsRegistered: onImsMmTelConnected imsRadioTech=" + AccessNetworkConstants.transportTypeToString(transportType));
        // Service state and the default phone's flag are set before metrics, stats and the NR SA
        // handler are told about the registration.
        this.this$0.setServiceState(ImsPhone.STATE_IN_SERVICE);
        this.this$0.getDefaultPhone().setImsRegistrationState(true);
        this.this$0.mMetrics.writeOnImsConnectionState(this.this$0.mPhoneId, 1, null);
        this.this$0.mImsStats.onImsRegistered(transportType);
        this.this$0.mImsNrSaModeHandler.onImsRegistered(imsRegistrationAttributes.getRegistrationTechnology(), imsRegistrationAttributes.getFeatureTags());
        // Always reported with suggested action 0. Only the unregistered path can pass another
        // value.
        this.this$0.updateImsRegistrationInfo(RegistrationManager.REGISTRATION_STATE_REGISTERED, imsRegistrationAttributes.getRegistrationTechnology(), 0);
    }

    /**
     * Registering counts as not registered: it sets out of service and clears the default phone's
     * IMS flag, as unregistration does. It leaves the disconnect reason, the NR SA handler,
     * mImsRegistrationTech and the registration info untouched.
     */
    private final void $$robo$$com_android_internal_telephony_imsphone_ImsPhone_4$handleImsRegistering(int imsRadioTech) {
        this.this$0.logd("handleImsRegistering: onImsMmTelProgressing imsRadioTech=" + AccessNetworkConstants.transportTypeToString(imsRadioTech));
        this.this$0.mRegLocalLog.log("handleImsRegistering: onImsMmTelProgressing imsRadioTech=" + AccessNetworkConstants.transportTypeToString(imsRadioTech));
        this.this$0.setServiceState(ImsPhone.STATE_OUT_OF_SERVICE);
        this.this$0.getDefaultPhone().setImsRegistrationState(false);
        this.this$0.mMetrics.writeOnImsConnectionState(this.this$0.mPhoneId, 2, null);
        this.this$0.mImsStats.onImsRegistering(imsRadioTech);
    }

    private final void $$robo$$com_android_internal_telephony_imsphone_ImsPhone_4$handleImsUnregistered(ImsReasonInfo imsReasonInfo, int suggestedAction, int imsRadioTech) {
        this.this$0.logd("handleImsUnregistered: onImsMmTelDisconnected imsReasonInfo=" + imsReasonInfo + ", suggestedAction=" + suggestedAction + ", disconnectedRadioTech=" + imsRadioTech);
        this.this$0.mRegLocalLog.log("handleImsUnregistered: onImsMmTelDisconnected imsRadioTech=" + imsReasonInfo);
        this.this$0.setServiceState(ImsPhone.STATE_OUT_OF_SERVICE);
        // The reason goes to processDisconnectReason before the default phone's flag is cleared
        // and before metrics and stats record it.
        this.this$0.processDisconnectReason(imsReasonInfo);
        this.this$0.getDefaultPhone().setImsRegistrationState(false);
        this.this$0.mMetrics.writeOnImsConnectionState(this.this$0.mPhoneId, 3, imsReasonInfo);
        this.this$0.mImsStats.onImsUnregistered(imsReasonInfo);
        this.this$0.mImsNrSaModeHandler.onImsUnregistered(imsRadioTech);
        // Clears the recorded registration technology. The registered path in this class does not
        // set this field back.
        this.this$0.mImsRegistrationTech = ImsRegistrationAttributes.REGISTRATION_TECH_NONE;
        // The suggested action is only passed on to the modem for CODE_REGISTRATION_ERROR with action 1 or 2.
        if (imsReasonInfo.getCode() != ImsReasonInfo.CODE_REGISTRATION_ERROR || !(suggestedAction == 1 || suggestedAction == 2)) {
            // For example, CODE_REGISTRATION_ERROR with action 2 keeps 2. Action 2 with any other
            // code, or action 3 with CODE_REGISTRATION_ERROR, is sent as 0.
            suggestedAction = 0;
        }
        // Reports the radio tech received from the callback, not the just-cleared
        // mImsRegistrationTech.
        this.this$0.updateImsRegistrationInfo(RegistrationManager.REGISTRATION_STATE_NOT_REGISTERED, imsRadioTech, suggestedAction);
    }

    /**
     * Stores the URIs, then derives the IMS-sourced phone number from the same array. Both calls
     * receive the caller's array reference.
     */
    private final void $$robo$$com_android_internal_telephony_imsphone_ImsPhone_4$handleImsSubscriberAssociatedUriChanged(Uri[] uris) {
        this.this$0.logd("handleImsSubscriberAssociatedUriChanged");
        this.this$0.setCurrentSubscriberUris(uris);
        this.this$0.setPhoneNumberForSourceIms(uris);
    }

}
