/*
 * Defines the binder interface for occupant zones, with three companions. Default answers every
 * query with 0, false or null. Stub decodes incoming Parcels by transaction code and calls the
 * abstract methods a subclass supplies. Stub.Proxy encodes each call into a Parcel and sends it
 * through a remote IBinder. Each public method of these nested classes forwards to a static helper
 * that invokes a call site, built by Robolectric's InvokeDynamicSupport bootstrap and handed a
 * method handle to the matching private $$robo$$ body. Resolved sites and handles are cached
 * lazily in the shared Linkage$.cells table, and a Proxy request and the Stub's decoding must
 * agree on code and argument order.
 */
package android.car;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.UserHandle;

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

public interface ICarOccupantZone extends IInterface, InstrumentedInterface {
  /**
   * Interface token used in four places. The Proxy writes it first in every request, and the Stub
   * checks it with enforceInterface for codes in the call range. The Stub also returns it for
   * INTERFACE_TRANSACTION, and the Stub constructor registers it with attachInterface so
   * asInterface can find an implementation in the same process.
   */
  static final String DESCRIPTOR = "android.car.ICarOccupantZone";

  /**
   * Transaction code 1, no arguments. The Stub sends the result through _Parcel.writeTypedList as
   * a count followed by each element, and the Proxy rebuilds it with createTypedArrayList. A null
   * list is written as count -1 and comes back as null.
   */
  public List<CarOccupantZoneManager.OccupantZoneInfo> getAllOccupantZones() throws RemoteException;

  /**
   * Code 2: the occupant zone id goes out as one int and the answer comes back as one int.
   */
  public int getAudioZoneIdForOccupant(int occupantZoneId) throws RemoteException;

  /**
   * Code 3: one int in. The array travels with writeIntArray and createIntArray, so both its
   * length and a null array survive the trip.
   */
  public int[] getAllDisplaysForOccupantZone(int occupantZoneId) throws RemoteException;

  /**
   * Code 4: two ints in, the zone id first and then the display type. The Stub reads them in that
   * same order, and swapping the writes on one side would swap the meanings on the other.
   */
  public int getDisplayForOccupant(int occupantZoneId, int displayType) throws RemoteException;

  /**
   * Code 5: one int in. The result is written as a typed Parcelable, so null is a valid answer on
   * both sides.
   */
  public CarOccupantZoneManager.OccupantZoneInfo getOccupantForAudioZoneId(int audioZoneId) throws RemoteException;

  /**
   * Code 6: int in, int out, with no other data in the request.
   */
  public int getDisplayType(int displayId) throws RemoteException;

  /**
   * Code 7: int in, int out. It shares the int-to-int call-site type with codes 2, 6, 8, 12, 14
   * and 20.
   */
  public int getUserForOccupant(int occupantZoneId) throws RemoteException;

  /**
   * Code 8: the user id goes out as one int and an int comes back.
   */
  public int getOccupantZoneIdForUserId(int userId) throws RemoteException;

  /**
   * Code 9: the callback travels as a strong binder, and the Stub turns it back into an interface
   * with ICarOccupantZoneCallback.Stub.asInterface. Nothing comes back except the exception
   * header.
   */
  public void registerCallback(ICarOccupantZoneCallback callback) throws RemoteException;

  /**
   * Code 10: same wire format as registerCallback; only the transaction code differs.
   */
  public void unregisterCallback(ICarOccupantZoneCallback callback) throws RemoteException;

  /**
   * Code 11: the zone id and then the user id go out as ints. The boolean answer is sent with
   * writeBoolean and read with readBoolean.
   */
  public boolean assignProfileUserToOccupantZone(int occupantZoneId, int userId)
      throws RemoteException;

  /**
   * Code 12: the display type is the only argument.
   */
  public int getDisplayIdForDriver(int displayType) throws RemoteException;

  /**
   * Code 13: the zone id goes out as an int, then the UserHandle as a typed object with flags 0. A
   * null handle is therefore carried as well.
   */
  public int assignVisibleUserToOccupantZone(int occupantZoneId, UserHandle userHandle)
      throws RemoteException;

  /**
   * Code 14: int in, int out.
   */
  public int unassignOccupantZone(int occupantZoneId) throws RemoteException;

  /**
   * Code 15: the UserHandle is the only argument. It is written as a typed object and read back
   * with UserHandle.CREATOR.
   */
  public CarOccupantZoneManager.OccupantZoneInfo getOccupantZoneForUser(UserHandle userHandle)
      throws RemoteException;

  /**
   * Code 16: takes no arguments, so the Proxy writes only the interface token.
   */
  public CarOccupantZoneManager.OccupantZoneInfo getMyOccupantZone() throws RemoteException;

  /**
   * Code 17: the occupant type and then the seat go out as two ints. The Proxy names the second
   * parameter occupantSeat but sends it in the same position.
   */
  public CarOccupantZoneManager.OccupantZoneInfo getOccupantZone(int occupantType, int seat)
      throws RemoteException;

  /**
   * Code 18: no arguments, boolean answer.
   */
  public boolean hasDriverZone() throws RemoteException;

  /**
   * Code 19: no arguments, boolean answer. It shares the receiver-to-boolean call-site type with
   * hasDriverZone.
   */
  public boolean hasPassengerZones() throws RemoteException;

  /**
   * Code 20: the display id goes out as one int and a user id int comes back.
   */
  public int getUserForDisplayId(int displayId) throws RemoteException;

  /**
   * Code 21: the zone id and then the target display id go out. The answer is an int array,
   * carried the same way as in code 3.
   */
  public int[] getSupportedInputTypes(int occupantZoneId, int targetDisplayId) throws RemoteException;

  /**
   * Code 22 is the highest code. It is FIRST_CALL_TRANSACTION plus 21, the offset that
   * getMaxTransactionId reports.
   */
  public CarOccupantZoneManager.OccupantZoneInfo getOccupantZoneForDisplayId(int displayId) throws RemoteException;

  /**
   * Implementation that does no binder work at all. Each private $$robo$$ body returns 0, false or
   * null, asBinder included, and the two callback methods do nothing. The public methods reach
   * those bodies only through call sites kept in Linkage$.cells 0 to 50.
   */
  public static class Default implements ICarOccupantZone, ShadowedObject {
    /**
     * Per-instance slot filled once by $$robo$init from the initializing call site. Being
     * transient, it is skipped by Java serialization.
     */
    public transient Object __robo_data__;

    /**
     * Empty body. It is reached through the handle in cell 2 when the constructor runs, so a
     * Default has no state to set up.
     */
    private void $$robo$$android_car_ICarOccupantZone_Default$__constructor__() {
    }

    /**
     * Returns null rather than an empty list, so a caller given a Default sees null from this
     * query.
     */
    private final List<CarOccupantZoneManager.OccupantZoneInfo> $$robo$$android_car_ICarOccupantZone_Default$getAllOccupantZones()
        throws RemoteException {
      return null;
    }

    /**
     * The numeric queries of Default return 0 whatever the argument.
     */
    private final int $$robo$$android_car_ICarOccupantZone_Default$getAudioZoneIdForOccupant(int occupantZoneId) throws RemoteException {
      return 0;
    }

    /**
     * Array queries return null rather than an empty array.
     */
    private final int[] $$robo$$android_car_ICarOccupantZone_Default$getAllDisplaysForOccupantZone(int occupantZoneId) throws RemoteException {
      return null;
    }

    private final int $$robo$$android_car_ICarOccupantZone_Default$getDisplayForOccupant(int occupantZoneId, int displayType) throws RemoteException {
      return 0;
    }

    private final CarOccupantZoneManager.OccupantZoneInfo $$robo$$android_car_ICarOccupantZone_Default$getOccupantForAudioZoneId(int audioZoneId)
        throws RemoteException {
      return null;
    }

    private final int $$robo$$android_car_ICarOccupantZone_Default$getDisplayType(int displayId) throws RemoteException {
      return 0;
    }

    private final int $$robo$$android_car_ICarOccupantZone_Default$getUserForOccupant(int occupantZoneId) throws RemoteException {
      return 0;
    }

    private final int $$robo$$android_car_ICarOccupantZone_Default$getOccupantZoneIdForUserId(int userId) throws RemoteException {
      return 0;
    }

    /**
     * Registration keeps nothing, so a later unregisterCallback has nothing to remove.
     */
    private final void $$robo$$android_car_ICarOccupantZone_Default$registerCallback(ICarOccupantZoneCallback callback) throws RemoteException {
    }

    private final void $$robo$$android_car_ICarOccupantZone_Default$unregisterCallback(ICarOccupantZoneCallback callback) throws RemoteException {
    }

    /**
     * Assignment always reports false.
     */
    private final boolean $$robo$$android_car_ICarOccupantZone_Default$assignProfileUserToOccupantZone(int occupantZoneId, int userId)
        throws RemoteException {
      return false;
    }

    private final int $$robo$$android_car_ICarOccupantZone_Default$getDisplayIdForDriver(int displayType) throws RemoteException {
      return 0;
    }

    /**
     * Assignment of a visible user returns 0 whatever zone or handle is passed.
     */
    private final int $$robo$$android_car_ICarOccupantZone_Default$assignVisibleUserToOccupantZone(int occupantZoneId, UserHandle userHandle)
        throws RemoteException {
      return 0;
    }

    private final int $$robo$$android_car_ICarOccupantZone_Default$unassignOccupantZone(int occupantZoneId) throws RemoteException {
      return 0;
    }

    private final CarOccupantZoneManager.OccupantZoneInfo $$robo$$android_car_ICarOccupantZone_Default$getOccupantZoneForUser(UserHandle userHandle)
        throws RemoteException {
      return null;
    }

    private final CarOccupantZoneManager.OccupantZoneInfo $$robo$$android_car_ICarOccupantZone_Default$getMyOccupantZone() throws RemoteException {
      return null;
    }

    private final CarOccupantZoneManager.OccupantZoneInfo $$robo$$android_car_ICarOccupantZone_Default$getOccupantZone(int occupantType, int seat)
        throws RemoteException {
      return null;
    }

    /**
     * Both zone-presence checks answer false.
     */
    private final boolean $$robo$$android_car_ICarOccupantZone_Default$hasDriverZone() throws RemoteException {
      return false;
    }

    private final boolean $$robo$$android_car_ICarOccupantZone_Default$hasPassengerZones() throws RemoteException {
      return false;
    }

    private final int $$robo$$android_car_ICarOccupantZone_Default$getUserForDisplayId(int displayId) throws RemoteException {
      return 0;
    }

    private final int[] $$robo$$android_car_ICarOccupantZone_Default$getSupportedInputTypes(int occupantZoneId, int targetDisplayId)
        throws RemoteException {
      return null;
    }

    private final CarOccupantZoneManager.OccupantZoneInfo $$robo$$android_car_ICarOccupantZone_Default$getOccupantZoneForDisplayId(int displayId)
        throws RemoteException {
      return null;
    }

    /**
     * Returns null because a Default is not backed by any binder.
     */
    private final IBinder $$robo$$android_car_ICarOccupantZone_Default$asBinder() {
      return null;
    }

    /**
     * The null check makes repeated calls keep the first result. The constructor calls this before
     * invokeConstructor, so the data exists before the constructor body runs.
     */
    protected void $$robo$init() {
      if (__robo_data__ == null) {
        __robo_data__ = invokeInitializing(this);
      }
    }

    /**
     * Returns what $$robo$init stored, which the constructor always sets before returning.
     */
    public Object $$robo$getData() {
      return __robo_data__;
    }

    private void __constructor__() {
      $$robo$$android_car_ICarOccupantZone_Default$__constructor__();
    }

    /**
     * Order matters here: the data slot is filled first, and then the constructor body runs
     * through the call site in cell 0.
     */
    public Default() {
      $$robo$init();
      invokeConstructor(this);
    }

    /**
     * Each public method forwards this and its arguments unchanged to a static helper. An
     * exception thrown by the target reaches the caller unwrapped, because the helper rethrows it
     * with Linkage$.pass.
     */
    @Override
    public List<CarOccupantZoneManager.OccupantZoneInfo> getAllOccupantZones()
        throws RemoteException {
      return invokeGetAllOccupantZones(this);
    }

    @Override
    public int getAudioZoneIdForOccupant(int occupantZoneId) throws RemoteException {
      return invokeGetAudioZoneIdForOccupant(this, occupantZoneId);
    }

    @Override
    public int[] getAllDisplaysForOccupantZone(int occupantZoneId) throws RemoteException {
      return invokeGetAllDisplaysForOccupantZone(this, occupantZoneId);
    }

    @Override
    public int getDisplayForOccupant(int occupantZoneId, int displayType) throws RemoteException {
      return invokeGetDisplayForOccupant(this, occupantZoneId, displayType);
    }

    @Override
    public CarOccupantZoneManager.OccupantZoneInfo getOccupantForAudioZoneId(int audioZoneId)
        throws RemoteException {
      return invokeGetOccupantForAudioZoneId(this, audioZoneId);
    }

    @Override
    public int getDisplayType(int displayId) throws RemoteException {
      return invokeGetDisplayType(this, displayId);
    }

    @Override
    public int getUserForOccupant(int occupantZoneId) throws RemoteException {
      return invokeGetUserForOccupant(this, occupantZoneId);
    }

    @Override
    public int getOccupantZoneIdForUserId(int userId) throws RemoteException {
      return invokeGetOccupantZoneIdForUserId(this, userId);
    }

    /**
     * Void methods forward in the same way but discard nothing, since the target returns void.
     */
    @Override
    public void registerCallback(ICarOccupantZoneCallback callback) throws RemoteException {
      invokeRegisterCallback(this, callback);
    }

    @Override
    public void unregisterCallback(ICarOccupantZoneCallback callback) throws RemoteException {
      invokeUnregisterCallback(this, callback);
    }

    @Override
    public boolean assignProfileUserToOccupantZone(int occupantZoneId, int userId)
        throws RemoteException {
      return invokeAssignProfileUserToOccupantZone(this, occupantZoneId, userId);
    }

    @Override
    public int getDisplayIdForDriver(int displayType) throws RemoteException {
      return invokeGetDisplayIdForDriver(this, displayType);
    }

    @Override
    public int assignVisibleUserToOccupantZone(int occupantZoneId, UserHandle userHandle)
        throws RemoteException {
      return invokeAssignVisibleUserToOccupantZone(this, occupantZoneId, userHandle);
    }

    @Override
    public int unassignOccupantZone(int occupantZoneId) throws RemoteException {
      return invokeUnassignOccupantZone(this, occupantZoneId);
    }

