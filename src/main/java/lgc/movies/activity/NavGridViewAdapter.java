/*
 * Feeds a grid one cell per entry of two parallel string arrays: the count and the item come from
 * the English array. Each cell shows the drawable whose resource name equals the English entry,
 * beside the Chinese text at the same index. Resource ids are resolved by name at runtime: the
 * layout once in the constructor, the drawable on every getView call.
 */
package lgc.movies.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One cell per English category name: the drawable of the same name and the Chinese name at the
 * same position, inflated from the layout named by layoutFile.
 */
public class NavGridViewAdapter extends BaseAdapter {

	private Context context;
	private String[] itemsEN;
	private String[] itemsCN;
	private int layoutId;

	public NavGridViewAdapter(Context context, String[] itemsEN, String[] itemsCN, String layoutFile) {
		this.context = context;
		this.itemsEN = itemsEN;
		this.itemsCN = itemsCN;
		this.layoutId = getResourceId(layoutFile, "layout");
	}

	@Override
	public int getCount() {
		// itemsCN must be at least this long, or getView throws for the last positions.
		return itemsEN.length;
	}

	@Override
	public Object getItem(int position) {
		return itemsEN[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		ImageView iv = convertView.findViewById(R.id.nav_img);
		TextView tv = convertView.findViewById(R.id.nav_text);
		iv.setImageResource(getResourceId(itemsEN[position], "drawable"));
		tv.setText(itemsCN[position]);
		return convertView;
	}

	public int getResourceId(String name,String defType){
		return context.getResources().getIdentifier(name, defType, context.getPackageName());
	}
}
