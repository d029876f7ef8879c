/*
 * Shows up to nine images from a list of path strings, each with a visible delete button. Paths
 * that do not contain "http" are prefixed with the server base address, and Glide loads the image
 * with a color placeholder. Tapping delete hands the position to the activity's
 * `removeRemoteImage`, which is where the list has to change. Neither `setPaths` nor a delete
 * redraws the grid by itself.
 */
package com.ralveza.caiwoapp.xuqiu.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.xuqiu.activity.MemorandumCreateActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 要显示列表的数据适配器
 */
public class PhotoGridAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * This field is public and is replaced by both the constructor and `setPaths`; the grid
     * changes only after the caller calls notifyDataSetChanged.
     */
    public List<String> paths=new ArrayList<String>();
    private MemorandumCreateActivity activity;
    public PhotoGridAdapter2(List<String> paths,MemorandumCreateActivity activity) {
        this.paths=paths;
        this.activity=activity;
    }

    public void setPaths(List<String> paths){
        this.paths=paths;
    }

    @Override
    public int getCount() {
        //最多显示9张
        if(paths.size()>=9){
            // Caps the grid at nine cells; with 12 paths, only the first nine are shown.
            return 9;
        }
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, and getItemId below always returns 0, so callers cannot use either for
        // lookup.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            //判断是否为空，为空表示需要转载这个页面
            inflater= LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_pohto, parent,false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.mengxs_item_grida_image);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.mengxs_refund_potose_delete);
            holder.deleteButton.setVisibility(View.VISIBLE);
            //设置convertView的tag为holder
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path=paths.get(position);
        // A path containing "http" anywhere is used as it stands; any other path is treated as
        // relative to the server.
        if(!path.contains("http")){
            path="http://www.appserver.example/"+path;
        }
        //图片加载配置器
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        //添加占位图
        options.placeholder(R.color.c4);

        //加载本地或网络图片
        com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(path).apply(options).into(holder.image);

        // A new listener is attached on each bind so that it reports the position this recycled
        // cell now shows.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity!=null){
                    activity.removeRemoteImage(position);
                }
            }
        });

        return convertView;
    }


    /**
     * 描述：存储图片和删除按钮的载体
     */
    public class ViewHolder {
        public ImageView image;
        public ImageView deleteButton;
    }
}
