/*
 * Edits the chroma-key filter of one MediaObject given through setObject. init reads an existing
 * ChromaKey from the object's filter list into per-mode upper and lower thresholds and the colour,
 * then setProgress mirrors them onto three seek bars. The upper bar is shared by both modes, while
 * each mode has its own lower bar. User-driven bar moves, mode switches and setColor all call
 * cutout, which builds a fresh ChromaKey from the current fields and sets it on the object. Reset
 * and cancel clear it with a null key. init runs in onCreateView and each time the fragment is
 * shown again.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.ui.CircleView;
import com.pelvovik.ui.ExtSeekBar2;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

import java.util.List;

/**
 * 抠图
 */
public class CutoutFragment extends BaseFragment {

    private CircleView mCvColor;
    private TextView mTvColor;
    private TextView mTvCancel;
    private RadioButton mCutout1;
    private RadioButton mCutout2;
    /**
     * Shared by both modes; its value is stored into the mode 1 or mode 2 upper field depending on
     * mMode.
     */
    private ExtSeekBar2 mSbUpper;
    /**
     * 模式一第二个进度条
     */
    private ExtSeekBar2 mMode1Lower;
    private MediaObject mMediaObject;
    /**
     * Thresholds are fractions from 0 to 1 of a bar's maximum, with 0.5 placing the thumb mid-bar.
     * Each mode keeps its own pair, so switching modes restores that mode's earlier values.
     */
    private float mUpperValue = 0.5f;
    private float mLowerValue = 0.5f;
    private float mUpperValue2 = 0.5f;
    private float mLowerValue2 = 0.5f;
    private VideoHandlerListener mListener;
    /**
     * Used by every cutout call; stays 0 until setColor runs or init loads a colour from an
     * existing key.
     */
    private int mColor = 0;
    /**
     * 默认为第一种
     */
    private int mMode = 1;

    /**
     * 模式二第二个进度条
     */
    private ExtSeekBar2 mMode2Lower;
    /**
     * Chooses the layout and whether the reset button is forced visible.
     */
    private boolean isPad=false;
    private TextView mTvReset;

