/*
 * Shows a PDF whose address comes from the launching intent, downloading it first when RxDownload
 * has no stored file for that URL. create() chooses the path: an existing file goes straight to
 * loadPdf, otherwise it configures a one-thread, five-retry downloader and download() subscribes
 * on the IO scheduler with results delivered on the main thread. Download completion looks the
 * file up again and renders it in the PDFView. The subscription is kept in a field so onDestroy
 * can dispose it.
 */
package com.briravio.yxApp.ui;

import android.os.Bundle;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class PDFActivity extends BaseActivity {
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    /**
     * Only assigned in create() when no stored file exists, so download() works only after that
     * branch has configured it.
     */
    private RxDownload mRxDownload;
    /**
     * Stays null when the file was already stored; onDestroy checks for that.
     */
    private Disposable mDisposable;
    private String pdfUrl="";
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

     }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }
    @Override
    protected void initView() {
        super.initView();
        // The two extras use differently cased keys, "pdf_url" and "PDF_TITLE", and callers must
        // match each exactly.
        pdfUrl=getIntent().getStringExtra("pdf_url");
        title=getIntent().getStringExtra("PDF_TITLE");
        LogUtils.d(pdfUrl);
        mTopBar.setTitle(title).setWhiteModel(true);

    }
    @Override
    protected void initData() {
        super.initData();
        create();
    }

    private void create() {
        showLoadingDialog("下载中...");
        // A non-null array from getRealFiles counts as a finished earlier download, and its first
        // entry is the file opened.
        if (RxDownload.getInstance(mContext).
                getRealFiles(pdfUrl)!=null){//已下载过
            LogUtils.d("文件已存在");
            File  mFile = RxDownload.getInstance(mContext).
                    getRealFiles(pdfUrl)[0];
            loadPdf(mFile);
        }else {
            //需要初始化
            mRxDownload =RxDownload.getInstance(mContext).
                    defaultSavePath(FileUtils.getDownLoadPath(PDFActivity.this)).
                    maxDownloadNumber(1)
                    .maxRetryCount(5)
                    .maxThread(1);
            // download() is reached only from this branch, after mRxDownload has been set.
            download();
        }
    }
    public void download() {
        // Progress events only log the percentage; the loading dialog stays up until an error here
        // or until one of loadPdf's listeners dismisses it.
        mDisposable = mRxDownload.download(pdfUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((DownloadStatus status) -> {

                    LogUtils.d("下载进度PercentNumber"+status.getPercentNumber());

                }, (Throwable throwable) -> {
                    LogUtils.d("下载失败");
                    ToastUtils.showToast("下载失败");
                    dismissLoadingDialog();
                }, () -> {
                    // The finished file is found again by URL through getRealFiles rather than
                    // taken from a status event.
                    File  mFile = mRxDownload.getRealFiles(pdfUrl)[0];
                    loadPdf(mFile);
                    LogUtils.d("下载成功");
                });
    }

    private void loadPdf(File mFile) {
        showLoadingDialog("加载中...");
        // Rendering starts at page index 0; the error and load-complete listeners both dismiss the
        // loading dialog, while page changes are only logged.
        pdfView.fromFile(mFile)
                .defaultPage(0)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        LogUtils.e(t);
                        ToastUtils.showToast("加载失败");
                        LogUtils.d("加载失败");
                        dismissLoadingDialog();
                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        //加载完成 取消对话框
                        LogUtils.d("loadComplete" + nbPages);
                        dismissLoadingDialog();
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        LogUtils.d("onPageChanged" + "-----" + "page" + page+","+"pageCount:"+pageCount);
                    }
                })
                .load();
    }

    @Override
    protected void onDestroy() {
        // A download still running stops with the screen.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
