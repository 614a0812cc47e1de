/*
 * Shows ClassModel entries as checkable rows and keeps each row's check mark in step with its
 * model's selected flag. The list sits in a public static field, so other code can read which
 * entries the user ticked, and each new adapter replaces that shared list. onCreateViewHolder
 * inflates list_item_smssend, and ViewHolder finds the CheckedTextView. onBindViewHolder sets the
 * row's text, check state and position tag, and attaches a listener that flips the view and the
 * model together.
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

import com.mirevio.Model.ClassModel;
import com.mirevio.R;

import java.util.ArrayList;

public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {
    private Activity mContext;
    /**
     * Public and static, so it holds the list passed to the most recent constructor; taps change
     * the selected flags of its elements in place rather than copying them.
     */
    public static ArrayList<ClassModel> selectOptions;
    AlertDialog.Builder alertDialog;

    public ClassAdapter(Activity mContext, ArrayList<ClassModel> selectOptions) {
        this.mContext = mContext;
        ClassAdapter.selectOptions = selectOptions;
        alertDialog = new AlertDialog.Builder(mContext);
    }


    /**
     * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
     */
    @Override
    public ClassAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_smssend, parent, false);
        return new ClassAdapter.ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        // The label comes from getClass_name of the entry at the bound position.
        holder.tv_menu.setText(selectOptions.get(position).getClass_name());

        if (holder.tv_menu != null) {
            // A rebound row shows its model's flag, so the next tap flips both alike.
            holder.tv_menu.setChecked(selectOptions.get(position).getSelected());
            holder.tv_menu.setCheckMarkDrawable(holder.tv_menu.isChecked() ?
                    android.R.drawable.checkbox_on_background :
                    android.R.drawable.checkbox_off_background);
            // A recycled holder gets a fresh tag on each bind, so a tap acts on the entry the row
            // shows now, not the one it was first created for.
            holder.tv_menu.setTag(position);
            holder.tv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The drawable is picked from the new state: an unchecked row becomes checked
                    // and shows checkbox_on_background.
                    holder.tv_menu.setChecked(!holder.tv_menu.isChecked());
                    holder.tv_menu.setCheckMarkDrawable(holder.tv_menu.isChecked() ?
                            android.R.drawable.checkbox_on_background :
                            android.R.drawable.checkbox_off_background);

                    // the tag holds the bound position; toggle its selection
                    Integer order = (Integer) holder.tv_menu.getTag();
                    // The model is flipped on its own, not copied from the view; because bind made
                    // the two equal, they stay equal after each tap.
                    if (selectOptions.get(order).getSelected()) {

                        selectOptions.get(order).setSelected(false);

                    } else {
                        selectOptions.get(order).setSelected(true);

                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the shared static list.
        return selectOptions.size();
    }

    /**
     * Inner class that caches the CheckedTextView with id tv_main for one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView tv_menu;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_menu = itemView.findViewById(R.id.tv_main);
        }
    }
}
