/*
 * A confirm/cancel dialog built from R.layout.v_alert_dialog through the nested Builder. The
 * Builder constructor creates the dialog and runs init at once, so the content view and both
 * buttons exist before any setter is called. The setters then fill in the title, message and
 * button captions and store the listeners. Each button dismisses the dialog first and then calls
 * its stored listener, if one is set. The dialog can also be cancelled by the back key or by a
 * touch outside it.
 */
package com.dranovan.smartworkspace.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.util.StringUtil;

/**
 *
 * 自定义弹出dialog
 *
 */
public class VAlertDialog extends Dialog {

	/**
	 * These constructors only pass through to Dialog; all content is set up by Builder.
	 */
	public VAlertDialog(Context context) {
		super(context);
	}

	public VAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	public VAlertDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public static class Builder {
		protected Context mContext;
		protected VAlertDialog dialog;

		protected TextView desTv;

		protected Button postBtn;
		protected Button negativeBtn;

		protected View.OnClickListener postBtnListener;
		protected View.OnClickListener negativeBtnListener;

		/**
		 * Assigned by createContentView; setTitle looks up the title view inside it, so it is
		 * non-null only after init has run.
		 */
		protected RelativeLayout layout = null;

		public Builder(Context context) {
			this.mContext = context;
			// 创建dialog对象
			dialog = new VAlertDialog(context);
			init();

		}

		protected void init() {
			// The local variable shadows the field but refers to the same view, because
			// createContentView stores it in the field as well.
			RelativeLayout layout = createContentView();
			// 设置对话框无标题
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 设置对话框内容
			dialog.setContentView(layout);
			dialog.getWindow().setBackgroundDrawable(
					mContext.getResources().getDrawable(
							R.drawable.tras_parent_sharp));

			postBtn = (Button) dialog.findViewById(R.id.confirm);
			negativeBtn = (Button) dialog.findViewById(R.id.cancel);
			desTv = (TextView) dialog.findViewById(R.id.des_tv);

			// Dismiss runs before the stored listener, so the dialog closes even when no listener
			// is set, and listeners need not dismiss it themselves.
			postBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The listener field is read at click time, so setPositiveButton and
					// setNegativeButton work whether they are called before or after show.
					if (postBtnListener != null)
						postBtnListener.onClick(v);
				}
			});
			negativeBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (negativeBtnListener != null) {
						negativeBtnListener.onClick(v);
					}
				}
			});

			// Cancelling by the back key or an outside touch closes the dialog without calling
			// either button listener.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
		}

		/**
		 * 设置对话框标题
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {

			((TextView) layout.findViewById(R.id.title_tv)).setText(title);

			return this;
		}

		public Builder setTitle(int title) {
			setTitle(mContext.getString(title));
			return this;
		}

		/**
		 * 设置对话框显示的message
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			// Null or blank messages are ignored, so the message view keeps whatever visibility
			// and text the layout gave it.
			if (StringUtil.isNotBlank(message)) {
				desTv.setText(message);
				desTv.setVisibility(View.VISIBLE);
			}

			return this;
		}

		public Builder setMessage(@StringRes int message) {
			setMessage(mContext.getString(message));
			return this;
		}

		public Builder setPositiveButton(String caption,
				View.OnClickListener listener) {
			postBtn.setText(caption);
			postBtnListener = listener;
			return this;
		}

		public Builder setNegativeButton(String caption,
				View.OnClickListener listener) {
			negativeBtn.setText(caption);
			negativeBtnListener = listener;
			return this;
		}

		public Builder setPositiveButton(@StringRes int caption,
				View.OnClickListener listener) {
			// TextView.setText(int) resolves the string resource itself, so no Context lookup is
			// needed here.
			postBtn.setText(caption);
			postBtnListener = listener;
			return this;
		}

		public Builder setNegativeButton(@StringRes int caption,
				View.OnClickListener listener) {
			negativeBtn.setText(caption);
			negativeBtnListener = listener;
			return this;
		}

		/**
		 * 显示dialog
		 */
		public void show() {
			// The Builder holds the only reference to the dialog, so dismissing it goes through
			// the buttons or cancellation.
			dialog.show();
		}

		protected RelativeLayout createContentView() {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (RelativeLayout) inflater.inflate(
					R.layout.v_alert_dialog, null);
			return layout;
		}
	}
}
