/*
 * Uploads the media files of a small-video submission over raw sockets, then files the submission
 * through an HTTP call. Callers bind through LocalBinder and call startUploadTask or
 * stopUploadTask. Each start creates an Uploader runnable, keyed by task id in uploaderMap, and
 * queues it on a one-thread executor, so tasks upload one after another. The Uploader fetches
 * socket host/port pairs and sends each unfinished file from the offset the server returns. It
 * saves byte counts through the file DAO and calls archive once every byte is sent. Every status
 * change goes through sendStatus, which sends a sticky progress broadcast and refreshes the task's
 * notification, whose id is the task id.
 */
package com.torvevo.taiwanwang.ui.smallvideo.service;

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
import android.widget.Toast;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.MMSApi;
import com.torvevo.taiwanwang.api.SmallVideoApi;
import com.torvevo.taiwanwang.ui.baoliao.bean.SocketConfig;
import com.torvevo.taiwanwang.ui.baoliao.bean.Status;
import com.torvevo.taiwanwang.ui.baoliao.bean.UploadTask;
import com.torvevo.taiwanwang.ui.smallvideo.bean.UploadSmallVideoTask;
import com.torvevo.taiwanwang.ui.smallvideo.bean.UploadVideoFile;
import com.torvevo.taiwanwang.ui.smallvideo.db.UploadSmallVideoTaskDao;
import com.torvevo.taiwanwang.ui.smallvideo.db.UploadVIdeoFileDao;
import com.torvevo.taiwanwang.utils.StreamTool;

import java.io.File;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.xutils.common.Callback;

/**
 * 上传Service
 *
 */
public class UploadVideoService extends Service {

    public static final String TAG = "UploadService";

    /**
     * Returned by onBind so callers in the same process get the service object itself.
     */
    private IBinder binder = new LocalBinder();

    /**
     * socket方式上传视频,图片的线程池
     */
    private ScheduledThreadPoolExecutor executor;
    /**
     * Holds at most one Uploader per task id; the entry is replaced on restart and removed on
     * stop.
     */
    private SparseArray<Uploader> uploaderMap;
    private UploadVIdeoFileDao fileDao;
    private UploadSmallVideoTaskDao taskDao;
    private NotificationManager notifiMgr;


    /**
     * Compared with the result code of the archive reply, and also used as the action of the
     * broadcast sent when a task reaches the archived state.
     */
    public static final String ARCHIVE_SUCCESS = "1";
    /**
     * 显示进度的Intent action
     */
    public static final String ACTION_SHOW_PROGRESS = "action_show_progress";
    /**
     * 刷新进度的广播action
     */
    public static final String ACTION_REFRESH_PROGRESS = "com.torvevo.baoliao.action.REFRESH_PROGRESS";
    /**
     * These two broadcasts carry no extras; receivers learn the task and status from the progress
     * broadcast sent with them.
     */
    public static final String ACTION_SOCKET_CONNECTION_FAIL = "com.torvevo.baoliao.action.SOCKET_CONNECTION_FAIL";
    public static final String ACTION_OCCURRED_EXCEPTION = "com.torvevo.baoliao.action.OCCURRED_EXCEPTION";

    /**
     * 图片和视频服务器连接Socket地址和端口的集合
     */
    private SparseArray<SocketConfig> socketMap;

    private void log(String msg) {
        System.out.println(TAG + "  [" + msg + "]");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        log("onCreate");
        // Builds the DAOs, uploader map, executor and notification manager before any client can
        // bind and call in.
        init();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
        super.onDestroy();
    }

    /**
     * Hands back the service instance directly, so it works only for binding inside this process.
     */
    public class LocalBinder extends Binder {
        public UploadVideoService getService() {
            return UploadVideoService.this;
        }
    }

