/*
 * Fluent front end for configuring and launching the image picker. Each setter writes its option
 * into the PickerManager singleton and returns the shared ImagePicker, so options persist across
 * launches until they are changed. ImageAdapter and FolderAdapter read their camera flag and image
 * loader from PickerManager. Set options before calling start or startFromFragment, which open
 * ImagePickerActivity for a result under the caller's request code.
 */
package imagepicture;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import imagepicture.activity.ImagePickerActivity;
import imagepicture.manager.PickerManager;
import imagepicture.utils.ImageLoaderProvider;

public class ImagePicker {

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed object.
     */
    private static volatile ImagePicker instance;

    private ImagePicker() {
    }

    /**
     * Double-checked locking. Only the first caller pays for synchronization, and at most one
     * instance is created because the constructor is private.
     */
    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    public ImagePicker setOutputPath(String outputPath) {
        PickerManager.getInstance().setOutputPath(outputPath);
        // Returns the singleton, which is the same object as this because getInstance is the only
        // place that constructs one.
        return instance;
    }

    public ImagePicker setMultiSelect(boolean multiSelect) {
        PickerManager.getInstance().setMultiSelect(multiSelect);
        return instance;
    }

    public ImagePicker setPreview(boolean preview) {
        PickerManager.getInstance().setPreview(preview);
        return instance;
    }

    public ImagePicker setShowCamera(boolean showCamera) {
        PickerManager.getInstance().setShowCamera(showCamera);
        return instance;
    }

    public ImagePicker setCompress(boolean compress) {
        PickerManager.getInstance().setCompress(compress);
        return instance;
    }

    public ImagePicker setMaxCount(int maxCount) {
        PickerManager.getInstance().setMaxCount(maxCount);
        return instance;
    }

    public ImagePicker setCrop(boolean crop) {
        PickerManager.getInstance().setCrop(crop);
        return instance;
    }

    public ImagePicker setImageLoader(ImageLoaderProvider imageLoader) {
        PickerManager.getInstance().setImageLoader(imageLoader);
        return instance;
    }

    /**
     * The result is delivered to the activity's onActivityResult under requestCode.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The fragment must be attached, since getActivity supplies the intent's context. The result
     * then goes to the fragment's own onActivityResult.
     */
    public void startFromFragment(Fragment fragment, int requestCode){
        Intent intent = new Intent(fragment.getActivity(), ImagePickerActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }
}
