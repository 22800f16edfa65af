/*
 * Start screen: a three-page ViewPager of local ROMs, a type grid and a ROM list, kept in step
 * with a custom tab header, plus an options menu. The help, tool list and talk entries start VIEW
 * intents on URIs that UriBuilder builds from host names registered in AppRoutes. Other entries
 * open emulator settings, the market page or an update check. onCreate also sets up the ROM
 * directories and swaps the pager's scroller for a FixedSpeedScroller. It then asks the Umeng
 * update agent for a check once at least 24 hours have passed since a stored timestamp. Umeng
 * analytics is told of each resume and pause.
 */
package com.lin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import com.androidemu.leo.EmulatorSettings;
import com.lin.R;
import com.lin.adapter.TabPagerAdapter;
import com.lin.app.MApplication;
import com.lin.prefs.UmengPrefs;
import com.lin.ui2.LocalRomFragment;
import com.lin.ui2.RomListFragment2;
import com.lin.ui2.TypeGridFragment;
import com.lin.util.EmulatorLauncher;
import com.lin.util.RomDirectories;
import com.lin.util.UriBuilder;
import com.lin.view.MyHeadView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * List order is page order; index 0 is the tab selected at start.
	 */
	List<Fragment> fragmentList = new ArrayList<Fragment>();
	private ViewPager mPager;

	public MyHeadView mHeadView;
	private long lastBackTime;
	private Handler handler=new Handler(Looper.getMainLooper());
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RomDirectories.initDirectories(this);
		setContentView(R.layout.main);
		mPager = (ViewPager) findViewById(R.dimen.abc_text_size_display_2_material);
		mHeadView=(MyHeadView)this.findViewById(R.dimen.abc_text_size_display_1_material);
        mHeadView.setTitles(this.getResources().getStringArray(R.array.head_tab));
        //注意顺序
        mHeadView.setViewPager(mPager);

        // The page position is passed straight to the header as the tab index, so this order must
        // match the order of the head_tab titles.
        fragmentList.add(new LocalRomFragment());
        fragmentList.add(new TypeGridFragment());
        fragmentList.add(new RomListFragment2());
        mPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),fragmentList));
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				mHeadView.setSelectedTab(position);
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
				// positionOffset goes from 0 to 1 while dragging from position toward the next
				// page, so the indicator slides along with the finger.
				mHeadView.scrollIndicator(position, positionOffset);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
        mHeadView.setSelectedTab(0);
		// With three pages, a limit of 2 keeps both other pages alive from any tab, so switching
		// tabs does not recreate fragments.
		mPager.setOffscreenPageLimit(2);
	      try {  
	            //This value for left and right margin is in pixels.  
	            mPager.setPageMargin(EmulatorLauncher.dpToPx(this, 6));  
	  
	            // Replace the pager's scroller via reflection to control the page scroll speed.
	            Field mScroller = ViewPager.class.getDeclaredField("mScroller");  
	            // The field is private, hence setAccessible. Any exception in this try block skips
	            // everything after it, including the update check and the action bar setup.
	            mScroller.setAccessible(true);  
	            AccelerateDecelerateInterpolator sInterpolator = new AccelerateDecelerateInterpolator();  
	            FixedSpeedScroller scroller = new FixedSpeedScroller(mPager.getContext(), sInterpolator);  
	            mScroller.set(mPager, scroller);   
	           this.findViewById(R.dimen.abc_text_size_display_3_material);

	        long now=System.currentTimeMillis();
			long updatetime=UmengPrefs.getInstance(MApplication.getInstance()).getLong("setting_update_time", 0);
			// 1000*60*60*24 is 86,400,000 ms, one day, and it fits in an int. The stored default
			// of 0 makes the first launch always check.
			if(now-updatetime>1000*60*60*24) {
				UmengUpdateAgent.setUpdateOnlyWifi(false); 
				UmengUpdateAgent.update(this);
				// The time is taken again after the update call and then stored, so the next check
				// waits a full day from that point.
				now=System.currentTimeMillis();
				UmengPrefs.getInstance(MApplication.getInstance()).putLong("setting_update_time", now);
			}
			final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setTitle(R.string.title_normal);

            }
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }  
	        }

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
	
		default:
			break;
		}
	}
	public void openOptionsMenuDeferred(){
	    // Posting to the main looper delays opening the menu until the current menu selection has
	    // finished being handled.
	    handler.post(new Runnable() {
	        @Override
	        public void run() {
	            openOptionsMenu();
	        }
	    });
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {//多少时间后再关闭
		// lastBackTime starts at 0, so the first back press always shows the hint. A press 3000 ms or
		// more after the stored time only records the time and skips super, which keeps the
		// activity open. A press within 3000 ms falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (System.currentTimeMillis() - lastBackTime >= 3000) {
				lastBackTime = System.currentTimeMillis();
				Toast.makeText(this, R.string.return2desktop_hint, 500).show();
				return false;
			} else {
				super.onKeyDown(keyCode, event);// 捕获返回键back
			}
		}
		return super.onKeyDown(keyCode, event);

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.main, menu);
	    // On Honeycomb and later the settings item is removed, so only older devices show it.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			menu.removeItem(R.id.action_settings);
	    return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
	    // This branch returns at once; the other branches fall through to the super call at the
	    // end.
	    if (id == R.id.action_settings) {
	    	  openOptionsMenuDeferred();
	        return true;
	    }
	    else if (id == R.id.action_emulator_settings) {
			Intent intent = new Intent(this, EmulatorSettings.class);
			startActivity(intent);

		}
	    else if (id == R.id.action_update) {
	    	  try
	          {
	            UmengUpdateAgent.setUpdateOnlyWifi(false); 
	            UmengUpdateAgent.update(this);
	          }
	          catch (Exception e)
	          {
	            e.printStackTrace();
	          }

	    }
	    else if (id == R.id.action_rate) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		            try {
		                //market://details?id=app包名 表示要跳转的详情页
		                Uri uri = Uri.parse("market://details?id=" + getPackageName());
		                intent.setData(uri);

		                //resolveActivity 的作用是看有没有能接受上面intent的跳转页面.没有的话,直接調用intent的話會報 找不到頁面 的異常
		                if (getPackageManager().resolveActivity(intent, 0) != null) {//有能够接受这个请求的
		                	startActivity(intent);
		                } else {
		                    Toast.makeText(this, getString(R.string.no_market_found), 500).show();
		                }
		            } catch (Exception e) {
		                Toast.makeText(this, getString(R.string.no_market_found), 500).show();
		            }

		}

	    else if (id == R.id.action_need_help) {
	    	
	    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UriBuilder.build("helpfragment", null))));

		}
	    else if (id == R.id.action_all_tool) {
	    	
	    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UriBuilder.build("toollistfragment", null))));

		}
	    else if (id == R.id.action_talk) {
	    	// The menu item's title goes to UriBuilder in the map under the key "title".
	    	HashMap<String,Object>map=new HashMap<String, Object>();
	    	map.put("title", item.getTitle());
	    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UriBuilder.build("talkfragment", map))));

		}

	    return super.onOptionsItemSelected(item);
	}
	@Override
	public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so that Umeng can track each visit to this
        // screen.
        MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
	}
}
