/*
 * Checks ActivityMainBinding for the main layout. inflate must fill each of its eight fields with
 * the very view that carries the matching id. bind must fail with the resource name of a required
 * view that is absent. The inflater wraps the application in the app's theme.
 */
package com.dortatro.androidcallerid.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortatro.androidcallerid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainBindingTest {
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_DortaTroCallerID));

    @Test
    public void bindsTheEightViewsOfTheMainScreen() {
        ActivityMainBinding binding = ActivityMainBinding.inflate(inflater);
        assertSame(binding.btnSave, binding.getRoot().findViewById(R.id.btnSave));
        assertSame(binding.btnTest, binding.getRoot().findViewById(R.id.btnTest));
        assertSame(binding.textCompanyid, binding.getRoot().findViewById(R.id.text_companyid));
        assertSame(binding.textLogs, binding.getRoot().findViewById(R.id.text_logs));
        assertSame(binding.textNcid, binding.getRoot().findViewById(R.id.text_ncid));
        assertSame(binding.textView2, binding.getRoot().findViewById(R.id.textView2));
        assertSame(binding.textView3, binding.getRoot().findViewById(R.id.textView3));
        assertSame(binding.toolbar, binding.getRoot().findViewById(R.id.toolbar));
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        ActivityMainBinding binding = ActivityMainBinding.inflate(inflater);
        ((ViewGroup) binding.btnTest.getParent()).removeView(binding.btnTest);
        try {
            ActivityMainBinding.bind(binding.getRoot());
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.dortatro.androidcallerid:id/btnTest", e.getMessage());
        }
    }
}
