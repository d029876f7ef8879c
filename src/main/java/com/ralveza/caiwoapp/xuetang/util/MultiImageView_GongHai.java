/*
 * Displays images given either as full URLs or as paths joined to a prefix, as a grid of rows or
 * as one image. Grid cells are loaded through Glide with request options created in the
 * constructor, after a resize query is appended to each URL, and their side length is computed
 * from the screen width and a dimension resource. A single image is downloaded on a new thread and
 * decoded. It is then placed, on the main thread, into a landscape, portrait or square slot
 * according to its pixel size. onMeasure stores the first width in the static containerWidth and
 * calls setImages again, and taps are reported through this class's own listener interface.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 *         一个显示多个图片的View，支持图片路径前缀的九宫格。
 */
public class MultiImageView_GongHai extends LinearLayout {

    /**
     * Shared by every instance of this class; 0 means no width has been measured yet, and
     * buildViews then shows only a placeholder.
     */
    public static int containerWidth;

    private LinearLayout.LayoutParams itemParams;//每行第一张图片的布局参数：左边没空隙
    private LinearLayout.LayoutParams itemParamsWithMargin;//其它图片的布局参数：左边空隙与其它水平空隙保持一致
    private LinearLayout.LayoutParams rowParams;//每一排/行
    private List<String> images;//图片列表
    /**
     * Kept so that the rebuild from onMeasure can pass it back to setImages.
     */
    private String urlPrefix;  // 路径前缀
    /**
     * When a single image is shown, the download thread overwrites this with the decoded bitmap's
     * size, replacing any value from setImagesWithSize.
     */
    private int imageWidth = 0;// 单张图片显示时的宽度
    private int imageHeight = 0;// 单张图片显示时的高度
    private MultiImageView_GongHai.OnItemClickListener itemClickListener;
    /**
     * Stays 0 until a setter runs with a known width; onMeasure checks it to find instances still
     * waiting for their grid. The final cell size comes from computeItemParams instead.
     */
    private int itemSize = 0;
    private int maxHeight;//图片最大高度：暂时没用到
    private int spacing = com.ralveza.caiwoapp.utils.DensityUtil.dip2px(getContext(), 3.0F);/**间距*/
    /**
     * buildViews reassigns this, to 2 for exactly four images and 3 otherwise, before
     * createImageView reads it.
     */
    private int columns = 3;/**每排最多显示的图片数*/
    /**
     * Created by initRequestOptions in both constructors and used for every grid cell.
     */
    private RequestOptions requestOptions;

    /**
     * 点击每一张图片的回调
     *
     * @param listener 点击监听器
     */
    public void setOnItemClickListener(MultiImageView_GongHai.OnItemClickListener listener) {
        // Read at tap time, so the listener may be set before or after the images.
        itemClickListener = listener;
    }

    public MultiImageView_GongHai(Context context) {
        super(context);
        /**
         * 如果没有手动设置requestOptions，就默认设置requestOptions!!
         * */
        if (requestOptions == null) {
            // A newly constructed object has no value here yet, so this runs on every
            // construction.
            initRequestOptions();
        }

    }

    public MultiImageView_GongHai(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (requestOptions == null) {
            initRequestOptions();
        }
    }

    /**
     * 接收外部数据的方法，调用完成后都要调用buildViews();
     *
     * @param list      图片集合
     * @param urlPrefix 图片路径的前缀
     * @throws IllegalArgumentException 图片集合为null时
     */
    public void setImages(String urlPrefix, List<String> list) throws IllegalArgumentException {
        // Null is rejected; an empty list leaves no children once the width is known.
        if (list == null) {
            throw new IllegalArgumentException("imageList is null...");
        }

        images = list;
        int siza = images.size();

        this.urlPrefix = urlPrefix;
        if (containerWidth > 0) {
            // With a 1000 px width and spacing 9, itemSize is (1000 - 18) / 3 = 327;
            // computeItemParams then sets the actual cell side.
            itemSize = (containerWidth - spacing * 2) / 3;
            maxHeight = containerWidth * 2 / 3;
            computeItemParams();
        }
        // Without a width this adds only the placeholder, and onMeasure calls setImages again
        // later.
        buildViews();
    }

