package imagepicture.model;

/** A photo or video on the device; a positive duration (milliseconds) marks a video. */
public class ImageItem {
    private String path;
    private long time;
    private long duration;

    public ImageItem(String path, long time, long duration) {
        this.path = path;
        this.time = time;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    public long getDuration() {
        return duration;
    }
}
