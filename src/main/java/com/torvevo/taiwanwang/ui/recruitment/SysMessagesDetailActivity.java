/*
 * Shows one system message. The title and time passed in the intent appear at once. The whole
 * message list is then fetched, and the entry whose id equals the int extra supplies the HTML
 * body, plus the title or time only where the intent left them blank. If no entry matches, or the
 * request fails, a fixed text takes the body's place.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * @描述: 系统消息详情。extra："title"、"id"（int）、"time"；正文按 id 从消息列表中取。
 */
@ContentView(R.layout.city_activity_sys_messages_detail)
public class SysMessagesDetailActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.tv_msg_title)
    private TextView tvMsgTitle;
    @ViewInject(R.id.tv_msg_time)
    private TextView tvMsgTime;
    @ViewInject(R.id.tv_msg_content)
    private TextView tvMsgContent;

    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("消息详情");
        // A missing extra gives 0, which then matches only a message whose id is 0.
        id = getIntent().getIntExtra("id", 0);
        String title = getIntent().getStringExtra("title");
        String time = getIntent().getStringExtra("time");
        // Null extras are shown as empty text, which lets the later length checks treat them as
        // blank.
        tvMsgTitle.setText(title == null ? "" : title);
        tvMsgTime.setText(time == null ? "" : time);
        loadContent();
    }

    private void loadContent() {
        RecruitApi.getMsglist(RecruitApi.username, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<Recruitment> list = RecuitJsonParser.getMsglistusermsg(result);
                for (Recruitment r : list) {
                    if (r.getId() == id) {
                        // Intent values take priority: the list's title and time fill only views
                        // that are still empty.
                        if (tvMsgTitle.length() == 0 && r.getTitle() != null) {
                            tvMsgTitle.setText(r.getTitle());
                        }
                        if (tvMsgTime.length() == 0 && r.getTime() != null) {
                            tvMsgTime.setText(r.getTime());
                        }
                        // The body is rendered from HTML, and a null body shows nothing. Returning
                        // here means only the first entry with this id is used.
                        tvMsgContent.setText(r.getContent() == null ? "" : Html.fromHtml(r.getContent()));
                        return;
                    }
                }
                tvMsgContent.setText("消息不存在或已删除");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tvMsgContent.setText("加载失败，请稍后再试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Event(R.id.back)
    private void onBackClick(View v) {
        finish();
    }
}
