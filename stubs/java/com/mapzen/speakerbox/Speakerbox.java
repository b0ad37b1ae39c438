// Stand-in for Speakerbox: the only served release (1.1.0) takes an Activity where the code passes
// an Application. It speaks through Android's own TextToSpeech.
package com.mapzen.speakerbox;

import android.app.Application;
import android.speech.tts.TextToSpeech;

public class Speakerbox implements TextToSpeech.OnInitListener {

    private final TextToSpeech textToSpeech;
    private boolean ready;
    private String pending;

    public Speakerbox(Application application) {
        textToSpeech = new TextToSpeech(application, this);
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready && pending != null)
            play(pending);
    }

    /** Speaks the text, or keeps it until the engine is ready. */
    public void play(String text) {
        if (!ready) {
            pending = text;
            return;
        }
        pending = null;
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }
}
