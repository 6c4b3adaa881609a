package video_player.lpinc.com.videoplayer.model;

/**
 * @brief A folder of videos, known by its title.
 */
public class Video_Folder_Data {

    public String title;

    public String getTitle() {
        return title;
    }
}
