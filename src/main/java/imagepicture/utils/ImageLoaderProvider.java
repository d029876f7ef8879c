package imagepicture.utils;

import android.widget.ImageView;

import java.io.Serializable;

/**
 * Loads the picker's images: a thumbnail in the grid and folder list, the full image in the
 * preview.
 */
public interface ImageLoaderProvider extends Serializable {
    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
