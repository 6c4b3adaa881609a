/*
 * Shows one folder's videos, passed in through the launching intent, as a vertical list with
 * select, delete and share actions, and keeps that list in step with later reloads. onCreate sets
 * up the toolbar, then initView reads the intent extras, builds FilesGridAdapter over getArgument,
 * wires the bottom menu and installs the static VideoFragment_Handler, and finally setupAds
 * requests a native ad. Selection state lives in the adapter, and BottomMenuHandlar reads its
 * count to switch between the bottom action bar with an "N selected" title and the last-play row
 * with the folder name. Deleting, the select-all toggle and handler messages each rebuild the
 * adapter from a fresh query for bucket_id1. SelectedColumnsTask turns the stored column choice
 * into per-column preference values, which decide among other things whether the location label
 * shows.
 */
package video_player.lpinc.com.videoplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import video_player.lpinc.com.videoplayer.adapter.FilesGridAdapter;
import video_player.lpinc.com.videoplayer.model.Video_Data;
import video_player.lpinc.com.videoplayer.service.GetFileList;
import video_player.lpinc.com.videoplayer.utils.ConnectionDetector;
import video_player.lpinc.com.videoplayer.utils.Constant;
import video_player.lpinc.com.videoplayer.utils.Search_Adapter;
import video_player.lpinc.com.videoplayer.utils.Utils;
import video_player.lpinc.com.videoplayer.utils.preferences;
import video_player.lpinc.com.videoplayer.widget.ClearableAutoCompleteTextView;

public class VideoListActivity extends AppCompatActivity {

    private ArrayList<Video_Data> tempPhotoList;
    private RecyclerView Image_recyclerview;
    private ProgressBar images_loader;
    private Utils utils;
    private LinearLayout noMediaLayout;
    public static boolean isPurchase = false;
    public ClearableAutoCompleteTextView searchBox;
    public ImageView iv_SearchView;
    private Toolbar toolbar;
    public TextView tvLocation,tvTital;
    public Animation startRotateAnimation;
    Context mContext;
    /**
     * Bucket id from the intent. Each reload passes it to GetFileList, so it must stay set for
     * RefreshData and the handler to query the same folder.
     */
    String bucket_id1="";
    LinearLayout lin_last_play;
    /**
     * Videos backing the adapter. initView replaces it from the intent, RefreshData replaces it
     * with a new list, and the handler refills it in place. Keys in the adapter's selection are
     * used as indices into this list.
     */
    ArrayList<Video_Data> getArgument = new ArrayList<>();
    /**
     * Group index held as text and passed to FilesGridAdapter and to the player as "group".
     * initView and the handler parse it with Integer.valueOf. RefreshData falls back to 0 when it
     * is not a number, as happens after every item is deleted.
     */
    String group_pos ="0";

