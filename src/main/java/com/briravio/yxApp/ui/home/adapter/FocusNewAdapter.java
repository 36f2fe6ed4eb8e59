/*
 * Binds a mixed feed of FocusEntity rows to RecyclerView rows, picking one of seven layouts by
 * each entity's item type and filling that layout in convert. Type 1 shows a paged grid of column
 * entries through the inner ColumnAdapter. Types 2, 3, 4, 5 and 7 each show one NewslistBean as a
 * video, single-image, image-strip, text-only or big-image card. Type 6 builds a row of MatrixBean
 * tiles. News rows share read state through DbUtil: binding colors the title from a "news_history"
 * lookup, and a tap first records the item, then calls notifyDataSetChanged so the new color
 * shows, and only then opens a web page or a detail screen.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.utils.ViewUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.yxApp.R;
import com.briravio.yxApp.base.MyApplication;
import com.briravio.yxApp.horizontalpagegridview.HorizontalPageAdapter;
import com.briravio.yxApp.horizontalpagegridview.HorizontalPageListener;
import com.briravio.yxApp.horizontalpagegridview.TouchHorizontalPageGridView;
import com.briravio.yxApp.horizontalpagegridview.ViewHolder;
import com.briravio.yxApp.ui.home.NewsDetailsActivity;
import com.briravio.yxApp.ui.home.activity.ImgNewsDetailActivity;
import com.briravio.yxApp.ui.home.bean.FocusEntity;
import com.briravio.yxApp.ui.home.bean.HomeNewBean;
import com.briravio.yxApp.ui.home.bean.ImageNewsBean;
import com.briravio.yxApp.ui.home.bean.NewsBean;
import com.briravio.yxApp.ui.home.bean.NewslistBean;
import com.briravio.yxApp.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.yxApp.ui.matrix.bean.MatrixBean;
import com.briravio.yxApp.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.yxApp.utils.DbUtil;
import com.briravio.yxApp.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 关注新增栏目的adapter
 */
public class FocusNewAdapter extends BaseMultiItemQuickAdapter<FocusEntity, BaseViewHolder> {
    /**
     * Context passed in by the caller; only the type 6 branch reads it, to measure the screen
     * width. Every other branch uses the base adapter's mContext.
     */
    private Context context;
    /**
     * Column project markers listed here open their outlinker URL in WebviewActivity when tapped
     * in the type 1 grid. Any other marker only shows a toast and a log line.
     */
    private List<String> outLinkTypes = new ArrayList<>(Arrays.asList("zhengwufuwu", "kananhui"));
    /**
     * Read-history store shared by every news branch: find colors a title as read, and insertNews
     * marks an item as read when it is tapped.
     */
    private DbUtil dbUtil;

    /**
     * The entities' getItemType values must be among the seven keys registered here. The base
     * adapter uses each key to inflate the matching layout, and convert uses the same key to
     * choose its branch.
     */
    public FocusNewAdapter(Context context, List<FocusEntity> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.lanmu_layout);
        addItemType(4, R.layout.home_news_images_item);
        addItemType(3, R.layout.home_news_one_image_item);
        addItemType(2, R.layout.home_news_video_item);
        addItemType(5, R.layout.home_news_normal_item);
        addItemType(6, R.layout.layout_focus_item);

