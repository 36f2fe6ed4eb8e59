/*
 * Serves as the page holder for an MZBanner carousel of forum banners. createView inflates one
 * page and keeps its image and title views, the loader and the context in fields, so the banner
 * must call it before onBind. onBind then fills the page from a ForumBannerBean and wires a tap on
 * the image. The tap opens WebviewActivity with the bean's title, link and thumbnail, or shows a
 * toast when the link is empty.
 */
package com.briravio.yxApp.ui.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.community.bean.ForumBannerBean;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * desc   : 论坛轮播图
 */
public class ForumBannerViewHolder implements MZViewHolder<ForumBannerBean> {

    private ImageView imageView;
    private TextView tvTitle;
    private ImageLoader imageLoader;
    private Context mContext;
    /**
     * Decides whether onBind shows the title text; the constructor always overwrites the default.
     */
    private boolean isShowTitle=true;

    public ForumBannerViewHolder(boolean isShowTitle){
        this.isShowTitle=isShowTitle;
    }

    @Override
    public View createView(Context context) {
        // Inflated without a parent, so the layout root's own layout attributes are not applied
        // here and sizing is left to the banner.
        View view = LayoutInflater.from(context).inflate(R.layout.banner_detial, null);
        imageView = view.findViewById(R.id.iv_img);
        tvTitle=view.findViewById(R.id.tv_title);
        // Stored so the click listener built in onBind can launch the web page with the same
        // context.
        imageLoader=new GlideImageLoader();
        mContext=context;
        return view;
    }

    @Override
    public void onBind(Context context, int position, ForumBannerBean bean) {
        imageLoader.displayImage(bean.getThumb(), imageView);
        tvTitle.setText(bean.getTitle());
        // Uses GONE rather than INVISIBLE, so a hidden title takes up no space in the page.
        tvTitle.setVisibility(isShowTitle?View.VISIBLE:View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link stops here with a toast, so WebviewActivity is never started
                // without a url.
                if (StringUtils.isEmpty(bean.getLinkurl())){
                    ToastUtils.showToast("链接地址为空");
                    return;
                }
                Intent intent=new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title",bean.getTitle());
                intent.putExtra("url",bean.getLinkurl());
                intent.putExtra("img",bean.getThumb());
                ActivityUtils.startActivity(mContext,intent);
            }
        });


    }
}
