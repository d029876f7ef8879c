/*
 * Converts a money amount typed by the user into its capital-character form by asking a server,
 * and shows a grid of capital digits and units beside the input. The text watcher decides whether
 * the convert button is usable. onClick passes the trimmed text to convert, which sends it through
 * one reused CapitalRequest. onResult parses the reply, fills the result text and unlocks copying.
 * The copy button puts whatever the result text holds on the clipboard, and a loading dialog
 * covers the wait between convert and onResult.
 */
package com.ralveza.caiwoapp.home.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.DaXiaoXieBean;
import com.ralveza.caiwoapp.app.bean.DaXiaoXieZhaunHuanBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.home.adapter.CaseConvertAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.CapitalRequest;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the back, convert and copy buttons, and as the
 * ResponseListener that receives the conversion reply.
 */
public class ZhuanHuanActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    /**
     * Header back arrow; clicking it finishes the activity.
     */
    private ImageView backImg;
    private TextView titleText;

    //gridview数据源
    private List<DaXiaoXieBean> beanList = new ArrayList<>();

    //gridview
    private MultiGridView gridView;

    //gridview的适配器
    private CaseConvertAdapter gridAdapter;

    //金额输入框
    private EditText inputEdit;

    //转换按钮
    private TextView convertButton;

    //结果展示
    private TextView resultText;

    //复制按钮
    private TextView copyButton;

    //后台请求返回数据对象
    private DaXiaoXieZhaunHuanBean response;

    //http请求
    private CapitalRequest httpRequest;

    //加载
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daxiezhuanhuan);

        // Created before any view is wired, so convert can always show it.
        loadingDialog = new LoadingDialog(this);

        // initData must run first, because initView builds the grid adapter from beanList and the
        // list has to be filled by then.
        initData();
        initView();


    }

    //数据初始化
    private void initData() {

        //0-9
        DaXiaoXieBean xiaoxie0 = new DaXiaoXieBean("零", "0");
        DaXiaoXieBean xiaoxie1 = new DaXiaoXieBean("壹", "1");
        DaXiaoXieBean xiaoxie2 = new DaXiaoXieBean("贰", "2");
        DaXiaoXieBean xiaoxie3 = new DaXiaoXieBean("叁", "3");
        DaXiaoXieBean xiaoxie4 = new DaXiaoXieBean("肆", "4");
        DaXiaoXieBean xiaoxie5 = new DaXiaoXieBean("伍", "5");
        DaXiaoXieBean xiaoxie6 = new DaXiaoXieBean("陆", "6");
        DaXiaoXieBean xiaoxie7 = new DaXiaoXieBean("柒", "7");
        DaXiaoXieBean xiaoxie8 = new DaXiaoXieBean("捌", "8");
        DaXiaoXieBean xiaoxie9 = new DaXiaoXieBean("玖", "9");
        //单位
        DaXiaoXieBean xiaoxiedanwei1 = new DaXiaoXieBean("亿", "亿");
        DaXiaoXieBean xiaoxiedanwei2 = new DaXiaoXieBean("万", "万");
        DaXiaoXieBean xiaoxiedanwei3 = new DaXiaoXieBean("仟", "千");
        DaXiaoXieBean xiaoxiedanwei4 = new DaXiaoXieBean("佰", "百");
        DaXiaoXieBean xiaoxiedanwei5 = new DaXiaoXieBean("拾", "十");
        DaXiaoXieBean xiaoxiedanwei6 = new DaXiaoXieBean("元", "元");
        DaXiaoXieBean xiaoxiedanwei7 = new DaXiaoXieBean("角", "角");
        DaXiaoXieBean xiaoxiedanwei8 = new DaXiaoXieBean("分", "分");
        DaXiaoXieBean xiaoxiedanwei9 = new DaXiaoXieBean("正", "正");
        DaXiaoXieBean xiaoxiedanwei10 = new DaXiaoXieBean("整", "整");

        // The order of adding sets the order of the grid: digits zero through nine first, then ten
        // unit entries, twenty in all. Each bean is built from a capital character and the plain
        // form written beside it.
        beanList.add(xiaoxie0);
        beanList.add(xiaoxie1);
        beanList.add(xiaoxie2);
        beanList.add(xiaoxie3);
        beanList.add(xiaoxie4);
        beanList.add(xiaoxie5);
        beanList.add(xiaoxie6);
        beanList.add(xiaoxie7);
        beanList.add(xiaoxie8);
        beanList.add(xiaoxie9);

        beanList.add(xiaoxiedanwei1);
        beanList.add(xiaoxiedanwei2);
        beanList.add(xiaoxiedanwei3);
        beanList.add(xiaoxiedanwei4);
        beanList.add(xiaoxiedanwei5);
        beanList.add(xiaoxiedanwei6);
        beanList.add(xiaoxiedanwei7);
        beanList.add(xiaoxiedanwei8);
        beanList.add(xiaoxiedanwei9);
        beanList.add(xiaoxiedanwei10);


    }

    //组件初始化
    private void initView() {

        // The header views come from the shared header ids, and the title is set in code.
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("大写转换");
        backImg.setOnClickListener(this);

        //gridview
        gridView = (MultiGridView) findViewById(R.id.activity_daxiaoxiezhuanhuan_gridview);
        gridAdapter = new CaseConvertAdapter(beanList);
        gridView.setAdapter(gridAdapter);

        //输入框
        inputEdit = (EditText) findViewById(R.id.activity_xiaoxie);
        DecimalInputLimiter.addTwoDecimalLimit(inputEdit);
        //转换按钮
        convertButton = (TextView) findViewById(R.id.activity_zhaunhuan);

        //结果
        resultText = (TextView) findViewById(R.id.zhuanhuanjieguo);

        //复制按钮
        copyButton = (TextView) findViewById(R.id.fuzhijieguo);

        //设置监听
        convertButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        //设置复制按钮默认不可点击
        copyButton.setEnabled(false);

        // Both buttons start disabled. The watcher enables convert once the input holds a usable
        // amount, and copy is enabled only after a successful reply has filled the result text.
        convertButton.setEnabled(false);

        //添加文本变化监听
        addInputWatcher();
    }

    /**
     * 添加文本变化监听器
     */

    private void addInputWatcher() {

        // Only afterTextChanged does any work; the other two callbacks are required by TextWatcher
        // and stay empty.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit. Input that trims to empty, "0." or "." clears the result and
            // disables both buttons. Anything else, such as "12.5" or even "0", enables convert
            // and leaves copy as it was, so an earlier result stays copyable while the input is
            // edited.
            @Override
            public void afterTextChanged(Editable s) {

                //监听输入框是否为空
                if (TextUtils.isEmpty(s.toString().trim()) || s.toString().trim().equals("0.") || s.toString().trim().equals(".")) {
                    //为空禁用按钮
                    resultText.setText("");

                    convertButton.setBackgroundResource(R.drawable.daxiaoxiezhuanhuan_wei);
                    convertButton.setEnabled(false);

                    copyButton.setBackgroundResource(R.drawable.daxiaoxiezhuanhuan_wei);
                    copyButton.setEnabled(false);
                } else {

                    convertButton.setBackgroundResource(R.drawable.daxiaoxiezhuanhuan_red);
                    convertButton.setEnabled(true);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {

        // Dispatch is by view id, and only the three views given this listener in initView arrive
        // here.
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                this.finish();
                break;
            case R.id.activity_zhaunhuan:
                //点击转换按钮
                if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
                    // The emptiness test is a second guard, since the watcher already disables the
                    // button for blank input. The text is trimmed before sending, so " 12.5 " goes
                    // out as "12.5".
                    convert(inputEdit.getText().toString().trim());
                } else {
                    ToastUtil.toastLongMessage("请输入数字金额");
                }
                break;
            case R.id.fuzhijieguo:
                //点击复制按钮
                if (!TextUtils.isEmpty(resultText.getText().toString())) {
                    //复制到粘贴板
                    PhoneUtils.copyText(resultText.getText().toString(), getApplicationContext());
                } else {
                    // The watcher disables copy whenever it clears the result, so this toast only
                    // covers an empty result text reached some other way.
                    ToastUtil.toastLongMessage("内容为空");
                }

                break;
        }

    }

    /**
     * 转换大小写
     *
     * @param money 数字金额
     */
    private void convert(String money) {

        // The dialog is hidden in onResult, and only when a reply tagged "DaXiaoXieHttp" arrives.
        loadingDialog.showLoading();

        //请求接口
        if (httpRequest == null) {
            // Created once and reused for later conversions. The tag must match the type checked
            // in onResult, or the reply is ignored and the dialog stays open.
            httpRequest = new CapitalRequest(this, "DaXiaoXieHttp");
        }

        // The amount is stored on the request before execute sends it, and each later conversion
        // overwrites it on the same reused request.
        httpRequest.setMoney(money);
        httpRequest.execute();

    }

    /**
     * Receives replies for any request reporting to this listener, and the type string tells them
     * apart; a reply of another type changes nothing here.
     */
    @Override
    public void onResult(String s, String type) {

        //首先识别type
        if (type.equals("DaXiaoXieHttp")) {

            //解析json数据
            response = JsonUtils.fromJson(s, DaXiaoXieZhaunHuanBean.class);

            // Only a code of "1" takes this branch. Any other code shows the server's message as a
            // toast and leaves the result text and copy button unchanged.
            if (response.getCode().equals("1")) {
                // A "1" reply with an empty capital string changes nothing on screen, but the
                // dialog is still hidden below.
                if (!TextUtils.isEmpty(response.getData().getCapital())) {

                    //结果不为空
                    resultText.setText(response.getData().getCapital());
                    // Copying is unlocked only here, after a non-empty result is shown, and the
                    // watcher locks it again when the input is cleared.
                    copyButton.setBackgroundResource(R.drawable.daxiaoxiezhuanhuan_red);
                    copyButton.setEnabled(true);
                }
            } else {
                //失败信息提示
                ToastUtil.toastLongMessage(response.getMsg());

            }
            //隐藏加载
            loadingDialog.hideLoading();
        }
    }
}
