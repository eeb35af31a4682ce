/*
 * Bottom bar of the topic editor. Four buttons open panels for voice, photos, emotions and club
 * tags inside one ViewFlipper, and a location button attaches or detaches the current city.
 * Location moves through pending, success and failure states. The tag on locationText records
 * whether the city is attached, and fillDraftData reads only that tag when saving.
 * initFromDraftData restores location, images, tag and club from a draft, and fillDraftData writes
 * them back. Panel toggling needs show(Activity) to have been called first, and it shows or hides
 * the flipper through a Handler message 100 ms later.
 */
package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.ClubTagListJsonData;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.helper.Analytics;

import java.util.Iterator;
import java.util.List;

/**
 * 底部工具栏
 */
public class PublishTopicToolBar extends LinearLayout implements Handler.Callback, View.OnClickListener, TagGridView.TagSelectListener, TakePhotoView.PhotoCountChangeListener {

	/**
	 * Values of locationState. The field starts at 0, which matches none of them, so a tap on the
	 * location button does nothing until initFromDraftData has restored or requested a location.
	 */
	private static final int STATE_SUCCESS = 1;
	private static final int STATE_PENDING = 2;
	private static final int STATE_FAILURE = 3;

	private View photoLayout;
	private TextView cameraNumber;
	private ViewFlipper viewFlipper;
	private EmotionView emotionView;
	private TakePhotoView takePhotoView;
	View locationLayout;
	TextView locationText;
	TextView selectClubAnim;
	private ImageView sendPhoto;
	private ImageView sendEmotion;
	private TextView selectClubText;
	private TagGridView tagGridView;
	private View voiceLayout;

	private ImageView tagShowIcon;
	private RecorderVoiceView voiceView;
	private View tagLayout;
	/**
	 * Button whose panel is open in the flipper, or null when the flipper was closed through
	 * updateView; onTagSelectChanged compares against it.
	 */
	private View currentView;

	/**
	 * GridView全局
	 */
	private long tagId;
	private String tagName;

	private double longitude;
	private double latitude;
	private String cityCode;
	private String address;
	/**
	 * City name shown when attached. It is filled on every successful lookup even while detached,
	 * so a later tap can attach it without a new request.
	 */
	String location;

	private TextView voiceBadge;

	private static final int MSG_VIEW_FLIPPER_SHOW = 0x01;
	private static final int MSG_VIEW_FLIPPER_HIDE = 0x02;

	/**
	 * Delivers messages to handleMessage, which applies the delayed flipper visibility changes.
	 */
	private Handler handler;

	private Activity activity;

	public PublishTopicToolBar(Context context) {
		super(context);
		handler = new Handler(this);
		initOther();
	}

