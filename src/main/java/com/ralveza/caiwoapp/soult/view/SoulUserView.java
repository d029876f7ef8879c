/*
 * Builds the tag view in code: a vertical LinearLayout with a round avatar and a one-line name
 * below it, centred horizontally. Glide loads the avatar image.
 */
package com.ralveza.caiwoapp.soult.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/** One user on the planet: the round avatar with the user's name under it, built in rootView. */
public class SoulUserView {

    public LinearLayout rootView;

    public SoulUserView(Context context, String name, String headerimg) {
        // 36 dp converted to pixels; at a density of 3 the avatar is 108 px square.
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        CircleImageView avatar = new CircleImageView(context);
        rootView.addView(avatar, new LinearLayout.LayoutParams(size, size));
        TextView nameText = new TextView(context);
        nameText.setText(name);
        nameText.setTextSize(10);
        nameText.setTextColor(0xffffffff);
        nameText.setSingleLine(true);
        rootView.addView(nameText);
        // The default avatar shows while the image loads and stays if the load fails; dontAnimate
        // turns off Glide's transition into the round view.
        Glide.with(context).load(headerimg)
                .apply(new RequestOptions().error(R.drawable.moren_nan).placeholder(R.drawable.moren_nan).dontAnimate()).into(avatar);
    }
}
