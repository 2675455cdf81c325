package instagram.com;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of the action bar's drop-down of categories: each row's TextView shows the item's title (its toString).
 */
public class categoryadapter extends ArrayAdapter<Category> {

	public categoryadapter(Context context, int resource, ArrayList<Category> items) {
		super(context, resource, items);
	}
}
