// Stand-in for the Baichuan (Taobao trade) SDK's trade result; the stand-in never reports a trade.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
