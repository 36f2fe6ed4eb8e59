package com.briravio.yxApp.ui.home.bean;

import java.io.Serializable;

/**
 * A home channel: its title, its identifier (subscriber) and the address of its feed (datalinker).
 */
public class Channel implements Serializable {
    public String title;
    public String subscriber;
    public String datalinker;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(String subscriber) {
        this.subscriber = subscriber;
    }

    public String getDatalinker() {
        return datalinker;
    }

    public void setDatalinker(String datalinker) {
        this.datalinker = datalinker;
    }
}
