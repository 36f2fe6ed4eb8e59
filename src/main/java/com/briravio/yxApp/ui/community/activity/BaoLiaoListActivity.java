/*
 * Hosts one list fragment picked from the launch extras: type 0 builds a GogoTalkFragment given
 * the identifier, forum flag and tag list, and any other type builds a SmallVideoFragment given
 * only the identifier. The static actionStart methods pack title, identifier, type, forum flag and
 * tags into the intent. initView reads them back under the same keys, sets the title bar and then
 * builds the fragment.
 */
package com.briravio.yxApp.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.ListFragment;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.common.Constant;
import com.briravio.yxApp.ui.community.bean.TopicListBean;
import com.briravio.yxApp.ui.community.fragment.GogoTalkFragment;
import com.briravio.yxApp.ui.community.fragment.SmallVideoFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaoLiaoListActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar toolBar;
    @BindView(R.id.fl_content)
    FrameLayout frameLayout;
    private ListFragment listFragment;
    private String title, identiFlag;
    /**
     * Filled from the "intent_param" extra with default 0, so an intent without it opens the
     * GogoTalk list.
     */
    private int fromType = 0; // 0 gogotalk 其他为小视频
    private boolean isForum = false;
    /**
     * Passed unchanged to GogoTalkFragment; null when the intent carried no tag extra.
     */
    private List<TopicListBean.ContentBean.SublistBeanX.SublistBean> tagList;


    /**
     * @param title     标题
     * @param identiFlag Identi_flag
     * @param fromType  列表类型 0 gogotalk 其他为视频列表
     */
    public static void actionStart(Context context, String title, String identiFlag, int fromType) {
        // The short form means a non-forum list with an empty tag list, so tagList arrives as an
        // empty list rather than null on this path.
        actionStart(context, title, identiFlag, fromType, false, new ArrayList<>());
    }
    /**
     * @param title        标题
     * @param identiFlag   Identi_flag
     * @param fromType     列表类型 0 gogotalk 其他为视频列表
     * @param isForum      是否为论坛
     * @param categoryList 标签列表
     */
    public static void actionStart(Context context, String title, String identiFlag, int fromType,
                                   boolean isForum, List<TopicListBean.ContentBean.SublistBeanX.SublistBean> categoryList) {
        Intent intent = new Intent(context, BaoLiaoListActivity.class);
        intent.putExtra(Constant.INTENT_PARAM1, title);
        intent.putExtra(Constant.INTENT_PARAM2, identiFlag);
        intent.putExtra("intent_param", fromType);
        intent.putExtra(Constant.INTENT_PARAM3, isForum);
        // The cast throws ClassCastException for a List implementation that is not Serializable,
        // so callers must pass one that is, such as an ArrayList.
        intent.putExtra(Constant.INTENT_PARAM4, (Serializable) categoryList);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        identiFlag = getIntent().getStringExtra(Constant.INTENT_PARAM2);
        fromType = getIntent().getIntExtra("intent_param",0);
        isForum = getIntent().getBooleanExtra(Constant.INTENT_PARAM3, false);
        // Unchecked cast of the deserialized extra; the element type is not verified here.
        tagList= (List<TopicListBean.ContentBean.SublistBeanX.SublistBean>) getIntent()
                .getSerializableExtra(Constant.INTENT_PARAM4);

        toolBar.setTitle(title).setWhiteModel(true);
        initFragment(fromType);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bao_liao_list;
    }

    private void initFragment(int fromType) {
        // After re-creation the restored list fragment is kept and nothing is added.
        listFragment = (ListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (listFragment != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Example: actionStart(ctx, "t", "x", 1) produces a SmallVideoFragment, and isForum and
        // tagList are ignored for that type.
        if(fromType==0){
            listFragment = GogoTalkFragment.newInstance(false, identiFlag,isForum,tagList);
        }else {
            listFragment = SmallVideoFragment.newInstance(false, identiFlag);
        }
        // The fragment goes into fl_content, the same container findFragmentById checks, which is
        // what lets a restored instance be detected.
        transaction.add(R.id.fl_content, listFragment);
        transaction.show(listFragment);
        transaction.commit();
    }
}
