package video_player.lpinc.com.videoplayer.utils;

import java.util.ArrayList;

import video_player.lpinc.com.videoplayer.model.AlbumDetail;

/**
 * @brief State shared between the screens.
 */
public class Constant {
    /**
     * The folders the folder list shows, in its order; the player's "lastplay" reads a group here.
     */
    public static ArrayList<AlbumDetail> groups = new ArrayList<>();
    /**
     * Set when the player was started from a search pick.
     */
    public static boolean searchable = false;
}
