/*
 * Background job queued by onLongSort after a scene is dropped at a new index. It reads the
 * current scene's time range and seeks to its start plus 50 plus the recorded drag offset. It then
 * shifts time data in the edit model by the scene length and reloads the video. Finally, on the UI
 * thread, it saves a draft and seeks to the stored position.
 */
package com.welvira.aicut.ui;

import com.pelvovik.listener.OnPriorityRun;

public class EditActivity$ThumbNailCallback$SortOffsetTask implements OnPriorityRun {
  public final EditActivity$ThumbNailCallback owner;

  public final int fromIndex;

  public final int toIndex;

  public EditActivity$ThumbNailCallback$SortOffsetTask(EditActivity$ThumbNailCallback owner, int fromIndex, int toIndex) {
    this.owner = owner;
    this.fromIndex = fromIndex;
    this.toIndex = toIndex;
  }

  @Override
  public void run() {
    synchronized (this) {
      int[] positons = EditActivity.getSceneTimeRange(owner.activity, EditActivity.getCurrentIndex(owner.activity));
      EditActivity.setSeekPosition(owner.activity, positons[0] + 50 + owner.dragOffset);
      int duration = positons[1] - positons[0];
      // offset holds the scene length, and duration is reused for the drag's original start. For
      // example, range [6000, 9000] with dragStartTime 1000 gives offset 3000, and a forward move
      // calls offsetTime(1000, 4000, 5000, 4000, 9000, -3000).
      int offset = duration;
      duration = owner.dragStartTime;
      if (fromIndex < toIndex) {
        EditActivity.getEditModel(owner.activity).offsetTime(duration, duration + offset, positons[0] - duration, duration + offset, positons[1], -offset);
      } else {
        // Moving backward, data between the new start and the old start shifts later by the scene
        // length.
        EditActivity.getEditModel(owner.activity).offsetTime(duration, duration + offset, positons[0] - duration, positons[0], owner.dragStartTime, offset);
      }
      // The pending message 28 is removed before it is sent, so only one stays queued.
      EditActivity.getHandler(owner.activity).removeMessages(28);
      EditActivity.getHandler(owner.activity).sendEmptyMessage(28);
      owner.activity.loadVideo(false);
      owner.activity.runOnUiThread(() -> refreshAfterOffset());
    }
  }

  private void refreshAfterOffset() {
    owner.onSaveDraft(1);
    EditActivity.seekToPosition(owner.activity, EditActivity.getSeekPosition(owner.activity));
  }
}
