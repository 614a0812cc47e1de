/*
 * Lists recipient groups and, on a tap, opens the screen that goes on with sending to the chosen
 * group. The constructor fixes msg_type for the whole list. onBindViewHolder shows each model's
 * getSend_main text, and its click listener turns the row position into a fixed group label. The
 * listener then picks the target activity from msg_type and that label. Every target gets the
 * label as the "path" extra and the kind as "msg_type". The labels come from position, not from
 * the model, so the list order must match the seven fixed labels.
 */
package com.mirevio.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevio.Activity.ActivityPdfview;
import com.mirevio.Activity.ActivityPhotoCapture;
import com.mirevio.Activity.ClassActivity;
import com.mirevio.Activity.SMSSendActivity;
import com.mirevio.Activity.SectionActivity;
import com.mirevio.Activity.VoiceRecordActivity;
import com.mirevio.Model.MainModel;
import com.mirevio.R;

import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private Activity mContext;
    private ArrayList<MainModel> selectOptions;
    AlertDialog.Builder alertDialog;
    /**
     * Picks which family of screens a tap opens: "Message" is compared ignoring case, while
     * "Audio", "Image" and "Pdf" must match exactly.
     */
    String msg_type;

    public MainAdapter(Activity mContext, ArrayList<MainModel> selectOptions, String msg_type) {
        this.mContext = mContext;
        this.selectOptions = selectOptions;
        this.msg_type = msg_type;
        alertDialog = new AlertDialog.Builder(mContext);
    }

    @Override
    public MainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_main, parent, false);
        return new MainAdapter.ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull final MainAdapter.ViewHolder holder, final int position) {
        // Only the shown text comes from the model; what a tap does depends on the captured
        // position alone.
        holder.tv_main.setText(selectOptions.get(position).getSend_main());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String data = null;
                // Maps a fixed row position to a group label, so position 5 gives "Class". Any
                // position above 6 leaves data null.
                switch (position) {
                    case 0:
                        data = "ALL";
                        break;

                    case 1:
                        data = "ALL Student";
                        break;
                    case 2:
                        data = "ALL Staff";
                        break;
                    case 3:
                        data = "ALL Management Staff";
                        break;
                    case 4:
                        data = "SMS Group";
                        break;
                    case 5:
                        data = "Class";
                        break;
                    case 6:
                        data = "Section";
                        break;

                }

                // For a non-null label, equalsIgnoreCase(null) is false, so each label set above
                // enters this branch.
                if (!data.equalsIgnoreCase(null)) {
                    // In the Message branch, Class and Section go to picker screens and the other
                    // five groups go straight to SMSSendActivity. For example, position 1 gives
                    // "ALL Student", which opens SMSSendActivity with path "ALL Student".
                    if (msg_type.equalsIgnoreCase("Message")) {
                        // Class and Section are routed the same way under every msg_type, so only
                        // the last else differs between the four branches.
                        if (data.equalsIgnoreCase("Class") || data.equalsIgnoreCase("Section")) {
                            if (data.equalsIgnoreCase("Class")) {
                                Intent intent = new Intent(mContext, ClassActivity.class);
                                // Every target gets the same two extras: the group label under
                                // "path" and the message kind under "msg_type".
                                intent.putExtra("path", data);
                                intent.putExtra("msg_type", msg_type);
                                mContext.startActivity(intent);
                            } else if (data.equalsIgnoreCase("Section")) {
                                Intent intent = new Intent(mContext, SectionActivity.class);
                                intent.putExtra("path", data);
                                intent.putExtra("msg_type", msg_type);
                                mContext.startActivity(intent);

                            }
                        } else {
                            Intent intent = new Intent(mContext, SMSSendActivity.class);
                            intent.putExtra("path", data);
                            intent.putExtra("msg_type", msg_type);
                            mContext.startActivity(intent);
                        }
                    } else if (msg_type.equals("Audio")) {
                        if (data.equalsIgnoreCase("Class") || data.equalsIgnoreCase("Section")) {
                            if (data.equalsIgnoreCase("Class")) {
                                Intent intent = new Intent(mContext, ClassActivity.class);
                                intent.putExtra("path", data);
                                intent.putExtra("msg_type", msg_type);
                                mContext.startActivity(intent);
                            } else if (data.equalsIgnoreCase("Section")) {
                                Intent intent = new Intent(mContext, SectionActivity.class);
                                intent.putExtra("path", data);
                                intent.putExtra("msg_type", msg_type);
                                mContext.startActivity(intent);

                            }
                        } else {
                            // For audio, a whole group leads straight to VoiceRecordActivity.
                            Intent intent = new Intent(mContext, VoiceRecordActivity.class);
                            intent.putExtra("path", data);
                            intent.putExtra("msg_type", msg_type);
                            mContext.startActivity(intent);
                        }
                    } else if (msg_type.equals("Image")) {
                        if (data.equalsIgnoreCase("Class") || data.equalsIgnoreCase("Section")) {
                            if (data.equalsIgnoreCase("Class")) {
                                Intent intent = new Intent(mContext, ClassActivity.class);
                                intent.putExtra("path", data);
                                intent.putExtra("msg_type", msg_type);
                                mContext.startActivity(intent);
                            } else if (data.equalsIgnoreCase("Section")) {
                                Intent intent = new Intent(mContext, SectionActivity.class);
                                intent.putExtra("path", data);
                                intent.putExtra("msg_type", msg_type);
                                mContext.startActivity(intent);

                            }
                        } else {
                            // For images, a whole group leads to ActivityPhotoCapture.
                            Intent intent = new Intent(mContext, ActivityPhotoCapture.class);
                            intent.putExtra("path", data);
                            intent.putExtra("msg_type", msg_type);
                            mContext.startActivity(intent);
                        }
                    } else if (msg_type.equals("Pdf")) {
                        if (data.equalsIgnoreCase("Class") || data.equalsIgnoreCase("Section")) {
                            if (data.equalsIgnoreCase("Class")) {
                                Intent intent = new Intent(mContext, ClassActivity.class);
                                intent.putExtra("path", data);
                                intent.putExtra("msg_type", msg_type);
                                mContext.startActivity(intent);
                            } else if (data.equalsIgnoreCase("Section")) {
                                Intent intent = new Intent(mContext, SectionActivity.class);
                                intent.putExtra("path", data);
                                intent.putExtra("msg_type", msg_type);
                                mContext.startActivity(intent);

                            }
                        } else {
                            // For PDFs, a whole group leads to ActivityPdfview.
                            Intent intent = new Intent(mContext, ActivityPdfview.class);
                            intent.putExtra("path", data);
                            intent.putExtra("msg_type", msg_type);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per model; the click mapping covers only the first seven.
        return selectOptions.size();
    }

    /**
     * Caches the TextView with id tv_main for one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_main;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_main = itemView.findViewById(R.id.tv_main);
        }
    }
}
