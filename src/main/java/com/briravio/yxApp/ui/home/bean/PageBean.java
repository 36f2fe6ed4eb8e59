/*
 * Generic wrapper for paged answers: PageBean<C> holds one content object, and the subclasses bind
 * C to a Content<T> subclass, so that content carries pageid, total and the rslist of T entries.
 */
package com.briravio.yxApp.ui.home.bean;

import java.util.List;

/**
 * A paged answer of the scenic and gallery columns: content holds pageid, total and rslist.
 */
public class PageBean<C> {
    private C content;

    public C getContent() {
        return content;
    }

    public void setContent(C content) {
        this.content = content;
    }

    /**
     * When unset, pageid and total read 0 and rslist is null.
     */
    public static class Content<T> {
        private int pageid;
        private int total;
        private List<T> rslist;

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

        public List<T> getRslist() {
            return rslist;
        }

        public void setRslist(List<T> rslist) {
            this.rslist = rslist;
        }
    }
}
