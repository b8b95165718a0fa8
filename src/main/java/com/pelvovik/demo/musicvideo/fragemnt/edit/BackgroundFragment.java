/*
 * Lets the user choose the canvas background behind the edited video and adjust its transparency.
 * The host activity must implement VideoHandlerListener, which supplies the current scene, scene
 * list, duration and editor and takes refresh, pause and confirm calls. Backgrounds are fetched
 * through SortModelEx from the URL passed to newInstance and shown in a horizontal ImageAdapter
 * list, whose first entry opens the media picker. A picked file comes back in onActivityResult and
 * is set as the scene background by setCanvasPath. A Handler hides the loading view shortly after
 * the data arrives, and onDestroy stops downloads, pending messages and the model.
 */
package com.pelvovik.demo.musicvideo.fragemnt.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.adapter.ImageAdapter;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.ImageBean;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.VideoOb;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景(画布)
 */
public class BackgroundFragment extends BaseFragment {

    private static final String DATA_URL = "data_url";
    /**
     * Message code the handler reacts to by hiding the loading view.
     */
    private static final int LOADING_SUCCESS = 23;//加载成功
    private ArrayList<ImageBean> mImageList ;
    private RecyclerView mRvStyle;
    private CustomLoadingView mLoadingView;
    private VideoHandlerListener mListener;
    private ImageAdapter mImgAdapter;
    private SortModelEx mSortModel;
    private TextView mTvTitle;
    private String mDataUrl;
    private Handler mHandler;
    private int mMode = 0;
    private ExtSeekBar2 mExtSb;
    /**
     * The scene being edited, fetched from the listener only when it is needed and then reused.
     */
    private Scene mScene;

    public BackgroundFragment() {
        mImageList = new ArrayList<>();
        // The Handler binds to the Looper of the thread that constructs the fragment. Returning
        // false lets the Handler's own handleMessage run after this callback.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == LOADING_SUCCESS)
                    if (mLoadingView != null)
                        mLoadingView.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * The URL travels in the arguments Bundle and is read back in onAttach.
     */
    public static BackgroundFragment newInstance(String dataUrl) {
        BackgroundFragment fragment = new BackgroundFragment();
        Bundle args = new Bundle();
        args.putString(DATA_URL, dataUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any request code is accepted; only the first path in the "album_result" list is used, and an
     * empty or missing list changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null)
            return;

        ArrayList<String> filePath = data.getStringArrayListExtra("album_result");
        if (filePath != null && filePath.size() > 0)
            setCanvasPath(filePath.get(0));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement VideoHandlerListener.
        mListener = (VideoHandlerListener) context;
        if (getArguments() != null)
            mDataUrl = getArguments().getString(DATA_URL);
    }

    @Override
    public int onBackPressed() {
        // Tells the listener to close without confirming, passing false; the back button and the
        // confirm button both take this path.
        mListener.onSure(false);
        return -1;
    }

    private void onSureClick(View v) {
        onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_background, container, false);
        $(R.id.btnSure).setOnClickListener(v -> onSureClick(v));
        initView();
        init();
        return mRoot;
    }

    private void getCurrentScene() {
        if (mListener == null)
            return;
        mScene = mListener.getCurrentScene();
    }

