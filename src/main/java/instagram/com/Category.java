package instagram.com;

/**
 * The fields are public, and MainActivity reads id directly rather than through the getter.
 * toString gives the title, which the drop-down's adapter shows.
 */
public class Category
{
	public int id;
	public String title;

	// Empty constructor
	public Category(){

	}
	// constructor
	public Category(String title, int id){
		this.title = title;
		this.id = id;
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
	@Override
	public String toString(){
		return this.title;
	}
}
