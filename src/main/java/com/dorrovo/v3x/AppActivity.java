/*
 * Base activity for the game: from manifest meta-data it finds the packaged game data, either the
 * installed APK itself or an expansion file under external storage, then calls onAppReady, which
 * runs the subclass's startApp once. Lifecycle and activity-result callbacks are passed on to
 * optional game, ads, analytics, purchase, social and backup services that subclasses assign. A
 * static singleton set in onCreate lets the static helpers for saving, reviews and URLs reach the
 * live activity. It also keeps the system bars hidden and shows at most one progress dialog, whose
 * state showProgressHUD tracks.
 */
package com.dorrovo.v3x;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorrovo.v3x.game.GameAPI;
import com.dorrovo.v3x.iab.PurchaseAPI;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class AppActivity extends Activity 
{
	private static final String LOG_TAG = "AppActivity";
	
	public final int 			FS_NATIVE_AWB = 1; 
	
	/**
	 * Values compared against the v3x::assets meta-data to decide where onCreate looks for the
	 * game package; only the ASSET and OBB values are handled there.
	 */
	public static final int		APK_ASSET_LOCATION_ASSET = 1; 
	public static final int 	APK_ASSET_LOCATION_OBB = 2; 
	public static final int 	APK_ASSET_LOCATION_HTTP = 3; 
	public static final int		APK_ASSET_LOCATION_TEST = 4;
	
	/**
	 * When false, the KitKat sticky immersive flags and the re-hide listener are skipped.
	 */
	boolean useImmersiveMode = true;

	// intenal save data
	protected String 			mArchiveFilename;
	/**
	 * In-memory save buffer used by SaveContent and LoadContent when no backup service is set.
	 */
	public byte[] 				mSaveContent;
	
	/**
	 * Set once onAppReady has run; it blocks a second startApp and is what isAppRunning reports.
	 */
	public boolean mValid; 

	/**
	 * Optional services; each stays null unless a subclass assigns it, and every call that uses
	 * them here checks for null first.
	 */
	public AdsAPI mAdsAPI;
	public AnalyticsAPI mAnalyticsAPI;
	public GameAPI mGameAPI;
	public PurchaseAPI mInAppAPI;
	public SocialAPI mSocialAPI;
	public CloudBackupAPI mBackupAPI;
	
	// system notification management
	private int 				m_notification;
	/**
	 * Copied here so the posted runnable reads it on the main thread; 2 selects the install text,
	 * any other value the busy text.
	 */
	private int					m_notificationParameter;
	private ProgressDialog 		m_toastDialog;
	
	/**
	 * Set at the start of onCreate; the static helpers below dereference it, so they must not run
	 * before then.
	 */
	public static AppActivity				mSingleton;
	
	/**
	 * Last free-space figure computed by getAppStorage, in MiB.
	 */
	public long mAppStorage;
	
	/**
	 * App-specific external files directory, filled in onCreate for the asset and OBB cases.
	 */
	String mExternalFilePath;
	
	public boolean m_isLiteVersion;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		Log.v(LOG_TAG, "onCreate");
		
		// Published before anything else so static helpers and service callbacks find this
		// instance.
		mSingleton = this;
		
		// The decor view is the target for hiding system bars until hideButtons or showButtons
		// replace it.
		m_view = getWindow().getDecorView();
		
		setupUiVisibilityListener(m_view);
		
        // Hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC); 
        
        super.onCreate(savedInstanceState);

        // The game service is notified only if a subclass assigned it before calling
        // super.onCreate.
        if (null != mGameAPI)
        {
        	mGameAPI.onCreate(this);
        }
        
        // For any other v3x::assets value neither branch runs, so onAppReady is not called here
        // and mArchiveFilename stays null.
        if(usingAssetFolder())
        {
        	PackageInfo pInfo = null;
			try 
			{
				pInfo = getAppActivity().getBaseContext().getPackageManager().getPackageInfo(getAppActivity().getBaseContext().getPackageName(), 0);
			} 
			catch (PackageManager.NameNotFoundException e) 
			{
				e.printStackTrace();
			}
    		// For APK-asset builds the archive is the installed APK file itself.
    		mArchiveFilename = pInfo.applicationInfo.sourceDir;
    		
    		mExternalFilePath = getExternalFilesDir(null).getAbsolutePath();	
    		
        	// trigger onAppReady
        	onAppReady();
        }
        else if(usingOBBFolder())
        {
    		mExternalFilePath = getExternalFilesDir(null).getAbsolutePath();	
    		
        	// Builds the expansion path; e.g. OBB version 12 for package p gives <external
        	// storage>/Android/obb/p/main.12.p.obb.
        	mArchiveFilename = "main." + getObbVersion() + "." + getAppActivity().getBaseContext().getPackageName() + ".obb";
        	mArchiveFilename = Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + "obb" + File.separator + getAppActivity().getBaseContext().getPackageName() + File.separator + mArchiveFilename;
        	
    		Log.v(LOG_TAG, "package "+mArchiveFilename);
        	
        	// trigger onAppReady
 			onAppReady();
        }
    }
    /**
     * Pauses the services, writes the backup and closes any progress dialog before super.onPause.
     */
    protected void onPause() 
    {
    	Log.v(LOG_TAG, "onPause");

    	if (null != mGameAPI)
    	{
    		mGameAPI.onPause();
    	}
    	
    	if (null != mAdsAPI)
    	{
    		mAdsAPI.onPause();
    	}

		// A write failure is only logged and does not stop the pause.
		if(mBackupAPI != null)
		{
			try 
			{
				mBackupAPI.write();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		
		// Closes any progress dialog; nothing happens when none is shown, because showProgressHUD
		// ignores a repeated state.
		showProgressHUD(0);
    	super.onPause();
    }
	@Override
    protected void onResume() 
    {
    	Log.v(LOG_TAG, "onResume");
    	
    	if(null != mGameAPI)
    	{
    		mGameAPI.onResume();
    	}
    	
    	if(null != mAdsAPI)
    	{
    		mAdsAPI.onResume();
    	}
    					
    	super.onResume();
    }
    @Override
    protected void onStart() 
    {
    	Log.v(LOG_TAG, "onStart");
    	if(null != mAnalyticsAPI)
    	{
    		mAnalyticsAPI.onStart();
    	}
    	if(null != mGameAPI)
    	{
    		mGameAPI.onStart();
    	}
    	if(null != mInAppAPI)
    	{
    		mInAppAPI.onStart();
    	}
    			
    	super.onStart();
    }
    @Override
    protected void onStop() 
    {
    	Log.v(LOG_TAG, "onStop");
    	if(null != mAnalyticsAPI)
    	{
    		mAnalyticsAPI.onStop();
    	}
    	if(null != mGameAPI)
    	{
    		mGameAPI.onStop();
    	}
    	if(null != mInAppAPI)
    	{
    		mInAppAPI.onStop();
    	}
    	super.onStop();
    }
    /**
     * Every result goes to each assigned service, so each one receives request codes it did not
     * start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
    	if(null != mGameAPI)
    	{
    		mGameAPI.onActivityResult(requestCode, resultCode, data);
    	}
    	if(null != mInAppAPI)
    	{
    		mInAppAPI.onActivityResult(requestCode, resultCode, data);
    	}
    	if(null != mSocialAPI)
    	{
    		mSocialAPI.onActivityResult(requestCode, resultCode, data);
    	}
    	super.onActivityResult(requestCode, resultCode, data);
	}
    /**
     * Free bytes on the volume holding the external files directory, shifted right by 20 to get
     * MiB; e.g. 524,288,000 bytes gives 500. The figure is also cached in mAppStorage.
     */
    public long getAppStorage()
    {
    	File 		path = new File(getExternalFilesDir(null).getAbsolutePath()); 
    	long 		blocks = path.getFreeSpace(); 
        mAppStorage = (blocks >> 20);
        return mAppStorage;
    }
    /**
     * Expansion file name without its .obb suffix, e.g. main.12.<package>.
     */
    public String getObbName()
    {
    	return "main." + getObbVersion() + "." + getPackageName();
    }
    /**
     * Download address: the DOWNLOAD_SERVER_ENDPOINT string, a slash, the OBB base name and .zip.
     */
    public String getAppPackageURI()
    {
    	return mSingleton.getString(R.string.DOWNLOAD_SERVER_ENDPOINT)+"/"+getObbName()+".zip";
    }
    /**
     * Logs a Base64 SHA-1 digest of each signing certificate; lookup and algorithm failures are
     * silently ignored.
     */
    public void showHashKey()
    {
       	String keyName = "";
    	
    	try 
    	{
    	PackageInfo info = getPackageManager().getPackageInfo(
    	        getPackageName(), 
    	        PackageManager.GET_SIGNATURES);
    	for (Signature signature : info.signatures) 
    	{
    	    MessageDigest md = MessageDigest.getInstance("SHA");
    	    md.update(signature.toByteArray());
    	    keyName = Base64.encodeToString(md.digest(), Base64.DEFAULT);
    	    Log.i(LOG_TAG, "SHA1: "+keyName);
    	}
		} 
    	catch (PackageManager.NameNotFoundException e) 
    	{
			
    	}
    	catch (NoSuchAlgorithmException e) 
    	{
    	
    	} 
    }
    /**
     * Returns -1 when the package lookup fails or there is no meta-data bundle (the
     * NullPointerException case), while a key missing from an existing bundle yields 0 from
     * Bundle.getInt.
     */
    public Integer getMetaValue(String key)
    {
    	Integer value = -1;
    	try 
    	{
    	    ApplicationInfo ai = getPackageManager().getApplicationInfo(getAppActivity().getPackageName(), PackageManager.GET_META_DATA);
    	    value = ai.metaData.getInt(key);
    	} 
    	catch (PackageManager.NameNotFoundException e) 
    	{
    	    // if we can't find it in the manifest, just return -1
    		Log.e(LOG_TAG, "Failed to load meta-data "+key+", NameNotFound: " + e.getMessage());
    	} 
    	catch (NullPointerException e) 
    	{
    	    // if we can't find it in the manifest, just return -1
    		Log.e(LOG_TAG, "Failed to load meta-data "+key+", NullPointer: " + e.getMessage());
    	}
    	
    	return value;
    }
    /**
     * The empty default survives only on the caught exceptions; a key absent from the bundle gives
     * null.
     */
    public String getMetaString(String key)
    {
    	String value = "";
    	try 
    	{
    	    ApplicationInfo ai = getPackageManager().getApplicationInfo(getAppActivity().getPackageName(), PackageManager.GET_META_DATA);
    	    value = ai.metaData.getString(key);
    	} 
    	catch (PackageManager.NameNotFoundException e) 
    	{
    	    // if we can't find it in the manifest, just return an empty string
    		Log.e(LOG_TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
    	} 
    	catch (NullPointerException e) 
    	{
    	    // if we can't find it in the manifest, just return an empty string
    		Log.e(LOG_TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
    	}
    	
    	return value;
    }
    public abstract Activity getAppActivity();
    public abstract Class<?> getAppClass();
    public abstract Class<?> getDownloaderClass();
	
    /**
     * String concatenation turns the Integer into text, so a failed lookup yields "-1".
     */
    public String getAppSKU()
	{
		return "" + getMetaValue("v3x::SKU");
	}

	public int getObbVersion()
	{
		return getMetaValue("v3x::obb");
	}
	
	public int getAppPackageSource()
	{
		return getMetaValue("v3x::assets");
	}
	public int getAppGameCenter()
	{
		return getMetaValue("v3x::gamecenter");
	}
	/**
	 * True for any nonzero value, including -1 when the meta-data cannot be read.
	 */
	public Boolean isOuya()
	{
		return getMetaValue("v3x::ouya") != 0;
	}
	
	public boolean usingOBBFolder()
	{
		return (getAppPackageSource() == APK_ASSET_LOCATION_OBB);
	}
	public boolean usingAssetFolder()
	{
		return (getAppPackageSource() == APK_ASSET_LOCATION_ASSET);
	}
	/**
	 * The masked size is 0 to 4 (undefined up to xlarge); only xlarge (4) shares a bit with the
	 * mask 4, e.g. large (3) & 4 = 0.
	 */
	public boolean isTablet()
	{
		int intScreenSize = getAppActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return(intScreenSize & Configuration.SCREENLAYOUT_SIZE_XLARGE) != 0;
	}
    /**
     * Runs once per instance because of mValid: sets fullscreen and keep-screen-on, dims the
     * system bars, then hands over to the subclass's startApp.
     */
    public void onAppReady() 
    {
    	if(mValid != true)
    	{
	    	Log.v(LOG_TAG, "onAppReady");

	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	    	{
	    		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	    	}
	    	   
	    	// Set before startApp, so a call back into onAppReady from startApp does nothing.
	    	mValid = true;
	        	
	    	startApp();
    	}
    }
    public abstract void startApp();
    /**
     * Returns the larger of the internal data and external free space, each computed as available
     * blocks times block size; e.g. 1,000 blocks of 4,096 bytes is 4,096,000 bytes.
     */
    public long getStorageSpaceFree()
    {
    	File dataPath = Environment.getDataDirectory();
        StatFs dataStat = new StatFs(dataPath.getPath());
        long blockSize = dataStat.getBlockSize();
        long availableBlocks = dataStat.getAvailableBlocks();
        long dataAvailableSpace = availableBlocks * blockSize;

        File externalPath = Environment.getExternalStorageDirectory();
        StatFs externalStat = new StatFs(externalPath.getPath());
        blockSize = externalStat.getBlockSize();
        availableBlocks = externalStat.getAvailableBlocks();
        long externalAvailableSpace = availableBlocks * blockSize;
        
        if(externalAvailableSpace <= dataAvailableSpace)
            return dataAvailableSpace;
        else
            return externalAvailableSpace;
    }
    /**
     * The path chosen in onCreate: the APK or the built OBB path, and null for other asset
     * locations.
     */
    public String getAppPackagePath()
    {
    	return mArchiveFilename;
    }
    public boolean isAppRunning()
    {
    	return mValid;
    }
	/**
	 * Closes the progress dialog, tears down the services and makes a final backup write.
	 */
	@Override
	protected void onDestroy() 
	{
		Log.v(LOG_TAG, "onDestroy");
		
		showProgressHUD(0);
		if(mInAppAPI != null)
		{
			mInAppAPI.onDestroy();
		}
		if(null != mGameAPI)
    	{
    		mGameAPI.onDestroy();
    	}
    	if(null != mSocialAPI)
    	{
    		mSocialAPI.onDestroy();
    	}
		if(mBackupAPI != null)
		{
			try 
			{
				mBackupAPI.write();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}
	/**
	 * Callable from any thread: the toast is posted to the UI thread, and the message is also kept
	 * in mToastMessage.
	 */
	public void showToast(final String inMessage) 
    {  
    	mToastMessage = inMessage;
    	getAppActivity().runOnUiThread(new Runnable() 
    	{
    		public void run() 
    		{
    			Toast.makeText(AppActivity.this, inMessage, Toast.LENGTH_SHORT).show();
    		}
    	});
    }
	/**
	 * result is a string resource id; the dialog can only be closed with its OK button.
	 */
	public void showErrorResult(int result)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(result))
		   .setCancelable(false)
		   .setPositiveButton("OK", new DialogInterface.OnClickListener() 
		   {
		       public void onClick(DialogInterface dialog, int id) 
		       {
		       }
		   });
		AlertDialog alert = builder.create();
		alert.show();
	}
	private String mToastMessage;
	/**
	 * Posts the dialog's creation to the main looper, so this may be called from any thread.
	 */
	private void startToastNotification(final int inParameter)
	{
		m_notificationParameter = inParameter;
		Handler mHandler =  new Handler(getAppActivity().getMainLooper());
		mHandler.post(new Runnable() {
			public void run() 
			{
				// Indeterminate dialog without a title; parameter 2 shows the INSTALL text and any
				// other value the BUSY text.
				m_toastDialog = ProgressDialog.show(getAppActivity(), "", 
                        m_notificationParameter == 2?getAppActivity().getResources().getText(R.string.INSTALL):getAppActivity().getResources().getText(R.string.BUSY),true);
			}
		});
	} 
	/**
	 * Dismisses on the main thread, then re-hides the system bars on GLESSurfaceView.singleton;
	 * setUiVisibility skips this when that view is null.
	 */
	private void stopToastNotification()
	{
		Handler mHandler =  new Handler(getAppActivity().getMainLooper());
		mHandler.post(new Runnable() {
			public void run() 
			{
				m_toastDialog.dismiss();
				setUiVisibility(false, GLESSurfaceView.singleton);

			}
		});
	} 
	/**
	 * Tracks one dialog by its state in m_notification, where 0 means none. Example from 0:
	 * showProgressHUD(2) opens the install dialog, then (1) closes it and opens the busy one, (1)
	 * again does nothing, and (0) closes it.
	 */
	public void showProgressHUD(int inParameter)
	{
		if(inParameter != m_notification)
		{
			if(inParameter > 0)
			{
				if(m_notification > 0)
				{
					// Posted before the new dialog is created, and the main looper runs posts in
					// order, so the old dialog is dismissed first.
					stopToastNotification();
				}
				this.startToastNotification(inParameter);
			}
			else 
			{
				stopToastNotification();
			}
			m_notification = inParameter;
		}
	}
	private View m_view;
	
	/**
	 * Null views are ignored. The bars are first reset to visible on Honeycomb and later; when
	 * hiding, the strongest mode the API level allows is applied: sticky immersive on KitKat with
	 * immersive mode on, low profile plus hidden navigation on Ice Cream Sandwich, and low profile
	 * alone on Honeycomb.
	 */
	private void setUiVisibility(boolean visible, View view)
	{
		if(view != null)
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		    {
				view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		    }
			if(visible == false)
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && useImmersiveMode)
			    {
			    	view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						    | View.SYSTEM_UI_FLAG_FULLSCREEN
						    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			    }
			    else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			    {
			    	view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			    }
			    else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			    {
			    	view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);  		    	
			    }
			}
		}
	}
	/**
	 * Whenever the system bars change, for example after a swipe reveals them, they are hidden
	 * again 2000 ms later.
	 */
	private void setupUiVisibilityListener(View view)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && useImmersiveMode)
	    {
			view.setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener() {
		        @Override
		        public void onSystemUiVisibilityChange(int visibility) 
		        {
		             // Created on the callback's thread, which is the UI thread, so the delayed
		             // hide runs there.
		             Handler handler = new Handler();
		             handler.postDelayed(new Runnable() {
						
						@Override
						public void run() 
			             {
			                 setUiVisibility(false, m_view);
			             }
					}, 2000);
					   
		        }
		    });
	    }
	}
	/**
	 * Replaces the view that later re-hides (focus changes and the visibility listener) act on,
	 * then hides the bars on the UI thread.
	 */
	public void hideButtons(final View view)
	{
		m_view = view;
  		getAppActivity().runOnUiThread(new Runnable() 
	   	{
	   		public void run() 
	   		{
	   			setUiVisibility(false, m_view);
	   		}
	   	});
	}
	/**
	 * Also replaces m_view; setUiVisibility(true) only resets the flags to visible.
	 */
	public void showButtons(final View view)
	{
		m_view = view;
	   	getAppActivity().runOnUiThread(new Runnable() 
	   	{
	   		public void run() 
	   		{
	   			setUiVisibility(true, m_view);
	   		}
	   	});
	}
	/**
	 * Static so it can be called without an instance; it goes through the singleton and starts the
	 * view intent on the UI thread.
	 */
	public static void openURL(final String url)
	{
		mSingleton.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				mSingleton.startActivity(browserIntent);
			}
		});
	}
	/**
	 * Null until the first onCreate has run.
	 */
	public static Context getContext()
	{
		return mSingleton;
	}
	
	/**
	 * With a backup service the data goes into its buffer and is written at once, with write
	 * failures only logged; otherwise it is kept only in memory in mSaveContent.
	 */
	public static void SaveContent(byte[] valueAsBase64)
	{
		if(mSingleton.mBackupAPI != null)
		{
			mSingleton.mBackupAPI.mContent = valueAsBase64;
			try 
			{
				mSingleton.mBackupAPI.write();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		else
		{
			mSingleton.mSaveContent = valueAsBase64;
		}
	}
	/**
	 * With a backup service its buffer is refreshed through read before being returned; otherwise
	 * it returns null when nothing has been saved.
	 */
	public static byte[] LoadContent()
	{
		byte[] value = null;
		if(mSingleton.mBackupAPI != null)
		{
			mSingleton.mBackupAPI.read();
			value = mSingleton.mBackupAPI.mContent;
		}
		else
		{
			value = mSingleton.mSaveContent;
		}
		return value;
	}
	/**
	 * Preference file and flag recording that the review prompt was shown.
	 */
	public static final  String PREFS_NAME = "AskForReview";
    public static final  String PREFS_KEY = "wasReviewed";
	
	/**
	 * Opens the store page at most once, since the flag is committed before the launch, so a
	 * failed launch still counts.
	 */
	public static void AskForReview()
	{
		SharedPreferences settings = mSingleton.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    boolean skipMessage = settings.getBoolean(PREFS_KEY, false);

	    if (!skipMessage)
	    {	        
	        //persist the value that we've reviewed this version so the user isn't bothered again
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putBoolean(PREFS_KEY, true);
	        editor.commit();
	        
	        final String appPackageName = mSingleton.getPackageName();
			// Asset-folder builds open an app URI in a different store scheme and ignore a missing
			// handler; other builds try the store app first and fall back to the web page.
			if(mSingleton.usingAssetFolder())
			{
				Intent goToAppstore = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p="+appPackageName));
	            goToAppstore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            try 
	            {
	            	mSingleton.startActivity(goToAppstore);
	            } 
	            catch (ActivityNotFoundException e1) 
	            {
	            	
	            }
			}
			else
			{
				 try 
			     {
					 mSingleton.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			     } 
				 catch (android.content.ActivityNotFoundException anfe) 
				 {
					 mSingleton.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
				 }
			}
	    }
	}
	/**
	 * Gaining or losing focus, e.g. when a dialog closes, hides the bars again on the current
	 * m_view.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
	    super.onWindowFocusChanged(hasFocus);
	    if(m_view != null)
	    {
	    	setUiVisibility(false, m_view);
	    }
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.v(LOG_TAG, "onConfigurationChanged()");
		
		super.onConfigurationChanged(newConfig);
	}

    // Implemented in native code
    public static native void onInitFSNative(String filename, int filesystem);
}
