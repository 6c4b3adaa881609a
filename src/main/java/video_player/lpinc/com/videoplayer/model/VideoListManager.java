package video_player.lpinc.com.videoplayer.model;

/**
 * @brief Video List Manager Interface, declare methods for managing video list
 *
 * Here Video list means list of videos having a particular bucket name or any sortting order or
 *            searched with any keyword.
 */
public interface VideoListManager {


    /**
     * This interface will be responded by VideoListManager to listener VideoListWatchList, when
     *              Video List will be updated.
     */
    interface VideoListManagerListener {
        /**
         * Called with the refreshed list info each time the managed video list changes.
         */
        void onVideoListUpdate(VideoListInfo videoListInfo);
    }


    /**
     * This interface will be responded by VideoListManager to listener AlbumWatchList, when
     *              Video List will be updated.
     */
    interface AlbumListManagerListener {
        void onAlbumListUpdate(VideoListInfo videoListInfo);
    }


    void registerListener(VideoListManagerListener listener);


    void unRegisterListener();


    /**
     * Reloads the videos in the order chosen by new_sort_by.
     */
    void getVideosWithNewSorting(int new_sort_by);


}
