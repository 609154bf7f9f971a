/*
 * Robolectric tests for FrameShareActivity. Before the activity is built, each test writes a 40 by
 * 30 JPEG to external storage and puts its path in EditActivity.fname. The tests check that the
 * screen shows that image and shares it through a chooser. They also check that the back image,
 * the Back key and delete each start MainActivity, and that delete also removes the file.
 */
package priletro.mynamethreedtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FrameShareActivityTest {
	private FrameShareActivity activity;
	private File image;

	@Before
	public void setUp() throws Exception {
		image = new File(Environment.getExternalStorageDirectory(), "Image-7.jpg");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Set before the activity is built, because the screen shows the file at this path.
		EditActivity.fname = image.getAbsolutePath();
		activity = Robolectric.buildActivity(FrameShareActivity.class).setup().get();
	}

	private String nextStarted() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTheImageAndSharesItsUri() throws Exception {
		ImageView framed = activity.findViewById(R.id.img_framed_image);
		EditActivityTest.waitFor(() -> framed.getDrawable() != null);
		// A width of 40 confirms that the shown image is the file written above.
		assertEquals(40, framed.getDrawable().getIntrinsicWidth());

		activity.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The shared stream is the file URI of the image.
		assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteRemovesTheFileAndEveryWayOutOpensHome() {
		activity.findViewById(R.id.img_back).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted());
		activity.onBackPressed();
		assertEquals(MainActivity.class.getName(), nextStarted());

		activity.findViewById(R.id.btn_delete).performClick();
		assertFalse(image.exists());
		assertEquals(MainActivity.class.getName(), nextStarted());
	}
}
