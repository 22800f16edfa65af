/*
 * List of recommended tools loaded from the server, with an ad placed in the layout's ad slot
 * through AdBaseFragment.addAdView.
 */
package com.lin.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lin.R;
import com.lin.data.BaseListLoaderData;
import com.lin.data.LoaderModel;
import com.lin.data.ToolListLoader;
import com.lin.entity.SdataEntity;
import com.lin.http.util.ConnectivityUtil;
import com.lin.pull.PullListLayout;

import java.util.HashMap;

public class ToolListFragment extends AdBaseFragment<SdataEntity> {

	private PullListLayout listLayout;

	@Override
	public View createView(LayoutInflater inflater) {
		View contentView = inflater.inflate(R.layout.fragment_rom_list, null);
		listLayout = (PullListLayout) contentView
				.findViewById(R.id.pull_list_view);
		return contentView;
	}

	@Override
	public void initView(View contentView) {
		// The slot may be missing from the layout. When it is present, GlobalState.adState decides
		// between the banner and the fallback, and any exception from the cast or the ad creation
		// is only logged.
		try {
			if (contentView.findViewById(R.id.adviewfrommaticlogo) != null) {
				RelativeLayout parent = (RelativeLayout) contentView
						.findViewById(R.id.adviewfrommaticlogo);
				addAdView(parent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadData() {
	}

	@Override
	public BaseListLoaderData<SdataEntity> createLoader() {
		// Requests page 1 with 15 items per page and type 22; ToolListLoader handles the response.
		LoaderModel<SdataEntity> model = createModel(1, 15,
				ConnectivityUtil.server + "?m=index");
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("type", "22");
		model.params.putAll(maps);
		return new ToolListLoader(this, model);
	}

	@Override
	public PullListLayout getListLayout() {
		return listLayout;
	}

	@Override
	public String getTitle() {
		return getResourcesSafe().getString(R.string.title_recommend_tool);
	}
}
