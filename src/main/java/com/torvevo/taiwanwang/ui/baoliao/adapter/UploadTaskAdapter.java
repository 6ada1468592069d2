/*
 * Binds a list of upload tasks to list rows, each showing the task's trimmed message, total file
 * size, a progress bar, a status label and two buttons. getView inflates a row or reuses one,
 * keeps its child views in a ViewHolder, tags both buttons with the row's task, and passes status
 * and progress to updateView. updateView sets the label text, the label colour and the action
 * button image. The two click listeners are shared by all rows and are attached only when a row is
 * first inflated, so both setters must be called before the list draws any rows.
 */
package com.torvevo.taiwanwang.ui.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.baoliao.bean.UploadTask;
import com.torvevo.taiwanwang.utils.Utils;

import java.util.List;

public class UploadTaskAdapter extends BaseAdapter {
	/**
	 * Held by reference as passed to setTaskList; a null list reports zero rows.
	 */
	private List<UploadTask> taskList;
	private OnClickListener actionClickListener;
	private OnClickListener deleteClickListener;
	private LayoutInflater inflater;
	private Context context;

	public UploadTaskAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setTaskList(List<UploadTask> taskList) {
		this.taskList = taskList;
	}

	@Override
	public int getCount() {
		return taskList != null ? taskList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return taskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list order or length changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.upload_task_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.bar = (ProgressBar) convertView
					.findViewById(R.id.progress_bar);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.size = (TextView) convertView.findViewById(R.id.size);
			holder.action = (ImageButton) convertView.findViewById(R.id.action);
			holder.delete = (ImageButton) convertView.findViewById(R.id.cancel);
			// Listeners are bound once per inflated row, and recycled rows keep whichever listener
			// was set when they were inflated.
			holder.action.setOnClickListener(actionClickListener);
			holder.delete.setOnClickListener(deleteClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UploadTask task = (UploadTask) getItem(position);
		// Rows are recycled, so the task is re-tagged on every bind; a shared listener reads tag_1
		// to learn which task was clicked.
		holder.action.setTag(R.id.tag_1, task);
		holder.delete.setTag(R.id.tag_1, task);

		holder.text.setText(task.getMessageTrim());
		holder.size.setText(Utils.byteToKbOrMb(task.getAllFileTotalSize()));
		int progress = task.getProgress();
		updateView(holder, task.getStatus(), progress);
		return convertView;
	}

	/**
	 * Public so a caller holding a row's holder can refresh status and progress in place. An
	 * unknown status code leaves the label and button as they were from the row's previous use.
	 */
	public void updateView(ViewHolder holder, int status, int progress) {
		holder.bar.setProgress(progress);
		switch (status) {
		case UploadTask.STATE_PAUSE:
			holder.status.setText("已暂停");
			setBackgroud(holder.action, 1);
			break;
		case UploadTask.STATE_UPLOADING:
			holder.status.setText("已上传" + progress + "%");
			setBackgroud(holder.action, 2);
			break;
		case UploadTask.STATE_FINISH:
			holder.status.setText("等待归档...");
			// Finished and archived tasks show a full bar whatever progress was passed in.
			holder.bar.setProgress(100);
			setBackgroud(holder.action, 2);
			break;
		case UploadTask.STATE_ERROR:
			holder.status.setText("发生错误");
			holder.bar.setProgress(progress);
			setBackgroud(holder.action, 1);
			break;
		case UploadTask.STATE_WAITING:
			holder.status.setText("等待上传...");
			setBackgroud(holder.action, 2);
			break;
		case UploadTask.STATE_ARCHIVED:
			holder.status.setText("报料成功");
			holder.bar.setProgress(100);
			setBackgroud(holder.action, 2);
			break;

		default:
			break;
		}

		// Only the error state uses red; every other code resets to the normal colour, which a
		// recycled row that once showed an error needs.
		if (status == UploadTask.STATE_ERROR) {
			holder.status.setTextColor(context.getResources().getColor(
					R.color.red));
		} else {
			holder.status.setTextColor(context.getResources().getColor(
					R.color.upload_status_text_color));
		}
	}

	public void setActionClickListener(OnClickListener actionClickListener) {
		this.actionClickListener = actionClickListener;
	}

	public void setDeleteClickListener(OnClickListener deleteClickListener) {
		this.deleteClickListener = deleteClickListener;
	}

	public class ViewHolder {
		public TextView text;
		public ProgressBar bar;
		public TextView status;
		public TextView size;
		public ImageButton action;
		public ImageButton delete;
	}
	
	/**
	 * Stores the chosen mode under tag_2 so a click handler can tell which image the button shows.
	 * Mode 1 gives the start image (paused or error) and mode 2 the stop image (waiting,
	 * uploading, finished or archived). Any other value changes the tag but not the image.
	 */
	private void setBackgroud(ImageButton btn, int state) {
		btn.setTag(R.id.tag_2, state);
		if (state == 1) {
			btn.setBackgroundResource(R.mipmap.uploading_start_btn);
		} else if (state == 2) {
			btn.setBackgroundResource(R.mipmap.uploading_stop_btn);
		}
	}
}
