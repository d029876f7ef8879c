/*
 * Builds its whole screen in code: a red top bar over a four-column image grid, with a folder list
 * and a full-screen preview pager stacked on top. onCreate resets SelectionManager, queries
 * MediaStore once to fill folders, then shows folder 0. Taps come back through ImageAdapter's
 * listener to toggle a path, open the preview or start the camera. finishWith returns either every
 * selected path on commit or the single camera file after a capture.
 */
package imagepicture.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.utils.ToUploadFileProvider;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import imagepicture.adapter.FolderAdapter;
import imagepicture.adapter.ImageAdapter;
import imagepicture.adapter.PreviewAdapter;
import imagepicture.manager.PickerManager;
import imagepicture.manager.SelectionManager;
import imagepicture.model.ImageFolder;
import imagepicture.model.ImageItem;

/**
 * Picks photos from the device's gallery, or takes one with the camera, under the options in
 * PickerManager. The picked paths go back to the caller as the string list "selectItems".
 */
public class ImagePickerActivity extends Activity implements ImageAdapter.OnImageItemListener {
    /**
     * Callers read the picked paths back with getStringArrayListExtra under this key.
     */
    public static final String EXTRA_SELECT_ITEMS = "selectItems";
    private static final int REQUEST_CAMERA = 1;

