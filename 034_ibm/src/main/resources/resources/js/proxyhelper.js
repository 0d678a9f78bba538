/*
 * Helper for pages that use the Ajax proxy: rewrites the URL of a remote resource into the URL
 * of the proxy, <proxy path>/<scheme>/<host>%3A<port>/<path>?<query>.
 */
var proxyhelper = {
    rewriteURL: function(proxyPath, url) {
        var m = /^(https?):\/\/([^\/?#]+)([^#]*)/.exec(url);
        if (!m) {
            return url;
        }
        var path = m[3] ? m[3] : "/";
        if (path.charAt(0) !== "/") {
            path = "/" + path;
        }
        return proxyPath + "/" + m[1] + "/" + m[2].replace(":", "%3A") + path;
    }
};
