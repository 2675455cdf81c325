/*
 * Main screen that lists categories in an action-bar drop-down and the hashtag sets of the chosen
 * category in a list. onCreate starts a JsonToSql sync in the background, while
 * onCreateOptionsMenu, once the menu and its progress bar exist, calls Categories_init. That
 * method loads categories from the database when it has any, otherwise from the server through
 * LongOperation, which ends in JsonCategoriesCallComplete. Picking a category runs Tags_init the
 * same way, and tapping a row opens TagsActivity with that row's id, tags and title.
 */
package instagram.com;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dortero.android.ratemyapp.RateMyApp;

import java.util.ArrayList;

public class MainActivity extends SherlockActivity implements ActionBar.OnNavigationListener {

	/**
	 * Set in onCreateOptionsMenu; Categories_init and Tags_init make it visible on their server
	 * path, so they must run after the menu is built.
	 */
	ProgressBar m_ProgressBar = null;
	/**
	 * Same list and order as the drop-down adapter, so a navigation position indexes it directly.
	 */
	ArrayList<Category> categories_array;
	ArrayList<Tags> tags_list_array;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTheme(R.style.Theme_Blue);
		setContentView(R.layout.activity_main);

		// Sync Json with SQL lite
		JsonToSql task = new JsonToSql(this);
		// The sync runs alongside Categories_init, so with an empty database the first categories
		// may come from the server request while the sync fills the tables.
		task.execute("");

		// Hide home icon and title
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// Rating dialog
		
		RateMyApp rate = new RateMyApp(this,
	            "Hashgram",
	            5, 5);
	  
        rate.start();


	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		this.getSupportMenuInflater().inflate(R.menu.main, menu);
		MenuItem progress = menu.findItem(R.id.menu_progress);
		progress.setActionView(R.layout.action_view_progress);
		m_ProgressBar = (ProgressBar) progress.getActionView().findViewById(R.id.progressBar1);
					
		// Loading starts here rather than in onCreate because the server path needs m_ProgressBar,
		// which exists only once the menu is inflated.
		this.Categories_init();
				
		return super.onCreateOptionsMenu(menu);

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			case R.id.action_facebook:
	
				// Opens the page in whichever app handles ACTION_VIEW for the link.
				Intent browserIntent_facebook = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleapp"));
		        startActivity(browserIntent_facebook);
		        break;
			
			case R.id.action_twitter:

				Intent browserIntent_twitter = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleapp"));
		        startActivity(browserIntent_twitter);
		        break;
				
			case R.id.action_plus:

				Intent browserIntent_plus = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/u/0/000000000000000000000/posts"));
		        startActivity(browserIntent_plus);
		        break;
								
			case R.id.action_help:

				Intent help = new Intent(this, HelpActivity.class);
				startActivity(help);
				break;

			case R.id.action_about:

				Intent about = new Intent(this, AboutActivity.class);
				startActivity(about);
				break;
		}

		// Every item, listed above or not, is reported as handled.
		return true;

	}


	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// itemPosition indexes categories_array, the list behind the drop-down, e.g. position 0
		// loads the tags of the first category.
		this.Tags_init(this.categories_array.get(itemPosition).id);
		return true;
	}

	public void Categories_init() {

		DatabaseHandler db = new DatabaseHandler(this);

		// A non-empty categories table is used as it is, with no server request.
		if (db.getCategoriesCount() > 0) {

			this.categories_array = db.getAllCategories();
			this.Build_Categories_DropDown_List();

		} else {
			this.m_ProgressBar.setVisibility(View.VISIBLE);
			String Categories_URL = "http://api.example/tags.php?json=get_categories";
			LongOperation task = new LongOperation(this, Categories_URL, "categories");
			task.execute("");

		}

		// The server path does not need the database, since JsonCategoriesCallComplete builds the
		// list from the response.
		db.close();
	}

	/**
	 * cat_id both selects the cached rows and becomes the id query parameter, e.g. 7 requests
	 * ...get_category_tags&id=7.
	 */
	public void Tags_init (int cat_id) {

		DatabaseHandler db = new DatabaseHandler(this);

		if (db.getTagsCategoryCount(cat_id) > 0) {

			this.tags_list_array = db.getCategoryTags(cat_id);
			this.Build_Tags_ListVeiw();

		} else {

			this.m_ProgressBar.setVisibility(View.VISIBLE);
			String tags_list_URL = "http://api.example/tags.php?json=get_category_tags&id="+Integer.toString(cat_id);
			LongOperation task = new LongOperation(this, tags_list_URL, "tagslist");
			task.execute("");
		}

		db.close();
	}

	/**
	 * Each call builds a new adapter over tags_list_array, and the click listener maps a tapped
	 * position back into that same list.
	 */
	public void Build_Tags_ListVeiw () {

		ListView mainListView = (ListView) findViewById(R.id.mainListView);
		tagslistadapter list = new tagslistadapter(MainActivity.this, R.layout.tagslistadapter, this.tags_list_array);
		mainListView.setAdapter(list);
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShowTagsActivity(position);
			}
		});

	}

	/**
	 * Called from LongOperation's onPostExecute on the UI thread; a failed request arrives as an
	 * empty list, which empties the view and still hides the bar.
	 */
	public void JsonTags_listCallComplete(ArrayList<Tags> TagsListArray) {
		this.tags_list_array = TagsListArray;
		this.Build_Tags_ListVeiw();
		this.m_ProgressBar.setVisibility(View.INVISIBLE);
	}


	/**
	 * Switching to list navigation with this activity as callback is what routes drop-down
	 * selections to onNavigationItemSelected.
	 */
	public void Build_Categories_DropDown_List () {

		Context context = getSupportActionBar().getThemedContext();
		categoryadapter list = new categoryadapter(context, R.layout.sherlock_spinner_item, this.categories_array);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getSupportActionBar().setListNavigationCallbacks(list, this);

	}

	public void JsonCategoriesCallComplete(ArrayList<Category> CategoriesArray) {
		this.categories_array = CategoriesArray;
		this.Build_Categories_DropDown_List();
		this.m_ProgressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * The id is sent as a string; TagsActivity reads the "Tags" and "Title" extras.
	 */
	protected void ShowTagsActivity(int position) {
		// display Activity
		Intent i = new Intent(MainActivity.this, TagsActivity.class);
		i.putExtra("ID", Integer.toString(tags_list_array.get(position).id));
		i.putExtra("Tags", tags_list_array.get(position).tags);
		i.putExtra("Title", tags_list_array.get(position).title);
		startActivity(i);
	}

}
