package com.briravio.yxApp.ui.matrix.bean;


/**
 * An organisation: its id, name, icon, the icon its page shows (pro_date, passed as "url" to
 * MatrixDetailsActivity), and whether the user follows it (judegeproject "1").
 */
public class MatrixBean {
    private String matrixpid;
    private String pro_title;
    private String pro_ico;
    private String pro_date;
    private String judegeproject;

    public String getMatrixpid() {
        return matrixpid;
    }

    public void setMatrixpid(String matrixpid) {
        this.matrixpid = matrixpid;
    }

    public String getPro_title() {
        return pro_title;
    }

    public void setPro_title(String pro_title) {
        this.pro_title = pro_title;
    }

    public String getPro_ico() {
        return pro_ico;
    }

    public void setPro_ico(String pro_ico) {
        this.pro_ico = pro_ico;
    }

    public String getPro_date() {
        return pro_date;
    }

    public void setPro_date(String pro_date) {
        this.pro_date = pro_date;
    }

    public String getJudegeproject() {
        return judegeproject;
    }

    public void setJudegeproject(String judegeproject) {
        this.judegeproject = judegeproject;
    }
}
