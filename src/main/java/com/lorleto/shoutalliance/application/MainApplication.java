/*
 * Process-wide application object that publishes itself through a static getInstance, then
 * initializes the Fresco image pipeline and JPush in onCreate. It opens the Room database lazily
 * on the first getDB call and keeps that single instance for the life of the process. It also
 * holds flags and a cover Uri for the floating player window, which other code sets through the
 * three setters.
 */
package com.lorleto.shoutalliance.application;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorleto.shoutalliance.db.databases.AppDatabase;

import cn.jpush.android.api.JPushInterface;

public class MainApplication extends Application {
    private static final String DB_NAME = "shout_alliance.db";
    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the application
     * object has been created.
     */
    private static MainApplication instance;

    private AppDatabase mDatabase;
    /**
     * 悬浮播放窗的状态：是否显示、是否在播 VIP 课程、封面。
     */
    private boolean mFloatViewShowing = true;
    private boolean mVIPCoursePlaying;
    private Uri mFloatViewCover;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // PreferenceUtils 在类加载时就读取 instance，必须最先设置
        instance = this;
        Fresco.initialize(this);
        JPushInterface.init(this);
    }

    /**
     * Synchronized so that two threads making the first call cannot build two Room instances;
     * later calls return the cached one.
     */
    public synchronized AppDatabase getDB() {
        if (mDatabase == null) {
            mDatabase = Room.databaseBuilder(this, AppDatabase.class, DB_NAME).build();
        }
        return mDatabase;
    }

    public void hideFlow() {
        mFloatViewShowing = false;
    }

    public void setVIPCoursePlayType() {
        mVIPCoursePlaying = true;
    }

    public void changeFloatViewCover(Uri cover) {
        mFloatViewCover = cover;
    }
}
