/*
 * Bundles the id, title, date, source, image, links and video of one news item for the detail
 * screens, with the shared extras inherited from NewsExtraBean. Its own fields are set only
 * through the constructors and have no setters, so once an instance is built only the inherited
 * extras can change.
 */
package com.briravio.yxApp.ui.home.bean;

/**
 * What the detail screens (news, video, comments) need of one news item. Dates are seconds.
 */
public class NewsBean extends NewsExtraBean {
    private String newsId;
    private String newsTitle;
    private String newsDate;
    private String newsSrc;
    private String newsImg;
    private String newsUrl;
    private String newsShareUrl;
    private String newsVideo;

    /**
     * Stores hits through the inherited setter and sets project_id to an empty string, so on a
     * fresh NewsBean project_id starts as empty rather than null; note and the other extras stay
     * null.
     */
    public NewsBean(String newsId, String newsTitle, String newsDate, String newsSrc, String newsImg,
                    String newsUrl, String newsShareUrl, String newsVideo, String hits) {
        this.newsId = newsId;
        this.newsTitle = newsTitle;
        this.newsDate = newsDate;
        this.newsSrc = newsSrc;
        this.newsImg = newsImg;
        this.newsUrl = newsUrl;
        this.newsShareUrl = newsShareUrl;
        this.newsVideo = newsVideo;
        setHits(hits);
        setProject_id("");
    }

    /**
     * Delegates to the nine-argument constructor first, so the same hits and project_id handling
     * applies, and then adds the note.
     */
    public NewsBean(String newsId, String newsTitle, String newsDate, String newsSrc, String newsImg,
                    String newsUrl, String newsShareUrl, String newsVideo, String hits, String note) {
        this(newsId, newsTitle, newsDate, newsSrc, newsImg, newsUrl, newsShareUrl, newsVideo, hits);
        setNote(note);
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public String getNewsSrc() {
        return newsSrc;
    }

    public String getNewsImg() {
        return newsImg;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getNewsShareUrl() {
        return newsShareUrl;
    }

    public String getNewsVideo() {
        return newsVideo;
    }
}
