/*
 * Shows the app's About text in a WebView. About_init first asks DatabaseHandler.getAbout for
 * cached content and renders it at once when present; otherwise it starts a LongOperation with the
 * "about" key, and the screen stays empty until JsonAboutCallComplete supplies the text. Both
 * paths end in Build_About_WebView, which reads the shared About_Content field, so that field must
 * be set before it runs.
 */
package instagram.com;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AboutActivity extends Activity{

	
	/**
	 * Holds the HTML fragment to render; null until one of the two load paths fills it.
	 */
	String About_Content;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_about);
        About_init();		
	}
   
    
    public void About_init(){
		DatabaseHandler db = new DatabaseHandler(this);
		
		// getAbout returns null when the About table has no row, as on first run or after
		// onUpgrade rebuilds the tables.
		if(db.getAbout() != null){
			
			About_Content = db.getAbout();
			Build_About_WebView();
			
		}else{
			
			String about_URL="http://tags.sample.example/app_setting.php";			
	        new LongOperation(this,about_URL,"about").execute("");	
			
		}
		db.close();
		
    }
    
    
    public void Build_About_WebView(){
   	 
    	String content =  "<!DOCTYPE html>"+
			  "<html dir=\"ltr\" lang=\"en-US\">"+
			  "<meta charset=\"UTF-8\" />"+
			  "<head><style>"+           		           		            		          
			  "BODY, HTML {background: transparent}"+  
			  " body, div, p, object, iframe {max-width:100% !important;}"+  		  
			  " img {max-width: 50% !important; display:block !important;}"+ 
			  " </style></head>"+

			  "<body style=\'background-color:transparent;\'>"+
			  
			  About_Content+
			  "</body>"+			  
			  "</html>";

    	WebView AboutContent_Veiw = (WebView) findViewById(R.id.AboutContent);
    	WebSettings webSettings = AboutContent_Veiw.getSettings();
    	AboutContent_Veiw. getSettings().setAllowFileAccess(true);
    	AboutContent_Veiw.setWebChromeClient(new WebChromeClient());	
    	webSettings.setDefaultTextEncodingName("utf-8");
    	AboutContent_Veiw.setVerticalScrollBarEnabled(false);
    	AboutContent_Veiw.setHorizontalScrollBarEnabled(false);  
    	webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  		  		
    	// The asset base URL lets relative links and images in the fragment resolve against the
    	// app's bundled assets.
    	AboutContent_Veiw.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
    	// Zero alpha in this ARGB value, together with the transparent CSS, lets the layout
    	// background show through.
    	AboutContent_Veiw.setBackgroundColor(0x00000000);
   	 
    }
    
    public void JsonAboutCallComplete(String About){
    	
    	About_Content = About;
    	Build_About_WebView();
    	
    }
}
