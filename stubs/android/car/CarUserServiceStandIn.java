// Stand-in for the car service's user service, which is not rebuilt here. It keeps the user
// identification associations that its callers set and answers them back; the calls that would
// switch, create, start, stop or remove users, or report to listeners, are accepted and change
// nothing, as no users are run here.
package android.car;

import android.car.user.UserCreationRequest;
import android.car.user.UserCreationResult;
import android.car.user.UserIdentificationAssociationResponse;
import android.car.user.UserLifecycleEventFilter;
import android.car.user.UserRemovalResult;
import android.car.user.UserStartRequest;
import android.car.user.UserStartResponse;
import android.car.user.UserStopRequest;
import android.car.user.UserStopResponse;
import android.car.user.UserSwitchResult;
import android.car.util.concurrent.AndroidFuture;
import com.android.car.internal.ResultCallbackImpl;
import java.util.HashMap;
import java.util.Map;

public class CarUserServiceStandIn extends ICarUserService.Stub {
  private final Map<Integer, Integer> mAssociations = new HashMap<>();

  /**
   * No ResultCallbackImpl passed to this class is ever completed here; the car service completes
   * each with the operation's result.
   */
  @Override
  public void switchUser(int targetUserId, int timeoutMs,
      ResultCallbackImpl<UserSwitchResult> callback) {}

  @Override
  public void logoutUser(int timeoutMs, ResultCallbackImpl<UserSwitchResult> callback) {}

  @Override
  public void setUserSwitchUiCallback(ICarResultReceiver callback) {}

  @Override
  public void createUser(UserCreationRequest userCreationRequest, int timeoutMs,
      ResultCallbackImpl<UserCreationResult> callback) {}

  @Override
  public void startUser(UserStartRequest request, ResultCallbackImpl<UserStartResponse> callback) {}

  @Override
  public void stopUser(UserStopRequest request, ResultCallbackImpl<UserStopResponse> callback) {}

  @Override
  public void removeUser(int userId, ResultCallbackImpl<UserRemovalResult> callback) {}

  @Override
  public void setLifecycleListenerForApp(String pkgName, UserLifecycleEventFilter filter,
      ICarResultReceiver result) {}

  @Override
  public void resetLifecycleListenerForApp(ICarResultReceiver result) {}

  /** The value set for each type, or 0 where none is. */
  @Override
  public synchronized UserIdentificationAssociationResponse getUserIdentificationAssociation(
      int[] types) {
    int[] values = new int[types.length];
    for (int i = 0; i < types.length; i++) {
      values[i] = mAssociations.getOrDefault(types[i], 0);
    }
    return new UserIdentificationAssociationResponse(values);
  }

  /**
   * result is never completed here; the car service completes it with the HAL's response.
   */
  @Override
  public synchronized void setUserIdentificationAssociation(int timeoutMs, int[] types,
      int[] values, AndroidFuture<UserIdentificationAssociationResponse> result) {
    if (types.length != values.length) {
      throw new IllegalArgumentException(
          "types and values differ in length: " + types.length + " and " + values.length);
    }
    for (int i = 0; i < types.length; i++) {
      mAssociations.put(types[i], values[i]);
    }
  }

  @Override
  public boolean isUserHalUserAssociationSupported() {
    // Always true here; the car service asks the vehicle's user HAL.
    return true;
  }
}
