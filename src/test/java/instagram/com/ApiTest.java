package instagram.com;

import static instagram.com.AppTest.dropDown;
import static instagram.com.AppTest.finish;
import static instagram.com.AppTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import stub.ApiServer;

/** The jobs that fetch from the app's web API, here the stand-in server in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

	PausedExecutorService background = new PausedExecutorService();
	DatabaseHandler db;
	HttpServer server;

	@Before
	public void setUp() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(background);
		db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		server = ApiServer.start(ApiServer.DATA);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void emptyDatabaseFetchesTheCategoriesWithTheSpinnerShownMeanwhile() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View spinner = main.findViewById(R.id.progressBar1);
		assertEquals(View.VISIBLE, spinner.getVisibility());

		finish(background);
		Spinner categories = dropDown(main.getWindow().getDecorView());
		assertEquals(3, categories.getCount());
		assertEquals("Fitness", text(categories, 2));
		assertEquals("Beaches", text((ListView) main.findViewById(R.id.mainListView), 0));
		assertNotEquals(View.VISIBLE, spinner.getVisibility());
	}

	@Test
	public void aCategoryWithNoStoredSetsFetchesThem() {
		db.addCategories(AppTest.list(new Category("Food", 2)));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.progressBar1).getVisibility());

		finish(background);
		ListView sets = (ListView) main.findViewById(R.id.mainListView);
		assertEquals(3, sets.getCount());
		assertEquals("Vegan", text(sets, 2));
	}

	@Test
	public void helpAndAboutAreFetchedWhenNotStored() {
		Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		finish(background);
		assertEquals("Choosing a category", text((ListView) help.findViewById(R.id.HelpTopicsList), 2));

		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		finish(background);
		WebView content = (WebView) about.findViewById(R.id.AboutContent);
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<p>Ready-made hashtag sets"));
	}

	@Test
	public void syncStoresTheApiAndLaterDeletesWhatItNoLongerServes() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		finish(background);
		assertEquals(3, db.getCategoriesCount());
		assertEquals(9, db.getTagsCount());
		assertEquals(3, db.getHelpTopicsCount());
		assertTrue(db.getAbout().startsWith("<h2>"));

		// The API drops category 3 with its sets, and help page 3.
		Path fewer = Files.createTempFile("data", ".tsv");
		Files.write(fewer, Files.readAllLines(ApiServer.DATA).stream()
				.filter(line -> !line.matches("category\t3\t.*|tags\t\\d+\t3\t.*|help\t3\t.*"))
				.collect(Collectors.toList()));
		server.stop(0);
		server = ApiServer.start(fewer);
		new JsonToSql(main).execute("");
		finish(background);
		assertEquals(2, db.getCategoriesCount());
		assertEquals(6, db.getTagsCount());
		assertEquals(0, db.getTagsCategoryCount(3));
		assertEquals(2, db.getHelpTopicsCount());

		// A sync that reaches no server keeps what is stored.
		server.stop(0);
		new JsonToSql(main).execute("");
		finish(background);
		assertEquals(2, db.getCategoriesCount());
		assertTrue(db.getAbout().startsWith("<h2>"));
	}

	@Test
	public void failedDownloadsAndBadBodiesGiveEmptyResults() {
		LongOperation fetch = new LongOperation((MainActivity) null, "", "categories");
		assertEquals("", fetch.get_content_string("http://api.example/missing.php"));
		assertEquals("", fetch.get_content_string("http://localhost:1/tags.php"));
		assertEquals(0, fetch.JsonToArray_Categories(fetch.get_json_array("<html>error</html>")).size());

		JsonToSql sync = new JsonToSql(null);
		assertEquals("", sync.get_content_string("http://tags.sample.example/missing.php"));
		assertEquals(0, sync.get_json_array("").length());
		assertNull(sync.JsonToString_About(sync.get_json_array("[]")));
	}
}
