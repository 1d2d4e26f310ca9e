// Stand-in replacement for xUtils3 (org.xutils, not served): URL plus query and body parameters.
// Body parameters are form-encoded for POST and folded into the query string for GET.
package org.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final String uri;
    private final List<String[]> queryParams = new ArrayList<>();
    private final List<String[]> bodyParams = new ArrayList<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /** The URL to request: the query parameters (and for GET the body parameters) appended. */
    public String buildUrl(HttpMethod method) {
        List<String[]> all = new ArrayList<>(queryParams);
        if (method != HttpMethod.POST) {
            all.addAll(bodyParams);
        }
        String query = encode(all);
        if (query.isEmpty()) {
            return uri;
        }
        int hash = uri.indexOf('#');
        String base = hash >= 0 ? uri.substring(0, hash) : uri;
        String fragment = hash >= 0 ? uri.substring(hash) : "";
        String sep = base.indexOf('?') < 0 ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + sep + query + fragment;
    }

    /** The form-encoded body of a POST, or null when there is none to send. */
    public String buildBody(HttpMethod method) {
        if (method != HttpMethod.POST) {
            return null;
        }
        return encode(bodyParams);
    }

    private static String encode(List<String[]> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                if (p[0] == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return uri;
    }
}