        addItemType(7, R.layout.home_big_imgs_item);
        // A single loader serves every image bound by this adapter and by the matrix tiles.
        imageLoader = new GlideImageLoader();
        dbUtil = new DbUtil(context);
    }


    /**
     * Declared after the constructor but assigned in it, so it is set before any row is bound.
     */
    GlideImageLoader imageLoader;

    @Override
    protected void convert(BaseViewHolder holder, final FocusEntity item) {
        switch (item.getItemType()) {
            case 1:
                TouchHorizontalPageGridView pageGridView = holder.getView(R.id.page_grid_view);
                final CirclePageIndicator indicator = holder.getView(R.id.indicator);
                final List<HomeNewBean.NewxmlbListArrBean> columns = item.getColumns();
                // A fresh ColumnAdapter over the entity's column list is built on each bind. The
                // click listener below indexes the same list, so a tapped index maps straight to
                // the column shown in that cell.
                ColumnAdapter adapter = new ColumnAdapter(mContext, columns);

                // The grid is set to five columns and five items per page.
                pageGridView.setNumColumns(5).
                        setPageSize(5);
                pageGridView.setAdapter(adapter);
                // The indicator is bound to the grid's inner ViewPager so that its position
                // follows horizontal paging.
                indicator.setViewPager(pageGridView.getViewPager());

                pageGridView.setListener(new HorizontalPageListener() {
                    @Override
                    public void onItemClickListener(Object view, int index) {
                        // A null marker matches none of the checks and only shows the title.
                        if (outLinkTypes.contains(columns.get(index).getProjectmarker())) {
                            // For an outbound-link marker, the web view gets the column title and
                            // its outlinker URL, with the "ishow" extra set to "no".
                            ActivityUtils.startActivity(mContext, new Intent(mContext, WebviewActivity.class)
                                    .putExtra("ishow", "no")
                                    .putExtra("title", columns.get(index).getTitle())
                                    .putExtra("url", columns.get(index).getOutlinker()));
                        } else if ("zhibozhuanqu".equals(columns.get(index).getProjectmarker())) {//直播专区
                            // This branch, the next one and the fallback all show the title and
                            // log the column. They differ only in the order of the two calls.
                            ToastUtils.showToast(columns.get(index).getTitle());
                            LogUtils.d(columns.get(index));
                        } else if ("qicaijiaoyuxm".equals(columns.get(index).getProjectmarker())) {//七彩教育项目
                            LogUtils.d(columns.get(index));
                            ToastUtils.showToast(columns.get(index).getTitle());
                        } else {
                            ToastUtils.showToast(columns.get(index).getTitle());
                            LogUtils.d(columns.get(index));
                        }

                    }
                });
                break;
            case 7:
                // Big-image card: shows the first picture with a total count, and opens an image
                // gallery when tapped.
                final NewslistBean bigImg = item.getNews();
                TextView mTv = holder.getView(R.id.tv_title);

                // Only this type parses the title as HTML. The other news types set it as plain
                // text.
                holder.setText(R.id.tv_title, Html.fromHtml(bigImg.getTitle()));
                holder.setText(R.id.tv_from, bigImg.getSource());
                holder.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), bigImg.getHits()));
                // The dateline is parsed as whole seconds and multiplied by 1000 to get
                // milliseconds. For example, "1600000000" becomes 1600000000000 before formatting.
                // Long.parseLong throws NumberFormatException if the string is null or not a
                // number.
                holder.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(bigImg.getDateline()) * 1000));
                // The "news_history" lookup result decides the title color, so a row that was
                // tapped earlier redraws with the read color.
                ViewUtils.setViewColor(mContext, mTv, dbUtil.find(bigImg.getId(), "news_history"));
                ImageView bigIv = holder.getView(R.id.iv_big);
                TextView tvIndex = holder.getView(R.id.tv_index);

                List<String> imgs = bigImg.getPictures();
                // With one or more pictures, the count badge reads "共N张" (for example "共3张" for
                // three) and the first picture fills the big image view. With no list or an empty
                // list the badge is hidden and the image view is not touched.
                if (imgs != null && !imgs.isEmpty()) {
                    tvIndex.setVisibility(View.VISIBLE);
                    tvIndex.setText("共" + imgs.size() + "张");
                    imageLoader.displayImage(imgs.get(0), bigIv);
                } else {
                    tvIndex.setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recording the item before notifyDataSetChanged means the rebind's find
                        // call already sees it, so the title turns to the read color right away.
                        dbUtil.insertNews(bigImg);
                        notifyDataSetChanged();
                        // When pictures is null, nothing opens, but the item is still recorded as
                        // read.
                        if (bigImg.getPictures() != null) {
                            List<ImageNewsBean> list = new ArrayList<>();
                            for (int i = 0; i < bigImg.getPictures().size(); i++) {
                                // Each picture becomes one gallery entry, and every entry carries
                                // the same news title.
                                ImageNewsBean imageNewsBean = new ImageNewsBean(bigImg.getPictures().get(i), bigImg.getTitle());
                                list.add(imageNewsBean);
                            }
                            ImgNewsDetailActivity.actionStar(mContext, list, bigImg.getShareurl());
                        }
                    }
                });

                break;
            case 2:
                // Video card: the player gets the thumbnail as its cover and a URL routed through
                // the application's proxy.
                final NewslistBean videoNews = item.getNews();
                TextView mTv01 = holder.getView(R.id.tv_title);

                holder.setText(R.id.tv_title, videoNews.getTitle());
                holder.setText(R.id.tv_from, videoNews.getSource());
                holder.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), videoNews.getHits()));
                holder.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(videoNews.getDateline()) * 1000));
                ViewUtils.setViewColor(mContext, mTv01, dbUtil.find(videoNews.getId(), "news_history"));
                MyJzvd jzvd = holder.getView(R.id.video_player);
                imageLoader.displayImageCenterCrope(videoNews.getThumb(), jzvd.thumbImageView);
                String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(videoNews.getVideo());
                // The player receives the proxied URL, an empty title and the mode value 2.
                jzvd.setUp(proxyUrl, "", 2);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dbUtil.insertNews(videoNews);
                        notifyDataSetChanged();
                        // A non-empty linkerapp opens the H5 page instead of the detail screen.
                        if (!StringUtils.isEmpty(videoNews.getLinkerapp())) {//linkerapp   跳转到新闻的H5页面
                            // The web view gets the title, share URL, page URL, thumbnail and id,
                            // in that argument order, behind a leading true flag.
                            WebviewActivity.actionStart(mContext, true, videoNews.getTitle(),
                                    videoNews.getShareurl(), videoNews.getUrl(), videoNews.getThumb(), videoNews.getId());
                        } else {
                            // Copies the list item into a NewsBean for the detail screen:
                            // constructor fields first, then the setter-only fields. The last
                            // constructor argument is an empty string, and judegeproject is always
                            // "1".
                            NewsBean newsBean = new NewsBean(videoNews.getId(), videoNews.getTitle(), videoNews.getDateline(),
                                    videoNews.getSource(), videoNews.getThumb(), videoNews.getUrl(), videoNews.getShareurl()
                                    , videoNews.getVideo(), "");
                            newsBean.setProject_id(videoNews.getProject_id());
                            newsBean.setArticlesource(videoNews.getArticlesource());
                            newsBean.setUnitico(videoNews.getUnitico());
                            newsBean.setJudegeproject("1");
                            newsBean.setIdentifierdate(videoNews.getIdentifierdate());
                            newsBean.setWriter(videoNews.getWriter());
                            newsBean.setHits(videoNews.getHits());
                            newsBean.setNote(videoNews.getNote());
                            // Video items open TvDetailsActivity. The image and text types open
                            // NewsDetailsActivity instead.
                            TvDetailsActivity.actionStar(mContext, newsBean);
                        }
                    }
                });
                // getAdapterPosition counts every row in the RecyclerView, while getData().size()
                // counts only data rows. Without header rows, positions 0 to size-1 always keep
                // the spacer. With one header row, the last data item sits at position size and
                // loses its spacer.
                holder.setVisible(R.id.space_horizontal, holder.getAdapterPosition() >= getData().size() ? false : true);
                break;
            case 3:
                // Single-image card: same text fields and click routing as the video card, with
                // the thumbnail in iv_thumb instead of a player.
                final NewslistBean oneImageNews = item.getNews();
                TextView mTv2 = holder.getView(R.id.tv_title);

                holder.setText(R.id.tv_title, oneImageNews.getTitle());
                holder.setText(R.id.tv_from, oneImageNews.getSource());
                holder.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), oneImageNews.getHits()));
                holder.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(oneImageNews.getDateline()) * 1000));
                ViewUtils.setViewColor(mContext, mTv2, dbUtil.find(oneImageNews.getId(), "news_history"));
                ImageView thumb = holder.getView(R.id.iv_thumb);
                imageLoader.displayImage(oneImageNews.getThumb(), thumb);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dbUtil.insertNews(oneImageNews);
                        notifyDataSetChanged();
                        // A non-empty linkerapp opens the H5 page instead of the detail screen.
                        if (!StringUtils.isEmpty(oneImageNews.getLinkerapp())) {//linkerapp   跳转到新闻的H5页面
                            WebviewActivity.actionStart(mContext, true, oneImageNews.getTitle(),
                                    oneImageNews.getShareurl(), oneImageNews.getUrl(), oneImageNews.getThumb(), oneImageNews.getId());
                        } else {
                            NewsBean newsBean = new NewsBean(oneImageNews.getId(), oneImageNews.getTitle(), oneImageNews.getDateline(),
                                    oneImageNews.getSource(), oneImageNews.getThumb(), oneImageNews.getUrl(), oneImageNews.getShareurl()
                                    , oneImageNews.getVideo(), "");
                            newsBean.setProject_id(oneImageNews.getProject_id());
                            newsBean.setArticlesource(oneImageNews.getArticlesource());
                            newsBean.setUnitico(oneImageNews.getUnitico());
                            newsBean.setJudegeproject("1");
                            newsBean.setIdentifierdate(oneImageNews.getIdentifierdate());
                            newsBean.setWriter(oneImageNews.getWriter());
                            newsBean.setHits(oneImageNews.getHits());
                            // linkerapp is copied even though this branch only runs when it is
                            // empty.
                            newsBean.setLinkerapp(oneImageNews.getLinkerapp());
                            newsBean.setNote(oneImageNews.getNote());
                            NewsDetailsActivity.actionStar(mContext, newsBean);
                        }
                    }
                });
                holder.setVisible(R.id.space_horizontal, holder.getAdapterPosition() >= getData().size() ? false : true);
                break;
            case 4:
                // Image-strip card: shows up to three pictures side by side.
                final NewslistBean imagesNews = item.getNews();
                TextView mTV3 = holder.getView(R.id.tv_title);
                holder.setText(R.id.tv_title, imagesNews.getTitle());
                holder.setText(R.id.tv_from, imagesNews.getSource());
                holder.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), imagesNews.getHits()));
                holder.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(imagesNews.getDateline()) * 1000));
                ViewUtils.setViewColor(mContext, mTV3, dbUtil.find(imagesNews.getId(), "news_history"));
                ImageView iv01 = holder.getView(R.id.iv_01);
                ImageView iv02 = holder.getView(R.id.iv_02);
                ImageView iv03 = holder.getView(R.id.iv_03);
                holder.getView(R.id.space_left);
                View spaceRight = holder.getView(R.id.space_right);
                List<String> pictures = imagesNews.getPictures();
                // Three or more pictures fill all three slots and show the right spacer; extra
                // pictures are ignored. Exactly two pictures hide the third slot and the right
                // spacer. Null, zero or one picture leaves all three image views and the spacer as
                // they are.
                if (pictures != null) {
                    if (pictures.size() >= 3) {
                        imageLoader.displayImage(pictures.get(0), iv01);
                        imageLoader.displayImage(pictures.get(1), iv02);
                        imageLoader.displayImage(pictures.get(2), iv03);
                        iv03.setVisibility(View.VISIBLE);
                        spaceRight.setVisibility(View.VISIBLE);
                    } else if (pictures.size() == 2) {
                        imageLoader.displayImage(pictures.get(0), iv01);
                        imageLoader.displayImage(pictures.get(1), iv02);
                        iv03.setVisibility(View.GONE);
                        spaceRight.setVisibility(View.GONE);
                    }

                }

                // Click handling matches the single-image card: mark as read, refresh, then open
                // the web page when linkerapp is set, otherwise NewsDetailsActivity.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dbUtil.insertNews(imagesNews);
                        notifyDataSetChanged();
                        if (!StringUtils.isEmpty(imagesNews.getLinkerapp())) {
                            WebviewActivity.actionStart(mContext, true, imagesNews.getTitle(),
                                    imagesNews.getShareurl(), imagesNews.getUrl(), imagesNews.getThumb(), imagesNews.getId());
                        } else {
                            NewsBean newsBean = new NewsBean(imagesNews.getId(), imagesNews.getTitle(), imagesNews.getDateline(),
                                    imagesNews.getSource(), imagesNews.getThumb(), imagesNews.getUrl(), imagesNews.getShareurl()
                                    , imagesNews.getVideo(), "");
                            newsBean.setProject_id(imagesNews.getProject_id());
                            newsBean.setArticlesource(imagesNews.getArticlesource());
                            newsBean.setUnitico(imagesNews.getUnitico());
                            newsBean.setJudegeproject("1");
                            newsBean.setIdentifierdate(imagesNews.getIdentifierdate());
                            newsBean.setWriter(imagesNews.getWriter());
                            newsBean.setHits(imagesNews.getHits());
                            newsBean.setLinkerapp(imagesNews.getLinkerapp());
                            newsBean.setNote(imagesNews.getNote());
                            NewsDetailsActivity.actionStar(mContext, newsBean);
                        }
                    }
                });
                holder.setVisible(R.id.space_horizontal, holder.getAdapterPosition() >= getData().size() ? false : true);
                break;
            case 5:
                // Text-only card: the same fields without any image.
                final NewslistBean normalNews = item.getNews();
                TextView mTV4 = holder.getView(R.id.tv_title);
                holder.setText(R.id.tv_title, normalNews.getTitle());
                holder.setText(R.id.tv_from, normalNews.getSource());
                holder.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), normalNews.getHits()));
                // This is the only branch that checks dateline for null. When it is null, tv_time
                // is not set during this bind.
                if (normalNews.getDateline() != null)
                    holder.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(normalNews.getDateline()) * 1000));
                ViewUtils.setViewColor(mContext, mTV4, dbUtil.find(normalNews.getId(), "news_history"));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dbUtil.insertNews(normalNews);
                        notifyDataSetChanged();

                        if (!StringUtils.isEmpty(normalNews.getLinkerapp())) {
                            WebviewActivity.actionStart(mContext, true, normalNews.getTitle(),
                                    normalNews.getShareurl(), normalNews.getUrl(), normalNews.getThumb(), normalNews.getId());
                        } else {
                            NewsBean newsBean = new NewsBean(normalNews.getId(), normalNews.getTitle(), normalNews.getDateline(),
                                    normalNews.getSource(), normalNews.getThumb(), normalNews.getUrl(), normalNews.getShareurl()
                                    , normalNews.getVideo(), "");
                            newsBean.setProject_id(normalNews.getProject_id());
                            newsBean.setArticlesource(normalNews.getArticlesource());
                            newsBean.setUnitico(normalNews.getUnitico());
                            newsBean.setJudegeproject("1");
                            newsBean.setIdentifierdate(normalNews.getIdentifierdate());
                            newsBean.setWriter(normalNews.getWriter());
                            newsBean.setHits(normalNews.getHits());
                            newsBean.setLinkerapp(normalNews.getLinkerapp());
                            newsBean.setNote(normalNews.getNote());
                            NewsDetailsActivity.actionStar(mContext, newsBean);
                        }
                    }
                });
                holder.setVisible(R.id.space_horizontal, holder.getAdapterPosition() >= getData().size() ? false : true);
                break;
            case 6:
                // Matrix row: one tile per MatrixBean, each a fifth of the screen wide.
                List<MatrixBean> matrixBeans = item.getMatrixBeans();
                // Logs the whole matrix list as JSON each time the row is bound.
                LogUtils.d(JSON.toJSONString(matrixBeans));
                LinearLayout ll_focus_matrix = holder.getView(R.id.ll_focus_matrix);
                // The holder may be recycled, so tiles from an earlier bind are removed first.
                // Without this, each rebind would append a second set of tiles.
                ll_focus_matrix.removeAllViews();
                int screenWidth = DensityUtil.screenWidth(context);
                // The screen width is split into five equal parts using integer division. For
                // example, 1080 px gives 216 px per tile, and 1082 px also gives 216, with the 2
                // px remainder left over.
                int width = screenWidth / 5;
                // This one LayoutParams instance is shared by every tile, so they all get the same
                // width and wrap their content height.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (MatrixBean bean : matrixBeans) {
                    // Because the tile is inflated with no parent, the XML layout params on its
                    // root are dropped. The explicit width is therefore set on rl_matrix_parent
                    // below.
                    View matrixLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_home_matrix_item, null);
                    RelativeLayout rl_matrix_item = matrixLayout.findViewById(R.id.rl_matrix_parent);

                    rl_matrix_item.setLayoutParams(lp);
                    ImageView iv_icon = matrixLayout.findViewById(R.id.iv_icon);
                    TextView tv_title = matrixLayout.findViewById(R.id.tv_title);
                    imageLoader.displayImage(bean.getPro_ico(), iv_icon);
                    tv_title.setText(bean.getPro_title());
                    // Each tile carries its own bean as a tag, and the click handler reads the
                    // bean back from the clicked view.
                    matrixLayout.setTag(bean);
                    matrixLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MatrixBean bean = (MatrixBean) v.getTag();
                            // The matrix detail screen receives the bean's title, its pro_date
                            // value as "url", its matrixpid as "id", and "focusOn" set to "1".
                            ActivityUtils.startActivity(mContext, new Intent(mContext,
                                    MatrixDetailsActivity.class).putExtra("title", bean.getPro_title()).
                                    putExtra("url", bean.getPro_date()).putExtra("id", bean.getMatrixpid())
                                    .putExtra("focusOn", "1"));
                        }
                    });
                    ll_focus_matrix.addView(matrixLayout);
                }
                break;
        }
    }

    /**
     * Cell adapter for the type 1 paged grid. It inflates lanmu_detial for each cell and fills in
     * a column's title and thumbnail.
     */
    public class ColumnAdapter extends HorizontalPageAdapter {
        private Context mContext;
        /**
         * Kept alongside the list given to the superclass so bindViews can read typed entries by
         * position without casting obj.
         */
        private List<HomeNewBean.NewxmlbListArrBean> list;

        public ColumnAdapter(Context mContext, List<HomeNewBean.NewxmlbListArrBean> data) {
            // The superclass receives the same list and the per-cell layout. Building the cells
            // and paging them is left to HorizontalPageAdapter.
            super(mContext, data, R.layout.lanmu_detial);
            this.mContext = mContext;
            this.list = data;
        }

        @Override
        public void bindViews(ViewHolder holder, Object obj, int position) {
            // The position indexes the list given to the constructor. The title goes into the text
            // view and the thumbnail URL is loaded into the image view through the holder's
            // chained setters.
            holder.setText(R.id.tv_item_lanmu, list.get(position).getTitle())
                    .setImageUrl(R.id.iv_item_lanmu, list.get(position).getThumb());
        }

    }
}
