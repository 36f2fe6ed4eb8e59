package com.briravio.yxApp.ui.community.bean;

/**
 * Posted by the picture viewer when the user deletes a picture; uri is the deleted path.
 */
public class DeleteImgMsg {
    private String uri;

    public DeleteImgMsg(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
