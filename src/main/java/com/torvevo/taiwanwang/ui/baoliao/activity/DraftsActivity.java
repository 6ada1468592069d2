/*
 * Lists the tip drafts kept in the local database and lets the user open or delete them. The list
 * is rebuilt from the database on every resume, so drafts changed elsewhere show up when the user
 * returns. Tapping a row passes that draft to the submit screen and closes this one. The edit
 * button switches the adapter into a selection mode. The delete button then removes the selected
 * drafts from the database and from the adapter, while cancel just leaves the mode. The adapter's
 * remove listener keeps the selection count in the delete button's label current.
 */
package com.torvevo.taiwanwang.ui.baoliao.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.baoliao.adapter.DraftsListAdapter;
import com.torvevo.taiwanwang.ui.baoliao.bean.SaveContentModle;
import com.torvevo.taiwanwang.ui.baoliao.db.DatabaseUtil;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_drafts)
public class DraftsActivity extends BaseActivity{
	
	@ViewInject(R.id.drafts_listview)
	private ListView draftsListview;
	
	@ViewInject(R.id.drafts_back_btn)
	private ImageButton backBtn;
	
	@ViewInject(R.id.drafts_edit_btn)
	private TextView eidtListBtn;
	
	@ViewInject(R.id.drafts_edit_cancel_btn)
	private TextView cancelBtn;
	
	@ViewInject(R.id.drafts_edit_delete_btn)
	private TextView deleteBtn;
	
	@ViewInject(R.id.drafts_bottom_layout)
	private LinearLayout linearDelete;
	
	/**
	 * Scratch holder for the row being read in getBaoliaoList, replaced for each row.
	 */
	private SaveContentModle content;
	
	/**
	 * Shared with getBaoliaoList, which appends to it. showSaveContent clears it before each
	 * reload.
	 */
	private List<SaveContentModle> listContent;
	
	private DraftsListAdapter adapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init()
	{
		
		listContent = new ArrayList<SaveContentModle>();
		
		ViewUtils.setColorToCurrentTheme(context, deleteBtn);
		ViewUtils.setColorToCurrentTheme(context, cancelBtn);
		
		adapter = new DraftsListAdapter(context);
		draftsListview.setAdapter(adapter);
		
		//listview item 监听
		draftsListview.setOnItemClickListener(new OnItemclicklistener());
		adapter.setOnRemoveChangeListener(new OnRemoveChange());
	}
	
	@Event(value = { R.id.drafts_back_btn, R.id.drafts_edit_btn, R.id.drafts_edit_delete_btn, R.id.drafts_edit_cancel_btn }, type = View.OnClickListener.class)
	private void OnClick(View view)
	{
		switch (view.getId())
		{
		case R.id.drafts_back_btn:
			finish();
			break;
            //编辑
			case R.id.drafts_edit_btn:
				setEditMode(true);
				break;
			//删除
			case R.id.drafts_edit_delete_btn:
				
				//数据库删除已选中
				removeDrafts(adapter.getRemoveList());
				// The selection is read and deleted from the database before setEditMode(false)
				// calls adapter.reset(). Only after that are the same items removed from the
				// adapter's list.
				setEditMode(false);
				adapter.removeSaveContentItem();
				adapter.notifyDataSetChanged();
				
				showToast("删除");
				break;
			//取消
			case R.id.drafts_edit_cancel_btn:
			
				setEditMode(false);
				
				showToast("取消");
				break;

		}
	}
	
	private void setEditMode(boolean isEdit)
	{
		// The bottom delete bar and the edit button are always shown opposite each other.
		linearDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		eidtListBtn.setVisibility(!isEdit ? View.VISIBLE : View.GONE);
		if (isEdit)
		{
			adapter.setEdit();
		}
		else
		{
			adapter.reset();
		}
	}
	
