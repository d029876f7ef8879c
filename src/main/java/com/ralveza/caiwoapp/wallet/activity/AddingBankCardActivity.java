/*
 * Lets the user add a bank card: the holder name is prefilled from the stored real name, and the
 * card number is either typed or read from a photo. For a photo, the picture dialog leads to
 * onActivityResult, which gives a Uri to uploadImageUri; that method resolves a file path,
 * compresses the image and calls uploadCardImage. The "updload" response in onResult passes the
 * uploaded image URL to recognizeCard, and the "updload2" response fills in the card number and
 * sets leixing. The Next button opens AddingBankCardNextActivity, and a matching result closes
 * this screen too.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.SearchBrandBean;
import com.ralveza.caiwoapp.app.bean.UpLoadBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.UploadRequest;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.wallet.request.BankCardOcrRequest;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.io.File;

/**
 * Both network requests report to onResult through ResponseListener, and the tag they were built
 * with tells the two responses apart.
 */
public class AddingBankCardActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView view_header_back_Img;
    private TextView view_header_title_Tx;
    private TextView bangyihangka_xiayibu;
    private ImageView bangyihangka_kahao_icon, bangyihangka_chikaren_icon;
    private TextView bangyihangka_chikaren_ed;//持有人
    private EditText bangyihangka_kahao_ed;//卡号
    /**
     * The request objects are created on first use, reused for later calls, and cancelled and
     * nulled in onDestroy.
     */
    private UploadRequest uploadRequest;
    private BankCardOcrRequest bankCardOcrRequest;
    private LoadingDialog loadingDialog;
    /**
     * The card type from the recognition response; it stays null when the number is typed by hand,
     * and is passed on as null in that case.
     */
    private String leixing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adding_bankcard);
        loadingDialog = new LoadingDialog(this);

        // The views are bound before initTextWatchers runs, so the prefilled holder text at setup
        // does not fire a watcher, and the button starts in its layout-defined state.
        findViewById();
        initTextWatchers();
    }


    /**
     * 初始化
     */
    public void findViewById() {
        view_header_back_Img = (ImageView) findViewById(R.id.view_header_back_Img);
        view_header_back_Img.setOnClickListener(this);
        view_header_title_Tx = (TextView) findViewById(R.id.view_header_title_Tx);
        view_header_title_Tx.setText("添加银行卡");
        bangyihangka_chikaren_ed = (TextView) findViewById(R.id.bangyihangka_chikaren_ed);
        // The holder name comes from the real name held in SpUtils.
        bangyihangka_chikaren_ed.setText(SpUtils.getInstance(this).getTruename());//默认为实名
        bangyihangka_kahao_ed = (EditText) findViewById(R.id.bangyihangka_kahao_ed);
        bangyihangka_chikaren_icon = (ImageView) findViewById(R.id.bangyihangka_chikaren_icon);
        bangyihangka_kahao_icon = (ImageView) findViewById(R.id.bangyihangka_kahao_icon);
        bangyihangka_kahao_icon.setOnClickListener(this);
        bangyihangka_xiayibu = (TextView) findViewById(R.id.bangyihangka_xiayibu);
        bangyihangka_xiayibu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.bangyihangka_kahao_icon:
                //调用系统相机和相册  返回数据可以进行文字识别
                PhoneUtils.showPictureDialog(this, "选择银行卡");
                break;
            case R.id.bangyihangka_xiayibu:
                // The holder name, card number and leixing are passed as "name", "kahao" and
                // "leixing", and the result comes back under request code 377.
                Intent bangque = new Intent(this, AddingBankCardNextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", bangyihangka_chikaren_ed.getText().toString());//姓名
                bundle.putString("kahao", bangyihangka_kahao_ed.getText().toString());//卡号
                bundle.putString("leixing", leixing);//类型
                bangque.putExtras(bundle);
                startActivityForResult(bangque, 377);
                break;
        }
    }

    @Override
    public void onResult(String url, String tag) {

        if (tag.equals("updload")) {
            //得到图片的地址
            loadingDialog.hideLoading();
            Log.e("aaaccc", "银行卡数据===" + url);
            // Only a response with code "1" goes on to recognition; otherwise the dialog is
            // already hidden and nothing more happens.
            UpLoadBean upLoadBean = JsonUtils.fromJson(url, UpLoadBean.class);
            if (upLoadBean != null && upLoadBean.getCode().equals("1")) {
                //返回请求成功   上传data里的图片地址返回数据
                recognizeCard(upLoadBean.getData().getImg_url());
            }
        } else if (tag.equals("updload2")) {
            Log.e("aaaccc", "银行卡数据--------===" + url);

            //返回银行卡识别数据 自动填充
            SearchBrandBean searchBrandBean = JsonUtils.fromJson(url, SearchBrandBean.class);
            // Item 0 is read as the card number and item 3 as the type string.
            if (searchBrandBean.getCode().equals("1")) {
                //银行卡号
                String bank_card_number = searchBrandBean.getData().getData().getItems().get(0).getItemstring();
                //银行卡类型
                String bank_card_type = searchBrandBean.getData().getData().getItems().get(3).getItemstring();
                // Replacing "(" with a space and taking the first token keeps the text before any
                // bracket. For example, "Debit(abc)" becomes "Debit abc)", which splits to
                // "Debit".
                String[] data = bank_card_type.replace("(", " ").split(" ");
                leixing = data[0];
                // Setting the text fires the card-number watcher, which enables Next if the holder
                // field is not blank.
                bangyihangka_kahao_ed.setText(bank_card_number);
            }
            // The dialog is hidden whatever the response code was.
            loadingDialog.hideLoading();
        }
    }

    /**
     * 持卡人和卡号都不为空时才能点击下一步
     */
    public void initTextWatchers() {
        // Both watchers apply the same rule from opposite sides: each checks its own text and then
        // the other field. Both are trimmed, so a field holding only spaces counts as empty. For
        // example, holder "Li" with number "  " leaves Next disabled, greyed and on the line
        // background.
        bangyihangka_chikaren_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.toString().trim().equals("")) {
                    String trim = bangyihangka_kahao_ed.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        // The enabled state uses white text on the red shape; the disabled state
                        // uses dark grey text on line_bg.
                        bangyihangka_xiayibu.setTextColor(Color.parseColor("#ffffff"));
                        bangyihangka_xiayibu.setBackgroundResource(R.drawable.shape_red_bg);
                        bangyihangka_xiayibu.setEnabled(true);
                    } else {
                        bangyihangka_xiayibu.setEnabled(false);
                        bangyihangka_xiayibu.setTextColor(Color.parseColor("#3c3c3c"));
                        bangyihangka_xiayibu.setBackgroundResource(R.drawable.line_bg);
                    }
                } else {
                    bangyihangka_xiayibu.setEnabled(false);
                    bangyihangka_xiayibu.setTextColor(Color.parseColor("#3c3c3c"));
                    bangyihangka_xiayibu.setBackgroundResource(R.drawable.line_bg);
                }

            }
        });
        bangyihangka_kahao_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.toString().trim().equals("")) {
                    String trim = bangyihangka_chikaren_ed.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        bangyihangka_xiayibu.setEnabled(true);
                        bangyihangka_xiayibu.setTextColor(Color.parseColor("#ffffff"));
                        bangyihangka_xiayibu.setBackgroundResource(R.drawable.shape_red_bg);
                    } else {
                        bangyihangka_xiayibu.setEnabled(false);
                        bangyihangka_xiayibu.setTextColor(Color.parseColor("#3c3c3c"));
                        bangyihangka_xiayibu.setBackgroundResource(R.drawable.line_bg);
                    }
                } else {
                    bangyihangka_xiayibu.setEnabled(false);
                    bangyihangka_xiayibu.setTextColor(Color.parseColor("#3c3c3c"));
                    bangyihangka_xiayibu.setBackgroundResource(R.drawable.line_bg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the next screen reports MyApplication.designWidth, that code is handed back to this
        // screen's caller and this screen closes.
        if (requestCode == 377 && resultCode == MyApplication.designWidth) {//添加银行卡
            setResult(MyApplication.designWidth);
            finish();
        }
        // Request 291 closes the screen and sets userNameCache to "yes" for any result code.
        if (requestCode == 291) {
            MyApplication.userNameCache = "yes";
            finish();
        }
        //拍照
        if (resultCode == RESULT_OK && requestCode == PhoneUtils.CAMERA_REQUEST_CODE) {
            if (AppConstants.mImageCaptureUri != null) {
                uploadImageUri(Uri.fromFile(new File(AppConstants.mImageCaptureUri)));
            }
        }
        //相册
        if (requestCode == PhoneUtils.ALBUM_REQUEST_CODE) {
            if (data != null) {
                if (data.getData() != null) {
                    try {
                        uploadImageUri(data.getData());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public void uploadImageUri(Uri uri) {
        String uri_path = null;
        if (null == uri) {
            if (uri.toString().contains("content://")) {
                String[] proj = {MediaStore.Images.Media.DATA};

                Cursor cursor = new CursorLoader(this, uri, proj, null,
                        null, null).loadInBackground();
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                uri_path = cursor.getString(column_index);
            } else {
                uri_path = uri.getPath();
            }
        } else {
            if (uri.toString().contains("content://")) {
                String[] proj = {MediaStore.Images.Media.DATA};

                Cursor cursor = new CursorLoader(this, uri, proj, null,
                        null, null).loadInBackground();
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                uri_path = cursor.getString(column_index);
            } else {
                uri_path = uri.getPath();
            }
        }
        // If compressImage throws, uri_path is not reassigned and the unprocessed path is
        // uploaded instead.
        try {
            // The compressed file's path replaces the original before upload.
            uri_path = FileUtils.compressImage(uri_path);
            uploadCardImage(uri_path);
        } catch (Exception e) {
            uploadCardImage(uri_path);
        }
    }

    /**
     * Receives the uploaded image URL from the "updload" response. It shows the loading dialog,
     * which the "updload2" branch of onResult hides.
     */
    public void recognizeCard(String type) {
        loadingDialog.showLoading();
        // The request is built once with tag "updload2", and later calls only reset the image URL
        // before running it again.
        if (bankCardOcrRequest == null) {
            bankCardOcrRequest = new BankCardOcrRequest(this, "updload2");
        }
        bankCardOcrRequest.setImgUrl(type);
        bankCardOcrRequest.execute();
    }

    /**
     * Shows the loading dialog and sends the file at ImgUrl with tag "updload". The dialog is
     * hidden when that tag returns in onResult.
     */
    public void uploadCardImage(String ImgUrl) {
        loadingDialog.showLoading();
        if (uploadRequest == null) {
            uploadRequest = new UploadRequest(this, "updload");
        }
        uploadRequest.setPath(ImgUrl);
        uploadRequest.execute();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each pending request is cancelled and cleared when the screen is destroyed.
        if (uploadRequest != null) {
            uploadRequest.cancel();
            uploadRequest = null;
        }

        if (bankCardOcrRequest != null) {
            bankCardOcrRequest.cancel();
            bankCardOcrRequest = null;
        }

        // The dialog is hidden and released along with the screen.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