    /**
     * folders always holds the "全部图片" folder at index 0, followed by one folder per directory.
     * images is the list that both the grid adapter and the preview pager read, and showFolder
     * refills it in place.
     */
    private final List<ImageFolder> folders = new ArrayList<>();
    private final List<ImageItem> images = new ArrayList<>();
    private ImageAdapter imageAdapter;
    private RecyclerView imageList;
    private RecyclerView folderList;
    private ViewPager previewPager;
    private TextView commitButton;
    private TextView folderButton;
    /**
     * Kept across recreation through onSaveInstanceState, because this activity may be destroyed
     * while the camera app runs.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        PickerManager options = PickerManager.getInstance();
        // The selection is a singleton, so picks left over from an earlier visit are cleared
        // first.
        SelectionManager.getInstance().clear();
        // Single select caps the selection at 1, whatever getMaxCount returns.
        SelectionManager.getInstance().setMaxCount(options.isMultiSelect() ? options.getMaxCount() : 1);
        // Order matters here. buildViews creates folderButton and imageList, which showFolder
        // uses, and loadImages must fill folders before showFolder(0) reads index 0.
        setContentView(buildViews());
        loadImages();
        showFolder(0);
    }

    private View buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.parseColor("#c50000"));
        TextView back = barButton("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        folderButton = barButton("全部图片");
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderList.setVisibility(folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        commitButton = barButton("");
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        bar.addView(back);
        bar.addView(folderButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(commitButton);
        root.addView(bar);

        // In a FrameLayout later children draw on top, so the preview pager covers the folder
        // list, which in turn covers the grid.
        FrameLayout content = new FrameLayout(this);
        imageList = new RecyclerView(this);
        imageList.setLayoutManager(new GridLayoutManager(this, 4));
        content.addView(imageList);
        folderList = new RecyclerView(this);
        folderList.setBackgroundColor(Color.WHITE);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderList.setVisibility(View.GONE);
        content.addView(folderList);
        previewPager = new ViewPager(this);
        previewPager.setBackgroundColor(Color.BLACK);
        previewPager.setVisibility(View.GONE);
        content.addView(previewPager);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        updateCommitButton();
        return root;
    }

    private TextView barButton(String text) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // This is 12 dp in pixels, so at density 3.0 the padding is 36 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** Every image of the gallery, newest first, and one folder per directory after "all". */
    private void loadImages() {
        List<ImageItem> all = new ArrayList<>();
        Map<String, ImageFolder> byDirectory = new LinkedHashMap<>();
        // Newest images come first because the query sorts by DATE_ADDED in descending order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path or a file missing from disk are skipped, so they appear in
                // no folder.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                ImageItem item = new ImageItem(path, cursor.getLong(1), 0);
                all.add(item);
                File directory = new File(path).getParentFile();
                // Folders are keyed by absolute parent directory, and the LinkedHashMap keeps
                // directories in the order they are first met, so the folder holding the newest
                // image comes first.
                ImageFolder folder = byDirectory.get(directory.getAbsolutePath());
                if (folder == null) {
                    // The folder is made with the first path met in its directory, which by the
                    // sort is its newest image.
                    folder = new ImageFolder(directory.getName(), path);
                    byDirectory.put(directory.getAbsolutePath(), folder);
                }
                folder.getImageList().add(item);
            }
            cursor.close();
        }
        // The all folder is added even for an empty gallery, with a null path, so folders.get(0)
        // always exists.
        ImageFolder allFolder = new ImageFolder("全部图片", all.isEmpty() ? null : all.get(0).getPath());
        allFolder.getImageList().addAll(all);
        folders.add(allFolder);
        folders.addAll(byDirectory.values());
    }

    private void showFolder(final int index) {
        // images is cleared and refilled rather than replaced, so a preview pager built from it
        // later shows the current folder.
        images.clear();
        images.addAll(folders.get(index).getImageList());
        imageAdapter = new ImageAdapter(this, images);
        imageAdapter.setOnImageItemListener(this);
        imageList.setAdapter(imageAdapter);
        folderButton.setText(folders.get(index).getFolderName());
        FolderAdapter folderAdapter = new FolderAdapter(this, folders, index);
        folderAdapter.setOnItemClickListener(new FolderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                folderList.setVisibility(View.GONE);
                showFolder(position);
            }
        });
        folderList.setAdapter(folderAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        ImageItem item = imageAdapter.getItem(position);
        // A null item is treated as the camera cell.
        if (item == null) {
            openCamera();
        } else if (PickerManager.getInstance().isPreview()) {
            previewPager.setAdapter(new PreviewAdapter(this, images));
            previewPager.setCurrentItem(images.indexOf(item));
            previewPager.setVisibility(View.VISIBLE);
        } else {
            onCheckClick(view, position);
        }
    }

    @Override
    public void onCheckClick(View view, int position) {
        ImageItem item = imageAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // toggle adds or removes the path. A false result is taken as the limit being reached, so
        // a toast shows the maximum and the grid stays unchanged.
        if (!SelectionManager.getInstance().toggle(item.getPath())) {
            ToastUtil.toastShortMessage("最多只能选" + PickerManager.getInstance().getMaxCount() + "张");
            return;
        }
        imageAdapter.notifyDataSetChanged();
        updateCommitButton();
        // In single select the first pick ends the picker at once with that one path.
        if (!PickerManager.getInstance().isMultiSelect()) {
            commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (previewPager.getVisibility() == View.VISIBLE) {
            previewPager.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void updateCommitButton() {
        // With two of nine images picked this reads "确定(2/9)", and in single select the limit
        // shows as 1.
        commitButton.setText("确定(" + SelectionManager.getInstance().getSelectPaths().size() + "/"
                + (PickerManager.getInstance().isMultiSelect() ? PickerManager.getInstance().getMaxCount() : 1) + ")");
    }

    /** The camera writes to the file that ToUploadFileProvider serves. */
    private void openCamera() {
        // The file name is always the same in the app's files directory, so each capture
        // overwrites the last one.
        cameraFile = new File(getFilesDir(), "toupload.png");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes through ToUploadFileProvider's content URI with the file name
        // appended, not through a file path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.withAppendedPath(ToUploadFileProvider.CONTENT_URI, cameraFile.getName()));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or for other requests nothing happens and the picker stays open. On success
        // only the camera file is returned, and any grid selection is left out.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null) {
            ArrayList<String> taken = new ArrayList<>();
            taken.add(cameraFile.getAbsolutePath());
            finishWith(taken);
        }
    }

    private void commit() {
        // An empty selection still finishes with RESULT_OK and an empty list.
        finishWith(SelectionManager.getInstance().getSelectPaths());
    }

    private void finishWith(ArrayList<String> paths) {
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_SELECT_ITEMS, paths);
        setResult(RESULT_OK, result);
        finish();
    }
}
