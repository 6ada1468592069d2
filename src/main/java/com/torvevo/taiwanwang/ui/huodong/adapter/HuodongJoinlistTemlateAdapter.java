/*
 * Feeds a RecyclerView with sign-up form entries in one of two card layouts chosen by itemType at
 * construction: style 1 shows a profile photo with a random height, and style 2 shows the first
 * picture and the member icon. The owner hands in the list with setApplyFormList and the vote
 * settings with setIsMultiselect, setIsVote, setVoteApplyFormIds and setSelectedItemIdsSet.
 * onBindViewHolder reads all of these on each bind to decide whether the row's checkbox shows and
 * whether it is ticked. Checkbox changes and touches go to the listeners given by setOnClickSelect
 * and setOnTouchCheckbox. Only setIfNoCleanEdite (when passed true) and addItemActVote (when it
 * adds) call notifyDataSetChanged, so after any other change the caller has to refresh.
 */
package com.torvevo.taiwanwang.ui.huodong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.ApplyFormListItem;
import com.torvevo.taiwanwang.ui.huodong.bean.PicObj;
import com.torvevo.taiwanwang.ui.huodong.fragment.HuodongJoinListSortRocketFragment;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.view.RatioImageView;
import com.torvevo.taiwanwang.view.RoundAngleImageView;
import com.torvevo.taiwanwang.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * @Desc 报名列表推荐模板adapter
 */