    @Override
    public CarOccupantZoneManager.OccupantZoneInfo getOccupantZoneForUser(UserHandle userHandle)
        throws RemoteException {
      return invokeGetOccupantZoneForUser(this, userHandle);
    }

    @Override
    public CarOccupantZoneManager.OccupantZoneInfo getMyOccupantZone() throws RemoteException {
      return invokeGetMyOccupantZone(this);
    }

    @Override
    public CarOccupantZoneManager.OccupantZoneInfo getOccupantZone(int occupantType, int seat)
        throws RemoteException {
      return invokeGetOccupantZone(this, occupantType, seat);
    }

    @Override
    public boolean hasDriverZone() throws RemoteException {
      return invokeHasDriverZone(this);
    }

    @Override
    public boolean hasPassengerZones() throws RemoteException {
      return invokeHasPassengerZones(this);
    }

    @Override
    public int getUserForDisplayId(int displayId) throws RemoteException {
      return invokeGetUserForDisplayId(this, displayId);
    }

    @Override
    public int[] getSupportedInputTypes(int occupantZoneId, int targetDisplayId)
        throws RemoteException {
      return invokeGetSupportedInputTypes(this, occupantZoneId, targetDisplayId);
    }

    @Override
    public CarOccupantZoneManager.OccupantZoneInfo getOccupantZoneForDisplayId(int displayId)
        throws RemoteException {
      return invokeGetOccupantZoneForDisplayId(this, displayId);
    }

    /**
     * asBinder goes through cell 47 like the interface methods, and yields the null from the
     * private body.
     */
    @Override
    public IBinder asBinder() {
      return invokeAsBinder(this);
    }

