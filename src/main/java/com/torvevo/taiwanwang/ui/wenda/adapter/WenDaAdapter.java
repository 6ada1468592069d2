/*
 * Builds a Q&A feed with three row kinds: an entry image, a text-only question and a question with
 * a thumbnail. Both question kinds read the title, content, label and creation time from the
 * QuestionBean.DataBean inside a WenDaEntity. The time is shown through
 * TimeFormatUtils.date2String rather than raw. Every tap goes to the WenDaListener. The entry
 * image calls OnClickImage with no data, while the two question kinds pass the question id to
 * OnClickText or OnClickImageText, so the host can tell which layout was tapped.
 */
package com.torvevo.taiwanwang.ui.wenda.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.wenda.bean.QuestionBean;
import com.torvevo.taiwanwang.ui.wenda.entity.WenDaEntity;
import com.torvevo.taiwanwang.ui.wenda.listener.WenDaListener;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.TimeFormatUtils;
import com.torvevo.taiwanwang.view.RatioImageView;

import java.util.List;

public class WenDaAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Called from every click handler without a null check, so it must be non-null.
     */
    private WenDaListener mWenDaListener;
    public WenDaAdapter(List<MultiItemEntity> data, WenDaListener wenDaListener) {
        super(data);
        mWenDaListener = wenDaListener;
        // Each entity's item type picks one of these three layouts, and convert switches on the
        // same constants to decide what to bind.
        addItemType(WenDaEntity.ITEM_TYPE_WEN_DA_ENTER, R.layout.item_wen_da_image);
        addItemType(WenDaEntity.ITEM_TYPE_WEN_DA_TEXT, R.layout.item_wenda_text);
        addItemType(WenDaEntity.ITEM_TYPE_WEN_DA_TEXT_IMAGE, R.layout.item_wen_da_text_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case WenDaEntity.ITEM_TYPE_WEN_DA_ENTER:
                // The entry row carries no data; the item is not even cast, and only the image's
                // click is wired.
                ImageView ivWenDaImgEnter = helper.getView(R.id.iv_wen_da_img_enter);
                ivWenDaImgEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWenDaListener.OnClickImage();
                    }
                });
                break;
            case WenDaEntity.ITEM_TYPE_WEN_DA_TEXT:
                    WenDaEntity wenDaEntity = (WenDaEntity) item;
                    QuestionBean.DataBean dataBean = wenDaEntity.getmDataBean();
                    String content = dataBean.getContent();
                    String title = dataBean.getTitle();
                    String mLabel = dataBean.getM_label();
                    String createTime = dataBean.getCreateTime();
                    // The id is final so the anonymous listener can capture it; each bind captures
                    // the id of the question now shown in this recycled row.
                    final String id = dataBean.getId();
                    TextView tv_wenda_title = helper.getView(R.id.tv_wenda_title);
                    TextView tv_wen_da_content = helper.getView(R.id.tv_wen_da_content);
                    TextView tv_wen_da_label = helper.getView(R.id.tv_wen_da_label);
                    TextView tv_wen_da_date = helper.getView(R.id.tv_wen_da_date);
                    LinearLayout ll_wenda_text = helper.getView(R.id.ll_wenda_text);
                    //标题
                    tv_wenda_title.setText(title);
                    //内容
                    tv_wen_da_content.setText(content);
                    //标签
                    tv_wen_da_label.setText(mLabel);
                    //日期
                    tv_wen_da_date.setText(TimeFormatUtils.date2String(createTime));

                    // The listener sits on the outer layout, so a tap anywhere in the row reports
                    // the id, and rebinding replaces it along with the id it holds.
                    ll_wenda_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mWenDaListener.OnClickText(id);
                        }
                    });


                break;
            case WenDaEntity.ITEM_TYPE_WEN_DA_TEXT_IMAGE:
                WenDaEntity wenDaEntity2 = (WenDaEntity) item;
                QuestionBean.DataBean dataBean2 = wenDaEntity2.getmDataBean();
                String content2 = dataBean2.getContent();
                String title2 = dataBean2.getTitle();
                String  mLabel2= dataBean2.getM_label();
                String createTime2= dataBean2.getCreateTime();
                // The image row repeats the text row's steps with its own locals, since both cases
                // share one switch scope and names cannot be redeclared.
                final String id2 = dataBean2.getId();

                RatioImageView iv_wen_da_img = helper.getView(R.id.iv_wen_da_img);
                TextView tv_wenda_title2 = helper.getView(R.id.tv_wenda_title);
                TextView tv_wen_da_content2 = helper.getView(R.id.tv_wen_da_content);
                TextView tv_wen_da_label2 = helper.getView(R.id.tv_wen_da_label);
                TextView tv_wen_da_date2 = helper.getView(R.id.tv_wen_da_date);
                LinearLayout ll_wen_da_text_img = helper.getView(R.id.ll_wen_da_text_img);
                //标题
                tv_wenda_title2.setText(title2);
                //内容
                tv_wen_da_content2.setText(content2);
                //标签
                tv_wen_da_label2.setText(mLabel2);
                //日期
                tv_wen_da_date2.setText(TimeFormatUtils.date2String(createTime2));


                // Only the first thumbnail is shown. The list must hold at least one element,
                // because get(0) on an empty list throws IndexOutOfBoundsException, and that
                // element must be a String for the cast to succeed.
                String icon = (String) dataBean2.getThumb_img().get(0);
                GlideUtils.loaderImage(mContext,icon,iv_wen_da_img);

                // Uses a separate callback from text rows, so the host can respond differently
                // while receiving the same kind of id.
                ll_wen_da_text_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWenDaListener.OnClickImageText(id2);
                    }
                });

                break;
        }
    }
}
