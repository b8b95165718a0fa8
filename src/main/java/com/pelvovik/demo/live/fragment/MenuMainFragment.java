/*
 * Drives the live-room start menu by wiring its buttons to a host LiveMenuListener and to a
 * LiveRoomViewModel shared at activity scope, and by pushing view-model changes back into the
 * views. initView must run before any click or observer: it builds the view model and registers
 * observers for music, recorder count, recorder status and segment state. The hide, pip, camera
 * and recorder controls are always bound, but the other feature buttons are bound only when the
 * host implements LiveMenuListener. showModel switches between the full menu and a collapsed
 * state, and onBackPressed uses that state plus RecorderCore's recording flag to decide whether to
 * consume Back.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.LiveRoomViewModel;
import com.pelvovik.demo.live.listener.LiveMenuListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.SysAlertDialog;
import com.alvaza.recorder.api.RecorderCore;

/**
 * 开始菜单
 */
public class MenuMainFragment extends BaseFragment {
    /**
     * Starts true and is cleared the first time the menu collapses, so the double-tap hint dialog
     * appears only once per fragment instance.
     */
    private boolean mIsToast = true;
    private LiveMenuListener mListener;

    /**
     * Close icon drawn at the end of the music label while a track is selected; it stays null when
     * initView runs without an activity.
     */
    private Drawable mClose;

    private LiveRoomViewModel mViewModel;
    private TextView mTvSegment;

    private TextView mTvFilter;
    private TextView mTvFps;
    private TextView mTvBeauty;
    private TextView mTvPip;
    private TextView mTvSwitch;
    private ScrollView mSvMore;
    private ImageView mIvCancel;

    private TextView mTvRecorder;

    private RelativeLayout mRlRecorderShow;


    private TextView mTvDuration;

    private Button mBtnRecord;
    private Button mBtnSure;
    private RelativeLayout mRlRecorder;
    private Button mBtnDelete;
    private TextView mIvCamera;
    private TextView mTvMusic;
    /**
     * What code for the delayed message that switchClick posts 5000 ms after a camera switch.
     */
    public static final int MSG_SWITCH = 101;

