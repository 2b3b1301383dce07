// Stand-in for iFlytek speech (com.iflytek.cloud.SpeechSynthesizer): text to speech with no engine.
// startSpeaking records the text (getSpokenTexts(), for tests), reports onSpeakBegin at once and
// onCompleted(null) on the main looper, unless stopSpeaking or a newer startSpeaking comes first.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {

    private static SpeechSynthesizer synthesizer;
    private static final List<String> spokenTexts = Collections.synchronizedList(new ArrayList<String>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private Runnable completion;

    private SpeechSynthesizer() {
    }

    /**
     * 须先 SpeechUtility.createUtility，否则返回 null；初始化结果在主线程回调
     */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (!SpeechUtility.isCreated()) {
            return null;
        }
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Init always reports SUCCESS here, since there is no engine to start, while
                    // the real synthesizer passes on its engine's result, which can be an error
                    // code.
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    /** 到目前为止要求朗读的全部文字 */
    public static List<String> getSpokenTexts() {
        return spokenTexts;
    }

    /** key 为 SpeechConstant.PARAMS、value 为 null 时清空全部参数 */
    public synchronized boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public synchronized int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        spokenTexts.add(text);
        completion = new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechSynthesizer.this) {
                    if (completion != this) {
                        return;
                    }
                    completion = null;
                }
                if (listener != null) {
                    listener.onCompleted(null);
                }
            }
        };
        if (listener != null) {
            listener.onSpeakBegin();
        }
        // No audio plays, so completion comes on the next main-loop pass whatever the text length,
        // while the real synthesizer reports it only when playback ends.
        handler.post(completion);
        return ErrorCode.SUCCESS;
    }

    public synchronized void stopSpeaking() {
        if (completion != null) {
            handler.removeCallbacks(completion);
            completion = null;
        }
    }

    public synchronized boolean isSpeaking() {
        return completion != null;
    }
}
