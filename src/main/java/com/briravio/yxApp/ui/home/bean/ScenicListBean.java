/*
 * Binds PageBean to a page of scenic spots: getContent() gives a ContentBean whose rslist holds
 * RslistBean spots, each with text details, a picture list and a nested list of RelevanceconBean
 * routes. ScenicRouteBean's entries extend RelevanceconBean, so changing the route fields here
 * also changes what a route page holds.
 */
package com.briravio.yxApp.ui.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of scenic spots, each with the routes through it (relevancecon).
 */
public class ScenicListBean extends PageBean<ScenicListBean.ContentBean> {

    /**
     * Adds no fields; it fixes the rslist element type to RslistBean.
     */
    public static class ContentBean extends PageBean.Content<ContentBean.RslistBean> {
        /**
         * Serializable, as is the nested route type, so a spot together with its routes can go
         * into a Bundle, provided the lists stored in it are serializable.
         */
        public static class RslistBean implements Serializable {
            private String title;
            private String scenicinfo;
            private String scenicaddress;
            private String officialprice;
            /**
             * May be null or empty; code that shows a first picture must check both cases.
             */
            private List<String> pictures;
            /**
             * scenicji and longitudet are strings kept as given; nothing here parses or checks
             * them.
             */
            private String scenicji;
            private String longitudet;
            /**
             * Null when the answer carries no routes, so iterate only after a null check.
             */
            private List<RelevanceconBean> relevancecon;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getScenicinfo() {
                return scenicinfo;
            }

            public void setScenicinfo(String scenicinfo) {
                this.scenicinfo = scenicinfo;
            }

            public String getScenicaddress() {
                return scenicaddress;
            }

            public void setScenicaddress(String scenicaddress) {
                this.scenicaddress = scenicaddress;
            }

            public String getOfficialprice() {
                return officialprice;
            }

            public void setOfficialprice(String officialprice) {
                this.officialprice = officialprice;
            }

            public List<String> getPictures() {
                return pictures;
            }

            public void setPictures(List<String> pictures) {
                this.pictures = pictures;
            }

            public String getScenicji() {
                return scenicji;
            }

            public void setScenicji(String scenicji) {
                this.scenicji = scenicji;
            }

            public String getLongitudet() {
                return longitudet;
            }

            public void setLongitudet(String longitudet) {
                this.longitudet = longitudet;
            }

            public List<RelevanceconBean> getRelevancecon() {
                return relevancecon;
            }

            public void setRelevancecon(List<RelevanceconBean> relevancecon) {
                this.relevancecon = relevancecon;
            }

            /**
             * One route of a spot: title, courseintroduction text, thumbnail and URL;
             * ScenicRouteBean's entries add nothing to these four fields.
             */
            public static class RelevanceconBean implements Serializable {
                private String title;
                private String courseintroduction;
                private String thumb;
                private String url;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getCourseintroduction() {
                    return courseintroduction;
                }

                public void setCourseintroduction(String courseintroduction) {
                    this.courseintroduction = courseintroduction;
                }

                public String getThumb() {
                    return thumb;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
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
}
