// Stand-in for iFlytek speech (com.iflytek.cloud.SynthesizerListener): start and end of one
// startSpeaking; error is null when the text was spoken to the end.
package com.iflytek.cloud;

/**
 * The real listener also has buffer, progress, pause, resume and event callbacks.
 */
public interface SynthesizerListener {
    void onSpeakBegin();

    void onCompleted(SpeechError error);
}
