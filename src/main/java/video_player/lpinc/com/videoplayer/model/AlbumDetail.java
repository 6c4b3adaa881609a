/*
 * Serializable holder that groups a list of Video_Data with folder-level values (name, bucket id,
 * id, path, size, type and a Bitmap). Each value is reached through a plain getter and setter.
 * Most fields are also public, so direct field access and the accessors read and write the same
 * state.
 */
package video_player.lpinc.com.videoplayer.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @brief Class model save album detail.
 */
public class AlbumDetail implements Serializable {
    /**
     * Defaults to 0 until setIsLastOpen assigns another value.
     */
    public int isLastOpen = 0 ;
    public String foldername, bucket_id,id,FolderPath;
    public Bitmap bitmap;
    /**
     * Package-private, unlike its neighbours, so code outside this package reaches it only through
     * getType and setType.
     */
    int type;
    public  String size;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getIsLastOpen() {
        return isLastOpen;
    }

    public void setIsLastOpen(int isLastOpen) {
        this.isLastOpen = isLastOpen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Null until setPathlist is called. The setter stores the caller's list reference, so later
     * changes to that list are seen here.
     */
    public ArrayList<Video_Data> pathlist;

    public ArrayList<Video_Data> getPathlist() {
        return pathlist;
    }

    public void setPathlist(ArrayList<Video_Data> pathlist) {
        this.pathlist = pathlist;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public String getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }

    public String getFolderPath() {
        return FolderPath;
    }

    public void setFolderPath(String folderPath) {
        FolderPath = folderPath;
    }
}
