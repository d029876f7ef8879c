/*
 * Grid adapter for images and videos, with an optional leading camera tile. The tile appears when
 * PickerManager's showCamera flag was set at construction. While the tile is shown, adapter
 * positions sit one ahead of list indices, and getItemViewType and getItem remove that offset.
 * Items with a positive duration get the video layout and all others the photo layout. Binding
 * paints the selection state from SelectionManager, loads the thumbnail, and then shows a GIF
 * badge or a duration. Clicks go to the listener with raw adapter positions.
 */
package imagepicture.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;

import imagepicture.model.ImageItem;
import imagepicture.manager.PickerManager;
import imagepicture.manager.SelectionManager;
import imagepicture.utils.TimeFormatter;
import imagepicture.view.SquareImageView;
import imagepicture.view.SquareRelativeLayout;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.BaseViewHolder> {

    private static final int PHOTO_ITEM = 2;
    private static final int VIDEO_ITEM = 3;

    private static final int CAMERA_ITEM = 1;

    private Context context;

    private List<ImageItem> images;
    /**
     * Read once in the constructor, so later changes to PickerManager do not affect an existing
     * adapter.
     */
    private boolean showCamera;

    private OnImageItemListener listener;

    public ImageAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
        this.showCamera = PickerManager.getInstance().isShowCamera();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with the camera tile shown, position 3 maps to images index 2, and position
        // 0 is always the camera.
        if(showCamera) {
            if (position == 0) {
                return CAMERA_ITEM;
            } else {
                position--;
            }
        }

        // A positive duration marks a video, and zero or less marks a photo.
        if (images.get(position).getDuration() > 0) {
            return VIDEO_ITEM;
        } else {
            return PHOTO_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        if(images == null) {
            return  0;
        } else {
            // One extra slot for the camera tile.
            return showCamera ? images.size() + 1 : images.size();
        }
    }

    /**
     * Returns null for the camera tile, so callers must check before using the result.
     */
    public ImageItem getItem(int position) {
        if (showCamera) {
            if (position == 0) {
                return null;
            } else {
                return images.get(position - 1);
            }
        } else {
            return images.get(position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The camera tile has only the container view, with no image or check icon.
        if (viewType == CAMERA_ITEM) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_camera, null);
            return new BaseViewHolder(itemView);
        } else if (viewType == PHOTO_ITEM) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_image, null);
            // Photos use GifViewHolder so that a GIF badge can be shown.
            return new GifViewHolder(itemView);
        } else if (viewType == VIDEO_ITEM) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_video, null);
            return new VideoViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        int type = getItemViewType(position);
        // Null for the camera tile. The switch below skips bindImage in that case.
        final ImageItem imageItem = getItem(position);
        switch (type) {
            case PHOTO_ITEM:
            case VIDEO_ITEM:
                bindImage((ImageViewHolder) holder, imageItem);
                break;
            case CAMERA_ITEM:
                break;
            default:
                break;
        }
        // The container click is wired for every row, the camera tile included. The check click is
        // wired only on image holders, because the camera holder has no check icon.
        if (listener != null) {
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
            if (holder instanceof ImageViewHolder) {
                ((ImageViewHolder) holder).checkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCheckClick(v, position);
                    }
                });
            }
        }
    }


    /**
     * Paints one image or video cell, setting every piece of state explicitly because holders are
     * recycled between rows.
     */
    private void bindImage(final ImageViewHolder holder, ImageItem imageItem) {
        String path = imageItem.getPath();
        // A null or empty path leaves the holder as it was.
        if(!TextUtils.isEmpty(path)) {
            // A selected cell is dimmed with a semi-transparent black filter and shows the checked
            // icon. Clearing the filter in the other branch stops a recycled cell from staying
            // dimmed.
            if (SelectionManager.getInstance().isSelected(path)) {
                holder.image.setColorFilter(Color.parseColor("#77000000"));
                holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_image_checked));
            } else {
                holder.image.setColorFilter(null);
                holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_image_check));
            }
            try {
                PickerManager.getInstance().getImageLoader().loadImage(holder.image, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Compares the text after the last dot, ignoring case. For example, photo.gif gives
            // gif, which uppercases to GIF. A path with no dot compares the whole path.
            if (holder instanceof GifViewHolder) {
                if (path.substring(path.lastIndexOf(".") + 1).toUpperCase().equals("GIF")) {
                    ((GifViewHolder) holder).gifIcon.setVisibility(View.VISIBLE);
                } else {
                    ((GifViewHolder) holder).gifIcon.setVisibility(View.GONE);
                }
            }
            // Only video holders show a duration, formatted by TimeFormatter.
            if (holder instanceof VideoViewHolder) {
                String durTime = TimeFormatter.format(imageItem.getDuration());
                ((VideoViewHolder) holder).duration.setText(durTime);
            }
        }
    }

    /**
     * All three row layouts must contain the srl_item container, since every holder looks it up
     * here.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        SquareRelativeLayout container;

        BaseViewHolder(View view) {
            super(view);
            container = (SquareRelativeLayout) view.findViewById(R.id.srl_item);
        }
    }

    class ImageViewHolder extends BaseViewHolder {
        SquareImageView image;
        ImageView checkIcon;

        ImageViewHolder(View view) {
            super(view);
            image = (SquareImageView) view.findViewById(R.id.iv_item_image);
            checkIcon = (ImageView) view.findViewById(R.id.iv_item_check);
        }
    }

    class VideoViewHolder extends ImageViewHolder {
        TextView duration;

        VideoViewHolder(View view) {
            super(view);
            duration = (TextView) view.findViewById(R.id.tv_item_videoDuration);
        }
    }

    class GifViewHolder extends ImageViewHolder {
        public ImageView gifIcon;

        public GifViewHolder(View view) {
            super(view);
            gifIcon = (ImageView) view.findViewById(R.id.iv_item_gif);
        }
    }

    public void setOnImageItemListener(OnImageItemListener listener) {
        this.listener = listener;
    }

    /**
     * Positions are raw adapter positions that include the camera offset. Pass them to getItem to
     * get the matching image.
     */
    public interface OnImageItemListener {
        void onItemClick(View view, int position);

        void onCheckClick(View view, int position);
    }
}
