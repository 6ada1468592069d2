/*
 * Activity that shows the child columns of one parent column as a four-column grid. onCreate reads
 * the title and parent id from the starting intent, sets up the grid and adapter, then requests
 * the children. The adapter receives data only when the request succeeds with a non-empty list.
 */
package com.torvevo.taiwanwang.ui.attention;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.attention.adapter.ColunmGridRecViewAdapter;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.GridDividerItemDecoration;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_colunm_grid_list)
public class ColunmGridListActivity extends BaseActivity {
	@ViewInject(R.id.title)
	private TextView tvTitle;
	@ViewInject(R.id.back)
	private ImageView ivBack;

	private String title = "";
	/**
	 * Parent column id from the id extra. It is 0 when the extra is missing.
	 */
	private int columnId;

	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;
	private ColunmGridRecViewAdapter recViewAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadDataColunm();
	}

	private void init() {
		title = getIntent().getStringExtra("title");
		columnId = getIntent().getIntExtra("id", 0);
		// Without a title extra, the layout's own title text stays.
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		
		if(ViewUtils.isWriteThemeImgResId()) {
			tvTitle.setTextColor(getResources().getColor(R.color.base_title_color));
			ivBack.setImageResource(R.mipmap.btn_back);
		}

		recyclerView.setHasFixedSize(false);

		// Four spans; the divider decoration below is built with the same 4.
		recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

		recyclerView.addItemDecoration(new GridDividerItemDecoration(4,
				getResources().getColor(R.color.special_label_border)));

		// The adapter is attached empty and filled later by loadDataColunm, so init must run
		// before it.
		recViewAdapter = new ColunmGridRecViewAdapter(context);
		recyclerView.setAdapter(recViewAdapter);
	}

	@Event(value = { R.id.back }, type = View.OnClickListener.class)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	private void loadDataColunm() {
		Api.listChannelByParentId(columnId, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					// Parsing also uses the current node code from ConfigKeep. A null or empty
					// result keeps whatever the grid showed before, and JSON errors are only
					// printed. The error and cancel callbacks do nothing.
					List<Column> columnList = JsonParser.listChannelByParentId(result, ConfigKeep.getNodeCode());
					if (columnList != null && columnList.size() > 0) {
						recViewAdapter.setListNewsColunm(columnList);
						recViewAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
}
