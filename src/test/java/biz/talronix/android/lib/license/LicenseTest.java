/*
 * Tests the licence flow: the drawer item leading to the licensed about screen, how a stored
 * purchase changes its buttons and the key service's reply, and the purchase screen's links. It
 * also covers activation and deactivation against a local LicenseServer, whose outcome appears as
 * dialogs. Some results arrive later than the click, so tests poll with await while running
 * main-looper work.
 */
package biz.talronix.android.lib.license;

import static android.view.View.*;
import static licenselib.LicenseIds.*;
import static licenselib.LicenseStrings.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import biz.talronix.elevation.*;

import com.google.android.material.navigation.NavigationView;

import java.util.function.BooleanSupplier;

import licenseserver.LicenseServer;
import monetization.Purchases;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import res.Ids;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest {
	/**
	 * The shared App instance, with device id d1 set before every test.
	 */
	App app;
	/**
	 * Set only by serve; tearDown stops it so the next test starts without a running server.
	 */
	LicenseServer server;

	@Before
	public void setUp() {
		app = App.getInstance();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d1");
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * url is a string resource id; the server is built from the address that resource holds, so
	 * the app's request for that resource reaches it.
	 */
	void serve(int url) throws Exception {
		server = new LicenseServer(app.getString(url));
		server.start();
	}

	/**
	 * Polls up to 250 rounds of 20 ms, about five seconds, and idles the main looper each round so
	 * posted callbacks can run. The assertion fails the test once round 250 is reached.
	 */
	static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue(i < 250);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Waits until the latest dialog's message equals the string with this resource id, then
	 * returns that dialog.
	 */
	AlertDialog awaitMessage(int id) throws Exception {
		await(() -> ShadowDialog.getLatestDialog() != null && app.getString(id).equals(
				String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void licenseMenuOpensLicensedAbout() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onNavigationItemSelected(((NavigationView) main.findViewById(Ids.nav_view)).getMenu().findItem(Ids.menu_license));
		// A one-element array lets the polling lambda keep the intent it consumed, since captured
		// locals must be effectively final.
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		LicensedAbout about = Robolectric.buildActivity(LicensedAbout.class, next[0]).setup().get();
		assertEquals(GONE, about.findViewById(deactivateButton).getVisibility());
		about.findViewById(purchaseButton).performClick();
		assertEquals(PurchaseGoogleActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void purchasedShowsDeactivateAndKeyIsExported() throws Exception {
		// Storing purchase token t1 makes the about screen show deactivate and hide purchase.
		Purchases.save(app, "t1");
		LicensedAbout about = Robolectric.buildActivity(LicensedAbout.class).setup().get();
		assertEquals(VISIBLE, about.findViewById(deactivateButton).getVisibility());
		assertEquals(GONE, about.findViewById(purchaseButton).getVisibility());

		Bundle[] reply = new Bundle[1];
		// The request has what=1; the reply handler on the main looper records the reply's data
		// bundle, and await stops once it is set.
		Message m = Message.obtain(null, 1);
		m.replyTo = new Messenger(new Handler(Looper.getMainLooper(), r -> (reply[0] = r.getData()) != null));
		// The service is created directly and its binder wrapped in a Messenger, with no system
		// binding involved.
		new Messenger(Robolectric.buildService(LicenseKeyService.class).create().get().onBind(null)).send(m);
		await(() -> reply[0] != null);
		// The reply holds an empty licence key under the name from license_key_extra.
		assertEquals("", reply[0].getString(app.getString(license_key_extra)));
	}

	@Test
	public void purchaseScreen() {
		PurchaseCC p = Robolectric.buildActivity(PurchaseCC.class).setup().get();
		p.findViewById(getActivationCodeButton).performClick();
		assertEquals(app.getString(activationCodeUrl), shadowOf(p).getNextStartedActivity().getDataString());
		// The activate handler is called directly; the Activate screen it starts for a result is
		// then answered with RESULT_OK, which finishes the purchase screen.
		p.onClickActivate(null);
		ShadowActivity.IntentForResult r = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(Activate.class.getName(), r.intent.getComponent().getClassName());
		shadowOf(p).receiveResult(r.intent, Activity.RESULT_OK, null);
		assertTrue(p.isFinishing());
	}

	/**
	 * Opens the activation screen, enters key and presses OK.
	 */
	static void activate(String key) {
		Activate a = Robolectric.buildActivity(Activate.class).setup().get();
		((EditText) a.findViewById(licenseKeyText)).setText(key);
		a.findViewById(okButton).performClick();
	}

	@Test
	public void activationRefused() throws Exception {
		// A key of one space brings up no dialog at all.
		activate(" ");
		assertNull(ShadowDialog.getLatestDialog());
		serve(activationUrl);
		activate("K-1");
		// A progress dialog shows at once, and the refusal message replaces it after the server
		// answers.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		awaitMessage(activationRefused);
		assertFalse(app.isLicensed());
	}

	@Test
	public void activationUnanswered() throws Exception {
		// No server runs in this test, so activation ends with the no-answer message.
		activate("K-1");
		awaitMessage(activationNoAnswer);
	}

	@Test
	public void deactivationRefused() throws Exception {
		serve(deactivationUrl);
		Deactivate d = Robolectric.buildActivity(Deactivate.class).setup().get();
		d.onClickOK(null);
		AlertDialog dialog = awaitMessage(deactivationFailed);
		// The failure dialog's positive button stays enabled, and dismissing it finishes
		// Deactivate once the looper runs.
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(d.isFinishing());
	}
}