    /**
     * Bound to the looper of the creating thread; the callback returns false, so the Handler's own
     * handleMessage still runs, and pending messages are dropped in onDestroyView.
     */
    private final Handler mHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_SWITCH:
                    mViewModel.isCloseCamera();
                    break;

            }
            return false;
        }
    });

    private void beautyClick(View view) {
        //美颜
        if (!mViewModel.isCloseCamera()) {
            mListener.onBeauty();
        }
    }

    private void backgroundClick(View view) {
        //背景
        mListener.onBackground();
    }

    private void subtitleClick(View view) {
        //字幕
        mListener.onSubtitle();
    }


    /**
     * 更新音乐
     *
     * @param msg
     */
    private void updateMusic(String msg) {
        // Returns early until the music label is bound, and reacts only to the "music" status
        // string; other status values leave the label unchanged.
        if (mTvMusic == null) {
            return;
        }
        if (!"music".equals(msg)) {
            return;
        }
        SoundInfo musicInfo = mViewModel.getLiveRoomData().getMusic();

        // With no music, the label shows the placeholder text with no icon; otherwise it shows the
        // track name with mClose at the end, matching musicClick, which clears the track when one
        // is set.
        if (musicInfo == null) {
            mTvMusic.setText(getString(R.string.error_identify_lyrics_no));
            mTvMusic.setCompoundDrawables(null, null, null, null);
        } else {
            mTvMusic.setText(musicInfo.getName());
            mTvMusic.setCompoundDrawables(null, null, mClose, null);
        }
    }

    /**
     * 更新录制计算
     *
     * @param integer
     */
    private void updateRecorderStatus(Integer integer) {
        // Status 2 only refreshes the duration and fps text; any other value re-syncs the record
        // button with RecorderCore.isRecording().
        if (integer == 2) {
            mTvDuration.setText(mViewModel.getRecorderDuration());
            mTvFps.setText(mViewModel.getFps());
        } else {
            recorderUi(RecorderCore.isRecording());
        }
    }

    /**
     * Flips the record button between VISIBLE and INVISIBLE, which keeps its layout space, and
     * mirrors that state onto the recorder entry and the pip entry. Example: button visible →
     * becomes INVISIBLE, and both entries become unselected.
     */
    private void toggleRecord(View view) {
        if (mBtnRecord.getVisibility() == View.VISIBLE) {
            mBtnRecord.setVisibility(View.INVISIBLE);
            mTvRecorder.setSelected(false);
        } else {
            mBtnRecord.setVisibility(View.VISIBLE);
            mTvRecorder.setSelected(true);
        }
        mTvPip.setSelected(mBtnRecord.getVisibility() == View.VISIBLE);
    }


    /**
     * 删除
     *
     * @param view
     */
    private void deleteClick(View view) {
        mViewModel.deleteRecorder();
    }

    /**
     * 导出
     *
     * @param view
     */
    private void exportClick(View view) {
        mListener.onExport();
    }

    /**
     * 录制
     *
     * @param view
     */
    private void recorderClick(View view) {
        mListener.onRecorder();
    }

    /**
     * 隐藏
     *
     * @param view
     */
    private void hideClick(View view) {
        // Collapses the menu; the menu is expanded again through onBackPressed.
        showModel(true);
    }

    private void initRecorder() {
        // Runs last in initView, so showDelete and recorderUi can use these fields once observers
        // start delivering.
        mTvRecorder = $(R.id.menu_recorder);
        mRlRecorder = $(R.id.rlRecord);
        mBtnDelete = $(R.id.btnDelete);
        mBtnRecord = $(R.id.btnRecord);
        mBtnSure = $(R.id.btnSure);
        mRlRecorderShow = $(R.id.rlRecordShow);
        mTvFps = $(R.id.tvFps);
        mTvDuration = $(R.id.tvRecorderDuration);
        // The recorder entry starts selected, but toggleRecord later derives selection from the
        // button's visibility, not from this flag.
        mTvRecorder.setSelected(true);
        mTvRecorder.setOnClickListener(this::toggleRecord);
        mBtnDelete.setOnClickListener(this::deleteClick);
        mBtnSure.setOnClickListener(this::exportClick);
        mBtnRecord.setOnClickListener(this::recorderClick);
    }

    private void initViewModel(FragmentActivity activity) {
        // Scoped to the activity when there is one, so sibling fragments share the same view
        // model; otherwise it falls back to this fragment. NewInstanceFactory needs a no-argument
        // constructor.
        mViewModel = new ViewModelProvider(activity != null ? activity : this, new ViewModelProvider.NewInstanceFactory()).get(LiveRoomViewModel.class);
        // Status strings go to updateMusic, recorder counts to showDelete, and recorder status
        // codes to updateRecorderStatus, all tied to this fragment's lifecycle.
        mViewModel.getStatueLiveData().observe(this, this::updateMusic);
        mViewModel.getRecorderData().observe(this, this::showDelete);
        mViewModel.getRecorderStatueData().observe(this, this::updateRecorderStatus);
    }

    /**
     * 画中画
     *
     * @param v
     */
    private void pipClick(View v) {
        //画中画
        mViewModel.switchCameraSize();
        // Pip shows as selected whenever the preview is no longer full screen after the switch;
        // then the host is asked to hide the menu.
        mTvPip.setSelected(!mViewModel.isFullScreen());
        mListener.onHideMenu();
    }

    /**
     * 音乐：未选择时打开选择，已选择时清除
     *
     * @param v
     */
    private void musicClick(View v) {
        //音乐
        if (mViewModel.getLiveRoomData().getMusic() == null) {
            mListener.onMusic();
        } else {
            mViewModel.setMusicInfo(null);
        }
    }

    public static MenuMainFragment newInstance() {
        return new MenuMainFragment();
    }

    private void updateSegment(Boolean isSegment) {
        // While the camera is closed, segment updates are ignored, so the entry keeps its previous
        // selection.
        if (!mViewModel.isCloseCamera()) {
            mTvSegment.setSelected(isSegment);
        }
    }

    /**
     * 开关相机
     *
     * @param view
     */
    private void cameraClick(View view) {
        // number is the negation of isCloseCamera(). Example: camera open (false) → number true →
        // setCamera(true), the switch, filter, beauty, pip and segment entries are disabled, and
        // the closed-camera icon is shown.
        boolean number = !mViewModel.isCloseCamera();
        mViewModel.setCamera(number);
        mTvSwitch.setEnabled(!number);
        mTvFilter.setEnabled(!number);
        mTvBeauty.setEnabled(!number);
        mTvPip.setEnabled(!number);
        mTvSegment.setEnabled(!number);
        if (number) {
            Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_live_room_camera_close, null);
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds, so they are set from the
                // drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            mIvCamera.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_live_room_camera_open, null);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            mIvCamera.setCompoundDrawables(null, drawable, null, null);
        }
    }

    private void recorderUi(boolean isRecorder) {
        // While recording, delete and export are hidden through showDelete(0), but the duration
        // panel is forced visible. When not recording, only the button background changes, and
        // delete/export visibility is left to the recorder-count observer.
        if (isRecorder) {
            //录制中
            showDelete(0);
            mBtnRecord.setBackgroundResource(R.drawable.btn_record_n);
            mRlRecorderShow.setVisibility(View.VISIBLE);
        } else {
            mBtnRecord.setBackgroundResource(R.drawable.btn_shutter_stop_record);
        }
    }

    /**
     * 取消
     *
     * @param view
     */
    private void cancelClick(View view) {
        mListener.onCancel();
    }

    private void showDelete(int count) {
        // A positive count shows delete, export and the panel with the current duration and fps;
        // zero or a negative count hides all three.
        if (count > 0) {
            mBtnDelete.setVisibility(View.VISIBLE);
            mBtnSure.setVisibility(View.VISIBLE);
            mRlRecorderShow.setVisibility(View.VISIBLE);
            mTvDuration.setText(mViewModel.getRecorderDuration());
            mTvFps.setText(mViewModel.getFps());
        } else {
            mBtnDelete.setVisibility(View.GONE);
            mBtnSure.setVisibility(View.GONE);
            mRlRecorderShow.setVisibility(View.GONE);
        }
    }


    /**
     * 开始分割
     *
     * @param view
     */
    private void segmentClick(View view) {
        mListener.onSegment();
    }

    /**
     * 切换摄像头
     *
     * @param view
     */
    private void switchClick(View view) {
        if (!mViewModel.isCloseCamera()) {
            mListener.onSwitchCamera();
            // Each tap posts its own MSG_SWITCH, so quick repeated taps queue several delayed
            // messages.
            mHandler.sendEmptyMessageDelayed(MSG_SWITCH, 5000);
        }
    }

    /**
     * 滤镜
     *
     * @param view
     */
    private void filterClick(View view) {
        if (!mViewModel.isCloseCamera()) {
            mListener.onFilter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_menu;
    }

    @Override
    public void initView(View view) {
        FragmentActivity activity = getActivity();
        initViewModel(activity);
        if (activity != null) {
            mClose = ContextCompat.getDrawable(activity, R.drawable.close);
            if (mClose != null) {
                mClose.setBounds(0, 0, mClose.getIntrinsicWidth(), mClose.getIntrinsicHeight());
            }
        }
        mTvMusic = $(R.id.tv_music);
        mIvCancel = $(R.id.menu_cancel);
        mSvMore = $(R.id.sv_menu);
        $(R.id.menu_hide).setOnClickListener(this::hideClick);
        mTvPip = $(R.id.menu_pip);
        // Initial pip selection follows the same rule as pipClick: selected when not full screen.
        mTvPip.setSelected(!mViewModel.isFullScreen());
        mTvPip.setOnClickListener(this::pipClick);
        mTvSegment = $(R.id.menu_segment);
        // Segment starts selected; updateSegment replaces this once the segment LiveData delivers
        // while the camera is open.
        mTvSegment.setSelected(true);
        mIvCamera = $(R.id.iv_camera);
        mIvCamera.setOnClickListener(this::cameraClick);
        mTvSwitch = $(R.id.menu_switch);
        mTvFilter = $(R.id.menu_filter);
        mTvBeauty = $(R.id.menu_beauty);
        // Without a host listener, these entries stay unbound and tapping them does nothing.
        if (mListener != null) {
            mIvCancel.setOnClickListener(this::cancelClick);
            mTvSegment.setOnClickListener(this::segmentClick);
            mTvSwitch.setOnClickListener(this::switchClick);
            mTvFilter.setOnClickListener(this::filterClick);
            mTvBeauty.setOnClickListener(this::beautyClick);
            $(R.id.menu_background).setOnClickListener(this::backgroundClick);
            $(R.id.menu_subtitle).setOnClickListener(this::subtitleClick);
            mTvMusic.setOnClickListener(this::musicClick);
        }
        // Registered after mTvSegment is bound, because updateSegment writes to it.
        mViewModel.getSegmentLiveData().observe(this, this::updateSegment);
        initRecorder();
    }

    public boolean isShow() {
        // False before initView binds the scroll view; afterwards true unless the menu is
        // collapsed (GONE).
        return mSvMore != null && mSvMore.getVisibility() != View.GONE;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Hosts that don't implement the interface leave mListener null, which skips the
        // listener-only bindings in initView.
        if (context instanceof LiveMenuListener) {
            mListener = (LiveMenuListener) context;
        }
    }

    @Override
    public int onBackPressed() {
        // Back first expands a collapsed menu, then, while recording, forwards to onRecorder like
        // the record button. Both cases return 0; otherwise the base class decides.
        if (mSvMore.getVisibility() == View.GONE) {
            showModel(false);
            return 0;
        } else if (RecorderCore.isRecording()) {
            mListener.onRecorder();
            return 0;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending MSG_SWITCH so it does not run after the view is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void showModel(boolean isModel) {
        // true hides the scroll menu, music label, cancel, camera toggle and recorder row, tells
        // the host, and shows the hint once; false makes the same five views visible again.
        if (isModel) {
            mSvMore.setVisibility(View.GONE);
            mTvMusic.setVisibility(View.GONE);
            mIvCancel.setVisibility(View.GONE);
            mIvCamera.setVisibility(View.GONE);
            mRlRecorder.setVisibility(View.GONE);
            mListener.onHideMenu();
            if (mIsToast) {
                mIsToast = false;
                SysAlertDialog.showAutoHideDialog(getContext(), null, getString(R.string.vemultitrack_double_prompt), Toast.LENGTH_SHORT);
            }
        } else {
            mSvMore.setVisibility(View.VISIBLE);
            mTvMusic.setVisibility(View.VISIBLE);
            mIvCancel.setVisibility(View.VISIBLE);
            mIvCamera.setVisibility(View.VISIBLE);
            mRlRecorder.setVisibility(View.VISIBLE);
        }
    }
}
