/*
 * Hosts the list for one video column, titled with the name passed in the intent. The
 * existSubcolumn extra picks the fragment: ChildTabFragment when the column has sub-columns,
 * otherwise VideoListFragment, either one built from the columnId extra.
 */
package com.torvevo.taiwanwang.ui.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.video.fragment.ChildTabFragment;
import com.torvevo.taiwanwang.ui.video.fragment.VideoListFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_child_list)
public class VideoChildListActivity extends BaseActivity {
	@ViewInject(R.id.title)
	private TextView titleView;
	private boolean existSubcolumn;
	private int columnId;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		intent = getIntent();
		titleView.setText(intent.getStringExtra("columnName"));
		// Falls back to column id 0 and to no sub-columns when the extras are absent.
		columnId = intent.getIntExtra("columnId", 0);
		existSubcolumn = intent.getBooleanExtra(
				"existSubcolumn", false);

		BaseFragment fragment;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (existSubcolumn) {
			fragment = ChildTabFragment.newInstance(columnId);
		} else {
			fragment = VideoListFragment.newInstance(columnId);
		}
		ft.add(R.id.video_fragment_container, fragment);
		// Allowing state loss lets the fragment be added even after the activity's state has been
		// saved.
		ft.commitAllowingStateLoss();
	}

	@Event(value = R.id.title_back)
	private void onClickBack(View v) {
		finish();
	}

}
