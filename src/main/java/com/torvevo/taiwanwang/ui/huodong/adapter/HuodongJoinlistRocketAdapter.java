/*
 * Drives a RecyclerView list of activity entries (ApplyFormListItem) in one of two layouts, chosen
 * once by the itemType given to the constructor: 2 for a title with one to three pictures, 1 for a
 * single picture with a random height. The owner supplies the list, the multiselect/vote flags,
 * the vote id string, the selected-id set and the checkbox listeners through setters, and
 * onBindViewHolder reads all of them on each bind. Holders are marked non-recyclable, so every
 * bind fills a freshly inflated row. addItemActVote and removeItemActVote change the list in
 * place; only the add path refreshes the view.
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
import com.torvevo.taiwanwang.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Images are loaded through the imageLoader and the options and optionsPhoto objects that come
 * with ImageLoaderInterface.
 */
public class HuodongJoinlistRocketAdapter extends RecyclerView.Adapter<HuodongJoinlistRocketAdapter.MyViewHolder> implements ImageLoaderInterface {
    private Context context;
    private LayoutInflater inflater;
    private List<ApplyFormListItem> applyFormList = new ArrayList<>();
    /**
     * When true, each bound row shows or hides its checkbox and restores its checked state; when
     * false, the checkbox keeps the visibility set in the holder constructor.
     */
    private boolean isMultiselect = false;
    /**
     * Defaults to true; when false, checkboxes are hidden even in multiselect mode.
     */
    private boolean isVote = true;
    /**
     * Passed with each item's id to HuodongJoinListSortRocketFragment.iFSelect to decide whether
     * that row's checkbox is shown.
     */
    private String voteApplyFormIds;
    /**
     * Holds the ids of checked items; the setter replaces it with the caller's own set, so
     * clearing it here also clears the caller's set.
     */
    private HashSet<Integer> selectedItemIdsSet = new HashSet<Integer>();
    private boolean ifNoCleanEdite = false;
    /**
     * 1 or 2; fixed for the adapter's life, it selects both the inflated layout and which holder
     * views are looked up.
     */
    private int itemType;

    public HuodongJoinlistRocketAdapter(Context context, int itemType) {
        this.context = context;
        this.itemType = itemType;
        this.inflater = LayoutInflater.from(context);
    }

    public void setIsMultiselect(boolean isMultiselect) {
        this.isMultiselect = isMultiselect;
    }

    public void setIsVote(boolean isVote) {
        this.isVote = isVote;
    }

    public void setVoteApplyFormIds(String voteApplyFormIds) {
        this.voteApplyFormIds = voteApplyFormIds;
    }

    public void setSelectedItemIdsSet(HashSet<Integer> selectedItemIdsSet) {
        this.selectedItemIdsSet = selectedItemIdsSet;
    }

    /**
     * Only a true value acts: it empties the selected-id set and rebinds every row so all
     * checkboxes show unchecked; false just stores the flag.
     */
    public void setIfNoCleanEdite(boolean ifIsEdite) {
        this.ifNoCleanEdite = ifIsEdite;
        if (ifNoCleanEdite) {
            if (selectedItemIdsSet != null) {
                selectedItemIdsSet.clear();
            }
            notifyDataSetChanged();
        }
    }

    public void setOnClickSelect(CompoundButton.OnCheckedChangeListener onClickSelect) {
        this.onClickSelect = onClickSelect;
    }

    public void setOnTouchCheckbox(View.OnTouchListener onTouchCheckbox) {
        this.onTouchCheckbox = onTouchCheckbox;
    }

    private CompoundButton.OnCheckedChangeListener onClickSelect;
    private View.OnTouchListener onTouchCheckbox;

    /**
     * Returns null for any position outside the list, and onBindViewHolder binds nothing for such
     * a position.
     */
    public ApplyFormListItem getItem(int position) {
        if (position >= 0 && position < applyFormList.size())
            return applyFormList.get(position);
        return null;
    }

    /**
     * Keeps the given list by reference without calling notifyDataSetChanged, so the caller must
     * refresh, and later changes here also change the caller's list.
     */
    public void setApplyFormList(List<ApplyFormListItem> applyFormListItems) {
        this.applyFormList = applyFormListItems;
    }

    /**
     * Empties the current list object in place, which is also the list passed to setApplyFormList,
     * and does not refresh the view.
     */
    public void removeApplyFormList() {
        if (applyFormList != null && applyFormList.size() > 0)
            applyFormList.clear();
    }

