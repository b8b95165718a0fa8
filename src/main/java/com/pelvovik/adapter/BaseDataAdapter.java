/*
 * Turns a list of items, reached only through six accessor hooks, into a tappable grid whose taps
 * end in a listener call once the item's file is on storage. onItemClick checks the tapped row and
 * calls startDown. startDown either reports at once or downloads to a path derived from the url's
 * MD5. onDownloaded then unpacks zips, stores the local path through setLocalPath and reports.
 * These steps share mDownList and mReportList, which are keyed by position and emptied by addAll
 * and closeDown.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.glide.GlideUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A grid of the resource server's items (picture and name; the checked one framed). Tapping an
 * item whose package is on storage (or that has none) checks it and tells the listener; tapping
 * another downloads its package first (a zip is unpacked to a folder) and tells the listener when
 * it is there, if the item is still the checked one. startDown downloads without a tap and tells
 * the listener too.
 */
@SuppressLint("NotifyDataSetChanged")
public abstract class BaseDataAdapter<T> extends BaseRVAdapter<BaseDataAdapter.DataHolder> {
    protected final Context mContext;
    protected final RequestManager mRequestManager;
    protected final ArrayList<T> mList = new ArrayList<>();
    /**
     * Positions with a download under way; this set stops a second download of the same position
     * and drives the loading view.
     */
    private final Set<Integer> mDownList = new HashSet<>();
    /**
     * Positions whose listener call is still owed; report removes the entry, so each position is
     * reported once.
     */
    private final Set<Integer> mReportList = new HashSet<>();

    protected BaseDataAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
    }

    protected abstract String getId(T item);

    protected abstract String getName(T item);

    /** The item's picture: a url or path, or a drawable id as text. */
    protected abstract String getCover(T item);

    /** Where its package is downloaded from; empty when it has none. */
    protected abstract String getUrl(T item);

    /** Its package on storage; null until downloaded. */
    protected abstract String getLocalPath(T item);

    protected abstract void setLocalPath(T item, String path);

    /**
     * Positions change meaning with a new list, so both position sets are emptied first; a null
     * list leaves the grid empty.
     */
    public void addAll(List<T> list, int checked) {
        mDownList.clear();
        mReportList.clear();
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        lastCheck = checked;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** The position of the item of that id; -1 when none has it. */
    public int getPosition(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < mList.size(); i++) {
            if (id.equals(getId(mList.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    public boolean isDownloaded(T item) {
        // An item without a url needs nothing, so it always counts as downloaded.
        return TextUtils.isEmpty(getUrl(item)) || FileUtils.isExist(getLocalPath(item));
    }

    /** Downloads the item's package (none when it is there or under way); the listener hears it when done. */
    public void startDown(int position) {
        T item = getItem(position);
        if (item == null) {
            return;
        }
        // Marked before the download so the finished download can still be reported, unless a
        // later tap clears the set first.
        mReportList.add(position);
        if (isDownloaded(item)) {
            report(position);
            return;
        }
        // add returns false when this position is already downloading, so a repeat tap only waits
        // for the first download.
        if (!mDownList.add(position)) {
            return;
        }
        notifyItemChanged(position);
        String url = getUrl(item);
        // Named by the url's MD5, so the same url always maps to the same file.
        String name = MD5.getMD5(url);
        // The suffix is the url's tail after the later of its last '/' and last '.', with '/'
        // removed: ".../b.png" gives md5 + ".png", and ".../v1.0/pack" gives md5 + "pack". Empty
        // urls never get here, because isDownloaded is true for them.
        String target = isZip(url) ? PathUtils.getDownloadZip(name)
                : PathUtils.getFilePath(PathUtils.getRdEffects(), name + url.substring(Math.max(url.lastIndexOf('/'), url.lastIndexOf('.'))).replace("/", ""));
        // The position is passed in as the download id, and the callbacks cast that id back to a
        // position.
        new DownLoadUtils(mContext, position, url, target).DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void Finished(long id, String path) {
                onDownloaded(item, (int) id, path);
            }

            @Override
            public void Canceled(long id) {
                endDown((int) id);
            }

            @Override
            public void onFailed(long id, int code) {
                endDown((int) id);
            }
        });
    }

    private void onDownloaded(T item, int position, String path) {
        if (item != null) {
            String local = path;
            String url = getUrl(item);
            if (isZip(url)) {
                try {
                    // A zip is unpacked into a folder named by the url's MD5 and the zip is then
                    // deleted; if unpacking throws, no local path is stored and the item stays not
                    // downloaded.
                    local = FileUtils.unzip(path, new File(PathUtils.getRdEffects(), MD5.getMD5(url)).getAbsolutePath());
                    FileUtils.deleteAll(path);
                } catch (IOException e) {
                    local = null;
                }
            }
            if (local != null) {
                setLocalPath(item, local);
            }
        }
        endDown(position);
        // Reports only if the item at that position is still this same object, so a download that
        // finishes after addAll swapped the list stays silent, and only if the file is really
        // there.
        if (item != null && item == getItem(position) && isDownloaded(item)) {
            report(position);
        }
    }

    private static boolean isZip(String url) {
        return url.toLowerCase().endsWith(".zip");
    }

    private void report(int position) {
        // a tap reports while its item is still the checked one; startDown reports always
        if (mReportList.remove(position) && mOnItemClickListener != null) {
            // Checks the reported position, which matters when startDown was called without a tap.
            lastCheck = position;
            notifyDataSetChanged();
            mOnItemClickListener.onItemClick(position, getItem(position));
        }
    }

    private void endDown(int position) {
        mDownList.remove(position);
        notifyItemChanged(position);
    }

    /** Cancels the downloads under way. */
    public void closeDown() {
        mDownList.clear();
        mReportList.clear();
        DownLoadUtils.forceCancelAll();
    }

    private void onItemClick(int position) {
        T item = getItem(position);
        // A tap on the checked, downloaded row is ignored unless enableRepeatClick is set; a
        // checked row whose download failed can be tapped again to retry.
        if (item == null || (position == lastCheck && !enableRepeatClick && isDownloaded(item))) {
            return;
        }
        lastCheck = position;
        notifyDataSetChanged();
        // Drops the owed reports of earlier taps, so only the latest tap's download reaches the
        // listener.
        mReportList.clear();
        startDown(position);
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        T item = mList.get(position);
        holder.mTvName.setText(getName(item));
        String cover = getCover(item);
        // A cover made only of digits is read as a drawable id; anything else is passed on as a
        // url or path.
        if (!TextUtils.isEmpty(cover) && TextUtils.isDigitsOnly(cover)) {
            GlideUtils.setCover(mRequestManager, holder.mIvIcon, Integer.parseInt(cover));
        } else {
            GlideUtils.setCover(mRequestManager, holder.mIvIcon, cover);
        }
        holder.mIvIcon.setChecked(position == lastCheck);
        holder.mLoading.setVisibility(mDownList.contains(position) ? View.VISIBLE : View.GONE);
        // The position is read at tap time, so it stays right after the list changes.
        holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
    }

    public static class DataHolder extends RecyclerView.ViewHolder {
        final ExtRoundRectSimpleDraweeView mIvIcon;
        final TextView mTvName;
        final View mLoading;

        DataHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.ivIcon);
            mTvName = itemView.findViewById(R.id.tvName);
            mLoading = itemView.findViewById(R.id.loading);
        }
    }
}
