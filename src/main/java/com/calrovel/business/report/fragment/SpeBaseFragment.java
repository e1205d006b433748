/*
 * Base for the form pages built on fragment_spe. onCreateView keeps the layout's R.id.ps container
 * as mVg, whose children subclasses address by index, and onViewCreated wires btn1 and btn2 to the
 * subclass's onClick. In the shared option arrays, an item's array position is the value
 * subclasses store.
 */
package com.calrovel.business.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calrovel.business.report.R;

public abstract class SpeBaseFragment extends ReportBaseFragment implements
		View.OnClickListener {



	protected View mRoot;
	protected LayoutInflater mInflater;
	protected ViewGroup mVg;
	protected int vgs;

	protected Button btnSaveNext;
	protected Button btnSaveClose;

	protected static final String[] ISNOITEMS = new String[] { "否", "是" };
	protected static final String[] ISHAVEITEMS = new String[] { "否", "有" };
	protected static final String[] OPSTATEITEMS = new String[] { "开业", "歇业",
			"清算" };
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView runs before mInflater and mVg are assigned, so it cannot rely on them.
		mRoot = inflater.inflate(R.layout.fragment_spe, container, false);
		initView(mRoot);
		mInflater = inflater;
		mVg = (ViewGroup) mRoot.findViewById(R.id.ps);
		vgs = mVg.getChildCount();
		return mRoot;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		btnSaveNext = (Button) mRoot.findViewById(R.id.btn1);
		btnSaveClose = (Button) mRoot.findViewById(R.id.btn2);

		btnSaveNext.setOnClickListener(this);
		btnSaveClose.setOnClickListener(this);
	}

	
}
