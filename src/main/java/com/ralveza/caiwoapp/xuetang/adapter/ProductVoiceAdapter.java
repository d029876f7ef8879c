/*
 * Lists voice clips in a ListView, showing each clip's length and playing it on tap through a
 * shared AudioPlayerManager. Each constructor stores the list and at most one owner activity.
 * getView checks the owners in a fixed order to choose whether the delete icon shows and which
 * owner method a delete tap calls. playAudio remembers the last started URL, so a tap on the clip
 * that is playing stops it, while a tap on another clip stops playback and starts the new one. The
 * row icon's frame animation runs while audio plays and goes back to its first frame on stop, on
 * completion or on failure.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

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
import com.ralveza.caiwoapp.housechange.activity.CreateChangeActivity;
import com.ralveza.caiwoapp.housechange.activity.UpdateChangeActivity;
import com.ralveza.caiwoapp.housezulin.activity.CreateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.activity.UpdateZuLinActivity;
import com.ralveza.caiwoapp.im.utils.AudioPlayerManager;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.xuetang.activity.BusinessDevelopmentCreateActivity;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class ProductVoiceAdapter extends BaseAdapter {
    /**
     * Held by reference. setData only swaps this reference, so the rows change only after
     * notifyDataSetChanged is called.
     */
    private List<ChanPinYuYinBean> items;
    /**
     * URL most recently passed to playWithAnimation. playAudio compares it to tell a repeat tap
     * from a tap on a different clip.
     */
    private String playingUrl = "";
    /**
     * Null until the first tap, when playAudio fills it from AudioPlayerManager.getInstance. Later
     * taps reuse the same instance.
     */
    public AudioPlayerManager player;
    private UpdateProductActivity updateProductActivity;
    private BusinessDevelopmentCreateActivity businessActivity;
    private CreateChangeActivity createChangeActivity;
    private UpdateChangeActivity updateChangeActivity;
    private CreateZuLinActivity createZuLinActivity;
    private UpdateZuLinActivity updateZuLinActivity;
    private CreateGongHaiActivity createGongHaiActivity;

    /**
     * With no owner, every owner field stays null, so getView hides the delete icon on every row.
     */
    public ProductVoiceAdapter(List<ChanPinYuYinBean> items) {
        this.items = items;
    }

    /**
     * Each owner constructor sets exactly one owner field, which turns on the delete icon and
     * routes delete taps to that activity's removal method.
     */
    public ProductVoiceAdapter(List<ChanPinYuYinBean> items, BusinessDevelopmentCreateActivity businessActivity) {
        this.items = items;
        this.businessActivity = businessActivity;
    }

    public ProductVoiceAdapter(List<ChanPinYuYinBean> items, CreateChangeActivity createChangeActivity) {
        this.items = items;
        this.createChangeActivity = createChangeActivity;
    }

    public ProductVoiceAdapter(List<ChanPinYuYinBean> items, UpdateChangeActivity updateChangeActivity) {
        this.items = items;
        this.updateChangeActivity = updateChangeActivity;
    }

    public ProductVoiceAdapter(List<ChanPinYuYinBean> items, CreateZuLinActivity createZuLinActivity) {
        this.items = items;
        this.createZuLinActivity = createZuLinActivity;
    }

    public ProductVoiceAdapter(List<ChanPinYuYinBean> items, UpdateZuLinActivity updateZuLinActivity) {
        this.items = items;
        this.updateZuLinActivity = updateZuLinActivity;
    }

    public ProductVoiceAdapter(List<ChanPinYuYinBean> items, CreateGongHaiActivity createGongHaiActivity) {
        this.items = items;
        this.createGongHaiActivity = createGongHaiActivity;
    }

    public void setData(List<ChanPinYuYinBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Gives the list size, and 0 for an empty list. A null list throws here.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductVoiceViewHolder holder = null;
        // Only new rows are inflated and have their children looked up. The delete icon's
        // visibility is set only here, which is enough because the owner fields are set only in
        // the constructors.
        if (convertView == null) {
            holder = new ProductVoiceViewHolder();
            // Inflated without a parent, so any layout_ attributes on the layout's root are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chanpin_yuyin, null);
            holder.timeView = convertView.findViewById(R.id.adapter_chanpin_shijian);
            holder.layoutView = convertView.findViewById(R.id.adapter_chanpin_shijian_layout);
            holder.iconView = convertView.findViewById(R.id.adapter_chanpin_shijian_img);
            holder.deleteView = convertView.findViewById(R.id.adapter_chanpin_shijian_delete);
            // The first non-null owner in this order wins. It mirrors the order of the delete
            // listener below, apart from where updateProductActivity is checked.
            if (businessActivity != null) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else if (updateProductActivity != null) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else if (createChangeActivity != null) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else if (updateChangeActivity != null) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else if (createZuLinActivity != null) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else if (updateZuLinActivity != null) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else if (createGongHaiActivity != null) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ProductVoiceViewHolder) convertView.getTag();
        }

        // The clip name is shown followed by two single quotes, so a name of 12 displays as 12''.
        holder.timeView.setText(items.get(position).getName() + "''");
        // The icon's background must be an AnimationDrawable, or this cast throws. It is captured
        // per bind, so a tap animates the icon of the row that was tapped.
        final AnimationDrawable animationDrawable = (AnimationDrawable) holder.iconView.getBackground();
        // Both listeners are replaced on every bind, so a recycled row acts on its current
        // position.
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A path that has "http" anywhere in it is used as it is. Any other path is
                // appended to a fixed base URL, so "a/b.mp3" becomes the base followed by
                // "a/b.mp3".
                if (!items.get(position).getPath().contains("http")) {
                    String url = "http://www.voice-files.example/" + items.get(position).getPath();
                    playAudio(animationDrawable, url);
                } else {
                    String url = items.get(position).getPath();
                    playAudio(animationDrawable, url);
                }
            }
        });
        // The position is handed to the owner activity. The adapter never changes items itself.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (businessActivity != null) {
                    businessActivity.removeVoiceAt(position);
                } else if (createChangeActivity != null) {
                    createChangeActivity.removeVoice(position);
                } else if (updateChangeActivity != null) {
                    updateChangeActivity.removeVoice(position);
                } else if (createZuLinActivity != null) {
                    createZuLinActivity.removeVoice(position);
                } else if (updateZuLinActivity != null) {
                    updateZuLinActivity.deleteChangJing(position);
                } else if (createGongHaiActivity != null) {
                    createGongHaiActivity.removeVoice(position);
                } else {
                    updateProductActivity.removeDescriptionVoice(position);
                }

            }
        });

        return convertView;
    }

    /**
     * Starts the row animation first, then checks that the audio file location can be opened, then
     * picks stop, toggle or play based on the player's state. Any exception in these steps falls
     * through to the catch below.
     */
    private void playAudio(final AnimationDrawable animationDrawable, String audioUrl) {
        // Uses the app's audio file location from FileUtils, not the clip URL.
        File file = FileUtils.getFile(FileUtils.FileType.AUDIO);
        try {
            animationDrawable.start();
            // Throws when the audio location cannot be opened
            new FileInputStream(file);

            // The first tap ever creates the player and plays at once, with no stop needed.
            if (player == null) {
                player = AudioPlayerManager.getInstance();
                player.playWithAnimation(audioUrl, animationDrawable);
                playingUrl = audioUrl;

            } else if (player.getMediaPlayer().isPlaying()) {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                player.stop();

                // With clip A playing, tapping A again only stops it. Tapping B stops A and then
                // starts B.
                if (!playingUrl.equals(audioUrl)) {
                    player.playWithAnimation(audioUrl, animationDrawable);
                    playingUrl = audioUrl;
                }
            } else {
                // When the player is idle, stop is called first so the new clip starts from a
                // reset state.
                player.stop();
                player.playWithAnimation(audioUrl, animationDrawable);
                playingUrl = audioUrl;
            }
            // Set again after every tap, so the callback stops the player and resets the animation
            // belonging to the latest tapped row.
            player.setCompletionCallback(new AudioPlayerManager.CompletionCallback() {
                @Override
                public void onCompleted() {
                    player.stop();
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            });


        } catch (Exception e) {
            // On failure the icon is shown on its first frame.
            animationDrawable.selectDrawable(0);
        }
    }

    /**
     * Caches the row's four child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    public class ProductVoiceViewHolder {
        private TextView timeView;
        private RelativeLayout layoutView;
        private ImageView iconView;
        private ImageView deleteView;
    }
}
