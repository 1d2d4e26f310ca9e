// Stand-in for the Baichuan (Taobao trade) SDK's show parameters; the stand-in always opens the browser.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public AlibcShowParams(OpenType openType) {
    }
}
