/*
 * Shows one list built from two sources: the message-centre types from message/index, answered in
 * onResult, and the one-to-one IM conversations from ConversationManagerKit. Each source refills
 * its own list, and both paths end in showRows, which rebuilds the adapter from the two lists
 * filtered by the current keyword, types first. Reloads come from onResume, new IM messages and
 * three kinds of EventBus event, and they are requested only while listView is set, that is
 * between onCreateView and onDestroyView. A static field keeps the page last made so that other
 * code can reach it and unregister its bus.
 */
package com.ralveza.caiwoapp.home.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.IMEvEntBusBean;
import com.ralveza.caiwoapp.app.bean.MessageIndexBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.message.activity.ApplicationReminderListActivity;
import com.ralveza.caiwoapp.message.activity.ApprovalListActivity;
import com.ralveza.caiwoapp.message.activity.AuditingMessageActivity;
import com.ralveza.caiwoapp.message.activity.ContractReminderActivity;
import com.ralveza.caiwoapp.message.activity.MessageScheduleActivity;
import com.ralveza.caiwoapp.message.activity.MessageXtActivity;
import com.ralveza.caiwoapp.message.activity.OrderMessageNewActivity;
import com.ralveza.caiwoapp.message.activity.ProductRemindActivity;
import com.ralveza.caiwoapp.message.activity.SchoolRemindActivity;
import com.ralveza.caiwoapp.message.request.MessageIndexRequest;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.MessageEventBean;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 1 of the Messages tab: the message centre (message/index, one row a message type with its unread
 * count, opening that type's list) above the one-to-one conversations of the IM account (unread counts, the
 * newest message; a row opens the chat). The search box of the tab filters the rows ("search2"), and the
 * message screens' read events reload the counts.
 */
public class MessageFragment extends Fragment implements ResponseListener, TIMMessageListener {
    /**
     * Set by newInstance and getInstance, and still held after this page's view is destroyed.
     */
    private static MessageFragment instance;

    private ListView listView;
    private TextView emptyText;
    private RowAdapter adapter;
    private MessageIndexRequest indexRequest;
    /**
     * Message-centre rows from the last response whose code was "1"; they are replaced as a whole,
     * never merged.
     */
    private final List<MessageIndexBean.DataBean> types = new ArrayList<>();
    /**
     * Only the C2C conversations from the last successful load; any other conversation type is
     * dropped.
     */
    private final List<TIMConversation> conversations = new ArrayList<>();
    /**
     * An empty keyword means no filtering. It is set only by "search2" events and is kept across
     * reloads, so fresh data comes back already filtered.
     */
    private String keyword = "";

    public static MessageFragment newInstance() {
        // Replaces any earlier page, so getInstance afterwards returns this newest one.
        instance = new MessageFragment();
        return instance;
    }

    /** The page last made by newInstance (a new one when there is none yet). */
    public static MessageFragment getInstance() {
        if (instance == null) {
            instance = new MessageFragment();
        }
        return instance;
    }

