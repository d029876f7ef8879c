/*
 * Shows channel ranking statistics: a podium of the top three avatars above a list. onCreateView
 * calls loadData, which runs one reused ChannelRequest tagged "qudaopaihang_tongji". onResult
 * caches the bill and money sections and shows the bill weekly list. Two sort tabs set sortType
 * and three period tabs set rankPeriod. Each click picks a list (bill lists, or money lists for
 * month and all-time when sortType is "2"), passes it to showTopThree, and swaps it into the
 * single ChannelRankingAdapter through setWeeks. All handlers share bill, money, the adapter and
 * the three list fields, and they do nothing until a successful response has set bill.
 */
package com.ralveza.caiwoapp.setting.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChannelRankingBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.setting.adapter.ChannelRankingAdapter;
import com.ralveza.caiwoapp.setting.request.ChannelRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelRankingFragment extends Fragment implements View.OnClickListener, ResponseListener {
    private TextView fadanText, jineText, weekRankText, monthRankText, totalRankText;
    private View weekLine, monthLine, totalLine;
    private RelativeLayout firstRankLayout, secondRankLayout, thirdRankLayout;
    private CircleImageView firstRankImage, secondRankImage, thirdRankImage;
    private ListView listView;
    private ChannelRequest presenter;
    private ChannelRankingAdapter adapter;
    /**
     * Holds the last parsed response; it is reassigned on every reply, even an unparsable one.
     */
    private ChannelRankingBean channelRanking;
    private LinearLayout rankLayout;
    /**
     * Cached from the last successful response; bill stays null until then, which every tab
     * handler checks before touching the list.
     */
    private ChannelRankingBean.DataBean.BillBean bill;
    private ChannelRankingBean.DataBean.MoneyBean money;
    /**
     * These start empty and are replaced by the server lists, so the adapter may hold the same
     * list object the response holds.
     */
    private List<ChannelRankingBean.DataBean.BillBean.WeeksBean> weeks = new ArrayList<>();
    private List<ChannelRankingBean.DataBean.BillBean.WeeksBean> monthList = new ArrayList<>();
    private List<ChannelRankingBean.DataBean.BillBean.WeeksBean> allList = new ArrayList<>();
    // "1": ranked by orders, "2": ranked by amount
    private String sortType = "1";
    // "1": week, "2": month, "3": all time
    private String rankPeriod = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_channelranking, null);
        fadanText = view.findViewById(R.id.tongji_qudao_fadan);
        jineText = view.findViewById(R.id.tongji_qudao_jine);
        weekRankText = view.findViewById(R.id.tongji_qudao_zhoupaihang);
        monthRankText = view.findViewById(R.id.tongji_qudao_yuepaihang);
        totalRankText = view.findViewById(R.id.tongji_qudao_zongpaihang);
        weekLine = view.findViewById(R.id.tongji_qudao_zhoupaihang_line);
        monthLine = view.findViewById(R.id.tongji_qudao_yuepaihang_line);
        totalLine = view.findViewById(R.id.tongji_qudao_zongpaihang_line);
        rankLayout = view.findViewById(R.id.tongji_qudao_paihang_layout);
        listView = view.findViewById(R.id.tongji_qudao_paihang_listview);
        fadanText.setOnClickListener(this);
        jineText.setOnClickListener(this);
        weekRankText.setOnClickListener(this);
        monthRankText.setOnClickListener(this);
        totalRankText.setOnClickListener(this);
        secondRankLayout = view.findViewById(R.id.tongji_qudao_paihang_er);
        firstRankLayout = view.findViewById(R.id.tongji_qudao_paihang_yi);
        thirdRankLayout = view.findViewById(R.id.tongji_qudao_paihang_san);
        secondRankImage = view.findViewById(R.id.tongji_qudao_paihang_er_imageview);
        firstRankImage = view.findViewById(R.id.tongji_qudao_paihang_yi_imageview);
        thirdRankImage = view.findViewById(R.id.tongji_qudao_paihang_san_imageview);
        // Called last, so every view is already looked up when onResult fills them.
        loadData();
        return view;
    }

    /**
     * One ChannelRequest is created lazily and reused; each execute delivers its reply to onResult
     * with the tag given here.
     */
    public void loadData() {
        if (presenter == null) {
            presenter = new ChannelRequest(this, "qudaopaihang_tongji");
        }
        presenter.execute();
    }

    @Override
    public void onResult(String result, String type) {
        if (type.equals("qudaopaihang_tongji")) {
            channelRanking = JsonUtils.fromJson(result, ChannelRankingBean.class);
            // Code "1" means success; anything else, or a null parse, hides the whole rank area.
            if (channelRanking != null && channelRanking.getCode().equals("1")) {
                if (channelRanking.getData() != null) {
                    rankLayout.setVisibility(View.VISIBLE);
                    if (channelRanking.getData().getBill() != null) {
                        bill = channelRanking.getData().getBill();
                        // On load only the weekly bill list is shown; an empty or missing list
                        // hides the rank area.
                        if (bill.getWeeks() != null && !bill.getWeeks().isEmpty()) {
                            weeks = bill.getWeeks();
                            showTopThree(weeks);

                            // The adapter is built on the first list, and later calls swap its
                            // data with setWeeks plus notifyDataSetChanged instead of building a
                            // new one.
                            if (adapter == null) {
                                adapter = new ChannelRankingAdapter(weeks);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setWeeks(weeks);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            rankLayout.setVisibility(View.GONE);
                        }
                    }
                }
                // Money is only cached here; the month and all-time tabs read it when sortType is
                // "2".
                if (channelRanking.getData() != null && channelRanking.getData().getMoney() != null) {
                    money = channelRanking.getData().getMoney();

                }
            } else {
                rankLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Sort by orders: sets sortType "1", moves the underline back to week and shows the
            // bill weekly list.
            case R.id.tongji_qudao_fadan:
                fadanText.setTextColor(Color.parseColor(""));
                jineText.setTextColor(Color.parseColor(""));
                fadanText.setBackgroundResource(R.drawable.bg_qudaopaihang_white);
                jineText.setBackgroundResource(R.drawable.bg_qudaopaihang_transfer);
                sortType = "1";
                weekLine.setVisibility(View.VISIBLE);
                monthLine.setVisibility(View.INVISIBLE);
                totalLine.setVisibility(View.INVISIBLE);
                // Before any successful response bill is null, so the tab's colours and underline
                // change but the list is left alone.
                if (bill != null) {
                    if (bill.getWeeks() != null && !bill.getWeeks().isEmpty()) {
                        weeks = bill.getWeeks();
                        showTopThree(weeks);
                    } else {
                        // An empty list is cleared and the area hidden, but the adapter is still
                        // updated below, so old rows are removed too.
                        weeks.clear();
                        rankLayout.setVisibility(View.GONE);
                    }

                    if (adapter == null) {
                        adapter = new ChannelRankingAdapter(weeks);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setWeeks(weeks);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Sort by amount: sets sortType "2" and, like the orders tab, shows the bill weekly
            // list with the underline on week.
            case R.id.tongji_qudao_jine:
                jineText.setTextColor(Color.parseColor(""));
                fadanText.setTextColor(Color.parseColor(""));
                fadanText.setBackgroundResource(R.drawable.bg_qudaopaihang_white2);
                jineText.setBackgroundResource(R.drawable.bg_qudaopaihang_transfer2);
                sortType = "2";
                weekLine.setVisibility(View.VISIBLE);
                monthLine.setVisibility(View.INVISIBLE);
                totalLine.setVisibility(View.INVISIBLE);
                if (bill != null) {
                    if (bill.getWeeks() != null && !bill.getWeeks().isEmpty()) {
                        weeks = bill.getWeeks();
                        showTopThree(weeks);
                    } else {
                        weeks.clear();
                        rankLayout.setVisibility(View.GONE);
                    }

                    if (adapter == null) {
                        adapter = new ChannelRankingAdapter(weeks);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setWeeks(weeks);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Month tab: the source follows sortType, bill months for "1" and money months
            // otherwise.
            case R.id.tongji_qudao_yuepaihang:
                rankPeriod = "2";
                monthLine.setVisibility(View.VISIBLE);
                weekLine.setVisibility(View.INVISIBLE);
                totalLine.setVisibility(View.INVISIBLE);
                if (bill != null) {
                    if (sortType.equals("1")) {
                        if (bill.getMonth() != null && !bill.getMonth().isEmpty()) {
                            monthList = bill.getMonth();
                            showTopThree(monthList);
                        } else {
                            monthList.clear();
                            rankLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Money is checked for null because the response may have had no money
                        // section.
                        if (money != null && money.getMonth() != null && !money.getMonth().isEmpty()) {
                            monthList = money.getMonth();
                            showTopThree(monthList);
                        } else {
                            monthList.clear();
                            rankLayout.setVisibility(View.GONE);
                        }
                    }

                    // If onResult found no weekly entries, the adapter may be created here first
                    // instead of there.
                    if (adapter == null) {
                        adapter = new ChannelRankingAdapter(monthList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setWeeks(monthList);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Week tab: both sortType branches read bill.getWeeks().
            case R.id.tongji_qudao_zhoupaihang:
                rankPeriod = "1";
                weekLine.setVisibility(View.VISIBLE);
                monthLine.setVisibility(View.INVISIBLE);
                totalLine.setVisibility(View.INVISIBLE);
                if (bill != null) {
                    if (sortType.equals("1")) {
                        if (bill.getWeeks() != null && !bill.getWeeks().isEmpty()) {
                            weeks = bill.getWeeks();
                            showTopThree(weeks);
                        } else {
                            weeks.clear();
                            rankLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (bill.getWeeks() != null && !bill.getWeeks().isEmpty()) {
                            weeks = bill.getWeeks();
                            showTopThree(weeks);
                        } else {
                            weeks.clear();
                            rankLayout.setVisibility(View.GONE);
                        }
                    }

                    if (adapter == null) {
                        adapter = new ChannelRankingAdapter(weeks);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setWeeks(weeks);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // All-time tab: the source follows sortType, bill for "1" and money otherwise, as on
            // the month tab.
            case R.id.tongji_qudao_zongpaihang:
                rankPeriod = "3";
                totalLine.setVisibility(View.VISIBLE);
                weekLine.setVisibility(View.INVISIBLE);
                monthLine.setVisibility(View.INVISIBLE);
                if (bill != null) {
                    if (sortType.equals("1")) {
                        if (bill.getAll() != null && !bill.getAll().isEmpty()) {
                            allList = bill.getAll();
                            showTopThree(allList);
                        } else {
                            allList.clear();
                            rankLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (money != null && money.getAll() != null && !money.getAll().isEmpty()) {
                            allList = money.getAll();
                            showTopThree(allList);
                        } else {
                            allList.clear();
                            rankLayout.setVisibility(View.GONE);
                        }
                    }

                    if (adapter == null) {
                        adapter = new ChannelRankingAdapter(allList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setWeeks(allList);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Fills the podium from the head of the list; callers only pass non-empty lists, so there is
     * no branch for zero entries. Entries past the third appear only in the list view.
     */
    public void showTopThree(List<ChannelRankingBean.DataBean.BillBean.WeeksBean> topList) {
        rankLayout.setVisibility(View.VISIBLE);
        // Index 0 goes to firstRankImage, 1 to secondRankImage and 2 to thirdRankImage.
        if (topList.size() >= 3) {
            secondRankLayout.setVisibility(View.VISIBLE);
            firstRankLayout.setVisibility(View.VISIBLE);
            thirdRankLayout.setVisibility(View.VISIBLE);

            // A non-empty headimg is treated as a relative path and prefixed with the app host;
            // null or empty shows colour c4.
            if (topList.get(0).getUser_headimg() != null && !topList.get(0).getUser_headimg().equals("")) {
                Glide.with(MyApplication.getInstance()).load("http://www.apphost.example/" + topList.get(0).getUser_headimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(firstRankImage);
            } else {
                firstRankImage.setImageResource(R.color.c4);
            }

            if (topList.get(1).getUser_headimg() != null && !topList.get(1).getUser_headimg().equals("")) {
                Glide.with(MyApplication.getInstance()).load("http://www.apphost.example/" + topList.get(1).getUser_headimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(secondRankImage);
            } else {
                secondRankImage.setImageResource(R.color.c4);
            }

            if (topList.get(2).getUser_headimg() != null && !topList.get(2).getUser_headimg().equals("")) {
                Glide.with(MyApplication.getInstance()).load("http://www.apphost.example/" + topList.get(2).getUser_headimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(thirdRankImage);
            } else {
                thirdRankImage.setImageResource(R.color.c4);
            }

        } else if (topList.size() == 2) {
            // With two entries all three slots stay visible, and the third shows the plain c4
            // colour.
            secondRankLayout.setVisibility(View.VISIBLE);
            firstRankLayout.setVisibility(View.VISIBLE);
            thirdRankLayout.setVisibility(View.VISIBLE);

            if (topList.get(0).getUser_headimg() != null && !topList.get(0).getUser_headimg().equals("")) {
                Glide.with(MyApplication.getInstance()).load("http://www.apphost.example/" + topList.get(0).getUser_headimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(firstRankImage);
            } else {
                firstRankImage.setImageResource(R.color.c4);
            }

            if (topList.get(1).getUser_headimg() != null && !topList.get(1).getUser_headimg().equals("")) {
                Glide.with(MyApplication.getInstance()).load("http://www.apphost.example/" + topList.get(1).getUser_headimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(secondRankImage);
            } else {
                secondRankImage.setImageResource(R.color.c4);
            }

            thirdRankImage.setImageResource(R.color.c4);
        } else if (topList.size() == 1) {
            // With one entry the second and third slots are INVISIBLE, keeping their space so the
            // first stays in place; their old images are not reset.
            secondRankLayout.setVisibility(View.INVISIBLE);
            firstRankLayout.setVisibility(View.VISIBLE);
            thirdRankLayout.setVisibility(View.INVISIBLE);
            if (topList.get(0).getUser_headimg() != null && !topList.get(0).getUser_headimg().equals("")) {
                Glide.with(MyApplication.getInstance()).load("http://www.apphost.example/" + topList.get(0).getUser_headimg())
                        .apply(new RequestOptions()
                                .error(R.color.c4)
                                .placeholder(R.color.c4)
                                .dontAnimate()).into(firstRankImage);
            } else {
                firstRankImage.setImageResource(R.color.c4);
            }
        }
    }
}
