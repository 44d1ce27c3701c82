/*
 * Shows the personal-center tab: a fixed title with the back button hidden, and one tappable block
 * whose two text lines show the user id while the application reports a login, or a login prompt
 * otherwise. Tapping the block asks MainActivity to log in only while logged out. The texts are
 * recomputed on every onResume, so a login finished while the fragment was hidden shows when it
 * returns.
 */
package com.jaldaza.gke.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldaza.gke.AppApplication;
import com.jaldaza.gke.R;

public class FragmentMy extends Fragment {
	private AppApplication mAppApplication;
	private MainActivity mActivity = null;
	private ImageButton mBack;
	private TextView mTitle;
	private TextView mUserid;
	private TextView mUsernum;
	private RelativeLayout mRelativeLayout = null;
	
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_nologin, null);
		
		mAppApplication = (AppApplication) getActivity().getApplication();
		mBack = (ImageButton) root.findViewById(R.id.navi_back_btn);
		mTitle = (TextView) root.findViewById(R.id.navi_title);

		mBack.setVisibility(View.GONE);
		mTitle.setText("个人中心");
		mUserid = (TextView) root.findViewById(R.id.nologin_userid);
		mUsernum = (TextView) root.findViewById(R.id.nologin_usernum);
		// The host must be MainActivity, or this cast throws ClassCastException.
		mActivity = (MainActivity) getActivity();
		
		mRelativeLayout = (RelativeLayout) root.findViewById(R.id.nologin_layout);
		mRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( !mAppApplication.isLogin() ) {
					mActivity.doLogin();
				}
			}
		});
		return root;
	}
	
	/**
	 * Needs the views bound in onCreateView, so it must run only after that method.
	 */
	public void showText() {
		if (mAppApplication.isLogin()) {
			mUserid.setText("用户ID："+mAppApplication.getUserid());
			// Cleared so the welcome line from the logged-out state does not stay beside the user
			// id.
			mUsernum.setText("");
		} else {
			mUserid.setText("点击登录");
			mUsernum.setText("欢迎回来");
		}
	}
	
    @Override
    public void onResume() {
    	super.onResume();
    	showText();
    }
}
