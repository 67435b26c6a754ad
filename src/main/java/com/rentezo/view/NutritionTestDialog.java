/*
 * Builds a non-cancelable custom dialog from a fixed layout. Each part of the layout is filled or
 * hidden according to what the Builder was given. Callers chain setter calls that each return the
 * Builder, then call create(), which inflates the layout and shows or hides the images, title,
 * messages, custom content view and buttons. Button presses are forwarded to the supplied
 * DialogInterface listeners with the created dialog and a button id.
 */
package com.rentezo.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.util.StringUtil;

/**
 * Constructed with a theme; the Builder passes R.style.Dialog.
 */
@SuppressLint("InflateParams")
public class NutritionTestDialog extends Dialog {
	
	public NutritionTestDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		
		/**
		 * Everything in the Builder is stored only until create() reads it; a field left null
		 * hides the matching part of the layout.
		 */
		private Context				context;
		private String				title;
		private String				message;
		private String				message2;
		private Drawable			upImage;
		private Drawable			downImage;
		private String				positiveButtonText;
		private String				negativeButtonText;
		private View				contentView;
		/**
		 * Called with the created dialog, so a listener can dismiss or query it.
		 */
		DialogInterface.OnClickListener	positiveButtonClickListener;
		DialogInterface.OnClickListener	negativeButtonClickListener;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		public Builder setUpImage(Drawable upImage) {
			this.upImage = upImage;
			return this;
		}
		
		public Builder setDownImage(Drawable downImage) {
			this.downImage = downImage;
			return this;
		}
		
		/**
		 * Looks the resource up through the builder's context at call time.
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}
		
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
		
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}
		
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}
		
		public Builder setMessage2(int message2) {
			this.message2 = (String) context.getText(message2);
			return this;
		}
		
		public Builder setMessage2(String message2) {
			this.message2 = message2;
			return this;
		}
		
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}
		
		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		/**
		 * Each call inflates a fresh layout and returns a new dialog built from the current
		 * builder state.
		 */
		public NutritionTestDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final NutritionTestDialog dialog = new NutritionTestDialog(context, R.style.Dialog);
			// Back presses and outside touches cannot close the dialog, so a button listener or
			// other code has to dismiss it.
			dialog.setCancelable(false);
			View layout = inflater.inflate(R.layout.dialog_nutrition_test, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// up_image_iv
			if(upImage!=null){
				((ImageView) layout.findViewById(R.id.up_image_iv)).setImageDrawable(upImage);
			} else {
				// GONE rather than INVISIBLE, so a missing image takes no space in the layout.
				layout.findViewById(R.id.up_image_iv).setVisibility(View.GONE);
			}
			// down_image_iv
			if(downImage!=null){
				((ImageView) layout.findViewById(R.id.down_image_iv)).setImageDrawable(downImage);
			} else {
				layout.findViewById(R.id.down_image_iv).setVisibility(View.GONE);
			}
			// set the title
			if (title != null) {
				((TextView) layout.findViewById(R.id.dialog_title_tv)).setText(title);
			} else {
				layout.findViewById(R.id.dialog_title_tv).setVisibility(View.GONE);
			}
			// set the message
			if (!StringUtil.isEmpty(message)) {
				((TextView) layout.findViewById(R.id.dialog_message_tv)).setText(message);
			} else {
				layout.findViewById(R.id.dialog_message_tv).setVisibility(View.GONE);
			}
			// When a second message is present, the first one is centred as well.
			if (!StringUtil.isEmpty(message2)) {
				((TextView) layout.findViewById(R.id.dialog_message_tv)).setGravity(Gravity.CENTER);
				((TextView) layout.findViewById(R.id.dialog_message2_tv)).setText(message2);
			} else {
				layout.findViewById(R.id.dialog_message2_tv).setVisibility(View.GONE);
			}
			// The custom content view is used only when both messages are empty; otherwise the
			// content container is left as the layout defines it. A supplied view replaces all
			// existing children and fills the container.
			if (StringUtil.isEmpty(message) && StringUtil.isEmpty(message2)) {
				// set the content view
				if (contentView != null) {
					((LinearLayout) layout.findViewById(R.id.dialog_content_llayt)).removeAllViews();
					((LinearLayout) layout.findViewById(R.id.dialog_content_llayt)).addView(contentView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				} else {
					((LinearLayout) layout.findViewById(R.id.dialog_content_llayt)).setVisibility(View.GONE);
				}
			}
			// set the positive button
			if (positiveButtonText != null) {
				((Button) layout.findViewById(R.id.dialog_positive_btn)).setText(positiveButtonText);
				// A button with text but no listener stays visible without a click handler set
				// here; a listener is not followed by an automatic dismiss.
				if (positiveButtonClickListener != null) {
					layout.findViewById(R.id.dialog_positive_btn).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The listener receives the dialog built in this create()
									// call, captured as a final local.
									positiveButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// A null button text hides that button.
				layout.findViewById(R.id.dialog_positive_btn).setVisibility(View.GONE);
			}
			
			// set the negative button
			if (negativeButtonText != null) {
				((Button) layout.findViewById(R.id.dialog_negative_btn)).setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					layout.findViewById(R.id.dialog_negative_btn).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				layout.findViewById(R.id.dialog_negative_btn).setVisibility(View.GONE);
			}
			// The empty check on both texts hides the whole button row as well as the individual
			// buttons.
			if ((StringUtil.isEmpty(positiveButtonText) && StringUtil.isEmpty(negativeButtonText))) {

				layout.findViewById(R.id.dialog_btn_llayt).setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
