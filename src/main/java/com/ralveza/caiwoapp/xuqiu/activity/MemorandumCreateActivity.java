/*
 * Lets the user write a memo as text or as recorded voice items, attach uploaded pictures, pin it
 * and open a period popup, then sends everything as one JSON content string. On start,
 * readIntentExtras takes a type id, and when an "idStr" extra is present loadDetail fetches that
 * memo so onResult can fill the views from it. Pictures go from the picker through
 * onActivityResult, handleImageUri and uploadImage, and each upload reply appends the returned URL
 * to imageUrls. The back and done actions serialize the text, imageUrls and voiceItems into a
 * MemorandumCreateBean for submitNote, and a successful reply posts a list-refresh event and
 * closes the screen.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.BeiWangLuDetailBean2;
import com.ralveza.caiwoapp.app.bean.ChanPinYuYinBean;
import com.ralveza.caiwoapp.app.bean.MemorandumCreateBean;
import com.ralveza.caiwoapp.app.bean.UpLoadBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.UploadRequest;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.activity.OrderShowPicture;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.FileUtils;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.ChanPinVoiceAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.PhotoGridAdapter;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.PhotoGridAdapter2;
import com.ralveza.caiwoapp.xuqiu.activity.popup.MemorandumPeriodPopup;
import com.ralveza.caiwoapp.xuqiu.activity.popup.VoiceRecordPopup;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemoAdd;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemoDetail;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 备忘录编辑页面
 */
