/*
 * Runs a course search screen. It restores search history from preferences as a JSON string list,
 * loads hot keywords as tag chips, and starts a search from the search button, the keyboard search
 * action, a tag tap or a history tap. Every search goes through queryCourseSearch, which moves the
 * keyword to the front of mSearchList, caps the list at ten, saves it and requests results. On
 * success it flattens the result groups into mList for SearchAdapter. Both lists are shared by
 * reference with their adapters, so they are changed in place and then followed by
 * notifyDataSetChanged.
 */
package com.lorleto.shoutalliance.ui.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.SearchCourseMixModel;
import com.lorleto.shoutalliance.model.SearchModel;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.lorleto.shoutalliance.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private static final String TAG = "SearchActivity";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SearchAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private SearchHistoryAdapter mHistoryAdapter;
    private LinearLayoutManager mHistoryLinearLayoutManager;
    @BindView(R.id.clear_history)
    TextView clearHistory;
    @BindView(R.id.query_input)
    EditText queryInput;
    @BindView(R.id.search_text)
    TextView searchText;
    @BindView(R.id.container_layout)
    TagContainerLayout containerLayout;
    @BindView(R.id.recycler_view_history)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.hot_layout)
    LinearLayout hotLayout;
    @BindView(R.id.hot_search_text)
    TextView hotSearchText;

    /**
     * Holds the flattened rows (dividers, section titles and course items) behind SearchAdapter.
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    private List<SearchCourseMixModel> mList = new ArrayList<>();
    /**
     * Holds the hot keywords returned by searchKey. Tag clicks index into it by position, so its
     * order must match the tags given to containerLayout.
     */
    List<String> tags = new ArrayList<>();
    /**
     * Holds the search history, newest first and at most ten entries. It is shared with
     * SearchHistoryAdapter and saved as a JSON array of strings.
     */
    private List<String> mSearchList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        //查询历史记录内容
        String searchString = PreferenceUtils.getSearchCourseHistory();
        // A missing or empty stored value leaves the history empty and skips the Gson parse.
        if (!TextUtils.isEmpty(searchString)) {
            List<String> searches = new Gson().fromJson(searchString, new TypeToken<List<String>>() {
            }.getType());
            mSearchList.addAll(searches);
        }

        // The hot-key request is asynchronous, so the tags appear only when its success callback
        // runs.
        queryHotKey();


        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new SearchAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);

        mHistoryLinearLayoutManager = new LinearLayoutManager(this);
        recyclerViewHistory.setLayoutManager(mHistoryLinearLayoutManager);
        // Passing mSearchList itself lets later in-place edits show up after notifyDataSetChanged.
        mHistoryAdapter = new SearchHistoryAdapter(this, mSearchList);
        recyclerViewHistory.setAdapter(mHistoryAdapter);
    }

    /**
     * This method uses mHistoryAdapter, which initData creates, so initData must have run first.
     */
    @Override
    protected void initListener() {

        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trim makes input of only spaces count as empty, which shows the prompt toast
                // instead of searching.
                String key = queryInput.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.showTextToast("请输入搜索内容");
                } else {
                    queryCourseSearch(key);
                }

            }
        });

        queryInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true. Other actions return
                // false, so the editor's default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = queryInput.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.showTextToast("请输入搜索内容");
                    } else {
                        queryCourseSearch(key);
                    }
                    return true;
                }
                return false;
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除缓存
                mSearchList.clear();
                // Saves an empty JSON array, so the next initData restores no history.
                PreferenceUtils.saveSearchCourseHistory(new Gson().toJson(mSearchList));
                mHistoryAdapter.notifyDataSetChanged();
            }
        });

        containerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Reads the keyword from tags by position rather than from the text argument.
                String key = tags.get(position);
                queryCourseSearch(key);
                // Puts the chosen keyword into the input with the cursor at its end, so pressing
                // the search button repeats that search.
                queryInput.setText(key);
                queryInput.setSelection(queryInput.length());
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        //选择历史记录查询
        mHistoryAdapter.setAdapterListener(new SearchHistoryAdapter.AdapterListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes mSearchList directly, the list the history adapter shows.
                // queryCourseSearch then moves this entry to the front.
                String key = mSearchList.get(position);
                queryCourseSearch(key);
                queryInput.setText(key);
                queryInput.setSelection(queryInput.length());
            }
        });
    }

    /**
     * 课程搜索
     *
     * @param key 搜索关键词
     */
    private void queryCourseSearch(String key) {
        //记录搜索内容
        if (mSearchList.contains(key)) {
            // Removing an existing copy keeps each keyword once. For example, history [a, b, c]
            // with a search for b becomes [b, a, c].
            mSearchList.remove(key);
        }
        mSearchList.add(0, key.trim());
        // 最多保留10条, 原地删除以保持与适配器共享同一个列表
        while (mSearchList.size() > 10) {
            // Removes from the end, dropping the oldest entries. With 11 entries the last one
            // goes, leaving ten.
            mSearchList.remove(mSearchList.size() - 1);
        }
        // The history is saved before the network call, so the keyword is recorded even if the
        // search returns no success.
        PreferenceUtils.saveSearchCourseHistory(new Gson().toJson(mSearchList));
        mHistoryAdapter.notifyDataSetChanged();


        Api.getInstance().searchCourseList(key, new SimpleObserver<SearchModel>() {
            @Override
            protected void onSucceed(SearchModel model) {
                // The first successful search hides the hot-keyword panel, and this class never
                // shows it again.
                hotLayout.setVisibility(View.GONE);
                // A null model leaves mList unchanged, but the adapter is still refreshed.
                if (ObjectUtils.nonNull(model)) {
                    initListInfo(model);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 查询热词
     */
    private void queryHotKey() {
        Api.getInstance().searchKey(1, new SimpleObserver<List<String>>() {
            @Override
            protected void onSucceed(List<String> list) {
                tags.addAll(list);
                containerLayout.setTags(tags);
            }
        });
    }

    /**
     * Rebuilds mList in this order: a divider, then for each non-empty group among wei, member and
     * classic a title row, its items and a divider. For example, two wei items, no member items
     * and one classic item give eight rows: divider, free title, two wei rows, divider, classic
     * title, one classic row, divider. If all three groups are empty, only the first divider
     * remains.
     */
    private void initListInfo(SearchModel model) {
        Log.e(TAG, "initListInfo: " + new Gson().toJson(model));

        mList.clear();

        // One divider object is reused. It is added at the top and again after each non-empty
        // section, so the same instance appears several times in mList.
        SearchCourseMixModel mixModelDivider = new SearchCourseMixModel();
        mixModelDivider.setCourseType(SearchCourseMixModel.TYPE_DIVIDER_ITEM);
        mList.add(mixModelDivider);

        // An empty group is skipped entirely, with no title row and no trailing divider.
        if (!model.wei.isEmpty()) {
            //免费内容模块
            SearchCourseMixModel mixModelFreeTitle = new SearchCourseMixModel();
            mixModelFreeTitle.setItemTitle(SearchCourseMixModel.ItemTitle.getFreeItem());
            mList.add(mixModelFreeTitle);

            for (int i = 0; i < model.wei.size(); i++) {
                SearchCourseMixModel mixModelFree = new SearchCourseMixModel();
                // The index i is the item's position within its own group, not within mList.
                mixModelFree.setWei(model.wei.get(i), i);
                mList.add(mixModelFree);
            }
            mList.add(mixModelDivider);
        }

        if (!model.member.isEmpty()) {
            //会员内容模块
            SearchCourseMixModel mixModelMemberTitle = new SearchCourseMixModel();
            mixModelMemberTitle.setItemTitle(SearchCourseMixModel.ItemTitle.getMemberItem());
            mList.add(mixModelMemberTitle);

            for (int i = 0; i < model.member.size(); i++) {
                SearchCourseMixModel mixModelMember = new SearchCourseMixModel();
                mixModelMember.setMember(model.member.get(i), i);
                mList.add(mixModelMember);
            }
            mList.add(mixModelDivider);
        }

        if (!model.classic.isEmpty()) {
            //经典课程模块
            SearchCourseMixModel mixModelClassicTitle = new SearchCourseMixModel();
            mixModelClassicTitle.setItemTitle(SearchCourseMixModel.ItemTitle.getClassicItem());
            mList.add(mixModelClassicTitle);

            for (int i = 0; i < model.classic.size(); i++) {
                SearchCourseMixModel mixModelClassic = new SearchCourseMixModel();
                mixModelClassic.setClassic(model.classic.get(i), i);
                mList.add(mixModelClassic);
            }
            mList.add(mixModelDivider);
        }
        // Logs the flattened rows as JSON after all sections are added.
        Log.e(TAG, "initListInfo: " + new Gson().toJson(mList));
    }
}
