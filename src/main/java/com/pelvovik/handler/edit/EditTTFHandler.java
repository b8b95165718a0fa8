/*
 * Fills a one-row or one-column RecyclerView with fonts, through a BaseDataAdapter subclass that
 * maps TtfInfo fields to id, name, cover, url and local path. freshData first shows only a
 * built-in default entry. Given a font url, it then starts a SortModelEx fetch whose answer
 * replaces the list with the default entry followed by the fetched fonts, keeping the checked
 * index. Taps go to the OnTtfListener with the font and its position, and getPath reads the local
 * path the adapter holds.
 */
package com.pelvovik.handler.edit;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.adapter.BaseDataAdapter;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.TtfInfo;
import com.pelvovik.mvp.model.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The font list of the text style panel: the default font first, then the fonts of the resource
 * server (fontUrl); a tap downloads a font's file if needed and tells the listener the font.
 */
public class EditTTFHandler {
    public interface OnTtfListener {
        void onItemClick(TtfInfo ttf, int selectIndex);
    }

    private final Context mContext;
    private final String mFontUrl;
    private final TtfAdapter mAdapter;
    private SortModelEx mModel;

    /** @param isHorizontal whether the list runs sideways */
    public EditTTFHandler(Context context, String fontUrl, RecyclerView recyclerView, boolean isHorizontal) {
        mContext = context;
        mFontUrl = fontUrl;
        mAdapter = new TtfAdapter(context, Glide.with(context));
        // A GridLayoutManager with a span of 1 acts as a single list, laid out sideways or
        // downwards by isHorizontal.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1, isHorizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
    }

    public void setListener(OnTtfListener listener) {
        // Each call replaces the adapter's listener; the adapter passes (position, item), and
        // OnTtfListener takes them the other way round.
        mAdapter.setOnItemClickListener((position, item) -> listener.onItemClick((TtfInfo) item, position));
    }

    /** Shows the default font, then asks the resource server for its fonts (none without a font url). */
    public void freshData() {
        // The default entry has code "0", no url, and its own display name as its local path, so
        // it is never downloaded.
        TtfInfo defaultTtf = new TtfInfo("0", mContext.getString(R.string.default_ttf), "", null);
        defaultTtf.local_path = mContext.getString(R.string.default_ttf);
        ArrayList<TtfInfo> list = new ArrayList<>();
        list.add(defaultTtf);
        // Shown at once with index 0 checked. It is all that shows when there is no font url or no
        // answer arrives.
        mAdapter.addAll(list, 0);
        if (mFontUrl == null || mFontUrl.isEmpty()) {
            return;
        }
        // A model from an earlier call is recycled before the new one is made.
        if (mModel != null) {
            mModel.recycle();
        }
        mModel = new SortModelEx(mContext, null, mFontUrl, "font", new SortModel.DataCallBack<TtfInfo>() {
            @Override
            public void onData(List<TtfInfo> fonts, String category) {
                // Copies the one-item list built above, not the adapter's contents, so each answer
                // starts again from the default font.
                ArrayList<TtfInfo> all = new ArrayList<>(list);
                all.addAll(fonts);
                // Keeps whichever index was checked in the meantime.
                mAdapter.addAll(all, mAdapter.getChecked());
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        mModel.getTtf();
    }

    public void setChecked(int index) {
        mAdapter.setChecked(index);
    }

    public int getNum() {
        return mAdapter.getItemCount();
    }

    /** The font file of the font at that place (the default font's marker for the first). */
    public String getPath(int index) {
        TtfInfo ttf = mAdapter.getItem(index);
        // A missing item gives null.
        return ttf == null ? null : ttf.local_path;
    }

    private static class TtfAdapter extends BaseDataAdapter<TtfInfo> {
        TtfAdapter(Context context, RequestManager requestManager) {
            super(context, requestManager);
        }

        @Override
        protected String getId(TtfInfo item) {
            return item.code;
        }

        @Override
        protected String getName(TtfInfo item) {
            return item.name;
        }

        @Override
        protected String getCover(TtfInfo item) {
            return item.icon;
        }

        @Override
        protected String getUrl(TtfInfo item) {
            return item.url;
        }

        @Override
        protected String getLocalPath(TtfInfo item) {
            return item.local_path;
        }

        @Override
        protected void setLocalPath(TtfInfo item, String path) {
            item.local_path = path;
        }
    }
}
