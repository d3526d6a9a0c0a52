/*
 * Lists the "funny" movies in collapsible groups. Group titles come from group_title_cn and
 * group_title_en, and each English title t names two string resources, t_en and t_cn, whose
 * comma-separated entries become that group's children. Child rows show a drawable, a GBK header
 * asset from the "funny" folder and the index label; a tap opens DetailActivity with type and
 * name. groupExpanded mirrors which group is open so getGroupView can pick the indicator arrow.
 * The coin and activation members match MainActivity's and read the same preference file.
 */
package lgc.movies.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.webservice.WebServiceListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MyExpandableListActivity extends Activity {

	/**
	 * Static, and a separate copy of the balance from MainActivity.totalCoins. getPoints sets it
	 * on resume and the activation callback sets it on code 7.
	 */
	private static Float totalCoins = 0.0f;
	private ExpandableListView expandableList = null;
	private String[] listTitles = null;
	private String[] listTitlesEN = null;
	private String[][] itemsEN = null;
	private String[][] itemsCN = null;
	private String[] movieCN = null;
	private String[] movieEN = null;
	/**
	 * Fixed category: the asset folder "funny/" and the label resource "funny_index" both derive
	 * from it.
	 */
	private String type = "funny";
	/**
	 * One entry per group, 1 while that group is expanded and 0 otherwise; getGroupView reads it.
	 */
	private int[] groupExpanded = null;
	private String activateName = "excellentMovies";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandable_list_activity);

		// findViews runs first, since initActivityInfo sets the adapter on the list view it binds.
		findViews();
		initActivityInfo();
		setBackgroundAlpha();
		initial91AdsData();
	}

	public void setBackgroundAlpha() {
	}

	public void findViews() {
		expandableList = findViewById(R.id.expandable_list);
		expandableList.setCacheColorHint(Color.TRANSPARENT);
	}

	public void initActivityInfo() {

		// The titles must be loaded before the arrays below are sized from them.
		setCatalogInfo();
		// groupExpanded is sized from the Chinese titles, while itemsEN is sized from the English
		// ones. group_title_cn and group_title_en must therefore have the same number of entries, or
		// group positions run past one of the arrays.
		groupExpanded = new int[listTitles.length];
		itemsEN = new String[listTitlesEN.length][]; // item英文名字
		itemsCN = new String[listTitlesEN.length][]; // item中文名称
		// The items must be filled before the adapter is set, because the adapter reads itemsEN
		// for both counts and rows.
		initListItems();
		expandableList.setAdapter(new MyListAdapter());
		setListViewListeners();
	}

	public void setCatalogInfo() {
		listTitles = getString(R.string.group_title_cn).split(",");
		listTitlesEN = getString(R.string.group_title_en).split(",");
	}

	public void initListItems() {

		for (int i = 0; i < listTitlesEN.length; i++) {
			// Example: title "old" loads resources "old_en" and "old_cn". Entries at the same
			// index describe the same movie, and the English entry is both the drawable name and
			// the asset file prefix.
			itemsEN[i] = getStringValue(listTitlesEN[i] + "_en").split(",");
			itemsCN[i] = getStringValue(listTitlesEN[i] + "_cn").split(",");
		}
	}

	public void setListViewListeners() {

		expandableList
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// Only one group stays open at a time. Collapsing the others also runs the
						// collapse listener, which resets their groupExpanded entry to 0.
						for (int i = 0; i < listTitles.length; i++) {
							if (i != groupPosition) {
								expandableList.collapseGroup(i);
							}
						}

						// Set so the next getGroupView call draws the down arrow for this group.
						groupExpanded[groupPosition] = 1;
					}
				});

		expandableList
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

					@Override
					public void onGroupCollapse(int groupPosition) {
						groupExpanded[groupPosition] = 0;
					}
				});

		expandableList
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// 点击子项
						Intent intent = new Intent(
								MyExpandableListActivity.this,
								DetailActivity.class);
						// No star extra is sent, so DetailActivity shows five stars for these
						// movies.
						intent.putExtra("type", type);
						intent.putExtra("name",
								itemsEN[groupPosition][childPosition]);
						startActivity(intent);
						// Returning true marks the click as handled.
						return true;
					}

					public void initGroupLinesInfo(int groupPosition) {

						String nameCN = getStringValue(listTitlesEN[groupPosition]
								+ "_cn");
						String nameEN = getStringValue(listTitlesEN[groupPosition]
								+ "_en");
						movieCN = nameCN.split(",");
						movieEN = nameEN.split(",");
					}

					public void switchActivity(Intent intent, String actId) {
					}
				});
	}

	public String getStringValue(String name) {
		int resId = getResources().getIdentifier(name, "string",
				getPackageName());
		// If the lookup returned 0 because no string has that name, getString throws
		// Resources.NotFoundException.
		return getString(resId);
	}

	// get content from given filename
	public String getContentFile(String fileName) {
		// An empty name returns "" without touching the assets. Lines are joined with no
		// separator, and on an IOException the trace is printed and the partial text is returned.
		StringBuffer sb = new StringBuffer();
		try {
			if (fileName.equals(""))
				return "";
			InputStreamReader in = new InputStreamReader(getResources()
					.getAssets().open(type + "/" + fileName), "gbk");
			BufferedReader bf = new BufferedReader(in);
			String line = "";
			while ((line = bf.readLine()) != null) {
				sb.append(line);
			}
			bf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public int getResourceId(String name, String defType) {
		return getResources().getIdentifier(name, defType, getPackageName());
	}

	// 使用Ads须要释放资源 Destroy resource for using Ads
	@Override
	protected void onDestroy() {
		DianJinPlatform.destroy();
		super.onDestroy();
	}

	// 使用Ads,对积分进行查询 refresh coins for using Ads
	@Override
	protected void onResume() {
		getPoints();
		super.onResume();
	}

	// 初始化91积分墙数据 Init 91 Ads data
	public void initial91AdsData() {
		DianJinPlatform.initialize(this, 0,
				"YOUR_APP_KEY");
		setAdsListeners();
	}

	public void showTipsDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.mcoin_tips));
		alert.setMessage(getString(R.string.mcoin_warning) + totalCoins);
		// The positive button only cancels the dialog; the negative one opens the offer wall.
		alert.setPositiveButton(getString(R.string.mcoin_cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		alert.setNegativeButton(getString(R.string.mcoin_credit),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						DianJinPlatform.showOfferWall(
								MyExpandableListActivity.this, DianJinPlatform.Oriention.SENSOR);					
					}
				});
		alert.show();
	}

	public void activateApp() {
		SharedPreferences preference = getSharedPreferences(activateName, MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean("activated", true);
		editor.commit();
	}

	public boolean isAppActivated() {
		SharedPreferences preference = getSharedPreferences(activateName, MODE_PRIVATE);
		return preference.getBoolean("activated", false);
	}

	// 奖励M币回调(应用激活)
	public void setAdsListeners() {
		DianJinPlatform.setAppActivatedListener(new AppActivatedListener() {

			@Override
			public void onAppActivatedResponse(int code, Float balance) {

				switch (code) {
				case 7:
					Toast.makeText(MyExpandableListActivity.this,
							"奖励M币:" + balance, Toast.LENGTH_SHORT).show();
					// Only code 7 stores the balance; code 8 and any other code only show a toast.
					totalCoins = balance;
					break;
				case 8:
					Toast.makeText(MyExpandableListActivity.this, "奖励M币:0",
							Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(MyExpandableListActivity.this,
							"奖励M币:ERROR", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
	}

	// 积分查询
	public void getPoints() {
		DianJinPlatform.getBalance(this, new WebServiceListener<Float>() {

			@Override
			public void onResponse(int code, Float balance) {
				switch (code) {

				case 0:
					// Any non-zero code keeps the previous balance.
					totalCoins = balance;
					break;

				default:
					break;
				}
			}
		});
	}

	// 余额消耗
	public void spendPoints(final Float amounts) {

		DianJinPlatform.consume(this, amounts, new WebServiceListener<Integer>() {

			@Override
			public void onResponse(int code, Integer returnVal) {
				switch (code) {
				case 0:
					Toast.makeText(MyExpandableListActivity.this,
							"消费:" + String.valueOf(amounts) + " M币",
							Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
			}
		});
	}

	// 普通电影价格
	public Float getCommonCost() {
		String commonCost = getString(R.string.mcoin_commoncost);
		// Throws NumberFormatException if the resource text is not numeric.
		return new Float(commonCost);
	}

	// 自定义列表Adapter
	class MyListAdapter extends BaseExpandableListAdapter {

		/**
		 * The holder is stored in the group row's tag, so a recycled row skips the findViewById
		 * calls.
		 */
		class ListGroupView {
			private ImageView groupIndicator;
			private TextView groupTitle;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Children are the English names, the same values used as drawable names and asset
			// prefixes.
			return itemsEN[groupPosition][childPosition];
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions. hasStableIds can return true because the arrays do not
			// change after onCreate.
			return childPosition;
		}

		@Override
		public View getChildView(int groupId, int childId, boolean isLastChild,
				View convertView, ViewGroup parent) {

			// A new child row is inflated on every call; convertView is not reused here.
			View view = LayoutInflater.from(MyExpandableListActivity.this)
					.inflate(R.layout.list_child_item, null);

			ImageView iv = view.findViewById(R.id.movie_icon);
			TextView tv = view.findViewById(R.id.movie_info);
			TextView indexView = view.findViewById(R.id.index_info);
			ImageView starView = view.findViewById(R.id.star);

			// groupId and childId carry positions, so they index the arrays directly.
			iv.setImageResource(getResourceId(itemsEN[groupId][childId],
					"drawable"));
			tv.setText(Html.fromHtml(getContentFile(itemsEN[groupId][childId]
					+ "_head.txt")));
			indexView.setText(getString(getResourceId(type + "_index", "string")));
			// Child rows here always show five stars.
			starView.setImageResource(R.drawable.five_stars);// 默认都是5颗星

			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return itemsEN[groupPosition].length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return itemsEN[groupPosition];
		}

		@Override
		public int getGroupCount() {
			return itemsEN.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			ListGroupView groupView;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						MyExpandableListActivity.this).inflate(
						R.layout.list_group_item, null);
				groupView = new ListGroupView();
				groupView.groupTitle = convertView.findViewById(R.id.fileName);
				groupView.groupIndicator = convertView.findViewById(R.id.indicator);
				convertView.setTag(groupView);
			} else {
				groupView = (ListGroupView) convertView.getTag();
			}

			// 是否展开
			if (groupExpanded[groupPosition] == 0) {
				groupView.groupIndicator
						.setImageResource(R.drawable.list_indicator);
			} else {
				groupView.groupIndicator
						.setImageResource(R.drawable.list_indicator_down);
			}
			// The visible title is the Chinese title at the same position.
			groupView.groupTitle.setText(listTitles[groupPosition]);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

}
