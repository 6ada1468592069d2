/*
 * Horizontal filter bar. setValue makes one equal-width toggle button per panel, and pressing a
 * button shows its panel in a PopupWindow directly below the bar. At most one panel is open, and
 * selectedButton tracks its tab. Pressing the open tab again, pressing back, or any dismissal
 * closes the panel and unchecks the tab. Panels implementing ViewBaseAction get show and hide
 * calls.
 */
package com.torvevo.taiwanwang.ui.o2o.popupview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * 筛选条：每个标签是一个开关按钮，按下时在条下方弹出对应的选择面板，再按或选择后收起
 */
public class ExpandTabView extends LinearLayout {
	private ArrayList<ToggleButton> mToggleButtons = new ArrayList<ToggleButton>();
	/**
	 * Panels indexed in parallel with mToggleButtons. setValue replaces this with the caller's
	 * list by reference.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	/**
	 * The tab whose panel is open or was opened last. onPressBack unchecks it but does not clear
	 * it.
	 */
	private ToggleButton selectedButton;
	private PopupWindow popupWindow;
	private OnToggleButtontListener mOnButtonClickListener;

	public ExpandTabView(Context context) {
		this(context, null);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * 设置各标签的文字和对应的面板
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		// Rebuilds every tab. The number of tabs follows viewArray, and a tab without a matching
		// text gets "".
		removeAllViews();
		mToggleButtons.clear();
		mViewArray = viewArray;
		for (int i = 0; i < viewArray.size(); i++) {
			final ToggleButton tButton = new ToggleButton(getContext());
			String text = i < textArray.size() ? textArray.get(i) : "";
			tButton.setText(text);
			tButton.setTextOn(text);
			tButton.setTextOff(text);
			// The tag stores the tab's index, which onToggle uses to pick the panel.
			tButton.setTag(i);
			tButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onToggle((ToggleButton) v);
				}
			});
			// Zero width with weight 1 makes all tabs share the bar width equally.
			addView(tButton, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			mToggleButtons.add(tButton);
		}
	}

	public void setTitle(String valueText, int position) {
		// A position at or past the end is ignored. A negative position throws
		// IndexOutOfBoundsException.
		if (position < mToggleButtons.size()) {
			ToggleButton button = mToggleButtons.get(position);
			button.setText(valueText);
			button.setTextOn(valueText);
			button.setTextOff(valueText);
		}
	}

	public String getTitle(int position) {
		// Returns "" for a position past the end or a tab without text.
		if (position < mToggleButtons.size() && mToggleButtons.get(position).getText() != null) {
			return mToggleButtons.get(position).getText().toString();
		}
		return "";
	}

	private void onToggle(ToggleButton button) {
		// Pressing the tab whose panel is open closes it instead of reopening it.
		if (selectedButton == button && isPopupShowing()) {
			onPressBack();
			return;
		}
		// Any other open panel is closed first. Its dismiss listener unchecks the previous
		// selectedButton before the field is reassigned.
		hidePopup();
		if (selectedButton != null) {
			selectedButton.setChecked(false);
		}
		selectedButton = button;
		// ToggleButton has already flipped its own state on the click. Setting it explicitly
		// leaves the newly opened tab checked either way.
		selectedButton.setChecked(true);
		showPopup((Integer) button.getTag());
		if (mOnButtonClickListener != null) {
			// The listener receives the tab's text after its panel has opened.
			mOnButtonClickListener.getValue(button.getText().toString());
		}
	}

	private boolean isPopupShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	private void showPopup(int position) {
		View view = mViewArray.get(position);
		// A view can have only one parent, so the panel is detached from any earlier one before a
		// new PopupWindow wraps it.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Outside touches that land on the selected tab are consumed, so the popup does
				// not dismiss itself. The tab's own click then reaches onToggle and closes it,
				// instead of dismissing and then reopening.
				return event.getAction() == MotionEvent.ACTION_OUTSIDE && isOnSelectedButton(event);
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// Every dismissal unchecks the selected tab, including outside touches and dismissals
			// triggered by hidePopup.
			@Override
			public void onDismiss() {
				if (selectedButton != null) {
					selectedButton.setChecked(false);
				}
			}
		});
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).show();
		}
		// Anchored to the bar itself, so the panel opens under all tabs, aligned to its start
		// edge.
		popupWindow.showAsDropDown(this, 0, 0, Gravity.START);
	}

	private boolean isOnSelectedButton(MotionEvent event) {
		if (selectedButton == null) {
			return false;
		}
		int[] location = new int[2];
		selectedButton.getLocationOnScreen(location);
		// Raw screen coordinates are compared with the tab's on-screen rectangle, with the left
		// and top edges inside and the right and bottom edges outside.
		float x = event.getRawX();
		float y = event.getRawY();
		return x >= location[0] && x < location[0] + selectedButton.getWidth()
				&& y >= location[1] && y < location[1] + selectedButton.getHeight();
	}

	private void hidePopup() {
		if (isPopupShowing()) {
			View view = popupWindow.getContentView();
			if (view instanceof ViewBaseAction) {
				((ViewBaseAction) view).hide();
			}
			popupWindow.dismiss();
		}
	}

	/**
	 * 收起面板；有面板打开时返回 true
	 */
	public boolean onPressBack() {
		// Captured before hiding, so the result is true only if a panel was actually open, and a
		// back handler can tell whether the press was consumed.
		boolean showing = isPopupShowing();
		hidePopup();
		if (selectedButton != null) {
			selectedButton.setChecked(false);
		}
		return showing;
	}

	public void setOnToggleButtonListener(OnToggleButtontListener l) {
		mOnButtonClickListener = l;
	}

	/**
	 * Callback fired each time a tab opens its panel.
	 */
	public interface OnToggleButtontListener {
		/** 标签被按下，showText 为标签上的文字 */
		public void getValue(String showText);
	}
}
