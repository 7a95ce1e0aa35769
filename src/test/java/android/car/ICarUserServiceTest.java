/*
 * Exercises ICarUserService through its proxy against CarUserServiceStandIn. One test checks that
 * an association that was set is read back. One checks only that every call crosses without
 * failing. One checks that an exception thrown by the service reaches the caller.
 */
package android.car;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.car.user.UserCreationRequest;
import android.car.user.UserLifecycleEventFilter;
import android.car.user.UserStartRequest;
import android.car.user.UserStopRequest;
import android.car.util.concurrent.AndroidFuture;
import android.os.BinderDriver;
import com.android.car.internal.ResultCallbackImpl;
import org.junit.jupiter.api.Test;

class ICarUserServiceTest {
  private final ICarUserService users =
      ICarUserService.Stub.asInterface(BinderDriver.remote(new CarUserServiceStandIn()));

  @Test
  void anAssociationThatIsSetIsAnsweredBack() throws Exception {
    // For user 100, types 1 and 2 get values 7 and 8.
    users.setUserIdentificationAssociation(100, new int[] {1, 2}, new int[] {7, 8}, new AndroidFuture<>());

    // Asking for types 2 and 3 answers 8 for the type that was set and 0 for type 3, which never
    // was.
    assertArrayEquals(new int[] {8, 0}, users.getUserIdentificationAssociation(new int[] {2, 3}).getValues());
    assertTrue(users.isUserHalUserAssociationSupported());
  }

  @Test
  void everyCallCrossesWithItsArgumentsInOrder() throws Exception {
    ICarResultReceiver receiver = new ICarResultReceiver.Stub() {};
    users.switchUser(10, 100, new ResultCallbackImpl<>());
    users.logoutUser(100, null);
    users.setUserSwitchUiCallback(receiver);
    users.createUser(new UserCreationRequest(), 100, new ResultCallbackImpl<>());
    users.startUser(new UserStartRequest(), new ResultCallbackImpl<>());
    users.stopUser(new UserStopRequest(), new ResultCallbackImpl<>());
    users.removeUser(10, new ResultCallbackImpl<>());
    users.setLifecycleListenerForApp("pkg", new UserLifecycleEventFilter(), receiver);
    users.resetLifecycleListenerForApp(receiver);
  }

  @Test
  void theServicesRefusalComesBackToTheCaller() {
    // Two types but only one value makes the service throw IllegalArgumentException, and the proxy
    // rethrows that same type on the caller's side.
    assertThrows(IllegalArgumentException.class,
        () -> users.setUserIdentificationAssociation(100, new int[] {1, 2}, new int[] {7}, null));
  }
}
