package instagram.com;

/**
 * The fields are public, and MainActivity reads id, tags and title directly rather than through
 * the getters. toString gives the title, which the list's adapter shows.
 */
public class Tags
{
	public int id,cat_id;
	public String title,tags;

	// Empty constructor
	public Tags(){

	}
	// constructor
	public Tags(String title, String tags, int id){
		this.title = title;
		this.tags = tags;
		this.id = id;
	}
	// constructor
	public Tags(String title, String tags, int cat_id, int id){
		this.title = title;
		this.tags = tags;
		this.id = id;
		this.cat_id= cat_id;
	}
	public int getID(){
		return this.id;
	}
	public void setID(int id){
		this.id = id;
	}

	// getting cat_id
	public int getCat_ID(){
		return this.cat_id;
	}

	// setting cat_id
	public void setCat_ID(int cat_id){
		this.cat_id = cat_id;
	}

	public String getTitle(){
		return this.title;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public String getTags(){
		return this.tags;
	}
	public void setTags(String tags){
		this.tags = tags;
	}
	@Override
	public String toString(){
		return this.title;
	}
}
