/*
 * Tests the profile editor. It shows the stored user's alias, full name and sex; an avatar is
 * picked in SelectedHeadImgActivity and returned as a result; and sex is changed from an action
 * sheet. Each change is confirmed in the stored user, which updates some time after the screen
 * acts, hence the waits.
 */
package com.briravio.yxApp.ui.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.mydialog.ActionSheetDialog;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.mine.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Package-visible depth-first search for the first ListView under view. Returns null when
     * there is none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** J37: the profile shows the user; an avatar picked from the list and a new sex are kept. */
    @Test
    public void pickAvatarAndSex() {
        loginAsSeedUser();
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        User user = SpUtils.getBean("user_info", User.class);
        // The expected nickname runs the stored alias through StringUtils.getTelX, and the full
        // name is read unchanged.
        assertEquals(StringUtils.getTelX(user.getAlias()), text(info, R.id.tv_nickname_userInfo));
        assertEquals(user.getFullname(), text(info, R.id.tv_username_userInfo));
        assertEquals("男", text(info, R.id.tv_sex_userInfo));

        tap(info.findViewById(R.id.rl_civhead_userInfo));
        // The avatar row starts the picker for a result. The test builds the picker itself from
        // that intent and later returns its result by hand.
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(SelectedHeadImgActivity.class.getName(), request.intent.getComponent().getClassName());
        final SelectedHeadImgActivity pick = Robolectric.buildActivity(SelectedHeadImgActivity.class, request.intent).setup().get();
        final RecyclerView list = pick.mRvData;
        // Layout is redone inside the condition because the avatar list fills in later. Once more
        // than one child exists, child 1 can be tapped.
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 1;
        });
        tap(list.getChildAt(1).findViewById(R.id.iv_selected));
        assertTrue(pick.isFinishing());
        // The picker finished with a result whose intent_param holds the chosen image. Handing it
        // back with RESULT_OK is expected to set the stored user's sele_avater to that value.
        Intent result = shadowOf(pick).getResultIntent();
        final String thumb = result.getStringExtra("intent_param");
        shadowOf(info).receiveResult(request.intent, Activity.RESULT_OK, result);
        waitUntil(() -> thumb.equals(SpUtils.getBean("user_info", User.class).getSele_avater()));

        tap(info.findViewById(R.id.rl_sex_userInfo));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ActionSheetDialog);
        // Picking item 1 shows the new label at once, and gender 0 in the stored user shows it was
        // saved. The label is checked again afterwards to confirm the save did not change it back.
        findList(sheet.getWindow().getDecorView()).performItemClick(null, 1, 1);
        assertEquals("女", text(info, R.id.tv_sex_userInfo));
        waitUntil(() -> SpUtils.getBean("user_info", User.class).getGender() == 0);
        assertEquals("女", text(info, R.id.tv_sex_userInfo));
    }
}
