/*
 * Shows a grid of related galleries passed in as a serializable list extra, or a "no related"
 * label when that list is missing or empty. loadData fills the list field that the inner adapter
 * reads for its count, items and rows. Tapping a cell opens that content through OpenHandler.
 */
package com.torvevo.taiwanwang.ui.gallery.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 图集相关图集
 *
 */
@ContentView(R.layout.activity_gallery_related)
public class GalleryRelatedActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.gallery_related_grid)
	private GridView grid;

	@ViewInject(R.id.no_related_lable)
	private TextView noLable;

	private LayoutInflater inf;
	/**
	 * Shared by loadData and RelatedAdapter. It stays null until loadData reads the intent.
	 */
	List<Content> list;

	public static final String EXTRA_RELATED_CONTENTS = "related_contents";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadData uses the annotated views, so it must run after super.onCreate.
		loadData();
	}

	// 返回按键
	@Event(value = R.id.gallery_related_back)
	private void onClickBack(View v) {
		finish();
	}

	private void loadData() {
		try {
			grid.setOnItemClickListener(this);
			inf = getLayoutInflater();
			// An extra of some other type throws ClassCastException, which is caught below and
			// leaves both views as laid out.
			list = (List<Content>) getIntent().getSerializableExtra(EXTRA_RELATED_CONTENTS);
			if (list != null && list.size() > 0) {
				RelatedAdapter adapter = new RelatedAdapter();
				grid.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				noLable.setVisibility(View.GONE);
			} else {
				noLable.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	class RelatedAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null for a position past the end instead of throwing.
			return list != null && position < list.size() ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused.
			convertView = inf.inflate(R.layout.gallery_related_item, parent, false);

			ImageView imgHead = (ImageView) convertView.findViewById(R.id.gallery_related_item_image);

			TextView title = (TextView) convertView.findViewById(R.id.gallery_related_item_title);
			Content content = (Content) getItem(position);
			title.setText(content.getTitle());
			ImageLoaderInterface.imageLoader
					.displayImage(content.getImgUrl(), imgHead, ImageLoaderInterface.options);
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		try {
			// getItemAtPosition goes through the adapter's getItem, so the null check covers a
			// position past the end.
			Content content = (Content) parent.getItemAtPosition(position);
			if (content != null) {
				OpenHandler.openContent(this, content);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
