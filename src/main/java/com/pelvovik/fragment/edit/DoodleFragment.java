/*
 * Lets the user draw freehand strokes, rectangles or arrows over the video on a DoodleView that
 * the host supplies through setDoodleView, and turns the drawing into a timed graffiti entry.
 * After each stroke, addDoodle saves the whole canvas to a new temporary PNG and either registers
 * the entry with the listener's param handler or updates it; isAdd records which of the two
 * applies. The controls change the stroke color, width, opacity, eraser and undo on the same view.
 * onBackPressed either keeps the drawing or deletes the empty entry, then hides and resets the
 * view. setDoodleView must be called before onCreateView, because initView reads the view's paint
 * width.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.ColorAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.ui.DoodleView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.utils.PathUtils;

import java.util.ArrayList;

public class DoodleFragment extends BaseFragment {

    /**
     * Comes from setDoodleView rather than from the inflated layout.
     */
    private DoodleView mDoodleView;

    private RadioButton rbRect, rbTriangle, rbFree;
    private RecyclerView mRecyclerView;
    private ColorAdapter mColorAdapter;
    private TextView mTvReset, mTvAlpha;
    /**
     * Assigned in onAttach by casting the host Activity, so a host that does not implement
     * VideoHandlerListener fails there with a ClassCastException.
     */
    private VideoHandlerListener mListener;
    /**
     * The graffiti entry edited in this session; the first stroke creates it and onBackPressed
     * clears it.
     */
    private GraffitiInfo mGraffitiInfo;

    /**
     * Stroke width that corresponds to progress 100 on the width seek bar.
     */
    private final float MAX_STROKE_WIDTH = 25f;

    private ImageView mEraser;


    /**
     * Set in onCreateView from the UI config; when true the pad layout is used, the undo button is
     * not forced visible and nothing is selected on exit.
     */
    private boolean isPad = false;
    /**
     * True once mGraffitiInfo has been passed to addGraffiti; later strokes go through
     * updateGraffiti instead.
     */
    private boolean isAdd = false;

    public DoodleFragment() {
    }

    /**
     * Picking a shape also turns the eraser off on both the view and its icon.
     */
    private void selectRectGraph(View view) {
        mDoodleView.setMode(DoodleView.MODE.GRAPH_MODE);
        mDoodleView.setGraphType(DoodleView.GRAPH_TYPE.RECT);
        mEraser.setSelected(false);
        mDoodleView.setEraser(false);
    }

    /**
     * Runs after every stroke; nothing is saved when isCanAdd rejects the current playback
     * position.
     */
    private void addDoodle() {

        int start = mListener.getCurrentPosition();

        if (!mListener.isCanAdd(start)) {
            return;
        }


        // Default span is 3000 after the start, capped before the theme tail: start 8000, duration
        // 10000 and theme last 1000 give min(11000, 9000) = 9000.
        int end = Math.min(start + 3000,
                mListener.getDuration() - mListener.getParamHandler().getThemeLast());

        // Only the first stroke creates the entry, so its start and end come from the playback
        // position at that stroke.
        if (mGraffitiInfo == null) {
            mGraffitiInfo = new GraffitiInfo(start, end);
            mGraffitiInfo.setTimelineTo(end);
        }

        // Each call writes a new temporary file and does not overwrite the previous snapshot.
        final String pathTemp = PathUtils.getTempFileNameForSdcard("temp_graffiti_", "png");
        mDoodleView.save(pathTemp);

        mGraffitiInfo.setPath(pathTemp);
        // createObject follows setPath so the object is built from the fresh snapshot.
        mGraffitiInfo.createObject();

        if (!isAdd) {
            isAdd = true;
            mListener.getParamHandler().addGraffiti(mGraffitiInfo, true);
        } else {
            mListener.getParamHandler().updateGraffiti(mGraffitiInfo);
        }


    }

    private void selectArrowGraph(View view) {
        mDoodleView.setMode(DoodleView.MODE.GRAPH_MODE);
        mDoodleView.setGraphType(DoodleView.GRAPH_TYPE.ARROW);
        mEraser.setSelected(false);
        mDoodleView.setEraser(false);
    }

    private void selectDoodleMode(View view) {
        mDoodleView.setMode(DoodleView.MODE.DOODLE_MODE);
    }

    private void onColorSelected(int position, Integer data) {
        mDoodleView.setPaintColor(data);
    }

    /**
     * The undo button is disabled once no steps remain; the next onDraw callback enables it again.
     */
    private void revokeDoodle(View view) {
        mDoodleView.revoke();
        if (mDoodleView.getRevokeSize() == 0) {
            mTvReset.setEnabled(false);
        }
    }

    /**
     * Runs on creation and each time the fragment is shown again; clearing isAdd makes the next
     * stroke register through addGraffiti.
     */
    private void init() {
        isAdd = false;
        mDoodleView.reset();
        mDoodleView.setEditable(true);
        mDoodleView.setVisibility(View.VISIBLE);
    }

    private void initView() {
        mTvAlpha = $(R.id.tvColorAlphaPercent);
        ExtSeekBar2 sbAlpha = $(R.id.sbSubtitleColorAlpha);
        sbAlpha.setHideBackground(false);
        sbAlpha.setHidePrompt();
        sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Starting opacity: progress 10 shows "10%" and sets the view alpha to 0.9.
        sbAlpha.setProgress(10);
        setAlpha(10);

        ExtSeekBar2 sbStrokeWdith = $(R.id.sbStrokeWdith);
        sbStrokeWdith.setHideBackground(false);
        sbStrokeWdith.setHidePrompt();
        // Inverse of the width mapping: a paint width of 5 gives progress 5 * 100 / 25 = 20.
        sbStrokeWdith.setProgress((int) (mDoodleView.getPaintWidth() * 100 / MAX_STROKE_WIDTH));
        sbStrokeWdith.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 40 sets a stroke width of 40 * 25 / 100 = 10.
                if (mDoodleView != null)
                    mDoodleView.setPaintWidth(progress * MAX_STROKE_WIDTH / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        rbRect = $(R.id.rb_doodle_rect);
        rbRect.setOnClickListener(view -> selectRectGraph(view));

        rbTriangle = $(R.id.rb_doodle_triangle);
        rbTriangle.setOnClickListener(view -> selectArrowGraph(view));

        rbFree = $(R.id.rb_doodle_free);
        rbFree.setOnClickListener(view -> selectDoodleMode(view));

        // 这里初始化，获取click事件
        mDoodleView.setMode(DoodleView.MODE.DOODLE_MODE);
        mDoodleView.setEditable(true);
        mRecyclerView = $(R.id.rvColor);
        mColorAdapter = new ColorAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mColorAdapter);
        mColorAdapter.setOnItemClickListener((OnItemClickListener<Integer>) (position, data) -> onColorSelected(position, data));

        mEraser = $(R.id.iv_eraser);
        // The toggle state lives in this listener, not in the view; each click flips it and pushes
        // it to the view and the icon.
        mEraser.setOnClickListener(new View.OnClickListener() {
            public boolean isEraser = false;

            @Override
            public void onClick(View v) {
                if (!isEraser) {
                    isEraser = true;
                } else {
                    isEraser = false;
                }

                mDoodleView.setEraser(isEraser);
                mEraser.setSelected(isEraser);

            }
        });

        mTvReset = $(R.id.btnApplyAll);

        // setCompoundDrawables does not size the drawable, so its bounds are set explicitly to its
        // minimum size.
        Drawable drawable0 = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.btn_graffiti_revoke, null);
        if (drawable0 != null)
            drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());

        mTvReset.setCompoundDrawables(drawable0, null, null, null);
        mTvReset.setText(getResources().getString(R.string.edit_undo));
        if (!isPad)
            mTvReset.setVisibility(View.VISIBLE);
        mTvReset.setOnClickListener(view -> revokeDoodle(view));
    }

    private void onSureClick(View view) {
        onBackPressed();
    }

    public static DoodleFragment newInstance() {
        return new DoodleFragment();
    }

    /**
     * The slider holds transparency in percent: 30 shows "30%" and sets the view alpha to 0.7.
     * Nothing changes until both views exist.
     */
    private void setAlpha(int alpha) {
        String text = alpha + "%";
        if (mTvAlpha != null && mDoodleView != null) {
            mTvAlpha.setText(text);
            mDoodleView.setAlpha(1f - alpha / 100f);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        if (mListener != null) {
            if (!mDoodleView.isEmpty()) {
                if (mGraffitiInfo != null) {
                    // A non-empty canvas gets one last snapshot, and the editor's object is
                    // refreshed only if the entry's id is still in the handler's graffiti list.
                    final String pathTemp = PathUtils.getTempFileNameForSdcard("temp_graffiti_", "png");
                    mDoodleView.save(pathTemp);
                    mGraffitiInfo.setPath(pathTemp);
                    mGraffitiInfo.createObject();
                    ArrayList<GraffitiInfo> graffitiInfoList = mListener.getParamHandler().getGraffitiList();
                    for (int i = 0; i < graffitiInfoList.size(); i++) {
                        GraffitiInfo graffitiInfo = graffitiInfoList.get(i);
                        if (graffitiInfo.getId() == mGraffitiInfo.getId()) {
                            mListener.getEditorVideo().updateSubtitleObject(mGraffitiInfo.getLiteObject());
                            break;
                        }
                    }
                }
            } else {
                // An empty canvas removes any registered entry together with its undo step, so no
                // blank graffiti is kept.
                if (mGraffitiInfo != null) {
                    mListener.getParamHandler().deleteGraffiti(mGraffitiInfo);
                    mListener.getParamHandler().onDeleteStep();
                }
                mGraffitiInfo = null;
            }

            mDoodleView.setVisibility(View.GONE);
            mDoodleView.reset();
            mListener.onSure(true);

            // On phone layouts the kept entry is selected by id; after an empty canvas
            // mGraffitiInfo is already null here.
            if (!isPad && mGraffitiInfo != null) {
                mListener.onSelectData(mGraffitiInfo.getId());
            }
            mGraffitiInfo = null;
            isAdd = false;
        }
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must contain every id that initView looks up.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();

        if (isPad) {
            mRoot = inflater.inflate(R.layout.vemultitrack_fragment_edit_pad_doodle, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.vemultitrack_fragment_edit_doodle, container, false);
        }

        $(R.id.btnSure).setOnClickListener(v -> onSureClick(v));
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.edit_menu_doodle);
        initView();
        init();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            init();
        }
    }


    /**
     * Applies the checked color only when the adapter already exists. The draw callback uses
     * mTvReset, so strokes must arrive only after initView has run.
     */
    public void setDoodleView(DoodleView doodleView) {
        mDoodleView = doodleView;
        if (mColorAdapter != null)
            mDoodleView.setPaintColor(mColorAdapter.getItem(mColorAdapter.getChecked()));
        mDoodleView.setOnDrawClick(new DoodleView.OnDrawClick() {
            @Override
            public void onDraw() {
                mTvReset.setEnabled(true);
                addDoodle();
            }
        });
    }
}
