/*
 * Shows the user's stored news items in a RecyclerView with two row styles, reusing the
 * single-thumbnail and text-only news layouts. getItemViewType picks the style from whether an
 * item's thumb is empty, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills title, source and date. Taps are passed as positions to an optional
 * ItemClickBack set through setItemClickBack. The adapter reads the caller's list directly, so the
 * caller must notify it after changing that list.
 */
package com.briravio.yxApp.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.mine.bean.MyStoreListBean;

import java.util.List;

public class MyStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_TEXT = 2;
    private Context mContext;
    private GlideImageLoader imageLoader;
    /**
     * The caller's list, held without copying; null is allowed and counts as zero items.
     */
    private List<MyStoreListBean.ContentBean.RsListBean> dataList;
    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private ItemClickBack itemClickBack;

    public void setItemClickBack(ItemClickBack itemClickBack) {
        this.itemClickBack = itemClickBack;
    }

    public MyStoreAdapter(Context mContext, List<MyStoreListBean.ContentBean.RsListBean> list) {
        this.mContext = mContext;
        this.dataList = list;
        imageLoader = new GlideImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_IMAGE falls through to the text-only holder.
        if (viewType == TYPE_IMAGE) {
            View view = getView(parent, R.layout.home_news_one_image_item);
            return new ImgItemHolder(view);
        } else {
            View view = getView(parent, R.layout.home_news_normal_item);
            return new NoImgItemHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImgItemHolder) {
            ImgItemHolder imgItemHolder = (ImgItemHolder) holder;
            MyStoreListBean.ContentBean.RsListBean bean = dataList.get(position);
            // Any exception, such as a non-numeric dateline, is swallowed, skips the setters after
            // it and clears the date. The date goes last, so title and source are already shown.
            try {
                imageLoader.displayImage(bean.getThumb(), imgItemHolder.ivCover);
                imgItemHolder.tvTitle.setText(bean.getTitle());
                imgItemHolder.tvSrc.setText(bean.getSource());
                // Dateline is seconds held as a string; times 1000L gives milliseconds, e.g.
                // 1700000000 becomes 1700000000000.
                imgItemHolder.tvDate.setText(DateUtils.getChatTime(Long.parseLong(bean.getDateline()) * 1000L));
            } catch (Exception e) {
                imgItemHolder.tvDate.setText("");
            }
        } else if (holder instanceof NoImgItemHolder) {
            NoImgItemHolder noImgItemHolder = (NoImgItemHolder) holder;
            MyStoreListBean.ContentBean.RsListBean bean = dataList.get(position);
            try {
                noImgItemHolder.tvTitle.setText(bean.getTitle());
                noImgItemHolder.tvSrc.setText(bean.getSource());
                noImgItemHolder.tvDate.setText(DateUtils.getChatTime(Long.parseLong(bean.getDateline()) * 1000L));
            } catch (Exception e) {
                noImgItemHolder.tvDate.setText("");
            }
        }

        // The listener captures the position of this bind, so itemClick receives the row's
        // position as of its last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickBack != null) {
                    itemClickBack.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so getItemViewType and onBindViewHolder are never asked
        // about it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onCreateViewHolder: a non-empty thumb means TYPE_IMAGE, the image layout.
        if (!StringUtils.isEmpty(dataList.get(position).getThumb())) {
            return TYPE_IMAGE;
        }
        return TYPE_TEXT;
    }


    private View getView(ViewGroup parent, int layoutId) {
        // Inflates against parent without attaching, so the parent's layout params apply while
        // RecyclerView itself adds the view.
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    /**
     * 自定义item点击事件
     */
    public interface ItemClickBack {
        /**
         * pos is the tapped row's position, an index into the list given to the constructor.
         */
        void itemClick(int pos);
    }

    /**
     * 有图片ViewHolder
     */
    public class ImgItemHolder extends RecyclerView.ViewHolder {
        /**
         * Both holders look up tv_title, tv_from and tv_time, ids that the two layouts share; only
         * this holder adds iv_thumb.
         */
        private TextView tvTitle, tvSrc, tvDate;
        private ImageView ivCover;

        public ImgItemHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSrc = itemView.findViewById(R.id.tv_from);
            tvDate = itemView.findViewById(R.id.tv_time);
            ivCover = itemView.findViewById(R.id.iv_thumb);
        }
    }

    /**
     * 无图片ViewHolder
     */
    public class NoImgItemHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvSrc, tvDate;

        public NoImgItemHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSrc = itemView.findViewById(R.id.tv_from);
            tvDate = itemView.findViewById(R.id.tv_time);
        }
    }

}
