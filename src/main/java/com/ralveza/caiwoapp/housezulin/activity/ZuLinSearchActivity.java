/*
 * Drives one RentSearchRequest from four triggers. The search button, the keyboard search action
 * and pull-down all restart at the first page through requestHouses, and reaching the end of the
 * list asks the same object for its next page. Each trigger sets refreshing before loading, and
 * onResult reads that flag to decide two things: whether rows are replaced or appended, and
 * whether an empty answer hides the list. The 10-row check in onResult tells the list view whether
 * more pages may follow.
 */
package com.ralveza.caiwoapp.housezulin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housezulin.adapter.HouseListAdapter;
import com.ralveza.caiwoapp.housezulin.request.RentSearchRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen for rental listings. The user types a keyword, results page in from house/index
 * through RentSearchRequest, and tapping a row opens ZuLinDetailActivity. Results come back
 * through onResult because this activity is the request's listener.
 */
public class ZuLinSearchActivity extends BaseActivity implements OnClickListener, ResponseListener {

      private ImageView backButton;
      private EditText searchEdit;
      private ImageView searchButton;
      private PullToRefreshListView pullToRefreshListView;
      /**
       * The inner ListView of pullToRefreshListView; onItemClick positions on it index into
       * houses.
       */
      private ListView listView;
      private TextView emptyView;

      /**
       * Shown by the search button and the keyboard search action, and hidden by onResult for the
       * matching path and by onDestroy; pull-down and next-page loads don't show it.
       */
      private LoadingDialog loadingDialog;

      /**
       * True while a first-page load (a new search or a pull-down) is pending, false for a
       * next-page load. onResult and showEmptyState use it to choose between replacing and
       * appending rows, and to decide whether to hide the list.
       */
      private boolean refreshing;

      /**
       * Starts empty, so a pull-down before any search sends an empty keyword; only the two search
       * triggers overwrite it from the search box.
       */
      private String keyword = "";
      /**
       * Stays empty unless the launching intent carries a user_id extra; it is sent with every
       * search, and at click time an empty value is treated like a match with the signed-in user.
       */
      private String userId = "";

      /**
       * Rows in list order, indexed by the clicked position. A first page replaces this reference
       * with the response's own list, and later pages are appended to that same list object.
       */
      private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses = new ArrayList<HouseChangeZhuZhaiListBean.DataBeanX.DataBean > ();
      /**
       * Created on the first search and then reused, so next-page loads continue from the last
       * first-page load; it is null before any search and after onDestroy.
       */
      private RentSearchRequest request;

      /**
       * Built and attached on the first non-empty result; later results hand it the current list
       * and notify it.
       */
      private HouseListAdapter adapter;

      /**
       * setupRefresh and setupItemClick use pullToRefreshListView and listView, so they run only
       * after both are assigned.
       */
      public void initViews() {
            backButton = (ImageView) findViewById(R.id.house_header_back_Img_search);
            backButton.setOnClickListener(this);
            searchEdit = (EditText) findViewById(R.id.housesearch_ed);
            searchEdit.setHint("请输入房源名称");
            setupSearchEditor();
            searchButton = (ImageView) findViewById(R.id.house_search_img);
            searchButton.setOnClickListener(this);
            emptyView = (TextView) findViewById(R.id.house_search_kong);
            pullToRefreshListView =
                (PullToRefreshListView) findViewById(R.id.actiivty_housesearch_listview);
            pullToRefreshListView.setPullLoadEnabled(false);
            pullToRefreshListView.setScrollLoadEnabled(true);
            listView = pullToRefreshListView.getRefreshableView();
            listView.setDividerHeight(0);
            setupRefresh();
            setupItemClick();
      }

