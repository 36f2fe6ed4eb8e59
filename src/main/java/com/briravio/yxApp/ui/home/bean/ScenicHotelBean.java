/*
 * Binds PageBean to a hotel page: getContent() gives a ContentBean whose rslist holds RslistBean
 * entries, while pageid and total come from PageBean.Content. Each entry holds a title, address,
 * price, pictures, longitudet, business time, telephone, note and video, all as text apart from
 * the picture list.
 */
package com.briravio.yxApp.ui.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of hotels.
 */
public class ScenicHotelBean extends PageBean<ScenicHotelBean.ContentBean> {

    /**
     * Adds no fields; it only fixes the entry type of rslist.
     */
    public static class ContentBean extends PageBean.Content<ContentBean.RslistBean> {
        /**
         * Serializable, so a single hotel can be put into a Bundle; this works only if the
         * pictures list stored in it is a serializable list.
         */
        public static class RslistBean implements Serializable {
            private String title;
            private String scenicji;
            private String scenicaddress;
            private String officialprice;
            private List<String> pictures;
            /**
             * longitudet is one string kept as given, not parsed into numbers; any use of it must
             * parse it and handle null.
             */
            private String longitudet;
            private String businesstime;
            /**
             * ltelephone, officialprice and businesstime are free text; nothing here checks their
             * format.
             */
            private String ltelephone;
            private String scenicnote;
            private String video;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getScenicji() {
                return scenicji;
            }

            public void setScenicji(String scenicji) {
                this.scenicji = scenicji;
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

            public String getLongitudet() {
                return longitudet;
            }

            public void setLongitudet(String longitudet) {
                this.longitudet = longitudet;
            }

            public String getBusinesstime() {
                return businesstime;
            }

            public void setBusinesstime(String businesstime) {
                this.businesstime = businesstime;
            }

            public String getLtelephone() {
                return ltelephone;
            }

            public void setLtelephone(String ltelephone) {
                this.ltelephone = ltelephone;
            }

            public String getScenicnote() {
                return scenicnote;
            }

            public void setScenicnote(String scenicnote) {
                this.scenicnote = scenicnote;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }
        }
    }
}
