package com.belravel.cunghoangdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class LessonDataSource {

	// Database fields
	private SQLiteDatabase database;
	private AccessDatabaseHelper dbHelper;
	private String[] allStoryColumns = { "id", "title","intro_img","content","tacgia","is_voted","vote"};
	private String[] allTypeColumns = { "id", "title","intro_img"};


	public LessonDataSource(Context context) {
		dbHelper = new AccessDatabaseHelper(context);
	}

	public void open() throws SQLException {

		Log.v("database", "open");
		// open must run before any query, since database stays null until here.
		database = dbHelper.getWritableDatabase();
	}

	public LessonDataSource createDatabase() throws SQLException {
		try {

			dbHelper.createDataBase();
		} catch (IOException mIOException) {
			Log.e("database", mIOException.toString()+"  UnableToCreateDatabase");

			// The checked IOException is rethrown as an unchecked Error, so callers of
			// createDatabase need no catch.
			throw new Error("UnableToCreateDatabase");
		}
		// This returns the same instance so open can be chained after it.
		return this;

	}

	public void close() {
		dbHelper.close();
	}

	// ///////////////////////////////////////////////////////////////
	// lấy tất cả truyện trong cơ sở dữ liệu và sắp xếp
	// theo order
	// //////////////////////////////////////////////////////////////
	public ArrayList<Story> getAllStories(String order) {
		ArrayList<Story> stories = new ArrayList<Story>();

		Cursor cursor = database.query("stories", allStoryColumns, null, null,
				null, null, order);
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Story story = cursorToStory(cursor);
			stories.add(story);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return stories;
	}
	// ///////////////////////////////////////////////////////////////
	// lấy tất cả truyện thuộc loại type_id trong cơ sở dữ liệu và sắp xếp
	// theo order
	// //////////////////////////////////////////////////////////////
		public ArrayList<Story> getAllStoriesType(String type_id, String order) {
			ArrayList<Story> stories = new ArrayList<Story>();
			
			// The column order matches allStoryColumns so that cursorToStory can read rows from both
			// queries by the same indexes.
			String sql = "SELECT a.id,a.title,a.intro_img,a.content,a.tacgia,a.is_voted,a.vote FROM" +
					" stories a  INNER JOIN stories_types b on a.id = b.story_id" +
					" WHERE b.type_id = ? ORDER BY "+order;
			Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(type_id) });
			
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Story story = cursorToStory(cursor);
				stories.add(story);
				cursor.moveToNext();
			}
			// Make sure to close the cursor
			cursor.close();
			return stories;
		}
	// Xóa truyện
	public void deleteStory(Story story) {
		long id=story.getId();
		System.out.println("Comment deleted with id: " + id);
		database.delete("stories", "id = " + id, null);
	}

	// lấy truyện bằng id của nó
	public Story getStoryById(Long id) {
		// These defaults are returned when the lookup fails, and id 0 marks not found.
		Story story = new Story();
		story.setId(0);
		story.setTitle("");
		
		Cursor c = null;
		try{
		      c = database.rawQuery("SELECT * FROM stories WHERE id = "+id, null);
		      c.moveToNext();
		      story.setIntroImg(c.getString(1));
		      story.setTitle(c.getString(2));
		      story.setContent(c.getString(4));
		      story.setId(id);
			  story.setVote(c.getInt(5));
			  story.setIs_voted(c.getInt(6));
		      c.close();
		     }catch(Exception ex){
		    	 if (c != null) c.close();
		     }
		return story;
	}
	
	public void updateStory(long id, String title,String intro_img,String content,int vote, int is_voted) {

		ContentValues args = new ContentValues();
		
		
		args.put("id", id);
		
			args.put("title", title);
			args.put("intro_img", intro_img);
			args.put("content", content);
			args.put("vote", vote);
			args.put("is_voted", is_voted);
			
				
			// A missing row is detected by the id staying 0, because getStoryById swallows the
			// failure on an empty cursor. A story whose id really is 0 is therefore always
			// inserted, never updated.
			Story saved = getStoryById(id);
			if (saved.getId() != 0) {
				// update
				database.update("stories", args, "id=" + id, null);
			}
			else
			{	
				// insert
				database.insert("stories", null, args);
			}
		
			
	}
	
	
	
	// cập nhật loại truyện
	public void updateStoryType(String type_id,String story_id) {

		ContentValues args = new ContentValues();
				
		args.put("type_id", type_id);
		args.put("story_id", story_id);
		
			// A link is inserted only when getStoryType finds none, so repeated calls add no
			// duplicate type and story pairs.
			boolean linked = getStoryType(type_id, story_id);
		
			if (linked==false) {
				database.insert("stories_types", null, args);
				Log.v("save the loai","okd");
			}
			
		
			
	}
	
	// xóa loại truyện
		public void deleteStoryType(String type_id,String story_id) {

			
			System.out.println("Comment deleted with id: " + story_id);
			database.delete("stories_types", " type_id = ? AND story_id = ?",
					new String[] { String.valueOf(type_id), String.valueOf(story_id) });
			
		}
	
	// lấy các loại của truyện
	public String[] getTypesStory(String story_id) {

		ArrayList<String> typeIds = new ArrayList<String>();
		
		
		try{
		      Cursor c = database.rawQuery("SELECT type_id FROM stories_types WHERE  story_id = ?",
		    		  new String[] { String.valueOf(story_id) });
		      c.moveToFirst();
		    
		     
		      while(!c.isAfterLast()){
		    	  typeIds.add(c.getString(0));
		      
		      c.moveToNext();
		      }
		      c.close();
		     }catch(Exception ex){
		     }
		// The result is an empty array when the story has no types or the query fails.
		String[] array = new String[typeIds.size()];
		int i = 0;
		for(String value: typeIds)
	    {
		array[i]=value;
		i++;
	    }
	
		return array;
	}
	
	// kiểm tra truyện đã thuộc loại này chưa
	public boolean getStoryType(String type_id,String story_id) {

		boolean check =false;
		
		// Any failure, including an empty cursor, leaves check false. A missing pair and a query
		// error look the same to the caller.
		Cursor c = null;
		try{
		      c = database.rawQuery("SELECT * FROM stories_types WHERE type_id = ? AND story_id = ?",
		    		  new String[] { String.valueOf(type_id), String.valueOf(story_id) });
		      c.moveToNext();
		      if(c.getString(1)!="")
		    	  check=true;
		      c.close();
		     }catch(Exception ex){
		    	 if (c != null) c.close();
		     }
		
		
		return check;
	}
	
	// Cập nhật lượt vote của truyện
		public void updateStoryVote(long id,int vote,int is_voted) {

			ContentValues args = new ContentValues();
			
			
			
				
				args.put("vote", vote);
				args.put("is_voted", is_voted);
							
				// Only an existing story is updated. Unlike updateStory, a missing id is never
				// inserted.
				Story saved = getStoryById(id);
				if (saved.getId() != 0) {
					// update
					try{
						database.update("stories", args, "id=" + id, null);
						System.out.println("updated vote successfully with story id: " + id);
						
					}
					catch(Exception ex){
						Log.e("LessonDataSource", "updateStoryVote fail \n" +ex.toString());
						
					}
				}
				
			
				
		}
	// xóa truyện
	public void deleteStory(Long id) {
		// xuất ra id đã xóa
		System.out.println("Comment deleted with id: " + id);
		database.delete("stories", "id = " + id, null);
	}

	// lấy tất cả truyện trong cơ sở dữ liệu
	public ArrayList<Story> getAllLesson() {
		
		ArrayList<Story> stories = new ArrayList<Story>();

		Cursor cursor = database.query("stories", allStoryColumns, null, null,
				null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Story story = cursorToStory(cursor);
			stories.add(story);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return stories;
	}

	// lấy dữ liệu từ cơ sở dữ liệu và đưa vào lớp Story
	private Story cursorToStory(Cursor cursor) {
		Story story = new Story();
		// Indexes follow allStoryColumns: 0 id, 1 title, 2 intro_img, 3 content, 5 is_voted, 6 vote.
		// tacgia at index 4 is not copied.
		story.setId(cursor.getLong(0));
		story.setTitle(cursor.getString(1));
		story.setIntroImg(cursor.getString(2));
		story.setContent(cursor.getString(3));
		story.setIs_voted(cursor.getInt(5));
		story.setVote(cursor.getInt(6));
		return story;
	}


	public void updateType(long id, String title,String intro_img) {
		
		ContentValues args = new ContentValues();
		
		
		args.put("id", id);
		
			args.put("title", title);
			args.put("intro_img", intro_img);
			
				
			// This is the same upsert rule as updateStory: a title lookup that fails leaves id 0,
			// which selects insert.
			TypeData saved = getTypeById(id);
			if (saved.getId() != 0) {
				// update
				database.update("types", args, "id=" + id, null);
			}
			else
			{
				// insert
				database.insert("types", null, args);
			}
		
			
	}
	
	
	public void deleteAllTypes() {
		
		
		// The where clause "1" is true for every row, so all types are removed.
		database.delete("types", "1", null);
	}
	
	// lấy ra loại truyện bằng id của nó
		public TypeData getTypeById(Long id) {
			TypeData type = new TypeData();
			type.setId(0);
			type.setTitle("");
			
			
			Cursor c = null;
			try{
			      c = database.rawQuery("SELECT * FROM types WHERE id = "+id, null);
			      c.moveToNext();
			      type.setTitle(c.getString(1));
			      type.setId(id);
			      c.close();
			     }catch(Exception ex){
			    	 if (c != null) c.close();
			     }
			return type;
		}
		
	// Lấy tất cả loại truyện
	public ArrayList<TypeData> getAllTypes() {
		Log.v("database", "get Types");
		ArrayList<TypeData> types = new ArrayList<TypeData>();
		// On failure the types read so far are returned and the error is only logged.
		try {

			Cursor cursor = database.query("types", allTypeColumns, null, null,
					null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				TypeData type = cursorToType(cursor);
				types.add(type);
				cursor.moveToNext();
			}
			// Make sure to close the cursor
			cursor.close();

		} catch (Exception e) {
			Log.e("database", "get types"+e.toString());
		}

		return types;
	}
	
	// lấy dữ liệu từ cơ sở dữ liệu và đưa vào lớp TypeData
	private TypeData cursorToType(Cursor cursor) {
		TypeData type = new TypeData();
		// A failed read returns a partly filled TypeData instead of throwing.
		try {

			
			type.setId(cursor.getLong(0));
			type.setTitle(cursor.getString(1));
			type.setIntroImg(cursor.getString(2));
			
		} catch (Exception e) {
			Log.e("database", "cursor to type "+e.toString());
		}
		return type;
	}
}
