// Stand-in replacement for xUtils3 (org.xutils, not served): the HTTP methods the app uses.
package org.xutils.http;

public enum HttpMethod {
    GET, POST
}
