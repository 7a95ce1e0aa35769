/*
 * Holds the association id, data type, user id and consent flag of a transfer request.
 * writeToParcel and the Parcel constructor move these fields in one fixed order: the two key ints,
 * then the user id, then the consent boolean.
 */
package android.companion.datatransfer;

import android.os.Parcel;

/** A request to move one kind of system data to an associated device, and the user's consent. */
public abstract class SystemDataTransferRequest {
  final int mAssociationId;
  final int mDataType;
  int mUserId;
  boolean mUserConsented;

  SystemDataTransferRequest() {
    // The no-argument form leaves the association id and data type at zero.
    this(0, 0);
  }

  SystemDataTransferRequest(int associationId, int dataType) {
    mAssociationId = associationId;
    mDataType = dataType;
  }

  SystemDataTransferRequest(Parcel in) {
    mAssociationId = in.readInt();
    mDataType = in.readInt();
    mUserId = in.readInt();
    mUserConsented = in.readBoolean();
  }

  /** The host's per-instance hook; a linked subclass fills its own data here. */
  protected void $$robo$init() {}

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mAssociationId);
    dest.writeInt(mDataType);
    dest.writeInt(mUserId);
    dest.writeBoolean(mUserConsented);
  }
}
