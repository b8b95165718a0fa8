/*
 * Lists toning adjustments, each row with an icon, a name, a seek bar and a numeric label. allData
 * fills the list, onCreateViewHolder inflates rows, and onBindViewHolder restores each row's saved
 * progress from mProgressList. When the user drags a seek bar, the progress is stored by adapter
 * position and forwarded with the position and the row's displayed name to OnItemClickListener.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.model.ToningApi;
import com.pelvovik.ui.ExtFilterSeekBar;

import java.util.ArrayList;

public class ToningAdapter extends BaseRVAdapter<ToningAdapter.ToningHolder> {
    private final Context mContext;
    private RequestManager mRequestManager;

    private ArrayList<ToningApi> mToningList = new ArrayList<>();
    /**
     * Keyed by adapter position. allData does not clear it, so saved values stay tied to positions
     * when the data is replaced.
     */
    private final SparseIntArray mProgressList = new SparseIntArray();

    public ToningAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
    }

    /**
     * Replaces the contents but makes no notify call, so the caller must notify the adapter
     * afterwards.
     */
    public void allData(ArrayList<ToningApi> mList){
        mToningList.clear();
        mToningList.addAll(mList);
    }

    @Override
    public int getItemCount() {
        return mToningList.size();
    }

    public interface OnItemClickListener{

        void onItemClick(int position,int progress,String name);
    }

    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ToningHolder holder, final  int position) {
        final ToningApi api = mToningList.get(position);
        holder.mName.setText(api.getNameId());
        holder.mIcon.setBackgroundResource(api.getIconId());

        // The seek bar and label show this row's stored progress, or the layout default if unset.
        int itemProgress = mProgressList.get(position, holder.mDefaultProgress);
        holder.mSeekbar.setProgress(itemProgress);
        holder.mPosition.setText(Integer.toString(itemProgress));

        // A new listener is set on every bind, so a recycled holder reports only for the position
        // it is currently showing.
        holder.mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress during binding also fires onProgressChanged; this check stops that
                // from storing or reporting the bound value as a user change.
                if (fromUser) {
                    lastCheck = position;
                    mProgressList.put(position, progress);
                    holder.mPosition.setText(Integer.toString(progress));
                    // There is no null check, so setItemClickListener must be called before the
                    // user can drag a seek bar.
                    onItemClickListener.onItemClick(lastCheck,progress,holder.mName.getText().toString());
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

    @NonNull
    @Override
    public ToningHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.toning_list_item, parent,false);
        return  new ToningHolder(itemView);
    }

    public class ToningHolder extends RecyclerView.ViewHolder {

        public ImageView mIcon;
        public TextView mName;
        public ExtFilterSeekBar mSeekbar;
        public TextView mPosition;
        /**
         * Read from the freshly inflated seek bar before any bind changes it, so it holds the
         * layout's initial progress; positions with no saved value fall back to it.
         */
        private final int mDefaultProgress;

        public ToningHolder(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mName = itemView.findViewById(R.id.name);
            mSeekbar = itemView.findViewById(R.id.sbar_range);
            mPosition = itemView.findViewById(R.id.position);
            mDefaultProgress = mSeekbar.getProgress();
        }
    }
}
