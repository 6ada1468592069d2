/*
 * Hosts a CommentFragment for either a baoliao item (by int id) or a Content item, chosen by the
 * "isBaoliao" intent extra. It shows the comment total reported by the fragment in a header text.
 * Views and click handlers are wired through xUtils annotations. The publish button acts only in
 * the Content case, because content stays null on the baoliao path.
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

/**
 * 评论Activity
 */
@ContentView(R.layout.activity_comment)
public class CommentActivity extends BaseActivity {
    /**
     * Intent key under which callers put the Serializable Content for the non-baoliao path.
     */
    public static final String EXTRA_CONTENT = "content";
    @ViewInject(R.id.comment_count)
    private TextView commentCountText;
    private Content content;
    private boolean isBaoliao;
    private int baoliao_id;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Defaults to false, so a missing extra selects the Content path.
        isBaoliao = getIntent().getBooleanExtra("isBaoliao", false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CommentFragment fragment;
        if(isBaoliao){
            // A missing id falls back to 0.
            baoliao_id = getIntent().getIntExtra("baoliao_id", 0);
            fragment = CommentFragment.newBaoInstance(baoliao_id);
            fragment.setIsBaoliao(isBaoliao);
        }else{
            content = (Content) getIntent().getSerializableExtra(EXTRA_CONTENT);
            fragment = CommentFragment.newInstance(content);
        }
        // The listener is attached before the transaction commits, so it is already in place when
        // the fragment runs.
        fragment.setOnCommentTotalListener(new CommentFragment.OnCommentTotalListener() {
            @Override
            public void onCommentTotal(int total) {
                commentCountText.setVisibility(View.VISIBLE);
                // A total of 5 shows "共5条评论". Zero or a negative total shows "还没有人评论".
                if (total > 0) {
                    commentCountText.setText("共" + total + "条评论");
                } else {
                    commentCountText.setText("还没有人评论");
                }
            }
        });

        ft.add(R.id.comment_fragment_container, fragment);
        // commitAllowingStateLoss avoids an IllegalStateException if the state was already saved,
        // but the add may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Event(R.id.back_btn)
    private void onClickBack(View view) {
        finish();
    }

    @Event(R.id.publish_comment)
    private void onClickPublishComment(View view) {
        // content is null on the baoliao path, so this button does nothing there.
        if (content != null) {
            OpenHandler.openCommentPublish(this, content, false);
        }
    }

}
