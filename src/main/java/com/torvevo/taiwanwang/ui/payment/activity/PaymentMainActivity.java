/*
 * Home screen of the payment feature. A top banner of ads is loaded from CisApi and parsed by
 * CisJsonParser. Four buttons open the payment query screen for electricity (type 1) or water
 * (type 2), or show a coming-soon toast for gas and cable TV. The order list button requires a
 * logged-in user and otherwise sends the user to login. Banner pages are built by
 * BottomItemHolder, which shows the ad image and opens its link when tapped.
 */
package com.torvevo.taiwanwang.ui.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.cisapi.CisApi;
import com.torvevo.taiwanwang.cisapi.CisJsonParser;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.view.RatioImageView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 缴费平台首页
 *
 */

@ContentView(R.layout.activity_payment_main)
public class PaymentMainActivity extends BaseActivity {
    @ViewInject(R.id.list_btn)
    private ImageView indentBtn;

    @ViewInject(R.id.title)
    private TextView titleView;

    @ViewInject(R.id.ad_convenientBanner)
    private ConvenientBanner ad_convenientBanner;

    /**
     * Ads from the last successful getADLists call; initBottomAd reads it to decide how the banner
     * is set up.
     */
    private ArrayList<Content> contentlist;
    /**
     * ConvenientBanner calls this factory for each page view it needs, so each page gets its own
     * BottomItemHolder and image.
     */
    private CBViewHolderCreator<BottomItemHolder> cbViewHolderCreator = new CBViewHolderCreator<BottomItemHolder>() {
        @Override
        public BottomItemHolder createHolder() {
            return new BottomItemHolder();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    private void init() {
        titleView.setText("缴费");
        indentBtn.setVisibility(View.VISIBLE);
        loadAdData();
    }

    /**
     * Only onSuccess is handled, so on a failed request the banner is never given pages.
     */
    private void loadAdData() {
        CisApi.getADLists(new CallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                contentlist = CisJsonParser.getADLists(result);
                initBottomAd();
            }
        });
    }

    /**
     * With two or more ads the banner turns every 3000 ms, loops, and shows indicator dots. With
     * exactly one ad the indicators are transparent and looping is off, so a single page neither
     * shows dots nor scrolls onto itself. A null or empty list leaves the banner untouched.
     */
    private void initBottomAd() {
        if(contentlist != null && contentlist.size() >0){
            if(contentlist.size() > 1){
                ad_convenientBanner.startTurning(3000);
                ad_convenientBanner.setPageIndicator(new int[]{ R.mipmap.ic_page_indicator , R.mipmap.ic_page_indicator_focused});
                ad_convenientBanner.setCanLoop(true);
            }else{
                ad_convenientBanner.setPageIndicator(new int[]{ R.color.transparent , R.color.transparent});
                ad_convenientBanner.setCanLoop(false);
            }

            // Pages are set after the loop and indicator options, and the indicator is aligned to
            // the right after the pages exist.
            ad_convenientBanner.setPages(cbViewHolderCreator , contentlist);
            ad_convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        }
    }

    /**
     * Type 1 is the electricity value, the same one the card screens map to the electricity title.
     */
    @Event(R.id.dianfei_imgbtn)
    private void onClickDianFei(View v){
        Intent intent = new Intent(this, PaymentQueryActivity.class);
        intent.putExtra("type" , 1);
        startActivity(intent);
    }

    /**
     * Type 2 is the water value used by the card screens.
     */
    @Event(R.id.shuifei_imgbtn)
    private void onClickShuiFei(View v){
        Intent intent = new Intent(this, PaymentQueryActivity.class);
        intent.putExtra("type" , 2);
        startActivity(intent);
    }

    /**
     * Gas and cable TV have no screen yet; both buttons only show a coming-soon toast.
     */
    @Event(R.id.ranqifei_imgbtn)
    private void onClickRanQiFei(View v){
        showToast("敬请期待");
    }

    @Event(R.id.youxiandianshifei_imgbtn)
    private void onClickYouXianDianShiFei(View v){
        showToast("敬请期待");
    }

    @Event(R.id.back_btn)
    private void backOnClick(View v){
        finish();
    }

    /**
     * Orders are fetched by user id, so a user who is not logged in is sent to UserLoginActivity
     * instead of the order list.
     */
    @Event(R.id.list_btn)
    private void listOnClick(View v){
        if (!User.getInstance().isLogined()) {
            ToastUtils.showToast("请先登录");
            Intent intent = new Intent(context, UserLoginActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(this, PaymentIndentListActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Builds one banner page as an image kept at a 3:1 width-to-height ratio and cropped to fill.
     * The click listener is attached once in createView but reads the ad from the view tag, so it
     * always opens the ad shown when tapped.
     */
    class BottomItemHolder implements com.bigkoo.convenientbanner.holder.Holder<Content>, ImageLoaderInterface {
        private RatioImageView image;

        @Override
        public View createView(Context context) {
            image = new RatioImageView(context);
            image.setHorizontalWeight(3);
            image.setVerticalWeight(1);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Content content = (Content) v.getTag(R.id.indexTag);
                    if (content != null) {
                        OpenHandler.openWeb(PaymentMainActivity.this, content.getLinkUrl());
                    }
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, Content data) {
            // The tag is set before the image loads, so the click listener finds this position's
            // Content; a page whose tag is null ignores taps.
            image.setTag(R.id.indexTag, data);
            GlideUtils.loaderImage(context, data.getImgUrlBig(), image);
        }
    }
}