    /**
     * 接收外部数据及单张图片的宽高，调用完成后都要调用buildViews();
     * @param urlPrefix 图片路径的前缀
     * @param list      图片集合
     * @param width     图片宽度
     * @param height    图片高度
     * @throws IllegalArgumentException 图片集合为null时
     */
    public void setImagesWithSize(String urlPrefix, List<String> list, int width, int height) throws IllegalArgumentException {
        if (list == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        // Stored before buildViews so the values are in place when the layout is built.
        imageWidth = width;
        imageHeight = height;

        images = list;

        this.urlPrefix = urlPrefix;
        if (containerWidth > 0) {
            itemSize = (containerWidth - spacing * 2) / 3;
            maxHeight = containerWidth * 2 / 3;
            computeItemParams();
        }
        buildViews();
    }

    /**
     * 执行时机：itemView显示之前。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取到容器的宽度，为每个imageView设置高宽
        if (containerWidth == 0) {
            int width = measureSize(widthMeasureSpec);
            if (width > 0) {
                containerWidth = width;
                if (images != null && images.size() > 0) {
                    // Rebuilds with the stored prefix and list; setImages leaves imageWidth and
                    // imageHeight as they are.
                    setImages(urlPrefix, images);
                }
            }
        } else if (itemSize == 0 && images != null && images.size() > 0) {
            // The width was captured by another instance after this one built its placeholder.
            setImages(urlPrefix, images);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /*** 获取控件测量后的宽度*/
    private int measureSize(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY and AT_MOST (wrap_content) give the spec's width; UNSPECIFIED gives 0.
        if (specMode == MeasureSpec.EXACTLY) {// match_parent , accurate
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {// wrap_content
                result = specSize;
            }
        }
        return result;
    }

    /**
     * 计算图片以及显示图片的条目对象属性！！！！
     */
    private void computeItemParams() {
        int spaceWidth1 = (int) getResources().getDimension(R.dimen.space_size_90);
        // Three cells per row, from the screen width minus the space_size_90 dimension: a 1080 px
        // screen and a 270 px dimension give (1080 - 270) / 3 = 270 px.
        int itemSize2 = (MyApplication.getScreenWidth() - spaceWidth1) / 3; /**图片的边长*/

        // The size passed to the constructor is overwritten right away, so both params end up
        // square at itemSize2.
        itemParams = new LinearLayout.LayoutParams(itemSize, itemSize);

        itemParams.width = itemSize2;
        itemParams.height = itemSize2;

        itemParamsWithMargin = new LayoutParams(itemSize, itemSize);
        itemParamsWithMargin.width = itemSize2;
        itemParamsWithMargin.height = itemSize2;
        // Only cells after the first in a row get the left gap, so a full row spans 3 cells plus 2
        // gaps.
        itemParamsWithMargin.setMargins(spacing, 0, 0, 0);//左边留出间距

        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


        itemParams.width = itemSize2;
        itemParams.height = itemSize2;
    }

    /**
     * 创建图片视图！！！
     */
    private void buildViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Clears the previous rows; when only one image is shown, each call also starts a new
        // download.
        removeAllViews();
        // 此处应根据内部间距以及容器宽度去得到item的宽高，再通过数组的长度来决定一个item几行几列
        if (containerWidth == 0) {
            // A child stays in place so measurement continues and onMeasure can supply the width.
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
            // The single image goes through the background download path rather than through
            // Glide.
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
        // Rounds up: 8 images in 3 columns give 2 + 1 = 3 rows.
        rowCount = imageSize / columns + (imageSize % columns > 0 ? 1 : 0);//图片行数

        for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {//循环添加图片行！！
            LinearLayout rowLayout = new LinearLayout(getContext());//新建一个图片行布局
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setLayoutParams(rowParams);
            if (rowCursor != 0) {//图片行布局间的top padding
                rowLayout.setPadding(0, spacing, 0, 0);
            }
            // 计算需要显示的列数（一行的数量）
            int columnCount = imageSize % columns == 0 ? columns : imageSize % columns;

            // 根据行数计算列数：除最后一排：列数必定为columns；最后一排：只需要循环到实际的图片数,这里最后一排columnCount也一定等于最后一排的图片数
            if (rowCursor != rowCount - 1) {
                // Only the last row can be short; with 8 images it holds 8 % 3 = 2 cells.
                columnCount = columns;
            }
            addView(rowLayout); /**将行布局添加到父容器中*/

            int rowOffset = rowCursor * columns;// 行偏移为画廊起始坐标:这里是计算到图片列表中
            for (int columnCursor = 0; columnCursor < columnCount; columnCursor++) {//循环添加该排中的每一张图片
                // With 3 columns, row 2, column 1 is image 7.
                int position = columnCursor + rowOffset;// 计算在总的图片中的position
                rowLayout.addView(createImageView(position, true));
            }
        }
    }


    /**
     * 创建并返回一个图片视图！！
     * @param position  图片画廊位置,仅当是多排图片且点击查看大图时存在!!
     * @param isMuti    是否是多排图片,单张图片为false
     * @return 返回图片视图
     */
    private View createImageView(int position, boolean isMuti/*是否是多图片*/) {
        // Each cell inflates the item layout and keeps one of its image slots visible.
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.apdater_quanzi_image_item, null);

        final ImageView image = (ImageView) view.findViewById(R.id.quanzi_image_item_adapter);
        final ImageView image2 = (ImageView) view.findViewById(R.id.quanzi_image_item_adapter2);
        final ImageView image3 = (ImageView) view.findViewById(R.id.quanzi_image_item_adapter3);
        final ImageView image4 = (ImageView) view.findViewById(R.id.quanzi_image_item_adapter4);
        final ImageView image5 = (ImageView) view.findViewById(R.id.quanzi_image_item_adapter6);/*横向长方形*/
        final ImageView image6 = (ImageView) view.findViewById(R.id.quanzi_image_item_adapter7);/*竖向长方形*/

        if (isMuti) { /**多张图片*/
            String url;
            // A value containing http, which covers every https value, is used as it is; any other
            // value is joined to urlPrefix, so a prefix of "base/" and "a.jpg" give "base/a.jpg".
            if (images.get(position).contains("http") || images.get(position).contains("https")) {
                url = images.get(position);
            } else {
                url = urlPrefix + images.get(position); /**图片路径*/
            }
            // The same resize query is appended to every grid URL before loading.
            url += "?x-oss-process=image/resize,p_30";/** 处理百分比 **/
            image3.setVisibility(View.GONE);
            image2.setVisibility(View.GONE);
            image4.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Indexes that are multiples of columns start a row and get no left margin.
            image.setLayoutParams((position % columns == 0) ? itemParams : itemParamsWithMargin);
            image.setId(images.get(0).hashCode());
            image.setOnClickListener(new ImageClickListener(position));
            Glide.with(MyApplication.getInstance())
                    .load(url)
                    .apply(requestOptions)
                    .into(image);
        } else {
            // Uses the same full-URL or prefix rule as the grid, with the resize query appended;
            // it is final so the thread can read it.
            final String url;
            if (images.get(position).contains("http") || images.get(position).contains("https")) {
                url = images.get(position) + "?x-oss-process=image/resize,p_30";/** 处理百分比 **/
            } else {
                url = urlPrefix + images.get(position) + "?x-oss-process=image/resize,p_30"; /**图片路径*/
            }

            // Android does not allow network reads on the main thread, so each call starts a new
            // thread; the view is returned at once and filled in later.
            new Thread(new Runnable() {
                Bitmap bitmap = null;

                @Override
                public void run() { //获取到图片的Bitmap对象
                    try {
                        URL Url = new URL(url);
                        try {
                            // Any IOException here, like a malformed URL below, is printed, and
                            // the slots keep their layout defaults.
                            URLConnection conn = Url.openConnection();
                            //获得了输入流
                            InputStream in = conn.getInputStream();
                            //使用缓冲流进行包装
                            BufferedInputStream bis = new BufferedInputStream(in);
                            //使用BitmapFactory的decodeStream方法，传入一个缓冲输入流，可以得到一个Bitmap对象
                            bitmap = BitmapFactory.decodeStream(bis);
                            // 无法解码为图片时不再继续
                            if (bitmap == null) {
                                // decodeStream returns null when the data cannot be decoded as an
                                // image, and the cell then stays as it was inflated.
                                return;
                            }


                            //取得图片的宽高 单位像素
                            imageWidth = bitmap.getWidth();
                            imageHeight = bitmap.getHeight();
                            // Views may only be changed on the main thread, so the chosen slot is
                            // updated in a Runnable posted to the main looper.
                            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // 横向长方形
                                    if (imageWidth > imageHeight) {
                                        image.setVisibility(View.GONE);
                                        image2.setVisibility(View.GONE);
                                        image3.setVisibility(View.GONE);
                                        image4.setVisibility(View.GONE);
                                        image5.setVisibility(View.VISIBLE);
                                        image6.setVisibility(View.GONE);
                                        // A tap on the single image reports index 0 in every
                                        // orientation.
                                        image5.setOnClickListener(new ImageClickListener(0));
                                        image5.setImageBitmap(bitmap);
                                    }
                                    // 竖向长方形，
                                    else if (imageWidth < imageHeight) {
                                        image.setVisibility(View.GONE);
                                        image2.setVisibility(View.GONE);
                                        image3.setVisibility(View.GONE);
                                        image4.setVisibility(View.GONE);

                                        image5.setVisibility(View.GONE);
                                        image6.setVisibility(View.VISIBLE);
                                        image6.setOnClickListener(new ImageClickListener(0));
                                        image6.setImageBitmap(bitmap);
                                    }

                                    // 正方形 图片
                                    else {
                                        image.setVisibility(View.GONE);
                                        image2.setVisibility(View.VISIBLE);
                                        image3.setVisibility(View.GONE);
                                        image4.setVisibility(View.GONE);

                                        image5.setVisibility(View.GONE);
                                        image6.setVisibility(View.GONE);
                                        image2.setOnClickListener(new ImageClickListener(0));
                                        image2.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }

        // The view is returned before the download finishes.
        return view;
    }

    /**
     * 初始化
     */
    public void initRequestOptions() {
        // Applied to every grid cell: the color c4 shows while loading and on error, the memory
        // cache is skipped, and RESOURCE is the disk strategy in effect because it is set last.
        requestOptions = new RequestOptions()
                .placeholder(R.color.c4) //加載成功之前占位图
                .error(R.color.c4)//加載错误之后的错误图

                //指定图片的缩放类型为fitCenter （等比例缩放图片，宽或者是高等于ImageView的宽或者是高。）
                .fitCenter()
                //指定图片的缩放类型为centerCrop （等比例缩放图片，直到图片的狂高都大于等于ImageView的宽度，然后截取中间的显示。）
                .centerCrop()

                //禁止Glide缓存到内存中
                .skipMemoryCache(true)
                //磁盘缓存策略，多次设置时以最后一次为准
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }


    /**
     * 单机图片视图时的点击监听器实现类
     */
    private class ImageClickListener implements OnClickListener {
        /**
         * The index captured when the cell was built; it is 0 for the single image.
         */
        private int position;

        public ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // A tap does nothing if no listener was registered.
                itemClickListener.onItemClick(v, position);
            }
        }
    }

    /**
     * 图片视图的条目单击监听器
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped view and its index in the image list.
         */
        void onItemClick(View view, int position);
    }
}
