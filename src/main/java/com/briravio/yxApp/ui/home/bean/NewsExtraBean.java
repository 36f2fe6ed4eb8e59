/*
 * Holds the strings that both NewslistBean and NewsBean carry besides title and links: hit count,
 * note, writer, linkerapp, project id, article source, unitico, judegeproject and identifierdate,
 * all kept as text with plain accessors. Because it is Serializable, subclasses can go into a
 * Bundle or Intent; every field declared here is a String, which is itself Serializable.
 */
package com.briravio.yxApp.ui.home.bean;

import java.io.Serializable;

/**
 * What a feed row (NewslistBean) and a detail screen's news (NewsBean) both carry beside title and links.
 */
public class NewsExtraBean implements Serializable {
    /**
     * hits is text, not a number; any arithmetic needs parsing first and must allow for null,
     * since nothing here sets a default.
     */
    private String hits;
    private String note;
    private String writer;
    private String linkerapp;
    /**
     * NewsBean's constructors set this to an empty string; on a NewslistBean it stays null unless
     * a setter runs.
     */
    private String project_id;
    private String articlesource;
    private String unitico;
    private String judegeproject;
    private String identifierdate;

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
