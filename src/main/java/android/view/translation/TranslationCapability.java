/*
 * Pairs a source and a target TranslationSpec with a state int and passes all three through a
 * parcel; the CREATOR reads the state and then the two specs in the order writeToParcel writes
 * them.
 */
package android.view.translation;

import android.os.Parcel;
import android.os.Parcelable;

/** Whether a translation service can translate from one spec to another. */
public final class TranslationCapability implements Parcelable {
  /**
   * Only the values 1 and 3 are named, and the constructor stores any state as given, with no
   * check against them.
   */
  public static final int STATE_AVAILABLE_TO_DOWNLOAD = 1;
  public static final int STATE_ON_DEVICE = 3;

  public static final Parcelable.Creator<TranslationCapability> CREATOR = new Parcelable.Creator<TranslationCapability>() {
    @Override
    public TranslationCapability createFromParcel(Parcel in) {
      return new TranslationCapability(in.readInt(), in.readTypedObject(TranslationSpec.CREATOR),
          in.readTypedObject(TranslationSpec.CREATOR));
    }

    @Override
    public TranslationCapability[] newArray(int size) {
      return new TranslationCapability[size];
    }
  };

  private final int mState;
  private final TranslationSpec mSourceSpec;
  private final TranslationSpec mTargetSpec;

  public TranslationCapability(int state, TranslationSpec sourceSpec, TranslationSpec targetSpec) {
    mState = state;
    mSourceSpec = sourceSpec;
    mTargetSpec = targetSpec;
  }

  public int getState() {
    return mState;
  }

  public TranslationSpec getSourceSpec() {
    return mSourceSpec;
  }

  public TranslationSpec getTargetSpec() {
    return mTargetSpec;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mState);
    // writeTypedObject marks a null spec, so a null source or target comes back as null after the
    // round trip.
    dest.writeTypedObject(mSourceSpec, flags);
    dest.writeTypedObject(mTargetSpec, flags);
  }
}
