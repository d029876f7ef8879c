package imagepicture.manager;

import java.util.ArrayList;

/** The paths picked so far, in the order they were picked, up to the picker's maximum. */
public class SelectionManager {
    private static final SelectionManager INSTANCE = new SelectionManager();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount = 1;

    public static SelectionManager getInstance() {
        return INSTANCE;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isSelected(String path) {
        return selected.contains(path);
    }

    /** Adds or removes the path; false when it would go past the maximum. */
    public boolean toggle(String path) {
        if (selected.remove(path)) {
            return true;
        }
        if (selected.size() >= maxCount) {
            return false;
        }
        selected.add(path);
        return true;
    }

    public ArrayList<String> getSelectPaths() {
        return new ArrayList<>(selected);
    }

    public void clear() {
        selected.clear();
    }
}