public class MemorandumCreateActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	/**
	 * Shows imageUrls through PhotoGridAdapter while noteId is empty, or through PhotoGridAdapter2
	 * once a memo id is set.
	 */
	private MultiGridView gridView;
	private ImageView backButton;
	private TextView titleText;
	private TextView rightText;

	private LinearLayout voiceLayout;
	private LinearLayout photoLayout;
	private LinearLayout topLayout;
	private LinearLayout timeLayout;
	private ListView voiceList;
	private ImageView topIcon;
	private EditText contentEdit;
	private RelativeLayout popupAnchor;

	private VoiceRecordPopup recordPopup;
	private MemorandumPeriodPopup datePopup;

	private MemoAdd createRequest;
	private Gson gson = new Gson();
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Server URLs of uploaded pictures, shared by the picture adapters, the viewer intent and the
	 * submitted bean; the photo action stops adding at nine, and loading a memo replaces the whole
	 * list with the server's list.
	 */
	private List<String> imageUrls = new ArrayList<String>();
	/**
	 * Sent as the request's time-out value; no line in this file reassigns it, so it stays "1"
	 * unless other code writes this public field.
	 */
	public String noteType = "1";
	public String voicePath;
	/**
	 * Read by addVoice as the display name of each new voice item.
	 */
	public String voiceName;

	private UploadRequest uploadRequest;
	private BeiWangLuDetailBean2 detailBean;
	private MemorandumCreateBean memorandumBean;

	private PhotoGridAdapter pictureAdapter;
	private ChanPinVoiceAdapter voiceAdapter;// 语音
	private PhotoGridAdapter2 remotePictureAdapter;
	private String typeId;
	/**
	 * An empty string means a new memo; it picks the picture adapter and is sent as the memo id on
	 * submit.
	 */
	private String noteId = "";
	/**
	 * Holds only "0" or "1" in this file: the toggle flips it and the detail reply maps any star
	 * value onto one of the two.
	 */
	private String topFlag = "0";// 是否置顶
	private MemoDetail detailRequest;
	private String finishAction = "no";
	/**
	 * Voice items sent in the bean; a non-empty list hides the text field.
	 */
	private List<ChanPinYuYinBean> voiceItems = new ArrayList<ChanPinYuYinBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subscribes onEventMainThread so deletions made in the picture viewer reach this screen;
		// onDestroy unregisters it.
		EventBus.getDefault().register(this);

		setContentView(R.layout.activity_memorandum_create);

		readIntentExtras();

		initViews();
	}

	/**
	 * The request object is reused, so every field is set again on each call. Its tag
	 * "createBeiWangluHttp" is handled by the final else branch of onResult.
	 */
	public void submitNote(String content) {
		if (createRequest == null) {
			createRequest = new MemoAdd(this, "createBeiWangluHttp");
		}
		createRequest.setMemoId(noteId);
		createRequest.setMemoType(typeId);
		createRequest.setTimeOut(noteType);
		createRequest.setStar(topFlag);
		createRequest.setContent(content);
		createRequest.execute();
	}

	/**
	 * Only non-null extras overwrite the fields, so typeId stays null and noteId stays "" when
	 * absent; a present "idStr" puts the screen into edit mode and starts the detail fetch.
	 */
	public void readIntentExtras() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			if (getIntent().getExtras().getString("typeid") != null) {
				typeId = getIntent().getExtras().getString("typeid");
			}
			if (getIntent().getExtras().getString("idStr") != null) {
				noteId = getIntent().getExtras().getString("idStr");
				loadDetail();
			}
		}
	}

	/**
	 * The request is created once and reused; its "detailHttp" tag routes the reply to the detail
	 * branch of onResult.
	 */
	public void loadDetail() {
		if (detailRequest == null) {
			detailRequest = new MemoDetail(this, "detailHttp");
		}
		detailRequest.setMemoId(noteId);
		detailRequest.execute();
	}

	/**
	 * The record popup is built here, but the period popup is built only on the first tap of the
	 * time action.
	 */
	public void initViews() {
		gridView = (MultiGridView) findViewById(R.id.activity_beiwanglu_create_tupian);
		backButton = (ImageView) findViewById(R.id.view_header_back_Img);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.view_header_title_Tx);
		titleText.setText("编辑备忘录");

		rightText = (TextView) findViewById(R.id.view_header_rightTx);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("完成");
		rightText.setOnClickListener(this);

		voiceLayout = (LinearLayout) findViewById(R.id.beiwanglu_create_yuyin);
		voiceLayout.setOnClickListener(this);
		photoLayout = (LinearLayout) findViewById(R.id.beiwanglu_create_paizhao);
		photoLayout.setOnClickListener(this);
		topLayout = (LinearLayout) findViewById(R.id.beiwanglu_create_zhiding);
		topLayout.setOnClickListener(this);
		timeLayout = (LinearLayout) findViewById(R.id.beiwanglu_create_shijian);
		timeLayout.setOnClickListener(this);

		topIcon = (ImageView) findViewById(R.id.beiwanglu_create_zhiding_icon);

		voiceList = (ListView) findViewById(R.id.activity_beiwanglu_create_yuyin);
		contentEdit = (EditText) findViewById(R.id.activity_beiwanglu_create_edtext);
		popupAnchor = (RelativeLayout) findViewById(R.id.activity_beiwanglu_create_relayout);
		recordPopup = new VoiceRecordPopup(this, popupAnchor);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_header_back_Img:
			// With no text, no picture URL and no voice item the screen closes without a request;
			// one recorded voice and empty text is enough to submit instead.
			if (TextUtils.isEmpty(contentEdit.getText().toString())
					&& imageUrls.size() <= 0 && voiceItems.size() <= 0) {
				finish();
			} else {
				memorandumBean = new MemorandumCreateBean();
				memorandumBean.setTitle(contentEdit.getText().toString());
				memorandumBean.setImg(imageUrls);
				memorandumBean.setVoice(voiceItems);
				String content = gson.toJson(memorandumBean);
				finishAction = "back";
				submitNote(content);
			}
			break;
		case R.id.beiwanglu_create_paizhao:
			// The count of uploaded URLs decides the limit: with nine URLs a toast is shown and no
			// picker opens.
			if (imageUrls.size() < 9) {
				PhoneUtils.showPictureDialog(this, "选择图片");
			} else {
				ToastUtil.toastLongMessage("最多只能选择九张图片");
			}
			break;
		case R.id.beiwanglu_create_yuyin:
			// Cleared before each recording so a previous path is not reused.
			voicePath = "";
			recordPopup.show();
			break;
		case R.id.beiwanglu_create_zhiding:
			if (topFlag.equals("0")) {
				topFlag = "1";
				topIcon.setImageResource(R.drawable.beiwanglu_xingxing2);
				ToastUtil.toastLongMessage("置顶");
			} else {
				topFlag = "0";
				topIcon.setImageResource(R.drawable.beiwanglu_xingxing);
				ToastUtil.toastLongMessage("取消置顶");
			}
			break;
		case R.id.beiwanglu_create_shijian:
			// Built lazily and kept, so later taps reopen the same popup.
			if (datePopup == null) {
				datePopup = new MemorandumPeriodPopup(this, popupAnchor);
			}
			datePopup.showPopup();
			break;
		case R.id.view_header_rightTx:
			// Same rule as the back action: an empty memo just closes, otherwise the screen closes
			// only after a successful submit reply.
			if (TextUtils.isEmpty(contentEdit.getText().toString())
					&& imageUrls.size() <= 0 && voiceItems.size() <= 0) {
				finish();
			} else {
				memorandumBean = new MemorandumCreateBean();
				memorandumBean.setTitle(contentEdit.getText().toString());
				memorandumBean.setImg(imageUrls);
				memorandumBean.setVoice(voiceItems);
				String content = gson.toJson(memorandumBean);
				submitNote(content);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResult(String responseBody, String tag) {
		if (tag.equals("updload")) {
			UpLoadBean entity2 = JsonUtils.fromJson(responseBody,
					UpLoadBean.class);
			if (entity2 != null) {
				// Only code "1" adds the URL; a failed upload leaves the list and grid untouched.
				if (entity2.getCode().equals("1")) {
					String picName = entity2.getData().getImg_url();
					if (noteId.equals("")) {
						imageUrls.add(picName);
						if (gridView.getVisibility() == View.GONE) {
							gridView.setVisibility(View.VISIBLE);
						}
						if (pictureAdapter == null) {
							pictureAdapter = new PhotoGridAdapter(this,
									imageUrls);
							gridView.setAdapter(pictureAdapter);
						} else {
							pictureAdapter.setImagePaths(imageUrls);
							pictureAdapter.notifyDataSetChanged();
						}
					} else {
						imageUrls.add(picName);
						if (remotePictureAdapter == null) {
							remotePictureAdapter = new PhotoGridAdapter2(
									imageUrls, this);
							gridView.setAdapter(remotePictureAdapter);
						} else {
							remotePictureAdapter.setPaths(imageUrls);
							remotePictureAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		} else if (tag.equals("detailHttp")) {
			detailBean = JsonUtils.fromJson(responseBody,
					BeiWangLuDetailBean2.class);
			if (detailBean.getCode().equals("1")) {
				// The star number is turned into a string first; for example a star of 2 gives
				// "2", which the else branch stores as "1" with the filled icon.
				topFlag = String.valueOf(detailBean.getData().getStar());
				if (topFlag.equals("0")) {
					topFlag = "0";
					topIcon.setImageResource(R.drawable.beiwanglu_xingxing);
				} else {
					topFlag = "1";
					topIcon.setImageResource(R.drawable.beiwanglu_xingxing2);
				}
				// A non-empty title fills the editor with the cursor at the end; voice items are
				// loaded only when the title is empty, matching addVoice, which clears the text.
				if (detailBean.getData().getTitle() != null
						&& !detailBean.getData().getTitle().equals("")) {
					contentEdit.setText(detailBean.getData().getTitle());
					contentEdit.setSelection(contentEdit.getText().toString()
							.length());
				} else {
					if (detailBean.getData().getVoice() != null
							&& detailBean.getData().getVoice().size() > 0) {
						voiceItems = detailBean.getData().getVoice();
						voiceList.setVisibility(View.VISIBLE);
						contentEdit.setVisibility(View.GONE);
						if (voiceAdapter == null) {
							voiceAdapter = new ChanPinVoiceAdapter(voiceItems,
									this);
							voiceList.setAdapter(voiceAdapter);
						} else {
							voiceAdapter.setItems(voiceItems);
							voiceAdapter.notifyDataSetChanged();
						}
					}
				}
				// The server list replaces imageUrls and a new PhotoGridAdapter2 is always set,
				// since noteId is non-empty in edit mode.
				if (detailBean.getData().getImg() != null
						&& detailBean.getData().getImg().size() > 0) {
					imageUrls = detailBean.getData().getImg();
					remotePictureAdapter = new PhotoGridAdapter2(imageUrls,
							this);
					gridView.setAdapter(remotePictureAdapter);
				}
			}
		} else {
			BaseBean entity = JsonUtils.fromJson(responseBody, BaseBean.class);
			// On success the "beiwangluList" event is posted before finishing so a list screen can
			// refresh; a null or failed body only shows a toast and keeps the screen open.
			if (entity != null && entity.getCode().equals("1")) {
				EventMessage msg = new EventMessage();
				msg.setMessage("beiwangluList");
				EventBus.getDefault().post(msg);
				ToastUtil.toastShortMessage("备忘录添加成功");
				finish();
			} else {
				ToastUtil.toastShortMessage("备忘录添加失败");
			}
		}
		// Runs after every reply, so the grid's click listener is set again each time.
		bindGridClick();
	}

	public void bindGridClick() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MemorandumCreateActivity.this,
						OrderShowPicture.class);
				Bundle mBundle = new Bundle();
				// The viewer receives the full URL list and the tapped index.
				mBundle.putStringArrayList("image",
						(ArrayList<String>) imageUrls);
				mBundle.putInt("currentIndex", position);
				// This type string is the one onEventMainThread checks, so deletions made in the
				// viewer come back to this screen.
				mBundle.putString("type", "fabubeiwanglu");
				intent.putExtras(mBundle);
				startActivity(intent);

			}
		});
	}

	/**
	 * Adding a voice clears and hides the text field, so a memo shows either text or voices.
	 */
	public void addVoice(String path) {
		ChanPinYuYinBean voiceBean = new ChanPinYuYinBean();
		voiceBean.setName(voiceName);
		voiceBean.setPath(path);
		voiceItems.add(voiceBean);
		if (voiceList.getVisibility() == View.GONE) {
			voiceList.setVisibility(View.VISIBLE);
		}
		contentEdit.setText("");
		contentEdit.setVisibility(View.GONE);
		if (voiceAdapter == null) {
			voiceAdapter = new ChanPinVoiceAdapter(voiceItems, this);
			voiceList.setAdapter(voiceAdapter);
		} else {
			voiceAdapter.setItems(voiceItems);
			voiceAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Removing the last voice hides the list and shows the text field again.
	 */
	public void removeVoice(int position) {
		if (voiceItems != null && !voiceItems.isEmpty()) {
			voiceItems.remove(position);
		}
		if (voiceItems.size() > 0) {
			voiceAdapter.setItems(voiceItems);
			voiceAdapter.notifyDataSetChanged();
		} else {
			voiceList.setVisibility(View.GONE);
			contentEdit.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 291 sets the application flag and closes this screen, whatever
		// the result code.
		if (requestCode == 291) {
			MyApplication.userNameCache = "yes";
			finish();
		}

		if (resultCode == RESULT_OK
				&& requestCode == PhoneUtils.CAMERA_REQUEST_CODE) {
			// The captured image is uploaded in the same way as a gallery pick.
			if (!AppConstants.mImageCaptureUri.equals("")) {
				// Any exception during resolving, compressing or uploading is swallowed, so a
				// failed pick simply adds nothing.
				try {
					handleImageUri(Uri.parse(AppConstants.mImageCaptureUri));
				} catch (Exception e) {

				}
			}
		}

		// The album result is handled whenever it carries a data URI, without checking the result
		// code.
		if (requestCode == PhoneUtils.ALBUM_REQUEST_CODE) {
			if (data != null) {
				if (data.getData() != null)
					try {
						handleImageUri(data.getData());
					} catch (Exception e) {

					}
			}
		}

	}

	/**
	 * Turns a picked URI into a file path, compresses the file and uploads it.
	 */
	public void handleImageUri(Uri uri) {
		String path = null;
		if (uri == null) {
			if (uri.toString().contains("content://")) {
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = new CursorLoader(MemorandumCreateActivity.this, uri, projection,
						null, null, null).loadInBackground();
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				path = cursor.getString(column_index);
			} else {
				path = uri.getPath();
			}
		} else {
			// A content URI is resolved to a file path through the MediaStore DATA column, reading
			// the first row; loadInBackground is called directly, so the query runs on the calling
			// thread.
			if (uri.toString().contains("content://")) {
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = new CursorLoader(MemorandumCreateActivity.this, uri, projection,
						null, null, null).loadInBackground();
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				path = cursor.getString(column_index);
			} else {
				path = uri.getPath();
			}
		}
	
		// If compression throws, the path is uploaded uncompressed instead.
		try {
			path = FileUtils.compressImage(path);
			uploadImage(path);
		} catch (Exception e) {
			uploadImage(path);
		}
	}

	/**
	 * The upload request is created once and reused; its "updload" tag sends the reply to the
	 * upload branch of onResult.
	 */
	public void uploadImage(String path) {
		if (uploadRequest == null) {
			uploadRequest = new UploadRequest(this, "updload");
		}
		uploadRequest.setPath(path);
		uploadRequest.execute();
	}

	/**
	 * Used for a new memo, where PhotoGridAdapter shows the list; the position is an index into
	 * imageUrls.
	 */
	public void removeImage(int position) {
		if (imageUrls != null && !imageUrls.isEmpty()) {
			imageUrls.remove(position);
		}
		pictureAdapter.setImagePaths(imageUrls);
		pictureAdapter.notifyDataSetChanged();
	}

	/**
	 * Used when editing an existing memo, where PhotoGridAdapter2 shows the list.
	 */
	public void removeRemoteImage(int position) {
		if (imageUrls != null && !imageUrls.isEmpty()) {
			imageUrls.remove(position);
		}
		remotePictureAdapter.setPaths(imageUrls);
		remotePictureAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

		if (null != createRequest) {
			createRequest.cancel();
			createRequest = null;
		}
		if (null != uploadRequest) {
			uploadRequest.cancel();
			uploadRequest = null;
		}
		if (null != imageUrls) {
			imageUrls.clear();
			imageUrls = null;
		}
		if (null != bitmaps) {
			bitmaps.clear();
			bitmaps = null;
		}

		if (detailRequest != null) {
			detailRequest.cancel();
			detailRequest = null;
		}

		// Stops the voice adapter's player so audio does not keep playing after the screen closes.
		if (voiceAdapter != null) {
			if (null != voiceAdapter.player) {
				voiceAdapter.player.stop();
				voiceAdapter.player = null;
			}
			voiceAdapter = null;
		}
	}

	/**
	 * Handles an image deleted in the picture viewer. The image is located by its URL and removed
	 * through the picture adapter in use.
	 */
	@Subscribe
	public void onEventMainThread(EventMessage msg) {
		if (msg != null && msg.getType() != null && msg.getType().equals("fabubeiwanglu")) {
			String imgPath = msg.getContent();
			// A URL not in the list gives -1, and the event is then ignored.
			int index = imageUrls.indexOf(imgPath);
			if (index >= 0) {
				if (noteId.equals("")) {
					removeImage(index);
				} else {
					removeRemoteImage(index);
				}
			}
		}
	}
}
