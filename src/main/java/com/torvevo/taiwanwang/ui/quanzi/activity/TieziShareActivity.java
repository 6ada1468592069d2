/*
 * Shows a post chosen by the "tid" extra for reposting, and sends the repost when the title-bar
 * confirm button is tapped. onCreate reads tid and sets up the title bar, and initView wires the
 * tab and list listeners and then calls loadData. loadData's asynchronous response is parsed into
 * shareBean and drawn by updateDataView. shareData reads shareBean, the circle list filled from
 * that same response and the adapter's selected row, and uses isQuanzi to choose the target id.
 * Confirm has an effect only after the detail response has arrived.
 */
package com.torvevo.taiwanwang.ui.quanzi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.quanzi.adapter.ShareQuanziListAdapter;
import com.torvevo.taiwanwang.ui.quanzi.bean.QuanziBean;
import com.torvevo.taiwanwang.ui.quanzi.bean.TieziShareBean;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_tiezi_share)
public class TieziShareActivity extends BaseActivity {
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.tv_send_job)
    TextView tvRight;
    @ViewInject(R.id.iv_photo)
    ImageView ivPhoto;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_content)
    TextView tvContent;
    @ViewInject(R.id.ll_user_home)
    LinearLayout llUserHome;
    @ViewInject(R.id.view_user_home)
    View vUserHome;
    @ViewInject(R.id.ll_my_quangzi)
    LinearLayout llMyQuanzi;
    @ViewInject(R.id.view_my_quanzi)
    View vMyQuanzi;
    @ViewInject(R.id.lv_quanzi)
    ListView lvQuanzi;

    /**
     * The adapter is built over this same list object, so updateDataView refills it in place and
     * then calls notifyDataSetChanged; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<QuanziBean> quanziList = new ArrayList<>();
    private ShareQuanziListAdapter listAdapter;
    /**
     * Stays null until the detail request succeeds and parses; updateDataView and shareData both
     * check it first.
     */
    private TieziShareBean shareBean;
    private String tid = "";
    private String uid = "34";
    /**
     * Picks the second id that shareData sends: true uses the id of the circle at the adapter's
     * selected row, and false uses the post data's uid.
     */
    private boolean isQuanzi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a non-empty tid the activity is finished and tid stays empty, which makes
        // shareData return at once.
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("tid"))) {
                tid = getIntent().getStringExtra("tid");
            } else {
                finish();
            }
        } else {
            finish();
        }

        if (titleCenter != null) {
            titleCenter.setText("转载");
        } else {
            Log.i("view", "titleCenter==null");
        }

        if (tvRight != null) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("确定");
        } else {
            Log.i("view", "tvRight==null");
        }

        initView();
    }

    private void initView() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareData();
            }
        });
        // The adapter keeps the selected row, which the item click listener below sets and
        // shareData reads back.
        listAdapter = new ShareQuanziListAdapter(context, quanziList);
        lvQuanzi.setAdapter(listAdapter);

        // Starts with the user-home tab highlighted: its row gets the 0xffd8faff background and
        // its indicator is selected, while the circle tab gets a white background. Each tab
        // listener below sets this same pair of states one way or the other, so one tab is
        // highlighted at a time.
        isQuanzi = false;
        llUserHome.setBackgroundColor(0xffd8faff);
        vUserHome.setSelected(true);
        llMyQuanzi.setBackgroundColor(0xffffffff);
        vMyQuanzi.setSelected(false);
        llUserHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llUserHome.setBackgroundColor(0xffd8faff);
                vUserHome.setSelected(true);
                llMyQuanzi.setBackgroundColor(0xffffffff);
                vMyQuanzi.setSelected(false);
            }
        });

        llMyQuanzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llUserHome.setBackgroundColor(0xffffffff);
                vUserHome.setSelected(false);
                llMyQuanzi.setBackgroundColor(0xffd8faff);
                vMyQuanzi.setSelected(true);
            }
        });

        lvQuanzi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listAdapter.setSelectPosition(position);
            }
        });
        // Called last so the adapter exists before the response can call notifyDataSetChanged.
        loadData();
    }

    private void loadData() {
        // The response arrives asynchronously; until it does, shareBean is null, and shareData
        // ignores a confirm made before then.
        YouthApi.tieziShareDetail(tid, uid, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The parser's result may be null; updateDataView checks for that and then leaves
                // the views as they are. The error and cancel callbacks do nothing, so a failed
                // request leaves the screen empty and confirm inert.
                shareBean = YouthJsonParser.parseTieziShareBean(result);
                updateDataView();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void updateDataView() {

        if (shareBean != null) {
            if (shareBean.getData() != null) {
                tvTitle.setText(shareBean.getData().getTitle());
                tvContent.setText(shareBean.getData().getDesc());
                GlideUtils.loaderImage(context, shareBean.getData().getImg(), ivPhoto);
            }

            // The list is replaced only when the response has at least one circle; with none,
            // quanziList keeps what it held, which is empty on first load. For example, three
            // circles returned give three rows, and the old rows are cleared first.
            if (shareBean.getCircle() != null && shareBean.getCircle().size() > 0) {
                quanziList.clear();
                quanziList.addAll(shareBean.getCircle());
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns without a request while tid is empty or shareBean or its data is missing, which
     * covers a tap before loadData's response arrives.
     */
    private void shareData() {
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        if (shareBean == null || shareBean.getData() == null) {
            return;
        }
        if (isQuanzi) {
            // Indexes quanziList by the adapter's selected position, so this branch depends on a
            // row having been selected in a non-empty list. The view, praise and comment counts
            // from the post data and the fixed uid are sent as well.
            YouthApi.tieziShareToUserHome(tid, quanziList.get(listAdapter.getSelectPosition()).getId(),
                    shareBean.getData().getView(),
                    shareBean.getData().getPraise(),
                    shareBean.getData().getComment(),
                    uid,
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });

        } else {
            // Same request as the other branch, with the post data's own uid as the second
            // argument. The response callbacks are empty, so nothing on screen changes after
            // sending.
            YouthApi.tieziShareToUserHome(tid,
                    shareBean.getData().getUid(),
                    shareBean.getData().getView(),
                    shareBean.getData().getPraise(),
                    shareBean.getData().getComment(),
                    uid,
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        }
    }
}