    /**
     * Each field is created only when null, so a repeated call keeps the existing DAOs, uploaders
     * and executor. The pool has one thread, so a queued Uploader starts only after the previous
     * one's run returns.
     */
    private void init() {
        if (fileDao == null) {
            fileDao = new UploadVIdeoFileDao(this);
        }
        if (taskDao == null) {
            taskDao = new UploadSmallVideoTaskDao(this);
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


    /**
     * 开始上传小视频投稿任务
     *
     * @param task
     */
    public void startUploadTask(UploadSmallVideoTask task) {
        //判断任务是否在上传,如果在则停止并从线程池中移除
        Uploader u = uploaderMap.get(task.getId());
        // A runner already registered for this id is stopped first; stop clears its working flag,
        // so a queued run returns at once and a running one leaves its loop. stop also writes
        // PAUSE, which the WAITING update below overwrites.
        if (u != null) {
            u.stop();
            executor.remove(u);
            uploaderMap.remove(task.getId());
        }
        //设置状态为等待上传
        task.setStatusAndUpdateDB(UploadTask.STATE_WAITING);
        sendStatus(task.getAllFileCompleteSize(), task.getAllFileTotalSize(), task);
        //新建上传线程开始上传
        Uploader uploader = new Uploader(task);
        // The map entry is replaced before submitting, so a later stopUploadTask finds this new
        // runner.
        uploaderMap.put(task.getId(), uploader);
        executor.submit(uploader);
        // startUploadTask reaches the WAITING notification case twice per start, once through
        // sendStatus above and once here.
        showProgressNotification(task, task.getProgress());
    }


    public void stopUploadTask(UploadSmallVideoTask task) {
        // Zero stands for "no runner count"; the task's stored sum is used instead below.
        long totalCompleteSize = 0;
        //停止任务
        if (uploaderMap != null) {
            Uploader u = uploaderMap.get(task.getId());
            if (u != null) {
                u.stop();
                executor.remove(u);
                uploaderMap.remove(task.getId());
                totalCompleteSize = u.totalCompleteSize;
                sendStatus(u.totalCompleteSize, u.totalSize, task);
            }
        }

        //发送任务暂停广播
        if (totalCompleteSize == 0) {
            totalCompleteSize = task.getAllFileCompleteSize();
        }
        // Written after the runner's stop, which also writes PAUSE, so the task ends in PAUSE
        // either way.
        task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
        sendStatus(totalCompleteSize, task.getAllFileTotalSize(), task);

        //清除该任务的通知
        notifiMgr.cancel(task.getId());

    }

    /**
     * The broadcast is sticky, so a receiver registered later still gets the latest one; extras
     * are taskid, status and progress from 0 to 100. Each call also rebuilds the notification from
     * the task's status at that moment.
     */
    private void sendStatus(long complete_size, long total_size, UploadSmallVideoTask task) {
        int progress = getProgress(complete_size, total_size);
        Intent intent = new Intent(ACTION_REFRESH_PROGRESS);
        intent.putExtra("taskid", task.getId());
        intent.putExtra("status", task.getStatus());
        intent.putExtra("progress", progress);
        sendStickyBroadcast(intent);
        showProgressNotification(task, progress);
    }

    /**
     * 计算已完成的进度
     *
     * @param completed
     * @param total
     */
    private int getProgress(long completed, long total) {
        // For 512 of 2048 the ratio is 0.25, giving 25; the cast truncates, so 2047 of 2048 shows
        // 99 and only equal sizes give 100. With both values 0 the float division gives NaN, which
        // casts to 0.
        return (int) (((float) completed / (float) total) * 100);
    }

    //创建请求头
    public String createRequestHeader(long contentLength, String filename, String uuid) {
        // For (2048, "a.mp4", null) this gives "Content-Length=2048;filename=a.mp4;uuid=\r\n".
        // Content-Length is always the whole file length, even on resume; the resume offset comes
        // from the server's reply.
        String requestHeader = String.format("Content-Length=%s;filename=%s;uuid=%s\r\n", contentLength, filename,
                uuid == null ? "" : uuid);
        return requestHeader;
    }

    /**
     * 调用投稿函数
     *
     * @param task 投稿的任务
     */
    private void archive(UploadSmallVideoTask task) {
        // Reads the task again from the database so the archived flag reflects what is stored
        // rather than the runner's copy; an archived task is not submitted again. The callbacks
        // below update this database copy.
        UploadSmallVideoTask dbTask = taskDao.queryById(task.getId());
        if (!dbTask.isArchived()) {
            //获取投稿xml
            String arcXml = dbTask.toArchiveXml();
            try {
                log("归档参数：" + arcXml);
                // 调用稿件投稿接口,进行稿件投稿
                final UploadSmallVideoTask finalTask = dbTask;
                // The outcome arrives through the callback; the surrounding catch only handles
                // exceptions thrown while the call is being made.
                SmallVideoApi.addSmallVideoProgram(dbTask, arcXml,
                        new Callback.CommonCallback<String>() {
                            @Override
                            public void onCancelled(
                                    Callback.CancelledException cex) {

                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                // Reports the stored byte sum so the progress bar keeps its
                                // position while showing the error.
                                finalTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                                sendStatus(finalTask.getAllFileCompleteSize(), finalTask.getAllFileTotalSize(), finalTask);
                            }

                            @Override
                            public void onFinished() {

                            }


                            @Override
                            public void onSuccess(String result) {
                                // Only a result code equal to ARCHIVE_SUCCESS counts as success;
                                // any other code, including none, marks the task as failed.
                                String resultCode = JsonParser.getResultCodeBaoliao(result);
                                log("归档结果：" + resultCode);
                                if (ARCHIVE_SUCCESS.equals(resultCode)) {
                                    // 投稿成功
                                    finalTask.setStatusAndUpdateDB(UploadSmallVideoTask.STATE_ARCHIVED);
                                    // Forces a full 100 percent; the ARCHIVED status also makes
                                    // showProgressNotification send the success broadcast.
                                    sendStatus(100, 100, finalTask);
                                } else {
                                    // 投稿失败
                                    finalTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                                    sendStatus(finalTask.getAllFileCompleteSize(), finalTask.getAllFileTotalSize(), finalTask);
                                }
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
                dbTask.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                sendStatus(dbTask.getAllFileCompleteSize(), dbTask.getAllFileTotalSize(), dbTask);
            }
        } else {
            // 已经归档过的任务直接发送完成进度
            sendStatus(100, 100, dbTask);
        }
    }

    /**
     * Posts under the task id, so each task has one notification that every call replaces. The
     * title is cutMessage(10) of the task. Any exception is caught and printed, so a notification
     * failure never stops the upload or archive flow that called it.
     */
    private void showProgressNotification(UploadSmallVideoTask task, int progress) {
        try {
            String title = task.cutMessage(10);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(title);
            builder.setAutoCancel(true);
            switch (task.getStatus()) {
                case UploadTask.STATE_ERROR:
                    // 任务出错
                    builder.setTicker(title + "上传出错");
                    builder.setContentText("上传出错");
                    // Sound, vibration and lights are used only for the error and success states.
                    builder.setDefaults(Notification.DEFAULT_ALL);
                    break;
                // Besides the text, this case posts a toast to the main looper on every call made
                // while the task is waiting.
                case UploadTask.STATE_WAITING:
                    // 等待上传状态
                    builder.setContentText("等待上传...");
                    // Called from the publish screen's worker thread: the toast is shown on the main looper.
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), "正在上传", Toast.LENGTH_SHORT).show());
                    break;
                case UploadTask.STATE_PAUSE:
                    // 任务暂停
                    builder.setContentText("已暂停");
                    // A zero maximum removes the progress bar for paused and waiting-for-archive
                    // states.
                    builder.setProgress(0, 0, false);
                    break;
                case UploadTask.STATE_FINISH:
                    // 等待归档状态
                    builder.setContentText("等待归档...");
                    builder.setProgress(0, 0, false);
                    break;
                // Runs on every call made while the task is archived, including archive's 100/100
                // report for an already archived task, so the ARCHIVE_SUCCESS broadcast can
                // repeat.
                case UploadSmallVideoTask.STATE_ARCHIVED:
                    // 任务成功
                    builder.setTicker(title + "上传成功");
                    builder.setContentText("上传成功");
                    builder.setDefaults(Notification.DEFAULT_ALL);
                    //发送投稿成功的广播
                    Intent it = new Intent(ARCHIVE_SUCCESS);
                    sendBroadcast(it);
                    break;
                // Only the uploading state shows a determinate bar, on a scale of 100.
                case UploadTask.STATE_UPLOADING:
                    //上传状态
                    builder.setProgress(100, progress, false);
                    break;
                default:
                    break;
            }
            // Request code 0 with FLAG_UPDATE_CURRENT means all tasks share one PendingIntent
            // whose extras each call replaces. A tap starts the activity matching
            // ACTION_SHOW_PROGRESS with isUp set to true.
            Intent intent = new Intent();
            intent.putExtra("isUp", true);
            intent.setAction(ACTION_SHOW_PROGRESS);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);

            Notification noti = builder.build();
            notifiMgr.notify(task.getId(), noti);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One upload pass over one task's files. The stream and socket handles are fields so stop,
     * called on another thread, can close them. totalSize is fixed at construction, while run
     * rebuilds totalCompleteSize.
     */
    public class Uploader implements Runnable {
        private List<UploadVideoFile> files;
        private long totalSize = 0;
        private long totalCompleteSize = 0;
        /**
         * Written by stop on the caller's thread and read by the executor thread in run's loops.
         */
        private volatile boolean isWorking = false;
        private Socket socket;
        private OutputStream outStream;
        private PushbackInputStream inStream;
        private RandomAccessFile fileInStream;
        private UploadSmallVideoTask task;
        /**
         * Each read from the file and write to the socket moves at most 16 KiB.
         */
        public static final int BUFFER_SIZE = 16 * 1024;

        public Uploader(UploadSmallVideoTask t) {
            // Set here, so a stop made before the executor runs this pass makes run return without
            // doing anything.
            isWorking = true;
            this.task = t;
            this.files = t.getUploadFileList();
            totalSize = t.getAllFileTotalSize();
            totalCompleteSize = t.getAllFileCompleteSize();
        }

        /**
         * Closing the file makes the transfer loop's next read throw an IOException, which its
         * catch absorbs, so the pass ends without finishing the file. Closing the socket's output
         * stream closes the socket too. It then saves PAUSE and reports the last known counts.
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
            if (!isWorking) {
                return;
            }
            try {
                log("================上传线程启动================");
                // Host and port data are fetched only when a file remains; if all are complete,
                // the loop sends nothing and the pass goes straight to archiving.
                if (!task.isAllFileCompleted()) {
                    String responseMsg = MMSApi.getFileUploadInfo();
                    if (TextUtils.isEmpty(responseMsg)) {
                        task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                        sendStatus(totalCompleteSize, totalSize, task);
                        return;
                    }
                    // socketMap is a service field, so each pass replaces what the previous pass
                    // fetched.
                    socketMap = JsonParser.getFileUploadInfo(responseMsg);
                }
                long completeSize;
                // Rebuilt during the loop: completed files add their full size and the current
                // file adds the count it reached, including the server's offset.
                totalCompleteSize = 0;
                for (UploadVideoFile f : files) {
                    // Checked per file, so a stop between files ends the pass before the next
                    // connection.
                    if (!isWorking) {
                        break;
                    }
                    if (f.isCompleted()) {
                        log("文件[" + f.getFilePath() + "]之前已上传完成,开始处理下个文件");
                        totalCompleteSize += f.getTotalBytes();
                        continue;
                    }
                    try {
                        //判断文件是否是图片,根据返回类型生成不同的socket对象
                        SocketConfig socketConfig = null;
                        String host;
                        int port;
                        if (f.isImage()) {
                            // Key 1 holds the image server and key 2 the server for all other
                            // files.
                            socketConfig = socketMap.get(1);
                        } else {
                            socketConfig = socketMap.get(2);
                        }
                        host = socketConfig.getHost();
                        port = socketConfig.getPort();
                        log("连接Socket [" + host + "@" + port + "]....");
                        long start = SystemClock.elapsedRealtime();
                        // A new socket per file; it is closed at the end of its iteration or in
                        // the final finally block.
                        socket = new Socket(host, port);
                        long end = SystemClock.elapsedRealtime();
                        log("连接Socket [" + host + "@" + port + "]成功,耗时：" + (end - start) + "ms");
                    } catch (Exception e) {
                        // Any failure here, including a missing config entry, ends the whole pass
                        // with an error after the connection-failure broadcast.
                        log("连接Socket失败:" + e.getMessage());
                        e.printStackTrace();
                        //发送Socket连接失败广播
                        Intent intent = new Intent(ACTION_SOCKET_CONNECTION_FAIL);
                        sendBroadcast(intent);
                        task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                        sendStatus(task.getAllFileCompleteSize(), task.getAllFileTotalSize(), task);
                        return;
                    }

                    // Set each time a file's connection succeeds, so the notification shows a
                    // progress bar again.
                    task.setStatusAndUpdateDB(UploadTask.STATE_UPLOADING);
                    sendStatus(totalCompleteSize, totalSize, task);
                    //查询数据库，获取上传的uuid
                    String uuidInDB = fileDao.queryUUIDById(f.getId());
                    File file = new File(f.getFilePath());
                    String requestHeader = createRequestHeader(file.length(), file.getName(), uuidInDB);
                    //在OutputStream中写入请求头
                    outStream = socket.getOutputStream();
                    outStream.write(requestHeader.getBytes());
                    inStream = new PushbackInputStream(socket.getInputStream());
                    // The reply must be one line with at least three semicolon-separated items;
                    // only the text after each item's first '=' is used, in order UUID, start
                    // offset, server path. For example, an item "x=4096" yields "4096". Fewer
                    // items throw, and the outer catch marks the task as errored or paused.
                    String responseLine = StreamTool.readLine(inStream);
                    log("request : " + requestHeader);
                    log("response : " + responseLine);
                    String[] items = responseLine.split(";");
                    String responseUUID = items[0].substring(items[0].indexOf("=") + 1);//获取返回串中uuid
                    String position = items[1].substring(items[1].indexOf("=") + 1);//获取开始计算的位置
                    //获取文件上传到服务器上的路径,在socket文件上传时获取返回串中路径
                    String serverPath = items[2].substring(items[2].indexOf("=") + 1);
                    //更新数据库中上传后的路径和uuid
                    fileDao.updateServerPathAndUUIDById(f.getId(), serverPath, responseUUID);
                    //开始文件上传
                    fileInStream = new RandomAccessFile(file, "r");
                    // Seeks to the server's offset, so bytes the server already holds are not sent
                    // again. For offset 4096 of a 10000-byte file, 5904 bytes are sent and
                    // completeSize starts at 4096.
                    fileInStream.seek(Long.valueOf(position));
                    log("seek to ：" + Long.valueOf(position));
                    byte[] buffer = new byte[BUFFER_SIZE];
                    completeSize = Long.valueOf(position);
                    int len = -1;
                    int progress = 0;
                    try {
                        // Ends at end of file, when stop clears the flag, or when a read or write
                        // throws.
                        while (isWorking && (len = fileInStream.read(buffer)) != -1) {
                            outStream.write(buffer, 0, len);
                            completeSize += len;
                            f.setCurrentBytes(completeSize);
                            // With 3000 bytes from earlier files, completeSize 500 and totalSize
                            // 10000, this gives 35; a broadcast goes out only when the whole
                            // percent changes.
                            int nowProgress = getProgress(totalCompleteSize + completeSize, totalSize);
                            if (nowProgress != progress) {
                                log(completeSize + "  " + (completeSize) + "  " + (completeSize == (completeSize) ? "" + " == " : completeSize - (completeSize)));
                                sendStatus(totalCompleteSize + completeSize, totalSize, task);
                                progress = nowProgress;
                            }
                        }
                    } catch (Exception e) {
                        // 传输中断时保留已上传的字节数，之后按未完成处理
                    } finally {
                        // Saves the count reached even when the transfer threw, so the stored
                        // count matches what was sent.
                        try {
                            log("更新当前文件的已上传字节数:" + completeSize + "   文件总字节：" + (f.getTotalBytes()));
                            fileDao.updateCurrentBytesById(f.getId(), completeSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A partial file leaves the sum below totalSize, which leads to the error or
                    // pause branch after the loop.
                    totalCompleteSize += completeSize;
                    // A file is marked complete only when its count equals its total bytes; later
                    // passes then skip it.
                    if (completeSize == (f.getTotalBytes())) {
                        fileDao.updateStatusById(f.getId(), Status.STATUS_COMPLETED);
                        log("文件[" + f.getFilePath() + "]上传完成");
                    }
                    outStream.flush();
                    fileInStream.close();
                    socket.close();
                }
                // Archiving needs an exact match; any shortfall goes to the other branch.
                if (totalCompleteSize == totalSize) {
                    log("所有文件上传完成,准备归档...");
                    task.setStatusAndUpdateDB(UploadTask.STATE_FINISH);
                    sendStatus(totalCompleteSize, totalSize, task);
                    archive(task);
                } else {
                    // stop clears isWorking while a failed transfer leaves it set, which tells a
                    // pause from an error.
                    if (isWorking) {
                        //上传线程在运作时,上传出错，停止
                        log("文件没有上传完成，出错了!!!");
                        task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                    } else {
                        //此时上传线程已暂停
                        log("文件没有上传完成，暂停了###");
                        task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
                    }
                    sendStatus(totalCompleteSize, totalSize, task);
                }
            } catch (Exception e) {
                e.printStackTrace();
                //发送Socket发生异常广播
                Intent intent = new Intent(ACTION_OCCURRED_EXCEPTION);
                sendBroadcast(intent);
                // Same distinction for exceptions from reply parsing, database calls or stream
                // writes anywhere in the pass.
                if (isWorking) {
                    //上传线程在运作时,上传出错，停止
                    task.setStatusAndUpdateDB(UploadTask.STATE_ERROR);
                } else {
                    //此时上传线程已暂停
                    task.setStatusAndUpdateDB(UploadTask.STATE_PAUSE);
                }
                sendStatus(totalCompleteSize, totalSize, task);
            } finally {
                // Closes the last file and socket handles on every exit path, including the early
                // returns above.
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


}
