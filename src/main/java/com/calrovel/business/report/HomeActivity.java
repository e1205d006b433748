/*
 * Runs the annual-report editor: on a background thread it reads a ReportDef and a parameter map
 * from the launching Intent, picks a type-specific first page and a list of tab titles, then
 * builds one RadioButton tab and one ReportBaseFragment page per title for a ViewPager. Tab i,
 * child i of the RadioGroup and page i of the adapter always line up. Page selection, tab touches
 * and the left/right buttons keep tab highlight and pager position in step. Fragments call
 * hiddenWebsite, hiddenBrothers or hiddenTransfer to hide tabs with GONE, and setNext and backView
 * step over such hidden tabs.
 */
package com.calrovel.business.report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calrovel.business.report.fragment.BrunchsFragment;
import com.calrovel.business.report.fragment.DjinfoFragment;
import com.calrovel.business.report.fragment.DwdbFragment;
import com.calrovel.business.report.fragment.EntLMFrament;
import com.calrovel.business.report.fragment.GtFrament;
import com.calrovel.business.report.fragment.MNGsentinvFragment;
import com.calrovel.business.report.fragment.Means3Fragment;
import com.calrovel.business.report.fragment.MeansFragment;
import com.calrovel.business.report.fragment.MeansFragment0;
import com.calrovel.business.report.fragment.MeansFragment1;
import com.calrovel.business.report.fragment.NgstzentinfoFragment;
import com.calrovel.business.report.fragment.PermitsFragment;
import com.calrovel.business.report.fragment.ReportBaseFragment;
import com.calrovel.business.report.fragment.RepublishFragment;
import com.calrovel.business.report.fragment.Spe1Frament;
import com.calrovel.business.report.fragment.Spe2Frament;
import com.calrovel.business.report.fragment.Spe3Frament;
import com.calrovel.business.report.fragment.StocksFragment;
import com.calrovel.business.report.fragment.WebSiteFragment;
import com.calrovel.business.report.model.EntGTInfo;
import com.calrovel.business.report.model.EntLMInfo;
import com.calrovel.business.report.model.FGSEntInfo;
import com.calrovel.business.report.model.FZEntInfo;
import com.calrovel.business.report.model.GSEntInfo;
import com.calrovel.business.report.model.ReportBase;
import com.calrovel.business.report.model.ReportDef;
import com.calrovel.business.report.model.ReportInfo;
import com.testin.agent.TestinAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeActivity extends FragmentActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	/**
	 * Created at the end of initData over mListFrag; onClick also uses it to reach the current
	 * page's fragment.
	 */
	ReportPagerAdapter adapter;
	/**
	 * 基础参数
	 */
	Map<String, String> baseAuthInfo;
	
	private Handler mHandler;
	HorizontalScrollView mHorizontalScrollView;
	ViewPager mViewPager;
	RadioGroup mRadioGroup;
	
	/**
	 * Tabs in creation order, hidden ones included, so a list index equals a pager index.
	 */
	List<RadioButton> radioButtons;
	
	private Button mLeft;
	private Button mRight;
	/**
	 * Page fragments in tab order: the type-specific first page, then one per matching title.
	 */
	List<ReportBaseFragment> mListFrag;

	/**
	 * Shared by every tab: press highlights, release commits, cancel restores the last committed
	 * tab.
	 */
	View.OnTouchListener onTouchListener;
	/**
	 * Each tab is one third of the screen wide, so three tabs fill the strip and scroll offsets
	 * are multiples of this width.
	 */
	int screenWidth_3 = 0;
	// 最后确认的导航ID
	int lastokid = 0;
	int lastitemid = -1;

	/**
	 * 报表数据
	 */
	ReportDef<ReportInfo<Object>> mReport;
	/**
	 * 年报数据
	 */
	ReportInfo<Object> reportInfo;

	/**
	 * 年报数据
	 */
	public ReportInfo<Object> getReportInfo() {
		return reportInfo;
	}

	/**
	 * 年报数据
	 */
	public void setReportInfo(ReportInfo<Object> reportInfo) {
		this.reportInfo = reportInfo;
	}

	/**
	 * 基础参数
	 */
	public Map<String, String> getBaseAuthInfo() {
		return baseAuthInfo;
	}

	/**
	 * 报表对象
	 */
	public ReportDef<ReportInfo<Object>> getReport() {
		return mReport;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TestinAgent.init(this);
		setContentView(R.layout.activity_home);

		// Created on the main thread in onCreate, so runnables posted from initData's worker
		// thread run on the main thread; view insertion and adapter attachment go through it.
		mHandler = new Handler();
		// 后台线程加载数据
		new Thread() {

			@Override
			public void run() {
				super.run();
				initData();
			}

		}.start();
	}

	/**
	 * Reads "data.obj" and needs "data.params" to hold "year" and, for the shareholder tab,
	 * "regcaocru". It finishes the activity when the report is absent or its type is outside 0..7.
	 */
	@SuppressWarnings("unchecked")
	void initData() {
		Intent intent = getIntent();
		mReport = (ReportDef<ReportInfo<Object>>) intent.getSerializableExtra("data.obj");
		if (mReport == null) {
			finish();
			return;
		}
		int type = mReport.reportType;
		// Any type that is not -1 and not above 7 still reaches the later switch, whose default
		// finishes, so only 0..7 build pages.
		if (type == -1 || type > 7) {
			finish();
			return;
		}

		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mViewPager.setOnPageChangeListener(this);
		radioButtons = new ArrayList<RadioButton>();
		
		baseAuthInfo = (Map<String, String>) intent.getSerializableExtra("data.params");

		ReportBase rb = (ReportBase) mReport.report.getBase();
		rb.setAncheyear(baseAuthInfo.get("year"));

		// reportInfo and mReport.report are the same object from here on, so the two
		// setDjinfo(null) calls below clear the same field.
		reportInfo = mReport.report;

		mLeft = (Button) findViewById(R.id.left);
		mRight = (Button) findViewById(R.id.right);
		mLeft.setOnClickListener(this);
		mRight.setOnClickListener(this);

		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.activity_main_navigation);
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mRadioGroup.setOnCheckedChangeListener(this);

		onTouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN only previews the highlight; ACTION_UP commits via ok, and
				// setChecked there fires onCheckedChanged, which moves the pager.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					focus(v.getId());
					break;
				case MotionEvent.ACTION_UP:
					ok(v.getId());
					break;
				case MotionEvent.ACTION_CANCEL:
					cancel();
					break;
				default:
					break;
				}
				// Returning false lets the RadioButton still handle the touch itself.
				return false;
			}
		};

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		screenWidth_3 = screenWidth / 3;

		String sdjinfo = "";
		mListFrag = new ArrayList<ReportBaseFragment>();
		// Types 0, 5, 6 and 7 get a trailing party-building tab; other types have their
		// party-building data dropped from the report.
		switch (mReport.reportType) {
		case 0:
		case 5:
		case 6:
		case 7:
			sdjinfo = " ▬ 党建信息";
			break;
		default:
			mReport.report.setDjinfo(null);
			reportInfo.setDjinfo(null);
			break;
		}

		String sinfo;
		String s = "";
		String[] stitles = null;
		// Each case adds the first page for the "基本信息" title, which matches no branch in the loop
		// below. Its header text is the name plus registration number, and it is passed to every
		// later page.
		switch (type) {
		case 0:
			s = "基本信息 ▬ 行政许可情况 ▬ 网站或网店信息 ▬ 资产状况信息" + sdjinfo;
			EntGTInfo info0 = (EntGTInfo) reportInfo.getBase();
			sinfo = info0.getTraname() + "\n注册号：" + info0.getRegno();
			GtFrament gtFrament = new GtFrament();
			gtFrament.setSTitle(sinfo);
			mListFrag.add(gtFrament);
			break;
		case 1:
		case 6:
			s = "基本信息 ▬ 网站或网店信息 ▬ 资产状况信息 ▬ 对外投资信息 ▬ 对外担保信息" + sdjinfo;
			FGSEntInfo tData = (FGSEntInfo) reportInfo.getBase();
			sinfo = tData.getEntname() + "\n注册号：" + tData.getRegno();
			
			Spe2Frament spe2Frament = new Spe2Frament();
			spe2Frament.setSTitle(sinfo);
			mListFrag.add(spe2Frament);
			break;
		case 2:
			s = "基本信息 ▬ 行政许可情况 ▬ 网站或网店信息 ▬ 分支机构情况 ▬ 资产状况信息";
			stitles = s.split(" ▬ ");
			EntLMInfo info = (EntLMInfo) reportInfo.getBase();
			sinfo = info.getFarspeartname() + "\n注册号：" + info.getRegno();
			EntLMFrament entLMFrament = new EntLMFrament();
			entLMFrament.setSTitle(sinfo);
			mListFrag.add(entLMFrament);
			break;
		case 5:
		case 3:
			s = "基本信息 ▬ 网站或网店信息 ▬ 股东及出资信息 ▬ 对外投资信息 ▬ 资产状况信息 ▬ 股权变更信息 ▬ 对外担保信息" + sdjinfo;
			GSEntInfo data = (GSEntInfo) reportInfo.getBase();
			sinfo = data.getEntname() + "\n注册号：" + data.getRegno();
			Spe1Frament spe1Frament = new Spe1Frament();
			spe1Frament.setSTitle(sinfo);
			mListFrag.add(spe1Frament);

			break;
		case 4:
		case 7:
			s = "基本信息 ▬ 网站或网店信息 ▬ 生产经营情况 ▬ 对外担保信息" + sdjinfo;
			FZEntInfo info2 = (FZEntInfo) reportInfo.getBase();
			sinfo = info2.getEntname() + "\n注册号：" + info2.getRegno();

			Spe3Frament spe3Frament = new Spe3Frament();
			spe3Frament.setSTitle(sinfo);
			mListFrag.add(spe3Frament);
			break;
		default:
			finish();
			return;
		}

		// The submit-and-publish tab is always last; splitting on the same separator yields the
		// tab titles, e.g. type 4 gives 5 titles.
		s += " ▬ 提交并公示";
		stitles = s.split(" ▬ ");

		// 动态创建TAB
		LayoutInflater inflater = getLayoutInflater();
		int uid;
		int num = 0;
		for (String title : stitles) {
			final RadioButton mRadioButton = (RadioButton) inflater.inflate(R.layout.main_tab, null);
			mRadioButton.setText(title);
			// 导航按钮ID的基数
			uid = 2130837607;
			mRadioButton.setTag(num);
			mRadioButton.setId(uid + num + 1);
			// Only the first tab starts checked and highlighted, and its ID seeds lastokid so
			// cancel has a tab to restore.
			if((num + 1) == 1) {
				mRadioButton.setChecked(true);
				mRadioButton.setTextColor(Color.rgb(3, 122, 178));
				mRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.navigation_checked_bg);
				lastokid = uid + num + 1;
			}else {
				mRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.navigation_noraml_bg);
			}
			// Adding to the RadioGroup is posted to the main thread; posts keep their order, so
			// children end up in list order.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mRadioGroup.addView(mRadioButton,screenWidth_3, LayoutParams.FILL_PARENT);
				}
			});
			mRadioButton.setOnTouchListener(onTouchListener);
			radioButtons.add(mRadioButton);
			
			// num is already the next index here, but the fragment added below lands at the same
			// index as this tab because the first page was added before the loop.
			num++;
			// 创建对应标签的内容
			if ("行政许可情况".equals(title)) {
				PermitsFragment permitsFragment = new PermitsFragment();
				permitsFragment.setSTitle(sinfo);
				mListFrag.add(permitsFragment);
			} else if ("网站或网店信息".equals(title)) {
				WebSiteFragment webSiteFragment = new WebSiteFragment();
				webSiteFragment.setSTitle(sinfo);
				mListFrag.add(webSiteFragment);
			} else if ("股东及出资信息".equals(title)) {
				CharSequence cs = Html.fromHtml(String.format("<strong><font color=\"#000000\">币种：%1$s</font></strong>", baseAuthInfo.get("regcaocru")));
				MNGsentinvFragment gsentinvFragment = new MNGsentinvFragment();
				gsentinvFragment.setSTitle(sinfo);
				gsentinvFragment.setDTitle(cs);
				mListFrag.add(gsentinvFragment);
			} else if ("对外投资信息".equals(title)) {
				NgstzentinfoFragment gstzentinfoFragment = new NgstzentinfoFragment();
				gstzentinfoFragment.setSTitle(sinfo);
				mListFrag.add(gstzentinfoFragment);
			} else if ("资产状况信息".equals(title)) {
				CharSequence cs = Html.fromHtml("<font color=\"#ff0000\">金额单位为万元</font>（<strong><font color=\"#000000\">币种：人民币</font></strong>）");
				// Asset tabs use a different fragment for type 0, another for type 2, and the
				// general one for the rest; all show the same ten-thousand-yuan unit header.
				if (type == 0) {
					MeansFragment0 meansFragment = new MeansFragment0();
					meansFragment.setSTitle(sinfo);
					meansFragment.setDTitle(cs);
					mListFrag.add(meansFragment);
				} else if (type == 2) {
					MeansFragment1 meansFragment = new MeansFragment1();
					meansFragment.setSTitle(sinfo);
					meansFragment.setDTitle(cs);
					mListFrag.add(meansFragment);
				} else {
					MeansFragment meansFragment = new MeansFragment();
					meansFragment.setArguments(new Bundle());
					meansFragment.setSTitle(sinfo);
					meansFragment.setDTitle(cs);
					mListFrag.add(meansFragment);
				}
			} else if ("生产经营情况".equals(title)) {
				Means3Fragment means3Fragment = new Means3Fragment();
				means3Fragment.setArguments(new Bundle());
				means3Fragment.setSTitle(sinfo);
				mListFrag.add(means3Fragment);
			} else if ("对外担保信息".equals(title)) {
				DwdbFragment dwdbFragment = new DwdbFragment();
				dwdbFragment.setSTitle(sinfo);
				mListFrag.add(dwdbFragment);
			} else if ("股权变更信息".equals(title)) {
				StocksFragment stocksFragment = new StocksFragment();
				stocksFragment.setSTitle(sinfo);
				mListFrag.add(stocksFragment);
			} else if ("分支机构情况".equals(title)) {
				BrunchsFragment brunchsFragment = new BrunchsFragment();
				brunchsFragment.setSTitle(sinfo);
				mListFrag.add(brunchsFragment);
			} else if ("党建信息".equals(title)) {
				DjinfoFragment djinfoFragment = new DjinfoFragment();
				djinfoFragment.setSTitle(sinfo);
				// Types 6, 5 and 7 get their own labels for the two party questions; type 0 keeps
				// the fragment's own labels.
				if (type == 6) {
					djinfoFragment.setLable("执行事务合伙人（投资人、负责人）是否为党员(不公示)", "执行事务合伙人（投资人、负责人）是否为党组织书记(不公示)");
				} else if (type == 5) {
					djinfoFragment.setLable("法定代表人是否为党员(不公示)", "法定代表人是否为党组织书记(不公示)");
				} else if (type == 7) {
					djinfoFragment.setLable("负责人是否为党员", "负责人是否为党组织书记");
				}
				mListFrag.add(djinfoFragment);
			} else if ("提交并公示".equals(title)) {
				RepublishFragment republishFragment = new RepublishFragment();
				republishFragment.setSTitle(sinfo);
				mListFrag.add(republishFragment);
			}
		}
		// The adapter shares mListFrag, so the page count equals the tab count.
		adapter = new ReportPagerAdapter(getSupportFragmentManager(), mListFrag);
		// The left button starts hidden because the pager opens on page 0.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mLeft.setVisibility(View.INVISIBLE);
				mViewPager.setAdapter(adapter);
			}
		});
	}

	/**
	 * 重置展示状态
	 * @param shown 是否显示
	 */
	public void hiddenWebsite(final boolean shown) {
		// Posted so fragments can call it from any thread; the same holds for the two methods
		// below.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				hiddenNavObj("网站或网店信息", shown);
			}
		});
	}

	/**
	 * 重置展示状态
	 * @param shown 是否显示
	 */
	public void hiddenBrothers(final boolean shown) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				hiddenNavObj("对外投资信息", shown);
			}
		});
	}

	/**
	 * 重置展示状态
	 * @param shown 是否显示
	 */
	public void hiddenTransfer(final boolean shown) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				hiddenNavObj("股权变更信息", shown);
			}
		});
	}

	/**
	 * Hides or shows the first tab whose text equals navName; the page stays in the adapter and is
	 * only skipped by setNext and backView.
	 */
	final void hiddenNavObj(String navName, boolean shown) {
		for(RadioButton obj : radioButtons) {
			String btext = obj.getText().toString();
			if (navName.equals(btext)) {
				obj.setVisibility(shown ? View.VISIBLE : View.GONE);
				break;
			}
		}
	}

	@Override
	public void onPageSelected(int index) {
		resetTabs();
		lastitemid = index;
		// 计算当前导航部署最左侧数量（隐藏导航的数量）
		int count = radioButtons.size();
		int hidden = 0;
		// Counts hidden tabs before the selected one, because GONE tabs take no width in the
		// strip.
		for(int i = 0; i < index && i < count; i++) {
			if(View.GONE == radioButtons.get(i).getVisibility()) {
				hidden++;
			}
		}
		// Scrolls so the selected tab is the second visible slot. Example: index 4 with one hidden
		// tab before it sits in visible slot 3, so the scroll is 2 tab widths.
		mHorizontalScrollView.scrollTo(screenWidth_3 * (index - 1 - hidden), 0);
		// Child index equals page index because tabs were added in order and hidden ones remain
		// children.
		RadioButton mRadioButton = (RadioButton) mRadioGroup.getChildAt(index);
		mRadioButton.setOnTouchListener(onTouchListener);
		mRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.navigation_checked_bg);
		mRadioButton.setTextColor(Color.rgb(3, 122, 178));
		mRadioButton.setChecked(true);
		lastokid = mRadioButton.getId();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Highlights only, without checking the tab or changing lastokid.
	 */
	void focus(int id) {
		resetTabs();
		RadioButton button = (RadioButton) mRadioGroup.findViewById(id);
		button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.navigation_checked_bg);
		button.setTextColor(Color.rgb(3, 122, 178));
	}

	/**
	 * Records the tab as committed; setChecked then triggers onCheckedChanged to switch pages.
	 */
	void ok(int id) {
		resetTabs();
		lastokid = id;
		RadioButton button = (RadioButton) mRadioGroup.findViewById(id);
		button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.navigation_checked_bg);
		button.setTextColor(Color.rgb(3, 122, 178));
		button.setChecked(true);
	}

	/**
	 * Restores the highlight to the last committed tab after an aborted touch.
	 */
	void cancel() {
		resetTabs();
		RadioButton button = (RadioButton) mRadioGroup.findViewById(lastokid);
		button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.navigation_checked_bg);
		button.setTextColor(Color.rgb(3, 122, 178));
	}

	/**
	 * Clears every tab's highlight before one tab is highlighted again.
	 */
	void resetTabs() {
		for(RadioButton obj : radioButtons) {
			obj.setTextColor(Color.rgb(45, 45, 45));
			obj.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.navigation_noraml_bg);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Inverts the ID scheme from initData, e.g. base + 3 becomes page 2.
		int index = checkedId - 2130837607 - 1;
		// Jumps without animation; onPageSelected still runs if the page changes and re-highlights
		// and scrolls the tab strip.
		mViewPager.setCurrentItem(index, false);
		lastitemid = index;
		if (mViewPager.getCurrentItem() == 0) {
			mLeft.setVisibility(View.INVISIBLE);
		} else {
			mLeft.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 禁用系统返回键
	 */
	@Override
	public void onBackPressed() {
	}
	
	/**
	 * Steps back one page, skipping hidden tabs recursively. Example: on page 3 with page 2
	 * hidden, backView(2) moves to page 1.
	 */
	void backView() {
		backView(mViewPager.getCurrentItem());
	}
	void backView(int index) {
		// Leaving page 1 means arriving at page 0, where there is nothing further back, so the
		// left button is hidden.
		if (index == 1) {
			mLeft.setVisibility(View.INVISIBLE);
		}
		// 上一项为隐藏时选择上层的
		int i = index - 1;
		if(i >= 0) {
			// If the only page before is hidden and it is page 0, nothing moves.
			if(radioButtons.size() > 0 && View.GONE == radioButtons.get(i).getVisibility()) {
				if(i >= 1) {
					backView(i);
				}
			}else {
				mViewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Left goes back one page after closing the soft keyboard; right asks before finishing.
		// Any other view routed here goes to the current page's fragment.
		if (mLeft == v) {
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			backView();
		} else if (mRight == v) {
			// With the system back key ignored, confirming this dialog is the only exit shown
			// here.
			new AlertDialog.Builder(this).setTitle("系统提示").setMessage("确认退出？")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					}).setNegativeButton("取消", null).create().show();
		} else { 
			// 隐藏输入法
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} 
			
			// Forwards the click to the fragment for the page on screen, obtained from the
			// adapter's shared list.
			ReportBaseFragment fragment = adapter.getItem(mViewPager.getCurrentItem());
			fragment.onClick(v);
		}
	}

	public void setNext() {
		setNext(mViewPager.getCurrentItem());
	}

	/**
	 * Moves forward, showing the left button and recursing past hidden tabs. Example: from page 1
	 * with page 2 hidden, setNext(2) goes to page 3.
	 */
	public void setNext(int index) {
		if (View.INVISIBLE == mLeft.getVisibility()) {
			mLeft.setVisibility(View.VISIBLE);
		}  
		int i = index + 1;
		if(radioButtons.size() > i && View.GONE == radioButtons.get(i).getVisibility()) {
			setNext(i);
		}else { 
			mViewPager.setCurrentItem(i);
		} 
	}

	/**
	 * 内部类 Adapter
	 */
	class ReportPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Same list object as mListFrag, so getItem returns the instances built in initData.
		 */
		List<ReportBaseFragment> mList;

		/**
		 * 构造方法
		 */
		public ReportPagerAdapter(FragmentManager fm, List<ReportBaseFragment> mList) {
			super(fm);
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return this.mList.size();
		}

		@Override
		public ReportBaseFragment getItem(int position) {
			return this.mList.get(position);
		}
	}
	
	/**
	 * onStart and onStop pass the lifecycle to TestinAgent after the framework call, matching the
	 * init in onCreate.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		TestinAgent.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
	}

}
