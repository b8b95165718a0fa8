/*
 * Drives the on-screen controls of a camera capture screen: it inflates the layout, wires each
 * button to a call on the RecorderMenuListener host, and redraws itself when the host calls back
 * with timer, recording, music, flash and saved-file updates. onAttach must run first to store the
 * host, then onCreateView runs initView before init, because init reads views that initView looks
 * up. Two fields, mMenuStatue (which modes the host allows) and mMenuCurrent (the selected mode),
 * decide which controls reappear whenever a panel closes or recording stops.
 */
package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.base.BaseV4Fragment;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.ui.CustomMenuView;
import com.pelvovik.ui.ExtRadioGroup;
import com.alvaza.base.lib.ui.ExtImageView;
import com.alvaza.base.lib.ui.ExtTextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class RecorderFragment extends BaseV4Fragment implements
        MenuListener {
    /**
     * Speed multipliers indexed by the speed radio group's position: index 0 gives 1/3 and index 2
     * gives normal speed 1.
     */
    private static final double[] SPEED_DEFINE = new double[]{
            1 / 3d,
            0.5,
            1,
            2,
            3,
    };


    private RecorderMenuListener mMenuListener;//监听器

    private int mMenuStatue = 0;//菜单的状态 0:拍照和录制同时存在  1;录制  2:拍照
    private int mMenuCurrent = 0;//当前菜单 0:拍照  1:录制

    private ImageView mMenDelay;//延时按钮
    private int mDelayTime = 0;//延时时间
    private ImageView mMenFlash;//闪光灯
    private CustomMenuView mMenuView;
    private LinearLayout mLlMenuTop;
    private LinearLayout mLlMenuLeft;
    private LinearLayout mLlMenuRight;
    private RelativeLayout mRlTime;
    private TextView mTvTime;
    private TextView mTvFps;
    private LinearLayout mLlSpeed;
    /**
     * Starts at 1 to match the normal-speed entry of SPEED_DEFINE.
     */
    private double mSpeed = 1;
    private ImageView mIvSpeed;
    private ExtTextView mTvMusic;
    private RecyclerView mRvFile;
    private SaveFileAdapter mSaveFileAdapter;
    private ExtImageView mBtnRecorder;
    private ImageView mBtnSure;


    /**
     * Reads the allowed modes from the host. A nonzero status hides the photo/video switcher and
     * fixes the mode: 2 means photo only, with the speed icon hidden, and any other nonzero value
     * means video. Status 0 builds the switcher with photo at position 0 and video at position 1,
     * so a selected position can be stored directly as mMenuCurrent.
     */
    private void init() {
        mMenuStatue = mMenuListener.getMenuStatue();
        if (mMenuStatue != 0) {
            mMenuView.setVisibility(View.GONE);
            if (mMenuStatue == 2) {
                mIvSpeed.setVisibility(View.GONE);
                mMenuCurrent = 0;
                mBtnRecorder.setImageResource(R.drawable.btn_photo_n);
            } else {
                mMenuCurrent = 1;
                mBtnRecorder.setImageResource(R.drawable.btn_shutter_stop_record);
            }
        } else {
            ArrayList<String> keys = new ArrayList<>();
            keys.add(getString(R.string.select_camera_photo));
            keys.add(getString(R.string.select_camera_video));
            mMenuView.addMenu(keys, 0);

            mMenuView.setListener(index -> setMenuCurrent(index));
        }
    }

    /**
     * Switching mode always closes the speed panel, and the speed icon stays visible only in video
     * mode.
     */
    private void setMenuCurrent(int index) {
        mMenuCurrent = index;
        mLlSpeed.setVisibility(View.GONE);
        if (mMenuCurrent == 0) {
            mIvSpeed.setVisibility(View.GONE);
            mBtnRecorder.setImageResource(R.drawable.btn_photo_n);
        } else {
            mIvSpeed.setVisibility(View.VISIBLE);
            mBtnRecorder.setImageResource(R.drawable.btn_shutter_stop_record);
        }
    }


    private void initView() {
        $(R.id.menu_cancel).setOnClickListener(v -> onCancelClick(v));
        mMenDelay = $(R.id.menu_delay);
        mMenDelay.setOnClickListener(v -> onDelayClick(v));
        mMenFlash = $(R.id.menu_flash);
        mMenFlash.setOnClickListener(v -> onFlashClick(v));
        $(R.id.menu_music).setOnClickListener(v -> onMusicClick(v));
        $(R.id.menu_switch).setOnClickListener(v -> onSwitchClick(v));

        mMenuView = $(R.id.cmv_rec_photo);
        mLlMenuTop = $(R.id.menu_top);
        mLlMenuLeft = $(R.id.menu_left);
        mLlMenuRight = $(R.id.menu_right);
        mRlTime = $(R.id.rl_time);
        mTvTime = $(R.id.tv_time);
        mTvFps = $(R.id.tv_fps);
        mLlSpeed = $(R.id.ll_speed);
        ((ExtRadioGroup) $(R.id.rg_speed)).setListener(index -> onSpeedSelected(index));
        mTvMusic = $(R.id.tv_music);
        mTvMusic.setOnClickListener(v -> onDeleteMusicClick(v));
        mRvFile = $(R.id.rv_file);
        mBtnSure = $(R.id.btn_sure);
        mBtnSure.setOnClickListener(v -> onNextClick(v));
        // Saved files are shown as a horizontal strip.
        mRvFile.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mSaveFileAdapter = new SaveFileAdapter(Glide.with(this));
        mRvFile.setAdapter(mSaveFileAdapter);
        mSaveFileAdapter.setSaveListener(new SaveFileAdapter.OnSaveListener() {
            @Override
            public void onClickItem(int index) {

            }

            @Override
            public void onDelete(int index) {
                // Forwards only the position of the removed item, and the host decides what
                // happens to the file.
                mMenuListener.onDeleteFile(index);
            }
        });

        $(R.id.menu_filter).setOnClickListener(v -> onFilterClick(v));
        $(R.id.menu_beauty).setOnClickListener(v -> onBeautyClick(v));
        mIvSpeed = $(R.id.menu_speed);
        mIvSpeed.setOnClickListener(v -> toggleSpeedPanel(v));
        mBtnRecorder = $(R.id.btnRecorder);
        mBtnRecorder.setOnClickListener(v -> onRecorderClick(v));
    }


    /**
     * 返回按钮点击
     *
     * @param view
     */
    private void onCancelClick(View view) {
        mMenuListener.onCancel();
    }

    /**
     * 延时按钮
     *
     * @param view
     */
    private void onDelayClick(View view) {
        // 依次切换 0、3、5、7 秒
        mDelayTime += 2;
        if (mDelayTime > 7) {
            mDelayTime = 0;
        } else if (mDelayTime < 3) {
            mDelayTime = 3;
        }
        mMenuListener.onDelay(mDelayTime);
        if (mDelayTime == 3) {
            mMenDelay.setImageResource(R.drawable.camera_delay_3);
        } else if (mDelayTime == 5) {
            mMenDelay.setImageResource(R.drawable.camera_delay_5);
        } else if (mDelayTime == 7) {
            mMenDelay.setImageResource(R.drawable.camera_delay_7);
        } else {
            mMenDelay.setImageResource(R.drawable.camera_delay_n);
        }
    }

    /**
     * 闪光灯
     *
     * @param view
     */
    private void onFlashClick(View view) {
        mMenuListener.onFlash();
    }

    public static RecorderFragment newInstance() {
        return new RecorderFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement RecorderMenuListener.
        mMenuListener = (RecorderMenuListener) context;
    }

    /**
     * 音乐
     *
     * @param view
     */
    private void onMusicClick(View view) {
        mMenuListener.onMusic();
    }

    /**
     * 切换摄像头
     *
     * @param view
     */

    private void onSwitchClick(View view) {
        mMenuListener.onSwitch();
    }


    private void onSpeedSelected(int index) {
        // The index must be in 0..4 or the array access throws.
        mSpeed = SPEED_DEFINE[index];
        mMenuListener.onSpeed(mSpeed);

        // A tolerance comparison, so only the 1x entry turns the icon to its off state.
        if (Math.abs(mSpeed-1) < 0.01) {
            mIvSpeed.setImageResource(R.drawable.btn_camera_speed_off);
        } else {
            mIvSpeed.setImageResource(R.drawable.btn_camera_speed_on);
        }
    }

    private void onDeleteMusicClick(View view) {
        mMenuListener.onDeleteMusic();
        // Clears the label too, so setRecorderUI will not show it again after recording.
        setMusic(null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_recorder, container, false);
        // Views are wired only when a host listener has been stored, and initView must precede
        // init.
        if (mMenuListener != null) {
            initView();
            init();
        }
        return mRoot;
    }

    @Override
    public void screenDuration(String duration, int fps) {
        mRlTime.setVisibility(View.VISIBLE);
        mTvTime.setText(duration);
        // E.g. fps 30 is shown as "30fps".
        mTvFps.setText(String.format(Locale.CHINA, "%dfps", fps));
    }

    @Override
    public void setEnabledFlash(boolean enable) {
        if (mMenFlash != null) {
            mMenFlash.setEnabled(enable);

        }
    }

    @Override
    public void setMusic(String music) {
        // Null or empty hides the label and clears its text, because setRecorderUI reads that text
        // to decide whether the label comes back.
        if (TextUtils.isEmpty(music)) {
            mTvMusic.setVisibility(View.GONE);
            mTvMusic.setText(null);
        } else {
            mTvMusic.setVisibility(View.VISIBLE);
            mTvMusic.setText(music);
        }
    }

    /**
     * 过滤点击
     *
     * @param v
     */
    private void onFilterClick(View v) {
        mMenuListener.onFilter();
    }

    /**
     * 美颜点击
     *
     * @param v
     */
    private void onBeautyClick(View v) {
        mMenuListener.onBeauty();
    }

    /**
     * 速度切换
     */
    private void toggleSpeedPanel(View v) {
        // The speed panel and its icon swap visibility, so the icon is hidden while the panel is
        // open.
        if (mLlSpeed.getVisibility() == View.VISIBLE) {
            mLlSpeed.setVisibility(View.GONE);
            mIvSpeed.setVisibility(View.VISIBLE);
        } else {
            mLlSpeed.setVisibility(View.VISIBLE);
            mIvSpeed.setVisibility(View.GONE);
        }
    }

    /**
     * 录制或者拍摄
     *
     * @param v
     */
    private void onRecorderClick(View v) {
        // Passes true for photo mode and false for video mode.
        mMenuListener.onRecorder(mMenuCurrent == 0);
    }


    @Override
    public void setRecorderUI(boolean isRecorder) {
        // While recording, every side control is hidden. The time panel is not touched here, since
        // screenDuration shows it.
        if (isRecorder) {
            mLlMenuTop.setVisibility(View.GONE);
            mLlMenuLeft.setVisibility(View.GONE);
            mLlMenuRight.setVisibility(View.GONE);
            mLlSpeed.setVisibility(View.GONE);
            mIvSpeed.setVisibility(View.GONE);
            mRvFile.setVisibility(View.GONE);
            mTvMusic.setVisibility(View.GONE);
            mMenuView.setVisibility(View.GONE);
            mBtnRecorder.setImageResource(R.drawable.btn_record_n);
        } else {
            // On stop, each control returns only if its condition still holds: the file strip only
            // with items, the music label only with text, the switcher only when both modes are
            // allowed, and the speed icon only in video mode.
            mLlMenuTop.setVisibility(View.VISIBLE);
            mLlMenuLeft.setVisibility(View.VISIBLE);
            mLlMenuRight.setVisibility(View.VISIBLE);
            mRlTime.setVisibility(View.GONE);
            if (mSaveFileAdapter != null && mSaveFileAdapter.getItemCount() > 0) {
                mRvFile.setVisibility(View.VISIBLE);
            }
            if (mTvMusic.getText() != null && !TextUtils.isEmpty(mTvMusic.getText().toString())) {
                mTvMusic.setVisibility(View.VISIBLE);
            }
            if (mMenuStatue == 0) {
                mMenuView.setVisibility(View.VISIBLE);
            }
            if (mMenuCurrent == 1) {
                mIvSpeed.setVisibility(View.VISIBLE);
            }
            mBtnRecorder.setImageResource(R.drawable.btn_shutter_stop_record);

        }
    }

    @Override
    public void setSaveFile(ArrayList<String> path) {
        // A non-empty list hides the mode switcher. The confirm button shows in photo mode, or in
        // video mode when the host's isNext() allows it. The paths are appended to the adapter.
        if (path != null && path.size() > 0) {
            mMenuView.setVisibility(View.GONE);
            mRvFile.setVisibility(View.VISIBLE);
            if (mMenuCurrent == 0 || mMenuListener.isNext()) {
                mBtnSure.setVisibility(View.VISIBLE);
            } else {
                mBtnSure.setVisibility(View.GONE);
            }
            mSaveFileAdapter.addAll(path);
        } else {
            // An empty or null list only changes visibility and leaves the adapter's items as they
            // are.
            mRvFile.setVisibility(View.GONE);
            mBtnSure.setVisibility(View.GONE);
            if (mMenuStatue == 0) {
                mMenuView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 确定
     *
     * @param v
     */
    private void onNextClick(View v) {
        mMenuListener.onNext();
    }

    @Override
    public int onBackPress() {
        // Returns 0 after closing an open speed panel, restoring the speed icon in video mode, and
        // returns -1 when the panel is not open.
        if (mLlSpeed.getVisibility() == View.VISIBLE) {
            mLlSpeed.setVisibility(View.GONE);
            if (mMenuCurrent == 1) {
                mIvSpeed.setVisibility(View.VISIBLE);
            }
            return 0;
        }
        return -1;
    }
}
