/*
 * Keeps one text box in edit at a time and mirrors it on the EditDragView frame. Box places are
 * stored as fractions 0..1 of the preview container. showFrame multiplies them by the container's
 * size to place the frame, and the drag listener divides the frame's pixels back, so both need the
 * container laid out. edit and setText pick or create the box, and edit runs onSave first, so the
 * previous box is unchecked and saved before the next is taken. Changes reach the editor through
 * OnEditFrameListener.onFreshData. The frame is hidden while a preview plays, and when the
 * playhead is outside the box's time.
 */
package com.pelvovik.handler.edit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.alvaza.base.lib.utils.InputUtls;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.ui.edit.EditDragView;

/**
 * Edits one text box on the preview (mWordInfoExt): shows its frame to move or delete it, takes its
 * text and colour from the text panel (a new box on the current page when none is edited), and
 * puts it back on the video when editing ends (onSave).
 */
public class EditDragHandler {
    /** What the editor hears of the edited box. */
    public interface OnEditFrameListener {
        /** The box's delete mark was tapped. */
        void onDelete();

        /** The box's place or text changed. */
        void onFreshData();

        /** A keyframe was added (true) or removed (false). */
        void onKeyframe(boolean is);

        /** The box was tapped: its text is to be edited. */
        void onEdit(boolean is);

        void onClickPosition(float x, float y);
    }

    /** A new box's place, 0..1 of the video: a band across the middle. */
    private static final RectF NEW_BOX = new RectF(0.1f, 0.4f, 0.9f, 0.6f);

    /** The soft keyboard of the template text row shown (true) or hidden. */
    public interface KeyListener {
        void onKey(boolean isShow);
    }

    /** The box being edited; null when none is. */
    public WordInfoExt mWordInfoExt;
    /** The mosaic area being edited on the tablet editor; null when none is. */
    public MOInfo mMOInfo;
    /**
     * The editor that supplies the container, the playhead, the scenes and the param handler. The
     * methods that edit a box use it without a null check.
     */
    private VideoHandlerListener mListener;
    /** The template text's input row, hidden while a box is edited here. */
    private final View mLlInput;
    /**
     * The frame view; null until setDragView, and while it is null showFrame, onSave and
     * onGetPosition leave the frame alone.
     */
    public EditDragView mDragView;
    private KeyListener mKeyListener;
    /**
     * The last receiver handed out by getReceiver, kept so unRegisteredCaption can detach it from
     * the edited box's caption.
     */
    private BroadcastReceiver mReceiver;
    private OnEditFrameListener mFrameListener;
    /**
     * Set by onPreview; while true, showFrame keeps the frame invisible and onGetPosition stops
     * toggling it.
     */
    private boolean mIsPreview;

    /**
     * @param isPad whether the editor is the tablet layout (its panels beside the preview); the
     *              phone editors pass false
     */
    public EditDragHandler(Activity activity, View llInput, boolean isPad) {
        // An activity that is not a VideoHandlerListener leaves this null, so setListener must be
        // called before any box is edited.
        mListener = activity instanceof VideoHandlerListener ? (VideoHandlerListener) activity : null;
        mLlInput = llInput;
    }

    /** The editor whose texts are edited, when it is not the activity (the tablet cover panel). */
    public void setListener(VideoHandlerListener listener) {
        mListener = listener;
    }

    public void setFrameListener(OnEditFrameListener listener) {
        mFrameListener = listener;
    }

    /**
     * Wires the frame's gestures to the edited box: a move, resize or turn rewrites the box's
     * place, while delete and tap only pass on to the frame listener.
     */
    public void setDragView(EditDragView dragView, View borderLineView) {
        mDragView = dragView;
        dragView.setListener(new EditDragView.OnDragListener() {
            @Override
            public boolean onRectChange(RectF rectF, float rotate) {
                // With no box in edit the change is refused by returning false.
                if (mWordInfoExt == null) {
                    return false;
                }
                FrameLayout container = mListener.getContainer();
                // Pixels become container fractions: on a 540-wide container, a frame from 54 to
                // 486 px gives left 0.1 and right 0.9.
                mWordInfoExt.refreshShow(new RectF(rectF.left / container.getWidth(), rectF.top / container.getHeight(),
                        rectF.right / container.getWidth(), rectF.bottom / container.getHeight()));
                // The box goes back on the video at its new place before the frame listener hears
                // of it.
                mWordInfoExt.refresh(false);
                if (mFrameListener != null) {
                    mFrameListener.onFreshData();
                }
                return true;
            }

            @Override
            public void onDelete() {
                if (mFrameListener != null) {
                    mFrameListener.onDelete();
                }
            }

            @Override
            public void onEdit() {
                if (mFrameListener != null) {
                    mFrameListener.onEdit(true);
                }
            }
        });
    }

