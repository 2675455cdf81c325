/*
 * Lists help topics and opens one on tap. HelpTopic_init uses the cached topics from
 * DatabaseHandler when at least one exists; otherwise it starts a LongOperation with the
 * "helptopics" key. JsonHelpTopicsCallComplete stores an incoming list and builds the same view.
 * The list field is shared by the adapter and the click handler, so it must be set before
 * Build_HelpTopic_ListVeiw runs.
 */
package instagram.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class HelpActivity extends Activity{

	ArrayList<HelpTopic> HelpTopics_list_array;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_help);
        HelpTopic_init();		
	}
   
    public void HelpTopic_init(){
		DatabaseHandler db = new DatabaseHandler(this);
		
		// A zero count, as on first run or after the tables are rebuilt, is the only case that
		// starts a download.
		if(db.getHelpTopicsCount() > 0){
			HelpTopics_list_array = db.getAllHelpTopics();
			Build_HelpTopic_ListVeiw();
		}else{
			String Help_URL="http://tags.sample.example/help.php?json=get_all_pages";
	        new LongOperation(this,Help_URL,"helptopics").execute("");	
		}
		db.close();
    }
    
    
    
	public void Build_HelpTopic_ListVeiw(){
    	
    	
        ListView HelpTopicsList =  (ListView) findViewById(R.id.HelpTopicsList);

		// Instanciating an adapter to draw items inside the list view
		final helptopicslistadapter list = new helptopicslistadapter(this,
				R.layout.helptopicslistadapter, HelpTopics_list_array);

		HelpTopicsList.setAdapter(list);
		
		HelpTopicsList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

						ShowTopicActivity(position);
						
					 }
				});
		
    }
    
    public void JsonHelpTopicsCallComplete(ArrayList<HelpTopic> HelpTopics_list_array){
    	this.HelpTopics_list_array = HelpTopics_list_array;
    	Build_HelpTopic_ListVeiw();
    	
    }

    /**
     * The tapped position indexes the same list given to the adapter, so row and topic line up;
     * the id, title and topic body are passed as string extras.
     */
    protected void ShowTopicActivity(int position) {

		Intent i = new Intent(this, HelpTopicActivity.class);	
		i.putExtra("ID", Integer.toString(HelpTopics_list_array.get(position).getID()));
		i.putExtra("Title", HelpTopics_list_array.get(position).getTitle());
		i.putExtra("Topic", HelpTopics_list_array.get(position).getTopic());
		startActivity(i);			

	}
}
