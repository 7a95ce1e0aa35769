/*
 * Builds PermissionSyncRequest objects from a parcel through that class's Parcel constructor, and
 * makes sized arrays of them, so a request can be passed across a binder.
 */
package android.companion.datatransfer;

import android.os.Parcel;
import android.os.Parcelable;

/** PermissionSyncRequest's CREATOR: rebuilds a request from what writeToParcel wrote. */
class PermissionSyncRequest$1 implements Parcelable.Creator<PermissionSyncRequest> {
  @Override
  public PermissionSyncRequest createFromParcel(Parcel in) {
    return new PermissionSyncRequest(in);
  }

  @Override
  public PermissionSyncRequest[] newArray(int size) {
    return new PermissionSyncRequest[size];
  }
}
