/*
 * Binds PageBean to a gallery type, so getContent() returns a ContentBean whose inherited
 * getRslist() yields RslistBean entries with a title, thumbnail, note and URL; the paging numbers
 * come from PageBean.Content.
 */
package com.briravio.yxApp.ui.home.bean;

/**
 * A page of the gallery column.
 */
public class MLyxBean extends PageBean<MLyxBean.ContentBean> {

    /**
     * Adds no fields; it exists to fix the rslist element type to RslistBean.
     */
    public static class ContentBean extends PageBean.Content<ContentBean.RslistBean> {
        /**
         * Not Serializable, unlike the scenic entries, so it cannot be put into a Bundle as it is.
         */
        public static class RslistBean {
            private String title;
            private String thumb;
            private String note;
            private String url;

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

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
