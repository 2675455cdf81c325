package instagram.com;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stub.ApiServer;

/**
 * The start (README): does the host's part as Android's launcher does. It starts the web API's
 * stand-in, opens the manifest's launcher activity, runs its looper until its work is done and
 * prints what the main screen shows. Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		HttpServer server = ApiServer.start(ApiServer.DATA);
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		try {
			String app = RuntimeEnvironment.getApplication().getPackageName();
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
			Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(main, launch).setup().get();
			AppTest.finish(background);

			Spinner categories = AppTest.dropDown(activity.getWindow().getDecorView());
			System.out.println("\n" + main.getSimpleName() + "\nCategories (drop-down):");
			for (int i = 0; i < categories.getCount(); i++)
				System.out.println((i == categories.getSelectedItemPosition() ? " > " : "   ") + AppTest.text(categories, i));
			ListView sets = (ListView) activity.findViewById(R.id.mainListView);
			System.out.println("Tag sets:");
			for (int i = 0; i < sets.getCount(); i++)
				System.out.println("   " + AppTest.text(sets, i));
		} finally {
			server.stop(0);
		}
	}
}
