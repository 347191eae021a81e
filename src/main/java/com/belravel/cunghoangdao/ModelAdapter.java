/*
 * Adapts a list of Story objects to list rows, each showing the story's intro image and title. The
 * constructor keeps the caller's list for getCount and getItem and a copy for getView and
 * getItemId. It also builds one ImageLoader, which all rows share for their downloads.
 */
package com.belravel.cunghoangdao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ModelAdapter extends BaseAdapter {
    private Context context; 
    private List<Story> arrayLesson;
    LayoutInflater inflater;
    /**
     * A copy taken in the constructor. Rows read from it, so later changes to the caller's list
     * change getCount but not the row content.
     */
    private ArrayList<Story> arraylist;
    public ImageLoader imageLoader;
    public ModelAdapter(Context context, List<Story> array) {
        inflater = LayoutInflater.from(context);
        this.context=context;
        arrayLesson = array;
        this.arraylist = new ArrayList<Story>();       
        this.arraylist.addAll(array);
        imageLoader=new ImageLoader(context);
    }

    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Story mylesson = arraylist.get(position);		
		View rowView = inflater.inflate(R.layout.row_story, parent, false);
		
		ImageView intro_img = (ImageView) rowView.findViewById(R.id.icon);
		// The image path from getIntroImg is appended to a fixed base URL; a new row is inflated
		// on every call.
		String myimage = "http://files.story-app.example/android/truyen_ngan/" + mylesson.getIntroImg();
		imageLoader.DisplayImage(myimage, intro_img);
		TextView textView = (TextView) rowView.findViewById(R.id.label);
		String TenBai = mylesson.getTitle();
		textView.setText(TenBai);
		return rowView;
	}
    
	@Override
	public int getCount() {
		return arrayLesson != null ? arrayLesson.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer 0 instead of a Story when the list is null or empty.
		return (arrayLesson != null && arrayLesson.size() > 0) ? arrayLesson
				.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		Story mylesson = arraylist.get(position);		
		return mylesson.getId();
	}
   
    
}
