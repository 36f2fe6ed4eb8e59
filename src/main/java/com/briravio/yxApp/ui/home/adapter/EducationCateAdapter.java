/*
 * Fills a RecyclerView with education category icons, one row per ContentBean in the list it was
 * given, using a single layout and holder type. Each bind loads the icon through the Glide loader
 * and routes a tap to an optional ItemClick listener with the row's position. The adapter keeps
 * the caller's list reference, so later changes to that list show once the adapter is notified.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.bean.EducationCategoryBean;

import java.util.List;

public class EducationCateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<EducationCategoryBean.ContentBean> dataList;
    private Context mContext;
    private GlideImageLoader imgLoader;
    private ItemClick itemClick;
    public EducationCateAdapter(Context context, List<EducationCategoryBean.ContentBean> dataList){
        mContext=context;
        this.dataList=dataList;
        imgLoader=new GlideImageLoader();
    }

    /**
     * Receives the adapter position of a tapped row; the caller looks the item up in its own list.
     */
    public interface ItemClick {
        void itemClick(int postion);
    }
    /**
     * Can be set or replaced at any time, and rows that are already bound use the new listener
     * because it is read when the tap happens.
     */
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = getView(parent,R.layout.item_educationcate_layout);
        return new ImgHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImgHolder viewHolder=(ImgHolder) holder;
        EducationCategoryBean.ContentBean bean = dataList.get(position);
        imgLoader.displayImage(bean.getIco(),viewHolder.ivImg);
        // The listener captures the position given to this bind, and a new listener is attached
        // each time the row is rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing.
                if(itemClick!=null){
                    itemClick.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    private View getView(ViewGroup parent, int layoutId) {
        // Inflating against the parent without attaching applies the parent's layout parameters
        // and leaves attaching the view to the RecyclerView.
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    /**
     * Looks up the icon view once when the holder is created, so binding only sets the image.
     */
    public static class ImgHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        public ImgHolder(View itemView) {
            super(itemView);
            ivImg=itemView.findViewById(R.id.iv_img);
        }
    }




}
