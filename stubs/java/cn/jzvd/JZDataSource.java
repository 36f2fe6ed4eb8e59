// Stand-in for JiaoZiVideoPlayer (cn.jzvd.JZDataSource): written for this project, not the library.
package cn.jzvd;

import java.util.HashMap;

/** What a player plays: a URL, its title and request headers. */
public class JZDataSource {

    public String url;
    public String title = "";
    public HashMap<String, String> headerMap = new HashMap<>();
    public boolean looping;

    public JZDataSource(String url) {
        this.url = url;
    }

    public JZDataSource(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getCurrentUrl() {
        return url;
    }
}
