/*
 * Shows one movie's detail screen from three intent extras. The "type" extra selects the asset
 * folder and the index label, "name" picks the poster drawable and two GBK text assets, and "star"
 * picks the rating image. onCreate runs findViews, getIntentInfo and initActInfo in that order,
 * because initActInfo needs both the bound views and the extras.
 */
package lgc.movies.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DetailActivity extends Activity {

	private TextView aboutView;
	private TextView introductionView;
	private TextView indexView;
	private ImageView iv;
	private ImageView starView;
	
	private String type = "";
	private String star = "";
	private String movieName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity);
		
		findViews();
		getIntentInfo();
		initActInfo();
		setListeners();
	}	
	
	//you can directly get parameter by methods provide by intent
	public void getIntentInfo(){
		Intent intent = getIntent();
		// The list screens supply these extras. The expandable list sends no "star", so star
		// becomes null here.
		type = intent.getStringExtra("type");		
		movieName = intent.getStringExtra("name");
		star = intent.getStringExtra("star");
	}
	
	public void findViews(){
		iv = findViewById(R.id.haibao);
		aboutView = findViewById(R.id.about_movie);
		introductionView = findViewById(R.id.introduction);
		indexView = findViewById(R.id.index_text);
		starView = findViewById(R.id.star_iv);
	}
	
	public void setListeners(){	}
	
	public void initActInfo(){
		// For name "abc" and type "drama", this reads drawable "abc", asset "drama/abc_head.txt",
		// asset "drama/abc.txt" and string "drama_index".
		iv.setImageResource(getResourceId(movieName, "drawable"));		
		aboutView.setText(Html.fromHtml(getContentFile(movieName+"_head.txt")));		
		introductionView.setText(Html.fromHtml(getContentFile(movieName+".txt")));		
		indexView.setText(getString(getResourceId(type+"_index", "string")));		
		// A null star, or any value other than "4", shows five stars.
		if("4".equals(star)){
			starView.setImageResource(R.drawable.four_stars);
		}else{
			starView.setImageResource(R.drawable.five_stars);
		}		
	}
	
	//get content from given filename
	public String getContentFile(String fileName){
		// Lines are appended with no separator, because readLine drops line endings, so breaks
		// must come from HTML tags in the file. On an IOException the trace is printed and
		// whatever was read so far is returned, possibly empty.
		StringBuffer sb = new StringBuffer();
		try {
			if(fileName.equals("")) return "";			
			InputStreamReader in = new InputStreamReader(getResources().getAssets().open(type+"/"+fileName),"gbk");
			BufferedReader bf = new BufferedReader(in);
			String line = "";			
			while((line = bf.readLine())!=null){			
				sb.append(line);	
			}
			bf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	public int getResourceId(String name,String defType){		
		// getIdentifier returns 0 when no resource of that name and type exists.
		return getResources().getIdentifier(name, defType, getPackageName());		
	}
	
	public void switchActivity(Intent intent,String actId){
		
	}
}
