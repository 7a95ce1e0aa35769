/*
 * Holds the source and target TranslationSpec of a translation and passes both through a parcel,
 * source first.
 */
package android.view.translation;

import android.os.Parcel;
import android.os.Parcelable;

/** What a translation session translates from and to. */
public final class TranslationContext implements Parcelable {
  public static final Parcelable.Creator<TranslationContext> CREATOR = new Parcelable.Creator<TranslationContext>() {
    @Override
    public TranslationContext createFromParcel(Parcel in) {
      // Reads the source and then the target, matching writeToParcel; readTypedObject returns null
      // for a spec that was written as null.
      return new TranslationContext(in.readTypedObject(TranslationSpec.CREATOR), in.readTypedObject(TranslationSpec.CREATOR));
    }

    @Override
    public TranslationContext[] newArray(int size) {
      return new TranslationContext[size];
    }
  };

  private final TranslationSpec mSourceSpec;
  private final TranslationSpec mTargetSpec;

  public TranslationContext(TranslationSpec sourceSpec, TranslationSpec targetSpec) {
    mSourceSpec = sourceSpec;
    mTargetSpec = targetSpec;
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
    // The flags are handed on to each spec, whose own writeToParcel does not use them.
    dest.writeTypedObject(mSourceSpec, flags);
    dest.writeTypedObject(mTargetSpec, flags);
  }
}
