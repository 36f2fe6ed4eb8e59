/*
 * Binds full-size, one-per-item video cards, each with its own NiceVideoPlayer plus like, comment
 * and share icons. For each bound row it fills the author, title and like count, picks a white or
 * red heart, and resets the row's player to the new video with a fresh controller. Taps on the
 * three icons go to a single VedioItemClick listener, which gets the position, a type code and the
 * tapped icon.
 */
package com.briravio.yxApp.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.community.bean.BaoLiaoListBean;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;

/**
 * 抖音视频适配器
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BaoLiaoListBean.ContentBean.RslistBeanX> list;
    private Context mContext;

    private GlideImageLoader imageLoader;

    //是否先播放第一个图
    private  boolean isPlayFirst =false;

    public VideoListAdapter(Context context, List<BaoLiaoListBean.ContentBean.RslistBeanX> list) {
        mContext=context;

        this.list=list;
        imageLoader=new GlideImageLoader();
    }

    /**
     * Receives like, comment and share taps; while it is null, those taps do nothing.
     */
    private VedioItemClick vedioItemClick;

    public void setVedioItemClick(VedioItemClick vedioItemClick) {
        this.vedioItemClick = vedioItemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getView(R.layout.item_douying_layout, parent);
        return new VedioHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        BaoLiaoListBean.ContentBean.RslistBeanX itemBean = list.get(position);
        final VedioHolder smallHolder =(VedioHolder)holder;
        // A null bean skips filling the views and player, but the icon listeners below are still
        // set for this position.
        if (itemBean!=null){
            imageLoader.displayImage(itemBean.getAvatar(),smallHolder.ivUserHead);
            smallHolder.tvVideoTitle.setText(itemBean.getTitle());
            smallHolder.tvUserName.setText(StringUtils.getTelX(itemBean.getWriter_mobile()));
            smallHolder.tvZanNum.setText(""+itemBean.getZan());
            // A praiseid of 0 shows the white heart and any other value shows the red one, so the
            // bean decides the liked state on each bind.
            if (itemBean.getPraiseid()==0){
                smallHolder.ivXinZan.setImageResource(R.mipmap.icon_white_xin);
            }else {
                smallHolder.ivXinZan.setImageResource(R.mipmap.icon_red_xin);
            }
            smallHolder.player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
            // The player is released before setUp because holders are recycled, so a reused row
            // would otherwise keep the previous video. The next call then makes playback start
            // from the beginning instead of a saved position.
            smallHolder.player.releasePlayer();

            //重头开始播放
            smallHolder.player.continueFromLastPosition(false);

            smallHolder.player.setUp(itemBean.getVideo(), null);
            // A new controller is made on every bind, with an empty title and the full-screen icon
            // hidden.
            TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
            controller.setTitle("");
            controller.setFullIconVisible(false);
            smallHolder.player.setController(controller);

        }


        // Type codes passed to the listener: 0 is the heart, 1 is comment and 2 is share, each
        // sent with its own icon. This lets the listener change the heart image directly.
        smallHolder.ivXinZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vedioItemClick!=null){
                    vedioItemClick.vedioClick(position,0,smallHolder.ivXinZan);
                }
            }
        });

        smallHolder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vedioItemClick!=null){
                    vedioItemClick.vedioClick(position,1,smallHolder.ivComment);
                }

            }
        });

        smallHolder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vedioItemClick!=null){
                    vedioItemClick.vedioClick(position,2,smallHolder.ivShare);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return list==null?0:list.size();
    }

    private View getView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    public class VedioHolder extends RecyclerView.ViewHolder{

        private RCImageView ivCover;
        private CircleImageView ivUserHead;
        private TextView tvVideoTitle,tvUserName,tvZanNum;
        private ImageView ivXinZan,ivComment,ivShare;

        private NiceVideoPlayer player;

        public VedioHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover_img);
            ivUserHead= itemView.findViewById(R.id.iv_user_header);
            tvVideoTitle= itemView.findViewById(R.id.tv_video_title);
            tvUserName= itemView.findViewById(R.id.tv_user_name);
            tvZanNum= itemView.findViewById(R.id.tv_zan_num);
            ivXinZan= itemView.findViewById(R.id.iv_xin_zan);
            ivComment= itemView.findViewById(R.id.iv_comment);
            ivShare= itemView.findViewById(R.id.iv_share);
            player = itemView.findViewById(R.id.video_player);
        }
    }

    /**
     * pos is the bound adapter position, type is 0, 1 or 2 as set in onBindViewHolder, and view is
     * the icon that was tapped.
     */
    public interface VedioItemClick{
        void vedioClick(int pos, int type, ImageView view);
    }



}
