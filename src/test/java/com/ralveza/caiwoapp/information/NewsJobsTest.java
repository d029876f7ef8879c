/*
 * Checks the industry news screens against the server's news table, reading each list through the
 * inner ListView of its PullToRefreshListView. The first test waits for the category "1" fragment
 * to get an adapter and compares its row count with the store. It then opens the top row and
 * checks both the detail activity's intent and the URL its WebView loads. The other two tests
 * submit the same keyword, once through the keyboard's search action and once through the search
 * image, and each expects a single matching row.
 */
package com.ralveza.caiwoapp.information;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.information.activity.IndustryInformationDetailActivity;
import com.ralveza.caiwoapp.information.activity.IndustryInformationFragment;
import com.ralveza.caiwoapp.information.activity.IndustryInformationNewActivity;
import com.ralveza.caiwoapp.information.activity.IndustryInformationSearchActivity;
import com.ralveza.caiwoapp.wallet.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The industry news screen lists a category's news, top ones first, a row opens the article, and the search finds news by title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NewsJobsTest {
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900001105");
    }

    @After
    public void stop() {
        s.stop();
    }

    /**
     * Returns null until the fragment whose "lableId" argument is "1" has a view, so callers treat
     * null as not loaded yet.
     */
    private ListView firstCategory(IndustryInformationNewActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndustryInformationFragment && f.getView() != null && "1".equals(f.getArguments().getString("lableId"))) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.activity_information_listview)).getRefreshableView();
            }
        }
        return null;
    }

    @Test
    public void newsOfTheFirstCategoryAreListedTopFirstAndARowOpensTheArticle() throws Exception {
        final IndustryInformationNewActivity a = Robolectric.setupActivity(IndustryInformationNewActivity.class);
        // firstCategory is called twice because the fragment or its adapter may not exist yet on
        // an early check.
        UserSession.until(() -> firstCategory(a) != null && firstCategory(a).getAdapter() != null);
        ListView list = firstCategory(a);
        // The row count must equal the store's news rows with cid 1, so every news item of the
        // category is listed.
        assertEquals(s.server.store.where("news", "cid", 1).size(), list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row at position 0, so the check does
        // not depend on the list's laid-out children.
        View top = list.getAdapter().getView(0, null, list);
        assertEquals("多家银行下调经营贷利率", ((TextView) top.findViewById(R.id.adapter_zixun_title)).getText().toString());
        list.performItemClick(top, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(IndustryInformationDetailActivity.class.getName(), open.getComponent().getClassName());
        // The "url" extra must carry the store row's "datail_url" field, spelled as the store
        // spells it.
        assertEquals(s.server.store.get("news", 1).get("datail_url"), open.getStringExtra("url"));
        // the article's page is asked for with the user's token as its query
        IndustryInformationDetailActivity article = Robolectric.buildActivity(IndustryInformationDetailActivity.class, open).setup().get();
        // The shadow WebView reports the last URL the article screen asked it to load.
        String page = shadowOf((android.webkit.WebView) article.findViewById(R.id.activity_customwebview)).getLastLoadedUrl();
        assertEquals(com.tencent.qcloud.tim.uikit.SpUtils.getInstance(MyApplication.getInstance()).getToken(),
                android.net.Uri.parse(page).getQueryParameter("token"));
    }

    @Test
    public void theSearchFindsTheNewsOfEveryCategoryWithTheKeyword() throws Exception {
        final IndustryInformationSearchActivity a = Robolectric.setupActivity(IndustryInformationSearchActivity.class);
        android.widget.EditText box = a.findViewById(R.id.housesearch_ed);
        box.setText("二手房");
        box.requestFocus();
        shadowOf(a).setCurrentFocus(box); // the focus the user's tap gives it
        // The search action is sent as the keyboard's search key would send it, with the keyword
        // already typed and the box focused.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        final ListView list = ((PullToRefreshListView) a.findViewById(R.id.actiivty_housesearch_listview)).getRefreshableView();
        UserSession.until(() -> list.getAdapter() != null);
        // Only one news item across all categories has the keyword in its title.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("二手房成交量环比回升", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.adapter_zixun_title)).getText().toString());
    }

    @Test
    public void theSearchButtonSearchesForTheKeyword() throws Exception {
        final IndustryInformationSearchActivity a = Robolectric.setupActivity(IndustryInformationSearchActivity.class);
        ((android.widget.EditText) a.findViewById(R.id.housesearch_ed)).setText("二手房");
        // Clicking the search image runs the same search as the keyboard action in the test above.
        a.findViewById(R.id.house_search_img).performClick();
        final ListView list = ((PullToRefreshListView) a.findViewById(R.id.actiivty_housesearch_listview)).getRefreshableView();
        UserSession.until(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("二手房成交量环比回升", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.adapter_zixun_title)).getText().toString());
    }
}
