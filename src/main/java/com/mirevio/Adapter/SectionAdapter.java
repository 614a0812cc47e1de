/*
 * Shows SectionModel entries as checkable rows and keeps each row's check mark equal to its
 * model's selected flag. The list is a public static field, so other code can read which sections
 * were ticked, and each new adapter replaces it. Rows reuse the list_item_smssend layout and its
 * tv_main CheckedTextView. onBindViewHolder sets the section name, the check state and a position
 * tag, and attaches a listener that toggles the view and the model together.
 */
package com.mirevio.Adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevio.Model.SectionModel;
import com.mirevio.R;

import java.util.ArrayList;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.ViewHolder> {
    private Activity mContext;
    /**
     * Static and public: it always refers to the list from the latest constructor, and taps change
     * its elements' selected flags in place.
     */
    public static ArrayList<SectionModel> selectSecOptions;
    AlertDialog.Builder alertDialog;

    public SectionAdapter(Activity mContext, ArrayList<SectionModel> selectSecOptions) {
        this.mContext = mContext;
        SectionAdapter.selectSecOptions = selectSecOptions;
        alertDialog = new AlertDialog.Builder(mContext);
    }


    @Override
    public SectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, leaving the attach to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_smssend, parent, false);
        return new SectionAdapter.ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        // The label is the section's getSecName value at the bound position.
        holder.tv_menu.setText(selectSecOptions.get(position).getSecName());

        if (holder.tv_menu != null) {
            // A rebound row shows its model's flag, so the next tap flips both alike.
            holder.tv_menu.setChecked(selectSecOptions.get(position).getSelected());
            holder.tv_menu.setCheckMarkDrawable(holder.tv_menu.isChecked() ?
                    android.R.drawable.checkbox_on_background :
                    android.R.drawable.checkbox_off_background);
            // Each bind resets the tag, so after recycling, a tap changes the section the row now
            // shows.
            holder.tv_menu.setTag(position);
            holder.tv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The icon follows the new state: checked becomes unchecked and shows
                    // checkbox_off_background.
                    holder.tv_menu.setChecked(!holder.tv_menu.isChecked());
                    holder.tv_menu.setCheckMarkDrawable(holder.tv_menu.isChecked() ?
                            android.R.drawable.checkbox_on_background :
                            android.R.drawable.checkbox_off_background);

                    // the tag holds the bound position; toggle its selection
                    Integer order = (Integer) holder.tv_menu.getTag();
                    // The model flag is inverted independently; it matches the view only because
                    // bind set both from the model first.
                    if (selectSecOptions.get(order).getSelected()) {

                        selectSecOptions.get(order).setSelected(false);

                    } else {
                        selectSecOptions.get(order).setSelected(true);

                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the shared static list.
        return selectSecOptions.size();
    }

    /**
     * Inner class holding the tv_main CheckedTextView for one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView tv_menu;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_menu = itemView.findViewById(R.id.tv_main);
        }
    }
}
