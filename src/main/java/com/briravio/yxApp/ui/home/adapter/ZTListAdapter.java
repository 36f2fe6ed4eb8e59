/*
 * Binds a mixed list of topic entries, where type 2 items become video rows and type 6 items
 * become large-image rows. Both row types show category, like count, hit count, time and like
 * state. Their like, comment and share controls report to an optional ItemClickBack with codes 1,
 * 2 and 3. Video rows also report code 0 when playback starts preparing. A tap on an image row
 * opens a web page or a news-detail screen, and two seconds later the row's hit count rises by one
 * and the list redraws.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.yxApp.R;
import com.briravio.yxApp.base.MyApplication;
import com.briravio.yxApp.ui.home.NewsDetailsActivity;
import com.briravio.yxApp.ui.home.bean.HomeNewEntity;
import com.briravio.yxApp.ui.home.bean.NewsBean;
import com.briravio.yxApp.ui.home.bean.NewslistBean;

import java.util.List;

/**
 * 专题集
 */

public class ZTListAdapter extends BaseMultiItemQuickAdapter<HomeNewEntity, BaseViewHolder> {
    /**
     * Optional. While it is null, every action code is dropped without effect.
     */
    private ItemClickBack clickBack;
    GlideImageLoader imageLoader;

    public ZTListAdapter(Context context, List<HomeNewEntity> data) {
        super(data);
        // item type 2: video, 6: big image
        addItemType(2, R.layout.zt_video_item);
        addItemType(6, R.layout.zt_img_item);
        imageLoader = new GlideImageLoader();
    }

    public void setClickBack(ItemClickBack clickBack) {
        this.clickBack = clickBack;
    }

    public interface ItemClickBack {

