/*
 * Supplies image-only banner pages for MZBanner. createView inflates a page and hides its title,
 * and onBind loads one image url into it. Tapping an image opens ShowBigImgActivity with the whole
 * image list and the tapped position, so the list given to the constructor has to line up with the
 * banner's own data.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.community.activity.ShowBigImgActivity;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

public class PictureADViewHolder implements MZViewHolder<String> {

    private ImageView imageView;
    private TextView tvTitle;

    private ImageLoader imageLoader;
    private Context mContext;
    /**
     * Full image list passed to the large-image viewer, separate from the single url each page
     * binds.
     */
    private ArrayList<String> imgs;
    public PictureADViewHolder(ArrayList<String> imgs){
        this.imgs = imgs;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pic_banner_detial, null);
        imageView = view.findViewById(R.id.iv_img);
        tvTitle = view.findViewById(R.id.tv_title);
        // The title view is hidden because these pages show only an image.
        tvTitle.setVisibility(View.GONE);
        imageLoader = new GlideImageLoader();
        // createView has to run before onBind, since the loader, views and this context are all
        // set here.
        mContext = context;
        return view;
    }


    @Override
    public void onBind(Context context, int position, String url) {
        imageLoader.displayImage(url, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position comes from onBind and indexes into imgs, so the tapped image opens
                // first.
                ShowBigImgActivity.actionStar(mContext, imgs, position, false);
            }
        });
    }

}
