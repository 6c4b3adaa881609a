/*
 * Shows one row per video folder in a RecyclerView, with the folder name and its video count, and
 * either opens that folder's video list or toggles folders in a multi-select mode. Binding reads
 * two stored settings to tint the row of the most recently played folder. Taps and long presses
 * share one selection map keyed by adapter position. selectView keeps that map holding only
 * selected positions, derives multi_select_flag from it and calls back into MainActivity after
 * each change, so the activity must be supplied through the three-argument constructor.
 */
package video_player.lpinc.com.videoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import video_player.lpinc.com.videoplayer.MainActivity;
import video_player.lpinc.com.videoplayer.R;
import video_player.lpinc.com.videoplayer.VideoListActivity;
import video_player.lpinc.com.videoplayer.model.AlbumDetail;
import video_player.lpinc.com.videoplayer.utils.Utils;
import video_player.lpinc.com.videoplayer.utils.preferences;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Folder entries in display order; a row's position in this list is the key used by the
     * selection map and by oldLastOpen.
     */
    ArrayList<AlbumDetail> data = new ArrayList<>();
    Context mContext;
    public boolean multi_select_flag = false;
    /**
     * Position of the row whose last-open mark was set most recently; it starts at 0, so the first
     * tap clears the mark on row 0.
     */
    int oldLastOpen = 0;
    MainActivity activity;
    private Utils utils;
    /**
     * Holds only selected positions mapped to true, because deselecting deletes the key, so its
     * size is the selection count.
     */
    private SparseBooleanArray mSelectedItemsIds;

    /**
     * Sets only the context: data stays the empty list, so getItemCount is 0, while activity,
     * utils and the selection map stay null.
     */
    public AlbumAdapter(Activity activity) {
        this.mContext = activity;

    }

    public AlbumAdapter(MainActivity activity, Context mContext, ArrayList<AlbumDetail> data) {
        this.data = data;
        this.mContext = mContext;
        this.activity = activity;

        utils = new Utils(mContext);
        mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_album_items, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        ViewHolder holder = (ViewHolder) holders;

        try {
            // A folder name of "0" is shown as "Internal Memory". The count label is the path list
            // size, so 3 paths give "3 Video". Any exception in this block, such as a null name or
            // path list, is swallowed and leaves this step's text and colours as the recycled view
            // had them, while selection and listeners below are still bound.
            if(data.get(position).getFoldername().equalsIgnoreCase("0")) holder.folder_name.setText("Internal Memory");
            else holder.folder_name.setText(data.get(position).getFoldername());
            holder.No_of_video.setText(data.get(position).getPathlist().size() + " Video");

            // Unless the "last_played" setting equals the fixed value, every row is white. When it
            // does, only the row whose folder name equals the stored "last_bucket" is drawn in the
            // accent colour.
            if (!preferences.getSettings(mContext,"last_played").equals("3.6")) {
                holder.folder_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.No_of_video.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                if (preferences.getSettings(mContext,"last_bucket").equals(data.get(position).getFoldername())) {
                    holder.folder_name.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    holder.No_of_video.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                } else {
                    holder.folder_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.No_of_video.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
            }
        } catch (Exception e) {
        }


        // SparseBooleanArray.get returns false for an absent key, so an unselected row has its
        // background reset to the primary colour and a recycled view doesn't keep another row's
        // highlight.
        Boolean checked = mSelectedItemsIds.get(position);
        if (checked != null) {
            if (checked)
                holder.selection_bg.setBackgroundResource(R.drawable.bg_video_selected);
            else
                holder.selection_bg.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

        // The listener keeps the position passed at bind time. Every selection change calls
        // notifyDataSetChanged, which rebinds the rows and refreshes the captured value.
        holder.rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In multi-select mode a tap only toggles the row; otherwise it opens the folder.
                if (multi_select_flag)
                    toggleSelection(position);
                else {
                    multi_select_flag = false;

                    Log.e("TAG", "onClick:-- "+position+" >>> "+ oldLastOpen);

                    // Clears the last-open mark on the row at oldLastOpen, then sets it here and
                    // remembers this row for the next tap.
                    data.get( oldLastOpen).setIsLastOpen(0);
                    data.get(position).setIsLastOpen(1);
                    oldLastOpen = position;

                    // VideoListActivity receives the folder's path list under "FilesList", the
                    // position as a string under "group_pos" and the bucket id under "bucket_id1".
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FilesList", data.get(position).getPathlist());
                    bundle.putString("group_pos", String.valueOf(position));
                    bundle.putString("bucket_id1", data.get(position).getBucket_id());
                    Intent intent = new Intent(mContext, VideoListActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

        // A long press toggles selection whether or not multi-select is on; selecting the first
        // row is what switches the mode on.
        holder.rootview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                toggleSelection(position);
                return true;
            }
        });

    }

    /**
     * Replaces the map rather than clearing it, so a SparseBooleanArray handed out earlier by
     * getSelectedIds keeps its old contents.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
        multi_select_flag = false;
        activity.BottomMenuHandlar(mContext);
    }

    public boolean isMultiSelected() {
        return multi_select_flag;
    }

    /**
     * Stores true or deletes the key, redraws all rows, then sets multi_select_flag to whether any
     * position remains selected. For example, deselecting the last selected row leaves size 0 and
     * turns the mode off. Ends by passing the context to the activity's BottomMenuHandlar.
     */
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);

        notifyDataSetChanged();

        if (!multi_select_flag)
            multi_select_flag = true;

        if (getSelectedCount() <= 0) {
            multi_select_flag = false;
        }

        activity.BottomMenuHandlar(mContext);
    }

    /**
     * An absent position reads as false, so toggling it selects it.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Return the number of selected items
     */
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live map, not a copy; it holds only selected positions.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row views once per inflated layout so binding needs no further lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView folder_name, No_of_video;
        FrameLayout rootview;
        RelativeLayout selection_bg;

        public ViewHolder(View view) {
            super(view);
            rootview = (FrameLayout) view.findViewById(R.id.rootview);
            selection_bg = (RelativeLayout) view.findViewById(R.id.selection_bg);
            folder_name = (TextView) view.findViewById(R.id.folder_name);
            No_of_video = (TextView) view.findViewById(R.id.no_video);

        }
    }
}
