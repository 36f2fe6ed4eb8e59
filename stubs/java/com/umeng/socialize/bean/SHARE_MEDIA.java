// Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA): written for this project, not the library.
package com.umeng.socialize.bean;

/** The platforms a share can go to, with the name a share board shows. */
public enum SHARE_MEDIA {
    QQ("QQ"), QZONE("QQ空间"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
