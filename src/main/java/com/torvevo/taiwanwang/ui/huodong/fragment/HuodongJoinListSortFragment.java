/*
 * Shows the paged list of entries for one activity in a swipe-to-refresh, auto-loading recycler
 * view, with an optional multi-select voting mode. Arguments are read in onActivityCreated,
 * initView builds the layout manager and adapter, and initData then requests the page held in
 * page. Each response is parsed into huodongJoinListObj and applied by setContentData: the first
 * page replaces the list and later pages append to it. In multi-select mode a touch guard and a
 * checked-change listener share selectedItemIdsSet with the adapter. The submit button posts the
 * selected ids and then reloads the first page.
 */
package com.torvevo.taiwanwang.ui.huodong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.uiUtils.ScrollSmoothLineaerLayoutManager;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.ApplyFormListItem;
import com.torvevo.taiwanwang.bean.HuodongJoinListObj;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.OnActivityResultListener;
import com.torvevo.taiwanwang.ui.huodong.HuodongJoinItemDetailActivity;
import com.torvevo.taiwanwang.ui.huodong.HuodongJoinlistActivity;
import com.torvevo.taiwanwang.ui.huodong.adapter.HuodongJoinlistAdapter;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.HashSet;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HuodongJoinListSortFragment extends BaseFragment implements OnActivityResultListener {

	private final static String TAG = HuodongJoinListSortFragment.class.getSimpleName();
	
	/**
	 * Zero means no activity was passed; initData then sends no request, so the list stays empty.
	 */
	private int activityId;
	/**
	 * Chooses the layout: 2 gives one entry per row and 1 gives a two-column grid. setContentData
	 * later overwrites it from the response without rebuilding the layout.
	 */
	private int applyFormType;
	@ViewInject(R.id.huodong_joinlist)private LoadMoreRecyclerView huodong_joinlist;
	private LinearLayoutManager linearLayoutManager;
	private Page page;
	@ViewInject(R.id.swipe_refresh_layout) private SwipeRefreshLayout swipeRefreshLayout;
	private int sortByWhat;
	// 搜索字符串
	private String searchStr = "";
	private  HuodongJoinListObj huodongJoinListObj;
	private User user;
	public HuodongJoinlistAdapter adapter;
	private List<ApplyFormListItem> applyFormList;

	private boolean isMultiselect;
	/**
	 * Upper limit on how many entries can be selected at once, enforced by both the touch guard
	 * and the checked-change listener.
	 */
	private int multiselectNumber;
	@ViewInject(R.id.tv_submit) private TextView tvSubmitVote;
	/**
	 * The same set instance is handed to the adapter, so changes made here are seen by the adapter
	 * on its next refresh.
	 */
	private HashSet<Integer> selectedItemIdsSet;

	private static int REQUESTCODE_CONTENTDETAIL = 3;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(context, R.layout.fragment_huodong_joinlist, null);
		x.view().inject(HuodongJoinListSortFragment.this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments are read before initView because the layout and multi-select wiring depend on
		// them, and initView must run before initData because setContentData uses the adapter.
		activityId = getArguments().getInt("activityId",0);
		applyFormType = getArguments().getInt("applyFormType",0);
		sortByWhat = getArguments().getInt("sortByWhat");
		isMultiselect=getArguments().getBoolean("isMultiselect", false);
		multiselectNumber=getArguments().getInt("multiselectNumber", 0);
		page = new Page();
		initView();
		initData();
		
	}


	private void initView() {
		user = User.getInstance();
		selectedItemIdsSet = new HashSet<Integer>();
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		huodong_joinlist.setOnLoadMoreListener(onLoadMoreListener);
		huodong_joinlist.setOnItemClickListener(onItemClickListener);
		huodong_joinlist.setHasFixedSize(false);
		huodong_joinlist.setAutoLoadMore(true);
		
		// An adapter is created only for types 1 and 2; the multi-select branch below calls
		// methods on it.
		if (2 == applyFormType) {//一行一条
			linearLayoutManager = new ScrollSmoothLineaerLayoutManager(context, LinearLayoutManager.VERTICAL, false, 300);
			huodong_joinlist.setLayoutManager(linearLayoutManager);
			huodong_joinlist.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).build());
			adapter = new HuodongJoinlistAdapter(context,applyFormType);
			huodong_joinlist.setAdapter(adapter);
		} else if (1 == applyFormType) {//一行两条
			gridLayoutManager = new GridLayoutManager(context, 2);
			huodong_joinlist.setLayoutManager(gridLayoutManager);
			huodong_joinlist.addItemDecoration(new ItemDivider(getContext(),R.drawable.item_divider));
			adapter = new HuodongJoinlistAdapter(context,applyFormType);
			huodong_joinlist.setAdapter(adapter);
			
		}
		if(isMultiselect){
			tvSubmitVote.setVisibility(View.VISIBLE);
			adapter.setIsMultiselect(isMultiselect);
			adapter.setOnClickSelect(new ClickSelectListener());
			adapter.setOnTouchCheckbox(new OnCheckBoxTouch());
		}else{
			tvSubmitVote.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds a two-column grid with the multi-select listeners attached but no item divider, and
	 * always shows the submit button.
	 */
	private void gridisMultLayoutView(int applyFormType) {
		gridLayoutManager = new GridLayoutManager(context, 2);
		huodong_joinlist.setLayoutManager(gridLayoutManager);
		adapter = new HuodongJoinlistAdapter(context,applyFormType);
		adapter.setIsMultiselect(isMultiselect);
		adapter.setOnClickSelect(new ClickSelectListener());
		adapter.setOnTouchCheckbox(new OnCheckBoxTouch());
		huodong_joinlist.setAdapter(adapter);
		tvSubmitVote.setVisibility(View.VISIBLE);
	}
	
    class OnCheckBoxTouch implements View.OnTouchListener{
    	@Override
    	public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_DOWN is checked. Returning true consumes the touch so the checkbox does
			// not toggle, and returning false lets it toggle normally. huodongJoinListObj must
			// already be loaded by a successful request.
			int action = event.getAction();
			boolean hasProcessed = true;
			if(action==MotionEvent.ACTION_DOWN){
				ApplyFormListItem mVote = (ApplyFormListItem)v.getTag();
				int voteId = mVote.getApplyFormId();
				//auth vote
				if(!TextUtils.isEmpty(huodongJoinListObj.getVoteApplyFormIds())){
					boolean iFSelect = iFSelect(huodongJoinListObj.getVoteApplyFormIds(), voteId);
					if(!iFSelect){
						showToast("作品已经投过票，请选择其他作品呦");
						return hasProcessed;
					}
				}
				//multiselectNumber，不能大于
				if(selectedItemIdsSet.size()==multiselectNumber && !selectedItemIdsSet.contains(voteId)){
					showToast("已选中" + multiselectNumber +"个,快来投票吧~");
					tvSubmitVote.setText("（"+selectedItemIdsSet.size()+"）" + "投票");
					return hasProcessed;
				}
			}
			hasProcessed = false;
			return hasProcessed;
		} 
    }
	
	class ClickSelectListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean state) {
				ApplyFormListItem applyForm = (ApplyFormListItem)buttonView.getTag();
				int applyFormId = applyForm.getApplyFormId();
				// With multiselectNumber 3, checking a third entry makes the size 3, so the label
				// becomes "（3）投票" and the method returns early without pushing the set to the
				// adapter. Below the limit, the set is passed on.
				if(state){
					if(!selectedItemIdsSet.contains(applyFormId)){
						if(selectedItemIdsSet.size()<multiselectNumber){
							selectedItemIdsSet.add(applyFormId);
						} 
						if(selectedItemIdsSet.size()==multiselectNumber){
							tvSubmitVote.setText("（"+selectedItemIdsSet.size()+"）" + "投票");
							return ;
						}
					}
					if(selectedItemIdsSet.size()<multiselectNumber){
						adapter.setSelectedItemIdsSet(selectedItemIdsSet);
					}
				}else{
					// Unchecking removes the id and refreshes the adapter so the checkbox states
					// match the set again.
					if(selectedItemIdsSet.contains(applyFormId)){
						selectedItemIdsSet.remove(applyFormId);
						if(selectedItemIdsSet!=null){
							if(selectedItemIdsSet.size()<multiselectNumber){
								adapter.setSelectedItemIdsSet(selectedItemIdsSet);
								adapter.notifyDataSetChanged();
							}
						}else{
							adapter.setSelectedItemIdsSet(selectedItemIdsSet);
							adapter.notifyDataSetChanged();
						}
					}
				}
			tvSubmitVote.setText("（"+selectedItemIdsSet.size()+"）" + "投票");
		}
	}
	
	private void setContentData() {
		 // The response decides the type from here on, but the layout built in initView is kept.
		 applyFormType = huodongJoinListObj.getApplyFormType();
		//添加数据逻辑
		if(huodongJoinListObj.getApplyFormList()!=null){
			((HuodongJoinlistActivity)getContext()).initJionCount(huodongJoinListObj.getCount()+"",isMultiselect);
			// On the first page the field is rebound to the response's list, so the old list is
			// discarded. Later pages append to the same list, which the adapter already holds by
			// reference.
			if (page.isFirstPage()) {
				if (applyFormList!= null) {
					applyFormList.clear();
					applyFormList = huodongJoinListObj.getApplyFormList();
				} else {
					this.applyFormList = huodongJoinListObj.getApplyFormList();
				}
			} else {
				if (applyFormList != null) {
					applyFormList.addAll(huodongJoinListObj.getApplyFormList());
				}
			}
			adapter.setApplyFormList(applyFormList);
			adapter.setSelectedItemIdsSet(selectedItemIdsSet);
			adapter.setIsVote(huodongJoinListObj.isVote());
			adapter.setVoteApplyFormIds(huodongJoinListObj.getVoteApplyFormIds());
			adapter.notifyDataSetChanged();
			// isVote decides the button style. When it is false, the orange style and selection
			// count are replaced by a grey button with "今日已投票".
			if(huodongJoinListObj.isVote()){
				tvSubmitVote.setBackgroundResource(R.drawable.common_round_shape_bg_huodong_orange);
				tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）投票");
			}else{
				tvSubmitVote.setBackgroundResource(R.drawable.common_round_shape_order_huodong_grey);
				tvSubmitVote.setText("今日已投票");
			}
		}else{
			((HuodongJoinlistActivity)getContext()).initJionCount("0",isMultiselect);
		}
		
	}

	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// The page is advanced before the request, and onError rolls it back, so a failed load
			// retries the same page next time.
			page.nextPage();
			initData();
		}
	};

	
	private void initData() {
		if(activityId!=0){
			// The request carries user id, sort mode, search text and the current page number and
			// size; the response is handled on the callbacks below.
			Api.getHuodongJoinListData(user.getUserId()+"",activityId,sortByWhat,searchStr,page.getPageNo(), page.getPageSize(), new Callback.CommonCallback<String>() {
				
				@Override
				public void onSuccess(String result) {
					Gson gson = new Gson();
					JSONObject object = null;
					try {
						object = JsonParser.filterData(result);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// If filterData throws, object stays null and the load is treated as failed,
					// so setContentData is not reached.
					if (object == null) {
						onError(null, false);
						return;
					}
					huodongJoinListObj = gson.fromJson(object.toString(), HuodongJoinListObj.class);
					setContentData();
					if (huodong_joinlist != null && huodongJoinListObj != null) {
						// Passes this page's list so the load-more view can tell whether more
						// pages remain.
						huodong_joinlist.notifyMoreFinish(huodongJoinListObj.getApplyFormList());
					}
					
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					if(page!=null){
						page.rollBackPage();
					}
					if (huodong_joinlist != null) {
						huodong_joinlist.notifyLoadFaild();
					} 
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onFinished() {
					// Runs after both success and error, so the refresh spinner always stops.
					if(page!=null){
						if(swipeRefreshLayout != null){
							swipeRefreshLayout.setRefreshing(false);
						}
					}
				}
			});
			
		}
		
	}
	
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Refresh resets to page one and empties the adapter before requesting. Nothing
			// happens if no adapter was built.
			page.setFirstPage();
			if (adapter != null) {
				adapter.removeApplyFormList();
				adapter.notifyDataSetChanged();
				initData();
			}
		}
	};
	
	private GridLayoutManager gridLayoutManager;
	private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

		@Override 
		public void onItemClick(View view, int position) {
			// Indexes the fragment's own list, which is the same list the adapter displays, so
			// positions match.
			ApplyFormListItem applyFormListItem = applyFormList.get(position);
			if (applyFormListItem == null) {
				return;
			}
			Intent intent = new Intent(getActivity(),HuodongJoinItemDetailActivity.class);
			intent.putExtra("applyFormId", applyFormListItem.getApplyFormId());
			intent.putExtra("applyFormStatus", 1);
			intent.putExtra("applyFormTitle", applyFormListItem.getApplyFormTitle());
			intent.putExtra("position", position);	
			intent.putExtra("comeFromSearch", false);	
			intent.putExtra("isMultiselect", isMultiselect);	
			// The position is sent along so the detail screen can return it with the updated like
			// count.
			startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);//zanCount
			
		}
	};


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_CONTENTDETAIL) {
			// Both extras default to 0, so a result missing "position" updates the first item.
			int position = data.getIntExtra("position", 0);
			int zanCount = data.getIntExtra("zanCount", 0);
			if (adapter.getItem(position) != null) {
				adapter.getItem(position).setSupportCount(zanCount);
			} else {
				L.w(TAG, "onActivityResult item = null ");
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Event(type = View.OnClickListener.class,value=R.id.tv_submit)
	private void onClick(View v) {
		if(v == tvSubmitVote){
			// Submits only when at least one entry is selected and the count is within the limit;
			// the ids are sent comma-joined.
			if(selectedItemIdsSet!=null && selectedItemIdsSet.size()>0){
				if(selectedItemIdsSet.size()<=multiselectNumber){
					String applyFormIds = getSelectedVoteItemIds();
					loadGoVote(applyFormIds);
				}else{
					showToast("至少选择"+ multiselectNumber +"个呦");
				}
			}
		}
	}
	private void loadGoVote(String applyFormIds) {
		Api.multiselectTopApplyForm(applyFormIds, activityId, new Callback.CommonCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				Result resultVote = JsonParser.getResult(result);
				if(resultVote.isSuccess()){
					showToast("投票成功呦！");
					// After a successful vote the selection is cleared and the first page is
					// reloaded, which picks up the new isVote and voted ids. A failed request
					// shows no message.
					if(selectedItemIdsSet!=null){
						selectedItemIdsSet.clear();
					}
					page.setFirstPage();
					initData();
				}else{
					// The server's message is shown when the vote is rejected.
					showToast(resultVote.getMsg());
				}
				
			}
			
			@Override
			public void onFinished() {
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
		});
	}
	public HuodongJoinlistAdapter getAdapter() {
		return adapter;
	}

	//点击投票如果没清空编辑
	public void setIfNoCleanEdite(){
		if(selectedItemIdsSet!=null){
			selectedItemIdsSet.clear();
		}
		tvSubmitVote.setText("（" + selectedItemIdsSet.size() + "）投票");
	}
	
	/**
	 * Joins the ids with commas and drops the trailing comma, e.g. {7} gives "7," and then "7". An
	 * empty set gives "". The order follows HashSet iteration, not the order of selection.
	 */
	public String getSelectedVoteItemIds(){
		if(selectedItemIdsSet == null){
			return null;
		}
		StringBuilder itemIds = new StringBuilder();
		if(selectedItemIdsSet!=null){
			String itemId;
			for (Integer voteItemId : selectedItemIdsSet) {
				itemId = String.valueOf(voteItemId);
				itemIds.append(itemId).append(",");
			}
			if(itemIds.length()>1){
				itemIds.deleteCharAt(itemIds.length()-1);
			}
			return itemIds.toString();
		}
		return itemIds.toString();
	}
	
	  
    /**
     * String.split drops trailing empty strings, so "3,5," yields two elements.
     */
    public static String[] convertStrToArray(String str){
		String[] strArray = null;
		strArray = str.split(",");
		return strArray;
	}
	
    //validate select availability
    
    public static boolean iFSelect(String voteIds,int voteId){
		String[] voteIdsArr = convertStrToArray(voteIds);
		for (int i = 0; i < voteIdsArr.length; i++) {
			  if(voteIdsArr[i].equals(String.valueOf(voteId))){
				  return false;
			  }
		 }
		return true;
    }
	
}
