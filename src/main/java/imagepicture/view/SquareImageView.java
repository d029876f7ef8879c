/*
 * Makes an ImageView square by measuring it under the width constraint in both directions.
 */
package imagepicture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView as tall as it is wide. */
public class SquareImageView extends ImageView {
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too, so height is resolved under the width's
        // constraint.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
