/*
 * Shows tourism categories in a RecyclerView, with an optional header view placed before them.
 * When a header is set, getItemCount adds one row, getItemViewType marks position 0 as the header,
 * and getRealPosition subtracts one to map a row back to its index in the list. Category rows show
 * an icon, a title and a description, and a tap passes the list index to the registered
 * ItemClickBack.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.bean.YXTourismBean;

import java.util.List;

public class YXTourismCateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<YXTourismBean.ContentBean> dataList;
    private GlideImageLoader imageLoader;
    private ItemClickBack itemClickBack;
    /**
     * When non-null, this view occupies adapter position 0 and shifts every category row down by
     * one.
     */
    public View mHeaderView;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CATEGORY = 2;


    public YXTourismCateAdapter(Context context, List<YXTourismBean.ContentBean> dataList) {
        mContext = context;
        this.dataList = dataList;
        imageLoader=new GlideImageLoader();
    }
    public void setItemClickBack(ItemClickBack itemClickBack) {
        this.itemClickBack = itemClickBack;
    }
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells RecyclerView that a row was added at position 0, so the header appears without a
        // full refresh.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header holder wraps the supplied view itself, so the header is never inflated
            // from a layout.
            return new TourismItemHolder(mHeaderView);
        }
            View view = getView(parent,R.layout.item_yxtourism_cate_layout);
            return new TourismItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header rows have nothing to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Maps the row to a list index; for example, with a header set, layout position 3 is list
        // index 2.
        final int pos = getRealPosition(holder);
        if(holder instanceof TourismItemHolder){
            final TourismItemHolder tourismItemHolder = (TourismItemHolder) holder;
           final YXTourismBean.ContentBean bean= dataList.get(pos);
            // Any exception while binding is caught and ignored, so a failing item leaves a partly
            // filled row instead of stopping the list.
            try {
                imageLoader.displayImage(bean.getThumb(),tourismItemHolder.ivIcon);
                tourismItemHolder.tvCateName.setText(bean.getTitle());
                tourismItemHolder.tvDescribe.setText(bean.getPreonote());

                tourismItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pos is the list index captured at bind time, not the adapter position.
                        if(itemClickBack!=null)itemClickBack.itemClick(pos);

                    }
                });

            }catch (Exception e){}
        }
    }

    @Override
    public int getItemCount() {
        // For example, 4 categories with a header set give 5 rows.
        return mHeaderView == null?dataList.size():dataList.size()+1;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }
    @Override
    public int getItemViewType(int position) {

        if (mHeaderView == null) {
            return TYPE_CATEGORY;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_CATEGORY;
    }

    private View getView(ViewGroup parent,int layoutId) {
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return itemView;
    }
    public class TourismItemHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvCateName,tvDescribe;
        public TourismItemHolder(View itemView) {
            super(itemView);

            // The header view is detected by identity, so its view lookups are skipped and its
            // fields stay null. onBindViewHolder returns before reading them for the header.
            if (itemView == mHeaderView) {

                return;
            }
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvCateName = itemView.findViewById(R.id.tv_cate_name);
            tvDescribe = itemView.findViewById(R.id.tv_cate_describe);

        }
    }
    /**
     * Callback for category taps; it receives the list index without the header offset.
     */
    public  interface ItemClickBack {

        void itemClick(int pos);
    }
}
