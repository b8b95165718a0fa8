/*
 * Shows a fixed set of ten equalizer bands, each as a vertical seek bar with a frequency label and
 * a gain value. Each bind attaches a SlideChangeListener for that position, which writes the
 * slider value back into the shared array as a gain from 0 to 20. It then tells ChangeListener
 * that a drag started, moved or stopped. getData exposes the same array, so callers see edits as
 * they happen.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.model.equalizer.EqualizerItem;
import com.pelvovik.ui.VerticalSeekBar;

public class EqualizerAdapter extends BaseRVAdapter<EqualizerAdapter.ViewHolder> {
    /**
     * Fixed length of ten; entries stay null until addDataAll supplies a matching array.
     */
    private final EqualizerItem[] mEqualizerList = new EqualizerItem[10];
    private ChangeListener mListener;

    @SuppressLint("NotifyDataSetChanged")
    public void addDataAll(EqualizerItem[] source) {
        // Arrays of any other length, or null, are ignored, but the list is still refreshed.
        if (null != source && source.length == mEqualizerList.length) {
            System.arraycopy(source, 0, mEqualizerList, 0, mEqualizerList.length);
        }
        notifyDataSetChanged();
    }

    public EqualizerItem[] getData() {
        return mEqualizerList;
    }

    @Override
    public int getItemCount() {
        return mEqualizerList.length;
    }

    public void setListener(ChangeListener changeListener) {
        this.mListener = changeListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        EqualizerItem item = mEqualizerList[position];

        int frequency = item.getFrequency();
        String strValue = String.valueOf(frequency);
        // Frequencies of 1000 and above are shown in whole kilohertz with integer division: 16000
        // shows as "16k", and 1500 as "1k".
        if (frequency >= 1000) {
            strValue = ((frequency / 1000) + "k");
        }
        holder.tvName.setText(strValue);
        holder.tvValue.setText(String.valueOf(item.getGain()));
        // Maps gain 0 to 20 onto progress 0 to 100, so a gain of 10 puts the bar at 50.
        holder.seekBar.setProgress(item.getGain() / 20f * 100);
        holder.seekBar.setOnSlideChangeListener(new SlideChangeListener(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_equalizer, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public VerticalSeekBar seekBar;
        public TextView tvName;
        public TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
            seekBar = itemView.findViewById(R.id.seekBar);
            tvName = itemView.findViewById(R.id.tvName);
            tvValue = itemView.findViewById(R.id.tvValue);
        }
    }

    public class SlideChangeListener implements VerticalSeekBar.SlideChangeListener {

        private final int position;

        public SlideChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onProgress(VerticalSeekBar bar, float progress) {
            // Inverse of the bind mapping, truncated: progress 77 gives 15.4, stored as 15.
            // Refreshing the row rebinds the label and bar to the stored gain.
            mEqualizerList[position].setGain((int) (progress / 100f * 20));
            notifyItemChanged(position);
            if (mListener != null) {
                mListener.onProgress();
            }
        }

        @Override
        public void onStart(VerticalSeekBar bar, float progress) {
            // Records the starting value without refreshing the row; onStop refreshes it once the
            // drag ends.
            mEqualizerList[position].setGain((int) (progress / 100f * 20));
            if (mListener != null) {
                mListener.onStart();
            }
        }

        @Override
        public void onStop(VerticalSeekBar slideView, float progress) {
            notifyItemChanged(position);
            if (mListener != null) {
                mListener.onStop();
            }
        }
    }

    public interface ChangeListener {
        void onProgress();

        void onStart();

        void onStop();
    }
}
