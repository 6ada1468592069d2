/*
 * Runs a task in the background: execute calls onPreExecute on the caller's thread, runs
 * doInBackground on a new thread, then posts the result to onPostExecute through a Handler. cancel
 * goes to the shared Rein, which aborts an HTTP request only if one was attached.
 */
package com.torvevo.taiwanwang.ui.bus.utils;

import android.os.Handler;

public abstract class MyAsyncTask {
    /**
     * Shared counter used only to number thread names; it is incremented after each thread starts.
     */
    private static int id = 0;
    public Rein rein = new Rein();

    public MyAsyncTask execute() {
        // 这里是在当前线程
        onPreExecute();
        new Thread("MyAsyncTask #" + id) {
            @Override
            public void run() {
                final Object result = doInBackground();
                handler.post(new Runnable() {
                    // 这里更新UI
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }.start();
        id++;
        return this;
    }

    /**
     * Handler() binds to the Looper of the thread that constructs the task, so onPostExecute runs
     * on that thread, for example the UI thread.
     */
    private Handler handler = new Handler();

    protected abstract Object doInBackground();

    // 操作UI的，在调用时一定要在当前线程，例如UI线程
    protected void onPreExecute() {
    }

    // 执行完毕后的操作
    protected void onPostExecute(Object result) {
    }

    protected void onProgressUpdate() {
    }

    protected void onCancelled() {

    }

    public void cancel() {
        // 中止http请求
        rein.stop();
    }

    public boolean isCancelled() {
        return rein.isCancelled();
    }

}