    public CutoutFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Read before inflation because it decides which layout is inflated.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad){
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_cutout, container, false);
        }else {
            mRoot = inflater.inflate(R.layout.fragment_edit_cutout, container, false);
        }
        $(R.id.btnSure).setOnClickListener(v -> onSureClick(v));

        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_cutout);

        initView();
        init();
        return mRoot;
    }

    /**
     * 确定点击
     */
    private void onSureClick(View view) {
        onBackPressed();
    }


    private void initView() {
        mCvColor = $(R.id.cv_color);
        mTvColor = $(R.id.tv_color);
        mTvCancel = $(R.id.tv_cancel);
        mCutout1 = $(R.id.btn_cutout1);
        mCutout2 = $(R.id.btn_cutout2);

        mCutout1.setOnClickListener(v -> onMode1Click(v));
        mCutout2.setOnClickListener(v -> onMode2Click(v));
        mTvCancel.setOnClickListener(v -> onCancelClick(v));
        mSbUpper = $(R.id.sb_degree_upper);
        mMode1Lower = $(R.id.sb_mode1_lower);
        mMode2Lower = $(R.id.sb_mode2_lower);
        mSbUpper.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar iSeekBar, int i, boolean b) {
                // Adding 0.0f forces float division: progress 25 of max 100 gives 0.25 instead of
                // 0.
                if (mMode == 1)
                    mUpperValue = i / (iSeekBar.getMax() + 0.0f);
                else
                    mUpperValue2 = i / (iSeekBar.getMax() + 0.0f);

                // Only user moves (b true) rebuild the filter. Programmatic setProgress calls also
                // arrive here but only update the fields.
                if (b && mListener != null) {
                    cutout();
                }

                // Any progress change enables cancel, including programmatic ones from
                // setProgress.
                mTvCancel.setEnabled(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mMode1Lower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar iSeekBar, int i, boolean b) {
                mLowerValue = i / (iSeekBar.getMax() + 0.0f);
                if (b && mListener != null) {
                    cutout();
                }

                mTvCancel.setEnabled(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //模式2逆向
        mMode2Lower.setReverse();

        // The stored value is inverted: progress 30 of max 100 gives mLowerValue2 0.7, and
        // setProgress maps 0.7 back to 30.
        mMode2Lower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar iSeekBar, int i, boolean b) {
                //逆向该进度条
                mLowerValue2 = 1 - i / (iSeekBar.getMax() + 0.0f);
                if (b && mListener != null) {
                    cutout();
                }
                mTvCancel.setEnabled(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mTvReset=$(R.id.btnApplyAll);

        // Bounds must be set because setCompoundDrawables draws with the drawable's own bounds; a
        // missing drawable just leaves no icon.
        Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_phone_reset, null);
        if (drawable!=null){
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        mTvReset.setCompoundDrawables(drawable,null,null,null);
        mTvReset.setText(getResources().getString(R.string.reset));
        // Forced visible only on the phone layout; on the pad layout its inflated visibility is
        // kept.
        if (!isPad)
            mTvReset.setVisibility(View.VISIBLE);

        mTvReset.setOnClickListener(v -> onResetClick(v));
    }

    /**
     * 重置点击
     */
    private void onResetClick(View view) {
        // The filter is cleared before the fields are reset. Cancel is disabled last because
        // setProgress can fire listeners that enable it again.
        removeCutout();
        mUpperValue = 0.5f;
        mLowerValue = 0.5f;
        mLowerValue2 = 0.5f;
        mUpperValue2 = 0.5f;
        setProgress();
        mTvCancel.setEnabled(false);
    }


    /**
     * Does exactly what reset does: clears the key, restores 0.5 thresholds and disables cancel.
     */
    private void onCancelClick(View view) {
        removeCutout();
        mUpperValue = 0.5f;
        mLowerValue = 0.5f;
        mLowerValue2 = 0.5f;
        mUpperValue2 = 0.5f;
        setProgress();
        mTvCancel.setEnabled(false);
    }


    public static CutoutFragment newInstance() {
        return new CutoutFragment();
    }


    /**
     * A null object is tolerated: removeCutout and changeFilter return early, and init falls back
     * to defaults.
     */
    public void setObject(MediaObject object) {
        this.mMediaObject = object;
    }

    private void init() {
        mUpperValue = 0.5f;
        mLowerValue = 0.5f;
        mLowerValue2 = 0.5f;
        mUpperValue2 = 0.5f;
        mMode = 1;

        // Only the first ChromaKey in the list is read, because of the break.
        List<VisualFilterConfig> list = mMediaObject != null ? mMediaObject.getFilterList() : null;
        if (null != list && list.size() > 0) {
            for (VisualFilterConfig config : list) {
                if (config instanceof VisualFilterConfig.ChromaKey) {
                    VisualFilterConfig.ChromaKey chromaKey = (VisualFilterConfig.ChromaKey) config;
                    // Any mode other than 2 is treated as mode 1 below.
                    mMode = chromaKey.getMode();//根据返回的mode确定
                    if (mMode == 1) {
                        mLowerValue = chromaKey.getThresholdLower();
                        mUpperValue = chromaKey.getThresholdUpper();
                    } else {
                        mLowerValue2 = chromaKey.getThresholdLower();
                        mUpperValue2 = chromaKey.getThresholdUpper();
                    }
                    mColor = chromaKey.getColor();
                    break;
                }
            }
        }
        // Runs after the mode is known, because the shared upper bar shows the active mode's
        // value.
        setProgress();
        //默认模式1
        if (mMode == 2) {
            // The radio check is posted so it is applied after the button has been laid out.
            mCutout2.post(() -> checkMode2());
            $(R.id.ll_mode1_lower).setVisibility(View.GONE);
            $(R.id.ll_mode2_lower).setVisibility(View.VISIBLE);
        } else {
            mMode = 1;
            mCutout1.post(() -> checkMode1());
            $(R.id.ll_mode1_lower).setVisibility(View.VISIBLE);
            $(R.id.ll_mode2_lower).setVisibility(View.GONE);
        }
    }

    private void setProgress() {
        // Truncates: with a max of 100, 0.5 gives progress 50 and 0.257 gives 25.
        mSbUpper.setProgress((int) ((mMode == 1 ? mUpperValue : mUpperValue2) * mSbUpper.getMax()));
        mMode1Lower.setProgress((int) (mLowerValue * mMode1Lower.getMax()));
        mMode2Lower.setProgress((int) ((1 - mLowerValue2) * mMode2Lower.getMax()));
    }

    private void checkMode1() {
        mCutout1.setChecked(true);
    }

    private void checkMode2() {
        mCutout2.setChecked(true);
    }

    //MODE设置成一，二
    private void onMode1Click(View view) {
        // The mode's stored thresholds are loaded onto the bars and applied to the object at once.
        mMode = 1;
        $(R.id.ll_mode1_lower).setVisibility(View.VISIBLE);
        $(R.id.ll_mode2_lower).setVisibility(View.GONE);
        setProgress();
        cutout();
    }

    private void onMode2Click(View view) {
        mMode = 2;
        $(R.id.ll_mode1_lower).setVisibility(View.GONE);
        $(R.id.ll_mode2_lower).setVisibility(View.VISIBLE);
        setProgress();
        cutout();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement VideoHandlerListener, or this cast throws ClassCastException.
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the object's current key on every show, so the fields follow the object rather
        // than earlier bar positions.
        if (!hidden)
            init();
    }

    private void removeCutout() {
        if (null == mMediaObject)
            return;
        // A null key removes the cutout from the object.
        mMediaObject.setChromaKey(null);
    }

    //颜色更改方法
    public void setColor(int color) {
        // Views can be missing if this runs before onCreateView; the colour is still stored and
        // applied. The label shows RGB parts, so 0xFF8000 gives 255, 128, 0, and alpha bits are
        // ignored.
        mColor = color;
        if (mCvColor != null && mTvColor != null) {
            mCvColor.setColor(color);
            mTvColor.setText(getString(R.string.cutout_color, (color & 0xFF0000) >> 16, (color & 0x00FF00) >> 8, (color & 0x0000FF)));
        }
        if (mTvCancel != null) {
            mTvCancel.setEnabled(true);
        }
        cutout();
    }

    private void changeFilter(VisualFilterConfig.ChromaKey chromaKey) {
        if (null == mMediaObject)
            return;
        mMediaObject.setChromaKey(chromaKey);
    }

    //设置抠图设置
    private void cutout() {
        // A new key is built on each call from mColor and the active mode's pair; mode 2's lower
        // value is already un-inverted here.
        VisualFilterConfig.ChromaKey chromaKey = new VisualFilterConfig.ChromaKey(mColor);
        chromaKey.setMode(mMode);

        if (mMode == 1) {
            chromaKey.setThresholdUpper(mUpperValue);
            chromaKey.setThresholdLower(mLowerValue);
        } else {
            chromaKey.setThresholdUpper(mUpperValue2);
            chromaKey.setThresholdLower(mLowerValue2);
        }
        changeFilter(chromaKey);
    }
}
