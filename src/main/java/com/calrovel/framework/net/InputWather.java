/*
 * Keeps an EditText's text matching a whole-string regular expression: beforeTextChanged saves the
 * old text, and onTextChanged rolls back any insertion that breaks the pattern.
 */
package com.calrovel.framework.net;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

public class InputWather implements TextWatcher{
	
	InputWather(){
		
	}
	
	public InputWather(EditText editText, String regEx) {
		this.editText = editText;
		this.regEx = regEx;
	}

	String previousText = null;
	
	private EditText  editText;
	
	private String regEx;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			// 输入不符合正则时恢复为上一次的内容
			if (count > 0 && !Pattern.matches(regEx, s)) {
				if(Pattern.matches(regEx, previousText)){
					editText.setText(previousText);
				}else{
					editText.setText("");
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousText = s.toString();
	}


}
