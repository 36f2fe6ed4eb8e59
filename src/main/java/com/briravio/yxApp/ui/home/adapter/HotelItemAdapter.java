/*
 * Binds hotel entries into list rows showing title, level, official price, a cover image and the
 * address with an optional straight-line distance from the user. The distance is worked out from
 * the item's comma-separated coordinate string and the point last given to setCurrentDP. Setting
 * that point redraws every row, so all distances are recomputed against it.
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
import com.briravio.yxApp.ui.home.bean.ScenicHotelBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class HotelItemAdapter extends BaseQuickAdapter<ScenicHotelBean.ContentBean.RslistBean, BaseViewHolder> {

    private ImageLoader imageLoader;
    private Context mContext;
    /**
     * Start point for each row's distance in convert; replaced through setCurrentDP.
     */
    private DPoint currentDP;

    public void setCurrentDP(DPoint currentDP) {
        this.currentDP = currentDP;
        // Rebinds every row so each distance is measured from the new point.
        notifyDataSetChanged();
    }

    public HotelItemAdapter(Context context, List<ScenicHotelBean.ContentBean.RslistBean> data) {
        super(R.layout.item_hotel_layout, data);
        this.mContext = context;
        // One loader is created per adapter and reused for every row's image.
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicHotelBean.ContentBean.RslistBean item) {
        helper.setText(R.id.tv_scenic_title, item.getTitle());
        helper.setText(R.id.tv_level, item.getScenicji());
        String address = item.getScenicaddress();
        helper.setText(R.id.tv_price, item.getOfficialprice());
        helper.setText(R.id.tv, "起");

        ImageView imageView = helper.getView(R.id.iv_img);
        // Only the first picture is shown; with no pictures a bundled placeholder is loaded
        // instead, so the row always gets an image request.
        if (item.getPictures() != null && item.getPictures().size() > 0) {
            imageLoader.displayImage(item.getPictures().get(0), imageView);
        } else {
            imageLoader.displayImage(R.mipmap.img_default, imageView);
        }
        // The coordinate string is expected as two comma-separated numbers; with fewer than two
        // parts the distance text stays empty.
        String[] longitudets = item.getLongitudet().split(",");
        String distance = "";
        if (longitudets != null && longitudets.length > 1) {
            // Any parse or distance failure is swallowed, and the row then shows the address
            // alone.
            try {
                DPoint sourcePoint = new DPoint(Double.parseDouble(longitudets[0]), Double.parseDouble(longitudets[1]));
                // The distance comes back in metres and is divided by 1000 for kilometres, e.g.
                // 12345.6 m becomes 12.3456 km.
                float distenc = CoordinateConverter.calculateLineDistance(currentDP, sourcePoint) / 1000;
                BigDecimal bigDecimal = new BigDecimal(distenc);
                // Rounded half-up to two decimals, so 12.3456 km shows as 12.35.
                distance = "  |  距我直线" + bigDecimal.setScale(2, RoundingMode.HALF_UP).floatValue() + "km";
            } catch (Exception e) {
            }
        }
        helper.setText(R.id.tv_address, address + distance);
    }

}