    /**
     * This is the pattern every helper here follows. It reads the cell, and if the cell is empty
     * it builds the call site by passing the bootstrap handle, this class's lookup, a name, the
     * site type, the target handle and 0 to Linkage$.site, then stores the result with keep. A
     * LinkageError from building, including one rethrown by a cached failed handle, is stored
     * instead, so each later call rethrows that same error from get().
     */
    private static void invokeConstructor(ICarOccupantZone.Default self) {
      Linkage$ linked = Linkage$.cells.get(0);
      if (linked == null) {
        try {
          // bootstrapHandle() and constructorHandle() run before site is entered. If either throws
          // its cached LinkageError, the catch below records that error in cell 0 too.
          linked = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(0, null, error);
        }
      }
      // invokeExact needs the exact static type (Default)void. This is the type Linkage$.site
      // checked the returned target against.
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        // Any Throwable from the target, checked or not, is rethrown as is rather than wrapped.
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * Resolves InvokeDynamicSupport.bootstrap once into cell 1. A ReflectiveOperationException is
     * turned into a LinkageError by failure, so both kinds of failure are cached alike and
     * rethrown by get().
     */
    private static MethodHandle bootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(1);
      if (linked == null) {
        try {
          linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
              "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(1, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(1, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * The type is (Lookup, String, MethodType, MethodHandle, int)CallSite. findStatic matches it
     * exactly, so a mismatch surfaces as NoSuchMethodException and then, through failure, as
     * NoSuchMethodError.
     */
    private static MethodType bootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class,
          MethodHandle.class, int.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The receiver becomes the single parameter. This matches the (Default)void type that
     * findSpecial gives to the ()void body in constructorHandle.
     */
    private static MethodType constructorSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial with Default as the special caller binds the private body without virtual
     * dispatch. The lookup must belong to Default itself for that, which is why each nested class
     * calls MethodHandles.lookup() from its own code.
     */
    private static MethodHandle constructorHandle() {
      Linkage$ linked = Linkage$.cells.get(2);
      if (linked == null) {
        try {
          linked = Linkage$.keep(2, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$__constructor__", constructorMethodType(),
              ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(2, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(2, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Method type without the receiver; findSpecial prepends Default to it, giving the site type.
     */
    private static MethodType constructorMethodType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 3 holds the site for getAllOccupantZones. The result is a raw List because the site
     * returns List, and the public method then narrows it to the element type it declares.
     */
    private static List invokeGetAllOccupantZones(ICarOccupantZone.Default self) {
      Linkage$ linked = Linkage$.cells.get(3);
      if (linked == null) {
        try {
          linked = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getAllOccupantZones", listSiteType(), getAllOccupantZonesHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(3, null, error);
        }
      }
      try {
        // The List cast fixes the symbolic return type of invokeExact to List. Without it the call
        // would be typed Object and fail against the (Default)List target.
        return (List) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * Receiver plus a List return. listMethodType is the same type without the receiver, and
     * Linkage$.site rejects any call site whose target type differs from this one.
     */
    private static MethodType listSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class};
      return MethodType.methodType(List.class, parameters);
    }

    /**
     * Cell 4 caches the handle for the private getAllOccupantZones body. It is used only while
     * building the site in cell 3.
     */
    private static MethodHandle getAllOccupantZonesHandle() {
      Linkage$ linked = Linkage$.cells.get(4);
      if (linked == null) {
        try {
          linked = Linkage$.keep(4, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$getAllOccupantZones", listMethodType(),
              ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(4, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(4, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType listMethodType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(List.class, parameters);
    }

    /**
     * Cells 5 and 6 back getAudioZoneIdForOccupant. The int argument is passed through to
     * invokeExact without boxing because the site type declares int.
     */
    private static int invokeGetAudioZoneIdForOccupant(ICarOccupantZone.Default self,
        int occupantZoneId) {
      Linkage$ linked = Linkage$.cells.get(5);
      if (linked == null) {
        try {
          linked = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getAudioZoneIdForOccupant", intToIntSiteType(), getAudioZoneIdForOccupantHandle(), 0),
              null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(5, null, error);
        }
      }
      try {
        // The (int) cast gives the call an int return type. If it were dropped, the symbolic type
        // would end in Object and invokeExact would throw WrongMethodTypeException.
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(self, occupantZoneId);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * Shared by seven int-to-int methods. Each of them still owns its own pair of cells, because
     * the target handle differs even though the type is the same.
     */
    private static MethodType intToIntSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class, int.class};
      return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 6: the handle found here has type (Default,int)int once findSpecial adds the receiver,
     * equal to intToIntSiteType.
     */
    private static MethodHandle getAudioZoneIdForOccupantHandle() {
      Linkage$ linked = Linkage$.cells.get(6);
      if (linked == null) {
        try {
          linked = Linkage$.keep(6, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$getAudioZoneIdForOccupant",
              intToIntMethodType(), ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(6, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(6, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * One int in, int out, without the receiver; reused by each int-to-int handle lookup in
     * Default.
     */
    private static MethodType intToIntMethodType() {
      Class<?>[] parameters = {int.class};
      return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cells 7 and 8 back getAllDisplaysForOccupantZone. The array comes back as whatever the
     * target returns, null for Default.
     */
    private static int[] invokeGetAllDisplaysForOccupantZone(ICarOccupantZone.Default self,
        int occupantZoneId) {
      Linkage$ linked = Linkage$.cells.get(7);
      if (linked == null) {
        try {
          linked = Linkage$.keep(7, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getAllDisplaysForOccupantZone", intToIntArraySiteType(),
              getAllDisplaysForOccupantZoneHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(7, null, error);
        }
      }
      try {
        return (int[]) ((CallSite) linked.get()).getTarget().invokeExact(self, occupantZoneId);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * (Default,int)int[]. It is distinct from intToIntSiteType only in the return type, and that
     * is enough for the site check to tell them apart.
     */
    private static MethodType intToIntArraySiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class, int.class};
      return MethodType.methodType(int[].class, parameters);
    }

    private static MethodHandle getAllDisplaysForOccupantZoneHandle() {
      Linkage$ linked = Linkage$.cells.get(8);
      if (linked == null) {
        try {
          linked = Linkage$.keep(8, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$getAllDisplaysForOccupantZone",
              intToIntArrayMethodType(), ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(8, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(8, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType intToIntArrayMethodType() {
      Class<?>[] parameters = {int.class};
      return MethodType.methodType(int[].class, parameters);
    }

    /**
     * Cells 9 and 10 back getDisplayForOccupant. Both ints are passed to invokeExact in
     * declaration order, zone id first.
     */
    private static int invokeGetDisplayForOccupant(ICarOccupantZone.Default self,
        int occupantZoneId, int displayType) {
      Linkage$ linked = Linkage$.cells.get(9);
      if (linked == null) {
        try {
          linked = Linkage$.keep(9, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getDisplayForOccupant", twoIntsToIntSiteType(), getDisplayForOccupantHandle(), 0),
              null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(9, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget()
            .invokeExact(self, occupantZoneId, displayType);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * Receiver followed by two ints returning int; used only by getDisplayForOccupant in Default.
     */
    private static MethodType twoIntsToIntSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class, int.class, int.class};
      return MethodType.methodType(int.class, parameters);
    }

    private static MethodHandle getDisplayForOccupantHandle() {
      Linkage$ linked = Linkage$.cells.get(10);
      if (linked == null) {
        try {
          linked = Linkage$.keep(10, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$getDisplayForOccupant",
              twoIntsToIntMethodType(), ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(10, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(10, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType twoIntsToIntMethodType() {
      Class<?>[] parameters = {int.class, int.class};
      return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cells 11 and 12 back getOccupantForAudioZoneId. The cast to OccupantZoneInfo fixes the
     * return type that invokeExact must match.
     */
    private static CarOccupantZoneManager.OccupantZoneInfo invokeGetOccupantForAudioZoneId(
        ICarOccupantZone.Default self, int audioZoneId) {
      Linkage$ linked = Linkage$.cells.get(11);
      if (linked == null) {
        try {
          linked = Linkage$.keep(11, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getOccupantForAudioZoneId", intToZoneSiteType(), getOccupantForAudioZoneIdHandle(), 0),
              null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(11, null, error);
        }
      }
      try {
        return (CarOccupantZoneManager.OccupantZoneInfo) ((CallSite) linked.get()).getTarget()
            .invokeExact(self, audioZoneId);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * The int-to-zone site type is also reused by getOccupantZoneForDisplayId in cell 45.
     */
    private static MethodType intToZoneSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class, int.class};
      return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
    }

    private static MethodHandle getOccupantForAudioZoneIdHandle() {
      Linkage$ linked = Linkage$.cells.get(12);
      if (linked == null) {
        try {
          linked = Linkage$.keep(12, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$getOccupantForAudioZoneId",
              intToZoneMethodType(), ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(12, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(12, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType intToZoneMethodType() {
      Class<?>[] parameters = {int.class};
      return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
    }

    /**
     * Cells 13 and 14 back getDisplayType. It reuses intToIntSiteType and intToIntMethodType, so
     * only the name and the handle differ from the other int-to-int helpers.
     */
    private static int invokeGetDisplayType(ICarOccupantZone.Default self, int displayId) {
      Linkage$ linked = Linkage$.cells.get(13);
      if (linked == null) {
        try {
          linked = Linkage$.keep(13, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getDisplayType", intToIntSiteType(), getDisplayTypeHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(13, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(self, displayId);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodHandle getDisplayTypeHandle() {
      Linkage$ linked = Linkage$.cells.get(14);
      if (linked == null) {
        try {
          linked = Linkage$.keep(14, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$getDisplayType", intToIntMethodType(),
              ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(14, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(14, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 15 and 16 back getUserForOccupant.
     */
    private static int invokeGetUserForOccupant(ICarOccupantZone.Default self,
        int occupantZoneId) {
      Linkage$ linked = Linkage$.cells.get(15);
      if (linked == null) {
        try {
          linked = Linkage$.keep(15, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getUserForOccupant", intToIntSiteType(), getUserForOccupantHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(15, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(self, occupantZoneId);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodHandle getUserForOccupantHandle() {
      Linkage$ linked = Linkage$.cells.get(16);
      if (linked == null) {
        try {
          linked = Linkage$.keep(16, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$getUserForOccupant",
              intToIntMethodType(), ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(16, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(16, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 17 and 18 back getOccupantZoneIdForUserId. userId is the only value passed on.
     */
    private static int invokeGetOccupantZoneIdForUserId(ICarOccupantZone.Default self,
        int userId) {
      Linkage$ linked = Linkage$.cells.get(17);
      if (linked == null) {
        try {
          linked = Linkage$.keep(17, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getOccupantZoneIdForUserId", intToIntSiteType(), getOccupantZoneIdForUserIdHandle(),
              0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(17, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(self, userId);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodHandle getOccupantZoneIdForUserIdHandle() {
      Linkage$ linked = Linkage$.cells.get(18);
      if (linked == null) {
        try {
          linked = Linkage$.keep(18, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$getOccupantZoneIdForUserId",
              intToIntMethodType(), ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(18, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(18, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 19 and 20 back registerCallback. A void site returns nothing, so the invokeExact call
     * stands as a statement with no cast.
     */
    private static void invokeRegisterCallback(ICarOccupantZone.Default self,
        ICarOccupantZoneCallback callback) {
      Linkage$ linked = Linkage$.cells.get(19);
      if (linked == null) {
        try {
          linked = Linkage$.keep(19, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "registerCallback", callbackSiteType(), registerCallbackHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(19, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self, callback);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * (Default, ICarOccupantZoneCallback)void is shared by register and unregister, which use
     * cells 19 and 21 respectively.
     */
    private static MethodType callbackSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class, ICarOccupantZoneCallback.class};
      return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle registerCallbackHandle() {
      Linkage$ linked = Linkage$.cells.get(20);
      if (linked == null) {
        try {
          linked = Linkage$.keep(20, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$registerCallback", callbackMethodType(),
              ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(20, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(20, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType callbackMethodType() {
      Class<?>[] parameters = {ICarOccupantZoneCallback.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cells 21 and 22 back unregisterCallback. The handle it builds names the unregister body, not
     * the register one.
     */
    private static void invokeUnregisterCallback(ICarOccupantZone.Default self,
        ICarOccupantZoneCallback callback) {
      Linkage$ linked = Linkage$.cells.get(21);
      if (linked == null) {
        try {
          linked = Linkage$.keep(21, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "unregisterCallback", callbackSiteType(), unregisterCallbackHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(21, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self, callback);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodHandle unregisterCallbackHandle() {
      Linkage$ linked = Linkage$.cells.get(22);
      if (linked == null) {
        try {
          linked = Linkage$.keep(22, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$unregisterCallback", callbackMethodType(),
              ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(22, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(22, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 23 and 24 back assignProfileUserToOccupantZone. The (boolean) cast matches the boolean
     * return of the site.
     */
    private static boolean invokeAssignProfileUserToOccupantZone(ICarOccupantZone.Default self,
        int occupantZoneId, int userId) {
      Linkage$ linked = Linkage$.cells.get(23);
      if (linked == null) {
        try {
          linked = Linkage$.keep(23, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "assignProfileUserToOccupantZone", twoIntsToBooleanSiteType(),
              assignProfileUserToOccupantZoneHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(23, null, error);
        }
      }
      try {
        return (boolean) ((CallSite) linked.get()).getTarget()
            .invokeExact(self, occupantZoneId, userId);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * Receiver plus two ints returning boolean; distinct from twoIntsToIntSiteType only in the
     * return type.
     */
    private static MethodType twoIntsToBooleanSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class, int.class, int.class};
      return MethodType.methodType(boolean.class, parameters);
    }

    private static MethodHandle assignProfileUserToOccupantZoneHandle() {
      Linkage$ linked = Linkage$.cells.get(24);
      if (linked == null) {
        try {
          linked = Linkage$.keep(24, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$assignProfileUserToOccupantZone",
              twoIntsToBooleanMethodType(), ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(24, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(24, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType twoIntsToBooleanMethodType() {
      Class<?>[] parameters = {int.class, int.class};
      return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cells 25 and 26 back getDisplayIdForDriver. The display type is the only argument.
     */
    private static int invokeGetDisplayIdForDriver(ICarOccupantZone.Default self,
        int displayType) {
      Linkage$ linked = Linkage$.cells.get(25);
      if (linked == null) {
        try {
          linked = Linkage$.keep(25, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getDisplayIdForDriver", intToIntSiteType(), getDisplayIdForDriverHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(25, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(self, displayType);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodHandle getDisplayIdForDriverHandle() {
      Linkage$ linked = Linkage$.cells.get(26);
      if (linked == null) {
        try {
          linked = Linkage$.keep(26, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$getDisplayIdForDriver",
              intToIntMethodType(), ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(26, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(26, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 27 and 28 back assignVisibleUserToOccupantZone. The UserHandle is passed as an object
     * reference, so a null handle reaches the target as null.
     */
    private static int invokeAssignVisibleUserToOccupantZone(ICarOccupantZone.Default self,
        int occupantZoneId, UserHandle userHandle) {
      Linkage$ linked = Linkage$.cells.get(27);
      if (linked == null) {
        try {
          linked = Linkage$.keep(27, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "assignVisibleUserToOccupantZone", intAndUserToIntSiteType(),
              assignVisibleUserToOccupantZoneHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(27, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget()
            .invokeExact(self, occupantZoneId, userHandle);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * (Default, int, UserHandle)int. Parameter order matters for invokeExact, so swapping the int
     * and the handle here would fail the site check.
     */
    private static MethodType intAndUserToIntSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class, int.class, UserHandle.class};
      return MethodType.methodType(int.class, parameters);
    }

    private static MethodHandle assignVisibleUserToOccupantZoneHandle() {
      Linkage$ linked = Linkage$.cells.get(28);
      if (linked == null) {
        try {
          linked = Linkage$.keep(28, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$assignVisibleUserToOccupantZone",
              intAndUserToIntMethodType(), ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(28, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(28, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType intAndUserToIntMethodType() {
      Class<?>[] parameters = {int.class, UserHandle.class};
      return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cells 29 and 30 back unassignOccupantZone.
     */
    private static int invokeUnassignOccupantZone(ICarOccupantZone.Default self,
        int occupantZoneId) {
      Linkage$ linked = Linkage$.cells.get(29);
      if (linked == null) {
        try {
          linked = Linkage$.keep(29, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "unassignOccupantZone", intToIntSiteType(), unassignOccupantZoneHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(29, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(self, occupantZoneId);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodHandle unassignOccupantZoneHandle() {
      Linkage$ linked = Linkage$.cells.get(30);
      if (linked == null) {
        try {
          linked = Linkage$.keep(30, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$unassignOccupantZone",
              intToIntMethodType(), ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(30, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(30, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 31 and 32 back getOccupantZoneForUser.
     */
    private static CarOccupantZoneManager.OccupantZoneInfo invokeGetOccupantZoneForUser(
        ICarOccupantZone.Default self, UserHandle userHandle) {
      Linkage$ linked = Linkage$.cells.get(31);
      if (linked == null) {
        try {
          linked = Linkage$.keep(31, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getOccupantZoneForUser", userToZoneSiteType(), getOccupantZoneForUserHandle(), 0),
              null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(31, null, error);
        }
      }
      try {
        return (CarOccupantZoneManager.OccupantZoneInfo) ((CallSite) linked.get()).getTarget()
            .invokeExact(self, userHandle);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * (Default, UserHandle)OccupantZoneInfo; no other Default helper uses it.
     */
    private static MethodType userToZoneSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class, UserHandle.class};
      return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
    }

    private static MethodHandle getOccupantZoneForUserHandle() {
      Linkage$ linked = Linkage$.cells.get(32);
      if (linked == null) {
        try {
          linked = Linkage$.keep(32, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$getOccupantZoneForUser",
              userToZoneMethodType(), ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(32, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(32, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType userToZoneMethodType() {
      Class<?>[] parameters = {UserHandle.class};
      return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
    }

    /**
     * Cells 33 and 34 back getMyOccupantZone, which passes only the receiver.
     */
    private static CarOccupantZoneManager.OccupantZoneInfo invokeGetMyOccupantZone(
        ICarOccupantZone.Default self) {
      Linkage$ linked = Linkage$.cells.get(33);
      if (linked == null) {
        try {
          linked = Linkage$.keep(33, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getMyOccupantZone", zoneSiteType(), getMyOccupantZoneHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(33, null, error);
        }
      }
      try {
        return (CarOccupantZoneManager.OccupantZoneInfo) ((CallSite) linked.get()).getTarget()
            .invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * Receiver only, returning OccupantZoneInfo; zoneMethodType is the same type without the
     * receiver.
     */
    private static MethodType zoneSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class};
      return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
    }

    private static MethodHandle getMyOccupantZoneHandle() {
      Linkage$ linked = Linkage$.cells.get(34);
      if (linked == null) {
        try {
          linked = Linkage$.keep(34, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$getMyOccupantZone", zoneMethodType(),
              ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(34, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(34, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType zoneMethodType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
    }

    /**
     * Cells 35 and 36 back getOccupantZone. The occupant type is passed before the seat.
     */
    private static CarOccupantZoneManager.OccupantZoneInfo invokeGetOccupantZone(
        ICarOccupantZone.Default self, int occupantType, int seat) {
      Linkage$ linked = Linkage$.cells.get(35);
      if (linked == null) {
        try {
          linked = Linkage$.keep(35, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getOccupantZone", twoIntsToZoneSiteType(), getOccupantZoneHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(35, null, error);
        }
      }
      try {
        return (CarOccupantZoneManager.OccupantZoneInfo) ((CallSite) linked.get()).getTarget()
            .invokeExact(self, occupantType, seat);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodType twoIntsToZoneSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class, int.class, int.class};
      return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
    }

    private static MethodHandle getOccupantZoneHandle() {
      Linkage$ linked = Linkage$.cells.get(36);
      if (linked == null) {
        try {
          linked = Linkage$.keep(36, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$getOccupantZone",
              twoIntsToZoneMethodType(), ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(36, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(36, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType twoIntsToZoneMethodType() {
      Class<?>[] parameters = {int.class, int.class};
      return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
    }

    /**
     * Cells 37 and 38 back hasDriverZone.
     */
    private static boolean invokeHasDriverZone(ICarOccupantZone.Default self) {
      Linkage$ linked = Linkage$.cells.get(37);
      if (linked == null) {
        try {
          linked = Linkage$.keep(37, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "hasDriverZone", booleanSiteType(), hasDriverZoneHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(37, null, error);
        }
      }
      try {
        return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * Receiver only, returning boolean. It is shared with hasPassengerZones in cells 39 and 40.
     */
    private static MethodType booleanSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class};
      return MethodType.methodType(boolean.class, parameters);
    }

    private static MethodHandle hasDriverZoneHandle() {
      Linkage$ linked = Linkage$.cells.get(38);
      if (linked == null) {
        try {
          linked = Linkage$.keep(38, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$hasDriverZone", booleanMethodType(),
              ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(38, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(38, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType booleanMethodType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cells 39 and 40 back hasPassengerZones.
     */
    private static boolean invokeHasPassengerZones(ICarOccupantZone.Default self) {
      Linkage$ linked = Linkage$.cells.get(39);
      if (linked == null) {
        try {
          linked = Linkage$.keep(39, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "hasPassengerZones", booleanSiteType(), hasPassengerZonesHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(39, null, error);
        }
      }
      try {
        return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodHandle hasPassengerZonesHandle() {
      Linkage$ linked = Linkage$.cells.get(40);
      if (linked == null) {
        try {
          linked = Linkage$.keep(40, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$hasPassengerZones", booleanMethodType(),
              ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(40, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(40, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 41 and 42 back getUserForDisplayId.
     */
    private static int invokeGetUserForDisplayId(ICarOccupantZone.Default self, int displayId) {
      Linkage$ linked = Linkage$.cells.get(41);
      if (linked == null) {
        try {
          linked = Linkage$.keep(41, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getUserForDisplayId", intToIntSiteType(), getUserForDisplayIdHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(41, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(self, displayId);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodHandle getUserForDisplayIdHandle() {
      Linkage$ linked = Linkage$.cells.get(42);
      if (linked == null) {
        try {
          linked = Linkage$.keep(42, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$getUserForDisplayId",
              intToIntMethodType(), ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(42, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(42, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 43 and 44 back getSupportedInputTypes. The zone id comes before the target display id.
     */
    private static int[] invokeGetSupportedInputTypes(ICarOccupantZone.Default self,
        int occupantZoneId, int targetDisplayId) {
      Linkage$ linked = Linkage$.cells.get(43);
      if (linked == null) {
        try {
          linked = Linkage$.keep(43, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getSupportedInputTypes", twoIntsToIntArraySiteType(), getSupportedInputTypesHandle(),
              0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(43, null, error);
        }
      }
      try {
        return (int[]) ((CallSite) linked.get()).getTarget()
            .invokeExact(self, occupantZoneId, targetDisplayId);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodType twoIntsToIntArraySiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class, int.class, int.class};
      return MethodType.methodType(int[].class, parameters);
    }

    private static MethodHandle getSupportedInputTypesHandle() {
      Linkage$ linked = Linkage$.cells.get(44);
      if (linked == null) {
        try {
          linked = Linkage$.keep(44, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$getSupportedInputTypes",
              twoIntsToIntArrayMethodType(), ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(44, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(44, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType twoIntsToIntArrayMethodType() {
      Class<?>[] parameters = {int.class, int.class};
      return MethodType.methodType(int[].class, parameters);
    }

    /**
     * Cells 45 and 46 back getOccupantZoneForDisplayId, reusing the int-to-zone types from
     * getOccupantForAudioZoneId.
     */
    private static CarOccupantZoneManager.OccupantZoneInfo invokeGetOccupantZoneForDisplayId(
        ICarOccupantZone.Default self, int displayId) {
      Linkage$ linked = Linkage$.cells.get(45);
      if (linked == null) {
        try {
          linked = Linkage$.keep(45, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getOccupantZoneForDisplayId", intToZoneSiteType(),
              getOccupantZoneForDisplayIdHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(45, null, error);
        }
      }
      try {
        return (CarOccupantZoneManager.OccupantZoneInfo) ((CallSite) linked.get()).getTarget()
            .invokeExact(self, displayId);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodHandle getOccupantZoneForDisplayIdHandle() {
      Linkage$ linked = Linkage$.cells.get(46);
      if (linked == null) {
        try {
          linked = Linkage$.keep(46, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$getOccupantZoneForDisplayId",
              intToZoneMethodType(), ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(46, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(46, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 47 and 48 back asBinder. The IBinder cast matches the site's return type.
     */
    private static IBinder invokeAsBinder(ICarOccupantZone.Default self) {
      Linkage$ linked = Linkage$.cells.get(47);
      if (linked == null) {
        try {
          linked = Linkage$.keep(47, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "asBinder", binderSiteType(), asBinderHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(47, null, error);
        }
      }
      try {
        return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodType binderSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class};
      return MethodType.methodType(IBinder.class, parameters);
    }

    private static MethodHandle asBinderHandle() {
      Linkage$ linked = Linkage$.cells.get(48);
      if (linked == null) {
        try {
          linked = Linkage$.keep(48, MethodHandles.lookup().findSpecial(ICarOccupantZone.Default.class,
              "$$robo$$android_car_ICarOccupantZone_Default$asBinder", binderMethodType(),
              ICarOccupantZone.Default.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(48, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(48, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType binderMethodType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(IBinder.class, parameters);
    }

    /**
     * Uses bootstrapInit, which takes no target handle. Linkage$.site therefore gets only the
     * lookup, the name and the type, and arguments[2] is still the site type it checks. The Object
     * returned here becomes __robo_data__.
     */
    private static Object invokeInitializing(ICarOccupantZone.Default self) {
      Linkage$ linked = Linkage$.cells.get(49);
      if (linked == null) {
        try {
          linked = Linkage$.keep(49, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(),
              "initializing", initSiteType()), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(49, null, error);
        }
      }
      try {
        return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * Cell 50 caches bootstrapInit. It is resolved separately from bootstrap in cell 1 because its
     * type has three parameters, not five.
     */
    private static MethodHandle initBootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(50);
      if (linked == null) {
        try {
          linked = Linkage$.keep(50, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
              "bootstrapInit", initBootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(50, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(50, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * (Lookup, String, MethodType)CallSite, the shape findStatic must match for bootstrapInit.
     */
    private static MethodType initBootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Receiver in, Object out, matching the __robo_data__ slot the result is stored in.
     */
    private static MethodType initSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Default.class};
      return MethodType.methodType(Object.class, parameters);
    }
  }

  /**
   * Server side of the interface. A subclass supplies the interface methods, and onTransact
   * decodes each request and calls them on this. Its linkage uses cells 51 to 68, and the nested
   * Proxy is the client side.
   */
  public static abstract class Stub extends Binder implements ICarOccupantZone, ShadowedObject {
    /**
     * The transaction codes are set in the static block to FIRST_CALL_TRANSACTION plus 0 to 21,
     * giving 1 to 22. The dispatch in onTransact and the Proxy use the literals 1 to 22, which
     * equal these fields because FIRST_CALL_TRANSACTION is 1.
     */
    static int TRANSACTION_getAllOccupantZones;

    static int TRANSACTION_getAudioZoneIdForOccupant;

    static int TRANSACTION_getAllDisplaysForOccupantZone;

    static int TRANSACTION_getDisplayForOccupant;

    static int TRANSACTION_getOccupantForAudioZoneId;

    static int TRANSACTION_getDisplayType;

    static int TRANSACTION_getUserForOccupant;

    static int TRANSACTION_getOccupantZoneIdForUserId;

    static int TRANSACTION_registerCallback;

    static int TRANSACTION_unregisterCallback;

    static int TRANSACTION_assignProfileUserToOccupantZone;

    static int TRANSACTION_getDisplayIdForDriver;

    static int TRANSACTION_assignVisibleUserToOccupantZone;

    static int TRANSACTION_unassignOccupantZone;

    static int TRANSACTION_getOccupantZoneForUser;

    static int TRANSACTION_getMyOccupantZone;

    static int TRANSACTION_getOccupantZone;

    static int TRANSACTION_hasDriverZone;

    static int TRANSACTION_hasPassengerZones;

    static int TRANSACTION_getUserForDisplayId;

    static int TRANSACTION_getSupportedInputTypes;

    static int TRANSACTION_getOccupantZoneForDisplayId;

    /**
     * Per-instance data from $$robo$init, as in Default.
     */
    public transient Object __robo_data__;

    private void $$robo$$android_car_ICarOccupantZone_Stub$__constructor__() {
      // attachInterface registers this stub under DESCRIPTOR. This is what lets
      // queryLocalInterface in asInterface return the stub itself to a caller in the same process.
      attachInterface(this, ICarOccupantZone.DESCRIPTOR);
    }

    /**
     * asInterface has three outcomes. A null binder gives null. A binder whose local interface for
     * DESCRIPTOR is an ICarOccupantZone is returned directly, with no Parcel traffic. Anything
     * else is wrapped in a new Proxy that sends transactions.
     */
    private static final ICarOccupantZone $$robo$$android_car_ICarOccupantZone_Stub$asInterface(
        IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(ICarOccupantZone.DESCRIPTOR);
      // The instanceof test also rejects a local interface registered under the same descriptor
      // that does not implement ICarOccupantZone, so that case falls through to a Proxy.
      if (((iin != null) && (iin instanceof ICarOccupantZone))) {
        return ((ICarOccupantZone) iin);
      }
      // Each call builds a new Proxy, so two calls with the same remote binder give two distinct
      // objects.
      return new ICarOccupantZone.Stub.Proxy(obj);
    }

    private final IBinder $$robo$$android_car_ICarOccupantZone_Stub$asBinder() {
      // The stub is its own binder, since Stub extends Binder.
      return this;
    }

    private static final String $$robo$$android_car_ICarOccupantZone_Stub$getDefaultTransactionName(
        int transactionCode) {
      // Maps codes 1 to 22 to method names. Any other code, such as 0 or 23, returns null.
      // Example: 9 gives registerCallback, the same code the Proxy sends for that method.
      switch (transactionCode) {
        case 1: {
          return "getAllOccupantZones";
        }
        case 2: {
          return "getAudioZoneIdForOccupant";
        }
        case 3: {
          return "getAllDisplaysForOccupantZone";
        }
        case 4: {
          return "getDisplayForOccupant";
        }
        case 5: {
          return "getOccupantForAudioZoneId";
        }
        case 6: {
          return "getDisplayType";
        }
        case 7: {
          return "getUserForOccupant";
        }
        case 8: {
          return "getOccupantZoneIdForUserId";
        }
        case 9: {
          return "registerCallback";
        }
        case 10: {
          return "unregisterCallback";
        }
        case 11: {
          return "assignProfileUserToOccupantZone";
        }
        case 12: {
          return "getDisplayIdForDriver";
        }
        case 13: {
          return "assignVisibleUserToOccupantZone";
        }
        case 14: {
          return "unassignOccupantZone";
        }
        case 15: {
          return "getOccupantZoneForUser";
        }
        case 16: {
          return "getMyOccupantZone";
        }
        case 17: {
          return "getOccupantZone";
        }
        case 18: {
          return "hasDriverZone";
        }
        case 19: {
          return "hasPassengerZones";
        }
        case 20: {
          return "getUserForDisplayId";
        }
        case 21: {
          return "getSupportedInputTypes";
        }
        case 22: {
          return "getOccupantZoneForDisplayId";
        }
        default: {
          return null;
        }
      }
    }

    private final String $$robo$$android_car_ICarOccupantZone_Stub$getTransactionName(
        int transactionCode) {
      // Instance form of the static lookup; it adds nothing per instance.
      return ICarOccupantZone.Stub.getDefaultTransactionName(transactionCode);
    }

    /**
     * Decodes one request. It checks the token, then switches on the code, reads the arguments in
     * the order the Proxy wrote them, calls the method on this, and writes a zero exception header
     * followed by the result. Returning true marks the request as handled.
     */
    private final boolean $$robo$$android_car_ICarOccupantZone_Stub$onTransact(int code, Parcel data,
        Parcel reply, int flags) throws RemoteException {
      java.lang.String descriptor = ICarOccupantZone.DESCRIPTOR;
      // The token check applies only to codes from FIRST_CALL_TRANSACTION through
      // LAST_CALL_TRANSACTION. INTERFACE_TRANSACTION lies outside that range, so it is answered
      // without reading a token.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code) {
        case INTERFACE_TRANSACTION: {
          // Answers an interface query with the descriptor string alone, with no exception header.
          reply.writeString(descriptor);
          return true;
        }

        default: {
          switch (code) {
            case 1: {
              // Code 1 reads no arguments, so it calls straight into the implementation.
              java.util.List<CarOccupantZoneManager.OccupantZoneInfo> _result =
                  this.getAllOccupantZones();
              // writeNoException comes before the result, so the Proxy's readException finds the
              // success header and then reads the result.
              reply.writeNoException();
              // PARCELABLE_WRITE_RETURN_VALUE marks each element as a return value. The list
              // helper writes the count and then each element.
              ICarOccupantZone._Parcel.writeTypedList(reply, _result,
                  android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
              break;
            }
            case 2: {
              int _arg0;
              _arg0 = data.readInt();
              // Called after the last read, enforceNoDataAvail rejects a request that carries
              // bytes beyond the expected argument.
              data.enforceNoDataAvail();
              int _result = this.getAudioZoneIdForOccupant(_arg0);
              reply.writeNoException();
              reply.writeInt(_result);
              break;
            }
            case 3: {
              int _arg0;
              _arg0 = data.readInt();
              data.enforceNoDataAvail();
              int[] _result = this.getAllDisplaysForOccupantZone(_arg0);
              reply.writeNoException();
              // writeIntArray writes the length first, so the Proxy's createIntArray knows how
              // many ints to read.
              reply.writeIntArray(_result);
              break;
            }
            // Example: a Proxy call getDisplayForOccupant(3, 1) writes the token, 3 and 1 under
            // code 4. Here _arg0 becomes 3 and _arg1 becomes 1, and the int result is written back
            // after the exception header.
            case 4: {
              int _arg0;
              _arg0 = data.readInt();
              int _arg1;
              _arg1 = data.readInt();
              data.enforceNoDataAvail();
              int _result = this.getDisplayForOccupant(_arg0, _arg1);
              reply.writeNoException();
              reply.writeInt(_result);
              break;
            }
            case 5: {
              int _arg0;
              _arg0 = data.readInt();
              data.enforceNoDataAvail();
              CarOccupantZoneManager.OccupantZoneInfo _result = this.getOccupantForAudioZoneId(_arg0);
              reply.writeNoException();
              // writeTypedObject writes a presence marker before the object, so a null result can
              // be sent and is read back as null.
              reply.writeTypedObject(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
              break;
            }
            case 6: {
              int _arg0;
              _arg0 = data.readInt();
              data.enforceNoDataAvail();
              int _result = this.getDisplayType(_arg0);
              reply.writeNoException();
              reply.writeInt(_result);
              break;
            }
            case 7: {
              int _arg0;
              _arg0 = data.readInt();
              data.enforceNoDataAvail();
              int _result = this.getUserForOccupant(_arg0);
              reply.writeNoException();
              reply.writeInt(_result);
              break;
            }
            case 8: {
              int _arg0;
              _arg0 = data.readInt();
              data.enforceNoDataAvail();
              int _result = this.getOccupantZoneIdForUserId(_arg0);
              reply.writeNoException();
              reply.writeInt(_result);
              break;
            }
            case 9: {
              android.car.ICarOccupantZoneCallback _arg0;
              // The binder read from the request is converted back into a callback interface
              // before it is passed to the implementation.
              _arg0 = android.car.ICarOccupantZoneCallback.Stub.asInterface(data.readStrongBinder());
              data.enforceNoDataAvail();
              this.registerCallback(_arg0);
              reply.writeNoException();
              break;
            }
            case 10: {
              android.car.ICarOccupantZoneCallback _arg0;
              // Unregistration decodes the binder the same way as registration, so the
              // implementation receives a callback built from the same binder that was registered.
              _arg0 = android.car.ICarOccupantZoneCallback.Stub.asInterface(data.readStrongBinder());
              data.enforceNoDataAvail();
              this.unregisterCallback(_arg0);
              reply.writeNoException();
              break;
            }
            case 11: {
              int _arg0;
              _arg0 = data.readInt();
              int _arg1;
              _arg1 = data.readInt();
              data.enforceNoDataAvail();
              // The boolean result is written with writeBoolean, the form the Proxy reads with
              // readBoolean.
              boolean _result = this.assignProfileUserToOccupantZone(_arg0, _arg1);
              reply.writeNoException();
              reply.writeBoolean(_result);
              break;
            }
            case 12: {
              int _arg0;
              _arg0 = data.readInt();
              data.enforceNoDataAvail();
              int _result = this.getDisplayIdForDriver(_arg0);
              reply.writeNoException();
              reply.writeInt(_result);
              break;
            }
            case 13: {
              int _arg0;
              _arg0 = data.readInt();
              android.os.UserHandle _arg1;
              // The handle is read with UserHandle.CREATOR after the int, the same order in which
              // the Proxy writes them.
              _arg1 = data.readTypedObject(android.os.UserHandle.CREATOR);
              data.enforceNoDataAvail();
              int _result = this.assignVisibleUserToOccupantZone(_arg0, _arg1);
              reply.writeNoException();
              reply.writeInt(_result);
              break;
            }
            case 14: {
              int _arg0;
              _arg0 = data.readInt();
              data.enforceNoDataAvail();
              int _result = this.unassignOccupantZone(_arg0);
              reply.writeNoException();
              reply.writeInt(_result);
              break;
            }
            case 15: {
              android.os.UserHandle _arg0;
              // The only argument is a typed UserHandle, which may arrive as null.
              _arg0 = data.readTypedObject(android.os.UserHandle.CREATOR);
              data.enforceNoDataAvail();
              CarOccupantZoneManager.OccupantZoneInfo _result = this.getOccupantZoneForUser(_arg0);
              reply.writeNoException();
              reply.writeTypedObject(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
              break;
            }
            case 16: {
              // Code 16 has no arguments, so nothing is read before the call.
              CarOccupantZoneManager.OccupantZoneInfo _result = this.getMyOccupantZone();
              reply.writeNoException();
              reply.writeTypedObject(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
              break;
            }
            case 17: {
              int _arg0;
              _arg0 = data.readInt();
              int _arg1;
              _arg1 = data.readInt();
              data.enforceNoDataAvail();
              // The occupant type is read first and the seat second.
              CarOccupantZoneManager.OccupantZoneInfo _result = this.getOccupantZone(_arg0, _arg1);
              reply.writeNoException();
              reply.writeTypedObject(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
              break;
            }
            case 18: {
              // Codes 18 and 19 read nothing and reply with a boolean.
              boolean _result = this.hasDriverZone();
              reply.writeNoException();
              reply.writeBoolean(_result);
              break;
            }
            case 19: {
              boolean _result = this.hasPassengerZones();
              reply.writeNoException();
              reply.writeBoolean(_result);
              break;
            }
            case 20: {
              int _arg0;
              _arg0 = data.readInt();
              data.enforceNoDataAvail();
              int _result = this.getUserForDisplayId(_arg0);
              reply.writeNoException();
              reply.writeInt(_result);
              break;
            }
            case 21: {
              int _arg0;
              _arg0 = data.readInt();
              int _arg1;
              _arg1 = data.readInt();
              data.enforceNoDataAvail();
              // The two ints are read in order and passed as the zone id and then the target
              // display id.
              int[] _result = this.getSupportedInputTypes(_arg0, _arg1);
              reply.writeNoException();
              reply.writeIntArray(_result);
              break;
            }
            case 22: {
              int _arg0;
              _arg0 = data.readInt();
              data.enforceNoDataAvail();
              CarOccupantZoneManager.OccupantZoneInfo _result = this.getOccupantZoneForDisplayId(_arg0);
              reply.writeNoException();
              reply.writeTypedObject(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
              break;
            }
            default: {
              // Codes not listed, such as 23, go to Binder's default handling, and its result is
              // returned as is.
              return super.onTransact(code, data, reply, flags);
            }
          }
          // Every handled case breaks to here and reports the transaction as handled.
          return true;
        }
      }
    }

    private final int $$robo$$android_car_ICarOccupantZone_Stub$getMaxTransactionId() {
      // 21 is the largest offset from FIRST_CALL_TRANSACTION used in the static block, the one for
      // getOccupantZoneForDisplayId.
      return 21;
    }

    @Override
    protected void $$robo$init() {
      // Same one-time guard as in Default, but it stores the result from cell 67.
      if (__robo_data__ == null) {
        __robo_data__ = invokeInitializing(this);
      }
    }

    @Override
    public Object $$robo$getData() {
      return __robo_data__;
    }

    private void __constructor__() {
      $$robo$$android_car_ICarOccupantZone_Stub$__constructor__();
    }

    /**
     * Fills the data slot, then runs the constructor body through cell 51, which attaches the
     * interface.
     */
    public Stub() {
      $$robo$init();
      invokeConstructor(this);
    }

    /**
     * Cast an IBinder object into an android.car.ICarOccupantZone interface, generating a proxy if
     * needed.
     */
    public static android.car.ICarOccupantZone asInterface(android.os.IBinder obj) {
      // Goes through cell 54, which is built with bootstrapStatic because there is no receiver.
      return invokeAsInterface(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      // Resolves through cell 57 to the private body, which returns this.
      return invokeAsBinder(this);
    }

    public static java.lang.String getDefaultTransactionName(int transactionCode) {
      // Static lookup through cell 59, also linked with bootstrapStatic.
      return invokeGetDefaultTransactionName(transactionCode);
    }

    @Override
    public java.lang.String getTransactionName(int transactionCode) {
      return invokeGetTransactionName(this, transactionCode);
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      // Every incoming transaction passes through cell 63 before the private decoding body runs.
      return invokeOnTransact(this, code, data, reply, flags);
    }

    @Override
    public int getMaxTransactionId() {
      // Goes through cell 65 to the constant 21.
      return invokeGetMaxTransactionId(this);
    }

    static {
      // The offsets 0 to 21 follow the order of the interface methods, so code N + 1 is the method
      // at offset N. For example, offset 8 gives code 9, registerCallback.
      Stub.TRANSACTION_getAllOccupantZones = (IBinder.FIRST_CALL_TRANSACTION + 0);
      Stub.TRANSACTION_getAudioZoneIdForOccupant = (IBinder.FIRST_CALL_TRANSACTION + 1);
      Stub.TRANSACTION_getAllDisplaysForOccupantZone = (IBinder.FIRST_CALL_TRANSACTION + 2);
      Stub.TRANSACTION_getDisplayForOccupant = (IBinder.FIRST_CALL_TRANSACTION + 3);
      Stub.TRANSACTION_getOccupantForAudioZoneId = (IBinder.FIRST_CALL_TRANSACTION + 4);
      Stub.TRANSACTION_getDisplayType = (IBinder.FIRST_CALL_TRANSACTION + 5);
      Stub.TRANSACTION_getUserForOccupant = (IBinder.FIRST_CALL_TRANSACTION + 6);
      Stub.TRANSACTION_getOccupantZoneIdForUserId = (IBinder.FIRST_CALL_TRANSACTION + 7);
      Stub.TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 8);
      Stub.TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 9);
      Stub.TRANSACTION_assignProfileUserToOccupantZone = (IBinder.FIRST_CALL_TRANSACTION + 10);
      Stub.TRANSACTION_getDisplayIdForDriver = (IBinder.FIRST_CALL_TRANSACTION + 11);
      Stub.TRANSACTION_assignVisibleUserToOccupantZone = (IBinder.FIRST_CALL_TRANSACTION + 12);
      Stub.TRANSACTION_unassignOccupantZone = (IBinder.FIRST_CALL_TRANSACTION + 13);
      Stub.TRANSACTION_getOccupantZoneForUser = (IBinder.FIRST_CALL_TRANSACTION + 14);
      Stub.TRANSACTION_getMyOccupantZone = (IBinder.FIRST_CALL_TRANSACTION + 15);
      Stub.TRANSACTION_getOccupantZone = (IBinder.FIRST_CALL_TRANSACTION + 16);
      Stub.TRANSACTION_hasDriverZone = (IBinder.FIRST_CALL_TRANSACTION + 17);
      Stub.TRANSACTION_hasPassengerZones = (IBinder.FIRST_CALL_TRANSACTION + 18);
      Stub.TRANSACTION_getUserForDisplayId = (IBinder.FIRST_CALL_TRANSACTION + 19);
      Stub.TRANSACTION_getSupportedInputTypes = (IBinder.FIRST_CALL_TRANSACTION + 20);
      Stub.TRANSACTION_getOccupantZoneForDisplayId = (IBinder.FIRST_CALL_TRANSACTION + 21);
    }

    /**
     * Same pattern as Default.invokeConstructor, but using cell 51 and the Stub receiver type.
     */
    private static void invokeConstructor(ICarOccupantZone.Stub self) {
      Linkage$ linked = Linkage$.cells.get(51);
      if (linked == null) {
        try {
          linked = Linkage$.keep(51, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(51, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * Cell 52 resolves the same InvokeDynamicSupport.bootstrap as cell 1, but it is kept
     * separately and looked up with the Stub's lookup.
     */
    private static MethodHandle bootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(52);
      if (linked == null) {
        try {
          linked = Linkage$.keep(52, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
              "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(52, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(52, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class,
          MethodHandle.class, int.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * (Stub)void, the constructor handle's ()void type with the Stub receiver added.
     */
    private static MethodType constructorSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Stub.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 53: findSpecial binds the private constructor body that calls attachInterface.
     */
    private static MethodHandle constructorHandle() {
      Linkage$ linked = Linkage$.cells.get(53);
      if (linked == null) {
        try {
          linked = Linkage$.keep(53, MethodHandles.lookup().findSpecial(ICarOccupantZone.Stub.class,
              "$$robo$$android_car_ICarOccupantZone_Stub$__constructor__", constructorMethodType(),
              ICarOccupantZone.Stub.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(53, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(53, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType constructorMethodType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 54: no receiver is passed, and obj goes straight to the static asInterface body.
     */
    private static ICarOccupantZone invokeAsInterface(IBinder obj) {
      Linkage$ linked = Linkage$.cells.get(54);
      if (linked == null) {
        try {
          linked = Linkage$.keep(54, Linkage$.site(staticBootstrapHandle(), MethodHandles.lookup(),
              "asInterface", asInterfaceType(), asInterfaceHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(54, null, error);
        }
      }
      try {
        return (ICarOccupantZone) ((CallSite) linked.get()).getTarget().invokeExact(obj);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * bootstrapStatic shares bootstrapType's signature with bootstrap. Cell 55 keeps it apart from
     * cell 52.
     */
    private static MethodHandle staticBootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(55);
      if (linked == null) {
        try {
          linked = Linkage$.keep(55, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
              "bootstrapStatic", bootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(55, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(55, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * (IBinder)ICarOccupantZone serves as both the site type and the method type, because
     * findStatic adds no receiver.
     */
    private static MethodType asInterfaceType() {
      Class<?>[] parameters = {IBinder.class};
      return MethodType.methodType(ICarOccupantZone.class, parameters);
    }

    private static MethodHandle asInterfaceHandle() {
      Linkage$ linked = Linkage$.cells.get(56);
      if (linked == null) {
        try {
          // findStatic is used rather than findSpecial because the target is static, and the
          // handle type is exactly asInterfaceType.
          linked = Linkage$.keep(56, MethodHandles.lookup().findStatic(ICarOccupantZone.Stub.class,
              "$$robo$$android_car_ICarOccupantZone_Stub$asInterface", asInterfaceType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(56, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(56, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 57 and 58 back asBinder for the stub.
     */
    private static IBinder invokeAsBinder(ICarOccupantZone.Stub self) {
      Linkage$ linked = Linkage$.cells.get(57);
      if (linked == null) {
        try {
          linked = Linkage$.keep(57, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "asBinder", binderSiteType(), asBinderHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(57, null, error);
        }
      }
      try {
        return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodType binderSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Stub.class};
      return MethodType.methodType(IBinder.class, parameters);
    }

    private static MethodHandle asBinderHandle() {
      Linkage$ linked = Linkage$.cells.get(58);
      if (linked == null) {
        try {
          linked = Linkage$.keep(58, MethodHandles.lookup().findSpecial(ICarOccupantZone.Stub.class,
              "$$robo$$android_car_ICarOccupantZone_Stub$asBinder", binderMethodType(),
              ICarOccupantZone.Stub.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(58, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(58, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType binderMethodType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(IBinder.class, parameters);
    }

    /**
     * Cells 59 and 60 back the static name lookup; the call passes only the int code.
     */
    private static String invokeGetDefaultTransactionName(int transactionCode) {
      Linkage$ linked = Linkage$.cells.get(59);
      if (linked == null) {
        try {
          linked = Linkage$.keep(59, Linkage$.site(staticBootstrapHandle(), MethodHandles.lookup(),
              "getDefaultTransactionName", transactionNameType(), getDefaultTransactionNameHandle(),
              0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(59, null, error);
        }
      }
      try {
        return (String) ((CallSite) linked.get()).getTarget().invokeExact(transactionCode);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * (int)String is the site type for the static lookup and the method type for the instance
     * lookup. findSpecial adds the Stub receiver to the latter.
     */
    private static MethodType transactionNameType() {
      Class<?>[] parameters = {int.class};
      return MethodType.methodType(String.class, parameters);
    }

    private static MethodHandle getDefaultTransactionNameHandle() {
      Linkage$ linked = Linkage$.cells.get(60);
      if (linked == null) {
        try {
          linked = Linkage$.keep(60, MethodHandles.lookup().findStatic(ICarOccupantZone.Stub.class,
              "$$robo$$android_car_ICarOccupantZone_Stub$getDefaultTransactionName",
              transactionNameType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(60, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(60, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 61 and 62 back the instance name lookup.
     */
    private static String invokeGetTransactionName(ICarOccupantZone.Stub self,
        int transactionCode) {
      Linkage$ linked = Linkage$.cells.get(61);
      if (linked == null) {
        try {
          linked = Linkage$.keep(61, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getTransactionName", transactionNameSiteType(), getTransactionNameHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(61, null, error);
        }
      }
      try {
        return (String) ((CallSite) linked.get()).getTarget().invokeExact(self, transactionCode);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * (Stub, int)String, equal to transactionNameType with the receiver prepended.
     */
    private static MethodType transactionNameSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Stub.class, int.class};
      return MethodType.methodType(String.class, parameters);
    }

    private static MethodHandle getTransactionNameHandle() {
      Linkage$ linked = Linkage$.cells.get(62);
      if (linked == null) {
        try {
          linked = Linkage$.keep(62, MethodHandles.lookup().findSpecial(ICarOccupantZone.Stub.class,
              "$$robo$$android_car_ICarOccupantZone_Stub$getTransactionName", transactionNameType(),
              ICarOccupantZone.Stub.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(62, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(62, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * Cells 63 and 64 carry every incoming transaction. The code and both Parcels are passed in
     * the original order.
     */
    private static boolean invokeOnTransact(ICarOccupantZone.Stub self, int code, Parcel data,
        Parcel reply, int flags) {
      Linkage$ linked = Linkage$.cells.get(63);
      if (linked == null) {
        try {
          linked = Linkage$.keep(63, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "onTransact", onTransactSiteType(), onTransactHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(63, null, error);
        }
      }
      try {
        // The boolean cast matches the site's return type. A RemoteException from decoding passes
        // through unwrapped via pass.
        return (boolean) ((CallSite) linked.get()).getTarget()
            .invokeExact(self, code, data, reply, flags);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    /**
     * (Stub, int, Parcel, Parcel, int)boolean, which must match onTransactMethodType plus the
     * receiver.
     */
    private static MethodType onTransactSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Stub.class, int.class, Parcel.class, Parcel.class,
          int.class};
      return MethodType.methodType(boolean.class, parameters);
    }

    private static MethodHandle onTransactHandle() {
      Linkage$ linked = Linkage$.cells.get(64);
      if (linked == null) {
        try {
          linked = Linkage$.keep(64, MethodHandles.lookup().findSpecial(ICarOccupantZone.Stub.class,
              "$$robo$$android_car_ICarOccupantZone_Stub$onTransact", onTransactMethodType(),
              ICarOccupantZone.Stub.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(64, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(64, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType onTransactMethodType() {
      Class<?>[] parameters = {int.class, Parcel.class, Parcel.class, int.class};
      return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cells 65 and 66 back getMaxTransactionId.
     */
    private static int invokeGetMaxTransactionId(ICarOccupantZone.Stub self) {
      Linkage$ linked = Linkage$.cells.get(65);
      if (linked == null) {
        try {
          linked = Linkage$.keep(65, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "getMaxTransactionId", maxTransactionIdSiteType(), getMaxTransactionIdHandle(), 0),
              null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(65, null, error);
        }
      }
      try {
        return (int) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodType maxTransactionIdSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Stub.class};
      return MethodType.methodType(int.class, parameters);
    }

    private static MethodHandle getMaxTransactionIdHandle() {
      Linkage$ linked = Linkage$.cells.get(66);
      if (linked == null) {
        try {
          linked = Linkage$.keep(66, MethodHandles.lookup().findSpecial(ICarOccupantZone.Stub.class,
              "$$robo$$android_car_ICarOccupantZone_Stub$getMaxTransactionId",
              maxTransactionIdMethodType(), ICarOccupantZone.Stub.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(66, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(66, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType maxTransactionIdMethodType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cells 67 and 68 provide the initializing data for Stub instances.
     */
    private static Object invokeInitializing(ICarOccupantZone.Stub self) {
      Linkage$ linked = Linkage$.cells.get(67);
      if (linked == null) {
        try {
          linked = Linkage$.keep(67, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(),
              "initializing", initSiteType()), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(67, null, error);
        }
      }
      try {
        return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodHandle initBootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(68);
      if (linked == null) {
        try {
          linked = Linkage$.keep(68, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
              "bootstrapInit", initBootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(68, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(68, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initSiteType() {
      Class<?>[] parameters = {ICarOccupantZone.Stub.class};
      return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Client side. Each call is written into a Parcel and sent through mRemote with the code the
     * Stub expects, and the result is read back from the reply. Its linkage uses cells 69 to 121.
     */
    private static class Proxy implements ICarOccupantZone, ShadowedObject {
      public transient Object __robo_data__;

      /**
       * The binder that requests go to. It is set only by the IBinder constructor, asBinder
       * returns it, and each request Parcel is obtained for it.
       */
      private IBinder mRemote;

      private void $$robo$$android_car_ICarOccupantZone_Stub_Proxy$__constructor__(
          IBinder remote) {
        // Stores the remote binder passed to the constructor; no other field is set.
        mRemote = remote;
      }

      private final IBinder $$robo$$android_car_ICarOccupantZone_Stub_Proxy$asBinder() {
        return mRemote;
      }

      private final java.lang.String $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getInterfaceDescriptor(
          ) {
        // Returns the same descriptor that each request carries as its token.
        return DESCRIPTOR;
      }

      private final java.util.List<android.car.CarOccupantZoneManager.OccupantZoneInfo> $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getAllOccupantZones(
          ) throws android.os.RemoteException {
        // Parcel.obtain(asBinder()) ties the request Parcel to the target binder. asBinder here
        // goes through the public call site and yields mRemote.
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<android.car.CarOccupantZoneManager.OccupantZoneInfo> _result;
        // Each Proxy call has this shape: write the token and the arguments, transact, check the
        // reply header, read the result. The finally block recycles both Parcels even when
        // transact or readException throws.
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 make a synchronous call that waits for the reply; the one-way flag is not used
          // by any method here.
          mRemote.transact(1, _data, _reply, 0);
          // readException rethrows an exception that the Stub side reported. On success it
          // consumes the header that writeNoException wrote.
          _reply.readException();
          // Reads the count first: -1 gives null, and a count of N gives a list of N elements
          // built with the OccupantZoneInfo CREATOR.
          _result = _reply.createTypedArrayList(android.car.CarOccupantZoneManager.OccupantZoneInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        // The result is returned only after both Parcels are recycled; it does not depend on them
        // once read.
        return _result;
      }

      private final int $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getAudioZoneIdForOccupant(
          int occupantZoneId) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The argument follows the token, which matches the single readInt in the Stub's case 2.
          _data.writeInt(occupantZoneId);
          mRemote.transact(2, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final int[] $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getAllDisplaysForOccupantZone(
          int occupantZoneId) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int[] _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(occupantZoneId);
          mRemote.transact(3, _data, _reply, 0);
          _reply.readException();
          // Reads the length and then that many ints; a length of -1 gives null.
          _result = _reply.createIntArray();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final int $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getDisplayForOccupant(
          int occupantZoneId, int displayType) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The zone id is written before the display type, which is the order case 4 reads them
          // in.
          _data.writeInt(occupantZoneId);
          _data.writeInt(displayType);
          mRemote.transact(4, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final android.car.CarOccupantZoneManager.OccupantZoneInfo $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getOccupantForAudioZoneId(
          int audioZoneId) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.car.CarOccupantZoneManager.OccupantZoneInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(audioZoneId);
          mRemote.transact(5, _data, _reply, 0);
          _reply.readException();
          // Reads the presence marker and then the object, so a null sent by the Stub comes back
          // as null.
          _result = _reply.readTypedObject(android.car.CarOccupantZoneManager.OccupantZoneInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final int $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getDisplayType(
          int displayId) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(displayId);
          mRemote.transact(6, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final int $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getUserForOccupant(
          int occupantZoneId) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(occupantZoneId);
          mRemote.transact(7, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final int $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getOccupantZoneIdForUserId(
          int userId) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(userId);
          mRemote.transact(8, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final void $$robo$$android_car_ICarOccupantZone_Stub_Proxy$registerCallback(
          android.car.ICarOccupantZoneCallback callback) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeStrongInterface writes the callback's binder, which the Stub turns back into an
          // interface.
          _data.writeStrongInterface(callback);
          mRemote.transact(9, _data, _reply, 0);
          // Nothing is read after the exception header, because the method is void.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      private final void $$robo$$android_car_ICarOccupantZone_Stub_Proxy$unregisterCallback(
          android.car.ICarOccupantZoneCallback callback) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(callback);
          // Same as registerCallback, but with code 10.
          mRemote.transact(10, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      private final boolean $$robo$$android_car_ICarOccupantZone_Stub_Proxy$assignProfileUserToOccupantZone(
          int occupantZoneId, int userId) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(occupantZoneId);
          _data.writeInt(userId);
          mRemote.transact(11, _data, _reply, 0);
          _reply.readException();
          // Reads the boolean that the Stub wrote with writeBoolean.
          _result = _reply.readBoolean();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final int $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getDisplayIdForDriver(
          int displayType) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(displayType);
          mRemote.transact(12, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final int $$robo$$android_car_ICarOccupantZone_Stub_Proxy$assignVisibleUserToOccupantZone(
          int occupantZoneId, android.os.UserHandle userHandle) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(occupantZoneId);
          // Flags 0 because the handle is an argument, not a return value. A null handle is sent
          // as a marker and arrives as null.
          _data.writeTypedObject(userHandle, 0);
          mRemote.transact(13, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final int $$robo$$android_car_ICarOccupantZone_Stub_Proxy$unassignOccupantZone(
          int occupantZoneId) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(occupantZoneId);
          mRemote.transact(14, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final android.car.CarOccupantZoneManager.OccupantZoneInfo $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getOccupantZoneForUser(
          android.os.UserHandle userHandle) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.car.CarOccupantZoneManager.OccupantZoneInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The handle is the only argument, so it directly follows the token.
          _data.writeTypedObject(userHandle, 0);
          mRemote.transact(15, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readTypedObject(android.car.CarOccupantZoneManager.OccupantZoneInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final android.car.CarOccupantZoneManager.OccupantZoneInfo $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getMyOccupantZone(
          ) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.car.CarOccupantZoneManager.OccupantZoneInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Only the token is sent, as the Stub's case 16 reads nothing.
          mRemote.transact(16, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readTypedObject(android.car.CarOccupantZoneManager.OccupantZoneInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final android.car.CarOccupantZoneManager.OccupantZoneInfo $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getOccupantZone(
          int occupantType, int occupantSeat) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.car.CarOccupantZoneManager.OccupantZoneInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(occupantType);
          // The seat is written second, which is where case 17 reads it as _arg1.
          _data.writeInt(occupantSeat);
          mRemote.transact(17, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readTypedObject(android.car.CarOccupantZoneManager.OccupantZoneInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final boolean $$robo$$android_car_ICarOccupantZone_Stub_Proxy$hasDriverZone()
          throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // No argument is written; the boolean is read after the header.
          mRemote.transact(18, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readBoolean();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final boolean $$robo$$android_car_ICarOccupantZone_Stub_Proxy$hasPassengerZones()
          throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(19, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readBoolean();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final int $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getUserForDisplayId(
          int displayId) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(displayId);
          mRemote.transact(20, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final int[] $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getSupportedInputTypes(
          int occupantZoneId, int targetDisplayId) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int[] _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(occupantZoneId);
          // The target display id follows the zone id, matching the reads in case 21.
          _data.writeInt(targetDisplayId);
          mRemote.transact(21, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createIntArray();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      private final android.car.CarOccupantZoneManager.OccupantZoneInfo $$robo$$android_car_ICarOccupantZone_Stub_Proxy$getOccupantZoneForDisplayId(
          int displayId) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.car.CarOccupantZoneManager.OccupantZoneInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(displayId);
          // Code 22 is the last code the Stub handles; any higher code would fall to Binder's
          // default handling.
          mRemote.transact(22, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readTypedObject(android.car.CarOccupantZoneManager.OccupantZoneInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      protected void $$robo$init() {
        // One-time data setup, using cell 120.
        if (__robo_data__ == null) {
          __robo_data__ = invokeInitializing(this);
        }
      }

      public Object $$robo$getData() {
        return __robo_data__;
      }

      private void __constructor__(IBinder remote) {
        $$robo$$android_car_ICarOccupantZone_Stub_Proxy$__constructor__(remote);
      }

      /**
       * Package-private constructor used by asInterface. The data is set first, then the body
       * stores remote through cell 69.
       */
      Proxy(IBinder remote) {
        $$robo$init();
        invokeConstructor(this, remote);
      }

      public Proxy() {
        // Fills only the data slot and runs no constructor body.
        $$robo$init();
      }

      @Override
      public IBinder asBinder() {
        // Goes through cell 72 to the private body, which returns mRemote.
        return invokeAsBinder(this);
      }

      public String getInterfaceDescriptor() {
        // Cell 74 returns the constant descriptor.
        return invokeGetInterfaceDescriptor(this);
      }

      /**
       * Each interface method forwards to a static helper whose call site targets the matching
       * private body that does the Parcel work.
       */
      @Override
      public List<CarOccupantZoneManager.OccupantZoneInfo> getAllOccupantZones()
          throws RemoteException {
        return invokeGetAllOccupantZones(this);
      }

      @Override
      public int getAudioZoneIdForOccupant(int occupantZoneId) throws RemoteException {
        return invokeGetAudioZoneIdForOccupant(this, occupantZoneId);
      }

      @Override
      public int[] getAllDisplaysForOccupantZone(int occupantZoneId) throws RemoteException {
        return invokeGetAllDisplaysForOccupantZone(this, occupantZoneId);
      }

      @Override
      public int getDisplayForOccupant(int occupantZoneId, int displayType)
          throws RemoteException {
        return invokeGetDisplayForOccupant(this, occupantZoneId, displayType);
      }

      @Override
      public CarOccupantZoneManager.OccupantZoneInfo getOccupantForAudioZoneId(int audioZoneId)
          throws RemoteException {
        return invokeGetOccupantForAudioZoneId(this, audioZoneId);
      }

      @Override
      public int getDisplayType(int displayId) throws RemoteException {
        return invokeGetDisplayType(this, displayId);
      }

      @Override
      public int getUserForOccupant(int occupantZoneId) throws RemoteException {
        return invokeGetUserForOccupant(this, occupantZoneId);
      }

      @Override
      public int getOccupantZoneIdForUserId(int userId) throws RemoteException {
        return invokeGetOccupantZoneIdForUserId(this, userId);
      }

      @Override
      public void registerCallback(ICarOccupantZoneCallback callback) throws RemoteException {
        invokeRegisterCallback(this, callback);
      }

      @Override
      public void unregisterCallback(ICarOccupantZoneCallback callback) throws RemoteException {
        invokeUnregisterCallback(this, callback);
      }

      @Override
      public boolean assignProfileUserToOccupantZone(int occupantZoneId, int userId)
          throws RemoteException {
        return invokeAssignProfileUserToOccupantZone(this, occupantZoneId, userId);
      }

      @Override
      public int getDisplayIdForDriver(int displayType) throws RemoteException {
        return invokeGetDisplayIdForDriver(this, displayType);
      }

      @Override
      public int assignVisibleUserToOccupantZone(int occupantZoneId, UserHandle userHandle)
          throws RemoteException {
        return invokeAssignVisibleUserToOccupantZone(this, occupantZoneId, userHandle);
      }

      @Override
      public int unassignOccupantZone(int occupantZoneId) throws RemoteException {
        return invokeUnassignOccupantZone(this, occupantZoneId);
      }

      @Override
      public CarOccupantZoneManager.OccupantZoneInfo getOccupantZoneForUser(UserHandle userHandle)
          throws RemoteException {
        return invokeGetOccupantZoneForUser(this, userHandle);
      }

      @Override
      public CarOccupantZoneManager.OccupantZoneInfo getMyOccupantZone() throws RemoteException {
        return invokeGetMyOccupantZone(this);
      }

      @Override
      public CarOccupantZoneManager.OccupantZoneInfo getOccupantZone(int occupantType,
          int occupantSeat) throws RemoteException {
        return invokeGetOccupantZone(this, occupantType, occupantSeat);
      }

      @Override
      public boolean hasDriverZone() throws RemoteException {
        return invokeHasDriverZone(this);
      }

      @Override
      public boolean hasPassengerZones() throws RemoteException {
        return invokeHasPassengerZones(this);
      }

      @Override
      public int getUserForDisplayId(int displayId) throws RemoteException {
        return invokeGetUserForDisplayId(this, displayId);
      }

      @Override
      public int[] getSupportedInputTypes(int occupantZoneId, int targetDisplayId)
          throws RemoteException {
        return invokeGetSupportedInputTypes(this, occupantZoneId, targetDisplayId);
      }

      @Override
      public CarOccupantZoneManager.OccupantZoneInfo getOccupantZoneForDisplayId(int displayId)
          throws RemoteException {
        return invokeGetOccupantZoneForDisplayId(this, displayId);
      }

      /**
       * Cell 69 holds the constructor site. Unlike the other constructors here, it passes remote
       * along with self, so the site type has two parameters.
       */
      private static void invokeConstructor(Proxy self, IBinder remote) {
        Linkage$ linked = Linkage$.cells.get(69);
        if (linked == null) {
          try {
            linked = Linkage$.keep(69, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(69, null, error);
          }
        }
        try {
          ((CallSite) linked.get()).getTarget().invokeExact(self, remote);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      /**
       * Cell 70 resolves bootstrap again for Proxy, with Proxy's own lookup.
       */
      private static MethodHandle bootstrapHandle() {
        Linkage$ linked = Linkage$.cells.get(70);
        if (linked == null) {
          try {
            linked = Linkage$.keep(70, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                "bootstrap", bootstrapType()), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(70, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(70, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class,
            MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
      }

      private static MethodType constructorSiteType() {
        // (Proxy, IBinder)void, equal to constructorMethodType with the Proxy receiver prepended.
        Class<?>[] parameters = {Proxy.class, IBinder.class};
        return MethodType.methodType(void.class, parameters);
      }

      private static MethodHandle constructorHandle() {
        Linkage$ linked = Linkage$.cells.get(71);
        if (linked == null) {
          try {
            // Cell 71 binds the private constructor body that assigns mRemote.
            linked = Linkage$.keep(71, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$__constructor__",
                constructorMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(71, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(71, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType constructorMethodType() {
        Class<?>[] parameters = {IBinder.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Cells 72 and 73 back asBinder. The request Parcels obtained in every call rely on this
       * returning mRemote.
       */
      private static IBinder invokeAsBinder(Proxy self) {
        Linkage$ linked = Linkage$.cells.get(72);
        if (linked == null) {
          try {
            linked = Linkage$.keep(72, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "asBinder", binderSiteType(), asBinderHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(72, null, error);
          }
        }
        try {
          return (IBinder) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodType binderSiteType() {
        Class<?>[] parameters = {Proxy.class};
        return MethodType.methodType(IBinder.class, parameters);
      }

      private static MethodHandle asBinderHandle() {
        Linkage$ linked = Linkage$.cells.get(73);
        if (linked == null) {
          try {
            linked = Linkage$.keep(73, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$asBinder", binderMethodType(),
                Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(73, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(73, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType binderMethodType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(IBinder.class, parameters);
      }

      /**
       * Cells 74 and 75 back getInterfaceDescriptor, which has no interface counterpart and is
       * public only on Proxy.
       */
      private static String invokeGetInterfaceDescriptor(Proxy self) {
        Linkage$ linked = Linkage$.cells.get(74);
        if (linked == null) {
          try {
            linked = Linkage$.keep(74, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getInterfaceDescriptor", descriptorSiteType(), getInterfaceDescriptorHandle(), 0),
                null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(74, null, error);
          }
        }
        try {
          return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodType descriptorSiteType() {
        Class<?>[] parameters = {Proxy.class};
        return MethodType.methodType(String.class, parameters);
      }

      private static MethodHandle getInterfaceDescriptorHandle() {
        Linkage$ linked = Linkage$.cells.get(75);
        if (linked == null) {
          try {
            linked = Linkage$.keep(75, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getInterfaceDescriptor",
                descriptorMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(75, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(75, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType descriptorMethodType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(String.class, parameters);
      }

      /**
       * Cells 76 and 77 back getAllOccupantZones on the client side, where the private body
       * performs the code 1 transaction.
       */
      private static List invokeGetAllOccupantZones(Proxy self) {
        Linkage$ linked = Linkage$.cells.get(76);
        if (linked == null) {
          try {
            linked = Linkage$.keep(76, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getAllOccupantZones", listSiteType(), getAllOccupantZonesHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(76, null, error);
          }
        }
        try {
          return (List) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodType listSiteType() {
        Class<?>[] parameters = {Proxy.class};
        return MethodType.methodType(List.class, parameters);
      }

      private static MethodHandle getAllOccupantZonesHandle() {
        Linkage$ linked = Linkage$.cells.get(77);
        if (linked == null) {
          try {
            linked = Linkage$.keep(77, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getAllOccupantZones",
                listMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(77, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(77, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType listMethodType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(List.class, parameters);
      }

      /**
       * Cells 78 and 79: the body sends code 2 with the zone id.
       */
      private static int invokeGetAudioZoneIdForOccupant(Proxy self, int occupantZoneId) {
        Linkage$ linked = Linkage$.cells.get(78);
        if (linked == null) {
          try {
            linked = Linkage$.keep(78, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getAudioZoneIdForOccupant", intToIntSiteType(), getAudioZoneIdForOccupantHandle(),
                0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(78, null, error);
          }
        }
        try {
          return (int) ((CallSite) linked.get()).getTarget().invokeExact(self, occupantZoneId);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      /**
       * (Proxy, int)int, the Proxy counterpart of Default's int-to-int site type, shared by the
       * seven int-to-int calls.
       */
      private static MethodType intToIntSiteType() {
        Class<?>[] parameters = {Proxy.class, int.class};
        return MethodType.methodType(int.class, parameters);
      }

      private static MethodHandle getAudioZoneIdForOccupantHandle() {
        Linkage$ linked = Linkage$.cells.get(79);
        if (linked == null) {
          try {
            linked = Linkage$.keep(79, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getAudioZoneIdForOccupant",
                intToIntMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(79, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(79, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType intToIntMethodType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(int.class, parameters);
      }

      /**
       * Cells 80 and 81: the body sends code 3 and reads an int array.
       */
      private static int[] invokeGetAllDisplaysForOccupantZone(Proxy self, int occupantZoneId) {
        Linkage$ linked = Linkage$.cells.get(80);
        if (linked == null) {
          try {
            linked = Linkage$.keep(80, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getAllDisplaysForOccupantZone", intToIntArraySiteType(),
                getAllDisplaysForOccupantZoneHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(80, null, error);
          }
        }
        try {
          return (int[]) ((CallSite) linked.get()).getTarget().invokeExact(self, occupantZoneId);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodType intToIntArraySiteType() {
        Class<?>[] parameters = {Proxy.class, int.class};
        return MethodType.methodType(int[].class, parameters);
      }

      private static MethodHandle getAllDisplaysForOccupantZoneHandle() {
        Linkage$ linked = Linkage$.cells.get(81);
        if (linked == null) {
          try {
            linked = Linkage$.keep(81, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getAllDisplaysForOccupantZone",
                intToIntArrayMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(81, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(81, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType intToIntArrayMethodType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(int[].class, parameters);
      }

      /**
       * Cells 82 and 83: the body sends code 4 with two ints.
       */
      private static int invokeGetDisplayForOccupant(Proxy self, int occupantZoneId,
          int displayType) {
        Linkage$ linked = Linkage$.cells.get(82);
        if (linked == null) {
          try {
            linked = Linkage$.keep(82, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getDisplayForOccupant", twoIntsToIntSiteType(), getDisplayForOccupantHandle(), 0),
                null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(82, null, error);
          }
        }
        try {
          return (int) ((CallSite) linked.get()).getTarget()
              .invokeExact(self, occupantZoneId, displayType);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodType twoIntsToIntSiteType() {
        Class<?>[] parameters = {Proxy.class, int.class, int.class};
        return MethodType.methodType(int.class, parameters);
      }

      private static MethodHandle getDisplayForOccupantHandle() {
        Linkage$ linked = Linkage$.cells.get(83);
        if (linked == null) {
          try {
            linked = Linkage$.keep(83, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getDisplayForOccupant",
                twoIntsToIntMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(83, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(83, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType twoIntsToIntMethodType() {
        Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(int.class, parameters);
      }

      /**
       * Cells 84 and 85: the body sends code 5 and reads a typed zone.
       */
      private static CarOccupantZoneManager.OccupantZoneInfo invokeGetOccupantForAudioZoneId(
          Proxy self, int audioZoneId) {
        Linkage$ linked = Linkage$.cells.get(84);
        if (linked == null) {
          try {
            linked = Linkage$.keep(84, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getOccupantForAudioZoneId", intToZoneSiteType(), getOccupantForAudioZoneIdHandle(),
                0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(84, null, error);
          }
        }
        try {
          return (CarOccupantZoneManager.OccupantZoneInfo) ((CallSite) linked.get()).getTarget()
              .invokeExact(self, audioZoneId);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodType intToZoneSiteType() {
        Class<?>[] parameters = {Proxy.class, int.class};
        return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
      }

      private static MethodHandle getOccupantForAudioZoneIdHandle() {
        Linkage$ linked = Linkage$.cells.get(85);
        if (linked == null) {
          try {
            linked = Linkage$.keep(85, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getOccupantForAudioZoneId",
                intToZoneMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(85, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(85, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType intToZoneMethodType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
      }

      /**
       * Cells 86 and 87: the body sends code 6.
       */
      private static int invokeGetDisplayType(Proxy self, int displayId) {
        Linkage$ linked = Linkage$.cells.get(86);
        if (linked == null) {
          try {
            linked = Linkage$.keep(86, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getDisplayType", intToIntSiteType(), getDisplayTypeHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(86, null, error);
          }
        }
        try {
          return (int) ((CallSite) linked.get()).getTarget().invokeExact(self, displayId);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodHandle getDisplayTypeHandle() {
        Linkage$ linked = Linkage$.cells.get(87);
        if (linked == null) {
          try {
            linked = Linkage$.keep(87, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getDisplayType",
                intToIntMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(87, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(87, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * Cells 88 and 89: the body sends code 7.
       */
      private static int invokeGetUserForOccupant(Proxy self, int occupantZoneId) {
        Linkage$ linked = Linkage$.cells.get(88);
        if (linked == null) {
          try {
            linked = Linkage$.keep(88, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getUserForOccupant", intToIntSiteType(), getUserForOccupantHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(88, null, error);
          }
        }
        try {
          return (int) ((CallSite) linked.get()).getTarget().invokeExact(self, occupantZoneId);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodHandle getUserForOccupantHandle() {
        Linkage$ linked = Linkage$.cells.get(89);
        if (linked == null) {
          try {
            linked = Linkage$.keep(89, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getUserForOccupant",
                intToIntMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(89, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(89, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * Cells 90 and 91: the body sends code 8 with the user id.
       */
      private static int invokeGetOccupantZoneIdForUserId(Proxy self, int userId) {
        Linkage$ linked = Linkage$.cells.get(90);
        if (linked == null) {
          try {
            linked = Linkage$.keep(90, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getOccupantZoneIdForUserId", intToIntSiteType(),
                getOccupantZoneIdForUserIdHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(90, null, error);
          }
        }
        try {
          return (int) ((CallSite) linked.get()).getTarget().invokeExact(self, userId);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodHandle getOccupantZoneIdForUserIdHandle() {
        Linkage$ linked = Linkage$.cells.get(91);
        if (linked == null) {
          try {
            linked = Linkage$.keep(91, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getOccupantZoneIdForUserId",
                intToIntMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(91, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(91, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * Cells 92 and 93: the body sends code 9 with the callback binder.
       */
      private static void invokeRegisterCallback(Proxy self, ICarOccupantZoneCallback callback) {
        Linkage$ linked = Linkage$.cells.get(92);
        if (linked == null) {
          try {
            linked = Linkage$.keep(92, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "registerCallback", callbackSiteType(), registerCallbackHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(92, null, error);
          }
        }
        try {
          ((CallSite) linked.get()).getTarget().invokeExact(self, callback);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodType callbackSiteType() {
        Class<?>[] parameters = {Proxy.class, ICarOccupantZoneCallback.class};
        return MethodType.methodType(void.class, parameters);
      }

      private static MethodHandle registerCallbackHandle() {
        Linkage$ linked = Linkage$.cells.get(93);
        if (linked == null) {
          try {
            linked = Linkage$.keep(93, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$registerCallback",
                callbackMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(93, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(93, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType callbackMethodType() {
        Class<?>[] parameters = {ICarOccupantZoneCallback.class};
        return MethodType.methodType(void.class, parameters);
      }

      /**
       * Cells 94 and 95: the body sends code 10.
       */
      private static void invokeUnregisterCallback(Proxy self, ICarOccupantZoneCallback callback) {
        Linkage$ linked = Linkage$.cells.get(94);
        if (linked == null) {
          try {
            linked = Linkage$.keep(94, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "unregisterCallback", callbackSiteType(), unregisterCallbackHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(94, null, error);
          }
        }
        try {
          ((CallSite) linked.get()).getTarget().invokeExact(self, callback);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodHandle unregisterCallbackHandle() {
        Linkage$ linked = Linkage$.cells.get(95);
        if (linked == null) {
          try {
            linked = Linkage$.keep(95, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$unregisterCallback",
                callbackMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(95, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(95, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * Cells 96 and 97: the body sends code 11 and reads a boolean.
       */
      private static boolean invokeAssignProfileUserToOccupantZone(Proxy self, int occupantZoneId,
          int userId) {
        Linkage$ linked = Linkage$.cells.get(96);
        if (linked == null) {
          try {
            linked = Linkage$.keep(96, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "assignProfileUserToOccupantZone", twoIntsToBooleanSiteType(),
                assignProfileUserToOccupantZoneHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(96, null, error);
          }
        }
        try {
          return (boolean) ((CallSite) linked.get()).getTarget()
              .invokeExact(self, occupantZoneId, userId);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodType twoIntsToBooleanSiteType() {
        Class<?>[] parameters = {Proxy.class, int.class, int.class};
        return MethodType.methodType(boolean.class, parameters);
      }

      private static MethodHandle assignProfileUserToOccupantZoneHandle() {
        Linkage$ linked = Linkage$.cells.get(97);
        if (linked == null) {
          try {
            linked = Linkage$.keep(97, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$assignProfileUserToOccupantZone",
                twoIntsToBooleanMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(97, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(97, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType twoIntsToBooleanMethodType() {
        Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(boolean.class, parameters);
      }

      /**
       * Cells 98 and 99: the body sends code 12.
       */
      private static int invokeGetDisplayIdForDriver(Proxy self, int displayType) {
        Linkage$ linked = Linkage$.cells.get(98);
        if (linked == null) {
          try {
            linked = Linkage$.keep(98, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getDisplayIdForDriver", intToIntSiteType(), getDisplayIdForDriverHandle(), 0),
                null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(98, null, error);
          }
        }
        try {
          return (int) ((CallSite) linked.get()).getTarget().invokeExact(self, displayType);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodHandle getDisplayIdForDriverHandle() {
        Linkage$ linked = Linkage$.cells.get(99);
        if (linked == null) {
          try {
            linked = Linkage$.keep(99, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getDisplayIdForDriver",
                intToIntMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(99, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(99, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * Cells 100 and 101: the body sends code 13 with the int and the typed handle.
       */
      private static int invokeAssignVisibleUserToOccupantZone(Proxy self, int occupantZoneId,
          UserHandle userHandle) {
        Linkage$ linked = Linkage$.cells.get(100);
        if (linked == null) {
          try {
            linked = Linkage$.keep(100, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "assignVisibleUserToOccupantZone", intAndUserToIntSiteType(),
                assignVisibleUserToOccupantZoneHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(100, null, error);
          }
        }
        try {
          return (int) ((CallSite) linked.get()).getTarget()
              .invokeExact(self, occupantZoneId, userHandle);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodType intAndUserToIntSiteType() {
        Class<?>[] parameters = {Proxy.class, int.class, UserHandle.class};
        return MethodType.methodType(int.class, parameters);
      }

      private static MethodHandle assignVisibleUserToOccupantZoneHandle() {
        Linkage$ linked = Linkage$.cells.get(101);
        if (linked == null) {
          try {
            linked = Linkage$.keep(101, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$assignVisibleUserToOccupantZone",
                intAndUserToIntMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(101, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(101, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType intAndUserToIntMethodType() {
        Class<?>[] parameters = {int.class, UserHandle.class};
        return MethodType.methodType(int.class, parameters);
      }

      /**
       * Cells 102 and 103: the body sends code 14.
       */
      private static int invokeUnassignOccupantZone(Proxy self, int occupantZoneId) {
        Linkage$ linked = Linkage$.cells.get(102);
        if (linked == null) {
          try {
            linked = Linkage$.keep(102, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "unassignOccupantZone", intToIntSiteType(), unassignOccupantZoneHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(102, null, error);
          }
        }
        try {
          return (int) ((CallSite) linked.get()).getTarget().invokeExact(self, occupantZoneId);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodHandle unassignOccupantZoneHandle() {
        Linkage$ linked = Linkage$.cells.get(103);
        if (linked == null) {
          try {
            linked = Linkage$.keep(103, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$unassignOccupantZone",
                intToIntMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(103, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(103, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * Cells 104 and 105: the body sends code 15 with the typed handle.
       */
      private static CarOccupantZoneManager.OccupantZoneInfo invokeGetOccupantZoneForUser(
          Proxy self, UserHandle userHandle) {
        Linkage$ linked = Linkage$.cells.get(104);
        if (linked == null) {
          try {
            linked = Linkage$.keep(104, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getOccupantZoneForUser", userToZoneSiteType(), getOccupantZoneForUserHandle(), 0),
                null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(104, null, error);
          }
        }
        try {
          return (CarOccupantZoneManager.OccupantZoneInfo) ((CallSite) linked.get()).getTarget()
              .invokeExact(self, userHandle);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodType userToZoneSiteType() {
        Class<?>[] parameters = {Proxy.class, UserHandle.class};
        return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
      }

      private static MethodHandle getOccupantZoneForUserHandle() {
        Linkage$ linked = Linkage$.cells.get(105);
        if (linked == null) {
          try {
            linked = Linkage$.keep(105, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getOccupantZoneForUser",
                userToZoneMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(105, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(105, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType userToZoneMethodType() {
        Class<?>[] parameters = {UserHandle.class};
        return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
      }

      /**
       * Cells 106 and 107: the body sends code 16 with no arguments.
       */
      private static CarOccupantZoneManager.OccupantZoneInfo invokeGetMyOccupantZone(Proxy self) {
        Linkage$ linked = Linkage$.cells.get(106);
        if (linked == null) {
          try {
            linked = Linkage$.keep(106, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getMyOccupantZone", zoneSiteType(), getMyOccupantZoneHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(106, null, error);
          }
        }
        try {
          return (CarOccupantZoneManager.OccupantZoneInfo) ((CallSite) linked.get()).getTarget()
              .invokeExact(self);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodType zoneSiteType() {
        Class<?>[] parameters = {Proxy.class};
        return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
      }

      private static MethodHandle getMyOccupantZoneHandle() {
        Linkage$ linked = Linkage$.cells.get(107);
        if (linked == null) {
          try {
            linked = Linkage$.keep(107, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getMyOccupantZone",
                zoneMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(107, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(107, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType zoneMethodType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
      }

      /**
       * Cells 108 and 109: the body sends code 17; occupantSeat goes in the second position.
       */
      private static CarOccupantZoneManager.OccupantZoneInfo invokeGetOccupantZone(Proxy self,
          int occupantType, int occupantSeat) {
        Linkage$ linked = Linkage$.cells.get(108);
        if (linked == null) {
          try {
            linked = Linkage$.keep(108, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getOccupantZone", twoIntsToZoneSiteType(), getOccupantZoneHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(108, null, error);
          }
        }
        try {
          return (CarOccupantZoneManager.OccupantZoneInfo) ((CallSite) linked.get()).getTarget()
              .invokeExact(self, occupantType, occupantSeat);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodType twoIntsToZoneSiteType() {
        Class<?>[] parameters = {Proxy.class, int.class, int.class};
        return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
      }

      private static MethodHandle getOccupantZoneHandle() {
        Linkage$ linked = Linkage$.cells.get(109);
        if (linked == null) {
          try {
            linked = Linkage$.keep(109, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getOccupantZone",
                twoIntsToZoneMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(109, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(109, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType twoIntsToZoneMethodType() {
        Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(CarOccupantZoneManager.OccupantZoneInfo.class, parameters);
      }

      /**
       * Cells 110 and 111: the body sends code 18.
       */
      private static boolean invokeHasDriverZone(Proxy self) {
        Linkage$ linked = Linkage$.cells.get(110);
        if (linked == null) {
          try {
            linked = Linkage$.keep(110, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "hasDriverZone", booleanSiteType(), hasDriverZoneHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(110, null, error);
          }
        }
        try {
          return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodType booleanSiteType() {
        Class<?>[] parameters = {Proxy.class};
        return MethodType.methodType(boolean.class, parameters);
      }

      private static MethodHandle hasDriverZoneHandle() {
        Linkage$ linked = Linkage$.cells.get(111);
        if (linked == null) {
          try {
            linked = Linkage$.keep(111, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$hasDriverZone",
                booleanMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(111, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(111, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType booleanMethodType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(boolean.class, parameters);
      }

      /**
       * Cells 112 and 113: the body sends code 19.
       */
      private static boolean invokeHasPassengerZones(Proxy self) {
        Linkage$ linked = Linkage$.cells.get(112);
        if (linked == null) {
          try {
            linked = Linkage$.keep(112, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "hasPassengerZones", booleanSiteType(), hasPassengerZonesHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(112, null, error);
          }
        }
        try {
          return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodHandle hasPassengerZonesHandle() {
        Linkage$ linked = Linkage$.cells.get(113);
        if (linked == null) {
          try {
            linked = Linkage$.keep(113, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$hasPassengerZones",
                booleanMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(113, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(113, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * Cells 114 and 115: the body sends code 20.
       */
      private static int invokeGetUserForDisplayId(Proxy self, int displayId) {
        Linkage$ linked = Linkage$.cells.get(114);
        if (linked == null) {
          try {
            linked = Linkage$.keep(114, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getUserForDisplayId", intToIntSiteType(), getUserForDisplayIdHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(114, null, error);
          }
        }
        try {
          return (int) ((CallSite) linked.get()).getTarget().invokeExact(self, displayId);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodHandle getUserForDisplayIdHandle() {
        Linkage$ linked = Linkage$.cells.get(115);
        if (linked == null) {
          try {
            linked = Linkage$.keep(115, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getUserForDisplayId",
                intToIntMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(115, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(115, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * Cells 116 and 117: the body sends code 21 with two ints.
       */
      private static int[] invokeGetSupportedInputTypes(Proxy self, int occupantZoneId,
          int targetDisplayId) {
        Linkage$ linked = Linkage$.cells.get(116);
        if (linked == null) {
          try {
            linked = Linkage$.keep(116, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getSupportedInputTypes", twoIntsToIntArraySiteType(),
                getSupportedInputTypesHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(116, null, error);
          }
        }
        try {
          return (int[]) ((CallSite) linked.get()).getTarget()
              .invokeExact(self, occupantZoneId, targetDisplayId);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodType twoIntsToIntArraySiteType() {
        Class<?>[] parameters = {Proxy.class, int.class, int.class};
        return MethodType.methodType(int[].class, parameters);
      }

      private static MethodHandle getSupportedInputTypesHandle() {
        Linkage$ linked = Linkage$.cells.get(117);
        if (linked == null) {
          try {
            linked = Linkage$.keep(117, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getSupportedInputTypes",
                twoIntsToIntArrayMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(117, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(117, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType twoIntsToIntArrayMethodType() {
        Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(int[].class, parameters);
      }

      /**
       * Cells 118 and 119: the body sends code 22.
       */
      private static CarOccupantZoneManager.OccupantZoneInfo invokeGetOccupantZoneForDisplayId(
          Proxy self, int displayId) {
        Linkage$ linked = Linkage$.cells.get(118);
        if (linked == null) {
          try {
            linked = Linkage$.keep(118, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
                "getOccupantZoneForDisplayId", intToZoneSiteType(),
                getOccupantZoneForDisplayIdHandle(), 0), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(118, null, error);
          }
        }
        try {
          return (CarOccupantZoneManager.OccupantZoneInfo) ((CallSite) linked.get()).getTarget()
              .invokeExact(self, displayId);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodHandle getOccupantZoneForDisplayIdHandle() {
        Linkage$ linked = Linkage$.cells.get(119);
        if (linked == null) {
          try {
            linked = Linkage$.keep(119, MethodHandles.lookup().findSpecial(Proxy.class,
                "$$robo$$android_car_ICarOccupantZone_Stub_Proxy$getOccupantZoneForDisplayId",
                intToZoneMethodType(), Proxy.class), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(119, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(119, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      /**
       * Cells 120 and 121 provide the initializing data for Proxy instances.
       */
      private static Object invokeInitializing(Proxy self) {
        Linkage$ linked = Linkage$.cells.get(120);
        if (linked == null) {
          try {
            linked = Linkage$.keep(120, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(),
                "initializing", initSiteType()), null);
          } catch (LinkageError error) {
            linked = Linkage$.keep(120, null, error);
          }
        }
        try {
          return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
          throw Linkage$.pass(thrown);
        }
      }

      private static MethodHandle initBootstrapHandle() {
        Linkage$ linked = Linkage$.cells.get(121);
        if (linked == null) {
          try {
            linked = Linkage$.keep(121, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
                "bootstrapInit", initBootstrapType()), null);
          } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(121, null, Linkage$.failure(error));
          } catch (LinkageError error) {
            linked = Linkage$.keep(121, null, error);
          }
        }
        return (MethodHandle) linked.get();
      }

      private static MethodType initBootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
      }

      private static MethodType initSiteType() {
        Class<?>[] parameters = {Proxy.class};
        return MethodType.methodType(Object.class, parameters);
      }
    }
  }

  /**
   * Holds the list writer that the Stub's case 1 uses for its reply. Its linkage uses cells 122 to
   * 129.
   */
  public static class _Parcel implements ShadowedObject {
    public transient Object __robo_data__;

    private void $$robo$$android_car_ICarOccupantZone__Parcel$__constructor__() {}

    /**
     * Writes a list in the form createTypedArrayList reads. Example: a list of two zones writes 2
     * and then each zone as a typed object with the given flags; an empty list writes only 0.
     */
    private static final <T extends android.os.Parcelable> void $$robo$$android_car_ICarOccupantZone__Parcel$writeTypedList(
        android.os.Parcel p, java.util.List<T> val, int parcelableFlags) {
      if (val == null) {
        // -1 is the null marker, distinct from 0 for an empty list, so the reader can return null
        // rather than an empty list.
        p.writeInt(-1);
        return;
      }
      // The size is read once, so the loop writes exactly the count already sent, as long as the
      // list is not changed during the write.
      final int N = val.size();
      int i = 0;
      p.writeInt(N);
      while (i < N) {
        // Each element goes through writeTypedObject, so a null element is written as a marker and
        // read back as null.
        p.writeTypedObject(val.get(i), parcelableFlags);
        i++;
      }
    }

    protected void $$robo$init() {
      if (__robo_data__ == null) {
        __robo_data__ = invokeInitializing(this);
      }
    }

    public Object $$robo$getData() {
      return __robo_data__;
    }

    private void __constructor__() {
      $$robo$$android_car_ICarOccupantZone__Parcel$__constructor__();
    }

    public _Parcel() {
      // Data first, then the empty constructor body through cell 122.
      $$robo$init();
      invokeConstructor(this);
    }

    private static <T extends android.os.Parcelable> void writeTypedList(android.os.Parcel p,
        java.util.List<T> val, int parcelableFlags) {
      // Static entry point: the type parameter is dropped at the call site, whose type uses raw
      // List.
      invokeWriteTypedList(p, val, parcelableFlags);
    }

    private static void invokeConstructor(_Parcel self) {
      Linkage$ linked = Linkage$.cells.get(122);
      if (linked == null) {
        try {
          linked = Linkage$.keep(122, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(),
              "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(122, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodHandle bootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(123);
      if (linked == null) {
        try {
          linked = Linkage$.keep(123, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
              "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(123, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(123, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class,
          MethodHandle.class, int.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorSiteType() {
      Class<?>[] parameters = {_Parcel.class};
      return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorHandle() {
      Linkage$ linked = Linkage$.cells.get(124);
      if (linked == null) {
        try {
          linked = Linkage$.keep(124, MethodHandles.lookup().findSpecial(_Parcel.class,
              "$$robo$$android_car_ICarOccupantZone__Parcel$__constructor__",
              constructorMethodType(), _Parcel.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(124, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(124, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType constructorMethodType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 125 holds the site. Raw List and Parcel match writeTypedListType exactly, as
     * invokeExact requires.
     */
    private static void invokeWriteTypedList(Parcel parcel, List list, int parcelableFlags) {
      Linkage$ linked = Linkage$.cells.get(125);
      if (linked == null) {
        try {
          // Built with bootstrapStatic because writeTypedList has no receiver.
          linked = Linkage$.keep(125, Linkage$.site(staticBootstrapHandle(), MethodHandles.lookup(),
              "writeTypedList", writeTypedListType(), writeTypedListHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(125, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(parcel, list, parcelableFlags);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodHandle staticBootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(126);
      if (linked == null) {
        try {
          linked = Linkage$.keep(126, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
              "bootstrapStatic", bootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(126, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(126, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    /**
     * (Parcel, List, int)void; the generic bound on the private body does not change its handle
     * type, which is List.
     */
    private static MethodType writeTypedListType() {
      Class<?>[] parameters = {Parcel.class, List.class, int.class};
      return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle writeTypedListHandle() {
      Linkage$ linked = Linkage$.cells.get(127);
      if (linked == null) {
        try {
          // findStatic locates the private static writer by name and type within _Parcel.
          linked = Linkage$.keep(127, MethodHandles.lookup().findStatic(_Parcel.class,
              "$$robo$$android_car_ICarOccupantZone__Parcel$writeTypedList", writeTypedListType()),
              null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(127, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(127, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static Object invokeInitializing(_Parcel self) {
      Linkage$ linked = Linkage$.cells.get(128);
      if (linked == null) {
        try {
          linked = Linkage$.keep(128, Linkage$.site(initBootstrapHandle(), MethodHandles.lookup(),
              "initializing", initSiteType()), null);
        } catch (LinkageError error) {
          linked = Linkage$.keep(128, null, error);
        }
      }
      try {
        return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage$.pass(thrown);
      }
    }

    private static MethodHandle initBootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(129);
      if (linked == null) {
        try {
          linked = Linkage$.keep(129, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,
              "bootstrapInit", initBootstrapType()), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage$.keep(129, null, Linkage$.failure(error));
        } catch (LinkageError error) {
          linked = Linkage$.keep(129, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initSiteType() {
      Class<?>[] parameters = {_Parcel.class};
      return MethodType.methodType(Object.class, parameters);
    }
  }

  /**
   * Caches the resolved call sites and method handles, one cell per linkage point. A failed
   * resolution is cached too and its error is rethrown on every later use.
   */
  final class Linkage$ {
    /**
     * Holds 130 slots, one for each index passed to cells.get and keep in this file: Default uses
     * 0 to 50, Stub 51 to 68, Proxy 69 to 121 and _Parcel 122 to 129. A new linkage point needs an
     * unused index, and index 130 or above needs a larger array.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(130);
    /**
     * Callers store either a resolved call site or handle here with error null, or null here with
     * the error that occurred.
     */
    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * Only the first store into an empty cell wins. If two threads race, the loser's entry is
     * discarded and both return the winner's entry, so each caller sees the same site or the same
     * error.
     */
    static Linkage$ keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    Object get() {
      // A cached failure is rethrown on each use, so resolution is not retried.
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Invokes the bootstrap with the given arguments and checks the result. arguments[2] is the
     * site type: for example, for getDisplayType it is (Default,int)int, and the target's type
     * must equal it or invokeExact would fail on the first call.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        // A bootstrap result that is not a CallSite is rejected here, and the catch below wraps
        // the rejection.
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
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
     * Turns a reflective lookup failure into the matching linkage error. An existing LinkageError
     * cause is returned as is. Otherwise NoSuchMethodException becomes NoSuchMethodError,
     * NoSuchFieldException becomes NoSuchFieldError, and IllegalAccessException becomes
     * IllegalAccessError, with IncompatibleClassChangeError for any other kind.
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
      // The cause chain keeps the detail. Example: a NoSuchMethodException with no cause becomes a
      // NoSuchMethodError whose cause is that exception.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    // Rethrows any throwable without declaring it.
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // The cast to T is erased, so this throws the original object unchanged. Callers write throw
      // before pass(...) so each catch block ends there, since pass never returns.
      throw (T) thrown;
    }
  }
}
