/*
 * Shows one flash-sale product in a fragment: an image banner, title, prices, return-policy text,
 * store name and a list of spec values the user picks from. The host calls the setters for
 * content, default selections, storage and listener before the view is created, and init then
 * copies that state into the views and the spec adapter. Tapping a spec item updates the selection
 * list and its group-id list, turns the selection into a JSON string, and sends it to
 * FlashSaleApi. The API returns a style id and a storage value, which go back to the adapter and
 * the host listener.
 */
package com.torvevo.taiwanwang.ui.flashsale.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.listener.SimplePageChangeListener;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.flashsale.FlashSaleDetailActivity;
import com.torvevo.taiwanwang.ui.flashsale.adapter.StyleGridViewItemAdapter;
import com.torvevo.taiwanwang.ui.flashsale.adapter.StyleListViewItemAdapter;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.MyListView;
import com.torvevo.taiwanwang.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * xUtils inflates this layout and fills each ViewInject field, so the view fields are null until
 * the view is created.
 */
@ContentView(R.layout.fragment_flash_sale_detailstore_layout)
public class FlashStoreFragment  extends BaseFragment
{

    @ViewInject(R.id.tv_sale_name)
    private TextView tvTitle;
    @ViewInject(R.id.convenientBanner)
    public ConvenientBanner convenientBanner;
    @ViewInject(R.id.item_View)
    public RelativeLayout item_View;
    @ViewInject(R.id.tv_fixed_price)
    private TextView tvFixdPrice;
    @ViewInject(R.id.tv_price)
    private TextView tvPrice;
    @ViewInject(R.id.spec_value_listview)
    private MyListView myListView;
    @ViewInject(R.id.tv_store_info_return)
    private TextView tvReturnQi;
    @ViewInject(R.id.rel_in_store_home)
    private RelativeLayout tvInStoreHome;
    @ViewInject(R.id.tv_fixed_info)
    private TextView tvFixedInfo;
    @ViewInject(R.id.tv_store_name)
    private TextView tvStoreName;
    @ViewInject(R.id.tv_store_alisa)
    private TextView tvStoreAlise;

    /**
     * Created in init. It shows the spec values and marks which ones are selected.
     */
    private StyleListViewItemAdapter styleListViewItemAdapter;
    private FlashSaleContent contentDetail ;
    private String styleAttributeExtra = "";
    private String goods_style_id = "";
    /**
     * Holds the chosen spec value per group. setListAddSelect stores the host's own list, so
     * clicks change that list in place.
     */
    private List<FlashSaleContent> listAddSelect = new ArrayList<>();
    /**
     * Group ids that already have a selection. Click handling keeps it in step with listAddSelect
     * so it can tell a replacement from a new group.
     */
    private List<Integer> listSelectgroupId = new ArrayList<>();
    private FlashSaleDetailActivity.SelectSaleStyleListener getSaleStyleDatalistener;
    /**
     * Starts with the host's value and is overwritten by each successful style-id response.
     */
    private String goods_storage = "";

    public void setGoods_storage(String goods_storage)
    {
        this.goods_storage = goods_storage;
    }

    public void setContentDetail(FlashSaleContent contentDetail)
    {
        this.contentDetail = contentDetail;
    }

    /**
     * Must be called before init reads the list. Each entry's group id is appended: entries in
     * groups 3 and 5 add 3 and 5.
     */
    public void setListAddSelect(List<FlashSaleContent> listAddSelect)
    {
        this.listAddSelect = listAddSelect;
        if (!FlashSaleContent.isEmptyFlashSale(listAddSelect)){
            for (int i = 0; i < listAddSelect.size(); i++){
                Integer selectDefultId = listAddSelect.get(i).getGroupId();
                listSelectgroupId.add(selectDefultId);
            }
        }

    }

    public void setGetSaleStyleDatalistener(FlashSaleDetailActivity.SelectSaleStyleListener getSaleStyleDatalistener)
    {
        this.getSaleStyleDatalistener = getSaleStyleDatalistener;
    }

    public FlashStoreFragment()
    {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // init needs the injected views and the values from the setters, so it runs here, after
        // both exist.
        init();
    }

