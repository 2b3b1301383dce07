/*
 * Wraps one shared iFlytek speech synthesizer: init creates it from the application instance, and
 * speak starts reading text aloud.
 */
package com.welnodex.passanger.common.helper;

import com.iflytek.cloud.SpeechSynthesizer;
import com.welnodex.passanger.MyApplication;

/**
 * 语音播报(讯飞语音合成)
 */
public class TTSHelper {

    private static TTSHelper instance;
    private SpeechSynthesizer mTts;

    public static TTSHelper getInstance() {
        if (instance == null) {
            instance = new TTSHelper();
        }
        return instance;
    }

    /**
     * 创建语音合成对象，须在 SpeechUtility.createUtility 之后调用
     */
    public void init() {
        mTts = SpeechSynthesizer.createSynthesizer(MyApplication.getInstance(), null);
    }

    public void speak(String text) {
        // Text passed before init is dropped silently.
        if (mTts != null) {
            mTts.startSpeaking(text, null);
        }
    }
}
