package instagram.com;

/**
 * One help page: its title and its HTML body. toString gives the title, which the list shows.
 */
public class HelpTopic
{
	int id;
	String title,topic;

	// Empty constructor
	public HelpTopic(){

	}
	// constructor
	public HelpTopic(int id, String title, String topic){
		this.id = id;
		this.title = title;
		this.topic = topic;
	}
	public int getID(){
		return this.id;
	}
	public void setID(int id){
		this.id = id;
	}
	public String getTitle(){
		return this.title;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public String getTopic(){
		return this.topic;
	}
	public void setTopic(String topic){
		this.topic = topic;
	}
	@Override
	public String toString(){
		return this.title;
	}
}
