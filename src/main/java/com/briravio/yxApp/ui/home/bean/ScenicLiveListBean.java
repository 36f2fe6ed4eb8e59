/*
 * Binds PageBean to a page of scenic live streams, each entry a title, thumbnail, judgeslide
 * status string and stream URL.
 */
package com.briravio.yxApp.ui.home.bean;

import java.io.Serializable;

/**
 * A page of scenic live streams; judgeslide "1" means live now.
 */
public class ScenicLiveListBean extends PageBean<ScenicLiveListBean.ContentBean> {

    public static class ContentBean extends PageBean.Content<ContentBean.RslistBean> {
        /**
         * Serializable entries let one stream be passed in a Bundle; all four fields are Strings.
         */
        public static class RslistBean implements Serializable {
            private String title;
            private String thumb;
            /**
             * Compared as text: per the class comment "1" means live now, so any other value, null
             * included, is not live; writing "1".equals(judgeslide) keeps the check null-safe.
             */
            private String judgeslide;
            private String liveurl;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getJudgeslide() {
                return judgeslide;
            }

            public void setJudgeslide(String judgeslide) {
                this.judgeslide = judgeslide;
            }

            public String getLiveurl() {
                return liveurl;
            }

            public void setLiveurl(String liveurl) {
                this.liveurl = liveurl;
            }
        }
    }
}
