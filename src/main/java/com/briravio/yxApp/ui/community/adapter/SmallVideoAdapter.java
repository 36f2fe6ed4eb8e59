/*
 * Feeds a staggered-grid RecyclerView of short-video cards, with an optional header view taking
 * adapter position 0. When a header is set, every adapter position is shifted by one: getItemCount
 * adds it, getItemViewType marks position 0, and getRealPosition subtracts it to index the list.
 * The first video card is given a shorter height than the others, and left and right padding
 * alternate by column. Tapping a card opens PlayVideoListActivity with the whole list and the
 * card's list index.
 */
package com.briravio.yxApp.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.community.activity.PlayVideoListActivity;
import com.briravio.yxApp.ui.community.bean.BaoLiaoListBean;

import java.util.List;

/**
 * 小视频播放
 */
public class SmallVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> list;
    /**
     * Card heights in pixels, fixed once in the constructor from the screen width; firstHeight is
     * for list index 0 only and norHeight is for every later card.
     */
    int firstHeight=0;
    int norHeight=0;
    int padding6,padding10;
    private GlideImageLoader imageLoader;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_VIDEO = 1;
    public View mHeaderView;

    public SmallVideoAdapter(Context mContext, List<BaoLiaoListBean.ContentBean.RslistBeanX> list) {
        this.mContext = mContext;
        this.list = list;
        // For a 1080 px wide screen, firstHeight is 1080/2 = 540 and norHeight is 1080/4*3 = 270*3
        // = 810; the integer division happens before the multiply.
        firstHeight= DensityUtil.screenWidth(mContext)/2;
        norHeight=DensityUtil.screenWidth(mContext)/4*3;
        padding6=mContext.getResources().getDimensionPixelSize(R.dimen.space_6);
        padding10=mContext.getResources().getDimensionPixelSize(R.dimen.space_10);
        imageLoader=new GlideImageLoader();
    }

    /**
     * Inserts the header at adapter position 0, so any existing card moves down by one position.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }
    public View getHeaderView() {
        return mHeaderView;
    }


    /**
     * Lets only the header stretch across every column; all other items are kept to a single
     * column, and items whose params are not staggered-grid params are left untouched.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp =holder.itemView.getLayoutParams();
        if(lp !=null && lp instanceof StaggeredGridLayoutManager.LayoutParams){
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(mHeaderView != null && holder.getLayoutPosition() == 0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header view is reused as given rather than inflated, and SmallHolder recognises
            // it and skips its view lookups.
            return new SmallHolder(mHeaderView);
        }
        View view = getView(R.layout.item_video_layout, parent);
        return new SmallHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Converts the adapter position to a list index by taking off one for the header; this
        // index is also what the click handler sends on.
        final  int pos=getRealPosition(holder);

        BaoLiaoListBean.ContentBean.RslistBeanX itemBean = list.get(pos);

        // The first video gets the shorter firstHeight and the rest get norHeight, which gives the
        // grid its staggered start.
        if (pos==0){
            RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, firstHeight);
            holder.itemView.setLayoutParams(lp);
        }else {
            RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, norHeight);
            holder.itemView.setLayoutParams(lp);
        }

        // With a header, position 1 is list index 0, so (position-1)%2 is 0 for the left column
        // and 1 for the right. Right-column cards get 6 px of space on the left and 10 px on the
        // right; left-column cards get the reverse.
        Boolean isRight=(position-1)%2==1;
        holder.itemView.setPadding(isRight?padding6:padding10,holder.itemView.getPaddingTop()
                ,isRight?padding10:padding6,holder.itemView.getPaddingBottom());

        SmallHolder smallHolder = (SmallHolder)holder;
        imageLoader.displayImage(itemBean.getThumb(),smallHolder.ivCover);
        imageLoader.displayImage(itemBean.getSele_avater(),R.mipmap.icon_user_head,smallHolder.ivUserHead);
        smallHolder.tvVideoTitle.setText(itemBean.getTitle());
        smallHolder.tvUserName.setText(StringUtils.getTelX(itemBean.getWriter_mobile()));
        smallHolder.tvZanNum.setText(""+itemBean.getZan());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the full list and this card's list index, so the player screen can
                // start from the tapped video.
                PlayVideoListActivity.actionStar(mContext,list,pos);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mHeaderView == null ? list.size() : list.size() + 1;
    }

    /**
     * Uses the holder's layout position, so the result matches where the view currently sits.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_VIDEO;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_VIDEO;
    }

    private View getView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }


    public class SmallHolder extends RecyclerView.ViewHolder {

        private RCImageView ivCover;
        private ImageView ivUserHead;
        private TextView tvVideoTitle,tvUserName,tvZanNum;

        public SmallHolder(View itemView) {
            super(itemView);
            // The header holder has none of the card's views, so its fields stay null;
            // onBindViewHolder returns early for the header and never touches them.
            if (itemView == mHeaderView) {
                return;
            }
            ivCover = itemView.findViewById(R.id.iv_cover_img);
            ivUserHead= itemView.findViewById(R.id.civ_user_header);
            tvVideoTitle= itemView.findViewById(R.id.tv_video_title);
            tvUserName= itemView.findViewById(R.id.tv_user_name);
            tvZanNum= itemView.findViewById(R.id.tv_zan_num);
        }

    }

}
