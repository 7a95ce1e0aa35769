/*
 * Holds the record of a running task, which can be sent to another process as two ints: taskId,
 * then displayId.
 */
package android.app;

import android.os.Parcel;
import android.os.Parcelable;

/** The system's activities and tasks. */
public class ActivityManager {
  /** A task that is running: its id and the display that it is on. */
  public static class RunningTaskInfo implements Parcelable {
    public static final Parcelable.Creator<RunningTaskInfo> CREATOR =
        new Parcelable.Creator<RunningTaskInfo>() {
          @Override
          public RunningTaskInfo createFromParcel(Parcel in) {
            RunningTaskInfo info = new RunningTaskInfo();
            // Reads must follow the order of writeToParcel; swapping them would swap the task and
            // display ids at the other end.
            info.taskId = in.readInt();
            info.displayId = in.readInt();
            return info;
          }

          @Override
          public RunningTaskInfo[] newArray(int size) {
            return new RunningTaskInfo[size];
          }
        };

    public int taskId;
    public int displayId;

    public RunningTaskInfo() {}

    @Override
    public int describeContents() {
      // The record holds no file descriptors, so it reports no content flags.
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(taskId);
      dest.writeInt(displayId);
    }
  }
}
