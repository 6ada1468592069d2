/*
 * Uploads an UploadTask's files in the background and reports their state. startUploadTask queues
 * one Uploader per task id on a single-thread executor. Each Uploader fetches socket settings and
 * then, for each unfinished file, opens a socket, sends a one-line header, reads the server's
 * resume offset and streams the rest of the file from there. Progress goes out through sendStatus
 * as a sticky broadcast and as a notification whose id is the task id. Once every byte is sent,
 * archive submits the task through MMSApi.
 */
package com.torvevo.taiwanwang.ui.house.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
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
import com.torvevo.taiwanwang.ui.baoliao.bean.SocketConfig;
import com.torvevo.taiwanwang.ui.baoliao.bean.Status;
import com.torvevo.taiwanwang.ui.baoliao.bean.UploadFile;
import com.torvevo.taiwanwang.ui.baoliao.bean.UploadTask;
import com.torvevo.taiwanwang.ui.baoliao.db.UploadFileDao;
import com.torvevo.taiwanwang.ui.baoliao.db.UploadTaskDao;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.utils.StreamTool;

import java.io.File;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.xutils.common.Callback;

public class FaBuService extends Service {

	public static final String TAG = "UploadService";
	public static final String ARCHIVE_SUCCESS = "1";

	// 通知给页面刷新进度的广播事件
	public static final String ACTION_REFRESH_PROGRESS = "com.torvevo.baoliao.action.REFRESH_PROGRESS";

	// 通知给页面Socket获取失败的广播事件
	public static final String ACTION_SOCKET_CONNECTION_FAIL = "com.torvevo.baoliao.action.SOCKET_CONNECTION_FAIL";

	// 发生异常的广播事件
	public static final String ACTION_OCCURRED_EXCEPTION = "com.torvevo.baoliao.action.OCCURRED_EXCEPTION";

	// 显示进度条的Action action_show_progress
	public static final String ACTION_SHOW_PROGRESS = "action_show_progress";

	// 后台任务线程池
	private ScheduledThreadPoolExecutor executor;

	// 系统消息通知管理
	private NotificationManager notifiMgr;
	/**
	 * Clients in the same process bind to the service and call getService to reach startUploadTask
	 * and stopUploadTask directly.
	 */
	private IBinder binder = new LocalBinder();

	private UploadFileDao fileDao;
	private UploadTaskDao taskDao;

	// 与UploadTask共用一个taskId，用于记录taskId所对应的Uploader
	private SparseArray<Uploader> uploaderMap;
	/**
	 * socketMap is shared by all uploaders and is replaced on each run that still has files left.
	 * Key 1 holds the image server and key 2 holds the server for all other files.
	 */
	private SparseArray<SocketConfig> socketMap;

	private void log(String message) {
		System.out.println("UploadService" + "  [" + message + "]");
	}

	@Override
	public IBinder onBind(Intent paramIntent) {
		return binder;
	}

	public class LocalBinder extends Binder {
		public FaBuService getService() {
			return FaBuService.this;
		}
	}

	@Override
	public void onCreate() {
		log("onCreate");
		init();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		log("onDestroy");
		super.onDestroy();
	}

