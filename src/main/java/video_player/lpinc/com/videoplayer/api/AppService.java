/*
 * Retrofit endpoint: getListApp sends its argument as the myApp query parameter and returns an
 * unexecuted ResultDTO call.
 */
package video_player.lpinc.com.videoplayer.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppService {

    @GET("/api/common/getLinkApps.php?")
    public Call<ResultDTO> getListApp(@Query("myApp") String myApp);

}
