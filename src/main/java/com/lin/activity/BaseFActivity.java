/*
 * Generic host activity that shows one fragment, picked by class name, in a full-screen frame it
 * builds in code. The name comes from the "_fragment" extra that MApplication.routeIntent puts on
 * routed intents, unless a subclass returns its own name from getDefaultFragmentName. A Bundle of
 * Serializable values, kept through saveInstance and getSaveInstance, survives recreation under
 * the "sdata" key.
 */
package com.lin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lin.R;

import java.io.Serializable;

public class BaseFActivity extends BaseActivity {
    private String fragmentName;
    /**
     * Used as the id of the frame container. loadFragment must replace into this same id.
     */
    private int viewID = R.dimen.abc_action_button_min_height_material;
    private Bundle savedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedData is set on both branches, so saveInstance and getSaveInstance need onCreate to
        // have run first.
        if (savedInstanceState != null && savedInstanceState.containsKey("sdata")) {
            savedData = savedInstanceState.getBundle("sdata");
        } else {
            savedData = new Bundle();
        }
        fragmentName = getIntent().getStringExtra("_fragment");
        
        // A non-null default from a subclass overrides the intent extra.
        if(getDefaultFragmentName()!=null) {
        	fragmentName=getDefaultFragmentName();
        }
        // With no fragment name, no content view is set and the screen stays empty.
        if (fragmentName != null) {
            FrameLayout fl = new FrameLayout(this);
            fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            fl.setId(viewID);
            fl.setBackgroundColor(getResources().getColor(R.color.white));
            setContentView(fl);
            // After a recreation the fragment manager puts the saved fragment back itself.
            if (savedInstanceState == null) {
                loadFragment();
            }
        }
    }

    public void loadFragment() {
    	Fragment f;
        try {
        	// The class must extend the support Fragment and have an accessible no-argument
        	// constructor. Otherwise the exception is printed and nothing is shown.
        	f=Fragment.class.cast(this.getClassLoader()
                    .loadClass(fragmentName)
                    .newInstance());
            
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        FragmentManager fragmentManager=this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(viewID, f);
        // The commit goes through even after state has been saved, but in that case the
        // transaction can be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

    	super.onOptionsItemSelected(item);
    	 boolean re = false;
       switch (item.getItemId()) {
            // The action bar home button closes this screen.
            case android.R.id.home:
                this.finish();
                re = true;
                break;
            default:
            	re = super.onOptionsItemSelected(item);
        }
       return re;
    }
    public String getDefaultFragmentName() {
    	return null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void saveInstance(String key, Serializable value) {
        savedData.putSerializable(key, value);
    }

    public Serializable getSaveInstance(String key) {
        return savedData.getSerializable(key);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads back.
        outState.putBundle("sdata", savedData);
    }

}
