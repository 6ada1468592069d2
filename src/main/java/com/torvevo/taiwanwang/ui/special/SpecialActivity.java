/*
 * Shows one special, chosen by the int id passed under EXTRA_SPECIALID, as a header (image, column
 * labels, summary) above a list of its columns in a LoadMoreRecyclerView. requestData runs from
 * init and from pull-to-refresh. Its success callback stores the raw JSON, parses the special, the
 * theme style and the column style data, and then calls bindData. bindData needs theme_style and
 * columnTemplateStyleData set first, because it passes both to the SpecialAdapter it builds.
 * Tapping a label scrolls the list to that column, and the summary toggle switches between three
 * lines and the full measured line count.
 */
package com.torvevo.taiwanwang.ui.special;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.ColumnTemplateStyleData;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.Special;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.styletype.TemplateStyle;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.news.adapter.SpecialAdapter;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 专题详情
 */
@ContentView(R.layout.activity_special)
public class SpecialActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_SPECIALID = "specialId";
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(R.id.title)
    TextView title;
    FlexboxLayout special_label;
    ImageView special_intro_show_all;
    private TextView special_intro;
    private RatioImageView imageView;
    private int specialId;
    private Special special;
    /**
     * Holds the result of StyleType.typeTheme. bindData lays out the header for 0 and 1 only; for
     * any other value it shows the image and leaves the labels and intro as the layout defines
     * them.
     */
    private int theme_style; //模板样式
    private View headerView;
    private LinearLayout lin_intro;
    private View divider_line;
    private ColumnTemplateStyleData columnTemplateStyleData;
    /**
     * Starts false, so the first tap on the toggle expands the summary.
     */
    private boolean isOpen;               //简介是否展开
    /**
     * The pre-draw listener in bindData replaces this with the measured line count; 100 applies
     * only until that measurement runs.
     */
    private int desTotoalCount = 100;             //简介行数，展开时使用
    /**
     * Handed to CallbackHandle only; this screen never advances it, because load more is turned
     * off in bindData.
     */
    private Page page = new Page();

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reloads the whole special; bindData then rebuilds the labels and the adapter from
            // the new response.
            requestData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        title.setText("专题");
        back.setOnClickListener(this);
        // Falls back to 0 when the extra is missing, and that id is still requested.
        specialId = getIntent().getIntExtra(EXTRA_SPECIALID, 0);
        // Inflated once with no parent and reused on every bind; its child views are looked up
        // here a single time.
        headerView = getLayoutInflater().inflate(R.layout.base_topic_top, null, false);
        imageView = (RatioImageView) headerView.findViewById(R.id.top_image);
        special_intro = (TextView) headerView.findViewById(R.id.tv_topic_introduce);
        lin_intro = (LinearLayout) headerView.findViewById(R.id.lin_intro);
        special_label = (FlexboxLayout) headerView.findViewById(R.id.special_label);
        special_intro_show_all = (ImageView) headerView.findViewById(R.id.special_intro_show_all);
        divider_line = headerView.findViewById(R.id.divider_line);
        special_intro_show_all.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        requestData();
    }


    /**
     * Builds one tappable label for a column and tags it with the column's index so the click
     * handler can read it back. The +1 skips the header row; labels are built only in the branch
     * that also sets the header.
     */
    private View crateLable(Column column, int position) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(column.getName());
        textView.setTextSize(14);
        textView.setTag(position);
        textView.setTextColor(getResources().getColor(R.color.text_80));
        textView.setBackgroundResource(R.drawable.special_label_selector);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int position = (int) v.getTag();
                moveToPosition(position + 1);
            }
        });
        // Padding is 4dp top and bottom and 8dp left and right, converted to pixels for the
        // current density.
        int dis = Utils.dip2px(this, 4);
        int disLR = Utils.dip2px(this, 8);
        ViewCompat.setPaddingRelative(textView, disLR, dis, disLR, dis);
        // Side margins are 6dp and the top margin is 10dp with no bottom margin, so rows that wrap
        // inside the FlexboxLayout are spaced by the top margin alone.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int lableLeftRight = Utils.dip2px(this, 6);
        int lableTop = Utils.dip2px(this, 10);
        layoutParams.setMargins(lableLeftRight, lableTop, lableLeftRight, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }


    private void requestData() {
        try {
            CallbackHandle callbackHandle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    try {
                        // Kept on the activity so onFinished can read the points from it even if
                        // the parsing below throws.
                        SpecialActivity.this.json = json;
                        special = JsonParser.getSpecialContentById(json);
                        TemplateStyle templateStyle = JsonParser.getTemplateTheme(json);
                        theme_style = StyleType.typeTheme(templateStyle.getStyle());
                        // Style data comes from the "specialContentStyle" object of the filtered
                        // data. Any exception in this block skips bindData, so the previous
                        // content stays on screen.
                        columnTemplateStyleData = JsonParser.gson.fromJson(JsonParser.filterData(json).getJSONObject("specialContentStyle").toString(), ColumnTemplateStyleData.class);
                        bindData(special);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    //阅读完成 显示积分弹框
                    ToastUtils.showToastCustom(SpecialActivity.this.context.getString(R.string.look_content), JsonParser.getPoints(
                            SpecialActivity.this.json));
                }
            };
            // Sends the request for specialId; the outer catch absorbs anything thrown while
            // building or sending it.
            Api.getSpecialContentById(specialId, callbackHandle);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing for a null special. Otherwise it decides whether a header is shown and fills it
     * by theme, then sets the title and installs a new adapter, so a refresh replaces the list
     * rather than updating it.
     */
    private void bindData(Special special) {
        if (special != null) {
            // The header is dropped only when all three parts are empty. For example, a special
            // with just a summary still gets a header.
            if (TextUtils.isEmpty(special.getImgUrl()) && (special.getColumns() == null || special.getColumns().size() <= 0) && TextUtils.isEmpty(special.getSummary())) {
                recyclerView.setHeaderView(null);
            } else {
                recyclerView.setHeaderView(headerView);
                imageLoader.displayImage(special.getImgUrl(), imageView, options);
                // Style 0 shows a plain summary with no labels and no expand toggle.
                if (theme_style == 0) {
                    special_label.setVisibility(View.GONE);
                    special_intro_show_all.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(special.getSummary())) {
                        lin_intro.setVisibility(View.VISIBLE);
                        special_intro.setText(special.getSummary());
                    } else {
                        lin_intro.setVisibility(View.GONE);
                    }
                } else if (theme_style == 1) {
                    special_label.setVisibility(View.VISIBLE);
                    //设置lable
                    if (special.getColumns() != null) {
                        // Cleared first so that a refresh does not add a second set of labels.
                        special_label.removeAllViews();
                        for (int i = 0; i < special.getColumns().size(); i++) {
                            Column item = special.getColumns().get(i);
                            special_label.addView(crateLable(item, i));
                        }
                    }
                    //设置三行简介
                    if (!TextUtils.isEmpty(special.getSummary())) {
                        lin_intro.setVisibility(View.VISIBLE);
                        special_intro.setText(special.getSummary());
                        // The line count is only known after layout, so it is read in a one-shot
                        // pre-draw listener. With 5 lines, desTotoalCount becomes 5, the text is
                        // clamped to 3 lines and the toggle appears. With 2 lines, it is fixed at
                        // 2 lines and the toggle stays hidden.
                        special_intro.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                special_intro.getViewTreeObserver().removeOnPreDrawListener(this);
                                desTotoalCount = special_intro.getLineCount();
                                if (special_intro.getLineCount() > 3) {
                                    special_intro.setMaxLines(3);
                                    special_intro_show_all.setVisibility(View.VISIBLE);
                                } else {
                                    special_intro.setLines(special_intro.getLineCount());
                                }
                                // Returning false cancels this draw pass, so the frame is drawn
                                // again with the new line limit.
                                return false;
                            }
                        });
                    } else {
                        lin_intro.setVisibility(View.GONE);
                        special_intro_show_all.setVisibility(View.GONE);
                    }
                }
            }
            title.setText(special.getTitle());
            // All columns arrive in one response, so load more is not used here.
            recyclerView.setLoadMoreEnable(false);
            SpecialAdapter adapter = new SpecialAdapter(this);
            adapter.setCountId(specialId);
            adapter.setTemplateStyle(theme_style);
            adapter.setColumnTemplateStyleData(columnTemplateStyleData);
            adapter.setColumns(special.getColumns());
            recyclerView.setAdapter(adapter);
        }

    }


    //RecyclerView移动到当前位置，
    private void moveToPosition(int position) {
        // Both casts need the LinearLayoutManager set in init. If the target is at or before the
        // last visible row, the list scrolls by that child's top so it lands at the top edge. For
        // example, with first=2, last=6 and position=4, it scrolls by the top of child 2.
        // Otherwise scrollToPosition just brings the row into view.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int firstItem = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        int lastItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (position <= lastItem) {
            recyclerView.scrollBy(0, recyclerView.getChildAt(position - firstItem).getTop());
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    @Event(R.id.share)
    private void shareClick(View view) {
        // Sharing is possible only after a successful load has set special.
        if (special != null) {
            OpenHandler.openShareDialog(this, special, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.special_intro_show_all:
                // When closed, the summary expands to the measured count and the icon flips to the
                // up arrow. When open, it clamps back to 3 lines.
                if (!isOpen) {
                    special_intro_show_all.setImageResource(R.mipmap.btn_expand_up);
                    special_intro.setMaxLines(desTotoalCount);
                } else {
                    special_intro_show_all.setImageResource(R.mipmap.btn_expand);
                    special_intro.setMaxLines(3);
                }
                isOpen = !isOpen;
                break;
            default:
                break;

        }
    }
}
