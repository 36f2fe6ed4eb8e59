/*
 * Binds HomeNewEntity news rows to five row layouts, chosen by each entity's item type, and sends
 * a tap on a row to the matching detail screen. The constructor registers type-to-layout pairs and
 * convert switches on the same numbers, so a new type needs both a layout entry and a case. Each
 * case fills title, source, hit count and time from the entity's NewslistBean, then loads images
 * through one shared GlideImageLoader. Rows with a non-empty linkerapp open a web view; the others
 * copy their fields into a NewsBean for a native detail screen. The inner BannerAdapter and
 * ColumnAdapter bind HomeNewBean lists for a looping banner and a paged column grid.
 */
package com.briravio.yxApp.ui.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.LoopPagerAdapter;
import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.RollPagerView;
import com.briravio.yxApp.R;
import com.briravio.yxApp.base.MyApplication;
import com.briravio.yxApp.horizontalpagegridview.HorizontalPageAdapter;
import com.briravio.yxApp.horizontalpagegridview.ViewHolder;
import com.briravio.yxApp.ui.home.NewsDetailsActivity;
import com.briravio.yxApp.ui.home.activity.ImgNewsDetailActivity;
import com.briravio.yxApp.ui.home.bean.HomeNewBean;
import com.briravio.yxApp.ui.home.bean.HomeNewEntity;
import com.briravio.yxApp.ui.home.bean.ImageNewsBean;
import com.briravio.yxApp.ui.home.bean.NewsBean;
import com.briravio.yxApp.ui.home.bean.NewslistBean;
import com.briravio.yxApp.ui.rmedia.activity.TvDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryNewsAdapter extends BaseMultiItemQuickAdapter<HomeNewEntity, BaseViewHolder> {
    /**
     * Created once in the constructor and shared by every bound row and by the inner
     * BannerAdapter, which reaches it through its enclosing adapter instance.
     */
    GlideImageLoader imageLoader;

    private View mHeaderView;
    //跳站外链类型集合
    private List<String> outLinkTypes = new ArrayList<>(Arrays.asList("zhengwufuwu", "kananhui"));

    /**
     * The context argument is not stored; convert reads the base adapter's mContext instead. Type
     * 6 is the big-image gallery row, 4 the multi-image row, 3 the single-thumbnail row, 2 the
     * video row and 5 the text-only row, matching the cases in convert.
     */
    public HistoryNewsAdapter(Context context, List<HomeNewEntity> data) {
        super(data);
        addItemType(4, R.layout.home_news_images_item);
        addItemType(3, R.layout.home_news_one_image_item);
        addItemType(2, R.layout.home_news_video_item);
        addItemType(5, R.layout.home_news_normal_item);
        addItemType(6, R.layout.home_big_imgs_item);
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewEntity item) {
        int itemType = item.getItemType();
        // A type with no case here leaves its row unbound.
        switch (itemType) {
            case 6: {
                NewslistBean bigImg = item.getNews();
                // Only this row type passes the title through Html.fromHtml, so markup in it is
                // rendered; the other cases set the title as plain text.
                helper.setText(R.id.tv_title, Html.fromHtml(bigImg.getTitle()));
                helper.setText(R.id.tv_from, bigImg.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), bigImg.getHits()));

                // Dateline is seconds since the epoch, held as a string. Times 1000 gives
                // milliseconds, e.g. "1600000000" becomes 1600000000000. An empty value clears the
                // time text; a non-numeric one makes parseLong throw.
                helper.setText(R.id.tv_time, DateUtils.getChatTime(bigImg.getDateline()));
                ImageView bigIv = helper.getView(R.id.iv_big);
                TextView tvIndex = helper.getView(R.id.tv_index);

                // A non-empty picture list shows its size in the counter, e.g. five pictures give
                // 共5张, and uses the first picture as the cover; a null or empty list hides the
                // counter and shows the default image.
                List<String> imgs = bigImg.getPictures();
                if (imgs != null && !imgs.isEmpty()) {
                    tvIndex.setVisibility(View.VISIBLE);
                    tvIndex.setText("共" + imgs.size() + "张");
                    imageLoader.displayImage(imgs.get(0), bigIv);
                } else {
                    tvIndex.setVisibility(View.GONE);
                    imageLoader.displayImage(R.mipmap.img_default, bigIv);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picture list is read again at tap time. Null makes the tap do
                        // nothing, while an empty list still opens the gallery with an empty list.
                        // Each picture becomes an ImageNewsBean paired with the row title, in list
                        // order.
                        if (bigImg.getPictures()!=null){
                            List<ImageNewsBean> list = new ArrayList<>();
                            for (int i = 0; i < bigImg.getPictures().size(); i++) {
                                ImageNewsBean imageNewsBean = new ImageNewsBean(bigImg.getPictures().get(i), bigImg.getTitle());
                                list.add(imageNewsBean);
                            }
                            ImgNewsDetailActivity.actionStar(mContext, list,bigImg.getShareurl());
                        }
                    }
                });
            }
            break;
            // Cases 4, 3, 2 and 5 end by hiding the bottom divider only when the adapter position
            // reaches getData().size(), which can happen only when rows such as headers sit before
            // the data: with one header and 10 items the last item has position 10 and loses its
            // divider, while with no header positions 0 to 9 all keep it.
            case 4: {
                NewslistBean imagesNews = item.getNews();
                // Logs the whole bean as JSON on every bind, as cases 3, 2 and 5 also do.
                LogUtils.d(JSON.toJSONString(imagesNews));
                helper.setText(R.id.tv_title, imagesNews.getTitle());
                helper.setText(R.id.tv_from, imagesNews.getSource());
                // The hits string resource is a format pattern filled with the hit count.
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), imagesNews.getHits()));
                helper.setText(R.id.tv_time, DateUtils.getChatTime(imagesNews.getDateline()));

                ImageView iv01 = helper.getView(R.id.iv_01);
                ImageView iv02 = helper.getView(R.id.iv_02);
                ImageView iv03 = helper.getView(R.id.iv_03);
                View spaceLeft = helper.getView(R.id.space_left);
                View spaceRight = helper.getView(R.id.space_right);

                List<String> pictures = imagesNews.getPictures();

                // Three or more pictures fill the three slots from the first three and ignore the
                // rest. Setting iv03 and the right spacer back to visible undoes a GONE left by
                // the two-picture branch when this holder is recycled.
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
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty linkerapp opens the row in WebviewActivity with its title,
                        // share url, url, thumb and id; otherwise the fields are copied into a
                        // NewsBean for NewsDetailsActivity. Cases 3, 2 and 5 follow the same
                        // split.
                        if (!StringUtils.isEmpty(imagesNews.getLinkerapp())) {
                            WebviewActivity.actionStart(mContext, true, imagesNews.getTitle(), imagesNews.getShareurl(), imagesNews.getUrl(), imagesNews.getThumb(), imagesNews.getId());
                        } else {
                            // The constructor takes only some fields; the rest are set one by one
                            // below, and the detail screen gets nothing that is not copied here.
                            NewsBean newsBean = new NewsBean(imagesNews.getId(), imagesNews.getTitle(), imagesNews.getDateline(), imagesNews.getSource(), imagesNews.getThumb(), imagesNews.getUrl(), imagesNews.getShareurl(), imagesNews.getVideo(), "");
                            newsBean.setProject_id(imagesNews.getProject_id());
                            newsBean.setArticlesource(imagesNews.getArticlesource());
                            newsBean.setUnitico(imagesNews.getUnitico());

                            newsBean.setJudegeproject(imagesNews.getJudegeproject());
                            newsBean.setIdentifierdate(imagesNews.getIdentifierdate());
                            newsBean.setHits(imagesNews.getHits());
                            newsBean.setWriter(imagesNews.getWriter());
                            newsBean.setLinkerapp(imagesNews.getLinkerapp());
                            newsBean.setNote(imagesNews.getNote());

                            NewsDetailsActivity.actionStar(mContext, newsBean);
                        }
                    }
                });
                //分割线
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : true);
            }
            break;
            case 3: {
                NewslistBean oneImageNews = item.getNews();
                LogUtils.d(JSON.toJSONString(oneImageNews));
                helper.setText(R.id.tv_title, oneImageNews.getTitle());
                helper.setText(R.id.tv_from, oneImageNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), oneImageNews.getHits()));
                // An empty dateline clears the time text rather than throwing.
                helper.setText(R.id.tv_time, DateUtils.getChatTime(oneImageNews.getDateline()));
                ImageView ivThumb = helper.getView(R.id.iv_thumb);

                // This row's image comes from getThumb, not from the picture list that types 4 and
                // 6 use.
                imageLoader.displayImage(oneImageNews.getThumb(), ivThumb);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!StringUtils.isEmpty(oneImageNews.getLinkerapp())) {
                            WebviewActivity.actionStart(mContext, true, oneImageNews.getTitle(), oneImageNews.getShareurl(), oneImageNews.getUrl(), oneImageNews.getThumb(), oneImageNews.getId());
                        } else {
                            NewsBean newsBean = new NewsBean(oneImageNews.getId(), oneImageNews.getTitle(), oneImageNews.getDateline(), oneImageNews.getSource(), oneImageNews.getThumb(), oneImageNews.getUrl(), oneImageNews.getShareurl(), oneImageNews.getVideo(), "");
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
                //分割线
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : true);
            }
            break;
            case 2: {
                NewslistBean videoNews = item.getNews();
                LogUtils.d(JSON.toJSONString(videoNews));
                helper.setText(R.id.tv_title, videoNews.getTitle());
                helper.setText(R.id.tv_from, videoNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), videoNews.getHits()));
                helper.setText(R.id.tv_time, DateUtils.getChatTime(videoNews.getDateline()));
                MyJzvd jzvdStd = helper.getView(R.id.video_player);
                // The thumbnail goes into the player's own thumbImageView, shown before playback
                // starts.
                imageLoader.displayImage(videoNews.getThumb(), jzvdStd.thumbImageView);
                // The player is given the URL returned by the application-wide proxy for the video
                // address, not the raw address.
                String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(videoNews.getVideo());
                // third argument is the player's screen mode
                jzvdStd.setUp(proxyUrl, "", 2);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same web-or-native split as the other cases, but native video rows open
                        // TvDetailsActivity instead of NewsDetailsActivity.
                        if (!StringUtils.isEmpty(videoNews.getLinkerapp())) {
                            WebviewActivity.actionStart(mContext, true, videoNews.getTitle(), videoNews.getShareurl(), videoNews.getUrl(), videoNews.getThumb(), videoNews.getId());
                        } else {
                            NewsBean newsBean = new NewsBean(videoNews.getId(), videoNews.getTitle(), videoNews.getDateline(), videoNews.getSource(), videoNews.getThumb(), videoNews.getUrl(), videoNews.getShareurl(), videoNews.getVideo(), "");
                            newsBean.setProject_id(videoNews.getProject_id());
                            newsBean.setArticlesource(videoNews.getArticlesource());
                            newsBean.setUnitico(videoNews.getUnitico());
                            newsBean.setJudegeproject(videoNews.getJudegeproject());
                            newsBean.setIdentifierdate(videoNews.getIdentifierdate());
                            newsBean.setHits(videoNews.getHits());
                            newsBean.setWriter(videoNews.getWriter());
                            // Unlike cases 4, 3 and 5, linkerapp is not copied; this branch runs
                            // only when StringUtils.isEmpty finds it empty.
                            newsBean.setNote(videoNews.getNote());

                            TvDetailsActivity.actionStar(mContext, newsBean);
                        }
                    }
                });
                //分割线
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : true);
            }
            break;
            case 5: {
                // Text-only row: no image view is bound, only the four text fields and the tap
                // handler.
                final NewslistBean normalNews = item.getNews();
                LogUtils.d(JSON.toJSONString(normalNews));
                helper.setText(R.id.tv_title, normalNews.getTitle());
                helper.setText(R.id.tv_from, normalNews.getSource());
                helper.setText(R.id.tv_hits, String.format(mContext.getString(R.string.hits), normalNews.getHits()));
                helper.setText(R.id.tv_time, DateUtils.getChatTime(normalNews.getDateline()));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!StringUtils.isEmpty(normalNews.getLinkerapp())) {
                            WebviewActivity.actionStart(mContext, true, normalNews.getTitle(), normalNews.getShareurl(), normalNews.getUrl(), normalNews.getThumb(), normalNews.getId());
                        } else {
                            NewsBean newsBean = new NewsBean(normalNews.getId(), normalNews.getTitle(), normalNews.getDateline(), normalNews.getSource(), normalNews.getThumb(), normalNews.getUrl(), normalNews.getShareurl(), normalNews.getVideo(), "");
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
                //分割线
                helper.setVisible(R.id.space_horizontal, helper.getAdapterPosition() >= getData().size() ? false : true);
            }
            break;
        }
    }

    /**
     * Supplies pages to a looping banner. getRealCount reports how many real entries exist, and
     * getView uses its position directly as an index into list, so positions must stay within 0 to
     * size minus 1. As an inner class it needs an enclosing HistoryNewsAdapter for imageLoader.
     */
    public class BannerAdapter extends LoopPagerAdapter {
        private List<HomeNewBean.HdsListBean> list;
        private Context context;

        public BannerAdapter(Context context, List<HomeNewBean.HdsListBean> list, RollPagerView viewPager) {
            super(viewPager);
            this.context = context;
            this.list = list;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Inflating with a null parent drops the root layout params of banner_detial, and a
            // fresh view is built for every page request.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.banner_detial, null);
            ImageView imageView = view.findViewById(R.id.iv_img);
            TextView textView = view.findViewById(R.id.tv_title);
            imageLoader.displayImage(list.get(position).getThumb(), imageView);
            textView.setText(list.get(position).getTitle());
            return view;
        }

        @Override
        public int getRealCount() {
            // An empty list gives a real count of zero.
            return list.size();
        }

    }

    /**
     * Binds column entries into pages of a horizontal grid with the lanmu_detial layout. Its
     * mContext field hides the outer adapter's mContext inside this class.
     */
    public class ColumnAdapter extends HorizontalPageAdapter {
        private java.util.List<HomeNewBean.NewxmlbListArrBean> list;
        private Context mContext;

        public ColumnAdapter(Context context, List<HomeNewBean.NewxmlbListArrBean> list) {
            super(context, list, R.layout.lanmu_detial);
            this.mContext = context;
            this.list = list;
        }

        @Override
        public void bindViews(ViewHolder viewHolder, Object data, int position) {
            viewHolder.setText(R.id.tv_item_lanmu, list.get(position).getTitle())
                    .setImageUrl(R.id.iv_item_lanmu, list.get(position).getThumb());

        }

    }
}
