/*
 * Holds one parsed page of community posts, each with media strings, author fields, int counters
 * and a comment tree. The page class only binds the post class into PageBean and PageBean.Content
 * through their type parameters. The post and comment classes are plain beans with setters, and
 * they are Serializable, so a post together with all its comments can go through Java
 * serialization.
 */
package com.briravio.yxApp.ui.community.bean;

import com.briravio.yxApp.ui.home.bean.PageBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of community posts, each with its comments and their replies.
 */
public class BaoLiaoListBean extends PageBean<BaoLiaoListBean.ContentBean> {

    /**
     * Adds no fields of its own, and its role is to fix the item type of PageBean.Content to
     * RslistBeanX.
     */
    public static class ContentBean extends PageBean.Content<ContentBean.RslistBeanX> {
        /**
         * A post missing a key in the response keeps null in that object field, so picture, video
         * or comment may be null on a post that has none.
         */
        public static class RslistBeanX implements Serializable {
            private String id;
            private String title;
            private String thumb;
            private String video;
            /**
             * Strings from the picture key, null when the key is missing.
             */
            private List<String> picture;
            private String avatar;
            private String sele_avater;
            private String writer_mobile;
            private String dateline;
            private String locationuid;
            /**
             * Primitive counters, so a missing key leaves 0 rather than null.
             */
            private int zan;
            private int praiseid;
            private String shareUrl;
            private CommentBean comment;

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

            public List<String> getPicture() {
                return picture;
            }

            public void setPicture(List<String> picture) {
                this.picture = picture;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getSele_avater() {
                return sele_avater;
            }

            public void setSele_avater(String sele_avater) {
                this.sele_avater = sele_avater;
            }

            public String getWriter_mobile() {
                return writer_mobile;
            }

            public void setWriter_mobile(String writer_mobile) {
                this.writer_mobile = writer_mobile;
            }

            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public String getLocationuid() {
                return locationuid;
            }

            public void setLocationuid(String locationuid) {
                this.locationuid = locationuid;
            }

            public int getZan() {
                return zan;
            }

            public void setZan(int zan) {
                this.zan = zan;
            }

            public int getPraiseid() {
                return praiseid;
            }

            public void setPraiseid(int praiseid) {
                this.praiseid = praiseid;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public CommentBean getComment() {
                return comment;
            }

            public void setComment(CommentBean comment) {
                this.comment = comment;
            }

            /**
             * Wraps the comment list under the rslist key, and the wrapper itself may be null when
             * a post has no comment data.
             */
            public static class CommentBean implements Serializable {
                /**
                 * Null or empty when there are no comments, so check before indexing.
                 */
                private List<RslistBean> rslist;

                public List<RslistBean> getRslist() {
                    return rslist;
                }

                public void setRslist(List<RslistBean> rslist) {
                    this.rslist = rslist;
                }

                /**
                 * One comment. Its reply list holds objects of this same class, so the tree nests
                 * as deep as the response does, and code walking it has to recurse or stop at a
                 * chosen depth.
                 */
                public static class RslistBean implements Serializable {
                    private String id;
                    private String alias;
                    private String content;
                    /**
                     * Null when the response carries no reply key for this comment.
                     */
                    private List<RslistBean> reply;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getAlias() {
                        return alias;
                    }

                    public void setAlias(String alias) {
                        this.alias = alias;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public List<RslistBean> getReply() {
                        return reply;
                    }

                    public void setReply(List<RslistBean> reply) {
                        this.reply = reply;
                    }
                }
            }
        }
    }
}
