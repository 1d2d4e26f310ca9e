// Stand-in for the Baichuan (Taobao trade) SDK's affiliate (taoke) parameters; nothing reads them.
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {
    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }
}
