/*
 * Wraps font paths in FontsModel objects with maxSize 0 and appends them to one static list, so
 * repeated calls accumulate entries.
 */
package priletro.mynamethreedtext;

import java.util.ArrayList;

public class FontsUtil {
	private static ArrayList<FontsModel> fontsmodels =new ArrayList<>();
	
	public static ArrayList<FontsModel> getFonts(String[] fonts){
		for(int i=0;i<fonts.length;i++){
			FontsModel fontsModel =new FontsModel(fonts[i], 0);
			fontsmodels.add(fontsModel);
		}
	return fontsmodels;
	}
	
}
