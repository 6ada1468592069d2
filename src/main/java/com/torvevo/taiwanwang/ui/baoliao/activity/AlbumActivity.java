/*
 * Lets the user pick JPEG and PNG photos from device storage and hands the chosen ones back to the
 * caller. A background task reads the media store, groups image paths by parent folder name and
 * fills a folder list and an image grid. Tapping a grid cell toggles a pick; each new pick is
 * compressed on another background task and then shown as a thumbnail in a strip, keyed in results
 * by its original path. Tapping a thumbnail opens a large preview with delete and back buttons,
 * and the complete button returns the stored paths as the "PIC_URL" string list extra.
 */
package com.torvevo.taiwanwang.ui.baoliao.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.baoliao.adapter.FolderListAdapter;
import com.torvevo.taiwanwang.ui.baoliao.adapter.ImageGridAdapter;
import com.torvevo.taiwanwang.ui.baoliao.bean.ImageBean;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.PictureUtil;
import com.torvevo.taiwanwang.utils.TaskResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.baoliao_album_activity)
public class AlbumActivity extends BaseActivity implements
		ImageLoaderInterface, AdapterView.OnItemClickListener {

	public static final String TAG = AlbumActivity.class.getSimpleName();
	// 上一次选择的文件夹
	private int chooseFolderID = 0;

	private ImageGridAdapter gridAdapter;
	private FolderListAdapter listAdapter;
	@ViewInject(R.id.activity_album_listview)
	private ListView listView;
	@ViewInject(R.id.activity_album_gridview)
	private GridView gridView;
	// 添加的附件图
	@ViewInject(R.id.activity_album_linear)
	private LinearLayout selectedLayout;

	// 文件夹中图片的对象
	private List<ImageBean> list = new ArrayList<ImageBean>();

	// 整个相册包含的图片对象
	private HashMap<String, List<String>> mGruopMap = new HashMap<String, List<String>>();
	private PicListTask picListTask;
	/**
	 * Maximum number of picks, read from the "limit" intent extra; -1 means no cap.
	 */
	private int limit = unlimited;
	private static final int unlimited = -1;
	//视图
	private LayoutInflater inflater;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loadingLayout;
	@ViewInject(R.id.activity_title_text_view)
	private TextView tvTitle;
	@ViewInject(R.id.activity_back_button)
	private ImageButton btn_back;
	@ViewInject(R.id.activity_album_btn_complete)
	private Button btn_complete;
	//屏幕中间显示的图片控件
	@ViewInject(R.id.activity_album_linear_showimage)
	private LinearLayout showImageLayout;
	@ViewInject(R.id.activity_album_iv_show)
	private ImageView iv_show;
	@ViewInject(R.id.activity_album_btn_delete)
	private Button btn_delete;
	@ViewInject(R.id.activity_album_btn_back)
	private Button btn_return;
	@ViewInject(R.id.list_pic_show_layout)
	private LinearLayout picShowListLayout;
	private ProgressDialog progressDialog;
	
	
	/**
	 * 选择的图片的集合
	 */
	private ArrayList<String> chooseList = new ArrayList<String>();

	/**
	 * 选择图片的结果路径
	 */
	private HashMap<String,ImageBean> results = new  HashMap<String,ImageBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initview();
		loadContentList();
	}

	private void initview() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		limit = getIntent().getIntExtra("limit", unlimited);
		tvTitle.setText("选择图片");
		listAdapter = new FolderListAdapter(context);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		gridAdapter = new ImageGridAdapter(context);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * Clears the adapter's items and picks before giving it the folder's paths and the current
	 * picks, so ticks survive a folder switch.
	 */
	private void showImageAdapter(List<String> childList) {
		gridAdapter.removeAllItem();
		gridAdapter.removeChooseItem();
		gridAdapter.setList(childList);
		gridAdapter.setChooseList(chooseList);
		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * 获得所有手机中存储的图片
	 */
	private void getAllFolder() {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = context.getContentResolver();
		// Sorted newest first by DATE_ADDED, so each folder's first path is its newest image,
		// later used as the folder cover.
		Cursor mCursor = mContentResolver.query(mImageUri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_ADDED + " desc");
		while (mCursor.moveToNext()) {
			String path = mCursor.getString(mCursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			String parentName = new File(path).getParentFile().getName();
			// The first path of a folder creates its list, so no list in the map is ever empty.
			if (!mGruopMap.containsKey(parentName)) {
				List<String> chileList = new ArrayList<String>();
				chileList.add(path);
				mGruopMap.put(parentName, chileList);
			} else {
				mGruopMap.get(parentName).add(path);
			}

		}
		mCursor.close();

	}

	/**
	 * 分割图片文件列表
	 */
	private List<ImageBean> subGroupOfImage(
			HashMap<String, List<String>> mGruopMap) {
		// Returns null when the media query found no images.
		if (mGruopMap.size() == 0) {
			return null;
		}
		List<ImageBean> list = new ArrayList<ImageBean>();
		Iterator<Map.Entry<String, List<String>>> it = mGruopMap.entrySet()
				.iterator();
		// HashMap iteration gives no set folder order, so the folder list order is not the query
		// order.
		while (it.hasNext()) {
			Map.Entry<String, List<String>> entry = it.next();
			ImageBean mImageBean = new ImageBean();
			String key = entry.getKey();
			List<String> value = entry.getValue();
			mImageBean.setFolderName(key);
			mImageBean.setImageCounts(value.size());
			// Safe to read index 0 because getAllFolder never stores an empty list.
			mImageBean.setTopImagePath(value.get(0));
			list.add(mImageBean);
		}
		return list;

	}

	/**
	 * 开启异步任务加载图片
	 */
	private void loadContentList() {
		// Without mounted external storage no task starts and the loading layout stays visible.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			showToast("暂无外部存储");
			return;
		}
		picListTask = new PicListTask();
		picListTask.execute();
	}

	@Event(value={R.id.activity_back_button,R.id.activity_album_btn_complete,R.id.activity_album_btn_delete,R.id.activity_album_btn_back},type=View.OnClickListener.class)
	private void onClickSet(View v){
		switch (v.getId()) {
		case R.id.activity_back_button:
			finish();
			break;
		case R.id.activity_album_btn_complete:
			Intent intent = new Intent();
			// Result holds only images whose compression task has finished, since only
			// addChooseImage fills results.
			intent.putStringArrayListExtra("PIC_URL",hashMapToArrayList());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.activity_album_btn_delete:
			// The delete button's tag is the thumbnail view set in showBigImage, and that view's
			// tag is the original path.
			View currentView = (View)v.getTag();
			String path = (String)currentView.getTag();
			selectedLayout.removeView(currentView);
			chooseList.remove(path);
			results.remove(path);
			// Redraw the current folder's grid so the removed image loses its tick.
			List<String> childList = mGruopMap.get(list.get(chooseFolderID).getFolderName());
			showImageAdapter(childList);
			hidenImageContent();
			break;
		case R.id.activity_album_btn_back:
			hidenImageContent();
			break;
		default:
			break;
		}
	}
	//显示展开列表
	private void hidenImageContent() {
		showImageLayout.setVisibility(View.GONE);
		selectedLayout.setVisibility(View.VISIBLE);
		picShowListLayout.setVisibility(View.VISIBLE);
		showImageLayout.setAnimation(AnimationUtils.loadAnimation(this,R.anim.base_slide_right_out));
	}

	public ArrayList<String> hashMapToArrayList() {
		// Values come back in HashMap order, not in the order the user picked them.
		Collection<ImageBean> s = results.values(); 
		ArrayList<String> temps = new ArrayList<String>();
		Iterator<ImageBean> it = s.iterator();
		while (it.hasNext()) {
			temps.add(it.next().getCompress());
		}
		logInfo("集合结果=="+temps.toString());
		return temps;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The same listener serves both views; a folder tap swaps the grid's content, a grid tap
		// toggles a pick.
		if (parent == listView) {
			List<String> childList = mGruopMap.get(list.get(position).getFolderName());
			chooseFolderID = position;
			listAdapter.setSelectedItem(position);
			showImageAdapter(childList);
		} else if (parent == gridView) {
			String path = (String) parent.getItemAtPosition(position);
			List<String> chooseList = gridAdapter.getChooseList();
			// A second tap on a picked image removes it from both the selection and the thumbnail
			// strip.
			if (chooseList.contains(path)) {
				//添加过的 ，再次添加 删除处理。
				chooseList.remove(path);
				removeChooseImage(path);
				gridAdapter.notifyDataSetChanged();
				return;
			}
			if (limit == unlimited) { // 添加图片不限制
				getCompressPicture(path);
				chooseList.add(path);
				gridAdapter.notifyDataSetChanged();
			} else if (results.values().size() < limit) { // 添加图片限制
				getCompressPicture(path);
				chooseList.add(path);
				gridAdapter.notifyDataSetChanged();
			} else {
				showToast("最多选择" + limit + "张照片");
			}

		}
	}
	/**
	 * 去掉已选择的图片
	 * @param path
	 */
	private void removeChooseImage(String path) {
		// Assumes the path is already in results, so the thumbnail must have been added before it
		// can be removed.
		View v = results.get(path).getAttchView();
		selectedLayout.removeView(v);
		results.remove(path);
		chooseList.remove(path);
	}

	/**
	 * Written by CompressTask.doInBackground and read in its onPostExecute.
	 */
	private String compressPath; // 压缩图片返回的地址

	public void getCompressPicture(String path) {
		if (!TextUtils.isEmpty(path)) { //压缩图片
			new CompressTask().execute(path);
		} else {
			showToast("压缩图片失败");
		}
	}

	/**
	 * Original path of the image the running CompressTask is working on, shared the same way as
	 * compressPath.
	 */
	private String currentPath;
	
	/**
	 * Inflates a thumbnail, tags it with the original path, shows the second path in it and
	 * records both in results.
	 */
	private void addChooseImage(String curentPath, String CompressPath) {
		LinearLayout v = (LinearLayout) inflater.inflate(
				R.layout.album_selected_attachment_item, null); // 添加的图片布局
		v.setPadding(15, 0, 15, 0);
		v.setTag(curentPath);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBigImage(v);
			}
		});
		ImageView iv = (ImageView) v.findViewById(R.id.image); // 添加的图片
		// The image loader needs a file scheme to read a local path.
		imageLoader.displayImage("file://" + Uri.parse(CompressPath).toString(), iv,options);
		ImageBean bean = new ImageBean(curentPath, CompressPath, v);
		results.put(curentPath, bean);
		chooseList.add(curentPath);
		selectedLayout.addView(v);

	}

	//显示图片的大图
	private void showBigImage(View v) {
		// The tag set in addChooseImage is the original path, so the large preview shows the
		// uncompressed file.
		String path = (String) v.getTag();
		p("显示图片的大图:"+path);
		// Lets the delete button find which thumbnail to remove.
		btn_delete.setTag(v);
		picShowListLayout.setVisibility(View.GONE);
		selectedLayout.setVisibility(View.GONE);
		showImageLayout.setVisibility(View.VISIBLE);
		showImageLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.base_slide_left_in));
		imageLoader.displayImage(Uri.parse("file://" + path).toString(),iv_show,options);
	}

	// 获取压缩后的图片 -- 异步
	class CompressTask extends AsyncTask<String, Void, TaskResult> {
		@Override
		protected void onPreExecute() {
			// A non-cancelable dialog blocks further taps until compression ends.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在为您准备图片.....");
			progressDialog.setCancelable(false);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			super.onPreExecute();
		}
		@Override
		protected TaskResult doInBackground(String... params) {
			try {
				// Stored in the shared field so onPostExecute knows which pick this result belongs
				// to.
				currentPath = params[0];
				p("压缩前地址==" + currentPath);
				compressPath = PictureUtil.compressImage(currentPath); //压缩图片
				p("压缩后地址==" + compressPath);
				return TaskResult.OK;
			} catch (Exception e) {
				e.printStackTrace();
				return TaskResult.FAILED;
			}
		}

		//压缩完成
		@Override
		protected void onPostExecute(TaskResult result) {
		try {
			progressDialog.dismiss();
			// If compression failed or gave an empty path, the original file is used for the
			// thumbnail and the result instead.
			if (result == TaskResult.OK && compressPath != null && !"".equals(compressPath)) {
				addChooseImage(currentPath, compressPath);
			} else {
				addChooseImage(currentPath, currentPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			super.onPostExecute(result);
		}
	}
	private void logInfo(String msg){
		Log.i(TAG, msg);
	}
	/**
	 * 加载图片对象列表的asyntask
	 */
	class PicListTask extends AsyncTask<Void, Void, TaskResult> {
		@Override
		protected TaskResult doInBackground(Void... params) {
			try {
				// Returns CANCEL before the query if the task was cancelled before it ran.
				if (isCancelled())
					return TaskResult.CANCEL;
				getAllFolder();
				return TaskResult.OK;
			} catch (Exception e) {
				e.printStackTrace();
				return TaskResult.FAILED;
			}
		}

		@Override
		protected void onPostExecute(TaskResult result) {
			try {
				super.onPostExecute(result);
				// Hidden for every result, so a failed load leaves an empty screen.
				loadingLayout.setVisibility(View.GONE);
				switch (result) {
				case OK:// 分割图片做处理
					list = subGroupOfImage(mGruopMap);
					listAdapter.setLists(list);
					listAdapter.notifyDataSetChanged();
					// First folder is selected and its images shown by default.
					listAdapter.setSelectedItem(0);
					showImageAdapter(mGruopMap.get(list.get(0).getFolderName()));
					break;

				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
