/*
 * Lets the user publish a text comment and star rating for an ordered product passed in as the
 * serializable "order" extra. The rating bar listener keeps amount_score current. On publish, the
 * order, text and score are validated in turn, and then addComment checks login before sending. A
 * successful response closes the screen, while a failure leaves the input in place.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashOrder;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发表评论
 */
@ContentView(R.layout.activity_flashsale_comment_publish)
public class FlashSaleCommentPubActivity extends BaseActivity implements ImageLoaderInterface {

    @ViewInject(R.id.product_img)
    private ImageView product_img;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.comment_input)
    private EditText input;

    @ViewInject(R.id.rating_ratingbar)
    private RatingBar rating_ratingbar;

    /**
     * Holds the latest rating reported by the bar. It starts at 0 and changes only through the
     * listener.
     */
    private float amount_score;

    private FlashOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();

    }

    private void init() {
        title.setText("评价");

        // The extra may be missing. In that case no image is shown, and publishing is refused at
        // the order check.
        order = (FlashOrder) getIntent().getSerializableExtra("order");

        if (order != null) {
            imageLoader.displayImage(order.getImage(), product_img, options);
        }

        rating_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                amount_score = rating;
            }
        });
    }

    @Event({ R.id.publish, R.id.back })
    private void viewClick(View v) {
        if (v.getId() == R.id.publish) {

            if (order == null) {
                showToast("商品不能为空!");
            } else {
                String comment = input.getEditableText().toString();

                if (TextUtils.isEmpty(comment)) {
                    showToast("评价内容不能为空!");
                } else if ((int) amount_score == 0) {
                    showToast("请为商品打分!");
                } else {
                    addComment(comment);
                }
            }

        } else if (v.getId() == R.id.back) {
            finish();
        }
    }

    // 添加评论
    private void addComment(String comment) {

        try {

            // A user who is not logged in gets a toast and the login screen instead. The comment
            // is not sent, and publish must be tapped again after logging in.
            if (User.getInstance().isLogined()) {

                FlashSaleApi.addComment(comment, order.getGoodsId(), order.getOrderGoodsId(),
                        order.getGoodsName(), (int) amount_score, User.getInstance()
                                .getPhotoUrl(), new Callback.CommonCallback<String>() {

                            @Override
                            public void onSuccess(String result) {

                                // On success the activity finishes. On failure it stays open, so
                                // the typed comment is kept for another try.
                                if (FlashSaleJsonParser.isSuccess(result)) {
                                    showToast("商品评论成功");
                                    finish();
                                } else {
                                    showToast("商品评论失败");
                                }

                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                showToast("商品评论失败");
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {
                            }

                            @Override
                            public void onFinished() {
                            }
                        });
            } else {
                ToastUtils.showToast("请先登录");

                Intent intent = new Intent(context, UserLoginActivity.class);
                context.startActivity(intent);

            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
