/*
 * Lets the user edit a list of website or online-store rows for a report and writes them back to
 * the host activity's ReportInfo. onViewCreated starts a background thread that reads the saved
 * websites, inflates one row per entry through addWebSite, then wires the buttons in init(). Rows
 * are only attached to the screen through mainHandler. On save or close, deal() rebuilds the whole
 * list from the rows on screen, checks each row, and stores the list only if no check failed.
 */
package com.calrovel.business.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.model.ReportBase;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.business.report.model.WebSite;
import com.calrovel.business.report.view.AgSpinner;

import java.util.ArrayList;
import java.util.List;

public class WebSiteFragment extends ReportBaseFragment implements View.OnClickListener {
	private View mRoot;
	/**
	 * Container found by R.id.root; each child is one inflated row, and both row removal and
	 * deal() walk its children in order.
	 */
	private ViewGroup mLists;
	private LayoutInflater mInflater;
	private Button btnAdd, btnSave, btnClose;
	ReportInfo<Object> reportInfo;

	@Override
	public String getTitle() {
		return "网站或网店信息 ▬ ";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.fragment_website, container, false);
		initView(mRoot);
		mInflater = inflater;
		mLists = (ViewGroup) mRoot.findViewById(R.id.root);
		return mRoot;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		new Thread() {

			@Override
			public void run() {
				super.run();
				// The cast assumes the host is HomeActivity; a null website list adds no rows, so
				// the page stays empty until the user taps add.
				reportInfo = ((HomeActivity) getActivity()).getReportInfo();
				List<WebSite> webSites = reportInfo.getWebSites();
				if (webSites != null) {
					for (WebSite webSite : webSites) {
						addWebSite(webSite);
					}
				}
				init();
			}

		}.start();
	}

	void init() {
		btnAdd = (Button) mRoot.findViewById(R.id.btnAdd);
		btnSave = (Button) mRoot.findViewById(R.id.btn1);
		btnClose = (Button) mRoot.findViewById(R.id.btn2);
		btnAdd.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnClose.setOnClickListener(this);
	}

	void addWebSite(WebSite webSite) {
		final ViewGroup child = (ViewGroup) mInflater.inflate(
				R.layout.item_info_netaddress, mLists, false);
		// Fields sit inside the row's first child. Name and address are taken here by positions 4
		// and 6 but by id in deal(), so the layout must keep R.id.name and R.id.content at those
		// positions.
		ViewGroup childs = (ViewGroup) child.getChildAt(0);
		AgSpinner spinner = (AgSpinner) childs.findViewById(R.id.nettype);
		spinner.setItems(ws);
		// A null argument, as from the add button, leaves a blank row whose name field has no tag,
		// so deal() stores a null comparekey for it.
		if (webSite != null) {
			EditText mName = (EditText) childs.getChildAt(4);
			EditText mAddress = (EditText) childs.getChildAt(6);
			// The comparekey rides on the name field's tag so deal() can copy it onto the rebuilt
			// WebSite.
			mName.setTag(webSite.getComparekey());
			spinner.setSelectIndex(webSite.getWebtypename());
			mName.setText(webSite.getWebsitname());
			mAddress.setText(webSite.getDomain());
		}
		ImageButton close = (ImageButton) childs.findViewById(R.id.close);
		close.setTag(webSite);
		close.setOnClickListener(this);
		// views may only be attached on the main thread
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				mLists.addView(child);
			}
		});
	}

	/**
	 * Spinner choices; deal() stores index + 1 as webtype and the text as webtypename, so 网店 at
	 * index 1 becomes webtype "2".
	 */
	private String[] ws = new String[] { "网站", "网店" };

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.close :
				// The close button sits in the row's inner group, so two getParent() steps reach
				// the row added to mLists; once its index is found the row is removed and return
				// skips the break.
				View vv = (View) v.getParent().getParent();
				for (int i = 0, j = mLists.getChildCount(); i < j; i++) {
					if (mLists.getChildAt(i) == vv) {
						mLists.removeViewAt(i);
						return;
					}
				}
				break;
			case R.id.btnAdd :
				addWebSite(null);
				break;
			case R.id.btn1 :
				// deal() runs first so ReportInfo holds the edited list before the save call.
				deal();
				savenext("8");
				break;
			case R.id.btn2 :
				deal();
				saveclose("8");
				break;
			default :
				break;
		}
	}

	void deal() {
		List<WebSite> webSites = new ArrayList<WebSite>();
		// canSave() runs before any check; a failing check calls cantSave(), shows the message on
		// that field and returns at the first bad row.
		canSave();
		for (int i = 0, j = mLists.getChildCount(); i < j; i++) {
			View vv = mLists.getChildAt(i);
			WebSite webSite = new WebSite();
			EditText mName = (EditText) vv.findViewById(R.id.name);
			EditText mAddress = (EditText) vv.findViewById(R.id.content);
			AgSpinner spinner = (AgSpinner) vv.findViewById(R.id.nettype);
			spinner.setItems(ws);
			if (spinner.getSelectIndex() < 0) {
				cantSave();
				show("是否有网站或网店必选", spinner);
				return;
			}
			webSite.setComparekey((String) mName.getTag());
			webSite.init((ReportBase) reportInfo.getBase());
			webSite.setWebtypename(ws[spinner.getSelectIndex() < 0 ? 0 : spinner
					.getSelectIndex()]);
			webSite.setWebtype(String.valueOf(spinner.getSelectIndex() + 1));
			webSite.setWebsitname(mName.getText().toString());
			webSite.setDomain(mAddress.getText().toString());
			// trim() makes a name or address of only spaces count as empty.
			if (webSite.getWebsitname().trim().length() < 1) {
				cantSave();
				show("名称不能为空", mName);
				return;
			}
			if (webSite.getDomain().trim().length() < 1) {
				cantSave();
				show("网址不能为空", mAddress);
				return;
			}
			webSites.add(webSite);
		}
		// An empty page shows a message and calls cantSave(), the same call a failed row makes.
		if (webSites.size() < 1) {
			show("基本信息页中选择有网站或网店，请至少填写一组数据");
			cantSave();
		}
		// The local reportInfo below shadows the field: the list goes on the field's object and on
		// the one getHA() returns, which is then passed back through setReportInfo.
		if (canbeSave()) {
			reportInfo.setWebSites(webSites);
			ReportInfo<Object> reportInfo = getHA().getReportInfo();
			reportInfo.setWebSites(webSites);
			getHA().setReportInfo(reportInfo);
		}

	}
}
