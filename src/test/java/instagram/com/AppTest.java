package instagram.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

/** The jobs that need no network: the app's screens filled from its SQLite store. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	// Background work (the sync and the fetches) waits here, so these tests never reach the network.
	PausedExecutorService background = new PausedExecutorService();
	DatabaseHandler db;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(background);
		db = new DatabaseHandler(RuntimeEnvironment.getApplication());
	}

	static <T> ArrayList<T> list(T... items) {
		return new ArrayList<T>(Arrays.asList(items));
	}

	static String text(AdapterView<?> view, int position) {
		return ((TextView) view.getAdapter().getView(position, null, view)).getText().toString();
	}

	static Spinner dropDown(View view) {
		if (view instanceof Spinner)
			return (Spinner) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Spinner found = dropDown(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the background work and the main looper until neither has anything left. */
	static void finish(PausedExecutorService background) {
		do {
			background.runAll();
			idle();
		} while (background.hasQueuedTasks());
	}

	void storeSets() {
		db.addCategories(list(new Category("Travel", 1), new Category("Food", 2)));
		db.addTags(list(new Tags("Beaches", "#beach #sea", 1, 10), new Tags("Cities", "#city", 1, 11), new Tags("Baking", "#bread", 2, 20)));
	}

	Activity tagsScreen() {
		storeSets();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView sets = (ListView) main.findViewById(R.id.mainListView);
		sets.performItemClick(null, 1, 0);
		Intent started = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(TagsActivity.class, started).setup().get();
	}

	@Test
	public void mainScreenListsStoredCategoriesAndTheChosenCategorysSets() {
		storeSets();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		Spinner categories = dropDown(main.getWindow().getDecorView());
		assertEquals(2, categories.getCount());
		assertEquals("Food", text(categories, 1));
		ListView sets = (ListView) main.findViewById(R.id.mainListView);
		assertEquals(2, sets.getCount());
		assertEquals("Cities", text(sets, 1));

		categories.setSelection(1);
		idle();
		sets = (ListView) main.findViewById(R.id.mainListView);
		assertEquals(1, sets.getCount());
		assertEquals("Baking", text(sets, 0));
	}

	@Test
	public void tappingATagSetShowsItsTitleAndTags() {
		Activity tags = tagsScreen();
		assertEquals("Cities", ((TextView) tags.findViewById(R.id.HashTagsTitle)).getText().toString());
		assertEquals("#city", ((TextView) tags.findViewById(R.id.HashTags)).getText().toString());
	}

	@Test
	public void copyPutsTheTagsOnTheClipboard() {
		Activity tags = tagsScreen();
		tags.findViewById(R.id.CopyTags).performClick();
		ClipboardManager clipboard = (ClipboardManager) tags.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("#city", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void instagramAndGoogleButtonsCopyThenLaunchTheAppOrItsStorePage() {
		Activity tags = tagsScreen();
		ComponentName plus = new ComponentName("com.google.android.apps.plus", "com.google.android.apps.plus.Home");
		shadowOf(tags.getPackageManager()).addActivityIfNotPresent(plus);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(tags.getPackageManager()).addIntentFilterForActivity(plus, launcher);

		tags.findViewById(R.id.LunchInstagram).performClick();
		Intent store = shadowOf(tags).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.instagram.android", store.getDataString());
		ClipboardManager clipboard = (ClipboardManager) tags.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("#city", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		clipboard.setText("");
		tags.findViewById(R.id.LunchGoogle).performClick();
		assertEquals(plus, shadowOf(tags).getNextStartedActivity().getComponent());
		assertEquals("#city", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void helpListsStoredTopicsAndATopicShowsItsBody() {
		db.addHelpTopics(list(new HelpTopic(1, "Copying", "<p>Press Copy</p>"), new HelpTopic(2, "Posting", "<p>Paste</p>")));
		Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ListView topics = (ListView) help.findViewById(R.id.HelpTopicsList);
		assertEquals("Posting", text(topics, 1));

		topics.performItemClick(null, 1, 0);
		Activity topic = Robolectric.buildActivity(HelpTopicActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
		assertEquals("Posting", ((TextView) topic.findViewById(R.id.HelpTopicTitle)).getText().toString());
		WebView body = (WebView) topic.findViewById(R.id.HelpTopicContent);
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<p>Paste</p>"));
	}

	@Test
	public void aboutShowsTheStoredHtml() {
		db.addAbout("<h2>About us</h2>");
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		WebView content = (WebView) about.findViewById(R.id.AboutContent);
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<h2>About us</h2>"));
		assertFalse(background.hasQueuedTasks());
	}

	@Test
	public void menuItemsOpenTheSocialPagesAndScreens() {
		storeSets();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String[] pages = {"https://www.facebook.com/exampleapp", "https://twitter.com/exampleapp", "https://plus.google.com/u/0/000000000000000000000/posts"};
		int[] items = {R.id.action_facebook, R.id.action_twitter, R.id.action_plus};
		for (int i = 0; i < items.length; i++) {
			assertTrue(shadowOf(main).clickMenuItem(items[i]));
			Intent page = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals(pages[i], page.getDataString());
		}
		shadowOf(main).clickMenuItem(R.id.action_help);
		assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.action_about);
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ratePromptComesOnceLaunchesAndDaysAreEnough() {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Four earlier launches, the first of them six days ago: this start is the fifth.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ratemyapp", Context.MODE_PRIVATE);
		prefs.edit().putInt("launches", 4).putLong("first_launch", System.currentTimeMillis() - 6 * 86400000L).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void databaseStoresCountsListsUpdatesAndDeletes() {
		storeSets();
		assertEquals(2, db.getCategoriesCount());
		assertEquals("Food", db.getAllCategories().get(1).getTitle());
		assertEquals(3, db.getTagsCount());
		assertEquals(2, db.getTagsCategoryCount(1));
		assertEquals("Baking", db.getCategoryTags(2).get(0).getTitle());

		Tags cities = new Tags("Towns", "#town", 1, 11);
		assertEquals(1, db.updateTags(cities));
		assertEquals("#town", db.getCategoryTags(1).get(1).getTags());
		db.deleteTags(cities);
		assertEquals(2, db.getAllTags().size());

		db.addHelpTopics(list(new HelpTopic(1, "Copying", "<p>Copy</p>")));
		assertEquals(1, db.getHelpTopicsCount());
		assertEquals("<p>Copy</p>", db.getAllHelpTopics().get(0).getTopic());
		db.addAbout("<p>v1</p>");
		db.addAbout("<p>v2</p>");
		assertEquals("<p>v2</p>", db.getAbout());
	}
}
