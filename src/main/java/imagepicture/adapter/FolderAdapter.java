/*
 * RecyclerView adapter that lists image folders, showing each folder's cover, name and image
 * count, with a check icon on the selected folder. Selection lives in selectedIndex, which starts
 * at the index given to the constructor. A row click moves the selection, redraws every row, and
 * then notifies the listener. Covers are loaded through PickerManager's image loader, and load
 * failures are only printed.
 */
package imagepicture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;

import imagepicture.model.ImageFolder;
import imagepicture.manager.PickerManager;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    private Context context;

    private List<ImageFolder> folders;
    /**
     * Adapter position of the checked folder. Only this row shows the check icon.
     */
    private int selectedIndex;

    private OnItemClickListener listener;

    public FolderAdapter(Context context, List<ImageFolder> folders, int initialIndex) {
        this.context = context;
        this.folders = folders;
        this.selectedIndex = initialIndex;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's layout parameters are left for RecyclerView to
        // supply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_folder, null);
        return new FolderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, final int position) {
        ImageFolder folder = folders.get(position);
        String coverPath = folder.getCoverPath();
        String name = folder.getFolderName();
        int size = folder.getImageList().size();

        if (!TextUtils.isEmpty(name)) {
            holder.folderName.setText(name);
        }
        // Fills the image_num string resource with the folder's image count, for example 12.
        holder.imageCount.setText(String.format(context.getString(R.string.image_num), size));

        // Both branches set visibility because recycled holders keep the state of their previous
        // row.
        if (selectedIndex == position) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        try {
            PickerManager.getInstance().getImageLoader().loadImage(holder.cover, coverPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Click handling is wired only when a listener was set before this row was bound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. notifyDataSetChanged redraws every
                    // row, which hides the old check icon and shows the new one.
                    selectedIndex = position;
                    notifyDataSetChanged();
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null folder list shows an empty list instead of throwing.
        return folders == null ? 0 : folders.size();
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView folderName;
        private TextView imageCount;
        private ImageView checkIcon;

        public FolderViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_item_imageCover);
            folderName = (TextView) itemView.findViewById(R.id.tv_item_folderName);
            imageCount = (TextView) itemView.findViewById(R.id.tv_item_imageSize);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_item_check);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
