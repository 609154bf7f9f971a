/*
 * One Robolectric test of the home menu. The start entry must open EditActivity and the creation
 * entry CreationActivity. Back must start an intent with ACTION_MAIN and the HOME category.
 */
package priletro.mynamethreedtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void entriesOpenTheirScreensAndBackGoesHome() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		activity.findViewById(R.id.linear_start).performClick();
		assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.linear_creation).performClick();
		assertEquals(CreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Back is expected to start the device home screen rather than only close this one.
		activity.onBackPressed();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}
}
