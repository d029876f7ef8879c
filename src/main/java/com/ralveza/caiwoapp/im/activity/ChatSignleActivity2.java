/*
 * Shows a one-to-one chat screen built from the serialized ChatInfo in the launching intent, plus
 * a toolbar of order, product and tutorial shortcuts for the chat partner. Setup runs in a fixed
 * chain: onCreate calls requestFriendDetail, whose response arrives in onResult under the
 * "FriendsDetailHttp" tag and sets targetUserId and sectionId. onResult then calls
 * checkFriendship, and its success callback, handleCheckResult, is the only place ChatFragment is
 * attached. Toolbar taps in onClick route on sectionId and the stored position, and
 * onActivityResult turns picked image file paths into media content URIs for the chat input
 * callback.
 */
package com.ralveza.caiwoapp.im.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.AboutOrderBean;
import com.ralveza.caiwoapp.app.bean.SearchMobileBean;
import com.ralveza.caiwoapp.app.bean.UpLoadBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.activity.ChangListActivity;
import com.ralveza.caiwoapp.housechange.order.activity.CreateChangeOrderActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinListActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.CreateZuLinOrderActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.management.request.FriendMobileSearch;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.activity.CwSchoolActivity;
import com.ralveza.caiwoapp.xuetang.activity.TaDeXueTangActivity;
import com.ralveza.caiwoapp.xuqiu.activity.ProductListNewActivity;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreFragment;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatSignleActivity2 extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImg;
    private LoadingDialog loadingDialog;
    private LinearLayout includeLayout;
    private TextView titleText;
    /**
     * Read from the intent extras in onCreate; its id is the IM identifier used for the partner
     * lookup, the friendship check and every extra passed to the launched screens.
     */
    private ChatInfo chatInfo;

    private LinearLayout addFriendLayout;
    private TextView addFriendButton;
    private TextView addFriendText;

    /**
     * Only index 3 (_ID) is read, in onActivityResult, and it matches the single column that query
     * projects.
     */
    private final String[] imageColumns = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.MINI_THUMB_MAGIC,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};

    private ContentResolver resolver;
    private Uri imageUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        Log.e("aaaxxxddd","进入到会话框");
        // Created here so requestFriendDetail finds it non-null and does not build its fallback
        // dialog.
        loadingDialog = new LoadingDialog(this);
        resolver = getContentResolver();
        imageUri = Uri.parse("content://media/external/images/media");
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        contentText = (TextView) findViewById(R.id.liaotian_wenzixianshi);
        // Must run before the visibility calls below, which use includeLayout found here.
        initViews();
        extras = getIntent().getExtras();
        // Without extras or a ChatInfo there is no partner to load, so the screen closes at once.
        if (extras == null) {
            finish();
        } else {
            chatInfo = (ChatInfo) extras.getSerializable("chatInfo");
            if (chatInfo == null) {
                finish();
                return;
            }
            chatFragment = new ChatFragment();
            // Starts the partner lookup; the chat fragment is created here but is not shown until
            // the friendship check returns.
            requestFriendDetail(chatInfo.getId());
            titleText.setText(chatInfo.getChatName());
            chatName = chatInfo.getChatName();

            // For these chat names, or an empty one, the title is replaced by the nickname from
            // the local profile, if one exists.
            if (chatName.equals("才主") || chatName.contains("cw")|| chatName.contains("F") || chatName.equals("")) {
                refreshTitle();
            }
            MyApplication.currentChatId = chatInfo.getId();
            MyApplication.currentChatName = chatInfo.getChatName();
            // For position "A1" or "F" the toolbar starts hidden. Otherwise sectionId starts as
            // the current user's own stored section until onResult overwrites it with the
            // partner's.
            if (SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
                includeLayout.setVisibility(View.GONE);
            } else {
                sectionId = SpUtils.getInstance(getApplication()).getSection_id();
                includeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the profile lookup's return value directly, with no callback. When it is null or has an
     * empty nickname the title falls back to the chat name, and only a real nickname also updates
     * currentChatName.
     */
    public void refreshTitle() {
        //设置标题
        TIMUserProfile proFile = TIMFriendshipManager.getInstance().queryUserProfile(chatInfo.getId());
        if (proFile == null) {
            titleText.setText(chatInfo.getChatName());
        } else {
            if (!TextUtils.isEmpty(proFile.getNickName())) {
                titleText.setText(proFile.getNickName());
                MyApplication.currentChatName = proFile.getNickName();
            } else {
                titleText.setText(chatInfo.getChatName());
            }
        }
    }

    private LinearLayout productLayout;
    private TextView jiaochengText;
    private TextView contentText;
    private ImageView dingdanImg;
    private ImageView jiaochengImg;
    private ImageView chanpinImg;
    /**
     * The tutorial button's icon and label depend on the stored position: "A1" or "F" get the 公海
     * variant, and every other position gets 学堂.
     */
    public void initViews() {
        includeLayout = (LinearLayout) findViewById(R.id.activity_im_includ_layout);
        productLayout = (LinearLayout) findViewById(R.id.liaotian_chanpin);
        addFriendLayout = (LinearLayout) findViewById(R.id.bushihaoyou_tianjiahaoyou);
        addFriendButton = (TextView) findViewById(R.id.bushihaoyou_tianjiahaoyou_tianjiahaoyou);
        addFriendText = (TextView) findViewById(R.id.bushihaoyou_tianjiahaoyou_tianjiahaoyoutext);
        addFriendButton.setOnClickListener(this);
        dingdanImg = (ImageView) findViewById(R.id.activity_im_includ_dingdan) ;
        jiaochengText = (TextView) findViewById(R.id.activity_im_includ_jiaochengimgText);
        jiaochengImg = (ImageView) findViewById(R.id.activity_im_includ_jiaochengimg) ;
        if (SpUtils.getInstance(this).getputPositionTrue().equals("A1") || SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
            jiaochengImg.setImageResource(R.drawable.gongzuotai_jiaocheng_qingteng);
            jiaochengText.setText("公海");
        } else {
            jiaochengImg.setImageResource(R.drawable.jiaocheng);
            jiaochengText.setText("学堂");
        }
        chanpinImg = (ImageView) findViewById(R.id.activity_im_includ_chanpin) ;
        dingdanImg.setOnClickListener(this);
        chanpinImg.setOnClickListener(this);
        jiaochengImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the friend verification screen for this partner; the bundle carries the IM id
            // plus fixed type and source strings.
            case R.id.bushihaoyou_tianjiahaoyou_tianjiahaoyou: {
                Intent i = new Intent(ChatSignleActivity2.this, InitiateValidationActivity.class);
                Bundle bu = new Bundle();
                bu.putString("type", "im");
                bu.putString("customer_id",chatInfo.getId());
                bu.putString("laiyuan","通过通讯录添加");

                i.putExtras(bu);
                startActivity(i);
                break;
            }

            case R.id.activity_im_includ_dingdan:
                 // sectionId is "" until the partner lookup returns, so a tap before then does
                 // nothing. Otherwise it holds the partner's section, set in onResult.
                 if (!TextUtils.isEmpty(sectionId)) {
                     // Set before any order screen starts, so the partner's user id, taken from
                     // the lookup, is in place for it.
                     MyApplication.orderTargetUserId = targetUserId;
                     if (sectionId.equals("2")) {
                         startActivity(new Intent(ChatSignleActivity2.this, IntentionalOrderActivity.class));
                     } else if (sectionId.equals("3")) {
                         // Partner section "3" with own section "4" sets sameSection to "no" and
                         // opens CreateChangeOrderActivity. Matching sections open the same screen
                         // without touching sameSection. Section "2" opens
                         // IntentionalOrderActivity, and any value other than 2, 3, 4 or 8 does
                         // nothing.
                         if (SpUtils.getInstance(ChatSignleActivity2.this).getSection_id().equals("3")) {
                             startActivity(new Intent(ChatSignleActivity2.this, CreateChangeOrderActivity.class));
                         } else {
                             MyApplication.sameSection = "no";
                             startActivity(new Intent(ChatSignleActivity2.this, CreateChangeOrderActivity.class));
                         }
                     } else if (sectionId.equals("4")) {
                         if (SpUtils.getInstance(ChatSignleActivity2.this).getSection_id().equals("4")) {
                             startActivity(new Intent(ChatSignleActivity2.this, CreateZuLinOrderActivity.class));
                         } else {
                             MyApplication.sameSection = "no";
                             startActivity(new Intent(ChatSignleActivity2.this, CreateZuLinOrderActivity.class));
                         }
                     } else if (sectionId.equals("8")) {
                         if (SpUtils.getInstance(ChatSignleActivity2.this).getSection_id().equals("8")) {
                             startActivity(new Intent(ChatSignleActivity2.this, CreateFaPaiOrderActivity.class));
                         } else {
                             MyApplication.sameSection = "no";
                             startActivity(new Intent(ChatSignleActivity2.this, CreateFaPaiOrderActivity.class));
                         }
                     }
                 }
                break;
            case R.id.activity_im_includ_jiaochengimg:
                // "A1" or "F" opens the partner's own school page keyed by user_id; any other
                // position opens the general school with type "jiaocheng" and the IM id.
                if (SpUtils.getInstance(ChatSignleActivity2.this).getputPositionTrue().equals("A1") || SpUtils.getInstance(ChatSignleActivity2.this).getputPositionTrue().equals("F")) {
                    Bundle bm = new Bundle();
                    bm.putString("user_id", chatInfo.getId());
                    Intent in = new Intent(ChatSignleActivity2.this, TaDeXueTangActivity.class);
                    in.putExtras(bm);
                    startActivity(in);
                } else {
                    Intent intent = new Intent(ChatSignleActivity2.this, CwSchoolActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type","jiaocheng");
                    bundle.putString("imId",chatInfo.getId());

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.activity_im_includ_chanpin:
                // Sections "8", "3" and "4" are gated by NetUtils.hasNetwork. Any other value, including "" before
                // the lookup returns, opens the product list without that gate.
                if (sectionId.equals("8")) {//发牌
                    if (NetUtils.hasNetwork(this)) {
                        startActivity(new Intent(ChatSignleActivity2.this, ProductFaPaiActivity.class));
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }

                } else if (sectionId.equals("3")) {
                    if (NetUtils.hasNetwork(this)) {
                        Intent in = new Intent(ChatSignleActivity2.this, ChangListActivity.class);
                        Bundle bu = new Bundle();
                        bu.putString("user_id", chatInfo.getId());
                        bu.putString("type", "unshow");
                        in.putExtras(bu);
                        startActivity(in);
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                } else if (sectionId.equals("4")) {
                    if (NetUtils.hasNetwork(this)) {
                        Intent in = new Intent(ChatSignleActivity2.this, ZuLinListActivity.class);
                        Bundle bu = new Bundle();
                        bu.putString("user_id", chatInfo.getId());
                        bu.putString("type", "unshow");
                        in.putExtras(bu);
                        startActivity(in);
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                }else {
                    // The product list gets the partner's IM id and a fixed title, with the same
                    // "unshow" type that the change and lease lists receive.
                    Intent i = new Intent(ChatSignleActivity2.this, ProductListNewActivity.class);
                    Bundle b = new Bundle();
                    b.putString("user_id",chatInfo.getId());
                    b.putString("titleString","Ta的产品");
                    b.putString("type","unshow");
                    i.putExtras(b);
                    startActivity(i);
                }
                break;
            // The header back button and the hardware back key both simply finish this screen.
            case R.id.view_header_back_Img:
                Log.e("aaaxxxddd","点击返回会话列表");
                finish();
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private AboutOrderBean orderBean;
    /**
     * Filled only by a successful "order" response, from its data's user_id.
     */
    private String userId= "";
    private SearchMobileBean searchBean;
    private String chatName = "";
    @Override
    public void onResult(String response, String where) {
        if (where.equals("order")) {
            // Nothing is stored unless the code is "1" and data is present; otherwise userId keeps
            // its previous value.
            orderBean = JsonUtils.fromJson(response,AboutOrderBean.class);
            if (orderBean != null) {
                if (orderBean.getCode().equals("1")) {
                    if (orderBean.getData() != null) {
                        userId = String.valueOf(orderBean.getData().getUser_id());
                    }
                }
            }
            UpLoadBean upLoadBean = JsonUtils.fromJson(response, UpLoadBean.class);
            if (upLoadBean != null) {
                upLoadBean.getCode().equals("1");
            }

        }else if(where.equals("FriendsDetailHttp")) {
            loadingDialog.hideLoading();
            // A code of "1" means the lookup succeeded; the partner's user and section ids are
            // then read from getQingteng().
            searchBean = JsonUtils.fromJson(response,SearchMobileBean.class);
            if (searchBean.getCode().equals("1")) {
                targetUserId = String.valueOf(searchBean.getQingteng().getUser_id());

                // Runs after targetUserId is set and before sectionId is replaced with the
                // partner's section.
                checkFriendship();
                sectionId = String.valueOf(searchBean.getQingteng().getSection_id());
                // Section "2" labels the content button 产品, and every other section labels it 房源.
                if (sectionId.equals("2")) {
                    contentText.setText("产品");
                } else {
                    contentText.setText("房源");
                }
            } else {
                // On a failed lookup checkFriendship is never called, so handleCheckResult does
                // not run and the chat fragment is not attached through this path.
                contentText.setText("产品");
            }
        }
    }
    /**
     * Empty until a successful partner lookup; the order button copies it into
     * MyApplication.orderTargetUserId.
     */
    private String targetUserId = "";
    /**
     * Checks the one IM id from chatInfo, so the result list holds the entry for that single user.
     */
    public void checkFriendship() {
        List<String> identifiers = new ArrayList<>();
        identifiers.add(chatInfo.getId());
        TIMFriendCheckInfo info = new TIMFriendCheckInfo();
        info.setUsers(identifiers);
        info.setCheckType(2); //双向好友关系检查
        // On error, the check is not sent again; a message is shown instead. Only
        // onSuccess moves on to attaching the chat.
        TIMFriendshipManager.getInstance().checkFriends(info, new TIMValueCallBack<List<TIMCheckFriendResult>>(){
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("网络连接异常");
            }

            @Override
            public void onSuccess(List<TIMCheckFriendResult> result) {
                handleCheckResult(result);
            }
        });
    }

    /**
     * Reads the first entry, which is the one for the id sent in checkFriendship. Result type 3
     * counts as friends: the toolbar is shown, even for "A1" or "F" positions that onCreate hid,
     * and the add-friend bar is hidden. Any other type does the reverse and records friendStatus
     * "no".
     */
    public void handleCheckResult(List<TIMCheckFriendResult> result) {
        if (result.get(0).getResultType() == 3) {
            includeLayout.setVisibility(View.VISIBLE);
            addFriendLayout.setVisibility(View.GONE);
            MyApplication.friendStatus = "yes";
        } else {
            addFriendLayout.setVisibility(View.VISIBLE);
            addFriendLayout.setVisibility(View.VISIBLE);
            addFriendText.setVisibility(View.VISIBLE);
            addFriendText.setText("你与对方已不是好友，");
            MyApplication.friendStatus = "no";
            includeLayout.setVisibility(View.GONE);
        }

        // The intent's own extras bundle, still holding chatInfo, becomes the fragment's arguments
        // together with the "haoyou" flag.
        extras.putString("haoyou",MyApplication.friendStatus);
        chatFragment.setArguments(extras);

        // commitAllowingStateLoss lets the replace go through even if the SDK callback arrives
        // after the activity has saved its state, at the cost of that transaction being lost on
        // restore.
        getFragmentManager().beginTransaction()
                .replace(R.id.empty_view, chatFragment)
                .commitAllowingStateLoss();

    }
    /**
     * The launching intent's extras, kept so handleCheckResult can hand them to the fragment.
     */
    private Bundle extras ;
    private FriendMobileSearch friendsDetailHttp;
    private ChatFragment chatFragment;
    /**
     * Starts empty and holds either the user's own stored section, from onCreate, or the partner's
     * section, from onResult.
     */
    private String sectionId = "";
    // 查询好友联系方式
    private void requestFriendDetail(String id) {
        // Falls back to a dialog on the application context only if none was made in onCreate.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(MyApplication.getInstance());
        }
        if (friendsDetailHttp == null) {
            // The tag "FriendsDetailHttp" is what routes the response to the matching branch of
            // onResult. The request object is reused, with the id reset before each execute.
            friendsDetailHttp = new FriendMobileSearch(this,"FriendsDetailHttp");
        }
        friendsDetailHttp.setImIdentifier(id);
        friendsDetailHttp.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1012) {
                if(data != null) {
                    ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");

                    for (int i = 0; i < selectItems.size(); i++) {
                        String selection = MediaStore.Images.Media.DATA + " = ?";
                        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, selection, new String[]{selectItems.get(i)}, null);
                        // A path with no matching MediaStore row is skipped, and no URI is sent
                        // for it.
                        if (cursor != null && cursor.moveToFirst()) {
                            int imageId = cursor.getInt(cursor.getColumnIndexOrThrow(imageColumns[3]));
                            Uri uri = Uri.withAppendedPath(imageUri, "" + imageId);
                                if (InputMoreFragment.mCallback != null) {
                                    InputMoreFragment.mCallback.onSuccess(uri);
                                }

                        }
                        // Closed inside the loop so that each query's cursor is released before
                        // the next path is looked up.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        }
    }

}
