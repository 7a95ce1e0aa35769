// Stand-in for the system's user service, which is not rebuilt here. Its users are the one it is
// made with and, where given, that user's work profile, which starts paused or not as given.
// Pausing or resuming the work profile is done at once, and broadcast to the process through the
// context that the stand-in is made with.
package android.os;

import android.content.Context;
import android.content.Intent;

public class UserManagerStandIn extends IUserManager.Stub {
  private final Context mContext;
  private final int mUserId;
  private final int mWorkProfileId;
  private volatile boolean mWorkProfileQuiet;

  /** workProfileId is -1 where the user has no work profile. */
  public UserManagerStandIn(Context context, int userId, int workProfileId, boolean workProfileQuiet) {
    mContext = context;
    mUserId = userId;
    mWorkProfileId = workProfileId;
    mWorkProfileQuiet = workProfileQuiet;
  }

  @Override
  public int[] getProfileIds(int userId) {
    if (userId != mUserId && userId != mWorkProfileId) {
      return new int[0];
    }
    return mWorkProfileId < 0 ? new int[] {mUserId} : new int[] {mUserId, mWorkProfileId};
  }

  @Override
  public boolean isManagedProfile(int userId) {
    return userId == mWorkProfileId;
  }

  @Override
  public boolean isQuietModeEnabled(int userId) {
    return userId == mWorkProfileId && mWorkProfileQuiet;
  }

  @Override
  public boolean requestQuietModeEnabled(boolean enableQuietMode, int userId) {
    if (userId != mWorkProfileId) {
      return false;
    }
    mWorkProfileQuiet = enableQuietMode;
    // Only EXTRA_USER_HANDLE is put on this broadcast, whereas Android's
    // ACTION_MANAGED_PROFILE_AVAILABLE and ACTION_MANAGED_PROFILE_UNAVAILABLE broadcasts also
    // carry the profile's UserHandle as EXTRA_USER.
    mContext.sendBroadcast(new Intent(enableQuietMode
        ? Intent.ACTION_MANAGED_PROFILE_UNAVAILABLE : Intent.ACTION_MANAGED_PROFILE_AVAILABLE)
        .putExtra(Intent.EXTRA_USER_HANDLE, userId));
    return true;
  }
}
