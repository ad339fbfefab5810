/*
 * Follows the app's start-up path as a launcher would. The manifest's MAIN/LAUNCHER intent
 * resolves to SplashScreen, the splash opens HomePage and finishes, and HomePage on first run goes
 * on to the intro. The second test checks that the manifest declares each screen class.
 */
package srd.matchme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as a launcher does: the manifest's MAIN/LAUNCHER activity, then HomePage. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherStartsSplashWhichOpensHomePage() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first activity the package manager resolves for the launcher intent in this
		// package.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		assertEquals(SplashScreen.class.getName(), info.activityInfo.name);

		// This splash waits out its delay untouched.
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, main).setup();
		// a second splash that the user leaves with back opens nothing
		ActivityController<SplashScreen> left = Robolectric.buildActivity(SplashScreen.class, main).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		// Waits in real time past the splash delay, then runs the work the splash posted to the
		// main thread.
		Thread.sleep(5500);
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
		// The splash starts HomePage only once.
		assertNull(shadowOf(splash.get()).getNextStartedActivity());

		// A first-run HomePage opens the intro straight away.
		HomePage home = Robolectric.buildActivity(HomePage.class, next).setup().get();
		assertEquals(HowToPlay.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void everyScreenIsDeclaredInTheManifest() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		for (Class<?> c : new Class<?>[] { SplashScreen.class, HomePage.class, GameLevels.class, GameMainActivity.class, SavedList.class,
				TimeTrial.class, Settings.class, AboutAPP.class, AboutDeveloper.class, HowToPlay.class })
			assertNotNull(c.getSimpleName(), pm.resolveActivity(new Intent(RuntimeEnvironment.getApplication(), c), 0));
	}
}
