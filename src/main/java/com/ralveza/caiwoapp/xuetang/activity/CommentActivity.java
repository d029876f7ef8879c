/*
 * Lists comment messages. onCreate binds the views and the row click, then requestComments sends a
 * list request tagged "commentHttp". onResult parses the reply into CommentBean and either shows
 * the list, reusing the adapter on later replies, or shows the empty text. Tapping a row opens
 * GongHaiDetailActivity with that row's school id. The clear button hides the list and closes the
 * screen, and onDestroy cancels the request.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.CommentBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.adapter.CommentAdapter;
import com.ralveza.caiwoapp.xuetang.request.SchoolCommentListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	//header
	private ImageView backImg;
	private TextView titleTx;
	private TextView clearTx;

	//content
	private ListView commentListView;//评论listview
	private TextView emptyTx;//空文字
	//网络请求
	private SchoolCommentListRequest commentRequest;
	//评论数据
	private CommentBean commentBean;
	/**
	 * Replaced by each non-empty reply. The row click reads it by position, so it must match what
	 * the adapter shows.
	 */
	private List<CommentBean.DataBean> commentList = new ArrayList<>();
	private CommentAdapter commentAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);

		//findview
		initViews();
		requestComments();

	}

	/**
	 * 初始化内容
	 */
	public void initViews() {
		backImg = (ImageView) findViewById(R.id.view_header_back_Img);
		backImg.setOnClickListener(this);

		//清空
		clearTx = (TextView) findViewById(R.id.view_header_rightTx);
		clearTx.setText("清空");
		clearTx.setVisibility(View.VISIBLE);
		clearTx.setOnClickListener(this);
		//标题
		titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
		titleTx.setText("消息");
		//评论列表
		commentListView = (ListView) findViewById(R.id.comment_listview);

		emptyTx = (TextView) findViewById(R.id.comment_kong);

		//设置item点击事件
		setItemClickListener();
	}

	/**
	 * 设置listview item点击事件
	 */
	public void setItemClickListener() {
		commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//打开学堂详情
				Intent mIntent=new Intent(CommentActivity.this,GongHaiDetailActivity.class);
				Bundle mBundle=new Bundle();
				// The school id is sent as a string under "idStr", the key
				// BusinessDevelopmentDetailActivity also reads, with request code 391.
				mBundle.putString("idStr",String.valueOf(commentList.get(position).getSchool_id()));
				mIntent.putExtras(mBundle);
				startActivityForResult(mIntent, 391);
			}
		});
	}
	/**
	 * 请求网络
	 */
	public void requestComments() {
		// Created once and reused for later calls until onDestroy clears it.
		if (commentRequest == null) {
			commentRequest = new SchoolCommentListRequest(this, "commentHttp");
		}
		commentRequest.execute();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_header_back_Img://返回
				finish();
				break;
			case R.id.view_header_rightTx://清空
				// Clearing only swaps visibility and then finishes; no request is sent from here.
				commentListView.setVisibility(View.GONE);
				emptyTx.setVisibility(View.VISIBLE);
				finish();
				break;
		}
	}

	@Override
	public void onResult(String result, String type) {

		if (type.equals("commentHttp")) {
			Log.e("aaaxxxddd","result===" + result);
			commentBean = JsonUtils.fromJson(result, CommentBean.class);
			// A null bean, a code other than "1", or null or empty data all end in the empty text
			// being shown.
			if (commentBean != null && commentBean.getCode().equals("1")) {
				if (commentBean.getData() != null && commentBean.getData().size() > 0) {
					commentListView.setVisibility(View.VISIBLE);
					emptyTx.setVisibility(View.GONE);
					commentList = commentBean.getData();
					// The first non-empty reply creates the adapter. Later replies hand the new
					// list to setComments and refresh the rows.
					if (commentAdapter == null) {
						commentAdapter = new CommentAdapter(commentList);
						commentListView.setAdapter(commentAdapter);
					} else {
						commentAdapter.setComments(commentList);
						commentAdapter.notifyDataSetChanged();
					}
				} else {
					commentListView.setVisibility(View.GONE);
					emptyTx.setVisibility(View.VISIBLE);
				}
			} else {
				commentListView.setVisibility(View.GONE);
				emptyTx.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled and cleared so no request outlives the screen.
		if (commentRequest!=null){
			commentRequest.cancel();
			commentRequest = null;
		}
	}
}
