/*
 * Carries an IMS registration's technology and feature tags across a binder. writeToParcel writes
 * the tech int and then the tags as a string list. CREATOR reads them back in that order and puts
 * the tags into a new HashSet, so the received set holds the same tags in no set order.
 * getTransportType derives the transport from the tech alone.
 */
package android.telephony.ims;

import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.AccessNetworkConstants;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * How IMS is registered: the radio technology, the transport that it implies, and the feature
 * tags that the network accepted.
 */
public final class ImsRegistrationAttributes implements Parcelable {
  public static final Parcelable.Creator<ImsRegistrationAttributes> CREATOR = new Parcelable.Creator<ImsRegistrationAttributes>() {
    @Override
    public ImsRegistrationAttributes createFromParcel(Parcel in) {
      // The list was made from a set, so wrapping it in a HashSet drops nothing.
      return new ImsRegistrationAttributes(in.readInt(), new HashSet<>(in.createStringArrayList()));
    }

    @Override
    public ImsRegistrationAttributes[] newArray(int size) {
      return new ImsRegistrationAttributes[size];
    }
  };

  public static final int REGISTRATION_TECH_NONE = -1;
  public static final int REGISTRATION_TECH_LTE = 0;
  public static final int REGISTRATION_TECH_IWLAN = 1;
  public static final int REGISTRATION_TECH_NR = 3;

  private final int mRegistrationTech;
  private final Set<String> mFeatureTags;

  public ImsRegistrationAttributes(int registrationTech, Set<String> featureTags) {
    mRegistrationTech = registrationTech;
    mFeatureTags = featureTags;
  }

  public int getRegistrationTechnology() {
    return mRegistrationTech;
  }

  /** IMS over a wireless LAN is on the WLAN transport; over any cellular technology, on WWAN. */
  public int getTransportType() {
    // For example, LTE (0) and NR (3) give WWAN, IWLAN (1) gives WLAN and NONE (-1) gives INVALID;
    // any other value also falls to WWAN.
    return switch (mRegistrationTech) {
      case REGISTRATION_TECH_NONE -> AccessNetworkConstants.TRANSPORT_TYPE_INVALID;
      case REGISTRATION_TECH_IWLAN -> AccessNetworkConstants.TRANSPORT_TYPE_WLAN;
      default -> AccessNetworkConstants.TRANSPORT_TYPE_WWAN;
    };
  }

  public Set<String> getFeatureTags() {
    return mFeatureTags;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(mRegistrationTech);
    // List.copyOf throws NullPointerException on a null set or a null tag, before anything of the
    // list is written.
    out.writeStringList(List.copyOf(mFeatureTags));
  }
}
