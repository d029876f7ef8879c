package imagepicture.model;

import java.util.ArrayList;
import java.util.List;

/** A folder of the device's images, shown with its first image as cover. */
public class ImageFolder {
    private String folderName;
    private String coverPath;
    private List<ImageItem> imageList = new ArrayList<>();

    public ImageFolder(String folderName, String coverPath) {
        this.folderName = folderName;
        this.coverPath = coverPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }
}
