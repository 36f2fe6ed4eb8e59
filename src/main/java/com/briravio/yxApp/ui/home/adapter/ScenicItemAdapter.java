/*
 * Binds scenic spot entries into rows with title, description, a labelled official price, the
 * first picture, a level badge and the address plus an optional distance from the user. The
 * distance is measured from the point given to setCurrentDP, which redraws every row when it
 * changes. The badge is picked by matching the level string against fixed values.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.bean.ScenicListBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ScenicItemAdapter extends BaseQuickAdapter<ScenicListBean.ContentBean.RslistBean, BaseViewHolder> {

    private ImageLoader imageLoader;
    private Context mContext;
    /**
     * Start point for each row's distance; replaced through setCurrentDP.
     */
    private DPoint currentDP;

    public void setCurrentDP(DPoint currentDP) {
        this.currentDP = currentDP;
        // Rebinds all rows so each distance reflects the new point.
        notifyDataSetChanged();
    }

    public ScenicItemAdapter(Context context, List<ScenicListBean.ContentBean.RslistBean> data) {
        super(R.layout.item_scenic_introduction_layout, data);
        this.mContext = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicListBean.ContentBean.RslistBean item) {
        helper.setText(R.id.tv_scenic_title, item.getTitle());
        helper.setText(R.id.tv_describe, item.getScenicinfo());
        String address = item.getScenicaddress();
        // The price is shown after a fixed label prefix.
        helper.setText(R.id.tv_price, "官方价格：" + item.getOfficialprice());

        ImageView imageView = helper.getView(R.id.iv_img);
        // Unlike the hotel rows there is no placeholder branch; when there are no pictures, no
        // image is requested.
        if (item.getPictures() != null && item.getPictures().size() > 0) {
            imageLoader.displayImage(item.getPictures().get(0), imageView);
        }
        ImageView ivLevel = helper.getView(R.id.iv_scenic_level);
        // Constant-first equals keeps a null level from throwing. Values other than 5A–2A clear the
        // icon.
        if("5A".equals(item.getScenicji())){
            ivLevel.setImageResource(R.mipmap.icon_level_5a);
        }else if("4A".equals(item.getScenicji())){
            ivLevel.setImageResource(R.mipmap.icon_level_4a);
        }else if("3A".equals(item.getScenicji())){
            ivLevel.setImageResource(R.mipmap.icon_level_3a);
        }else if("2A".equals(item.getScenicji())){
            ivLevel.setImageResource(R.mipmap.icon_level_2a);
        }else{
            ivLevel.setImageDrawable(null);
        }
        // Only the first two comma-separated parts are used; fewer than two leaves the distance
        // text empty.
        String[] longitudets = item.getLongitudet().split(",");
        String distance = "";
        if(longitudets!=null&&longitudets.length>1){
            // Any parse or distance error is swallowed, and the row then shows the address alone.
            try{
                DPoint sourcePoint = new DPoint(Double.parseDouble(longitudets[0]), Double.parseDouble(longitudets[1]));
                // Metres divided by 1000 give kilometres, e.g. 2456 m becomes 2.456 km.
                float distenc = CoordinateConverter.calculateLineDistance(currentDP, sourcePoint)/1000;
                BigDecimal bigDecimal = new BigDecimal(distenc);
                // Rounded half-up to two decimals, so 2.456 shows as 2.46; floatValue drops
                // trailing zeros, so 2.50 shows as 2.5.
                distance = "  |  距我"+bigDecimal.setScale(2, RoundingMode.HALF_UP).floatValue()+"km";
            }catch (Exception e){}
        }
        helper.setText(R.id.tv_address, address +distance);
    }

}
