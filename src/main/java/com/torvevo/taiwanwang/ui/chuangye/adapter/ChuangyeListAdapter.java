/*
 * Renders multi-type entries through BaseMultiItemQuickAdapter, with only view type 1 registered,
 * mapped to item_school_list_layout. Each type-1 entry must be a ChuangyeListlEntity wrapping a
 * ChuangyeBean. Binding shows the bean's name as the title and sends its URL to the listener when
 * the title is tapped.
 */
package com.torvevo.taiwanwang.ui.chuangye.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.chuangye.ChuangyeListListener;
import com.torvevo.taiwanwang.ui.chuangye.ChuangyeListlEntity;
import com.torvevo.taiwanwang.ui.chuangye.bean.ChuangyeBean;

import java.util.List;

public class ChuangyeListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    private ChuangyeListListener chuangyeListListener;

    public ChuangyeListAdapter(List<MultiItemEntity> data, ChuangyeListListener chuangyeListListener) {
        super(data);
        this.chuangyeListListener = chuangyeListListener;
        // Entities in data must report item type 1 to get this layout, because no other type has a
        // layout registered here.
        addItemType(1, R.layout.item_school_list_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Any view type other than 1 falls to the default case and is left unbound.
        int type = helper.getItemViewType();
        switch (type) {
            default:
                break;
            case 1:
                // The cast throws ClassCastException if a type-1 item is not a
                // ChuangyeListlEntity.
                ChuangyeListlEntity linkEntity = (ChuangyeListlEntity) item;
                ChuangyeBean dataBean=linkEntity.getmDataBean();
                final String title = dataBean.getName();
                // The URL is captured at bind time, so the click reports the value the bean held
                // when the row was bound.
                final String url=dataBean.getUrl();
                TextView tvTitle = helper.getView(R.id.tv_title);
                tvTitle.setText(title);
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(chuangyeListListener!=null){
                            chuangyeListListener.OnChuangyeListListener(url);
                        }
                    }
                });
                break;
        }
    }
}
