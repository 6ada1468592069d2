/*
 * Shows a product's summary: a picture banner on top, then name, point price, remaining stock,
 * merchant name and delivery type. getIInstance stores the product before the view exists, and
 * onViewCreated fills the views from it; with no product the views stay as laid out. Banner pages
 * are built by cbViewHolderCreator, which makes one TopItemHolder per page to load one picture
 * URL.
 */
package com.torvevo.taiwanwang.ui.integral.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.integral.bean.Product;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @classNname：ProductInfoFragment
 * @classDescription：兑换中心的商品详情:回显商品信息
 */
@ContentView(R.layout.fragment_product_info)
public class ProductInfoFragment extends BaseFragment {

    @ViewInject(R.id.product_name)
    private TextView product_name;
    @ViewInject(R.id.remain)
    private TextView remain;
    @ViewInject(R.id.integral)
    private TextView integral;
    @ViewInject(R.id.deliveryType)
    private TextView deliveryType;
    @ViewInject(R.id.merchantName)
    private TextView merchantName;
    @ViewInject(R.id.convenientBanner)
    private ConvenientBanner convenientBanner;
    /**
     * Set only through getIInstance and read once when the view is created.
     */
    private Product product;

    private void setProduct(Product mproduct) {
        this.product = mproduct;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCommodityDetailed();
    }

    public static ProductInfoFragment getIInstance(Product mproduct) {
        ProductInfoFragment fragment = new ProductInfoFragment();
        fragment.setProduct(mproduct);
        return fragment;
    }

    private void setCommodityDetailed() {
        if (product != null) {
            initTopPics();
            product_name.setText(product.getName());
            integral.setText("" + product.getPrice());
            remain.setText("" + product.getRemain());
            merchantName.setText(product.getMerchantName());
            // A delivery type of 1 shows 自提 (pickup); any other value shows 快递 (express).
            deliveryType.setText(product.getDeliveryType() == 1 ? "自提" : "快递");
        }
    }

    /**
     * Handles three cases by picture count. With none the banner is hidden. With one it shows
     * without looping and with transparent indicators. With two or more it loops, auto-turns every
     * 3000 ms and shows indicator dots; e.g. 3 pictures give a visible, turning, looping banner
     * with right-aligned dots.
     */
    private void initTopPics() {
        if (product.getPics() != null && product.getPics().size() > 0) {
            convenientBanner.setVisibility(View.VISIBLE);
            // Passes 16 and 9 to ViewUtils.setViewRate, the same weights each page image is given.
            ViewUtils.setViewRate(convenientBanner, 16, 9);
            if (product.getPics().size() > 1) {
                convenientBanner.startTurning(3000);
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                convenientBanner.setCanLoop(true);
            } else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }
            convenientBanner.setPages(cbViewHolderCreator, product.getPics());
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else {
            convenientBanner.setVisibility(View.GONE);
        }
    }

    //创建顶部轮播的holder
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };

    // 顶部Holder
    class TopItemHolder implements Holder<String>, ImageLoaderInterface {
        private RatioImageView image;

        @Override
        public View createView(Context context) {
            // Creates one image view per page and keeps it in this holder, so UpdateUI loads into
            // the same view this holder returned.
            image = new RatioImageView(context);
            image.setHorizontalWeight(16);
            image.setVerticalWeight(9);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // data is the picture URL for this page, loaded with the imageLoader and options from
            // ImageLoaderInterface.
            imageLoader.displayImage(data, image, options);
        }
    }

}
