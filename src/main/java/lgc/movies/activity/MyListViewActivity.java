/*
 * Shows every movie of one category as a flat list. The typeEN extra prefixes three
 * comma-separated string resources, holding English names, Chinese names and star ratings aligned
 * by index. Each movie becomes a map that SimpleAdapter binds to list_child_item, and a tap opens
 * DetailActivity with type, name and star.
 */
package lgc.movies.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyListViewActivity extends Activity {

	private ListView lv;
	private String type;
	private String[] moviesEN;
	private String[] moviesCN;
	private String[] moviesStar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		
		// getIntentInfo must run before findViews, which builds the adapter from these arrays.
		getIntentInfo();
		findViews();
		setListeners();
		initial91AdsData();
	}
	
	public void getIntentInfo(){
		type = getIntent().getStringExtra("typeEN");
		// For typeEN "drama", this reads "drama_en", "drama_cn" and "drama_star".
		moviesEN = getString(getResourceId(type+"_en", "string")).split(",");
		moviesCN = getString(getResourceId(type+"_cn", "string")).split(",");
		moviesStar = getString(getResourceId(type+"_star", "string")).split(",");
	}
	
	public void findViews(){
		//get the specific ListView After Load R.layout.list_Activity.xml
		lv = findViewById(R.id.movie_catalog);
		lv.setAdapter(createSimpleAdapter());
		lv.setCacheColorHint(Color.TRANSPARENT);   //禁用背景色
	}
	
	public SimpleAdapter createSimpleAdapter(){
		
		// The from-keys pair in order with the view ids, so each map key fills the view at the
		// same position.
		return new SimpleAdapter(this,getDatas(),R.layout.list_child_item,
			new String[]{"movie_icon","movie_info","index_info","star"}, new int[]{R.id.movie_icon,R.id.movie_info,R.id.index_info,R.id.star});
	}
	
	//get all items(ALL movies) from the same type      (make movie's info into map)
	public List<Map<String,Object>> getDatas(){
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		for(int i=0;moviesEN!=null && i<moviesEN.length;i++){
			Map<String,Object> map = new HashMap<String,Object>();
			// SimpleAdapter binds an Integer value to an ImageView as a drawable resource id.
			map.put("movie_icon", getResourceId(moviesEN[i], "drawable"));
			map.put("movie_info", Html.fromHtml(getContentFile(moviesEN[i]+"_head.txt")));
			map.put("index_info", getString(getResourceId(type+"_index", "string")));
			// moviesStar is indexed with the same i, so it needs at least as many entries as
			// moviesEN. "4" gives four stars and any other value gives five.
			if("4".equals(moviesStar[i])){
				map.put("star", R.drawable.four_stars);
			}else{
				map.put("star", R.drawable.five_stars);
			}
			list.add(map);
		}
		return list;
	}
	
	//get content from given filename
	public String getContentFile(String fileName){
		StringBuffer sb = new StringBuffer();
		try {
			// An empty name returns "". Lines are joined without separators, and on an IOException
			// the trace is printed and the partial text is returned.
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
	
	public void setListeners(){
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//点击子项
				Intent intent = new Intent(MyListViewActivity.this,DetailActivity.class);
				intent.putExtra("type", type);
				// position indexes the same arrays getDatas walked, so the extras match the tapped
				// row.
				intent.putExtra("name", moviesEN[position]);
				intent.putExtra("star", moviesStar[position]);				
				startActivity(intent);
			}
			
		});		
	}
	
	public int getResourceId(String name,String defType){		
		return getResources().getIdentifier(name,defType,getPackageName());		
	}
	
	//初始化91积分墙数据
	public void initial91AdsData(){}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
