// Stand-in for the Baichuan (Taobao trade) SDK's page-opening mode.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
