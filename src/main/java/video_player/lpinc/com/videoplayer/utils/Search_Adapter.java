/*
 * Keeps two lists of videos: all, copied once in the constructor and never changed, and
 * allFileDatas, the rows on view. The filter always searches all, so a longer query narrows the
 * rows and a shorter one widens them again; publishResults then swaps in the matches and tells the
 * view to redraw. Each row shows only the title in a one-line dropdown item.
 */
package video_player.lpinc.com.videoplayer.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import video_player.lpinc.com.videoplayer.model.Video_Data;

/**
 * @brief Suggestions of the search box: the videos whose title contains the typed text, ignoring
 * case.
 */
public class Search_Adapter extends BaseAdapter implements Filterable {

    private final Context mContext;
    private final ArrayList<Video_Data> all;
    /**
     * The rows shown now, in the order shown.
     */
    public ArrayList<Video_Data> allFileDatas;

    public Search_Adapter(Context context, ArrayList<Video_Data> videos) {
        mContext = context;
        // Both lists are copies, so later changes to the caller's list do not reach the adapter.
        all = new ArrayList<>(videos);
        allFileDatas = new ArrayList<>(videos);
    }

    /**
     * The whole list the adapter was given.
     */
    public ArrayList<Video_Data> getAll() {
        return all;
    }

    @Override
    public int getCount() {
        return allFileDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return allFileDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
        row.setText(allFileDatas.get(position).title);
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null query counts as empty, and every title contains the empty string, so all
                // videos match. Both sides are lowercased with the default locale: typing "MO"
                // matches "movie.mp4".
                String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
                ArrayList<Video_Data> matches = new ArrayList<>();
                for (Video_Data video : all) {
                    if (video.title.toLowerCase(Locale.getDefault()).contains(text)) {
                        matches.add(video);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The new list replaces the old one rather than refilling it, so a list read
                // earlier from allFileDatas still holds the old rows.
                allFileDatas = (ArrayList<Video_Data>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Choosing a suggestion puts its title into the text box.
                return ((Video_Data) resultValue).title;
            }
        };
    }
}
