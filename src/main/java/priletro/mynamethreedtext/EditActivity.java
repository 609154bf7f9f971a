/*
 * Lets the user build a name from key presses and style it with an asset font, bold or italic, a
 * color, a size and a rounded texture background. The styled view is then saved as a JPEG and
 * FrameShareActivity is opened. setView wires every control and fills two horizontal lists from
 * the "fonts" and "texture" asset folders. The static fields txt_name, round and fname are shared
 * with FontsAdapter and CreationAdapter. Saving runs save3dText, then getBitmapFromView, then
 * SaveImage, after write permission is granted on Android M and up.
 */
package priletro.mynamethreedtext;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import priletro.mynamethreedtext.colorpicker.ColorPickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class EditActivity extends Activity {

	// Xml Elements Declaration
	private ImageView img_back;
	private TextView headerText;

	// Variable Declaration
	public static EditText edt_name;
	/**
	 * Absolute path of the last saved or tapped image. It is written by SaveImage and by
	 * CreationAdapter just before FrameShareActivity is started.
	 */
	public static String fname;
	/**
	 * Static so that FontsAdapter can change its typeface directly from a list tap.
	 */
	public static TextView txt_name;
	/**
	 * The typed text. onKeyUp edits it one key at a time and then copies it into txt_name.
	 */
	private String text = "";
	private TextView txt_regular, txt_italic, txt_bold, txt_bi, txt_color;
	/**
	 * Rounded crop of the first texture, reused as the background in getHeight. It stays null
	 * until that texture has loaded.
	 */
	public static RoundedBitmapDrawable round;

	private RecyclerView grid_3d_fonts;
	private RecyclerView grid_textures;

	private FontsAdapter fontsAdapter;
	private TextureAdapter textureAdapter;
	SoftKeyboard softKeyboard;
	private SeekBar seek_increase_size;
	/**
	 * Asset paths, filled in setView with the folder prefix added.
	 */
	private String[] fonts = null;
	private String[] images = null;

	private ImageView img_bold;
	private ImageView img_italic;
	private ImageView img_regular;
	private ImageView img_bi;
	private ImageView img_save;
	ColorPickerDialog colorPickerDialog;
	private ImageView img_change_color;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);

		setView();
	}

	@SuppressLint("NewApi")
	private void setView() {
		// Set font
		Typeface font = Typeface.createFromAsset(getAssets(),
				"RobotoRegular.ttf");

		// Xml element
		headerText = (TextView) findViewById(R.id.headerText);
		headerText.setTypeface(font);

		txt_regular = (TextView) findViewById(R.id.txt_regular);
		txt_regular.setTypeface(font);

		txt_italic = (TextView) findViewById(R.id.txt_italic);
		txt_italic.setTypeface(font);

		txt_bold = (TextView) findViewById(R.id.txt_bold);
		txt_bold.setTypeface(font);

		txt_bi = (TextView) findViewById(R.id.txt_bi);
		txt_bi.setTypeface(font);

		txt_color = (TextView) findViewById(R.id.txt_color);
		txt_color.setTypeface(font);

		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		img_bold = (ImageView) findViewById(R.id.img_bold);
		img_italic = (ImageView) findViewById(R.id.img_italic);
		img_regular = (ImageView) findViewById(R.id.img_regular);
		img_bi = (ImageView) findViewById(R.id.img_bi);
		img_save = (ImageView) findViewById(R.id.img_save);
		txt_name = (TextView) findViewById(R.id.txt_name);
txt_name.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		 
		// Forces the keyboard open or closed. Its keys reach the text through onKeyUp, not through
		// an EditText.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
});

		img_change_color = (ImageView) findViewById(R.id.btn_change_color);
		img_change_color.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts at blue every time. A chosen color recolors the text and closes the
				// dialog; cancelling changes nothing.
				colorPickerDialog = new ColorPickerDialog(
						EditActivity.this,
						Color.BLUE,
						new ColorPickerDialog.OnColorSelectedListener() {
							@Override
							public void onColorSelected(int color_selected) {
								txt_name.setTextColor(color_selected);
								colorPickerDialog.dismiss();
							}

							@Override
							public void onColorNotSelected() {

							}
						});
				colorPickerDialog.show();
			}
		});

		seek_increase_size = (SeekBar) findViewById(R.id.seek_increase_size);
		seek_increase_size
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// setTextSize takes sp, so progress 0 gives 15 sp and progress 30 gives 45
						// sp.
						txt_name.setTextSize(progress + 15);
					}
				});

		img_save.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Below Android M write access is granted at install. Otherwise request code 100
				// is answered in onRequestPermissionsResult, which saves once access is granted.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								100);
					} else {
						save3dText();
					}
				} else {
					save3dText();
				}
			}
		});

		img_bold.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				img_bold.setImageResource(R.drawable.btn_bold_select);
				img_italic.setImageResource(R.drawable.btn_italic);
				img_regular.setImageResource(R.drawable.btn_regular);
				img_bi.setImageResource(R.drawable.btn_bi);
				// Applies the style on top of the current typeface, so the chosen font face is
				// kept.
				txt_name.setTypeface(txt_name.getTypeface(), Typeface.BOLD);
			}
		});

		img_italic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				img_bold.setImageResource(R.drawable.btn_bold);
				img_italic.setImageResource(R.drawable.btn_italic_select);
				img_regular.setImageResource(R.drawable.btn_regular);
				img_bi.setImageResource(R.drawable.btn_bi);

				txt_name.setTypeface(txt_name.getTypeface(), Typeface.ITALIC);
			}
		});

		img_regular.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				img_bold.setImageResource(R.drawable.btn_bold);
				img_italic.setImageResource(R.drawable.btn_italic);
				img_regular.setImageResource(R.drawable.btn_regular_select);
				img_bi.setImageResource(R.drawable.btn_bi);

				// Rebuilds the typeface from the font asset selected in fontsAdapter, instead of
				// from the current typeface, which another button may have made bold or italic.
				txt_name.setTypeface(
						Typeface.createFromAsset(getAssets(), fonts[fontsAdapter.getPosition()]), Typeface.NORMAL);
			}
		});

		img_bi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				img_bold.setImageResource(R.drawable.btn_bold);
				img_italic.setImageResource(R.drawable.btn_italic);
				img_regular.setImageResource(R.drawable.btn_regular);
				img_bi.setImageResource(R.drawable.btn_bi_select);

				txt_name.setTypeface(txt_name.getTypeface(), Typeface.BOLD_ITALIC);
			}
		});
		grid_3d_fonts = (RecyclerView) findViewById(R.id.grid_3d_fonts);
		grid_textures = (RecyclerView) findViewById(R.id.grid_textures);
		try {
			fonts = getAssets().list("fonts");
			for (int i = 0; i < fonts.length; i++) {
				fonts[i] = "fonts/" + fonts[i];
			}

			images = getAssets().list("texture");
			for (int i = 0; i < images.length; i++) {
				images[i] = "texture/" + images[i];
			}

			// Index 0 requires both folders to be non-empty. An empty list throws
			// ArrayIndexOutOfBoundsException, which the IOException catch below does not handle.
			txt_name.setTypeface(Typeface.createFromAsset(getAssets(), fonts[0]));

			ImageLoader.getInstance().loadImage("assets://" + images[0], new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					
				}
				
				@SuppressLint("NewApi")
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Crops the top-left 300 by 200 pixels of a mutable copy. The texture must be
					// at least that size, or createBitmap throws.
					round = RoundedBitmapDrawableFactory.create(getResources(), Bitmap.createBitmap(loadedImage.copy(Bitmap.Config.ARGB_8888, true), 0, 0, 300, 200)); 
					round.setCornerRadius(10f);
					// setBackground exists from Jelly Bean on; older versions use
					// setBackgroundDrawable instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						txt_name.setBackground(round);
					} else {
						txt_name.setBackgroundDrawable(round);
					}
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});

			// set adapter for 3d text font
			fontsAdapter = new FontsAdapter(fonts, this);

			grid_3d_fonts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

			grid_3d_fonts.setAdapter(fontsAdapter);
			// set adapter for texture
			textureAdapter = new TextureAdapter(images, this);

			grid_textures.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

			grid_textures.setAdapter(textureAdapter);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void getBitmapFromView(View v) throws IOException {

		// The view must already be laid out: a zero width or height makes createBitmap throw, and
		// save3dText catches that exception.
		Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(returnedBitmap);

		Drawable bgDrawable = v.getBackground();

		// The background is painted first and the whole view is drawn over it. When there is no
		// background, a white fill is painted first instead.
		if (bgDrawable != null)

			bgDrawable.draw(canvas);

		else

			canvas.drawColor(Color.WHITE);

		v.draw(canvas);
		SaveImage(returnedBitmap);

	}

	private void SaveImage(Bitmap finalBitmap) throws IOException {
		String root = Environment.getExternalStorageDirectory().toString();

		File myDir = new File(root + "/" + getResources().getString(R.string.app_name));

		myDir.mkdirs();

		Random generator = new Random();

		int n = 10000;

		// n lies between 0 and 9999; for example, 42 gives "Image-42.jpg". Drawing the same n as
		// an earlier save replaces that file, because of the delete below.
		n = generator.nextInt(n);

		fname = "Image-" + n + ".jpg";

		File file = new File(myDir, fname);

		// From here fname holds the absolute path, which is set before FrameShareActivity is
		// started.
		fname = file.getAbsolutePath();

		if (file.exists())

			file.delete();

		FileOutputStream out = new FileOutputStream(file);

		// Writes a JPEG at quality 90 out of 100.
		finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

		out.flush();

		out.close();
	}

	private void save3dText() {
		try {
			getBitmapFromView(txt_name);
			// Runs only if saving did not throw. Any exception is printed, and no activity starts.
			startActivity(new Intent(this, FrameShareActivity.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 100:
			if (grantResults != null && grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// A denial leaves the text unsaved and shows no message.
				save3dText();
			}
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The text is built here from key events: DEL drops the last character, and any other key
		// that has a character appends its getUnicodeChar value.
		char pressedKey = (char) event.getUnicodeChar();

		switch(keyCode)
		{

		case KeyEvent.KEYCODE_DEL:
			// Deleting on empty text is ignored, so "" stays "".
			if (this.text != null && this.text.length() > 0)
				this.text = this.text.substring(0, this.text.length()-1);
			break;
		default: 
			// getUnicodeChar returns 0 for keys with no character, such as shift, so those keys
			// add nothing.
			if (pressedKey != 0)
				this.text += Character.toString(pressedKey);
			break;

		}



		// Re-applies the font selected in fontsAdapter before the updated text is shown.
		txt_name.setTypeface(Typeface.createFromAsset(getAssets(), fonts[fontsAdapter.getPosition()]));
		txt_name.setText(text);
		return super.onKeyUp(keyCode, event);
	}

	@SuppressLint("NewApi")
	public int getHeight(Context context, CharSequence text,
			int textSize, int deviceWidth, Typeface typeface, int padding) {
		TextView view = new TextView(context);

		// Padding is 10 dp on the left and 20 dp on top and bottom; at density 2 that is 20 and 40
		// pixels.
		int paddingValue = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources()
						.getDisplayMetrics());
		int paddingValue2 = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources()
						.getDisplayMetrics());

		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(round);
		} else {
			view.setBackgroundDrawable(round);
		}
		view.setPadding(paddingValue, paddingValue2, 0, paddingValue2);
		view.setTypeface(typeface);
		view.setText(text, TextView.BufferType.SPANNABLE);

		view.setTextSize(textSize);
		// AT_MOST lets lines wrap at deviceWidth, and UNSPECIFIED lets the height grow to fit all
		// the lines.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth,
				View.MeasureSpec.AT_MOST);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(widthMeasureSpec, heightMeasureSpec);
		return view.getMeasuredHeight();
	}
}
