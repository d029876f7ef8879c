// Stand-in for the TUIKit library's MessageLayout (com.tencent.qcloud.tim.uikit.modules.chat.layout.message): the
// chat's message list. Row 0 is an empty header, so message i is at position i + 1. Card (custom) messages use the
// app's MessageCustomHolder, made by name so that the stand-ins compile without the app; other messages use
// MessageTextHolder.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {
    private static final String CUSTOM_HOLDER = "com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder";
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_CUSTOM = 2;
    private static final int MENU_COPY = 1;
    private static final int MENU_DELETE = 2;

    private final List<MessageInfo> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        adapter.notifyDataSetChanged();
    }

    /** Shows these messages, oldest first, scrolled to the newest. */
    public void setMessages(List<MessageInfo> list) {
        messages.clear();
        messages.addAll(list);
        adapter.notifyDataSetChanged();
        scrollToPosition(adapter.getItemCount() - 1);
    }

    /** A menu on the message: copy (text only) and delete (from the user's side of the conversation). */
    public void showItemPopMenu(int index, final MessageInfo messageInfo, View view) {
        if (messageInfo == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), view);
        if (messageInfo.getElement() instanceof TIMTextElem) {
            menu.getMenu().add(0, MENU_COPY, 0, "复制");
        }
        menu.getMenu().add(0, MENU_DELETE, 1, "删除");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == MENU_COPY) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", ((TIMTextElem) messageInfo.getElement()).getText()));
                } else {
                    messageInfo.getTIMMessage().remove();
                    messages.remove(messageInfo);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        menu.show();
    }

    private class MessageAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return messages.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            return messages.get(position - 1).getElement() instanceof TIMCustomElem ? TYPE_CUSTOM : TYPE_TEXT;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View header = new View(parent.getContext());
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return new ViewHolder(header) {
                };
            }
            if (viewType == TYPE_CUSTOM) {
                try {
                    return (MessageContentHolder) Class.forName(CUSTOM_HOLDER).getConstructor(View.class)
                            .newInstance(newRow(parent));
                } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
                    // The app's card holder is not in this build: the row shows a plain label.
                }
            }
            return new MessageTextHolder(newRow(parent));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof MessageContentHolder) {
                MessageContentHolder row = (MessageContentHolder) holder;
                row.setOnItemClickListener(onItemClickListener);
                row.layoutViews(messages.get(position - 1), position);
            }
        }

        private RelativeLayout newRow(ViewGroup parent) {
            RelativeLayout row = new RelativeLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}
