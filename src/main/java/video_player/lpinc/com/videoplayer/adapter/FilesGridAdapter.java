/*
 * Lists the videos of one folder in a RecyclerView, binding each row from a Video_Data entry.
 * Several stored display settings decide whether the thumbnail, duration, resolution, size and
 * file extension are shown. A tap outside multi-select mode launches VideoPlayerActivity for a
 * result, passing the whole list and the tapped position. Long presses, and taps while in that
 * mode, toggle positions in a selection map shared with selectView, which derives
 * multi_select_flag and reports each change to VideoListActivity. Static and instance helpers
 * format durations, zero-padded numbers and byte counts for the row text.
 */
package video_player.lpinc.com.videoplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import video_player.lpinc.com.videoplayer.R;
import video_player.lpinc.com.videoplayer.VideoListActivity;
import video_player.lpinc.com.videoplayer.VideoPlayerActivity;
import video_player.lpinc.com.videoplayer.model.Video_Data;
import video_player.lpinc.com.videoplayer.utils.Utils;
import video_player.lpinc.com.videoplayer.utils.preferences;

public class FilesGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * VIEW_TYPE_ADVERTIZE and VIEW_TYPE_HEADER both equal 2; only VIEW_TYPE_ITEM is handled by
     * onCreateViewHolder and onBindViewHolder.
     */
    public final int VIEW_TYPE_ADVERTIZE = 2;
    public final int VIEW_TYPE_HEADER = 2;
    public final int VIEW_TYPE_ITEM = 1;
    private final Context mContext;
    public boolean multi_select_flag = false;
    VideoListActivity activity;
    private ArrayList<Video_Data> filesData = new ArrayList<>();
    private final Utils utils;
    /**
     * Passed on to VideoPlayerActivity as the "group" extra.
     */
    int group_pos = 0;
    /**
     * Holds only selected positions mapped to true, because deselecting deletes the key, so its
     * size is the selection count.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public FilesGridAdapter(VideoListActivity activity, Context context, ArrayList<Video_Data> filesList, int group_pos) {
        mContext = context;
        filesData = filesList;
        this.group_pos = group_pos;
        this.activity = activity;
        Log.e("TAG", "FilesGridAdapter: " + filesList.size());

        utils = new Utils(mContext);
        mSelectedItemsIds = new SparseBooleanArray();
        // Stable ids come from getItemId, which returns the position itself.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        Log.d("TAG", "onCreateViewHolder: " + viewType);
        // Only VIEW_TYPE_ITEM inflates a row, using parent for layout params without attaching to
        // it. For any other type the method returns null, so every Video_Data must report type 1
        // through getViewType.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View card = inflater.inflate(R.layout.row_video_item, parent, false);
                viewHolder = new DataViewHolder(card);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        // Binding switches on the holder's type, so rows of any other type get nothing bound.
        switch (holder1.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                Video_Data item = filesData.get(position);
                final DataViewHolder Dataholder = (DataViewHolder) holder1;


                // A thumbnail setting of 0 makes Glide load an image from the file path,
                // center-cropped and with black on error. Any other value hides the image and
                // shows the default picture.
                if (preferences.getThumbnail(mContext,"thumbnail") == 0) {
                    Dataholder.thumbnail.setVisibility(View.VISIBLE);
                    Dataholder.default_image.setVisibility(View.GONE);
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.centerCrop();
                    requestOptions.error(R.color.black);
                    Glide.with(mContext)
                            .load(Uri.fromFile(new File(item.path)))
                            .apply(requestOptions)
                            .into(Dataholder.thumbnail);


                } else {
                    Dataholder.thumbnail.setVisibility(View.GONE);
                    Dataholder.default_image.setVisibility(View.VISIBLE);
                }

                // The duration label appears only when the length setting is 1, formatted by
                // getDuration, so 65000 ms gives "01:05".
                if (preferences.getLength(mContext,"length") == 1) {
                    Dataholder.duration.setVisibility(View.VISIBLE);
                    Dataholder.duration.setText(getDuration(filesData.get(position).duration));
                } else Dataholder.duration.setVisibility(View.GONE);

                // When the extension setting is 2 the full file name is kept, minus a leading dot.
                // replaceFirst takes a regex, and since the name starts with a dot, the first
                // match is that dot. Otherwise the text from the last dot on is cut, but only if
                // the first dot is past index 0, so "a.b.mp4" becomes "a.b" while ".clip.mp4" is
                // shown whole.
                if (preferences.getFileExtention(mContext,"file_extention") == 2) {
                    String name = filesData.get(position).title;
                    if (name.startsWith("."))
                        name = name.replaceFirst(".", "");
                    Dataholder.video_name.setText(name);

                } else {
                    String title = filesData.get(position).title;
                    if (title.indexOf(".") > 0) {
                        title = title.substring(0, title.lastIndexOf("."));
                    }

                    Dataholder.video_name.setText(title);
                }

                // Resolution appears only when its setting is 3, shown as width x height, e.g.
                // 1920x1080.
                if (preferences.getResolution(mContext,"resolution") == 3) {
                    Dataholder.resolution.setVisibility(View.VISIBLE);
                    Dataholder.resolution.setText(filesData.get(position).width + "x" + filesData.get(position).height);
                } else  Dataholder.resolution.setVisibility(View.GONE);

                Dataholder.date.setText(filesData.get(position).date);
                // Size appears only when its setting is 5. The stored string is parsed as a long,
                // so a non-numeric value throws here. For example, "1572864" shows "1.50 MB".
                if (preferences.getSize(mContext,"size") == 5) {
                    Dataholder.size.setVisibility(View.VISIBLE);
                    Dataholder.size.setText(humanReadableByteCount(Long.parseLong(filesData.get(position).size)));
                } else Dataholder.size.setVisibility(View.GONE);



                Dataholder.date.setText(filesData.get(position).date);
                if (preferences.getSize(mContext,"size") == 5) {
                    Dataholder.size.setVisibility(View.VISIBLE);
                    Dataholder.size.setText(humanReadableByteCount(Long.parseLong(filesData.get(position).size)));
                } else Dataholder.size.setVisibility(View.GONE);



                // The row is drawn in the accent colour when the value stored under the row's
                // bucket name equals this video's title. Otherwise the duration is black and the
                // other labels white, which also resets a recycled view.
                if (preferences.getSettings(mContext,filesData.get(position).bucket_name).equals(filesData.get(position).title)) {
                    Dataholder.duration.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    Dataholder.video_name.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    Dataholder.size.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    Dataholder.date.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    Dataholder.location.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    Dataholder.resolution.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));

                } else {
                    Dataholder.duration.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    Dataholder.video_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    Dataholder.size.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    Dataholder.date.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    Dataholder.location.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    Dataholder.resolution.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }


                // The click listener captures the bind-time position. Selection changes call
                // notifyDataSetChanged, which rebinds rows and refreshes it.
                Dataholder.mainlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (multi_select_flag) //if is in selection mode
                            toggleSelection(position);
                        else {
                            multi_select_flag = false;
                            // Outside multi-select mode, the whole list goes as the serializable
                            // "Data" extra, together with the position, the group as a string and
                            // type "folder". Request code 200 routes the result to
                            // VideoListActivity's onActivityResult.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Data", filesData);
                            Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("group", String.valueOf(group_pos));
                            intent.putExtra("type", "folder");
                            intent.putExtras(bundle);
                            activity.startActivityForResult(intent, 200);

                            Log.e("TAG", "onClick: " + position + " group " + group_pos + " >> " + filesData.get(position).path);

                        }
                    }
                });

                // SparseBooleanArray.get returns false for an absent key, so unselected rows get
                // the primary colour back and recycled views drop stale highlights.
                Boolean checked = mSelectedItemsIds.get(position);
                if (checked != null) {
                    if (checked)
                        Dataholder.selection_bg.setBackgroundResource(R.drawable.bg_video_selected);
                    else
                        Dataholder.selection_bg.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                }

                // A long press toggles the row in or out of the selection in any mode; the first
                // selected row turns multi-select on.
                Dataholder.mainlayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        toggleSelection(position);
                        return true;
                    }
                });

                break;

            default:
                break;
        }
    }

    /**
     * Swaps in a new empty map, so a map obtained earlier from getSelectedIds keeps its entries.
     * It then redraws, leaves multi-select mode and notifies the activity.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
        multi_select_flag = false;
        activity.BottomMenuHandlar(mContext);
    }

    /**
     * Stores true or deletes the key, redraws every row and sets multi_select_flag to whether any
     * position remains. Deselecting the only selected row leaves size 0 and ends the mode.
     * BottomMenuHandlar on the activity is called after each change.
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
     * An absent position reads as false, so the first toggle selects it.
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
     * Returns the live map rather than a copy.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return filesData == null ? 0 : filesData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry decides its own view type; onCreateViewHolder gives a holder only to
        // VIEW_TYPE_ITEM.
        return filesData.get(position).getViewType();
    }

    private String getViewType(int pos) {
        return "item";
    }

    public boolean isMultiSelected() {
        return multi_select_flag;
    }

    /**
     * Redraws all rows from the current list and adds nothing itself. The adapter holds the same
     * list object passed to the constructor, so callers change that list first.
     */
    public void addAll() {
        notifyDataSetChanged();
    }


    /**
     * Looks up the row's views once when the layout is inflated, so binding needs no further
     * lookups.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView thumbnail;
        CardView thumbnailCard;
        ImageView default_image;
        TextView duration,video_name,size,date,location,resolution;
        private final RelativeLayout selection_bg;
        private final FrameLayout mainlayout;

        public DataViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            duration = (TextView) itemLayoutView.findViewById(R.id._time);
            selection_bg = (RelativeLayout) itemLayoutView.findViewById(R.id.selection_bg);
            mainlayout = (FrameLayout) itemLayoutView.findViewById(R.id.mainlayout);
            thumbnail = (RoundedImageView) itemLayoutView.findViewById(R.id.video_img);
            thumbnailCard = (CardView) itemLayoutView.findViewById(R.id.thumbnail);
            default_image = (ImageView) itemLayoutView.findViewById(R.id.default_img);
            video_name = (TextView) itemLayoutView.findViewById(R.id.video_name);
            size = (TextView) itemLayoutView.findViewById(R.id.size);
            date = (TextView) itemLayoutView.findViewById(R.id.date);
            location = (TextView) itemLayoutView.findViewById(R.id.location);
            resolution = (TextView) itemLayoutView.findViewById(R.id.resolution);
        }
    }


    /**
     * Splits milliseconds into whole hours, minutes and seconds, dropping any remainder. For
     * example, 3725000 ms gives 1, 2 and 5 and returns "1:02:05", while 65000 ms has no hours and
     * returns "01:05". Negative input whose second part works out to -1, such as -1000 ms, returns
     * an empty string. A new Formatter is built per call, so the static method shares no state.
     */
    public static String getDuration(int milliseconds) {
        int totalSeconds = milliseconds / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).
                    toString();

        } else if (seconds == -1) {
            return mFormatter.format("").
                    toString();

        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).
                    toString();
        }
    }



    /**
     * Opens the file with MediaPlayer only to read its length, releasing it at once.
     * MediaPlayer.create returns null when the file can't be opened; the resulting exception is
     * caught and "0:00" stays. The result has unpadded minutes and a trailing space, so 125000 ms
     * gives "2:05 ".
     */
    private String getVideoLength(String filePath) {
        String time = "0:00";
        try {
            MediaPlayer mp = MediaPlayer.create(mContext, Uri.parse(filePath));
            int duration = mp.getDuration();
            mp.release();

            time = String.format("%s:%s ",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    DigitPad(TimeUnit.MILLISECONDS.toSeconds(duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        } catch (Exception e) {
        }
        return time;
    }

    /**
     * Left-pads to two characters: 7 becomes "07" and 42 stays "42", while a negative single digit
     * such as -5 is already two characters and is left as is.
     */
    public String DigitPad(long myNumber) {
        String mNumber = String.valueOf(myNumber);
        if (mNumber.length() < 2) {
            mNumber = "0" + mNumber;
        }
        return mNumber;
    }

    /**
     * Picks the largest unit, in steps of 1024, whose value is strictly above 1, and prints it
     * with two decimals: 1572864 bytes is 1.5 MB and prints "1.50 MB". A value exactly at a
     * boundary falls to the smaller unit, so 1024 bytes prints "1024.00 B".
     */
    public String humanReadableByteCount(long bytes) {
        double b = bytes;
        double k = bytes / 1024.0;
        double m = ((bytes / 1024.0) / 1024.0);
        double g = (((bytes / 1024.0) / 1024.0) / 1024.0);
        double t = ((((bytes / 1024.0) / 1024.0) / 1024.0) / 1024.0);

        DecimalFormat dec = new DecimalFormat("0.00");

        if (t > 1) {
            return dec.format(t).concat(" TB");
        } else if (g > 1) {
            return dec.format(g).concat(" GB");
        } else if (m > 1) {
            return dec.format(m).concat(" MB");
        } else if (k > 1) {
            return dec.format(k).concat(" KB");
        } else {
            return dec.format(b).concat(" B");
        }
    }

}
