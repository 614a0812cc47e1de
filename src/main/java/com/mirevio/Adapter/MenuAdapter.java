/*
 * Builds the home menu. Each MenuModel supplies only a label, and the row position decides both
 * the icon and the screen a tap opens. Positions 0 to 3 open MainActivity with a "type" extra of
 * Message, Audio, Image or Pdf. Position 4 opens HistoryActivity and position 5 opens
 * PrincipalActivity, both without extras. Rows past position 5 get no icon and no action, so the
 * menu list must keep this order.
 */
package com.mirevio.Adapter;

import android.app.Activity;
import android.content.Intent;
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

import com.mirevio.Activity.HistoryActivity;
import com.mirevio.Activity.MainActivity;
import com.mirevio.Activity.PrincipalActivity;
import com.mirevio.Model.MenuModel;
import com.mirevio.R;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private Activity mContext;
    /**
     * The adapter reads only the labels from this list; what a row means comes from its index.
     */
    private ArrayList<MenuModel> selectOptions;
    AlertDialog.Builder alertDialog;

    public MenuAdapter(Activity mContext, ArrayList<MenuModel> selectOptions) {
        this.mContext = mContext;
        this.selectOptions = selectOptions;
        alertDialog = new AlertDialog.Builder(mContext);
    }

    @Override
    public MenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_menu, parent, false);
        return new MenuAdapter.ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull final MenuAdapter.ViewHolder holder, final int position) {
        holder.tv_menu.setText(selectOptions.get(position).getText_menu());
        // The icon is tied to the position, so position 3 shows ic_pdf whatever its label says.
        // Positions above 5 leave the ImageView as it was, so a recycled row can show an old icon.
        switch (position) {
            case 0:
                holder.img_menu.setImageResource(R.drawable.ic_msgng);
                break;
            case 1:
                holder.img_menu.setImageResource(R.drawable.ic_audio);
                break;
            case 2:
                holder.img_menu.setImageResource(R.drawable.ic_image);
                break;
            case 3:
                holder.img_menu.setImageResource(R.drawable.ic_pdf);
                break;
            case 4:
                holder.img_menu.setImageResource(R.drawable.ic_chat);
                break;

            case 5:
                holder.img_menu.setImageResource(R.drawable.ic_man);
                break;
        }
        // The listener keeps the position it was bound with, so each tap uses the index from the
        // last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first four entries open the same activity; only the "type" string differs,
                // and it matches the msg_type values MainAdapter branches on.
                if (position == 0) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("type", "Message");
                    mContext.startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("type", "Audio");
                    mContext.startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("type", "Image");
                    mContext.startActivity(intent);

                } else if (position == 3) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("type", "Pdf");
                    mContext.startActivity(intent);
                } else if (position == 4) {
                    // History and principal screens get no extras.
                    Intent intent = new Intent(mContext, HistoryActivity.class);
                    mContext.startActivity(intent);
                } else if (position == 5) {
                    Intent intent = new Intent(mContext, PrincipalActivity.class);
                    mContext.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per menu model, whether or not its position has an action.
        return selectOptions.size();
    }

    /**
     * Caches the label TextView and icon ImageView for one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_menu;
        ImageView img_menu;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_menu = itemView.findViewById(R.id.tv_menu);
            img_menu = itemView.findViewById(R.id.img_menu);
        }
    }
}
