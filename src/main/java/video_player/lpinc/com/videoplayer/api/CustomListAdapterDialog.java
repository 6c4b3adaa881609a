/*
 * Binds each App of the given list to one row_link_app row: positions index straight into the
 * list, the row shows the icon through ImageUtils and the name, and a tap starts a VIEW intent on
 * the app's link. The list is held as given, not copied, so changes to it show after the next
 * refresh.
 */
package video_player.lpinc.com.videoplayer.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import video_player.lpinc.com.videoplayer.R;

/**
 * @brief Rows of the "other apps" dialog: icon and name; a tap opens the app's store page.
 */
public class CustomListAdapterDialog extends BaseAdapter {

    private final Context mContext;
    private final List<App> apps;

    public CustomListAdapterDialog(Context context, List<App> apps) {
        mContext = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; the icon, name and listener are all set again below, so
        // nothing of its last app remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.row_link_app, parent, false);
        final App app = apps.get(position);
        ImageUtils.loadImage(mContext, app.getIcon(), (ImageView) row.findViewById(R.id.app_icon), false);
        ((TextView) row.findViewById(R.id.app_name)).setText(app.getName());
        // The listener captures this row's final app, so a tap opens the link of the app bound to
        // the row last.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            }
        });
        return row;
    }
}
