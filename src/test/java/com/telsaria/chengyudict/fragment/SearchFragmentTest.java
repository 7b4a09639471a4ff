package com.telsaria.chengyudict.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    @Test
    public void wildcardQueryListsMatchingIdioms() throws InterruptedException {
        AppCompatActivity activity = Screens.withContainerRoot(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // as HomeSearchChildFragment opens it
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container_root, new SearchFragment()).commitNow();

        ((SearchView) activity.findViewById(R.id.action_search)).setQuery("一？一 ？", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        for (int i = 0; i < 750 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(0).findViewById(R.id.tv_idiom_name);
        assertEquals("一心一意", name.getText().toString());
    }
}
