package instagram.com;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of the main list of tag sets: each row's TextView shows the item's title (its toString).
 */
public class tagslistadapter extends ArrayAdapter<Tags> {

	public tagslistadapter(Context context, int resource, ArrayList<Tags> items) {
		super(context, resource, items);
	}
}
