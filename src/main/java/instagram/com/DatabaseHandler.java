/*
 * Keeps a local SQLite cache of four lists: categories, tags, help topics and a single About text.
 * Each add method writes every item with REPLACE INTO and closes the connection. If the list was
 * not empty, it then calls the matching Clean method, which reopens the database and deletes rows
 * whose id is absent from the list, so after both steps the table mirrors the list. The get
 * methods rebuild model objects by column position, and the count methods let callers such as
 * HelpActivity choose between the cache and a fresh fetch. Ids are stored as TEXT and converted to
 * and from int at each boundary.
 */
package instagram.com;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
		
	// Database Name
	private static final String DATABASE_NAME = "Hashgram";

	// Categories table name
	private static final String TABLE_Categories = "Categories";
	
	// Categories Table Columns names
	private static final String KEY_CATEGORY_ID = "id";
	private static final String KEY_CATEGORY_TITLE = "title";
		
	// Tags table name
	private static final String TABLE_Tags = "Tags";
		
	// Tags Table Columns names
	private static final String KEY_TAGS_ID = "id";
	/**
	 * Links a tag to a category id and is stored as text like the ids; getCategoryTags and
	 * getTagsCategoryCount filter on it.
	 */
	private static final String KEY_TAGS_CATEGORY_ID = "cat_id";
	private static final String KEY_TAGS_TITLE = "title";
	private static final String KEY_TAGS = "tags";
	
	// HelpTopic table name
	private static final String TABLE_Help = "HelpTopic";
		
	// HelpTopic Table Columns names
	private static final String KEY_HELP_ID = "id";
	private static final String KEY_HELP_TITLE = "title";
	private static final String KEY_HELP_TOPIC = "topic";
	
	// About table name
	private static final String TABLE_About = "About";
		
	// About Table Columns names
	private static final String KEY_ABOUT_ID = "id";
	private static final String KEY_ABOUT_CONTENT = "content";
	
	/**
	 * Names the "Hashgram" database at version 1; SQLiteOpenHelper runs onCreate or onUpgrade on
	 * the first getWritableDatabase or getReadableDatabase call, not here.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);		
	}
		
	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		
							
		// Every id column is TEXT PRIMARY KEY, so REPLACE INTO with an id already present
		// overwrites that row instead of adding a second one.
		String CREATE_Categories_TABLE = "CREATE TABLE " + TABLE_Categories + "("
				+ KEY_CATEGORY_ID + " TEXT PRIMARY KEY," 
				+ KEY_CATEGORY_TITLE + " TEXT" +")";
	    db.execSQL(CREATE_Categories_TABLE);

		
				
		String CREATE_Tags_TABLE = "CREATE TABLE " + TABLE_Tags + "("
				+ KEY_TAGS_ID	+ " TEXT PRIMARY KEY," 
				+ KEY_TAGS_CATEGORY_ID	+ " TEXT," 
				+ KEY_TAGS_TITLE + " TEXT,"
				+ KEY_TAGS + " TEXT"+")";
		db.execSQL(CREATE_Tags_TABLE);
		
		
		String CREATE_Help_TABLE = "CREATE TABLE " + TABLE_Help + "("
				+ KEY_HELP_ID	+ " TEXT PRIMARY KEY," 				
				+ KEY_HELP_TITLE + " TEXT,"
				+ KEY_HELP_TOPIC + " TEXT"+")";
		
		db.execSQL(CREATE_Help_TABLE);
		
		
		
		String CREATE_About_TABLE = "CREATE TABLE " + TABLE_About + "("
				+ KEY_ABOUT_ID	+ " TEXT PRIMARY KEY," 				
				+ KEY_ABOUT_CONTENT + " TEXT"+")";
		db.execSQL(CREATE_About_TABLE);

	}
		
	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Categories);
		// Raising DATABASE_VERSION drops all four tables and rebuilds them empty, so every cached
		// list is lost; HelpActivity then sees a zero count and fetches again, and getAbout
		// returns null.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Tags);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Help);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_About);
						
		// Create tables again
		onCreate(db);
	}

	
	// Adding new Categories
		void addCategories(ArrayList<Category> CategoriesArray) {
			// Each category's int id is written as text, e.g. 7 becomes "7", so a category already
			// cached under "7" has its title overwritten.
			SQLiteDatabase db = this.getWritableDatabase();		
                         
			for(Category category : CategoriesArray){
			String sql = "REPLACE INTO "+ TABLE_Categories +" ("+KEY_CATEGORY_ID+", "+KEY_CATEGORY_TITLE+")  VALUES (?, ?)";
			db.execSQL(sql, new String[]{Integer.toString(category.getID()), category.getTitle()});   	    	
			        
			}
			// Closed here; CleanCategories below obtains its own handle.
			db.close(); // Closing database connection
			        
			// With an empty list nothing is written and nothing is deleted, so an empty result
			// leaves the cached categories intact instead of clearing the table.
			if(CategoriesArray.size() >  0)
				CleanCategories(CategoriesArray);		
		}
		
		/**
		 * Deletes every cached category whose id is not in the given list. Example: the table
		 * holds "1", "2" and "3" and the list holds 1 and 3; row "2" finds no match and is
		 * deleted, while "1" and "3" stay. Each row is checked against the whole list, so the work
		 * grows with rows times list size.
		 */
		public void CleanCategories(ArrayList<Category> CategoriesArray){
			SQLiteDatabase db = this.getWritableDatabase();
			
			 // Select All Query
		    String selectQuery = "SELECT * FROM " + TABLE_Categories;
		 
		   
		    Cursor cursor = db.rawQuery(selectQuery, null);
		 
		    // looping through all rows and deleting those not in the list
			if (cursor.moveToFirst()) {
		        do {				            
				                  
				        boolean find_category = false;
				        for(Category category : CategoriesArray){
				        	// The stored text id is parsed back to int for the comparison; a row
				        	// whose id is not a decimal integer makes parseInt throw
				        	// NumberFormatException.
				        	if(Integer.parseInt(cursor.getString(0)) == category.getID()){
				        		find_category = true;
				        		break;
				        	}			        	
				        }
				        if(!find_category){
				        	// The id text read from the current row is the bound argument, so
				        	// exactly that row is removed.
				        	db.delete(TABLE_Categories, KEY_CATEGORY_ID + " = ?",
								        		            new String[] { cursor.getString(0) });
				        }	
		            
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		
			
			db.close(); // Closing database connection
		}
		
		// Getting All Categories
	    public ArrayList<Category> getAllCategories() {
	        ArrayList<Category> CategoriesList = new ArrayList<Category>();
	        // Select All Query
	        String selectQuery = "SELECT * FROM " + TABLE_Categories;
	 
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, null);
	 
	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	Category category = new Category();
	            	// Column 0 is the id and column 1 the title, following the column order in
	            	// onCreate; no ORDER BY is given, so list order is whatever SQLite returns.
	            	category.setID(Integer.parseInt(cursor.getString(0)));
	            	category.setTitle(cursor.getString(1));
	                
	                // Adding category to list
	            	CategoriesList.add(category);
	            } while (cursor.moveToNext());
	        }
	 
	        // return category list
	        cursor.close();
	        return CategoriesList;
	    }
	    
	    // Getting Categories Count
	    public int getCategoriesCount() {
	        // Counts by loading all rows and taking the cursor's row count; an empty table gives
	        // 0.
	        String countQuery = "SELECT * FROM " + TABLE_Categories;
	        SQLiteDatabase db = this.getReadableDatabase();
	        Cursor cursor = db.rawQuery(countQuery, null);
	        int CategoriesCount = cursor.getCount();
	        cursor.close();	 
	        // return count
	        return CategoriesCount;
	    }
	    
	    
	    
	// Adding new Tags
		void addTags(ArrayList<Tags> TagsArray) {
			SQLiteDatabase db = this.getWritableDatabase();		
                         
			// Same replace-then-clean scheme as addCategories, with cat_id also written as text.
			for(Tags tags : TagsArray){
			String sql = "REPLACE INTO "+ TABLE_Tags +" ("+KEY_TAGS_ID+", "+KEY_TAGS_CATEGORY_ID+", "+KEY_TAGS_TITLE+", "+KEY_TAGS+")  VALUES (?, ?, ?, ?)";
			    db.execSQL(sql, new String[]{Integer.toString(tags.getID()), Integer.toString(tags.getCat_ID()), tags.getTitle(), tags.getTags()});    	 
			        
			}
			db.close(); // Closing database connection
			
			// Same empty-list guard: receiving no tags deletes no rows.
			if(TagsArray.size() >  0)
				CleanTags(TagsArray);		
		}
		
		/**
		 * Same id-matching deletion as CleanCategories, applied to the Tags table.
		 */
		public void CleanTags(ArrayList<Tags> TagsArray){
			SQLiteDatabase db = this.getWritableDatabase();
			
			 // Select All Query
		    String selectQuery = "SELECT * FROM " + TABLE_Tags;
		 
		   
		    Cursor cursor = db.rawQuery(selectQuery, null);
		 
		    // looping through all rows and deleting those not in the list
			if (cursor.moveToFirst()) {
		        do {				            
				                  
				        boolean find_tag = false;
				        for(Tags tag : TagsArray){
				        	if(Integer.parseInt(cursor.getString(0)) == tag.getID()){
				        		find_tag = true;
				        		break;
				        	}			        	
				        }
				        if(!find_tag){
				        	db.delete(TABLE_Tags, KEY_TAGS_ID + " = ?",
								        		            new String[] { cursor.getString(0) });
				        }	
		            
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		
			
			db.close(); // Closing database connection
		}
	    
		// Getting All Tags
	    public ArrayList<Tags> getAllTags() {
	        ArrayList<Tags> TagsList = new ArrayList<Tags>();
	        // Select All Query
	        String selectQuery = "SELECT * FROM " + TABLE_Tags;
	 
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, null);
	 
	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	Tags tags = new Tags();
	            	// Columns are read by position (0 id, 1 cat_id, 2 title, 3 tags), as created
	            	// in onCreate; both ids go back to int.
	            	tags.setID(Integer.parseInt(cursor.getString(0)));
	            	tags.setCat_ID(Integer.parseInt(cursor.getString(1)));	            	
	            	tags.setTitle(cursor.getString(2));
	            	tags.setTags(cursor.getString(3));
	                
	                // Adding tags to list
	            	TagsList.add(tags);
	            } while (cursor.moveToNext());
	        }
	 
	        // return tags list
	        cursor.close();
	        return TagsList;
	    }
	    
	    
	    // Getting Category Tags
	    public ArrayList<Tags> getCategoryTags(int cat_id) {
	        // The int cat_id is joined into the WHERE clause; SQLite applies the column's TEXT
	        // affinity to the literal, so 4 is compared as "4" and matches rows written by
	        // addTags.
	        ArrayList<Tags> TagsList = new ArrayList<Tags>();
	        // Select Category Query
	        String selectQuery = "SELECT * FROM " + TABLE_Tags + " WHERE cat_id="+Integer.toString(cat_id);
	 
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, null);
	 
	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	Tags tags = new Tags();
	            	tags.setID(Integer.parseInt(cursor.getString(0)));
	            	tags.setCat_ID(Integer.parseInt(cursor.getString(1)));	            	
	            	tags.setTitle(cursor.getString(2));
	            	tags.setTags(cursor.getString(3));
	                
	                // Adding tags to list
	            	TagsList.add(tags);
	            } while (cursor.moveToNext());
	        }
	 
	        // return tags list
	        cursor.close();
	        return TagsList;
	    }
	    
	    // Getting Tags Count
	    public int getTagsCount() {
	        String countQuery = "SELECT * FROM " + TABLE_Tags;
	        SQLiteDatabase db = this.getReadableDatabase();
	        Cursor cursor = db.rawQuery(countQuery, null);
	        int Tagscount = cursor.getCount();
	        cursor.close();	 
	        // return count
	        return Tagscount;
	    }
	    
	    
	    // Getting Category Tags Count
	    public int getTagsCategoryCount(int cat_id) {
	        // Same filter as getCategoryTags, counted without building objects; an unknown
	        // category gives 0.
	        String countQuery = "SELECT * FROM " + TABLE_Tags + " WHERE cat_id="+Integer.toString(cat_id);
	        SQLiteDatabase db = this.getReadableDatabase();
	        Cursor cursor = db.rawQuery(countQuery, null);
	        int Tagscount = cursor.getCount();
	        cursor.close();	 
	        // return count
	        return Tagscount;
	    }
	    
	    // Adding new Help Topic
	  	void addHelpTopics(ArrayList<HelpTopic> HelpTopicsArray) {
	  			SQLiteDatabase db = this.getWritableDatabase();		
	                           
	  			// Same replace-then-clean scheme for help topics: id, title and topic body.
	  			for(HelpTopic HelpTopic : HelpTopicsArray){
	  			    String sql = "REPLACE INTO "+ TABLE_Help +" ("+KEY_HELP_ID+", "+KEY_HELP_TITLE+", "+KEY_HELP_TOPIC+")  VALUES (?, ?, ?)";
					db.execSQL(sql, new String[]{Integer.toString(HelpTopic.getID()), HelpTopic.getTitle(), HelpTopic.getTopic()});   			        
	  			}
	  			db.close(); // Closing database connection
	  			
	  			if(HelpTopicsArray.size() >  0)
					CleanHelpTopics(HelpTopicsArray);
	  		}
	    
	    /**
	     * Removes cached help topics absent from the given list, matching by int id as the other
	     * Clean methods do.
	     */
	    public void CleanHelpTopics(ArrayList<HelpTopic> HelpTopicsArray){
			SQLiteDatabase db = this.getWritableDatabase();
			
			 // Select All Query
		    String selectQuery = "SELECT * FROM " + TABLE_Help;
		 
		   
		    Cursor cursor = db.rawQuery(selectQuery, null);
		 
		    // looping through all rows and deleting those not in the list
			if (cursor.moveToFirst()) {
		        do {				            
				                  
				        boolean find_helptopic = false;
				        for(HelpTopic helptopic : HelpTopicsArray){
				        	if(Integer.parseInt(cursor.getString(0)) == helptopic.getID()){
				        		find_helptopic = true;
				        		break;
				        	}			        	
				        }
				        if(!find_helptopic){				        	
				        	db.delete(TABLE_Help, KEY_HELP_ID + " = ?", new String[] { cursor.getString(0) });
				        }	
		            
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		
			
			db.close(); // Closing database connection
		}
		
		// Getting All Help Topics
	    public ArrayList<HelpTopic> getAllHelpTopics() {
	        ArrayList<HelpTopic> HelpTopicsList = new ArrayList<HelpTopic>();
	        // Select All Query
	        String selectQuery = "SELECT * FROM " + TABLE_Help;
	 
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, null);
	 
	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	HelpTopic helptopic = new HelpTopic();
	            	// Column order id, title, topic follows the HelpTopic table definition.
	            	helptopic.setID(Integer.parseInt(cursor.getString(0)));
	            	helptopic.setTitle(cursor.getString(1));
	            	helptopic.setTopic(cursor.getString(2));	            	
	                
	                // Adding help topic to list
	            	HelpTopicsList.add(helptopic);
	            } while (cursor.moveToNext());
	        }
	 
	        // return help topic list
	        cursor.close();
	        return HelpTopicsList;
	    }
	    
	    // Getting Help Topics Count
	    public int getHelpTopicsCount() {
	        // HelpActivity uses this count to choose between the cache and a download.
	        String countQuery = "SELECT * FROM " + TABLE_Help;
	        SQLiteDatabase db = this.getReadableDatabase();
	        Cursor cursor = db.rawQuery(countQuery, null);
	        int HelpTopicsCount = cursor.getCount();
	        cursor.close();	 
	        // return count
	        return HelpTopicsCount;
	    }
	    
	    // Adding new About
	  	void addAbout(String about) {
	  			SQLiteDatabase db = this.getWritableDatabase();		
	  			
	  			// The fixed id "1" makes REPLACE always target the same row, so this method keeps
	  			// at most one row in the table and each call overwrites the previous text.
	  			String sql = "REPLACE INTO "+ TABLE_About +" ("+KEY_ABOUT_ID+", "+KEY_ABOUT_CONTENT+")  VALUES (?, ?)";
				db.execSQL(sql, new String[]{"1", about});  	    			        
	  			
	  			db.close(); // Closing database connection
	  			  			
	  		}
	  	
	  	public String getAbout() {	  		
	  		
	  		// Starts null, so an empty table yields null, which AboutActivity treats as not
	  		// cached.
	  		String About_Content = null;
	        // Select All Query
	        String selectQuery = "SELECT * FROM " + TABLE_About;
	 
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, null);
	        
	        if (cursor.moveToFirst()) {	            	 	            	            	           
	            // Column 1 is the content; only the first row is read.
	            About_Content = cursor.getString(1);	            	
	              
	        }
	 
	        cursor.close();
	        return About_Content;
	    }
	    	    
	    // Updating single tag
	    public int updateTags(Tags tags) {
	        // Returns the number of rows updated, which is 0 when no row has the tag's id.
	        SQLiteDatabase db = this.getWritableDatabase();
	 
	        // Only title and tags change; id and cat_id stay as stored.
	        ContentValues values = new ContentValues();
	        values.put(KEY_TAGS_TITLE, tags.getTitle());
	        values.put(KEY_TAGS, tags.getTags());
	        			 
	        // updating row
	        return db.update(TABLE_Tags, values, KEY_TAGS_ID + " = ?",
	                new String[] { String.valueOf(tags.getID()) });
	    }
	    
	 // Deleting single tag
	    public void deleteTags(Tags Tags) {
	        // Deletes by the tag's id; nothing is removed when that id is not cached.
	        SQLiteDatabase db = this.getWritableDatabase();
	        db.delete(TABLE_Tags, KEY_TAGS_ID + " = ?",
	                new String[] { String.valueOf(Tags.getID()) });
	        db.close();
	    }
	    
		    

}
