/*
 * Shows the device's video folders as a one-column grid and lets the user search videos, select
 * folders and remove their files from the media store, or resume the last played video. onCreate
 * sets up the toolbar and the views. Once storage and phone-state permissions are held, it creates
 * a VideoListManagerImpl whose callbacks (bindVideoList, onVideoListUpdate) feed fetchFolderList.
 * fetchFolderList turns the folder map into AlbumDetail rows that the static albumListAdapter and
 * Constant.groups share. A background network request fills appList, and a back-press counter kept
 * in default shared preferences decides between showing that list and finishing.
 */
package video_player.lpinc.com.videoplayer;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import video_player.lpinc.com.videoplayer.adapter.AlbumAdapter;
import video_player.lpinc.com.videoplayer.api.App;
import video_player.lpinc.com.videoplayer.api.CustomListAdapterDialog;
import video_player.lpinc.com.videoplayer.api.ResultDTO;
import video_player.lpinc.com.videoplayer.api.ServiceBuilder;
import video_player.lpinc.com.videoplayer.model.AlbumDetail;
import video_player.lpinc.com.videoplayer.model.VideoListInfo;
import video_player.lpinc.com.videoplayer.model.VideoListManager;
import video_player.lpinc.com.videoplayer.model.VideoListManagerImpl;
import video_player.lpinc.com.videoplayer.model.Video_Data;
import video_player.lpinc.com.videoplayer.model.Video_Folder_Data;
import video_player.lpinc.com.videoplayer.utils.ConnectionDetector;
import video_player.lpinc.com.videoplayer.utils.Constant;
import video_player.lpinc.com.videoplayer.utils.FolderListGenerator;
import video_player.lpinc.com.videoplayer.utils.Search_Adapter;
import video_player.lpinc.com.videoplayer.utils.preferences;
import video_player.lpinc.com.videoplayer.widget.ClearableAutoCompleteTextView;
import video_player.lpinc.com.videoplayer.widget.VideoListFragmentInterface;

/**
 * Implements VideoListManager.VideoListManagerListener so the video list manager can call back
 * into bindVideoList and onVideoListUpdate once the scan has data.
 */
public class MainActivity extends AppCompatActivity implements VideoListFragmentInterface, VideoListManager.VideoListManagerListener {

    private Toolbar toolbar;
    public TextView tvTital;
    public ImageView iv_SearchView;
    public ClearableAutoCompleteTextView searchBox;
    /**
     * Holds one AlbumDetail per folder; its indexes are the adapter positions used by select-all
     * and delete, so it must be refilled together with the adapter.
     */
    ArrayList<AlbumDetail> Datalist = new ArrayList<>();
    LinearLayout lin_bottom_menu, lin_fab_button;
    RelativeLayout toolbar_bottom;
    ImageButton menu_allselect, menu_delete, menu_share;
    /**
     * Static, so other code can reach the current adapter; initView sets it first, and
     * fetchFolderList replaces it each time data arrives.
     */
    public static AlbumAdapter albumListAdapter;
    private LinearLayout noMediaLayout;
    private RecyclerView album_recyclerview;
    private ProgressBar images_loader;
    /**
     * Preference key for the back-press counter that ShowAppList increments.
     */
    public static final String SHOW_OTHER_APP = "SHOW_OTHER_APP";
    public static final String SHOW_ADMOD_INTER = "SHOW_ADMOD_INTER";
    /**
     * Sort-mode codes; DATE_DESC is the mode handed to every VideoListManagerImpl this class
     * creates.
     */
    public static final int NAME_ASC = 0;
    public static final int NAME_DESC = 1;
    public static final int DATE_ASC = 2;
    public static final int DATE_DESC = 3;
    public static final int SIZE_ASC = 4;
    public static final int SIZE_DESC = 5;
    AdView admodBanner;
    AdView adview;
    /**
     * Filled from ConnectionDetector in onCreate and refreshed each time the OK button in the
     * offline dialog is pressed.
     */
    boolean isInterNet = false;
    ConnectionDetector cd;
    Context mContext;
    public static boolean isAdDisplay = true;
    ArrayList<Video_Data> allFileDatas;
    ArrayList<Video_Data> temp_arraylist;
    LinearLayout lin_last_play;
    Search_Adapter search_adapter;
    VideoListInfo mVideoListInfo;
    /**
     * Folder-map keys, rebuilt from scratch on every bind and update rather than merged.
     */
    ArrayList<String> mFolderNames = new ArrayList<>();