	public PublishTopicToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler(this);
		initOther();
	}

	/**
	 * Inflates the layout into this view and wires the five buttons to onClick, plus the
	 * tag-select and photo-count callbacks back into this class.
	 */
	private void initOther() {
		this.setOrientation(VERTICAL);
		View root = View.inflate(getContext(), R.layout.saturn__publish_tool_bar, this);
		selectClubText = (TextView) root.findViewById(R.id.select_club_text);
		selectClubAnim = (TextView) root.findViewById(R.id.select_club_anim);
		locationLayout = root.findViewById(R.id.location_layout);
		locationText = (TextView) root.findViewById(R.id.location_text);
		sendPhoto = (ImageView) root.findViewById(R.id.send_photo_iv);
		sendEmotion = (ImageView) root.findViewById(R.id.send_emotion_icon);
		cameraNumber = (TextView) root.findViewById(R.id.camera_num);
		viewFlipper = (ViewFlipper) root.findViewById(R.id.component);
		emotionView = (EmotionView) root.findViewById(R.id.emotion_view);
		takePhotoView = (TakePhotoView) root.findViewById(R.id.photo_view);
		voiceLayout = root.findViewById(R.id.voice_layout);
		voiceView = (RecorderVoiceView) root.findViewById(R.id.voice_view);
		voiceBadge= (TextView) root.findViewById(R.id.voice_bage_tv);

		tagShowIcon = (ImageView) root.findViewById(R.id.tag_show_icon);
		tagGridView = (TagGridView) root.findViewById(R.id.tag_grid_view);
		tagLayout = root.findViewById(R.id.tag_show_layout);
		photoLayout = root.findViewById(R.id.photo_layout);
		photoLayout.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);
		sendEmotion.setOnClickListener(this);
		tagLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		tagGridView.setTagSelectListener(this);
		takePhotoView.setPhotoCountChangeListener(this);
	}

	/**
	 * 设置俱乐部之后标签中的 tagId
	 * 
	 * @param tagId
	 */
	public void setSelectedTagId(int tagId) {
		tagGridView.setSelectedTagId(tagId);
	}
	
	public View getPhotoLayout(){
		return photoLayout;
	}

	/**
	 * Hides the flipper at once, without the handler delay and without clearing currentView.
	 */
	public void editTextClicked() {
		this.viewFlipper.setVisibility(View.GONE);
	}

	/**
	 * A draft that has a location is restored as attached and successful; otherwise the cached or
	 * a freshly fetched location is used.
	 */
	public void initFromDraftData(DraftData data) {
		DraftEntity entity = data.getDraftEntity();
		if (MiscUtils.isNotEmpty(entity.getLocation())) {
			this.location = entity.getLocation();
			this.latitude = entity.getLatitude();
			this.longitude = entity.getLongitude();
			this.address = entity.getAddress();
			this.cityCode = entity.getCityCode();
			setLocationText(location, true);
			locationState = STATE_SUCCESS;
		} else {
			initLocation();
		}

		if (MiscUtils.isNotEmptyCollection(data.getImageList())) {
			takePhotoView.setImageList(data.getImageList());
		}
		// Tag id and name are taken from the draft even if the club's tag list no longer contains
		// that tag.
		tagId = data.getDraftEntity().getTagId();
		tagName = data.getDraftEntity().getTagName();
		// Marks the draft's tag as selected in the club's list. tagLayout is highlighted only when
		// a positive id is found there, and left unchanged when the list is empty.
		List<ClubTagListJsonData> arrayList = Analytics.getTagList(entity.getClubId());
		if (MiscUtils.isNotEmptyCollection(arrayList)) {
			boolean ret = false;
			if (entity.getTagId() > 0) {
				Iterator<ClubTagListJsonData> iterator = arrayList.iterator();
				while(iterator.hasNext()) {
					ClubTagListJsonData next = iterator.next();
					if (next.getTagId() == entity.getTagId()) {
						//就更新数据
						next.setSelected(true);
						ret = true;
						break;
					}
				}
			}
			if (ret) {
				tagLayout.setSelected(true);
			} else {
				tagLayout.setSelected(false);
			}
		}
		// The grid is given the list even when it is null or empty.
		tagGridView.setTagList(entity.getClubId(), arrayList);
		if (data.getDraftEntity().getClubId() > 0) {
			setSelectedClub(data.getDraftEntity().getClubId(), data.getDraftEntity().getClubName());
		}
	}

	public void hideTagView() {
		tagLayout.setVisibility(View.GONE);
	}

	/**
	 * Copies toolbar state into the draft. Returns true if the city is kept, images are
	 * chosen, or a tag with positive id is chosen.
	 */
	public boolean fillDraftData(DraftData data) {
		boolean validate = false;
		Object locationTag = locationText.getTag();
		DraftEntity entity = data.getDraftEntity();
		// Identity check against Boolean.TRUE, matching what setLocationText stores. The city is
		// saved only when attached, but coordinates, city code and address are copied either way.
		// Example: city detached, empty image list and tagId 0 return false; one image makes it
		// true.
		if (locationTag == Boolean.TRUE) {
			entity.setLocation(location);
			validate = true;
		} else {
			entity.setLocation("");
		}
		entity.setLongitude(longitude);
		entity.setLatitude(latitude);
		entity.setCityCode(cityCode);
		entity.setAddress(address);

		data.setImageList(takePhotoView.getImageList());
		if (MiscUtils.isNotEmptyCollection(data.getImageList())) {
			validate = true;
		}
		if (tagId > 0) {
			validate = true;
		}
		entity.setTagId(tagId);
		entity.setTagName(tagName);
		return validate;
	}

	/**
	 * Uses the cached location if it has a city name and attaches it at once; otherwise starts a
	 * fresh request. Any exception is only printed, leaving the state as it was.
	 */
	private void initLocation() {
		try {
			LocationResult locationData = LocationHelper.getCachedLocation();
			if (locationData != null && MiscUtils.isNotEmpty(locationData.getCityName())) {
				locationState = STATE_SUCCESS;
				this.location = locationData.getCityName();
				this.longitude = locationData.getLongitude();
				this.latitude = locationData.getLatitude();
				this.address = locationData.getAddress();
				this.cityCode = locationData.getCityCode();
				setLocationText(location, true);
			} else {
				requestLocation();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	int locationState;

	/**
	 * Sets the state to pending, calls fetchLocation with 10000L, then records success or failure.
	 * On success the city is stored but shown detached behind the add-city prompt, so the user
	 * must tap to attach it. On failure the text offers a retry, and a tap calls this method
	 * again.
	 */
	private void requestLocation() {
		ActivityTracker.execute(new Runnable() {
			@Override
			public void run() {
				locationState = STATE_PENDING;
				setLocationText("正在定位中...", null);
				LocationResult locationData = LocationHelper.fetchLocation(10000L);
				if (locationData != null && MiscUtils.isNotEmpty(locationData.getCityName())) {
					locationState = STATE_SUCCESS;
					location = locationData.getCityName();
					longitude = locationData.getLongitude();
					latitude = locationData.getLatitude();
					address = locationData.getAddress();
					cityCode = locationData.getCityCode();
					setLocationText("添加城市", false);
				} else {
					locationState = STATE_FAILURE;
					setLocationText("点击重试", false);
				}
			}
		});
	}

	/**
	 * Posts the update to the UI thread so that it can be called from the location runnable. The
	 * tag is stored as given. Only Boolean.TRUE selects the layout, so null (pending) and FALSE
	 * both show it unselected.
	 */
	final void setLocationText(final String text, final Object tag) {
		ActivityTracker.postOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (tag == Boolean.TRUE) {
					locationLayout.setSelected(true);
				} else {
					locationLayout.setSelected(false);
				}
				locationText.setText(text);
				locationText.setTag(tag);
			}
		});
	}

	/**
	 * Shows the hint view and plays the alpha animation on it. At the end it is set visible again
	 * if the club label is visible, and otherwise left unchanged.
	 */
	public void startSelectClubAnimation() {
		this.selectClubAnim.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.saturn__anim_select_bar_alpha);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (selectClubText.getVisibility() == View.VISIBLE) {
					selectClubAnim.setVisibility(View.VISIBLE);
				}
			}
		});
		selectClubAnim.startAnimation(animation);
	}

	/**
	 * 设置所选中的俱乐部
	 * 
	 * @param clubId
	 * @param clubName
	 */
	public void setSelectedClub(long clubId, String clubName) {
		// The animated hint is hidden once a club is chosen. A null name makes the label
		// INVISIBLE, which keeps its space, and the tag grid is reloaded for clubId regardless.
		selectClubAnim.setVisibility(View.GONE);
		if (clubName == null) {
			selectClubText.setVisibility(View.INVISIBLE);
		} else {
			selectClubText.setVisibility(View.VISIBLE);
			selectClubText.setText(clubName);
			selectClubText.setSelected(true);
		}

		tagGridView.setTagList(clubId, Analytics.getTagList(clubId));
	}

	public void hideSelectClub() {
		this.selectClubAnim.setVisibility(View.GONE);
		this.selectClubText.setVisibility(View.GONE);
	}

	public void showSelectClub(OnClickListener onClickListener) {
		this.selectClubText.setVisibility(View.VISIBLE);
		selectClubText.setOnClickListener(onClickListener);
	}

	/**
	 * Must be called before any panel button is tapped, since updateView reads this activity's
	 * focused view.
	 */
	public void show(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.location_layout) {
			// Example: after a failed lookup a tap retries. After success, each tap flips between
			// showing the city (attached) and the add-city prompt (detached).
			switch (locationState) {
				case STATE_FAILURE:
					requestLocation();
					break;
				case STATE_PENDING:
					// 正在定位中
					DialogHelper.showToastOnMainThread(getContext(), "正在定位中...");
					break;
				case STATE_SUCCESS:
					Boolean tag = (Boolean) locationText.getTag();
					if (tag == null || tag == Boolean.FALSE) {
						setLocationText(this.location, Boolean.TRUE);
					} else {
						setLocationText("添加城市", Boolean.FALSE);
					}
					break;
			}
		} else if (id == R.id.voice_layout) {
			// Indices follow the flipper's child order: voice 0, photo 1, emotion 2, tag 3.
			updateView(v, 0);
		} else if (id == R.id.photo_layout) {
				updateView(v, 1);
		} else if (id == R.id.send_emotion_icon) {
				updateView(v, 2);
		} else if (id == R.id.tag_show_layout) {
				updateView(v, 3);
		}
	}

	/**
	 * 切换组件
	 * 
	 * @param childIndex
	 */
	private void updateView(View v, int childIndex) {
		// The flipper acts as one toggle. When hidden, any button opens its panel; when visible,
		// any button closes it, even a different button.
		if (viewFlipper.getVisibility() != View.VISIBLE) {
			// 如果键盘打开的话，那么需要关闭键盘
			// 关闭输入法
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			View currentFocus = activity.getCurrentFocus();
			// With no focused view, the keyboard is toggled only if the input method is accepting
			// text. With a focused EditText, it is hidden from that view's window.
			if (currentFocus == null) {
				if (imm.isAcceptingText()) {
					imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
				}
			} else {
				if (currentFocus instanceof EditText) {
					imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			// The child is switched immediately, but visibility changes 100 ms later through
			// handleMessage.
			handler.sendEmptyMessageDelayed(MSG_VIEW_FLIPPER_SHOW, 100);
			viewFlipper.setDisplayedChild(childIndex);
			currentView = v;
		} else {
			handler.sendEmptyMessageDelayed(MSG_VIEW_FLIPPER_HIDE, 100);
			currentView = null;
		}
	}

	/**
	 * tagName becomes an empty string rather than null, and that is what fillDraftData saves.
	 */
	public void clearTagSelection() {
		this.tagId = 0;
		this.tagName = "";
		tagLayout.setSelected(false);
	}

	@Override
	public void onTagSelectChanged(ClubTagListJsonData tagListConfig, boolean selected) {
		if (selected) {
			// 有选择
			tagId = tagListConfig.getTagId();
			tagName = tagListConfig.getTagName();
			tagLayout.setSelected(true);
		} else {
			clearTagSelection();
		}

		// If the tag panel is open, performClick runs through onClick to updateView, which finds
		// the flipper visible and closes it. So choosing or clearing a tag closes the panel.
		if (currentView == tagLayout) {
			tagLayout.performClick();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Show is skipped when the flipper is already visible; every message is reported as
		// handled.
		switch (msg.what) {
		case MSG_VIEW_FLIPPER_SHOW:
			if (viewFlipper.getVisibility() != View.VISIBLE) {
				viewFlipper.setVisibility(View.VISIBLE);
			}
			break;
		case MSG_VIEW_FLIPPER_HIDE:
			viewFlipper.setVisibility(View.GONE);
			break;

		default:
			break;
		}

		return true;
	}

	@Override
	public void onPhotoCountChanged(int number) {
		// Zero or negative counts hide the badge.
		if (number <= 0) {
			cameraNumber.setVisibility(View.GONE);
		} else {
			cameraNumber.setVisibility(View.VISIBLE);
			cameraNumber.setText(String.valueOf(number));
		}

	}

}
