/*
 * Lists one music category fetched through SortModel. On a tap it gets the song's file, reads its
 * length and passes an AudioMusicInfo to the selection listener. setSound must be called before
 * initView, which builds the SortModel from those values and asks for page 1. Every answer, data
 * or failure, goes through loaded(), which shows the empty label for an empty list and tells the
 * load listener. Downloads are kept in the temp folder under a name made from the address, so a
 * second tap on the same song skips the network.
 */
package com.pelvovik.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.listener.OnSelectionListener;
import com.pelvovik.model.AudioMusicInfo;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.PathUtils;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One category of the resource server's music: its songs (name and file address); a tap downloads
 * the song (once) and hands it on whole. The host hears when the list has loaded.
 */
public class CloudSoundFragment extends BaseFragment {
    private final ArrayList<TemplateShowInfo> mList = new ArrayList<>();
    private String mCategory;
    private String mDataUrl;
    private String mType;
    private OnSelectionListener mSelectionListener;
    private OnLoadListener mLoadListener;
    private SortModel mSortModel;

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * @param category the category's id
     * @param dataUrl  the resource server's list of items
     * @param type     the kind of resource ("cloud_music")
     */
    public void setSound(String category, String dataUrl, String type) {
        mCategory = category;
        mDataUrl = dataUrl;
        mType = type;
    }

    public void setListener(OnSelectionListener listener) {
        mSelectionListener = listener;
    }

    /**
     * Overloaded with the selection setter; the argument's type picks which listener is set.
     */
    public void setListener(OnLoadListener listener) {
        mLoadListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local;
    }

    @Override
    public void initView(View view) {
        // The template grid adapter is reused as a plain list, with download as its tap callback.
        RecyclerView rv = $(R.id.rv_data);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        TemplateWebFragment.TemplateAdapter adapter = new TemplateWebFragment.TemplateAdapter(mList, this::download);
        rv.setAdapter(adapter);
        mSortModel = new SortModel(mContext, null, mDataUrl, mType, new SortModel.PageCallBack<TemplateShowInfo>() {
            @Override
            public void onData(List<TemplateShowInfo> list, String category, int currentPage, int lastPage) {
                mList.addAll(list);
                adapter.notifyDataSetChanged();
                loaded();
            }

            @Override
            public void onFailed(String msg) {
                loaded();
            }
        });
        // Only page 1 is asked for; later pages are never loaded here.
        mSortModel.getTemplate(mCategory, mType, false, 1);
    }

    private void loaded() {
        $(R.id.tv_empty).setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        if (mLoadListener != null) {
            mLoadListener.onLoad();
        }
    }

    private void download(TemplateShowInfo info) {
        // The file name is the MD5 of the song's address, so each address maps to one stored file.
        File file = new File(PathUtils.getTempDir(), MD5.getMD5(info.getFile()) + ".mp3");
        // A file already there is handed on at once, without a download.
        if (file.isFile()) {
            select(info, file.getPath());
            return;
        }
        new DownLoadUtils(mContext, 0, info.getFile(), file.getPath()).DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void Finished(long id, String path) {
                select(info, path);
            }

            @Override
            public void onFailed(long id, int reason) {
                // A failed download only shows a toast; nothing is selected.
                Toast.makeText(mContext, R.string.please_check_network, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void Canceled(long id) {
            }
        });
    }

    private void select(TemplateShowInfo info, String path) {
        // Without a listener the downloaded file stays on disk, but nothing is handed on.
        if (mSelectionListener == null) {
            return;
        }
        int duration = 0;
        try {
            // MediaObject's seconds become milliseconds; if the file can't be read, the duration
            // stays 0.
            duration = (int) (new MediaObject(path).getIntrinsicDuration() * 1000);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        // Start 0 and the length in both remaining places, the same shape LocalFragment uses for
        // media-store songs.
        mSelectionListener.onSelection(new AudioMusicInfo(path, info.getName(), 0, duration, duration));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSortModel != null) {
            // The model is recycled with the fragment; it is null if initView never ran.
            mSortModel.recycle();
        }
    }
}
