/*
 * Grid of ROM categories fetched from the server; tapping one opens the romlistmain screen for
 * that category. loadData attaches the adapter to the shared types list and calls onRefresh, whose
 * cached request returns through onDataLoaded. onDataLoaded replaces the list contents in place so
 * the adapter sees them, and it also copies the server header's adstate and baiducheck into
 * GlobalState, which the ad fragments read.
 */
package com.lin.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.lin.R;
import com.lin.adapter.TypeAdapter;
import com.lin.app.MApplication;
import com.lin.entity.TypeEntity;
import com.lin.http.base.HttpResponse2;
import com.lin.http.base.HttpRequest2;
import com.lin.http.util.ConnectivityUtil;
import com.lin.tools.RequestFactory;
import com.lin.util.GlobalState;
import com.lin.util.UriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TypeGridFragment extends PullListFragment implements
		OnClickListener, OnItemClickListener {
	private GridView gridView;
	private TypeAdapter adapter;
	/**
	 * Shared with TypeAdapter, so it is changed in place and never reassigned.
	 */
	private ArrayList<TypeEntity> types = new ArrayList<TypeEntity>();

	@Override
	public View createContentView(LayoutInflater inflater) {
		View contentView = inflater.inflate(R.layout.fragment_type_grid, null);
		gridView = (GridView) contentView.findViewById(R.id.gridview);
		return contentView;
	}

	@Override
	public void initView(View contentView) {
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void loadData() {
		adapter = new TypeAdapter(types, this);
		gridView.setAdapter(adapter);
		onRefresh();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("type", "1");
		HttpRequest2 request = RequestFactory.createRequest(
				ConnectivityUtil.server + "?m=index", maps, null);
		MApplication.getInstance().getApiService().executeCached("typecache", 0L, request, this);
	}

	@Override
	public void onDataLoaded(HttpResponse2 response) {
		if (response.result() != null) {
			try {
				JSONObject object = new JSONObject(response.result().toString());
				// Only a result of 1 updates the grid; any other value or a parse error leaves the
				// previous entries on screen.
				if (object.getInt("result") == 1) {
					ArrayList<TypeEntity> entities = RequestFactory.parseList(
							object.getString("data"), new TypeListToken());
					types.clear();
					types.addAll(entities);
					adapter.notifyDataSetChanged();
					// The ad flags change only when header.adstate is present; baiducheck is read
					// in the same step and becomes 0 through optInt if it is absent.
					if (object.has("header")
							&& object.getJSONObject("header").has("adstate")) {
						GlobalState.adState = object.getJSONObject("header")
								.optInt("adstate");
						GlobalState.baiduCheck = object.getJSONObject("header")
								.optInt("baiducheck");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TypeEntity entity = adapter.getItem(position);
		Map<String, Object> params = new HashMap<String, Object>();
		// typeId is the entity's flag as a string and title is its name; both are passed as URI
		// params to the list screen.
		params.put("typeId", entity.flag + "");
		params.put("title", entity.name);
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(UriBuilder.build("romlistmain", params))));
	}

	@Override
	public String getTitle() {
		return null;
	}
}
