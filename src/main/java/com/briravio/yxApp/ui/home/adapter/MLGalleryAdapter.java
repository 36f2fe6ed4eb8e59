/*
 * Pages a list of items through a ViewPager, inflating one card per page with a thumbnail, title,
 * note and a details button. Pressing the button opens the item's url in WebviewActivity together
 * with its title, or shows a toast when the url is empty. instantiateItem builds and attaches each
 * page and returns the view itself as the page key, and destroyItem detaches that same view.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.bean.MLyxBean;

import java.util.List;

public class MLGalleryAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private GlideImageLoader imageLoader;

    private List<MLyxBean.ContentBean.RslistBean> dataList;

    public MLGalleryAdapter(Context context, List<MLyxBean.ContentBean.RslistBean> list) {
        this.mContext = context;
        this.dataList = list;
        mInflater = LayoutInflater.from(mContext);
        imageLoader = new GlideImageLoader();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key handed out by instantiateItem is the page view itself, so an identity check is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, because the view is added to the container explicitly before
        // returning.
        View view = mInflater.inflate(R.layout.item_specialty_layout, container, false);
        ImageView imageView = view.findViewById(R.id.iv_title_bg);
        TextView tv_goods_title = view.findViewById(R.id.tv_goods_title);
        TextView tv_goods_detail = view.findViewById(R.id.tv_goods_detail);
        TextView tv_buy = view.findViewById(R.id.tv_buy);
        // The button text is set here for every page, whatever the layout holds.
        tv_buy.setText("查看详情");
        MLyxBean.ContentBean.RslistBean bean = dataList.get(position);
        imageLoader.displayImage(bean.getThumb(), imageView);
        tv_goods_title.setText(bean.getTitle());
        tv_goods_detail.setText(bean.getNote());
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The url is checked when the button is pressed, not when the page is built, so
                // the toast shows on the press.
                if (StringUtils.isEmpty(bean.getUrl())) {
                    ToastUtils.showToast("查看链接为空");
                    return;
                }
                // Sends "ishow" as "no" along with the title and url, both read again from the
                // list by position at click time.
                ActivityUtils.startActivity(mContext, new Intent(mContext, WebviewActivity.class)
                        .putExtra("ishow", "no")
                        .putExtra("title", dataList.get(position).getTitle())
                        .putExtra("url", dataList.get(position).getUrl()));
            }
        });
        // The page must be in the container before it is returned, since the pager matches pages
        // to the returned object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Counterpart to instantiateItem: the key is the page view, so it is cast back and
        // removed.
        container.removeView((View) object);
    }
}
