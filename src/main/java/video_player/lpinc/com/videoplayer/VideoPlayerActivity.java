/*
 * Plays a list of local videos, or a single URL, on a full-screen SurfaceView with on-screen
 * controls, swipe gestures, pinch zoom and a five-band equalizer. onCreate calls intentData, which
 * builds the data list from the launching intent's extras and then calls init; init binds the
 * views, creates the MediaPlayer and Equalizer, and attaches the listeners through click. Nothing
 * loads until the surface exists: surfaceCreated hands the holder to the player and calls
 * playFromURL or playfunction, and onPrepared starts playback. Next, previous, completion and the
 * can't-play dialogs all move the shared position index through data, and progress is saved to
 * preferences under keys suffixed with that index. Many views and the player are static fields, so
 * static helpers such as updateStartImage and onClickToggleClear act on whichever instance
 * assigned them last.
 */
package video_player.lpinc.com.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import video_player.lpinc.com.videoplayer.model.Video_Data;
import video_player.lpinc.com.videoplayer.utils.ConnectionDetector;
import video_player.lpinc.com.videoplayer.utils.Constant;
import video_player.lpinc.com.videoplayer.utils.ResizeSurfaceView;
import video_player.lpinc.com.videoplayer.utils.Utils;
import video_player.lpinc.com.videoplayer.utils.preferences;
import video_player.lpinc.com.videoplayer.widget.VerticalSeekBar1;

public class VideoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, Runnable {

    public static final String LOGTAG = "CUSTOM_VIDEO_PLAYER";
    /**
     * Static, so the lock state outlives this activity instance; init applies it again through
     * LockUnlocVideoView when the player is reopened.
     */
    public static boolean isLockEnable = false;
    /**
     * Shared by every control that re-arms the auto-hide. Each one removes mRunnable and then
     * posts it again, so only the most recent delay counts.
     */
    public static Handler mHandler = new Handler();
    /**
     * Smallest width a pinch may shrink the surface to. Below it, MyScaleGestureListener falls
     * back to the surface's current size instead.
     */
    static final int MIN_WIDTH = 300;
    static VerticalSeekBar1 seekbar5, seekbar4, seekbar3, seekbar2, seekbar1;
    /**
     * Static so that updateStartImage and the other static helpers can reach it. onBackPressed and
     * onDestroy release it and set it to null; after that, surfaceCreated finishes the activity.
     */
    public static MediaPlayer mediaPlayer;
    public static ImageView ivStart, ivlock_view, ivunlock_view;
    public static ImageView bright_image, vol_image;
    public static SeekBar skProgress, skProgress1, seekbar_vol, seekBar;
    /**
     * The surface's layout params, captured only when playback starts in playFromURL or
     * playfunction. The scale button, the full-screen button and the pinch listener all write
     * width and height into it.
     */
    public static FrameLayout.LayoutParams mRootParam;
    public static LinearLayout layout_equilizer;
    public static RelativeLayout forward_layout, llTitleContainer, rel_transpernt_view;
    public static LinearLayout llBottomControl;
    public static TextView forward_text;
    public static Activity fa;
    public static ResizeSurfaceView surfaceView;
    /**
     * The auto-hide task built by startDismissControlViewTimer; when it runs it goes through
     * onClickToggleClear.
     */
    public static Runnable mRunnable;

