/*
 * Checks that launch shows a three-column category grid whose cells follow the comma-separated
 * navsEN and navsCN strings: each Chinese name as the text and the drawable named by the English
 * name as the image.
 */
package lgc.movies.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherShowsCategoryGrid() {
		MainActivity main = App.launch();

		GridView grid = main.findViewById(R.id.nav_panel);
		assertEquals(3, grid.getNumColumns());
		String[] en = main.getString(R.string.navsEN).split(",");
		String[] cn = main.getString(R.string.navsCN).split(",");
		assertEquals(en.length, grid.getAdapter().getCount());
		for (int i = 0; i < en.length; i++) {
			// A null convertView makes the adapter inflate a fresh cell for every position.
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(cn[i], ((TextView) cell.findViewById(R.id.nav_text)).getText().toString());
			assertEquals(main.getResourceId(en[i], "drawable"), App.drawableOf(cell.findViewById(R.id.nav_img)));
		}
	}
}
