/*
 * Stand-in for the segmented control widget library (an outside library that no registry
 * serves): a radio button that draws the drawable given as android:button in its centre, in
 * place of the radio circle.
 */
package com.makeramen.segmented;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class CenteredRadioImageButton extends RadioButton {

	private Drawable image;

	public CenteredRadioImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.button });
		image = a.getDrawable(0);
		a.recycle();
		setButtonDrawable(null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (image != null) {
			int left = (getWidth() - image.getIntrinsicWidth()) / 2;
			int top = (getHeight() - image.getIntrinsicHeight()) / 2;
			image.setBounds(left, top, left + image.getIntrinsicWidth(), top + image.getIntrinsicHeight());
			image.draw(canvas);
		}
	}
}
