/*
 * Carries the result of a change-log read across processes: the ids of records inserted or
 * updated, the ids deleted, and the token for the next read. writeToParcel and CREATOR must keep
 * one field order (upserted list, deleted list, then token), or a read swaps the lists or takes
 * the token from list bytes.
 */
package android.health.connect.changelog;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** The records inserted or updated, and those deleted, since a token; and the next token. */
public final class ChangeLogsResponse implements Parcelable {
  private final List<String> mUpsertedRecordIds;
  private final List<String> mDeletedRecordIds;
  private final String mNextChangesToken;

  public static final Parcelable.Creator<ChangeLogsResponse> CREATOR =
      new Parcelable.Creator<ChangeLogsResponse>() {
        @Override
        public ChangeLogsResponse createFromParcel(Parcel in) {
          return new ChangeLogsResponse(
              in.createStringArrayList(), in.createStringArrayList(), in.readString());
        }

        @Override
        public ChangeLogsResponse[] newArray(int size) {
          return new ChangeLogsResponse[size];
        }
      };

  public ChangeLogsResponse(List<String> upsertedRecordIds, List<String> deletedRecordIds,
      String nextChangesToken) {
    // The lists are kept as passed, not copied, so the getters return the caller's own lists and
    // any later change to them shows through.
    mUpsertedRecordIds = upsertedRecordIds;
    mDeletedRecordIds = deletedRecordIds;
    mNextChangesToken = nextChangesToken;
  }

  public List<String> getUpsertedRecordIds() {
    return mUpsertedRecordIds;
  }

  public List<String> getDeletedRecordIds() {
    return mDeletedRecordIds;
  }

  public String getNextChangesToken() {
    return mNextChangesToken;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeStringList(mUpsertedRecordIds);
    dest.writeStringList(mDeletedRecordIds);
    dest.writeString(mNextChangesToken);
  }
}
