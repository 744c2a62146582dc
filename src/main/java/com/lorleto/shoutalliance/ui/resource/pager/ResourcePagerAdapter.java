/*
 * Feeds a RecyclerView with resource rows from a list it shares with its owner, plus one trailing
 * row that is either a loading footer or an empty view. getItemViewType picks the kind of each
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills item rows.
 * When the last row is bound, onBindViewHolder also asks the listener for more data. Row buttons
 * open an already downloaded file directly, or route exchange, download and more actions through
 * AdapterListener. The owner switches the trailing row between footer and empty view with
 * showLoading and dismissLoading.
 */
package com.lorleto.shoutalliance.ui.resource.pager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.model.ResourceModel;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.ui.resource.ReadPdfActivity;
import com.lorleto.shoutalliance.utils.FileUtils;
import com.lorleto.shoutalliance.utils.Md5Utils;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.lorleto.shoutalliance.utils.StringUtils;

import java.io.File;
import java.util.List;

public class ResourcePagerAdapter extends RecyclerView.Adapter<ResourcePagerAdapter.ViewHolder> {
  private static final String TAG = ResourcePagerAdapter.class.getSimpleName();
  /**
   * When true, the trailing row uses the empty layout instead of the footer, and load-more is not
   * requested.
   */
  private boolean isHiddenProgress = false;
  private Activity mActivity;
  /**
   * Same list object the caller passed in; the adapter only reads it, so the caller must call a
   * notify method after editing it.
   */
  private List<ResourceModel> mList;
  private static final int TYPE_ITEM = 0;
  private static final int TYPE_FOOTER = 1;
  private static final int TYPE_EMPTY = 2;
  private AdapterListener mListener;
  private static final float DEFAULT_RADIO = 0.5f;

  /**
   * Callbacks to the owner. Every call site checks mListener for null first, so without a listener
   * the buttons do nothing except send a logged-out user to the login page.
   */
  public interface AdapterListener {
    void onLoadMore();

    void onExchange(int id, String fileName);

    void onDownload(int id, String title, String format);

    void onMoreClick(int position);
  }

  public void setAdapterListener(AdapterListener listener) {
    this.mListener = listener;
  }

  public ResourcePagerAdapter(Activity activity, List<ResourceModel> list) {
    this.mActivity = activity;
    this.mList = list;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = null;
    switch (viewType) {
      case TYPE_ITEM:
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resource_pager, parent, false);
        break;
      case TYPE_FOOTER:
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foot_view, parent, false);
        break;
      case TYPE_EMPTY:
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
        break;
    }
    return new ViewHolder(v, viewType);
  }

  @Override
  public int getItemViewType(int position) {
    // A count of 1 means the list is empty, so the only row is the empty view.
    if (getItemCount() == 1)
      return TYPE_EMPTY;
    // The last position is the extra row. With 3 items the count is 4, and position 3 gets the
    // footer, or the empty view once loading is dismissed.
    if (position + 1 == getItemCount()) {
      return isHiddenProgress ? TYPE_EMPTY : TYPE_FOOTER;
    }
    return TYPE_ITEM;
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    switch (getItemViewType(position)) {
      case TYPE_ITEM:
        // Only item positions reach this branch, and they are all below mList.size(), so the get
        // stays in range.
        final ResourceModel model = mList.get(position);
        holder.itemResourceTitle.setText(model.title);
        holder.itemResourceDownloads.setText(model.buy_number + "");
        holder.itemResourceFormat.setText("文件格式" + model.format);
        holder.itemResourceScore.setText(model.mark + "积分");
        holder.itemResourceMore.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (mListener != null) mListener.onMoreClick(position);
          }
        });
        // is_buy 1 selects the owned branch. The button then depends on whether the file already
        // sits in the doc folder under the name StringUtils builds from id, title and format.
        if (model.is_buy == 1) {
          String fileName = StringUtils.getFileNameByIdTitleFormat(model.id, model.title, model.format);
          final File file = new File(FileUtils.getDocFilePath(mActivity) + File.separator + fileName);
          // File existence is checked at bind time, so a finished download shows the open state
          // only after the owner notifies the adapter.
          if (file.exists()) {
            holder.itemResourceExchange.setText("打开");
            holder.itemResourceExchange.setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray_light));
            holder.itemResourceExchange.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.mini_course_bought_bg));
            holder.itemResourceExchange.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (mListener != null) {
                  // Opens the local file in ReadPdfActivity from here rather than through the
                  // listener, although it still requires a listener to be set.
                  Intent intent = new Intent(mActivity, ReadPdfActivity.class);
                  intent.putExtra("filePath", file.getAbsolutePath());
                  mActivity.startActivity(intent);
                }
              }
            });
          } else {
            holder.itemResourceExchange.setText("下载");
            holder.itemResourceExchange.setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray_light));
            holder.itemResourceExchange.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.mini_course_bought_bg));
            holder.itemResourceExchange.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (mListener != null) mListener.onDownload(model.id, model.title, model.format);
              }
            });
          }
        } else {
          // Not owned: the button offers an exchange, which needs a logged-in user; otherwise
          // LoginActivity.loginPage is called with 0.
          holder.itemResourceExchange.setText("兑换");
          holder.itemResourceExchange.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
          holder.itemResourceExchange.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.mini_course_exchange));
          holder.itemResourceExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (PreferenceUtils.isLogin()) {
                if (mListener != null) {
                  String fileName = StringUtils.getFileNameByIdTitleFormat(model.id, model.title, model.format);
                  mListener.onExchange(model.id, fileName);
                }
              } else LoginActivity.loginPage(mActivity, 0);
            }
          });
        }
        break;
    }

    // Load-more fires when the trailing row is bound, the list holds at least SIZE items and the
    // footer is showing. With 10 items the count is 11 > 10, so binding position 10 calls
    // onLoadMore; with 6 items the count is 7, so it does not.
    if (position + 1 == getItemCount() && getItemCount() > ResourcePagerFragment.SIZE && !isHiddenProgress && mListener != null) {
      mListener.onLoadMore();
    }
  }

  @Override
  public int getItemCount() {
    // Always one more than the list size, to make room for the trailing footer or empty row, so
    // the count is never zero.
    return mList.size() + 1;
  }

  /**
   * Hides the footer and stops onLoadMore until showLoading is called again.
   */
  public void dismissLoading() {
    isHiddenProgress = true;
  }

  public void showLoading() {
    isHiddenProgress = false;
  }


  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_resource_title)
    TextView itemResourceTitle;
    @BindView(R.id.item_resource_exchange)
    TextView itemResourceExchange;
    @BindView(R.id.item_resource_downloads)
    TextView itemResourceDownloads;
    @BindView(R.id.item_resource_format)
    TextView itemResourceFormat;
    @BindView(R.id.item_resource_more)
    ImageView itemResourceMore;
    @BindView(R.id.item_resource_score)
    TextView itemResourceScore;

    public ViewHolder(View itemView, int viewType) {
      super(itemView);
      // Only item rows get bound views; footer and empty holders keep all six fields null, which
      // works because onBindViewHolder touches them only for TYPE_ITEM.
      switch (viewType) {
        case TYPE_ITEM:
          ButterKnife.bind(this, itemView);
          break;
      }
    }
  }

  /**
   * Returns the MD5 of the file name built from the model's id, title and format.
   */
  private String getFilenameByModel(ResourceModel model) {
    String fileName = StringUtils.getFileNameByIdTitleFormat(model.id, model.title, model.format);
    return Md5Utils.toMD5(fileName);
  }
}
