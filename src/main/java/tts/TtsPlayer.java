package tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's one text-to-speech player, over android.speech.tts.TextToSpeech. setText starts a new
 * text, appendText queues one more segment, play speaks the segments given since the last play.
 */
public class TtsPlayer {

    private static TtsPlayer instance;

    private TextToSpeech tts;
    private boolean ready;
    private final List<String> pending = new ArrayList<>();

    public static synchronized TtsPlayer getInstance() {
        if (instance == null) {
            instance = new TtsPlayer();
        }
        return instance;
    }

    /** Binds the engine once; segments played before it is ready are spoken when it is. */
    public void init(Context context) {
        if (tts != null) return;
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            ready = status == TextToSpeech.SUCCESS;
            if (ready) {
                tts.setLanguage(Locale.CHINA);
                play();
            }
        });
    }

    public void release() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        ready = false;
        pending.clear();
    }

    public void stop() {
        pending.clear();
        if (tts != null) tts.stop();
    }

    public boolean isSpeaking() {
        return tts != null && tts.isSpeaking();
    }

    /** Stops what is being spoken; the text becomes the first segment of the next play. */
    public void setText(String text) {
        stop();
        pending.add(text);
    }

    public void appendText(String text) {
        pending.add(text);
    }

    public void play() {
        if (tts == null || !ready) return;
        for (String segment : pending) {
            tts.speak(segment, TextToSpeech.QUEUE_ADD, null, null);
        }
        pending.clear();
    }

    public void speak(String text) {
        setText(text);
        play();
    }

    public void speak(String[] texts) {
        for (int i = 0; i < texts.length; i++) {
            if (i == 0) {
                setText(texts[i]);
            } else {
                appendText(texts[i]);
            }
        }
        play();
    }
}
