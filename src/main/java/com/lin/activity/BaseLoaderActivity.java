package com.lin.activity;

/**
 * Host of the "searchlist" route. The search box is the fragment's own custom view in this
 * activity's action bar, so the host needs nothing beyond BaseFActivity.
 */
public class BaseLoaderActivity extends BaseFActivity {

}
