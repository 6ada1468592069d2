/*
 * Runs music downloads inside a bound Android service, with at most three running at once on a
 * thread pool. downloadMusic checks the request, builds a DownloadInfo with a timestamp-named
 * local file, saves it through the dao to get a taskId, and passes it to startDownloadTask.
 * startDownloadTask wraps the info in a Downloader stored in map under that taskId. Each
 * Downloader sizes the file with one request, then reads a ranged second request from startPos
 * into the file and saves the position whenever the whole percentage changes. Every state change
 * goes through changeState (object and database) and sendStatus (sticky ACTION_REFRESH_PROGRESS
 * broadcast). Clients reach the instance through LocalBinder.
 */
package com.torvevo.taiwanwang.ui.download;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.torvevo.taiwanwang.utils.ToastUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Service class
 *
 */
public class DownloadService extends Service  {
    /**
     * Maps each taskId to its Downloader. Start and stop look the task up here, so a new start
     * replaces the old runnable for the same task.
     */
    private HashMap<Long, Downloader> map = null;// insert into downloader
    private IBinder binder = new LocalBinder();
    public static final String ACTION_SOCKET_CONNECTION_FAIL = "com.torvevo.nmg.action.SOCKET_CONNECTION_FAIL";
    public static final String ACTION_OCCURRED_EXCEPTION = "com.torvevo.nmg.action.OCCURRED_EXCEPTION";
    public static final String ACTION_SHOW_PROGRESS = "action_show_progress";
    public static final String ACTION_SD_ENOUGH = "action_sd_enough";
    public static final String ACTION_REFRESH_PROGRESS = "com.torvevo.nmg.action.REFRESH_PROGRESS";

