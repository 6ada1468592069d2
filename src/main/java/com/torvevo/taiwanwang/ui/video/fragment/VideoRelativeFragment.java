/*
 * Lists the related items of one Content vertically, taking them from that content and not from
 * the network. setContent has to be called before the view is created, because onViewCreated reads
 * the content once, and a tap on an item opens it through OpenHandler.openContent.
 */
package com.torvevo.taiwanwang.ui.video.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.video.adapter.VideoRetiveListAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class VideoRelativeFragment extends BaseFragment {
    private VideoRetiveListAdapter adapter;
    private Content content;
    private List<Content> relatedContents;
    @ViewInject(R.id.fragment_program_list)
    private RecyclerView video_listView;
    public void setContent(Content content) {
        this.content = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_program_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // Fills the list right after init, because the adapter has to exist before setVideoList is
        // called.
        getVideoListData();
    }

    private void init(){
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        video_listView.setLayoutManager(layoutManager);
        adapter = new VideoRetiveListAdapter(getActivity());
        adapter.setItemClickListener(new ItemOnClickListener());
        video_listView.setAdapter(adapter);
    }
    /**
     * 获取视频数据
     */
    private void getVideoListData() {
        // If there is no content or no related list, the list stays empty and no request is made.
        if(content != null) {
            relatedContents = content.getRelatedContents();
            if(relatedContents != null) {
                adapter.setVideoList(relatedContents);
                adapter.notifyDataSetChanged();
            }
        }
    }
    public class ItemOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The listener relies on each clicked item view carrying its Content as its tag.
            Content content = (Content)view.getTag();
            OpenHandler.openContent(context, content);
        }
    }
}
