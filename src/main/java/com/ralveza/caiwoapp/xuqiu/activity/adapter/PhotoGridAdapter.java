/*
 * Shows up to nine image paths in a grid and loads each one through Glide, turning relative paths
 * into full URLs against a fixed host. Every cell has a delete button that is hidden when the cell
 * is inflated. Its click handler passes the position to AddProductActivity.removeImage or, if that
 * field is unset, to MemorandumCreateActivity.removeImage. The path list is public and can be
 * replaced through setImagePaths, which does not refresh the grid by itself.
 */
package com.ralveza.caiwoapp.xuqiu.activity.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.MemorandumCreateActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private int selectedPosition = -1;
    public List<String> imagePaths = new ArrayList<>();
    private String deleteMode = "no";
    private AddProductActivity addProductActivity;
    private MemorandumCreateActivity memorandumActivity;

    /**
     * Replaces the reference only; notifyDataSetChanged must be called for the grid to read the
     * new list.
     */
    public void setImagePaths(List<String> imagePaths){
        this.imagePaths=imagePaths;
    }

    public PhotoGridAdapter(Context context, List<String> imagePaths){
        this.context = context;
        this.imagePaths = imagePaths;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // At most nine images are shown
        if(imagePaths.size()>=9){
            // For example, 12 paths give 9 cells and 4 paths give 4.
            return 9;
        }else{
            return imagePaths.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            // Inflating with the parent and false keeps the layout params from the cell XML
            // without attaching the view here.
            convertView = inflater.inflate(R.layout.item_pohto, parent,false);
            holder=new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.mengxs_item_grida_image);
            holder.deleteButton=convertView.findViewById(R.id.mengxs_refund_potose_delete);
            if(deleteMode.equals("no")){
                holder.deleteButton.setVisibility(View.GONE);
            }else{
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            // The delete button ends up hidden in every case
            holder.deleteButton.setVisibility(View.GONE);

            convertView.setTag(holder);

        } else {
            holder=(ViewHolder)convertView.getTag();

        }
        // When the position equals the list size, the cell shows the fang_zhaopian drawable
        // decoded from resources instead of a remote image.
        if(position==imagePaths.size()){
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.fang_zhaopian));
        }else {
            // Any path containing "http", https URLs included, is used unchanged; a stored
            // "img/a.jpg" gets the host prefix added.
            String imageUrl=imagePaths.get(position);
            // Relative paths are resolved against the server host
            if(!imageUrl.contains("http")){
                imageUrl="http://www.media.example/"+imageUrl;
            }

            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            // The c4 color fills the cell until Glide has finished loading.
            options.placeholder(R.color.c4);
            // Loading through the application instance ties the request to the application's
            // lifecycle rather than to an activity's.
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(imageUrl).apply(options).into(holder.image);

        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both activities are set, AddProductActivity takes precedence; when neither
                // is set, the click does nothing.
                if(addProductActivity!=null){
                    addProductActivity.removeImage(position);
                }else if(memorandumActivity!=null){
                    memorandumActivity.removeImage(position);
                }

            }
        });

        return convertView;
    }

    public class ViewHolder{
        public ImageView image,deleteButton;

    }


}
