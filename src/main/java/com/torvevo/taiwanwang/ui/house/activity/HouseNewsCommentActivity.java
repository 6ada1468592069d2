/*
 * Loads and lists the comments for one news item. onCreate reads the news id from the intent,
 * binds the views, hides the list and starts NewsCommentTask. The task's background step sends an
 * XML request holding the id to the "contentComment" web service and parses the reply with a SAX
 * handler into the shared commentList field. It then reduces the outcome to a TaskResult.
 * onPostExecute runs on the UI thread, hides the loading layout, and either fills the adapter or
 * shows a toast. onDestroy cancels a task that is still running.
 */
package com.torvevo.taiwanwang.ui.house.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.house.WebServiceUtils;
import com.torvevo.taiwanwang.ui.house.adapter.NewsCommentAdapter;
import com.torvevo.taiwanwang.ui.house.bean.Comment;
import com.torvevo.taiwanwang.ui.house.handler.HouseNewsCommentXmlHandler;
import com.torvevo.taiwanwang.ui.xml.SAXParserUtils;
import com.torvevo.taiwanwang.utils.TaskResult;

import java.util.List;

/**
 * 新闻评论列表
 *
 */
public class HouseNewsCommentActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Holds the single in-flight load, so that loadNewsComment and onDestroy can find it and
     * cancel it.
     */
    private NewsCommentTask newsCommentTask;

    private ImageView back; // 返回

    private String newsId; // 新闻id

    /**
     * Written on the background thread in doInBackground and read on the UI thread in
     * onPostExecute; AsyncTask runs the second step only after the first returns.
     */
    private List<Comment> commentList; // 新闻评论列表

    private ListView listView; // 评论列表容器

    private NewsCommentAdapter adapter;

    private ViewGroup progressBarLayout; //加载数据loading

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newscomment);
        initContent();
        loadNewsComment();
    }

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the views of a
        // destroyed screen are not touched.
        if (newsCommentTask != null
                && newsCommentTask.getStatus() == AsyncTask.Status.RUNNING) {
            newsCommentTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * 初始化layout
     */
    private void initContent() {
        Intent intent = getIntent();
        // If the extra is missing this is null, and the %s in the request then formats it as the
        // text "null".
        newsId = intent.getStringExtra("newsId");
        back = (ImageView) findViewById(R.id.btn_back);
        listView = (ListView) findViewById(R.id.news_comment_list);
        // Stays hidden until a result of OK, so no empty list shows while loading or after a
        // failure.
        listView.setVisibility(View.GONE);
        progressBarLayout = (ViewGroup) findViewById(R.id.loading_layout);
        back.setOnClickListener(this);
        adapter = new NewsCommentAdapter(HouseNewsCommentActivity.this);
        listView.setAdapter(adapter);
    }

    /**
     * OnClickListener
     */
    @Override
    public void onClick(View v) {
        if (v == back) {
            finish();
        }
    }

    /**
     * 加载新闻评论
     */
    private void loadNewsComment() {
        // Only a RUNNING task is cancelled; a PENDING or FINISHED one is simply replaced.
        if (newsCommentTask != null
                && newsCommentTask.getStatus() == AsyncTask.Status.RUNNING) {
            newsCommentTask.cancel(true);
        }
        newsCommentTask = new NewsCommentTask();
        newsCommentTask.execute();
    }

    class NewsCommentTask extends AsyncTask<Void, Void, TaskResult> {
        @Override
        protected TaskResult doInBackground(Void... params) {
            TaskResult result = null;
            try {
                // Cancellation is checked once, before the network call; a later cancel(true)
                // interrupts the thread, but the result is still built.
                if (isCancelled()) {
                    result = TaskResult.CANCEL;
                } else {
                    // For example, newsId "42" gives <SHINYV><CID>42</CID></SHINYV>.
                    String xmlContent = String.format(
                            "<SHINYV><CID>%s</CID></SHINYV>", newsId);
                    String resultXml = WebServiceUtils.invoke("contentComment",
                            xmlContent);
                    Log.i("wh", "resultXml==" + resultXml);
                    HouseNewsCommentXmlHandler xmlHandler = new HouseNewsCommentXmlHandler();
                    SAXParserUtils.parser(xmlHandler, resultXml);
                    commentList = xmlHandler.getCommentList();
                    // A null list and an empty list both count as NO_DATA.
                    if (commentList == null || commentList.size() == 0) {
                        result = TaskResult.NO_DATA;
                    } else {
                        result = TaskResult.OK;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = TaskResult.FAILED;
            }
            return result;
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            // The loading layout is hidden for every outcome, including failures.
            progressBarLayout.setVisibility(View.GONE);
            switch (result) {
                case OK:
                    listView.setVisibility(View.VISIBLE);
                    adapter.setCommentList(commentList);
                    adapter.notifyDataSetChanged();
                    break;
                case NO_DATA:
                    showToast("暂无评论");
                    break;
                // Covers FAILED and CANCEL, which both show the failure toast ("failed to get
                // data").
                default:
                    showToast("获取数据失败");
                    break;
            }
            super.onPostExecute(result);
        }
    }
}
