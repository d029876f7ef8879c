/*
 * Lays out a list of image URLs as a grid of rows inside a vertical LinearLayout and loads each
 * image with Glide. setList stores the list and, once the width is known, derives the square cell
 * size and the shared layout params; it then calls buildViews, which rebuilds all children. Until
 * a width is known, buildViews adds only a blank placeholder. onMeasure records the first usable
 * width in the static containerWidth, which every instance of this class shares, and calls setList
 * again so the grid is rebuilt. Taps reach the registered listener with the image's index through
 * ImageClickListener.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.MultiImageView;

import java.util.List;

/**
 * 描述：图片九宫格显示
 */
public class MultiImageView2 extends LinearLayout {

    /**
     * Static, so the first instance to measure a non-zero width sets the cell size for all later
     * instances of this class; 0 means no width has been measured yet.
     */
    public static int containerWidth;
    /**
     * Cell edge in pixels; it stays 0 until setList runs with a known width, which is how
     * onMeasure spots an instance still showing its placeholder.
     */
    private int itemSize = 0;
    private int spacing = com.ralveza.caiwoapp.utils.DensityUtil.dip2px(getContext(), 3.0F);
    /**
     * buildViews sets this before any cell is created, and createImageView reads it to choose the
     * margin, so it always matches the current list.
     */
    private int columns = 3;
    private int maxHeight;

    private LayoutParams itemParams;
    private LayoutParams itemParamsWithMargin;
    private LayoutParams rowParams;

    private List<String> images;
    private MultiImageView.OnItemClickListener itemClickListener;

