package video_player.lpinc.com.videoplayer.api;

import java.util.List;

/**
 * @brief The app-list server's answer: {"listApp": [app, ...]}.
 */
public class ResultDTO {

    private List<App> listApp;

    public List<App> getListApp() {
        return listApp;
    }
}
