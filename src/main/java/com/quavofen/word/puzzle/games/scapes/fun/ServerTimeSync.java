/*
 * Estimates the current server time from the HTTP Date header of a list of web servers, offset by
 * how long the local clock has run since that sync. refresh starts a background SyncTask that
 * fills the shared serverTime and localSyncTime fields and then reports success to the callback.
 */
package com.quavofen.word.puzzle.games.scapes.fun;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.quavofen.word.puzzle.games.scapes.fun.utils.AppLog;

import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executors;

/**
 * 跟服务器同步时间
 */
public final class ServerTimeSync {
    private static final ServerTimeSync instance = new ServerTimeSync();

    private ServerTimeSync() {
    }
    /***
     * 时间服务器地址
     */
    private final static String[] TIME_SERVERS = {
            "http://www.google.com",
            "http://www.baidu.com",
            "http://www.ntsc.ac.cn"
    };
    /**
     * 远程服务器返回的时间
     */
    private long serverTime;
    /***
     * 同步时本地的系统时间
     */
    private long localSyncTime;

    private SyncCallback callback;
    /**
     * True while a task runs. It is cleared in onPostExecute, which runs on the main thread.
     */
    private boolean syncing;
    /**
     * Reset before each server attempt, so it reflects only the outcome of the current task.
     */
    private boolean serverTimeValid;

    public interface SyncCallback {
        void onResult(boolean success);
    }

    public static ServerTimeSync getInstance() {
        return instance;
    }


    public void refresh() {
        refresh(false, null);
    }

    public long getCurrentServerTime() {
        // Adds the local time elapsed since the sync to the server date. For example, a server
        // date of 1,000,000 synced at local 400,000 gives 1,060,000 at local 460,000. Before any
        // successful sync both fields are 0, so this equals the local clock.
        return serverTime + System.currentTimeMillis() - localSyncTime;
    }

    public void refresh(boolean force, SyncCallback callback) {
        // force starts another task even while one is running. The callback is replaced, so only
        // the latest caller is notified. syncing is set before the task starts, so a second
        // non-forced call right after this one starts none.
        if (force || !syncing) {
            syncing = true;
            new SyncTask().executeOnExecutor(Executors.newCachedThreadPool());
            this.callback = callback;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class SyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            URL url;
            URLConnection conn;
            // Servers are tried in array order, and the loop stops at the first response that
            // carries a date.
            for (String tickerServer : TIME_SERVERS) {
                try {
                    //开始工作
                    syncing = true;
                    serverTimeValid = false;
                    url = new URL(tickerServer);
                    conn = url.openConnection();
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 * 1000);
                    conn.connect();
                    // getDate reads the HTTP Date header and is 0 when the header is absent, so
                    // that case falls through to the next server.
                    long date = conn.getDate();
                    if (date > 0) {
                        serverTime = date;
                        localSyncTime = System.currentTimeMillis();
                        serverTimeValid = true;
                        AppLog.debug("TimeManager", "更新时间成功,serverTime:" + serverTime + ",systemServerFreshTime:" + localSyncTime);
                        break;
                    }
                } catch (Exception e) {
                    //失败后尝试下一个服务器
                    AppLog.debug("TimeManager", "更新时间失败：" + e.toString());
                }
            }
            // Succeeds only when a server gave a date; else the last synced time is kept.
            return serverTimeValid;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Once this clears, a non-forced refresh can start a new task.
            syncing = false;
            if (callback != null) {
                if (result) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        }
    }

}
