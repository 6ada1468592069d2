/*
 * Shows the user's saved house items, read from a local database each time the fragment resumes,
 * with a label for when there are none. onViewCreated sets up the list and adapter and opens the
 * DAO, so it must run before the onResume query in getContents. Tapping a row opens one of two
 * detail screens depending on the item type. The adapter's own item callback, handled by this
 * fragment, deletes that entry from both the database and the shown list.
 */
package com.torvevo.taiwanwang.ui.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.torvevo.lib.lmrv.LoadMoreRecyclerView;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.house.activity.FaBuDetailActivity;
import com.torvevo.taiwanwang.ui.house.activity.HouseNewsDetailActivity;
import com.torvevo.taiwanwang.ui.house.adapter.FangChanListHistoryAdapter;
import com.torvevo.taiwanwang.ui.house.bean.Content;
import com.torvevo.taiwanwang.ui.house.db.TaiXingCollectionDao;
import com.torvevo.taiwanwang.ui.user.listeners.MyOnItemClickListener;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_fangchanhistory)
public class FangChanHistoryFragment extends BaseFragment implements MyOnItemClickListener{

	private static final String TAG=FangChanHistoryFragment.class.getSimpleName();

	@ViewInject(R.id.recyclerview_newshistory)
	private LoadMoreRecyclerView recyclerView;
	@ViewInject(R.id.tv_history_empty)
	private TextView historyEmpty;


	/**
	 * Set only through newInstance or setColumnId, and read here only for the log line in
	 * onViewCreated.
	 */
	private int columnId;
	private FangChanListHistoryAdapter adapter;
	private Page page= new Page();
	private TaiXingCollectionDao collectionDao;
	/**
	 * Last list read from the DAO; the adapter is handed this same list, and deletions remove
	 * items from it in place.
	 */
	private List<Content> contents;

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public static FangChanHistoryFragment newInstance(int columnId) {
		FangChanHistoryFragment fragment = new FangChanHistoryFragment();
		fragment.setColumnId(columnId);
		return fragment;
	}

	public FangChanListHistoryAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		L.i(TAG, "onViewCreated columnId:" + columnId);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
		// Load-more is off because getContents reads every saved entry in one call.
		recyclerView.setLoadMoreEnable(false);
		recyclerView.setOnItemClickListener(onItemClickListener);
		adapter = new FangChanListHistoryAdapter();
		recyclerView.setAdapter(adapter);
		// The adapter reports its separate item callback to this fragment, and onItemClick below
		// treats that callback as a delete.
		adapter.setListener(this);
		page.setFirstPage();
		getArguments();
		// The DAO is created and opened here so that it is ready when onResume queries it.
		collectionDao=new TaiXingCollectionDao(context);
		collectionDao.OpenDB();
	}

	@Override
	public void onResume() {
		super.onResume();
		getContents();
	}

	/**
	 * Reloads all rows on every resume, so the list matches whatever the database holds when the
	 * user returns.
	 */
	public void getContents(){
		historyEmpty.setText("暂无收藏记录");
		contents =collectionDao.selectAllCollection();
		// A null or empty result clears the adapter and shows the empty text.
		if(contents!=null&&contents.size()>0){
			adapter.setContentList(contents);
			adapter.notifyDataSetChanged();
			historyEmpty.setVisibility(View.GONE);
		}else{
			adapter.setContentList(new ArrayList<Content>());
			adapter.notifyDataSetChanged();
			historyEmpty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Row taps open FaBuDetailActivity for isBaoLiao items and HouseNewsDetailActivity otherwise.
	 * Both get the same id, intro and image extras, and a null item from getItem is ignored.
	 */
	private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
		@Override
		public void onItemClick(View v, int position) {
			Content content = adapter.getItem(position);
			if (content != null) {
				if (content.isBaoLiao()) {
					Intent intent = new Intent(context, FaBuDetailActivity.class);

					intent.putExtra("newsId", content.getId());
					intent.putExtra("intro", content.getIntro());
					intent.putExtra("img", content.getImgUrl());
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, HouseNewsDetailActivity.class);
					intent.putExtra("newsId", content.getId());
					intent.putExtra("intro", content.getIntro());
					intent.putExtra("img", content.getImgUrl());
					context.startActivity(intent);
				}
			}
		}
	};

	/**
	 * Deletes the tapped entry from the database by id, then from contents with an equals-based
	 * remove. It updates the empty label from the new size before refreshing the adapter, and does
	 * nothing when contents is null or empty.
	 */
	@Override
	public void onItemClick(View view, int position) {
		if(contents!=null&&contents.size()>0){
			Content c =adapter.getItem(position);
			collectionDao.deleteOneCollection(c.getId());
			contents.remove(c);
			if(contents.size()<=0){
				historyEmpty.setVisibility(View.VISIBLE);
			}else{
				historyEmpty.setVisibility(View.GONE);
			}
			adapter.setContentList(contents);
			adapter.notifyDataSetChanged();
		}
	}
}
