/*
 * Shows one paged list of roms loaded from the index endpoint with type 2, filtered by a typeId
 * query parameter and an optional page type. newInstance stores the page type and an autoload flag
 * in the arguments, and createView restores both. createLoader builds the request and cache
 * settings from them. loadIfNeeded lets a pager start the load for pages created without autoload.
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
public final class RomListFragment extends LoaderListFragment<RomEntity> {
    private int pageType = 0;

    private boolean loaded = false;

    private PullListLayout listLayout;

    /**
     * Arguments survive re-creation of the fragment but the field does not, which is why
     * createView reads ptype back.
     */
    public static RomListFragment newInstance(int romtype, boolean autoload) {
        RomListFragment fragment = new RomListFragment();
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
        if (getArguments() != null) {
            pageType = getArguments().getInt("ptype");
            autoLoad = getArguments().getBoolean("isLoader");
        }
        return view;
    }

    @Override
    public final BaseListLoaderData<RomEntity> createLoader() {
        LoaderModel<RomEntity> model = createModel(1, 15,
                ConnectivityUtil.server + "?m=index");
        String typeId;
        if (getQueryParam("typeId") == null) {
            typeId = "0";
        } else {
            typeId = "" + getQueryParam("typeId");
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "2");
        params.put("typeId", typeId);
        if (pageType != 0) {
            params.put("ptype", pageType + "");
        }
        model.params.putAll(params);
        // Example: typeId 5 on page type 2 gives the key roms_5_ptype2, so each filter and tab
        // keeps its own cache.
        model.cacheKey = "roms_" + typeId + "_ptype" + pageType;
        model.cacheMax = 1;
        return new RomListLoader(this, model);
    }

    @Override
    public final PullListLayout getListLayout() {
        return listLayout;
    }

    @Override
    public final void initView(View view) {

    }

    public final void loadIfNeeded() {
        // loaded is set even when the fragment is not added yet. After that first call, this
        // method never loads. A page brought back with its screen may have no view yet: its view
        // loads it when made.
        if (!loaded && isAdded() && getView() == null) {
            // createView copies this argument into autoLoad when the view is made.
            getArguments().putBoolean("isLoader", true);
        } else if (!loaded && isAdded()) {
            getLoaderData().onCreateView(true);
        }
        loaded = true;
    }

    @Override
    public final void loadData() {
    }

    /**
     * 返回存储数据key值
     */
    @Override
    protected final String getStateKey() {
        // Appending the page type keeps the saved state of tabs with different page types apart.
        return super.getStateKey() + pageType;
    }

    @Override
    public final String getTitle() {
        return null;
    }

}
