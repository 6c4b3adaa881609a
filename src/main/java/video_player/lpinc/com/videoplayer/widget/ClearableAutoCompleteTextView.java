package video_player.lpinc.com.videoplayer.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

/**
 * @brief The toolbar's search box: an AutoCompleteTextView whose clear control at its end empties
 * the text.
 */
public class ClearableAutoCompleteTextView extends AutoCompleteTextView {

    private final Drawable clearControl;

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearControl = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        clearControl.setBounds(0, 0, clearControl.getIntrinsicWidth(), clearControl.getIntrinsicHeight());
        setCompoundDrawables(null, null, clearControl, null);
    }

    /**
     * A tap that ends on the clear control empties the text; other touches work as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clearControl.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
