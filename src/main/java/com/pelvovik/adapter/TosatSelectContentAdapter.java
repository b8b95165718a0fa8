/*
 * Shows teleprompter entries as rows with a title and content, and hands the chosen entry back
 * when the row's change view is tapped. Only that view is clickable, not the whole row. The
 * callback is registered through setItemClickColor despite that method's name, and it receives
 * content first and then title.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.model.bean.TeleprompterState;

import java.util.ArrayList;

public class TosatSelectContentAdapter extends RecyclerView.Adapter<TosatSelectContentAdapter.ViewHolder> {
    private ArrayList<TeleprompterState> list = new ArrayList<>();

    public TosatSelectContentAdapter(ArrayList<TeleprompterState> list) {
        // The caller's list is stored without copying, so changes to it need a notify call on this
        // adapter to show up.
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ItemClickContent itemClickContent;

    public void setItemClickColor(ItemClickContent itemClickContent) {
        this.itemClickContent = itemClickContent;
    }

    @androidx.annotation.NonNull
    @Override
    public ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xtoast_select_content, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull ViewHolder holder, final int position) {
        holder.title.setText(list.get(position).getTitle());
        holder.content.setText(list.get(position).getContent());
        // The position is captured at bind time, so the click reads whatever entry sits at that
        // index when it fires.
        holder.change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered the tap is ignored.
                if (itemClickContent!=null)
                    itemClickContent.callBack(list.get(position).getContent(),list.get(position).getTitle());
            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title,content,change;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_xtoast_content_title);
            content = itemView.findViewById(R.id.item_xtoast_content_content);
            change = itemView.findViewById(R.id.item_xtoast_content_change);
        }
    }

    public interface ItemClickContent {
        /**
         * The arguments are content and then title, which is the reverse of the order the row
         * displays them.
         */
        void callBack(String content, String title);
    }
}
