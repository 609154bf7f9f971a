/*
 * Pairs a font path with a maximum size; FontsUtil creates these with maxSize 0.
 */
package priletro.mynamethreedtext;

public class FontsModel {
	private String fontPath;
    private int maxSize;

	public FontsModel(String fontPath, int maxSize) {
        this.fontPath = fontPath;
        this.maxSize = maxSize;
    }

	public String getFontPath() {
		return fontPath;
	}

	public void setFontPath(String fontPath) {
		this.fontPath = fontPath;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}
}
