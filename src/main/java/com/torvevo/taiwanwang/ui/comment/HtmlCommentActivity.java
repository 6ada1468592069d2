/*
 * Hosts an HtmlCommentFragment for the Content passed in the intent under EXTRA_CONTENT. The
 * fragment reports each loaded comment total back, and the activity writes it into the header. It
 * also lets the user open the comment publisher for that Content.
 */
package com.torvevo.taiwanwang.ui.comment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_comment)
public class HtmlCommentActivity extends BaseActivity {

    public static final String EXTRA_CONTENT = "content";
    private Content content;
    @ViewInject(R.id.comment_count)
    private TextView commentCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This extra is required, because newInstance below calls getRealId on it.
        content = (Content) getIntent().getSerializableExtra(EXTRA_CONTENT);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        HtmlCommentFragment commentFragment = HtmlCommentFragment.newInstance(content);
        // Called after each successful load. For example, total 12 gives "共12条评论", while 0 or less
        // gives "还没有人评论".
        commentFragment.setOnCommentTotalListener(new HtmlCommentFragment.OnCommentTotalListener() {
            @Override
            public void onCommentTotal(int total) {
                commentCountText.setVisibility(View.VISIBLE);
                if(total>0){
                    commentCountText.setText("共" + total + "条评论");
                }else{
                    commentCountText.setText("还没有人评论");
                }
            }
        });
        ft.add(R.id.comment_fragment_container, commentFragment);
        // Allows the commit even if the activity's state has already been saved, instead of
        // throwing.
        ft.commitAllowingStateLoss();
    }

    @Event(R.id.home_btn)
    private void onClickBack(View v){
        finish();
    }

    @Event(R.id.btn_publish_comment)
    private void onClickPublishComment(View v) {
        // Guards the publish button when the extra was missing.
        if (content != null) {
            OpenHandler.openCommentPublish(HtmlCommentActivity.this, content , true);
        }
    }

}
