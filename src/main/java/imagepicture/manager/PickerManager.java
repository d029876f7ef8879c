/*
 * Holds one process-wide set of picker options in a single instance created when the class loads.
 * Callers set fields before opening a picker and read them back through the getters. Nothing here
 * resets the values, so each option keeps what was last set until it is set again, and a later
 * picker sees what an earlier one left.
 */
package imagepicture.manager;

import imagepicture.utils.ImageLoaderProvider;

/** The options of the next picker, as ImagePicker sets them. */
public class PickerManager {
    /**
     * getInstance always returns this same object.
     */
    private static final PickerManager INSTANCE = new PickerManager();

    private String outputPath;
    /**
     * Multi-select, preview and camera default to on; compress and crop default to off.
     */
    private boolean multiSelect = true;
    private boolean preview = true;
    private boolean showCamera = true;
    private boolean compress;
    private boolean crop;
    /**
     * Nine unless set; setMaxCount stores any int as given.
     */
    private int maxCount = 9;
    private ImageLoaderProvider imageLoader;

    public static PickerManager getInstance() {
        return INSTANCE;
    }

    public String getOutputPath() { return outputPath; }
    public void setOutputPath(String outputPath) { this.outputPath = outputPath; }

    public boolean isMultiSelect() { return multiSelect; }
    public void setMultiSelect(boolean multiSelect) { this.multiSelect = multiSelect; }

    public boolean isPreview() { return preview; }
    public void setPreview(boolean preview) { this.preview = preview; }

    public boolean isShowCamera() { return showCamera; }
    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }

    public boolean isCompress() { return compress; }
    public void setCompress(boolean compress) { this.compress = compress; }

    public boolean isCrop() { return crop; }
    public void setCrop(boolean crop) { this.crop = crop; }

    public int getMaxCount() { return maxCount; }
    public void setMaxCount(int maxCount) { this.maxCount = maxCount; }

    public ImageLoaderProvider getImageLoader() { return imageLoader; }
    public void setImageLoader(ImageLoaderProvider imageLoader) { this.imageLoader = imageLoader; }
}
