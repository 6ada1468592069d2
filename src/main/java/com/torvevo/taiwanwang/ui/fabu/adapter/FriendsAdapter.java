/*
 * Binds a list of friend rows, each showing a name, a round avatar and a checkbox for
 * multi-selection. The host passes in the current selection through setAiTeBeanMap, keyed by user
 * id, and each bind ticks the checkbox when the row's uid is one of those keys. Ticking or
 * unticking is not stored here. It is reported to the CBListener, so the host owns the selection
 * map and must keep it current for later binds to show the right state.
 */
package com.torvevo.taiwanwang.ui.fabu.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.fabu.bean.AiTeBean;
import com.torvevo.taiwanwang.ui.fabu.listener.CBListener;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private CBListener mCBListener;
    /**
     * Holds the host's map by reference, not a copy. When it is null or empty, no row starts
     * ticked.
     */
    private Map<String,String> AiTeSelectData;
    public FriendsAdapter(List<MultiItemEntity> data, CBListener mCBListener) {
        super(data);
        addItemType(FriendsEntity.ITEM_TYPE_FRIENDS_RESULT, R.layout.item_aite_friends);
        this.mCBListener = mCBListener;
    }

    public void setAiTeBeanMap(Map<String,String> AiTeSelectData){
        this.AiTeSelectData = AiTeSelectData;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case FriendsEntity.ITEM_TYPE_FRIENDS_RESULT:
                FriendsEntity item1 = (FriendsEntity) item;
                final AiTeBean.DataBean dataBean = item1.getmDataBean();
                String name = dataBean.getName();
                String img = dataBean.getImg();
                TextView tvUserName = helper.getView(R.id.tv_username);
                ImageView ivHeadImage = helper.getView(R.id.iv_head_image);
                CheckBox cbFriends = helper.getView(R.id.cb_friends);

                // The old listener is detached before the state is reset and applied again. A
                // recycled row still carries the previous row's listener, so without this
                // setChecked would report a change for the wrong user.
                cbFriends.setOnCheckedChangeListener(null);
                cbFriends.setChecked(false);
                //设置@每人多选框状态
                if(AiTeSelectData != null && AiTeSelectData.size() > 0){
                    Set<Map.Entry<String, String>> entries = AiTeSelectData.entrySet();
                    // Scans every entry and compares its key with the row's uid, which gives the
                    // same result as a key lookup. For example, a map holding key "12" ticks the
                    // row whose uid is "12" and leaves all other rows unticked.
                    for(Map.Entry<String, String> entry : entries) {
                        String key_uid = entry.getKey();
                        if (dataBean.getUid().equals(key_uid)){
                            cbFriends.setChecked(true);
                        }
                    }
                }
                tvUserName.setText(name);
                GlideUtils.loaderHanldeRoundImage(mContext,img,ivHeadImage,50);

                // This listener is attached only after the initial state is set, so it fires for
                // user taps and not for the binding itself.
                cbFriends.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked){
                            // 选中时回传对应的uid和name
                            mCBListener.onClickCBListener(dataBean.getUid(), dataBean.getName());
                        }else {
                            // 取消选中时移除对应的uid
                            mCBListener.removeCBKeyListener(dataBean.getUid());
                        }

                    }
                });

                break;
        }
    }
}
