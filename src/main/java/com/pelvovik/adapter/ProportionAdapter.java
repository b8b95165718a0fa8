/*
 * Shows a row of choices in a RecyclerView built from two parallel lists of resource ids:
 * drawables for the icons and strings for the labels. The row at the inherited lastCheck index is
 * highlighted. Tapping an icon sets lastCheck, reports the index to this adapter's own listener
 * and redraws all rows.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.listener.OnItemClickListener;

import java.util.ArrayList;

public class ProportionAdapter extends BaseRVAdapter<ProportionAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView
                mName;
        public ImageView
                mIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mName = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Drawable resource ids. This list's size sets the item count, so mNames must be at least as
     * long.
     */
    public ArrayList<Integer> mProportion = new ArrayList<>();
    public ArrayList<Integer> mNames = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The given lists replace the fields as references, not copies, so later changes made by the
     * caller show up here.
     */
    public ProportionAdapter(Context context, ArrayList<Integer> proportions, ArrayList<Integer> name) {
        mContext = context;
        mProportion.clear();
        mNames.clear();
        mProportion = proportions;
        mNames = name;
    }

    @Override
    public int getItemCount() {
        return mProportion.size();
    }


    /**
     * Stores the listener in this class's own field, which is the one the icon click handler
     * reads.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mIcon.setBackgroundResource(mProportion.get(position));
        holder.mName.setText(mContext.getResources().getString(mNames.get(position)));
        holder.mIcon.setSelected(lastCheck == position);
        // The selected row's label uses main_orange and every other row uses pad_btn_text_color.
        // Both cases are set on each bind because holders are recycled.
        holder.mName.setTextColor(lastCheck == position ? mContext.getResources().getColor(R.color.main_orange) : mContext.getResources().getColor(R.color.pad_btn_text_color));

        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastCheck = position;
                if (mOnItemClickListener != null) {
                    // Passes null as the item, so receivers get only the index.
                    mOnItemClickListener.onItemClick(lastCheck, null);
                }
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public ProportionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the Context given to the constructor rather than the parent's Context.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_proportion, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }
}
