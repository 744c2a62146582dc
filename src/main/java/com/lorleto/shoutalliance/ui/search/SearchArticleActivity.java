/*
 * Runs the article search screen. It loads saved search history from preferences as JSON, fetches
 * hot keywords into a tag cloud, and shows results from Api.searchArticleList. Typing, tapping a
 * tag or tapping a history entry all end in queryArticleSearch, which first updates and saves the
 * history, then requests results and hides the hot-word area once they arrive. initData creates
 * the adapters that initListener wires, so it must run first.
 */
package com.lorleto.shoutalliance.ui.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.lorleto.shoutalliance.model.SearchArticleModel;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.lorleto.shoutalliance.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯搜索：热词、最多 10 条搜索历史、匹配的文章列表（点击进入详情）。SearchActivity 的文章版。
 */
public class SearchArticleActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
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

    private SearchArticleAdapter mAdapter;
    private SearchHistoryAdapter mHistoryAdapter;
    /**
     * Result rows; the adapter holds this same list, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<SearchArticleModel> mList = new ArrayList<>();
    /**
     * Hot keywords in tag order, so a tag position indexes straight into this list.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Search history, newest first, shared with the history adapter and saved as a JSON string
     * array.
     */
    private List<String> mSearchList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_article);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        String searchString = PreferenceUtils.getSearchArticleHistory();
        // An empty or missing saved string skips parsing, and the history starts empty.
        if (!TextUtils.isEmpty(searchString)) {
            List<String> searches = new Gson().fromJson(searchString, new TypeToken<List<String>>() {
            }.getType());
            mSearchList.addAll(searches);
        }

        // The request is asynchronous; the tag list fills whenever it answers.
        queryHotKey();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchArticleAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);

        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        mHistoryAdapter = new SearchHistoryAdapter(this, mSearchList);
        recyclerViewHistory.setAdapter(mHistoryAdapter);
    }

    @Override
    protected void initListener() {
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput();
            }
        });

        queryInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchInput();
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
                // The list is cleared in memory, then an empty array "[]" is saved, so the next
                // launch also starts empty.
                mSearchList.clear();
                PreferenceUtils.saveSearchArticleHistory(new Gson().toJson(mSearchList));
                mHistoryAdapter.notifyDataSetChanged();
            }
        });

        containerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Looks up the stored keyword by position instead of using the text argument.
                searchByKey(tags.get(position));
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        mHistoryAdapter.setAdapterListener(new SearchHistoryAdapter.AdapterListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the history adapter, which shows mSearchList directly.
                searchByKey(mSearchList.get(position));
            }
        });
    }

    private void searchInput() {
        String key = queryInput.getText().toString().trim();
        // Because of trim, input made only of spaces counts as empty and shows a prompt instead of
        // searching.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showTextToast("请输入搜索内容");
        } else {
            queryArticleSearch(key);
        }
    }

    /**
     * 热词或历史记录：填入输入框后搜索
     */
    private void searchByKey(String key) {
        // The search runs before the input is updated; the key is set afterwards and the cursor
        // moved to its end.
        queryArticleSearch(key);
        queryInput.setText(key);
        queryInput.setSelection(queryInput.length());
    }

    /**
     * 文章搜索；搜索词先记入历史（最多 10 条，最新在前）
     */
    private void queryArticleSearch(String key) {
        // Removing first moves a repeated key to the front instead of duplicating it: history [a,
        // b, c] searched for b becomes [b, a, c].
        mSearchList.remove(key);
        mSearchList.add(0, key);
        // Trims from the oldest end; with ten entries, a new key makes eleven, and the last one is
        // dropped.
        while (mSearchList.size() > 10) {
            mSearchList.remove(mSearchList.size() - 1);
        }
        // History is saved before the request, so it is kept even if the search fails.
        PreferenceUtils.saveSearchArticleHistory(new Gson().toJson(mSearchList));
        mHistoryAdapter.notifyDataSetChanged();

        Api.getInstance().searchArticleList(key, new SimpleObserver<List<SearchArticleModel>>() {
            @Override
            protected void onSucceed(List<SearchArticleModel> list) {
                // Hot words are hidden only after a successful response, so a failed request
                // leaves them visible.
                hotLayout.setVisibility(View.GONE);
                mList.clear();
                // A null result leaves the list empty instead of failing.
                if (ObjectUtils.nonNull(list)) {
                    mList.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 热词（cid 0：资讯；课程搜索用 1）
     */
    private void queryHotKey() {
        Api.getInstance().searchKey(0, new SimpleObserver<List<String>>() {
            @Override
            protected void onSucceed(List<String> list) {
                // Appends rather than replaces, then hands the whole list to the tag view.
                tags.addAll(list);
                containerLayout.setTags(tags);
            }
        });
    }
}
