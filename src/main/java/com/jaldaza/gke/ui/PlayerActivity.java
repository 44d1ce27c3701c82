/*
 * Plays one purchasable video item: it reads an Item from the launching Intent, builds two control
 * sets over one SurfaceView, and loads tabbed detail fragments below the video. The two control
 * sets are a portrait strip with a 204dp video area and a full-screen landscape overlay. Playback
 * starts only after serviceAuth asks the main activity's sdk for a play URL. A refused
 * authorization falls back to a trial URL and starts the price query; that query's PayDialog
 * drives subscribe and optional code validation, and each success runs serviceAuth again. The
 * PLMediaPlayer callbacks, the prepared and fromReset flags and a one-second Timer keep both seek
 * bars, the time labels and the play/pause icons in step.
 */
package com.jaldaza.gke.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.valrerex.sdk.common.constants.ResourceType;
import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.util.ByteUtil;
import cn.valrerex.sdk.pay.bean.Goods;
import cn.valrerex.sdk.pay.bean.Order;
import cn.valrerex.sdk.pay.bean.PayInfo;
import cn.valrerex.sdk.pay.bean.SubscribeInfo;
import cn.valrerex.sdk.pay.bean.sales.GoodsService;
import cn.valrerex.sdk.pay.bean.sales.Payment;
import cn.valrerex.sdk.pay.bean.sales.QueryPriceInfo;
import cn.valrerex.sdk.pay.handler.QueryPriceHandler;
import cn.valrerex.sdk.pay.handler.SubscribeHandler;
import cn.valrerex.sdk.pay.handler.ValidateHandler;
import cn.valrerex.sdk.service.auth.bean.AuthInfo;
import cn.valrerex.sdk.service.auth.bean.Codec;
import cn.valrerex.sdk.service.auth.bean.PlayExtResponse;
import cn.valrerex.sdk.service.auth.handler.ServiceAuthHandler;
import cn.valrerex.sdk.user.auth.Oauth2AccessToken;

import com.jaldaza.gke.AppApplication;
import com.jaldaza.gke.AppManager;
import com.jaldaza.gke.R;
import com.jaldaza.gke.bean.Item;
import com.jaldaza.gke.common.StringUtils;
import com.jaldaza.gke.common.UIHelper;
import com.jaldaza.gke.util.PayDialog;
import com.jaldaza.gke.util.PayDialog.Click2ListenerInterface;
import com.jaldaza.gke.util.PayDialog.ClickListenerInterface;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLMediaPlayer.OnBufferingUpdateListener;
import com.pili.pldroid.player.PLMediaPlayer.OnCompletionListener;
import com.pili.pldroid.player.PLMediaPlayer.OnErrorListener;
import com.pili.pldroid.player.PLMediaPlayer.OnInfoListener;
import com.pili.pldroid.player.PLMediaPlayer.OnPreparedListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放视频详情
 */
