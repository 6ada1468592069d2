/*
 * Builds a two-column category picker from a list of EcAllBean groups: the left ListView shows the
 * groups, and the right ListView shows the sub-items of the tapped group. positionGSelect carries
 * the left choice into the right column's click handler. Each final choice is reported to
 * OnSelectListener as a display title plus first- and second-level class ids, with "0" for any
 * level not chosen. The views exist only after the list constructor has run init.
 */
package com.torvevo.taiwanwang.ui.o2o.popupview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.o2o.bean.EcAllBean;
import com.torvevo.taiwanwang.ui.o2o.popupview.adapter.PopLeftAllAdapter;
import com.torvevo.taiwanwang.ui.o2o.popupview.adapter.PopRrightEcAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewLeft extends LinearLayout implements ViewBaseAction {
	private OnSelectListener mOnSelectListener;
	private ListView regionListView;
	private ListView plateListView;
	private List<EcAllBean> groups = new ArrayList<EcAllBean>();
	/**
	 * Index of the last tapped left-column group; the right column's handler indexes into this
	 * group's sub-list.
	 */
	private int positionGSelect = 0;
	private int tEaraPosition = 0;
	private int tBlockPosition = 0;
	private String showString = "类别";

	public PopLeftAllAdapter earaListViewAdapter;
	public PopRrightEcAdapter plateListViewAdapter;

	public ViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewLeft(Context context, List<EcAllBean> mlist) {
		super(context);
		groups = mlist;
		init(context);
	}

	/**
	 * Runs only when both arguments are non-null, then scrolls both columns through
	 * setDefaultSelect; showBlock is not otherwise used.
	 */
	public void updateShowText(String showArea, String showBlock) {
		if (showArea != null && showBlock != null) {
			for (int i = 0; i < groups.size(); i++) {
				if (groups.get(i).equals(showArea)) {
					earaListViewAdapter.setSelectedPosition(i);
					tEaraPosition = i;
					break;
				}
			}
			setDefaultSelect();
		}
	}

	private void init(final Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_region, this, true);
		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);
		earaListViewAdapter = new PopLeftAllAdapter(context);
		earaListViewAdapter.setList(groups);
		regionListView.setAdapter(earaListViewAdapter);
		
		earaListViewAdapter
		.setOnItemClickListener(new PopLeftAllAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				positionGSelect = position;
				// The first group counts as a whole-category choice: the right column is emptied
				// and the title is reported at once, with "0" for both ids. Any other group only
				// fills the right column, and nothing is reported until a sub-item is tapped.
				if (position == 0) {
					plateListViewAdapter.setList(null);
					plateListViewAdapter.setSelectedPosition(-1);
					plateListViewAdapter.notifyDataSetChanged();
					showString = groups.get(position).getTitlt();
					if (mOnSelectListener != null) {
						mOnSelectListener.getValue(showString, "0", "0");
					}
					
				} else {
					earaListViewAdapter.setIsFirstFlag(false);
					// 获取板块
					plateListViewAdapter.setList(groups.get(position)
							.getMlist());
					plateListViewAdapter.notifyDataSetChanged();
					
				}
			}

		});
		
		plateListViewAdapter = new PopRrightEcAdapter(context);
		plateListView.setAdapter(plateListViewAdapter);
		plateListViewAdapter
				.setOnItemClickListener(new PopRrightEcAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int position) {
						// Row 0 of the right column reports the parent group's own title and class
						// id, with "0" as the second id. Any other row reports its own title and
						// both ids; for example, row 2 gives the group's class id and sub-item 2's
						// class id.
						if(position ==0){
							// 点击位置
							showString = groups.get(positionGSelect).getTitlt();
							if (mOnSelectListener != null) {
								mOnSelectListener
										.getValue(showString, groups.get(positionGSelect).getClass_id(),
												"0");
							}
						}else {
							// 点击位置
							showString = groups.get(positionGSelect).getMlist()
									.get(position).getTitlt();
							if (mOnSelectListener != null) {
								mOnSelectListener
										.getValue(showString, groups.get(positionGSelect).getClass_id(),
												groups.get(positionGSelect).getMlist()
												.get(position).getClass_id());
							}
						}
						
					}
				});
		// 显示文字中去掉“不限”
		if(showString.contains("不限")){
			// This stripping happens once, during init, on the starting text; titles set later by
			// clicks are not stripped.
			showString = showString.replace("不限", "");
		}
		setDefaultSelect();
	}

	/**
	 * Scrolls each column to its stored position; both positions start at 0.
	 */
	public void setDefaultSelect() {
		regionListView.setSelection(tEaraPosition);
		plateListView.setSelection(tBlockPosition);
	}

	public String getShowText() {
		return showString;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.mOnSelectListener = onSelectListener;
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	// 选中item项时的监听器
	public interface OnSelectListener{
		/**
		 * Arguments arrive in this order: the title shown, the group class id, then the sub-item
		 * class id, with "0" where a level was not chosen.
		 */
		public void getValue(String distance, String first_class, String second_class);
	}


}
