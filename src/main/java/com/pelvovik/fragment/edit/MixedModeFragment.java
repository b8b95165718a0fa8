/*
 * Offers a picker of blend modes and an opacity slider for a media object handed in by the caller.
 * Two parallel lists are built: display covers whose first entry means no blend, and blend
 * parameters one index behind them, so adapter position p applies mBlendParameters[p - 1] and
 * position 0 clears the blend. Each choice is written straight to the media object; confirming
 * saves a draft and closes the panel through the host.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.ImageTextAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CoverInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.alvaza.models.BlendParameters;
import com.alvaza.models.MediaObject;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 混合模式
 */
public class MixedModeFragment extends BaseFragment {
    /**
     * Adapter items; entry 0 is the no-blend choice and entry i + 1 corresponds to
     * mBlendParameters entry i.
     */
    private final ArrayList<CoverInfo> mCoverList = new ArrayList<>();

    private VideoHandlerListener mListener;

    private ImageTextAdapter mAdapter;

    private MediaObject mMediaObject;

    private RecyclerView mRvData;

    private ExtSeekBar2 mSbOpacity;

    /**
     * Blend modes in the same order as mCoverList without its first entry.
     */
    private final ArrayList<BlendParameters> mBlendParameters = new ArrayList<>();

    private boolean isPad = false;

    public static MixedModeFragment newInstance() {
        MixedModeFragment fragment = new MixedModeFragment();
        return fragment;
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_mixed_mode, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_mixed_mode, container, false);
        }
        $(R.id.btnSure).setOnClickListener(v -> onSureClick(v));

        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_mixed_mode);

        init();

        return mRoot;
    }

    private void onSureClick(View v) {
        onBackPressed();
    }

    public void setMediaObject(MediaObject mediaObject) {
        // Selection is synced only once the adapter exists; the loop stops at the first equal
        // parameter set and marks i + 1 to skip the no-blend entry.
        mMediaObject = mediaObject;
        if (null != mAdapter) {
            for (int i = 0; i < mBlendParameters.size(); i++) {
                if (mBlendParameters.get(i).equals(mMediaObject.getBlendParameters())) {
                    mAdapter.setChecked(i + 1);
                    mRvData.scrollToPosition(i + 1);
                    break;
                }
            }
        }
    }

    private void applyBlendParameters(int position, Object item) {
        BlendParameters blendParameters = null;
        // Position 0, or any index past the list, leaves blendParameters null and clears the
        // blend; position 3 picks mBlendParameters[2], the overlay mode.
        if (position > 0 && position <= mBlendParameters.size()) {
            blendParameters = mBlendParameters.get(position - 1);
        }
        if (null != mMediaObject) {
            mMediaObject.setBlendParameters(blendParameters);
            mMediaObject.refresh();
        }
    }

    private void getData() {
        // Both lists are cleared first so a repeated call adds no duplicates; a new mode must go
        // into both lists at matching places to keep the offset of one.
        mCoverList.clear();
        mCoverList.add(new CoverInfo(getIcon("none.jpg"), mContext.getString(R.string.vemultitrack_none)));
        mCoverList.add(new CoverInfo(getIcon("blend_screen.jpg"), mContext.getString(R.string.blend_screen)));
        mCoverList.add(new CoverInfo(getIcon("blend_darken.jpg"), mContext.getString(R.string.blend_darken)));
        mCoverList.add(new CoverInfo(getIcon("blend_overlay.jpg"), mContext.getString(R.string.blend_overlay)));//叠加
        mCoverList.add(new CoverInfo(getIcon("blend_multiplay.jpg"), mContext.getString(R.string.blend_multiplay)));
        mCoverList.add(new CoverInfo(getIcon("blend_lighten.jpg"), mContext.getString(R.string.blend_lighten )));
        mCoverList.add(new CoverInfo(getIcon("blend_hardlight.jpg"), mContext.getString(R.string.blend_hardlight)));
        mCoverList.add(new CoverInfo(getIcon("blend_softlight.jpg"), mContext.getString(R.string.blend_softlight)));
        mCoverList.add(new CoverInfo(getIcon("blend_linearburn.jpg"), mContext.getString(R.string.blend_linearburn)));
        mCoverList.add(new CoverInfo(getIcon("blend_colorburn.jpg"), mContext.getString(R.string.blend_colorburn)));
        mCoverList.add(new CoverInfo(getIcon("blend_colordodge.jpg"), mContext.getString(R.string.blend_colordodge)));
        mAdapter.addCoverData(mCoverList, 0);


        mBlendParameters.clear();
        mBlendParameters.add(new BlendParameters.Screen());//滤色
        mBlendParameters.add(new BlendParameters.Darken());//变暗
        mBlendParameters.add(new BlendParameters.Overlay());//叠加
        mBlendParameters.add(new BlendParameters.Multiply());//正片叠底
        mBlendParameters.add(new BlendParameters.Lighten());//变亮
        mBlendParameters.add(new BlendParameters.HardLight());//强光
        mBlendParameters.add(new BlendParameters.SoftLight());//柔光
        mBlendParameters.add(new BlendParameters.LinearBurn());//线性加深
        mBlendParameters.add(new BlendParameters.ColorBurn());//颜色加深
        mBlendParameters.add(new BlendParameters.ColorDodge());//颜色减淡
    }

    private String getIcon(String s) {
        // Builds an android_asset file URI that Glide loads from the app's assets.
        return "file:///android_asset/mixed_mode/" + s;
    }

    private void init() {
        mRvData = $(R.id.rv_data);
        // Pads show the modes as a five-column vertical grid, phones as one horizontal row.
        if (isPad) {
            mRvData.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        } else {
            mRvData.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        mAdapter = new ImageTextAdapter(Glide.with(this));

        mRvData.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((position, item) -> applyBlendParameters(position, item));
        // getData fills mAdapter, so it must run after the adapter is created.
        getData();

        // mMediaObject is read without a null check, so setMediaObject must be called before the
        // view is created.
        if (mMediaObject.getBlendMode() != null) {
            for (int i = 0; i < mBlendParameters.size(); i++) {
                if (mBlendParameters.get(i).equals(mMediaObject.getBlendParameters())) {
                    mAdapter.setChecked(i + 1);
                    mRvData.scrollToPosition(i + 1);
                    break;
                }
            }
        }

        mSbOpacity = $(R.id.sb_volume);
        mSbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps progress to 0..1, e.g. 50 of a maximum of 100 gives 0.5; only user
                    // drags are applied, so programmatic progress changes leave the alpha alone.
                    float opacity = progress * 1f / mSbOpacity.getMax();
                    mMediaObject.setAlpha(opacity);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // This loop does not break, so among several equal entries the last is checked; with
            // no blend the selection is cleared with -1.
            if (null != mMediaObject.getBlendParameters()) {
                for (int i = 0; i < mBlendParameters.size(); i++) {
                    if (mBlendParameters.get(i).equals(mMediaObject.getBlendParameters())) {
                        mAdapter.setChecked(i + 1);
                        mRvData.scrollToPosition(i + 1);
                    }
                }
            } else {
                mAdapter.setChecked(-1);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement VideoHandlerListener, otherwise this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        mListener.getParamHandler().onSaveDraft(5);
        mListener.onSure(false);
        return -1;
    }
}
