/*
 * Binds sign-up entries (ApplyFormListItem) to one of two row layouts, picked once by the
 * constructor's itemType. Type 1 is a large photo card; type 2 is a title row with up to three
 * pictures and a member icon. Both types show the nickname, the time and the support count. In
 * multiselect mode each row gets a CheckBox. Its checked state comes from a set of apply form ids
 * that the caller can share through setSelectedItemIdsSet, and onClickSelect and onTouchCheckbox
 * receive the box events with the item as the tag. In vote mode, only entries that
 * HuodongJoinListSortFragment.iFSelect accepts for voteApplyFormIds get a box.
 */
package com.torvevo.taiwanwang.ui.huodong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.ApplyFormListItem;
import com.torvevo.taiwanwang.ui.huodong.bean.PicObj;
import com.torvevo.taiwanwang.ui.huodong.bean.VidObj;
import com.torvevo.taiwanwang.ui.huodong.fragment.HuodongJoinListSortFragment;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RatioImageView;
import com.torvevo.taiwanwang.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class HuodongJoinlistAdapter extends RecyclerView.Adapter<HuodongJoinlistAdapter.MyViewHolder> implements ImageLoaderInterface{

	//存放CheckBox选中项的id
	private HashSet<Integer> selectedItemIdsSet = new HashSet<Integer>();
	
	private boolean ifNoCleanEdite = false;
	
	private Context context;
	
	private LayoutInflater inflater;
	private List<ApplyFormListItem> applyFormList = new ArrayList<ApplyFormListItem>();
	/**
	 * Fixed at construction and used in place of the viewType argument, so every row in one
	 * adapter uses the same layout.
	 */
	private int itemType;
	
	private boolean isMultiselect = false;
	
	private boolean isVote = true;
	private String voteApplyFormIds;
	
	private CompoundButton.OnCheckedChangeListener onClickSelect;
	private View.OnTouchListener onTouchCheckbox;
	
	public HuodongJoinlistAdapter(Context context,int itemType){
		this.context = context;
		this.itemType = itemType;
		inflater = LayoutInflater.from(context);
	}
	
	public void setIsMultiselect(boolean isMultiselect){
		this.isMultiselect = isMultiselect;
	}
	
	//设置当前活动是否为投票
	public void setIsVote(boolean isVote){
		this.isVote = isVote;
	}
	
	//被选中的可以进行投票的申请的Ids
	public void setVoteApplyFormIds(String voteApplyFormIds){
		this.voteApplyFormIds = voteApplyFormIds;
	}

	//保存选中项
	public void setSelectedItemIdsSet(HashSet<Integer> selectedItemIdsSet) {
		// Stores the caller's own set object. Ids the caller adds or removes appear on the next
		// bind, and the clear in setIfNoCleanEdite also empties the caller's set.
		this.selectedItemIdsSet = selectedItemIdsSet;
	}
	
	public void setIfNoCleanEdite(boolean ifIsEdite){
		this.ifNoCleanEdite = ifIsEdite;
		// Only true clears the selected ids and redraws; false just stores the flag.
		if(ifNoCleanEdite){
			if(selectedItemIdsSet != null){
				selectedItemIdsSet.clear();
			}
			notifyDataSetChanged();
		}
	}
	
	public void setOnClickSelect(CompoundButton.OnCheckedChangeListener l){
		this.onClickSelect = l;
	}
	
	public void setOnTouchCheckbox(View.OnTouchListener l){
		this.onTouchCheckbox = l;
	}
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder holder = null;
		if(2 == itemType){
			View viewItem = inflater.inflate(R.layout.item_huodong_joinlist,
					null);
			holder = new MyViewHolder(viewItem, itemType);
			
			ViewGroup.LayoutParams pic1params= holder.joinlist_pic1.getLayoutParams();
			// Each picture's height is a quarter of the parent width after 20 px of margins, read
			// when the holder is created. For a 1080 px parent: (1080 - 20) / 4 = 265 px.
			int pic1width = (parent.getWidth() - 5*4 )/4 *1;
			pic1params.height =pic1width;
			ViewGroup.LayoutParams pic2params= holder.joinlist_pic2.getLayoutParams();
			int pic2width = (parent.getWidth() - 5*4 )/4 *1;
			pic2params.height =pic2width;
			ViewGroup.LayoutParams pic3params= holder.joinlist_pic3.getLayoutParams();
			int pic3width = (parent.getWidth() - 5*4 )/4 *1;
			pic3params.height =pic3width;
        } else if(1 == itemType){
        	View viewItem = inflater.inflate(R.layout.item_huodong_joinlist_hot,
					null);
			holder = new MyViewHolder(viewItem, itemType);
        	
        	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			// The hot card is half the screen width after 20 px, with a width-to-height ratio of
			// 3:4. For a 1080 px screen the width is 530 and the height is 530 / 3 * 4 = 176 * 4 =
			// 704, because the integer division rounds down before the multiply.
			int widthTemp = (wm.getDefaultDisplay().getWidth() - 5*4)/2;
			ViewGroup.LayoutParams userphoto_params= holder.userPhoto.getLayoutParams();
			int width = widthTemp;
			userphoto_params.width =width;
			int height = widthTemp/3*4;
			userphoto_params.height =height;
        }
		// Any itemType other than 1 or 2 leaves holder null.
		return holder;
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		LinearLayout joinlist;
		TextView joinlist_title;
		ImageView joinlist_videoicon;
		LinearLayout joinlist_pics;
		ImageView joinlist_pic1;
		ImageView joinlist_pic2;
		ImageView joinlist_pic3;

		ImageView userPhoto;//userphoto_hot
		RoundImageView joinlist_usericon;
		TextView joinlist_usernzhtxe;
		TextView joinlist_time;
		TextView joinlist_praisecount;
		ImageView zan;//userzan_hot
		RatioImageView joinlist_image;
		
		RelativeLayout huodong_liststyle_top;  // 标题布局
		TextView tvMulNumber;
		
		private CheckBox cb_choice;

		/**
		 * Only the views of the given layout are looked up, and the fields of the other type stay
		 * null. For this reason onBindViewHolder uses type-specific fields only inside its
		 * itemType branches.
		 */
		public MyViewHolder(View itemView, int itemType) {
			super(itemView);
			cb_choice = (CheckBox) itemView.findViewById(R.id.cb_choice);
			// The box's first visibility is set here from isMultiselect at creation time;
			// onBindViewHolder changes it only while multiselect is on.
			if (isMultiselect) {
				cb_choice.setVisibility(View.VISIBLE);
			} else {
				cb_choice.setVisibility(View.GONE);
			}
			
        	if(1 == itemType){
        		userPhoto = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_userphoto_hot);
        		joinlist_usernzhtxe = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_usernike_hot);
        		joinlist_time = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_time);
        		joinlist_praisecount = (TextView) itemView.findViewById(R.id.userhandIcon_hot);
        		zan = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_userzan_hot);
        		joinlist = (LinearLayout) itemView.findViewById(R.id.joinlist);
        		
        	}else if (2 == itemType) {
				joinlist_title = (TextView) itemView
						.findViewById(R.id.item_huodong_joinlist_title);
				joinlist_videoicon = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_videoicon);
				joinlist_pics = (LinearLayout) itemView.findViewById(R.id.item_huodong_joinlist_pics);
				joinlist_pic1 = (ImageView) itemView
						.findViewById(R.id.item_huodong_joinlist_pic1);
				joinlist_pic2 = (ImageView) itemView
						.findViewById(R.id.item_huodong_joinlist_pic2);
				joinlist_pic3 = (ImageView) itemView
						.findViewById(R.id.item_huodong_joinlist_pic3);
				
				joinlist_usericon = (RoundImageView) itemView.findViewById(R.id.item_huodong_joinlist_usericon);
				joinlist_usernzhtxe = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_username);
				joinlist_time = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_time);
				joinlist_praisecount = (TextView) itemView.findViewById(R.id.joinlist_praisecount_num);
		        joinlist = (LinearLayout) itemView.findViewById(R.id.joinlist);
		        huodong_liststyle_top  = (RelativeLayout) itemView.findViewById(R.id.huodong_liststyle_top);
			}
		}

	}

	public ApplyFormListItem getItem(int position) {
		// Returns null for any index outside the list, and onBindViewHolder then leaves that row
		// unbound.
		if(position>=0 && position<applyFormList.size()) return applyFormList.get(position);
		return null;
	}
	public void setApplyFormList(List<ApplyFormListItem> applyFormList){
		this.applyFormList = applyFormList;
	}
	
	public void removeApplyFormList() {
		// Clears the stored list in place, so a list passed to setApplyFormList is emptied too. No
		// notify is sent.
		if(applyFormList != null && applyFormList.size()>0) {
		 applyFormList.clear();
		}

	}
	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		// A holder marked not recyclable is kept out of RecyclerView's pool, so rows that scroll
		// back in get new holders from onCreateViewHolder instead of reused ones.
		holder.setIsRecyclable(false);
		ApplyFormListItem applyFormListItem = getItem(position);
		if(applyFormListItem == null){
			return;
		}
		//判断 checkbox 是否显示
		if(isMultiselect){
			if(isVote){
				// In vote mode the box shows only when iFSelect accepts this id against
				// voteApplyFormIds. Outside vote mode the box is always hidden.
				boolean iFSelect = HuodongJoinListSortFragment.iFSelect(voteApplyFormIds, applyFormListItem.getApplyFormId());
				if(iFSelect){
					holder.cb_choice.setVisibility(View.VISIBLE);
				} else {
					holder.cb_choice.setVisibility(View.GONE);
				}
			}else{
				holder.cb_choice.setVisibility(View.GONE);
			}
			
			// The tag lets the shared onClickSelect listener find the entry a box belongs to. The
			// listener is attached before the checked state is restored, so it also receives those
			// restorations whenever they change the box.
			holder.cb_choice.setTag(applyFormListItem);
			holder.cb_choice.setOnCheckedChangeListener(onClickSelect);
			holder.cb_choice.setOnTouchListener(onTouchCheckbox);
			
			// A null set counts as nothing selected.
			if(selectedItemIdsSet != null){
				if(selectedItemIdsSet.contains(applyFormListItem.getApplyFormId())){
					holder.cb_choice.setChecked(true);
				}else{
					holder.cb_choice.setChecked(false);
				}
			}else{
				holder.cb_choice.setChecked(false);
			}
		}

		
		if(2 == itemType){
			String joinlistTitle = applyFormListItem.getApplyFormTitle();
			List<VidObj> video = applyFormListItem.getVideo();
			// The title bar is hidden only when there is no video and the trimmed title is empty.
			// A row with video keeps the bar even without a title.
			if(video==null || video.size()==0){
				holder.joinlist_videoicon.setVisibility(View.GONE);
				//如果标题没有一起隐藏
				if("".equals(joinlistTitle.trim())){
					holder.huodong_liststyle_top.setVisibility(View.GONE);
				}
					
			} 
			List<PicObj> pictures = applyFormListItem.getPictures();
			int size = pictures.size();
			
			// Unused picture slots are INVISIBLE rather than GONE, so they keep their space and
			// the shown pictures keep their quarter-width positions. A list with more than three
			// pictures matches no branch.
			if(size==0){
				holder.joinlist_pics.setVisibility(View.GONE);
			} else if(size==1){
				holder.joinlist_pics.setVisibility(View.VISIBLE);
				holder.joinlist_pic1.setVisibility(View.VISIBLE);
				holder.joinlist_pic2.setVisibility(View.INVISIBLE);
				holder.joinlist_pic3.setVisibility(View.INVISIBLE);
				imageLoader.displayImage(pictures.get(0).getUrl(),
						holder.joinlist_pic1, options);
			} else if(size==2){
				holder.joinlist_pics.setVisibility(View.VISIBLE);
				holder.joinlist_pic1.setVisibility(View.VISIBLE);
				holder.joinlist_pic2.setVisibility(View.VISIBLE);
				holder.joinlist_pic3.setVisibility(View.INVISIBLE);
				imageLoader.displayImage(pictures.get(0).getUrl(),
						holder.joinlist_pic1, options);
				imageLoader.displayImage(pictures.get(1).getUrl(),
						holder.joinlist_pic2, options);
			} else if(size==3){
				holder.joinlist_pics.setVisibility(View.VISIBLE);
				holder.joinlist_pic1.setVisibility(View.VISIBLE);
				holder.joinlist_pic2.setVisibility(View.VISIBLE);
				holder.joinlist_pic3.setVisibility(View.VISIBLE);
				imageLoader.displayImage(pictures.get(0).getUrl(),
						holder.joinlist_pic1, options);
				imageLoader.displayImage(pictures.get(1).getUrl(),
						holder.joinlist_pic2, options);
				imageLoader.displayImage(pictures.get(2).getUrl(),
						holder.joinlist_pic3, options);
			} 
			holder.joinlist_title.setText(joinlistTitle);
			String joinlistUsericon = applyFormListItem.getMemberProfile();
			imageLoader.displayImage(joinlistUsericon,
					holder.joinlist_usericon, options);
			
			
		}else if(1 == itemType){
			// The hot card shows the entry's apply form profile image as its large photo, not the
			// member icon that layout 2 uses.
			String urlPath = applyFormListItem.getApplyFormProfile();  //报名照片地址
			imageLoader.displayImage(urlPath,holder.userPhoto, options);
		}
		
		String joinlistUsername = applyFormListItem.getMemberNickName();//memberNickName
		
		String applyTime = applyFormListItem.getApplyTimeStr();
		String joinlistTime = applyFormListItem.getApplyTime();
		String joinlistTimeCustom = getCustom(applyTime, joinlistTime);
		
		String joinlistPraisecount = applyFormListItem.getSupportCount() + "";
		System.out.println("...onBindViewHolder...joinlistPraisecount:"+joinlistPraisecount + " position" + position + "...itemType:" + itemType);
		// Both branches set the visibility, so rebinding a holder to another entry shows the right
		// state.
		if("".equals(joinlistUsername.trim())){
			holder.joinlist_usernzhtxe.setVisibility(View.GONE);
		}else{
			holder.joinlist_usernzhtxe.setVisibility(View.VISIBLE);
			holder.joinlist_usernzhtxe.setText(joinlistUsername);
		}
		
		holder.joinlist_time.setText(joinlistTimeCustom);
		holder.joinlist_praisecount.setText(joinlistPraisecount);
	}
	/**
	 * Picks the time text from applyTime. If applyTime contains 天, joinlistTime is returned
	 * unchanged. Otherwise applyTime is cut just after the first 时, 钟 or 秒, checked in that order,
	 * and 前 is added to the end. For example, "3小时20分钟" has 时 at index 2, giving "3小时" + "前" =
	 * "3小时前". If none of the four characters appears, the method returns null.
	 */
	private String getCustom(String applyTime, String joinlistTime) {
		String joinlistTimeCustom = null;
		String applyTimeType = applyTime;
		if (applyTimeType.contains("天")) {
			joinlistTimeCustom = joinlistTime;
		} else if (applyTimeType.contains("时")) {
			int end = applyTimeType.indexOf('时');
			StringBuilder builder = new StringBuilder();
			builder.append(applyTimeType.substring(0, end+1));
			builder.append("前");
			String time = builder.toString();
			joinlistTimeCustom = time;
		} else if (applyTimeType.contains("钟")) {
			int end = applyTimeType.indexOf('钟');
			StringBuilder builder = new StringBuilder();
			builder.append(applyTimeType.substring(0, end+1));
			builder.append("前");
			String time = builder.toString();
			joinlistTimeCustom = time;
		} else if (applyTimeType.contains("秒")) {
			int end = applyTimeType.indexOf('秒');
			StringBuilder builder = new StringBuilder();
			builder.append(applyTimeType.substring(0, end+1));
			builder.append("前");
			String time = builder.toString();
			joinlistTimeCustom = time;
		} 
		return joinlistTimeCustom;
	}

	@Override
	public int getItemCount() {
		return applyFormList != null ?applyFormList.size():0 ;
	}
	
	//选择时添加动态活动
	public void addItemActVote(ApplyFormListItem opItemVote) {
		// The duplicate check relies on ApplyFormListItem.equals. An entry already in the list is
		// not added again and triggers no redraw.
		if(!applyFormList.contains(opItemVote)){
			applyFormList.add(opItemVote);
			notifyDataSetChanged();
		}
	}

	//编辑时界面上移除动态活动的项
	public void removeItemActVote(ApplyFormListItem mItemVote) {
		if(applyFormList != null){
			// Removes entries whose apply form id matches the one on mItemVote. No notify is sent,
			// so the caller refreshes the view.
			for(int i=0;i<applyFormList.size();i++){
				
				if(applyFormList.get(i).getApplyFormId() == mItemVote.getApplyFormId()){
					applyFormList.remove(applyFormList.get(i));
				}
				
			}
		 }
		
	}
	
	

}
