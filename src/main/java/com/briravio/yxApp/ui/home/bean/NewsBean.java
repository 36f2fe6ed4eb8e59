package com.briravio.yxApp.ui.home.bean;

import java.io.Serializable;

/**
 * What the detail screens (news, video, comments) need of one news item. Dates are seconds.
 */
public class NewsBean implements Serializable {
    private String newsId;
    private String newsTitle;
    private String newsDate;
    private String newsSrc;
    private String newsImg;
    private String newsUrl;
    private String newsShareUrl;
    private String newsVideo;
    private String hits;
    private String note;
    private String writer;
    private String linkerapp;
    private String project_id = "";
    private String articlesource;
    private String unitico;
    private String judegeproject;
    private String identifierdate;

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
        this.hits = hits;
    }

    public NewsBean(String newsId, String newsTitle, String newsDate, String newsSrc, String newsImg,
                    String newsUrl, String newsShareUrl, String newsVideo, String hits, String note) {
        this(newsId, newsTitle, newsDate, newsSrc, newsImg, newsUrl, newsShareUrl, newsVideo, hits);
        this.note = note;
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

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getLinkerapp() {
        return linkerapp;
    }

    public void setLinkerapp(String linkerapp) {
        this.linkerapp = linkerapp;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getArticlesource() {
        return articlesource;
    }

    public void setArticlesource(String articlesource) {
        this.articlesource = articlesource;
    }

    public String getUnitico() {
        return unitico;
    }

    public void setUnitico(String unitico) {
        this.unitico = unitico;
    }

    public String getJudegeproject() {
        return judegeproject;
    }

    public void setJudegeproject(String judegeproject) {
        this.judegeproject = judegeproject;
    }

    public String getIdentifierdate() {
        return identifierdate;
    }

    public void setIdentifierdate(String identifierdate) {
        this.identifierdate = identifierdate;
    }
}
