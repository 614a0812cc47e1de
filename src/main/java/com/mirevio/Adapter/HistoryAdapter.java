/*
 * Shows sent-message history as read-only rows, with no click handling. onCreateViewHolder
 * inflates list_item_history, and ViewHolder caches the recipient text, the date text and the type
 * icon. onBindViewHolder copies the recipient and send date/time of the HistoryModel at that
 * position into those views, then picks the icon from the message type string.
 */
package com.mirevio.Adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevio.Model.HistoryModel;
import com.mirevio.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private Activity mContext;
    /**
     * The adapter only reads this list, indexing it by the bound position.
     */
    private ArrayList<HistoryModel> selectOptions;
    AlertDialog.Builder alertDialog;

    public HistoryAdapter(Activity mContext, ArrayList<HistoryModel> selectOptions) {
        this.mContext = mContext;
        this.selectOptions = selectOptions;
        alertDialog = new AlertDialog.Builder(mContext);
    }

    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_history, parent, false);
        return new HistoryAdapter.ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull final HistoryAdapter.ViewHolder holder, final int position) {
        holder.tv_to.setText(selectOptions.get(position).getTo());
        holder.tv_senddate.setText(selectOptions.get(position).getSend_date_time());
        // A String switch matches with equals, so case matters: "text" matches no case. An
        // unmatched type leaves the icon as it was, so a recycled row keeps the previous row's
        // icon. A null type throws NullPointerException here.
        switch (selectOptions.get(position).getMsg_type()) {
            case "Text":
                // The four message kinds reuse the menu's icons: Text uses ic_msgng, Audio
                // ic_audio, Image ic_image and Pdf ic_pdf.
                holder.img_msg_type.setImageResource(R.drawable.ic_msgng);
                break;
            case "Audio":
                holder.img_msg_type.setImageResource(R.drawable.ic_audio);
                break;
            case "Image":
                holder.img_msg_type.setImageResource(R.drawable.ic_image);
                break;
            case "Pdf":
                holder.img_msg_type.setImageResource(R.drawable.ic_pdf);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // One row per history entry; an empty list shows nothing.
        return selectOptions.size();
    }

    /**
     * Caches the views with ids tv_to, tv_senddate and img_msg_type once per row, so binding does
     * no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_to, tv_senddate;
        ImageView img_msg_type;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_to = itemView.findViewById(R.id.tv_to);
            tv_senddate = itemView.findViewById(R.id.tv_senddate);
            img_msg_type = itemView.findViewById(R.id.img_msg_type);
        }
    }
}
