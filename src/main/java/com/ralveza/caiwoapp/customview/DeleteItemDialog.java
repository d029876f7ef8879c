/*
 * A confirmation dialog with one tappable delete label that sends its click back to the screen
 * that created it. Each constructor stores its owner in one of six fields and leaves the other
 * five null. bindView picks the label text from that field, and onClick dismisses the dialog and
 * then calls the owner's method. The two fragment constructors pass the fragment's host activity
 * as the dialog context, so the fragment must already be attached when it is built.
 */
package com.ralveza.caiwoapp.customview;

import android.view.View;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.dialog.BaseDialog;
import com.ralveza.caiwoapp.management.activity.AddFriendsActivity;
import com.ralveza.caiwoapp.management.activity.XinKeHuActivity;
import com.ralveza.caiwoapp.message.activity.MessageScheduleActivity;
import com.ralveza.caiwoapp.message.fragment.OrderMessageFragment;
import com.ralveza.caiwoapp.message.fragment.OrderMessageNewFragment;
import com.ralveza.caiwoapp.setting.activity.RiChengGuanLiActivity;

public class DeleteItemDialog extends BaseDialog implements View.OnClickListener {
    /**
     * These are the possible owners. Only the field matching the constructor that was used is
     * non-null, and both bindView and onClick decide what to do by checking which one it is.
     */
    private RiChengGuanLiActivity calendarActivity;
    private OrderMessageFragment messageDetailPage;
    private OrderMessageNewFragment messageListPage;
    private MessageScheduleActivity scheduleActivity;
    private AddFriendsActivity addFriendsActivity;
    private XinKeHuActivity xinKeHuActivity;

    public DeleteItemDialog(XinKeHuActivity xinKeHuActivity) {
        super(xinKeHuActivity, false);
        this.xinKeHuActivity = xinKeHuActivity;
    }

    public DeleteItemDialog(AddFriendsActivity addFriendsActivity) {
        super(addFriendsActivity, false);
        this.addFriendsActivity = addFriendsActivity;
    }

    public DeleteItemDialog(RiChengGuanLiActivity calendarActivity) {
        super(calendarActivity, false);
        this.calendarActivity = calendarActivity;
    }

    public DeleteItemDialog(OrderMessageNewFragment orderMessageNewFragment) {
        super(orderMessageNewFragment.getActivity(), false);
        this.messageListPage = orderMessageNewFragment;
    }

    public DeleteItemDialog(OrderMessageFragment orderMessageFragment) {
        super(orderMessageFragment.getActivity(), false);
        this.messageDetailPage = orderMessageFragment;
    }

    public DeleteItemDialog(MessageScheduleActivity messageScheduleActivity) {
        super(messageScheduleActivity, false);
        this.scheduleActivity = messageScheduleActivity;
    }

    @Override
    public void bindView(View view) {
        TextView message = (TextView) view
                .findViewById(R.id.message_delete_dialog);
        // Only the RiChengGuanLiActivity, AddFriendsActivity and XinKeHuActivity owners replace
        // the text. For the two fragment owners and MessageScheduleActivity, the label keeps
        // whatever text the dialog_delete layout gives it.
        if (calendarActivity != null) {
            message.setText("删除日程");
        } else if (addFriendsActivity != null) {
            message.setText("删除");
        } else if (xinKeHuActivity != null) {
            message.setText("删除");
        }

        // The label itself is the button, so the whole dialog has exactly one clickable target.
        message.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_delete_dialog:
                // The dialog is dismissed before the owner's method runs, so it is already closed
                // whatever that method then does.
                dismiss();
                // The else-if order would decide the call if several owners were set, but each
                // constructor sets only one.
                if (messageListPage != null) {
                    messageListPage.deleteOrder();
                } else if (scheduleActivity != null) {
                    scheduleActivity.deleteSchedule();
                } else if (calendarActivity != null) {
                    calendarActivity.deleteSchedule();
                } else if (messageDetailPage != null) {
                    messageDetailPage.deleteOrder();
                } else if (addFriendsActivity != null) {
                    // For the AddFriendsActivity owner, the click calls requestAgree rather than a
                    // delete method.
                    addFriendsActivity.requestAgree();
                } else if (xinKeHuActivity != null) {
                    xinKeHuActivity.requestDeleteCustomer();
                }
                break;

        }
    }

}
