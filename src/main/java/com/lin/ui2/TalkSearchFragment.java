/*
 * Search screen for talk entries. It puts a search EditText into the support action bar and fills
 * a paged list from the server only after the user submits a query. createLoader sets isLoad to
 * false so nothing loads at first; search() writes the key, resets paging and turns isLoad on
 * before asking the loader to load. Both the keyboard's search action and the search menu item
 * lead to search().
 */
package com.lin.ui2;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lin.R;
import com.lin.data.BaseListLoaderData;
import com.lin.data.LoaderModel;
import com.lin.data.TalkListLoader;
import com.lin.entity.TalkEntity;
import com.lin.http.util.ConnectivityUtil;
import com.lin.pull.PullListLayout;

import java.util.HashMap;

public class TalkSearchFragment extends LoaderListFragment<TalkEntity> implements
		OnEditorActionListener {

	private PullListLayout listLayout;
	private EditText searchEdit;

	@Override
	public View createView(LayoutInflater inflater) {
		View contentView = inflater
				.inflate(R.layout.fragment_rom_list, null);
		listLayout = (PullListLayout) contentView
				.findViewById(R.id.pull_list_view);
		// Requires the host to be an ActionBarActivity with a support action bar; the bar's custom
		// view is replaced by the search layout, whose edit_key field receives editor actions.
		ActionBar actionBar = ((ActionBarActivity) getActivity())
				.getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.action_bar_search);
		searchEdit = (EditText) actionBar.getCustomView().findViewById(
				R.id.edit_key);
		searchEdit.setOnEditorActionListener(this);
		return contentView;
	}

	@Override
	public void initView(View contentView) {
	}

	@Override
	public void loadData() {
	}

	@Override
	public BaseListLoaderData<TalkEntity> createLoader() {
		// Requests page 1 with 15 items per page, type 31 and ptype 3; results are cached under
		// the key talklist_ with cacheMax 1.
		LoaderModel<TalkEntity> model = createModel(1, 15,
				ConnectivityUtil.server + "?m=index");
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("type", "31");
		maps.put("ptype", "3");
		model.params.putAll(maps);
		model.cacheKey = "talklist_";
		model.cacheMax = 1;
		// Keeps the first load off until a key has been entered.
		model.isLoad = false;
		return new TalkListLoader(this, model);
	}

	@Override
	public PullListLayout getListLayout() {
		return listLayout;
	}

	@Override
	public String getTitle() {
		return getResourcesSafe().getString(R.string.action_search);
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			search();
		}
		// Returning false leaves the editor's default handling of the action in place.
		return false;
	}

	private void search() {
		String key = searchEdit.getText().toString().trim();
		// Empty or whitespace-only input does nothing: no keyboard hide and no refresh.
		if (key.length() > 0) {
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					searchEdit.getWindowToken(), 0);

			// Each search hides the keyboard, shows the refresh indicator, restarts paging at page
			// 1 with isFirst set, and enables the isLoad flag that createLoader left off.
			listLayout.startRefresh();
			getLoaderData().getLoaderModel().params.put("key", key);
			getLoaderData().getLoaderModel().isFirst = true;
			getLoaderData().getLoaderModel().pageNo = 1;
			getLoaderData().getLoaderModel().isLoad = true;
			getLoaderData().loadData(getLoaderData().getLoaderModel());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_search) {
			search();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_talk_search, menu);
	}

}
