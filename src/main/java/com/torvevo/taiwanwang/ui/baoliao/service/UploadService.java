/*
 * Uploads the files of an upload task to a server over plain sockets, resuming each file from the
 * offset the server reports, and then archives the finished task through an asynchronous API call.
 * startUploadTask builds one Uploader per task, keeps it in uploaderMap under the task id and
 * queues it on a single-thread executor, so tasks run one after another. stopUploadTask stops an
 * Uploader and takes it out of the queue. Each Uploader loads socket settings into the shared
 * socketMap, sends a one-line header per file, parses the reply, seeks the local file and streams
 * the rest. Every status change goes through sendStatus, which sends a sticky broadcast and
 * refreshes the task's notification.
 */
package com.torvevo.taiwanwang.ui.baoliao.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.MMSApi;
import com.torvevo.taiwanwang.ui.baoliao.activity.MyBaoliaoActivity;
import com.torvevo.taiwanwang.ui.baoliao.bean.SocketConfig;
import com.torvevo.taiwanwang.ui.baoliao.bean.Status;
import com.torvevo.taiwanwang.ui.baoliao.bean.UploadFile;
import com.torvevo.taiwanwang.ui.baoliao.bean.UploadTask;
import com.torvevo.taiwanwang.ui.baoliao.db.UploadFileDao;
import com.torvevo.taiwanwang.ui.baoliao.db.UploadTaskDao;
import com.torvevo.taiwanwang.utils.StreamTool;

import java.io.File;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.xutils.common.Callback;

public class UploadService extends Service {

	public static final String TAG = "UploadService";
	/**
	 * archive compares the code parsed from the archive response with this value; any other code
	 * marks the task as failed.
	 */
	public static final String ARCHIVE_SUCCESS = "1";
	/**
	 * sendStatus sends this sticky broadcast with the extras taskid, status and progress, where
	 * progress is a whole percent.
	 */
	public static final String ACTION_REFRESH_PROGRESS = "com.torvevo.baoliao.action.REFRESH_PROGRESS";
	public static final String ACTION_SHOW_PROGRESS = "action_show_progress";
	/**
	 * Sent when the socket for a file cannot be opened, including when socketMap has no entry for
	 * the file's kind; the run then ends in the error state.
	 */
	public static final String ACTION_SOCKET_CONNECTION_FAIL = "com.torvevo.baoliao.action.SOCKET_CONNECTION_FAIL";
	/**
	 * Sent when any other exception escapes Uploader.run.
	 */
	public static final String ACTION_OCCURRED_EXCEPTION = "com.torvevo.baoliao.action.OCCURRED_EXCEPTION";

	/** 日志 */
	private void logMessage(String msg) {
		System.out
				.println("UploadService  [" + msg + "]");
	}

	private IBinder binder = new LocalBinder();
	private UploadFileDao fileDao;
	private UploadTaskDao taskDao;
	/** 记录上传任务执行器，用于终止 */
	private SparseArray<Uploader> uploaderMap;
	/** Socket配置信息集合 */
	private SparseArray<SocketConfig> socketMap;

	/**
	 * Has one core thread, so a second queued Uploader waits until the current run() returns.
	 */
	private ScheduledThreadPoolExecutor executor;
	private NotificationManager notifiMgr;