public class PlayerActivity extends BaseFragmentActivity implements
		OnCompletionListener, OnSeekBarChangeListener, OnPreparedListener,
		OnBufferingUpdateListener, OnInfoListener, OnErrorListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Taken from AppManager in onCreate; its doLogin result gates authorization and payment, and
	 * its sdk field carries every authorization, price, subscribe and validate call here.
	 */
	private MainActivity mMainActivity;
	private AppApplication mAppApplication;

	/**
	 * Deserialized from the "item" extra; its resource id, goods id and goods type feed
	 * authorization, the price query and the Goods of an order, and its title fills both headers.
	 */
	private Item mItem;
	/**
	 * 小屏幕布局
	 */
	private RelativeLayout s_header;
	private ImageButton s_back;
	private TextView s_title;
	private RelativeLayout s_controll;
	private ImageButton s_fullscreen;
	private RelativeLayout s_indic;
	private ProgressBar s_progress;
	private ImageButton s_ctl;
	private SeekBar s_seekbar;
	private TextView s_total;
	private TextView s_done;

	/**
	 * 大屏幕布局
	 */
	private RelativeLayout l_header;
	private TextView l_title;
	private RelativeLayout l_seekbar_layout;
	private RelativeLayout l_controll;
	private ImageButton l_back;
	private ImageButton l_forward;
	private ImageButton l_backward;
	private ImageButton l_normalize;
	private ImageButton l_ctl;
	private SeekBar l_seekbar;
	private TextView l_total;
	private TextView l_done;

	private String mTitle;

	private RadioButton mTab1;
	private RadioButton mTab2;
	private RadioButton mTab3;

	private FragmentManager mFragmentManager;

	/**
	 * 1 means the portrait strip controls are in use and 2 the landscape overlay; the fullscreen
	 * and normalize buttons set it, and the surface tap handler reads it to choose which set to
	 * toggle.
	 */
	private int orientation;

	private SurfaceView mSurfaceview;
	private SurfaceHolder.Callback mCallback;
	private PLMediaPlayer mMediaPlayer;
	/**
	 * Set by onCompletion so that the next onPrepared reloads without starting playback;
	 * onPrepared clears it again.
	 */
	private boolean fromReset = false;
	/**
	 * True from onPrepared until resetMovie; while it is false, the play/pause and skip buttons
	 * and the timer task do nothing.
	 */
	private boolean prepared = false;
	/**
	 * A cancelled Timer cannot be scheduled again, so startUpdateProgress creates a fresh Timer
	 * and task each time.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;

	/**
	 * Last URL handed to the player by serviceAuth, trial or full; resetMovie prepares it again
	 * after playback completes.
	 */
	private String mPlayUrl;

	/**
	 * Order validation id returned by subscribe with NEED_VALIDATE_ORDER, passed back to validate
	 * together with the code the user typed.
	 */
	private String mValidId;

	/**
	 * queryPrice creates a dialog only when this is null, and cancel, a successful subscribe or a
	 * successful validate set it back to null.
	 */
	private PayDialog dialog;

	// 包月
	private SubscribeInfo subscribeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);

		mAppApplication = (AppApplication) getApplication();
		mMainActivity = AppManager.getAppManager().getMainActivity();

		// 获取传递过来的Item对象
		Intent intent = getIntent();
		// Requires the launching Intent to carry a Serializable Item under "item"; without extras
		// getExtras() returns null and this line throws.
		mItem = (Item) intent.getExtras().getSerializable("item");
		mTitle = mItem.getTitle();
		// Start in the portrait layout; both control sets must exist before the surface tap
		// handler below can touch them, hence initS and initL run first.
		orientation = 1;
		initS();// 初始化小屏幕
		initL();// 初始化大屏幕
		// Checks the second tab, which fires onCheckedChanged and loads that tab's fragment right
		// away.
		initChildFragment();

		mSurfaceview = (SurfaceView) findViewById(R.id.player_videoview);
		mSurfaceview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap toggles only the control set of the current layout; the header's
				// visibility decides whether all parts of that set are hidden or shown together.
				if (orientation == 2) {// 大窗口
					if (l_header.isShown()) {
						l_header.setVisibility(View.GONE);
						l_seekbar_layout.setVisibility(View.GONE);
						l_controll.setVisibility(View.GONE);
					} else {
						l_header.setVisibility(View.VISIBLE);
						l_seekbar_layout.setVisibility(View.VISIBLE);
						l_controll.setVisibility(View.VISIBLE);
					}
				}
				if (orientation == 1) {// 小窗口
					if (s_header.isShown()) {
						s_header.setVisibility(View.GONE);
						s_controll.setVisibility(View.GONE);
					} else {
						s_header.setVisibility(View.VISIBLE);
						s_controll.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// 页面加载时自动点击
		mSurfaceview.performClick();

		// The player is created now, but it gets its display and listeners only in surfaceCreated,
		// and a data source only after authorization answers.
		mMediaPlayer = new PLMediaPlayer();
		mCallback = new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {

			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {

				// Listeners are registered only once the surface exists, so onPrepared,
				// onCompletion and the seek bar callbacks stay unconnected until then.
				mMediaPlayer.setDisplay(holder);
				mMediaPlayer.setOnPreparedListener(PlayerActivity.this);
				mMediaPlayer.setOnCompletionListener(PlayerActivity.this);
				mMediaPlayer
						.setOnBufferingUpdateListener(PlayerActivity.this);
				mMediaPlayer.setOnInfoListener(PlayerActivity.this);
				mMediaPlayer.setOnErrorListener(PlayerActivity.this);
				s_seekbar.setOnSeekBarChangeListener(PlayerActivity.this);
				l_seekbar.setOnSeekBarChangeListener(PlayerActivity.this);

			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
									   int width, int height) {

			}

		};
		mSurfaceview.getHolder().addCallback(mCallback);

		// Without a logged-in user no authorization runs, so no URL is loaded and the player stays
		// empty.
		if (mMainActivity.doLogin()) {
			serviceAuth();
		}

	}

	/**
	 * Written by the authorization callback; serviceAuth resets it to false on every call.
	 */
	boolean isSuccess = false;

	/**
	 * Asks for play rights on the item's resource id with the normal codec. The handler takes the
	 * full URL on SUCCESS; otherwise it takes the trial URL when a response came back and starts
	 * the price query. A non-empty URL replaces the current source: progress updates stop, the
	 * player is reset and prepared asynchronously, and onPrepared carries on from there. An empty
	 * URL, for example after a refusal with a null response, leaves the player untouched.
	 */
	private boolean serviceAuth() {
		isSuccess = false;
		Oauth2AccessToken mAccessToken = mAppApplication.getAccesstoken();
		mMainActivity.sdk.serviceAuth(this, mAccessToken.getUserId(),
				mAccessToken.getToken(), mItem.getResource_id(),
				ResourceType.POMS_PROGRAM_ID, Codec.normal, new ServiceAuthHandler() {

					@Override
					public void onResult(String resultCode, String resultDesc,
										  AuthInfo authInfo, PlayExtResponse playExtResponse) {

						// Only the exact SUCCESS name counts; any other code, null included, takes
						// the trial branch.
						isSuccess = ResultCode.SUCCESS.name().equals(resultCode);

						// Stays empty unless a branch below picks a URL, in which case the load
						// step is skipped.
						String url = "";
						if (isSuccess) {
							url = playExtResponse.getPlayUrl();
						} else {
							if (playExtResponse != null) {
								url = playExtResponse.getPlayUrl4Trial();
								Toast.makeText(getApplicationContext(),
										"正在试播《" + mItem.getTitle() + "》",
										Toast.LENGTH_LONG).show();
							}
							// 查询价格
							queryPrice();
						}

						if (!TextUtils.isEmpty(url)) {
							mPlayUrl = url;
							Uri myUri = Uri.parse(url);

							try {
								// Stopping the timer before reset keeps the timer task from
								// sampling the player while it has no source.
								stopUpdateProgress();
								mMediaPlayer.reset();
								mMediaPlayer.setDataSource(PlayerActivity.this,
										myUri);
								mMediaPlayer.prepareAsync();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				});
		return isSuccess;
	}

	/**
	 * Prices the item's goods, with the resource id as a goods property. ACCEPTED with at least
	 * one service opens the PayDialog; an empty or null service list shows a failure toast, and
	 * any other code shows the code and description.
	 */
	private void queryPrice() {
		QueryPriceInfo info = new QueryPriceInfo();
		info.setGoodsId(mItem.getGoods_id());
		info.setGoodsType(mItem.getGoods_type());
		Map<String, String> goodsProperties = new HashMap<String, String>();
		goodsProperties.put("resourceId", mItem.getResource_id());
		info.setGoodsProperties(goodsProperties);
		QueryPriceHandler mHandler = new QueryPriceHandler() {

			@Override
			public void onResult(String resultCode, String resultDesc,
								  List<GoodsService> services) {
				if (services == null || services.size() == 0) {
					Toast.makeText(getApplicationContext(),
							"批价失败，无法订购！", Toast.LENGTH_LONG).show();
				} else {
					String str = String.format("resultCode=%s, resultDesc=%s",
							resultCode, resultDesc);
					if (!ResultCode.ACCEPTED.name().equals(resultCode)) {
						UIHelper.showToast(PlayerActivity.this, str);
					} else {
						// A repeated failed authorization calls queryPrice again, and this check
						// keeps a second dialog from stacking over an open one.
						if (dialog == null) {
							dialog = new PayDialog(PlayerActivity.this,
									services);
							dialog.show();

							dialog.setClick2ListenerInterface(new Click2ListenerInterface() {

								@Override
								public void doCancel() {
									// Cancel clears the dialog reference and closes the whole
									// player.
									dialog = null;
									finish();

								}
							});

							dialog.setClickListenerInterface(new ClickListenerInterface() {
								@Override
								public void doConfirm(
										final GoodsService currentService,
										final Payment currentPay,
										boolean needValidateOrder,
										String validateCode) {
									// When the user is no longer logged in, confirm does nothing.
									if (mMainActivity.doLogin()) {//登录
										Oauth2AccessToken mAccessToken = mAppApplication.getAccesstoken();
										// The confirm that follows a shown code image sends the
										// stored mValidId plus the typed code to validate instead
										// of subscribing again.
										if (needValidateOrder) {//需要验证订单(在输入验证码的时候)
											mMainActivity.sdk.validate(
													PlayerActivity.this,
													mAccessToken.getUserId(),
													mAccessToken.getToken(),
													mValidId, validateCode,
													validateHandler);
										} else {
											// The payment chosen in the dialog is the one charged.
											subscribeInfo = new SubscribeInfo();
											subscribeInfo.setUserId(mAccessToken.getUserId());
											subscribeInfo.setUsernum(mAccessToken.getUsernum());
											subscribeInfo.setAccessToken(mAccessToken.getToken());
											subscribeInfo.setServiceInfo(currentService.getServiceInfo());
											subscribeInfo.setProlongAuthSupport(currentService.getServiceInfo().isSupportProlongAuth());
											// Auto-renewal is requested only when both the service
											// and the chosen payment support it.
											if (currentService.getServiceInfo().isAutoSubscriptionSupport()&& currentPay.isAutoSubscriptionSupport()) {
												subscribeInfo.setAutoSubscription(true);
											} else {
												subscribeInfo.setAutoSubscription(false);
											}
											PayInfo payInfo = new PayInfo();
											payInfo.setCharge(currentPay.getCharge());//设置资费ID
											payInfo.setPaymentCode(currentPay.getCode());//设置资费编码
											// A negative amount falls back to the service's last
											// price: amount -1 charges getLastPrice(), while
											// amount 0 is kept as 0.
											if (currentPay.getAmount() > -1) {

												payInfo.setAmount(currentPay.getAmount());
											} else {
												payInfo.setAmount(currentService.getLastPrice());
											}
											subscribeInfo.setPayInfo(payInfo);
											subscribeInfo.setMainDeliveryItem(currentService.getMainDeliveryItem());
											// The ordered goods repeat the item's id, type and
											// resource id, and take the chosen service's name.
											Goods goods = new Goods();
											goods.setId(mItem.getGoods_id());
											goods.setType(mItem.getGoods_type());
											goods.setResourceId(mItem.getResource_id());
											goods.setName(currentService.getServiceInfo().getName());
											subscribeInfo.setGoods(goods);
											mMainActivity.sdk.subscribe(
													PlayerActivity.this,
													subscribeInfo,
													new SubscribeHandler() {

														@Override
														public void onResult(
																String resultCode,
																String resultDesc,
																String externalOrderId,
																Order order,
																String validId,
																String imageHexStream) {
															String str = String
																	.format("resultCode=%s, resultDesc=%s, validId=%s",
																			resultCode,
																			resultDesc,
																			validId);
															// ACCEPTED with an order closes the dialog and
															// authorizes again, which on success loads the full
															// URL in place of the trial.
															if (ResultCode.ACCEPTED
																	.name()
																	.equals(resultCode)
																	&& order != null) {
																UIHelper.showToast(
																		PlayerActivity.this,
																		"订购状态="
																				+ order.getStatus());
																if (dialog != null) {
																	dialog.dismiss();
																	dialog = null;
																}
																// 重新鉴权
																serviceAuth();
															} else if (ResultCode.NEED_VALIDATE_ORDER
																	.name()
																	.equals(resultCode)) {
																// Kept for the validate call made on the next
																// confirm.
																mValidId = validId;
																// The code image arrives as hex text; hex2byte turns
																// it into raw bytes and bytes2Bitmap decodes them
																// for the dialog.
																if (!TextUtils.isEmpty(imageHexStream)) {
																	byte[] imageStream = ByteUtil
																			.hex2byte(imageHexStream);
																	Bitmap bitmap = bytes2Bitmap(imageStream);
																	dialog.setNeedValidOrder(bitmap);
																}
															} else {
																UIHelper.showToast(
																		PlayerActivity.this,
																		str);
															}
														}
													});
										}
									}

								}

							});
						}
					}

				}
			}
		};
		mMainActivity.sdk.querySalesPrice(this, info, mHandler);

	}

	/**
	 * Handles the answer to a typed validation code: ACCEPTED with an order closes the dialog and
	 * runs serviceAuth again, and anything else toasts the code and description.
	 */
	ValidateHandler validateHandler = new ValidateHandler() {

		@Override
		public void onResult(String resultCode, String resultDesc,
							 String externalOrderId, Order order) {
			if (ResultCode.ACCEPTED.name().equals(resultCode) && order != null) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				serviceAuth();
			} else {
				// 验证码失败
				String str = String.format("resultCode=%s, resultDesc=%s",
						resultCode, resultDesc);
				UIHelper.showToast(PlayerActivity.this, str);
			}

			// After a success the dialog is already null, so this call only reaches the dialog
			// after a failed validation.
			if (dialog != null) dialog.setCancelNeedValidOrder();
		}
	};

	/**
	 * Returns null for an empty array; otherwise BitmapFactory decodes the bytes, which itself
	 * yields null when they form no image it can read. A null array throws here.
	 */
	public Bitmap bytes2Bitmap(byte[] b) {
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else {
			return null;
		}
	}

	/**
	 * 初始化小屏幕控件
	 */
	private void initS() {
		// The spinner and indicator start visible; the first progress message hides the spinner.
		s_progress = (ProgressBar) findViewById(R.id.player_s_progress);
		s_progress.setVisibility(View.VISIBLE);
		s_indic = (RelativeLayout) findViewById(R.id.player_s_indic);
		s_indic.setVisibility(View.VISIBLE);

		s_controll = (RelativeLayout) findViewById(R.id.player_s_controll);

		s_header = (RelativeLayout) findViewById(R.id.navi_header);
		s_back = (ImageButton) findViewById(R.id.navi_back_btn);
		s_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		s_title = (TextView) findViewById(R.id.navi_title);
		s_title.setText(mTitle);

		s_header.setVisibility(View.VISIBLE);
		s_controll.setVisibility(View.VISIBLE);

		s_fullscreen = (ImageButton) findViewById(R.id.player_s_fullscreen);
		s_fullscreen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fullscreen swaps to the overlay controls, stretches the surface to fill its
				// parent and forces landscape.
				s_header.setVisibility(View.GONE);
				s_controll.setVisibility(View.GONE);
				l_header.setVisibility(View.VISIBLE);
				l_seekbar_layout.setVisibility(View.VISIBLE);
				l_controll.setVisibility(View.VISIBLE);
				orientation = 2;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mSurfaceview.setLayoutParams(params);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		});
		s_ctl = (ImageButton) findViewById(R.id.player_s_ctl);
		s_seekbar = (SeekBar) findViewById(R.id.player_s_seekbar);
		s_seekbar.setProgress(0);
		s_total = (TextView) findViewById(R.id.player_s_total);
		s_done = (TextView) findViewById(R.id.player_s_done);

		s_ctl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored until onPrepared; otherwise it toggles playback and keeps the icons of
				// both control sets in step.
				if (prepared) {
					if (mMediaPlayer.isPlaying()) {
						mMediaPlayer.pause();
						s_ctl.setImageResource(R.drawable.player_s_play);
						l_ctl.setImageResource(R.drawable.player_l_play);
					} else {
						mMediaPlayer.start();
						s_ctl.setImageResource(R.drawable.player_s_pause);
						l_ctl.setImageResource(R.drawable.player_l_pause);
					}
				}
			}
		});
	}

	/**
	 * 初始化大屏幕控件
	 */
	private void initL() {
		l_header = (RelativeLayout) findViewById(R.id.player_l_header);
		l_title = (TextView) findViewById(R.id.player_l_title);
		l_title.setText(mTitle);

		l_seekbar_layout = (RelativeLayout) findViewById(R.id.player_l_seekbar_layout);
		l_controll = (RelativeLayout) findViewById(R.id.player_l_controll);
		l_back = (ImageButton) findViewById(R.id.player_l_back);
		l_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		l_forward = (ImageButton) findViewById(R.id.player_l_forward);
		l_backward = (ImageButton) findViewById(R.id.player_l_backward);

		l_forward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (prepared) {
					int c = l_seekbar.getProgress();
					// The step is one fiftieth of the seek bar maximum in seconds, clamped to the
					// end: max 600 gives step 12, and progress 595 jumps to 600, seeking to 600000
					// ms. A max below 50 makes the step 0, so the button then does nothing.
					int s = l_seekbar.getMax() / 50;
					int n = c + s > l_seekbar.getMax() ? l_seekbar.getMax() : c
							+ s;
					// Both bars are set directly; setProgress from code reports fromUser false, so
					// onProgressChanged does not seek a second time.
					l_seekbar.setProgress(n);
					s_seekbar.setProgress(n);
					// Progress counts seconds, while the player counts milliseconds.
					mMediaPlayer.seekTo(n * 1000);
				}
			}
		});
		l_backward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (prepared) {
					int c = l_seekbar.getProgress();
					int s = l_seekbar.getMax() / 50;
					// Clamped at the start: progress 5 with step 12 goes to 0.
					int n = c - s > 0 ? c - s : 0;
					l_seekbar.setProgress(n);
					s_seekbar.setProgress(n);
					mMediaPlayer.seekTo(n * 1000);
				}
			}
		});

		l_normalize = (ImageButton) findViewById(R.id.player_l_normalize);
		l_normalize.setVisibility(View.VISIBLE);
		l_normalize.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				s_header.setVisibility(View.VISIBLE);
				s_controll.setVisibility(View.VISIBLE);
				l_header.setVisibility(View.GONE);
				l_seekbar_layout.setVisibility(View.GONE);
				l_controll.setVisibility(View.GONE);
				orientation = 1;
				// 204dp converted to pixels for the portrait video height; at density 2.0 that is
				// 408 px.
				int height = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 204, getResources()
								.getDisplayMetrics());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, height);
				mSurfaceview.setLayoutParams(params);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		});

		l_ctl = (ImageButton) findViewById(R.id.player_l_ctl);

		l_seekbar = (SeekBar) findViewById(R.id.player_l_seekbar);
		l_seekbar.setProgress(0);
		l_total = (TextView) findViewById(R.id.player_l_total);
		l_done = (TextView) findViewById(R.id.player_l_done);

		l_ctl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (prepared) {
					if (mMediaPlayer.isPlaying()) {
						mMediaPlayer.pause();
						s_ctl.setImageResource(R.drawable.player_s_play);
						l_ctl.setImageResource(R.drawable.player_l_play);
					} else {
						mMediaPlayer.start();
						s_ctl.setImageResource(R.drawable.player_s_pause);
						l_ctl.setImageResource(R.drawable.player_l_pause);
					}
				}
			}
		});
	}

	private void initChildFragment() {
		mFragmentManager = getSupportFragmentManager();
		mTab1 = (RadioButton) findViewById(R.id.player_tab_1);
		mTab2 = (RadioButton) findViewById(R.id.player_tab_2);
		mTab3 = (RadioButton) findViewById(R.id.player_tab_3);

		// All three tabs share this activity as listener, so onCheckedChanged tells them apart by
		// view id.
		mTab1.setOnCheckedChangeListener(this);
		mTab2.setOnCheckedChangeListener(this);
		mTab3.setOnCheckedChangeListener(this);

		mTab2.setChecked(true);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Playback continues on return, and onStop pauses it, so leaving and coming back resumes
		// where the video was.
		mMediaPlayer.start();
		l_ctl.setImageResource(R.drawable.player_l_pause);
		s_ctl.setImageResource(R.drawable.player_s_pause);
	}

	@Override
	public void onStop() {
		super.onStop();
		mMediaPlayer.pause();
		l_ctl.setImageResource(R.drawable.player_l_play);
		s_ctl.setImageResource(R.drawable.player_s_play);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Progress updates stop first so the timer task no longer reads the player; after release
		// the player must not be used again.
		stopUpdateProgress();
		mMediaPlayer.stop();
		mMediaPlayer.release();
	}

	/**
	 * 获取当前的流量(KB)
	 */
	public long getTotalRxBytes() {
		// Device-wide received bytes since boot in KB by integer division (2048000 bytes gives
		// 2000), or 0 where the counter is unsupported.
		return TrafficStats.getTotalRxBytes() == TrafficStats.UNSUPPORTED ? 0
				: (TrafficStats.getTotalRxBytes() / 1024);// 转为KB
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// No per-orientation work happens here; the layout is switched by the fullscreen and
		// normalize buttons.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
	}

	@SuppressLint("HandlerLeak")
	private void startUpdateProgress() {
		// Bound to the looper of the calling thread; it turns the timer's millisecond readings
		// into second-based seek bar values and time labels.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int duration = msg.arg1;
				int position = msg.arg2;
				s_progress.setVisibility(View.GONE);
				// For example, duration 125000 and position 30500 give max 125, progress 30, and a
				// remaining-time label for 94500 ms.
				s_seekbar.setMax(duration / 1000);
				s_seekbar.setProgress(position / 1000);
				l_seekbar.setMax(duration / 1000);
				l_seekbar.setProgress(position / 1000);
				s_done.setText(StringUtils.displayTimeFromMillis(position));
				s_total.setText("-"
						+ StringUtils.displayTimeFromMillis(duration - position));
				l_done.setText(StringUtils.displayTimeFromMillis(position));
				l_total.setText("-" + StringUtils.displayTimeFromMillis(duration - position));
				try {
					// Exceptions from querying the player state are swallowed, so a reset or
					// released player cannot break the label update.
					if (mMediaPlayer != null) {
						if (mMediaPlayer.isPlaying()) {
							l_ctl.setImageResource(R.drawable.player_l_pause);
							s_ctl.setImageResource(R.drawable.player_s_pause);
						} else {
							l_ctl.setImageResource(R.drawable.player_l_play);
							s_ctl.setImageResource(R.drawable.player_s_play);
						}
					} else {
						l_ctl.setImageResource(R.drawable.player_l_play);
						s_ctl.setImageResource(R.drawable.player_s_play);
					}
				} catch (IllegalStateException e) {
				} catch (Exception e) {
				}
				super.handleMessage(msg);
			}
		};

		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread; only a prepared, playing player is sampled, so paused
				// playback sends no message and the display holds still.
				if (prepared) {
					if (mMediaPlayer.isPlaying()) {
						Message message = new Message();
						message.what = 1;
						message.arg1 = (int) mMediaPlayer.getDuration();
						message.arg2 = (int) mMediaPlayer.getCurrentPosition();
						handler.sendMessage(message);
					}
				}
			}
		};

		// The first run happens immediately, then every 1000 ms.
		mTimer.schedule(mTimerTask, 0, 1000);

	}

	private void stopUpdateProgress() {
		// Cancelling twice does no harm; the fields are kept, and the next startUpdateProgress
		// replaces them.
		if (mTimer != null && mTimerTask != null) {
			mTimer.cancel();
			mTimerTask.cancel();
		}
	}

	@Override
	public void onCompletion(PLMediaPlayer mp) {
		// Marks the reload so that onPrepared prepares the same URL again but leaves it paused at
		// the start.
		fromReset = true;
		resetMovie();

	}

	/**
	 * Returns the player to an empty, unprepared state, clears both bars, labels and icons, and
	 * then prepares mPlayUrl again when one is known; onPrepared restarts the timer afterwards.
	 */
	public void resetMovie() {
		prepared = false;
		mMediaPlayer.reset();
		stopUpdateProgress();
		l_seekbar.setProgress(0);
		l_seekbar.setMax(0);
		s_seekbar.setProgress(0);
		s_seekbar.setMax(0);
		l_done.setText("00:00");
		l_total.setText("00:00");
		s_done.setText("00:00");
		s_total.setText("00:00");
		l_ctl.setImageResource(R.drawable.player_l_play);
		s_ctl.setImageResource(R.drawable.player_s_play);

		if (!StringUtils.isEmpty(mPlayUrl)) {
			try {
				mMediaPlayer.setDataSource(mPlayUrl);
				mMediaPlayer.prepareAsync();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		if (fromUser) {
			// Only user drags seek; updates from the timer and the skip buttons come with fromUser
			// false.
			mMediaPlayer.seekTo(progress * 1000);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onPrepared(PLMediaPlayer mp) {
		// Progress updates begin on every prepare; a normal load starts playback, while a reload
		// after completion only consumes the fromReset flag.
		prepared = true;
		startUpdateProgress();
		if (!fromReset) {
			mMediaPlayer.start();
		} else {
			fromReset = false;
		}
	}

	@Override
	public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
		// Scales the buffer percentage to the seek bar range: max 125 at 40% gives 50.
		s_seekbar.setSecondaryProgress(s_seekbar.getMax() * percent / 100);
		l_seekbar.setSecondaryProgress(s_seekbar.getMax() * percent / 100);
	}

	@Override
	public boolean onInfo(PLMediaPlayer mp, int what, int extra) {

		// Returns false, leaving info events unhandled.
		return false;
	}

	/**
	 * tab页切换
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the previous tab also calls here; only the newly checked button replaces the
		// fragment, which is picked by view id.
		int id = buttonView.getId();
		if (isChecked) {
			try {
				FragmentTransaction ft = mFragmentManager.beginTransaction();
				Fragment mFragment = FragmentFactoryPlayer
						.getInstanceByIndex(id, mItem);
				ft.replace(R.id.player_frame_content, mFragment);
				// commitAllowingStateLoss lets the swap go through even after the activity state
				// was saved, though the swap is then not restored with that state.
				ft.commitAllowingStateLoss();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public boolean onError(PLMediaPlayer mp, int errorCode) {
		// Returns true without acting on the error code.
		return true;
	}

}
