/*
 * Holds one state per priority category and per visual effect, all starting as STATE_UNSET, plus
 * three int settings for calls, messages and conversations. writeToParcel writes the two lists and
 * then the three ints in that order, so a reader has to take them back in the same order.
 */
package android.service.notification;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What may interrupt the user while Do Not Disturb is on: a state for each category and visual effect. */
public final class ZenPolicy implements Parcelable {
  public static final int STATE_UNSET = 0;
  static final int NUM_PRIORITY_CATEGORIES = 9;
  static final int NUM_VISUAL_EFFECTS = 7;

  public static final Parcelable.Creator<ZenPolicy> CREATOR = new ZenPolicy$1();

  /**
   * Nine slots, one per category. Each slot holds a state value, STATE_UNSET at first.
   */
  ArrayList<Integer> mPriorityCategories = new ArrayList<>(Collections.nCopies(NUM_PRIORITY_CATEGORIES, STATE_UNSET));
  /**
   * Seven slots, one per visual effect, filled the same way.
   */
  ArrayList<Integer> mVisualEffects = new ArrayList<>(Collections.nCopies(NUM_VISUAL_EFFECTS, STATE_UNSET));
  int mPriorityCalls;
  int mPriorityMessages;
  int mConversationSenders;

  public ZenPolicy() {}

  /** The first size values of list: a policy written by a later version may hold more. */
  static ArrayList<Integer> trimList(List<Integer> list, int size) {
    // For example, a list of 11 with size 9 keeps the first 9, and a list of 7 is copied whole
    // because min picks the list's size. The result is a new list, not a view of the input.
    return new ArrayList<>(list.subList(0, Math.min(size, list.size())));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(mPriorityCategories);
    dest.writeList(mVisualEffects);
    dest.writeInt(mPriorityCalls);
    dest.writeInt(mPriorityMessages);
    dest.writeInt(mConversationSenders);
  }
}
