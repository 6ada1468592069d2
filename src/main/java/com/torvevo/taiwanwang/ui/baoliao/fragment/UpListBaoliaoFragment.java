/*
 * Lists the upload tasks that the DAO reports as not archived, and keeps their rows in step with a
 * background upload service. When the view is created it builds the adapter, starts and binds the
 * service, and loads rows from the database. While the fragment is resumed, a broadcast receiver
 * turns progress broadcasts into in-place updates of single rows, and turns failure broadcasts
 * into toasts. Row buttons start, stop or delete tasks through the bound service, which is used
 * only after it has connected.
 */
package com.torvevo.taiwanwang.ui.baoliao.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ListView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.baoliao.adapter.UploadTaskAdapter;
import com.torvevo.taiwanwang.ui.baoliao.bean.UploadTask;
import com.torvevo.taiwanwang.ui.baoliao.db.UploadTaskDao;
import com.torvevo.taiwanwang.ui.baoliao.service.UploadService;
import com.torvevo.taiwanwang.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 正在上传列表
 */
@ContentView(R.layout.fragment_upbaoliao_list)
public class UpListBaoliaoFragment extends BaseFragment {

	@ViewInject(R.id.list)
	private ListView listView;
	
	/**
	 * Replaced on each loadData; the adapter and indexOfTask both read this same list.
	 */
	private List<UploadTask> taskList;
	private UploadTaskAdapter adapter;
	
	private UploadTaskDao taskDao;
	private UploadService service;
	
	private Context context;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The activity context is kept so that register/unregister and bind/unbind use the same
		// context.
		context = getActivity();
		
		adapter = new UploadTaskAdapter(context);
		adapter.setActionClickListener(actionClickListener);
		adapter.setDeleteClickListener(deleteClickListener);
		listView.setAdapter(adapter);
		
		// Must run before loadData, because loadData uses the DAO that init creates.
		init();
		// 加载正在上传的数据
		loadData();
	}
	
	@Override
	public void onResume() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torvevo.baoliao.action.REFRESH_PROGRESS");
		filter.addAction("com.torvevo.baoliao.action.SOCKET_CONNECTION_FAIL");
		filter.addAction("com.torvevo.baoliao.action.OCCURRED_EXCEPTION");
		// The receiver is registered only between onResume and onPause, so progress broadcasts
		// sent while paused are not received.
		context.registerReceiver(receiver, filter);
		super.onResume();
	}
	
	@Override
	public void onPause() {
		if (receiver != null)
			context.unregisterReceiver(receiver);
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// Unbinding here pairs with the bind in init. Because the service was also started,
		// unbinding alone does not stop it.
		if (context != null && connection != null)
			context.unbindService(connection);
		super.onDestroy();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Re-reads the database each time the fragment is shown again, so the rows reflect any
		// changes made while it was hidden.
		if (!hidden)
			loadData();
		super.onHiddenChanged(hidden);
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		taskList = new ArrayList<UploadTask>();
		taskDao = new UploadTaskDao(context);
		
		Intent intent = new Intent(context, UploadService.class);
		// Starting the service as well as binding it keeps it alive after this fragment unbinds.
		context.startService(intent);
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		taskList = taskDao.queryUnArchived();
		adapter.setTaskList(taskList);
		adapter.notifyDataSetChanged();
		// A null result from the DAO is treated the same as an empty list and shows the
		// empty-state toast.
		if (taskList == null || taskList.size() == 0)
			showToast("暂无正在上传的报料");
	}
	
	/**
	 * 更新视图
	 * 
	 * @param taskid
	 * @param status
	 * @param progress
	 */
	private void updateView(int taskid, int status, int progress) {
		// For status 4 the whole list is reloaded first, so the row lookup below runs against
		// fresh data.
		if (status == 4) {
			loadData();
		}
		int index = indexOfTask(taskid, status);
		
		int firstPosition = listView.getFirstVisiblePosition();
		// Converts the list index into a child index of the visible rows. For example, index 7
		// with first visible position 5 gives child 2. A task that is not found gives -1 and is
		// skipped, and a row below the visible area makes getChildAt return null.
		int lastPosition = index - firstPosition;
		
		if (lastPosition >= 0) {
			View view = listView.getChildAt(lastPosition);
			if (view != null) {
				UploadTaskAdapter.ViewHolder holder = (UploadTaskAdapter.ViewHolder) view.getTag();
				adapter.updateView(holder, status, progress);
			}
		}
	}
	
	/**
	 * 根据taskid获取position
	 * 
	 * @param taskid
	 * @param status 
	 * @return position
	 */
	private int indexOfTask(int taskid, int status) {
		for (int i = 0; i < taskList.size(); i++) {
			UploadTask t = taskList.get(i);
			if (t.getId() == taskid) {
				// Besides finding the position, this writes the new status into the in-memory
				// task.
				t.setStatus(status);
				return i;
			}
		}
		return -1;
	}
	
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// Only a LocalBinder yields a service; otherwise service stays null and the row
			// buttons do nothing.
			if (binder instanceof UploadService.LocalBinder) {
				UploadService.LocalBinder lBinder = (UploadService.LocalBinder) binder;
				service = lBinder.getService();
			}
		}
	};
	
	private View.OnClickListener actionClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				UploadTask task = (UploadTask) v.getTag(R.id.tag_1);
				// Re-reads the task from the database so the archived check uses the stored state,
				// not the adapter's copy.
				task = taskDao.queryById(task.getId());
				if (task.isArchived()) // 已存档的不再执行上传操作
					return ;
				
				// An action code of 1 starts the task, 2 stops it, and any other value is ignored.
				// Exceptions, such as those caused by missing tags, are caught and printed.
				int action = (Integer) v.getTag(R.id.tag_2);
				if (service != null) {
					if (action == 1)
						service.startUploadTask(task);
					else if (action == 2)
						service.stopUploadTask(task);
				}						
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("提示");
			builder.setMessage("确定删除当前报料吗？");
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UploadTask task = (UploadTask) v.getTag(R.id.tag_1);
					// The running upload is stopped first, then the database row is deleted, then
					// the list item is removed, so the service does not keep working on a deleted
					// task.
					if (service != null) { // 停掉绑定服务里的报料任务
						service.stopUploadTask(task);
					}
					taskDao.deleteById(task.getId()); // 删除数据库中的指定数据
					taskList.remove(task); // 删除当前列表中的指定的item
					adapter.notifyDataSetChanged();
				}
			});
			builder.show();
		}
	};
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.torvevo.baoliao.action.REFRESH_PROGRESS".equals(action)) { // 更新进度
				// Missing extras default to 0, which is not expected to match any task id.
				int taskid = intent.getIntExtra("taskid", 0);
				int status = intent.getIntExtra("status", 0);
				int progress = intent.getIntExtra("progress", 0);
				updateView(taskid, status, progress);
			} else if ("com.torvevo.baoliao.action.SOCKET_CONNECTION_FAIL".equals(action)) {
				showToast("服务器连接失败");
			} else if ("com.torvevo.baoliao.action.OCCURRED_EXCEPTION".equals(action)) {
				showToast("上传出错");
			}
		}
	};
	
}
