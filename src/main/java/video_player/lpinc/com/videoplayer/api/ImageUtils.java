package video_player.lpinc.com.videoplayer.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.apache.commons.lang.StringUtils;

import video_player.lpinc.com.videoplayer.R;

/**
 * @brief Image Utility
 */
public class ImageUtils {

    /**
     * Load image to target imageView
     *
     * @param context
     * @param imagePath
     * @param imageView
     * @param fit
     */
    public static void loadImage(Context context, String imagePath, ImageView imageView, boolean fit) {
        // Does nothing when either the context or the target view is null, so callers need not
        // check them.
        if (context != null && imageView != null) {
            // Empty paths become null, because Picasso rejects an empty string but treats null as
            // no image and shows the placeholder or error color instead.
            imagePath = StringUtils.isEmpty(imagePath) ? null : imagePath;
            final RequestCreator request = Picasso.with(context).load(imagePath)
                    .placeholder(R.color.gray_bold).error(R.color.gray_bold);
            // fit() scales to the view's measured size, so the load waits until the view has been
            // laid out.
            if(fit) {
                request.fit();
            }
            request.into(imageView);
        }
    }

    /**
     * Load image to target imageView without placeholder
     *
     * @param context
     * @param imagePath
     * @param imageView
     * @param fit
     */
    public static void loadImageWithoutPlaceHolder(Context context, String imagePath, ImageView imageView, boolean fit) {
        if (context != null && imageView != null) {
            imagePath = StringUtils.isEmpty(imagePath) ? null : imagePath;
            final RequestCreator request = Picasso.with(context).load(imagePath);
            if(fit) {
                request.fit();
            }
            request.into(imageView);
        }
    }

    /**
     * Returns a Drawable object associated with a particular resource ID.
     *
     * @param context context of application
     * @param drawableId drawable id, in integer
     * @return drawable as Drawable object
     */
    public static Drawable getDrawable(Context context, int drawableId) {
        Drawable myDrawable;
        // Context.getDrawable is only available from API 21, so older devices go through
        // Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myDrawable = context.getDrawable(drawableId);
        } else {
            myDrawable = context.getResources().getDrawable(drawableId);
        }
        return myDrawable;
    }
}