    /**
     * Quadrant codes that the orientation listener keeps in mOrientation; changeRotation reacts
     * only when the code changes.
     */
    private static final int ORIENTATION_PORTRAIT_NORMAL = 1;
    private static final int ORIENTATION_PORTRAIT_INVERTED = 2;
    private static final int ORIENTATION_LANDSCAPE_NORMAL = 3;
    private static final int ORIENTATION_LANDSCAPE_INVERTED = 4;
    double mScaleFactor;
    /**
     * Step on the 0–255 system brightness scale that lightUp and lightDown apply on each move
     * event, however long the move was.
     */
    final int BRIGHTNESS_STEP = 10;
    short band;
    TextView tvTimeCurrent1, tvTimeTotal1, tvTimeCurrent, tvTimeTotal, tvTitle;
    /**
     * Labels for spinner positions 0 to 9; the spinner passes its index straight to
     * Equalizer.usePreset.
     */
    String[] presetNames = {"Normal", "Classic", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};
    String TAG = "video_view_activity";
    /**
     * Lower and upper band levels from getBandLevelRange. A bar's progress p maps to the band
     * level mineq + p.
     */
    short mineq;
    short maxeq;
    /**
     * Milliseconds the controls stay up after a touch on them before mRunnable runs.
     */
    public int WaitingTime = 3000;
    Type arry_type = new TypeToken<List<Video_Data>>() {
    }.getType();
    ImageView rotate;
    ConnectionDetector cd;
    private OrientationEventListener mOrientationEventListener;
    /**
     * Band levels read back after a preset is applied, one for each of the five seek bars.
     */
    int[] bandValue;
    Equalizer equalizer;
    ProgressBar app_video_loading;
    int videoWidth, videoHeight;
    /**
     * Holder of the current surface. surfaceCreated replaces it, and the dialogs attach it to the
     * player again after each reset.
     */
    SurfaceHolder surfaceHolder;
    float width, height;
    private int startX;
    private int startY;
    /**
     * Never assigned in this class, so it keeps its default of 0. Both swipe classifiers compare
     * the move deltas against it.
     */
    private int threshold;
    private boolean isClick = true;
    /**
     * Pointer position at the previous handled event. Each move acts only on the distance since
     * then, and then updates these fields.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    private AudioManager mAudioManager;
    GestureDetector gestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    ImageView ivBack, ivFullScreen, forward, backword;
    private SeekBar[] bandSeekBars = new SeekBar[5];
    Spinner spinnerGo;
    /**
     * Swipe-mode gates read by both touch handlers. The pinch listener also clears them, so a
     * pinch does not change brightness, volume or seek at the same time.
     */
    boolean brightness = true, volume = true, seek = true, isGesture = true;
    LayoutInflater infalter;
    boolean isInterNet = false;
    FrameLayout rlParent;
    Gson gson = new Gson();
    /**
     * group_pos records which group the list came from and is saved on pause. selected_video holds
     * the colon-separated index list from the intent.
     */
    String group_pos = "0", selected_video;
    /**
     * The playlist that position indexes into. Next, previous, completion and the can't-play
     * dialogs all move position through it.
     */
    public ArrayList<Video_Data> data = new ArrayList<>();
    LinearLayout lin_equalizer, scale_layout;
    /**
     * When isIntent is true, next, previous and completion finish the activity instead of moving
     * through data, and init shows the next and previous buttons as disabled.
     */
    boolean isback = false, isIntent = false;
    /**
     * Last quadrant seen by the orientation listener. It starts at -1, so the first reading always
     * counts as a change.
     */
    private int mOrientation = -1;
    /**
     * Whether the player is in landscape full-screen. The full-screen button and
     * onVideoSizeChanged set it; changeRotation and the full-screen button read it.
     */
    boolean isLandscape = false;
    TextView zoom_percentage;
    LinearLayout fullscreen_layout, next_layout, pre_layout, play_layout;
    /**
     * A scheduler with one thread that drives the progress refresh once a second; onDestroy shuts
     * it down.
     */
    ScheduledExecutorService myScheduledExecutorService;
    ImageView previous, next;
    /**
     * Created on the thread that constructs the activity, so mediaPlayerMonitor runs on that
     * thread even though the scheduler's thread sends the messages.
     */
    Handler monitorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mediaPlayerMonitor();
        }
    };
    /**
     * The scale button's current step in setVideDisplay, from 0 to 3.
     */
    int count = 0;
    int position = 0;
    ArrayList<String> spinData = new ArrayList<>();
    /**
     * Collects the chosen entries in intentData; for the selection and file types, data ends up
     * pointing at this list.
     */
    ArrayList<Video_Data> temp = new ArrayList<Video_Data>();
    /**
     * The launch mode from the intent extras. onPrepared and surfaceCreated also read it to handle
     * URL playback separately.
     */
    String type = null;
    FrameLayout main_layout;

    /**
     * Forces landscape and takes one connectivity reading, then intentData builds the list and
     * init sets up the screen. Playback waits for surfaceCreated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before intentData runs, since init looks up its views.
        setContentView(R.layout.activity_video_play);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        cd = new ConnectionDetector(getApplicationContext());
        isInterNet = cd.isConnectingToInternet();
        isIntent = false;
        intentData();
    }

    /**
     * Locking shows the unlock button and a transparent overlay and slides both control bars away;
     * unlocking does the reverse. Both ways remove any pending auto-hide and do not post it again,
     * so unlocked controls stay up until a tap or another control re-arms it. The title bar slides
     * by its current height, so if it has not been laid out yet the animation distance is 0.
     */
    private void LockUnlocVideoView(boolean islock) {
        if (islock) {
            ivunlock_view.setVisibility(View.VISIBLE);
            rel_transpernt_view.setVisibility(View.VISIBLE);

            updateStartImage();
            llBottomControl.startAnimation(AnimationUtils.loadAnimation(fa, R.anim.bottom_down));
            llBottomControl.setVisibility(View.INVISIBLE);
            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -llTitleContainer.getHeight());
            animate.setDuration(500);
            animate.setFillAfter(true);
            llTitleContainer.startAnimation(animate);
            llTitleContainer.setVisibility(View.INVISIBLE);

            mHandler.removeCallbacks(mRunnable);

        } else {
            rel_transpernt_view.setVisibility(View.GONE);
            ivunlock_view.setVisibility(View.GONE);
            updateStartImage();
            ivStart.setVisibility(View.VISIBLE);
            llBottomControl.startAnimation(AnimationUtils.loadAnimation(fa, R.anim.bottom_up));
            llBottomControl.setVisibility(View.VISIBLE);
            TranslateAnimation animate = new TranslateAnimation(0, 0, -llTitleContainer.getHeight(), 0);
            animate.setDuration(500);
            animate.setFillAfter(true);
            llTitleContainer.startAnimation(animate);
            llTitleContainer.setVisibility(View.VISIBLE);
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Attaches the listeners for every control. init calls it last, after the views, the gesture
     * detectors and the player exist, because the listeners use all of them.
     */
    public void click() {
        // Both lock buttons flip the same static flag, so either one toggles the locked state.
        ivlock_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLockEnable) {
                    isLockEnable = false;
                } else {
                    isLockEnable = true;
                }
                LockUnlocVideoView(isLockEnable);
            }
        });
        ivunlock_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLockEnable) {
                    isLockEnable = false;
                } else {
                    isLockEnable = true;
                }
                LockUnlocVideoView(isLockEnable);
            }
        });

        // Only user drags seek. Calls to setProgress from mediaPlayerMonitor arrive with fromUser
        // false and are ignored here. The bar's range is the duration in milliseconds, so progress
        // goes straight to seekTo.
        skProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (mediaPlayer != null) {
                        if (fromUser) {
                            mHandler.removeCallbacks(mRunnable);
                            mHandler.postDelayed(mRunnable, WaitingTime);
                            Log.e("progressdvvvddsdsdsdsv", String.valueOf(progress));
                            int mediaDuration = mediaPlayer.getDuration();
                            int mediaPosition = mediaPlayer.getCurrentPosition();
                            Log.e("musictimeghsufeghh", mediaDuration + "  " + mediaPosition);
                            mediaPlayer.seekTo(progress);
                            tvTimeCurrent.setText(Utils.stringForTime(mediaPosition));
                        }
                    } else if (mediaPlayer != null) {
                    }
                } catch (Exception e) {
                    Log.e("seek bar", "" + e);
                }
            }

            // Touching the bar re-arms the auto-hide, so the controls stay up while the bar is
            // being dragged.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, WaitingTime);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, WaitingTime);
            }
        });
        // Switches between portrait, with the video at its native pixel size, and sensor landscape
        // full-screen, with the video fitted to the screen. isLandscape and the button's icon
        // track which mode is current.
        fullscreen_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, WaitingTime);
                if (isLandscape) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    isLandscape = false;
                    ivFullScreen.setBackgroundResource(R.drawable.portrait);
                    try {

                        // Native size from the player. Any exception here leaves the layout as it
                        // was.
                        int mVideoWidth = mediaPlayer.getVideoWidth();
                        int mVideoHeight = mediaPlayer.getVideoHeight();
                        mRootParam.width = mVideoWidth;
                        mRootParam.height = mVideoHeight;
                        surfaceView.setFixedVideoSize(mVideoWidth, mVideoHeight);
                        surfaceView.invalidate();
                    } catch (Exception e) {

                    }
                } else {
                    int mVideoWidth = mediaPlayer.getVideoWidth();
                    int mVideoHeight = mediaPlayer.getVideoHeight();

                    Log.e("TAG", "setVideDisplay: " + mVideoWidth + " ?? " + mVideoHeight);
                    float videoProportion = (float) mVideoWidth / mVideoHeight;
                    // Metrics are read before setRequestedOrientation, and the rotation happens
                    // later, so the fit uses the longer side as the landscape width. A 1920×1080
                    // video on a 1080×2160 portrait screen: 1.78 < 2.0, so it is 1.78 × 1080 ≈
                    // 1920 wide by 1080 high.
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int screenWidth = Math.max(displaymetrics.widthPixels, displaymetrics.heightPixels);
                    int screenHeight = Math.min(displaymetrics.widthPixels, displaymetrics.heightPixels);
                    float screenProportion = (float) screenWidth / screenHeight;
                    if (videoProportion > screenProportion) {
                        mRootParam.width = screenWidth;
                        mRootParam.height = (int) (screenWidth / videoProportion);
                    } else {
                        mRootParam.width = (int) (videoProportion * screenHeight);
                        mRootParam.height = screenHeight;
                    }
                    surfaceView.setFixedVideoSize(mRootParam.width, mRootParam.height);
                    surfaceView.invalidate();
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    isLandscape = true;
                    ivFullScreen.setBackgroundResource(R.drawable.full_screen);
                }
            }
        });
        // Goes through onBackPressed, so progress is saved and the player is released the same way
        // as with the system back key.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Advances position before checking it, so a press on the last entry leaves position equal
        // to data.size() and goes back; onPause handles that index by saving the entry before it.
        // Constant.searchable also stops the move. The load is synchronous (reset, setDataSource,
        // prepare, start), and then both bars get the new duration as their range.
        next_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, WaitingTime);
                    if (isIntent) {
                        isIntent = false;
                        finish();
                    } else {
                        updateStartImage();
                        position++;
                        if (data.size() > position && !Constant.searchable) {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(data.get(position).path);
                            mediaPlayer.prepare();
                            mediaPlayer.start();

                            skProgress.setProgress(0);
                            skProgress.setMax(mediaPlayer.getDuration());
                            skProgress1.setProgress(0);
                            skProgress1.setMax(mediaPlayer.getDuration());
                            tvTitle.setText(data.get(position).title);
                            new Thread(VideoPlayerActivity.this).start();
                        } else {
                            onBackPressed();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while loading goes to cannotplay, which offers the following
                    // entry.
                    cannotplay();
                }
            }
        });
        // Mirrors next: position goes down first, and at -1 the activity goes back. If a load
        // fails, its own dialog appears, and either way out of that dialog steps position back
        // once more and prepares that entry, so repeated failures walk toward the start of the
        // list.
        pre_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, WaitingTime);
                    if (isIntent) {
                        isIntent = false;
                        finish();
                    } else {
                        updateStartImage();
                        position--;
                        // Only the lower bound of position is checked here, along with a non-empty
                        // list.
                        if (position >= 0 && data.size() > 0 && !Constant.searchable) {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(data.get(position).path);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            skProgress.setProgress(0);
                            skProgress.setMax(mediaPlayer.getDuration());
                            skProgress1.setProgress(0);
                            skProgress1.setMax(mediaPlayer.getDuration());
                            tvTitle.setText(data.get(position).title);
                            new Thread(VideoPlayerActivity.this).start();
                        } else
                            onBackPressed();
                    }
                } catch (Exception e) {

                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(VideoPlayerActivity.this);
                    builder.setTitle(data.get(position).title);
                    builder.setMessage("This video can't play");
                    builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                position--;
                                if (position >= 0) {
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(data.get(position).path);
                                    Log.d(TAG, "intentData: " + position + "     " + data.get(position).path);
                                    mediaPlayer.setDisplay(surfaceHolder);
                                    mediaPlayer.prepare();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            surfaceView.requestFocus();
                            skProgress.setProgress(0);
                            skProgress1.setProgress(0);
                            skProgress.setMax(mediaPlayer.getDuration());
                            skProgress1.setMax(mediaPlayer.getDuration());
                            new Thread(VideoPlayerActivity.this).start();
                            updateStartImage();
                        }

                    });

                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Log.e("dialogcancle", "dialogcancle");
                            try {
                                position--;
                                if (position >= 0) {
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(data.get(position).path);
                                    Log.d(TAG, "intentData: " + position + "     " + data.get(position).path);
                                    mediaPlayer.setDisplay(surfaceHolder);
                                    mediaPlayer.prepare();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            surfaceView.requestFocus();
                            skProgress.setProgress(0);
                            skProgress1.setProgress(0);
                            skProgress.setMax(mediaPlayer.getDuration());
                            skProgress1.setMax(mediaPlayer.getDuration());
                            new Thread(VideoPlayerActivity.this).start();
                            updateStartImage();
                        }
                    });

                    builder.show();
                }
            }
        });

        // Toggles between play and pause from the player's live state rather than a stored flag,
        // then refreshes the icon to match.
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, WaitingTime);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
                updateStartImage();
            }
        });

        // Each press moves setVideDisplay one step through its four sizes.
        scale_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, WaitingTime);

                Log.d(TAG, "onClick: countdsds  " + count);
                setVideDisplay();

            }
        });
        // Shows or hides the equalizer panel; a confirmed single tap on the video also hides it.
        lin_equalizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layout_equilizer.getVisibility() == View.VISIBLE) {
                    layout_equilizer.setVisibility(View.GONE);
                } else {
                    layout_equilizer.setVisibility(View.VISIBLE);
                }
            }
        });

        // Consumes touches that reach the control bar itself, so they do not get to main_layout's
        // gesture handling, and keeps the bar up.
        llBottomControl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, WaitingTime);
                return true;
            }
        });

        // Main gesture handler. Both detectors see every event first, for taps and pinches, and
        // then the action type chooses among brightness, volume and seek. Returning true keeps the
        // rest of the gesture's events coming here.
        main_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                float x = e.getX();
                float y = e.getY();
                mScaleGestureDetector.onTouchEvent(e);
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mLastMotionX = x;
                        mLastMotionY = y;
                        startX = (int) x;
                        startY = (int) y;

                        break;
                    }

                    // Classifies the step since the last handled event. A mostly vertical step
                    // means brightness on the left half of the screen or volume on the right; a
                    // mostly horizontal step means seeking.
                    case MotionEvent.ACTION_MOVE: {
                        boolean isAdjustAudio = false;
                        float deltaX = x - mLastMotionX;
                        float deltaY = y - mLastMotionY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);

                        // With threshold at 0, a step of dx 3, dy 8 is vertical and a step of dx
                        // 6, dy 2 is horizontal. A tie such as dx 5, dy 5 counts as horizontal. A
                        // step where dx or dy is exactly 0 matches none of the branches and is
                        // skipped.
                        if (!(absDeltaX <= threshold) && !(absDeltaY <= threshold)) {
                            if (absDeltaX < absDeltaY) {
                                isAdjustAudio = true;
                            } else {
                                isAdjustAudio = false;
                            }
                        } else if (absDeltaX < threshold && absDeltaY > threshold) {
                            isAdjustAudio = true;
                        } else if (absDeltaX > threshold && absDeltaY < threshold) {
                            isAdjustAudio = false;
                        } else {
                            // no clear swipe direction yet
                            break;
                        }
                        // brightness, volume and seek all start true and are reset to true on
                        // ACTION_UP. The first branch taken clears the other two, so the rest of
                        // the swipe stays in that mode even if its direction changes.
                        if (isAdjustAudio) {
                            // width is the screen width read once in init, so the left/right split
                            // does not follow a later rotation.
                            if (x < width / 2 && brightness) {

                                // A swipe hides the control bars without animation before showing
                                // its own indicator.
                                if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
                                    updateStartImage();
                                    llBottomControl.setVisibility(View.INVISIBLE);
                                    llTitleContainer.setVisibility(View.INVISIBLE);
                                }
                                zoom_percentage.setVisibility(View.GONE);
                                bright_image.setVisibility(View.VISIBLE);
                                seekBar.setVisibility(View.VISIBLE);
                                vol_image.setVisibility(View.GONE);
                                seekbar_vol.setVisibility(View.GONE);
                                forward_layout.setVisibility(View.GONE);
                                forward_text.setVisibility(View.GONE);
                                brightness = true;
                                volume = false;
                                seek = false;
                                isGesture = false;

                                // From API 23 on, writing the system brightness setting needs the
                                // user's grant. Without it, each move opens setupdialog instead of
                                // changing brightness.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (!Settings.System.canWrite(getApplicationContext())) {
                                        setupdialog();
                                    } else {
                                        if (deltaY > 0) {
                                            lightDown(absDeltaY);
                                        } else if (deltaY < 0) {
                                            lightUp(absDeltaY);
                                        }
                                    }

                                } else {
                                    if (deltaY > 0) {
                                        lightDown(absDeltaY);
                                    } else if (deltaY < 0) {
                                        lightUp(absDeltaY);
                                    }
                                }

                            } else if (volume) {
                                if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
                                    updateStartImage();
                                    llBottomControl.setVisibility(View.INVISIBLE);
                                    llTitleContainer.setVisibility(View.INVISIBLE);
                                }
                                zoom_percentage.setVisibility(View.GONE);
                                vol_image.setVisibility(View.VISIBLE);
                                seekbar_vol.setVisibility(View.VISIBLE);
                                bright_image.setVisibility(View.GONE);
                                seekBar.setVisibility(View.GONE);
                                forward_layout.setVisibility(View.GONE);
                                forward_text.setVisibility(View.GONE);

                                brightness = false;
                                volume = true;
                                seek = false;
                                isGesture = false;
                                if (deltaY > 0) {
                                    volumeDown(absDeltaY);
                                } else if (deltaY < 0) {
                                    volumeUp(absDeltaY);
                                }

                            }
                        } else {
                            if (seek) {
                                if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
                                    updateStartImage();
                                    llBottomControl.setVisibility(View.INVISIBLE);
                                    llTitleContainer.setVisibility(View.INVISIBLE);
                                }
                                zoom_percentage.setVisibility(View.GONE);
                                bright_image.setVisibility(View.GONE);
                                seekBar.setVisibility(View.GONE);
                                vol_image.setVisibility(View.GONE);
                                seekbar_vol.setVisibility(View.GONE);
                                forward_layout.setVisibility(View.VISIBLE);
                                forward_text.setVisibility(View.VISIBLE);
                                brightness = false;
                                volume = false;
                                seek = true;
                                isGesture = false;
                                // The player is muted while scrubbing and set back to full volume
                                // on ACTION_UP.
                                mediaPlayer.setVolume(0, 0);
                                if (deltaX > 0) {
                                    forward(absDeltaX);
                                } else if (deltaX < 0) {
                                    backward(absDeltaX);
                                }
                            }

                        }
                        // Updated only after a handled step. Steps that hit the early break keep
                        // the old anchor, so the next step is measured from it.
                        mLastMotionX = x;
                        mLastMotionY = y;

                        break;
                    }
                    // Ends every swipe mode, hides the overlays and restores the player's volume.
                    // An exception here finishes the activity.
                    case MotionEvent.ACTION_UP: {
                        try {

                            mediaPlayer.setVolume(1, 1);
                            brightness = true;
                            volume = true;
                            seek = true;
                            isGesture = true;
                            zoom_percentage.setVisibility(View.GONE);
                            bright_image.setVisibility(View.GONE);
                            seekBar.setVisibility(View.GONE);
                            vol_image.setVisibility(View.GONE);
                            seekbar_vol.setVisibility(View.GONE);
                            forward_layout.setVisibility(View.GONE);
                            forward_text.setVisibility(View.GONE);

                            if (Math.abs(x - startX) > threshold
                                    || Math.abs(y - startY) > threshold) {
                                isClick = false;

                            }

                            mLastMotionX = 0;
                            mLastMotionY = 0;
                            startX = 0;
                            if (isClick) {
                                isClick = true;
                            } else {
                                isClick = true;
                            }
                        } catch (Exception ex) {
                            finish();
                        }
                        break;
                    }
                }

                return true;
            }
        });
    }

    /**
     * Cycles the surface through four sizes, one per call: native video size, fitted to the
     * screen, five times native, and a 3:4 box. If a case throws, count does not advance, so the
     * next call tries the same size again.
     */
    private void setVideDisplay() {
        switch (count) {
            case 0:
                try {
                    int width = mediaPlayer.getVideoWidth();
                    int hight = mediaPlayer.getVideoHeight();
                    mRootParam.width = width;
                    mRootParam.height = hight;
                    surfaceView.setFixedVideoSize(width, hight);
                    surfaceView.invalidate();
                    rotate.setImageResource(R.drawable.scale);
                    count++;
                } catch (Exception e) {

                }
                break;
            case 1:
                try {
                    int mVideoWidth = mediaPlayer.getVideoWidth();
                    int mVideoHeight = mediaPlayer.getVideoHeight();
                    Log.e("TAG", "setVideDisplay: " + mVideoWidth + " ?? " + mVideoHeight);
                    // Fits by aspect ratio using the current display metrics. A 1280×720 video
                    // (1.78) on a 2160×1080 screen (2.0) gets 1.78 × 1080 ≈ 1920 wide by 1080
                    // high. When the video is wider in proportion than the screen, it takes the
                    // full screen width instead.
                    float videoProportion = (float) mVideoWidth / mVideoHeight;
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int screenWidth = displaymetrics.widthPixels;
                    int screenHeight = displaymetrics.heightPixels;
                    float screenProportion = (float) screenWidth / screenHeight;
                    if (videoProportion > screenProportion) {
                        mRootParam.width = screenWidth;
                        mRootParam.height = (int) (screenWidth / videoProportion);
                    } else {
                        mRootParam.width = (int) (videoProportion * screenHeight);
                        mRootParam.height = screenHeight;
                    }
                    surfaceView.setFixedVideoSize(mRootParam.width, mRootParam.height);
                    surfaceView.invalidate();
                    rotate.setImageResource(R.drawable.original);
                    count++;
                } catch (Exception e) {

                }
                break;
            case 2:
                try {
                    // Five times the native size, so 1280×720 becomes 6400×3600.
                    int width = mediaPlayer.getVideoWidth() * 5;
                    int hight = mediaPlayer.getVideoHeight() * 5;

                    mRootParam.width = width;
                    mRootParam.height = hight;

                    surfaceView.setFixedVideoSize(width, hight);
                    surfaceView.invalidate();
                    rotate.setImageResource(R.drawable.zoom);

                    count++;
                } catch (Exception e) {

                }
                break;
            case 3:
                try {
                    // Works from the shorter screen side. On a 1080×2160 portrait screen the box
                    // is 1080 wide by (1080/4)*3 = 810 high; in landscape the short side becomes
                    // the height and the width is 810. The division happens first, so 1081 also
                    // gives 810.
                    int height, width;
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    if (metrics.widthPixels < metrics.heightPixels) {
                        width = metrics.widthPixels;
                        height = (metrics.widthPixels / 4) * 3;
                    } else {
                        height = metrics.heightPixels;
                        width = (metrics.heightPixels / 4) * 3;
                    }
                    mRootParam.width = width;
                    mRootParam.height = height;
                    surfaceView.setFixedVideoSize(width, height);
                    surfaceView.invalidate();
                    rotate.setImageResource(R.drawable.strach);
                    count = 0;
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Brightness limits on the 0–255 system scale. HIGH caps lightUp and turns a value into the
     * window's 0–1 brightness.
     */
    private static class Screen {
        static class Brightness {
            static final int LOW = 0;
            static final int HIGH = 255;
        }
    }

    /**
     * A prompt that cannot be cancelled; its only button opens the system write-settings screen
     * for this package. The move handler calls it while the grant is missing.
     */
    private void setupdialog() {
        AlertDialog.Builder writesetting_dialog = new AlertDialog.Builder(this);
        writesetting_dialog.setTitle("Important!");
        writesetting_dialog.setCancelable(false);
        writesetting_dialog.setMessage("Need write setting permission to set screen brightnes, screen rotation, sound profile in video plyer & cutter");
        writesetting_dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);

            }

        });
        writesetting_dialog.show();
    }

    /**
     * Builds data from the extras according to type, then calls init. getExtras() and type must
     * both be present, because they are used before any check. A type that none of the branches
     * recognises leaves data empty.
     */
    public void intentData() {
        data = new ArrayList<>();
        // The starting index into the list built below.
        position = getIntent().getExtras().getInt("position");
        type = getIntent().getExtras().getString("type");
        if (type.equalsIgnoreCase("folder") && type != null) {

            group_pos = getIntent().getExtras().getString("group");
            data = (ArrayList<Video_Data>) getIntent().getExtras().getSerializable("Data");
        } else if (type.equalsIgnoreCase("file_selected") && type != null) {

            // "list" holds colon-separated indices into the list passed as "Data".
            data = (ArrayList<Video_Data>) getIntent().getExtras().getSerializable("Data");
            selected_video = getIntent().getExtras().getString("list");
            // For "0:3:5" the list becomes entries 0, 3 and 5 of Data, in that order, and position
            // then indexes this shorter list.
            String[] position = selected_video.split(":");
            for (String parseInt : position) {
                temp.add(data.get(Integer.parseInt(parseInt)));
            }
            data.clear();
            data = temp;
        } else if (type.equalsIgnoreCase("group_file_selected") && type != null) {
            // Uses the same index list, but the indices point into the group that the "pos" extra
            // selects in Constant.groups.
            selected_video = getIntent().getExtras().getString("list");
            String pos = getIntent().getExtras().getString("pos");
            String[] position = selected_video.split(":");
            for (String parseInt : position) {
                temp.add(Constant.groups.get(Integer.parseInt(pos)).getPathlist().get(Integer.parseInt(parseInt)));
            }
            data.clear();
            data = temp;

        } else if (type.equalsIgnoreCase("file") && type != null) {
            // Copies the "data" extra into temp one entry at a time.
            ArrayList<Video_Data> tempdata = (ArrayList<Video_Data>) getIntent().getSerializableExtra("data");
            for (int i = 0; i < tempdata.size(); i++) {
                temp.add(tempdata.get(i));
            }
            data.clear();
            data = temp;
        } else if (type.equalsIgnoreCase("lastplay") && type != null) {
            group_pos = getIntent().getExtras().getString("group");
            // data then refers to the group's own list in Constant.groups, not to a copy.
            data = Constant.groups.get(Integer.parseInt(group_pos)).getPathlist();
        } else if (type.equalsIgnoreCase("URL") && type != null) {
            // A single entry whose path and title are both the URL; surfaceCreated then sends
            // playback through playFromURL.
            String url = getIntent().getStringExtra("VURL");
            Video_Data video_data = new Video_Data();
            video_data.path = url;
            video_data.title = url;
            data = new ArrayList<>();
            data.add(video_data);
        }
        init();
    }

    /**
     * Binds the views and sets up the player, equalizer, preset spinner, progress monitor and
     * status bar. It then hides the controls, builds the auto-hide task, reapplies the saved lock
     * state and attaches the listeners through click. No source is loaded here; the player gets
     * one once the surface exists.
     */
    public void init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Static reference that the static control helpers use to load their animations.
        fa = VideoPlayerActivity.this;
        surfaceView = (ResizeSurfaceView) findViewById(R.id.SurfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
        forward_layout = (RelativeLayout) findViewById(R.id.forward);
        forward_text = (TextView) findViewById(R.id.forward_text);
        forward_text.setVisibility(View.GONE);
        forward_layout.setVisibility(View.GONE);
        app_video_loading = (ProgressBar) findViewById(R.id.app_video_loading);
        ivStart = (ImageView) findViewById(R.id.start);
        ivFullScreen = (ImageView) findViewById(R.id.fullscreen);
        skProgress = (SeekBar) findViewById(R.id.progress);
        skProgress1 = (SeekBar) findViewById(R.id.progress1);
        tvTimeCurrent = (TextView) findViewById(R.id.current);
        tvTimeTotal = (TextView) findViewById(R.id.total);
        tvTimeCurrent1 = (TextView) findViewById(R.id.current1);
        tvTimeTotal1 = (TextView) findViewById(R.id.total1);
        llBottomControl = (LinearLayout) findViewById(R.id.bottom_control);
        tvTitle = (TextView) findViewById(R.id.title);
        ivBack = (ImageView) findViewById(R.id.back);
        rlParent = (FrameLayout) findViewById(R.id.parentview);
        llTitleContainer = (RelativeLayout) findViewById(R.id.title_container);
        ivlock_view = (ImageView) findViewById(R.id.lock_view);
        ivunlock_view = (ImageView) findViewById(R.id.ivunlock_view);
        rel_transpernt_view = (RelativeLayout) findViewById(R.id.rel_transpernt_view);

        previous = (ImageView) findViewById(R.id.btn_pre);
        next = (ImageView) findViewById(R.id.btnNext);

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Both detectors are fed from main_layout's touch listener and from onTouchEvent.
        mScaleGestureDetector = new ScaleGestureDetector(getApplicationContext(), new MyScaleGestureListener());
        gestureDetector = new GestureDetector(getApplicationContext(), new GestureListener());
        // Screen size in pixels at this moment. width splits brightness from volume, and height
        // scales the volume steps.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        forward = (ImageView) findViewById(R.id.btn_forward);
        backword = (ImageView) findViewById(R.id.btn_backword);
        Log.e("TAG", "init: " + width + " >>> " + height);

        fullscreen_layout = (LinearLayout) findViewById(R.id.fullscreeen_layout);
        pre_layout = (LinearLayout) findViewById(R.id.previous_layout);
        play_layout = (LinearLayout) findViewById(R.id.play_layout);
        next_layout = (LinearLayout) findViewById(R.id.next_layout);
        scale_layout = (LinearLayout) findViewById(R.id.scale_layout);
        lin_equalizer = (LinearLayout) findViewById(R.id.lin_equalizer);
        layout_equilizer = (LinearLayout) findViewById(R.id.layout_equilizer);
        zoom_percentage = (TextView) findViewById(R.id.zoom_percentage);
        zoom_percentage.setVisibility(View.GONE);
        if (isIntent) {
            previous.setEnabled(false);
            next.setEnabled(false);
            previous.setBackgroundResource(R.drawable.pre_disable);
            next.setBackgroundResource(R.drawable.next_disable);
        } else {
            previous.setEnabled(true);
            next.setEnabled(true);
            previous.setBackgroundResource(R.drawable.pre);
            next.setBackgroundResource(R.drawable.next);
        }

        main_layout = (FrameLayout) findViewById(R.id.main_layout);

        bright_image = (ImageView) findViewById(R.id.brightness);
        seekBar = (SeekBar) findViewById(R.id.broght_seek);

        skProgress.setThumb(null);
        skProgress.setPadding(5, 5, 5, 5);
        seekBar.setThumb(null);
        seekBar.setPadding(5, 5, 5, 5);
        skProgress1.setThumb(null);
        skProgress1.setPadding(5, 5, 5, 5);

        vol_image = (ImageView) findViewById(R.id.volume);
        seekbar_vol = (SeekBar) findViewById(R.id.volume_seek);
        seekbar_vol.setThumb(null);
        seekbar_vol.setPadding(5, 5, 5, 5);

        seekbar1 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band1);
        seekbar2 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band2);
        seekbar3 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band3);
        seekbar4 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band4);
        seekbar5 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band5);

        // One player for the whole life of the activity. It is reset and reused for each entry,
        // with this activity as every one of its listeners.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);

        bandValue = new int[5];
        // Attached to the player's audio session at priority 0; onPrepared replaces it after each
        // prepare.
        equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        equalizer.setEnabled(true);

        band = equalizer.getNumberOfBands();
        mineq = equalizer.getBandLevelRange()[0];
        maxeq = equalizer.getBandLevelRange()[1];

        // Each band bar runs from 0 to maxeq - mineq. With a range of -1200 to 1200 millibels, a
        // bar is 2400 long and a band at 0 sits at 1200.
        seekbar1.setMax(maxeq - mineq);
        seekbar1.setProgress(equalizer.getBandLevel((short) 0) - mineq);

        seekbar2.setMax(maxeq - mineq);
        seekbar2.setProgress(equalizer.getBandLevel((short) 1) - mineq);

        seekbar3.setMax(maxeq - mineq);
        seekbar3.setProgress(equalizer.getBandLevel((short) 2) - mineq);

        seekbar4.setMax(maxeq - mineq);
        seekbar4.setProgress(equalizer.getBandLevel((short) 3) - mineq);

        seekbar5.setMax(maxeq - mineq);
        seekbar5.setProgress(equalizer.getBandLevel((short) 4) - mineq);
        // The listener comes after the bars are set up, since setMax and setProgress call it and
        // would write each bar's value back to its band.
        seekbar1.setOnSeekBarChangeListener(this);
        seekbar2.setOnSeekBarChangeListener(this);
        seekbar3.setOnSeekBarChangeListener(this);
        seekbar4.setOnSeekBarChangeListener(this);
        seekbar5.setOnSeekBarChangeListener(this);

        bandSeekBars[0] = seekbar1;
        bandSeekBars[1] = seekbar2;
        bandSeekBars[2] = seekbar3;
        bandSeekBars[3] = seekbar4;
        bandSeekBars[4] = seekbar5;


        spinnerGo = (Spinner) findViewById(R.id.spinnergo);
        ArrayAdapter<String> presetAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, presetNames);
        presetAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerGo.setAdapter(presetAdapter);
        spinnerGo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Spinner index i selects preset i, so the order of presetNames decides which label
                // each preset number gets.
                switch (i) {
                    case 0:
                        equalizer.usePreset((short) 0);

                        break;
                    case 1:
                        equalizer.usePreset((short) 1);
                        break;
                    case 2:
                        equalizer.usePreset((short) 2);
                        break;
                    case 3:
                        equalizer.usePreset((short) 3);
                        break;
                    case 4:
                        equalizer.usePreset((short) 4);
                        break;
                    case 5:
                        equalizer.usePreset((short) 5);
                        break;
                    case 6:
                        equalizer.usePreset((short) 6);
                        break;
                    case 7:
                        equalizer.usePreset((short) 7);
                        break;
                    case 8:
                        equalizer.usePreset((short) 8);
                        break;
                    case 9:
                        equalizer.usePreset((short) 9);
                        break;
                }

                // Reads back the levels the preset gave the first five bands and moves the bars to
                // them, each offset by a fixed 1500. Every setProgress also fires
                // onProgressChanged, which writes mineq + progress back to that band.
                for (int j = 0; j < 5; j++) {
                    bandValue[j] = equalizer.getBandLevel((short) j);

                }
                seekbar1.setProgress(bandValue[0] + 1500);
                seekbar2.setProgress(bandValue[1] + 1500);
                seekbar3.setProgress(bandValue[2] + 1500);
                seekbar4.setProgress(bandValue[3] + 1500);
                seekbar5.setProgress(bandValue[4] + 1500);
                seekbar1.updateThumb();
                seekbar2.updateThumb();
                seekbar3.updateThumb();
                seekbar4.updateThumb();
                seekbar5.updateThumb();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        rotate = (ImageView) findViewById(R.id.ratio);

        myScheduledExecutorService = Executors
                .newScheduledThreadPool(1);
        // Posts a progress update to the UI thread every second.
        myScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                monitorHandler.sendMessage(monitorHandler.obtainMessage());
            }
        }, 200, 1000, TimeUnit.MILLISECONDS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.black_de));
        }
        // Both bars are hidden first; the lock call below decides what actually shows.
        llBottomControl.setVisibility(View.INVISIBLE);
        llTitleContainer.setVisibility(View.INVISIBLE);
        startDismissControlViewTimer();
        // With the lock off, this shows both bars again right after they were hidden, and they
        // stay up until a tap or a control re-arms the auto-hide.
        LockUnlocVideoView(isLockEnable);
        if (isInterNet) {
        }
        click();
    }

    /**
     * Receives only the five equalizer bars, since the playback bar has its own listener, and sets
     * the matching band to mineq + progress. With mineq at -1200, a progress of 900 gives -300.
     * fromUser is not checked, so setProgress calls from init and from the preset spinner land
     * here too.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.equilizer_Band1:
                equalizer.setBandLevel((short) 0, (short) (mineq + progress));
                break;
            case R.id.equilizer_Band2:
                equalizer.setBandLevel((short) 1, (short) (mineq + progress));
                break;
            case R.id.equilizer_Band3:
                equalizer.setBandLevel((short) 2, (short) (mineq + progress));
                break;
            case R.id.equilizer_Band4:
                equalizer.setBandLevel((short) 3, (short) (mineq + progress));
                break;
            case R.id.equilizer_Band5:
                equalizer.setBandLevel((short) 4, (short) (mineq + progress));
                break;
            default:

                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Both ways out of this dialog move on to the following entry, if there is one, and prepare
     * it.
     */
    public void cannotplay() {
        // The dialog is titled with the failing entry. If that lookup throws because position is
        // out of range, no dialog is built and only a log line remains.
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle(data.get(position).title);
            builder.setMessage("This video can't play");
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // position moves on even past the end. In that case nothing new is loaded,
                        // but the bars are still reset from whatever the player holds.
                        position++;
                        if (position < data.size()) {
                            mediaPlayer.reset();

                            mediaPlayer.setDataSource(data.get(position).path);
                            Log.d(TAG, "intentData: " + position + "     " + data.get(position).path);
                            mediaPlayer.setDisplay(surfaceHolder);
                            mediaPlayer.prepare();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {

                    }

                    surfaceView.requestFocus();
                    skProgress.setProgress(0);
                    skProgress1.setProgress(0);
                    skProgress.setMax(mediaPlayer.getDuration());
                    skProgress1.setMax(mediaPlayer.getDuration());
                    new Thread(VideoPlayerActivity.this).start();
                    updateStartImage();

                }
            });

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {

                        position++;
                        if (position < data.size()) {
                            mediaPlayer.reset();

                            mediaPlayer.setDataSource(data.get(position).path);
                            Log.d(TAG, "intentData: " + position + "     " + data.get(position).path);
                            mediaPlayer.setDisplay(surfaceHolder);
                            mediaPlayer.prepare();
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    surfaceView.requestFocus();
                    skProgress.setProgress(0);
                    skProgress1.setProgress(0);
                    skProgress.setMax(mediaPlayer.getDuration());
                    skProgress1.setMax(mediaPlayer.getDuration());
                    new Thread(VideoPlayerActivity.this).start();
                    updateStartImage();
                }
            });

            builder.show();
        } catch (Exception e) {
            Log.e(TAG, "cannotplay: " + e.getMessage());
        }
    }

    /**
     * Captures the surface's layout params, then stops, resets and synchronously prepares the
     * single URL entry. This path does not call start itself; onPrepared does that and also hides
     * the loading spinner. Any failure goes to cannotplay.
     */
    public void playFromURL() {
        try {
            mRootParam = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            mediaPlayer.stop();
            mediaPlayer.reset();
            Log.d(TAG, "playfunction: " + data.get(position).path);
            mediaPlayer.setDataSource(data.get(position).path);
            mediaPlayer.prepare();


        } catch (Exception e) {
            Log.v(LOGTAG, e.getMessage());
            cannotplay();
        }
    }


    /**
     * Loads the entry at position. With SHOW_RESUME at "0", it compares the saved current time
     * with the saved total, using hour, minute and second keys suffixed by position; if they
     * match, the entry starts from the beginning, otherwise showResumeDialog asks. With any other
     * setting the entry loads from the start directly. Exceptions outside the inner try are caught
     * here with no further action.
     */
    void playfunction() {
        try {
            tvTitle.setText(data.get(position).title);
            mRootParam = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            if (preferences.getSettings(getApplicationContext(), "SHOW_RESUME").equals("0")) {
                Log.d(TAG, "playfunction: " + preferences.getDuration(getApplicationContext(), "second" + position) + "     " + preferences.getDuration(getApplicationContext(), "minute" + position));
                // For example, a saved 0:42:10 against a total of 1:05:30 differs, so the dialog
                // appears. An entry saved as 1:05:30 on both sides loads from the beginning.
                if (preferences.getDuration(getApplicationContext(), "hour" + position) == preferences.getDuration(getApplicationContext(), "total_hour" + position) && preferences.getDuration(getApplicationContext(), "second" + position) == preferences.getDuration(getApplicationContext(), "total_second" + position) && preferences.getDuration(getApplicationContext(), "minute" + position) == preferences.getDuration(getApplicationContext(), "total_minute" + position)) {
                    try {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        Log.d(TAG, "playfunction: " + data.get(position).path);
                        mediaPlayer.setDataSource(data.get(position).path);
                        mediaPlayer.prepare();


                    } catch (Exception e) {
                        Log.v(LOGTAG, e.getMessage());
                        cannotplay();
                    }
                    new Thread(VideoPlayerActivity.this).start();
                } else {
                    showResumeDialog();
                }

            } else {
                // With resume off, the entry loads from the start, and onPrepared starts it.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(data.get(position).path);
                mediaPlayer.prepare();
            }

            updateStartImage();
        } catch (Exception e) {

        }
    }

    /**
     * Offers to start over or to resume the entry at position; cancelling the dialog finishes the
     * activity. Each choice reloads the entry on the current holder and resets both bars' range to
     * the new duration.
     */
    private void showResumeDialog() {
        try {
            Log.d(TAG, "intentData: " + position + "  >>>size " + data.size() + "     " + data.get(position).path);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

            builder.setTitle(data.get(position).title);
            // Start over: reloads the entry from the beginning. An IOException goes to cannotplay,
            // which offers the following entry.
            builder.setPositiveButton(R.string.start_over, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(data.get(position).path);
                        Log.d(TAG, "intentData: " + position + "     " + data.get(position).path);
                        mediaPlayer.setDisplay(surfaceHolder);
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        cannotplay();
                        e.printStackTrace();
                    }
                    surfaceView.requestFocus();
                    skProgress.setProgress(0);
                    skProgress1.setProgress(0);
                    skProgress.setMax(mediaPlayer.getDuration());
                    skProgress1.setMax(mediaPlayer.getDuration());
                    new Thread(VideoPlayerActivity.this).start();
                    updateStartImage();
                }
            });
            // Resume: reloads the entry and seeks to the saved millisecond position. A saved
            // 2,530,000 puts both bars and the player at 42:10.
            builder.setNegativeButton(R.string.resume, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                                    int which) {

                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(data.get(position).path);

                            mediaPlayer.setDisplay(surfaceHolder);
                            Log.d(TAG, "intentData: " + position + "     " + data.get(position).path);
                            mediaPlayer.prepare();
                        }
                        surfaceView.requestFocus();
                        skProgress.setProgress(preferences.getDuration(getApplicationContext(), "duration" + position));
                        skProgress1.setProgress(preferences.getDuration(getApplicationContext(), "duration" + position));
                        mediaPlayer.seekTo(preferences.getDuration(getApplicationContext(), "duration" + position));
                        skProgress.setMax(mediaPlayer.getDuration());
                        skProgress1.setMax(mediaPlayer.getDuration());
                        new Thread(VideoPlayerActivity.this).start();
                        updateStartImage();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Backing out without choosing closes the player.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Log.e("dialogcancle", "dialogcancle");
                    finish();
                }
            });

            builder.show();
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the UI thread once a second through monitorHandler. While the player is playing, it
     * copies position and duration into both pairs of time labels and both bars, which count in
     * milliseconds. A paused or released player changes nothing.
     */
    private void mediaPlayerMonitor() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int mediaDuration = mediaPlayer.getDuration();
                int mediaPosition = mediaPlayer.getCurrentPosition();
                Log.d(TAG, "mediaPlayerMonitor: " + mediaPlayer.getDuration());
                tvTimeCurrent.setText(Utils.stringForTime(mediaPlayer.getCurrentPosition()));
                tvTimeTotal.setText(Utils.stringForTime(mediaPlayer.getDuration()));
                tvTimeCurrent1.setText(Utils.stringForTime(mediaPlayer.getCurrentPosition()));
                tvTimeTotal1.setText(Utils.stringForTime(mediaPlayer.getDuration()));
                skProgress.setProgress(mediaPosition);
                skProgress1.setProgress(mediaPosition);
                updateStartImage();
            }
        } catch (IllegalFormatConversionException e) {

        }
    }


    /**
     * Static so the static control helpers can call it. With no player, the icon is left as it is.
     */
    public static void updateStartImage() {
        if (mediaPlayer != null)
            if (mediaPlayer.isPlaying())
                ivStart.setImageResource(R.drawable.pause);
            else
                ivStart.setImageResource(R.drawable.play);
    }

    /**
     * The video surface's current size on screen, where a pinch in ResizeSurfaceView starts.
     */
    public static int getSurfsceviewWidth() {
        return surfaceView.getWidth();
    }

    /**
     * Read together with the width when a resize starts.
     */
    public static int getSurfsceviewHeight() {
        return surfaceView.getHeight();
    }

    /**
     * Only creates the runnable; callers post it on mHandler with their own delay.
     */
    public static void startDismissControlViewTimer() {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                dismissControlView();
            }
        };
    }

    /**
     * Because it goes through the toggle, a timer that fires while both bars are already hidden
     * brings them back up.
     */
    public static void dismissControlView() {
        onClickToggleClear();
    }

    /**
     * Toggles the two control bars with slide animations. If either bar is up, both go down;
     * otherwise both come up and the auto-hide is re-armed for 3000 ms. A tap and the timer share
     * this one path.
     */
    public static void onClickToggleClear() {
        if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
            updateStartImage();
            llBottomControl.startAnimation(AnimationUtils.loadAnimation(fa, R.anim.bottom_down));
            llBottomControl.setVisibility(View.INVISIBLE);
            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -llTitleContainer.getHeight());
            animate.setDuration(500);
            animate.setFillAfter(true);
            llTitleContainer.startAnimation(animate);
            llTitleContainer.setVisibility(View.INVISIBLE);

        } else {
            updateStartImage();
            ivStart.setVisibility(View.VISIBLE);
            llBottomControl.startAnimation(AnimationUtils.loadAnimation(fa, R.anim.bottom_up));
            llBottomControl.setVisibility(View.VISIBLE);
            TranslateAnimation animate = new TranslateAnimation(0, 0, -llTitleContainer.getHeight(), 0);
            animate.setDuration(500);
            animate.setFillAfter(true);
            llTitleContainer.startAnimation(animate);
            llTitleContainer.setVisibility(View.VISIBLE);
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 3000);
        }
    }

    /**
     * Registers the surface callback again. Unless the player is locked or AUTO_ROTATED holds
     * anything but "0", it starts the orientation listener, which is created once and reused
     * across resumes; onPause disables it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        surfaceView = (ResizeSurfaceView) findViewById(R.id.SurfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
        if (!isLockEnable && preferences.getSettings(getApplicationContext(), "AUTO_ROTATED").equals("0")) {
            if (mOrientationEventListener == null) {
                mOrientationEventListener = new OrientationEventListener(VideoPlayerActivity.this, SensorManager.SENSOR_DELAY_NORMAL) {

                    @Override
                    public void onOrientationChanged(int orientation) {
                        // Maps the angle to a quadrant: 225–314 is landscape normal, 135–224
                        // portrait inverted and 45–134 landscape inverted. changeRotation runs
                        // only when the quadrant changes, so small movements within one quadrant
                        // trigger nothing.
                        int lastOrientation = mOrientation;
                        // angles below 45 (including unknown) or from 315 up count as upright portrait
                        if (orientation < 45 || orientation >= 315) {
                            if (mOrientation != ORIENTATION_PORTRAIT_NORMAL) {
                                mOrientation = ORIENTATION_PORTRAIT_NORMAL;
                            }
                        } else if (orientation >= 225) {
                            if (mOrientation != ORIENTATION_LANDSCAPE_NORMAL) {
                                mOrientation = ORIENTATION_LANDSCAPE_NORMAL;
                            }
                        } else if (orientation >= 135) {
                            if (mOrientation != ORIENTATION_PORTRAIT_INVERTED) {
                                mOrientation = ORIENTATION_PORTRAIT_INVERTED;
                            }
                        } else {
                            if (mOrientation != ORIENTATION_LANDSCAPE_INVERTED) {
                                mOrientation = ORIENTATION_LANDSCAPE_INVERTED;
                            }
                        }

                        if (lastOrientation != mOrientation) {
                            changeRotation(mOrientation, lastOrientation);
                        }
                    }
                };
            }

            // On a device that cannot detect orientation, enable is skipped and the requested
            // orientation stays as set elsewhere.
            if (mOrientationEventListener.canDetectOrientation()) {
                mOrientationEventListener.enable();
            }
        }
    }

    /**
     * Requests the sensor variant of the mode the player is already in. Landscape quadrants matter
     * only in landscape and portrait quadrants only in portrait, so tilting the device never
     * switches modes; it only lets the system choose the upright side.
     */
    private void changeRotation(int orientation, int lastOrientation) {
        if (isLandscape) {
            switch (orientation) {
                case ORIENTATION_LANDSCAPE_NORMAL:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    break;
                case ORIENTATION_LANDSCAPE_INVERTED:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    break;
            }
        } else {
            switch (orientation) {
                case ORIENTATION_PORTRAIT_NORMAL:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;
                case ORIENTATION_PORTRAIT_INVERTED:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    Log.v("CameraActivity", "Orientation = 270");
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops the sensor while paused; onResume enables it again.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        // Saves which entry was playing: title, bucket, index, group and path. position equals
        // data.size() after next or completion passes the end; in that case the entry before it is
        // saved, while the stored index stays unchanged.
        if (data != null) {

            try {

                Log.e("pause", position + "   == " + data.size());
                if (data.size() > position) {


                    preferences.saveSettings(getApplicationContext(), "last_played_video", data.get(position).title);
                    preferences.saveSettings(getApplicationContext(), "last_bucket", data.get(position).bucket_name);
                    // Also keyed by the bucket name, so each bucket keeps its own last title.
                    preferences.saveSettings(getApplicationContext(), data.get(position).bucket_name, data.get(position).title);
                    preferences.saveSettings(getApplicationContext(), "LAST_POSITON", String.valueOf(position));
                    preferences.saveSettings(getApplicationContext(), "LAST_GROUP_POSITON", group_pos);

                    preferences.saveSettings(getApplicationContext(), "LAST_VIDEO_PATH", data.get(position).path);
                } else if (position >= 0) {

                    preferences.saveSettings(getApplicationContext(), "last_played_video", data.get(position - 1).title);
                    preferences.saveSettings(getApplicationContext(), "last_bucket", data.get(position - 1).bucket_name);
                    preferences.saveSettings(getApplicationContext(), data.get(position - 1).bucket_name, data.get(position - 1).title);
                    preferences.saveSettings(getApplicationContext(), "LAST_POSITON", String.valueOf(position));
                    preferences.saveSettings(getApplicationContext(), "LAST_GROUP_POSITON", group_pos);
                    preferences.saveSettings(getApplicationContext(), "LAST_VIDEO_PATH", data.get(position - 1).path);
                }
                Log.e(TAG, "onPause:--------------- " + data.get(position).path);
            } catch (Exception e) {
            }

        }

        super.onPause();
    }

    /**
     * Saves playback progress for list index i, and only while the player is playing. It stores
     * the current time and the total as hour, minute and second keys, plus the raw position in
     * milliseconds under "duration".
     */
    protected void setProgressText(int i) {

        try {
            Log.v("mediaplayer1234", String.valueOf(surfaceView != null));
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                int durationInMillis = mediaPlayer.getDuration();
                int positionInMillis = mediaPlayer.getCurrentPosition();


                // For 3,725,000 ms the split is 1 hour, (3,725,000 % 3,600,000) / 60,000 = 2
                // minutes and 5 seconds. playfunction compares these split values to decide
                // whether to show the resume dialog.
                int totalhours = durationInMillis / (1000 * 60 * 60);
                int totalminutes = (durationInMillis % (1000 * 60 * 60)) / (1000 * 60);
                int totalseconds = ((durationInMillis % (1000 * 60 * 60)) % (1000 * 60) / 1000);

                int currenthours = positionInMillis / (1000 * 60 * 60);
                int currentminutes = (positionInMillis % (1000 * 60 * 60)) / (1000 * 60);
                int currentseconds = ((positionInMillis % (1000 * 60 * 60)) % (1000 * 60) / 1000);
                Log.e("positionofpre", String.valueOf(i));
                preferences.saveDuration(getApplicationContext(), "hour" + i, currenthours);
                preferences.saveDuration(getApplicationContext(), "minute" + i, currentminutes);
                preferences.saveDuration(getApplicationContext(), "second" + i, currentseconds);
                preferences.saveDuration(getApplicationContext(), "total_hour" + i, totalhours);
                preferences.saveDuration(getApplicationContext(), "total_minute" + i, totalminutes);
                preferences.saveDuration(getApplicationContext(), "total_second" + i, totalseconds);

                // The raw millisecond position is what the resume choice in showResumeDialog seeks
                // to.
                preferences.saveDuration(getApplicationContext(), "duration" + i, mediaPlayer.getCurrentPosition());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Saves the progress, releases the player and sets the result before super.onBackPressed()
     * finishes the activity, so the caller receives RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        // Asks for portrait and leaves full-screen before the activity closes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.d("TAG", "intentData_12: " + position);
        // Progress is saved before the release, because setProgressText reads the live player.
        setProgressText(position);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        Intent intents = new Intent();
        setResult(RESULT_OK, intents);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The search's pick is over, so the next list moves on again.
        Constant.searchable = false;
        // Stops the scheduler so it no longer posts to monitorHandler, and releases the player if
        // onBackPressed has not already done so.
        myScheduledExecutorService.shutdownNow();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * When an entry ends, moves on to the next one unless isIntent, the end of data or
     * Constant.searchable stops it, in which case the activity finishes. Progress is saved under
     * the index of the entry that just ended, position - 1. A load failure goes to cannotplay.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (isIntent) {
            isIntent = false;
            finish();
        } else {

            Log.d("TAG", "onCompletion: " + position);
            position++;

            if (data.size() > position && !Constant.searchable) {
                try {

                    setProgressText(position - 1);
                    mp.reset();

                    mp.setDataSource(data.get(position).path);

                    mp.prepare();
                    mp.start();
                    tvTitle.setText(data.get(position).title);
                    surfaceView.requestFocus();
                    skProgress.setProgress(0);
                    skProgress.setMax(mp.getDuration());
                    skProgress1.setProgress(0);
                    skProgress1.setMax(mp.getDuration());
                    tvTitle.setText(data.get(position).title);
                    new Thread(VideoPlayerActivity.this).start();
                    Log.e("abcabcabc", position + "   >>   " + data.size());
                } catch (Exception e) {
                    cannotplay();
                }
            } else {
                try {
                    // At the end of the list, the finished entry's progress is saved under
                    // position - 1 before the activity closes.
                    setProgressText(position - 1);
                } catch (Exception e) {
                }
                finish();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Other codes are not logged.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            Log.v(LOGTAG, "Media Error, Server Died " + extra);
        } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            Log.v(LOGTAG, "Media Error, Error Unknown " + extra);
        }

        // Returning false leaves the error unhandled, and MediaPlayer then calls onCompletion,
        // which moves on or finishes.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Every load path ends here. It records the video size, sets both bars' range to the duration
     * in milliseconds and starts playback.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();

        skProgress.setMax(mp.getDuration());
        skProgress1.setMax(mp.getDuration());
        // Keeps the static field pointing at the player that was just prepared.
        mediaPlayer = mp;
        // Releases the old equalizer and replaces the field with an enabled one, so the band seek
        // bars and the preset spinner act on this new instance from here on.
        equalizer.release();
        equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        equalizer.setEnabled(true);
        // For URL playback, the loading spinner is hidden once the stream is ready.
        if (type.equalsIgnoreCase("URL")) {
            app_video_loading.setVisibility(View.GONE);
        }
        mp.start();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        // Portrait is requested for videos taller than wide. Both branches set isLandscape, which
        // the full-screen button reads to decide which way to switch next.
        if (height > width) {
            isLandscape = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isLandscape = true;
            ivFullScreen.setBackgroundResource(R.drawable.full_screen);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Playback starts here because the player needs a display; a player already released in
     * onBackPressed or onDestroy makes the activity finish instead. onResume registers the
     * callback again, so this can run each time the surface is recreated, and it loads the entry
     * again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
            surfaceHolder = holder;

            if (type.equalsIgnoreCase("URL")) {
                playFromURL();
            } else {
                playfunction();
            }
        } else {
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void run() {

    }

    /**
     * Activity-level copy of main_layout's gesture handling, for touches that no view consumes. It
     * differs in three ways: a step with no clear direction falls through as horizontal,
     * brightness moves go straight to lightUp or lightDown, and seeking does not mute the player.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {


        gestureDetector.onTouchEvent(e);
        float x = e.getX();
        float y = e.getY();
        mScaleGestureDetector.onTouchEvent(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mLastMotionX = x;
                mLastMotionY = y;
                startX = (int) x;
                startY = (int) y;

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                boolean isAdjustAudio = false;
                float deltaX = x - mLastMotionX;
                float deltaY = y - mLastMotionY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);

                if (!(absDeltaX <= threshold) && !(absDeltaY <= threshold)) {
                    if (absDeltaX < absDeltaY) {
                        isAdjustAudio = true;
                    } else {
                        isAdjustAudio = false;
                    }
                } else if (absDeltaX < threshold && absDeltaY > threshold) {
                    isAdjustAudio = true;
                } else if (absDeltaX > threshold && absDeltaY < threshold) {
                    isAdjustAudio = false;
                }
                if (isAdjustAudio) {
                    if (x < width / 2 && brightness) {

                        if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
                            updateStartImage();
                            llBottomControl.setVisibility(View.INVISIBLE);
                            llTitleContainer.setVisibility(View.INVISIBLE);
                        }
                        zoom_percentage.setVisibility(View.GONE);
                        bright_image.setVisibility(View.VISIBLE);
                        seekBar.setVisibility(View.VISIBLE);
                        vol_image.setVisibility(View.GONE);
                        seekbar_vol.setVisibility(View.GONE);
                        forward_layout.setVisibility(View.GONE);
                        forward_text.setVisibility(View.GONE);
                        brightness = true;
                        volume = false;
                        seek = false;
                        isGesture = false;
                        if (deltaY > 0) {
                            lightDown(absDeltaY);
                        } else if (deltaY < 0) {
                            lightUp(absDeltaY);
                        }

                    } else if (volume) {
                        if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
                            updateStartImage();
                            llBottomControl.setVisibility(View.INVISIBLE);
                            llTitleContainer.setVisibility(View.INVISIBLE);
                        }
                        zoom_percentage.setVisibility(View.GONE);
                        vol_image.setVisibility(View.VISIBLE);
                        seekbar_vol.setVisibility(View.VISIBLE);
                        bright_image.setVisibility(View.GONE);
                        seekBar.setVisibility(View.GONE);
                        forward_layout.setVisibility(View.GONE);
                        forward_text.setVisibility(View.GONE);

                        brightness = false;
                        volume = true;
                        seek = false;
                        isGesture = false;
                        if (deltaY > 0) {
                            volumeDown(absDeltaY);
                        } else if (deltaY < 0) {
                            volumeUp(absDeltaY);
                        }

                    }
                } else {
                    if (seek) {
                        if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
                            updateStartImage();
                            llBottomControl.setVisibility(View.INVISIBLE);
                            llTitleContainer.setVisibility(View.INVISIBLE);
                        }
                        zoom_percentage.setVisibility(View.GONE);
                        bright_image.setVisibility(View.GONE);
                        seekBar.setVisibility(View.GONE);
                        vol_image.setVisibility(View.GONE);
                        seekbar_vol.setVisibility(View.GONE);
                        forward_layout.setVisibility(View.VISIBLE);
                        forward_text.setVisibility(View.VISIBLE);
                        brightness = false;
                        volume = false;
                        seek = true;
                        isGesture = false;
                        if (deltaX > 0) {
                            forward(absDeltaX);
                        } else if (deltaX < 0) {
                            backward(absDeltaX);
                        }
                    }

                }
                mLastMotionX = x;
                mLastMotionY = y;

                break;
            }
            case MotionEvent.ACTION_UP: {

                brightness = true;
                volume = true;
                seek = true;
                isGesture = true;
                zoom_percentage.setVisibility(View.GONE);
                bright_image.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                vol_image.setVisibility(View.GONE);
                seekbar_vol.setVisibility(View.GONE);
                forward_layout.setVisibility(View.GONE);
                forward_text.setVisibility(View.GONE);

                if (Math.abs(x - startX) > threshold
                        || Math.abs(y - startY) > threshold) {
                    isClick = false;

                }

                mLastMotionX = 0;
                mLastMotionY = 0;
                startX = 0;
                if (isClick) {
                    isClick = true;
                } else {
                    isClick = true;
                }
                break;
            }
        }
        return true;
    }

    /**
     * Lowers system brightness by one step per move event and stops above zero, so 15 goes to 5
     * but 10 stays at 10.
     */
    private void lightDown(float delatY) {
        int brightness = getCurrentBrightness();
        if (brightness - BRIGHTNESS_STEP > 0) {
            brightness = brightness - BRIGHTNESS_STEP;
            setScreenBrightness(fa.getWindow(), brightness);
            Log.d("touch", "volumeDown: " + brightness);
        }
    }

    /**
     * Raises brightness by one step up to HIGH, so 245 goes to 255 but 250 stays at 250.
     */
    private void lightUp(float delatY) {
        int brightness = getCurrentBrightness();
        if (brightness + BRIGHTNESS_STEP <= Screen.Brightness.HIGH) {
            brightness = brightness + BRIGHTNESS_STEP;
            Log.e("activityheight1234", String.valueOf(brightness));
            setScreenBrightness(fa.getWindow(), brightness);
            Log.d("touch", "volumeUp: " + brightness);
        }
    }

    /**
     * Writes the system setting and the window override together; 128 becomes a window brightness
     * of 128/255 ≈ 0.50. The bar then shows the value read back from the system.
     */
    void setScreenBrightness(Window window, int value) {
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        WindowManager.LayoutParams layoutpars = window.getAttributes();
        layoutpars.screenBrightness = value / (float) Screen.Brightness.HIGH;
        window.setAttributes(layoutpars);
        seekBar.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    /**
     * Reads the system brightness, or 0 if it is unset, and mirrors it on the brightness bar as a
     * side effect.
     */
    int getCurrentBrightness() {
        seekBar.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        Log.d("getCurrentBrightness: ", String.valueOf(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0)));
        return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * The step scales with swipe length: 3 × (distance / screen height) × maximum volume,
     * truncated, with the result clamped at 0. With a maximum of 15 and a height of 1080, a 36 px
     * step gives 1.5, so 1 level; steps under 24 px give 0 and change nothing.
     */
    private void volumeDown(float delatY) {

        int volume = Math.max(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - (int) (3 * (delatY / height) * mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        Log.d("TAG", "volumeUp: " + volume);
        if (volume == 0) {
            vol_image.setImageResource(R.drawable.volume_off);
        } else {
            vol_image.setImageResource(R.drawable.volume_on);
        }
        seekbar_vol.setProgress(volume);
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * Same scaling upward, clamped at the stream's maximum volume.
     */
    private void volumeUp(float delatY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = Math.min(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + (int) (3 * (delatY / height) * max), max);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        Log.d("TAG", "volumeUp: " + volume);

        seekbar_vol.setProgress(volume);
        if (volume == 0) {
            vol_image.setImageResource(R.drawable.volume_off);
        } else {
            vol_image.setImageResource(R.drawable.volume_on);
        }
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * Pinch zoom on the surface. onScaleBegin captures the surface's current size into mW and mH,
     * and each onScale multiplies both by that step's factor and applies them through
     * setFixedVideoSize and mRootParam. A width under MIN_WIDTH is not applied and falls back to
     * the surface's size; widths of 10000 or more are not applied either.
     */
    private class MyScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        private int mW;
        private int mH;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            try {

                brightness = false;
                volume = false;
                seek = false;
                isGesture = true;
                bright_image.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                vol_image.setVisibility(View.GONE);
                seekbar_vol.setVisibility(View.GONE);
                forward_layout.setVisibility(View.GONE);
                forward_text.setVisibility(View.GONE);
                zoom_percentage.setVisibility(View.VISIBLE);
                // For example, 1280×720 with a factor of 1.1 gives 1408×792.
                mW = (int) (mW * detector.getScaleFactor());
                mH = (int) (mH * detector.getScaleFactor());
                if (mW < MIN_WIDTH) {
                    mW = surfaceView.getWidth();
                    mH = surfaceView.getHeight();
                } else if (mW < 10000) {
                    surfaceView.setFixedVideoSize(mW, mH);
                    mRootParam.height = mH;
                    mRootParam.width = mW;
                    surfaceView.invalidate();

                    mScaleFactor *= detector.getScaleFactor();

                    mScaleFactor = Math.max(mW, Math.min(mScaleFactor, 8.0));
                    zoom_percentage.setText(Math.round(mScaleFactor / 10) + "%");
                }
            } catch (Exception ignored) {
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            brightness = false;
            volume = false;
            seek = false;
            isGesture = true;
            bright_image.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            vol_image.setVisibility(View.GONE);
            seekbar_vol.setVisibility(View.GONE);
            forward_layout.setVisibility(View.GONE);
            forward_text.setVisibility(View.GONE);
            zoom_percentage.setVisibility(View.VISIBLE);
            mW = surfaceView.getWidth();
            mH = surfaceView.getHeight();
            Log.d("onScaleBegin", "scale=" + detector.getScaleFactor() + ", w=" + mW + ", h=" + mH);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            Log.d("onScaleEnd", "scale=" + detector.getScaleFactor() + ", w=" + mW + ", h=" + mH);
        }
    }

    /**
     * Tap handling for the gesture detector. A confirmed single tap toggles the controls unless
     * the player is locked, and closes the equalizer panel. A double tap returns true and changes
     * nothing.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {

            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!isLockEnable) {
                onClickToggleClear();
            }
            if (layout_equilizer.getVisibility() == View.VISIBLE) {
                layout_equilizer.setVisibility(View.GONE);
            }
            Log.d(TAG, "onSingleTapConfirmed: ");
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }
    }

    /**
     * Jumps ahead by 50 ms for each pixel of horizontal move, so a 30 px step adds 1500 ms. The
     * label shows the target time, and skProgress1 moves to it before seekTo.
     */
    public void forward(float distanceX) {
        if (mediaPlayer != null) {
            int current = mediaPlayer.getCurrentPosition();
            int forwardTime = (int) (distanceX * 100) / 2;
            int currentTime = current + forwardTime;
            forward_text.setText(VideoPlayerActivity.getDuration(currentTime));
            Log.d("TAG", "forward: " + current + " +  " + forwardTime + " ==== " + currentTime + " ------------- " + distanceX + " ---- " + mediaPlayer.getDuration());
            skProgress1.setProgress(currentTime);
            mediaPlayer.seekTo(currentTime);
        }
    }

    /**
     * Same rate backwards: a 30 px step goes back 1500 ms.
     */
    public void backward(float distanceX) {
        if (mediaPlayer != null) {
            int current = mediaPlayer.getCurrentPosition();
            int backwardTime = (int) (distanceX * 100) / 2;
            int currentTime = current - backwardTime;
            forward_text.setText(getDuration(currentTime));
            Log.d("TAG", "forward: " + current + " +  " + backwardTime + " ==== " + currentTime + " ------------- " + distanceX);
            skProgress1.setProgress(currentTime);
            mediaPlayer.seekTo(currentTime);
        }
    }

    /**
     * Formats milliseconds as h:mm:ss when there is at least an hour, otherwise as mm:ss, using
     * the default locale. 3,725,000 gives 1:02:05 and 65,000 gives 01:05.
     */
    public static String getDuration(int milliseconds) {
        int totalSeconds = milliseconds / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }


    /**
     * Spinner adapter that inflates row_spinner for both the closed view and the drop-down. It
     * labels row i with presetNames[i] and gives the first row a distinct text colour.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String> {

        public MySpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Inflates a new row on every call instead of reusing convertView.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.row_spinner, parent, false);
            TextView label = (TextView) row.findViewById(R.id.weekofday);
            label.setText(presetNames[position]);
            if (position == 0) {
                label.setTextColor(0xFFF00000);
            }
            return row;
        }
    }
}
