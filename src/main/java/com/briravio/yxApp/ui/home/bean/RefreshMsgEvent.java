package com.briravio.yxApp.ui.home.bean;

/**
 * Tells the open screens to reload (login, logout, like, favourite, follow). A follow change also
 * carries the organisation (projectId) and its new state (focusType "1" followed, "0" not).
 */
public class RefreshMsgEvent {
    private boolean refresh;
    private String projectId;
    private String focusType;

    public RefreshMsgEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getFocusType() {
        return focusType;
    }

    public void setFocusType(String focusType) {
        this.focusType = focusType;
    }
}
