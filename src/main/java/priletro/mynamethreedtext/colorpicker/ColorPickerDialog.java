/*
 * Builds an alert dialog entirely in code: a preview bar above a light grey row of nine tappable
 * colour swatches. A swatch tap stores its colour in selectedColor and repaints the preview. OK
 * passes selectedColor to the listener. Cancel calls cancel(), and the cancel listener then
 * reports onColorNotSelected, so Cancel and Back end up on the same path.
 */
package priletro.mynamethreedtext.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lets the user pick a colour by tapping one of a row of swatches; the bar above them shows the
 * picked colour, starting at the initial one. OK reports the picked colour, Cancel or Back reports
 * none.
 */
public class ColorPickerDialog extends AlertDialog {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);

		void onColorNotSelected();
	}

	private static final int[] COLORS = { Color.BLUE, Color.RED, Color.GREEN, Color.YELLOW,
			Color.CYAN, Color.MAGENTA, Color.BLACK, Color.WHITE, Color.GRAY };

	/**
	 * Starts as initialColor, so pressing OK without tapping a swatch reports the initial colour
	 * unchanged.
	 */
	private int selectedColor;

	public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
		super(context);
		selectedColor = initialColor;
		// Converts 48 dp to pixels; for example, density 2.0 gives 96 px. Both the preview height
		// and each swatch height use this value.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);

		final View preview = new View(context);
		preview.setBackgroundColor(initialColor);

		LinearLayout swatches = new LinearLayout(context);
		swatches.setBackgroundColor(Color.LTGRAY);
		// The loop variable is final so that each click listener keeps its own swatch colour.
		for (final int color : COLORS) {
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedColor = color;
					preview.setBackgroundColor(color);
				}
			});
			// Width 0 with weight 1 splits the row's width equally among the nine swatches.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1);
			params.setMargins(2, 2, 2, 2);
			swatches.addView(swatch, params);
		}

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, size);
		content.addView(swatches);
		setView(content);

		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onColorSelected(selectedColor);
			}
		});
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Calls cancel() rather than the listener, so the cancel listener below makes the
				// one onColorNotSelected call, the same as for Back.
				cancel();
			}
		});
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onColorNotSelected();
			}
		});
	}
}
