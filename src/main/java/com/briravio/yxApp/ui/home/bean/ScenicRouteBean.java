package com.briravio.yxApp.ui.home.bean;

/**
 * A page of tourist routes; each opens its web page.
 */
public class ScenicRouteBean extends PageBean<ScenicRouteBean.ContentBean> {

    public static class ContentBean extends PageBean.Content<ContentBean.RslistBean> {
        /** A route: the same fields as a scenic spot's route (relevancecon). */
        public static class RslistBean extends ScenicListBean.ContentBean.RslistBean.RelevanceconBean {
        }
    }
}