	/**
	 * Each member is created only if it is still null. The pool has a single thread, so tasks
	 * upload one at a time in the order they were submitted.
	 */
	private void init() {
		if (fileDao == null) {
			fileDao = new UploadFileDao(this);
		}
		if (taskDao == null) {
			taskDao = new UploadTaskDao(this);
		}
		if (uploaderMap == null) {
			uploaderMap = new SparseArray<Uploader>();
		}
		if (executor == null) {
			executor = new ScheduledThreadPoolExecutor(1);
		}

		if (notifiMgr == null) {
			notifiMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}

	public void startUploadTask(UploadTask task) {

		// 之前创建过一个并且还没有销毁的Uploader，需要先销毁
		Uploader uploader = uploaderMap.get(task.getId());
		// An Uploader still held for this task is stopped first. Its stop() sets the task to PAUSE
		// and broadcasts that, just before the status is set to WAITING below.
		if (uploader != null) {
			uploader.stop();
			executor.remove(uploader);
			uploaderMap.remove(task.getId());
		}

		// 先将任务置为等待上传状态
		task.setStatusAndUpdateDB(UploadTask.STATE_WAITING);
		sendStatus(task.getAllFileCompleteSize(), task.getAllFileTotalSize(),
				task);

		Uploader newUploader = new Uploader(task);
		uploaderMap.put(task.getId(), newUploader);
		executor.submit(newUploader);
		showProgressNotification(task, task.getProgress());
	}

	public void stopUploadTask(UploadTask task) {
		// The uploader's in-memory byte count is used when one exists. If it is still 0, the count
		// stored on the task is used instead.
		long totalCompleteSize = 0;
		if (uploaderMap != null) {
			Uploader uploader = uploaderMap.get(task.getId());
			if (uploader != null) {
				uploader.stop();
				executor.remove(uploader);
				uploaderMap.remove(task.getId());
				totalCompleteSize = uploader.totalCompleteSize;
				sendStatus(totalCompleteSize, uploader.totalSize, task);
			}
		}
		// The final PAUSE status is broadcast after the stop, and the notification is then
		// cancelled, so a paused task shows no notification.
		if (totalCompleteSize == 0) {
			totalCompleteSize = task.getAllFileCompleteSize();
		}
		task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
		sendStatus(totalCompleteSize, task.getAllFileTotalSize(), task);
		notifiMgr.cancel(task.getId());
	}

	private void sendStatus(long totalCompleteSize, long totalSize,
			UploadTask task) {
		// The intent is sticky, so a page that registers later still receives the last taskid,
		// status and progress sent.
		int progress = getProgress(totalCompleteSize, totalSize);
		Intent intent = new Intent(ACTION_REFRESH_PROGRESS);
		intent.putExtra("taskid", task.getId());
		intent.putExtra("status", task.getStatus());
		intent.putExtra("progress", progress);
		sendStickyBroadcast(intent);
		showProgressNotification(task, progress);
	}

	private int getProgress(long totalCompleteSize, long totalSize) {
		// The percentage is truncated, so 511 of 2048 bytes gives 24. If totalSize is 0, the float
		// result is NaN for 0/0 and becomes 0, while any other count over 0 gives Infinity and
		// becomes Integer.MAX_VALUE.
		return (int) (((float) totalCompleteSize / totalSize) * 100);
	}

	public class Uploader implements Runnable {

		/**
		 * Each file is read and written in chunks of 16 KB.
		 */
		public static final int BUFFER_SIZE = 16 * 1024;

		private Socket socket;
		private PushbackInputStream inStream;
		private OutputStream outStream;
		private RandomAccessFile fileInStream;
		/**
		 * stop() writes this flag from the caller's thread and run() reads it on the executor
		 * thread, so it is volatile to make the change visible at once.
		 */
		private volatile boolean isWorking = false;
		private long totalSize = 0;
		private long totalCompleteSize = 0;

		private UploadTask task;
		private List<UploadFile> files;

		public Uploader(UploadTask task) {
			isWorking = true;
			this.task = task;
			this.files = task.getUploadFileList();
			this.totalSize = task.getAllFileTotalSize();
			totalCompleteSize = task.getAllFileCompleteSize();
		}

		/**
		 * Closing the streams makes a read or write that is blocked in run() throw. The inner
		 * catch takes that exception, and its finally still saves the bytes sent so far.
		 */
		public void stop() {
			try {
				isWorking = false;
				if (fileInStream != null) {
					fileInStream.close();
				}
				if (outStream != null) {
					outStream.close();
				}
				if (inStream != null) {
					inStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
			sendStatus(totalCompleteSize, totalSize, task);

		}

		@Override
		public void run() {
			// This covers an Uploader that was stopped before the executor started it.
			if (!isWorking) {
				return;
			}
			try {
				log("================上传线程启动================");
				// Socket settings are fetched only when some file is still unfinished. An empty
				// reply ends the run with ERROR.
				if (task.isAllFileCompleted() == false) {
					String result = MMSApi.getFileUploadInfo();
					if (TextUtils.isEmpty(result)) {
						task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
						sendStatus(totalCompleteSize, totalSize, task);
						return;
					}
					socketMap = JsonParser.getFileUploadInfo(result);
				}
				// The total is rebuilt from the files: finished ones add their full size and
				// unfinished ones add the position they reach.
				totalCompleteSize = 0;
				for (UploadFile f : files) {
					if (!isWorking) {
						break;
					}
					in: {
						// break in leaves the labelled block, which moves the loop on to the next
						// file.
						if (f.isCompleted()) {
							log("文件[" + f.getFilePath() + "]之前已上传完成,开始处理下个文件");
							totalCompleteSize += f.getTotalBytes();
							break in;
						}
						try {
							SocketConfig config;
							if (f.isImage()) {
								config = socketMap
										.get(1);
							} else {
								config = socketMap
										.get(2);
							}
							String host = config.getHost();
							int port = config.getPort();
							log("连接Socket [" + host + "@" + port + "]....");
							long elapsed = SystemClock.elapsedRealtime();
							socket = new Socket(host, port);
							elapsed = SystemClock.elapsedRealtime() - elapsed;
							log("连接Socket [" + host + "@" + port + "]成功,耗时："
									+ elapsed + "ms");
						} catch (Exception e) {
							log("连接Socket失败:" + e.getMessage());
							e.printStackTrace();
							// 通知页面提示用户
							Intent intent = new Intent(
									ACTION_SOCKET_CONNECTION_FAIL);
							sendBroadcast(intent);
							task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
							sendStatus(task.getAllFileCompleteSize(),
									task.getAllFileTotalSize(), task);
							return;
						}

						task.setStatusAndUpdateDB(UploadTask.STATE_UPLOADING);
						sendStatus(totalCompleteSize, totalSize, task);

						// An empty uuid is sent when none is stored for the file yet.
						String uuid = fileDao.queryUUIDById(f.getId());
						File file = new File(f.getFilePath());
						String requestHeader = createRequestHeader(
								file.length(), file.getName(), uuid);

						outStream = socket.getOutputStream();
						outStream.write(requestHeader.getBytes());

						inStream = new PushbackInputStream(
								socket.getInputStream());
						String responseHeader = StreamTool
								.readLine(inStream);
						log("request : " + requestHeader);
						log("response : " + responseHeader);

						// The reply has three ";" separated items in a fixed order: uuid, resume
						// position and server path. The value is whatever follows the first "=",
						// so "a=x1;b=4096;c=/up/f.jpg" gives x1, 4096 and /up/f.jpg.
						String[] items = responseHeader.split(";");
						String responseUUID = items[0].substring(items[0]
								.indexOf("=") + 1);
						String position = items[1].substring(items[1]
								.indexOf("=") + 1);
						String serverPath = items[2].substring(items[2]
								.indexOf("=") + 1);

						// The server's uuid and path are saved so that a later run can resume this
						// same file.
						fileDao.updateServerPathAndUUIDById(f.getId(),
								serverPath, responseUUID);

						fileInStream = new RandomAccessFile(file, "r");
						long currentFileCompleteSize = Long.valueOf(position);
						// Reading starts at the offset the server reported, so only the bytes it
						// lacks are sent.
						fileInStream.seek(currentFileCompleteSize);
						log("seek to ：" + currentFileCompleteSize);

						byte[] buffer = new byte[BUFFER_SIZE];
						int len = -1;
						int progress = 0;
						long myPosition = currentFileCompleteSize;
						try {
							while (isWorking && ((len = fileInStream.read(buffer)) != -1)) {
								outStream.write(buffer, 0, len);
								myPosition += len;
								currentFileCompleteSize = myPosition;

								f.setCurrentBytes(currentFileCompleteSize);
								// The percentage covers the whole task. With totalSize 1000, 200
								// bytes from earlier files and 50 from this file, it is 25, and a
								// broadcast goes out only when that whole number changes.
								int newProgress = getProgress(
										totalCompleteSize
												+ currentFileCompleteSize,
										totalSize);

								if (newProgress != progress) {
									log(myPosition
											+ "  "
											+ currentFileCompleteSize
											+ "  "
											+ (myPosition == currentFileCompleteSize ? " == "
													: myPosition
															- currentFileCompleteSize));
									sendStatus(totalCompleteSize
											+ currentFileCompleteSize,
											totalSize, task);
								}
								progress = newProgress;
							}
						} catch (Exception e) {
							// 传输中断（如暂停时关闭了流），已上传字节数在finally中保存
						} finally {
							try {
								log("更新当前文件的已上传字节数:"
										+ currentFileCompleteSize
										+ "   文件总字节："
										+ f.getTotalBytes());
								// This runs on both normal end and interruption, so a paused file
								// resumes from the bytes actually sent.
								fileDao.updateCurrentBytesById(f.getId(),
										currentFileCompleteSize);
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
						totalCompleteSize += currentFileCompleteSize;
						// The file counts as complete only when the bytes sent equal its recorded
						// total size.
						if (currentFileCompleteSize == f.getTotalBytes()) {
							fileDao.updateStatusById(f.getId(), Status.STATUS_COMPLETED);
							log("文件[" + f.getFilePath() + "]上传完成");
						}
						outStream.flush();
						fileInStream.close();
						// Each file uses its own socket connection, which is closed before the
						// next file starts.
						socket.close();
					}
				}

				// If the loop ends short of the total, isWorking tells a stop() apart from an
				// error: a cleared flag means PAUSE, and a set one means ERROR.
				if (totalCompleteSize == totalSize) {
					log("所有文件上传完成,准备归档...");
					task.setStatusAndUpdateDB(UploadTask.STATE_FINISH);
					sendStatus(totalCompleteSize, totalSize, task);
					archive(task);
				} else {
					if (isWorking) {
						log("文件没有上传完成，出错了!!!");
						task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
					} else {
						log("文件没有上传完成，暂停了###");
						task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
					}
					sendStatus(totalCompleteSize, totalSize, task);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// 通知页面提示用户
				Intent intent = new Intent(ACTION_OCCURRED_EXCEPTION);
				sendBroadcast(intent);
				if(isWorking){
					task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
				}else{
					task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
				}
				sendStatus(totalCompleteSize, totalSize, task);
			} finally {
				// This closes the handles of the last file processed, whether the run ended
				// normally, by return or by exception.
				try {
					if (fileInStream != null) {
						fileInStream.close();
					}
					if (socket != null) {
						socket.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String createRequestHeader(long contentLength, String filename,
			String uuid) {
		// For example, a length of 2048, a name of a.jpg and a null uuid give
		// "Content-Length=2048;filename=a.jpg;uuid=" followed by CRLF.
		return String.format("Content-Length=%s;filename=%s;uuid=%s\r\n",
				contentLength, filename, uuid == null ? "" : uuid);
	}

	// 所有文件上传完成后提交归档请求，并根据结果更新任务状态
	private void archive(UploadTask task) {
		// The task is reloaded from the database, so the archived flag and the archive XML reflect
		// the stored state. This method runs on the uploader's thread.
		final UploadTask finalTask = taskDao.queryById(task.getId());
		if (!finalTask.isArchived()) {
			String archiveXml = finalTask.toArchiveXml();
			try {
				log("归档参数：" + archiveXml);
				MMSApi.addProgram(finalTask, archiveXml,
						new Callback.CommonCallback<String>() {

							@Override
							public void onSuccess(String result) {
								String results = JsonParser
										.getResultCodeBaoliao(result);
								log("归档结果：" + results);
								// Only a result code of "1" marks the task ARCHIVED, and it is
								// reported as 100 of 100.
								if (ARCHIVE_SUCCESS.equals(results)) {
									finalTask
											.setStatusAndUpdateDB(UploadTask.STATE_ARCHIVED);
									sendStatus(100, 100, finalTask);

								} else {
									finalTask
											.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
									sendStatus(
											finalTask.getAllFileCompleteSize(),
											finalTask.getAllFileTotalSize(),
											finalTask);
								}
							}

							@Override
							public void onError(Throwable ex,
									boolean isOnCallback) {
								finalTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
								sendStatus(
										finalTask.getAllFileCompleteSize(),
										finalTask.getAllFileTotalSize(),
										finalTask);
							}

							@Override
							public void onCancelled(Callback.CancelledException cex) {

							}

							@Override
							public void onFinished() {

							}
						});
			} catch (Exception e) {
				e.printStackTrace();
				finalTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
				sendStatus(finalTask.getAllFileCompleteSize(),
						finalTask.getAllFileTotalSize(), finalTask);
			}
		} else {
			// A task that was already archived is simply reported as complete again.
			sendStatus(100, 100, finalTask);
		}
	}

	// 状态栏显示任务进度
	private void showProgressNotification(UploadTask task, int progress) {
		// Any exception is caught and printed, so a notification failure never reaches the upload
		// code.
		try {

			// 获取标题
			String title = task.cutMessage(10);
			// 初始化消息提示Builder
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					FaBuService.this);
			// 设置图标
			builder.setSmallIcon(R.mipmap.ic_launcher);

			// 设置内容
			builder.setContentTitle(title);

			// 点击之后通知消失
			builder.setAutoCancel(true);

			// 根据Task当前的状态来设置通知内容
			switch (task.getStatus()) {
			case UploadTask.STATE_UPLOADING:
				// The bar is sized to 100, so progress is used directly as a percentage.
				// setProgress(0, 0, false) in the later cases removes the bar.
				builder.setProgress(100, progress, false);
				break;
			case UploadTask.STATE_WAITING:
				builder.setContentText("等待上传...");
				break;
			case UploadTask.STATE_FINISH:
				builder.setContentText("等待归档...");
				builder.setProgress(0, 0, false);
				break;
			case UploadTask.STATE_PAUSE:
				builder.setContentText("已暂停");
				builder.setProgress(0, 0, false);
				break;
			case UploadTask.STATE_ARCHIVED:
				builder.setTicker(title + "发布成功");
				builder.setContentText("发布成功");
				// All default alerts (sound, vibration, lights) are turned on for the final states
				// only.
				builder.setDefaults(Notification.DEFAULT_ALL);
				break;
			case UploadTask.STATE_ERROR:
				builder.setTicker(title + "发布失败");
				builder.setContentText("发布失败");
				builder.setDefaults(Notification.DEFAULT_ALL);
				break;
			}

			// 获取消息提示PendingIntent提示后点击时要执行的Intent(启动指定类)
			Intent intent = new Intent(this, MainActivity.class);
			intent.setAction(ACTION_SHOW_PROGRESS);
			// Request code 0 with FLAG_UPDATE_CURRENT means all tasks share one PendingIntent, and
			// each new notification updates it.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);

			// 设置点击消息提示后的PendingIntent
			builder.setContentIntent(pendingIntent);

			Notification noti = builder.build();
			// 显示消息提示
			notifiMgr.notify(task.getId(), noti);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
