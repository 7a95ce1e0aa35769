/*
 * Forwards each question to the IUserManager service by user id. Any RemoteException is rethrown
 * unchecked, because a failed system-server call cannot be recovered from. getUserProfiles first
 * works out the calling user from this process's uid.
 */
package android.os;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/** The app's side of the user service: the profiles of the app's user, and pausing them. */
public class UserManager {
  private final Context mContext;
  private final IUserManager mService;

  public UserManager(Context context, IUserManager service) {
    mContext = context;
    mService = service;
  }

  /** The profiles of the user that the app runs as, that user among them. */
  public List<UserHandle> getUserProfiles() {
    List<UserHandle> profiles = new ArrayList<>();
    try {
      // The current user comes from the process uid. For example, uid 1010123 gives user 10, whose
      // profile ids the service returns.
      for (int id : mService.getProfileIds(UserHandle.getUserHandleForUid(Process.myUid()).getIdentifier())) {
        // Each id is wrapped in a new UserHandle, and the list keeps the service's order.
        profiles.add(UserHandle.of(id));
      }
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
    return profiles;
  }

  public boolean isManagedProfile(int userId) {
    try {
      return mService.isManagedProfile(userId);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  public boolean isQuietModeEnabled(UserHandle userHandle) {
    try {
      return mService.isQuietModeEnabled(userHandle.getIdentifier());
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** Pauses or resumes the profile; the system broadcasts that it is available or not once it is done. */
  public boolean requestQuietModeEnabled(boolean enableQuietMode, UserHandle userHandle) {
    try {
      return mService.requestQuietModeEnabled(enableQuietMode, userHandle.getIdentifier());
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }
}