    Search_Adapter search_adapter;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    public FilesGridAdapter imagesListAdapter;
    private boolean readyToPurchase = false;
    ImageButton menu_delete, menu_share, menu_allselect;
    RelativeLayout toolbar_bottom;
    AdView adview;
    InterstitialAd interstitial;
    /**
     * Flags set by SelectedColumnsTask when a column index appears in the stored selection. Any
     * flag still false at the end has its "not chosen" value saved.
     */
    boolean thumbnail, length, file_extention,resolution, location, size = false;
    /**
     * Static so code outside this activity can post to it. initView assigns a new handler each
     * time it runs, so messages reach the handler created most recently.
     */
    public static Handler VideoFragment_Handler;
    /**
     * The StartApp helpers are built with the activity while it is being constructed, before
     * onCreate runs.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private NativeAdDetails nativeAd = null;
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);


    /**
     * Binds the toolbar views and hides both the search icon and the search box. With isBack true,
     * the navigation arrow first shows an ad and then calls onBackPressed, so an active
     * multi-selection is cleared instead of the screen closing. With false, the home affordances
     * are switched off.
     */
    public void setToolbarData(boolean isBack) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTital = (TextView) toolbar.findViewById(R.id.tv_tital);
        setSupportActionBar(toolbar);
        iv_SearchView = (ImageView) toolbar.findViewById(R.id.search_icon);
        searchBox = (ClearableAutoCompleteTextView) toolbar.findViewById(R.id.search_box);
        iv_SearchView.setVisibility(View.GONE);
        searchBox.setVisibility(View.GONE);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if(isBack){
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAdsInterstital();
                    onBackPressed();
                }
            });
        }else {
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Order matters here: setToolbarData must run before initView, because initView calls
     * BottomMenuHandlar, which writes to tvTital.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_list);
        // mContext is the application context and serves preferences, the layout manager and the
        // adapter. The delete dialog uses the activity itself.
        mContext = getApplicationContext();
        setToolbarData(true);
        initView();
        setupAds();
    }

    private void setupAds() {
        try {
            // Requests a single native ad whose image is fetched automatically. The result arrives
            // in natAdEventListener, and any exception during loading is dropped so the screen
            // still opens.
            startAppNativeAd.loadAd(new NativeAdPreferences()
                    .setAdsNumber(1)
                    .setAutoBitmapDownload(true)
                    .setPrimaryImageSize(2), natAdEventListener);
            Log.i("adstype", "setup banner starapppppppppppp");
        } catch (Exception e) {
        }
    }

    private  void initView() {

        tvLocation = (TextView) findViewById(R.id.location);
        lin_last_play = (LinearLayout)findViewById(R.id.lin_last_play);
        images_loader = (ProgressBar) findViewById(R.id.images_loader);
        noMediaLayout = (LinearLayout) findViewById(R.id.noMediaLayout);
        Image_recyclerview = (RecyclerView) findViewById(R.id.Image_recyclerview2);
        Image_recyclerview.setVisibility(View.GONE);
        toolbar_bottom = (RelativeLayout) findViewById(R.id.toolbar_bottom);
        toolbar_bottom.setVisibility(View.GONE);
        menu_allselect = (ImageButton) findViewById(R.id.menu_allselect);
        menu_delete = (ImageButton) findViewById(R.id.menu_delete);
        menu_share = (ImageButton) findViewById(R.id.menu_share);
        cd = new ConnectionDetector(getApplicationContext());
        // Connectivity is checked once, here, and kept in isInternetPresent.
        isInternetPresent = cd.isConnectingToInternet();
        try {
            // Reads "FilesList", "group_pos" and "bucket_id1". Without extras or without
            // "FilesList", getArgument stays an empty list; without extras group_pos stays "0".
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                getArgument = new ArrayList<>();
                if (extras.getSerializable("FilesList") != null)
                    getArgument = (ArrayList<Video_Data>) extras.getSerializable("FilesList");
                group_pos = extras.getString("group_pos");
                bucket_id1 = extras.getString("bucket_id1");
            }
        } catch (Exception e) {
        }
        Log.e("TAG", "lin_video_cutter: " + getArgument.size()+" ?? "+group_pos);

        if (getArgument == null || getArgument.size() <= 0) {
            // Nothing to list: the rest of the screen needs at least one video, so it closes.
            Toast.makeText(getApplicationContext(), "No any data", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            Image_recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // Integer.valueOf needs group_pos to be numeric at this point.
            imagesListAdapter = new FilesGridAdapter(VideoListActivity.this, mContext, getArgument,Integer.valueOf(group_pos));
            Image_recyclerview.setAdapter(imagesListAdapter);
            Image_recyclerview.setVisibility(View.VISIBLE);
            // Only the first video's parent directory is shown; for example, /sdcard/Movies/a.mp4
            // gives /sdcard/Movies.
            tvLocation.setText(new File(getArgument.get(0).path).getParent());
            // The location label is shown only when the stored "location" value is 4.
            // SelectedColumnsTask stores 4 when that column is chosen and 50 when it is not.
            if (preferences.getLocation(mContext, "location") == 4) {
                tvLocation.setVisibility(View.VISIBLE);
            } else {
                tvLocation.setVisibility(View.GONE);
            }
        }

        // The last-play row shows an ad, then opens VideoPlayerActivity at position 0 with type
        // "lastplay" and the current group, requesting result code 200.
        lin_last_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdsStartApp();
                Log.e("TAG", "onBindViewHolder: "+getArgument.size() );
                if (getArgument.size()>0){
                    if (preferences.getSettings(mContext,getArgument.get(0).bucket_name).equals(getArgument.get(0).title)){
                        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                        intent.putExtra("position", 0);
                        intent.putExtra("group", group_pos);
                        intent.putExtra("type","lastplay");
                        startActivityForResult(intent, 200);
                    }else{
                        Log.e("TAG", "onClick:------ 0000000000" );
                        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                        intent.putExtra("position", 0);
                        intent.putExtra("group", group_pos);
                        intent.putExtra("type","lastplay");
                        startActivityForResult(intent, 200);
                    }
                }
            }
        });

        // Listeners are attached once the adapter exists. BottomMenuHandlar then sets the starting
        // state: with nothing selected, it shows the last-play row and the folder name.
        onBottomMenuClickEvent();
        BottomMenuHandlar(getApplicationContext());

        /**************Get file List****************/
        VideoFragment_Handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only message code 21 is handled. Its obj must be a collection of groups, which
                // replaces Constant.groups before the folder is queried again by bucket_id1. Any
                // exception during the reload is dropped.
                if (msg.what == 21) {
                    try {
                        // Both lists are cleared first, so the reload replaces them.
                        Constant.groups.clear();
                        Constant.groups.addAll((Collection) msg.obj);
                        BottomMenuHandlar(getApplicationContext());
                        getArgument.clear();
                        // Unlike RefreshData, this reload keeps the query's own order and does not
                        // call sortArrayList.
                        getArgument.addAll(GetFileList.getVideoData(getApplicationContext(), bucket_id1));
                        imagesListAdapter = new FilesGridAdapter(VideoListActivity.this, mContext, getArgument,Integer.valueOf(group_pos));
                        Image_recyclerview.setAdapter(imagesListAdapter);
                        imagesListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }

    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }


    /**
     * Menu item listener that returns false, leaving the click to the default handling.
     */
    class FirstMenuItemListener implements MenuItem.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            return false;
        }
    }

    /**
     * Menu item listener that returns false, leaving the click to the default handling.
     */
    class SecondMenuItemListener implements MenuItem.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            return false;
        }
    }


    /**
     * Reads the colon-separated column choice stored under multiselected_index and, off the main
     * thread, saves one value per column; it then updates the list on the main thread. A chosen
     * column saves its own index, 0 to 5. An unchosen one saves 10, 20, 30, 40, 50 or 60. For
     * "0:4", thumbnail gets 0 and location gets 4, while length, file_extention, resolution and
     * size get 20, 30, 40 and 60.
     */
    public class SelectedColumnsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String lastSelected_index = preferences.getMultiSelectedIndex(mContext, "multiselected_index");
            // Every token must parse as an integer. Values outside 0 to 5 are parsed but save
            // nothing.
            String[] tokens = lastSelected_index.split(":");
            Integer intList[] = new Integer[tokens.length];
            for (int count = 0; count < tokens.length; count++) {
                if (tokens[count] != null) {
                    intList[count] = Integer.parseInt(tokens[count]);
                    if (intList[count] == 0) {
                        preferences.saveThumbnail(mContext, "thumbnail", intList[count]);
                        thumbnail = true;
                    } else if (intList[count] == 1) {
                        length = true;
                        preferences.saveLength(mContext, "length", intList[count]);
                    } else if (intList[count] == 2) {
                        file_extention = true;
                        preferences.saveFileExtention(mContext, "file_extention", intList[count]);
                    } else if (intList[count] == 3) {
                        resolution = true;
                        preferences.saveResolution(mContext, "resolution", intList[count]);
                    } else if (intList[count] == 4) {
                        location = true;
                        preferences.saveLocation(mContext, "location", intList[count]);
                    } else if (intList[count] == 5) {
                        size = true;
                        preferences.saveSize(mContext, "size", intList[count]);
                    }
                }
            }

            // A column missing from the stored string gets a value that differs from every index,
            // so a check such as getLocation == 4 fails for it.
            if (!thumbnail) {
                preferences.saveThumbnail(mContext, "thumbnail", 10);
            }
            if (!length) {
                preferences.saveLength(mContext, "length", 20);
            }
           if (!file_extention) {
                preferences.saveFileExtention(mContext, "file_extention", 30);
            }
            if (!resolution) {
                preferences.saveResolution(mContext, "resolution", 40);
            }
            if (!location) {
                preferences.saveLocation(mContext, "location", 50);
            }
            if (!size) {
                preferences.saveSize(mContext, "size", 60);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(getApplicationContext(), "Data Change", Toast.LENGTH_SHORT).show();
            // Back on the main thread, the location label follows the value just saved, and the
            // adapter is told its data changed.
            if (preferences.getLocation(mContext, "location") == 4) {
                tvLocation.setVisibility(View.VISIBLE);
            } else {
                tvLocation.setVisibility(View.GONE);
            }
            imagesListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null or empty text is rejected before URLUtil.isValidUrl checks the rest.
     */
    public static boolean isValidURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return URLUtil.isValidUrl(url);
    }

    /**
     * Cancel listener that does nothing when the dialog is cancelled.
     */
    class DialogCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialogInterface) {
        }
    }

    /**
     * Back first clears an active multi-selection. Only when the adapter is not in multi-select
     * mode does it close the screen.
     */
    @Override
    public void onBackPressed() {
        if (!imagesListAdapter.isMultiSelected()) {
            finish();
        } else {
            if (getArgument.size()>0){
                imagesListAdapter.removeSelection();
            }
        }
    }

    /**
     * The ad shown on toolbar navigation is the StartApp ad from showAdsStartApp.
     */
    private void showAdsInterstital() {
        showAdsStartApp();
    }

    /**
     * Shows a StartApp ad. Every display callback is empty, so nothing here acts on whether an ad
     * appeared, was clicked or failed.
     */
    public void showAdsStartApp() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

            }

            @Override
            public void adDisplayed(Ad ad) {
            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {

            }
        });
    }

    /**
     * Wires the three bottom buttons. All of them work on the adapter's selection, so
     * imagesListAdapter must exist before any is clicked.
     */
    public void onBottomMenuClickEvent() {
        menu_allselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When every item is already selected, the button acts as deselect-all and reloads
                // the list. Otherwise it selects each item whose view type is 1 and updates the
                // bar and the "N selected" title after each one. With 5 of 5 selected, one click
                // clears them all; with 2 of 5, it adds the remaining type-1 items.
                if (imagesListAdapter.getSelectedCount() == getArgument.size()) {
                    imagesListAdapter.removeSelection();
                    RefreshData();
                } else {
                    for (int i = 0; i < getArgument.size(); i++) {
                        if (getArgument.get(i).getViewType() == 1) {
                            imagesListAdapter.selectView(i, true);
                        }
                        final boolean hasCheckedItems = imagesListAdapter.getSelectedCount() > 0;
                        if (hasCheckedItems && toolbar_bottom.getVisibility() == View.GONE)
                            toolbar_bottom.setVisibility(View.VISIBLE);
                        else if (!hasCheckedItems && toolbar_bottom.getVisibility() == View.VISIBLE)
                            toolbar_bottom.setVisibility(View.GONE);
                        if (toolbar_bottom.getVisibility() == View.VISIBLE) {
                            tvTital.setText(String.valueOf(imagesListAdapter.getSelectedCount()) + " selected");
                        }
                    }
                }
            }
        });

        menu_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion waits for a Yes/No dialog; No only cancels it.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VideoListActivity.this);
                alertDialogBuilder.setTitle(" Delete ");
                alertDialogBuilder.setMessage("Are you sure?");
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Keys of the adapter's selection are positions in getArgument.
                                // Each entry marked true is recorded in position and in
                                // temp_array_play.
                                SparseBooleanArray selected = imagesListAdapter.getSelectedIds();
                                int[] position = new int[selected.size()];
                                ArrayList<Video_Data> temp_array_play = new ArrayList<>();
                                StringBuilder Selection = new StringBuilder();
                                for (int i = 0; i < selected.size(); i++) {
                                    if (selected.valueAt(i)) {
                                        position[i] = selected.keyAt(i);
                                        Selection.append(selected.keyAt(i)).append(":");
                                        temp_array_play.add(getArgument.get(position[i]));
                                        Log.e("selecteditem", getArgument.get(position[i]).path);
                                    }
                                }

                                // When the selection covers the whole list, group_pos is emptied,
                                // so RefreshData falls back to group 0.
                                if (selected.size()==getArgument.size()){
                                    group_pos = "";
                                }
                                // For each selected file that still exists on disk, its MediaStore
                                // entry is removed through deleteVideoFromMediaStore. A failure on
                                // one item is dropped and the loop moves on to the next.
                                for (int i = 0; i < position.length; i++) {
                                    try {
                                        File mOutPutFile = new File(getArgument.get(position[i]).path);
                                        if (mOutPutFile.exists() && mOutPutFile.isFile()) {
                                            deleteVideoFromMediaStore(getArgument.get(position[i]).path);
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                // Afterwards the bar is hidden. If the list is not empty, the
                                // selection is dropped and the folder is queried again, so deleted
                                // entries leave the list.
                                toolbar_bottom.setVisibility(View.GONE);
                                if (getArgument.size() > 0) {
                                    imagesListAdapter.removeSelection();
                                    RefreshData();
                                } else {
                                    getFragmentManager().popBackStack();
                                    tvTital.setText(getArgument.get(Integer.parseInt(group_pos)).bucket_name);
                                }
                            }
                        });
                alertDialogBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        menu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SparseBooleanArray selected = imagesListAdapter.getSelectedIds();
                int[] position = new int[selected.size()];
                ArrayList<Video_Data> temp_array_play = new ArrayList<>();
                StringBuilder Selection = new StringBuilder();
                for (int i = 0; i < selected.size(); i++) {
                    if (selected.valueAt(i)) {
                        position[i] = selected.keyAt(i);
                        Selection.append(selected.keyAt(i)).append(":");
                        temp_array_play.add(getArgument.get(position[i]));
                    }
                }
                Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                share.setType("video/*");
                ArrayList<Uri> imageUriArray = new ArrayList<Uri>();
                for (int i = 0; i < position.length; i++) {
                    String file_path = getArgument.get(position[i]).path;
                    Uri uri = Uri.fromFile(new File(file_path));
                    imageUriArray.add(uri);
                    Log.e("usi path", String.valueOf(uri));
                    // The extra is set again on each pass with the same growing list, so after the
                    // loop it holds every URI.
                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
                }

                startActivity(Intent.createChooser(share, "share Video!"));
                // The selection is cleared right after the chooser is started, and
                // BottomMenuHandlar switches back to the last-play row and the folder title.
                imagesListAdapter.removeSelection();
                BottomMenuHandlar(getApplicationContext());
            }
        });
    }


    /**
     * Removes the video's MediaStore entry by its path, through deleteFiles.
     */
    public void deleteVideoFromMediaStore(final String path) {
        deleteFiles(new File(path));
    }

    /**
     * Deletes rows of the external MediaStore Files table whose DATA column matches the file's
     * path. The canonical path is tried first; if it cannot be resolved, the absolute path is used
     * instead.
     */
    public void deleteFiles(File fileToDelete) {
        ContentResolver resolver = getApplicationContext().getContentResolver();
        String canonicalPath;
        try {
            canonicalPath = fileToDelete.getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = fileToDelete.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = resolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        // If the canonical path matched no row and the absolute path differs, for example when the
        // path goes through a symbolic link, the delete is retried with the absolute path. When
        // both match nothing, no row is removed.
        if (result == 0) {
            final String absolutePath = fileToDelete.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Replaces getArgument and the adapter with a fresh query of bucket_id1, in the stored sort
     * order, which drops any selection. A group_pos that is not a number falls back to 0.
     */
    private void RefreshData() {
        getArgument = new ArrayList<>();
        getArgument.addAll(GetFileList.getVideoData(getApplicationContext(), bucket_id1));
        // The list is sorted in the stored order before the adapter is built, so positions in the
        // new adapter match the sorted list.
        sortArrayList(getArgument);
        int gpos = 0;
        try {
            gpos = Integer.parseInt(group_pos);
        } catch (Exception e) {
        }
        imagesListAdapter = new FilesGridAdapter(VideoListActivity.this, mContext, getArgument,gpos);
        Image_recyclerview.setAdapter(imagesListAdapter);
        imagesListAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses between the two bottom states from the adapter's selected count. With any selection,
     * the action bar shows and the title reads, for example, "3 selected". With none, the
     * last-play row comes back and the title is the first video's bucket name, so getArgument must
     * not be empty then.
     */
    public void BottomMenuHandlar(Context context) {
        if (imagesListAdapter.getSelectedCount() > 0) {
            toolbar_bottom.setVisibility(View.VISIBLE);
            lin_last_play.setVisibility(View.GONE);
        } else {
            toolbar_bottom.setVisibility(View.GONE);
            lin_last_play.setVisibility(View.VISIBLE);
        }

        if (toolbar_bottom.getVisibility() == View.VISIBLE) {
            tvTital.setText(String.valueOf(imagesListAdapter.getSelectedCount()) + " selected");
        } else {
            tvTital.setText(getArgument.get(0).bucket_name);
        }
    }

    /**
     * Sorts the list in place with the MainActivity comparator picked by the stored
     * selected_index: 0 title, 1 duration, 2 size, 3 date, 4 resolution, 5 type, 6 location. Any
     * other value leaves the order unchanged.
     */
    public void sortArrayList(ArrayList<Video_Data> allFileDatas) {
        if (preferences.getSelectedIndex(mContext, "selected_index") == 0) {
            Collections.sort(allFileDatas, MainActivity.titleOrder);
        } else if (preferences.getSelectedIndex(mContext, "selected_index") == 1) {
            Collections.sort(allFileDatas, MainActivity.durationOrder);
        } else if (preferences.getSelectedIndex(mContext, "selected_index") == 2) {
            Collections.sort(allFileDatas, MainActivity.sizeOrder);
        } else if (preferences.getSelectedIndex(mContext, "selected_index") == 3) {
            Collections.sort(allFileDatas, MainActivity.dateOrder);
        } else if (preferences.getSelectedIndex(mContext, "selected_index") == 4) {
            Collections.sort(allFileDatas, MainActivity.resolutionOrder);
        } else if (preferences.getSelectedIndex(mContext, "selected_index") == 5) {
            Collections.sort(allFileDatas, MainActivity.typeOrder);
        } else if (preferences.getSelectedIndex(mContext, "selected_index") == 6) {
            Collections.sort(allFileDatas, MainActivity.locationOrder);
        }
    }

    /**
     * Receives the native ad requested in setupAds. The first ad in the returned list is kept in
     * nativeAd and its impression is reported; a failed load does nothing.
     */
    private AdEventListener natAdEventListener = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad arg0) {
            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
            if (nativeAdsList.size() > 0) { // if there is at least 1 native ad
                nativeAd = nativeAdsList.get(0);
            }

            // When the returned list is empty, nativeAd keeps any earlier ad, and that ad's
            // impression is sent again.
            if (nativeAd != null) {
                nativeAd.sendImpression(VideoListActivity.this);
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad arg0) {

        }
    };

}
