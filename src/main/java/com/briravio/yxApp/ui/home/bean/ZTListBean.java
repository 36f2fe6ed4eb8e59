/*
 * Holds a list of topic columns, each a title, an icon and an identifier; the list is not paged,
 * so it all comes in one content field.
 */
package com.briravio.yxApp.ui.home.bean;

import java.util.List;

/**
 * Topic columns; each opens its topic list by identifier.
 */
public class ZTListBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        private String title;
        private String ico;
        /**
         * Per the class comment, identifier is the key a topic list is opened by; it is a string
         * and may be null.
         */
        private String identifier;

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
    }
}
