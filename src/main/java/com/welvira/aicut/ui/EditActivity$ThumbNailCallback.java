/*
 * Handles the thumbnail timeline's callbacks for the edit screen. It turns taps, long-press trims
 * and reorders, ending and cover actions, and mute toggles into changes on the activity's scenes,
 * edit model, virtual video and menus, through EditActivity's static accessors. A long press
 * starts in onLongBegin, which records dragStartTime and dragOffset and disables sync. onLongUp or
 * onLongSort then queues work on DraftManager at priority 5; that work reloads the video and posts
 * a UI refresh through runOnUiThread. SortOffsetTask reads the two drag fields, so onLongBegin
 * must run before a sort.
 */
package com.welvira.aicut.ui;

import android.view.View;

import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.caption.CaptionLiteObject;
import com.welvira.aicut.R;

import java.util.ArrayList;
import java.util.List;

public class EditActivity$ThumbNailCallback implements ThumbNailLineGroup.OnThumbNailListener {
  public final EditActivity activity;

  public int dragStartTime;

  public int dragOffset;

  @Override
  public boolean isCanvasCover() {
    return true;
  }

  @Override
  public CaptionLiteObject getCover() {
    return EditActivity.getEditModel(activity).getCover();
  }

  @Override
  public void onClickCover() {
    EditActivity.onCoverClick(activity);
  }

  @Override
  public MediaObject getEnding() {
    return EditActivity.getEditModel(activity).getEnding();
  }

