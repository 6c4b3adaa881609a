package video_player.lpinc.com.videoplayer.api;

/**
 * @brief One of the maker's other apps, as the app-list server sends it: its name, the address of
 * its icon and the link to its store page.
 */
public class App {

    private String name;
    private String icon;
    private String link;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
