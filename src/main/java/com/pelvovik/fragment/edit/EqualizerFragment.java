/*
 * Edits the equalizer bands of a single target, which is a SoundInfo, a CollageInfo or, when
 * neither is set, the listener's current Scene; each setter clears the other targets.
 * EqualizerAdapter shows the band sliders and EqualizerPopLayout lists presets fetched from the
 * server, with a template entry kept at index 0. The first change in a session saves one undo
 * step, using a type code that depends on the target, and changeEqualizer writes the bands into
 * the target and can preview them. onBackPressed removes that step in one case and clears the
 * targets and change flags. initView must run before init, since init and restoreSelect use the
 * adapter and the spinner.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.EqualizerAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.equalizer.Equalizer;
import com.pelvovik.model.equalizer.EqualizerManager;
import com.pelvovik.model.equalizer.EqualizerResponse;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.EqualizerPopLayout;
import com.pelvovik.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 均衡器
 */
public class EqualizerFragment extends BaseFragment {

    private EqualizerAdapter mEqualizerAdapter;
    private VideoHandlerListener mListener;
    /**
     * At most one of these three targets is set at a time; restoreSelect and switchScene fill
     * mScene when the other two are null.
     */
    private SoundInfo mSoundInfo;
    private CollageInfo mCollageInfo;
    private Scene mScene;
    private EqualizerPopLayout mSpinner;
    /**
     * mIsChange means an undo step was already saved this session; mPresetsChange means that step
     * came from picking a preset, so onBackPressed may delete it.
     */
    private boolean mIsChange = false,mPresetsChange = false;
    /**
     * Index of the last clicked preset, -1 until a click; index 0 is the template entry.
     */
    private int mSpinnerPosition = -1;
    private boolean isPad = false;

    private void onSureClick(View view) {
        onBackPressed();
    }

    private Equalizer mEqualizer;

    /**
     * SoundInfo stores the Equalizer object itself, while collage and scene media receive only the
     * sample and gain arrays; check asks for a preview of the target's time range.
     */
    private void changeEqualizer(boolean check) {
        if (mSoundInfo != null) {
            mSoundInfo.setEqualizer(mEqualizer);
            if (check) {

                mListener.onPreview(-1,
                        mSoundInfo.getStart(), mSoundInfo.getEnd());
            }
        } else if (mCollageInfo != null) {
            mCollageInfo.getMediaObject().setMusicFilter(mEqualizer.getSampleEQ(), mEqualizer.getGainEQ());
            if (check) {
                mListener.onPreview(-1,
                        (int) mCollageInfo.getStart(), (int) mCollageInfo.getEnd());
            }
        } else if (mScene != null) {
            // For a scene only its first media object is filtered.
            final MediaObject object = mScene.getAllMedia().get(0);
            object.setMusicFilter(mEqualizer.getSampleEQ(), mEqualizer.getGainEQ());
            int[] timeSection = mListener.getIndexTime();
            if (check) {
                // The preview range is trimmed by 50 at each end: [2000, 6000] becomes [2050,
                // 5950].
                mListener.onPreview(-1,
                        timeSection[0] + 50, timeSection[1] - 50);// 尽量改变后的实时效果 有时间
            }
        }
    }

