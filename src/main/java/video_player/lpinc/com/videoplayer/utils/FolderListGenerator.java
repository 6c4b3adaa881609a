package video_player.lpinc.com.videoplayer.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import video_player.lpinc.com.videoplayer.model.Video_Data;

/**
 * @brief Groups videos by folder and joins the folders back into one list.
 */
public class FolderListGenerator {

    /**
     * Folder path to the videos in it, each list non-empty; folders and videos keep the order of
     * the given list.
     */
    public static HashMap<String, List<Video_Data>> getFolderListHashMap(List<Video_Data> videos) {
        HashMap<String, List<Video_Data>> folders = new LinkedHashMap<>();
        for (Video_Data video : videos) {
            List<Video_Data> folder = folders.get(video.folderpath);
            if (folder == null) {
                folder = new ArrayList<>();
                folders.put(video.folderpath, folder);
            }
            folder.add(video);
        }
        return folders;
    }

    /**
     * The videos of all folders as one list, folder after folder.
     */
    public static ArrayList<Video_Data> getSavedVideoListFromFolderHashMap(HashMap<String, List<Video_Data>> folders) {
        ArrayList<Video_Data> videos = new ArrayList<>();
        for (List<Video_Data> folder : folders.values()) {
            videos.addAll(folder);
        }
        return videos;
    }
}
