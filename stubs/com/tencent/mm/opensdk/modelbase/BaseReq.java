// Stand-in for the WeChat open SDK's request base class; called members only.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
