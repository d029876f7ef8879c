/*
 * Drives the auction FAQ screen under Robolectric as a signed-in user. The library screen's
 * question-mark button starts the FAQ, and the test waits until the FAQ list holds four questions.
 * The second question's popup is then used first to collect the question and then to mark it
 * helpful. Each step is checked against this user's row in the session server's
 * fapai_question_marks table, read through marks(). The last step also waits for the adapter's own
 * item to carry the helpful flag.
 */
package com.ralveza.caiwoapp.fapaifang.wenti;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.wallet.UserSession;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiActivity;
import com.ralveza.caiwoapp.wallet.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The auction FAQ opened from the auction library, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AuctionFaqTest {
    /**
     * A fresh session for one phone number is made before each test and stopped after it; marks()
     * and the waits read its server and userId.
     */
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900000402");
    }

    @After
    public void stop() {
        s.stop();
    }

    /**
     * Returns the first mark row for the session's user and fails if none exists yet, so the first
     * wait checks the table is non-empty before calling it.
     */
    private Map<String, Object> marks() {
        return s.server.store.where("fapai_question_marks", "user_id", s.userId).get(0);
    }

    @Test
    public void aQuestionOpenedFromTheLibraryCanBeCollectedAndMarkedHelpful() throws Exception {
        ProductFaPaiActivity library = s.open(ProductFaPaiActivity.class, null);
        library.findViewById(R.id.fapai_chanpin_wenhao).performClick();
        // The click only records the started intent; the FAQ activity is built from that same
        // intent, so it gets whatever extras the library put there.
        Intent opened = shadowOf(library).getNextStartedActivity();
        final FaPaiCommonProblemActivity activity = s.open(FaPaiCommonProblemActivity.class, opened);
        final ListView list = activity.findViewById(R.id.changjianwenti_listview);
        UserSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        // Position 1 is the second question, and clicking it opens a popup rather than a screen,
        // so its content view comes from the latest popup window.
        list.performItemClick(null, 1, 1); // 法拍房的保证金什么时候退？
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        UserSession.reachable(popup.findViewById(R.id.shoucang_layout)).performClick();
        UserSession.until(() -> !s.server.store.where("fapai_question_marks", "user_id", s.userId).isEmpty()
                && "1".equals(marks().get("is_collection")));
        // A news_id of 2 for the row at position 1 ties the stored mark to that question.
        assertEquals("2", String.valueOf(marks().get("news_id")));

        UserSession.reachable(popup.findViewById(R.id.youbangzhu_textview)).performClick();
        // Helpful is checked on both sides: the stored is_help and the adapter item at the same
        // position, so the list must take in the reply's data.
        UserSession.until(() -> "1".equals(marks().get("is_help")) && "1".equals(
                ((com.ralveza.caiwoapp.app.bean.CommonProblemBean.DataBeanX.DataBean) list.getAdapter().getItem(1)).getIs_help()));
    }
}