    /**
     * Default selections and storage are passed to the adapter before it is attached, so the first
     * draw already shows them.
     */
    private void init()
    {
        styleListViewItemAdapter = new StyleListViewItemAdapter(context);
        styleListViewItemAdapter.setTagsDefultSale(listAddSelect,goods_storage);//设置 默认选中

        myListView.setAdapter(styleListViewItemAdapter);
        styleListViewItemAdapter.setOnItemListener(new OnItemClickGridViewListener());

        //更新商品图片
        if(contentDetail != null)
        {
            tvTitle.setText(contentDetail.getTitle());
            setupTopImages(contentDetail.getImageList());
            // 更新价格
            tvPrice.setText("¥ " + contentDetail.getPrice());

            //更新超市价
            tvFixdPrice.setText(contentDetail.getFixedPrice());

            String fixedText = contentDetail.getFixedText();
            // The fixed-price note is hidden when empty, so no blank row takes up space.
            if (!TextUtils.isEmpty(fixedText))
            {
                tvFixedInfo.setVisibility(View.VISIBLE);
                tvFixedInfo.setText(contentDetail.getFixedText());
            } else
            {
                tvFixedInfo.setVisibility(View.GONE);

            }

            // True shows the seven-day return text, false shows the no-return text.
            if(contentDetail.isReturnIf())
            {
                tvReturnQi.setText("7天包退");
            }else{
                tvReturnQi.setText("7天不包退");

            }
            tvStoreName.setText(contentDetail.getStore_name());
            tvStoreAlise.setText(contentDetail.getAlisa());

            // The adapter list is replaced only when there are spec values. Otherwise the adapter
            // keeps its initial state.
            if(contentDetail.getListSpecValue() != null && contentDetail.getListSpecValue().size() > 0)
            {
                styleListViewItemAdapter.setList(contentDetail.getListSpecValue());
                styleListViewItemAdapter.notifyDataSetChanged();
            }
        }
    }

    public class OnItemClickGridViewListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Each clicked item's tag must be the grid adapter's view holder, because the group id
            // and spec value are read from it.
            StyleGridViewItemAdapter.ViewHolderGridView holder = (StyleGridViewItemAdapter.ViewHolderGridView) view.getTag();

