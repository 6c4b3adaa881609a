package video_player.lpinc.com.videoplayer.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @brief Builds the client of the app-list server.
 */
public class ServiceBuilder {

    /**
     * The server's address is a setting, the system property "videoplayer.api.url"; without it,
     * port 8080 of this machine.
     */
    public static final String URL_SETTING = "videoplayer.api.url";

    public static AppService getService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(URL_SETTING, "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AppService.class);
    }
}