    /**
     * The field is read at tap time, so the listener may be set before or after setList.
     */
    public void setOnItemClickListener(MultiImageView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MultiImageView2(Context context) {
        super(context);
    }

    public MultiImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    // setList接收外部数据，调用完成后都要调用buildViews();
    public void setList(List<String> list) throws IllegalArgumentException {
        // Null is rejected; an empty list is accepted and leaves no children once the width is
        // known.
        if (list == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        images = list;
        if (containerWidth > 0) {
            // Three equal cells with two gaps: with containerWidth 1000 and spacing 9, (1000 - 18)
            // / 3 = 327. The divisor stays 3 even for the 2x2 layout used for four images.
            itemSize = (containerWidth - spacing * 2) / 3;
            maxHeight = containerWidth * 2 / 3;
            initLayoutParams();
        }
        // Runs even without a width, so that buildViews takes its placeholder branch.
        buildViews();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取到容器的宽度，为每个imageView设置高宽
        if (containerWidth == 0) {
            // EXACTLY and AT_MOST yield the spec's width; only UNSPECIFIED gives 0 and leaves
            // containerWidth unset.
            int width = measureSize(widthMeasureSpec);
            if (width > 0) {
                containerWidth = width;
                // Rebuilds only when data arrived before the width; otherwise setList uses the
                // width when it is next called.
                if (images != null && images.size() > 0) {
                    setList(images);
                }
            }
        } else if (itemSize == 0 && images != null && images.size() > 0) {
            // The width was captured by another instance after this one built its placeholder.
            setList(images);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    private int measureSize(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {// match_parent , accurate
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {// wrap_content
                result = specSize;
            }
        }
        return result;
    }


    private void initLayoutParams() {
        itemParams = new LayoutParams(itemSize, itemSize);
        itemParamsWithMargin = new LayoutParams(itemSize, itemSize);
        itemParamsWithMargin.setMargins(spacing, 0, 0, 0);
        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void buildViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Every call starts from an empty container, so repeated setList calls never stack old
        // rows.
        removeAllViews();
        // 此处应根据内部间距以及容器宽度去得到item的宽高，再通过数组的长度来决定一个item几行几列
        if (containerWidth == 0) {
            // A blank child keeps the view in measurement, so onMeasure can still receive a width
            // and trigger the rebuild.
            addView(new View(getContext()));
            return;
        }
        // 执行到这一步，那么一定有了容器宽度，那么添加的View对象都将有宽高（但取决于样式）
        // 数据为空的情况
        if (images == null || images.size() == 0) {
            return;
        }
        // 数据只有一张的时候去调整图片大小
        if (images.size() == 1) {
            // A single image skips the row logic and uses the single-image slot, sized by the item
            // layout.
            addView(createImageView(0, false));
            return;
        }
        // 需要显示的行数
        int imageSize = images.size();
        int rowCount;
        // 如果总数为4则按照2*2来。
        if (imageSize == 4) {
            columns = 2;
        } else {
            columns = 3;
        }
        // Rounds up: 7 images in 3 columns gives 7 / 3 + 1 = 3 rows; 4 images in 2 columns gives 2
        // rows.
        rowCount = imageSize / columns + (imageSize % columns > 0 ? 1 : 0);
        for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setLayoutParams(rowParams);
            if (rowCursor != 0) {
                // Rows after the first get top padding equal to the horizontal gap.
                rowLayout.setPadding(0, spacing, 0, 0);
            }
            // 计算需要显示的列数（一行的数量）
            int columnCount = imageSize % columns == 0 ? columns : imageSize % columns;
            // 根据行数计算列数
            if (rowCursor != rowCount - 1) {
                // Only the last row may be short: with 7 images it holds 7 % 3 = 1 cell, and every
                // earlier row is full.
                columnCount = columns;
            }
            addView(rowLayout);
            int rowOffset = rowCursor * columns;// 行偏移
            for (int columnCursor = 0; columnCursor < columnCount; columnCursor++) {
                // Index into images: row 1, column 2 of a 3-column grid is position 5.
                int position = columnCursor + rowOffset;// 计算在当前处于多少位置
                rowLayout.addView(createImageView(position, true));
            }
        }
    }

    /**
     * @param position  位置,主要用于当点击图片的时候查看大图使用
     * @param isMuti    是否是多张图片
     */
    private View createImageView(int position, boolean isMuti) {
        // Each cell inflates its own copy of the item layout, which holds four ImageViews; each
        // mode shows only one of them.
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.apdater_quanzi_image_item, null);
        ImageView image = (ImageView) view.findViewById(R.id.quanzi_image_item_adapter);
        ImageView image2 = (ImageView) view.findViewById(R.id.quanzi_image_item_adapter2);
        ImageView image3 = (ImageView) view.findViewById(R.id.quanzi_image_item_adapter3);
        ImageView image4 = (ImageView) view.findViewById(R.id.quanzi_image_item_adapter4);
        if (isMuti) {
            String url = images.get(position);
            image3.setVisibility(View.GONE);
            image2.setVisibility(View.GONE);
            image4.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Indexes that are multiples of columns start a row and get no left margin; with 3
            // columns, indexes 0 and 3 use itemParams.
            image.setLayoutParams((position % columns == 0) ? itemParams
                    : itemParamsWithMargin);
            image.setId(images.get(0).hashCode());
            image.setOnClickListener(new ImageClickListener(position));
            RequestOptions exp4 = new RequestOptions();
            //异常占位符/加載失敗占位符
            exp4.placeholder(R.color.c4);
            // The color c4 shows while a cell loads; grid cells set no separate error image.
            Glide.with(MyApplication.getInstance())
                    .load(url)
                    .apply(exp4)
                    .into(image);
        } else {
            String url = images.get(position);
            // The single image uses the second slot and keeps the size the layout gives it, not
            // itemSize.
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.GONE);
            image4.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            // A tap on the single image always reports index 0.
            image2.setOnClickListener(new ImageClickListener(0));
            RequestOptions exp4 = new RequestOptions();
            //异常占位符/加載失敗占位符
            exp4.placeholder(R.color.c4);
            exp4.error(R.color.c4);
            exp4.dontAnimate();
            Glide.with(MyApplication.getInstance())
                    .load(url)
                    .apply(exp4)
                    .into(image2);
        }
        return view;
    }

    private class ImageClickListener implements OnClickListener {
        private int position;

        public ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Forwards the view and the index captured when the cell was built.
                itemClickListener.onItemClick(v, position);
            }
        }


    }
}