    /**
     * 列表中的两种样式
     */
    @Override
    public HuodongJoinlistRocketAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored; any itemType other than 1 or 2 leaves the holder null.
        MyViewHolder myView = null;
        View convertView = null;
        if (2 == itemType) {
            convertView = inflater.inflate(R.layout.item_huodong_joinlist_panda_showview, null);
            myView = new MyViewHolder(convertView, itemType);
        } else if (1 == itemType) {
            convertView = inflater.inflate(R.layout.item_huodong_joinlist_hot_temp, null);
            myView = new MyViewHolder(convertView, itemType);
        }
        return myView;
    }

    /**
     * 绑定每一项的数据
     */
    @Override
    public void onBindViewHolder(HuodongJoinlistRocketAdapter.MyViewHolder holder, int position) {
        // Holders are never reused, so visibility changes made in one bind (picture rows,
        // checkbox, username) cannot carry over to another item.
        holder.setIsRecyclable(false);
        ApplyFormListItem applyFormListItem = getItem(position);
        if (applyFormListItem != null) {
            if (isMultiselect) {
                if (isVote) {
                    // The checkbox is shown only when voting is on and iFSelect accepts this
                    // item's id against voteApplyFormIds.
                    boolean iFSelect = HuodongJoinListSortRocketFragment.iFSelect(voteApplyFormIds, applyFormListItem.getApplyFormId());
                    if (iFSelect) {
                        holder.cb_choice.setVisibility(View.VISIBLE);
                    } else {
                        holder.cb_choice.setVisibility(View.GONE);
                    }
                } else {
                    holder.cb_choice.setVisibility(View.GONE);
                }
                // The item is stored as the tag so the shared onClickSelect listener can tell
                // which entry was toggled.
                holder.cb_choice.setTag(applyFormListItem);
                holder.cb_choice.setOnCheckedChangeListener(onClickSelect);
                holder.cb_choice.setOnTouchListener(onTouchCheckbox);
                // The checked state comes from whether this item's id is in the selected-id set; a
                // null set leaves every box unchecked.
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
            String joinlistTitle = "";
            if (2 == itemType) {
                joinlistTitle = applyFormListItem.getApplyFormTitle();//参与的标题
                List<PicObj> pictures = applyFormListItem.getPictures();
                // Exactly 1, 2 or 3 pictures pick the single, two-picture or three-picture row; 0
                // or more than 3 leaves all three as the layout defines them.
                int picCount = pictures.size();
                if (picCount != 0) {
                    if (picCount == 1) {
                        holder.tvPicImage.setVisibility(View.VISIBLE);
                        holder.tbTwoLayout.setVisibility(View.GONE);
                        holder.tbThreePanLayout.setVisibility(View.GONE);
                        imageLoader.displayImage(pictures.get(0).getUrl(), holder.tvPicImage, options);
                    } else if (picCount == 2) {
                        holder.tvPicImage.setVisibility(View.GONE);
                        holder.tbTwoLayout.setVisibility(View.VISIBLE);
                        holder.tbThreePanLayout.setVisibility(View.GONE);
                        imageLoader.displayImage(pictures.get(0).getUrl(), holder.tbTwoPic1, options);
                        imageLoader.displayImage(pictures.get(1).getUrl(), holder.tbTwoPic2, options);
                    } else if (picCount == 3) {
                        holder.tvPicImage.setVisibility(View.GONE);
                        holder.tbTwoLayout.setVisibility(View.GONE);
                        holder.tbThreePanLayout.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(pictures.get(0).getUrl(), holder.tbThreePic1, options);
                        imageLoader.displayImage(pictures.get(1).getUrl(), holder.tbThreePic2, options);
                        imageLoader.displayImage(pictures.get(2).getUrl(), holder.tbThreePic3, options);
                    }
                }
                holder.joinlist_title.setText(joinlistTitle);
                String joinlistUsericon = applyFormListItem.getMemberProfile();
                imageLoader.displayImage(joinlistUsericon, holder.joinlist_usericon, options);
            } else if (1 == itemType) {
                String applyFormProfile = applyFormListItem.getApplyFormProfile();
                String memberProfile = applyFormListItem.getMemberProfile();
                imageLoader.displayImage(memberProfile, holder.userPhoto, optionsPhoto);
                imageLoader.displayImage(applyFormProfile, holder.ivPicImage, options);
                ViewGroup.LayoutParams layoutParams = holder.ivPicImage.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Each bind gets a random height: Math.random() in [0, 1) gives 200 to 259 after
                // the int cast, e.g. 0.5 → 230, which goes through Utils.dip2px, so row heights
                // vary and change on every rebind.
                layoutParams.height = Utils.dip2px(context, (int) (200 + Math.random() * 60));
                holder.ivPicImage.setLayoutParams(layoutParams);

            }
            // These fields are read for both item types, so both holder layouts must supply the
            // username, time, praise-count and title views.
            String joinlistUsername = applyFormListItem.getMemberNickName();//参与的名字
            String joinlistTime = applyFormListItem.getApplyTimeStr();//参与的时间
            String applyTime = applyFormListItem.getApplyTime();
            //自定义时间
            getCustom(joinlistTime, applyTime);

            joinlistTitle = applyFormListItem.getApplyFormTitle();//参与的标题
            String joinlistPraisecount = "" + applyFormListItem.getSupportCount();//点赞的数量
            // A name that is empty or only whitespace hides the username view instead of showing
            // blank text.
            if ("".equals(joinlistUsername.trim())) {
                holder.joinlist_username.setVisibility(View.GONE);
            } else {
                holder.joinlist_username.setVisibility(View.VISIBLE);
                holder.joinlist_username.setText(joinlistUsername);
            }
            holder.joinlist_time.setText(joinlistTime);
            holder.joinlist_praisecount.setText(joinlistPraisecount);

            holder.joinlist_title.setText(joinlistTitle);
        }
    }

    /**
     * 自定义时间
     */
    private String getCustom(String joinlistTime, String applyTime) {
        if (!joinlistTime.contains("天")) {
            if (joinlistTime.contains("时")) {
                int index = joinlistTime.indexOf('时');
                applyTime = joinlistTime.substring(0, index + 1) + "前";
            } else if (joinlistTime.contains("钟")) {
                int index = joinlistTime.indexOf('钟');
                applyTime = joinlistTime.substring(0, index + 1) + "前";
            } else if (joinlistTime.contains("秒")) {
                int index = joinlistTime.indexOf('秒');
                applyTime = joinlistTime.substring(0, index + 1) + "前";
            } else {
                applyTime = null;
            }
        }
        return applyTime;
    }

    @Override
    public int getItemCount() {
        // A list set to null counts as empty.
        return applyFormList != null ? applyFormList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RoundImageView joinlist_usericon;// 参与人的头像(本人)
        TextView joinlist_username;// 参与人的名字
        TextView joinlist_time;// 参与的时间
        TextView joinlist_praisecount;// 赞的数量
        TextView joinlist_title;// 参与的标题
        LinearLayout joinlist_pics;// 这个项布局中可能看到的区域
        TextView tvMulNumber;
        private ImageView tbThreePic1;
        private RatioImageView tbTwoPic1;
        private RatioImageView tbTwoPic2;
        private RatioImageView tvPicImage;
        private CheckBox cb_choice;// 选择项
        private TableRow tbTwoLayout;
        private TableRow tbThreePanLayout;
        private ImageView tbThreePic2;
        private ImageView tbThreePic3;
        private ImageView joinlist_videoicon;//是否包含视频标识
        RatioImageView joinlist_image;

        RoundImageView userPhoto;//头像
        ImageView zan;//赞的图片
        ImageView ivPicImage;//中间位置的显示图片
        LinearLayout joinlist;
        RelativeLayout huodong_liststyle_top;
        ImageView joinlist_pic1;
        ImageView joinlist_pic2;
        ImageView joinlist_pic3;

        public MyViewHolder(View itemView, int itemType) {
            super(itemView);
            cb_choice = (CheckBox) itemView.findViewById(R.id.cb_choice);
            // Sets the starting checkbox visibility from isMultiselect at creation; in multiselect
            // mode onBindViewHolder then overrides it per item.
            if (isMultiselect) {
                cb_choice.setVisibility(View.VISIBLE);
            } else {
                cb_choice.setVisibility(View.GONE);
            }
            // Only the views of the chosen layout are looked up; the other type's fields stay
            // null, so binding code must not touch them.
            if (1 == itemType) {
                userPhoto = (RoundImageView) itemView.findViewById(R.id.item_huodong_joinlist_userphoto_hot);
                joinlist_username = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_usernike_hot);
                joinlist_time = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_time);
                joinlist_praisecount = (TextView) itemView.findViewById(R.id.userhandIcon_hot);
                zan = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_userzan_hot);
                joinlist_title = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_title);
                ivPicImage = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic);
            } else if (2 == itemType) {
                joinlist_title = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_title);
                joinlist_videoicon = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_videoicon);
                //两个
                tbTwoLayout = (TableRow) itemView.findViewById(R.id.item_huodong_joinlist_pics);
                tbTwoPic1 = (RatioImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic1);
                tbTwoPic2 = (RatioImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic2);
                //三个
                tbThreePanLayout = (TableRow) itemView.findViewById(R.id.item_huodong_joinlist_pics_three);
                tbThreePic1 = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic1_pan);
                tbThreePic2 = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic2_pan);
                tbThreePic3 = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic3_pan);
                tvPicImage = (RatioImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic);
                joinlist_pics = (LinearLayout) itemView.findViewById(R.id.item_huodong_joinlist_pics);
                joinlist_usericon = (RoundImageView) itemView.findViewById(R.id.item_huodong_joinlist_usericon);
                joinlist_username = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_username);
                joinlist_time = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_time);
                joinlist_praisecount = (TextView) itemView.findViewById(R.id.joinlist_praisecount_num);
            }
        }
    }

    /**
     * Duplicates are detected with ApplyFormListItem.equals; a new item is appended and the whole
     * list is rebound.
     */
    public void addItemActVote(ApplyFormListItem opItemVote) {
        if (!applyFormList.contains(opItemVote)) {
            applyFormList.add(opItemVote);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the entries whose applyFormId matches the given item's; it does not call
     * notifyDataSetChanged, so the list on screen changes only after the caller refreshes.
     */
    public void removeItemActVote(ApplyFormListItem mItemVote) {
        if (applyFormList != null) {
            for (int i = 0; i < applyFormList.size(); i++) {
                if (applyFormList.get(i).getApplyFormId() == (mItemVote.getApplyFormId())) {
                    applyFormList.remove(applyFormList.get(i));
                }
            }
        }
    }
}
