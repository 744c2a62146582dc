/*
 * Binds article search results into RecyclerView rows and opens the article's detail page when a
 * row is tapped. onCreateViewHolder inflates item_search_article, and the ViewHolder looks up the
 * four views once per inflated row. onBindViewHolder then fills those views from the model at that
 * position and sets a new click listener on every bind. The adapter keeps a reference to the
 * caller's list rather than a copy, so the caller must notify the adapter after changing that
 * list.
 */
package com.lorleto.shoutalliance.ui.search;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.model.SearchArticleModel;
import com.lorleto.shoutalliance.ui.industry.information.detail.InformationDetailActivity;

import java.util.List;

/**
 * 资讯搜索结果：封面、标题、来源、时间；点击进入文章详情。
 */
public class SearchArticleAdapter extends RecyclerView.Adapter<SearchArticleAdapter.ViewHolder> {

    /**
     * Used only as the context for starting the detail page.
     */
    private Activity mActivity;
    private List<SearchArticleModel> mList;

    public SearchArticleAdapter(Activity activity, List<SearchArticleModel> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_article, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener below can capture it. The listener is replaced on
        // every bind, so a recycled row opens the article it currently shows.
        final SearchArticleModel model = mList.get(position);
        // The photo string goes to the Fresco view as a URI, and the view loads the image by
        // itself.
        holder.cover.setImageURI(model.photo);
        holder.title.setText(model.title);
        holder.source.setText(model.source);
        holder.time.setText(model.create_time);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InformationDetailActivity.toInformationDetailPage(mActivity, model.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        TextView title;
        TextView source;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.item_search_article_cover);
            title = (TextView) itemView.findViewById(R.id.item_search_article_title);
            source = (TextView) itemView.findViewById(R.id.item_search_article_source);
            time = (TextView) itemView.findViewById(R.id.item_search_article_time);
        }
    }
}
