/*
 * The base for app dialogs that inflate a subclass layout into a CustomDialog and size its window
 * on demand. The constructor inflates getLayoutId() and creates the dialog. bindView, the cancel
 * flags, the content view, the gravity, the animation and the size are applied only in
 * configureWindow, which showFixedSize and showFullScreen call. show and showIfHidden only display
 * the dialog. So a subclass's setters must run before configureWindow, and configureWindow must
 * run before show, or the bound view is not in the dialog.
 */
package com.ralveza.caiwoapp.customview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;

public abstract class BaseDialog
{
  private Context context;
  private View contentView;
  private LayoutInflater inflater;
  private CustomDialog dialog;
  private boolean cancelable = true;
  private boolean canceledOnTouchOutside = true;

  public BaseDialog(Context context, int theme, boolean resizeForInput)
  {
    this.context = context;
    // getLayoutId is called here, before the subclass constructor body runs, so it must not depend
    // on subclass fields.
    inflater = LayoutInflater.from(context.getApplicationContext());
    contentView = inflater.inflate(getLayoutId(), null);
    dialog = new CustomDialog(this.context, theme, resizeForInput);
  }

  /**
   * Drops the context and inflater, so getContext returns null afterwards. The dialog is dismissed
   * and its reference cleared only when it is showing.
   */
  public void release()
  {
    try
    {
      context = null;
      inflater = null;

      if (dialog != null)
      {
        if (dialog.isShowing())
        {
          dialog.dismiss();
          dialog = null;
        }
      }
    }
    catch (Exception e)
    {
    }
  }

  public BaseDialog(Context context, boolean resizeForInput)
  {
    // This overload uses the dialog_transtpotation style as the default theme.
    this(context, R.style.dialog_transtpotation, resizeForInput);
  }

  public abstract void bindView(View view);

  public abstract int getLayoutId();

  public void blockBackKey()
  {
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
    {
      @Override
      public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent)
      {
        // Returning true consumes back-key events whose repeat count is 0, so a back press does
        // not close the dialog.
        return (keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getRepeatCount() == 0);
      }
    });
  }

  /**
   * Only stored here; the value is applied to the dialog in configureWindow, so set it before that
   * call.
   */
  public void setCancelable(boolean cancelable)
  {
    this.cancelable = cancelable;
  }

  public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside)
  {
    this.canceledOnTouchOutside = canceledOnTouchOutside;
  }

  public Context getContext()
  {
    return this.context;
  }

  /**
   * The order matters: the cancel flags and bindView run before setContentView, and the window
   * attributes are applied last, once the content is in place.
   */
  public void configureWindow(int gravity, int width, int height, boolean dialogSlideUp)
  {
    dialog.setCancelable(this.cancelable);
    dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
    bindView(contentView);
    dialog.setContentView(contentView);
    Window window = dialog.getWindow();
    window.setGravity(gravity);
    if (dialogSlideUp)
      window.setWindowAnimations(R.style.PopupAnimation_Up);
    else
      window.setWindowAnimations(R.style.Dialog_Public);
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.width = width;
    attributes.height = height;
    window.setAttributes(attributes);
  }

  public void showFixedSize(int gravity)
  {
    // The size comes from the space_size_260 and space_size_180 dimension resources, converted to
    // pixels and truncated to int.
    int screenWidth = MyApplication.getScreenWidth();
    int screenHeight = MyApplication.getScreenHeight();
    configureWindow(gravity, (int)this.getContext().getResources().getDimension(R.dimen.space_size_260),
        (int)this.getContext().getResources().getDimension(R.dimen.space_size_180), false);
  }

  public void showFullScreen(int gravity)
  {
    // Uses the screen size reported by MyApplication as the window's width and height.
    configureWindow(gravity, MyApplication.getScreenWidth(), MyApplication.getScreenHeight(), false);
  }

  /**
   * A RuntimeException raised while showing, such as WindowManager.BadTokenException, is
   * swallowed.
   */
  public void show()
  {
    try
    {
      if (dialog != null)
      {
        if (!dialog.isShowing())
        {
          dialog.show();
        }
      }
    }
    catch (RuntimeException e)
    {
    }
  }

  public void showIfHidden()
  {
    try
    {
      if (dialog != null)
      {
        if (!dialog.isShowing())
        {
          dialog.show();
        }
      }
    }
    catch (RuntimeException e)
    {
    }
  }

  /**
   * Does nothing when the dialog is not showing. Unlike release, it keeps the dialog so it can be
   * shown again.
   */
  public void dismiss()
  {
    if (dialog != null)
    {
      if (dialog.isShowing())
      {
        dialog.dismiss();
      }
    }
  }

  /**
   * Subclasses use this as the plain cancel handler when no cancel callback is wanted.
   */
  public class DismissClickListener implements View.OnClickListener
  {
    @Override
    public void onClick(View view)
    {
      BaseDialog.this.dismiss();
    }
  }
}
