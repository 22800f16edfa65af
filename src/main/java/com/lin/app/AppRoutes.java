/*
 * Application route table: each lower-case host name maps to the fragment to show and the activity
 * that hosts it, for MApplication.routeIntent to look up. Entries are added the first time
 * getRoute is called on the single instance.
 */
package com.lin.app;

import com.lin.activity.BaseFActivity;
import com.lin.activity.BaseLoaderActivity;
import com.lin.activity.MsgLoaderActivity;
import com.lin.ui2.BlankFragment;
import com.lin.ui2.DownloadFragment;
import com.lin.ui2.EmptyFragment;
import com.lin.ui2.FeedbackFragment;
import com.lin.ui2.ApkInstallFragment;
import com.lin.ui2.SourceDownloadFragment;
import com.lin.ui2.RomDownloadFragment;
import com.lin.ui2.RomTabsFragment;
import com.lin.ui2.RomSearchFragment;
import com.lin.ui2.TalkDetailFragment;
import com.lin.ui2.TalkPagerFragment;
import com.lin.ui2.TalkSearchFragment;
import com.lin.ui2.ToolListFragment;
import com.lin.zgif.ImageBigFragment;

public final class AppRoutes extends RouteRegistry {
	private static AppRoutes instance;

	private AppRoutes() {
	}

	/**
	 * Created on the first call and reused after that.
	 */
	public static AppRoutes getInstance() {
		if (instance==null)
			instance=new AppRoutes();
		return instance;
	}

	@Override
	protected final void registerRoutes() {


		 // Host keys must be unique: register throws IllegalArgumentException on a repeat, and
		 // that exception surfaces from the first getRoute call. Lookups use the lower-cased host,
		 // so a key containing capitals could never match. One fragment class may serve several
		 // hosts; ApkInstallFragment serves three.
		 register("testfragment", BlankFragment.class, BaseFActivity.class);
 	     register("nesdetail", SourceDownloadFragment.class, BaseFActivity.class);
		 register("helpfragment", EmptyFragment.class, BaseFActivity.class);
		 // searchlist and input_awkward are the only entries hosted by an activity other than
		 // BaseFActivity.
		 register("searchlist", RomSearchFragment.class, BaseLoaderActivity.class);
		 register("nosfragment", ApkInstallFragment.class, BaseFActivity.class);
         register("talkfragment", TalkPagerFragment.class, BaseFActivity.class);
         register("input_awkward",FeedbackFragment.class, MsgLoaderActivity.class);
         register("image_big", ImageBigFragment.class, BaseFActivity.class);
         register("talkdetailfragment", TalkDetailFragment.class, BaseFActivity.class);
		 register("romlistmain", RomTabsFragment.class, BaseFActivity.class);
		 register("gbadetail", RomDownloadFragment.class, BaseFActivity.class);
		 register("mygbamonitfragment", ApkInstallFragment.class, BaseFActivity.class);
		 register("toollistfragment", ToolListFragment.class, BaseFActivity.class);
		 register("snesdetail", DownloadFragment.class, BaseFActivity.class);
         register("snesfragment", ApkInstallFragment.class, BaseFActivity.class);
		 register("talksearch", TalkSearchFragment.class, BaseFActivity.class);

	
	}

}