            Integer groupid = holder.groupId;
            FlashSaleContent salecontent = holder.saleContent;
            // Example: the selection holds A in group 1 and the user taps B in group 1. The group
            // is known, A has a different spec id, so A is removed and B appended, giving [B].
            // Tapping C in group 2 then appends C and adds 2 to the group ids.
            if (!FlashSaleContent.isEmptyFlashSale(listAddSelect)){
                if (listSelectgroupId.contains(groupid)){
                    for (int i = 0; i < listAddSelect.size(); i++){
                        if (listAddSelect.get(i).getGroupId() == salecontent.getGroupId() && !listAddSelect.get(i).getIdKeySpecValue().equals(salecontent.getIdKeySpecValue())){
                            listAddSelect.remove(i);
                            listAddSelect.add(salecontent);
                        }
                    }
                }else {
                    listAddSelect.add(salecontent);
                    listSelectgroupId.add(groupid);
                }
            }else {
                listAddSelect.add(salecontent);
                listSelectgroupId.add(groupid);
            }
            // The request is rebuilt from the whole current selection on every tap, even when the
            // tapped value was already selected.
            styleAttributeExtra = getStyleAttributeExtraJson(listAddSelect);
            getGoodsStyleId();//调接口拿到group商品
        }

    }
    /**
     * More than one image gives dot indicators and looping. A single image gets transparent
     * indicators and no looping. A null or empty list hides the banner container.
     */
    public  void setupTopImages(List<String> images)
    {
        if(images != null && images.size() > 0)
        {
            item_View.setVisibility(View.VISIBLE);
            if (images.size() > 1){
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                convenientBanner.setCanLoop(true);
            }else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }
            // The creator below makes a TopItemHolder per page, and the banner passes each image
            // URL to it.
            convenientBanner.setPages(cbViewHolderCreator, images);
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            convenientBanner.setOnPageChangeListener(new TopPageChangeListener(images));
            item_View.setVisibility(View.VISIBLE);
            String s = images.get(0);
        }else
        {
            item_View.setVisibility(View.GONE);
            item_View.setVisibility(View.GONE);
        }
    }
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };

    /**
     * Builds one banner page as a 16:9 center-cropped image. Clicking it opens the full image
     * viewer at the tapped image's position.
     */
    class TopItemHolder implements Holder<String>, ImageLoaderInterface
    {
        private  RatioImageView image;

        @Override
        public View createView(Context context)
        {
            image = new RatioImageView(context);
            image.setHorizontalWeight(16);
            image.setVerticalWeight(9);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The URL comes from the tag set in UpdateUI, so a page must be bound before
                    // its click can be resolved.
                    String imageUrl = (String) v.getTag();
                    int iPos = 0;
                    if (contentDetail. getImageList() != null){
                        // The position of the last matching URL wins. If nothing matches, the
                        // viewer opens at position 0.
                        for (int i = 0; i < contentDetail.getImageList().size(); i++){
                            if (imageUrl.equals(contentDetail.getImageList().get(i))){
                                iPos = i;
                            }
                        }
                    }
                    OpenHandler.openImagesActivity(context, (ArrayList<String>)contentDetail.getImageList(),iPos);
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, String data)
        {
            // The URL is stored on the view so the click listener can find which image was tapped.
            image.setTag(data);
            imageLoader.displayImage(data.toString(), image, options);
        }
    }

    public  class  TopPageChangeListener  extends SimplePageChangeListener
    {
        private List<String> contents ;

        public TopPageChangeListener(List<String> contents)
        {
            this.contents = contents;
        }

        @Override
        public void onPageSelected(int position)
        {
            if (contents != null ){

            }

        }
    }
    /**
     * xUtils binds this method to the store row's click. The store id comes from contentDetail, so
     * setContentDetail must have been called.
     */
    @Event(value = { R.id.rel_in_store_home }, type = View.OnClickListener.class)
    private void onClick(View v)
    {
        if (v == tvInStoreHome)
        {
            OpenHandler.openFlashStoreDetail(context, contentDetail.getStore_id());
        }
    }
    /**
     * @return json 字符串
     */
    private String getStyleAttributeExtraJson(List<FlashSaleContent> selectScreen)
    {
        // Keys are spec value ids and values are spec names, both turned into strings. A repeated
        // id keeps the last name. One entry with id 12 and name Red gives {"12":"Red"}. An empty
        // list returns "". A null list or a JSONException returns null.
        try
        {
            JSONObject mJson = new JSONObject();
            if (selectScreen != null)
            {
                for (int i = 0; i < selectScreen.size(); i++)
                {
                    mJson.put("" + selectScreen.get(i).getIdKeySpecValue(), "" + selectScreen.get(i).getNameSpecValue());
                }
                if (TextUtils.isEmpty(mJson.toString())|| mJson.toString().equals("{}"))
                {
                    return "";
                }
                else
                    {
                    return  mJson.toString();
                }
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 调接口获取商品styleId
     */
    public void getGoodsStyleId()
    {

        // Sends the product id and the selected-spec JSON. Only onSuccess acts; errors,
        // cancellation and finish do nothing.
        FlashSaleApi.getGoodsStyleId(contentDetail.getId(), styleAttributeExtra, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                try
                {
                    // Reads goods_style_id and goods_storage from the datas object. A missing key
                    // throws JSONException, which skips the adapter and listener updates below.
                    JSONObject jsonObject = new JSONObject(result).getJSONObject("datas");

                    goods_style_id = jsonObject.getString("goods_style_id");
                    goods_storage = jsonObject.getString("goods_storage");
                    // Empty storage shows an out-of-stock toast and clears the style id. The host
                    // then receives an empty id along with the empty storage.
                    if(TextUtils.isEmpty(goods_storage))
                    {
                        showToast("库存不足！");
                        goods_style_id = "";
                    }

                    //刷新view

                    styleListViewItemAdapter.setTagsSale(listAddSelect, goods_storage);
                    // The listener must have been set by the host before a spec is tapped, because
                    // it is called on every successful response.
                    getSaleStyleDatalistener.getStyleData(goods_style_id,goods_storage);

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex)
            {

            }

            @Override
            public void onFinished()
            {

            }
        });
    }
}
