/*
 * Stand-in for the emulator's settings screen: a PreferenceActivity with one of the project's
 * SeekBarPreference, built in code.
 */
package com.androidemu.leo;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Xml;

import com.lin.view.SeekBarPreference;

import org.xmlpull.v1.XmlPullParser;

public class EmulatorSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		SeekBarPreference volume = new SeekBarPreference(this, attributes());
		volume.setKey("volume");
		volume.setTitle("音量");
		volume.setDefaultValue(100);
		screen.addPreference(volume);
		setPreferenceScreen(screen);
	}

	// The app has no preference XML, so the preference gets the attributes of a framework layout
	// (none of them a preference attribute): SeekBarPreference keeps its range 0..100.
	@SuppressWarnings("deprecation")
	private android.util.AttributeSet attributes() {
		XmlResourceParser parser = getResources().getLayout(android.R.layout.simple_list_item_1);
		try {
			while (parser.next() != XmlPullParser.START_TAG) {
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return Xml.asAttributeSet(parser);
	}
}
