/*
 * Shows one tab of rom search results from the index endpoint with type 3, filtered by an optional
 * ptype taken from the arguments. The loader starts with an empty key. search writes the typed key
 * into the same loader model and reloads from page 1. loadIfNeeded starts the load once for tabs
 * created without autoload.
 */
package com.lin.ui2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lin.R;
import com.lin.data.BaseListLoaderData;
import com.lin.data.LoaderModel;
import com.lin.data.RomListLoader;
import com.lin.entity.RomEntity;
import com.lin.http.util.ConnectivityUtil;
import com.lin.pull.PullListLayout;

import java.util.HashMap;

@SuppressLint("ValidFragment")
public final class RomSearchListFragment extends LoaderListFragment<RomEntity> {
    private int pageType = 0;

    private boolean loaded = false;

    private PullListLayout listLayout;

    public static RomSearchListFragment newInstance(int romtype,
                                                    boolean autoload) {
        RomSearchListFragment fragment = new RomSearchListFragment();
        fragment.pageType = romtype;
        Bundle args = new Bundle();
        args.putInt("ptype", romtype);
        args.putBoolean("isLoader", autoload);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_rom_list, null);
        listLayout = (PullListLayout) view.findViewById(R.id.pull_list_view);
        // This is read on every view creation, so an isLoader value set by loadIfNeeded takes
        // effect on the next createView.
        autoLoad = getArguments().getBoolean("isLoader");
        return view;
    }

    @Override
    public final BaseListLoaderData<RomEntity> createLoader() {
        LoaderModel<RomEntity> model = createModel(1, 15, ConnectivityUtil.server + "?m=index");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "3");
        params.put("key", "");
        // ptype is read from the arguments rather than the pageType field, so it stays correct
        // after re-creation; 0 sends no ptype.
        if (getArguments().getInt("ptype") != 0) {
            params.put("ptype",
                    getArguments().getInt("ptype") + "");
        }
        // Unlike RomListFragment, this loader gets no cacheKey or cacheMax.
        model.params.putAll(params);
        return new RomListLoader(this, model);
    }

    @Override
    public final PullListLayout getListLayout() {
        return listLayout;
    }

    @Override
    public final void initView(View view) {

    }

    @Override
    public final void loadData() {
    }

    public final void search(String query) {
        // Clears the list, then resets paging to page 1 before loading. The key stays in the
        // model's params, so a later request built from this model carries the same query.
        listLayout.reset();
        getLoaderData().getLoaderModel().params.put("key", query);
        getLoaderData().getLoaderModel().isFirst = true;
        getLoaderData().getLoaderModel().pageNo = 1;
        getLoaderData().getLoaderModel().isLoad = true;
        getLoaderData().loadData(getLoaderData().getLoaderModel());
    }

    public final void loadIfNeeded() {
        // Unlike RomListFragment, there is no isAdded check here.
        // A page brought back with its screen may have no view yet: its view loads it when made.
        if (!loaded && getView() == null) {
            getArguments().putBoolean("isLoader", true);
        } else if (!loaded) {
            getLoaderData().onCreateView(true);
        }
        loaded = true;
    }

    @Override
    public final String getTitle() {
        return null;
    }

}
