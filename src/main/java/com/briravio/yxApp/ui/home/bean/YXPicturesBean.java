/*
 * Binds PageBean to a page of picture sets and videos: each RslistBean entry has an id, title,
 * source, dateline, URL, thumbnail, an optional video and a list of PicstatarraysBean pictures.
 * Neither entry type is Serializable, so these entries cannot go into a Bundle as they are;
 * ImageNewsBean is this package's Serializable picture-and-caption type.
 */
package com.briravio.yxApp.ui.home.bean;

import java.util.List;

/**
 * A page of picture sets and videos.
 */
public class YXPicturesBean extends PageBean<YXPicturesBean.ContentBean> {

    /**
     * Adds no fields; it fixes the rslist element type.
     */
    public static class ContentBean extends PageBean.Content<ContentBean.RslistBean> {
        public static class RslistBean {
            private String id;
            private String title;
            private String source;
            private String dateline;
            private String url;
            private String thumb;
            /**
             * video is a string kept as given; nothing here decides whether an entry is a video or
             * a picture set.
             */
            private String video;
            /**
             * Null when the answer has no pictures; each element pairs a picture (thumbs) with
             * pstat.
             */
            private List<PicstatarraysBean> picstatarrays;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public List<PicstatarraysBean> getPicstatarrays() {
                return picstatarrays;
            }

            public void setPicstatarrays(List<PicstatarraysBean> picstatarrays) {
                this.picstatarrays = picstatarrays;
            }

            /**
             * One picture of a set; thumbs and pstat are plain strings with no checks.
             */
            public static class PicstatarraysBean {
                private String thumbs;
                private String pstat;

                public String getThumbs() {
                    return thumbs;
                }

                public void setThumbs(String thumbs) {
                    this.thumbs = thumbs;
                }

                public String getPstat() {
                    return pstat;
                }

                public void setPstat(String pstat) {
                    this.pstat = pstat;
                }
            }
        }
    }
}
