/*
 * Shows an avatar example page with two header actions. The back image closes it with no result
 * set, and the right-hand text closes it with MyApplication.designWidth as the result code.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.base.BaseActivity;

public class AvatarExampleActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private TextView rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_example);

        rightButton = (TextView) findViewById(R.id.view_header_rightTx);
        rightButton.setText("上传头像");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("头像示例");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // designWidth is the result code here, not a request code. The back path leaves
                // the default cancelled result, so only this path reports that value.
                setResult(MyApplication.designWidth);
                finish();
                break;
        }
    }

}
