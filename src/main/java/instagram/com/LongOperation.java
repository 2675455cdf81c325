/*
 * Fetches one JSON array from a given URL on a background thread and hands the converted result to
 * the activity that started it. Each constructor stores its activity in its own field together
 * with the URL and a type key. onPostExecute picks the converter and the callback from that key,
 * so the key has to match the constructor: "categories" and "tagslist" go with MainActivity,
 * "helptopics" with HelpActivity and "about" with AboutActivity. Download and parsing failures
 * become empty text, an empty array or list, or a null about text.
 */
package instagram.com;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LongOperation extends AsyncTask<String,Integer,JSONArray> {

	/**
	 * Only the field of the constructor that ran is set; the other two stay null, so the type key
	 * must lead to that activity's callback.
	 */
	MainActivity obj;
	HelpActivity help_obj;
	AboutActivity about_obj;
	String type,URL;
	
	public LongOperation (MainActivity obj,String URL, String type) {
		this.obj = obj;
		this.URL=URL;
		this.type=type;
	}
	public LongOperation (HelpActivity obj,String URL, String type) {
		this.help_obj = obj;
		this.URL=URL;
		this.type=type;
	}
	public LongOperation (AboutActivity obj,String URL, String type) {
		this.about_obj = obj;
		this.URL=URL;
		this.type=type;
	}

	@Override
	protected JSONArray doInBackground(String... params) {

		// Runs off the UI thread; get_json_array returns an empty array instead of null, so
		// onPostExecute always receives an array.
		String Content = get_content_string(this.URL);
		JSONArray Json = get_json_array(Content);

		return Json;

	}

	@Override
	protected void onPostExecute(JSONArray json) {

		// A type key matching none of the four branches leaves the result unused and calls no
		// activity.
		if (this.type == "categories") {
			this.obj.JsonCategoriesCallComplete(JsonToArray_Categories(json));
	    } else if (this.type == "tagslist") {
	    	this.obj.JsonTags_listCallComplete(JsonToArray_Tags(json));
		}else if (this.type == "helptopics") {
			this.help_obj.JsonHelpTopicsCallComplete(JsonToArray_HelpTopics(json));
		}else if (this.type == "about") {
			this.about_obj.JsonAboutCallComplete(JsonToString_About(json));
		}
		
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}



	/**
	 * Any parse exception is printed and the empty array created first is returned.
	 */
	public JSONArray get_json_array(String content) {

		JSONArray jsonArray = new JSONArray();

		try {
			jsonArray = new JSONArray(content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonArray;
	}

	/**
	 * A status other than 200 or a caught exception leaves the builder empty, so the caller gets
	 * "" and, after parsing, an empty array.
	 */
	public String get_content_string(String URL) {

		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(URL);

		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(content));

				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				reader.close();

			} else {
				Log.e(MainActivity.class.toString(), "Failed to download file");
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return builder.toString();
	}




	/**
	 * A JSONException ends the loop and returns the categories converted before it.
	 */
	public ArrayList<Category> JsonToArray_Categories(JSONArray json){

		JSONObject one_category;
		ArrayList<Category> categories_array = new ArrayList<Category>();

		try {
			for (int i = 0; i < json.length(); i++) {
				one_category = json.getJSONObject(i);

				categories_array.add(new Category(one_category.getString("title"), Integer.parseInt(one_category.getString("id"))));

			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		return categories_array;

	}

	/**
	 * The constructor takes cat_id before id, matching the order of the parsed values here.
	 */
	public ArrayList<Tags> JsonToArray_Tags(JSONArray json){

		JSONObject one_tags;
		ArrayList<Tags> tags_list_array = new ArrayList<Tags>();

		try {
			for (int i = 0; i < json.length(); i++) {
				one_tags = json.getJSONObject(i);

				tags_list_array.add(new Tags(one_tags.getString("title"), one_tags.getString("tags"), Integer.parseInt(one_tags.getString("cat_id")),Integer.parseInt(one_tags.getString("id"))));

			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		return tags_list_array;

	}

	/**
	 * Produces the list MainActivity does not use; only the HelpActivity callback receives it.
	 */
	public ArrayList<HelpTopic> JsonToArray_HelpTopics(JSONArray json){

		JSONObject one_HelpTopic;
		ArrayList<HelpTopic> HelpTopics_list_array = new ArrayList<HelpTopic>();

		try {
			for (int i = 0; i < json.length(); i++) {
				one_HelpTopic = json.getJSONObject(i);

				HelpTopics_list_array.add(new HelpTopic(Integer.parseInt(one_HelpTopic.getString("page_id")), one_HelpTopic.getString("page_title"), one_HelpTopic.getString("page_body")));

			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		return HelpTopics_list_array;

	}

	/**
	 * Null when the array is empty or its first object lacks "about".
	 */
	public String JsonToString_About(JSONArray json){

		String About = null;
		JSONObject one_About;

		try {

			one_About = json.getJSONObject(0);
			About = one_About.getString("about");

		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		return About;

	}
}
