/*
 * Runs the app's start menu. onCreate resets the shared photo-screen counter and sends any
 * incoming image intent on to Er. It then loads a banner ad, applies fonts and attaches the ads
 * fragment. Every menu tap goes through onClick, which plays a short animation and runs
 * handleMenuAction only when that animation ends, so the chosen screen opens after the tap
 * feedback. A menu action either starts another activity, opens an external share or store page,
 * or shows the about dialog.
 */
package com.bravono.cupphotoframes.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdsFragment;
import app.gallery.util.GalleryConstants;
import app.util.AppUtils;

import com.bravono.cupphotoframes.R;
import com.bravono.cupphotoframes.helper.HelpAct;
import com.bravono.cupphotoframes.helper.Permissions;
import com.bravono.cupphotoframes.helper.ThemePrefs;
import com.bravono.cupphotoframes.pica.view.PicaActivity;
import com.bravono.ditfx.ditgallery.activities.PhotosListActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class MainAct extends AppCompatActivity implements View.OnClickListener
{
	/**
	 * Clearing any earlier animation lets a quick second tap restart it. If loading or starting
	 * the animation throws, the catch runs the action at once, so a failure to animate does not
	 * swallow the tap.
	 */
	private void playClickAnimation(View view)
	{
		view.clearAnimation();

		try
		{
			Animation anim = AnimationUtils.loadAnimation(MainAct.this, R.anim.anim1);
			view.startAnimation(anim);

			// The listener is attached after startAnimation, but the action fires only from
			// onAnimationEnd, so it still runs once the animation completes.
			anim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					handleMenuAction(view);
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}
			});
		}

		catch(Exception e)
		{
			handleMenuAction(view);
		}
	}

	private void handleMenuAction(View view)
	{
		Intent intent;

		// Share, rate and about act in place and return. Help, album and start set intent and
		// break to the single startActivity call below. An unknown id returns without doing
		// anything.
		switch(view.getId())
		{
			case R.id.action_share:
				AppUtils.shareApp(MainAct.this, "com.bravono.cupphotoframes");
				return;

			case R.id.action_rate_us:
				AppUtils.openUrl(MainAct.this,
						"https://play.google.com/store/apps/details?id=com.bravono.cupphotoframes");
				return;

			case R.id.action_help:
				intent = new Intent(MainAct.this, HelpAct.class);
				break;

			// The album opens PhotosListActivity with folder id -1, the fixed folder name, action
			// code 500 under GalleryConstants.galleryIntentAction and the localized my_creations
			// title; their meaning lies in that activity.
			case R.id.action_my_album:
				intent = new Intent(MainAct.this, PhotosListActivity.class);
				intent.putExtra("folder_id", -1);
				intent.putExtra("custom_title", getResources().getString(R.string.my_creations));
				intent.putExtra("folder_name", "CupPhotoFrames");
				intent.putExtra(GalleryConstants.galleryIntentAction, 500);
				break;

			case R.id.action_about:
				// About is a dialog styled with Dialog_4 over this activity, not a new activity,
				// so this case returns instead of reaching startActivity.
				Dialog dialog = new Dialog(MainAct.this, R.style.Dialog_4);
				dialog.setContentView(R.layout.act_about);
				dialog.show();
				return;

			case R.id.action_start:
				intent = new Intent(MainAct.this, PicaActivity.class);
				break;

			default:
				return;
		}

		startActivity(intent);
	}

	/**
	 * A SEND intent brings the image in EXTRA_STREAM, VIEW and EDIT in the data URI; either way
	 * its whole URI string is passed on. With no data at all, the editor receives an empty path.
	 */
	private void openSharedImage(Intent intent)
	{
		String photoPath;

		// get shared image
		Uri sharedImageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

		// When both EXTRA_STREAM and getData are present, EXTRA_STREAM wins.
		if(sharedImageUri != null)

			photoPath = sharedImageUri.toString();

		else
			photoPath = intent.getData() != null ? intent.getData().toString() : "";

		Intent editor = new Intent(MainAct.this, Er.class);
		// The path string travels under the key _photo_path.
		editor.putExtra("_photo_path", photoPath);
		startActivity(editor);
	}

	/**
	 * Only VIEW, SEND or EDIT actions with an image/ MIME type reach openSharedImage. A normal
	 * launcher start has no such type and just shows the menu. Because this runs from onCreate,
	 * the menu stays beneath the opened screen.
	 */
	private void handleIncomingIntent(Intent intent)
	{
		if(intent != null)
		{
			String sharedIntentType = intent.getType();
			String sharedIntentAction = intent.getAction();

			if(sharedIntentAction != null &&
					(sharedIntentAction.equals(Intent.ACTION_VIEW) ||
							sharedIntentAction.equals(Intent.ACTION_SEND) ||
							sharedIntentAction.equals(Intent.ACTION_EDIT)) &&

					sharedIntentType != null && sharedIntentType.startsWith("image/")
			)

				openSharedImage(intent);
		}
	}

	private void setupAds()
	{
		// This is the app's own helper AppUtils, not the imported app.util.AppUtils.
		com.bravono.cupphotoframes.helper.AppUtils.initAds(MainAct.this);

		// The banner view is looked up in act_mn, so setContentView must have run first or
		// findViewById returns null.
		AdView mAdView = findViewById(R.id.adMobAdView);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
		AdRequest adRequest = adRequestBuilder.build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * An existing fragment tagged DitAds is reused, so a recreated activity does not stack a
	 * second ads fragment. One that is already added ends the method without a commit. Any
	 * exception, such as a commit after state is saved, is ignored and the screen simply has no
	 * ads fragment.
	 */
	private void showAdsFragment()
	{
		try
		{
			// add ads fragment
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			Fragment mainFragment = fragmentManager.findFragmentByTag("DitAds");

			if(mainFragment != null)
			{
				if(mainFragment.isAdded())

					return;

				ft.add(R.id.adsLayout, mainFragment);
			}

			else

				ft.add(R.id.adsLayout, AdsFragment.newInstance("com.bravono.cupphotoframes"),
						"DitAds");

			ft.commit();
		}

		catch(Exception e)
		{
		}
	}

	/**
	 * Any failure, such as a missing view or font resource, is swallowed. Views set before the
	 * failure keep their new font and the rest keep the layout default.
	 */
	private void applyFonts()
	{
		try
		{
			// the header keeps a fixed font
			Typeface font = (ResourcesCompat.getFont(
					MainAct.this, R.font.my_font_16));
			((TextView) findViewById(R.id.header)).setTypeface(font);

			// apply the theme font to the menu labels
			font = (ResourcesCompat.getFont(
					MainAct.this, ThemePrefs.getThemeFont(MainAct.this)));

			((TextView) findViewById(R.id.textViewStart)).setTypeface(font);

			((TextView) findViewById(R.id.textViewAlbum)).setTypeface(font);

			((TextView) findViewById(R.id.textViewHelp)).setTypeface(font);

			((TextView) findViewById(R.id.textViewRateUs)).setTypeface(font);

			((TextView) findViewById(R.id.textViewShare)).setTypeface(font);

			((TextView) findViewById(R.id.textViewAbout)).setTypeface(font);
		}

		catch(Exception e)
		{
		}
	}

	@Override
	public void onClick(View view)
	{
		playClickAnimation(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Reset here so that PhotoAct's count starts again from zero each time this menu is
		// created.
		Permissions.photoScreenCount = 0;
		setContentView(R.layout.act_mn);

		// The image intent is handled first, but ad and font setup still run, so the menu is ready
		// when the user comes back.
		handleIncomingIntent(getIntent());
		setupAds();
		applyFonts();
		showAdsFragment();
	}
}
