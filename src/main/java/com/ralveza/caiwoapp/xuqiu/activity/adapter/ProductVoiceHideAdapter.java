/*
 * Binds voice clips to rows with a duration label, a tappable play area and a delete button, for
 * use by either AddProductActivity or UpdateProductActivity. On a tap, the clip's path is used
 * as-is when it contains "http" and otherwise gets a fixed host prefix, then goes to playAudio.
 * playAudio keeps one AudioPlayerManager and the last started URL, so tapping the playing clip
 * stops it while tapping another switches to it. Delete taps are passed to removeAdvantageVoice on
 * the add screen or to removeUsageVoice on the update screen, and the adapter never changes its
 * own list.
 */
package com.ralveza.caiwoapp.xuqiu.activity.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ChanPinYuYinBean;
import com.ralveza.caiwoapp.im.utils.AudioPlayerManager;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class ProductVoiceHideAdapter extends BaseAdapter {

    /**
     * Held by reference and must be non-null, because getCount calls isEmpty on it.
     */
    private List<ChanPinYuYinBean> items;

    /**
     * Set by exactly one constructor each; the non-null field chooses which removal callback runs.
     */
    private AddProductActivity addProductActivity;
    private UpdateProductActivity updateProductActivity;

    public ProductVoiceHideAdapter(List<ChanPinYuYinBean> items, UpdateProductActivity updateProductActivity) {
        this.items = items;
        this.updateProductActivity=updateProductActivity;
    }

    public ProductVoiceHideAdapter(List<ChanPinYuYinBean> items, AddProductActivity addProductActivity) {
        this.items = items;
        this.addProductActivity=addProductActivity;
    }

    /**
     * Only replaces the reference; the list is redrawn once notifyDataSetChanged is called.
     */
    public void setItems(List<ChanPinYuYinBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chanpin_yuyin, null);

            holder.durationText = convertView.findViewById(R.id.adapter_chanpin_shijian);
            holder.layout = convertView.findViewById(R.id.adapter_chanpin_shijian_layout);
            holder.animImage=convertView.findViewById(R.id.adapter_chanpin_shijian_img);
            holder.deleteButton=convertView.findViewById(R.id.adapter_chanpin_shijian_delete);
            // The button is hidden only when no owning activity is known, which happens only if a
            // constructor received null.
            if(addProductActivity==null && updateProductActivity==null){
                holder.deleteButton.setVisibility(View.GONE);
            }else{
                holder.deleteButton.setVisibility(View.VISIBLE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A name of "3" is shown as 3'' with two apostrophes appended.
        holder.durationText.setText(items.get(position).getName()+"''");
        // The cast throws unless the icon background is an AnimationDrawable; playAudio starts and
        // resets it.
        final AnimationDrawable animation=(AnimationDrawable)holder.animImage.getBackground();
        // Rebinding here on every call keeps a recycled row tied to its current position.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored full URLs containing "http" play unchanged, and a relative "voice/c.amr"
                // is prefixed with the fixed host.
                if(items.get(position).getPath().contains("http")){
                    String path = items.get(position).getPath();
                    playAudio(animation,path);
                }else{
                    String path="http://www.media.example/"+items.get(position).getPath();
                    playAudio(animation,path);
                }

            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen takes precedence; otherwise the update screen's callback is used.
                if(addProductActivity!=null){
                    addProductActivity.removeAdvantageVoice(position);
                }else{
                    updateProductActivity.removeUsageVoice(position);
                }
            }
        });


        return convertView;
    }

    /**
     * Fetched from AudioPlayerManager.getInstance on the first tap and reused for all later taps.
     */
    public AudioPlayerManager player;
    /**
     * URL of the most recent start; an equal URL on a tap during playback only stops the clip.
     */
    private String currentPath="";

    private void playAudio(final AnimationDrawable animation, final String path) {

        File file = FileUtils.getFile(FileUtils.FileType.AUDIO);
        try {
            animation.start();
            // Throws when the audio file cannot be opened, which resets the animation below
            FileInputStream fis = new FileInputStream (file);

            if (player == null) {
                player = AudioPlayerManager.getInstance();
                player.playWithAnimation(path, animation);
                currentPath = path;
            } else {
                // Example: D is playing and D is tapped, so the player stops and D is not
                // restarted. Tapping E instead stops D, plays E and records E. When nothing is
                // playing, the tapped clip starts after a stop call.
                if (player.getMediaPlayer().isPlaying()) {
                    animation.stop();
                    animation.selectDrawable(0);
                    player.stop();
                    if (!currentPath.equals(path)) {
                        player.playWithAnimation(path, animation);
                        currentPath = path;
                    }
                } else {
                    player.stop();
                    player.playWithAnimation(path, animation);
                    currentPath = path;
                }
            }

            // Replaced on each start, so only the row tapped last is reset to frame 0 when
            // playback completes.
            player.setCompletionCallback(new AudioPlayerManager.CompletionCallback() {
                @Override
                public void onCompleted() {
                    player.stop();
                    animation.stop();
                    animation.selectDrawable(0);
                }
            });

        } catch (Exception e) {
            // Any exception in the block, a failed file open included, returns the icon to its
            // first frame.
            animation.selectDrawable(0);
        }

    }
    public class ViewHolder {

        private TextView durationText;
        private RelativeLayout layout;
        private ImageView animImage,deleteButton;
    }
}
