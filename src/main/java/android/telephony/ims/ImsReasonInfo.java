/*
 * Carries the reason why IMS ended a registration or a call across a binder. writeToParcel writes
 * the code, the extra code and the message in that order, and CREATOR reads them back in the same
 * order into the constructor.
 */
package android.telephony.ims;

import android.os.Parcel;
import android.os.Parcelable;

/** Why IMS ended a registration or a call: a code, a code of the network's, and a message. */
public final class ImsReasonInfo implements Parcelable {
  public static final Parcelable.Creator<ImsReasonInfo> CREATOR = new Parcelable.Creator<ImsReasonInfo>() {
    @Override
    public ImsReasonInfo createFromParcel(Parcel in) {
      // Java evaluates arguments left to right, so the reads match the writes: code, extra code,
      // then message.
      return new ImsReasonInfo(in.readInt(), in.readInt(), in.readString());
    }

    @Override
    public ImsReasonInfo[] newArray(int size) {
      return new ImsReasonInfo[size];
    }
  };

  /** The network refused the registration. */
  public static final int CODE_REGISTRATION_ERROR = 1000;

  private final int mCode;
  private final int mExtraCode;
  private final String mExtraMessage;

  public ImsReasonInfo(int code, int extraCode, String extraMessage) {
    mCode = code;
    mExtraCode = extraCode;
    mExtraMessage = extraMessage;
  }

  public int getCode() {
    return mCode;
  }

  public int getExtraCode() {
    return mExtraCode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(mCode);
    out.writeInt(mExtraCode);
    out.writeString(mExtraMessage);
  }

  @Override
  public String toString() {
    // For example, code 1000, extra code 0 and message "x" print as ImsReasonInfo :: {1000 : 0,
    // x}; a null message prints as null.
    return "ImsReasonInfo :: {" + mCode + " : " + mExtraCode + ", " + mExtraMessage + "}";
  }
}
