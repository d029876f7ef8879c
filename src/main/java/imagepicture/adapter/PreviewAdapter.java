/*
 * ViewPager adapter that shows full-size previews and recycles page views through a LinkedList.
 * destroyItem detaches a page and stores it in the cache. instantiateItem takes a cached view
 * first and resets it before loading the new path through PickerManager's image loader.
 */
package imagepicture.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import imagepicture.model.ImageItem;
import imagepicture.manager.PickerManager;
import imagepicture.view.PreviewImageView;

import java.util.LinkedList;
import java.util.List;

public class PreviewAdapter extends PagerAdapter {

    private Context context;

    private List<ImageItem> images;
    /**
     * Holds the views of destroyed pages until instantiateItem reuses them.
     */
    LinkedList<PreviewImageView> cache = new LinkedList<>();

    public PreviewAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PreviewImageView imageView;
        // Reuses the oldest cached view. reset clears the state left by its previous page before
        // the new image loads.
        if (cache.size() > 0) {
            imageView = cache.remove();
            imageView.reset();
        } else {
            imageView = new PreviewImageView(context);
        }

        try {
            PickerManager.getInstance().getImageLoader().loadPreImage(imageView, images.get(position).getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The view must be added to the container here, because the returned object is the page
        // view itself.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the view from the layout so we can reuse it in instantiateItem
        PreviewImageView previewImageView = (PreviewImageView) object;
        container.removeView(previewImageView);

        cache.add(previewImageView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the page key.
        return view == object;
    }

}
