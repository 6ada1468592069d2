/*
 * Builds the sponsor list of an activity detail page from a HuodongDetail handed over in
 * newInstance. init groups the organizer-URL, backer and organizer lists into labelled SponsorAll
 * sections, always in that order, and shows them in a vertical RecyclerView through
 * SponsorRecycleAdapter. The detail is kept only in a field, not in the arguments, so when it is
 * null nothing is set up.
 */
package com.torvevo.taiwanwang.ui.huodong.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.HuodongDetail;
import com.torvevo.taiwanwang.bean.SponsorUrlListItem;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.huodong.adapter.SponsorRecycleAdapter;
import com.torvevo.taiwanwang.ui.huodong.bean.BackerItem;
import com.torvevo.taiwanwang.ui.huodong.bean.Organizers;
import com.torvevo.taiwanwang.ui.huodong.bean.SponsorAll;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动详情页-主办方、赞助商、承办方
 * 
 */
@ContentView(R.layout.huodong_sponsor_fragment)
public class HuoDongSponFragment extends BaseFragment {
	@ViewInject(R.id.recycler_view)
	private RecyclerView recyclerview_sponsor;
	
	private HuodongDetail huodongDetail;
	
	private SponsorRecycleAdapter adapter;

	private void setHuodongDetail(HuodongDetail huodongDetail){
		this.huodongDetail = huodongDetail;
	}
	
	/**
	 * No arguments bundle is used, so the detail lives only as long as this instance.
	 */
	public static HuoDongSponFragment newInstance(HuodongDetail huodongDetail){
		HuoDongSponFragment fragment = new HuoDongSponFragment();
		fragment.setHuodongDetail(huodongDetail);
		return fragment;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		init();
	}

	private void init() {
		// With no detail, the RecyclerView gets no layout manager or adapter and stays empty.
		if (huodongDetail != null) {
			List<SponsorAll> sponsorAlls = new ArrayList<SponsorAll>();
			List<SponsorUrlListItem> list1 = huodongDetail.getSponsorUrlList();
			// Null or empty lists add no section. For example, a detail with no backers yields two
			// sections, 主办方 and 承办方.
			if(list1 != null && list1.size() > 0){
				SponsorAll sponsorAll = new SponsorAll();
				sponsorAll.setName("主办方");
				sponsorAll.setSponsorUrlListItems(list1);
				sponsorAlls.add(sponsorAll);
			}
			List<BackerItem> list2 = huodongDetail.getBackers();
			if(list2 != null && list2.size() > 0){
				SponsorAll sponsorAll = new SponsorAll();
				sponsorAll.setName("赞助商");
				sponsorAll.setBackerItemList(list2);
				sponsorAlls.add(sponsorAll);
			}
			List<Organizers> list3 = huodongDetail.getOrganizers();
			if(list3 != null && list3.size() > 0){
				SponsorAll sponsorAll = new SponsorAll();
				sponsorAll.setName("承办方");
				sponsorAll.setOrganizersList(list3);
				sponsorAlls.add(sponsorAll);
			}
			// The layout manager and adapter are set only after the sections are built, in the
			// same pass.
			recyclerview_sponsor.setLayoutManager(new LinearLayoutManager(getContext()));
			recyclerview_sponsor.setHasFixedSize(false);
			adapter = new SponsorRecycleAdapter(getActivity());
			adapter.setThemeStyle(1);
			recyclerview_sponsor.setAdapter(adapter);
			// The list is handed over after setAdapter, so notifyDataSetChanged asks the attached
			// view to redraw with the new sections.
			adapter.setSponsorAlls(sponsorAlls);
			adapter.notifyDataSetChanged();
		}
	}
}
