/*
 * Shows a list of news records in a RecyclerView, using a picture row or a video row for each
 * item. getItemViewType checks the item's video string, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder fills that holder from the same list entry. Picture rows
 * show up to two thumbnails and a picture count, and a tap opens an image-detail screen with every
 * picture. Video rows set up an embedded player, and a tap opens a TV-detail screen with an empty
 * recommendation list.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.activity.ImgNewsDetailActivity;
import com.briravio.yxApp.ui.home.bean.ImageNewsBean;
import com.briravio.yxApp.ui.home.bean.NewsBean;
import com.briravio.yxApp.ui.home.bean.YXPicturesBean;
import com.briravio.yxApp.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.yxApp.ui.rmedia.bean.RecommendVideoListBean;

import java.util.ArrayList;
import java.util.List;

public class YXPicturesItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list, kept by reference. getItemCount reports 0 when it is null, so
     * RecyclerView asks the other methods only for indexes inside a non-null list.
     */
    private List<YXPicturesBean.ContentBean.RslistBean> newslist;
    private GlideImageLoader imgLoader;

    /**
     * View-type codes returned by getItemViewType and checked again in onCreateViewHolder.
     */
    public static final int TYPE_PICTURES = 0;
    public static final int TYPE_VIDEO = 1;

    public YXPicturesItemAdapter(Context context, List<YXPicturesBean.ContentBean.RslistBean> dataList) {
        mContext = context;
        this.newslist = dataList;
        imgLoader = new GlideImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_VIDEO comes from getItemViewType only for items with a non-empty video, so every other
        // item gets the picture layout.
        if (viewType == TYPE_VIDEO) {
            View view = getView(R.layout.item_vedio_layout, parent);
            return new VedioHolder(view);
        } else {
            View view = getView(R.layout.item_pictures_layout, parent);
            return new ImgsHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final YXPicturesBean.ContentBean.RslistBean bean = newslist.get(position);
        if (holder instanceof ImgsHolder) {
            ImgsHolder imgsHolder = (ImgsHolder) holder;
            // Three layouts by picture count. With 0 both images are hidden. With 1 only the left
            // image shows. With 2 or more, the left and right images show the first two thumbnails
            // and the count shows the total; for example, 5 pictures show pictures 0 and 1 and the
            // text "5".
            if (bean.getPicstatarrays().isEmpty()) {
                imgsHolder.ivLeft.setVisibility(View.GONE);
                imgsHolder.rvRight.setVisibility(View.GONE);
            } else if (bean.getPicstatarrays().size() == 1) {
                imgsHolder.ivLeft.setVisibility(View.VISIBLE);
                imgsHolder.rvRight.setVisibility(View.GONE);
                imgLoader.displayImage(bean.getPicstatarrays().get(0).getThumbs(), imgsHolder.ivLeft);
            } else {
                imgsHolder.ivLeft.setVisibility(View.VISIBLE);
                imgsHolder.rvRight.setVisibility(View.VISIBLE);
                imgLoader.displayImage(bean.getPicstatarrays().get(0).getThumbs(), imgsHolder.ivLeft);
                imgLoader.displayImage(bean.getPicstatarrays().get(1).getThumbs(), imgsHolder.ivRight);
                imgsHolder.tvPicNum.setText("" + bean.getPicstatarrays().size());
            }
            imgsHolder.tvTitle.setText(bean.getTitle());
            imgsHolder.tvSrc.setText(bean.getSource());

            // dateline is a string of seconds and is scaled to milliseconds for DateUtils; for
            // example, "60" becomes 60000L. A non-numeric string makes Long.parseLong throw
            // NumberFormatException during binding.
            imgsHolder.tvDate.setText(DateUtils.getTime(Long.parseLong(bean.getDateline())*1000L));
            imgsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each picture becomes one ImageNewsBean, built from its thumbnail and pstat
                    // in list order. The list goes to the detail screen together with the item's
                    // url.
                    if (bean.getPicstatarrays() != null) {

                        List<ImageNewsBean> imgList = new ArrayList<>();
                        for (int i = 0; i < bean.getPicstatarrays().size(); i++) {
                            ImageNewsBean imageNewsBean = new ImageNewsBean(bean.getPicstatarrays().get(i).getThumbs(), bean.getPicstatarrays().get(i).getPstat());
                            imgList.add(imageNewsBean);
                        }
                        ImgNewsDetailActivity.actionStar(mContext, imgList, bean.getUrl());
                    }
                }
            });
        }else if(holder instanceof VedioHolder){
            VedioHolder vedioHolder = (VedioHolder) holder;
            // The player and texts are always set. Without a thumbnail, the player's thumb and the
            // cover show the default image.
            if(!StringUtils.isEmpty(bean.getThumb())){
                imgLoader.displayImageCenterCrope(bean.getThumb(), vedioHolder.vedioPlayer.thumbImageView);
                imgLoader.displayImage(bean.getThumb(),vedioHolder.ivCover);
            }else{
                imgLoader.displayImage(R.mipmap.img_default, vedioHolder.vedioPlayer.thumbImageView);
                imgLoader.displayImage(R.mipmap.img_default, vedioHolder.ivCover);
            }
            // Clears any playback position the player library saved for this video URL, so a
            // recycled row starts the video from the beginning.
            JzvdStd.clearSavedProgress(mContext, bean.getVideo());
            // The player is set up with the video URL, an empty title and normal (not fullscreen)
            // mode.
            vedioHolder.vedioPlayer.setUp(bean.getVideo(), "", JzvdStd.SCREEN_NORMAL);
            vedioHolder.tvTitle.setText(bean.getTitle());
            vedioHolder.tvSrc.setText(bean.getSource());
            vedioHolder.tvDate.setText(DateUtils.getTime(Long.parseLong(bean.getDateline())*1000L));

            vedioHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The video record is copied into a NewsBean for the detail screen. The url
                    // fills two of its slots and the last two slots are empty strings.
                    NewsBean newsBean=new NewsBean(bean.getId(), bean.getTitle(),bean.getDateline(),
                            bean.getSource(),  bean.getThumb(),  bean.getUrl(), bean.getUrl(),bean.getVideo(),
                            "","");
                    // The detail screen gets an empty recommendation list, so it starts with no
                    // recommended videos.
                    List<RecommendVideoListBean.ContentBean> recommendList=new ArrayList<>();
                    TvDetailsActivity.actionStar(mContext,newsBean,recommendList);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return newslist == null ? 0 : newslist.size();
    }

    @Override
    public int getItemViewType(int position) {

        // This must agree with onCreateViewHolder: a non-empty video means TYPE_VIDEO and the video
        // holder.
        if(!StringUtils.isEmpty(newslist.get(position).getVideo())){
            return TYPE_VIDEO;
        }else {
            return TYPE_PICTURES;
        }
    }

    /**
     * attachToRoot is false so the parent only supplies layout parameters; RecyclerView attaches
     * the view itself.
     */
    private View getView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    /**
     * Looks up the picture row's views once when the holder is created, so binding only sets their
     * contents and visibility.
     */
    public class ImgsHolder extends RecyclerView.ViewHolder {
        private ImageView ivLeft,ivRight;
        private RelativeLayout rvRight;
        private LinearLayout llPicNum;
        private TextView tvPicNum,tvTitle,tvSrc,tvDate;
        public ImgsHolder(View itemView) {
            super(itemView);
            ivLeft = itemView.findViewById(R.id.iv_left);
            ivRight = itemView.findViewById(R.id.iv_right);
            rvRight = itemView.findViewById(R.id.rv_right);
            llPicNum = itemView.findViewById(R.id.ll_pic_num);
            tvPicNum = itemView.findViewById(R.id.tv_pic_num);
            tvTitle= itemView.findViewById(R.id.tv_picture_title);
            tvSrc=itemView.findViewById(R.id.tv_src);
            tvDate=itemView.findViewById(R.id.tv_time);
        }
    }

    public class VedioHolder extends RecyclerView.ViewHolder{
        private MyJzvd vedioPlayer;
        private TextView tvTitle,tvSrc,tvDate;
        private ImageView ivCover;
        public VedioHolder(View itemView) {
            super(itemView);
            vedioPlayer=itemView.findViewById(R.id.video_player);
            // The fullscreen button is enabled once per holder and stays on through every
            // rebinding.
            vedioPlayer.setFullscreenButtonVisible(true);
            tvTitle=itemView.findViewById(R.id.tv_vedio_title);
            tvSrc=itemView.findViewById(R.id.tv_src);
            tvDate=itemView.findViewById(R.id.tv_time);
            ivCover=itemView.findViewById(R.id.iv_cover);
        }
    }

}
