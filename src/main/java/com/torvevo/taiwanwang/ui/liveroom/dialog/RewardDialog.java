/*
 * Shows a dialog for picking a reward amount. The preset options from the Content are split into
 * pages of five and laid out in a ViewPager, with one GridView and one RewardListAdapter per page.
 * A tap on any grid stores the chosen Reward and an absolute index shared by every adapter, and
 * each adapter compares that index with its item ids so only one cell is highlighted across all
 * pages. When custom amounts are supported, typed text overrides the preset on confirm, and the
 * result is handed to the RewardClickListener. onCreate runs init, which builds the pages and the
 * givers adapter, before fetching the donation log that fills that adapter.
 */
package com.torvevo.taiwanwang.ui.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.liveroom.adapter.DialogOthersAdapter;
import com.torvevo.taiwanwang.ui.liveroom.bean.Reward;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RewardDialog extends Dialog implements View.OnClickListener {

	/**
	 * Serves one page of the reward grid. pagePosition picks which slice of the shared rewards
	 * list it shows, so position p on page k maps to rewards index k * GRIDVIEW_COUNT + p.
	 */
	class RewardListAdapter extends BaseAdapter {

		private int pagePosition;

		private RewardListAdapter(int pagePosition) {
			this.pagePosition = pagePosition;
		}

		@Override
		public int getCount() {
			// Counts what remains after the earlier pages and clamps it to one page. With 12
			// rewards, page 0 gives 12, capped to 5; page 2 gives 12 - 10 = 2; a page past the end
			// would go negative and become 0.
			int size = rewards == null ? 0 : rewards.size() - pagePosition * GRIDVIEW_COUNT;
			if (size > GRIDVIEW_COUNT) {
				size = GRIDVIEW_COUNT;
			} else if (size <= 0) {
				size = 0;
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			return rewards == null ? null : rewards.get(pagePosition * GRIDVIEW_COUNT + position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the absolute index into rewards, which is what selectPosition stores, so
			// the highlight check works across pages.
			return pagePosition * GRIDVIEW_COUNT + position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			// A recycled row is reused through its ViewHolder tag instead of inflating it and
			// looking up the TextView again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.dialog_reward_item, null);
				holder.tv_price = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_price.setText(((Reward) getItem(position)).getName());

			// Styles 1 and 3 share the light look and differ only in the unselected text color,
			// while style 2 uses the dark palette. Any other style leaves the cell with the
			// layout's default look.
			if (styleType == 1 || styleType == 3) {
				System.out.println("selectPosition==" + selectPosition + "position==" + position);
				if (selectPosition == getItemId(position)) {
					ViewUtils.setDrawableBgColor(holder.tv_price, resources.getColor(R.color.pink_text), 3, white, cornerRadius);
					holder.tv_price.setTextColor(resources.getColor(R.color.colorPrimary_yellow));
				} else {
					if (styleType == 1) {
						holder.tv_price.setTextColor(resources.getColor(R.color.colorPrimary_yellow));
					} else {
						holder.tv_price.setTextColor(resources.getColor(R.color.price_normal_text_wp));
					}
					ViewUtils.setDrawableBgColor(holder.tv_price, resources.getColor(R.color.divider), 3, white, cornerRadius);
				}
			} else if (styleType == 2) {
				if (selectPosition == getItemId(position)) {
					holder.tv_price.setTextColor(resources.getColor(R.color.live_orange));
					ViewUtils.setDrawableBgColor(holder.tv_price, resources.getColor(R.color.live_black_light), 3, white, cornerRadius);
				} else {
					holder.tv_price.setTextColor(white);
					ViewUtils.setDrawableBgColor(holder.tv_price, resources.getColor(R.color.live_black_light), 3, resources.getColor(R.color.reward_inner_black), cornerRadius);
				}
			}

			return convertView;
		}

		class ViewHolder {
			public TextView tv_price;
		}
	}

	/**
	 * Turns a tap on one page's grid into a selection over the whole rewards list.
	 */
	class GridItemClickListener implements AdapterView.OnItemClickListener {

		private int pagePosition;

		public GridItemClickListener(int mpagePosition) {
			pagePosition = mpagePosition;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Converts the page-local position into the absolute index, e.g. the second cell (1)
			// on page 2 becomes 1 + 2 * 5 = 11.
			position = position + pagePosition * GRIDVIEW_COUNT;
			ToastUtils.showToast("选择了" + rewards.get(position).getAmount() + "元");
			selectReward = rewards.get(position);
			if (mGridViewAdapters != null) {
				// Clears the selection and notifies every page, so a highlight left on another
				// page is redrawn as unselected. It then stores the new index and notifies the
				// tapped page again.
				for (int i = 0; i < mGridViewAdapters.size(); i++) {
					selectPosition = -1;
					mGridViewAdapters.get(i).notifyDataSetChanged();
				}
				selectPosition = position;
				mGridViewAdapters.get(pagePosition).notifyDataSetChanged();
			}
		}

	}

	/**
	 * Pages are the views prebuilt in mAllViews, and each view is its own key object, which is why
	 * isViewFromObject compares by identity.
	 */
	private class MyViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mAllViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup viewPager, int position, Object object) {
			mViewPager.removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mAllViews.get(position), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return mAllViews.get(position);
		}

	}

	public RewardClickListener clickListener;
	@ViewInject(R.id.langsi_popup_viewpager)
	private ViewPager mViewPager;
	@ViewInject(R.id.custom_lin)
	private LinearLayout custom_lin;
	@ViewInject(R.id.edit_amount)
	private EditText edit_amount;
	@ViewInject(R.id.reward_sure)
	private TextView reward_sure;

	@ViewInject(R.id.send_reward_list)
	private GridView send_reward_list;// 送礼列表

	@ViewInject(R.id.text) // others like
	private TextView text;

	/**
	 * 2 selects the dark layout and palette; 1 and 3 use the light layout and differ in button and
	 * text colors.
	 */
	private int styleType = 1;

	private Resources resources;
	private int white;

	private List<RewardListAdapter> mGridViewAdapters = new ArrayList<>();
	private List<View> mAllViews = new ArrayList<>();
	private List<Reward> rewards; // 打赏金额list
	private Reward selectReward;

	private DialogOthersAdapter othersAdapter;
	private List<Content> send_rewardList;

	private int OtherSize = 5;
	private Context context;
	private Content content;

	/**
	 * Absolute index into rewards of the selected preset, or -1 when nothing is selected.
	 */
	private int selectPosition = -1;
	private int cornerRadius;

	/**
	 * Rewards per pager page. getCount, item ids, the click mapping and the page count all depend
	 * on it.
	 */
	private static final int GRIDVIEW_COUNT = 5;

	private View view;
	private MyViewPagerAdapter myViewPagerAdapter;

	public RewardDialog(Context context, Content content, int styleType, RewardClickListener clickListener) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.styleType = styleType;
		this.content = content;
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View view) {
		if (clickListener != null) {
			clickListener.onClick(view, selectReward);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉Dialog的标题

		if (styleType == 2) {
			view = View.inflate(context, R.layout.dialog_reward_black, null);
		} else {
			view = View.inflate(context, R.layout.dialog_reward, null);
		}
		setContentView(view);
		x.view().inject(this, view);

		// Clearing these flags lets the amount EditText take focus and bring up the keyboard. The
		// keyboard starts hidden, and the window resizes when it appears.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// init must come first because it creates othersAdapter, which the donation log callback
		// fills.
		init();
		listFlowersLog();

	}

	private void init() {

		// Without content, rewards stays null, no pages are built and the custom-amount row keeps
		// the visibility set in its layout.
		if (content != null) {
			rewards = content.getDonationOption();
			if (content.isSupportCustom()) {
				custom_lin.setVisibility(View.VISIBLE);
			} else {
				custom_lin.setVisibility(View.GONE);
			}
		}

		text.setText("他们都打赏了!");
		cornerRadius = Utils.dip2px(context, 25);

		// Lets the amount field accept numbers with a decimal point.
		edit_amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		resources = context.getResources();
		white = resources.getColor(R.color.white);

		othersAdapter = new DialogOthersAdapter(context);

		send_reward_list.setAdapter(othersAdapter);

		if (styleType == 1) {
			ViewUtils.setDrawableBgColor(reward_sure, resources.getColor(R.color.colorPrimary), 3, resources.getColor(R.color.colorPrimary), cornerRadius);
		} else if (styleType == 2) {
			ViewUtils.setDrawableBgColor(reward_sure, resources.getColor(R.color.colorPrimary_yellow), 3, resources.getColor(R.color.colorPrimary_yellow), cornerRadius);
		} else if (styleType == 3) {
			ViewUtils.setDrawableBgColor(reward_sure, resources.getColor(R.color.live_purple), 3, resources.getColor(R.color.live_purple), cornerRadius);
		}

		loadViews();

	}

	// initGrideView
	private void loadViews() {

		if (rewards == null || rewards.size() <= 0) {
			return;
		}

		// Uses ceiling division: 12 rewards give (12 + 4) / 5 = 3 pages, and 5 rewards give
		// exactly 1.
		int pageCount = (rewards.size() + GRIDVIEW_COUNT - 1) / GRIDVIEW_COUNT;
		GridView mGridView = null;
		// Drops earlier pages so adapters and views stay aligned by page index, which
		// GridItemClickListener relies on when it notifies mGridViewAdapters.get(pagePosition).
		mGridViewAdapters.clear();
		mAllViews.clear();
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < pageCount; i++) {
			View mView = inflater.inflate(R.layout.langsi_popup_gridview, null);
			mGridView = (GridView) mView.findViewById(R.id.grid_price);
			RewardListAdapter adapter = new RewardListAdapter(i);
			mGridView.setAdapter(adapter);
			mGridView.setTag(i);
			adapter.notifyDataSetChanged();
			mGridViewAdapters.add(adapter);
			mAllViews.add(mView);
			mGridView.setOnItemClickListener(new GridItemClickListener((Integer) (mGridView.getTag())));

		}

		myViewPagerAdapter = new MyViewPagerAdapter();
		mViewPager.setAdapter(myViewPagerAdapter);
		myViewPagerAdapter.notifyDataSetChanged();

		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams(); // 取控件当前的布局参数
		// More than three options get a height of two 35dp rows. Otherwise the pager gets a single
		// 30dp row, centered vertically.
		if (rewards.size() > 3) {
			linearParams.height = Utils.dip2px(context, 35) * 2;
			linearParams.setMargins(0, Utils.dip2px(context, 10), 0, Utils.dip2px(context, 10));
		} else {
			linearParams.setMargins(0, Utils.dip2px(context, 12), 0, Utils.dip2px(context, 10));// 使用margin方式
			linearParams.height = Utils.dip2px(context, 30);
			linearParams.gravity = Gravity.CENTER_VERTICAL;
		}
		mViewPager.setLayoutParams(linearParams);

	}

	private void listFlowersLog() {

		// Fetches up to OtherSize recent donation entries. An empty or null result hides the
		// givers list, and the adapter receives the result either way.
		Api.listDonationLog(content.getId(), new Page(OtherSize), new CallBack<String>() {

			@Override
			public void onSuccess(String result) {
				send_rewardList = JsonParser.listDonationLog(result);
				if (send_rewardList == null || send_rewardList.size() <= 0) {
					send_reward_list.setVisibility(View.GONE);
				} else {
					send_reward_list.setVisibility(View.VISIBLE); // 设置为显示
				}
				othersAdapter.setSend_List(send_rewardList);
				othersAdapter.notifyDataSetChanged();
			}
		});
	}

	@Event(R.id.close)
	private void onClosedd(View v) {
		dismiss();
	}

	@Event(R.id.reward_sure)
	private void onClicked(View view) {
		String amount = edit_amount.getEditableText().toString();

		// When custom amounts are allowed, either a preset or typed text is enough; otherwise a
		// preset must be selected.
		if (content.isSupportCustom()) {
			if (selectReward == null && TextUtils.isEmpty(amount)) {
				ToastUtils.showToast("未选择或填写打赏金额!");
				return;
			}
		} else {
			if (selectReward == null) {
				ToastUtils.showToast("未选择打赏金额!");
				return;
			}
		}

		// Typed text takes priority. It goes out as a new Reward, so the selected preset in
		// rewards keeps its amount and name and stays selected afterwards.
		Reward preset = selectReward;
		if (!TextUtils.isEmpty(amount)) {
			selectReward = new Reward();
			selectReward.setAmount(amount);
			selectReward.setName(amount + "元");
		}
		onClick(view);
		selectReward = preset;
	}

	/**
	 * Receives the confirm button and the Reward to pay: a selected preset or a new Reward built
	 * from typed text. A direct onClick call with nothing chosen passes null.
	 */
	public interface RewardClickListener {
		void onClick(View view, Reward price);
	}

}
