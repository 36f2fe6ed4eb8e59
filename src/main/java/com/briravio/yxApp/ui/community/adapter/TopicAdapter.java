/*
 * Shows topic tiles in a RecyclerView, with each tile's width set so that three tiles fit across
 * the screen. onCreateViewHolder inflates a tile and gives it that fixed width. onBindViewHolder
 * fills in the topic title and icon and forwards a tap on the tile to the ItemClick listener as
 * the item's position.
 */
package com.briravio.yxApp.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DensityUtil;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.community.bean.TopicListBean;

import java.util.List;

/**
 * 话题适配器
 */
public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;

    private List<TopicListBean.ContentBean.SublistBeanX> topicLists;

    private GlideImageLoader imgLoader;

    public TopicAdapter(Context context, List<TopicListBean.ContentBean.SublistBeanX> list) {
        mContext =context;
        topicLists=list;
        imgLoader=new GlideImageLoader();
    }

    /**
     * Optional; taps are ignored while it is null.
     */
    private ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View inflate = getView(R.layout.item_topic_layout);
        // The width is (screen width minus 13 dp on each side) divided by 3. For example, on a
        // 1080 px screen where dip2px(13) returns 39, each tile is (1080 - 78)/3 = 334 px wide.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((DensityUtil.screenWidth(mContext) -
                DensityUtil.dip2px(mContext, 13) * 2) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(lp);
        return new TopicHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TopicHolder topicHolder =(TopicHolder)holder;
        // The listener captures the position given at bind time and reports that number, not the
        // holder's current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick!=null){
                    itemClick.itemClick(position);
                }
            }
        });

        TopicListBean.ContentBean.SublistBeanX bean = topicLists.get(position);
        topicHolder.tvTopic.setText(bean.getTitle());
        imgLoader.displayImage(bean.getIco(),topicHolder.ivImg);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows nothing instead of failing.
        return topicLists==null?0:topicLists.size();
    }


    //获取view
    private View getView(int layoutId) {
        // Inflating with no root drops the layout root's own layout attributes, which is why
        // onCreateViewHolder sets explicit LinearLayout params.
        return View.inflate(mContext, layoutId, null);
    }



    public static class TopicHolder extends RecyclerView.ViewHolder {

        TextView tvTopic;
        RCImageView ivImg;

        public TopicHolder(@NonNull View itemView) {
            super(itemView);
            tvTopic= itemView.findViewById(R.id.tv_topic);
            ivImg= itemView.findViewById(R.id.iv_img);
        }
    }

    public interface ItemClick{
        void itemClick(int pos);
    }
}
