/*
 * Serializable record of one video's metadata held in public fields, with identity defined by path
 * alone. Both equals and hashCode use only path, so two instances with the same path count as one
 * in list contains or remove and in hash collections, whatever their other fields hold. toString
 * renders every field except viewType.
 */
package video_player.lpinc.com.videoplayer.model;

import java.io.Serializable;

/**
 * @brief Class Model For a particular Video.
 *
 */
public class Video_Data implements Serializable {


    public String path;


    public String title;


    public int duration;


    public String bucket_name;


    public String bucket_id;


    public int No_of_Video;


    public String video_thumnail;


    public String video_id;


    public String size;

    public String date;

    public long date1;

    public int height;


    public int width;

    public String mime_type;


    public String folderpath;
    public String frameatTime;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Defaults to 1 and changes only through setViewType or direct assignment.
     */
    public int viewType=1;

    public int getViewType() {
        return viewType;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj != null && obj instanceof Video_Data){
            Video_Data videoData = (Video_Data)obj;
            // Only path is compared, so differing titles or sizes do not matter. A null path on
            // this instance throws NullPointerException, while a null path on the other instance
            // just yields false.
            return path.equals(videoData.path);
        }
        return false;
    }

    /**
     * Matches equals: videos with the same path share a hash, so hash-based sets and maps see
     * them as one.
     */
    @Override
    public int hashCode() {
        // Throws NullPointerException when path is null, so path must be set before the object
        // goes into a hash-based collection.
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "Video_Data{" +
                "path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", duration=" + duration +
                ", bucket_name='" + bucket_name + '\'' +
                ", bucket_id='" + bucket_id + '\'' +
                ", No_of_Video=" + No_of_Video +
                ", video_thumnail='" + video_thumnail + '\'' +
                ", video_id='" + video_id + '\'' +
                ", size='" + size + '\'' +
                ", date='" + date + '\'' +
                ", date1=" + date1 +
                ", height=" + height +
                ", width=" + width +
                ", mime_type='" + mime_type + '\'' +
                ", folderpath='" + folderpath + '\'' +
                ", frameatTime='" + frameatTime + '\'' +
                '}';
    }
}
