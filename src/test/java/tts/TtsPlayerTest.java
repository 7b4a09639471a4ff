package tts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TtsPlayerTest {

    @After
    public void release() {
        TtsPlayer.getInstance().release();
    }

    @Test
    public void segmentsAreSpokenInOrderOnceTheEngineIsReady() {
        TtsPlayer player = TtsPlayer.getInstance();
        player.init(RuntimeEnvironment.getApplication());
        // As the detail screens do: the first segment replaces, the others queue, play after each.
        player.setText("画蛇添足");
        player.play();
        player.appendText("释义");
        player.play();
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(0, engine.getSpokenTextList().size());

        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Arrays.asList("画蛇添足", "释义"), engine.getSpokenTextList());

        player.speak(new String[]{"守株待兔", "出处"});
        assertEquals(Arrays.asList("画蛇添足", "释义", "守株待兔", "出处"), engine.getSpokenTextList());
    }
}