	/** 自定义的Binder */
	public class LocalBinder extends Binder {
		public UploadService getService() {
			return UploadService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public UploadService() {

	}

	@Override
	public void onCreate() {
		logMessage("onCreate");
		// init runs before super.onCreate and creates each field only when it is null; socketMap
		// is not created here but assigned by an Uploader before use.
		init();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		logMessage("onDestroy");
		super.onDestroy();
	}

	private void init() {
		if (fileDao == null)
			fileDao = new UploadFileDao(this);
		if (taskDao == null) // 用于查询归档状态
			taskDao = new UploadTaskDao(this);
		if (uploaderMap == null)
			uploaderMap = new SparseArray<Uploader>();
		if (executor == null)
			executor = new ScheduledThreadPoolExecutor(1);// 上传线程执行器,单线程
		if (notifiMgr == null)
			notifiMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	/** 上传线程 */
	public class Uploader implements Runnable {
		/**
		 * Each read from the file and write to the socket moves at most 16384 bytes.
		 */
		public static final int BUFFER_SIZE = 1024 * 16;
		/**
		 * These streams stay in fields so stop() on another thread can close them, which makes a
		 * blocked read or write in run() throw.
		 */
		private Socket socket;
		private RandomAccessFile fileInStream;
		private PushbackInputStream inStream;
		private OutputStream outStream;
		/**
		 * Set true in the constructor. stop() clears it, which also makes run() return at once if
		 * the Uploader never got a thread. After the loop it decides between the pause and error
		 * states.
		 */
		private boolean isWorking = false;
		private UploadTask task;
		private List<UploadFile> files;
		private long totalSize = 0; // 文件总大小
		private long totalCompleteSize = 0; // 已完成文件大小

		public Uploader(UploadTask task) {
			super();
			this.isWorking = true;
			this.task = task;
			this.files = task.getUploadFileList();
			this.totalSize = task.getAllFileTotalSize();
			this.totalCompleteSize = task.getAllFileCompleteSize();
		}

		/**
		 * Closing the streams ends the copy loop through its exception, and that loop's finally
		 * still saves the bytes sent. The pause state is written here whatever run() does next.
		 */
		public void stop() {
			try {
				isWorking = false;
				if (fileInStream != null)
					fileInStream.close();
				if (outStream != null)
					outStream.close();
				if (inStream != null)
					inStream.close();
				if (socket != null)
					socket.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
			task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE); // 已暂停
			sendStatus(totalCompleteSize, totalSize, task);
		}

		private void closeSocket() {
			try {
				if (socket != null)
					socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void run() {
			if (!isWorking)
				return;
			try {
				logMessage("================上传线程启动================");
				// 获取Socket配置信息
				if (!task.isAllFileCompleted()) { // 存在没做完的文件
					String socketInfo = MMSApi.getFileUploadInfo();
					if (TextUtils.isEmpty(socketInfo)) {
						task.setStatusAndUpdateDB(UploadTask.STATE_ERROR); // 出错
						sendStatus(totalCompleteSize, totalSize, task);
						return;
					} else {
						// socketMap is a service field shared by every Uploader; the single
						// executor thread means only one run() assigns it at a time.
						socketMap = JsonParser.getFileUploadInfo(socketInfo);
					}
				}

				// Rebuilt from the files: completed files add their full size and unfinished ones
				// add the length they reach in this run.
				totalCompleteSize = 0;
				for (UploadFile f : files) {
					if (f.isCompleted()) { // 已经上传完毕
						logMessage("文件[" + f.getFilePath() + "]之前已上传完成"
								+ ",开始处理下个文件");
						totalCompleteSize += f.getTotalBytes();
						continue;
					}
					// Checked after completed files are skipped, so a stop takes effect before the
					// next connection is opened.
					if (!isWorking)
						break;

					// 获取连接信息
					try {
						String host = null;
						int port = 80;
						SocketConfig config = null;
						// Key 1 gives the image server and key 2 the server for all other files; a
						// missing key leaves config null and lands in the catch below.
						if (f.isImage()) { // 图片
							config = socketMap.get(1);
						} else { // 文件
							config = socketMap.get(2);
						}
						host = config.getHost();
						port = config.getPort();
						logMessage("连接Socket [" + host + "@" + port + "]....");
						long start = SystemClock.elapsedRealtime();
						socket = new Socket(host, port);
						long s = SystemClock.elapsedRealtime() - start;
						logMessage("连接Socket [" + host + "@" + port
								+ "]成功,耗时：" + s + "ms");
					} catch (Exception e) {
						logMessage("连接Socket失败:" + e.getMessage());
						e.printStackTrace();
						Intent i = new Intent(ACTION_SOCKET_CONNECTION_FAIL);
						sendBroadcast(i);
						// 修改状态为上传失败，不继续往下走
						task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
						// This path reports the sizes stored on the task, not this run's counters.
						sendStatus(task.getAllFileCompleteSize(),
								task.getAllFileTotalSize(), task);
						return;
					}

					task.setStatusAndUpdateDB(UploadTask.STATE_UPLOADING); // 上传中
					sendStatus(totalCompleteSize, totalSize, task);

					// 根据之前的UUID，看是否存在未完成的上传记录
					String uuid = fileDao.queryUUIDById(f.getId());
					File file = new File(f.getFilePath()); // 文件
					// The header carries the full local file length, not the bytes still to send.
					String requestHeader = createRequestHeader(file.length(),
							file.getName(), uuid); // 构造请求头

					outStream = socket.getOutputStream();
					outStream.write(requestHeader.getBytes());

					inStream = new PushbackInputStream(socket.getInputStream());
					String responseHeader = StreamTool.readLine(inStream);
					logMessage("request : " + requestHeader);
					logMessage("response : " + responseHeader);
					// The reply must have at least three ';'-separated parts, each read after its
					// first '='. The first is the uuid, the second the resume offset and the third
					// the server path. A shorter reply throws into the outer catch.
					String[] items = responseHeader.split(";");
					String responseUUID = items[0].substring(items[0]
							.indexOf("=") + 1);

					String position = items[1].substring(items[1].indexOf("=") + 1);

					String serverPath = items[2].substring(items[2]
							.indexOf("=") + 1); // 服务器上的文件路径

					// 更新数据库
					fileDao.updateServerPathAndUUIDById(f.getId(), serverPath,
							responseUUID);

					// RandomAccessFile随机文件读取 用 读模式 (r) 打开文件,实现断点续传的功能
					fileInStream = new RandomAccessFile(file, "r");
					// A non-numeric position throws into the outer catch. Seeking skips the bytes
					// the server already holds.
					long pos = Long.valueOf(position);
					fileInStream.seek(pos);
					logMessage("seek to ：" + pos);

					byte[] buffer = new byte[BUFFER_SIZE];
					int len = -1;

					// length starts at the server offset, so it counts everything the server has.
					// For a 100,000-byte file with offset 32,768, four full reads and one of 1,696
					// bytes bring it to 100,000.
					long length = pos;
					int progress = 0;
					try {
						while (isWorking && ((len = fileInStream.read(buffer)) != -1)) {
							outStream.write(buffer, 0, len);
							length += len;
							pos = length;
							f.setCurrentBytes(length);
							// The percent covers the whole task: 100,000 done plus 50,000 of a
							// total of 200,000 gives 75. A broadcast goes out only when the whole
							// percent changes.
							int p = getProgress(totalCompleteSize + length,
									totalSize);
							if (p != progress) {
								progress = p;
								logMessage(pos + "  " + length + "  "
										+ (pos == length ? " == " : pos
												- length));
								sendStatus(totalCompleteSize + length,
										totalSize, task);
							}
						}
					} catch (Exception e) {
						// 读写中断时不抛出，下面按已上传字节数处理
					} finally {
						// Whatever ended the loop (end of file, stop or an I/O error), the bytes
						// reached are saved so the next run can resume.
						try {
							logMessage("更新当前文件的已上传字节数:" + length + "   文件总字节："
									+ f.getTotalBytes());
							fileDao.updateCurrentBytesById(f.getId(), length);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					totalCompleteSize += length;
					// Only an exact match marks the file completed; a partial file leaves the
					// totals unequal below.
					if (length == f.getTotalBytes()) { // 表示文件上传成功，更新数据库
						fileDao.updateStatusById(f.getId(), Status.STATUS_COMPLETED);
						logMessage("文件[" + f.getFilePath() + "]上传完成");
					}
					outStream.flush();
					// Each file uses its own connection, which is opened at the top of the loop.
					closeSocket();
				}

				// The totals match only when every file was sent in full; otherwise isWorking
				// tells a stop apart from a failure.
				if (totalCompleteSize == totalSize) { // 已经全部处理完毕
					// 更新数据库
					logMessage("所有文件上传完成,准备归档...");
					task.setStatusAndUpdateDB(UploadTask.STATE_FINISH); // 等待归档
					sendStatus(totalCompleteSize, totalSize, task);
					archive(task);
				} else {
					// 到这里表示上传线程意外结束，可能是手动停止的,也有可能出现网络异常

					if (isWorking) {
						logMessage("文件没有上传完成，出错了!!!");
						task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
					} else {
						logMessage("文件没有上传完成，暂停了###");
						task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
					}
					sendStatus(totalCompleteSize, totalSize, task);
				}
			} catch (Exception e) {
				e.printStackTrace();

				closeSocket();
				Intent i = new Intent(ACTION_OCCURRED_EXCEPTION);
				sendBroadcast(i);

				// 修改状态为上传失败
				if (isWorking) {
					task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
				} else {
					task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
				}
				sendStatus(totalCompleteSize, totalSize, task);
			}
		}
	}

	/**
	 * 开启上传任务<br>
	 * 1.新建上传线程并存入集合中，并调用线程池执行 2.通过Intent向前台发送进度，界面展示 3.成功后归档
	 */
	public void startUploadTask(UploadTask uploadTask) {
		// 先看是否重复上传
		Uploader uploader = uploaderMap.get(uploadTask.getId());
		// A previous Uploader for the same id is stopped. executor.remove only drops it if it has
		// not started yet; a running one ends because its streams are closed.
		if (uploader != null) {
			uploader.stop();
			executor.remove(uploader);
			uploaderMap.remove(uploadTask.getId());
		}
		uploadTask.setStatusAndUpdateDB(UploadTask.STATE_WAITING);// 更新任务状态为等待上传
		sendStatus(uploadTask.getAllFileCompleteSize(),
				uploadTask.getAllFileTotalSize(), uploadTask);

		// 新建上传线程
		uploader = new Uploader(uploadTask);
		uploaderMap.put(uploadTask.getId(), uploader);
		executor.submit(uploader);
		showProgressNotification(uploadTask, uploadTask.getProgress());
	}

	/**
	 * 停止上传任务
	 */
	public void stopUploadTask(UploadTask uploadTask) {
		// 取消任务
		long totalCompleteSize = 0;
		long totalSize = 0;
		if (uploaderMap != null) {
			Uploader uploader = uploaderMap.get(uploadTask.getId());
			if (uploader != null) {
				uploader.stop();
				executor.remove(uploader);
				uploaderMap.remove(uploadTask.getId());
				// These counters may still be changing on the executor thread.
				totalCompleteSize = uploader.totalCompleteSize;
				totalSize = uploader.totalSize;
				sendStatus(totalCompleteSize, totalSize, uploadTask);
			}
		}
		// With no Uploader, or a zero count, the size stored on the task is used instead.
		if (totalCompleteSize == 0)
			totalCompleteSize = uploadTask.getAllFileCompleteSize();
		uploadTask.setStatusAndUpdateDB(UploadTask.STATE_PAUSE); // 已暂停
		sendStatus(totalCompleteSize, uploadTask.getAllFileTotalSize(), uploadTask);

		// Cancelling after sendStatus removes the paused notification that sendStatus has just
		// posted.
		notifiMgr.cancel(uploadTask.getId());
	}

	/**
	 * 通过Intent发送完成进度
	 * 
	 * @param totalCompleteSize
	 *            已上传文件总大小
	 * @param totalSize
	 *            上传文件总大小
	 */
	private void sendStatus(long totalCompleteSize, long totalSize,
			UploadTask uploadTask) {
		int progress = getProgress(totalCompleteSize, totalSize);

		Intent i = new Intent(ACTION_REFRESH_PROGRESS);
		i.putExtra("taskid", uploadTask.getId());
		i.putExtra("status", uploadTask.getStatus());
		i.putExtra("progress", progress);

		// Sticky, so a receiver registered later still gets the last status straight away.
		sendStickyBroadcast(i);// 粘性广播
		showProgressNotification(uploadTask, progress);
	}

	private int getProgress(long totalCompleteSize, long totalSize) {
		// Float division, then truncation: 1,500 of 4,000 gives 37.5, so 37. With 0 of 0 the NaN
		// becomes 0.
		return (int) (((float) totalCompleteSize / totalSize) * 100);
	}

	public String createRequestHeader(long fileBytes, String newFileName,
			String uuid) {
		// For 2048 bytes, a.jpg and no uuid this gives "Content-Length=2048;filename=a.jpg;uuid="
		// followed by CRLF, one line for the server to read.
		String header = String.format(
				"Content-Length=%s;filename=%s;uuid=%s" + "\r\n", fileBytes,
				newFileName, uuid == null ? "" : uuid);
		return header;
	}

	/**
	 * 归档
	 */
	private void archive(UploadTask task) {
		// Read again from the database so a task that is already archived is not submitted a
		// second time.
		UploadTask newUploadTask = taskDao.queryById(task.getId());// 重新查询最新状态
		boolean archived = newUploadTask.isArchived();
		if (!archived) { // 若未归档，则归档
			String archiveParames = newUploadTask.toArchiveXml();
			try {
				logMessage("归档参数：" + archiveParames);
				// The callback runs after archive returns, so it updates the task instance read
				// here.
				final UploadTask finalTask = newUploadTask;
				MMSApi.addProgram(newUploadTask, archiveParames, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String response) {
						String result = JsonParser.getResultCodeBaoliao(response);
						logMessage("归档结果：" + result);
						// Only result code "1" counts as archived (status 4). Any other code marks
						// the task failed, as do transport errors in onError.
						if (ARCHIVE_SUCCESS.equals(result)) {
							finalTask
									.setStatusAndUpdateDB(UploadTask.STATE_ARCHIVED);
							sendStatus(100, 100, finalTask);
						} else {
							finalTask
									.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
							sendStatus(finalTask.getAllFileCompleteSize(),
									finalTask.getAllFileTotalSize(), finalTask);
						}
					}
					
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						finalTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
						sendStatus(finalTask.getAllFileCompleteSize(),
								finalTask.getAllFileTotalSize(), finalTask);
					}
					@Override
					public void onCancelled(Callback.CancelledException cex) {}
					@Override
					public void onFinished() {}
				});
			} catch (Exception e) {
				e.printStackTrace();
				newUploadTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
				sendStatus(newUploadTask.getAllFileCompleteSize(),
						newUploadTask.getAllFileTotalSize(), newUploadTask);
			}
		} else {
			// An already archived task is only reported as 100 percent.
			sendStatus(100, 100, newUploadTask);
		}
	}

	/**
	 * The task id is the notification id, so each task keeps a single notification that each call
	 * replaces.
	 */
	private void showProgressNotification(UploadTask uploadTask, int progress) {
		try {
			String title = uploadTask.cutMessage(10);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setSmallIcon(R.mipmap.ic_launcher);
			builder.setContentTitle(title);
			builder.setAutoCancel(true);
			switch (uploadTask.getStatus()) {
			case UploadTask.STATE_WAITING:
				builder.setContentText("等待上传...");
				break;
			case UploadTask.STATE_UPLOADING:
				builder.setProgress(100, progress, false);
				break;
			case UploadTask.STATE_PAUSE:
				builder.setContentText("已暂停");
				// A progress of (0, 0) removes the bar; only the uploading state shows a
				// determinate bar.
				builder.setProgress(0, 0, false);
				break;
			case UploadTask.STATE_FINISH:
				builder.setContentText("等待归档...");
				builder.setProgress(0, 0, false);
				break;
			case UploadTask.STATE_ARCHIVED:
				builder.setTicker(title + "报料成功");
				builder.setContentText("报料成功");
				builder.setDefaults(Notification.DEFAULT_ALL);

				// Also sends a broadcast whose action is the literal "1".
				Intent intent = new Intent("1");
				sendBroadcast(intent);
				break;
			case UploadTask.STATE_ERROR:
				builder.setTicker(title + "报料出错");
				builder.setContentText("报料出错");
				builder.setDefaults(Notification.DEFAULT_ALL);
				break;
			}

			Intent i = new Intent(this, MyBaoliaoActivity.class);
			i.putExtra("isUp", true);
			i.setAction(ACTION_SHOW_PROGRESS);
			// With request code 0 and FLAG_UPDATE_CURRENT, the notifications of all tasks share
			// one PendingIntent, and its extras are replaced each time.
			PendingIntent pi = PendingIntent.getActivity(this, 0, i,
					PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pi);

			Notification noti = builder.build();
			notifiMgr.notify(uploadTask.getId(), noti);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
