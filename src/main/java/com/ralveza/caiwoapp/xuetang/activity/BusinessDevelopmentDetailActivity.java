/*
 * Shows the detail of one school entry fetched by id. onCreate first finds and configures the
 * views according to the stored position code. It then reads the intent, which stores productId
 * and starts the detail request. The reply comes back through onResult under the tag
 * "XueTangDetailHttp"; it is parsed into detailBean and fills the counts, titles, extension list,
 * scope label, image grid and voice list. The share click and the image viewer read detailBean, so
 * they depend on a successful reply. onDestroy stops any playing voice, cancels the request and
 * hides the loading dialog.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChanPinYuYinBean;
import com.ralveza.caiwoapp.app.bean.KeChengTuoZhanBean;
import com.ralveza.caiwoapp.app.bean.XueTangDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.MultiImageView;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.xuetang.adapter.CourseExtensionAdapter;
import com.ralveza.caiwoapp.xuetang.request.SchoolDetailRequest;
import com.ralveza.caiwoapp.xuqiu.activity.BeiWangLuSelectShareActivity;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.VoiceListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学堂详情
 */
public class BusinessDevelopmentDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    //header
    private ImageView backImg;
    /**
     * Header share button. It is hidden for position code "C"; otherwise it opens the share picker
     * with the loaded title and productId.
     */
    private ImageView shareImg;
    private TextView headerTitleTx;
    private RelativeLayout headerLayout;
    //content
    //阅读人数
    private TextView readerCountTx;
    //阅读次数
    private TextView readCountTx;
    //课程名称
    private TextView courseNameTx;
    //学堂标题
    private TextView schoolTitleTx;
    //语音列表
    private OrderListView voiceListView;
    //课程扩展
    private OrderListView extensionListView;
    //标题
    private TextView titleTx;
    //详情
    private TextView detailTx;
    //图片
    private MultiImageView pictureGrid;
    private TextView pictureTx;
    private View pictureDivider;
    private RelativeLayout pictureLayout;
    //分享限制
    private LinearLayout limitLayout;
    private TextView scopeTx;
    private LinearLayout courseNameLayout;

    private LoadingDialog loadingDialog;
    /**
     * Last parsed detail reply. It is null until onResult runs, and both the share click and the
     * image viewer read it.
     */
    private XueTangDetailBean detailBean;
    //网络请求
    private SchoolDetailRequest detailRequest;
    //id
    private String productId;
    //标题
    private String title;
    //语音列表
    private List<ChanPinYuYinBean> chanPinYuYinList = new ArrayList<>();
    private List<String> voiceUrls = new ArrayList<>();
    //gson
    private Gson gson = new Gson();
    //语音adapter
    private VoiceListAdapter voiceAdapter;
    /**
     * Created only when the reply carries a non-empty extension array.
     */
    private CourseExtensionAdapter extensionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_development_detail);
        //findview
        initViews();
        loadIntentData();

    }

    /**
     * 接收传值
     */
    public void loadIntentData() {
        // The dialog must exist before requestDetail calls showLoading on it. Without an "idStr"
        // extra no request is sent and the dialog is never shown.
        loadingDialog = new LoadingDialog(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            //id
            if (getIntent().getExtras().getString("idStr") != null) {
                // productId is set only when "idStr" is present; requestDetail sends it as the id.
                productId = getIntent().getExtras().getString("idStr");

                //请求网络
                requestDetail();
            }

            // 标题
            if (getIntent().getExtras().getString("title") != null) {

                // For position codes "A1" and "F" the title extra is ignored and the header keeps
                // a fixed text. For any other code the extra replaces the header text.
                if (SpUtils.getInstance(this).getputPositionTrue().equals("A1")||SpUtils.getInstance(this).getputPositionTrue().equals("F")){
                    headerTitleTx.setText("详情");
                }else {
                    title = getIntent().getExtras().getString("title");
                    headerTitleTx.setText("详情");
                    headerTitleTx.setText(title);
                }


            }
        }
    }


    /**
     * 网络请求
     */
    public void requestDetail() {
        // Shown before each request and hidden at the end of onResult, whatever the tag or result
        // code.
        loadingDialog.showLoading();
        // The request object is reused across calls. Its tag "XueTangDetailHttp" must match the
        // check in onResult.
        if (detailRequest == null) {
            detailRequest = new SchoolDetailRequest(this, "XueTangDetailHttp");
        }
        // The id is set on every call, so a reused request always sends the current productId.
        detailRequest.setId(productId);
        detailRequest.execute();
    }

    /**
     * 初始化View
     */
    public void initViews() {
        // initViews runs before loadIntentData in onCreate. loadIntentData writes into
        // headerTitleTx, so the views must be found first.
        headerLayout = (RelativeLayout) findViewById(R.id.view_header_Rel);
        //图片
        pictureTx = (TextView) findViewById(R.id.tupian_textview);
        pictureDivider = findViewById(R.id.activity_xuetangdetail_tupianlayout_sp);
        //详情
        detailTx = (TextView) findViewById(R.id.activity_xuetangdetail_xiangqing);
        //课程扩展
        courseNameLayout = (LinearLayout)findViewById(R.id.activity_add_cass_nameTx_layout);
        extensionListView = (OrderListView) findViewById(R.id.kecheng_yanshen_listview);
        //分享限制

        limitLayout = (LinearLayout) findViewById(R.id.activity_xuetangdetail_xianzhilayout);
        //图片
        pictureLayout = (RelativeLayout) findViewById(R.id.activity_xuetangdetail_tupianlayout);
        //分享
        shareImg = (ImageView) findViewById(R.id.view_header_right_two_Img);
        shareImg.setImageResource(R.drawable.fenxiang);
        shareImg.setVisibility(View.VISIBLE);
        shareImg.setOnClickListener(this);
        //课程名称
        courseNameTx = (TextView) findViewById(R.id.activity_add_cass_nameTx);
        courseNameTx.setText("课程名称:");
        //学堂标题
        schoolTitleTx = (TextView) findViewById(R.id.activity_xuetangdetail_name);
        //语音列表
        voiceListView = (OrderListView) findViewById(R.id.activity_xuetangdetail_yuyinListview);
        //标题
        titleTx = (TextView) findViewById(R.id.activity_xuetangdetail_xiangqingTx);
        //图片
        pictureGrid = (MultiImageView) findViewById(R.id.activity_xuetangdetail_tupian);
        //限制
        scopeTx = (TextView) findViewById(R.id.activity_xuetangdetail_xianzhi);
        headerTitleTx = (TextView) findViewById(R.id.view_header_title_Tx);

        // Position "A1" or "F" selects the open-pool layout, which hides the picture label, its
        // divider, the detail label and the course-name row. Any other code shows the divider,
        // labels the detail text and uses the school header title.
        if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")||SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F"))
        {

            headerTitleTx.setText("公海");
            pictureDivider.setVisibility(View.GONE);
            pictureTx.setVisibility(View.GONE);
            detailTx.setVisibility(View.GONE);
            detailTx.setText("内容:");
            courseNameLayout.setVisibility(View.GONE);


        }else {

            pictureDivider.setVisibility(View.VISIBLE);

            detailTx.setText("详情:");
            headerTitleTx.setText("学堂");
        }



        // The back button and the share button share this activity's onClick, which switches on
        // the view id.
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        //阅读人数
        readerCountTx = (TextView) findViewById(R.id.yuedurenshu);
        //阅读次数
        readCountTx = (TextView) findViewById(R.id.yueducishu);

        // Together with the next check, this hides the share button only when the position code is
        // "C". Every other code keeps it visible as set above.
        if ((SpUtils.getInstance(this).getputPositionTrue().equals("B")||SpUtils.getInstance(this).getputPositionTrue().equals("C"))&&SpUtils.getInstance(this).getputPositionTrue().equals("C")){
            shareImg.setVisibility(View.GONE);
        }
        if (SpUtils.getInstance(this).getputPositionTrue().equals("C")){
            shareImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img://返回
                finish();
                break;
            // Passes the loaded title and productId to the share picker with request code 408.
            // detailBean is read here, and it is only filled once onResult has parsed a reply.
            case R.id.view_header_right_two_Img://分享
                Bundle bundle = new Bundle();
                bundle.putString("title", detailBean.getData().getTitle());
                bundle.putString("productId", productId);
                Intent intent = new Intent(this, BeiWangLuSelectShareActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 408);
                break;
        }
    }

    @Override
    public void onResult(String result, String type) {
        // Replies with any other tag skip the view updates but still reach hideLoading at the end.
        if (type.equals("XueTangDetailHttp")) {
            detailBean = JsonUtils.fromJson(result, XueTangDetailBean.class);
            // Only result code "1" updates the views; any other code leaves them as initViews set
            // them.
            if (detailBean.getCode().equals("1")) {
                //课程扩展
                if (!TextUtils.isEmpty(detailBean.getData().getExtension()) && !detailBean.getData().getExtension().equals("[]")) {
                    // The extension field holds a JSON array as a string. An empty string or "[]"
                    // leaves the extension list without an adapter. Otherwise the TypeToken turns
                    // a value such as "[{...},{...}]" into a two-item KeChengTuoZhanBean list.
                    List<KeChengTuoZhanBean> keChengTuoZhanBeanList = gson.fromJson(detailBean.getData().getExtension(), new TypeToken<List<KeChengTuoZhanBean>>() {
                    }.getType());
                    extensionAdapter = new CourseExtensionAdapter(keChengTuoZhanBeanList);
                    extensionListView.setAdapter(extensionAdapter);
                }

                //当前用户
                if (Integer.parseInt(SpUtils.getInstance(this).getUserId()) == detailBean.getData().getUser_id()) {
                    limitLayout.setVisibility(View.VISIBLE);
                } else {
                    limitLayout.setVisibility(View.GONE);
                }

                //阅读人数
                readerCountTx.setText("阅读人数: " + detailBean.getData().getHuman_count());
                //阅读次数
                readCountTx.setText("阅读次数: " + detailBean.getData().getView_count());

                //标题
                schoolTitleTx.setText(detailBean.getData().getSchool_title());

                //长按标题复制
                schoolTitleTx.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Copies whatever the title view currently shows, which is the school
                        // title set just above.
                        PhoneUtils.copyText(schoolTitleTx.getText().toString(), MyApplication.getInstance());

                        // Returning false leaves the long press unconsumed after the copy.
                        return false;
                    }
                });

                // An empty title string leaves titleTx with its layout text and no copy listener.
                if (!detailBean.getData().getTitle().equals("")) {
                    //标题
                    titleTx.setText(detailBean.getData().getTitle());
                    //复制
                    titleTx.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            PhoneUtils.copyText(titleTx.getText().toString(), MyApplication.getInstance());
                            return false;
                        }
                    });
                }

                //分享限制提示（公海和学堂不同提示）
                if (SpUtils.getInstance(this).getputPositionTrue().equals("A1")||SpUtils.getInstance(this).getputPositionTrue().equals("F"))
                {
                    //5:公海，6:好友公海,7:我的学堂，1:自己私有
                    if (!detailBean.getData().getScope().equals("")) {
                        // For "A1" and "F", scopes "5", "6", "7" and "1" each map to a label. An
                        // empty scope gets the same label as "1". Any other value leaves scopeTx
                        // unchanged.
                        if (detailBean.getData().getScope().equals("5")) {
                            scopeTx.setText("星巢公海");
                        } else if (detailBean.getData().getScope().equals("6")) {
                            scopeTx.setText("好友公海");
                        } else if (detailBean.getData().getScope().equals("7")) {
                            scopeTx.setText("我的学堂");
                        } else if (detailBean.getData().getScope().equals("1")) {
                            scopeTx.setText("仅自己");
                        }
                    }else {
                        scopeTx.setText("仅自己");
                    }


                }
                else
                {
                    //凤凰 云雀  4： 凤凰和云雀  1:仅自己  2:凤凰 3:云雀
                    if (!detailBean.getData().getScope().equals("")) {
                        // For other position codes, scopes "4", "3", "2" and "1" map to labels,
                        // and an empty scope gets the same label as "4". Any other value leaves
                        // scopeTx unchanged.
                        if (detailBean.getData().getScope().equals("4")) {
                            scopeTx.setText("凤凰和云雀");
                        } else if (detailBean.getData().getScope().equals("3")) {
                            scopeTx.setText("云雀");
                        } else if (detailBean.getData().getScope().equals("2")) {
                            scopeTx.setText("凤凰");
                        } else if (detailBean.getData().getScope().equals("1")) {
                            scopeTx.setText("仅自己");
                        }
                    }else {
                        scopeTx.setText("凤凰和云雀");
                    }


                }


                //图片
                if (detailBean.getData().getImg() != null && !detailBean.getData().getImg().isEmpty()) {
                    // With at least one image path, the grid receives a fixed base address plus
                    // the path list and the picture block is shown. A null or empty list hides the
                    // whole block.
                    pictureLayout.setVisibility(View.VISIBLE);
                    pictureGrid.setImageList("http://www.appserver.example/", detailBean.getData().getImg());
                } else {
                    pictureLayout.setVisibility(View.GONE);
                }

                //语音
                if (detailBean.getData().getVoice() != null && !detailBean.getData().getVoice().isEmpty()) {
                    // The voice list is only made visible here. With no voices it keeps whatever
                    // visibility the layout gives it.
                    voiceListView.setVisibility(View.VISIBLE);
                    voiceAdapter = new VoiceListAdapter(detailBean.getData().getVoice());
                    voiceListView.setAdapter(voiceAdapter);
                }

                //添加监听器
                setPictureClickListener();
            }
        }
        // Runs for every reply, so the dialog closes even when the tag or code does not match.
        loadingDialog.hideLoading();
    }

    /**
     * 查看大图
     */
    public void setPictureClickListener() {
        // Tapping a grid image opens the viewer with the full image list, the tapped index and the
        // type "fabuxuetang".
        pictureGrid.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //查看大图
                Intent intent = new Intent(BusinessDevelopmentDetailActivity.this, OrderShowPicture2Activity.class);
                Bundle bundle = new Bundle();
                // The cast requires getImg to return an ArrayList at runtime, because Bundle
                // stores only ArrayList for string lists.
                bundle.putStringArrayList("image", (ArrayList<String>) detailBean.getData().getImg());
                bundle.putInt("currentIndex", position);
                bundle.putString("type", "fabuxuetang");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped only when the adapter's player exists and is currently playing; the
        // adapter reference is then dropped.
        if (voiceAdapter != null) {
            if (voiceAdapter.voicePlayer != null) {
                if (voiceAdapter.voicePlayer.getMediaPlayer().isPlaying()) {
                    voiceAdapter.voicePlayer.stop();
                }
            }
            voiceAdapter = null;
        }

        if (detailRequest != null) {
            // The request is cancelled and cleared, so requestDetail would build a new one.
            detailRequest.cancel();
            detailRequest = null;
        }

        if (loadingDialog != null) {
            // Hidden before release so the dialog does not outlive the activity window.
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
