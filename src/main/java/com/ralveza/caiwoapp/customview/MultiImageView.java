/*
 * Lays out a list of image URLs either as one image, whose view is chosen by its aspect ratio, or
 * as a grid of square thumbnails, and reports taps with the image's index. setImageList stores the
 * URLs, derives the cell size from the static containerWidth and rebuilds the children through
 * layoutImages, which calls createImageView once per cell. containerWidth is static, so the first
 * width captured in onMeasure is shared by every instance. Until a width is known, layoutImages
 * adds only an empty placeholder, and onMeasure calls setImageList again once it can. The single
 * image is downloaded and decoded on a background thread and shown on the UI thread through post,
 * while grid cells are loaded by Glide.
 */
package com.ralveza.caiwoapp.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.utils.DensityUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class MultiImageView extends LinearLayout {

    // 照片的Url列表
    private List<String> imageUrls;

    // 每个条目的宽高值
    private int itemSize = 0;

    private int columnCount = 3; // 每行显示的列数
    /**
     * Set once in each constructor to 3dp converted to pixels; used as the left margin between
     * cells and the top padding between rows.
     */
    private int spacing; // 每个条目的间隔(像素)

    private LinearLayout.LayoutParams rowParams; // 每一行的Param
    private LinearLayout.LayoutParams squareParams; // 每行第一列条目的Params
    private LinearLayout.LayoutParams spacedParams; // 其余列条目的Params(带左间隔)

    /**
     * Static, so one value serves all instances; 0 means no width has been captured yet, and
     * layoutImages then shows only a placeholder.
     */
    public static int containerWidth = 0;
    private String baseUrl;
    private int singleImageSize;

    public MultiImageView(Context context) {
        super(context);

        spacing = DensityUtil.dip2px(getContext(), 3.0F);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        spacing = DensityUtil.dip2px(getContext(), 3.0F);
    }

    /**
     * 条目的点击事件
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private OnItemClickListener itemClickListener;

    /**
     * May be left null; ImageClickListener checks for null and then ignores the tap.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null list throws, while an empty list just leaves no children. The cell size fits three
     * cells and two gaps, for example width 300 and spacing 9 give (300 - 18) / 3 = 94 pixels.
     */
    public void setImageList(String baseUrl, List<String> imageUrls) throws IllegalArgumentException {

        if (imageUrls == null) {
            throw new IllegalArgumentException("imageList is null...");
        }

        this.imageUrls = imageUrls;
        this.baseUrl = baseUrl;
        // Params are built only once a width is known; before that layoutImages returns after the
        // placeholder, so the unset params are never read.
        if (MultiImageView.containerWidth > 0) {// 本组件的宽度
            itemSize = (containerWidth - spacing * 2) / 3;
            singleImageSize = 2 * containerWidth / 3;
            initParams();
        }

        // Called even without a width, so the placeholder replaces any old children.
        layoutImages();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first usable width is stored; if another instance captured it first, this
        // instance still has itemSize 0 and rebuilds in the else branch.
        if (containerWidth == 0) {
            int width = measureSpecSize(widthMeasureSpec);
            if (width > 0) {
                containerWidth = width;
                if (imageUrls != null && imageUrls.size() > 0) {
                    // Rebuilds the children now that containerWidth lets layoutImages go past the
                    // placeholder.
                    setImageList(baseUrl, imageUrls);
                }
            }
        } else if (itemSize == 0 && imageUrls != null && imageUrls.size() > 0) {
            // The width was captured by another instance after this one built its placeholder.
            setImageList(baseUrl, imageUrls);
        }
        // Children are replaced before super measures, so the new cells take part in this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 计算出所需的宽或高
     */
    private int measureSpecSize(int measureSpec) {
        // 默认值
        int preferred = 0;

        // 获取测量模式和值
        int specMode = MeasureSpec.getMode(measureSpec);
        // EXACTLY and AT_MOST both return the spec size; UNSPECIFIED returns 0, which leaves
        // containerWidth at 0 and the placeholder in place.
        int specSize = MeasureSpec.getSize(measureSpec);

        // 测量出preferred
        if (specMode == MeasureSpec.EXACTLY) {
            // 精确模式,直接使用specSize
            preferred = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // 不超过specSize
            preferred = specSize;
        }
        // UNSPECIFIED时保持默认值
        return preferred;
    }

    /**
     * 初始化布局参数,避免重复创建
     */
    private void initParams() {
        // 正方形条目的Params
        squareParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        spacedParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        // Only cells after the first in a row get the left gap, so the first cell lines up with
        // the row's left edge.
        spacedParams.setMargins(spacing, 0, 0, 0);

        // 每一行的Params
        rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 布局图片
     */
    private void layoutImages() {
        setOrientation(LinearLayout.VERTICAL);
        // Clearing first makes repeated calls rebuild instead of appending.
        removeAllViews();

        // 宽度或参数未初始化时,先初始化一个占位View
        if (containerWidth == 0) {
            addView(new View(getContext()));
            return;
        }

        // 没有图片需要填充
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }

        // 只有1张图片
        if (imageUrls.size() == 1) {
            addView(createImageView(0, false));
            return;
        }

        // 处理只有4张图片时的特殊情况
        int imagesSize = imageUrls.size();
        if (imagesSize == 4) {
            // Four images form a 2 x 2 grid; every other count uses three columns, while itemSize
            // stays the three-column size.
            columnCount = 2;
        } else {
            columnCount = 3;
        }

        // 行数
        int rowCount = imagesSize / columnCount + (imagesSize % columnCount > 0 ? 1 : 0);
        // 每一行
        for (int i = 0; i < rowCount; i++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams = rowParams;
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setLayoutParams(layoutParams);
            // 顶部间隔
            if (i != 0) {
                rowLayout.setPadding(0, spacing, 0, 0);
            }
            // 最后一行的列数
            int columns = imagesSize % columnCount == 0 ? columnCount : imagesSize % columnCount;
            // 非最后一行,列数为columnCount
            if (i != rowCount - 1) {
                columns = columnCount;
            }
            // 添加到主布局
            addView(rowLayout);
            // 每一列
            for (int j = 0; j < columns; j++) {
                // The index i * columnCount + j keeps the cells in list order, so a tap reports
                // the matching list position.
                rowLayout.addView(createImageView(i * columnCount + j, true));
            }
        }
    }

    /**
     * 创建条目View
     */
    private View createImageView(final int position, boolean isMultiImage) {

        // Inflated with no parent, so the layout's root params are not applied and the row or this
        // view supplies default params on addView.
        final View itemView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.apdater_quanzi_image_item, null);
        final ImageView gridImageView = (ImageView) itemView.findViewById(R.id.quanzi_image_item_adapter);//这个是正方形的图片的呈现
        final ImageView squareImageView = (ImageView) itemView.findViewById(R.id.quanzi_image_item_adapter2);
        final ImageView imageView3 = (ImageView) itemView.findViewById(R.id.quanzi_image_item_adapter3);
        final ImageView imageView4 = (ImageView) itemView.findViewById(R.id.quanzi_image_item_adapter4);
        final ImageView wideImageView = (ImageView) itemView.findViewById(R.id.quanzi_image_item_adapter6);
        final ImageView tallImageView = (ImageView) itemView.findViewById(R.id.quanzi_image_item_adapter7);

        if (!isMultiImage) {//下边 说明单张图片 的呈现  下面几个分别对应着  正方形照片 大长图 大宽图
            final String imageUrl;
            // URLs containing "http" are used as given; others are appended to baseUrl.
            if (imageUrls.get(position).contains("http") || imageUrls.get(position).contains("https")) {
                imageUrl = imageUrls.get(position);
            } else {
                imageUrl = baseUrl + imageUrls.get(position);
            }
            final String reSizeImageUrl = imageUrl + "?x-oss-process=image/resize,p_50";

            // The download and decode run off the UI thread; only the visibility and bitmap
            // changes are posted back.
            new Thread(new Runnable() {
                Bitmap bitmap = null;

                @Override
                public void run() {

                    try {
                        URL url = new URL(reSizeImageUrl);
                        try {
                            InputStream inputStream = url.openConnection().getInputStream();
                            bitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
                            // When decoding yields no bitmap, the inflated layout is left as it
                            // is, with no click listener.
                            if (bitmap == null) {
                                return;
                            }
                            final int width = bitmap.getWidth();
                            final int height = bitmap.getHeight();
                            // post runs this on the UI thread, where the view tree may be changed.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // An image wider than tall goes to wideImageView, taller than
                                    // wide to tallImageView, and a square one to squareImageView. Each
                                    // click reports position 0, the only image.
                                    if (width > height) {//大宽图
                                        gridImageView.setVisibility(View.GONE);
                                        squareImageView.setVisibility(View.GONE);
                                        imageView3.setVisibility(View.GONE);
                                        imageView4.setVisibility(View.GONE);
                                        wideImageView.setVisibility(View.VISIBLE);
                                        tallImageView.setVisibility(View.GONE);
                                        wideImageView.setOnClickListener(new ImageClickListener(0));
                                        wideImageView.setImageBitmap(bitmap);
                                    } else if (width < height) {//大长图
                                        gridImageView.setVisibility(View.GONE);
                                        squareImageView.setVisibility(View.GONE);
                                        imageView3.setVisibility(View.GONE);
                                        imageView4.setVisibility(View.GONE);
                                        wideImageView.setVisibility(View.GONE);
                                        tallImageView.setVisibility(View.VISIBLE);
                                        tallImageView.setOnClickListener(new ImageClickListener(0));
                                        tallImageView.setImageBitmap(bitmap);
                                    } else {//小正方形图片
                                        gridImageView.setVisibility(View.GONE);
                                        squareImageView.setVisibility(View.VISIBLE);
                                        imageView3.setVisibility(View.GONE);
                                        imageView4.setVisibility(View.GONE);
                                        wideImageView.setVisibility(View.GONE);
                                        tallImageView.setVisibility(View.GONE);
                                        squareImageView.setOnClickListener(new ImageClickListener(0));
                                        squareImageView.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        } catch (IOException e) {
                            // A failed connection or read is only printed, and the item stays as
                            // inflated.
                            e.printStackTrace();
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {//下边对应 gridview 多张图片的
            final String imageUrl;
            if (imageUrls.get(position).contains("http") || imageUrls.get(position).contains("https")) {
                imageUrl = imageUrls.get(position) + "?x-oss-process=image/resize,p_50";
            } else {
                imageUrl = baseUrl + imageUrls.get(position) + "?x-oss-process=image/resize,p_50";
            }

            imageView3.setVisibility(View.GONE);
            squareImageView.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            gridImageView.setVisibility(View.VISIBLE);

            gridImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The first column of each row gets the params without the left margin; this relies on
            // columnCount having been set by layoutImages for this list.
            LinearLayout.LayoutParams params = (position % columnCount == 0) ? squareParams : spacedParams;
            gridImageView.setLayoutParams(params);

            // Every grid cell gets the same id, derived from the first URL.
            gridImageView.setId(imageUrls.get(0).hashCode());
            gridImageView.setOnClickListener(new ImageClickListener(position));
            RequestOptions options = new RequestOptions();
            // The colour resource is shown until Glide has loaded the image.
            options.placeholder(R.color.c4);
            Glide.with(MyApplication.getInstance()).load(imageUrl).apply(options).into(gridImageView);
        }
        return itemView;
    }

    // 图片点击事件
    class ImageClickListener implements OnClickListener {

        /**
         * Fixed at creation to the cell's index in imageUrls, or 0 for the single image.
         */
        private int position;

        public ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }
}
