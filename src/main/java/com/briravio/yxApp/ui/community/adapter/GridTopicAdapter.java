/*
 * Shows the topics a post can be filed under as a grid of text cells. Each cell's title and
 * highlight are read from the caller's list of SublistBeanX beans.
 */
package com.briravio.yxApp.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.community.bean.TopicListBean;

import java.util.List;

/**
 * 发布时可选的话题网格; the selected topic's cell is drawn selected.
 */
public class GridTopicAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is held by reference, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private List<TopicListBean.ContentBean.SublistBeanX> topicList;

    public GridTopicAdapter(Context context, List<TopicListBean.ContentBean.SublistBeanX> topicList) {
        this.mContext = context;
        this.topicList = topicList;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid instead of failing.
        return topicList == null ? 0 : topicList.size();
    }

    @Override
    public Object getItem(int position) {
        return topicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_topic, parent, false);
        }
        TextView tvTopic = convertView.findViewById(R.id.tv_topic);
        TopicListBean.ContentBean.SublistBeanX bean = topicList.get(position);
        // Text and selected state are both reset on every bind because cells are recycled. To move
        // the highlight, change the beans' selected flags and call notifyDataSetChanged.
        tvTopic.setText(bean.getTitle());
        tvTopic.setSelected(bean.isSelected());
        return convertView;
    }
}
