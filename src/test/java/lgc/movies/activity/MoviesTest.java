/*
 * Follows taps from the category grid into the movie screens and checks what each row and the
 * detail screen show: title, index label, poster and star drawables. The action category opens
 * without coins and lists its movies flat. The funny category needs activateApp first and groups
 * its movies in an expandable list that keeps one group open at a time.
 */
package lgc.movies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int image(View parent, int id) {
		return App.drawableOf(parent.findViewById(id));
	}

	private static MyListViewActivity openAction() {
		MainActivity main = App.launch();
		Intent intent = App.tapCategory(main, 0);
		// Position 0 of the grid is the free action category, so the tap yields an intent without
		// any coins.
		assertEquals("action", intent.getStringExtra("typeEN"));
		return App.open(MyListViewActivity.class, intent);
	}

	@Test
	public void freeCategoryListsItsMovies() {
		MyListViewActivity list = openAction();
		ListView lv = list.findViewById(R.id.movie_catalog);
		assertEquals(2, lv.getAdapter().getCount());

		View first = lv.getAdapter().getView(0, null, lv);
		assertTrue(text(first, R.id.movie_info).startsWith("杀手47"));
		assertEquals("动作指数:", text(first, R.id.index_info));
		assertEquals(R.drawable.killer47, image(first, R.id.movie_icon));
		// The star drawable follows each movie's rating: five for the first movie, four for the
		// second.
		assertEquals(R.drawable.five_stars, image(first, R.id.star));
		assertEquals(R.drawable.four_stars, image(lv.getAdapter().getView(1, null, lv), R.id.star));
	}

	@Test
	public void tappedMovieShowsDetails() {
		MyListViewActivity list = openAction();
		// Row 1 is the second movie, so the detail screen it opens shows that movie's poster, text
		// and four stars.
		Intent intent = App.tap(list, list.findViewById(R.id.movie_catalog), 1);
		DetailActivity detail = App.open(DetailActivity.class, intent);
		View root = detail.getWindow().getDecorView();

		assertEquals(R.drawable.storm, image(root, R.id.haibao));
		assertTrue(text(root, R.id.about_movie).startsWith("风暴"));
		// Trimmed, so that surrounding whitespace in the shown text does not matter.
		assertEquals("警察与劫匪在城市中展开一场较量。", text(root, R.id.introduction).trim());
		assertEquals("动作指数:", text(root, R.id.index_text));
		assertEquals(R.drawable.four_stars, image(root, R.id.star_iv));
	}

	@Test
	public void funnyGroupsOpenOneAtATimeAndChildrenOpenDetails() {
		MainActivity main = App.launch();
		// Category 1 is locked at zero balance, so the app is activated first.
		main.activateApp();
		Intent intent = App.tapCategory(main, 1);
		MyExpandableListActivity funny = App.open(MyExpandableListActivity.class, intent);
		ExpandableListView groups = funny.findViewById(R.id.expandable_list);
		ExpandableListAdapter adapter = groups.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		assertEquals("外语喜剧", text(adapter.getGroupView(1, false, null, groups), R.id.fileName));

		// Flat position 0 is group 0's header; clicking it expands that group and turns its
		// indicator down.
		groups.performItemClick(null, 0, 0);
		assertTrue(groups.isGroupExpanded(0));
		assertEquals(R.drawable.list_indicator_down, image(adapter.getGroupView(0, true, null, groups), R.id.indicator));
		// group 0 is open with two children, so group 1 stands at flat position 3; once group 0
		// closes, group 1's first child stands at 2
		groups.performItemClick(null, 3, 3);
		assertFalse(groups.isGroupExpanded(0));
		assertTrue(groups.isGroupExpanded(1));
		// A closed group's indicator goes back to list_indicator.
		assertEquals(R.drawable.list_indicator, image(adapter.getGroupView(0, false, null, groups), R.id.indicator));
		assertEquals(R.drawable.list_indicator_down, image(adapter.getGroupView(1, true, null, groups), R.id.indicator));

		View child = adapter.getChildView(1, 0, false, null, groups);
		assertTrue(text(child, R.id.movie_info).startsWith("三傻"));
		assertEquals("搞笑指数:", text(child, R.id.index_info));
		assertEquals(R.drawable.idiots, image(child, R.id.movie_icon));
		assertEquals(R.drawable.five_stars, image(child, R.id.star));

		// The tap at 2 reaches group 1's first child, the same movie checked above, and its intent
		// opens that movie's details.
		DetailActivity detail = App.open(DetailActivity.class, App.tap(funny, groups, 2));
		View root = detail.getWindow().getDecorView();
		assertEquals(R.drawable.idiots, image(root, R.id.haibao));
		assertEquals("三个大学生挑战死板的教育。", text(root, R.id.introduction).trim());
		assertEquals(R.drawable.five_stars, image(root, R.id.star_iv));
	}
}
