/*
 * Lists voice clips with a length label; tapping a row plays its clip through the
 * `AudioPlayerManager` instance while animating the row icon's frame animation. playVoice acts as
 * a toggle. If a clip is playing, it stops it and starts the requested one only when its path
 * differs from `currentPath`, so tapping the playing clip stops it. If the player is idle, it
 * starts the requested clip. Paths ending in ".amr" go to playAsyncWithAnimation and all others to
 * playWithAnimation. A completion callback stops the player and resets the animation to its first
 * frame.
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

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class VoiceListAdapter extends BaseAdapter {
    private List<ChanPinYuYinBean> voiceList;
    /**
     * Obtained lazily from getInstance on the first tap and public so that other code can reach
     * the player.
     */
    public AudioPlayerManager voicePlayer;
    /**
     * Holds the path of the clip last started; it is compared with a new request to decide between
     * stopping and switching.
     */
    private String currentPath="";

    public VoiceListAdapter(List<ChanPinYuYinBean> voiceList){
        this.voiceList=voiceList;
    }

    @Override
    public int getCount() {
        return voiceList.isEmpty() ? 0: voiceList.size();
    }

    @Override
    public Object getItem(int position) {
        return voiceList.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VoiceListAdapter.ViewHolder holder;
        if (convertView == null) {
            //判空，如果为空则
            holder = new VoiceListAdapter.ViewHolder();
            //加载并实例化布局文件
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chanpin_yuyin, null);
            //向holder中保存可以改变的成员变量,存储起来
            holder.timeText=(TextView)convertView.findViewById(R.id.adapter_chanpin_shijian);
            holder.layout=(RelativeLayout)convertView.findViewById(R.id.adapter_chanpin_shijian_layout);
            holder.icon=(ImageView)convertView.findViewById(R.id.adapter_chanpin_shijian_img);
            holder.deleteIcon=(ImageView)convertView.findViewById(R.id.adapter_chanpin_shijian_delete);
            // The delete icon is always hidden in this list.
            holder.deleteIcon.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else{
            //已经存在，转成holder
            holder = (VoiceListAdapter.ViewHolder) convertView.getTag();
        }

        // The name field is shown followed by two single quotes as the clip's length label.
        holder.timeText.setText(voiceList.get(position).getName()+"''");
        // The icon's background must be an AnimationDrawable or this cast fails; the drawable is
        // captured for the click handler.
        final AnimationDrawable drawable= (AnimationDrawable) holder.icon.getBackground();  //播放语音动画

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path="";
                // Paths without "http" are prefixed with the server base address before playing.
                if(!voiceList.get(position).getPath().contains("http")){
                    path="http://www.appserver.example/"+voiceList.get(position).getPath();
                    playVoice(drawable,path);
                }else{
                    path=voiceList.get(position).getPath();
                    playVoice(drawable,path);
                }
            }
        });

        //将一个布局返回出去
        return convertView;
    }

    private void playVoice(final AnimationDrawable drawable,String path){
        // The file comes from FileUtils for the AUDIO type. Opening it below throws if the file
        // cannot be opened, which jumps to the catch without starting playback.
        File file = FileUtils.getFile(FileUtils.FileType.AUDIO);
        try{
            //播放语音
            drawable.start();  //动画开始
            new FileInputStream(file);  //文件不存在时抛出异常
            // On the first tap the player does not exist yet, so it is fetched, stopped and
            // started with the requested path.
            if(voicePlayer==null){
                //不存在
                voicePlayer=AudioPlayerManager.getInstance();   //创建播放器
                voicePlayer.stop();  //先停止当前的播放语音内容
                if(path.endsWith(".amr")){
                    voicePlayer.playAsyncWithAnimation(path,drawable);   //播放当前new的语音
                }else{
                    voicePlayer.playWithAnimation(path,drawable);
                }

                currentPath=path;  //保存当前正在播放的语音地址
            }else{
                //语音播放器已存在
                if(voicePlayer.getMediaPlayer().isPlaying()){
                    //有语音正在播放
                    drawable.stop();
                    drawable.selectDrawable(0);   //停掉当前的动画
                    // After stopping, an equal path means this tap was a stop request. For
                    // example, tapping clip A while A plays leaves everything stopped, whereas
                    // tapping B while A plays starts B.
                    voicePlayer.stop();   //停掉当前播放的语音

                    //判断当前请求要播放的语音是否跟正在播放的语音一样
                    if(!currentPath.equals(path)){
                        //与当前播放的语音不同，所以播放新的内容
                        if(path.endsWith(".amr")){
                            voicePlayer.playAsyncWithAnimation(path,drawable);   //播放当前new的语音
                        }else{
                            voicePlayer.playWithAnimation(path,drawable);
                        }

                        currentPath=path;  //保存当前正在播放的语音地址
                    }
                }else{
                    //语音播放器已存在,但是并无语音在播放
                    voicePlayer.stop();   //停止当前的播放器
                    // When nothing is playing, the requested clip is always started, even if it
                    // matches `currentPath`.
                    if(path.endsWith(".amr")){
                        voicePlayer.playAsyncWithAnimation(path,drawable);   //播放当前new的语音
                    }else{
                        voicePlayer.playWithAnimation(path,drawable);
                    }

                    currentPath=path;  //保存当前正在播放的语音地址
                }

            }

            //语音播放完成
            voicePlayer.setCompletionCallback(new AudioPlayerManager.CompletionCallback() {
                // Registered on every tap with the drawable of the row just tapped, so completion
                // resets that row's animation.
                @Override
                public void onCompleted() {
                    voicePlayer.stop(); //停止播放器
                    drawable.stop();  //动画停止
                    drawable.selectDrawable(0);  // 停止语音的动画
                }
            });


        }catch (Exception e){
            // Any failure, including the file check, leaves the animation showing its first frame.
            drawable.selectDrawable(0);  // 停止语音的动画
        }
    }

    public class ViewHolder{
        private ImageView icon;
        private ImageView deleteIcon;
        private TextView timeText;
        private RelativeLayout layout;
    }
}
