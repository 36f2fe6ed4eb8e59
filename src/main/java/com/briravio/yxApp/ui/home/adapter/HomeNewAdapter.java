/*
 * Binds a mixed home feed into a list, choosing one of six layouts by item type: five news card
 * styles and one paged grid of channel columns. For each news type, convert fills title, source,
 * hit count and relative time, and colours the title from a lookup of the item id in the
 * news_history table through DbUtil. A click calls dbUtil.insertNews, then notifyDataSetChanged so
 * every row is rebound and looked up again, then opens a web view or a detail screen. Type 1
 * builds a ColumnAdapter and sends taps on by project marker. BannerAdapter supplies looping
 * banner pages and shares the outer imageLoader.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.utils.ViewUtils;
import com.briravio.common.widget.LoopPagerAdapter;
import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.RollPagerView;
import com.briravio.yxApp.R;
import com.briravio.yxApp.base.MyApplication;
import com.briravio.yxApp.horizontalpagegridview.HorizontalPageAdapter;
import com.briravio.yxApp.horizontalpagegridview.HorizontalPageListener;
import com.briravio.yxApp.horizontalpagegridview.TouchHorizontalPageGridView;
import com.briravio.yxApp.horizontalpagegridview.ViewHolder;
import com.briravio.yxApp.ui.home.NewsDetailsActivity;
import com.briravio.yxApp.ui.home.activity.EducationActivity;
import com.briravio.yxApp.ui.home.activity.ImgNewsDetailActivity;
import com.briravio.yxApp.ui.home.activity.MLYXActivity;
import com.briravio.yxApp.ui.home.activity.YXSpecialtyActivity;
import com.briravio.yxApp.ui.home.activity.YXTourismActivity;
import com.briravio.yxApp.ui.home.activity.ZWActivity;
import com.briravio.yxApp.ui.home.activity.ZhiBoActivity;
import com.briravio.yxApp.ui.home.bean.HomeNewBean;
import com.briravio.yxApp.ui.home.bean.HomeNewEntity;
import com.briravio.yxApp.ui.home.bean.ImageNewsBean;
import com.briravio.yxApp.ui.home.bean.NewsBean;
import com.briravio.yxApp.ui.home.bean.NewslistBean;
import com.briravio.yxApp.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.yxApp.ui.tvLive.activity.TVLiveActivity;
import com.briravio.yxApp.utils.DbUtil;
import com.briravio.yxApp.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeNewAdapter extends BaseMultiItemQuickAdapter<HomeNewEntity, BaseViewHolder> {
    /**
     * One Glide-backed loader is shared by every case in convert and by BannerAdapter, which
     * reaches it through its enclosing adapter instance.
     */
    GlideImageLoader imageLoader;
    /**
     * Used both to read history when binding (find with the news_history table name) and to write
     * history when a card is clicked (insertNews), so the two must agree for the title colour to
     * change after a click.
     */
    private DbUtil dbUtil;
    private List<String> outLinkTypes = new ArrayList<>(Arrays.asList("yixainfabu", "banshifuwu", "zhengfuwangzhan"));

    /**
     * The context argument is used only to build DbUtil; the binding code reads mContext from the
     * base adapter instead.
     */
    public HomeNewAdapter(Context context, List<HomeNewEntity> data) {
        super(data);
        // Each number maps to exactly one layout, and the case labels in convert must use the same
        // numbers; an item whose type has no registered layout gets no layout here.
        addItemType(1, R.layout.lanmu_layout);                 // 频道栏目
        addItemType(4, R.layout.home_news_images_item);        // 新闻(多个图片)
        addItemType(3, R.layout.home_news_one_image_item);    // 新闻(1个图片)
        addItemType(2, R.layout.home_news_video_item);               // 新闻(视频)
        addItemType(5, R.layout.home_news_normal_item);                      // 新闻(没有图片)
        addItemType(6, R.layout.home_big_imgs_item);         // 新闻(大图集)
        imageLoader = new GlideImageLoader();
        dbUtil = new DbUtil(context);
    }

    @Override
    protected void convert(final BaseViewHolder helper, HomeNewEntity item) {
        final int VISIBLE = View.VISIBLE;
        final int GONE = View.GONE;


        switch (item.getItemType()) {
            case 4://新闻(多个图片)
                final NewslistBean imagesNews = item.getNews();

                TextView tvTitle2 = helper.getView(R.id.tv_title);
                // Html.fromHtml renders markup or entities inside the title, so the raw title
                // string is not shown as plain text.
                helper.setText(R.id.tv_title, Html.fromHtml(imagesNews.getTitle()));
                helper.setText(R.id.tv_from, imagesNews.getSource());

                TextView tvTop2 = helper.getView(R.id.tv_top);
                tvTop2.setVisibility(imagesNews.isTop() ? VISIBLE : GONE);

                // The hits value is inserted into the format string from the hits resource, so the
                // wording lives in resources and only the number comes from the bean.
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), imagesNews.getHits()));

                // The dateline is a string of seconds; parsing it and multiplying by 1000 gives
                // milliseconds for getChatTime, e.g. "120" becomes 120000. Long.parseLong throws
                // on null or non-numeric text, and this case has no guard.
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(imagesNews.getDateline()) * 1000));

                // The result of looking up this id in news_history decides the title colour; after
                // a click the whole list is rebound, so this line runs again with the new entry.
                ViewUtils.setViewColor(mContext, tvTitle2, dbUtil.find(imagesNews.getId(), "news_history"));

                ImageView iv01 = helper.getView(R.id.iv_01);
                ImageView iv02 = helper.getView(R.id.iv_02);
                ImageView iv03 = helper.getView(R.id.iv_03);
                helper.getView(R.id.space_left);
                View spaceRight = helper.getView(R.id.space_right);

                List<String> pictures = imagesNews.getPictures();
                // With a null list, or fewer than two pictures, none of the three image views or
                // the right spacer is touched in this bind.
                if (pictures != null) {
                    // Only the first three pictures are used, e.g. a list of five shows indexes 0,
                    // 1 and 2; the third image and right spacer are made visible again because a
                    // recycled holder may have hidden them.
                    if (pictures.size() >= 3) {
                        imageLoader.displayImage(pictures.get(0), iv01);
                        imageLoader.displayImage(pictures.get(1), iv02);
                        imageLoader.displayImage(pictures.get(2), iv03);
                        iv03.setVisibility(VISIBLE);
                        spaceRight.setVisibility(VISIBLE);
                    } else if (pictures.size() == 2) {
                        imageLoader.displayImage(pictures.get(0), iv01);
                        imageLoader.displayImage(pictures.get(1), iv02);
                        iv03.setVisibility(GONE);
                        spaceRight.setVisibility(GONE);
                    }
                }

                // A fresh listener is set on every bind and captures the final local bean, so a
                // recycled view always opens the item it currently shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // History is written before notifyDataSetChanged so the rebind triggered
                        // here already sees the clicked id when it recolours titles.
                        dbUtil.insertNews(imagesNews);
                        notifyDataSetChanged();

                        // A non-empty linkerapp sends the item straight to the web view with its
                        // title, share url, url, thumbnail and id, and skips the NewsBean copy.
                        if (!StringUtils.isEmpty(imagesNews.getLinkerapp())) {
                            WebviewActivity.actionStart(mContext, true,
                                    imagesNews.getTitle(), imagesNews.getShareurl(),
                                    imagesNews.getUrl(), imagesNews.getThumb(), imagesNews.getId());
                        } else {
                            // Otherwise the list bean is copied into a NewsBean: eight values
                            // through the constructor with an empty last argument, the rest
                            // through setters. The same copy appears in each of the four news
                            // cases, so a new field has to be added in every one of them.
                            NewsBean newsBean = new NewsBean(imagesNews.getId(),
                                    imagesNews.getTitle(),
                                    imagesNews.getDateline(),
                                    imagesNews.getSource(),
                                    imagesNews.getThumb(),
                                    imagesNews.getUrl(),
                                    imagesNews.getShareurl(),
                                    imagesNews.getVideo(), "");
                            newsBean.setProject_id(imagesNews.getProject_id());
                            newsBean.setArticlesource(imagesNews.getArticlesource());
                            newsBean.setUnitico(imagesNews.getUnitico());
                            newsBean.setJudegeproject(imagesNews.getJudegeproject());
                            newsBean.setIdentifierdate(imagesNews.getIdentifierdate());
                            newsBean.setHits(imagesNews.getHits());
                            newsBean.setWriter(imagesNews.getWriter());
                            newsBean.setLinkerapp(imagesNews.getLinkerapp());
                            newsBean.setNote(imagesNews.getNote());

                            // Picture, single-image and plain cards open NewsDetailsActivity; only
                            // the video card uses TvDetailsActivity.
                            NewsDetailsActivity.actionStar(mContext, newsBean);
                        }
                    }
                });
                break;

            // Same binding as the multi-image card, except the single image comes from getThumb
            // and not from the pictures list.
            case 3://新闻(1个图片)
                final NewslistBean oneImageNews = item.getNews();

                TextView tvTitle1 = helper.getView(R.id.tv_title);
                helper.setText(R.id.tv_title, Html.fromHtml(oneImageNews.getTitle()));
                helper.setText(R.id.tv_from, oneImageNews.getSource());

                TextView tvTop1 = helper.getView(R.id.tv_top);
                tvTop1.setVisibility(oneImageNews.isTop() ? VISIBLE : GONE);

                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), oneImageNews.getHits()));

                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(oneImageNews.getDateline()) * 1000));

                ViewUtils.setViewColor(mContext, tvTitle1, dbUtil.find(oneImageNews.getId(), "news_history"));

                ImageView ivThumb = helper.getView(R.id.iv_thumb);

                // The thumbnail is loaded on every bind, so a recycled holder always gets this
                // item's image.
                imageLoader.displayImage(oneImageNews.getThumb(), ivThumb);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order as the other cards: record history, rebind all rows, then
                        // navigate.
                        dbUtil.insertNews(oneImageNews);
                        notifyDataSetChanged();

                        if (!StringUtils.isEmpty(oneImageNews.getLinkerapp())) {
                            WebviewActivity.actionStart(mContext, true,
                                    oneImageNews.getTitle(), oneImageNews.getShareurl(),
                                    oneImageNews.getUrl(), oneImageNews.getThumb(), oneImageNews.getId());
                        } else {
                            NewsBean newsBean = new NewsBean(oneImageNews.getId(),
                                    oneImageNews.getTitle(),
                                    oneImageNews.getDateline(),
                                    oneImageNews.getSource(),
                                    oneImageNews.getThumb(),
                                    oneImageNews.getUrl(),
                                    oneImageNews.getShareurl(),
                                    oneImageNews.getVideo(), "");
                            newsBean.setProject_id(oneImageNews.getProject_id());
                            newsBean.setArticlesource(oneImageNews.getArticlesource());
                            newsBean.setUnitico(oneImageNews.getUnitico());
                            newsBean.setJudegeproject(oneImageNews.getJudegeproject());
                            newsBean.setIdentifierdate(oneImageNews.getIdentifierdate());
                            newsBean.setHits(oneImageNews.getHits());
                            newsBean.setWriter(oneImageNews.getWriter());
                            newsBean.setLinkerapp(oneImageNews.getLinkerapp());
                            newsBean.setNote(oneImageNews.getNote());
                            NewsDetailsActivity.actionStar(mContext, newsBean);
                        }
                    }
                });
                break;

            // Video card: the player is set up at bind time, so it is ready to play inline without
            // opening the detail screen.
            case 2://新闻(视频)
                final NewslistBean videoNews = item.getNews();
                TextView tvTitle4 = helper.getView(R.id.tv_title);
                helper.setText(R.id.tv_title, Html.fromHtml(videoNews.getTitle()));
                helper.setText(R.id.tv_from, videoNews.getSource());

                TextView tvTop4 = helper.getView(R.id.tv_top);
                tvTop4.setVisibility(videoNews.isTop() ? VISIBLE : GONE);

                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), videoNews.getHits()));

                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(videoNews.getDateline()) * 1000));

                ViewUtils.setViewColor(mContext, tvTitle4, dbUtil.find(videoNews.getId(), "news_history"));

                MyJzvd jzvdStd = helper.getView(R.id.video_player);
                // The cover image goes into the player's own thumbnail view with centre-crop
                // scaling, not into a separate ImageView.
                imageLoader.displayImageCenterCrope(videoNews.getThumb(), jzvdStd.thumbImageView);
                // The raw video address is turned into a proxy url by the application-wide proxy,
                // and that proxied url, not the original, is what the player loads; the player
                // title is left empty.
                String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(videoNews.getVideo());
                // SCREEN_NORMAL sets the player up in its normal in-list mode, not full screen.
                jzvdStd.setUp(proxyUrl, "", JzvdStd.SCREEN_NORMAL);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the card outside the player records history and navigates like
                        // the other news types.
                        dbUtil.insertNews(videoNews);
                        notifyDataSetChanged();
                        if (!StringUtils.isEmpty(videoNews.getLinkerapp())) {
                            WebviewActivity.actionStart(mContext, true,
                                    videoNews.getTitle(), videoNews.getShareurl(),
                                    videoNews.getUrl(), videoNews.getThumb(), videoNews.getId());
                        } else {
                            NewsBean newsBean = new NewsBean(videoNews.getId(),
                                    videoNews.getTitle(),
                                    videoNews.getDateline(),
                                    videoNews.getSource(),
                                    videoNews.getThumb(),
                                    videoNews.getUrl(),
                                    videoNews.getShareurl(),
                                    videoNews.getVideo(), "");
                            newsBean.setProject_id(videoNews.getProject_id());
                            newsBean.setArticlesource(videoNews.getArticlesource());
                            newsBean.setUnitico(videoNews.getUnitico());
                            newsBean.setJudegeproject(videoNews.getJudegeproject());
                            newsBean.setIdentifierdate(videoNews.getIdentifierdate());
                            newsBean.setHits(videoNews.getHits());
                            newsBean.setWriter(videoNews.getWriter());
                            newsBean.setLinkerapp(videoNews.getLinkerapp());
                            newsBean.setNote(videoNews.getNote());
                            // Video items without linkerapp open TvDetailsActivity, which receives
                            // the same NewsBean fields as the news detail screen.
                            TvDetailsActivity.actionStar(mContext, newsBean);
                        }
                    }
                });
                break;

            // Plain text card: it has no image views, and it is the only case that guards against
            // a null dateline.
            case 5://新闻(无图)
                final NewslistBean normalNews = item.getNews();

                TextView tvTitle5 = helper.getView(R.id.tv_title);
                helper.setText(R.id.tv_title, Html.fromHtml(normalNews.getTitle()));
                helper.setText(R.id.tv_from, normalNews.getSource());

                TextView tvTop5 = helper.getView(R.id.tv_top);
                tvTop5.setVisibility(normalNews.isTop() ? VISIBLE : GONE);

                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), normalNews.getHits()));
                // Colour is set before the time line here, but the order does not matter because
                // each call writes a different view.
                ViewUtils.setViewColor(mContext, tvTitle5, dbUtil.find(normalNews.getId(), "news_history"));

                // Only this type checks for a null dateline. When it is null, tv_time is cleared.
                if (normalNews.getDateline() != null) {
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(normalNews.getDateline()) * 1000));
                } else {
                    helper.setText(R.id.tv_time, "");
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // History first, then rebind, then navigation, in the same order as the
                        // picture cards.
                        dbUtil.insertNews(normalNews);
                        notifyDataSetChanged();

                        if (!StringUtils.isEmpty(normalNews.getLinkerapp())) {
                            WebviewActivity.actionStart(mContext, true,
                                    normalNews.getTitle(), normalNews.getShareurl(),
                                    normalNews.getUrl(), normalNews.getThumb(), normalNews.getId());
                        } else {
                            NewsBean newsBean = new NewsBean(normalNews.getId(),
                                    normalNews.getTitle(),
                                    normalNews.getDateline(),
                                    normalNews.getSource(),
                                    normalNews.getThumb(),
                                    normalNews.getUrl(),
                                    normalNews.getShareurl(),
                                    normalNews.getVideo(), "");
                            newsBean.setProject_id(normalNews.getProject_id());
                            newsBean.setArticlesource(normalNews.getArticlesource());
                            newsBean.setUnitico(normalNews.getUnitico());
                            newsBean.setJudegeproject(normalNews.getJudegeproject());
                            newsBean.setIdentifierdate(normalNews.getIdentifierdate());
                            newsBean.setHits(normalNews.getHits());
                            newsBean.setWriter(normalNews.getWriter());
                            newsBean.setLinkerapp(normalNews.getLinkerapp());
                            newsBean.setNote(normalNews.getNote());

                            NewsDetailsActivity.actionStar(mContext, newsBean);
                        }
                    }
                });
                break;

            // Big gallery card: one cover image plus a count label, and a click opens a gallery
            // screen, never the web view.
            case 6://新闻(大图)
                final NewslistBean bigImg = item.getNews();

                TextView tvTitle6 = helper.getView(R.id.tv_title);
                helper.setText(R.id.tv_title, Html.fromHtml(bigImg.getTitle()));
                helper.setText(R.id.tv_from, bigImg.getSource());

                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), bigImg.getHits()));

                TextView tvTop6 = helper.getView(R.id.tv_top);
                tvTop6.setVisibility(bigImg.isTop() ? VISIBLE : GONE);

                // Unlike the plain card, a null dateline is not guarded here, so parsing runs on
                // whatever string the bean holds.
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(bigImg.getDateline()) * 1000));

                ViewUtils.setViewColor(mContext, tvTitle6, dbUtil.find(bigImg.getId(), "news_history"));

                ImageView bigIv = helper.getView(R.id.iv_big);
                TextView tvIndex = helper.getView(R.id.tv_index);

                List<String> imgs = bigImg.getPictures();
                // With pictures, the label reads 共N张, e.g. eight pictures give 共8张, and the first
                // picture is the cover; with null or empty pictures, the label is hidden and the
                // default mipmap is shown.
                if (imgs != null && !imgs.isEmpty()) {
                    tvIndex.setVisibility(VISIBLE);
                    tvIndex.setText("共" + imgs.size() + "张");
                    imageLoader.displayImage(imgs.get(0), bigIv);
                } else {
                    tvIndex.setVisibility(GONE);
                    imageLoader.displayImage(R.mipmap.img_default, bigIv);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dbUtil.insertNews(bigImg);
                        notifyDataSetChanged();

                        // Only a null list stops navigation; the click still records history and
                        // rebinds. An empty, non-null list still opens the gallery with no pages.
                        if (bigImg.getPictures() != null) {
                            List<ImageNewsBean> list = new ArrayList<>();
                            for (int i = 0; i < bigImg.getPictures().size(); i++) {
                                // Each picture url becomes one gallery page, and every page
                                // carries the same news title.
                                ImageNewsBean imageNewsBean = new ImageNewsBean(bigImg.getPictures().get(i), bigImg.getTitle());
                                list.add(imageNewsBean);
                            }

                            // The gallery receives the page list and the share url; linkerapp is
                            // not checked for this type.
                            ImgNewsDetailActivity.actionStar(mContext, list, bigImg.getShareurl());
                        }
                    }
                });
                break;

            // Channel grid row: the columns come from the entity itself, not from a news bean.
            case 1://频道栏目

                TouchHorizontalPageGridView pageGridView = helper.getView(R.id.page_grid_view);
                helper.getView(R.id.indicator);
                final List<HomeNewBean.NewxmlbListArrBean> columns = item.getColumns();
                // With no columns, the grid keeps whatever adapter and listener it had before, and
                // nothing is configured.
                if (columns != null && !columns.isEmpty()) {
                    // A new ColumnAdapter is created on every bind of this row, wrapping the same
                    // list the click listener reads from.
                    ColumnAdapter adapter = new ColumnAdapter(mContext, columns);
                    // setNumColumns returns the grid, so setPageSize can be chained; both are set
                    // to 5 before the adapter is attached.
                    pageGridView.setNumColumns(5).setPageSize(5);
                    pageGridView.setAdapter(adapter);
                    ((CirclePageIndicator) helper.getView(R.id.indicator)).setViewPager(pageGridView.getViewPager());
                    // The position from the listener is used as an index into columns; the data
                    // argument is not read.
                    pageGridView.setListener(new HorizontalPageListener() {
                        @Override
                        public void onItemClickListener(Object data, int position) {
                            // The known markers are checked before outlinker, so a column with a
                            // known marker never opens its outlinker; one without a marker goes on
                            // to its outlinker or title.
                            if("zhibozhuanqu".equals(columns.get(position).getProjectmarker())) {
                                ZhiBoActivity.actionStar(mContext);
                            } else if ("qicaijiaoyuxm".equals(columns.get(position).getProjectmarker())) {//教育
                                EducationActivity.actionStar(mContext,columns.get(position).getTitle());
                            } else if ("yixainlvyou".equals(columns.get(position).getProjectmarker())) {
                                YXTourismActivity.actionStar(mContext);
                            } else if ("yixaintechan".equals(columns.get(position).getProjectmarker())) {
                                YXSpecialtyActivity.actionStar(mContext, columns.get(position).getTitle());
                            } else if ("meiliyixian".equals(columns.get(position).getProjectmarker())) {
                                MLYXActivity.actionStar(mContext, columns.get(position).getTitle(), columns.get(position).getDatalinks());
                            } else if ("dainshizhibo".equals(columns.get(position).getProjectmarker())) {
                                // TV live is started with a plain Intent through ActivityUtils,
                                // not through an actionStar helper.
                                ActivityUtils.startActivity(mContext, new Intent(mContext, TVLiveActivity.class));
                            } else if ("zhengwubankuai".equals(columns.get(position).getProjectmarker())) {//政务
                                ZWActivity.actionStar(mContext,columns.get(position).getTitle(),columns.get(position).getDatalinks());
                            } else if (!StringUtils.isEmpty(columns.get(position).getOutlinker())) {
                                // A column url opens the web view through Intent extras named
                                // title and url, not through WebviewActivity.actionStart as news
                                // cards do.
                                ActivityUtils.startActivity(mContext,new Intent(mContext,WebviewActivity.class)
                                        .putExtra("title",columns.get(position).getTitle())
                                        .putExtra("url",columns.get(position).getOutlinker()));
                            } else {
                                // A column with no known marker and no outlinker only shows its
                                // title as a toast and logs the column bean at debug level.
                                ToastUtils.showToast(columns.get(position).getTitle());
                                LogUtils.d(columns.get(position));
                            }
                        }
                    });
                }

                break;
        }


    }

    /**
     * Feeds the paged column grid; it keeps its own reference to the list so bindViews can index
     * it by position.
     */
    public class ColumnAdapter extends HorizontalPageAdapter {

        private List<HomeNewBean.NewxmlbListArrBean> list;
        private Context mContext;
        public ColumnAdapter(Context context, List<HomeNewBean.NewxmlbListArrBean> objects) {
            super(context, objects, R.layout.lanmu_detial); // lanmu_detial为自定义Item的布局文件
            this.mContext = context;
            this.list = objects;
        }
        /**
         * Reads title and thumbnail by position from the stored list and ignores the data
         * argument, so the list and the base adapter's objects must stay the same list.
         */
        @Override
        public void bindViews(ViewHolder viewHolder, Object data, int position) {
            // 在这里绑定对应item中包含的控件。
            viewHolder.setText(R.id.tv_item_lanmu, list.get(position).getTitle())
                    .setImageUrl(R.id.iv_item_lanmu, list.get(position).getThumb());
        }
    }
    /**
     * Pages for a looping banner; getRealCount gives LoopPagerAdapter the true number of banners.
     */
    public class BannerAdapter extends LoopPagerAdapter {

        private Context context;
        private List<HomeNewBean.HdsListBean> list;

        public BannerAdapter(Context context, List<HomeNewBean.HdsListBean> list, RollPagerView viewPager) {
            super(viewPager);
            this.context = context;
            this.list = list;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // A new page is inflated on every call, with no view reuse in this method; inflating
            // with a null parent means the layout_ attributes on banner_detial's root are ignored.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.banner_detial,null);
            ImageView imageView = view.findViewById(R.id.iv_img);
            TextView textView = view.findViewById(R.id.tv_title);

            // Uses the enclosing adapter's imageLoader, so a BannerAdapter can only be created
            // through a HomeNewAdapter instance.
            imageLoader.displayImage(list.get(position).getThumb(), imageView);
            textView.setText(list.get(position).getTitle());

            return view;
        }

        @Override
        public int getRealCount() {
            return list.size();
        }
    }
}
