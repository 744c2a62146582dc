/*
 * Shows one category's resource list, identified by mCid, with pull-to-refresh, paging, exchange,
 * download and sharing. requestResourceList loads page mPage into mList, which the adapter reads
 * directly. Refresh, the exchange event and an OK result from the exchange screen reset mPage to 0
 * first, while the adapter's load-more callback asks for the next page. Download fetches a URL,
 * saves the file under the name the adapter checks, opens it in ReadPdfActivity and rebinds the
 * rows. initData must run before initListener, because the listener is set on the adapter created
 * there.
 */
package com.lorleto.shoutalliance.ui.resource.pager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseFragment;
import com.lorleto.shoutalliance.event.ExchangeResourceEvent;
import com.lorleto.shoutalliance.helper.ShareHelper;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.ResourceModel;
import com.lorleto.shoutalliance.ui.resource.ReadPdfActivity;
import com.lorleto.shoutalliance.ui.resource.exchange.ResourceExchangeActivity;
import com.lorleto.shoutalliance.utils.DownloadDialogUtils;
import com.lorleto.shoutalliance.utils.DownloadUtils;
import com.lorleto.shoutalliance.utils.FileUtils;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.lorleto.shoutalliance.utils.StringUtils;
import com.lorleto.shoutalliance.utils.ToastUtils;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResourcePagerFragment extends BaseFragment {
  /**
   * Bundle key for the category id.
   */
  private static final String CID_PARAM = "cid_param";
  private static final String TAG = "ResourcePagerFragment";
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  Unbinder unbinder;
  @BindView(R.id.swip)
  SwipeRefreshLayout swip;

  private ResourcePagerAdapter mAdapter;
  private List<ResourceModel> mList = new ArrayList<>();
  private LinearLayoutManager mLinearLayoutManager;
  /**
   * Page size sent to the server; the adapter also compares against it when deciding to load more.
   */
  public static final int SIZE = 10;
  /**
   * Next page to request, zero-based; it advances only after a non-empty page is applied.
   */
  private int mPage = 0;
  /**
   * Category id. It also serves as the request code for the exchange screen, so onActivityResult
   * can match that screen's result.
   */
  private int mCid;

  public ResourcePagerFragment() {
  }

  /**
   * A null param fails when unboxed by putInt.
   */
  public static ResourcePagerFragment newInstance(Integer param) {
    ResourcePagerFragment fragment = new ResourcePagerFragment();
    Bundle args = new Bundle();
    args.putInt(CID_PARAM, param);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Without arguments, mCid stays 0.
      mCid = getArguments().getInt(CID_PARAM);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_resource_pager, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Registered per view and unregistered in onDestroyView, so there is one registration at a
    // time and events arrive only while the views are bound.
    EventBus.getDefault().register(this);
    return view;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void exchangeResourceEvent(ExchangeResourceEvent event) {
    Log.e(TAG, "exchangeResourceEvent: ");
    // An exchange changes which rows are owned, so the list reloads from page 0.
    mPage = 0;
    requestResourceList();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
    // Nulls the ButterKnife fields, which is why requestResourceList checks swip for null in late
    // replies.
    unbinder.unbind();
  }

  @Override
  protected void initData() {
    mLinearLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(mLinearLayoutManager);
    mAdapter = new ResourcePagerAdapter(getActivity(), mList);
    recyclerView.setAdapter(mAdapter);
    // The first load shows a blocking dialog, and the reply from requestResourceList dismisses it.
    LoadingDialogUtils.showEmptyDialog(getActivity());
    requestResourceList();
  }

  @Override
  protected void initListener() {
    swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        mPage = 0;
        requestResourceList();
      }
    });
    mAdapter.setAdapterListener(new ResourcePagerAdapter.AdapterListener() {
      @Override
      public void onLoadMore() {
        requestResourceList();
      }

      @Override
      public void onExchange(int id, String fileName) {
        jumpToResourceExchangePage(id, fileName);
      }

      @Override
      public void onDownload(int id, String title, String format) {
        getDownloadPath(id, title, format);
      }

      @Override
      public void onMoreClick(int position) {
        // position is the adapter position, which for item rows equals the index into this shared
        // list.
        final ResourceModel model = mList.get(position);
        MoreShareFragment fragment = MoreShareFragment.newInstance();
        fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {
          @Override
          public void onWechat() {
            WechatUtils.shareWeb(getActivity(), ShareHelper.getSourceShareUrl(model.id), model.title, "", null, false);
          }

          @Override
          public void onFriend() {
            WechatUtils.shareWeb(getActivity(), ShareHelper.getSourceShareUrl(model.id), model.title, "", null, true);
          }

          @Override
          public void onCancel() {

          }
        });
        fragment.show(getFragmentManager(), "share_bottom_fragment");
      }
    });
  }

  /**
   * Asks the server for the file's download URL under a loading dialog, then hands the URL to
   * downloadFile.
   */
  private void getDownloadPath(final int id, final String title, final String format) {
    LoadingDialogUtils.showEmptyDialog(getActivity());
    Api.getInstance().getDownloadUrl(id, new SimpleObserver<String>() {
      @Override
      protected void onSucceed(String url) {
        LoadingDialogUtils.dismissDialog();
        downloadFile(id, title, format, url);
      }

      @Override
      public void onFailed(String msg) {
        super.onFailed(msg);
        LoadingDialogUtils.dismissDialog();
        ToastUtils.showTextToast(msg);
      }
    });
  }

  private void downloadFile(final int id, final String title, final String format, final String url) {
    // Same name the adapter builds, so after a download the row finds the file and switches to the
    // open state.
    final String fileName = StringUtils.getFileNameByIdTitleFormat(id, title, format);
    DownloadDialogUtils.showDialog(getActivity(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The dialog button cancels the running download.
        DownloadUtils.get().cancelDownload();
      }
    });
    DownloadUtils.get().download(url, FileUtils.getDocFilePath(getActivity()), fileName, new DownloadUtils.OnDownloadListener() {
      @Override
      public void onDownloadSuccess() {
        DownloadDialogUtils.dismissDialog();
        File file = new File(FileUtils.getDocFilePath(getActivity()) + File.separator + fileName);
        if (file.exists()) {
          Intent intent = new Intent(getActivity(), ReadPdfActivity.class);
          intent.putExtra("filePath", file.getAbsolutePath());
          startActivity(intent);
        }
        // Rebinds the rows so the owned row re-checks the file and shows the open button.
        mAdapter.notifyDataSetChanged();
      }

      @Override
      public void onDownloading(int progress) {
        DownloadDialogUtils.setProgress(progress);
      }

      @Override
      public void onDownloadFailed() {
        DownloadDialogUtils.dismissDialog();
      }
    });
  }

  /**
   * Loads page mPage for mCid and appends it to the shared list. Page 0 replaces the list instead.
   * A reply for a page already applied, or left by a refresh, is dropped.
   */
  private void requestResourceList() {
    // Example: two load-more calls both send page 1; the first reply advances mPage to 2, so the
    // second sees 1 != 2 and returns. A refresh while page 3 is loading sets mPage to 0, so the
    // page 3 reply is ignored.
    final int page = mPage;
    Api.getInstance().getResourceList(mCid, mPage, SIZE, new SimpleObserver<List<ResourceModel>>() {
      @Override
      protected void onSucceed(List<ResourceModel> list) {
        if (page != mPage) {
          return;
        }
        LoadingDialogUtils.dismissDialog();
        // The view may be destroyed before the reply arrives; swip is then null and the list is
        // left untouched.
        if (swip == null) {
          return;
        }
        if (swip.isRefreshing()) {
          swip.setRefreshing(false);
        }
        if (!ObjectUtils.isNull(list)) {
          if (mPage == 0) {
            mList.clear();
          }
          Log.e(TAG, "onSucceed: " + new Gson().toJson(list));
          if (list.size() > 0) {
            // An empty page leaves mPage as it is, so a later load asks for the same page again.
            mPage++;
          }
          mList.addAll(list);
          // A short page means no more data, so the footer is hidden and load-more stops; a full
          // page keeps the footer, and binding it triggers the next request. After pages of 10 and
          // then 4 items, mList holds 14 and the trailing row shows the empty view.
          if (list.size() < SIZE) mAdapter.dismissLoading();
          else mAdapter.showLoading();
          mAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onFailed(String msg) {
        super.onFailed(msg);
        LoadingDialogUtils.dismissDialog();
        if (swip != null) swip.setRefreshing(false);
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      // Only a result from the exchange screen, started with this mCid as request code, triggers a
      // reload from page 0.
      if (mCid == requestCode) {
        mPage = 0;
        requestResourceList();
      }
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void jumpToResourceExchangePage( int id, String fileName) {
    Intent intent = new Intent(getActivity(), ResourceExchangeActivity.class);
    intent.putExtra("id", id);
    intent.putExtra("fileName", fileName);
    // The result comes back to onActivityResult with mCid as the request code.
    startActivityForResult(intent, mCid);
  }
}
