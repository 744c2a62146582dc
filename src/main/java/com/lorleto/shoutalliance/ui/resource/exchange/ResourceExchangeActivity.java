/*
 * Lets the user spend points to exchange one resource, then downloads and opens it. initData reads
 * the resource id and file name from the Intent and fetches the resource's details. When the
 * user's points reach the cost, the confirm button leads through a dialog to exchangeResource,
 * then getDownloadPath, then downloadFile, and each step starts the next only from its success
 * callback. A finished download whose file is found opens ReadPdfActivity, returns RESULT_OK and
 * closes this page; a failure at any step closes the dialog that is showing.
 */
package com.lorleto.shoutalliance.ui.resource.exchange;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.event.ExchangeResourceEvent;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.ResourceDetailModel;
import com.lorleto.shoutalliance.ui.resource.ReadPdfActivity;
import com.lorleto.shoutalliance.utils.DialogUtils;
import com.lorleto.shoutalliance.utils.DownloadDialogUtils;
import com.lorleto.shoutalliance.utils.DownloadUtils;
import com.lorleto.shoutalliance.utils.FileUtils;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.ToastUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ResourceExchangeActivity extends BaseActivity {

    @BindView(R.id.back_image)
    ImageView    backImage;
    @BindView(R.id.home_title)
    TextView     homeTitle;
    @BindView(R.id.sub_title_text)
    TextView     subTitleText;
    @BindView(R.id.sub_title_image)
    ImageView    subTitleImage;
    @BindView(R.id.red_dot)
    View         redDot;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.name)
    TextView             name;
    @BindView(R.id.resource_type)
    TextView             resourceType;
    @BindView(R.id.format)
    TextView             format;
    @BindView(R.id.size)
    TextView             size;
    @BindView(R.id.my_score)
    TextView             myScore;
    @BindView(R.id.score_less_layout)
    LinearLayout         scoreLessLayout;
    @BindView(R.id.need_score)
    TextView             needScore;
    @BindView(R.id.select_btn)
    ImageView            selectBtn;
    @BindView(R.id.score_enough_layout)
    LinearLayout         scoreEnoughLayout;
    @BindView(R.id.sure_btn)
    TextView             sureBtn;

    /**
     * Resource id from the "id" extra, 0 when the extra is missing; the detail, exchange and
     * download-URL calls all use it.
     */
    private int mId;
    /**
     * Name the download is saved under in the doc folder, and also the name looked up afterwards
     * to check that the file exists.
     */
    private String mFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_exchange);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("id", 0);
        mFileName = getIntent().getStringExtra("fileName");
        setHomeTitle(R.string.toolbar_resource_exchange);
        requestDetail();
    }

    @Override
    protected void initListener() {

    }

    private void requestDetail() {
        // Both callbacks below dismiss this loading dialog, whether the detail arrives or the
        // request fails.
        LoadingDialogUtils.showEmptyDialog(this);
        Api.getInstance().getResourceDetail(mId, new SimpleObserver<ResourceDetailModel>() {
            @Override
            protected void onSucceed(ResourceDetailModel model) {
                LoadingDialogUtils.dismissDialog();
                name.setText(model.title);
                resourceType.setText(getNameByCid(model.cid));
                format.setText(model.format);
                size.setText(model.size);

                // String concatenation turns the int into text. Passing the int alone would pick
                // setText(int), which treats it as a string resource id.
                myScore.setText(model.my_mark + "");
                needScore.setText(model.mark + "");

                // Strict comparison: with my_mark 30 and mark 50 the shortfall layout shows, while
                // 50 against 50 counts as enough. Only the enough branch colours sureBtn and gives
                // it a click listener.
                if (model.my_mark < model.mark) {
                    //积分不足
                    scoreLessLayout.setVisibility(View.VISIBLE);
                } else {
                    //积分足够兑换
                    scoreEnoughLayout.setVisibility(View.VISIBLE);
                    sureBtn.setBackgroundColor(ContextCompat.getColor(ResourceExchangeActivity.this,
                            R.color.text_red_color));
                    sureBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // exchangeResource runs only from the dialog's listener, so a tap on
                            // sureBtn by itself spends nothing.
                            DialogUtils.defaultStandardDialog(ResourceExchangeActivity.this, "提示",
                                    "确认进行兑换？",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            exchangeResource();
                                        }
                                    });
                        }
                    });
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
            }
        });
    }

    /**
     * 兑换资源
     */
    private void exchangeResource() {
        LoadingDialogUtils.showEmptyDialog(this);
        // On success the loading dialog closes before getDownloadPath shows its own. The event
        // goes out before the download starts, so listeners learn of the exchange even if the
        // download later fails.
        Api.getInstance().resourceExchange(mId, new SimpleObserver<Integer>() {

            @Override
            protected void onSucceed(Integer value) {
                LoadingDialogUtils.dismissDialog();
                // The exchange event is posted once, here; the lists reload page 0 on it.
                EventBus.getDefault().post(new ExchangeResourceEvent());
                //兑换成功，下载资源
                getDownloadPath(mId);
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
            }
        });
    }

    /**
     * 获取下载地址并开始下载
     */
    private void getDownloadPath(int id) {
        LoadingDialogUtils.showEmptyDialog(this);
        // A failure here also shows the server's message as a toast; by this stage the exchange
        // call has already succeeded.
        Api.getInstance().getDownloadUrl(id, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String url) {
                LoadingDialogUtils.dismissDialog();
                downloadFile(id, url);
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                ToastUtils.showTextToast(msg);
            }
        });
    }


    /**
     * 下载文件
     */
    private void downloadFile(int id, String url) {

        //显示进度对话框
        DownloadDialogUtils.showDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //取消下载
                DownloadUtils.get().cancelDownload();
            }
        });
        // Saves url into the FileUtils.getDocFilePath folder under mFileName. The listener below
        // drives the progress dialog opened above, whose cancel button calls cancelDownload.
        DownloadUtils.get().download(url, FileUtils.getDocFilePath(this),
                mFileName, new DownloadUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        //下载成功，关闭进度框，跳转至读取文件页面
                        DownloadDialogUtils.dismissDialog();
                        // Rebuilds the saved path from the same folder and name. If no file is
                        // there, the progress dialog still closes, but the page stays open and no
                        // result is set.
                        File file = new File(FileUtils.getDocFilePath(ResourceExchangeActivity.this) + File.separator + mFileName);
                        if (file.exists()) {
                            Intent intent = new Intent(ResourceExchangeActivity.this, ReadPdfActivity.class);
                            intent.putExtra("filePath", file.getAbsolutePath());
                            startActivity(intent);
                            // The caller gets RESULT_OK only on this path; a failed or cancelled
                            // download sets no result here.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onDownloading(int progress) {
                        //下载中，更新进度
                        DownloadDialogUtils.setProgress(progress);
                    }

                    @Override
                    public void onDownloadFailed() {
                        //下载失败，关闭进度框
                        DownloadDialogUtils.dismissDialog();
                    }
                });
    }

    /**
     * Maps cid 0, 1 and 2 to their category labels; any other cid gives a blank label.
     */
    private String getNameByCid(int cid) {
        String type = "";
        switch (cid) {
            case 0:
                type = "话术";
                break;
            case 1:
                type = "表单";
                break;
            case 2:
                type = "方案";
                break;
        }
        return type;
    }
}
