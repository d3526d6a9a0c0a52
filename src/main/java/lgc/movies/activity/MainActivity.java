/*
 * Home screen: a grid of categories built from the parallel comma-separated strings navsEN and
 * navsCN, where a tap opens the expandable "funny" screen or the plain list screen for that
 * category. Taps at positions 1, 2, 3 and 6 open only when the coin balance reaches
 * mcoin_commoncost or the stored "activated" flag is set; otherwise a dialog offers the
 * DianJinPlatform offer wall. The balance is held in the static totalCoins and is updated
 * asynchronously, by the balance query on each onResume and by the activation callback.
 */
package lgc.movies.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.webservice.WebServiceListener;

public class MainActivity extends Activity {

	/**
	 * Static, so the last reported balance outlives one activity instance. It is separate from the
	 * field of the same name in MyExpandableListActivity.
	 */
	private static Float totalCoins = 0.0f;
	private String[] itemsEN;
	private String[] itemsCN;
	private String layoutFile;
	private GridView gridView;
	private String activateName = "excellentMovies";
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// initAppInfo must run first, because the adapter built in findViews reads itemsEN and
		// itemsCN.
		initAppInfo();
		findViews();
		setListeners();		
		initial91AdsData();
	}
	
	public void initAppInfo(){
		// Both strings need the same count in the same order, since one grid position indexes both
		// arrays.
		itemsEN = getString(R.string.navsEN).split(",");
		itemsCN = getString(R.string.navsCN).split(",");
		layoutFile = getString(R.string.nav_item);
	}
	
	public void findViews(){
		gridView = findViewById(R.id.nav_panel);		
		initGridView();
	}
	
	public void initGridView(){
		gridView.setAdapter(new NavGridViewAdapter(this, itemsEN, itemsCN, layoutFile));
		// col_num must parse as an int, or parseInt throws NumberFormatException.
		gridView.setNumColumns(Integer.parseInt(getString(R.string.col_num)));
	}
	
	public void setListeners(){
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				
				//items 1,2,3,6 need enough coins or an activated app
				if(index == 1 || index == 2 || index ==3 || index == 6){
					
					// Passing the check once writes the flag, so later gated taps open whatever
					// the balance. Example: with a cost of 5.0 and a balance of 3.0, the tap shows
					// the dialog unless the flag was already set.
					if(totalCoins >= getCommonCost() || isAppActivated()){										
						activateApp();
						switchActivity(index);
					}else{
						showTipsDialog();						
					}
				}else{
					switchActivity(index);
				}
							
			}
			
			public void switchActivity(int index){
				// "funny" gets the expandable screen with no extras. Every other category passes
				// its English and Chinese names, and MyListViewActivity uses the English one as
				// its resource prefix.
				if("funny".equals(itemsEN[index])){
					Intent intent = new Intent(MainActivity.this,MyExpandableListActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(MainActivity.this,MyListViewActivity.class);
					intent.putExtra("typeEN", itemsEN[index]);
					intent.putExtra("typeCN", itemsCN[index]);
					startActivity(intent);
				}
				
			}
		});
	}
	
	public int getResourceId(String name,String defType){		
		return getResources().getIdentifier(name, defType, getPackageName());		
	}
	
	//使用Ads须要释放资源 Destroy resource for using Ads
	@Override
	protected void onDestroy() {
		DianJinPlatform.destroy();
		super.onDestroy();
	}
	
	//使用Ads,对积分进行查询 refresh coins for using Ads
	@Override
	protected void onResume() {		
		getPoints();
		super.onResume();
	}
	
	//初始化91积分墙数据 Init 91 Ads data
	public void initial91AdsData(){
		DianJinPlatform.initialize(this, 0,"YOUR_APP_KEY");		
		setAdsListeners();
	}
	
	public void showTipsDialog(){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.mcoin_tips));
		// The current balance is appended directly after the warning text. Only a negative button
		// is set, and it opens the offer wall in sensor orientation.
		alert.setMessage(getString(R.string.mcoin_warning)+totalCoins);
		alert.setNegativeButton(getString(R.string.mcoin_credit), new DialogInterface.OnClickListener() {
						
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DianJinPlatform.showOfferWall(MainActivity.this, DianJinPlatform.Oriention.SENSOR);
			}
		});
		alert.show();
	}
	
	public void activateApp(){		
		// The "excellentMovies" file in private mode is shared with MyExpandableListActivity,
		// so activating in one screen unlocks the other.
		SharedPreferences preference = getSharedPreferences(activateName, MODE_PRIVATE);		
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean("activated", true);
		editor.commit();
	}
	
	public boolean isAppActivated(){
		SharedPreferences preference = getSharedPreferences(activateName, MODE_PRIVATE);
		return preference.getBoolean("activated", false);
	}
	
	//奖励M币回调(应用激活)
	public void setAdsListeners(){
		DianJinPlatform.setAppActivatedListener(new AppActivatedListener() {
			
			@Override
			public void onAppActivatedResponse(int code, Float balance) {
				
				switch(code){
				case 7:
					Toast.makeText(MainActivity.this, "奖励M币:"+balance, Toast.LENGTH_SHORT).show();
					// Code 7 is the only case that stores the reported balance; code 8 and any
					// other code only show a toast.
					totalCoins = balance;
					break;
				case 8:
					Toast.makeText(MainActivity.this, "奖励M币:0", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(MainActivity.this, "奖励M币:ERROR", Toast.LENGTH_SHORT).show();
					break;
				}				
			}
		});
	}
	
	//积分查询
	public void getPoints(){
		DianJinPlatform.getBalance(this, new WebServiceListener<Float>() {

			@Override
			public void onResponse(int code, Float balance) {
				 switch(code){
				 
				 case 0:
					 // Any non-zero code leaves the previous balance unchanged.
					 totalCoins = balance;
				 break;
				 
				 default:
				 break;
				 }
			}
		});
	}
	
	//余额消耗
	public void spendPoints(final Float amounts){
		
		DianJinPlatform.consume(this, amounts, new WebServiceListener<Integer>() {

			@Override
			public void onResponse(int code, Integer returnVal) {
				           switch(code){
                         
                           case 0:
                                  Toast.makeText(MainActivity.this, "消费:"+String.valueOf(amounts)+" M币", Toast.LENGTH_SHORT).show();
                           break;

                           default:
                           break;
                           }
			}
		});
	}
	
	//普通电影价格
	public Float getCommonCost(){
		String commonCost = getString(R.string.mcoin_commoncost);
		// Throws NumberFormatException if the string resource is not a number.
		return new Float(commonCost);
	}
	
}