  @Override
  public void onEnding() {
    // Does nothing when an ending is already attached or the ending file does not exist.
    if (getEnding() != null || !FileUtils.isExist(EditActivity.getEndingPath(activity))) {
      return;
    }
    try {
      // 添加片尾
      MediaObject media = new MediaObject(activity, EditActivity.getEndingPath(activity));
      if (EditActivity.getEditModel(activity).isMute()) {
        media.setMixFactor(0);
      }
      Scene scene = VirtualVideo.createScene();
      scene.addMedia(media);
      // Assumes the scene list is not empty. The last existing scene's transition becomes the one
      // leading into the ending and is capped at 1.0.
      Transition trans = EditActivity.getScenes(activity).get(EditActivity.getScenes(activity).size() - 1).getTransition();
      if (null != trans && trans.getDuration() > 1.0f) {
        trans.setDuration(1.0f);
      }
      EditActivity.getScenes(activity).add(scene);
      EditActivity.getThumbLineGroup(activity).addEnding(scene);
      EditActivity.getEditModel(activity).setEnding(media);
      activity.onRefresh(true);
      // 看看是否需要展示
      if (EditActivity.getDataHandler(activity) != null && EditActivity.getDataMenuView(activity).getVisibility() == View.VISIBLE) {
        EditActivity.getDataHandler(activity).setEnding();
      }
    } catch (InvalidArgumentException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onTransition(int index) {
    // 选择过渡
    activity.onVideoPause();
    // Pauses first, then returns for the last scene, which has no following scene to transition
    // into.
    if ((index + 1) >= EditActivity.getScenes(activity).size()) {
      return;
    }
    EditActivity.setTransitionIndex(activity, index);
    Scene scene = EditActivity.getScenes(activity).get(index);
    Scene next = EditActivity.getScenes(activity).get(index + 1);
    float time1 = scene.getDuration();
    float time2 = next.getDuration();
    // Alerts if either scene is shorter than 0.2, except that a next scene of exactly 0 is exempt.
    // For example, time1 0.15 alerts.
    boolean onAlert = (time1 < 0.2f) || (time2 != 0.0f && time2 < 0.2f);
    if (onAlert) {
      activity.onToast(activity.getString(2131755880, 0.2f));
    } else {
      int editMode = EditActivity.getEditModel(activity).getEditMode();
      EditActivity.setLastEditMode(activity, editMode);
      EditActivity.getEditModel(activity).setEditMode(11);
      // Seeks to 500 before the end of the scene's range.
      EditActivity.setSeekPosition(activity, EditActivity.getSceneTimeRange(activity, index)[1] - 500);
      // 实现预览
      float pos = Math.min(time1 / 2.0f, time2);
      pos /= 2.0f;
      // The preview starts only when the transition panel is not showing or its fragment is null.
      if (!EditActivity.isTransitionShowing(activity) || EditActivity.getTransitionFragment(activity) == null) {
        EditActivity.getPreviewHandler(activity).transition(pos, scene.getTransition());
      }
    }
  }

  @Override
  public boolean isShowMenu() {
    return EditActivity.getView(activity, R.id.menu_layout).getVisibility() == View.VISIBLE;
  }

  @Override
  public void onScene(int index) {
    // Taps are ignored while menu_layout is visible.
    if (EditActivity.findView(activity, R.id.menu_layout).getVisibility() == View.VISIBLE) {
      return;
    }
    // 选择场景，暂停视频
    activity.onVideoPause();
    EditActivity.setCurrentIndex(activity, index);
    // Any index other than -1 selects that scene, clears the PIP, data and subtitle-line
    // selections, and records the click time. An index of -1 either reloads (edit mode 1) or
    // restarts the data handler.
    if (index != -1) {
      EditActivity.getPreviewHandler(activity).onSelectPIP(-1); // 关闭选择状态
      EditActivity.getDataHandler(activity).setIndex(-1);
      EditActivity.getSubLineGroup(activity).setIndex(-1);
      EditActivity.setLastClickTime(activity, System.currentTimeMillis());
      EditActivity.setEdited(activity, false);
      EditActivity.getThumbLineGroup(activity).setIndex(EditActivity.getCurrentIndex(activity));
      activity.findViewById(R.id.buttonLayout).setVisibility(View.INVISIBLE);
      // The scene menu replaces the data menu only when the menu is not locked.
      if (!EditActivity.isMenuLocked(activity)) {
        EditActivity.getSceneMenuView(activity).setVisibility(View.VISIBLE);
        EditActivity.getDataMenuView(activity).setVisibility(View.GONE);
        EditActivity.getModeView(activity).setMode(false);
      }
    } else {
      if (EditActivity.getEditModel(activity).getEditMode() == 1) {
        EditActivity.handleLoadMode(activity);
      } else {
        // The current data id is read before start() and reapplied after it; it stays 0 when
        // nothing is selected.
        int id = 0;
        TimeDataInfo<Object> info = EditActivity.getDataHandler(activity).getCurrentData();
        if (info != null) {
          id = info.getId();
        }
        EditActivity.getDataHandler(activity).start(EditActivity.getEditModel(activity), null);
        EditActivity.getDataHandler(activity).setSelectId(id);
      }
    }
  }

  @Override
  public void onSaveDraft(int delay) {
    EditActivity.saveDraft(activity, delay);
  }

  @Override
  public void onSeekTo(int value) {
    EditActivity.seekTo(activity, value);
  }

  @Override
  public void onLongBegin(int index) {
    // 开始
    EditActivity.setSyncEnabled(activity, false);
    EditActivity.setDragging(activity, true);
    // Records the dragged scene's start and the playhead's distance from it. For example, start
    // 4000 and playhead 4600 give dragOffset 600.
    dragStartTime = EditActivity.getSceneTimeRange(activity, index)[0];
    dragOffset = activity.getCurrentPosition() - dragStartTime;
    EditActivity.getSubLineGroup(activity).setHide(true);
  }

  @Override
  public ThumbHorizontalScrollView getScroll() {
    return EditActivity.getThumbScrollView(activity);
  }

  @Override
  public ArrayList<Float> getTimeList() {
    return EditActivity.getSceneTimes(activity);
  }

  @Override
  public void onLongUp(boolean isLeft, int index) {
    EditActivity.getProgressView(activity).setOffsetLeft(0);
    activity.onVideoPause();
    EditActivity.setCurrentIndex(activity, index);
    // The seek runs on DraftManager, which then posts refreshTimeline to the UI thread.
    DraftManager.getInstance().execute(new RunnablePriority(5, () -> seekToDragPosition(isLeft)));
    EditActivity.getSubLineGroup(activity).setHide(false);
  }

  private void seekToDragPosition(boolean isLeft) {
    EditActivity.setTrimming(activity, false);
    int[] positons = EditActivity.getSceneTimeRange(activity, EditActivity.getCurrentIndex(activity));
    int position = activity.getCurrentPosition();
    // A playhead left outside the trimmed range snaps 50 inside the dragged edge. For example,
    // with range [2000, 5000], a left drag at 1500 gives 2050, and a right drag at 5200 gives
    // 4950.
    if (position < positons[0] || position > positons[1]) {
      position = positons[isLeft ? 0 : 1];
      if (isLeft) {
        position += 50;
      } else {
        position -= 50;
      }
    }
    EditActivity.setSeekPosition(activity, position);
    activity.loadVideo(false);
    // refreshTimeline re-enables sync and clears dragging, undoing what onLongBegin set.
    activity.runOnUiThread(() -> refreshTimeline());
  }

  @Override
  public void onLongSort(int fromIndex, int toIndex) {
    // 开始
    activity.onVideoPause();
    EditActivity.setCurrentIndex(activity, fromIndex);
    // Dropping a scene at its own index only ends the drag. Otherwise SortOffsetTask is queued,
    // and dragging is cleared right away while the task finishes in the background.
    if (fromIndex == toIndex) {
      EditActivity.setDragging(activity, false);
      EditActivity.getSubLineGroup(activity).setHide(false);
    } else {
      activity.showLoading();
      DraftManager.getInstance().execute(new RunnablePriority(5, new EditActivity$ThumbNailCallback$SortOffsetTask(this, fromIndex, toIndex)));
      EditActivity.onSceneSorted(activity);
      EditActivity.getSubLineGroup(activity).setHide(false);
      EditActivity.setDragging(activity, false);
    }
  }

  @Override
  public List<Scene> getSceneList() {
    return EditActivity.getScenes(activity);
  }

  @Override
  public void onLoad(int index, boolean checkExist) {
    // Indices outside the scene list are ignored.
    if (index < 0 || index >= EditActivity.getScenes(activity).size()) {
      return;
    }
    Scene value = EditActivity.getScenes(activity).get(index);
    // A copy replaces the scene in the virtual video only; the scene list keeps the original. The
    // copy has no transition, and its first media spans its full intrinsic length, or 30000.0 for
    // an image.
    Scene copy = value.copy();
    copy.setTransition(null);
    MediaObject media = copy.getAllMedia().get(0);
    media.setTimeRange(0, media.getIntrinsicDuration());
    if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) { // 图片
      media.setTimeRange(0, 30000.0f);
    }
    EditActivity.getVirtualVideo(activity).removeScene(value);
    EditActivity.getVirtualVideo(activity).addScene(copy, index);
    // Duration is recomputed from the virtual video, and the progress view is offset by the thumb
    // group's trim-left length.
    EditActivity.setDuration(activity, Utils.s2ms(EditActivity.getVirtualVideo(activity).getDuration()));
    EditActivity.getProgressView(activity).setOffsetLeft(EditActivity.getThumbLineGroup(activity).getTrimLeftLength());
  }

  @Override
  public int getIndexStartTime(int index) {
    return EditActivity.getSceneTimeRange(activity, index)[0];
  }

  /**
   * Both drag fields start at 0 until onLongBegin sets them.
   */
  public EditActivity$ThumbNailCallback(EditActivity activity) {
    this.activity = activity;
    dragStartTime = 0;
    dragOffset = 0;
  }

  private void refreshTimeline() {
    EditActivity.seekToPosition(activity, EditActivity.getSeekPosition(activity));
    EditActivity.setSyncEnabled(activity, true);
    EditActivity.setDragging(activity, false);
  }

  @Override
  public void onMute(boolean mute) {
    // A media step is recorded before the mute state changes.
    EditActivity.saveMediaStep(activity, activity.getString(2131755555), 1);
    EditActivity.getEditModel(activity).setMute(mute);
    // Muting zeroes each scene's first-media mix factor. Unmuting restores it from the media's
    // VideoOb tag, creating and caching one from the media path when the tag is missing.
    if (mute) {
      for (Scene scene : EditActivity.getScenes(activity)) {
        scene.getAllMedia().get(0).setMixFactor(0);
      }
    } else {
      for (Scene scene : EditActivity.getScenes(activity)) {
        MediaObject media = scene.getAllMedia().get(0);
        VideoOb ob = (VideoOb) media.getTag();
        if (ob == null) {
          ob = VideoOb.createVideoOb(media.getMediaPath());
          media.setTag(ob);
        }
        int value = ob.getMixFactor();
        media.setMixFactor(value);
      }
    }
    if (EditActivity.getVolumeHandler(activity) != null) {
      EditActivity.getVolumeHandler(activity).setVolume();
    }
    activity.onOriginalMixFactor();
    onSaveDraft(1);
  }

  @Override
  public void registerPositionListener(PreviewPositionListener listener) {
    activity.registerPositionListener(listener);
  }

  @Override
  public void unregisterPositionListener(PreviewPositionListener listener) {
    activity.unregisterPositionListener(listener);
  }

  @Override
  public void onSaveMediaStep(String message, int position) {
    EditActivity.saveMediaStep(activity, message, position);
  }
}
