package video_player.lpinc.com.videoplayer.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @brief The lists that VideoListManager hands on with each update.
 *
 * The working lists start empty; the backups hold what the manager loaded, each a separate object,
 * so a listener may clear a working list and refill it from its backup.
 */
public class VideoListInfo {

    private final ArrayList<Video_Data> videosList = new ArrayList<>();
    private final ArrayList<Video_Data> videoListBackUp;
    private final ArrayList<Video_Data> newVideoList = new ArrayList<>();
    private final ArrayList<Video_Data> newVideoListBackUp;
    private final HashMap<String, List<Video_Data>> folderListHashMap = new LinkedHashMap<>();
    private final HashMap<String, List<Video_Data>> folderListHashMapBackUp;
    private ArrayList<Video_Data> savedVideoList = new ArrayList<>();

    /**
     * videos: every video in the manager's order; folders: folder path to its videos.
     */
    public VideoListInfo(List<Video_Data> videos, HashMap<String, List<Video_Data>> folders) {
        videoListBackUp = new ArrayList<>(videos);
        newVideoListBackUp = new ArrayList<>(videos);
        folderListHashMapBackUp = folders;
    }

    public ArrayList<Video_Data> getVideosList() {
        return videosList;
    }

    public ArrayList<Video_Data> getVideoListBackUp() {
        return videoListBackUp;
    }

    public ArrayList<Video_Data> getNewVideoList() {
        return newVideoList;
    }

    public ArrayList<Video_Data> getNewVideoListBackUp() {
        return newVideoListBackUp;
    }

    public HashMap<String, List<Video_Data>> getFolderListHashMap() {
        return folderListHashMap;
    }

    public HashMap<String, List<Video_Data>> getFolderListHashMapBackUp() {
        return folderListHashMapBackUp;
    }

    public void setSavedVideoList(ArrayList<Video_Data> savedVideoList) {
        this.savedVideoList = savedVideoList;
    }
}
