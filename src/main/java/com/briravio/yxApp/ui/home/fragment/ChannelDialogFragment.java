/*
 * Shows two four-column grids, the user's channels and the other channels, built from copies of
 * the caller's lists passed through the arguments Bundle. Tapping another channel appends it to
 * the user's grid; in edit mode, tapping a user channel moves it to the front of the other list,
 * and a long-press drag reorders the user grid. Each move changes the local lists first, refreshes
 * the adapters and then reports the same indices to OnChannelListener, so the caller can repeat
 * the move on its own lists.
 */
package com.briravio.yxApp.ui.home.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.bean.Channel;
import com.briravio.yxApp.ui.home.listener.OnChannelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理：我的频道（编辑状态下点击移除、长按拖动排序）和推荐频道（点击添加）。
 * 每次变动都告诉OnChannelListener，由调用方改它自己的列表，关闭时调用方保存并重建标签
 */
public class ChannelDialogFragment extends DialogFragment {

    /**
     * Called when the edit button switches edit mode off, not when the dialog closes.
     */
    public interface CompleteCallback {
        void completeCallback();
    }

    /**
     * Both lists are the fragment's own copies from the arguments; the adapters wrap these same
     * objects, so changes show once a notify call runs.
     */
    private List<Channel> mSelectedChannels;
    private List<Channel> mUnSelectedChannels;
    private OnChannelListener mOnChannelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private CompleteCallback mCompleteCallback;
    private ChannelAdapter myAdapter;
    private ChannelAdapter otherAdapter;
    private TextView tvEdit;
    /**
     * Read by the drag callback, the user-grid click handler and the adapter's convert, so every
     * change goes through setEdit, which redraws the delete icons.
     */
    private boolean isEdit = false;

    /**
     * 拖动我的频道排序，只在编辑状态下可拖
     */
    final ItemTouchHelper.Callback dragCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Allows dragging in all four directions and passes 0 as the swipe flags, so onSwiped
            // is never reached.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            // Remove-then-insert shifts the items in between, e.g. [A,B,C,D] moved from 0 to 2
            // becomes [B,C,A,D], which matches what notifyItemMoved animates; the listener gets
            // the same from and to so the caller can apply the identical step.
            mSelectedChannels.add(to, mSelectedChannels.remove(from));
            myAdapter.notifyItemMoved(from, to);
            if (mOnChannelListener != null) mOnChannelListener.onItemMove(from, to);
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Re-read on every long press, so toggling edit mode turns dragging on or off at once.
            return isEdit;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }
    };

    /**
     * Both lists must be non-null, since ArrayList's copy constructor rejects null; the ArrayList
     * copies are Serializable, which putSerializable needs.
     */
    public static ChannelDialogFragment newInstance(List<Channel> selectedChannels, List<Channel> unSelectedChannels) {
        ChannelDialogFragment fragment = new ChannelDialogFragment();
        Bundle bundle = new Bundle();
        // 复制一份：本页改自己的列表，调用方的列表由回调去改
        bundle.putSerializable("selected", new ArrayList<>(selectedChannels));
        bundle.putSerializable("unselected", new ArrayList<>(unSelectedChannels));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These listeners are plain fields, not saved in the arguments, so after the system recreates
     * the fragment they stay null until set again; every use checks for null first.
     */
    public void setOnChannelListener(OnChannelListener onChannelListener) {
        mOnChannelListener = onChannelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void setCompleteCallback(CompleteCallback completeCallback) {
        mCompleteCallback = completeCallback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar);
        // Reads back the copies put in by newInstance; a fragment created any other way has no
        // arguments and fails here.
        mSelectedChannels = (List<Channel>) getArguments().getSerializable("selected");
        mUnSelectedChannels = (List<Channel>) getArguments().getSerializable("unselected");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_channel, container, false);
        tvEdit = view.findViewById(R.id.tv_edit);
        RecyclerView rvMy = view.findViewById(R.id.rv_my_channel);
        RecyclerView rvOther = view.findViewById(R.id.rv_other_channel);
        rvMy.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvOther.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        myAdapter = new ChannelAdapter(mSelectedChannels, true);
        otherAdapter = new ChannelAdapter(mUnSelectedChannels, false);
        rvMy.setAdapter(myAdapter);
        rvOther.setAdapter(otherAdapter);
        new ItemTouchHelper(dragCallback).attachToRecyclerView(rvMy);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEdit(!isEdit);
                // setEdit has already flipped isEdit, so the callback fires only on the switch
                // from edit to done.
                if (!isEdit && mCompleteCallback != null) {
                    mCompleteCallback.completeCallback();
                }
            }
        });
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 编辑状态下点击移到推荐频道的最前面
                if (!isEdit) return;
                // The clicked position goes to the listener unchanged with target 0; e.g. removing
                // index 2 places that channel at the head of the other list.
                mUnSelectedChannels.add(0, mSelectedChannels.remove(position));
                myAdapter.notifyDataSetChanged();
                otherAdapter.notifyDataSetChanged();
                if (mOnChannelListener != null) mOnChannelListener.onMoveToOtherChannel(position, 0);
            }
        });
        otherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 添加到我的频道最后
                int end = mSelectedChannels.size();
                mSelectedChannels.add(end, mUnSelectedChannels.remove(position));
                myAdapter.notifyDataSetChanged();
                otherAdapter.notifyDataSetChanged();
                if (mOnChannelListener != null) mOnChannelListener.onMoveToMyChannel(position, end);
            }
        });
        return view;
    }

    private void setEdit(boolean edit) {
        isEdit = edit;
        tvEdit.setText(edit ? "完成" : "编辑");
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwarded after the fragment's own dismiss handling; per the class comment, the caller
        // saves its lists and rebuilds its tabs from here.
        if (mOnDismissListener != null) mOnDismissListener.onDismiss(dialog);
    }

    /**
     * An inner class so that convert can read the fragment's isEdit; mine selects the label form
     * and whether a delete icon can appear.
     */
    private class ChannelAdapter extends BaseQuickAdapter<Channel, BaseViewHolder> {
        private boolean mine;

        ChannelAdapter(List<Channel> data, boolean mine) {
            super(R.layout.item_channel, data);
            this.mine = mine;
        }

        @Override
        protected void convert(BaseViewHolder helper, Channel item) {
            helper.setText(R.id.tv_channel, mine ? item.getTitle() : "+ " + item.getTitle());
            // Tied to mine && isEdit, which is false for every other-channel cell and for every
            // cell outside edit mode.
            helper.setGone(R.id.iv_delete, mine && isEdit);
        }
    }
}
