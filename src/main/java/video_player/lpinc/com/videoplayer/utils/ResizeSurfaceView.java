/*
 * Sizes a video surface and turns touch gestures into playback, volume and brightness changes.
 * Pinch events go from the ScaleGestureDetector to MyScaleGestureListener. That listener takes a
 * working size from the activity's surface size at onScaleBegin and scales it on each onScale. It
 * then writes the result to the surface holder and to VideoPlayerActivity.mRootParam.
 * setVideoLayout computes its own target size from the window, the parent or the video and writes
 * it into that same mRootParam, so a pinch and a layout change overwrite each other's result.
 * Volume moves by a step count that grows with drag distance, while brightness moves in fixed
 * steps through the system setting and the activity window.
 */
package video_player.lpinc.com.videoplayer.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import video_player.lpinc.com.videoplayer.VideoPlayerActivity;

/**
 * Custom SurfaceView for video playback. It handles pinch-zoom resizing, seek steps, volume and
 * brightness changes from drag distances, and sizing by layout mode. Most methods read or write
 * static fields on VideoPlayerActivity, so those must be set before a gesture or
 * layout call arrives.
 */
public class ResizeSurfaceView extends SurfaceView {
    /**
     * Smallest pinch width in pixels; onScale falls back to the current surface size when the
     * scaled width drops below it.
     */
    static final int MIN_WIDTH = 100;
    /**
     * Layout mode codes read by setVideoLayout. ORIGIN keeps the video's own height when the video
     * is smaller than the window. SCALE fits the whole video inside the window, STRETCH fills the
     * window and ignores the ratio, ZOOM fills the window and lets one side overflow, and
     * FIT_PARENT fits inside the parent view. Any other value takes the SCALE path.
     */
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    public static final int VIDEO_LAYOUT_ZOOM = 3;
    public static final int VIDEO_LAYOUT_FIT_PARENT = 4;
    /**
     * Last ratio passed to setVideoLayout; setAspectRatio reuses it when only the mode changes.
     */
    private float mAspectRatio = 0.0F;
    /**
     * Video width over height, recomputed from the media player on every setVideoLayout call.
     */
    private float mVideoAspectRatio = 0.0F;
    /**
     * Last mode applied by setVideoLayout, starting as SCALE.
     */
    private int mVideoLayout = VIDEO_LAYOUT_SCALE;
    /**
     * Display size in pixels, read in the constructor; height is the divisor that turns a vertical
     * drag into volume steps.
     */
    float width, height;
    /**
     * Video's own pixel size as reported by the player; set in setVideoLayout and applied there as
     * the final buffer size.
     */
    private int mSurfaceHeight;
    private int mSurfaceWidth;
    GestureDetector gestureDetector;
    int widthMeasureSpec;
    int heightMeasureSpec;
    Context context;
    private int startX;
    private int startY;
    /**
     * Drag distance of 18 dp, converted to pixels in the constructor.
     */
    private int threshold;
    private int orginalLight;
    private AudioManager mAudioManager;
    /**
     * Brightness change per light step, on the system setting's 0 to 255 scale.
     */
    final int BRIGHTNESS_STEP = 10;
    /**
     * Seek step in milliseconds, the unit MediaPlayer positions use; forward and backward each
     * move by 2000 ms.
     */
    private int seekForwardTime = 2000;
    private int seekBackwardTime = 2000;
    /**
     * Drag mode flags; both scale callbacks clear brightness, volume and forward and set
     * isGesture.
     */
    boolean forward;
    boolean brightness;
    boolean volume;
    private double timeElapsed = 0;
    private double finalTime = 0;
    boolean isGesture = true;
    private boolean isClick = true;

    private ScaleGestureDetector mScaleGestureDetector;
    private float mLastMotionX;
    private float mLastMotionY;

