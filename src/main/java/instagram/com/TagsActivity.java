/*
 * Shows one hashtag set with its title and puts the set on the clipboard. onCreate reads the
 * "Tags" and "Title" extras into fields and wires the copy button to CopyTags, which picks a
 * clipboard API by SDK level. lunch_instagram and lunch_google copy first, then open another app
 * by package name, falling back to its store page.
 */
package instagram.com;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class TagsActivity extends Activity{

	/**
	 * Set from the intent in onCreate; HashTags is what CopyTags copies and is null if the extra
	 * was missing.
	 */
	public String HashTags,HashTagsTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Get view
		setContentView(R.layout.activity_tags);

		this.HashTags = getIntent().getStringExtra("Tags");
		this.HashTagsTitle = getIntent().getStringExtra("Title");
		TextView HashTagsTitle_Veiw = (TextView) findViewById(R.id.HashTagsTitle);
		TextView HashTags_Veiw = (TextView) findViewById(R.id.HashTags);

		// Lets a tag text longer than its view scroll inside it.
		HashTags_Veiw.setMovementMethod(new ScrollingMovementMethod());

		HashTags_Veiw.setText(this.HashTags);
		HashTagsTitle_Veiw.setText(this.HashTagsTitle);

		Button Copy = (Button) findViewById(R.id.CopyTags);
		Copy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				CopyTags();
			}
		});
	}

	@SuppressLint("NewApi")
	protected void CopyTags() {
		// Below HONEYCOMB only the text ClipboardManager exists; from HONEYCOMB on, the ClipData
		// one is used, and the SDK check at run time is why NewApi is suppressed.
		int sdk = android.os.Build.VERSION.SDK_INT;
		if(sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
			CopyTags_OldAPI();
		} else {
			CopyTags_NewAPI();
		}
	}
	@SuppressWarnings("deprecation")
	protected void CopyTags_OldAPI() {
		android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(this.HashTags);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void CopyTags_NewAPI(){
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// "Tags" is only the clip's label; the copied text is HashTags.
		ClipData clip = ClipData.newPlainText("Tags", this.HashTags);
		clipboard.setPrimaryClip(clip);
	}

	/**
	 * Has the public void method(View) form that an android:onClick attribute in a layout calls.
	 */
	public void lunch_instagram (View view) {

		// Copying happens first, so the tags are on the clipboard whether the app opens, its store
		// page opens, or neither.
		this.CopyTags();

		PackageManager manager = getPackageManager();

		// Null when the package is not installed or has no launchable activity, which leads to the
		// store fallback.
		Intent intent = manager.getLaunchIntentForPackage("com.instagram.android");

		if (intent != null) {

			// Starts the other app in its own task instead of this one.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		} else {

			// The market URI asks a store client for the same package's listing.
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id=com.instagram.android"));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No store client either; the tags stay on the clipboard.
				e.printStackTrace();
			}

		}

	}
	/**
	 * Same copy, launch and store-fallback sequence as lunch_instagram, for a different package.
	 */
	public void lunch_google (View view) {

		this.CopyTags();

		PackageManager manager = getPackageManager();

		Intent intent = manager.getLaunchIntentForPackage("com.google.android.apps.plus");

		if (intent != null) {

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		} else {

			intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id=com.google.android.apps.plus"));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No store client either; the tags stay on the clipboard.
				e.printStackTrace();
			}

		}

	}



}
