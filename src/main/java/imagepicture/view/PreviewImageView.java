package imagepicture.view;

import android.content.Context;
import android.widget.ImageView;

/** The full image in the preview pager, fitted to the screen. */
public class PreviewImageView extends ImageView {
    public PreviewImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Clears the previous image before the view is used again. */
    public void reset() {
        setImageDrawable(null);
    }
}
