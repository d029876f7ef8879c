/*
 * Builds a scrolling text page and requests the court announcement for the listing id in the host
 * activity's intent extra "id". On reply it shows the part chosen by the subclass's pageText, read
 * as HTML. The request starts in onCreateView and is cancelled in onDestroyView, and each subclass
 * page sends its own request.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.announcement.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralveza.caiwoapp.app.bean.FaYuanGongGaoBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.CourtRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

/**
 * One page of the court's announcement for the listing whose id CourtNoticeActivity was opened with
 * (fapai/fayuan): the page shows its own text of the reply.
 */
public abstract class AnnouncementFragment extends Fragment implements ResponseListener {

    private TextView contentText;
    private CourtRequest courtRequest;

    /** The text of the reply this page shows. */
    abstract String pageText(FaYuanGongGaoBean.DataBean data);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        contentText = new TextView(getContext());
        // 15 dp of padding, converted to pixels.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        contentText.setPadding(padding, padding, padding, padding);
        scrollView.addView(contentText);
        // The tag is passed to the request, but onResult does not look at it.
        courtRequest = new CourtRequest(this, "fayuan");
        courtRequest.setFpId(getActivity().getIntent().getStringExtra("id"));
        courtRequest.execute();
        return scrollView;
    }

    @Override
    public void onResult(String result, String tag) {
        FaYuanGongGaoBean bean = JsonUtils.fromJson(result, FaYuanGongGaoBean.class);
        // Text is shown only for a reply that parses, has code "1" and has data with non-null page
        // text; otherwise the page stays blank.
        if (bean != null && "1".equals(bean.getCode()) && bean.getData() != null && pageText(bean.getData()) != null) {
            contentText.setText(Html.fromHtml(pageText(bean.getData())));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each created view starts a request, so each destroyed view cancels its own.
        courtRequest.cancel();
    }
}
