/*
 * Fragment form of the comment screen: it uses the same layout as HtmlCommentActivity, embeds
 * HtmlCommentFragment as a child, and shows the reported comment total in the header. The caller
 * can supply its own back-button listener. Only the Content survives recreation, through the saved
 * state.
 */
package com.torvevo.taiwanwang.ui.comment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 评论页
 */
@ContentView(R.layout.activity_comment)
public class HtmlCommentNewsFragment extends BaseFragment {

    public static final String EXTRA_CONTENT = "content";
    @ViewInject(R.id.comment_count)
    private TextView commentCountText;
    @ViewInject(R.id.btn_back)
    private ImageView ivBack;

    private Content content;
    private View.OnClickListener onCommiteBack;

    public void setContent(Content content) {
        this.content = content;
    }

    public void setOnCommiteBack(View.OnClickListener onCommiteBack) {
        this.onCommiteBack = onCommiteBack;
    }

    /**
     * The back listener is not saved in state, so after recreation ivBack gets no listener from
     * here.
     */
    public static HtmlCommentNewsFragment newInstance(Content contentBoudle, View.OnClickListener onCommiteBack) {
        HtmlCommentNewsFragment fragment = new HtmlCommentNewsFragment();
        fragment.setContent(contentBoudle);
        fragment.setOnCommiteBack(onCommiteBack);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the Content saved under EXTRA_CONTENT when the fragment is recreated.
            content = (Content) savedInstanceState.getSerializable(EXTRA_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_CONTENT, content);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the child fragment manager, so the inner fragment is tied to this fragment
        // and is added only once.
        // comment_fragment_container must exist in this fragment's layout.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        HtmlCommentFragment commentFragment = (HtmlCommentFragment) getChildFragmentManager().findFragmentById(R.id.comment_fragment_container);
        if (commentFragment == null) {
            commentFragment = HtmlCommentFragment.newInstance(content);
            ft.add(R.id.comment_fragment_container, commentFragment);
        }
        // The child does not keep its listener across recreation, so it is attached again on every
        // view creation, whether the child was found or newly made.
        commentFragment.setOnCommentTotalListener(new HtmlCommentFragment.OnCommentTotalListener() {
            @Override
            public void onCommentTotal(int total) {
                commentCountText.setVisibility(View.VISIBLE);
                if (total > 0) {
                    commentCountText.setText("共" + total + "条评论");
                } else {
                    commentCountText.setText("还没有人评论");
                }
            }
        });
        // Commits even when nothing was added, which leaves the existing child in place.
        ft.commitAllowingStateLoss();
        if (onCommiteBack != null) {
            ivBack.setOnClickListener(onCommiteBack);
        }
    }

    @Event(R.id.btn_publish_comment)
    private void onClickPublishComment(View v) {
        if (content != null) {
            // The same publish call as HtmlCommentActivity, guarded against a missing Content.
            OpenHandler.openCommentPublish(getActivity(), content, true);
        }
    }
}