	/**
	 * 删除草稿箱范本
	 * */
	private void removeDrafts(List<SaveContentModle> contentList){
		
		// A null or empty list deletes nothing. Each selected draft is deleted by its id, with its
		// own open and close of the database helper.
		if (contentList!=null)
		{
			for (int i = 0; i < contentList.size(); i++)
			{
				SaveContentModle content = contentList.get(i);
				DatabaseUtil dbUtil = new DatabaseUtil(context);
				dbUtil.open();
				dbUtil.deleteCBaoliao(content.getId());
				dbUtil.close();
			}
		}
		
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		
		showSaveContent();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * 显示草稿箱信息
	 */
	private void showSaveContent(){
		
		DatabaseUtil dbUtil = new DatabaseUtil(context);
		dbUtil.open();
		Cursor cursor = dbUtil.fetchAllBaoliao();
		if (cursor !=null)
		{
			// Clearing first stops a second resume from doubling the rows. Each pass of the loop
			// appends one row and hands back the same list.
			listContent.clear();
			while (cursor.moveToNext())
			{
				listContent = getBaoliaoList(cursor);
				
			}
			adapter.setSaveContentList(listContent);
			adapter.notifyDataSetChanged();
		}
		cursor.close();
		dbUtil.close();
	}
	
	/**
	 * 封装数据库数据到listmodel
	 * @param cursor
	 * @return
	 */
	private List<SaveContentModle> getBaoliaoList(Cursor cursor){
		
		content = new SaveContentModle();
		// The id is read from the first column by position, and the rest by column name.
		content.setId(cursor.getInt(0));
		content.setTime(cursor.getString(cursor.getColumnIndex("time")));
		content.setMessage(cursor.getString(cursor.getColumnIndex("message")));
		content.setAddress(cursor.getString(cursor.getColumnIndex("address")));
		content.setTags(cursor.getString(cursor.getColumnIndex("tags")));
		content.setTagindex(cursor.getString(cursor.getColumnIndex("tags_index")));
		// A draft saved without an address shows the placeholder text instead.
		if (!TextUtils.isEmpty(content.getAddress()))
		{
			content.setAddressStr(content.getAddress());
		}else {
			 content.setAddressStr("正在定位...");
		}
		
		String imagepath = cursor.getString(cursor.getColumnIndex("image_url"));
		// A comma-separated value such as "a.jpg,b.jpg" becomes the list ["a.jpg", "b.jpg"], and
		// "a.jpg," gives just ["a.jpg"] because split drops trailing empty parts. A single path
		// without a comma leaves the image list unset, while the raw string is always stored as
		// the image url.
		if (imagepath.contains(",")) {
			
			List<String> imageList = new ArrayList<String>();
			for (String img : imagepath.split(",")) {
				imageList.add(img);
			}
			content.setImgUrlList(imageList);
		}

		content.setImgUrl(imagepath);
		content.setVideoUrl(cursor.getString(cursor.getColumnIndex("video_url")));
		listContent.add(content);
		
		return listContent;
	}
	
		/**
		 * listView Item点击事件
		 */
		class OnItemclicklistener implements AdapterView.OnItemClickListener{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				SaveContentModle itemcontent  = (SaveContentModle) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, BaoliaoActivity.class);
				Bundle bundle = new Bundle();
				// The draft goes to the submit screen under the key "conent", spelled exactly as
				// it stands here.
				bundle.putSerializable("conent", itemcontent);
				intent.putExtras(bundle);
				startActivity(intent);
				
				// This screen closes, so returning from the submit screen does not land back on
				// the draft list.
				finish();
			}
			
		}
		class OnRemoveChange implements DraftsListAdapter.OnRemoveChangeListener {

			@Override
			public void onChange() {
				 List<SaveContentModle> list = adapter.getRemoveList();
		            // A null selection counts as zero, so the label reads "删除(0)". Three selected
		            // drafts give "删除(3)".
		            int count = (list == null ? 0 : list.size());
		            deleteBtn.setText("删除(" + count + ")");
			}
		}
}