    /**
     * Requests a transparent pixel format for the surface, caches the audio service and the
     * display size, and builds both gesture detectors.
     */
    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getHolder().setFormat(PixelFormat.TRANSPARENT);

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        width = context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;
        threshold = dip2px(context, 18);
        mScaleGestureDetector = new ScaleGestureDetector(context, new MyScaleGestureListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Converts dp to pixels, adding 0.5 before the int cast so positive results round to nearest:
     * 18 dp at density 2.75 is 49.5, and 49.5 + 0.5 = 50.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Passes the incoming measure specs straight to setMeasuredDimension, without resolving them
     * through MeasureSpec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Handler for the plain gesture detector; it claims every down event and only logs where a
     * double tap lands.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            final float x = e.getX();
            final float y = e.getY();

            Log.d("Double Tap", "Tapped at: (" + x + "," + y + ")");

            return true;
        }


    }

    /**
     * Seeks ahead by seekForwardTime and clamps to the duration: at 9000 ms of a 10000 ms clip,
     * 9000 + 2000 passes the end, so it seeks to 10000. Does nothing while the shared media player
     * is null.
     */
    public void forward() {
        //check if we can go forward by seekForwardTime unless we have finished
        // the media (continue playing)
        if (VideoPlayerActivity.mediaPlayer != null) {
            int temp = VideoPlayerActivity.mediaPlayer.getCurrentPosition();
            if ((temp + seekForwardTime) <= VideoPlayerActivity.mediaPlayer.getDuration()) {
                VideoPlayerActivity.mediaPlayer.seekTo(temp + seekForwardTime);
            } else { //forward until end

                VideoPlayerActivity.mediaPlayer.seekTo(VideoPlayerActivity.mediaPlayer.getDuration());
            }
        }

    }

    /**
     * Seeks back by seekBackwardTime and clamps at zero: at 1500 ms, 1500 − 2000 is negative, so
     * it seeks to 0.
     */
    public void backward() {
        //check if we can go back by seekBackwardTime unless we are at the start
        if (VideoPlayerActivity.mediaPlayer != null) {
            int temp = VideoPlayerActivity.mediaPlayer.getCurrentPosition();
            if ((temp - seekBackwardTime) >= 0) {
                VideoPlayerActivity.mediaPlayer.seekTo(temp - seekBackwardTime);
            } else { // backward until start
                VideoPlayerActivity.mediaPlayer.seekTo(0);
            }
        }
    }

    /**
     * Uses the int argument as the layout mode and pairs it with the ratio stored by the previous
     * setVideoLayout call, so the ratio carries over across mode changes.
     */
    public void setAspectRatio(int aspectRatio) {
        setVideoLayout(aspectRatio, mAspectRatio);
    }

    /**
     * Pinch resize listener; mW and mH carry the working size from onScaleBegin through each
     * onScale of one gesture.
     */
    private class MyScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        private int mW;
        private int mH;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Clears drag modes and hides the brightness, volume and seek overlays on every pinch
            // update.
            brightness = false;
            volume = false;
            forward = false;
            isGesture = true;
            VideoPlayerActivity.bright_image.setVisibility(View.GONE);
            VideoPlayerActivity.seekBar.setVisibility(View.GONE);
            VideoPlayerActivity.vol_image.setVisibility(View.GONE);
            VideoPlayerActivity.seekbar_vol.setVisibility(View.GONE);
            VideoPlayerActivity.forward_layout.setVisibility(View.GONE);

            // ScaleGestureDetector reports the factor since the previous event, and the compound
            // assignment casts each product back to int, so the size truncates at every step: 1000
            // × 1.05 gives 1050, then 1050 × 0.95 gives 997, not 1000.
            mW *= detector.getScaleFactor();
            mH *= detector.getScaleFactor();

            // too small: reset to the current surface size
            if (mW < MIN_WIDTH) {
                mW = VideoPlayerActivity.getSurfsceviewWidth();
                mH = VideoPlayerActivity.getSurfsceviewHeight();
            }

            Log.d("onScale", "scale=" + detector.getScaleFactor() + ", w=" + mW + ", h=" + mH);

            // Writes the size both to the holder's buffer and to the shared layout params, then
            // requests a redraw.
            ResizeSurfaceView.this.setFixedVideoSize(mW, mH);
            VideoPlayerActivity.mRootParam.height = mH;
            VideoPlayerActivity.mRootParam.width = mW;
            ResizeSurfaceView.this.invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            brightness = false;
            volume = false;
            forward = false;
            isGesture = true;
            VideoPlayerActivity.bright_image.setVisibility(View.GONE);
            VideoPlayerActivity.seekBar.setVisibility(View.GONE);
            VideoPlayerActivity.vol_image.setVisibility(View.GONE);
            VideoPlayerActivity.seekbar_vol.setVisibility(View.GONE);
            VideoPlayerActivity.forward_layout.setVisibility(View.GONE);

            // Takes the starting size from the activity's current surface size;
            // ScaleGestureDetector calls onScaleBegin before any onScale, so mW and mH are set
            // before the first multiply.
            mW = VideoPlayerActivity.getSurfsceviewWidth();
            mH = VideoPlayerActivity.getSurfsceviewHeight();

            Log.d("onScaleBegin", "scale=" + detector.getScaleFactor() + ", w=" + mW + ", h=" + mH);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            Log.d("onScaleEnd", "scale=" + detector.getScaleFactor() + ", w=" + mW + ", h=" + mH);
        }
    }

    /**
     * Bounds of the system brightness setting; HIGH is also the divisor that maps a level to the
     * window's 0 to 1 range.
     */
    private static class Screen {
        static class Brightness {
            static final int HIGH = 255;
            static final int LOW = 0;
        }
    }

    /**
     * Lowers music volume by max × delatY / height × 3 steps, truncated and clamped at 0. With a
     * maximum of 15 and a height of 1920, a 128 px drag gives 3.0, so 3 steps. Drags shorter than
     * about 43 px give 0 and change nothing. The volume seek bar then shows the new step.
     */
    private void volumeDown(float delatY) {
        //Calculate the new volume depending on the delta passed
        int seekToVol = 0;
        int vol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float deltaMappedVolume = max * (delatY / height) * 3;
        seekToVol = (int) deltaMappedVolume;
        vol = Math.max(vol - seekToVol, 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
        VideoPlayerActivity.seekbar_vol.setProgress(vol);
    }

    /**
     * Same mapping as volumeDown, but it adds the steps and clamps at the stream maximum: at
     * volume 14 of 15, a 3-step drag sets 15.
     */
    private void volumeUp(float delatY) {

        //Calculate the new volume depending on the delta passed
        int seekToVol = 0;
        int vol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float deltaMappedVolume = max * (delatY / height) * 3;
        seekToVol = (int) deltaMappedVolume;
        vol = Math.min(vol + seekToVol, max);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
        VideoPlayerActivity.seekbar_vol.setProgress(vol);
    }

    /**
     * Dims by one BRIGHTNESS_STEP per call whatever the drag length, and only while the result
     * stays above 0: at 11 it goes to 1, at 10 it stays.
     */
    private void lightDown(float delatY) {

        int currentBrightnessValue = getCurrentBrightness();

        if (currentBrightnessValue - BRIGHTNESS_STEP > 0) {
            setScreenBrightness(VideoPlayerActivity.fa.getWindow(), currentBrightnessValue - BRIGHTNESS_STEP);
            try {
                // Re-reads the stored setting and overwrites the progress set inside
                // setScreenBrightness; if the setting is missing, the trace is printed and the
                // earlier progress stays.
                VideoPlayerActivity.seekBar.setProgress(Settings.System.getInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS));
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Brightens by one step only while the result stays at or below 255: at 245 it goes to 255, at
     * 246 it stays.
     */
    private void lightUp(float delatY) {
        int currentBrightnessValue = getCurrentBrightness();

        if (currentBrightnessValue + BRIGHTNESS_STEP <= Screen.Brightness.HIGH) {
            int newValue = currentBrightnessValue + BRIGHTNESS_STEP;
            Log.e("activityheight1234", String.valueOf(newValue));
            setScreenBrightness(VideoPlayerActivity.fa.getWindow(), newValue);
            try {
                VideoPlayerActivity.seekBar.setProgress(Settings.System.getInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS));
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies a level in two places. It switches the system to manual mode and writes the level to
     * the system setting. It also sets this window's own brightness, so the change shows at once.
     * Writing system settings needs the platform's WRITE_SETTINGS permission.
     */
    void setScreenBrightness(Window window, int brightnessValue) {

        VideoPlayerActivity.seekBar.setProgress(brightnessValue);
        ContentResolver cResolver = context.getContentResolver();
        Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS,
                brightnessValue);

        // A level of 128 gives a window brightness of 128 / 255, about 0.50.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // window brightness is 0..1, the system setting 0..255
        layoutParams.screenBrightness = brightnessValue / (float) Screen.Brightness.HIGH;
        window.setAttributes(layoutParams);
    }

    /**
     * Returns the system brightness level on its 0 to 255 scale; lightUp and lightDown step from
     * this value.
     */
    int getCurrentBrightness() {
        int value = 0;
        try {
            value = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);

        } catch (Settings.SettingNotFoundException ex) {
            // keeps 0 when the setting is missing
        }
        return value;
    }

    /**
     * Sets the pixel size of the surface buffer, which is separate from the view's layout size.
     */
    public void setFixedVideoSize(int width, int height) {
        getHolder().setFixedSize(width, height);
    }

    /**
     * Computes the target size for the mode into VideoPlayerActivity.mRootParam, then records the
     * mode and ratio. It needs the shared media player and mRootParam set, and a ViewGroup parent
     * for FIT_PARENT.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
        Pair<Integer, Integer> res = ScreenResolution.getResolution(context);
        int windowWidth = res.first, windowHeight = res.second;
        float windowRatio = windowWidth / (float) windowHeight;
        // A ratio at or below 0.01 counts as unset and falls back to mVideoAspectRatio, the
        // video's own width over height.
        mVideoAspectRatio = VideoPlayerActivity.mediaPlayer.getVideoWidth() / (float) VideoPlayerActivity.mediaPlayer.getVideoHeight();
        float videoRatio = aspectRatio <= 0.01F ? mVideoAspectRatio : aspectRatio;
        // Video size from the player; it decides whether ORIGIN applies and becomes the final
        // buffer size.
        mSurfaceHeight = VideoPlayerActivity.mediaPlayer.getVideoHeight();
        mSurfaceWidth = VideoPlayerActivity.mediaPlayer.getVideoWidth();
        // ORIGIN applies only when the video is smaller than the window in both dimensions, and
        // with the video's own ratio the width works out to the video width. Otherwise ORIGIN
        // drops to the last branch and fits like SCALE.
        if (layout == VIDEO_LAYOUT_ORIGIN && mSurfaceWidth < windowWidth && mSurfaceHeight < windowHeight) {
            VideoPlayerActivity.mRootParam.width = (int) (mSurfaceHeight * videoRatio);
            VideoPlayerActivity.mRootParam.height = mSurfaceHeight;
        } else if (layout == VIDEO_LAYOUT_ZOOM) {
            VideoPlayerActivity.mRootParam.width = windowRatio > videoRatio ? windowWidth : (int) (windowHeight * videoRatio);
            VideoPlayerActivity.mRootParam.height = windowRatio < videoRatio ? windowHeight : (int) (windowWidth / videoRatio);
        } else if (layout == VIDEO_LAYOUT_FIT_PARENT) {
            ViewGroup parent = (ViewGroup) this.getParent();
            float w = parent.getWidth(), h = parent.getHeight();
            float ratio = w / h;
            VideoPlayerActivity.mRootParam.width = ratio < videoRatio ? parent.getWidth() : Math.round(parent.getHeight() * videoRatio);
            VideoPlayerActivity.mRootParam.height = ratio > videoRatio ? parent.getHeight() : Math.round(parent.getWidth() / videoRatio);
        } else {
            boolean full = layout == VIDEO_LAYOUT_STRETCH;  //if full = true, videoRatio may be inconsistent with the screen ratio
            VideoPlayerActivity.mRootParam.width = full ? windowWidth : (windowRatio < videoRatio ? windowWidth : (int) (windowHeight * videoRatio));
            VideoPlayerActivity.mRootParam.height = full ? windowHeight : (windowRatio > videoRatio ? windowHeight : (int) (windowWidth / videoRatio));
        }
        // The computed size goes to the holder, then the video's own size replaces it two lines
        // later. The buffer therefore ends at the video resolution, while mRootParam keeps the
        // computed layout size.
        setFixedVideoSize(VideoPlayerActivity.mRootParam.width, VideoPlayerActivity.mRootParam.height);
        invalidate();
        getHolder().setFixedSize(mSurfaceWidth, mSurfaceHeight);
        // Recorded last, so setAspectRatio can reuse the ratio on the next mode change.
        mVideoLayout =layout;
        mAspectRatio = aspectRatio;
    }
}
