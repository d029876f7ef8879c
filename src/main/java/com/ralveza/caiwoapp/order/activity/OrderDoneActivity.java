/*
 * Shows a finished order's credibility score and its list of items and, when opened for review, a
 * form for star ratings and comment text. onCreate reads the launch extras, inflates and binds a
 * list header and footer, then sends the order-data request. The activity is the ResponseListener
 * for both of its requests, and onResult tells them apart by the type tag each request was built
 * with. Star taps update starCount and extraStarCount, which sendComment reads at submit. A
 * successful comment posts a refresh event on EventBus, reloads the order data and hides the form.
 */
package com.ralveza.caiwoapp.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.OrderDoneBean;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.adapter.OrderDoneAdapter;
import com.ralveza.caiwoapp.order.request.AddCommentRequest;
import com.ralveza.caiwoapp.order.request.OrderCredibilityRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

//订单完成、评论页面
public class OrderDoneActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private TextView titleView;
    private ImageView backImg;
    private ListView listView;
    /**
     * Both are inflated in onCreate before initViews runs, because initViews adds them to the list
     * and the header and footer init methods look up their children inside them.
     */
    private View headerView;
    private View footerView;

    private LinearLayout credibilityLayout; //信誉度layout
    private TextView credibilityText;//信誉度

    private ImageView star1View;
    private ImageView star2View;
    private ImageView star3View;
    private ImageView star4View;
    private ImageView star5View;
    private EditText contentEdit;
    private TextView submitView;//发表评论

    //凤凰、梧桐的加评
    private TextView ratingLabel;//评星名称
    private TextView extraRatingLabel;//评星名称2

    /**
     * These and the extra star views are only assigned when commentMode is not "one"; in single
     * mode they stay null.
     */
    private LinearLayout extraLayout;//梧桐评论2
    private EditText extraEdit;

    private ImageView extraStar1View;
    private ImageView extraStar2View;
    private ImageView extraStar3View;
    private ImageView extraStar4View;
    private ImageView extraStar5View;

    private OrderDoneAdapter adapter;
    private OrderDoneBean orderDoneBean;
    private String orderId;
    private AddCommentRequest commentRequest;
    private OrderCredibilityRequest orderDataRequest;

    /**
     * Ranges from 0 to 5 and is sent as a string on submit, so it stays 0 if the user never taps a
     * star.
     */
    private int starCount = 0;//当前评星
    private int extraStarCount = 0;//评星2
    /**
     * Only the exact value "pinglun" turns on review mode, which adds the footer form and changes
     * the title.
     */
    private String pageType = "";//进入页面类型, pinglun 代表评论
    /**
     * "one" means a single rating and comment; any other value passed in the "geshu" extra turns
     * on the second rating block.
     */
    private String commentMode = "one";//评论模式
    private String draftText = "";

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_done);
        // Must run before initViews and initFooterViews, since both branch on pageType and
        // commentMode, and it also creates the loading dialog that loadOrderData uses.
        initIntentData();

        // Inflated with no parent because the ListView attaches them later through addHeaderView
        // and addFooterView.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_order_done_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_order_done_footer, null);
        initViews();
        initHeaderViews();
        initFooterViews();
        // Runs last because onResult writes into credibilityText, credibilityLayout and listView,
        // which must already be bound.
        loadOrderData();
    }


    public void initIntentData() {
        // Each extra only replaces its field's default when present, so a missing extra leaves
        // orderId null, pageType "" and commentMode "one".
        if (getIntent()!=null&&getIntent().getExtras()!=null) {
            if (getIntent().getExtras().getString("orderId")!=null) {
                orderId = getIntent().getExtras().getString("orderId");
            }
            if (getIntent().getExtras().getString("type")!=null) {
                pageType = getIntent().getExtras().getString("type");
            }
            if (getIntent().getExtras().getString("geshu") != null) {
                commentMode = getIntent().getExtras().getString("geshu");
            }
        }

        loadingDialog = new LoadingDialog(this);
    }


    public void initViews() {
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleView.setText("已完成");
        listView = (ListView) findViewById(R.id.order_done_list);
        // The header, and the footer below, are added here before onResult first sets an adapter
        // on the list.
        listView.addHeaderView(headerView);

        // The footer is always inflated and bound, but it only appears in the list in review mode.
        if (pageType.equals("pinglun")) {
            titleView.setText("评价");
            listView.addFooterView(footerView);
        }
    }

    public void initHeaderViews() {
        credibilityLayout = (LinearLayout) headerView.findViewById(R.id.order_done_text_layout);
        credibilityText = (TextView) headerView.findViewById(R.id.order_done_text);
    }

    /**
     * Binds and wires the rating form in every mode; in single mode the second block's views are
     * never looked up.
     */
    public void initFooterViews() {
        //凤凰、梧桐的加评
        ratingLabel = (TextView) footerView.findViewById(R.id.pingxingmingcheng);//评星名称
        extraRatingLabel = (TextView) footerView.findViewById(R.id.pingxingmingcheng2);//评星名称2

        star1View = (ImageView) footerView.findViewById(R.id.pingjia_star1);
        star2View = (ImageView) footerView.findViewById(R.id.pingjia_star2);
        star3View = (ImageView) footerView.findViewById(R.id.pingjia_star3);
        star4View = (ImageView) footerView.findViewById(R.id.pingjia_star4);
        star5View = (ImageView) footerView.findViewById(R.id.pingjia_star5);
        contentEdit = (EditText) footerView.findViewById(R.id.activity_order_done_pingjia);
        submitView = (TextView) footerView.findViewById(R.id.activity_order_done_pingjia_ok);
        submitView.setOnClickListener(this);
        star1View.setOnClickListener(this);
        star2View.setOnClickListener(this);
        star3View.setOnClickListener(this);
        star4View.setOnClickListener(this);
        star5View.setOnClickListener(this);

        //凤凰、梧桐的加评
        if (!commentMode.equals("one")) {//加评
            extraLayout = (LinearLayout) footerView.findViewById(R.id.pingjia2_layout);
            extraLayout.setVisibility(View.VISIBLE);
            extraEdit = (EditText) footerView.findViewById(R.id.activity_order_done_pingjia2);
            contentEdit.setHint("请输入对梧桐的评价");
            ratingLabel.setText("梧桐评星");
            extraEdit.setHint("请输入对云雀的评价");
            extraRatingLabel.setText("云雀评星");
            extraRatingLabel.setVisibility(View.VISIBLE);
            extraEdit.setVisibility(View.VISIBLE);

            extraStar1View = (ImageView) footerView.findViewById(R.id.pingjia_star12);
            extraStar2View = (ImageView) footerView.findViewById(R.id.pingjia_star22);
            extraStar3View = (ImageView) footerView.findViewById(R.id.pingjia_star32);
            extraStar4View = (ImageView) footerView.findViewById(R.id.pingjia_star42);
            extraStar5View = (ImageView) footerView.findViewById(R.id.pingjia_star52);
            extraStar1View.setOnClickListener(this);
            extraStar2View.setOnClickListener(this);
            extraStar3View.setOnClickListener(this);
            extraStar4View.setOnClickListener(this);
            extraStar5View.setOnClickListener(this);

        } else {
            // Single mode picks the first block's hint and label from the stored position code. A
            // and C share one label, B has another, and F or A1 get a partner prompt. Any other
            // code keeps the layout's own text. The codes are distinct, so at most one of these
            // checks matches.
            if (SpUtils.getInstance(this).getputPositionTrue().equals("A")) {
                contentEdit.setHint("请输入对凤凰的评价");
                ratingLabel.setText("凤凰评星");
            }

            if (SpUtils.getInstance(this).getputPositionTrue().equals("C")) {
                contentEdit.setHint("请输入对凤凰的评价");
                ratingLabel.setText("凤凰评星");
            }

            if (SpUtils.getInstance(this).getputPositionTrue().equals("B")) {
                contentEdit.setHint("请输入对梧桐的评价");
                ratingLabel.setText("梧桐评星");
            }

            if (SpUtils.getInstance(this).getputPositionTrue().equals("F") || SpUtils.getInstance(this).getputPositionTrue().equals("A1")) {
                contentEdit.setHint("请在这里对您的合作伙伴进行评价（50字以内）");
                ratingLabel.setText("渠道评星");
            }
        }
    }


    //订单详情
    public void loadOrderData() {

        // The dialog is hidden again in onResult's "orderData" branch.
        loadingDialog.showLoading();
        // Created once and reused on later reloads; the "orderData" tag is what onResult matches
        // to route the response.
        if (orderDataRequest == null) {
            orderDataRequest = new OrderCredibilityRequest(this, "orderData");
        }
        orderDataRequest.setId(orderId);
        orderDataRequest.execute();

    };

    @Override
    public void onClick(View v) {

        // One handler serves the back button, the submit button and all ten star views; the second
        // group's views are only wired in dual mode.
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.activity_order_done_pingjia_ok:
                //是否加评
                if (!commentMode.equals("one")) {//加评

                    if (!TextUtils.isEmpty(contentEdit.getText().toString()) && !TextUtils.isEmpty(extraEdit.getText().toString())) {
                        sendComment(contentEdit.getText().toString());
                    } else {
                        ToastUtil.toastLongMessage("请输入评论内容");
                    }
                } else {
                    if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
                        sendComment(contentEdit.getText().toString());
                    } else {
                        ToastUtil.toastLongMessage("请输入评论内容");
                    }
                }

                break;

            //凤凰、梧桐的加评
            case R.id.pingjia_star1:
                // Tapping the first star sets a rating of 1 only from 0. From any other rating it
                // clears all five, so a rating of 3 followed by a tap here gives 0.
                if (starCount == 0) {
                    starCount = 1;
                    star1View.setImageResource(R.drawable.pingjia_icon_select);
                    star2View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star3View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star4View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star5View.setImageResource(R.drawable.pingjia_icon_unselect);
                } else {//此时star已经为大于0的选择
                    starCount = 0;
                    star1View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star2View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star3View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star4View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star5View.setImageResource(R.drawable.pingjia_icon_unselect);
                }
                break;

            case R.id.pingjia_star2:
                // The condition is true for every rating except 2. So a tap sets 2, unless the
                // rating is already 2, which drops it to 1. For example, 4 goes to 2 and 2 goes to
                // 1.
                if (starCount < 2 || starCount == 3 || starCount == 4 || starCount == 5) {
                    starCount = 2;
                    star1View.setImageResource(R.drawable.pingjia_icon_select);
                    star2View.setImageResource(R.drawable.pingjia_icon_select);
                    star3View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star4View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star5View.setImageResource(R.drawable.pingjia_icon_unselect);
                } else {
                    starCount = 1;
                    star1View.setImageResource(R.drawable.pingjia_icon_select);
                    star2View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star3View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star4View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star5View.setImageResource(R.drawable.pingjia_icon_unselect);
                }

                break;

            case R.id.pingjia_star3:
                // True for every rating except 3. Tapping the third star sets 3, or drops an
                // existing 3 to 2.
                if (starCount < 3 || starCount == 4 || starCount == 5) {
                    starCount = 3;
                    star1View.setImageResource(R.drawable.pingjia_icon_select);
                    star2View.setImageResource(R.drawable.pingjia_icon_select);
                    star3View.setImageResource(R.drawable.pingjia_icon_select);
                    star4View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star5View.setImageResource(R.drawable.pingjia_icon_unselect);
                } else {
                    starCount = 2;
                    star1View.setImageResource(R.drawable.pingjia_icon_select);
                    star2View.setImageResource(R.drawable.pingjia_icon_select);
                    star3View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star4View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star5View.setImageResource(R.drawable.pingjia_icon_unselect);
                }
                break;

            case R.id.pingjia_star4:
                // True for every rating except 4. Tapping the fourth star sets 4, or drops an
                // existing 4 to 3.
                if (starCount < 4 || starCount == 5) {
                    starCount = 4;
                    star1View.setImageResource(R.drawable.pingjia_icon_select);
                    star2View.setImageResource(R.drawable.pingjia_icon_select);
                    star3View.setImageResource(R.drawable.pingjia_icon_select);
                    star4View.setImageResource(R.drawable.pingjia_icon_select);
                    star5View.setImageResource(R.drawable.pingjia_icon_unselect);
                } else {
                    starCount = 3;
                    star1View.setImageResource(R.drawable.pingjia_icon_select);
                    star2View.setImageResource(R.drawable.pingjia_icon_select);
                    star3View.setImageResource(R.drawable.pingjia_icon_select);
                    star4View.setImageResource(R.drawable.pingjia_icon_unselect);
                    star5View.setImageResource(R.drawable.pingjia_icon_unselect);
                }
                break;
            case R.id.pingjia_star5:
                // Any rating below 5 becomes 5, and only an existing 5 drops to 4.
                if (starCount < 5) {
                    starCount = 5;
                    star1View.setImageResource(R.drawable.pingjia_icon_select);
                    star2View.setImageResource(R.drawable.pingjia_icon_select);
                    star3View.setImageResource(R.drawable.pingjia_icon_select);
                    star4View.setImageResource(R.drawable.pingjia_icon_select);
                    star5View.setImageResource(R.drawable.pingjia_icon_select);
                } else {
                    starCount = 4;
                    star1View.setImageResource(R.drawable.pingjia_icon_select);
                    star2View.setImageResource(R.drawable.pingjia_icon_select);
                    star3View.setImageResource(R.drawable.pingjia_icon_select);
                    star4View.setImageResource(R.drawable.pingjia_icon_select);
                    star5View.setImageResource(R.drawable.pingjia_icon_unselect);
                }
                break;

            //评星2
            case R.id.pingjia_star12:
                // The second group follows the same rules with its own counter, extraStarCount, so
                // the two ratings change independently.
                if (extraStarCount == 0) {
                    extraStarCount = 1;
                    extraStar1View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar2View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar3View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar4View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar5View.setImageResource(R.drawable.pingjia_icon_unselect);
                } else {//此时star已经为大于0的选择
                    extraStarCount = 0;
                    extraStar1View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar2View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar3View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar4View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar5View.setImageResource(R.drawable.pingjia_icon_unselect);
                }
                break;

            case R.id.pingjia_star22:
                // True for every extraStarCount except 2. For example, 5 goes to 2 and 2 goes to
                // 1.
                if (extraStarCount < 2 || extraStarCount == 3 || extraStarCount == 4 || extraStarCount == 5) {
                    extraStarCount = 2;
                    extraStar1View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar2View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar3View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar4View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar5View.setImageResource(R.drawable.pingjia_icon_unselect);
                } else {
                    extraStarCount = 1;
                    extraStar1View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar2View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar3View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar4View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar5View.setImageResource(R.drawable.pingjia_icon_unselect);
                }

                break;

            case R.id.pingjia_star32:
                // True for every value except 3. Tapping sets 3, or drops an existing 3 to 2.
                if (extraStarCount < 3 || extraStarCount == 4 || extraStarCount == 5) {
                    extraStarCount = 3;
                    extraStar1View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar2View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar3View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar4View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar5View.setImageResource(R.drawable.pingjia_icon_unselect);
                } else {
                    extraStarCount = 2;
                    extraStar1View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar2View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar3View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar4View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar5View.setImageResource(R.drawable.pingjia_icon_unselect);
                }
                break;

            case R.id.pingjia_star42:
                // True for every value except 4. Tapping sets 4, or drops an existing 4 to 3.
                if (extraStarCount < 4 || extraStarCount == 5) {
                    extraStarCount = 4;
                    extraStar1View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar2View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar3View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar4View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar5View.setImageResource(R.drawable.pingjia_icon_unselect);
                } else {
                    extraStarCount = 3;
                    extraStar1View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar2View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar3View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar4View.setImageResource(R.drawable.pingjia_icon_unselect);
                    extraStar5View.setImageResource(R.drawable.pingjia_icon_unselect);
                }
                break;
            case R.id.pingjia_star52:
                // Any value below 5 becomes 5, and only an existing 5 drops to 4.
                if (extraStarCount < 5) {
                    extraStarCount = 5;
                    extraStar1View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar2View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar3View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar4View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar5View.setImageResource(R.drawable.pingjia_icon_select);
                } else {
                    extraStarCount = 4;
                    extraStar1View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar2View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar3View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar4View.setImageResource(R.drawable.pingjia_icon_select);
                    extraStar5View.setImageResource(R.drawable.pingjia_icon_unselect);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(String data, String type) {
        //获取订单详情
        if (type.equals("orderData")) {
            // Hidden before parsing, so the dialog closes even when the response fails to parse or
            // carries a non-success code.
            loadingDialog.hideLoading();
            orderDoneBean = JsonUtils.fromJson(data, OrderDoneBean.class);
            if (orderDoneBean != null) {
                // Only code "1" is handled. Any other code leaves the screen unchanged and shows
                // no message.
                if (orderDoneBean.getCode().equals("1")) {
                    if (orderDoneBean.getData() != null) {

                        // Concatenating with "" turns the credibility value into text whatever its
                        // type.
                        credibilityText.setText("" + orderDoneBean.getData().getCredibility());
                        credibilityText.setVisibility(View.VISIBLE);

                        //是否有列表数据
                        if (orderDoneBean.getData().getLists() != null && orderDoneBean.getData().getLists().size() > 0) {
                            credibilityLayout.setVisibility(View.VISIBLE);
                        } else {
                            if (pageType.equals("pinglun")) {
                                credibilityLayout.setVisibility(View.GONE);
                            } else {
                                credibilityLayout.setVisibility(View.GONE);
                                credibilityText.setVisibility(View.VISIBLE);
                                credibilityText.setText("" + orderDoneBean.getData().getCredibility());
                            }
                        }

                        // The adapter is built on the first non-empty result and reused on
                        // reloads, which replace its items and notify it. An empty or null list
                        // removes the adapter.
                        if (orderDoneBean.getData().getLists() != null && !orderDoneBean.getData().getLists().isEmpty()) {
                            if (adapter == null) {
                                adapter = new OrderDoneAdapter(orderDoneBean.getData().getLists());
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setItems(orderDoneBean.getData().getLists());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            listView.setAdapter(null);
                        }

                    }
                }
            }
        }//发表评论
        else if (type.equals("comment")) {
            // Closes the dialog that sendComment opened, whatever the outcome.
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(data, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {//发表评论成功
                ToastUtil.toastShortMessage("发表评论成功");
                credibilityText.setVisibility(View.VISIBLE);

                // Other screens subscribed to OrderEventBusBean get "refresh", so they can reload
                // after the comment.
                OrderEventBusBean orderEventBusBean = new OrderEventBusBean();
                orderEventBusBean.setOrder("refresh");
                EventBus.getDefault().post(orderEventBusBean);
                // Reloading fetches the order again, so the list and credibility reflect the new
                // comment.
                loadOrderData();
                pageType = "";
                // Clearing pageType and hiding the footer removes the form, so the same comment
                // cannot be submitted twice from this screen.
                footerView.setVisibility(View.GONE);
            } else {//发表评论失败
                ToastUtil.toastShortMessage("发表评论失败");
            }
        }
    }

    //评论
    public void sendComment(String comment) {
        // The dialog is hidden in onResult's "comment" branch.
        loadingDialog.showLoading();
        // Built once and reused. On a retry after failure, every field is set again before
        // execute, so the texts and stars sent are the current ones.
        if (commentRequest == null) {
            commentRequest = new AddCommentRequest(this, "comment");
        }
        commentRequest.setId(orderId);
        commentRequest.setContent(comment);//评论1
        // Sends "0" if no star was tapped; the current stars aren't checked before submit.
        commentRequest.setStar(String.valueOf(starCount));//评星1
        //凤凰、梧桐的加评
        if (!commentMode.equals("one")) {//加评
            commentRequest.setContent2(extraEdit.getText().toString());
            commentRequest.setStar2(String.valueOf(extraStarCount));
        } else {
            // Single mode sends empty strings for the second content and star rather than leaving
            // the previous values on the reused request.
            commentRequest.setContent2("");
            commentRequest.setStar2("");
        }

        commentRequest.execute();
    }

    //从请求码311的页面返回指定结果时关闭本页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pair of request code 311 and a result code equal to MyApplication.designWidth
        // closes this screen; any other result is ignored.
        if (requestCode == 311 && resultCode == MyApplication.designWidth) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each request is only created on first use, so either may still be null here. A created
        // one is cancelled and released when the activity is destroyed.
        if (commentRequest != null) {
            commentRequest.cancel();
            commentRequest = null;
        }
        if (orderDataRequest != null) {
            orderDataRequest.cancel();
            orderDataRequest = null;
        }
    }
}
