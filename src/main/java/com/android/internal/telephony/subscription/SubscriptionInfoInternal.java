/*
 * An immutable record of one subscription. A change such as a new slot is a new instance from
 * withSimSlotIndex, which the database swaps into its map.
 */
package com.android.internal.telephony.subscription;

/**
 * One subscription as the database keeps it: its id, its SIM, the slot that holds it, and whether
 * it is opportunistic.
 */
public final class SubscriptionInfoInternal {
  /** The slot index of a subscription whose SIM is in no slot. */
  public static final int INVALID_SIM_SLOT_INDEX = -1;

  private final int mId;
  private final String mIccId;
  private final int mSimSlotIndex;
  private final boolean mIsOpportunistic;

  public SubscriptionInfoInternal(int id, String iccId, int simSlotIndex, boolean isOpportunistic) {
    mId = id;
    mIccId = iccId;
    mSimSlotIndex = simSlotIndex;
    mIsOpportunistic = isOpportunistic;
  }

  public int getSubscriptionId() {
    return mId;
  }

  public String getIccId() {
    return mIccId;
  }

  public int getSimSlotIndex() {
    return mSimSlotIndex;
  }

  public boolean isOpportunistic() {
    return mIsOpportunistic;
  }

  public boolean isActive() {
    // Active means the SIM is in some slot: slot 0 is active, while INVALID_SIM_SLOT_INDEX is not.
    return mSimSlotIndex != INVALID_SIM_SLOT_INDEX;
  }

  SubscriptionInfoInternal withSimSlotIndex(int simSlotIndex) {
    // Keeps the id, the ICCID and the opportunistic flag; only the slot changes.
    return new SubscriptionInfoInternal(mId, mIccId, simSlotIndex, mIsOpportunistic);
  }
}