public class HuodongJoinlistTemlateAdapter extends RecyclerView.Adapter<HuodongJoinlistTemlateAdapter.MyViewHolder>
        implements ImageLoaderInterface {
    private Context context;
    private LayoutInflater inflater;
    private List<ApplyFormListItem> applyFormList = new ArrayList<ApplyFormListItem>();
    /**
     * Fixed at construction; 1 and 2 are the only values that onCreateViewHolder, onBindViewHolder
     * and the holder constructor handle.
     */
    private int itemType; // 样式类型

    private boolean isMultiselect = false; // 是否处于多选状态

    private boolean isVote = true; // 是否允许投票
    /**
     * Passed with each item's id to the fragment's iFSelect check, and only consulted while
     * multiselect and voting are both on.
     */
    private String voteApplyFormIds; // 允许投票的报名表id

    /**
     * A bind ticks the checkbox exactly when the entry's getApplyFormId is in this set.
     * setSelectedItemIdsSet may replace it, even with null, and null leaves every checkbox
     * unticked.
     */
    private HashSet<Integer> selectedItemIdsSet = new HashSet<Integer>(); // 选中的项目id集合
    private boolean ifNoCleanEdite = false; // 不需要重置编辑状态

    public HuodongJoinlistTemlateAdapter(Context context, int itemType) {
        this.context = context;
        this.itemType = itemType;
        inflater = LayoutInflater.from(context);
    }

    public void setIsMultiselect(boolean ifIsEdite) {
        this.isMultiselect = ifIsEdite;
    }

    public void setIsVote(boolean isVote) {
        this.isVote = isVote;
    }

    public void setVoteApplyFormIds(String voteApplyFormIds) {
        this.voteApplyFormIds = voteApplyFormIds;
    }

    /**
     * Keeps the caller's set itself, so the caller's later adds and removes show on the next bind,
     * and setIfNoCleanEdite clears the caller's set.
     */
    public void setSelectedItemIdsSet(HashSet<Integer> selectedItemIdsSet) {
        this.selectedItemIdsSet = selectedItemIdsSet;
    }

    /**
     * 设置不编辑状态
     *
     * @param ifIsEdite void
     */
    public void setIfNoCleanEdite(boolean ifIsEdite) {
        this.ifNoCleanEdite = ifIsEdite;
        // Only true does more than store the flag: it empties the selected ids and rebinds all
        // rows, so every checkbox shows unticked.
        if (ifNoCleanEdite) {
            if (selectedItemIdsSet != null) {
                selectedItemIdsSet.clear();
            }
            notifyDataSetChanged();
        }
    }

    private CompoundButton.OnCheckedChangeListener onClickSelect; // checkbox选中监听

    public void setOnClickSelect(CompoundButton.OnCheckedChangeListener onClickSelect) {
        this.onClickSelect = onClickSelect;
    }

    private View.OnTouchListener onTouchCheckbox; // 触摸checkbox事件

    public void setOnTouchCheckbox(View.OnTouchListener onTouchCheckbox) {
        this.onTouchCheckbox = onTouchCheckbox;
    }

    /**
     * 获取报名表item
     *
     * @param position
     * @return ApplyFormListItem
     */
    public ApplyFormListItem getItem(int position) {
        // Out-of-range positions, including negative ones, give null, and onBindViewHolder then
        // leaves the row unbound.
        if (position >= 0 && position < applyFormList.size()) {
            return applyFormList.get(position);
        }
        return null;
    }

    public void setApplyFormList(List<ApplyFormListItem> applyFormList) {
        // Stores the given list by reference without refreshing, so later edits through
        // addItemActVote, removeItemActVote and removeApplyFormList also change the caller's list.
        this.applyFormList = applyFormList;
    }

    public void removeApplyFormList() {
        if (applyFormList != null && applyFormList.size() > 0) {
            applyFormList.clear();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        MyViewHolder holder = null;
        // Returns null for any itemType other than 1 or 2. viewType is ignored because every row
        // uses the layout picked by itemType.
        if (2 == itemType) {
            view = inflater.inflate(R.layout.item_huodong_joinlist_temp_bgk_blue, null);

            holder = new MyViewHolder(view, itemType);
        } else if (1 == itemType) {
            view = inflater.inflate(R.layout.item_huodong_joinlist_hot_bgk_blue, null);

            holder = new MyViewHolder(view, itemType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        // Marks the holder as not recyclable, so RecyclerView does not hand it to another position
        // while this flag is set.
        holder.setIsRecyclable(false);
        int type = itemType;
        ApplyFormListItem applyFormListItem = getItem(i);
        if (applyFormListItem != null) {

            // Checkbox state is only touched in multiselect mode; otherwise its visibility stays
            // as the holder constructor set it.
            if (isMultiselect) {
                if (isVote) { // 允许投票
                    // 检查当前报名表是否允许被投票
                    boolean iFSelect = HuodongJoinListSortRocketFragment.iFSelect(voteApplyFormIds,
                            applyFormListItem.getApplyFormId());
                    if (iFSelect) {
                        holder.cb_choice.setVisibility(View.VISIBLE);
                    } else {
                        holder.cb_choice.setVisibility(View.GONE);
                    }
                } else { // 不允许投票
                    holder.cb_choice.setVisibility(View.GONE);
                }

                // The tag carries the bound item, so the one shared onClickSelect listener can
                // tell which entry was toggled. Because the listener is attached before setChecked
                // below, it also fires when the bind itself changes the checked state.
                holder.cb_choice.setTag(applyFormListItem);
                holder.cb_choice.setOnCheckedChangeListener(onClickSelect);
                holder.cb_choice.setOnTouchListener(onTouchCheckbox);

                if (selectedItemIdsSet != null) {
                    if (selectedItemIdsSet.contains(applyFormListItem.getApplyFormId())) {
                        holder.cb_choice.setChecked(true);
                    } else {
                        holder.cb_choice.setChecked(false);
                    }
                } else {
                    holder.cb_choice.setChecked(false);
                }
            }

            // Style 2 loads only the first picture, and only when the list has at least one.
            if (2 == type) {
                String joinlistTitle = applyFormListItem.getApplyFormTitle();
                List<PicObj> pictures = applyFormListItem.getPictures();
                int picCount = pictures.size();
                if (picCount > 0) {
                    imageLoader.displayImage(pictures.get(0).getUrl(), holder.tvPicImage, optionsXCRex);
                }
                holder.joinlist_title.setText(joinlistTitle);

                String joinlistUsericon = applyFormListItem.getMemberProfile();
                imageLoader.displayImage(joinlistUsericon, holder.joinlist_usericon, options);
            } else if (1 == type) {
                String applyFormProfile = applyFormListItem.getApplyFormProfile();
                String joinlistTitle = applyFormListItem.getApplyFormTitle();

                imageLoader.displayImage(applyFormProfile, holder.userPhoto, options);
                //设置宽高
                android.view.ViewGroup.LayoutParams params = holder.userPhoto.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The height is 200 plus a random fraction of 80, truncated, so 200 to 279 dip,
                // then converted to pixels; for example Math.random() of 0.5 gives 240 dip. A new
                // height is drawn at every bind.
                params.height = Utils.dip2px(context, (int) (200 + (Math.random() * 80)));

                holder.userPhoto.setLayoutParams(params);

                holder.joinlist_title.setText(joinlistTitle);

            }

            String joinlistUsername = applyFormListItem.getMemberNickName(); // 用户昵称
            String joinlistTime = applyFormListItem.getApplyTimeStr(); // 报名时间
            String applyTime = applyFormListItem.getApplyTime(); // 报名时间
            getCustom(joinlistTime, applyTime);

            int favoriteCount = applyFormListItem.getSupportCount(); // 点赞数
            String zanCount = favoriteCount + "";

            // A nickname that is empty after trimming hides the name view instead of showing blank
            // text.
            if ("".equals(joinlistUsername.trim())) {
                holder.joinlist_username.setVisibility(View.GONE);
            } else {
                holder.joinlist_username.setVisibility(View.VISIBLE);
                holder.joinlist_username.setText(joinlistUsername);
            }
            holder.joinlist_time.setText(joinlistTime);

        }
    }

    /**
     * 显示一个自定义的时间
     *
     * @param applyTime
     * @param joinlistTime
     * @return String
     */
    private String getCustom(final String joinlistTime, String applyTime) {
        // Cuts the text after the first unit found, checked in the order 时, 钟, 秒, and appends 前;
        // for example "3小时20分钟" becomes "3小时前" and "45秒" becomes "45秒前". Text containing 天 returns
        // applyTime unchanged, and text with none of these characters returns null.
        if (!joinlistTime.contains("天")) {
            if (joinlistTime.contains("时")) {
                int idex = joinlistTime.indexOf('时');
                applyTime = joinlistTime.substring(0, idex + 1) + "前";
            } else if (joinlistTime.contains("钟")) {
                int idex = joinlistTime.indexOf('钟');
                applyTime = joinlistTime.substring(0, idex + 1) + "前";
            } else if (joinlistTime.contains("秒")) {
                int idex = joinlistTime.indexOf('秒');
                applyTime = joinlistTime.substring(0, idex + 1) + "前";
            } else {
                applyTime = null;
            }

        }
        return applyTime;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return applyFormList != null ? applyFormList.size() : 0;
    }

    /**
     * 将当前item对象加入adapter中
     *
     * @param opItemVote
     */
    public void addItemActVote(ApplyFormListItem opItemVote) {
        // Duplicates are found by List.contains, which uses the item's equals. A new item is
        // appended at the end, and all rows are rebound.
        if (!applyFormList.contains(opItemVote)) {
            applyFormList.add(opItemVote);
            notifyDataSetChanged();
        }
    }

    /**
     * 从adapter中移除
     *
     * @param mItemVote
     */
    public void removeItemActVote(ApplyFormListItem mItemVote) {
        if (applyFormList != null) {
            for (int i = 0; i < applyFormList.size(); i++) {
                // Entries are matched by comparing getApplyFormId values rather than the item
                // object. No refresh is sent, so the caller notifies afterwards.
                if (applyFormList.get(i).getApplyFormId() == mItemVote.getApplyFormId()) {
                    applyFormList.remove(applyFormList.get(i));
                }
            }
        }
    }

    /**
     * Looks up only the views its own layout style uses. Fields for the other style, and those
     * never assigned, stay null, so binding code must touch only the fields of the current
     * itemType.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView userPhoto;
        TextView tvMulNumber;
        TextView joinlist_username, joinlist_time, joinlist_title;

        ImageView zan;
        RoundImageView joinlist_usericon;
        LinearLayout joinlist_pics;

        RelativeLayout huodong_liststyle_top;
        ImageView joinlist_pic1, joinlist_pic2, joinlist_pic3, joinlist_videoicon;

        LinearLayout joinlist;
        RatioImageView joinlist_image;
        TextView joinlist_praisecount;

        private CheckBox cb_choice; //选择

        private RoundAngleImageView tvPicImage;
        private TableRow tbTwoLayout;
        private RatioImageView tbTwoPic1;
        private RatioImageView tbTwoPic2;
        private TableRow tbThreePanLayout;
        private ImageView tbThreePic1;
        private ImageView tbThreePic2;
        private ImageView tbThreePic3;

        public MyViewHolder(View itemView, int type) {
            super(itemView);
            cb_choice = (CheckBox) itemView.findViewById(R.id.cb_choice);
            // 是否需要编辑状态
            if (isMultiselect) {
                cb_choice.setVisibility(View.VISIBLE);
            } else {
                cb_choice.setVisibility(View.GONE);
            }
            if (1 == type) {
                // Cast to RoundAngleImageView although the field is typed ImageView, so the style
                // 1 layout must use that view class for this id.
                userPhoto = (RoundAngleImageView) itemView.findViewById(R.id.item_huodong_joinlist_userphoto_hot);
                joinlist_username = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_username);
                joinlist_time = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_time);
                joinlist_title = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_title);
            } else if (2 == type) {
                joinlist_title = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_title);
                joinlist_videoicon = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_videoicon);
                tvPicImage = (RoundAngleImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic);
                joinlist_usericon = (RoundImageView) itemView.findViewById(R.id.item_huodong_joinlist_usericon);
                joinlist_username = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_username);
                joinlist_time = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_time);
            }
        }
    }

}