    /** Edits the box at that index of the edit's text boxes (type 3002). */
    public void edit(int index, int type) {
        // Ends any earlier edit first, so that box is saved and unchecked even when the type is
        // not 3002 or the index finds nothing.
        onSave();
        if (type != 3002) {
            return;
        }
        // An index with no box gives null, which leaves nothing in edit.
        mWordInfoExt = mListener.getParamHandler().getWordNewInfo(index);
        if (mWordInfoExt == null) {
            return;
        }
        // Playback stops so the frame sits over a still picture.
        mListener.onVideoPause();
        mWordInfoExt.setChecked(true);
        int position = mListener.getCurrentPosition();
        // The box's time counts as [start, end): for a box from 2000 to 5000 ms, a playhead at
        // 5000 seeks back to 2000.
        if (position < mWordInfoExt.getStart() || position >= mWordInfoExt.getEnd()) {
            mListener.onSeekTo(mWordInfoExt.getStart(), false);
        }
        showFrame();
    }

    public String getText() {
        return mWordInfoExt == null ? null : mWordInfoExt.getText();
    }

    /** The edited box's text; the first text makes a new box on the current page. */
    public void setText(String text) {
        // The first non-empty text with nothing in edit creates a box; null or empty text then
        // does nothing.
        if (mWordInfoExt == null) {
            if (text == null || text.isEmpty()) {
                return;
            }
            WordInfoExt info = new WordInfoExt(text, NEW_BOX);
            // The new box lasts exactly the current page, {start, end} in ms.
            int[] page = mListener.getIndexTime();
            // An editor without pages (the cover picker) puts the box over the whole video.
            if (page.length < 2) {
                // For example, an empty array gives 0..duration.
                page = new int[]{0, mListener.getDuration()};
            }
            info.setTimeline(page[0], page[1]);
            // The box is applied to the current scene when there is one.
            if (mListener.getCurrentScene() != null) {
                info.setApplyScene(mListener.getCurrentScene(), true);
            }
            info.setChecked(true);
            info.setVirtualVideo(mListener.getEditorVideo(), mListener.getEditor());
            // Joining the param handler's list is what onSave later checks before it puts the box
            // back on the video and saves the draft.
            mListener.getParamHandler().addWordNewInfo(info, true);
            mWordInfoExt = info;
        }
        // Runs for a box just created too, so new and existing boxes get the same refresh, frame
        // and notice.
        mWordInfoExt.setText(text);
        mWordInfoExt.refresh(false);
        showFrame();
        if (mFrameListener != null) {
            mFrameListener.onFreshData();
        }
    }

    /**
     * Changes the caption item's colour only when a box is in edit; unlike setText it neither
     * moves the frame nor tells the frame listener.
     */
    public void setTextColor(int color) {
        if (mWordInfoExt != null) {
            mWordInfoExt.getCaption().getCaptionItem().setTextColor(color);
            mWordInfoExt.refresh(false);
        }
    }

    /** The edited box goes back on the video as it is now, and its frame follows. */
    public void refresh() {
        if (mWordInfoExt != null) {
            mWordInfoExt.refresh(false);
            showFrame();
            if (mFrameListener != null) {
                mFrameListener.onFreshData();
            }
        }
    }

