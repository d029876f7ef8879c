/*
 * Shows a one-action dialog for deleting a comment on the detail screen; confirming closes the
 * dialog and asks the detail activity to delete the comment.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.view.View;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.dialog.BaseDialog;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiDetailActivity;
import com.ralveza.caiwoapp.xuetang.activity.SchoolHighSeasActivity;
import com.ralveza.caiwoapp.xuetang.activity.XueTangSouSuoActivity;
import com.ralveza.caiwoapp.xuetang.nearby.GongHaiFragment;
import com.ralveza.caiwoapp.xuetang.nearby.HighSeasFragment;

public class DeleteCommentDialog extends BaseDialog implements View.OnClickListener {

    private XueTangSouSuoActivity souSuoActivity;
    private GongHaiFragment xueTangFragment;
    private HighSeasFragment highSeasFragment;
    private GongHaiDetailActivity gongHaiActivity;
    private SchoolHighSeasActivity schoolActivity;

    /**
     * Only the detail activity reference is set here, so the other host fields stay null and
     * onClick's chain reaches deleteComment.
     */
    public DeleteCommentDialog(GongHaiDetailActivity activity) {
        super(activity, false);
        this.gongHaiActivity = activity;
    }


    @Override
    public void bindView(View view) {
        TextView deleteText = (TextView) view.findViewById(R.id.message_delete_dialog);
        deleteText.setText("删除评论");
        deleteText.setOnClickListener(this);
        // A touch on this view closes the dialog without deleting anything.
        View dianjiView = view.findViewById(R.id.dianji_view_shanchu);
        dianjiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.message_delete_dialog) {
            // The dialog is dismissed before any host is called, and the hosts are tried in order,
            // with only the first non-null one handled.
            dismiss();
            if (xueTangFragment != null) {

            } else if (highSeasFragment != null) {

            } else if (gongHaiActivity != null) {
                gongHaiActivity.deleteComment();
            } else if (souSuoActivity != null) {

            } else if (schoolActivity != null) {

            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete;
    }
}
