/*
 * Downloads four JSON arrays from the server API on a background thread and writes their contents
 * to the local database back on the UI thread. doInBackground fetches each URL as text with
 * get_content_string, parses it with get_json_array and adds the arrays in a fixed order:
 * categories, tags, help topics, about. onPostExecute relies on that order when it reads indexes 0
 * to 3, turns each array into model objects with the JsonToArray_ methods and hands them to
 * DatabaseHandler. Network and JSON errors are printed and replaced by empty text, an empty array
 * or list, or a null about text, instead of being thrown.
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

public class JsonToSql extends AsyncTask<String,Integer,ArrayList<JSONArray>> {

	// The Server API Json Pages
	String Categories_URL = "http://api.example/tags.php?json=get_categories";
	/**
	 * Each of these URLs is requested with one GET in doInBackground; the categories URL is the
	 * same one MainActivity uses when its database has no categories.
	 */
	String Tags_URL = "http://api.example/tags.php?json=get_all_tags";
	String Help_URL="http://api.example/help.php?json=get_all_pages";
	String About_URL="http://api.example/app_setting.php";

	// Objects
	MainActivity obj;
	/**
	 * Filled by doInBackground and passed back as onPostExecute's argument, where the position of
	 * each array identifies its content.
	 */
	ArrayList<JSONArray> JSONArray_array;

	/**
	 * The activity is kept so onPostExecute can use it as the context for DatabaseHandler.
	 */
	public JsonToSql (MainActivity obj) {
		this.obj = obj;
	}

	@Override
	protected ArrayList<JSONArray> doInBackground(String... params) {

		// A fresh list on each run, so the four results always land at indexes 0 to 3.
		this.JSONArray_array = new ArrayList<JSONArray>();
		
		// Get Categories
		String Categories_Content = get_content_string(this.Categories_URL);
		// A failed download yields an empty string, which does not parse, so get_json_array hands
		// back an empty array here rather than null.
		JSONArray Categories_Json = get_json_array(Categories_Content);
		this.JSONArray_array.add(Categories_Json);

		//Get Tags
		String Tags_Content = get_content_string(this.Tags_URL);
		JSONArray Tags_Json = get_json_array(Tags_Content);
		this.JSONArray_array.add(Tags_Json);

		//Get HelpTopics
		String HelpTopics_Content = get_content_string(this.Help_URL);
		JSONArray HelpTopics_Json = get_json_array(HelpTopics_Content);
		this.JSONArray_array.add(HelpTopics_Json);

		//Get About Setting
		String About_Content = get_content_string(this.About_URL);
		// The about endpoint is parsed as an array too; JsonToString_About later reads the "about"
		// key of its first object.
		JSONArray About_Json = get_json_array(About_Content);
		this.JSONArray_array.add(About_Json);


		return this.JSONArray_array;
	}

	@Override
	protected void onPostExecute(ArrayList<JSONArray> JSONArray_array) {

		// Runs on the UI thread; the indexes follow the add order in doInBackground: 0 categories,
		// 1 tags, 2 help topics, 3 about.
		ArrayList<Category> categories_array = JsonToArray_Categories(JSONArray_array.get(0));
		ArrayList<Tags> tags_list_array = JsonToArray_Tags(JSONArray_array.get(1));
		ArrayList<HelpTopic> HelpTopics_array = JsonToArray_HelpTopics(JSONArray_array.get(2));
		// This can be null when the about array is empty or its first object has no "about" key;
		// the stored text is then kept, as the other tables keep their rows.
		String About_Content = JsonToString_About(JSONArray_array.get(3));

		// The activity held since construction serves as the database context.
		DatabaseHandler db = new DatabaseHandler(this.obj);

		// The lists are written in download order; a failed download reaches here as an empty
		// list.
		db.addCategories(categories_array);
		db.addTags(tags_list_array);
		db.addHelpTopics(HelpTopics_array);
		if (About_Content != null)
			db.addAbout(About_Content);

	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}



	/**
	 * Any exception while parsing, including the JSONException from empty text or from a JSON
	 * object instead of an array, is printed and the initial empty array is returned, so callers
	 * never receive null.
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
	 * Performs one blocking GET with a new client and joins the body lines with the line breaks
	 * dropped; only status 200 reads the body, any other status is logged, and in those cases and
	 * on a caught exception the result is the empty string.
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
				// With no charset given, InputStreamReader decodes the body with the platform
				// default.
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
			// Runs after success or a caught exception and releases this call's own client, so no
			// other request is affected.
			client.getConnectionManager().shutdown();
		}
		return builder.toString();
	}




	/**
	 * Builds one Category per object from "title" and an "id" read as a string and parsed as an
	 * int, e.g. {"title":"Food","id":"3"} gives a Category titled Food with id 3; a JSONException
	 * stops the loop and the categories built so far are returned, while a non-numeric id throws
	 * NumberFormatException, which this catch does not handle.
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
	 * Each object needs "title", "tags", "cat_id" and "id"; the four-argument Tags constructor
	 * takes cat_id before id, the order used here, e.g. cat_id "2" and id "9" give a Tags with
	 * cat_id 2 and id 9.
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
	 * HelpTopic takes the parsed "page_id" first, then "page_title" and "page_body"; failures
	 * behave as in JsonToArray_Categories.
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
	 * Returns the "about" string of the first object, or null when the array is empty or the key
	 * is missing, because the JSONException is caught after About was set to null.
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
