/*
 * Lets the user choose export settings (resolution, frame rate, encoder type and encoder profile)
 * and keeps a shared ExportInfo in step with the on-screen controls. onCreateView picks a pad or
 * phone layout and calls initView. initView binds the views and click handlers, then calls
 * showData, which turns stored values into control positions and replaces unknown values with
 * defaults. Each user change writes into mExportInfo and then calls changeData, which hands the
 * whole object to the listener. The estimated file size comes from a bit rate in
 * EditValueUtils.BIT_RATE, picked by the size and fps positions, times the listener's duration.
 * The listener must be set before the view is created, because showData calls its getDuration
 * without a null check.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.ExportSettingListener;
import com.pelvovik.model.ExportInfo;
import com.pelvovik.ui.SlideContentLayout;
import com.pelvovik.ui.edit.ListSeekBarView;
import com.pelvovik.utils.EditValueUtils;

import java.util.ArrayList;

public class SettingFragment extends BaseFragment {

    private TextView mTvSize;
    /**
     * The four resolution buttons exist only in the pad layout and are looked up only when isPad
     * is true, so on phones they stay null; every place that touches them either runs under an
     * isPad check or is only wired on pad.
     */
    private RadioButton mRb480;
    private RadioButton mRb720;
    private RadioButton mRb1080;
    private RadioButton mRb4K;
    /**
     * The 264 button maps to encoder type 1 and the 265 button to type 2.
     */
    private RadioButton mRbFormat264;
    private RadioButton mRbFormat265;
    /**
     * These map to encoder profiles 1, 2 and 3, and are enabled only while encoder type 1 is
     * selected.
     */
    private RadioButton mRbProfile1;
    private RadioButton mRbProfile2;
    private RadioButton mRbProfile3;
    /**
     * The size bar's positions 0-3 follow the 480P, 720P, 1080P, 2K/4K order and the fps bar's
     * positions 0-4 follow 24, 25, 30, 50, 60; together they pick a row and column in
     * EditValueUtils.BIT_RATE.
     */
    private ListSeekBarView mLsbSize;
    private ListSeekBarView mLsbFps;

    /**
     * Either injected through setExportInfo or created in onCreateView, then changed in place, so
     * the listener always receives this same object.
     */
    private ExportInfo mExportInfo;
    private ExportSettingListener mListener;
    /**
     * Set in onCreateView from the SDK's UI config; it decides both the layout and which views
     * exist.
     */
    private boolean isPad = false;


    private void onCloseClick(View v) {
        mListener.onHide();
    }

    /**
     * 小
     *
     * @param view
     */
    private void onRes480Click(View view) {
        // Each resolution handler checks exactly one of the four buttons itself, then passes its
        // list position to onResolution.
        mRb480.setChecked(true);
        mRb720.setChecked(false);
        mRb1080.setChecked(false);
        mRb4K.setChecked(false);
        onResolution(0);
    }

    /**
     * 中
     *
     * @param view
     */
    private void onRes720Click(View view) {
        mRb480.setChecked(false);
        mRb720.setChecked(true);
        mRb1080.setChecked(false);
        mRb4K.setChecked(false);
        onResolution(1);
    }

    /**
     * 大
     *
     * @param view
     */
    private void onRes1080Click(View view) {
        mRb480.setChecked(false);
        mRb720.setChecked(false);
        mRb1080.setChecked(true);
        mRb4K.setChecked(false);
        onResolution(2);
    }

    /**
     * 超大
     *
     * @param view
     */
    private void onRes4KClick(View view) {
        mRb480.setChecked(false);
        mRb720.setChecked(false);
        mRb1080.setChecked(false);
        mRb4K.setChecked(true);
        onResolution(3);
    }

    /**
     * The parameter is a list position from 0 to 3, not a pixel size; any other value makes the
     * array lookups below throw ArrayIndexOutOfBoundsException.
     */
    private void onResolution(int min) {
        // Only the pad layout has the size tip text view.
        if (isPad) {
            setSizeTipsText(min);
        }
        // The 0-3 list index is mapped to the minimum side of 480, 720, 1080 or 2160, the values
        // showData reads back.
        mExportInfo.setMinSide(new int[]{480, 720, 1080, 2160}[min]);
        // The current fps position is the column, so the bit rate and size estimate match the
        // chosen frame rate as well as the resolution.
        float defBit = EditValueUtils.BIT_RATE[min][mLsbFps.getIndex()];
        // Worked example: a defBit of 4000000 and a duration of 10000 give 4000000 * 10000 / 1000
        // / 8 = 5000000; the cast drops any fraction.
        int size = (int) (defBit * mListener.getDuration() / 1000 / 8);
        mTvSize.setText(getString(R.string.export_file_size, size));
        mExportInfo.setBitRate(defBit);
        changeData();
    }

    /**
     * 264格式选择
     *
     * @param v
     */
    private void onFormat264Click(View v) {
        setFormat264();
    }

    /**
     * Shared by the 264 click and by reset. It re-enables the profile buttons and restores the
     * stored profile. Any profile other than 2 or 3 is rewritten to 1.
     */
    private void setFormat264() {
        mExportInfo.setEncoderType(1);

        mRbProfile1.setEnabled(true);
        mRbProfile2.setEnabled(true);
        mRbProfile3.setEnabled(true);

        mRbFormat264.setChecked(true);
        mRbFormat265.setChecked(false);
        int encoderProfile = mExportInfo.getEncoderProfile();
        if (encoderProfile == 2) {
            mRbProfile2.setChecked(true);
        } else if (encoderProfile == 3) {
            mRbProfile3.setChecked(true);
        } else {
            mExportInfo.setEncoderProfile(1);
            mRbProfile1.setChecked(true);
        }
        changeData();
    }

    /**
     * 265格式选择
     *
     * @param v
     */
    private void onFormat265Click(View v) {
        // The profile buttons are disabled but the stored profile is left as it was, so switching
        // back to 264 restores the earlier choice.
        mExportInfo.setEncoderType(2);

        mRbProfile1.setEnabled(false);
        mRbProfile2.setEnabled(false);
        mRbProfile3.setEnabled(false);

        mRbFormat264.setChecked(false);
        mRbFormat265.setChecked(true);
        changeData();
    }

    /**
     * The three profile handlers check one button, uncheck the others and store the matching
     * profile number before notifying.
     */
    private void onProfileBaselineClick(View v) {
        mRbProfile1.setChecked(true);
        mRbProfile2.setChecked(false);
        mRbProfile3.setChecked(false);
        mExportInfo.setEncoderProfile(1);
        changeData();
    }

    private void onProfileMainClick(View v) {
        mRbProfile1.setChecked(false);
        mRbProfile2.setChecked(true);
        mRbProfile3.setChecked(false);
        mExportInfo.setEncoderProfile(2);
        changeData();
    }

    private void onProfileHighClick(View v) {
        mRbProfile1.setChecked(false);
        mRbProfile2.setChecked(false);
        mRbProfile3.setChecked(true);
        mExportInfo.setEncoderProfile(3);
        changeData();
    }

    /**
     * Sends the same mutable object each time rather than a copy of its fields.
     */
    private void changeData() {
        if (mListener != null) {
            mListener.onChange(mExportInfo);
        }
    }

    private void initView() {
        ((SlideContentLayout) $(R.id.slide)).setInterceptChecker(new SlideContentLayout.IInterceptChecker() {
            @Override
            public boolean checkIfIntercept() {
                return false;
            }

            @Override
            public void onHide() {
                // Dismissing the slide layout goes to the same listener onHide as the close
                // button.
                mListener.onHide();
            }


        });
        mRbProfile1 = (RadioButton) $(R.id.rb_profile_baseline);
        mRbProfile2 = (RadioButton) $(R.id.rb_profile_main);
        mRbProfile3 = (RadioButton) $(R.id.rb_profile_high);
        mRbFormat264 = (RadioButton) $(R.id.rb_format_264);
        mRbFormat265 = (RadioButton) $(R.id.rb_format_265);

        // The close button, resolution buttons, size tips and reset exist only in the pad layout.
        if (isPad) {
            $(R.id.close).setOnClickListener(view -> {
                onCloseClick(view);
            });
            mRb480 = (RadioButton) $(R.id.rb_480);
            mRb720 = (RadioButton) $(R.id.rb_720);
            mRb1080 = (RadioButton) $(R.id.rb_1080);
            mRb4K = (RadioButton) $(R.id.rb_4k);

            mRb480.setOnClickListener(v -> {
                onRes480Click(v);

            });
            mRb720.setOnClickListener(v -> {
                onRes720Click(v);
            });
            mRb1080.setOnClickListener(v -> {
                onRes1080Click(v);
            });
            mRb4K.setOnClickListener(v -> {
                onRes4KClick(v);
            });
            $(R.id.iv_size_tips).setOnClickListener(view -> {
                showSizeTips(view);

            });
            $(R.id.tv_tips_close).setOnClickListener(view -> {
                hideSizeTips(view);
            });
            $(R.id.tv_reset).setOnClickListener(view -> {
                onResetClick(view);
            });
        }

        mRbFormat264.setOnClickListener(v -> {
            onFormat264Click(v);
        });
        mRbFormat265.setOnClickListener(v -> {
            onFormat265Click(v);
        });
        mRbProfile1.setOnClickListener(v -> {
            onProfileBaselineClick(v);
        });
        mRbProfile2.setOnClickListener(v -> {
            onProfileMainClick(v);
        });
        mRbProfile3.setOnClickListener(v -> {
            onProfileHighClick(v);
        });
        // Both seek bars exist in both layouts, so the size bar drives resolution on phones.
        mLsbSize = (ListSeekBarView) $(R.id.lsb_size);
        mLsbFps = (ListSeekBarView) $(R.id.lsb_fps);
        mLsbSize.setListener((pos, str) -> {
            onSizeSelected(pos, str);
        });
        mLsbFps.setListener((pos, str) -> {
            onFpsSelected(pos, str);
        });
        mTvSize = (TextView) $(R.id.tv_size);
        // showData must run last, since it sets every control bound above, including mTvSize.
        showData();
    }

    private void onSizeSelected(int pos, String str) {
        // The label is ignored; the position is used as the resolution index.
        onResolution(pos);
    }

    private void onFpsSelected(int pos, String str) {
        // Both indices are read back from the bars rather than from pos, so the table lookup uses
        // whatever the size bar currently shows.
        float defBit = EditValueUtils.BIT_RATE[mLsbSize.getIndex()][mLsbFps.getIndex()];
        // The frame rate is parsed from the selected label, for example "50" becomes 50.
        int fps = Integer.parseInt(mLsbFps.getData());
        int size = (int) (defBit * mListener.getDuration() / 1000 / 8);
        mTvSize.setText(getString(R.string.export_file_size, size));
        mExportInfo.setBitRate(defBit);
        mExportInfo.setFps(fps);
        changeData();
    }

    /**
     * Takes no arguments; the export info and listener are supplied later through the setters.
     */
    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Read each time the view is created, before the layout choice and initView, which both
        // depend on it.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_setting, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_setting, container, false);
        }
        // Keeps an ExportInfo injected earlier through setExportInfo; otherwise starts from a new
        // one.
        if (mExportInfo == null) {
            mExportInfo = new ExportInfo();
        }
        initView();
        return mRoot;
    }

    /**
     * Maps an fps position to a tip string; the default branch sets null, which clears the tip.
     */
    private void setFpsTipsText(int pos) {
        String text = "完美还原你的高清视频，但会占用更大内存";
        switch (pos) {
            case 0:
                text = "带给你更流畅的播放体验";
                break;
            case 1:
                text = "标准清晰度，大多数抖音视频分辨率";
                break;
            case 2:
                text = "高清视频，观感更好";
                break;
            case 3:
                text = "完美还原你的高清视频，但会占用更大内存";
                break;
            case 4:
                text = "完美还原你的高清视频，但会占用更大内存";
                break;
            default:
                text = null;
                break;
        }
        ((TextView) $(R.id.tv_fps_tips)).setText(text);
    }

    /**
     * For positions outside 0-3 no case matches, so the text stays null.
     */
    private void setSizeTipsText(int pos) {
        String text = null;
        switch (pos) {
            case 0:
                text = "普通清晰度，内存占用小，适合分享";
                break;
            case 1:
                text = "标准清晰度，大多数抖音视频分辨率";
                break;
            case 2:
                text = "高清视频，观感更好";
                break;
            case 3:
                text = "完美还原你的高清视频，但会占用更大内存";
                break;
        }
        ((TextView) $(R.id.tv_size_tips)).setText(text);
    }

    /**
     * Moves the stored values onto the controls and rewrites values it does not recognize. For
     * example, a minSide of 1080 selects size position 2, while a minSide of 1440 is stored as 720
     * and selects position 1.
     */
    private void showData() {
        if (mExportInfo == null) {
            mExportInfo = new ExportInfo();
        }
        // Before initView has bound the bars there is nothing to show, so only the default
        // ExportInfo is ensured.
        if (mLsbSize == null) return;
        ArrayList<String> sizeList = new ArrayList<>();
        sizeList.add("480P");
        sizeList.add("720P");
        sizeList.add("1080P");
        sizeList.add("2K/4K");

        ArrayList<String> fpsList = new ArrayList<>();
        fpsList.add("24");
        fpsList.add("25");
        fpsList.add("30");
        fpsList.add("50");
        fpsList.add("60");
        // The second argument is a starting position, replaced by the setIndex calls below.
        mLsbSize.setData(sizeList, 1);
        mLsbFps.setData(fpsList, 0);
        if (mExportInfo.getMinSide() == 1080) {
            mLsbSize.setIndex(2);
            if (isPad) {
                mRb480.setChecked(false);
                mRb720.setChecked(false);
                mRb1080.setChecked(true);
                mRb4K.setChecked(false);
            }
        } else if (mExportInfo.getMinSide() == 480) {
            mLsbSize.setIndex(0);
            if (isPad) {
                mRb480.setChecked(true);
                mRb720.setChecked(false);
                mRb1080.setChecked(false);
                mRb4K.setChecked(false);
            }
        } else if (mExportInfo.getMinSide() == 2160) {
            mLsbSize.setIndex(3);
            if (isPad) {
                mRb480.setChecked(false);
                mRb720.setChecked(false);
                mRb1080.setChecked(false);
                mRb4K.setChecked(true);
            }
        } else {
            mExportInfo.setMinSide(720);
            mLsbSize.setIndex(1);
            if (isPad) {
                mRb480.setChecked(false);
                mRb720.setChecked(true);
                mRb1080.setChecked(false);
                mRb4K.setChecked(false);
            }
        }
        // An fps value not in the list, such as 29, is stored as 24 and selects position 0.
        if (mExportInfo.getFps() == 30) {
            mLsbFps.setIndex(2);
        } else if (mExportInfo.getFps() == 25) {
            mLsbFps.setIndex(1);
        } else if (mExportInfo.getFps() == 50) {
            mLsbFps.setIndex(3);
        } else if (mExportInfo.getFps() == 60) {
            mLsbFps.setIndex(4);
        } else {
            mExportInfo.setFps(24);
            mLsbFps.setIndex(0);
        }
        // Uses the stored bit rate rather than a table value, so the size shown on opening matches
        // what ExportInfo already holds.
        int size = (int) (mExportInfo.getBitRate() * mListener.getDuration() / 1000 / 8);
        mTvSize.setText(getString(R.string.export_file_size, size));

        // The profiles are enabled first and disabled again only in the 265 branch, which matches
        // the rule in setFormat264 and onFormat265Click.
        mRbProfile1.setEnabled(true);
        mRbProfile2.setEnabled(true);
        mRbProfile3.setEnabled(true);
        int encoderProfile = mExportInfo.getEncoderProfile();
        if (encoderProfile == 2) {
            mRbProfile2.setChecked(true);
        } else if (encoderProfile == 3) {
            mRbProfile3.setChecked(true);
        } else {
            mExportInfo.setEncoderProfile(1);
            mRbProfile1.setChecked(true);
        }
        // Any encoder type other than 1 is stored as 2 and treated as 265.
        if (mExportInfo.getEncoderType() == 1) {
            mRbFormat264.setChecked(true);
            mRbFormat265.setChecked(false);
        } else {
            mExportInfo.setEncoderType(2);

            mRbFormat264.setChecked(false);
            mRbFormat265.setChecked(true);

            mRbProfile1.setEnabled(false);
            mRbProfile2.setEnabled(false);
            mRbProfile3.setEnabled(false);
        }
    }


    private void showSizeTips(View v) {
        $(R.id.ll_setting_tips).setVisibility(View.VISIBLE);
    }

    private void hideSizeTips(View v) {
        $(R.id.ll_setting_tips).setVisibility(View.GONE);
    }

    /**
     * Restores 720P, 24 fps, encoder type 1 and profile 1. changeData runs several times along the
     * way, and the final call sends the fully reset state.
     */
    private void onResetClick(View v) {
        mRb480.setChecked(false);
        mRb720.setChecked(true);
        mRb1080.setChecked(false);
        mRb4K.setChecked(false);
        onResolution(1);
        mExportInfo.setFps(24);
        mLsbFps.setIndex(0);

        setFormat264();

        mRbProfile1.setChecked(true);
        mRbProfile2.setChecked(false);
        mRbProfile3.setChecked(false);
        mExportInfo.setEncoderProfile(1);
        changeData();
    }

    /**
     * Must be called before the view is created for showData to display this info; it replaces the
     * object the fragment edits and sends.
     */
    public void setExportInfo(ExportInfo info) {
        this.mExportInfo = info;
    }

    /**
     * The listener supplies the duration for size estimates and receives onChange and onHide.
     */
    public void setListener(ExportSettingListener listener) {
        this.mListener = listener;
    }
}
