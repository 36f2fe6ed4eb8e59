package com.briravio.yxApp.ui.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of scenic live streams; judgeslide "1" means live now.
 */
public class ScenicLiveListBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private int pageid;
        private int total;
        private List<RslistBean> rslist;

        public int getPageid() {
            return pageid;
        }

        public void setPageid(int pageid) {
            this.pageid = pageid;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RslistBean> getRslist() {
            return rslist;
        }

        public void setRslist(List<RslistBean> rslist) {
            this.rslist = rslist;
        }

        public static class RslistBean implements Serializable {
            private String title;
            private String thumb;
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
