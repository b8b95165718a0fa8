/*
 * Binds a row of icons with optional captions, where one position, the inherited lastCheck, is
 * drawn as selected with a white caption and a progress value on its icon. addList replaces all
 * data and the selection at once, and setIndex replaces a single item. A tap first moves the
 * selection through setLastCheck and then reports the position and name to the inherited
 * item-click listener. setProgress stores one shared value, and only the selected item displays
 * it.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.model.TextIcon;
import com.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.base.lib.ui.ExtTextView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class TextIconAdapter extends BaseRVAdapter<TextIconAdapter.TextIconHolder> {
    private Context mContext;

    private ArrayList<TextIcon> mTextIcons = new ArrayList<>();

    private boolean mIsShowName = true;

    /**
     * When true, each icon path holds a drawable resource id as decimal text and is parsed with
     * Integer.parseInt; a non-numeric path throws NumberFormatException.
     */
    private boolean mIsRES = false;

    /**
     * Shared progress for the selected icon; 100 is the idle value.
     */
    private int mProgress = 100;

    private RequestManager mRequestManager;

    public TextIconAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
    }

    public void setIndex(int index, TextIcon icon) {
        if (index < 0 || index >= mTextIcons.size())
            return;

        // Replaces one entry and rebinds only that row.
        mTextIcons.set(index, icon);
        notifyItemChanged(index);
    }

    /**
     * 添加数据
     */
    public void addList(ArrayList<TextIcon> textIcons, int index) {
        mTextIcons.clear();
        if (textIcons != null && textIcons.size() > 0) {
            mTextIcons.addAll(textIcons);
        }
        // The index becomes the selection directly; the old selected row needs no separate notify
        // because a full refresh follows.
        lastCheck = index;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TextIconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_icon, parent, false);
        return new TextIconHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextIconHolder holder, final int position) {
        TextIcon icon = mTextIcons.get(position);
        //设置封面
        if (mIsRES) {
            GlideUtils.setCover(mRequestManager, holder.mIvIcon, Integer.parseInt(icon.getPath()));
        } else {
            GlideUtils.setCover(mRequestManager, holder.mIvIcon, icon.getPath());
        }
        //设置文字
        if (mIsShowName) {
            holder.mTvName.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(icon.getName())) {
                holder.mTvName.setText(icon.getName());
                // The selected caption uses R.color.white and the others use
                // R.color.transparent_white.
                if (lastCheck == position) {
                    holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.transparent_white));
                }
            }
        } else {
            holder.mTvName.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is updated before the listener runs, so the listener sees the new
                // lastCheck.
                setLastCheck(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, mTextIcons.get(position).getName());
                }
            }
        });

        if (lastCheck == position) {
            holder.mIvIcon.setProgress(mProgress);
            holder.mIvIcon.setChecked(true);
        } else {
            // Binding any unselected item resets the shared progress. After setProgress(2, 40)
            // with lastCheck 2, a bind of item 3 sets mProgress to 100, and item 2 then shows 100
            // on its next bind.
            mProgress = 100;
            holder.mIvIcon.setProgress(mProgress);
            holder.mIvIcon.setChecked(false);
        }
    }


    @Override
    public int getItemCount() {
        return mTextIcons.size();
    }

    public void setLastCheck(int lastCheck) {
        // Redraws both the old and the new selected rows; each is bounds-checked, so an index of
        // -1 or one past the end is skipped.
        if (this.lastCheck >= 0 && this.lastCheck < mTextIcons.size()) {
            notifyItemChanged(this.lastCheck);
        }
        this.lastCheck = lastCheck;
        if (lastCheck >= 0 && lastCheck < mTextIcons.size()) {
            notifyItemChanged(this.lastCheck);
        }
    }

    public void setProgress(int index, int progress) {
        if (index < 0 || index >= mTextIcons.size())
            return;

        // index only picks which row to redraw; the value is drawn only if that row is lastCheck.
        mProgress = progress;
        notifyItemChanged(index);
    }

    public class TextIconHolder extends RecyclerView.ViewHolder {
        public ExtRoundRectSimpleDraweeView mIvIcon;

        public ExtTextView mTvName;

        public TextIconHolder(@NonNull View itemView) {
            super(itemView);
            mIvIcon = (ExtRoundRectSimpleDraweeView) itemView.findViewById(R.id.sdv_src);
            mTvName = (ExtTextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * 设置展示文字
     */
    public void setShowName(boolean showName) {
        mIsShowName = showName;
        notifyDataSetChanged();
    }

    public void setRES(boolean RES) {
        // Does not notify, so it takes effect on the next bind; calling it before addList makes
        // the first bind use it.
        mIsRES = RES;
    }
}
