/*
 * Declares one callback through which implementers receive a VideoListInfo to bind.
 */
package video_player.lpinc.com.videoplayer.widget;

import video_player.lpinc.com.videoplayer.model.VideoListInfo;

public interface VideoListFragmentInterface {
    void bindVideoList(VideoListInfo videoListInfo);
}
