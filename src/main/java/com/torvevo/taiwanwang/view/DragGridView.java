/*
 * Long-pressing a cell snapshots it into a translucent bitmap on the grid's overlay and hides the
 * cell through the listener. While the finger moves, the snapshot follows it, and each time it
 * reaches another cell the listener is asked to swap the two. Release or cancel removes the
 * snapshot and asks the listener to show the hidden cell again. Drag state lives in dragPosition,
 * which is INVALID_POSITION whenever no drag is active.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 可拖动排序的 GridView：长按条目开始拖动，拖过其它条目时交换位置，松手结束。
 * 排序由适配器实现的 onDragItemListener 完成。
 */
public class DragGridView extends GridView {

	/** 拖动过程中通知适配器 */
	public interface onDragItemListener {
		/** 隐藏正在拖动的条目 */
		void hideView(int pos);

		/** 拖动结束，显示被隐藏的条目 */
		void showHideView();

		void removeView(int pos);

		/** 把 draggedPos 的条目移到 destPos */
		void swapView(int draggedPos, int destPos);
	}

	private onDragItemListener onDragItemListener;
	/**
	 * Tracks the cell the dragged item now occupies; it changes after every swap.
	 */
	private int dragPosition = INVALID_POSITION;
	private BitmapDrawable dragImage;
	/**
	 * The distance from the touch point to the cell's top-left corner, so the spot where the
	 * snapshot was grabbed stays under the finger.
	 */
	private int offsetX, offsetY;

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				startDrag(view, position);
				return true;
			}
		});
	}

	public void setOnDragItemListener(onDragItemListener listener) {
		this.onDragItemListener = listener;
	}

	/**
	 * The long-click callback carries no coordinates, so dispatchTouchEvent keeps the latest touch
	 * position here.
	 */
	private int lastX, lastY;

	private void startDrag(View view, int position) {
		// Without a listener, or for a cell that has not been laid out, the long press is still
		// consumed but no drag starts.
		if (onDragItemListener == null || view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		dragPosition = position;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Draws the cell's current look into the bitmap. The alpha of 200 out of 255 keeps the
		// snapshot slightly see-through.
		view.draw(new Canvas(bitmap));
		dragImage = new BitmapDrawable(getResources(), bitmap);
		dragImage.setAlpha(200);
		offsetX = lastX - view.getLeft();
		offsetY = lastY - view.getTop();
		moveDragImage(lastX, lastY);
		// The overlay draws above all children without becoming part of the adapter's layout.
		getOverlay().add(dragImage);
		onDragItemListener.hideView(position);
	}

	private void moveDragImage(int x, int y) {
		int left = x - offsetX;
		int top = y - offsetY;
		dragImage.setBounds(left, top, left + dragImage.getBitmap().getWidth(), top + dragImage.getBitmap().getHeight());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs for every event before any child or long-click handling, so startDrag reads the
		// live finger position.
		lastX = (int) ev.getX();
		lastY = (int) ev.getY();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			// Outside a drag, the grid scrolls and clicks normally.
			return super.onTouchEvent(ev);
		}
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			moveDragImage(x, y);
			int dest = pointToPosition(x, y);
			// A swap happens only on entering a different cell, after which dragPosition is
			// updated. So moving from cell 2 onto cell 3 swaps (2, 3), and the next swap starts
			// from 3.
			if (dest != INVALID_POSITION && dest != dragPosition) {
				onDragItemListener.swapView(dragPosition, dest);
				dragPosition = dest;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Clearing the state here returns later touches to normal grid handling.
			getOverlay().remove(dragImage);
			dragImage = null;
			dragPosition = INVALID_POSITION;
			onDragItemListener.showHideView();
			break;
		}
		// Every event during a drag is consumed so the grid does not scroll under the finger.
		return true;
	}
}
