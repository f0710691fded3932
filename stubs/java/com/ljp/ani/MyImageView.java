// Stand-in for com.ljp.ani.MyImageView (not served here): an image button that shrinks while pressed and
// calls its callback on the press and again on the release.
package com.ljp.ani;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	public interface OnViewClick {
		void onClick();
	}

	private OnViewClick onViewClick;
	private boolean pressUp;
	private PaintFlagsDrawFilter drawFilter;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnClickIntent(OnViewClick onViewClick) {
		this.onViewClick = onViewClick;
	}

	/** Whether the last callback came from the release. */
	public boolean get_press_up() {
		return pressUp;
	}

	public void startAnim() {
		animate().rotationBy(360).setDuration(300).start();
	}

	public void setAntiAlia() {
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (drawFilter != null) {
			canvas.setDrawFilter(drawFilter);
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			setScaleX(0.9f);
			setScaleY(0.9f);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			animate().scaleX(1f).scaleY(1f).setDuration(150).start();
		}
		if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && onViewClick != null) {
			pressUp = action == MotionEvent.ACTION_UP;
			onViewClick.onClick();
		}
		return true;
	}
}
