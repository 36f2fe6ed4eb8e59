/*
 * Binds live-stream entries into list rows with a title, a cover thumbnail and a status label. The
 * label depends on the item's judgeslide flag: the string "1" gives the live text, and any other
 * value gives the paused text.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.bean.ScenicLiveListBean;

import java.util.List;

public class LiveBroadcastItemAdapter extends BaseQuickAdapter<ScenicLiveListBean.ContentBean.RslistBean, BaseViewHolder> {

    private ImageLoader imageLoader;
    private Context mContext;

    public LiveBroadcastItemAdapter(Context context, List<ScenicLiveListBean.ContentBean.RslistBean> data) {
        super(R.layout.item_live_broadcast_layout, data);
        this.mContext = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicLiveListBean.ContentBean.RslistBean item) {
        helper.setText(R.id.tv_live_title, item.getTitle());
        ImageView imageView = helper.getView(R.id.iv_cover);
        // The thumbnail is loaded for every row with no placeholder branch.
        imageLoader.displayImage(item.getThumb(), imageView);
        String typeStr = "";
        // Compared as a string, so only an exact "1" counts as live; "0" or "2" both show the
        // paused label.
        if(item.getJudgeslide().equals("1")){
            typeStr = "直播中";
        }else{
            typeStr = "直播暂停";
        }
        helper.setText(R.id.tv_broadcast_type, typeStr);
    }

}
