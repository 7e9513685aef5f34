// Stand-in for the ad SDK, which no registry serves: the plain dialog in which an interstitial or a
// reward video shows here, with a close button; any way of closing it calls onClose.
package com.qq.e.comm.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdDialog {

	private AdDialog() {
	}

	public static Dialog show(Context context, String text, DialogInterface.OnDismissListener onClose) {
		final Dialog dialog = new Dialog(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView textView = new TextView(context);
		textView.setText(text);
		Button close = new Button(context);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		layout.addView(textView);
		layout.addView(close);
		dialog.setContentView(layout);
		dialog.setOnDismissListener(onClose);
		dialog.show();
		return dialog;
	}
}
