/*
 * Holds the parsed topic-list response. Callers in this code read only content.get(0).getSublist()
 * and pick topics by comparing identifier, so group order matters and identifier links a topic to
 * a screen. Topic and child-topic beans are Serializable and can be passed to other screens, while
 * the two wrapper classes are not.
 */
package com.briravio.yxApp.ui.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The topic tree: groups, their topics (with tags) and sub-topics.
 */
public class TopicListBean {
    /**
     * Null or empty when the response has no groups, and both fragments check this before indexing
     * the first group.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * Topics of one group. SmallVideoFragment copies the first group's list as the topics
         * offered when posting a video.
         */
        private List<SublistBeanX> sublist;

        public List<SublistBeanX> getSublist() {
            return sublist;
        }

        public void setSublist(List<SublistBeanX> sublist) {
            this.sublist = sublist;
        }

        public static class SublistBeanX implements Serializable {
            private String id;
            private String title;
            private String ico;
            /**
             * Compared with equals to pick a topic, for example "guyiluntan" in CommunityFragment
             * or the category flag in SmallVideoFragment. Titles are only displayed.
             */
            private String identifier;
            private String linkurl;
            private List<String> tags;
            /**
             * Child topics: SmallVideoFragment shows them as header tags and CommunityFragment
             * passes them to the forum list. SmallVideoFragment checks for null before adding
             * them.
             */
            private List<SublistBean> sublist;
            /**
             * False after parsing unless the response sets it, and GridTopicAdapter draws a cell
             * highlighted from this flag.
             */
            private boolean selected;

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

            public String getIco() {
                return ico;
            }

            public void setIco(String ico) {
                this.ico = ico;
            }

            public String getIdentifier() {
                return identifier;
            }

            public void setIdentifier(String identifier) {
                this.identifier = identifier;
            }

            public String getLinkurl() {
                return linkurl;
            }

            public void setLinkurl(String linkurl) {
                this.linkurl = linkurl;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public List<SublistBean> getSublist() {
                return sublist;
            }

            public void setSublist(List<SublistBean> sublist) {
                this.sublist = sublist;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * A forum's child topic. It carries id and tags too, because the composer turns each
             * child into a SublistBeanX through JSON and posts under the child's id.
             */
            public static class SublistBean implements Serializable {
                private String id;
                private String title;
                private String identifier;
                private List<String> tags;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public List<String> getTags() {
                    return tags;
                }

                public void setTags(List<String> tags) {
                    this.tags = tags;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getIdentifier() {
                    return identifier;
                }

                public void setIdentifier(String identifier) {
                    this.identifier = identifier;
                }
            }
        }
    }
}