    VideoListManagerImpl mVideoListManagerImpl;
    private boolean readyToPurchase = false;
    /**
     * Starts empty and is replaced only when the network call returns a non-null body, so
     * ShowAppList sees an empty list until then.
     */
    public List<App> appList = new ArrayList<>();
    private StartAppAd startAppAd = new StartAppAd(this);
    private NativeAdDetails nativeAd = null;

    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Receives the native ad load started in setupAds.
     */
    private AdEventListener natAdEventListener = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad arg0) {
            // Only the first ad is kept, matching the one ad requested in setupAds.
            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds(); // get NativeAds list

            // On an empty list nativeAd keeps its previous value, which is null until some load
            // succeeds, so the null check below skips the impression.
            if (nativeAdsList.size() > 0) {
                nativeAd = nativeAdsList.get(0);
            }
            if (nativeAd != null) {
                nativeAd.sendImpression(MainActivity.this);
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad arg0) {
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setToolbarData must run before Init: fetchFolderList and BottomMenuHandlar later use
        // searchBox and tvTital, which only setToolbarData assigns.
        setContentView(R.layout.activity_main);
        mContext = this;
        cd = new ConnectionDetector(getApplicationContext());
        isInterNet = cd.isConnectingToInternet();
        setToolbarData(R.string.app_name_new, false);
        Init();
        try {
            // Asks the service for an app list keyed by this package name; enqueue returns at once
            // and Retrofit calls back on the main thread on Android.
            Call<ResultDTO> call = ServiceBuilder.getService().getListApp(getPackageName());

            call.enqueue(new Callback<ResultDTO>() {
                @Override
                public void onResponse(Call<ResultDTO> call, Response<ResultDTO> response) {
                    ResultDTO resultDTO = response.body();
                    // A null body, for example after a non-success response, leaves appList as it
                    // was.
                    if (resultDTO != null) {
                        appList = resultDTO.getListApp();
                    }
                }

                @Override
                public void onFailure(Call<ResultDTO> call, Throwable t) {
                    // Failure is only logged; appList stays empty, so back presses simply finish.
                    Log.e("MyActivity", "loi roi--------");
                }
            });
        } catch (Exception e) {
        }

        // Ads are set up after the views and the request, and any exception inside setupAds is
        // swallowed so it cannot stop the screen from loading.
        setupAds();
    }


    private void setupAds() {
        try {
            // The SDK is initialised before loadAd, because the native ad load below goes through
            // it.
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
            // Requests one native ad with its images fetched automatically; the result goes to
            // natAdEventListener.
            startAppNativeAd.loadAd(new NativeAdPreferences()
                            .setAdsNumber(1)                // Number of requested ads
                            .setAutoBitmapDownload(true)    // Download the ad images automatically
                            .setPrimaryImageSize(2),
                    natAdEventListener);
            Log.i("adstype", "setup banner starapppppppppppp");
        } catch (Exception e) {
        }
    }

    /**
     * Delegates to showAdsStartApp, the only ad path used for full-screen ads here.
     */
    private void showAdsInterstital() {
        showAdsStartApp();
    }


    public void showAdsStartApp() {
        // Every display callback is empty, so nothing happens after the ad is shown, hidden,
        // clicked or not shown.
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
     * Runs on every back press. It first drops any multi-selection, then increments the persisted
     * counter. It shows the app list on even counts when apps are known, otherwise it finishes.
     * Example: counter 0 becomes 1 (odd), so the activity finishes; on the next launch 1 becomes 2
     * (even), so the dialog shows instead if appList has items.
     */
    public void ShowAppList() {


        if (albumListAdapter.isMultiSelected() && Datalist.size() > 0) {
            albumListAdapter.removeSelection();
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        int counterStart = prefs.getInt(SHOW_OTHER_APP, 0);
        SharedPreferences.Editor editor = prefs.edit();
        counterStart += 1;
        Log.i("LEVEL", "" + counterStart);
        editor.putInt(SHOW_OTHER_APP, counterStart);
        // apply writes the new count asynchronously; the local counterStart is used for the
        // decision, so the check does not wait on the write.
        editor.apply();

        // appList can become null if the response's getListApp returns null, hence both checks.
        if (counterStart % 2 == 0 && appList != null && appList.size() > 0) {
            showOtherStore(appList);
        } else {
            finish();
        }
    }

    /**
     * Builds a title-less dialog whose ListView shows the apps through CustomListAdapterDialog;
     * the activity stays open behind it.
     */
    private void showOtherStore(List<App> appList) {
        final Dialog dialog = new Dialog(MainActivity.this);
        LayoutInflater mInflater = getLayoutInflater();
        View view = mInflater.inflate(R.layout.link_app_main, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final ListView lv = view.findViewById(R.id.custom_list);
        CustomListAdapterDialog clad = new CustomListAdapterDialog(MainActivity.this, appList);
        lv.setAdapter(clad);
        dialog.setContentView(view);
        dialog.show();

    }


    /**
     * Looks up the toolbar, title, search icon and search box, and installs the toolbar as the
     * action bar. isBack switches the home/up arrow on or off. The search box starts hidden, and
     * the three search listeners are wired here, so this must run before any search interaction.
     */
    public void setToolbarData(int titalid, boolean isBack) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);


        tvTital = (TextView) toolbar.findViewById(R.id.tv_tital);
        toolbar_bottom = findViewById(R.id.toolbar_bottom);

        tvTital.setText(getResources().getString(titalid));
        setSupportActionBar(toolbar);
        iv_SearchView = (ImageView) toolbar.findViewById(R.id.search_icon);
        searchBox = (ClearableAutoCompleteTextView) toolbar.findViewById(R.id.search_box);
        searchBox.setVisibility(View.GONE);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (isBack) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Tapping the icon opens search, a long press on the box closes it, and choosing a
        // suggestion plays it.
        iv_SearchView.setOnClickListener(new SearchIconClickListener());
        searchBox.setOnLongClickListener(new SearchLongClickListener());
        searchBox.setOnItemClickListener(new SearchItemClickListener());
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns each video that occurs more than once in the list, once only, using Video_Data
     * equality. Example: [a, b, a, a] gives {a}; an empty list gives an empty set. The HashSet
     * keeps no order.
     */
    public static Set<Video_Data> findDuplicates(List<Video_Data> listContainingDuplicates) {
        final Set<Video_Data> setToReturn = new HashSet<Video_Data>();
        final Set<Video_Data> seen = new HashSet<Video_Data>();

        for (final Video_Data video : listContainingDuplicates) {
            // add returns false when the item was already seen, which marks it as a duplicate.
            if (!seen.add(video)) {
                setToReturn.add(video);
            }
        }
        return setToReturn;
    }

    /**
     * Shows an offline dialog whose OK button re-checks the connection; while still offline it
     * dismisses and opens a new copy of itself, so the user cannot leave it until a connection
     * exists.
     */
    public void NetNotConnected() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.dialog_not_connected);
        TextView yesBtn = (TextView) dialog.findViewById(R.id.dialogButtonOK);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd = new ConnectionDetector(getApplicationContext());
                isInterNet = cd.isConnectingToInternet();
                dialog.dismiss();
                if (!isInterNet) {
                    NetNotConnected();
                } else {
                    if (!isAdDisplay) {
                    }
                }
            }
        });
        dialog.show();

    }

    public static boolean isPurchase = false;

    /**
     * Ascending by bucket_name, ignoring case.
     */
    public static Comparator<Video_Data> locationOrder = new Comparator<Video_Data>() {

        public int compare(Video_Data app1, Video_Data app2) {
            return app1.bucket_name.compareToIgnoreCase(app2.bucket_name);
        }
    };
    /**
     * Longest duration first: with durations 10 and 30, compare(10-item, 30-item) returns 30 - 10
     * = 20, so the 30 item sorts ahead.
     */
    public static Comparator<Video_Data> durationOrder = new Comparator<Video_Data>() {

        public int compare(Video_Data app1, Video_Data app2) {
            return app2.duration - app1.duration;
        }
    };
    /**
     * Ascending by folder title, ignoring case.
     */
    public static Comparator<Video_Folder_Data> folderTitleOrder = new Comparator<Video_Folder_Data>() {

        public int compare(Video_Folder_Data app1, Video_Folder_Data app2) {
            return app1.getTitle().compareToIgnoreCase(app2.getTitle());
        }
    };
    /**
     * Largest size first; size is a String parsed as int on every comparison, so a non-numeric
     * size throws NumberFormatException during sorting.
     */
    public static Comparator<Video_Data> sizeOrder = new Comparator<Video_Data>() {

        public int compare(Video_Data app1, Video_Data app2) {
            return Integer.parseInt(app2.size) - Integer.parseInt(app1.size);
        }
    };
    /**
     * Most pixels first and logs each difference. Example: 1920x1080 (2073600) ahead of 1280x720
     * (921600).
     */
    public static Comparator<Video_Data> resolutionOrder = new Comparator<Video_Data>() {

        public int compare(Video_Data app1, Video_Data app2) {
            Log.e("sortingresolution", String.valueOf(app2.width * app2.height - app1.width * app1.height));
            return app2.width * app2.height - app1.width * app1.height;
        }
    };

    /**
     * Ascending by title, ignoring case.
     */
    public static Comparator<Video_Data> titleOrder = new Comparator<Video_Data>() {
        public int compare(Video_Data app1, Video_Data app2) {
            return app1.title.compareToIgnoreCase(app2.title);
        }
    };
    /**
     * Arguments are reversed, so MIME types sort in descending order, e.g. video/mp4 before
     * video/avi.
     */
    public static Comparator<Video_Data> typeOrder = new Comparator<Video_Data>() {

        public int compare(Video_Data app1, Video_Data app2) {
            return app2.mime_type.compareToIgnoreCase(app1.mime_type);
        }
    };

    /**
     * Newest date1 first; explicit comparisons avoid subtracting the two values.
     */
    public static Comparator<Video_Data> dateOrder = new Comparator<Video_Data>() {

        public int compare(Video_Data app1, Video_Data app2) {

            return app1.date1 > app2.date1 ? -1 : (app1.date1 < app2.date1) ? 1 : 0;
        }
    };

    /**
     * Resets the video lists before initView, because fetchFolderList later clears and fills
     * temp_arraylist.
     */
    private void Init() {
        allFileDatas = new ArrayList<>();
        temp_arraylist = new ArrayList<>();
        initView();
    }


    private void initView() {

        lin_bottom_menu = findViewById(R.id.lin_bottom_menu);
        images_loader = findViewById(R.id.images_loader);
        noMediaLayout = (LinearLayout) findViewById(R.id.noMediaLayout);
        lin_fab_button = findViewById(R.id.lin_fab_button);
        lin_last_play = findViewById(R.id.lin_last_play);

        menu_allselect = (ImageButton) findViewById(R.id.menu_allselect);
        menu_delete = (ImageButton) findViewById(R.id.menu_delete);
        menu_share = (ImageButton) findViewById(R.id.menu_share);

        // One column with a fixed size and a 20-view cache; the grid manager is used here as a
        // plain list.
        album_recyclerview = findViewById(R.id.album_recyclerview);
        album_recyclerview.setHasFixedSize(true);
        album_recyclerview.setItemViewCacheSize(20);
        album_recyclerview.setDrawingCacheEnabled(true);
        album_recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        album_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 1));

        lin_last_play.setOnClickListener(new LastPlayClickListener());
        // A data-less adapter gives the click handlers and ShowAppList an instance to call before
        // the first fetchFolderList replaces it.
        albumListAdapter = new AlbumAdapter(this);
        // With permissions missing no manager exists yet; onRequestPermissionsResult creates it
        // after the user grants.
        if (isStoragePermissionGranted()) {
            mVideoListManagerImpl = new VideoListManagerImpl(this, DATE_DESC);
            mVideoListManagerImpl.registerListener(this);
        }
        onBottomMenuClickEvent();
    }

    /**
     * Below API 23 permissions are granted at install, so the manager is created at once. From 23
     * on, WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE must both be held; if either is missing a
     * request is made and false is returned.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT < 23) {
            mVideoListManagerImpl = new VideoListManagerImpl(this, DATE_DESC);
            mVideoListManagerImpl.registerListener(this);
            return true;
        } else {
            if ((ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)) {
                if ((ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                    mVideoListManagerImpl = new VideoListManagerImpl(this, DATE_DESC);
                    mVideoListManagerImpl.registerListener(this);
                    return true;
                }

            }
            {
                requestStorageAndPhoneStatePermissions();
                return false;
            }
        }
    }

    /**
     * Collects the missing permissions and requests them together with request code 1.
     * permissionsNeeded holds labels only for permissions with no rationale to show, but both
     * branches issue the same request, and the loop runs once.
     */
    private void requestStorageAndPhoneStatePermissions() {
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("Phone state");
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                for (int i = 0; i < 1; i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
                    }
                }
                return;
            } else {
                Log.e("outsiceforloop" + 0, "forloop");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
                }
            }
            return;
        }
    }

    /**
     * Adds the permission to the list when it is not granted. Returns false only when it is
     * missing and no rationale should be shown, and true in every other case, including below API
     * 23.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Only grantResults[0], the first permission in the request, decides whether the manager is
     * created. An empty result array, as when the request is cancelled, skips it.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("requestcode", String.valueOf(grantResults));
        if (permissions.length >= 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mVideoListManagerImpl = new VideoListManagerImpl(this, DATE_DESC);
                mVideoListManagerImpl.registerListener(this);
            }
        }
        // On API 23 and up, if the app cannot modify system settings, the write-settings dialog is
        // shown after every permission result.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.System.canWrite(this)) {
            } else {
                setupdialog();
            }
        }
    }


    /**
     * Non-cancelable alert whose OK opens the system screen for granting this package permission
     * to modify system settings.
     */
    private void setupdialog() {
        AlertDialog.Builder writesetting_dialog = new AlertDialog.Builder(MainActivity.this);
        writesetting_dialog.setTitle("Important!");
        writesetting_dialog.setCancelable(false);
        writesetting_dialog.setMessage("Need write setting permission to set screen brightnes, screen rotation, sound profile in video plyer & cutter");
        writesetting_dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent permintent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                permintent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(permintent);
            }
        });
        writesetting_dialog.show();
    }

    /**
     * The default back behaviour is replaced; finishing happens only inside ShowAppList.
     */
    @Override
    public void onBackPressed() {
        ShowAppList();
    }


    /**
     * reset=true clears and hides the search box, restores the title and icon, and hides the
     * keyboard. reset=false shows and focuses the box, points the toolbar's navigation button back
     * at reset, and asks for the keyboard.
     */
    protected void toggleSearch(boolean reset) {
        if (reset) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            searchBox.setText("");
            tvTital.setVisibility(View.VISIBLE);
            searchBox.setVisibility(View.GONE);
            iv_SearchView.setVisibility(View.VISIBLE);
            InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        } else {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSearch(true);
                }
            });

            iv_SearchView.setVisibility(View.GONE);
            searchBox.setVisibility(View.VISIBLE);
            searchBox.requestFocus();
            tvTital.setVisibility(View.GONE);
            InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    /**
     * Shows the bottom action bar and an "N selected" title while any folder is selected.
     * Otherwise it shows the floating buttons and the app name.
     */
    public void BottomMenuHandlar(Context context) {
        if (albumListAdapter.getSelectedCount() > 0) {
            toolbar_bottom.setVisibility(View.VISIBLE);
            lin_fab_button.setVisibility(View.GONE);
        } else {
            toolbar_bottom.setVisibility(View.GONE);
            lin_fab_button.setVisibility(View.VISIBLE);
        }

        if (toolbar_bottom.getVisibility() == View.VISIBLE) {
            tvTital.setText(String.valueOf(albumListAdapter.getSelectedCount()) + " selected");
        } else {
            tvTital.setText(getResources().getString(R.string.app_name_new));

        }
    }

    /**
     * Wires the select-all and delete buttons of the bottom bar to the current albumListAdapter
     * and Datalist.
     */
    public void onBottomMenuClickEvent() {
        menu_allselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: if every folder is already selected it clears the selection,
                // otherwise it selects each index.
                if (albumListAdapter.getSelectedCount() == Datalist.size()) {
                    albumListAdapter.removeSelection();
                } else {
                    // Example: with 5 folders and 2 already selected, the loop selects all 5, the
                    // bar becomes visible after the first pass, and the title ends as "5
                    // selected".
                    for (int i = 0; i < Datalist.size(); i++) {
                        albumListAdapter.selectView(i, true);
                        boolean hasCheckedItems = albumListAdapter.getSelectedCount() > 0;


                        if (hasCheckedItems && toolbar_bottom.getVisibility() == View.GONE) {
                            // there are some selected items, show the bottom toolbar
                            toolbar_bottom.setVisibility(View.VISIBLE);
                        } else if (!hasCheckedItems && toolbar_bottom.getVisibility() == View.VISIBLE) {
                            // there are no selected items, hide the bottom toolbar
                            toolbar_bottom.setVisibility(View.GONE);
                        }

                        if (toolbar_bottom.getVisibility() == View.VISIBLE) {
                            tvTital.setText(String.valueOf(albumListAdapter.getSelectedCount()) + " selected");
                        }
                    }
                }

            }
        });

        menu_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle(" Delete ");
                alertDialogBuilder.setMessage("Are you sure?");
                alertDialogBuilder.setPositiveButton("Yes", new DeleteClickListener());
                alertDialogBuilder.setNegativeButton("No", new CancelClickListener());
                alertDialogBuilder.create().show();
            }

            // Runs after the user confirms deletion; keys of the adapter's selection array are
            // positions in Datalist.
            class DeleteClickListener implements DialogInterface.OnClickListener {
                public void onClick(DialogInterface dialog, int id) {
                    SparseBooleanArray getAllSelectedChecked = albumListAdapter.getSelectedIds();
                    final int[] checked = new int[getAllSelectedChecked.size()];
                    StringBuilder message = new StringBuilder();
                    for (int i1 = 0; i1 < getAllSelectedChecked.size(); i1++) {
                        if (getAllSelectedChecked.valueAt(i1)) {
                            checked[i1] = getAllSelectedChecked.keyAt(i1);
                            message.append(getAllSelectedChecked.keyAt(i1)).append(":");
                        }
                    }
                    // For each selected folder it walks every video path. An existing regular file
                    // has its media store row removed; a missing path shows a toast. An exception
                    // is logged and the loop moves on to the next file.
                    for (int i = 0; i < checked.length; i++) {
                        for (int j = 0; j < Datalist.get(checked[i]).getPathlist().size(); j++) {
                            try {
                                File mOutPutFile = new File(Datalist.get(checked[i]).getPathlist().get(j).path);
                                if (mOutPutFile.exists() && (mOutPutFile.isFile())) {
                                    deleteVideoFromMediaStore(mOutPutFile.getAbsolutePath());
                                } else {
                                    Toast.makeText(getApplicationContext(), "not exits ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Log.e("TAG", "onClick: errror " + e);
                            }
                        }
                    }
                    // The bottom bar is hidden and the selection cleared, while Datalist itself is
                    // left unchanged here.
                    toolbar_bottom.setVisibility(View.GONE);
                    if (Datalist.size() > 0)
                        albumListAdapter.removeSelection();
                }
            }

            // Cancel just closes the dialog, keeping the selection.
            class CancelClickListener implements DialogInterface.OnClickListener {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * Deletion goes through the media store rows via deleteFiles, by path.
     */
    public void deleteVideoFromMediaStore(String filePath) {
        deleteFiles(new File(filePath));
    }

    /**
     * Deletes rows in the external files table whose DATA column equals the canonical path. If
     * none match and the absolute path differs, as when a symlinked directory is in the path, it
     * retries with the absolute path. A failing getCanonicalPath falls back to the absolute path
     * for the first attempt.
     */
    public void deleteFiles(File file) {
        ContentResolver resolver = getApplicationContext().getContentResolver();
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                Log.e("TAG", "deleteFiles:--------- " + absolutePath);
            }
        }

    }


    /**
     * Formats a byte count with 1024-based units and one optional decimal; zero or negative gives
     * "0". Example: 1536 gives log10(1536)/log10(1024) ≈ 1.06, so group 1, and 1536/1024 = 1.5,
     * giving "1.5 KB".
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Stores the first list info and its folder names and shows the folder count in a toast; the
     * grid rows are built only by onVideoListUpdate.
     */
    @Override
    public void bindVideoList(VideoListInfo videoListInfo) {
        mVideoListInfo = videoListInfo;
        mFolderNames = new ArrayList<>();
        mFolderNames.addAll(videoListInfo.getFolderListHashMap().keySet());
        Log.e("TAG", "bindVideoList: " + videoListInfo.getFolderListHashMap().size());
        Toast.makeText(getApplicationContext(), " >>> " + videoListInfo.getFolderListHashMap().size(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets the working video list, folder map and new-video list to the contents of their
     * backups. It then derives the saved list from the restored folder map and rebuilds the grid,
     * so the backups act as the source of truth.
     */
    @Override
    public void onVideoListUpdate(VideoListInfo videoListInfo) {
        mVideoListInfo = videoListInfo;
        if (mVideoListInfo.getVideosList() != null)
            mVideoListInfo.getVideosList().clear();
        mVideoListInfo.getVideosList().addAll(mVideoListInfo.getVideoListBackUp());
        if (mVideoListInfo.getFolderListHashMap() != null)
            mVideoListInfo.getFolderListHashMap().clear();
        mVideoListInfo.getFolderListHashMap().putAll(mVideoListInfo.getFolderListHashMapBackUp());
        if (mVideoListInfo.getNewVideoList() != null)
            mVideoListInfo.getNewVideoList().clear();

        mVideoListInfo.getNewVideoList().addAll(mVideoListInfo.getNewVideoListBackUp());
        mVideoListInfo.setSavedVideoList(FolderListGenerator.getSavedVideoListFromFolderHashMap(mVideoListInfo.getFolderListHashMap()));
        fetchFolderList();

    }


    /**
     * Builds one AlbumDetail per folder key. Id, bucket id and name come from the folder's first
     * video, so each folder list must be non-empty. Size is the video count as text, e.g. "3" for
     * three videos. Datalist and Constant.groups receive the same rows, and the search adapter is
     * rebuilt from the new-video list.
     */
    public void fetchFolderList() {
        mFolderNames = new ArrayList<>();
        mFolderNames.addAll(mVideoListInfo.getFolderListHashMap().keySet());
        HashMap<String, List<Video_Data>> folderHash = mVideoListInfo.getFolderListHashMap();
        ArrayList<AlbumDetail> albumDetails = new ArrayList<>();
        for (String key : folderHash.keySet()) {
            List<Video_Data> value = folderHash.get(key);
            ArrayList<Video_Data> mValue = new ArrayList<>();
            // The video list is copied so the row does not share the map's list object.
            mValue.addAll(value);
            AlbumDetail albumDetail = new AlbumDetail();
            albumDetail.setFolderPath(key);
            albumDetail.setPathlist(mValue);
            albumDetail.setBucket_id(value.get(0).bucket_id);
            albumDetail.setId(value.get(0).bucket_id);
            albumDetail.setSize(String.valueOf(value.size()));
            albumDetail.setFoldername(value.get(0).bucket_name);

            albumDetails.add(albumDetail);
        }
        Datalist.clear();
        Constant.groups.clear();
        Datalist.addAll(albumDetails);
        Constant.groups.addAll(Datalist);
        images_loader.setVisibility(View.GONE);
        // A new adapter replaces the static one from initView, so later calls to albumListAdapter
        // reach this instance.
        albumListAdapter = new AlbumAdapter(this, mContext, Datalist);
        album_recyclerview.setAdapter(albumListAdapter);
        // Resets the bottom bar and title to match the new adapter, which starts with no
        // selection.
        BottomMenuHandlar(getApplicationContext());
        albumListAdapter.notifyDataSetChanged();
        allFileDatas = new ArrayList<>();
        temp_arraylist.clear();
        temp_arraylist.addAll(mVideoListInfo.getNewVideoList());
        search_adapter = new Search_Adapter(getApplicationContext(), temp_arraylist);
        searchBox.setAdapter(search_adapter);
    }


    /**
     * Shows a full-screen ad, then opens the search box.
     */
    class SearchIconClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showAdsStartApp();
            toggleSearch(false);
        }
    }

    /**
     * Closes search; returning false leaves the long press unconsumed.
     */
    class SearchLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            toggleSearch(true);
            return false;
        }
    }

    /**
     * Builds a play list headed by the chosen suggestion, followed by each video that appears more
     * than once in the adapter's getAll list. It starts the player with request code 200, then
     * closes the search UI and clears the text.
     */
    class SearchItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.e("positionofsearch", String.valueOf(allFileDatas));
            search_adapter.getFilter();
            // The chosen video is read from the adapter's own allFileDatas list, which matches the
            // clicked position.
            Video_Data value = search_adapter.allFileDatas.get(position);
            temp_arraylist.clear();
            temp_arraylist.add(value);
            temp_arraylist.addAll(findDuplicates(search_adapter.getAll()));
            Intent iplay = new Intent(MainActivity.this, VideoPlayerActivity.class);
            iplay.putExtra("pos", position);
            iplay.putExtra("data", temp_arraylist);
            iplay.putExtra("type", "file");
            startActivityForResult(iplay, 200);
            // Marks the player launch as coming from search, through the shared Constant flag.
            Constant.searchable = true;
            searchBox.setVisibility(View.GONE);
            iv_SearchView.setVisibility(View.VISIBLE);
            tvTital.setVisibility(View.VISIBLE);
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
            searchBox.setText("");
        }
    }

    /**
     * Shows an ad, then starts the player in "lastplay" mode from the saved position and group
     * strings. It needs at least one folder loaded and at least one of the two saved values
     * non-empty.
     */
    class LastPlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showAdsStartApp();
            if (Constant.groups.size() <= 0) {
                Toast.makeText(getApplicationContext(), "No any video available for playback", Toast.LENGTH_SHORT).show();
            } else {
                if (!preferences.getSettings(mContext, "LAST_POSITON").isEmpty() || !preferences.getSettings(mContext, "LAST_GROUP_POSITON").isEmpty()) {
                    Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                    // The saved position is stored as text and parsed here as an Integer.
                    intent.putExtra("position", Integer.valueOf(preferences.getSettings(mContext, "LAST_POSITON")));
                    intent.putExtra("group", preferences.getSettings(mContext, "LAST_GROUP_POSITON"));
                    intent.putExtra("type", "lastplay");
                    intent.putExtra("loadad", true);
                    startActivityForResult(intent, 200);

                }

            }
        }
    }

    /**
     * Returns false so the menu click is not consumed and the default handling still runs.
     */
    class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
        public MenuItemClickHandler() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            return false;
        }
    }

    /**
     * Behaves the same as MenuItemClickHandler: returns false and leaves the click unconsumed.
     */
    class MenuItemClickHandlerAlt implements MenuItem.OnMenuItemClickListener {
        public MenuItemClickHandlerAlt() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            return false;
        }
    }

}
