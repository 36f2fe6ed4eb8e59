// Stand-in for danikula's video cache proxy (com.danikula.videocache.HttpProxyCacheServer): written for this project, not the library.
package com.danikula.videocache;

import android.content.Context;

/** Plain stand-in: no local caching proxy runs, so players get the original URL. */
public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