    /**
     * Position 0 is the local-pick entry added in loadData and opens the media picker. Any other
     * item applies only while isRunning is true. If its file is already on disk, a new scene
     * holding that image over the full video duration, converted by Utils.ms2s, replaces scene 0
     * in the listener's list and the preview is refreshed. If not, the adapter starts downloading
     * it.
     */
    private void init() {
        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        manager2.setOrientation(RecyclerView.HORIZONTAL);
        mRvStyle.setLayoutManager(manager2);
        mImgAdapter = new ImageAdapter(getContext(), Glide.with(this));
        mImgAdapter.setEnableRepeatClick(true);
        mImgAdapter.setOnItemClickListener(new OnItemClickListener<ImageBean>() {
            @Override
            public void onItemClick(int position, ImageBean item) {
                mListener.onVideoPause();
                getCurrentScene();
                if (position == 0) {
                    SelectMediaActivity.addMedia(getContext(), true, 2, 1, 602);
                } else {
                    if (!isRunning)
                        return;
                    if (FileUtils.isExist(item.getLocalPath())) {
                        Scene scene = VirtualVideo.createScene(); //创建场景

                        try {
                            MediaObject mediaObject = new MediaObject(getContext(), item.getLocalPath());
                            mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                            mediaObject.setTimelineRange(0, Utils.ms2s(mListener.getDuration()));
                            scene.addMedia(mediaObject);
                            mListener.getSceneList().set(0, scene);
                            mListener.onRefresh(false);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mImgAdapter.startDown(position);
                    }
                }
            }
        });

        mRvStyle.setAdapter(mImgAdapter);
        loadData();

        mTvTitle.setText(getText(R.string.edit_menu_canvas_style));
    }

    private void initView() {
        mTvTitle = $(R.id.tvTitle);
        mRvStyle = $(R.id.rv_style);
        mLoadingView = $(R.id.loading);
        mExtSb = $(R.id.sb_transparency);

        // Cancelling the loading view leaves the screen like back does. A retry refetches only if
        // the model exists and reports false otherwise, which happens when the URL was empty.
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                if (mSortModel != null)
                    mSortModel.getBackgroundData("0");
                else
                    return false;
                return true;
            }
        });

        // Progress over max gives an alpha from 0 to 1, for example 30 of 100 gives 0.3. If the
        // first media's VideoOb tag is missing or visible, the alpha goes on the media itself;
        // otherwise it is stored on the VideoOb.
        mExtSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float alphaNum = progress * 1.0f / mExtSb.getMax();
                    if (mScene == null) {
                        mScene = mListener.getCurrentScene();
                    }
                    List<MediaObject> medias = mScene.getAllMedia();
                    MediaObject mediaObject = medias.get(0);
                    VideoOb videoOb = (VideoOb) mediaObject.getTag();
                    if (videoOb == null || videoOb.isVisible()) {
                        mediaObject.setAlpha(alphaNum);
                    } else {
                        videoOb.setAlpha(alphaNum);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Requires the current scene to hold at least one media. The starting alpha is read with
        // the same rule the seek bar writes with, and posted so the bar sets it after the current
        // pass: alpha 0.3 with max 100 gives progress 30.
        MediaObject mediaObject = mListener.getCurrentScene().getAllMedia().get(0);
        VideoOb videoOb = (VideoOb) mediaObject.getTag();
        float alpha;
        if (videoOb == null || videoOb.isVisible()) {
            alpha = mediaObject.getAlpha();
        } else {
            alpha = videoOb.getAlpha();
        }
        mExtSb.post(() -> setSeekBarProgress(alpha));
    }

    private void setSeekBarProgress(float alpha) {
        mExtSb.setProgress((int) (alpha * mExtSb.getMax()));
    }

    private void loadData() {
        // An empty URL shows the error at once, with reload disabled by the false flag.
        if (TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        } else {
            mSortModel = new SortModelEx(getContext(), null, mDataUrl, null, new SortModel.DataCallBack() {
                @Override
                public void onData(List list, String path) {
                    // Each delivery rebuilds the list from scratch: the local-pick drawable first,
                    // then the fetched items.
                    if (mImageList == null)
                        mImageList = new ArrayList<>();
                    else
                        mImageList.clear();

                    int drawable = R.drawable.bg_style_local;
                    mImageList.add(new ImageBean("res://drawable-xhdpi/" + drawable, drawable));
                    mImageList.addAll(list);

                    mImgAdapter.addAll(mImageList, -1);

                    // A list of two or fewer, meaning at most one fetched item, counts as no data.
                    if (mImageList.size() <= 2)
                        onFailed(getString(R.string.data_null));
                    else {
                        if (mHandler == null)
                            mLoadingView.setVisibility(View.GONE);
                        else {
                            // Removing any pending message first keeps only one hide queued; the
                            // view hides 500 ms later. After onDestroy the handler is null, so the
                            // view is hidden directly.
                            mHandler.removeMessages(LOADING_SUCCESS);
                            mHandler.sendEmptyMessageDelayed(LOADING_SUCCESS, 500);
                        }
                    }
                }

                @Override
                public void onFailed(String error) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.loadError(error);
                }
            });
            mSortModel.getBackgroundData("0");
        }
    }

    //入参是个路径
    public void setCanvasPath(String url){
        // The URL serves as both the file URL and the local path of the new entry.
        ImageBean temp = new ImageBean(url,url);
        temp.setLocalPath(url);
        // Index 2 holds the user's picked image once one exists; a path starting with "/" marks a
        // local file, so a second pick replaces it and does not stack. A shorter list gets the
        // image appended at its end.
        if (mImageList.size() > 2 && mImageList.get(2).getFileUrl().startsWith("/")) {
            //之前的本地图片是否替换掉
            mImageList.set(2, temp);
        } else {
            // With 1 entry the image lands at index 1; with 5 entries whose index 2 is not local
            // it is inserted at 2, shifting the rest down.
            mImageList.add(Math.min(2, mImageList.size()), temp);
        }

        // The adapter is refilled from the updated list, with 1 passed as its second argument.
        mImgAdapter.addAll(mImageList, 1);
        if (mScene == null)
            switchScene();

        try {
            // The picked file is muted, scaled to fill while keeping its aspect ratio, set as the
            // scene background, and the updated scene is sent to the editor.
            MediaObject sourceMedia = new MediaObject(getContext(), url);
            sourceMedia.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
            sourceMedia.setAudioMute(true);
            mScene.setBackground(sourceMedia);
            mListener.getEditorVideo().updateScene(mScene);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImgAdapter != null)
            mImgAdapter.closeDown();

        if (mHandler != null) {
            // Pending hide messages are dropped and the handler is cleared, so a late onData hides
            // the loading view directly instead.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mSortModel != null)
            mSortModel.recycle();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When shown again, the loading view stays hidden only if some images were already
            // loaded.
            if (mImageList != null && mImageList.size() > 0) {
                mLoadingView.setVisibility(View.GONE);
            } else {
                mLoadingView.setVisibility(View.VISIBLE);
            }
        }
    }
}
