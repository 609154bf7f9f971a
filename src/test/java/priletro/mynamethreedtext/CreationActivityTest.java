/*
 * Robolectric tests for CreationActivity's grid of saved images. The grid must ask for read
 * permission with request code 100, stay empty until that is granted, then list only the .jpg
 * files in the folder named after app_name, in reverse of listFiles order. Tapping a thumbnail
 * puts its path in EditActivity.fname and starts FrameShareActivity. The second test checks an
 * empty grid when the folder has no files, and that both the back image and the Back key finish
 * the screen.
 */
package priletro.mynamethreedtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the folder on external storage that the activity lists, named by the app_name
	 * string.
	 */
	private final File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));

	private GridView open() {
		CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
		return activity.findViewById(R.id.grid_creation);
	}

	@Test
	public void listsSavedJpegsReversedAndTapOpensFrameShare() throws Exception {
		dir.mkdirs();
		for (String name : new String[] { "Image-1.jpg", "Image-2.jpg", "notes.txt" }) {
			new File(dir, name).createNewFile();
		}
		List<String> expected = new ArrayList<>();
		// The expected order is built from listFiles itself, because that order is not fixed. The
		// grid should show it reversed, and notes.txt is left out.
		for (File f : dir.listFiles()) {
			if (f.getName().endsWith(".jpg")) {
				expected.add(f.getAbsolutePath());
			}
		}
		Collections.reverse(expected);

		GridView grid = open();
		CreationActivity activity = (CreationActivity) grid.getContext();
		assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
		String[] read = { Manifest.permission.READ_EXTERNAL_STORAGE };
		// A denied result must leave the grid empty; delivering the same request again as granted
		// must fill it.
		activity.onRequestPermissionsResult(100, read, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals(0, grid.getCount());
		activity.onRequestPermissionsResult(100, read, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(2, grid.getCount());
		assertEquals(expected, List.of(grid.getItemAtPosition(0), grid.getItemAtPosition(1)));
		// Idling lays out the grid's children so getChildAt works. Clearing the started intents
		// means getNextStartedActivity returns only the one from the tap.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(activity).clearNextStartedActivities();

		grid.getChildAt(1).findViewById(R.id.img_creation).performClick();
		assertEquals(expected.get(1), EditActivity.fname);
		assertEquals(FrameShareActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyWithoutFolderAndBackFinishes() {
		// Permission is granted up front, so no permission result is needed and no files are
		// created here.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		GridView grid = open();
		assertEquals(0, grid.getCount());
		CreationActivity activity = (CreationActivity) grid.getContext();
		activity.findViewById(R.id.img_back).performClick();
		assertTrue(activity.isFinishing());
		activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
