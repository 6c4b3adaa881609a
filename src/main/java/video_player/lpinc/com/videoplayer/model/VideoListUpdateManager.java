package video_player.lpinc.com.videoplayer.model;

/**
 * @brief Video List Update Manager Interface, declare methods for updating changes to the video list
 *
 */
public interface VideoListUpdateManager {


    /**
     * Both updates locate the video by globalIndex rather than by path.
     */
    void updateForRenameVideo(int globalIndex, String newTitle, String videoCurrPath);


    void updateForDeleteVideo(int globalIndex);

}
