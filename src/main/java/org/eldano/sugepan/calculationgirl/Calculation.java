/*
 * Runs the game screen: a vertical layout holds a custom drawing view above a banner ad, and a
 * message handler redraws the view about every 100 ms between onResume and onPause. The options
 * menu starts a new puzzle, undoes a move, shows the win/loss record with a success rate, or shows
 * help and about text in alert dialogs. Win and loss counts live in the private preferences file
 * "record", and starting a new puzzle before the current one is finished counts as a loss. On a
 * configuration change the layout is rebuilt so the view fills the display height minus the banner
 * size.
 */
package org.eldano.sugepan.calculationgirl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.math.BigDecimal;

public class Calculation extends Activity {

	private static final int MENU_ITEM0 = 0;	// ﾒﾆｭｰID(新しい問題)
	private static final int MENU_ITEM1 = 1;	// ﾒﾆｭｰID(戻る)
	private static final int MENU_ITEM2 = 2;	// ﾒﾆｭｰID(成績)
	private static final int MENU_ITEM3 = 3;	// ﾒﾆｭｰID(遊び方)
	private static final int MENU_ITEM4 = 4;	// ﾒﾆｭｰID(ｱﾌﾟﾘの解説)
	private static final String	BR = System.getProperty("line.separator");	// 改行文字
	/**
	 * Preference keys shared by the read, write and clear methods; changing them leaves counts
	 * already stored under the old keys unread.
	 */
	private final String WIN = "win";		// 勝数記憶用変数名
	private final String LOSE = "lose";		// 負数記憶用変数名
	private TickHandler tickHandler;
	private LinearLayout layout;
	private CalculationView calculationView;
	/** AdMob */
	private AdView adView;
	/** リソースの取得に必要な参照 */
	private Resources res;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws, so this has
		// to stay ahead of the layout setup.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		res = getResources();
		
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout);
		
		// サーフェイスViewを生成する
		calculationView = new CalculationView(this);
		// The first layout uses the view's own height field; after a configuration change setAdMob
		// replaces it with display height minus banner height.
		layout.addView(calculationView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				calculationView.height));

		// Create an ad.
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

		// Add the AdView to the view hierarchy.
		layout.addView(adView);

		// Initiate a generic request to load it with an ad.
		adView.loadAd(new AdRequest());
	}

	@Override
	public void onResume() {
		super.onResume();
		tickHandler = new TickHandler();
		// A new handler is made on each resume, and a zero delay starts the redraw loop at once.
		tickHandler.sleep(0);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Nulling the field ends the loop, because handleMessage reschedules only through this
		// field; if a tick is still queued after a quick resume, it reposts on the new handler,
		// whose sleep clears its own pending tick, so only one loop keeps running.
		tickHandler = null;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

	    MenuItem item0 = menu.add(0, MENU_ITEM0, 0, R.string.menu_item0);
	    item0.setIcon(android.R.drawable.ic_menu_gallery);	// 新しい問題
	    MenuItem item1 = menu.add(0, MENU_ITEM1, 0, R.string.menu_item1);
	    item1.setIcon(android.R.drawable.ic_menu_revert);	// 戻る
	    MenuItem item2 = menu.add(0, MENU_ITEM2, 0, R.string.menu_item2);
	    item2.setIcon(android.R.drawable.ic_menu_edit);		// 成績
	    MenuItem item3 = menu.add(0, MENU_ITEM3, 0, R.string.menu_item3);
	    item3.setIcon(android.R.drawable.ic_menu_help);		// 遊び方
	    MenuItem item4 = menu.add(0, MENU_ITEM4, 0, R.string.menu_item4);
	    item4.setIcon(android.R.drawable.ic_menu_info_details);	// ｱﾌﾟﾘの解説

		return true;
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Index 1 is the undo item because it is the second item added in onCreateOptionsMenu, all
		// with the same order value; reordering those adds breaks this.
		if (calculationView.canUndo())		// 元に戻せる場合
			menu.getItem(1).setEnabled(true);	// 「戻る」ボタンを有効化する
		else
			menu.getItem(1).setEnabled(false);	// 「戻る」ボタンを無効化する

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId()) {
		case MENU_ITEM0:	// 新しい問題
			// 未クリアの場合は負数を書き込む
			if (calculationView.calc.isFinish() == false) {
				writeLoseCount();
			}
			calculationView.init(getApplicationContext());
			break;
		
		case MENU_ITEM1:	// 戻る
			if (calculationView.canUndo())
				calculationView.undo();
			break;
				
		case MENU_ITEM2:	// 成績
			// 表示用に文字列を編集
			BigDecimal winCnt = new BigDecimal(readWinCount());
			BigDecimal loseCnt = new BigDecimal(readLoseCount());
			// The rate is truncated, not rounded: 2 wins and 1 loss give 2/3 = 0.66 at scale 2,
			// times 100 = 66%; a zero total is handled apart, since dividing by zero would throw
			// ArithmeticException.
			BigDecimal total = new BigDecimal(readWinCount() + readLoseCount());
			BigDecimal zero = new BigDecimal(0);
			BigDecimal hundred = new BigDecimal(100);
			int rate;	// 成功率
			if (total.equals(zero)) rate = 0;
			else rate = winCnt.divide(total, 2, BigDecimal.ROUND_DOWN).multiply(hundred).intValue();
			// 成績表示
			showDialogOkClear(this, res.getString(R.string.record), res.getString(R.string.success) + "："
					+ winCnt + BR + res.getString(R.string.failure) + "："
					+ loseCnt + BR + res.getString(R.string.success_rate) + "："
					+ rate + "%");
			break;
			
		case MENU_ITEM3:	// 遊び方
			showDialog(this, "", res.getString(R.string.introduction) + BR
					+ res.getString(R.string.introduction_value) + BR + BR
					+ res.getString(R.string.how_to_play) + BR
					+ res.getString(R.string.how_to_play_value1) + BR
					+ res.getString(R.string.how_to_play_value2) + BR + BR
					+ res.getString(R.string.how_to_play_value3) + BR + BR
					+ res.getString(R.string.how_to_play_value4) + BR + BR
					+ res.getString(R.string.how_to_play_value5) + BR + BR
					+ res.getString(R.string.how_to_play_value6) + BR
					+ res.getString(R.string.how_to_play_value7) + BR + BR
					+ res.getString(R.string.explanation_menu) + BR
					+ res.getString(R.string.explanation_menu_value1) + BR
					+ res.getString(R.string.explanation_menu_value2) + BR
					+ res.getString(R.string.explanation_menu_value3) + BR
					+ res.getString(R.string.explanation_menu_value4) + BR
					+ res.getString(R.string.explanation_menu_value5) + BR);
			break;

		case MENU_ITEM4:	// ｱﾌﾟﾘの解説
			showDialog(this, "", res.getString(R.string.app_name) + "　Ver.1.0" + BR
					+ "Copyright(c) 2013 Example Developer" + BR
					+ "developer@mail.example");
			break;
		}
			
		return true;
	}

	/**
	 * Each tick invalidates the view so it redraws, then queues the next tick 100 ms later for as
	 * long as the activity holds a handler.
	 */
	public class TickHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			calculationView.invalidate();
			
			if (tickHandler != null)
				tickHandler.sleep(100);
		}
			
		public void sleep(long delayMills) {
			// Clearing pending messages first keeps at most one tick queued, so repeated sleep
			// calls never stack extra redraw loops.
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMills);
		}
	}
	
	/**
	 * Shows a plain message dialog whose only button sets the activity result to RESULT_OK;
	 * callers pass an empty title.
	 */
	void showDialog(Activity activity, String title, String text) {
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setTitle(title);
        ad.setMessage(text);
        ad.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	                activity.setResult(Activity.RESULT_OK);
	            }
	        });
        ad.create();
        ad.show();
	}
	
	/**
	 * Like showDialog, but adds a delete button that zeroes both counts; the open dialog's text is
	 * not updated after deleting.
	 */
	void showDialogOkClear(Activity activity, String title, String text) {
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setTitle(title);
        ad.setMessage(text);
        ad.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	                activity.setResult(Activity.RESULT_OK);
	            }
	        });
        ad.setNegativeButton(R.string.button_delete_data, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	// 記録削除ボタンが押された時の処理
	                activity.setResult(Activity.RESULT_CANCELED);
	                clearRecord();
	            }
	        });        
        ad.create();
        ad.show();
	}

	/**
	 * Read, increment and write back; commit writes synchronously, so a read right after it sees
	 * the new count.
	 */
	void writeWinCount() {
		SharedPreferences pref = getSharedPreferences("record", Activity.MODE_PRIVATE);
		int winCnt = pref.getInt(WIN, 0);
		winCnt++;
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(WIN, winCnt);
		editor.commit();
	}
	
	int readWinCount() {
		SharedPreferences pref = getSharedPreferences("record", Activity.MODE_PRIVATE);
		return pref.getInt(WIN, 0);
	}
	
	void writeLoseCount() {
		SharedPreferences pref = getSharedPreferences("record", Activity.MODE_PRIVATE);
		int loseCnt = pref.getInt(LOSE, 0);
		loseCnt++;
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(LOSE, loseCnt);
		editor.commit();
	}
	
	/**
	 * Returns 0 when no loss has ever been stored.
	 */
	int readLoseCount() {
		SharedPreferences pref = getSharedPreferences("record", Activity.MODE_PRIVATE);
		return pref.getInt(LOSE, 0);
	}
	
	/** 記録の削除 */
	void clearRecord() {
		SharedPreferences pref = getSharedPreferences("record", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Both counts are reset in one editor, so a single commit writes them together.
		editor.putInt(WIN, 0);
		editor.putInt(LOSE, 0);
		editor.commit();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Display disp = ((WindowManager)this.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
		// The game view gets whatever height the banner leaves: for example, a display 800 px high
		// with a 75 px banner gives 725 px.
		int height = disp.getHeight() - res.getDimensionPixelSize(R.dimen.bannerSize);
		
		// 広告枠設定
		setAdMob(height);
	}

	/**
	 * AdMobを設定
	 * @param height ゲーム画面の高さ(端末画素数 - 広告枠高さ)
	 */
	private void setAdMob(int height) {
		// 広告枠のクリア
		layout.removeAllViews();

		// サーフェイスViewを追加する
		layout.addView(calculationView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				height));

		// AdMob枠を追加
		layout.addView(adView);
	}

}
