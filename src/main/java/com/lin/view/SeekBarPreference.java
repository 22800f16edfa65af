/*
 * A dialog preference that edits an integer with a SeekBar between minValue and maxValue, read
 * from attributes with defaults 0 and 100. The bar runs from 0 to max minus min, offset by
 * minValue. currentValue follows the bar while the dialog is open. A positive close persists it,
 * while a negative close restores the last persisted value.
 */
package com.lin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener{

	private SeekBar seekBar;
    private TextView valueText;
     
    private int maxValue;//最大值
    private int minValue;
    private int currentValue;//当前的值
    /**
     * The last value saved or loaded; cancelling the dialog reverts to it.
     */
    private int persistedValue;//保存的值
    
    public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

        this.minValue = attrs.getAttributeIntValue(
        		"http://androidemu.com/apk/res/android", 
        		"minValue", 0);
        
        this.maxValue = attrs.getAttributeIntValue(
        		"http://androidemu.com/apk/res/android", 
        		"maxValue", 100);
      
        setDialogLayoutResource(2130903084);
        setPositiveButtonText(2131493033);
        setNegativeButtonText(2131493034);
	}

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);
        // Clamped before binding, since a stored or default value may lie outside min to max.
        if(this.currentValue < this.minValue){
        	this.currentValue = this.minValue;
        }
        
        if(this.currentValue > this.maxValue){
        	this.currentValue = this.maxValue;
        }
 
        seekBar = (SeekBar)v.findViewById(2131165301);
        seekBar.setMax(this.maxValue - this.minValue);
        // Example: min 10, max 50 and value 30 give a bar max of 40 and progress 20.
        seekBar.setProgress(this.currentValue - this.minValue);
        seekBar.setSecondaryProgress(this.currentValue - this.minValue);
        seekBar.setOnSeekBarChangeListener(this);
        this.valueText = (TextView)v.findViewById(2131165300);
        this.valueText.setText(Integer.toString(this.currentValue));
    }
    
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        
        if(positiveResult == false){
        	this.currentValue = this.persistedValue;
        }else{
            this.persistedValue = this.currentValue;

        	this.persistInt(this.currentValue);
        }
    }
    
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInteger(index, 0);
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    	// Undoes the offset: progress 20 with min 10 gives 30.
    	this.currentValue = this.minValue + progress;
    	this.valueText.setText(Integer.toString(this.currentValue));
    }

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// restoreValue picks the stored int or the default, which onGetDefaultValue supplies as an
		// Integer.
		this.persistedValue = restoreValue ? this.getPersistedInt(0)//yes，读取已保存的值
                                           : (Integer) defaultValue;//no，使用默认值
        this.currentValue = this.persistedValue;
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
