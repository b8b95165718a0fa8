/*
 * Lists groups, each row with a title and a nested horizontal RecyclerView of that group's
 * fragment covers. In write mode a switch flips the title between character and narrator naming,
 * and tapping a fragment marks it as the group's default. Otherwise the title shows the group
 * number or the text for no group. When a row detaches, its horizontal scroll offset is saved into
 * the adapter-wide HORIZONTAL_VIEW_X and replayed with scrollBy on a holder's first scroll event
 * after that.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.template.group.GroupFragment;
import com.pelvovik.model.template.group.GroupInfo;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.ui.SwitchButton;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.base.lib.utils.CoreUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class GroupAdapter extends BaseRVAdapter<GroupAdapter.GroupHolder> {
    private final ArrayList<GroupInfo> mGroupInfoList = new ArrayList<>();
    private final Context mContext;
    private final boolean mWriteGroup;
    /**
     * One offset shared by all rows. The last row to detach overwrites it, and whichever holder
     * scrolls first afterwards applies it.
     */
    private int HORIZONTAL_VIEW_X = 0;

    /**
     * @param writeGroup true shows the narrator switch and lets the default fragment be picked
     */
    public GroupAdapter(Context context, boolean writeGroup) {
        this.mContext = context;
        this.mWriteGroup = writeGroup;
    }

    public void addAll(@NonNull ArrayList<GroupInfo> datas) {
        mGroupInfoList.clear();
        // Copies the references, so the GroupInfo objects are shared with the caller and later
        // narrator edits show up through getGroupList.
        mGroupInfoList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<GroupInfo> getGroupList() {
        return mGroupInfoList;
    }

    @Override
    public int getItemCount() {
        return mGroupInfoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        holder.refreshData(mGroupInfoList.get(position), position);
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_info, parent, false);
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                setChecked(position);
            }
        };
        itemView.setOnClickListener(listener);
        itemView.setTag(listener);
        return new GroupHolder(itemView);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull GroupHolder holder) {
        // Saves this row's scroll offset and resets the holder so the next attach restores the
        // offset again.
        holder.saveStateWhenDestroy();
    }

    public class GroupHolder extends RecyclerView.ViewHolder {
        private final SwitchButton mSwNarrator;
        private final TextView mTvGroup;
        private final RecyclerView mRvMedia;
        private final View mBorder;
        private final ArrayList<GroupFragment> dataList = new ArrayList<>();
        /**
         * False until the first onScrolled after creation or detach, which is the point where the
         * saved offset is applied.
         */
        private boolean isLoadLastState = false;
        private int scrollX;

        public GroupHolder(@NonNull View itemView) {
            super(itemView);
            mSwNarrator = itemView.findViewById(R.id.sw_narrator);
            mTvGroup = itemView.findViewById(R.id.tv_group);
            mRvMedia = itemView.findViewById(R.id.rv_media);
            mBorder = itemView.findViewById(R.id.border);

            mRvMedia.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    //平滑滑动多次回调，这里只需处理一次就够
                    if (!isLoadLastState) {
                        // Set before scrollBy because scrollBy triggers onScrolled again, and
                        // without the flag that nested call would apply the offset a second time.
                        isLoadLastState = true;
                        mRvMedia.scrollBy(HORIZONTAL_VIEW_X, 0);
                    }
                    // Sums dx since the last reset, including the restored offset. For example,
                    // restoring 120 and then scrolling 30 gives 150 to save on detach.
                    scrollX += dx;
                }
            });

            // Starts switched on. Outside write mode it is hidden.
            mSwNarrator.toggle(true);
            mSwNarrator.setShadowEffect(false);
            mSwNarrator.setEnableEffect(true);

            if (!mWriteGroup) {
                mSwNarrator.setVisibility(View.GONE);
            }
        }

        public void refreshData(@NonNull GroupInfo groupInfo, int position) {
            String group;
            if (mWriteGroup) {
                // isNarrator 0 gives the character string and any other value gives narrator. The
                // title adds the 1-based position, so a narrator in the third row reads the
                // narrator string plus "3".
                String name = mContext.getString(groupInfo.isNarrator == 0 ? R.string.character : R.string.narrator);
                // Re-registered on each bind so the listener refers to the group now shown; it is
                // set before the switch is, so a recycled row's change reaches this group only.
                mSwNarrator.setOnCheckedChangeListener((buttonView, isChecked) -> onNarratorChanged(groupInfo, position, buttonView, isChecked));
                mSwNarrator.setChecked(groupInfo.isNarrator == 0);
                group = name + (position + 1);
            } else {
                // A groupId above 0 is formatted into group_num, and 0 or below shows group_none.
                group = groupInfo.groupId > 0 ? mContext.getString(R.string.group_num, groupInfo.groupId) : mContext.getString(R.string.group_none);
            }
            mTvGroup.setText(group);
            dataList.clear();
            dataList.addAll(groupInfo.fragmentList);
            // A new layout manager and a new inner adapter are made on every bind. The inner
            // adapter reads this holder's dataList, so it shows the refreshed fragments.
            mRvMedia.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            mRvMedia.setAdapter(new HorizontalAdapter(Glide.with(mContext)));
            // The divider is hidden on the last row.
            mBorder.setVisibility(position >= (mGroupInfoList.size() - 1) ? View.GONE : View.VISIBLE);
        }

        private void onNarratorChanged(GroupInfo groupInfo, int position, SwitchButton buttonView, boolean isChecked) {
            // Checked maps to 0 (character) and unchecked to 1 (narrator), matching the setChecked
            // call in refreshData.
            groupInfo.setIsNarrator(isChecked ? 0 : 1);

            String name = mContext.getString(groupInfo.isNarrator == 0 ? R.string.character : R.string.narrator);
            String group = name + (position + 1);
            mTvGroup.setText(group);
        }

        /**
         * Called from onViewDetachedFromWindow.
         */
        public void saveStateWhenDestroy() {
            HORIZONTAL_VIEW_X = scrollX;
            isLoadLastState = false;
            scrollX = 0;
        }

        public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.GroupFragmentHolder> {
            /**
             * Corner radius and cover size converted from dp to px once per inner adapter.
             */
            private final int ROUNDED_CORNER;
            private final int size;
            private RequestManager mRequestManager;

            public HorizontalAdapter(RequestManager requestManager) {
                mRequestManager = requestManager;
                ROUNDED_CORNER = CoreUtils.dip2px(mContext, 3F);
                size = CoreUtils.dip2px(mContext, 48F);
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }

            @Override
            public void onBindViewHolder(@NonNull GroupFragmentHolder holder, int position) {
                GroupFragment groupFragment = dataList.get(position);
                GlideUtils.setCover(mRequestManager, holder.mIvIcon, groupFragment.coverPath, false, size, size, ROUNDED_CORNER);
                // The border is shown and selected only in write mode, and only for the fragment
                // marked as default.
                holder.mBorder.setSelected(mWriteGroup && groupFragment.isDefaultFragment);
                holder.mBorder.setVisibility(mWriteGroup && groupFragment.isDefaultFragment ? View.VISIBLE : View.GONE);
                if (mWriteGroup) {
                    // The lambda captures the position at bind time.
                    holder.itemView.setOnClickListener(v -> selectDefaultFragment(position, v));
                }
            }

            /**
             * Marks only the tapped fragment as default, clears the flag on every other fragment
             * and redraws the list.
             */
            private void selectDefaultFragment(int position, View v) {
                for (int i = 0; i < dataList.size(); i++) {
                    GroupFragment data1 = dataList.get(i);
                    data1.setDefaultFragment(position == i);
                    notifyDataSetChanged();
                }
            }

            @NonNull
            @Override
            public GroupFragmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_info_2, parent, false);
                return new GroupFragmentHolder(inflate);
            }

            public class GroupFragmentHolder extends RecyclerView.ViewHolder {
                private final ImageView mIvIcon;
                private final ExtListItemStyle mBorder;

                public GroupFragmentHolder(@NonNull View itemView) {
                    super(itemView);
                    mIvIcon = itemView.findViewById(R.id.icon);
                    mBorder = itemView.findViewById(R.id.item_border);
                    // Border background colour set once per holder.
                    mBorder.setBackColor(ContextCompat.getColor(mContext, R.color.transparent_black));
                }
            }
        }
    }
}
