/*
 * Shows one help topic, with its title in a TextView and its body in a WebView. Both come from the
 * "Title" and "Topic" intent extras set by HelpActivity; the "ID" extra is not read here. The body
 * is wrapped in a fixed HTML page whose CSS keeps content and images within the screen width.
 */
package instagram.com;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class HelpTopicActivity extends Activity{

	 public String Title;
	 public String Topic;
	 
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_help_topic);
		
		Title = getIntent().getStringExtra("Title");
		Topic = getIntent().getStringExtra("Topic");
        
		TextView HelpTopicTitle_Veiw = (TextView) findViewById(R.id.HelpTopicTitle);
		HelpTopicTitle_Veiw.setText(Title);
		
		// The topic body sits inside a div whose 2% side margins plus 96% width make up 100% of
		// the page, and images are capped at the container width.
		String content =  "<!DOCTYPE html>"+
				  "<html dir=\"ltr\" lang=\"en-US\">"+
				  "<meta charset=\"UTF-8\" />"+
				  "<head><style>"+           		           		            		          
				  "BODY, HTML {background: transparent} div.appcontainer {margin-right:2%;margin-left:2%;width:96% !important; max-width:96% !important;display:inline-block !important;}"+  
				  " body, div, p, object, iframe {max-width:100% !important;display:block !important;}"+  		  
				  " img {max-width: 100% !important; display:block !important;}"+ 
				  " </style></head>"+

				  "<body>"+
				  "<div class='appcontainer'>"+				  
				  Topic+
				  "</div></body>"+			  
				  "</html>";

		WebView HelpTopicContent_Veiw = (WebView) findViewById(R.id.HelpTopicContent);
		WebSettings webSettings = HelpTopicContent_Veiw.getSettings();
		HelpTopicContent_Veiw. getSettings().setAllowFileAccess(true);
		HelpTopicContent_Veiw.setWebChromeClient(new WebChromeClient());	
		webSettings.setDefaultTextEncodingName("utf-8");
		HelpTopicContent_Veiw.setVerticalScrollBarEnabled(false);
		HelpTopicContent_Veiw.setHorizontalScrollBarEnabled(false);  
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  		  		
		// Unlike AboutActivity, no asset base URL is given, so relative references in the topic
		// are not resolved against the app's assets.
		HelpTopicContent_Veiw.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		// Zero alpha makes the view itself transparent, matching the transparent CSS background.
		HelpTopicContent_Veiw.setBackgroundColor(0x00000000);
				
	}
	
}
