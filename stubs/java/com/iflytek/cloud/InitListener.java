// Stand-in for iFlytek speech (com.iflytek.cloud.InitListener): the synthesizer's init result.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
