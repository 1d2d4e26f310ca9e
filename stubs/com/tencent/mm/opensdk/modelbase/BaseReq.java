// Stand-in for the WeChat open SDK's request base type.
package com.tencent.mm.opensdk.modelbase;

/**
 * Empty here; the real BaseReq carries transaction and openId fields and checks its arguments.
 */
public abstract class BaseReq {
}