    /**
     * Puts the frame over the edited box and hides the template input row; with no box it clears
     * the frame to an empty rectangle.
     */
    private void showFrame() {
        if (mDragView == null) {
            return;
        }
        if (mLlInput != null) {
            mLlInput.setVisibility(View.GONE);
        }
        if (mWordInfoExt == null) {
            mDragView.setData(new RectF(), 0);
            return;
        }
        FrameLayout container = mListener.getContainer();
        RectF rect = mWordInfoExt.getShowRectF();
        // Fractions back to pixels: 0.1..0.9 of a 540-wide container gives 54..486 px; the angle
        // passes unchanged.
        mDragView.setData(new RectF(rect.left * container.getWidth(), rect.top * container.getHeight(),
                rect.right * container.getWidth(), rect.bottom * container.getHeight()), mWordInfoExt.getAngle());
        // Shown even when the playhead is outside the box's time; the next onGetPosition corrects
        // that.
        mDragView.setVisibility(mIsPreview ? View.INVISIBLE : View.VISIBLE);
    }

    /** Ends editing the box: it goes back on the video as it is now (unless it was deleted), and the draft keeps it. */
    public void onSave() {
        if (mWordInfoExt != null) {
            // The box is unchecked whether or not it is still in the list.
            mWordInfoExt.setChecked(false);
            // A box deleted meanwhile stays off the video.
            if (mListener.getParamHandler().getWordNewList().contains(mWordInfoExt)) {
                mWordInfoExt.refresh(false);
                // The draft is saved under mode 3002, the same number that edit accepts.
                mListener.getParamHandler().onSaveDraft(3002);
            }
            // Cleared before the frame is emptied, so later onGetPosition and onPreview calls
            // leave the frame alone.
            mWordInfoExt = null;
        }
        if (mDragView != null) {
            mDragView.setData(new RectF(), 0);
        }
    }

    /** Who hears the template text row's keyboard come and go (null: no one). */
    public void setKeyListener(KeyListener listener) {
        mKeyListener = listener;
    }

    /** Starts typing the template text: the input row shows with the keyboard. */
    public void onTemplateInput() {
        if (mLlInput != null) {
            mLlInput.setVisibility(View.VISIBLE);
            // findFocus gives the focused view inside the row, or null when none has focus. Then
            // the keyboard is not opened, but the key listener is still told.
            View input = mLlInput.findFocus();
            if (input != null) {
                InputUtls.showInput(input);
            }
        }
        if (mKeyListener != null) {
            mKeyListener.onKey(true);
        }
    }

    /** The playhead (ms): the edited box's frame shows while the box is on the video then, else not. */
    public void onGetPosition(int position) {
        // Nothing happens without a frame or a box, and during a preview the frame stays hidden
        // whatever the position.
        if (mDragView == null || mWordInfoExt == null || mIsPreview) {
            return;
        }
        // Both ends count here: a box from 2000 to 5000 ms shows its frame at 5000, where edit
        // would have seeked back to 2000.
        boolean inTime = position >= mWordInfoExt.getStart() && position <= mWordInfoExt.getEnd();
        mDragView.setVisibility(inTime ? View.VISIBLE : View.INVISIBLE);
    }

    /** A receiver of a fixed-size box's label changes: the frame takes the box's new place. */
    public BroadcastReceiver getReceiver() {
        // Any earlier receiver is detached first, so mReceiver holds only the newest one;
        // registering it on the caption is up to the caller.
        unRegisteredCaption();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Re-reads the box's place, which also hides the template input row.
                showFrame();
            }
        };
        return mReceiver;
    }

    /** Stops hearing the box's label changes. */
    public void unRegisteredCaption() {
        // Detaching needs the edited box's caption; the field is cleared either way.
        if (mReceiver != null && mWordInfoExt != null) {
            mWordInfoExt.getCaption().unRegistered(mReceiver);
        }
        mReceiver = null;
    }

    /** While a preview plays the frame is hidden. */
    public void onPreview(boolean preview) {
        mIsPreview = preview;
        // Acts only with a box in edit; ending a preview shows the frame without checking the
        // playhead.
        if (mDragView != null && mWordInfoExt != null) {
            mDragView.setVisibility(preview ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void release() {
        // Drops the box and the frame listener without onSave, so the box stays as last refreshed
        // and no draft is saved.
        mWordInfoExt = null;
        mFrameListener = null;
    }
}