    private void chooseEqualizer(EqualizerResponse response) {

        // The customize entry resets to a new Equalizer(1) without saving an undo step.
        if (response.isCustomize()) {
            mEqualizer = new Equalizer(1);
            mEqualizerAdapter.addDataAll(mEqualizer.getEq());
        } else {
            // Only the first change of the session saves a step. Scene uses code 1, collage 5, and
            // sound modes 32, 33, 34 and 300 are passed on unchanged; any other sound mode saves
            // nothing and clears mPresetsChange.
            if (!mIsChange) {
                mPresetsChange = true;
                mIsChange = true;
                if (mScene != null) {
                    mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_equalizer), 1);
                } else if (mCollageInfo != null) {
                    mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_equalizer), 5);

                } else if (mSoundInfo != null) {
                    if (mSoundInfo.getMode() == 32) {
                        mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_equalizer), 32);
                    } else if (mSoundInfo.getMode() == 33) {
                        mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_equalizer), 33);
                    } else if (mSoundInfo.getMode() == 34) {
                        mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_equalizer), 34);
                    } else if (mSoundInfo.getMode() == 300) {
                        mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_equalizer), 300);
                    } else {
                        mPresetsChange = false;
                    }
                }
            }
            // When parsing yields null the previous bands stay, but they are still applied and
            // previewed below.
            Equalizer mResultEqualizer = EqualizerManager.getInstance().parsingConfig(response);
            if (mResultEqualizer != null) {
                mEqualizer = mResultEqualizer;
                mEqualizerAdapter.addDataAll(mEqualizer.getEq());
            }
        }
        changeEqualizer(true);
    }


    private void init() {
        mIsChange = false;
        mEqualizer = new Equalizer(1);
        mEqualizerAdapter.addDataAll(mEqualizer.getEq());

        UIConfiguration mUIConfig = SdkEntry.getSdkService().getUIConfig();
        // Presets load asynchronously: onData replaces the list with the results plus the template
        // entry at index 0, and onFailed leaves the single-entry list set by initPresets.
        SortModelEx mSortModel = new SortModelEx(getContext(), mUIConfig.mResTypeUrl, mUIConfig.backupUrl,
                "equalizer", new SortModel.DataCallBack() {
            @Override
            public void onData(List list, String tag) {
                ArrayList<EqualizerResponse> responseList = new ArrayList<>();

                responseList.addAll(list);
                responseList.add(0, new EqualizerResponse(getString(R.string.vemultitrack_add_template)));

                mSpinner.setItemsData(responseList);


            }

            @Override
            public void onFailed(String tag) {

            }
        });
        mSortModel.getEqualizer();

        restoreSelect();
    }

    private void initPresets() {
        mSpinner = $(R.id.spPresets);
        mSpinner.setListener(new EqualizerPopLayout.OnClickItemListener() {
            @Override
            public void onClickItem(EqualizerResponse response, int position) {
                // Stored first so onBackPressed sees the click even when applying fails.
                mSpinnerPosition = position;
                if (response.isDownload()) {
                    chooseEqualizer(response);
                } else {
                    try {
                        // An item that is not downloaded and has no local copy is cleared,
                        // unzipped from its url into its local path and then applied; an
                        // IOException is only printed and the current bands stay.
                        if (!PathUtils.fileExists(response.getLocalPath())) {
                            FileUtils.deleteAll(response.getLocalPath());
                            FileUtils.unzip(mContext, response.getUrl(), response.getLocalPath());
                            chooseEqualizer(response);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Placeholder list that holds only the template entry until the presets arrive.
        ArrayList<EqualizerResponse> responses = new ArrayList<>();
        responses.add(new EqualizerResponse(getString(R.string.vemultitrack_add_template)));

        mSpinner.setItemsData(responses);
    }

    private void initRecycler() {
        RecyclerView mRecyclerView = $(R.id.rvEq);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mEqualizerAdapter = new EqualizerAdapter());
        mEqualizerAdapter.setListener(new EqualizerAdapter.ChangeListener() {
            @Override
            public void onStart() {
                // The first slider touch of the session saves an undo step with the same codes as
                // chooseEqualizer but leaves mPresetsChange unchanged.
                if (!mIsChange) {
                    mIsChange = true;
                    if (mScene != null) {
                        mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_equalizer), 1);
                    } else if (mCollageInfo != null) {
                        mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_equalizer), 5);

                    } else if (mSoundInfo != null) {
                        if (mSoundInfo.getMode() == 32) {
                            mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_equalizer), 32);
                        } else if (mSoundInfo.getMode() == 33) {
                            mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_equalizer), 33);
                        } else if (mSoundInfo.getMode() == 34) {
                            mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_equalizer), 34);
                        } else if (mSoundInfo.getMode() == 300) {
                            mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_equalizer), 300);
                        }
                    }
                }

                // A manual edit pauses playback and marks the equalizer as custom: the spinner
                // goes back to index 0 and the resource id becomes "0".
                mListener.onVideoPause();
                mSpinner.setSelected(0);
                if (mEqualizer != null)
                    mEqualizer.setResourceId("0");
            }

            @Override
            public void onProgress() {

            }

            @Override
            public void onStop() {
                // On release the adapter's band values are copied into mEqualizer and applied
                // without a preview.
                mEqualizer.setEq(mEqualizerAdapter.getData());
                changeEqualizer(false);
            }
        });
    }

    private void initView() {

        $(R.id.btnSure).setOnClickListener(v -> onSureClick(v));

        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.edit_menu_equalizer);
        initRecycler();
        initPresets();
    }

    public static EqualizerFragment newInstance() {
        EqualizerFragment fragment = new EqualizerFragment();
        return fragment;
    }

    private void restoreSelect() {

        // Returns early when called from onHiddenChanged or switchScene before onCreateView has
        // created the adapter.
        if (mEqualizerAdapter == null) return;
        // A SoundInfo may hold no equalizer, hence the fallback below; collage and scene bands are
        // rebuilt from the media object's sample and gain arrays.
        if (mSoundInfo != null)
            mEqualizer = mSoundInfo.getEqualizer();
        else if (mCollageInfo != null) {
            mEqualizer = new Equalizer(1);
            MediaObject object = mCollageInfo.getMediaObject();
            mEqualizer.setMusicFilter(object.getSampleEQ(), object.getGainEQ());
        } else {
            mEqualizer = new Equalizer(1);
            // The scene fallback also stores the current scene in mScene so that changeEqualizer
            // writes to it.
            mScene = mListener.getCurrentScene();
            MediaObject object = mScene.getAllMedia().get(0);
            mEqualizer.setMusicFilter(object.getSampleEQ(), object.getGainEQ());
        }
        if (mEqualizer == null) {
            mEqualizer = new Equalizer(1);
        }
        mEqualizerAdapter.addDataAll(mEqualizer.getEq());
        // Selecting by resource id shows the matching preset, or the custom entry for "0".
        mSpinner.setSelectedId(mEqualizer.getResourceId());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // The step is dropped only when it came from a preset pick and the last click was the
        // template entry at index 0.
        if (mPresetsChange && mSpinnerPosition ==0)
            mListener.getParamHandler().onDeleteStep();
        mCollageInfo = null;
        mSoundInfo = null;
        mScene = null;
        mListener.onSure(false);
        // Clears both flags so the next session saves a fresh undo step.
        mIsChange = ( mPresetsChange = false);

        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_equalizer, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_equalizer, container, false);
        }
        initView();
        init();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads the bands from the current target without fetching the presets again.
            restoreSelect();
        }
    }


    /**
     * Setting one target clears the other two so changeEqualizer and restoreSelect pick this one.
     */
    public void setCollageInfo(CollageInfo collageInfo) {
        mCollageInfo = collageInfo;
        mSoundInfo = null;
        mScene = null;
    }

    public void setSoundInfo(SoundInfo soundInfo) {
        mSoundInfo = soundInfo;
        mCollageInfo = null;
        mScene = null;
    }

    @Override
    public void switchScene() {
        super.switchScene();
        mScene = null;
        // Only a scene target follows the scene switch; a sound or collage target keeps its bands.
        if (mListener != null && mSoundInfo == null && mCollageInfo == null) {
            mScene = mListener.getCurrentScene();
            restoreSelect();
        }

    }
}
