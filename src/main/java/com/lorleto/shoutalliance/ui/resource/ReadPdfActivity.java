/*
 * Displays a local PDF as a vertical list of page images. initData opens a PdfRenderer over a
 * read-only descriptor and installs the page adapter only if that succeeds, so the adapter can
 * count on a live renderer; onDestroy closes it. Each bound row renders its page into a new bitmap
 * sized to the screen width.
 */
package com.lorleto.shoutalliance.ui.resource;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.utils.PhoneUtils;
import com.lorleto.shoutalliance.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * 阅读下载的文档：标题为文件名，列表逐页显示 PdfRenderer 渲染的页面（extra "filePath"）。
 */
public class ReadPdfActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PdfRenderer mRenderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_pdf);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, and new File(null) throws a
        // NullPointerException, so callers must supply the extra.
        File file = new File(getIntent().getStringExtra("filePath"));
        setHomeTitle(file.getName());
        try {
            // 渲染器接管文件描述符，关闭渲染器时一并关闭
            mRenderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException e) {
            ToastUtils.showTextToast("无法打开该文件");
            // Returning here leaves the list without an adapter, so nothing calls into the null
            // renderer.
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PageAdapter());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The renderer is null when opening failed, and then there is nothing to close.
        if (mRenderer != null) {
            mRenderer.close();
        }
    }

    /**
     * 每行一页：绑定时按屏幕宽度渲染该页。
     */
    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = PhoneUtils.dipToPx(8);
            imageView.setLayoutParams(params);
            imageView.setAdjustViewBounds(true);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // PdfRenderer allows only one open page at a time, so each page is closed right after
            // rendering, before another row can bind.
            PdfRenderer.Page page = mRenderer.openPage(position);
            int width = PhoneUtils.getScreenWidth();
            // Keeps the page's aspect ratio using integer math: a 612 by 792 page on a
            // 1080-pixel-wide screen gives 1080 * 792 / 612 = 1397 pixels high.
            int height = width * page.getHeight() / page.getWidth();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Fills the bitmap with white first, so parts the page does not paint are not left
            // transparent.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ((ImageView) holder.itemView).setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            return mRenderer.getPageCount();
        }
    }
}
