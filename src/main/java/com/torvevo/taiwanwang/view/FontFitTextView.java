/*
 * Shrinks the font of a single-line TextView one pixel at a time until the text fits the width. It
 * never goes below half the size the view had when it was constructed. Both text changes and width
 * changes run the fit again, using a scratch paint copied from the view's own paint.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行文字放不下时自动缩小字号（最小为原字号的一半）
 */
public class FontFitTextView extends TextView {
	private float maxTextSize;
	private final Paint testPaint = new Paint();

	public FontFitTextView(Context context) {
		this(context, null);
	}

	public FontFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		// Captured once, so later shrinking never lowers the ceiling, and setTextSize calls made
		// after construction are not seen here.
		maxTextSize = getTextSize();
	}

	private void refitText(String text, int textWidth) {
		// Before the first layout the width is 0 and nothing happens; onSizeChanged runs the fit
		// once a real width arrives.
		if (textWidth <= 0 || text == null) {
			return;
		}
		int available = textWidth - getPaddingLeft() - getPaddingRight();
		float size = maxTextSize;
		float min = maxTextSize / 2;
		testPaint.set(getPaint());
		testPaint.setTextSize(size);
		// For example, with maxTextSize 40px the sizes 40, 39 and so on are tried down to 20, and
		// the loop stops at 20 even if the text still overflows.
		while (size > min && testPaint.measureText(text) > available) {
			size -= 1;
			testPaint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		refitText(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			refitText(getText().toString(), w);
		}
	}
}