    /** Stops this page's events, as the next login's page registers its own. */
    public void unregisterBus() {
        // The check makes repeated calls, or a call before onCreateView registered the page, do
        // nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
        listView = rootView.findViewById(R.id.message_list);
        emptyText = rootView.findViewById(R.id.message_list_empty);
        adapter = new RowAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are only DataBean or TIMConversation, because showRows adds nothing else,
                // so the else branch's cast holds.
                Object row = adapter.getItem(position);
                if (row instanceof MessageIndexBean.DataBean) {
                    openType((MessageIndexBean.DataBean) row);
                } else {
                    openChat((TIMConversation) row);
                }
            }
        });
        // The view can be created again while the fragment lives on, but the bus is left only in
        // onDestroy. The check stops a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Paired with the removal in onDestroyView, so IM messages are heard only while the view
        // exists.
        TIMManager.getInstance().addMessageListener(this);
        return rootView;
    }

    /** The host also calls this when the page's tab is chosen, so the list is loaded again then. */
    @Override
    public void onResume() {
        super.onResume();
        // A null listView means there is no view yet, or it is gone, so nothing is loaded.
        if (listView != null) {
            loadTypes();
            loadConversations();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TIMManager.getInstance().removeMessageListener(this);
        // Every reload path and showRows check this null to know that the view is gone.
        listView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBus();
    }

    private void loadTypes() {
        // One request object is reused for every reload; its tag "messageIndex" routes the reply
        // in onResult.
        if (indexRequest == null) {
            indexRequest = new MessageIndexRequest(this, "messageIndex");
        }
        indexRequest.execute();
    }

    private void loadConversations() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The list is cleared before refilling, so a conversation that has disappeared
                // from the SDK's list disappears from the page too.
                conversations.clear();
                for (Object item : (List<?>) data) {
                    if (((TIMConversation) item).getType() == TIMConversationType.C2C) {
                        conversations.add((TIMConversation) item);
                    }
                }
                showRows();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    @Override
    public void onResult(String response, String requestTag) {
        if (requestTag.equals("messageIndex")) {
            MessageIndexBean bean = JsonUtils.fromJson(response, MessageIndexBean.class);
            // Only a reply with code "1" and non-null data replaces the types; any other reply
            // leaves the old rows on screen.
            if (bean != null && "1".equals(bean.getCode()) && bean.getData() != null) {
                types.clear();
                types.addAll(bean.getData());
                showRows();
            }
        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        if (listView != null) {
            loadConversations();
        }
        // Returning false leaves the messages to any other listeners registered with TIMManager.
        return false;
    }

    @Subscribe
    public void onEventMainThread(MessageEventBean bean) {
        // "search" events are ignored, "search2" sets the filter, and any other non-null type
        // reloads the types.
        if (bean == null || bean.getType() == null || bean.getType().equals("search")) {
            return;
        }
        if (bean.getType().equals("search2")) {
            // A null remark clears the filter. Only the rows are redrawn here; nothing is fetched.
            keyword = bean.getBeizhu() == null ? "" : bean.getBeizhu();
            showRows();
        } else if (listView != null) {
            loadTypes();
        }
    }

    /** The message screens' "refresh…" events after messages were read. */
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // The message text is used first and the action only as a fallback.
        String what = event.getMessage() != null ? event.getMessage() : event.getAction();
        // For example, "refreshOrder" passes through startsWith("refresh"), while
        // "appmessageresfereh" must match exactly, spelled as written.
        if (what != null && (what.startsWith("refresh") || what.equals("appmessageresfereh")) && listView != null) {
            loadTypes();
        }
    }

    @Subscribe
    public void onEventMainThread(IMEvEntBusBean bean) {
        if (bean != null && "imMessage".equals(bean.getType()) && listView != null) {
            loadConversations();
        }
    }

    private void showRows() {
        if (listView == null) {
            return;
        }
        // Built fresh each time from both lists, so filtering never loses data: clearing the
        // keyword brings every row back.
        List<Object> rows = new ArrayList<>();
        for (MessageIndexBean.DataBean type : types) {
            if (matches(type.getName()) || matches(type.getTitle())) {
                rows.add(type);
            }
        }
        for (TIMConversation conversation : conversations) {
            // A conversation matches through the peer's display name or the text of its last
            // message.
            if (matches(ConversationText.nameOf(conversation.getPeer())) || matches(ConversationText.textOf(conversation.getLastMsg()))) {
                rows.add(conversation);
            }
        }
        adapter.clear();
        adapter.addAll(rows);
        // The empty text also appears when the keyword filters out every row.
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private boolean matches(String text) {
        // This is a case-sensitive substring test. With keyword "Li", "Li Ming" matches but "li"
        // does not; an empty keyword matches everything, null text included.
        return keyword.isEmpty() || (text != null && text.contains(keyword));
    }

    private void openType(MessageIndexBean.DataBean type) {
        Class<?> screen;
        // type_id "1" to "9" each pick one screen; any other id returns without opening anything.
        switch (type.getType_id()) {
            case "1":
                screen = MessageXtActivity.class;
                break;
            case "2":
                screen = OrderMessageNewActivity.class;
                break;
            case "3":
                screen = MessageScheduleActivity.class;
                break;
            case "4":
                screen = ProductRemindActivity.class;
                break;
            case "5":
                screen = SchoolRemindActivity.class;
                break;
            case "6":
                screen = ContractReminderActivity.class;
                break;
            case "7":
                screen = AuditingMessageActivity.class;
                break;
            case "8":
                screen = ApplicationReminderListActivity.class;
                break;
            case "9":
                screen = ApprovalListActivity.class;
                break;
            default:
                return;
        }
        Intent intent = new Intent(getActivity(), screen);
        // The chosen screen gets the same type_id it was selected by.
        intent.putExtra("type_id", type.getType_id());
        startActivity(intent);
    }

    private void openChat(TIMConversation conversation) {
        // A one-to-one ChatInfo is built from the peer id, with the same display name the row
        // shows.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(conversation.getPeer());
        chatInfo.setChatName(ConversationText.nameOf(conversation.getPeer()));
        Intent intent = new Intent(getActivity(), ChatSignleActivity2.class);
        intent.putExtra("chatInfo", chatInfo);
        startActivity(intent);
    }

    /** One row a message type or a conversation: name, newest text, time and the unread badge. */
    private class RowAdapter extends ArrayAdapter<Object> {
        RowAdapter() {
            super(getActivity(), R.layout.item_message_row);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is refilled in full below, so no field from a previous row can
            // remain.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_message_row, parent, false);
            Object row = getItem(position);
            String name;
            String text;
            String time;
            long unread;
            if (row instanceof MessageIndexBean.DataBean) {
                MessageIndexBean.DataBean type = (MessageIndexBean.DataBean) row;
                name = type.getName();
                text = type.getTitle();
                time = type.getDate();
                unread = type.getUnread();
            } else {
                TIMConversation conversation = (TIMConversation) row;
                name = ConversationText.nameOf(conversation.getPeer());
                text = ConversationText.textOf(conversation.getLastMsg());
                time = ConversationText.timeOf(conversation.getLastMsg());
                unread = conversation.getUnreadMessageNum();
            }
            ((TextView) view.findViewById(R.id.message_row_name)).setText(name);
            ((TextView) view.findViewById(R.id.message_row_text)).setText(text == null ? "" : text);
            ((TextView) view.findViewById(R.id.message_row_time)).setText(time == null ? "" : time);
            TextView badge = view.findViewById(R.id.message_row_unread);
            // 150 unread shows "99+", 7 shows "7", and 0 hides the badge.
            badge.setText(unread > 99 ? "99+" : String.valueOf(unread));
            badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
