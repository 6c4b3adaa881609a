package video_player.lpinc.com.videoplayer.model;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.List;

import video_player.lpinc.com.videoplayer.service.GetFileList;
import video_player.lpinc.com.videoplayer.utils.FolderListGenerator;

/**
 * @brief Loads every video of the media store, grouped by folder, and hands the lists to its
 * listener on the main thread: when registered, when the media store changes and on a new sort.
 */
public class VideoListManagerImpl implements VideoListManager {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mSortBy;
    private VideoListManagerListener mListener;

    private final ContentObserver mObserver = new ContentObserver(mHandler) {
        @Override
        public void onChange(boolean selfChange) {
            loadVideos();
        }
    };

    /**
     * sortBy is one of MainActivity's sort ids, NAME_ASC to SIZE_DESC.
     */
    public VideoListManagerImpl(Context context, int sortBy) {
        mContext = context.getApplicationContext();
        mSortBy = sortBy;
    }

    @Override
    public void registerListener(VideoListManagerListener listener) {
        if (mListener == null) {
            mContext.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mObserver);
        }
        mListener = listener;
        loadVideos();
    }

    @Override
    public void unRegisterListener() {
        mContext.getContentResolver().unregisterContentObserver(mObserver);
        mListener = null;
    }

    @Override
    public void getVideosWithNewSorting(int new_sort_by) {
        mSortBy = new_sort_by;
        loadVideos();
    }

    private void loadVideos() {
        final List<Video_Data> videos = GetFileList.queryVideos(mContext, null, null, mSortBy);
        final VideoListInfo info = new VideoListInfo(videos, FolderListGenerator.getFolderListHashMap(videos));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onVideoListUpdate(info);
                }
            }
        });
    }
}
