package instagram.com;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of the list of help topics: each row's TextView shows the item's title (its toString).
 */
public class helptopicslistadapter extends ArrayAdapter<HelpTopic> {

	public helptopicslistadapter(Context context, int resource, ArrayList<HelpTopic> items) {
		super(context, resource, items);
	}
}
