/*
 * Shows the IM account's group conversations in a list filtered by the keyword from EventBus
 * "search" events, and opens a group chat when a row is tapped. loadGroups fetches every
 * conversation through ConversationManagerKit and keeps the group ones in groups. showGroups then
 * copies the ones matching the keyword into the adapter. The list reloads on resume and on each
 * batch of new IM messages. A non-null listView marks a live view, and the reload paths and
 * showGroups check it. The EventBus and message listener registrations last from onCreateView to
 * onDestroyView.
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
import com.ralveza.caiwoapp.im.activity.ChatActivity;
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
 * Page 2 of the Messages tab: the group conversations of the IM account with their unread counts; a row opens
 * the group chat (ChatActivity). The tab's search box filters them ("search").
 */
public class GroupChatFragment extends Fragment implements TIMMessageListener {
    private ListView listView;
    private TextView emptyText;
    private ArrayAdapter<TIMConversation> adapter;
    /**
     * The full unfiltered list from the last successful load; the adapter holds only the matches.
     */
    private final List<TIMConversation> groups = new ArrayList<>();
    /**
     * Empty means no filter; it lives on the fragment, so it survives the view being rebuilt.
     */
    private String keyword = "";

    public static GroupChatFragment newInstance() {
        return new GroupChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
        listView = rootView.findViewById(R.id.message_list);
        emptyText = rootView.findViewById(R.id.message_list_empty);
        adapter = new ArrayAdapter<TIMConversation>(getActivity(), R.layout.item_message_row) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given, otherwise inflates a new one.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_message_row, parent, false);
                TIMConversation group = getItem(position);
                ((TextView) view.findViewById(R.id.message_row_name)).setText(group.getPeer());
                ((TextView) view.findViewById(R.id.message_row_text)).setText(ConversationText.textOf(group.getLastMsg()));
                ((TextView) view.findViewById(R.id.message_row_time)).setText(ConversationText.timeOf(group.getLastMsg()));
                TextView badge = view.findViewById(R.id.message_row_unread);
                badge.setText(String.valueOf(group.getUnreadMessageNum()));
                // The count is always written, but the badge is hidden at zero.
                badge.setVisibility(group.getUnreadMessageNum() > 0 ? View.VISIBLE : View.GONE);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.Group);
                // The group's peer id serves as both the chat id and the name shown.
                chatInfo.setId(adapter.getItem(position).getPeer());
                chatInfo.setChatName(adapter.getItem(position).getPeer());
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                startActivity(intent);
            }
        });
        // Paired with the unregister in onDestroyView, so a rebuilt view registers again without a
        // duplicate.
        EventBus.getDefault().register(this);
        TIMManager.getInstance().addMessageListener(this);
        return rootView;
    }

    /** The host also calls this when the page's tab is chosen, so the list is loaded again then. */
    @Override
    public void onResume() {
        super.onResume();
        // Skips the load when there is no view to fill.
        if (listView != null) {
            loadGroups();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        TIMManager.getInstance().removeMessageListener(this);
        // Marks the view as gone, so late load results and search events stop at showGroups' null
        // check.
        listView = null;
    }

    private void loadGroups() {
        // The result comes back in the callback; on error the list shown is left as it was.
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // groups is rebuilt from scratch on each success, so conversations that are gone
                // drop out.
                groups.clear();
                // The callback's data is taken as a List and each item is cast to TIMConversation.
                for (Object item : (List<?>) data) {
                    if (((TIMConversation) item).getType() == TIMConversationType.Group) {
                        groups.add((TIMConversation) item);
                    }
                }
                showGroups();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    private void showGroups() {
        if (listView == null) {
            return;
        }
        adapter.clear();
        for (TIMConversation group : groups) {
            // The match is a case-sensitive substring test: keyword "A" keeps a group whose peer
            // id or newest-message text contains "A" and drops a group with only "a".
            if (keyword.isEmpty() || group.getPeer().contains(keyword)
                    || ConversationText.textOf(group.getLastMsg()).contains(keyword)) {
                adapter.add(group);
            }
        }
        // The empty text also appears when there are groups but none of them match.
        emptyText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        // Any batch of new messages reloads the whole list, so unread counts and newest texts stay
        // current.
        if (listView != null) {
            loadGroups();
        }
        return false;
    }

    @Subscribe
    public void onEventMainThread(MessageEventBean bean) {
        if (bean != null && "search".equals(bean.getType())) {
            // A null remark clears the filter, which applies at once to the last loaded groups
            // without fetching again.
            keyword = bean.getBeizhu() == null ? "" : bean.getBeizhu();
            showGroups();
        }
    }
}
