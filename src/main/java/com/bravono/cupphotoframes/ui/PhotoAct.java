/*
 * Shows one saved photo with zoom and lets the user go back, share or delete it. The path and an
 * optional auto-share flag arrive as intent extras. onCreate loads the animations and an
 * interstitial ad, draws the photo with Glide and can press the share button itself. Each button
 * plays a click animation; a Timer then waits out its duration and hops to the UI thread to run
 * the action. Back, the back button and a successful delete all go through exitActivity, which
 * uses the shared photoScreenCount to choose between finishing now and showing the interstitial.
 */
package com.bravono.cupphotoframes.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;

import com.bravono.cupphotoframes.R;
import com.bravono.cupphotoframes.helper.Permissions;
import com.bravono.ditbox.views.TouchImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PhotoAct extends Activity implements View.OnClickListener
{
	/**
	 * clickAnim is one instance shared by all three buttons. fadeOutAnim fades out the zoom hint.
	 */
	private Animation clickAnim, fadeOutAnim;

	private TextView zoomHintView;

	private String photoPath;

	/**
	 * Read from the share extra. When true, the share button is clicked in code at the end of
	 * onCreate.
	 */
	private boolean autoShare;

	private InterstitialAd interstitialAd;

	/**
	 * When interstitialAd.show() runs, the activity is left open. finish() then comes from the
	 * listener registered in loadInterstitialAd.
	 */
	private void exitActivity()
	{
		boolean finishActivity = true;

		// Example: at count 2 with a loaded ad, the ad shows and finish waits for onAdClosed. At
		// count 2 with no ad loaded yet, the screen finishes at once.
		if(Permissions.photoScreenCount % 2 == 0 && interstitialAd != null &&
				interstitialAd.isLoaded())
		{
			interstitialAd.show();
			finishActivity = false;
		}

		if(finishActivity) finish();
	}

	private void animateButton(int buttonId)
	{
		View v = findViewById(buttonId);
		v.clearAnimation();
		v.startAnimation(clickAnim);
	}

	/**
	 * The interstitial request starts in onCreate, so the ad can load while the photo is viewed,
	 * before exitActivity checks isLoaded.
	 */
	private void loadAnimations()
	{
		clickAnim = AnimationUtils.loadAnimation(PhotoAct.this, R.anim.anim1);
		fadeOutAnim = AnimationUtils.loadAnimation(PhotoAct.this, R.anim.alpha_0);

		loadInterstitialAd();
	}

	private void triggerAutoShare()
	{
		// This must run after loadAnimations, since the share click plays clickAnim and waits on
		// its duration.
		if(autoShare) findViewById(R.id.action_share).performClick();
	}

	private void loadInterstitialAd()
	{
		com.bravono.cupphotoframes.helper.AppUtils.initAds(PhotoAct.this);
		interstitialAd = new InterstitialAd(PhotoAct.this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.adm_interst));
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
		AdRequest adRequest = adRequestBuilder.build();
		interstitialAd.loadAd(adRequest);

		// The listener is set after loadAd, but onAdClosed only fires after show(), which
		// exitActivity calls later.
		interstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				super.onAdClosed();
				finish();
			}
		});
	}

	private void loadPhoto()
	{
		TouchImageView imgView = findViewById(R.id.touchImgView);

		zoomHintView = findViewById(R.id.zoomHint);

		// With no photo extra nothing is loaded, the hint is hidden and the viewer stays empty.
		if(photoPath != null)
		{
			Object imgInput = photoPath;

			// Below Android 10 the string is read as a file path and wrapped in a File. From
			// Android 10 the string goes to Glide unchanged, which matches confirmDelete parsing
			// it as a content Uri there.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)

				imgInput = new File(photoPath);

			// Glide shows sand_clock while loading and no_media if the load fails.
			com.bumptech.glide.Glide.with(PhotoAct.this).load(imgInput).
					apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.sand_clock).error(R.drawable.no_media)).
					into(imgView);

			// the zoom hint is shown only some of the time
			if(shouldHideZoomHint())

				zoomHintView.setVisibility(View.GONE);

			else
			{
				fadeOutAnim.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{
					}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						// The hint is set GONE only when this fade ends, so it stays visible while
						// it fades.
						if(animation.equals(fadeOutAnim))

							zoomHintView.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}
				});

				zoomHintView.startAnimation(fadeOutAnim);
			}
		}

		else
			zoomHintView.setVisibility(View.GONE);
	}

	private void confirmDelete()
	{
		// One listener serves both buttons. Only the positive button deletes, so No just closes
		// the dialog.
		DialogInterface.OnClickListener dialogOk = (dialog, which) ->
		{
			if(which == DialogInterface.BUTTON_POSITIVE)
			{
				boolean deleted = false;

				// From Android 10 the path is treated as a content Uri and removed through the
				// ContentResolver, which counts as success when at least one row goes. Earlier
				// versions delete it as a file through AppUtils.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
				{
					if(photoPath != null)

						deleted = getContentResolver().delete(Uri.parse(photoPath), null, null) > 0;
				}

				else
					deleted = AppUtils.deleteFile(PhotoAct.this, photoPath);

				if(deleted)
				{
					Toast.makeText(PhotoAct.this, getResources().getString(
							R.string.photo_delete_done), Toast.LENGTH_LONG).show();
					// After a successful delete the screen leaves through exitActivity, so the ad
					// rule applies here as well.
					exitActivity();
				}

				else
					Toast.makeText(PhotoAct.this, getResources().getString(
							R.string.operation_failed), Toast.LENGTH_SHORT).show();
			}
		};

		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(PhotoAct.this);
		builder.setMessage(getResources().getString(R.string.are_you_sure_to_delete));
		builder.setPositiveButton(getResources().getString(R.string.yes), dialogOk);
		builder.setNegativeButton(getResources().getString(R.string.no), dialogOk);
		builder.show();
	}

	private boolean shouldHideZoomHint()
	{
		Random rand = new Random();
		// nextInt(5) yields 0 to 4. Values 1, 2 and 3 keep the hint, so it shows 3 times in 5 and
		// is hidden for 0 or 4.
		int i = rand.nextInt(5);

		return i != 1 && i != 2 && i != 3;
	}

	@Override
	public void onBackPressed()
	{
		// Back goes through the same ad check as the back button instead of finishing directly.
		exitActivity();
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.action_back:
				{
					animateButton(R.id.action_back);

					// The delay is clickAnim's duration plus 1 ms here, and plus 100 ms for share
					// and delete, so each action starts after the tap animation. runOnUiThread is
					// needed because a TimerTask runs on the Timer's own thread.
					Timer back = new Timer();

					back.schedule(new TimerTask()
					{
						@Override
						public void run()
						{
							runOnUiThread(new TimerTask()
							{
								@Override
								public void run()
								{
									exitActivity();
								}
							});
						}
					}, clickAnim.getDuration() + 1);
				}

				break;

			case R.id.action_share:
				animateButton(R.id.action_share);

				Timer timerShare = new Timer();

				timerShare.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						runOnUiThread(new TimerTask()
						{
							@Override
							public void run()
							{
								AppUtils.shareImage(PhotoAct.this, photoPath);
							}
						});
					}
				}, clickAnim.getDuration() + 100);

				break;

			case R.id.action_delete:
				{
					animateButton(R.id.action_delete);

					Timer timerDelete = new Timer();

					timerDelete.schedule(new TimerTask()
					{
						@Override
						public void run()
						{
							runOnUiThread(new TimerTask()
							{
								@Override
								public void run()
								{
									confirmDelete();
								}
							});
						}
					}, clickAnim.getDuration() + 100);

					break;
				}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Counts photo screens opened since the menu reset the value to 0. Counts 1 and 3 finish
		// at once on exit; counts 2 and 4 may call interstitialAd.show() instead.
		Permissions.photoScreenCount ++;
		setContentView(R.layout.act_photo);

		// Without extras, photoPath stays null and autoShare stays false.
		if(getIntent() != null)
		{
			Bundle data = getIntent().getExtras();
			if(data != null)
			{
				photoPath = data.getString("photo");
				autoShare = data.getBoolean("share");
			}
		}

		// Order matters: loadPhoto uses fadeOutAnim and triggerAutoShare uses clickAnim, and both
		// are created in loadAnimations.
		loadAnimations();

		loadPhoto();

		triggerAutoShare();
	}
}
