/*
 * Binds a list of voice clips to rows. Each row shows the clip's name as a duration label, plays
 * the clip when tapped and passes delete taps to MemorandumCreateActivity.removeVoice. The tap
 * handler builds a full URL by putting a fixed host in front of the stored path, then hands it and
 * the row's frame animation to playAudio. playAudio keeps one AudioPlayerManager and the last URL
 * it started, so tapping the playing clip stops it and tapping another clip switches to that one.
 * The adapter never edits its list; the list changes only through setItems or the caller.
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
import com.ralveza.caiwoapp.xuqiu.activity.MemorandumCreateActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class ChanPinVoiceAdapter extends BaseAdapter {

    /**
     * Stored by reference, not copied, and must be non-null because getCount calls isEmpty on it.
     */
    private List<ChanPinYuYinBean> items;

    private MemorandumCreateActivity activity;

    public ChanPinVoiceAdapter(List<ChanPinYuYinBean> items, MemorandumCreateActivity activity) {
        this.items = items;
        this.activity=activity;
    }

    /**
     * Only swaps the reference; the list view shows the new items after notifyDataSetChanged is
     * called.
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
            // In this adapter the delete button is shown on every row.
            holder.deleteButton.setVisibility(View.VISIBLE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The name is followed by two apostrophes, so a name of "8" shows as 8''.
        holder.durationText.setText(items.get(position).getName()+"''");
        // The icon's background must be an AnimationDrawable or this cast throws; playAudio starts
        // and resets this same drawable.
        final AnimationDrawable animation=(AnimationDrawable)holder.animImage.getBackground();
        // Listeners are set on every bind, not only when the row is inflated, so a recycled row
        // always acts on its current position.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path="http://www.media.example/"+items.get(position).getPath();
                playAudio(animation,path);

            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is left to the activity; this adapter's list is not touched here.
                activity.removeVoice(position);
            }
        });


        return convertView;
    }

    /**
     * Created on the first playback from AudioPlayerManager.getInstance and reused for every later
     * tap.
     */
    public AudioPlayerManager player;
    /**
     * URL of the last clip started; comparing it with the tapped URL tells a stop tap from a
     * switch to another clip.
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
                // Example: clip A is playing and A is tapped again, so the animation is reset, the
                // player stops and, because the paths match, nothing restarts. If B is tapped
                // instead, B plays and currentPath becomes B.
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

            // Registered after every start, so the row tapped last returns to frame 0 when
            // playback ends.
            player.setCompletionCallback(new AudioPlayerManager.CompletionCallback() {
                @Override
                public void onCompleted() {
                    player.stop();
                    animation.stop();
                    animation.selectDrawable(0);
                }
            });

        } catch (Exception e) {
            // On any exception the icon goes back to its first frame.
            animation.selectDrawable(0);
        }

    }
    public class ViewHolder {

        private TextView durationText;
        private RelativeLayout layout;
        private ImageView animImage,deleteButton;
    }
}
