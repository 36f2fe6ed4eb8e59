/*
 * Shows the home screen, with one page per channel the user has chosen and a tab strip above the
 * pages. On the first lazy load it fetches the server's channel list. It merges that list with the
 * selection saved in SpUtils and splits the channels into shown and addable lists. From the shown
 * list it builds the pager's fragments and the indicator's titles. The channel dialog edits both
 * lists in place through index callbacks, and on dismiss the selection is saved and the tabs are
 * rebuilt. A separate request decides whether a banner entry is shown, and fills the title and
 * link that its image opens in WebviewActivity.
 */
package com.briravio.yxApp.ui.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.activity.SearchActivity;
import com.briravio.yxApp.ui.home.adapter.HomePageAdapter;
import com.briravio.yxApp.ui.home.bean.Channel;
import com.briravio.yxApp.ui.home.listener.OnChannelListener;
import com.briravio.yxApp.ui.mine.MineActivity;
import com.briravio.yxApp.ui.mine.bean.User;
import com.briravio.yxApp.utils.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import retrofit2.Call;

public class HomeFragment extends LazyLoadFragment {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.iv_edit_channel)
    ImageView ivEditChanel;
    @BindView(R.id.title_tab)
    MagicIndicator tabIndicator;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.home_viewpager)
    ViewPager homePager;
    @BindView(R.id.rl_to_wq)
    RelativeLayout rlToWq;
    @BindView(R.id.iv_to_wq)
    ImageView ivToWq;
    @BindView(R.id.iv_dismiss)
    ImageView ivDismiss;

    /**
     * Replaced by a new adapter each time initTab runs.
     */
    private HomePageAdapter pageAdapter;

    /**
     * initTitles builds the tabs only while this is false.
     */
    private Boolean mIsInit = false;

    /**
     * Holds the server's channel list from the response until initTab runs, which clears it.
     */
    private List<Channel> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Its order sets both the page order and the tab labels. The same list is passed to
     * HomePageAdapter and ChannelDialogFragment, and the dialog callbacks change it by index.
     */
    private List<Channel> mSelectedChannels = new ArrayList<>();
    /**
     * Channels from the server list that are not selected, offered for adding in the channel
     * dialog.
     */
    private List<Channel> mUnSelectedChannels = new ArrayList<>();
    /**
     * Empty until getShowWQInfo's response arrives, so a click on the banner image before then
     * opens the web view with empty extras.
     */
    private String wqUrl = "";
    private String wqTitle = "";


    @Override
    protected int setContentView() {
        return R.layout.fragment_home;
    }


    @Override
    protected void initView(View rootView) {
        // The right side is cleared here because onResume adds the user image to it.
        mTopBar.setTitle("首页")
                .setLeftImage(R.mipmap.icon_search)
                .setLeftClickListener(new TopBar.OnLeftClickListener() {
                    @Override
                    public void onLeftClick() {
                        ActivityUtils.startActivity(mContext, new Intent(mContext, SearchActivity.class));
                    }
                })
                .clearRight();
        initChannelData();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so the image follows the user currently saved. With no saved user,
        // an empty string is passed as the image.
        User user = SpUtils.getBean("user_info", User.class);
        mTopBar.addRightImage(R.mipmap.ic_user_name, user != null ? user.getSele_avater() : "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, MineActivity.class);
            }
        });
    }

    @Override
    public void lazyLoad() {
        // The channel request and the banner request are started together, and neither waits for
        // the other.
        if (!isLoaded) {
            Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).getChannel();
            request.enqueue(new BaseCallBack<JSONObject>() {
                @Override
                public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                    // The whole response replaces titles; initTitles then matches it with the
                    // kept selection and fills the channels that can be added.
                    String list = object.getJSONObject("content").getString("rs_lists");
                    titles = JSON.parseArray(list, Channel.class);
                    initTitles();
                }
            });
            getShowWQInfo();
        }
    }

    private void getShowWQInfo() {
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).getWQInfo();
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                JSONObject jsonObject = object.getJSONObject("content");
                String flag = jsonObject.getString("ifclose");
                // The link and title are stored whatever the flag holds, so they are ready if the
                // entry is visible.
                wqUrl = jsonObject.getString("linkurl");
                wqTitle = jsonObject.getString("title");
                // "ifclose" set to "1" hides the entry
                if (!StringUtils.isEmpty(flag) && "1".equals(flag)) {
                    rlToWq.setVisibility(View.GONE);
                } else {
                    rlToWq.setVisibility(View.VISIBLE);
                }


            }
        });
    }


    private void initChannelData() {
        // A placeholder until initTitles reassigns it from storage after the channel response.
        mSelectedChannels = new ArrayList<>();
    }

    private void initEvent() {

        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current lists, and the listener below replays each drag on
                // them, so both sides must stay index-aligned.
                ChannelDialogFragment dialogFragment = ChannelDialogFragment.newInstance(mSelectedChannels, mUnSelectedChannels);

                dialogFragment.setOnChannelListener(new OnChannelListener() {
                    @Override
                    public void onItemMove(int starPos, int endPos) {
                        listMove(mSelectedChannels, starPos, endPos);
                    }

                    @Override
                    public void onMoveToMyChannel(int starPos, int endPos) {
                        // Example: dragging addable item 2 to shown position 0 removes it from
                        // mUnSelectedChannels and inserts it at the head of mSelectedChannels.
                        Channel channel = mUnSelectedChannels.remove(starPos);
                        mSelectedChannels.add(endPos, channel);
                    }

                    @Override
                    public void onMoveToOtherChannel(int starPos, int endPos) {
                        mUnSelectedChannels.add(endPos, mSelectedChannels.remove(starPos));
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "CHANNEL");
                dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only the selection is saved here. The addable list is rebuilt from the
                        // server list by initTitles.
                        SpUtils.put("selected_channel_json", JSON.toJSONString(mSelectedChannels));
                        // Rebuilds every page and tab from the edited selection, whether or not
                        // anything changed.
                        refresh();
                    }
                });
                dialogFragment.setCompleteCallback(new ChannelDialogFragment.CompleteCallback() {
                    @Override
                    public void completeCallback() {

                    }
                });
            }
        });

        ivToWq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, new Intent(mContext, WebviewActivity.class)
                        .putExtra("title", wqTitle)
                        .putExtra("url", wqUrl));
            }
        });
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtil.animationToRight(rlToWq);
            }
        });
    }

    /**
     * Removes first and then inserts into the shortened list. Example: [A,B,C,D] with start 0 and
     * end 2 removes A to give [B,C,D], then inserts at 2 to give [B,C,A,D].
     */
    private void listMove(List datas, int starPos, int endPos) {
        Object o = datas.get(starPos);
        datas.remove(starPos);
        datas.add(endPos, o);
    }


    private void initTitles() {
        LogUtils.d("initTitles");
        // An empty result is treated as having no saved selection.
        mSelectedChannels = SpUtils.getListData("selected_channel_json", Channel.class);
        if (mSelectedChannels.isEmpty()) {
            int size = titles.size();
            for (int i = 0; i < size; i++) {
                Channel channel = titles.get(i);
                // With no saved selection, the first six server channels become tabs. Example: 10
                // channels give 6 tabs and 4 addable channels.
                if (i < 6) {
                    mSelectedChannels.add(channel);
                } else {
                    mUnSelectedChannels.add(channel);
                }
            }
        } else {
            // Cleared first because the addable list is rebuilt in full from the server list
            // below.
            mUnSelectedChannels.clear();
            // Drops saved channels the server no longer lists, and refreshes the title and link of
            // those it still lists.
            compareList(mSelectedChannels, titles);
            addChannelToUnselected(titles, mSelectedChannels);
        }
        LogUtils.json(JSON.toJSONString(mSelectedChannels));
        LogUtils.json(JSON.toJSONString(mUnSelectedChannels));
        // Both lists are written back, so the merged result is what the next launch reads.
        SpUtils.put("selected_channel_json", mSelectedChannels);
        SpUtils.put("un_selected_channel_json", mUnSelectedChannels);
        if (!mIsInit) {
            initTab();
        }
    }

    private void initTitles2() {
        // Shows every server channel as a tab, in server order.
        mSelectedChannels.clear();
        mSelectedChannels.addAll(titles);
        initTab();
    }

    /**
     * Channels are matched by subscriber, and selectedList is changed in place.
     */
    private void compareList(List<Channel> seletedList, List<Channel> alllist) {
        for (int i = 0; i < seletedList.size(); i++) {
            boolean isContain = false;
            for (int j = 0; j < alllist.size(); j++) {
                if (alllist.get(j).getSubscriber().equals(seletedList.get(i).getSubscriber())) {
                    seletedList.get(i).setTitle(alllist.get(j).getTitle());
                    seletedList.get(i).setDatalinker(alllist.get(j).datalinker);
                    isContain = true;
                    break;
                }


            }
            if (!isContain) {
                seletedList.remove(i);
                // Steps back after a removal so the element that slid into index i is checked too.
                // Example: in [a,x,b] with x unknown, x is removed, i returns to 0, and the loop
                // then checks b at 1.
                i--;
            }

        }
    }

    /**
     * Appends, in server order, each channel whose subscriber is not in the selection.
     */
    private void addChannelToUnselected(List<Channel> allChannel, List<Channel> selectedList) {
        for (int i = 0; i < allChannel.size(); i++) {
            boolean isInSelected = false;
            for (int j = 0; j < selectedList.size(); j++) {
                if (selectedList.get(j).getSubscriber().equals(allChannel.get(i).getSubscriber())) {
                    isInSelected = true;
                    break;
                }
            }
            if (!isInSelected)
                mUnSelectedChannels.add(allChannel.get(i));


        }
    }


    /**
     * Matches by title, unlike the subscriber matching used elsewhere.
     */
    private boolean checkChannel(String channelTitle) {
        boolean flag = false;
        for (Channel selectedChannel : mSelectedChannels) {
            if (selectedChannel.getTitle().equals(channelTitle)) {
                flag = true;
                break;
            }

        }
        return flag;
    }


    /**
     * The fragment type depends on the channel. The title "关注" gives FocusFragment, the subscriber
     * "yixianzhuantixm" gives ZTFragment, and any other channel gives ChildNewsFragment. The title
     * test comes first, so a channel matching both gets FocusFragment.
     */
    private void initTab() {
        LogUtils.d("initTitles");
        // After this, titles stays empty until another channel response replaces it.
        titles.clear();
        fragments.clear();
        // Drops the old page views before the new adapter is set.
        homePager.removeAllViewsInLayout();
        for (Channel channel : mSelectedChannels) {
            if (channel.title.equals("关注")) {
                fragments.add(FocusFragment.newInstance(channel.getDatalinker()));
            } else if (channel.subscriber.equals("yixianzhuantixm")) {
                fragments.add(ZTFragment.getInstance(channel.datalinker, channel.subscriber));
            } else {
                fragments.add(ChildNewsFragment.newInstance(channel.getDatalinker()));
            }
        }
        // Pages and tab labels both come from mSelectedChannels, so fragment index i matches tab
        // index i.
        pageAdapter = new HomePageAdapter(getChildFragmentManager(), fragments, mSelectedChannels);
        homePager.setAdapter(pageAdapter);
        // The limit equals the page count, so every page stays alive and switching tabs does not
        // recreate them.
        homePager.setOffscreenPageLimit(fragments.size());
        LogUtils.d("homePager.getAdapter().getCount():" + homePager.getAdapter().getCount());
        initTabIndicator();
        // Both are set to 0 explicitly, since selecting the item that is already current may not
        // raise a page-selected event to the indicator.
        homePager.setCurrentItem(0);
        tabIndicator.onPageSelected(0);

    }

    private void refresh() {
        initTab();
    }

    /**
     * A new navigator is built on each call, and its count and titles are read from
     * mSelectedChannels when the views are created.
     */
    private void initTabIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mSelectedChannels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                // The index comes from the navigator and is also captured for the click, which
                // jumps the pager to the same position.
                simplePagerTitleView.setText(mSelectedChannels.get(index).getTitle());
                int padding = getResources().getDimensionPixelSize(R.dimen.title_padding);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                // The pixel size is applied with the px unit so it is not scaled a second time.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_project_title_size));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        homePager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Wrap-content mode makes the underline as wide as the title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#E11515"));
                return linePagerIndicator;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        // initTab runs again after the channel dialog, so the listener it added before goes first.
        homePager.clearOnPageChangeListeners();
        // Forwards pager events to the indicator, because the indicator is not bound to the pager
        // in any other way here.
        homePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                tabIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                tabIndicator.onPageSelected(i);
                // Stops any playing Jzvd video when the page changes, so playback does not go on
                // from a page that is off screen.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                tabIndicator.onPageScrollStateChanged(i);
            }
        });


    }

}
