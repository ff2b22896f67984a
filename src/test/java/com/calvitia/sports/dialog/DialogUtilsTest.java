package com.calvitia.sports.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.utils.PrefUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The dialogs of DialogUtils: each opens, shows its items and hands the choice to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

	private Activity activity;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void noActivityGivesNoDialog() {
		assertNull(DialogUtils.showDialog(null, "T", "C", "OK", "", null, null, true));
	}

	@Test
	public void confirmDialogShowsItsTextsAndReportsOneConfirmPerDoubleTap() {
		Dialog dialog = DialogUtils.showDialog(activity, "Quit the group", "Leave for good?", "Quit", "Stay",
				(d, which) -> calls.add("positive " + which + (((Dialog) d).isShowing() ? " open" : " closed")),
				d -> calls.add("negative"), true);
		idle(); // the click subscriptions are made on the main thread
		assertTrue(dialog.isShowing());
		assertEquals("Quit the group", text(dialog, R.id.dialog_title));
		assertEquals("Leave for good?", text(dialog, R.id.dialog_content));
		assertEquals("Stay", text(dialog, R.id.dialog_btn_cancel));
		View confirm = dialog.findViewById(R.id.dialog_btn_confirm);
		assertEquals("Quit", ((TextView) confirm).getText().toString());
		confirm.performClick();
		confirm.performClick();
		assertEquals(List.of("positive 0 closed"), calls);
		assertFalse(dialog.isShowing());

		// No title and no cancel label: only the message and the confirm button stay, and back
		// press can't close it when asked so; cancel reports to its own listener.
		Dialog bare = DialogUtils.showDialog(activity, "", "Saved", "OK", "", null, null, false);
		idle();
		assertEquals(View.GONE, bare.findViewById(R.id.dialog_title).getVisibility());
		assertEquals(View.GONE, bare.findViewById(R.id.dialog_btn_cancel).getVisibility());
		bare.onBackPressed();
		assertTrue(bare.isShowing());
		Dialog asked = DialogUtils.showDialog(activity, "T", "C", "OK", "No", null, d -> calls.add("negative"), true);
		idle();
		asked.findViewById(R.id.dialog_btn_cancel).performClick();
		assertFalse(asked.isShowing());
		assertEquals("negative", calls.get(calls.size() - 1));
	}

	@Test
	public void singleChoiceDialogChecksTheGivenItemAndReportsPicksAndCancel() {
		DialogUtils.showListDialog(activity, "Sex", 1, new String[]{"Male", "Female"},
				(d, which) -> calls.add("pick " + which), null,
				(d, which) -> calls.add("cancel " + which));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		ListView list = dialog.getListView();
		assertEquals(2, list.getCount());
		assertEquals("Female", list.getItemAtPosition(1));
		assertEquals(1, list.getCheckedItemPosition());

		shadowOf(list).performItemClick(0);
		assertEquals(0, DialogUtils.selectedIndex);
		assertTrue(dialog.isShowing());
		TextView cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("取消", cancel.getText().toString());
		cancel.performClick();
		idle();
		assertEquals(List.of("pick 0", "cancel " + DialogInterface.BUTTON_NEGATIVE), calls);
	}

	@Test
	public void listDialogTicksTheTappedRowThenReportsItAndCloses() {
		String[] codes = {"+86 China", "+852 Hong Kong", "+1 USA"};
		Dialog dialog = DialogUtils.showListDialog(activity, 0, codes, (d, which) -> calls.add("row " + which));
		ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.item_dialog_list_tv).getParent().getParent().getParent();
		assertEquals(3, rows.getChildCount());
		String[] shown = new String[3];
		for (int i = 0; i < 3; i++)
			shown[i] = ((TextView) rows.getChildAt(i).findViewById(R.id.item_dialog_list_tv)).getText().toString();
		assertArrayEquals(codes, shown);
		assertEquals(View.VISIBLE, tick(rows, 0));
		assertEquals(View.GONE, tick(rows, 2));

		rows.getChildAt(2).findViewById(R.id.item_dialog_list_tv).performClick();
		assertEquals(View.GONE, tick(rows, 0));
		assertEquals(View.VISIBLE, tick(rows, 2));
		assertTrue(calls.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(List.of("row 2"), calls);
		assertFalse(dialog.isShowing());
	}

	private static int tick(ViewGroup rows, int i) {
		return rows.getChildAt(i).findViewById(R.id.item_dialog_list_iv).getVisibility();
	}

	@Test
	public void updateDialogDownloadsTheNewVersionShowingItsProgressThenOpensTheInstaller() throws Exception {
		byte[] apk = new byte[200 * 1024];
		for (int i = 0; i < apk.length; i++)
			apk[i] = (byte) i;
		CountDownLatch rest = new CountDownLatch(1);
		// The download host of the new versions; the second one stalls half way until released.
		HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		host.createContext("/", ex -> {
			boolean stall = ex.getRequestURI().getPath().endsWith("2.4.apk");
			ex.sendResponseHeaders(200, apk.length);
			OutputStream out = ex.getResponseBody();
			for (int off = 0; off < apk.length; off += 8192) {
				if (stall && off == 12 * 8192) {
					try {
						rest.await(10, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						break;
					}
				}
				out.write(apk, off, Math.min(8192, apk.length - off));
				out.flush();
			}
			out.close();
		});
		host.setExecutor(Executors.newCachedThreadPool());
		host.start();
		String base = "http://127.0.0.1:" + host.getAddress().getPort() + "/sports-";
		try {
			DialogUtils.showUpdateDialog(activity, "升级提示", "2.3", "Faster maps", "Update", "Later", base + "2.3.apk");
			Dialog dialog = ShadowAlertDialog.getLatestDialog();
			ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.progressbar);
			TextView progress = (TextView) dialog.findViewById(R.id.tv_progress);
			assertTrue(bar.isShown() && progress.isShown());

			dialog.findViewById(R.id.dialog_btn_confirm).performClick();
			await(() -> !dialog.isShowing());
			assertEquals(100, bar.getProgress());
			assertEquals("正在更新  (100%)", progress.getText().toString());
			assertTrue(PrefUtils.getSharedBooleanData(activity, "cancel_update2.3"));
			Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
			assertNotNull(install);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			File file = new File(Uri.parse(install.getDataString()).getPath());
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

			// Closing the dialog half way cancels the download: no file is left, no installer opens.
			DialogUtils.showUpdateDialog(activity, "升级提示", "2.4", "Faster maps", "Update", "Later", base + "2.4.apk");
			Dialog second = ShadowAlertDialog.getLatestDialog();
			ProgressBar secondBar = (ProgressBar) second.findViewById(R.id.progressbar);
			second.findViewById(R.id.dialog_btn_confirm).performClick();
			await(() -> secondBar.getProgress() >= 40);
			File partial = new File(file.getParentFile(), "calvitia_2.4.apk");
			assertTrue(partial.exists());
			assertTrue(secondBar.getProgress() < 100);
			second.dismiss();
			idle();
			rest.countDown();
			await(() -> !partial.exists());
			assertFalse(partial.exists());
			assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
		} finally {
			rest.countDown();
			host.stop(0);
		}
	}

	@Test
	public void shareDialogShowsTheResultAndHandsTheShareTapOn() {
		DialogUtils.showLayoutDialog(activity, R.layout.dialog_pass, true,
				(d, content) -> calls.add("close '" + content + "'"), v -> calls.add("share " + v.getId()));
		Dialog dialog = ShadowAlertDialog.getLatestDialog();
		assertEquals(R.drawable.icon_pass_success,
				shadowOf(dialog.findViewById(R.id.iv_pass).getBackground()).getCreatedFromResId());
		View share = dialog.findViewById(R.id.btn_share);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		assertTrue(dialog.isShowing());
		// The result dialog closes only through its own button.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_pass).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(List.of("share " + R.id.btn_share, "close ''"), calls);

		// Without a share listener the share button stays hidden.
		DialogUtils.showLayoutDialog(activity, R.layout.dialog_pass, false, null);
		assertEquals(View.GONE, ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_share).getVisibility());
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		idle();
	}
}