    private DownloadDao dao;
    private ScheduledThreadPoolExecutor executor;
    private NotificationManager notifiMgr;
    private SharedPreferencesHelper sp;
    /**
     * Holds the download directory. downloadMusic sets it, and initFile creates it when missing.
     */
    private String localURL = "";
    private int NET_CHOOSE = 0;
    /**
     * Lets onDestroy unregister only after initFilter has run, because unregistering a receiver
     * that was never registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    public static final String ACTION_NETWORK_CHANGE = "action_network_change";

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        initService();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (map != null) {
            // A finished download keeps its stored state; the others are stopped and saved as paused.
            for (Downloader downloader : map.values()) {
                if (downloader.info != null && downloader.info.getState() != DownloadInfo.STATE_FINISH) {
                    downloader.stop();
                }
            }
            map.clear();
        }
        if (executor != null) {
            // shutdownNow interrupts pool threads and drops queued tasks. The loop above has
            // already closed the active streams.
            executor.shutdownNow();
            executor = null;
        }
        if (dao != null) {
            // The database is closed only after the loop, because each stop() writes the paused
            // state through the dao.
            dao.closeDB();
            dao = null;
        }
        if (Loadreceiver != null && receiverRegistered) {
            unregisterReceiver(Loadreceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Initialize member variables
     *
     */
    private void initService() {
        sp = new SharedPreferencesHelper(getApplicationContext(), "TaiWanWang");
        dao = DownloadDao.getInstance(getApplicationContext());
        if (map == null) {
            map = new HashMap<Long, Downloader>();
        }
        if (executor == null) {
            // Three core threads mean only three downloads transfer at a time. Later submissions
            // wait in the pool's queue while their state shows WAITING.
            executor = new ScheduledThreadPoolExecutor(3);
        }
        if (notifiMgr == null) {
            notifiMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }


    /**
     * Get local class reference
     *
     */
    public class LocalBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * Each info goes through startDownloadTask, so any existing runnable for the same taskId is
     * replaced. An empty list does nothing.
     */
    public void startAllDownload(List<DownloadInfo> infos) {
        for (int i = 0; i < infos.size(); i++) {
            DownloadInfo info = infos.get(i);
            startDownloadTask(info);
        }
    }

    /**
     * 开启下载
     *
     */
    @SuppressWarnings("unchecked")
    public void downloadMusic(DownInfoBean downInfoBean) {
        // The receiver is registered on the first download request so that finish toasts can be
        // shown. receiverRegistered then allows onDestroy to unregister it.
        initFilter();//注册receiver
        String downurl = "";
        String name = "";
        String imageurl = "";
        String typename = "";
        downurl = downInfoBean.getDownUrlPath();
        name = downInfoBean.getMusicName();
        if (TextUtils.isEmpty(downurl)) {//没有下载地址
            ToastUtils.showToast("没有下载地址");
        } else {
            // The "exists" toast appears only when both dao lookups, by URL and by id, return
            // false. If either returns true, the download goes ahead.
            if (!isFirst(downurl) && !isFirsState(downInfoBean.getId())) {//已下载过
                ToastUtils.showToast("下载已存在");
            } else {
                // Stops before any record is saved when the reported free size is below 1000.
                if (SdCardHelp.getSDAvailableSize() < 1000) {//sdcard审核
                    // 提示SD卡空间不足
                    ToastUtils.showToast("SD卡内存不足");
                    return;
                }
                //未下载过
                ToastUtils.showToast("已添加到下载任务");
                System.out.println("download_url：" + downurl);
                DownloadInfo info = null;

                String suffix;
                // A URL ending in song.flac gives the suffix .flac. A URL whose last dot is at
                // index 0, or which has no dot, falls back to .mp3.
                if (downurl.lastIndexOf('.') > 0) {
                    suffix = downurl.substring(downurl.lastIndexOf("."), downurl.length());// 保存文件的后缀名
                } else {
                    suffix = ".mp3";
                }
                // The current time in milliseconds becomes both the task's typename and the local
                // file name.
                typename = String.valueOf(System.currentTimeMillis());
                localURL = SdCardHelp.getSDPath() + Constants.DOWNLOAD_LOCAL_URL;
                String myurl = localURL + typename + suffix;
                if (downInfoBean.getImage() != null) {
                    imageurl = downInfoBean.getImage();
                }
                info = new DownloadInfo(0, downurl, name,typename, myurl, DownloadInfo.TAG_DOWNLOADING,downInfoBean.getId(), imageurl,downInfoBean);

                // A returned taskId of 0 is treated as not saved, and no downloader is started.
                long taskId = dao.saveInfos(info);
                if (taskId != 0) {
                    info.setTaskId(taskId);
                    startDownloadTask(info);
                }
            }
        }

    }
    /**
     * 开启下载器
     *
     */
    public void startDownloadTask(DownloadInfo info) {
        // Stopping the old runnable writes PAUSE. The WAITING state set just below then overwrites
        // it before the new runnable is submitted.
        Downloader runnable = map.get(info.getTaskId());
        if (runnable != null) {
            runnable.stop();
            executor.remove(runnable);
            map.remove(info.getTaskId());
        }
        // WAITING is saved and broadcast before submission, so the UI shows the task as queued
        // until a pool thread picks it up.
        info = changeState(info, DownloadInfo.STATE_WAITING);
        sendStatus(info, DownloadInfo.STATE_WAITING);
        runnable = new Downloader(info);
        map.put(info.getTaskId(), runnable);
        executor.submit(runnable);
    }

    /**
     * 停止任务
     *
     */
    public void stopDownloadTask(DownloadInfo info) {
        if (map != null) {
            Downloader runnable = map.get(info.getTaskId());
            if (runnable != null) {
                runnable.stop();
                executor.remove(runnable);
                map.remove(info.getTaskId());
                sendStatus(info, DownloadInfo.STATE_PAUSE);
            }
        }
        // Update the database status to pause status.
        info = changeState(info, DownloadInfo.STATE_PAUSE);
        sendStatus(info, DownloadInfo.STATE_PAUSE);
        // The notification id is the taskId truncated to int.
        notifiMgr.cancel((int) info.getTaskId());
    }

    /**
     * 检查此条下载记录是否已存在。
     */
    public boolean isFirst(String urlstr) {
        return dao.isHasInfors(urlstr);
    }

    public boolean isFirsState(int id) {
        return dao.isHasInforsById(id);
    }

    /**
     *
     * @FuncName----> initFile
     * @Desction----> 初始化下载文件（网络读取文件大小并创建对应空间的文件）
     * @param info
     * @return
     * @Note
     */
    private DownloadInfo initFile(DownloadInfo info) {
        // Issues a GET only to read Content-Length, preallocates the local file to that size and
        // records the size in info and the dao. It runs on every start, including resumes;
        // setLength with an unchanged size keeps the bytes already written. On any exception it
        // broadcasts ACTION_OCCURRED_EXCEPTION, marks the task ERROR and returns null, which run()
        // treats as a reason to stop.
        try {
            URL url = new URL(info.getDownUrl());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // getContentLength returns -1 when the length is unknown. setLength then throws, and
            // the catch below marks the task as ERROR.
            long fileSize = conn.getContentLength();// 根据响应获取文件大小
            File file = new File(localURL);
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(info.getFileUrl());
            if (!file2.exists()) {
                file2.createNewFile();
            }

            // Mode "rwd" writes file content through to storage on each update.
            RandomAccessFile accessFile = new RandomAccessFile(file2, "rwd");
            accessFile.setLength(fileSize);// 文件保存在sd卡中， 设置其空间大小

            accessFile.close();
            conn.disconnect();
            info.setEndPos(fileSize);
            dao.saveTotalSzie((int) info.getTaskId(), fileSize);
        } catch (Exception e) {
            // 发送网络异常广播
            Intent intent = new Intent(
                    DownloadService.ACTION_OCCURRED_EXCEPTION);
            sendBroadcast(intent);
            changeState(info, DownloadInfo.STATE_ERROR);
            sendStatus(info, DownloadInfo.STATE_ERROR);
            return null;
        }
        return info;
    }

    /**
     *
     * @FuncName----> getProgress
     * @Desction----> 获取当前文件下载的进度
     * @param totalCompleteSize
     *            当前文件已完成下载的大小
     * @param totalSize
     *            当前文件总大小
     * @return 文件下载的进度
     * @Note
     */
    private int getProgress(long totalCompleteSize, long totalSize) {

        // For example, 512,000 of 1,024,000 bytes gives 50, and 5,120 of 1,024,000 gives 0 after
        // truncation. run() calls this only after initFile has set the total size.
        return (int) ((float) totalCompleteSize / (float) totalSize * 100);
    }

    /**
     *
     * @FuncName----> changeState
     * @Desction----> 改变下载状态
     * @param info
     * @param state
     * @return
     * @Note
     */
    private DownloadInfo changeState(DownloadInfo info, int state) {
        // A null info is passed through unchanged with no database write. This lets callers chain
        // on initFile's null result.
        if (info != null) {
            info.setState(state);
            dao.updataState(info.getTaskId(), state);
        }
        return info;
    }

    /**
     *
     * @FuncName----> sendStatus
     * @Desction----> 发送广播到Activity
     * @param info
     * @param status  状态
     * @Note
     */
    private void sendStatus(DownloadInfo info, int status) {
        // A sticky broadcast is kept after delivery. A receiver registered later still gets the
        // latest status, and each new status replaces the previous sticky intent for this action.
        Intent intent = new Intent(ACTION_REFRESH_PROGRESS);
        intent.putExtra("INFO", info);
        intent.putExtra("STATUS", status);
        sendStickyBroadcast(intent);
    }

    /**
     * Only the finish status triggers anything here, a toast. Every other status is ignored.
     */
    private BroadcastReceiver Loadreceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (ACTION_REFRESH_PROGRESS.equals(action)) {
                DownloadInfo info = (DownloadInfo) intent.getSerializableExtra("INFO");
                // A missing STATUS extra defaults to 0, which is STATE_WAITING, so no toast is
                // shown.
                int i = intent.getIntExtra("STATUS", 0);
                switch (i) {

                    case DownloadInfo.STATE_FINISH:
                        // 下载完成的状态 提示用户
                        ToastUtils.showToast("下载完成!");
                        break;

                    default:
                        break;
                }
            }
        }
    };
    private void initFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REFRESH_PROGRESS);
        registerReceiver(Loadreceiver, filter);
        receiverRegistered = true;
    }

    /**
     * Process which running in the runnable
     */
    public class Downloader implements Runnable {
        /**
         * The connection, file and stream are fields so that stop(), called from another thread,
         * can close them. isWorking is volatile so the read loop sees the flag change.
         */
        private DownloadInfo info;
        private volatile boolean isWorking = false;
        private HttpURLConnection connection = null;
        private RandomAccessFile randomAccessFile = null;
        private InputStream is = null;

        public Downloader(DownloadInfo info) {
            this.info = info;
            this.isWorking = true;
        }

        /**
         * Stop the downloader
         */
        public void stop() {
            // Clearing the flag first ends the loop on its next check. Closing the stream makes a
            // blocked read throw, so a stalled transfer also exits.
            try {
                isWorking = false;
                if (is != null) {
                    is.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            info = changeState(info, DownloadInfo.STATE_PAUSE);
            sendStatus(info, DownloadInfo.STATE_PAUSE);
        }

        @Override
        public void run() {
            // A runnable stopped before a pool thread reached it returns here without touching the
            // network.
            if (!isWorking) {
                return;
            }
            try {
                try {
                    info = initFile(info);
                    if (info == null) {
                        return;
                    }

                    String urlstr = info.getDownUrl();
                    URL url = new URL(urlstr);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    // The request asks for bytes from the saved offset to the total size. For
                    // example, a resume at 4096 of 10000 sends bytes=4096-10000.
                    connection.setRequestProperty("Range", "bytes=" + info.getStartPos()
                            + "-" + info.getEndPos());
                    randomAccessFile = new RandomAccessFile(info.getFileUrl(), "rwd");
                    // Seeking to startPos puts resumed bytes after the part already written.
                    randomAccessFile.seek(info.getStartPos());
                    is = connection.getInputStream();
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent(
                            DownloadService.ACTION_SOCKET_CONNECTION_FAIL);//连接失败

                    sendBroadcast(intent);
                    info = changeState(info, DownloadInfo.STATE_ERROR);
                    sendStatus(info, DownloadInfo.STATE_ERROR);
                    return;
                }
                // DOWNLOADING is saved here but not broadcast. The first broadcast comes when the
                // percentage first changes.
                info = changeState(info, DownloadInfo.STATE_DOWNLOADING);
                int len = -1;
                byte[] buffer = new byte[10240];
                long compeleteSize = info.getStartPos();
                int progress = 0;
                try {
                    while (isWorking && ((len = is.read(buffer)) != -1)) {
                        randomAccessFile.write(buffer, 0, len);//写入文件
                        compeleteSize += len;
                        info.setStartPos(compeleteSize);
                        // 获取下载进度
                        int p = getProgress(compeleteSize, info.getEndPos());

                        // Saves and broadcasts only when the whole percentage changes, which
                        // limits database writes to about a hundred per file. Because progress
                        // starts at 0, a task resumed at 40% saves on its first chunk.
                        if (p != progress) {//进度变化时保存
                            dao.updataInfos(info.getTaskId(), compeleteSize, info.getDownUrl());
                            sendStatus(info, DownloadInfo.STATE_DOWNLOADING);
                        }
                        progress = p;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Saves the last written offset however the loop ended (end of stream,
                        // stop, or read error), so the next start resumes from there.
                        dao.updataInfos(info.getTaskId(), info.getStartPos(), info.getDownUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The task counts as finished only when the written offset equals the total size
                // exactly. Otherwise, isWorking still being true means the stream ended or failed
                // on its own (ERROR), and false means stop() was called (PAUSE).
                if (info.getStartPos() == info.getEndPos()) {// 下载完成
                    info = changeState(info, DownloadInfo.STATE_FINISH);
                    // Only the stored type changes to TAG_DOWNLOADED; the in-memory info keeps its
                    // type.
                    dao.updataType(info.getTaskId(), DownloadInfo.TAG_DOWNLOADED);//更新数据库
                    sendStatus(info, DownloadInfo.STATE_FINISH); // 发送广播到前台
                } else {// 下载失败
                    int state = isWorking ? DownloadInfo.STATE_ERROR
                            : DownloadInfo.STATE_PAUSE;// 判断是失败还是暂停
                    info = changeState(info, state);
                    sendStatus(info, state);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Catches failures outside the inner blocks, such as a dao error. It broadcasts
                // the general exception action and picks ERROR or PAUSE the same way as above.
                Intent intent = new Intent(DownloadService.ACTION_OCCURRED_EXCEPTION);
                sendBroadcast(intent);
                int state = isWorking ? DownloadInfo.STATE_ERROR
                        : DownloadInfo.STATE_PAUSE;
                info = changeState(info, state);
                sendStatus(info, state);
            }
        }
    }
}
