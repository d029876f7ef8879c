/*
 * A themed Dialog that gives its window a rounded white background. It keeps the soft keyboard
 * hidden on open unless resizeForInput is set, and it dismisses itself whenever its window loses
 * focus.
 */
package com.ralveza.caiwoapp.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.ralveza.caiwoapp.R;

public class CustomDialog extends Dialog
{

  public boolean resizeForInput = false;

  public CustomDialog(Context context, int resid, boolean resizeForInput)
  {
    super(context, resid);
    this.resizeForInput = resizeForInput;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawableResource(R.drawable.round_white);
    // When resizeForInput is true, the window keeps its default soft-input mode.
    if (!resizeForInput)
    {
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Any loss of focus, including another window opening on top, closes the dialog; an exception
    // from dismiss is ignored.
    if (!hasFocus) {
      try {
        this.dismiss();
      } catch (Exception e) {
      }
    }
  }
}
