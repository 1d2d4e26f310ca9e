// Stand-in replacement for xUtils3 (org.xutils, not served): a non-2xx HTTP answer.
package org.xutils.ex;

public class HttpException extends Exception {
    private final int code;
    private final String result;

    public HttpException(int code, String result) {
        super("HTTP " + code);
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
