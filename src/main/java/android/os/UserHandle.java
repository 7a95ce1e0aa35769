/*
 * Wraps a user id as a value object that compares, hashes and parcels by the id alone. A uid maps
 * to its user by integer division by the per-user range.
 */
package android.os;

/** A user on the device, by its id. */
public final class UserHandle implements Parcelable {
  public static final Parcelable.Creator<UserHandle> CREATOR =
      new Parcelable.Creator<UserHandle>() {
        @Override
        public UserHandle createFromParcel(Parcel in) {
          // Reads the single int that writeToParcel writes.
          return new UserHandle(in.readInt());
        }

        @Override
        public UserHandle[] newArray(int size) {
          return new UserHandle[size];
        }
      };

  /** The uids of one user take a range of this many. */
  public static final int PER_USER_RANGE = 100000;

  private final int mHandle;

  public UserHandle(int userId) {
    mHandle = userId;
  }

  public static UserHandle of(int userId) {
    return new UserHandle(userId);
  }

  /** The user that the app with uid runs as. */
  public static UserHandle getUserHandleForUid(int uid) {
    // For example, uid 1010123 / 100000 gives user 10, and uids 0 to 99999 belong to user 0.
    // Division truncates toward zero, so negative uids above -100000 also give user 0.
    return of(uid / PER_USER_RANGE);
  }

  public int getIdentifier() {
    return mHandle;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof UserHandle other && other.mHandle == mHandle;
  }

  @Override
  public int hashCode() {
    // The id itself is the hash, which stays consistent with equals comparing only the id.
    return mHandle;
  }

  @Override
  public String toString() {
    return "UserHandle{" + mHandle + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(mHandle);
  }
}
