/*
 * Shows the local play history for one media kind chosen by the "media" extra, highlighting the
 * entry whose id matches the "id" extra. initData wires a PlayHistoryAdapter over mList and starts
 * loadDataFromDB. That method reads AppDatabase on a background thread, maps each entity to a
 * PlayHistoryModel and posts the rows back to the UI thread. Pull-to-refresh is disabled and no
 * adapter listener is set here, so row clicks and load-more report to no one.
 */
package com.lorleto.shoutalliance.ui.course.play;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.application.MainApplication;
import com.lorleto.shoutalliance.base.BasePlayActivity;
import com.lorleto.shoutalliance.db.databases.AppDatabase;
import com.lorleto.shoutalliance.db.entity.AudioHistoryEntity;
import com.lorleto.shoutalliance.db.entity.VideoHistoryEntity;
import com.lorleto.shoutalliance.model.PlayHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class PlayListActivity extends BasePlayActivity{


    @BindView(R.id.swip)
    SwipeRefreshLayout swip;


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    public static final String
            EXTRA_START_FULLSCREEN = "com.example.android.uamp.EXTRA_START_FULLSCREEN";

    public static final String EXTRA_CURRENT_MEDIA_DESCRIPTION =
            "com.example.android.uamp.CURRENT_MEDIA_DESCRIPTION";
    private static final String TAG =PlayListActivity.class.getSimpleName();


    private LinearLayoutManager mLinearLayoutManager;

    private PlayHistoryAdapter mAdapter;
    private List<PlayHistoryModel> mList=new ArrayList<>();
    /**
     * 0 lists audio entries of type 0, 1 lists video entries and 2 lists audio entries of type 1;
     * 0 is also the default, and any other value leaves the list empty.
     */
    private int mMediaType;
    /**
     * Defaults to 0 and is turned into a String for the adapter, which compares it with each
     * model.id.
     */
    private int mId;
    private AppDatabase appDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_play_history);

        appDatabase = MainApplication.getInstance().getDB();

        mMediaType = getIntent().getIntExtra("media",0);
        mId = getIntent().getIntExtra("id", 0);

        // The layout only wraps the list; the swipe gesture is turned off.
        swip.setEnabled(false);


        mLinearLayoutManager = new LinearLayoutManager(this);


        recyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter shares mList, so the rows added later become visible after
        // notifyDataSetChanged.
        mAdapter = new PlayHistoryAdapter(this, mList,String.valueOf(mId));

        recyclerView.setAdapter(mAdapter);

        loadDataFromDB();
    }

    @Override
    protected void initListener() {

    }


    private void loadDataFromDB() {
        Log.e(TAG, "loadDataFromDB: "+mMediaType );
        // Database queries run off the main thread into rows; mList takes them and the adapter is
        // notified on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PlayHistoryModel> rows = new ArrayList<>();
                if (mMediaType == 0) {
                    List<AudioHistoryEntity> list = appDatabase.audioHistoryDao().getAllByType(0);

                    Log.e(TAG, "run: "+new Gson().toJson(list));

                    for (int i = 0; i < list.size(); i++) {
                        AudioHistoryEntity entity = list.get(i);
                        PlayHistoryModel model = new PlayHistoryModel();
                        model.id = entity.realId;
                        // The stored duration is divided by 1000 into seconds for
                        // formatElapsedTime, e.g. 125000 becomes 125 and shows as 02:05.
                        model.duration = DateUtils.formatElapsedTime(entity.duration / 1000);
                        model.title = entity.title;
                        model.type = entity.courseType;
                        // category repeats the branch's media kind as text: "0", "1" or "2".
                        model.category="0";
                        rows.add(model);
                    }


                } else if (mMediaType == 1) {

                    List<VideoHistoryEntity> list = appDatabase.videoHistoryDao().getAll();

                    for (int i = 0; i < list.size(); i++) {
                        VideoHistoryEntity entity = list.get(i);
                        PlayHistoryModel model = new PlayHistoryModel();
                        model.id = entity.realId;
                        model.duration = DateUtils.formatElapsedTime(entity.duration / 1000);
                        model.title = entity.title;
                        model.type = entity.courseType;
                        model.category="1";
                        rows.add(model);
                    }


                } else if (mMediaType == 2) {
                    List<AudioHistoryEntity> list = appDatabase.audioHistoryDao().getAllByType(1);

                    Log.e(TAG, "run: "+new Gson().toJson(list));

                    for (int i = 0; i < list.size(); i++) {
                        AudioHistoryEntity entity = list.get(i);
                        PlayHistoryModel model = new PlayHistoryModel();
                        model.id = entity.realId;
                        model.duration = DateUtils.formatElapsedTime(entity.duration / 1000);
                        model.title = entity.title;
                        model.type = entity.courseType;
                        model.category = "2";
                        rows.add(model);
                    }
                }
                Log.e(TAG, "run: "+new Gson().toJson(rows) );

                // The list is changed and the adapter notified together on the UI thread, so the
                // RecyclerView never sees the list change while it lays out.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // addAll appends; initData calls this method once, and a second run would
                        // list every entry twice.
                        mList.addAll(rows);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
