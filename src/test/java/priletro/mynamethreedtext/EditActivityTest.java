/*
 * Robolectric tests for EditActivity, the screen that builds a name. Key-up events edit the name
 * text, and tapping it toggles the soft keyboard. Font rows and style buttons set its typeface.
 * The seek bar sets its size, the colour dialog sets its colour, and texture rows set its rounded
 * background. Save writes it as a JPEG once write permission is granted. Texture loads run on the
 * loader's threads, so waitFor polls the main looper until a condition holds. The same helper is
 * used by FrameShareActivityTest.
 */
package priletro.mynamethreedtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import priletro.mynamethreedtext.colorpicker.ColorPickerDialog;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
	private EditActivity activity;
	private TextView name;

	/** universal-image-loader decodes on its own threads and posts the result to the main looper. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls at most 200 times with 25 ms sleeps, about five seconds, and idles the main looper
		// each time so posted results run. The final assert fails if the condition never became
		// true.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Before
	public void setUp() {
		// Holds the loader until the screen is up, so that the first background and the thumbnails
		// load at once, as on a slow device.
		ImageLoader.getInstance().pause();
		activity = Robolectric.buildActivity(EditActivity.class).setup().get();
		ImageLoader.getInstance().resume();
		name = activity.findViewById(R.id.txt_name);
	}

	private void type(int keyCode) {
		// Only ACTION_UP is sent, since the screen reacts to keys as they are released.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	private static int pixel(Object drawable) {
		// Samples pixel (5, 5) so a drawable can be compared with a texture decoded straight from
		// assets.
		return ((RoundedBitmapDrawable) drawable).getBitmap().getPixel(5, 5);
	}

	private String texture(int index) throws Exception {
		// The assets list order gives the index, matching the texture adapter's positions.
		return "texture/" + activity.getAssets().list("texture")[index];
	}

	private int texturePixel(int index) throws Exception {
		return BitmapFactory.decodeStream(activity.getAssets().open(texture(index))).getPixel(5, 5);
	}

	@Test
	public void keysBuildTheNameAndTapTogglesKeyboard() {
		type(KeyEvent.KEYCODE_A);
		type(KeyEvent.KEYCODE_B);
		// Shift adds no character.
		type(KeyEvent.KEYCODE_SHIFT_LEFT);
		assertEquals("ab", name.getText().toString());
		type(KeyEvent.KEYCODE_DEL);
		assertEquals("a", name.getText().toString());
		// A delete on already empty text must leave it empty.
		type(KeyEvent.KEYCODE_DEL);
		type(KeyEvent.KEYCODE_DEL);
		assertEquals("", name.getText().toString());

		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The first tap shows the soft keyboard and the second hides it.
		name.performClick();
		assertTrue(shadowOf(imm).isSoftInputVisible());
		name.performClick();
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void tappedFontIsAppliedAndKeptForRegularAndTyping() throws Exception {
		RecyclerView fonts = activity.findViewById(R.id.grid_3d_fonts);
		String[] files = activity.getAssets().list("fonts");
		// There is one row per font file, and the name starts in the first file's font.
		assertEquals(files.length, fonts.getAdapter().getItemCount());
		assertEquals("fonts/" + files[0], family());
		fonts.getChildAt(1).findViewById(R.id.txt_font_sample).performClick();
		assertEquals("fonts/" + files[1], family());
		// Bold then Regular changes only the style; the tapped font must stay.
		activity.findViewById(R.id.img_bold).performClick();
		activity.findViewById(R.id.img_regular).performClick();
		assertEquals("fonts/" + files[1], family());
		type(KeyEvent.KEYCODE_A);
		assertEquals("fonts/" + files[1], family());
	}

	private String family() {
		return shadowOf(name.getTypeface()).getFontDescription().getFamilyName();
	}

	@Test
	public void styleButtonsSwitchDrawablesAndStyle() {
		// Four parallel arrays are indexed by button: button id, plain drawable, selected drawable
		// and expected style.
		int[] buttons = { R.id.img_regular, R.id.img_bold, R.id.img_italic, R.id.img_bi };
		int[] plain = { R.drawable.btn_regular, R.drawable.btn_bold, R.drawable.btn_italic, R.drawable.btn_bi };
		int[] selected = { R.drawable.btn_regular_select, R.drawable.btn_bold_select,
				R.drawable.btn_italic_select, R.drawable.btn_bi_select };
		int[] styles = { Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC };
		// Ends on Regular, which must clear the bold italic before it.
		for (int i = buttons.length - 1; i >= 0; i--) {
			activity.findViewById(buttons[i]).performClick();
			for (int j = 0; j < buttons.length; j++) {
				ImageView button = activity.findViewById(buttons[j]);
				// After each click only the clicked button shows its selected drawable; all the
				// others revert to plain.
				assertEquals(i == j ? selected[j] : plain[j], shadowOf(button.getDrawable()).getCreatedFromResId());
			}
			assertEquals(styles[i], name.getTypeface().getStyle());
		}
	}

	@Test
	public void seekBarSetsSizeToProgressPlus15Sp() {
		((SeekBar) activity.findViewById(R.id.seek_increase_size)).setProgress(30);
		// Progress 30 plus 15 gives 45 sp, converted to pixels with the screen's metrics. The 0.01
		// tolerance covers float rounding.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 45, activity.getResources().getDisplayMetrics()),
				name.getTextSize(), 0.01);
	}

	@Test
	public void pickedColourBecomesTextColourAndCancelKeepsIt() {
		activity.findViewById(R.id.btn_change_color).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ColorPickerDialog);
		// The dialog's views have no ids, so the swatch is found by its colour.
		swatch(dialog.getWindow().getDecorView(), Color.RED).performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog's dismissal and the colour change run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.RED, name.getCurrentTextColor());
		assertFalse(dialog.isShowing());

		activity.findViewById(R.id.btn_change_color).performClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		swatch(dialog.getWindow().getDecorView(), Color.GREEN).performClick();
		// Green is tapped but then cancelled, so the text must stay red.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.RED, name.getCurrentTextColor());
		assertFalse(dialog.isShowing());
	}

	private static View swatch(View view, int color) {
		// A view matches only if it has a click listener and a ColorDrawable of that colour. The
		// preview bar has no listener, so it is skipped even when it shows the same colour.
		if (view.hasOnClickListeners() && view.getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) view.getBackground()).getColor() == color) {
			return view;
		}
		// Searches depth first and returns the first match; returns null if no view in the tree
		// matches.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = swatch(((ViewGroup) view).getChildAt(i), color);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void texturesShowAndTappedOneBecomesBackground() throws Exception {
		RecyclerView grid = activity.findViewById(R.id.grid_textures);
		assertEquals(activity.getAssets().list("texture").length, grid.getAdapter().getItemCount());
		// Waits until every row is laid out with its thumbnail loaded and the name's background
		// has become a rounded bitmap.
		waitFor(() -> {
			for (int i = 0; i < grid.getChildCount(); i++) {
				if (((ImageView) grid.getChildAt(i).findViewById(R.id.img_texture)).getDrawable() == null) {
					return false;
				}
			}
			return grid.getChildCount() == grid.getAdapter().getItemCount() && name.getBackground() instanceof RoundedBitmapDrawable;
		});
		// With no tap yet, the background is the first texture.
		assertEquals(texturePixel(0), pixel(name.getBackground()));
		// The row of the current texture shows its view_to_disable; other rows hide it.
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.view_to_disable).getVisibility());
		assertEquals(View.GONE, grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.view_to_disable).getVisibility());

		// A row bound again before its earlier load ends keeps the newer texture.
		TextureAdapter adapter = (TextureAdapter) grid.getAdapter();
		TextureAdapter.ViewHolder row = (TextureAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(0);
		// Texture 1 is put in the memory cache first. The loader is then paused so the load for
		// position 0 cannot finish before the same row is bound to position 1.
		ImageLoader.getInstance().loadImageSync("assets://" + texture(1), new DisplayImageOptions.Builder().cacheInMemory(true).build());
		ImageLoader.getInstance().pause();
		adapter.bindViewHolder(row, 0);
		adapter.bindViewHolder(row, 1);
		// Cleared so the wait below ends only on a load that completes after resume.
		EditActivity.round = null;
		ImageLoader.getInstance().resume();
		waitFor(() -> EditActivity.round != null);
		ImageLoader.getInstance().clearMemoryCache();
		// The row must show texture 1, the later binding, not the stale texture 0 load.
		assertEquals(texturePixel(1), pixel(row.img_texture.getDrawable()));

		// The old background is kept so the wait can detect its replacement.
		Object first = name.getBackground();
		grid.getChildAt(1).findViewById(R.id.img_texture).performClick();
		waitFor(() -> name.getBackground() != first);
		assertEquals(texturePixel(1), pixel(name.getBackground()));
	}

	@Test
	public void saveWritesJpegOnceGrantedThenOpensFrameShare() {
		File dir = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
		String[] write = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
		activity.findViewById(R.id.img_save).performClick();
		// Tapping save first asks for write permission with request code 100.
		assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
		shadowOf(activity).clearNextStartedActivities();
		activity.onRequestPermissionsResult(100, write, new int[] { PackageManager.PERMISSION_DENIED });
		// A denied result must neither create the folder nor start another screen.
		assertFalse(dir.exists());
		assertNull(shadowOf(activity).getNextStartedActivity());

		type(KeyEvent.KEYCODE_A);
		activity.onRequestPermissionsResult(100, write, new int[] { PackageManager.PERMISSION_GRANTED });
		// After a granted result, fname holds the saved file's path: in the app folder, named
		// Image- plus digits plus .jpg.
		File saved = new File(EditActivity.fname);
		assertEquals(dir, saved.getParentFile());
		assertTrue(saved.getName().matches("Image-\\d+\\.jpg"));
		Bitmap bitmap = BitmapFactory.decodeFile(EditActivity.fname);
		// The saved bitmap has the name view's exact size, so the image is that view drawn out.
		assertEquals(name.getWidth(), bitmap.getWidth());
		assertEquals(name.getHeight(), bitmap.getHeight());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FrameShareActivity.class.getName(), next.getComponent().getClassName());

		activity.findViewById(R.id.img_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void fontsUtilAndGetHeight() {
		// getFonts appends to one shared list and returns it. Only the last element is checked,
		// since earlier calls may already have filled the list.
		ArrayList<FontsModel> fonts = FontsUtil.getFonts(new String[] { "fonts/a.ttf", "fonts/b.ttf" });
		int size = fonts.size();
		assertEquals("fonts/b.ttf", fonts.get(size - 1).getFontPath());
		// A new entry's max size starts at 0.
		assertEquals(0, fonts.get(size - 1).getMaxSize());
		// The second call returns the same list object, one element longer.
		assertSame(fonts, FontsUtil.getFonts(new String[] { "fonts/c.ttf" }));
		assertEquals(size + 1, fonts.size());

		// Native graphics mode measures real text. At the same width of 320, size 100 must need
		// more height than size 20.
		assertTrue(activity.getHeight(activity, "Name", 100, 320, Typeface.DEFAULT, 0)
				> activity.getHeight(activity, "Name", 20, 320, Typeface.DEFAULT, 0));
	}
}