        void itemClick(int type, HomeNewEntity item, int pos);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeNewEntity item) {
        // The position is captured at bind time and passed unchanged to each callback from this
        // row.
        final int position = helper.getLayoutPosition();

        switch (item.getItemType()) {
            case 2: {
                final NewslistBean video = item.getNews();
                ImageView isZan = helper.getView(R.id.iv_zan_flag);
                // Only the string "1" shows the liked icon; any other value, including null, shows
                // the not-liked icon.
                isZan.setImageResource("1".equals(video.getIs_zan()) ? R.mipmap.icon_yes_zan : R.mipmap.icon_no_zan);
                helper.setText(R.id.tv_cate, video.getCate_name());
                helper.setText(R.id.tv_zan_num, video.getZannums());
                final TextView tvHits = helper.getView(R.id.tv_read_hits);
                final TextView tvTime = helper.getView(R.id.tv_time);
                // A hit count of "0" shows an empty label, and any other value gets 次 appended;
                // for example, "12" shows "12次".
                tvHits.setText("0".equals(video.getHits())?"":(video.getHits()+"次"));
                tvHits.setVisibility(View.VISIBLE);
                // dateline holds seconds and is scaled to milliseconds, so "60" becomes 60000L. A
                // non-numeric value throws NumberFormatException.
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(video.getDateline()) * 1000L));
                final MyJzvd jzvdStd = helper.getView(R.id.video_player);
                jzvdStd.setFullscreenButtonVisible(true);
                jzvdStd.setTitleSize(R.dimen.video_title_size);
                imageLoader.displayImageCenterCrope(video.getThumb(),jzvdStd.thumbImageView);
                // The player gets a URL from the application's proxy instead of the raw video
                // address.
                String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(video.getVideo());
                // When playback starts preparing, the hit and time labels are hidden and the hit
                // text becomes the count plus one, so "12" becomes "13次"; the callback then gets
                // code 0. Returning to the normal state shows both labels again. Integer.parseInt
                // throws on a non-numeric hit count.
                jzvdStd.setPlayCallback(new MyJzvd.PlayCallback() {
                    @Override
                    public void onStatePreparing() {
                        tvHits.setVisibility(View.GONE);
                                    tvTime.setVisibility(View.GONE);
                                    tvHits.setText(Integer.parseInt(video.getHits())+1+"次");
                        if(clickBack!=null){
                            clickBack.itemClick(0,item,position);
                        }
                    }

                    @Override
                    public void onStateNormal() {
                        tvHits.setVisibility(View.VISIBLE);
                        tvTime.setVisibility(View.VISIBLE);
                    }
                });
                // The player is set up with the proxy URL and the video title in normal (not
                // fullscreen) mode.
                jzvdStd.setUp(proxyUrl, video.getTitle(), JzvdStd.SCREEN_NORMAL);

                // Codes 1, 2 and 3 mean the like area, comment and share, the same as in image
                // rows.
                helper.setOnClickListener(R.id.ll_zan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickBack != null) clickBack.itemClick(1, item, position);
                    }
                });
                helper.setOnClickListener(R.id.iv_to_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickBack != null) clickBack.itemClick(2, item, position);
                    }
                });
                helper.setOnClickListener(R.id.iv_to_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickBack != null) clickBack.itemClick(3, item, position);
                    }
                });

                break;
            }
            case 6: {
                final NewslistBean bigImg = item.getNews();
                // The title is parsed as HTML, so markup in it is shown as styled text.
                helper.setText(R.id.tv_title, Html.fromHtml(bigImg.getTitle()));
                helper.setText(R.id.tv_cate, bigImg.getCate_name());
                helper.setText(R.id.tv_zan_num, bigImg.getZannums());

                helper.setText(R.id.tv_read_hits, "0".equals(bigImg.getHits()) ? "" : (bigImg.getHits() + "次"));
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(bigImg.getDateline()) * 1000L));
                ImageView isZan = helper.getView(R.id.iv_zan_flag);
                isZan.setImageResource("1".equals(bigImg.getIs_zan()) ? R.mipmap.icon_yes_zan : R.mipmap.icon_no_zan);
                ImageView bigIv = helper.getView(R.id.iv_img);
                List<String> imgs = bigImg.getPictures();

                // Image source in order of preference: the thumbnail, then the first picture in
                // the list, then the default image.
                if (!StringUtils.isEmpty(bigImg.getThumb())) {
                    imageLoader.displayImage(bigImg.getThumb(), bigIv);
                } else if (imgs != null && !imgs.isEmpty()) {
                    imageLoader.displayImage(imgs.get(0), bigIv);
                } else {
                    bigIv.setImageResource(R.mipmap.img_default);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty linkerapp opens a web view with the share URL and page URL.
                        // Otherwise the record is copied into a NewsBean for the news-detail
                        // screen.
                        if (!StringUtils.isEmpty(bigImg.getLinkerapp())) {
                            WebviewActivity.actionStart(mContext, true, bigImg.getTitle(), bigImg.getShareurl(), bigImg.getUrl(), bigImg.getThumb(), bigImg.getId());

                        } else {
                            // The constructor takes nine values, and the setters below copy the
                            // remaining fields that the detail screen receives.
                            NewsBean newsBean = new NewsBean(bigImg.getId(), bigImg.getTitle(), bigImg.getDateline(), bigImg.getSource(),
                                    bigImg.getThumb(), bigImg.getUrl(), bigImg.getShareurl(), bigImg.getVideo(), "");
                            newsBean.setProject_id(bigImg.getProject_id());
                            newsBean.setArticlesource(bigImg.getArticlesource());
                            newsBean.setUnitico(bigImg.getUnitico());
                            newsBean.setJudegeproject(bigImg.getJudegeproject());
                            newsBean.setIdentifierdate(bigImg.getIdentifierdate());
                            newsBean.setHits(bigImg.getHits());
                            newsBean.setWriter(bigImg.getWriter());
                            newsBean.setLinkerapp(bigImg.getLinkerapp());
                            NewsDetailsActivity.actionStar(mContext, newsBean);
                        }

                        // Two seconds after the tap, the hit count on the item's record is raised
                        // by one, so "7" becomes "8". A full redraw then shows the new count. The
                        // Handler is created in the click, so the Runnable runs on that thread's
                        // looper.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                item.getNews().setHits(""+(Integer.parseInt(bigImg.getHits())+1));
                                ZTListAdapter.this.notifyDataSetChanged();
                            }

                        }, 2000);
                    }
                });
                // Same action codes as the video row: 1 like, 2 comment, 3 share.
                helper.setOnClickListener(R.id.ll_zan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickBack != null) clickBack.itemClick(1, item, position);
                    }
                });
                helper.setOnClickListener(R.id.iv_to_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickBack != null) clickBack.itemClick(2, item, position);
                    }
                });
                helper.setOnClickListener(R.id.iv_to_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickBack != null) clickBack.itemClick(3, item, position);
                    }
                });
                break;
            }
        }
    }

}
