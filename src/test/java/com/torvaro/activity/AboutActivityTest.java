/*
 * Builds AboutActivity under Robolectric and checks two things: its second text view shows the
 * version name "1.0", and tapping the back image finishes the screen.
 */
package com.torvaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import com.solvavik.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsVersionNameAndBackFinishes() {
		// setup() takes the activity through create, start and resume, so its views are already
		// filled in when they are read.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("1.0", ((TextView) about.findViewById(R.id.about_textView2)).getText().toString());
		about.findViewById(R.id.img_back_about).performClick();
		assertTrue(about.isFinishing());
	}
}