      /**
       * Reacts only to the keyboard's search action: it hides the keyboard, takes the box text as
       * the keyword and starts a first-page load with the dialog shown. Returning true consumes
       * the action; any other action returns false and is left to default handling.
       */
      public void setupSearchEditor() {
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                  @Override
                  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                              InputMethodManager imm =
                                  (InputMethodManager) searchEdit
                                      .getContext()
                                      .getSystemService(Context.INPUT_METHOD_SERVICE);
                              imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                  InputMethodManager.HIDE_NOT_ALWAYS);
                              keyword = searchEdit.getText().toString();
                              loadingDialog.showLoading();
                              requestHouses();
                              return true;
                        }
                        return false;
                  }
            });
      }

      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_house_search_layout);
            // onResult and every search path call into this dialog, so it is created before any
            // view can start a request.
            loadingDialog = new LoadingDialog(this);
            initUserId();
            initViews();
      }

      /**
       * A missing intent, missing extras or a null user_id value each leave userId as the empty
       * string.
       */
      public void initUserId() {
            if (getIntent() != null && getIntent().getExtras() != null) {
                  if (getIntent().getExtras().getString("user_id") != null) {
                        userId = getIntent().getExtras().getString("user_id");
                  }
            }
      }

      /**
       * Every first-page load ends here. Setting refreshing to true before loadFirstPage makes the
       * next onResult replace the list, and the user id, keyword and status "1" are set again on
       * each call so they match the latest search.
       */
      public void requestHouses() {
            refreshing = true;
            if (request == null) {
                  // This path is the tag onResult matches on; a response under any other path is
                  // ignored by this screen.
                  request = new RentSearchRequest(this, "xueTangGongHaiHttp2");
            }
            request.setUserId(userId);
            request.setKeywords(keyword);
            request.setStatus("1");
            request.loadFirstPage();
      }

      public void setupRefresh() {
            pullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView > () {
                  @Override
                  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        refreshing = true;
                        requestHouses();
                        pullToRefreshListView.onPullDownRefreshComplete();
                  }

                  @Override
                  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // False makes onResult append the page and keeps an empty page from hiding
                        // rows already shown; before any search request is null and nothing is
                        // loaded.
                        refreshing = false;
                        if (request != null) {
                              request.loadNextPage();
                        }
                  }
            });
      }

      public void setupItemClick() {
            // The signed-in user id is read once, when the listener is set up, not on each click.
            final String currentUserId = String.valueOf(SpUtils.getInstance(ZuLinSearchActivity.this).getUserId());
            listView.setOnItemClickListener(new OnItemClickListener() {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String houseId = String.valueOf(houses.get(position).getUnid());
                        Intent intent = new Intent(ZuLinSearchActivity.this, ZuLinDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The from extra is added only when the screen was opened for the
                        // signed-in user or with no user id; otherwise the detail screen gets just
                        // the house id and coordinates.
                        if (currentUserId.equals(userId) || userId.equals("")) {
                              bundle.putString("from", "xiezilouliebiao");
                        }
                        bundle.putString("houseId", houseId);
                        bundle.putString("lat", houses.get(position).getLat());
                        // The longitude goes out under the key "lot".
                        bundle.putString("lot", houses.get(position).getLng());
                        intent.putExtras(bundle);
                        startActivity(intent);

                  }
            });
      }

      @Override
      public void onResult(String result, String path) {
            // Responses under any other path are ignored and leave the loading dialog as it is.
            if (path.equals("xueTangGongHaiHttp2")) {
                  loadingDialog.hideLoading();
                  // A null parse result, a code other than "1", missing data or an empty row list
                  // each end in showEmptyState.
                  HouseChangeZhuZhaiListBean rentBean = JsonUtils.fromJson(result, HouseChangeZhuZhaiListBean.class);
                  if (rentBean != null) {
                        if (rentBean.getCode().equals("1")) {
                              if (rentBean.getData() != null) {
                                    if (rentBean.getData() != null) {
                                          if (!rentBean.getData().getData().isEmpty()) {
                                                listView.setVisibility(View.VISIBLE);
                                                emptyView.setVisibility(View.GONE);
                                                pullToRefreshListView.setVisibility(View.VISIBLE);
                                                // Fewer than 10 rows is read as the last page. With
                                                // 7 rows finishLoading(false) stops loading more;
                                                // with exactly 10 finishLoading(true) lets the end
                                                // of the list ask for another page, which may then
                                                // come back empty.
                                                if (rentBean.getData().getData().size() < 10) {
                                                      finishLoading(false);
                                                } else {
                                                      finishLoading(true);
                                                }
                                                if (refreshing) {
                                                      // The response's list becomes the backing list
                                                      // itself, so next pages are appended onto it.
                                                      houses = rentBean.getData().getData();
                                                      if (adapter == null) {
                                                            adapter = new HouseListAdapter(houses);
                                                            listView.setAdapter(adapter);
                                                      } else {
                                                            adapter.setHouses(houses);
                                                            adapter.notifyDataSetChanged();
                                                      }
                                                } else {
                                                      houses.addAll(rentBean.getData().getData());
                                                      if (adapter == null) {
                                                            adapter = new HouseListAdapter(houses);
                                                            listView.setAdapter(adapter);
                                                      } else {
                                                            adapter.setHouses(houses);
                                                            adapter.notifyDataSetChanged();
                                                      }
                                                }
                                          } else {
                                                showEmptyState();
                                          }
                                    } else {
                                          showEmptyState();
                                    }
                              } else {
                                    showEmptyState();
                              }
                        } else {
                              showEmptyState();
                        }
                  } else {
                        showEmptyState();
                  }
            }
      }

      /**
       * On a first-page load the list is hidden and the empty text is shown. On a next-page load
       * the rows already shown stay and only loading more is stopped. Both paths set hasMoreData
       * to false.
       */
      public void showEmptyState() {
            if (refreshing) {
                  listView.setVisibility(View.GONE);
                  emptyView.setVisibility(View.VISIBLE);
                  pullToRefreshListView.setVisibility(View.GONE);
                  finishLoading(false);
            } else {
                  finishLoading(false);
            }
      }

      /**
       * Completes both the pull-down and pull-up indicators, whichever one started the load, then
       * records whether more data may be loaded.
       */
      private void finishLoading(boolean hasMore) {
            pullToRefreshListView.onPullDownRefreshComplete();
            pullToRefreshListView.onPullUpRefreshComplete();
            pullToRefreshListView.setHasMoreData(hasMore);
      }

      @Override
      public void onClick(View v) {
            switch (v.getId()) {
                  case R.id.house_header_back_Img_search:
                        finish();
                        break;
                  case R.id.house_search_img:
                        // Same steps as the keyboard search action, except that the keyboard is
                        // not hidden.
                        loadingDialog.showLoading();
                        keyword = searchEdit.getText().toString();
                        requestHouses();
                        break;
                  default:
                        break;
            }
      }

      @Override
      protected void onDestroy() {
            super.onDestroy();
            // Cancels the pending request and hides the dialog, then drops both references.
            if (request != null) {
                  request.cancel();
                  request = null;
            }
            if (loadingDialog != null) {
                  loadingDialog.hideLoading();
                  loadingDialog = null;
            }
      }
}
