/*
 * Shows community posts in a RecyclerView, with an optional header view at position 0. Each post
 * row is filled on bind with avatar, name, time, text, location, a three-per-row image grid, an
 * optional video thumbnail, the zan state, and the comments with their replies. These are built as
 * child views on every bind because rows are recycled. Share, comment, zan and comment-line taps
 * go to one ItemClick with the list index, header not counted.
 */
package com.briravio.yxApp.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.community.activity.PlayVideoActivity;
import com.briravio.yxApp.ui.community.activity.ShowBigImgActivity;
import com.briravio.yxApp.ui.community.bean.BaoLiaoListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料（帖子）列表：文字、图片、视频、位置、评论及回复，分享/评论/点赞
 */
public class BaoLiaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: the header row, when set, is type 0; every other row is a post.
     */
    private static final int ITEM_HEAD = 0;
    private static final int ITEM_POST = 1;
    private Context mContext;
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> list;
    private GlideImageLoader imageLoader;
    /**
     * When set, the header occupies adapter position 0 and every post shifts down by one.
     */
    private View mHeaderView;
    private boolean isShowZanShare = true;
    private ItemClick itemClick;

    public BaoLiaoAdapter(Context context, List<BaoLiaoListBean.ContentBean.RslistBeanX> list) {
        mContext = context;
        this.list = list;
        imageLoader = new GlideImageLoader();
    }

    /**
     * Notifies an insert at 0 so the posts already shown move down one row.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    /**
     * Read at bind time; rows already on screen keep their old visibility until they are rebound.
     */
    public void setShowZanShare(boolean showZanShare) {
        isShowZanShare = showZanShare;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only while one is set.
        return mHeaderView != null && position == 0 ? ITEM_HEAD : ITEM_POST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_HEAD) {
            // 头部多为无父布局填充，根布局参数丢失，这里让它占满列表宽度
            mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(mHeaderView) {
            };
        }
        return new PostHolder(LayoutInflater.from(mContext).inflate(R.layout.item_baoliao_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_HEAD) {
            return;
        }
        // 回调的位置是数据下标，不含头部
        final int pos = mHeaderView == null ? position : position - 1;
        // For example, with a header, adapter position 3 reads list index 2.
        final BaoLiaoListBean.ContentBean.RslistBeanX bean = list.get(pos);
        PostHolder h = (PostHolder) holder;
        imageLoader.displayImage(bean.getSele_avater(), R.mipmap.icon_user_head, h.ivUserHead);
        // The shown name is the writer's mobile passed through StringUtils.getTelX.
        h.tvUserName.setText(StringUtils.getTelX(bean.getWriter_mobile()));
        h.tvTime.setText(DateUtils.getChatTime(bean.getDateline()));
        h.tvContent.setText(bean.getTitle());
        h.tvLocation.setText(bean.getLocationuid());
        // An empty location hides the row rather than leaving a blank line.
        h.tvLocation.setVisibility(StringUtils.isEmpty(bean.getLocationuid()) ? View.GONE : View.VISIBLE);
        bindImgs(h.llImgs, bean.getPicture());
        // Rows are recycled, so the video area is hidden or shown on every bind, never left as the
        // last post set it.
        if (StringUtils.isEmpty(bean.getVideo())) {
            h.flVideo.setVisibility(View.GONE);
        } else {
            h.flVideo.setVisibility(View.VISIBLE);
            imageLoader.displayImage(bean.getThumb(), h.ivVideoThumb);
            h.flVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayVideoActivity.actionStar(mContext, bean.getVideo(), bean.getTitle());
                }
            });
        }
        // praiseid 0 draws the gray icon; any other value draws the red one.
        h.ivZan.setImageResource(bean.getPraiseid() == 0 ? R.mipmap.icon_gray_zan : R.mipmap.icon_red_zan);
        // Concatenating with "" makes a String; setText with a bare int would treat it as a string
        // resource id and fail to find it.
        h.tvZanNum.setText("" + bean.getZan());
        h.llZan.setVisibility(isShowZanShare ? View.VISIBLE : View.GONE);
        h.llShare.setVisibility(isShowZanShare ? View.VISIBLE : View.GONE);
        List<BaoLiaoListBean.ContentBean.RslistBeanX.CommentBean.RslistBean> comments =
                bean.getComment() == null ? null : bean.getComment().getRslist();
        // Counts top-level comments only; replies are not added in.
        h.tvCommentNum.setText("" + (comments == null ? 0 : comments.size()));
        // pos is passed in so a tap on any comment reports this post's list index.
        bindComments(h.llCommentList, pos, comments);
        // 0 分享，1 评论，2 点赞
        setClick(h.llShare, pos, 0);
        setClick(h.llComment, pos, 1);
        setClick(h.llZan, pos, 2);
    }

    /**
     * The listener holds pos and type from bind time; a null itemClick makes the tap do nothing.
     */
    private void setClick(View view, final int pos, final int type) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.click(pos, type);
                }
            }
        });
    }

    /**
     * 图片每行三张，点开大图
     */
    private void bindImgs(LinearLayout llImgs, final List<String> imgs) {
        // Clear first, since a recycled row still holds the previous post's images.
        llImgs.removeAllViews();
        if (imgs == null || imgs.isEmpty()) {
            llImgs.setVisibility(View.GONE);
            return;
        }
        llImgs.setVisibility(View.VISIBLE);
        // Cell side is the screen width less 13dp on each side, split in three: if dip2px gives
        // 39px for 13dp, a 1080px screen yields (1080 - 78) / 3 = 334px.
        int size = (DensityUtil.screenWidth(mContext) - DensityUtil.dip2px(mContext, 13) * 2) / 3;
        LinearLayout row = null;
        for (int i = 0; i < imgs.size(); i++) {
            // Every third image starts a new row: indexes 0, 3 and 6 open rows, so 5 images make
            // rows of 3 and 2.
            if (i % 3 == 0) {
                row = new LinearLayout(mContext);
                llImgs.addView(row);
            }
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setPadding(2, 2, 2, 2);
            row.addView(iv, new LinearLayout.LayoutParams(size, size));
            imageLoader.displayImage(imgs.get(i), iv);
            final int index = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets a new list holding the images, plus the tapped index.
                    ShowBigImgActivity.actionStar(mContext, new ArrayList<>(imgs), index, false);
                }
            });
        }
    }

    /**
     * 评论一条一行，回复列在所属评论下；点评论即回复该评论
     */
    private void bindComments(LinearLayout llComment, final int pos, List<BaoLiaoListBean.ContentBean.RslistBeanX.CommentBean.RslistBean> comments) {
        llComment.removeAllViews();
        // A null or empty list hides the block; only null needs the early return, since an empty
        // list just skips the loop.
        llComment.setVisibility(comments == null || comments.isEmpty() ? View.GONE : View.VISIBLE);
        if (comments == null) {
            return;
        }
        for (int i = 0; i < comments.size(); i++) {
            BaoLiaoListBean.ContentBean.RslistBeanX.CommentBean.RslistBean comment = comments.get(i);
            final int childPosition = i;
            // One listener per comment, shared by its replies, so tapping a reply reports the
            // parent comment's index.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null) {
                        itemClick.childCommentClick(pos, childPosition);
                    }
                }
            };
            addCommentText(llComment, comment.getAlias() + "：" + comment.getContent(), 0, listener);
            if (comment.getReply() != null) {
                for (BaoLiaoListBean.ContentBean.RslistBeanX.CommentBean.RslistBean reply : comment.getReply()) {
                    // Replies indent 16dp and read as "reply author 回复 comment author：text".
                    addCommentText(llComment, reply.getAlias() + " 回复 " + comment.getAlias() + "：" + reply.getContent(), 16, listener);
                }
            }
        }
    }

    private void addCommentText(LinearLayout llComment, String text, int indentDp, View.OnClickListener listener) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        // setTextSize with one argument takes sp.
        tv.setTextSize(13);
        tv.setTextColor(mContext.getResources().getColor(R.color.community_text));
        // The indent is converted from dp; the 4 at top and bottom are raw pixels.
        tv.setPadding(DensityUtil.dip2px(mContext, indentDp), 4, 0, 4);
        tv.setOnClickListener(listener);
        llComment.addView(tv);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header when set.
        return mHeaderView == null ? list.size() : list.size() + 1;
    }

    /**
     * Looks up each child once when the row is created; binding only reuses these fields.
     */
    public class PostHolder extends RecyclerView.ViewHolder {
        CircleImageView ivUserHead;
        TextView tvUserName, tvTime, tvContent, tvLocation, tvCommentNum, tvZanNum;
        LinearLayout llImgs, llCommentList, llShare, llComment, llZan;
        View flVideo;
        ImageView ivVideoThumb, ivZan;

        public PostHolder(@NonNull View itemView) {
            super(itemView);
            ivUserHead = itemView.findViewById(R.id.iv_user_head);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvLocation = itemView.findViewById(R.id.tv_location);
            llImgs = itemView.findViewById(R.id.ll_imgs);
            flVideo = itemView.findViewById(R.id.fl_video);
            ivVideoThumb = itemView.findViewById(R.id.iv_video_thumb);
            llShare = itemView.findViewById(R.id.ll_share);
            llComment = itemView.findViewById(R.id.ll_comment);
            tvCommentNum = itemView.findViewById(R.id.tv_comment_num);
            llZan = itemView.findViewById(R.id.ll_zan);
            ivZan = itemView.findViewById(R.id.iv_zan);
            tvZanNum = itemView.findViewById(R.id.tv_zan_num);
            llCommentList = itemView.findViewById(R.id.ll_comment_list);
        }
    }

    /**
     * type：0 分享，1 评论，2 点赞/取消点赞；childCommentClick 为点了第childPosition条评论
     */
    public interface ItemClick {
        void click(int position, int type);

        void childCommentClick(int position, int childPosition);
    }
}
