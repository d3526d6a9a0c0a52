/*
 * Checks how the coin balance locks categories on the main screen and how both coin screens answer
 * the platform's callbacks. DianJinPlatform keeps the balance and the listener in static fields
 * that outlive each test, so the @After hook spends whatever a test was awarded.
 */
package lgc.movies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.listener.AppActivatedListener;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

	/** The balance lives in the stand-in across tests: spend what a test was awarded. */
	@After
	public void spendAwardedCoins() {
		// getBalance answers at once, and consuming exactly the balance succeeds because consume
		// refuses only amounts above it, which leaves 0.
		DianJinPlatform.getBalance(null, (code, balance) -> DianJinPlatform.consume(null, balance, (c, left) -> { }));
	}

	/** The listener that the last created coin screen registered with the platform. */
	private static AppActivatedListener registeredListener() throws Exception {
		// Read by reflection, since the platform offers a setter for the listener but no getter.
		Field field = DianJinPlatform.class.getDeclaredField("appActivatedListener");
		field.setAccessible(true);
		return (AppActivatedListener) field.get(null);
	}

	private static String warningShown(MainActivity main, int lockedIndex) {
		assertNull(App.tapCategory(main, lockedIndex));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void lockedCategoryWithoutCoinsShowsTips() {
		MainActivity main = App.launch();
		// Categories 1, 2, 3 and 6 are locked at zero balance; category 0 opens freely, as
		// MoviesTest shows.
		for (int index : new int[] { 1, 2, 3, 6 }) {
			assertNull(App.tapCategory(main, index));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("提示", shadowOf(dialog).getTitle().toString());
			assertEquals("M币不足,当前余额:0.0", shadowOf(dialog).getMessage().toString());
			assertEquals("赚取M币", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			assertNull(shadowOf(main).getNextStartedActivity());
		}
		// Neither the taps nor the earn button activated the app.
		assertFalse(main.isAppActivated());
	}

	@Test
	public void awardedCoinsUnlockForBothScreens() {
		MainActivity main = App.launch();
		DianJinPlatform.award(9.5f);
		assertNull(App.tapCategory(main, 2));

		// The 9.5 award left category 2 locked; this 0.5 brings the balance to 10.0, which unlocks
		// it and also sets the activated flag.
		DianJinPlatform.award(0.5f);
		Intent intent = App.tapCategory(main, 2);
		assertEquals("gang", intent.getStringExtra("typeEN"));
		assertEquals("黑帮", intent.getStringExtra("typeCN"));
		assertTrue(main.isAppActivated());
		// A new expandable screen also reports activated, so the flag outlives the MainActivity
		// instance.
		assertTrue(App.open(MyExpandableListActivity.class, new Intent()).isAppActivated());
	}

	@Test
	public void activatedFlagUnlocksWithNoCoins() {
		MainActivity main = App.launch();
		main.activateApp();
		assertEquals("kongbu", App.tapCategory(main, 6).getStringExtra("typeEN"));
		// Category 1 leads to the expandable screen rather than the plain list.
		assertEquals(MyExpandableListActivity.class.getName(), App.tapCategory(main, 1).getComponent().getClassName());
	}

	@Test
	public void activatedCallbackStoresBalanceOnCode7Only() throws Exception {
		MainActivity main = App.launch();
		AppActivatedListener listener = registeredListener();
		listener.onAppActivatedResponse(7, 3f);
		assertEquals("奖励M币:3.0", ShadowToast.getTextOfLatestToast());
		// Codes other than 7 leave the balance alone: 8 toasts 0 and 2 toasts ERROR, and the
		// warning below still reads 3.0.
		listener.onAppActivatedResponse(8, 5f);
		assertEquals("奖励M币:0", ShadowToast.getTextOfLatestToast());
		listener.onAppActivatedResponse(2, 5f);
		assertEquals("奖励M币:ERROR", ShadowToast.getTextOfLatestToast());
		assertEquals("M币不足,当前余额:3.0", warningShown(main, 3));
	}

	@Test
	public void resumeRefreshesBalance() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Any registered listener hears the award as 20, but consume changes the balance to 5
		// without a callback, so only the fresh query on resume can show 5.0.
		DianJinPlatform.award(20f);
		DianJinPlatform.consume(null, 15f, (code, left) -> { });
		controller.pause().resume();
		assertEquals("M币不足,当前余额:5.0", warningShown(controller.get(), 1));
	}

	@Test
	public void spendShowsAmountOnlyWhenTaken() {
		MainActivity main = App.launch();
		DianJinPlatform.award(10f);
		main.spendPoints(4f);
		assertEquals("消费:4.0 M币", ShadowToast.getTextOfLatestToast());
		int toasts = ShadowToast.shownToastCount();
		// After spending 4 of 10, only 6 remain, so 7 is refused and no toast is added.
		main.spendPoints(7f);
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void expandableScreenShowsAwardAndSpendAndReleasesOnDestroy() throws Exception {
		ActivityController<MyExpandableListActivity> controller = Robolectric.buildActivity(MyExpandableListActivity.class).setup();
		DianJinPlatform.award(10f);
		assertEquals("奖励M币:10.0", ShadowToast.getTextOfLatestToast());
		controller.get().spendPoints(10f);
		assertEquals("消费:10.0 M币", ShadowToast.getTextOfLatestToast());
		controller.destroy();
		assertNull(registeredListener());
	}
}
